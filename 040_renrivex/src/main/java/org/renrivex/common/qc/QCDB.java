/*
 * Wraps the inherited DBSuper connection with table-specific writes, column listings and lookups
 * for the QC tables. Each insert method takes a map built by a caller such as
 * Analysis.populateDBValues. It pulls the key entries out by fixed map keys, hands them to
 * insertIntoOrUpdateTable as the where arguments, and passes every value in the map as the row
 * data. The read methods use getConn directly with plain SQL and close their statements
 * themselves.
 */
package org.renrivex.common.qc;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.commons.io.FilenameUtils;
import org.renrivex.common.db.DBException;
import org.renrivex.common.db.DBSuper;
import org.renrivex.common.db.DBValue;

public class QCDB extends DBSuper
{
	
 
	/**
	 * Table name constants; the two ACQUISITIONUNITdot constants are map keys and column names
	 * rather than tables.
	 */
	public static final String CENTRE = "centre";
	public static final String ACQUISITIONUNIT = "acquisitionUnit";
	public static final String ACQUISITIONUNITdotMANUFACTURER = "manufacturer";
	public static final String ACQUISITIONUNITdotDEVICESERIALNUMBER = "deviceSerialNumber";
	public static final String STUDY = "Study";
	public static final String IMAGE = "Image";
	public static final String CNR = "CNR";
	public static final String Uniformity = "Uniformity";
	public static final String VarianceROIPercentDiffBinCount = "VarianceROIPercentDiffBinCount";
	public static final String UniformityROIPercentDiffBinCount = "UniformityROIPercentDiffBinCount";

	public QCDB(String connString,String userString,String passString)
	{
		super(connString,userString,passString);
		
	}

	public void insertIntoCentres(TreeMap<String, DBValue> vals) throws DBException, SQLException
	{
		// Analysis stores the normalised centre under exactly this key. A missing key makes get
		// return null, and that null is passed on as the where value.
		DBValue where1 = vals.get(QCDB.CENTRE);
		insertIntoOrUpdateTable(QCDB.CENTRE, vals.values(), where1);
	}
	
	public void insertIntoAcquisitionUnit(TreeMap<String, DBValue> vals) throws DBException, SQLException
	{
		// Both keys must match those used in the acquisition map; TreeMap keys are case-sensitive,
		// so a differently capitalised key is not found.
		DBValue where1 = vals.get(QCDB.ACQUISITIONUNITdotMANUFACTURER);
		DBValue where2 = vals.get(QCDB.ACQUISITIONUNITdotDEVICESERIALNUMBER);
		
		
		insertIntoOrUpdateTable(QCDB.ACQUISITIONUNIT, vals.values(), where1,where2);
		
		
	}
	
	public void insertIntoImage(TreeMap<String, DBValue> vals) throws DBException, SQLException
	{
		// These three keys are the ones Analysis.populateDBValues writes into its image map.
		DBValue where1 = vals.get("imageSOPIUID");
		DBValue where2 = vals.get("acquisitionUnit_manufacturer");
		DBValue where3 = vals.get("acquisitionUnit_deviceSerialNumber");
		
		
		insertIntoOrUpdateTable(QCDB.IMAGE, vals.values(), where1,where2,where3);
		
		
	}

	public void insertIntoCNR(TreeMap<String, DBValue> vals) throws DBException, SQLException
	{
		// The CNR and Uniformity maps must use "image_ImageSOPIUID", while the bin-count methods
		// below look up "Image_ImageSOPIUID"; the case difference matters to the TreeMap.
		DBValue where = vals.get("image_ImageSOPIUID");
		
		
		insertIntoOrUpdateTable(QCDB.CNR, vals.values(), where);
		
		
	}
	
