/*
 * Exercises QCDB against a live MySQL-compatible server named in renrivex.config. Before each test
 * the schema script is replayed statement by statement. Synthetic mammograms are written with
 * TestDicom, opened through ImageJ and analysed by Uniformity and AutoQCAnalyser, and their
 * DBValue maps are inserted inside a transaction. The stored rows are then read back with plain
 * SQL over a separate connection. Further tests cover rollback after an SQL error, the SystemPath
 * lookup and a wrong password.
 */
package org.renrivex.common;

import static org.junit.jupiter.api.Assertions.*;

import ij.IJ;
import ij.ImagePlus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renrivex.TestDicom;
import org.renrivex.common.db.DBException;
import org.renrivex.common.db.DBValue;
import org.renrivex.common.qc.QCDB;
import org.renrivex.nccpmtools.analysis.AutoQCAnalyser;
import org.renrivex.renrivexTools.core.Uniformity;

/** Needs the MariaDB that .ci/run starts; the shipped renrivex.config points at it. */
class QCDBTest {
	private final ConfigurationSimple conf = new ConfigurationSimple(QCDBTest.class.getResource("/renrivex.config").getPath());
	private QCDB db;

	private Connection connect() throws SQLException {
		return DriverManager.getConnection(conf.getProperty("DBConnString"), conf.getProperty("DBUser"), conf.getProperty("DBPassword"));
	}

	@BeforeEach
	void loadSchema() throws Exception {
		String schema = new String(Files.readAllBytes(Paths.get(QCDBTest.class.getResource("/schema.sql").toURI())), StandardCharsets.UTF_8);
		try (Connection c = connect(); Statement st = c.createStatement()) {
			// Splitting on ';' needs the script to have no semicolons inside literals or comments.
			// Pieces holding only "--" comments or whitespace are skipped rather than executed as
			// empty statements.
			for (String sql : schema.split(";"))
				if (!sql.replaceAll("--.*", "").isBlank())
					st.execute(sql);
		}
		db = new QCDB(conf.getProperty("DBConnString"), conf.getProperty("DBUser"), conf.getProperty("DBPassword"));
	}

	private String one(String sql) throws SQLException {
		// Returns the first column of the first row as a string, or null when no row comes back.
		// It opens its own connection, so it sees only committed data.
		try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static ImagePlus mammogram(File dir, String mAs) throws Exception {
		short[] px = new short[400 * 400];
		for (int i = 0; i < px.length; i++)
			px[i] = (short) (1000 + (i % 400) % 7 + (i / 400) % 5);
		// Every image gets the same SOP Instance UID, which is what makes the second image a
		// duplicate of the first.
		return IJ.openImage(TestDicom.write(new File(dir, "mg" + mAs + ".dcm"), "1.2.826.0.1.7", mAs, px, 400, 400).getPath());
	}

	@Test
	void writesTagValuesAndResultsAndUpdatesADuplicate(@TempDir File dir) throws Exception {
		ImagePlus imp = mammogram(dir, "80");
		Uniformity u = new Uniformity(imp);
		u.doAnalysis(imp.getProcessor());
		AutoQCAnalyser qc = new AutoQCAnalyser(imp);
		qc.doAnalysis(imp.getProcessor());

		db.startTransaction();
		db.insertIntoCentres(u.getCentreDBValues());
		db.insertIntoAcquisitionUnit(u.getAcquisitionDBValues());
		db.insertIntoImage(u.getImageDBValues());
		db.insertIntoUniformity(u.getUniformityDBValues());
		DBValue sopiuid = new DBValue("Image_ImageSOPIUID", u.getSOPIUID(), Types.VARCHAR);
		db.deletePercentDiffVals(sopiuid);
		for (TreeMap<String, DBValue> bin : qc.getImpVariance().getBinCountsOnVarianceDiffImage(5))
			db.insertIntoBinCountsOnVarianceDiff(bin);
		// Only after this commit can the separate connection used by one() see the rows.
		db.commitTransaction();

		assertTrue(db.containsImage(u.getSOPIUID()));
		assertFalse(db.containsImage("1.2.3"));
		// The centre key is the institution name lower-cased with its spaces removed. The serial
		// number is matched at the end of the stored value.
		assertEquals("stmaryhospital", one("SELECT centre_centre FROM acquisitionUnit WHERE deviceSerialNumber LIKE '%SN42'"));
		// Reads the date, mAs, kVp and thickness tags back from one Image row, joined by spaces.
		assertEquals("20240131 80 28 45", one("SELECT CONCAT_WS(' ', Date, mAs, kVp, Thickness) FROM Image"));
		// On this almost flat field, the stored Centre ROI mean must lie within 0.5 of the whole
		// image's mean.
		assertEquals(Double.parseDouble(one("SELECT Centre FROM Uniformity")), imp.getStatistics().mean, 0.5);
		// every pixel of the 201 x (2*numY+1) variance map (far-edge windows included) falls in one bin
		assertEquals(201 * 201, Integer.parseInt(one("SELECT SUM(count) FROM VarianceROIPercentDiffBinCount")));

		// the same image again, now with other tag values: the upsert updates the rows
		ImagePlus again = mammogram(dir, "90");
		Uniformity u2 = new Uniformity(again);
		db.insertIntoCentres(u2.getCentreDBValues());
		db.insertIntoImage(u2.getImageDBValues());
		// A single Image row whose mAs is now 90 shows that the second insert updated the row with
		// the same SOP Instance UID.
		assertEquals("1 90", one("SELECT CONCAT_WS(' ', COUNT(*), MAX(mAs)) FROM Image"));
		assertEquals("1", one("SELECT COUNT(*) FROM centre"));
	}

	@Test
	void anotherSqlErrorRollsBackTheTransaction() throws Exception {
		db.startTransaction();
		db.insertIntoCentres(new TreeMap<>(Collections.singletonMap(QCDB.CENTRE, new DBValue(QCDB.CENTRE, "leeds", Types.VARCHAR))));
		TreeMap<String, DBValue> cnr = new TreeMap<>();
		cnr.put("image_ImageSOPIUID", new DBValue("image_ImageSOPIUID", "1.2.3", Types.VARCHAR));
		cnr.put("noSuchColumn", new DBValue("noSuchColumn", 1.0, Types.DOUBLE));

		// The insert names a column the table lacks, and the driver's error code for that failure
		// is pinned.
		SQLException e = assertThrows(SQLException.class, () -> db.insertIntoCNR(cnr));
		assertEquals(1054, e.getErrorCode());
		// The centre row inserted earlier in the same transaction is gone. So the failed insert
		// rolled back the whole transaction, not just itself.
		assertEquals("0", one("SELECT COUNT(*) FROM centre"));
	}

	@Test
	void systemPathIsRequiredAndEndsInOneSeparator() throws Exception {
		// With no System row, the lookup throws.
		assertThrows(Exception.class, () -> db.getSystemPath());
		db.insertIntoTable("System", Collections.singletonList(new DBValue("SystemPath", "/data/qc//", Types.VARCHAR)));
		// The stored "/data/qc//" comes back with its trailing slashes collapsed to a single
		// platform separator.
		assertEquals("/data/qc" + File.separator, db.getSystemPath());
	}

	@Test
	void wrongCredentialsGiveADBException() {
		QCDB wrong = new QCDB(conf.getProperty("DBConnString"), conf.getProperty("DBUser"), "wrong");
		// testConnection reports the bad password as false, while a query method raises
		// DBException for the same credentials.
		assertFalse(wrong.testConnection());
		assertThrows(DBException.class, () -> wrong.containsImage("1.2.3"));
	}
}
