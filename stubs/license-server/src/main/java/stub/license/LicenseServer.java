package stub.license;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the licence server that 004_com's Controller.verifyLicense asks
 * (GET /license/adminPanel/verifyLicense?licenseKey&hardwareKey&...). It always refuses: the
 * answer names no licensed product (no "...Yes" token), so every licence is switched off. The
 * user form (/license/adminPanel/formUser/view) is not found. Listens on 127.0.0.1.
 * Start: java stub.license.LicenseServer [port, default 8090]; the program is pointed at it with
 * its option "-Dlicense|http://127.0.0.1:8090".
 */
public class LicenseServer {
	private final HttpServer server;
	private final java.util.concurrent.atomic.AtomicInteger verifyRequests = new java.util.concurrent.atomic.AtomicInteger();

	public LicenseServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/license/adminPanel/verifyLicense", exchange -> {
			verifyRequests.incrementAndGet();
			reply(exchange, 200, "refused: no licence for this key and computer");
		});
		server.createContext("/", exchange -> reply(exchange, 404, "not found"));
	}

	public LicenseServer start() {
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** How many licence checks were asked. */
	public int verifyRequests() {
		return verifyRequests.get();
	}

	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		LicenseServer server = new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
		System.out.println("licence server stand-in (always refuses) on http://127.0.0.1:" + server.port());
	}
}
