package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionIncomplete;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Parameter;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * Builds JSON descriptions of found files by appending to a caller's StringBuffer, for the browser
 * side of the Find window.
 */
public class BrowserBridge {

    /**
     * This function creates a JSON description of the selected file from the
     * DaoEntryFile alone. Only use this if you have the simple DaoEntryFile,
     * because sometimes LASFile has a FATAL error or an exception is thrown and
     * you still want to get some info about the file so you can quarantine it
     * later and fix it.
     *
     * @param daoEntryFile
     * @param JSON new JSON object will be added to the end of this string
     * buffer
     */
    public void getFileProperitesJSON_Simple(DaoEntryFile daoEntryFile, StringBuffer JSON) {
        JSON.append("{\"type\":\"file\",");
        JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"findFileID\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"dirId\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");
        JSON.append("\"findParentDirID\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");

        // Later checks override earlier ones, so errors win over warnings and warnings win over
        // cleaned. A file with no flags set gets 0. Keep this order so the numeric precedence
        // stays the same.
        String cleanStatus = "0";
        if (daoEntryFile.isCleaned()) {
            cleanStatus = "3";
        }
        if (daoEntryFile.hasWarnings()) {
            cleanStatus = "2";
        }
        if (daoEntryFile.hasErrors()) {
            cleanStatus = "1";
        }
        JSON.append("\"cleanStatus\":" + cleanStatus + ",");

        JSON.append("\"FILENAME\":\"" + safeJSON(daoEntryFile.getFilenameOriginal()) + "\",");
        JSON.append("\"FILESIZE\":" + daoEntryFile.getFileOriginal().length() + ",");
        JSON.append("\"path\":\"" + safeJSON(daoEntryFile.getFileOriginal().getPath()) + "\",");

        JSON.append("\"findFilepathOriginal\":\"" + safeJSON(daoEntryFile.getFileOriginal().getPath()) + "\",");
        JSON.append("\"hashData\":\"" + daoEntryFile.getHashData() + "\",");
        JSON.append("\"hashHeaders\":\"" + daoEntryFile.getHashHeaders() + "\",");
        JSON.append("\"isScanned\":" + daoEntryFile.isScanned() + ",");        
        // Every field above ends with a comma. This drops the last one before the object is
        // closed, so the final append must always end with ",".
        JSON.setLength(JSON.length() - 1);
        JSON.append("}");
    }
    
    
    /**
     * Same as the simple variant, plus the cloud folder, GUID and header values passed in by the
     * caller instead of read from a LAS file.
     */
    public void getFileProperitesJSON_Simple2(DaoEntryFile daoEntryFile, String cloudFolderID, String logGUID, StringBuffer JSON,
            String uwi, String srvc, String log_name, String lic, String dt, String wn, String loc, String rasterCaliType,
            String county, String prov, String country) {
        JSON.append("{\"type\":\"file\",");
        JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"findFileID\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"dirId\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");
        JSON.append("\"findParentDirID\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");
        JSON.append("\"cloudFolderID\":\"" + cloudFolderID + "\",");
        JSON.append("\"GUID\":\"" + logGUID + "\",");

        String cleanStatus = "0";
        if (daoEntryFile.isCleaned()) {
            cleanStatus = "3";
        }
        if (daoEntryFile.hasWarnings()) {
            cleanStatus = "2";
        }
        if (daoEntryFile.hasErrors()) {
            cleanStatus = "1";
        }
        JSON.append("\"cleanStatus\":" + cleanStatus + ",");

        JSON.append("\"FILENAME\":\"" + safeJSON(daoEntryFile.getFilenameOriginal()) + "\",");
        JSON.append("\"FILESIZE\":" + daoEntryFile.getFileOriginal().length() + ",");
        JSON.append("\"path\":\"" + safeJSON(daoEntryFile.getFileOriginal().getPath()) + "\",");
        JSON.append("\"findFilepathOriginal\":\"" + safeJSON(daoEntryFile.getFileOriginal().getPath()) + "\",");
        JSON.append("\"hashData\":\"" + daoEntryFile.getHashData() + "\",");
        JSON.append("\"hashHeaders\":\"" + daoEntryFile.getHashHeaders() + "\",");
        JSON.append("\"isScanned\":" + daoEntryFile.isScanned() + ",");
        
        
        // String.valueOf turns a null argument into the text "null", so these keys are always
        // present.
        JSON.append("\"UWI\":\"" + safeJSON(String.valueOf(uwi)) + "\",");
        JSON.append("\"SERVICE\":\"" + safeJSON(String.valueOf(srvc)) + "\",");
        JSON.append("\"PROJECT\":\"" + safeJSON(String.valueOf(log_name)) + "\",");
        JSON.append("\"LICENSE\":\"" + safeJSON(String.valueOf(lic)) + "\",");
        JSON.append("\"DATE\":\"" + safeJSON(String.valueOf(dt)) + "\",");        
        JSON.append("\"WELL\":\"" + safeJSON(String.valueOf(wn)) + "\",");
        JSON.append("\"LOCATION\":\"" + safeJSON(String.valueOf(loc)) + "\",");
        JSON.append("\"COUNTY\":\"" + safeJSON(String.valueOf(county)) + "\",");
        JSON.append("\"PROVINCE\":\"" + safeJSON(String.valueOf(prov)) + "\",");
        JSON.append("\"COUNTRY\":\"" + safeJSON(String.valueOf(country)) + "\",");
        
        JSON.append("\"rasterCaliType\":\"" + safeJSON(String.valueOf(rasterCaliType)) + "\",");

        JSON.setLength(JSON.length() - 1);
        JSON.append("}");
    }

