package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.HeaderColumnInfo;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * Builds JSON for the browser page and calls into its JavaScript bridge object via
 * executeJavaScript, mostly at "high" priority.
 */
public class BrowserBridge {

	
	private WindowFind gui;

	private List<Header> headerSettingsList;
	private List<HeaderColumnInfo> headerColsList;
	
	public List<JSONObject> autoCleanSettings = null;

	
	// cache header column index values for speed
	// NOT THREAD SAFE!
	private int idxUWI = -1;
	private int idxAPI = -1;
	private int idxSTART = -1;
	private int idxSTOP = -1;
	private int idxSTEP = -1;
	private int idxUNITS = -1;
	private int idxNUMCURVES = -1;
	private int idxWELL = -1;
	private int idxLICENSE = -1;
	private int idxFIELD = -1;
	private int idxLOCATION = -1;
	private int idxDATE = -1;
	private int idxSERVICE = -1;
	private int idxCOUNTRY = -1;
	private int idxPROVINCE = -1;
		

	/**
	 * returns a fragment of (null-safe) JSON for the full list of headers
	 */
	public void getFileHeadersJSON_Fragment_OLD(final List<String> headers, StringBuffer JSON) {
		// sanity check
		if (headers == null) {
			// remove "," from JSON
			JSON.setLength(JSON.length() - 1); 
			// The caller must already have appended a trailing comma; on a null or empty header
			// list it is dropped and no fields are added.
			return;
		}
		if (headers.size() == 0) {
			// remove "," from JSON
			JSON.setLength(JSON.length() - 1); 
			return;
		}

		String sTemp = "";
		
		// An index of -1 means the column is not mapped, so the default set just before is kept.
		if (idxUWI > -1) { sTemp = safeJSON(NullToString(headers.get(idxUWI))); }
		if (sTemp == "") { if (idxAPI > -1) { sTemp = safeJSON(NullToString(headers.get(idxAPI))); }}
		JSON.append("\"UWI\":\"" + sTemp + "\","); 
		
		sTemp = "0"; if (idxSTART > -1) { sTemp = safeJSON(NullToString(headers.get(idxSTART))); }
		// Non-numeric values become 0, and the rest are re-emitted in Java double form, e.g.
		// "1500" is written as 1500.0.
		if (!isNumeric(sTemp)) { sTemp = "0"; } sTemp = String.valueOf( Double.parseDouble(sTemp) );
		JSON.append("\"START\":" + sTemp + ",");

		sTemp = "0"; if (idxSTOP > -1) { sTemp = safeJSON(NullToString(headers.get(idxSTOP))); }
		if (!isNumeric(sTemp)) { sTemp = "0"; } sTemp = String.valueOf( Double.parseDouble(sTemp) );
		JSON.append("\"STOP\":" + sTemp + ",");

		sTemp = "0"; if (idxSTEP > -1) { sTemp = safeJSON(NullToString(headers.get(idxSTEP))); }
		if (!isNumeric(sTemp)) { sTemp = "0"; } sTemp = String.valueOf( Double.parseDouble(sTemp) );
		JSON.append("\"STEP\":" + sTemp + ",");

		sTemp = "FT"; if (idxUNITS > -1) { sTemp = safeJSON(NullToString(headers.get(idxUNITS))); }
		JSON.append("\"UNITS\":\"" + sTemp + "\",");

		// Defaults to 1 only when no column is mapped; a mapped but non-numeric value gives 0. The
		// value is written unquoted and unparsed.
		sTemp = "1"; if (idxNUMCURVES > -1) { sTemp = safeJSON(NullToString(headers.get(idxNUMCURVES))); }
		if (!isNumeric(sTemp)) { sTemp = "0"; }
		JSON.append("\"NUMCURVES\":" + sTemp + ",");

		sTemp = "";	if (idxWELL > -1) { sTemp = safeJSON(NullToString(headers.get(idxWELL))); }
		JSON.append("\"WELL\":\"" + sTemp + "\",");

		sTemp = "";	if (idxLICENSE > -1) { sTemp = safeJSON(NullToString(headers.get(idxLICENSE))); }
		JSON.append("\"LICENSE\":\"" + sTemp + "\",");

		sTemp = "";	if (idxFIELD > -1) { sTemp = safeJSON(NullToString(headers.get(idxFIELD))); }
		JSON.append("\"FIELD\":\"" + sTemp + "\",");

		sTemp = "";	if (idxLOCATION > -1) { sTemp = safeJSON(NullToString(headers.get(idxLOCATION))); }
		JSON.append("\"LOCATION\":\"" + sTemp + "\",");

		sTemp = "";	if (idxDATE > -1) { sTemp = safeJSON(NullToString(headers.get(idxDATE))); }
		JSON.append("\"DATE\":\"" + sTemp + "\",");

		sTemp = ""; if (idxSERVICE > -1) { sTemp = safeJSON(NullToString(headers.get(idxSERVICE))); }
		JSON.append("\"SERVICE\":\"" + sTemp + "\",");

		sTemp = "";	if (idxCOUNTRY > -1) { sTemp = safeJSON(NullToString(headers.get(idxCOUNTRY))); }
		JSON.append("\"COUNTRY\":\"" + sTemp + "\",");

		sTemp = "";	if (idxPROVINCE > -1) { sTemp = safeJSON(NullToString(headers.get(idxPROVINCE))); }
		JSON.append("\"PROVINCE\":\"" + sTemp + "\",");
		
		
		// The headers list is indexed by the same positions as headerColsList, so it needs at
		// least as many entries.
		List<HeaderColumnInfo> headerCols = headerColsList;
		for (int i=0; i<headerCols.size(); i++) {
			// Skip every column we have already processed
			if (i==idxUWI) {continue;} if (i==idxAPI) {continue;} if (i==idxSTART) {continue;}
			if (i==idxSTOP) {continue;} if (i==idxSTEP) {continue;} if (i==idxUNITS) {continue;}
			if (i==idxNUMCURVES) {continue;} if (i==idxWELL) {continue;} if (i==idxLICENSE) {continue;}
			if (i==idxFIELD) {continue;} if (i==idxLOCATION) {continue;} if (i==idxDATE) {continue;}
			if (i==idxSERVICE) {continue;} if (i==idxCOUNTRY) {continue;} if (i==idxPROVINCE) {continue;}
			
			sTemp = safeJSON(NullToString(headers.get(i)));
			// Each remaining column is keyed by its first mnemonic in upper case.
			JSON.append("\"" + headerCols.get(i).mnemonics.get(0).toUpperCase() + "\":\"" + sTemp + "\",");
		}
		
		// Always present, because the PROVINCE field above ends with a comma.
		JSON.setLength(JSON.length() - 1); // remove "," from JSON
	}
	

	
	/**
	 * Returns details on a specific file entry in the "find" tree
	 * @param parent The ref of the directory in the file tree that holds the file we need
	 * @param i the particular file we need
	 */
	public DaoEntryFile getChildDaoRef(final Object parent, int i) {

		// The parent must be a DaoEntryRef whose file is a DaoEntryDir, and i must lie within its
		// children.
		final DaoEntryRef directoryRef = (DaoEntryRef) parent;
		final DaoEntryDir directory = (DaoEntryDir) directoryRef.getFile();
		final List<DaoEntryFile> daoEntryList = directory.getChildren();
		
		DaoEntryFile daoEntryFile = daoEntryList.get(i);
		return daoEntryFile;
	}
	
	
	
	
	
