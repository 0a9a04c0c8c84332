package org.renrivex.renrivexTools.filter;

import ij.ImagePlus;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

/**
 * Returns the skewness of the image.
 *
 */
public class Skew_Filter extends AbstractFilter implements PlugInFilter, IProcessPixel {
	
	private ImagePlus parentImp;
	int flags = DOES_ALL|CONVERT_TO_FLOAT;
	
	public void run(ImageProcessor ip) {
		filterType = "_Skew";
		ImagePlus imp = filter(parentImp, this);
		if (imp != null)
			imp.setTitle(filterType);
	}
	
	public int setup(String arg0, ImagePlus parentImp) {
		this.parentImp = parentImp;
		return flags;
	}
	
	@Override
	public void processPixel(float[] pixels, int p, double[] sums) {
		// Reads sums[0], sums[1] and sums[2], so the array passed in must hold at least three
		// entries. Population skewness of the window: the third central moment over the cube of
		// the population standard deviation.
		double mean = sums[0] / kNPoints;
		double variance = sums[1] / kNPoints - mean * mean;
		pixels[p] = (float) (((sums[2] - 3 * mean * sums[1]) / kNPoints + 2 * mean * mean * mean) 
		                                                                        / (variance * Math.sqrt(variance)));		
	}


}
