package org.renrivex.renrivexTools.filter;

import ij.ImagePlus;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

/**
 * Returns the standard deviation of the image.
 *
 */
public class Std_Dev_Filter extends AbstractFilter implements PlugInFilter, IProcessPixel {
	
	private ImagePlus parentImp;
	// NO_IMAGE_REQUIRED keeps ImageJ from locking the image, so Filter_RENRIVEX_MultiThread can run
	// this filter beside the others on it; setup still receives the current image.
	int flags = DOES_ALL|CONVERT_TO_FLOAT|NO_IMAGE_REQUIRED;
	
	public void run(ImageProcessor ip) {
		filterType = "_Std_Dev";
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
		// Population standard deviation of the window. Example: nine pixels all 5 give sum 45 and
		// sum of squares 225, so 225 - 45*45/9 = 0.
		pixels[p] = (float) Math.sqrt((sums[1] - sums[0] * sums[0] / kNPoints) 
																			/ kNPoints);		
	}

	

}
