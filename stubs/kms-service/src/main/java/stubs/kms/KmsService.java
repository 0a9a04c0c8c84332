/*
 * The stub keeps each key id's master key only in memory and makes it on first use, so blobs from
 * real KMS or from an earlier run fail here with InvalidCiphertextException. Real KMS stores keys
 * durably and answers NotFoundException for a key that does not exist.
 */
package stubs.kms;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the AWS Key Management Service (KMS) web service, which can't be had here. A loopback
 * HTTPS server (the SDK's KMS client speaks HTTPS only; its certificate is self-signed, made with
 * the JDK's keytool at start) speaking the KMS JSON 1.1 protocol (X-Amz-Target:
 * TrentService.&lt;Operation&gt;). It answers GenerateDataKey and Decrypt from its state: each key
 * id (key ARN, alias ARN or name) gets its own AES-256 master key when first used; a data key is
 * returned in plain and encrypted with AES-GCM under the master key, the encryption context bound as
 * additional data. Decrypt opens such a blob only with the same context. Signatures are not checked.
 *
 * Start: {@code java stubs.kms.KmsService [port]} (port 0 picks a free one). Clients must skip the
 * certificate check (SDK v1: system property com.amazonaws.sdk.disableCertChecking=true).
 */
public class KmsService {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, SecretKey> keys = new HashMap<>();
    private final HttpsServer server;

    public KmsService(int port) throws IOException, GeneralSecurityException, InterruptedException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A TLS context with a throw-away self-signed certificate for 127.0.0.1 (also used by stubs/secretsmanager-service). */
    public static SSLContext selfSignedContext() throws IOException, GeneralSecurityException, InterruptedException {
        Path dir = Files.createTempDirectory("kms-stub");
        Path store = dir.resolve("kms.p12");
        char[] pass = "kmsstub".toCharArray();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "kms", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", "kmsstub", "-keypass", "kmsstub").redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            ks.load(in, pass);
        }
        Files.delete(store);
        Files.delete(dir);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, RANDOM);
        return ctx;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String operation = target == null ? "" : target.substring(target.indexOf('.') + 1);
        JsonNode body = JSON.readTree(exchange.getRequestBody().readAllBytes());
        ObjectNode reply = JSON.createObjectNode();
        int status = 200;
        try {
            if ("GenerateDataKey".equals(operation)) {
                generateDataKey(body, reply);
            } else if ("Decrypt".equals(operation)) {
                decrypt(body, reply);
            } else {
                // Every KMS operation except the two above, Encrypt and CreateKey among them, gets
                // this error here, while real KMS serves them.
                status = error(reply, "UnsupportedOperationException", "Unknown operation " + operation);
            }
        } catch (KmsError e) {
            reply.removeAll();
            status = error(reply, e.type, e.getMessage());
        }
        byte[] out = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void generateDataKey(JsonNode body, ObjectNode reply) throws KmsError {
        String keyId = body.path("KeyId").asText();
        if (keyId.isEmpty()) {
            throw new KmsError("ValidationException", "KeyId is required");
        }
        // Real KMS requires exactly one of KeySpec and NumberOfBytes, with NumberOfBytes from 1 to
        // 1024. Here NumberOfBytes wins when both are given and is not range-checked, and giving
        // neither yields 32 bytes.
        int size = body.has("NumberOfBytes") ? body.get("NumberOfBytes").asInt()
                : "AES_128".equals(body.path("KeySpec").asText()) ? 16 : 32;
        byte[] plain = new byte[size];
        RANDOM.nextBytes(plain);
        byte[] blob = seal(keyId, plain, context(body));
        // The KeyId is echoed as sent, so an alias stays an alias, whereas real KMS answers with
        // the key ARN.
        reply.put("KeyId", keyId);
        reply.put("Plaintext", Base64.getEncoder().encodeToString(plain));
        reply.put("CiphertextBlob", Base64.getEncoder().encodeToString(blob));
    }

    private void decrypt(JsonNode body, ObjectNode reply) throws KmsError {
        // The request's KeyId is ignored and the master key comes from the blob alone; real KMS
        // rejects a Decrypt whose KeyId differs from the key that encrypted it.
        byte[] blob = Base64.getDecoder().decode(body.path("CiphertextBlob").asText());
        try (DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(blob))) {
            String keyId = in.readUTF();
            byte[] iv = new byte[12];
            in.readFully(iv);
            byte[] sealed = in.readAllBytes();
            SecretKey key;
            synchronized (keys) {
                key = keys.get(keyId);
            }
            if (key == null) {
                throw new KmsError("InvalidCiphertextException", "Unknown key");
            }
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            c.updateAAD(context(body));
            byte[] plain = c.doFinal(sealed);
            reply.put("KeyId", keyId);
            reply.put("Plaintext", Base64.getEncoder().encodeToString(plain));
            reply.put("EncryptionAlgorithm", "SYMMETRIC_DEFAULT");
        } catch (IOException | GeneralSecurityException e) {
            throw new KmsError("InvalidCiphertextException", "The ciphertext or its encryption context is invalid");
        }
    }

    /** keyId (UTF), 12-byte IV, AES-GCM of the data key under the key id's master key. */
    private byte[] seal(String keyId, byte[] plain, byte[] aad) throws KmsError {
        try {
            SecretKey key;
            synchronized (keys) {
                key = keys.get(keyId);
                if (key == null) {
                    KeyGenerator gen = KeyGenerator.getInstance("AES");
                    gen.init(256, RANDOM);
                    key = gen.generateKey();
                    keys.put(keyId, key);
                }
            }
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            c.updateAAD(aad);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(keyId);
            out.write(iv);
            out.write(c.doFinal(plain));
            return bytes.toByteArray();
        } catch (IOException | GeneralSecurityException e) {
            throw new KmsError("KMSInternalException", e.toString());
        }
    }

    /** The encryption context in one canonical form (sorted key=value lines). */
    private static byte[] context(JsonNode body) {
        Map<String, String> sorted = new TreeMap<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = body.path("EncryptionContext").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            sorted.put(e.getKey(), e.getValue().asText());
        }
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v).append('\n'));
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static int error(ObjectNode reply, String type, String message) {
        reply.put("__type", type);
        reply.put("message", message);
        return 400;
    }

    private static final class KmsError extends Exception {
        final String type;

        KmsError(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    public static void main(String[] args) throws Exception {
        KmsService service = new KmsService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("KMS stand-in at " + service.url());
    }
}
