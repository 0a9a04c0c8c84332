package com.amazonaws.services.datacatalog;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.regions.Region;
import com.amazonaws.services.datacatalog.model.BatchCreatePartitionsRequest;
import com.amazonaws.services.datacatalog.model.BatchCreatePartitionsResult;
import com.amazonaws.services.datacatalog.model.BatchDeleteConnectionRequest;
import com.amazonaws.services.datacatalog.model.BatchDeleteConnectionResult;
import com.amazonaws.services.datacatalog.model.BatchDeletePartitionsRequest;
import com.amazonaws.services.datacatalog.model.BatchDeletePartitionsResult;
import com.amazonaws.services.datacatalog.model.BatchDeleteTableVersionRequest;
import com.amazonaws.services.datacatalog.model.BatchDeleteTableVersionResult;
import com.amazonaws.services.datacatalog.model.BatchDeleteTablesRequest;
import com.amazonaws.services.datacatalog.model.BatchDeleteTablesResult;
import com.amazonaws.services.datacatalog.model.BatchGetPartitionsRequest;
import com.amazonaws.services.datacatalog.model.BatchGetPartitionsResult;
import com.amazonaws.services.datacatalog.model.CreateConnectionRequest;
import com.amazonaws.services.datacatalog.model.CreateConnectionResult;
import com.amazonaws.services.datacatalog.model.CreateDatabaseRequest;
import com.amazonaws.services.datacatalog.model.CreateDatabaseResult;
import com.amazonaws.services.datacatalog.model.CreateFunctionRequest;
import com.amazonaws.services.datacatalog.model.CreateFunctionResult;
import com.amazonaws.services.datacatalog.model.CreateGrantRequest;
import com.amazonaws.services.datacatalog.model.CreateGrantResult;
import com.amazonaws.services.datacatalog.model.CreateNamespaceRequest;
import com.amazonaws.services.datacatalog.model.CreateNamespaceResult;
import com.amazonaws.services.datacatalog.model.CreatePartitionRequest;
import com.amazonaws.services.datacatalog.model.CreatePartitionResult;
import com.amazonaws.services.datacatalog.model.CreatePartitionsRequest;
import com.amazonaws.services.datacatalog.model.CreatePartitionsResult;
import com.amazonaws.services.datacatalog.model.CreatePrivilegesRequest;
import com.amazonaws.services.datacatalog.model.CreatePrivilegesResult;
import com.amazonaws.services.datacatalog.model.CreateRoleRequest;
import com.amazonaws.services.datacatalog.model.CreateRoleResult;
import com.amazonaws.services.datacatalog.model.CreateTableRequest;
import com.amazonaws.services.datacatalog.model.CreateTableResult;
import com.amazonaws.services.datacatalog.model.CreateUserDefinedFunctionRequest;
import com.amazonaws.services.datacatalog.model.CreateUserDefinedFunctionResult;
import com.amazonaws.services.datacatalog.model.DeleteColumnStatisticsForPartitionRequest;
import com.amazonaws.services.datacatalog.model.DeleteColumnStatisticsForPartitionResult;
import com.amazonaws.services.datacatalog.model.DeleteColumnStatisticsForTableRequest;
import com.amazonaws.services.datacatalog.model.DeleteColumnStatisticsForTableResult;
import com.amazonaws.services.datacatalog.model.DeleteConnectionRequest;
import com.amazonaws.services.datacatalog.model.DeleteConnectionResult;
import com.amazonaws.services.datacatalog.model.DeleteDataCatalogResourcePolicyRequest;
import com.amazonaws.services.datacatalog.model.DeleteDataCatalogResourcePolicyResult;
import com.amazonaws.services.datacatalog.model.DeleteDatabaseRequest;
import com.amazonaws.services.datacatalog.model.DeleteDatabaseResult;
import com.amazonaws.services.datacatalog.model.DeleteFunctionRequest;
import com.amazonaws.services.datacatalog.model.DeleteFunctionResult;
import com.amazonaws.services.datacatalog.model.DeleteGrantRequest;
import com.amazonaws.services.datacatalog.model.DeleteGrantResult;
import com.amazonaws.services.datacatalog.model.DeleteNamespaceRequest;
import com.amazonaws.services.datacatalog.model.DeleteNamespaceResult;
import com.amazonaws.services.datacatalog.model.DeletePartitionRequest;
import com.amazonaws.services.datacatalog.model.DeletePartitionResult;
import com.amazonaws.services.datacatalog.model.DeletePartitionsRequest;
import com.amazonaws.services.datacatalog.model.DeletePartitionsResult;
import com.amazonaws.services.datacatalog.model.DeletePrivilegesRequest;
import com.amazonaws.services.datacatalog.model.DeletePrivilegesResult;
import com.amazonaws.services.datacatalog.model.DeleteRoleRequest;
import com.amazonaws.services.datacatalog.model.DeleteRoleResult;
import com.amazonaws.services.datacatalog.model.DeleteTableRequest;
import com.amazonaws.services.datacatalog.model.DeleteTableResult;
import com.amazonaws.services.datacatalog.model.DeleteTableVersionRequest;
import com.amazonaws.services.datacatalog.model.DeleteTableVersionResult;
import com.amazonaws.services.datacatalog.model.DeleteUserDefinedFunctionRequest;
import com.amazonaws.services.datacatalog.model.DeleteUserDefinedFunctionResult;
import com.amazonaws.services.datacatalog.model.ExecuteDdlStatementRequest;
import com.amazonaws.services.datacatalog.model.ExecuteDdlStatementResult;
import com.amazonaws.services.datacatalog.model.FindObjectsRequest;
import com.amazonaws.services.datacatalog.model.FindObjectsResult;
import com.amazonaws.services.datacatalog.model.GetCatalogImportStatusRequest;
import com.amazonaws.services.datacatalog.model.GetCatalogImportStatusResult;
import com.amazonaws.services.datacatalog.model.GetColumnStatisticsForPartitionRequest;
import com.amazonaws.services.datacatalog.model.GetColumnStatisticsForPartitionResult;
import com.amazonaws.services.datacatalog.model.GetColumnStatisticsForTableRequest;
import com.amazonaws.services.datacatalog.model.GetColumnStatisticsForTableResult;
import com.amazonaws.services.datacatalog.model.GetConnectionRequest;
import com.amazonaws.services.datacatalog.model.GetConnectionResult;
import com.amazonaws.services.datacatalog.model.GetConnectionsRequest;
import com.amazonaws.services.datacatalog.model.GetConnectionsResult;
import com.amazonaws.services.datacatalog.model.GetDataCatalogResourcePolicyRequest;
import com.amazonaws.services.datacatalog.model.GetDataCatalogResourcePolicyResult;
import com.amazonaws.services.datacatalog.model.GetDataCatalogSecurityConfigurationRequest;
import com.amazonaws.services.datacatalog.model.GetDataCatalogSecurityConfigurationResult;
import com.amazonaws.services.datacatalog.model.GetDatabaseRequest;
import com.amazonaws.services.datacatalog.model.GetDatabaseResult;
import com.amazonaws.services.datacatalog.model.GetDatabasesRequest;
import com.amazonaws.services.datacatalog.model.GetDatabasesResult;
import com.amazonaws.services.datacatalog.model.GetFunctionRequest;
import com.amazonaws.services.datacatalog.model.GetFunctionResult;
import com.amazonaws.services.datacatalog.model.GetFunctionsRequest;
import com.amazonaws.services.datacatalog.model.GetFunctionsResult;
import com.amazonaws.services.datacatalog.model.GetGrantsRequest;
import com.amazonaws.services.datacatalog.model.GetGrantsResult;
import com.amazonaws.services.datacatalog.model.GetNamespaceRequest;
import com.amazonaws.services.datacatalog.model.GetNamespaceResult;
import com.amazonaws.services.datacatalog.model.GetNamespacesRequest;
import com.amazonaws.services.datacatalog.model.GetNamespacesResult;
import com.amazonaws.services.datacatalog.model.GetPartitionRequest;
import com.amazonaws.services.datacatalog.model.GetPartitionResult;
import com.amazonaws.services.datacatalog.model.GetPartitionsRequest;
import com.amazonaws.services.datacatalog.model.GetPartitionsResult;
import com.amazonaws.services.datacatalog.model.GetPrincipalPrivilegeSetRequest;
import com.amazonaws.services.datacatalog.model.GetPrincipalPrivilegeSetResult;
import com.amazonaws.services.datacatalog.model.GetPrincipalsInRoleRequest;
import com.amazonaws.services.datacatalog.model.GetPrincipalsInRoleResult;
import com.amazonaws.services.datacatalog.model.GetPrivilegesRequest;
import com.amazonaws.services.datacatalog.model.GetPrivilegesResult;
import com.amazonaws.services.datacatalog.model.GetResourceCountRequest;
import com.amazonaws.services.datacatalog.model.GetResourceCountResult;
import com.amazonaws.services.datacatalog.model.GetRolesRequest;
import com.amazonaws.services.datacatalog.model.GetRolesResult;
import com.amazonaws.services.datacatalog.model.GetTableRequest;
import com.amazonaws.services.datacatalog.model.GetTableResult;
import com.amazonaws.services.datacatalog.model.GetTableVersionRequest;
import com.amazonaws.services.datacatalog.model.GetTableVersionResult;
import com.amazonaws.services.datacatalog.model.GetTableVersionsRequest;
import com.amazonaws.services.datacatalog.model.GetTableVersionsResult;
import com.amazonaws.services.datacatalog.model.GetTablesRequest;
import com.amazonaws.services.datacatalog.model.GetTablesResult;
import com.amazonaws.services.datacatalog.model.GetTagPropagationStatusRequest;
import com.amazonaws.services.datacatalog.model.GetTagPropagationStatusResult;
import com.amazonaws.services.datacatalog.model.GetUserDefinedFunctionRequest;
import com.amazonaws.services.datacatalog.model.GetUserDefinedFunctionResult;
import com.amazonaws.services.datacatalog.model.GetUserDefinedFunctionsRequest;
import com.amazonaws.services.datacatalog.model.GetUserDefinedFunctionsResult;
import com.amazonaws.services.datacatalog.model.ImportCatalogToGlueRequest;
import com.amazonaws.services.datacatalog.model.ImportCatalogToGlueResult;
import com.amazonaws.services.datacatalog.model.PutDataCatalogResourcePolicyRequest;
import com.amazonaws.services.datacatalog.model.PutDataCatalogResourcePolicyResult;
import com.amazonaws.services.datacatalog.model.PutDataCatalogSecurityConfigurationRequest;
import com.amazonaws.services.datacatalog.model.PutDataCatalogSecurityConfigurationResult;
import com.amazonaws.services.datacatalog.model.TagDatabaseRequest;
import com.amazonaws.services.datacatalog.model.TagDatabaseResult;
import com.amazonaws.services.datacatalog.model.UntagDatabaseRequest;
import com.amazonaws.services.datacatalog.model.UntagDatabaseResult;
import com.amazonaws.services.datacatalog.model.UpdateColumnStatisticsForPartitionRequest;
import com.amazonaws.services.datacatalog.model.UpdateColumnStatisticsForPartitionResult;
import com.amazonaws.services.datacatalog.model.UpdateColumnStatisticsForTableRequest;
import com.amazonaws.services.datacatalog.model.UpdateColumnStatisticsForTableResult;
import com.amazonaws.services.datacatalog.model.UpdateConnectionRequest;
import com.amazonaws.services.datacatalog.model.UpdateConnectionResult;
import com.amazonaws.services.datacatalog.model.UpdateDatabaseRequest;
import com.amazonaws.services.datacatalog.model.UpdateDatabaseResult;
import com.amazonaws.services.datacatalog.model.UpdateFunctionRequest;
import com.amazonaws.services.datacatalog.model.UpdateFunctionResult;
import com.amazonaws.services.datacatalog.model.UpdateNamespaceRequest;
import com.amazonaws.services.datacatalog.model.UpdateNamespaceResult;
import com.amazonaws.services.datacatalog.model.UpdatePartitionRequest;
import com.amazonaws.services.datacatalog.model.UpdatePartitionResult;
import com.amazonaws.services.datacatalog.model.UpdateTableRequest;
import com.amazonaws.services.datacatalog.model.UpdateTableResult;
import com.amazonaws.services.datacatalog.model.UpdateUserDefinedFunctionRequest;
import com.amazonaws.services.datacatalog.model.UpdateUserDefinedFunctionResult;

