/*
 * Base for ImageJ plugin filters that analyse a DICOM image through ImagePlus. It reads header
 * tags with DicomTools.getTag into three maps whose keys match the lookups in the QCDB insert
 * methods, and it offers helpers for pixel spacing, the non-blank image bounds and which side the
 * chest wall lies on. Every tag getter reads the imp field, so populateDBValues, or the
 * constructor that calls it, must run before any getter or isChestWallOnLeft.
 */
package org.renrivex.renrivexTools.core;

import ij.ImagePlus;
import ij.gui.Roi;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;
import ij.util.DicomTools;

import java.awt.Rectangle;
import java.sql.Types;
import java.util.Scanner;
import java.util.TreeMap;

import org.dcm4che2.data.ElementDictionary;
import org.dcm4che2.data.Tag;
import org.renrivex.common.db.DBValue;
import org.renrivex.common.qc.QCDB;

public abstract class Analysis implements PlugInFilter
{
	protected ImagePlus imp;

	/**
	 * One map per QC table; each key is the name a QCDB insert method looks up, and each value
	 * carries the column data.
	 */
	protected TreeMap<String, DBValue> centreDBValues = new TreeMap<String, DBValue>();
	protected TreeMap<String, DBValue> acquisitionDBValues = new TreeMap<String, DBValue>();
	protected TreeMap<String, DBValue> imageDBValues = new TreeMap<String, DBValue>();

	public Analysis(ImagePlus imp)
	{
		populateDBValues(imp);
	}
	public Analysis()
	{
		
	}
	public void populateDBValues(ImagePlus imp)
	{
		// Must be assigned first because every getter below reads this field rather than the
		// parameter.
		this.imp=imp;
		
		// Lowercasing and removing spaces turns "General Hospital" into "generalhospital". The
		// same value also goes into the acquisition map, so the two rows share one centre key.
		centreDBValues.put(QCDB.CENTRE,
				new DBValue(QCDB.CENTRE, getCentre().toLowerCase().replaceAll(" ", ""), Types.VARCHAR));
		
		
		acquisitionDBValues.put(QCDB.CENTRE + "_" + QCDB.CENTRE,
				new DBValue(QCDB.CENTRE + "_" + QCDB.CENTRE, 
						getCentre().toLowerCase().replaceAll(" ", ""),Types.VARCHAR));
		
		acquisitionDBValues.put(QCDB.ACQUISITIONUNITdotMANUFACTURER,
				new DBValue(QCDB.ACQUISITIONUNITdotMANUFACTURER, 
						getManufacturer(),Types.VARCHAR));
		
		acquisitionDBValues.put(QCDB.ACQUISITIONUNITdotDEVICESERIALNUMBER,
				new DBValue(QCDB.ACQUISITIONUNITdotDEVICESERIALNUMBER, 
						getDeviceSerialNumber(),Types.VARCHAR));
		
		
		acquisitionDBValues.put("manufacturersModelName",
				new DBValue("manufacturersModelName", 
						getManufacturersModelName(),Types.VARCHAR));
		
		acquisitionDBValues.put("StationName",
				new DBValue("StationName", 
						getStationName(),Types.VARCHAR));
		
		imageDBValues.put("acquisitionUnit"+ "_"+ QCDB.ACQUISITIONUNITdotMANUFACTURER,
				new DBValue("acquisitionUnit"+ "_"+ QCDB.ACQUISITIONUNITdotMANUFACTURER,getManufacturer(),Types.VARCHAR));
		

		imageDBValues.put("acquisitionUnit"+ "_"+ QCDB.ACQUISITIONUNITdotDEVICESERIALNUMBER,
				new DBValue("acquisitionUnit"+ "_"+ QCDB.ACQUISITIONUNITdotDEVICESERIALNUMBER,getDeviceSerialNumber(),Types.VARCHAR));
		
		imageDBValues.put("imageSOPIUID",
				new DBValue("imageSOPIUID",getSOPIUID(),Types.VARCHAR));
		
		// From here on, the map key and the DBValue's first argument differ in case. QCDB uses
		// only the key for its where lookups and passes the DBValue itself on.
		imageDBValues.put("date",
				new DBValue("Date",getStudyDate(),Types.VARCHAR));
		
		imageDBValues.put("seriesTime",
				new DBValue("SeriesTime",getImageTime(),Types.VARCHAR));
		
		
		
		
		// The numeric getters use Double.parseDouble, so an absent tag throws NullPointerException
		// and non-numeric text throws NumberFormatException, which stops the whole population.
		imageDBValues.put("mAs",
				new DBValue("mAs",getMAS(),Types.DOUBLE));
		
		imageDBValues.put("kVp",
				new DBValue("kVp",getKVP(),Types.DOUBLE));
		
		imageDBValues.put("thickness",
				new DBValue("Thickness",getThickness(),Types.DOUBLE));
		
		imageDBValues.put("operatorName",
				new DBValue("OperatorName",getOperator(),Types.VARCHAR));
		
		
	}
	public double getPixelSpacing(ImagePlus imp)
	{
		// Tries the first spacing tag and falls back to the second only when the first is absent.
		String pixelTag = DicomTools.getTag(imp, "0028,0030");
		if(pixelTag == null) pixelTag = DicomTools.getTag(imp, "0018,1164");
		
		Scanner scanner = new Scanner(pixelTag);
		System.out.println("Pixelspacing = "+pixelTag);

		// The Java literal is the regex for one backslash, the separator of multi-valued DICOM
		// strings. "0.1\0.085" yields 0.1 and then 0.085, and the larger, 0.1, is returned. A
		// single value makes the second next() throw NoSuchElementException.
		scanner.useDelimiter("\\\\");
		
		double xSpacing = Double.parseDouble(scanner.next());
		double ySpacing = Double.parseDouble(scanner.next());
		
		
		return Math.max(xSpacing, ySpacing);
	}
	
