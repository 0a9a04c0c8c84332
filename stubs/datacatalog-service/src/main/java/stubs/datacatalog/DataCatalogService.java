package stubs.datacatalog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Data Catalog web service and the Glue Data Catalog and job-bookmark operations,
 * which can't be had here. One loopback HTTP server, JSON 1.1 (POST, X-Amz-Target), two dialects
 * over one in-memory catalog:
 * <ul>
 * <li>"AWSGlue.&lt;Operation&gt;" with PascalCase members, as aws-java-sdk-glue's AWSGlue and 002's
 * JobBookmarkClient send them: databases, tables, partitions, connections, job bookmarks;</li>
 * <li>"AmazonDataCatalog.&lt;Operation&gt;" with lowerCamelCase members, as 002's AmazonDataCatalogClient
 * sends them: namespaces (= databases), tables, partitions, connections.</li>
 * </ul>
 * Objects are kept in the Glue shape; the Data Catalog dialect converts member names (namespaceName =
 * DatabaseName). Partition expressions take comparisons (=, !=, &lt;&gt;, &lt;, &gt;, &lt;=, &gt;=) of
 * partition keys with quoted or numeric literals, joined by AND / OR. Errors come back as
 * {"__type": "EntityNotFoundException", "message": ...} with status 400. Signatures are not checked.
 *
 * Start: {@code java stubs.datacatalog.DataCatalogService [port]} (port 0 picks a free one); point
 * glue-override.conf's glue.endpoint and datacatalog.endpoint at http://127.0.0.1:port/.
 */
public class DataCatalogService {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final int PAGE = 100;

    /** Thrown by an operation; becomes the JSON error reply. */
    static final class Fault extends RuntimeException {
        final String type;

