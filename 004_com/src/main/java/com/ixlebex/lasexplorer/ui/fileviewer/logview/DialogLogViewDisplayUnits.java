/*
 * Shows a modal dialog where the user picks how curve values and depth values are displayed: in
 * the file's original units, imperial or metric. showWindow builds one shared instance on first
 * use and reuses it until close clears it, so arguments passed while that instance exists are
 * ignored. The radio buttons start from the parent window's log view state. Save runs the
 * persisting step as background work, then on the foreground either reports an error and keeps the
 * dialog open or closes it. Only units that differ from the current state are written, and only
 * then are the active workspace and the others refreshed.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;

public class DialogLogViewDisplayUnits extends JDialog implements ActionListener {

	private static final long	   serialVersionUID		   = 8954583956216467585L;

	/**
	 * Action commands wired to the Cancel and Save buttons and matched in actionPerformed.
	 */
	private static final String	   DIALOG_CANCEL_COMMAND	   = "DIALOG_CANCEL";
	private static final String	   DIALOG_SAVE_COMMAND		   = "DIALOG_SAVE";

	/**
	 * Shared instance; null until the first showWindow and again after close.
	 */
	private static DialogLogViewDisplayUnits	singleton;

	/**
	 * Because the dialog is modal, setVisible(true) blocks until it is hidden or disposed.
	 */
	public static void showWindow(WindowFileContent parentWindow, LASFile lasFile) {
		DialogLogViewDisplayUnits.getSingleton(parentWindow, lasFile).setVisible(true);
	}

	private static DialogLogViewDisplayUnits getSingleton(WindowFileContent parentWindow, LASFile lasFile) {
		if (DialogLogViewDisplayUnits.singleton == null) {
			final DialogLogViewDisplayUnits window = new DialogLogViewDisplayUnits(parentWindow, lasFile);
			// The default close is disabled so the title bar close button goes through close,
			// which also clears the singleton; a plain dispose would leave a stale instance.
			window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent we) {
					window.close();
				}
			});
			JRootPane rootPane = window.getRootPane();
			// The key stroke LogViewWidgetFactory.ESC_KEY posts a WINDOW_CLOSING event anywhere in
			// the dialog, so it takes the same close path as the title bar button.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
			rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING", new AbstractAction() {
				private static final long serialVersionUID = -4686523145958574026L;

				@Override
				public void actionPerformed(ActionEvent e) {
					window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
				}
			});
			// Size is at least 350 by 350, centered horizontally and placed a third of the way
			// down the usable screen; for a 1920 by 1040 area and a packed 300 by 400 dialog this
			// gives 350 by 400 at x 785, y 213.
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth = window.getWidth() > 350 ? window.getWidth() : 350;
			int frameHeight = window.getHeight() > 350 ? window.getHeight() : 350;
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			// Width is capped at the screen width but height is not; only the minimum size caps
			// both.
			Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), frameHeight);
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
			window.setSize(preferredSize);
			window.setPreferredSize(preferredSize);
			window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
			window.setModal(true);
			DialogLogViewDisplayUnits.singleton = window;
		}

		return DialogLogViewDisplayUnits.singleton;
	}

	private final WindowFileContent	   parentWindow;

	/**
	 * True only when the file's well section reports units text M in any case; a null file, a
	 * missing section or an ExceptionDoesNotExist leaves it false. It picks the unit name shown
	 * beside the original depth option.
	 */
	private boolean					   isLasFileMetric;

	private JRadioButton			   originalCurveUnits;
	private JRadioButton			   imperialCurveUnits;
	private JRadioButton			   metricCurveUnits;

	private JRadioButton			   originalDepthUnits;
	private JRadioButton			   imperialDepthUnits;
	private JRadioButton			   metricDepthUnits;

	/**
	 * Set to an error text when saving fails; when it is not null, the foreground step of
	 * doDialogSave shows it and keeps the dialog open.
	 */
	private String						validationMessage;

	public DialogLogViewDisplayUnits(WindowFileContent parentWindow, LASFile lasFile) {
		super();
		this.parentWindow = parentWindow;
		try {
			WellInfoSection wellSection = lasFile == null ? null : lasFile.getWellInfoSection();
			isLasFileMetric = wellSection != null && "M".equalsIgnoreCase(wellSection.getUnitsText());
		} catch (ExceptionDoesNotExist ex) {
			isLasFileMetric = false;
		}

		this.setTitle("Display Units");
		Utilities.setApplicationIcon(this);

		// Any failure while building the content is logged as an alert instead of being thrown
		// from the constructor, so the dialog may end up partly built.
		try {
			// first row with brand image and header info
			try {
				URL resource = DialogLogViewDisplayUnits.class.getResource("/images/lasWorksLogoMedium.png");
				BufferedImage brandImage = ImageIO.read(resource);
				JLabel logo = new JLabel(new ImageIcon(brandImage));
				logo.setHorizontalAlignment(JLabel.LEFT);
				logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
				JPanel headerInfoPanel = LogViewWidgetFactory.createHeaderInfoPanel("<html>Curve and depth units will be displayed <br>according to the settings in this dialog</html>");
				JPanel headerPanel = new JPanel(new BorderLayout());
				headerPanel.add(logo, BorderLayout.WEST);
				headerPanel.add(headerInfoPanel, BorderLayout.CENTER);

				// If the logo cannot be read, the whole header, including its info text, is left
				// out and the dialog shows only the unit options and buttons.
				this.add(headerPanel, BorderLayout.NORTH);
			} catch (IOException ioe) {
				// If for some reason we fail to load the image, no big deal
			}

			this.add(this.buildPanelMain(), BorderLayout.CENTER);

			JButton okButton = new JButton("Save");
			okButton.setActionCommand(DialogLogViewDisplayUnits.DIALOG_SAVE_COMMAND);
			okButton.addActionListener(this);

			JButton cancelButton = new JButton("Cancel");
			cancelButton.setActionCommand(DialogLogViewDisplayUnits.DIALOG_CANCEL_COMMAND);
			cancelButton.addActionListener(this);

			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(cancelButton);
			cmdRibbon.add(okButton);
			this.add(cmdRibbon, BorderLayout.SOUTH);

			// pack sets the natural size, which getSingleton then raises to its 350 minimum.
			this.pack();
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Clearing the singleton makes the next showWindow build a fresh dialog, so the buttons again
	 * reflect the current log view state.
	 */
	public void close() {
		this.dispose();
		DialogLogViewDisplayUnits.singleton = null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e == null) {
			return;
		}
		String command = e.getActionCommand();
		switch (command) {
		case DIALOG_SAVE_COMMAND:
			this.doDialogSave();
			break;
		case DIALOG_CANCEL_COMMAND:
			this.doDialogCancel();
			break;
		default:
			// unknown - do nothing
			break;
		}
	}

	private JPanel buildPanelMain() {
		JPanel configPanel = new JPanel();
		configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.Y_AXIS));
		configPanel.add(this.buildPanelDisplayUnits());

		JPanel result = new JPanel(new BorderLayout());
		result.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 15));
		result.add(configPanel, BorderLayout.CENTER);
		return result;
	}

	/**
	 * Creates the two radio groups, preselected from the parent window's log view state, and lays
	 * them out in a two column grid. It fills the button fields that doSaveDisplayUnits reads, so
	 * it must run in the constructor before any save. If a stored unit matches none of the three
	 * options, no button in that group starts selected, which doSaveDisplayUnits reads as
	 * ORIGINAL.
	 */
	private JPanel buildPanelDisplayUnits() {
		LogViewPanelState state = (LogViewPanelState) this.parentWindow.getLogViewPanelState();

		this.originalCurveUnits = new JRadioButton();
		this.imperialCurveUnits = new JRadioButton();
		this.metricCurveUnits = new JRadioButton();
		LogViewDisplayUnits curveUnits = state.getCurveDisplayUnits();
		this.originalCurveUnits.setSelected(LogViewDisplayUnits.ORIGINAL == curveUnits);
		this.imperialCurveUnits.setSelected(LogViewDisplayUnits.IMPERIAL == curveUnits);
		this.metricCurveUnits.setSelected(LogViewDisplayUnits.METRIC == curveUnits);
		// Each ButtonGroup keeps at most one of its three buttons selected.
		ButtonGroup displayCurveUnitsGroup = new ButtonGroup();
		displayCurveUnitsGroup.add(this.originalCurveUnits);
		displayCurveUnitsGroup.add(this.imperialCurveUnits);
		displayCurveUnitsGroup.add(this.metricCurveUnits);

		// The original depth option is labelled with the file's own unit name in parentheses:
		// metric when isLasFileMetric is true, imperial otherwise. The curve options carry no
		// text.
		final String originalDepthUnits = this.isLasFileMetric ? LogViewDisplayUnits.METRIC.getDisplayName() : LogViewDisplayUnits.IMPERIAL.getDisplayName();
		final String originalDepthUnitsLabel = String.format("(%s)", originalDepthUnits);

		this.originalDepthUnits = new JRadioButton(originalDepthUnitsLabel);
		this.imperialDepthUnits = new JRadioButton();
		this.metricDepthUnits = new JRadioButton();
		LogViewDisplayUnits depthUnits = state.getDepthDisplayUnits();
		this.originalDepthUnits.setSelected(LogViewDisplayUnits.ORIGINAL == depthUnits);
		this.imperialDepthUnits.setSelected(LogViewDisplayUnits.IMPERIAL == depthUnits);
		this.metricDepthUnits.setSelected(LogViewDisplayUnits.METRIC == depthUnits);
		ButtonGroup displayDepthUnitsGroup = new ButtonGroup();
		displayDepthUnitsGroup.add(this.originalDepthUnits);
		displayDepthUnitsGroup.add(this.imperialDepthUnits);
		displayDepthUnitsGroup.add(this.metricDepthUnits);

		// Curve Units label, then one row per unit option (ORIGINAL, IMPERIAL, METRIC)
		// Depth Units label, then one row per unit option (ORIGINAL, IMPERIAL, METRIC)
		JPanel result = new JPanel(new GridBagLayout());
		result.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 0;

		// The row counter is incremented before each use, so the curve label lands in row 0, its
		// options in rows 1 to 3, the depth label in row 4 and the depth options in rows 5 to 7.
		int row = -1;

		// Curve Units label
		row++;
		c.gridx = 0;
		c.gridy = row;
		// Section labels span both columns; the option rows below reset gridwidth to 1, so each
		// name label and its button sit in columns 0 and 1.
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(LogViewWidgetFactory.createSectionLabel("Curve Units"), c);

		// Curve unit options: ORIGINAL, IMPERIAL, METRIC
		c.gridwidth = 1;

		row++;
		c.gridx = 0;
		c.gridy = row;
		// The 35 pixel left inset indents option names under their section label.
		c.insets = new Insets(0, 35, 5, 5);
		result.add(new JLabel(LogViewDisplayUnits.ORIGINAL.getDisplayName() + ":"), c);

		c.gridx = 1;
		c.gridy = row;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(this.originalCurveUnits, c);

		row++;
		c.gridx = 0;
		c.gridy = row;
		c.insets = new Insets(0, 35, 5, 5);
		result.add(new JLabel(LogViewDisplayUnits.IMPERIAL.getDisplayName() + ":"), c);

		c.gridx = 1;
		c.gridy = row;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(this.imperialCurveUnits, c);

		row++;
		c.gridx = 0;
		c.gridy = row;
		c.insets = new Insets(0, 35, 5, 5);
		result.add(new JLabel(LogViewDisplayUnits.METRIC.getDisplayName() + ":"), c);

		c.gridx = 1;
		c.gridy = row;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(this.metricCurveUnits, c);

		// Depth Units label
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(LogViewWidgetFactory.createSectionLabel("Depth Units"), c);

		// Depth unit options: ORIGINAL, IMPERIAL, METRIC
		c.gridwidth = 1;

		row++;
		c.gridx = 0;
		c.gridy = row;
		c.insets = new Insets(0, 35, 5, 5);
		result.add(new JLabel(LogViewDisplayUnits.ORIGINAL.getDisplayName() + ":"), c);

		c.gridx = 1;
		c.gridy = row;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(this.originalDepthUnits, c);

		row++;
		c.gridx = 0;
		c.gridy = row;
		c.insets = new Insets(0, 35, 5, 5);
		result.add(new JLabel(LogViewDisplayUnits.IMPERIAL.getDisplayName() + ":"), c);

		c.gridx = 1;
		c.gridy = row;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(this.imperialDepthUnits, c);

		row++;
		c.gridx = 0;
		c.gridy = row;
		c.insets = new Insets(0, 35, 5, 5);
		result.add(new JLabel(LogViewDisplayUnits.METRIC.getDisplayName() + ":"), c);

		c.gridx = 1;
		c.gridy = row;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(this.metricDepthUnits, c);

		return result;
	}

	/**
	 * Reads the chosen units and writes, through AccessLogView, only those that differ from the
	 * parent window's state. It refreshes the log views only if something was written and no error
	 * occurred. It runs as the background work of doDialogSave.
	 */
	private void doSaveDisplayUnits() {
		boolean doLogViewRefresh = false;
		this.validationMessage = null;
		LogViewDisplayUnits curveUnits = null;
		LogViewDisplayUnits depthUnits = null;

		try {
			// Checks run in the order imperial, metric, original; with nothing selected the result
			// still falls back to ORIGINAL.
			if (this.imperialCurveUnits.isSelected()) {
				curveUnits = LogViewDisplayUnits.IMPERIAL;
			} else if (this.metricCurveUnits.isSelected()) {
				curveUnits = LogViewDisplayUnits.METRIC;
			} else if (this.originalCurveUnits.isSelected()) {
				curveUnits = LogViewDisplayUnits.ORIGINAL;
			} else {
				curveUnits = LogViewDisplayUnits.ORIGINAL;
			}

			if (this.imperialDepthUnits.isSelected()) {
				depthUnits = LogViewDisplayUnits.IMPERIAL;
			} else if (this.metricDepthUnits.isSelected()) {
				depthUnits = LogViewDisplayUnits.METRIC;
			} else if (this.originalDepthUnits.isSelected()) {
				depthUnits = LogViewDisplayUnits.ORIGINAL;
			} else {
				depthUnits = LogViewDisplayUnits.ORIGINAL;
			}

			// Example: the state holds METRIC curves and ORIGINAL depth, and the user picks METRIC
			// and IMPERIAL; only the depth units are stored, but the refresh below still applies
			// both values.
			LogViewPanelState state = (LogViewPanelState) this.parentWindow.getLogViewPanelState();
			if (state.getCurveDisplayUnits() != curveUnits) {
				AccessLogView.setLogViewCurveDisplayUnits(curveUnits);
				doLogViewRefresh = true;
			}
			if (state.getDepthDisplayUnits() != depthUnits) {
				AccessLogView.setLogViewDepthDisplayUnits(depthUnits);
				doLogViewRefresh = true;
			}
		} catch (Throwable t) {
			this.validationMessage = "Error detected while saving display units to database.  Check logs for more information.";
			LASExplorer.logExceptionAlert(t);
		}

		if (doLogViewRefresh && this.validationMessage == null) {
			// refresh the active workspace, then apply its state to all workspaces
			PanelFileContent workspace = this.parentWindow.getActiveWorkspace();

			if (workspace != null) {
				LogViewPanelState state = (LogViewPanelState) workspace.getLogViewState();
				// The update goes to the active workspace's state object rather than the one
				// compared above, and that object is what setLogViewPanelStateAll receives.
				state.setCurveDisplayUnits(curveUnits);
				state.setDepthDisplayUnits(depthUnits);
				workspace.refreshLogView(state, false);
				this.parentWindow.setLogViewPanelStateAll(state, false);
			}
		}
	}

	/**
	 * Runs the save as background work of unknown duration. The foreground step then either shows
	 * validationMessage and leaves the dialog open, or closes the dialog, which also clears the
	 * singleton.
	 */
	private void doDialogSave() {
		DialogLogViewDisplayUnits dialog = this;

		TaskManager.doWorkUnknownDuration(this, "Saving Display Units", false, new BackgroundWork(this, TaskType.LOGVIEW_SAVE_DISPLAYUNITS) {
			@Override
			public void doBackgroundWork() {
				dialog.validationMessage = null;
				if (dialog.validationMessage == null) {
					dialog.doSaveDisplayUnits();
				}
			}
		}, new ForegroundWork(this, TaskType.LOGVIEW_SAVE_DISPLAYUNITS) {
			@Override
			protected void doForegroundWork() {
				// failed - message below
				if (dialog.validationMessage != null) {
					JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
					return;
				}

				// done successfully
				dialog.close();
			}
		});
	}

	/**
	 * Cancel discards the selections; nothing is written and no view refreshes.
	 */
	private void doDialogCancel() {
		this.close();
	}

}
