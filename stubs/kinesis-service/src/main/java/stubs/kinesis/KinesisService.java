/*
 * Serves an in-memory Kinesis-like HTTP API on the loopback address. handle picks JSON or CBOR
 * from the content type and checks the target header, then dispatch runs one operation while
 * holding the service lock. Service errors come back as 400 and runtime faults as 500, each with a
 * __type field. Records go to shards by hash-key range, and shard iterators are Base64 text of
 * stream, shard and record index.
 */
package stubs.kinesis;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Amazon Kinesis Data Streams web service, which can't be had here. A loopback
 * HTTP server speaking the Kinesis 1.1 protocol (X-Amz-Target: Kinesis_20131202.&lt;Operation&gt;)
 * in JSON or, when the client sends application/x-amz-cbor-1.1, in CBOR. Streams, shards and
 * records are kept in memory. It answers the calls a producer and the Kinesis readers make:
 * CreateStream, DeleteStream, ListStreams, DescribeStream, DescribeStreamSummary, ListShards,
 * PutRecord, PutRecords, GetShardIterator (TRIM_HORIZON, LATEST, AT_/AFTER_SEQUENCE_NUMBER,
 * AT_TIMESTAMP) and GetRecords. A record goes to the shard whose hash-key range holds the MD5 of
 * its partition key (or its ExplicitHashKey); sequence numbers rise across the stream. Other
 * operations are refused. Signatures are not checked.
 *
 * Start: {@code java -cp <jars> stubs.kinesis.KinesisService [port]} (port 0 picks a free one);
 * clients point at {@code http://127.0.0.1:<port>}.
 */
public class KinesisService {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final ObjectMapper CBOR = new ObjectMapper(new CBORFactory());
    private static final String PREFIX = "Kinesis_20131202.";
    private static final BigInteger HASH_SPACE = BigInteger.ONE.shiftLeft(128);

    private static final class StoredRecord {
        final String sequenceNumber;
        final String partitionKey;
        final byte[] data;
        final long arrival = System.currentTimeMillis();

        StoredRecord(String sequenceNumber, String partitionKey, byte[] data) {
            this.sequenceNumber = sequenceNumber;
            this.partitionKey = partitionKey;
            this.data = data;
        }
    }

    private static final class Shard {
        final String id;
        final BigInteger start;
        final BigInteger end;
        final String firstSequence;
        final List<StoredRecord> records = new ArrayList<>();

        Shard(String id, BigInteger start, BigInteger end, String firstSequence) {
            this.id = id;
            this.start = start;
            this.end = end;
            this.firstSequence = firstSequence;
        }
    }

    private static final class Stream {
        final String name;
        final long created = System.currentTimeMillis();
        final Map<String, Shard> shards = new LinkedHashMap<>();

        Stream(String name) {
            this.name = name;
        }
    }

    private static final class ServiceError extends Exception {
        final String type;

        ServiceError(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private final Map<String, Stream> streams = new LinkedHashMap<>();
    private final HttpServer server;
    private long sequence = 1;

    public KinesisService(int port) throws IOException {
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
    }

    public static void main(String[] args) throws IOException {
        KinesisService service = new KinesisService(args.length > 0 ? Integer.parseInt(args[0]) : 4567);
        System.out.println("Kinesis stand-in listening on " + service.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        boolean cbor = contentType.contains("cbor");
        ObjectMapper mapper = cbor ? CBOR : JSON;
        int status = 200;
        JsonNode response;
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        try (InputStream in = exchange.getRequestBody()) {
            if (target == null || !target.startsWith(PREFIX)) {
                throw new ServiceError("UnknownOperationException", "Missing or unknown X-Amz-Target: " + target);
            }
            byte[] body = in.readAllBytes();
            JsonNode request = body.length == 0 ? mapper.createObjectNode() : mapper.readTree(body);
            synchronized (this) {
                response = dispatch(target.substring(PREFIX.length()), request, cbor);
            }
        } catch (ServiceError e) {
            status = 400;
            response = mapper.createObjectNode().put("__type", e.type).put("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            response = mapper.createObjectNode().put("__type", "InternalFailure").put("message", String.valueOf(e));
        }
        byte[] body = mapper.writeValueAsBytes(response);
        exchange.getResponseHeaders().set("Content-Type", cbor ? "application/x-amz-cbor-1.1" : "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonNode dispatch(String operation, JsonNode req, boolean cbor) throws ServiceError {
        switch (operation) {
            case "CreateStream": return createStream(req);
            case "DeleteStream":
                // The stream is removed at once, whereas the real service first reports it as
                // DELETING and removes it later.
                streams.remove(stream(req).name);
                return JSON.createObjectNode();
            case "ListStreams": {
                ObjectNode r = JSON.createObjectNode();
                ArrayNode names = r.putArray("StreamNames");
                streams.keySet().forEach(names::add);
                // Every name comes back in one page and Limit and ExclusiveStartStreamName are
                // ignored, whereas the real service pages its results.
                r.put("HasMoreStreams", false);
                return r;
            }
            case "DescribeStream": return describeStream(req, cbor);
            case "DescribeStreamSummary": return describeSummary(req, cbor);
            case "ListShards": return listShards(req);
            case "PutRecord": return putRecord(req);
            case "PutRecords": return putRecords(req);
            case "GetShardIterator": return getShardIterator(req);
            case "GetRecords": return getRecords(req, cbor);
            default:
                throw new ServiceError("UnknownOperationException", "Operation not served by the stand-in: " + operation);
        }
    }

    private Stream stream(JsonNode req) throws ServiceError {
        String name = req.path("StreamName").asText();
        if (name.isEmpty() && req.has("StreamARN")) {
            name = req.get("StreamARN").asText().replaceFirst(".*:stream/", "");
        }
        return stream(name);
    }

    private Stream stream(String name) throws ServiceError {
        Stream s = streams.get(name);
        if (s == null) {
            throw new ServiceError("ResourceNotFoundException", "Stream " + name + " under account 000000000000 not found.");
        }
        return s;
    }

    private static String arn(Stream s) {
        return "arn:aws:kinesis:us-east-1:000000000000:stream/" + s.name;
    }

    /** Timestamps: epoch seconds in JSON, epoch milliseconds in CBOR. */
    private static void putTime(ObjectNode node, String field, long millis, boolean cbor) {
        if (cbor) {
            node.put(field, millis);
        } else {
            node.put(field, millis / 1000.0);
        }
    }

    private String nextSequence() {
        return String.format("49%054d", sequence++);
    }

    private JsonNode createStream(JsonNode req) throws ServiceError {
        String name = req.path("StreamName").asText();
        int count = req.path("ShardCount").asInt(1);
        if (name.isEmpty() || count < 1) {
            throw new ServiceError("ValidationException", "StreamName and a ShardCount of at least 1 are required");
        }
        if (streams.containsKey(name)) {
            throw new ServiceError("ResourceInUseException", "Stream " + name + " under account 000000000000 already exists.");
        }
        Stream s = new Stream(name);
        BigInteger width = HASH_SPACE.divide(BigInteger.valueOf(count));
        for (int i = 0; i < count; i++) {
            BigInteger start = width.multiply(BigInteger.valueOf(i));
            BigInteger end = i == count - 1 ? HASH_SPACE.subtract(BigInteger.ONE) : start.add(width).subtract(BigInteger.ONE);
            String id = String.format("shardId-%012d", i);
            s.shards.put(id, new Shard(id, start, end, nextSequence()));
        }
        streams.put(name, s);
        return JSON.createObjectNode();
    }

    private static ObjectNode shardNode(Shard sh) {
        ObjectNode n = JSON.createObjectNode();
        n.put("ShardId", sh.id);
        ObjectNode range = n.putObject("HashKeyRange");
        range.put("StartingHashKey", sh.start.toString());
        range.put("EndingHashKey", sh.end.toString());
        n.putObject("SequenceNumberRange").put("StartingSequenceNumber", sh.firstSequence);
        return n;
    }

    private JsonNode describeStream(JsonNode req, boolean cbor) throws ServiceError {
        Stream s = stream(req);
        ObjectNode d = JSON.createObjectNode();
        d.put("StreamName", s.name);
        d.put("StreamARN", arn(s));
        // A stream is ACTIVE as soon as CreateStream returns here, whereas the real service
        // answers CreateStream while the stream is still CREATING and turns it ACTIVE later.
        d.put("StreamStatus", "ACTIVE");
        d.put("RetentionPeriodHours", 24);
        putTime(d, "StreamCreationTimestamp", s.created, cbor);
        d.putArray("EnhancedMonitoring").addObject().putArray("ShardLevelMetrics");
        d.put("EncryptionType", "NONE");
        ArrayNode shards = d.putArray("Shards");
        String after = req.path("ExclusiveStartShardId").asText(null);
        int limit = req.path("Limit").asInt(Integer.MAX_VALUE);
        boolean started = after == null;
        boolean more = false;
        for (Shard sh : s.shards.values()) {
            if (!started) {
                started = sh.id.equals(after);
                continue;
            }
            if (shards.size() == limit) {
                more = true;
                break;
            }
            shards.add(shardNode(sh));
        }
        d.put("HasMoreShards", more);
        return JSON.createObjectNode().set("StreamDescription", d);
    }

    private JsonNode describeSummary(JsonNode req, boolean cbor) throws ServiceError {
        Stream s = stream(req);
        ObjectNode d = JSON.createObjectNode();
        d.put("StreamName", s.name);
        d.put("StreamARN", arn(s));
        d.put("StreamStatus", "ACTIVE");
        d.put("RetentionPeriodHours", 24);
        putTime(d, "StreamCreationTimestamp", s.created, cbor);
        d.putArray("EnhancedMonitoring").addObject().putArray("ShardLevelMetrics");
        d.put("EncryptionType", "NONE");
        d.put("OpenShardCount", s.shards.size());
        d.put("ConsumerCount", 0);
        return JSON.createObjectNode().set("StreamDescriptionSummary", d);
    }

    /** All shards in one page (NextToken, when given, names the stream as the first call did). */
    private JsonNode listShards(JsonNode req) throws ServiceError {
        Stream s = req.has("NextToken") ? stream(req.get("NextToken").asText()) : stream(req);
        ObjectNode r = JSON.createObjectNode();
        ArrayNode shards = r.putArray("Shards");
        for (Shard sh : s.shards.values()) {
            shards.add(shardNode(sh));
        }
        return r;
    }

    private static byte[] data(JsonNode node) {
        try {
            return node.isBinary() ? node.binaryValue() : Base64.getDecoder().decode(node.asText());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private ObjectNode put(Stream s, JsonNode rec) throws ServiceError {
        String key = rec.path("PartitionKey").asText();
        if (key.isEmpty() || !rec.has("Data")) {
            throw new ServiceError("ValidationException", "PartitionKey and Data are required");
        }
        BigInteger hash;
        if (rec.has("ExplicitHashKey")) {
            hash = new BigInteger(rec.get("ExplicitHashKey").asText());
        } else {
            try {
                hash = new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Shard sh : s.shards.values()) {
            if (hash.compareTo(sh.start) >= 0 && hash.compareTo(sh.end) <= 0) {
                StoredRecord stored = new StoredRecord(nextSequence(), key, data(rec.get("Data")));
                sh.records.add(stored);
                return JSON.createObjectNode().put("ShardId", sh.id).put("SequenceNumber", stored.sequenceNumber);
            }
        }
        throw new ServiceError("ValidationException", "Hash key out of range: " + hash);
    }

    private JsonNode putRecord(JsonNode req) throws ServiceError {
        return put(stream(req), req);
    }

    private JsonNode putRecords(JsonNode req) throws ServiceError {
        Stream s = stream(req);
        ObjectNode r = JSON.createObjectNode();
        // FailedRecordCount is fixed at 0 because no record is ever throttled here, unlike the
        // real service, which can mark single records with ProvisionedThroughputExceededException
        // and count them as failed.
        r.put("FailedRecordCount", 0);
        ArrayNode results = r.putArray("Records");
        for (JsonNode rec : req.path("Records")) {
            results.add(put(s, rec));
        }
        return r;
    }

    /** An iterator names stream, shard and the index of the next record: "stream/shard/index". */
    private JsonNode getShardIterator(JsonNode req) throws ServiceError {
        Stream s = stream(req);
        Shard sh = s.shards.get(req.path("ShardId").asText());
        if (sh == null) {
            throw new ServiceError("ResourceNotFoundException", "Shard " + req.path("ShardId").asText() + " in stream " + s.name + " not found.");
        }
        String type = req.path("ShardIteratorType").asText();
        int index;
        switch (type) {
            case "TRIM_HORIZON": index = 0; break;
            case "LATEST": index = sh.records.size(); break;
            case "AT_SEQUENCE_NUMBER":
            case "AFTER_SEQUENCE_NUMBER": {
                BigInteger seq = new BigInteger(req.path("StartingSequenceNumber").asText("0"));
                index = 0;
                while (index < sh.records.size() && new BigInteger(sh.records.get(index).sequenceNumber).compareTo(seq) < 0) {
                    index++;
                }
                if (type.startsWith("AFTER") && index < sh.records.size()
                    && new BigInteger(sh.records.get(index).sequenceNumber).equals(seq)) {
                    index++;
                }
                break;
            }
            case "AT_TIMESTAMP": {
                JsonNode ts = req.path("Timestamp");
                long millis = ts.isIntegralNumber() && ts.asLong() > 100_000_000_000L ? ts.asLong() : (long) (ts.asDouble() * 1000);
                index = 0;
                while (index < sh.records.size() && sh.records.get(index).arrival < millis) {
                    index++;
                }
                break;
            }
            default:
                throw new ServiceError("ValidationException", "Unknown ShardIteratorType " + type);
        }
        return JSON.createObjectNode().put("ShardIterator", iterator(s, sh, index));
    }

    /**
     * These iterators never expire, whereas the real service rejects a shard iterator some minutes
     * after it was issued.
     */
    private static String iterator(Stream s, Shard sh, int index) {
        return Base64.getEncoder().encodeToString((s.name + "/" + sh.id + "/" + index).getBytes(StandardCharsets.UTF_8));
    }

    private JsonNode getRecords(JsonNode req, boolean cbor) throws ServiceError {
        String[] parts;
        try {
            parts = new String(Base64.getDecoder().decode(req.path("ShardIterator").asText()), StandardCharsets.UTF_8).split("/");
        } catch (IllegalArgumentException e) {
            parts = new String[0];
        }
        if (parts.length != 3) {
            throw new ServiceError("InvalidArgumentException", "Invalid ShardIterator");
        }
        Stream s = stream(parts[0]);
        Shard sh = s.shards.get(parts[1]);
        if (sh == null) {
            throw new ServiceError("ResourceNotFoundException", "Shard " + parts[1] + " not found.");
        }
        int index = Integer.parseInt(parts[2]);
        int limit = req.path("Limit").asInt(10000);
        ObjectNode r = JSON.createObjectNode();
        ArrayNode records = r.putArray("Records");
        int end = Math.min(sh.records.size(), index + limit);
        for (int i = index; i < end; i++) {
            StoredRecord rec = sh.records.get(i);
            ObjectNode n = records.addObject();
            n.put("SequenceNumber", rec.sequenceNumber);
            putTime(n, "ApproximateArrivalTimestamp", rec.arrival, cbor);
            if (cbor) {
                n.put("Data", rec.data);
            } else {
                n.put("Data", Base64.getEncoder().encodeToString(rec.data));
            }
            n.put("PartitionKey", rec.partitionKey);
        }
        r.put("NextShardIterator", iterator(s, sh, end));
        // Always 0 here, whereas the real service reports how far the returned records lag behind
        // the newest record in the shard.
        r.put("MillisBehindLatest", 0);
        return r;
    }
}
