package com.amazonaws.services.gtsexternalsecurity;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.DefaultAWSCredentialsProviderChain;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.gtsexternalsecurity.model.CancelPackageShippingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.CancelPackageShippingResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetDocumentForContainerRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetDocumentForContainerResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetFeasibleShipMethodsForPackageRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetFeasibleShipMethodsForPackageResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetLabelDataRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetLabelDataResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetPrintableManifestsForTrailerRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetPrintableManifestsForTrailerResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetShippingLabelsForReprintingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetShippingLabelsForReprintingResult;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesByIdsRequest;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesByIdsResult;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesRequest;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesResult;
import com.amazonaws.services.gtsexternalsecurity.model.PreparePackageForShippingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.PreparePackageForShippingResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Asynchronous client for Amazon GTSExternalSecurityService
 */
public class GTSExternalSecurityServiceAsyncClient extends GTSExternalSecurityServiceClient implements GTSExternalSecurityServiceAsync {

    /**
     * Executor service to use for non-blocking api calls.
     */
    private ExecutorService executorService;

    /**
    * Default Constructor, using the default credentials provider chain.
    */
    public GTSExternalSecurityServiceAsyncClient() {
        // Delegates to the credentials-provider constructor, which adds a new cached thread pool
        // and a default ClientConfiguration. The client then owns that pool and stops it in
        // shutdown().
        this(new DefaultAWSCredentialsProviderChain());
    }

    /**
    * Constructs a new asynchronous client to invoke service methods on
    * Amazon GTSExternalSecurityService using the specified parameters.
    *
    * Asynchronous service calls made using this new client object are
    * dispatched on the executor service returned by
    * {@link #getExecutorService()}.
    *
    * @param clientConfiguration
    *                 The client configuration options such as proxy
    *                 settings, user-agent string, etc.
    */
    public GTSExternalSecurityServiceAsyncClient(ClientConfiguration clientConfiguration) {
        // A cached pool creates a new thread whenever no thread is idle, so the thread count grows
        // with the number of concurrent calls and has no upper bound. Idle threads are reused and
        // retired after sixty seconds. Its threads are not daemon threads, so they keep the JVM
        // alive until they retire or shutdown() is called.
        this(new DefaultAWSCredentialsProviderChain(), clientConfiguration,
                Executors.newCachedThreadPool());
    }

    /**
    * Constructs a new asynchronous client to invoke service methods on
    * Amazon GTSExternalSecurityService using the specified parameters.
    *
    * Asynchronous service calls made using this new client object are
    * dispatched on the executor service returned by
    * {@link #getExecutorService()}.
    *
    * @param awsCredentials
    *                 The AWS credentials (access key ID and secret key)
    *                 to use when authenticating with AWS services.
    */
    public GTSExternalSecurityServiceAsyncClient(AWSCredentials awsCredentials) {
        // Uses the same cached-pool default as the other constructors that take no executor.
        this(awsCredentials, Executors.newCachedThreadPool());
    }

    /**
    * Constructs a new asynchronous client to invoke service methods on
    * Amazon GTSExternalSecurityService using the specified parameters.
    *
    * Asynchronous service calls made using this new client object are
    * dispatched on the executor service returned by
    * {@link #getExecutorService()}.
    *
    * @param awsCredentials
    *                The AWS credentials (access key ID and secret key)
    *                to use when authenticating with AWS services.
    * @param executorService
    *                The executor service by which all asynchronous
    *                requests will be executed.
    */
    public GTSExternalSecurityServiceAsyncClient(AWSCredentials awsCredentials, ExecutorService executorService) {
        super(awsCredentials);
        // The executor is stored without a null check. A null value fails only later, on the first
        // asynchronous call or in shutdown().
        this.executorService = executorService;
    }
    
    /**
     * Constructs a new asynchronous client to invoke service methods on
     * Amazon GTSExternalSecurityService using the specified parameters.
     *
     * Asynchronous service calls made using this new client object are
     * dispatched on the executor service returned by
     * {@link #getExecutorService()}.
     *
     * @param awsCredentials
     *                The AWS credentials (access key ID and secret key)
     *                to use when authenticating with AWS services.
     * @param clientConfiguration
     *               The client configuration options such as proxy
     *               settings, user-agent string, etc.
     * @param executorService
     *               The executor service by which all asynchronous
     *               requests will be executed.
     */
    public GTSExternalSecurityServiceAsyncClient(AWSCredentials awsCredentials,
                                                     ClientConfiguration clientConfiguration, ExecutorService executorService) {
        super(awsCredentials, clientConfiguration);
        // The executor is stored without a null check. The same executor is shut down by this
        // client's shutdown().
        this.executorService = executorService;
    }

