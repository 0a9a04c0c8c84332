package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Find: a folder of LAS files is scanned into the FIND_* tables; filter by file name, marked files,
 * header
 * duplicates, copy and harvest run on the result; a cleaned file stored in a catalog that refuses
 * connections shows that it cannot connect; a file needing attention saved to the offered cleaned
 * path is written there, and one whose save fails keeps its attention copy (FindJobMain, in the
 * program's own JVM).
 */
class FindJobTest {
	@TempDir
	Path dir;

	@Test
	void scansFiltersMarksFindsDuplicatesCopiesAndHarvests() throws Exception {
		Path folder = Files.createDirectories(dir.resolve("logs"));
		Files.writeString(folder.resolve("twin1.las"), StartProcess.SAMPLE_LAS);
		Files.writeString(folder.resolve("twin2.las"), StartProcess.SAMPLE_LAS);
		Files.writeString(folder.resolve("other.las"), StartProcess.SAMPLE_LAS.replace(" GR  .GAPI           : GAMMA RAY", " SP  .MV             : SPONTANEOUS POTENTIAL")
				.replace("50.1", "-20.5").replace("~CURVE", " UWI.    4212345678 : UNIQUE WELL ID\n~CURVE"));
		Path work = Files.createDirectories(dir.resolve("work"));
		Files.writeString(work.resolve("settings.json"), "{\"servicePort\":\"" + StartProcess.freePort() + "\",\"electronPort\":\"" + StartProcess.freePort() + "\"}");

		StartProcess program = StartProcess.start(work, "com.ixlebex.lasexplorer.FindJobMain", folder.toString(), dir.resolve("copies").toString());
		assertTrue(program.process.waitFor(180, TimeUnit.SECONDS), program.log());
		String log = program.log();
		assertTrue(log.contains("SCANNED 3"), log);
		assertTrue(log.contains("FILTER 1\n"), log);
		assertTrue(log.contains("MARKED twin1.las,twin2.las"), log);
		assertTrue(log.contains("DUPLICATES twin1.las,twin2.las"), log);
		assertTrue(log.contains("COPIED twin1.las,twin2.las"), log);
		assertTrue(log.contains("HARVESTED other.las,twin1.las,twin2.las"), log);
		assertTrue(log.contains("STORED true shown <html>Cannot connect to the LAS Catalog application."), log);
	}

	/** A file needing attention, saved from the viewer as cleaned where the write fails, keeps its attention copy. */
	@Test
	void failedSaveKeepsTheAttentionCopy() throws Exception {
		String log = saveAttentionFile(" blocked");
		assertTrue(log.contains("could not be written attention copy kept true"), log);
	}

	/** Saved to the offered path, whose cleaned sub-folder is missing, the file is written there and its attention copy goes. */
	@Test
	void savesToTheOfferedPathWithItsSubFolderMissing() throws Exception {
		String log = saveAttentionFile("");
		assertTrue(log.contains("SAVED  attention copy kept false cleaned [nonull.las]"), log);
	}

	private String saveAttentionFile(String mode) throws Exception {
		Path folder = Files.createDirectories(dir.resolve("logs"));
		Files.writeString(folder.resolve("nonull.las"), StartProcess.SAMPLE_LAS.replace(" NULL.       -999.25 : NULL VALUE\n", ""));
		Path work = Files.createDirectories(dir.resolve("work"));
		Files.writeString(work.resolve("settings.json"), "{\"servicePort\":\"" + StartProcess.freePort() + "\",\"electronPort\":\"" + StartProcess.freePort() + "\"}");

		StartProcess program = StartProcess.start(work, "com.ixlebex.lasexplorer.FindJobMain", folder.toString(), "attention" + mode);
		assertTrue(program.process.waitFor(180, TimeUnit.SECONDS), program.log());
		return program.log();
	}
}
