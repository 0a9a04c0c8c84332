/*
 * Sends CreateJobBookmark and UpdateJobBookmark calls to the Glue service as signed JSON POSTs to
 * "/". Each public method gives invoke three things: an operation name, a function that writes the
 * request members into the payload, and a function that wraps the returned JobBookmarkEntry in its
 * result type. invoke builds the protocol marshaller, fills and finishes the HTTP request, and
 * attaches signing and operation context. It then runs the request through the base client with a
 * response handler and an error handler. The response handler reads the entry through
 * ResetJobBookmarkResultJsonUnmarshaller, and the error handler maps known error codes to
 * exception classes. Each call builds its request from scratch, so calls need no set order.
 */
package com.amazonaws.services.glue.util;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.AmazonWebServiceResponse;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Request;
import com.amazonaws.Response;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.handlers.HandlerContextKey;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.http.HttpResponseHandler;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.OperationInfo;
import com.amazonaws.protocol.Protocol;
import com.amazonaws.protocol.ProtocolRequestMarshaller;
import com.amazonaws.protocol.json.JsonClientMetadata;
import com.amazonaws.protocol.json.JsonErrorResponseMetadata;
import com.amazonaws.protocol.json.JsonErrorShapeMetadata;
import com.amazonaws.protocol.json.JsonOperationMetadata;
import com.amazonaws.protocol.json.SdkJsonProtocolFactory;
import com.amazonaws.services.glue.model.AWSGlueException;
import com.amazonaws.services.glue.model.AlreadyExistsException;
import com.amazonaws.services.glue.model.ConcurrentModificationException;
import com.amazonaws.services.glue.model.CreateJobBookmarkRequest;
import com.amazonaws.services.glue.model.CreateJobBookmarkResult;
import com.amazonaws.services.glue.model.EntityNotFoundException;
import com.amazonaws.services.glue.model.InvalidInputException;
import com.amazonaws.services.glue.model.JobBookmarkEntry;
import com.amazonaws.services.glue.model.UpdateJobBookmarkRequest;
import com.amazonaws.services.glue.model.UpdateJobBookmarkResult;
import com.amazonaws.services.glue.model.transform.ResetJobBookmarkResultJsonUnmarshaller;
import com.amazonaws.services.glue.model.transform.UpdateJobBookmarkRequestMarshaller;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.amazonaws.util.CredentialUtils;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The two job-bookmark calls of the Glue service that AWSGlue (aws-java-sdk-glue) lacks:
 * CreateJobBookmark and UpdateJobBookmark, in the Glue JSON protocol (X-Amz-Target
 * "AWSGlue.&lt;Operation&gt;", PascalCase members). The response is {"JobBookmarkEntry": {...}}, the
 * shape of ResetJobBookmark's, so that unmarshaller reads it.
 */
public class JobBookmarkClient extends AmazonWebServiceClient {

    /**
     * Payload binding for the only member CreateJobBookmark sends: the job name under the
     * PascalCase key JobName.
     */
    private static final MarshallingInfo<String> JOBNAME_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("JobName").build();