	public void getFilesByFindBy() {
	} // end: getFilesByFindBy()
	
	
	
	
	/**
	 * Gets the list of marks, along with their status
	 */
	public void getMarkers() {
		// Runs off the calling thread, so the result goes back through broadcastMarkers rather
		// than a return value.
		Thread threadGetMarkers = new Thread(new Runnable() {
			@Override
			public void run() {
				List<Database.MarkDefinition> currentMarks = Database.marksList();
				int markedFileCount[] = Database.countMarkedFiles();
				
				String json = "[";
				// Reads exactly nine marks, so marksList must hold at least nine entries.
				for (int i=0; i<9; i++) {
					Database.MarkDefinition mark = currentMarks.get(i);
					// Marks with no condition always report zero files, whatever the count says.
					if (mark.condition == Database.TMarkCondition.NONE) { markedFileCount[i] = 0; }
					
					json += "{\"id\":\"" + i + "\", ";
					json += "\"markId\":\"" + mark.id + "\",";
					json += "\"eq_type\":\"" + mark.condition.displayText + "\", ";
					json += "\"value\":\"" + WindowFind.getSingleton().browserBridge.safeJSON(mark.value) + "\", ";
					json += "\"fileCount\":" + markedFileCount[i] + "}";
					if (i != 8) {
						json += ",";
					}
				}
				json += "]";
				
				WindowFind.getSingleton().browserBridge.broadcastMarkers(json);
			}
		});
		threadGetMarkers.start();
	}

