/*
 * Persists log-view settings in two forms: single string properties read and written through
 * Database.getProperty and Database.setProperty, and rows in five tables. The tables hold
 * templates, their tracks, each track's curves and shadings, and per-curve-group display defaults.
 * initSchema creates and migrates the tables, then prepareStatements builds the shared statements
 * every row method uses, so both must run in that order before any lookup or save. Reads build
 * objects top down; writes insert parents before children so foreign keys hold, and deletes rely
 * on cascading keys to remove descendants. Some row methods commit on Database.conn, while others
 * leave the commit to their caller.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewMimeType;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintPaper;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.DialogLogViewPrintPreviewConfiguration;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.DialogLogViewSettingsConfiguration;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.DialogLogViewTrackConfiguration;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewAvailableCurveFilter;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewDrawPerformance;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewHeaderBehavior;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static state and static methods, and the private constructor blocks instances. The
 * class-level lock taken by every synchronized method guards the shared prepared statements; the
 * property getters and setters take no lock.
 */
public class AccessLogView {

    private static final boolean DEBUG_FLAG_SCHEMA_RESET = false;

    private static final String LOGVIEW_RESET_SCHEMA = "logview.resetSchema.20170828.1";
    private static final String LOGVIEW_RESET_SCHEMA_OLD = "logview.resetSchema.20170821.1";

    /**
     * String keys for the maps passed to updateCurveGroupSettings. SOURCE_GROUPNAME holds the
     * existing group name to match, while CURVE_GROUPNAME and UNITS_GROUPNAME hold the new names
     * to write.
     */
    public static final String SOURCE_GROUPNAME = "sourcegroupname";
    public static final String CURVE_GROUPNAME = "curvegroupname";
    public static final String UNITS_GROUPNAME = "unitsgroupname";
    public static final String CURVE_MNEMONIC = "curvemnemonic";

    /**
     * Property keys under which dialog layouts and print choices are stored as strings. Renaming a
     * key leaves any value saved under the old key unread.
     */
    private static final String LOGVIEW_DIALOG_TRACK_CONFIG = "logview.dialogTrack.config";
    private static final String LOGVIEW_DIALOG_SETTINGS_CONFIG = "logview.dialogSettings.config";
    private static final String LOGVIEW_DIALOG_PRINT_CONFIG = "logview.dialogPrint.config";
    private static final String LOGVIEW_DIALOG_PRINT_PRINTER = "logview.dialogPrint.printer";
    private static final String LOGVIEW_DIALOG_PRINT_PAPER = "logview.dialogPrint.paper";
    private static final String LOGVIEW_DIALOG_PRINT_SCALE_GL = "logview.dialogPrint.scaleGL";

    private static final String LOGVIEW_DISPLAY_FACTOR_SCREEN = "logview.screen.factor"; // Values: Double

    private static final String LOGVIEW_DISPLAY_DRAW_PERFORMANCE = "logview.drawPerformance";
    private static final String LOGVIEW_DYNAMIC_PERFORMANCE_LIMIT = "logview.drawPerformance.limitMB";

    private static final String LOGVIEW_ACTION_APPLYTOALL = "logview.action.applytoall"; // Values: true (def.) or false

    /**
     * Keys for the remaining display and behaviour settings. Boolean keys hold "true" or "false",
     * and each getter picks its own default when the key is absent, as noted on the getters.
     */
    private static final String LOGVIEW_DISPLAY_HEADER_BEHAVIOR = "logview.header.behavior";
    private static final String LOGVIEW_DISPLAY_HEADER_TITLE = "logview.header.title";
    private static final String LOGVIEW_DISPLAY_SCROLL_POSITION = "logview.scroll.position";
    private static final String LOGVIEW_DISPLAY_SCROLL_SYNCTYPE = "logview.scroll.synctype";
    private static final String LOGVIEW_DISPLAY_SCROLL_SYNC_TOP = "logview.scrollSyncTop.name";
    private static final String LOGVIEW_DISPLAY_SCROLL_INCREMENT = "logview.scroll.increment";
    private static final String LOGVIEW_MOUSE_WHEEL_DELAY_MS = "logview.mouseWheel.delayMS"; // Values: millisec
    private static final String LOGVIEW_DISPLAY_CROSSHAIRS = "logview.crossHairs.enabled"; // Values: true or false (def.)
    private static final String LOGVIEW_CROSSHAIRS_DELAY_MS = "logview.crossHairs.delayMS"; // Values: millisec
    private static final String LOGVIEW_DISPLAY_CURVE_WRAPPING = "logview.curveWrapping.enabled"; // Values: true (def.) or false
    private static final String LOGVIEW_DISPLAY_FORMATION_TOPS = "logview.topsDisplay.enabled"; // Values: true or false (def.)
    private static final String LOGVIEW_FORMATION_TOPS_MNEMONIC = "logview.topsMnemonic.name";
    private static final String LOGVIEW_FORMATION_TOPS_SOURCE = "logview.topsSource.name";

    private static final String LOGVIEW_DISPLAY_SCALE_DEPTH = "logview.depthDisplayScale";
    private static final String LOGVIEW_USERDEFINED_SCALE_DEPTH = "logview.depthDisplayScale.user";
    private static final String LOGVIEW_DISPLAY_UNITS_CURVE = "logview.curveDisplayUnits";
    private static final String LOGVIEW_DISPLAY_UNITS_DEPTH = "logview.depthDisplayUnits";
    private static final String LOGVIEW_UNRECOGNIZED_DIALOG = "logview.unknownDialog.enabled"; // Values: true (def.) or false
    private static final String LOGVIEW_UNRECOGNIZED_GROUPS = "logview.unknownGroups.enabled"; // Values: true or false (def.)
    private static final String LOGVIEW_ENABLE_HIDESHOW_CURVE = "logview.curveHideShow.enabled";
    private static final String LOGVIEW_ENABLE_HIDESHOW_SHADING = "logview.shadingHideShow.enabled"; // Values: true (def.) or false
    private static final String LOGVIEW_AVAILABLE_CURVES_FILTER = "logview.availableCurves.filter";
    private static final String LOGVIEW_SELECTED_CURVES_SHOW_TAB = "logview.selectedCurves.showTab"; // Values: true (def.) or false
    private static final String LOGVIEW_TRACK_BORDER_APPLY_ALL = "logview.trackBorder.applyAll"; // Values: true (def.) or false
    private static final String LOGVIEW_TRACK_VERTICAL_APPLY_ALL = "logview.trackVertical.applyAll"; // Values: true (def.) or false

    // [logview.templateSave.imageType] - Format for saved images
    private static final String LOGVIEW_TEMPLATE_SAVE_IMAGE_TYPE = "logview.templateSave.imageType";

    // [logview.templateSaveDir.image] - Path to default dir for saving images
    private static final String LOGVIEW_TEMPLATE_SAVE_IMAGE = "logview.templateSaveDir.image";

    // [logview.templateSaveDir.config] - Path to default dir for saving template files
    private static final String LOGVIEW_TEMPLATE_SAVE_CONFIG = "logview.templateSaveDir.config";

    // [logview.tempImportDir.config] - Path to default dir for loading template files
    private static final String LOGVIEW_TEMPLATE_IMPORT_CONFIG = "logview.tempImportDir.config";

    // [logview.templateFactory.loaded] - Values: true or false (def.)
    private static final String LOGVIEW_TEMPLATE_LOAD_FACTORY = "logview.templateFactory.loaded";

    private static String[] TABLE_NAMES = {
        "LOGVIEWCURVESHADING",
        "LOGVIEWCURVE",
        "LOGVIEWTRACK",
        "LOGVIEWTEMPLATE",
        "LOGVIEWCURVEGROUPS",
    };

    private static String[] INDEX_NAMES = {
        "INDEX_LOGVIEWTRACK_TEMPLATEID",
        "INDEX_LOGVIEWCURVE_TRACKID",
        "INDEX_LOGVIEWCURVESHADING_TRACKID",
        "INDEX_LOGVIEWCURVESHADING_CURVEFROMID",
        "INDEX_LOGVIEWCURVESHADING_CURVETOID",
    };

    /**
     * Column list, placeholder list and SET clause for LOGVIEWCURVEGROUPS. A column's position in
     * this list is the JDBC parameter and column index used in curveGroupLookup, curveGroupSave
     * and curveGroupUpdate, so reordering a name here means reordering those calls. The SET clause
     * omits the key column name, which becomes parameter 13 in the WHERE clause.
     */
    private static String LOGVIEW_CURVEGROUPS_FIELDS = "name,curvedisplay,curvecolor,linestyle,pointstyle,imperialleftlimit,imperialrightlimit,imperialunitsdisplay,imperialunits,metricleftlimit,metricrightlimit,metricunitsdisplay,metricunits";
    /**
     * Thirteen placeholders, one per column in the field list. The two counts must stay equal, or
     * the insert fails to prepare or bind.
     */
    private static String LOGVIEW_CURVEGROUPS_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?";
    private static String LOGVIEW_CURVEGROUPS_FIELD_UPDATES = "curvedisplay=?,curvecolor=?,linestyle=?,pointstyle=?,imperialleftlimit=?,imperialrightlimit=?,imperialunitsdisplay=?,imperialunits=?,metricleftlimit=?,metricrightlimit=?,metricunitsdisplay=?,metricunits=?";

    /**
     * Fifteen columns for LOGVIEWTEMPLATE, read and bound by index in templateList, templateLookup
     * and templateSave. The SET clause drops id, leaving fourteen assignments, and
     * templateSaveSelected binds id as parameter 15.
     */
    private static String LOGVIEW_TEMPLATE_FIELDS = "id,name,selected,depthmajorstyle,depthmajorcolor,depthmajorspacing,depthminorstyle,depthminorcolor,depthminorspacing,depthsmallstyle,depthsmallcolor,depthsmallspacing,depthlabelsize,depthlabelcolor,depthlabelorientation";
    private static String LOGVIEW_TEMPLATE_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
    private static String LOGVIEW_TEMPLATE_FIELD_UPDATES = "name=?,selected=?,depthmajorstyle=?,depthmajorcolor=?,depthmajorspacing=?,depthminorstyle=?,depthminorcolor=?,depthminorspacing=?,depthsmallstyle=?,depthsmallcolor=?,depthsmallspacing=?,depthlabelsize=?,depthlabelcolor=?,depthlabelorientation=?";

    /**
     * Seventeen columns for LOGVIEWTRACK. The SET clause omits id and templateid, so an update
     * never moves a track to another template. Its fifteen assignments are followed by id as
     * parameter 16 in trackUpdate.
     */
    private static String LOGVIEW_TRACK_FIELDS = "id,templateid,tracktype,trackorder,trackwidthinch,logarithmiccycles,name,displaygroupname,backgroundcolor,borderstyle,bordercolor,verticalmajorstyle,verticalmajorcolor,verticalmajornumber,verticalminorstyle,verticalminorcolor,verticalminornumber";
    private static String LOGVIEW_TRACK_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
    private static String LOGVIEW_TRACK_FIELD_UPDATES = "tracktype=?,trackorder=?,trackwidthinch=?,logarithmiccycles=?,name=?,displaygroupname=?,backgroundcolor=?,borderstyle=?,bordercolor=?,verticalmajorstyle=?,verticalmajorcolor=?,verticalmajornumber=?,verticalminorstyle=?,verticalminorcolor=?,verticalminornumber=?";

    /**
     * Twenty-one columns for LOGVIEWCURVE. The SET clause omits id and trackid, giving nineteen
     * assignments, and curveUpdate binds id as parameter 20.
     */
    private static String LOGVIEW_CURVE_FIELDS = "id,trackid,curveshow,curveorder,displaygroupname,curvegroupname,curvemnemonic,curvedisplay,curvecolor,linestyle,pointstyle,autoscale,unitsgroupname,imperialleftlimit,imperialrightlimit,imperialunitsdisplay,imperialunits,metricleftlimit,metricrightlimit,metricunitsdisplay,metricunits";
    private static String LOGVIEW_CURVE_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
    private static String LOGVIEW_CURVE_FIELD_UPDATES = "curveshow=?,curveorder=?,displaygroupname=?,curvegroupname=?,curvemnemonic=?,curvedisplay=?,curvecolor=?,linestyle=?,pointstyle=?,autoscale=?,unitsgroupname=?,imperialleftlimit=?,imperialrightlimit=?,imperialunitsdisplay=?,imperialunits=?,metricleftlimit=?,metricrightlimit=?,metricunitsdisplay=?,metricunits=?";

    /**
     * Fourteen columns for LOGVIEWCURVESHADING, including the two second-constant columns that
     * initSchema adds by alter table. The SET clause omits id and trackid, and its twelve
     * assignments are followed by id as parameter 13.
     */
    private static String LOGVIEW_CURVESHADING_FIELDS = "id,trackid,shadingtype,shadingshow,shadingorder,shadingfilltype,shadingleftcolor,shadingrightcolor,curvefromid,curvetoid,imperialcurveconstant,metriccurveconstant,imperialcurveconstant2,metriccurveconstant2";
    private static String LOGVIEW_CURVESHADING_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?";
    private static String LOGVIEW_CURVESHADING_FIELD_UPDATES = "shadingtype=?,shadingshow=?,shadingorder=?,shadingfilltype=?,shadingleftcolor=?,shadingrightcolor=?,curvefromid=?,curvetoid=?,imperialcurveconstant=?,metriccurveconstant=?,imperialcurveconstant2=?,metriccurveconstant2=?";

