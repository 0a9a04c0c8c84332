package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import java.io.File;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.derby.impl.jdbc.EmbedConnection;

public class Database
{
	public static enum TMarkCondition
	{
		NONE 				("")
		,TEXT_CONTAINS 		("File Text Contains")
		,TEXT_NOT_CONTAINS 	("File Text Does Not Contain")
		,CANT_READ 			("File Cant Be Read")
		,NAME_CONTAINS 		("Filename Contains")
		;
		
		public String displayText;
		
		private TMarkCondition(String displayText)
		{
			this.displayText = displayText;
		}
	}

	public static class MarkDefinition
	{
		public int id;
		public TMarkCondition condition 	= TMarkCondition.NONE;
		public String value 				= "";
		
		public MarkDefinition() {}
		
		public MarkDefinition(int id, TMarkCondition condition, String value)
		{
			this.id = id;
			this.condition = condition;
			this.value = value;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + id;
			result = prime * result + ((condition == null) ? 0 : condition.hashCode());
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}

		/**
		 * Equality uses id, condition and value, the same fields as hashCode.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			MarkDefinition other = (MarkDefinition)obj;
			if (condition != other.condition) return false;
			if (id != other.id) return false;
			if (value == null)
			{
				if (other.value != null) return false;
			}
			else if (!value.equals(other.value)) return false;
			return true;
		}
	}

	public static enum WindowType
	{SETTINGS, FILEGRID, FILEVIEWER, CLEAN, STORE, MERGE, TRACKDIALOG}

	public static EmbedConnection conn;

	private static PreparedStatement findFileInsert, findFileUpdate, findFileDelete;
	   
	//#########################################################################
	// FILES
	//#########################################################################
	private synchronized static void findFileInsert(DaoEntryDir dtoParentDir, DaoEntryFile dto)
	{
		long parentEntryId = dtoParentDir.getEntryId();

		String filenameOriginal = dto.getFilenameOriginal();
		String filenameCleaned;
		// A file without a cleaned name is stored with an empty string rather than null.
		try
		{
			filenameCleaned = dto.getFilenameCleaned();
		}
		catch (ExceptionDoesNotExist e)
		{
			filenameCleaned = "";
		}
		
		// extra flag bits (80) mark the entry for a header rescan
		int statusLifecycle = dto.getStatusLifecycle().ordinal() | (dto.isRescanHeaders() ? 80 : 0);
		int statusClean = dto.getStatusClean();
		int autoCleanStatus = dto.getAutoCleanStatus();
		long hashHeaders = dto.getHashHeaders();
		long hashData = dto.getHashData();
		boolean[] marks = dto.getMarks();
		long dateFileAdded = dto.getDateFileAdded();
		long dateFileModified = dto.getDateFileModified();
		long entryId = dto.getEntryId();
		
		boolean visible = dto.isVisible();
		
		try
		{
			findFileInsert.setLong(1, parentEntryId);
			findFileInsert.setLong(2, entryId);
			findFileInsert.setString(3, filenameOriginal);
			findFileInsert.setString(4, filenameCleaned);
			findFileInsert.setInt(5, statusLifecycle);
			findFileInsert.setInt(6, statusClean);
			findFileInsert.setLong(7, hashHeaders);
			findFileInsert.setLong(8, hashData);
			// The marks array needs at least eight entries; a shorter one throws here and the row
			// is not written.
			findFileInsert.setInt(9, marks[0] ? 1 : 0);
			findFileInsert.setInt(10, marks[1] ? 1 : 0);
			findFileInsert.setInt(11, marks[2] ? 1 : 0);
			findFileInsert.setInt(12, marks[3] ? 1 : 0);
			findFileInsert.setInt(13, marks[4] ? 1 : 0);
			findFileInsert.setInt(14, marks[5] ? 1 : 0);
			findFileInsert.setInt(15, marks[6] ? 1 : 0);
			findFileInsert.setInt(16, marks[7] ? 1 : 0);
			findFileInsert.setInt(17, autoCleanStatus);
			findFileInsert.setLong(18, dateFileAdded);
			findFileInsert.setLong(19, dateFileModified);
			findFileInsert.setBoolean(20, visible);
			
			findFileInsert.executeUpdate();
			// Each row is committed on its own, so rows from earlier calls stay stored when a
			// later one fails.
			conn.commit();
		}
		catch (Throwable e)
		{
			String message = new StringBuilder("Attempting to insert File [").append(dto.fieldsToString()).append("] within [").append(dtoParentDir.fieldsToString()).append("]").toString();
			LASExplorer.logError(message);
			LASExplorer.logException(e);
		}
	}
	
	/**
	 * The null parent case is what the fallback below covers; with no parent directory and no
	 * temporary parent id, the row is left unchanged and nothing is logged.
	 */
	private synchronized static void findFileUpdate(DaoEntryDir dtoParentDir, DaoEntryFile dto)
	{
		Long parentEntryId = null;
		if (dtoParentDir == null)
		{
			parentEntryId = dto.getParentDirIdTemp();
		}
		else
		{
			parentEntryId = dtoParentDir.getEntryId();
		}
		
		if (parentEntryId == null) return;

		String filenameOriginal = dto.getFilenameOriginal();
		try
		{
			// Keeps only the last path segment, so "dir\sub\a.las" is stored as "a.las". A null
			// name throws here and is swallowed, so null is bound as is.
			filenameOriginal = filenameOriginal.replaceAll("\\\\", "/");
			filenameOriginal = filenameOriginal.substring(filenameOriginal.lastIndexOf("/")+1);
		}
		catch (Throwable e) { }
		
		String filenameCleaned;
		try
		{
			filenameCleaned = dto.getFilenameCleaned();
		}
		catch (ExceptionDoesNotExist e)
		{
			filenameCleaned = "";
		}
		
		// extra flag bits (80) mark the entry for a header rescan
		int statusLifecycle = dto.getStatusLifecycle().ordinal() | (dto.isRescanHeaders() ? 80 : 0);
		int statusClean = dto.getStatusClean();
		int autoCleanStatus = dto.getAutoCleanStatus();
		long hashHeaders = dto.getHashHeaders();
		long hashData = dto.getHashData();
		boolean[] marks = dto.getMarks();
		long dateFileAdded = dto.getDateFileAdded();
		long dateFileModified = dto.getDateFileModified();
		long entryId = dto.getEntryId();
		
		boolean visible = dto.isVisible();
		
		try
		{
			findFileUpdate.setLong(1, parentEntryId);
			findFileUpdate.setString(2, filenameOriginal);
			findFileUpdate.setString(3, filenameCleaned);
			findFileUpdate.setInt(4, statusLifecycle);
			findFileUpdate.setInt(5, statusClean);
			findFileUpdate.setLong(6, hashHeaders);
			findFileUpdate.setLong(7, hashData);
			findFileUpdate.setInt(8, marks[0] ? 1 : 0);
			findFileUpdate.setInt(9, marks[1] ? 1 : 0);
			findFileUpdate.setInt(10, marks[2] ? 1 : 0);
			findFileUpdate.setInt(11, marks[3] ? 1 : 0);
			findFileUpdate.setInt(12, marks[4] ? 1 : 0);
			findFileUpdate.setInt(13, marks[5] ? 1 : 0);
			findFileUpdate.setInt(14, marks[6] ? 1 : 0);
			findFileUpdate.setInt(15, marks[7] ? 1 : 0);
			findFileUpdate.setInt(16, autoCleanStatus);
			findFileUpdate.setLong(17, dateFileAdded);
			findFileUpdate.setLong(18, dateFileModified);
			findFileUpdate.setBoolean(19, visible);
			// The entry id is bound last, after the nineteen column values, while the insert binds
			// it second; keep both lists in step with their statements.
			findFileUpdate.setLong(20, entryId);
			
			findFileUpdate.executeUpdate();
			conn.commit();
		}
		catch (Throwable e)
		{
			String message = new StringBuilder("Attempting to update File [").append(dto.fieldsToString()).append("] within [").append(dtoParentDir == null ? String.valueOf(parentEntryId) : dtoParentDir.fieldsToString()).append("]").toString();
			LASExplorer.logError(message);
			LASExplorer.logException(e);
		}
	}
	