/**
 * Interface for accessing AWS Data Catalog.
 */
public interface AmazonDataCatalog {

    /**
     * The region metadata service name for computing region endpoints.
     */
    String ENDPOINT_PREFIX = "datacatalog";

    /**
     * Overrides the default endpoint for this client.
     *
     * @param endpoint
     *        The endpoint of the region to connect to.
     * @deprecated use {@link AmazonDataCatalogClientBuilder#withEndpointConfiguration(com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration)}
     */
    @Deprecated
    void setEndpoint(String endpoint);

    /**
     * An alternative to {@link #setEndpoint(String)}, sets the regional endpoint for this client's service calls.
     *
     * @param region
     *        The region this client will communicate with.
     * @deprecated use {@link AmazonDataCatalogClientBuilder#withRegion(String)}
     */
    @Deprecated
    void setRegion(Region region);

    /**
     * <p>
     * Creates one or more partitions in a batch operation.
     * </p>
     * 
     * @param batchCreatePartitionsRequest
     * @return Result of the BatchCreatePartitions operation returned by the service.
     */
    BatchCreatePartitionsResult batchCreatePartitions(BatchCreatePartitionsRequest batchCreatePartitionsRequest);

    /**
     * <p>
     * Deletes a list of connection definitions from the Data Catalog.
     * </p>
     * 
     * @param batchDeleteConnectionRequest
     * @return Result of the BatchDeleteConnection operation returned by the service.
     */
    BatchDeleteConnectionResult batchDeleteConnection(BatchDeleteConnectionRequest batchDeleteConnectionRequest);

