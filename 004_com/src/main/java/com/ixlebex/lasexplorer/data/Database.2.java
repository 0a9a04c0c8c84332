package com.ixlebex.lasexplorer.data;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.derby.impl.jdbc.EmbedConnection;

/**
 * Suppresses the deprecation warning for Class.newInstance, which open uses to load the Derby
 * driver.
 */
@SuppressWarnings("deprecation")
public class Database {

    /**
     * Thrown by open when the embedded Derby driver class cannot be loaded or instantiated. It
     * carries no message or cause, so callers can only tell that the driver was unavailable.
     */
    public static class ExceptionNoDriver extends Exception {
        private static final long serialVersionUID = 3125984091713353108L;
    }

    private static final String START_AS_STEP_MULTIPLE = "startAsStepMultiple";
    private static final String SUM_CURVES_DELETE_SOURCE = "sumCurves.deleteSource";
    private static final String SUM_CURVES_DESCRIPTION = "sumCurves.description";
    private static final String SUM_CURVES_MNEMONIC = "sumCurves.mnemonic";
    private static final String SUM_CURVES_UNITS = "sumCurves.units";
    private static final String SELECTED_FILENAME_PATTERN = "filenamePattern.selected";
    private static final String TRANSLATE_CURVE_MNEMONICS = "translateMnemonics";
    private static final String TRANSLATE_CURVE_UNITS = "translateUnits";
    private static final String REPLACE_MISSING_CURVE_UNITS = "replaceMissingUnits";
    private static final String TRANSLATE_HEADER_MNEMONICS = "translateHeaderMnemonics";
    private static final String TRIM_NEGATIVE_START_DEPTH = "trimNegativeStartDepth";
    private static final String TRIM_PAD_UWIS_APIS = "trimPadUWIsAPIs";
    private static final String REPORT_CANADIAN_UWI = "reportUWI";
    private static final String REPORT_US_API = "reportAPI";
    private static final String REPORT_IHS_UWI = "reportIHS";
    private static final String UNITS_RANGE_CHECK = "units.rangeCheck";
    private static final String REMOVE_UNKNOWN_UNITS = "units.removeUnknown";
    private static final String VERIFY_MISSING_CURVE_UNITS = "verifyMissingCurveUnits";
    private static final String VERIFY_UWI_API_PRESENT = "verifyUWIPresent";
    private static final String PREFER_API_OVER_UWI = "preferAPIoverUWI";
    private static final String merge_match_by = "merge_match_by";
    private static final String merge_splice_option = "merge_splice_option";
    private static final String merge_do_not_splice_option = "merge_do_not_splice_option";
    private static final String merge_do_not_splice_match_by_exact = "merge_dont_splice_match_by_exact";
    private static final String merge_do_not_splice_match_by_group = "merge_dont_splice_match_by_group";
    private static final String merge_enable = "merge_enable";
    private static final String do_not_merge_different_vendors = "do_not_merge_different_vendors";
    private static final String merge_backfill = "merge_backfill";
    private static final String merge_flag_backfills = "merge_flag_backfills";
    private static final String merge_header_well = "merge_header_well";
    private static final String merge_header_params = "merge_header_params";
    private static final String merge_header_tops = "merge_header_tops";
    private static final String merge_header_other = "merge_header_other";
    private static final String clean_calculate_enable = "clean_calculate_enable";

    /**
     * Assigned only by open. It stays in manual-commit mode, so every writer must commit its own
     * changes.
     */
    public static EmbedConnection conn;