	private synchronized static void findFileDelete(DaoEntryFile daoFile)
	{
		long fileId = daoFile.getEntryId();
		
		try
		{
			findFileDelete.setLong(1, fileId);

			findFileDelete.executeUpdate();
			conn.commit();
		}
		catch (Throwable e)
		{
			String message = new StringBuilder("Attempting to delete File [").append(daoFile.fieldsToString()).append("]").toString();
			LASExplorer.logError(message);
			LASExplorer.logException(e);
		}
	}
	
	/**
	 * The unchecked cast lets any Throwable escape without a throws clause; the return type lets a
	 * caller write "throw rethrow$(e)".
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T)thrown;
	}

	//#########################################################################
	// DUPLICATES
	//#########################################################################
	public static class DtoDuplicateFile implements Comparable<DtoDuplicateFile>
	{
		private boolean selected;
		private long id;
		private String filenameCleaned;
		private String filenameOriginal;
		private String dirPath;
		private boolean isEvenGroup;
		private long hashHeaders;
		private long hashData;
		
		public DtoDuplicateFile(
			long id, String filenameCleaned, String filenameOriginal, String dirPath, 
			long hashHeaders, long hashData)
		{
			this.id = id;
			this.filenameCleaned = filenameCleaned;
			this.filenameOriginal = filenameOriginal;
			this.dirPath = dirPath;
			this.hashHeaders = hashHeaders;
			this.hashData = hashData;
		}

		public void setId(long id)
		{
			this.id = id;
		}
		
		public long getId()
		{
			return id;
		}

		/**
		 * Returns null when no cleaned filename was stored.
		 */
		public File getFileCleaned()
		{
			File file = Utilities.isEmpty(filenameCleaned) ? null : new File(dirPath, filenameCleaned);
			return file;
		}
		
