package org.renrivex.nccpmtools.analysis;

import ij.ImagePlus;
import ij.gui.Roi;
import ij.process.ColorProcessor;
import ij.process.FloatProcessor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.TreeMap;

import org.renrivex.common.db.DBValue;

/**
 * Creates an ImagePlus corresponding to a processed image. Is used for viewing
 * the uniformity and variance output data. In particular it shows the pixels'
 * that are out of the normal range.
 */
public class ROIMap extends ImagePlus {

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
	public ROIMap(String name, String sopiuid, int width, int height) {
		super(sopiuid + " " + name);

		this.parentSOPiuid = sopiuid;
		// A float map keeps fractional values, and every pixel starts at 0.
		FloatProcessor fp = new FloatProcessor(width, height);
		setProcessor(fp);

	}

	/**
	 * Gets the ImagePlus corresponding to the processed image in which pixel
	 * values represent the percentage difference to the local mean
	 * (variance-map).
	 * 
	 * On this image, pixels having the high pixel values correspond to out of
	 * range pixels.
	 * 
	 * @return image with pixel values representing the absolute value of
	 *         percentage difference to local mean.
	 */
	protected ImagePlus getAbnormalRegionsImagePlus() {

		int width = getWidth();
		int height = getHeight();
		FloatProcessor percentDiffproc = new FloatProcessor(width, height);
		ImagePlus percentDiffImage = new ImagePlus("percentDiff-Variance", percentDiffproc);
		percentDiffImage.setProcessor(percentDiffproc);

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {

				// Percentages are absolute values and never negative. A NaN from a zero local mean
				// fails the test below and is stored as 0.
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
	 * Gets the ImagePlus in RGB format corresponding to the processed image.
	 * Pixel values represent the percentage difference to the local mean
	 * (variance-map).
	 * 
	 * Pixel values range from green (low defect) to red (high defect)
	 * 
	 * @return image with pixel values representing the absolute value of
	 *         percentage difference to local mean.
	 */
	protected ImagePlus getColourAbnormalRegionsImagePlus() {

		int width = getWidth();
		int height = getHeight();
		// Colour scale: 0 % is pure green and 10 % or more is pure red. For 5 %, green is
		// floor(127.5) = 127 and red is ceil(127.5) = 128.
		ColorProcessor percentDiffproc = new ColorProcessor(width, height);
		ImagePlus percentDiffImage = new ImagePlus("percentDiff-Variance", percentDiffproc);
		percentDiffImage.setProcessor(percentDiffproc);
		int percentDiffLimit = 10;

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {

				double percentDiff = percentDiffToLocalMean(i, j);
				int[] vals = new int[3];

				int green = 255;
				// NaN fails both tests, so it leaves green 0 and red 255 and is drawn pure red.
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
	 * Returns the percentage difference from the mean of the 3x3 window centred on (i, j). For
	 * eight neighbours at 100 and a centre of 190, the mean is 110 and the result is 72.7 %. Each
	 * call replaces this image's ROI with that window and leaves it set.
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
	 * On this image, pixels having high pixel values correspond to out of range
	 * pixels.
	 * 
	 * @return image with pixel values representing the absolute value of
	 *         percentage difference to global mean.
	 */
	protected ImagePlus getNonUniformRegionsImagePlus() {
		deleteRoi();

		// getStatistics measures the whole map: deleteRoi drops the 3x3 window the local-mean map
		// leaves.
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
	 * Working out binCounts for hist.
	 * 
	 * same as percentDiffImage mask, but where all bins over 25 own the 25 bin
	 */
	/** Create bins out of the non uniform region map
	 * @param 	binWidth 	range of the bin (eg 5% for each bin)
	 */
	public ArrayList<TreeMap<String, DBValue>> getBinCountsOnUniformityDiffImage(double binWidth) {

		ArrayList<TreeMap<String, DBValue>> binCounts = new ArrayList<TreeMap<String, DBValue>>();

		FloatProcessor ip = (FloatProcessor) getNonUniformRegionsImagePlus().getProcessor();

		TreeMap<Integer, Integer> hist = new TreeMap<Integer, Integer>();

		for (float[] fArray : ip.getFloatArray()) {
			for (float f : fArray) {

				// make bins of binWidth width, where 0.0 belongs to
				// first bin
				Integer bin = (int) (f / binWidth);
				// Everything at or above 25 % goes into one last bin. With binWidth 5, 12.3 falls
				// in bin 2 (10 to 15) and 40 is capped to bin 5.
				if (bin > 25.0 / binWidth) {
					bin = (int) (25.0 / binWidth);
				}
				Integer count = hist.get(bin);
				if (count == null) {
					count = 0;
				}
				count++;
				hist.put(bin, count++);
			}
		}
		// TreeMap keys come out in ascending order, so the rows follow the bins. Only bins holding
		// at least one pixel give a row.
		for (Integer i : hist.keySet()) {
			TreeMap<String, DBValue> vals = new TreeMap<String, DBValue>();
			vals.put("Image_ImageSOPIUID", new DBValue("Image_ImageSOPIUID", this.parentSOPiuid, Types.VARCHAR));
			vals.put("lower", new DBValue("lower", (double)i*binWidth, Types.VARCHAR));
			vals.put("upper", new DBValue("upper", (double)(i+1)*binWidth, Types.VARCHAR));
			vals.put("count", new DBValue("count", hist.get(i), Types.VARCHAR));
			binCounts.add(vals);

		}
		System.out.println(binCounts);
		return binCounts;
	}

	/**
	 * Create bins out of the abnormal region (variance) map, where all bins over
	 * 25 own the 25 bin
	 * 
	 * @param binWidth range of the bin
	 */
	public ArrayList<TreeMap<String, DBValue>> getBinCountsOnVarianceDiffImage(double binWidth) {
		ArrayList<TreeMap<String, DBValue>> binCounts = new ArrayList<TreeMap<String, DBValue>>();

		FloatProcessor ip = (FloatProcessor) getAbnormalRegionsImagePlus().getProcessor();

		TreeMap<Integer, Integer> hist = new TreeMap<Integer, Integer>();

		for (float[] fArray : ip.getFloatArray()) {
			for (float f : fArray) {

				// make bins of binWidth width, where 0.0 belongs to
				// first bin
				Integer bin = (int) (f / binWidth);
				if (bin > 25.0 / binWidth) {
					bin = (int) (25.0 / binWidth);
				}

				Integer count = hist.get(bin);
				if (count == null) {
					count = 0;
				}
				count++;
				hist.put(bin, count++);
			}
		}
		for (Integer i : hist.keySet()) {
			TreeMap<String, DBValue> vals = new TreeMap<String, DBValue>();
			vals.put("Image_ImageSOPIUID", new DBValue("Image_ImageSOPIUID", parentSOPiuid, Types.VARCHAR));
			vals.put("lower", new DBValue("lower", (double)i*binWidth, Types.VARCHAR));
			vals.put("upper", new DBValue("upper", (double)(i+1)*binWidth, Types.VARCHAR));
			vals.put("count", new DBValue("count", hist.get(i), Types.VARCHAR));
			binCounts.add(vals);

		}
		System.out.println(binCounts);
		return binCounts;

	}

}
