package org.renrivex.nccpmtools.analysis;

import ij.ImagePlus;
import ij.gui.Roi;
import ij.process.ColorProcessor;
import ij.process.FloatProcessor;

import java.sql.Types;
import java.util.TreeMap;

import org.renrivex.common.db.DBValue;

/**
 * Creates an ImagePlus corresponding to a processed image. Is used for viewing
 * the variance output data, uniformity and colour map. In particular it shows
 * the non-uniform pixels' :-( of the image
 */
public class ROIMapVariance extends ROIMap {

	protected TreeMap<String, DBValue> imageDBValues = new TreeMap<String, DBValue>();

	private final String parentSOPiuid;

	/**
	 * Default constructor.
	 * 
	 * @param name
	 *            Prefix that is added to the beginning of the image title.
	 * @param sopiuid
	 *            Fixed parameter to identify the processed image.
	 * @param width
	 *            Width of the image map.
	 * @param height
	 *            Height of the image map.
	 */
	public ROIMapVariance(String name, String sopiuid, int width, int height) {
		super(name, sopiuid, width, height);

		this.parentSOPiuid = sopiuid;
		// This replaces the processor made by the superclass with a new one of the same size, so
		// the map starts at all zeros.
		FloatProcessor fp = new FloatProcessor(width, height);
		setProcessor(fp);

	}