    /**
     * <p>
     * Deletes one or more partitions in a batch operation.
     * </p>
     * 
     * @param batchDeletePartitionsRequest
     * @return Result of the BatchDeletePartitions operation returned by the service.
     */
    BatchDeletePartitionsResult batchDeletePartitions(BatchDeletePartitionsRequest batchDeletePartitionsRequest);

    /**
     * <p>
     * Deletes a specified batch of versions of a table.
     * </p>
     * 
     * @param batchDeleteTableVersionRequest
     * @return Result of the BatchDeleteTableVersion operation returned by the service.
     */
    BatchDeleteTableVersionResult batchDeleteTableVersion(BatchDeleteTableVersionRequest batchDeleteTableVersionRequest);

    /**
     * <p>
     * Deletes multiple tables at once.
     * </p>
     * 
     * @param batchDeleteTablesRequest
     * @return Result of the BatchDeleteTables operation returned by the service.
     */
    BatchDeleteTablesResult batchDeleteTables(BatchDeleteTablesRequest batchDeleteTablesRequest);

    /**
     * <p>
     * Retrieves partitions in a batch request.
     * </p>
     * 
     * @param batchGetPartitionsRequest
     * @return Result of the BatchGetPartitions operation returned by the service.
     */
    BatchGetPartitionsResult batchGetPartitions(BatchGetPartitionsRequest batchGetPartitionsRequest);

