package com.ixlebex.lasexplorer.data;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.derby.impl.jdbc.EmbedConnection;

public class Database {

  public static EmbedConnection conn;
  
  private static PreparedStatement getProperty;
  
  /**
   * Runs the header-column migration at most once per database; the "migration.160507" property
   * records completion as epoch milliseconds.
   */
  private static void findUpdateSchema() throws SQLException {
    // look in the database for the property that signifies that
    // this database has been migrated to the new schema
    try {
      // A missing property or a value that isn't a long lands in the catch and triggers the
      // migration; only a parseable value skips it.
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
      // A header set keeps one column group per name, even if the settings list repeats a header.
      for (Header header : headers) {
        if (header.isDisplayInGrid()) {
          String headerName=header.getHeaderName();
          usedHeaders.add(headerName);
        }
      }

      // drop header indexes, ignoring the ones that do not exist
      for (String headerName : usedHeaders) {
        // Same normalization as addHeaderColumn so the index names match, e.g. "Well Name" and
        // "Well-Name" both become "Well_Name".
        headerName=headerName.replace(" ", "_");
        headerName=headerName.replace("-", "_");
        // Each drop is attempted on its own so one missing index doesn't stop the others.
        try { stmt.execute("drop index INDEX_FIND_"+headerName+"_OLD"); } catch (Throwable t) { System.currentTimeMillis(); }
        try { stmt.execute("drop index INDEX_FIND_"+headerName+"_NUM_OLD"); } catch (Throwable t) { System.currentTimeMillis(); }
        try { stmt.execute("drop index INDEX_FIND_"+headerName+"_NEW"); } catch (Throwable t) { System.currentTimeMillis(); }
        try { stmt.execute("drop index INDEX_FIND_"+headerName+"_NUM_NEW"); } catch (Throwable t) { System.currentTimeMillis(); }
      }

      // add new columns
      for (String headerName : usedHeaders) {
        // Each header gets four columns: text and decimal(24,5) values for OLD and NEW.
        addHeaderColumn(stmt, headerName);
        conn.commit();
      }

      // mark the migration as completed
      setProperty("migration.160507", String.valueOf(System.currentTimeMillis()));
    } catch (Throwable t) {
      // Any failure skips setProperty, so the migration runs again next time.
      LASExplorer.logException(t);
    } finally {
      try {
        stmt.close();
      } catch (Throwable ignore) {
      }
    }
  }

  private static void addHeaderColumn(Statement stmt, String headerName) throws SQLException {
    headerName=headerName.replace(" ", "_");
    headerName=headerName.replace("-", "_");
    // The column name is built from the header name as is, apart from the replaced spaces and
    // hyphens.
    stmt.execute("alter table FIND_LASFILE add column " + headerName + "_OLD varchar(" + 128 + ")");
    stmt.execute("alter table FIND_LASFILE add column " + headerName + "_NUM_OLD decimal(24,5)");
    stmt.execute("alter table FIND_LASFILE add column " + headerName + "_NEW varchar(" + 128 + ")");
    stmt.execute("alter table FIND_LASFILE add column " + headerName + "_NUM_NEW decimal(24,5)");
    // The columns are committed before their indexes are created on them.
    conn.commit();
    stmt.execute("create index INDEX_FIND_" + headerName + "_OLD ON FIND_LASFILE(" + headerName + "_OLD)");
    stmt.execute("create index INDEX_FIND_" + headerName + "_NUM_OLD ON FIND_LASFILE(" + headerName + "_NUM_OLD)");
    stmt.execute("create index INDEX_FIND_" + headerName + "_NEW ON FIND_LASFILE(" + headerName + "_NEW)");
    stmt.execute("create index INDEX_FIND_" + headerName + "_NUM_NEW ON FIND_LASFILE(" + headerName + "_NUM_NEW)");
    conn.commit();
  }

  /**
   * Unlike the migration, a missing index here throws and leaves the columns in place.
   */
  synchronized private static void removeHeaderColumn(Statement stmt, String headerName) throws SQLException {
    headerName=headerName.replace(" ", "_");
    headerName=headerName.replace("-", "_");
    // Indexes are dropped before the columns they cover.
    stmt.execute("drop index INDEX_FIND_" + headerName + "_OLD");
    stmt.execute("drop index INDEX_FIND_" + headerName + "_NUM_OLD");
    stmt.execute("drop index INDEX_FIND_" + headerName + "_NEW");
    stmt.execute("drop index INDEX_FIND_" + headerName + "_NUM_NEW");
    conn.commit();
    // The timing covers only the column drops, not the index drops.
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
   * Most indexes are dropped first, with failures ignored, so they can be rebuilt whether or not
   * they already exist.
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
    stmt.execute("create index INDEX_TICKETS_GEO ON TICKET(dlsMer, dlsTwp, dlsRge, dlsSec, dlsLsd, ntsPq, ntsLq, ntsSix, ntsBlk, ntsUn, ntsQtr, ntsCol, ntsRow, seq, filesize, guid)");

    // Mnemonics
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
      stmt.execute("drop index INDEX_MNEMONICS");
    } catch (Throwable t) {
    }
    try {
      stmt.execute("drop index INDEX_CATALOGMNEMONICS");
    } catch (Throwable t) {
    }
    conn.commit();
  }


}
