package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionIncomplete;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.CRUDCommand;
import com.ixlebex.lasexplorer.data.find.DaoEntryCurve;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.logview.DaoFormationTop;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.derby.impl.jdbc.EmbedConnection;

public class Database {

	public static EmbedConnection conn;
	private static PreparedStatement getProperty;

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

	private static PreparedStatement findDirList;
	private static PreparedStatement findDirInsert;
	private static PreparedStatement findDirUpdate;

	private static PreparedStatement findFileList;
	private static PreparedStatement findFileInsert;
	private static PreparedStatement findFileUpdate;
	private static PreparedStatement findFileDelete;

	private static List<HeaderColumnInfo> findSchemaColumns = new ArrayList<HeaderColumnInfo>();

	private static Map<String, Header> headerSettingsByAliasMap;
	
	private static Set<String> reprocessFileSet;

	
	
	public static Header getHeaderSettingByMnemonicAlias(String targetAlias) {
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
		return reprocessFileSet;
	}
	
	public synchronized static void clearReprocessFileSet() {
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

			case EDIT: {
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
						boolean isNewCleaned = tmpFile.isCleaned();
						long fileId = tmpFile.getEntryId();
						DaoEntryFile oldEntry = findFileQuery(fileId);
						boolean isOldCleaned = oldEntry.isCleaned();
						
						// If the entry is no longer cleaned, save its header values and curves again.
						if(isOldCleaned && !isNewCleaned) {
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

				deleteEntryDB(daoEntryChild, dbTask);
			}
				break;
			}

		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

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

}
