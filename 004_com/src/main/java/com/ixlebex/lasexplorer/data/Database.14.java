package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.find.DaoEntryCurve;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Parameter;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.derby.impl.jdbc.EmbedConnection;

/**
 * Shared access to the embedded Derby database behind the find views. The connection and prepared
 * statements are static and shared, so every use of them holds the Database class lock.
 */
public class Database {
    public static EmbedConnection conn = null;
    private static PreparedStatement getProperty = null;
    private static PreparedStatement fileHeadersOriginalList = null;
    private static PreparedStatement fileHeadersCleanedList = null;
    private static PreparedStatement fileCurvesList = null;
    private static PreparedStatement fileCurveInsert = null;
    private static PreparedStatement fileCurveUpdate = null;
    private static PreparedStatement fileCurvesDelete = null;
    private static List<HeaderColumnInfo> findSchemaColumns = new ArrayList<>();
    private static int colHashHeaders = -1;
    private static int colHashData = -1;

    private static DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMdd-HHmm");

    /**
     * Returns one string per schema column for each row found, in findSchemaColumns order, with
     * all rows joined into one flat list. On any failure the list comes back empty rather than
     * partly filled.
     */
    public static synchronized List<String> listFileHeadersOriginal(long fileId, long hashHeaders, long hashData) {
        ResultSet rs = null;
        List<String> headers = new ArrayList<>();

        try {
            fileHeadersOriginalList.setLong(1, fileId);
            rs = fileHeadersOriginalList.executeQuery();
            while (rs.next()) {
                // Result-set columns are 1-based and line up with findSchemaColumns, so i names
                // both the schema entry and the result column.
                for (int i = 1; i <= findSchemaColumns.size(); i++) {
                    // The two hash columns are never read from the row; the caller's hashHeaders
                    // and hashData are put in their places.
                    if (i == colHashHeaders) {
                        headers.add(String.valueOf(hashHeaders));
                    } else if (i == colHashData) {
                        headers.add(String.valueOf(hashData));
                    } else {
                        String value = rs.getString(i);
                        headers.add(value);
                    }
                }
            }
        } catch (Throwable t) {
            LASExplorer.logException(t);
            headers = new ArrayList<>();
        } finally {
            try {
                rs.close();
            } catch (Throwable t2) {
            }
        }

        return headers;
    }

    /**
     * Same as listFileHeadersOriginal but runs the cleaned-headers query, with the same column
     * order and empty-on-failure rule.
     */
    public static synchronized List<String> listFileHeadersCleaned(long fileId, long hashHeaders, long hashData) {
        ResultSet rs = null;
        List<String> headers = new ArrayList<>();

        try {
            fileHeadersCleanedList.setLong(1, fileId);
            rs = fileHeadersCleanedList.executeQuery();
            while (rs.next()) {
                for (int i = 1; i <= findSchemaColumns.size(); i++) {
                    if (i == colHashHeaders) {
                        headers.add(String.valueOf(hashHeaders));
                    } else if (i == colHashData) {
                        headers.add(String.valueOf(hashData));
                    } else {
                        String value = rs.getString(i);
                        headers.add(value);
                    }
                }
            }
        } catch (Throwable t) {
            LASExplorer.logException(t);
            headers = new ArrayList<>();
        } finally {
            try {
                rs.close();
            } catch (Throwable t2) {
            }
        }
        return headers;
    }

