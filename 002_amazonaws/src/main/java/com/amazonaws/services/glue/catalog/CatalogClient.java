/*
 * Adapts an AmazonDataCatalog client to the CatalogService operations on namespaces, tables,
 * partitions and JDBC connections. Each overload without a catalogId delegates to its counterpart
 * with a null catalog ID, and that counterpart builds a single service request (or, for namespace
 * drops, a short sequence) using the SDK's fluent with-setters. Many methods turn specific service
 * exceptions into return values: EntityNotFoundException becomes false or an empty Optional, and
 * AlreadyExistsException becomes false or a log line. The connection methods catch
 * AmazonServiceException and only log it. Local Table and Partition objects are converted to and
 * from service model types through their static conversion methods, and the only state is the
 * client passed to the constructor.
 */
package com.amazonaws.services.glue.catalog;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.datacatalog.AmazonDataCatalog;
import com.amazonaws.services.datacatalog.model.AlreadyExistsException;
import com.amazonaws.services.datacatalog.model.BatchCreatePartitionsRequest;
import com.amazonaws.services.datacatalog.model.BatchGetPartitionsRequest;
import com.amazonaws.services.datacatalog.model.Connection;
import com.amazonaws.services.datacatalog.model.ConnectionPropertyKey;
import com.amazonaws.services.datacatalog.model.ConnectionType;
import com.amazonaws.services.datacatalog.model.CreateConnectionRequest;
import com.amazonaws.services.datacatalog.model.CreateNamespaceRequest;
import com.amazonaws.services.datacatalog.model.CreateTableRequest;
import com.amazonaws.services.datacatalog.model.DeleteConnectionRequest;
import com.amazonaws.services.datacatalog.model.DeleteNamespaceRequest;
import com.amazonaws.services.datacatalog.model.DeletePartitionRequest;
import com.amazonaws.services.datacatalog.model.DeleteTableRequest;
import com.amazonaws.services.datacatalog.model.EntityNotFoundException;
import com.amazonaws.services.datacatalog.model.GetConnectionRequest;
import com.amazonaws.services.datacatalog.model.GetNamespaceRequest;
import com.amazonaws.services.datacatalog.model.GetPartitionRequest;
import com.amazonaws.services.datacatalog.model.GetPartitionsRequest;
import com.amazonaws.services.datacatalog.model.GetTableRequest;
import com.amazonaws.services.datacatalog.model.GetTableResult;
import com.amazonaws.services.datacatalog.model.GetTablesRequest;
import com.amazonaws.services.datacatalog.model.Namespace;
import com.amazonaws.services.datacatalog.model.PartitionValueList;
import com.amazonaws.services.datacatalog.model.PhysicalConnectionRequirements;
import com.amazonaws.services.datacatalog.model.UpdatePartitionRequest;
import com.amazonaws.services.datacatalog.model.UpdateTableRequest;
import com.amazonaws.services.glue.jdbc.JDBCConfiguration;
import com.amazonaws.services.glue.jdbc.JDBCConfigurationUtils;
import com.google.common.collect.ImmutableMap;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CatalogClient implements CatalogService {

    /**
     * LogManager.getLogger() with no argument names the logger after the calling class,
     * CatalogClient.
     */
    private static final Logger log = LogManager.getLogger();

    /**
     * Single service client shared by every method in this class, assigned once in the constructor
     * and never replaced.
     */
    final AmazonDataCatalog client;

    @Override
    public boolean createNamespaceIfNotExist(final String namespace) {
        // Passing null for catalogId means the request is built without an explicit catalog ID;
        // the same pattern is used by every catalogId-less overload below.
        return createNamespaceIfNotExist(null, namespace);
    }

    @Override
    public boolean createNamespaceIfNotExist(final String catalogId, final String namespace) {
        // Returns true only when the create call completes. AlreadyExistsException is logged and
        // turned into false, and any other exception from the client propagates to the caller.
        try {
            this.client.createNamespace(
                    new CreateNamespaceRequest()
                            .withCatalogId(catalogId)
                            .withNamespace(
                                    new Namespace()
                                            .withName(namespace)
                            )
            );
            log.info(String.format("Creating Namespace %s Succeed", namespace));
            return true;
        } catch (AlreadyExistsException e) {
            log.info(String.format("Creating Namespace %s Failed with %s",
                    namespace,
                    e.getLocalizedMessage()
            ));
            return false;
        }
    }

    @Override
    public boolean updateTable(final Table table) {
        return updateTable(null, table);
    }

    @Override
    public boolean updateTable(final String catalogId, final Table table) {
        // Namespace and table name come from the Table itself, so the caller only supplies the
        // table. A missing table yields false, and other service exceptions propagate.
        try {
            this.client.updateTable(
                    new UpdateTableRequest()
                            .withCatalogId(catalogId)
                            .withTable(
                                    Table.toCatalogTable(table)
                            )
                            .withNamespaceName(table.getNamespace())
                            .withName(table.getTblName())
            );
            return true;
        } catch (EntityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean dropTable(String namespace, String tableName) {
        return dropTable(null, namespace, tableName);
    }

    @Override
    public boolean dropTable(String catalogId, final String namespace, final String tableName) {
        // Returns false when the table is not found, so callers can treat an absent table as
        // already dropped. Any other exception propagates.
        try {
            this.client.deleteTable(
                    new DeleteTableRequest()
                            .withCatalogId(catalogId)
                            .withNamespaceName(namespace)
                            .withName(tableName)
            );
            return true;
        } catch (EntityNotFoundException e) {
            return false;
        }

    }

    @Override
    public boolean dropPartition(final String namespace,
                                 final String tableName,
                                 final List<String> partitionValues) {
        return dropPartition(null, namespace, tableName, partitionValues);
    }

    @Override
    public boolean dropPartition(String catalogId,
                                 final String namespace,
                                 final String tableName,
                                 final List<String> partitionValues) {
        // The partition is identified only by its value list within the given namespace and table.
        // A missing partition yields false instead of an exception.
        try {
            this.client.deletePartition(
                    new DeletePartitionRequest()
                            .withCatalogId(catalogId)
                            .withNamespaceName(namespace)
                            .withTableName(tableName)
                            .withPartitionValues(partitionValues)
            );
            return true;
        } catch (EntityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean updatePartition(
            final Partition partition
    ) {
        return updatePartition(null, partition);
    }

    @Override
    public boolean updatePartition(
            final String catalogId,
            final Partition partition
    ) {
        // Namespace, table and value list are taken from the Partition and sent both as the lookup
        // key and inside the converted partition body. A partition that does not exist yields
        // false.
        try {
            this.client.updatePartition(
                    new UpdatePartitionRequest()
                            .withCatalogId(catalogId)
                            .withPartition(
                                    Partition.toCatalogPartition(partition)
                            )
                            .withNamespaceName(partition.getNamespace())
                            .withTableName(partition.getTblName())
                            .withPartitionValueList(partition.getValues()
                            )
            );
            return true;
        } catch (EntityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean checkNamespaceExists(final String namespace) {
        return checkNamespaceExists(null, namespace);
    }

    @Override
    public boolean checkNamespaceExists(final String catalogId, final String namespace) {
        // getNamespace is called only to see whether it throws, and its result is discarded. Only
        // EntityNotFoundException maps to false; errors such as access failures propagate instead
        // of reporting absence.
        try {
            this.client.getNamespace(
                    new GetNamespaceRequest()
                            .withCatalogId(catalogId)
                            .withName(namespace)
            );
            return true;
        } catch (EntityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean dropNamespace(final String namespace) {
        return dropNamespace(null, namespace);
    }

    @Override
    public boolean dropNamespace(final String catalogId, final String namespace) {
        // Tables are listed with a single getTables call that passes no next token. Each table in
        // that list is deleted before the namespace itself is deleted.
        try {
            List<com.amazonaws.services.datacatalog.model.Table> tables = this.client.getTables(
                    new GetTablesRequest()
                            .withCatalogId(catalogId)
                            .withNamespaceName(namespace)
            ).getTableList();
            // Deletion stops at the first exception. Tables deleted before that point stay
            // deleted, and an EntityNotFoundException from any call lands in the catch below and
            // makes the method return false.
            tables.stream().forEach(
                    table -> {
                        this.client.deleteTable(
                                new DeleteTableRequest()
                                        .withCatalogId(catalogId)
                                        .withNamespaceName(namespace)
                                        .withName(table.getName())
                        );
                    }
            );
            // The namespace is deleted only after the loop has finished without throwing.
            this.client.deleteNamespace(
                    new DeleteNamespaceRequest()
                            .withCatalogId(catalogId)
                            .withName(namespace)
            );
            return true;
        } catch (EntityNotFoundException e) {
            // Reached when the table listing, any table delete or the namespace delete reports a
            // missing entity.
            log.info(String.format("Drop Namespace %s Failed with %s",
                    namespace,
                    e.getLocalizedMessage()
            ));
            return false;
        }
    }

    @Override
    public List<Table> createTables(final List<Table> tables) {
        return createTables(null, tables);
    }

    @Override
    public List<Table> createTables(final String catalogId, final List<Table> tables) {
        // Collects the tables whose creation threw AlreadyExistsException and returns them. For
        // example, with input [a, b, c] where only b exists, a and c are created and the result is
        // [b]. Any other exception stops the loop, and tables created before it remain.
        List<Table> failed = new ArrayList<>();
        tables.forEach(tbl -> {
            try {
                createTable(catalogId, tbl);
            } catch (AlreadyExistsException e) {
                failed.add(tbl);
            }
        });
        return failed;
    }

    @Override
    public void createTable(Table table) {
        createTable(null, table);
    }

    @Override
    public void createTable(String catalogId, Table table) {
        // No exception is caught here, so AlreadyExistsException reaches callers; createTables
        // depends on that to build its failed list. The success log line runs only after the
        // create call returns.
        this.client.createTable(
                new CreateTableRequest()
                        .withCatalogId(catalogId)
                        .withNamespaceName(table.getNamespace())
                        .withTable(Table.toCatalogTable(table))
        );
        log.info(String.format("Creating Table %s Succeed", table.getTblName()));
    }

    @Override
    public Optional<Table> getTable(String namespace, String tblName){
        return getTable(null, namespace, tblName);
    }

    @Override
    public Optional<Table> getTable(String catalogId, String namespace, String tblName) {
        try {
            // The namespace argument, not a value read from the result, is passed to
            // fromCatalogTable when the local Table is built.
            GetTableResult result = this.client.getTable(
                    new GetTableRequest()
                            .withCatalogId(catalogId)
                            .withNamespaceName(namespace)
                            .withName(tblName)
            );
            log.info("Getting Table " + tblName);
            return Optional.of(Table.fromCatalogTable(namespace, result.getTable()));
        } catch (EntityNotFoundException e) {
            // A missing table is logged and reported as an empty Optional. Other service
            // exceptions propagate.
            log.info("Could not find table " + tblName);
            return Optional.empty();
        }
    }

    @Override
    public boolean addPartition(final Partition partition) {
        return addPartition(null, partition);
    }

    @Override
    public boolean addPartition(final String catalogId, final Partition partition) {
        // Wraps the single partition in a one-element list, so the result is true only when the
        // batch create reports no failures for it.
        return addPartitions(catalogId, Collections.singletonList(partition));
    }

    /**
     * This method is deprecated. Use batchCreatePartitions instead of this method.
     */
    @Override
    @Deprecated
    public boolean addPartitions(final List<Partition> partitions) {
        return addPartitions(null, partitions);
    }

    /**
     * This method is deprecated. Use batchCreatePartitions instead of this method.
     */
    @Override
    @Deprecated
    public boolean addPartitions(final String catalogId,final List<Partition> partitions) {
        // A null or empty list returns true without any service call.
        if (partitions == null || partitions.size() == 0) {
            return true;
        }
        try {
            // Namespace and table name are read from the first partition only. Every partition in
            // the list is sent under that table, so for partitions [p1 of db.t, p2 of db2.t2] both
            // go to db.t.
            BatchCreatePartitionsResult result = batchCreatePartitions(catalogId, partitions.get(0).getNamespace(), partitions.get(0).getTblName(), partitions);
            // True only when the failure list is empty. Partial failures therefore give false with
            // no detail, while exceptions are logged and then rethrown.
            return result.getFailures().size() == 0;
        } catch (Exception e) {
            log.error("Error while calling batch create partitions", e);
            // Rethrowing a caught Exception needs no throws clause here, because the try body
            // throws only unchecked exceptions and Java's precise rethrow keeps that type.
            throw e;
        }
    }

    /**
     * Create a single or multiple partition objects for a table
     * @param databaseName name of the namespace
     * @param tableName name of the table
     * @param partitions a list of partitions to be created
     * @return result of create partition requests
     */
    @Override
    public BatchCreatePartitionsResult batchCreatePartitions(@NonNull final String databaseName, @NonNull final String tableName, @NonNull final List<Partition> partitions) {
        // Lombok's @NonNull inserts null checks at method entry, so a null argument throws
        // NullPointerException before delegating. The four-argument version has no such checks.
        return batchCreatePartitions(null, databaseName, tableName, partitions);
    }

    /**
     * Create a single or multiple partition objects for a table
     * @param catalogId the ID of the Data Catalog
     * @param databaseName name of the namespace
     * @param tableName name of the table
     * @param partitions a list of partitions to be created
     * @return result of create partition requests
     */
    @Override
    public BatchCreatePartitionsResult batchCreatePartitions(final String catalogId, final String databaseName, final String tableName, final List<Partition> partitions) {
        // Every partition is converted with toCatalogPartition and sent in one request.
        // Per-partition failures come back in the result instead of being thrown, and a null
        // partitions list fails with NullPointerException at the stream call.
        com.amazonaws.services.datacatalog.model.BatchCreatePartitionsResult result = client.batchCreatePartitions(new BatchCreatePartitionsRequest()
                .withCatalogId(catalogId)
                .withDatabaseName(databaseName)
                .withTableName(tableName)
                .withPartitions(partitions.stream().map(Partition::toCatalogPartition).collect(Collectors.toList())));
        // Each failed entry becomes a local failure holding the service error code, the error
        // message and the partition values, so callers can tell which partitions failed and why.
        return new BatchCreatePartitionsResult(result.getFailed().stream().map(failure ->
                new BatchCreatePartitionsResult.CreatePartitionFailure(failure.getError().getErrorCode(), failure.getError().getErrorMessage(), failure.getPartitionValues())
        ).collect(Collectors.toList()));
    }

    @Override
    public Optional<Partition> getPartition(
            final String namespace,
            final String tblName,
            final List<String> values) {
        return getPartition(null, namespace, tblName, values);
    }

    @Override
    public Optional<Partition> getPartition(
            final String catalogId,
            final String namespace,
            final String tblName,
            final List<String> values) {
        try {
            // The service partition is converted with fromCatalogPartition and wrapped in an
            // Optional. Not-found is the only case mapped to empty.
            return Optional.of(
                    Partition.fromCatalogPartition(
                            this.client.getPartition(
                                    new GetPartitionRequest()
                                            .withCatalogId(catalogId)
                                            .withNamespaceName(namespace)
                                            .withTableName(tblName)
                                            .withPartitionValues(values)
                            ).getPartition()
                    )
            );
        } catch (EntityNotFoundException e) {
            // Uses log4j {} placeholders, which are filled from the following arguments when the
            // message is logged.
            log.info("Could not find partition in namespace {}, for table {}, with values {}",
                    namespace,
                    tblName,
                    values
            );
            return Optional.empty();
        }
    }

    @Override
    public GetPartitionsResult getPartitions(
            final String namespace,
            final String tblName,
            final String expression,
            final String nextToken
    ) {
        return getPartitions(null, namespace, tblName, expression, nextToken);
    }

    @Override
    public GetPartitionsResult getPartitions(
            final String catalogId,
            final String namespace,
            final String tblName,
            final String expression,
            final String nextToken
    ) {
        // Fetches one page only, with the expression passed through as a filter. Pass the returned
        // next token back in to fetch the following page.
        com.amazonaws.services.datacatalog.model.GetPartitionsResult getPartitionsResult = this.client.getPartitions(
                new GetPartitionsRequest()
                        .withCatalogId(catalogId)
                        .withNamespaceName(namespace)
                        .withTableName(tblName)
                        .withExpression(expression)
                        .withNextToken(nextToken)
        );
        // The result keeps the service's next token alongside the converted partitions, so paging
        // state reaches the caller unchanged.
        return new GetPartitionsResult(getPartitionsResult.getNextToken(),
                getPartitionsResult.getPartitions().stream().map(Partition::fromCatalogPartition).collect(Collectors.toList())
        );
    }

    /**
     * Retrieve batch of partition object
     * @param databaseName name of namespace
     * @param tableName name of table inside namespace
     * @param valuesToGet list of partition values
     * @return Partitions that are retrieved and Values that are not processed
     */

    @Override
    public BatchGetPartitionsResult batchGetPartitions(final String databaseName, final String tableName, final List<List<String>> valuesToGet) {
        return batchGetPartitions(null, databaseName, tableName, valuesToGet);
    }

    /**
     * Retrieve batch of partition object
     * @param catalogId ID of the Catalog
     * @param databaseName name of namespace
     * @param tableName name of table inside namespace
     * @param valuesToGet list of partition values
     * @return Partitions that are retrieved and Values that are not processed
     */
    @Override
    public BatchGetPartitionsResult batchGetPartitions(final String catalogId, final String databaseName, final String tableName, final List<List<String>> valuesToGet) {
        // Each inner list of values becomes one PartitionValueList key. For example, [[a, 1], [b,
        // 2]] asks for two partitions; if the service leaves [b, 2] unprocessed, the result holds
        // the partition for [a, 1] plus [[b, 2]] as unprocessed.
        com.amazonaws.services.datacatalog.model.BatchGetPartitionsResult result = client.batchGetPartitions(new BatchGetPartitionsRequest()
                .withCatalogId(catalogId)
                .withDatabaseName(databaseName)
                .withTableName(tableName)
                .withPartitionsToGet(valuesToGet.stream().map(values ->
                        new PartitionValueList().withValues(values)
                ).collect(Collectors.toList()))
        );
        // Unprocessed keys are converted back to plain value lists, so callers can pass them
        // straight into another batchGetPartitions call.
        return new BatchGetPartitionsResult(result.getPartitions().stream().map(Partition::fromCatalogPartition).collect(Collectors.toList()),
                result.getUnprocessedKeys().stream().map(PartitionValueList::getValues).collect(Collectors.toList()));
    }


    @Override
    public GetTablesResult listTables(
            final String namespace,
            @Nullable final String nextToken
    ) {
        return listTables(null, namespace, nextToken);
    }

    @Override
    public GetTablesResult listTables(
            final String catalogId,
            final String namespace,
            final String nextToken
    ) {
        // The expression "*" is always sent, and one page is returned per call. The namespace
        // argument is attached to every converted Table.
        com.amazonaws.services.datacatalog.model.GetTablesResult getTablesResult = this.client.getTables(
                new GetTablesRequest()
                        .withCatalogId(catalogId)
                        .withNamespaceName(namespace)
                        .withExpression("*")
                        .withNextToken(nextToken)
        );
        return new GetTablesResult(getTablesResult.getNextToken(),
                getTablesResult.getTableList().stream().map(table -> Table.fromCatalogTable(namespace, table)).collect(Collectors.toList())
        );
    }

    @Override
    public Optional<JDBCConfiguration> getJDBCConfiguration(String connectionName) {
        return getJDBCConfiguration(null, connectionName);
    }

    @Override
    public Optional<JDBCConfiguration> getJDBCConfiguration(
            final String catalogId,
            final String connectionName
    ) {
        try {
            // Fetches the named connection, logs its JDBC URL, returns empty for non-JDBC types
            // and otherwise builds a JDBCConfiguration from its properties. A property that is
            // missing from the map is passed on as null.
            Connection connection = this.client.getConnection(
                    new GetConnectionRequest()
                            .withCatalogId(catalogId)
                            .withName(connectionName)
            ).getConnection();

            final Map<String, String> props = connection.getConnectionProperties();
            log.info("Got connection '{}' info from Catalog with url: {}",
                    connectionName,
                    props.get(ConnectionPropertyKey.JdbcConnectionUrl.toString())
            );

            // The connection type is held as a string, so it is compared with the enum constant's
            // name. Any other type yields an empty Optional even though the connection exists.
            if (!ConnectionType.JDBC.name().equals(connection.getConnectionType())) {
                return Optional.empty();
            }

            // Credentials, URL and SSL flag come from the connection property map, and the
            // physical connection requirements come from the connection object itself.
            JDBCConfiguration config = JDBCConfigurationUtils.jdbcConfigurationFromUrl(
                    props.get(ConnectionPropertyKey.UserName.toString()),
                    props.get(ConnectionPropertyKey.Password.toString()),
                    connectionName,
                    connection.getPhysicalConnectionRequirements(),
                    props.get(ConnectionPropertyKey.JdbcConnectionUrl.toString()),
                    props.get(ConnectionPropertyKey.JdbcEnforceSsl.toString())
            );

            log.info("JDBC configuration for connection {}: {}",
                    connectionName,
                    config
            );

            return Optional.of(config);
        } catch (EntityNotFoundException e) {
            // A missing connection gives an empty Optional. This is the same result as a non-JDBC
            // connection or a service error, so callers cannot tell these cases apart from the
            // return value.
            log.info("Trying to get a new JDBC configuration from an exustung connection, but connection with name {} cannot be found!",
                    connectionName
            );
            return Optional.empty();
        } catch (AmazonServiceException e) {
            // Other service errors are logged with the exception and also reported as empty
            // instead of being rethrown.
            log.error("Could not get connection info from catalog for connection name: {}", connectionName, e);
            return Optional.empty();
        }
    }

    /**
     * Adds a connection to the Data Catalog.
     * Connection name MUST be unique
     *
     * @param connectionName connection name
     * @param jdbcUrl        JDBC connection url
     */
    @Override
    public void addConnection(
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl
    ) {
        // Without an explicit SSL flag, the string "false" is passed as enforceSSL.
        addConnectionCrossAccountWithSSL(null, connectionName, userName, password, jdbcUrl, "false");
    }

    /**
     * Adds a connection to the Data Catalog.
     * Connection name MUST be unique
     *
     * @param connectionName connection name
     * @param jdbcUrl        JDBC connection url
     */
    @Override
    public void addConnectionCrossAccount(
            final String catalogId,
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl
    ) {
        addConnectionCrossAccountWithSSL(catalogId, connectionName, userName, password, jdbcUrl, "false");
    }

    /**
     * Adds a connection to the Data Catalog.
     * Connection name MUST be unique
     *
     * @param connectionName connection name
     * @param jdbcUrl        JDBC connection url
     */
    @Override
    public void addConnection(
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl,
            final String enforceSSL
    ) {
        // enforceSSL has no @NonNull here, but the private method it calls checks it, so a null
        // value fails there with NullPointerException before any request is built.
        addConnectionCrossAccountWithSSL(null, connectionName, userName, password, jdbcUrl, enforceSSL);
    }

    @Override
    public void addConnectionCrossAccount(
            final String catalogId,
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl,
            final String enforceSSL
    ) {
        addConnectionCrossAccountWithSSL(catalogId, connectionName, userName, password, jdbcUrl, enforceSSL);
    }

    /**
     * Creates a JDBC connection carrying four properties: user name, password, URL and the
     * sanitized SSL flag. Guava's ImmutableMap.of throws NullPointerException for any null value,
     * and that exception is not an AmazonServiceException, so it propagates. Service errors,
     * including an existing name, are only logged and the caller gets no return signal.
     */
    private void addConnectionCrossAccountWithSSL(
            final String catalogId,
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl,
            @NonNull final String enforceSSL
    ) {

        try {
            log.info("Adding connection in Catalog. Connection name: {}, jdbc url: {}",
                    connectionName,
                    jdbcUrl
            );

            // catalogId is the one parameter without a null check here, so null selects the same
            // no-explicit-catalog behaviour as the other overloads.
            this.client.createConnection(
                    new CreateConnectionRequest()
                            .withCatalogId(catalogId)
                            .withName(connectionName)
                            .withConnectionType(ConnectionType.JDBC)
                            .withConnectionProperties(
                                    ImmutableMap.of(
                                            ConnectionPropertyKey.UserName.toString(),
                                            userName,
                                            ConnectionPropertyKey.Password.toString(),
                                            password,

                                            ConnectionPropertyKey.JdbcConnectionUrl.toString(),
                                            jdbcUrl,

                                            ConnectionPropertyKey.JdbcEnforceSsl.toString(),
                                            JDBCConfigurationUtils.sanitizedEnforceSSLFlag(enforceSSL)
                                    )
                            )
            );
        } catch (AlreadyExistsException e) {
            // An existing connection with this name is left untouched, and the call ends quietly
            // after logging.
            log.info("Trying to add a new connection, but connection with name {} already exists!", connectionName);
        } catch (AmazonServiceException e) {
            log.error("Could not create connection in catalog with name: {}", connectionName, e);
        }
    }

    /**
     * Adds a VPC connection to the Data Catalog.
     * Connection name MUST be unique
     *
     * @param connectionName   connection name
     * @param jdbcUrl          JDBC connection url
     * @param vpcSubnet        subnet id
     * @param availabilityZone az
     * @param securityGroups   access security groups
     */
    @Override
    public void addConnection(
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl,
            @NonNull final String vpcSubnet,
            @NonNull final String availabilityZone,
            @NonNull final List<String> securityGroups
    ) {
        // Without an explicit SSL flag, the string "false" is passed as enforceSSL.
        addVpcConnectionCrossAccountWithSSL(null, connectionName, userName, password, jdbcUrl, vpcSubnet, availabilityZone, securityGroups, "false");
    }

    /**
     * Adds a VPC connection to the Data Catalog.
     * Connection name MUST be unique
     *
     * @param connectionName   connection name
     * @param jdbcUrl          JDBC connection url
     * @param vpcSubnet        subnet id
     * @param availabilityZone az
     * @param securityGroups   access security groups
     */
    @Override
    public void addConnectionCrossAccount(
            final String catalogId,
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl,
            @NonNull final String vpcSubnet,
            @NonNull final String availabilityZone,
            @NonNull final List<String> securityGroups
    ) {
        addVpcConnectionCrossAccountWithSSL(catalogId, connectionName, userName, password, jdbcUrl, vpcSubnet, availabilityZone, securityGroups, "false");
    }

    /**
     * Adds a VPC connection to the Data Catalog.
     * Connection name MUST be unique
     *
     * @param connectionName   connection name
     * @param jdbcUrl          JDBC connection url
     * @param vpcSubnet        subnet id
     * @param availabilityZone az
     * @param securityGroups   access security groups
     */
    @Override
    public void addConnection(
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl,
            @NonNull final String vpcSubnet,
            @NonNull final String availabilityZone,
            @NonNull final List<String> securityGroups,
            final String enforceSSL
    ) {
        // enforceSSL is unchecked on this path: the private VPC method has no @NonNull, so the
        // value goes straight to sanitizedEnforceSSLFlag.
        addVpcConnectionCrossAccountWithSSL(null, connectionName, userName, password, jdbcUrl, vpcSubnet, availabilityZone, securityGroups, enforceSSL);
    }

    /**
     * Adds a VPC connection to the Data Catalog.
     * Connection name MUST be unique
     *
     * @param connectionName   connection name
     * @param jdbcUrl          JDBC connection url
     * @param vpcSubnet        subnet id
     * @param availabilityZone az
     * @param securityGroups   access security groups
     */
    @Override
    public void addConnectionCrossAccount(
            final String catalogId,
            @NonNull final String connectionName,
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final String jdbcUrl,
            @NonNull final String vpcSubnet,
            @NonNull final String availabilityZone,
            @NonNull final List<String> securityGroups,
            @NonNull final String enforceSSL
    ) {
        // Unlike the matching non-VPC overload, this one null-checks enforceSSL itself through
        // @NonNull.
        addVpcConnectionCrossAccountWithSSL(catalogId, connectionName, userName, password, jdbcUrl, vpcSubnet, availabilityZone, securityGroups, enforceSSL);
    }

    /**
     * Same properties as the non-VPC variant, plus physical connection requirements made from the
     * availability zone, subnet and security group list. Parameters are not null-checked here, so
     * the checks come only from the public wrappers.
     */
    private void addVpcConnectionCrossAccountWithSSL(
            final String catalogId,
            final String connectionName,
            final String userName,
            final String password,
            final String jdbcUrl,
            final String vpcSubnet,
            final String availabilityZone,
            final List<String> securityGroups,
            final String enforceSSL
    ) {

        try {
            // Only the connection name and URL are logged here.
            log.info("Adding connection in Catalog. Connection name: {}, jdbc url: {}",
                    connectionName,
                    jdbcUrl
            );

            this.client.createConnection(
                    new CreateConnectionRequest()
                            .withCatalogId(catalogId)
                            .withName(connectionName)
                            .withConnectionType(ConnectionType.JDBC)
                            .withConnectionProperties(
                                    ImmutableMap.of(
                                            ConnectionPropertyKey.UserName.toString(),
                                            userName,
                                            ConnectionPropertyKey.Password.toString(),
                                            password,

                                            ConnectionPropertyKey.JdbcConnectionUrl.toString(),
                                            jdbcUrl,

                                            ConnectionPropertyKey.JdbcEnforceSsl.toString(),
                                            JDBCConfigurationUtils.sanitizedEnforceSSLFlag(enforceSSL)
                                    )
                            )

                            .withPhysicalConnectionRequirements(
                                    new PhysicalConnectionRequirements()
                                            .withAvailabilityZone(
                                                    availabilityZone
                                            )
                                            .withSubnetId(
                                                    vpcSubnet
                                            )
                                            .withSecurityGroupIdList(
                                                    securityGroups
                                            )
                            )
            );
        } catch (AlreadyExistsException e) {
            // As in the non-VPC variant, an existing name and other service errors are logged and
            // swallowed.
            log.info("Trying to add a new connection, but connection with name {} already exists!", connectionName);
        } catch (AmazonServiceException e) {
            log.error("Could not create connection in catalog with name: {}", connectionName, e);
        }
    }

    @Override
    public void removeConnection(final String connectionName) {
        removeConnection(null, connectionName);
    }

    @Override
    public void removeConnection(final String catalogId, final String connectionName) {
        // Nothing is returned. A missing connection is logged at info level and other service
        // errors at error level, and neither is rethrown.
        try {
            log.info("Removing RDS connection {} from the catalog", connectionName);

            this.client.deleteConnection(
                    new DeleteConnectionRequest()
                            .withCatalogId(catalogId)
                            .withConnectionName(connectionName)
            );
        } catch (EntityNotFoundException e) {
            log.info("Trying to delete an existing connection, but connection with name {} does not exists!", connectionName);
        } catch (AmazonServiceException e) {
            log.error("Could not remove connection in catalog with name: {}", connectionName, e);
        }
    }

    @ConstructorProperties("client")
    public CatalogClient(AmazonDataCatalog client) {
        this.client = client;
    }
}
