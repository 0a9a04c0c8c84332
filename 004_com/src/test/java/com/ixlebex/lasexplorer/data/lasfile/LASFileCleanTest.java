/*
 * Runs the cleaning pass on a small LAS sample through the STANDARD and the BP profile. A setup
 * shared by the whole class opens the database, turns on mnemonic translation and flat output, and
 * sets the cleaned and attention folders. It also registers a Gamma Ray group with GR and GAMMA as
 * aliases. The STANDARD test checks the warnings, the renaming, the folder choice and what a
 * reread of the written file holds. The BP test checks that unknown curves are collected with
 * normalized descriptions.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.client.BP;
import com.ixlebex.lasexplorer.data.lasfile.client.STANDARD;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clean run (readFileAndClean and write) with the STANDARD and the BP profile. */
public class LASFileCleanTest {
	@TempDir
	static Path dir;

	/**
	 * STRT 1490.0 does not match the first data depth 1500.0, so cleaning warns. GAMMA is an alias
	 * of the GR group, and XYZ matches no group.
	 */
	static final String FILE = String.join("\n",
			"~V",
			"VERS. 2.0 : CWLS LOG ASCII STANDARD - VERSION 2.0",
			"WRAP. NO : ONE LINE PER DEPTH STEP",
			"~W",
			"STRT.M 1490.0 : START DEPTH",
			"STOP.M 1501.0 : STOP DEPTH",
			"STEP.M 0.5 : STEP",
			"NULL. -999.25 : NULL VALUE",
			"WELL. CLEAN TEST : WELL",
			"~C",
			"DEPT.M : DEPTH",
			"GAMMA.GAPI : GAMMA RAY",
			"XYZ.OHMM : UNKNOWN CURVE",
			"~A",
			"1500.0 45.1 10.5",
			"1500.5 46.0 11.0",
			"1501.0 47.3 12.25",
			"");

	@BeforeAll
	static void open() throws Exception {
		// Both tests share one database, so every setting made here applies to each of them.
		LASFileTest.openDatabase(dir);
		Database.setTranslateCurveMnemonics(true);
		Database.setFlattenDir(true);
		Database.setCleanedDirPath(Files.createDirectories(dir.resolve("cleaned")).toFile());
		Database.setAttentionDirPath(Files.createDirectories(dir.resolve("attention")).toFile());
		CurveGroup gamma = new CurveGroup("Gamma Ray", "GR", "GAPI");
		gamma.addMnemonicAlias("GR");
		gamma.addMnemonicAlias("GAMMA");
		Database.addCurveGroupSettings(gamma);
		// The caches are built after the group is added, so the lookups see the GAMMA alias.
		Database.buildMnemonicsUnitsCaches();
	}

	@Test
	void standardProfileFlagsStartDepthAndWritesCleanedFile() throws Exception {
		File original = dir.resolve("standard.las").toFile();
		Files.write(original.toPath(), FILE.getBytes("ISO-8859-1"));
		// Cleared so that the later contains check reflects only this file.
		Database.clearReprocessFileSet();

		LASFile lasFile = LASFile.create(original);
		assertTrue(lasFile instanceof STANDARD);
		lasFile.readFileAndClean();

		assertFalse(lasFile.hasErrors(), lasFile.getErrors().toString());
		assertTrue(lasFile.hasWarnings());
		WellInfo start = lasFile.getWellInfoSection().getRow("STRT", true);
		assertEquals("STRT value 1490.0 does not match the data (1500.0)", start.getWarning(2));
		assertFalse(lasFile.isCleaned());
		// After cleaning in memory, the file counts as transformed but not as cleaned; only the
		// written and reread copy reports isCleaned.
		assertTrue(lasFile.isFileTransformed());
		// GAMMA belongs to the GR curve group; XYZ is unknown and queued for reprocessing
		Curve gamma = lasFile.getCurvesSection().getRows().get(1);
		assertEquals("GR", gamma.getMnemonic());
		assertEquals("GAMMA RAY (ORIG=GAMMA)", gamma.getDescription());
		assertTrue(Database.getReprocessFileSet().contains(original.getPath()));

		// as DoLocalFilesClean: a file with warnings goes to the attention directory
		File cleaned = Ticket.calcCleanedFile(lasFile, lasFile.hasWarnings(), !lasFile.hasWarnings());
		assertEquals(dir.resolve("attention").toFile(), cleaned.getParentFile());
		lasFile.write(cleaned, true);
		// Reading the written file anew shows what was stored: STRT changed to 1500.0, the GR
		// mnemonic, and all three data rows.
		LASFile reread = LASFile.create(cleaned);
		reread.readFile();
		assertFalse(reread.hasErrors(), reread.getErrors().toString());
		assertTrue(reread.isCleaned());
		assertEquals("1500.0", reread.getWellInfoSection().getDepthStartText());
		assertEquals("GR", reread.getCurvesSection().getRows().get(1).getMnemonic());
		assertEquals(3, reread.getDataSection().getRows().size());
	}

	@Test
	void clientProfileCollectsUnknownCurves() throws Exception {
		File original = dir.resolve("bp.las").toFile();
		// Changes the XYZ description so the test can see BP normalize it to UNKNOWN CURVE.
		Files.write(original.toPath(), FILE.replace("UNKNOWN CURVE", "1030 unknown {curve}").getBytes("ISO-8859-1"));
		// clientName is static and decides the profile class that LASFile.create returns; the
		// finally resets it so the other test still gets STANDARD.
		LASExplorer.clientName = LASExplorer.TClient.BP;
		try {
			LASFile lasFile = LASFile.create(original);
			assertTrue(lasFile instanceof BP);
			lasFile.readFileAndClean();
			assertFalse(lasFile.hasErrors(), lasFile.getErrors().toString());
			// BP keeps the unknown curves in its own set, with the description it normalized
			assertTrue(lasFile.getMissingCurveMnemonics().contains(new Database.CurveMnemonicEntry("XYZ", "", "UNKNOWN CURVE")),
					lasFile.getMissingCurveMnemonics().toString());
		} finally {
			LASExplorer.clientName = LASExplorer.TClient.STANDARD;
		}
	}
}