        Fault(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private final Map<String, ObjectNode> databases = new LinkedHashMap<>();
    /** database -> table name -> table. */
    private final Map<String, Map<String, ObjectNode>> tables = new LinkedHashMap<>();
    /** database.table -> partition values -> partition. */
    private final Map<String, Map<List<String>, ObjectNode>> partitions = new LinkedHashMap<>();
    /** database.table -> earlier versions of the table, oldest first. */
    private final Map<String, List<ObjectNode>> versions = new LinkedHashMap<>();
    private final Map<String, ObjectNode> connections = new LinkedHashMap<>();
    private final Map<String, ObjectNode> bookmarks = new LinkedHashMap<>();
    private final HttpServer server;

    public DataCatalogService(int port) throws IOException {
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

    private void handle(HttpExchange exchange) throws IOException {
        String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
        String operation = target.substring(target.indexOf('.') + 1);
        JsonNode body = JSON.readTree(exchange.getRequestBody().readAllBytes());
        if (body == null || !body.isObject()) {
            body = JSON.createObjectNode();
        }
        JsonNode reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = target.startsWith("AmazonDataCatalog.") ? dataCatalog(operation, (ObjectNode) body)
                        : glue(operation, (ObjectNode) body);
            }
        } catch (Fault f) {
            ObjectNode error = JSON.createObjectNode();
            error.put("__type", f.type);
            error.put("message", f.getMessage());
            reply = error;
            status = 400;
        }
        byte[] out = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- Glue dialect

    private JsonNode glue(String op, ObjectNode in) {
        ObjectNode out = JSON.createObjectNode();
        // The Glue CatalogId member is ignored, so every request works on the one in-memory
        // catalog.
        String db = in.path("DatabaseName").asText(null);
        switch (op) {
            case "CreateDatabase":
                createDatabase(in.path("DatabaseInput").deepCopy());
                return out;
            case "GetDatabase":
                return out.set("Database", database(in.path("Name").asText()));
            case "GetDatabases":
                return page(out, "DatabaseList", new ArrayList<>(databases.values()), in);
            case "CreateTable":
                createTable(db, in.path("TableInput").deepCopy());
                return out;
            case "UpdateTable":
                updateTable(db, in.path("TableInput").path("Name").asText(), in.path("TableInput").deepCopy());
                return out;
            case "GetTable":
                return out.set("Table", table(db, in.path("Name").asText()));
            case "GetTables":
                return page(out, "TableList", tablesOf(db, in.path("Expression").asText(null)), in);
            case "DeleteTable":
                deleteTable(db, in.path("Name").asText());
                return out;
            case "CreatePartition":
                createPartition(db, in.path("TableName").asText(), in.path("PartitionInput").deepCopy());
                return out;
            // Any number of partitions is accepted in one call here, while AWS Glue takes at most
            // 100 per BatchCreatePartition.
            case "BatchCreatePartition":
                return out.set("Errors", batchCreate(db, in.path("TableName").asText(), in.path("PartitionInputList"),
                        "PartitionValues", "ErrorDetail"));
            case "GetPartition":
                return out.set("Partition", partition(db, in.path("TableName").asText(), strings(in.path("PartitionValues"))));
            case "GetPartitions":
                return page(out, "Partitions", partitionsOf(db, in.path("TableName").asText(),
                        in.path("Expression").asText(null)), in);
            case "BatchGetPartition":
                return batchGet(out, db, in.path("TableName").asText(), in.path("PartitionsToGet"), "Partitions", "UnprocessedKeys");
            // Any number of keys is accepted here, while AWS Glue takes at most 25 per
            // BatchDeletePartition and 1000 per BatchGetPartition.
            case "BatchDeletePartition":
                return out.set("Errors", batchDelete(db, in.path("TableName").asText(), in.path("PartitionsToDelete"),
                        "PartitionValues", "ErrorDetail"));
            case "GetTableVersions":
                return page(out, "TableVersions", versionsOf(db, in.path("TableName").asText()), in);
            case "CreateConnection":
                createConnection(in.path("ConnectionInput").deepCopy());
                return out;
            // The stored connection comes back in full whatever HidePassword says, whereas AWS
            // Glue leaves the password out when that flag is set.
            case "GetConnection":
                return out.set("Connection", connection(in.path("Name").asText()));
            // The bookmark is found by job name only, and a RunId in the request is ignored.
            case "GetJobBookmark":
                return out.set("JobBookmarkEntry", bookmark(in.path("JobName").asText()));
            case "CreateJobBookmark":
                return out.set("JobBookmarkEntry", createBookmark(in.path("JobName").asText()));
            case "UpdateJobBookmark":
                return out.set("JobBookmarkEntry", updateBookmark(in));
            case "ResetJobBookmark":
                return out.set("JobBookmarkEntry", resetBookmark(in.path("JobName").asText()));
            default:
                throw new Fault("InvalidInputException", "Unknown operation " + op);
        }
    }

    // ---------------------------------------------------------------- Data Catalog dialect

    private JsonNode dataCatalog(String op, ObjectNode in) {
        ObjectNode out = JSON.createObjectNode();
        String db = in.path("namespaceName").asText(in.path("databaseName").asText(null));
        switch (op) {
            case "CreateNamespace":
                createDatabase((ObjectNode) toGlue(in.path("namespace")));
                return out;
            case "UpdateNamespace": {
                ObjectNode ns = database(in.path("name").asText());
                ns.setAll((ObjectNode) toGlue(in.path("namespace")));
                return out;
            }
            case "GetNamespace":
                return out.set("namespace", toCatalog(database(in.path("name").asText())));
            case "GetNamespaces":
                return page(out, "namespaceList", new ArrayList<>(databases.values()), in);
            case "DeleteNamespace":
                database(in.path("name").asText());
                databases.remove(in.path("name").asText());
                tables.remove(in.path("name").asText());
                return out;
            case "CreateTable":
                createTable(db, (ObjectNode) toGlue(in.path("table")));
                return out;
            case "UpdateTable":
                updateTable(db, in.path("name").asText(), (ObjectNode) toGlue(in.path("table")));
                return out;
            case "GetTable":
                return out.set("table", toCatalog(table(db, in.path("name").asText())));
            case "GetTables":
                return page(out, "tableList", tablesOf(db, in.path("expression").asText(null)), in);
            case "DeleteTable":
                deleteTable(db, in.path("name").asText());
                return out;
            case "CreatePartition":
                createPartition(db, in.path("tableName").asText(), (ObjectNode) toGlue(in.path("partition")));
                return out;
            case "BatchCreatePartitions":
                return out.set("failed", toCatalog(batchCreate(db, in.path("tableName").asText(), toGlue(in.path("partitions")),
                        "PartitionValues", "Error")));
            case "GetPartition":
                return out.set("partition", toCatalog(partition(db, in.path("tableName").asText(),
                        strings(in.path("partitionValues")))));
            case "GetPartitions":
                return page(out, "partitions", partitionsOf(db, in.path("tableName").asText(),
                        in.path("expression").asText(null)), in);
            case "UpdatePartition": {
                List<String> key = strings(in.path("partitionValueList"));
                ObjectNode p = partition(db, in.path("tableName").asText(), key);
                p.setAll((ObjectNode) toGlue(in.path("partition")));
                return out;
            }
            case "DeletePartition":
                deletePartition(db, in.path("tableName").asText(), strings(in.path("partitionValues")));
                return out;
            case "BatchGetPartitions":
                return toCatalog(batchGet(out, db, in.path("tableName").asText(), toGlue(in.path("partitionsToGet")),
                        "Partitions", "UnprocessedKeys"));
            case "BatchDeletePartitions":
                return out.set("failed", toCatalog(batchDelete(db, in.path("tableName").asText(),
                        toGlue(in.path("partitionsToDelete")), "PartitionValues", "Error")));
            case "GetTableVersions":
                return page(out, "tableVersions", versionsOf(db, in.path("tableName").asText()), in);
            case "CreateConnection": {
                ObjectNode c = (ObjectNode) toGlue(in);
                c.remove("CatalogId");
                createConnection(c);
                return out;
            }
            case "GetConnection":
                return out.set("connection", toCatalog(connection(in.path("name").asText())));
            case "DeleteConnection":
                connection(in.path("connectionName").asText());
                connections.remove(in.path("connectionName").asText());
                return out;
            default:
                throw new Fault("InvalidInputException", "Unknown operation " + op);
        }
    }

    /** Member names whose values are maps of the caller's own keys, left as they are. */
    private static boolean isUserMap(String field) {
        return field.equalsIgnoreCase("parameters") || field.equalsIgnoreCase("connectionProperties");
    }

    /** Data Catalog member names to Glue's: namespaceName -> DatabaseName, else the first letter upper-cased. */
    static JsonNode toGlue(JsonNode node) {
        return rename(node, f -> f.equals("namespaceName") ? "DatabaseName"
                : f.equals("error") ? "ErrorDetail" : Character.toUpperCase(f.charAt(0)) + f.substring(1));
    }

    /** Glue member names to the Data Catalog's, the reverse of toGlue. */
    static JsonNode toCatalog(JsonNode node) {
        return rename(node, f -> f.equals("DatabaseName") ? "namespaceName"
                : f.equals("ErrorDetail") ? "error" : Character.toLowerCase(f.charAt(0)) + f.substring(1));
    }

    private static JsonNode rename(JsonNode node, Function<String, String> name) {
        if (node.isArray()) {
            ArrayNode out = JSON.createArrayNode();
            node.forEach(n -> out.add(rename(n, name)));
            return out;
        }
        if (!node.isObject()) {
            return node.deepCopy();
        }
        ObjectNode out = JSON.createObjectNode();
        Iterator<Map.Entry<String, JsonNode>> it = node.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            out.set(name.apply(e.getKey()), isUserMap(e.getKey()) ? e.getValue().deepCopy() : rename(e.getValue(), name));
        }
        return out;
    }