	protected double getXSpacing(ImagePlus imp)
	{
		String pixelTag = DicomTools.getTag(imp, "0028,0030");
		if(pixelTag == null) pixelTag = DicomTools.getTag(imp, "0018,1164");
		
		Scanner scanner = new Scanner(pixelTag);
		

		scanner.useDelimiter("\\\\");
		
		double xSpacing = Double.parseDouble(scanner.next());
		
		
		
		return xSpacing;
	}
	
	protected double getYSpacing(ImagePlus imp)
	{
		String pixelTag = DicomTools.getTag(imp, "0028,0030");
		if(pixelTag == null) pixelTag = DicomTools.getTag(imp, "0018,1164");
		
		Scanner scanner = new Scanner(pixelTag);
		scanner.useDelimiter("\\\\");

		// Skips the first value so the second one is parsed.
		scanner.next();
		double ySpacing = Double.parseDouble(scanner.next());
		
		
		return ySpacing;
	}
	
	protected String getCentre()
	{
		return DicomTools.getTag(imp, "0008,0080");
	}
	
	protected String getManufacturer()
	{
		return DicomTools.getTag(imp, "0008,0070");
	}
	
	protected String getDeviceSerialNumber()
	{
		return DicomTools.getTag(imp, "0018,1000");
	}
	protected String getManufacturersModelName()
	{
		return DicomTools.getTag(imp, "0008,1090");
	}
	
	protected String getStudyIUID()
	{
		return DicomTools.getTag(imp, "0020,000D");
	}
	
	public String getSOPIUID()
	{
		return DicomTools.getTag(imp, "0008,0018");
	}
	
	protected Double getKVP()
	{
		return Double.parseDouble(DicomTools.getTag(imp, "0018,0060"));
	}
	protected Double getMAS()
	{
		return Double.parseDouble(DicomTools.getTag(imp, "0018,1152"));
	}
	
	protected String getStudyDate()
	{
		String studyDate = DicomTools.getTag(imp, "0008,0020");
		studyDate = studyDate.replaceAll(" ", "");
		return studyDate; 
	}
	
	
	
	protected String getImageTime()
	{
		return DicomTools.getTag(imp, "0008,0033");
	}
	
	protected Double getThickness()
	{
		return Double.parseDouble(DicomTools.getTag(imp, "0018,11A0"));
	}
	
	protected String getStationName()
	{
		return DicomTools.getTag(imp, "0008,1010");
	}
	
	protected String getOperator()
	{
		return DicomTools.getTag(imp, "0008,1070");
	}
	
	public TreeMap<String, DBValue> getCentreDBValues()
	{
		return centreDBValues;
	}
	
	public TreeMap<String, DBValue> getAcquisitionDBValues()
	{
		return acquisitionDBValues;
	}
	
	public TreeMap<String, DBValue> getImageDBValues()
	{
		return imageDBValues;
	}
	
	/**
	 * Gives the bounding box of the rows and columns that are neither blank nor uniform at the
	 * image maximum. On a 100-pixel-wide image whose columns 0 to 9 are zero and 90 to 99 are at
	 * the maximum, minX is 10, maxX is 89 and the width is 80. The scans leave the processor's ROI
	 * set to the last line they tested.
	 */
	public Roi getROIwithoutPadding(ImagePlus imp)
	{
		ImageProcessor ip = imp.getProcessor();
        
		int minX = getROIminX(ip);
		int maxX = getROImaxX(ip);
		int minY = getROIminY(ip);
		int maxY = getROImaxY(ip);
		
		return new Roi(new Rectangle(minX,minY,(maxX-minX)+1,(maxY-minY)+1));
	}
	
