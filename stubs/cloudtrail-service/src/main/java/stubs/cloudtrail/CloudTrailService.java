package stubs.cloudtrail;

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
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the OOS CloudTrail web service, which can't be had here. A loopback HTTP server
 * taking JSON POSTs with X-Amz-Target: CloudTrail_20131101.&lt;Operation&gt; that keeps trails (bucket,
 * prefix, event selectors, logging state) in memory and records every successful call as an event
 * that LookupEvents finds (filter by attribute, time window, MaxResults pages with NextToken).
 * Signatures are not checked.
 *
 * Start: {@code java stubs.cloudtrail.CloudTrailService [port]} (port 0 picks a free one).
 */
public class CloudTrailService {

    private static final String ARN_PREFIX = "arn:oos:cloudtrail::000000000000:trail/";

    /** An error answer: HTTP 400 with its type. */
    private static final class Fault extends RuntimeException {
        final String type;

        Fault(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private final Map<String, JSONObject> trails = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final HttpServer server;

    public CloudTrailService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String operation = target == null ? "" : target.substring(target.lastIndexOf('.') + 1);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject reply;
        int status = 200;
        try {
            JSONObject body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            synchronized (this) {
                reply = answer(operation, body);
                // Only calls that answer without a fault reach this record, whereas AWS CloudTrail
                // also logs calls that fail, with their error code.
                record(operation, body);
            }
        } catch (Fault f) {
            status = 400;
            reply = new JSONObject().put("__type", f.type).put("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = new JSONObject().put("__type", "InvalidParameterException").put("message", String.valueOf(e.getMessage()));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.getResponseHeaders().set("x-amz-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Trails are found by name only, whereas AWS CloudTrail also accepts the trail ARN wherever it
     * takes a trail name.
     */
    private JSONObject trail(String name) {
        JSONObject trail = trails.get(name);
        if (trail == null) {
            throw new Fault("TrailNotFoundException", "Unknown trail: " + name);
        }
        return trail;
    }

    private static JSONObject summary(JSONObject trail) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"Name", "S3BucketName", "S3KeyPrefix", "TrailARN"}) {
            if (trail.has(key)) {
                out.put(key, trail.get(key));
            }
        }
        return out;
    }

    private JSONObject answer(String operation, JSONObject body) {
        switch (operation) {
            case "CreateTrail": {
                String name = body.getString("Name");
                if (trails.containsKey(name)) {
                    throw new Fault("TrailAlreadyExistsException", "Trail " + name + " already exists");
                }
                // Any input is accepted here, with no S3BucketName required or checked, while AWS
                // CloudTrail requires a bucket name. The reply also carries only the name, bucket,
                // prefix and ARN, not the fuller trail description AWS CloudTrail returns.
                JSONObject trail = summary(body).put("TrailARN", ARN_PREFIX + name).put("IsLogging", false)
                        .put("EventSelectors", new JSONArray().put(new JSONObject().put("ReadWriteType", "All")
                                .put("IncludeManagementEvents", true)));
                trails.put(name, trail);
                return summary(trail);
            }
            case "UpdateTrail": {
                JSONObject trail = trail(body.getString("Name"));
                // Only the bucket and key prefix change here; every other UpdateTrail member that
                // AWS CloudTrail accepts is ignored.
                for (String key : new String[]{"S3BucketName", "S3KeyPrefix"}) {
                    if (body.has(key)) {
                        trail.put(key, body.get(key));
                    }
                }
                return summary(trail);
            }
            case "DeleteTrail":
                trail(body.getString("Name"));
                trails.remove(body.getString("Name"));
                return new JSONObject();
            case "DescribeTrails": {
                JSONArray list = new JSONArray();
                JSONArray names = body.optJSONArray("trailNameList");
                for (JSONObject trail : trails.values()) {
                    if (names == null || names.toList().contains(trail.getString("Name"))) {
                        list.put(summary(trail));
                    }
                }
                return new JSONObject().put("trailList", list);
            }
            case "GetTrailStatus": {
                JSONObject trail = trail(body.getString("Name"));
                JSONObject out = new JSONObject().put("IsLogging", trail.getBoolean("IsLogging"));
                for (String key : new String[]{"StartLoggingTime", "StopLoggingTime"}) {
                    if (trail.has(key)) {
                        out.put(key, trail.get(key));
                    }
                }
                return out;
            }
            case "StartLogging":
                trail(body.getString("Name")).put("IsLogging", true).put("StartLoggingTime", System.currentTimeMillis());
                return new JSONObject();
            case "StopLogging":
                trail(body.getString("Name")).put("IsLogging", false).put("StopLoggingTime", System.currentTimeMillis());
                return new JSONObject();
            case "PutEventSelectors": {
                JSONObject trail = trail(body.getString("TrailName"));
                // Selectors are stored as sent, without the checks AWS CloudTrail applies to their
                // count and contents.
                trail.put("EventSelectors", body.getJSONArray("EventSelectors"));
                return new JSONObject().put("TrailARN", trail.get("TrailARN")).put("EventSelectors", trail.get("EventSelectors"));
            }
            case "GetEventSelectors": {
                JSONObject trail = trail(body.getString("TrailName"));
                return new JSONObject().put("TrailARN", trail.get("TrailARN")).put("EventSelectors", trail.get("EventSelectors"));
            }
            case "LookupEvents":
                return lookup(body);
            default:
                throw new Fault("UnknownOperationException", "Unknown operation " + operation);
        }
    }

