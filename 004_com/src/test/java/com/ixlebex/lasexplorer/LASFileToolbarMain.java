/*
 * Opens the database with its files under the working folder and writes a four-row sample. It then
 * runs each toolbar command through run(), followed by the two merges, and prints one DONE or
 * FAILED line per step for the test to read. Every run() reads sample.las afresh and writes only
 * NAME.las, so each command starts from the unchanged sample. The merges go through the real
 * dialogs: await polls for a showing window, and button, combo and components search a window's
 * component tree. The JVM ends by halt after the output is flushed.
 */
package com.ixlebex.lasexplorer;

import com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator.DialogCurveCalculate;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator.DoCurveCalculate;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator.DoCurveCalculate.EquationNode;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.delete.DoCurveDelete;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.interpolate.DoCurveInterpolate;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.invert.DoCurveInvert;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename.DoCurveRename;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.smooth.DoCurveSmooth;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.sum.DoCurveSum;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert.DoCurveUnitsConvert;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert.TableModelCurveUnitsEditor;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.intervalextract.DoDepthIntervalExtract;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.shift.DoCurveDepthShift;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.stepconvert.DoDepthStepConvert;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.unitsconvert.DoDepthUnitsConvert;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import com.ixlebex.lasexplorer.command.clean.toolbar.file.merge.DialogFileMerge;
import com.ixlebex.lasexplorer.command.clean.toolbar.file.merge.DoFileMerge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test driver run in its own JVM (under the display of the test) by LASFileToolbarTest: opens
 * the sample file in the file viewer once per toolbar command, runs the command's doCommand (what
 * its dialog calls) and writes the changed file to NAME.las in the working folder.
 */
