/*
 * Exercises both clients against an HTTP server on loopback that records each body and
 * Authorization header and picks its answer by arrival count. Calls 1 and 2 get a 200 success
 * document with RequestId req-1 or req-2, and call 3 gets a 403 AccessDenied error. The
 * synchronous client makes call 1 and the asynchronous client makes calls 2 and 3, so reordering
 * the steps changes which call fails.
 */
package com.amazonaws.services.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.accounts.model.CreateLinkedAccountRequest;
import com.amazonaws.services.accounts.model.CreateLinkedAccountResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class AccountsServiceClientTest {

    @Test
    void createLinkedAccountSyncAndAsync() throws Exception {
        // a Query endpoint on loopback: records what it gets, refuses the third call
        List<String> received = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back into url; backlog 0 means
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            int n;
            // The handler runs on a server thread while the test thread reads received, and n is
            // taken inside the lock so each call gets a distinct number.
            synchronized (received) {
                received.add(body + " " + auth);
                n = received.size();
            }
            String xml = n < 3
                    ? "<CreateLinkedAccountResponse><CreateLinkedAccountResult/><ResponseMetadata><RequestId>req-" + n
                    + "</RequestId></ResponseMetadata></CreateLinkedAccountResponse>"
                    : "<ErrorResponse><Error><Type>Sender</Type><Code>AccessDenied</Code><Message>not a payer account</Message>"
                    + "</Error><RequestId>req-" + n + "</RequestId></ErrorResponse>";
            byte[] out = xml.getBytes(StandardCharsets.UTF_8);
            // The length must equal the UTF-8 byte count of the body written next.
            exchange.sendResponseHeaders(n < 3 ? 200 : 403, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        BasicAWSCredentials credentials = new BasicAWSCredentials("AKID", "secret");
        try {
            AmazonAccountsServiceClient sync = new AmazonAccountsServiceClient(credentials, new ClientConfiguration());
            // Replaces the default https endpoint so the call reaches the local server.
            sync.setEndpoint(url);
            CreateLinkedAccountRequest request = new CreateLinkedAccountRequest();
            assertNotNull(sync.createLinkedAccount(request));
            assertEquals("req-1", sync.getCachedResponseMetadata(request).getRequestId());
            // The body before the space is exactly Action=CreateLinkedAccount, so the form carries
            // no other parameter, and the header holds a SigV4 signature.
            assertTrue(received.get(0).startsWith("Action=CreateLinkedAccount AWS4-HMAC-SHA256"), received.get(0));
            // The credential scope ends with the service name accounts.
            assertTrue(received.get(0).contains("/accounts/aws4_request"), received.get(0));
            sync.shutdown();

            AWSAccountsServiceAsyncClient async = new AWSAccountsServiceAsyncClient(credentials, Executors.newSingleThreadExecutor());
            async.setEndpoint(url);
            // Call 2: get() blocks until the single executor thread finishes it.
            assertNotNull(async.createLinkedAccountAsync(new CreateLinkedAccountRequest()).get());

            // onError runs on the executor thread, so the exception is handed back through an
            // AtomicReference.
            AtomicReference<Exception> failure = new AtomicReference<>();
            // Call 3 fails: get() wraps the service exception in ExecutionException, and the
            // handler receives it as well.
            ExecutionException e = assertThrows(ExecutionException.class, () -> async.createLinkedAccountAsync(
                    new CreateLinkedAccountRequest(), new AsyncHandler<CreateLinkedAccountRequest, CreateLinkedAccountResult>() {
                        public void onError(Exception exception) {
                            failure.set(exception);
                        }

                        public void onSuccess(CreateLinkedAccountRequest request, CreateLinkedAccountResult result) {
                        }
                    }).get());
            AmazonServiceException ase = assertInstanceOf(AmazonServiceException.class, e.getCause());
            assertEquals("AccessDenied", ase.getErrorCode());
            assertEquals(403, ase.getStatusCode());
            assertEquals(ase, failure.get());
            async.shutdown();
        } finally {
            // Runs even when an assertion fails, stopping the server at once so its port and
            // threads are freed.
            server.stop(0);
        }
    }
}
