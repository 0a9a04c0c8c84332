package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.ui.debug.Config;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.derby.impl.jdbc.EmbedConnection;

/**
 * 
 * Perform database operations. All methods are static.
 * 
 */
public class Database {
	

	/** Reference to the SQL database connection */
	public static org.apache.derby.impl.jdbc.EmbedConnection conn = null;

	/** Prepared statements */
	private static PreparedStatement 
		insertCurveUnit,
		findDirInsert, findDirUpdate, findDirDelete, findFileDelete,
		windowGeometryGet, windowGeometryInsert, windowGeometryUpdate,
		databaseQueries;


	/**
	 * One list of match patterns per mark, where the list index is the mark index. Null entries
	 * are skipped when matching.
	 */
	private static List<List<String>> findMarkMatchText = new ArrayList<List<String>>();
	

	/**
	 * Constant names are stored as window geometry keys through name(), so renaming a constant
	 * loses that window's saved geometry.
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
		List<Integer> matchIndicies = new ArrayList<Integer>();
		if (Utilities.isEmpty(text)) return matchIndicies;		
		// Both the text and the patterns are upper-cased, so matching ignores case. Tokens are
		// split on spaces only, so "A,B" stays one token.
		text = text.toUpperCase();
		StringTokenizer parser = new StringTokenizer(text," ");
		while (parser.hasMoreTokens()) {
			String token = parser.nextToken();
			// look for a match in any of the mark definitions
			for (int i=0;i<findMarkMatchText.size();i++) {
				List<String> matchTextList = findMarkMatchText.get(i);
				if (matchTextList != null) {
					for (String matchText : matchTextList) {
						// The leading and trailing '*' flags are read before any stripping. "*AB*"
						// means contains, "*AB" means ends with, "AB*" means starts with, and
						// plain "AB" must equal the whole token.
						boolean wildcardPrefix = matchText.startsWith("*");					
						boolean wildcardSuffix = matchText.endsWith("*");
						matchText = matchText.toUpperCase();
						
						if (wildcardPrefix && wildcardSuffix) {
							matchText = matchText.substring(1);
							matchText = matchText.substring(0, matchText.length()-1);
							// An index is added once for each token and pattern that match, so the
							// result can hold duplicates. For example, "WELL WELL" against the
							// pattern "WELL" in mark 0 gives [0, 0].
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
		// Slot 0 counts mark1 and slot 8 counts mark9. If a query fails, the tallies gathered so
		// far are still returned.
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
			// SQL state XCL52 is logged as a cancel or timeout, not as an exception.
			if (sqle.getSQLState().equals("XCL52"))
				Config.log(Config.ConfigType.DATABASE_QUERY, 
					"Transaction was either cancelled " +
					"or timed-out.");
			else
				LASExplorer.logException(sqle);
		} catch(Throwable sqle) {
			LASExplorer.logException(sqle);
		} finally {
			// query is null when createStatement failed. The empty catch absorbs the resulting
			// exception.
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
		// On a query failure, the rows already read are returned, not an empty list.
		List<DaoEntryFile> markedFiles = new ArrayList<DaoEntryFile>();
		// construct sql logic depending on the marks selected
		StringBuilder constraint = new StringBuilder();
		if (selectedMarks != null) {
			// add a constraint for selected marks by index
			int i = 0;
			while (i<selectedMarks.length) {
				// The post-increment makes i one-based before it is appended, so selectedMarks[2]
				// becomes "mark3=1". Only fixed "markN=1" text ever reaches the SQL.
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
			
			// The column numbers below follow the SELECT list order exactly. Adding or reordering
			// columns means renumbering every getter.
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
				// A nonzero other-file extension code overrides the DLIS extension check.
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
				// The window is 200 narrower and 100 shorter than the usable bounds, then
				// centered. For 1920x1040 bounds, that gives a 1720x940 window at (100, 50).
				width = display.width - 200;
				height = display.height - 100;
				x = (display.width - width) / 2;
				y = (display.height - height) / 2;
			}
			// resize and relocate this window
			Dimension preferredSize = new Dimension(width, height);
			window.setSize(preferredSize);
			window.setPreferredSize(preferredSize);
			// The minimum size comes from the caller, not from the stored record.
			window.setMinimumSize(minimumSize);
			window.setLocation(x,y);
		} catch (Throwable sqle) {
			LASExplorer.logException(sqle);
		} finally {
			// rs is still null if the query never ran. The empty catch covers that case.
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
		ResultSet rs = null;
		try {
			// check for an existing window geometry record
			int x = window.getLocation().x;
			int y = window.getLocation().y;
			int width = window.getWidth();
			int height = window.getHeight();
			// The existing-row check decides between update and insert. The type name is the last
			// parameter for the update but the first for the insert.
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
			// The write is committed before returning, so the stored geometry ends up in a
			// finished transaction.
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
		// A TreeMap returns titles in sorted order. If two rows share a title, the later row
		// replaces the earlier one.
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
			// Any failure returns an empty map, never null and never a partial map.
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
			// Any failure returns an empty list instead of the rows read so far.
			return new ArrayList<DtoDuplicateFile>();
		} finally {
			try { rs.close(); } catch (Throwable e) {}
			try { statement.close(); } catch (Throwable e) {}
		}
		return records;
	}
	

	private static void insertCurveUnit(String groupName, String defaultLeftUnit, String defaultRightUnit, double factor, int action, String leftAlias, String rightAlias) throws Exception {
		try {
			insertCurveUnit.setString(1,groupName);
			// groupName fills both the first and the second parameter.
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
			// The values are printed and the exception is rethrown, so the caller still sees the
			// failure.
			throw e;
		}
	}
	

	private static void deleteEntryDB(DaoEntryFile daoEntryFile, BackgroundWork task) throws SQLException {
		// directories delete their children first
		if (daoEntryFile instanceof DaoEntryDir) {
			DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryFile;
			int numChildren = daoEntryDir.getNumChildren();
			// Children are deleted from the last index down, because each deletion removes the
			// child from this directory and shifts the later indices. The directory row is deleted
			// only after all its children.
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
			// Progress advances once per file. Directories do not count.
			if (task != null) task.incrementProgress(daoEntryFile.toString());
			findFileDelete(daoEntryFile);
		}
		// detach the entry from its parent directory
		DaoEntryDir parent = daoEntryFile.getParentDir();
		// The entry is always detached in memory. findDirDelete logs its errors instead of
		// throwing, so this also happens for a directory whose database delete failed.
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
			// dtoParentDir must not be null, because its id is written as the owning directory.
			findDirInsert.setLong(1, dtoParentDir.getEntryId());
			findDirInsert.setLong(2, dto.getEntryId());
			findDirInsert.setString(3, dto.getFilenameOriginal());
			// The lifecycle status is stored as an enum ordinal. Reordering that enum changes the
			// meaning of rows already stored.
			findDirInsert.setInt(4, dto.getStatusLifecycle().ordinal());
			findDirInsert.setLong(5, dto.getDateFileAdded());
			findDirInsert.setLong(6, dto.getDateFileModified());
			findDirInsert.setInt(7, dto.getFileCountDeep());
			findDirInsert.setBoolean(8, dto.isVisible());
			findDirInsert.executeUpdate();
			// Each insert is committed on its own. Failures are only logged, so callers cannot
			// tell whether the row was written.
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
			// A parent id of 0 is written when Utilities.isEmpty reports the parent as empty.
			findDirUpdate.setLong(1, Utilities.isEmpty(dtoParentDir) ? 0 : dtoParentDir.getEntryId());
			findDirUpdate.setString(2, dto.getFilenameOriginal());
			// This is stored as an ordinal too, so the same enum ordering rule applies as for the
			// insert.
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
			findDirDelete.setLong(1, dirId);
			findDirDelete.executeUpdate();
			// The delete is committed immediately. Errors are only logged, which lets
			// deleteEntryDB continue with the rest of the tree.
			conn.commit();
		} catch(Throwable sqle) {
			String message = "Attempting to delete Directory [" + dtoDir.fieldsToString() + "]";
			LASExplorer.logError(message);
			LASExplorer.logException(sqle);
		}
	}
	

}
