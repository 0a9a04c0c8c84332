package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.filechooser.FileSystemView;

/**
 * Static accessors over string properties. Booleans are stored as "true"/"false" and read
 * case-insensitively. Each getter decides its own default when the key is unset: some return true
 * on null, the rest return false.
 */
public class Database { 
	public static void setProcessDaemonDir(boolean processDaemonDir) throws SQLException {
		Database.setProperty("dir.processDaemonDir", processDaemonDir ? "true" : "false");			
	}

	public static String getCleanedDirPath(){
		String value = getProperty("dir.cleanedFiles");

		return ((value == null) || ("".equals(value))) ? null : value;
	}

	/**
	 * Null is stored as null. create_DoNotScanFile receives the same path string, null included,
	 * and only after the property write succeeds.
	 */
	public static void setCleanedDirPath(File file) throws SQLException{		
		String value = file == null ? null : file.getPath();
		setProperty("dir.cleanedFiles", value);
		LASExplorer.create_DoNotScanFile(value);
	}

	/**
	 * getCleanedDirPath maps "" to null, so an empty stored value reports "not specified" rather
	 * than a missing directory.
	 */
	public static File getCleanedDir() throws ExceptionDoesNotExist {
		String path = Database.getCleanedDirPath();
		if (path == null) throw new ExceptionDoesNotExist("Cleaned directory has not been specified or does not exist");
		File result = new File(path);
		
		if (!result.exists()) throw new ExceptionDoesNotExist("\"Cleaned LAS Files\" directory does not exist");
		return result;
	}

	public static String getAttentionDirPath(){
		String value = getProperty("dir.attentionFiles");

		return ((value == null) || ("".equals(value))) ? null : value;
	}
	/**
	 * Same order as setCleanedDirPath: the property is written first, then create_DoNotScanFile is
	 * called with that value.
	 */
	public static synchronized void setAttentionDirPath(final File file) throws SQLException {
		String value = file == null ? null : file.getPath();
		setProperty("dir.attentionFiles", value);
		LASExplorer.create_DoNotScanFile(value);
	}

	public static File getAttentionDir() throws ExceptionDoesNotExist {
		String path = getAttentionDirPath();
		if (path == null) throw new ExceptionDoesNotExist("Attention directory has not been specified or does not exist");
		File result = new File(path);
		
		if (!result.exists()) throw new ExceptionDoesNotExist("\"Cleaned Files Requiring Attention\" directory does not exist");
		return result;
	}
	

	/**
	 * Unlike the cleaned, attention and unprocessed setters, this one does not call
	 * create_DoNotScanFile.
	 */
	public static synchronized void setCombineDirPath(File file) throws SQLException{		
		String value = file == null ? null : file.getPath();
		setProperty("dir.combineFiles", value);
	}

	public static String getCombineDirPath() {
		String value = getProperty("dir.combineFiles");

		return ((value == null) || ("".equals(value))) ? null : value;
	}


	public static Boolean isCopyUnprocessedFiles() {
		String value = getProperty("copyUnprocessedFiles");

		boolean isCopyUnprocessedFiles = "true".equalsIgnoreCase(value);
		return isCopyUnprocessedFiles;
	}


	public static void setCopyUnprocessedFiles(boolean copyUnprocessedFiles) throws SQLException {
		setProperty("copyUnprocessedFiles", copyUnprocessedFiles ? "true" : "false");
	}


	public static synchronized String getUnprocessedDirPath() {
		String value = getProperty("dir.cantProcessFiles");
		
		return ((value == null) || ("".equals(value))) ? null : value;
	}


	public static void setUnprocessedDirPath(File file) throws SQLException {
		String value = file == null ? null : file.getPath();
		Database.setProperty("dir.cantProcessFiles", value);
		LASExplorer.create_DoNotScanFile(value);
	}

	public static File getUnprocessedDir() throws ExceptionDoesNotExist {
		String path = getUnprocessedDirPath();
		// isEmpty is used here, unlike the other dir getters, but getUnprocessedDirPath already
		// maps "" to null.
		if (Utilities.isEmpty(path)) throw new ExceptionDoesNotExist("\"Files Cant Process\" directory has not been specified or does not exist");
		
		File result = new File(path);
		if (!result.exists()) throw new ExceptionDoesNotExist("\"Files Cant Process\" directory has not been specified or does not exist");
		
		return result;
	}	