	public ArrayList<DBValue> getAcquisitionUnitColumns()
	{
		ArrayList<DBValue> aList = new ArrayList<DBValue>();
		ResultSet rows = null;
		PreparedStatement stat = null;
		try
		{
			// Maps each column name to its type code and is fetched before the query, so every
			// name that SHOW COLUMNS returns must be in this map.
			TreeMap<String, Integer> types = this.getTypesFromTable(QCDB.ACQUISITIONUNIT);
			stat = getConn()
					.prepareStatement("SHOW COLUMNS FROM "+QCDB.ACQUISITIONUNIT);
			rows = stat.executeQuery();
			
			while(rows.next())
			{
				String columnName = rows.getString(1);
				// Unboxing a null from the map throws NullPointerException, which neither catch
				// block handles, so it propagates to the caller.
				int columnType = types.get(columnName);
				
				// In MySQL's SHOW COLUMNS result, column 1 is the field name and column 2 its
				// declared type text.
				DBValue dbValue = new DBValue(columnName,rows.getString(2),columnType);
				aList.add(dbValue);
			}
			
			rows.close();
			stat.close();
			
			
		} catch (SQLException e)
		{
			// SQL and DB errors are only printed, and the caller receives whatever columns were
			// collected so far, possibly none.
			e.printStackTrace();
		} catch (DBException e)
		{
			e.printStackTrace();
		} finally
		{
			if(stat!=null)
			{
				try
				{
					stat.close();
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return aList;
	}
	
	/**
	 * Same steps as getAcquisitionUnitColumns, applied to the Study table.
	 */
	public ArrayList<DBValue> getStudyColumns()
	{
		ArrayList<DBValue> aList = new ArrayList<DBValue>();
		ResultSet rows = null;
		PreparedStatement stat = null;
		try
		{
			TreeMap<String, Integer> types = this.getTypesFromTable(QCDB.STUDY);
			stat = getConn()
					.prepareStatement("SHOW COLUMNS FROM "+QCDB.STUDY);
			rows = stat.executeQuery();
			
			while(rows.next())
			{
				String columnName = rows.getString(1);
				int columnType = types.get(columnName);
				
				DBValue dbValue = new DBValue(columnName,rows.getString(2),columnType);
				aList.add(dbValue);
			}
			
			rows.close();
			stat.close();
			
			
		} catch (SQLException e)
		{
			e.printStackTrace();
		} catch (DBException e)
		{
			e.printStackTrace();
		} finally
		{
			if(stat!=null)
			{
				try
				{
					stat.close();
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return aList;
	}
	
	/**
	 * Same steps as getAcquisitionUnitColumns, applied to the Image table.
	 */
	public ArrayList<DBValue> getImageColumns()
	{
		ArrayList<DBValue> aList = new ArrayList<DBValue>();
		ResultSet rows = null;
		PreparedStatement stat = null;
		try
		{
			TreeMap<String, Integer> types = this.getTypesFromTable(QCDB.IMAGE);
			stat = getConn()
					.prepareStatement("SHOW COLUMNS FROM "+QCDB.IMAGE);
			rows = stat.executeQuery();
			
			while(rows.next())
			{
				String columnName = rows.getString(1);
				int columnType = types.get(columnName);
				
				DBValue dbValue = new DBValue(columnName,rows.getString(2),columnType);
				aList.add(dbValue);
			}
			
			rows.close();
			stat.close();
			
			
		} catch (SQLException e)
		{
			e.printStackTrace();
		} catch (DBException e)
		{
			e.printStackTrace();
		} finally
		{
			if(stat!=null)
			{
				try
				{
					stat.close();
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return aList;
	}
	
	public String getSystemPath() throws Exception
	{
		 
		PreparedStatement stat = getConn()
				.prepareStatement("SELECT SystemPath FROM System");
		String systemPath = null;
		try
		{
		ResultSet paths = stat.executeQuery();
		
		// Only the first row is used. An empty table, a null value and an empty string all end in
		// the same exception.
		if(paths.next())
		{
			 systemPath = paths.getString(1);
			
		}else throw new Exception("System path cannot be empty or blank");
		
		}
		finally
		{
			stat.close();
		}
		if(systemPath==null || systemPath.equals("")) throw new Exception("System path cannot be empty or blank");
		
		// Trailing separators are removed and then exactly one is appended, so "/data/qc/" and
		// "/data/qc" both become "/data/qc/" on Unix.
		systemPath = FilenameUtils.normalizeNoEndSeparator(systemPath);
		systemPath+=File.separator;
		return systemPath;
	}
	
	public void insertIntoUniformity(TreeMap<String, DBValue> vals) throws DBException, SQLException
	{
		DBValue where = vals.get("image_ImageSOPIUID");
		insertIntoOrUpdateTable(QCDB.Uniformity, vals.values(), where);
	}


	/**
	 * Passes the SOP instance UID value to the inherited deleteFromTable for the variance
	 * bin-count table.
	 */
	public void deletePercentDiffVals(DBValue sopiuid) throws SQLException, DBException
	{
		this.deleteFromTable(QCDB.VarianceROIPercentDiffBinCount,sopiuid);
	}

	
	public void deleteUniformityDiffVals(DBValue sopiuid) throws SQLException, DBException
	{
		this.deleteFromTable(QCDB.UniformityROIPercentDiffBinCount,sopiuid);
	}

	public void insertIntoBinCountsOnVarianceDiff(
			TreeMap<String, DBValue> tMap) throws DBException, SQLException
	{
		DBValue where1 = tMap.get("Image_ImageSOPIUID");
		insertIntoOrUpdateTable(QCDB.VarianceROIPercentDiffBinCount, tMap.values(), where1);
		
	}

	public void insertIntoBinCountsOnUniformityDiff(
			TreeMap<String, DBValue> tMap) throws DBException, SQLException
	{
		DBValue where1 = tMap.get("Image_ImageSOPIUID");
		insertIntoOrUpdateTable(QCDB.UniformityROIPercentDiffBinCount, tMap.values(), where1);
		
	}

	/**
	 * COUNT(*) always yields a single row, so next() is called without a check. Any count above
	 * zero means the image is present.
	 */
	public boolean containsImage(String sopiuid) throws SQLException, DBException
	{
		
		PreparedStatement stat = getConn()
				.prepareStatement("SELECT COUNT(*) FROM "+QCDB.IMAGE+" WHERE ImageSOPIUID=? ");
		
		int numImages;
		try
		{
		stat.setString(1, sopiuid);
		
		ResultSet images = stat.executeQuery();
		
		images.next();
		
		numImages = images.getInt(1);
		 
		
		stat.close();
		
		}
		finally
		{
			stat.close();
		}
		if(numImages==0)
		{
			return false;
		}
		return true;
	}
	
}
