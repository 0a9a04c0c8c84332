/*
 * setup starts three threads that each run one filter plugin by class name, then returns DOES_ALL;
 * run is empty, so all the work happens on those threads.
 */
package org.renrivex.renrivexTools.filter;

import ij.IJ;
import ij.ImagePlus;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

public class Filter_RENRIVEX_MultiThread implements PlugInFilter {
					 
	@Override
	public void run(ImageProcessor ip) {
		
	}

	@Override
	public int setup(String arg, ImagePlus imp) {
		Thread t1 = new Thread(new Runnable(){
			public void run(){IJ.runPlugIn("org.renrivex.renrivexTools.filter.Mean_Filter", null);}
		});
		Thread t2 = new Thread(new Runnable(){
			public void run(){IJ.runPlugIn("org.renrivex.renrivexTools.filter.Std_Dev_Filter",null);}
		});
		Thread t3 = new Thread(new Runnable(){
			public void run(){IJ.runPlugIn("org.renrivex.renrivexTools.filter.SNR_Filter",null);}
		});
		// The threads are not joined, so setup returns while the filters may still be running.
		t1.start();
		t2.start();
		t3.start();

		
		return PlugInFilter.DOES_ALL;

		
	}
	 	
}
