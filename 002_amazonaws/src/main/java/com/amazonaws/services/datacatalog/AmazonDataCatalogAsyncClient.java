/*
 * Turns each synchronous catalog operation inherited from AmazonDataCatalogClient into a task on
 * one shared executor, returning a Future and optionally notifying an AsyncHandler. Every public
 * Async method leads into the private submit helper. The one-argument form passes a null handler
 * to the two-argument form, which hands submit the request, the handler and a method reference to
 * the matching synchronous call. submit wraps that call in a Callable that runs on a worker
 * thread, invokes onError or onSuccess, and then completes the Future. The executor comes from the
 * client parameters at construction and is stopped together with the client in shutdown().
 */
package com.amazonaws.services.datacatalog;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.client.AwsAsyncClientParams;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.datacatalog.model.*;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Function;

/**
 * Asynchronous Data Catalog client: each operation runs the synchronous call of
 * AmazonDataCatalogClient on the builder's executor and reports to the handler, if one is given.
 */
public class AmazonDataCatalogAsyncClient extends AmazonDataCatalogClient implements AmazonDataCatalogAsync {

    /**
     * Shared by all operations of this client; it is taken once from the constructor's parameters
     * and is final, so it cannot be swapped later. Each Async call adds one task to it, so its
     * capacity decides how many catalog calls run at the same time. shutdown() stops it for every
     * operation together.
     */
    private final ExecutorService executorService;

    /**
     * Package-private, so only code in this package can create the client. The same parameter
     * object configures the synchronous parent through super and also supplies the executor, so
     * both halves share one configuration.
     */
    AmazonDataCatalogAsyncClient(AwsAsyncClientParams asyncClientParams) {
        super(asyncClientParams);
        // The executor is not created here but taken from the parameters, so whoever builds those
        // parameters decides its thread count and queueing; this client still shuts it down in
        // shutdown().
        this.executorService = asyncClientParams.getExecutor();
    }

    /**
     * Returns the live executor rather than a copy. Calling shutdown on the returned object
     * therefore also stops every later Async call of this client, and tasks submitted to it
     * directly share threads with the catalog calls.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Q and R are inferred from the request and the method reference, and AsyncHandler<Q, R> has
     * no wildcards, so a handler must name exactly the request and result types of its operation.
     * The request is not copied: the worker reads the same object when the task runs, so changes
     * made to it after the Async method returns may reach the call. Example: submit(req, h,
     * this::getTable) returns at once; later a worker runs getTable(req), and h sees that same
     * req.
     */
    private <Q extends AmazonWebServiceRequest, R> Future<R> submit(Q request, AsyncHandler<Q, R> asyncHandler, Function<Q, R> call) {
        // The lambda returns a value and may throw, so it is taken as a Callable, and the Future
        // carries either the returned R or the thrown exception. If the executor no longer accepts
        // tasks, as after shutdown(), submit throws in the caller's thread and no handler method
        // is invoked.
        return executorService.submit(() -> {
            R result;
            try {
                // The synchronous call blocks this worker thread, not the caller's thread, until
                // it returns or throws. A null return is passed on unchanged: onSuccess receives
                // null and Future.get() returns null.
                result = call.apply(request);
            } catch (Exception e) {
                // Only Exception and its subclasses land here; an Error thrown by the call skips
                // onError and goes straight into the Future. If onError itself throws, that
                // exception replaces e as the Future's failure.
                if (asyncHandler != null) {
                    asyncHandler.onError(e);
                }
                // Rethrowing after the callback makes the Future fail too, so callers who only
                // check the Future still see the error: Future.get() throws ExecutionException
                // whose getCause() is e. Callable.call declares Exception, so e needs no wrapping
                // here.
                throw e;
            }
            // Kept outside the try so that a failure inside onSuccess is not reported to onError
            // as if the catalog call had failed. Such a failure escapes the task instead, and the
            // Future fails with that exception even though the call itself succeeded.
            if (asyncHandler != null) {
                asyncHandler.onSuccess(request, result);
            }
            // The Future completes only after the handler has returned, so a thread waiting in
            // get() sees the result after onSuccess has finished. A slow handler therefore delays
            // both the Future and the worker's next task.
            return result;
        });
    }

    /**
     * Variant without callbacks: the null handler makes submit skip both onError and onSuccess, so
     * the returned Future is the only way to learn the result or the failure.
     */
    @Override
    public Future<BatchCreatePartitionsResult> batchCreatePartitionsAsync(BatchCreatePartitionsRequest request) {
        return batchCreatePartitionsAsync(request, null);
    }

    /**
     * Example trace: batchCreatePartitionsAsync(req, h) calls submit(req, h,
     * this::batchCreatePartitions) and returns a pending Future. A worker then runs
     * batchCreatePartitions(req), calls h.onSuccess(req, result) and completes the Future with
     * result.
     */
    @Override
    public Future<BatchCreatePartitionsResult> batchCreatePartitionsAsync(BatchCreatePartitionsRequest request, AsyncHandler<BatchCreatePartitionsRequest, BatchCreatePartitionsResult> asyncHandler) {
        // The method reference is bound to this object and resolved by normal virtual dispatch, so
        // a subclass that overrides the synchronous method also changes what this Async method
        // runs.
        return submit(request, asyncHandler, this::batchCreatePartitions);
    }

    /**
     * Like every one-argument form here, it delegates to its two-argument overload rather than to
     * submit, so any change made to the two-argument form applies to both.
     */
    @Override
    public Future<BatchDeleteConnectionResult> batchDeleteConnectionAsync(BatchDeleteConnectionRequest request) {
        return batchDeleteConnectionAsync(request, null);
    }