    // ---------------------------------------------------------------- catalog state

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    private void createDatabase(ObjectNode input) {
        // Database and table names are stored and looked up exactly as given, case included,
        // whereas AWS Glue folds them to lower case.
        String name = input.path("Name").asText();
        if (databases.containsKey(name)) {
            throw new Fault("AlreadyExistsException", "Database " + name + " already exists.");
        }
        if (!input.has("CreateTime")) {
            input.put("CreateTime", now());
        }
        databases.put(name, input);
        tables.put(name, new LinkedHashMap<>());
    }

    private ObjectNode database(String name) {
        ObjectNode db = databases.get(name);
        if (db == null) {
            throw new Fault("EntityNotFoundException", "Database " + name + " not found.");
        }
        return db;
    }

    private void createTable(String db, ObjectNode input) {
        database(db);
        String name = input.path("Name").asText();
        if (tables.get(db).containsKey(name)) {
            throw new Fault("AlreadyExistsException", "Table " + name + " already exists.");
        }
        input.put("DatabaseName", db);
        if (!input.has("CreateTime")) {
            input.put("CreateTime", now());
        }
        input.put("UpdateTime", now());
        input.put("IsRegisteredWithLakeFormation", false);
        tables.get(db).put(name, input);
        partitions.put(db + "." + name, new LinkedHashMap<>());
        versions.put(db + "." + name, new ArrayList<>());
    }

