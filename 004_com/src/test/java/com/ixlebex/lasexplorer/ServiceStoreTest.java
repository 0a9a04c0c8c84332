package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
 * added as root folder, scanned into FIND_LASFILE, and counted with a query; its folder tree is
 * shown, it is cleaned by folder id, a file's curves are privately scanned, and it is removed again.
 */
class ServiceStoreTest {
	@TempDir
	Path dir;

	@Test
	void scansAFolderAndAnswersCommands() throws Exception {
		Path folder = Files.createDirectories(dir.resolve("logs"));
		Files.writeString(folder.resolve("well1.las"), StartProcess.SAMPLE_LAS);
		Files.writeString(Files.createDirectories(folder.resolve("deep")).resolve("well2.las"), StartProcess.SAMPLE_LAS);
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
				java.util.regex.Matcher id = java.util.regex.Pattern.compile("id\\\\\":\\\\\"(\\d+)").matcher(added);
				assertTrue(id.find(), added);
				String rootId = id.group(1);

				String counted = null;
				for (int i = 0; i < 20 && counted == null; i++) {	// the query pauses the scanner, so not too often
					StartProcess.get(find + "runDerbySqlQuery&param1=" + URLEncoder.encode("UPDATE FIND_LASFILE SET hashHeaders = hashHeaders", StandardCharsets.UTF_8));
					String reply = electron.await(s -> s.startsWith("LASworx.JavaBridge.derbyQuery_callback("), 30);
					if (reply != null && reply.contains("'2 records modified'")) {
						counted = reply;
					} else {
						Thread.sleep(3000);
					}
				}
				assertNotNull(counted, "the LAS files never reached FIND_LASFILE\n" + service.log());

				// the folder tree and the root folder status show the new root and its sub-folder
				StartProcess.get(find + "getFolderTree");
				String tree = electron.await(s -> s.startsWith("LASworx.JavaBridge.broadcastCompleteFolderTree("), 30);
				assertTrue(tree != null && tree.contains(rootId) && tree.contains("deep"), String.valueOf(tree));
				StartProcess.get(find + "getRootFolderStatus");
				String status = electron.await(s -> s.startsWith("LASworx.JavaBridge.broadcastFolderTree("), 30);
				assertTrue(status != null && status.contains(rootId), String.valueOf(status));

				// cleaning by folder id cleans the LAS files below the folder
				StartProcess.get(find + "cleanFiles&param1=&param2=" + rootId);
				String cleanedIds = "";
				for (int i = 0; i < 2; i++) {
					String cleaned = electron.await(s -> s.startsWith("LASworx.JavaBridge.cleanProcessUpdate("), 60);
					assertTrue(cleaned != null && cleaned.contains(", 3, "), String.valueOf(cleaned) + service.log());
					cleanedIds += cleaned.split("\"")[1] + ":" + rootId + ",";
				}

				// a private scan reports each curve's mnemonic, units and description (well1.las lies in the root folder)
				StartProcess.get(find + "privateScanFiles&param1=" + cleanedIds);
				String expected = "\"DEPT|GR|\", \"M|GAPI|\", \"DEPTH|GAMMA RAY|\", true)";
				assertNotNull(electron.await(s -> s.startsWith("LASworx.JavaBridge.updateMneReport(") && s.endsWith(expected), 30), service.log());

				StartProcess.get(find + "addRootFolder&param1=" + URLEncoder.encode(folder.toString(), StandardCharsets.UTF_8));
				String again = electron.await(s -> s.startsWith("LASworx.JavaBridge.RootFolderAdded("), 30);
				assertTrue(again != null && again.contains("This root folder already exists!"), String.valueOf(again));

				// removing the root folder: it leaves the tree and is no longer scanned
				int logged = service.log().length();
				StartProcess.get(find + "removeRootFolder&param1=" + rootId);
				assertNotNull(electron.await(s -> s.equals("LASworx.JavaBridge.broadcastDeleteFolder(\"" + rootId + "\")"), 30), service.log());
				Thread.sleep(6000);
				StartProcess.get(find + "getFolderTree");
				tree = electron.await(s -> s.startsWith("LASworx.JavaBridge.broadcastCompleteFolderTree("), 30);
				assertEquals("LASworx.JavaBridge.broadcastCompleteFolderTree(\"[]\", \"#\")", tree);
				String log = service.log().substring(logged);
				assertFalse(log.contains("Exception") || log.contains("Entry for directory " + rootId + " does not exist"), log);
			} finally {
				StartProcess.get(find + "quit");
				service.stop();
			}
		}
	}
}
