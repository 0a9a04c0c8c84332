package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.license.LicenseServer;

/**
 * LASExplorer.main on a clean machine: no licence, so the program opens the settings dialog.
 * With a key entered, the licence server (the stand-in, which always refuses) is asked and no
 * product is licensed.
 */
class StartExplorerTest {
	@TempDir
	Path dir;

	@Test
	void unlicensedOpensSettingsAndServerRefusesKey() throws Exception {
		LicenseServer licenseServer = new LicenseServer(0).start();
		try {
			StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartExplorerMain",
					"-Dlicense|http://127.0.0.1:" + licenseServer.port(), "-DlogToConsole");
			assertTrue(program.process.waitFor(120, java.util.concurrent.TimeUnit.SECONDS), program.log());
			String log = program.log();
			assertTrue(log.contains("SHOWN DialogSettings"), log);
			assertTrue(log.contains("FIND false CLEAN false LITE false EXPLORE false DAEMON false"), log);
			assertEquals(1, licenseServer.verifyRequests(), log);
			assertTrue(Files.isDirectory(dir.resolve("CatalogDB")), "Derby ./CatalogDB");
		} finally {
			licenseServer.stop();
		}
	}
}
