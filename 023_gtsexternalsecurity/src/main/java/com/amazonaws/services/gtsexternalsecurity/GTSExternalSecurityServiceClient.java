package com.amazonaws.services.gtsexternalsecurity;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Request;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.DefaultAWSCredentialsProviderChain;
import com.amazonaws.auth.QueryStringSigner;
import com.amazonaws.handlers.HandlerChainFactory;
import com.amazonaws.http.DefaultErrorResponseHandler;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.StaxResponseHandler;
import com.amazonaws.internal.StaticCredentialsProvider;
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
import com.amazonaws.services.gtsexternalsecurity.model.transform.CancelPackageShippingRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.CancelPackageShippingResultStaxUnmarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetDocumentForContainerRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetDocumentForContainerResultStaxUnmarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetFeasibleShipMethodsForPackageRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetFeasibleShipMethodsForPackageResultStaxUnmarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetLabelDataRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetLabelDataResultStaxUnmarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetPrintableManifestsForTrailerRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetPrintableManifestsForTrailerResultStaxUnmarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetShippingLabelsForReprintingRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.GetShippingLabelsForReprintingResultStaxUnmarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.ManifestPackagesByIdsRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.ManifestPackagesByIdsResultStaxUnmarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.ManifestPackagesRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.ManifestPackagesResultStaxUnmarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.PreparePackageForShippingRequestMarshaller;
import com.amazonaws.services.gtsexternalsecurity.model.transform.PreparePackageForShippingResultStaxUnmarshaller;
import com.amazonaws.transform.StandardErrorUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Client for invoking GTSExternalSecurityService operations.
 */
