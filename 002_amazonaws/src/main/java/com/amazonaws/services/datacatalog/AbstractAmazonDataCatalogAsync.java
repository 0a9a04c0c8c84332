/*
 * Gives every asynchronous data catalog operation declared here a default body, so a subclass
 * needs to override only the calls it actually serves. Each operation comes as a pair of methods.
 * The single-argument form passes its request, with a null AsyncHandler, to the two-argument form.
 * The two-argument form throws UnsupportedOperationException as soon as it is called. Because that
 * forwarding call is dynamically dispatched, a subclass that overrides just the two-argument form
 * makes both forms work. The class keeps no fields and shares no state, so the methods can be
 * called in any order and from any thread without setup.
 */
package com.amazonaws.services.datacatalog;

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

import java.util.concurrent.Future;

/**
 * Extends AbstractAmazonDataCatalog, so the synchronous side comes from that class, and adds the
 * Future-returning side of AmazonDataCatalogAsync. Every async method written below either
 * forwards to its own overload or throws, so a bare instance of this class reaches no service and
 * does no work until a subclass overrides something.
 */
public class AbstractAmazonDataCatalogAsync extends AbstractAmazonDataCatalog implements AmazonDataCatalogAsync {

    /**
     * A protected constructor means only subclasses and code in this package can create an
     * instance. The constructor does nothing itself, so a subclass adds no setup steps by calling
     * it.
     */
    protected AbstractAmazonDataCatalogAsync() {
    }

    /**
     * Takes no handler, so a caller using this form learns the outcome only through the returned
     * Future. The null below tells the overload that no callback is wanted.
     */
    @Override
    public Future<BatchCreatePartitionsResult> batchCreatePartitionsAsync(BatchCreatePartitionsRequest request) {
        // Dispatches through this, so an override of the two-argument batchCreatePartitionsAsync
        // in a subclass is picked up here with no change to this method.
        return batchCreatePartitionsAsync(request, null);
    }

