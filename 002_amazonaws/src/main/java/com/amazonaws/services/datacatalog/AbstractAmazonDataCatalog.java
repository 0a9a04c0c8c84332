/*
 * Gives every operation of the synchronous catalog interface, and its client-setup methods, a body
 * that throws an UnsupportedOperationException without reading its argument. The class holds no
 * fields, so there is no shared state and no required call order. A subclass becomes a complete
 * implementation by extending it and overriding only the subset it serves. Callers of any method
 * the subclass leaves alone compile normally and fail only at call time. Endpoint, region,
 * shutdown and cached-metadata calls follow the same rule, so even configuring or closing an
 * instance fails unless the subclass overrides them.
 */
package com.amazonaws.services.datacatalog;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.regions.Region;
import com.amazonaws.services.datacatalog.model.*;

/**
 * Adapter base for the catalog client: every method throws UnsupportedOperationException, so a
 * subclass overrides only the operations it supports.
 */
public class AbstractAmazonDataCatalog implements AmazonDataCatalog {

    /**
     * The constructor is protected, so only subclasses and classes in this package can create an
     * instance; it sets nothing because the class has no state.
     */
    protected AbstractAmazonDataCatalog() {
    }

    /**
     * Setting the endpoint throws here too, so a subclass configured through setEndpoint must
     * override it, or setup fails before any catalog call is made.
     */
    @Override
    public void setEndpoint(String endpoint) {
        // The no-argument constructor leaves the message null, so a caller's log shows only the
        // exception type and the stack frame naming the method that was called.
        throw new UnsupportedOperationException();
    }

    /**
     * The region, null included, is ignored and the call throws; overriding setEndpoint does not
     * override this method, and the reverse is also true.
     */
    @Override
    public void setRegion(Region region) {
        throw new UnsupportedOperationException();
    }

