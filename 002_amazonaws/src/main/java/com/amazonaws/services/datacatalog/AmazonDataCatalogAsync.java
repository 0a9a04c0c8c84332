/*
 * Declares, for each operation of the synchronous catalog interface it extends, a pair of methods
 * that add an Async suffix and return a Future typed with the class the blocking method returns.
 * In the second overload, the AsyncHandler is typed on the same request and result classes, so the
 * compiler rejects a handler written for another operation. Because the interface extends
 * AmazonDataCatalog, an implementing class must provide the blocking methods as well.
 * AbstractAmazonDataCatalog implements only the blocking interface and supplies none of these. No
 * default methods are declared, so each needs a body in the implementing class.
 */
package com.amazonaws.services.datacatalog;

import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.datacatalog.model.*;

import java.util.concurrent.Future;

/**
 * Asynchronous form of {@link AmazonDataCatalog}: each operation returns a Future, and the second
 * form also calls the handler when the call ends.
 */
public interface AmazonDataCatalogAsync extends AmazonDataCatalog {

    /**
     * By the java.util.concurrent contract, Future.get blocks until the call completes and wraps
     * any failure of the call in an ExecutionException rather than throwing it directly.
     */
    Future<BatchCreatePartitionsResult> batchCreatePartitionsAsync(BatchCreatePartitionsRequest request);

    /**
     * The handler gets onSuccess with this same request object and the result, or onError with the
     * exception; a Future is still returned, so a caller may both register a handler and wait on
     * the Future.
     */
    Future<BatchCreatePartitionsResult> batchCreatePartitionsAsync(BatchCreatePartitionsRequest request, AsyncHandler<BatchCreatePartitionsRequest, BatchCreatePartitionsResult> asyncHandler);

    /**
     * The Future's type matches the return type of the blocking batchDeleteConnection, so code
     * moving from the blocking call to this one keeps handling the same result class.
     */
    Future<BatchDeleteConnectionResult> batchDeleteConnectionAsync(BatchDeleteConnectionRequest request);

    /**
     * The handler's type arguments fix it to BatchDeleteConnectionRequest and
     * BatchDeleteConnectionResult; a handler written for any other operation does not compile
     * here.
     */
    Future<BatchDeleteConnectionResult> batchDeleteConnectionAsync(BatchDeleteConnectionRequest request, AsyncHandler<BatchDeleteConnectionRequest, BatchDeleteConnectionResult> asyncHandler);

    /**
     * Both overloads of an operation are abstract and neither is declared in terms of the other,
     * so an implementing class must write each one.
     */
    Future<BatchDeletePartitionsResult> batchDeletePartitionsAsync(BatchDeletePartitionsRequest request);

    Future<BatchDeletePartitionsResult> batchDeletePartitionsAsync(BatchDeletePartitionsRequest request, AsyncHandler<BatchDeletePartitionsRequest, BatchDeletePartitionsResult> asyncHandler);

    /**
     * Future.get with a timeout throws TimeoutException if the call has not finished; by the
     * Future contract that does not cancel the call, which may still complete later.
     */
    Future<BatchDeleteTableVersionResult> batchDeleteTableVersionAsync(BatchDeleteTableVersionRequest request);

    Future<BatchDeleteTableVersionResult> batchDeleteTableVersionAsync(BatchDeleteTableVersionRequest request, AsyncHandler<BatchDeleteTableVersionRequest, BatchDeleteTableVersionResult> asyncHandler);

    /**
     * Future.get also throws InterruptedException if the waiting thread is interrupted, so a
     * caller blocking on this Future must handle interruption as well as ExecutionException.
     */
    Future<BatchDeleteTablesResult> batchDeleteTablesAsync(BatchDeleteTablesRequest request);

    Future<BatchDeleteTablesResult> batchDeleteTablesAsync(BatchDeleteTablesRequest request, AsyncHandler<BatchDeleteTablesRequest, BatchDeleteTablesResult> asyncHandler);

    /**
     * Future.cancel only requests cancellation; whether the remote operation is stopped depends on
     * the implementation behind the returned Future.
     */
    Future<BatchGetPartitionsResult> batchGetPartitionsAsync(BatchGetPartitionsRequest request);

    Future<BatchGetPartitionsResult> batchGetPartitionsAsync(BatchGetPartitionsRequest request, AsyncHandler<BatchGetPartitionsRequest, BatchGetPartitionsResult> asyncHandler);

