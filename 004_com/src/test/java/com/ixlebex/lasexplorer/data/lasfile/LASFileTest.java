/*
 * Checks LASFile on LAS 2.0 text built from HEADER: each test formats the wrap mode into it,
 * appends a data section, writes the file into the shared temporary directory, reads it back and
 * asserts on the section getters and on rows, which flattens the data section into lists of cells.
 * The catalog database and its mnemonic and unit caches are opened once, before any test runs.
 * Faulty input is checked as entries of getErrors, not as thrown exceptions.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlebex.lasexplorer.data.Database;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reading, writing and read errors of LAS 2.0 files through LASFile. */
public class LASFileTest {
	@TempDir
	static Path dir;

	/**
	 * Its single %s takes the WRAP value, so a literal percent sign added here must be written as
	 * %%; the last empty element leaves a trailing newline so appended data starts on its own
	 * line.
	 */
	static final String HEADER = String.join("\n",
			"# made by LASFileTest",
			"~VERSION INFORMATION",
			" VERS.   2.0 : CWLS LOG ASCII STANDARD - VERSION 2.0",
			" WRAP.   %s  : WRAP MODE",
			"~WELL INFORMATION",
			"#MNEM.UNIT   VALUE        : DESCRIPTION",
			" STRT.M      1500.0       : START DEPTH",
			" STOP.M      1501.0       : STOP DEPTH",
			" STEP.M      0.5          : STEP",
			" NULL.       -999.25      : NULL VALUE",
			" WELL.       TEST WELL #1 : WELL",
			"~CURVE INFORMATION",
			" DEPT.M                   : DEPTH",
			" GR  .GAPI   45 310 01 00 : GAMMA RAY",
			" ILD .OHMM                : DEEP RESISTIVITY",
			"~PARAMETER INFORMATION",
			" BHT .DEGC   35.5         : BOTTOM HOLE TEMPERATURE",
			"~OTHER",
			"Logged for the tests",
			"");

	/** Opens the catalog database in a temporary derby.system.home (once per JVM). */
	public static synchronized void openDatabase(Path home) throws Exception {
		// The property doubles as the opened flag: only the first call sets it and opens the
		// database, and any later call opens nothing, even with another home or after other code
		// set the property first.
		if (System.getProperty("derby.system.home") == null) {
			System.setProperty("derby.system.home", home.toString());
			Database.open();
			Database.buildMnemonicsUnitsCaches();
		}
	}

	static File lasFile(String name, String text) throws Exception {
		File file = dir.resolve(name).toFile();
		Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
		return file;
	}

	@BeforeAll
	static void open() throws Exception {
		openDatabase(dir);
	}

	/**
	 * The expected lists in the tests hold Strings, so they pass only while getValues yields
	 * String cells.
	 */
	static List<List<Object>> rows(LASFile lasFile) {
		List<List<Object>> rows = new ArrayList<>();
		for (Data data : lasFile.getDataSection().getRows())
			rows.add(data.getValues());
		return rows;
	}

	@Test
	void readsUnwrappedAndWrappedData() throws Exception {
		LASFile unwrapped = LASFile.create(lasFile("plain.las", String.format(HEADER, "NO") + String.join("\n",
				"~A  DEPT     GR      ILD",
				"1500.0   45.1   10.5",
				"1500.5 -999.25  11.0",
				"1501.0   47.3   12.25")));
		unwrapped.readFile();
		assertEquals(new ArrayList<String>(), unwrapped.getErrors());
		assertEquals("TEST WELL #1", unwrapped.getWellInfoSection().getRow("WELL", true).getValue());
		// BigDecimal.equals also compares scale, so a step read as 0.50 instead of 0.5 would fail
		// here.
		assertEquals(new java.math.BigDecimal("0.5"), unwrapped.getWellInfoSection().getDepthStepValue());
		List<Curve> curves = unwrapped.getCurvesSection().getRows();
		assertEquals(Arrays.asList("DEPT", "GR", "ILD"), Arrays.asList(curves.get(0).getMnemonic(), curves.get(1).getMnemonic(), curves.get(2).getMnemonic()));
		assertEquals("GAPI", curves.get(1).getUnits());
		assertEquals("45 310 01 00", curves.get(1).getApiCode());
		assertEquals("35.5", unwrapped.getParametersSections().get(0).getRow("BHT").getValue());
		assertEquals("Logged for the tests", unwrapped.getOtherSection().getRows().get(0).getText());
		// the NULL value reads as an empty cell
		assertEquals(Arrays.asList(
				Arrays.asList("1500.0", "45.1", "10.5"),
				Arrays.asList("1500.5", "", "11.0"),
				Arrays.asList("1501.0", "47.3", "12.25")), rows(unwrapped));

		// With WRAP YES each depth stands alone and its values follow on later lines; the last row
		// is split over two lines, 47.3 and 12.25, yet must still form one row.
		LASFile wrapped = LASFile.create(lasFile("wrapped.las", String.format(HEADER, "YES") + String.join("\n",
				"~A",
				"1500.0",
				"  45.1   10.5",
				"1500.5",
				"  -999.25  11.0",
				"1501.0",
				"  47.3",
				"  12.25")));
		wrapped.readFile();
		assertEquals(new ArrayList<String>(), wrapped.getErrors());
		assertEquals(rows(unwrapped), rows(wrapped));
	}