	/**
	 * Strips the first matching configured output-directory prefix: unprocessed, then attention,
	 * then cleaned, then backup. Each later check runs on the already shortened path. The +1 drops
	 * the separator after the directory, so with cleaned dir "C:\out", "C:\out\a\b.las" becomes
	 * "a\b.las". A path equal to the directory becomes "". All colons are then removed, so an
	 * unmatched "D:\x.las" returns "D\x.las".
	 */
	public static String getRelativePath(String filePath) {
		int filePathLen = filePath.length();

		String errorDirPath = getUnprocessedDirPath();
		if (!Utilities.isEmpty(errorDirPath) && filePath.startsWith(errorDirPath)) {
			int dirPathLen = errorDirPath.length();
			filePath = filePathLen > dirPathLen ? filePath.substring(dirPathLen + 1) : "";
		}
		String attentionDirPath = Database.getAttentionDirPath();
		if (!Utilities.isEmpty(attentionDirPath) && filePath.startsWith(attentionDirPath)) {
			int dirPathLen = attentionDirPath.length();
			filePath = filePathLen > dirPathLen ? filePath.substring(dirPathLen + 1) : "";
		}
		String cleanedDirPath = Database.getCleanedDirPath();
		if (!Utilities.isEmpty(cleanedDirPath) && filePath.startsWith(cleanedDirPath)) {
			int dirPathLen = cleanedDirPath.length();
			filePath = filePathLen > dirPathLen ? filePath.substring(dirPathLen + 1) : "";
		}
		String backupDirPath = getBackupDirPath();
		if (!Utilities.isEmpty(backupDirPath) && filePath.startsWith(backupDirPath)) {
			int dirPathLen = backupDirPath.length();
			filePath = filePathLen > dirPathLen ? filePath.substring(dirPathLen + 1) : "";
		}
		
		return filePath.replace(":", "");
	}
	
	public static Boolean isFlattenDir() {
		String value = getProperty("dir.flattenDir");
	
		boolean isSaveInDir = "true".equalsIgnoreCase(value);
		return isSaveInDir;
	}
	
	public static void setFlattenDir(boolean isFlattenDir) throws SQLException {
		Database.setProperty("dir.flattenDir", isFlattenDir ? "true" : "false");			
	}


	/**
	 * Reads the numeric mode first. Integer.parseInt throws NumberFormatException for null as well
	 * as for non-numeric text, so an unset mode also falls back to the boolean "dir.flattenDir"
	 * key. That key maps true to 0 and anything else, including unset, to 2.
	 */
	public static int getFlattenDirMode() {
		try {
			String value = getProperty("dir.flattenDirMode");	
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			// Fall back to the older boolean setting
			String old_value = getProperty("dir.flattenDir");
			boolean isSaveInDir = "true".equalsIgnoreCase(old_value);
			if (isSaveInDir) {
				return 0;
			} else {
				return 2;
			}
		}
	}

	public static void setFlattenDirMode(int saveDirMode) throws SQLException {
		Database.setProperty("dir.flattenDirMode", saveDirMode+"");			
	}


	public static Boolean isRenumberCleanedFiles() {
		String value = getProperty("renumber_cleaned_files");
	
		boolean isRenumberCleaned = "true".equalsIgnoreCase(value);
		return isRenumberCleaned;
	}


	public static void setRenumberCleanedFiles(boolean isRenumberCleaned) throws SQLException {
		setProperty("renumber_cleaned_files", isRenumberCleaned ? "true" : "false");
	}
	
	public static Boolean is_file_clean_folders_are_visible() {
		final String value = getProperty("file_clean_folders_are_visible");
	
		final boolean v = "true".equalsIgnoreCase(value);
		return v;
	}

	public static void set_file_clean_folders_are_visible(boolean v) throws SQLException {
		setProperty("file_clean_folders_are_visible", v ? "true" : "false");
	}
	