    /**
     * <p>
     * Creates a connection definition in the Data Catalog.
     * </p>
     * 
     * @param createConnectionRequest
     * @return Result of the CreateConnection operation returned by the service.
     */
    CreateConnectionResult createConnection(CreateConnectionRequest createConnectionRequest);

    /**
     * <p>
     * Creates a new database in a Data Catalog.
     * </p>
     * 
     * @param createDatabaseRequest
     * @return Result of the CreateDatabase operation returned by the service.
     */
    CreateDatabaseResult createDatabase(CreateDatabaseRequest createDatabaseRequest);

    /**
     * <p>
     * Creates a new function.
     * </p>
     * 
     * @param createFunctionRequest
     * @return Result of the CreateFunction operation returned by the service.
     */
    CreateFunctionResult createFunction(CreateFunctionRequest createFunctionRequest);

    /**
     * <p>
     * Gives the specified grantee permissions on the specified resource.
     * </p>
     * 
     * @param createGrantRequest
     * @return Result of the CreateGrant operation returned by the service.
     */
    CreateGrantResult createGrant(CreateGrantRequest createGrantRequest);

    /**
     * <p>
     * Creates a new namespace.
     * </p>
     * 
     * @param createNamespaceRequest
     * @return Result of the CreateNamespace operation returned by the service.
     */
    CreateNamespaceResult createNamespace(CreateNamespaceRequest createNamespaceRequest);

    /**
     * <p>
     * Creates a new partition.
     * </p>
     * 
     * @param createPartitionRequest
     * @return Result of the CreatePartition operation returned by the service.
     */
    CreatePartitionResult createPartition(CreatePartitionRequest createPartitionRequest);

    /**
     * <p>
     * Creates one or more partitions in a batch operation.
     * </p>
     * 
     * @param createPartitionsRequest
     * @return Result of the CreatePartitions operation returned by the service.
     */
    CreatePartitionsResult createPartitions(CreatePartitionsRequest createPartitionsRequest);

    /**
     * <p>
     * Create privileges for a principal on resources of a catalog.
     * </p>
     * 
     * @param createPrivilegesRequest
     * @return Result of the CreatePrivileges operation returned by the service.
     */
    CreatePrivilegesResult createPrivileges(CreatePrivilegesRequest createPrivilegesRequest);

    /**
     * <p>
     * Creates a new role.
     * </p>
     * 
     * @param createRoleRequest
     * @return Result of the CreateRole operation returned by the service.
     */
    CreateRoleResult createRole(CreateRoleRequest createRoleRequest);

    /**
     * <p>
     * Creates a new table definition in the Data Catalog.
     * </p>
     * 
     * @param createTableRequest
     * @return Result of the CreateTable operation returned by the service.
     */
    CreateTableResult createTable(CreateTableRequest createTableRequest);

    /**
     * <p>
     * Creates a new function definition.
     * </p>
     * 
     * @param createUserDefinedFunctionRequest
     * @return Result of the CreateUserDefinedFunction operation returned by the service.
     */
    CreateUserDefinedFunctionResult createUserDefinedFunction(CreateUserDefinedFunctionRequest createUserDefinedFunctionRequest);

    /**
     * <p>
     * Delete the partition column statistics of a column.
     * </p>
     * 
     * @param deleteColumnStatisticsForPartitionRequest
     * @return Result of the DeleteColumnStatisticsForPartition operation returned by the service.
     */
    DeleteColumnStatisticsForPartitionResult deleteColumnStatisticsForPartition(
            DeleteColumnStatisticsForPartitionRequest deleteColumnStatisticsForPartitionRequest);

