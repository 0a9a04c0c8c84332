package stubs.iam;

import com.amazonaws.Request;
import com.amazonaws.handlers.RequestHandler2;

import java.net.URI;

/**
 * Stand-in helper: an SDK-wide request handler (listed in
 * com/amazonaws/global/handlers/request.handler2s) that, when the system property
 * {@code aws.stub.endpoint} is set (e.g. http://127.0.0.1:8086/), sends every AWS SDK request to
 * that address instead of the service's public endpoint. Without the property it does nothing.
 * It serves programs that fix their endpoint by region only (SNSImportTool).
 */
public class LoopbackEndpointHandler extends RequestHandler2 {
    @Override
    public void beforeRequest(Request<?> request) {
        String endpoint = System.getProperty("aws.stub.endpoint");
        if (endpoint != null && !endpoint.isEmpty()) {
            request.setEndpoint(URI.create(endpoint));
        }
    }
}
