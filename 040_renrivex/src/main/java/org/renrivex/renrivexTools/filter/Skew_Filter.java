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
		// entries. The raw sums are not divided by kNPoints here.
		pixels[p] = (float) (sums[2] - 3 * sums[0] * sums[1] - sums[0] * sums[0] 
		                                                                        * sums[0]);		
	}


}