	private int getROIminY(ImageProcessor ip)
	{
		// The ROI is reset before taking max so that max comes from the whole image and not from a
		// ROI left by an earlier scan.
		ip.resetRoi();
		double max = ip.getStatistics().max;
		for(int j = 0;j<ip.getHeight();j++)
		{
			Rectangle rect = new Rectangle(0, j, ip.getWidth(), 1);
			ip.setRoi(rect);
			// A line's mean equals max only when every pixel in it is at max, so this skips lines
			// that are all zero or all saturated.
			if(ip.getStatistics().mean != 0 && ip.getStatistics().mean!=max )
			{
				return j;
			}
		}
		// If no line qualifies, 0 is returned. On a blank image all four bounds are 0, giving a 1
		// by 1 ROI.
		return 0;
	}
	
	private int getROImaxY(ImageProcessor ip)
	{
		ip.resetRoi();
		double max = ip.getStatistics().max;
		for(int j = ip.getHeight()-1;j>=0;j--)
		{
			Rectangle rect = new Rectangle(0, j, ip.getWidth(), 1);
			ip.setRoi(rect);
			if(ip.getStatistics().mean != 0 && ip.getStatistics().mean!=max )
			{
				return j;
			}
		}
		return 0;
	}
	
	private int getROIminX(ImageProcessor ip)
	{
		ip.resetRoi();
		double max = ip.getStatistics().max;
		
		for(int i = 0;i<ip.getWidth();i++)
		{
			Rectangle rect = new Rectangle(i, 0, 1, ip.getHeight());
			ip.setRoi(rect);
			
			if(ip.getStatistics().mean != 0 && ip.getStatistics().mean!=max )
			{
				return i;
			}
		}
		return 0;
	}
	
	private int getROImaxX(ImageProcessor ip)
	{
		ip.resetRoi();
		double max = ip.getStatistics().max;
		for(int i = ip.getWidth()-1;i>=0;i--)
		{
			Rectangle rect = new Rectangle(i,0, 1, ip.getHeight());
			ip.setRoi(rect);
			if(ip.getStatistics().mean != 0 && ip.getStatistics().mean!=max )
			{
				return i;
			}
		}
		return 0;
	}
	
	 public void run(ImageProcessor ip)
	 {
		 System.out.println("ran");
		 
	 }
	 public int setup(String arg, ImagePlus imp)
     {
       return DOES_ALL;
     }
	 
	 public boolean isChestWallOnLeft(ImageProcessor ip)
	 {
		 
		 
		 
		 int midHeight= ip.getHeight()/2;
		 // The margin and ROI width are 20 and 10 in the units of the spacing tag, converted to
		 // pixels. At a spacing of 0.1 this gives a 200-pixel margin and a 100 by 400 ROI centred
		 // on the middle row.
		 int pixelMargin = (int)(20.0/getXSpacing(imp));
		 int widthOfRoi = (int)(10.0/getXSpacing(imp));
		 
		 Roi roi = new Roi(new Rectangle(pixelMargin,midHeight-(4*widthOfRoi)/2,widthOfRoi,4*widthOfRoi));
		 ip.setRoi(roi);
		 double leftStdDev = ip.getStatistics().stdDev;
		 double  leftSignal = ip.getStatistics().mean;
		 
		 
		 roi = new Roi(new Rectangle(ip.getWidth()-pixelMargin-widthOfRoi,midHeight-(4*widthOfRoi)/2,widthOfRoi,4*widthOfRoi));
		 ip.setRoi(roi);
		 double rightStdDev = ip.getStatistics().stdDev;
		 double  rightSignal = ip.getStatistics().mean;
		 
		 // A flat (zero variance) region means that side is background
		 if(rightStdDev==0) return true;
		 if(leftStdDev==0) return false;
		 // The difference is taken relative to the mean of the two signals. With left 1000 and
		 // right 500, the result is 100*500/750 ≈ 66.7, so the result is false. Within ±40
		 // percent, the noisier side decides.
		 double percentDiffSignal = 100*(leftSignal-rightSignal)/((rightSignal+leftSignal)/2.0d);
		 System.out.println(percentDiffSignal);
		 
		 if(percentDiffSignal>40) return false;
		 else if(percentDiffSignal<-40) return true;
		 return rightStdDev>leftStdDev;
		 
	 }
	 
	 public abstract void doAnalysis(ImageProcessor ip);

	protected String getSOPClassUID()
	{
		ElementDictionary dic = ElementDictionary.getDictionary();
		// Looks the tag up by the dcm4che2 dictionary name, not by a "group,element" string as the
		// other getters do.
		return DicomTools.getTag(imp, dic.nameOf(Tag.SOPClassUID));
	}

	protected String getModality()
	{
		ElementDictionary dic = ElementDictionary.getDictionary();
		return DicomTools.getTag(imp, dic.nameOf(Tag.Modality));
	}
}