    /**
     * <p>
     * Deletes table statistics of columns.
     * </p>
     * 
     * @param deleteColumnStatisticsForTableRequest
     * @return Result of the DeleteColumnStatisticsForTable operation returned by the service.
     */
    DeleteColumnStatisticsForTableResult deleteColumnStatisticsForTable(DeleteColumnStatisticsForTableRequest deleteColumnStatisticsForTableRequest);

    /**
     * <p>
     * Deletes a connection from the Data Catalog.
     * </p>
     * 
     * @param deleteConnectionRequest
     * @return Result of the DeleteConnection operation returned by the service.
     */
    DeleteConnectionResult deleteConnection(DeleteConnectionRequest deleteConnectionRequest);

    /**
     * <p>
     * Deletes a policy.
     * </p>
     * 
     * @param deleteDataCatalogResourcePolicyRequest
     * @return Result of the DeleteDataCatalogResourcePolicy operation returned by the service.
     */
    DeleteDataCatalogResourcePolicyResult deleteDataCatalogResourcePolicy(DeleteDataCatalogResourcePolicyRequest deleteDataCatalogResourcePolicyRequest);

    /**
     * <p>
     * Removes a specified database from a Data Catalog.
     * </p>
     * 
     * @param deleteDatabaseRequest
     * @return Result of the DeleteDatabase operation returned by the service.
     */
    DeleteDatabaseResult deleteDatabase(DeleteDatabaseRequest deleteDatabaseRequest);

    /**
     * <p>
     * Deletes an existing function definition from a Data Catalog.
     * </p>
     * 
     * @param deleteFunctionRequest
     * @return Result of the DeleteFunction operation returned by the service.
     */
    DeleteFunctionResult deleteFunction(DeleteFunctionRequest deleteFunctionRequest);

    /**
     * <p>
     * Revokes the specified grantee's permissions on the specified resource.
     * </p>
     * 
     * @param deleteGrantRequest
     * @return Result of the DeleteGrant operation returned by the service.
     */
    DeleteGrantResult deleteGrant(DeleteGrantRequest deleteGrantRequest);

    /**
     * <p>
     * Deletes a namespace.
     * </p>
     * 
     * @param deleteNamespaceRequest
     * @return Result of the DeleteNamespace operation returned by the service.
     */
    DeleteNamespaceResult deleteNamespace(DeleteNamespaceRequest deleteNamespaceRequest);

    /**
     * <p>
     * Deletes a partition.
     * </p>
     * 
     * @param deletePartitionRequest
     * @return Result of the DeletePartition operation returned by the service.
     */
    DeletePartitionResult deletePartition(DeletePartitionRequest deletePartitionRequest);

    /**
     * <p>
     * Deletes one or more partitions in a batch operation.
     * </p>
     * 
     * @param deletePartitionsRequest
     * @return Result of the DeletePartitions operation returned by the service.
     */
    DeletePartitionsResult deletePartitions(DeletePartitionsRequest deletePartitionsRequest);

    /**
     * <p>
     * Revokes privileges from a catalog resource.
     * </p>
     * 
     * @param deletePrivilegesRequest
     * @return Result of the DeletePrivileges operation returned by the service.
     */
    DeletePrivilegesResult deletePrivileges(DeletePrivilegesRequest deletePrivilegesRequest);

    /**
     * <p>
     * Deletes a role.
     * </p>
     * 
     * @param deleteRoleRequest
     * @return Result of the DeleteRole operation returned by the service.
     */
    DeleteRoleResult deleteRole(DeleteRoleRequest deleteRoleRequest);

    /**
     * <p>
     * Removes a table definition from the Data Catalog.
     * </p>
     * 
     * @param deleteTableRequest
     * @return Result of the DeleteTable operation returned by the service.
     */
    DeleteTableResult deleteTable(DeleteTableRequest deleteTableRequest);

    /**
     * <p>
     * Deletes a specified version of a table.
     * </p>
     * 
     * @param deleteTableVersionRequest
     * @return Result of the DeleteTableVersion operation returned by the service.
     */
    DeleteTableVersionResult deleteTableVersion(DeleteTableVersionRequest deleteTableVersionRequest);

    /**
     * <p>
     * Deletes an existing user-defined function definition from a Data Catalog.
     * </p>
     * 
     * @param deleteUserDefinedFunctionRequest
     * @return Result of the DeleteUserDefinedFunction operation returned by the service.
     */
    DeleteUserDefinedFunctionResult deleteUserDefinedFunction(DeleteUserDefinedFunctionRequest deleteUserDefinedFunctionRequest);

    /**
     * <p>
     * Executes an SQL data definition statement on a catalog.
     * </p>
     * 
     * @param executeDdlStatementRequest
     * @return Result of the ExecuteDdlStatement operation returned by the service.
     */
    ExecuteDdlStatementResult executeDdlStatement(ExecuteDdlStatementRequest executeDdlStatementRequest);

