package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.data.CoordinateSystem;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.debug.Config;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.derby.impl.jdbc.EmbedConnection;

public class Database {
  public static EmbedConnection conn;

  /*
   * Prepared SQL statements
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
  /**
   * State fixed on the first call of isProcessDaemonDir(); -1 means not initialized
   */
  private static int startedInDaemonMode = -1;

  public static class CatalogTicket {
    public long guid;
    public long catalogVersion;
  }

  public static synchronized boolean executeSQL(String sql,
      boolean includeColumnLabels, BufferedWriter out) throws IOException {
    ResultSet rs = null;
    PreparedStatement query = null;
    long ts = System.currentTimeMillis();
    boolean isResultSet = true;
    try {
      query = conn.prepareStatement(sql);
      isResultSet = query.execute();
      conn.commit();
      int numRecords = 0;
      long duration = 0;
      if (isResultSet) {
        rs = query.getResultSet();
        ResultSetMetaData rsmd = rs.getMetaData();
        int numColumns = rsmd.getColumnCount();
        boolean hasResults = false;
        while (rs.next()) {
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
        out.close();
      } catch (Exception e) {
      }
    }
    return !isResultSet;
  }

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

    insertTicket.setInt(33, 130413);

    insertTicket.setString(34, date);
    insertTicket.setString(35, service);

    insertTicket.executeUpdate();
    conn.commit();
    return guid;
  }


  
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


  public static String getRecentFilePath(int i) {
    String value = getProperty("recent." + i);
    return value;
  }


  public static void setRecentFilePath(int i, File file) throws SQLException {
    setProperty("recent." + i, file.getPath());
  }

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


  public static void setSTOREDirPath(String filePath) throws SQLException {
    
      setProperty("dir.STOREFiles", filePath);
      LASExplorer.create_DoNotScanFile(filePath);
  }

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

}
