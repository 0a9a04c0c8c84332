package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.derby.impl.jdbc.EmbedConnection;

/**
 * Application settings are stored as name/value strings in the PROPERTIES table. Typed getters
 * parse these strings and supply per-key defaults, and setters write booleans as "true" or
 * "false".
 */
public class Database {
	
	/**
	 * This connection is shared by every query here. getProperty may replace it through close()
	 * and open().
	 */
	public static EmbedConnection conn;
	
	private static PreparedStatement getProperty;
	private static PreparedStatement insertProperty;
	private static PreparedStatement updateProperty;
	private static PreparedStatement deleteProperty;
	
	// property values already read from or written to the PROPERTIES table
	private static Map<String,String> propertyCache = new ConcurrentHashMap<String,String>();
	
	public static boolean isOverwriteServiceCompany() {
		
		String value = getProperty("overwriteServiceCompany");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}
	
	public static void setOverwriteServiceCompany(boolean flag) throws SQLException {
		
		setProperty("overwriteServiceCompany", (flag ? "true" : "false"));
	}

	public static String getOverwriteServiceCompanyValue() {
		
		String value = getProperty("overwriteServiceCompanyValue");
		// The value is trimmed and every double quote becomes an underscore, so ' a"b ' is
		// returned as 'a_b'. An empty or absent value gives "".
		return Utilities.isEmpty(value) ? "" : value.trim().replaceAll("\"","_");
	}
	
	public static void setOverwriteServiceCompanyValue(String value) throws SQLException {
		
		setProperty("overwriteServiceCompanyValue", value);
	}

	public static boolean isUpdateFromValidationTableUseWellAsKey() {
		
		String value = getProperty("updateFromValidationTableWellKey");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}
	
	public static void setUpdateFromValidationTableUseWellAsKey(boolean flag) throws SQLException {
		
		setProperty("updateFromValidationTableWellKey", (flag ? "true" : "false"));
	}
	
	public static String getCurveMnemonicsReportSeparator() {
		
		String value = getProperty("curveMnemonicsReportSeparator");
		// A comma is used when nothing is stored; a stored " ; " comes back as ";".
		return Utilities.isEmpty(value) ? "," : value.trim();
	}

	public static void setCurveMnemonicsReportSeparator(String value) throws SQLException {
		
		setProperty("curveMnemonicsReportSeparator", value);
	}

	public static boolean isDepthUnitsOriginal() {
		
		String value = getProperty("depthUnitsOriginal");
		// An absent row means true, but any stored text other than "true" in any case, including
		// an empty string, means false.
		boolean flag = (value == null ? true : "true".equalsIgnoreCase(value));
		return flag;
	}
	
	public static void setDepthUnitsOriginal(boolean flag) throws SQLException {
		
		setProperty("depthUnitsOriginal", (flag ? "true" : "false"));
	}

	public static boolean isDepthUnitsImperial() {
		
		String value = getProperty("depthUnitsImperial");
		boolean flag = (value == null ? true : "true".equalsIgnoreCase(value));
		return flag;
	}
	
	public static void setDepthUnitsImperial(boolean flag) throws SQLException {
		
		setProperty("depthUnitsImperial", (flag ? "true" : "false"));
	}

	public static String getDepthUnitsImperial() {
		
		String value = getProperty("imperialUnits");
		// A stored value is returned trimmed, and ".5" is used when it is empty or absent.
		return Utilities.isEmpty(value) ? ".5" : value.trim();
	}
	
	public static void setDepthUnitsImperial(String value) throws SQLException {
		
		setProperty("imperialUnits", value);
	}

	public static boolean isDepthUnitsMetric() {
		
		String value = getProperty("depthUnitsMetric");
		boolean flag = (value == null ? true : "true".equalsIgnoreCase(value));
		return flag;
	}
	
	public static void setDepthUnitsMetric(boolean flag) throws SQLException {
		
		setProperty("depthUnitsMetric", (flag ? "true" : "false"));
	}

	public static String getDepthUnitsMetric() {
		
		String value = getProperty("metricUnits");
		// A stored value is returned trimmed, and ".1" is used when it is empty or absent.
		return Utilities.isEmpty(value) ? ".1" : value.trim();
	}

	public static void setDepthUnitsMetric(String value) throws SQLException {
		
		setProperty("metricUnits", value);
	}