		public String getFilenameOriginal()
		{
			return filenameOriginal;
		}
		
		public File getFileOriginal()
		{
			File file = Utilities.isEmpty(filenameOriginal) ? null : new File(dirPath, filenameOriginal);
			return file;
		}
		
		/**
		 * Needs a non-empty original filename; otherwise getFileOriginal returns null and this
		 * throws.
		 */
		public long getSizeOriginal()
		{
			long fileSize = getFileOriginal().length();
			return fileSize;
		}
		
		public boolean isDirectoryOriginal()
		{
			boolean isDir = getFileOriginal().isDirectory();
			return isDir;
		}
		
		public String getDirPath()
		{
			return dirPath;
		}

		public long getHashHeaders()
		{
			return this.hashHeaders;
		}
		
		public long getHashData()
		{
			return this.hashData;
		}

		public boolean isEvenGroup()
		{
			return isEvenGroup;
		}

		public void setEvenGroup(boolean isEvenGroup)
		{
			this.isEvenGroup = isEvenGroup;
		}

		public boolean isSelected()
		{
			return selected;
		}

		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((dirPath == null) ? 0 : dirPath.hashCode());
			result = prime * result + ((filenameCleaned == null) ? 0 : filenameCleaned.hashCode());
			result = prime * result + ((filenameOriginal == null) ? 0 : filenameOriginal.hashCode());
			result = prime * result + (int) (hashData ^ (hashData >>> 32));
			result = prime * result + (int) (hashHeaders ^ (hashHeaders >>> 32));
			return result;
		}

