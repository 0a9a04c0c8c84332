package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Catalog search (StartSwingMain, in its own JVM with a display): the NTS letter fields take one
 * letter, and the catalog's find reply is read as a list of tickets.
 */
class StoreSearchTest {
	@TempDir
	Path dir;

	@Test
	void ntsLetterFieldsTakeOneLetter() throws Exception {
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "nts", "-");
		assertTrue(program.process.waitFor(60, TimeUnit.SECONDS), program.log());
		String log = program.log();
		assertTrue(log.contains("NTS (ntsPq = 82 AND ntsLq = 'A' AND ntsSix = 1 AND ntsQtr = 'B')\n"), log);
		assertTrue(log.contains("NTS QUOTED null\n"), log);
	}

	@Test
	void readsTicketsOnly() throws Exception {
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "search", dir.toString());
		assertTrue(program.process.waitFor(60, TimeUnit.SECONDS), program.log());
		String log = program.log();
		assertTrue(log.contains("TICKETS 200 rows 1\n"), log);
		assertTrue(log.contains("DATES java.io.InvalidClassException"), log);
	}
}
