package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Settings through the service: a clean setting and a headers table (read and saved by the
 * settings dialog's own routines) are edited, saved, and read back after a restart.
 */
class SettingsServiceTest {
	@TempDir
	Path dir;

	@Test
	void editsSavesAndReadsBackAfterRestart() throws Exception {
		Path work = Files.createDirectories(dir.resolve("work"));
		int servicePort = StartProcess.freePort(), electronPort = StartProcess.freePort();
		String find = "http://127.0.0.1:" + servicePort + "/find?cmd=";
		// A title line, a column line and one WELL row with an empty default value; it is
		// URL-encoded before it goes into param1.
		String headers = "LAS WORX HEADERS\nSECTION,HEADER,MNEMONIC,ALIAS,DEFAULT VALUE,REPORT MISSING,DISPLAY IN GRID\n"
				+ "WELL,RIG NAME,RIG,RIGNM,,true,true\n";

		try (StartProcess.Electron electron = new StartProcess.Electron(electronPort)) {
			StartProcess service = StartProcess.service(work, servicePort, electronPort);
			try {
				assertTrue(StartProcess.get(find + "getCleanSettings").contains("\"file_flatten_cleaned_folders\": \"false\""), service.log());
				StartProcess.get(find + "setCleanSettingsValue&param1=file_flatten_cleaned_folders&param2=true");
				StartProcess.get(find + "injectHeadersTable&param1=" + URLEncoder.encode(headers, StandardCharsets.UTF_8));
				assertNotNull(electron.await(s -> s.equals("LASworx.JavaBridge.injectHeadersTable_complete()"), 30), service.log());
			} finally {
				StartProcess.get(find + "quit");
				// Waiting for the process to exit after quit, instead of stopping it, means the
				// second service on the same ports and work folder starts only once the first is
				// gone.
				service.process.waitFor();
			}

			service = StartProcess.service(work, servicePort, electronPort);
			try {
				assertTrue(StartProcess.get(find + "getCleanSettings").contains("\"file_flatten_cleaned_folders\": \"true\""), service.log());
				String table = StartProcess.get(find + "getHeadersTable");
				assertTrue(table.startsWith("200 ") && table.contains("RIG NAME") && table.contains("RIGNM"), table);
			} finally {
				StartProcess.get(find + "quit");
				service.stop();
			}
		}
	}
}