    public static synchronized List<DaoEntryCurve> fileCurvesList(long fileId) {
        ResultSet rs = null;
        List<DaoEntryCurve> curves = new ArrayList<>();

        try {
            fileCurvesList.setLong(1, fileId);
            rs = fileCurvesList.executeQuery();
            while (rs.next()) {
                long dbId = rs.getLong(1);
                String groupName = rs.getString(2);
                String baseMnemonic = rs.getString(3);
                String mnemonicOld = rs.getString(4);
                String unitsOld = rs.getString(5);
                String apiCodeOld = rs.getString(6);
                String mnemonicNew = rs.getString(7);
                String unitsNew = rs.getString(8);
                String apiCodeNew = rs.getString(9);
                // The altered flag is stored as an int; only 1 counts as true.
                boolean isAltered = rs.getInt(10) == 1;
                DaoEntryCurve curve = new DaoEntryCurve(dbId, groupName, baseMnemonic, mnemonicOld, unitsOld,
                        apiCodeOld, mnemonicNew, unitsNew, apiCodeNew, isAltered);
                curves.add(curve);
            }
        } catch (Throwable t) {
            LASExplorer.logException(t);
            curves = new ArrayList<>();
        } finally {
            try {
                rs.close();
            } catch (Throwable t2) {
            }
        }
        return curves;
    }

    public static String getFindFilterRecentLabel() {
        String label = getProperty("find.filter.recent");
        return label;
    }

