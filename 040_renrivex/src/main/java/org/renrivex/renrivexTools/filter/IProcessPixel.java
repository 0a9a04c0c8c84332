/*
 * Callback that writes output pixel p from its neighbourhood aggregates.
 */
package org.renrivex.renrivexTools.filter;

public interface IProcessPixel {
	public void processPixel(float[] out, int p, double[] aggregates);
}
