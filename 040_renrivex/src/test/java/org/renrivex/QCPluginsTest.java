/*
 * Builds small synthetic images in memory, makes each one the current image and invokes a plug-in
 * by class name through IJ.runPlugIn. Results are then read back from WindowManager by window
 * title. All tests share ImageJ's global window list, so closeImages closes every open image after
 * each test; otherwise a later lookup of a title such as "Mean" could find a stale window.
 * Expected numbers are worked out by hand from the constructed pixels.
 */
package org.renrivex;

import static org.junit.jupiter.api.Assertions.*;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.WindowManager;
import ij.macro.Interpreter;
import ij.process.FloatProcessor;
import ij.process.ImageProcessor;
import ij.process.ShortProcessor;

import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.renrivex.common.db.DBValue;
import org.renrivex.nccpmtools.analysis.ROIMapVariance;
import org.renrivex.renrivexTools.core.Uniformity;

/** Runs the plug-ins the way ImageJ does (IJ.runPlugIn on the current image), in ImageJ's batch mode. */
class QCPluginsTest {
	private static final String PKG = "org.renrivex.";

	@BeforeAll
	static void batchMode() {
		// In batch mode shown images stay off screen but are still registered, so WindowManager
		// lookups by ID and title keep working without a display.
		Interpreter.batchMode = true;
	}

	@AfterEach
	void closeImages() {
		// getIDList returns null, not an empty array, when no image is open.
		int[] ids = WindowManager.getIDList();
		if (ids != null)
			for (int id : ids)
				WindowManager.getImage(id).close();
	}

	private static ImagePlus show(ImagePlus imp) {
		imp.show();
		// setTempCurrentImage makes this image current for the calling thread, which is the image
		// the plug-in run next operates on.
		WindowManager.setTempCurrentImage(imp);
		return imp;
	}

	private static ShortProcessor filled(int w, int h, int value) {
		ShortProcessor ip = new ShortProcessor(w, h);
		// A new ShortProcessor is all zeros. fill with no ROI set paints every pixel with the
		// chosen value.
		ip.setValue(value);
		ip.fill();
		return ip;
	}

	private static void fillRect(ImageProcessor ip, int x, int y, int w, int h, int value) {
		ip.setValue(value);
		// The ROI limits fill to the rectangle. It is reset afterwards so later fills cover the
		// whole image again.
		ip.setRoi(x, y, w, h);
		ip.fill();
		ip.resetRoi();
	}

	@Test
	void autoQcMapsFlagTheInsertAndSkipThePadding() {
		ShortProcessor ip = filled(400, 300, 1000);
		fillRect(ip, 0, 0, 30, 300, 0);          // padding at the chest wall
		// 1200 on a 1000 background is a 20 % step, which is why the mean map's peak is expected
		// between 15 and 25.
		fillRect(ip, 200, 100, 40, 40, 1200);    // a brighter insert
		show(new ImagePlus("qc", ip));

		IJ.runPlugIn(PKG + "nccpmtools.analysis.AutoQCAnalyser", "");

		ImageProcessor mean = WindowManager.getImage("Mean").getProcessor();
		ImageProcessor var = WindowManager.getImage("Variance").getProcessor();
		// the padding is cropped, else its windows would differ ~100 % from the mean
		assertTrue(mean.getStatistics().max > 15 && mean.getStatistics().max < 25, "max " + mean.getStatistics().max);
		assertTrue(mean.getPixelValue(104, 66) > 15);     // the insert
		assertTrue(mean.getPixelValue(10, 10) < 1);       // the flat field
		assertTrue(var.getStatistics().max > 50);         // the insert's edges
		assertEquals(0, var.getPixelValue(10, 10));
	}

	@Test
	void uniformityBinsUseTheWholeMapMeanAfterTheLocalMeanMap() {
		ROIMapVariance map = new ROIMapVariance("v", "1.2.3", 4, 4);
		map.getProcessor().set(100);
		fillRect(map.getProcessor(), 0, 0, 2, 2, 90);
		fillRect(map.getProcessor(), 2, 2, 2, 2, 110);   // the corner the last 3x3 window covers
		// The percent-difference pass runs before the uniformity bins are requested, which is the
		// order the test name describes.
		map.getBinCountsOnPercentDiffImage();

		// whole-map mean 100: eight pixels at 0 %, eight at 10 %
		ArrayList<TreeMap<String, DBValue>> bins = map.getBinCountsOnUniformityDiffImage(5);
		assertEquals(2, bins.size());
		assertEquals(8, bins.get(0).get("count").getValue());
		// The second bin's lower edge is 10 while holding eight pixels, so the 90 and 110 blocks
		// land in the same bin. The difference is therefore binned by magnitude, not sign.
		assertEquals(10.0, bins.get(1).get("lower").getValue());
	}

	@Test
	void npsShowsTheMagnitudeOfThePaddedTransform() {
		ShortProcessor ip = filled(100, 60, 500);
		// (i * 7919) % 31 gives each pixel a value from 500 to 530, a deterministic noise with a
		// large constant offset.
		for (int i = 0; i < 100 * 60; i++)
			ip.set(i, 500 + (i * 7919) % 31);
		show(new ImagePlus("nps", ip));

		IJ.runPlugIn(PKG + "renrivexTools.core.NPS", "");

		ImageProcessor power = WindowManager.getCurrentImage().getProcessor();
		// The 100x60 image is padded to 128, the power of two that covers both sides, so the
		// spectrum is 128x128.
		assertEquals(128, power.getWidth());
		assertEquals(128, power.getHeight());
		// The constant offset of about 500 makes the zero-frequency term, at the centre (64, 64)
		// of the shifted spectrum, the largest value.
		assertEquals(power.getStatistics().max, power.getPixelValue(64, 64), 1e-3); // zero frequency
		assertTrue(power.getStatistics().min >= 0);
	}