     /**
     * Constructs a new asynchronous client to invoke service methods on
     * Amazon GTSExternalSecurityService using the specified parameters.
     *
     * Asynchronous service calls made using this new client object are
     * dispatched on the executor service returned by
     * {@link #getExecutorService()}.
     *
     * @param awsCredentialsProvider
     *                The AWS credentials provider which will provide credentials
     *                to authenticate requests with AWS services.
     * @param executorService
     *                The executor service by which all asynchronous
     *                requests will be executed.
     */
    public GTSExternalSecurityServiceAsyncClient(AWSCredentialsProvider awsCredentialsProvider, ExecutorService executorService) {
        // Each client gets its own new default ClientConfiguration.
        this(awsCredentialsProvider, new ClientConfiguration(), executorService);
    }

    /**
    * Constructs a new asynchronous client to invoke service methods on
    * Amazon GTSExternalSecurityService using the specified parameters.
    *
    * Asynchronous service calls made using this new client object are
    * dispatched on the executor service returned by
    * {@link #getExecutorService()}.
    *
    * @param awsCredentialsProvider
    *                The AWS credentials provider which will provide credentials
    *                to authenticate requests with AWS services.
    */
    public GTSExternalSecurityServiceAsyncClient(AWSCredentialsProvider awsCredentialsProvider) {
        // Supplies the cached pool. The two-argument constructor then supplies a default
        // ClientConfiguration.
        this(awsCredentialsProvider, Executors.newCachedThreadPool());
    }

    /**
     * Constructs a new asynchronous client to invoke service methods on
     * Amazon GTSExternalSecurityService using the specified parameters.
     *
     * Asynchronous service calls made using this new client object are
     * dispatched on the executor service returned by
     * {@link #getExecutorService()}.
     *
     * @param awsCredentialsProvider
     *                The AWS credentials provider which will provide credentials
     *                to authenticate requests with AWS services.
     * @param clientConfiguration
     *               The client configuration options such as proxy
     *               settings, user-agent string, etc.
     * @param executorService
     *               The executor service by which all asynchronous
     *               requests will be executed.
     */
    public GTSExternalSecurityServiceAsyncClient(AWSCredentialsProvider awsCredentialsProvider,
                                                     ClientConfiguration clientConfiguration, ExecutorService executorService) {
        
        super(awsCredentialsProvider, clientConfiguration);
        // The executor is stored without a null check. The same executor is shut down by this
        // client's shutdown(), even though the caller created it.
        this.executorService = executorService;
    }
    
    /** 
     * Returns the executor service used by this client to execute async requests.
     * 
     * @return The executor service used by this client to execute async requests.
     */ 
    public ExecutorService getExecutorService() {
        // This returns the live executor, not a copy. Shutting it down through this reference
        // makes every later asynchronous call on this client fail at submit.
        return executorService;
    }
    
    /**
     * Shuts down the client, releasing all managed resources. This includes
     * forcibly terminating all pending asynchronous service calls. Clients
     * who wish to give pending asynchronous service calls time to complete
     * should call {@code getExecutorService().shutdown()} followed by
     * {@code getExecutorService().awaitTermination()} prior to calling this
     * method.
     */
    @Override
    public void shutdown() {
        // This runs before the executor is stopped. If it throws, shutdownNow is never reached and
        // the executor's threads keep running.
        super.shutdown();
        // shutdownNow interrupts calls that are running and removes queued tasks without running
        // them. It does not wait for anything to finish. The executor is shut down even when the
        // caller supplied it, so an executor shared with other code stops serving that code too.
        executorService.shutdownNow();
    }