    /**
     * <p>
     * Find objects requested.
     * </p>
     * 
     * @param findObjectsRequest
     * @return Result of the FindObjects operation returned by the service.
     */
    FindObjectsResult findObjects(FindObjectsRequest findObjectsRequest);

    /**
     * <p>
     * Retrieves the status of a catalog import operation.
     * </p>
     * 
     * @param getCatalogImportStatusRequest
     * @return Result of the GetCatalogImportStatus operation returned by the service.
     */
    GetCatalogImportStatusResult getCatalogImportStatus(GetCatalogImportStatusRequest getCatalogImportStatusRequest);

    /**
     * <p>
     * Retrieves partition column statistics
     * </p>
     * 
     * @param getColumnStatisticsForPartitionRequest
     * @return Result of the GetColumnStatisticsForPartition operation returned by the service.
     */
    GetColumnStatisticsForPartitionResult getColumnStatisticsForPartition(GetColumnStatisticsForPartitionRequest getColumnStatisticsForPartitionRequest);

    /**
     * <p>
     * Retrieves table statistics of columns.
     * </p>
     * 
     * @param getColumnStatisticsForTableRequest
     * @return Result of the GetColumnStatisticsForTable operation returned by the service.
     */
    GetColumnStatisticsForTableResult getColumnStatisticsForTable(GetColumnStatisticsForTableRequest getColumnStatisticsForTableRequest);

    /**
     * <p>
     * Retrieves a connection definition from the Data Catalog.
     * </p>
     * 
     * @param getConnectionRequest
     * @return Result of the GetConnection operation returned by the service.
     */
    GetConnectionResult getConnection(GetConnectionRequest getConnectionRequest);

    /**
     * <p>
     * Retrieves a list of connection definitions from the Data Catalog.
     * </p>
     * 
     * @param getConnectionsRequest
     * @return Result of the GetConnections operation returned by the service.
     */
    GetConnectionsResult getConnections(GetConnectionsRequest getConnectionsRequest);

    /**
     * <p>
     * Retrieves a specified resource policy.
     * </p>
     * 
     * @param getDataCatalogResourcePolicyRequest
     * @return Result of the GetDataCatalogResourcePolicy operation returned by the service.
     */
    GetDataCatalogResourcePolicyResult getDataCatalogResourcePolicy(GetDataCatalogResourcePolicyRequest getDataCatalogResourcePolicyRequest);

    /**
     * <p>
     * Retrieves a specified security configuration.
     * </p>
     * 
     * @param getDataCatalogSecurityConfigurationRequest
     * @return Result of the GetDataCatalogSecurityConfiguration operation returned by the service.
     */
    GetDataCatalogSecurityConfigurationResult getDataCatalogSecurityConfiguration(
            GetDataCatalogSecurityConfigurationRequest getDataCatalogSecurityConfigurationRequest);

    /**
     * <p>
     * Retrieves the definition of a specified database.
     * </p>
     * 
     * @param getDatabaseRequest
     * @return Result of the GetDatabase operation returned by the service.
     */
    GetDatabaseResult getDatabase(GetDatabaseRequest getDatabaseRequest);

    /**
     * <p>
     * Returns a list of all databases defined in a given Data Catalog.
     * </p>
     * 
     * @param getDatabasesRequest
     * @return Result of the GetDatabases operation returned by the service.
     */
    GetDatabasesResult getDatabases(GetDatabasesRequest getDatabasesRequest);

    /**
     * <p>
     * Retrieves a specified function definition from a Data Catalog.
     * </p>
     * 
     * @param getFunctionRequest
     * @return Result of the GetFunction operation returned by the service.
     */
    GetFunctionResult getFunction(GetFunctionRequest getFunctionRequest);

    /**
     * <p>
     * Retrieves multiple function definitions from a Data Catalog.
     * </p>
     * 
     * @param getFunctionsRequest
     * @return Result of the GetFunctions operation returned by the service.
     */
    GetFunctionsResult getFunctions(GetFunctionsRequest getFunctionsRequest);

    /**
     * <p>
     * Retrieves the grants for a resource.
     * </p>
     * 
     * @param getGrantsRequest
     * @return Result of the GetGrants operation returned by the service.
     */
    GetGrantsResult getGrants(GetGrantsRequest getGrantsRequest);

    /**
     * <p>
     * Gets a specific namespace.
     * </p>
     * 
     * @param getNamespaceRequest
     * @return Result of the GetNamespace operation returned by the service.
     */
    GetNamespaceResult getNamespace(GetNamespaceRequest getNamespaceRequest);

    /**
     * <p>
     * Gets all namespaces.
     * </p>
     * 
     * @param getNamespacesRequest
     * @return Result of the GetNamespaces operation returned by the service.
     */
    GetNamespacesResult getNamespaces(GetNamespacesRequest getNamespacesRequest);