    /**
     * Throws before any Future is built, so a caller gets the exception at call time rather than
     * from Future.get, and asyncHandler is never called.
     */
    @Override
    public Future<BatchCreatePartitionsResult> batchCreatePartitionsAsync(BatchCreatePartitionsRequest request,
                                                                          com.amazonaws.handlers.AsyncHandler<BatchCreatePartitionsRequest, BatchCreatePartitionsResult> asyncHandler) {
        // The request is not read before the throw, so a null or malformed
        // BatchCreatePartitionsRequest fails the same way as a valid one.
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * The handler-free entry point for batch connection deletes. It forwards with a null handler,
     * so its result depends wholly on whichever two-argument form the runtime class supplies.
     */
    @Override
    public Future<BatchDeleteConnectionResult> batchDeleteConnectionAsync(BatchDeleteConnectionRequest request) {
        return batchDeleteConnectionAsync(request, null);
    }

    /**
     * The default throws whatever the arguments are. A subclass must override this form to support
     * batch connection deletes through either overload.
     */
    @Override
    public Future<BatchDeleteConnectionResult> batchDeleteConnectionAsync(BatchDeleteConnectionRequest request,
                                                                          com.amazonaws.handlers.AsyncHandler<BatchDeleteConnectionRequest, BatchDeleteConnectionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the BatchDeletePartitionsRequest unchanged and adds no checks, so any validation
     * has to happen in an override of the two-argument form.
     */
    @Override
    public Future<BatchDeletePartitionsResult> batchDeletePartitionsAsync(BatchDeletePartitionsRequest request) {
        return batchDeletePartitionsAsync(request, null);
    }

    /**
     * No work is queued and no thread is used, so the throw is the whole cost of calling this
     * default.
     */
    @Override
    public Future<BatchDeletePartitionsResult> batchDeletePartitionsAsync(BatchDeletePartitionsRequest request,
                                                                          com.amazonaws.handlers.AsyncHandler<BatchDeletePartitionsRequest, BatchDeletePartitionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Passing null rather than a no-op handler keeps one code path: an override can test for a
     * null handler to know that no callback is expected.
     */
    @Override
    public Future<BatchDeleteTableVersionResult> batchDeleteTableVersionAsync(BatchDeleteTableVersionRequest request) {
        return batchDeleteTableVersionAsync(request, null);
    }

    /**
     * Since the throw is synchronous, code that wraps this call in a try block for
     * UnsupportedOperationException can fall back at once without waiting on a Future.
     */
    @Override
    public Future<BatchDeleteTableVersionResult> batchDeleteTableVersionAsync(BatchDeleteTableVersionRequest request,
                                                                              com.amazonaws.handlers.AsyncHandler<BatchDeleteTableVersionRequest, BatchDeleteTableVersionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards to the two-argument batchDeleteTablesAsync. With the default body below, this call
     * throws UnsupportedOperationException too.
     */
    @Override
    public Future<BatchDeleteTablesResult> batchDeleteTablesAsync(BatchDeleteTablesRequest request) {
        return batchDeleteTablesAsync(request, null);
    }

    /**
     * The exception carries no message, so a caller that logs it sees only the exception type, not
     * which operation was refused.
     */
    @Override
    public Future<BatchDeleteTablesResult> batchDeleteTablesAsync(BatchDeleteTablesRequest request,
                                                                  com.amazonaws.handlers.AsyncHandler<BatchDeleteTablesRequest, BatchDeleteTablesResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * A subclass that serves batch partition reads needs to override only the handler-taking form;
     * this method then returns that override's Future.
     */
    @Override
    public Future<BatchGetPartitionsResult> batchGetPartitionsAsync(BatchGetPartitionsRequest request) {
        return batchGetPartitionsAsync(request, null);
    }

    /**
     * The default ignores asyncHandler as well as the request, so a handler passed here gets no
     * onError callback.
     */
    @Override
    public Future<BatchGetPartitionsResult> batchGetPartitionsAsync(BatchGetPartitionsRequest request,
                                                                    com.amazonaws.handlers.AsyncHandler<BatchGetPartitionsRequest, BatchGetPartitionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Adds a null handler and delegates. The delegation is a normal virtual call, so overriding
     * this method directly is also possible but not required.
     */
    @Override
    public Future<CreateConnectionResult> createConnectionAsync(CreateConnectionRequest request) {
        return createConnectionAsync(request, null);
    }

    /**
     * Both createConnectionAsync forms end up here, which makes this the single point to override
     * for connection creation.
     */
    @Override
    public Future<CreateConnectionResult> createConnectionAsync(CreateConnectionRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<CreateConnectionRequest, CreateConnectionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Keeps the one-argument and two-argument contracts the same by sending both through one body,
     * so they cannot drift apart in behavior.
     */
    @Override
    public Future<CreateDatabaseResult> createDatabaseAsync(CreateDatabaseRequest request) {
        return createDatabaseAsync(request, null);
    }

    /**
     * Throws unconditionally. A caller that receives the exception knows the runtime class left
     * database creation at this default.
     */
    @Override
    public Future<CreateDatabaseResult> createDatabaseAsync(CreateDatabaseRequest request,
                                                            com.amazonaws.handlers.AsyncHandler<CreateDatabaseRequest, CreateDatabaseResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards createFunctionAsync with no callback. The returned Future, if an override supplies
     * one, is the caller's only way to get the CreateFunctionResult.
     */
    @Override
    public Future<CreateFunctionResult> createFunctionAsync(CreateFunctionRequest request) {
        return createFunctionAsync(request, null);
    }

    /**
     * Nothing is caught or wrapped here, so the UnsupportedOperationException reaches the caller
     * of either overload unchanged.
     */
    @Override
    public Future<CreateFunctionResult> createFunctionAsync(CreateFunctionRequest request,
                                                            com.amazonaws.handlers.AsyncHandler<CreateFunctionRequest, CreateFunctionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Gives grant creation the same forwarding shape as the other operations in this class, so
     * supporting it means overriding just one method.
     */
    @Override
    public Future<CreateGrantResult> createGrantAsync(CreateGrantRequest request) {
        return createGrantAsync(request, null);
    }

    /**
     * The default does not touch the request, so building a CreateGrantRequest has no side effects
     * when this body runs.
     */
    @Override
    public Future<CreateGrantResult> createGrantAsync(CreateGrantRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<CreateGrantRequest, CreateGrantResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards with null. If a subclass overrides only this one-argument form, the two-argument
     * form still throws for callers who pass a handler.
     */
    @Override
    public Future<CreateNamespaceResult> createNamespaceAsync(CreateNamespaceRequest request) {
        return createNamespaceAsync(request, null);
    }

    /**
     * Override target for namespace creation. Until it is overridden, both createNamespaceAsync
     * forms throw.
     */
    @Override
    public Future<CreateNamespaceResult> createNamespaceAsync(CreateNamespaceRequest request,
                                                              com.amazonaws.handlers.AsyncHandler<CreateNamespaceRequest, CreateNamespaceResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * The singular createPartitionAsync. It forwards to its own two-argument form, not to
     * createPartitionsAsync below, so overriding one does not cover the other.
     */
    @Override
    public Future<CreatePartitionResult> createPartitionAsync(CreatePartitionRequest request) {
        return createPartitionAsync(request, null);
    }

    /**
     * Throws at call time for any CreatePartitionRequest, whether it is null or fully filled in.
     */
    @Override
    public Future<CreatePartitionResult> createPartitionAsync(CreatePartitionRequest request,
                                                              com.amazonaws.handlers.AsyncHandler<CreatePartitionRequest, CreatePartitionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * The plural createPartitionsAsync has its own override point, separate from the singular form
     * above and from batchCreatePartitionsAsync.
     */
    @Override
    public Future<CreatePartitionsResult> createPartitionsAsync(CreatePartitionsRequest request) {
        return createPartitionsAsync(request, null);
    }

    /**
     * The default returns no Future at all; the method ends by throwing, so callers never see a
     * completed or failed Future from it.
     */
    @Override
    public Future<CreatePartitionsResult> createPartitionsAsync(CreatePartitionsRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<CreatePartitionsRequest, CreatePartitionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the privileges request and a null handler. The shape is the same as
     * createGrantAsync, but the two operations are separate and need separate overrides.
     */
    @Override
    public Future<CreatePrivilegesResult> createPrivilegesAsync(CreatePrivilegesRequest request) {
        return createPrivilegesAsync(request, null);
    }

    /**
     * Override this form to support privilege creation through both overloads; the one-argument
     * form reaches it by dynamic dispatch.
     */
    @Override
    public Future<CreatePrivilegesResult> createPrivilegesAsync(CreatePrivilegesRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<CreatePrivilegesRequest, CreatePrivilegesResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * A handler-free call for role creation. It adds nothing to the request before forwarding it.
     */
    @Override
    public Future<CreateRoleResult> createRoleAsync(CreateRoleRequest request) {
        return createRoleAsync(request, null);
    }

    /**
     * Because this body throws, an instance built only from this class cannot create roles
     * asynchronously. Any such support comes from a subclass.
     */
    @Override
    public Future<CreateRoleResult> createRoleAsync(CreateRoleRequest request,
                                                    com.amazonaws.handlers.AsyncHandler<CreateRoleRequest, CreateRoleResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards createTableAsync with null. A subclass override of the two-argument form also
     * receives this null and must accept it.
     */
    @Override
    public Future<CreateTableResult> createTableAsync(CreateTableRequest request) {
        return createTableAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException without checking its arguments, so a caller passing a
     * null asyncHandler gets the same result as one passing a real handler.
     */
    @Override
    public Future<CreateTableResult> createTableAsync(CreateTableRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<CreateTableRequest, CreateTableResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the user-defined-function request. This is a distinct operation from
     * createFunctionAsync above and has its own pair of methods.
     */
    @Override
    public Future<CreateUserDefinedFunctionResult> createUserDefinedFunctionAsync(CreateUserDefinedFunctionRequest request) {
        return createUserDefinedFunctionAsync(request, null);
    }

    /**
     * The parameters wrap onto separate lines only because the type names are long. The behavior
     * matches every other two-argument default: an immediate throw.
     */
    @Override
    public Future<CreateUserDefinedFunctionResult> createUserDefinedFunctionAsync(
            CreateUserDefinedFunctionRequest request,
            com.amazonaws.handlers.AsyncHandler<CreateUserDefinedFunctionRequest, CreateUserDefinedFunctionResult> asyncHandler) {
        // Thrown before the handler is looked at, so its onError is never called; the caller's own
        // try block is the only place the failure shows up.
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a partition-level column statistics delete. The table-level variant below is a
     * separate override point.
     */
    @Override
    public Future<DeleteColumnStatisticsForPartitionResult> deleteColumnStatisticsForPartitionAsync(DeleteColumnStatisticsForPartitionRequest request) {
        return deleteColumnStatisticsForPartitionAsync(request, null);
    }

    /**
     * Default for deleting partition column statistics. It throws for every input, so a subclass
     * must override it to support the call.
     */
    @Override
    public Future<DeleteColumnStatisticsForPartitionResult> deleteColumnStatisticsForPartitionAsync(
            DeleteColumnStatisticsForPartitionRequest request,
            com.amazonaws.handlers.AsyncHandler<DeleteColumnStatisticsForPartitionRequest, DeleteColumnStatisticsForPartitionResult> asyncHandler) {
        // No partial work is done before the throw, so a failed call leaves any catalog state the
        // request names untouched.
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Table-level counterpart of the method above. It forwards with null, so overriding the
     * two-argument form is enough for both.
     */
    @Override
    public Future<DeleteColumnStatisticsForTableResult> deleteColumnStatisticsForTableAsync(DeleteColumnStatisticsForTableRequest request) {
        return deleteColumnStatisticsForTableAsync(request, null);
    }

    /**
     * Throws at once. Unlike a service failure, this exception does not depend on what the request
     * names, so retrying the call gives the same result.
     */
    @Override
    public Future<DeleteColumnStatisticsForTableResult> deleteColumnStatisticsForTableAsync(
            DeleteColumnStatisticsForTableRequest request,
            com.amazonaws.handlers.AsyncHandler<DeleteColumnStatisticsForTableRequest, DeleteColumnStatisticsForTableResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * The one-argument deleteConnectionAsync. It forwards a single-connection delete, separate
     * from batchDeleteConnectionAsync near the top of the class.
     */
    @Override
    public Future<DeleteConnectionResult> deleteConnectionAsync(DeleteConnectionRequest request) {
        return deleteConnectionAsync(request, null);
    }

    /**
     * Override point for deleting one connection. The default refuses every request by throwing.
     */
    @Override
    public Future<DeleteConnectionResult> deleteConnectionAsync(DeleteConnectionRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<DeleteConnectionRequest, DeleteConnectionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the resource-policy delete request with a null callback, keeping the outcome on the
     * returned Future alone once overridden.
     */
    @Override
    public Future<DeleteDataCatalogResourcePolicyResult> deleteDataCatalogResourcePolicyAsync(DeleteDataCatalogResourcePolicyRequest request) {
        return deleteDataCatalogResourcePolicyAsync(request, null);
    }

    /**
     * Default for removing the catalog resource policy; throws before reading the request, so no
     * policy lookup happens.
     */
    @Override
    public Future<DeleteDataCatalogResourcePolicyResult> deleteDataCatalogResourcePolicyAsync(
            DeleteDataCatalogResourcePolicyRequest request,
            com.amazonaws.handlers.AsyncHandler<DeleteDataCatalogResourcePolicyRequest, DeleteDataCatalogResourcePolicyResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards deleteDatabaseAsync. With the default body, a caller sees
     * UnsupportedOperationException directly from this call.
     */
    @Override
    public Future<DeleteDatabaseResult> deleteDatabaseAsync(DeleteDatabaseRequest request) {
        return deleteDatabaseAsync(request, null);
    }

    /**
     * Throws for any DeleteDatabaseRequest. A subclass must override this form for database
     * deletion to work through either overload.
     */
    @Override
    public Future<DeleteDatabaseResult> deleteDatabaseAsync(DeleteDatabaseRequest request,
                                                            com.amazonaws.handlers.AsyncHandler<DeleteDatabaseRequest, DeleteDatabaseResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards with a null handler; the matching create and update operations for functions follow
     * the same pattern with their own overrides.
     */
    @Override
    public Future<DeleteFunctionResult> deleteFunctionAsync(DeleteFunctionRequest request) {
        return deleteFunctionAsync(request, null);
    }

    /**
     * The default for function deletion ignores both arguments and throws, so passing a handler
     * changes nothing here.
     */
    @Override
    public Future<DeleteFunctionResult> deleteFunctionAsync(DeleteFunctionRequest request,
                                                            com.amazonaws.handlers.AsyncHandler<DeleteFunctionRequest, DeleteFunctionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the grant delete. Overriding createGrantAsync does not cover this operation; each
     * has its own two-argument override point.
     */
    @Override
    public Future<DeleteGrantResult> deleteGrantAsync(DeleteGrantRequest request) {
        return deleteGrantAsync(request, null);
    }

    /**
     * Throws synchronously. The caller's thread is the one that sees the exception, since no
     * executor is involved.
     */
    @Override
    public Future<DeleteGrantResult> deleteGrantAsync(DeleteGrantRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<DeleteGrantRequest, DeleteGrantResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards namespace deletion with null, the same way createNamespaceAsync forwards namespace
     * creation.
     */
    @Override
    public Future<DeleteNamespaceResult> deleteNamespaceAsync(DeleteNamespaceRequest request) {
        return deleteNamespaceAsync(request, null);
    }

    /**
     * Default body for deleting a namespace: an immediate UnsupportedOperationException, whatever
     * the request holds.
     */
    @Override
    public Future<DeleteNamespaceResult> deleteNamespaceAsync(DeleteNamespaceRequest request,
                                                              com.amazonaws.handlers.AsyncHandler<DeleteNamespaceRequest, DeleteNamespaceResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Singular partition delete. It forwards only to its own two-argument overload, not to
     * deletePartitionsAsync or batchDeletePartitionsAsync.
     */
    @Override
    public Future<DeletePartitionResult> deletePartitionAsync(DeletePartitionRequest request) {
        return deletePartitionAsync(request, null);
    }

    /**
     * Override target for single-partition deletes. Until it is overridden, both forms throw.
     */
    @Override
    public Future<DeletePartitionResult> deletePartitionAsync(DeletePartitionRequest request,
                                                              com.amazonaws.handlers.AsyncHandler<DeletePartitionRequest, DeletePartitionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * The plural deletePartitionsAsync forwards with a null handler to its own overload, so it
     * needs its own override.
     */
    @Override
    public Future<DeletePartitionsResult> deletePartitionsAsync(DeletePartitionsRequest request) {
        return deletePartitionsAsync(request, null);
    }

    /**
     * Throws without inspecting the request, so an empty list of partitions fails the same way as
     * a full one.
     */
    @Override
    public Future<DeletePartitionsResult> deletePartitionsAsync(DeletePartitionsRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<DeletePartitionsRequest, DeletePartitionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a privileges delete; paired with createPrivilegesAsync but overridden on its own.
     */
    @Override
    public Future<DeletePrivilegesResult> deletePrivilegesAsync(DeletePrivilegesRequest request) {
        return deletePrivilegesAsync(request, null);
    }

    /**
     * The default throws, so asynchronous privilege removal is only available where a subclass
     * overrides this form.
     */
    @Override
    public Future<DeletePrivilegesResult> deletePrivilegesAsync(DeletePrivilegesRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<DeletePrivilegesRequest, DeletePrivilegesResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards deleteRoleAsync with null. As elsewhere in this class, the one-argument form holds
     * no logic of its own.
     */
    @Override
    public Future<DeleteRoleResult> deleteRoleAsync(DeleteRoleRequest request) {
        return deleteRoleAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException on every call, leaving roles untouched.
     */
    @Override
    public Future<DeleteRoleResult> deleteRoleAsync(DeleteRoleRequest request,
                                                    com.amazonaws.handlers.AsyncHandler<DeleteRoleRequest, DeleteRoleResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards deleteTableAsync. Overriding the two-argument form below also changes this method's
     * behavior through the virtual call.
     */
    @Override
    public Future<DeleteTableResult> deleteTableAsync(DeleteTableRequest request) {
        return deleteTableAsync(request, null);
    }

    /**
     * Default for table deletion: throws before anything is sent, so a caller can catch it and
     * fall back to another path.
     */
    @Override
    public Future<DeleteTableResult> deleteTableAsync(DeleteTableRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<DeleteTableRequest, DeleteTableResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a single table-version delete. The batch form, batchDeleteTableVersionAsync, is
     * overridden separately.
     */
    @Override
    public Future<DeleteTableVersionResult> deleteTableVersionAsync(DeleteTableVersionRequest request) {
        return deleteTableVersionAsync(request, null);
    }

    /**
     * Throws for any DeleteTableVersionRequest, including one that names a version that does not
     * exist.
     */
    @Override
    public Future<DeleteTableVersionResult> deleteTableVersionAsync(DeleteTableVersionRequest request,
                                                                    com.amazonaws.handlers.AsyncHandler<DeleteTableVersionRequest, DeleteTableVersionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the user-defined-function delete with a null handler; its create counterpart is
     * createUserDefinedFunctionAsync.
     */
    @Override
    public Future<DeleteUserDefinedFunctionResult> deleteUserDefinedFunctionAsync(DeleteUserDefinedFunctionRequest request) {
        return deleteUserDefinedFunctionAsync(request, null);
    }

    /**
     * Override point for deleting user-defined functions. Left as is, both overloads throw.
     */
    @Override
    public Future<DeleteUserDefinedFunctionResult> deleteUserDefinedFunctionAsync(
            DeleteUserDefinedFunctionRequest request,
            com.amazonaws.handlers.AsyncHandler<DeleteUserDefinedFunctionRequest, DeleteUserDefinedFunctionResult> asyncHandler) {
        // The throw happens before the handler argument is read, so a caller should not expect a
        // callback from this default.
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards executeDdlStatementAsync. The request is passed through untouched, with no parsing
     * or checks here.
     */
    @Override
    public Future<ExecuteDdlStatementResult> executeDdlStatementAsync(ExecuteDdlStatementRequest request) {
        return executeDdlStatementAsync(request, null);
    }

    /**
     * Default for DDL execution throws, so no statement in the request runs unless a subclass
     * overrides this form.
     */
    @Override
    public Future<ExecuteDdlStatementResult> executeDdlStatementAsync(ExecuteDdlStatementRequest request,
                                                                      com.amazonaws.handlers.AsyncHandler<ExecuteDdlStatementRequest, ExecuteDdlStatementResult> asyncHandler) {
        // Because nothing is executed before the throw, a caller can retry against another
        // implementation without undoing any work.
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards findObjectsAsync with a null handler; the search request is not looked at here.
     */
    @Override
    public Future<FindObjectsResult> findObjectsAsync(FindObjectsRequest request) {
        return findObjectsAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException at once, so a search through this default never returns
     * a FindObjectsResult.
     */
    @Override
    public Future<FindObjectsResult> findObjectsAsync(FindObjectsRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<FindObjectsRequest, FindObjectsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the import status query; it pairs with importCatalogToGlueAsync further down, which
     * has its own override point.
     */
    @Override
    public Future<GetCatalogImportStatusResult> getCatalogImportStatusAsync(GetCatalogImportStatusRequest request) {
        return getCatalogImportStatusAsync(request, null);
    }

    /**
     * Default for reading import status; throws before reading the request, so it cannot report
     * any import.
     */
    @Override
    public Future<GetCatalogImportStatusResult> getCatalogImportStatusAsync(GetCatalogImportStatusRequest request,
                                                                            com.amazonaws.handlers.AsyncHandler<GetCatalogImportStatusRequest, GetCatalogImportStatusResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a partition column statistics read. The get, update and delete forms for partition
     * statistics are three separate override points.
     */
    @Override
    public Future<GetColumnStatisticsForPartitionResult> getColumnStatisticsForPartitionAsync(GetColumnStatisticsForPartitionRequest request) {
        return getColumnStatisticsForPartitionAsync(request, null);
    }

    /**
     * Throws for every GetColumnStatisticsForPartitionRequest, whatever columns or partition it
     * lists.
     */
    @Override
    public Future<GetColumnStatisticsForPartitionResult> getColumnStatisticsForPartitionAsync(
            GetColumnStatisticsForPartitionRequest request,
            com.amazonaws.handlers.AsyncHandler<GetColumnStatisticsForPartitionRequest, GetColumnStatisticsForPartitionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Table-level statistics read. It forwards with null and returns whatever the overload
     * returns, or lets its exception through.
     */
    @Override
    public Future<GetColumnStatisticsForTableResult> getColumnStatisticsForTableAsync(GetColumnStatisticsForTableRequest request) {
        return getColumnStatisticsForTableAsync(request, null);
    }

    /**
     * The default throws, so callers must handle UnsupportedOperationException unless the runtime
     * class overrides this form.
     */
    @Override
    public Future<GetColumnStatisticsForTableResult> getColumnStatisticsForTableAsync(
            GetColumnStatisticsForTableRequest request,
            com.amazonaws.handlers.AsyncHandler<GetColumnStatisticsForTableRequest, GetColumnStatisticsForTableResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the single-connection lookup. The list form, getConnectionsAsync, follows as a
     * separate pair.
     */
    @Override
    public Future<GetConnectionResult> getConnectionAsync(GetConnectionRequest request) {
        return getConnectionAsync(request, null);
    }

    /**
     * Override target for one connection lookup; the default throws before any lookup takes place.
     */
    @Override
    public Future<GetConnectionResult> getConnectionAsync(GetConnectionRequest request,
                                                          com.amazonaws.handlers.AsyncHandler<GetConnectionRequest, GetConnectionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the connection list request with no callback; any paging fields in the request pass
     * through unchanged.
     */
    @Override
    public Future<GetConnectionsResult> getConnectionsAsync(GetConnectionsRequest request) {
        return getConnectionsAsync(request, null);
    }

    /**
     * Throws for every call, so repeated calls with later page tokens fail in the same way as the
     * first one.
     */
    @Override
    public Future<GetConnectionsResult> getConnectionsAsync(GetConnectionsRequest request,
                                                            com.amazonaws.handlers.AsyncHandler<GetConnectionsRequest, GetConnectionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the policy read. It pairs with putDataCatalogResourcePolicyAsync and
     * deleteDataCatalogResourcePolicyAsync, each overridden separately.
     */
    @Override
    public Future<GetDataCatalogResourcePolicyResult> getDataCatalogResourcePolicyAsync(GetDataCatalogResourcePolicyRequest request) {
        return getDataCatalogResourcePolicyAsync(request, null);
    }

    /**
     * Default for reading the resource policy: an immediate UnsupportedOperationException with no
     * message.
     */
    @Override
    public Future<GetDataCatalogResourcePolicyResult> getDataCatalogResourcePolicyAsync(
            GetDataCatalogResourcePolicyRequest request,
            com.amazonaws.handlers.AsyncHandler<GetDataCatalogResourcePolicyRequest, GetDataCatalogResourcePolicyResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the security configuration read with a null handler.
     */
    @Override
    public Future<GetDataCatalogSecurityConfigurationResult> getDataCatalogSecurityConfigurationAsync(GetDataCatalogSecurityConfigurationRequest request) {
        return getDataCatalogSecurityConfigurationAsync(request, null);
    }

    /**
     * Throws before reading the request. Overriding only putDataCatalogSecurityConfigurationAsync
     * still leaves this read unsupported.
     */
    @Override
    public Future<GetDataCatalogSecurityConfigurationResult> getDataCatalogSecurityConfigurationAsync(
            GetDataCatalogSecurityConfigurationRequest request,
            com.amazonaws.handlers.AsyncHandler<GetDataCatalogSecurityConfigurationRequest, GetDataCatalogSecurityConfigurationResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the single-database lookup; getDatabasesAsync below is the list form.
     */
    @Override
    public Future<GetDatabaseResult> getDatabaseAsync(GetDatabaseRequest request) {
        return getDatabaseAsync(request, null);
    }

    /**
     * Default throws for any GetDatabaseRequest, so a lookup of a missing database also ends in
     * UnsupportedOperationException rather than a not-found result.
     */
    @Override
    public Future<GetDatabaseResult> getDatabaseAsync(GetDatabaseRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<GetDatabaseRequest, GetDatabaseResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the database list request with null, so a subclass that overrides the two-argument
     * form serves both ways of calling it.
     */
    @Override
    public Future<GetDatabasesResult> getDatabasesAsync(GetDatabasesRequest request) {
        return getDatabasesAsync(request, null);
    }

    /**
     * Throws synchronously; the Future return type is never filled in by this default.
     */
    @Override
    public Future<GetDatabasesResult> getDatabasesAsync(GetDatabasesRequest request,
                                                        com.amazonaws.handlers.AsyncHandler<GetDatabasesRequest, GetDatabasesResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a single-function lookup with no callback.
     */
    @Override
    public Future<GetFunctionResult> getFunctionAsync(GetFunctionRequest request) {
        return getFunctionAsync(request, null);
    }

    /**
     * Override point for function lookups. The default refuses every request by throwing.
     */
    @Override
    public Future<GetFunctionResult> getFunctionAsync(GetFunctionRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<GetFunctionRequest, GetFunctionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the function list request; this is a separate operation from
     * getUserDefinedFunctionsAsync.
     */
    @Override
    public Future<GetFunctionsResult> getFunctionsAsync(GetFunctionsRequest request) {
        return getFunctionsAsync(request, null);
    }

    /**
     * Throws at call time whatever the request filters by, so even an empty filter fails.
     */
    @Override
    public Future<GetFunctionsResult> getFunctionsAsync(GetFunctionsRequest request,
                                                        com.amazonaws.handlers.AsyncHandler<GetFunctionsRequest, GetFunctionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the grants query with a null handler.
     */
    @Override
    public Future<GetGrantsResult> getGrantsAsync(GetGrantsRequest request) {
        return getGrantsAsync(request, null);
    }

    /**
     * Default throws without reading asyncHandler, so a handler given here is never called.
     */
    @Override
    public Future<GetGrantsResult> getGrantsAsync(GetGrantsRequest request,
                                                  com.amazonaws.handlers.AsyncHandler<GetGrantsRequest, GetGrantsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Single-namespace lookup; it forwards to its own overload, apart from getNamespacesAsync.
     */
    @Override
    public Future<GetNamespaceResult> getNamespaceAsync(GetNamespaceRequest request) {
        return getNamespaceAsync(request, null);
    }

    /**
     * Throws for every GetNamespaceRequest until a subclass overrides this form.
     */
    @Override
    public Future<GetNamespaceResult> getNamespaceAsync(GetNamespaceRequest request,
                                                        com.amazonaws.handlers.AsyncHandler<GetNamespaceRequest, GetNamespaceResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the namespace list request unchanged with null.
     */
    @Override
    public Future<GetNamespacesResult> getNamespacesAsync(GetNamespacesRequest request) {
        return getNamespacesAsync(request, null);
    }

    /**
     * The default throws, so a subclass adding namespace listing needs to override only this
     * method.
     */
    @Override
    public Future<GetNamespacesResult> getNamespacesAsync(GetNamespacesRequest request,
                                                          com.amazonaws.handlers.AsyncHandler<GetNamespacesRequest, GetNamespacesResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Single-partition lookup forwarding with a null handler; the list and batch reads are
     * overridden separately.
     */
    @Override
    public Future<GetPartitionResult> getPartitionAsync(GetPartitionRequest request) {
        return getPartitionAsync(request, null);
    }

    /**
     * Throws before reading the request, so the partition values it names are never checked.
     */
    @Override
    public Future<GetPartitionResult> getPartitionAsync(GetPartitionRequest request,
                                                        com.amazonaws.handlers.AsyncHandler<GetPartitionRequest, GetPartitionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards getPartitionsAsync; distinct from batchGetPartitionsAsync near the top, which has
     * its own pair.
     */
    @Override
    public Future<GetPartitionsResult> getPartitionsAsync(GetPartitionsRequest request) {
        return getPartitionsAsync(request, null);
    }

    /**
     * Default throws UnsupportedOperationException whatever filter or page the request carries.
     */
    @Override
    public Future<GetPartitionsResult> getPartitionsAsync(GetPartitionsRequest request,
                                                          com.amazonaws.handlers.AsyncHandler<GetPartitionsRequest, GetPartitionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the privilege-set query for a principal with no callback.
     */
    @Override
    public Future<GetPrincipalPrivilegeSetResult> getPrincipalPrivilegeSetAsync(GetPrincipalPrivilegeSetRequest request) {
        return getPrincipalPrivilegeSetAsync(request, null);
    }

    /**
     * The override point for this query; the default ends in an immediate throw.
     */
    @Override
    public Future<GetPrincipalPrivilegeSetResult> getPrincipalPrivilegeSetAsync(
            GetPrincipalPrivilegeSetRequest request,
            com.amazonaws.handlers.AsyncHandler<GetPrincipalPrivilegeSetRequest, GetPrincipalPrivilegeSetResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the role membership query; the request passes through unchanged.
     */
    @Override
    public Future<GetPrincipalsInRoleResult> getPrincipalsInRoleAsync(GetPrincipalsInRoleRequest request) {
        return getPrincipalsInRoleAsync(request, null);
    }

    /**
     * Throws at call time, so no list of principals is ever produced by this default.
     */
    @Override
    public Future<GetPrincipalsInRoleResult> getPrincipalsInRoleAsync(GetPrincipalsInRoleRequest request,
                                                                      com.amazonaws.handlers.AsyncHandler<GetPrincipalsInRoleRequest, GetPrincipalsInRoleResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards getPrivilegesAsync with null; separate from getPrincipalPrivilegeSetAsync above.
     */
    @Override
    public Future<GetPrivilegesResult> getPrivilegesAsync(GetPrivilegesRequest request) {
        return getPrivilegesAsync(request, null);
    }

    /**
     * Default throws for every GetPrivilegesRequest.
     */
    @Override
    public Future<GetPrivilegesResult> getPrivilegesAsync(GetPrivilegesRequest request,
                                                          com.amazonaws.handlers.AsyncHandler<GetPrivilegesRequest, GetPrivilegesResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the resource count request with a null handler.
     */
    @Override
    public Future<GetResourceCountResult> getResourceCountAsync(GetResourceCountRequest request) {
        return getResourceCountAsync(request, null);
    }

    /**
     * Throws before any count is taken, so callers never get a zero or partial count from this
     * default.
     */
    @Override
    public Future<GetResourceCountResult> getResourceCountAsync(GetResourceCountRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<GetResourceCountRequest, GetResourceCountResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the roles list request unchanged.
     */
    @Override
    public Future<GetRolesResult> getRolesAsync(GetRolesRequest request) {
        return getRolesAsync(request, null);
    }

    /**
     * Default throws; override this form for role listing to work through both overloads.
     */
    @Override
    public Future<GetRolesResult> getRolesAsync(GetRolesRequest request,
                                                com.amazonaws.handlers.AsyncHandler<GetRolesRequest, GetRolesResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Single-table lookup that forwards with null; getTablesAsync and the version reads are
     * separate operations.
     */
    @Override
    public Future<GetTableResult> getTableAsync(GetTableRequest request) {
        return getTableAsync(request, null);
    }

    /**
     * Throws for any GetTableRequest, so even a request for a table that exists fails the same
     * way.
     */
    @Override
    public Future<GetTableResult> getTableAsync(GetTableRequest request,
                                                com.amazonaws.handlers.AsyncHandler<GetTableRequest, GetTableResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a single table-version read to its overload.
     */
    @Override
    public Future<GetTableVersionResult> getTableVersionAsync(GetTableVersionRequest request) {
        return getTableVersionAsync(request, null);
    }

    /**
     * Default throws before reading which version the request asks for.
     */
    @Override
    public Future<GetTableVersionResult> getTableVersionAsync(GetTableVersionRequest request,
                                                              com.amazonaws.handlers.AsyncHandler<GetTableVersionRequest, GetTableVersionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the table-version list request with no callback.
     */
    @Override
    public Future<GetTableVersionsResult> getTableVersionsAsync(GetTableVersionsRequest request) {
        return getTableVersionsAsync(request, null);
    }

    /**
     * Throws at call time; a subclass serving version history overrides only this method.
     */
    @Override
    public Future<GetTableVersionsResult> getTableVersionsAsync(GetTableVersionsRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<GetTableVersionsRequest, GetTableVersionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the table list request with a null handler.
     */
    @Override
    public Future<GetTablesResult> getTablesAsync(GetTablesRequest request) {
        return getTablesAsync(request, null);
    }

    /**
     * Default throws for every GetTablesRequest, including one that names no database.
     */
    @Override
    public Future<GetTablesResult> getTablesAsync(GetTablesRequest request,
                                                  com.amazonaws.handlers.AsyncHandler<GetTablesRequest, GetTablesResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the tag propagation status query with null.
     */
    @Override
    public Future<GetTagPropagationStatusResult> getTagPropagationStatusAsync(GetTagPropagationStatusRequest request) {
        return getTagPropagationStatusAsync(request, null);
    }

    /**
     * The request type is spelled in full here but names the same class as the import, so the
     * signature still matches the interface method it overrides.
     */
    @Override
    public Future<GetTagPropagationStatusResult> getTagPropagationStatusAsync(com.amazonaws.services.datacatalog.model.GetTagPropagationStatusRequest request,
                                                                              com.amazonaws.handlers.AsyncHandler<GetTagPropagationStatusRequest, GetTagPropagationStatusResult> asyncHandler) {
        // Throws without reading either argument, like the other two-argument defaults in this
        // class.
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a single user-defined-function lookup with a null handler.
     */
    @Override
    public Future<GetUserDefinedFunctionResult> getUserDefinedFunctionAsync(GetUserDefinedFunctionRequest request) {
        return getUserDefinedFunctionAsync(request, null);
    }

    /**
     * Override point for this lookup; the default throws at once.
     */
    @Override
    public Future<GetUserDefinedFunctionResult> getUserDefinedFunctionAsync(GetUserDefinedFunctionRequest request,
                                                                            com.amazonaws.handlers.AsyncHandler<GetUserDefinedFunctionRequest, GetUserDefinedFunctionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the user-defined-function list request; a separate operation from
     * getFunctionsAsync.
     */
    @Override
    public Future<GetUserDefinedFunctionsResult> getUserDefinedFunctionsAsync(GetUserDefinedFunctionsRequest request) {
        return getUserDefinedFunctionsAsync(request, null);
    }

    /**
     * Default throws, so no page of functions is returned by this class alone.
     */
    @Override
    public Future<GetUserDefinedFunctionsResult> getUserDefinedFunctionsAsync(GetUserDefinedFunctionsRequest request,
                                                                              com.amazonaws.handlers.AsyncHandler<GetUserDefinedFunctionsRequest, GetUserDefinedFunctionsResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the catalog import request with a null handler; its progress query is
     * getCatalogImportStatusAsync.
     */
    @Override
    public Future<ImportCatalogToGlueResult> importCatalogToGlueAsync(ImportCatalogToGlueRequest request) {
        return importCatalogToGlueAsync(request, null);
    }

    /**
     * Throws before starting anything, so no import runs and a later status query has nothing to
     * report.
     */
    @Override
    public Future<ImportCatalogToGlueResult> importCatalogToGlueAsync(ImportCatalogToGlueRequest request,
                                                                      com.amazonaws.handlers.AsyncHandler<ImportCatalogToGlueRequest, ImportCatalogToGlueResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the resource-policy write with no callback.
     */
    @Override
    public Future<PutDataCatalogResourcePolicyResult> putDataCatalogResourcePolicyAsync(PutDataCatalogResourcePolicyRequest request) {
        return putDataCatalogResourcePolicyAsync(request, null);
    }

    /**
     * Default throws before reading the policy in the request, so no policy is stored.
     */
    @Override
    public Future<PutDataCatalogResourcePolicyResult> putDataCatalogResourcePolicyAsync(
            PutDataCatalogResourcePolicyRequest request,
            com.amazonaws.handlers.AsyncHandler<PutDataCatalogResourcePolicyRequest, PutDataCatalogResourcePolicyResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the security configuration write with null.
     */
    @Override
    public Future<PutDataCatalogSecurityConfigurationResult> putDataCatalogSecurityConfigurationAsync(PutDataCatalogSecurityConfigurationRequest request) {
        return putDataCatalogSecurityConfigurationAsync(request, null);
    }

    /**
     * Throws for every PutDataCatalogSecurityConfigurationRequest. The read side,
     * getDataCatalogSecurityConfigurationAsync, is overridden on its own.
     */
    @Override
    public Future<PutDataCatalogSecurityConfigurationResult> putDataCatalogSecurityConfigurationAsync(
            PutDataCatalogSecurityConfigurationRequest request,
            com.amazonaws.handlers.AsyncHandler<PutDataCatalogSecurityConfigurationRequest, PutDataCatalogSecurityConfigurationResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the database tagging request with a null handler.
     */
    @Override
    public Future<TagDatabaseResult> tagDatabaseAsync(TagDatabaseRequest request) {
        return tagDatabaseAsync(request, null);
    }

    /**
     * Default throws, so no tags are applied; untagDatabaseAsync below needs its own override.
     */
    @Override
    public Future<TagDatabaseResult> tagDatabaseAsync(TagDatabaseRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<TagDatabaseRequest, TagDatabaseResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the untag request unchanged.
     */
    @Override
    public Future<UntagDatabaseResult> untagDatabaseAsync(UntagDatabaseRequest request) {
        return untagDatabaseAsync(request, null);
    }

    /**
     * Throws at call time whatever tag keys the request lists.
     */
    @Override
    public Future<UntagDatabaseResult> untagDatabaseAsync(UntagDatabaseRequest request,
                                                          com.amazonaws.handlers.AsyncHandler<UntagDatabaseRequest, UntagDatabaseResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a partition statistics update with null; the get and delete forms are separate.
     */
    @Override
    public Future<UpdateColumnStatisticsForPartitionResult> updateColumnStatisticsForPartitionAsync(UpdateColumnStatisticsForPartitionRequest request) {
        return updateColumnStatisticsForPartitionAsync(request, null);
    }

    /**
     * Default throws before any statistics in the request are read.
     */
    @Override
    public Future<UpdateColumnStatisticsForPartitionResult> updateColumnStatisticsForPartitionAsync(
            UpdateColumnStatisticsForPartitionRequest request,
            com.amazonaws.handlers.AsyncHandler<UpdateColumnStatisticsForPartitionRequest, UpdateColumnStatisticsForPartitionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Table-level statistics update; it forwards with a null handler.
     */
    @Override
    public Future<UpdateColumnStatisticsForTableResult> updateColumnStatisticsForTableAsync(UpdateColumnStatisticsForTableRequest request) {
        return updateColumnStatisticsForTableAsync(request, null);
    }

    /**
     * Throws for every call, so table statistics are never changed through this default.
     */
    @Override
    public Future<UpdateColumnStatisticsForTableResult> updateColumnStatisticsForTableAsync(
            UpdateColumnStatisticsForTableRequest request,
            com.amazonaws.handlers.AsyncHandler<UpdateColumnStatisticsForTableRequest, UpdateColumnStatisticsForTableResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards updateConnectionAsync with no callback.
     */
    @Override
    public Future<UpdateConnectionResult> updateConnectionAsync(UpdateConnectionRequest request) {
        return updateConnectionAsync(request, null);
    }

    /**
     * Override point for connection updates; the default refuses every request.
     */
    @Override
    public Future<UpdateConnectionResult> updateConnectionAsync(UpdateConnectionRequest request,
                                                                com.amazonaws.handlers.AsyncHandler<UpdateConnectionRequest, UpdateConnectionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the database update request with null.
     */
    @Override
    public Future<UpdateDatabaseResult> updateDatabaseAsync(UpdateDatabaseRequest request) {
        return updateDatabaseAsync(request, null);
    }

    /**
     * Throws before reading the request, so the named database is not changed.
     */
    @Override
    public Future<UpdateDatabaseResult> updateDatabaseAsync(UpdateDatabaseRequest request,
                                                            com.amazonaws.handlers.AsyncHandler<UpdateDatabaseRequest, UpdateDatabaseResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards updateFunctionAsync; separate from updateUserDefinedFunctionAsync at the end of the
     * class.
     */
    @Override
    public Future<UpdateFunctionResult> updateFunctionAsync(UpdateFunctionRequest request) {
        return updateFunctionAsync(request, null);
    }

    /**
     * Default throws UnsupportedOperationException for every UpdateFunctionRequest.
     */
    @Override
    public Future<UpdateFunctionResult> updateFunctionAsync(UpdateFunctionRequest request,
                                                            com.amazonaws.handlers.AsyncHandler<UpdateFunctionRequest, UpdateFunctionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards the namespace update with a null handler.
     */
    @Override
    public Future<UpdateNamespaceResult> updateNamespaceAsync(UpdateNamespaceRequest request) {
        return updateNamespaceAsync(request, null);
    }

    /**
     * Throws at call time; override this form to support namespace updates.
     */
    @Override
    public Future<UpdateNamespaceResult> updateNamespaceAsync(UpdateNamespaceRequest request,
                                                              com.amazonaws.handlers.AsyncHandler<UpdateNamespaceRequest, UpdateNamespaceResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards a single-partition update to its overload.
     */
    @Override
    public Future<UpdatePartitionResult> updatePartitionAsync(UpdatePartitionRequest request) {
        return updatePartitionAsync(request, null);
    }

    /**
     * Default throws before reading which partition the request names.
     */
    @Override
    public Future<UpdatePartitionResult> updatePartitionAsync(UpdatePartitionRequest request,
                                                              com.amazonaws.handlers.AsyncHandler<UpdatePartitionRequest, UpdatePartitionResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Forwards updateTableAsync with no callback.
     */
    @Override
    public Future<UpdateTableResult> updateTableAsync(UpdateTableRequest request) {
        return updateTableAsync(request, null);
    }

    /**
     * Throws for every UpdateTableRequest, leaving the table as it was.
     */
    @Override
    public Future<UpdateTableResult> updateTableAsync(UpdateTableRequest request,
                                                      com.amazonaws.handlers.AsyncHandler<UpdateTableRequest, UpdateTableResult> asyncHandler) {
        throw new java.lang.UnsupportedOperationException();
    }


    /**
     * Last forwarding method in the class; like the others, it adds only a null handler before
     * delegating.
     */
    @Override
    public Future<UpdateUserDefinedFunctionResult> updateUserDefinedFunctionAsync(UpdateUserDefinedFunctionRequest request) {
        return updateUserDefinedFunctionAsync(request, null);
    }

    /**
     * Override point for user-defined-function updates. Its default, like every two-argument form
     * in this class, throws.
     */
    @Override
    public Future<UpdateUserDefinedFunctionResult> updateUserDefinedFunctionAsync(
            UpdateUserDefinedFunctionRequest request,
            com.amazonaws.handlers.AsyncHandler<UpdateUserDefinedFunctionRequest, UpdateUserDefinedFunctionResult> asyncHandler) {
        // Thrown synchronously and unwrapped, so callers of either updateUserDefinedFunctionAsync
        // form catch it directly.
        throw new java.lang.UnsupportedOperationException();
    }



}