    /** The earlier table becomes a version; the new one keeps its creation time. */
    private void updateTable(String db, String name, ObjectNode input) {
        // Every update archives the old table as a version, and the SkipArchive flag that lets AWS
        // Glue skip this is ignored here.
        ObjectNode old = table(db, name);
        ObjectNode version = JSON.createObjectNode();
        version.set("Table", old);
        version.put("VersionId", String.valueOf(versions.get(db + "." + name).size() + 1));
        versions.get(db + "." + name).add(version);
        input.put("Name", name);
        input.put("DatabaseName", db);
        input.set("CreateTime", old.get("CreateTime"));
        input.put("UpdateTime", now());
        input.put("IsRegisteredWithLakeFormation", false);
        tables.get(db).put(name, input);
    }

    private ObjectNode table(String db, String name) {
        ObjectNode t = tables.getOrDefault(db == null ? "" : db, Map.of()).get(name);
        if (t == null) {
            throw new Fault("EntityNotFoundException", "Table " + name + " not found in database " + db + ".");
        }
        return t;
    }

    private void deleteTable(String db, String name) {
        table(db, name);
        tables.get(db).remove(name);
        partitions.remove(db + "." + name);
        versions.remove(db + "." + name);
    }

    /** A "*" expression or none lists all tables; otherwise the expression is a name pattern (regex). */
    private List<ObjectNode> tablesOf(String db, String expression) {
        database(db);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode t : tables.get(db).values()) {
            if (expression == null || expression.isEmpty() || expression.equals("*")
                    || t.path("Name").asText().matches(expression)) {
                out.add(t);
            }
        }
        return out;
    }

    private List<ObjectNode> versionsOf(String db, String tableName) {
        table(db, tableName);
        return versions.get(db + "." + tableName);
    }

    private Map<List<String>, ObjectNode> partitionMap(String db, String tableName) {
        table(db, tableName);
        return partitions.get(db + "." + tableName);
    }

    private void createPartition(String db, String tableName, ObjectNode input) {
        Map<List<String>, ObjectNode> map = partitionMap(db, tableName);
        List<String> values = strings(input.path("Values"));
        if (map.containsKey(values)) {
            throw new Fault("AlreadyExistsException", "Partition " + values + " already exists.");
        }
        input.put("DatabaseName", db);
        input.put("TableName", tableName);
        if (!input.has("CreationTime")) {
            input.put("CreationTime", now());
        }
        map.put(values, input);
    }

    private ObjectNode partition(String db, String tableName, List<String> values) {
        ObjectNode p = partitionMap(db, tableName).get(values);
        if (p == null) {
            throw new Fault("EntityNotFoundException", "Partition " + values + " not found.");
        }
        return p;
    }

    private void deletePartition(String db, String tableName, List<String> values) {
        partition(db, tableName, values);
        partitions.get(db + "." + tableName).remove(values);
    }

