package org.renrivex.nccpmtools.analysis;

import ij.ImagePlus;
import ij.process.FloatProcessor;

import java.sql.Types;
import java.util.TreeMap;

import org.renrivex.common.db.DBValue;

/**
 * Creates an ImagePlus corresponding to a processed image. Is used for viewing
 * the uniformity output data. In particular it shows the non-uniform pixels'
 * :-( of the image
 */
public class ROIMapUniformity extends ROIMap {

	protected TreeMap<String, DBValue> imageDBValues = new TreeMap<String, DBValue>();

	private String parentSOPiuid;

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
	public ROIMapUniformity(String name, String sopiuid, int width, int height) {
		super(name, sopiuid, width, height);
		this.parentSOPiuid = sopiuid;
	}

	/**
	 * Gets the ImagePlus corresponding to the processed image in which pixel
	 * values represent the percentage difference to the global mean over whole
	 * image (uniformity-map).
	 * 
	 * On this image, pixel having the highest pixel value correspond to the pixels
	 * that are the most out of range.
	 * 
	 * @return image with pixel values representing the absolute value of
	 *         percentage difference to mean global.
	 */
	@Override
	protected ImagePlus getNonUniformRegionsImagePlus() {
		deleteRoi();

		double mean = getStatistics().mean;

		int width = getWidth();
		int height = getHeight();
		FloatProcessor percentDiffproc = new FloatProcessor(width, height);
		ImagePlus percentDiffImage = new ImagePlus("percentDiff-Uniformity", percentDiffproc);
		percentDiffImage.setProcessor(percentDiffproc);

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {

				// A zero mean yields Infinity, which is stored, or NaN, which is stored as 0.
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
		// The counts come from the 3x3 local-mean map of getAbnormalRegionsImagePlus.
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
				// Bins are half-open: 5 counts in 5_to_10, and 20 and above all fall in 20_to_inf.
				// The map never holds negatives or NaN, so every pixel is counted.
				if (f >= 0 & f < 5) {
					val_0_to_5++;
					String columnName = "0_to_5";
					// Each put overwrites the earlier entry with the running total. A bin with no
					// pixels has no key at all, so it does not appear with a count of 0.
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
		// The map key "SOPIUID" differs from the column name "Image_ImageSOPIUID" it carries.
		binCounts.put("SOPIUID", new DBValue("Image_ImageSOPIUID", parentSOPiuid, Types.VARCHAR));
		System.out.println(binCounts);
		return binCounts;
	}
}