    /**
     * Nothing in these signatures orders separate calls, so a caller that creates a connection and
     * then uses it must wait on this Future before starting the dependent call.
     */
    Future<CreateConnectionResult> createConnectionAsync(CreateConnectionRequest request);

    Future<CreateConnectionResult> createConnectionAsync(CreateConnectionRequest request, AsyncHandler<CreateConnectionRequest, CreateConnectionResult> asyncHandler);

    /**
     * createDatabaseAsync and a later createTableAsync in that database are independent Futures;
     * the table call should start only after this Future reports success.
     */
    Future<CreateDatabaseResult> createDatabaseAsync(CreateDatabaseRequest request);

    Future<CreateDatabaseResult> createDatabaseAsync(CreateDatabaseRequest request, AsyncHandler<CreateDatabaseRequest, CreateDatabaseResult> asyncHandler);

    Future<CreateFunctionResult> createFunctionAsync(CreateFunctionRequest request);

    Future<CreateFunctionResult> createFunctionAsync(CreateFunctionRequest request, AsyncHandler<CreateFunctionRequest, CreateFunctionResult> asyncHandler);

    /**
     * Like every method here, this one declares no checked exception, so failures surface only
     * through the Future or the handler's onError.
     */
    Future<CreateGrantResult> createGrantAsync(CreateGrantRequest request);

    Future<CreateGrantResult> createGrantAsync(CreateGrantRequest request, AsyncHandler<CreateGrantRequest, CreateGrantResult> asyncHandler);

    Future<CreateNamespaceResult> createNamespaceAsync(CreateNamespaceRequest request);

    Future<CreateNamespaceResult> createNamespaceAsync(CreateNamespaceRequest request, AsyncHandler<CreateNamespaceRequest, CreateNamespaceResult> asyncHandler);

    /**
     * createPartitionAsync and createPartitionsAsync are separate methods with separate Futures;
     * issuing both gives no ordering between them.
     */
    Future<CreatePartitionResult> createPartitionAsync(CreatePartitionRequest request);

    Future<CreatePartitionResult> createPartitionAsync(CreatePartitionRequest request, AsyncHandler<CreatePartitionRequest, CreatePartitionResult> asyncHandler);

    /**
     * One Future covers the whole createPartitions call, so the caller reads the outcome for all
     * the partitions in the request from a single result object.
     */
    Future<CreatePartitionsResult> createPartitionsAsync(CreatePartitionsRequest request);

    Future<CreatePartitionsResult> createPartitionsAsync(CreatePartitionsRequest request, AsyncHandler<CreatePartitionsRequest, CreatePartitionsResult> asyncHandler);

    Future<CreatePrivilegesResult> createPrivilegesAsync(CreatePrivilegesRequest request);

    Future<CreatePrivilegesResult> createPrivilegesAsync(CreatePrivilegesRequest request, AsyncHandler<CreatePrivilegesRequest, CreatePrivilegesResult> asyncHandler);

    Future<CreateRoleResult> createRoleAsync(CreateRoleRequest request);

    Future<CreateRoleResult> createRoleAsync(CreateRoleRequest request, AsyncHandler<CreateRoleRequest, CreateRoleResult> asyncHandler);

    /**
     * The Future completes with a CreateTableResult, the same class createTable returns, so
     * existing result handling can be reused after get returns.
     */
    Future<CreateTableResult> createTableAsync(CreateTableRequest request);

    Future<CreateTableResult> createTableAsync(CreateTableRequest request, AsyncHandler<CreateTableRequest, CreateTableResult> asyncHandler);

    Future<CreateUserDefinedFunctionResult> createUserDefinedFunctionAsync(CreateUserDefinedFunctionRequest request);

    Future<CreateUserDefinedFunctionResult> createUserDefinedFunctionAsync(CreateUserDefinedFunctionRequest request, AsyncHandler<CreateUserDefinedFunctionRequest, CreateUserDefinedFunctionResult> asyncHandler);

    /**
     * Column statistics keep their table and partition split here, with separate get, update and
     * delete methods in async form for each.
     */
    Future<DeleteColumnStatisticsForPartitionResult> deleteColumnStatisticsForPartitionAsync(DeleteColumnStatisticsForPartitionRequest request);

    Future<DeleteColumnStatisticsForPartitionResult> deleteColumnStatisticsForPartitionAsync(DeleteColumnStatisticsForPartitionRequest request, AsyncHandler<DeleteColumnStatisticsForPartitionRequest, DeleteColumnStatisticsForPartitionResult> asyncHandler);

