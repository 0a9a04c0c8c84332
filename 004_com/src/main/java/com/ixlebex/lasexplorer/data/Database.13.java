package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.derby.impl.jdbc.EmbedConnection;

public class Database {
	public static EmbedConnection conn;
	private static PreparedStatement findDirList;
	private static PreparedStatement findDirQueryId;
	private static PreparedStatement findDirQueryPath;
	private static PreparedStatement findFileCount;
	private static PreparedStatement findFileList;
	private static PreparedStatement findFileQueryId;
	private static DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMdd-HHmm");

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
		return findDirQuery(dirId, includeInvisible, false, "");
	}
	public static synchronized DaoEntryDir findDirQuery(long dirId, boolean includeInvisible, String subQuery) throws ExceptionDoesNotExist {
		if(subQuery.length() > 3)
			return findDirQuery(dirId, includeInvisible, false, subQuery);
		else
			return findDirQuery(dirId, includeInvisible, false, "");
	}
	public static synchronized DaoEntryDir findDirQuery(long dirId, boolean includeInvisible, boolean bFoldersOnly) throws ExceptionDoesNotExist {
		return findDirQuery(dirId, includeInvisible, bFoldersOnly, "");
	}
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
	public static synchronized File getFile(DaoEntryFile dtoFile) throws ExceptionDoesNotExist {
		String filenameOriginal = dtoFile.getFilenameOriginal();
		long parentDirId = dtoFile.getParentDir().getEntryId();
		DaoEntryDir parentDir = (parentDirId == 0l) ? null : findDirQuery(parentDirId, true);
		String dirPath = (parentDir == null) ? null : parentDir.getFilenameOriginal();
		File file = (dirPath == null) ? new File(filenameOriginal) : new File(dirPath, filenameOriginal);
		return file;
	}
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
	public static synchronized List<DaoEntryFile> findFileListQuery(String fileIdList) throws ExceptionDoesNotExist {
		ResultSet rs = null;
		List<DaoEntryFile> dtoList;

		try {
			boolean isResultSet = true;
			String[] fileIds = fileIdList.split(",", -1);
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < fileIds.length; i++)
				placeholders.append(i == 0 ? "?" : ",?");
			String sql = "SELECT id, filenameOriginal, filenameCleaned, lifecycleStatus, cleanStatus, hashHeaders, hashData, mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, dateFileAdded, dateFileModified, visible FROM FIND_LASFILE";
			sql += " WHERE id IN(" + placeholders + ")";
			dtoList = new ArrayList<>();
			PreparedStatement query = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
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

				for (int i = 0; i < rowcount; i++)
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
					for (int i = 0; i < arr_fileIdList.length; i++)
						if (arr_fileIdList[i].equals(String.valueOf(fileId))) {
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
		}
		return dtoList;
	}
}
