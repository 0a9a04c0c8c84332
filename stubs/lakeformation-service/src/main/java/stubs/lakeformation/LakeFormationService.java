/*
 * All state is kept in memory, and the stub never checks that the named database or governed table
 * exists, which real Lake Formation does before reading or writing table objects.
 */
package stubs.lakeformation;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the AWS Lake Formation web service's governed tables, which can't be had here. A
 * loopback HTTP server speaking its REST JSON protocol (POST /&lt;Operation&gt;) that keeps
 * transactions and the objects (files) of governed tables in memory: StartTransaction,
 * ExtendTransaction, DescribeTransaction, CommitTransaction, CancelTransaction,
 * UpdateTableObjects (the added and deleted objects become part of the table when their
 * transaction commits) and GetTableObjects (the committed objects, plus the transaction's own; with
 * QueryAsOfTime, the objects as the commits up to that time left them).
 * Signatures are not checked.
 *
 * Start: {@code java stubs.lakeformation.LakeFormationService [port]} (port 0 picks a free one).
 */
public class LakeFormationService {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** One object of a table: its file, its partition values and whether the write deletes it. */
    private static final class TableObject {
        final String table;
        final List<String> partitionValues = new ArrayList<>();
        final ObjectNode object;
        final boolean delete;

        TableObject(String table, JsonNode partitionValues, ObjectNode object, boolean delete) {
            this.table = table;
            partitionValues.forEach(v -> this.partitionValues.add(v.asText()));
            this.object = object;
            this.delete = delete;
        }
    }

    private static final class Transaction {
        String status = "ACTIVE";
        final List<TableObject> writes = new ArrayList<>();
        long committedAt;
    }

    private final Map<String, Transaction> transactions = new LinkedHashMap<>();
    private final List<TableObject> objects = new ArrayList<>();
    /** The committed transactions, in the order their writes were applied. */
    private final List<Transaction> commits = new ArrayList<>();
    private final HttpServer server;

    public LakeFormationService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        LakeFormationService service = new LakeFormationService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Lake Formation stand-in at " + service.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The status of a transaction (ACTIVE, COMMITTED, ABORTED), null when unknown. */
    public synchronized String status(String transactionId) {
        Transaction tx = transactions.get(transactionId);
        return tx == null ? null : tx.status;
    }

    /** The URIs of the committed objects of database.table. */
    public synchronized List<String> uris(String database, String table) {
        List<String> uris = new ArrayList<>();
        for (TableObject o : objects) {
            if (o.table.equals(database + "." + table)) {
                uris.add(o.object.path("Uri").asText());
            }
        }
        return uris;
    }

    /** Applies a write to a list of objects: adds its object, or removes the table's objects at its Uri. */
    private static void apply(List<TableObject> objects, TableObject write) {
        if (write.delete) {
            objects.removeIf(o -> o.table.equals(write.table)
                    && o.object.path("Uri").asText().equals(write.object.path("Uri").asText()));
        } else {
            objects.add(write);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().substring(1);
        JsonNode body = JSON.readTree(exchange.getRequestBody().readAllBytes());
        ObjectNode reply = JSON.createObjectNode();
        String error = null;
        synchronized (this) {
            String txId = body.path("TransactionId").asText(null);
            Transaction tx = txId == null ? null : transactions.get(txId);
            String table = body.path("DatabaseName").asText() + "." + body.path("TableName").asText();
            if ("StartTransaction".equals(operation)) {
                String id = UUID.randomUUID().toString().replace("-", "");
                // TransactionType is ignored, so a transaction started as READ_ONLY may still
                // write here, unlike in Lake Formation.
                transactions.put(id, new Transaction());
                reply.put("TransactionId", id);
            } else if (txId != null && tx == null) {
                error = "EntityNotFoundException";
            } else if (tx != null && !"ACTIVE".equals(tx.status) && !"DescribeTransaction".equals(operation)
                    && !"GetTableObjects".equals(operation)) {
                error = "COMMITTED".equals(tx.status) ? "TransactionCommittedException" : "TransactionCanceledException";
            } else if ("ExtendTransaction".equals(operation)) {
                // nothing expires here
            } else if ("DescribeTransaction".equals(operation)) {
                // Only the id and status are given, while the real TransactionDescription also
                // carries the transaction's start and end times.
                reply.putObject("TransactionDescription").put("TransactionId", txId).put("TransactionStatus", tx.status);
            } else if ("CommitTransaction".equals(operation)) {
                // The commit takes effect at once with no conflict check against other
                // transactions, so the status never passes through COMMIT_IN_PROGRESS as it can in
                // Lake Formation.
                for (TableObject write : tx.writes) {
                    apply(objects, write);
                }
                tx.status = "COMMITTED";
                tx.committedAt = System.currentTimeMillis();
                commits.add(tx);
                reply.put("TransactionStatus", tx.status);
            } else if ("CancelTransaction".equals(operation)) {
                tx.status = "ABORTED";
            } else if ("UpdateTableObjects".equals(operation)) {
                for (JsonNode op : body.path("WriteOperations")) {
                    boolean delete = op.has("DeleteObject");
                    JsonNode o = delete ? op.get("DeleteObject") : op.get("AddObject");
                    ObjectNode object = JSON.createObjectNode().put("Uri", o.path("Uri").asText())
                            .put("ETag", o.path("ETag").asText()).put("Size", o.path("Size").asLong());
                    tx.writes.add(new TableObject(table, o.path("PartitionValues"), object, delete));
                }
            } else if ("GetTableObjects".equals(operation)) {
                List<TableObject> committed = objects;
                // Lake Formation refuses QueryAsOfTime together with TransactionId, but here both
                // are accepted, and the active transaction's writes are laid over the past state.
                if (body.has("QueryAsOfTime")) {
                    long asOf = body.get("QueryAsOfTime").decimalValue().movePointRight(3).longValue();
                    committed = new ArrayList<>();
                    for (Transaction c : commits) {
                        if (c.committedAt <= asOf) {
                            for (TableObject write : c.writes) {
                                apply(committed, write);
                            }
                        }
                    }
                }
                List<TableObject> visible = new ArrayList<>();
                for (TableObject o : committed) {
                    if (o.table.equals(table)) {
                        visible.add(o);
                    }
                }
                if (tx != null && "ACTIVE".equals(tx.status)) {
                    for (TableObject w : tx.writes) {
                        if (w.table.equals(table)) {
                            apply(visible, w);
                        }
                    }
                }
                // PartitionPredicate, MaxResults and NextToken are ignored, so every visible
                // object comes back in one page.
                Map<List<String>, ArrayNode> byPartition = new LinkedHashMap<>();
                ArrayNode partitions = reply.putArray("Objects");
                for (TableObject o : visible) {
                    byPartition.computeIfAbsent(o.partitionValues, values -> {
                        ObjectNode partition = partitions.addObject();
                        ArrayNode valuesNode = partition.putArray("PartitionValues");
                        values.forEach(valuesNode::add);
                        return partition.putArray("Objects");
                    }).add(o.object);
                }
            } else {
                error = "InvalidInputException";
            }
        }
        int status = 200;
        if (error != null) {
            status = 400;
            reply.removeAll();
            reply.put("Message", error + " for " + operation);
            exchange.getResponseHeaders().set("x-amzn-ErrorType", error);
        }
        byte[] bytes = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
