package org.renrivex.renrivexTools.filter;

import ij.ImagePlus;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

public class Mean_Filter extends AbstractFilter implements PlugInFilter, IProcessPixel  {
	private ImagePlus parentImp;
	// NO_IMAGE_REQUIRED keeps ImageJ from locking the image, so Filter_RENRIVEX_MultiThread can run
	// this filter beside the others on it; setup still receives the current image.
	int flags = DOES_ALL|CONVERT_TO_FLOAT|NO_IMAGE_REQUIRED;
	
	@Override
	public void run(ImageProcessor ip) {
		// filterType becomes part of the temporary file names and the result title, so it must be
		// set before filter runs.
		filterType = "_Mean";
		ImagePlus imp = filter(parentImp, this);
		if (imp != null)
			imp.setTitle(filterType);
	}

	@Override
	public int setup(String arg, ImagePlus imp) {
		// The whole ImagePlus is kept because filter processes every slice, not only the processor
		// passed to run.
		parentImp = imp;
		return flags;
	}

	@Override
	public void processPixel(float[] out, int p, double[] aggregates) {
		// The radius 1 kernel has 9 points, so this is the 3x3 mean.
		out[p] = (float) (aggregates[0]/kNPoints);
	}

}
