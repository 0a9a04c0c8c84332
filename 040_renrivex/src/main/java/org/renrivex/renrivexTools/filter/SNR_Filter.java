package org.renrivex.renrivexTools.filter;

import ij.ImagePlus;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

/**
 * Returns the Signal to Noise ratio of the image
 *
 */
public class SNR_Filter extends AbstractFilter implements PlugInFilter, IProcessPixel {
	private ImagePlus parentImp;
	// NO_IMAGE_REQUIRED keeps ImageJ from locking the image, so Filter_RENRIVEX_MultiThread can run
	// this filter beside the others on it; setup still receives the current image.
	int flags = DOES_ALL|CONVERT_TO_FLOAT|NO_IMAGE_REQUIRED;

	@Override
	public void run(ImageProcessor ip) {
		filterType = "_SNR";
		ImagePlus imp = filter(parentImp, this);
		if (imp != null)
			imp.setTitle(filterType);
	}

	@Override
	public int setup(String arg0, ImagePlus parentImp) {
		this.parentImp = parentImp;
		return flags;
	}

	@Override
	public void processPixel(float[] pixels, int p, double[] sums) {
		// Window mean divided by the population standard deviation; a flat window gives 0
		// deviation, so the result is Infinity, or NaN with a zero mean.
		pixels[p] = (float) (sums[0] / kNPoints);
		pixels[p] /= (float) Math.sqrt((sums[1] - sums[0] * sums[0] / kNPoints) 
																				/ kNPoints);
	}

}