    /**
     * Shared by all instances. The error metadata maps the four named codes to their modeled
     * classes, and other codes fall back to AWSGlueException. CBOR and Ion are off, so bodies stay
     * plain JSON.
     */
    private static final SdkJsonProtocolFactory protocolFactory = new SdkJsonProtocolFactory(new JsonClientMetadata()
            .withProtocolVersion("1.1").withSupportsCbor(false).withSupportsIon(false)
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("EntityNotFoundException").withModeledClass(EntityNotFoundException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("AlreadyExistsException").withModeledClass(AlreadyExistsException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("InvalidInputException").withModeledClass(InvalidInputException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("ConcurrentModificationException")
                    .withModeledClass(ConcurrentModificationException.class))
            .withBaseServiceExceptionClass(AWSGlueException.class));

    /**
     * Kept for use at each call rather than given to the base constructor, so that a provider set
     * on an individual request can take precedence over this one.
     */
    private final AWSCredentialsProvider credentialsProvider;

    public JobBookmarkClient(AWSCredentialsProvider credentialsProvider, ClientConfiguration clientConfiguration,
            String endpoint, String region) {
        super(clientConfiguration, null, false);
        this.credentialsProvider = credentialsProvider;
        // The service name and endpoint prefix are set before the endpoint so that the endpoint is
        // tied to glue for signing. The region override then fixes the signing region instead of
        // deriving it from the endpoint host.
        setServiceNameIntern("glue");
        setEndpointPrefix("glue");
        setEndpoint(endpoint);
        setSignerRegionOverride(region);
    }

    public CreateJobBookmarkResult createJobBookmark(CreateJobBookmarkRequest request) {
        // Only JobName is written; any other member on the request would be left out of the body.
        return invoke("CreateJobBookmark", request, (r, m) -> m.marshall(r.getJobName(), JOBNAME_BINDING),
                entry -> new CreateJobBookmarkResult().withJobBookmarkEntry(entry));
    }

    public UpdateJobBookmarkResult updateJobBookmark(UpdateJobBookmarkRequest request) {
        // Payload writing is left to UpdateJobBookmarkRequestMarshaller, and the same entry shape
        // is read back as for create.
        return invoke("UpdateJobBookmark", request, UpdateJobBookmarkRequestMarshaller.getInstance()::marshall,
                entry -> new UpdateJobBookmarkResult().withJobBookmarkEntry(entry));
    }

    /**
     * Generic over request type Q and result type R so that both operations share one path. The
     * steps start, accept and finish must run in that order, because members can be added only
     * between start and finish.
     */
    private <Q extends AmazonWebServiceRequest, R> R invoke(String operation, Q request,
            BiConsumer<Q, ProtocolRequestMarshaller<Q>> marshaller, Function<JobBookmarkEntry, R> result) {
        ExecutionContext executionContext = createExecutionContext(request);
        // The operation identifier becomes the target header value; for example UpdateJobBookmark
        // gives AWSGlue.UpdateJobBookmark. With payload members and no explicit payload member,
        // the members together form the JSON body.
        ProtocolRequestMarshaller<Q> protocolMarshaller = protocolFactory.createProtocolMarshaller(OperationInfo.builder()
                .protocol(Protocol.AWS_JSON).requestUri("/").httpMethodName(HttpMethodName.POST)
                .hasExplicitPayloadMember(false).hasPayloadMembers(true)
                .operationIdentifier("AWSGlue." + operation).serviceName("AWSGlue").build(), request);
        protocolMarshaller.startMarshalling();
        marshaller.accept(request, protocolMarshaller);
        Request<Q> httpRequest = protocolMarshaller.finishMarshalling();
        // Metrics, signing region and operation name are attached so that the base client's
        // handlers and signer can read them from the request.
        httpRequest.setAWSRequestMetrics(executionContext.getAwsRequestMetrics());
        httpRequest.addHandlerContext(HandlerContextKey.SIGNING_REGION, getSigningRegion());
        httpRequest.addHandlerContext(HandlerContextKey.OPERATION_NAME, operation);
        // The endpoint field of the base class holds the value set through setEndpoint in the
        // constructor.
        httpRequest.setEndpoint(endpoint);
        // Reads a ResetJobBookmark-shaped response and keeps only its entry, which the caller's
        // function wraps into CreateJobBookmarkResult or UpdateJobBookmarkResult.
        Unmarshaller<R, JsonUnmarshallerContext> unmarshaller =
                ctx -> result.apply(ResetJobBookmarkResultJsonUnmarshaller.getInstance().unmarshall(ctx).getJobBookmarkEntry());
        // The body is JSON and not streamed, so it is parsed in full before the unmarshaller
        // returns the result.
        HttpResponseHandler<AmazonWebServiceResponse<R>> responseHandler = protocolFactory.createResponseHandler(
                new JsonOperationMetadata().withPayloadJson(true).withHasStreamingSuccessResponse(false), unmarshaller);
        HttpResponseHandler<AmazonServiceException> errorHandler = protocolFactory.createErrorResponseHandler(new JsonErrorResponseMetadata());
        // Resolved just before execute: a credentials provider on the request wins over the
        // client's own.
        executionContext.setCredentialsProvider(CredentialUtils.getCredentialsProvider(request, credentialsProvider));
        // Service errors are turned into the modeled exceptions by errorHandler and thrown from
        // execute rather than returned.
        Response<R> response = client.execute(httpRequest, responseHandler, errorHandler, executionContext);
        return response.getAwsResponse();
    }
}
