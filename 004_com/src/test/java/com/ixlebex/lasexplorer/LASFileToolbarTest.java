/*
 * Starts LASFileToolbarMain with the temp folder as its working folder, waits for it to end and
 * fails on any FAILED line. It then reads each NAME.las the program wrote and checks mnemonics,
 * units and columns against numbers traced from the sample. Values are compared as the text the
 * reader holds, and an empty string marks a missing value.
 */
package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.LASFileTest;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The curve and depth tools of the file viewer's toolbar, each run through its Do* command on a
 * viewer window, and the file merge (DoFileMerge's dialog) (LASFileToolbarMain, own JVM under the
 * test's display), checked on the files they wrote. Sample: DEPT 1500.0-1501.5 step 0.5, GR 10, null, 30, 40, ILD 2, 4, 8, 16.
 */
class LASFileToolbarTest {
	/**
	 * The child process works in this folder, so every file it writes is read from here.
	 */
	@TempDir
	Path dir;

	/**
	 * Fails the test with the reader's errors when a written file does not read back cleanly.
	 */
	private LASFile read(String name) throws Exception {
		LASFile lasFile = LASFile.create(dir.resolve(name + ".las").toFile());
		lasFile.readFile();
		assertFalse(lasFile.hasErrors(), name + ": " + lasFile.getErrors());
		return lasFile;
	}

	/**
	 * Index 0 is the depth column.
	 */
	private static List<Object> column(LASFile lasFile, int index) {
		List<Object> values = new ArrayList<>();
		for (Data row : lasFile.getDataSection().getRows())
			values.add(row.getValueAt(index));
		return values;
	}

	private static String mnemonic(LASFile lasFile, int index) {
		return lasFile.getCurvesSection().getRows().get(index).getMnemonic();
	}

	@Test
	void curveAndDepthToolsChangeTheFile() throws Exception {
		StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.LASFileToolbarMain");
		// If the program has not ended within 240 seconds, the test fails and shows its log.
		assertTrue(program.process.waitFor(240, TimeUnit.SECONDS), program.log());
		String log = program.log();
		assertFalse(log.contains("FAILED"), log);
		// This runs only after waitFor, so the child JVM has already ended.
		LASFileTest.openDatabase(dir);

		assertEquals("GRX", mnemonic(read("rename"), 1));

		LASFile delete = read("delete");
		assertEquals(2, delete.getCurvesSection().getRows().size());
		// With ILD deleted, each row holds just depth and GR.
		assertEquals(Arrays.asList("1500.0", "10.0"), delete.getDataSection().getRows().get(0).getValues());

		assertEquals(Arrays.asList("10.0", "20.0", "30.0", "40.0"), column(read("interpolate"), 1));
		assertEquals(Arrays.asList("16.0", "8.0", "4.0", "2.0"), column(read("invert"), 2));
		// (2+4+8)/3 rounds to 4.7 and (4+8+16)/3 rounds to 9.3.
		assertEquals(Arrays.asList("2.0", "4.7", "9.3", "16.0"), column(read("smooth"), 2));

		LASFile sum = read("sum");
		assertEquals("SUM", mnemonic(sum, 3));
		// 10+2, then 4 alone where GR is null, then 30+8 and 40+16.
		assertEquals(Arrays.asList("12.0", "4.0", "38.0", "56.0"), column(sum, 3));

		LASFile units = read("unitsconvert");
		assertEquals("KOHMM", units.getCurvesSection().getRows().get(2).getUnits());
		assertEquals(Arrays.asList("0.002", "0.004", "0.008", "0.016"), column(units, 2));

		// the units table converts a left-unit curve by the group's factor, not its reciprocal
		LASFile unitsTable = read("unitstable");
		assertEquals("KM", unitsTable.getCurvesSection().getRows().get(2).getUnits());
		// 2 × 2 = 4, and so on down the column.
		assertEquals(Arrays.asList("4.0", "8.0", "16.0", "32.0"), column(unitsTable, 2));

		LASFile calculate = read("calculate");
		assertEquals("CALC", mnemonic(calculate, 3));
		// 2×3, 4×3 and 8×3; 1501.5 lies outside 1500.0–1501.0 and stays empty.
		assertEquals(Arrays.asList("6.0", "12.0", "24.0", ""), column(calculate, 3));

		// * binds more tightly than +
		LASFile equation = read("equation");
		assertEquals("CURVE2", mnemonic(equation, 3));
		// 10 + 2×2 = 14 on the first row.
		assertEquals("14.0", column(equation, 3).get(0));
		// 40 + 16×2 = 72 on the last row.
		assertEquals("72.0", column(equation, 3).get(3));

		assertEquals(Arrays.asList("1500.5", "1501.0"), column(read("intervalextract"), 0));

		LASFile shift = read("depthshift");
		assertEquals(Arrays.asList("1500.0", "1500.5", "1501.0", "1501.5", "1502.0"), column(shift, 0));
		// Each ILD value moves down one row, leaving 1500.0 empty.
		assertEquals(Arrays.asList("", "2.0", "4.0", "8.0", "16.0"), column(shift, 2));

		LASFile step = read("stepconvert");
		assertEquals(Arrays.asList("1500.00", "1500.25", "1500.50", "1500.75", "1501.00", "1501.25", "1501.50"), column(step, 0));
		// 3.0, 6.0 and 12.0 are midpoints between neighbouring sample values.
		assertEquals(Arrays.asList("2.0", "3.0", "4.0", "6.0", "8.0", "12.0", "16.0"), column(step, 2));
		assertEquals("0.25", step.getWellInfoSection().getDepthStepText());

		LASFile feet = read("depthunits");
		assertEquals("F", feet.getCurvesSection().getRows().get(0).getUnits());
		// Each depth is the one before plus 0.5 × 3.28084 = 1.64042.
		assertEquals(Arrays.asList("4921.26000", "4922.90042", "4924.54084", "4926.18126"), column(feet, 0));

		// merge with a file holding 1502.0-1502.5 (GR 50, 60; ILD 32, 64), spliced at its start
		LASFile merged = read("merge");
		assertEquals(Arrays.asList("1500.0", "1500.5", "1501.0", "1501.5", "1502.0", "1502.5"), column(merged, 0));
		// The sample's null GR at 1500.5 reads back empty.
		assertEquals(Arrays.asList("10.0", "", "30.0", "40.0", "50.0", "60.0"), column(merged, 1));
		assertEquals(Arrays.asList("2.0", "4.0", "8.0", "16.0", "32.0", "64.0"), column(merged, 2));
		assertEquals("MERGED BY LAS WORX", merged.getVersionSection().getRow("MERGED").getDescription());

		// well.las 1500.0-1502.0 (GR, DT, ILD) with a file from 1502.5, spliced at its start (not a whole unit)
		LASFile merged2 = read("merge2");
		assertEquals(Arrays.asList("1500.0", "1500.5", "1501.0", "1501.5", "1502.0", "1502.5", "1503.0", "1503.5"), column(merged2, 0));
		// Row 4 is 1502.0 from well.las; subList(1, 4) skips the depth column.
		assertEquals(Arrays.asList("60.0", "88.0", "160.0"), merged2.getDataSection().getRows().get(4).getValues().subList(1, 4));
		// Row 7 is 1503.5 from deeper2.las.
		assertEquals(Arrays.asList("90.0", "94.0", "190.0"), merged2.getDataSection().getRows().get(7).getValues().subList(1, 4));
		// Exceptions inside the merge command are printed without a FAILED line, so the log is
		// scanned for this one as well.
		assertFalse(log.contains("IndexOutOfBounds"), log);
	}
}