    /**
     * An implementing class that supports only some column-statistics operations still needs a
     * body for this method, as the interface gives no default.
     */
    Future<DeleteColumnStatisticsForTableResult> deleteColumnStatisticsForTableAsync(DeleteColumnStatisticsForTableRequest request);

    Future<DeleteColumnStatisticsForTableResult> deleteColumnStatisticsForTableAsync(DeleteColumnStatisticsForTableRequest request, AsyncHandler<DeleteColumnStatisticsForTableRequest, DeleteColumnStatisticsForTableResult> asyncHandler);

    Future<DeleteConnectionResult> deleteConnectionAsync(DeleteConnectionRequest request);

    Future<DeleteConnectionResult> deleteConnectionAsync(DeleteConnectionRequest request, AsyncHandler<DeleteConnectionRequest, DeleteConnectionResult> asyncHandler);

    /**
     * Policy delete, get and put are independent async calls; issuing a put and a delete together
     * gives no guaranteed final state unless the caller waits on one Future before starting the
     * other.
     */
    Future<DeleteDataCatalogResourcePolicyResult> deleteDataCatalogResourcePolicyAsync(DeleteDataCatalogResourcePolicyRequest request);

    Future<DeleteDataCatalogResourcePolicyResult> deleteDataCatalogResourcePolicyAsync(DeleteDataCatalogResourcePolicyRequest request, AsyncHandler<DeleteDataCatalogResourcePolicyRequest, DeleteDataCatalogResourcePolicyResult> asyncHandler);

    /**
     * A caller that deletes a database and then reads or recreates it asynchronously must wait on
     * this Future first, because the interface ties no order between calls.
     */
    Future<DeleteDatabaseResult> deleteDatabaseAsync(DeleteDatabaseRequest request);

    Future<DeleteDatabaseResult> deleteDatabaseAsync(DeleteDatabaseRequest request, AsyncHandler<DeleteDatabaseRequest, DeleteDatabaseResult> asyncHandler);

    Future<DeleteFunctionResult> deleteFunctionAsync(DeleteFunctionRequest request);

    Future<DeleteFunctionResult> deleteFunctionAsync(DeleteFunctionRequest request, AsyncHandler<DeleteFunctionRequest, DeleteFunctionResult> asyncHandler);

    Future<DeleteGrantResult> deleteGrantAsync(DeleteGrantRequest request);

    Future<DeleteGrantResult> deleteGrantAsync(DeleteGrantRequest request, AsyncHandler<DeleteGrantRequest, DeleteGrantResult> asyncHandler);

    Future<DeleteNamespaceResult> deleteNamespaceAsync(DeleteNamespaceRequest request);

    Future<DeleteNamespaceResult> deleteNamespaceAsync(DeleteNamespaceRequest request, AsyncHandler<DeleteNamespaceRequest, DeleteNamespaceResult> asyncHandler);

    /**
     * deletePartitionAsync and deletePartitionsAsync return different result classes, so their
     * Futures cannot be collected under one element type without widening it.
     */
    Future<DeletePartitionResult> deletePartitionAsync(DeletePartitionRequest request);

    Future<DeletePartitionResult> deletePartitionAsync(DeletePartitionRequest request, AsyncHandler<DeletePartitionRequest, DeletePartitionResult> asyncHandler);

    Future<DeletePartitionsResult> deletePartitionsAsync(DeletePartitionsRequest request);

    Future<DeletePartitionsResult> deletePartitionsAsync(DeletePartitionsRequest request, AsyncHandler<DeletePartitionsRequest, DeletePartitionsResult> asyncHandler);

    Future<DeletePrivilegesResult> deletePrivilegesAsync(DeletePrivilegesRequest request);

    Future<DeletePrivilegesResult> deletePrivilegesAsync(DeletePrivilegesRequest request, AsyncHandler<DeletePrivilegesRequest, DeletePrivilegesResult> asyncHandler);

    Future<DeleteRoleResult> deleteRoleAsync(DeleteRoleRequest request);

    Future<DeleteRoleResult> deleteRoleAsync(DeleteRoleRequest request, AsyncHandler<DeleteRoleRequest, DeleteRoleResult> asyncHandler);