    /**
     * Asynchronously invokes the CancelPackageShipping operation.
     *
     * @param cancelPackageShippingRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<CancelPackageShippingResult> cancelPackageShippingAsync(final CancelPackageShippingRequest cancelPackageShippingRequest) throws AmazonServiceException, AmazonClientException {
        // The synchronous call runs on an executor thread, so its service and client exceptions
        // never reach the caller from this method. They are stored in the Future and rethrown by
        // get(), wrapped in an ExecutionException. This method can itself throw only what submit
        // throws, for example RejectedExecutionException once the executor has been shut down. The
        // request is captured by reference, so changes made to it before the task starts are seen
        // by the call.
        return executorService.submit(new Callable<CancelPackageShippingResult>() { 
            public CancelPackageShippingResult call() throws Exception {
                return cancelPackageShipping(cancelPackageShippingRequest);
            }
        });
    }
    
    /**
     * Callback variant of the single-argument overload above. asyncHandler is not checked for
     * null. A null handler fails only inside the task, as a NullPointerException from onSuccess or
     * onError, and that exception becomes the Future's failure.
     */
    @Override
    public Future<CancelPackageShippingResult> cancelPackageShippingAsync(final CancelPackageShippingRequest cancelPackageShippingRequest, final AsyncHandler<CancelPackageShippingRequest,CancelPackageShippingResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<CancelPackageShippingResult>() {
            public CancelPackageShippingResult call() throws Exception {
                CancelPackageShippingResult result;
                try {
                    result = cancelPackageShipping(cancelPackageShippingRequest);
                } catch (Exception ex) {
                    // onError runs on the executor thread before the exception is rethrown, so the
                    // handler sees the failure first and Future.get() then reports the same
                    // exception wrapped in an ExecutionException. If onError itself throws, that
                    // exception replaces the original one as the Future's failure.
                    asyncHandler.onError(ex);
                    throw ex;
                }
                // onSuccess runs before the Future completes, so a caller blocked in get() waits
                // until the handler returns. An exception thrown here fails the Future even though
                // the service call succeeded, and onError is not called for it because this line
                // is outside the try block.
                asyncHandler.onSuccess(cancelPackageShippingRequest, result);
                return result;
            } 
        });
    }
    /**
     * Asynchronously invokes the GetDocumentForContainer operation.
     *
     * @param getDocumentForContainerRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<GetDocumentForContainerResult> getDocumentForContainerAsync(final GetDocumentForContainerRequest getDocumentForContainerRequest) throws AmazonServiceException, AmazonClientException {
        // Follows the same pattern as cancelPackageShippingAsync: failures reach the caller only
        // through the Future.
        return executorService.submit(new Callable<GetDocumentForContainerResult>() { 
            public GetDocumentForContainerResult call() throws Exception {
                return getDocumentForContainer(getDocumentForContainerRequest);
            }
        });
    }
    
    /**
     * Callback variant. onError runs before the rethrow, and onSuccess runs before the Future
     * completes, both on the executor thread.
     */
    @Override
    public Future<GetDocumentForContainerResult> getDocumentForContainerAsync(final GetDocumentForContainerRequest getDocumentForContainerRequest, final AsyncHandler<GetDocumentForContainerRequest,GetDocumentForContainerResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<GetDocumentForContainerResult>() {
            public GetDocumentForContainerResult call() throws Exception {
                GetDocumentForContainerResult result;
                try {
                    result = getDocumentForContainer(getDocumentForContainerRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                asyncHandler.onSuccess(getDocumentForContainerRequest, result);
                return result;
            } 
        });
    }
    /**
     * Asynchronously invokes the GetPrintableManifestsForTrailer operation.
     *
     * @param getPrintableManifestsForTrailerRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<GetPrintableManifestsForTrailerResult> getPrintableManifestsForTrailerAsync(final GetPrintableManifestsForTrailerRequest getPrintableManifestsForTrailerRequest) throws AmazonServiceException, AmazonClientException {
        // Failures reach the caller only through the Future.
        return executorService.submit(new Callable<GetPrintableManifestsForTrailerResult>() { 
            public GetPrintableManifestsForTrailerResult call() throws Exception {
                return getPrintableManifestsForTrailer(getPrintableManifestsForTrailerRequest);
            }
        });
    }
    
    /**
     * Callback variant with the same ordering: onError before the rethrow, onSuccess before the
     * Future completes.
     */
    @Override
    public Future<GetPrintableManifestsForTrailerResult> getPrintableManifestsForTrailerAsync(final GetPrintableManifestsForTrailerRequest getPrintableManifestsForTrailerRequest, final AsyncHandler<GetPrintableManifestsForTrailerRequest,GetPrintableManifestsForTrailerResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<GetPrintableManifestsForTrailerResult>() {
            public GetPrintableManifestsForTrailerResult call() throws Exception {
                GetPrintableManifestsForTrailerResult result;
                try {
                    result = getPrintableManifestsForTrailer(getPrintableManifestsForTrailerRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                asyncHandler.onSuccess(getPrintableManifestsForTrailerRequest, result);
                return result;
            } 
        });
    }
    /**
     * Asynchronously invokes the GetFeasibleShipMethodsForPackage operation.
     *
     * @param getFeasibleShipMethodsForPackageRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<GetFeasibleShipMethodsForPackageResult> getFeasibleShipMethodsForPackageAsync(final GetFeasibleShipMethodsForPackageRequest getFeasibleShipMethodsForPackageRequest) throws AmazonServiceException, AmazonClientException {
        // Failures reach the caller only through the Future.
        return executorService.submit(new Callable<GetFeasibleShipMethodsForPackageResult>() { 
            public GetFeasibleShipMethodsForPackageResult call() throws Exception {
                return getFeasibleShipMethodsForPackage(getFeasibleShipMethodsForPackageRequest);
            }
        });
    }
    
    /**
     * Callback variant with the same ordering: onError before the rethrow, onSuccess before the
     * Future completes.
     */
    @Override
    public Future<GetFeasibleShipMethodsForPackageResult> getFeasibleShipMethodsForPackageAsync(final GetFeasibleShipMethodsForPackageRequest getFeasibleShipMethodsForPackageRequest, final AsyncHandler<GetFeasibleShipMethodsForPackageRequest,GetFeasibleShipMethodsForPackageResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<GetFeasibleShipMethodsForPackageResult>() {
            public GetFeasibleShipMethodsForPackageResult call() throws Exception {
                GetFeasibleShipMethodsForPackageResult result;
                try {
                    result = getFeasibleShipMethodsForPackage(getFeasibleShipMethodsForPackageRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                asyncHandler.onSuccess(getFeasibleShipMethodsForPackageRequest, result);
                return result;
            } 
        });
    }
    /**
     * Asynchronously invokes the PreparePackageForShipping operation.
     *
     * @param preparePackageForShippingRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<PreparePackageForShippingResult> preparePackageForShippingAsync(final PreparePackageForShippingRequest preparePackageForShippingRequest) throws AmazonServiceException, AmazonClientException {
        // Failures reach the caller only through the Future.
        return executorService.submit(new Callable<PreparePackageForShippingResult>() { 
            public PreparePackageForShippingResult call() throws Exception {
                return preparePackageForShipping(preparePackageForShippingRequest);
            }
        });
    }
    
    /**
     * Callback variant with the same ordering: onError before the rethrow, onSuccess before the
     * Future completes.
     */
    @Override
    public Future<PreparePackageForShippingResult> preparePackageForShippingAsync(final PreparePackageForShippingRequest preparePackageForShippingRequest, final AsyncHandler<PreparePackageForShippingRequest,PreparePackageForShippingResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<PreparePackageForShippingResult>() {
            public PreparePackageForShippingResult call() throws Exception {
                PreparePackageForShippingResult result;
                try {
                    result = preparePackageForShipping(preparePackageForShippingRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                asyncHandler.onSuccess(preparePackageForShippingRequest, result);
                return result;
            } 
        });
    }
    /**
     * Asynchronously invokes the ManifestPackages operation.
     *
     * @param manifestPackagesRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<ManifestPackagesResult> manifestPackagesAsync(final ManifestPackagesRequest manifestPackagesRequest) throws AmazonServiceException, AmazonClientException {
        // Failures reach the caller only through the Future.
        return executorService.submit(new Callable<ManifestPackagesResult>() { 
            public ManifestPackagesResult call() throws Exception {
                return manifestPackages(manifestPackagesRequest);
            }
        });
    }
    
    /**
     * Callback variant with the same ordering: onError before the rethrow, onSuccess before the
     * Future completes.
     */
    @Override
    public Future<ManifestPackagesResult> manifestPackagesAsync(final ManifestPackagesRequest manifestPackagesRequest, final AsyncHandler<ManifestPackagesRequest,ManifestPackagesResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<ManifestPackagesResult>() {
            public ManifestPackagesResult call() throws Exception {
                ManifestPackagesResult result;
                try {
                    result = manifestPackages(manifestPackagesRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                asyncHandler.onSuccess(manifestPackagesRequest, result);
                return result;
            } 
        });
    }
    /**
     * Asynchronously invokes the GetLabelData operation.
     *
     * @param getLabelDataRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<GetLabelDataResult> getLabelDataAsync(final GetLabelDataRequest getLabelDataRequest) throws AmazonServiceException, AmazonClientException {
        // Failures reach the caller only through the Future.
        return executorService.submit(new Callable<GetLabelDataResult>() { 
            public GetLabelDataResult call() throws Exception {
                return getLabelData(getLabelDataRequest);
            }
        });
    }
    
    /**
     * Callback variant with the same ordering: onError before the rethrow, onSuccess before the
     * Future completes.
     */
    @Override
    public Future<GetLabelDataResult> getLabelDataAsync(final GetLabelDataRequest getLabelDataRequest, final AsyncHandler<GetLabelDataRequest,GetLabelDataResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<GetLabelDataResult>() {
            public GetLabelDataResult call() throws Exception {
                GetLabelDataResult result;
                try {
                    result = getLabelData(getLabelDataRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                asyncHandler.onSuccess(getLabelDataRequest, result);
                return result;
            } 
        });
    }
    /**
     * Asynchronously invokes the GetShippingLabelsForReprinting operation.
     *
     * @param getShippingLabelsForReprintingRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<GetShippingLabelsForReprintingResult> getShippingLabelsForReprintingAsync(final GetShippingLabelsForReprintingRequest getShippingLabelsForReprintingRequest) throws AmazonServiceException, AmazonClientException {
        // Failures reach the caller only through the Future.
        return executorService.submit(new Callable<GetShippingLabelsForReprintingResult>() { 
            public GetShippingLabelsForReprintingResult call() throws Exception {
                return getShippingLabelsForReprinting(getShippingLabelsForReprintingRequest);
            }
        });
    }
    
    /**
     * Callback variant with the same ordering: onError before the rethrow, onSuccess before the
     * Future completes.
     */
    @Override
    public Future<GetShippingLabelsForReprintingResult> getShippingLabelsForReprintingAsync(final GetShippingLabelsForReprintingRequest getShippingLabelsForReprintingRequest, final AsyncHandler<GetShippingLabelsForReprintingRequest,GetShippingLabelsForReprintingResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<GetShippingLabelsForReprintingResult>() {
            public GetShippingLabelsForReprintingResult call() throws Exception {
                GetShippingLabelsForReprintingResult result;
                try {
                    result = getShippingLabelsForReprinting(getShippingLabelsForReprintingRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                asyncHandler.onSuccess(getShippingLabelsForReprintingRequest, result);
                return result;
            } 
        });
    }
    /**
     * Asynchronously invokes the ManifestPackagesByIds operation.
     *
     * @param manifestPackagesByIdsRequest The request to send.
     * @return The Java Future object for the asynchronously executed request.
     *         At the point where this method returns, there is no guarantee
     *         that the request completed successfully, or with an error.
     *         Clients must invoke the method on the Java Future object
     *         returned to determine if the request succeeded or failed.
     * @throws AmazonServiceException
     * @throws AmazonClientException
     */
    @Override
    public Future<ManifestPackagesByIdsResult> manifestPackagesByIdsAsync(final ManifestPackagesByIdsRequest manifestPackagesByIdsRequest) throws AmazonServiceException, AmazonClientException {
        // Failures reach the caller only through the Future.
        return executorService.submit(new Callable<ManifestPackagesByIdsResult>() { 
            public ManifestPackagesByIdsResult call() throws Exception {
                return manifestPackagesByIds(manifestPackagesByIdsRequest);
            }
        });
    }
    
    /**
     * Callback variant with the same ordering: onError before the rethrow, onSuccess before the
     * Future completes.
     */
    @Override
    public Future<ManifestPackagesByIdsResult> manifestPackagesByIdsAsync(final ManifestPackagesByIdsRequest manifestPackagesByIdsRequest, final AsyncHandler<ManifestPackagesByIdsRequest,ManifestPackagesByIdsResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        return executorService.submit(new Callable<ManifestPackagesByIdsResult>() {
            public ManifestPackagesByIdsResult call() throws Exception {
                ManifestPackagesByIdsResult result;
                try {
                    result = manifestPackagesByIds(manifestPackagesByIdsRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                asyncHandler.onSuccess(manifestPackagesByIdsRequest, result);
                return result;
            } 
        });
    }
}
