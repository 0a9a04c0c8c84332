package stub.catalog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Store to the catalog server and the catalog commands, through 004_com's own commands
 * (StoreCatalogMain, in its own JVM with a display) against this stand-in.
 */
class StoreCatalogTest {
	@TempDir
	Path dir;

	@Test
	void storesFindsViewsRetrievesAndDeletes() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Server server = CatalogServer.start(port, Files.createDirectories(dir.resolve("server")).toFile());
		try {
			Path las = Files.writeString(dir.resolve("wildcat.las"), String.join("\n",
					"~VERSION INFORMATION", " VERS.   2.0 : CWLS LOG ASCII STANDARD - VERSION 2.0", " WRAP.   NO  : ONE LINE PER DEPTH STEP",
					"~WELL INFORMATION", " STRT.M        100.0 : START DEPTH", " STOP.M        101.0 : STOP DEPTH", " STEP.M          0.5 : STEP",
					" NULL.       -999.25 : NULL VALUE", " WELL.        TEST 1 : WELL", " FLD .       WILDCAT : FIELD",
					" UWI .  100010100101W500 : UNIQUE WELL ID", "~CURVE INFORMATION", " DEPT.M              : DEPTH", " GR  .GAPI           : GAMMA RAY",
					"~A", " 100.0  50.1", " 100.5  51.2", " 101.0  52.3", ""));
			Path client = Files.createDirectories(dir.resolve("client"));
			File log = client.resolve("process.log").toFile();
			Process program = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
					System.getProperty("java.class.path"), "stub.catalog.StoreCatalogMain", client.toString(), String.valueOf(port), las.toString())
					.directory(client.toFile()).redirectErrorStream(true).redirectOutput(log).start();
			assertTrue(program.waitFor(120, TimeUnit.SECONDS));
			String out = Files.readString(log.toPath());
			assertTrue(out.contains("STORED 0 left in the clean list"), out);
			assertTrue(out.contains("FOUND 200 1 wildcat.las 100010100101W500"), out);
			assertTrue(out.contains("VIEWED true"), out);
			assertTrue(out.contains("RETRIEVED [WILDCAT.LAS]"), out);
			assertTrue(out.contains("AFTER DELETE 404"), out);
			assertTrue(dir.resolve("server/catalog").toFile().list().length == 0, "the stored file is deleted");
		} finally {
			server.stop();
		}
	}
}
