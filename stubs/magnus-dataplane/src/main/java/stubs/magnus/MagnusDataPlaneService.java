package stubs.magnus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the AWSMagnusDataPlane web service (a payment-HSM data plane that can't be had here).
 * A loopback HTTP server taking the REST-JSON operations of part 028 at their paths (GET /pingInternal,
 * GET /hsm_healthcheck_internal, POST /encryptData, /pindata/translate, ... with a JSON body). It
 * performs no payment cryptography: it keeps every request body it took per path, answers each
 * operation in the shape its result unmarshaller reads ({} for results without members), and computes
 * TranslatePublicKeyForStorageInternal from the request: the certificate in KeyMaterial (base64 DER
 * or PEM) gives TrustedPublicKey (base64 X.509 key) and KeyAlgorithm, CertificateValidationStatus
 * tells whether RootPublicKey (base64 X.509 key) verifies its signature, KeyModesOfUse is echoed.
 * <p>
 * Errors: a request whose SigV4 credential names an access key not granted gets 403
 * AccessDeniedException; more than {@code maxRequestsPerSecond} requests of one key within a second
 * get 429 ThrottlingException (0 = no limit); an unknown path 404 UnknownOperationException; a body
 * that is not JSON 400 SerializationException; a KeyMaterial that is no certificate 400
 * ValidationException. Signatures are not checked.
 * <p>
 * Start: {@code java stubs.magnus.MagnusDataPlaneService [port [accessKeyId ...]]} (port 0 picks a free
 * one; without keys every access key is granted).
 */
public class MagnusDataPlaneService {

    /** An error answer: its HTTP status and error type. */
    private static final class Fault extends RuntimeException {
        final int status;
        final String type;

        Fault(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    private static final Set<String> GET_PATHS = new HashSet<>(Arrays.asList("/pingInternal", "/hsm_healthcheck_internal"));
    private static final Set<String> POST_PATHS = new HashSet<>(Arrays.asList("/decryptData", "/encryptData",
            "/exportKeyUnderPublicKeyInternal", "/exportKeyUnderSymmetricKeyInternal", "/generateAsymmetricKeyPairInternal",
            "/generateAuthRequestCryptogramInternal", "/generateCardDataInternal", "/cardvalidationdata/generate",
            "/generateCertificateSigningRequestInternal", "/mac/generate", "/pindata/generate", "/generateSymmetricKeyInternal",
            "/reEncryptData", "/translateKeyUnderPublicKeyInternal", "/translateKeyUnderSymmetricKeyInternal",
            "/pindata/translate", "/translatePublicKeyForStorageInternal", "/cryptogram/verify", "/cardvalidationdata/verify",
            "/mac/verify", "/pindata/verify"));

    private final Set<String> grantedKeys;
    private final int maxRequestsPerSecond;
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final Map<String, long[]> secondAndCountByKey = new HashMap<>();
    private final HttpServer server;

    /**
     * @param grantedKeys access key ids allowed to call; empty grants every key
     * @param maxRequestsPerSecond requests one key may make within a second; 0 for no limit
     */
    public MagnusDataPlaneService(int port, Set<String> grantedKeys, int maxRequestsPerSecond) throws IOException {
        this.grantedKeys = new HashSet<>(grantedKeys);
        this.maxRequestsPerSecond = maxRequestsPerSecond;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Bodies taken so far at a path (GET requests count as empty objects), oldest first. */
    public synchronized List<JSONObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JSONObject reply;
        try {
            String key = accessKey(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!grantedKeys.isEmpty() && !grantedKeys.contains(key))
                throw new Fault(403, "AccessDeniedException", "Access key " + key + " may not call " + path);
            boolean known = "GET".equals(method) ? GET_PATHS.contains(path) : "POST".equals(method) && POST_PATHS.contains(path);
            if (!known)
                throw new Fault(404, "UnknownOperationException", method + " " + path);
            JSONObject body;
            try {
                body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (RuntimeException e) {
                throw new Fault(400, "SerializationException", "Body is not JSON: " + e.getMessage());
            }
            synchronized (this) {
                throttle(key);
                received.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
            }
            reply = "/translatePublicKeyForStorageInternal".equals(path) ? translatePublicKeyForStorage(body) : new JSONObject();
        } catch (Fault f) {
            status = f.status;
            reply = new JSONObject().put("__type", f.type).put("message", f.getMessage());
            exchange.getResponseHeaders().set("x-amzn-ErrorType", f.type);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("x-amzn-RequestId", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The access key id of a SigV4 Authorization header ("... Credential=KEY/date/region/service/aws4_request, ..."). */
    private static String accessKey(String authorization) {
        if (authorization == null)
            return "";
        int at = authorization.indexOf("Credential=");
        if (at < 0)
            return "";
        String credential = authorization.substring(at + "Credential=".length());
        int slash = credential.indexOf('/');
        return slash < 0 ? credential : credential.substring(0, slash);
    }

    private void throttle(String key) {
        if (maxRequestsPerSecond <= 0)
            return;
        long second = System.currentTimeMillis() / 1000;
        long[] window = secondAndCountByKey.computeIfAbsent(key, k -> new long[2]);
        if (window[0] != second) {
            window[0] = second;
            window[1] = 0;
        }
        if (++window[1] > maxRequestsPerSecond)
            throw new Fault(429, "ThrottlingException", "Rate of " + maxRequestsPerSecond + " requests per second exceeded");
    }

    private static JSONObject translatePublicKeyForStorage(JSONObject body) {
        X509Certificate certificate;
        try {
            String material = body.optString("KeyMaterial", "").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(material)));
        } catch (Exception e) {
            throw new Fault(400, "ValidationException", "KeyMaterial is no X.509 certificate: " + e.getMessage());
        }
        PublicKey publicKey = certificate.getPublicKey();
        boolean valid;
        try {
            PublicKey root = KeyFactory.getInstance(publicKey.getAlgorithm())
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(body.optString("RootPublicKey", ""))));
            certificate.verify(root);
            valid = true;
        } catch (Exception e) {
            valid = false;
        }
        JSONObject reply = new JSONObject()
                .put("TrustedPublicKey", Base64.getEncoder().encodeToString(publicKey.getEncoded()))
                .put("KeyAlgorithm", publicKey.getAlgorithm())
                .put("CertificateValidationStatus", valid);
        if (body.has("KeyModesOfUse"))
            reply.put("KeyModesOfUse", body.get("KeyModesOfUse"));
        return reply;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Set<String> keys = new HashSet<>(Arrays.asList(args).subList(Math.min(1, args.length), args.length));
        MagnusDataPlaneService service = new MagnusDataPlaneService(port, keys, 0);
        System.out.println("AWSMagnusDataPlane stand-in at " + service.url());
    }
}