    public static synchronized void addFileHeader(String colName) {
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            try {
                // Spaces and hyphens become underscores to make a column name, e.g. "WELL-NAME 2"
                // becomes "WELL_NAME_2".
                colName = colName.replace(" ", "_").replace("-", "_");
                // Probe for the _OLD column. Any failure of this select, not only a missing
                // column, leads to addHeaderColumn.
                String sql = "select " + colName + "_OLD" + " from FIND_LASFILE";
                stmt.execute(sql);
            } catch (Exception e) {
                addHeaderColumn(stmt, colName);
            }
        } catch (Throwable t) {
            LASExplorer.logException(t);
        } finally {
            try {
                stmt.close();
            } catch (Throwable t2) {
            }
        }
        return;
    }

    public static synchronized void removeFileHeader(String colName) {
        Statement stmt = null;
        try {
            stmt = conn.createStatement();

            // If column does exist then remove it
            try {
                colName = colName.replace(" ", "_").replace("-", "_");
                // Here the probe uses the bare name with no _OLD suffix; if the select fails,
                // nothing is removed.
                String sql = "select " + colName + " from FIND_LASFILE";
                stmt.execute(sql);
                removeHeaderColumn(stmt, colName);
            } catch (Exception e) {
                // Nothing to remove
            }
        } catch (Throwable t) {
            LASExplorer.logException(t);
        } finally {
            try {
                stmt.close();
            } catch (Throwable t2) {
            }
        }
        return;
    }

    /**
     * Builds the header values for one file in schema order without writing anything. It must map
     * values exactly as saveFileHeaders does, minus the DATE ADDED row.
     */
    public static List<String> getFileHeadersFromFileOnly(LASFile lasFile) {
        // How many curves on this file?
        CurvesSection curvesSection = lasFile.getCurvesSection();
        int numCurves = (null == curvesSection) ? 0 : curvesSection.getNumCurves();

        // Put all the WellInfo and CurvesSection headers into a map
        WellInfoSection wellInfoSection = lasFile.getWellInfoSection();
        List<WellInfo> wellInfoList = wellInfoSection.getRows();
        String depthUnits;
        try {
            depthUnits = normalize(wellInfoSection.getUnitsText());
        } catch (ExceptionDoesNotExist ede) {
            depthUnits = null;
        }
        // Extra pseudo-rows let depth units and the curve count reach header columns through the
        // same alias lookup as real well-info rows.
        WellInfo depthUnitsExtra = new WellInfo("DEPTH UNITS", "", depthUnits, "");
        wellInfoList.add(depthUnitsExtra);

        // Add the number of curves
        WellInfo curvesExtra = new WellInfo("CURVES", "", String.valueOf(numCurves), "");
        wellInfoList.add(curvesExtra);

        // To hold key/value pairs, they must be consistent with [saveFileHeaders]
        Map<String, String> findValues = new HashMap<>();

        // All the rows in the parameters sections
        for (int s = 0; s < lasFile.getParametersSections().size(); s++) {
            ParametersSection parametersSection = lasFile.getParametersSections().get(s);
            for (Parameter parameter : parametersSection.getRows()) {
                String mnemonic = normalize(parameter.getMnemonic());
                Header header = getHeaderSettingByMnemonicAlias(mnemonic);
                String headerName = normalize(header == null ? null : header.getHeaderName());
                String value = normalize(parameter.getValue());
                if (!Utilities.isEmpty(value)) {
                    findValues.put(headerName, value);
                }
            }
        }

        // Well-info rows go in after parameters, so they win when both map to the same header
        // name. Empty values are skipped, so they never overwrite an earlier value.
        for (WellInfo well : wellInfoList) {
            String mnemonic = normalize(well.getMnemonic());
            Header header = getHeaderSettingByMnemonicAlias(mnemonic);
            String headerName = normalize(header == null ? "" : header.getHeaderName());
            String value = normalize(well.getValue());
            if (!Utilities.isEmpty(value)) {
                findValues.put(headerName, value);
            }
        }

        List<String> fields = new ArrayList<>();
        for (HeaderColumnInfo headerColName : findSchemaColumns) {
            // Put together all for current field
            String value = findValues.get(headerColName.colName);
            // Schema columns with no mapped value get "" so the list always has one entry per
            // column.
            fields.add(value == null ? "" : value);
        }

        return (fields);
    }

    public static void saveFileHeaders(DaoEntryFile daoEntryFile, LASFile lasFile) {
        // How many curves on this file?
        CurvesSection curvesSection = lasFile.getCurvesSection();
        int numCurves = (null == curvesSection) ? 0 : curvesSection.getNumCurves();
        List<Curve> curves;
        if (null == curvesSection) {
            curves = new ArrayList<>();
        } else {
            curves = curvesSection.getRows();
        }

        // Put all the WellInfo and CurvesSection headers into a map
        WellInfoSection wellInfoSection = lasFile.getWellInfoSection();
        List<WellInfo> wellInfoList = wellInfoSection.getRows();
        String depthUnits;
        try {
            depthUnits = normalize(wellInfoSection.getUnitsText());
        } catch (ExceptionDoesNotExist ede) {
            depthUnits = null;
        }
        WellInfo depthUnitsExtra = new WellInfo("DEPTH UNITS", "", depthUnits, "");
        wellInfoList.add(depthUnitsExtra);

        // Add the number of curves
        WellInfo curvesExtra = new WellInfo("CURVES", "", String.valueOf(numCurves), "");
        wellInfoList.add(curvesExtra);

        // Add the date file was added
        WellInfo dateFileAddedExtra = new WellInfo("DATE ADDED", "",
                dateTimeFormatter.format(new Date(daoEntryFile.getDateFileAdded())), "");
        wellInfoList.add(dateFileAddedExtra);

        Map<String, String> findValues = new HashMap<>();

        // All the rows in the parameters sections
        List<ParametersSection> parametersSection = lasFile.getParametersSections();
        if (null != parametersSection) {
            for (ParametersSection section : parametersSection) {
                for (Parameter parameter : section.getRows()) {
                    String mnemonic = normalize(parameter.getMnemonic());
                    Header header = getHeaderSettingByMnemonicAlias(mnemonic);
                    String headerName = normalize(header == null ? null : header.getHeaderName());
                    String value = normalize(parameter.getValue());
                    if (!Utilities.isEmpty(value)) {
                        findValues.put(headerName, value);
                    }
                }
            }
        }

        for (WellInfo well : wellInfoList) {
            String mnemonic = normalize(well.getMnemonic());
            Header header = getHeaderSettingByMnemonicAlias(mnemonic);
            String headerName = normalize(header == null ? "" : header.getHeaderName());
            String value = normalize(well.getValue());
            if (!Utilities.isEmpty(value)) {
                findValues.put(headerName, value);
            }
        }

        saveFileHeaders(daoEntryFile, findValues, curves);
    }

    /**
     * Writes curve rows and header columns for one file, each step committed on its own. A failed
     * step is logged and later steps still run.
     */
    public static void saveFileHeaders(DaoEntryFile daoEntryFile, Map<String, String> headers, List<Curve> curves) {
        long fileId = daoEntryFile.getEntryId();
        boolean isCleaned = daoEntryFile.isCleaned();

        int numColumns = findSchemaColumns.size();
        // With no schema columns, neither curves nor headers are touched and clearHeaderInfo is
        // not called.
        if (numColumns == 0) {
            return;
        }

        // Delete existing curves if not cleaned (update them otherwise)
        if (!isCleaned) {
            // An uncleaned file gets all its curve rows deleted and committed, then inserted again
            // below. The lock is dropped between steps, so other calls can run between the delete
            // and the inserts.
            synchronized (Database.class) {
                try {
                    fileCurvesDelete.setLong(1, fileId);
                    fileCurvesDelete.executeUpdate();
                    conn.commit();
                } catch (Throwable t) {
                    LASExplorer.logException(t);
                }
            }
        }

        for (Curve curve : curves) {
            String mnemonic = normalize(curve.getMnemonic());
            String units = normalize(curve.getUnits());
            String apiCode = normalize(curve.getApiCode());

            // The lock is taken per curve, so the file parsing above runs unlocked. Each curve's
            // failure is logged and the loop goes on.
            synchronized (Database.class) {
                if (isCleaned) {
                    String mnemonicOriginal = normalize(curve.getMnemonicOriginal());

                    // Only curves changed by cleaning are updated
                    boolean isAltered = curve.isAltered();
                    // Rows are matched by file id plus the truncated original mnemonic. Parameters
                    // 1 and 2 both take the new mnemonic.
                    if (isAltered) {
                        try {
                            // Mnemonic fields are cut to 32 characters; units and API code to 16.
                            fileCurveUpdate.setString(1, truncate(mnemonic, 32));
                            fileCurveUpdate.setString(2, truncate(mnemonic, 32));
                            fileCurveUpdate.setString(3, truncate(units, 16));
                            fileCurveUpdate.setString(4, truncate(apiCode, 16));
                            fileCurveUpdate.setLong(5, fileId);
                            fileCurveUpdate.setString(6, truncate(mnemonicOriginal, 32));
                            fileCurveUpdate.executeUpdate();
                        } catch (Throwable t) {
                            String msg = "Attempting to update Curve ["
                                    + mnemonicOriginal + "] within file " + fileId;
                            LASExplorer.logError(msg);
                            LASExplorer.logException(t);
                        }
                    }
                } else {
                    try {
                        long uid = Utilities.getUID();
                        // The mnemonic also serves as the muid value.
                        String muid = mnemonic;
                        CurveGroup group = getCurveMnemonicGroupByMnemonicAlias(mnemonic);
                        String groupName = normalize(group == null ? null : group.getName());

                        fileCurveInsert.setLong(1, fileId);
                        fileCurveInsert.setLong(2, uid);
                        fileCurveInsert.setString(3, truncate(groupName, 32));
                        fileCurveInsert.setString(4, truncate(muid, 32));
                        fileCurveInsert.setString(5, truncate(mnemonic, 32));
                        fileCurveInsert.setString(6, truncate(units, 16));
                        fileCurveInsert.setString(7, truncate(apiCode, 16));
                        fileCurveInsert.executeUpdate();
                    } catch (Throwable t) {
                        String msg = "Attempting to insert Curve ["
                                + mnemonic + "] within file " + fileId;
                        LASExplorer.logError(msg);
                        LASExplorer.logException(t);
                    }
                }
            }
        }

        synchronized (Database.class) {
            try {
                // One commit covers all curve inserts or updates for the file.
                conn.commit();
            } catch (Throwable t) {
                LASExplorer.logException(t);
            }
        }

        List<String> fields = new ArrayList<>();
        for (HeaderColumnInfo headerColName : findSchemaColumns) {
            // Put together all for current field
            String value = headers.get(headerColName.colName);
            fields.add(value == null ? "" : value);
        }

        // Update all the headers for this file
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE FIND_LASFILE SET ");
        String comma = "";
        List<String> params = new ArrayList<>();

        for (int ndx = 0; ndx < fields.size(); ndx++) {
            String col = findSchemaColumns.get(ndx).colName.replace(" ", "_").replace("-", "_");
            // Values are upper-cased and commas turned into spaces before storing.
            String strValue = fields.get(ndx).toUpperCase().replace(",", " ");
            // The numeric column gets a value only if it is numeric, has no exponent and is at
            // most 16 characters. Upper-casing means a lower-case 'e' is caught too. "1.5E3"
            // stores null there; "12345.6789" is kept.
            String numValue = (Utilities.isNumeric(strValue) && (strValue.indexOf('E') < 0)
                    && strValue.length() <= 16) ? strValue : null;
            sql.append(comma);
            comma = ",";

            // Cleaned files write the _NEW column pair, others the _OLD pair. Each schema column
            // fills a text column and its _NUM_ twin, e.g. "SET WELL_OLD=?,WELL_NUM_OLD=?,...".
            if (isCleaned) {
                sql.append(col).append("_NEW=?,");
                sql.append(col).append("_NUM_NEW=?");
            } else {
                sql.append(col).append("_OLD=?,");
                sql.append(col).append("_NUM_OLD=?");
            }
            params.add(strValue);
            params.add(numValue);
        }
        // Parameters are bound two per column, then the id. With 3 columns there are 6 values and
        // the id goes to index 7.
        sql.append(" WHERE id=?");

        synchronized (Database.class) {
            PreparedStatement stmt = null;
            try {
                stmt = conn.prepareStatement(sql.toString());
                for (int p = 0; p < params.size(); p++) {
                    // Numeric values are bound as strings too. A null numValue binds SQL NULL.
                    stmt.setString(p + 1, params.get(p));
                }
                stmt.setLong(params.size() + 1, fileId);
                stmt.executeUpdate();
                conn.commit();
            } catch (Throwable t) {
                LASExplorer.logException(t);
            } finally {
                try {
                    stmt.close();
                } catch (Throwable t2) {
                }
            }
        }

        // Runs whether or not the header update succeeded.
        daoEntryFile.clearHeaderInfo();

        return;
    }

    public static synchronized void resetFileScanStatus() {
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            // Only statuses below 80 are raised by 80, e.g. 3 becomes 83. Rows already at 80 or
            // more are left alone, so running this twice adds nothing more.
            String sql = "UPDATE FIND_LASFILE SET lifecycleStatus = (lifecycleStatus + 80) WHERE lifecycleStatus < 80";
            stmt.execute(sql);
        } catch (Throwable t) {
            LASExplorer.logException(t);
        } finally {
            try {
                stmt.close();
            } catch (Throwable t2) {
            }
        }
    }

    /**
     * Returns the update count, or 0 if the statement fails; the failing SQL is logged.
     */
    public static synchronized long runSqlQuery(String sql) {
        long count = 0;
        Statement query = null;

        try {
            query = conn.createStatement();
            count = executeUpdateSQL(query, sql);
        } catch (Throwable t) {
            LASExplorer.logError(sql);
            LASExplorer.logException(t);
        } finally {
            try {
                query.close();
            } catch (Exception e) {
            }
        }

        return (count);
    }

    public static synchronized long clearFindFilter() {
        long rowCnt = 0;
        // Holds the statement last run, so the log shows the one that failed.
        String sql = "";
        Statement query = null;

        try {
            query = conn.createStatement();

            sql = "UPDATE FIND_LASFILE set visible=0";
            // Only the file count is returned; the directory count is dropped.
            rowCnt = executeUpdateSQL(query, sql);

            sql = "UPDATE FIND_DIRECTORY set visible=0";
            executeUpdateSQL(query, sql);

        } catch (Throwable t) {
            LASExplorer.logError(sql);
            LASExplorer.logException(t);
        } finally {
            try {
                query.close();
            } catch (Exception e) {
            }
        }

        return (rowCnt);
    }

}
