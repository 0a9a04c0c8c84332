package stubs.metrics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the Amazon CloudWatch metrics web service, which can't be had here. A loopback HTTP
 * server speaking its Query protocol (form-encoded POST, Action=PutMetricData) that keeps every
 * datum put (namespace, metric name, dimensions, value) in memory. Signatures are not checked;
 * other actions are refused.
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

    private static final String XMLNS = "http://monitoring.amazonaws.com/doc/2010-08-01/";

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
        Map<String, String> form = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String reply;
        int status = 200;
        if ("PutMetricData".equals(form.get("Action"))) {
            String namespace = form.get("Namespace");
            synchronized (this) {
                for (int i = 1; form.containsKey("MetricData.member." + i + ".MetricName"); i++) {
                    String member = "MetricData.member." + i + ".";
                    Map<String, String> dimensions = new TreeMap<>();
                    for (int j = 1; form.containsKey(member + "Dimensions.member." + j + ".Name"); j++) {
                        String dimension = member + "Dimensions.member." + j + ".";
                        dimensions.put(form.get(dimension + "Name"), form.get(dimension + "Value"));
                    }
                    data.add(new Datum(namespace, form.get(member + "MetricName"), dimensions,
                            Double.parseDouble(form.getOrDefault(member + "Value", "0"))));
                }
            }
            reply = "<PutMetricDataResponse xmlns=\"" + XMLNS + "\"><ResponseMetadata><RequestId>"
                    + UUID.randomUUID() + "</RequestId></ResponseMetadata></PutMetricDataResponse>";
        } else {
            status = 400;
            reply = "<ErrorResponse xmlns=\"" + XMLNS + "\"><Error><Type>Sender</Type><Code>InvalidAction</Code>"
                    + "<Message>Unsupported action " + form.get("Action") + "</Message></Error><RequestId>"
                    + UUID.randomUUID() + "</RequestId></ErrorResponse>";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