    /**
     * The request is never read, so a null request gives the same UnsupportedOperationException
     * rather than a NullPointerException; this holds for every method in the class.
     */
    @Override
    public BatchCreatePartitionsResult batchCreatePartitions(BatchCreatePartitionsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BatchDeleteConnectionResult batchDeleteConnection(BatchDeleteConnectionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BatchDeletePartitionsResult batchDeletePartitions(BatchDeletePartitionsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BatchDeleteTableVersionResult batchDeleteTableVersion(BatchDeleteTableVersionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BatchDeleteTablesResult batchDeleteTables(BatchDeleteTablesRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BatchGetPartitionsResult batchGetPartitions(BatchGetPartitionsRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Connection operations (create, delete, batch delete, get, list, update) are separate
     * overrides, so a subclass that supports connections must override each one its callers use.
     */
    @Override
    public CreateConnectionResult createConnection(CreateConnectionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreateDatabaseResult createDatabase(CreateDatabaseRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreateFunctionResult createFunction(CreateFunctionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreateGrantResult createGrant(CreateGrantRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreateNamespaceResult createNamespace(CreateNamespaceRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Overriding createPartition does not cover createPartitions or batchCreatePartitions; each
     * partition-writing method keeps throwing on its own until it is overridden.
     */
    @Override
    public CreatePartitionResult createPartition(CreatePartitionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreatePartitionsResult createPartitions(CreatePartitionsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreatePrivilegesResult createPrivileges(CreatePrivilegesRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreateRoleResult createRole(CreateRoleRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreateTableResult createTable(CreateTableRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreateUserDefinedFunctionResult createUserDefinedFunction(CreateUserDefinedFunctionRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Column statistics have table and partition forms with separate get, update and delete
     * methods, so full support takes six overrides.
     */
    @Override
    public DeleteColumnStatisticsForPartitionResult deleteColumnStatisticsForPartition(DeleteColumnStatisticsForPartitionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteColumnStatisticsForTableResult deleteColumnStatisticsForTable(DeleteColumnStatisticsForTableRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteConnectionResult deleteConnection(DeleteConnectionRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Resource policy get, put and delete are independent overrides, so a subclass can support
     * reading the policy while writes still throw.
     */
    @Override
    public DeleteDataCatalogResourcePolicyResult deleteDataCatalogResourcePolicy(DeleteDataCatalogResourcePolicyRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteDatabaseResult deleteDatabase(DeleteDatabaseRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteFunctionResult deleteFunction(DeleteFunctionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteGrantResult deleteGrant(DeleteGrantRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteNamespaceResult deleteNamespace(DeleteNamespaceRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeletePartitionResult deletePartition(DeletePartitionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeletePartitionsResult deletePartitions(DeletePartitionsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeletePrivilegesResult deletePrivileges(DeletePrivilegesRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteRoleResult deleteRole(DeleteRoleRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteTableResult deleteTable(DeleteTableRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteTableVersionResult deleteTableVersion(DeleteTableVersionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeleteUserDefinedFunctionResult deleteUserDefinedFunction(DeleteUserDefinedFunctionRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Nothing here parses or checks the statement in the request; the exception is thrown before
     * the request is touched.
     */
    @Override
    public ExecuteDdlStatementResult executeDdlStatement(ExecuteDdlStatementRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FindObjectsResult findObjects(FindObjectsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetCatalogImportStatusResult getCatalogImportStatus(GetCatalogImportStatusRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetColumnStatisticsForPartitionResult getColumnStatisticsForPartition(GetColumnStatisticsForPartitionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetColumnStatisticsForTableResult getColumnStatisticsForTable(GetColumnStatisticsForTableRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetConnectionResult getConnection(GetConnectionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetConnectionsResult getConnections(GetConnectionsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetDataCatalogResourcePolicyResult getDataCatalogResourcePolicy(GetDataCatalogResourcePolicyRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetDataCatalogSecurityConfigurationResult getDataCatalogSecurityConfiguration(GetDataCatalogSecurityConfigurationRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Single-item getters and their plural forms, such as getDatabase and getDatabases, are
     * distinct methods, so each must be overridden separately.
     */
    @Override
    public GetDatabaseResult getDatabase(GetDatabaseRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetDatabasesResult getDatabases(GetDatabasesRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetFunctionResult getFunction(GetFunctionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetFunctionsResult getFunctions(GetFunctionsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetGrantsResult getGrants(GetGrantsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetNamespaceResult getNamespace(GetNamespaceRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetNamespacesResult getNamespaces(GetNamespacesRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetPartitionResult getPartition(GetPartitionRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Overriding getPartition or batchGetPartitions leaves this method throwing; a caller that
     * lists partitions needs this override in particular.
     */
    @Override
    public GetPartitionsResult getPartitions(GetPartitionsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetPrincipalPrivilegeSetResult getPrincipalPrivilegeSet(GetPrincipalPrivilegeSetRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetPrincipalsInRoleResult getPrincipalsInRole(GetPrincipalsInRoleRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetPrivilegesResult getPrivileges(GetPrivilegesRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetResourceCountResult getResourceCount(GetResourceCountRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetRolesResult getRoles(GetRolesRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * getTable, getTables, getTableVersion and getTableVersions each throw independently, so
     * support for table versions is not implied by support for tables.
     */
    @Override
    public GetTableResult getTable(GetTableRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetTableVersionResult getTableVersion(GetTableVersionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetTableVersionsResult getTableVersions(GetTableVersionsRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetTablesResult getTables(GetTablesRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetTagPropagationStatusResult getTagPropagationStatus(GetTagPropagationStatusRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetUserDefinedFunctionResult getUserDefinedFunction(GetUserDefinedFunctionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetUserDefinedFunctionsResult getUserDefinedFunctions(GetUserDefinedFunctionsRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * An import started through a subclass's override can only be polled if getCatalogImportStatus
     * is overridden as well, since that method also throws here.
     */
    @Override
    public ImportCatalogToGlueResult importCatalogToGlue(ImportCatalogToGlueRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PutDataCatalogResourcePolicyResult putDataCatalogResourcePolicy(PutDataCatalogResourcePolicyRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PutDataCatalogSecurityConfigurationResult putDataCatalogSecurityConfiguration(PutDataCatalogSecurityConfigurationRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Tagging and untagging are separate overrides, and getTagPropagationStatus keeps throwing
     * until it is overridden as well.
     */
    @Override
    public TagDatabaseResult tagDatabase(TagDatabaseRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UntagDatabaseResult untagDatabase(UntagDatabaseRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdateColumnStatisticsForPartitionResult updateColumnStatisticsForPartition(UpdateColumnStatisticsForPartitionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdateColumnStatisticsForTableResult updateColumnStatisticsForTable(UpdateColumnStatisticsForTableRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdateConnectionResult updateConnection(UpdateConnectionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdateDatabaseResult updateDatabase(UpdateDatabaseRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdateFunctionResult updateFunction(UpdateFunctionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdateNamespaceResult updateNamespace(UpdateNamespaceRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdatePartitionResult updatePartition(UpdatePartitionRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdateTableResult updateTable(UpdateTableRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UpdateUserDefinedFunctionResult updateUserDefinedFunction(UpdateUserDefinedFunctionRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * A caller that shuts the client down in a finally block gets this exception there unless the
     * subclass overrides shutdown, and in Java it then replaces any exception already propagating
     * from the try block.
     */
    @Override
    public void shutdown() {
        throw new UnsupportedOperationException();
    }

    /**
     * The method throws rather than returning null, so code that asks for response metadata after
     * a call cannot treat a null result as meaning nothing was cached.
     */
    @Override
    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        throw new UnsupportedOperationException();
    }
}
