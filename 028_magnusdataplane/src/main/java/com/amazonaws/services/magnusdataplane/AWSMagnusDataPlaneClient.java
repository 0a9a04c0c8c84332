/*
 * Exposes each service operation as a method that passes the shared private execute routine three
 * things: the operation's name, a new request marshaller bound to the static protocol factory, and
 * that operation's singleton result unmarshaller. execute passes the request through the client's
 * handler hooks and marshals it. It then tags the request with signing region, service id and
 * operation name, sets the endpoint and time offset, and picks credentials. Last, it hands the
 * request to the inherited HTTP client along with JSON success and error handlers. The constructor
 * must set the service name, signing prefix and default endpoint, because execute reads the
 * inherited endpoint field on every call.
 */
package com.amazonaws.services.magnusdataplane;

import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.AmazonWebServiceResponse;
import com.amazonaws.Request;
import com.amazonaws.Response;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.annotation.ThreadSafe;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.client.AwsSyncClientParams;
import com.amazonaws.handlers.HandlerContextKey;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.HttpResponseHandler;
import com.amazonaws.protocol.json.JsonClientMetadata;
import com.amazonaws.protocol.json.JsonErrorResponseMetadata;
import com.amazonaws.protocol.json.JsonErrorShapeMetadata;
import com.amazonaws.protocol.json.JsonOperationMetadata;
import com.amazonaws.protocol.json.SdkJsonProtocolFactory;
import com.amazonaws.services.magnusdataplane.model.*;
import com.amazonaws.services.magnusdataplane.model.transform.*;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.amazonaws.util.AWSRequestMetrics;
import com.amazonaws.util.AWSRequestMetrics.Field;
import com.amazonaws.util.CredentialUtils;

import java.util.function.Function;

/**
 * Client of the AWSMagnusDataPlane service (REST-JSON, signed with SigV4 under the endpoint prefix
 * {@value AWSMagnusDataPlane#ENDPOINT_PREFIX}). Built by {@link AWSMagnusDataPlaneClientBuilder}; each
 * operation is marshalled by its ProtocolMarshaller, sent, and its reply read by its result
 * unmarshaller. Error replies become the modelled exception of their error code
 * (AccessDeniedException, ThrottlingException), else an {@link AWSMagnusDataPlaneException}.
 */
@ThreadSafe
public class AWSMagnusDataPlaneClient extends AmazonWebServiceClient implements AWSMagnusDataPlane {

    /**
     * Recorded as the SERVICE_ID handler context on every request. It is kept apart from
     * ENDPOINT_PREFIX, which the constructor uses for the signing service name and the endpoint
     * host.
     */
    private static final String SERVICE_NAME = "AWSMagnusDataPlane";

    /**
     * Static, so every client instance and every per-call marshaller and handler share one JSON
     * configuration. It speaks protocol version 1.1, always sends the content type
     * application/json, and never uses CBOR or Ion. Error codes with no entry here fall back to
     * the base service exception class.
     */
    private static final SdkJsonProtocolFactory protocolFactory = new SdkJsonProtocolFactory(new JsonClientMetadata()
            .withProtocolVersion("1.1").withSupportsCbor(false).withSupportsIon(false)
            .withContentTypeOverride("application/json")
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("AccessDeniedException").withModeledClass(AccessDeniedException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("ThrottlingException").withModeledClass(ThrottlingException.class))
            .withBaseServiceExceptionClass(AWSMagnusDataPlaneException.class));

    /**
     * Taken from the builder parameters. execute uses it only when the request itself carries no
     * credentials provider.
     */
    private final AWSCredentialsProvider awsCredentialsProvider;

    /**
     * Package-private, so only code in this package, such as the builder, can construct a client.
     */
    AWSMagnusDataPlaneClient(AwsSyncClientParams clientParams) {
        super(clientParams);
        this.awsCredentialsProvider = clientParams.getCredentialsProvider();
        // The same prefix serves as the internal service name and the endpoint prefix, so the
        // signer's service name and the host name stay in step.
        setServiceNameIntern(ENDPOINT_PREFIX);
        setEndpointPrefix(ENDPOINT_PREFIX);
        // Default endpoint: for a prefix p the host is p.us-east-1.amazonaws.com over HTTPS.
        // execute copies the current endpoint into each request, so a later change to the endpoint
        // affects only the calls made after it.
        setEndpoint("https://" + ENDPOINT_PREFIX + ".us-east-1.amazonaws.com");
    }

    @Override
    public DecryptDataResult decryptData(DecryptDataRequest request) {
        // Every operation method follows this pattern. A fresh marshaller is built per call around
        // the shared factory, and the operation string becomes the OPERATION_NAME handler context,
        // so it must stay exactly as shown.
        return execute(request, "DecryptData", new DecryptDataRequestProtocolMarshaller(protocolFactory)::marshall,
                DecryptDataResultJsonUnmarshaller.getInstance());
    }

    @Override
    public EncryptDataResult encryptData(EncryptDataRequest request) {
        return execute(request, "EncryptData", new EncryptDataRequestProtocolMarshaller(protocolFactory)::marshall,
                EncryptDataResultJsonUnmarshaller.getInstance());
    }

