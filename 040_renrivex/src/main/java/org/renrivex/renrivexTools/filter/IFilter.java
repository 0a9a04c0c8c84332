/*
 * Filters an image and hands each output pixel's value to a callback.
 */
package org.renrivex.renrivexTools.filter;

import ij.ImagePlus;

public interface IFilter {
	public ImagePlus filter(ImagePlus imp, IProcessPixel ipp);
}
