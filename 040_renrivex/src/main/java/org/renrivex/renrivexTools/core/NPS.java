/*
 * Crops the current selection, pads it to a square whose side is a power of two, and shows the
 * magnitude of its Fourier spectrum as a new image. run centres the crop in the square and passes
 * the placement offsets to setPadded, which fills the surrounding border with values that fade
 * from the crop's edges towards zero. It then runs ImageJ's FHT on the padded square and hands the
 * real and imaginary slices to powerImage, which builds the magnitude image that is shown.
 */
package org.renrivex.renrivexTools.core;

import ij.ImagePlus;
import ij.ImageStack;
import ij.plugin.ImageCalculator;
import ij.plugin.filter.PlugInFilter;
import ij.process.FHT;
import ij.process.ImageProcessor;

import java.awt.Point;
import java.awt.Rectangle;

public class NPS extends Analysis implements PlugInFilter {


    @Override
    public void run(ImageProcessor ip) {

        ImageProcessor croppedImage = ip.crop();

        int width = croppedImage.getWidth();
        int height = croppedImage.getHeight();
        // n is the larger side, so the padded square covers the crop in both directions.
        int n = Math.max(width, height);

        // smallest power of two (at least 2) covering the larger dimension
        int N = 2;
        while (N < n) {
            N *= 2;
        }

        // These offsets centre the crop in the N×N square and use integer division; a 300×200 crop
        // gives N 512 and offsets 106 and 156.
        int posXcdmam = Math.round((N-width)/2);
        int posYcdmam = Math.round((N-height)/2);
        ImageProcessor ipPadded = croppedImage.createProcessor(N , N );
        ipPadded.fill();
        ipPadded.insert(croppedImage, posXcdmam, posYcdmam);

        // setPadded rewrites every pixel outside the inserted rectangle, so the fill values from
        // fill() above do not reach the transform.
        ipPadded = setPadded(ipPadded, croppedImage, posXcdmam, posYcdmam);
        // Writes the cropped pixels over the centre again after padding, so the transform input
        // holds the crop exactly inside that rectangle.
        ipPadded.insert(croppedImage, posXcdmam, posYcdmam);

        FHT fht = new FHT(ipPadded);
        fht.originalColorModel = ip.getColorModel();

        fht.transform();
        // The complex transform is a two-slice stack: slice 1 holds the real part and slice 2 the
        // imaginary part, which powerImage reads in that order.
        ImageStack is = fht.getComplexTransform();

        ImagePlus imp = new ImagePlus();
        imp.setStack(is);

        powerImage(is).show();

    }

    /**
     * Builds an image of sqrt(re² + im²) at each frequency, written into a clone of the real slice
     * so the output keeps its size and type; re 3 and im 4 give a pixel of 5.
     */
    private ImagePlus powerImage(ImageStack is) {
        ImagePlus ans = new ImagePlus();
        ImageProcessor ipReal = is.getProcessor(1);
        ImageProcessor ipComplex = is.getProcessor(2);
        ImageCalculator ic = new ImageCalculator();

        ImageProcessor ip = (ImageProcessor) is.getProcessor(1).clone();
        for(int i=0; i<ip.getWidth(); i++) {
            for(int j=0; j<ip.getHeight(); j++) {
                float a = ipReal.getPixelValue(i, j);
                float b = ipComplex.getPixelValue(i, j);
                double val = Math.sqrt(Math.pow(a,2)+Math.pow(b,2));
                ip.putPixelValue(i,j,val);
            }
        }

        ans.setProcessor(ip);
        return ans;
    }

