/*
 * Wraps an embedded Apache Derby database that holds the application's settings, a catalog of LAS
 * files (TICKET and its mnemonic and unit link tables), curve group, header and service alias
 * settings, and the FIND tree of directories, files and curves. open() must run first. It loads
 * the driver, connects with auto-commit off, creates or migrates tables, prepares the shared
 * static statements and fills the in-memory caches that the lookup methods read. Every method
 * shares that one static connection and its statements, so most are synchronized on the class and
 * commit their own writes. Settings are name/value rows read through getProperty, which caches
 * them, and written through setProperty, which keeps the cache in step.
 */
package com.ixlebex.lasexplorer.data;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.derby.impl.jdbc.EmbedConnection;
import com.ixlebex.common.data.CoordinateSystem;
import com.ixlebex.lasexplorer.ui.debug.Config;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.net.InetAddress;
import java.net.UnknownHostException;
import javax.swing.filechooser.FileSystemView;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.io.OutputStream;
import java.sql.SQLNonTransientConnectionException;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Collection;
import com.ixlebex.common.exception.ExceptionIncomplete;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.CRUDCommand;
import com.ixlebex.lasexplorer.data.find.DaoEntryCurve;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.logview.DaoFormationTop;
import java.util.Date;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Parameter;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.find.TStatusLifecycle;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.StringTokenizer;
import java.io.Serializable;

public class Database {

    /**
     * Groups every alias text that maps to one service name. loadSrvcAliases builds one instance
     * per distinct name, and saveSrvcAliases writes one SRVC_ALIASES row per alias in the list.
     */
    public static class DtoSrvcAlias {
        public String name;
        public List<String> aliases;

        /**
         * Starts a fresh mutable list holding the single alias, so loadSrvcAliases can append
         * later rows for the same name to it.
         */
        public DtoSrvcAlias(String name, String alias) {
            this.name = name;


            this.aliases = new ArrayList<>();
            this.aliases.add(alias);
        }

        /**
         * Keeps the caller's list as given; saveSrvcAliases iterates it to write one row per
         * entry.
         */
        public DtoSrvcAlias(String name, List<String> aliases) {
            this.name = name;
            this.aliases = aliases;
        }
    }
    /**
     * Service name mapped to its alias group. loadSrvcAliases rebuilds it from SRVC_ALIASES read
     * in name order.
     */
    public static transient Map<String, DtoSrvcAlias> srvcAliasesMap;
    /**
     * Reverse lookup from alias text to service name. When one alias appears under two names, the
     * row read last wins.
     */
    public static transient Map<String, String> srvcConversionMap;
    /**
     * Column names of API_MATCHES in table order. saveApiMatches recreates the table with exactly
     * these columns, so it must be loaded before saving.
     */
    public static transient List<String> apiFieldNames;
    /**
     * API_MATCHES rows keyed by the value in their first column, each row held as its column texts
     * in apiFieldNames order.
     */
    public static transient Map<String, List<String>> apiFieldValues;

    /**
     * Added to a FIND_LASFILE lifecycle status to request a header rescan. resetFileScanStatus
     * adds it, and the file insert and update paths OR it in, so a stored status of 80 or more
     * carries the flag.
     */
    public static final int RESCAN_HEADERS_FLAG = 80;

    /**
     * Length limits that mirror column widths in the schema: mnemonic varchar(32), units and API
     * code varchar(16), header values varchar(128), filenames varchar(255) and directory paths
     * varchar(1024).
     */
    public static final int MAXLEN_GROUP = 32;
    public static final int MAXLEN_MNEMONIC = 32;
    public static final int MAXLEN_UNITS = 16;
    public static final int MAXLEN_API = 16;

    public static final int MAXLEN_VALUE = 128;
    public static final int MAXLEN_FILENAME = 255;
    public static final int MAXLEN_FILEPATH = 1024;

    /**
     * Equal to the catalogVersion that addTicket writes into every new TICKET row, so a row read
     * back through findCatalogTicket can be compared with it.
     */
    public static final int CURRENT_CATALOG_VERSION = 130413;

    /**
     * Number of mark slots, matching columns mark1 through mark9 of FIND_LASFILE. marksList pads
     * its result to this size.
     */
    public static final int NUM_FILE_MARKS = 9;

    /**
     * Feature names passed to isLicenseEnabled, which wraps each one in a longer property name
     * before reading it.
     */
    public static final String LICENSE_LITE = "license.lite";
    public static final String LICENSE_CLEAN = "license.clean";
    public static final String LICENSE_FIND = "license.find";
    public static final String LICENSE_DAEMON = "license.daemon";
    public static final String LICENSE_STORE = "license.store";
    public static final String LICENSE_EXPLORE = "license.explore";

    /**
     * Property names for user contact details, read and written through getUserDetail and
     * setUserDetail.
     */
    public static final String USER_COMPANY = "user.company";
    public static final String USER_EMAIL = "user.email";
    public static final String USER_NAMEFIRST = "user.nameFirst";
    public static final String USER_NAMELAST = "user.nameLast";
    public static final String USER_PHONE = "user.phone";

    public static final String CMD_ABOUT = "doAbout";
    public static final String CMD_CATALOG_FILES_DELETE = "doCatalogFilesDelete";
    public static final String CMD_CATALOG_FILES_FIND = "doCatalogFilesFind";
    public static final String CMD_CATALOG_FILES_REPROCESS = "doCatalogFilesReprocess";
    public static final String CMD_CATALOG_FILE_RETRIEVE = "doCatalogFileRetrieve";
    public static final String CMD_CATALOG_FILES_EXPORT = "doCatalogFilesExport";
    public static final String CMD_CATALOG_FILE_VIEW = "doCatalogFileView";
    public static final String CMD_CATALOG_OPTIMIZE = "doCatalogOptimize";
    public static final String CMD_CATALOG_TEST = "doCatalogTest";
    public static final String CMD_CURVE_CALCULATE = "doCurveCalculate";
    public static final String CMD_CURVE_DELETE = "doCurveDelete";
    public static final String CMD_CURVE_INTERPOLATE = "doCurveInterpolate";
    public static final String CMD_CURVE_INVERT = "doCurveInvert";
    public static final String CMD_CURVE_RENAME = "doCurveRename";
    public static final String CMD_CURVE_SHIFT_DEPTH = "doCurveShiftDepth";
    public static final String CMD_CURVE_SMOOTH = "doCurveSmooth";
    public static final String CMD_CURVE_UNITS_CONVERT = "doCurveUnitsConvert";
    public static final String CMD_DEPTH_INTERVAL_EXTRACT = "doDepthIntervalExtract";
    public static final String CMD_DEPTH_STEP_CONVERT = "doDepthStepConvert";
    public static final String CMD_DEPTH_UNITS_CONVERT = "doDepthUnitsConvert";
    public static final String CMD_FILE_FAVORITES = "doFileFavorites";
    public static final String CMD_FILE_MERGE = "doFileMerge";
    public static final String CMD_HARVEST = "doHarvest";
    public static final String CMD_LOCAL_FILES_ADD_DAEMON = "doLocalFilesAddDaemon";
    public static final String CMD_LOCAL_FILES_CLEAN = "doLocalFilesClean";
    public static final String CMD_LOCAL_FILES_DELETE = "doLocalFilesDelete";
    public static final String CMD_LOCAL_FILES_MOVE = "doLocalFilesMove";
    public static final String CMD_LOCAL_FILES_REPORT = "doLocalFilesReport";
    public static final String CMD_LOCAL_FILES_SAVE = "doLocalFilesSave";
    public static final String CMD_LOCAL_FILES_SAVE_AS = "doLocalFilesSaveAs";
    public static final String CMD_LOCAL_FILES_STORE = "doLocalFilesStore";

    public static final String CMD_LOCAL_FILES_VIEW = "doLocalFilesView";
    public static final String CMD_SETTINGS_EDIT = "doSettingsEdit";
    public static final String CMD_LOGVIEW_COLOR_CHOOSER = "doLogViewColorChooser";
    public static final String CMD_LOGVIEW_CURVE_EDIT = "doLogViewCurveEdit";
    public static final String CMD_LOGVIEW_CURVE_TWEAK = "doLogViewCurveTweak";
    public static final String CMD_LOGVIEW_CURVEGROUP_EDIT = "doLogViewCurveGroupEdit";
    public static final String CMD_LOGVIEW_DISPLAY_UNITS = "doLogViewDisplayUnits";
    public static final String CMD_LOGVIEW_EXPORT_IMAGE = "doLogViewExportImage";
    public static final String CMD_LOGVIEW_FORMATION_TOP = "doLogViewFormationTop";
    public static final String CMD_LOGVIEW_HEADER_EDIT = "doLogViewHeaderEdit";
    public static final String CMD_LOGVIEW_PRINT_PREVIEW = "doLogViewPrintPreview";
    public static final String CMD_LOGVIEW_SCROLL_SETTINGS = "doLogViewScrollSettings";
    public static final String CMD_LOGVIEW_SETTINGS = "doLogViewSettings";
    public static final String CMD_LOGVIEW_SHADING_EDIT = "doLogViewCurveShadingEdit";
    public static final String CMD_LOGVIEW_TEMPLATE_SAVE = "doLogViewTemplateSave";
    public static final String CMD_LOGVIEW_TRACK_EDIT = "doLogViewTrackEdit";
    public static final String CMD_LOGVIEW_UNITSGROUP_EDIT = "doLogViewUnitsGroupEdit";
    public static final String CMD_LOGVIEW_UNRECOGNIZED_GROUPS = "doLogViewUnrecognizedGroups";

    /**
     * Same text that the getXxxDir methods put into ExceptionDoesNotExist when a configured path
     * is missing on disk.
     */
    public static final String ATTENTION_DIR_DOES_NOT_EXIST = "\"Cleaned Files Requiring Attention\" directory does not exist";
    public static final String BACKUP_DIR_DOES_NOT_EXIST = "\"Store Original LAS Files\" directory does not exist";
    public static final String CATALOG_DIR_DOES_NOT_EXIST = "\"Cataloged Files\" directory does not exist";
    public static final String DOWNLOADS_DIR_DOES_NOT_EXIST = "\"CLOUD Downloads\" directory does not exist";
    public static final String STORE_DIR_DOES_NOT_EXIST = "\"LOCAL STORE\" directory does not exist";

    public static final String CLEANED_DIR_DOES_NOT_EXIST = "\"Cleaned LAS Files\" directory does not exist";
    public static final String DAEMON_DIR_DOES_NOT_EXIST = "\"Automatically Clean LAS Files\" directory does not exist";
    public static final String UNPROCESSED_DIR_DOES_NOT_EXIST = "\"Files Cant Process\" directory does not exist";

    /**
     * Returned by getDefaultNullValue when no null value has been stored.
     */
    public static final String DEFAULT_NULL_VALUE = "-999.250";
    public static final int DEFAULT_DECIMAL_DIGITS = 5;
    private static final String DECIMAL_DIGITS = "decimalDigits";

    /**
     * Curve matching choices. getMergeMatchCriteria falls back to 0, the mnemonic choice, when
     * nothing numeric is stored.
     */
    public static final int MATCH_CURVES_BY_MNEMONIC = 0;
    public static final int MATCH_CURVES_BY_CURVE_GROUP = 1;
    public static final int MATCH_CURVES_SPECIFY = 2;

    /**
     * Option labels stored verbatim as the deleteDuplicateCurves property value.
     * getDeleteDuplicateCurvesOption returns the first label when nothing is stored, and options
     * are compared by their text, padding spaces included.
     */
    public static final String DELETE_DUPLICATE_CURVES_OFF = " Keep All Curves ";
    public static final String DELETE_DUPLICATE_CURVES_LONGEST_INTERVAL = " Keep Curves With Longest Contiguous Interval ";
    public static final String DELETE_DUPLICATE_CURVES_LONGEST_INTERVAL_FILL = " Keep Curves With Longest Interval (Fill)";
    public static final String DELETE_DUPLICATE_CURVES_DEEPEST_PENETRATION = " Keep Curves With Deepest Penetration ";
    public static final String DELETE_DUPLICATE_CURVES_MOST_DATA = " Keep Curves With Most Data Samples ";
    public static final String DELETE_DUPLICATE_CURVES_HIGHEST_PRIORITY = " Keep Curves With Highest Priority Mnemonic ";
    public static final String DELETE_DUPLICATE_CURVES_SPLICE_LONGEST_INTERVAL = " Keep Curves With Longest Interval (Fill)";
    public static final String DELETE_DUPLICATE_CURVES_SPLICE_MNEMONIC_PRIORITY = " Splice Curves by Mnemonic Priority ";
    public static final String DELETE_DUPLICATE_CURVES_SPLICE = " Splice Curves by Mnemonic Priority ";

    /**
     * Property names for scan and processing delay settings in the PROPERTIES table.
     */
    public static final String DELAY_FIND_SCAN_AFTER_FILE = "delay.find.scan.afterFile";
    public static final String DELAY_FIND_SCAN_AFTER_ROOT_DIR = "delay.find.scan.afterRootDir";
    public static final String DELAY_FIND_SCAN_AFTER_SWEEP_CYCLE = "delay.find.scan.afterSweepCycle";
    public static final String DELAY_FIND_SCAN_PAUSE_RESUME = "delay.find.scan.pauseResume";

    public static final String DELAY_FIND_PROCESS_PAUSE_RESUME = "delay.find.process.pauseResume";
    public static final String DELAY_FIND_PROCESS_QUEUE_EMPTY = "delay.find.process.pauseResume";


    /**
     * Messages for a directory property that is unset or empty. The directory accessors further
     * down throw ExceptionDoesNotExist with this same text.
     */
    private static final String ATTENTION_DIR_NOT_SPECIFIED = "Attention directory has not been specified or does not exist";
    private static final String BACKUP_DIR_NOT_SPECIFIED = "Backup directory has not been specified or does not exist";
    private static final String CATALOG_DIR_NOT_SPECIFIED = "Catalog directory has not been specified or does not exist";
    private static final String CLEANED_DIR_NOT_SPECIFIED = "Cleaned directory has not been specified or does not exist";
    private static final String DAEMON_DIR_NOT_SPECIFIED = "Daemon directory has not been specified or does not exist";
    private static final String UNPROCESSED_DIR_NOT_SPECIFIED = "\"Files Cant Process\" directory has not been specified or does not exist";


    /**
     * Property names stored in the PROPERTIES table. The accessors below spell out the same names
     * as string literals, so renaming a constant here alone does not change which row is read.
     */
    private static final String ALT1_LICENSED_MAC_KEY = "license.alt1.mac.key";
    private static final String ALT2_LICENSED_MAC_KEY = "license.alt2.mac.key";
    private static final String API_SIZE = "api.size";
    private static final String CALC_LAT_LONG = "calcLatLong";
    private static final String CATALOG_LOCAL = "catalog.local";
    private static final String CATALOG_LOCAL_PORT = "catalog.local.port";
    private static final String CATALOG_REMOTE_IP = "catalog.remote.ip";
    private static final String CATALOG_REMOTE_PORT = "catalog.remote.port";
    private static final String FIND_LOCAL_PORT = "find.local.port";

    private static final String ADD_ORIG_PATH = "addOrigPath";
    private static final String CLEAR_TOPS = "clearTops";
    private static final String COMPARE_FILENAME_UWI_API = "compareFilenameUWIAPI";
    private static final String COPY_UNPROCESSED_FILES = "copyUnprocessedFiles";
    private static final String CURVE_MNEMONICS_REPORT_SEPARATOR = "curveMnemonicsReportSeparator";
    private static final String DATA_DECIMAL_DIGITS = "decimalDigits";
    private static final String DB_ID = "database.id";
    private static final String DEFAULT_SERVICE_VALUE = "defaultServiceValue";
    private static final String DELETE_CURVES = "deleteCurves";
    private static final String DELETE_DUPLICATE_CURVES = "deleteDuplicateCurves";
    private static final String DELETE_DUPLICATE_CURVES_EXACT = "deleteDuplicateCurvesExact";

    private static final String DEPTH_SCALE_INTERPOLATE = "depthScale.interpolate";
    private static final String DEPTH_SCALING_ENABLED = "depthScale.enabled";
    private static final String DEPTH_SCALE_FACTOR = "depthScale.factor";
    private static final String DEPTH_UNITS_IMPERIAL = "depthUnitsImperial";
    private static final String DEPTH_UNITS_METRIC = "depthUnitsMetric";
    private static final String DEPTH_UNITS_ORIGINAL = "depthUnitsOriginal";
    private static final String DIR_ATTENTION_FILES = "dir.attentionFiles";

    private static final String DIR_COMBINE_FILES = "dir.combineFiles";
    private static final String DIR_BACKUP_FILES = "dir.originalFiles";
    private static final String DIR_CATALOG_FILES = "dir.catalogFiles";
    private static final String DIR_DOWNLOAD_FILES = "dir.downloadFiles";
    private static final String DIR_STORE_FILES = "dir.STOREFiles";
    private static final String DIR_MERGE_FILES = "dir.MERGEFiles";
    private static final String DIR_CLEANED_FILES = "dir.cleanedFiles";
    private static final String DIR_DAEMON_FILES = "dir.daemonFiles";
    private static final String DIR_UNPROCESSED_FILES = "dir.cantProcessFiles";
    private static final String DIR_FAVORITE_FILES = "dir.favoriteFiles";
    private static final String OVERWRITE_FAVORITE_FILES = "overwriteFavoriteFiles.enabled";

    private static final String EXTRACT_CURVES_SELECTED_MNEMONICS = "extractCurvesSelectedMnemonics";
    private static final String EXTRACT_CURVES_SELECTED_UNITS = "extractCurvesSelectedUnits";

    private static final String EXPAND_ZIP_FILES = "expandZipFiles";
    private static final String UPDATE_FROM_VALIDATION_TABLE = "updateFromValidationTable";
    private static final String UPDATE_FROM_VALIDATION_TABLE_WELL_AS_KEY = "updateFromValidationTableWellKey";
    private static final String UPDATE_FROM_SRVC_COMPANY_TABLE = "updateFromServiceCompanyTable";
    private static final String OVERWRITE_SRVC_COMPANY = "overwriteServiceCompany";
    private static final String OVERWRITE_SRVC_COMPANY_VALUE = "overwriteServiceCompanyValue";
    private static final String FILE_VIEWER_SELECTED_TAB = "fileViewer.selectedTab";
    private static final String FILE_VIEWER_VIEW_OPTION = "fileViewer.viewOption";
    private static final String FILENAME_PREFIX_DELIMITER_COMPARE = "filenamePrefixDelimiterCompare";
    private static final String FILENAME_PREFIX_DELIMITER_INSERT = "filenamePrefixDelimiterInsert";
    private static final String FIND_FILES_OPTION = "find.files.option";
    private static final String FIND_FILTER_RECENT = "find.filter.recent";
    private static final String FLAG_WRONG_API_LENGTH = "flagWrongAPI";
    private static final String NUM_CURVES = "numberCurves";
    private static final String LOCAL_AUTOSTORE_ENABLED = "localAutoStoreEnabled2";
    private static final String FORMAT_CANADIAN_UWI = "formatUWI";
    private static final String FORMAT_US_API = "formatAPI";
    private static final String AUTO_UPDATE_STATE_COUNTY_FROM_API = "autoUpdateStateCountyFromAPI";
    private static final String FLAG_INVALID_STATE_COUNTY = "flagInvalidStateCounty";
    private static final String INSERT_MISSING_CURVE_DESC = "insertMissingCurveDesc";
    private static final String IGNORE_UNRECOGNIZED_CURVES = "ignoreUnrecognizedCurves";
    private static final String IGNORE_UNRECOGNIZED_HEADERS = "ignoreUnrecognizedHeaders";
    private static final String IGNORE_UNRECOGNIZED_UNITS = "ignoreUnrecognizedUnits";
    private static final String IMPERIAL_IGNORE_IF_UNITS_MATCH = "ImperialIgnoreIfUnitsMatch";
    private static final String METRIC_IGNORE_IF_UNITS_MATCH = "MetricIgnoreIfUnitsMatch";
    private static final String IMPERIAL_UNITS = "imperialUnits";
    private static final String INCLUDE_ATTENTION_FILES = "includeAttentionFiles";
    private static final String INSERT_FILENAME_UWI_API = "insertFilenameUWIAPI";
    private static final String NUM_FILENAME_PREFIX_CHARS1 = "numFilenamePrefixChars1";
    private static final String NUM_FILENAME_PREFIX_CHARS_START1 = "numFilenamePrefixCharsStart1";
    private static final String NUM_FILENAME_PREFIX_CHARS2 = "numFilenamePrefixChars2";
    private static final String NUM_FILENAME_PREFIX_CHARS_START2 = "numFilenamePrefixCharsStart2";
    private static final String INSERT_FILENAME_UWI_API_ONLY_WHEN_MISSING = "insertUWIAPIOnlyWhenMissing";
    private static final String INSERT_FILENAME_UWI_API_IHS = "insertUWIAPIIHS";
    private static final String INSERT_MISSING_CURVES = "insertMissingCurves";
    private static final String FLAG_UNEVEN_FILES = "flagUnevenFiles";
    private static final String INTERPOLATE_UNEVEN_FILES = "interpolateUnevenFiles";
    private static final String INTERPOLATE_ZERO_STEP = "interpolateZeroStep";
    private static final String KEEP_INVALID_HEADERS = "stripInvalidHeaders";
    private static final String FLAG_INVALID_HEADERS = "flagInvalidHeaders";

    private static final String KEEP_DAEMON_ROOT_FOLDERS = "keepDaemonRootFolders";

    private static final String LICENSE_KEY = "license.username";
    private static final String STORE_SIGNIN_EMAIL = "store_signin.email";
    private static final String STORE_SIGNIN_PWD = "store_signin.pwd";
    private static final String STORE_USER_ID = "store_signin.userid";

    private static final String TIME_UNITS_SECONDS = "timeUnitsSeconds";
    private static final String LICENSED_MAC_KEY = "license.mac.key";
    private static final String MERGE_HEADERS_WELL = "merge.headers.well";
    private static final String MERGE_HEADERS_PARAMETERS = "merge.headers.parameters";
    private static final String MERGE_HEADERS_TOPS = "merge.headers.top";
    private static final String MERGE_HEADERS_OTHER = "merge.headers.other";
    private static final String MERGE_MATCH_CRITERIA = "merge.match.curves";
    private static final String MERGE_POINT = "merge.point";

    private static final String MERGE_PRIMARY_OVERWRITES = "merge.primary.left";

    private static final String METRIC_UNITS = "metricUnits";

    /**
     * Each migration name holds the time in milliseconds at which that one-time step in initSchema
     * or findUpdateSchema finished. A value that parses as a long marks the step as done.
     */
    private static final String MIGRATION_130424 = "migration.130424";
    private static final String MIGRATION_150104 = "migration.150104";
    private static final String MIGRATION_160428 = "migration.160428";

    private static final String MIGRATION_160507 = "migration.160507";

    private static final String MIGRATION_181209 = "migration.181209";

    private static final String MIGRATION_190427 = "migration.190427";


    private static final String NORMALIZE_NULLS = "normalizeNulls";

    private static final String NULL_VALUE = "defaultNullValue";
    private static final String ADD_PREFIX_TO_MISSING_CURVE_MNE_VALUE = "addPrefixToMissingCurveMneVal";
    private static final String ADD_SUFFIX_TO_MISSING_CURVE_MNE_VALUE = "addSuffixToMissingCurveMneVal";

    private static final String ADD_PREFIX_TO_EXISTING_CURVE_MNE_VALUE = "addPrefixToExistingCurveMneVal";
    private static final String ADD_SUFFIX_TO_EXISTING_CURVE_MNE_VALUE = "addSuffixToExistingCurveMneVal";
    private static final String NUM_CLEANED_FILES = "numFilesCleaned";
    private static final String NUM_FILENAME_PREFIX_CHARS_INSERT = "numFilenamePrefixChars1";
    private static final String NUM_FILENAME_PREFIX_CHARS_COMPARE = "numFilenamePrefixChars2";
    private static final String NUM_FIND_FILES = "numFindFiles";
    private static final String NUM_LOGS_VIEWED = "numLogsViewed";
    private static final String LAST_S3_BUCKET = "lastS3Bucket";

    private static final String ORDER_CURVES_ALPHABETICALLY = "orderCurvesAlphabetically";
    private static final String PREPEND_FOLDER_CURVE_MNEMONICS = "prependFolderCurveMnemonics";

    private static final String ADD_PREFIX_TO_MISSING_CURVE_MNE = "addPrefixToMissingCurveMne";
    private static final String ADD_PREFIX_TO_EXISTING_CURVE_MNE = "addPrefixToExistingCurveMne";

    private static final String PROCESS_DAEMON_DIR = "dir.processDaemonDir";
    private static final String RECENT_FILE = "recent.";

    private static final String REPORT_FIELDS_MISSING = "report.fieldsMissing";

    private static final String SAVE_BACKUP_IN_DIR = "dir.backupInDir";
    private static final String SAVE_FLATTENED_DIR = "dir.flattenDir";
    private static final String SAVE_FLATTENED_DIR_MODE = "dir.flattenDirMode";
    private static final String RENUMBER_CLEANED_FILES = "renumber_cleaned_files";
    private static final String CLEAN_FOLDERS_ARE_VISIBLE = "file_clean_folders_are_visible";
    private static final String SAVE_TOPS_FAVORITE_ENABLE = "saveTopsToFavorites";
    private static final String SAVE_TOPS_FAVORITE_FILE = "saveTopsFavoritesFilename";
    private static final String SETTINGS_SELECTED_TAB = "settings.selectedTab";
    private static final String SHOW_EMPTY_FOLDERS = "showEmptyFolders";
    private static final String SORT_HEADERS = "sortHeaders";

    /**
     * Thrown by open when the embedded Derby driver class cannot be loaded or instantiated.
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
     * Single shared connection opened by open with auto-commit off, so each write method here must
     * call commit for its change to persist.
     */
    public static EmbedConnection conn;

    /**
     * Statements prepared once on conn by initSchema and prepareStatements and reused for every
     * call. Their parameters are shared state, which is why the methods that use them are
     * synchronized on the class.
     */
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
    /**
     * Rebuilt by findSchemaChanged whenever the FIND grid columns change. They select the _OLD or
     * _NEW header columns of one file, in findSchemaColumns order.
     */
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
    /**
     * Cached integer form of the decimalDigits property. The flag below stops repeated parsing
     * until a setter stores a new value and refreshes the cache.
     */
    private static Integer cacheNumDecimalDigits;
    private static boolean numDecimalDigitsCached;
    /**
     * Property name to value cache, filled by getProperty and kept current by setProperty. Only
     * non-null values are cached, so a missing property is looked up in the table on every call.
     */
    private static Map<String, String> propertyCache = new ConcurrentHashMap<>();
    /**
     * FIND grid column groups in display order, each listing the header mnemonics it shows. Loaded
     * from FIND_GUI_COLUMNS and also used to name the FIND_LASFILE header columns.
     */
    private static List<HeaderColumnInfo> findSchemaColumns = new ArrayList<>();
    /**
     * One-based positions within findSchemaColumns of the HASHHEADERS and HASHDATA groups, or -1
     * when absent. The header list methods fill those positions from the passed hashes instead of
     * reading the table.
     */
    private static int colHashHeaders = -1;
    private static int colHashData = -1;
    /**
     * Header settings keyed by every mnemonic alias, rebuilt from headerSettingsBySectionsMap in
     * findSchemaChanged.
     */
    private static Map<String, Header> headerSettingsByAliasMap;
    /**
     * Header settings keyed by section name, then by default mnemonic.
     */
    private static Map<String, Map<String, Header>> headerSettingsBySectionsMap;
    private static List<CurveGroup> curveGroupSettings;
    /**
     * Maps each alias of a curve group, together with its log code and description, to the group's
     * default mnemonic. Built by buildMnemonicsUnitsCaches.
     */
    private static transient TreeMap<CurveMnemonicEntry, String> defaultCurveMnemonicsMap;
    /**
     * Upper-cased left and right unit aliases of every usable curve group, built by
     * buildMnemonicsUnitsCaches.
     */
    private static transient Set<String> definedUnits;
    /**
     * Unit alias mapped to a map from mnemonic or group name to the setting that handles curves
     * with those units. The first group registered for a key keeps it.
     */
    private static transient Map<String, Map<String, CurveGroup>> curveUnitsToProcess;
    /**
     * Filenames queued for reprocessing. Null when nothing is queued; created on the first
     * markFileReprocess.
     */
    private static Set<String> reprocessFileSet;
    /**
     * One list of match words per mark, in mark order, split from each mark's comma-separated
     * value. isTextMarked reads it, and marksSave and populateInitialValues rebuild it.
     */
    private static List<List<String>> findMarkMatchText = new ArrayList<>();
    /**
     * Formats the DATE ADDED header written by saveFileHeaders as four-digit year, month and day,
     * a dash, then hours and minutes.
     */
    private static DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMdd-HHmm");
    /**
     * Latches the daemon setting seen on the first isProcessDaemonDir call: -1 not yet read, 0
     * off, 1 on.
     */
    private static int startedInDaemonMode = -1;

    /**
     * Loads the driver, opens the database and prepares everything the other methods rely on. Any
     * failure during setup is logged, the connection is closed and the error rethrown.
     */
    public static void open() throws ExceptionNoDriver, SQLException {
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        }
        catch (Exception ex) {
            throw new ExceptionNoDriver();
        }

        // Store service mode opens ServiceDB and every other mode opens CatalogDB; create=true
        // makes Derby create the database on first use.
        final String catalogDbName = LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE ? "ServiceDB" : "CatalogDB";
        Properties connectionProps = new Properties();
        conn = (EmbedConnection)DriverManager.getConnection("jdbc:derby:" + catalogDbName + ";create=true", connectionProps);
        // With auto-commit off, writes become visible only after an explicit commit, which each
        // write method performs.
        conn.setAutoCommit(false);

