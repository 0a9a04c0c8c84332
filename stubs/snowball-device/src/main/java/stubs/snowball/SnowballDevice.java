package stubs.snowball;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for a Snowball Edge device, which can't be had here: a loopback HTTP (or HTTPS) server
 * speaking the device client's AWS JSON 1.1 protocol (POST / with X-Amz-Target
 * SnowballDevice.&lt;Operation&gt;, JSON body, JSON reply; errors as {"__type", "message"} with status
 * 400). It keeps the device's state: locked until UnlockDevice brings the job's manifest secret,
 * then unlocking for a set time, then unlocked; the services on it, each stopped or started;
 * RebootDevice locks it again and stops every service. While the device is not unlocked every
 * operation but UnlockDevice and DescribeDevice is refused with UnsupportedOperationException.
 * Operations it keeps no state for (updates, logs, network interfaces, clusters, auto-start) are
 * acknowledged with an empty reply once the device is unlocked. Signatures are not checked.
 *
 * <p>Start: {@code java stubs.snowball.SnowballDevice [port [deviceId [manifestSecret [unlockMillis]]]]}
 * (port 0 picks a free one; services s3, ec2 and nfs).
 */
public class SnowballDevice {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** Size of each service's storage, in bytes (what DescribeService reports; nothing is stored). */
    private static final long SERVICE_SPACE_BYTES = 80L * 1000 * 1000 * 1000 * 1000;

    private static final java.util.Set<String> SERVICE_OPERATIONS = new java.util.HashSet<>(
            java.util.Arrays.asList("DescribeService", "StartService", "StopService"));

    private final String deviceId;
    private final String manifestSecret;
    private final long unlockMillis;
    private final Map<String, Boolean> services = new LinkedHashMap<>();
    private final HttpServer server;
    private final String scheme;

    private String state = "LOCKED";
    private long unlockedAt;

    /** A plain HTTP device. */
    public SnowballDevice(int port, String deviceId, String manifestSecret, long unlockMillis, String... serviceIds)
            throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), "http", deviceId,
                manifestSecret, unlockMillis, serviceIds);
    }

    /**
     * An HTTPS device presenting the key entry of {@code keyStore}; with a {@code trustStore} it asks
     * for a client certificate signed by one of its certificates (mutual TLS).
     */
    public SnowballDevice(int port, KeyStore keyStore, char[] password, KeyStore trustStore, String deviceId,
            String manifestSecret, long unlockMillis, String... serviceIds) throws IOException, GeneralSecurityException {
        this(https(port, keyStore, password, trustStore), "https", deviceId, manifestSecret, unlockMillis, serviceIds);
    }

    private SnowballDevice(HttpServer server, String scheme, String deviceId, String manifestSecret, long unlockMillis,
            String... serviceIds) {
        this.server = server;
        this.scheme = scheme;
        this.deviceId = deviceId;
        this.manifestSecret = manifestSecret;
        this.unlockMillis = unlockMillis;
        for (String id : serviceIds) {
            services.put(id, Boolean.FALSE);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    private static HttpsServer https(int port, KeyStore keyStore, char[] password, final KeyStore trustStore)
            throws IOException, GeneralSecurityException {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = null;
        if (trustStore != null) {
            trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trustStore);
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust == null ? null : trust.getTrustManagers(), null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                params.setNeedClientAuth(trustStore != null);
            }
        });
        return server;
    }

    public String url() {
        return scheme + "://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The unlock state as DescribeDevice reports it; an unlock finishes once its time has passed. */
    private String unlockState() {
        if ("UNLOCKING".equals(state) && System.currentTimeMillis() - unlockedAt >= unlockMillis) {
            state = "UNLOCKED";
        }
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String operation = target == null ? "" : target.substring(target.indexOf('.') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonNode request = body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        ObjectNode reply = JSON.createObjectNode();
        String error = null;
        String message = null;
        synchronized (this) {
            String unlockState = unlockState();
            String serviceId = request.path("ServiceId").asText(null);
            if ("UnlockDevice".equals(operation)) {
                if (manifestSecret != null && !manifestSecret.equals(request.path("ManifestSecret").asText(null))) {
                    error = "UnauthorizedOperationException";
                    message = "The manifest secret does not belong to this device";
                } else if ("UNLOCKING".equals(unlockState)) {
                    error = "ConcurrentUnlockException";
                    message = "The device is being unlocked";
                } else if ("LOCKED".equals(unlockState)) {
                    state = "UNLOCKING";
                    unlockedAt = System.currentTimeMillis();
                }
            } else if ("DescribeDevice".equals(operation)) {
                reply.put("DeviceId", deviceId);
                reply.putObject("UnlockStatus").put("State", unlockState);
            } else if (!"UNLOCKED".equals(unlockState)) {
                error = "UnsupportedOperationException";
                message = "The device is " + unlockState.toLowerCase() + "; " + operation + " needs an unlocked device";
            } else if ("ListServices".equals(operation)) {
                ArrayNode ids = reply.putArray("ServiceIds");
                for (String id : services.keySet()) {
                    ids.add(id);
                }
            } else if (SERVICE_OPERATIONS.contains(operation) && !services.containsKey(serviceId)) {
                error = "InvalidParameterValueException";
                message = "No service " + serviceId + " on the device";
            } else if ("DescribeService".equals(operation)) {
                reply.put("ServiceId", serviceId);
                reply.putObject("Status").put("State", services.get(serviceId) ? "ACTIVE" : "INACTIVE");
                ObjectNode storage = reply.putObject("Storage");
                storage.put("TotalSpaceBytes", SERVICE_SPACE_BYTES);
                storage.put("FreeSpaceBytes", SERVICE_SPACE_BYTES);
            } else if ("StartService".equals(operation) || "StopService".equals(operation)) {
                services.put(serviceId, "StartService".equals(operation));
            } else if ("RebootDevice".equals(operation)) {
                state = "LOCKED";
                services.replaceAll((id, active) -> Boolean.FALSE);
            }
        }
        int status = 200;
        if (error != null) {
            status = 400;
            reply.put("__type", error);
            reply.put("message", message);
            exchange.getResponseHeaders().set("x-amzn-ErrorType", error);
        }
        byte[] out = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.getResponseHeaders().set("x-amzn-RequestId", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String id = args.length > 1 ? args[1] : "JID-1";
        String secret = args.length > 2 ? args[2] : null;
        long unlockMillis = args.length > 3 ? Long.parseLong(args[3]) : 2000;
        SnowballDevice device = new SnowballDevice(port, id, secret, unlockMillis, "s3", "ec2", "nfs");
        System.out.println("Snowball device " + id + " at " + device.url());
    }
}