    /**
     * <p>
     * Retrieves information about a specified partition.
     * </p>
     * 
     * @param getPartitionRequest
     * @return Result of the GetPartition operation returned by the service.
     */
    GetPartitionResult getPartition(GetPartitionRequest getPartitionRequest);

    /**
     * <p>
     * Retrieves information about the partitions in a table.
     * </p>
     * 
     * @param getPartitionsRequest
     * @return Result of the GetPartitions operation returned by the service.
     */
    GetPartitionsResult getPartitions(GetPartitionsRequest getPartitionsRequest);

    /**
     * <p>
     * Retrieves a principal's privilege set for a catalog.
     * </p>
     * 
     * @param getPrincipalPrivilegeSetRequest
     * @return Result of the GetPrincipalPrivilegeSet operation returned by the service.
     */
    GetPrincipalPrivilegeSetResult getPrincipalPrivilegeSet(GetPrincipalPrivilegeSetRequest getPrincipalPrivilegeSetRequest);

    /**
     * <p>
     * Retrieves the list of principals that have a role.
     * </p>
     * 
     * @param getPrincipalsInRoleRequest
     * @return Result of the GetPrincipalsInRole operation returned by the service.
     */
    GetPrincipalsInRoleResult getPrincipalsInRole(GetPrincipalsInRoleRequest getPrincipalsInRoleRequest);

    /**
     * <p>
     * Retrieves the list of Privileges available for a given resource
     * </p>
     * 
     * @param getPrivilegesRequest
     * @return Result of the GetPrivileges operation returned by the service.
     */
    GetPrivilegesResult getPrivileges(GetPrivilegesRequest getPrivilegesRequest);

    /**
     * <p>
     * Get the Resource Count
     * </p>
     * 
     * @param getResourceCountRequest
     * @return Result of the GetResourceCount operation returned by the service.
     */
    GetResourceCountResult getResourceCount(GetResourceCountRequest getResourceCountRequest);

    /**
     * <p>
     * Get the Roles
     * </p>
     * 
     * @param getRolesRequest
     * @return Result of the GetRoles operation returned by the service.
     */
    GetRolesResult getRoles(GetRolesRequest getRolesRequest);

    /**
     * <p>
     * Retrieves the <code>Table</code> definition in a Data Catalog for a specified table.
     * </p>
     * 
     * @param getTableRequest
     * @return Result of the GetTable operation returned by the service.
     */
    GetTableResult getTable(GetTableRequest getTableRequest);

    /**
     * <p>
     * Retrieves a specified version of a table.
     * </p>
     * 
     * @param getTableVersionRequest
     * @return Result of the GetTableVersion operation returned by the service.
     */
    GetTableVersionResult getTableVersion(GetTableVersionRequest getTableVersionRequest);

    /**
     * <p>
     * Retrieves the available versions of a specified table.
     * </p>
     * 
     * @param getTableVersionsRequest
     * @return Result of the GetTableVersions operation returned by the service.
     */
    GetTableVersionsResult getTableVersions(GetTableVersionsRequest getTableVersionsRequest);

    /**
     * <p>
     * Retrieves the definition of some or all <code>Table</code> definitions in a Data Catalog.
     * </p>
     * 
     * @param getTablesRequest
     * @return Result of the GetTables operation returned by the service.
     */
    GetTablesResult getTables(GetTablesRequest getTablesRequest);

    /**
     * <p>
     * Gets the tag propagation status.
     * </p>
     * 
     * @param getTagPropagationStatusRequest
     * @return Result of the GetTagPropagationStatus operation returned by the service.
     */
    GetTagPropagationStatusResult getTagPropagationStatus(GetTagPropagationStatusRequest getTagPropagationStatusRequest);

    /**
     * <p>
     * Retrieves a specified user-defined function definition.
     * </p>
     * 
     * @param getUserDefinedFunctionRequest
     * @return Result of the GetUserDefinedFunction operation returned by the service.
     */
    GetUserDefinedFunctionResult getUserDefinedFunction(GetUserDefinedFunctionRequest getUserDefinedFunctionRequest);

    /**
     * <p>
     * Retrieves multiple user-defined function definitions.
     * </p>
     * 
     * @param getUserDefinedFunctionsRequest
     * @return Result of the GetUserDefinedFunctions operation returned by the service.
     */
    GetUserDefinedFunctionsResult getUserDefinedFunctions(GetUserDefinedFunctionsRequest getUserDefinedFunctionsRequest);

    /**
     * <p>
     * Starts importing a catalog to Glue.
     * </p>
     * 
     * @param importCatalogToGlueRequest
     * @return Result of the ImportCatalogToGlue operation returned by the service.
     */
    ImportCatalogToGlueResult importCatalogToGlue(ImportCatalogToGlueRequest importCatalogToGlueRequest);