    /**
     * Failure trace: if batchDeleteConnection(req) throws e, the worker calls h.onError(e) and
     * rethrows. Future.get() later throws ExecutionException with cause e, and onSuccess is not
     * called.
     */
    @Override
    public Future<BatchDeleteConnectionResult> batchDeleteConnectionAsync(BatchDeleteConnectionRequest request, AsyncHandler<BatchDeleteConnectionRequest, BatchDeleteConnectionResult> asyncHandler) {
        return submit(request, asyncHandler, this::batchDeleteConnection);
    }

    @Override
    public Future<BatchDeletePartitionsResult> batchDeletePartitionsAsync(BatchDeletePartitionsRequest request) {
        return batchDeletePartitionsAsync(request, null);
    }

    /**
     * The handler runs on the executor's worker thread, not on the thread that called this method,
     * so any state it touches must allow access from another thread.
     */
    @Override
    public Future<BatchDeletePartitionsResult> batchDeletePartitionsAsync(BatchDeletePartitionsRequest request, AsyncHandler<BatchDeletePartitionsRequest, BatchDeletePartitionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::batchDeletePartitions);
    }

    @Override
    public Future<BatchDeleteTableVersionResult> batchDeleteTableVersionAsync(BatchDeleteTableVersionRequest request) {
        return batchDeleteTableVersionAsync(request, null);
    }

    /**
     * The types allow one handler instance to be reused across several calls, but on an executor
     * with more than one thread its callbacks may then run at the same time.
     */
    @Override
    public Future<BatchDeleteTableVersionResult> batchDeleteTableVersionAsync(BatchDeleteTableVersionRequest request, AsyncHandler<BatchDeleteTableVersionRequest, BatchDeleteTableVersionResult> asyncHandler) {
        return submit(request, asyncHandler, this::batchDeleteTableVersion);
    }

    @Override
    public Future<BatchDeleteTablesResult> batchDeleteTablesAsync(BatchDeleteTablesRequest request) {
        return batchDeleteTablesAsync(request, null);
    }

    /**
     * Nothing here orders separate submissions: two Async calls made one after another may run in
     * either order or in parallel. When one call must finish first, wait on its Future or start
     * the next call from its handler's onSuccess.
     */
    @Override
    public Future<BatchDeleteTablesResult> batchDeleteTablesAsync(BatchDeleteTablesRequest request, AsyncHandler<BatchDeleteTablesRequest, BatchDeleteTablesResult> asyncHandler) {
        return submit(request, asyncHandler, this::batchDeleteTables);
    }

    @Override
    public Future<BatchGetPartitionsResult> batchGetPartitionsAsync(BatchGetPartitionsRequest request) {
        return batchGetPartitionsAsync(request, null);
    }

    /**
     * Per the Future contract, if the returned Future is cancelled before a worker picks up the
     * task, batchGetPartitions never runs and neither handler method is called.
     */
    @Override
    public Future<BatchGetPartitionsResult> batchGetPartitionsAsync(BatchGetPartitionsRequest request, AsyncHandler<BatchGetPartitionsRequest, BatchGetPartitionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::batchGetPartitions);
    }

    @Override
    public Future<CreateConnectionResult> createConnectionAsync(CreateConnectionRequest request) {
        return createConnectionAsync(request, null);
    }

    /**
     * If Future.get with a timeout expires, the task keeps running: createConnection continues on
     * its worker, and the handler is still notified when it finishes.
     */
    @Override
    public Future<CreateConnectionResult> createConnectionAsync(CreateConnectionRequest request, AsyncHandler<CreateConnectionRequest, CreateConnectionResult> asyncHandler) {
        return submit(request, asyncHandler, this::createConnection);
    }

    @Override
    public Future<CreateDatabaseResult> createDatabaseAsync(CreateDatabaseRequest request) {
        return createDatabaseAsync(request, null);
    }

    /**
     * Apart from a rejection by the executor, failures never reach the caller of this method
     * directly. Failures of createDatabase arrive through the Future, and also through onError
     * when they are an Exception.
     */
    @Override
    public Future<CreateDatabaseResult> createDatabaseAsync(CreateDatabaseRequest request, AsyncHandler<CreateDatabaseRequest, CreateDatabaseResult> asyncHandler) {
        return submit(request, asyncHandler, this::createDatabase);
    }

    /**
     * Naming rule kept throughout: each Async method runs the inherited synchronous method with
     * the same name minus the Async suffix, using the same request and result types.
     */
    @Override
    public Future<CreateFunctionResult> createFunctionAsync(CreateFunctionRequest request) {
        return createFunctionAsync(request, null);
    }

    @Override
    public Future<CreateFunctionResult> createFunctionAsync(CreateFunctionRequest request, AsyncHandler<CreateFunctionRequest, CreateFunctionResult> asyncHandler) {
        return submit(request, asyncHandler, this::createFunction);
    }

    @Override
    public Future<CreateGrantResult> createGrantAsync(CreateGrantRequest request) {
        return createGrantAsync(request, null);
    }

    /**
     * One handler type cannot serve both createGrantAsync and deleteGrantAsync, because
     * AsyncHandler is parameterised on the exact request and result types of one operation.
     */
    @Override
    public Future<CreateGrantResult> createGrantAsync(CreateGrantRequest request, AsyncHandler<CreateGrantRequest, CreateGrantResult> asyncHandler) {
        return submit(request, asyncHandler, this::createGrant);
    }

    @Override
    public Future<CreateNamespaceResult> createNamespaceAsync(CreateNamespaceRequest request) {
        return createNamespaceAsync(request, null);
    }

    @Override
    public Future<CreateNamespaceResult> createNamespaceAsync(CreateNamespaceRequest request, AsyncHandler<CreateNamespaceRequest, CreateNamespaceResult> asyncHandler) {
        return submit(request, asyncHandler, this::createNamespace);
    }

    @Override
    public Future<CreatePartitionResult> createPartitionAsync(CreatePartitionRequest request) {
        return createPartitionAsync(request, null);
    }

    /**
     * createPartitionAsync and createPartitionsAsync target two separate synchronous methods with
     * distinct request types. Mixing them up fails to compile, because submit's Q must match the
     * parameter of the method reference.
     */
    @Override
    public Future<CreatePartitionResult> createPartitionAsync(CreatePartitionRequest request, AsyncHandler<CreatePartitionRequest, CreatePartitionResult> asyncHandler) {
        return submit(request, asyncHandler, this::createPartition);
    }

    @Override
    public Future<CreatePartitionsResult> createPartitionsAsync(CreatePartitionsRequest request) {
        return createPartitionsAsync(request, null);
    }

    @Override
    public Future<CreatePartitionsResult> createPartitionsAsync(CreatePartitionsRequest request, AsyncHandler<CreatePartitionsRequest, CreatePartitionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::createPartitions);
    }

    @Override
    public Future<CreatePrivilegesResult> createPrivilegesAsync(CreatePrivilegesRequest request) {
        return createPrivilegesAsync(request, null);
    }

    /**
     * The result type is fixed by the method reference, so the Future is typed
     * CreatePrivilegesResult without a cast; submit returns Future<R> for whatever R the reference
     * yields.
     */
    @Override
    public Future<CreatePrivilegesResult> createPrivilegesAsync(CreatePrivilegesRequest request, AsyncHandler<CreatePrivilegesRequest, CreatePrivilegesResult> asyncHandler) {
        return submit(request, asyncHandler, this::createPrivileges);
    }

    @Override
    public Future<CreateRoleResult> createRoleAsync(CreateRoleRequest request) {
        return createRoleAsync(request, null);
    }

    /**
     * At this layer, concurrent Async calls share only the executor; each task holds just its own
     * request, handler and method reference.
     */
    @Override
    public Future<CreateRoleResult> createRoleAsync(CreateRoleRequest request, AsyncHandler<CreateRoleRequest, CreateRoleResult> asyncHandler) {
        return submit(request, asyncHandler, this::createRole);
    }

    @Override
    public Future<CreateTableResult> createTableAsync(CreateTableRequest request) {
        return createTableAsync(request, null);
    }

    /**
     * Interrupting the worker, for instance through cancel(true) or shutdown(), only sets its
     * interrupt flag. Whether createTable stops early depends on the synchronous code, not on this
     * class.
     */
    @Override
    public Future<CreateTableResult> createTableAsync(CreateTableRequest request, AsyncHandler<CreateTableRequest, CreateTableResult> asyncHandler) {
        return submit(request, asyncHandler, this::createTable);
    }

    @Override
    public Future<CreateUserDefinedFunctionResult> createUserDefinedFunctionAsync(CreateUserDefinedFunctionRequest request) {
        return createUserDefinedFunctionAsync(request, null);
    }

    @Override
    public Future<CreateUserDefinedFunctionResult> createUserDefinedFunctionAsync(CreateUserDefinedFunctionRequest request, AsyncHandler<CreateUserDefinedFunctionRequest, CreateUserDefinedFunctionResult> asyncHandler) {
        return submit(request, asyncHandler, this::createUserDefinedFunction);
    }

    @Override
    public Future<DeleteColumnStatisticsForPartitionResult> deleteColumnStatisticsForPartitionAsync(DeleteColumnStatisticsForPartitionRequest request) {
        return deleteColumnStatisticsForPartitionAsync(request, null);
    }

    @Override
    public Future<DeleteColumnStatisticsForPartitionResult> deleteColumnStatisticsForPartitionAsync(DeleteColumnStatisticsForPartitionRequest request, AsyncHandler<DeleteColumnStatisticsForPartitionRequest, DeleteColumnStatisticsForPartitionResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteColumnStatisticsForPartition);
    }

    @Override
    public Future<DeleteColumnStatisticsForTableResult> deleteColumnStatisticsForTableAsync(DeleteColumnStatisticsForTableRequest request) {
        return deleteColumnStatisticsForTableAsync(request, null);
    }

    @Override
    public Future<DeleteColumnStatisticsForTableResult> deleteColumnStatisticsForTableAsync(DeleteColumnStatisticsForTableRequest request, AsyncHandler<DeleteColumnStatisticsForTableRequest, DeleteColumnStatisticsForTableResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteColumnStatisticsForTable);
    }

    @Override
    public Future<DeleteConnectionResult> deleteConnectionAsync(DeleteConnectionRequest request) {
        return deleteConnectionAsync(request, null);
    }

    /**
     * With a null request, submit passes null on unchanged. What happens then is decided by
     * deleteConnection on the worker thread, and any exception it throws surfaces through the
     * Future, not here.
     */
    @Override
    public Future<DeleteConnectionResult> deleteConnectionAsync(DeleteConnectionRequest request, AsyncHandler<DeleteConnectionRequest, DeleteConnectionResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteConnection);
    }

    @Override
    public Future<DeleteDataCatalogResourcePolicyResult> deleteDataCatalogResourcePolicyAsync(DeleteDataCatalogResourcePolicyRequest request) {
        return deleteDataCatalogResourcePolicyAsync(request, null);
    }

    @Override
    public Future<DeleteDataCatalogResourcePolicyResult> deleteDataCatalogResourcePolicyAsync(DeleteDataCatalogResourcePolicyRequest request, AsyncHandler<DeleteDataCatalogResourcePolicyRequest, DeleteDataCatalogResourcePolicyResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteDataCatalogResourcePolicy);
    }

    @Override
    public Future<DeleteDatabaseResult> deleteDatabaseAsync(DeleteDatabaseRequest request) {
        return deleteDatabaseAsync(request, null);
    }

    /**
     * There is no retry at this layer: if deleteDatabase fails, the Future fails once and the
     * request is not resubmitted by this method.
     */
    @Override
    public Future<DeleteDatabaseResult> deleteDatabaseAsync(DeleteDatabaseRequest request, AsyncHandler<DeleteDatabaseRequest, DeleteDatabaseResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteDatabase);
    }

    @Override
    public Future<DeleteFunctionResult> deleteFunctionAsync(DeleteFunctionRequest request) {
        return deleteFunctionAsync(request, null);
    }

    @Override
    public Future<DeleteFunctionResult> deleteFunctionAsync(DeleteFunctionRequest request, AsyncHandler<DeleteFunctionRequest, DeleteFunctionResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteFunction);
    }

    @Override
    public Future<DeleteGrantResult> deleteGrantAsync(DeleteGrantRequest request) {
        return deleteGrantAsync(request, null);
    }

    @Override
    public Future<DeleteGrantResult> deleteGrantAsync(DeleteGrantRequest request, AsyncHandler<DeleteGrantRequest, DeleteGrantResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteGrant);
    }

    @Override
    public Future<DeleteNamespaceResult> deleteNamespaceAsync(DeleteNamespaceRequest request) {
        return deleteNamespaceAsync(request, null);
    }

    @Override
    public Future<DeleteNamespaceResult> deleteNamespaceAsync(DeleteNamespaceRequest request, AsyncHandler<DeleteNamespaceRequest, DeleteNamespaceResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteNamespace);
    }

    @Override
    public Future<DeletePartitionResult> deletePartitionAsync(DeletePartitionRequest request) {
        return deletePartitionAsync(request, null);
    }

    @Override
    public Future<DeletePartitionResult> deletePartitionAsync(DeletePartitionRequest request, AsyncHandler<DeletePartitionRequest, DeletePartitionResult> asyncHandler) {
        return submit(request, asyncHandler, this::deletePartition);
    }

    @Override
    public Future<DeletePartitionsResult> deletePartitionsAsync(DeletePartitionsRequest request) {
        return deletePartitionsAsync(request, null);
    }

    @Override
    public Future<DeletePartitionsResult> deletePartitionsAsync(DeletePartitionsRequest request, AsyncHandler<DeletePartitionsRequest, DeletePartitionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::deletePartitions);
    }

    @Override
    public Future<DeletePrivilegesResult> deletePrivilegesAsync(DeletePrivilegesRequest request) {
        return deletePrivilegesAsync(request, null);
    }

    @Override
    public Future<DeletePrivilegesResult> deletePrivilegesAsync(DeletePrivilegesRequest request, AsyncHandler<DeletePrivilegesRequest, DeletePrivilegesResult> asyncHandler) {
        return submit(request, asyncHandler, this::deletePrivileges);
    }

    @Override
    public Future<DeleteRoleResult> deleteRoleAsync(DeleteRoleRequest request) {
        return deleteRoleAsync(request, null);
    }

    @Override
    public Future<DeleteRoleResult> deleteRoleAsync(DeleteRoleRequest request, AsyncHandler<DeleteRoleRequest, DeleteRoleResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteRole);
    }

    @Override
    public Future<DeleteTableResult> deleteTableAsync(DeleteTableRequest request) {
        return deleteTableAsync(request, null);
    }

    /**
     * A handler passed here receives in onSuccess the same DeleteTableRequest object that was
     * given to this method. One handler can therefore serve several calls and tell them apart by
     * request.
     */
    @Override
    public Future<DeleteTableResult> deleteTableAsync(DeleteTableRequest request, AsyncHandler<DeleteTableRequest, DeleteTableResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteTable);
    }

    @Override
    public Future<DeleteTableVersionResult> deleteTableVersionAsync(DeleteTableVersionRequest request) {
        return deleteTableVersionAsync(request, null);
    }

    @Override
    public Future<DeleteTableVersionResult> deleteTableVersionAsync(DeleteTableVersionRequest request, AsyncHandler<DeleteTableVersionRequest, DeleteTableVersionResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteTableVersion);
    }

    @Override
    public Future<DeleteUserDefinedFunctionResult> deleteUserDefinedFunctionAsync(DeleteUserDefinedFunctionRequest request) {
        return deleteUserDefinedFunctionAsync(request, null);
    }

    @Override
    public Future<DeleteUserDefinedFunctionResult> deleteUserDefinedFunctionAsync(DeleteUserDefinedFunctionRequest request, AsyncHandler<DeleteUserDefinedFunctionRequest, DeleteUserDefinedFunctionResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteUserDefinedFunction);
    }

    @Override
    public Future<ExecuteDdlStatementResult> executeDdlStatementAsync(ExecuteDdlStatementRequest request) {
        return executeDdlStatementAsync(request, null);
    }

    /**
     * Callers that need the result on the calling thread block on Future.get(). Per the
     * java.util.concurrent memory rules, actions taken in the task happen-before whatever follows
     * a successful get().
     */
    @Override
    public Future<ExecuteDdlStatementResult> executeDdlStatementAsync(ExecuteDdlStatementRequest request, AsyncHandler<ExecuteDdlStatementRequest, ExecuteDdlStatementResult> asyncHandler) {
        return submit(request, asyncHandler, this::executeDdlStatement);
    }

    @Override
    public Future<FindObjectsResult> findObjectsAsync(FindObjectsRequest request) {
        return findObjectsAsync(request, null);
    }

    @Override
    public Future<FindObjectsResult> findObjectsAsync(FindObjectsRequest request, AsyncHandler<FindObjectsRequest, FindObjectsResult> asyncHandler) {
        return submit(request, asyncHandler, this::findObjects);
    }

    @Override
    public Future<GetCatalogImportStatusResult> getCatalogImportStatusAsync(GetCatalogImportStatusRequest request) {
        return getCatalogImportStatusAsync(request, null);
    }

    @Override
    public Future<GetCatalogImportStatusResult> getCatalogImportStatusAsync(GetCatalogImportStatusRequest request, AsyncHandler<GetCatalogImportStatusRequest, GetCatalogImportStatusResult> asyncHandler) {
        // Each status check made through this method costs one executor task. Repeated checks from
        // a loop queue up behind any other catalog calls that are waiting for a worker.
        return submit(request, asyncHandler, this::getCatalogImportStatus);
    }

    @Override
    public Future<GetColumnStatisticsForPartitionResult> getColumnStatisticsForPartitionAsync(GetColumnStatisticsForPartitionRequest request) {
        return getColumnStatisticsForPartitionAsync(request, null);
    }

    @Override
    public Future<GetColumnStatisticsForPartitionResult> getColumnStatisticsForPartitionAsync(GetColumnStatisticsForPartitionRequest request, AsyncHandler<GetColumnStatisticsForPartitionRequest, GetColumnStatisticsForPartitionResult> asyncHandler) {
        return submit(request, asyncHandler, this::getColumnStatisticsForPartition);
    }

    @Override
    public Future<GetColumnStatisticsForTableResult> getColumnStatisticsForTableAsync(GetColumnStatisticsForTableRequest request) {
        return getColumnStatisticsForTableAsync(request, null);
    }

    @Override
    public Future<GetColumnStatisticsForTableResult> getColumnStatisticsForTableAsync(GetColumnStatisticsForTableRequest request, AsyncHandler<GetColumnStatisticsForTableRequest, GetColumnStatisticsForTableResult> asyncHandler) {
        // The handler's onError receives the original exception object, not a wrapper; only
        // Future.get() wraps it in ExecutionException.
        return submit(request, asyncHandler, this::getColumnStatisticsForTable);
    }

    @Override
    public Future<GetConnectionResult> getConnectionAsync(GetConnectionRequest request) {
        return getConnectionAsync(request, null);
    }

    @Override
    public Future<GetConnectionResult> getConnectionAsync(GetConnectionRequest request, AsyncHandler<GetConnectionRequest, GetConnectionResult> asyncHandler) {
        return submit(request, asyncHandler, this::getConnection);
    }

    @Override
    public Future<GetConnectionsResult> getConnectionsAsync(GetConnectionsRequest request) {
        return getConnectionsAsync(request, null);
    }

    @Override
    public Future<GetConnectionsResult> getConnectionsAsync(GetConnectionsRequest request, AsyncHandler<GetConnectionsRequest, GetConnectionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::getConnections);
    }

    @Override
    public Future<GetDataCatalogResourcePolicyResult> getDataCatalogResourcePolicyAsync(GetDataCatalogResourcePolicyRequest request) {
        return getDataCatalogResourcePolicyAsync(request, null);
    }

    @Override
    public Future<GetDataCatalogResourcePolicyResult> getDataCatalogResourcePolicyAsync(GetDataCatalogResourcePolicyRequest request, AsyncHandler<GetDataCatalogResourcePolicyRequest, GetDataCatalogResourcePolicyResult> asyncHandler) {
        return submit(request, asyncHandler, this::getDataCatalogResourcePolicy);
    }

    @Override
    public Future<GetDataCatalogSecurityConfigurationResult> getDataCatalogSecurityConfigurationAsync(GetDataCatalogSecurityConfigurationRequest request) {
        return getDataCatalogSecurityConfigurationAsync(request, null);
    }

    @Override
    public Future<GetDataCatalogSecurityConfigurationResult> getDataCatalogSecurityConfigurationAsync(GetDataCatalogSecurityConfigurationRequest request, AsyncHandler<GetDataCatalogSecurityConfigurationRequest, GetDataCatalogSecurityConfigurationResult> asyncHandler) {
        return submit(request, asyncHandler, this::getDataCatalogSecurityConfiguration);
    }

    @Override
    public Future<GetDatabaseResult> getDatabaseAsync(GetDatabaseRequest request) {
        return getDatabaseAsync(request, null);
    }

    @Override
    public Future<GetDatabaseResult> getDatabaseAsync(GetDatabaseRequest request, AsyncHandler<GetDatabaseRequest, GetDatabaseResult> asyncHandler) {
        // Example with a handler and a plain wait: f = getDatabaseAsync(req, h); f.get() returns
        // the same GetDatabaseResult object that h.onSuccess received, since submit returns the
        // very value it passed to the handler.
        return submit(request, asyncHandler, this::getDatabase);
    }

    @Override
    public Future<GetDatabasesResult> getDatabasesAsync(GetDatabasesRequest request) {
        return getDatabasesAsync(request, null);
    }

    @Override
    public Future<GetDatabasesResult> getDatabasesAsync(GetDatabasesRequest request, AsyncHandler<GetDatabasesRequest, GetDatabasesResult> asyncHandler) {
        return submit(request, asyncHandler, this::getDatabases);
    }

    @Override
    public Future<GetFunctionResult> getFunctionAsync(GetFunctionRequest request) {
        return getFunctionAsync(request, null);
    }

    @Override
    public Future<GetFunctionResult> getFunctionAsync(GetFunctionRequest request, AsyncHandler<GetFunctionRequest, GetFunctionResult> asyncHandler) {
        return submit(request, asyncHandler, this::getFunction);
    }

    @Override
    public Future<GetFunctionsResult> getFunctionsAsync(GetFunctionsRequest request) {
        return getFunctionsAsync(request, null);
    }

    @Override
    public Future<GetFunctionsResult> getFunctionsAsync(GetFunctionsRequest request, AsyncHandler<GetFunctionsRequest, GetFunctionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::getFunctions);
    }

    @Override
    public Future<GetGrantsResult> getGrantsAsync(GetGrantsRequest request) {
        return getGrantsAsync(request, null);
    }

    @Override
    public Future<GetGrantsResult> getGrantsAsync(GetGrantsRequest request, AsyncHandler<GetGrantsRequest, GetGrantsResult> asyncHandler) {
        return submit(request, asyncHandler, this::getGrants);
    }

    @Override
    public Future<GetNamespaceResult> getNamespaceAsync(GetNamespaceRequest request) {
        return getNamespaceAsync(request, null);
    }

    @Override
    public Future<GetNamespaceResult> getNamespaceAsync(GetNamespaceRequest request, AsyncHandler<GetNamespaceRequest, GetNamespaceResult> asyncHandler) {
        return submit(request, asyncHandler, this::getNamespace);
    }

    @Override
    public Future<GetNamespacesResult> getNamespacesAsync(GetNamespacesRequest request) {
        return getNamespacesAsync(request, null);
    }

    @Override
    public Future<GetNamespacesResult> getNamespacesAsync(GetNamespacesRequest request, AsyncHandler<GetNamespacesRequest, GetNamespacesResult> asyncHandler) {
        return submit(request, asyncHandler, this::getNamespaces);
    }

    @Override
    public Future<GetPartitionResult> getPartitionAsync(GetPartitionRequest request) {
        return getPartitionAsync(request, null);
    }

    @Override
    public Future<GetPartitionResult> getPartitionAsync(GetPartitionRequest request, AsyncHandler<GetPartitionRequest, GetPartitionResult> asyncHandler) {
        return submit(request, asyncHandler, this::getPartition);
    }

    @Override
    public Future<GetPartitionsResult> getPartitionsAsync(GetPartitionsRequest request) {
        return getPartitionsAsync(request, null);
    }

    @Override
    public Future<GetPartitionsResult> getPartitionsAsync(GetPartitionsRequest request, AsyncHandler<GetPartitionsRequest, GetPartitionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::getPartitions);
    }

    @Override
    public Future<GetPrincipalPrivilegeSetResult> getPrincipalPrivilegeSetAsync(GetPrincipalPrivilegeSetRequest request) {
        return getPrincipalPrivilegeSetAsync(request, null);
    }

    @Override
    public Future<GetPrincipalPrivilegeSetResult> getPrincipalPrivilegeSetAsync(GetPrincipalPrivilegeSetRequest request, AsyncHandler<GetPrincipalPrivilegeSetRequest, GetPrincipalPrivilegeSetResult> asyncHandler) {
        // An interrupted or cancelled wait in get() throws InterruptedException or
        // CancellationException in the waiting thread. It does not undo a call that the worker has
        // already started.
        return submit(request, asyncHandler, this::getPrincipalPrivilegeSet);
    }

    @Override
    public Future<GetPrincipalsInRoleResult> getPrincipalsInRoleAsync(GetPrincipalsInRoleRequest request) {
        return getPrincipalsInRoleAsync(request, null);
    }

    @Override
    public Future<GetPrincipalsInRoleResult> getPrincipalsInRoleAsync(GetPrincipalsInRoleRequest request, AsyncHandler<GetPrincipalsInRoleRequest, GetPrincipalsInRoleResult> asyncHandler) {
        return submit(request, asyncHandler, this::getPrincipalsInRole);
    }

    @Override
    public Future<GetPrivilegesResult> getPrivilegesAsync(GetPrivilegesRequest request) {
        return getPrivilegesAsync(request, null);
    }

    @Override
    public Future<GetPrivilegesResult> getPrivilegesAsync(GetPrivilegesRequest request, AsyncHandler<GetPrivilegesRequest, GetPrivilegesResult> asyncHandler) {
        return submit(request, asyncHandler, this::getPrivileges);
    }

    @Override
    public Future<GetResourceCountResult> getResourceCountAsync(GetResourceCountRequest request) {
        return getResourceCountAsync(request, null);
    }

    @Override
    public Future<GetResourceCountResult> getResourceCountAsync(GetResourceCountRequest request, AsyncHandler<GetResourceCountRequest, GetResourceCountResult> asyncHandler) {
        return submit(request, asyncHandler, this::getResourceCount);
    }

    @Override
    public Future<GetRolesResult> getRolesAsync(GetRolesRequest request) {
        return getRolesAsync(request, null);
    }

    @Override
    public Future<GetRolesResult> getRolesAsync(GetRolesRequest request, AsyncHandler<GetRolesRequest, GetRolesResult> asyncHandler) {
        return submit(request, asyncHandler, this::getRoles);
    }

    @Override
    public Future<GetTableResult> getTableAsync(GetTableRequest request) {
        return getTableAsync(request, null);
    }

    @Override
    public Future<GetTableResult> getTableAsync(GetTableRequest request, AsyncHandler<GetTableRequest, GetTableResult> asyncHandler) {
        return submit(request, asyncHandler, this::getTable);
    }

    @Override
    public Future<GetTableVersionResult> getTableVersionAsync(GetTableVersionRequest request) {
        return getTableVersionAsync(request, null);
    }

    @Override
    public Future<GetTableVersionResult> getTableVersionAsync(GetTableVersionRequest request, AsyncHandler<GetTableVersionRequest, GetTableVersionResult> asyncHandler) {
        return submit(request, asyncHandler, this::getTableVersion);
    }

    @Override
    public Future<GetTableVersionsResult> getTableVersionsAsync(GetTableVersionsRequest request) {
        return getTableVersionsAsync(request, null);
    }

    @Override
    public Future<GetTableVersionsResult> getTableVersionsAsync(GetTableVersionsRequest request, AsyncHandler<GetTableVersionsRequest, GetTableVersionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::getTableVersions);
    }

    @Override
    public Future<GetTablesResult> getTablesAsync(GetTablesRequest request) {
        return getTablesAsync(request, null);
    }

    @Override
    public Future<GetTablesResult> getTablesAsync(GetTablesRequest request, AsyncHandler<GetTablesRequest, GetTablesResult> asyncHandler) {
        return submit(request, asyncHandler, this::getTables);
    }

    @Override
    public Future<GetTagPropagationStatusResult> getTagPropagationStatusAsync(GetTagPropagationStatusRequest request) {
        return getTagPropagationStatusAsync(request, null);
    }

    @Override
    public Future<GetTagPropagationStatusResult> getTagPropagationStatusAsync(GetTagPropagationStatusRequest request, AsyncHandler<GetTagPropagationStatusRequest, GetTagPropagationStatusResult> asyncHandler) {
        return submit(request, asyncHandler, this::getTagPropagationStatus);
    }

    @Override
    public Future<GetUserDefinedFunctionResult> getUserDefinedFunctionAsync(GetUserDefinedFunctionRequest request) {
        return getUserDefinedFunctionAsync(request, null);
    }

    @Override
    public Future<GetUserDefinedFunctionResult> getUserDefinedFunctionAsync(GetUserDefinedFunctionRequest request, AsyncHandler<GetUserDefinedFunctionRequest, GetUserDefinedFunctionResult> asyncHandler) {
        return submit(request, asyncHandler, this::getUserDefinedFunction);
    }

    @Override
    public Future<GetUserDefinedFunctionsResult> getUserDefinedFunctionsAsync(GetUserDefinedFunctionsRequest request) {
        return getUserDefinedFunctionsAsync(request, null);
    }

    @Override
    public Future<GetUserDefinedFunctionsResult> getUserDefinedFunctionsAsync(GetUserDefinedFunctionsRequest request, AsyncHandler<GetUserDefinedFunctionsRequest, GetUserDefinedFunctionsResult> asyncHandler) {
        return submit(request, asyncHandler, this::getUserDefinedFunctions);
    }

    @Override
    public Future<ImportCatalogToGlueResult> importCatalogToGlueAsync(ImportCatalogToGlueRequest request) {
        return importCatalogToGlueAsync(request, null);
    }

    @Override
    public Future<ImportCatalogToGlueResult> importCatalogToGlueAsync(ImportCatalogToGlueRequest request, AsyncHandler<ImportCatalogToGlueRequest, ImportCatalogToGlueResult> asyncHandler) {
        // A call that takes a long time holds a worker for its whole duration, since the task
        // blocks until the synchronous call returns. With a small executor it can delay every
        // other Async call of this client.
        return submit(request, asyncHandler, this::importCatalogToGlue);
    }

    @Override
    public Future<PutDataCatalogResourcePolicyResult> putDataCatalogResourcePolicyAsync(PutDataCatalogResourcePolicyRequest request) {
        return putDataCatalogResourcePolicyAsync(request, null);
    }

    @Override
    public Future<PutDataCatalogResourcePolicyResult> putDataCatalogResourcePolicyAsync(PutDataCatalogResourcePolicyRequest request, AsyncHandler<PutDataCatalogResourcePolicyRequest, PutDataCatalogResourcePolicyResult> asyncHandler) {
        return submit(request, asyncHandler, this::putDataCatalogResourcePolicy);
    }

    @Override
    public Future<PutDataCatalogSecurityConfigurationResult> putDataCatalogSecurityConfigurationAsync(PutDataCatalogSecurityConfigurationRequest request) {
        return putDataCatalogSecurityConfigurationAsync(request, null);
    }

    @Override
    public Future<PutDataCatalogSecurityConfigurationResult> putDataCatalogSecurityConfigurationAsync(PutDataCatalogSecurityConfigurationRequest request, AsyncHandler<PutDataCatalogSecurityConfigurationRequest, PutDataCatalogSecurityConfigurationResult> asyncHandler) {
        return submit(request, asyncHandler, this::putDataCatalogSecurityConfiguration);
    }

    @Override
    public Future<TagDatabaseResult> tagDatabaseAsync(TagDatabaseRequest request) {
        return tagDatabaseAsync(request, null);
    }

    @Override
    public Future<TagDatabaseResult> tagDatabaseAsync(TagDatabaseRequest request, AsyncHandler<TagDatabaseRequest, TagDatabaseResult> asyncHandler) {
        return submit(request, asyncHandler, this::tagDatabase);
    }

    @Override
    public Future<UntagDatabaseResult> untagDatabaseAsync(UntagDatabaseRequest request) {
        return untagDatabaseAsync(request, null);
    }

    @Override
    public Future<UntagDatabaseResult> untagDatabaseAsync(UntagDatabaseRequest request, AsyncHandler<UntagDatabaseRequest, UntagDatabaseResult> asyncHandler) {
        return submit(request, asyncHandler, this::untagDatabase);
    }

    @Override
    public Future<UpdateColumnStatisticsForPartitionResult> updateColumnStatisticsForPartitionAsync(UpdateColumnStatisticsForPartitionRequest request) {
        return updateColumnStatisticsForPartitionAsync(request, null);
    }

    @Override
    public Future<UpdateColumnStatisticsForPartitionResult> updateColumnStatisticsForPartitionAsync(UpdateColumnStatisticsForPartitionRequest request, AsyncHandler<UpdateColumnStatisticsForPartitionRequest, UpdateColumnStatisticsForPartitionResult> asyncHandler) {
        // Returning from this method says nothing about the update: the Future may still be
        // pending, and isDone() becomes true only after the handler has returned.
        return submit(request, asyncHandler, this::updateColumnStatisticsForPartition);
    }

    @Override
    public Future<UpdateColumnStatisticsForTableResult> updateColumnStatisticsForTableAsync(UpdateColumnStatisticsForTableRequest request) {
        return updateColumnStatisticsForTableAsync(request, null);
    }

    @Override
    public Future<UpdateColumnStatisticsForTableResult> updateColumnStatisticsForTableAsync(UpdateColumnStatisticsForTableRequest request, AsyncHandler<UpdateColumnStatisticsForTableRequest, UpdateColumnStatisticsForTableResult> asyncHandler) {
        return submit(request, asyncHandler, this::updateColumnStatisticsForTable);
    }

    @Override
    public Future<UpdateConnectionResult> updateConnectionAsync(UpdateConnectionRequest request) {
        return updateConnectionAsync(request, null);
    }

    @Override
    public Future<UpdateConnectionResult> updateConnectionAsync(UpdateConnectionRequest request, AsyncHandler<UpdateConnectionRequest, UpdateConnectionResult> asyncHandler) {
        // The handler parameter may be null here as well; submit checks it before each callback,
        // so passing null is equivalent to using the one-argument overload.
        return submit(request, asyncHandler, this::updateConnection);
    }

    @Override
    public Future<UpdateDatabaseResult> updateDatabaseAsync(UpdateDatabaseRequest request) {
        return updateDatabaseAsync(request, null);
    }

    @Override
    public Future<UpdateDatabaseResult> updateDatabaseAsync(UpdateDatabaseRequest request, AsyncHandler<UpdateDatabaseRequest, UpdateDatabaseResult> asyncHandler) {
        return submit(request, asyncHandler, this::updateDatabase);
    }

    @Override
    public Future<UpdateFunctionResult> updateFunctionAsync(UpdateFunctionRequest request) {
        return updateFunctionAsync(request, null);
    }

    @Override
    public Future<UpdateFunctionResult> updateFunctionAsync(UpdateFunctionRequest request, AsyncHandler<UpdateFunctionRequest, UpdateFunctionResult> asyncHandler) {
        return submit(request, asyncHandler, this::updateFunction);
    }

    @Override
    public Future<UpdateNamespaceResult> updateNamespaceAsync(UpdateNamespaceRequest request) {
        return updateNamespaceAsync(request, null);
    }

    @Override
    public Future<UpdateNamespaceResult> updateNamespaceAsync(UpdateNamespaceRequest request, AsyncHandler<UpdateNamespaceRequest, UpdateNamespaceResult> asyncHandler) {
        return submit(request, asyncHandler, this::updateNamespace);
    }

    @Override
    public Future<UpdatePartitionResult> updatePartitionAsync(UpdatePartitionRequest request) {
        return updatePartitionAsync(request, null);
    }

    @Override
    public Future<UpdatePartitionResult> updatePartitionAsync(UpdatePartitionRequest request, AsyncHandler<UpdatePartitionRequest, UpdatePartitionResult> asyncHandler) {
        return submit(request, asyncHandler, this::updatePartition);
    }

    @Override
    public Future<UpdateTableResult> updateTableAsync(UpdateTableRequest request) {
        return updateTableAsync(request, null);
    }

    @Override
    public Future<UpdateTableResult> updateTableAsync(UpdateTableRequest request, AsyncHandler<UpdateTableRequest, UpdateTableResult> asyncHandler) {
        return submit(request, asyncHandler, this::updateTable);
    }

    @Override
    public Future<UpdateUserDefinedFunctionResult> updateUserDefinedFunctionAsync(UpdateUserDefinedFunctionRequest request) {
        return updateUserDefinedFunctionAsync(request, null);
    }

    @Override
    public Future<UpdateUserDefinedFunctionResult> updateUserDefinedFunctionAsync(UpdateUserDefinedFunctionRequest request, AsyncHandler<UpdateUserDefinedFunctionRequest, UpdateUserDefinedFunctionResult> asyncHandler) {
        // Last of the operation pairs. Each pair needs a matching interface method for @Override
        // and a matching synchronous method in the parent, because submit only runs what the
        // method reference names.
        return submit(request, asyncHandler, this::updateUserDefinedFunction);
    }

    /**
     * Stops the client and then its executor. shutdownNow() interrupts running workers and removes
     * queued tasks. Those queued tasks never run, so neither handler method is called for them.
     */
    @Override
    public void shutdown() {
        // Runs before the executor is stopped, so workers still inside a catalog call may keep
        // using the parent after its shutdown has begun.
        super.shutdown();
        // shutdownNow does not wait for running tasks to finish, and the list of never-started
        // tasks it returns is discarded here. Because getExecutorService hands out this same
        // executor, anything else submitted to it is stopped too.
        executorService.shutdownNow();
    }
}