public class GTSExternalSecurityServiceClient extends AmazonWebServiceClient implements
        GTSExternalSecurityService {
    /** Provider for AWS credentials. */
    private AWSCredentialsProvider awsCredentialsProvider;

    /**
     * Error unmarshallers are tried in list order and the first match decides the exception type,
     * so the generic fallback added last in init() must stay at the end. A service-specific
     * unmarshaller added after it would never be reached.
     */
    protected final List<Unmarshaller<AmazonServiceException, Node>> exceptionUnmarshallers = new ArrayList<Unmarshaller<AmazonServiceException, Node>>();

    /** Signer applied to every request sent by this client. */
    private QueryStringSigner signer;

    /**
     * Constructs a new client to invoke service methods on
     * GTSExternalSecurityService. The default credentials provider chain
     * will be used to obtain credentials.
     *
     * All service calls made using this new client object are blocking, and
     * will not return until the service call completes.
     *
     */
    public GTSExternalSecurityServiceClient() {
        // The default chain is consulted again on every call through invoke(), so credentials that
        // change in the environment are picked up without rebuilding the client.
        this(new DefaultAWSCredentialsProviderChain(), new ClientConfiguration());
    }

    /**
     * Constructs a new client to invoke service methods on
     * GTSExternalSecurityService. The default credentials provider chain
     * will be used to obtain credentials.
     *
     * All service calls made using this new client object are blocking, and
     * will not return until the service call completes.
     *
     * @param clientConfiguration The client configuration options controlling
     *           how this client connects to GTSExternalSecurityService (ex:
     *           proxy settings, retry counts, etc.).
     *
     */
    public GTSExternalSecurityServiceClient(ClientConfiguration clientConfiguration) {
        this(new DefaultAWSCredentialsProviderChain(), clientConfiguration);
    }

    /**
     * Constructs a new client to invoke service methods on
     * GTSExternalSecurityService using the specified AWS account credentials.
     *
     * <p>
     * All service calls made using this new client object are blocking, and
     * will not return until the service call completes.
     *
     * @param awsCredentials The AWS credentials (access key ID and secret key)
     *           to use when authenticating with AWS services.
     */
    public GTSExternalSecurityServiceClient(AWSCredentials awsCredentials) {
        this(awsCredentials, new ClientConfiguration());
    }

    /**
     * Constructs a new client to invoke service methods on
     * GTSExternalSecurityService using the specified AWS account credentials
     * and client configuration options.
     *
     * <p>
     * All service calls made using this new client object are blocking, and
     * will not return until the service call completes.
     *
     * @param awsCredentials The AWS credentials (access key ID and secret key)
     *           to use when authenticating with AWS services.
     * @param clientConfiguration The client configuration options controlling
     *           how this client connects to GTSExternalSecurityService (ex:
     *           proxy settings, retry counts, etc.).
     */
    public GTSExternalSecurityServiceClient(AWSCredentials awsCredentials, ClientConfiguration clientConfiguration) {
        // The base class must be configured before init() runs, because init() sets the endpoint
        // and adds to the request handler list the base class holds.
        super(clientConfiguration);
        // The credentials are fixed for the life of this client. A call can still use other
        // credentials by setting them on its own request.
        this.awsCredentialsProvider = new StaticCredentialsProvider(awsCredentials);
        // init() runs only after the credentials provider is assigned, so both constructor paths
        // end in the same state.
        init();
    }

    /**
     * Constructs a new client to invoke service methods on
     * GTSExternalSecurityService using the specified AWS account credentials
     * provider.
     *
     * <p>
     * All service calls made using this new client object are blocking, and
     * will not return until the service call completes.
     *
     * @param awsCredentialsProvider The AWS credentials provider which will
     *           provide credentials to authenticate requests with AWS services.
     */
    public GTSExternalSecurityServiceClient(AWSCredentialsProvider awsCredentialsProvider) {
        this(awsCredentialsProvider, new ClientConfiguration());
    }

    /**
     * Constructs a new client to invoke service methods on
     * GTSExternalSecurityService using the specified AWS account credentials
     * provider and client configuration options.
     *
     * <p>
     * All service calls made using this new client object are blocking, and
     * will not return until the service call completes.
     *
     * @param awsCredentialsProvider The AWS credentials provider which will
     *           provide credentials to authenticate requests with AWS services.
     * @param clientConfiguration The client configuration options controlling
     *           how this client connects to GTSExternalSecurityService (ex:
     *           proxy settings, retry counts, etc.).
     */
    public GTSExternalSecurityServiceClient(AWSCredentialsProvider awsCredentialsProvider, ClientConfiguration clientConfiguration) {
        super(clientConfiguration);
        this.awsCredentialsProvider = awsCredentialsProvider;
        init();
    }

    private void init() {
        // These six service-specific unmarshallers come before the StandardErrorUnmarshaller so
        // each can claim its own error code first. Their order among themselves matters only if
        // two of them match the same code.
        exceptionUnmarshallers.add(new com.amazonaws.services.gtsexternalsecurity.model.transform.RecoverableExceptionUnmarshaller());
        exceptionUnmarshallers.add(new com.amazonaws.services.gtsexternalsecurity.model.transform.PackagesAlreadyManifestedExceptionUnmarshaller());
        exceptionUnmarshallers.add(new com.amazonaws.services.gtsexternalsecurity.model.transform.DuplicateTrailerExceptionUnmarshaller());
        exceptionUnmarshallers.add(new com.amazonaws.services.gtsexternalsecurity.model.transform.MismatchedCarrierExceptionUnmarshaller());
        exceptionUnmarshallers.add(new com.amazonaws.services.gtsexternalsecurity.model.transform.InvalidRequestExceptionUnmarshaller());
        exceptionUnmarshallers.add(new com.amazonaws.services.gtsexternalsecurity.model.transform.UnrecoverableExceptionUnmarshaller());

        // This fallback accepts any error response, so nothing may be added after it.
        exceptionUnmarshallers.add(new StandardErrorUnmarshaller());
        
        // setEndpoint needs the service name, which cannot be derived from this class name.
        setServiceNameIntern("gtsexternalsecurity");
        // This is only the starting endpoint. invoke() reads the endpoint field on every call, so
        // a later setEndpoint on this client applies to all requests sent after it.
        setEndpoint("transportation-services.amazon.com");

        
        // A single signer is shared by every request from this client, including concurrent ones.
        signer = new QueryStringSigner();
        HandlerChainFactory chainFactory = new HandlerChainFactory();
        // Handlers loaded from this classpath resource are appended to any already registered and
        // run for every operation of this client.
        requestHandler2s.addAll(chainFactory
                .newRequestHandlerChain("/com/amazonaws/services/gtsexternalsecurity/request.handlers"));
    }

    /**
     * <p>
     * Executes the GetShippingLabelsForReprinting operation.
     * </p>
     *
     * @param getShippingLabelsForReprintingRequest
     * @return Result of the GetShippingLabelsForReprinting operation returned by
     *         the service.
     */
    @Override
    public GetShippingLabelsForReprintingResult getShippingLabelsForReprinting(
            GetShippingLabelsForReprintingRequest getShippingLabelsForReprintingRequest)
            throws AmazonServiceException, AmazonClientException {
        // A new marshaller and unmarshaller are built on each call, so concurrent calls share no
        // per-call parsing state.
        Request<GetShippingLabelsForReprintingRequest> request = new GetShippingLabelsForReprintingRequestMarshaller()
                .marshall(getShippingLabelsForReprintingRequest);
        return invoke(request, new GetShippingLabelsForReprintingResultStaxUnmarshaller());
    }
    
    
    
    /**
     * <p>
     * Executes the PreparePackageForShipping operation.
     * </p>
     * 
     * @param preparePackageForShippingRequest
     * @return Result of the PreparePackageForShipping operation returned by the
     *         service.
     */
    @Override
    public PreparePackageForShippingResult preparePackageForShipping(
            PreparePackageForShippingRequest preparePackageForShippingRequest)
            throws AmazonServiceException, AmazonClientException {
        Request<PreparePackageForShippingRequest> request = new PreparePackageForShippingRequestMarshaller()
                .marshall(preparePackageForShippingRequest);
        return invoke(request, new PreparePackageForShippingResultStaxUnmarshaller());
    }
    
    
    /**
     * <p>
     * Executes the ManifestPackages operation.
     * </p>
     * 
     * @param manifestPackagesRequest
     * @return Result of the ManifestPackages operation returned by the service.
     */
    @Override
    public ManifestPackagesResult manifestPackages(ManifestPackagesRequest manifestPackagesRequest)
            throws AmazonServiceException, AmazonClientException {
        Request<ManifestPackagesRequest> request = new ManifestPackagesRequestMarshaller()
                .marshall(manifestPackagesRequest);
        return invoke(request, new ManifestPackagesResultStaxUnmarshaller());
    }
    
    
    /**
     * <p>
     * Executes the ManifestPackagesByIds operation.
     * </p>
     * 
     * @param manifestPackagesByIdsRequest
     * @return Result of the ManifestPackagesByIds operation returned by the
     *         service.
     */
    @Override
    public ManifestPackagesByIdsResult manifestPackagesByIds(
            ManifestPackagesByIdsRequest manifestPackagesByIdsRequest) throws AmazonServiceException,
            AmazonClientException {
        Request<ManifestPackagesByIdsRequest> request = new ManifestPackagesByIdsRequestMarshaller()
                .marshall(manifestPackagesByIdsRequest);
        return invoke(request, new ManifestPackagesByIdsResultStaxUnmarshaller());
    }
    
    
    /**
     * <p>
     * Executes the CancelPackageShipping operation.
     * </p>
     * 
     * @param cancelPackageShippingRequest
     * @return Result of the CancelPackageShipping operation returned by the
     *         service.
     */
    @Override
    public CancelPackageShippingResult cancelPackageShipping(
            CancelPackageShippingRequest cancelPackageShippingRequest) throws AmazonServiceException,
            AmazonClientException {
        Request<CancelPackageShippingRequest> request = new CancelPackageShippingRequestMarshaller()
                .marshall(cancelPackageShippingRequest);
        return invoke(request, new CancelPackageShippingResultStaxUnmarshaller());
    }
    
    
    /**
     * <p>
     * Executes the GetDocumentForContainer operation.
     * </p>
     * 
     * @param getDocumentForContainerRequest
     * @return Result of the GetDocumentForContainer operation returned by the
     *         service.
     */
    @Override
    public GetDocumentForContainerResult getDocumentForContainer(
            GetDocumentForContainerRequest getDocumentForContainerRequest) throws AmazonServiceException,
            AmazonClientException {
        Request<GetDocumentForContainerRequest> request = new GetDocumentForContainerRequestMarshaller()
                .marshall(getDocumentForContainerRequest);
        return invoke(request, new GetDocumentForContainerResultStaxUnmarshaller());
    }
    
    
    /**
     * <p>
     * Executes the GetPrintableManifestsForTrailer operation.
     * </p>
     * 
     * @param getPrintableManifestsForTrailerRequest
     * @return Result of the GetPrintableManifestsForTrailer operation returned
     *         by the service.
     */
    @Override
    public GetPrintableManifestsForTrailerResult getPrintableManifestsForTrailer(
            GetPrintableManifestsForTrailerRequest getPrintableManifestsForTrailerRequest) throws AmazonServiceException,
            AmazonClientException {
        Request<GetPrintableManifestsForTrailerRequest> request = new GetPrintableManifestsForTrailerRequestMarshaller()
                .marshall(getPrintableManifestsForTrailerRequest);
        return invoke(request, new GetPrintableManifestsForTrailerResultStaxUnmarshaller());
    }
    
    
    /**
     * <p>
     * Executes the GetLabelData operation.
     * </p>
     * 
     * @param getLabelDataRequest
     * @return Result of the GetLabelData operation returned by the service.
     */
    @Override
    public GetLabelDataResult getLabelData(GetLabelDataRequest getLabelDataRequest)
            throws AmazonServiceException, AmazonClientException {
        Request<GetLabelDataRequest> request = new GetLabelDataRequestMarshaller()
                .marshall(getLabelDataRequest);
        return invoke(request, new GetLabelDataResultStaxUnmarshaller());
    }
    
    
    /**
     * <p>
     * Executes the GetFeasibleShipMethodsForPackage operation.
     * </p>
     * 
     * @param getFeasibleShipMethodsForPackageRequest
     * @return Result of the GetFeasibleShipMethodsForPackage operation returned
     *         by the service.
     */
    @Override
    public GetFeasibleShipMethodsForPackageResult getFeasibleShipMethodsForPackage(
            GetFeasibleShipMethodsForPackageRequest getFeasibleShipMethodsForPackageRequest)
            throws AmazonServiceException, AmazonClientException {
        Request<GetFeasibleShipMethodsForPackageRequest> request = new GetFeasibleShipMethodsForPackageRequestMarshaller()
                .marshall(getFeasibleShipMethodsForPackageRequest);
        return invoke(request, new GetFeasibleShipMethodsForPackageResultStaxUnmarshaller());
    }

    /**
     * <p>
     * Executes the CancelPackageShipping operation with an empty request.
     * </p>
     */
    @Override
    public CancelPackageShippingResult cancelPackageShipping() throws AmazonServiceException,
            AmazonClientException {
        // This sends a request with no fields set. Whether the service accepts it is decided by
        // the service, not here.
        return cancelPackageShipping(new CancelPackageShippingRequest());
    }
    
    
    /**
     * <p>
     * Executes the ManifestPackages operation with an empty request.
     * </p>
     */
    @Override
    public ManifestPackagesResult manifestPackages() throws AmazonServiceException,
            AmazonClientException {
        // This sends a request with no fields set. Whether the service accepts it is decided by
        // the service, not here.
        return manifestPackages(new ManifestPackagesRequest());
    }
    
    
    /**
     * <p>
     * Executes the GetShippingLabelsForReprinting operation with an empty
     * request.
     * </p>
     */
    @Override
    public GetShippingLabelsForReprintingResult getShippingLabelsForReprinting()
            throws AmazonServiceException, AmazonClientException {
        // This sends a request with no fields set. Whether the service accepts it is decided by
        // the service, not here.
        return getShippingLabelsForReprinting(new GetShippingLabelsForReprintingRequest());
    }

    /**
     * Returns additional metadata for a previously executed request.
     *
     * @param request The originally executed request.
     *
     * @return The response metadata for the specified request.
     */
    @Override
    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        // This is diagnostic data looked up in the shared HTTP client by request identity, so the
        // same request object that was executed must be passed in.
        return client.getResponseMetadataForRequest(request);
    }

    /**
     * <p>
     * Invoke request.
     *
     * @param request Request to invoke.
     * @param unmarshaller Unmarshaller to use on the response.
     *
     * @return Unmarshalled result type.
     */
    private <X, Y extends AmazonWebServiceRequest> X invoke(Request<Y> request,
            Unmarshaller<X, StaxUnmarshallerContext> unmarshaller) {
        // The endpoint is set at send time, not at marshalling time, so endpoint changes made
        // after construction still take effect.
        request.setEndpoint(endpoint);
        // Credentials set on the request itself take precedence over the provider's
        AWSCredentials credentials = awsCredentialsProvider.getCredentials();
        // The provider is asked for credentials even when the request carries its own. A provider
        // that fails or returns nothing therefore still affects the call.
        AmazonWebServiceRequest originalRequest = request.getOriginalRequest();
        // A request with no per-request credentials falls back to the provider's credentials.
        if (originalRequest != null && originalRequest.getRequestCredentials() != null) {
            credentials = originalRequest.getRequestCredentials();
        }
        // A fresh execution context per call keeps the signer and credentials of concurrent calls
        // apart.
        ExecutionContext executionContext = createExecutionContext(originalRequest);
        // The signer is set on the context rather than the request, so every operation is signed
        // the same way.
        executionContext.setSigner(signer);
        executionContext.setCredentialsProvider(new StaticCredentialsProvider(credentials));
        // This handler parses a successful XML response with the operation-specific unmarshaller
        // passed in by the caller.
        StaxResponseHandler<X> responseHandler = new StaxResponseHandler<X>(unmarshaller);

        // Error responses are turned into typed exceptions using the ordered list built in init().
        // The first unmarshaller that matches decides the exception thrown to the caller.
        DefaultErrorResponseHandler errorResponseHandler = new DefaultErrorResponseHandler(exceptionUnmarshallers);

        // Retries, timeouts and the exceptions thrown to the caller come from the shared HTTP
        // client and the ClientConfiguration given at construction.
        return client.execute(request, responseHandler, errorResponseHandler, executionContext).getAwsResponse();
    }
}