    private JSONObject lookup(JSONObject body) {
        long start = body.has("StartTime") ? Long.parseLong(body.getString("StartTime")) : Long.MIN_VALUE;
        long end = body.has("EndTime") ? Long.parseLong(body.getString("EndTime")) : Long.MAX_VALUE;
        // MaxResults has no upper bound here, while AWS CloudTrail takes only 1 to 50.
        int max = body.has("MaxResults") ? Integer.parseInt(body.getString("MaxResults")) : 50;
        int from = 0;
        if (body.has("NextToken")) {
            try {
                from = Integer.parseInt(body.getString("NextToken"));
            } catch (NumberFormatException e) {
                throw new Fault("InvalidNextTokenException", "Invalid NextToken");
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events) {
            long time = event.getLong("EventTime");
            boolean match = time >= start && time <= end;
            JSONArray attributes = body.optJSONArray("LookupAttributes");
            // Every attribute in the list must match, and each is compared with the event member
            // named by its key. Among the lookup keys AWS CloudTrail offers, only EventName and
            // EventId can therefore match here. AWS CloudTrail allows a single attribute and also
            // matches keys such as Username or ResourceName.
            for (int i = 0; match && attributes != null && i < attributes.length(); i++) {
                JSONObject attribute = attributes.getJSONObject(i);
                match = attribute.getString("AttributeValue").equals(event.optString(attribute.getString("AttributeKey")));
            }
            if (match) {
                found.add(event);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < found.size() && i < from + max; i++) {
            page.put(found.get(i));
        }
        JSONObject out = new JSONObject().put("Events", page);
        if (from + max < found.size()) {
            out.put("NextToken", String.valueOf(from + max));
        }
        return out;
    }

    private void record(String operation, JSONObject body) {
        if ("LookupEvents".equals(operation)) {
            return;
        }
        long now = System.currentTimeMillis();
        JSONObject detail = new JSONObject().put("eventName", operation).put("eventTime", now).put("requestParameters", body);
        events.add(new JSONObject().put("EventId", UUID.randomUUID().toString()).put("EventName", operation)
                .put("EventTime", now).put("CloudTrailEvent", detail.toString()));
    }

    public static void main(String[] args) throws IOException {
        CloudTrailService service = new CloudTrailService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("CloudTrail stand-in at " + service.url());
    }
}