	@Test
	void uniformityMeasuresTheFiveRois() {
		ShortProcessor ip = filled(600, 600, 1000);
		// Each 80x80 block gets its own value, so a swapped or misplaced ROI would show up as a
		// wrong number under a name.
		fillRect(ip, 160, 160, 80, 80, 100);
		fillRect(ip, 360, 160, 80, 80, 200);
		fillRect(ip, 160, 360, 80, 80, 300);
		fillRect(ip, 360, 360, 80, 80, 400);
		fillRect(ip, 260, 260, 80, 80, 500);
		show(new ImagePlus("flat", ip));

		// runPlugIn returns the plug-in instance, which lets the test read the values it computed.
		Uniformity u = (Uniformity) IJ.runPlugIn(PKG + "renrivexTools.core.Uniformity", "");

		TreeMap<String, DBValue> v = u.getUniformityDBValues();
		assertEquals(100.0, v.get("TopLeft").getValue());
		assertEquals(200.0, v.get("TopRight").getValue());
		assertEquals(300.0, v.get("BottomLeft").getValue());
		assertEquals(400.0, v.get("BottomRight").getValue());
		assertEquals(500.0, v.get("Centre").getValue());
	}

	/** Two slices; around (2,2) slice s holds (s+1) * {1,2,0} per row: mean s+1, std (s+1)*sqrt(2/3). */
	private static ImagePlus twoSlices() {
		ImageStack st = new ImageStack(6, 5);
		for (int s = 1; s <= 2; s++) {
			ShortProcessor ip = new ShortProcessor(6, 5);
			for (int y = 0; y < 5; y++)
				for (int x = 0; x < 6; x++)
					ip.set(x, y, s * (x % 3));
			st.addSlice(ip);
		}
		return show(new ImagePlus("stack", st));
	}

	private static ImagePlus waitFor(String title) throws InterruptedException {
		// This polls up to 300 times at 100 ms intervals (30 s) for results that appear
		// asynchronously. It returns null if the title never shows.
		for (int i = 0; i < 300 && WindowManager.getImage(title) == null; i++)
			Thread.sleep(100);
		return WindowManager.getImage(title);
	}

	private static void assertStats(ImagePlus mean, ImagePlus std, ImagePlus snr) {
		for (int s = 1; s <= 2; s++) {
			assertEquals(s, mean.getStack().getProcessor(s).getPixelValue(2, 2), 1e-5);
			assertEquals(s * Math.sqrt(2 / 3.0), std.getStack().getProcessor(s).getPixelValue(2, 2), 1e-5);
			// SNR is mean over standard deviation, s / (s·sqrt(2/3)), so it is the same on both
			// slices.
			assertEquals(1 / Math.sqrt(2 / 3.0), snr.getStack().getProcessor(s).getPixelValue(2, 2), 1e-5);
		}
	}

	@Test
	void multiThreadFilterRunsMeanStdDevAndSnrByName() throws InterruptedException {
		twoSlices();

		IJ.runPlugIn(PKG + "renrivexTools.filter.Filter_RENRIVEX_MultiThread", "");

		assertStats(waitFor("_Mean"), waitFor("_Std_Dev"), waitFor("_SNR"));
	}

	@Test
	void renrivexFilterStacksMeanStdDevAndSnr() {
		twoSlices();

		IJ.runPlugIn(PKG + "renrivexTools.filter.RENRIVEX_Filter", "");

		// This filter titles its windows without the leading underscore used by the multithread
		// variant.
		assertStats(WindowManager.getImage("Mean"), WindowManager.getImage("StdDev"), WindowManager.getImage("SNR"));
	}

	@Test
	void meanFilterLeavesAFloatSourceUnchanged() {
		FloatProcessor ip = new FloatProcessor(5, 5);
		ip.setf(2, 2, 9);
		show(new ImagePlus("src", ip));

		IJ.runPlugIn(PKG + "renrivexTools.filter.Mean_Filter", "");

		assertEquals(1, WindowManager.getImage("_Mean").getProcessor().getPixelValue(2, 2), 1e-5);
		// The source pixel is still 9, so the filter worked on a copy. The 3x3 mean at the centre
		// is 9 / 9 = 1.
		assertEquals(9, ip.getf(2, 2));
	}

	@Test
	void filterAndAverageAveragesAllSlices() {
		twoSlices();

		IJ.runPlugIn(PKG + "renrivexTools.filter.RENRIVEX_Filter_And_Average", "");

		ImagePlus avg = null;
		// The average's title carries a suffix, so it is matched by prefix across all open
		// windows. If none matches, avg stays null and the assertion below throws.
		for (int id : WindowManager.getIDList())
			if (WindowManager.getImage(id).getTitle().startsWith("Result of tempStackMean"))
				avg = WindowManager.getImage(id);
		// the slice means at (2,2) are 1 and 2
		assertEquals(1.5, avg.getProcessor().getPixelValue(2, 2), 1e-5);
	}

	@Test
	void skewFilterGivesTheSkewnessOfTheWindow() {
		ShortProcessor ip = new ShortProcessor(5, 5);
		// A lone 9 in a zero 5x5 image means the 3x3 window centred at (2, 2) holds eight zeros
		// and that one 9.
		ip.set(2, 2, 9);
		show(new ImagePlus("skew", ip));

		IJ.runPlugIn(PKG + "renrivexTools.filter.Skew_Filter", "");

		// eight 0s and one 9: mean 1, variance 8, third central moment 56, so 56 / 8^1.5
		assertEquals(56 / Math.pow(8, 1.5), WindowManager.getImage("_Skew").getProcessor().getPixelValue(2, 2), 1e-5);
	}
}
