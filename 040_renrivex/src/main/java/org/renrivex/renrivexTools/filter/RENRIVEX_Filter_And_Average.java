/*
 * Computes, for each stack slice, the mean, standard deviation and mean-over-deviation ratio in a
 * small circular neighbourhood, then shows each measure as a stack with its slice average. Each
 * slice is one task on a four-thread pool. A task slides the kernel along every row while keeping
 * a circular cache of kernel-height image rows, and writes three FITS files into a temporary
 * directory. filter waits for all tasks, reads the files back by name prefix in slice order, and
 * builds a virtual stack and a pixel-wise average for each prefix. Every task reads and rebuilds
 * the kernel fields kRadius, kNPoints and lineRadius on the outer instance.
 */
package org.renrivex.renrivexTools.filter;

import ij.IJ;
import ij.ImagePlus;
import ij.VirtualStack;
import ij.io.FileSaver;
import ij.io.Opener;
import ij.plugin.ImageCalculator;
import ij.plugin.filter.PlugInFilter;
import ij.process.FloatProcessor;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RENRIVEX_Filter_And_Average implements PlugInFilter {
	protected int kRadius; // kernel radius
	protected int kNPoints; // number of points in the area of the kernel
	
	/**
	 * Half-width of each kernel row: row y covers columns xCache0 - lineRadius[y] through xCache0
	 * + lineRadius[y] of the cache.
	 */
	protected int[] lineRadius;
	protected ImagePlus imp;

	protected static String filterType = "";
	protected volatile double progress = 0;

	int flags = DOES_ALL|CONVERT_TO_FLOAT;

	/**
	 * Sums every pixel of the kernel footprint centred on cache column xCache0, over all kSize
	 * cache rows. sums[0] gets the sum and sums[1] the sum of squares. Each square is formed in
	 * double before it is added.
	 */
	protected void getAreaSums(float[] cache, int cacheWidth, int xCache0,
			int[] lineRadius, int kSize, double[] sums) {
		double sum = 0, sum2 = 0;
		for (int y = 0; y < kSize; y++) {
			int x = xCache0 - lineRadius[y];
			int iCache = y * cacheWidth + x;
			while (x <= xCache0 + lineRadius[y]) {
				float v = cache[iCache];
				sum += v;
				sum2 += (double) v * v;
				x++;
				iCache++;
			}
		}
		sums[0] = sum;
		sums[1] = sum2;
	}

	/**
	 * Moves a window one column right: adds each row's new right-edge pixel and removes the pixel
	 * just left of the old left edge, so sums must already hold the window centred at xCache0 - 1.
	 */
	protected void addSideSums(float[] cache, int cacheWidth, int xCache0,
			int[] lineRadius, int kSize, double[] sums) {
		double sum = 0, sum2 = 0;
		for (int y = 0; y < kSize; y++) {
			int iCache0 = y * cacheWidth + xCache0;
			float v;
			v = cache[iCache0 + lineRadius[y]];
			sum += v;
			sum2 += (double) v * v;
			v = cache[iCache0 - lineRadius[y] - 1];
			sum -= v;
			sum2 -= (double) v * v;
		}
		sums[0] += sum;
		sums[1] += sum2;
	}

	/**
	 * Radius 1 gives r2 = 2 and kRadius = 1; the row y = 1 gets dx = (int) sqrt(1) = 1, so
	 * lineRadius = {1, 1, 1} and kNPoints = 3 + 6 = 9, a full 3x3 square.
	 */
	public synchronized void makeKernel(double radius) {
		// Radii just above 1.5 and 2.5 are raised so the disc takes in more pixels; e.g. 1.6
		// becomes 1.75, giving r2 = 4 and kRadius = 2.
		if (radius >= 1.5 && radius < 1.75)
			radius = 1.75;
		else if (radius >= 2.5 && radius < 2.85)
			radius = 2.85;
		int r2 = (int) (radius * radius) + 1;
		kRadius = (int) Math.sqrt(r2 + 1e-10);
		lineRadius = new int[2 * kRadius + 1];
		lineRadius[kRadius] = kRadius;
		kNPoints = 2 * kRadius + 1; // the center line
		for (int y = 1; y <= kRadius; y++) {// lines above and below center
			int dx = (int) Math.sqrt(r2 - y * y + 1e-10);
			lineRadius[kRadius + y] = dx;
			lineRadius[kRadius - y] = dx;
			kNPoints += 4 * dx + 2; // both left and right of center
		}
	}

	public ImagePlus filter(ImagePlus imp) {
		String[] filePrefixes = { "Mean", "StdDev", "SNR" };
		String fileName = ".tempStackDirRENRIVEX" + imp.getTitle();
		File tmpDir = new File(fileName);
		// Stale files from an earlier run on the same title are removed first, since every file in
		// the directory is read back later.
		if (tmpDir.exists()) {
			for (File g : tmpDir.listFiles()) {
				g.delete();
			}
		}
		tmpDir.mkdir();
		tmpDir.deleteOnExit();
		int impWidth = imp.getWidth();
		int impHeight = imp.getHeight();
		ExecutorService tpe = Executors.newFixedThreadPool(4);
		ArrayList<Callable<Object>> tasks;
		tasks = new ArrayList<Callable<Object>>();
		IJ.showProgress(0);
		for (int i = 1; i <= imp.getStackSize(); i++) {
			ProcessRunnable p = new ProcessRunnable(impWidth, impHeight, imp,
					tmpDir, i);
			Thread t = new Thread(p);
			// Executors.callable runs the Thread's run method on a pool thread, and that forwards
			// to the ProcessRunnable; the Thread itself is never started.
			tasks.add(Executors.callable(t));
		}
		try {
			// invokeAll returns only when every slice task has finished, so the files are complete
			// before they are read.
			tpe.invokeAll(tasks);
			tpe.shutdown();
			tpe.awaitTermination(1, TimeUnit.MINUTES);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		System.out.println(tmpDir.getAbsolutePath());
		for (String s : filePrefixes) {
			ImagePlus vImp = new ImagePlus();
			VirtualStack vs = null;
			ImagePlus avgImp = null;
			int n = 0;
			ImageCalculator imageCalculator = new ImageCalculator();
			// Names are ordered by length first, so "tempStackMean100" sorts after
			// "tempStackMean99", and names of equal length sort by text, so "tempStackMean07"
			// sorts before "tempStackMean10".
			TreeSet<File> sorted = new TreeSet<File>(new Comparator<File>() {
				public int compare(File a, File b) {
					int d = a.getName().length() - b.getName().length();
					return d != 0 ? d : a.getName().compareTo(b.getName());
				}
			});
			sorted.addAll(Arrays.asList(tmpDir.listFiles()));
			for (File file : sorted) { // shorter names first, then name order = slice order
				// Files are chosen by name fragment; "Mean", "StdDev" and "SNR" each match only
				// their own "tempStack" names.
				if (file.getName().contains(s)) {
					String fileFormat = Opener.getFileFormat(file
							.getAbsolutePath());
					ImagePlus impF = new Opener().openImage(
							tmpDir.getAbsolutePath(), file.getName());
					ColorModel cm = impF.getProcessor().getColorModel();
					if (vs == null) {
						vs = new VirtualStack(impWidth, impHeight, cm,
								tmpDir.getAbsolutePath());
					}
					if (n == 0)
						avgImp = impF;
					// Only files that Opener recognises as FITS go into the stack and the running
					// sum.
					if (fileFormat.equals("fits")) {
						vs.addSlice(file.getName());
						if (n > 0)
							avgImp = imageCalculator.run(
									"Add create 32-bit", avgImp, impF);
						n++;
					}
				}
			}
			if (vs == null)
				continue;
			// Turns the sum into a mean, e.g. three slices are scaled by 1/3.
			if (n > 0)
				avgImp.getProcessor().multiply(1.0 / n);
			vImp.setStack(vs);
			vImp.setTitle(s);
			ImageStatistics stats = vImp.getProcessor().getStatistics();
			// The display threshold spans one standard deviation either side of the mean of the
			// stack's current slice.
			double min = stats.mean - stats.stdDev;
			double max = stats.mean + stats.stdDev;
			vImp.getProcessor().convertToFloat().setThreshold(min, max, ImageProcessor.BLACK_AND_WHITE_LUT);
			vImp.draw();
			vImp.show();
			avgImp.draw();
			avgImp.show();
		}
		// Results are only displayed; run ignores this return value.
		return null;
	}

	public void run(ImageProcessor ip) {
		filter(imp);
	}

	public int setup(String arg0, ImagePlus imp) {
		this.imp = imp;
		return flags;
	}

	private class ProcessRunnable implements Runnable {
		private final int impWidth;
		private final int impHeight;
		private final File tmpDir;
		/**
		 * One-based slice index, as ImageStack.getProcessor expects.
		 */
		private int imageCount;
		private final ImagePlus imp;

		public ProcessRunnable(int impWidth, int impHeight, ImagePlus imp,
				File tmpDir, int imageCount) {
			this.impWidth = impWidth;
			this.impHeight = impHeight;
			this.imp = imp;
			this.tmpDir = tmpDir;
			this.imageCount = imageCount;

		}

		@Override
		public void run() {
			ImagePlus meanImp = new ImagePlus();
			ImagePlus stdDevImp = new ImagePlus();
			ImagePlus snrImp = new ImagePlus();
			ImageProcessor ip = imp.getImageStack()
					.getProcessor(imageCount).convertToFloat();
			FloatProcessor fp = new FloatProcessor(impWidth, impHeight);
			meanImp.setProcessor(fp);
			fp = new FloatProcessor(impWidth, impHeight);
			stdDevImp.setProcessor(fp);
			fp = new FloatProcessor(impWidth, impHeight);
			snrImp.setProcessor(fp);
			// Radius 1 gives a 3x3 kernel with kRadius = 1 and kSize = 3.
			makeKernel(1);
			// Pressing Escape ends the task before anything is written, so this slice gets no
			// files.
			if (imp != null && IJ.escapePressed())
				return;
			double[] sums = new double[2]; // sum of pixels, sum of squared
			float[] meanPixels = (float[]) ip.convertToFloat().getPixelsCopy();
			// Copies, so no output ever shares storage with the input.
			float[] stdDevPixels = (float[]) ip.convertToFloat().getPixelsCopy();
			float[] snrPixels = (float[]) ip.convertToFloat().getPixelsCopy();
			float[] snapshotPixels = (float[]) ip.convertToFloat()
					.getSnapshotPixels();
			if (snapshotPixels == null)
				snapshotPixels = meanPixels;
			int width = ip.getWidth();
			int height = ip.getHeight();
			Rectangle roi = ip.getRoi();
			// The cache spans the ROI widened by kRadius on both sides and may reach past the
			// image; the clipped range below is what can be copied directly.
			int xmin = roi.x - kRadius;
			int xmax = (roi.x + roi.width) + kRadius;
			int kSize = 2 * kRadius + 1;
			int cacheWidth = xmax - xmin;
			int xminInside = (xmin > 0) ? xmin : 0;
			int xmaxInside = (xmax < width) ? xmax : width; // clip to image
			int widthInside = xmaxInside - xminInside;
			// With kRadius 1 this is true, so every pixel gets a full area sum and addSideSums is
			// not used.
			boolean smallKernel = kRadius < 2; // small kernels: full sums at every pixel
			// Calculate lines for the cache
			float[] cache = new float[cacheWidth * kSize];
			int iCache = 0;
			// Prefills the first 2 * kRadius cache rows with rows roi.y - kRadius to roi.y +
			// kRadius - 1, clamping coordinates to the image; with kRadius 1 and roi.y 0 both rows
			// come from image row 0.
			for (int y = roi.y - kRadius; y < roi.y + kRadius; y++) {
				for (int x = xmin; x < xmax; x++) { // extend with edge pixels
													// outside
					cache[iCache++] = snapshotPixels[
							(x < 0 ? 0 : x >= width ? width - 1 : x) + width
									* (y < 0 ? 0 : y >= height ? height - 1 : y)];
				}
			}
			// fill the cache
			int nextLineInCache = 2 * kRadius; // cache line to be filled next
			// Each output row first loads image row y + kRadius, clamped to the last row, into the
			// next free cache slot, then computes all pixels of row y.
			for (int y = roi.y; y < roi.y + roi.height; y++) { // for all lines
				int ynext = y + kRadius;
				if (ynext >= height)
					ynext = height - 1;

				float leftpxl = snapshotPixels[ynext * width]; // edge pixel
																// for
																// extending
																// left
				float rightpxl = snapshotPixels[ynext * width + (width - 1)];
				iCache = nextLineInCache * cacheWidth;
				int x = xmin;
				while (x < 0) {
					cache[iCache++] = leftpxl;
					x++;
				} // extend to left
				System.arraycopy(snapshotPixels, xminInside + ynext * width,
						cache, iCache, widthInside); // get pixel line
				iCache += widthInside;
				x += widthInside;
				while (x++ < xmax) {
					cache[iCache++] = rightpxl;
				} // extend to right
				// The cache is circular over kSize rows; with kSize 3 the slots are filled in the
				// order 2, 0, 1, 2 and so on.
				nextLineInCache = (nextLineInCache + 1) % kSize;
				boolean fullCalculation = true;
				// now process
				for (int x1 = roi.x, p = x1 + y * width, xCache0 = kRadius; x1 < roi.x
						+ roi.width; x1++, p++, xCache0++) {
					if (fullCalculation) { // sums must be calculated
						fullCalculation = smallKernel;
						getAreaSums(cache, cacheWidth, xCache0, lineRadius,
								kSize, sums);
					} else
						addSideSums(cache, cacheWidth, xCache0, lineRadius,
								kSize, sums);
					meanPixels[p] = (float) (sums[0] / kNPoints);
					// Population variance (sum2 - sum * sum / N) / N; nine pixels all equal to 2
					// give (36 - 324 / 9) / 9 = 0.
					stdDevPixels[p] = (float) Math.sqrt((sums[1] - sums[0]
							* sums[0] / kNPoints)
							/ kNPoints);
					// A flat window has deviation 0, so the float ratio becomes infinite or NaN
					// there.
					snrPixels[p] = meanPixels[p] / stdDevPixels[p];
				}
				// Rotates lineRadius right by one, e.g. {a, b, c} becomes {c, a, b}, so each
				// kernel row's width follows the cache slot that now holds that row; with radius 1
				// all entries are 1 and the rotation changes nothing.
				int newLineRadius0 = lineRadius[kSize - 1];
				System.arraycopy(lineRadius, 0, lineRadius, 1, kSize - 1);
				lineRadius[0] = newLineRadius0;
			}
			// The computed arrays replace the blank pixels of the three output images before they
			// are saved.
			meanImp.getProcessor().setPixels(meanPixels);
			stdDevImp.getProcessor().setPixels(stdDevPixels);
			snrImp.getProcessor().setPixels(snrPixels);
			File f = null;
			String fileName;
			// Two-digit zero padding, e.g. slice 7 becomes "tempStackMean07" (no leading dot, which
			// VirtualStack.addSlice skips).
			if (imageCount < 10)
				fileName = tmpDir.getAbsolutePath() + "/"
						+ "tempStackMean" + "0"
						+ Integer.toString(imageCount);
			else
				fileName = tmpDir.getAbsolutePath() + "/"
						+ "tempStackMean"
						+ Integer.toString(imageCount);
			f = new File(fileName);
			File tmpFile = f;
			// The files are marked for deletion when the JVM exits, yet they remain readable by
			// filter during the run.
			tmpFile.deleteOnExit();

			FileSaver fs = new FileSaver(meanImp);
			String filePath = tmpFile.getAbsolutePath();
			fs.saveAsFits(filePath);
			File stdDevFile = null;
			if (imageCount < 10)
				filePath = tmpDir.getAbsolutePath() + "/"
						+ "tempStackStdDev" + "0"
						+ Integer.toString(imageCount);
			else
				filePath = tmpDir.getAbsolutePath() + "/"
						+ "tempStackStdDev"
						+ Integer.toString(imageCount);
			stdDevFile = new File(filePath);
			tmpFile = stdDevFile;
			tmpFile.deleteOnExit();
			fs = new FileSaver(stdDevImp);
			filePath = tmpFile.getAbsolutePath();
			fs.saveAsFits(filePath);

			File snrFile = null;
			if (imageCount < 10)
				filePath = tmpDir.getAbsolutePath() + "/"
						+ "tempStackSNR" + "0"
						+ Integer.toString(imageCount);
			else
				filePath = tmpDir.getAbsolutePath() + "/"
						+ "tempStackSNR"
						+ Integer.toString(imageCount);
			imageCount++;
			snrFile = new File(filePath);
			tmpFile = snrFile;
			tmpFile.deleteOnExit();

			fs = new FileSaver(snrImp);
			filePath = tmpFile.getAbsolutePath();
			fs.saveAsFits(filePath);
			System.gc();

		}
	}

}
