package org.renrivex.renrivexTools.filter;

import ij.IJ;
import ij.ImagePlus;
import ij.VirtualStack;
import ij.io.FileSaver;
import ij.io.Opener;
import ij.process.FloatProcessor;
import ij.process.ImageProcessor;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * Base for neighbourhood filters. Each slice is scanned with a circular kernel, and the running
 * sum and sum of squares are passed to an IProcessPixel for every pixel. Filtered slices are
 * written as FITS files and reopened as a virtual stack.
 */
public abstract class AbstractFilter implements IFilter {
	
	protected int kRadius;
	protected int kNPoints;
	protected int[] lineRadius;
	protected ImagePlus imp;
	// Per instance, so filters running at once on other threads keep their own type.
	protected String filterType = "";
	
	
	protected static boolean firstRunInJVM = true;
	
	/**
	 * Full sum over the kernel centred at cache column xCache0, where cache line y covers
	 * lineRadius[y] columns on either side. Overwrites sums: sums[0] = sum, sums[1] = sum of
	 * squares, sums[2] = sum of cubes.
	 */
	protected void getAreaSums(float[] cache, int cacheWidth, int xCache0, int[] lineRadius, int kSize, double[] sums)
	{	float b;
		double sum=0, sum2=0, sum3=0;
		for(int y=0; y<kSize; y++)
		{	int x = xCache0-lineRadius[y];
			int iCache = y*cacheWidth + x;
			while(x<=xCache0+lineRadius[y])
			{	b = cache[iCache];
				sum += b;
				sum2 += (double)b*b;
				sum3 += (double)b*b*b;
				x++;
				iCache++;
			}
		}
		sums[0]=sum;
		sums[1]=sum2;
		sums[2]=sum3;
	}
	/**
	 * Incremental update for a move of one column to the right. It adds the new right-hand column
	 * of every kernel line and subtracts the column that dropped off the left. Only valid if sums
	 * holds the result for xCache0-1.
	 */
	protected void addSideSums(float[] cache, int cacheWidth, int xCache0, int[] lineRadius, int kSize, double[] sums)
	{	float b;
		double sum=0, sum2=0, sum3=0;
		for(int y=0; y<kSize; y++)
		{	int iCache0 = y*cacheWidth + xCache0;
			b = cache[iCache0 + lineRadius[y]];
			sum += b;
			sum2 += (double)b*b;
			sum3 += (double)b*b*b;
			b = cache[iCache0 - lineRadius[y] - 1];
			sum -= b;
			sum2 -= (double)b*b;
			sum3 -= (double)b*b*b;
		}
		sums[0]+=sum;
		sums[1]+=sum2;
		sums[2]+=sum3;
	}
	