    /**
     * A table deletion and later reads of that table are separate Futures; their relative
     * completion order is not fixed by anything declared here.
     */
    Future<DeleteTableResult> deleteTableAsync(DeleteTableRequest request);

    Future<DeleteTableResult> deleteTableAsync(DeleteTableRequest request, AsyncHandler<DeleteTableRequest, DeleteTableResult> asyncHandler);

    Future<DeleteTableVersionResult> deleteTableVersionAsync(DeleteTableVersionRequest request);

    Future<DeleteTableVersionResult> deleteTableVersionAsync(DeleteTableVersionRequest request, AsyncHandler<DeleteTableVersionRequest, DeleteTableVersionResult> asyncHandler);

    Future<DeleteUserDefinedFunctionResult> deleteUserDefinedFunctionAsync(DeleteUserDefinedFunctionRequest request);

    Future<DeleteUserDefinedFunctionResult> deleteUserDefinedFunctionAsync(DeleteUserDefinedFunctionRequest request, AsyncHandler<DeleteUserDefinedFunctionRequest, DeleteUserDefinedFunctionResult> asyncHandler);

    /**
     * The request is passed unchanged to the handler's onSuccess, so a handler shared across
     * several DDL calls can tell them apart by the request it receives.
     */
    Future<ExecuteDdlStatementResult> executeDdlStatementAsync(ExecuteDdlStatementRequest request);

    Future<ExecuteDdlStatementResult> executeDdlStatementAsync(ExecuteDdlStatementRequest request, AsyncHandler<ExecuteDdlStatementRequest, ExecuteDdlStatementResult> asyncHandler);

    /**
     * The first overload leaves waiting to the caller; polling isDone on the Future avoids
     * blocking when the caller has other work.
     */
    Future<FindObjectsResult> findObjectsAsync(FindObjectsRequest request);

    Future<FindObjectsResult> findObjectsAsync(FindObjectsRequest request, AsyncHandler<FindObjectsRequest, FindObjectsResult> asyncHandler);

    /**
     * Polling import progress means calling this repeatedly, each call returning its own Future;
     * nothing here links it to the Future from importCatalogToGlueAsync.
     */
    Future<GetCatalogImportStatusResult> getCatalogImportStatusAsync(GetCatalogImportStatusRequest request);

    Future<GetCatalogImportStatusResult> getCatalogImportStatusAsync(GetCatalogImportStatusRequest request, AsyncHandler<GetCatalogImportStatusRequest, GetCatalogImportStatusResult> asyncHandler);

    Future<GetColumnStatisticsForPartitionResult> getColumnStatisticsForPartitionAsync(GetColumnStatisticsForPartitionRequest request);

    Future<GetColumnStatisticsForPartitionResult> getColumnStatisticsForPartitionAsync(GetColumnStatisticsForPartitionRequest request, AsyncHandler<GetColumnStatisticsForPartitionRequest, GetColumnStatisticsForPartitionResult> asyncHandler);

    Future<GetColumnStatisticsForTableResult> getColumnStatisticsForTableAsync(GetColumnStatisticsForTableRequest request);

    Future<GetColumnStatisticsForTableResult> getColumnStatisticsForTableAsync(GetColumnStatisticsForTableRequest request, AsyncHandler<GetColumnStatisticsForTableRequest, GetColumnStatisticsForTableResult> asyncHandler);

    /**
     * getConnectionAsync and getConnectionsAsync are separate methods, and each Future completes
     * with its own result class.
     */
    Future<GetConnectionResult> getConnectionAsync(GetConnectionRequest request);

    Future<GetConnectionResult> getConnectionAsync(GetConnectionRequest request, AsyncHandler<GetConnectionRequest, GetConnectionResult> asyncHandler);

    Future<GetConnectionsResult> getConnectionsAsync(GetConnectionsRequest request);

    Future<GetConnectionsResult> getConnectionsAsync(GetConnectionsRequest request, AsyncHandler<GetConnectionsRequest, GetConnectionsResult> asyncHandler);

    Future<GetDataCatalogResourcePolicyResult> getDataCatalogResourcePolicyAsync(GetDataCatalogResourcePolicyRequest request);

    Future<GetDataCatalogResourcePolicyResult> getDataCatalogResourcePolicyAsync(GetDataCatalogResourcePolicyRequest request, AsyncHandler<GetDataCatalogResourcePolicyRequest, GetDataCatalogResourcePolicyResult> asyncHandler);

