/*
 * Each operation follows one path. createLinkedAccount builds an execution context carrying the
 * stored credentials provider, wraps the request with an Action form parameter and the client's
 * current endpoint, and runs it on the inherited HTTP client. That client parses success with a
 * StAX unmarshaller and failure with the unmarshaller list filled in the constructor. Every
 * constructor ends in the provider-based one, which sets the service name, endpoint prefix and
 * default endpoint, and getCachedResponseMetadata reads what the HTTP client kept for an executed
 * request object.
 */
package com.amazonaws.services.accounts;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.http.DefaultErrorResponseHandler;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.StaxResponseHandler;
import com.amazonaws.services.accounts.model.CreateLinkedAccountRequest;
import com.amazonaws.services.accounts.model.CreateLinkedAccountResult;
import com.amazonaws.services.accounts.model.transform.CreateLinkedAccountResultStaxUnmarshaller;
import com.amazonaws.transform.StandardErrorUnmarshaller;
import com.amazonaws.transform.Unmarshaller;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Blocking client of the Accounts service: Query protocol (form POST, Action=...), signed with
 * AWS signature V4; errors come back as {@link AmazonServiceException}.
 */
public class AWSAccountsServiceClient extends AmazonWebServiceClient implements AWSAccountsService {

    /**
     * Fixed credentials from the first two constructors arrive here wrapped in a static provider;
     * each call hands it to its execution context for signing.
     */
    private final AWSCredentialsProvider awsCredentialsProvider;
    private final List<Unmarshaller<AmazonServiceException, Node>> exceptionUnmarshallers =
            new ArrayList<Unmarshaller<AmazonServiceException, Node>>();

    public AWSAccountsServiceClient(AWSCredentials awsCredentials) {
        this(awsCredentials, new ClientConfiguration());
    }

    public AWSAccountsServiceClient(AWSCredentials awsCredentials, ClientConfiguration clientConfiguration) {
        this(new AWSStaticCredentialsProvider(awsCredentials), clientConfiguration);
    }

    public AWSAccountsServiceClient(AWSCredentialsProvider awsCredentialsProvider, ClientConfiguration clientConfiguration) {
        super(clientConfiguration);
        this.awsCredentialsProvider = awsCredentialsProvider;
        // This is the only error unmarshaller, so each error response becomes a plain
        // AmazonServiceException carrying the error code and message from the body.
        exceptionUnmarshallers.add(new StandardErrorUnmarshaller());
        setServiceNameIntern("accounts");
        setEndpointPrefix("accounts");
        // This is the default endpoint. Calling setEndpoint after construction replaces it, and
        // later calls pick that up because createLinkedAccount reads the endpoint field each time.
        setEndpoint("https://accounts.amazonaws.com");
    }

    public CreateLinkedAccountResult createLinkedAccount(CreateLinkedAccountRequest createLinkedAccountRequest)
            throws AmazonServiceException, AmazonClientException {
        ExecutionContext executionContext = createExecutionContext(createLinkedAccountRequest);
        executionContext.setCredentialsProvider(awsCredentialsProvider);
        Request<CreateLinkedAccountRequest> request =
                new DefaultRequest<CreateLinkedAccountRequest>(createLinkedAccountRequest, "AWSAccountsService");
        request.addParameter("Action", "CreateLinkedAccount");
        request.setEndpoint(endpoint);
        // A 403 with an ErrorResponse body, as in the test, is thrown as AmazonServiceException;
        // on success getAwsResponse returns the unmarshalled result.
        return client.execute(request,
                new StaxResponseHandler<CreateLinkedAccountResult>(new CreateLinkedAccountResultStaxUnmarshaller()),
                new DefaultErrorResponseHandler(exceptionUnmarshallers), executionContext).getAwsResponse();
    }

    /**
     * Lookup is by request object, so pass the same instance that was executed.
     */
    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        return client.getResponseMetadataForRequest(request);
    }
}