    // Fills the padding around the inserted image by fading edge/corner values towards zero
    private ImageProcessor setPadded(ImageProcessor ip, ImageProcessor ipInserted, int posXcdmam, int posYcdmam) {

        int cdmamWidth = ipInserted.getWidth();
        int cdmamHeight = ipInserted.getHeight();
        int mean = (int) ipInserted.getStatistics().min;
        // The padding fades towards this target value, which is zero, so each padded pixel becomes
        // a fraction of an image value.
        mean=0;
        Rectangle rect = new Rectangle(posXcdmam, posYcdmam, ipInserted.getWidth(), ipInserted.getHeight());

        // maxWH scales corner distances; it is zero only when both offsets are zero, and then
        // there is no padding and no branch below runs.
        int maxWH = Math.max(posXcdmam, posYcdmam);
        int x0 = posXcdmam;
        int y0 = posYcdmam;
        int x1 = x0+cdmamWidth-1;
        int y1 = y0+cdmamHeight-1;

        // Each corner reference is the mean of a 3×3 box set 4 pixels in from that corner of the
        // crop, truncated to int. The top-right box is the ROI left on ip afterwards.
        ip.setRoi(x0+4, y0+4, 3, 3);
        int topLeftMean = (int) ip.getStatistics().mean;

        ip.setRoi(x0+4, y1-4, 3, 3);
        int bottomLeftMean = (int) ip.getStatistics().mean;

        ip.setRoi(x1-4, y1-4, 3, 3);
        int bottomRightMean = (int) ip.getStatistics().mean;

        ip.setRoi(x1-4, y0+4, 3, 3);
        int topRightMean = (int) ip.getStatistics().mean;

        for(int i=0; i<ip.getWidth(); i++) {
            for (int j = 0; j < ip.getHeight(); j++) {
                if(!rect.contains(new Point(i, j))) {
                    // Corner regions: t is the Euclidean distance to the nearest crop corner
                    // divided by maxWH, so the value falls linearly from the corner mean; with
                    // maxWH 156, a pixel 78 px from the corner gets half the mean.
                    if (i < x0 & j<y0) {
                        double t = Math.sqrt((i-x0)*(i-x0) + (j-y0)*(j-y0));
                        t/=maxWH;
                        int pixelValue = (int) (topLeftMean*(1-t) + t*mean);
                        ip.putPixel(i, j, pixelValue);
                    }
                    else if (i < x0 & j>y1) {
                        double t = Math.sqrt((i-x0)*(i-x0) + (j-y1)*(j-y1));
                        t/=maxWH;
                        int pixelValue = (int) (bottomLeftMean*(1-t) + t*mean);
                        ip.putPixel(i, j, pixelValue);
                    }
                    else if (i > x1 & j>y1) {
                        double t = Math.sqrt((i-x1)*(i-x1) + (j-y1)*(j-y1));
                        t/=maxWH;
                        int pixelValue = (int) (bottomRightMean*(1-t) + t*mean);
                        ip.putPixel(i, j, pixelValue);
                    }
                    else if (i > x1 & j<y0) {
                        double t = Math.sqrt((i-x1)*(i-x1) + (j-y0)*(j-y0));
                        t/=maxWH;
                        int pixelValue = (int) (topRightMean*(1-t) + t*mean);
                        ip.putPixel(i, j, pixelValue);
                    }
                    else if (i < x0 & (j >= y0) & (j <= y1)) {
                        double t = Math.sqrt((i-x0)*(i-x0));
                        t/=posXcdmam;
                        int pixelToExtrapolate = Math.max(ip.getPixel(x0,j), ip.getPixel(x0+1,j));
                        int pixelValue = (int) (pixelToExtrapolate*(1-t) + t*mean);
                        ip.putPixel(i, j, pixelValue);
                    }
                    else if (i > x1 & (j >= y0) & (j <= y1)) {
                        double t = Math.sqrt((i-x1)*(i-x1));
                        t/=posXcdmam;
                        int pixelToExtrapolate = Math.max(ip.getPixel(x1,j), ip.getPixel(x1-1,j));
                        int pixelValue = (int) (pixelToExtrapolate*(1-t) + t*mean);
                        ip.putPixel(i, j, pixelValue);
                    }
                    else if ((i >= x0) & (i <= x1) & j < y0) {
                        double t = Math.sqrt((j-y0)*(j-y0));
                        t/=posYcdmam;
                        int pixelToExtrapolate = Math.max(ip.getPixel(i,y0), ip.getPixel(i,y0+1));
                        int pixelValue = (int) (pixelToExtrapolate*(1-t) + t*mean);
                        ip.putPixel(i, j, pixelValue);
                    }
                    else if ((i >= x0) & (i <= x1) & j > y1) {
                        double t = Math.sqrt((j-y1)*(j-y1));
                        t/=posYcdmam;
                        int pixelToExtrapolate = Math.max(ip.getPixel(i,y1), ip.getPixel(i,y1-1));
                        int pixelValue = (int) (pixelToExtrapolate*(1-t) + t*mean);
                        ip.putPixel(i, j, pixelValue);
                    }
                }
            }
        }

        return ip;
    }

    @Override
    public void doAnalysis(ImageProcessor ip) {

    }
}