    /**
     * Statements built once by prepareStatements and reused on every call. Each statement keeps
     * its bound parameters between calls, so every method that binds and executes one is static
     * synchronized; two threads binding the same statement at once would mix their values.
     */
    private static PreparedStatement findLogViewCurveGroupByName;
    private static PreparedStatement findLogViewCurveGroupInsert;
    private static PreparedStatement findLogViewCurveGroupUpdate;
    private static PreparedStatement findLogViewCurveGroupDelete;

    private static PreparedStatement findLogViewTemplateCount;
    private static PreparedStatement findLogViewTemplateList;
    private static PreparedStatement findLogViewTemplateExists;
    private static PreparedStatement findLogViewTemplateByName;
    private static PreparedStatement findLogViewTemplateInsert;
    private static PreparedStatement findLogViewTemplateUpdateSelected;
    private static PreparedStatement findLogViewTemplateDelete;
    private static PreparedStatement findLogViewTemplateDeleteAll;

    private static PreparedStatement findLogViewTrackListByTemplateId;
    private static PreparedStatement findLogViewTrackExists;
    private static PreparedStatement findLogViewTrackInsert;
    private static PreparedStatement findLogViewTrackUpdate;
    private static PreparedStatement findLogViewTrackUpdateOrder;
    private static PreparedStatement findLogViewTrackDelete;

    private static PreparedStatement findLogViewCurveListByTrackId;
    private static PreparedStatement findLogViewCurveByCurveId;
    private static PreparedStatement findLogViewCurveInsert;
    private static PreparedStatement findLogViewCurveUpdate;
    private static PreparedStatement findLogViewCurveUpdateCurveGroupName;
    private static PreparedStatement findLogViewCurveUpdateUnitsGroupName;
    private static PreparedStatement findLogViewCurveDelete;

    private static PreparedStatement findLogViewCurveShadingListByTrackId;
    private static PreparedStatement findLogViewCurveShadingInsert;
    private static PreparedStatement findLogViewCurveShadingUpdate;
    private static PreparedStatement findLogViewCurveShadingDelete;

    private AccessLogView() {}

    /**
     * Creates each log-view table and its indexes only when DatabaseMetaData reports no table of
     * that exact upper-case name, then adds columns that the first layout lacks. Tables are
     * created parent first. LOGVIEWCURVEGROUPS needs CURVEGROUPS to exist already, and the
     * template, track, curve and shading tables each reference the one before through a cascading
     * foreign key. On a complete schema, a rerun creates nothing and only runs the column probes.
     */
    public static void initSchema(Statement stmt, DatabaseMetaData dbm) throws SQLException {
        initResetLogViewSchema(stmt);
        ResultSet rs;

        // The defaults table is keyed by curve group name. Its cascading key to CURVEGROUPS
        // removes a defaults row when its curve group is deleted.
        rs = dbm.getTables(null, null, "LOGVIEWCURVEGROUPS", null);
        if (!rs.next()) { // Track defaults for curve type display...
            stmt.execute("create table LOGVIEWCURVEGROUPS( " +
                    "name varchar(128) not null, " +
                    "curvedisplay varchar(32), " +
                    "curvecolor int, " +
                    "linestyle  varchar(32), " +
                    "pointstyle varchar(32), " +
                    "imperialleftlimit double, " +
                    "imperialrightlimit double, " +
                    "imperialunitsdisplay varchar(32) not null, " +
                    "imperialunits varchar(16), " +
                    "metricleftlimit double, " +
                    "metricrightlimit double, " +
                    "metricunitsdisplay varchar(32) not null, " +
                    "metricunits varchar(16), " +
                    "primary key (name), " +
                    "constraint FK_LOGVIEWCURVEGROUPS_CURVEGROUPS foreign key (name) references CURVEGROUPS (name) on delete cascade" +
                    ")");
        }

        // Closes each metadata result before the variable is reused for the next table check.
        closeResultSetQuietly(rs);
        rs = dbm.getTables(null, null, "LOGVIEWTEMPLATE", null);
        if (!rs.next()) {
            // This layout has no depthsmall columns. The probe further down adds them, so a newly
            // created table and an older one end with the same columns.
            stmt.execute("create table LOGVIEWTEMPLATE( " +
                    "id bigint, " +
                    "name varchar(128) not null unique, " +
                    "selected smallint not null default 0, " +
                    "depthmajorstyle varchar(32), " +
                    "depthmajorcolor int, " +
                    "depthmajorspacing double, " +
                    "depthminorstyle varchar(32), " +
                    "depthminorcolor int, " +
                    "depthminorspacing double, " +
                    "depthlabelsize varchar(128), " +
                    "depthlabelcolor int, " +
                    "depthlabelorientation varchar(32), " +
                    "primary key (id)" +
                    ")");
        }

        closeResultSetQuietly(rs);
        rs = dbm.getTables(null, null, "LOGVIEWTRACK", null);
        if (!rs.next()) {
            // Track rows belong to a template through templateid, and deleting a template cascades
            // to its tracks. The index on templateid serves the per-template list query.
            stmt.execute("create table LOGVIEWTRACK( " +
                    "id bigint, " +
                    "templateid bigint not null, " +
                    "tracktype varchar(32) not null, " +
                    "trackorder smallint not null default 1, " +
                    "trackwidthinch double default 1.25, " +
                    "logarithmiccycles smallint default 4, " +
                    "name varchar(128) not null, " +
                    "displaygroupname smallint not null default 0, " +
                    "backgroundcolor int, " +
                    "borderstyle varchar(32), " +
                    "bordercolor int, " +
                    "verticalmajorstyle varchar(32), " +
                    "verticalmajorcolor int, " +
                    "verticalmajornumber int, " +
                    "verticalminorstyle varchar(32), " +
                    "verticalminorcolor int, " +
                    "verticalminornumber int, " +
                    "primary key (id), " +
                    "constraint FK_LOGVIEWTRACK_LOGVIEWTEMPLATE foreign key (templateid) references LOGVIEWTEMPLATE (id) on delete cascade" +
                    ")");
            stmt.execute("create index INDEX_LOGVIEWTRACK_TEMPLATEID on LOGVIEWTRACK (templateid)");
        }

        closeResultSetQuietly(rs);
        rs = dbm.getTables(null, null, "LOGVIEWCURVE", null);
        if (!rs.next()) {
            // curvegroupname, curvedisplay and both unitsdisplay columns are not null. That is why
            // the insert and update methods turn null unit display names into empty strings.
            stmt.execute("create table LOGVIEWCURVE( " +
                    "id bigint, " +
                    "trackid bigint not null, " +
                    "curveshow smallint not null default 1, " +
                    "curveorder smallint not null default 1, " +
                    "displaygroupname smallint not null default 0, " +
                    "curvegroupname varchar(128) not null, " +
                    "curvemnemonic varchar(128), " +
                    "curvedisplay varchar(32) not null, " +
                    "curvecolor int, " +
                    "linestyle  varchar(32), " +
                    "pointstyle varchar(32), " +
                    "autoscale smallint not null default 0, " +
                    "unitsgroupname varchar(128), " +
                    "imperialleftlimit double, " +
                    "imperialrightlimit double, " +
                    "imperialunitsdisplay varchar(32) not null, " +
                    "imperialunits varchar(16), " +
                    "metricleftlimit double, " +
                    "metricrightlimit double, " +
                    "metricunitsdisplay varchar(32) not null, " +
                    "metricunits varchar(16), " +
                    "primary key (id), " +
                    "constraint FK_LOGVIEWCURVE_LOGVIEWTRACK foreign key (trackid) references LOGVIEWTRACK (id) on delete cascade" +
                    ")");
            stmt.execute("create index INDEX_LOGVIEWCURVE_TRACKID on LOGVIEWCURVE (trackid)");
        }

        closeResultSetQuietly(rs);
        rs = dbm.getTables(null, null, "LOGVIEWCURVESHADING", null);
        if (!rs.next()) {
            // curvefromid and curvetoid may be null; when set, they must name existing curves, and
            // deleting either curve deletes the shading through its cascading key. For this
            // reason, the insert and update methods store curve ids of zero or less as null.
            stmt.execute("create table LOGVIEWCURVESHADING( " +
                    "id bigint, " +
                    "trackid bigint not null, " +
                    "shadingtype varchar(32) not null, " +
                    "shadingshow smallint not null default 1, " +
                    "shadingorder smallint not null default 1, " +
                    "shadingfilltype varchar(32) not null, " +
                    "shadingleftcolor int, " +
                    "shadingrightcolor int, " +
                    "curvefromid bigint, " +
                    "curvetoid bigint, " +
                    "imperialcurveconstant double, " +
                    "metriccurveconstant double, " +
                    "primary key (id), " +
                    "constraint FK_LOGVIEWCURVESHADING_LOGVIEWTRACK foreign key (trackid) references LOGVIEWTRACK (id) on delete cascade, " +
                    "constraint FK_LOGVIEWCURVESHADING_LOGVIEWCURVE_FROM foreign key (curvefromid) references LOGVIEWCURVE (id) on delete cascade, " +
                    "constraint FK_LOGVIEWCURVESHADING_LOGVIEWCURVE_TO foreign key (curvetoid) references LOGVIEWCURVE (id) on delete cascade" +
                    ")");
            stmt.execute("create index INDEX_LOGVIEWCURVESHADING_TRACKID on LOGVIEWCURVESHADING (trackid)");
            stmt.execute("create index INDEX_LOGVIEWCURVESHADING_CURVEFROMID on LOGVIEWCURVESHADING (curvefromid)");
            stmt.execute("create index INDEX_LOGVIEWCURVESHADING_CURVETOID on LOGVIEWCURVESHADING (curvetoid)");
        }

        closeResultSetQuietly(rs);

        // Commits the created tables and indexes before the column probes, which rely on a select
        // throwing when a column is absent.
        Database.conn.commit();

        // A select naming the new column succeeds on a migrated table. Any exception is taken to
        // mean the column is missing, and both second-constant columns are then added together;
        // only the first of the pair is checked.
        try { // Add second curve constant columns when missing
            stmt.execute("select imperialcurveconstant2 from LOGVIEWCURVESHADING");
        } catch (Exception e) {
            stmt.execute("alter table LOGVIEWCURVESHADING add column imperialcurveconstant2 double");
            stmt.execute("alter table LOGVIEWCURVESHADING add column metriccurveconstant2 double");
        }

        // Uses the same probe for the three depth small-scale columns, checked through
        // depthsmallstyle alone. These columns must exist before prepareStatements builds the
        // template statements that name them.
        try { // Add small depth scale columns when missing
            stmt.execute("select depthsmallstyle from LOGVIEWTEMPLATE");
        } catch (Exception e) {
            stmt.execute("alter table LOGVIEWTEMPLATE add column depthsmallstyle varchar(32)");
            stmt.execute("alter table LOGVIEWTEMPLATE add column depthsmallcolor int");
            stmt.execute("alter table LOGVIEWTEMPLATE add column depthsmallspacing double");
        }
    }