	public void broadcastMarkers(String json) {
		// The JSON is passed as a quoted string argument, so it goes through safeJSON first; the
		// browser receives text, not an object.
		final String fx = "LASworx.JavaBridge.broadcastMarkers(\"" + safeJSON(json) + "\")";
		executeJavaScript(fx, "high");
	}
	
	
	/**
	 * Saves the individual mark to the database
	 */
	public void saveMark(int markId, String eq_type, String valueText) {
		// An unrecognised eq_type leaves the condition at NONE.
		Database.TMarkCondition eqMark = Database.TMarkCondition.NONE;
		
		if (eq_type.compareTo("marker_eq_file_contains") == 0) { eqMark = Database.TMarkCondition.TEXT_CONTAINS; }
		if (eq_type.compareTo("marker_eq_file_does_not_contain") == 0) { eqMark = Database.TMarkCondition.TEXT_NOT_CONTAINS; }
		if (eq_type.compareTo("marker_eq_filename_contains") == 0) { eqMark = Database.TMarkCondition.NAME_CONTAINS; }
		if (eq_type.compareTo("marker_eq_file_cant_be_read") == 0) { eqMark = Database.TMarkCondition.CANT_READ; }

		// NONE and CANT_READ store an empty value, and any other condition with an empty value is
		// downgraded to NONE.
		if (eqMark == Database.TMarkCondition.NONE || eqMark == Database.TMarkCondition.CANT_READ) {
			valueText = "";
		} else {
			if (valueText.length() == 0) { eqMark = Database.TMarkCondition.NONE; }
		}
		
		Database.MarkDefinition newMark = new Database.MarkDefinition(markId, eqMark, valueText);
		
		List<Database.MarkDefinition> marks = Database.marksList();
		for (int i=0; i<marks.size(); i++) {
			// markId is 1-based, so mark 1 replaces index 0; an out-of-range id changes nothing,
			// yet the list is still saved.
			if (i == markId - 1) {
				marks.set(i, newMark);
			}
		}
		Database.marksSave(marks);
		// Every save resets the scan status, even when the mark is unchanged.
		Database.resetFileScanStatus();
	}
	
	
	public void broadcastDirScan(String dirId, String scanType) {
		final String fx = "LASworx.JavaBridge.broadcastDirScan(\""  + dirId + "\", \"" + scanType + "\")";
		executeJavaScript(fx, "high");
	}
	
	/**
	 * Tells the browser that file cleaning has stopped.
	 */
	public void cleaningFilesStopped() {
		final String fx1 = "LASworx.JavaBridge.broadcastDirScan(\"" + "-1" + "\", \"cleaning\")";
		final String fx2 = "LASworx.JavaBridge.cleaningFilesStopped()";
    	executeJavaScript(fx1, "high");
		executeJavaScript(fx2, "high");
	}
	
	

	
	