	/**
	 * Returns -1 when the tab index is unset or not an integer.
	 */
	public static int getSettingsDialogSelectedTab() {
		try {
			String value = Database.getProperty("settings.selectedTab");
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {}
		
		return -1;
	}


	/**
	 * A failed write is dropped and the caller is not told.
	 */
	public static void setSettingsDialogSelectedTab(int selectedTab) {
		try {
			Database.setProperty("settings.selectedTab", Integer.toString(selectedTab));
		} catch (SQLException e) {}
	}
	

	/**
	 * May return null when nothing has been stored.
	 */
	public static String getFileViewerSelectedTab() {
		String value = getProperty("fileViewer.selectedTab");
	
		return value;
	}


	/**
	 * The tab is stored by title, not by index. A failed write is dropped.
	 */
	public static void setFileViewerSelectedTab(final String selectedTabTitle) {
		try {
			Database.setProperty("fileViewer.selectedTab", selectedTabTitle);
		} catch (SQLException e) {}
	}

	public static void setFavoriteFilesOverwrite(boolean flag) throws SQLException {
		Database.setProperty("overwriteFavoriteFiles.enabled", flag ? "true" : "false");			
	}


	/**
	 * Unset counts as enabled; only a stored value other than "true" disables it.
	 */
	public static boolean getFavoriteFilesOverwrite() {
		String value = getProperty("overwriteFavoriteFiles.enabled");
		
		if ((value == null) || ("true".equalsIgnoreCase(value))) {
			return true;
		}
		
		return false;
	}


	public static void setFavoriteFilesDirPath(final String filePath) throws SQLException {
		Database.setProperty("dir.favoriteFiles", filePath);			
	}


	/**
	 * Fallback order: the stored path, then "LASWORX_Favorites" under the chooser's default
	 * directory, then the same name under user.home. The fallback is computed on each call and is
	 * never written back to the property.
	 */
	public static String getFavoriteFilesDirPath() {
		String value = getProperty("dir.favoriteFiles");
		if (Utilities.isEmpty(value)) {
			final FileSystemView fsv = LASExplorer.getOpenDirChooser().getFileSystemView(); 
			if (fsv != null) {
				File defaultDir = fsv.getDefaultDirectory();
				if (defaultDir != null) {
					final File result = new File(defaultDir, "LASWORX_Favorites");
					value = result.getAbsolutePath();
				}
			}
			if (Utilities.isEmpty(value)) {
				String userHome = System.getProperty("user.home");
				if (!Utilities.isEmpty(userHome)) {
					final File result = new File(userHome, "LASWORX_Favorites");
					value = result.getAbsolutePath();
				}
			}
		}
		
		return Utilities.replaceNull(value);
	}
	

	public static void setSaveTopsToFavoritesDir(boolean flag) throws SQLException {
		Database.setProperty("saveTopsToFavorites", flag ? "true" : "false");
	}


	/**
	 * Unset counts as enabled.
	 */
	public static boolean getSaveTopsToFavoritesDir() {
		String value = getProperty("saveTopsToFavorites");
		
		if ((value == null) || ("true".equalsIgnoreCase(value))) {
			return true;
		}
		
		return false;
	}


	public static void setTopsFavoritesFileName(final String value) throws SQLException {
		Database.setProperty("saveTopsFavoritesFilename", value);
	}


	/**
	 * Empty or unset falls back to "FavoriteTops.csv".
	 */
	public static String getTopsFavoritesFileName() {
		String value = getProperty("saveTopsFavoritesFilename");
		if (Utilities.isEmpty(value)) {
			value = "FavoriteTops.csv";
		}
		return value;
	}
	
	/**
	 * Only the first four address bytes are formatted, in dotted form. Java bytes are signed, so
	 * each byte goes through unsignedByteToInt before joining. A failed local-host lookup yields
	 * "" rather than null.
	 */
	public static String getHostIp() {
		String hostIp;
		try {
			InetAddress addr = InetAddress.getLocalHost();
			byte[] ipAddr = addr.getAddress();
			hostIp = 
					Utilities.unsignedByteToInt(ipAddr[0]) + "." + 
					Utilities.unsignedByteToInt(ipAddr[1]) + "." + 
					Utilities.unsignedByteToInt(ipAddr[2]) + "." + 
					Utilities.unsignedByteToInt(ipAddr[3]);
		} catch (UnknownHostException e) {
			hostIp = "";
		}
		
		return hostIp;
	}
	

	public static boolean catalogIsLocal() {
		String value = getProperty("catalog.local");
		
		// Unset means local.
		boolean catalogLocal = (value == null) || ("true".equalsIgnoreCase(value));
		return catalogLocal;
	}	
	

	public static void setCatalogLocal(boolean isLocal) throws SQLException {
		Database.setProperty("catalog.local", isLocal ? "true" : "false");
	}	
	

	/**
	 * Unset or empty text gives "8888"; stored text is trimmed.
	 */
	public static String getCatalogLocalPort() {
		String value = getProperty("catalog.local.port");

		return Utilities.isEmpty(value) ? "8888" : value.trim();
	}	


	public static void setCatalogLocalPort(String port) throws SQLException {
		String value = (port == null) ? null : (port);
		Database.setProperty("catalog.local.port", value);
	}	
	

	/**
	 * Unset or empty text gives "8822"; stored text is trimmed.
	 */
	public static String getFindLocalPort() {
		String value = getProperty("find.local.port");

		return Utilities.isEmpty(value) ? "8822" : value.trim();
	}	


	public static void setFindLocalPort(String port) throws SQLException {
		String value = (port == null) ? null : (port);
		Database.setProperty("find.local.port", value);
	}	
	

	public static String getCatalogRemoteIp() {
		String value = getProperty("catalog.remote.ip");

		return Utilities.isEmpty(value) ? null : value.trim();
	}	


	public static void setCatalogRemoteIp(String ip) throws SQLException {
		String value = (ip == null) ? null : (ip);
		Database.setProperty("catalog.remote.ip", value);
	}


	public static String getCatalogRemotePort() {
		String value = getProperty("catalog.remote.port");

		return Utilities.isEmpty(value) ? null : value.trim();
	}	


	public static void setCatalogRemotePort(String port) throws SQLException {
		String value = (port == null) ? null : (port);
		Database.setProperty("catalog.remote.port", value);
	}
	
	/**
	 * A local catalog always resolves to the loopback address. A remote catalog returns null when
	 * no remote IP is stored.
	 */
	public static String getCatalogIp() {
		boolean catalogIsLocal = catalogIsLocal();
		String catalogIp = catalogIsLocal ? "127.0.0.1" : getCatalogRemoteIp();
		
		return catalogIp;
	}
	
	
	/**
	 * A local port falls back to "8888". A remote port has no default and may be null.
	 */
	public static String getCatalogPort() {
		boolean catalogIsLocal = catalogIsLocal();
		String catalogPort = catalogIsLocal ? getCatalogLocalPort() : getCatalogRemotePort();
		
		return catalogPort;
	}
	
	public static String getDecimalDigits() {
		String value = getProperty("decimalDigits");

		return Utilities.isEmpty(value) ? null : value.trim();
	}

	private static PreparedStatement getProperty;
	private static Integer cacheNumDecimalDigits;
	private static boolean numDecimalDigitsCached;
	/** Returns the number of decimal digits from DB.
	 * @return the stored integer value, or '-1' if it is unset or not an integer */
	public static synchronized int getNumDataDecimalDigits() {
		if (!Database.numDecimalDigitsCached) { //Cache decDigits
			try {
				String decimalDigits = Database.getDecimalDigits();
				cacheNumDecimalDigits = (decimalDigits == null) ? -1 : Integer.valueOf(decimalDigits);
			} catch (Throwable t) { cacheNumDecimalDigits = -1;
			}
			Database.numDecimalDigitsCached = true;
		}
		return Database.cacheNumDecimalDigits;
	}
	
	/** Sets the decimal digit from the given integer string value
	 * @param value -- integer string value to set the decimal digit
	 * @throws SQLException */
	public static synchronized void setDataDecimalDigits(String value) throws SQLException {
		Database.setProperty("decimalDigits", value);
		try {
			cacheNumDecimalDigits = (value == null) ? -1 : Integer.valueOf(value);
		} catch (Exception e) {
			cacheNumDecimalDigits = 5;
		}
		numDecimalDigitsCached = true;
	}	/** Returns the number of decimal digits from DB.
	 * @return the stored integer value, or '-1' if it is unset or not an integer */
	public static synchronized int getNumDecimalDigits() {
		if (!Database.numDecimalDigitsCached) { //Cache decDigits
			try {
				String decimalDigits = Database.getDecimalDigits();
				cacheNumDecimalDigits = (decimalDigits == null) ? -1 : Integer.valueOf(decimalDigits);
			} catch (Throwable t) { cacheNumDecimalDigits = -1;
			}
			Database.numDecimalDigitsCached = true;
		}
		return Database.cacheNumDecimalDigits;
	}
	
	/** Sets the decimal digit from the given integer string value
	 * @param value -- integer string value to set the decimal digit
	 * @throws SQLException */
	public static synchronized void setDecimalDigits(String value) throws SQLException {
		Database.setProperty("decimalDigits", value);
		try {
			cacheNumDecimalDigits = (value == null) ? -1 : Integer.valueOf(value);
		} catch (Exception e) {
			cacheNumDecimalDigits = 5;
		}
		Database.numDecimalDigitsCached = true;
	}


	/**
	 * Unset means true.
	 */
	public static boolean isTranslateHeaderMnemonics() {
		String value = getProperty("translateHeaderMnemonics");

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setTranslateHeaderMnemonics(boolean flag) throws SQLException {
		setProperty("translateHeaderMnemonics", flag ? "true" : "false");
	}


	public static void setImperialIgnoreIfUnitsMatchFile(boolean flag) throws SQLException {
		setProperty("ImperialIgnoreIfUnitsMatch", flag ? "true" : "false");
	}


	/**
	 * Null is replaced by "false", so unset means false despite the null check below.
	 */
	public static boolean isImperialIgnoreIfUnitsMatchFile() {
		String value = getProperty("ImperialIgnoreIfUnitsMatch");
		if (value == null) {
			value = "false";
		}

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setMetricIgnoreIfUnitsMatchFile(boolean flag) throws SQLException {
		setProperty("MetricIgnoreIfUnitsMatch", flag ? "true" : "false");
	}


	/**
	 * Same as the imperial setting: unset means false.
	 */
	public static boolean isMetricIgnoreIfUnitsMatchFile() {
		String value = getProperty("MetricIgnoreIfUnitsMatch");
		if (value == null) {
			value = "false";
		}

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}


	/**
	 * Unset means true.
	 */
	public static boolean isIgnoreUnrecognizedHeaders() {
		String value = getProperty("ignoreUnrecognizedHeaders");
		
		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setIgnoreUnrecognizedHeaders(boolean flag) throws SQLException {
		setProperty("ignoreUnrecognizedHeaders", flag ? "true" : "false");
	}


	/**
	 * Unset means true.
	 */
	public static boolean isTranslateCurveMnemonics() {
		String value = getProperty("translateMnemonics");

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setTranslateCurveMnemonics(boolean flag) throws SQLException {
		setProperty("translateMnemonics", flag ? "true" : "false");
	}


	/**
	 * Unset means true.
	 */
	public static boolean isIgnoreUnrecognizedCurves() {
		String value = getProperty("ignoreUnrecognizedCurves");

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void setIgnoreUnrecognizedCurves(boolean flag) throws SQLException {
		setProperty("ignoreUnrecognizedCurves", flag ? "true" : "false");
	}

	public static boolean isUnitsRangeCheck() {
		String value = getProperty("units.rangeCheck");
	
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setUnitsRangeCheck(boolean flag) throws SQLException {
		setProperty("units.rangeCheck", flag ? "true" : "false");
	}

	
	public static boolean isRemoveUnknownUnits() {
		String value = getProperty("units.removeUnknown");
	
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setRemoveUnknownUnits(boolean flag) throws SQLException {
		setProperty("units.removeUnknown", flag ? "true" : "false");
	}

	
	public static boolean isPrependFolderCurveMnemonics() {
		String value = getProperty("prependFolderCurveMnemonics");
		
		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setPrependFolderCurveMnemonics(boolean flag) throws SQLException {
		setProperty("prependFolderCurveMnemonics", flag ? "true" : "false");
	}


	public static boolean isAddPrefixToMissingCurveMne() {
		String value = getProperty("addPrefixToMissingCurveMne");

		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setAddPrefixToMissingCurveMne(boolean flag) throws SQLException {
		setProperty("addPrefixToMissingCurveMne", flag ? "true" : "false");
	}



	public static boolean isAddPrefixToExistingCurveMne() {
		String value = getProperty("addPrefixToExistingCurveMne");

		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setAddPrefixToExistingCurveMne(boolean flag) throws SQLException {
		setProperty("addPrefixToExistingCurveMne", flag ? "true" : "false");
	}


	public static boolean isKeepDaemonRootFolders() {
		String value = getProperty("keepDaemonRootFolders");

		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setKeepDaemonRootFolders(boolean flag) throws SQLException {
		setProperty("keepDaemonRootFolders", flag ? "true" : "false");
	}


	public static boolean isTranslateCurveUnits() {
		String value = getProperty("translateUnits");

		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setTranslateCurveUnits(boolean flag) throws SQLException {
		setProperty("translateUnits", flag ? "true" : "false");
	}


	public static boolean isReplaceMissingCurveUnitsWithDefault() {
		String value = getProperty("replaceMissingUnits");

		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setReplaceMissingCurveUnitsWithDefault(boolean flag) throws SQLException {
		setProperty("replaceMissingUnits", flag ? "true" : "false");
	}


	public static boolean isIgnoreUnrecognizedUnits() {
		String value = getProperty("ignoreUnrecognizedUnits");

		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void setIgnoreUnrecognizedUnits(boolean flag) throws SQLException {
		setProperty("ignoreUnrecognizedUnits", flag ? "true" : "false");
	}
	
	/**
	 * Unset means true.
	 */
	public static boolean isSortHeaders() {
		String value = getProperty("sortHeaders");

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}
	
	public static void setSortHeaders(boolean flag) throws SQLException {
		setProperty("sortHeaders", flag ? "true" : "false");
	}


	/**
	 * Stored under the key "stripInvalidHeaders". Unset means true.
	 */
	public static boolean isKeepInvalidHeaders() {
		String value = getProperty("stripInvalidHeaders");

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setKeepInvalidHeaders(boolean flag) throws SQLException {
		setProperty("stripInvalidHeaders", flag ? "true" : "false");
	}


	/**
	 * Unset means true.
	 */
	public static boolean isFlagInvalidHeaders() {
		String value = getProperty("flagInvalidHeaders");

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}

	public static void setFlagInvalidHeaders(boolean flag) throws SQLException {
		setProperty("flagInvalidHeaders", flag ? "true" : "false");
	}


	/**
	 * Unset means true.
	 */
	public static boolean isClearTops() {
		String value = getProperty("clearTops");

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setClearTops(boolean flag) throws SQLException {
		setProperty("clearTops", flag ? "true" : "false");
	}


	public static boolean isAddOrigPath() {
		String value = getProperty("addOrigPath");

		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setAddOrigPath(boolean flag) throws SQLException {
		setProperty("addOrigPath", flag ? "true" : "false");
	}


	/**
	 * Unset means true.
	 */
	public static boolean isTimeUnitsSeconds() {
		String value = getProperty("timeUnitsSeconds");

		boolean flag = (value == null) || "true".equalsIgnoreCase(value);
		return flag;
	}


	public static void setTimeUnitsSeconds(boolean flag) throws SQLException {
		setProperty("timeUnitsSeconds", flag ? "true" : "false");
	}

	/**
	 * Stored under "verifyUWIPresent". Unset means false.
	 */
	public static boolean isVerifyUWIAPIPresent() {
		String value = getProperty("verifyUWIPresent");

		boolean flag = "true".equalsIgnoreCase(value);
		return flag;
	}
}