    private static PreparedStatement findByGuid;
    private static PreparedStatement findCatalogFile;
    private static PreparedStatement getTicketHashFile;
    private static PreparedStatement insertTicket;
    private static PreparedStatement deleteTicketGuid;
    private static PreparedStatement queryCatalogMnemonicByMnemonic;
    private static PreparedStatement insertCatalogMnemonic;
    private static PreparedStatement queryCatalogUnitByUnit;
    private static PreparedStatement insertCatalogUnit;
    private static PreparedStatement insertTicketMnemonic;
    private static PreparedStatement deleteTicketMnemonicsByGuid;
    private static PreparedStatement insertTicketUnit;
    private static PreparedStatement deleteTicketUnitsByGuid;
    private static PreparedStatement getProperty;
    private static PreparedStatement insertProperty;
    private static PreparedStatement updateProperty;
    private static PreparedStatement deleteProperty;
    private static PreparedStatement getCommand;
    private static PreparedStatement insertCommand;
    private static PreparedStatement updateCommand;
    private static PreparedStatement deleteCommands;
    private static PreparedStatement getCurveMnemonicGroups;
    private static PreparedStatement insertCurveGroup;
    private static PreparedStatement deleteAllCurveMnemonicGroups;
    private static PreparedStatement getCurveMnemonics;
    private static PreparedStatement insertCurveMnemonic;
    private static PreparedStatement deleteAllCurveMnemonics;
    private static PreparedStatement getCurveUnits;
    private static PreparedStatement insertCurveUnit;
    private static PreparedStatement deleteAllCurveUnits;
    private static PreparedStatement getHeaders;
    private static PreparedStatement insertHeader;
    private static PreparedStatement deleteAllHeaders;
    private static PreparedStatement getSrvcAliases;
    private static PreparedStatement insertSrvcAlias;
    private static PreparedStatement deleteAllSrvcAliases;
    private static PreparedStatement getApiMatchTable;
    private static PreparedStatement getFormationTopById;
    private static PreparedStatement getFormationTopByName;
    private static PreparedStatement getFormationTops;
    private static PreparedStatement insertFormationTop;
    private static PreparedStatement updateFormationTop;
    private static PreparedStatement deleteFormationTop;
    private static PreparedStatement deleteFormationTops;
    private static PreparedStatement getEquation;
    private static PreparedStatement insertEquation;
    private static PreparedStatement updateEquation;
    private static PreparedStatement deleteEquation;
    private static PreparedStatement queryFilenamePatterns;
    private static PreparedStatement insertFilenamePattern;
    private static PreparedStatement deleteFilenamePatterns;
    private static PreparedStatement findSchemaColumnsList;
    private static PreparedStatement findSchemaColumnsInsert;
    private static PreparedStatement findSchemaColumnsDelete;
    private static PreparedStatement findDirList;
    private static PreparedStatement findDirQueryId;
    private static PreparedStatement findDirQueryPath;
    private static PreparedStatement findDirInsert;
    private static PreparedStatement findDirUpdate;
    private static PreparedStatement findDirDelete;
    private static PreparedStatement findFileCount;
    private static PreparedStatement findFileList;
    private static PreparedStatement findFileQueryId;
    private static PreparedStatement findFileInsert;
    private static PreparedStatement findFileUpdate;
    private static PreparedStatement findFileDelete;
    private static PreparedStatement fileHeadersOriginalList;
    private static PreparedStatement fileHeadersCleanedList;
    private static PreparedStatement fileCurvesList;
    private static PreparedStatement fileCurveInsert;
    private static PreparedStatement fileCurveUpdate;
    private static PreparedStatement fileCurvesDelete;
    private static PreparedStatement findMarksList;
    private static PreparedStatement findMarksInsert;
    private static PreparedStatement findMarksDeleteAll;
    private static PreparedStatement windowGeometryGet;
    private static PreparedStatement windowGeometryInsert;
    private static PreparedStatement windowGeometryUpdate;
    private static PreparedStatement databaseQueries;
    private static Integer cacheNumDecimalDigits;
    private static boolean numDecimalDigitsCached;
    /**
     * ConcurrentHashMap rejects null keys and values, so a missing property cannot be cached as
     * null here.
     */
    private static Map<String, String> propertyCache = new ConcurrentHashMap<>();
    private static List<HeaderColumnInfo> findSchemaColumns = new ArrayList<>();
    private static int colHashHeaders = -1;
    private static int colHashData = -1;
    private static Map<String, Header> headerSettingsByAliasMap;
    private static Map<String, Map<String, Header>> headerSettingsBySectionsMap;
    private static List<CurveGroup> curveGroupSettings;
    private static transient TreeMap<CurveMnemonicEntry, String> defaultCurveMnemonicsMap;
    private static transient Set<String> definedUnits;
    private static transient Map<String, Map<String, CurveGroup>> curveUnitsToProcess;
    private static Set<String> reprocessFileSet;
    private static List<List<String>> findMarkMatchText = new ArrayList<>();
    private static DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMdd-HHmm");
    private static int startedInDaemonMode = -1;

    public static void open() throws ExceptionNoDriver, SQLException {
        try {
            // Loading and instantiating the driver class registers it with DriverManager before
            // getConnection is called. Any failure here, including a checked reflection exception,
            // is reported only as ExceptionNoDriver.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        }
        catch (Exception ex) {
            throw new ExceptionNoDriver();
        }

        // The store-service mode and all other modes open different database names, so they never
        // share catalog data.
        final String catalogDbName = LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE ? "ServiceDB" : "CatalogDB";
        Properties connectionProps = new Properties();
        // The create=true attribute makes Derby create the database if it does not exist, or open
        // it otherwise. The cast only succeeds because the embedded driver returns its own
        // connection class; a client driver would throw ClassCastException here.
        conn = (EmbedConnection)DriverManager.getConnection("jdbc:derby:" + catalogDbName + ";create=true", connectionProps);
        // With auto-commit off, inserts and updates are lost on rollback or close unless they are
        // committed explicitly.
        conn.setAutoCommit(false);

        // The order matters. Tables must exist before statements are prepared against them, and
        // the statements must be prepared before the initial values and settings are written or
        // loaded.
        try {
            initSchema();
            prepareStatements();
            populateInitialValues();
            loadCurveGroupSettings();
            loadHeaderSettings();
            loadSrvcAliases();
            loadApiMatches();
            findUpdateSchema();
            findResetVisibility();
            AccessLogView.loadFactoryDefaultTemplates();
        }
        catch (Throwable e) {
            LASExplorer.logException(e);
            try {
                // A failure while closing is ignored, so the original exception is the one that
                // reaches the caller.
                close();
            }
            catch (Exception ex) { }
            throw e;
        }
    }

}
