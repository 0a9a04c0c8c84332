/*
 * Lets the user splice two LAS well log files into one, curve by curve, and can also run
 * unattended to fold a whole list of files into one combined file. A primary and a secondary file
 * are picked from two combos, and selection models track which combo items are enabled. Each
 * change copies the chosen files, converts one to the other's depth step and units, and rebuilds
 * the combined depth range. It then pairs curves into CurveGroupMetadata entries and redraws a
 * chart with one track pair, slider and option button per group. Merge builds every section of a
 * new file from those groups, stores it as the merged-file item and makes it the primary, so later
 * merges fold in more files.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.file.merge;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.common.exception.ExceptionFileTooLarge;
import com.ixlebex.common.exception.ExceptionInvalidValue;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.stepconvert.DoDepthStepConvert;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.unitsconvert.DoDepthUnitsConvert;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Other;
import com.ixlebex.lasexplorer.data.lasfile.OtherSection;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.lasfile.Version;
import com.ixlebex.lasexplorer.data.lasfile.VersionSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.clean.DialogCleanedFileSelect;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicSliderUI;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import stubs.jfreechart.CombinedDomainXYPlot;
import stubs.jfreechart.StandardXYItemRenderer;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import stubs.jfreechart.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class DialogFileMerge extends JFrame {
	private static final long serialVersionUID = 4827549385288461761L;

	/**
	 * The six icons are static, so every dialog shares them, and each constructor reloads them. A
	 * group's merge choice is stored only as which of these objects its option button shows, and
	 * every test compares by identity. That is why iconMergePrimaryLeft and iconMergePrimaryRight
	 * stay distinct even though both are read from the same image.
	 */
	private static ImageIcon iconMergePrimaryLeft;
	private static ImageIcon iconMergePrimaryRight;
	private static ImageIcon iconMergeIgnoreRight;
	private static ImageIcon iconMergeIgnoreLeft;
	private static ImageIcon iconMergeIncludeBoth;
	private static ImageIcon iconMergeIgnoreBoth;
	/**
	 * Date format written into the MERGED version entry.
	 */
	private static DateFormat dateTimeFormatter = new SimpleDateFormat(
			"yyyyMMdd-HHmm");
	/**
	 * Files offered in both combos. Combo item i maps to list index i - 1 because item 0 is a
	 * blank entry, and the item after the last file stands for the merged result.
	 */
	private List<LASFile> LASfilesList;  // LAS list
	/**
	 * Set once by the constructor. When true the window stays hidden, curve matching is forced to
	 * specify mode and the default split is the midpoint. Merge also clicks itself again until
	 * every file is combined.
	 */
	private boolean autoMerge;
	/**
	 * Folder for the unattended run's combined file; read only on the unattended save path.
	 */
	private String autoMerge_saveFilePath;
	// Currently selected file 
	// Loaded from the file selected in the primary combo
	private LASFile primaryLasFile;
	// Currently selected file 
	// Loaded from the file selected in the secondary combo
	private LASFile secondaryLasFile;
	// Result of the last merge
	// Includes both primary and secondary files
	private LASFile mergedLasFile;
	// Curve metadata read in from the files
	private List<CurveGroupMetadata> curvesMetadata;
	// Depth calculations after matching the curves
	private BigDecimal depthStart;
	private BigDecimal depthStop;
	/**
	 * Step used to walk the merged depths. It comes from the primary file unless the stored
	 * depth-step setting says the secondary wins.
	 */
	private BigDecimal depthStep;
	// Line plot area between the header (file inputs) and footer (Save and Close buttons)
	private JPanel panelGraphicalView;
	/**
	 * Recreated by every displayCurveSeries call and null before the first draw. Each group's
	 * refreshCharts repaints whichever panel is current at that moment.
	 */
	private ChartPanel chartPanel;
	/**
	 * Handed to the combined plot, hidden after layout and recreated with each chart.
	 */
	private JLabel chartPanelDepthSidebar;
	// Bind all sliders so they always move their pro rata position
	private JCheckBox checkboxBindSliders;
	// Primary file header
	private JLabel primaryFilename;
	private JTextArea primaryFileView;
	// Secondary file header
	private JLabel secondaryFilename;
	private JTextArea secondaryFileView;
	/**
	 * Both file combos hold a blank item, then one item per file, then the merged-file item.
	 */
	private JComboBox comboBoxPrimaryFile;
	private JComboBox comboBoxSecondaryFile;
	/**
	 * An index present in a selection model means that combo item is enabled.
	 * EnabledJComboBoxRenderer draws from these models, and the combo listeners undo any pick
	 * whose index is not in them.
	 */
	private DefaultListSelectionModel comboPrimaryItemSelections;
	private DefaultListSelectionModel comboSecondaryItemSelections;
	/**
	 * Raised by the swap button so the two swapped selections are neither checked against the
	 * enabled sets nor reprocessed by the combo listeners.
	 */
	private boolean skipComboListener = false;
	/**
	 * Last accepted index of each combo, used to restore the combo when a disabled item is picked;
	 * -1 until a pick has been accepted.
	 */
	private int prevPrimarySelectedIndex = -1;
	private int prevSecondarySelectedIndex = -1;
	/**
	 * Indexed by combo position; true marks a file already folded into the merged result, so setup
	 * keeps it disabled. Position 0 is the blank item, and the merged item lies one past the end,
	 * hence the length checks.
	 */
	private boolean[] mergedIndex;
	// Action buttons
	private JButton buttonMergeAsNew;
	private JButton buttonMerge;
	private JButton buttonCancel;
	/**
	 * Holds the Merge button and the option combos. It is hidden, together with the secondary
	 * container, once either combo has nothing left to pick.
	 */
	private JPanel mergeContainer;
	private Box secondaryContainer;
	/**
	 * Both option combos store their index straight into the settings and rebuild the chart when
	 * changed.
	 */
	private JComboBox comboBoxSpliceOptions;
	private JComboBox comboBoxMatchCurves;
	private JLabel primaryDescLabel = new JLabel("", JLabel.LEFT);
	private JLabel secondaryDescLabel = new JLabel("", JLabel.LEFT);
	/**
	 * Decide which file's depth step wins. Exactly one box is ticked, and the choice is mirrored
	 * in the stored setting that buildSeriesList and the conversions read.
	 */
	private JCheckBox primaryOverwritesCheckbox;
	private JCheckBox secondaryOverwritesCheckbox;
	/**
	 * Guards the two depth-step checkboxes against each other. Each listener sets the other box's
	 * state, and without this flag the item events that causes would re-enter the listeners.
	 */
	private boolean depthStepCheckboxOverride = false;
	/**
	 * Kept so that a redraw can restore the scroll position of the previous chart.
	 */
	private JScrollPane scrollChart;

	/**
	 * One row of the chart: a primary curve, the secondary curve paired with it, and the secondary
	 * curves it may be switched to. The option button's icon is the merge choice and the slider is
	 * the split depth. displayCurveSeries sets the two renderers that draw the pair.
	 * mergeCurveSections and mergeDataSections read this same state to build the output.
	 */
	private class CurveGroupMetadata implements ActionListener, ChangeListener {
		/**
		 * Either curve may be null. Unmatched secondary curves get groups with no primary, and
		 * specify mode starts every group with no secondary.
		 */
		private Curve primaryCurve;
		private Curve secondaryCurve;
		/**
		 * Null for lone groups; two or more entries turn the secondary label into a picker.
		 */
		private List<Curve> possibleSecondaryCurves;
		/**
		 * The button's current icon is the merge choice that the merge code reads back.
		 */
		private JButton mergeControl;
		/**
		 * Once the user moves it, the slider's whole value is the split depth used by the merge.
		 */
		private JSlider slider;
		// The default split depth as worked out; the slider shows it in whole units. Dropped once
		// the slider moves.
		private BigDecimal sliderDepth;
		/**
		 * Both renderers stay null until displayCurveSeries builds the chart for this group.
		 */
		private StandardXYItemRenderer primaryRenderer;
		private StandardXYItemRenderer secondaryRenderer;

		// Each metadata item is to support merging a primary curve with a set of
		// secondary curves.
		public CurveGroupMetadata(Curve primaryCurve, Curve secondaryCurve,
				List<Curve> possibleSecondaryCurves) {
			// Needs depthStart and depthStop already set by buildSeriesList, because they bound
			// the slider. The slider range is truncated to whole units: 1000.5 to 2000.75 gives
			// 1000 to 2000. The slider starts at the middle, 1500, before the default split depth
			// replaces that value.
			this.primaryCurve = primaryCurve;
			this.secondaryCurve = secondaryCurve;
			this.possibleSecondaryCurves = possibleSecondaryCurves;
			final DialogFileMerge dialog = DialogFileMerge.this;
			// Create the slider widget
			int depthMin = (int) depthStart.doubleValue();
			int depthMax = (int) depthStop.doubleValue();
			int depthInitial = depthMin + (depthMax - depthMin) / 2;
			// The stored splice setting picks the default split, except in unattended runs, which
			// always use the midpoint.
			int mergePoint = Database.getMergePoint();
			if (autoMerge) {
				mergePoint = DialogSettings.SPLICE_OVERLAP;
			}
			slider = new JSlider(JSlider.VERTICAL, depthMin, depthMax,
					depthInitial);
			slider.setCursor(new Cursor(Cursor.HAND_CURSOR));
			slider.setPaintTicks(false);
			slider.setPaintLabels(false);
			// Inverted so that larger depths sit lower on the vertical slider, matching the
			// inverted depth axis of the chart.
			slider.setInverted(true);
			slider.setOpaque(false);
			slider.setFocusable(false);
			slider.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			// Apply UI tweaks
			slider.setUI(new BasicSliderUI(slider) {
				@Override
				protected void installDefaults(JSlider slider) {
					// Hack to give us some room for the thumb to move within
					super.focusInsets = new InsetsUIResource(8, 0, 8, 0);
				}

				@Override
				protected Dimension getThumbSize() {
					return new Dimension(16, 16);
				}

				@Override
				protected void calculateTrackBuffer() {
					// Hack to maximize the track width (over and above any
					// shift left/shift right buttons)
					super.trackBuffer = 0;
				}

				@Override
				public void paintThumb(Graphics g) {
					Rectangle knobBounds = thumbRect;
					Graphics2D g2 = (Graphics2D) g;
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);
					// Paint the thumb
					g2.setColor(Color.WHITE);
					g2.fillOval(knobBounds.x, knobBounds.y, knobBounds.width,
							knobBounds.height);
					g2.setColor(new Color(0x666666));
					g2.drawOval(knobBounds.x, knobBounds.y, knobBounds.width,
							knobBounds.height);
					g2.drawOval(knobBounds.x + 1, knobBounds.y + 1,
							knobBounds.width - 2, knobBounds.height - 2);
				}

				@Override
				public void paintTrack(Graphics g) {
					Rectangle trackBounds = trackRect;
					int cx = trackBounds.x + (trackBounds.width / 2);
					int cy = trackBounds.y;
					int ch = trackBounds.height;
					// Paint the track
					g.setColor(new Color(0x666666));
					g.drawLine(cx, cy, cx, cy + ch);
					g.drawLine(cx + 1, cy, cx + 1, cy + ch);
				}
			});
			// Initialize the default position
			BigDecimal primaryCurveDepthStart;
			BigDecimal primaryCurveDepthStop;
			// A missing curve borrows the other curve's depth range. calcSliderDefaultValue
			// therefore receives two ranges whenever the data section returns them, and a lone
			// curve splits at a point within its own range.
			if (primaryCurve == null) {
				int secondaryDataIndex = secondaryCurve.getDataSectionIndex();
				primaryCurveDepthStart = secondaryLasFile.getDataSection()
						.getDepthStart(secondaryDataIndex);
				primaryCurveDepthStop = secondaryLasFile.getDataSection()
						.getDepthStop(secondaryDataIndex);
			} else {
				int primaryDataIndex = primaryCurve.getDataSectionIndex();
				primaryCurveDepthStart = primaryLasFile.getDataSection()
						.getDepthStart(primaryDataIndex);
				primaryCurveDepthStop = primaryLasFile.getDataSection()
						.getDepthStop(primaryDataIndex);
			}
			BigDecimal secondaryCurveDepthStart;
			BigDecimal secondaryCurveDepthStop;
			if (secondaryCurve == null) {
				secondaryCurveDepthStart = primaryCurveDepthStart;
				secondaryCurveDepthStop = primaryCurveDepthStop;
			} else {
				int secondaryDataIndex = secondaryCurve.getDataSectionIndex();
				secondaryCurveDepthStart = secondaryLasFile.getDataSection()
						.getDepthStart(secondaryDataIndex);
				secondaryCurveDepthStop = secondaryLasFile.getDataSection()
						.getDepthStop(secondaryDataIndex);
			}
			// The exact default, which may be fractional, stays in sliderDepth for the merge; the
			// slider shows only its truncated whole value.
			sliderDepth = calcSliderDefaultValue(mergePoint,
					primaryCurveDepthStart, primaryCurveDepthStop,
					secondaryCurveDepthStart, secondaryCurveDepthStop);
			slider.setValue(sliderDepth.intValue());
			// Create the functions menu button
			mergeControl = new JButton();
			mergeControl.setSize(24, 24);
			mergeControl.setFocusable(false);
			mergeControl.setUI(new BasicButtonUI() {
				// No UI enhancements
			});
			mergeControl.setOpaque(false);
			mergeControl.setToolTipText("Curve Merge Options");
			mergeControl.setCursor(new Cursor(Cursor.HAND_CURSOR));
			// Get the current defaults and initialize our display
			boolean hasPrimaryCurve = this.primaryCurve != null;
			boolean hasSecondaryCurve = this.secondaryCurve != null;
			boolean hasBothCurves = hasPrimaryCurve && hasSecondaryCurve;
			ImageIcon icon = calcMergeControlDefaultImage(mergePoint,
					hasPrimaryCurve, hasSecondaryCurve);
			// The starting icon is the group's merge choice. With the Do Not Splice setting both
			// curves are kept; otherwise a pair is spliced and a lone curve is kept on its own
			// side.
			mergeControl.setIcon(icon);
			// Create the function options popup menu
			final JPopupMenu popup = new JPopupMenu();
			// Both-curve menu: [Merge] [Keep Left] [Keep Right] [Ignore
			// Both] [Keep Both]
			// In the single-curve case, the menu only ignores or includes
			// the curve
			if (hasBothCurves || Database.getMergeMatchCriteria() == Database.MATCH_CURVES_SPECIFY) {
				// The five-item menu is also offered in specify mode, where a group with no
				// secondary yet may get one from its picker. Each item carries the icon of its
				// choice, and actionPerformed copies that icon to the button. The slider is shown
				// only for a pair, since only a splice needs a split depth.
				JMenuItem menuItem = new JMenuItem(" Merge Curves",
						iconMergePrimaryLeft);
				menuItem.addActionListener(this);
				popup.add(menuItem);
				menuItem = new JMenuItem(" Keep Left Curve | Ignore Right Curve",
						iconMergeIgnoreRight);
				menuItem.addActionListener(this);
				popup.add(menuItem);
				menuItem = new JMenuItem(" Ignore Left Curve | Keep Right Curve", 
						iconMergeIgnoreLeft);
				menuItem.addActionListener(this);
				popup.add(menuItem);
				menuItem = new JMenuItem(" Ignore Both Curves", iconMergeIgnoreBoth);
				menuItem.addActionListener(this);
				popup.add(menuItem);
				menuItem = new JMenuItem(" Keep Both Curves", iconMergeIncludeBoth);
				menuItem.addActionListener(this);
				popup.add(menuItem);
			} else {
				// A lone curve can only be dropped or kept; the keep item shows the icon for the
				// side the curve is on.
				JMenuItem menuItem = new JMenuItem(" Ignore Curve",
						iconMergeIgnoreBoth);
				menuItem.addActionListener(this);
				popup.add(menuItem);
				menuItem = new JMenuItem(" Include Curve", hasPrimaryCurve ? 
						iconMergeIgnoreRight : iconMergeIgnoreLeft);
				menuItem.addActionListener(this);
				popup.add(menuItem);
			}
			// Register listeners
			slider.setVisible(hasBothCurves);
			slider.addChangeListener(this);
			mergeControl.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// popup.show takes coordinates relative to the dialog, so the pointer's screen
					// position is shifted by the window origin. A pointer at 700,500 over a window
					// at 100,50 opens the menu at 600,450.
					Point mouse = MouseInfo.getPointerInfo().getLocation();
					int popupX = (int) mouse.getX();
					int popupY = (int) mouse.getY();
					int windowX = dialog.getX();
					int windowY = dialog.getY();
					popupX -= windowX;
					popupY -= windowY;
					popup.show(dialog, popupX, popupY);
				}
			});
		}


		public Curve getPrimaryCurve() {
			return primaryCurve;
		}


		/**
		 * HTML label in the primary colour, or null when there is no primary curve. In that case
		 * createDataPlots keys the series by the group index instead.
		 */
		public String getPrimaryCurveLabelText() {
			return getCurveLabel(primaryCurve, "#3333CC");
		}


		public JLabel getPrimaryCurveLabel() {
			JLabel label = new JLabel(getPrimaryCurveLabelText(), JLabel.CENTER);
			return label;
		}


		public Curve getSecondaryCurve() {
			return secondaryCurve;
		}


		public String getSecondaryCurveLabelText() {
			return getCurveLabel(secondaryCurve, "#AA3333");
		}


		/**
		 * Returns a new component on each call. With two or more candidates it builds a picker
		 * whose item 0 is blank and item k is candidate k - 1. The current secondary is
		 * preselected by identity, so in specify mode, where it starts null, the blank item shows.
		 */
		public JComponent getSecondaryCurveLabel() {
			JComponent label;
			int numPossibleSecondaryCurves = possibleSecondaryCurves == null ? 0 : 
				possibleSecondaryCurves.size();
			if (numPossibleSecondaryCurves >= 2) {
				// Build the combobox
				List<String> curveMnemonics = new ArrayList<String>();
				curveMnemonics.add("");
				for (Curve curve: possibleSecondaryCurves) {
					String curveMnemonic = curve.getMnemonic();
					String curveUnits = curve.getUnits();
					String curveLabel = Utilities.formatCurveHeader( 
									curveMnemonic, 
									curveUnits);
					curveMnemonics.add(curveLabel);
				}
				JComboBox comboBox = new JComboBox(curveMnemonics.toArray());
				comboBox.setFocusable(false);
				Font f = mergeControl.getFont();
				comboBox.setFont(f.deriveFont(12f));
				comboBox.setFont(f.deriveFont(11f));
				int menuIndex = 1;
				for (Curve curve: possibleSecondaryCurves) {
					if (curve == secondaryCurve) {
						comboBox.setSelectedIndex(menuIndex);
						break;
					}
					++menuIndex;
				}
				comboBox.addActionListener(this);
				label = comboBox;
			} else {
				label = new JLabel(getSecondaryCurveLabelText(), JLabel.CENTER);
			}
			return label;
		}


		public List<Curve> getPossibleSecondaryCurves() {
			return possibleSecondaryCurves;
		}


		public JButton getMergeControl() {
			return mergeControl;
		}


		public JSlider getSlider() {
			return slider;
		}


		/**
		 * Called by displayCurveSeries for the even-numbered series of this group.
		 */
		public void setPrimaryRenderer(StandardXYItemRenderer primaryRenderer) {
			this.primaryRenderer = primaryRenderer;
		}


		/**
		 * Called by displayCurveSeries for the odd-numbered series of this group.
		 */
		public void setSecondaryRenderer(
				StandardXYItemRenderer secondaryRenderer) {
			this.secondaryRenderer = secondaryRenderer;
		}


		// Listen for changes to this curve's merge point
				@Override
		public void stateChanged(ChangeEvent event) {
			// Any slider move drops the worked-out default, so the merge then splits at the whole
			// slider value. Only the user's drag, seen as value-is-adjusting, moves the bound
			// sliders. The setValue calls that moves them are not adjusting, so they do not
			// cascade, though each clears its own group's default too.
			JSlider slider = (JSlider) event.getSource();
			sliderDepth = null;
			if (slider.getValueIsAdjusting()) {
				boolean slidersBound = checkboxBindSliders.isSelected();
				if (slidersBound) {
					// Move all sliders, not just this one
					moveAllSliders(slider);
				}
			}
			refreshCharts();
		}

		/**
		 * Handles both the option menu items and the secondary-curve picker. Keep Left on a group
		 * with no primary, or Keep Right on one with no secondary, shows Ignore Both instead,
		 * since there is nothing to keep on that side.
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			boolean hasPrimaryCurve = primaryCurve != null;
			boolean hasSecondaryCurve = secondaryCurve != null;
			Object eventSource = event.getSource();
			if (eventSource instanceof JMenuItem) {
				Icon icon = ((JMenuItem) eventSource).getIcon();
				if (icon == iconMergeIgnoreRight) {
					mergeControl.setIcon(hasPrimaryCurve ? icon
							: iconMergeIgnoreBoth);
				} else if (icon == iconMergeIgnoreLeft) {
					mergeControl.setIcon(hasSecondaryCurve ? icon
							: iconMergeIgnoreBoth);
				} else {
					// Every other choice is shown as picked, and the slider appears only for a
					// splice.
					mergeControl.setIcon(icon);
					// Enable or disable the slider widget
					boolean showSlider = (icon == iconMergePrimaryLeft) 
							|| (icon == iconMergePrimaryRight);
					slider.setVisible(showSlider);
				}
				refreshCharts();
			} else if (eventSource instanceof JComboBox) {
				JComboBox box = (JComboBox) eventSource;
				int selectedIndex = box.getSelectedIndex() - 1; // Account for
																// the initial
																// blank item
				if (selectedIndex < 0) {
					// Choosing the blank item unpairs the group. Its curve is handed back to the
					// first group that has neither curve, and this group keeps only its primary.
					Curve previouslySelectedSecondaryCurve = secondaryCurve;
					secondaryCurve = null;
					mergeControl.setIcon(iconMergeIgnoreRight);
					slider.setVisible(false);
					for (CurveGroupMetadata otherCurveGroup : curvesMetadata) {
						if ((otherCurveGroup.secondaryCurve == null)
								&& (otherCurveGroup.primaryCurve == null)) {
							otherCurveGroup.secondaryCurve = previouslySelectedSecondaryCurve;
							break;
						}
					}
				} else {
					// Picking a curve that another group holds swaps the two groups' secondaries.
					// Every unmatched secondary sits in a lone group built by matchCurves, so
					// taking it leaves that group empty. Empty groups are skipped when drawing and
					// merging.
					Curve selectedCurve = possibleSecondaryCurves
							.get(selectedIndex);
					if (selectedCurve != secondaryCurve) {
						for (CurveGroupMetadata curveGroup : curvesMetadata) {
							if (selectedCurve == curveGroup.secondaryCurve) {
								curveGroup.secondaryCurve = secondaryCurve;
								secondaryCurve = selectedCurve;
								break;
							}
						}
					}
					mergeControl.setIcon(iconMergePrimaryLeft);
					slider.setVisible(true);
				}
				// The groups are kept and only the series are rebuilt, so choices made in other
				// groups survive the redraw.
				List<XYSeries> seriesList = createDataPlots();
				displayCurveSeries(seriesList);
			}
		}

		/**
		 * Adjust the graphics to match this CurveGroup's current state
		 */
		public void refreshCharts() {
			// Maps the merge choice onto each renderer's line-colour mode. Merge Curves and its
			// reverse use mirrored modes, swapping which track is top-active.
			Icon icon = mergeControl.getIcon();
			if (icon == iconMergePrimaryLeft) {
				primaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.TOP_ACTIVE);
				secondaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.BOTTOM_ACTIVE);
			} else if (icon == iconMergePrimaryRight) {
				primaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.BOTTOM_ACTIVE);
				secondaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.TOP_ACTIVE);
			} else if (icon == iconMergeIgnoreLeft) {
				primaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.NONE_ACTIVE);
				secondaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.ALL_ACTIVE);
			} else if (icon == iconMergeIgnoreRight) {
				primaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.ALL_ACTIVE);
				secondaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.NONE_ACTIVE);
			} else if (icon == iconMergeIncludeBoth) {
				primaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.ALL_ACTIVE);
				secondaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.ALL_ACTIVE);
			} else if (icon == iconMergeIgnoreBoth) {
				primaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.NONE_ACTIVE);
				secondaryRenderer.setLineColorType(StandardXYItemRenderer.TLineColorType.NONE_ACTIVE);
			}
			// Enable or disable the slider based on whether this is a merge
			// menu selection
			boolean mergeCurves = (icon == iconMergePrimaryLeft) 
					|| (icon == iconMergePrimaryRight);
			// A choice other than a splice moves the split to Integer.MAX_VALUE instead of the
			// slider position.
			int depthSlider = slider.getValue();
			if (primaryRenderer != null) {
				primaryRenderer.setMergePoint(
						mergeCurves ? depthSlider : Integer.MAX_VALUE);
			}
			if (secondaryRenderer != null) {
				secondaryRenderer.setMergePoint(
						mergeCurves ? depthSlider : Integer.MAX_VALUE);
			}
			slider.setVisible(mergeCurves);
			// Update the chart panel
			ChartPanel chartPanel = DialogFileMerge.this.chartPanel;
			// setRefreshBuffer makes the panel redraw the chart instead of reusing its buffered
			// image.
			if (chartPanel != null) {
				chartPanel.setRefreshBuffer(true);
				chartPanel.repaint();
			}
		}

		/**
		 * Move all the other sliders by the same relative amount that we just
		 * moved the one that was moved (so we can move all sliders by the one of
		 * them)
		 */
		private void moveAllSliders(JSlider movedSlider) {
			// Keeps the moved slider's relative position. A slider over 1000 to 2000 set to 1250
			// gives a ratio of 0.25, so another slider over 500 to 1500 goes to 750; the result is
			// truncated to an int.
			int sliderMaxValue = movedSlider.getMaximum();
			int sliderMinValue = movedSlider.getMinimum();
			int sliderValue = movedSlider.getValue();
			double rangeRatio = ((double) sliderValue - sliderMinValue)
					/ ((double) sliderMaxValue - sliderMinValue);
			for (CurveGroupMetadata groupMetadata : curvesMetadata) {
				JSlider groupSlider = groupMetadata.slider;
				if (groupSlider == movedSlider) {
					continue;
				}
				double groupSliderMinValue = groupSlider.getMinimum();
				double groupSliderRange = groupSlider.getMaximum()
						- groupSliderMinValue;
				double groupSliderValue = groupSliderRange * rangeRatio
						+ groupSliderMinValue;
				groupSlider.setValue((int) groupSliderValue);
			}
		}

		/**
		 * Returns null for a missing curve; both label getters and createDataPlots rely on that
		 * null.
		 */
		private String getCurveLabel(Curve curve, String rgbColor) {
			if (curve == null) {
				return null;
			}
			String mnemonic = curve.getMnemonic();
			String units = curve.getUnits();
			String label = new StringBuilder()
					.append(
							"<html><body style='font-size:11pt; text-align:center;'>")
					.append("<div style='font-size:13pt; font-weight:bold; color:")
					.append(rgbColor).append(";'>").append(mnemonic)
					.append("</div>")
					.append("<div style='font-style:italics;'>")
					.append(units).append("</div></body></html>").toString();
			return label;
		}

		/**
		 * The default slider position for the given Merge Point setting
		 */
		private BigDecimal calcSliderDefaultValue(int mergePoint,
				BigDecimal primaryDepthStart, BigDecimal primaryDepthStop,
				BigDecimal secondaryDepthStart, BigDecimal secondaryDepthStop) {
			// A curve counts as present when its start depth is not null. Settings outside the
			// listed cases behave like 1st Curve End.
			BigDecimal mergeDepth;
			boolean hasPrimaryCurve = primaryDepthStart != null;
			boolean hasSecondaryCurve = secondaryDepthStart != null;
			switch (mergePoint) {
			case DialogSettings.SPLICE_PRIMARY_ENDS: // 1st Curve End
			case DialogSettings.SPLICE_INCLUDE_BOTH: // Do Not Splice
				mergeDepth = hasPrimaryCurve ? primaryDepthStop
						: secondaryDepthStop;
				break;
			case DialogSettings.SPLICE_SECONDARY_STARTS: // 2nd Curve Start
				mergeDepth = hasSecondaryCurve ? secondaryDepthStart
						: primaryDepthStop;
				break;
			case DialogSettings.SPLICE_OVERLAP: // Midpoint
				if (hasPrimaryCurve && hasSecondaryCurve) {
					BigDecimal overlapStart = secondaryDepthStart
							.max(primaryDepthStart);
					BigDecimal overlapStop = secondaryDepthStop
							.min(primaryDepthStop);
					// Midpoint of the overlap: primary 1000–2000 and secondary 1500–2500 give
					// 1750. Without overlap it lands between the ranges, so 1000–1200 and
					// 1500–2000 give 1350. Division by 2 always terminates; the fraction is kept.
					mergeDepth = overlapStop.subtract(overlapStart)
							.divide(new BigDecimal(2)).add(overlapStart);
				} else if (hasPrimaryCurve) {
					mergeDepth = primaryDepthStop;
				} else {
					mergeDepth = secondaryDepthStop;
				}
				break;
			default:
				mergeDepth = hasPrimaryCurve ? primaryDepthStop
						: secondaryDepthStop;
				break;
			}
			return mergeDepth;
		}

		/**
		 * Calculate the default merge image logo
		 */
		private ImageIcon calcMergeControlDefaultImage(int mergePoint,
				boolean hasPrimaryCurve, boolean hasSecondaryCurve) {
			// Do Not Splice keeps both curves even for a lone curve; mergeDataSections then writes
			// only the curve that is present.
			ImageIcon image;
			boolean hasBothCurves = hasPrimaryCurve && hasSecondaryCurve;
			switch (mergePoint) {
			case DialogSettings.SPLICE_INCLUDE_BOTH: // 4 = Do Not Splice
				image = iconMergeIncludeBoth;
				break; 
			default:
				image = hasBothCurves ? iconMergePrimaryLeft
						: hasPrimaryCurve ? iconMergeIgnoreRight
								: iconMergeIgnoreLeft;
				break;
			}
			return image;
		}
	} // class CurveGroupMetadata


	/**
	 * Interactive entry point. It builds a visible window for the given file and the files open in
	 * the viewer, passing 900 by 700 to the geometry loader. Closing goes through the listener, so
	 * the window geometry is stored before the window is disposed.
	 */
	public static void showWindow(LASFile lasFile, WindowFileContent fileViewer) {
		final DialogFileMerge window = new DialogFileMerge(lasFile, fileViewer, false, null, null);
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				// A window is closing
				Database.WindowGeometryStore(window, Database.WindowType.MERGE);
				window.dispose();
			}
		});
		window.setTitle("Merge Files");
		Database.windowGeometryLoad(window, 
				Database.WindowType.MERGE,
				new Dimension(900, 700));
		window.setResizable(true);
		window.setMinimumSize(new Dimension(100, 100));
		window.pack();
		window.setVisible(true);	
	}


	/**
	 * Unattended entry point. The window is built but never shown, and the Merge click queued by
	 * the constructor starts a chain of merges that saves the result into the given folder. The
	 * first file starts as the primary, and the list needs at least two files because the
	 * constructor preselects the second one as secondary.
	 */
	public static DialogFileMerge combineFiles(List<LASFile> incomingLasFiles,
			String autoMerge_saveFilePath) {
		final DialogFileMerge window = new DialogFileMerge(incomingLasFiles.get(0), null, true, incomingLasFiles, 
				autoMerge_saveFilePath);
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Database.windowGeometryLoad(window, Database.WindowType.MERGE, new Dimension(900, 700));
		window.setVisible(false);
		return window;
	}


	/**
	 * Each entry of file_id is an index into daoEntryFiles. Its cleaned file is read and cleaned,
	 * and entries whose file is missing are skipped without notice. At least one must load, since
	 * the first loaded file becomes the initial primary.
	 */
	public static DialogFileMerge combineEntryFiles(
			List<DaoEntryFile> daoEntryFiles,
			List<Integer> file_id,
			String autoMerge_saveFilePath) {
		List<LASFile> incomingLasFiles = new ArrayList<LASFile>();
		for (int j = 0; j < file_id.size(); j++) {
			DaoEntryFile DaoLasFile = daoEntryFiles.get(file_id.get(j));
			try {
				File viewFile = DaoLasFile.getFileCleaned();
				LASFile lasFile = LASFile.create(viewFile);
				lasFile.readFileAndClean();
				incomingLasFiles.add(lasFile);
			} catch (ExceptionDoesNotExist | FileNotFoundException e) {
				// ignore
			}
		}
		final DialogFileMerge window = new DialogFileMerge(incomingLasFiles.get(0), null, true, 
				incomingLasFiles, autoMerge_saveFilePath);
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Database.windowGeometryLoad(window, Database.WindowType.MERGE, new Dimension(900, 700));
		window.setVisible(false);
		return window;
	}


	/**
	 * Fixed for the life of the window: true for interactive windows and false for unattended
	 * ones.
	 */
	public boolean isCombineDone() {
		return !autoMerge;
	}


	/**
	 * Builds the whole form whether or not it will be shown. The initial combo indexes are set
	 * before the combo listeners are attached, so setup first runs from the invokeLater task at
	 * the end, which re-selects them.
	 */
	private DialogFileMerge(LASFile lasFile, WindowFileContent fileViewer, boolean autoMerge,
			List<LASFile> incomingLasFiles, String autoMerge_saveFilePath) {
		final DialogFileMerge dialog = this;
		try {
			// The primary-left and primary-right icons read the same image but remain separate
			// objects, which is all the identity comparisons need. A read failure is ignored and
			// leaves the icons as they were.
			iconMergePrimaryLeft = new ImageIcon(ImageIO.read(getClass()
					.getResource("/images/merge_curves_both.png")));
			iconMergePrimaryRight = new ImageIcon(ImageIO.read(getClass()
					.getResource("/images/merge_curves_both.png")));
			iconMergeIgnoreRight = new ImageIcon(ImageIO.read(getClass()
					.getResource("/images/merge_curves_yes_no.png")));
			iconMergeIgnoreLeft = new ImageIcon(ImageIO.read(getClass()
					.getResource("/images/merge_curves_no_yes.png")));
			iconMergeIncludeBoth = new ImageIcon(ImageIO.read(getClass()
					.getResource("/images/merge_curves_yes_yes.png")));
			iconMergeIgnoreBoth = new ImageIcon(ImageIO.read(getClass()
					.getResource("/images/merge_curves_no_no.png")));
		} catch (IOException e) {
			// Ignore
		}
		Utilities.setApplicationIcon(this);
		// Read user licensing setups
		final boolean licensedLite = Database.isLicensedLite();
		final boolean licensedFind = Database.isLicensedFind();
		// This form is built, but may not be displayed
		this.autoMerge = autoMerge;
		this.autoMerge_saveFilePath = autoMerge_saveFilePath;
		primaryLasFile = lasFile;
		secondaryLasFile = null;
		curvesMetadata = new ArrayList<CurveGroupMetadata>();
		// Create the panel with the Primary and Secondary file views displayed

		// Create the top area
		String primaryFilename = lasFile.getContentFile().getName();
		this.primaryFilename = new JLabel(new StringBuilder("File: ").append(
				primaryFilename).toString());
		Font f = this.primaryFilename.getFont();
		// XOR with BOLD toggles bold, so a plain font becomes bold and an already bold font
		// becomes plain.
		this.primaryFilename.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
		this.primaryFilename.setBorder(BorderFactory.createEmptyBorder(6, 8, 6,
				8));
		secondaryFilename = new JLabel("File: (none selected)");
		secondaryFilename.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
		secondaryFilename.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
		checkboxBindSliders = new JCheckBox("Lock Sliders");
		checkboxBindSliders.setOpaque(false);
		checkboxBindSliders.setFont(f.deriveFont(12f));
		checkboxBindSliders.setCursor(new Cursor(Cursor.HAND_CURSOR));
		checkboxBindSliders.setSelected(true);
		JButton buttonSettings = new JButton("Settings");
		buttonSettings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				DialogSettings.showWindow(dialog, primaryLasFile,
						secondaryLasFile);
			}
		});
		buttonCancel = new JButton("Close");
		buttonCancel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		buttonCancel.setFont(f.deriveFont(14f));
		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				Database.WindowGeometryStore(dialog, Database.WindowType.MERGE);
				dialog.dispose();
			}
		});
		buttonMergeAsNew = new JButton("Save as New File...");
		buttonMergeAsNew.setCursor(new Cursor(Cursor.HAND_CURSOR));
		buttonMergeAsNew.setEnabled(false);
		buttonMergeAsNew.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, 14f));
		// Save as New only writes the last merged file. It does nothing until a merge has run,
		// which is also when the button gets enabled.
		buttonMergeAsNew.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					mergeFiles(true, false);
					dialog.setCursor(null);
				} catch (ExceptionFileCorrupted exception) {
					JOptionPane
							.showMessageDialog(null,
									"The files are unevenly sampled and cannot be merged.");
				}
			}
		});
		buttonMerge = new JButton("Merge");
		buttonMerge.setCursor(new Cursor(Cursor.HAND_CURSOR));
		buttonMerge.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, 14f));
		buttonMerge.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					dialog.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// A merge also makes the merged file the primary and clears the secondary, so
					// the chart is rebuilt from the new pair.
					mergeFiles(false, true); 
					dialog.setCursor(null);
					List<XYSeries> seriesList = buildSeriesList();
					displayCurveSeries(seriesList);
					// Merge Two Files at a time , the Product of same file is
					// the input for further files.All Selected files are merged
					// in this manner.Once All are merged, save as new file.
					if (autoMerge) {
						// After setup, the secondary's enabled set holds only files not yet
						// merged, with the blank item removed. Its lowest index is therefore the
						// next file to fold in, or -1 when none is left. doClick runs the
						// listeners at once, so each further merge runs nested inside this
						// handler.
						int comboSecondary_idx = comboSecondaryItemSelections 
								.getMinSelectionIndex();
						if (comboSecondary_idx == -1) { // no secondary file
														// left to merge
							dialog.buttonMergeAsNew.doClick();
							// set the dfm_thread_running to false and run the
							// next thread.
							WindowFind.getSingleton().dfm_thread_running = false;
							WindowFind.getSingleton().runNextDfmThread();
							dialog.buttonCancel.doClick();
						} else {
							// select the file in combo Secondary & press merge
							dialog.comboBoxSecondaryFile
									.setSelectedIndex(comboSecondary_idx);
							// Advances WindowFind's file count and progress before the next merge
							// starts.
							WindowFind.getSingleton().dfm_current_file_count++;
							WindowFind.getSingleton().setDfmProgress();
							dialog.buttonMerge.doClick();
						}
					}
				} catch (ExceptionFileCorrupted exception) {
					JOptionPane
							.showMessageDialog(null,
									"The files are unevenly sampled and cannot be merged.");
				}
			}
		});
		// Create LAS Files to merge
		if (fileViewer != null) {
			// Uncleaned entries are replaced in the list by freshly read and cleaned files. A file
			// that cannot be found keeps its old entry.
			LASfilesList = fileViewer.getOpenedLASFiles();
		} else if (incomingLasFiles != null) {
			LASfilesList = incomingLasFiles;
		}
		// If file is raw , then read the content & clean it
		LASFile theLASFile = null;
		for (int i = 0; i < LASfilesList.size(); i++) {
			if (!LASfilesList.get(i).isCleaned()) {
				File theFile = LASfilesList.get(i).getContentFile()
						.getAbsoluteFile();
				try {
					theLASFile = LASFile.create(theFile);
				} catch (FileNotFoundException e) {
					theLASFile = null;
					continue;
				}
				theLASFile.readFileAndClean();
				theLASFile.hasErrors();
				LASfilesList.set(i, theLASFile);
			}

		}

		comboBoxPrimaryFile = new JComboBox();
		comboBoxPrimaryFile.setFocusable(false);
		comboBoxPrimaryFile.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD,
				13f));
		comboBoxPrimaryFile.setForeground(new Color(0x3333CC));
		comboBoxPrimaryFile.setBackground(Color.WHITE);
		comboBoxPrimaryFile.setCursor(new Cursor(Cursor.HAND_CURSOR));
		comboBoxPrimaryFile.setPrototypeDisplayValue("This is the longest text");
		comboBoxSecondaryFile = new JComboBox();
		comboBoxSecondaryFile.setFocusable(false);
		comboBoxSecondaryFile.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD,
				13f));
		comboBoxSecondaryFile.setForeground(new Color(0xAA3333));
		comboBoxSecondaryFile.setBackground(Color.WHITE);
		comboBoxSecondaryFile.setCursor(new Cursor(Cursor.HAND_CURSOR));
		comboBoxSecondaryFile.setPrototypeDisplayValue("This is the longest text");

		// Name variable for the files in the project
		comboBoxPrimaryFile.addItem(" ");
		comboBoxSecondaryFile.addItem(" "); 
		// Item 0 is a blank placeholder and the final item stands for the merged result; the index
		// offsets throughout the class rely on this layout.
		for (int i = 0; i < LASfilesList.size(); i++) {
			String fName = LASfilesList.get(i).getContentFile().getName();
			comboBoxPrimaryFile.addItem(fName);
			comboBoxSecondaryFile.addItem(fName);
		}
		// Add the Merged File item as the last item
		comboBoxPrimaryFile.addItem("[Merged File]");
		comboBoxSecondaryFile.addItem("[Merged File]");

		// Create array for knowing index of Merged file
		mergedIndex = new boolean[LASfilesList.size() + 1];

		// Restrict selection on some elements
		{
			// Initial enabled sets, before setup recomputes them. With five files the primary
			// allows 0, 1 and 3 to 5, and the secondary allows 2 to 5, so the preselected pair at
			// 1 and 2 cannot be picked twice. Both preselections happen before any listener
			// exists.
			comboPrimaryItemSelections = new DefaultListSelectionModel();
			comboPrimaryItemSelections.addSelectionInterval(0, 1);
			if (LASfilesList.size() - 1 >= 3) {
				comboPrimaryItemSelections.addSelectionInterval(3, LASfilesList.size());
			}
			EnabledJComboBoxRenderer enableRenderer1 = new EnabledJComboBoxRenderer(
					comboPrimaryItemSelections);
			comboBoxPrimaryFile.setRenderer(enableRenderer1);
			((JLabel) comboBoxPrimaryFile.getRenderer())
					.setHorizontalAlignment(JLabel.RIGHT);
			comboSecondaryItemSelections = new DefaultListSelectionModel();
			comboPrimaryItemSelections.addSelectionInterval(0, 0);
			comboSecondaryItemSelections.addSelectionInterval(2,
					LASfilesList.size());
			EnabledJComboBoxRenderer enableRenderer2 = new EnabledJComboBoxRenderer(
					comboSecondaryItemSelections);
			comboBoxSecondaryFile.setRenderer(enableRenderer2);
			// Set two files already in comboboxes
			comboBoxPrimaryFile.setSelectedIndex(1);
			comboBoxSecondaryFile.setSelectedIndex(2);
			// Set Listener on the comboboxes
			comboBoxPrimaryFile.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A pick outside the enabled set is undone by re-selecting the previous index.
					// That fires this listener again with an index that is accepted.
					JComboBox cb = (JComboBox) e.getSource();
					Integer i = cb.getSelectedIndex();
					if (skipComboListener) {
						return;
					}
					if (!comboPrimaryItemSelections.isSelectedIndex(i)) {
						// A disabled item was picked: change back to the
						// previous selection
						if ((prevPrimarySelectedIndex > -1)) {
							cb.setSelectedIndex(prevPrimarySelectedIndex);
						}
						return;
					} else {
						prevPrimarySelectedIndex = i;
					}
					// A user change of either file ticks the smaller depth step by default.
					setupComboBoxPrimarySecondaryFiles(true);
				}
			});
			comboBoxSecondaryFile.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					JComboBox cb = (JComboBox) e.getSource();
					Integer i = cb.getSelectedIndex();
					if (skipComboListener) {
						return;
					}
					if (!comboSecondaryItemSelections.isSelectedIndex(i)) {
						if ((prevSecondarySelectedIndex > -1)) {
							cb.setSelectedIndex(prevSecondarySelectedIndex);
						}
						return;
					} else {
						prevSecondarySelectedIndex = i;
					}
					setupComboBoxPrimarySecondaryFiles(true);
				}
			});
		}
		// Setup primary and secondary file name text boxes
		final JTextField fieldMergeFilename = new JTextField(64);
		fieldMergeFilename.setMaximumSize(fieldMergeFilename.getPreferredSize());
		fieldMergeFilename.setEditable(false);
		JButton buttonSelectFilename = new JButton("Select...");
		buttonSelectFilename.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// One callback serves both selection paths. On success the secondary is read,
					// checked and converted, then the chart is rebuilt.
					DialogCleanedFileSelect.CallbackFileSelected callbackFileSelected = 
							new DialogCleanedFileSelect.CallbackFileSelected() {
						@Override
						public void doFileSelected(File selectedFile) {
							dialog.setCursor(Cursor
									.getPredefinedCursor(Cursor.WAIT_CURSOR));
							if( readSecondaryFile(selectedFile) ) {
								// Display the file contents
								List<XYSeries> seriesList = buildSeriesList();
								displayCurveSeries(seriesList);
								fieldMergeFilename.setText(selectedFile.getAbsolutePath());
								dialog.setCursor(null);
							} else {
								dialog.setCursor(null);
								JOptionPane.showMessageDialog(dialog,"The file contains errors and cannot be merged."
										);
							}
						}
					};
					// pick cleaned files from project
					if (licensedFind) {
						DialogCleanedFileSelect.showWindow(primaryLasFile,
								callbackFileSelected, null);
					} else if (licensedLite) {
						// The chooser opens in the primary file's folder, and cancelling clears
						// the shown path.
						JFileChooser fileChooser = LASExplorer
								.getFileChooser();
						if (primaryLasFile != null) {
							File parentDir = primaryLasFile
									.getContentFile().getParentFile();
							fileChooser
									.setCurrentDirectory(parentDir);
						}
						int returnVal = fileChooser
								.showOpenDialog(dialog);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							File selectedFile = fileChooser
									.getSelectedFile();
							callbackFileSelected
									.doFileSelected(selectedFile);
						} else {
							fieldMergeFilename.setText("");
						}
					} else {
						return;
					}
				} catch (Exception e) {
					LASExplorer.logException(e);
				}
			}
		});
		panelGraphicalView = new JPanel(new BorderLayout());
		primaryFileView = new JTextArea();
		primaryFileView.setMargin(new Insets(5, 5, 5, 5));
		primaryFileView.setFont(new Font("Monospaced", Font.PLAIN, 12));
		primaryFileView.setEditable(false);
		JPanel primaryPanel = new JPanel(new BorderLayout());
		primaryPanel.add(this.primaryFilename, BorderLayout.NORTH);
		primaryPanel.add(new JScrollPane(primaryFileView), BorderLayout.CENTER);
		secondaryFileView = new JTextArea();
		secondaryFileView.setMargin(new Insets(5, 5, 5, 5));
		secondaryFileView.setFont(new Font("Monospaced", Font.PLAIN, 12));
		secondaryFileView.setEditable(false);
		final JPanel secondaryPanel = new JPanel(new BorderLayout());
		secondaryPanel.add(secondaryFilename, BorderLayout.NORTH);
		secondaryPanel.add(new JScrollPane(secondaryFileView),
				BorderLayout.CENTER);
		primaryOverwritesCheckbox = new JCheckBox("<html><body style='font-size:12pt; color:#ffffff;'>"
											+ "Use this depth step</body></html>");
		primaryOverwritesCheckbox.setForeground(Color.WHITE);
		primaryOverwritesCheckbox.setSelected(true);
		primaryOverwritesCheckbox.setOpaque(false);
		primaryOverwritesCheckbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		primaryOverwritesCheckbox.setBorder(BorderFactory
										.createEmptyBorder(2, 0, 0, 30));
		primaryOverwritesCheckbox.setCursor(new Cursor(Cursor.HAND_CURSOR));
		primaryOverwritesCheckbox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Ticking either box forces it on and the other off, so a ticked box cannot be
				// cleared directly. The choice is stored, then setup runs without auto-picking the
				// step, converting the files again under the new choice and redrawing.
				if (!depthStepCheckboxOverride) {
					depthStepCheckboxOverride = true;
					primaryOverwritesCheckbox.setSelected(true);
					secondaryOverwritesCheckbox.setSelected(false);
					try {
						Database.setMergePrimaryOverwrites(true);
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
					depthStepCheckboxOverride = false;
					setupComboBoxPrimarySecondaryFiles(false);
				}
			}
		});
		secondaryOverwritesCheckbox = new JCheckBox("<html><body style='font-size:12pt; color:#ffffff;'>"
				+ "Use this depth step</body></html>");
		secondaryOverwritesCheckbox.setForeground(Color.WHITE);
		secondaryOverwritesCheckbox.setSelected(false);
		secondaryOverwritesCheckbox.setOpaque(false);
		secondaryOverwritesCheckbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		secondaryOverwritesCheckbox.setBorder(BorderFactory
										.createEmptyBorder(2, 87, 0, 0));
		secondaryOverwritesCheckbox.setCursor(new Cursor(Cursor.HAND_CURSOR));
		secondaryOverwritesCheckbox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (!depthStepCheckboxOverride) {
					depthStepCheckboxOverride = true;
					primaryOverwritesCheckbox.setSelected(false);
					secondaryOverwritesCheckbox.setSelected(true);
					try {
						Database.setMergePrimaryOverwrites(false);
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
					depthStepCheckboxOverride = false;
					setupComboBoxPrimarySecondaryFiles(false);
				}
			}
		});
		Box primaryContainer = new Box(BoxLayout.Y_AXIS);
		primaryContainer.setBorder(BorderFactory
				.createCompoundBorder(
						BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory
								.createTitledBorder(
										BorderFactory
												.createMatteBorder(0, 0, 0, 0, Color.WHITE),
										" PRIMARY FILE ",
										TitledBorder.RIGHT,
										TitledBorder.TOP,
										f.deriveFont(f.getStyle() ^ Font.BOLD, 14f),
										Color.WHITE)));
		primaryContainer.setAlignmentY(Component.TOP_ALIGNMENT);
		primaryContainer.setAlignmentX(Component.RIGHT_ALIGNMENT);
		comboBoxPrimaryFile.setAlignmentX(Component.LEFT_ALIGNMENT);
		primaryDescLabel.setHorizontalAlignment(JLabel.RIGHT);
		primaryOverwritesCheckbox.setHorizontalAlignment(JLabel.RIGHT);
		primaryDescLabel.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 16));
		primaryContainer.add(comboBoxPrimaryFile);
		primaryContainer.add(primaryDescLabel);
		primaryContainer.add(primaryOverwritesCheckbox);
		// Every new window starts with the primary's step winning, matching the ticked primary
		// box.
		try {
			Database.setMergePrimaryOverwrites(true);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		secondaryContainer = new Box(BoxLayout.Y_AXIS);
		secondaryContainer
				.setBorder(BorderFactory
						.createCompoundBorder(
								BorderFactory.createEmptyBorder(0, 0, 0, 0),
								BorderFactory
										.createTitledBorder(
												BorderFactory.createMatteBorder(0, 0,
														0, 0, Color.WHITE),
												" SECONDARY FILE ",
												TitledBorder.LEFT,
												TitledBorder.TOP,
												f.deriveFont(f.getStyle()
														^ Font.BOLD, 14f),
												Color.WHITE)));
		secondaryContainer.setAlignmentY(Component.TOP_ALIGNMENT);
		comboBoxSecondaryFile.setAlignmentX(Component.LEFT_ALIGNMENT);
		secondaryDescLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		secondaryDescLabel.setBorder(BorderFactory.createEmptyBorder(0, 16, 0,
				16));
		secondaryContainer.add(comboBoxSecondaryFile);
		secondaryContainer.add(secondaryDescLabel);
		secondaryContainer.add(secondaryOverwritesCheckbox);
		JLabel mergeArrows = new JLabel();
		mergeArrows.setIcon(new ImageIcon(this.getClass().getResource(
				"/images/merge_together_smallest.png")));
		mergeArrows.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		JButton buttonSwap = new JButton("Swap");
		buttonSwap.setFont(f.deriveFont(11f));
		buttonSwap.setCursor(new Cursor(Cursor.HAND_CURSOR));
		buttonSwap.setIcon(new ImageIcon(this.getClass().getResource(
				"/images/swap_colored.png")));
		buttonSwap.setIconTextGap(8);
		buttonSwap.setToolTipText("Swap the Primary and Secondary Files...");
		buttonSwap.setAlignmentX(JButton.CENTER_ALIGNMENT);
		buttonSwap.setFont(f.deriveFont(12f));
		// Swap trades the two enabled sets index by index and then the two selections. Nothing
		// happens while either side is blank.
		buttonSwap.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				int i = comboBoxPrimaryFile.getSelectedIndex();
				int j = comboBoxSecondaryFile.getSelectedIndex();
				if ((i == 0) || (j == 0)) {
					return;
				}
				for (int k = 0; k < comboBoxPrimaryFile.getItemCount(); k++) {
					boolean ki = comboPrimaryItemSelections.isSelectedIndex(k);
					boolean kj = comboSecondaryItemSelections.isSelectedIndex(k);
					if (ki) {
						comboSecondaryItemSelections.addSelectionInterval(k, k);
					} else {
						comboSecondaryItemSelections.removeSelectionInterval(k, k);
					}
					if (kj) {
						comboPrimaryItemSelections.addSelectionInterval(k, k);
					} else {
						comboPrimaryItemSelections.removeSelectionInterval(k, k);
					}
				}
				// The listeners are bypassed so they neither check nor react to the two changes.
				// Setup then runs once and keeps the user's depth-step choice.
				skipComboListener = true;
				comboBoxPrimaryFile.setSelectedIndex(j);
				comboBoxSecondaryFile.setSelectedIndex(i);
				skipComboListener = false;
				setupComboBoxPrimarySecondaryFiles(false);
			}
		});
		comboBoxMatchCurves = new JComboBox();
		comboBoxMatchCurves.setCursor(new Cursor(Cursor.HAND_CURSOR));
		comboBoxMatchCurves.setFont(f.deriveFont(12f));
		comboBoxMatchCurves.addItem("Match by Curve Mnemonic");
		comboBoxMatchCurves.addItem("Match by Curve Group");
		comboBoxMatchCurves.addItem("Manually Match Curves");
		// Changing the criterion rebuilds every group through buildSeriesList, so earlier
		// per-group choices and slider moves are lost.
		comboBoxMatchCurves.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource();
				Integer i = cb.getSelectedIndex();
				Database.setMergeMatchCriteria(i);
				List<XYSeries> seriesList = buildSeriesList();
				displayCurveSeries(seriesList);
			}
		});
		comboBoxSpliceOptions = new JComboBox();
		comboBoxSpliceOptions.setCursor(new Cursor(Cursor.HAND_CURSOR));
		comboBoxSpliceOptions.setFont(f.deriveFont(12f));
		comboBoxSpliceOptions.addItem("Splice at 1st Curve End");
		comboBoxSpliceOptions.addItem("Splice at 2nd Curve Start");
		comboBoxSpliceOptions.addItem("Splice at Midpoint");
		comboBoxSpliceOptions.addItem("Do Not Splice");
		comboBoxSpliceOptions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource();
				// The stored splice setting counts from 1, so Do Not Splice, the fourth item, is
				// stored as 4. Rebuilding recomputes every default split and option icon from the
				// new setting.
				Integer i = cb.getSelectedIndex() + 1;
				Database.setMergePoint(i);
				List<XYSeries> seriesList = buildSeriesList();
				displayCurveSeries(seriesList);
			}
		});
		JCheckBox mergeHeaderWell = new JCheckBox("Well");
		mergeHeaderWell.setToolTipText("Merge WELL Header Sections");
		mergeHeaderWell.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					Database.setMergeHeadersWell(e.getStateChange() == ItemEvent.SELECTED);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		});
		mergeHeaderWell.setOpaque(false);
		mergeHeaderWell.setCursor(new Cursor(Cursor.HAND_CURSOR));
		mergeHeaderWell.setFont(f.deriveFont(12f));
		mergeHeaderWell.setForeground(Color.WHITE);
		// Each header box starts from its stored setting and writes changes back to it; the
		// section merges read these settings at merge time.
		mergeHeaderWell.setSelected(Database.isMergeHeadersWell());
		JCheckBox mergeHeaderParam = new JCheckBox("Params");
		mergeHeaderParam.setToolTipText("Merge PARAMS Header Sections");
		mergeHeaderParam.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					Database.setMergeHeadersParameters(
							e.getStateChange() == ItemEvent.SELECTED);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		});
		mergeHeaderParam.setOpaque(false);
		mergeHeaderParam.setCursor(new Cursor(Cursor.HAND_CURSOR));
		mergeHeaderParam.setFont(f.deriveFont(12f));
		mergeHeaderParam.setForeground(Color.WHITE);
		mergeHeaderParam.setSelected(Database.isMergeHeadersParameters());
		JCheckBox mergeHeaderTops = new JCheckBox("Tops");
		mergeHeaderTops.setToolTipText("Merge TOPS Header Sections");
		mergeHeaderTops.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					Database.setMergeHeadersTops(e.getStateChange() == ItemEvent.SELECTED);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		});
		mergeHeaderTops.setOpaque(false);
		mergeHeaderTops.setCursor(new Cursor(Cursor.HAND_CURSOR));
		mergeHeaderTops.setFont(f.deriveFont(12f));
		mergeHeaderTops.setForeground(Color.WHITE);
		mergeHeaderTops.setSelected(Database.isMergeHeadersTops());
		JCheckBox mergeHeaderOther = new JCheckBox("Other");
		mergeHeaderOther.setToolTipText("Merge OTHER Header Sections");
		mergeHeaderOther.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					Database.setMergeHeadersOther(e.getStateChange() == ItemEvent.SELECTED);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		});
		mergeHeaderOther.setOpaque(false);
		mergeHeaderOther.setCursor(new Cursor(Cursor.HAND_CURSOR));
		mergeHeaderOther.setFont(f.deriveFont(12f));
		mergeHeaderOther.setForeground(Color.WHITE);
		mergeHeaderOther.setSelected(Database.isMergeHeadersOther());
		JLabel mergeHeaderTitle = new JLabel("MERGE HEADERS");
		mergeHeaderTitle.setForeground(Color.WHITE);
		mergeHeaderTitle.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, 11f));
		mergeHeaderTitle.setFont(f
				.deriveFont(f.getStyle() ^ Font.BOLD, 10f));
		Box mergeHeaderTitleBox = new Box(BoxLayout.LINE_AXIS);
		mergeHeaderTitleBox.setOpaque(false);
		mergeHeaderTitleBox.add(mergeHeaderTitle);
		Box mergeHeaderBox = Box.createVerticalBox();
		mergeHeaderBox.setOpaque(false);
		Box mergeHeaderItems1 = Box.createHorizontalBox();
		mergeHeaderItems1.setOpaque(false);
		Box mergeHeaderItems2 = Box.createHorizontalBox();
		mergeHeaderItems2.setOpaque(false);
		mergeHeaderBox.add(mergeHeaderItems1);
		mergeHeaderBox.add(mergeHeaderItems2);
		mergeHeaderItems1.add(mergeHeaderParam);
		mergeHeaderItems1.add(mergeHeaderTops);
		mergeHeaderItems1.add(mergeHeaderOther);
		mergeHeaderItems2.add(buttonSwap);
		Box fileSelector = Box.createHorizontalBox();
		fileSelector.setBorder(BorderFactory.createEmptyBorder(8, 16, 8, 16));
		fileSelector.setOpaque(true);
		// Middle column of the header: arrows, Merge, a spacer row, the match and splice combos,
		// and the header options.
		mergeContainer = new JPanel(new GridBagLayout());
		GridBagConstraints mergeC = new GridBagConstraints();
		mergeContainer.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		mergeContainer.setOpaque(false);
		mergeC.gridx = 0;
		mergeC.gridy = 0;
		mergeC.anchor = GridBagConstraints.NORTH;
		mergeContainer.add(mergeArrows, mergeC);
		mergeC.gridy = 1;
		buttonMerge.setPreferredSize(new Dimension(200, 40));
		mergeContainer.add(buttonMerge, mergeC);
		mergeC.gridy = 2;
		// Blank spacer row
		mergeContainer.add(new JLabel(" "), mergeC);
		mergeC.gridy = 3;
		mergeC.fill = GridBagConstraints.HORIZONTAL;
		mergeContainer.add(comboBoxMatchCurves, mergeC);
		mergeC.gridy = 4;
		mergeContainer.add(comboBoxSpliceOptions, mergeC);
		mergeC.gridy = 5;
		mergeContainer.add(mergeHeaderBox, mergeC);
		final JPanel headerBand = new JPanel(new GridBagLayout());
		final GridBagConstraints headerC = new GridBagConstraints();
		headerBand.setBorder(BorderFactory.createEmptyBorder(8, 16, 8, 16));
		headerBand.setOpaque(true);
		headerBand.setBackground(new Color(0x6B8CB8));
		headerC.weightx = 0.5;
		headerC.gridx = 0;
		headerC.gridy = 0;
		headerC.anchor = GridBagConstraints.NORTHEAST;
		headerC.fill = GridBagConstraints.HORIZONTAL;
		headerBand.add(primaryContainer, headerC);
		headerC.weightx = 0;
		headerC.gridx = 1;
		headerC.gridy = 0;
		headerC.anchor = GridBagConstraints.NORTH;
		headerBand.add(mergeContainer, headerC);
		headerC.weightx = 0.5;
		headerC.gridx = 2;
		headerC.gridy = 0;
		headerC.anchor = GridBagConstraints.NORTHWEST;
		headerBand.add(secondaryContainer, headerC);
		Box footerBand = Box.createHorizontalBox();
		footerBand.setBorder(BorderFactory.createEmptyBorder(8, 16, 8, 16));
		footerBand.setOpaque(true);
		footerBand.setBackground(new Color(0xFFFFFF));
		footerBand.add(checkboxBindSliders);
		footerBand.add(Box.createHorizontalGlue());
		footerBand.add(buttonMergeAsNew);
		footerBand.add(Box.createHorizontalStrut(20));
		footerBand.add(buttonCancel);
		setLayout(new BorderLayout());
		add(headerBand, BorderLayout.NORTH);
		add(panelGraphicalView, BorderLayout.CENTER);
		add(footerBand, BorderLayout.SOUTH);
		// Defaults
		// Make sure we have something to show in the file viewing areas
		try {
			// Writes the primary file into a string to fill its text view; a write failure is only
			// logged.
			StringWriter buffer = new StringWriter();
			lasFile.write(new BufferedWriter(buffer), null, null);
			primaryFileView.setText(buffer.toString());
			primaryFileView.setCaretPosition(0);
		} catch (IOException e) {
			LASExplorer.logException(e);
		}
		// Deferred until the constructor returns. Re-selecting the current indexes fires the combo
		// listeners attached above, which runs setup for the first pair. Stored settings outside
		// their ranges fall back to the first match mode and to Do Not Splice. Setting the option
		// combos also fires their listeners, which store the value and rebuild the chart.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					comboBoxPrimaryFile.setSelectedIndex(comboBoxPrimaryFile
							.getSelectedIndex());
					comboBoxSecondaryFile.setSelectedIndex(comboBoxSecondaryFile
							.getSelectedIndex());
					int selectedIndex; // temp integer to validate index
					selectedIndex = Database.getMergeMatchCriteria();
					if ((selectedIndex < 0) || (selectedIndex > 2)) {
						selectedIndex = 0;
					}
					comboBoxMatchCurves.setSelectedIndex(selectedIndex);
					selectedIndex = Database.getMergePoint() - 1;
					if ((selectedIndex < 0) || (selectedIndex > 3)) {
						selectedIndex = 3;
					}
					comboBoxSpliceOptions.setSelectedIndex(selectedIndex);
					// Starts the unattended chain described in the Merge button handler.
					if (autoMerge) {
						buttonMerge.doClick();
					}
				} catch (Throwable t) {
					LASExplorer.logException(t);
				}
			}
		});
	}

	/**
	 * Must be called on the EDT 
	 * @param autoSelectDepthPriority If TRUE then the interval with the smallest step 
	 * is set to override by default.
	 */
	public void setupComboBoxPrimarySecondaryFiles( boolean autoSelectDepthPriority ) {
		// Recomputes which items each combo allows, then reloads and describes the chosen files,
		// settles the depth step, converts one file to the other and redraws. The blank item is
		// never re-enabled. When the merged item is the primary, the primary allows only that
		// item; otherwise a combo allows every file except the merged item, the other combo's
		// choice and files already merged.
		DialogFileMerge dialog = this;
		final int cbCount = dialog.comboBoxPrimaryFile.getItemCount();
		dialog.comboPrimaryItemSelections.removeSelectionInterval(0, 0);
		dialog.comboSecondaryItemSelections.removeSelectionInterval(0, 0);
		for (int k = 1; k < cbCount; k++) {
			if (dialog.comboBoxPrimaryFile.getSelectedIndex() == cbCount - 1) {
				// the merged file is selected as primary: only it stays enabled
				dialog.comboPrimaryItemSelections.removeSelectionInterval(k, k);
				if (k == cbCount - 1) {
					dialog.comboPrimaryItemSelections.addSelectionInterval(k, k);
				}
			} else {
				dialog.comboPrimaryItemSelections.addSelectionInterval(k, k);
				if (k == cbCount - 1) {
					dialog.comboPrimaryItemSelections.removeSelectionInterval(k, k);
				}
				// make other selection bit false
				if (k == dialog.comboBoxSecondaryFile.getSelectedIndex()) {
					dialog.comboPrimaryItemSelections.removeSelectionInterval(k, k);
				} else if (k < mergedIndex.length) {
					// files already merged stay disabled
					if (mergedIndex[k]) {
						dialog.comboPrimaryItemSelections.removeSelectionInterval(k, k);
					}
				}
			}
			// Same Block as above but for Secondary combo
			if (dialog.comboBoxSecondaryFile.getSelectedIndex() == cbCount - 1) {
				// the merged file is selected as secondary
				dialog.comboSecondaryItemSelections.removeSelectionInterval(k, k);
				if (k == cbCount - 1) {
					dialog.comboSecondaryItemSelections.addSelectionInterval(k, k);
				}
			} else {
				dialog.comboSecondaryItemSelections.addSelectionInterval(k, k);
				if (k == cbCount - 1) {
					dialog.comboSecondaryItemSelections.removeSelectionInterval(k, k);
				}
				if (k == dialog.comboBoxPrimaryFile.getSelectedIndex()) {
					dialog.comboSecondaryItemSelections.removeSelectionInterval(k, k);
				} else if (k < mergedIndex.length) {
					// files already merged stay disabled
					if (mergedIndex[k]) {
						dialog.comboSecondaryItemSelections.removeSelectionInterval(k, k);
					}
				}
			}
		}
		// Enable or disable the Merge button
		dialog.buttonMerge.setEnabled(true);
		// Merge needs a real file on both sides.
		if ((comboBoxPrimaryFile.getSelectedIndex() == 0)
				|| (dialog.comboBoxSecondaryFile.getSelectedIndex() == 0)) {
			dialog.buttonMerge.setEnabled(false);

		}
		// Hide the merge controls when no selectable file is left in either
		// combo
		if (dialog.comboPrimaryItemSelections.getMaxSelectionIndex() == -1
				|| dialog.comboSecondaryItemSelections.getMaxSelectionIndex() == -1) {
			// This method does not show these containers again.
			dialog.mergeContainer.setVisible(false);
			dialog.secondaryContainer.setVisible(false);
		}
		// Reload Primary and Secondary Files Information
		final Integer primarySelectedIndex = dialog.comboBoxPrimaryFile.getSelectedIndex();
		final LASFile selectedFile1;
		if (((DefaultComboBoxModel) (dialog.comboBoxPrimaryFile.getModel()))
				.getIndexOf("[Merged File]") == primarySelectedIndex) {
			selectedFile1 = dialog.mergedLasFile;
		} else if (primarySelectedIndex == 0) {
			selectedFile1 = null;
			dialog.primaryLasFile = null;
		} else {
			selectedFile1 = dialog.LASfilesList.get(primarySelectedIndex - 1);
		}
		if (selectedFile1 != null) {
			// The chosen file is passed through LASFile.copy, and the result, not the list entry,
			// becomes the working file that later conversions change.
			dialog.primaryLasFile = LASFile.copy(selectedFile1);
			WellInfoSection well1 = selectedFile1.getWellInfoSection();
			String wellStart1;
			try {
				wellStart1 = well1.getDepthStartText();
			} catch (ExceptionDoesNotExist ee) {
				wellStart1 = "";
			}
			String wellStop1;
			try {
				wellStop1 = well1.getDepthStopText();
			} catch (ExceptionDoesNotExist ee) {
				wellStop1 = "";
			}
			String wellStep1;
			try {
				wellStep1 = well1.getDepthStepText();
			} catch (ExceptionDoesNotExist ee) {
				wellStep1 = "";
			}
			String wellUnits1;
			try {
				// Units containing F are shown as FT, and missing units show as M.
				wellUnits1 = well1.getUnitsText().toUpperCase();
				if (wellUnits1.contains("F")) {
					wellUnits1 = "FT";
				}
			} catch (ExceptionDoesNotExist ee) {
				wellUnits1 = "M";
			}
			dialog.primaryDescLabel
					.setText(new StringBuilder()
							.append("<html><body style='font-size:12.5pt; ")
							.append("font-weight:bold; color:#ffffff; white-space:nowrap;'>")
							.append("<div><span style='font-size:9pt; font-weight:100;'>DEPTH &nbsp; </span>")
							.append(wellStart1).append(" \u2192 ")
							.append(wellStop1).append(" ")
							.append(wellUnits1)
							.append("</div>")
							.append("<div><span style='font-size:9pt; font-weight:100;'>&nbsp;&nbsp; STEP &nbsp; </span>")
							.append(wellStep1).append(" ")
							.append(wellUnits1).append(" / step")
							.append("</div>")
							.append("</body></html>").toString());
		} else {
			dialog.primaryDescLabel
					.setText("");
		}
		// Repeat the above block for the Secondary File changed by user
		final Integer secondarySelectedIndex = dialog.comboBoxSecondaryFile.getSelectedIndex();
		final LASFile selectedFile2;
		if (((DefaultComboBoxModel) dialog.comboBoxSecondaryFile.getModel())
				.getIndexOf("[Merged File]") == secondarySelectedIndex) {
			selectedFile2 = dialog.mergedLasFile;
		} else if (secondarySelectedIndex == 0) {
			selectedFile2 = null;
			dialog.secondaryLasFile = null;
		} else {
			selectedFile2 = dialog.LASfilesList.get(secondarySelectedIndex - 1);
		}
		if (selectedFile2 != null) {
			dialog.secondaryLasFile = LASFile.copy(selectedFile2);
			WellInfoSection well2 = selectedFile2.getWellInfoSection();
			String wellStart2;
			try {
				wellStart2 = well2.getDepthStartText();
			} catch (ExceptionDoesNotExist ee) {
				wellStart2 = "";
			}
			String wellStop2;
			try {
				wellStop2 = well2.getDepthStopText();
			} catch (ExceptionDoesNotExist ee) {
				wellStop2 = "";
			}
			String wellStep2;
			try {
				wellStep2 = well2.getDepthStepText();
			} catch (ExceptionDoesNotExist ee) {
				wellStep2 = "";
			}
			String wellUnits2;
			try {
				wellUnits2 = well2.getUnitsText().toUpperCase();
				if (wellUnits2.contains("F")) {
					wellUnits2 = "FT";
				}
			} catch (ExceptionDoesNotExist ee) {
				wellUnits2 = "M";
			}
			dialog.secondaryDescLabel
					.setText(new StringBuilder()
							.append("<html><body style='font-size:12.5pt; ")
							.append("font-weight:bold; color:#ffffff; white-space:nowrap;'>")
							.append("<div><span style='font-size:9pt; font-weight:100;'>DEPTH &nbsp; </span>")
							.append(wellStart2).append(" \u2192 ")
							.append(wellStop2).append(" ")
							.append(wellUnits2)
							.append("</div>")
							.append("<div><span style='font-size:9pt; font-weight:100;'>&nbsp;&nbsp; STEP &nbsp; </span>")
							.append(wellStep2).append(" ")
							.append(wellUnits2).append(" / step")
							.append("</div>")
							.append("</body></html>").toString());
		} else {
			dialog.secondaryDescLabel
					.setText("");
		}
		// For the purpose of detecing from the checkbox what the user selected for the depth step (or by autoSelectDepthPriority)
		WellInfoSection wellInfoSection = dialog.primaryLasFile
				.getWellInfoSection();
		// Missing steps read as zero here.
		BigDecimal primaryDepthStep = wellInfoSection
				.getDepthStepValue(BigDecimal.ZERO);
		// The step choice and checkbox visibility apply only when there is a secondary.
		if (dialog.secondaryLasFile != null) {
			WellInfoSection secondaryWellInfoSection = dialog.secondaryLasFile
					.getWellInfoSection();
			BigDecimal secondaryDepthStep = secondaryWellInfoSection
					.getDepthStepValue(BigDecimal.ZERO);
			if(autoSelectDepthPriority) {
				// Ties go to the primary. Steps of 0.5 and 0.25 tick the secondary box, and equal
				// steps tick the primary box.
				dialog.depthStepCheckboxOverride = true;
				// Default to the LOWEST step
				boolean chkPrimary = primaryDepthStep.compareTo(secondaryDepthStep) <= 0;	
				dialog.primaryOverwritesCheckbox.setSelected(chkPrimary);
				dialog.secondaryOverwritesCheckbox.setSelected(!chkPrimary);
				try {
					Database.setMergePrimaryOverwrites(chkPrimary);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				dialog.depthStepCheckboxOverride = false;
			}
			
			
			// The choice only matters when the steps differ and both files are chosen.
			boolean showChks = primaryDepthStep.compareTo(secondaryDepthStep) != 0; // for different depth step
			// Hide checkbox selection when one file has not been selected
			if ((dialog.comboBoxPrimaryFile.getSelectedIndex() == 0)
					|| (dialog.comboBoxSecondaryFile.getSelectedIndex() == 0)) {
				showChks = false;
			}
			dialog.primaryOverwritesCheckbox.setVisible(showChks);
			dialog.secondaryOverwritesCheckbox.setVisible(showChks);
		}
		// set parameters related to primary and secondary files.
		if ((selectedFile1 != null) && (selectedFile2 != null)) {
			try {
				// Fast mode, which converts only when the units differ.
				matchStepAndUnits( true );
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		// show chart
		List<XYSeries> seriesList = dialog.buildSeriesList();
		dialog.displayCurveSeries(seriesList);
	}
	
	/**
	 * The orchestrator method for reading the curve metadata and calculating
	 * each sub-plot before they are displayed
	 */
	public List<XYSeries> buildSeriesList() {
		// Read the metadata
		WellInfoSection wellInfoSection = primaryLasFile.getWellInfoSection();
		// Missing values read as zero. The combined range spans both files, and the step comes
		// from the file that wins the depth-step setting. Primary 1000 to 2000 at 0.5 with
		// secondary 900 to 1800 at 0.25, secondary winning, gives 900 to 2000 at 0.25. These
		// fields bound the sliders that matchCurves builds and drive mergeWellSections and
		// mergeDataSections.
		depthStart = wellInfoSection.getDepthStartValue(BigDecimal.ZERO);
		depthStop = wellInfoSection.getDepthStopValue(BigDecimal.ZERO);
		depthStep = wellInfoSection.getDepthStepValue(BigDecimal.ZERO);
		if (secondaryLasFile != null) {
			WellInfoSection secondaryWellInfoSection = secondaryLasFile
					.getWellInfoSection();
			BigDecimal secondaryDepthStart = secondaryWellInfoSection
					.getDepthStartValue(BigDecimal.ZERO);
			BigDecimal secondaryDepthStop = secondaryWellInfoSection
					.getDepthStopValue(BigDecimal.ZERO);
			BigDecimal secondaryDepthStep = secondaryWellInfoSection
					.getDepthStepValue(BigDecimal.ZERO);
			if (!Database.isMergePrimaryOverwrites()) {
				depthStep = secondaryDepthStep;
			}
			if (secondaryDepthStart.compareTo(depthStart) < 0) {
				depthStart = secondaryDepthStart;
			}
			if (secondaryDepthStop.compareTo(depthStop) > 0) {
				depthStop = secondaryDepthStop;
			}
		}
		// Match up the curves of both files; each group is displayed as a
		// pair of subplots
		curvesMetadata = matchCurves();
		// Create the list of datapoints to be displayed
		List<XYSeries> seriesList = createDataPlots();
		return seriesList;
	}

	/**
	 * Must be called on the EDT and after buildSeriesList()
	 */
	public void displayCurveSeries(List<XYSeries> seriesList) {
		// Retain the previously selected scroll position
		Point scrollPosition = null;
		// Rebuilds the whole chart from curvesMetadata and the series list, whose entries come in
		// pairs: series 2g is group g's primary and 2g + 1 its secondary. Groups with neither
		// curve get no components and no subplot. The labels, sliders and buttons are collected in
		// group order and passed to CombinedDomainXYPlot as four lists.
		if (scrollChart != null) {
			scrollPosition = scrollChart.getViewport().getViewPosition();
		}
		// Create the subplot domain
		List<JSlider> sliders = new ArrayList<JSlider>();
		List<JButton> mergeControls = new ArrayList<JButton>();
		List<JLabel> primaryColLabels = new ArrayList<JLabel>();
		List<JComponent> secondaryColLabels = new ArrayList<JComponent>(); 
		// Create a list of subplot ranges
		chartPanelDepthSidebar = new JLabel();
		for (CurveGroupMetadata curveMetadata : curvesMetadata) {
			if ((curveMetadata.getPrimaryCurve() != null)
					|| (curveMetadata.getSecondaryCurve() != null)) {
				sliders.add(curveMetadata.getSlider());
				mergeControls.add(curveMetadata.getMergeControl());
				primaryColLabels.add(curveMetadata.getPrimaryCurveLabel());
				secondaryColLabels.add(curveMetadata.getSecondaryCurveLabel());
			}
		}
		final CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis("Depth"),
				primaryColLabels, secondaryColLabels, sliders, mergeControls, 
				chartPanelDepthSidebar);
		plot.setOrientation(PlotOrientation.HORIZONTAL);
		plot.setForegroundAlpha(0.75f);
		ValueAxis domainAxis = plot.getDomainAxis();
		domainAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		// The shared depth axis covers the combined range and is inverted, like the sliders.
		domainAxis.setLowerBound(depthStart.doubleValue());
		domainAxis.setUpperBound(depthStop.doubleValue());
		domainAxis.setInverted(true);
		// Add each series to a subplot that shares the same domain (Y-axis)
		final int numSeries = seriesList.size();
		for (int seriesIndex = 0; seriesIndex < numSeries; seriesIndex++) {
			boolean isPrimaryCurve = (seriesIndex % 2) == 0;
			int curveGroupIndex = seriesIndex / 2;
			CurveGroupMetadata curveMetadata = curvesMetadata
					.get(curveGroupIndex);
			if ((curveMetadata.getPrimaryCurve() == null)
					&& (curveMetadata.getSecondaryCurve() == null)) {
				continue;
			}
			// Auto-create the minimum and maximum for this row
			XYSeries series = seriesList.get(seriesIndex);
			// Each track's x range starts as the minimum and maximum of both series in its pair,
			// ignoring NaN, so the two curves of a group share one scale.
			double x0 = seriesList.get(seriesIndex).getMinY();
			double x1 = seriesList.get(seriesIndex).getMaxY();
			double x_test = 0;
			// Widen the range to include the other series of the same group
			int seriesIndex2 = isPrimaryCurve ? seriesIndex + 1 : seriesIndex - 1;
			x_test = seriesList.get(seriesIndex2).getMinY();
			if ((!Double.isNaN(x0) && !Double.isNaN(x_test)) && (x_test < x0)) {
				x0 = x_test;
			}
			x_test = seriesList.get(seriesIndex2).getMaxY();
			if ((!Double.isNaN(x1) && !Double.isNaN(x_test)) && (x_test > x1)) {
				x1 = x_test;
			}
			double meanX = seriesList.get(seriesIndex).getMeanY();
			double meanX2 = seriesList.get(seriesIndex2).getMeanY();
			double standardDeviationX = seriesList.get(seriesIndex)
					.getStandardDeviationY();
			double standardDeviationX2 = seriesList.get(seriesIndex2)
					.getStandardDeviationY();
			// When statistics exist, the range becomes mean plus or minus 2.2 standard deviations
			// and is then widened by the partner's range. Mean 50 with deviation 10 gives 28 to
			// 72; a partner at mean 60 with deviation 5 gives 49 to 71, so 28 to 72 stands. A few
			// extreme values then do not set the scale.
			if (!Double.isNaN(meanX) && !Double.isNaN(standardDeviationX)) {
				x0 = meanX - (standardDeviationX * 2.2);
				x1 = meanX + (standardDeviationX * 2.2);
			}
			if (!Double.isNaN(meanX2) && !Double.isNaN(standardDeviationX2)) {
				double x0_2 = meanX2 - (standardDeviationX2 * 2.2);
				double x1_2 = meanX2 + (standardDeviationX2 * 2.2);
				if (x0_2 < x0) {
					x0 = x0_2;
				}
				if (x1_2 > x1) {
					x1 = x1_2;
				}
			}
			NumberAxis rangeAxis = new NumberAxis(" ");
			rangeAxis.setRange(x0, x1);
			// Primary and secondary curves get distinct colors
			StandardXYItemRenderer renderer = 
					new StandardXYItemRenderer();
			renderer.setInactiveLinePaint(new Color(0xC0C0C0));
			// The renderers are handed to the group so its option button and slider can recolour
			// and re-split the tracks later.
			if (isPrimaryCurve) {
				renderer.setSeriesPaint(0, new Color(0x2C5DCD));
				curveMetadata.setPrimaryRenderer(renderer);
			} else {
				renderer.setSeriesPaint(0, new Color(0xCD5D2C));
				curveMetadata.setSecondaryRenderer(renderer);
			}
			XYPlot subplot = new XYPlot(new XYSeriesCollection(series), null, rangeAxis, renderer);
			subplot.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);
			subplot.setOrientation(PlotOrientation.HORIZONTAL);
			subplot.setDomainPannable(true);
			subplot.setRangePannable(false);
			// Draw a red line for any tops
			TopsSection topsSection = primaryLasFile.getTopsSection();
			// Top markers come from the primary file only, and depths that do not parse are
			// skipped.
			for (Top top : topsSection.getRows()) {
				try {
					double depth = Double.parseDouble(top.getDepth());
					ValueMarker marker = new ValueMarker(depth);
					marker.setPaint(Color.red);
					subplot.addDomainMarker(marker);
				} catch (Exception e) {
					// Ignore malformed top depth values
				}
			}
			// Add the subplot to the parent plot
			plot.add(subplot, 1); // Adds to a common domain axis meaning the
									// zoom level applies to all sub-plots at the
									// same time
		}
		// Applies each group's current choice to the new renderers before the chart is assembled.
		refreshCharts();
		// Create the displayable container for all views
		JFreeChart chart = new JFreeChart(null, null, plot, false);
		chart.setBackgroundPaint(new Color(0xE7E7E7));
		// Construct a horizontally-scrolling panel to contain our chart
		scrollChart = new JScrollPane();
		scrollChart.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollChart.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Preferred width follows the number of series. Six series give 720 track pixels, 96 for
		// two plot gaps and 72 for three slider gaps, 888 in all. The height is the viewport
		// height plus 15.
		chartPanel = new ChartPanel(chart, 680, 420, 0, 0, Integer.MAX_VALUE, 
				Integer.MAX_VALUE, true, false, false, false, true, false) {
			private static final long serialVersionUID = -6997560369734952080L;
			@Override
			public Dimension getPreferredSize() {
				// Fill the viewport height so no vertical scrolling is needed
				int height = scrollChart.getViewport().getHeight() + 15;
				// Size the width to be just large enough to display all curves
				int trackPixels = 120 * numSeries; // 120 pixels per track
				int plotGaps = (48) * ((numSeries / 2) - 1); // 48 pixels buffer
																// between plots
				int sliderGaps = (24) * (numSeries / 2); // 24 pixels between
															// sliders
				int gapPixels = plotGaps + sliderGaps;
				int width = trackPixels + gapPixels;
				return new Dimension(width, height);
			}
		};
		chartPanel.setLayout(null); // No layout manager so sliders can go where
									// we want them
		chartPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		chartPanel.setBackground(new Color(0xE7E7E7));
		chartPanel.setZoomAroundAnchor(true);
		scrollChart.setViewportView(chartPanel);
		// Add a context (right-click) menu to the chart
		final JPopupMenu zoomMenu = new JPopupMenu("Zoom:");
		// The chart panel is the listener for these items and acts on their command strings.
		JMenuItem zoomInDomainMenuItem = new JMenuItem("Zoom In");
		zoomInDomainMenuItem.setActionCommand("ZOOM_IN_DOMAIN");
		zoomInDomainMenuItem.addActionListener(chartPanel);
		zoomMenu.add(zoomInDomainMenuItem);
		JMenuItem zoomOutDomainMenuItem = new JMenuItem("Zoom Out");
		zoomOutDomainMenuItem.setActionCommand("ZOOM_DOMAIN_BOTH");
		zoomOutDomainMenuItem.addActionListener(chartPanel);
		zoomMenu.add(zoomOutDomainMenuItem);
		JMenuItem zoomResetDomainMenuItem = new JMenuItem("Reset Zoom Level");
		zoomResetDomainMenuItem.setActionCommand("ZOOM_RESET_DOMAIN");
		zoomResetDomainMenuItem.addActionListener(chartPanel);
		zoomMenu.add(zoomResetDomainMenuItem);
		chartPanel.setPopupMenu(zoomMenu); 
		// Add our additional components 
		for (JComponent label : primaryColLabels) {
			chartPanel.add(label);
		}
		for (JComponent label : secondaryColLabels) {
			chartPanel.add(label);
		}
		for (JSlider slider : sliders) {
			chartPanel.add(slider);
		}
		for (JButton button : mergeControls) {
			chartPanel.add(button);
		}
		// The labels, sliders and buttons added above sit directly on a panel with no layout
		// manager. The old chart is replaced here, and the previous scroll position is restored
		// last.
		panelGraphicalView.removeAll();
		panelGraphicalView.add(scrollChart);
		chartPanelDepthSidebar.setVisible(false);
		panelGraphicalView.revalidate();
		chartPanelDepthSidebar.setLocation(scrollChart.getX(), 
				scrollChart.getY());
		// Match up the scroll positions if we are updating the chart's content
		if (scrollPosition != null) {
			scrollChart.getViewport().setViewPosition(scrollPosition);
		}
	}
	
	/**
	 * Pair each primary curve with its matching secondary curve (if any);
	 * secondary curves left without a match are added on their own.
	 */
	private List<CurveGroupMetadata> matchCurves() {
		// Match Criteria: 0=BY_MNEMONIC, 1=BY_GROUP, 2=BY_SPECIFY
		int matchCritera = Database.getMergeMatchCriteria();
		// The stored criterion chooses how pairs form. Unattended runs always use specify mode, so
		// there every primary is kept alone and every secondary gets its own lone group. Each
		// curve of both files then becomes its own column in the combined file.
		if (autoMerge) {
			matchCritera = Database.MATCH_CURVES_SPECIFY;  // Match with specify
		}
		// Iterate through all the primary curves, this way we display them in 
		// order and only allow each primary curve to be matched in order (and
		// only once).
		List<CurveGroupMetadata> metadata = new ArrayList<CurveGroupMetadata>();
		// candidateMatchCurves holds the secondary curves not yet paired. The mnemonic and group
		// matchers remove whatever they pair, and what is left gets its own group after all
		// primaries. Specify mode removes nothing, so every secondary curve gets a lone group.
		List<Curve> primaryCurves = primaryLasFile.getCurvesSection().getRows();
		List<Curve> secondaryCurves = secondaryLasFile == null ? 
				new ArrayList<Curve>() : secondaryLasFile.getCurvesSection().getRows();
		List<Curve> candidateMatchCurves = new ArrayList<Curve>();
		if (secondaryLasFile != null) {
			for (Curve curve : secondaryCurves) {
				if (curve.isDepthCurve()
						|| curve.isTimeCurve()) {
					continue;
				}
				candidateMatchCurves.add(curve);
			}
		}
		// Depth and time columns are never paired; the merge writes the depth column separately.
		for (Curve primaryCurve : primaryCurves) {
			// Filter out depth columns
			if (primaryCurve.isDepthCurve()
					|| primaryCurve.isTimeCurve()) {
				continue;
			}
			if (matchCritera == Database.MATCH_CURVES_BY_MNEMONIC) {
				// Case 0 = Exact match by mnemonic
				matchCurvesByMnemonic(metadata, primaryCurve, secondaryCurves, 
						candidateMatchCurves);
			} else if (matchCritera == Database.MATCH_CURVES_BY_CURVE_GROUP) {
				// Case 1 = Imprecise match via CurveGroup Settings
				matchCurvesByCurveGroup(metadata, primaryCurve, secondaryCurves,
						candidateMatchCurves);
			} else {
				matchCurvesBySpecify(
						metadata, primaryCurve, secondaryCurves);
				// Case 2 = Specify the curve-to-curve mapping
			}
		} // for primary curves
		// Add the secondary curves that displayed without a match
		for (Curve secondaryCurve : candidateMatchCurves) {
			// Lone secondary groups come last, so their columns follow all primary columns in the
			// chart and in the merged file.
			CurveGroupMetadata entry = new CurveGroupMetadata(null, 
					secondaryCurve, null);
			metadata.add(entry);
		}
		return metadata;
	} // method match curves	

	/**
	 * Match the primary curve with the first candidate secondary curve of
	 * the same mnemonic
	 */
	private void matchCurvesByMnemonic(List<CurveGroupMetadata> metadata, 
			Curve primaryCurve, List<Curve> secondaryCurves, 
			List<Curve> candidateMatchCurves) {
		// Pairs the primary with the first remaining candidate whose mnemonic is equal, ignoring
		// case. Because a paired candidate is removed, two primaries named GR take the first and
		// second secondary GR in order. The picker list holds every non-depth secondary with that
		// mnemonic, including ones paired elsewhere, so switching swaps curves between groups.
		String primaryCurveMnemonic = primaryCurve.getMnemonic();
		boolean foundMatch = false;
		// See if we find a matching secondard curve
		for (Iterator<Curve> candidates = 
				candidateMatchCurves.iterator();
				candidates.hasNext();) {
			Curve secondaryCurve = candidates.next();
			String secondaryCurveMnemonic = secondaryCurve.getMnemonic();
			foundMatch = primaryCurveMnemonic
					.equalsIgnoreCase(secondaryCurveMnemonic);
			if (foundMatch) {
				// Remove it so we can only match it once
				candidates.remove();
				// Build the list of possible options
				List<Curve> possibleSecondaryCurves = new ArrayList<Curve>();
				for (Curve curve : secondaryCurves) {
					if (curve.isDepthCurve()
							|| curve.isTimeCurve()) {
						continue;
					}
					String curveMnemonic = curve.getMnemonic();
					boolean matches = primaryCurveMnemonic
							.equalsIgnoreCase(curveMnemonic);
					if (matches) {
						possibleSecondaryCurves.add(curve);
					}
				}
				// Add the matched curve to the list of CurveGroups
				CurveGroupMetadata entry = new CurveGroupMetadata(
						primaryCurve, secondaryCurve,
						possibleSecondaryCurves);
				metadata.add(entry);
				break;
			} // if found match
		} // for each candidate match curve
		if (foundMatch == false) {
			// Add just the primary curve - it will display on its own
			CurveGroupMetadata entry = new CurveGroupMetadata(
					primaryCurve, null, null);
			metadata.add(entry);
		}
	}


	/**
	 * Works like matchCurvesByMnemonic, except that a secondary matches when its mnemonic is an
	 * alias in the curve group found for the primary's mnemonic. A primary whose mnemonic has no
	 * group stays alone.
	 */
	private void matchCurvesByCurveGroup(List<CurveGroupMetadata> metadata, 
			Curve primaryCurve, List<Curve> secondaryCurves,
			List<Curve> candidateMatchCurves) {
		// Match using the group definition
		String primaryCurveMnemonic = primaryCurve.getMnemonic();
		CurveGroup setting = Database
				.getCurveMnemonicGroupByMnemonicAlias(primaryCurveMnemonic);
		if (setting == null) {
			// Add just the primary curve - it will display on its own
			CurveGroupMetadata entry = new CurveGroupMetadata(
					primaryCurve, null, null);
			metadata.add(entry);
			return;
		}
		// See if we find a matching secondard curve
		boolean foundMatch = false;
		for (Iterator<Curve> candidates = 
				candidateMatchCurves.iterator();
				candidates.hasNext();) {
			Curve secondaryCurve = candidates.next();
			String secondaryCurveMnemonic = secondaryCurve
					.getMnemonic();
			foundMatch = setting	
					.findMnemonicAliasIndex(
							secondaryCurveMnemonic) >= 0;
			if (foundMatch == true) {
				// Remove it so we can only match it once
				candidates.remove();
				// Build the list of possible options
				List<Curve> possibleSecondaryCurves = new ArrayList<Curve>();
				for (Curve curve : secondaryCurves) {
					if (curve.isDepthCurve()
							|| curve.isTimeCurve()) {
						continue;
					}
					String curveMnemonic = curve.getMnemonic();
					boolean matches = setting
							.findMnemonicAliasIndex(curveMnemonic) >= 0;
					if (matches) {
						possibleSecondaryCurves.add(curve);
					}
				}
				// Add the matched curve to the list of CurveGroups
				CurveGroupMetadata entry = new CurveGroupMetadata(
						primaryCurve, secondaryCurve,
						possibleSecondaryCurves);
				metadata.add(entry);
				break;
			} // if found match
		} // for each candidate match curve
		if (foundMatch == false) {
			// Add just the primary curve - it will display on its own
			CurveGroupMetadata entry = new CurveGroupMetadata(
					primaryCurve, null, null);
			metadata.add(entry);
		}
	}


	/**
	 * Every primary gets a group with no secondary and every non-depth secondary curve as a
	 * possible choice.
	 */
	private void matchCurvesBySpecify(List<CurveGroupMetadata> metadata, 
			Curve primaryCurve, List<Curve> secondaryCurves) {
		// Add each primary curve to the table when in Specify mode because we
		// can match up a primary curve to any secondary curve we want
		// (regardless if another curve that has been match to it or not)
		// Offer every non-depth secondary curve as a possible match
		List<Curve> possibleSecondaryCurves = new ArrayList<Curve>();
		for (Curve curve : secondaryCurves) {
			if (curve.isDepthCurve()
					|| curve.isTimeCurve()) {
				continue;
			}
			possibleSecondaryCurves.add(curve);
		}
		CurveGroupMetadata entry = new CurveGroupMetadata(
				primaryCurve, null,
				possibleSecondaryCurves);
		metadata.add(entry);
	}


	/**
	 * Builds two series per group, primary then secondary, so a group's pair sits at 2g and 2g +
	 * 1. Lone groups still get an empty partner series, which displayCurveSeries relies on when it
	 * looks up the partner of every series.
	 */
	private List<XYSeries> createDataPlots() {
		final int numCurveGroups = curvesMetadata.size();
		List<XYSeries> seriesList = new ArrayList<XYSeries>();
		// Create a primary and a secondary series for each curve group
		for (int curveGroupIndex = 0; curveGroupIndex < numCurveGroups; curveGroupIndex++) {
			// Create the data series to display each curve
			CurveGroupMetadata metadata = curvesMetadata.get(curveGroupIndex);
			String primaryCurveLabel = metadata.getPrimaryCurveLabelText();
			String seriesKey = new StringBuilder("priSeries").append(
					primaryCurveLabel == null ? curveGroupIndex
							: primaryCurveLabel).toString();
			seriesList.add(new XYSeries(seriesKey));
			String secondaryCurveLabel = metadata.getSecondaryCurveLabelText();
			seriesKey = new StringBuilder("secSeries").append(
					secondaryCurveLabel == null ? curveGroupIndex
							: secondaryCurveLabel).toString();
			seriesList.add(new XYSeries(seriesKey));
		}
		// Add each data point into the proper series list elements
		final int panelHeight = getHeight();
		// Sample fewer rows when there are more samples than panel pixels
		BigDecimal depthDelta = depthStop.subtract(depthStart);
		// Rows are thinned to about one per pixel of window height. 900 to 2000 at a 0.5 step is
		// 2200 samples, and a 700-pixel window gives a stride of 3, so every third row is plotted.
		// Fewer samples than pixels gives a stride of 1.
		int numSamples = (int) (depthDelta.floatValue() / depthStep.floatValue());
		int rowIncrement = numSamples / panelHeight;
		if (rowIncrement == 0) {
			rowIncrement = 1;
		}
		List<Data> rowData = primaryLasFile.getDataSection().getRows();
		// Column 0 of each data row is read as the depth, and rows outside the combined range are
		// skipped. A value that is empty, missing or not a number is added as null.
		for (int row = 0; row < rowData.size(); row += rowIncrement) {
			List<Object> rowValues = rowData.get(row).getValues();
			String depthText = (String) rowValues.get(0); 
			BigDecimal depth = new BigDecimal(depthText);
			if ((depth.compareTo(depthStart) < 0)
					|| (depth.compareTo(depthStop) > 0)) {
				continue; // ignore out-of-scope depth values
			}
			for (int curveGroupIndex = 0; curveGroupIndex < numCurveGroups; curveGroupIndex++) {
				CurveGroupMetadata metadata = curvesMetadata
						.get(curveGroupIndex);
				// Add a series for the primary file curve
				Curve primaryCurve = metadata.getPrimaryCurve();
				if (primaryCurve == null) {
					continue;
				}
				Double value;
				try {
					int dataIndex = primaryCurve.getDataSectionIndex();
					String valueText = (String) rowValues.get(dataIndex);
					value = Utilities.isEmpty(valueText) ? null
							: Double.valueOf(valueText);
				} catch (Exception e) {
					value = null;
				}
				int primarySeriesIndex = curveGroupIndex * 2;
				XYSeries series = seriesList.get(primarySeriesIndex);
				series.add(depth, value);
			}
		}
		// Add a series for the secondary file curve
		if(secondaryLasFile != null) {
		rowData = secondaryLasFile.getDataSection().getRows();
		for (int row = 0; row < rowData.size(); row += rowIncrement) {
			List<Object> rowValues = rowData.get(row).getValues();
			String depthText = (String) rowValues.get(0);
			BigDecimal depth = new BigDecimal(depthText);
			if ((depth.compareTo(depthStart) < 0)
					|| (depth.compareTo(depthStop) > 0)) {
				continue;
			}
			for (int curveGroupIndex = 0; curveGroupIndex < numCurveGroups; curveGroupIndex++) {
				CurveGroupMetadata metadata = curvesMetadata
						.get(curveGroupIndex);
				Curve secondaryCurve = metadata.getSecondaryCurve();
				if (secondaryCurve == null) {
					continue;
				}
				Double value;
				try {
					int dataIndex = secondaryCurve.getDataSectionIndex();
					String valueText = (String) rowValues.get(dataIndex);
					value = Utilities.isEmpty(valueText) ? null
							: Double.valueOf(valueText);
				} catch (Exception e) {
					value = null;
				}
				int secondarySeriesIndex = curveGroupIndex * 2 + 1;
				XYSeries series = seriesList.get(secondarySeriesIndex);
				series.add(depth, value);
			}
		}
	}
		return seriesList;
	}


	/**
	 * Pushes every group's choice to its renderers and repaints.
	 */
	private void refreshCharts() {
		// Refresh each metadata to reflex any change to their state
		for (CurveGroupMetadata metadata : curvesMetadata) {
			metadata.refreshCharts();
		}
	}


	/**
	 * Converts one file to the depth step and units of the other; called
	 * when both files are selected and when they are merged.
	 */
	private void matchStepAndUnits(boolean useFastAndChunkyDepthStep_forSpeed)
			throws ExceptionFileTooLarge, ExceptionFileCorrupted,
			ExceptionDoesNotExist, ExceptionInvalidValue {
		// Get the primary file metadata
		WellInfoSection primaryWellInfo = primaryLasFile.getWellInfoSection();
		// Returns early when the depth steps compare equal and the depth-curve units match,
		// ignoring case. Otherwise the file that loses the depth-step setting is converted toward
		// the winner. Missing units read as empty. The getters without defaults can throw, and
		// both callers catch that.
		BigDecimal primaryStart = primaryWellInfo.getDepthStartValue();
		BigDecimal primaryStep = primaryWellInfo.getDepthStepValue();
		String primaryUnits;
		try {
			primaryUnits = primaryLasFile.getCurvesSection().getDepthCurve()
					.getUnits();
		} catch (ExceptionDoesNotExist e) {
			primaryUnits = "";
		}
		// Get the secondary file metadata
		WellInfoSection secondaryWellInfo = secondaryLasFile.getWellInfoSection();
		BigDecimal secondaryStart = secondaryWellInfo.getDepthStartValue();
		BigDecimal secondaryStep = secondaryWellInfo.getDepthStepValue();
		String secondaryUnits;
		try {
			secondaryUnits = secondaryLasFile.getCurvesSection().getDepthCurve()
					.getUnits();
		} catch (ExceptionDoesNotExist e) {
			secondaryUnits = "";
		}
		// The factor turns the converted file's depths into the winner's units: metres to feet
		// multiply by 3.28084, feet to metres by 0.3048. Units are told apart by whether they
		// contain F or M, and a file counts as metric only when its units are exactly M, ignoring
		// case.
		BigDecimal depthConversionFactor = BigDecimal.ONE;
		// Calculate if steps and units are an exact match
		boolean sameStep = primaryStep.compareTo(secondaryStep) == 0;
		boolean sameUnits = primaryUnits.equalsIgnoreCase(secondaryUnits);
		if ((sameStep == true) && (sameUnits == true)) {
			return;
		}
		// Convert the secondary file to the primary step and units
		// Choose the file with the Primary as the Merge defaults
		if (Database.isMergePrimaryOverwrites()) {
			// Convert Depth units if required
			if (primaryUnits.toUpperCase().contains("F")
					&& secondaryUnits.toUpperCase().contains("M")) {
				depthConversionFactor = new BigDecimal("3.28084");
			}
			if (primaryUnits.toUpperCase().contains("M")
					&& secondaryUnits.toUpperCase().contains("F")) {
				depthConversionFactor = new BigDecimal("0.3048");
			}
			// The other file's start is expressed in the target file's units. A secondary start of
			// 500 m with a primary in feet becomes 500 × 3.28084 = 1640.42 ft.
			primaryStart = secondaryStart.multiply(depthConversionFactor);
			// Do the conversion
			boolean primaryIsMetric = "M".equalsIgnoreCase(primaryUnits);
			// For a quicker response only the units are converted, and only
			// when they differ
			if ( useFastAndChunkyDepthStep_forSpeed) {
				primaryStart = BigDecimal.valueOf(-999);
			}
			// Fast mode, used while choosing files, passes a fixed start instead of the aligned
			// one and skips the conversion when the units already match. The merge calls the full
			// mode, which converts whenever the step or the units differ.
			if( sameUnits == false 
					|| useFastAndChunkyDepthStep_forSpeed == false) {
				DoDepthUnitsConvert.convert(secondaryLasFile, primaryStart,
						primaryStep, primaryIsMetric, depthConversionFactor);
			}
		} else { // secondary file is to override the primary
			// Convert Depth units if required
			if (primaryUnits.toUpperCase().contains("F")
					&& secondaryUnits.toUpperCase().contains("M")) {
				depthConversionFactor = new BigDecimal("0.3048");;
			}
			if (primaryUnits.toUpperCase().contains("M")
					&& secondaryUnits.toUpperCase().contains("F")) {
				depthConversionFactor = new BigDecimal("3.28084");
			}
			// Mirror of the branch above with the roles reversed: the primary file is converted to
			// the secondary's step and units, and the factors run the other way.
			secondaryStart = primaryStart.multiply(depthConversionFactor);
			// Do the conversion
			boolean secondaryIsMetric = "M".equalsIgnoreCase(secondaryUnits);
			// For a quicker response only the units are converted, and only
			// when they differ
			if ( useFastAndChunkyDepthStep_forSpeed) {
				secondaryStart = BigDecimal.valueOf(-999);
			}
			if( sameUnits == false 
					|| useFastAndChunkyDepthStep_forSpeed == false) {
			DoDepthUnitsConvert.convert(primaryLasFile, secondaryStart,
					secondaryStep, secondaryIsMetric, depthConversionFactor);
			}
		}
	}


	/**
	 * This method is called when the secondary file has been selected
	 */
	private void verifySameStepAndUnits()
			throws ExceptionFileTooLarge, ExceptionFileCorrupted,
			ExceptionDoesNotExist, ExceptionInvalidValue {
		// Get the primary file metadata
		WellInfoSection primaryWellInfo = primaryLasFile.getWellInfoSection();
		// Converts a secondary chosen through the Select button as soon as it is read. With equal
		// steps only the units are converted, with a factor of one; otherwise only the step is
		// converted, toward the file that the depth-step setting favours.
		BigDecimal primaryStart = primaryWellInfo.getDepthStartValue();
		BigDecimal primaryStep = primaryWellInfo.getDepthStepValue();
		String primaryUnits;
		try {
			primaryUnits = primaryLasFile.getCurvesSection().getDepthCurve()
					.getUnits();
		} catch (ExceptionDoesNotExist e) {
			primaryUnits = "";
		}
		// Get the secondary file metadata
		WellInfoSection secondaryWellInfo = secondaryLasFile.getWellInfoSection();
		BigDecimal secondaryStart = secondaryWellInfo.getDepthStartValue();
		BigDecimal secondaryStep = secondaryWellInfo.getDepthStepValue();
		String secondaryUnits;
		try {
			secondaryUnits = secondaryLasFile.getCurvesSection().getDepthCurve()
					.getUnits();
		} catch (ExceptionDoesNotExist e) {
			secondaryUnits = "";
		}
		// Calculate if steps and units are an exact match
		boolean sameStep = primaryStep.compareTo(secondaryStep) == 0;
		boolean sameUnits = primaryUnits.equalsIgnoreCase(secondaryUnits);
		if ((sameStep == true) && (sameUnits == true)) {
			return;
		}		
		// Convert the secondary file to the primary step and units
		// Choose the file with the Primary as the Merge defaults
		if (Database.isMergePrimaryOverwrites()) {
			// Convert the units if they're different
			if (sameStep) {
				boolean primaryIsMetric = "M".equalsIgnoreCase(primaryUnits);
				DoDepthUnitsConvert.convert(secondaryLasFile, 
						primaryStart, primaryStep, primaryIsMetric, BigDecimal.ONE
						);
			} else { // Convert the step if they're different
				DoDepthStepConvert.convert(secondaryLasFile, 
						primaryStart, primaryStep);
			}
		} else { // secondary file is to override the primary
			// Convert the units if they're different
			if (sameStep) {
				boolean secondaryIsMetric = "M".equalsIgnoreCase(secondaryUnits);
				DoDepthUnitsConvert.convert(primaryLasFile, 
						secondaryStart, secondaryStep, secondaryIsMetric, BigDecimal.ONE
						);			
			} else { // Convert the step if they're different
				DoDepthStepConvert.convert(primaryLasFile, 
						secondaryStart, secondaryStep);
			}
		}
	}

	
	/**
	 * This method is called when the secondary file has been selected
	 * @param selectedFile
	 */
	private boolean readSecondaryFile(File selectedFile) {
		// Replaces the working secondary with the chosen file. The old one is disposed and the
		// label and text view are updated, then the file is read, cleaned and converted. Returns
		// false if cleaning reports errors or anything throws; the label and text have already
		// changed by then.
		try {
			if (secondaryLasFile != null) {
				secondaryLasFile.dispose();
			}
			// Name file on panel
			String filename = selectedFile.getName();
			secondaryFilename.setText(new StringBuilder().append("File: ")
					.append(filename).toString());
			// Read file into text area
			String text = Utilities.readFile(selectedFile);
			secondaryFileView.setText(text);
			secondaryFileView.setCaretPosition(0); // scroll to top
			// Read and clean selected lashFile
			secondaryLasFile = LASFile.create(selectedFile);
			secondaryLasFile.readFileAndClean();
			boolean secondaryHasErrors = secondaryLasFile.hasErrors();
			if(secondaryHasErrors) {
				return false;
			}
			verifySameStepAndUnits();
			return true;
		} catch (Exception e) {
			LASExplorer.logException(e);
			return false;
		}
	}
	
	
	/**
	 * Stitching
	 * 
	 * @param saveAsNewFile
	 *            If TRUE then the previously merged file is saved to a file.
	 * @param addNewMergeFile
	 *            If TRUE then the selected files are merged and the merged
	 *            file is selected as the primary file.
	 * @throws ExceptionFileCorrupted 
	 */
	private void mergeFiles(boolean saveAsNewFile, boolean addNewMergeFile) throws ExceptionFileCorrupted {
		// With addNewMergeFile, the chosen pair is reloaded from the combos, fully converted and
		// merged into a new file built on the primary's path. Otherwise the last merged file is
		// saved. A file-not-found or missing-item failure is shown to the user and ends the call.
		try {
			// Merged File depends on the output of the last one
			LASFile mergedFile = mergedLasFile;
			if (saveAsNewFile && (mergedLasFile == null)) {
				return;
			}
			if (addNewMergeFile) {
				// Reload the selected primary and secondary files
				Integer selectedIndex = comboBoxPrimaryFile.getSelectedIndex();
				// The selected index is compared with the merged item's position; any other index
				// maps to list entry index - 1.
				int primaryFileIndex = (((DefaultComboBoxModel) (comboBoxPrimaryFile.getModel()))
						.getIndexOf("[Merged File]"));
				LASFile selectedFile1 = primaryFileIndex == selectedIndex ? 
						mergedLasFile : LASfilesList.get(selectedIndex - 1);
				primaryLasFile = LASFile.copy(selectedFile1);
				// Second file
				selectedIndex = comboBoxSecondaryFile.getSelectedIndex();
				int secondaryFileIndex = (((DefaultComboBoxModel) comboBoxSecondaryFile
						.getModel()).getIndexOf("[Merged File]"));
				LASFile selectedFile2 = secondaryFileIndex ==  selectedIndex ?  
							mergedLasFile : LASfilesList.get(selectedIndex - 1);
				secondaryLasFile = LASFile.copy(selectedFile2);
				// Now do the work
				try {
					// A conversion failure is only printed, and the merge goes on with the files
					// as they are.
					matchStepAndUnits(false);
				} catch (Throwable t) {
					t.printStackTrace();
				}
				// Create a new merged file based on the primary file
				mergedFile = LASFile.create(primaryLasFile.getContentFile());
				BigDecimal primaryStartDepth = primaryLasFile.getWellInfoSection()
						.getDepthStartValue(BigDecimal.ZERO);
				BigDecimal secondaryStartDepth = secondaryLasFile
						.getWellInfoSection().getDepthStartValue(BigDecimal.ZERO);
				// The whole merge is done each time so that any slider change
				// done by the user is reflected in the merged file
				mergeVersionSections(mergedFile);
				// The order matters. The well section receives the combined range that the data
				// section reads back, and the data rows need the curve section first for the
				// column count and the depth curve.
				mergeWellSections(mergedFile);
				mergeCurveSections(mergedFile);
				mergeParameterSections(mergedFile);
				mergeTopSections(mergedFile);
				mergeOtherSections(mergedFile);
				mergeDataSections(mergedFile, primaryStartDepth,
						secondaryStartDepth);
				// Update the merged date
				mergedFile.setUpdated();
				// The merged file carries a MERGED version row with the time of this merge; it is
				// added if absent and updated otherwise.
				String date = dateTimeFormatter.format(new Date());
				VersionSection versionSection = mergedFile
						.getVersionSection();
				Version row = versionSection.getRow("MERGED");
				if (row == null) {
					row = new Version("MERGED", date, "MERGED BY LAS WORX");
					versionSection.addRow(row);
				} else {
					row.setValue(date);
				}
				// Keep a copy of the merged file
				mergedLasFile = LASFile.copy(mergedFile);
				// Stored through LASFile.copy; it becomes the merged-file item for later merges
				// and for saving.
				buttonMergeAsNew.setEnabled(true);
				// Disable the files that were merged and mark them as merged
				if (primaryFileIndex != comboBoxPrimaryFile.getSelectedIndex()) {
					// A source that was a real file, not the merged item, is disabled in both
					// combos and flagged in mergedIndex so that setup keeps it disabled.
					int disableIndex = comboBoxPrimaryFile.getSelectedIndex();
					comboPrimaryItemSelections.removeSelectionInterval(disableIndex,
							disableIndex);
					comboSecondaryItemSelections.removeSelectionInterval(disableIndex,
							disableIndex);
					mergedIndex[disableIndex] = true;
				}
				if (secondaryFileIndex != comboBoxSecondaryFile.getSelectedIndex()) {
					int disableIndex = comboBoxSecondaryFile.getSelectedIndex();
					comboPrimaryItemSelections.removeSelectionInterval(disableIndex,
							disableIndex);
					comboSecondaryItemSelections.removeSelectionInterval(disableIndex,
							disableIndex);
					mergedIndex[disableIndex] = true;
				}
				// Select the merged file (last item) as primary and no
				// secondary file
				int i;
				// The merged item becomes the primary and the blank item the secondary. Each
				// setSelectedIndex fires the combo listener, which accepts the index only because
				// it was just enabled and then runs setup to recompute both enabled sets.
				i = comboBoxPrimaryFile.getItemCount() - 1;
				comboPrimaryItemSelections.removeSelectionInterval(0, i - 1);
				comboPrimaryItemSelections.addSelectionInterval(i, i);
				comboBoxPrimaryFile.setSelectedIndex(i);
				comboSecondaryItemSelections.addSelectionInterval(0, 0);
				comboBoxSecondaryFile.setSelectedIndex(0);
				comboSecondaryItemSelections.removeSelectionInterval(i, i);
				comboPrimaryItemSelections.removeSelectionInterval(0, i - 1);
				comboPrimaryItemSelections.addSelectionInterval(i, i);
				// Disable the MERGE button until the selection changes
				buttonMerge.setEnabled(false);
			} else { // addNewMergeFile  = FALSE
				// Get the file name into which to save the results
				File selectedFile = null;
				if (!autoMerge) {
					// The suggested name drops the last four characters of the primary's path and
					// adds _merged.las, so /data/well.las becomes /data/well_merged.las.
					JFileChooser fileChooser = LASExplorer.getLasFileChooser();
					fileChooser.setSelectedFile(new File(primaryLasFile.getContentFilePath().substring(0,
							(primaryLasFile.getContentFilePath().length()) - 4)
							+ "_merged.las"));
					int returnVal = fileChooser.showSaveDialog(DialogFileMerge.this);
					if (returnVal != JFileChooser.APPROVE_OPTION) {
						return;
					}
					selectedFile = fileChooser.getSelectedFile();
				} else {
					// Unattended runs name the file after the UWI in the primary's well section,
					// place it in the given folder and overwrite without asking.
					String f_merge_name = primaryLasFile.getWellInfoSection()
							.getUWIText() + " - COMBINED.las";
					selectedFile = new File(autoMerge_saveFilePath + "/" + f_merge_name);
				}
				// Overwrite if the file exists?
				int response = JOptionPane.OK_OPTION;
				if (selectedFile.exists() && !autoMerge) {
					response = JOptionPane.showConfirmDialog(null,
							"Do you want to replace the existing file?", "Confirm",
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				}
				// Save the output file
				try {
					// OK_OPTION and YES_OPTION have the same value, so a Yes answer, or no
					// question at all, lets the write go ahead.
					if (response == JOptionPane.OK_OPTION) {
						mergedFile.write(selectedFile, false);
						if (!autoMerge) {
							JOptionPane.showMessageDialog(null,
									"Merged file saved!");
						}
					}
				} catch (IOException exception) {
					exception.printStackTrace();
					JOptionPane.showMessageDialog(null,
							"The merged file could not be saved.");
				}
			}
		} catch (FileNotFoundException exception) {
			JOptionPane.showMessageDialog(null,
					"Files could not be merged; file " + exception.getMessage()
					+ " could not be located.");
		} catch (ExceptionDoesNotExist exception) {
			JOptionPane.showMessageDialog(null,
					"Files could not be merged due to missing "
							+ exception.getMessage() + ".");
		}
	} // method mergeFiles


	/**
	 * Secondary rows go in first so that primary rows with the same mnemonic replace them. VERS
	 * and WRAP are written first, then the rest in mnemonic order, since the TreeMap sorts its
	 * keys.
	 */
	private void mergeVersionSections(LASFile mergedFile) {
		Map<String, Version> versionMap = new TreeMap<String, Version>();
		for (Version entry : secondaryLasFile
				.getVersionSection().getRows()) {
			String mnemonic = entry.getMnemonic();
			versionMap.put(mnemonic, entry);
		}
		for (Version entry : primaryLasFile
				.getVersionSection().getRows()) {
			String mnemonic = entry.getMnemonic();
			versionMap.put(mnemonic, entry);
		}
		VersionSection mergedVersionSection = mergedFile
				.getVersionSection();
		Version entryVersion = versionMap.get("VERS");
		mergedVersionSection.addRow(entryVersion);
		versionMap.remove("VERS");
		Version entryWrap = versionMap.get("WRAP");
		mergedVersionSection.addRow(entryWrap);
		versionMap.remove("WRAP");
		for (Version entry : versionMap.values()) {
			mergedVersionSection.addRow(entry);
		}
	}


	/**
	 * Primary rows replace secondary rows with the same mnemonic. STRT, STOP
	 * and STEP are overwritten with the combined range from the last buildSeriesList and written
	 * first, then NULL, then the rest by mnemonic. The row objects are edited in place.
	 */
	private void mergeWellSections(LASFile mergedFile) {
		Map<String, WellInfo> wellInfoMap = new TreeMap<String, WellInfo>();
		for (WellInfo entry : secondaryLasFile
				.getWellInfoSection().getRows()) {
			String mnemonic = entry.getMnemonic();
			wellInfoMap.put(mnemonic, entry);
		}
		for (WellInfo entry : primaryLasFile
				.getWellInfoSection().getRows()) {
			String mnemonic = entry.getMnemonic();
			wellInfoMap.put(mnemonic, entry);
		}
		WellInfoSection mergedWellInfoSection = mergedFile
				.getWellInfoSection();
		WellInfo entryStart = wellInfoMap.get("STRT");
		entryStart.setValue(depthStart.toPlainString());
		mergedWellInfoSection.addData(entryStart);
		wellInfoMap.remove("STRT");
		WellInfo entryStop = wellInfoMap.get("STOP");
		entryStop.setValue(depthStop.toPlainString());
		mergedWellInfoSection.addData(entryStop);
		wellInfoMap.remove("STOP");
		WellInfo entryStep = wellInfoMap.get("STEP");
		entryStep.setValue(depthStep.toPlainString());
		mergedWellInfoSection.addData(entryStep);
		wellInfoMap.remove("STEP");
		WellInfo entryNull = wellInfoMap.get("NULL");
		mergedWellInfoSection.addData(entryNull);
		wellInfoMap.remove("NULL");
		for (WellInfo entry : wellInfoMap.values()) {
			mergedWellInfoSection.addData(entry);
		}
	} // method mergeWellSections


	/**
	 * The depth curve is rebuilt from the primary's depth definition and always comes first. Then
	 * each non-empty group adds definitions in curvesMetadata order, as its icon decides. Merge
	 * Curves is described by the primary curve, the reverse splice by the secondary, a keep-one
	 * choice by that curve, and keep-both by both. mergeDataSections walks the groups in the same
	 * order, so the columns line up.
	 */
	private void mergeCurveSections(LASFile mergedFile)
			throws ExceptionDoesNotExist {
		// DEPTH is the first curve
		Curve primaryCurveDepth = primaryLasFile
				.getCurvesSection().getDepthCurve();
		String mnemonic = primaryCurveDepth.getMnemonic();
		String units = primaryCurveDepth.getUnits();
		String apiCode = primaryCurveDepth.getApiCode();
		String description = primaryCurveDepth
				.getDescription();
		CurvesSection mergedCurvesSection = mergedFile
				.newCurvesSection();
		mergedCurvesSection.addCurve(new Curve(mnemonic, units,
				apiCode, description));
		for (CurveGroupMetadata metadata : curvesMetadata) {
			if ((metadata.getPrimaryCurve() == null)
					&& (metadata.getSecondaryCurve() == null)) {
				continue;
			}
			Icon icon = metadata.mergeControl.getIcon();
			if (icon == iconMergePrimaryLeft) {
				mergedCurvesSection.addCurve(Curve
						.create(metadata.primaryCurve));
			} else if (icon == iconMergePrimaryRight) {
				mergedCurvesSection.addCurve(Curve
						.create(metadata.secondaryCurve));
			} else if (icon == iconMergeIgnoreLeft) {
				mergedCurvesSection.addCurve(Curve
						.create(metadata.secondaryCurve));
			} else if (icon == iconMergeIgnoreRight) {
				mergedCurvesSection.addCurve(Curve
						.create(metadata.primaryCurve));
			} else if (icon == iconMergeIncludeBoth) {
				mergedCurvesSection.addCurve(Curve
						.create(metadata.primaryCurve));
				mergedCurvesSection.addCurve(Curve
						.create(metadata.secondaryCurve));
			} else if (icon == iconMergeIgnoreBoth) {
				// no curves to add
			}
		}
	} // method mergeCurveSections


	/**
	 * Every primary parameters section is reproduced in a new section of the merged file through
	 * become. Secondary sections follow only when the Params box is ticked, so sections are
	 * appended rather than combined by mnemonic.
	 */
	private void mergeParameterSections(LASFile mergedFile) {
		List<ParametersSection> mergedParametersSections = mergedFile
				.getParametersSections();
		List<ParametersSection> primaryParametersSection = primaryLasFile
				.getParametersSections();
		List<ParametersSection> secondaryParametersSection = secondaryLasFile
				.getParametersSections();
		for (ParametersSection primarySection : primaryParametersSection) {
			ParametersSection mergedSection = new ParametersSection(
					mergedFile);
			mergedSection.become(primarySection);
			mergedParametersSections.add(mergedSection);
		}
		if (Database.isMergeHeadersParameters()) {
			for (ParametersSection secondarySection : secondaryParametersSection) {
				ParametersSection mergedSection = new ParametersSection(
						mergedFile);
				mergedSection.become(secondarySection);
				mergedParametersSections.add(mergedSection);
			}
		}
	}


	/**
	 * Tops are keyed by depth, so a primary top at the same depth replaces a secondary one, and
	 * the result comes out in ascending depth order. Secondary tops are read only when the Tops
	 * box is ticked.
	 */
	private void mergeTopSections(LASFile mergedFile) {
		Map<BigDecimal, Top> topMap = new TreeMap<BigDecimal, Top>();
		if (Database.isMergeHeadersTops()) {
			Map<BigDecimal, Top> sectionRows2 = secondaryLasFile
					.getTopsSection().getSectionRows();
			for (Top entry : sectionRows2.values()) {
				BigDecimal depth = Utilities.replaceNullNumber(
						entry.getDepth(), sectionRows2);
				topMap.put(depth, entry);
			}
		}
		Map<BigDecimal, Top> sectionRows1 = primaryLasFile.getTopsSection()
				.getSectionRows();
		for (Top entry : sectionRows1.values()) {
			BigDecimal depth = Utilities.replaceNullNumber(entry.getDepth(),
					sectionRows1);
			topMap.put(depth, entry);
		}
		TopsSection mergedTopsSection = mergedFile.getTopsSection();
		for (Top entry : topMap.values()) {
			mergedTopsSection.addData(entry);
		}
	} // method mergeTopSections


	/**
	 * Primary rows come first, then the secondary's rows when the Other box is ticked. Rows are
	 * added as they are, with no removal of duplicates.
	 */
	private void mergeOtherSections(LASFile mergedFile) {
		OtherSection mergedOtherSection = mergedFile
				.getOtherSection();
		for (Other entry : primaryLasFile.getOtherSection().getRows()) {
			mergedOtherSection.addData(entry);
		}
		if (Database.isMergeHeadersOther()) {
			for (Other entry : secondaryLasFile.getOtherSection()
					.getRows()) {
				mergedOtherSection.addData(entry);
			} // for each entry in the secondary file
		}
	} // method mergeOtherSections





	/**
	 * Walks every depth of the combined range from depthStart to depthStop and writes one row per
	 * step, with the depth in column 0 and one column per group choice. The row index into each
	 * source is derived once and then advances with the depth.
	 */
	private void mergeDataSections(LASFile mergedFile,
			BigDecimal primaryDepthStart, BigDecimal secondaryDepthStart)
					throws ExceptionFileCorrupted {
		BigDecimal mergedDepthStart = mergedFile.getWellInfoSection()
				.getDepthStartValue(BigDecimal.ZERO);
		BigDecimal mergedDepthStep = mergedFile.getWellInfoSection()
				.getDepthStepValue(BigDecimal.ZERO);
		DataSection mergedDataSection = mergedFile.newDataSection();
		final int numDataColumns = mergedFile.getCurvesSection().getNumCurves() + 1;
		BigDecimal depthStep;
		try {
			depthStep = mergedFile.getWellInfoSection().getDepthStepValue();
		} catch (ExceptionDoesNotExist | ExceptionInvalidValue e) {
			depthStep = BigDecimal.ZERO;
		}
		// Uneven samples are allowed only when the merged step equals BigDecimal.ZERO, which under
		// BigDecimal.equals also needs scale 0, or when reading the step failed.
		boolean allowUnevenSamples = BigDecimal.ZERO.equals(depthStep);
		List<Data> primaryData = primaryLasFile.getDataSection().getRows();
		// Offset of the primary against the merged start. A merged start of 900, a primary start
		// of 1000 and a step of 0.5 give -200, so the primary supplies nothing for 200 rows, until
		// depth 1000. Until then addDataValue writes empty text for the out-of-range indexes.
		int primaryRowIndex = mergedDepthStart.subtract(primaryDepthStart)
				.divideToIntegralValue(mergedDepthStep).intValue();
		List<Data> secondaryData = secondaryLasFile.getDataSection().getRows();
		// Same offset for the secondary, computed in float and truncated toward zero.
		int secondaryRowIndex = (int) (mergedDepthStart
				.subtract(secondaryDepthStart).floatValue() / mergedDepthStep
				.floatValue());
		// The loop steps by the dialog's depthStep field, not the local of the same name, which
		// only decides allowUnevenSamples. Both row indexes advance by one per step, so they stay
		// aligned only when both sources use that step, which is why matchStepAndUnits runs first.
		BigDecimal depth = new BigDecimal(depthStart.toPlainString());
		while (depth.compareTo(depthStop) <= 0) {
			Data row = Data.create(numDataColumns, depth.toPlainString());
			// Lists, for this row, the curve each column came from, in column order.
			List<Curve> curveDefinitions = new ArrayList<Curve>();
			// The depth curve leads, as the depth leads the row
			curveDefinitions.add(mergedFile.getCurvesSection().getRows().get(0));
			int colIndex = 1;
			for (CurveGroupMetadata metadata : curvesMetadata) {
				if ((metadata.getPrimaryCurve() == null)
						&& (metadata.getSecondaryCurve() == null)) {
					continue;
				}
				Icon mergeControlIcon = metadata.mergeControl.getIcon();
				if (mergeControlIcon == iconMergePrimaryLeft) {
					// Split the file based on the relevant slider
					BigDecimal sliderDepth = metadata.sliderDepth != null ? metadata.sliderDepth
							: new BigDecimal(metadata.slider.getValue());
					// Depths above the split come from the primary curve; the split depth itself
					// and everything below come from the secondary. With the split at 1750 and a
					// 0.5 step, 1749.5 is primary and 1750 is secondary; a default split at
					// 1750.5 (not moved) keeps 1750 primary.
					if (depth.compareTo(sliderDepth) < 0) {
						addDataValue(metadata.primaryCurve, primaryData, row,
								primaryRowIndex, colIndex);
						curveDefinitions.add(metadata.primaryCurve);
					} else {
						addDataValue(metadata.secondaryCurve, secondaryData,
								row, secondaryRowIndex, colIndex);
						curveDefinitions.add(metadata.secondaryCurve);
					}
					++colIndex;
				} else if (mergeControlIcon == iconMergePrimaryRight) {
					// Split the file based on the relevant slider
					BigDecimal sliderDepth = metadata.sliderDepth != null ? metadata.sliderDepth
							: new BigDecimal(metadata.slider.getValue());
					if (depth.compareTo(sliderDepth) < 0) {
						addDataValue(metadata.secondaryCurve, secondaryData,
								row, secondaryRowIndex, colIndex);
						curveDefinitions.add(metadata.secondaryCurve);
					} else {
						addDataValue(metadata.primaryCurve, primaryData, row,
								primaryRowIndex, colIndex);
						curveDefinitions.add(metadata.primaryCurve);
					}
					++colIndex;
				} else if (mergeControlIcon == iconMergeIgnoreLeft) {
					// A keep-one choice always fills one column, even if the chosen curve is
					// missing; addDataValue then leaves the column as it was created.
					addDataValue(metadata.secondaryCurve, secondaryData, row,
							secondaryRowIndex, colIndex);
					curveDefinitions.add(metadata.secondaryCurve);
					++colIndex;
				} else if (mergeControlIcon == iconMergeIgnoreRight) {
					addDataValue(metadata.primaryCurve, primaryData, row,
							primaryRowIndex, colIndex);
					curveDefinitions.add(metadata.primaryCurve);
					++colIndex;
				} else if (mergeControlIcon == iconMergeIncludeBoth) {
					// Primary and secondary values go into separate columns; a lone curve (Do Not
					// Splice) has one column, as mergeCurveSections adds only the curves present
					if (metadata.primaryCurve != null) {
						addDataValue(metadata.primaryCurve, primaryData, row,
								primaryRowIndex, colIndex++);
						curveDefinitions.add(metadata.primaryCurve);
					}
					if (metadata.secondaryCurve != null) {
						addDataValue(metadata.secondaryCurve, secondaryData, row,
								secondaryRowIndex, colIndex++);
						curveDefinitions.add(metadata.secondaryCurve);
					}
				} else if (mergeControlIcon == iconMergeIgnoreBoth) {
					// No data
				}
			}
			// addData may throw ExceptionFileCorrupted, which both buttons report as unevenly
			// sampled files.
			mergedDataSection.addData(curveDefinitions, row, allowUnevenSamples);
			depth = depth.add(this.depthStep);
			++primaryRowIndex;
			++secondaryRowIndex;
		} // iterate through the merged data
	} // sub method mergeDataSections


	/**
	 * Copies the text of one source cell into column colIndex. rowIndex selects the source row and
	 * the curve's data section index selects the column. A row index before the start or past the
	 * end of the source writes empty text, which fills the depths that one file does not cover.
	 */
	private void addDataValue(Curve curve, List<Data> data, Data row,
			int rowIndex, int colIndex) {
		if (curve != null) {
			try {
				Data rowData = data.get(rowIndex);
				int curveIndex = curve.getDataSectionIndex();
				String value = (String) rowData.getValueAt(curveIndex);
				row.setValueAt(colIndex, value);
			} catch (IndexOutOfBoundsException exDataRow) {
				row.setValueAt(colIndex, "");
			}
		}
	}
}
