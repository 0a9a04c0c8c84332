package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.data.CoordinateSystem;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.ui.debug.Config;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.derby.impl.jdbc.EmbedConnection;

/**
 * Holds the one embedded Derby connection, and the PROPERTIES statements it prepares, as static
 * state. initSchema creates any missing tables and then brings older schemas up to date.
 */
public class Database {

    public static EmbedConnection conn = null;
    


    private static PreparedStatement getProperty;
    private static PreparedStatement insertProperty;
    private static PreparedStatement updateProperty;
    private static PreparedStatement deleteProperty;

    /**
     * Needs conn to be open. Every step checks before it changes anything, so running this again
     * on an up-to-date database leaves its tables and their data unchanged.
     */
    private static void initSchema() throws SQLException {
        Statement stmt = conn.createStatement();
        try {
            DatabaseMetaData metaData = conn.getMetaData();
            ResultSet tables = metaData.getTables(null, null, "TICKET", null);
            // PROPERTIES and COMMAND are created only together with TICKET, so their presence
            // rests on TICKET being missing, not on their own absence.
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

            tables = metaData.getTables(null, null, "TICKETCURVES", null);
            // TICKETCURVES is dropped on every start whenever it is present.
            if (tables.next()) { // drop the table if it is present
                stmt.execute("drop table TICKETCURVES");
            }

            tables = metaData.getTables(null, null, "HEADERS", null);
            if (!tables.next()) {
                stmt.execute("create table HEADERS(section varchar(32), header varchar(64), mnemonic varchar(32), alias varchar(32), defaultValue varchar(128), reportMissing int, displayInGrid int)");
            }

            tables = metaData.getTables(null, null, "FORMATIONTOPS", null);
            if (!tables.next()) {
                stmt.execute("create table FORMATIONTOPS(id bigint, mnemonic varchar(128) not null, description varchar(255), primary key (id), constraint UC_FORMATIONTOPS_NAME unique(mnemonic))");
            }

            tables = metaData.getTables(null, null, "EQUATIONLIBRARY", null);
            if (!tables.next()) {
                stmt.execute("create table EQUATIONLIBRARY(label varchar(32), equation varchar(16000))");
            }

            tables = metaData.getTables(null, null, "DATABASE_QUERIES", null);
            if (!tables.next()) {
                stmt.execute("CREATE TABLE DATABASE_QUERIES(id bigint, title varchar(255), queryText varchar(30000))");
                // Row 1 has empty query text. Row 4 carries a ? that needs a lasFileId bound
                // before it runs.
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
            conn.commit();

            // These are prepared only once PROPERTIES is sure to exist, since preparing against a
            // missing table fails. They must come before the one-time migrations below, which read
            // and write properties.
            getProperty = conn.prepareStatement("SELECT value FROM PROPERTIES WHERE name=?");
            insertProperty = conn.prepareStatement("INSERT INTO PROPERTIES (name, value) VALUES(?,?)");
            updateProperty = conn.prepareStatement("UPDATE PROPERTIES SET value=? WHERE name=?");
            deleteProperty = conn.prepareStatement("DELETE FROM PROPERTIES WHERE name=?");
            conn.commit();

            // Migrate older schemas: add columns that are missing
            try {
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

            try {
                stmt.execute("select apiCode from CURVEGROUPS");
            } catch (Exception e) {
                stmt.execute("alter table CURVEGROUPS add column apiCode varchar(32)");
                stmt.execute("alter table CURVEGROUPS add column description varchar(255)");
            }

            try {
                // This probe is the only place FILENAME_PATTERNS is created. A freshly created
                // CURVEGROUPS lacks defaultValue, so this branch also runs on a new database,
                // before the delete at migration.150104 needs the table.
                stmt.execute("select defaultValue from CURVEGROUPS");
            } catch (Exception e) {
                stmt.execute("alter table CURVEGROUPS add column defaultValue varchar(128)");
                stmt.execute("alter table CURVEGROUPS add column insertMissingCurve int");
                stmt.execute("create table FILENAME_PATTERNS(pattern varchar(255))");
            }


            // Add NTS and sequence columns and fill them from the UWI of each ticket
            try {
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
                // Failures on one record are logged and the loop goes on, so a single bad UWI does
                // not stop the column fill. Only UWIs starting with '2' get NTS columns; for all
                // others they stay null.
                while (rs.next()) {
                    guid = rs.getString(1);
                    field = rs.getString(2);
                    uwi = rs.getString(3);
                    try {
                        system = uwi.charAt(0);
                        if (system == '2') {
                            CoordinateSystem.NormalizedNTS nts = new CoordinateSystem.NormalizedNTS(uwi);
                            updateNts.setInt(1, nts.col);
                            updateNts.setInt(2, nts.row);
                            updateNts.setString(3, guid);
                            updateNts.execute();
                        }
                    } catch (IndexOutOfBoundsException indexEx) {
                        // Empty UWIs raise IndexOutOfBoundsException from charAt(0) and are logged
                        // as "[none]".
                        Config.log(Config.ConfigType.DATABASE_QUERY, "Record " + guid + "(field = " + field + "): Invalid UWI content (uwi = " + (null != uwi && !"".equals(uwi) ? uwi : "[none]") + ")");
                    } catch (SQLException uwiSqlEx) {
                        Config.log(Config.ConfigType.DATABASE_QUERY, "Record " + guid + "(field = " + field + "): UWI SQL Exception (uwi = " + (null != uwi && !"".equals(uwi) ? uwi : "[none]") + ", e = \"" + uwiSqlEx.getMessage() + "\")");
                    } catch (Exception uwiFormatEx) {
                        Config.log(Config.ConfigType.DATABASE_QUERY, "Record " + guid + "(field = " + field + "): Invalid UWI format (uwi = " + uwi + ")");
                    }

                    sequence = "";
                    try {
                        // The sequence is everything from index 14 on, so a 16-character UWI gives
                        // a 2-character sequence and a 14-character UWI gives an empty one.
                        // Shorter UWIs are logged and skipped. The value goes into the int column
                        // seq, so non-numeric text ends up in the SQLException branch.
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
                // Renames the old hash column in place, so its stored values carry over as
                // hashFile.
                stmt.execute("rename column TICKET.hash to hashFile");
            }

            // One-time migrations: each runs until its property holds a timestamp
            try {
                // The property holds the time the migration finished. When it is absent or not a
                // number, parseLong throws and the migration runs. It is written only after the
                // steps succeed, so a failed run is retried on the next start.
                String dateMigratedText = com.ixlebex.lasexplorer.data.Database.getProperty("migration.130424");
                Long.parseLong(dateMigratedText);
            } catch (Exception ignore) {

                // A column must be NOT NULL before it can become a primary key, so each alter runs
                // before its add primary key. Null or duplicate keys in existing rows make this
                // throw, which leaves the property unset and aborts initSchema.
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
                createTableIndicies(stmt);
                // createTableIndicies runs only after the primary keys above have been committed.
                setProperty("migration.130424", String.valueOf(System.currentTimeMillis()));
            }

            /**
             * Delete any previously stored filename patterns.
             */
            try {
                String dateMigratedText = com.ixlebex.lasexplorer.data.Database.getProperty("migration.150104");
                Long.parseLong(dateMigratedText);
            } catch (Exception ignore) {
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
                // This wipes all FIND_ data, so it belongs only inside this one-time migration.
                findBuildBaseSchema(stmt);

                setProperty("migration.160428", String.valueOf(System.currentTimeMillis()));
            }
            try {
                String dateMigratedText = com.ixlebex.lasexplorer.data.Database.getProperty("migration.181209");
                Long.parseLong(dateMigratedText);
            } catch (Exception ignore) {
                try {
                    // On a database where MARK_DEFINITION does not exist yet, this fails and is
                    // ignored, but the property is still stored. That works because the table is
                    // created further down already as varchar(24).
                    stmt.execute("ALTER TABLE MARK_DEFINITION ALTER COLUMN markCondition SET DATA TYPE varchar(24)");
                    conn.commit();
                } catch (Exception ex) {
                }

                setProperty("migration.181209", String.valueOf(System.currentTimeMillis()));
            }


            // FIND_LASFILE exists here because the migration.160428 block above builds it. If that
            // table is missing, the alter throws and initSchema fails.
            try {
                stmt.execute("select hashHeaders from FIND_LASFILE");
            } catch (Exception e) {
                stmt.execute("alter table FIND_LASFILE add column hashHeaders bigint");
                stmt.execute("rename column FIND_LASFILE.contentHashCode to hashData");
            }
            
            try {
                // This fails harmlessly once the column is gone, so the error is ignored.
                stmt.execute("alter table FIND_LASFILE drop column copyrighted");
            } catch (Exception e) {
            }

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
                // Widens the columns to the sizes the TICKET and FIND_ definitions in this file
                // already use.
                stmt.execute("alter table TICKET alter column filename set data type VARCHAR(255)");
                stmt.execute("alter table FIND_DIRECTORY alter column dirPath set data type VARCHAR(1024)");
                stmt.execute("alter table FIND_LASFILE alter column filenameOriginal set data type VARCHAR(255)");
                stmt.execute("alter table FIND_LASFILE alter column filenameCleaned set data type VARCHAR(255)");
                conn.commit();
            }

            // Passes the same statement and metadata, so the access log tables are set up in this
            // transaction before the final commit.
            AccessLogView.initSchema(stmt, metaData);

            conn.commit();
        } catch (Throwable e) {
            LASExplorer.logException(e);
            throw e;
        } finally {
            try {
                // Close errors are ignored so they cannot replace an exception already on its way
                // out.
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
        // Child tables go before their parents: FIND_CURVE references FIND_LASFILE, which
        // references FIND_DIRECTORY. Each drop ignores its error so missing tables or indices do
        // not stop the rebuild.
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
        // Commits the drops before anything is recreated under the same names.
        conn.commit();
        // Parents are created first so the REFERENCES clauses resolve. ON DELETE CASCADE means
        // deleting a directory removes its files and their curves.
        stmt.execute("create table FIND_DIRECTORY(parentDirId bigint, id bigint, dirPath varchar(1024), lifecycleStatus int, dateDirAdded bigint, dateDirModified bigint, fileCount int, visible smallint, PRIMARY KEY(id))");
        stmt.execute("create index INDEX_FIND_DIRECTORY_PARENT ON FIND_DIRECTORY(parentDirId)");
        stmt.execute("create table FIND_LASFILE(parentDirId bigint REFERENCES FIND_DIRECTORY(id) ON DELETE CASCADE, id bigint, filenameOriginal varchar(255), filenameCleaned varchar(255), lifecycleStatus int, cleanStatus int, hashHeaders bigint, hashData bigint, dateFileAdded bigint, dateFileModified bigint, visible smallint, mark1 smallint, mark2 smallint, mark3 smallint, mark4 smallint, mark5 smallint, mark6 smallint, mark7 smallint, mark8 smallint, mark9 smallint, PRIMARY KEY(id))");
        stmt.execute("create index INDEX_FIND_LASFILE_DIRECTORY ON FIND_LASFILE(parentDirId)");
        stmt.execute("create table FIND_CURVE(lasFileId bigint REFERENCES FIND_LASFILE(id) ON DELETE CASCADE, id bigint, groupName varchar(32), baseMnemonic varchar(32), mnemonicOld varchar(32), unitsOld varchar(16), apiCodeOld varchar(16), mnemonicNew varchar(32), unitsNew varchar(16), apiCodeNew varchar(16), modified smallint, PRIMARY KEY(id))");
        stmt.execute("create index INDEX_FIND_CURVE_LASFILEID ON FIND_CURVE(lasFileId)");
        stmt.execute("create index INDEX_FIND_CURVE_GROUP ON FIND_CURVE(groupName)");
        conn.commit();
    }

}
