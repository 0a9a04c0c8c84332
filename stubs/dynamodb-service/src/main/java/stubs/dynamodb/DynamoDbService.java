/*
 * Each HTTP request is served one at a time under the instance's lock. It is routed by the suffix
 * of its X-Amz-Target to one handler, which reads or changes the shared map of tables. Export
 * descriptions are kept in a second map so that DescribeExport finds them by ARN.
 */
package stubs.dynamodb;

import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the Amazon DynamoDB web service, which can't be had here (DynamoDB Local may not be
 * used). A loopback HTTP server speaking the DynamoDB JSON 1.0 protocol (X-Amz-Target:
 * DynamoDB_20120810.&lt;Operation&gt;), keeping tables and items in memory. It answers the calls
 * that Glue's DynamoDB reader (through emr-dynamodb-hadoop) and writer make, and the few a test
 * needs to set up data: CreateTable, DescribeTable, ListTables, DeleteTable, PutItem, GetItem,
 * DeleteItem, UpdateItem (AttributeUpdates PUT/DELETE), BatchWriteItem (put and delete requests)
 * Scan (Segment/TotalSegments, Limit, ExclusiveStartKey), and ExportTableToPointInTime /
 * DescribeExport when it is given an S3 endpoint: an export writes the table's items at once, as
 * DYNAMODB_JSON lines ({"Item": ...}) in a gzip file under
 * s3://&lt;S3Bucket&gt;/&lt;S3Prefix&gt;/AWSDynamoDB/&lt;export id&gt;/data/, and is COMPLETED when the call
 * returns. Consumed capacity is counted as
 * DynamoDB does (1 KB per write unit, 4 KB per half read unit), TOTAL or INDEXES. Other operations
 * and parameters (filters, expressions) are refused with a ValidationException. Signatures are not
 * checked.
 *
 * Start: {@code java -cp <jars> stubs.dynamodb.DynamoDbService [port [s3-endpoint]]} (port 0 picks
 * a free one; the S3 client takes path-style access and the SDK's default credentials); clients
 * point at {@code http://127.0.0.1:<port>}.
 */
public class DynamoDbService {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String PREFIX = "DynamoDB_20120810.";

    /** A table: its description fields and items keyed by the JSON text of their key attributes. */
    private static final class Table {
        final String name;
        final String hashKey;
        final String rangeKey;
        final ObjectNode definition;
        final long created = System.currentTimeMillis();
        final NavigableMap<String, ObjectNode> items = new TreeMap<>();

        Table(String name, String hashKey, String rangeKey, ObjectNode definition) {
            this.name = name;
            this.hashKey = hashKey;
            this.rangeKey = rangeKey;
            this.definition = definition;
        }
    }

    private static final class ServiceError extends Exception {
        final String type;

        ServiceError(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> exports = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final AmazonS3 s3;

    public DynamoDbService(int port) throws IOException {
        this(port, null);
    }

    /** With an S3 endpoint, exports are written there. */
    public DynamoDbService(int port, String s3Endpoint) throws IOException {
        s3 = s3Endpoint == null ? null : AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(true)
            .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(s3Endpoint, "us-east-1")).build();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (s3 != null) {
            s3.shutdown();
        }
    }

    public static void main(String[] args) throws IOException {
        DynamoDbService service = new DynamoDbService(args.length > 0 ? Integer.parseInt(args[0]) : 8000,
            args.length > 1 ? args[1] : null);
        System.out.println("DynamoDB stand-in listening on " + service.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonNode response;
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        try (InputStream in = exchange.getRequestBody()) {
            if (target == null || !target.startsWith(PREFIX)) {
                throw new ServiceError("UnknownOperationException", "Missing or unknown X-Amz-Target: " + target);
            }
            JsonNode request = JSON.readTree(in.readAllBytes());
            synchronized (this) {
                response = dispatch(target.substring(PREFIX.length()), request == null ? JSON.createObjectNode() : request);
            }
        } catch (ServiceError e) {
            status = 400;
            response = JSON.createObjectNode()
                .put("__type", "com.amazonaws.dynamodb.v20120810#" + e.type)
                .put("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            response = JSON.createObjectNode()
                .put("__type", "com.amazonaws.dynamodb.v20120810#InternalServerError")
                .put("message", String.valueOf(e));
        }
        byte[] body = JSON.writeValueAsBytes(response);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.0");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonNode dispatch(String operation, JsonNode req) throws ServiceError {
        switch (operation) {
            case "CreateTable": return createTable(req);
            case "DescribeTable": return JSON.createObjectNode().set("Table", describe(table(req)));
            case "ListTables": return listTables();
            case "DeleteTable": {
                Table t = table(req);
                tables.remove(t.name);
                return JSON.createObjectNode().set("TableDescription", describe(t));
            }
            case "PutItem": return putItem(req);
            case "GetItem": return getItem(req);
            case "DeleteItem": return deleteItem(req);
            case "UpdateItem": return updateItem(req);
            case "BatchWriteItem": return batchWriteItem(req);
            case "Scan": return scan(req);
            case "ExportTableToPointInTime": return export(req);
            case "DescribeExport": {
                ObjectNode d = exports.get(req.path("ExportArn").asText());
                if (d == null) {
                    throw new ServiceError("ExportNotFoundException", "Export not found: " + req.path("ExportArn").asText());
                }
                return JSON.createObjectNode().set("ExportDescription", d);
            }
            default:
                throw new ServiceError("UnknownOperationException", "Operation not served by the stand-in: " + operation);
        }
    }

    private Table table(JsonNode req) throws ServiceError {
        return table(req.path("TableName").asText());
    }

    private Table table(String name) throws ServiceError {
        Table t = tables.get(name);
        if (t == null) {
            throw new ServiceError("ResourceNotFoundException", "Requested resource not found: Table: " + name + " not found");
        }
        return t;
    }

    private static void refuse(JsonNode req, String... unsupported) throws ServiceError {
        for (String name : unsupported) {
            if (req.has(name)) {
                throw new ServiceError("ValidationException", "The stand-in does not serve parameter " + name);
            }
        }
    }

    private JsonNode createTable(JsonNode req) throws ServiceError {
        String name = req.path("TableName").asText();
        if (name.isEmpty()) {
            throw new ServiceError("ValidationException", "TableName is required");
        }
        if (tables.containsKey(name)) {
            throw new ServiceError("ResourceInUseException", "Table already exists: " + name);
        }
        String hash = null;
        String range = null;
        for (JsonNode k : req.path("KeySchema")) {
            if ("HASH".equals(k.path("KeyType").asText())) {
                hash = k.path("AttributeName").asText();
            } else {
                range = k.path("AttributeName").asText();
            }
        }
        if (hash == null) {
            throw new ServiceError("ValidationException", "KeySchema needs a HASH key");
        }
        // Unlike DynamoDB, AttributeDefinitions and ProvisionedThroughput are copied without
        // checks. Key values are never matched against their declared types, and a PROVISIONED
        // table given no throughput reports 0 units.
        ObjectNode def = JSON.createObjectNode();
        def.set("KeySchema", req.path("KeySchema"));
        def.set("AttributeDefinitions", req.path("AttributeDefinitions"));
        String billing = req.path("BillingMode").asText("PROVISIONED");
        def.put("BillingMode", billing);
        JsonNode pt = req.path("ProvisionedThroughput");
        def.put("ReadCapacityUnits", pt.path("ReadCapacityUnits").asLong(0));
        def.put("WriteCapacityUnits", pt.path("WriteCapacityUnits").asLong(0));
        Table t = new Table(name, hash, range, def);
        tables.put(name, t);
        return JSON.createObjectNode().set("TableDescription", describe(t));
    }

    private ObjectNode describe(Table t) {
        ObjectNode d = JSON.createObjectNode();
        d.put("TableName", t.name);
        // Tables are ACTIVE as soon as CreateTable returns and still show ACTIVE in DeleteTable's
        // answer, where DynamoDB shows CREATING and DELETING. ItemCount and TableSizeBytes are
        // recomputed on every call instead of being refreshed periodically.
        d.put("TableStatus", "ACTIVE");
        d.put("TableArn", "arn:aws:dynamodb:us-east-1:000000000000:table/" + t.name);
        d.put("CreationDateTime", t.created / 1000.0);
        d.set("KeySchema", t.definition.get("KeySchema"));
        d.set("AttributeDefinitions", t.definition.get("AttributeDefinitions"));
        d.put("ItemCount", t.items.size());
        long size = 0;
        for (ObjectNode item : t.items.values()) {
            size += itemSize(item);
        }
        d.put("TableSizeBytes", size);
        ObjectNode pt = d.putObject("ProvisionedThroughput");
        pt.put("ReadCapacityUnits", t.definition.get("ReadCapacityUnits").asLong());
        pt.put("WriteCapacityUnits", t.definition.get("WriteCapacityUnits").asLong());
        pt.put("NumberOfDecreasesToday", 0);
        d.putObject("BillingModeSummary").put("BillingMode", t.definition.get("BillingMode").asText());
        return d;
    }

    private JsonNode listTables() {
        ObjectNode r = JSON.createObjectNode();
        ArrayNode names = r.putArray("TableNames");
        // All names come back in one page, because Limit and ExclusiveStartTableName, which
        // DynamoDB uses to page ListTables, are ignored.
        new TreeMap<>(tables).keySet().forEach(names::add);
        return r;
    }

    /** The JSON text of the item's key attributes, checked to be present. */
    private static String keyOf(Table t, JsonNode item) throws ServiceError {
        JsonNode h = item.get(t.hashKey);
        if (h == null || (t.rangeKey != null && item.get(t.rangeKey) == null)) {
            throw new ServiceError("ValidationException", "One of the required keys was not given a value");
        }
        ObjectNode k = JSON.createObjectNode();
        k.set(t.hashKey, h);
        if (t.rangeKey != null) {
            k.set(t.rangeKey, item.get(t.rangeKey));
        }
        return k.toString();
    }

    private static ObjectNode keyAttributes(Table t, JsonNode item) {
        ObjectNode k = JSON.createObjectNode();
        k.set(t.hashKey, item.get(t.hashKey));
        if (t.rangeKey != null) {
            k.set(t.rangeKey, item.get(t.rangeKey));
        }
        return k;
    }

    /** Bytes of names plus values, as DynamoDB sizes items (binary values by their decoded length). */
    private static long itemSize(JsonNode item) {
        long size = 0;
        Iterator<Map.Entry<String, JsonNode>> it = item.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            size += e.getKey().getBytes(StandardCharsets.UTF_8).length + valueSize(e.getValue());
        }
        return size;
    }

    private static long valueSize(JsonNode v) {
        Map.Entry<String, JsonNode> e = v.fields().next();
        JsonNode x = e.getValue();
        switch (e.getKey()) {
            case "S": case "N": return x.asText().getBytes(StandardCharsets.UTF_8).length;
            case "B": return java.util.Base64.getDecoder().decode(x.asText()).length;
            case "BOOL": case "NULL": return 1;
            case "M": return 3 + itemSize(x);
            case "L": case "SS": case "NS": case "BS": {
                long s = 3;
                for (JsonNode y : x) {
                    s += e.getKey().equals("L") ? valueSize(y) : y.asText().length();
                }
                return s;
            }
            default: return 0;
        }
    }

    private static ObjectNode consumed(JsonNode req, String table, double units) {
        String mode = req.path("ReturnConsumedCapacity").asText("NONE");
        if ("NONE".equals(mode)) {
            return null;
        }
        ObjectNode c = JSON.createObjectNode().put("TableName", table).put("CapacityUnits", units);
        if ("INDEXES".equals(mode)) {
            c.putObject("Table").put("CapacityUnits", units);
        }
        return c;
    }

    private static double writeUnits(JsonNode item) {
        return Math.max(1, Math.ceil(itemSize(item) / 1024.0));
    }

    private JsonNode putItem(JsonNode req) throws ServiceError {
        refuse(req, "ConditionExpression", "Expected");
        Table t = table(req);
        ObjectNode item = (ObjectNode) req.path("Item");
        ObjectNode old = t.items.put(keyOf(t, item), item.deepCopy());
        ObjectNode r = JSON.createObjectNode();
        if (old != null && "ALL_OLD".equals(req.path("ReturnValues").asText())) {
            r.set("Attributes", old);
        }
        ObjectNode c = consumed(req, t.name, writeUnits(item));
        if (c != null) {
            r.set("ConsumedCapacity", c);
        }
        return r;
    }

    private JsonNode getItem(JsonNode req) throws ServiceError {
        refuse(req, "ProjectionExpression", "AttributesToGet");
        Table t = table(req);
        // keyOf reads only the key attributes, so a Key with extra attributes is accepted here,
        // where DynamoDB rejects it as not matching the schema.
        ObjectNode item = t.items.get(keyOf(t, req.path("Key")));
        ObjectNode r = JSON.createObjectNode();
        if (item != null) {
            r.set("Item", item);
        }
        // A read is charged a flat half unit whatever the item's size and ConsistentRead, where
        // DynamoDB charges per started 4 KB and doubles that for consistent reads.
        ObjectNode c = consumed(req, t.name, 0.5);
        if (c != null) {
            r.set("ConsumedCapacity", c);
        }
        return r;
    }

    private JsonNode deleteItem(JsonNode req) throws ServiceError {
        refuse(req, "ConditionExpression", "Expected");
        Table t = table(req);
        ObjectNode old = t.items.remove(keyOf(t, req.path("Key")));
        ObjectNode r = JSON.createObjectNode();
        if (old != null && "ALL_OLD".equals(req.path("ReturnValues").asText())) {
            r.set("Attributes", old);
        }
        ObjectNode c = consumed(req, t.name, old == null ? 1 : writeUnits(old));
        if (c != null) {
            r.set("ConsumedCapacity", c);
        }
        return r;
    }

    /** UpdateItem with the AttributeUpdates form: PUT replaces an attribute, DELETE removes it. */
    private JsonNode updateItem(JsonNode req) throws ServiceError {
        refuse(req, "UpdateExpression", "ConditionExpression", "Expected");
        Table t = table(req);
        JsonNode key = req.path("Key");
        String k = keyOf(t, key);
        ObjectNode item = t.items.get(k);
        if (item == null) {
            item = ((ObjectNode) key).deepCopy();
        }
        Iterator<Map.Entry<String, JsonNode>> it = req.path("AttributeUpdates").fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getKey().equals(t.hashKey) || e.getKey().equals(t.rangeKey)) {
                throw new ServiceError("ValidationException", "Cannot update attribute " + e.getKey() + ". This attribute is part of the key");
            }
            String action = e.getValue().path("Action").asText("PUT");
            if ("PUT".equals(action)) {
                item.set(e.getKey(), e.getValue().get("Value"));
            } else if ("DELETE".equals(action) && !e.getValue().has("Value")) {
                item.remove(e.getKey());
            } else {
                throw new ServiceError("ValidationException", "The stand-in does not serve update action " + action);
            }
        }
        t.items.put(k, item);
        ObjectNode r = JSON.createObjectNode();
        // Only ALL_NEW returns attributes; ALL_OLD, UPDATED_OLD and UPDATED_NEW give no Attributes
        // here.
        if ("ALL_NEW".equals(req.path("ReturnValues").asText())) {
            r.set("Attributes", item);
        }
        // The charge comes from the size after the update, where DynamoDB uses the larger of the
        // sizes before and after.
        ObjectNode c = consumed(req, t.name, writeUnits(item));
        if (c != null) {
            r.set("ConsumedCapacity", c);
        }
        return r;
    }

    private JsonNode batchWriteItem(JsonNode req) throws ServiceError {
        JsonNode requestItems = req.path("RequestItems");
        int count = 0;
        for (JsonNode list : requestItems) {
            count += list.size();
        }
        if (count == 0 || count > 25) {
            throw new ServiceError("ValidationException", "BatchWriteItem takes 1 to 25 requests, got " + count);
        }
        ObjectNode r = JSON.createObjectNode();
        // UnprocessedItems is always empty. Two requests for the same key in one batch are both
        // applied in order, where DynamoDB rejects such a batch with a ValidationException.
        r.putObject("UnprocessedItems");
        ArrayNode capacities = null;
        Iterator<Map.Entry<String, JsonNode>> tablesIt = requestItems.fields();
        while (tablesIt.hasNext()) {
            Map.Entry<String, JsonNode> e = tablesIt.next();
            Table t = table(e.getKey());
            double units = 0;
            for (JsonNode w : e.getValue()) {
                if (w.has("PutRequest")) {
                    ObjectNode item = (ObjectNode) w.path("PutRequest").path("Item");
                    t.items.put(keyOf(t, item), item.deepCopy());
                    units += writeUnits(item);
                } else if (w.has("DeleteRequest")) {
                    ObjectNode old = t.items.remove(keyOf(t, w.path("DeleteRequest").path("Key")));
                    units += old == null ? 1 : writeUnits(old);
                } else {
                    throw new ServiceError("ValidationException", "A write request needs PutRequest or DeleteRequest");
                }
            }
            ObjectNode c = consumed(req, t.name, units);
            if (c != null) {
                if (capacities == null) {
                    capacities = r.putArray("ConsumedCapacity");
                }
                capacities.add(c);
            }
        }
        return r;
    }

    /**
     * Scan in key order. With TotalSegments, an item belongs to the segment given by the hash of its
     * partition key. Limit bounds the items evaluated; LastEvaluatedKey is returned while items of
     * the segment remain.
     */
    private JsonNode scan(JsonNode req) throws ServiceError {
        refuse(req, "FilterExpression", "ScanFilter", "ProjectionExpression", "AttributesToGet", "IndexName");
        Table t = table(req);
        int total = req.path("TotalSegments").asInt(1);
        int segment = req.path("Segment").asInt(0);
        if (total < 1 || segment < 0 || segment >= total) {
            throw new ServiceError("ValidationException", "Segment " + segment + " out of TotalSegments " + total);
        }
        int limit = req.path("Limit").asInt(Integer.MAX_VALUE);
        NavigableMap<String, ObjectNode> view = t.items;
        if (req.has("ExclusiveStartKey")) {
            view = t.items.tailMap(keyOf(t, req.get("ExclusiveStartKey")), false);
        }
        List<ObjectNode> found = new ArrayList<>();
        long bytes = 0;
        boolean more = false;
        for (ObjectNode item : view.values()) {
            if (Math.floorMod(item.get(t.hashKey).toString().hashCode(), total) != segment) {
                continue;
            }
            // Only Limit ends a page; DynamoDB also ends a Scan page after 1 MB of data, which
            // this never does.
            if (found.size() == limit) {
                more = true;
                break;
            }
            found.add(item);
            bytes += itemSize(item);
        }
        ObjectNode r = JSON.createObjectNode();
        ArrayNode items = r.putArray("Items");
        found.forEach(items::add);
        r.put("Count", found.size());
        r.put("ScannedCount", found.size());
        if (more) {
            r.set("LastEvaluatedKey", keyAttributes(t, found.get(found.size() - 1)));
        }
        // ConsistentRead is ignored, so every scan is charged at half a unit per started 4 KB
        // returned, with a minimum of 0.5. For example, 9000 bytes give ceil(2.2) = 3 blocks,
        // which is 1.5 units.
        ObjectNode c = consumed(req, t.name, Math.max(0.5, Math.ceil(bytes / 4096.0) * 0.5));
        if (c != null) {
            r.set("ConsumedCapacity", c);
        }
        return r;
    }

    /** Writes the table's items to S3 in the DynamoDB export layout; the export is complete when this returns. */
    private JsonNode export(JsonNode req) throws ServiceError {
        if (s3 == null) {
            throw new ServiceError("ValidationException", "The stand-in was started without an S3 endpoint for exports");
        }
        String tableArn = req.path("TableArn").asText();
        Table t = table(tableArn.substring(tableArn.indexOf(":table/") + ":table/".length()));
        String bucket = req.path("S3Bucket").asText();
        if (bucket.isEmpty()) {
            throw new ServiceError("ValidationException", "S3Bucket is required");
        }
        String id = System.currentTimeMillis() + "-" + String.format("%08x", exports.size());
        String prefix = req.has("S3Prefix") ? req.get("S3Prefix").asText() + "/" : "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long size = 0;
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            for (ObjectNode item : t.items.values()) {
                gz.write((JSON.createObjectNode().set("Item", item).toString() + "\n").getBytes(StandardCharsets.UTF_8));
                size += itemSize(item);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentLength(bytes.size());
        // Only the data file is written. DynamoDB also writes manifest files next to it, needs
        // point-in-time recovery enabled, and finishes exports asynchronously; none of this is
        // checked or imitated.
        s3.putObject(bucket, prefix + "AWSDynamoDB/" + id + "/data/" + id + ".json.gz",
            new ByteArrayInputStream(bytes.toByteArray()), meta);
        ObjectNode d = JSON.createObjectNode();
        String arn = tableArn + "/export/" + id;
        d.put("ExportArn", arn);
        d.put("ExportStatus", "COMPLETED");
        d.put("TableArn", tableArn);
        d.put("S3Bucket", bucket);
        if (req.has("S3Prefix")) {
            d.put("S3Prefix", req.get("S3Prefix").asText());
        }
        d.put("ExportFormat", req.path("ExportFormat").asText("DYNAMODB_JSON"));
        d.put("ItemCount", t.items.size());
        d.put("BilledSizeBytes", size);
        double now = System.currentTimeMillis() / 1000.0;
        d.put("StartTime", now);
        d.put("EndTime", now);
        d.put("ExportTime", req.has("ExportTime") ? req.get("ExportTime").asDouble() : now);
        exports.put(arn, d);
        return JSON.createObjectNode().set("ExportDescription", d);
    }
}