    Future<GetDataCatalogSecurityConfigurationResult> getDataCatalogSecurityConfigurationAsync(GetDataCatalogSecurityConfigurationRequest request);

    Future<GetDataCatalogSecurityConfigurationResult> getDataCatalogSecurityConfigurationAsync(GetDataCatalogSecurityConfigurationRequest request, AsyncHandler<GetDataCatalogSecurityConfigurationRequest, GetDataCatalogSecurityConfigurationResult> asyncHandler);

    /**
     * A handler typed for GetDatabaseRequest and GetDatabaseResult fits only this method, not
     * getDatabasesAsync, whose type arguments differ.
     */
    Future<GetDatabaseResult> getDatabaseAsync(GetDatabaseRequest request);

    Future<GetDatabaseResult> getDatabaseAsync(GetDatabaseRequest request, AsyncHandler<GetDatabaseRequest, GetDatabaseResult> asyncHandler);

    Future<GetDatabasesResult> getDatabasesAsync(GetDatabasesRequest request);

    Future<GetDatabasesResult> getDatabasesAsync(GetDatabasesRequest request, AsyncHandler<GetDatabasesRequest, GetDatabasesResult> asyncHandler);

    Future<GetFunctionResult> getFunctionAsync(GetFunctionRequest request);

    Future<GetFunctionResult> getFunctionAsync(GetFunctionRequest request, AsyncHandler<GetFunctionRequest, GetFunctionResult> asyncHandler);

    Future<GetFunctionsResult> getFunctionsAsync(GetFunctionsRequest request);

    Future<GetFunctionsResult> getFunctionsAsync(GetFunctionsRequest request, AsyncHandler<GetFunctionsRequest, GetFunctionsResult> asyncHandler);

    Future<GetGrantsResult> getGrantsAsync(GetGrantsRequest request);

    Future<GetGrantsResult> getGrantsAsync(GetGrantsRequest request, AsyncHandler<GetGrantsRequest, GetGrantsResult> asyncHandler);

    Future<GetNamespaceResult> getNamespaceAsync(GetNamespaceRequest request);

    Future<GetNamespaceResult> getNamespaceAsync(GetNamespaceRequest request, AsyncHandler<GetNamespaceRequest, GetNamespaceResult> asyncHandler);

    Future<GetNamespacesResult> getNamespacesAsync(GetNamespacesRequest request);

    Future<GetNamespacesResult> getNamespacesAsync(GetNamespacesRequest request, AsyncHandler<GetNamespacesRequest, GetNamespacesResult> asyncHandler);

    /**
     * The single-partition and plural partition getters each have two overloads here, four methods
     * in all to implement for partition reads.
     */
    Future<GetPartitionResult> getPartitionAsync(GetPartitionRequest request);

    Future<GetPartitionResult> getPartitionAsync(GetPartitionRequest request, AsyncHandler<GetPartitionRequest, GetPartitionResult> asyncHandler);

    /**
     * Each call returns one Future for one response; a caller reading a long listing issues a new
     * call per request and waits on each Future in turn.
     */
    Future<GetPartitionsResult> getPartitionsAsync(GetPartitionsRequest request);

    Future<GetPartitionsResult> getPartitionsAsync(GetPartitionsRequest request, AsyncHandler<GetPartitionsRequest, GetPartitionsResult> asyncHandler);

    Future<GetPrincipalPrivilegeSetResult> getPrincipalPrivilegeSetAsync(GetPrincipalPrivilegeSetRequest request);

    Future<GetPrincipalPrivilegeSetResult> getPrincipalPrivilegeSetAsync(GetPrincipalPrivilegeSetRequest request, AsyncHandler<GetPrincipalPrivilegeSetRequest, GetPrincipalPrivilegeSetResult> asyncHandler);

    Future<GetPrincipalsInRoleResult> getPrincipalsInRoleAsync(GetPrincipalsInRoleRequest request);

    Future<GetPrincipalsInRoleResult> getPrincipalsInRoleAsync(GetPrincipalsInRoleRequest request, AsyncHandler<GetPrincipalsInRoleRequest, GetPrincipalsInRoleResult> asyncHandler);

    Future<GetPrivilegesResult> getPrivilegesAsync(GetPrivilegesRequest request);

    Future<GetPrivilegesResult> getPrivilegesAsync(GetPrivilegesRequest request, AsyncHandler<GetPrivilegesRequest, GetPrivilegesResult> asyncHandler);