    /**
     * <p>
     * Puts a policy.
     * </p>
     * 
     * @param putDataCatalogResourcePolicyRequest
     * @return Result of the PutDataCatalogResourcePolicy operation returned by the service.
     */
    PutDataCatalogResourcePolicyResult putDataCatalogResourcePolicy(PutDataCatalogResourcePolicyRequest putDataCatalogResourcePolicyRequest);

    /**
     * <p>
     * Puts a specified security configuration.
     * </p>
     * 
     * @param putDataCatalogSecurityConfigurationRequest
     * @return Result of the PutDataCatalogSecurityConfiguration operation returned by the service.
     */
    PutDataCatalogSecurityConfigurationResult putDataCatalogSecurityConfiguration(
            PutDataCatalogSecurityConfigurationRequest putDataCatalogSecurityConfigurationRequest);

    /**
     * <p>
     * Adds one or more tags to a Database
     * </p>
     * 
     * @param tagDatabaseRequest
     * @return Result of the TagDatabase operation returned by the service.
     */
    TagDatabaseResult tagDatabase(TagDatabaseRequest tagDatabaseRequest);

    /**
     * <p>
     * Removes one or more tags from a database
     * </p>
     * 
     * @param untagDatabaseRequest
     * @return Result of the UntagDatabase operation returned by the service.
     */
    UntagDatabaseResult untagDatabase(UntagDatabaseRequest untagDatabaseRequest);

    /**
     * <p>
     * Creates or updates partition statistics of columns.
     * </p>
     * 
     * @param updateColumnStatisticsForPartitionRequest
     * @return Result of the UpdateColumnStatisticsForPartition operation returned by the service.
     */
    UpdateColumnStatisticsForPartitionResult updateColumnStatisticsForPartition(
            UpdateColumnStatisticsForPartitionRequest updateColumnStatisticsForPartitionRequest);

    /**
     * <p>
     * Creates or updates table statistics of columns.
     * </p>
     * 
     * @param updateColumnStatisticsForTableRequest
     * @return Result of the UpdateColumnStatisticsForTable operation returned by the service.
     */
    UpdateColumnStatisticsForTableResult updateColumnStatisticsForTable(UpdateColumnStatisticsForTableRequest updateColumnStatisticsForTableRequest);

    /**
     * <p>
     * Updates a connection definition in the Data Catalog.
     * </p>
     * 
     * @param updateConnectionRequest
     * @return Result of the UpdateConnection operation returned by the service.
     */
    UpdateConnectionResult updateConnection(UpdateConnectionRequest updateConnectionRequest);

    /**
     * <p>
     * Updates an existing database definition in a Data Catalog.
     * </p>
     * 
     * @param updateDatabaseRequest
     * @return Result of the UpdateDatabase operation returned by the service.
     */
    UpdateDatabaseResult updateDatabase(UpdateDatabaseRequest updateDatabaseRequest);

    /**
     * <p>
     * Updates an existing function definition in a Data Catalog.
     * </p>
     * 
     * @param updateFunctionRequest
     * @return Result of the UpdateFunction operation returned by the service.
     */
    UpdateFunctionResult updateFunction(UpdateFunctionRequest updateFunctionRequest);

    /**
     * <p>
     * Updates a namespace.
     * </p>
     * 
     * @param updateNamespaceRequest
     * @return Result of the UpdateNamespace operation returned by the service.
     */
    UpdateNamespaceResult updateNamespace(UpdateNamespaceRequest updateNamespaceRequest);

    /**
     * <p>
     * Updates a partition.
     * </p>
     * 
     * @param updatePartitionRequest
     * @return Result of the UpdatePartition operation returned by the service.
     */
    UpdatePartitionResult updatePartition(UpdatePartitionRequest updatePartitionRequest);

    /**
     * <p>
     * Updates a metadata table in the Data Catalog.
     * </p>
     * 
     * @param updateTableRequest
     * @return Result of the UpdateTable operation returned by the service.
     */
    UpdateTableResult updateTable(UpdateTableRequest updateTableRequest);

    /**
     * <p>
     * Updates an existing user-defined function definition.
     * </p>
     * 
     * @param updateUserDefinedFunctionRequest
     * @return Result of the UpdateUserDefinedFunction operation returned by the service.
     */
    UpdateUserDefinedFunctionResult updateUserDefinedFunction(UpdateUserDefinedFunctionRequest updateUserDefinedFunctionRequest);

    /**
     * Shuts down this client object, releasing any resources that might be held open. Once a client has been
     * shutdown, it should not be used to make any more requests.
     */
    void shutdown();

    /**
     * Returns additional metadata for a previously executed successful request.
     *
     * @param request
     *        The originally executed request
     *
     * @return The response metadata for the specified request, or null if none is available.
     */
    ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request);

}