    /**
     * Builds every shared statement from the column lists. It must run after initSchema, because
     * the statements name all current columns, including the ones added by alter table. It must
     * also run before any lookup or save method, since those would otherwise use null statements.
     */
    public static void prepareStatements(Connection conn) throws SQLException {
        findLogViewCurveGroupByName = conn.prepareStatement(String.format("SELECT %s from LOGVIEWCURVEGROUPS WHERE name=?",LOGVIEW_CURVEGROUPS_FIELDS));
        findLogViewCurveGroupInsert = conn.prepareStatement(String.format("INSERT INTO LOGVIEWCURVEGROUPS (%s) VALUES (%s)",LOGVIEW_CURVEGROUPS_FIELDS,LOGVIEW_CURVEGROUPS_FIELD_PARAMS));
        findLogViewCurveGroupUpdate = conn.prepareStatement(String.format("UPDATE LOGVIEWCURVEGROUPS SET %s WHERE name=?",LOGVIEW_CURVEGROUPS_FIELD_UPDATES));
        findLogViewCurveGroupDelete = conn.prepareStatement("DELETE FROM LOGVIEWCURVEGROUPS WHERE name=?");

        findLogViewTemplateCount = conn.prepareStatement("SELECT COUNT(id) from LOGVIEWTEMPLATE");
        findLogViewTemplateList = conn.prepareStatement(String.format("SELECT %s FROM LOGVIEWTEMPLATE ORDER BY name",LOGVIEW_TEMPLATE_FIELDS));
        findLogViewTemplateExists = conn.prepareStatement("SELECT COUNT(id) FROM LOGVIEWTEMPLATE WHERE name=?");
        findLogViewTemplateByName = conn.prepareStatement(String.format("SELECT %s FROM LOGVIEWTEMPLATE WHERE name=?",LOGVIEW_TEMPLATE_FIELDS));
        findLogViewTemplateInsert = conn.prepareStatement(String.format("INSERT INTO LOGVIEWTEMPLATE (%s) VALUES (%s)",LOGVIEW_TEMPLATE_FIELDS,LOGVIEW_TEMPLATE_FIELD_PARAMS));
        // Although it is named for the selected flag, this statement rewrites every template
        // column except id.
        findLogViewTemplateUpdateSelected = conn.prepareStatement(String.format("UPDATE LOGVIEWTEMPLATE SET %s WHERE id=?",LOGVIEW_TEMPLATE_FIELD_UPDATES));
        findLogViewTemplateDelete = conn.prepareStatement("DELETE FROM LOGVIEWTEMPLATE WHERE id=?");
        findLogViewTemplateDeleteAll = conn.prepareStatement("DELETE FROM LOGVIEWTEMPLATE");

        // Tracks, curves and shadings come back ordered by their stored order column, so list
        // positions match the order values the renumbering code writes.
        findLogViewTrackListByTemplateId = conn.prepareStatement(String.format("SELECT %s FROM LOGVIEWTRACK WHERE templateid=? ORDER BY trackorder",LOGVIEW_TRACK_FIELDS));
        findLogViewTrackExists = conn.prepareStatement("SELECT COUNT(id) from LOGVIEWTRACK WHERE id=?");
        findLogViewTrackInsert = conn.prepareStatement(String.format("INSERT INTO LOGVIEWTRACK (%s) VALUES (%s)",LOGVIEW_TRACK_FIELDS,LOGVIEW_TRACK_FIELD_PARAMS));
        findLogViewTrackUpdate = conn.prepareStatement(String.format("UPDATE LOGVIEWTRACK SET %s WHERE id=?",LOGVIEW_TRACK_FIELD_UPDATES));
        // Writes only order and name, the two fields that trackListOrderUpdate changes.
        findLogViewTrackUpdateOrder = conn.prepareStatement("UPDATE LOGVIEWTRACK SET trackorder=?,name=? WHERE id=?");
        findLogViewTrackDelete = conn.prepareStatement("DELETE FROM LOGVIEWTRACK WHERE id=?");

        findLogViewCurveListByTrackId = conn.prepareStatement(String.format("SELECT %s FROM LOGVIEWCURVE WHERE trackid=? ORDER BY curveorder",LOGVIEW_CURVE_FIELDS));
        findLogViewCurveByCurveId = conn.prepareStatement(String.format("SELECT %s FROM LOGVIEWCURVE WHERE id=?",LOGVIEW_CURVE_FIELDS));
        findLogViewCurveInsert = conn.prepareStatement(String.format("INSERT INTO LOGVIEWCURVE (%s) VALUES (%s)",LOGVIEW_CURVE_FIELDS,LOGVIEW_CURVE_FIELD_PARAMS));
        findLogViewCurveUpdate = conn.prepareStatement(String.format("UPDATE LOGVIEWCURVE SET %s WHERE id=?",LOGVIEW_CURVE_FIELD_UPDATES));
        // Each of these two statements renames a group value across all curves at once: the first
        // parameter is the new name, and the second is the old name to match.
        findLogViewCurveUpdateCurveGroupName = conn.prepareStatement("UPDATE LOGVIEWCURVE SET curvegroupname=? WHERE curvegroupname=?");
        findLogViewCurveUpdateUnitsGroupName = conn.prepareStatement("UPDATE LOGVIEWCURVE SET unitsgroupname=? WHERE unitsgroupname=?");
        findLogViewCurveDelete = conn.prepareStatement("DELETE FROM LOGVIEWCURVE WHERE id=?");

        findLogViewCurveShadingListByTrackId = conn.prepareStatement(String.format("SELECT %s FROM LOGVIEWCURVESHADING WHERE trackid=? ORDER BY shadingorder",LOGVIEW_CURVESHADING_FIELDS));
        findLogViewCurveShadingInsert = conn.prepareStatement(String.format("INSERT INTO LOGVIEWCURVESHADING (%s) VALUES (%s)",LOGVIEW_CURVESHADING_FIELDS,LOGVIEW_CURVESHADING_FIELD_PARAMS));
        findLogViewCurveShadingUpdate = conn.prepareStatement(String.format("UPDATE LOGVIEWCURVESHADING SET %s where id=?",LOGVIEW_CURVESHADING_FIELD_UPDATES));
        findLogViewCurveShadingDelete = conn.prepareStatement("DELETE FROM LOGVIEWCURVESHADING WHERE id=?");
    }