public class LASFileToolbarMain {
	public static void main(String[] args) throws Exception {
		// Derby reads derby.system.home when it boots, so the property has to be set before
		// Database.open for the database to land in the working folder.
		System.setProperty("derby.system.home", new File(".").getAbsolutePath());
		Database.open();
		Database.buildMnemonicsUnitsCaches();
		File sample = new File("sample.las");
		// The null GR value at 1500.5 and ILD doubling on each row keep the expected results of
		// interpolate, sum, smooth and step conversion easy to trace by hand.
		Files.writeString(sample.toPath(), String.join("\n",
				"~VERSION INFORMATION",
				" VERS.   2.0 : CWLS LOG ASCII STANDARD - VERSION 2.0",
				" WRAP.   NO  : ONE LINE PER DEPTH STEP",
				"~WELL INFORMATION",
				" STRT.M    1500.0 : START DEPTH",
				" STOP.M    1501.5 : STOP DEPTH",
				" STEP.M       0.5 : STEP",
				" NULL.    -999.25 : NULL VALUE",
				" WELL.     TOOLS  : WELL",
				"~CURVE INFORMATION",
				" DEPT.M           : DEPTH",
				" GR  .GAPI        : GAMMA RAY",
				" ILD .OHMM        : DEEP RESISTIVITY",
				"~A",
				"1500.0   10.0   2.0",
				"1500.5 -999.25  4.0",
				"1501.0   30.0   8.0",
				"1501.5   40.0  16.0", ""));

		// Curve indexes count DEPT as 0, so 1 is GR and 2 is ILD in every command below.
		run("rename", window -> new DoCurveRename(window).doCommand(Arrays.asList(new DoCurveRename.CurveInfo(1, "GRX", "GAPI"))));
		run("delete", window -> new DoCurveDelete(window).doCommand(Arrays.asList(2)));
		// The test expects the null GR at 1500.5 to become 20.0, halfway between 10.0 and 30.0.
		run("interpolate", window -> new DoCurveInterpolate(window).doCommand(Arrays.asList(1), new BigDecimal("1500.0"), new BigDecimal("1501.5"), new BigDecimal("1.0")));
		run("invert", window -> new DoCurveInvert(window).doCommand(Arrays.asList(2)));
		// With a window of 3 the test expects the inner ILD values (2+4+8)/3 = 4.7 and (4+8+16)/3
		// = 9.3, with the end values 2.0 and 16.0 kept.
		run("smooth", window -> new DoCurveSmooth(window).doCommand(Arrays.asList(2), 3));
		// The test expects 10+2 = 12.0 on the first row and 4.0 at 1500.5, where GR is null and
		// only ILD counts.
		run("sum", window -> new DoCurveSum(window).doCommand(Arrays.asList(1, 2), new DoCurveSum.CurveInfo("SUM", "", "SUM OF GR AND ILD"), false, null));
		run("unitsconvert", window -> {
			// Going from OHMM to KOHMM with factor 0.001 turns ILD 2.0 into 0.002.
			DoCurveUnitsConvert.CurveInfo ild = new DoCurveUnitsConvert.CurveInfo(2, "ILD", "OHMM", Arrays.asList("KOHMM"), "KOHMM", "0.001");
			ild.setSelected(true);
			new DoCurveUnitsConvert(window).doCommand(Arrays.asList(ild));
		});
		run("unitstable", window -> {	// ILD in the left (imperial) units of a group whose factor 2 converts left to right
			// The group has KFT as its left unit, KM as its right unit and a factor of 2.0; its
			// mnemonic is the wildcard, so ILD falls under it.
			Database.getCurveGroupSettings().add(new CurveGroup("TEST UNITS", CurveGroup.MNEMONIC_WILDCARD, "KFT", "KM", 2.0,
					CurveGroup.ConversionAction.NO_CONVERSION, "", "", false));
			LASFile lasFile = window.getActiveLASFile();
			// Row 2 of the curves section is ILD, which is given the group's left unit here so the
			// units table offers to convert it.
			lasFile.getCurvesSection().getRows().get(2).updateUnits("KFT");
			List<DoCurveUnitsConvert.CurveInfo> rows = new TableModelCurveUnitsEditor(lasFile.getCurvesSection()).getData();
			rows.get(1).setSelected(true);	// the dialog's rows: GR, ILD
			new DoCurveUnitsConvert(window).doCommand(rows);
		});
		// The test expects ILD times 3.0 on 1500.0 to 1501.0 (6, 12 and 24), with the row at
		// 1501.5 outside the range left empty.
		run("calculate", window -> new DoCurveCalculate(window).doCommand("CALC", "", "", new EquationNode(EquationNode.MathType.MULTIPLY, new EquationNode(2), new EquationNode(3.0)),
				new BigDecimal("1500.0"), new BigDecimal("1501.0"), null));
		run("equation", window -> {	// typed into the calculator dialog, then OK
			try {
				DialogCurveCalculate dialog = new DialogCurveCalculate(new DoCurveCalculate(window));
				// getDeclaredField together with setAccessible reaches the dialog's equationText
				// field whatever its access, so the text can be typed in as a person would.
				java.lang.reflect.Field equation = DialogCurveCalculate.class.getDeclaredField("equationText");
				equation.setAccessible(true);
				((javax.swing.JTextArea) equation.get(dialog)).setText("GR + ILD * 2");
				// run already calls this lambda on the event thread, so doClick runs the dialog's
				// OK action before the file is written; the test expects the result curve to be
				// named CURVE2.
				button(dialog, "OK").doClick();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		// Only the rows at 1500.5 and 1501.0 should remain.
		run("intervalextract", window -> new DoDepthIntervalExtract(window).doCommand(new BigDecimal("1500.5"), new BigDecimal("1501.0")));
		run("depthshift", window -> {
			try {
				// The lambda wraps the exception because a Consumer cannot throw a checked
				// exception; shifting ILD by 0.5 is expected to add a row at 1502.0 and leave
				// 1500.0 empty.
				new DoCurveDepthShift(window).doCommand(Arrays.asList(2), 0.5);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// A step of 0.25 from 1500.0 gives seven rows, and the in-between ILD values are expected
		// to be interpolated, for example 3.0 between 2.0 and 4.0.
		run("stepconvert", window -> new DoDepthStepConvert(window).doCommand(new BigDecimal("1500.0"), new BigDecimal("0.25")));
		// 1500.0 × 3.28084 = 4921.26 and 0.5 × 3.28084 = 1.64042, which is where the expected feet
		// depths 4921.26000, 4922.90042 and so on come from.
		run("depthunits", window -> new DoDepthUnitsConvert(window).doCommand(new BigDecimal("4921.26"), new BigDecimal("3.28084"), new BigDecimal("1.64042"), false));
		// The merges use files of their own, so they run after every single-file command.
		merge();
		System.out.flush();
		// The flush comes first because halt skips shutdown work. halt also ends the JVM even
		// though the Swing event thread is still alive.
		Runtime.getRuntime().halt(0);
	}

	/**
	 * File merge as a person does it: DoFileMerge on a viewer holding the sample and a deeper
	 * file, pick the two files, Merge, then Save as New File... into merge.las.
	 */
	static void merge() throws Exception {
		// deeper.las keeps the sample's step but holds only 1502.0 and 1502.5, with START and STOP
		// set to match.
		Files.writeString(new File("deeper.las").toPath(), Files.readString(new File("sample.las").toPath())
				.replace("1500.0   10.0   2.0", "1502.0   50.0  32.0").replace("1500.5 -999.25  4.0", "1502.5   60.0  64.0")
				.replace("1501.0   30.0   8.0\n1501.5   40.0  16.0\n", "").replace("1501.5 : STOP", "1502.5 : STOP")
				.replace("1500.0 : START", "1502.0 : START"));
		merge("sample.las", "deeper.las", "merge");
		// a second file starting half a unit below the first one's end (the splice slider holds whole units)
		String well = Files.readString(new File("sample.las").toPath()).replace("1501.5 : STOP", "1502.0 : STOP")
				.replace(" ILD .OHMM        : DEEP RESISTIVITY", " DT  .US/F        : SONIC\n ILD .OHMM        : DEEP RESISTIVITY")
				.replace("1500.0   10.0   2.0\n1500.5 -999.25  4.0\n1501.0   30.0   8.0\n1501.5   40.0  16.0\n",
						"1500.0 10.0 80.0 2.0\n1500.5 20.0 82.0 4.0\n1501.0 30.0 84.0 8.0\n1501.5 40.0 86.0 16.0\n1502.0 60.0 88.0 160.0\n");
		Files.writeString(new File("well.las").toPath(), well);
		// Thanks to (?s), .* runs across line ends, so everything from ~A to the end of the file
		// is replaced by three rows from 1502.5 to 1503.5.
		Files.writeString(new File("deeper2.las").toPath(), well.replace("1500.0 : START", "1502.5 : START").replace("1502.0 : STOP", "1503.5 : STOP")
				.replaceAll("(?s)~A.*", "~A\n1502.5 70.0 90.0 170.0\n1503.0 80.0 92.0 180.0\n1503.5 90.0 94.0 190.0\n"));
		merge("well.las", "deeper2.las", "merge2");
	}

	static void merge(String primary, String secondary, String out) {
		try {
			// Both files are read before the viewer opens, and one viewer holds both, as the merge
			// dialog needs.
			List<WindowFileContent.FileInfo> files = new ArrayList<>();
			for (String name : new String[] {primary, secondary}) {
				LASFile lasFile = LASFile.create(new File(name));
				lasFile.readFile();
				files.add(new WindowFileContent.FileInfo(lasFile, true, null, true));
			}
			// The one-element array carries the window out of the lambda run on the event thread.
			WindowFileContent[] window = new WindowFileContent[1];
			SwingUtilities.invokeAndWait(() -> window[0] = WindowFileContent.showWindowEditable(WindowFileContent.TOpenContext.CLEAN, null,
					files, WindowFileContent.ShowViews.CLEANED_SECTIONS_LOG));
			// invokeLater leaves this thread free to find and drive the dialog the command opens;
			// stack traces printed here carry no FAILED line, which is why the test also scans the
			// log for IndexOutOfBounds.
			SwingUtilities.invokeLater(() -> {
				try {
					new DoFileMerge(window[0]).run();
				} catch (Throwable t) {
					t.printStackTrace(System.out);
				}
			});
			Window dialog = await(w -> w instanceof DialogFileMerge);
			// The pause gives the dialog a second after it shows before its controls are read and
			// changed.
			Thread.sleep(1000);
			SwingUtilities.invokeAndWait(() -> {
				// the shallower sample goes on top: the primary file combo is the one drawn in blue
				for (JComboBox<?> fileCombo : components(dialog, JComboBox.class))
					if (fileCombo.getForeground().getRGB() == 0xFF3333CC && !primary.equals(fileCombo.getSelectedItem()))
						button(dialog, "Swap").doClick();
				// Each combo is found by an item it contains, not by its position in the dialog.
				combo(dialog, "Match by Curve Mnemonic").setSelectedIndex(0);
				combo(dialog, "Splice at 2nd Curve Start").setSelectedIndex(1);
				button(dialog, "Merge").doClick();
			});
			// invokeLater again, so this thread can find the file chooser the click opens.
			SwingUtilities.invokeLater(() -> button(dialog, "Save as New File...").doClick());
			Window chooser = await(w -> !components(w, JFileChooser.class).isEmpty());
			SwingUtilities.invokeAndWait(() -> {
				JFileChooser fileChooser = components(chooser, JFileChooser.class).get(0);
				// An absolute path puts the file in the working folder, where the test reads
				// OUT.las; approveSelection acts like pressing the chooser's approve button.
				fileChooser.setSelectedFile(new File(out + ".las").getAbsoluteFile());
				fileChooser.approveSelection();
			});
			// After saving, a message window shows; both it and the merge dialog are disposed so
			// the next merge starts with no windows left over.
			Window saved = await(w -> !components(w, JOptionPane.class).isEmpty());
			SwingUtilities.invokeAndWait(() -> saved.dispose());
			SwingUtilities.invokeAndWait(() -> dialog.dispose());
			System.out.println("DONE " + out);
		} catch (Throwable t) {
			// Any failure, including a window that never shows, becomes a FAILED line, which the
			// test rejects.
			System.out.println("FAILED " + out + ": " + t);
			t.printStackTrace(System.out);
		}
	}

	/**
	 * Checks every showing window about every 200 ms for at most 100 rounds, roughly 20 seconds,
	 * and returns the first one that matches.
	 */
	static Window await(Predicate<Window> test) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows())
				if (window.isShowing() && test.test(window))
					return window;
			Thread.sleep(200);
		}
		throw new IllegalStateException("window did not show");
	}

	/**
	 * Takes the first button, in depth-first order, whose text matches exactly; it throws instead
	 * of returning null so that a missing control stops the step.
	 */
	static JButton button(Container container, String text) {
		for (JButton button : components(container, JButton.class))
			if (text.equals(button.getText()))
				return button;
		throw new IllegalStateException("no button " + text);
	}

	/**
	 * Returns the first combo whose items include one equal to item, with items compared by
	 * equals.
	 */
	static JComboBox<?> combo(Container container, Object item) {
		for (JComboBox<?> combo : components(container, JComboBox.class))
			for (int i = 0; i < combo.getItemCount(); i++)
				if (item.equals(combo.getItemAt(i)))
					return combo;
		throw new IllegalStateException("no combo with " + item);
	}

	/**
	 * Walks the component tree depth first and also searches inside matching components, because
	 * every Swing component is a Container.
	 */
	static <T> List<T> components(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(components((Container) component, type));
		}
		return found;
	}

	/** Opens the sample in a viewer window, runs the command on the event thread, writes NAME.las. */
	static void run(String name, Consumer<WindowFileContent> command) {
		try {
			// Reading sample.las again each time means no command sees another command's changes.
			LASFile lasFile = LASFile.create(new File("sample.las"));
			lasFile.readFile();
			WindowFileContent[] window = new WindowFileContent[1];
			SwingUtilities.invokeAndWait(() -> window[0] = WindowFileContent.showWindowEditable(WindowFileContent.TOpenContext.CLEAN, null,
					Collections.singletonList(new WindowFileContent.FileInfo(lasFile, true, null, true)), WindowFileContent.ShowViews.CLEANED_SECTIONS_LOG));
			// invokeAndWait makes sure the command has finished on the event thread before the
			// file is written.
			SwingUtilities.invokeAndWait(() -> command.accept(window[0]));
			lasFile.write(new File(name + ".las"), false);
			SwingUtilities.invokeAndWait(() -> window[0].dispose());
			// updated shows whether the command marked the file as changed.
			System.out.println("DONE " + name + " updated=" + lasFile.isUpdated());
		} catch (Throwable t) {
			System.out.println("FAILED " + name + ": " + t);
			t.printStackTrace(System.out);
		}
	}
}
