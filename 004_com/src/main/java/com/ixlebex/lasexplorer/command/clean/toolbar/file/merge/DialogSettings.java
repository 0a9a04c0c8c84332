package com.ixlebex.lasexplorer.command.clean.toolbar.file.merge;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.stepconvert.DialogDepthStepConvert;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import stubs.jfreechart.XYSeries;

/**
 * This class implements the settings dialog, which is used by the File Merge
 * dialog.
 */
public class DialogSettings
		extends JDialog {

	// ===========================
	// ===  Class Constants  ===
	// ===========================

	// Splice types.
	public static final int SPLICE_PRIMARY_ENDS = 1;
	/**
	 * These values are written to Database by saveSettings() and compared in buildPanel(), so
	 * renumbering one changes what an already stored setting means. 0 is saved when no splice
	 * button is selected.
	 */
	public static final int SPLICE_SECONDARY_STARTS = 2;
	public static final int SPLICE_OVERLAP = 3;
	public static final int SPLICE_INCLUDE_BOTH = 4;

	private static final long serialVersionUID = -3957734157601600909L;


	// =============================
	// ===  Class Data Members  ===
	// =============================

	// singleton instances
	private static DialogSettings singleton;


	// ========================
	// ===  Data Members  ===
	// ========================

	private LASFile lasFilePrimary;
	private LASFile lasFileSecondary;
	private DialogFileMerge parentDialog;

	private JPanel panel;
	private JRadioButton buttonPrimaryOverwrites;
	private JRadioButton buttonSecondaryOverwrites;
	private JComboBox boxMatchCriteria;
	private JRadioButton buttonMergePrimaryEnds;
	private JRadioButton buttonMergeSecondaryStarts;
	private JRadioButton buttonMergeAtOverlap;
	private JRadioButton buttonMergeIncludeBoth;
	private JCheckBox buttonMergeWellSections;
	private JCheckBox buttonMergeParameterSections;
	private JCheckBox buttonMergeTopsSections;
	private JCheckBox buttonMergeOtherSections;


	// ==============================
	// ===  Class Public Methods  ===
	// ==============================

	/**
	 * This method creates the singleton window if necessary, then shows the
	 * window.
	 * 
	 * @param parentDialog - A reference to the parent dialog.
	 * @param lasFilePrimary - A reference to the first (i.e., primary) LAS
	 *        file.
	 * @param lasFileSecondary - A reference to the second (i.e., secondary) LAS
	 *        file.
	 */
	public static void showWindow(
		final DialogFileMerge parentDialog,
		final LASFile lasFilePrimary,
		final LASFile lasFileSecondary
	) {
		// An existing dialog is reused as is, so a second call made while one is open ignores the
		// files passed in. Only close() clears the singleton, so the next call builds a new dialog
		// from the then-current files and settings.
		if (singleton == null) {
			final DialogSettings window =
				new DialogSettings(parentDialog, lasFilePrimary, lasFileSecondary);
			// Window closing is routed through close(), which also clears the singleton. With a
			// default close operation that only hides, a hidden dialog would stay stored and be
			// shown again with stale files.
			window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					window.close();
				}
			});  // end WindowAdapter
			// The window must position itself.
			final Rectangle display =
				GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			// The size comes from the pack() at the end of the constructor. If building failed
			// before pack(), the width and height are 0 and the window is placed at the display's
			// centre point.
			final int frameWidth = window.getWidth();
			final int frameHeight = window.getHeight();
			// center the frame horizontally and place it just slightly above the
			// vertical center
			final int framePositionX = (display.width - frameWidth) / 2;
			// For a 1040-pixel-high display and a 500-pixel dialog, this gives (1040 - 500) / 3 =
			// 180, above the centred value of 270.
			final int framePositionY = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
			// Modality is set before the first setVisible(true). Because the dialog is modal, the
			// call below blocks until the dialog is disposed.
			window.setModal(true);
			singleton = window;
		}
		singleton.setVisible(true);
	}  // end method showWindow(DialogFileMerge, LASFile, LASFile)


	// ===================================
	// ===  Construction and Setup  ===
	// ===================================

	/**
	 * The constructor assembles the window.
	 */
	public DialogSettings(
		final DialogFileMerge parentDialog,
		final LASFile lasFilePrimary,
		final LASFile lasFileSecondary
	) {
		this.parentDialog = parentDialog;
		this.lasFilePrimary = lasFilePrimary;
		this.lasFileSecondary = lasFileSecondary;

		// Any failure while building is logged and alerted rather than thrown, so the caller still
		// receives a window that may be only partly built.
		try {
			setTitle("Merge File Settings");

			// build frame content
			final JPanel panel = buildPanel();
			add(panel, BorderLayout.CENTER);

			// build button ribbon
			// OK button
			final JButton okButton = new JButton("OK");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent event) {
					final DialogSettings dialog = DialogSettings.this;
					try {
						// A failed save is only logged. The merged curves are still rebuilt and
						// the dialog still closes.
						dialog.saveSettings();
					} catch (final SQLException exception) {
						LASExplorer.logException(exception);
					}
					// Display the merged curves.
					final List<XYSeries> seriesList = dialog.parentDialog.buildSeriesList();
					dialog.parentDialog.displayCurveSeries(seriesList);
					dialog.close();
				}
			});
			// Cancel button
			final JButton cancelButton = new JButton("Cancel");
			// Cancel saves nothing from the radio buttons or check boxes. The match criteria may
			// already be stored by the combo box listener.
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent event) {
					final DialogSettings dialog = DialogSettings.this;
					dialog.close();
				}
			});
			// create panel to align at right, ample padding
			final Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			// The glue placed before the buttons pushes Cancel and OK to the right edge.
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(cancelButton);
			cmdRibbon.add(okButton);
			add(cmdRibbon, BorderLayout.SOUTH);

			pack();
		} catch (final Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}  // end constructor


	/**
	 * The close method disposes the singleton instance.
	 */
	public void close() {
		dispose();
		// Clearing this lets showWindow() build a new dialog on its next call.
		singleton = null;
	}  // end method close()


	/**
	 * buildPanel - construct the GUI components and link them to their
	 * controller actions.
	 */
	private JPanel buildPanel()
	throws ExceptionDoesNotExist {
		// This is stored in the field. The constructor adds the returned value.
		panel = new JPanel(new GridBagLayout());

		// Construct the logo.
		JLabel logo;
		try {
			// Logo
			final URL resource = DialogDepthStepConvert.class.getResource("/images/lasWorksLogoMedium.png");
			final BufferedImage brandImage = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(brandImage));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		} catch (final IOException ignore) {
			logo = null;
		}

		// Construct the header label.
		final JLabel header1 = new JLabel("Specify the settings by which to merge your files.");
		final JLabel header2 = new JLabel("Files will be normalized to one another based on your settings.");
		// These two helpers create buttonPrimaryOverwrites and buttonSecondaryOverwrites. They
		// must run before the buttons are grouped and selected below, or those fields are still
		// null.
		final JPanel primaryFilePanel = buildPrimaryFilePanel();
		final JPanel secondaryFilePanel = buildSecondaryFilePanel();
		// Group the buttons that determine which file overwrites the other in any
		// case where a single section is preserved.
		final ButtonGroup overwriteGroup = new ButtonGroup();
		overwriteGroup.add(buttonPrimaryOverwrites);
		overwriteGroup.add(buttonSecondaryOverwrites);
		// Both buttons read the same flag, so exactly one of the pair starts selected.
		buttonPrimaryOverwrites.setSelected(Database.isMergePrimaryOverwrites());
		buttonSecondaryOverwrites.setSelected(!Database.isMergePrimaryOverwrites());
		// Build button to select merge matching criteria.
		boxMatchCriteria = new JComboBox(new String[] {
			" By Curve Mnemonic ", " By Curve Group ", " Manually Specify "
		});
		// The item order must match the stored integer: 0 by mnemonic, 1 by group, 2 manual. A
		// stored value outside -1..2 makes JComboBox throw IllegalArgumentException. The index is
		// set before the listener is attached, so the initial selection writes nothing back.
		boxMatchCriteria.setSelectedIndex(Database.getMergeMatchCriteria());
		// Each change is written to Database at once, so a new match criterion is kept even if the
		// dialog is then cancelled.
		boxMatchCriteria.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				final DialogSettings dialog = DialogSettings.this;

				// Update the settings entry.
				final int matchCriteria = dialog.boxMatchCriteria.getSelectedIndex();
				Database.setMergeMatchCriteria(matchCriteria);
			}
		});
		// Build the group of buttons for selecting merge point.
		buttonMergePrimaryEnds = new JRadioButton("Splice Where Primary Curve Ends");
		buttonMergeSecondaryStarts = new JRadioButton("Splice Where Secondary Curve Starts");
		buttonMergeAtOverlap = new JRadioButton("Splice At Overlap Midpoint");
		buttonMergeIncludeBoth = new JRadioButton("Do Not Splice");
		final ButtonGroup mergeGroup = new ButtonGroup();
		mergeGroup.add(buttonMergePrimaryEnds);
		mergeGroup.add(buttonMergeSecondaryStarts);
		mergeGroup.add(buttonMergeAtOverlap);
		mergeGroup.add(buttonMergeIncludeBoth);
		final int mergePoint = Database.getMergePoint();
		// If the stored value is none of the four splice constants, no button starts selected, and
		// saveSettings() then stores 0.
		buttonMergePrimaryEnds.setSelected(mergePoint == SPLICE_PRIMARY_ENDS);
		buttonMergeSecondaryStarts.setSelected(mergePoint == SPLICE_SECONDARY_STARTS);
		buttonMergeAtOverlap.setSelected(mergePoint == SPLICE_OVERLAP);
		buttonMergeIncludeBoth.setSelected(mergePoint == SPLICE_INCLUDE_BOTH);
		// Build the group of check boxes for selecting header merge points.
		buttonMergeWellSections = new JCheckBox("Merge Well Sections");
		buttonMergeWellSections.setSelected(Database.isMergeHeadersWell());
		buttonMergeParameterSections = new JCheckBox("Merge Parameters Sections");
		buttonMergeParameterSections.setSelected(Database.isMergeHeadersParameters());
		buttonMergeTopsSections = new JCheckBox("Merge Tops Sections");
		buttonMergeTopsSections.setSelected(Database.isMergeHeadersTops());
		buttonMergeOtherSections = new JCheckBox("Merge Other Sections");
		buttonMergeOtherSections.setSelected(Database.isMergeHeadersOther());

		// Construct the panel for selecting curve match and merge criteria.
		final Box curveMatchSelector = Box.createHorizontalBox();
		curveMatchSelector.add(new JLabel("Match Curves: "));
		curveMatchSelector.add(boxMatchCriteria);


		// ===================================
		// ===               Assembly                ===
		// ===================================

		int row = 0;
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;

		final int MAJOR_SPACING = 16;

		constraints.gridx = 0;
		// Post-increment places the logo and the first header in row 0 and leaves row at 1.
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		// The logo spans rows 0 and 1, so it sits beside both header lines.
		constraints.gridheight = 2;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null)
			panel.add(logo, constraints);

		constraints.gridx = 1;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20, 0, 0, 0);
		panel.add(header1, constraints);
		constraints.gridx = 4;
		constraints.gridwidth = 1;
		// This empty label in column 4 takes all spare width, keeping the headers at the left.
		constraints.weightx = 1.0;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(new JLabel(""), constraints);

		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(header2, constraints);

		// Set panel weight to zero
		constraints.gridx = 0;
		// Pre-increment skips row 2, which holds nothing. An empty GridBag row takes no height.
		constraints.gridy = ++row;
		constraints.gridwidth = 2;
		// The constraints object is reused, so the weightx of 1.0 set for the filler also applied
		// to header2. It is reset here for the file panels.
		constraints.weightx = 0.0;
		constraints.insets = new Insets(MAJOR_SPACING, 20, 0, 0);
		panel.add(primaryFilePanel, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(MAJOR_SPACING, 0, 0, 20);
		panel.add(secondaryFilePanel, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.gridwidth = 4;
		constraints.insets = new Insets(MAJOR_SPACING, 20, 0, 20);
		constraints.anchor = GridBagConstraints.CENTER;
		// With fill NONE, the selector keeps its preferred width and is centred across the four
		// columns.
		constraints.fill = GridBagConstraints.NONE;
		panel.add(curveMatchSelector, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.insets = new Insets(MAJOR_SPACING, 20, 0, 0);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(buildSpliceOptionsPanel(), constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(MAJOR_SPACING, 0, 0, 20);
		panel.add(buildHeaderMergeOptionsPanel(), constraints);

		// Dummy panel to hold visual space.
		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.gridwidth = 4;
		constraints.weightx = 1.0;
		// This filler takes all spare height, keeping the content at the top of the dialog.
		constraints.weighty = 1.0;
		panel.add(new JLabel(""), constraints);

		return panel;
	}  // end method buildPanel()


	// =================================
	// ===  Component Panel Assembly   ===
	// =================================

	/**
	 * This method is a helper method called by buildPanel() to build the
	 * section of the GUI containing the primary file information.
	 *
	 * @return The JPanel object containing the grid with primary file details.
	 */
	private JPanel buildPrimaryFilePanel()
	throws ExceptionDoesNotExist {
		// Long names keep their last 48 characters; see limitFilenameLength().
		final String lasFilenamePrimary = limitFilenameLength(lasFilePrimary.getContentFile().getName());
		final WellInfoSection wellSectionPrimary = lasFilePrimary.getWellInfoSection();
		final String depthStartPrimary = wellSectionPrimary.getDepthStartText();
		final String depthStopPrimary = wellSectionPrimary.getDepthStopText();
		final String depthStepPrimary = wellSectionPrimary.getDepthStepText();
		final String depthUnitsPrimary = wellSectionPrimary.getUnitsText();

		// Construct the details that will go on the left.
		final JPanel panelFileLeft = new JPanel(new GridBagLayout());

		// Set the border for the panel showing the primary file details.
		panelFileLeft.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(8, 0, 0, 10),
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), " Primary File "
				), BorderFactory.createEmptyBorder(0, 10, 4, 10)
			)
		));

		final JLabel labelFilenamePrimary = new JLabel("Filename:  ");
		final JLabel fieldFilenamePrimary = new JLabel(lasFilenamePrimary);
		final JLabel labelDepthStartPrimary = new JLabel("Depth Start:  ");
		final JLabel fieldDepthStartPrimary = new JLabel(depthStartPrimary);
		final JLabel labelDepthStopPrimary = new JLabel("Depth Stop:  ");
		final JLabel fieldDepthStopPrimary = new JLabel(depthStopPrimary);
		final JLabel labelDepthStepPrimary = new JLabel("Depth Step:  ");
		final JLabel fieldDepthStepPrimary = new JLabel(depthStepPrimary);
		final JLabel labelDepthUnitsPrimary = new JLabel("Depth Units:  ");
		final JLabel fieldDepthUnitsPrimary = new JLabel(depthUnitsPrimary);
		// The button is created here so that buildPanel() can group it with the secondary one
		// afterwards.
		buttonPrimaryOverwrites = new JRadioButton("Use Primary File Step and Units");

		final int MINOR_SPACING = 8;
		final int MAJOR_SPACING = 16;

		int row = 0;
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;
		// Each row gets an 8-pixel gap above it. The label column is right-aligned and the value
		// column left-aligned.
		constraints.insets = new Insets(MINOR_SPACING, 0, 0, 0);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileLeft.add(labelFilenamePrimary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileLeft.add(fieldFilenamePrimary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileLeft.add(labelFilenamePrimary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileLeft.add(fieldFilenamePrimary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileLeft.add(labelDepthStartPrimary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileLeft.add(fieldDepthStartPrimary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileLeft.add(labelDepthStopPrimary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileLeft.add(fieldDepthStopPrimary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileLeft.add(labelDepthStepPrimary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileLeft.add(fieldDepthStepPrimary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileLeft.add(labelDepthUnitsPrimary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileLeft.add(fieldDepthUnitsPrimary, constraints);

		// Build button to determine which file overwrites the other in any case
		// where a single section is preserved.
		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.gridwidth = 2;
		// The radio button spans both the label and value columns, with a wider gap above it.
		constraints.insets = new Insets(MAJOR_SPACING, 0, 0, 0);
		panelFileLeft.add(buttonPrimaryOverwrites, constraints);

		// Return panel containing all relevant primary file information.
		return panelFileLeft;
	}  // end method buildPrimaryFilePanel()


	/**
	 * This method is a helper method called by buildPanel() to build the
	 * section of the GUI containing the secondary file information.
	 *
	 * @return The JPanel object containing the grid with secondary file details.
	 */
	public JPanel buildSecondaryFilePanel()
	throws ExceptionDoesNotExist {
		// The same 48-character limit applies as for the primary file.
		final String lasFilenameSecondary = limitFilenameLength(lasFileSecondary.getContentFile().getName());
		final WellInfoSection wellSectionSecondary = lasFileSecondary.getWellInfoSection();
		final String depthStartSecondary = wellSectionSecondary.getDepthStartText();
		final String depthStopSecondary = wellSectionSecondary.getDepthStopText();
		final String depthStepSecondary = wellSectionSecondary.getDepthStepText();
		final String depthUnitsSecondary = wellSectionSecondary.getUnitsText();

		JPanel panelFileRight = new JPanel(new GridBagLayout());
		// Set the border for the panel showing the secondary file details.
		panelFileRight.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(8, 10, 0, 0),
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), " Secondary File "
				), BorderFactory.createEmptyBorder(0, 10, 4, 10)
			)
		));

		final JLabel labelFilenameSecondary = new JLabel("Filename:  ");
		final JLabel fieldFilenameSecondary = new JLabel(lasFilenameSecondary);
		final JLabel labelDepthStartSecondary = new JLabel("Depth Start:  ");
		final JLabel fieldDepthStartSecondary = new JLabel(depthStartSecondary);
		final JLabel labelDepthStopSecondary = new JLabel("Depth Stop:  ");
		final JLabel fieldDepthStopSecondary = new JLabel(depthStopSecondary);
		final JLabel labelDepthStepSecondary = new JLabel("Depth Step:  ");
		final JLabel fieldDepthStepSecondary = new JLabel(depthStepSecondary);
		final JLabel labelDepthUnitsSecondary = new JLabel("Depth Units:  ");
		final JLabel fieldDepthUnitsSecondary = new JLabel(depthUnitsSecondary);
		// The button is created here so that buildPanel() can group it with the primary one
		// afterwards.
		buttonSecondaryOverwrites = new JRadioButton("Use Secondary File Step and Units");

		final int MINOR_SPACING = 8;
		final int MAJOR_SPACING = 16;

		int row = 0;
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(MINOR_SPACING, 0, 0, 0);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileRight.add(labelFilenameSecondary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileRight.add(fieldFilenameSecondary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileRight.add(labelFilenameSecondary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileRight.add(fieldFilenameSecondary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileRight.add(labelDepthStartSecondary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileRight.add(fieldDepthStartSecondary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileRight.add(labelDepthStopSecondary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileRight.add(fieldDepthStopSecondary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileRight.add(labelDepthStepSecondary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileRight.add(fieldDepthStepSecondary, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		panelFileRight.add(labelDepthUnitsSecondary, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		panelFileRight.add(fieldDepthUnitsSecondary, constraints);

		// Build button to determine which file overwrites the other in any case
		// where a single section is preserved.
		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(MAJOR_SPACING, 0, 0, 0);
		panelFileRight.add(buttonSecondaryOverwrites, constraints);

		// Return panel containing all relevant secondary file information.
		return panelFileRight;
	}  // end method buildSecondaryFilePanel()


	/**
	 * buildSpliceOptionsPanel - construct the panel containing the splice
	 * options RadioButton group and return the resulting panel for inclusion in
	 * the main panel.
	 */
	private JComponent buildSpliceOptionsPanel() {
		// Construct the panel that holds the splice options group.
		final Box panel = Box.createVerticalBox();
		panel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(8, 0, 0, 10),
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), " Splice Options "
				), BorderFactory.createEmptyBorder(0, 10, 4, 10)
			)
		));
		// Add the buttons to the panel.
		panel.add(buttonMergePrimaryEnds);
		panel.add(buttonMergeSecondaryStarts);
		panel.add(buttonMergeAtOverlap);
		panel.add(buttonMergeIncludeBoth);
		return panel;
	}  // end method buildSpliceOptionsPanel()


	/**
	 * buildHeaderMergeOptionsPanel - construct the panel containing the header
	 * merge option check boxes and return the resulting panel for inclusion in
	 * the main panel.
	 */
	private JComponent buildHeaderMergeOptionsPanel() {
		// Construct the panel that holds the header merge options.
		final Box panel = Box.createVerticalBox();
		panel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(8, 10, 0, 0),
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), " Header Merge Options "
				), BorderFactory.createEmptyBorder(0, 10, 4, 10)
			)
		));
		// Add the check boxes to the panel.
		panel.add(buttonMergeWellSections);
		panel.add(buttonMergeParameterSections);
		panel.add(buttonMergeTopsSections);
		panel.add(buttonMergeOtherSections);
		return panel;
	}  // end method buildHeaderMergeOptionsPanel()


	/**
	 * saveSettings - Save the settings (buttons selected) to the Database so
	 * they will be persistent between sessions.
	 */
	private void saveSettings()
	throws SQLException {
		// Only the primary button is read. The two buttons share a ButtonGroup and one of them
		// starts selected, so false means the secondary file overwrites.
		final boolean primaryOverwrites = buttonPrimaryOverwrites.isSelected();
		Database.setMergePrimaryOverwrites(primaryOverwrites);

		// Save the splice point.
		int mergePoint;
		// At most one of these buttons is selected because they share a ButtonGroup, so the order
		// of the checks only matters when none is selected.
		if (buttonMergePrimaryEnds.isSelected()) {
			mergePoint = SPLICE_PRIMARY_ENDS;
		} else if (buttonMergeSecondaryStarts.isSelected()) {
			mergePoint = SPLICE_SECONDARY_STARTS;
		} else if (buttonMergeAtOverlap.isSelected()) {
			mergePoint = SPLICE_OVERLAP;
		} else if (buttonMergeIncludeBoth.isSelected()) {
			mergePoint = SPLICE_INCLUDE_BOTH;
		} else {
			mergePoint = 0;
		}
		Database.setMergePoint(mergePoint);

		// Save the merge match criteria.
		final int matchCriteria = boxMatchCriteria.getSelectedIndex();
		Database.setMergeMatchCriteria(matchCriteria);

		// Save the header merge points.
		boolean mergeHeadersWell = buttonMergeWellSections.isSelected();
		Database.setMergeHeadersWell(mergeHeadersWell);
		boolean mergeHeadersParameters = buttonMergeParameterSections.isSelected();
		Database.setMergeHeadersParameters(mergeHeadersParameters);
		boolean mergeHeadersTops = buttonMergeTopsSections.isSelected();
		Database.setMergeHeadersTops(mergeHeadersTops);
		boolean mergeHeadersOther = buttonMergeOtherSections.isSelected();
		Database.setMergeHeadersOther(mergeHeadersOther);
	}  // end method saveSettings()


	/**
	 * limitFilenameLength - This method takes a filename and limits its length
	 * to a constant maximum. If the filename is too long, ellipses are prepended
	 * to indicate too much of the path has been removed for the given length.
	 */
	private String limitFilenameLength(String filename) {
		// Constants
		final int maxFilenameLength = 48;

		// Names of exactly 48 characters or fewer are returned unchanged.
		int filenameLength = filename.length();
		if (Utilities.isEmpty(filename) || filenameLength <= maxFilenameLength) {
			return filename;
		}
		// The result keeps the tail of the name, so it is always 51 characters long. A
		// 60-character name drops its first 12 characters: "..." + 48.
		filename = new StringBuilder("...")
			.append(filename.substring(filenameLength - maxFilenameLength)).toString();
		return filename;
	}  // end method limitFilenameLength(String)


}  // end class DialogSettings