    /**
     * Seeds the factory templates only on first use: the stored flag must be unset and the
     * template table empty. The flag is set only after a non-empty factory list has been saved. If
     * templates already exist while the flag is unset, nothing is seeded and the flag stays unset.
     * If storing the flag fails, the error is logged, and later calls skip seeding once templates
     * are in the table.
     */
    public static void loadFactoryDefaultTemplates() {
        boolean factoryTemplatesLoaded = getLogViewFactoryTemplatesLoaded();
        if (!factoryTemplatesLoaded) {
            List<DaoLogViewTemplate> templates = templateList();
            if (templates.size() == 0) {
                List<DaoLogViewTemplate> factoryList = AccessLogViewData.buildDefaultTemplateList(true);
                if (!factoryList.isEmpty()) {
                    // templatesSave first deletes every template, which changes nothing here
                    // because the table was just found empty.
                    templatesSave(factoryList);
                    try {
                        setLogViewFactoryTemplatesLoaded(true);
                    } catch (Throwable e) {
                        LASExplorer.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Only a stored value equal to "true", ignoring case, counts. A missing key or any other text
     * reads as false.
     */
    public static boolean getLogViewFactoryTemplatesLoaded() {
        String value = Database.getProperty(LOGVIEW_TEMPLATE_LOAD_FACTORY);
        if (value != null) {
            if ("true".equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public static void setLogViewFactoryTemplatesLoaded(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_TEMPLATE_LOAD_FACTORY, value ? "true" : "false");
    }

    /**
     * Attaches log-view defaults to each entry from Database.getCurveGroupSettings that is a curve
     * group. A stored row is used as is; a missing one is built from LogViewCurveGroupDefaults and
     * inserted. Existing user changes therefore survive, and new groups gain defaults. This method
     * does not commit the inserts.
     */
    public static void loadCurveGroupSettings() {
        LogViewCurveGroupDefaults defaultsLookup = new LogViewCurveGroupDefaults();
        for (CurveGroup setting : Database.getCurveGroupSettings()) {
            if (setting.isCurveGroup()) {
                String name = setting.getCurveGroupName();
                DaoLogViewCurveGroup logview = curveGroupLookup(name);
                if (logview == null) {
                    logview = AccessLogViewData.buildDefaultCurveGroupLogView(name, defaultsLookup.getCurveGroupDefaults(name));
                    curveGroupSave(logview);
                }
                setting.setLogviewSettings(logview);
            }
        }
    }

    /**
     * Unlike loadCurveGroupSettings, this replaces every curve group's stored defaults. Each
     * existing row is deleted (that delete commits), then a freshly built default is inserted and
     * attached to the setting. This method leaves the inserts themselves uncommitted.
     */
    public static void loadFactoryDefaultSettings() {
        LogViewCurveGroupDefaults factoryDefaultsLookup = new LogViewCurveGroupDefaults();
        for (CurveGroup curveGroup : Database.getCurveGroupSettings()) {
            if (curveGroup.isCurveGroup()) {
                String name = curveGroup.getCurveGroupName();
                DaoLogViewCurveGroup currentCurveGroup = curveGroupLookup(name);
                if (currentCurveGroup != null) {
                    // Delete existing log view defaults
                    curveGroupDelete(currentCurveGroup);
                }

                // Reset the curve group log view defaults to the system provided values
                DaoLogViewCurveGroup defaultCurveGroup = AccessLogViewData.buildDefaultCurveGroupLogView(name, factoryDefaultsLookup.getCurveGroupDefaults(name));
                curveGroupSave(defaultCurveGroup);
                curveGroup.setLogviewSettings(defaultCurveGroup);
            }
        }
    }

    /**
     * Renames group references in every stored curve. For each map with a non-empty
     * sourcegroupname, curves whose curvegroupname equals it get the curvegroupname value, and
     * curves whose unitsgroupname equals it get the unitsgroupname value. Example:
     * {sourcegroupname=A, curvegroupname=B} moves every curve in group A to group B and leaves
     * units untouched. A null collection does nothing, and nothing is committed here.
     */
    public static void updateCurveGroupSettings(Collection<Map<String, String>> updates) {
        // updates: map <sourcegroupname|curvegroupname|unitsgroupname, value>
        if (updates == null) {
            return;
        }

        for (Map<String,String> update : updates) {
            String sourceName = update.get(SOURCE_GROUPNAME);
            if (Utilities.isEmpty(sourceName)) {
                continue;
            }
            String curveGroupName = update.get(CURVE_GROUPNAME);
            if (!Utilities.isEmpty(curveGroupName)) {
                curveUpdateCurveGroup(sourceName, curveGroupName);
            }
            String unitsGroupName = update.get(UNITS_GROUPNAME);
            if (!Utilities.isEmpty(unitsGroupName)) {
                curveUpdateUnitsGroup(sourceName, unitsGroupName);
            }
        }
    }

    /**
     * Returns the stored factor only when Utilities.isNumeric accepts it and it is greater than
     * zero. An absent, non-numeric, zero or negative value gives
     * LogViewConstant.PIXELS_PER_INCH_FACTOR.
     */
    public static double getLogViewScreenResolutionFactor() {
        String value = Database.getProperty(LOGVIEW_DISPLAY_FACTOR_SCREEN);
        if (Utilities.isNumeric(value)) {
            BigDecimal factor = new BigDecimal(value);
            if (factor.compareTo(BigDecimal.ZERO) > 0) {
                return factor.doubleValue();
            }
        }
        return LogViewConstant.PIXELS_PER_INCH_FACTOR;
    }

    public static void setLogViewScreenResolutionFactor(double value) throws SQLException {
        // Rounds to two decimals, half up, before storing, so 1.005 becomes 1.01. A value that
        // rounds to 0.00 or below, such as 0.004, is not stored, and the previous setting stays.
        BigDecimal factor = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (factor.compareTo(BigDecimal.ZERO) > 0) {
            Database.setProperty(LOGVIEW_DISPLAY_FACTOR_SCREEN, factor.toString());
        }
    }

    /**
     * Enum settings are stored by constant name. When parseValue returns null for the stored text,
     * the default from LogViewConstant is used.
     */
    public static LogViewHeaderBehavior getLogViewTemplateHeaderBehavior() {
        LogViewHeaderBehavior result = LogViewHeaderBehavior.parseValue(Database.getProperty(LOGVIEW_DISPLAY_HEADER_BEHAVIOR));
        return (result == null) ? LogViewConstant.DEFAULT_TEMPLATE_HEADER_BEHAVIOR : result;
    }

    public static void setLogViewTemplateHeaderBehavior(LogViewHeaderBehavior value) throws SQLException {
        // Stores the constant name, or null when no value is given.
        Database.setProperty(LOGVIEW_DISPLAY_HEADER_BEHAVIOR, (value == null) ? null : value.name());
    }

    public static String getLogViewTemplateTitleOptions() {
        return Utilities.replaceEmpty(Database.getProperty(LOGVIEW_DISPLAY_HEADER_TITLE));
    }

    public static void setLogViewTemplateTitleOptions(String value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_HEADER_TITLE, value);
    }

    public static LogViewDrawPerformance getLogViewTemplateDrawPerformance() {
        LogViewDrawPerformance result = null;
        return (result == null) ? LogViewConstant.DEFAULT_TEMPLATE_DRAW_PERFORMANCE : result;
    }

    public static void setLogViewTemplateDrawPerformance(LogViewDrawPerformance value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_DRAW_PERFORMANCE, (value == null) ? null : value.name());
    }

    public static double getLogViewDynamicPerformanceThresholdMB() {
        return LogViewConstant.DEFAULT_DYNAMIC_PERFORMANCE_THRESHOLD_MB.doubleValue();
    }

    /**
     * toPlainString keeps exponent notation out of the stored text, so a value such as 1E+3 is
     * written as 1000. A null value throws before anything is stored.
     */
    public static void setLogViewDynamicPerformanceThresholdMB(BigDecimal value) throws SQLException {
        Database.setProperty(LOGVIEW_DYNAMIC_PERFORMANCE_LIMIT, value.toPlainString());
    }

    public static LogViewScrollPosition getLogViewTemplateScrollPosition() {
        LogViewScrollPosition result = LogViewScrollPosition.parseValue(Database.getProperty(LOGVIEW_DISPLAY_SCROLL_POSITION));
        return (result == null) ? LogViewConstant.DEFAULT_TEMPLATE_SCROLL_POSITION : result;
    }

    public static void setLogViewTemplateScrollPosition(LogViewScrollPosition value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_SCROLL_POSITION, (value == null) ? null : value.name());
    }

    public static LogViewScrollSyncType getLogViewTemplateScrollSyncType() {
        LogViewScrollSyncType result = LogViewScrollSyncType.parseValue(Database.getProperty(LOGVIEW_DISPLAY_SCROLL_SYNCTYPE));
        return (result == null) ? LogViewConstant.DEFAULT_TEMPLATE_SCROLL_SYNCTYPE : result;
    }

    public static void setLogViewTemplateScrollSyncType(LogViewScrollSyncType value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_SCROLL_SYNCTYPE, (value == null) ? null : value.name());
    }

    public static String getLogViewTemplateScrollFormationTop() {
        return Utilities.replaceNull(Database.getProperty(LOGVIEW_DISPLAY_SCROLL_SYNC_TOP));
    }

    public static void setLogViewTemplateScrollIncrement(int value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_SCROLL_INCREMENT, String.valueOf(value));
    }

    /**
     * Accepts a stored number greater than zero and truncates it to an int. For example, "12.7"
     * gives 12, while "0.5" passes the check yet yields 0. Absent, non-numeric, zero or negative
     * text gives a step of 50.
     */
    public static int getLogViewTemplateScrollIncrement() {
        String value = Database.getProperty(LOGVIEW_DISPLAY_SCROLL_INCREMENT);
        if (Utilities.isNumeric(value)) {
            BigDecimal delay = new BigDecimal(value);
            if (delay.compareTo(BigDecimal.ZERO) > 0) {
                return delay.intValue();
            }
        }
        return 50;
    }

    public static void setLogViewScrollMouseWheelDelayMS(int value) throws SQLException {
        Database.setProperty(LOGVIEW_MOUSE_WHEEL_DELAY_MS, String.valueOf(value));
    }

    public static int getLogViewScrollMouseWheelDelayMS() {
        return 1;
    }

    public static void setLogViewTemplateScrollFormationTop(String value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_SCROLL_SYNC_TOP, value);
    }

    /**
     * Default-on flag: an absent key reads as true, and any stored text other than "true"
     * (ignoring case) reads as false. So "TRUE" is true and "yes" is false.
     */
    public static boolean getLogViewShowCurveWrapping() {
        String value = Database.getProperty(LOGVIEW_DISPLAY_CURVE_WRAPPING);
        if (value != null) {
            if (!"true".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    public static void setLogViewShowCurveWrapping(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_CURVE_WRAPPING, value ? "true" : "false");
    }

    /**
     * Default-off flag: only "true", ignoring case, reads as true, and an absent key reads as
     * false.
     */
    public static boolean getLogViewShowFormationTops() {
        String value = Database.getProperty(LOGVIEW_DISPLAY_FORMATION_TOPS);
        return "true".equalsIgnoreCase(value);
    }

    public static void setLogViewShowFormationTops(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_FORMATION_TOPS, value ? "true" : "false");
    }

    public static String getLogViewFormationTopsMnemonic() {
        String value = Database.getProperty(LOGVIEW_FORMATION_TOPS_MNEMONIC);
        return Utilities.replaceEmpty(value);
    }

    public static void setLogViewFormationTopsMnemonic(String value) throws SQLException {
        Database.setProperty(LOGVIEW_FORMATION_TOPS_MNEMONIC, value);
    }

    public static String getLogViewFormationTopsSource() {
        String value = Database.getProperty(LOGVIEW_FORMATION_TOPS_SOURCE);
        return Utilities.replaceEmpty(value);
    }

    public static void setLogViewFormationTopsSource(String value) throws SQLException {
        Database.setProperty(LOGVIEW_FORMATION_TOPS_SOURCE, value);
    }

    /**
     * Default-off flag, read the same way as the formation tops flag.
     */
    public static boolean getLogViewShowCrosshairs() {
        String value = Database.getProperty(LOGVIEW_DISPLAY_CROSSHAIRS);
        return "true".equalsIgnoreCase(value);
    }

    public static void setLogViewShowCrosshairs(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_CROSSHAIRS, value ? "true" : "false");
    }

    /**
     * Delay in milliseconds. A stored number above zero is truncated to an int, so "35.9" gives
     * 35; any other value gives 20.
     */
    public static int getLogViewShowCrosshairsDelayMS() {
        String value = Database.getProperty(LOGVIEW_CROSSHAIRS_DELAY_MS);
        if (Utilities.isNumeric(value)) {
            BigDecimal delay = new BigDecimal(value);
            if (delay.compareTo(BigDecimal.ZERO) > 0) {
                return delay.intValue();
            }
        }
        return 20;
    }

    /**
     * Default-on flag: an absent key reads as true, and any text other than "true" reads as false.
     */
    public static boolean getLogViewActionApplyToAll() {
        String value = Database.getProperty(LOGVIEW_ACTION_APPLYTOALL);
        if (value != null) {
            if (!"true".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    public static void setLogViewActionApplyToAll(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_ACTION_APPLYTOALL, value ? "true" : "false");
    }

    /**
     * Falls back to LogViewConstant.DEFAULT_TRACK_DEPTH_SCALE when the stored name is absent or
     * parseValue returns null.
     */
    public static LogViewTrackScale getLogViewDepthDisplayScale() {
        LogViewTrackScale result = LogViewTrackScale.parseValue(Database.getProperty(LOGVIEW_DISPLAY_SCALE_DEPTH));
        return (result == null) ? LogViewConstant.DEFAULT_TRACK_DEPTH_SCALE : result;
    }

    public static void setLogViewDepthDisplayScale(LogViewTrackScale displayScale) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_SCALE_DEPTH, (displayScale == null) ? null : displayScale.name());
    }

    /**
     * Returns the stored factor when it is numeric and above zero; otherwise it returns the scale
     * factor of the default depth scale. A bad value written through the unchecked string setter
     * therefore reads back as that default.
     */
    public static double getLogViewUserDefinedScaleFactor() {
        String value = Database.getProperty(LOGVIEW_USERDEFINED_SCALE_DEPTH);
        if (Utilities.isNumeric(value)) {
            BigDecimal factor = new BigDecimal(value);
            if (factor.compareTo(BigDecimal.ZERO) > 0) {
                return factor.doubleValue();
            }
        }
        return LogViewConstant.DEFAULT_TRACK_DEPTH_SCALE.getScaleFactor();
    }

    /**
     * Stores the text unchecked; it is validated only when getLogViewUserDefinedScaleFactor reads
     * it.
     */
    public static void setLogViewUserDefinedScaleFactor(String value) throws SQLException {
        Database.setProperty(LOGVIEW_USERDEFINED_SCALE_DEPTH, value);
    }

    /**
     * Absent or unparsed values give LogViewDisplayUnits.ORIGINAL, for curve units and depth units
     * alike.
     */
    public static LogViewDisplayUnits getLogViewCurveDisplayUnits() {
        LogViewDisplayUnits result = LogViewDisplayUnits.parseValue(Database.getProperty(LOGVIEW_DISPLAY_UNITS_CURVE));
        return (result == null) ? LogViewDisplayUnits.ORIGINAL : result;
    }

    public static void setLogViewCurveDisplayUnits(LogViewDisplayUnits displayUnits) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_UNITS_CURVE, (displayUnits == null) ? null : displayUnits.name());
    }

    public static LogViewDisplayUnits getLogViewDepthDisplayUnits() {
        LogViewDisplayUnits result = LogViewDisplayUnits.parseValue(Database.getProperty(LOGVIEW_DISPLAY_UNITS_DEPTH));
        return (result == null) ? LogViewDisplayUnits.ORIGINAL : result;
    }

    public static void setLogViewDepthDisplayUnits(LogViewDisplayUnits displayUnits) throws SQLException {
        Database.setProperty(LOGVIEW_DISPLAY_UNITS_DEPTH, (displayUnits == null) ? null : displayUnits.name());
    }

    /**
     * Default-on flag: an absent key reads as true.
     */
    public static boolean getLogViewShowUnrecognizedDialog() {
        String value = Database.getProperty(LOGVIEW_UNRECOGNIZED_DIALOG);
        if (value != null) {
            if (!"true".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    public static void setLogViewShowUnrecognizedDialog(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_UNRECOGNIZED_DIALOG, value ? "true" : "false");
    }

    /**
     * Default-off flag: only "true", ignoring case, reads as true.
     */
    public static boolean getLogViewShowUnrecognizedGroups() {
        String value = Database.getProperty(LOGVIEW_UNRECOGNIZED_GROUPS);
        return "true".equalsIgnoreCase(value);
    }

    public static void setLogViewShowUnrecognizedGroups(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_UNRECOGNIZED_GROUPS, value ? "true" : "false");
    }

    /**
     * Default-off flag, unlike the shading hide/show flag below, which defaults to on.
     */
    public static boolean getLogViewEnableCurveHideShow() {
        String value = Database.getProperty(LOGVIEW_ENABLE_HIDESHOW_CURVE);
        return "true".equalsIgnoreCase(value);
    }

    public static boolean getLogViewEnableShadingHideShow() {
        String value = Database.getProperty(LOGVIEW_ENABLE_HIDESHOW_SHADING);
        if (value != null) {
            if (!"true".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns parseValue's result directly, with no default substitution, so the caller sees
     * whatever parseValue gives for an absent key.
     */
    public static LogViewAvailableCurveFilter getLogViewAvailableCurveFilter() {
        return LogViewAvailableCurveFilter.parseValue(Database.getProperty(LOGVIEW_AVAILABLE_CURVES_FILTER));
    }

    public static void setLogViewAvailableCurveFilter(LogViewAvailableCurveFilter filter) throws SQLException {
        Database.setProperty(LOGVIEW_AVAILABLE_CURVES_FILTER, (filter == null) ? null : filter.name());
    }

    /**
     * Default-on flag: an absent key reads as true, and any text other than "true" reads as false.
     */
    public static boolean getLogViewShowSelectedCurvesTab() {
        String value = Database.getProperty(LOGVIEW_SELECTED_CURVES_SHOW_TAB);
        if (value != null) {
            if (!"true".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    public static void setLogViewShowSelectedCurvesTab(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_SELECTED_CURVES_SHOW_TAB, value ? "true" : "false");
    }

    /**
     * Default-on flag, read the same way as the other apply-to-all flags.
     */
    public static boolean getTrackBorderApplyToAll() {
        String value = Database.getProperty(LOGVIEW_TRACK_BORDER_APPLY_ALL);
        if (value != null) {
            if (!"true".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    public static void setTrackBorderApplyToAll(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_TRACK_BORDER_APPLY_ALL, value ? "true" : "false");
    }

    /**
     * Default-on flag: an absent key reads as true.
     */
    public static boolean getTrackVerticalApplyToAll() {
        String value = Database.getProperty(LOGVIEW_TRACK_VERTICAL_APPLY_ALL);
        if (value != null) {
            if (!"true".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    public static void setTrackVerticalApplyToAll(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_TRACK_VERTICAL_APPLY_ALL, value ? "true" : "false");
    }

    /**
     * Builds the configuration from the stored string, passing null when the key is absent;
     * parsing is left to the configuration constructor.
     */
    public static DialogLogViewTrackConfiguration getConfigurationDialogLogViewTrack() {
        String value = Database.getProperty(LOGVIEW_DIALOG_TRACK_CONFIG);
        return new DialogLogViewTrackConfiguration(value);
    }

    /**
     * A null configuration leaves the stored value unchanged. Otherwise, its toString form is
     * stored and later fed back to the constructor by the getter.
     */
    public static void setConfigurationDialogLogViewTrack(DialogLogViewTrackConfiguration value) throws SQLException {
        if (value != null) {
            Database.setProperty(LOGVIEW_DIALOG_TRACK_CONFIG, value.toString());
        }
    }

    public static DialogLogViewSettingsConfiguration getConfigurationDialogLogViewSettings() {
        String value = Database.getProperty(LOGVIEW_DIALOG_SETTINGS_CONFIG);
        return new DialogLogViewSettingsConfiguration(value);
    }

    public static void setConfigurationDialogLogViewSettings(DialogLogViewSettingsConfiguration value) throws SQLException {
        if (value != null) {
            Database.setProperty(LOGVIEW_DIALOG_SETTINGS_CONFIG, value.toString());
        }
    }

    /**
     * Default-on flag: an absent key reads as true.
     */
    public static boolean getLogViewEnablePrintScalingGridlines() {
        String value = Database.getProperty(LOGVIEW_DIALOG_PRINT_SCALE_GL);
        if (value != null) {
            if (!"true".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return true;
    }

    public static void setLogViewEnablePrintScalingGridlines(boolean value) throws SQLException {
        Database.setProperty(LOGVIEW_DIALOG_PRINT_SCALE_GL, value ? "true" : "false");
    }

    /**
     * Combines three keys. The layout string goes to the constructor, then the printer name and
     * the paper size parsed with FileViewPrintPaper.parseValue are set on the result.
     */
    public static DialogLogViewPrintPreviewConfiguration getConfigurationDialogLogViewPrint() {
        String config = Database.getProperty(LOGVIEW_DIALOG_PRINT_CONFIG);
        String printer = Database.getProperty(LOGVIEW_DIALOG_PRINT_PRINTER);
        String paper = Database.getProperty(LOGVIEW_DIALOG_PRINT_PAPER);
        DialogLogViewPrintPreviewConfiguration result = new DialogLogViewPrintPreviewConfiguration(config);
        result.setPrintServiceName(printer);
        result.setPaperSize(FileViewPrintPaper.parseValue(paper));
        return result;
    }

    /**
     * Writes the same three keys that the getter reads; a null argument writes none of them.
     */
    public static void setConfigurationDialogLogViewPrint(DialogLogViewPrintPreviewConfiguration value) throws SQLException {
        if (value != null) {
            Database.setProperty(LOGVIEW_DIALOG_PRINT_CONFIG, value.toString());
            Database.setProperty(LOGVIEW_DIALOG_PRINT_PRINTER, value.getPrintServiceName());
            Database.setProperty(LOGVIEW_DIALOG_PRINT_PAPER, value.getPaperSizeName());
        }
    }

    public static FileViewMimeType getTemplateSaveImageType() {
        FileViewMimeType result = FileViewMimeType.parseValue(Database.getProperty(LOGVIEW_TEMPLATE_SAVE_IMAGE_TYPE));
        return (result == null) ? LogViewConstant.DEFAULT_TEMPLATE_SAVE_IMAGE_TYPE : result;
    }

    public static void setTemplateSaveImageType(FileViewMimeType value) throws SQLException {
        Database.setProperty(LOGVIEW_TEMPLATE_SAVE_IMAGE_TYPE, (value == null) ? null : value.name());
    }

    /**
     * Resolves the image save folder in three steps: the stored path if non-empty, otherwise a
     * logview folder beside the database folder, otherwise the user's home. Example: a cleaned
     * database path of /data/db gives /data/logview. If that path has no parent, File receives a
     * null parent, and the result is logview resolved against the working directory.
     */
    public static String getTemplateSaveDirImage() {
        String value = Database.getProperty(LOGVIEW_TEMPLATE_SAVE_IMAGE);
        if (Utilities.isEmpty(value)) {
            value = Database.getCleanedDirPath();
            if (!Utilities.isEmpty(value)) {
                value = new File(new File(value).getParent(), "logview").getAbsolutePath();
            }
        }
        if (Utilities.isEmpty(value)) {
            value = Utilities.replaceEmpty(System.getProperty("user.home"));
        }
        return value;
    }

    public static void setTemplateSaveDirImage(String path) throws SQLException {
        Database.setProperty(LOGVIEW_TEMPLATE_SAVE_IMAGE, path);
    }

    /**
     * An unset import folder follows the save folder, so imports start where templates are saved
     * until the user picks another folder.
     */
    public static String getTemplateImportDirConfig() {
        String value = Database.getProperty(LOGVIEW_TEMPLATE_IMPORT_CONFIG);
        return Utilities.isEmpty(value) ? getTemplateSaveDirConfig() : value;
    }

    public static void setTemplateImportDirConfig(String path) throws SQLException {
        Database.setProperty(LOGVIEW_TEMPLATE_IMPORT_CONFIG, path);
    }

    /**
     * Resolves the template folder: the stored path if non-empty, else the working directory. When
     * the working directory's upper-cased absolute path ends with a fixed two-folder suffix, the
     * sibling folder Templates is used instead. On any other path, the working directory itself is
     * returned. The user's home is the last resort when no working directory is known.
     */
    public static String getTemplateSaveDirConfig() {
        String value = Database.getProperty(LOGVIEW_TEMPLATE_SAVE_CONFIG);
        if (Utilities.isEmpty(value)) {
            value = System.getProperty("user.dir");
            if (!Utilities.isEmpty(value)) {
                File exeDir = new File(value);
                // Upper-casing makes the suffix match regardless of case. Because the suffix uses
                // a backslash separator, only Windows-style paths can match.
                if (exeDir.getAbsolutePath().toUpperCase().endsWith("EXAMPLEVENDOR\\EXAMPLE APP")) {
                    String parent = exeDir.getParent();
                    value = new File(parent,"Templates").getAbsolutePath();
                }
            }
        }
        if (Utilities.isEmpty(value)) {
            value = Utilities.replaceEmpty(System.getProperty("user.home"));
        }
        return value;
    }

    public static void setTemplateSaveDirConfig(String path) throws SQLException {
        Database.setProperty(LOGVIEW_TEMPLATE_SAVE_CONFIG, path);
    }

    /**
     * Upserts one curve group's defaults: a lookup by name decides between insert and update.
     * Neither path commits, and a null argument does nothing.
     */
    public static synchronized void saveCurveGroupSettings(DaoLogViewCurveGroup curveGroup) {
        if (curveGroup != null) {
            String curveName = curveGroup.getName();
            DaoLogViewCurveGroup logview = curveGroupLookup(curveName);
            if (logview == null) { // Insert
                curveGroupSave(curveGroup);
            } else { // Update
                curveGroupUpdate(curveGroup);
            }
        }
    }

    /**
     * Returns the defaults row for a curve group name, or null when none exists or the query
     * fails; failures are logged. name is the primary key, so at most one row comes back, and
     * column indexes follow LOGVIEW_CURVEGROUPS_FIELDS.
     */
    public static synchronized DaoLogViewCurveGroup curveGroupLookup(String name) {
        ResultSet rs = null;
        try {
            findLogViewCurveGroupByName.setString(1, name);
            rs = findLogViewCurveGroupByName.executeQuery();
            if (rs.next()) { // Can be only one entry...
                DaoLogViewCurveGroup curveGroup = new DaoLogViewCurveGroup(rs.getString(1)); // name = field_1
                curveGroup.setCurveDisplay(rs.getString(2));
                curveGroup.setCurveColor(rs.getInt(3));
                curveGroup.setLineStyle(rs.getString(4));
                curveGroup.setPointStyle(rs.getString(5));
                curveGroup.setImperialLeftLimit(rs.getBigDecimal(6));
                curveGroup.setImperialRightLimit(rs.getBigDecimal(7));
                curveGroup.setImperialUnitsDisplay(rs.getString(8));
                curveGroup.setImperialUnits(rs.getString(9));
                curveGroup.setMetricLeftLimit(rs.getBigDecimal(10));
                curveGroup.setMetricRightLimit(rs.getBigDecimal(11));
                curveGroup.setMetricUnitsDisplay(rs.getString(12));
                curveGroup.setMetricUnits(rs.getString(13));
                return curveGroup;
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return null;
    }

    /**
     * Inserts a defaults row, writing null unit display names as empty strings because both
     * unitsdisplay columns are not null. A name that is already present, or missing from
     * CURVEGROUPS, violates a key; the exception is logged and no row is added. This method does
     * not commit.
     */
    public static synchronized void curveGroupSave(DaoLogViewCurveGroup curveGroup) {
        // "name,curvedisplay,curvecolor,linestyle,pointstyle,imperialleftlimit,imperialrightlimit,imperialunitsdisplay,imperialunits,metricleftlimit,metricrightlimit,metricunitsdisplay,metricunits";
        // "?,?,?,?,?,?,?,?,?,?,?,?,?";
        try {
            if (curveGroup != null) {
                String imperialUnitsDisplayName = curveGroup.getImperialUnitsDisplayName();
                imperialUnitsDisplayName = (imperialUnitsDisplayName == null) ? "" : imperialUnitsDisplayName;
                String metricsUnitsDisplayName = curveGroup.getMetricUnitsDisplayName();
                metricsUnitsDisplayName = (metricsUnitsDisplayName == null) ? "" : metricsUnitsDisplayName;
                findLogViewCurveGroupInsert.setString(1, curveGroup.getName());
                findLogViewCurveGroupInsert.setString(2, curveGroup.getCurveDisplayName());
                findLogViewCurveGroupInsert.setInt(3, curveGroup.getCurveColor());
                findLogViewCurveGroupInsert.setString(4, curveGroup.getLineStyleName());
                findLogViewCurveGroupInsert.setString(5, curveGroup.getPointStyleName());
                findLogViewCurveGroupInsert.setBigDecimal(6, curveGroup.getImperialLeftLimit());
                findLogViewCurveGroupInsert.setBigDecimal(7, curveGroup.getImperialRightLimit());
                findLogViewCurveGroupInsert.setString(8, imperialUnitsDisplayName);
                findLogViewCurveGroupInsert.setString(9, curveGroup.getImperialUnits());
                findLogViewCurveGroupInsert.setBigDecimal(10, curveGroup.getMetricLeftLimit());
                findLogViewCurveGroupInsert.setBigDecimal(11, curveGroup.getMetricRightLimit());
                findLogViewCurveGroupInsert.setString(12, metricsUnitsDisplayName);
                findLogViewCurveGroupInsert.setString(13, curveGroup.getMetricUnits());
                findLogViewCurveGroupInsert.executeUpdate();
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Writes every column except the key name, which goes last as the WHERE parameter. Null unit
     * display names become empty strings, as on insert. An unknown name updates zero rows without
     * error, and this method does not commit.
     */
    public static synchronized void curveGroupUpdate(DaoLogViewCurveGroup curveGroup) {
        // "curvedisplay=?,curvecolor=?,linestyle=?,pointstyle=?,imperialleftlimit=?,
        // imperialrightlimit=?,imperialunitsdisplay=?,imperialunits=?,metricleftlimit=?,
        // metricrightlimit=?,metricunitsdisplay=?,metricunits=?";
        try {
            if (curveGroup != null) {
                // 1 = curvedisplay
                findLogViewCurveGroupUpdate.setString(1, curveGroup.getCurveDisplayName());
                // 2 = curvecolor
                findLogViewCurveGroupUpdate.setInt(2, curveGroup.getCurveColor());
                // 3 = linestyle
                findLogViewCurveGroupUpdate.setString(3, curveGroup.getLineStyleName());
                // 4 = pointstyle
                findLogViewCurveGroupUpdate.setString(4, curveGroup.getPointStyleName());
                // 5 = imperialleftlimit
                findLogViewCurveGroupUpdate.setBigDecimal(5, curveGroup.getImperialLeftLimit());
                // 6 = imperialrightlimit
                findLogViewCurveGroupUpdate.setBigDecimal(6, curveGroup.getImperialRightLimit());
                // 7 = imperialunitsdisplay
                findLogViewCurveGroupUpdate.setString(7, (curveGroup.getImperialUnitsDisplayName() == null) ? "" : curveGroup.getImperialUnitsDisplayName());
                // 8 = imperialunits
                findLogViewCurveGroupUpdate.setString(8, curveGroup.getImperialUnits());
                // 9 = metricleftlimit
                findLogViewCurveGroupUpdate.setBigDecimal(9, curveGroup.getMetricLeftLimit());
                // 10 = metricrightlimit
                findLogViewCurveGroupUpdate.setBigDecimal(10, curveGroup.getMetricRightLimit());
                // 11 = metricunitsdisplay
                findLogViewCurveGroupUpdate.setString(11, (curveGroup.getMetricUnitsDisplayName() == null) ? "" : curveGroup.getMetricUnitsDisplayName());
                // 12 = metricunits
                findLogViewCurveGroupUpdate.setString(12, curveGroup.getMetricUnits());
                // 13 = name (key)
                findLogViewCurveGroupUpdate.setString(13, curveGroup.getName());
                findLogViewCurveGroupUpdate.executeUpdate();
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Deletes by name and commits at once. A null argument throws inside the try and is only
     * logged.
     */
    public static synchronized void curveGroupDelete(DaoLogViewCurveGroup curveGroup) {
        try {
            findLogViewCurveGroupDelete.setString(1, curveGroup.getName());
            findLogViewCurveGroupDelete.executeUpdate();
            Database.conn.commit();
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Returns the number of stored templates; a failed query is logged and also gives 0.
     */
    public static synchronized int templateCount() {
        ResultSet rs = null;
        try {
            rs = findLogViewTemplateCount.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return 0;
    }

    /**
     * Returns template headers ordered by name, without their tracks; templateLookup loads the
     * full tree. If the query fails, the error is logged and the rows read so far are returned.
     * Integer columns read as 0 when SQL NULL, and BigDecimal columns read as null.
     */
    public static synchronized List<DaoLogViewTemplate> templateList() {
        //                      1  2  3  4  5  6  7  8  9  10 11 12 13 14 15
        // "LOGVIEW_TEMPLATE_FIELDS = "id,name,selected,depthmajorstyle,depthmajorcolor,depthmajorspacing,depthminorstyle,depthminorcolor,depthminorspacing,depthsmallstyle,depthsmallcolor,depthsmallspacing,depthlabelsize,depthlabelcolor,depthlabelorientation";
        // LOGVIEW_TEMPLATE_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
        List<DaoLogViewTemplate> list = new ArrayList<DaoLogViewTemplate>();
        ResultSet rs = null;
        try {
            rs = findLogViewTemplateList.executeQuery();
            while (rs.next()) {
                // Get id, name, selected
                DaoLogViewTemplate template = new DaoLogViewTemplate(rs.getLong(1), rs.getString(2), rs.getBoolean(3));
                // Get depth settings...
                template.setDepthMajorStyle(rs.getString(4));
                template.setDepthMajorColor(rs.getInt(5));
                template.setDepthMajorSpacing(rs.getBigDecimal(6));
                template.setDepthMinorStyle(rs.getString(7));
                template.setDepthMinorColor(rs.getInt(8));
                template.setDepthMinorSpacing(rs.getBigDecimal(9));
                template.setDepthSmallStyle(rs.getString(10));
                template.setDepthSmallColor(rs.getInt(11));
                template.setDepthSmallSpacing(rs.getBigDecimal(12));
                template.setDepthLabelSize(rs.getString(13));
                template.setDepthLabelColor(rs.getInt(14));
                template.setDepthLabelOrientation(rs.getString(15));
                // Add to list...
                list.add(template);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return list;
    }

    /**
     * True when at least one template has the given name; false when none does or when the query
     * fails.
     */
    public static synchronized boolean templateExists(String name) {
        // SELECT COUNT(id) FROM LOGVIEWTEMPLATE WHERE name=?
        ResultSet rs = null;
        try {
            findLogViewTemplateExists.setString(1, name);
            rs = findLogViewTemplateExists.executeQuery();
            if (rs.next()) {
                return (rs.getInt(1) > 0);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return false;
    }

    /**
     * Loads one template by name with all its tracks, and through trackListByTemplateId, each
     * track's curves and shadings. The template result set stays open during those nested queries,
     * which works only because they run on other statements; re-executing
     * findLogViewTemplateByName inside them would close it. Returns null when the name is unknown
     * or a query fails.
     */
    public static synchronized DaoLogViewTemplate templateLookup(String name) {
        //                      1  2  3  4 5 6 7 8 9 10 11 12 13 14 15
        // "LOGVIEW_TEMPLATE_FIELDS = "id,name,selected,depthmajorstyle,depthmajorcolor,depthmajorspacing,depthminorstyle,depthminorcolor,depthminorspacing,depthsmallstyle,depthsmallcolor,depthsmallspacing,depthlabelsize,depthlabelcolor,depthlabelorientation";
        // LOGVIEW_TEMPLATE_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
        ResultSet rs = null;
        try {
            findLogViewTemplateByName.setString(1, name);
            rs = findLogViewTemplateByName.executeQuery();
            if (rs.next()) {
                long templateId = rs.getLong(1);
                // Create template...
                DaoLogViewTemplate template = new DaoLogViewTemplate(templateId, rs.getString(2), rs.getBoolean(3));
                template.setDepthMajorStyle(rs.getString(4));
                template.setDepthMajorColor(rs.getInt(5));
                template.setDepthMajorSpacing(rs.getBigDecimal(6));
                template.setDepthMinorStyle(rs.getString(7));
                template.setDepthMinorColor(rs.getInt(8));
                template.setDepthMinorSpacing(rs.getBigDecimal(9));
                template.setDepthSmallStyle(rs.getString(10));
                template.setDepthSmallColor(rs.getInt(11));
                template.setDepthSmallSpacing(rs.getBigDecimal(12));
                template.setDepthLabelSize(rs.getString(13));
                template.setDepthLabelColor(rs.getInt(14));
                template.setDepthLabelOrientation(rs.getString(15));
                // Set tracks...
                template.setTrackList(trackListByTemplateId(templateId));
                return template;
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return null;
    }

    /**
     * Replaces all stored templates. One delete removes every template, the cascading keys remove
     * their tracks, curves and shadings, and that delete is committed before any insert. Each
     * template is then saved and committed on its own, so a failure in one leaves the templates
     * before it stored. A null list leaves the table empty.
     */
    public static synchronized void templatesSave(List<DaoLogViewTemplate> templates) {
        try {
            // Remove templates, which remove tracks, which remove curves and shading...
            findLogViewTemplateDeleteAll.executeUpdate();
            Database.conn.commit(); // Commit change
            if (templates != null) {
                for (DaoLogViewTemplate template : templates) {
                    templateSave(template);
                }
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Inserts the template with the id it carries. Then, for each track, it inserts the track,
     * then its curves, then its shadings, in that order because shadings reference curves by id
     * and curves reference tracks. Everything is committed once at the end. Returns false when any
     * step throws, for example on a duplicate name under the unique constraint.
     */
    public static synchronized boolean templateSave(DaoLogViewTemplate template) {
        try {
            findLogViewTemplateInsert.setLong(1, template.getId());
            findLogViewTemplateInsert.setString(2, template.getName());
            findLogViewTemplateInsert.setBoolean(3, template.isSelected());
            findLogViewTemplateInsert.setString(4, template.getDepthMajorStyleName());
            findLogViewTemplateInsert.setInt(5, template.getDepthMajorColor());
            findLogViewTemplateInsert.setBigDecimal(6, template.getDepthMajorSpacing());
            findLogViewTemplateInsert.setString(7, template.getDepthMinorStyleName());
            findLogViewTemplateInsert.setInt(8, template.getDepthMinorColor());
            findLogViewTemplateInsert.setBigDecimal(9, template.getDepthMinorSpacing());
            findLogViewTemplateInsert.setString(10, template.getDepthSmallStyleName());
            findLogViewTemplateInsert.setInt(11, template.getDepthSmallColor());
            findLogViewTemplateInsert.setBigDecimal(12, template.getDepthSmallSpacing());
            findLogViewTemplateInsert.setString(13, template.getDepthLabelSizeName());
            findLogViewTemplateInsert.setInt(14, template.getDepthLabelColor());
            findLogViewTemplateInsert.setString(15, template.getDepthLabelOrientationName());
            findLogViewTemplateInsert.executeUpdate();
            // Load each track...
            for (DaoLogViewTrack track : template.getTrackList()) {
                trackInsert(track);
                // Load each curve...
                for (DaoLogViewCurve curve : track.getCurveList()) {
                    curveInsert(curve);
                }
                // Load each curve shading...
                for (DaoLogViewCurveShading shading : track.getCurveShadingList()) {
                    curveShadingInsert(shading);
                }
            }
            Database.conn.commit();
            return true;
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
        return false;
    }

    /**
     * Rewrites every template column except id, matched by id, and leaves the tracks untouched.
     * Commits at once; an id with no row updates nothing.
     */
    public static synchronized void templateSaveSelected(DaoLogViewTemplate template) {
        // "name=?,selected=?,depthmajorstyle=?,depthmajorcolor=?,depthmajorspacing=?,depthminorstyle=?,depthminorcolor=?,depthminorspacing=?,depthsmallstyle=?,depthsmallcolor=?,depthsmallspacing=?,depthlabelsize=?,depthlabelcolor=?,depthlabelorientation=?";
        try {
            findLogViewTemplateUpdateSelected.setString(1, template.getName());
            findLogViewTemplateUpdateSelected.setBoolean(2, template.isSelected());
            findLogViewTemplateUpdateSelected.setString(3, template.getDepthMajorStyleName());
            findLogViewTemplateUpdateSelected.setInt(4, template.getDepthMajorColor());
            findLogViewTemplateUpdateSelected.setBigDecimal(5, template.getDepthMajorSpacing());
            findLogViewTemplateUpdateSelected.setString(6, template.getDepthMinorStyleName());
            findLogViewTemplateUpdateSelected.setInt(7, template.getDepthMinorColor());
            findLogViewTemplateUpdateSelected.setBigDecimal(8, template.getDepthMinorSpacing());
            findLogViewTemplateUpdateSelected.setString(9, template.getDepthSmallStyleName());
            findLogViewTemplateUpdateSelected.setInt(10, template.getDepthSmallColor());
            findLogViewTemplateUpdateSelected.setBigDecimal(11, template.getDepthSmallSpacing());
            findLogViewTemplateUpdateSelected.setString(12, template.getDepthLabelSizeName());
            findLogViewTemplateUpdateSelected.setInt(13, template.getDepthLabelColor());
            findLogViewTemplateUpdateSelected.setString(14, template.getDepthLabelOrientationName());
            findLogViewTemplateUpdateSelected.setLong(15, template.getId());
            findLogViewTemplateUpdateSelected.executeUpdate();
            Database.conn.commit();
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Deletes the template by id and commits; cascading keys remove its tracks, curves and
     * shadings. The template's configuration file is removed by name only after that commit, so a
     * failed delete keeps the file.
     */
    public static synchronized void templateDelete(DaoLogViewTemplate template) {
        try {
            final long templateId = template.getId();
            findLogViewTemplateDelete.setLong(1, templateId);
            findLogViewTemplateDelete.executeUpdate();
            Database.conn.commit();
            // Remove template configuration file (if it exists)
            LogViewConstant.removeTemplateConfigFileQuietly(template.getName());
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Returns the template's tracks ordered by trackorder, each filled with its curves and
     * shadings, at a cost of one query plus two per track. templateId is set from the argument
     * rather than read from column 2.
     */
    public static synchronized List<DaoLogViewTrack> trackListByTemplateId(long templateId) {
        //                      1  2  3  4  5  6  7  8  9  10 11 12 13 14 15 16 17
        // LOGVIEW_TRACK_FIELDS = "id,templateid,tracktype,trackorder,trackwidthinch,logarithmiccycles,name,displaygroupname,backgroundcolor,borderstyle,bordercolor,verticalmajorstyle,verticalmajorcolor,verticalmajornumber,verticalminorstyle,verticalminorcolor,verticalminornumber";
        // LOGVIEW_TRACK_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
        List<DaoLogViewTrack> list = new ArrayList<DaoLogViewTrack>();
        ResultSet rs = null;
        try {
            findLogViewTrackListByTemplateId.setLong(1, templateId);
            rs = findLogViewTrackListByTemplateId.executeQuery();
            while (rs.next()) {
                // id,templateid
                DaoLogViewTrack track = new DaoLogViewTrack(rs.getLong(1), templateId);
                track.setTrackType(rs.getString(3));
                track.setTrackOrder(rs.getInt(4));
                track.setTrackWidthInches(rs.getBigDecimal(5));
                track.setLogarithmicCycles(rs.getInt(6));
                track.setName(rs.getString(7));
                track.setDisplayGroupName(rs.getBoolean(8));
                track.setBackgroundColor(rs.getInt(9));
                track.setBorderStyle(rs.getString(10));
                track.setBorderColor(rs.getInt(11));
                track.setVerticalMajorStyle(rs.getString(12));
                track.setVerticalMajorColor(rs.getInt(13));
                track.setVerticalMajorNumber(rs.getInt(14));
                track.setVerticalMinorStyle(rs.getString(15));
                track.setVerticalMinorColor(rs.getInt(16));
                track.setVerticalMinorNumber(rs.getInt(17));
                // Get curves...
                track.setCurveList(curveListByTrackId(track.getId()));
                // Get curve shadings...
                track.setCurveShadingList(curveShadingListByTrackId(track.getId()));
                list.add(track);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return list;
    }

    /**
     * True when a track row with this id exists; false when none does or the query fails.
     */
    public static synchronized boolean trackExists(DaoLogViewTrack track) {
        // "SELECT COUNT(id) from LOGVIEWTRACK WHERE id=?";
        ResultSet rs = null;
        try {
            findLogViewTrackExists.setLong(1, track.getId());
            rs = findLogViewTrackExists.executeQuery();
            if (rs.next()) {
                return (rs.getInt(1) > 0);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return false;
    }

    /**
     * Inserts one track row with the id and templateid it carries. The template must already exist
     * to satisfy the foreign key.
     */
    public static synchronized void trackInsert(DaoLogViewTrack track) {
        // LOGVIEW_TRACK_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
        try {
            findLogViewTrackInsert.setLong(1, track.getId());
            findLogViewTrackInsert.setLong(2, track.getTemplateid());
            findLogViewTrackInsert.setString(3, track.getTrackTypeName());
            findLogViewTrackInsert.setInt(4, track.getTrackOrder());
            findLogViewTrackInsert.setBigDecimal(5, track.getTrackWidthInches());
            findLogViewTrackInsert.setInt(6, track.getLogarithmicCycles());
            findLogViewTrackInsert.setString(7, track.getName());
            findLogViewTrackInsert.setBoolean(8, track.isDisplayGroupName());
            findLogViewTrackInsert.setInt(9, track.getBackgroundColor());
            findLogViewTrackInsert.setString(10, track.getBorderStyleName());
            findLogViewTrackInsert.setInt(11, track.getBorderColor());
            findLogViewTrackInsert.setString(12, track.getVerticalMajorStyleName());
            findLogViewTrackInsert.setInt(13, track.getVerticalMajorColor());
            findLogViewTrackInsert.setInt(14, track.getVerticalMajorNumber());
            findLogViewTrackInsert.setString(15, track.getVerticalMinorStyleName());
            findLogViewTrackInsert.setInt(16, track.getVerticalMinorColor());
            findLogViewTrackInsert.setInt(17, track.getVerticalMinorNumber());
            findLogViewTrackInsert.executeUpdate();
            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Inserts a track into a template and renumbers all its tracks. The existing list is read
     * before the insert, so the new track is not listed twice. trackOrder is 1-based: order 2 into
     * tracks [A, B, C] gives [A, new, B, C], while an order of 0 or less, or one past the end,
     * appends. trackListOrderUpdate then writes orders 1 to 4 and renames numbered names.
     */
    public static synchronized void trackInsert(long templateId, DaoLogViewTrack trackToInsert) {
        try {
            List<DaoLogViewTrack> trackList = trackListByTemplateId(templateId);

            // Add the new track...
            trackInsert(trackToInsert); // Insert the new track...
            Database.conn.commit(); // Commit the insert...

            // Add to list
            if (trackList.isEmpty()) {
                trackList.add(trackToInsert);
            } else {
                // Example: trackOrder 2 gives index 1. An index equal to the list size fails the
                // bound check and appends through the else branch, which has the same effect.
                int targetIdx = trackToInsert.getTrackOrder() - 1; // FROM:1-BASED TO:ZERO-BASED
                if ((targetIdx >= 0) && (targetIdx < trackList.size())) {
                    trackList.add(targetIdx, trackToInsert);
                } else {
                    trackList.add(trackToInsert);
                }
            }

            // Renumber all tracks in the list
            trackListOrderUpdate(trackList);
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Inserts a track with its full content, using the track's own templateid to choose the
     * template. The track is inserted, committed and renumbered first, then its curves are
     * inserted, then its shadings, which need the curves present. The final commit covers the
     * curves and shadings.
     */
    public static synchronized void trackInsertAll(DaoLogViewTrack track) {
        try {
            trackInsert(track.getTemplateid(), track);

            // Add the curves of this track...
            for (DaoLogViewCurve curve : track.getCurveList()) {
                curveInsert(curve);
            }
            // Add the curve shadings of this track...
            for (DaoLogViewCurveShading shading : track.getCurveShadingList()) {
                curveShadingInsert(shading);
            }
            Database.conn.commit(); // Commit the curves and shadings
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Matches a name ending in digits. The lazy group keeps all text before the whole trailing
     * number, so "Track 10" gives the prefix "Track " and "GR12" gives "GR".
     */
    private final static Pattern TRACK_NAME_NUMBERED_REGEX = Pattern.compile("(.*?)\\d+$");

    /**
     * Sets trackOrder to 1, 2, 3 and so on in list order, writes order and name for each track,
     * and commits once after all of them. A null name becomes "Track n". A name ending in digits
     * has that number replaced, so "Track 7" in third place becomes "Track 3" and "GR12" becomes
     * "GR 3"; other names stay as they are. The list objects are changed too, so callers see the
     * new values.
     */
    public static synchronized void trackListOrderUpdate(List<DaoLogViewTrack> trackList) {
        // Renumber all tracks in the list
        try {
            int trackOrder = 1; // 1-BASED
            for (DaoLogViewTrack track : trackList) {
                track.setTrackOrder(trackOrder);
                String name = track.getName();
                if (name == null) {
                    track.setName(String.format("Track %d", trackOrder));
                } else {
                    // If name ends with one or more digits, replace the trailing number with trackOrder
                    Matcher match = TRACK_NAME_NUMBERED_REGEX.matcher(name);
                    if (match.matches()) {
                        // trim drops the space before the old number, so the format adds exactly
                        // one space.
                        String prefix = match.group(1).trim();
                        track.setName(String.format("%s %d", prefix, trackOrder));
                    }
                }
                trackOrderUpdate(track);
                trackOrder = trackOrder + 1;
            }
            Database.conn.commit();
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Updates only order and name by id, without committing; trackListOrderUpdate commits after
     * its loop.
     */
    public static synchronized void trackOrderUpdate(DaoLogViewTrack track) {
        // "UPDATE LOGVIEWTRACK SET trackorder=?,name=? WHERE id=?"
        try {
            findLogViewTrackUpdateOrder.setInt(1, track.getTrackOrder());
            findLogViewTrackUpdateOrder.setString(2, track.getName());
            findLogViewTrackUpdateOrder.setLong(3, track.getId());
            findLogViewTrackUpdateOrder.executeUpdate();
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Brings a track's stored children in line with its in-memory lists. The ids stored before the
     * update are captured first. Each curve and shading in memory is updated when its id was
     * stored and inserted otherwise, and matched ids are removed from the captured lists. Whatever
     * remains is absent from memory and is deleted. Example: stored curves 11, 12, 13 and
     * in-memory curves 12, 14 update 12, insert 14, and delete 11 and 13.
     */
    public static synchronized void trackUpdate(DaoLogViewTrack track) {
        List<Long> oldCurveList;
        List<Long> oldCurveShadingList;
        try {
            oldCurveList = curveIdsByTrackId(track.getId());
            oldCurveShadingList = curveShadingIdsByTrackId(track.getId());

            // LOGVIEW_TRACK_FIELD_UPDATES = "tracktype=?,trackorder=?,trackwidthinch=?,logarithmiccycles=?,name=?,displaygroupname=?,backgroundcolor=?,borderstyle=?,bordercolor=?,verticalmajorstyle=?,verticalmajorcolor=?,verticalmajornumber=?,verticalminorstyle=?,verticalminorcolor=?,verticalminornumber=?";
            findLogViewTrackUpdate.setString(1, track.getTrackTypeName());
            findLogViewTrackUpdate.setInt(2, track.getTrackOrder());
            findLogViewTrackUpdate.setBigDecimal(3, track.getTrackWidthInches());
            findLogViewTrackUpdate.setInt(4, track.getLogarithmicCycles());
            findLogViewTrackUpdate.setString(5, track.getName());
            findLogViewTrackUpdate.setBoolean(6, track.isDisplayGroupName());
            findLogViewTrackUpdate.setInt(7, track.getBackgroundColor());
            findLogViewTrackUpdate.setString(8, track.getBorderStyleName());
            findLogViewTrackUpdate.setInt(9, track.getBorderColor());
            findLogViewTrackUpdate.setString(10, track.getVerticalMajorStyleName());
            findLogViewTrackUpdate.setInt(11, track.getVerticalMajorColor());
            findLogViewTrackUpdate.setInt(12, track.getVerticalMajorNumber());
            findLogViewTrackUpdate.setString(13, track.getVerticalMinorStyleName());
            findLogViewTrackUpdate.setInt(14, track.getVerticalMinorColor());
            findLogViewTrackUpdate.setInt(15, track.getVerticalMinorNumber());
            findLogViewTrackUpdate.setLong(16, track.getId());
            findLogViewTrackUpdate.executeUpdate();
            // Committing here keeps the track's own changes even if a later child step throws.
            Database.conn.commit();

            // Insert or update each curve...
            for (DaoLogViewCurve curve : track.getCurveList()) {
                if (oldCurveList.contains(curve.getId())) {
                    curveUpdate(curve);
                    // Removes the matching element by value, not by position, so only ids still in
                    // the list at the end are deleted.
                    oldCurveList.remove(Long.valueOf(curve.getId()));
                } else {
                    curveInsert(curve);
                }
            }
            Database.conn.commit();

            // Insert or update each curve shading...
            for (DaoLogViewCurveShading shading : track.getCurveShadingList()) {
                if (oldCurveShadingList.contains(shading.getId())) {
                    curveShadingUpdate(shading);
                    oldCurveShadingList.remove(Long.valueOf(shading.getId()));
                } else {
                    curveShadingInsert(shading);
                }
            }
            Database.conn.commit();

            // Remove shading id not used
            curveShadingDelete(oldCurveShadingList);

            // Remove curves id not used
            // foreignKey: LOGVIEWCURVESHADING_LOGVIEWCURVE -- automatically removes shading...
            curveDelete(oldCurveList);

            Database.conn.commit();
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Deletes by id and commits; cascading keys remove the track's curves and shadings. No
     * renumbering happens here, so the other tracks keep their order values.
     */
    public static synchronized void trackDelete(DaoLogViewTrack track) {
        try {
            findLogViewTrackDelete.setLong(1, track.getId());
            findLogViewTrackDelete.executeUpdate();
            Database.conn.commit();
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Loads one curve by id, taking trackid from the row, or returns null when the curve is absent
     * or a failure is logged. Smallint flag columns are read with getBoolean, so 1 reads as true
     * and 0 as false.
     */
    public static synchronized DaoLogViewCurve curveLookup(long curveId) {
        //                      1  2   3 4         5      6              7        8              9       10        11         12           13       14                15                  16                17                18                19                 20                 21
        // "LOGVIEW_CURVE_FIELDS = "id,trackid,curveshow,curveorder,displaygroupname,curvegroupname,curvemnemonic,curvedisplay,curvecolor,linestyle,pointstyle,autoscale,unitsgroupname,imperialleftlimit,imperialrightlimit,imperialunitsdisplay,imperialunits,metricleftlimit,metricrightlimit,metricunitsdisplay,metricunits";
        // "LOGVIEW_CURVE_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
        ResultSet rs = null;
        try {
            findLogViewCurveByCurveId.setLong(1, curveId);
            rs = findLogViewCurveByCurveId.executeQuery();
            if (rs.next()) {
                // id,trackid
                DaoLogViewCurve curve = new DaoLogViewCurve(rs.getLong(1), rs.getLong(2));
                curve.setCurveShow(rs.getBoolean(3));
                curve.setCurveOrder(rs.getInt(4));
                curve.setDisplayGroupName(rs.getBoolean(5));
                curve.setCurveGroupName(rs.getString(6));
                curve.setCurveMnemonic(rs.getString(7));
                curve.setCurveDisplay(rs.getString(8));
                curve.setCurveColor(rs.getInt(9));
                curve.setLineStyle(rs.getString(10));
                curve.setPointStyle(rs.getString(11));
                curve.setAutoScale(rs.getBoolean(12));
                curve.setUnitsGroupName(rs.getString(13));
                curve.setImperialLeftLimit(rs.getBigDecimal(14));
                curve.setImperialRightLimit(rs.getBigDecimal(15));
                curve.setImperialUnitsDisplay(rs.getString(16));
                curve.setImperialUnits(rs.getString(17));
                curve.setMetricLeftLimit(rs.getBigDecimal(18));
                curve.setMetricRightLimit(rs.getBigDecimal(19));
                curve.setMetricUnitsDisplay(rs.getString(20));
                curve.setMetricUnits(rs.getString(21));
                return curve;
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return null;
    }

    /**
     * Returns a track's curves in curveorder, with column positions following
     * LOGVIEW_CURVE_FIELDS. Column 2 is skipped because the trackId argument is used instead.
     */
    public static synchronized List<DaoLogViewCurve> curveListByTrackId(long trackId) {
        //                      1  2   3 4         5      6              7        8              9       10        11         12           13       14                15                  16                17                18                19                 20                 21
        // "LOGVIEW_CURVE_FIELDS = "id,trackid,curveshow,curveorder,displaygroupname,curvegroupname,curvemnemonic,curvedisplay,curvecolor,linestyle,pointstyle,autoscale,unitsgroupname,imperialleftlimit,imperialrightlimit,imperialunitsdisplay,imperialunits,metricleftlimit,metricrightlimit,metricunitsdisplay,metricunits";
        // "LOGVIEW_CURVE_FIELD_PARAMS = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
        List<DaoLogViewCurve> list = new ArrayList<DaoLogViewCurve>();
        ResultSet rs = null;
        try {
            findLogViewCurveListByTrackId.setLong(1, trackId);
            rs = findLogViewCurveListByTrackId.executeQuery();
            while (rs.next()) {
                // id,trackid
                DaoLogViewCurve curve = new DaoLogViewCurve(rs.getLong(1), trackId);
                curve.setCurveShow(rs.getBoolean(3));
                curve.setCurveOrder(rs.getInt(4));
                curve.setDisplayGroupName(rs.getBoolean(5));
                curve.setCurveGroupName(rs.getString(6));
                curve.setCurveMnemonic(rs.getString(7));
                curve.setCurveDisplay(rs.getString(8));
                curve.setCurveColor(rs.getInt(9));
                curve.setLineStyle(rs.getString(10));
                curve.setPointStyle(rs.getString(11));
                curve.setAutoScale(rs.getBoolean(12));
                curve.setUnitsGroupName(rs.getString(13));
                curve.setImperialLeftLimit(rs.getBigDecimal(14));
                curve.setImperialRightLimit(rs.getBigDecimal(15));
                curve.setImperialUnitsDisplay(rs.getString(16));
                curve.setImperialUnits(rs.getString(17));
                curve.setMetricLeftLimit(rs.getBigDecimal(18));
                curve.setMetricRightLimit(rs.getBigDecimal(19));
                curve.setMetricUnitsDisplay(rs.getString(20));
                curve.setMetricUnits(rs.getString(21));
                // Add curve...
                list.add(curve);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return list;
    }

    /**
     * Runs the full curve query but keeps only the ids, giving the before-image that trackUpdate
     * compares against. It shares findLogViewCurveListByTrackId with curveListByTrackId, so
     * neither may run while the other's results are still being read.
     */
    public static synchronized List<Long> curveIdsByTrackId(long trackId) {
        List<Long> list = new ArrayList<Long>();
        ResultSet rs = null;
        try {
            findLogViewCurveListByTrackId.setLong(1, trackId);
            rs = findLogViewCurveListByTrackId.executeQuery();
            while (rs.next()) {
                // Add curve id only...
                list.add(rs.getLong(1));
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return list;
    }

    /**
     * Inserts one curve with its own id and trackId; the track row must exist to satisfy the
     * foreign key. Null unit display names are written as empty strings because those columns are
     * not null.
     */
    public static synchronized void curveInsert(DaoLogViewCurve curve) {
        // "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
        try {
            findLogViewCurveInsert.setLong(1, curve.getId());
            findLogViewCurveInsert.setLong(2, curve.getTrackId());
            findLogViewCurveInsert.setBoolean(3, curve.isCurveShow());
            findLogViewCurveInsert.setInt(4, curve.getCurveOrder());
            findLogViewCurveInsert.setBoolean(5, curve.isDisplayGroupName());
            findLogViewCurveInsert.setString(6, curve.getCurveGroupName());
            findLogViewCurveInsert.setString(7, curve.getCurveMnemonic());
            findLogViewCurveInsert.setString(8, curve.getCurveDisplayName());
            findLogViewCurveInsert.setInt(9, curve.getCurveColor());
            findLogViewCurveInsert.setString(10, curve.getLineStyleName());
            findLogViewCurveInsert.setString(11, curve.getPointStyleName());
            findLogViewCurveInsert.setBoolean(12, curve.isAutoScale());
            findLogViewCurveInsert.setString(13, curve.getUnitsGroupName());
            findLogViewCurveInsert.setBigDecimal(14, curve.getImperialLeftLimit());
            findLogViewCurveInsert.setBigDecimal(15, curve.getImperialRightLimit());
            findLogViewCurveInsert.setString(16, (curve.getImperialUnitsDisplayName() == null) ? "" : curve.getImperialUnitsDisplayName());
            findLogViewCurveInsert.setString(17, curve.getImperialUnits());
            findLogViewCurveInsert.setBigDecimal(18, curve.getMetricLeftLimit());
            findLogViewCurveInsert.setBigDecimal(19, curve.getMetricRightLimit());
            findLogViewCurveInsert.setString(20, (curve.getMetricUnitsDisplayName() == null) ? "" : curve.getMetricUnitsDisplayName());
            findLogViewCurveInsert.setString(21, curve.getMetricUnits());
            findLogViewCurveInsert.executeUpdate();
            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Renames a curve group in every curve row at once, matching the old name in curvegroupname.
     * Zero matching rows is not an error.
     */
    public static synchronized void curveUpdateCurveGroup(String oldName, String newName) {
        try {
            findLogViewCurveUpdateCurveGroupName.setString(1, newName);
            findLogViewCurveUpdateCurveGroupName.setString(2, oldName);
            findLogViewCurveUpdateCurveGroupName.executeUpdate();
            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Renames a units group in every curve row at once, matching the old name in unitsgroupname.
     * Zero matching rows is not an error.
     */
    public static synchronized void curveUpdateUnitsGroup(String oldName, String newName) {
        try {
            findLogViewCurveUpdateUnitsGroupName.setString(1, newName);
            findLogViewCurveUpdateUnitsGroupName.setString(2, oldName);
            findLogViewCurveUpdateUnitsGroupName.executeUpdate();
            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Rewrites every curve column except id and trackid, matched by id, so a curve cannot move
     * between tracks here. An unknown id updates nothing.
     */
    public static synchronized void curveUpdate(DaoLogViewCurve curve) {
        // "UPDATE LOGVIEWCURVE SET "curveshow=?,curveorder=?,displaygroupname=?,curvegroupname=?,curvemnemonic=?,
        // curvedisplay=?,curvecolor=?,linestyle=?,pointstyle=?,autoscale=?,
        // unitsgroupname=?,imperialleftlimit=?,imperialrightlimit=?,imperialunitsdisplay=?,imperialunits=?,
        // metricleftlimit=?,metricrightlimit=?,metricunitsdisplay=?,metricunits=? WHERE id=?"
        try {
            // [1] curveshow
            findLogViewCurveUpdate.setBoolean(1, curve.isCurveShow());
            // [2] curveorder
            findLogViewCurveUpdate.setInt(2, curve.getCurveOrder());
            // [3] displaygroupname
            findLogViewCurveUpdate.setBoolean(3, curve.isDisplayGroupName());
            // [4] curvegroupname
            findLogViewCurveUpdate.setString(4, curve.getCurveGroupName());
            // [5] curvemnemonic
            findLogViewCurveUpdate.setString(5, curve.getCurveMnemonic());
            // [6] curvedisplay
            findLogViewCurveUpdate.setString(6, curve.getCurveDisplayName());
            // [7] curvecolor
            findLogViewCurveUpdate.setInt(7, curve.getCurveColor());
            // [8] linestyle
            findLogViewCurveUpdate.setString(8, curve.getLineStyleName());
            // [9] pointstyle
            findLogViewCurveUpdate.setString(9, curve.getPointStyleName());
            // [10] autoscale
            findLogViewCurveUpdate.setBoolean(10, curve.isAutoScale());
            // [11] unitsgroupname
            findLogViewCurveUpdate.setString(11,  curve.getUnitsGroupName());
            // [12] imperialleftlimit
            findLogViewCurveUpdate.setBigDecimal(12, curve.getImperialLeftLimit());
            // [13] imperialrightlimit
            findLogViewCurveUpdate.setBigDecimal(13, curve.getImperialRightLimit());
            // [14] imperialunitsdisplay
            findLogViewCurveUpdate.setString(14, (curve.getImperialUnitsDisplayName() == null) ? "" : curve.getImperialUnitsDisplayName());
            // [15] imperialunits
            findLogViewCurveUpdate.setString(15, curve.getImperialUnits());
            // [16] metricleftlimit
            findLogViewCurveUpdate.setBigDecimal(16, curve.getMetricLeftLimit());
            // [17] metricrightlimit
            findLogViewCurveUpdate.setBigDecimal(17, curve.getMetricRightLimit());
            // [18] metricunitsdisplay
            findLogViewCurveUpdate.setString(18, (curve.getMetricUnitsDisplayName() == null) ? "" : curve.getMetricUnitsDisplayName());
            // [19] metricunits
            findLogViewCurveUpdate.setString(19, curve.getMetricUnits());
            findLogViewCurveUpdate.setLong(20, curve.getId()); //[20] where id
            findLogViewCurveUpdate.executeUpdate();
            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Deletes curves by id without committing; cascading keys delete any shading whose from or to
     * curve is removed. A failure on one id is logged and ends the loop, so the later ids stay.
     */
    public static synchronized void curveDelete(List<Long> ids) {
        try {
            // "DELETE FROM LOGVIEWCURVE WHERE id=?";
            for (Long id : ids) {
                findLogViewCurveDelete.setLong(1, id);
                findLogViewCurveDelete.executeUpdate();
            }
            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Returns a track's shadings in shadingorder. A null curvefromid or curvetoid reads back as 0
     * from getLong, which is the same value the insert and update turn into null, so the round
     * trip is stable.
     */
    public static synchronized List<DaoLogViewCurveShading> curveShadingListByTrackId(long trackId) {
        List<DaoLogViewCurveShading> list = new ArrayList<DaoLogViewCurveShading>();
        ResultSet rs = null;
        try {
            findLogViewCurveShadingListByTrackId.setLong(1, trackId);
            rs = findLogViewCurveShadingListByTrackId.executeQuery();
            while (rs.next()) {
                // id,trackid
                DaoLogViewCurveShading shading = new DaoLogViewCurveShading(rs.getLong(1), trackId);
                shading.setShadingType(rs.getString(3));
                shading.setShadingShow(rs.getBoolean(4));
                shading.setShadingOrder(rs.getInt(5));
                shading.setShadingFillType(rs.getString(6));
                shading.setShadingLeftColor(rs.getInt(7));
                shading.setShadingRightColor(rs.getInt(8));
                shading.setCurveFromId(rs.getLong(9));
                shading.setCurveToId(rs.getLong(10));
                shading.setImperialCurveConstant(rs.getBigDecimal(11));
                shading.setMetricCurveConstant(rs.getBigDecimal(12));
                shading.setImperialCurveConstant2(rs.getBigDecimal(13));
                shading.setMetricCurveConstant2(rs.getBigDecimal(14));
                // Add shading...
                list.add(shading);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return list;
    }

    /**
     * Id-only before-image of a track's shadings, used by trackUpdate. It shares the shading list
     * statement, just as curveIdsByTrackId shares the curve list statement.
     */
    public static synchronized List<Long> curveShadingIdsByTrackId(long trackId) {
        List<Long> list = new ArrayList<Long>();
        ResultSet rs = null;
        try {
            findLogViewCurveShadingListByTrackId.setLong(1, trackId);
            rs = findLogViewCurveShadingListByTrackId.executeQuery();
            while (rs.next()) {
                // Add shading id only...
                list.add(rs.getLong(1));
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            closeResultSetQuietly(rs);
        }
        return list;
    }

    /**
     * Inserts one shading row with its own id and trackId. The track and any referenced curves
     * must already be stored.
     */
    public static synchronized void curveShadingInsert(DaoLogViewCurveShading shading) {
        try {
            findLogViewCurveShadingInsert.setLong(1, shading.getId());
            findLogViewCurveShadingInsert.setLong(2, shading.getTrackId());
            findLogViewCurveShadingInsert.setString(3, shading.getShadingTypeName());
            findLogViewCurveShadingInsert.setBoolean(4, shading.isShadingShow());
            findLogViewCurveShadingInsert.setInt(5, shading.getShadingOrder());
            findLogViewCurveShadingInsert.setString(6, shading.getShadingFillTypeName());
            findLogViewCurveShadingInsert.setInt(7, shading.getShadingLeftColor());
            findLogViewCurveShadingInsert.setInt(8, shading.getShadingRightColor());
            long curveFromId = shading.getCurveFromId();
            // An id of zero or less means no curve and is stored as SQL NULL, which the foreign
            // keys to LOGVIEWCURVE accept. A stored 0 would instead have to match a curve with id
            // 0.
            if (curveFromId > 0) {
                findLogViewCurveShadingInsert.setLong(9, curveFromId);
            } else {
                findLogViewCurveShadingInsert.setNull(9, Types.BIGINT);
            }
            long curveToId = shading.getCurveToId();
            if (curveToId > 0) {
                findLogViewCurveShadingInsert.setLong(10, curveToId);
            } else {
                findLogViewCurveShadingInsert.setNull(10, Types.BIGINT);
            }
            findLogViewCurveShadingInsert.setBigDecimal(11, shading.getImperialCurveConstant());
            findLogViewCurveShadingInsert.setBigDecimal(12, shading.getMetricCurveConstant());
            findLogViewCurveShadingInsert.setBigDecimal(13, shading.getImperialCurveConstant2());
            findLogViewCurveShadingInsert.setBigDecimal(14, shading.getMetricCurveConstant2());
            findLogViewCurveShadingInsert.executeUpdate();
            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Rewrites every shading column except id and trackid, matched by id, and applies the same
     * rule that stores curve ids of zero or less as null.
     */
    public static synchronized void curveShadingUpdate(DaoLogViewCurveShading shading) {
        try {
            findLogViewCurveShadingUpdate.setString(1, shading.getShadingTypeName());
            findLogViewCurveShadingUpdate.setBoolean(2, shading.isShadingShow());
            findLogViewCurveShadingUpdate.setInt(3, shading.getShadingOrder());
            findLogViewCurveShadingUpdate.setString(4, shading.getShadingFillTypeName());
            findLogViewCurveShadingUpdate.setInt(5, shading.getShadingLeftColor());
            findLogViewCurveShadingUpdate.setInt(6, shading.getShadingRightColor());
            long curveFromId = shading.getCurveFromId();
            if (curveFromId > 0) {
                findLogViewCurveShadingUpdate.setLong(7, curveFromId);
            } else {
                findLogViewCurveShadingUpdate.setNull(7, Types.BIGINT);
            }
            long curveToId = shading.getCurveToId();
            if (curveToId > 0) {
                findLogViewCurveShadingUpdate.setLong(8, curveToId);
            } else {
                findLogViewCurveShadingUpdate.setNull(8, Types.BIGINT);
            }
            findLogViewCurveShadingUpdate.setBigDecimal(9, shading.getImperialCurveConstant());
            findLogViewCurveShadingUpdate.setBigDecimal(10, shading.getMetricCurveConstant());
            findLogViewCurveShadingUpdate.setBigDecimal(11, shading.getImperialCurveConstant2());
            findLogViewCurveShadingUpdate.setBigDecimal(12, shading.getMetricCurveConstant2());
            findLogViewCurveShadingUpdate.setLong(13, shading.getId());
            findLogViewCurveShadingUpdate.executeUpdate();
            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Deletes shadings by id without committing. As in curveDelete, a failure on one id ends the
     * loop.
     */
    public static synchronized void curveShadingDelete(List<Long> ids) {
        try {
            // "DELETE FROM LOGVIEWCURVESHADING WHERE id=?";
            for (Long id : ids) {
                findLogViewCurveShadingDelete.setLong(1, id);
                findLogViewCurveShadingDelete.executeUpdate();
            }

            // NOTE: Commit done outside of (after) this call...
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Closes the result set if there is one and swallows any SQLException, so a close inside a
     * finally block cannot replace the return value or an error already logged.
     */
    private static void closeResultSetQuietly(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
        }
    }

    private static void executeStatementQuietly(Statement stmt, String sql) {
        try {
            if (stmt != null) {
                stmt.execute(sql);
            }
        } catch (SQLException e) {
        }
    }

    private static void initResetLogViewSchema(Statement stmt) throws SQLException {
    }

}