	/**
	 * Worked example for radius 1: r2 = 2, kRadius = 1, every lineRadius is 1, and kNPoints = 3 +
	 * 6 = 9, which is a 3x3 square. Radii in [1.5,1.75) and [2.5,2.85) are raised before the disk
	 * is built.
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
			// Lines y and -y each add 2*dx+1 points.
			kNPoints += 4*dx+2;
		}			
	}
	
	public ImagePlus filter(ImagePlus imp, IProcessPixel ipp) {
		// The directory is relative to the working directory and named after the filter type and
		// image title. Files left in it from an earlier run are deleted so they are not read back
		// as slices.
		String fileName = ".tempStackDirRENRIVEX" + filterType + imp.getTitle();
		File tmpDir = new File(fileName);
		if(tmpDir.exists())
			for(File g: tmpDir.listFiles())
				g.delete();
		tmpDir.mkdir();
		tmpDir.deleteOnExit();

		int impWidth = imp.getWidth();
		int impHeight = imp.getHeight();
		
		//temporarily save slices,
		//to be loaded in to virtual stack later

		for(int i=1;i<=imp.getStackSize();i++){
			ImagePlus newImp = new ImagePlus();
			
			FloatProcessor fp = new FloatProcessor(impWidth,impHeight);
			newImp.setProcessor(fp);
				
			File tmpFile = null;
			boolean exists = true;
			String candidatePath;
			int fileIndex = 0;
			//find the first unused temp file name
		   	while(exists){

				// Indices below 10 get a leading zero, so name order matches index order up to 99.
				// The first free index is taken, so slices get increasing names within one run. No
				// leading dot: VirtualStack.addSlice skips hidden file names.
				if (fileIndex<10)
					candidatePath = tmpDir.getAbsolutePath() +"/tempStack" + filterType + "0" + Integer.toString(fileIndex);
				else
					candidatePath = tmpDir.getAbsolutePath() +"/tempStack" + filterType + Integer.toString(fileIndex);
				System.out.println(fileIndex);
				System.out.println(candidatePath);
				fileIndex++;
				tmpFile = new File(candidatePath);
				exists = tmpFile.exists();
			}

			//mark for deletion on JVM exit
			tmpFile.deleteOnExit();

			// Radius 1 gives kRadius 1, so kSize is 3 and smallKernel is true.
			makeKernel(1);
			ImageProcessor ip = imp.getImageStack().getProcessor(i).convertToFloat().duplicate(); 
			if (imp!=null && IJ.escapePressed())
				return null;
			
			double data[] = new double[3];
			//data[0] = sum of old data
			//data[1] = sum of old data^2
			//data[2] = sum of old data^3 (Skew_Filter)
			
			float[] pixels = (float[])ip.convertToFloat().getPixels();
			float[] snapshotPixels = (float[])ip.convertToFloat().getSnapshotPixels();
			if (snapshotPixels == null)
				snapshotPixels = pixels;
			
			int width = ip.getWidth();
			int height = ip.getHeight();
			Rectangle roi = ip.getRoi();
			
			int xmin = roi.x - kRadius;
			int xmax = roi.x + roi.width + kRadius;
			int kSize = 2*kRadius+1;
			// The cache holds kSize lines, each roi.width wide plus kRadius columns of padding on
			// both sides.
			int cacheWidth = xmax - xmin;
			int xminInside = xmin>0?xmin:0;
			int xmaxInside = xmax<width?xmax:width;
			int widthInside = xmaxInside-xminInside;
			// With kRadius below 2 every pixel gets a full getAreaSums. Larger kernels do the full
			// sum only at the start of a line and slide with addSideSums after that.
			boolean smallKernel = kRadius<2;
			float[] cache = new float[cacheWidth*kSize];	// stores data for processing
			{	//prefill cache with the lines above the first output line, clamped at the edges:
				int iCache = 0;
				// Only 2*kRadius lines are prefilled. The last cache line is filled at the start
				// of each output line.
				for(int y=roi.y-kRadius; y<roi.y+kRadius; y++)
					for(int x=xmin; x<xmax;x++)
					{
						cache[iCache] = snapshotPixels[width*(y<0?0:(y>=height?height-1:y))+(x<0?0:(x>=width?width-1:x))];
						iCache++; 
					}
			}
			int nextLineInCache = 2*kRadius;	//where next input line is written in the cache
			Thread thread = Thread.currentThread();
			long lastTime = System.currentTimeMillis();
			for(int y=roi.y; y<roi.y+roi.height; y++){
				long time = System.currentTimeMillis();
				// Interrupt and Esc are polled at most every 100 ms. Either one abandons the whole
				// run and returns null.
				if (time-lastTime > 100){
					lastTime = time;
					if (thread.isInterrupted()) return null;
					if (imp!=null && IJ.escapePressed()){
						ip.reset();
						ImageProcessor originalIp = imp.getProcessor();
						if (originalIp.getNChannels()>1)
							originalIp.reset();
						return null;
						}
				}
				// Output line y brings in input line y+kRadius, clamped to the last image line.
				// Input lines reach the cache before the output line that overwrites them is
				// written, so writing into pixels leaves later sums unchanged even when
				// snapshotPixels is the same array.
				int ynext = (y+kRadius);
					if (ynext>=height) ynext = height-1;
					
					float leftpxl = snapshotPixels[width*ynext];      //left edge pixel value
					float rightpxl = snapshotPixels[width-1+width*ynext];   //right edge pixel value
					int iCache = cacheWidth*nextLineInCache;
					// Columns left of 0 and right of width-1 repeat the edge pixel of that line.
					for(int x=xmin;x<0;x++)
						cache[iCache++] = leftpxl;
					System.arraycopy(snapshotPixels, xminInside+width*ynext, cache, iCache, widthInside);
					iCache += widthInside;
					for(int x=width;x<xmax;x++)
						cache[iCache++] = rightpxl;
					// The cache is a ring buffer of kSize lines. This now points at the oldest
					// line, which the next output line replaces.
					nextLineInCache = (nextLineInCache+1)%kSize;
					boolean fullCalculation = true;
					int xEnd = roi.x+roi.width;
					int p = roi.x + y*width;
					int xCache0 = kRadius;
					for(int x=roi.x; x<xEnd; x++, p++, xCache0++)
					{	
						if (fullCalculation)
						{	getAreaSums(cache, cacheWidth, xCache0, lineRadius, kSize, data);
							fullCalculation = smallKernel;
						}
						else 
							addSideSums(cache, cacheWidth, xCache0, lineRadius, kSize, data);

						ipp.processPixel(pixels, p, data);
					}	// for x (pixels in the output line)
					// Rotating lineRadius by one keeps each kernel line aligned with the
					// ring-buffer line that holds it, instead of moving cache content.
					int oldLast = lineRadius[kSize-1];
					System.arraycopy(lineRadius, 0, lineRadius, 1, kSize-1);	// shifting the kernel line radii instead cache content
					lineRadius[0] = oldLast;
			}

			newImp.getProcessor().setPixels(snapshotPixels);
	
			FileSaver fs = new FileSaver(newImp);
			String tmpFilePath = tmpFile.getAbsolutePath();
			fs.saveAsFits(tmpFilePath);

		}

		//read temporarily stored slices
		System.out.println(tmpDir.getAbsolutePath());
		VirtualStack vs = null;
		ImagePlus vImp = new ImagePlus();
		// The first entry's color model sets up the stack. Only FITS files become slices, added in
		// order of name length and then name, which is slice order.
		TreeSet<File> entries = new TreeSet<File>(new Comparator<File>() {
			public int compare(File a, File b) {
				int d = a.getName().length() - b.getName().length();
				return d != 0 ? d : a.getName().compareTo(b.getName());
			}
		});
		entries.addAll(Arrays.asList(tmpDir.listFiles()));
		for(File entry: entries){
			String fileFormat = Opener.getFileFormat(entry.getAbsolutePath());
			ImagePlus impF = new Opener().openImage(tmpDir.getAbsolutePath(),entry.getName());
			ColorModel cm = impF.getProcessor().getColorModel();
			if(vs==null)
				vs = new VirtualStack(impWidth, impHeight, cm, tmpDir.getAbsolutePath());

			if(fileFormat!=null && fileFormat.equals("fits")){	
				vs.addSlice(entry.getName());
			}

			
		}
		
		//apply virtual stack to imageplus
		vImp.setStack(vs);
		vImp.draw();
		vImp.show();
		firstRunInJVM = false;

		
		return vImp;
	}
	
	
}
