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
 * LASStoreService.main: the headless service on 127.0.0.1 (port from settings.json) takes
 * /find?cmd=... commands and pushes its answers to the Electron port. A folder of LAS files is
 * added as root folder, scanned into FIND_LASFILE, and counted with a query.
 */
class ServiceStoreTest {
	@TempDir
	Path dir;

	@Test
	void scansAFolderAndAnswersCommands() throws Exception {
		Path folder = Files.createDirectories(dir.resolve("logs"));
		Files.writeString(folder.resolve("well1.las"), StartProcess.SAMPLE_LAS);
		Path work = Files.createDirectories(dir.resolve("work"));
		int servicePort = StartProcess.freePort(), electronPort = StartProcess.freePort();
		String find = "http://127.0.0.1:" + servicePort + "/find?cmd=";

		try (StartProcess.Electron electron = new StartProcess.Electron(electronPort)) {
			StartProcess service = StartProcess.service(work, servicePort, electronPort);
			try {
				String settings = StartProcess.get(find + "getCleanSettings");
				assertTrue(settings != null && settings.startsWith("200 {"), settings + service.log());
				assertTrue(StartProcess.get(find + "getWorxInfo").contains("\"appVersion\":\"" + LASExplorer.APP_VERSION + "\""));

				StartProcess.get(find + "addRootFolder&param1=" + URLEncoder.encode(folder.toString(), StandardCharsets.UTF_8));
				String added = electron.await(s -> s.startsWith("LASworx.JavaBridge.RootFolderAdded("), 60);
				assertNotNull(added, service.log());
				assertTrue(added.contains("logs") && !added.contains("already exists"), added);

				String counted = null;
				for (int i = 0; i < 30 && counted == null; i++) {
					StartProcess.get(find + "runDerbySqlQuery&param1=" + URLEncoder.encode("UPDATE FIND_LASFILE SET hashHeaders = hashHeaders", StandardCharsets.UTF_8));
					String reply = electron.await(s -> s.startsWith("LASworx.JavaBridge.derbyQuery_callback("), 30);
					if (reply != null && reply.contains("'1 records modified'")) {
						counted = reply;
					} else {
						Thread.sleep(1000);
					}
				}
				assertNotNull(counted, "the LAS file never reached FIND_LASFILE\n" + service.log());

				StartProcess.get(find + "addRootFolder&param1=" + URLEncoder.encode(folder.toString(), StandardCharsets.UTF_8));
				String again = electron.await(s -> s.startsWith("LASworx.JavaBridge.RootFolderAdded("), 30);
				assertTrue(again != null && again.contains("This root folder already exists!"), String.valueOf(again));
			} finally {
				StartProcess.get(find + "quit");
				service.stop();
			}
		}
	}
}