    Future<GetResourceCountResult> getResourceCountAsync(GetResourceCountRequest request);

    Future<GetResourceCountResult> getResourceCountAsync(GetResourceCountRequest request, AsyncHandler<GetResourceCountRequest, GetResourceCountResult> asyncHandler);

    Future<GetRolesResult> getRolesAsync(GetRolesRequest request);

    Future<GetRolesResult> getRolesAsync(GetRolesRequest request, AsyncHandler<GetRolesRequest, GetRolesResult> asyncHandler);

    /**
     * When a handler is given, its onError receives the same failure the Future reports, so a
     * caller using both should handle the error in only one place.
     */
    Future<GetTableResult> getTableAsync(GetTableRequest request);

    Future<GetTableResult> getTableAsync(GetTableRequest request, AsyncHandler<GetTableRequest, GetTableResult> asyncHandler);

    Future<GetTableVersionResult> getTableVersionAsync(GetTableVersionRequest request);

    Future<GetTableVersionResult> getTableVersionAsync(GetTableVersionRequest request, AsyncHandler<GetTableVersionRequest, GetTableVersionResult> asyncHandler);

    Future<GetTableVersionsResult> getTableVersionsAsync(GetTableVersionsRequest request);

    Future<GetTableVersionsResult> getTableVersionsAsync(GetTableVersionsRequest request, AsyncHandler<GetTableVersionsRequest, GetTableVersionsResult> asyncHandler);

    /**
     * getTablesAsync and getTableVersionsAsync produce different result classes even though both
     * return collections of table data.
     */
    Future<GetTablesResult> getTablesAsync(GetTablesRequest request);

    Future<GetTablesResult> getTablesAsync(GetTablesRequest request, AsyncHandler<GetTablesRequest, GetTablesResult> asyncHandler);

    Future<GetTagPropagationStatusResult> getTagPropagationStatusAsync(GetTagPropagationStatusRequest request);

    Future<GetTagPropagationStatusResult> getTagPropagationStatusAsync(GetTagPropagationStatusRequest request, AsyncHandler<GetTagPropagationStatusRequest, GetTagPropagationStatusResult> asyncHandler);

    Future<GetUserDefinedFunctionResult> getUserDefinedFunctionAsync(GetUserDefinedFunctionRequest request);

    Future<GetUserDefinedFunctionResult> getUserDefinedFunctionAsync(GetUserDefinedFunctionRequest request, AsyncHandler<GetUserDefinedFunctionRequest, GetUserDefinedFunctionResult> asyncHandler);

    Future<GetUserDefinedFunctionsResult> getUserDefinedFunctionsAsync(GetUserDefinedFunctionsRequest request);

    Future<GetUserDefinedFunctionsResult> getUserDefinedFunctionsAsync(GetUserDefinedFunctionsRequest request, AsyncHandler<GetUserDefinedFunctionsRequest, GetUserDefinedFunctionsResult> asyncHandler);

    /**
     * The Future completes once this call returns its result; progress of the import afterwards is
     * read through getCatalogImportStatusAsync.
     */
    Future<ImportCatalogToGlueResult> importCatalogToGlueAsync(ImportCatalogToGlueRequest request);

    Future<ImportCatalogToGlueResult> importCatalogToGlueAsync(ImportCatalogToGlueRequest request, AsyncHandler<ImportCatalogToGlueRequest, ImportCatalogToGlueResult> asyncHandler);

    /**
     * Policy writes run asynchronously, so a read started before this Future completes may not
     * observe the new policy.
     */
    Future<PutDataCatalogResourcePolicyResult> putDataCatalogResourcePolicyAsync(PutDataCatalogResourcePolicyRequest request);

    Future<PutDataCatalogResourcePolicyResult> putDataCatalogResourcePolicyAsync(PutDataCatalogResourcePolicyRequest request, AsyncHandler<PutDataCatalogResourcePolicyRequest, PutDataCatalogResourcePolicyResult> asyncHandler);

    Future<PutDataCatalogSecurityConfigurationResult> putDataCatalogSecurityConfigurationAsync(PutDataCatalogSecurityConfigurationRequest request);

    Future<PutDataCatalogSecurityConfigurationResult> putDataCatalogSecurityConfigurationAsync(PutDataCatalogSecurityConfigurationRequest request, AsyncHandler<PutDataCatalogSecurityConfigurationRequest, PutDataCatalogSecurityConfigurationResult> asyncHandler);

