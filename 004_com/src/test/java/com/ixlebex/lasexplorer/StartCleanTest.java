package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlebex.common.ZipUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Clean window on a folder: a clean file goes to the cleaned folder, one without a NULL header to
 * the attention folder; the file list is saved as CSV; the attention file is moved to the cleaned
 * files; the clean file is deleted. One store command, run again after a failed run, reports the file
 * without a UWI, once on each run. A file needing attention, alone in its folder, is saved as
 * finished to the offered path in the cleaned folder.
 */
class StartCleanTest {
	@TempDir
	Path dir;

	@Test
	void cleansReportsMovesAndDeletes() throws Exception {
		Path folder = Files.createDirectories(dir.resolve("logs"));
		Files.writeString(folder.resolve("good.las"), StartProcess.SAMPLE_LAS);
		Files.writeString(folder.resolve("nonull.las"), StartProcess.SAMPLE_LAS.replace(" NULL.       -999.25 : NULL VALUE\n", ""));
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "clean", folder.toString());
		assertTrue(program.process.waitFor(120, TimeUnit.SECONDS), program.log());
		String log = program.log();
		assertTrue(log.contains("CLEANED [good.las] ATTENTION [nonull.las]"), log);
		assertTrue(log.matches("(?s).*REPORT\n.*good\\.las.*nonull\\.las.*END.*"), log);
		assertTrue(log.contains("MOVED CLEANED [good.las, nonull.las] ATTENTION []"), log);
		assertTrue(log.contains("DELETED CLEANED [nonull.las] ATTENTION []"), log);
		assertTrue(log.contains("STORE REFUSED\nSTORE NOT STORED 1\nSTORE NOT STORED 1\n"), log);
	}

	/** A folder whose one file needs attention: that file, viewed and saved as finished to the offered path, moves to the cleaned folder. */
	@Test
	void savesTheAttentionFileToTheOfferedPath() throws Exception {
		Path folder = Files.createDirectories(dir.resolve("logs"));
		Files.writeString(folder.resolve("nonull.las"), StartProcess.SAMPLE_LAS.replace(" NULL.       -999.25 : NULL VALUE\n", ""));
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "cleansave", folder.toString());
		assertTrue(program.process.waitFor(120, TimeUnit.SECONDS), program.log());
		assertTrue(program.log().contains("SAVED  CLEANED [nonull.las] ATTENTION []"), program.log());
	}

	/** A zip whose end is cut off, as the Clean window expands it beside itself. */
	@Test
	void cutZipFailsTheExtraction() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("well1.las"));
			zip.write(StartProcess.SAMPLE_LAS.getBytes());
		}
		Path zip = Files.write(dir.resolve("logs.zip"), Arrays.copyOf(bytes.toByteArray(), 60));
		assertThrows(IOException.class, () -> ZipUtils.extract(zip.toFile(), dir.toFile(), "LAS", null));
	}
}