        try {
            // Order matters. The schema must exist before statements are prepared, header settings
            // must be loaded before findUpdateSchema reads them to choose FIND_LASFILE header
            // columns, and findResetVisibility then shows every FIND row again.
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
                close();
            }
            catch (Exception ex) { }
            // The original failure is rethrown after close, so the caller sees why the database
            // did not open.
            throw e;
        }
    }

    /**
     * Creates missing tables and brings older databases up to the current layout. A missing column
     * is detected by a probe select that fails, and the catch adds it. Larger one-time steps are
     * guarded by migration properties holding a completion timestamp.
     */
    private static void initSchema() throws SQLException {
        Statement stmt = conn.createStatement();
        try {
            DatabaseMetaData metaData = conn.getMetaData();
            ResultSet tables = metaData.getTables(null, null, "TICKET", null);
            // TICKET, PROPERTIES and COMMAND are created together, only when TICKET is absent.
            if (!tables.next()) {
                stmt.execute("create table TICKET(guid bigint,filename varchar(255),well varchar(64),location varchar(128),uwi varchar(64),license varchar(64),"
                        + "start double,stop double,units varchar(16),step double,field varchar(128),date varchar(64),service varchar(128),"
                        + "lat double,lon double,country varchar(64),province varchar(64),"
                        + "hashHeaders bigint,hashFile bigint,filesize bigint,numCurves int,"
                        + "dlsLsd int,dlsSec int,dlsTwp int,dlsRge int,dlsMer int,"
                        + "ntsQtr varchar(1),ntsUn int,ntsBlk varchar(1),ntsPq int,ntsLq varchar(1),ntsSix int," 
                        + "company varchar(128),project varchar(128)," 
                        + "ntsCol int,ntsRow int,seq int,catalogVersion int)");
                stmt.execute("create table PROPERTIES(name varchar(32), value varchar(255))");
                stmt.execute("create table COMMAND(name varchar(64), usage int)");
            }

            // Each remaining table is checked through the metadata and created only when the
            // lookup finds no row.
            tables = metaData.getTables(null, null, "CURVEGROUPS", null);
            if (!tables.next()) {
                stmt.execute("create table CURVEGROUPS(deleteCurve int, name varchar(128), defaultMnemonic varchar(128), defaultUnit varchar(128))");
            }

            tables = metaData.getTables(null, null, "MNEMONICS", null);
            if (!tables.next()) {
                stmt.execute("create table MNEMONICS(category varchar(128), source varchar(128), mapping varchar(128), position int)");
            }

            tables = metaData.getTables(null, null, "CURVEUNITS", null);
            if (!tables.next()) {
                stmt.execute("create table CURVEUNITS(id varchar(128), name varchar(128), leftdefault varchar(32), leftalias varchar(32), rightdefault varchar(32), rightalias varchar(32), "
                        + "factor double, action int, rangecheck varchar(32))");
            }

            tables = metaData.getTables(null, null, "CATALOGMNEMONICS", null);
            if (!tables.next()) {
                stmt.execute("create table CATALOGMNEMONICS(id bigint, curveMnemonic varchar(128))");
            }

            tables = metaData.getTables(null, null, "TICKETMNEMONICS", null);
            if (!tables.next()) {
                stmt.execute("create table TICKETMNEMONICS(ticketId bigint, catalogMnemonicId bigint)");
            }

            tables = metaData.getTables(null, null, "CATALOGUNITS", null);
            if (!tables.next()) {
                stmt.execute("create table CATALOGUNITS(id bigint, curveUnit varchar(128))");
            }

            tables = metaData.getTables(null, null, "TICKETUNITS", null);
            if (!tables.next()) {
                stmt.execute("create table TICKETUNITS(ticketId bigint, catalogUnitId bigint)");
            }

            // TICKETCURVES is dropped whenever it still exists; catalog curve links live in
            // TICKETMNEMONICS instead.
            tables = metaData.getTables(null, null, "TICKETCURVES", null);
            if (tables.next()) { // drop the table if it is present
                stmt.execute("drop table TICKETCURVES");
            }

            tables = metaData.getTables(null, null, "HEADERS", null);
            if (!tables.next()) {
                stmt.execute("create table HEADERS(section varchar(32), header varchar(64), mnemonic varchar(32), alias varchar(32), defaultValue varchar(128), reportMissing int, displayInGrid int)");
            }

            tables = metaData.getTables(null, null, "FORMATIONTOPS", null);
            if (!tables.next()) {
                // The unique constraint on mnemonic makes a second formation top with the same
                // name fail on insert.
                stmt.execute("create table FORMATIONTOPS(id bigint, mnemonic varchar(128) not null, description varchar(255), primary key (id), constraint UC_FORMATIONTOPS_NAME unique(mnemonic))");
            }

            tables = metaData.getTables(null, null, "EQUATIONLIBRARY", null);
            if (!tables.next()) {
                stmt.execute("create table EQUATIONLIBRARY(label varchar(32), equation varchar(16000))");
            }

            // The query table is seeded with a blank ad hoc entry and canned queries, which
            // listDatabaseQueries offers by title.
            tables = metaData.getTables(null, null, "DATABASE_QUERIES", null);
            if (!tables.next()) {
                stmt.execute("CREATE TABLE DATABASE_QUERIES(id bigint, title varchar(255), queryText varchar(30000))");
                stmt.execute("INSERT INTO DATABASE_QUERIES(id, title, queryText) VALUES (1,'Ad Hoc','')");
                stmt.execute("INSERT INTO DATABASE_QUERIES(id, title, queryText) VALUES (2,'FIND: All Directories','SELECT * FROM FIND_DIRECTORY ORDER BY parentDirId, dirPath')");
                stmt.execute("INSERT INTO DATABASE_QUERIES(id, title, queryText) VALUES (3,'FIND: All LAS Files','SELECT * FROM FIND_LASFILE ORDER BY id')");
                stmt.execute("INSERT INTO DATABASE_QUERIES(id, title, queryText) VALUES (4,'FIND: LAS File Curves','SELECT * FROM FIND_CURVE WHERE lasFileId=?')");
                stmt.execute("INSERT INTO DATABASE_QUERIES(id, title, queryText) VALUES (5,'Catalog: All Files','SELECT filename, UWI, start, stop, service, numCurves FROM TICKET')");
            }

            tables = metaData.getTables(null, null, "WINDOW_GEOMETRY", null);
            if (!tables.next()) {
                stmt.execute("create table WINDOW_GEOMETRY(type varchar(32), x int, y int, width int, height int)");
            }
            // Commits the created tables before the property statements are prepared against them.
            conn.commit();

            // Property statements are prepared here, ahead of prepareStatements, because the
            // migration guards below call getProperty and setProperty.
            getProperty = conn.prepareStatement("SELECT value FROM PROPERTIES WHERE name=?");
            insertProperty = conn.prepareStatement("INSERT INTO PROPERTIES (name, value) VALUES(?,?)");
            updateProperty = conn.prepareStatement("UPDATE PROPERTIES SET value=? WHERE name=?");
            deleteProperty = conn.prepareStatement("DELETE FROM PROPERTIES WHERE name=?");
            conn.commit();

            // Migrate older schemas: add columns that are missing
            try {
                // Each probe select throws when the column is missing, and the catch adds it. A
                // present column leaves the table untouched.
                stmt.execute("select action from CURVEUNITS");
            } catch (Exception e) {
                stmt.execute("alter table CURVEUNITS add column action int");
            }

            try {
                stmt.execute("select deleteCurve from CURVEGROUPS");
            } catch (Exception e) {
                stmt.execute("alter table CURVEGROUPS add column deleteCurve int");
            }
            try {
                stmt.execute("select defaultUnit from CURVEGROUPS");
            } catch (Exception e) {
                stmt.execute("alter table CURVEGROUPS add column defaultUnit varchar(128)");
            }

            // A database without apiCode also lacks description, so both are added in one step.
            try {
                stmt.execute("select apiCode from CURVEGROUPS");
            } catch (Exception e) {
                stmt.execute("alter table CURVEGROUPS add column apiCode varchar(32)");
                stmt.execute("alter table CURVEGROUPS add column description varchar(255)");
            }

            // A database without defaultValue also lacks insertMissingCurve and the
            // FILENAME_PATTERNS table, so all three are added in one step.
            try {
                stmt.execute("select defaultValue from CURVEGROUPS");
            } catch (Exception e) {
                stmt.execute("alter table CURVEGROUPS add column defaultValue varchar(128)");
                stmt.execute("alter table CURVEGROUPS add column insertMissingCurve int");
                stmt.execute("create table FILENAME_PATTERNS(pattern varchar(255))");
            }


            // Add NTS and sequence columns and fill them from the UWI of each ticket
            try {
                // Adding the NTS and sequence columns also backfills them from each ticket's UWI.
                stmt.execute("select ntsCol from TICKET");
            } catch (Exception e) {
                stmt.execute("alter table TICKET add column ntsCol int");
                stmt.execute("alter table TICKET add column ntsRow int");
                stmt.execute("alter table TICKET add column seq int");

                PreparedStatement updateNts = conn.prepareStatement("UPDATE TICKET SET ntsCol=?, ntsRow=? WHERE guid=? ");
                PreparedStatement updateSeq = conn.prepareStatement("UPDATE TICKET SET seq=? WHERE guid=? ");

                String guid, field, uwi, sequence;
                char system;

                ResultSet rs = stmt.executeQuery("SELECT guid, field, uwi FROM TICKET");
                while (rs.next()) {
                    guid = rs.getString(1);
                    field = rs.getString(2);
                    uwi = rs.getString(3);
                    try {
                        // A null or empty UWI throws here and is only logged. UWIs starting with
                        // '2' are parsed with NormalizedNTS to fill the NTS column and row.
                        system = uwi.charAt(0);
                        if (system == '2') {
                            CoordinateSystem.NormalizedNTS nts = new CoordinateSystem.NormalizedNTS(uwi);
                            updateNts.setInt(1, nts.col);
                            updateNts.setInt(2, nts.row);
                            updateNts.setString(3, guid);
                            updateNts.execute();
                        }
                    } catch (IndexOutOfBoundsException indexEx) {
                        Config.log(Config.ConfigType.DATABASE_QUERY, "Record " + guid + "(field = " + field + "): Invalid UWI content (uwi = " + (null != uwi && !"".equals(uwi) ? uwi : "[none]") + ")");
                    } catch (SQLException uwiSqlEx) {
                        Config.log(Config.ConfigType.DATABASE_QUERY, "Record " + guid + "(field = " + field + "): UWI SQL Exception (uwi = " + (null != uwi && !"".equals(uwi) ? uwi : "[none]") + ", e = \"" + uwiSqlEx.getMessage() + "\")");
                    } catch (Exception uwiFormatEx) {
                        Config.log(Config.ConfigType.DATABASE_QUERY, "Record " + guid + "(field = " + field + "): Invalid UWI format (uwi = " + uwi + ")");
                    }

                    sequence = "";
                    try {
                        // The sequence is everything from index 14 on; for a 16-character UWI that
                        // is its last two characters. Shorter UWIs throw, and the error is logged.
                        sequence = uwi.substring(14);
                        updateSeq.setString(1, sequence);
                        updateSeq.setString(2, guid);
                        updateSeq.execute();
                    } catch (IndexOutOfBoundsException seqIndexEx) {
                        Config.log(Config.ConfigType.DATABASE_QUERY, "Record " + guid + "(field = " + field + "): Invalid sequence (uwi = " + uwi + ")");
                    } catch (SQLException seqSqlEx) {
                        Config.log(Config.ConfigType.DATABASE_QUERY, "Record " + guid + "(field = " + field + "): Sequence SQL Exception (uwi = " + uwi + ", sequence = " + (null != sequence && !"".equals(sequence) ? sequence : "[none]") + ", e = \"" + seqSqlEx.getMessage() + "\")");
                    }
                }
            }

            try {
                stmt.execute("select catalogVersion from TICKET");
            } catch (Exception e) {
                stmt.execute("alter table TICKET add column catalogVersion int");
            }

            try {
                stmt.execute("select date from TICKET");
            } catch (Exception e) {
                stmt.execute("alter table TICKET add column date varchar(64)");
                stmt.execute("alter table TICKET add column service varchar(128)");
            }
            
            try {
                stmt.execute("select hashFile from TICKET");
            } catch (Exception e) {
                stmt.execute("alter table TICKET add column hashHeaders bigint");
                // The old hash column is renamed to hashFile, and hashHeaders is added next to it.
                stmt.execute("rename column TICKET.hash to hashFile");
            }

            // One-time migrations: each runs until its property holds a timestamp
            try {
                // A missing or unparsable migration property means the step has not run, so the
                // catch block performs it.
                String dateMigratedText = com.ixlebex.lasexplorer.data.Database.getProperty("migration.130424");
                Long.parseLong(dateMigratedText);
            } catch (Exception ignore) {

                // Adds primary keys to the main tables. Dropping the old MNEMONICS and CURVEUNITS
                // keys is allowed to fail when they do not exist.
                stmt.execute("alter table CURVEGROUPS alter name not null");
                stmt.execute("alter table CURVEGROUPS add primary key (name)");

                try {
                    stmt.execute("alter table MNEMONICS drop primary key (category)");
                } catch (Throwable t) {
                }
                try {
                    stmt.execute("alter table CURVEUNITS drop primary key (id)");
                } catch (Throwable t) {
                }

                stmt.execute("alter table TICKET alter guid not null");
                stmt.execute("alter table TICKET add primary key (guid)");

                stmt.execute("alter table CATALOGMNEMONICS alter id not null");
                stmt.execute("alter table CATALOGMNEMONICS add primary key (id)");

                stmt.execute("alter table CATALOGUNITS alter id not null");
                stmt.execute("alter table CATALOGUNITS add primary key (id)");

                conn.commit();
                // Indexes are rebuilt after the keys, then the timestamp is stored so the step
                // does not repeat.
                createTableIndicies(stmt);
                setProperty("migration.130424", String.valueOf(System.currentTimeMillis()));
            }

            /**
             * Delete any previously stored filename patterns.
             */
            try {
                String dateMigratedText = com.ixlebex.lasexplorer.data.Database.getProperty("migration.150104");
                Long.parseLong(dateMigratedText);
            } catch (Exception ignore) {
                // Clears stored filename patterns; getFilenamePatterns seeds the defaults again
                // when it finds the table empty.
                stmt.execute("delete from FILENAME_PATTERNS");
                conn.commit();
                setProperty("migration.150104", String.valueOf(System.currentTimeMillis()));
            }
            /**
             * Recreate the HEADERS and FIND_ tables from scratch.
             */
            try {
                String dateMigratedText = com.ixlebex.lasexplorer.data.Database.getProperty("migration.160428");
                Long.parseLong(dateMigratedText);
            } catch (Exception ignore) {
                // Drop failures are ignored because the tables may not exist yet.
                try { // remove any existing GUI table
                    stmt.execute("drop table HEADERS");
                } catch (Throwable t) {
                    System.currentTimeMillis();
                }
                try {
                    stmt.execute("drop table FIND_GUI_COLUMNS");
                } catch (Throwable t) {
                    System.currentTimeMillis();
                }
                stmt.execute("create table HEADERS(section varchar(32), header varchar(64), mnemonic varchar(32), alias varchar(32), defaultValue varchar(128), reportMissing int, displayInGrid int)");
                stmt.execute("create table FIND_GUI_COLUMNS(colIndex int, groupName varchar(32), mnemonic varchar(32), width int)");
                stmt.execute("create index INDEX_FIND_GUI_COLUMNS ON FIND_GUI_COLUMNS(mnemonic)");
                // Rebuilds all FIND_ tables empty, so existing FIND data is discarded by this
                // step.
                findBuildBaseSchema(stmt);

                setProperty("migration.160428", String.valueOf(System.currentTimeMillis()));
            }
            try {
                String dateMigratedText = com.ixlebex.lasexplorer.data.Database.getProperty("migration.181209");
                Long.parseLong(dateMigratedText);
            } catch (Exception ignore) {
                try {
                    // The property is written whether or not the column change succeeds.
                    stmt.execute("ALTER TABLE MARK_DEFINITION ALTER COLUMN markCondition SET DATA TYPE varchar(24)");
                    conn.commit();
                } catch (Exception ex) {
                }

                setProperty("migration.181209", String.valueOf(System.currentTimeMillis()));
            }


            // Older FIND_LASFILE tables gain hashHeaders and have their content hash column
            // renamed to hashData.
            try {
                stmt.execute("select hashHeaders from FIND_LASFILE");
            } catch (Exception e) {
                stmt.execute("alter table FIND_LASFILE add column hashHeaders bigint");
                stmt.execute("rename column FIND_LASFILE.contentHashCode to hashData");
            }
            
            // Dropped when present; the failure for an absent column is ignored.
            try {
                stmt.execute("alter table FIND_LASFILE drop column copyrighted");
            } catch (Exception e) {
            }

            // mark1 through mark9 are added together, one smallint per mark slot.
            try {
                stmt.execute("select mark1 from FIND_LASFILE");
            } catch (Exception e) {
                stmt.execute("alter table FIND_LASFILE add column mark1 smallint");
                stmt.execute("alter table FIND_LASFILE add column mark2 smallint");
                stmt.execute("alter table FIND_LASFILE add column mark3 smallint");
                stmt.execute("alter table FIND_LASFILE add column mark4 smallint");
                stmt.execute("alter table FIND_LASFILE add column mark5 smallint");
                stmt.execute("alter table FIND_LASFILE add column mark6 smallint");
                stmt.execute("alter table FIND_LASFILE add column mark7 smallint");
                stmt.execute("alter table FIND_LASFILE add column mark8 smallint");
                stmt.execute("alter table FIND_LASFILE add column mark9 smallint");
            }
            try {
                stmt.execute("select markType from MARK_DEFINITION");
            } catch (Exception e) {
                stmt.execute("CREATE TABLE MARK_DEFINITION"
                        + "(id smallint, markType varchar(32), markCondition varchar(24), markValue varchar(1024))");
                conn.commit();
            }

            try {
                stmt.execute("select name from SRVC_ALIASES");
            } catch (Exception e) {
                stmt.execute("create table SRVC_ALIASES"
                        + "(name varchar(128), alias varchar(128))");
                conn.commit();
            }

            try {
                stmt.execute("select * from API_MATCHES");
            } catch (Exception e) {
                stmt.execute("create table API_MATCHES(API varchar(16),WELL varchar(128),COUNTRY varchar(128),STATE varchar(128),COUNTY varchar(128),FIELD varchar(128),LAT varchar(128),LONG varchar(128))");
                conn.commit();
            }

            try {
                stmt.execute("select position from MNEMONICS");
            } catch (Exception e) {
                stmt.execute("alter table MNEMONICS add column position int");
            }

            /**
             * Widen the filename and directory path columns.
             */
            try {
                String dateMigratedText = com.ixlebex.lasexplorer.data.Database.getProperty("migration.190427");
                Long.parseLong(dateMigratedText);
            } catch (Exception ignore) {
                // Widens filename columns to 255 and directory paths to 1024, matching
                // MAXLEN_FILENAME and MAXLEN_FILEPATH.
                stmt.execute("alter table TICKET alter column filename set data type VARCHAR(255)");
                stmt.execute("alter table FIND_DIRECTORY alter column dirPath set data type VARCHAR(1024)");
                stmt.execute("alter table FIND_LASFILE alter column filenameOriginal set data type VARCHAR(255)");
                stmt.execute("alter table FIND_LASFILE alter column filenameCleaned set data type VARCHAR(255)");
                conn.commit();
            }

            // The log view module adds its own tables through the same statement and metadata.
            AccessLogView.initSchema(stmt, metaData);

            conn.commit();
        } catch (Throwable e) {
            // Failures are logged and rethrown so open can close the connection.
            LASExplorer.logException(e);
            throw e;
        } finally {
            try {
                stmt.close();
            } catch (Throwable t) {
            }
        }
    }

    /*
      Drops and recreates the FIND_ tables and their indices,
      wiping any existing data in them.
    */
    private static void findBuildBaseSchema(Statement stmt) throws SQLException {
        // Children are dropped before parents because FIND_CURVE references FIND_LASFILE and
        // FIND_LASFILE references FIND_DIRECTORY. Each drop is ignored when the object is absent.
        try { // remove existing tables in dependency order
            stmt.execute("drop table FIND_WELLINFO");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        try {
            stmt.execute("drop table FIND_PARAMETER");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        try {
            stmt.execute("drop index INDEX_FIND_CURVE_LASFILEID");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        try {
            stmt.execute("drop index INDEX_FIND_CURVE_GROUP");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        try {
            stmt.execute("drop table FIND_CURVE");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        try {
            stmt.execute("drop index INDEX_FIND_LASFILE_DIRECTORY");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        try {
            stmt.execute("drop table FIND_LASFILE");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        try {
            stmt.execute("drop index INDEX_FIND_DIRECTORY_PARENT");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        try {
            stmt.execute("drop table FIND_DIRECTORY");
        } catch (Throwable t) {
            System.currentTimeMillis();
        }
        // Commits the drops before the tables are created again.
        conn.commit();
        // FIND_DIRECTORY has no foreign key, so a directory row may name a parent id, such as the
        // root 0, that has no row of its own.
        stmt.execute("create table FIND_DIRECTORY(parentDirId bigint, id bigint, dirPath varchar(1024), lifecycleStatus int, dateDirAdded bigint, dateDirModified bigint, fileCount int, visible smallint, PRIMARY KEY(id))");
        stmt.execute("create index INDEX_FIND_DIRECTORY_PARENT ON FIND_DIRECTORY(parentDirId)");
        // Deleting a directory row cascades to its files, and deleting a file row cascades to its
        // curves, through the ON DELETE CASCADE references.
        stmt.execute("create table FIND_LASFILE(parentDirId bigint REFERENCES FIND_DIRECTORY(id) ON DELETE CASCADE, id bigint, filenameOriginal varchar(255), filenameCleaned varchar(255), lifecycleStatus int, cleanStatus int, hashHeaders bigint, hashData bigint, dateFileAdded bigint, dateFileModified bigint, visible smallint, mark1 smallint, mark2 smallint, mark3 smallint, mark4 smallint, mark5 smallint, mark6 smallint, mark7 smallint, mark8 smallint, mark9 smallint, PRIMARY KEY(id))");
        stmt.execute("create index INDEX_FIND_LASFILE_DIRECTORY ON FIND_LASFILE(parentDirId)");
        // FIND_CURVE keeps the original mnemonic, units and API code beside the values after
        // cleaning, with modified set once cleaning has changed them.
        stmt.execute("create table FIND_CURVE(lasFileId bigint REFERENCES FIND_LASFILE(id) ON DELETE CASCADE, id bigint, groupName varchar(32), baseMnemonic varchar(32), mnemonicOld varchar(32), unitsOld varchar(16), apiCodeOld varchar(16), mnemonicNew varchar(32), unitsNew varchar(16), apiCodeNew varchar(16), modified smallint, PRIMARY KEY(id))");
        stmt.execute("create index INDEX_FIND_CURVE_LASFILEID ON FIND_CURVE(lasFileId)");
        stmt.execute("create index INDEX_FIND_CURVE_GROUP ON FIND_CURVE(groupName)");
        conn.commit();
    }
  
  /**
   * Runs once per database. It rebuilds the FIND_ tables and adds four header columns for every
   * header shown in the grid, then records its migration property. Errors are logged rather than
   * thrown and leave the property unset, so the step runs again on the next open.
   */
  private static void findUpdateSchema() throws SQLException {
    // look in the database for the property that signifies that
    // this database has been migrated to the new schema
    try {
      String dateMigratedText=getProperty("migration.160507");
      Long.parseLong(dateMigratedText);
      return;
    } catch (Exception ignore) {}

    Statement stmt=conn.createStatement();
    try {
      // get the base schema built
      findBuildBaseSchema(stmt);
      // collect the header specific columns
      Set<String> usedHeaders=new HashSet<String>();

      // only headers that are displayed in the grid get their own columns
      List<Header> headers=getHeaderSettingsList();
      // Header names are collected into a set, so a name shared by several sections gets one set
      // of columns.
      for (Header header : headers) {
        if (header.isDisplayInGrid()) {
          String headerName=header.getHeaderName();
          usedHeaders.add(headerName);
        }
      }

      // drop header indexes, ignoring the ones that do not exist
      for (String headerName : usedHeaders) {
        // Spaces and dashes become underscores to form SQL identifiers, the same mapping
        // addHeaderColumn applies.
        headerName=headerName.replace(" ", "_");
        headerName=headerName.replace("-", "_");
        // Index drops are ignored when the index does not exist, since findBuildBaseSchema has
        // just recreated the table.
        try { stmt.execute("drop index INDEX_FIND_"+headerName+"_OLD"); } catch (Throwable t) { System.currentTimeMillis(); }
        try { stmt.execute("drop index INDEX_FIND_"+headerName+"_NUM_OLD"); } catch (Throwable t) { System.currentTimeMillis(); }
        try { stmt.execute("drop index INDEX_FIND_"+headerName+"_NEW"); } catch (Throwable t) { System.currentTimeMillis(); }
        try { stmt.execute("drop index INDEX_FIND_"+headerName+"_NUM_NEW"); } catch (Throwable t) { System.currentTimeMillis(); }
      }

      // add new columns
      for (String headerName : usedHeaders) {
        // Commits after each header, so columns already added survive if a later one fails.
        addHeaderColumn(stmt, headerName);
        conn.commit();
      }

      // mark the migration as completed
      setProperty("migration.160507", String.valueOf(System.currentTimeMillis()));
    } catch (Throwable t) {
      LASExplorer.logException(t);
    } finally {
      try {
        stmt.close();
      } catch (Throwable ignore) {
      }
    }
  }

  /**
   * Adds four FIND_LASFILE columns per header, for text and numeric values before cleaning (_OLD,
   * _NUM_OLD) and after it (_NEW, _NUM_NEW), each indexed. Header WELL NAME gives WELL_NAME_OLD,
   * WELL_NAME_NUM_OLD, WELL_NAME_NEW and WELL_NAME_NUM_NEW.
   */
  private static void addHeaderColumn(Statement stmt, String headerName) throws SQLException {
    headerName=headerName.replace(" ", "_");
    headerName=headerName.replace("-", "_");
    stmt.execute("alter table FIND_LASFILE add column " + headerName + "_OLD varchar(" + 128 + ")");
    // decimal(24,5) lets makeHeaderConstraint compare numeric header values with greater-than and
    // less-than.
    stmt.execute("alter table FIND_LASFILE add column " + headerName + "_NUM_OLD decimal(24,5)");
    stmt.execute("alter table FIND_LASFILE add column " + headerName + "_NEW varchar(" + 128 + ")");
    stmt.execute("alter table FIND_LASFILE add column " + headerName + "_NUM_NEW decimal(24,5)");
    // Columns are committed before the indexes on them are created.
    conn.commit();
    stmt.execute("create index INDEX_FIND_" + headerName + "_OLD ON FIND_LASFILE(" + headerName + "_OLD)");
    stmt.execute("create index INDEX_FIND_" + headerName + "_NUM_OLD ON FIND_LASFILE(" + headerName + "_NUM_OLD)");
    stmt.execute("create index INDEX_FIND_" + headerName + "_NEW ON FIND_LASFILE(" + headerName + "_NEW)");
    stmt.execute("create index INDEX_FIND_" + headerName + "_NUM_NEW ON FIND_LASFILE(" + headerName + "_NUM_NEW)");
    conn.commit();
  }

  /**
   * Reverses addHeaderColumn by dropping the indexes before the columns they cover, and logs the
   * time taken when query logging is on. Any missing index or column throws to the caller.
   */
  synchronized private static void removeHeaderColumn(Statement stmt, String headerName) throws SQLException {
    headerName=headerName.replace(" ", "_");
    headerName=headerName.replace("-", "_");
    stmt.execute("drop index INDEX_FIND_" + headerName + "_OLD");
    stmt.execute("drop index INDEX_FIND_" + headerName + "_NUM_OLD");
    stmt.execute("drop index INDEX_FIND_" + headerName + "_NEW");
    stmt.execute("drop index INDEX_FIND_" + headerName + "_NUM_NEW");
    conn.commit();
    long ts=System.currentTimeMillis();
    stmt.execute("alter table FIND_LASFILE drop column " + headerName + "_OLD");
    stmt.execute("alter table FIND_LASFILE drop column " + headerName + "_NUM_OLD");
    stmt.execute("alter table FIND_LASFILE drop column " + headerName + "_NEW");
    stmt.execute("alter table FIND_LASFILE drop column " + headerName + "_NUM_NEW");
    conn.commit();
    if (Config.isEnabled(Config.ConfigType.DATABASE_QUERY)) {
      long duration=System.currentTimeMillis()-ts;
      Config.log(Config.ConfigType.DATABASE_QUERY, "Dropping "+headerName+" from table FIND_LASFILE took "+duration+" ms");
    }
  }

  /**
   * Rebuilds the properties and catalog indexes. Each is dropped first, ignoring failure, so
   * running this again does not fail on an existing index.
   */
  private static void createTableIndicies(Statement stmt) throws SQLException {
    try {
      stmt.execute("drop index INDEX_PROPERTIES");
    } catch (Throwable t) {
    }
    stmt.execute("create index INDEX_PROPERTIES ON PROPERTIES(name)");

    try {
      stmt.execute("drop index INDEX_TICKETS_HASH_HEADERS");
    } catch (Throwable t) {
    }
    stmt.execute("create index INDEX_TICKETS_HASH_HEADERS ON TICKET(hashHeaders)");

    try {
      stmt.execute("drop index INDEX_TICKETS_HASH_FILE");
    } catch (Throwable t) {
    }
    stmt.execute("create index INDEX_TICKETS_HASH_FILE ON TICKET(hashFile)");

    try {
      stmt.execute("drop index INDEX_TICKETS_GEO");
    } catch (Throwable t) {
    }
    // Covers the location columns that queryTickets orders by, ending with filesize and guid.
    stmt.execute("create index INDEX_TICKETS_GEO ON TICKET(dlsMer, dlsTwp, dlsRge, dlsSec, dlsLsd, ntsPq, ntsLq, ntsSix, ntsBlk, ntsUn, ntsQtr, ntsCol, ntsRow, seq, filesize, guid)");

    // Mnemonics
    try {
      stmt.execute("drop index INDEX_CATALOGMNEMONICS");
    } catch (Throwable t) {
    }
    stmt.execute("create index INDEX_CATALOGMNEMONICS ON CATALOGMNEMONICS(id, curveMnemonic)");

    try {
      stmt.execute("drop index INDEX_TICKETMNEMONICS");
    } catch (Throwable t) {
    }
    stmt.execute("create index INDEX_TICKETMNEMONICS ON TICKETMNEMONICS(ticketId, catalogMnemonicId)");

    // Units
    try {
      stmt.execute("drop index INDEX_CATALOGUNITS");
      conn.commit();
    } catch (Throwable t) {
    }
    stmt.execute("create index INDEX_CATALOGUNITS ON CATALOGUNITS(curveUnit)");

    try {
      stmt.execute("drop index INDEX_TICKETUNITS");
    } catch (Throwable t) {
    }
    stmt.execute("create index INDEX_TICKETUNITS ON TICKETUNITS(ticketId, catalogUnitId)");

    // MNEMONICS
    try {
      // INDEX_MNEMONICS is only dropped, not created again.
      stmt.execute("drop index INDEX_MNEMONICS");
    } catch (Throwable t) {
    }
    conn.commit();
  }

    /**
     * Mark conditions stored in MARK_DEFINITION by constant name and read back with valueOf. NONE
     * has empty display text, which the mark code treats as no text matching.
     */
    public enum TMarkCondition {
        NONE(""), TEXT_CONTAINS("File Text Contains"), TEXT_NOT_CONTAINS("File Text Does Not Contain"), CANT_READ("File Cant Be Read"), NAME_CONTAINS("Filename Contains");
        TMarkCondition(String displayText) { this.displayText = displayText; }
        public String displayText;
    }

    /**
     * Prepares every reusable statement on the current connection. A reconnect through open calls
     * it again, replacing statements tied to the closed connection.
     */
    private static void prepareStatements() throws SQLException {
        getProperty = conn.prepareStatement("SELECT value FROM PROPERTIES WHERE name=?");
        insertProperty = conn.prepareStatement("INSERT INTO PROPERTIES (name, value) VALUES(?,?)");
        updateProperty = conn.prepareStatement("UPDATE PROPERTIES SET value=? WHERE name=?");
        deleteProperty = conn.prepareStatement("DELETE FROM PROPERTIES WHERE name=?");
        // findByGuid and queryTickets read the same 23 columns in the same order, and both build a
        // Ticket from them by position.
        findByGuid = conn.prepareStatement("SELECT guid, filename, well, location, uwi, license, start, stop, units, step, field, lat, lon, country, province, hashHeaders, hashFile, filesize, numCurves, company, project, date, service FROM TICKET WHERE guid=?");
        findCatalogFile = conn.prepareStatement("SELECT guid, catalogVersion FROM TICKET WHERE filename=?");
        getTicketHashFile = conn.prepareStatement("SELECT hashFile FROM TICKET WHERE filename=?");
        // Thirty-five parameters in the column order listed. addTicket sets them by position, so
        // the two lists must change together.
        insertTicket = conn.prepareStatement("INSERT INTO TICKET (guid, filename, well, location, uwi, license, start, stop, units, step, field, lat, lon, country, province, hashHeaders, hashFile, filesize, numCurves, dlsLsd, dlsSec, dlsTwp, dlsRge, dlsMer, ntsQtr, ntsUn, ntsBlk, ntsPq, ntsLq, ntsSix, company, project, catalogVersion, date, service) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        deleteTicketGuid = conn.prepareStatement("DELETE FROM TICKET WHERE guid=?");
        // Catalog mnemonics and units are stored once each and linked to tickets by id, see
        // insertTicketCurves.
        queryCatalogMnemonicByMnemonic = conn.prepareStatement("SELECT id FROM CATALOGMNEMONICS WHERE curveMnemonic=?");
        insertCatalogMnemonic = conn.prepareStatement("INSERT INTO CATALOGMNEMONICS (id, curveMnemonic) VALUES(?,?)");
        queryCatalogUnitByUnit = conn.prepareStatement("SELECT id FROM CATALOGUNITS WHERE curveUnit=?");
        insertCatalogUnit = conn.prepareStatement("INSERT INTO CATALOGUNITS (id, curveUnit) VALUES(?,?)");
        insertTicketMnemonic = conn.prepareStatement("INSERT INTO TICKETMNEMONICS (ticketId, catalogMnemonicId) VALUES(?,?)");
        deleteTicketMnemonicsByGuid = conn.prepareStatement("DELETE FROM TICKETMNEMONICS WHERE ticketId=?");
        insertTicketUnit = conn.prepareStatement("INSERT INTO TICKETUNITS (ticketId, catalogUnitId) VALUES(?,?)");
        deleteTicketUnitsByGuid = conn.prepareStatement("DELETE FROM TICKETUNITS WHERE ticketId=?");

        getFormationTopById = conn.prepareStatement("SELECT id, mnemonic, description FROM FORMATIONTOPS WHERE id=?");
        getFormationTopByName = conn.prepareStatement("SELECT id, mnemonic, description FROM FORMATIONTOPS WHERE mnemonic=?");
        getFormationTops = conn.prepareStatement("SELECT id, mnemonic, description FROM FORMATIONTOPS");
        insertFormationTop = conn.prepareStatement("INSERT INTO FORMATIONTOPS (id, mnemonic, description) VALUES(?,?,?)");
        updateFormationTop = conn.prepareStatement("UPDATE FORMATIONTOPS SET mnemonic=?, description=? WHERE id=?");
        deleteFormationTop = conn.prepareStatement("DELETE FROM FORMATIONTOPS WHERE id=?");
        deleteFormationTops = conn.prepareStatement("DELETE FROM FORMATIONTOPS");

        getEquation = conn.prepareStatement("SELECT equation FROM EQUATIONLIBRARY WHERE label=?");
        insertEquation = conn.prepareStatement("INSERT INTO EQUATIONLIBRARY (label, equation) VALUES(?,?)");
        updateEquation = conn.prepareStatement("UPDATE EQUATIONLIBRARY SET equation=? WHERE label=?");
        deleteEquation = conn.prepareStatement("DELETE FROM EQUATIONLIBRARY WHERE label=?");

        getCommand = conn.prepareStatement("SELECT usage FROM COMMAND WHERE name=?");
        insertCommand = conn.prepareStatement("INSERT INTO COMMAND (name, usage) VALUES(?,?)");
        updateCommand = conn.prepareStatement("UPDATE COMMAND SET usage=? WHERE name=?");
        deleteCommands = conn.prepareStatement("DELETE FROM COMMAND");

        deleteAllCurveMnemonicGroups = conn.prepareStatement("DELETE FROM CURVEGROUPS");
        insertCurveGroup = conn.prepareStatement("INSERT INTO CURVEGROUPS (deleteCurve, name, defaultMnemonic, defaultUnit, defaultValue, insertMissingCurve, apiCode, description) VALUES(?,?,?,?,?,?,?,?)");
        getCurveMnemonicGroups = conn.prepareStatement("SELECT deleteCurve, name, defaultMnemonic, defaultUnit, defaultValue, insertMissingCurve, apiCode, description FROM CURVEGROUPS");

        deleteAllCurveMnemonics = conn.prepareStatement("DELETE FROM MNEMONICS");
        insertCurveMnemonic = conn.prepareStatement("INSERT INTO MNEMONICS (category, source, mapping, position) VALUES(?,?,?,?)");
        getCurveMnemonics = conn.prepareStatement("SELECT category, source, mapping, position FROM MNEMONICS");

        deleteAllCurveUnits = conn.prepareStatement("DELETE FROM CURVEUNITS");
        insertCurveUnit = conn.prepareStatement("INSERT INTO CURVEUNITS (id, name, leftdefault, leftalias, rightdefault, rightalias, factor, action, rangecheck) VALUES(?,?,?,?,?,?,?,?,?)");
        getCurveUnits = conn.prepareStatement("SELECT id, name, leftdefault, leftalias, rightdefault, rightalias, factor, action, rangecheck FROM CURVEUNITS");

        deleteAllHeaders = conn.prepareStatement("DELETE FROM HEADERS");
        insertHeader = conn.prepareStatement("INSERT INTO HEADERS (section, header, mnemonic, alias, defaultValue, reportMissing, displayInGrid) VALUES(?,?,?,?,?,?,?)");
        getHeaders = conn.prepareStatement("SELECT section, header, mnemonic, alias, defaultValue, reportMissing, displayInGrid FROM HEADERS");

        deleteAllSrvcAliases = conn.prepareStatement("DELETE FROM SRVC_ALIASES");
        insertSrvcAlias = conn.prepareStatement("INSERT INTO SRVC_ALIASES(name, alias) VALUES (?,?)");
        getSrvcAliases = conn.prepareStatement("SELECT name, alias FROM SRVC_ALIASES ORDER BY name");

        getApiMatchTable = conn.prepareStatement("SELECT * FROM API_MATCHES");

        queryFilenamePatterns = conn.prepareStatement("SELECT pattern FROM FILENAME_PATTERNS ORDER BY pattern");
        insertFilenamePattern = conn.prepareStatement("INSERT INTO FILENAME_PATTERNS (pattern) VALUES(?)");
        deleteFilenamePatterns = conn.prepareStatement("DELETE FROM FILENAME_PATTERNS WHERE pattern=?");

        findSchemaColumnsList = conn.prepareStatement("SELECT colIndex, groupName, mnemonic, width FROM FIND_GUI_COLUMNS ORDER BY colIndex");
        findSchemaColumnsInsert = conn.prepareStatement("INSERT INTO FIND_GUI_COLUMNS (colIndex, groupName, mnemonic, width) VALUES (?,?,?,?)");
        findSchemaColumnsDelete = conn.prepareStatement("DELETE FROM FIND_GUI_COLUMNS");

        findDirList = conn.prepareStatement("SELECT id, dirPath, lifecycleStatus, dateDirAdded, dateDirModified, fileCount, visible FROM FIND_DIRECTORY WHERE parentDirId=? ORDER BY dirPath");
        findDirQueryId = conn.prepareStatement("SELECT dirPath, lifecycleStatus, dateDirAdded, dateDirModified, fileCount, visible FROM FIND_DIRECTORY WHERE id=?");
        findDirQueryPath = conn.prepareStatement("SELECT id, lifecycleStatus, dateDirAdded, dateDirModified, fileCount, visible FROM FIND_DIRECTORY WHERE dirPath=?");
        findDirInsert = conn.prepareStatement("INSERT INTO FIND_DIRECTORY(parentDirId, id, dirPath, lifecycleStatus, dateDirAdded, dateDirModified, fileCount, visible) VALUES(?,?,?,?,?,?,?,?)");
        findDirUpdate = conn.prepareStatement("UPDATE FIND_DIRECTORY SET parentDirId=?, dirPath=?, lifecycleStatus=?, dateDirAdded=?, dateDirModified=?, fileCount=?, visible=? WHERE id=?");
        findDirDelete = conn .prepareStatement("DELETE FROM FIND_DIRECTORY WHERE id=?");

        findFileCount = conn.prepareStatement("SELECT COUNT(id) FROM FIND_LASFILE");
        // Column positions here are relied on by loadDirFiles and findFileListQuery; for example
        // visible is read as column 19.
        findFileList = conn.prepareStatement("SELECT id, filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible FROM FIND_LASFILE WHERE parentDirId=? ORDER BY filenameOriginal");
        // Same columns without id, so findFileQuery reads each of them one position earlier,
        // visible being column 18.
        findFileQueryId = conn.prepareStatement("SELECT filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible FROM FIND_LASFILE WHERE id=?");
        findFileInsert = conn.prepareStatement("INSERT INTO FIND_LASFILE(parentDirId, id, filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        findFileUpdate = conn.prepareStatement("UPDATE FIND_LASFILE SET parentDirId=?, filenameOriginal=?, filenameCleaned=?, lifecycleStatus=?, cleanStatus=?, hashHeaders=?, hashData=?, mark1=?, mark2=?, mark3=?, mark4=?, mark5=?, mark6=?, mark7=?, mark8=?, mark9=?, dateFileAdded=?, dateFileModified=?, visible=? WHERE id=?");
        findFileDelete = conn.prepareStatement("DELETE FROM FIND_LASFILE WHERE id=?");

        fileCurvesList = conn.prepareStatement("SELECT id, groupName, baseMnemonic, mnemonicOld, unitsOld, apiCodeOld, mnemonicNew, unitsNew, apiCodeNew, modified FROM FIND_CURVE WHERE lasFileId=?");
        // New curve rows start with modified=0 and no cleaned values. fileCurveUpdate later fills
        // the New columns and sets modified=1 for the curve matched by file id and original
        // mnemonic.
        fileCurveInsert = conn.prepareStatement("INSERT INTO FIND_CURVE(lasFileId, id, groupName, baseMnemonic, mnemonicOld, unitsOld, apiCodeOld, modified) VALUES (?,?,?,?,?,?,?,0)");
        fileCurveUpdate = conn.prepareStatement("UPDATE FIND_CURVE SET baseMnemonic=?, mnemonicNew=?, unitsNew=?, apiCodeNew=?, modified=1 WHERE lasFileId=? AND mnemonicOld=?");
        fileCurvesDelete = conn.prepareStatement("DELETE FROM FIND_CURVE WHERE lasFileId=?");

        // Mark rows come back ordered by id, so marksList returns mark 1 first.
        findMarksList = conn.prepareStatement("SELECT id, markCondition, markValue FROM MARK_DEFINITION ORDER BY id");
        findMarksInsert = conn.prepareStatement("INSERT INTO MARK_DEFINITION (id, markCondition, markValue) VALUES (?,?,?)");
        findMarksDeleteAll = conn.prepareStatement("DELETE FROM MARK_DEFINITION");

        windowGeometryGet = conn.prepareStatement("SELECT x,y,width,height FROM WINDOW_GEOMETRY WHERE type=?");
        windowGeometryInsert = conn.prepareStatement("INSERT INTO WINDOW_GEOMETRY(type,x,y,width,height) VALUES(?,?,?,?,?)");
        windowGeometryUpdate = conn.prepareStatement("UPDATE WINDOW_GEOMETRY SET x=?, y=?, width=?, height=? WHERE type=?");

        databaseQueries = conn.prepareStatement("SELECT id, title, queryText FROM DATABASE_QUERIES");

        // Lets the log view module prepare its own statements on the same connection.
        AccessLogView.prepareStatements(conn);
    }

    /**
     * Writes defaults for a few flags only when they have never been stored, so user choices
     * survive restarts. A fresh database starts with header, mnemonic and unit translation off,
     * invalid headers kept, tops not cleared and UWI verification off.
     */
    private static void populateInitialValues() throws SQLException {
        String value;
        value = getProperty("translateHeaderMnemonics");
        if (null == value) setTranslateHeaderMnemonics(false);
        value = getProperty("translateMnemonics");
        if (null == value) setTranslateCurveMnemonics(false);
        value = getProperty("translateUnits");
        if (null == value) setTranslateCurveUnits(false);
        value = getProperty("stripInvalidHeaders");
        if (null == value) setKeepInvalidHeaders(true);
        value = getProperty("clearTops");
        if (null == value) setClearTops(false);
        value = getProperty("reportUWI");
        if (null == value) setVerifyCanadianUWI(false);

        // populate findMarkMatchText, or store the default marks when none exist yet
        List<MarkDefinition> marks = marksList();
        // marksList pads to nine entries with id 0, so stored marks are recognised by their ids 1 to 9
        if (marks.get(0).id != 0) {
            // Stored marks exist: rebuild the match word lists, one per mark. Only a mark with
            // condition display text and a non-empty value gets its value split on commas; the
            // others get an empty list.
            findMarkMatchText = new ArrayList<>();
            for (MarkDefinition md : marks) {
                boolean isTextMatch =  !Utilities.isEmpty(md.condition.displayText) && !Utilities.isEmpty(md.value);
                findMarkMatchText.add(isTextMatch ? Utilities.slice(md.value, ",") : new ArrayList<String>());
            }
        } else {
            // No stored marks: save the default set, mark 1 as a blank text match and marks 2 to 9
            // unused. marksSave also rebuilds findMarkMatchText.
            marks.clear();
            marks.add(new MarkDefinition(1, TMarkCondition.TEXT_CONTAINS, ""));
            marks.add(new MarkDefinition(2, TMarkCondition.NONE, ""));
            marks.add(new MarkDefinition(3, TMarkCondition.NONE, ""));
            marks.add(new MarkDefinition(4, TMarkCondition.NONE, ""));
            marks.add(new MarkDefinition(5, TMarkCondition.NONE, ""));
            marks.add(new MarkDefinition(6, TMarkCondition.NONE, ""));
            marks.add(new MarkDefinition(7, TMarkCondition.NONE, ""));
            marks.add(new MarkDefinition(8, TMarkCondition.NONE, ""));
            marks.add(new MarkDefinition(9, TMarkCondition.NONE, ""));
            marksSave(marks);
        }
    }

    /**
     * Closes the connection, then shuts the whole Derby engine down. Derby reports a successful
     * engine shutdown as an SQLException with state XJ015 and code 50000, so only other errors are
     * printed.
     */
    public static void close() {
        try {
            try {
                conn.close();
            } catch (Exception ignored) {
            }
            // Shut down the embedded Derby engine
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        }
        catch (SQLException se) {
            if ((se.getErrorCode() != 50000) || !"XJ015".equals(se.getSQLState())) {
                Database.printSQLException(se);
            }
        }
    }

  /**
   * Result of findCatalogTicket: the row's guid and the catalog version it was written with.
   */
  public static class CatalogTicket {
    public long guid;
    public long catalogVersion;
  }

  /**
   * Runs arbitrary SQL and writes the outcome as text to out, which is closed on every path.
   * Queries write one line per row, with column labels when asked, and stop with a message when
   * memory runs low. Updates write the affected row count and timing. Errors write their message
   * instead of throwing. Returns true when the statement was an update rather than a query.
   */
  public static synchronized boolean executeSQL(String sql,
      boolean includeColumnLabels, BufferedWriter out) throws IOException {
    ResultSet rs = null;
    PreparedStatement query = null;
    long ts = System.currentTimeMillis();
    boolean isResultSet = true;
    try {
      query = conn.prepareStatement(sql);
      isResultSet = query.execute();
      // Committing right after execute makes an update permanent before its result is written out.
      conn.commit();
      int numRecords = 0;
      long duration = 0;
      if (isResultSet) {
        rs = query.getResultSet();
        ResultSetMetaData rsmd = rs.getMetaData();
        int numColumns = rsmd.getColumnCount();
        boolean hasResults = false;
        while (rs.next()) {
          // The memory check runs before each row, so a very large result is cut off after the
          // last row that fit.
          if (LASExplorer.isMemorySufficient()) {
            // Record may have multiple columns
            for (int i = 1; i <= numColumns; i++) {
              // column numbers start at 1.
              String colName = rsmd.getColumnName(i);
              String colValue = rs.getString(i);
              if (i > 1) {
                out.append(", ");
              }
              if (includeColumnLabels) {
                out.append(colName).append(":");
              }
              out.append(colValue);
            }
          } else {
            out.append("\n");
            out.append("QUERY EXCEEDS AVAILABLE MEMORY AND HAS BEEN ABORTED");
            break;
          }
          out.append("\n");
          hasResults = true;
        }
        // An empty result still writes a line, with the elapsed time.
        if (!hasResults) {
          duration = System.currentTimeMillis() - ts;
          out.append("No results; query took " + duration + " ms");
        }
      } else {
        numRecords = query.getUpdateCount();
        duration = System.currentTimeMillis() - ts;
        String message =
            numRecords + ((numRecords == 1) ? " record " : " records ")
                + "affected; update took " + duration + " ms";
        out.append(message);
      }
    } catch (Throwable t) {
      out.append(t.getMessage());
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e) {
      }
      try {
        if (query != null) {
          query.close();
        }
      } catch (Exception e) {
      }
      try {
        out.close();
      } catch (Exception e) {
      }
    }
    // If the statement failed before execute returned, isResultSet keeps its initial true and the
    // method returns false.
    return !isResultSet;
  }

  /**
   * Inserts one catalog row and returns its new guid. The UWI is parsed into either DLS or NTS
   * parts for the location columns. A UWI that fails to parse is logged, and the row is stored
   * with zero and null location parts instead of failing the insert.
   */
  public static synchronized long addTicket(String filename, String well,
      String location, String uwi, String license, BigDecimal start,
      BigDecimal stop, String units, BigDecimal step, String field,
      String date, String service, double lat, double lon, String country,
      String province, long hashHeaders, long hashFile, long filesize,
      int numCurves, String company, String project) throws SQLException {
    Integer dlsLsd = null;
    Integer dlsSec = null;
    Integer dlsTwp = null;
    Integer dlsRge = null;
    Integer dlsMer = null;
    String ntsQtr = null;
    Integer ntsUn = null;
    String ntsBlk = null;
    Integer ntsPq = null;
    String ntsLq = null;
    Integer ntsSix = null;
    try {
      // convertCanadianUWI returns a DLS or NTS object; any other result leaves every location
      // part unset.
      CoordinateSystem coordinates = CoordinateSystem.convertCanadianUWI(uwi);
      if (coordinates instanceof CoordinateSystem.DLS) {
        CoordinateSystem.DLS dls = (CoordinateSystem.DLS) coordinates;
        dlsLsd = dls.legalSubdivision;
        dlsSec = dls.section;
        dlsTwp = dls.township;
        dlsRge = dls.range;
        dlsMer = dls.meridian;
      } else if (coordinates instanceof CoordinateSystem.NTS) {
        CoordinateSystem.NTS nts = (CoordinateSystem.NTS) coordinates;
        ntsQtr = nts.qtr;
        ntsUn = nts.unit;
        ntsBlk = nts.blk;
        ntsPq = nts.no;
        ntsLq = nts.lt;
        ntsSix = nts.por;
      }
    } catch (Throwable t) {
      Config.log(Config.ConfigType.DATABASE_UPDATE,
          "Storing file " + '"' + filename + '"' + " with badly formatted UWI");
    }
    // The guid comes from LASExplorer.getUniqueDate, the same source insertTicketCurves uses for
    // new catalog ids.
    long guid = LASExplorer.getUniqueDate();
    insertTicket.setLong(1, guid);
    insertTicket.setString(2, filename);
    insertTicket.setString(3, well);
    insertTicket.setString(4, location);
    insertTicket.setString(5, uwi);
    insertTicket.setString(6, license);
    insertTicket.setBigDecimal(7, start);
    insertTicket.setBigDecimal(8, stop);
    insertTicket.setString(9, units);
    insertTicket.setBigDecimal(10, step);
    insertTicket.setString(11, field);
    insertTicket.setDouble(12, lat);
    insertTicket.setDouble(13, lon);
    insertTicket.setString(14, country);
    insertTicket.setString(15, province);
    insertTicket.setLong(16, hashHeaders);
    insertTicket.setLong(17, hashFile);
    insertTicket.setLong(18, filesize);
    insertTicket.setInt(19, numCurves);
    // Missing integer parts become 0 because setInt cannot take null; text parts stay null.
    insertTicket.setInt(20, dlsLsd == null ? 0 : (int) dlsLsd);
    insertTicket.setInt(21, dlsSec == null ? 0 : (int) dlsSec);
    insertTicket.setInt(22, dlsTwp == null ? 0 : (int) dlsTwp);
    insertTicket.setInt(23, dlsRge == null ? 0 : (int) dlsRge);
    insertTicket.setInt(24, dlsMer == null ? 0 : (int) dlsMer);
    insertTicket.setString(25, ntsQtr);
    insertTicket.setInt(26, ntsUn == null ? 0 : (int) ntsUn);
    insertTicket.setString(27, ntsBlk);
    insertTicket.setInt(28, ntsPq == null ? 0 : (int) ntsPq);
    insertTicket.setString(29, ntsLq);
    insertTicket.setInt(30, ntsSix == null ? 0 : (int) ntsSix);
    insertTicket.setString(31, company);
    insertTicket.setString(32, project);

    // Same value as CURRENT_CATALOG_VERSION.
    insertTicket.setInt(33, 130413);

    insertTicket.setString(34, date);
    insertTicket.setString(35, service);

    insertTicket.executeUpdate();
    // Commits the single row at once; the mnemonic and unit links are added by separate calls
    // afterwards.
    conn.commit();
    return guid;
  }


  
  /**
   * Loads catalog rows as Tickets, resolving each filename against catalogDirPath. searchCriteria
   * is appended unchanged after FROM TICKET, so it must be a complete clause such as a WHERE
   * condition. Rows come back in location order. SQL errors are logged and return the rows read so
   * far; running out of memory is rethrown.
   */
  public static synchronized List<Ticket> queryTickets(File catalogDirPath,
      String searchCriteria) throws Error {
    List<Ticket> tickets = new ArrayList<Ticket>();
    PreparedStatement selectTickets = null;
    ResultSet rs = null;
    String sql = null;
    try {
      sql =
          "SELECT guid, filename, well, location, uwi, license, "
              + "start, stop, units, step, field, lat, lon, "
              + "country, province, hashHeaders, hashFile, filesize, "
              + "numCurves, company, project, "
              + "date, service "
              + "FROM TICKET ";

      if (!(searchCriteria == null || "".equals(searchCriteria))) {
        sql = sql + searchCriteria;
      }
      // Sorting by DLS parts, then NTS parts, then sequence and size groups wells by location;
      // INDEX_TICKETS_GEO covers these columns.
      sql +=
          " ORDER BY dlsMer, dlsTwp, dlsRge, dlsSec, dlsLsd, "
              + "ntsPq, ntsLq, ntsSix, ntsBlk, ntsUn, ntsQtr, seq, filesize";

      selectTickets = conn.prepareStatement(sql);
      Config.log(Config.ConfigType.DATABASE_UPDATE, "Executing query " + sql);
      rs = selectTickets.executeQuery();
      Config.log(Config.ConfigType.DATABASE_UPDATE,
          "Query completed - processing results...");
      while (rs.next()) {
        long guid = rs.getLong(1);
        String filename = rs.getString(2);
        String well = rs.getString(3);
        String location = rs.getString(4);
        String uwi = rs.getString(5);
        String license = rs.getString(6);
        BigDecimal start = rs.getBigDecimal(7);
        BigDecimal stop = rs.getBigDecimal(8);
        String units = rs.getString(9);
        BigDecimal step = rs.getBigDecimal(10);
        String field = rs.getString(11);
        double lat = rs.getDouble(12);
        double lon = rs.getDouble(13);
        String country = rs.getString(14);
        String province = rs.getString(15);
        long hashHeaders = rs.getLong(16);
        long hashFile = rs.getLong(17);
        // filesize is read but not passed on to Ticket.
        rs.getLong(18);
        int numCurves = rs.getInt(19);
        String company = rs.getString(20);
        String project = rs.getString(21);
        String date = rs.getString(22);
        String service = rs.getString(23);
        Ticket ticket =
            new Ticket(guid, new File(catalogDirPath, filename), well,
                location, uwi, license, start, stop, units, step, field, date,
                service, lat, lon, country, province, hashHeaders, hashFile,
                numCurves, company, project);
        tickets.add(ticket);
      }
    } catch (SQLException e) {
      LASExplorer.logException(e);
    } catch (OutOfMemoryError e) {
      LASExplorer.logException(e);
      throw e;
    } catch (Throwable t) {
      LASExplorer.logException(t);
    } finally {
      Config.log(Config.ConfigType.DATABASE_UPDATE,
          "... done processing " + tickets.size() + " records");
      try {
        rs.close();
      } catch (Throwable t) {
      }
      try {
        selectTickets.close();
      } catch (Throwable t) {
      }
    }
    return tickets;
  }

  /**
   * Reads one row by guid through findByGuid, returning null when no row has that guid. SQL errors
   * propagate to the caller.
   */
  public static synchronized Ticket getTicket(File catalogDirPath, long guid)
      throws SQLException {
    Ticket ticket = null;
    ResultSet rs = null;
    try {
      findByGuid.setLong(1, guid);
      rs = findByGuid.executeQuery();
      if (rs.next()) {
        String filename = rs.getString(2);
        String well = rs.getString(3);
        String location = rs.getString(4);
        String uwi = rs.getString(5);
        String license = rs.getString(6);
        BigDecimal start = rs.getBigDecimal(7);
        BigDecimal stop = rs.getBigDecimal(8);
        String units = rs.getString(9);
        BigDecimal step = rs.getBigDecimal(10);
        String field = rs.getString(11);
        double lat = rs.getDouble(12);
        double lon = rs.getDouble(13);
        String country = rs.getString(14);
        String province = rs.getString(15);
        long hashHeaders = rs.getLong(16);
        long hashFile = rs.getLong(17);
        rs.getLong(18);
        int numCurves = rs.getInt(19);
        String company = rs.getString(20);
        String project = rs.getString(21);
        String date = rs.getString(22);
        String service = rs.getString(23);
        ticket =
            new Ticket(guid, new File(catalogDirPath, filename), well,
                location, uwi, license, start, stop, units, step, field, date,
                service, lat, lon, country, province, hashHeaders, hashFile,
                numCurves, company, project);
      }
    } finally {
      try {
        rs.close();
      } catch (Throwable t) {
      }
    }
    return ticket;
  }

  /**
   * Returns the stored file hash for a catalog filename, or null when no row has that filename.
   */
  public static synchronized Long getTicketHashFile(String filename)
      throws SQLException {
    Long hashFile = null;
    ResultSet rs = null;
    try {
      getTicketHashFile.setString(1, filename);
      rs = getTicketHashFile.executeQuery();
      if (rs.next()) {
        hashFile = rs.getLong(1);
      }
    } finally {
      try {
        rs.close();
      } catch (Throwable t) {
      }
    }
    return hashFile;
  }

  /**
   * Returns guid and catalog version of the first row with this filename, or null when there is
   * none.
   */
  public static synchronized CatalogTicket findCatalogTicket(String filename)
      throws SQLException {
    CatalogTicket ticket = null;
    ResultSet rs = null;
    try {
      findCatalogFile.setString(1, filename);
      rs = findCatalogFile.executeQuery();
      if (rs.next()) {
        ticket = new CatalogTicket();
        ticket.guid = rs.getLong(1);
        ticket.catalogVersion = rs.getLong(2);
      }
    } finally {
      try {
        rs.close();
      } catch (Throwable t) {
      }
    }
    return ticket;
  }

  /**
   * Removes the ticket's mnemonic and unit links before the ticket row, then commits all three
   * deletes together.
   */
  public static synchronized void deleteCatalogTicket(long guid)
      throws SQLException {
    deleteTicketMnemonicsByGuid.setLong(1, guid);
    deleteTicketMnemonicsByGuid.executeUpdate();
    deleteTicketUnitsByGuid.setLong(1, guid);
    deleteTicketUnitsByGuid.executeUpdate();
    deleteTicketGuid.setLong(1, guid);
    deleteTicketGuid.executeUpdate();
    conn.commit();
  }

  /**
   * Links the ticket to each mnemonic in the list, creating a CATALOGMNEMONICS row the first time
   * a mnemonic text is seen so each text is stored once. A null list does nothing. Repeated
   * mnemonics in the list give repeated link rows. All inserts commit together at the end.
   */
  public static synchronized void insertTicketCurves(long ticketId,
      List<String> curveMnemonics) throws SQLException {
    if (curveMnemonics == null) {
      return;
    }
    for (String mnemonic : curveMnemonics) {
      String mnemonicId = null;
      ResultSet rs = null;
      try {
        queryCatalogMnemonicByMnemonic.setString(1, mnemonic);
        rs = queryCatalogMnemonicByMnemonic.executeQuery();
        // An existing mnemonic reuses its id; otherwise a new id is taken from getUniqueDate and
        // the text inserted.
        if (rs.next()) {
          mnemonicId = rs.getString(1);
        } else {
          mnemonicId = String.valueOf(LASExplorer.getUniqueDate());
          insertCatalogMnemonic.setString(1, mnemonicId);
          insertCatalogMnemonic.setString(2, mnemonic);
          insertCatalogMnemonic.executeUpdate();
        }
      } finally {
        try {
          rs.close();
        } catch (Throwable t) {
        }
      }
      insertTicketMnemonic.setLong(1, ticketId);
      insertTicketMnemonic.setString(2, mnemonicId);
      insertTicketMnemonic.executeUpdate();
    }
    conn.commit();
  }


  /**
   * Same scheme as insertTicketCurves, for units, using CATALOGUNITS and TICKETUNITS.
   */
  public static synchronized void insertTicketUnits(long ticketId,
      List<String> curveUnits) throws SQLException {
    if (curveUnits == null) {
      return;
    }
    for (String unit : curveUnits) {
      String unitId = null;
      ResultSet rs = null;
      try {
        queryCatalogUnitByUnit.setString(1, unit);
        rs = queryCatalogUnitByUnit.executeQuery();
        if (rs.next()) {
          unitId = rs.getString(1);
        } else {
          unitId = String.valueOf(LASExplorer.getUniqueDate());
          insertCatalogUnit.setString(1, unitId);
          insertCatalogUnit.setString(2, unit);
          insertCatalogUnit.executeUpdate();
        }
      } finally {
        try {
          rs.close();
        } catch (Throwable t) {
        }
      }
      insertTicketUnit.setLong(1, ticketId);
      insertTicketUnit.setString(2, unitId);
      insertTicketUnit.executeUpdate();
    }
    conn.commit();
  }


  /**
   * Recent files are stored as properties recent.0, recent.1 and so on, keyed by the index passed
   * in; null when that slot is empty.
   */
  public static String getRecentFilePath(int i) {
    return getProperty("recent." + i);
  }


  public static void setRecentFilePath(int i, File file) throws SQLException {
    setProperty("recent." + i, file.getPath());
  }

  /**
   * An empty stored path is reported as null, so callers only need to test for null.
   */
  public static String getCatalogDirPath() {
    String value = getProperty("dir.catalogFiles");
    if ("".equals(value)) {
      value = null;
    }
    return value;
  }

  public static void setCatalogDirPath(String filePath) throws SQLException {
    setProperty("dir.catalogFiles", filePath);
  }

  public static String getDownloadsDirPath() {
    String value = getProperty("dir.downloadFiles");
    if ("".equals(value)) {
      value = null;
    }
    return value;
  }

  public static void setDownloadsDirPath(String filePath) throws SQLException {
    setProperty("dir.downloadFiles", filePath);
  }


  public static String getSTOREDirPath() {
    String value = getProperty("dir.STOREFiles");
    if ("".equals(value)) {
      value = null;
    }

    return value;
  }


  /**
   * Besides storing the path, passes it to LASExplorer.create_DoNotScanFile.
   */
  public static void setSTOREDirPath(String filePath) throws SQLException {
    
      setProperty("dir.STOREFiles", filePath);
      LASExplorer.create_DoNotScanFile(filePath);
  }

  /**
   * Falls back to the cleaned files directory when no merge directory is set, so the result can
   * still be null.
   */
  public static String getMERGEDirPath() {
    String value = getProperty("dir.MERGEFiles");
    if ("".equals(value)) {
      value = null;
    }
    if ( value == null) {
        value = getCleanedDirPath();
    }
    return value;
  }

  public static void setMERGEDirPath(String filePath) throws SQLException {
    setProperty("dir.MERGEFiles", filePath);
  }



  /**
   * Throws ExceptionDoesNotExist with one message when no path is set and another when the path is
   * missing on disk; otherwise returns the directory.
   */
  public static File getCatalogDir() throws ExceptionDoesNotExist {
    String path = getCatalogDirPath();
    if (path == null) {
      throw new ExceptionDoesNotExist(
          "Catalog directory has not been specified or does not exist");
    }
    File file = new File(path);
    if (!file.exists()) {
      throw new ExceptionDoesNotExist(
          "\"Cataloged Files\" directory does not exist");
    }
    return file;
  }

  public static String getBackupDirPath() {
    String value = getProperty("dir.originalFiles");
    return (value == null || "".equals(value)) ? null : value;
  }

  /**
   * A null file stores null, which setProperty turns into deleting the property.
   */
  public static void setBackupDirPath(File file) throws SQLException {
    String value = (file == null) ? null : file.getPath();
    setProperty("dir.originalFiles", value);
  }


  public static File getBackupDir() throws ExceptionDoesNotExist {
    String path = getBackupDirPath();
    if (path == null) {
      throw new ExceptionDoesNotExist(
          "Backup directory has not been specified or does not exist");
    }
    File file = new File(path);
    if (!file.exists()) {
      throw new ExceptionDoesNotExist(
          "\"Store Original LAS Files\" directory does not exist");
    }
    return file;
  }


  /**
   * Unset, or any stored text other than true in any case, reads as false.
   */
  public static Boolean isBackupInDir() {
    String value = getProperty("dir.backupInDir");
    boolean isSaveInDir = "true".equalsIgnoreCase(value);
    return isSaveInDir;
  }

  public static void setBackupInDir(boolean moveOriginalFiles)
      throws SQLException {
    setProperty("dir.backupInDir", moveOriginalFiles ? "true" : "false");
  }
  
  public static String getDaemonDirPath() {
    String value = getProperty("dir.daemonFiles");
    return (value == null || "".equals(value)) ? null : value;
  }

  public static void setDaemonDirPath(File file) throws SQLException {
    String value = (file == null) ? null : file.getPath();
    setProperty("dir.daemonFiles", value);
  }


  public static File getDaemonDir() throws ExceptionDoesNotExist {
    String path = getDaemonDirPath();
    if (path == null) {
      throw new ExceptionDoesNotExist(
          "Daemon directory has not been specified or does not exist");
    }
    File file = new File(path);
    if (!file.exists()) {
      throw new ExceptionDoesNotExist(
          "\"Automatically Clean LAS Files\" directory does not exist");
    }
    return file;
  }

  public static boolean isShowEmptyFolders() {
    String value = getProperty("showEmptyFolders");
    boolean showEmptyFolders = "true".equalsIgnoreCase(value);
    return showEmptyFolders;
  }

  public static void setShowEmptyFolders(boolean showEmptyFolders)
      throws SQLException {
    setProperty("showEmptyFolders", showEmptyFolders ? "true" : "false");
  }

  /**
   * The first call latches the stored value for the rest of the run. Whatever setProcessDaemonDir
   * writes later, this keeps returning what was stored when it was first read.
   */
  public static Boolean isProcessDaemonDir() {
    String value = getProperty("dir.processDaemonDir");
    boolean isProcessDaemonDir = "true".equalsIgnoreCase(value);

    if (startedInDaemonMode == -1) {
      // this is the initial call, save the value
      startedInDaemonMode = 0;
      if (isProcessDaemonDir) {
        startedInDaemonMode = 1;
      }
    }
    if (startedInDaemonMode == 0) {
      // not started in daemon mode, therefore always false
      isProcessDaemonDir = false;
    }
    if (startedInDaemonMode == 1) {
      // started in daemon mode, therefore always true
      isProcessDaemonDir = true;
    }
    return isProcessDaemonDir;
  } 
	public static void setProcessDaemonDir(boolean processDaemonDir) throws SQLException {
		Database.setProperty("dir.processDaemonDir", processDaemonDir ? "true" : "false");			
	}

	public static String getCleanedDirPath(){
		String value = getProperty("dir.cleanedFiles");

		return ((value == null) || ("".equals(value))) ? null : value;
	}

	/**
	 * Stores the path, deleting the property when file is null, and passes the same value to
	 * LASExplorer.create_DoNotScanFile.
	 */
	public static void setCleanedDirPath(File file) throws SQLException{		
		String value = file == null ? null : file.getPath();
		setProperty("dir.cleanedFiles", value);
		LASExplorer.create_DoNotScanFile(value);
	}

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
	 * Synchronized like setCombineDirPath, unlike most directory setters, which rely on
	 * setProperty's own lock.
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
		// An empty and a missing directory give the same message.
		if (Utilities.isEmpty(path)) throw new ExceptionDoesNotExist("\"Files Cant Process\" directory has not been specified or does not exist");
		
		File result = new File(path);
		if (!result.exists()) throw new ExceptionDoesNotExist("\"Files Cant Process\" directory has not been specified or does not exist");
		
		return result;
	}	

	/**
	 * Strips a leading configured directory from filePath, then removes every colon. The checks
	 * run in the order cant-process, attention, cleaned, backup, each on the result of the one
	 * before. With cleaned directory /data/clean, /data/clean/a/b.las becomes a/b.las, and a path
	 * equal to the directory becomes empty.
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
		
		// Removing colons turns a drive prefix such as C: into plain text, so the result can be
		// placed under another directory.
		return filePath.replace(":", "");
	}
	
	public static Boolean isFlattenDir() {
		String value = getProperty("dir.flattenDir");
	
		boolean isFlattenDir = "true".equalsIgnoreCase(value);
		return isFlattenDir;
	}
	
	public static void setFlattenDir(boolean isFlattenDir) throws SQLException {
		Database.setProperty("dir.flattenDir", isFlattenDir ? "true" : "false");			
	}


	/**
	 * Reads the numeric mode. When it is missing or not an integer, derives it from the older
	 * boolean flattenDir setting: true gives mode 0, false or unset gives 2.
	 */
	public static int getFlattenDirMode() {
		try {
			String value = getProperty("dir.flattenDirMode");	
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			// Fall back to the older boolean setting
			String old_value = getProperty("dir.flattenDir");
			boolean isFlattenDir = "true".equalsIgnoreCase(old_value);
			if (isFlattenDir) {
				return 0;
			} else {
				return 2;
			}
		}
	}

	public static void setFlattenDirMode(int flattenDirMode) throws SQLException {
		Database.setProperty("dir.flattenDirMode", flattenDirMode+"");			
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
	
		return "true".equalsIgnoreCase(value);
	}

	public static void set_file_clean_folders_are_visible(boolean v) throws SQLException {
		setProperty("file_clean_folders_are_visible", v ? "true" : "false");
	}
	
	/**
	 * Returns -1 when no tab was stored or the value is not an integer.
	 */
	public static int getSettingsDialogSelectedTab() {
		try {
			String value = Database.getProperty("settings.selectedTab");
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {}
		
		return -1;
	}


	/**
	 * Write failures are silently dropped.
	 */
	public static void setSettingsDialogSelectedTab(int selectedTab) {
		try {
			Database.setProperty("settings.selectedTab", Integer.toString(selectedTab));
		} catch (SQLException e) {}
	}
	

	public static String getFileViewerSelectedTab() {
		String value = getProperty("fileViewer.selectedTab");
	
		return value;
	}


	public static void setFileViewerSelectedTab(final String selectedTabTitle) {
		try {
			Database.setProperty("fileViewer.selectedTab", selectedTabTitle);
		} catch (SQLException e) {}
	}

	public static void setFavoriteFilesOverwrite(boolean flag) throws SQLException {
		Database.setProperty("overwriteFavoriteFiles.enabled", flag ? "true" : "false");			
	}


	/**
	 * Unset reads as true, so overwriting is on by default.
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
	 * When unset, defaults to a fixed folder name under the file chooser's default directory, then
	 * under user.home. The default is computed on each call and never stored; the result is passed
	 * through Utilities.replaceNull.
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
	 * Unset reads as true.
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
	 * Defaults to FavoriteTops.csv when empty.
	 */
	public static String getTopsFavoritesFileName() {
		String value = getProperty("saveTopsFavoritesFilename");
		if (Utilities.isEmpty(value)) {
			value = "FavoriteTops.csv";
		}
		return value;
	}
	
	/**
	 * Joins the first four bytes of the local host address with dots. An unresolvable host gives
	 * an empty string.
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
	

	/**
	 * Unset reads as a local catalog.
	 */
	public static boolean catalogIsLocal() {
		String value = getProperty("catalog.local");
		
		boolean catalogLocal = (value == null) || ("true".equalsIgnoreCase(value));
		return catalogLocal;
	}	
	

	public static void setCatalogLocal(boolean isLocal) throws SQLException {
		Database.setProperty("catalog.local", isLocal ? "true" : "false");
	}	
	

	/**
	 * Defaults to port 8888; stored values are trimmed.
	 */
	public static String getCatalogLocalPort() {
		String value = getProperty("catalog.local.port");

		return Utilities.isEmpty(value) ? "8888" : value.trim();
	}	


	public static void setCatalogLocalPort(String port) throws SQLException {
		Database.setProperty("catalog.local.port", port);
	}	
	

	/**
	 * Defaults to port 8822; stored values are trimmed.
	 */
	public static String getFindLocalPort() {
		String value = getProperty("find.local.port");

		return Utilities.isEmpty(value) ? "8822" : value.trim();
	}	


	public static void setFindLocalPort(String port) throws SQLException {
		Database.setProperty("find.local.port", port);
	}	
	

	/**
	 * Empty means no remote host and is returned as null.
	 */
	public static String getCatalogRemoteIp() {
		String value = getProperty("catalog.remote.ip");

		return Utilities.isEmpty(value) ? null : value.trim();
	}	


	public static void setCatalogRemoteIp(String ip) throws SQLException {
		Database.setProperty("catalog.remote.ip", ip);
	}


	public static String getCatalogRemotePort() {
		String value = getProperty("catalog.remote.port");

		return Utilities.isEmpty(value) ? null : value.trim();
	}	


	public static void setCatalogRemotePort(String port) throws SQLException {
		Database.setProperty("catalog.remote.port", port);
	}
	
	/**
	 * A local catalog is reached at the loopback address; otherwise the stored remote IP is used,
	 * which may be null.
	 */
	public static String getCatalogIp() {
		boolean catalogIsLocal = catalogIsLocal();
		String catalogIp = catalogIsLocal ? "127.0.0.1" : getCatalogRemoteIp();
		
		return catalogIp;
	}
	
	
	/**
	 * Local catalogs use the local port setting, remote ones the remote port, which may be null.
	 */
	public static String getCatalogPort() {
		boolean catalogIsLocal = catalogIsLocal();
		String catalogPort = catalogIsLocal ? getCatalogLocalPort() : getCatalogRemotePort();
		
		return catalogPort;
	}
	
	/**
	 * Trimmed decimalDigits text, or null when unset or empty.
	 */
	public static String getDecimalDigits() {
		String value = getProperty("decimalDigits");

		return Utilities.isEmpty(value) ? null : value.trim();
	}
	/** Returns the number of decimal digits from DB.
	 * @return the stored integer value, or '-1' if it is unset or not an integer */
	public static synchronized int getNumDataDecimalDigits() {
		// Parses once and caches: stored 5 gives 5, while unset or text that is not an integer
		// gives -1.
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
			// A null value caches -1 and a non-integer caches 5. Both getter pairs read this one
			// cache and the same decimalDigits property.
			cacheNumDecimalDigits = (value == null) ? -1 : Integer.valueOf(value);
		} catch (Exception e) {
			cacheNumDecimalDigits = 5;
		}
		numDecimalDigitsCached = true;
	}	/** Returns the number of decimal digits from DB.
	 * @return the stored integer value, or '-1' if it is unset or not an integer */
	public static synchronized int getNumDecimalDigits() {
		// Same cache and property as getNumDataDecimalDigits.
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
		// Same property and cache as setDataDecimalDigits.
		Database.setProperty("decimalDigits", value);
		try {
			cacheNumDecimalDigits = (value == null) ? -1 : Integer.valueOf(value);
		} catch (Exception e) {
			cacheNumDecimalDigits = 5;
		}
		Database.numDecimalDigitsCached = true;
	}


	/**
	 * Unset reads as true, though populateInitialValues stores false on a fresh database.
	 */
	public static boolean isTranslateHeaderMnemonics() {
		String value = getProperty("translateHeaderMnemonics");

		return (value == null) || "true".equalsIgnoreCase(value);
	}


	public static void setTranslateHeaderMnemonics(boolean flag) throws SQLException {
		setProperty("translateHeaderMnemonics", flag ? "true" : "false");
	}


	public static void setImperialIgnoreIfUnitsMatchFile(boolean flag) throws SQLException {
		setProperty("ImperialIgnoreIfUnitsMatch", flag ? "true" : "false");
	}


	public static boolean isImperialIgnoreIfUnitsMatchFile() {
		String value = getProperty("ImperialIgnoreIfUnitsMatch");
		if (value == null) {
			value = "false";
		}

		return (value == null) || "true".equalsIgnoreCase(value);
	}


	public static void setMetricIgnoreIfUnitsMatchFile(boolean flag) throws SQLException {
		setProperty("MetricIgnoreIfUnitsMatch", flag ? "true" : "false");
	}


	public static boolean isMetricIgnoreIfUnitsMatchFile() {
		String value = getProperty("MetricIgnoreIfUnitsMatch");
		if (value == null) {
			value = "false";
		}

		return (value == null) || "true".equalsIgnoreCase(value);
	}


	/**
	 * Unset reads as true.
	 */
	public static boolean isIgnoreUnrecognizedHeaders() {
		String value = getProperty("ignoreUnrecognizedHeaders");
		
		return (value == null) || "true".equalsIgnoreCase(value);
	}


	public static void setIgnoreUnrecognizedHeaders(boolean flag) throws SQLException {
		setProperty("ignoreUnrecognizedHeaders", flag ? "true" : "false");
	}


	/**
	 * Unset reads as true, though populateInitialValues stores false on a fresh database.
	 */
	public static boolean isTranslateCurveMnemonics() {
		String value = getProperty("translateMnemonics");

		return (value == null) || "true".equalsIgnoreCase(value);
	}


	public static void setTranslateCurveMnemonics(boolean flag) throws SQLException {
		setProperty("translateMnemonics", flag ? "true" : "false");
	}


	/**
	 * Unset reads as true.
	 */
	public static boolean isIgnoreUnrecognizedCurves() {
		String value = getProperty("ignoreUnrecognizedCurves");

		return (value == null) || "true".equalsIgnoreCase(value);
	}

	public static void setIgnoreUnrecognizedCurves(boolean flag) throws SQLException {
		setProperty("ignoreUnrecognizedCurves", flag ? "true" : "false");
	}

	/**
	 * Unset reads as false; range checking is off until enabled.
	 */
	public static boolean isUnitsRangeCheck() {
		String value = getProperty("units.rangeCheck");
	
		return "true".equalsIgnoreCase(value);
	}


	public static void setUnitsRangeCheck(boolean flag) throws SQLException {
		setProperty("units.rangeCheck", flag ? "true" : "false");
	}

	
	public static boolean isRemoveUnknownUnits() {
		String value = getProperty("units.removeUnknown");
	
		return "true".equalsIgnoreCase(value);
	}


	public static void setRemoveUnknownUnits(boolean flag) throws SQLException {
		setProperty("units.removeUnknown", flag ? "true" : "false");
	}

	
	public static boolean isPrependFolderCurveMnemonics() {
		String value = getProperty("prependFolderCurveMnemonics");
		
		return "true".equalsIgnoreCase(value);
	}


	public static void setPrependFolderCurveMnemonics(boolean flag) throws SQLException {
		setProperty("prependFolderCurveMnemonics", flag ? "true" : "false");
	}


	public static boolean isAddPrefixToMissingCurveMne() {
		String value = getProperty("addPrefixToMissingCurveMne");

		return "true".equalsIgnoreCase(value);
	}


	public static void setAddPrefixToMissingCurveMne(boolean flag) throws SQLException {
		setProperty("addPrefixToMissingCurveMne", flag ? "true" : "false");
	}



	public static boolean isAddPrefixToExistingCurveMne() {
		String value = getProperty("addPrefixToExistingCurveMne");

		return "true".equalsIgnoreCase(value);
	}


	public static void setAddPrefixToExistingCurveMne(boolean flag) throws SQLException {
		setProperty("addPrefixToExistingCurveMne", flag ? "true" : "false");
	}


	public static boolean isKeepDaemonRootFolders() {
		String value = getProperty("keepDaemonRootFolders");

		return "true".equalsIgnoreCase(value);
	}


	public static void setKeepDaemonRootFolders(boolean flag) throws SQLException {
		setProperty("keepDaemonRootFolders", flag ? "true" : "false");
	}


	/**
	 * Unset reads as false, and populateInitialValues also stores false on a fresh database.
	 */
	public static boolean isTranslateCurveUnits() {
		String value = getProperty("translateUnits");

		return "true".equalsIgnoreCase(value);
	}


	public static void setTranslateCurveUnits(boolean flag) throws SQLException {
		setProperty("translateUnits", flag ? "true" : "false");
	}


	public static boolean isReplaceMissingCurveUnitsWithDefault() {
		String value = getProperty("replaceMissingUnits");

		return "true".equalsIgnoreCase(value);
	}


	public static void setReplaceMissingCurveUnitsWithDefault(boolean flag) throws SQLException {
		setProperty("replaceMissingUnits", flag ? "true" : "false");
	}


	public static boolean isIgnoreUnrecognizedUnits() {
		String value = getProperty("ignoreUnrecognizedUnits");

		return "true".equalsIgnoreCase(value);
	}

	public static void setIgnoreUnrecognizedUnits(boolean flag) throws SQLException {
		setProperty("ignoreUnrecognizedUnits", flag ? "true" : "false");
	}
	
	/**
	 * Unset reads as true.
	 */
	public static boolean isSortHeaders() {
		String value = getProperty("sortHeaders");

		return (value == null) || "true".equalsIgnoreCase(value);
	}
	
	public static void setSortHeaders(boolean flag) throws SQLException {
		setProperty("sortHeaders", flag ? "true" : "false");
	}


	/**
	 * Stored under the stripInvalidHeaders name. Unset reads as true, and populateInitialValues
	 * stores true.
	 */
	public static boolean isKeepInvalidHeaders() {
		String value = getProperty("stripInvalidHeaders");

		return (value == null) || "true".equalsIgnoreCase(value);
	}


	public static void setKeepInvalidHeaders(boolean flag) throws SQLException {
		setProperty("stripInvalidHeaders", flag ? "true" : "false");
	}


	/**
	 * Unset reads as true.
	 */
	public static boolean isFlagInvalidHeaders() {
		String value = getProperty("flagInvalidHeaders");

		return (value == null) || "true".equalsIgnoreCase(value);
	}

	public static void setFlagInvalidHeaders(boolean flag) throws SQLException {
		setProperty("flagInvalidHeaders", flag ? "true" : "false");
	}


	/**
	 * Unset reads as true, but populateInitialValues stores false on a fresh database.
	 */
	public static boolean isClearTops() {
		String value = getProperty("clearTops");

		return (value == null) || "true".equalsIgnoreCase(value);
	}


	public static void setClearTops(boolean flag) throws SQLException {
		setProperty("clearTops", flag ? "true" : "false");
	}


	public static boolean isAddOrigPath() {
		String value = getProperty("addOrigPath");

		return "true".equalsIgnoreCase(value);
	}


	public static void setAddOrigPath(boolean flag) throws SQLException {
		setProperty("addOrigPath", flag ? "true" : "false");
	}


	/**
	 * Unset reads as true.
	 */
	public static boolean isTimeUnitsSeconds() {
		String value = getProperty("timeUnitsSeconds");

		return (value == null) || "true".equalsIgnoreCase(value);
	}


	public static void setTimeUnitsSeconds(boolean flag) throws SQLException {
		setProperty("timeUnitsSeconds", flag ? "true" : "false");
	}

	public static boolean isVerifyUWIAPIPresent() {
		String value = getProperty("verifyUWIPresent");

		return "true".equalsIgnoreCase(value);
	}
	
	public static void setVerifyUWIAPIPresent(boolean verify)
		throws SQLException {
	setProperty("verifyUWIPresent", verify? "true": "false");
	}
	
	public static boolean isPreferAPIoverUWI() {
		String value = getProperty("preferAPIoverUWI");
		return "true".equalsIgnoreCase((value));
	}
	public static void setPreferAPIoverUWI(boolean flag)
		throws SQLException {
	setProperty("preferAPIoverUWI", flag? "true": "false");
	}
	
	/** 
	 * Accepts values for Canadian well UWI, United States well API, and a preference, and chooses which is best to use.
	 * The preferred value is returned when it matches its pattern; otherwise the other value is returned if it matches
	 * the preferred pattern, else blank (when blank_if_pattern_doesnt_match is set) or the preferred value.
	 * @param uwi
	 * @param api
	 * @param prefer_US_API_or_CDN_UWI "API" to prefer the API, anything else to prefer the UWI
	 * @param blank_if_pattern_doesnt_match
	 * @return the chosen value, stripped and upper-cased
	 */
	public static String getApiOrUwiBestMatch(String uwi, String api, String prefer_US_API_or_CDN_UWI, boolean blank_if_pattern_doesnt_match) {
		String r = "";
		
		// Both inputs are upper-cased with whitespace and forward slashes removed. The backslash
		// patterns only remove a backslash together with the character after it, so plain dots and
		// dashes stay. A null input throws.
		uwi = uwi.replaceAll("\\s+", "").replaceAll("/", "").replaceAll("\\\\.", "").replaceAll("\\\\-","").replaceAll("\\\\\\\\", "").toUpperCase();
		api = api.replaceAll("\\s+", "").replaceAll("/", "").replaceAll("\\\\.", "").replaceAll("\\\\-","").replaceAll("\\\\\\\\", "").toUpperCase();
		
		// Example preferring the API: 4212345678 passes the API pattern and is returned. If it did
		// not, a uwi that passes the API pattern would be returned instead.
		if (prefer_US_API_or_CDN_UWI.equalsIgnoreCase("API")) {
			r = api;
			if (doesMatchApiPattern(api)==false) {
				if (blank_if_pattern_doesnt_match) r="";
				if (doesMatchApiPattern(uwi)) {
					r = uwi;
				}
			}
		} else {
			// Preferring the UWI works the same way with the UWI pattern, falling back to an api
			// that passes the UWI pattern.
			r = uwi;
			if (doesMatchUwiPattern(uwi)==false) {
				if (blank_if_pattern_doesnt_match) r="";
				if (doesMatchUwiPattern(api)) {
					r = api;
				}
			}
		}

		
		return r;		
	}
	
	/** 
	 * Accepts a US API well name, and returns true if the patterns are acceptable. Acceptable is defined as 
	 * 
	 * <ul>
	 * <li>10 to 14 characters </li>
	 * <li>0 W's </li>
	 * <li>no more than 2 alphabetic characters from A-to-P</li>
	 * <li>the first five characters are digits </li>
	 * <li>at least 8 digits </li>
	 * </ul>
	 * 
	 * @param api
	 * @return true if API appears to match pattern, false otherwise.  Null input strings will return false.
	 */
	public static boolean doesMatchApiPattern(String api) {
		if (api==null) return false;
		
		// Length is checked on the raw text here and again after cleanup in the final test.
		if (api.length()<10) return false;

		// Strip whitespace, slashes and backslash sequences, convert to upper case
		api = api.replaceAll("\\s+", "").replaceAll("/", "").replaceAll("\\\\.", "").replaceAll("\\\\-","").replaceAll("\\\\\\\\", "").toUpperCase();

		// What is the composition of the string?
		int w_count =0;
		int alpha_count =0;
		int digit_count =0;
		int first_five_digit_count=0;

		// Example: 4212345678 has length 10, no W, no A-P letters, five leading digits and ten
		// digits, so it passes. 42-123-45678 keeps its dashes, so only four of its first five
		// characters are digits and it fails.
		for (int i=0; i < api.length();i++) {
			if (api.substring(i,i+1).matches("[W]")) w_count++;
			if (api.substring(i,i+1).matches("[A-P]")) alpha_count++;
			if (api.substring(i,i+1).matches("[0-9]")) digit_count++;	
			if (api.substring(i,i+1).matches("[0-9]") && i<=4) first_five_digit_count++;	// digits among the first five characters (state/county prefix)
		}


		// decide based on composition, if API meets patterns or not	
		if (
				(api.length()>=10) && (api.length()<=14)
				&& (w_count==0)
				&& (alpha_count<=2)
				&& (first_five_digit_count==5)				//state/county codes prefix
				&& (digit_count>=8)
				) {
			return true;
		}

		return false;
	}
	
	/** 
	 * Accepts a CANADIAN UWI well name, and returns true if the patterns are acceptable. Acceptable is defined as 
	 * 11 to 16 characters, and either
	 * 
	 * <ul>
	 * <li>exactly 1 W and at least 10 digits, or</li>
	 * <li>at least 3 alphabetic characters from A-to-P and at least 8 digits</li>
	 * </ul>
	 * 
	 * @param uwi
	 * @return true if UWI appears to match pattern, false otherwise.  Null input strings will return false.
	 */
	public static boolean doesMatchUwiPattern(String uwi) {
		if (uwi==null) return false;
		
		if (uwi.length()<11) return false;

		// Strip whitespace, slashes and backslash sequences, convert to upper case
		uwi = uwi.replaceAll("\\s+", "").replaceAll("/", "").replaceAll("\\\\.", "").replaceAll("\\\\-","").replaceAll("\\\\\\\\", "").toUpperCase();

		// What is the composition of the string?
		int w_count =0;
		int alpha_count =0;
		int digit_count =0;
		int first_five_digit_count=0;

		// Example: 100010100101W400 has 16 characters, one W and 15 digits, so the single-W rule
		// accepts it. The A-P rule instead needs three letters from A to P and at least eight
		// digits.
		for (int i=0; i < uwi.length();i++) {
			if (uwi.substring(i,i+1).matches("[W]")) w_count++;
			if (uwi.substring(i,i+1).matches("[A-P]")) alpha_count++;
			if (uwi.substring(i,i+1).matches("[0-9]")) digit_count++;	
			if (uwi.substring(i,i+1).matches("[0-9]") && i<=4) first_five_digit_count++;		
		}


		// decide based on composition, if UWI meets patterns or not	
		if (
				(uwi.length()>=11) & (uwi.length()<=16)
				) {
			// single W meridian separator
			if ((w_count==1) && (digit_count>=10)) {
				return true;
			} else {
				// A-P prefixed form
					if ((alpha_count>=3)
						&& (digit_count >=8)
					) {
						return true;
					} else {
						//reject
						return false;
					}
			}
		} else {
			//reject
			return false;
		}
	}
	
	/** Change all text to title-case
	 * 
	 * @param text
	 * @return the title-cased text, or null for null input
	 */
	public static String titleCase (final String text)
	{
	    if (text == null)
	        return null;
	    // Lower-cases the text, then upper-cases the first letter of each word, including accented
	    // Latin-1 letters. HELLO wORLD becomes Hello World, and o'neil becomes O'Neil because the
	    // apostrophe ends a word.
	    final Pattern pattern = Pattern.compile("\\b([a-z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff])([\\w]*)");
	    final Matcher matcher = pattern.matcher (text.toLowerCase ());
	    final StringBuffer buffer = new StringBuffer ();
	    while (matcher.find ())
	    {
	    	matcher.appendReplacement (buffer, matcher.group (1).toUpperCase () + matcher.group (2));
	    }
    
    return matcher.appendTail (buffer).toString ();
	}
	
	/**
	 * Stored as reportUWI; populateInitialValues writes false for it on a fresh database.
	 */
	public static boolean isVerifyCanadianUWI() {
		String value = getProperty("reportUWI");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setVerifyCanadianUWI(boolean verify)
		throws SQLException {
	setProperty("reportUWI", verify? "true": "false");
	}
	
	public static boolean isVerifyUnitedStatesAPI() {
		String value = getProperty("reportAPI");
		return "true".equalsIgnoreCase((value));
	}
	
	public static boolean isFormatCanadianUWI() {
		String value = getProperty("formatUWI");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setFormatCanadianUWI(boolean flag)
		throws SQLException {
	setProperty("formatUWI", flag? "true": "false");
	}
	
	public static boolean isFormatUnitedStatesAPI() {
		String value = getProperty("formatAPI");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setFormatUnitedStatesAPI(boolean flag)
		throws SQLException {
	setProperty("formatAPI", flag? "true": "false");
	}
	
	public static boolean isAutoUpdateStateCountyFromAPI() {
		String value = getProperty("autoUpdateStateCountyFromAPI");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setAutoUpdateStateCountyFromAPI(boolean flag)
		throws SQLException {
	setProperty("autoUpdateStateCountyFromAPI", flag? "true": "false");
	}
	
	public static boolean isFlagStateCountyFromAPI() {
		String value = getProperty("flagInvalidStateCounty");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setFlagStateCountyFromAPI(boolean flag)
		throws SQLException {
	setProperty("flagInvalidStateCounty", flag? "true": "false");
	}
	
	public static boolean isVerifyIHSUWI() {
		String value = getProperty("reportIHS");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setVerifyIHSUWI(boolean verify)
		throws SQLException {
	setProperty("reportIHS", verify? "true": "false");
	}
	
	public static boolean isInsertMissingCurveDesc() {
		String value = getProperty("insertMissingCurveDesc");
		return "true".equalsIgnoreCase((value));
	}
	public static void setInsertMissingCurveDesc(boolean flag)
		throws SQLException {
	setProperty("insertMissingCurveDesc", flag? "true": "false");
	}
	
	/**
	 * Returns the user-selected API size, uppercased and trimmed of whitespace; default is "14". 
	 */
	public static String getAPISize() {
		String value = getProperty("api.size");
		// Any stored text is trimmed and upper-cased; 14 is used when empty.
		return (Utilities.isEmpty(value)? "14": value.trim().toUpperCase());
	}

	public static void setAPISize(String numChars)
	        throws SQLException {
		setProperty("api.size", numChars);
	}
	
	public static void setVerifyUnitedStatesAPI(boolean verify)
		throws SQLException {
	setProperty("reportAPI", verify? "true": "false");
	}
	
	public static boolean isFlagWrongAPILength() {
		String value = getProperty("flagWrongAPI");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setFlagWrongAPILength(boolean flag)
		throws SQLException {
	setProperty("flagWrongAPI", flag? "true": "false");
	}
	
	public static boolean isNumberCurves() {
		String value = getProperty("numberCurves");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setNumberCurves(boolean flag)
		throws SQLException {
	setProperty("numberCurves", flag? "true": "false");
	}
	
	public static boolean isLocalAutoStoreEnabled() {
		String value = getProperty("localAutoStoreEnabled2");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setLocalAutoStoreEnabled(boolean flag)
		throws SQLException {
	setProperty("localAutoStoreEnabled2", flag? "true": "false");
	}
	
	public static boolean isCalcLatLong() {
		String value = getProperty("calcLatLong");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setCalcLatLong(boolean flag)
		throws SQLException {
	setProperty("calcLatLong", flag? "true": "false");
	}
	
	/**
	 * Trimmed and upper-cased; empty when unset.
	 */
	public static String getDefaultServiceValue() {
		String value = getProperty("defaultServiceValue");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}

	public static void setDefaultServiceValue(String field)
	        throws SQLException {
		setProperty("defaultServiceValue", field);
	}
	
	public static boolean isNormalizeNulls() {
		String value = getProperty("normalizeNulls");
		return "true".equalsIgnoreCase((value));
	}
	
	public static void setNormalizeNulls(boolean flag)
		throws SQLException {
	setProperty("normalizeNulls", flag? "true": "false");
	}
	
	public static String getDefaultNullValue() {
		String value = getProperty("defaultNullValue");
		// Defaults to DEFAULT_NULL_VALUE when unset; stored text is trimmed and upper-cased.
		return (Utilities.isEmpty(value)? "-999.250": value.trim().toUpperCase());
	}

	public static void setDefaultNullValue(String field)
	        throws SQLException {
		setProperty("defaultNullValue", field);
	}
	
	public static String getAddPrefixToMissingCurveMneValue() {
		String value = getProperty("addPrefixToMissingCurveMneVal");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}
	
	public static String getAddSuffixToMissingCurveMneValue() {
		String value = getProperty("addSuffixToMissingCurveMneVal");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}

	public static void setAddPrefixToMissingCurveMneValue(String field)
	        throws SQLException {
		// null is stored as an empty string rather than deleting the property.
		String value = (field == null? "": field); 
		setProperty("addPrefixToMissingCurveMneVal", value);
	}
	public static void setAddSuffixToMissingCurveMneValue(String field)
	        throws SQLException {
		String value = (field == null? "": field); 
		setProperty("addSuffixToMissingCurveMneVal", value);
	}
	
	
	
	public static String getAddPrefixToExistingCurveMneValue() {
		String value = getProperty("addPrefixToExistingCurveMneVal");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}
	
	public static String getAddSuffixToExistingCurveMneValue() {
		String value = getProperty("addSuffixToExistingCurveMneVal");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}

	public static void setAddPrefixToExistingCurveMneValue(String field)
	        throws SQLException {
		String value = (field == null? "": field); 
		setProperty("addPrefixToExistingCurveMneVal", value);
	}
	public static void setAddSuffixToExistingCurveMneValue(String field)
	        throws SQLException {
		String value = (field == null? "": field); 
		setProperty("addSuffixToExistingCurveMneVal", value);
	}
	
	public static boolean isTrimNegativeStartDepth() {
		String value = getProperty("trimNegativeStartDepth");
		return "true".equalsIgnoreCase((value));
	}
	public static void setTrimNegativeStartDepth(boolean trim)
		throws SQLException {
	setProperty("trimNegativeStartDepth", trim? "true": "false");
	}
	
	public static boolean isStartAsStepMultiple() {
		String value = getProperty("startAsStepMultiple");
		return "true".equalsIgnoreCase((value));
	}
	public static void setStartAsStepMultiple(boolean flag)
		throws SQLException {
	setProperty("startAsStepMultiple", flag? "true": "false");
	}
	
	/**
	 * Unset reads as true.
	 */
	public static boolean isTrimPadUWIsAPIs() {
		String value = getProperty("trimPadUWIsAPIs");
		return Utilities.isEmpty(value) || "true".equalsIgnoreCase((value));
	}
	public static void setTrimPadUWIsAPIs(boolean trim)
		throws SQLException {
	setProperty("trimPadUWIsAPIs", trim? "true": "false");
	}
	
	public static boolean isInsertFilenameUWIsAPIs() {
		String value = getProperty("insertFilenameUWIAPI");
		return "true".equalsIgnoreCase((value));
	}
	public static void setInsertFilenameUWIsAPIs(boolean flag)
		throws SQLException {
	setProperty("insertFilenameUWIAPI", flag? "true": "false");
	}
	
	/**
	 * Returns the user-selected number of filename characters to insert into the UWI or API slot. 
	 * Returns trimmed of whitespace and uppercase, "0" when unset; never returns null.
	 */

	public static String getNumFilenamePrefixChars1() {
		String value = getProperty("numFilenamePrefixChars1");
		return (Utilities.isEmpty(value)? "0": value.trim().toUpperCase());
	}
	public static void setNumFilenamePrefixChars1(String field)
	        throws SQLException {
		setProperty("numFilenamePrefixChars1", field);
	}
	
	
	/**
	 * Returns the user-selected position in the filename to start extracting from.
	 * Returns trimmed of whitespace and uppercase, "1" when unset; never returns null. 
	 */
	public static String getNumFilenamePrefixCharsStart1() {
		String value = getProperty("numFilenamePrefixCharsStart1");
		return (Utilities.isEmpty(value)? "1": value.trim().toUpperCase());
	}
	public static void setNumFilenamePrefixCharsStart1(String field)
	        throws SQLException {
		setProperty("numFilenamePrefixCharsStart1", field);
	}
	
	/**
	 * Unset reads as true.
	 */
	public static boolean isInsertUWIsAPIsOnlyWhenMissing() {
		String value = getProperty("insertUWIAPIOnlyWhenMissing");
		return Utilities.isEmpty(value) || "true".equalsIgnoreCase((value));
	}
	public static void setInsertFilenameUWIsAPIsOnlyWhenMissing(boolean flag)
		throws SQLException {
	setProperty("insertUWIAPIOnlyWhenMissing", flag? "true": "false");
	}
	
	public static boolean isInsertUWIsAPIsIHS() {
		String value = getProperty("insertUWIAPIIHS");
		return "true".equalsIgnoreCase((value));
	}
	public static void setInsertFilenameUWIsAPIsIHS(boolean flag)
		throws SQLException {
	setProperty("insertUWIAPIIHS", flag? "true": "false");
	}
	
	/**
	 * Reads the same property as getNumFilenamePrefixChars1 but without upper-casing; 0 when
	 * unset.
	 */
	public static String getNumFilenamePrefixCharsInsert() {
		String value = getProperty("numFilenamePrefixChars1");
		return (Utilities.isEmpty(value)? "0": value.trim());
	}
	public static void setNumFilenamePrefixCharsInsert(String field)
	        throws SQLException {
		setProperty("numFilenamePrefixChars1", field);
	}
	
	public static String getFilenamePrefixDelimiterInsert() {
		String value = getProperty("filenamePrefixDelimiterInsert");
		return (Utilities.isEmpty(value)? "": value.trim());
	}
	public static void setFilenamePrefixDelimiterInsert(String field)
	        throws SQLException {
		setProperty("filenamePrefixDelimiterInsert", field);
	}
	
	
	public static boolean isCompareFilenameUWIsAPIs() {
		String value = getProperty("compareFilenameUWIAPI");
		return "true".equalsIgnoreCase((value));
	}
	public static void setCompareFilenameUWIsAPIs(boolean flag)
		throws SQLException {
	setProperty("compareFilenameUWIAPI", flag? "true": "false");
	}
	
	/**
	 * Returns the user-selected number of filename characters to compare against the UWI/API slot. 
	 * Returns trimmed of whitespace and uppercase, "0" when unset; never returns null.
	 */
	public static String getNumFilenamePrefixChars2() {
		String value = getProperty("numFilenamePrefixChars2");
		return (Utilities.isEmpty(value)? "0": value.trim().toUpperCase());
	}
	public static void setNumFilenamePrefixChars2(String field)
	        throws SQLException {
		setProperty("numFilenamePrefixChars2", field);
	}
	
	
	/**
	 * Returns the user-selected position in the filename to start extracting from for comparison.
	 * Returns trimmed of whitespace and uppercase, "1" when unset; never returns null. 
	 */
	public static String getNumFilenamePrefixCharsStart2() {
		String value = getProperty("numFilenamePrefixCharsStart2");
		return (Utilities.isEmpty(value)? "1": value.trim().toUpperCase());
	}
	public static void setNumFilenamePrefixCharsStart2(String field)
	        throws SQLException {
		setProperty("numFilenamePrefixCharsStart2", field);
	}
	
	public static String getFilenamePrefixDelimiterCompare() {
		String value = getProperty("filenamePrefixDelimiterCompare");
		return (Utilities.isEmpty(value)? "": value.trim());
	}
	public static void setFilenamePrefixDelimiterCompare(String field)
	        throws SQLException {
		setProperty("filenamePrefixDelimiterCompare", field);
	}
	
	/**
	 * Reads the same property as getNumFilenamePrefixChars2 but without upper-casing; 0 when
	 * unset.
	 */
	public static String getNumFilenamePrefixCharsCompare() {
		String value = getProperty("numFilenamePrefixChars2");
		return (Utilities.isEmpty(value)? "0": value.trim());
	}
	public static void setNumFilenamePrefixCharsCompare(String field)
	        throws SQLException {
		setProperty("numFilenamePrefixChars2", field);
	}
	
	public static boolean isReportFieldsMissing() {
		String value = getProperty("report.fieldsMissing");
		return "true".equalsIgnoreCase((value));
	}
	public static void setReportFieldsMissing(boolean flag)
		throws SQLException {
	setProperty("report.fieldsMissing", flag? "true": "false");
	}
	
	public static boolean isVerifyMissingCurveUnits() {
		String value = getProperty("verifyMissingCurveUnits");
		return "true".equalsIgnoreCase((value));
	}
	public static void setVerifyMissingCurveUnits(boolean flag)
		throws SQLException {
	setProperty("verifyMissingCurveUnits", flag? "true": "false");
	}
	
	
	
	public static boolean isExtractCurvesSelectedMnemonics() {
		String value = getProperty("extractCurvesSelectedMnemonics");
		return "true".equalsIgnoreCase((value));
	}
	public static void setExtractCurvesSelectedMnemonics(boolean flag)
		throws SQLException {
	setProperty("extractCurvesSelectedMnemonics", flag? "true": "false");
	}
	
	public static boolean isExtractCurvesSelectedUnits() {
		String value = getProperty("extractCurvesSelectedUnits");
		return "true".equalsIgnoreCase((value));
	}
	public static void setExtractCurvesSelectedUnits(boolean flag)
		throws SQLException {
	setProperty("extractCurvesSelectedUnits", flag? "true": "false");
	}
	
	public static boolean isDeleteCurves() {
		String value = getProperty("deleteCurves");
		return "true".equalsIgnoreCase((value));
	}
	public static void setDeleteCurves(boolean flag)
		throws SQLException {
	setProperty("deleteCurves", flag? "true": "false");
	}
	
	/**
	 * Unset reads as true.
	 */
	public static boolean isDeleteDuplicateCurvesExactMatch() {
		String value = getProperty("deleteDuplicateCurvesExact");
		if (value==null) return true;	//DEFAULT
		return "true".equalsIgnoreCase((value));
	}
	public static void setDeleteDuplicateCurvesExactMatch(boolean flag)
		throws SQLException {
	setProperty("deleteDuplicateCurvesExact", flag? "true": "false");
	}
	
	public static boolean isInsertMissingCurves() {
		String value = getProperty("insertMissingCurves");
		return "true".equalsIgnoreCase((value));
	}
	public static void setInsertMissingCurves(boolean flag)
		throws SQLException {
	setProperty("insertMissingCurves", flag? "true": "false");
	}
	
	public static boolean isOrderCurvesAlphabetically() {
		String value = getProperty("orderCurvesAlphabetically");
		return "true".equalsIgnoreCase((value));
	}
	public static void setOrderCurvesAlphabetically(boolean flag)
		throws SQLException {
	setProperty("orderCurvesAlphabetically", flag? "true": "false");
	}
	
	/**
	 * Defaults to the Keep All Curves label, DELETE_DUPLICATE_CURVES_OFF.
	 */
	public static String getDeleteDuplicateCurvesOption() {
		String option = getProperty("deleteDuplicateCurves");
		return (option==null? " Keep All Curves ": option);
	}
	public static void setDeleteDuplicateCurvesOption(String option) throws SQLException {
		setProperty("deleteDuplicateCurves", option);
	}
	
	public static boolean isExpandZipFiles() {
		String value = getProperty("expandZipFiles");
		return "true".equalsIgnoreCase((value));
	}
	public static void setExpandZipFiles(boolean flag)
		throws SQLException {
		setProperty("expandZipFiles", flag? "true": "false");
	}
			
	public static boolean isUpdateFromValidationTable() {
		String value = getProperty("updateFromValidationTable");
		return "true".equalsIgnoreCase((value));
	}
	public static void setUpdateFromValidationTable(boolean flag)
		throws SQLException {
		setProperty("updateFromValidationTable", flag? "true": "false");
	}
	
	public static boolean isUpdateFromServiceCompanyTable() {
		String value = getProperty("updateFromServiceCompanyTable");
		return "true".equalsIgnoreCase((value));
	}
	public static void setUpdateFromServiceCompanyTable(boolean flag)
		throws SQLException {
		setProperty("updateFromServiceCompanyTable", flag? "true": "false");
	}
	
	public static boolean isOverwriteServiceCompany() {
		
		String value = getProperty("overwriteServiceCompany");
		return "true".equalsIgnoreCase(value);
	}
	
	public static void setOverwriteServiceCompany(boolean flag) throws SQLException {
		
		setProperty("overwriteServiceCompany", (flag ? "true" : "false"));
	}

	public static String getOverwriteServiceCompanyValue() {
		
		String value = getProperty("overwriteServiceCompanyValue");
		// Stored text is trimmed and double quotes become underscores, so A"B is returned as A_B.
		return Utilities.isEmpty(value) ? "" : value.trim().replaceAll("\"","_");
	}
	
	public static void setOverwriteServiceCompanyValue(String value) throws SQLException {
		
		setProperty("overwriteServiceCompanyValue", value);
	}

	public static boolean isUpdateFromValidationTableUseWellAsKey() {
		
		String value = getProperty("updateFromValidationTableWellKey");
		return "true".equalsIgnoreCase(value);
	}
	
	public static void setUpdateFromValidationTableUseWellAsKey(boolean flag) throws SQLException {
		
		setProperty("updateFromValidationTableWellKey", (flag ? "true" : "false"));
	}
	
	public static String getCurveMnemonicsReportSeparator() {
		
		String value = getProperty("curveMnemonicsReportSeparator");
		// Defaults to a comma.
		return Utilities.isEmpty(value) ? "," : value.trim();
	}

	public static void setCurveMnemonicsReportSeparator(String value) throws SQLException {
		
		setProperty("curveMnemonicsReportSeparator", value);
	}

	public static boolean isDepthUnitsOriginal() {
		
		// Unset reads as true, as do isDepthUnitsImperial and isDepthUnitsMetric.
		String value = getProperty("depthUnitsOriginal");
		return (value == null ? true : "true".equalsIgnoreCase(value));
	}
	
	public static void setDepthUnitsOriginal(boolean flag) throws SQLException {
		
		setProperty("depthUnitsOriginal", (flag ? "true" : "false"));
	}

	public static boolean isDepthUnitsImperial() {
		
		String value = getProperty("depthUnitsImperial");
		return (value == null ? true : "true".equalsIgnoreCase(value));
	}
	
	public static void setDepthUnitsImperial(boolean flag) throws SQLException {
		
		setProperty("depthUnitsImperial", (flag ? "true" : "false"));
	}

	public static String getDepthUnitsImperial() {
		
		String value = getProperty("imperialUnits");
		// Defaults to .5 when unset; the metric counterpart defaults to .1.
		return Utilities.isEmpty(value) ? ".5" : value.trim();
	}
	
	public static void setDepthUnitsImperial(String value) throws SQLException {
		
		setProperty("imperialUnits", value);
	}

	public static boolean isDepthUnitsMetric() {
		
		String value = getProperty("depthUnitsMetric");
		return (value == null ? true : "true".equalsIgnoreCase(value));
	}
	
	public static void setDepthUnitsMetric(boolean flag) throws SQLException {
		
		setProperty("depthUnitsMetric", (flag ? "true" : "false"));
	}

	public static String getDepthUnitsMetric() {
		
		String value = getProperty("metricUnits");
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
		return (value == null ? true : "true".equalsIgnoreCase(value));
	}
	
	public static void setFlagUnevenFiles(boolean flag) throws SQLException {
		
		setProperty("flagUnevenFiles", (flag ? "true" : "false"));
	}
	
	public static boolean isInterpolateUnevenFiles() {
		
		// Unset reads as true.
		String value = getProperty("interpolateUnevenFiles");
		return (value == null ? true : "true".equalsIgnoreCase(value));
	}
	
	public static void setInterpolateUnevenFiles(boolean flag) throws SQLException {
		
		setProperty("interpolateUnevenFiles", (flag ? "true" : "false"));
	}
	
	public static boolean isInterpolateZeroStep() {
		
		// Unset reads as true.
		String value = getProperty("interpolateZeroStep");
		return (value == null ? true : "true".equalsIgnoreCase(value));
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
		// Empty when unset; stored text is trimmed.
		return Utilities.isEmpty(value) ? "" : value.trim();
	}

	public static void setDepthScaleFactor(String value) throws SQLException {
		
		setProperty("depthScale.factor", value);
	}
	
	public static String get_merge_match_by() {
		
		String value = getProperty("merge_match_by");
		// Defaults to 2; the splice options below default to 0.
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
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_enable(boolean enabled) throws SQLException {
		
		setProperty("merge_enable", (enabled ? "true" : "false"));
	}
	
	public static boolean is_clean_calculate_enable() {
		
		String value = getProperty("clean_calculate_enable");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_clean_calculate_enable(boolean enabled) throws SQLException {
		
		setProperty("clean_calculate_enable", (enabled ? "true" : "false"));
	}
	
	public static boolean is_do_not_merge_different_vendors() {
		
		String value = getProperty("do_not_merge_different_vendors");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_do_not_merge_different_vendors(boolean enabled) throws SQLException {
		
		setProperty("do_not_merge_different_vendors", (enabled ? "true" : "false"));
	}

	public static boolean is_merge_backfill() {
		
		String value = getProperty("merge_backfill");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_backfill(boolean enabled) throws SQLException {
		
		setProperty("merge_backfill", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_do_not_splice_match_by_exact() {
		
		String value = getProperty("merge_dont_splice_match_by_exact");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_do_not_splice_match_by_exact(boolean enabled) throws SQLException {
		
		setProperty("merge_dont_splice_match_by_exact", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_do_not_splice_match_by_group() {
		
		String value = getProperty("merge_dont_splice_match_by_group");
		// Empty reads as true.
		if(Utilities.isEmpty(value)) {
			value = "true";
		}
		
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_do_not_splice_match_by_group(boolean enabled) throws SQLException {
		
		setProperty("merge_dont_splice_match_by_group", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_flag_backfills() {
		
		String value = getProperty("merge_flag_backfills");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_flag_backfills(boolean enabled) throws SQLException {
		
		setProperty("merge_flag_backfills", (enabled ? "true" : "false"));
	}

	public static boolean is_merge_header_well() {
		
		String value = getProperty("merge_header_well");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_header_well(boolean enabled) throws SQLException {
		
		setProperty("merge_header_well", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_header_params() {
		
		String value = getProperty("merge_header_params");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_header_params(boolean enabled) throws SQLException {
		
		setProperty("merge_header_params", (enabled ? "true" : "false"));
	}
	public static boolean is_merge_header_tops() {
		
		String value = getProperty("merge_header_tops");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_header_tops(boolean enabled) throws SQLException {
		
		setProperty("merge_header_tops", (enabled ? "true" : "false"));
	}

	public static boolean is_merge_header_other() {
		
		String value = getProperty("merge_header_other");
		return "true".equalsIgnoreCase(value);
	}

	public static void set_merge_header_other(boolean enabled) throws SQLException {
		
		setProperty("merge_header_other", (enabled ? "true" : "false"));
	}
	public static int getNumFilesCleaned() {
		
		try {
			String value = getProperty("numFilesCleaned");
			// Missing or non-numeric reads as 0.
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
			// Missing or non-numeric reads as -1.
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
			// Missing or non-numeric reads as -1.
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
			return getProperty("lastS3Bucket");
		} catch (Throwable t) {
			return "";
		}
	}
	
	public static boolean isMergePrimaryOverwrites() {
		
		String value = getProperty("merge.primary.left");
		// Unset reads as true.
		return (value == null ? true : "true".equalsIgnoreCase(value));
	}
	
	public static void setMergePrimaryOverwrites(boolean flag) throws SQLException {
		
		setProperty("merge.primary.left", (flag ? "true" : "false"));
	}
	
	public static int getMergeMatchCriteria() {
		
		try {
			String value = getProperty("merge.match.curves");
			// Falls back to 0, MATCH_CURVES_BY_MNEMONIC, when missing or non-numeric.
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
			// Falls back to 0 when missing or non-numeric.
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

	public static boolean isMergeHeadersWell() {
		
		String value = getProperty("merge.headers.well");
		return "true".equalsIgnoreCase(value);
	}
	
	public static void setMergeHeadersWell(boolean flag) throws SQLException {
		
		setProperty("merge.headers.well", (flag ? "true" : "false"));
	}
	
	public static boolean isMergeHeadersParameters() {
		
		String value = getProperty("merge.headers.parameters");
		return "true".equalsIgnoreCase(value);
	}
	
	public static void setMergeHeadersParameters(boolean flag) throws SQLException {
		
		setProperty("merge.headers.parameters", (flag ? "true" : "false"));
	}
	
	public static boolean isMergeHeadersTops() {
		
		String value = getProperty("merge.headers.top");
		return "true".equalsIgnoreCase(value);
	}
	
	public static void setMergeHeadersTops(boolean flag) throws SQLException {
		
		setProperty("merge.headers.top", (flag ? "true" : "false"));
	}
	
	public static boolean isMergeHeadersOther() {
		
		String value = getProperty("merge.headers.other");
		return "true".equalsIgnoreCase(value);
	}
	
	public static void setMergeHeadersOther(boolean flag) throws SQLException {
		
		setProperty("merge.headers.other", (flag ? "true" : "false"));
	}
	
	public static String getSumCurvesMnemonic() {
		
		// Returns null when unset.
		return getProperty("sumCurves.mnemonic");
	}
	
	public static void setSumCurvesMnemonic(String value) {
		
		try {
			setProperty("sumCurves.mnemonic", value);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}
	
	public static String getSumCurvesUnits() {
		
		return getProperty("sumCurves.units");
	}
	
	public static void setSumCurvesUnits(String value) {
		
		try {
			setProperty("sumCurves.units", value);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}
	
	public static String getSumCurvesDescription() {
		
		return getProperty("sumCurves.description");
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
		return "true".equalsIgnoreCase(value);
	}
	
	public static void setIncludeAttentionFiles(boolean flag) {

		try {
			setProperty("includeAttentionFiles", (flag ? "true" : "false"));
		} catch (SQLException e) { }
	}

	
	public static int getFileViewOption() {
		
		try {
			String value = getProperty("fileViewer.viewOption");
			// Defaults to 2 when unset or not an integer.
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
			String value = getProperty("find.files.option");
			// Defaults to 0 when unset or not an integer.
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
	
	public static void printSQLException(SQLException e) {
		
		// Prints every exception in the chain to standard error, following getNextException until
		// null.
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
		
	    // Every byte written is discarded.
	    return new OutputStream() {  
	        
	    	@Override
	        public void write(int b) {}  
	    };  
	}
	
	/**
	 * Returns a snapshot of every stored property, read straight from the table rather than
	 * propertyCache. Errors are logged and give whatever was read.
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
	
	public static String getProperty(String name) {
		
		// Cached values are returned without locking; only a miss queries the table under the
		// class lock.
		String value = propertyCache.get(name);
		if (value != null) return value;
		
		// Query errors are handled below rather than thrown; any failure other than a lost
		// connection is logged and yields null.
		synchronized (Database.class) {
			
			ResultSet rs = null;
			try {
				getProperty.setString(1, name);
				rs = getProperty.executeQuery();
				value = rs.next() ? rs.getString(1) : null;
				if (value != null) propertyCache.put(name, value);
				
			} catch (Throwable e) {
				// A lost connection is closed, the whole database reopened and the lookup retried
				// once; if that fails too, null is returned.
				if (e instanceof SQLNonTransientConnectionException) {
					
					// close and restore the connection
					try {rs.close();} catch (Throwable t) {}
					System.err.println("Database connection was lost; attempting to restore connection");
					System.err.flush();
					
					close();
					
					try {
						// open rebuilds the schema checks, statements and caches, so the retry
						// runs on the new connection's getProperty statement.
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
	 * Parses the property as a long. When it is missing or invalid, returns defaultValue and
	 * stores it so later reads find it: an unset name with default 500 returns 500 and writes 500.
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
	 * null deletes the row; otherwise inserts when getProperty finds nothing and updates when it
	 * does. The cache is changed to match and the change committed.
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
			
			updateProperty.setString(1, value);
			updateProperty.setString(2, name);
			updateProperty.executeUpdate();

			propertyCache.put(name, value);
		}
		
		conn.commit();
	}

	public static boolean isLicensedLite() {
		
		boolean licensed = isLicenseEnabled("license.lite");
		
		return licensed;
	}

	/**
	 * Returns true in store service mode regardless of the stored flag; isLicensedFind,
	 * isLicensedStoreAWS and isLicensedStoreS3 do the same.
	 */
	public static boolean isLicensedClean() {
		
		boolean licensed = isLicenseEnabled("license.clean");
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) return true;
		
		return licensed;
	}

	public static boolean isLicensedFind() {
		
		// Either the find or the explore flag licenses find.
		boolean licensed = isLicenseEnabled("license.find")
				|| isLicenseEnabled("license.explore");
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) return true;
		
		return licensed;
	}

	public static boolean isLicensedDaemon() {
		
		boolean licensed = isLicenseEnabled("license.daemon");
		
		return licensed;
	}

	public static boolean isLicensedStore() {
		return false;
	}

	public static boolean isLicensedStoreAWS() {
		boolean licensed = isLicenseEnabled("license.store");
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
			return true;
		}
		return licensed;
	}

	public static boolean isLicensedStoreS3() {
		boolean licensed = isLicenseEnabled("license.store");
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
			return true;
		}
		return licensed;
	}

	public static boolean isLicensedExplore() {
		boolean licensed = isLicenseEnabled("license.explore");
		return licensed;
	}

	/**
	 * Builds license.<key>.enabled from the key. The callers pass names that already start with
	 * license., so isLicensedLite reads license.license.lite.enabled, the same name
	 * setLicenseEnabled writes for that key. Only stored true, in any case, counts.
	 */
	private static boolean isLicenseEnabled(String key) {
		String keyValue = getProperty(new StringBuilder().append("license.").append(key).append(".enabled").toString());
		return "true".equalsIgnoreCase(keyValue);
	}

	public static void setLicenseEnabled(String key, boolean enabled) {
		try {
			setProperty(new StringBuilder().append("license.").append(key).append(".enabled").toString(),
					String.valueOf(enabled));
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static void setUserDetail(String key, String _val) {
		try {
			setProperty(key, _val);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static String getUserDetail(String key) {
		try {
			String value = getProperty(key);
			return value;
		} catch (Throwable t) {
			return "";
		}
	}

	public static String getHardwareKey() {
		String key = getProperty("license.mac.key");
		return key;
	}

	public static String getHardwareKeyAlt1() {
		String key = getProperty("license.alt1.mac.key");
		return key;
	}

	public static String getHardwareKeyAlt2() {
		String key = getProperty("license.alt2.mac.key");
		return key;
	}

	public static void setHardwareKey(String newKey) throws SQLException {
		setProperty("license.mac.key", newKey);
	}

	public static void setHardwareKeyAlt1(String newKey) throws SQLException {
		setProperty("license.alt1.mac.key", newKey);
	}

	public static void setHardwareKeyAlt2(String newKey) throws SQLException {
		setProperty("license.alt2.mac.key", newKey);
	}

	/**
	 * In store service mode a missing username becomes an empty string; elsewhere it stays null.
	 */
	public static String getLicenseKey() {
		String username = getProperty("license.username");
		if (username == null && LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
			username = "";
		}
		return username;
	}

	public static void setLicenseKey(String usernameID) throws SQLException {
		setProperty("license.username", usernameID);
	}

	public static String getDatabaseID() {
		String dbID = getProperty("database.id");
		return dbID;
	}

	public static void setDatabaseID(String dbID) throws SQLException {
		setProperty("database.id", dbID);
	}

	public static String getStoreUserID() {
		String userID = getProperty("store_signin.userid");
		if (userID == null)
			userID = "";
		return userID;
	}

	public static void setStoreUserID(String userID) throws SQLException {
		setProperty("store_signin.userid", userID);
	}

	public static void setStoreSigninEmail(String email) throws SQLException {
		setProperty("store_signin.email", email);
	}

	public static String getStoreSigninEmail() {
		String email = getProperty("store_signin.email");
		if (email == null)
			email = "";
		return email;
	}

	public static void setStoreSigninPwd(String pwd) throws SQLException {
		// Stored through dumbEncrypt; getStoreSigninPwd applies dumbDecrypt to the stored text.
		pwd = dumbEncrypt(pwd);
		if (pwd == null)
			pwd = "";
		setProperty("store_signin.pwd", pwd);
	}

	public static String getStoreSigninPwd() {
		String pwd = getProperty("store_signin.pwd");
		if (pwd == null)
			pwd = "";
		return dumbDecrypt(pwd);
	}

	/**
	 * Base64-encodes the text's bytes in the platform default charset and reverses the result, so
	 * ab becomes YWI= and then =IWY. dumbDecrypt undoes the two steps in the opposite order.
	 */
	public static String dumbEncrypt(String in) {
		String b64encoded = Base64.getEncoder().encodeToString(in.getBytes());
		// Reverse the string
		String reverse = new StringBuffer(b64encoded).reverse().toString();
		return reverse;
	}

	public static String dumbDecrypt(String in) {
		String reverse = new StringBuffer(in.toString()).reverse().toString();
		byte[] decodedBytes = Base64.getDecoder().decode(reverse);
		return new String(decodedBytes);
	}

	/**
	 * Returns 0 when the command has no row.
	 */
	public synchronized static int getCommandUsage(String name) throws SQLException {
		int value = 0;
		ResultSet rs = null;
		try {
			getCommand.setString(1, name);
			rs = getCommand.executeQuery();
			value = rs.next() ? rs.getInt(1) : 0;
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
		return value;
	}

	/**
	 * A missing row is inserted with 1; an existing count is incremented, so 4 becomes 5.
	 */
	public synchronized static void incCommandUsage(String name) throws SQLException {
		int usage = getCommandUsage(name);
		if (usage == 0) {
			insertCommand.setString(1, name);
			insertCommand.setInt(2, 1);
			insertCommand.executeUpdate();
		} else {
			updateCommand.setInt(1, ++usage);
			updateCommand.setString(2, name);
			updateCommand.executeUpdate();
		}
		conn.commit();
	}

	public synchronized static void clearCommandUsage() throws SQLException {
		deleteCommands.executeUpdate();
		conn.commit();
	}

	/**
	 * Rebuilds curveGroupSettings in three passes: group rows, then mnemonic aliases, then unit
	 * rows, the latter two attached by group name. Mnemonic and unit rows whose group is unknown
	 * are skipped. The log view module then adds its settings, and the list and each group are
	 * sorted.
	 */
	public synchronized static void loadCurveGroupSettings() throws SQLException {
		Database.curveGroupSettings = Collections.synchronizedList(new ArrayList<CurveGroup>());
		ResultSet rs = null;
		try {
			rs = getCurveMnemonicGroups.executeQuery();
			while (rs.next()) {
				boolean deleteCurve = rs.getBoolean(1);
				String groupName = rs.getString(2);
				String defaultMnemonic = rs.getString(3);
				String defaultUnit = rs.getString(4);
				String defaultValue = rs.getString(5);
				boolean insertMissingCurve = rs.getBoolean(6);
				String apiCode = rs.getString(7);
				String description = rs.getString(8);
				// A repeated group name keeps the first row read.
				CurveGroup group = getCurveMnemonicGroupByGroupName(groupName);
				if (group == null) {
					group = new CurveGroup(groupName, defaultMnemonic, defaultUnit, defaultValue, insertMissingCurve);
					group.selectCurve(deleteCurve);
					group.setLogCode(apiCode);
					group.setDescription(description);
					curveGroupSettings.add(group);
				}
			}
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
		try {
			rs = getCurveMnemonics.executeQuery();
			Map<String, Map<Integer, List<String>>> curveGroupsMnemonics = new HashMap<>();
			Map<String, String> curveGroupDefaultMnemonic = new HashMap<>();
			while (rs.next()) {
				String category = rs.getString(1);
				String defaultMnemonic = rs.getString(2);
				String mapping = rs.getString(3);
				int position = rs.getInt(4);
				CurveGroup group = getCurveMnemonicGroupByGroupName(category);
				if (group == null) {
					continue;
				}

				// Aliases are gathered per group into a TreeMap keyed by position, so they are
				// added in saved order: positions read as 2, 1, 3 are added as 1, 2, 3, and rows
				// sharing a position keep their read order.
				Map<Integer, List<String>> sortedMnemonics = curveGroupsMnemonics.get(category);
				if (sortedMnemonics == null) {
					sortedMnemonics = new TreeMap<>();
					curveGroupsMnemonics.put(category, sortedMnemonics);
				}
				List<String> mnemonicsList = sortedMnemonics.get(position);
				if (mnemonicsList == null) {
					mnemonicsList = new ArrayList<>();
					sortedMnemonics.put(position, mnemonicsList);
				}
				mnemonicsList.add(mapping);
				// The last mnemonic row read for a group decides its default mnemonic.
				curveGroupDefaultMnemonic.put(category, defaultMnemonic);
			}
			for (String groupName : curveGroupsMnemonics.keySet()) {
				CurveGroup group = getCurveMnemonicGroupByGroupName(groupName);
				Map<Integer, List<String>> sortedMnemonics = curveGroupsMnemonics.get(groupName);
				for (List<String> mnemonicsList : sortedMnemonics.values()) {
					for (String mnemonic : mnemonicsList) {
						group.addMnemonicAlias(mnemonic);
					}
				}
				String defaultMnemonic = curveGroupDefaultMnemonic.get(groupName);
				group.setDefaultMnemonic(defaultMnemonic);
			}
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
		try {
			rs = getCurveUnits.executeQuery();
			while (rs.next()) {
				String groupName = rs.getString(2);
				String defaultLeftUnit = rs.getString(3);
				String leftUnitAlias = rs.getString(4);
				String defaultRightUnit = rs.getString(5);
				String rightUnitAlias = rs.getString(6);
				double factor = rs.getDouble(7);
				// The stored action is an ordinal of ConversionAction, written from
				// action.ordinal() by saveCurveGroupSettings.
				CurveGroup.ConversionAction action = CurveGroup.ConversionAction.values()[rs.getInt(8)];
				CurveGroup curveGroupSettings = getCurveMnemonicGroupByGroupName(groupName);
				if (curveGroupSettings == null) {
					continue;
				}
				// Each unit row adds one alias per side and resets the defaults, factor and
				// action, so the last row read for a group sets those.
				curveGroupSettings.addLeftUnitAlias(leftUnitAlias);
				curveGroupSettings.setDefaultLeftUnit(defaultLeftUnit);
				curveGroupSettings.addRightUnitAlias(rightUnitAlias);
				curveGroupSettings.setDefaultRightUnit(defaultRightUnit);
				curveGroupSettings.setFactor(factor);
				curveGroupSettings.setConversionAction(action);
			}
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
		AccessLogView.loadCurveGroupSettings();
		Collections.sort(curveGroupSettings);
		for (CurveGroup curveGroupSettings : curveGroupSettings) {
			curveGroupSettings.sort();
		}
	}

	/**
	 * Replaces all stored curve group, mnemonic and unit rows with the given list and makes that
	 * list the live settings. The deletes are committed before inserts begin, so a failure partway
	 * leaves a partial set stored; the method then logs and returns false. Groups with
	 * unrecognized files are not stored.
	 */
	public synchronized static boolean saveCurveGroupSettings(List<CurveGroup> curveGroupSettingsList) {
		try {
			Collections.sort(curveGroupSettingsList);
			deleteAllCurveMnemonicGroups.executeUpdate();
			deleteAllCurveMnemonics.executeUpdate();
			deleteAllCurveUnits.executeUpdate();
			conn.commit();
			for (CurveGroup curveGroupSettings : curveGroupSettingsList) {
				if (curveGroupSettings.hasUnrecognizedFiles()) {
					continue;
				}
				boolean deleteCurve = curveGroupSettings.isCurveSelected();
				String groupName = curveGroupSettings.getName();
				String defaultMnemonic = curveGroupSettings.getDefaultMnemonic();
				String defaultUnit = curveGroupSettings.getDefaultUnits();
				String defaultValue = curveGroupSettings.getDefaultValue();
				boolean insertMissingCurve = curveGroupSettings.isInsertMissingCurve();
				String apiCode = curveGroupSettings.getLogCode();
				String description = curveGroupSettings.getDescription();

				// A NULL unit text, in any case, is stored as empty.
				if ("NULL".equalsIgnoreCase(defaultUnit)) {
					defaultUnit = "";
				}

				try {
					insertCurveGroup.setBoolean(1, deleteCurve);
					insertCurveGroup.setString(2, groupName);
					insertCurveGroup.setString(3, defaultMnemonic);
					insertCurveGroup.setString(4, defaultUnit);
					insertCurveGroup.setString(5, defaultValue);
					insertCurveGroup.setBoolean(6, insertMissingCurve);
					insertCurveGroup.setString(7, apiCode);
					insertCurveGroup.setString(8, description);
					insertCurveGroup.executeUpdate();
				} catch (Exception e) {
					System.err.println(new StringBuilder().append("Exception thrown while inserting curve group [")
							.append(groupName).append(",").append(defaultMnemonic).append(",").append(defaultUnit)
							.toString());
					throw e;
				}
				// Aliases get positions 1, 2, 3 in list order, which loadCurveGroupSettings uses
				// to restore that order.
				int mnemonicOrder = 1;
				List<String> mnemonicAliases = curveGroupSettings.getMnemonicAliases();
				for (String mnemonicAlias : mnemonicAliases) {
					try {
						insertCurveMnemonic.setString(1, groupName);
						insertCurveMnemonic.setString(2, defaultMnemonic);
						insertCurveMnemonic.setString(3, mnemonicAlias);
						insertCurveMnemonic.setInt(4, mnemonicOrder++);
						insertCurveMnemonic.executeUpdate();
					} catch (Exception e) {
						System.err.println(new StringBuilder().append("Exception thrown while inserting curve mnemonic [")
								.append(groupName).append(",").append(defaultMnemonic).append(",").append(mnemonicAlias)
								.toString());
						throw e;
					}
				}
				List<String> leftUnitAliases = curveGroupSettings.getLeftUnitAliases();
				String defaultLeftUnit = curveGroupSettings.getDefaultLeftUnit();
				List<String> rightUnitAliases = curveGroupSettings.getRightUnitAliases();
				String defaultRightUnit = curveGroupSettings.getDefaultRightUnit();
				double factor = curveGroupSettings.getFactor();
				CurveGroup.ConversionAction action = curveGroupSettings.getConversionAction();
				// Unit rows form every pairing of left and right aliases: 2 left and 3 right
				// aliases write 6 rows. An empty side is written as blank, so no left aliases and
				// 2 right write 2 rows; with both sides empty no row is written.
				if (leftUnitAliases.size() == 0) {
					for (String rightAlias : rightUnitAliases) {
						insertCurveUnit(groupName, defaultLeftUnit, defaultRightUnit, factor, action.ordinal(), "",
								rightAlias);
					}
				} else {
					for (String leftAlias : leftUnitAliases) {
						if (rightUnitAliases.size() == 0) {
							insertCurveUnit(groupName, defaultLeftUnit, defaultRightUnit, factor, action.ordinal(),
									leftAlias, "");
						} else {
							for (String rightAlias : rightUnitAliases) {
								insertCurveUnit(groupName, defaultLeftUnit, defaultRightUnit, factor, action.ordinal(),
										leftAlias, rightAlias);
							}
						}
					}
				}

				try {
					// Log view settings are renamed to match the group and saved separately; their
					// failure is logged without stopping the save.
					DaoLogViewCurveGroup logviewSettings = curveGroupSettings.getLogviewSettings();
					if (logviewSettings != null) {
						logviewSettings.setName(groupName);
					}
					AccessLogView.saveCurveGroupSettings(logviewSettings);
				} catch (Throwable t) {
					LASExplorer.logException(t);
				}
			}
			conn.commit();
			// The caller's list itself, wrapped as synchronized, becomes the live settings, so
			// later changes the caller makes to it are seen here.
			Database.curveGroupSettings = Collections.synchronizedList(curveGroupSettingsList);
			return true;
		} catch (Throwable t) {
			LASExplorer.logException(t);
			return false;
		}
	}

	/**
	 * Loads header settings, one Header per section and default mnemonic with one alias added per
	 * row, then the FIND grid columns grouped by name in colIndex order, and rebuilds the derived
	 * lookups. Errors are logged and stop the load where they occur.
	 */
	public synchronized static void loadHeaderSettings() {
		headerSettingsBySectionsMap = new ConcurrentHashMap<>();
		ResultSet rs = null;
		try {
			rs = getHeaders.executeQuery();
			while (rs.next()) {
				String section = rs.getString(1);
				String headerName = rs.getString(2);
				String defaultMnemonicName = rs.getString(3);
				String aliasName = rs.getString(4);
				String defaultValue = rs.getString(5);
				boolean reportMissing = rs.getBoolean(6);
				boolean displayInGrid = rs.getBoolean(7);
				Map<String, Header> sectionHeaderSettings = headerSettingsBySectionsMap.get(section);
				if (sectionHeaderSettings == null) {
					sectionHeaderSettings = new HashMap<>();
					headerSettingsBySectionsMap.put(section, sectionHeaderSettings);
				}
				Header header = sectionHeaderSettings.get(defaultMnemonicName);
				if (header == null) {
					// Section text must name a Header.Section constant; otherwise valueOf throws
					// and the load ends with a logged error.
					header = new Header(Header.Section.valueOf(section), headerName);
					sectionHeaderSettings.put(defaultMnemonicName, header);
				}
				header.addMnemonicAlias(aliasName);
				header.setDefaultMnemonic(defaultMnemonicName);
				header.setDefaultValue(defaultValue);
				header.setReportMissing(reportMissing);
				header.setDisplayInGrid(displayInGrid);
			}
			rs.close();
			findSchemaColumns = new ArrayList<>();
			Map<String, HeaderColumnInfo> colMap = new HashMap<>();
			rs = findSchemaColumnsList.executeQuery();
			while (rs.next()) {
				int colIndex = rs.getInt(1);
				String groupName = rs.getString(2);
				String mnemonic = rs.getString(3);
				int width = rs.getInt(4);
				// Rows with colIndex 0 or below are ignored.
				if (colIndex <= 0) {
					continue;
				}
				HeaderColumnInfo colInfo = colMap.get(groupName);
				if (colInfo == null) {
					colInfo = new HeaderColumnInfo(groupName, new ArrayList<String>(), width);
					colMap.put(groupName, colInfo);
					findSchemaColumns.add(colInfo);
					// Positions are one-based: the first group gives 1, matching the JDBC column
					// numbers used in listFileHeadersOriginal.
					if (groupName.equalsIgnoreCase("HASHHEADERS")) {
						colHashHeaders = findSchemaColumns.size();
					} else if (groupName.equalsIgnoreCase("HASHDATA")) {
						colHashData = findSchemaColumns.size();
					}
				}
				colInfo.mnemonics.add(mnemonic);
			}
			findSchemaChanged();
		} catch (Throwable e) {
			LASExplorer.logException(e);
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Replaces the HEADERS table with one row per alias of every given header, truncating text to
	 * the column widths, and rebuilds the in-memory maps. A null or empty list does nothing. A
	 * header with no aliases is kept in memory but writes no row.
	 */
	public synchronized static void saveHeaderSettings(List<Header> editedHeaderSettings) {
		if (editedHeaderSettings == null || editedHeaderSettings.size() == 0) {
			return;
		}
		headerSettingsBySectionsMap = new ConcurrentHashMap<>();
		try {
			deleteAllHeaders.execute();
			conn.commit();
			for (Header header : editedHeaderSettings) {
				String section = header.getSection().toString();
				String headerName = header.getHeaderName();
				String defaultMnemonic = header.getDefaultMnemonic();
				List<String> aliases = header.getMnemonicAliases();
				String defaultValue = header.getDefaultValue();
				boolean reportMissing = header.isReportMissing();
				boolean displayInGrid = header.isDisplayInGrid();
				Map<String, Header> sectionHeaderSettings = headerSettingsBySectionsMap.get(section);
				if (sectionHeaderSettings == null) {
					sectionHeaderSettings = new HashMap<>();
					headerSettingsBySectionsMap.put(section, sectionHeaderSettings);
				}
				sectionHeaderSettings.put(defaultMnemonic, header);
				for (String alias : aliases) {
					insertHeader.setString(1, section);
					insertHeader.setString(2, headerName);
					insertHeader.setString(3, truncate(defaultMnemonic, 32));
					insertHeader.setString(4, truncate(alias, 32));
					insertHeader.setString(5, truncate(defaultValue, 128));
					insertHeader.setBoolean(6, reportMissing);
					insertHeader.setBoolean(7, displayInGrid);
					insertHeader.executeUpdate();
				}
			}
			conn.commit();
			findSchemaChanged();
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public synchronized static void loadSrvcAliases() {
		ResultSet rs = null;
		try {
			srvcAliasesMap = new HashMap<String, Database.DtoSrvcAlias>();
			// Both maps are replaced before reading, so a failed read leaves them holding only the
			// rows read so far.
			srvcConversionMap = new ConcurrentHashMap<>();
			rs = getSrvcAliases.executeQuery();
			while (rs.next()) {
				String name = rs.getString(1);
				String aliasName = rs.getString(2);
				DtoSrvcAlias entry = srvcAliasesMap.get(name);
				if (entry == null) {
					srvcAliasesMap.put(name, new DtoSrvcAlias(name, aliasName));
				} else {
					entry.aliases.add(aliasName);
				}
				srvcConversionMap.put(aliasName, name);
			}
			rs.close();
			rs = null;
		} catch (Throwable ex) {
			LASExplorer.logException(ex);
		} finally {
			try {
				rs.close();
			} catch (Throwable t) {}
			rs = null;
		}
	}

	/**
	 * Deletes and commits before writing the list's name and alias pairs, then commits again. The
	 * in-memory maps are not rebuilt here; loadSrvcAliases does that.
	 */
	public synchronized static void saveSrvcAliases(List<DtoSrvcAlias> list) {
		try {
			deleteAllSrvcAliases.execute();
			conn.commit();
			for (DtoSrvcAlias dto : list) {
				for (String alias : dto.aliases) {
					insertSrvcAlias.setString(1, dto.name);
					insertSrvcAlias.setString(2, alias);
					insertSrvcAlias.executeUpdate();
				}
			}
			conn.commit();
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	/**
	 * Loads API_MATCHES into apiFieldNames and apiFieldValues. A repeated first-column value
	 * replaces the earlier row.
	 */
	public synchronized static void loadApiMatches() {
		ResultSet rs = null;
		try {
			apiFieldNames = new ArrayList<>();
			apiFieldValues = new HashMap<>();
			rs = getApiMatchTable.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			int numColumns = rsmd.getColumnCount();
			for (int col = 1; col <= numColumns; col++) {
				String colName = rsmd.getColumnName(col);
				apiFieldNames.add(colName);
			}
			while (rs.next()) {
				List<String> fieldValues = new ArrayList<>();
				for (int col = 1; col <= numColumns; col++) {
					String colValue = rs.getString(col);
					fieldValues.add(colValue);
				}
				String api_uwi = fieldValues.get(0);
				apiFieldValues.put(api_uwi, fieldValues);
			}
			rs.close();
			rs = null;
		} catch (Throwable ex) {
			LASExplorer.logException(ex);
		} finally {
			try {
				rs.close();
			} catch (Throwable t) {}
			rs = null;
		}
	}

	/**
	 * Drops and recreates API_MATCHES from apiFieldNames, each column varchar(128), then inserts
	 * every row of apiFieldValues. A failed drop, as when the table is missing, is ignored. Each
	 * row needs at least as many values as there are column names.
	 */
	public synchronized static void saveApiMatches() {
		int numColumns = apiFieldNames.size();
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("DROP TABLE API_MATCHES");
			stmt.execute();
			conn.commit();
		} catch (Throwable t) {}
		finally {
			try {
				stmt.close();
			} catch (Throwable t1) {}
			stmt = null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE API_MATCHES(");
			for (int i = 0; i < numColumns; i++) {
				String fieldName = apiFieldNames.get(i);
				if (i > 0) {
					sb.append(",");
				}
				sb.append(fieldName).append(" varchar(").append(128).append(")");
			}
			sb.append(")");
			stmt = conn.prepareStatement(sb.toString());
			stmt.execute();
			conn.commit();
		} catch (Throwable t) {
			LASExplorer.logException(t);
		} finally {
			try {
				stmt.close();
			} catch (Throwable t1) {
				LASExplorer.logException(t1);
			}
			stmt = null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO API_MATCHES(");
			for (int i = 0; i < numColumns; i++) {
				String fieldName = apiFieldNames.get(i);
				if (i > 0) {
					sb.append(",");
				}
				sb.append(fieldName);
			}
			sb.append(") VALUES (");
			for (int i = 0; i < numColumns; i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append("?");
			}
			sb.append(")");
			stmt = conn.prepareStatement(sb.toString());
			for (String api : apiFieldValues.keySet()) {
				List<String> row = apiFieldValues.get(api);
				int col = 0;
				for (int i = 0; i < numColumns; i++) {
					// Values bind to parameters 1 to n in the same order as the column list.
					String fieldValue = row.get(col++);
					stmt.setString(col, fieldValue);
				}
				stmt.executeUpdate();
			}
			conn.commit();
		} catch (Throwable t) {
			LASExplorer.logException(t);
		} finally {
			try {
				stmt.close();
			} catch (Throwable t1) {}
		}
	}

	/**
	 * Rebuilds headerSettingsByAliasMap and the two statements that read one file's header values.
	 * With grid groups WELL NAME and UWI the original statement is SELECT WELL_NAME_OLD,UWI_OLD
	 * FROM FIND_LASFILE WHERE id=?; with no groups it selects every column.
	 */
	private static void findSchemaChanged() {
		headerSettingsByAliasMap = new HashMap<>();
		for (Map<String, Header> sectionMap : headerSettingsBySectionsMap.values()) {
			for (Header header : sectionMap.values()) {
				List<String> mnemonicAliases = header.getMnemonicAliases();
				if (mnemonicAliases == null) {
					continue;
				}
				for (String mnemonicAlias : mnemonicAliases) {
					// An alias shared by two headers maps to whichever is visited last.
					headerSettingsByAliasMap.put(mnemonicAlias, header);
				}
			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		boolean first = true;
		for (HeaderColumnInfo info : findSchemaColumns) {
			String name = info.colName.replace(" ", "_").replace("-", "_") + "_OLD";
			if (!first) {
				sb.append(",");
			}
			first = false;
			sb.append(name);
		}
		if (first) {
			sb.append("*");
		}
		sb.append(" FROM FIND_LASFILE WHERE id=?");
		// The previous statement is closed before it is replaced; a failed prepare leaves the
		// field null.
		if (fileHeadersOriginalList != null) {
			try {
				fileHeadersOriginalList.close();
			} catch (Throwable t) {
			} finally {
				fileHeadersOriginalList = null;
			}
		}
		try {
			fileHeadersOriginalList = conn.prepareStatement(sb.toString());
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}

		sb = new StringBuilder();
		sb.append("SELECT ");
		first = true;
		for (HeaderColumnInfo info : findSchemaColumns) {
			String name = info.colName.replace(" ", "_").replace("-", "_") + "_NEW";
			if (!first) {
				sb.append(",");
			}
			first = false;
			sb.append(name);
		}
		if (first) {
			sb.append("*");
		}
		sb.append(" FROM FIND_LASFILE WHERE id=?");
		if (fileHeadersCleanedList != null) {
			try {
				fileHeadersCleanedList.close();
			} catch (Throwable t) {
			} finally {
				fileHeadersCleanedList = null;
			}
		}
		try {
			fileHeadersCleanedList = conn.prepareStatement(sb.toString());
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	public static List<HeaderColumnInfo> getFindSchemaColumns() {
		return findSchemaColumns;
	}

	/**
	 * Rewrites FIND_GUI_COLUMNS: every group gets the next index from 1, with one row per mnemonic
	 * and names truncated to 32 characters. It then adopts the list as the live columns and
	 * rebuilds the header statements.
	 */
	public synchronized static void saveFindSchemaColumns(List<HeaderColumnInfo> list) {
		try {
			findSchemaColumnsDelete.executeUpdate();
			int index = 1;
			for (HeaderColumnInfo dto : list) {
				for (String alias : dto.mnemonics) {
					findSchemaColumnsInsert.setLong(1, index);
					findSchemaColumnsInsert.setString(2, truncate(dto.colName, 32));
					findSchemaColumnsInsert.setString(3, truncate(alias, 32));
					findSchemaColumnsInsert.setInt(4, dto.width);
					findSchemaColumnsInsert.executeUpdate();
				}
				index++;
			}
			conn.commit();
			findSchemaColumns = list;
			findSchemaChanged();
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	/**
	 * Linear search by exact, case-sensitive name; null when absent. Needs curveGroupSettings
	 * loaded by open.
	 */
	public static CurveGroup getCurveMnemonicGroupByGroupName(String name) {
		for(CurveGroup curveGroup : curveGroupSettings) {
			String groupName = curveGroup.getName();
			if (groupName.equals(name)) {
				return curveGroup;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first group whose default mnemonic equals the text exactly.
	 */
	public static CurveGroup getCurveMnemonicGroupByDefaultMnemonic(String mnemonic) {
		for(CurveGroup curveGroup : curveGroupSettings) {
			String defaultMnemonic = curveGroup.getDefaultMnemonic();
			if (defaultMnemonic.equals(mnemonic)) {
				return curveGroup;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first group whose alias list contains the exact text, or null.
	 */
	public static CurveGroup getCurveMnemonicGroupByMnemonicAlias(String alias) {
		for(CurveGroup curveGroup : curveGroupSettings) {
			List<String> aliases = curveGroup.getMnemonicAliases();
			if (aliases == null) {
				continue;
			}
			for(String mnemonicAlias : aliases) {
				if (mnemonicAlias.equals(alias)) {
					return curveGroup;
				}
			}
		}
		return null;
	}
	
	/**
	 * Rebuilds the three lookup caches from curveGroupSettings, skipping groups with unrecognized
	 * files. getDefaultCurveMnemonic, isUnitsDefined and getCurveUnitsToProcess read only these
	 * caches, so they reflect settings as of the last call here.
	 */
	public synchronized static void buildMnemonicsUnitsCaches() {
		defaultCurveMnemonicsMap = new TreeMap<>();
		definedUnits = new HashSet<>();
		curveUnitsToProcess = new HashMap<>();

		for (CurveGroup curveGroupSetting : curveGroupSettings) {
			if (curveGroupSetting.hasUnrecognizedFiles()) {
				continue;
			}
			String defaultMnemonic = curveGroupSetting.getDefaultMnemonic();
			String logCode = curveGroupSetting.getLogCode();
			String description = curveGroupSetting.getDescription();
			// Unless the client is one particular TClient value, log code and description are
			// blanked, so keys differ only by alias and the one-argument getDefaultCurveMnemonic,
			// which looks up empty values, finds them.
			if (LASExplorer.clientName != LASExplorer.TClient.BP) {
				logCode = "";
				description = "";
			}

			if (curveGroupSetting.isCurveGroup()) {
				for (String alias : curveGroupSetting.getMnemonicAliases()) {
					defaultCurveMnemonicsMap.put(new CurveMnemonicEntry(alias, logCode, description), defaultMnemonic);
				}
			}

			List<String> aliases = curveGroupSetting.getLeftUnitAliases();
			if (aliases != null) {
				for (String alias : aliases) {
					definedUnits.add(alias.toUpperCase());
				}
			}
			aliases = curveGroupSetting.getRightUnitAliases();
			if (aliases != null) {
				for (String alias : aliases) {
					definedUnits.add(alias.toUpperCase());
				}
			}

			String groupName = curveGroupSetting.getName();
			// Aliases that convert and aliases that normalize are registered the same way.
			aliases = curveGroupSetting.getUnitAliasesToConvert();
			if (aliases != null) {
				for (String alias : aliases) {
					buildUnitMnemonicToSettingMap(curveGroupSetting, groupName, alias);
				}
			}
			aliases = curveGroupSetting.getUnitAliasesToNormalize();
			if (aliases != null) {
				for (String alias : aliases) {
					buildUnitMnemonicToSettingMap(curveGroupSetting, groupName, alias);
				}
			}
		}
	}

	/**
	 * Registers the setting under the given units for each of its mnemonic aliases and for its
	 * group name. A key already present keeps its earlier setting, so the first group in
	 * curveGroupSettings order wins.
	 */
	private static void buildUnitMnemonicToSettingMap(CurveGroup curveGroupSetting, String groupName, String curveUnits) {
		Map<String, CurveGroup> candidateSettingsMap = curveUnitsToProcess.get(curveUnits);
		if (candidateSettingsMap == null) {
			candidateSettingsMap = new HashMap<>();
			curveUnitsToProcess.put(curveUnits, candidateSettingsMap);
		}
		// the first setting registered for a mnemonic is kept
		List<String> mnemonics = curveGroupSetting.getMnemonicAliases();
		if (mnemonics != null) {
			for (String mnemonic : mnemonics) {
				if (!candidateSettingsMap.containsKey(mnemonic)) {
					candidateSettingsMap.put(mnemonic, curveGroupSetting);
				}
			}
		}
		if (!candidateSettingsMap.containsKey(groupName)) {
			candidateSettingsMap.put(groupName, curveGroupSetting);
		}
	}

	/**
	 * Returns a new empty list when settings were never loaded; additions to it are not kept.
	 */
	public static List<CurveGroup> getCurveGroupSettings() {
		return curveGroupSettings == null ? Collections.synchronizedList(new ArrayList<>()) : curveGroupSettings;
	}

	/**
	 * Ignored until settings are loaded.
	 */
	public static void addCurveGroupSettings(CurveGroup settings) {
		if (curveGroupSettings != null) {
			curveGroupSettings.add(settings);
		}
	}

	public synchronized static CurveGroup findCurveGroupSettingByMnemonic(Collection<CurveGroup> inputCurveGroupSettings, String mnemonic) {
		// a candidate that is not a curve group is returned before any mnemonic matching
		for (CurveGroup curveGroupSetting : inputCurveGroupSettings) {
			if (!curveGroupSetting.isCurveGroup()) {
				return curveGroupSetting;
			}
		}
		for (CurveGroup curveGroupSetting : inputCurveGroupSettings) {
			List<String> mnemonicAliases = curveGroupSetting.getMnemonicAliases();
			if (mnemonicAliases == null) {
				continue;
			}
			for (String mnemonicAlias : mnemonicAliases) {
				if (mnemonicAlias.equalsIgnoreCase(mnemonic)) {
					return curveGroupSetting;
				}
			}
		}
		return null;
	}

	/**
	 * First pass: settings that are not curve groups and whose left or right unit aliases contain
	 * the exact units text. Second pass: any setting with a mnemonic alias equal, ignoring case,
	 * to the mnemonic and carrying those units. Null when neither pass matches.
	 */
	public synchronized static CurveGroup findCurveGroupSettingByUnits(String mnemonic, String curveUnits) {
		for(CurveGroup curveGroupSetting : curveGroupSettings) {
			if (curveGroupSetting.isCurveGroup()) {
				continue;
			}
			List<String> unitAliases = curveGroupSetting.getLeftUnitAliases();
			if (unitAliases != null) {
				if (unitAliases.contains(curveUnits)) {
					return curveGroupSetting;
				}
			}
			unitAliases = curveGroupSetting.getRightUnitAliases();
			if (unitAliases != null) {
				if (unitAliases.contains(curveUnits)) {
					return curveGroupSetting;
				}
			}
		}

		for(CurveGroup curveGroupSetting : curveGroupSettings) {
			List<String> mnemonics = curveGroupSetting.getMnemonicAliases();
			if (mnemonics == null) {
				continue;
			}
			for(String mnemonicAlias : mnemonics) {
				if (!mnemonicAlias.equalsIgnoreCase(mnemonic)) {
					continue;
				}
				List<String> unitAliases = curveGroupSetting.getLeftUnitAliases();
				if (unitAliases != null) {
					if (unitAliases.contains(curveUnits)) {
						return curveGroupSetting;
					}
				}
				unitAliases = curveGroupSetting.getRightUnitAliases();
				if (unitAliases != null) {
					if (unitAliases.contains(curveUnits)) {
						return curveGroupSetting;
					}
				}
			}
		}
		return null;
	}

	public synchronized static String getDefaultCurveMnemonic(String mnemonic) {
		// The key uses empty log code and description; the log code text becomes 0.
		return defaultCurveMnemonicsMap == null ? null : defaultCurveMnemonicsMap.get(new CurveMnemonicEntry(mnemonic, "", ""));
	}
	
	public synchronized static String getDefaultCurveMnemonic(String mnemonic, String logCode, String description) {
		return defaultCurveMnemonicsMap == null ? null : defaultCurveMnemonicsMap.get(new CurveMnemonicEntry(mnemonic, logCode, description));
	}

	public synchronized static boolean isUnitsDefined(String curveUnits) {
		// Exact match against upper-cased aliases, so callers must pass upper-case units; false
		// before the cache is built.
		return definedUnits == null ? false : definedUnits.contains(curveUnits);
	}

	public synchronized static List<String> getDefinedUnits() {
		// Returns a sorted copy, which the caller can change freely.
		List<String> result = new ArrayList<>(definedUnits);
		Collections.sort(result);
		return result;
	}

	public synchronized static Map<String, CurveGroup> getCurveUnitsToProcess(String curveUnits) {
		// Null when the cache is not built or no group lists those units.
		return curveUnitsToProcess == null ? null : curveUnitsToProcess.get(curveUnits);
	}

	// Headers related
	public static List<Header> getHeaderSettingsList() {
		// Flattens every section into one list sorted by Header ordering; findUpdateSchema uses it
		// to choose grid columns.
		List<Header> headerSettingsList = new ArrayList<>();
		for (Map<String, Header> sectionMap : headerSettingsBySectionsMap.values()) {
			for (Header header : sectionMap.values()) {
				headerSettingsList.add(header);
			}
		}
		Collections.sort(headerSettingsList);
		return headerSettingsList;
	}

	public static Map<String, Header> getHeaderSettingsBySectionsMap(Header.Section section) {
		// A new empty map is returned when the section has no headers; adding to it stores
		// nothing.
		Map<String, Header> result = headerSettingsBySectionsMap.get(section.toString());
		if (result == null) {
			result = new HashMap<>();
		}
		return result;
	}

	
	
	public static Header getHeaderSettingByMnemonicAlias(String targetAlias) {
		// Exact alias lookup; null when no header has that alias.
		Header header = headerSettingsByAliasMap.get(targetAlias);
		return header;
	}

	public static String getDefaultHeaderMnemonic(String targetAlias) {
		Header header = headerSettingsByAliasMap.get(targetAlias);
		if(header == null)
			return null;
		
		String defaultMnemonic = header.getDefaultMnemonic();
		return defaultMnemonic;
	}

	public static Header getDefaultHeader(String targetAlias) {
		Header header = headerSettingsByAliasMap.get(targetAlias);
		if(header == null)
			return null;
		
		return header;
	}



	public synchronized static int numFilesToReprocess() {
		return (reprocessFileSet == null) ? 0 : reprocessFileSet.size();
	}
	
	public synchronized static Set<String> getReprocessFileSet() {
		// May return null when nothing is queued.
		return reprocessFileSet;
	}
	
	public synchronized static void clearReprocessFileSet() {
		// Clears and then drops the set, so numFilesToReprocess reports 0.
		if(reprocessFileSet != null) {
			reprocessFileSet.clear();
		}
		reprocessFileSet = null;
	}
	
	public synchronized static void markFileReprocess(String filename) {
		if(reprocessFileSet == null) {
			reprocessFileSet = new HashSet<String>();
		}
		reprocessFileSet.add(filename);
	}

	
	
public synchronized static void createTableIndicies() throws SQLException {
	
	
		// Public wrapper that runs the index rebuild with its own statement, closed afterwards.
		Statement stmt = conn.createStatement();
		try {
			createTableIndicies(stmt);
		} finally {
			try {stmt.close();} catch(Exception t) {}
		}
	}
	
public synchronized static List<String> listEquationLabels() {
	List<String> equations = new ArrayList<String>();
	
	Statement selectEquation = null;
	ResultSet rs = null;
	String sql = null;
	try {
		// Labels come back sorted; errors are logged and give the labels read so far.
		sql = "SELECT label FROM EQUATIONLIBRARY ORDER BY label";
		selectEquation = conn.createStatement();
		rs = selectEquation.executeQuery(sql);

		while (rs.next()) {
			String label = rs.getString(1);
			equations.add(label);
		}
	} catch (Throwable e) {
		LASExplorer.logException(e);
	} finally {
		try {rs.close();} catch(Throwable t) {}
		try {selectEquation.close();} catch(Throwable t) {}
	}
	
	return equations;
}
	
	public synchronized static DaoFormationTop getFormationTop(long id) {
		ResultSet rs = null;
		try {
			// Returns null when no top has the id or the query fails.
			getFormationTopById.setLong(1, id);
			rs = getFormationTopById.executeQuery();

			if (rs.next()) {
				DaoFormationTop top = new DaoFormationTop(rs.getLong(1));
				top.setMnemonic(rs.getString(2));
				top.setDescription(rs.getString(3));

				return top;
			}
		} catch (Throwable e) {
			LASExplorer.logException(e);
		} finally {
			closeResultSetQuietly(rs);
		}
		return null;
	}

	public synchronized static DaoFormationTop getFormationTopByName(String name) {
		ResultSet rs = null;
		try {
			// Exact mnemonic match; null when absent or on failure.
			getFormationTopByName.setString(1, name);
			rs = getFormationTopByName.executeQuery();

			if (rs.next()) {
				DaoFormationTop top = new DaoFormationTop(rs.getLong(1));
				top.setMnemonic(rs.getString(2));
				top.setDescription(rs.getString(3));

				return top;
			}
		} catch (Throwable e) {
			LASExplorer.logException(e);
		} finally {
			closeResultSetQuietly(rs);
		}
		return null;
	}

	public synchronized static List<DaoFormationTop> getFormationTops() {
		ResultSet rs = null;

		try {
			// On failure an empty immutable list is returned instead.
			rs = getFormationTops.executeQuery();
			List<DaoFormationTop> result = new ArrayList<DaoFormationTop>();

			while (rs.next()) {
				DaoFormationTop top = new DaoFormationTop(rs.getLong(1));
				top.setMnemonic(rs.getString(2));
				top.setDescription(rs.getString(3));
				result.add(top);
			}

			return result;
		} catch (Throwable e) {
			LASExplorer.logException(e);
		} finally {
			closeResultSetQuietly(rs);
		}
		return Collections.<DaoFormationTop> emptyList();
	}

	public synchronized static void saveFormationTop(DaoFormationTop top) {
		try {
			if (top != null) {
				// Inserts with the top's own id; a repeated mnemonic violates
				// UC_FORMATIONTOPS_NAME and is only logged.
				insertFormationTop.setLong(1, top.getId());
				insertFormationTop.setString(2, top.getMnemonic());
				insertFormationTop.setString(3, top.getDescription());

				insertFormationTop.executeUpdate();
				conn.commit();
			}
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public synchronized static void updateFormationTop(DaoFormationTop top) {
		try {
			if (top != null) {
				// Matches the row by id, so a top can be renamed.
				updateFormationTop.setString(1, top.getMnemonic());
				updateFormationTop.setString(2, top.getDescription());
				updateFormationTop.setLong(3, top.getId());

				updateFormationTop.executeUpdate();
				conn.commit();
			}
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public synchronized static void deleteFormationTop(DaoFormationTop top) {
		try {
			if (top != null) {
				deleteFormationTop.setLong(1, top.getId());

				deleteFormationTop.executeUpdate();
				conn.commit();
			}
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public synchronized static void deleteFormationTops() {
		try {
			deleteFormationTops.executeUpdate();
			conn.commit();
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public synchronized static String getEquation(String label)
			throws SQLException {
		String value = null;
		ResultSet rs = null;

		try {
			getEquation.setString(1, label);
			rs = getEquation.executeQuery();
			value = rs.next() ? rs.getString(1) : null;
		} finally {
			try {rs.close();} catch(Throwable t) {}
		}

		return value;
	}

	public synchronized static void setEquation(String label, String text)
			throws SQLException {
		// Inserts when getEquation finds nothing for the label, otherwise replaces its text.
		if (getEquation(label) == null) {
			insertEquation.setString(1, label);
			insertEquation.setString(2, text);
			insertEquation.executeUpdate();

		} else {
			updateEquation.setString(1, text);
			updateEquation.setString(2, label);
			updateEquation.executeUpdate();

		}

		conn.commit();
	}

	public synchronized static void deleteEquation(String label)
			throws SQLException {
		deleteEquation.setString(1, label);
		deleteEquation.executeUpdate();
		conn.commit();
	}

	public synchronized static List<String> getFilenamePatterns() {
		List<String> patterns = new ArrayList<String>();
		ResultSet rs = null;

		try {
			// Returns stored patterns sorted. An empty table gets the default set inserted, then
			// is read again.
			rs = queryFilenamePatterns.executeQuery();
			while (rs.next()) {
				String pattern = rs.getString(1);
				patterns.add(pattern);
			}

			if (patterns.size() == 0) {
				insertFilenamePattern("[FILENAME]");
				insertFilenamePattern("[FILENAME]_[TODAY]");
				insertFilenamePattern("[FILENAME]_[DATE]");
				insertFilenamePattern("[FILENAME]_[FLD;FIELD]");
				insertFilenamePattern("[FILENAME]_[SRVC]");
				insertFilenamePattern("[FILENAME]_[UWI;API]");
				insertFilenamePattern("[FILENAME]_[UWI;API]_[DATE]");
				insertFilenamePattern("[FILENAME]_[UWI;API]_[TODAY]");
				insertFilenamePattern("[SRVC]_[FILENAME]");
				insertFilenamePattern("[UWI;API]");
				insertFilenamePattern("[UWI;API]_[TODAY]");
				insertFilenamePattern("[UWI;API]_[DATE]");
				insertFilenamePattern("[UWI;API]_[FILENAME]");
				insertFilenamePattern("[UWI;API]_[FILENAME]_[DATE]");
				insertFilenamePattern("[UWI;API]_[FILENAME]_[TODAY]");
				insertFilenamePattern("[UWI;API]_[FLD;FIELD]");
				insertFilenamePattern("[UWI;API]_[LIC]");
				insertFilenamePattern("[UWI;API]_[SRVC]");
				patterns = getFilenamePatterns();
			}

			return patterns;
		} catch (Throwable e) {
			LASExplorer.logException(e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Throwable t) {
				}
			}
		}
		return new ArrayList<String>();
	}

	public synchronized static String getSelectedFilenamePattern() {
		try {
			String value = Database.getProperty("filenamePattern.selected");
			// Defaults to [FILENAME] when nothing is stored or the read fails.
			return (!Utilities.isEmpty(value)) ? value : "[FILENAME]";
		} catch (Throwable t) {
			return "[FILENAME]";
		}
	}

	public synchronized static void setSelectedFilenamePattern(String pattern) {
		try {
			Database.setProperty("filenamePattern.selected", pattern);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static void doEditCommand(CRUDCommand command) {
		doEditCommand(command, null);
	}

	/**
	 * Applies one add, update or delete from the command to the FIND tables. Directory entries go
	 * to FIND_DIRECTORY and file entries to FIND_LASFILE. Every failure is logged, not thrown.
	 */
	public static void doEditCommand(CRUDCommand command, BackgroundWork dbTask) {
		String classname = Database.class.getSimpleName();

		try {

			switch (command.getAction()) {
			case ADD: {
				DaoEntryDir daoEntryParent = command.getParent();
				DaoEntryFile daoEntryChild = command.getChild();
				Config.log(Config.ConfigType.DATABASE_UPDATE, classname
						+ " EDIT: Adding " + daoEntryChild + " to "
						+ daoEntryParent);

				if (daoEntryChild instanceof DaoEntryDir) {
					DaoEntryDir tmpDir = (DaoEntryDir) daoEntryChild;
					findDirInsert(daoEntryParent, tmpDir);
				} else {
					DaoEntryFile tmpFile = daoEntryChild;
					findFileInsert(daoEntryParent, tmpFile);
				}
			}
				break;

			case UPDATE: {
				DaoEntryFile daoEntryChild = command.getChild();
				DaoEntryDir daoEntryParent = daoEntryChild.getParentDir();
				Config.log(Config.ConfigType.DATABASE_UPDATE, classname
						+ " EDIT: Updating " + daoEntryChild);

				if (daoEntryChild instanceof DaoEntryDir) {
					DaoEntryDir tmpDir = (DaoEntryDir) daoEntryChild;
					findDirUpdate(daoEntryParent, tmpDir);
				} else {
					DaoEntryFile tmpFile = daoEntryChild;

					try {
						// The new cleaned state is compared with the stored row before
						// findFileUpdate below overwrites that row.
						boolean isNewCleaned = tmpFile.isCleaned();
						long fileId = tmpFile.getEntryId();
						DaoEntryFile oldEntry = findFileQuery(fileId);
						boolean isOldCleaned = oldEntry.isCleaned();
						
						// If the entry is no longer cleaned, save its header values and curves again.
						if(isOldCleaned && !isNewCleaned) {
							// A file that lost its cleaned state has its header values and curves
							// written again from the entry, pairing each grid column with the
							// header value at the same index.
							tmpFile.clearHeaderInfo();
							
							List<String> headerValues = tmpFile.getFileHeaderValues();
							Map<String, String> headerMap = new HashMap<String, String>();
							for(int i=0; i<findSchemaColumns.size(); i++) {
								String headerName = findSchemaColumns.get(i).colName;
								String headerValue = headerValues.get(i);
								
								headerMap.put(headerName, headerValue);
							}
							
							List<Curve> curveList = new ArrayList<Curve>();
							
							for(DaoEntryCurve daoEntryCurve : tmpFile.getFileCurves().values()) {
								curveList.add(daoEntryCurve.toCurve(false));
							}
							
							saveFileHeaders(tmpFile, headerMap, curveList);
						}
					} catch(ExceptionDoesNotExist t) {
						LASExplorer.logException(t);
					}
					
					

					findFileUpdate(daoEntryParent, tmpFile);
				}
			}
				break;

			case DELETE: {
				DaoEntryFile daoEntryChild = command.getChild();

				// Deletes the entry and all its descendants, reporting each file to dbTask when
				// one is given.
				deleteEntryDB(daoEntryChild, dbTask);
			}
				break;
			}

		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	/**
	 * Deletes one file row by id; its curve rows go with it through ON DELETE CASCADE.
	 */
	public synchronized static void findFileDelete(long fileId) {
		try {
			findFileDelete.setLong(1, fileId);
			findFileDelete.executeUpdate();
			conn.commit();
		} catch (Throwable e) {
			String message = "Attempting to delete File [" + fileId + "]";
			LASExplorer.logError(message);
			LASExplorer.logException(e);
		}
	}

	/**
	 * Counts files beneath a directory recursively, not counting directories; a plain file counts
	 * as 1. A directory with two files and a subdirectory holding three gives 5.
	 */
	public static int getNumDescendants(DaoEntryFile daoEntry)
			throws ExceptionIncomplete {
		if (daoEntry instanceof DaoEntryDir) {
			int numFiles = 0;

			DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntry;
			List<DaoEntryFile> children = daoEntryDir.getChildren();
			for (DaoEntryFile child : children) {
				if (child instanceof DaoEntryDir) {
					numFiles += getNumDescendants(child);
				} else {
					numFiles++;
				}
			}

			return numFiles;
		} else
			return 1;
	}

	/**
	 * Marks every directory and file visible, undoing any find filter.
	 */
	public synchronized static void findResetVisibility() {
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			stmt.execute("UPDATE FIND_DIRECTORY SET visible=1");
			stmt.execute("UPDATE FIND_LASFILE SET visible=1");
			conn.commit();
		} catch (Exception e) {
			LASExplorer.logException(e);
		} finally {
			try {stmt.close();} catch(Throwable t) {}
		}
	}

	/**
	 * Lists children as File objects: directories first, from their stored full path, then files
	 * resolved under the parent's path, each group in name order.
	 */
	public synchronized static List<File> listDirFiles(DaoEntryDir parentDir)
			throws SQLException {
		List<File> dirFiles = new ArrayList<File>();

		long parentDirId = parentDir.getEntryId();
		File parentDirPath = parentDir.getDirPath();
		ResultSet rs = null;
		try {
			findDirList.setLong(1, parentDirId);
			rs = findDirList.executeQuery();

			// Report directories first, then files in the parent directory.
			while (rs.next()) {
				File dirPath = new File(rs.getString(2));

				dirFiles.add(dirPath);
			}
			rs.close();

			findFileList.setLong(1, parentDirId);
			rs = findFileList.executeQuery();

			while (rs.next()) {
				File filePath = new File(parentDirPath, rs.getString(2));
				dirFiles.add(filePath);
			}

			return dirFiles;
		} finally {
			try {rs.close();} catch(Throwable t) {}
		}
	}

	/**
	 * Adds a reference to each child directory of parentDir, skipping invisible ones unless
	 * includeInvisible. A row that fails to read is dumped through verifyIntegrityDir and the
	 * error rethrown.
	 */
	public synchronized static void loadDirFolders(DaoEntryDir parentDir,
			boolean includeInvisible) throws SQLException {
		long parentDirId = parentDir.getEntryId();
		ResultSet rs = null;
		try {
			findDirList.setLong(1, parentDirId);
			rs = findDirList.executeQuery();

			while (rs.next()) {
				try {
					long dirId = rs.getLong(1);
					boolean visible = rs.getBoolean(7);
					if (visible || includeInvisible) {
						DaoEntryRef childRef = new DaoEntryRef(parentDir,
								dirId, true, includeInvisible);
						parentDir.addChild(childRef);
					}
				} catch (SQLException t) {
					System.err
							.println("Error while loading children of directory ["
									+ parentDir.fieldsToString() + "]");
					verifyIntegrityDir(rs);

					throw t;
				}
			}
			rs.close();
		} finally {
			try {rs.close();} catch(Throwable t) {}
		}
	}

	public synchronized static void loadDirFolders(DaoEntryDir parentDir,
			boolean includeInvisible, String subQuery) throws SQLException {
		long parentDirId = parentDir.getEntryId();
		ResultSet rs = null;
		try {

			String subQuery_selection = "DISTINCT l.parentDirId";
			String subQueryDir = subQuery.replace("/*selection*/",
					subQuery_selection);
			subQueryDir = subQueryDir.replace("/*injected_and*/", "");

			String sql = "SELECT d.id, d.dirPath, d.lifecycleStatus, d.dateDirAdded,"
					+ " d.dateDirModified, d.fileCount,"
					+ " d.visible FROM FIND_DIRECTORY d"
					+ " WHERE parentDirId=" + parentDirId;
			if (subQuery.length() > 3) {
				sql = sql + " AND d.id IN(" + subQueryDir + ")";
			}

			sql = sql + " ORDER BY d.dirPath";

			try (PreparedStatement query = conn.prepareStatement(sql);) {
				rs = query.executeQuery();

				while (rs.next()) {
					try {
						long dirId = rs.getLong(1);
						boolean visible = rs.getBoolean(7);
						if (visible || includeInvisible) {
							DaoEntryRef childRef = new DaoEntryRef(parentDir,
									dirId, true, includeInvisible);
							parentDir.addChild(childRef);
						}
					} catch (SQLException t) {
						System.err
								.println("Error while loading children of directory ["
										+ parentDir.fieldsToString() + "]");
						verifyIntegrityDir(rs);

						throw t;
					}
				}
			}
			rs.close();
		} finally {
			try {rs.close();} catch(Throwable t) {}
		}
	}

	/**
	 * Adds references for the child directories, then the child files, of parentDir; invisible
	 * entries are skipped unless includeInvisible.
	 */
	public static synchronized void loadDirFiles(DaoEntryDir parentDir, boolean includeInvisible) throws SQLException {
		long parentDirId = parentDir.getEntryId();
		/* keep track of the result sets we open so we close them if the load fails */
		ResultSet rs = null;
		try {
			/* get the directories within the specified dir */
			findDirList.setLong(1, parentDirId);
			rs = findDirList.executeQuery();
			while (rs.next()) {
				try {
					long dirId = rs.getLong(1);
					boolean visible = rs.getBoolean(7);
					if (visible || includeInvisible) {
						DaoEntryRef childRef = new DaoEntryRef(parentDir, dirId, true, includeInvisible);
						parentDir.addChild(childRef);
					}
				} catch (SQLException t) {
					System.err.println("Error while loading children of directory [" + parentDir.fieldsToString() + "]");
					verifyIntegrityDir(rs);
					throw t;
				}
			}
			rs.close();
			/* get the LAS files within the specified dir */
			findFileList.setLong(1, parentDirId);
			rs = findFileList.executeQuery();
			while (rs.next()){
				try{
					long fileId = rs.getLong(1);
					// Column 19 of findFileList is visible.
					boolean visible = rs.getBoolean(19);
					if (visible || includeInvisible) {
						DaoEntryRef childRef = new DaoEntryRef(parentDir, fileId, false, includeInvisible);
						parentDir.addChild(childRef);
					}
				} catch (SQLException t) {
					System.err.println("Error while loading children of directory [" + parentDir.fieldsToString() + "]");
					verifyIntegrityFile(rs);
					throw t;
				}
			}
		} finally {
			/* just in case we failed */
			try { rs.close(); } catch (Throwable t) {}
		}
	}
	public static synchronized void loadDirFiles(DaoEntryDir parentDir, boolean includeInvisible, String subQuery) throws SQLException {
		/* any exception is passed on unchanged */
		try {
			long parentDirId = parentDir.getEntryId();
			/* keep track of the result sets we open so we close them if the load fails */
			ResultSet rs = null;

			try {
				/* get the directories within the specified dir */
				String subQuery_selection = "DISTINCT l.parentDirId";

				String subQueryDir = subQuery.replace("/*selection*/", subQuery_selection);
				subQueryDir = subQueryDir.replace("/*injected_and*/", "");

				String sqlDirs = "SELECT id, dirPath, lifecycleStatus, dateDirAdded, dateDirModified, fileCount, visible FROM FIND_DIRECTORY WHERE parentDirId=" + parentDirId;
				if (subQuery.length() > 3) {
					sqlDirs += " AND id IN(" + subQueryDir + ")";
				}
				sqlDirs += " ORDER BY dirPath";

				try (PreparedStatement queryDirs = conn.prepareStatement(sqlDirs)) {
					rs = queryDirs.executeQuery();
					while (rs.next()) {
						try{
							long dirId = rs.getLong(1);
							boolean visible = rs.getBoolean(7);
							if (visible || includeInvisible) {
								DaoEntryRef childRef = new DaoEntryRef(parentDir, dirId, true, includeInvisible);
								parentDir.addChild(childRef);
							}
						} catch (SQLException t) {
							System.err.println("Error while loading children of directory [" + parentDir.fieldsToString() + "]");
							verifyIntegrityDir(rs);
							throw t;
						}
					}
				}
				rs.close();

				/* get the LAS files within the specified dir */
				String subQuery_selection2 = "DISTINCT l.id, l.filenameOriginal, l.filenameCleaned, l.lifecycleStatus, l.cleanStatus, l.hashHeaders, l.hashData, l.mark1, l.mark2, l.mark3, l.mark4, l.mark5, l.mark6, l.mark7, l.mark8, l.mark9, l.dateFileAdded, l.dateFileModified, l.visible";

				String queryLas = subQuery.replace("/*selection*/", subQuery_selection2);
				queryLas = queryLas.replace("/*injected_and*/", " AND l.parentDirId=" + parentDirId);

				// The ORDER BY is appended after the caller's query text, so that text must end
				// where an ORDER BY can follow.
				String sql = queryLas + " ORDER BY filenameOriginal";
				try (PreparedStatement query = conn.prepareStatement(sql)) {
					rs = query.executeQuery();
					while (rs.next()) {
						try {
							long fileId = rs.getLong(1);
							boolean visible = rs.getBoolean(19);
							if (visible || includeInvisible) {
								DaoEntryRef childRef = new DaoEntryRef(parentDir, fileId, false, includeInvisible);
								parentDir.addChild(childRef);
							}
						} catch (SQLException t) {
							System.err.println("Error while loading children of directory [" + parentDir.fieldsToString() + "]");
							verifyIntegrityFile(rs);
							throw t;
						}
					}
				}
			} finally {
				/* just in case we failed */
				try { rs.close(); } catch (Throwable t) {}
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	/**
	 * Pages the file list: OFFSET and FETCH FIRST are added only for positive values, so offset
	 * 100 with fetchRows 50 returns files 101 to 150 in name order. Directories are never paged.
	 */
	public static synchronized void loadDirFiles(DaoEntryDir parentDir, boolean includeInvisible, int offset, int fetchRows) throws SQLException {
		/* any exception is passed on unchanged */
		try {
			long parentDirId = parentDir.getEntryId();
			/* keep track of the result sets we open so we close them if the load fails */
			ResultSet rs = null;
			try {
				/* get the directories within the specified dir */
				findDirList.setLong(1, parentDirId);
				rs = findDirList.executeQuery();
				while (rs.next()){
					try{
						long dirId = rs.getLong(1);
						boolean visible = rs.getBoolean(7);
						if (visible || includeInvisible) {
							DaoEntryRef childRef = new DaoEntryRef(parentDir, dirId, true, includeInvisible);
							parentDir.addChild(childRef);
						}
					} catch (SQLException t) {
						System.err.println("Error while loading children of directory [" + parentDir.fieldsToString() + "]");
						verifyIntegrityDir(rs);
						throw t;
					}
				}
				rs.close();

				/* get the LAS files within the specified dir */
				String sql = "SELECT id, filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible FROM FIND_LASFILE";
				sql += " WHERE parentDirId=" + parentDirId;
				sql += " ORDER BY filenameOriginal";
				if (offset > 0) {
					sql += " OFFSET " + offset + " ROWS";
				}
				if (fetchRows > 0) {
					sql += " FETCH FIRST " + fetchRows + " ROWS ONLY";
				}
				try (PreparedStatement query = conn.prepareStatement(sql)) {
					rs = query.executeQuery();
					while (rs.next()){
						try{
							long fileId = rs.getLong(1);
							boolean visible = rs.getBoolean(19);
							if (visible || includeInvisible) {
								DaoEntryRef childRef = new DaoEntryRef(parentDir, fileId, false, includeInvisible);
								parentDir.addChild(childRef);
							}
						} catch (SQLException t) {
							System.err.println("Error while loading children of directory [" + parentDir.fieldsToString() + "]");
							verifyIntegrityFile(rs);
							throw t;
						}
					}
				}
			} finally {
				/* just in case we failed */
				try { rs.close(); } catch (Throwable t) {}
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	public static synchronized DaoEntryDir findDirQuery(long dirId, boolean includeInvisible) throws ExceptionDoesNotExist {
		// The shorter overloads default to all children and no subquery.
		return findDirQuery(dirId, includeInvisible, false, "");
	}
	public static synchronized DaoEntryDir findDirQuery(long dirId, boolean includeInvisible, String subQuery) throws ExceptionDoesNotExist {
		// A subquery of three characters or fewer is treated as none.
		if(subQuery.length() > 3)
			return findDirQuery(dirId, includeInvisible, false, subQuery);
		else
			return findDirQuery(dirId, includeInvisible, false, "");
	}
	public static synchronized DaoEntryDir findDirQuery(long dirId, boolean includeInvisible, boolean bFoldersOnly) throws ExceptionDoesNotExist {
		return findDirQuery(dirId, includeInvisible, bFoldersOnly, "");
	}
	/**
	 * Builds a directory entry by id. Id 0 is the root, which has no row and is made directly. A
	 * missing id, or any other failure, throws ExceptionDoesNotExist with the id as message.
	 */
	public static synchronized DaoEntryDir findDirQuery(long dirId, boolean includeInvisible, boolean bFoldersOnly, String subQuery) throws ExceptionDoesNotExist {
		final String dirPath;
		final int lifecycleStatus;
		final long dateDirAdded;
		final long dateDirModified;
		final int fileCount;
		final boolean visible;
		ResultSet rs = null;
		DaoEntryDir dto;
		try {
			if (dirId == 0l) {
				/* the root does not exist within the database */
				dto = DaoEntryDir.makeRoot(true);
			} else{
				findDirQueryId.setLong(1, dirId);
				rs = findDirQueryId.executeQuery();
				if (!rs.next()) {
					throw new ExceptionDoesNotExist(String.valueOf(dirId));
				}
				dirPath = rs.getString(1);
				lifecycleStatus = rs.getInt(2);
				dateDirAdded = rs.getLong(3);
				dateDirModified = rs.getLong(4);
				fileCount = rs.getInt(5);
				visible = rs.getBoolean(6);
				dto = new DaoEntryDir(dirId, dirPath, dateDirAdded, dateDirModified, fileCount, includeInvisible, bFoldersOnly, subQuery);
				dto.setStatusLifecycle(lifecycleStatus);
				dto.setVisible(visible);
			}
		} catch (ExceptionDoesNotExist e) {
			DateFormat dateTimeFormatter = new SimpleDateFormat("MM/dd-HH:mm");
			String date = dateTimeFormatter.format(new Date());
			System.out.println(date + " INFO: Entry for directory " + dirId + " does not exist within the database");
			throw new ExceptionDoesNotExist(String.valueOf(dirId));
		} catch (Throwable t) {
			LASExplorer.logException(t);
			throw new ExceptionDoesNotExist(String.valueOf(dirId));
		} finally {
			try { if (rs != null) rs.close(); } catch (Throwable t) {}
		}
		return dto;
	}
	/**
	 * Looks a directory up by its exact stored path; a missing row or SQL failure throws
	 * ExceptionDoesNotExist with the path.
	 */
	public static synchronized DaoEntryDir findDirQuery(String dirPath, boolean includeInvisible) throws ExceptionDoesNotExist {
		final long dirId;
		final int lifecycleStatus;
		final long dateDirAdded;
		final long dateLastModified;
		final int fileCount;
		final boolean visible;
		ResultSet rs = null;
		DaoEntryDir dto;
		try {
			findDirQueryPath.setString(1, dirPath);
			rs = findDirQueryPath.executeQuery();
			if (!rs.next())
				throw new ExceptionDoesNotExist(dirPath);
			dirId = rs.getLong(1);
			lifecycleStatus = rs.getInt(2);
			dateDirAdded = rs.getLong(3);
			dateLastModified = rs.getLong(4);
			fileCount = rs.getInt(5);
			visible = rs.getBoolean(6);
			dto = new DaoEntryDir(dirId, dirPath, dateDirAdded, dateLastModified, fileCount, includeInvisible);
			dto.setStatusLifecycle(lifecycleStatus);
			dto.setVisible(visible);
		} catch (SQLException e) {
			LASExplorer.logException(e);
			throw new ExceptionDoesNotExist(dirPath);
		} finally {
			try { rs.close(); } catch (Throwable t) {}
		}
		return dto;
	}
	/**
	 * Counts all FIND_LASFILE rows; -1 on error.
	 */
	public static synchronized long queryFindNumFiles() {
		try(ResultSet rs = findFileCount.executeQuery()) {
			rs.next();
			int numFiles = rs.getInt(1);
			return numFiles;
		} catch(Throwable t) {
			LASExplorer.logException(t);
			return -1l;
		}
	}
	/**
	 * Resolves a file against its parent's stored path; a file whose parent id is 0 resolves on
	 * its name alone.
	 */
	public static synchronized File getFile(DaoEntryFile dtoFile) throws ExceptionDoesNotExist {
		String filenameOriginal = dtoFile.getFilenameOriginal();
		long parentDirId = dtoFile.getParentDir().getEntryId();
		DaoEntryDir parentDir = (parentDirId == 0l) ? null : findDirQuery(parentDirId, true);
		String dirPath = (parentDir == null) ? null : parentDir.getFilenameOriginal();
		File file = (dirPath == null) ? new File(filenameOriginal) : new File(dirPath, filenameOriginal);
		return file;
	}
	/**
	 * Builds a file entry from its row; a missing row or read failure throws
	 * ExceptionDoesNotExist. The DLIS flag is set only when the extension is DLIS and
	 * getOtherFileExtensionCode returns 0 for it.
	 */
	public static synchronized DaoEntryFile findFileQuery(long fileId) throws ExceptionDoesNotExist {
		final String filenameOriginal;
		final String filenameCleaned;
		final int lifecycleStatus;
		final int cleanStatus;
		final long hashHeaders;
		final long hashData;
		final boolean[] marks = new boolean[9];
		final long dateFileAdded;
		final long dateFileModified;
		final boolean visible;
		ResultSet rs = null;
		DaoEntryFile dto;
		try {
			findFileQueryId.setLong(1, fileId);
			rs = findFileQueryId.executeQuery();
			if (!rs.next())
				throw new ExceptionDoesNotExist(String.valueOf(fileId));
			filenameOriginal = rs.getString(1);
			filenameCleaned = rs.getString(2);
			lifecycleStatus = rs.getInt(3);
			cleanStatus = rs.getInt(4);
			hashHeaders = rs.getLong(5);
			hashData = rs.getLong(6);
			marks[0] = (rs.getInt(7) == 1);
			marks[1] = (rs.getInt(8) == 1);
			marks[2] = (rs.getInt(9) == 1);
			marks[3] = (rs.getInt(10) == 1);
			marks[4] = (rs.getInt(11) == 1);
			marks[5] = (rs.getInt(12) == 1);
			marks[6] = (rs.getInt(13) == 1);
			marks[7] = (rs.getInt(14) == 1);
			marks[8] = (rs.getInt(15) == 1);
			dateFileAdded = rs.getLong(16);
			dateFileModified = rs.getLong(17);
			visible = rs.getBoolean(18);
			dto = new DaoEntryFile(fileId, filenameOriginal, hashHeaders, hashData, dateFileAdded, dateFileModified);
			dto.setStatusLifecycle(lifecycleStatus);
			dto.setStatusClean(cleanStatus);
			dto.setFilenameCleaned(filenameCleaned);
			dto.setMarks(marks);
			dto.setVisible(visible);
			dto.setAutoCleanStatus(rs.getInt(15));
			boolean isDlisFile = ("DLIS").equalsIgnoreCase(Utilities.getExtension(filenameOriginal));
			long isOtherFile = Utilities.getOtherFileExtensionCode(Utilities.getExtension(filenameOriginal));

			if(isDlisFile && isOtherFile != 0l)
				isDlisFile = false;

			dto.setDlis(isDlisFile);
		} catch (ExceptionDoesNotExist e) {
			DateFormat dateTimeFormatter = new SimpleDateFormat("MM/dd-HH:mm");
			String date = dateTimeFormatter.format(new Date());
			System.out.println(date + " INFO: Entry for file " + fileId + " does not exist within the database");
			throw new ExceptionDoesNotExist(String.valueOf(fileId));
		} catch (Throwable t) {
			LASExplorer.logException(t);
			throw new ExceptionDoesNotExist(String.valueOf(fileId));
		} finally {
			try { rs.close(); } catch (Throwable t) {}
		}
		return dto;
	}
	/**
	 * Loads files for a comma-separated id list in one query and returns them in the list's order,
	 * with null where an id has no row: 5,3,9 with no row 9 gives the entries for 5 and 3, then
	 * null. A non-numeric id throws and is reported as ExceptionDoesNotExist.
	 */
	public static synchronized List<DaoEntryFile> findFileListQuery(String fileIdList) throws ExceptionDoesNotExist {
		ResultSet rs = null;
		PreparedStatement query = null;
		List<DaoEntryFile> dtoList;

		try {
			boolean isResultSet = true;
			String[] fileIds = fileIdList.split(",", -1);
			// One placeholder per id, so three ids give IN(?,?,?).
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < fileIds.length; i++)
				placeholders.append(i == 0 ? "?" : ",?");
			String sql = "SELECT id, filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible FROM FIND_LASFILE";
			sql += " WHERE id IN(" + placeholders + ")";
			dtoList = new ArrayList<>();
			// Scroll-insensitive so the result can be moved to the last row and back.
			query = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			for (int i = 0; i < fileIds.length; i++)
				query.setLong(i + 1, Long.parseLong(fileIds[i].trim()));

			isResultSet = query.execute();
			conn.commit();
			if(isResultSet){
				rs = query.getResultSet();

				DaoEntryFile dto;
				String[] arr_fileIdList = fileIdList.split(",", -1);
				int rowcount = 0;
				rs.last();
				rowcount = rs.getRow();
				rs.beforeFirst();

				// The list is pre-sized with nulls so rows can be placed at their id's position as
				// they arrive in any order.
				for (int i = 0; i < fileIds.length; i++)
					dtoList.add(null);

				while (rs.next()) {
					long fileId = rs.getLong(1);
					String filenameOriginal = rs.getString(2);
					String filenameCleaned = rs.getString(3);
					int lifecycleStatus = rs.getInt(4);
					int cleanStatus = rs.getInt(5);
					long hashHeaders = rs.getLong(6);
					long hashData = rs.getLong(7);
					boolean[] marks = new boolean[9];
					marks[0] = (rs.getInt(8) == 1);
					marks[1] = (rs.getInt(9) == 1);
					marks[2] = (rs.getInt(10) == 1);
					marks[3] = (rs.getInt(11) == 1);
					marks[4] = (rs.getInt(12) == 1);
					marks[5] = (rs.getInt(13) == 1);
					marks[6] = (rs.getInt(14) == 1);
					marks[7] = (rs.getInt(15) == 1);
					marks[8] = (rs.getInt(16) == 1);
					long dateFileAdded = rs.getLong(17);
					long dateFileModified = rs.getLong(18);
					boolean visible = rs.getBoolean(19);
					dto = new DaoEntryFile(fileId, filenameOriginal, hashHeaders, hashData, dateFileAdded, dateFileModified);
					dto.setStatusLifecycle(lifecycleStatus);
					dto.setStatusClean(cleanStatus);
					dto.setFilenameCleaned(filenameCleaned);
					dto.setMarks(marks);
					dto.setVisible(visible);
					dto.setAutoCleanStatus(rs.getInt(16));
					int arr_index = -1;
					// Finds this id's position in the list; a repeated id fills only its first
					// position.
					for (int i = 0; i < arr_fileIdList.length; i++)
						if (arr_fileIdList[i].trim().equals(String.valueOf(fileId))) {
							arr_index = i;
							break;
						}
					if (arr_index > -1){
						dtoList.set(arr_index, dto);
					};
				}
			}
		} catch (Throwable t) {
			LASExplorer.logException(t);
			throw new ExceptionDoesNotExist(fileIdList);
		} finally {
			try { rs.close(); } catch (Throwable t) {}
			try { if (query != null) query.close(); } catch (Throwable t) {}
		}
		return dtoList;
	}

    /**
     * Returns one string per grid column with the file's original header values; the hash columns
     * come from the arguments rather than the table. A failure gives an empty list.
     */
    public static synchronized List<String> listFileHeadersOriginal(long fileId, long hashHeaders, long hashData) {
        ResultSet rs = null;
        List<String> headers = new ArrayList<>();

        try {
            fileHeadersOriginalList.setLong(1, fileId);
            rs = fileHeadersOriginalList.executeQuery();
            while (rs.next()) {
                // Result columns line up with findSchemaColumns because findSchemaChanged built
                // the statement from that same list.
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

    /**
     * Same as listFileHeadersOriginal for the cleaned (_NEW) values.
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

    /**
     * Empty list when the file has no curves or the read fails.
     */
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
        // Returns null when no recent filter label is stored.
        String label = getProperty("find.filter.recent");
        return label;
    }

    /**
     * Adds the four header columns for colName when its _OLD column does not exist yet; an
     * existing column is left alone.
     */
    public static synchronized void addFileHeader(String colName) {
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            try {
                colName = colName.replace(" ", "_").replace("-", "_");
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

    /**
     * Drops the four header columns for colName when its _OLD column exists; any failure during
     * the probe or the drops is ignored.
     */
    public static synchronized void removeFileHeader(String colName) {
        Statement stmt = null;
        try {
            stmt = conn.createStatement();

            // If column does exist then remove it
            try {
                colName = colName.replace(" ", "_").replace("-", "_");
                // Probe for the _OLD column; if the select fails, nothing is removed.
                String sql = "select " + colName + "_OLD" + " from FIND_LASFILE";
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
     * Builds a file's grid column values straight from its contents, without touching the
     * database. Parameter rows are mapped first, then well info rows with extra DEPTH UNITS and
     * CURVES entries, so a well info value overrides a parameter with the same header name.
     * Mnemonics without a header setting land under a null or empty key.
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
        // These extra rows are appended to the list that getRows returns.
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
                // Mnemonics and values are trimmed and upper-cased before lookup, so aliases are
                // matched against upper-case text.
                String mnemonic = normalize(parameter.getMnemonic());
                Header header = getHeaderSettingByMnemonicAlias(mnemonic);
                String headerName = normalize(header == null ? null : header.getHeaderName());
                String value = normalize(parameter.getValue());
                if (!Utilities.isEmpty(value)) {
                    findValues.put(headerName, value);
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

        List<String> fields = new ArrayList<>();
        for (HeaderColumnInfo headerColName : findSchemaColumns) {
            // Put together all for current field
            String value = findValues.get(headerColName.colName);
            // Columns without a value become empty strings, keeping one entry per grid column.
            fields.add(value == null ? "" : value);
        }

        return (fields);
    }

    /**
     * Gathers the file's header values by grid header name, as getFileHeadersFromFileOnly does
     * plus a DATE ADDED row, and saves them with the curves through the three-argument form.
     */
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
     * Stores curves and header values for one file. Before cleaning, all curve rows are replaced
     * and values go to the _OLD columns. After cleaning, only altered curves are updated, matched
     * by original mnemonic, and values go to the _NEW columns. Nothing is saved when no grid
     * columns exist; locks are taken per step rather than for the whole method.
     */
    public static void saveFileHeaders(DaoEntryFile daoEntryFile, Map<String, String> headers, List<Curve> curves) {
        long fileId = daoEntryFile.getEntryId();
        boolean isCleaned = daoEntryFile.isCleaned();

        int numColumns = findSchemaColumns.size();
        if (numColumns == 0) {
            return;
        }

        // Delete existing curves if not cleaned (update them otherwise)
        if (!isCleaned) {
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

            synchronized (Database.class) {
                if (isCleaned) {
                    String mnemonicOriginal = normalize(curve.getMnemonicOriginal());

                    // Only curves changed by cleaning are updated
                    boolean isAltered = curve.isAltered();
                    if (isAltered) {
                        try {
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
                        String muid = mnemonic;
                        // The group stored with each curve is the one whose alias equals the
                        // upper-cased mnemonic, or null.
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

        // Builds one UPDATE with a text and a numeric parameter per column, such as SET
        // WELL_NAME_OLD=?,WELL_NAME_NUM_OLD=? WHERE id=?.
        for (int ndx = 0; ndx < fields.size(); ndx++) {
            String col = findSchemaColumns.get(ndx).colName.replace(" ", "_").replace("-", "_");
            String strValue = fields.get(ndx).toUpperCase().replace(",", " ");
            // The numeric column is filled only for numeric text without E and at most 16
            // characters: 2500.5 fills both columns, ABC only the text one. Commas are turned into
            // spaces first.
            String numValue = (Utilities.isNumeric(strValue) && (strValue.indexOf('E') < 0)
                    && strValue.length() <= 16) ? strValue : null;
            sql.append(comma);
            comma = ",";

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
        sql.append(" WHERE id=?");

        synchronized (Database.class) {
            PreparedStatement stmt = null;
            try {
                stmt = conn.prepareStatement(sql.toString());
                // All values are bound with setString, including those for the numeric columns,
                // and the file id comes last.
                for (int p = 0; p < params.size(); p++) {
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

        daoEntryFile.clearHeaderInfo();

        return;
    }

    /**
     * Flags every file for a header rescan by adding RESCAN_HEADERS_FLAG to statuses below 80, so
     * 3 becomes 83; rows already flagged are left alone.
     */
    public static synchronized void resetFileScanStatus() {
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            String sql = "UPDATE FIND_LASFILE SET lifecycleStatus = (lifecycleStatus + 80) WHERE lifecycleStatus < 80";
            stmt.execute(sql);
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

    /**
     * Runs one update statement, commits, and returns the affected row count, or 0 on error.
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

    /**
     * Hides every file and directory and returns the number of files hidden; doFindFiltered then
     * sets visible on matches.
     */
    public static synchronized long clearFindFilter() {
        long rowCnt = 0;
        String sql = "";
        Statement query = null;

        try {
            query = conn.createStatement();

            sql = "UPDATE FIND_LASFILE set visible=0";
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

  /**
   * Makes matching files visible and then every directory above them, returning the number of
   * files matched. It only sets visible=1, so rows hidden earlier, as by clearFindFilter, stay
   * hidden unless they match. When marks are given they are the only filter; otherwise status,
   * curve, well list and header filters are joined with AND.
   */
  public synchronized static long doFindFiltered (boolean hasCleanedFilter, boolean hasAttentionFilter, boolean hasCantProcessFilter, List<Map<String, String>> headerFilters, List<String> curveFilters, boolean allCurves, String wellList, boolean findMarked [], Integer apiLength, boolean useOriginalValues) {
    long numFound = 0;
    boolean hasHeaderFilters = headerFilters != null && headerFilters.size() > 0;
    boolean hasCurveFilters = curveFilters != null && curveFilters.size() > 0;
    boolean hasWellList = !Utilities.isEmpty(wellList);

    // Construct and execute the search string.
    Statement query = null;
    String sql = "";
    StringBuilder actionSQL = new StringBuilder();
    try {
      query = conn.createStatement();

      // Display matching files.
      actionSQL.append("UPDATE FIND_LASFILE f SET visible=1 WHERE (");
      if (findMarked != null) {
        StringBuilder constraint = new StringBuilder();
        // The index is incremented before use, so slot 0 becomes mark1: selecting slots 0 and 2
        // gives mark1=1 OR mark3=1.
        for (int i = 0; i < findMarked.length;) {
          if (findMarked [i++]) {
            if (constraint.length() > 0) {
              constraint.append(" OR ");
            }
            constraint.append("mark").append(i).append("=1");
          }
        }
        actionSQL.append(constraint.toString());
      } else {
        if (hasCleanedFilter || hasAttentionFilter || hasCantProcessFilter) {
          // Status filters apply only to cleaned or edited files and are ORed together, so cleaned
          // plus attention gives cleanStatus CLEAN OR WARNINGS.
          actionSQL.append("(f.lifecycleStatus=").append(TStatusLifecycle.CLEANED.ordinal()).append(" OR f.lifecycleStatus=").append(TStatusLifecycle.EDITED.ordinal()).append(") AND (");
          if (hasCleanedFilter) {
            actionSQL.append("f.cleanStatus=").append(TStatusClean.CLEAN.ordinal());
          }
          if (hasAttentionFilter) {
            if (hasCleanedFilter) {
              actionSQL.append(" OR ");
            }
            actionSQL.append("f.cleanStatus=").append(TStatusClean.WARNINGS.ordinal());
          }
          if (hasCantProcessFilter) {
            if (hasCleanedFilter || hasAttentionFilter) {
              actionSQL.append(" OR ");
            }
            actionSQL.append("f.cleanStatus=").append(TStatusClean.ERRORS.ordinal());
          }
          actionSQL.append(")");
        }
        if (hasCurveFilters) {
          if (hasCleanedFilter || hasAttentionFilter || hasCantProcessFilter) {
            actionSQL.append(" AND ");
          }
          actionSQL.append("(");
          boolean firstRow = true;
          for (String value : curveFilters) {
            if (!firstRow) {
              // allCurves requires every listed curve group to be present; otherwise any one of
              // them suffices.
              actionSQL.append(allCurves ? " AND " : " OR ");
            }
            // Single quotes are doubled so a group name stays inside its string literal.
            actionSQL.append("f.id IN (SELECT c.lasFileId FROM FIND_CURVE c WHERE c.groupName = '" + value.replace("'", "''") + "')");
            firstRow = false;
          }
          actionSQL.append(")");
        }
        if (hasWellList) {
          if (hasCleanedFilter || hasAttentionFilter || hasCantProcessFilter || hasCurveFilters) {
            actionSQL.append(" AND ");
          }
          actionSQL.append("(");
          String wellValues = quoteValueList(wellList);
          Header uwiHeaderGroup = getHeaderSettingByMnemonicAlias("UWI");
          // The UWI column falls back to UNIQUE_WELL_IDENTIFIER when no header has the UWI alias;
          // the API column is added only when its name differs.
          String uwiGroupName = uwiHeaderGroup == null ? "UNIQUE_WELL_IDENTIFIER" : uwiHeaderGroup.getHeaderName();
          uwiGroupName = uwiGroupName.replace(" ", "_").replace("-", "_");
          String colName = "f." + uwiGroupName + (useOriginalValues ? "_OLD" : "_NEW");
          if (apiLength != null) {
            // With apiLength 10 the stored value is cut to its first ten characters, so
            // 42123456780000 matches 4212345678.
            colName = "SUBSTR(" + colName + ",1," + apiLength + ")";
          }
          actionSQL.append(colName + " IN (" + wellValues + ")");
          Header apiHeaderGroup = getHeaderSettingByMnemonicAlias("API");
          String apiGroupName = apiHeaderGroup == null ? "UNIQUE_WELL_IDENTIFIER" : apiHeaderGroup.getHeaderName();
          apiGroupName = apiGroupName.replace(" ", "_").replace("-", "_");
          if (!uwiGroupName.equalsIgnoreCase(apiGroupName)) {
            actionSQL.append(" OR ");
            colName = "f." + apiGroupName + (useOriginalValues ? "_OLD" : "_NEW");
            if (apiLength != null) {
              colName = "SUBSTR(" + colName + ",1," + apiLength + ")";
            }
            actionSQL.append(colName + " IN (" + wellValues + ")");
          }
          actionSQL.append(")");
        }
        if (hasHeaderFilters) {
          if (hasCleanedFilter || hasAttentionFilter || hasCantProcessFilter || hasCurveFilters || hasWellList) {
            actionSQL.append(" AND ");
          }
          actionSQL.append("(");
          boolean firstRow = true;
          // Each filter row ANDs its constraints, and the rows are ORed.
          for (Map<String, String> row : headerFilters) {
            if (!firstRow) {
              actionSQL.append(" OR ");
            }
            actionSQL.append("(");
            boolean firstColumn = true;
            for (String groupName : row.keySet()) {
              String value = row.get(groupName);
              if (!firstColumn) {
                actionSQL.append(" AND ");
              }
              actionSQL.append(makeHeaderConstraint(groupName, value, useOriginalValues));
              firstColumn = false;
            }
            firstRow = false;
            actionSQL.append(")");
          }
          actionSQL.append(")");
        }
      }
      if (!hasCleanedFilter && !hasAttentionFilter && !hasCantProcessFilter && findMarked == null && !hasHeaderFilters && !hasCurveFilters && !hasWellList) {
        actionSQL.append("1");
      }
      actionSQL.append(")");
      sql = actionSQL.toString();
      numFound = executeUpdateSQL(query, sql);

      // Display parent directories.
      sql = "UPDATE FIND_DIRECTORY p SET p.visible= 1 WHERE (EXISTS (SELECT 1 FROM FIND_LASFILE c WHERE c.parentDirId = p.id AND c.visible=1))";
      executeUpdateSQL(query, sql);
      // Repeat until no further ancestor directories become visible.
      sql = "UPDATE FIND_DIRECTORY p SET p.visible=1 WHERE (p.visible=0 OR p.visible IS NULL) AND EXISTS (SELECT 1 FROM FIND_DIRECTORY c WHERE c.parentDirId = p.id AND c.visible=1)";
      long numRecords = 0;
      do {
        numRecords = executeUpdateSQL(query, sql);
      } while (numRecords > 0);
    } catch (SQLException e) {
      // XCL52 is Derby's state for a cancelled statement, logged under query logging rather than
      // as an error.
      if (e.getSQLState ().equals ("XCL52")) {
        Config.log (Config.ConfigType.DATABASE_QUERY, "Transaction was either cancelled or timed-out.  SQL is " + sql);
      } else {
        LASExplorer.logError (sql);
        LASExplorer.logException (e);
      }
    } catch (Throwable t) {
      LASExplorer.logError (sql);
      LASExplorer.logException (t);
    } finally {
      try {query.close();} catch (Exception e) {
        // do nothing
      }
    }

    return numFound;
  }

  /**
   * Reads every directory and file row field by field, counts rows that fail to read, and prints
   * the result to both output streams.
   */
  public synchronized static void verifyIntegrity () {
    Statement dbStatement = null;
    ResultSet rs = null;
    long foundIssues = 0;

    try {
        dbStatement = conn.createStatement ();
        rs = dbStatement.executeQuery ("SELECT id, dirPath, lifecycleStatus, dateDirAdded, dateDirModified, fileCount, visible FROM FIND_DIRECTORY ORDER BY dirPath");
        while (rs.next ()) {
          if (!verifyIntegrityDir (rs)) {
            foundIssues++;
          }
        }
        rs.close ();

        rs = dbStatement.executeQuery ("SELECT id, filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible FROM FIND_LASFILE ORDER BY filenameOriginal");
        while (rs.next ()) {
          if (!verifyIntegrityFile (rs)) {
            foundIssues++;
          }
        }
    } catch (Throwable t) {
      LASExplorer.logException (t);
    } finally {
      try {dbStatement.close ();} catch (Throwable t) {
        // do nothing
      }
    }
    String message = foundIssues == 0 ? "Database integrity verified" : "Found " + foundIssues + " integrity issues within the database";
    System.out.println (message);
    System.err.println (message);
  }

  /**
   * Returns false and prints the fields read so far, with ? for the rest, when any column cannot
   * be read. The row layout must match findDirList.
   */
  private static boolean verifyIntegrityDir (ResultSet rs) {
    String dirId = "?";
    String dirPath = "?";
    String lifecycleStatus = "?";
    String dateDirAdded = "?";
    String dateDirModified = "?";
    String fileCount = "?";
    String visible = "?";

    try {
      dirId = String.valueOf (rs.getLong (1));
      dirPath = rs.getString (2);
      lifecycleStatus = String.valueOf (rs.getInt (3));
      dateDirAdded = String.valueOf (rs.getLong (4));
      dateDirModified = String.valueOf (rs.getLong (5));
      fileCount = String.valueOf (rs.getInt (6));
      visible = String.valueOf (rs.getBoolean (7));

      return true;
    } catch (Throwable t) {
      System.err.println ("INTEGRITY ISSUE: " + t.getMessage ());
      System.err.println (dirId + "," + dirPath + "," + lifecycleStatus + "," + dateDirAdded + "," + dateDirModified + "," + fileCount + "," + visible);

      return false;
    }
  }

  /**
   * Same check for file rows; the layout must match findFileList.
   */
  private static boolean verifyIntegrityFile (ResultSet rs) {
    String fileId = "?";
    String filenameOriginal = "?";
    String filenameCleaned = "?";
    String lifecycleStatus = "?";
    String cleanStatus = "?";
    String hashHeaders = "?";
    String hashData = "?";
    String marks [] = new String [9];
          marks [0] = "?"; marks [1] = "?"; marks [2] = "?";
          marks [3] = "?"; marks [4] = "?"; marks [5] = "?";
          marks [6] = "?"; marks [7] = "?"; marks [8] = "?";
    String dateFileAdded = "?";
    String dateFileModified = "?";
    String visible = "?";

    try {
      fileId = String.valueOf (rs.getLong (1));
      filenameOriginal = rs.getString (2);
      filenameCleaned = rs.getString (3);
      lifecycleStatus = String.valueOf (rs.getInt (4));
      cleanStatus = String.valueOf (rs.getInt (5));
      hashHeaders = String.valueOf (rs.getLong (6));
      hashData = String.valueOf (rs.getLong (7));
      marks [0] = String.valueOf (rs.getInt (8) == 1);
      marks [1] = String.valueOf (rs.getInt (9) == 1);
      marks [2] = String.valueOf (rs.getInt (10) == 1);
      marks [3] = String.valueOf (rs.getInt (11) == 1);
      marks [4] = String.valueOf (rs.getInt (12) == 1);
      marks [5] = String.valueOf (rs.getInt (13) == 1);
      marks [6] = String.valueOf (rs.getInt (14) == 1);
      marks [7] = String.valueOf (rs.getInt (15) == 1);
      marks [8] = String.valueOf (rs.getInt (16) == 1);
      dateFileAdded = String.valueOf (rs.getLong (17));
      dateFileModified = String.valueOf (rs.getLong (18));
      visible = String.valueOf (rs.getBoolean (19));

      return true;
    } catch (Throwable t) {
      System.err.println ("----------------");
      System.err.println ("INTEGRITY ISSUE: " + t.getMessage ());
      System.err.println (fileId + "," + filenameOriginal + "," + filenameCleaned + "," + lifecycleStatus + "," + cleanStatus
        + "," + hashHeaders + "," + hashData
        + "," + marks [0] + "," + marks [1] + "," + marks [2]
        + "," + marks [3] + "," + marks [4] + "," + marks [5]
        + "," + marks [6] + "," + marks [7] + "," + marks [8]
        + "," + dateFileAdded + "," + dateFileModified + "," + visible);

      return false;
    }
  }

  /**
   * Turns one header filter into SQL. A leading >, < or = picks the comparison and / negates an
   * equality; * switches to LIKE with %. Numeric values use the _NUM_ columns unquoted, other
   * values and DATE ADDED the text columns quoted. DEPTH START with >1000 on cleaned values gives
   * f.DEPTH_START_NUM_NEW>1000; WELL with SMITH* gives f.WELL_NEW like 'SMITH%'.
   */
  private static StringBuilder makeHeaderConstraint (String groupName, String value, boolean useOriginalField) {
    StringBuilder constraint = new StringBuilder();
    boolean isFilenameColumn = "FILENAME".equalsIgnoreCase(groupName);
    boolean hasGreaterThan = value.startsWith(">");
    boolean hasLessThan = value.startsWith("<");
    boolean hasEquals = value.startsWith("=");
    boolean hasNot = value.startsWith("/");
    boolean hasWildcard = value.indexOf('*') >= 0;
    boolean isDateAdded = groupName.startsWith("DATE ADDED");

    // Filename filters compare lower-cased text against LOWER() of the stored name, so they ignore
    // case.
    if (isFilenameColumn) {
      value = value.toLowerCase();
    }
    if (hasGreaterThan || hasLessThan || hasEquals || hasNot) {
      value = value.substring(1);
    } else if (hasWildcard) {
      value = value.replace("*", "%");
    }
    value = value.replace("'", "''");
    // DATE ADDED is never treated as numeric, so it is compared as quoted text.
    boolean isNumber = !isDateAdded && Utilities.isNumeric(value);
    // For group X, /ABC gives NOT (f.X_NEW='ABC').
    if (hasNot) {
      constraint.append("NOT (");
    }

    groupName = groupName.replace(" ", "_").replace("-", "_").replace("'", "''");
    String colName;
    if (isFilenameColumn) {
      colName = useOriginalField ? "LOWER(f.filenameOriginal)" : "LOWER(f.filenameCleaned)";
    } else {
      colName = "f." + groupName + (useOriginalField ? isNumber ? "_NUM_OLD" : "_OLD" : isNumber ? "_NUM_NEW" : "_NEW");
    }
    constraint.append(colName);
    if (hasWildcard) {
      constraint.append(" like ");
    } else if (hasGreaterThan) {
      constraint.append(">");
    } else if (hasLessThan) {
      constraint.append("<");
    } else {
      constraint.append("=");
    }
    if (hasWildcard || isDateAdded || !isNumber) {
      constraint.append("'");
    }
    constraint.append(value);
    if (hasWildcard || isDateAdded || !isNumber) {
      constraint.append("'");
    }
    if (hasNot) {
      constraint.append(")");
    }
    return constraint;
  }

  /** Turn a comma separated list of values, quoted or not, into a list of SQL string literals. */
  private static String quoteValueList (String list) {
    // Splits items on commas; single-quoted items may contain commas and doubled quotes. Unquoted
    // items are trimmed and dropped when empty. A,'B,C',D becomes 'A','B,C','D', and 'O''NEIL'
    // becomes 'O''NEIL'. An empty result yields ''.
    StringBuilder result = new StringBuilder();
    StringBuilder item = new StringBuilder();
    boolean inQuotes = false;
    boolean quoted = false;
    for (int i = 0; i <= list.length(); i++) {
      // A virtual comma after the last character flushes the final item.
      char c = i < list.length() ? list.charAt(i) : ',';
      if (c == '\'') {
        if (inQuotes && i + 1 < list.length() && list.charAt(i + 1) == '\'') {
          item.append('\'');
          i++;
        } else {
          inQuotes = !inQuotes;
          quoted = true;
        }
      } else if (c == ',' && (!inQuotes || i == list.length())) {
        String token = quoted ? item.toString() : item.toString().trim();
        if (quoted || token.length() > 0) {
          if (result.length() > 0) {
            result.append(",");
          }
          result.append("'").append(token.replace("'", "''")).append("'");
        }
        item.setLength(0);
        quoted = false;
        inQuotes = false;
      } else if (inQuotes || !quoted || !Character.isWhitespace(c)) {
        item.append(c);
      }
    }
    return result.length() > 0 ? result.toString() : "''";
  }

  /** Execute SQL statement that updates the database. Logs if database query logging is enabled. */
  private static long executeUpdateSQL (Statement query, String sql) throws SQLException {
    // Logs the statement text, and later the row count and time, only when query logging is on.
    if (Config.isEnabled (Config.ConfigType.DATABASE_QUERY)) {
      String message = "SQL: " + sql;
      Config.log (Config.ConfigType.DATABASE_QUERY, message);
    }
    long timeStamp = System.currentTimeMillis ();
    // Each statement is committed on its own.
    query.execute (sql);
    conn.commit ();
    int numRecords = query.getUpdateCount ();
    if (Config.isEnabled (Config.ConfigType.DATABASE_QUERY)) {
      long duration = System.currentTimeMillis () - timeStamp;
      String message = numRecords + (numRecords == 1 ? " record" : " records") + " affected; " + duration + " ms";
      Config.log (Config.ConfigType.DATABASE_QUERY, message);
    }

    return numRecords;
  }

  /** Insert a filename pattern into the database and commit. */
  public synchronized static void insertFilenamePattern (String pattern) {
    try {
      // Commits each pattern on its own; getFilenamePatterns calls this once per default pattern.
      insertFilenamePattern.setString (1, pattern);
      insertFilenamePattern.executeUpdate ();
      conn.commit ();
    } catch (Throwable e) {
      LASExplorer.logException (e);
    }
  }

  /** Delete a filename pattern from the database and commit. */
  public synchronized static void deleteFilenamePattern (String pattern) {
    try {
      deleteFilenamePatterns.setString (1, pattern);
      deleteFilenamePatterns.executeUpdate ();
      conn.commit ();
    } catch (Throwable e) {
      LASExplorer.logException (e);
    }
  }

  /** Delete saved marks and replace them with the list. */
  public synchronized static void marksSave (List<MarkDefinition> marks) {
    // Deleting and inserting commit in two steps. Mark values are trimmed and upper-cased in the
    // caller's objects as they are saved.
    try {
      findMarksDeleteAll.executeUpdate ();
      conn.commit ();

      for (MarkDefinition mark : marks) {
        mark.value = mark.value.trim ().toUpperCase ();
        findMarksInsert.setInt (1, mark.id);
        // The condition is stored by enum name so marksList can restore it with valueOf.
        findMarksInsert.setString (2, mark.condition.toString ());
        findMarksInsert.setString (3, mark.value);
        findMarksInsert.executeUpdate ();
      }
      conn.commit ();

      // Match lists are rebuilt in list order, so index i corresponds to the i-th mark passed in.
      findMarkMatchText = new ArrayList<List<String>>();
      for (MarkDefinition markDefinition : marks) {
        boolean isTextMatch = !Utilities.isEmpty (markDefinition.condition.displayText) &&
                              !Utilities.isEmpty (markDefinition.value);
        findMarkMatchText.add (isTextMatch ? Utilities.slice (markDefinition.value, ",") : new ArrayList ());
      }
    } catch (Throwable e) {
      LASExplorer.logException (e);
    }
  }

  /** Get the list of saved marks, padded to nine entries. */
  public synchronized static List<MarkDefinition> marksList () {
    // Reads stored marks by id and pads with blank marks, id 0 and NONE, up to nine.
    // populateInitialValues treats a first id of 0 as no marks stored.
    List<MarkDefinition> list = new ArrayList<MarkDefinition>();
    ResultSet rs = null;

    try {
      rs = findMarksList.executeQuery ();
      while (rs.next ()) {
        MarkDefinition mark = new MarkDefinition ();
        mark.id = rs.getInt (1);
        mark.condition = TMarkCondition.valueOf (rs.getString (2));
        mark.value = rs.getString (3);
        list.add (mark);
      }
    } catch (Throwable e) {
      LASExplorer.logException (e);
    } finally {
      try {
        rs.close ();
      } catch (SQLException e) {
        // do nothing
      }
    }

    while (list.size () < NUM_FILE_MARKS) {
      MarkDefinition mark = new MarkDefinition ();
      list.add (mark);
    }

    return list;
  }
	

	/**
	 * Names stored in WINDOW_GEOMETRY.type, one saved geometry per window kind.
	 */
	public enum WindowType {
		SETTINGS, FILEGRID, FILEVIEWER, CLEAN, STORE, MERGE, TRACKDIALOG
	}
	

	/**
	 * Returns a list of integers that represent which mark applies to the text
	 * within. Each word within the text specified is compared to the list of
	 * words that reside within the user's predefined "marks".
	 * 
	 * @param text the text to search for matches
	 * @return indicies of matched marks within a list
	 */
	public synchronized static List<Integer> isTextMarked(String text) {
		// Upper-cases the text and splits it on spaces. Each token is tested against every word of
		// every mark, and a mark index is added once per matching word, so an index can repeat.
		// Token SANDSTONE matches *SAND*, SAND* and SANDSTONE, but not *SAND.
		List<Integer> matchIndicies = new ArrayList<Integer>();
		if (Utilities.isEmpty(text)) return matchIndicies;		
		text = text.toUpperCase();
		StringTokenizer parser = new StringTokenizer(text," ");
		while (parser.hasMoreTokens()) {
			String token = parser.nextToken();
			// look for a match in any of the mark definitions
			for (int i=0;i<findMarkMatchText.size();i++) {
				List<String> matchTextList = findMarkMatchText.get(i);
				if (matchTextList != null) {
					for (String matchText : matchTextList) {
						// Wildcard flags are read before upper-casing, and the asterisks removed
						// before comparing.
						boolean wildcardPrefix = matchText.startsWith("*");					
						boolean wildcardSuffix = matchText.endsWith("*");
						matchText = matchText.toUpperCase();
						
						if (wildcardPrefix && wildcardSuffix) {
							matchText = matchText.substring(1);
							matchText = matchText.substring(0, matchText.length()-1);
							if (token.indexOf(matchText)>=0) matchIndicies.add(i);						
						} else if (wildcardPrefix) {
							matchText = matchText.substring(1);
							if (token.endsWith(matchText)) matchIndicies.add(i);						
						} else if (wildcardSuffix) {
							matchText = matchText.substring(0,matchText.length()-1);
							if (token.startsWith(matchText)) matchIndicies.add(i);
						} else if (token.equals(matchText)) {
							matchIndicies.add(i);
						}
					}
				}
			}
		}
		return matchIndicies;
	}
	
	
	/**
	 * Counts the files within the database carrying each of the nine marks.
	 * 
	 * @return the total number of files matched by each mark
	 */
	public synchronized static int[] countMarkedFiles() {
		// marks[0] counts files with mark1, and so on; only rows with at least one mark are read.
		int marks[] = new int[9];
		Statement query = null;
		try {
			// list all files having one or more marks
			query = conn.createStatement();
			ResultSet results = query.executeQuery(
				"SELECT " +
					"mark1,mark2,mark3,mark4,mark5,mark6,mark7,mark8,mark9 " +
				"FROM FIND_LASFILE WHERE " +
					"mark1=1 OR mark2=1 OR mark3=1 OR mark4=1 OR mark5=1 OR " +
					"mark6=1 OR mark7=1 OR mark8=1 OR mark9=1");

			while (results.next()) {
				boolean
					mark1 = results.getInt(1)==1,
					mark2 = results.getInt(2)==1,
					mark3 = results.getInt(3)==1,
					mark4 = results.getInt(4)==1,
					mark5 = results.getInt(5)==1,
					mark6 = results.getInt(6)==1,
					mark7 = results.getInt(7)==1,
					mark8 = results.getInt(8)==1,
					mark9 = results.getInt(9)==1;
				// tally marks
				if (mark1) marks[0]++;
				if (mark2) marks[1]++;
				if (mark3) marks[2]++;
				if (mark4) marks[3]++;
				if (mark5) marks[4]++;
				if (mark6) marks[5]++;
				if (mark7) marks[6]++;
				if (mark8) marks[7]++;
				if (mark9) marks[8]++;
			}
		} catch(SQLException sqle) {
			if (sqle.getSQLState().equals("XCL52"))
				Config.log(Config.ConfigType.DATABASE_QUERY, 
					"Transaction was either cancelled " +
					"or timed-out.");
			else
				LASExplorer.logException(sqle);
		} catch(Throwable sqle) {
			LASExplorer.logException(sqle);
		} finally {
			try { query.close(); } catch (Exception e2) {}
		}
		return marks;
	}
	
	
	/**
	 * Returns all files within the database carrying any of the selected marks,
	 * or any mark at all if none are selected.
	 * 
	 * @param selectedMarks the mark indices to match
	 * @return the matching files along with their parent directories
	 */
	public synchronized static List<DaoEntryFile> getMarkedFiles(boolean selectedMarks[]) {
		List<DaoEntryFile> markedFiles = new ArrayList<DaoEntryFile>();
		// construct sql logic depending on the marks selected
		StringBuilder constraint = new StringBuilder();
		// Same index shift as doFindFiltered: slot i selects column mark(i+1).
		if (selectedMarks != null) {
			// add a constraint for selected marks by index
			int i = 0;
			while (i<selectedMarks.length) {
				if (selectedMarks[i++]) {
					if (constraint.length()>0) constraint.append(" OR ");
					constraint.append("mark").append(i).append("=1");
				}
			}
		}
		// if no marks selected then match all files having one or more marks
		if (constraint.length()==0)
			constraint.append(
				"mark1=1 OR mark2=1 OR mark3=1 OR mark4=1 OR mark5=1 OR " +
				"mark6=1 OR mark7=1 OR mark8=1 OR mark9=1");
		// search for files having one or more of the specified marks
		Statement query = null;
		try {
			String sql = "SELECT " +
				"d.id, d.dirPath, d.dateDirAdded, d.dateDirModified, d.fileCount, " +
				"l.id, l.filenameOriginal, l.filenameCleaned, l.lifecycleStatus, l.cleanStatus, l.hashHeaders, l.hashData, " +
				"mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, " +
				"l.dateFileAdded, l.dateFileModified, l.visible " +
			"FROM FIND_LASFILE l JOIN FIND_DIRECTORY d " +
			"ON l.parentDirId=d.id " +
			"WHERE " + constraint;
			query = conn.createStatement();
			ResultSet rs = query.executeQuery(sql);
			
			while (rs.next()) {
				long 
					dirId = rs.getLong(1),
					dateDirAdded = rs.getLong(3),
					dateDirModified = rs.getLong(4),
					fileId = rs.getLong(6),
					hashHeaders = rs.getLong(11),
					hashData = rs.getLong(12),
					dateFileAdded = rs.getLong(22),
					dateFileModified = rs.getLong(23);
				String dirPath = rs.getString(2);				
				int fileCount = rs.getInt(5);
				String
					filenameOriginal = rs.getString(7),
					filenameCleaned = rs.getString(8);
				int 
					lifecycleStatus = rs.getInt(9),
					cleanStatus = rs.getInt(10);
				boolean
					marks1 = rs.getInt(13)==1,
					marks2 = rs.getInt(14)==1,
					marks3 = rs.getInt(15)==1,
					marks4 = rs.getInt(16)==1,
					marks5 = rs.getInt(17)==1,
					marks6 = rs.getInt(18)==1,
					marks7 = rs.getInt(19)==1,
					marks8 = rs.getInt(20)==1,
					marks9 = rs.getInt(21)==1;
				boolean visible = rs.getBoolean(24);
				DaoEntryFile dto = new DaoEntryFile(fileId,filenameOriginal,hashHeaders,hashData,dateFileAdded,dateFileModified);
				dto.setStatusLifecycle(lifecycleStatus);
				dto.setStatusClean(cleanStatus);
				dto.setFilenameCleaned(filenameCleaned);
				boolean[] marks = new boolean[] { marks1, marks2, marks3, marks4, marks5, marks6, marks7, marks8, marks9 };
				dto.setMarks(marks);
				dto.setVisible(visible);
				
				dto.setAutoCleanStatus(rs.getInt(21));
				
				boolean isDlisFile = "DLIS".equalsIgnoreCase(Utilities.getExtension(filenameOriginal));
				long isOtherFile = Utilities.getOtherFileExtensionCode(Utilities.getExtension(filenameOriginal));
				if (isDlisFile && isOtherFile != 0) isDlisFile = false;
				dto.setDlis(isDlisFile);
				
				// parent info
				DaoEntryDir parentDir = new DaoEntryDir(dirId,dirPath,dateDirAdded,dateDirModified,fileCount,true);
				dto.setParentDir(parentDir);

				// add to results
				markedFiles.add(dto);
			}
		} catch(SQLException sqle) {
			if (sqle.getSQLState().equals("XCL52"))
				Config.log(Config.ConfigType.DATABASE_QUERY, 
					"Transaction was either cancelled " +
					"or timed-out.");
			else
				LASExplorer.logException(sqle);
		} catch(Throwable sqle) {
			LASExplorer.logException(sqle);
		} finally {
			try { query.close(); } catch (Exception e2) {}
		}
		return markedFiles;
	}
	

	/**
	 * Recalls previous window location and size, unless no record exists within
	 * the database for the specified window type. In this case, the window is
	 * sized slightly smaller than the display and centered within it.
	 * 
	 * @param window
	 *            The visible window whose size and location is to be changed
	 * @param type
	 *            The type of window that references a database record
	 * @param minimumSize
	 *            The minimum width and height of the window size
	 */
	public static void windowGeometryLoad(Window window, WindowType type, Dimension minimumSize) {
		// These defaults apply only if the query fails before reading; a missing row sizes the
		// window from the usable screen area instead.
		int x = 0, y = 0, width = 1024, height = 800;
		ResultSet rs = null;
		try {
			// load window geometry from database
			windowGeometryGet.setString(1,type.name());
			rs = windowGeometryGet.executeQuery();
			if (rs.next()) {
				x = rs.getInt(1);
				y = rs.getInt(2);
				width = rs.getInt(3);
				height = rs.getInt(4);
			}
			else {
				// no record found; set the window size and location dynamically
				Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
				// A 1920 by 1040 usable area gives a 1720 by 940 window at x 100, y 50.
				width = display.width - 200;
				height = display.height - 100;
				x = (display.width - width) / 2;
				y = (display.height - height) / 2;
			}
			// resize and relocate this window
			Dimension preferredSize = new Dimension(width, height);
			window.setSize(preferredSize);
			window.setPreferredSize(preferredSize);
			window.setMinimumSize(minimumSize);
			window.setLocation(x,y);
		} catch (Throwable sqle) {
			LASExplorer.logException(sqle);
		} finally {
			try { rs.close(); } catch (Throwable e) {}
		}
	}

	/**
	 * Preserves window location and size.
	 * 
	 * @param window The visible window whose size and location is to be stored
	 * @param type The type of window that references a database record
	 */
	public synchronized static void WindowGeometryStore(Window window, WindowType type) {
		// Updates or inserts one row per window type with the window's current location and size,
		// then commits.
		ResultSet rs = null;
		try {
			// check for an existing window geometry record
			int x = window.getLocation().x;
			int y = window.getLocation().y;
			int width = window.getWidth();
			int height = window.getHeight();
			windowGeometryGet.setString(1,type.name());
			rs = windowGeometryGet.executeQuery();
			if (rs.next()) { // update
				windowGeometryUpdate.setInt(1, x);
				windowGeometryUpdate.setInt(2, y);
				windowGeometryUpdate.setInt(3, width);
				windowGeometryUpdate.setInt(4, height);
				windowGeometryUpdate.setString(5, type.name());
				windowGeometryUpdate.executeUpdate();
			} else { // insert
				windowGeometryInsert.setString(1, type.name());
				windowGeometryInsert.setInt(2, x);
				windowGeometryInsert.setInt(3, y);
				windowGeometryInsert.setInt(4, width);
				windowGeometryInsert.setInt(5, height);
				windowGeometryInsert.executeUpdate();				
			}
			conn.commit();
		} catch (Throwable sqle) {
			LASExplorer.logException(sqle);
		} finally {
			try { rs.close(); } catch (Throwable e) {}
		}
	}


	/**
	 * Returns all pre-defined queries stored within the database.
	 * 
	 * @return one or more queries within a map having title and query text
	 */
	public synchronized static Map<String, String> listDatabaseQueries() {
		// Keyed by title in a TreeMap, so entries come back sorted and a repeated title keeps the
		// last query read.
		Map<String,String> records = new TreeMap<String,String>();
		ResultSet rs = null;
		try {
			// load stored queries
			rs = databaseQueries.executeQuery();
			while (rs.next()) {
				String title = rs.getString(2);
				String queryText = rs.getString(3);
				records.put(title,queryText);
			}
			return records;
		} catch (Throwable sqle) {
			LASExplorer.logException(sqle);
			return new TreeMap<String,String>();
		} finally {
			try { rs.close(); } catch (Throwable e) {}
		}
	}

	
	/**
	 * Returns all files from the database having a header or data hash,
	 * ordered by those hashes so that duplicates are adjacent. This method can
	 * be expensive because the entire table is loaded within memory.
	 * 
	 * @return a list of files (actually a one-dimensional table of objects)
	 */
	public synchronized static List<DtoDuplicateFile> findDuplicates() {
		// Files with equal header and data hashes end up next to each other; rows with both hashes
		// 0 are left out.
		List<DtoDuplicateFile> records = new ArrayList<DtoDuplicateFile>();
		ResultSet rs = null;
		Statement statement = null;
		try {
			// list all hashed files, ordered by hash
			String sql = 
				"SELECT f.id, filenameOriginal, filenameCleaned, dirPath, f.lifecycleStatus, f.cleanstatus, hashHeaders, hashData " +
				"FROM FIND_DIRECTORY d JOIN FIND_LASFILE f ON f.parentDirId = d.id " +
				"WHERE (hashHeaders <> 0 OR hashData <> 0) " +
				"ORDER BY hashHeaders, hashData";

			statement = conn.createStatement();
			rs = statement.executeQuery(sql);

			// add selected field attributes to an array of attributes
			while (rs.next()) {
				long
					id = rs.getLong(1),
					hashHeaders = rs.getLong(7),
					hashData = rs.getLong(8);
				String
					filenameOriginal = rs.getString(2),
					filenameCleaned = rs.getString(3),
					dirPath = rs.getString(4);
				// file fields
				DtoDuplicateFile dto = new DtoDuplicateFile(id, filenameCleaned, filenameOriginal,
					dirPath, hashHeaders, hashData);
				records.add(dto);
			}
		} catch (Throwable sqle) {
			LASExplorer.logException(sqle);
			return new ArrayList<DtoDuplicateFile>();
		} finally {
			try { rs.close(); } catch (Throwable e) {}
			try { statement.close(); } catch (Throwable e) {}
		}
		return records;
	}
	

	/**
	 * Writes one CURVEUNITS row; the group name fills both id and name, and rangecheck is stored
	 * as null. On failure prints the values and rethrows so saveCurveGroupSettings aborts.
	 */
	private static void insertCurveUnit(String groupName, String defaultLeftUnit, String defaultRightUnit, double factor, int action, String leftAlias, String rightAlias) throws Exception {
		try {
			insertCurveUnit.setString(1,groupName);
			insertCurveUnit.setString(2,groupName);
			insertCurveUnit.setString(3,defaultLeftUnit);
			insertCurveUnit.setString(4,leftAlias);
			insertCurveUnit.setString(5,defaultRightUnit);
			insertCurveUnit.setString(6,rightAlias);
			insertCurveUnit.setDouble(7,factor);
			insertCurveUnit.setDouble(8,action);
			insertCurveUnit.setString(9,null);
			insertCurveUnit.executeUpdate();
		} catch (Exception e) {
			System.err.println("Exception thrown while inserting curve unit ["+groupName+","+defaultLeftUnit+","+leftAlias+","+defaultRightUnit+","+rightAlias+","+factor+","+action);
			throw e;
		}
	}
	

	/**
	 * Deletes depth-first: a directory's children are removed from last to first, then the
	 * directory row, and each entry is finally detached from its parent in memory.
	 */
	private static void deleteEntryDB(DaoEntryFile daoEntryFile, BackgroundWork task) throws SQLException {
		// directories delete their children first
		if (daoEntryFile instanceof DaoEntryDir) {
			DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryFile;
			int numChildren = daoEntryDir.getNumChildren();
			for (int childIndex = numChildren - 1; childIndex >= 0; childIndex--) {
				DaoEntryFile child = daoEntryDir.getChild(childIndex);
				if (child != null) {
					deleteEntryDB(child, task);
				}
			}
			String statusMessage = "Deleting Directory " + daoEntryDir + " from database";
			Config.log(Config.ConfigType.DATABASE_UPDATE, statusMessage);
			findDirDelete(daoEntryDir);
		} else {			
			String statusMessage = "Deleting file " + daoEntryFile + " from database";
			Config.log(Config.ConfigType.DATABASE_UPDATE, statusMessage);
			if (task != null) task.incrementProgress(daoEntryFile.toString());
			findFileDelete(daoEntryFile);
		}
		// detach the entry from its parent directory
		DaoEntryDir parent = daoEntryFile.getParentDir();
		if (parent!=null) parent.removeChild(daoEntryFile);
	}
	

	/**
	 * Adds a directory to the database.
	 * 
	 * @param dtoParentDir
	 *            The directory that will own the new directory
	 * @param dto
	 *            The directory that will be added to the database
	 */
	private synchronized static void findDirInsert(DaoEntryDir dtoParentDir,DaoEntryDir dto) {
		try {
			// FIND_DIRECTORY has no foreign key, so the parent id is stored whether or not a row
			// exists for it.
			findDirInsert.setLong(1, dtoParentDir.getEntryId());
			findDirInsert.setLong(2, dto.getEntryId());
			findDirInsert.setString(3, dto.getFilenameOriginal());
			findDirInsert.setInt(4, dto.getStatusLifecycle().ordinal());
			findDirInsert.setLong(5, dto.getDateFileAdded());
			findDirInsert.setLong(6, dto.getDateFileModified());
			findDirInsert.setInt(7, dto.getFileCountDeep());
			findDirInsert.setBoolean(8, dto.isVisible());
			findDirInsert.executeUpdate();
			conn.commit();
		} catch(Throwable sqle) {
			String message = "Attempting to insert Directory [" + dto.fieldsToString() + "] within [" + dtoParentDir.fieldsToString() + "]";
			LASExplorer.logError(message);
			LASExplorer.logException(sqle);
		}
	}

	
	/**
	 * Updates a directory in the database.
	 * 
	 * @param dtoParentDir
	 *            The directory that owns the directory
	 * @param dto
	 *            The directory that will be updated in the database
	 */
	private synchronized static void findDirUpdate(DaoEntryDir dtoParentDir, DaoEntryDir dto) {
		try {
			// A parent that Utilities.isEmpty judges empty is stored as 0, the root id used by
			// findDirQuery.
			findDirUpdate.setLong(1, Utilities.isEmpty(dtoParentDir) ? 0 : dtoParentDir.getEntryId());
			findDirUpdate.setString(2, dto.getFilenameOriginal());
			findDirUpdate.setInt(3, dto.getStatusLifecycle().ordinal());
			findDirUpdate.setLong(4, dto.getDateFileAdded());
			findDirUpdate.setLong(5, dto.getDateFileModified());
			findDirUpdate.setInt(6, dto.getFileCountDeep());
			findDirUpdate.setBoolean(7, dto.isVisible());
			findDirUpdate.setLong(8, dto.getEntryId());
			findDirUpdate.executeUpdate();
			conn.commit();
		} catch(Throwable sqle) {
			String message = "Attempting to update Directory [" + dto.fieldsToString() + "] within [" + dtoParentDir.fieldsToString() + "]";
			LASExplorer.logError(message);
			LASExplorer.logException(sqle);
		}
	}

	
	/**
	 * Removes a directory from the database.
	 * 
	 * @param dtoDir
	 *            The directory to remove
	 */
	private synchronized static void findDirDelete(DaoEntryDir dtoDir) {
		try {
			long dirId = dtoDir.getEntryId();
			// Deleting the directory row also removes its files and their curves through the
			// cascading references.
			findDirDelete.setLong(1, dirId);
			findDirDelete.executeUpdate();
			conn.commit();
		} catch(Throwable sqle) {
			String message = "Attempting to delete Directory [" + dtoDir.fieldsToString() + "]";
			LASExplorer.logError(message);
			LASExplorer.logException(sqle);
		}
	}

	/**
	 * One mark slot: id 1 to 9 when stored, a condition, and comma-separated match words. The
	 * no-argument form is the blank padding that marksList uses.
	 */
	public static class MarkDefinition
	{
		public int id;
		public TMarkCondition condition 	= TMarkCondition.NONE;
		public String value 				= "";
		
		public MarkDefinition() {}
		
		public MarkDefinition(int id, TMarkCondition condition, String value)
		{
			this.id = id;
			this.condition = condition;
			this.value = value;
		}

		@Override
		public int hashCode()
		{
			// equals and hashCode both use id, condition and value.
			final int prime = 31;
			int result = 1;
			result = prime * result + id;
			result = prime * result + ((condition == null) ? 0 : condition.hashCode());
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			MarkDefinition other = (MarkDefinition)obj;
			if (condition != other.condition) return false;
			if (id != other.id) return false;
			if (value == null)
			{
				if (other.value != null) return false;
			}
			else if (!value.equals(other.value)) return false;
			return true;
		}
	}
	   
	//#########################################################################
	// FILES
	//#########################################################################
	private synchronized static void findFileInsert(DaoEntryDir dtoParentDir, DaoEntryFile dto)
	{
		long parentEntryId = dtoParentDir.getEntryId();

		String filenameOriginal = dto.getFilenameOriginal();
		String filenameCleaned;
		try
		{
			filenameCleaned = dto.getFilenameCleaned();
		}
		catch (ExceptionDoesNotExist e)
		{
			filenameCleaned = "";
		}
		
		// extra flag bits (80) mark the entry for a header rescan
		int statusLifecycle = dto.getStatusLifecycle().ordinal() | (dto.isRescanHeaders() ? 80 : 0);
		int statusClean = dto.getStatusClean();
		int autoCleanStatus = dto.getAutoCleanStatus();
		long hashHeaders = dto.getHashHeaders();
		long hashData = dto.getHashData();
		boolean[] marks = dto.getMarks();
		long dateFileAdded = dto.getDateFileAdded();
		long dateFileModified = dto.getDateFileModified();
		long entryId = dto.getEntryId();
		
		boolean visible = dto.isVisible();
		
		try
		{
			findFileInsert.setLong(1, parentEntryId);
			findFileInsert.setLong(2, entryId);
			findFileInsert.setString(3, filenameOriginal);
			findFileInsert.setString(4, filenameCleaned);
			findFileInsert.setInt(5, statusLifecycle);
			findFileInsert.setInt(6, statusClean);
			findFileInsert.setLong(7, hashHeaders);
			findFileInsert.setLong(8, hashData);
			// Marks 1 to 8 fill parameters 9 to 16, and parameter 17, the mark9 column, takes the
			// auto-clean status, which findFileQuery reads back from that same column.
			findFileInsert.setInt(9, marks[0] ? 1 : 0);
			findFileInsert.setInt(10, marks[1] ? 1 : 0);
			findFileInsert.setInt(11, marks[2] ? 1 : 0);
			findFileInsert.setInt(12, marks[3] ? 1 : 0);
			findFileInsert.setInt(13, marks[4] ? 1 : 0);
			findFileInsert.setInt(14, marks[5] ? 1 : 0);
			findFileInsert.setInt(15, marks[6] ? 1 : 0);
			findFileInsert.setInt(16, marks[7] ? 1 : 0);
			findFileInsert.setInt(17, autoCleanStatus);
			findFileInsert.setLong(18, dateFileAdded);
			findFileInsert.setLong(19, dateFileModified);
			findFileInsert.setBoolean(20, visible);
			
			findFileInsert.executeUpdate();
			conn.commit();
		}
		catch (Throwable e)
		{
			String message = new StringBuilder("Attempting to insert File [").append(dto.fieldsToString()).append("] within [").append(dtoParentDir.fieldsToString()).append("]").toString();
			LASExplorer.logError(message);
			LASExplorer.logException(e);
		}
	}
	
	private synchronized static void findFileUpdate(DaoEntryDir dtoParentDir, DaoEntryFile dto)
	{
		// Without a parent entry the id falls back to getParentDirIdTemp, and the update is
		// skipped when that is null too.
		Long parentEntryId = null;
		if (dtoParentDir == null)
		{
			parentEntryId = dto.getParentDirIdTemp();
		}
		else
		{
			parentEntryId = dtoParentDir.getEntryId();
		}
		
		if (parentEntryId == null) return;

		String filenameOriginal = dto.getFilenameOriginal();
		try
		{
			// Keeps only the last path segment, so C:\dir\a.las becomes a.las.
			filenameOriginal = filenameOriginal.replaceAll("\\\\", "/");
			filenameOriginal = filenameOriginal.substring(filenameOriginal.lastIndexOf("/")+1);
		}
		catch (Throwable e) { }
		
		String filenameCleaned;
		try
		{
			filenameCleaned = dto.getFilenameCleaned();
		}
		catch (ExceptionDoesNotExist e)
		{
			filenameCleaned = "";
		}
		
		// extra flag bits (80) mark the entry for a header rescan
		int statusLifecycle = dto.getStatusLifecycle().ordinal() | (dto.isRescanHeaders() ? 80 : 0);
		int statusClean = dto.getStatusClean();
		int autoCleanStatus = dto.getAutoCleanStatus();
		long hashHeaders = dto.getHashHeaders();
		long hashData = dto.getHashData();
		boolean[] marks = dto.getMarks();
		long dateFileAdded = dto.getDateFileAdded();
		long dateFileModified = dto.getDateFileModified();
		long entryId = dto.getEntryId();
		
		boolean visible = dto.isVisible();
		
		try
		{
			findFileUpdate.setLong(1, parentEntryId);
			findFileUpdate.setString(2, filenameOriginal);
			findFileUpdate.setString(3, filenameCleaned);
			findFileUpdate.setInt(4, statusLifecycle);
			findFileUpdate.setInt(5, statusClean);
			findFileUpdate.setLong(6, hashHeaders);
			findFileUpdate.setLong(7, hashData);
			findFileUpdate.setInt(8, marks[0] ? 1 : 0);
			findFileUpdate.setInt(9, marks[1] ? 1 : 0);
			findFileUpdate.setInt(10, marks[2] ? 1 : 0);
			findFileUpdate.setInt(11, marks[3] ? 1 : 0);
			findFileUpdate.setInt(12, marks[4] ? 1 : 0);
			findFileUpdate.setInt(13, marks[5] ? 1 : 0);
			findFileUpdate.setInt(14, marks[6] ? 1 : 0);
			findFileUpdate.setInt(15, marks[7] ? 1 : 0);
			findFileUpdate.setInt(16, autoCleanStatus);
			findFileUpdate.setLong(17, dateFileAdded);
			findFileUpdate.setLong(18, dateFileModified);
			findFileUpdate.setBoolean(19, visible);
			findFileUpdate.setLong(20, entryId);
			
			findFileUpdate.executeUpdate();
			conn.commit();
		}
		catch (Throwable e)
		{
			String message = new StringBuilder("Attempting to update File [").append(dto.fieldsToString()).append("] within [").append(dtoParentDir == null ? String.valueOf(parentEntryId) : dtoParentDir.fieldsToString()).append("]").toString();
			LASExplorer.logError(message);
			LASExplorer.logException(e);
		}
	}
	
	private synchronized static void findFileDelete(DaoEntryFile daoFile)
	{
		long fileId = daoFile.getEntryId();
		
		try
		{
			findFileDelete.setLong(1, fileId);

			findFileDelete.executeUpdate();
			conn.commit();
		}
		catch (Throwable e)
		{
			String message = new StringBuilder("Attempting to delete File [").append(daoFile.fieldsToString()).append("]").toString();
			LASExplorer.logError(message);
			LASExplorer.logException(e);
		}
	}
	
	/**
	 * Throws any Throwable without declaring it: the cast to T is unchecked and erased, so checked
	 * exceptions escape. The RuntimeException return type only lets callers write throw
	 * rethrow$(t); it never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T)thrown;
	}

	//#########################################################################
	// DUPLICATES
	//#########################################################################
	public static class DtoDuplicateFile implements Comparable<DtoDuplicateFile>
	{
		/**
		 * selected and isEvenGroup change only through their setters; the other fields come from
		 * findDuplicates.
		 */
		private boolean selected;
		private long id;
		private String filenameCleaned;
		private String filenameOriginal;
		private String dirPath;
		private boolean isEvenGroup;
		private long hashHeaders;
		private long hashData;
		
		public DtoDuplicateFile(
			long id, String filenameCleaned, String filenameOriginal, String dirPath, 
			long hashHeaders, long hashData)
		{
			this.id = id;
			this.filenameCleaned = filenameCleaned;
			this.filenameOriginal = filenameOriginal;
			this.dirPath = dirPath;
			this.hashHeaders = hashHeaders;
			this.hashData = hashData;
		}

		public void setId(long id)
		{
			this.id = id;
		}
		
		public long getId()
		{
			return id;
		}

		public File getFileCleaned()
		{
			// Null when the file has no cleaned name.
			File file = Utilities.isEmpty(filenameCleaned) ? null : new File(dirPath, filenameCleaned);
			return file;
		}
		
		public String getFilenameOriginal()
		{
			return filenameOriginal;
		}
		
		public File getFileOriginal()
		{
			File file = Utilities.isEmpty(filenameOriginal) ? null : new File(dirPath, filenameOriginal);
			return file;
		}
		
		public long getSizeOriginal()
		{
			// Reads the size from disk on every call.
			long fileSize = getFileOriginal().length();
			return fileSize;
		}
		
		public boolean isDirectoryOriginal()
		{
			boolean isDir = getFileOriginal().isDirectory();
			return isDir;
		}
		
		public String getDirPath()
		{
			return dirPath;
		}

		public long getHashHeaders()
		{
			return this.hashHeaders;
		}
		
		public long getHashData()
		{
			return this.hashData;
		}

		public boolean isEvenGroup()
		{
			return isEvenGroup;
		}

		public void setEvenGroup(boolean isEvenGroup)
		{
			this.isEvenGroup = isEvenGroup;
		}

		public boolean isSelected()
		{
			return selected;
		}

		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((dirPath == null) ? 0 : dirPath.hashCode());
			result = prime * result + ((filenameCleaned == null) ? 0 : filenameCleaned.hashCode());
			result = prime * result + ((filenameOriginal == null) ? 0 : filenameOriginal.hashCode());
			result = prime * result + (int) (hashData ^ (hashData >>> 32));
			result = prime * result + (int) (hashHeaders ^ (hashHeaders >>> 32));
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			DtoDuplicateFile other = (DtoDuplicateFile)obj;
			if (dirPath == null)
			{
				if (other.dirPath != null) return false;
			}
			else if (!dirPath.equals(other.dirPath)) return false;
			if (filenameOriginal == null)
			{
				if (other.filenameOriginal != null) return false;
			}
			else if (!filenameOriginal.equals(other.filenameOriginal)) return false;
			if (hashData != other.hashData) return false;
			if (hashHeaders != other.hashHeaders) return false;
			return true;
		}

		public int compareTo(DtoDuplicateFile o)
		{
			// Orders by the sum of the two hashes, then by original file size on disk. Hashes 10
			// and 5 against 12 and 3 both sum to 15, so the smaller file sorts first.
			long thisHash = hashHeaders + hashData;
			long otherHash = o.hashHeaders + o.hashData;
			int comparison = (thisHash < otherHash ? -1 : (thisHash == otherHash ? 0 : 1));
			if (comparison == 0)
			{
				long thisSize = getSizeOriginal();
				long otherSize = o.getSizeOriginal();
				comparison = (thisSize < otherSize ? -1 : (thisSize == otherSize ? 0 : 1));
			}
			return comparison;
		}
	}

	// ############################################################################################
	// OTHER
	// ############################################################################################
	private static String normalize(String value)
	{
		// Trims and upper-cases, passing null through.
		if (value != null) value = value.trim().toUpperCase();
		return value;
	}
	
	private static String truncate(String value, int maxLength)
	{
		value = Utilities.truncate(value, maxLength);
		return value;
	}
	
	private static void closeResultSetQuietly(ResultSet rs)
	{
		try { if (rs != null) rs.close(); } catch (SQLException e) { }
	}
	
	// ############################################################################################
	// CURVE MNEMONIC
	// ############################################################################################
	public static class CurveMnemonicEntry implements Comparable<CurveMnemonicEntry>
	{
		/**
		 * Key for defaultCurveMnemonicsMap: mnemonic, numeric log code and upper-cased
		 * description.
		 */
		private String mnemonic;
		private int logCode;
		private String description;
		
		public CurveMnemonicEntry(String mnemonic, String logCode, String description)
		{
			this.mnemonic = mnemonic;
			
			this.description = Utilities.isEmpty(description) ? "" : description.toUpperCase();
			try
			{
				// Log code text is parsed as an int, so 07 and 7 give equal keys and non-numeric
				// text gives 0.
				this.logCode = Utilities.isEmpty(logCode) ? 0 : Integer.parseInt(logCode);
			}
			catch (NumberFormatException e) { this.logCode = 0; }
		}
		
		public String getMnemonic() { return mnemonic; }
		public String getLogCode() { return String.valueOf(logCode); }
		public String getDescription() { return description; }

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((description == null) ? 0 : description.hashCode());
			result = prime * result + logCode;
			result = prime * result + ((mnemonic == null) ? 0 : mnemonic.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			CurveMnemonicEntry other = (CurveMnemonicEntry)obj;
			if (description == null)
			{
				if (other.description != null) return false;
			}
			else if (!description.equals(other.description)) return false;
			if (logCode != other.logCode) return false;
			if (mnemonic == null)
			{
				if (other.mnemonic != null) return false;
			}
			else if (!mnemonic.equals(other.mnemonic)) return false;
			return true;
		}
		
		public int compareTo(CurveMnemonicEntry o)
		{
			// Mnemonic ascending, then log code descending, then description; TreeMap lookups use
			// this order to find keys.
			int comparison = mnemonic.compareTo(o.mnemonic);
			if (comparison == 0) comparison = (o.logCode - logCode);
			if (comparison == 0)
			{
				if (description == null && o.description == null) comparison = 0;
				else if (description == null) comparison = -1;
				else if (o.description == null) comparison = 1;
				else comparison = description.compareTo(o.description);
			}
			return comparison;
		}
	}
	
	//######################################################################################
	// FILE
	//######################################################################################
	public static class Record implements Serializable
	{
		private static final long serialVersionUID = -4544471532073715277L;
	
		/**
		 * Every TICKET column held as a string, in table order, for serialization.
		 */
		public String guid, filename, well, location, uwi, license, start, stop, units, step, field, lat, lon, 
		country, province, hashHeaders, hashFile, filesize, numCurves,
		dlsLsd, dlsSec, dlsTwp, dlsRge, dlsMer, ntsQtr, ntsUn, ntsBlk, ntsPq, ntsLq, ntsSix,
		company, project, catalogVersion;
	}

}
