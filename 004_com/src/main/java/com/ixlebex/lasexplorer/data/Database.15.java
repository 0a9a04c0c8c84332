package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.find.TStatusLifecycle;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.derby.impl.jdbc.EmbedConnection;

public class Database {
  
  /** Conditions a mark can test for, with their display text. */
  public enum TMarkCondition {
    NONE ("")
    ,TEXT_CONTAINS ("File Text Contains")
    ,TEXT_NOT_CONTAINS ("File Text Does Not Contain")
    ,CANT_READ ("File Cant Be Read")
    ,NAME_CONTAINS ("Filename Contains");
    private TMarkCondition (String displayText) {
      this.displayText = displayText;
    }

    public String displayText;
  }

  public static EmbedConnection conn = null;
  private static PreparedStatement insertFilenamePattern = null;
  private static PreparedStatement deleteFilenamePatterns = null;
  private static PreparedStatement findMarksList = null;
  private static PreparedStatement findMarksInsert = null;
  private static PreparedStatement findMarksDeleteAll = null;
  private static List<List<String>> findMarkMatchText = new ArrayList<List<String>>();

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
              actionSQL.append(allCurves ? " AND " : " OR ");
            }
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
          String uwiGroupName = uwiHeaderGroup == null ? "UNIQUE_WELL_IDENTIFIER" : uwiHeaderGroup.getHeaderName();
          uwiGroupName = uwiGroupName.replace(" ", "_").replace("-", "_");
          String colName = "f." + uwiGroupName + (useOriginalValues ? "_OLD" : "_NEW");
          if (apiLength != null) {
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

  private static StringBuilder makeHeaderConstraint (String groupName, String value, boolean useOriginalField) {
    StringBuilder constraint = new StringBuilder();
    boolean isFilenameColumn = "FILENAME".equalsIgnoreCase(groupName);
    boolean hasGreaterThan = value.startsWith(">");
    boolean hasLessThan = value.startsWith("<");
    boolean hasEquals = value.startsWith("=");
    boolean hasNot = value.startsWith("/");
    boolean hasWildcard = value.indexOf('*') >= 0;
    boolean isDateAdded = groupName.startsWith("DATE ADDED");

    if (isFilenameColumn) {
      value = value.toLowerCase();
    }
    if (hasGreaterThan || hasLessThan || hasEquals || hasNot) {
      value = value.substring(1);
    } else if (hasWildcard) {
      value = value.replace("*", "%");
    }
    value = value.replace("'", "''");
    boolean isNumber = !isDateAdded && Utilities.isNumeric(value);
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
    StringBuilder result = new StringBuilder();
    StringBuilder item = new StringBuilder();
    boolean inQuotes = false;
    boolean quoted = false;
    for (int i = 0; i <= list.length(); i++) {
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
    if (Config.isEnabled (Config.ConfigType.DATABASE_QUERY)) {
      String message = "SQL: " + sql;
      Config.log (Config.ConfigType.DATABASE_QUERY, message);
    }
    long timeStamp = System.currentTimeMillis ();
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
    try {
      findMarksDeleteAll.executeUpdate ();
      conn.commit ();

      for (MarkDefinition mark : marks) {
        mark.value = mark.value.trim ().toUpperCase ();
        findMarksInsert.setInt (1, mark.id);
        findMarksInsert.setString (2, mark.condition.toString ());
        findMarksInsert.setString (3, mark.value);
        findMarksInsert.executeUpdate ();
      }
      conn.commit ();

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

    while (list.size () < 9) {
      MarkDefinition mark = new MarkDefinition ();
      list.add (mark);
    }

    return list;
  }
}
