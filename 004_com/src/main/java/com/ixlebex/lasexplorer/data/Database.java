package com.ixlebex.lasexplorer.data;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds constants used across the program: command names, message texts, option labels and setting
 * key strings. It also holds four shared static lookups and the DtoSrvcAlias type, and has no
 * instance state of its own.
 */
public class Database {

    /**
     * Pairs one name with its list of aliases. The single-alias constructor always yields exactly
     * one entry, while the list constructor accepts any list, including an empty one.
     */
    public static class DtoSrvcAlias {
        public String name;
        public List<String> aliases;

        public DtoSrvcAlias(String name, String alias) {
            this.name = name;


            // A fresh ArrayList is built here so that more aliases can be added later. A null
            // alias is still added, which gives a one-element list holding null.
            this.aliases = new ArrayList<>();
            this.aliases.add(alias);
        }

        public DtoSrvcAlias(String name, List<String> aliases) {
            this.name = name;
            // The given list is stored as is, not copied. Later changes the caller makes to that
            // list show up here, and a null argument leaves aliases null.
            this.aliases = aliases;
        }
    }
    /**
     * These are shared by every user of the class and start as null until some code assigns them.
     * Because they are static, they are never part of an object's serialized form, with or without
     * transient.
     */
    public static transient Map<String, DtoSrvcAlias> srvcAliasesMap;
    public static transient Map<String, String> srvcConversionMap;
    public static transient List<String> apiFieldNames;
    public static transient Map<String, List<String>> apiFieldValues;

    /**
     * Public so that other classes can compare against the same value.
     */
    public static final int RESCAN_HEADERS_FLAG = 80;

    /**
     * Upper bounds shared by every reader of these constants. Changing one changes the bound
     * everywhere at once.
     */
    public static final int MAXLEN_GROUP = 32;
    public static final int MAXLEN_MNEMONIC = 32;
    public static final int MAXLEN_UNITS = 16;
    public static final int MAXLEN_API = 16;

    public static final int MAXLEN_VALUE = 128;
    public static final int MAXLEN_FILENAME = 255;
    /**
     * The path bound is larger than the file name bound, so a path can hold several names plus
     * separators.
     */
    public static final int MAXLEN_FILEPATH = 1024;

    public static final int CURRENT_CATALOG_VERSION = 130413;

    public static final int NUM_FILE_MARKS = 9;

    /**
     * License key strings are public so that other classes read and write them under the same
     * text.
     */
    public static final String LICENSE_LITE = "license.lite";
    public static final String LICENSE_CLEAN = "license.clean";
    public static final String LICENSE_FIND = "license.find";
    public static final String LICENSE_DAEMON = "license.daemon";
    public static final String LICENSE_STORE = "license.store";
    public static final String LICENSE_EXPLORE = "license.explore";

    /**
     * User detail keys, public for the same reason as the license keys above.
     */
    public static final String USER_COMPANY = "user.company";
    public static final String USER_EMAIL = "user.email";
    public static final String USER_NAMEFIRST = "user.nameFirst";
    public static final String USER_NAMELAST = "user.nameLast";
    public static final String USER_PHONE = "user.phone";

    /**
     * Command names. Code that matches a command by string comparison only reacts to this exact
     * text, including case.
     */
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
     * Each message wraps the directory's label in escaped double quotes, so the label is shown in
     * quotes to the reader.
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
     * Kept as text so it is written with three decimals exactly as shown. Parsed as a number it
     * becomes -999.25.
     */
    public static final String DEFAULT_NULL_VALUE = "-999.250";
    /**
     * Public default count of decimal digits.
     */
    public static final int DEFAULT_DECIMAL_DIGITS = 5;
    /**
     * Private key text for the decimal digit setting.
     */
    private static final String DECIMAL_DIGITS = "decimalDigits";

    /**
     * These options are told apart only by their int values. If a chosen value is saved and read
     * back, renumbering these would change which option an old value selects.
     */
    public static final int MATCH_CURVES_BY_MNEMONIC = 0;
    public static final int MATCH_CURVES_BY_CURVE_GROUP = 1;
    public static final int MATCH_CURVES_SPECIFY = 2;

    /**
     * The leading and trailing spaces are part of these values. Any comparison against them must
     * keep the exact spacing, so trimming a stored value before comparing would stop it from
     * matching.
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
     * Delay setting keys, public so that other classes can look them up by the same text.
     */
    public static final String DELAY_FIND_SCAN_AFTER_FILE = "delay.find.scan.afterFile";
    public static final String DELAY_FIND_SCAN_AFTER_ROOT_DIR = "delay.find.scan.afterRootDir";
    public static final String DELAY_FIND_SCAN_AFTER_SWEEP_CYCLE = "delay.find.scan.afterSweepCycle";
    public static final String DELAY_FIND_SCAN_PAUSE_RESUME = "delay.find.scan.pauseResume";

    public static final String DELAY_FIND_PROCESS_PAUSE_RESUME = "delay.find.process.pauseResume";
    public static final String DELAY_FIND_PROCESS_QUEUE_EMPTY = "delay.find.process.pauseResume";


    /**
     * Private, so only code inside Database can use these messages. Each one covers both an unset
     * directory and one that does not exist.
     */
    private static final String ATTENTION_DIR_NOT_SPECIFIED = "Attention directory has not been specified or does not exist";
    private static final String BACKUP_DIR_NOT_SPECIFIED = "Backup directory has not been specified or does not exist";
    private static final String CATALOG_DIR_NOT_SPECIFIED = "Catalog directory has not been specified or does not exist";
    private static final String CLEANED_DIR_NOT_SPECIFIED = "Cleaned directory has not been specified or does not exist";
    private static final String DAEMON_DIR_NOT_SPECIFIED = "Daemon directory has not been specified or does not exist";
    private static final String UNPROCESSED_DIR_NOT_SPECIFIED = "\"Files Cant Process\" directory has not been specified or does not exist";


    /**
     * These are setting key strings. A value written under one string is found only by looking up
     * that same string, so the text must stay fixed even where it differs from the constant's
     * name.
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
    /**
     * The trailing 2 is part of the key text and must be kept.
     */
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

    /**
     * Store sign-in and license keys. Only the key text is held here, not the values stored under
     * it.
     */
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
     * The digits are part of the key text and must be kept exactly as written.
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

}
