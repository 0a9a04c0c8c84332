package stubs.metrics;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Amazon CloudWatch metrics web service, which can't be had here. A loopback HTTP
 * server speaking the RPC v2 CBOR protocol of the AWS SDK's CloudWatch client (POST
 * .../operation/PutMetricData with a CBOR body) that keeps every datum put (namespace, metric name,
 * dimensions, value) in memory. Signatures are not checked; other operations are refused.
 *
 * Start: {@code java stubs.metrics.MetricsService [port]} (port 0 picks a free one).
 */
public class MetricsService {

    /** One datum as put: its dimensions in name order. */
    public static final class Datum {
        public final String namespace;
        public final String name;
        public final Map<String, String> dimensions;
        public final double value;

        Datum(String namespace, String name, Map<String, String> dimensions, double value) {
            this.namespace = namespace;
            this.name = name;
            this.dimensions = dimensions;
            this.value = value;
        }
    }

    private static final ObjectMapper CBOR = new ObjectMapper(new CBORFactory());

    private final List<Datum> data = new ArrayList<>();
    private final HttpServer server;

    public MetricsService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        MetricsService service = new MetricsService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("CloudWatch metrics stand-in at " + service.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The data put to a namespace so far, oldest first. */
    public synchronized List<Datum> data(String namespace) {
        List<Datum> found = new ArrayList<>();
        for (Datum d : data) {
            if (d.namespace.equals(namespace)) {
                found.add(d);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String operation = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, Object> reply = new TreeMap<>();
        int status = 200;
        if ("PutMetricData".equals(operation)) {
            JsonNode request = CBOR.readTree(body);
            String namespace = request.path("Namespace").asText();
            synchronized (this) {
                for (JsonNode datum : request.path("MetricData")) {
                    Map<String, String> dimensions = new TreeMap<>();
                    for (JsonNode dimension : datum.path("Dimensions")) {
                        dimensions.put(dimension.path("Name").asText(), dimension.path("Value").asText());
                    }
                    data.add(new Datum(namespace, datum.path("MetricName").asText(), dimensions,
                            datum.path("Value").asDouble()));
                }
            }
        } else {
            status = 400;
            reply.put("__type", "InvalidAction");
            reply.put("message", "Unsupported operation " + operation);
        }
        byte[] bytes = CBOR.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/cbor");
        exchange.getResponseHeaders().set("smithy-protocol", "rpc-v2-cbor");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
