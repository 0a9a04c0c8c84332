package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Viewing a LAS file: the file viewer's log view draws the tracks of the Composite template (built
 * from the imported curve table) and exports them as a PNG; the text window shows the file and
 * its errors.
 */
class StartLogViewTest {
	@TempDir
	Path dir;

	@Test
	void showsLogViewExportsImageAndText() throws Exception {
		Path las = Files.writeString(dir.resolve("well.las"), StartProcess.SAMPLE_LAS);
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "log", las.toString());
		assertTrue(program.process.waitFor(90, TimeUnit.SECONDS), program.log());
		String log = program.log();
		assertTrue(log.matches("(?s).*LOG VIEW charts [1-9]\\d* template Composite\n.*"), log);
		assertTrue(log.matches("(?s).*EXPORTED [1-9]\\d*x[1-9]\\d*\n.*"), log);
		assertTrue(log.contains("~A") && log.contains("ERRORS line 3: bad value"), log);
	}

	@Test
	void appendsAndDeletesOtherRows() throws Exception {
		Path las = Files.writeString(dir.resolve("well.las"), StartProcess.SAMPLE_LAS);
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "edit", las.toString());
		assertTrue(program.process.waitFor(90, TimeUnit.SECONDS), program.log());
		assertTrue(program.log().contains("OTHER ROWS appended 1 table 1 deleted 0"), program.log());
	}
}
