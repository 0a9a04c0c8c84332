package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CSV to LAS wizard (ascii.gui.GUI): three steps with a depth column write well.las, also
 * with a blank line among the data; a CSV with a depth given twice is refused.
 */
class StartAsciiTest {
	@TempDir
	Path dir;

	@Test
	void convertsCsvToLas() throws Exception {
		Path csv = Files.writeString(dir.resolve("well.csv"), "DEPT,GR\nM,GAPI\n100.0,50.1\n100.5,51.2\n101.0,52.3\n");
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "ascii", csv.toString());
		assertTrue(program.process.waitFor(60, TimeUnit.SECONDS), program.log());
		String log = program.log();
		assertTrue(log.contains("WRITTEN\n~V"), log);
		assertTrue(log.matches("(?s).*STRT\\.M\\s+100\\.0.*STOP\\.M\\s+101\\.0.*STEP\\.M\\s+0\\.5.*~A.*101\\.0.*52\\.3.*"), log);

		// a blank line among the data rows is passed over
		Path blank = Files.writeString(dir.resolve("blank.csv"), "DEPT,GR\nM,GAPI\n100.0,50.1\n100.5,51.2\n\n101.0,52.3\n");
		program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "ascii", blank.toString());
		assertTrue(program.process.waitFor(60, TimeUnit.SECONDS), program.log());
		log = program.log();
		assertTrue(log.matches("(?s).*WRITTEN\n~V.*STOP\\.M\\s+101\\.0.*~A.*101\\.0.*52\\.3.*"), log);

		// a depth given twice is refused, and nothing is written
		Path twice = Files.writeString(dir.resolve("twice.csv"), "DEPT,GR\nM,GAPI\n10.0,1\n10.0,2\n10.5,3\n");
		program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "ascii", twice.toString());
		assertTrue(program.process.waitFor(60, TimeUnit.SECONDS), program.log());
		log = program.log();
		assertTrue(log.contains("MESSAGE The file cannot be processed because it contains two or more data samples for the same depth.\nWRITTEN\nnothing"), log);
	}
}