	public static boolean isFlagUnevenFiles() {
		
		String value = getProperty("flagUnevenFiles");
		if(value == null) {
			value = "false";
		}
		boolean flag = (value == null ? true : "true".equalsIgnoreCase(value));
		return flag;
	}
	
	public static void setFlagUnevenFiles(boolean flag) throws SQLException {
		
		setProperty("flagUnevenFiles", (flag ? "true" : "false"));
	}
	
	public static boolean isInterpolateUnevenFiles() {
		
		String value = getProperty("interpolateUnevenFiles");
		boolean flag = (value == null ? true : "true".equalsIgnoreCase(value));
		return flag;
	}
	
	public static void setInterpolateUnevenFiles(boolean flag) throws SQLException {
		
		setProperty("interpolateUnevenFiles", (flag ? "true" : "false"));
	}
	
	public static boolean isInterpolateZeroStep() {
		
		String value = getProperty("interpolateZeroStep");
		boolean flag = (value == null ? true : "true".equalsIgnoreCase(value));
		return flag;
	}
	
	public static void setInterpolateZeroStep(boolean flag) throws SQLException {
		
		setProperty("interpolateZeroStep", (flag ? "true" : "false"));
	}
	
	public static boolean isDepthScaleInterpolate() {
		
		String value = getProperty("depthScale.interpolate");
		boolean enabled = "true".equalsIgnoreCase(value);
		return enabled;
	}
	
	public static void setDepthScaleInterpolate(boolean enabled) throws SQLException {
		
		setProperty("depthScale.interpolate", (enabled ? "true" : "false"));
	}
	
	public static boolean isDepthScale() {
		
		String value = getProperty("depthScale.enabled");
		boolean enabled = "true".equalsIgnoreCase(value);
		return enabled;
	}
	
	public static void setDepthScale(boolean enabled) throws SQLException {
		
		setProperty("depthScale.enabled", (enabled ? "true" : "false"));
	}

	public static String getDepthScaleFactor() {
		
		String value = getProperty("depthScale.factor");
		return Utilities.isEmpty(value) ? "" : value.trim();
	}

	public static void setDepthScaleFactor(String value) throws SQLException {
		
		setProperty("depthScale.factor", value);
	}
	
	public static String get_merge_match_by() {
		
		String value = getProperty("merge_match_by");
		// The default "2" applies whenever the stored value is empty or absent.
		return Utilities.isEmpty(value) ? "2" : value.trim();
	}

	public static void set_merge_match_by(String value) throws SQLException {
		
		setProperty("merge_match_by", value);
	}
	
	public static String get_merge_splice_option() {
		
		String value = getProperty("merge_splice_option");
		return Utilities.isEmpty(value) ? "0" : value.trim();
	}

	public static void set_merge_splice_option(String value) throws SQLException {
		
		setProperty("merge_splice_option", value);
	}
	
	public static String get_merge_do_not_splice_option() {
		
		String value = getProperty("merge_do_not_splice_option");
		return Utilities.isEmpty(value) ? "0" : value.trim();
	}

	public static void set_merge_do_not_splice_option(String value) throws SQLException {
		
		setProperty("merge_do_not_splice_option", value);
	}

