package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.derby.impl.jdbc.EmbedConnection;

/**
 * Static holder for the shared embedded Derby connection and every prepared statement the
 * application runs on it. All members are static, so there is one database per process.
 */
public class Database {

    /**
     * Conditions a find mark can use. NONE has an empty display text, and populateInitialValues
     * relies on that to give such a mark no match text.
     */
    public enum TMarkCondition {
        NONE(""), TEXT_CONTAINS("File Text Contains"), TEXT_NOT_CONTAINS("File Text Does Not Contain"), CANT_READ("File Cant Be Read"), NAME_CONTAINS("Filename Contains");
        TMarkCondition(String displayText) { this.displayText = displayText; }
        public String displayText;
    }

    /**
     * The single connection all statements below are prepared on. It must be open before
     * prepareStatements runs, and the statements stop working once close() has run.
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
     * Holds one list of match strings per mark definition, in the order marksList() returned them.
     * A mark without a text condition gets an empty list, not null, so the positions stay aligned
     * with the marks.
     */
    private static List<List<String>> findMarkMatchText = new ArrayList<>();

    /**
     * Must run after conn is open and before any query helper. Each statement's placeholder order
     * is the binding order callers must follow, and the UPDATE statements bind the key last.
     */
    private static void prepareStatements() throws SQLException {
        getProperty = conn.prepareStatement("SELECT value FROM PROPERTIES WHERE name=?");
        insertProperty = conn.prepareStatement("INSERT INTO PROPERTIES (name, value) VALUES(?,?)");
        // The new value is parameter 1 and the name is parameter 2, the reverse of insertProperty.
        updateProperty = conn.prepareStatement("UPDATE PROPERTIES SET value=? WHERE name=?");
        deleteProperty = conn.prepareStatement("DELETE FROM PROPERTIES WHERE name=?");
        findByGuid = conn.prepareStatement("SELECT guid, filename, well, location, uwi, license, start, stop, units, step, field, lat, lon, country, province, hashHeaders, hashFile, filesize, numCurves, company, project, date, service FROM TICKET WHERE guid=?");
        findCatalogFile = conn.prepareStatement("SELECT guid, catalogVersion FROM TICKET WHERE filename=?");
        getTicketHashFile = conn.prepareStatement("SELECT hashFile FROM TICKET WHERE filename=?");
        // This takes 35 placeholders in the column order listed, which is not the order findByGuid
        // returns columns in.
        insertTicket = conn.prepareStatement("INSERT INTO TICKET (guid, filename, well, location, uwi, license, start, stop, units, step, field, lat, lon, country, province, hashHeaders, hashFile, filesize, numCurves, dlsLsd, dlsSec, dlsTwp, dlsRge, dlsMer, ntsQtr, ntsUn, ntsBlk, ntsPq, ntsLq, ntsSix, company, project, catalogVersion, date, service) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        deleteTicketGuid = conn.prepareStatement("DELETE FROM TICKET WHERE guid=?");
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
        // Here id is parameter 8, after all the fields it updates.
        findDirUpdate = conn.prepareStatement("UPDATE FIND_DIRECTORY SET parentDirId=?, dirPath=?, lifecycleStatus=?, dateDirAdded=?, dateDirModified=?, fileCount=?, visible=? WHERE id=?");
        findDirDelete = conn .prepareStatement("DELETE FROM FIND_DIRECTORY WHERE id=?");

        findFileCount = conn.prepareStatement("SELECT COUNT(id) FROM FIND_LASFILE");
        findFileList = conn.prepareStatement("SELECT id, filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible FROM FIND_LASFILE WHERE parentDirId=? ORDER BY filenameOriginal");
        findFileQueryId = conn.prepareStatement("SELECT filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible FROM FIND_LASFILE WHERE id=?");
        findFileInsert = conn.prepareStatement("INSERT INTO FIND_LASFILE(parentDirId, id, filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // Here id is parameter 20, the last one.
        findFileUpdate = conn.prepareStatement("UPDATE FIND_LASFILE SET parentDirId=?, filenameOriginal=?, filenameCleaned=?, lifecycleStatus=?, cleanStatus=?, hashHeaders=?, hashData=?, mark1=?, mark2=?, mark3=?, mark4=?, mark5=?, mark6=?, mark7=?, mark8=?, mark9=?, dateFileAdded=?, dateFileModified=?, visible=? WHERE id=?");
        findFileDelete = conn.prepareStatement("DELETE FROM FIND_LASFILE WHERE id=?");

        fileCurvesList = conn.prepareStatement("SELECT id, groupName, baseMnemonic, mnemonicOld, unitsOld, apiCodeOld, mnemonicNew, unitsNew, apiCodeNew, modified FROM FIND_CURVE WHERE lasFileId=?");
        // The modified flag is always written as 0 here, so a new curve starts out unmodified and
        // only fileCurveUpdate sets it to 1.
        fileCurveInsert = conn.prepareStatement("INSERT INTO FIND_CURVE(lasFileId, id, groupName, baseMnemonic, mnemonicOld, unitsOld, apiCodeOld, modified) VALUES (?,?,?,?,?,?,?,0)");
        // This matches on file id plus the old mnemonic, not the curve id, so it changes every
        // curve row in that file with that mnemonic.
        fileCurveUpdate = conn.prepareStatement("UPDATE FIND_CURVE SET baseMnemonic=?, mnemonicNew=?, unitsNew=?, apiCodeNew=?, modified=1 WHERE lasFileId=? AND mnemonicOld=?");
        fileCurvesDelete = conn.prepareStatement("DELETE FROM FIND_CURVE WHERE lasFileId=?");

        findMarksList = conn.prepareStatement("SELECT id, markCondition, markValue FROM MARK_DEFINITION ORDER BY id");
        findMarksInsert = conn.prepareStatement("INSERT INTO MARK_DEFINITION (id, markCondition, markValue) VALUES (?,?,?)");
        findMarksDeleteAll = conn.prepareStatement("DELETE FROM MARK_DEFINITION");

        windowGeometryGet = conn.prepareStatement("SELECT x,y,width,height FROM WINDOW_GEOMETRY WHERE type=?");
        windowGeometryInsert = conn.prepareStatement("INSERT INTO WINDOW_GEOMETRY(type,x,y,width,height) VALUES(?,?,?,?,?)");
        windowGeometryUpdate = conn.prepareStatement("UPDATE WINDOW_GEOMETRY SET x=?, y=?, width=?, height=? WHERE type=?");

        databaseQueries = conn.prepareStatement("SELECT id, title, queryText FROM DATABASE_QUERIES");

        // The access log view prepares its own statements on the same connection, so it shares
        // conn's lifetime.
        AccessLogView.prepareStatements(conn);
    }

    /**
     * Writes defaults only for settings that have no row yet. A null from getProperty means the
     * row is absent, so values saved earlier are never overwritten. Needs prepareStatements to
     * have run first.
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
        if (marks.size() != 0) {
            // A fresh list replaces the old one, so calling this again does not append duplicate
            // entries.
            findMarkMatchText = new ArrayList<>();
            for (MarkDefinition md : marks) {
                // A mark gets match text only if its condition has a non-empty display text and it
                // has a value. NONE therefore always yields an empty list. A value such as "a,b"
                // is split on commas by Utilities.slice.
                boolean isTextMatch =  !Utilities.isEmpty(md.condition.displayText) && !Utilities.isEmpty(md.value);
                findMarkMatchText.add(isTextMatch ? Utilities.slice(md.value, ",") : new ArrayList<String>());
            }
        } else {
            // There are no stored marks, so nine defaults with ids 1 to 9 are saved. Mark 1 starts
            // as TEXT_CONTAINS with an empty value, which still gives it no match text under the
            // rule above.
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
     * Closes the connection, then shuts down the whole embedded Derby engine. After this, the
     * static statements cannot be used.
     */
    public static void close() {
        try {
            // Close failures are swallowed so the engine shutdown below still runs.
            try {
                conn.close();
            } catch (Exception ignored) {
            }
            // Shut down the embedded Derby engine
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        }
        catch (SQLException se) {
            // A full Derby shutdown always ends in an SQLException. On success it carries error
            // code 50000 and SQLState XJ015. Only an exception that differs in either value is
            // printed.
            if ((se.getErrorCode() != 50000) || !"XJ015".equals(se.getSQLState())) {
                Database.printSQLException(se);
            }
        }
    }
}
