/*
 * Runs the program's viewer mode in its own process on a temporary file with CRLF line ends, then
 * checks that the log shows the SHOWN marker followed by the same text with LF ends only.
 */
package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** WindowCatalogFileViewer.main: the chosen text file is shown, carriage returns dropped. */
class StartViewerTest {
	@TempDir
	Path dir;

	@Test
	void showsTheChosenFile() throws Exception {
		Path file = Files.writeString(dir.resolve("notes.txt"), "first line\r\nsecond line\r\n");
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "viewer", file.toString());
		// waitFor gives false if the process is still running after 60 seconds, and the process
		// log is the failure message of both asserts.
		assertTrue(program.process.waitFor(60, TimeUnit.SECONDS), program.log());
		assertTrue(program.log().contains("SHOWN\nfirst line\nsecond line\n"), program.log());
	}
}