	@Test
	void writtenFileReadsBackEqual() throws Exception {
		LASFile original = LASFile.create(lasFile("source.las", String.format(HEADER, "NO") + String.join("\n",
				"~A",
				"1500.0 45.1 10.5",
				"1500.5 -999.25 11.0",
				"1501.0 47.3 12.25")));
		original.readFile();
		File copy = dir.resolve("copy.las").toFile();
		original.write(copy, false);

		LASFile reread = LASFile.create(copy);
		reread.readFile();
		assertEquals(new ArrayList<String>(), reread.getErrors());
		assertEquals(rows(original), rows(reread));
		assertEquals(original.getWellInfoSection().getRows().toString(), reread.getWellInfoSection().getRows().toString());
		assertEquals(original.getCurvesSection().getRows().toString(), reread.getCurvesSection().getRows().toString());
		assertEquals(original.getParametersSections().get(0).getRows().toString(), reread.getParametersSections().get(0).getRows().toString());
		// writing the re-read file gives the same text again
		File second = dir.resolve("second.las").toFile();
		reread.write(second, false);
		// Compared with the first written copy rather than source.las, so this checks that read
		// and write reach a stable text from the first write on.
		assertEquals(new String(Files.readAllBytes(copy.toPath())), new String(Files.readAllBytes(second.toPath())));
	}

	@Test
	void removingACurveAfterAColumnMoveRemovesItsData() throws Exception {
		LASFile lasFile = LASFile.create(lasFile("moved.las", String.format(HEADER, "NO") + String.join("\n",
				"~A",
				"1500.0 45.1 10.5",
				"1500.5 46.0 11.0")));
		lasFile.readFile();
		CurvesSection curves = lasFile.getCurvesSection();
		// as the viewer's column move: DEPT, ILD, GR; then GR is removed
		curves.reorderCurve(2, 1);
		curves.removeCurve(2);
		assertEquals("ILD", curves.getRows().get(1).getMnemonic());
		assertEquals(Arrays.asList(Arrays.asList("1500.0", "10.5"), Arrays.asList("1500.5", "11.0")), rows(lasFile));
	}

	@Test
	void faultyFilesGiveErrorsNotExceptions() throws Exception {
		LASFile noData = LASFile.create(lasFile("nodata.las", String.format(HEADER, "NO")));
		noData.readFile();
		assertEquals(Arrays.asList("File has no data section (~A section)"), noData.getErrors());

		LASFile shortRow = LASFile.create(lasFile("short.las", String.format(HEADER, "NO") + String.join("\n",
				"~A",
				"1500.0 45.1 10.5",
				"1500.5 11.0")));
		shortRow.readFileAndClean();
		assertTrue(shortRow.hasErrors());
		assertEquals("Data line 22 has 2 values for 3 curves", shortRow.getErrors().get(0));

		// DLIS files are read by the Python package dlispy, which is not installed
		LASFile dlis = LASFile.create(lasFile("log.dlis", "not really DLIS"));
		dlis.readDlis(null);
		assertTrue(dlis.getErrors().get(0).contains("No module named dlispy"), dlis.getErrors().toString());

		// a header line without a period is kept with a warning; the file is still read
		LASFile noPeriod = LASFile.create(lasFile("noperiod.las", String.format(HEADER, "NO").replace(" WELL.", " LOC : SOMEWHERE\n WELL.")
				+ "~A\n1500.0 45.1 10.5\n"));
		noPeriod.readFile();
		assertEquals(new ArrayList<String>(), noPeriod.getErrors());
		assertEquals("SOMEWHERE", noPeriod.getWellInfoSection().getRow("LOC", false).getDescription());

		LASFile notLas = LASFile.create(lasFile("notes.las", "DEPT,GR\n1500,45\n"));
		notLas.readFile();
		assertEquals(Arrays.asList("File is not a LAS file: it does not start with a ~V section"), notLas.getErrors());
		assertFalse(notLas.hasWarnings());
	}
}