    /** Creates each partition; the ones that fail are returned with their error. */
    private ArrayNode batchCreate(String db, String tableName, JsonNode inputs, String valuesField, String errorField) {
        partitionMap(db, tableName);
        ArrayNode errors = JSON.createArrayNode();
        for (JsonNode input : inputs) {
            try {
                createPartition(db, tableName, input.deepCopy());
            } catch (Fault f) {
                errors.add(failure(input.path("Values"), f, valuesField, errorField));
            }
        }
        return errors;
    }

    private ArrayNode batchDelete(String db, String tableName, JsonNode keys, String valuesField, String errorField) {
        partitionMap(db, tableName);
        ArrayNode errors = JSON.createArrayNode();
        for (JsonNode key : keys) {
            try {
                deletePartition(db, tableName, strings(key.path("Values")));
            } catch (Fault f) {
                errors.add(failure(key.path("Values"), f, valuesField, errorField));
            }
        }
        return errors;
    }

    private static ObjectNode failure(JsonNode values, Fault f, String valuesField, String errorField) {
        ObjectNode e = JSON.createObjectNode();
        e.set(valuesField, values.deepCopy());
        ObjectNode detail = e.putObject(errorField);
        detail.put("ErrorCode", f.type);
        detail.put("ErrorMessage", f.getMessage());
        return e;
    }

    private ObjectNode batchGet(ObjectNode out, String db, String tableName, JsonNode keys, String found, String missing) {
        Map<List<String>, ObjectNode> map = partitionMap(db, tableName);
        ArrayNode got = out.putArray(found);
        ArrayNode unprocessed = out.putArray(missing);
        for (JsonNode key : keys) {
            ObjectNode p = map.get(strings(key.path("Values")));
            if (p != null) {
                got.add(p);
            } else {
                unprocessed.add(key.deepCopy());
            }
        }
        return out;
    }