    /**
     * This function creates a JSON description of the selected file that
     * includes the WELL and PARAMETER field values from LAS file header
     *
     * @param daoEntryFile
     * @param file
     * @param JSON new JSON object will be added to the end of this string
     * buffer
     */
    public void getFileProperitesJSON(DaoEntryFile daoEntryFile, LASFile file, String cloudFolderID, String logGUID, StringBuffer JSON) {
        getFileProperitesJSON(daoEntryFile, file, cloudFolderID, logGUID, JSON, null, null);
    }

    /**
     * Describes a parsed LAS file, taking the header fields to emit from the headers list held by
     * the Find window.
     */
    public void getFileProperitesJSON(DaoEntryFile daoEntryFile, LASFile file, String cloudFolderID, String logGUID, StringBuffer JSON, String rasterLogname, String rasterCaliType) {
        WellInfoSection wellInfoSection = file.getWellInfoSection();
        List<ParametersSection> paramSection = file.getParametersSections();
        CurvesSection curvesSection = file.getCurvesSection();

        String uwi = wellInfoSection.getUWIText();
        // Falls back to the API text when UWI is empty or an XXX placeholder. The API lookup below
        // mirrors this, so each field can stand in for the other.
        if (Utilities.isEmpty(uwi) || Utilities.isXXX(uwi)) {
            uwi = wellInfoSection.getAPIText();
        }
        if (uwi == null) {
            uwi = "";
        }
        String apin = wellInfoSection.getAPIText();
        if (Utilities.isEmpty(apin) || Utilities.isXXX(apin)) {
            apin = wellInfoSection.getUWIText();
        }
        if (apin == null) {
            apin = "";
        }

        // Both candidates are reduced to a single identifier, which is the only one written as
        // UWI.
        uwi = Database.getApiOrUwiBestMatch(uwi, apin, "API", false);

        int numCurves = 0;
        String cMnes = "";
        if (curvesSection != null) {
            numCurves = curvesSection.getNumCurves();
            try {
                // Starts at index 1, so the curve at index 0 is never listed, although NUMCURVES
                // still counts every curve.
                for (int i = 1; i < numCurves; i++) {
                    if (curvesSection.getCurve(i).getMnemonic() != null) {
                        cMnes += curvesSection.getCurve(i).getMnemonic() + ",";
                    }
                }
            } catch (Throwable th) {
                //THROWS ERRORS SO PUT INSIDE THROWABLE CATCH
            }
        }
        // Strips the trailing comma, e.g. "GR,RHOB," becomes "GR,RHOB". An empty list stays empty.
        if (cMnes.length() > 0) {
            cMnes = cMnes.substring(0, cMnes.length() - 1);
        }

        String filename = file.getOriginalFile().getName();
        boolean hasCleanedFile = false;
        // The cleaned file's name replaces the original name only when a cleaned file exists on
        // disk. If either exception is thrown, the original name is kept.
        try {
            if (daoEntryFile.containsCleanedFiles() && daoEntryFile.getFileCleaned().exists()) {
                filename = daoEntryFile.getFileCleaned().getName();
                filename = Utilities.extractCleanFilenameFromAutoClean999(filename);
                hasCleanedFile = true;
            }
        } catch (ExceptionIncomplete | ExceptionDoesNotExist e) {
        }

        long hashData = file.getHashData();
        long hashHeaders = file.getHashHeaders();
        long filesize = file.getOriginalFile().length();
        // No "type" key is written here, unlike the simple variants.
        JSON.append("{");
        JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
        
        JSON.append("\"findFileID\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"dirId\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");
        // Written a second time unquoted, as a number.
        JSON.append("\"findFileID\":" + daoEntryFile.getEntryId() + ",");
        JSON.append("\"findParentDirID\":" + daoEntryFile.getParentDir().getEntryId() + ",");

        JSON.append("\"cloudFolderID\":\"" + cloudFolderID + "\",");

        String cleanStatus = "0";
        if (daoEntryFile.isCleaned()) {
            cleanStatus = "3";
        }
        if (daoEntryFile.hasWarnings()) {
            cleanStatus = "2";
        }
        if (daoEntryFile.hasErrors()) {
            cleanStatus = "1";
        }
        JSON.append("\"cleanStatus\":" + cleanStatus + ",");
        JSON.append("\"isScanned\":" + daoEntryFile.isScanned() + ",");
        JSON.append("\"GUID\":\"" + logGUID + "\",");
        JSON.append("\"FILENAME\":\"" + safeJSON(filename) + "\",");
        JSON.append("\"FILESIZE\":" + filesize + ",");

        JSON.append("\"HASHFILE\":" + hashData + ",");
        JSON.append("\"HASHHEADERS\":" + hashHeaders + ",");
        JSON.append("\"HF\":" + hashData + ",");
        JSON.append("\"HH\":" + hashHeaders + ",");

        // Statistics Information
        JSON.append("\"cMnes\":\"" + safeJSON(cMnes) + "\",");
        JSON.append("\"NUMCURVES\":" + numCurves + ",");

        // File Headers Information
        JSON.append("\"UWI\":\"" + safeJSON(uwi) + "\",");
        // Only raster callers pass these. When they are null the keys are left out.
        if (rasterLogname != null) {
            JSON.append("\"PROJECT\":\"" + safeJSON(rasterLogname) + "\",");
        }
        if (rasterCaliType != null) {
            JSON.append("\"rasterCaliType\":\"" + safeJSON(rasterCaliType) + "\",");
        }

        // Header Mnemonic and units information
        WellInfo wellInfo = null;
        Parameter paramInfo = null;
        List<JSONObject> headersJson = WindowFind.getSingleton().FindToAWS.getHeadersJson();
        int sz = headersJson.size();
        String sectionName, db_field, field_type, mne_list, header, unit;
        for (int j = 0; j < sz; j++) {
            JSONObject hdr = headersJson.get(j);
            // A missing key becomes the text "null", which matches neither section name, so that
            // header is skipped.
            sectionName = hdr.get("sectionName") + "";
            db_field = hdr.get("defaultMne") + "";
            field_type = hdr.get("type") + "";
            mne_list = hdr.get("mneList") + "";
            // Spaces are removed before splitting, so "DEPT, DEPTH" gives the candidates "DEPT"
            // and "DEPTH".
            mne_list = mne_list.replace(" ", "");
            String[] arrMne = mne_list.split(",");
            if (sectionName.compareTo("WELL") == 0) {
                // NUMCURVES and UWI are already written above and are not taken from the well
                // section.
                if (db_field.compareTo("NUMCURVES") != 0 && db_field.compareTo("UWI") != 0) {
                    wellInfo = wellInfoSection.getRow2(arrMne);
                    if (wellInfo != null) {
                        header = wellInfo == null ? "" : wellInfo.getValue();
                        header = safeJSON(header); // encode \\ for characters
                        // Float fields are written unquoted. A value that is not numeric becomes 0
                        // so the output stays a valid number.
                        if (field_type.compareTo("float") == 0 && !isNumeric(header)) {
                            header = "0";
                        }
                        if (field_type.compareTo("string") == 0) {
                            JSON.append("\"" + db_field + "\":\"" + header + "\",");
                        } else {
                            JSON.append("\"" + db_field + "\":" + header + ",");
                        }
                        // Only START carries its units, under the fixed key UNITS.
                        if (db_field.compareTo("START") == 0) {
                            unit = wellInfo == null ? "" : wellInfo.getUnits();
                            JSON.append("\"UNITS\":\"" + safeJSON(unit) + "\",");
                        }
                    }
                }
            } else if (sectionName.compareTo("PARAMETER") == 0) {

                // Every parameter section is searched, and each one with a match appends its own
                // entry. The well section is checked afterwards as well.
                for (int k = 0; k < paramSection.size(); k++) {
                    paramInfo = paramSection.get(k).getRow2(arrMne);
                    if (paramInfo != null) {
                        header = paramInfo == null ? "" : paramInfo.getValue();
                        header = safeJSON(header);
                        if (field_type.compareTo("float") == 0 && !isNumeric(header)) {
                            header = "0";
                        }
                        if (field_type.compareTo("string") == 0) {
                            JSON.append("\"" + db_field + "\":\"" + header + "\",");
                        } else {
                            JSON.append("\"" + db_field + "\":" + header + ",");
                        }
                        if (field_type.compareTo("float") == 0) {
                            unit = paramInfo == null ? "" : paramInfo.getUnit();
                            JSON.append("\"" + db_field + "_UNITS\":\"" + safeJSON(unit) + "\",");
                        }
                    }
                }

                wellInfo = wellInfoSection.getRow2(arrMne);
                if (wellInfo != null) {
                    header = wellInfo == null ? "" : wellInfo.getValue();
                    header = safeJSON(header);
                    if (field_type.compareTo("float") == 0 && !isNumeric(header)) {
                        header = "0";
                    }
                    if (field_type.compareTo("string") == 0) {
                        JSON.append("\"" + db_field + "\":\"" + header + "\",");
                    } else {
                        JSON.append("\"" + db_field + "\":" + header + ",");
                    }
                    // Float fields found in the well section also get a "<field>_UNITS" entry,
                    // just as parameter matches do.
                    if (field_type.compareTo("float") == 0) {
                        unit = wellInfo == null ? "" : wellInfo.getUnits();
                        JSON.append("\"" + db_field + "_UNITS\":\"" + safeJSON(unit) + "\",");
                    }
                }
            }
        }

        // These entries are only added when the cleaned name was picked above and the cleaned-only
        // file is still present.
        try {
            if (hasCleanedFile && daoEntryFile.getFileCleanedOnly().exists()) {
                JSON.append("\"findFilenameCleaned\":\"" + safeJSON(Utilities.extractCleanFilenameFromAutoClean999(daoEntryFile.getFileCleanedOnly().getName())) + "\",");
                JSON.append("\"findFilepathCleaned\":\"" + safeJSON(Utilities.extractCleanFilenameFromAutoClean999(daoEntryFile.getFileCleanedOnly().getAbsolutePath())) + "\",");
            }
        } catch (ExceptionDoesNotExist e) {
        }

        if (daoEntryFile.getFileOriginal().exists()) {
            JSON.append("\"findFilenameOriginal\":\"" + safeJSON(daoEntryFile.getFileOriginal().getName()) + "\",");
            JSON.append("\"findFilepathOriginal\":\"" + safeJSON(daoEntryFile.getFileOriginal().getAbsolutePath()) + "\",");
        }
        JSON.append("\"dbID\":" + Database.getDatabaseID() + ",");

        // Drops the trailing comma left by the last field; see the note on the simple variant.
        JSON.setLength(JSON.length() - 1);
        JSON.append("}");
    }
    

}