	/**
	 * Gets the ImagePlus corresponding to the processed image in which pixel
	 * values represent the percentage difference to the local mean
	 * (variance-map).
	 * 
	 * On this image, pixels having the highest pixel value correspond to the pixels
	 * that are the most out of range.
	 * 
	 * @return image with pixel values representing the absolute value of
	 *         percentage difference to local mean.
	 */
	@Override
	protected ImagePlus getAbnormalRegionsImagePlus() {

		int width = getWidth();
		int height = getHeight();
		FloatProcessor percentDiffproc = new FloatProcessor(width, height);
		ImagePlus percentDiffImage = new ImagePlus("percentDiff-Variance", percentDiffproc);
		percentDiffImage.setProcessor(percentDiffproc);

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {

				// The percentage is an absolute value and never negative. A NaN from a zero local
				// mean fails the test below and is stored as 0.
				double percentDiff = percentDiffToLocalMean(i, j);

				if (percentDiff > 0) {
					percentDiffproc.putPixelValue(i, j, percentDiff);

				} else {
					percentDiffproc.putPixelValue(i, j, 0);
				}
			}
		}
		return percentDiffImage;

	}

	/**
	 * Gets the ImagePlus in RGB format corresponding to the processed image in
	 * which pixel values represent the percentage difference to the local mean
	 * (variance-map).
	 * 
	 * Pixel values range from green (low defect) to red (high defect)
	 * 
	 * @return image with pixel values representing the absolute value of
	 *         percentage difference to local mean.
	 */
	@Override
	protected ImagePlus getColourAbnormalRegionsImagePlus() {

		int width = getWidth();
		int height = getHeight();
		ColorProcessor percentDiffproc = new ColorProcessor(width, height);
		ImagePlus percentDiffImage = new ImagePlus("percentDiff-Variance", percentDiffproc);
		percentDiffImage.setProcessor(percentDiffproc);
		// Colour scale: 0 % is pure green and 10 % or more is pure red, with green falling and red
		// rising in between. For 5 %, green is floor(127.5) = 127 and red is ceil(127.5) = 128.
		int percentDiffLimit = 10;

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {

				double percentDiff = percentDiffToLocalMean(i, j);
				int[] vals = new int[3];

				int green = 255;
				// NaN fails both tests, leaving green 0 and red 255.
				if ((percentDiff >= 0) & (percentDiff <= percentDiffLimit)) {
					green = (int) Math.floor(255 * (1 - (float) percentDiff / percentDiffLimit));
				} else {
					green = 0;
				}

				int red = 255;
				if ((percentDiff > 0) & (percentDiff <= percentDiffLimit)) {
					red = (int) Math.ceil(255 * ((float) percentDiff / percentDiffLimit));
				} else if (percentDiff == 0) {
					red = 0;
				}

				vals[0] = red;
				vals[1] = green;
				vals[2] = 0;
				percentDiffproc.putPixel(i, j, vals);
			}
		}

		// The colour image is shown as well as returned.
		percentDiffImage.show();
		return percentDiffImage;

	}

	/**
	 * Returns the percentage difference from the mean of the 3x3 window around (i, j). Each call
	 * leaves that window set as this image's ROI, which changes what a later getStatistics call
	 * measures.
	 */
	private double percentDiffToLocalMean(int i, int j) {
		Roi roi = new Roi(i - 1, j - 1, 3, 3);
		setRoi(roi);
		double localMean = getProcessor().getStatistics().mean;
		float pv = getProcessor().getPixelValue(i, j);
		double diff = Math.abs(pv - localMean);
		return 100.0 * diff / localMean;
	}

	/**
	 * Gets the ImagePlus corresponding to the processed image in which pixel values
	 * represent the percentage difference to the global mean over whole image
	 * (uniformity-map).
	 * 
	 * On this image, pixels having the high pixel values correspond to out of
	 * range pixels.
	 * 
	 * @return image with pixel values representing the absolute value of
	 *         percentage difference to global mean.
	 */
	@Override
	protected ImagePlus getNonUniformRegionsImagePlus() {
		deleteRoi();

		// The mean covers the whole map: deleteRoi drops the 3x3 window the local-mean map leaves. A
		// zero mean gives Infinity, which is stored, or NaN, which is stored as 0.
		double mean = getStatistics().mean;

		int width = getWidth();
		int height = getHeight();
		FloatProcessor percentDiffproc = new FloatProcessor(width, height);
		ImagePlus percentDiffImage = new ImagePlus("percentDiff-Uniformity", percentDiffproc);
		percentDiffImage.setProcessor(percentDiffproc);

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {

				double percentDiff = percentDiffToGlobalMean(i, j, mean);

				if (percentDiff > 0) {
					percentDiffproc.putPixelValue(i, j, percentDiff);
				} else {
					percentDiffproc.putPixelValue(i, j, 0.0f);
				}
			}
		}
		return percentDiffImage;
	}

	private double percentDiffToGlobalMean(int i, int j, double mean) {
		float pv = getProcessor().getPixelValue(i, j);
		double diff = Math.abs(pv - mean);
		return 100.0 * diff / mean;

	}

	/**
	 * Returns the binCounts on ImagePlus resulting from
	 * abs(100*(pixVal-mean())/mean)
	 */
	public TreeMap<String, DBValue> getBinCountsOnPercentDiffImage() {
		TreeMap<String, DBValue> binCounts = new TreeMap<String, DBValue>();
		// The counts use the local-mean map, not the global-mean map.
		FloatProcessor ip = (FloatProcessor) getAbnormalRegionsImagePlus().getProcessor();

		int val_0_to_5 = 0;
		int val_5_to_10 = 0;
		int val_10_to_15 = 0;
		int val_15_to_20 = 0;
		int val_20_to_inf = 0;
		/**
		 * Getting values from imageplus as binCounts of percent difference to mean.
		 */
		for (float[] fArray : ip.getFloatArray()) {
			for (float f : fArray) {
				// Bins are half-open: 5 counts in 5_to_10, and 20 or more all go to 20_to_inf.
				// Absolute percentages are never negative, so every pixel is counted.
				if (f >= 0 & f < 5) {
					val_0_to_5++;
					String columnName = "0_to_5";
					// A key exists only for bins that received at least one pixel, and it holds
					// that bin's final total.
					binCounts.put(columnName, new DBValue(columnName, val_0_to_5, Types.INTEGER));
				} else if (f >= 5 & f < 10) {
					val_5_to_10++;
					String columnName = "5_to_10";
					binCounts.put(columnName, new DBValue(columnName, val_5_to_10, Types.INTEGER));
				} else if (f >= 10 & f < 15) {
					val_10_to_15++;
					String columnName = "10_to_15";
					binCounts.put(columnName, new DBValue(columnName, val_10_to_15, Types.INTEGER));
				} else if (f >= 15 & f < 20) {
					val_15_to_20++;
					String columnName = "15_to_20";
					binCounts.put(columnName, new DBValue(columnName, val_15_to_20, Types.INTEGER));
				} else if (f >= 20) {
					val_20_to_inf++;
					String columnName = "20_to_inf";
					binCounts.put(columnName, new DBValue(columnName, val_20_to_inf, Types.INTEGER));
				}
			}
		}
		// This entry is stored under "SOPIUID" but names the column "Image_ImageSOPIUID".
		binCounts.put("SOPIUID", new DBValue("Image_ImageSOPIUID", parentSOPiuid, Types.VARCHAR));
		System.out.println(binCounts);
		return binCounts;
	}
}
