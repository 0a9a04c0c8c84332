package stubs.logs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Amazon CloudWatch Logs web service, which can't be had here. A loopback HTTP
 * server speaking its JSON 1.1 protocol (POST with X-Amz-Target: Logs_20140328.&lt;Operation&gt;) that
 * keeps log groups and streams in memory and answers CreateLogGroup, CreateLogStream and
 * PutLogEvents from that state. Like the service today, a put may leave the sequence token out; one that
 * carries a token must carry the stream's current one. Signatures are not checked.
 *
 * Start: {@code java stubs.logs.LogsService [port]} (port 0 picks a free one).
 */
public class LogsService {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** One log stream: its events and the token a next put that sends one must carry (null before the first). */
    private static final class Stream {
        final List<String> messages = new ArrayList<>();
        String expectedToken;
    }

    private final Map<String, Map<String, Stream>> groups = new LinkedHashMap<>();
    private final HttpServer server;
    private long tokens;

    public LogsService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Messages put to a stream so far, oldest first. */
    public synchronized List<String> messages(String group, String stream) {
        Map<String, Stream> streams = groups.get(group);
        Stream s = streams == null ? null : streams.get(stream);
        return s == null ? new ArrayList<String>() : new ArrayList<>(s.messages);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String operation = target == null ? "" : target.substring(target.indexOf('.') + 1);
        JsonNode body = JSON.readTree(exchange.getRequestBody().readAllBytes());
        ObjectNode reply = JSON.createObjectNode();
        int status = 200;
        synchronized (this) {
            String group = body.path("logGroupName").asText();
            String stream = body.path("logStreamName").asText();
            Map<String, Stream> streams = groups.get(group);
            if ("CreateLogGroup".equals(operation)) {
                if (streams != null) {
                    status = error(reply, "ResourceAlreadyExistsException", "The specified log group already exists");
                } else {
                    groups.put(group, new LinkedHashMap<String, Stream>());
                }
            } else if (streams == null) {
                status = error(reply, "ResourceNotFoundException", "The specified log group does not exist.");
            } else if ("CreateLogStream".equals(operation)) {
                if (streams.containsKey(stream)) {
                    status = error(reply, "ResourceAlreadyExistsException", "The specified log stream already exists");
                } else {
                    streams.put(stream, new Stream());
                }
            } else if ("PutLogEvents".equals(operation)) {
                Stream s = streams.get(stream);
                String token = body.hasNonNull("sequenceToken") ? body.get("sequenceToken").asText() : null;
                if (s == null) {
                    status = error(reply, "ResourceNotFoundException", "The specified log stream does not exist.");
                } else if (token != null && s.expectedToken != null && !s.expectedToken.equals(token)) {
                    status = error(reply, "InvalidSequenceTokenException",
                            "The given sequenceToken is invalid. The next expected sequenceToken is: " + s.expectedToken);
                    reply.put("expectedSequenceToken", s.expectedToken);
                } else {
                    for (JsonNode event : body.path("logEvents")) {
                        s.messages.add(event.path("message").asText());
                    }
                    s.expectedToken = String.valueOf(++tokens);
                    reply.put("nextSequenceToken", s.expectedToken);
                }
            } else {
                status = error(reply, "UnknownOperationException", "Unknown operation " + operation);
            }
        }
        byte[] out = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static int error(ObjectNode reply, String type, String message) {
        reply.put("__type", type);
        reply.put("message", message);
        return 400;
    }

    public static void main(String[] args) throws IOException {
        LogsService service = new LogsService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("CloudWatch Logs stand-in at " + service.url());
    }
}