	/**
	 * Returns comma-separated "fileId:dirId" pairs for selected files that the database cannot
	 * resolve or that are absent on disk.
	 */
	public String doFilesExist(String fileDirIDs) {
		final StringBuffer cantFindFileDirIDs = new StringBuffer();
		
		
		List<DaoEntryFile> daoEntryFiles = WindowFind.getSingleton().getSelectedFiles(fileDirIDs);
    	
    	for (int i=0; i<daoEntryFiles.size(); i++) {
    		File originalFile = null;
			try {
				originalFile = Database.getFile(daoEntryFiles.get(i));
				// A file that resolves but is absent on disk is reported the same way as a failed
				// lookup.
				if (!originalFile.exists()) { throw new FileNotFoundException( originalFile.getPath() ); }
			} catch (FileNotFoundException | ExceptionDoesNotExist e) {
				cantFindFileDirIDs.append(daoEntryFiles.get(i).getEntryId() + ":" + daoEntryFiles.get(i).getParentDir().getEntryId() + ",");
			}
    	}
    	
    	if (cantFindFileDirIDs.length() > 5) {
    		// remove trailing ","
    		cantFindFileDirIDs.setLength( cantFindFileDirIDs.length() - 1 );
    		return cantFindFileDirIDs.toString();
    	}
    	else {
        	return "";
    	}
    	
	}

	

	
	/**
	 * Returns the list of headers, and their current settings
	 */
	public String getHeaders() {
		
		// Reloads the settings on every call and replaces the cached list.
		headerSettingsList = Database.getHeaderSettingsList();
		
		String json = "[";
		List<Header> headerSettings = headerSettingsList;
		for (int i=0; i<headerSettings.size(); i++) {
			json += "{";
			json += "\"id\":\"" + i + "\", ";
			// Booleans are written unquoted, so the browser sees true or false rather than
			// strings.
			json += "\"displayInGrid\":" + headerSettings.get(i).isDisplayInGrid() + ", ";
			json += "\"reportWhenMissing\":" + headerSettings.get(i).isReportMissing() + ", ";
			json += "\"sectionName\":\"" + safeJSON(headerSettings.get(i).getSection().toString()) + "\", ";
			json += "\"friendlyHeaderName\":\"" + safeJSON(headerSettings.get(i).getHeaderName().toString()) + "\", ";
			json += "\"defaultMne\":\"" + safeJSON(headerSettings.get(i).getDefaultMnemonic()) + "\", ";
			
			String mneList = "";
			for (int j=0; j<headerSettings.get(i).getMnemonicAliases().size(); j++) {
				mneList += headerSettings.get(i).getMnemonicAliases().get(j).toString();
				if (j < headerSettings.get(i).getMnemonicAliases().size() - 1) {
					mneList += ", ";
				}
			}
			json += "\"mneList\":\"" + safeJSON(mneList) + "\", ";
			json += "\"defaultValue\":\"" + safeJSON(headerSettings.get(i).getDefaultValue()) + "\"";

			json += "}";
			if (i < headerSettings.size() - 1) {
				json += ",";
			}
		}
		json += "]";
		return json;
	}

	/**
	 * Refreshes the list of header settings
	 */
	public void saveHeaders() {
		refreshHeaderSettingsList();
	}
	


	public String getBestMatchRootDir(String filePath) {
		return WindowFind.getSingleton().getBestMatchRootDir(filePath);
	}

	public JSONObject getAutoCleanSettings(String folderID) {
		if (autoCleanSettings == null) {
			return null;
		}
		final int sz = autoCleanSettings.size();
		for (int i=0; i<sz; i++) {
			final JSONObject item = autoCleanSettings.get(i);
			// Ids are compared as strings, ignoring case; a missing id compares as "null".
			final String serr = item.get("id") + "";
			if (serr.equalsIgnoreCase(folderID)) {
				return item;
			}
		}
		return null;
	}

	public boolean isThisAnAutoCleanFolder(String folderID) {
		final JSONObject ac_settings = getAutoCleanSettings(folderID);
		if (ac_settings == null) {
			return false;
		}
		// Expects "enabled" to hold a Boolean, because unboxing a missing value fails.
		if ( (Boolean)ac_settings.get("enabled") ) {
			return true;
		}
		return false;
	}
	
	public void broadcastServiceStartup_callback(String userID) {
		final String dbID = Database.getDatabaseID();
		// dbID is inserted without quotes, so JavaScript reads it as a literal rather than a
		// string.
		final String fx = "LASworx.JavaBridge.ServiceStartup_callback(\"" + userID + "\", " + dbID + ")";
    	executeJavaScript(fx, "high");
		WindowFind.getSingleton().initRootDirArray();
	}

	
	/**
	 * Returns the matching mnemonic search results to the browser.
	 */
	public void broadcastMneSearchResults(String json, int matchMneFx_id) {
		final String fx = "LASworx.JavaBridge.doMatchMnesLOCAL_callback(\"" + safeJSON(json) + "\", " + matchMneFx_id + ")";
		executeJavaScript(fx, "high");
	}
	
	
	/**
	 * Clicks the settings button of the window
	 */
	public void clickOldSettingsButton() {
		gui.clickButtonSettings();
	}
	
	
	
}
