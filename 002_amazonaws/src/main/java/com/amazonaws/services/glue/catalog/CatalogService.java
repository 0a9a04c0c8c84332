/*
 * Declares the catalog operations for namespaces, tables, partitions and connections. Most come in
 * pairs, one of which takes an extra catalogId argument. Single lookups return Optional. The
 * listing calls take a nextToken and return a result holding another. Batch calls return the
 * result holders of this package.
 */
package com.amazonaws.services.glue.catalog;

import com.amazonaws.services.datacatalog.model.AlreadyExistsException;
import com.amazonaws.services.glue.jdbc.JDBCConfiguration;

import java.util.List;
import java.util.Optional;

public interface CatalogService {
  boolean createNamespaceIfNotExist(String namespaceName);

  boolean createNamespaceIfNotExist(String namespaceName, String catalogId);

  boolean checkNamespaceExists(String namespaceName);

  boolean checkNamespaceExists(String namespaceName, String catalogId);

  boolean dropNamespace(String namespaceName);

  boolean dropNamespace(String namespaceName, String catalogId);

  List<Table> createTables(List<Table> tables);

  List<Table> createTables(String namespaceName, List<Table> tables);

  /**
   * Declares AlreadyExistsException from the Data Catalog model; it is the only method here that
   * names an exception in its signature.
   */
  void createTable(Table table) throws AlreadyExistsException;

  void createTable(String namespaceName, Table table);

  Optional<Table> getTable(String namespaceName, String tableName);

  Optional<Table> getTable(String namespaceName, String tableName, String catalogId);

  boolean updateTable(Table table);

  boolean updateTable(String namespaceName, Table table);

  boolean dropTable(String namespaceName, String tableName);

  boolean dropTable(String namespaceName, String tableName, String catalogId);

  /**
   * A partition is addressed by its ordered list of values, the same form as
   * CreatePartitionFailure.getPartitionValues.
   */
  boolean dropPartition(String namespaceName, String tableName, List<String> partitionValue);

  boolean dropPartition(String namespaceName, String tableName, String catalogId, List<String> partitionValue);

  boolean updatePartition(Partition partition);

  boolean updatePartition(String namespaceName, Partition partition);

  boolean addPartition(Partition partition);

  boolean addPartition(String namespaceName, Partition partition);

  /**
   * Reports one boolean for the whole list, whereas batchCreatePartitions returns a
   * BatchCreatePartitionsResult naming each failed partition with its error.
   */
  @Deprecated
  boolean addPartitions(List<Partition> partitionList);
  @Deprecated
  boolean addPartitions(String namespaceName, List<Partition> partitionList);

  BatchCreatePartitionsResult batchCreatePartitions(String namespaceName, String tableName, List<Partition> partitionList);
  BatchCreatePartitionsResult batchCreatePartitions(String namespaceName, String tableName, String catalogId, List<Partition> partitionList);

  Optional<Partition> getPartition(String namespaceName, String tableName, List<String> partitionValue);

  Optional<Partition> getPartition(String namespaceName, String tableName, String catalogId, List<String> partitionValue);

  /**
   * Takes a nextToken and returns a GetPartitionsResult holding another, the shape of a paged
   * listing. Here catalogId comes last, after nextToken, while the partition methods above put it
   * before the values list.
   */
  GetPartitionsResult getPartitions(String namespaceName, String tableName, String filter, String nextToken);

  GetPartitionsResult getPartitions(String namespaceName, String tableName, String filter, String nextToken, String catalogId);

  /**
   * Each inner list holds one partition's values, and unprocessed keys come back in
   * BatchGetPartitionsResult.getUnprocessedKeys in the same shape.
   */
  BatchGetPartitionsResult batchGetPartitions(String namespaceName, String tableName, List<List<String>> partitionKeys);
  BatchGetPartitionsResult batchGetPartitions(String namespaceName, String tableName, String catalogId, List<List<String>> partitionKeys);

  GetTablesResult listTables(String namespaceName, String nextToken);

  GetTablesResult listTables(String namespaceName, String nextToken, String catalogId);

  Optional<JDBCConfiguration> getJDBCConfiguration(String connectionName);

  Optional<JDBCConfiguration> getJDBCConfiguration(String connectionName, String catalogId);

  /**
   * The addConnection overloads differ only in how many String arguments they take, so arguments
   * bind by position. Four strings select the physicalConnectionRequirement form and five select
   * the subnetId and availabilityZone form. Swapped values still compile.
   */
  void addConnection(String connectionType, String connectionName, String connectionProperties, String physicalConnectionRequirement);
  void addConnectionCrossAccount(String connectionType, String connectionName, String connectionProperties, String physicalConnectionRequirement, String catalogId);

  void addConnection(String connectionType, String connectionName, String connectionProperties, String subnetId, String availabilityZone);
  void addConnectionCrossAccount(String connectionType, String connectionName, String connectionProperties, String subnetId, String availabilityZone, String catalogId);

  void addConnection(String connectionType, String connectionName, String connectionProperties, String physicalConnectionRequirement, String subnetId, String availabilityZone, List<String> securityGroupIdList);
  /**
   * In these longer cross-account forms catalogId follows availabilityZone and comes before
   * securityGroupIdList, rather than last as in the shorter forms.
   */
  void addConnectionCrossAccount(String connectionType, String connectionName, String connectionProperties, String physicalConnectionRequirement, String subnetId, String availabilityZone, String catalogId, List<String> securityGroupIdList);

  void addConnection(String connectionType, String connectionName, String connectionProperties, String physicalConnectionRequirement, String subnetId, String availabilityZone, List<String> securityGroupIdList, String description);
  void addConnectionCrossAccount(String connectionType, String connectionName, String connectionProperties, String physicalConnectionRequirement, String subnetId, String availabilityZone, String catalogId, List<String> securityGroupIdList, String description);

  void removeConnection(String connectionName);
  void removeConnection(String connectionName, String catalogId);
}