	public static boolean is_merge_enable() {
		
		String value = getProperty("merge_enable");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_enable(boolean enabled) throws SQLException {
		
		setProperty("merge_enable", (enabled ? "true" : "false"));
	}
	
	public static boolean is_clean_calculate_enable() {
		
		String value = getProperty("clean_calculate_enable");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_clean_calculate_enable(boolean enabled) throws SQLException {
		
		setProperty("clean_calculate_enable", (enabled ? "true" : "false"));
	}
	
	public static boolean is_do_not_merge_different_vendors() {
		
		String value = getProperty("do_not_merge_different_vendors");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_do_not_merge_different_vendors(boolean enabled) throws SQLException {
		
		setProperty("do_not_merge_different_vendors", (enabled ? "true" : "false"));
	}

	public static boolean is_merge_backfill() {
		
		String value = getProperty("merge_backfill");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_backfill(boolean enabled) throws SQLException {
		
		setProperty("merge_backfill", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_do_not_splice_match_by_exact() {
		
		String value = getProperty("merge_dont_splice_match_by_exact");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_do_not_splice_match_by_exact(boolean enabled) throws SQLException {
		
		setProperty("merge_dont_splice_match_by_exact", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_do_not_splice_match_by_group() {
		
		String value = getProperty("merge_dont_splice_match_by_group");
		// An empty or absent value counts as true here, unlike most flags in this class, which
		// default to false.
		if(Utilities.isEmpty(value)) {
			value = "true";
		}
		
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_do_not_splice_match_by_group(boolean enabled) throws SQLException {
		
		setProperty("merge_dont_splice_match_by_group", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_flag_backfills() {
		
		String value = getProperty("merge_flag_backfills");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_flag_backfills(boolean enabled) throws SQLException {
		
		setProperty("merge_flag_backfills", (enabled ? "true" : "false"));
	}

	public static boolean is_merge_header_well() {
		
		String value = getProperty("merge_header_well");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_header_well(boolean enabled) throws SQLException {
		
		setProperty("merge_header_well", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_header_params() {
		
		String value = getProperty("merge_header_params");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_header_params(boolean enabled) throws SQLException {
		
		setProperty("merge_header_params", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_header_tops() {
		
		String value = getProperty("merge_header_tops");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_header_tops(boolean enabled) throws SQLException {
		
		setProperty("merge_header_tops", (enabled ? "true" : "false"));
	}

	public static boolean is_merge_header_other() {
		
		String value = getProperty("merge_header_other");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void set_merge_header_other(boolean enabled) throws SQLException {
		
		setProperty("merge_header_other", (enabled ? "true" : "false"));
	}
	public static int getNumFilesCleaned() {
		
		try {
			String value = getProperty("numFilesCleaned");
			// Integer.valueOf(null) throws, so an absent or non-numeric value gives 0.
			return Integer.valueOf(value);
		} catch (Throwable t) {
			return 0;
		}
	}

	public static void setNumFilesCleaned(int numFilesCleaned) {
		
		try {
			setProperty("numFilesCleaned", String.valueOf(numFilesCleaned));
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static long getFindNumFiles() {
		
		try {
			String value = getProperty("numFindFiles");
			// An absent or non-numeric value gives -1, which keeps "never set" apart from a stored
			// 0.
			return Long.valueOf(value);
		} catch (Throwable t) {
			return -1L;
		}
	}

	public static void setFindNumFiles(long numFiles) {
		
		try {
			setProperty("numFindFiles", String.valueOf(numFiles));
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}
	
	public static long getNumLogsViewed() {
		
		try {
			String value = getProperty("numLogsViewed");
			return Long.valueOf(value);
		} catch (Throwable t) {
			return -1L;
		}
	}

	public static void setNumLogsViewed(long numLogsViewed) {
		
		try {
			setProperty("numLogsViewed", String.valueOf(numLogsViewed));
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static void setLastS3Bucket(String folderID) {
		
		try {
			setProperty("lastS3Bucket", folderID);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static String getLastS3Bucket() {
		
		try {
			// getProperty returns null rather than throwing when no row exists, so an unset bucket
			// comes back as null, not "".
			String value = getProperty("lastS3Bucket");
			return value;
		} catch (Throwable t) {
			return "";
		}
	}
	
	public static boolean isMergePrimaryOverwrites() {
		
		// The stored key differs from the method name. Renaming the key would stop existing saved
		// values from being read.
		String value = getProperty("merge.primary.left");
		boolean flag = (value == null ? true : "true".equalsIgnoreCase(value));
		return flag;
	}
	
	public static void setMergePrimaryOverwrites(boolean flag) throws SQLException {
		
		setProperty("merge.primary.left", (flag ? "true" : "false"));
	}
	
	public static int getMergeMatchCriteria() {
		
		try {
			String value = getProperty("merge.match.curves");
			return Integer.valueOf(value);
		} catch (Throwable t) {
			return 0;
		}
	}

	public static void setMergeMatchCriteria(int matchCriteria) {
		
		try {
			setProperty("merge.match.curves", String.valueOf(matchCriteria));
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static int getMergePoint() {
		
		try {
			String value = getProperty("merge.point");
			return Integer.valueOf(value);
		} catch (Throwable t) {
			return 0;
		}
	}

	public static void setMergePoint(int mergePoint) {
		
		try {
			setProperty("merge.point", String.valueOf(mergePoint));
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	/**
	 * These "merge.headers.*" keys are separate settings from the "merge_header_*" keys above and
	 * are stored independently.
	 */
	public static boolean isMergeHeadersWell() {
		
		String value = getProperty("merge.headers.well");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}
	
	public static void setMergeHeadersWell(boolean flag) throws SQLException {
		
		setProperty("merge.headers.well", (flag ? "true" : "false"));
	}
	
	public static boolean isMergeHeadersParameters() {
		
		String value = getProperty("merge.headers.parameters");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}
	
	public static void setMergeHeadersParameters(boolean flag) throws SQLException {
		
		setProperty("merge.headers.parameters", (flag ? "true" : "false"));
	}
	
	public static boolean isMergeHeadersTops() {
		
		String value = getProperty("merge.headers.top");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}
	
	public static void setMergeHeadersTops(boolean flag) throws SQLException {
		
		setProperty("merge.headers.top", (flag ? "true" : "false"));
	}
	
	public static boolean isMergeHeadersOther() {
		
		String value = getProperty("merge.headers.other");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}
	
	public static void setMergeHeadersOther(boolean flag) throws SQLException {
		
		setProperty("merge.headers.other", (flag ? "true" : "false"));
	}
	
	public static String getSumCurvesMnemonic() {
		
		 // This returns null when no value has been stored.
		 String value = getProperty("sumCurves.mnemonic"); 
		return value;
	}
	
	public static void setSumCurvesMnemonic(String value) {
		
		try {
			setProperty("sumCurves.mnemonic", value);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}
	
	public static String getSumCurvesUnits() {
		
		 String value = getProperty("sumCurves.units"); 
		return value;
	}
	
	public static void setSumCurvesUnits(String value) {
		
		try {
			setProperty("sumCurves.units", value);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}
	
	public static String getSumCurvesDescription() {
		
		 String value = getProperty("sumCurves.description"); 
		return value;
	}
	
	public static void setSumCurvesDescription(String value) {
		
		try {
			setProperty("sumCurves.description", value);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}
	
	public static boolean isSumCurvesDeleteSourceEnabled() {
		
		String value = getProperty("sumCurves.deleteSource");
		// An absent row or any text other than "true" means false.
		boolean enabled = (value == null ? false : "true".equalsIgnoreCase(value));
		return enabled;
	}
	
	public static void setSumCurvesDeleteSourceEnabled(boolean enabled) {
		
		try {
			setProperty("sumCurves.deleteSource", (enabled ? "true" : "false"));
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}
	
	public static boolean isIncludeAttentionFiles() {
		
		String value = getProperty("includeAttentionFiles");
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}
	
	public static void setIncludeAttentionFiles(boolean flag) {

		try {
			setProperty("includeAttentionFiles", (flag ? "true" : "false"));
		} catch (SQLException e) { }
	}

	
	public static int getFileViewOption() {
		
		try {
			String value = getProperty("fileViewer.viewOption");
			// Integer.parseInt(null) throws NumberFormatException, so an absent value also yields
			// the default 2.
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 2;
		}
	}
	
	public static void setFileViewOption(int value) {

		try {
			setProperty("fileViewer.viewOption", String.valueOf(value));
		} catch (SQLException e) { }
	}
	
	public static int getFindFilesOption() {
		
		try {
			// As with the view option, an absent or non-numeric value yields 0.
			String value = getProperty("find.files.option");
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public static void setFindFilesOption(int value) {

		try {
			setProperty("find.files.option", String.valueOf(value));
		} catch (SQLException e) { }
	}
	
	/**
	 * This walks the whole chain through getNextException, printing the state, code, message and
	 * stack trace of each exception.
	 */
	public static void printSQLException(SQLException e) {
		
		while (e != null) {
			System.err.println("\n----- SQLException -----");
			System.err.println("  SQL State:  " + e.getSQLState());
			System.err.println("  Error Code: " + e.getErrorCode());
			System.err.println("  Message:    " + e.getMessage());
			e.printStackTrace(System.err);

			e = e.getNextException();
		}
	}

	// stream that discards everything written to it
	public static OutputStream disableDerbyLogFile() {
		
	    // Only write(int) is overridden. The inherited array writes route through it, so every
	    // byte is dropped.
	    return new OutputStream() {  
	        
	    	@Override
	        public void write(int b) {}  
	    };  
	}
	
	/**
	 * This reads the table directly and bypasses the cache. If reading fails partway, the rows
	 * already read are still returned, so the result can be partial or empty.
	 */
	public static synchronized Properties queryProperties() {
		
		Properties properties = new Properties();
		Statement selectProperties = null;
		ResultSet rs = null;
		String sql = null;
		String name, value;
		
		try {
			sql = "SELECT name, value FROM PROPERTIES ORDER BY name";
			selectProperties = conn.createStatement();
			rs = selectProperties.executeQuery(sql);
			while (rs.next()) {
				
				name  = rs.getString(1);
				value = rs.getString(2);
				properties.put(name, value);
			}
		} catch (Throwable e) {
			LASExplorer.logException(e);
		} finally {
			try {
				rs.close();
			} catch (Throwable t) {}
			try {
				selectProperties.close();
			} catch (Throwable t) {}
		}
		
		return properties;
	}
	
	/**
	 * Cache hits are served without taking the lock. Only non-null values are cached, so a name
	 * with no row goes to the database on every call. The lookup itself runs under the
	 * Database.class monitor, the same one held by the static synchronized setProperty and
	 * queryProperties, because the shared prepared statement's bound parameter would otherwise be
	 * overwritten between threads.
	 */
	public static String getProperty(String name) {
		
		String value = propertyCache.get(name);
		if (value != null) return value;
		
		synchronized (Database.class) {
			
			ResultSet rs = null;
			try {
				getProperty.setString(1, name);
				rs = getProperty.executeQuery();
				value = rs.next() ? rs.getString(1) : null;
				if (value != null) propertyCache.put(name, value);
				
			} catch (Throwable e) {
				// On a lost connection this calls close() then open() and repeats the lookup once.
				// If that retry fails, the method returns null, so callers fall back to their
				// defaults rather than seeing an error.
				if (e instanceof SQLNonTransientConnectionException) {
					
					// close and restore the connection
					try {rs.close();} catch (Throwable t) {}
					System.err.println("Database connection was lost; attempting to restore connection");
					System.err.flush();
					
					close();
					
					try {
						open();
						getProperty.setString(1, name);
						rs = getProperty.executeQuery();
						value = rs.next() ? rs.getString(1) : null;
						if (value != null) propertyCache.put(name, value);
						
					} catch (Exception e1) {
						System.err.println("Database connection could not be restored");
						System.err.flush();
					}
					
				} else {
					LASExplorer.logException(e);
				}
			} finally {
				try {rs.close();} catch (Throwable t) {}
			}
			
			return value;
		}
	}

	/**
	 * A missing or unparsable value is replaced in the table by the default. For example, a stored
	 * "abc" with default 30 returns 30 and leaves "30" stored for later reads.
	 */
	public static long getProperty(String name, long defaultValue) {
		
		long value;
		try {
			value = Long.valueOf(getProperty(name));
		} catch (Throwable t) {
			value = defaultValue;
			try {
				setProperty(name, String.valueOf(defaultValue));
			} catch (SQLException e) {}
		}
		
		return value;
	}

	/**
	 * A null value deletes the row; otherwise an existing row decides between update and insert.
	 * The getProperty call re-enters the monitor this method already holds. The cache changes only
	 * after the statement succeeds, and a thrown SQLException skips both the cache change and the
	 * commit.
	 */
	public static synchronized void setProperty(String name, String value) throws SQLException {

		if (value == null) {
			
			deleteProperty.setString(1, name);
			deleteProperty.executeUpdate();
			
			propertyCache.remove(name);
			
		} else if (getProperty(name) == null) {
			
			insertProperty.setString(1, name);
			insertProperty.setString(2, value);
			insertProperty.executeUpdate();
			
			propertyCache.put(name, value);

		} else {
			
			// The update statement binds the value first and the name second, the reverse of the
			// insert.
			updateProperty.setString(1, value);
			updateProperty.setString(2, name);
			updateProperty.executeUpdate();

			propertyCache.put(name, value);
		}
		
		// Each change is committed on its own, so every setter call persists immediately.
		conn.commit();
	}

	public static boolean isLicensedLite() {
		
		boolean licensed = isLicenseEnabled("license.lite");
		
		return licensed;
	}

	public static boolean isLicensedClean() {
		
		boolean licensed = isLicenseEnabled("license.clean");
		// In STORE_SERVICE mode this is always true, whatever the license property holds.
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) return true;
		
		return licensed;
	}

	public static boolean isLicensedFind() {
		
		// Either the find license or the explore license enables this.
		boolean licensed = isLicenseEnabled("license.find")
				|| isLicenseEnabled("license.explore");
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) return true;
		
		return licensed;
	}

	public static boolean isLicensedDaemon() {
		
		boolean licensed = isLicenseEnabled("license.daemon");
		
		return licensed;
	}
}
