package stubs.secretsmanager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import stubs.kms.KmsService;

/**
 * Stand-in for the AWS Secrets Manager web service, which can't be had here. A loopback HTTPS
 * server (the SDK reaches a region's endpoint over HTTPS; its certificate is self-signed, made with
 * the JDK's keytool at start, as stubs/kms-service makes it) speaking the Secrets Manager JSON 1.1 protocol (X-Amz-Target:
 * secretsmanager.&lt;Operation&gt;). It answers GetSecretValue with the SecretString of the secrets
 * given at start; an unknown id gets ResourceNotFoundException. Signatures are not checked.
 *
 * The project's Secrets Manager clients are built by region only, so the SDK finds this server
 * through a regions file ({@link #regionsFile}) that names it as the region's secretsmanager endpoint:
 * {@code -Dcom.amazonaws.regions.RegionUtils.fileOverride=<file> -Dcom.amazonaws.sdk.disableCertChecking=true}.
 *
 * Start: {@code java stubs.secretsmanager.SecretsManagerService port secrets.json [region]} (port 0
 * picks a free one; the file is a JSON object of secret ids and their SecretString, a string or a
 * JSON object; region defaults to us-east-1). It prints the regions file it wrote.
 */
public class SecretsManagerService {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, String> secrets;
    private final HttpsServer server;

    public SecretsManagerService(int port, Map<String, String> secrets)
            throws IOException, GeneralSecurityException, InterruptedException {
        this.secrets = secrets;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(KmsService.selfSignedContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Writes an SDK regions file naming this server as region's secretsmanager endpoint; returns its path. */
    public Path regionsFile(String region) throws IOException {
        Path file = Files.createTempFile("secretsmanager-regions", ".xml");
        Files.write(file, ("<XmlResponse><Regions><Region><Name>" + region + "</Name><Endpoint>"
                + "<ServiceName>secretsmanager</ServiceName><Http>false</Http><Https>true</Https>"
                + "<Hostname>127.0.0.1:" + port() + "</Hostname></Endpoint></Region></Regions></XmlResponse>")
                .getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String operation = target == null ? "" : target.substring(target.indexOf('.') + 1);
        JsonNode body = JSON.readTree(exchange.getRequestBody().readAllBytes());
        ObjectNode reply = JSON.createObjectNode();
        int status = 400;
        String id = body.path("SecretId").asText();
        if (!"GetSecretValue".equals(operation)) {
            reply.put("__type", "UnsupportedOperationException").put("message", "Unknown operation " + operation);
        } else if (!secrets.containsKey(id)) {
            reply.put("__type", "ResourceNotFoundException")
                    .put("message", "Secrets Manager can't find the specified secret.");
        } else {
            status = 200;
            reply.put("SecretString", secrets.get(id));
        }
        byte[] out = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> secrets = new HashMap<>();
        JSON.readTree(new File(args[1])).fields().forEachRemaining(e ->
                secrets.put(e.getKey(), e.getValue().isTextual() ? e.getValue().asText() : e.getValue().toString()));
        SecretsManagerService service = new SecretsManagerService(Integer.parseInt(args[0]), secrets);
        System.out.println("Secrets Manager stand-in at https://127.0.0.1:" + service.port() + "; regions file "
                + service.regionsFile(args.length > 2 ? args[2] : "us-east-1"));
    }
}