    @Override
    public ExportKeyUnderPublicKeyInternalResult exportKeyUnderPublicKeyInternal(ExportKeyUnderPublicKeyInternalRequest request) {
        return execute(request, "ExportKeyUnderPublicKeyInternal", new ExportKeyUnderPublicKeyInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                ExportKeyUnderPublicKeyInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public ExportKeyUnderSymmetricKeyInternalResult exportKeyUnderSymmetricKeyInternal(ExportKeyUnderSymmetricKeyInternalRequest request) {
        return execute(request, "ExportKeyUnderSymmetricKeyInternal", new ExportKeyUnderSymmetricKeyInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                ExportKeyUnderSymmetricKeyInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public GenerateAsymmetricKeyPairInternalResult generateAsymmetricKeyPairInternal(GenerateAsymmetricKeyPairInternalRequest request) {
        return execute(request, "GenerateAsymmetricKeyPairInternal", new GenerateAsymmetricKeyPairInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                GenerateAsymmetricKeyPairInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public GenerateAuthRequestCryptogramInternalResult generateAuthRequestCryptogramInternal(GenerateAuthRequestCryptogramInternalRequest request) {
        return execute(request, "GenerateAuthRequestCryptogramInternal", new GenerateAuthRequestCryptogramInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                GenerateAuthRequestCryptogramInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public GenerateCardDataInternalResult generateCardDataInternal(GenerateCardDataInternalRequest request) {
        return execute(request, "GenerateCardDataInternal", new GenerateCardDataInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                GenerateCardDataInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public GenerateCardValidationDataResult generateCardValidationData(GenerateCardValidationDataRequest request) {
        return execute(request, "GenerateCardValidationData", new GenerateCardValidationDataRequestProtocolMarshaller(protocolFactory)::marshall,
                GenerateCardValidationDataResultJsonUnmarshaller.getInstance());
    }

    @Override
    public GenerateCertificateSigningRequestInternalResult generateCertificateSigningRequestInternal(GenerateCertificateSigningRequestInternalRequest request) {
        return execute(request, "GenerateCertificateSigningRequestInternal", new GenerateCertificateSigningRequestInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                GenerateCertificateSigningRequestInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public GenerateMacResult generateMac(GenerateMacRequest request) {
        return execute(request, "GenerateMac", new GenerateMacRequestProtocolMarshaller(protocolFactory)::marshall,
                GenerateMacResultJsonUnmarshaller.getInstance());
    }

    @Override
    public GeneratePinDataResult generatePinData(GeneratePinDataRequest request) {
        return execute(request, "GeneratePinData", new GeneratePinDataRequestProtocolMarshaller(protocolFactory)::marshall,
                GeneratePinDataResultJsonUnmarshaller.getInstance());
    }

    @Override
    public GenerateSymmetricKeyInternalResult generateSymmetricKeyInternal(GenerateSymmetricKeyInternalRequest request) {
        return execute(request, "GenerateSymmetricKeyInternal", new GenerateSymmetricKeyInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                GenerateSymmetricKeyInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public HsmHealthcheckInternalResult hsmHealthcheckInternal(HsmHealthcheckInternalRequest request) {
        // Same pattern as the other operations, with no extra steps; any failure surfaces as the
        // exception thrown by execute.
        return execute(request, "HsmHealthcheckInternal", new HsmHealthcheckInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                HsmHealthcheckInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public PingInternalResult pingInternal(PingInternalRequest request) {
        return execute(request, "PingInternal", new PingInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                PingInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public ReEncryptDataResult reEncryptData(ReEncryptDataRequest request) {
        return execute(request, "ReEncryptData", new ReEncryptDataRequestProtocolMarshaller(protocolFactory)::marshall,
                ReEncryptDataResultJsonUnmarshaller.getInstance());
    }

    @Override
    public TranslateKeyUnderPublicKeyInternalResult translateKeyUnderPublicKeyInternal(TranslateKeyUnderPublicKeyInternalRequest request) {
        return execute(request, "TranslateKeyUnderPublicKeyInternal", new TranslateKeyUnderPublicKeyInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                TranslateKeyUnderPublicKeyInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public TranslateKeyUnderSymmetricKeyInternalResult translateKeyUnderSymmetricKeyInternal(TranslateKeyUnderSymmetricKeyInternalRequest request) {
        return execute(request, "TranslateKeyUnderSymmetricKeyInternal", new TranslateKeyUnderSymmetricKeyInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                TranslateKeyUnderSymmetricKeyInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public TranslatePinDataResult translatePinData(TranslatePinDataRequest request) {
        return execute(request, "TranslatePinData", new TranslatePinDataRequestProtocolMarshaller(protocolFactory)::marshall,
                TranslatePinDataResultJsonUnmarshaller.getInstance());
    }

    @Override
    public TranslatePublicKeyForStorageInternalResult translatePublicKeyForStorageInternal(TranslatePublicKeyForStorageInternalRequest request) {
        return execute(request, "TranslatePublicKeyForStorageInternal", new TranslatePublicKeyForStorageInternalRequestProtocolMarshaller(protocolFactory)::marshall,
                TranslatePublicKeyForStorageInternalResultJsonUnmarshaller.getInstance());
    }

    @Override
    public VerifyAuthRequestCryptogramResult verifyAuthRequestCryptogram(VerifyAuthRequestCryptogramRequest request) {
        return execute(request, "VerifyAuthRequestCryptogram", new VerifyAuthRequestCryptogramRequestProtocolMarshaller(protocolFactory)::marshall,
                VerifyAuthRequestCryptogramResultJsonUnmarshaller.getInstance());
    }

    @Override
    public VerifyCardValidationDataResult verifyCardValidationData(VerifyCardValidationDataRequest request) {
        return execute(request, "VerifyCardValidationData", new VerifyCardValidationDataRequestProtocolMarshaller(protocolFactory)::marshall,
                VerifyCardValidationDataResultJsonUnmarshaller.getInstance());
    }

    @Override
    public VerifyMacResult verifyMac(VerifyMacRequest request) {
        return execute(request, "VerifyMac", new VerifyMacRequestProtocolMarshaller(protocolFactory)::marshall,
                VerifyMacResultJsonUnmarshaller.getInstance());
    }

    @Override
    public VerifyPinDataResult verifyPinData(VerifyPinDataRequest request) {
        // Last operation. Adding a new one only needs its marshaller, its unmarshaller and its
        // name passed to execute.
        return execute(request, "VerifyPinData", new VerifyPinDataRequestProtocolMarshaller(protocolFactory)::marshall,
                VerifyPinDataResultJsonUnmarshaller.getInstance());
    }

    /** Marshals, signs and sends one request and reads its reply (or throws its error). */
    private <Q extends AmazonWebServiceRequest, R> R execute(Q originalRequest, String operationName,
            Function<Q, Request<Q>> marshaller, Unmarshaller<R, JsonUnmarshallerContext> unmarshaller) {
        // Registered request handlers may replace the request here. From this point only the
        // returned clientRequest is used, never originalRequest.
        Q clientRequest = beforeClientExecution(originalRequest);
        // The execution context is built from the possibly replaced request, and its metrics
        // object times this whole call.
        ExecutionContext executionContext = createExecutionContext(clientRequest);
        AWSRequestMetrics awsRequestMetrics = executionContext.getAwsRequestMetrics();
        // ClientExecuteTime is opened here and closed by endClientExecution in the outer finally,
        // whatever path the call takes.
        awsRequestMetrics.startEvent(Field.ClientExecuteTime);
        // Both start as null, so the outer finally can still run if marshalling throws before any
        // request or response exists.
        Request<Q> request = null;
        Response<R> response = null;
        try {
            // The inner finally closes the marshall timer even when the marshaller or a handler
            // hook throws.
            awsRequestMetrics.startEvent(Field.RequestMarshallTime);
            try {
                // beforeMarshalling is a second hook point. The marshaller then turns the request
                // into an HTTP request using the protocol factory's JSON rules.
                request = marshaller.apply(beforeMarshalling(clientRequest));
                request.setAWSRequestMetrics(awsRequestMetrics);
                // These three context values let request handlers and the signer find the region,
                // service and operation of this call.
                request.addHandlerContext(HandlerContextKey.SIGNING_REGION, getSigningRegion());
                request.addHandlerContext(HandlerContextKey.SERVICE_ID, SERVICE_NAME);
                request.addHandlerContext(HandlerContextKey.OPERATION_NAME, operationName);
            } finally {
                awsRequestMetrics.endEvent(Field.RequestMarshallTime);
            }
            // Set after marshalling, so that the endpoint and time offset are read at send time
            // rather than when the client was built.
            request.setEndpoint(endpoint);
            request.setTimeOffset(timeOffset);
            // A credentials provider set on the request overrides the client's provider; otherwise
            // the client's provider from the builder is used.
            executionContext.setCredentialsProvider(
                    CredentialUtils.getCredentialsProvider(request.getOriginalRequest(), awsCredentialsProvider));
            // The success body is treated as a JSON payload with no streaming, so the unmarshaller
            // reads the whole reply into the result object.
            HttpResponseHandler<AmazonWebServiceResponse<R>> responseHandler = protocolFactory.createResponseHandler(
                    new JsonOperationMetadata().withPayloadJson(true).withHasStreamingSuccessResponse(false), unmarshaller);
            // client is the inherited HTTP client. An error reply goes to the error handler, which
            // throws the mapped exception, so nothing below this line runs in that case.
            response = client.execute(request, responseHandler,
                    protocolFactory.createErrorResponseHandler(new JsonErrorResponseMetadata()), executionContext);
            // Returns only the unmarshalled result; the reply's metadata is left with the HTTP
            // client.
            return response.getAwsResponse();
        } finally {
            // Runs on success and on failure alike. Request and response may still be null here if
            // marshalling or sending failed.
            endClientExecution(awsRequestMetrics, request, response);
        }
    }

    @Override
    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        // Looks up the response metadata the HTTP client kept for this request object. It gives no
        // value for a request this client has not sent.
        return client.getResponseMetadataForRequest(request);
    }
}
