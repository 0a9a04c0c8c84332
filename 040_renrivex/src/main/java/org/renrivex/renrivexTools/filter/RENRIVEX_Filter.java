/*
 * Computes a 3×3 moving mean, standard deviation and their ratio for every slice, then shows each
 * result as its own stack. filter hands one ProcessRunnable per slice to a four-thread pool. Each
 * task sets the shared kernel fields with makeKernel, streams rows through a ring cache and saves
 * three FITS files to a temporary directory. filter then reads the files back by name prefix into
 * three thresholded virtual stacks.
 */
package org.renrivex.renrivexTools.filter;

import ij.IJ;
import ij.ImagePlus;
import ij.VirtualStack;
import ij.io.FileSaver;
import ij.io.Opener;
import ij.plugin.filter.PlugInFilter;
import ij.process.FloatProcessor;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RENRIVEX_Filter implements PlugInFilter {
	protected int kRadius;
	protected int kNPoints;
	protected int[] lineRadius;
	protected ImagePlus imp;
	protected static String filterType = "";
	protected volatile double progress = 0;
	int flags = DOES_ALL|CONVERT_TO_FLOAT;

	/**
	 * Overwrites sums[0] and sums[1] with the sum and the sum of squares over the kernel centred
	 * at cache column xCache0, where line y spans lineRadius[y] columns on each side; the 3×3
	 * kernel adds 9 values.
	 */
	protected void getAreaSums(float[] cache, int cacheWidth, int xCache0, int[] lineRadius, int kSize, double[] sums)
	{	float b;
		double sum=0, sum2=0;
		for(int y=0; y<kSize; y++)
		{	int x = xCache0-lineRadius[y];
			int iCache = y*cacheWidth + x;
			while(x<=xCache0+lineRadius[y])
			{	b = cache[iCache];
				sum += b;
				sum2 += (double)b*b;
				x++;
				iCache++;
			}
		}
		sums[0]=sum;
		sums[1]=sum2;
	}

	/**
	 * Moves the kernel one column right by adding each line's new right-edge value and subtracting
	 * the value just left of the old left edge; sums must already hold the totals at xCache0−1.
	 */
	protected void addSideSums(float[] cache, int cacheWidth, int xCache0, int[] lineRadius, int kSize, double[] sums)
	{	float b;
		double sum=0, sum2=0;
		for(int y=0; y<kSize; y++)
		{	int iCache0 = y*cacheWidth + xCache0;
			b = cache[iCache0 + lineRadius[y]];
			sum += b;
			sum2 += (double)b*b;
			b = cache[iCache0 - lineRadius[y] - 1];
			sum -= b;
			sum2 -= (double)b*b;
		}
		sums[0]+=sum;
		sums[1]+=sum2;
	}
	/**
	 * r2 = floor(radius²)+1, kRadius = floor(√r2), and line y has half-width floor(√(r2−y²));
	 * kNPoints counts 2·dx+1 points per line. Radius 1 gives r2=2, kRadius=1 and every half-width
	 * 1, which is a 3×3 block of 9 points.
	 */
	public synchronized void makeKernel(double radius)
	{	if (radius>=1.5 && radius<1.75)	// this code creates a circular disk kernel
			radius = 1.75;
		else if (radius>=2.5 && radius<2.85)
			radius = 2.85;		
		int r2 = (int)(radius*radius) + 1;
		kRadius = (int) (Math.sqrt(r2+1e-10));
		lineRadius = new int[2*kRadius+1];
		lineRadius[kRadius] = kRadius;	// the radius of the kernel at y=0
		kNPoints = 2*kRadius + 1;	// number of points in the kernel
		for(int y=1; y<=kRadius; y++)
		{	int dx = (int) (Math.sqrt(r2-y*y+1e-10));
			lineRadius[kRadius+y] = dx;
			lineRadius[kRadius-y] = dx;
			kNPoints += 4*dx+2;
		}			
	}

	public ImagePlus filter(ImagePlus imp){

		String[] filePrefixes = new String[]{"Mean","StdDev","SNR"};
		// Files left from an earlier run on an image with the same title are deleted so they are
		// not read back as slices.
		String fileName = ".tempStackDirRENRIVEX" + imp.getTitle();
		File tmpDir = new File(fileName);
		if(tmpDir.exists())
			for(File g: tmpDir.listFiles())
				g.delete();
		tmpDir.mkdir();
		tmpDir.deleteOnExit();

		//determine image width and height 
		int impWidth = imp.getWidth();
		int impHeight = imp.getHeight();

		//initialize new threadpool with 4 threads
		ExecutorService tpe = Executors.newFixedThreadPool(4);
		
		//create list of tasks
		ArrayList<Callable<Object>> tasks = new ArrayList<Callable<Object>>();
		//create runnable objects


		IJ.showProgress(0);
		// Slices are numbered from 1. The pool calls each wrapped Thread's run directly on a pool
		// thread, so the Thread itself is never started.
		for(int i=1;i<=imp.getStackSize();i++){			
			ProcessRunnable p = new ProcessRunnable(impWidth,impHeight,imp,tmpDir,i);	
			Thread t = new Thread(p);
			tasks.add(Executors.callable(t));
		}

		try {
			// invokeAll returns once every task has ended, and any task exceptions stay in the
			// discarded futures; on interrupt, reading goes on with whatever files exist.
			tpe.invokeAll(tasks);
			tpe.shutdown();
			tpe.awaitTermination(1, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		//read temporarily stored slices
		System.out.println(tmpDir.getAbsolutePath());
		for(String s: filePrefixes){
			ImagePlus vImp = new ImagePlus();
			VirtualStack vs = null;
			// File order compares paths as strings, so zero-padded indices sort in slice order:
			// tempStackMean09 comes before tempStackMean10.
			for(File entry: new TreeSet<File>(Arrays.asList(tmpDir.listFiles()))){ // name order = slice order
				if(entry.getName().contains(s)){

					String fileFormat = Opener.getFileFormat(entry.getAbsolutePath());
					ImagePlus impF = new Opener().openImage(tmpDir.getAbsolutePath(),entry.getName());
					ColorModel cm = impF.getProcessor().getColorModel();
					if(vs==null)
						vs = new VirtualStack(impWidth, impHeight, cm, tmpDir.getAbsolutePath());

					// Only FITS files become slices; the stack reads each one from the directory
					// by name when it is shown.
					if(fileFormat.equals("fits")){	

						vs.addSlice(entry.getName());
					}

				}
			}
			//apply virtual stack to imageplus
			if (vs==null)
				continue;
			vImp.setStack(vs);
			vImp.setTitle(s);
			// The display threshold is the current slice's mean ± one standard deviation, so a
			// mean of 10 and a deviation of 2 give 8 to 12.
			ImageStatistics stats = vImp.getProcessor().getStatistics();
			double min = stats.mean-stats.stdDev;
			double max = stats.mean+stats.stdDev;
			vImp.getProcessor().convertToFloat().setThreshold(min, max, ImageProcessor.BLACK_AND_WHITE_LUT);
			vImp.draw();
			vImp.show();
			vs = null;

		}
		
		return null;

	}

	@Override
	public void run(ImageProcessor ip) {
		// ip is ignored; the whole stack of the image kept by setup is filtered.
		filter(imp);
	}

	@Override
	public int setup(String arg, ImagePlus imp) {
		this.imp = imp;
		return flags;
	}
	/**
	 * Filters one slice and saves its mean, deviation and ratio images as three FITS files in
	 * tmpDir.
	 */
	private class ProcessRunnable implements Runnable{
		
		private final  int impWidth;
		private final  int impHeight;
		private final  File tmpDir;
		private int imageCount;
		private final  ImagePlus imp;
	
		//constructor
		public ProcessRunnable(int impW, int impH, ImagePlus image, File dir, int imgCnt){
			impWidth = impW;
			impHeight = impH;
			imp = image;
			tmpDir = dir;
			imageCount = imgCnt;
		}

		/**
		 * Zero-pads n to the digit count of the stack size, with at least two digits: with 150
		 * slices 7 becomes "007", and with 5 slices 3 becomes "03".
		 */
		private String sliceIndex(int n){
			String s = Integer.toString(n);
			int digits = Math.max(2, Integer.toString(imp.getStackSize()).length());
			while (s.length() < digits)
				s = "0" + s;
			return s;
		}

		
		public void run() {
			ImagePlus meanImp = new ImagePlus();
			ImagePlus stdDevImp = new ImagePlus();
			ImagePlus snrImp = new ImagePlus();
			ImageProcessor ip = imp.getImageStack().getProcessor(imageCount).convertToFloat(); 		

			FloatProcessor fp = new FloatProcessor(impWidth,impHeight);
			meanImp.setProcessor(fp);

			fp = new FloatProcessor(impWidth,impHeight);
			stdDevImp.setProcessor(fp);
			
			fp = new FloatProcessor(impWidth,impHeight);
			snrImp.setProcessor(fp);
					
			makeKernel(1);
			// On escape the task returns before saving, so this slice is absent from all three
			// stacks.
			if (imp!=null && IJ.escapePressed())
				return;

			double sums[] = new double[2];
			//sums[0] = sum of old data
			//sums[1] = sum of old data^2

			float[] pixels = (float[])ip.convertToFloat().getPixelsCopy();
			float[] stdDevPixels = (float[]) ip.convertToFloat().getPixelsCopy();
			float[] snrPixels = (float[]) ip.convertToFloat().getPixelsCopy();
			float[] snapshotPixels = (float[])ip.convertToFloat().getSnapshotPixels();
			if (snapshotPixels == null)
				snapshotPixels = pixels;

			int width = ip.getWidth();
			int height = ip.getHeight();
			Rectangle roi = ip.getRoi();

			// The cache spans the roi plus kRadius columns on each side; a full-width roi on a
			// 100-pixel-wide image with kRadius 1 gives cacheWidth 102 and widthInside 100.
			int xmin = roi.x - kRadius;
			int xmax = roi.x + roi.width + kRadius;
			int kSize = 2*kRadius+1;
			int cacheWidth = xmax - xmin;
			int xminInside = xmin>0?xmin:0;
			int xmaxInside = xmax<width?xmax:width;
			int widthInside = xmaxInside-xminInside;
			// Below radius 2 each pixel gets a full sum; larger kernels slide after the first
			// pixel of each line.
			boolean smallKernel = kRadius<2;
			float[] cache = new float[cacheWidth*kSize];	// stores data for processing
			{	//prefill cache with the lines above the first output line, clamped at the edges:
				int iCache = 0;
				for(int y=roi.y-kRadius; y<roi.y+kRadius; y++)
					for(int x=xmin; x<xmax;x++)
					{
						// Rows and columns outside the image take the nearest edge pixel.
						cache[iCache] = snapshotPixels[width*(y<0?0:(y>=height?height-1:y))+(x<0?0:(x>=width?width-1:x))];
						iCache++; 
					}
			}
			int nextLineInCache = 2*kRadius;	//where next input line is written in the cache

			for(int y=roi.y; y<roi.y+roi.height; y++){

				int ynext = (y+kRadius);
				if (ynext>=height) ynext = height-1;

				float leftpxl = snapshotPixels[width*ynext];      //left edge pixel value
				float rightpxl = snapshotPixels[width-1+width*ynext];   //right edge pixel value
				// Fills the ring slot with row ynext, padding columns outside the image with that
				// row's edge pixels.
				int iCache = cacheWidth*nextLineInCache;
				for(int x=xmin;x<0;x++)
					cache[iCache++] = leftpxl;
				System.arraycopy(snapshotPixels, xminInside+width*ynext, cache, iCache, widthInside);
				iCache += widthInside;
				for(int x=width;x<xmax;x++)
					cache[iCache++] = rightpxl;
				nextLineInCache = (nextLineInCache+1)%kSize;
				boolean fullCalculation = true;
				int xEnd = roi.x+roi.width;
				int p = roi.x + y*width;
				// The cache begins kRadius columns left of roi.x, so the first kernel centre is
				// cache column kRadius.
				int xCache0 = kRadius;
				for(int x=roi.x; x<xEnd; x++, p++, xCache0++)
				{	
					if (fullCalculation)
					{	getAreaSums(cache, cacheWidth, xCache0, lineRadius, kSize, sums);
					fullCalculation = smallKernel;
					}
					else 
						addSideSums(cache, cacheWidth, xCache0, lineRadius, kSize, sums);
					
					//do mean filtering
					pixels[p] = (float) (sums[0]/kNPoints);
					
					//do std dev
					stdDevPixels[p] = (float) Math.sqrt((sums[1]-(sums[0]*sums[0])/kNPoints)/kNPoints);
				
					//snr calculation
					snrPixels[p] = pixels[p]/stdDevPixels[p];
				}	// for x (pixels in the output line)
				// Keeps lineRadius[y] matched to ring slot y once the oldest slot takes the next
				// row; with the 3×3 kernel every entry is 1, so nothing changes.
				int oldLast = lineRadius[kSize-1];
				System.arraycopy(lineRadius, 0, lineRadius, 1, kSize-1);	// shifting the kernel line radii instead cache content
				lineRadius[0] = oldLast;
			}

			
			
			meanImp.getProcessor().setPixels(pixels);
			stdDevImp.getProcessor().setPixels(stdDevPixels);
			snrImp.getProcessor().setPixels(snrPixels);
			
			File f = null;
			String fileName;
			// Indices are zero-padded to the digit count of the stack size (at least two), so name
			// order equals slice order. The names must
			// contain the strings listed in filePrefixes to be read back, and not start with a dot,
			// which VirtualStack.addSlice skips.
			if (imageCount<10)
				fileName = tmpDir.getAbsolutePath() +"/tempStackMean" + sliceIndex(imageCount);
			else
				fileName = tmpDir.getAbsolutePath() +"/tempStackMean" + sliceIndex(imageCount);

			f = new File(fileName);
			File tmpFile = f;


			//mark for deletion on JVM exit
			tmpFile.deleteOnExit();

			FileSaver fs = new FileSaver(meanImp);
			String tmpFilePath = tmpFile.getAbsolutePath();
			fs.saveAsFits(tmpFilePath);

			File stdDevFile = null;
			if (imageCount<10)
				tmpFilePath = tmpDir.getAbsolutePath() +"/tempStackStdDev" + sliceIndex(imageCount);
			else
				tmpFilePath = tmpDir.getAbsolutePath() +"/tempStackStdDev" + sliceIndex(imageCount);
			
			stdDevFile = new File(tmpFilePath);
			
			tmpFile = stdDevFile;


			//mark for deletion on JVM exit
			tmpFile.deleteOnExit();

			fs = new FileSaver(stdDevImp);
			tmpFilePath = tmpFile.getAbsolutePath();
			fs.saveAsFits(tmpFilePath);

			File snrFile = null;
			if (imageCount<10)
				tmpFilePath = tmpDir.getAbsolutePath() +"/tempStackSNR" + sliceIndex(imageCount);
			else
				tmpFilePath = tmpDir.getAbsolutePath() +"/tempStackSNR" + sliceIndex(imageCount);
			imageCount++;

			snrFile = new File(tmpFilePath);

			tmpFile = snrFile;

			//mark for deletion on JVM exit
			tmpFile.deleteOnExit();

			fs = new FileSaver(snrImp);
			tmpFilePath = tmpFile.getAbsolutePath();
			fs.saveAsFits(tmpFilePath);
			System.gc();

		}
		
	}
	
}