    /**
     * Tagging and untagging are separate async calls; issuing both for one database without
     * waiting leaves their relative order unfixed.
     */
    Future<TagDatabaseResult> tagDatabaseAsync(TagDatabaseRequest request);

    Future<TagDatabaseResult> tagDatabaseAsync(TagDatabaseRequest request, AsyncHandler<TagDatabaseRequest, TagDatabaseResult> asyncHandler);

    Future<UntagDatabaseResult> untagDatabaseAsync(UntagDatabaseRequest request);

    Future<UntagDatabaseResult> untagDatabaseAsync(UntagDatabaseRequest request, AsyncHandler<UntagDatabaseRequest, UntagDatabaseResult> asyncHandler);

    /**
     * Partition-level and table-level statistics updates are distinct methods with distinct result
     * classes, so one handler type cannot serve both.
     */
    Future<UpdateColumnStatisticsForPartitionResult> updateColumnStatisticsForPartitionAsync(UpdateColumnStatisticsForPartitionRequest request);

    Future<UpdateColumnStatisticsForPartitionResult> updateColumnStatisticsForPartitionAsync(UpdateColumnStatisticsForPartitionRequest request, AsyncHandler<UpdateColumnStatisticsForPartitionRequest, UpdateColumnStatisticsForPartitionResult> asyncHandler);

    Future<UpdateColumnStatisticsForTableResult> updateColumnStatisticsForTableAsync(UpdateColumnStatisticsForTableRequest request);

    Future<UpdateColumnStatisticsForTableResult> updateColumnStatisticsForTableAsync(UpdateColumnStatisticsForTableRequest request, AsyncHandler<UpdateColumnStatisticsForTableRequest, UpdateColumnStatisticsForTableResult> asyncHandler);

    /**
     * The update is only known to have finished once this Future completes or the handler is
     * called, so dependent reads should start after that.
     */
    Future<UpdateConnectionResult> updateConnectionAsync(UpdateConnectionRequest request);

    Future<UpdateConnectionResult> updateConnectionAsync(UpdateConnectionRequest request, AsyncHandler<UpdateConnectionRequest, UpdateConnectionResult> asyncHandler);

    Future<UpdateDatabaseResult> updateDatabaseAsync(UpdateDatabaseRequest request);

    Future<UpdateDatabaseResult> updateDatabaseAsync(UpdateDatabaseRequest request, AsyncHandler<UpdateDatabaseRequest, UpdateDatabaseResult> asyncHandler);

    Future<UpdateFunctionResult> updateFunctionAsync(UpdateFunctionRequest request);

    Future<UpdateFunctionResult> updateFunctionAsync(UpdateFunctionRequest request, AsyncHandler<UpdateFunctionRequest, UpdateFunctionResult> asyncHandler);

    Future<UpdateNamespaceResult> updateNamespaceAsync(UpdateNamespaceRequest request);

    Future<UpdateNamespaceResult> updateNamespaceAsync(UpdateNamespaceRequest request, AsyncHandler<UpdateNamespaceRequest, UpdateNamespaceResult> asyncHandler);

    /**
     * updatePartitionAsync and createPartitionAsync are independent; a caller updating a partition
     * it has just created should wait on the creation's Future first.
     */
    Future<UpdatePartitionResult> updatePartitionAsync(UpdatePartitionRequest request);

    Future<UpdatePartitionResult> updatePartitionAsync(UpdatePartitionRequest request, AsyncHandler<UpdatePartitionRequest, UpdatePartitionResult> asyncHandler);

    /**
     * Each updateTable call yields its own Future; two concurrent updates of one table have no
     * order fixed by this interface.
     */
    Future<UpdateTableResult> updateTableAsync(UpdateTableRequest request);

    Future<UpdateTableResult> updateTableAsync(UpdateTableRequest request, AsyncHandler<UpdateTableRequest, UpdateTableResult> asyncHandler);

    /**
     * The handler overload is declared alongside the plain one, so a class that implements this
     * interface needs bodies for both, here as for every other operation.
     */
    Future<UpdateUserDefinedFunctionResult> updateUserDefinedFunctionAsync(UpdateUserDefinedFunctionRequest request);

    Future<UpdateUserDefinedFunctionResult> updateUserDefinedFunctionAsync(UpdateUserDefinedFunctionRequest request, AsyncHandler<UpdateUserDefinedFunctionRequest, UpdateUserDefinedFunctionResult> asyncHandler);
}