		/**
		 * Only the directory, original filename and both hashes take part; selection, group
		 * parity, id and cleaned name do not.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			DtoDuplicateFile other = (DtoDuplicateFile)obj;
			if (dirPath == null)
			{
				if (other.dirPath != null) return false;
			}
			else if (!dirPath.equals(other.dirPath)) return false;
			if (filenameOriginal == null)
			{
				if (other.filenameOriginal != null) return false;
			}
			else if (!filenameOriginal.equals(other.filenameOriginal)) return false;
			if (hashData != other.hashData) return false;
			if (hashHeaders != other.hashHeaders) return false;
			return true;
		}

		/**
		 * Orders by the sum of both hashes, then by the size on disk of the original file, so a
		 * tie reads the file system on each comparison.
		 */
		public int compareTo(DtoDuplicateFile o)
		{
			long thisHash = hashHeaders + hashData;
			long otherHash = o.hashHeaders + o.hashData;
			int comparison = (thisHash < otherHash ? -1 : (thisHash == otherHash ? 0 : 1));
			if (comparison == 0)
			{
				long thisSize = getSizeOriginal();
				long otherSize = o.getSizeOriginal();
				comparison = (thisSize < otherSize ? -1 : (thisSize == otherSize ? 0 : 1));
			}
			return comparison;
		}
	}

	// ############################################################################################
	// OTHER
	// ############################################################################################
	private static String normalize(String value)
	{
		// Null passes through; "  abc " becomes "ABC".
		if (value != null) value = value.trim().toUpperCase();
		return value;
	}
	
	private static String truncate(String value, int maxLength)
	{
		value = Utilities.truncate(value, maxLength);
		return value;
	}
	
	public static class ExceptionNoDriver extends Exception
	{
		private static final long serialVersionUID = 3125984091713353108L;
	}
	
	/**
	 * Accepts null, and ignores a failure to close.
	 */
	private static void closeResultSetQuietly(ResultSet rs)
	{
		try { if (rs != null) rs.close(); } catch (SQLException e) { }
	}

	public static class CatalogTicket
	{
		public long guid, catalogVersion;
	}

	// ############################################################################################
	// SERVICE ALIAS
	// ############################################################################################
	public static class DtoSrvcAlias
	{
		public String name;
		public List<String> aliases;
		
		public DtoSrvcAlias(String name, String alias)
		{
			this.name = name;
			this.aliases = new ArrayList<String>();
			aliases.add(alias);
		}
		
		public DtoSrvcAlias(String name, List<String> aliases)
		{
			this.name = name;
			this.aliases = aliases;
		}
	}
	
	// ############################################################################################
	// CURVE MNEMONIC
	// ############################################################################################
	public static class CurveMnemonicEntry implements Comparable<CurveMnemonicEntry>
	{
		private String mnemonic;
		private int logCode;
		private String description;
		
		public CurveMnemonicEntry(String mnemonic, String logCode, String description)
		{
			this.mnemonic = mnemonic;
			
			// The description is stored upper-cased, and an empty one becomes "".
			this.description = Utilities.isEmpty(description) ? "" : description.toUpperCase();
			try
			{
				// An empty or non-numeric log code is stored as 0, so getLogCode returns "0" for
				// both.
				this.logCode = Utilities.isEmpty(logCode) ? 0 : Integer.parseInt(logCode);
			}
			catch (NumberFormatException e) { this.logCode = 0; }
		}
		
		public String getMnemonic() { return mnemonic; }
		public String getLogCode() { return String.valueOf(logCode); }
		public String getDescription() { return description; }

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((description == null) ? 0 : description.hashCode());
			result = prime * result + logCode;
			result = prime * result + ((mnemonic == null) ? 0 : mnemonic.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj) return true;
			if (obj == null) return false;
			if (getClass() != obj.getClass()) return false;
			CurveMnemonicEntry other = (CurveMnemonicEntry)obj;
			if (description == null)
			{
				if (other.description != null) return false;
			}
			else if (!description.equals(other.description)) return false;
			if (logCode != other.logCode) return false;
			if (mnemonic == null)
			{
				if (other.mnemonic != null) return false;
			}
			else if (!mnemonic.equals(other.mnemonic)) return false;
			return true;
		}
		
		/**
		 * Orders by mnemonic ascending, then log code descending (20 before 10), then description,
		 * with a null description first. The mnemonic must not be null.
		 */
		public int compareTo(CurveMnemonicEntry o)
		{
			int comparison = mnemonic.compareTo(o.mnemonic);
			if (comparison == 0) comparison = (o.logCode - logCode);
			if (comparison == 0)
			{
				if (description == null && o.description == null) comparison = 0;
				else if (description == null) comparison = -1;
				else if (o.description == null) comparison = 1;
				else comparison = description.compareTo(o.description);
			}
			return comparison;
		}
	}
	
	//######################################################################################
	// FILE
	//######################################################################################
	public static class Record implements Serializable
	{
		/**
		 * Changing this value stops instances serialized earlier from being read back.
		 */
		private static final long serialVersionUID = -4544471532073715277L;
	
		/**
		 * Every field, numeric ones included, is kept as text.
		 */
		public String guid, filename, well, location, uwi, license, start, stop, units, step, field, lat, lon, 
		country, province, hashHeaders, hashFile, filesize, numCurves,
		dlsLsd, dlsSec, dlsTwp, dlsRge, dlsMer, ntsQtr, ntsUn, ntsBlk, ntsPq, ntsLq, ntsSix,
		company, project, catalogVersion;
	}
}