    /** Partitions whose values satisfy the expression (all without one). */
    private List<ObjectNode> partitionsOf(String db, String tableName, String expression) {
        Map<List<String>, ObjectNode> map = partitionMap(db, tableName);
        List<String> keys = new ArrayList<>();
        table(db, tableName).path("PartitionKeys").forEach(k -> keys.add(k.path("Name").asText()));
        List<ObjectNode> out = new ArrayList<>();
        for (Map.Entry<List<String>, ObjectNode> e : map.entrySet()) {
            if (expression == null || expression.trim().isEmpty() || matches(expression, keys, e.getKey())) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    /**
     * Only comparisons joined by AND and OR are understood here. The IN, BETWEEN and LIKE forms
     * that AWS Glue partition expressions allow fail with InvalidInputException.
     */
    private static final Pattern COMPARISON = Pattern.compile(
            "\\s*`?(\\w+)`?\\s*(<=|>=|<>|!=|=|<|>)\\s*('([^']*)'|\"([^\"]*)\"|(-?[\\d.]+))\\s*");

    static boolean matches(String expression, List<String> keys, List<String> values) {
        for (String alternative : expression.split("(?i)\\s+or\\s+")) {
            boolean all = true;
            for (String term : alternative.split("(?i)\\s+and\\s+")) {
                all &= compare(term.replaceAll("^[\\s(]+|[\\s)]+$", ""), keys, values);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean compare(String term, List<String> keys, List<String> values) {
        Matcher m = COMPARISON.matcher(term);
        if (!m.matches()) {
            throw new Fault("InvalidInputException", "Unsupported expression: " + term);
        }
        int index = keys.indexOf(m.group(1));
        if (index < 0 || index >= values.size()) {
            throw new Fault("InvalidInputException", "Unknown partition key: " + m.group(1));
        }
        String literal = m.group(4) != null ? m.group(4) : m.group(5) != null ? m.group(5) : m.group(6);
        String value = values.get(index);
        int c;
        try {
            // Values are compared as numbers when both sides parse as numbers, and otherwise as
            // strings, whatever type the partition key declares. For example, '10' < '9' is false
            // because both parse as numbers.
            c = Double.compare(Double.parseDouble(value), Double.parseDouble(literal));
        } catch (NumberFormatException e) {
            c = value.compareTo(literal);
        }
        switch (m.group(2)) {
            case "=": return c == 0;
            case "!=": case "<>": return c != 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            default: return c >= 0;
        }
    }

    private void createConnection(ObjectNode input) {
        String name = input.path("Name").asText();
        if (connections.containsKey(name)) {
            throw new Fault("AlreadyExistsException", "Connection " + name + " already exists.");
        }
        input.put("CreationTime", now());
        connections.put(name, input);
    }

    private ObjectNode connection(String name) {
        ObjectNode c = connections.get(name);
        if (c == null) {
            throw new Fault("EntityNotFoundException", "Connection " + name + " not found.");
        }
        return c;
    }

    /** One page of items; NextToken is the index of the next item. */
    private static ObjectNode page(ObjectNode out, String field, List<ObjectNode> items, JsonNode in) {
        String token = in.path("NextToken").asText(in.path("nextToken").asText(""));
        int from = token.isEmpty() ? 0 : Integer.parseInt(token);
        int size = in.path("MaxResults").asInt(PAGE);
        boolean camel = Character.isLowerCase(field.charAt(0));
        ArrayNode list = out.putArray(field);
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            list.add(camel ? toCatalog(items.get(i)) : items.get(i));
        }
        if (from + size < items.size()) {
            out.put(camel ? "nextToken" : "NextToken", String.valueOf(from + size));
        }
        return out;
    }

    private static List<String> strings(JsonNode array) {
        List<String> out = new ArrayList<>();
        array.forEach(v -> out.add(v.asText()));
        return out;
    }

    // ---------------------------------------------------------------- job bookmarks

    private ObjectNode bookmark(String jobName) {
        ObjectNode b = bookmarks.get(jobName);
        if (b == null) {
            throw new Fault("EntityNotFoundException", "Job bookmark for " + jobName + " not found.");
        }
        return b;
    }

    /** A new bookmark: run 1, attempt 1, version 1, no state. */
    private ObjectNode createBookmark(String jobName) {
        if (bookmarks.containsKey(jobName)) {
            throw new Fault("AlreadyExistsException", "Job bookmark for " + jobName + " already exists.");
        }
        ObjectNode b = JSON.createObjectNode();
        b.put("JobName", jobName);
        b.put("Version", 1);
        b.put("Run", 1);
        b.put("Attempt", 1);
        b.put("JobBookmark", "");
        bookmarks.put(jobName, b);
        return b;
    }

    /**
     * Stores the state if CurrentVersion is the stored version (else ConcurrentModificationException)
     * and moves the version on; IncrementRun starts the next run (attempt 0, so that the next start's
     * IncrementAttempt makes it 1), IncrementAttempt counts a new attempt of the same run.
     */
    private ObjectNode updateBookmark(JsonNode in) {
        ObjectNode b = bookmark(in.path("JobName").asText());
        if (in.has("CurrentVersion") && in.get("CurrentVersion").asInt() != b.path("Version").asInt()) {
            throw new Fault("ConcurrentModificationException", "Job bookmark version " + in.get("CurrentVersion").asInt()
                    + " is not the current version " + b.path("Version").asInt() + ".");
        }
        if (in.has("JobBookmark")) {
            b.put("JobBookmark", in.get("JobBookmark").asText());
        }
        b.put("Version", b.path("Version").asInt() + 1);
        if (in.path("IncrementRun").asBoolean(false)) {
            b.put("Run", b.path("Run").asInt() + 1);
            b.put("Attempt", 0);
        }
        if (in.path("IncrementAttempt").asBoolean(false)) {
            b.put("Attempt", b.path("Attempt").asInt() + 1);
        }
        return b;
    }

    private ObjectNode resetBookmark(String jobName) {
        ObjectNode b = bookmark(jobName);
        bookmarks.remove(jobName);
        return b;
    }

    public static void main(String[] args) throws IOException {
        DataCatalogService service = new DataCatalogService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Data Catalog stand-in listening on " + service.url());
    }
}
