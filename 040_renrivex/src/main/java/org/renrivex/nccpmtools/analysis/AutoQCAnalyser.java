/*
 * Builds per-slice quality-control maps for a 16-bit image stack. For each slice, doAnalysis crops
 * to the unpadded ROI, slides a square window over a grid of overlapping positions and writes each
 * window's mean and variance into the two map fields. run then takes each map's percent-difference
 * image (to the global mean for the mean map, to the 3x3 local mean for the variance map) and
 * stacks them into two shown images. doAnalysis replaces both fields on every call, so the getters
 * return the last slice's maps.
 */
package org.renrivex.nccpmtools.analysis;

import ij.ImagePlus;
import ij.ImageStack;
import ij.gui.Roi;
import ij.measure.Measurements;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;
import ij.process.ShortProcessor;

import java.awt.Rectangle;

import org.apache.commons.math3.util.Precision;
import org.renrivex.renrivexTools.core.Analysis;

public class AutoQCAnalyser extends Analysis implements PlugInFilter {

	private ROIMapUniformity impNewMean;

	private ROIMapVariance impVariance;

	public AutoQCAnalyser() {
	}

	public AutoQCAnalyser(ImagePlus imp) {
		super(imp);
	}

	public ROIMapVariance getImpVariance() {
		return impVariance;
	}

	@Override
	public void run(ImageProcessor ip) {
		ImageStack isVar = null, isMean = null;

		for (int i = 0; i < imp.getStackSize(); i++) {
			// process individual slice
			ip = imp.getStack().getProcessor(i + 1);
			doAnalysis(ip);

			// The stacks take their size from the first slice's maps, so every later slice must
			// give maps of the same size.
			if (i == 0) {
				isMean = impNewMean.createEmptyStack();
				isVar = impVariance.createEmptyStack();
			}
			
			isMean.addSlice(impNewMean.getNonUniformRegionsImagePlus().getProcessor());
			isVar.addSlice(impVariance.getAbnormalRegionsImagePlus().getProcessor());
		}
		
		ImagePlus meanImp = new ImagePlus("Mean", isMean);
		ImagePlus varianceImp = new ImagePlus("Variance", isVar);
		// Both outputs are shown with a fixed display range of 10 to 20 percent difference.
		meanImp.getProcessor().setMinAndMax(10, 20);
		varianceImp.getProcessor().setMinAndMax(10, 20);
		meanImp.show();
		varianceImp.show();
	}

	public ROIMap getImpMean() {
		return impNewMean;
	}

	@Override
	public int setup(String arg0, ImagePlus imp) {
		this.imp = imp;
		return DOES_16;
	}

	@Override
	public void doAnalysis(ImageProcessor ip) {
		Roi roi = getROIwithoutPadding(imp);
		imp.setRoi(roi);
		// The slice processor taken from the stack does not share imp's roi, so crop needs its own.
		ip.setRoi(roi);
		ShortProcessor ip_crop = (ShortProcessor) ip.crop();
		int width = ip_crop.getWidth();
		int height = ip_crop.getHeight();

		int numX = 100;
		double valToRound = (double) width / (double) numX;
		// Rounding mode 3 is floor in BigDecimal's numbering, so a 2000-pixel-wide crop gives
		// 20-pixel tiles and a 2050-pixel crop still gives 20.
		double roundedVal = Precision.round(valToRound, 0, 3);
		int widthROI = (int) roundedVal;
		int heightROI = widthROI;
		// The tile count down the crop follows its aspect ratio: 2000 wide by 1500 high gives numY
		// 75.
		int numY = (int) (numX * (double) height / (double) width);
		
		System.out.println(widthROI * numX > width);
		System.out.println(heightROI * numY > height);

		int farX = width - widthROI;
		int farY = height - heightROI;
		// The maps are sampled at twice the tile count, plus one position for the far edge, so
		// positions step by about half a tile. In
		// the example, farX 1980 over 200 steps gives 9.9 pixels, so neighbouring windows overlap.
		impNewMean = new ROIMapUniformity("MeanRoiMap", getSOPIUID(), 2 * numX + 1, 2 * numY + 1);
		impVariance = new ROIMapVariance("StdDevRoiMap", getSOPIUID(), 2 * numX + 1, 2 * numY + 1);

		// ImageStatistics measurement flags
		int mOptions = Measurements.MEAN | Measurements.STD_DEV | Measurements.SKEWNESS;
		imp.hide();

		ImagePlus imp = new ImagePlus(null, ip_crop);
		imp.getProcessor().setMinAndMax(100, 1000);
		for (int j = 0; j <= 2 * numY; j++) {
			for (int i = 0; i <= 2 * numX; i++) {

				// Multiplying before dividing spreads positions from 0 to farX, so index 2*numX
				// puts the last window flush with the crop's right edge.
				int posX = farX * i / (2 * numX);
				int posY = farY * j / (2 * numY);
				Rectangle rectMini = new Rectangle(posX, posY, widthROI, heightROI);
				imp.setRoi(rectMini);
				ImageStatistics stats = ImageStatistics.getStatistics(ip_crop, mOptions, null);

				// Variance is stored as the square of the window's standard deviation.
				impVariance.getProcessor().putPixelValue(i, j, Math.pow(stats.stdDev, 2));
				impNewMean.getProcessor().putPixelValue(i, j, stats.mean);
			}
		}
	}


}
