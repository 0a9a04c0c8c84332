package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoFormationTop;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollPosition;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollSyncType;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DialogLogViewScrollSettings extends JDialog implements ActionListener, ChangeListener {

	private static final long serialVersionUID = -8151910993114936515L;

	/**
	 * Create a modal dialog
	 *
	 * @param parentWindow The top level window that is displaying the file
	 * @param lasFile The LAS file
	 */
	public static void showWindow(WindowFileContent parentWindow, LASFile lasFile) {
		getSingleton(parentWindow, lasFile).setVisible(true);
	}

	/**
	 * Only allow one dialog for editing scroll settings
	 *
	 * @param parentWindow The top level window that is displaying the file
	 * @param lasFile The LAS file
	 */
	private static DialogLogViewScrollSettings getSingleton(WindowFileContent parentWindow, LASFile lasFile) {
		// While an instance exists, the arguments are ignored and the existing dialog is returned.
		// close() clears the singleton, so the next call builds a new dialog for the current
		// window and file.
		if (singleton == null) {
			// Create a new dialog
			DialogLogViewScrollSettings window = new DialogLogViewScrollSettings(parentWindow, lasFile);
			// Closing from the title bar must go through close(), which both disposes the dialog
			// and clears the singleton. Plain disposal would leave a stale singleton behind.
			window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent we) {
					window.close();
				}
			});

			// Enable the ESC key to close the dialog as well
			JRootPane rootPane = window.getRootPane();
			// ESC posts the same WINDOW_CLOSING event as the title bar, so both paths end in
			// close().
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
				put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
			rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING", new AbstractAction() {
				private static final long serialVersionUID = -4686523145958574026L;

				@Override
				public void actionPerformed(ActionEvent e) {
					window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
				}
			});

			// Calculate the maximum dimension of the window we will display
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int minWidth = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 550 : 500;
			// The constructor has already packed the dialog, so this is the packed width with a
			// floor. For example, a packed width of 430 on a standard screen becomes 500.
			int frameWidth = (window.getWidth() > minWidth ? window.getWidth() : minWidth);
			int frameHeight = 320;
			// The dialog is centred horizontally and placed a third of the way down. On a
			// 1920x1040 display with width 500, it sits at x=710 and y=(1040-320)/3=240.
			int framePositionX = ((display.width - frameWidth) / 2);
			int framePositionY = ((display.height - frameHeight) / 3);
			Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), 320);
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(true);
			window.setSize(preferredSize);
			window.setPreferredSize(preferredSize);
			// The minimum size is capped to the display so the dialog can still fit on small
			// screens.
			window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(320, display.height)));
			// Because the dialog is modal, setVisible(true) in showWindow blocks until the dialog
			// is hidden or disposed.
			window.setModal(true); // disables other components of the parent app (clicks and keys)

			// Set the singleton
			singleton = window;
		}
		return singleton;
	}

	/**
	 * Create the dialog.
	 *
	 * @param parentWindow The top level window that is displaying the file
	 * @param lasFile The LAS file
	 */
	public DialogLogViewScrollSettings(WindowFileContent parentWindow, LASFile lasFile) {
		super();

		// Set the parent data
		this.parentWindow = parentWindow;
		this.lasFile = lasFile;

		// Create either Scroll Lock or Scroll Bar options
		enableScrollLockOptions = true;

		// Performance tuning options are disabled
		enablePerformanceTuningOptions = false;

		// Determine  title of dialog
		this.setTitle(enableScrollLockOptions ? "Scroll Lock" : "Scroll Bar");

		// Add the users application icon to the frame
		Utilities.setApplicationIcon(this);

		// Any failure while building the dialog is logged rather than thrown, so the dialog may
		// still be shown with only part of its content.
		try {
			// Get header panel image
			try {
				URL resource = DialogLogViewScrollSettings.class.getResource("/images/lasWorksLogoMedium.png");
				BufferedImage brandImage = ImageIO.read(resource);
				JLabel logo = new JLabel(new ImageIcon(brandImage));
				logo.setHorizontalAlignment(JLabel.LEFT);
				logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));

				// Build header information
				final JPanel headerInfoPanel = LogViewWidgetFactory.createHeaderInfoPanel(enableScrollLockOptions
					? "<html>Specify your scroll lock settings</html>"
					: "<html>Specify your scroll bar settings</html>");

				// Add header components
				JPanel headerPanel = new JPanel(new BorderLayout());
				headerPanel.add(logo, BorderLayout.WEST);
				headerPanel.add(headerInfoPanel, BorderLayout.CENTER);
				this.add(headerPanel, BorderLayout.NORTH);
			}
			catch (IOException ioe) {
				// Add no header, allow dialog to be displayed
			}

			// Add the content
			this.add(buildPanelMain(), BorderLayout.CENTER);

			// Add OK/Cancel buttons to dialog
			JButton okButton = new JButton("Save");
			okButton.setActionCommand(DIALOG_SAVE_COMMAND);
			okButton.addActionListener(this);
			JButton cancelButton = new JButton("Cancel");
			cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
			cancelButton.addActionListener(this);
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(cancelButton);
			cmdRibbon.add(okButton);
			this.add(cmdRibbon, BorderLayout.SOUTH);

			// Size the dialog
			this.pack();

			// Class specific initialization
			initUserFeedback();
		}
		catch(Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/** Close the dialog */
	public void close() {
		// The singleton is cleared after disposal so the next showWindow call creates a fresh
		// dialog.
		this.dispose();
		singleton = null;
	}

	/**
	 * Invoked when the user presses the action buttons.
	 *
	 * @param e The action event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e == null)
			return;

		String command = e.getActionCommand();
		// The buttons and both combo boxes all route through this one listener by action command.
		// Unknown commands are ignored.
		switch(command) {
		case DIALOG_SAVE_COMMAND:
			doDialogSave();
			break;
		case DIALOG_CANCEL_COMMAND:
			doDialogCancel();
			break;
		case SYNC_FORMATION_TOP_COMMAND:
			checkFormationTopExists();
			break;
		case SCROLL_SYNCTYPE_COMMAND:
			doToggleSyncType();
			break;
		}
	}

	/**
	 * Called when slider has changed value
	 *
	 * @param e The change event object.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();
		if (source instanceof JSlider) {
			// Get the slider identity
			JSlider slider = (JSlider) e.getSource();
			String command = slider.getName();

			// Get the slider value
			String sliderValue = String.valueOf(slider.getValue());

			// Update the text field, enabling it only once the slider is released
			if (slider.getValueIsAdjusting()) {
				// This flag makes updateScalingSlider return early, so the setText calls below do
				// not feed back into the slider through the document listener. It is cleared only
				// after the release branch has finished its own setText.
				sliderIsAdjusting = true;
				switch (command) {
				case MOUSE_WHEEL_INCREMENT_COMMAND:
					// The field is disabled while dragging so the live text cannot be edited, and
					// it is re-enabled once the slider is released.
					mouseWheelIncrement.setEnabled(false);
					mouseWheelIncrement.setText(sliderValue);
					break;
				}
			}
			else {
				switch (command) {
				case MOUSE_WHEEL_INCREMENT_COMMAND:
					mouseWheelIncrement.setEnabled(true);
					BigDecimal value = Utilities.parseNumber(sliderValue);
					if (value != null) {
						int selectedValue = value.intValue();
						// The slider range starts at 0 but the increment may not, so a release at
						// 0 is shown and stored as 1.
						if (selectedValue < ONE_UNIT.intValue()) {
							selectedValue = ONE_UNIT.intValue();
						}
						mouseWheelIncrement.setText(String.valueOf(selectedValue));
						updateMouseWheelIncrement();
					}
					break;
				}
				sliderIsAdjusting = false;
			}
		}
	}

	// --------------------------------------------------------------------------
	// Private Methods
	// --------------------------------------------------------------------------

	/**
	 * Builds the main dialog panel
	 */
	private JPanel buildPanelMain() {
		// A configuration panel
		final JPanel configPanel = new JPanel();
		configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.Y_AXIS));
		configPanel.add(buildPanelScrollSettings());

		// Add panel
		final JPanel result = new JPanel(new BorderLayout());
		result.setBorder(BorderFactory.createEmptyBorder(8, 20, 5, 15));
		result.add(configPanel, BorderLayout.NORTH);

		return result;
	}

	/**
	 * Builds the scroll settings panel
	 */
	private JPanel buildPanelScrollSettings() {

		// Get current settings
		LogViewPanelState state = (LogViewPanelState) parentWindow.getLogViewPanelState();
		boolean isScrollPositionTop = state.getTemplateScrollPosition() == LogViewScrollPosition.TOP;
		String scrollFormationTop = state.getTemplateScrollFormationTop();
		double dynamicThresholdMB = state.getDynamicPerformanceThresholdMB();
		drawDynamicThresholdFeedback = state.getDynamicPerformanceState();
		mouseWheelIncrementValue = state.getTemplateScrollIncrement();
		String mouseWheelValue = String.valueOf(mouseWheelIncrementValue);
		int scrollDelay = state.getTemplateScrollMouseWheelDelay();

		// Scroll sync type combo box
		scrollSyncTypeComboBox = createScrollSyncTypeComboBox(state.getTemplateScrollSyncType());
		// The combo box is widened by a quarter beyond its preferred width, so 160 pixels becomes
		// 200.
		int widthS = (int)Math.round(scrollSyncTypeComboBox.getPreferredSize().getWidth() * 1.25);
		scrollSyncTypeComboBox.setPreferredSize(new Dimension(widthS, scrollSyncTypeComboBox.getPreferredSize().height));
		scrollSyncTypeComboBox.setActionCommand(SCROLL_SYNCTYPE_COMMAND);
		scrollSyncTypeComboBox.addActionListener(this);

		// Formation top scroll sync combo box
		syncToFormationTopComboBox = createFormationTopOptions(scrollFormationTop);
		syncToFormationTopComboBox.setActionCommand(SYNC_FORMATION_TOP_COMMAND);
		syncToFormationTopComboBox.addActionListener(this);

		// Formation top feedback to user
		syncToFormationTopFeedback = new JLabel();
		syncToFormationTopFeedback.setHorizontalAlignment(JLabel.CENTER);

		// Scroll position radio buttons
		scrollPositionTop = new JRadioButton("Top");
		scrollPositionTop.setSelected(isScrollPositionTop);
		JRadioButton scrollPositionBottom = new JRadioButton("Bottom");
		scrollPositionBottom.setSelected(!isScrollPositionTop);
		ButtonGroup scrollPositionGroup = new ButtonGroup();
		scrollPositionGroup.add(scrollPositionTop);
		scrollPositionGroup.add(scrollPositionBottom);

		// Place scroll position radio buttons in a panel
		JPanel scrollPositionPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		scrollPositionPanel.add(scrollPositionTop);
		scrollPositionPanel.add(scrollPositionBottom);

		// Mouse wheel increment setting slider
		mouseWheelIncrementSlider = createSliderForScaling(MOUSE_WHEEL_INCREMENT_COMMAND, mouseWheelIncrementValue);

		// Mouse wheel increment edit control
		mouseWheelIncrement = new JTextField(NUMBERFIELD_WIDTH);
		mouseWheelIncrement.setText(mouseWheelValue);
		mouseWheelIncrement.setToolTipText(String.format("Scroll bar increment is %s %s", mouseWheelValue, drawDynamicThresholdFeedback));
		mouseWheelIncrement.setHorizontalAlignment(JTextField.CENTER);
		addScalingListener(mouseWheelIncrement);

		// Draw dynamic threshold
		drawDynamicThreshold = new JTextField(NUMBERFIELD_WIDTH);
		drawDynamicThreshold.setText(String.valueOf(dynamicThresholdMB));
		drawDynamicThreshold.setHorizontalAlignment(JTextField.CENTER);
		drawDynamicThreshold.setToolTipText("If the LAS file's Log View memory estimate is less than the threshold then jFreeChart's internal buffering is used (ie smoother scrolling)");

		// Draw dynamic threshold panel
		JPanel drawPerformanceDynamicPanel = new JPanel();
		drawPerformanceDynamicPanel.setLayout(new BoxLayout(drawPerformanceDynamicPanel, BoxLayout.X_AXIS));
		drawPerformanceDynamicPanel.add(drawDynamicThreshold);
		drawPerformanceDynamicPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		drawPerformanceDynamicPanel.add(new JLabel(String.format("MB  %s", drawDynamicThresholdFeedback)));

		// Mouse wheel scroll delay
		String delayTooltip = "Delay default value is 1 ms [zero means OFF]";
		JLabel delayLabel = new JLabel("Wheel Delay:");
		delayLabel.setToolTipText(delayTooltip);
		mouseWheelDelay = new JTextField(NUMBERFIELD_WIDTH);
		mouseWheelDelay.setText(String.valueOf(scrollDelay));
		mouseWheelDelay.setHorizontalAlignment(JTextField.CENTER);
		mouseWheelDelay.setToolTipText(delayTooltip);

		// Hide the internal settings by default
		mouseWheelIncrementSlider.setVisible(false);
		mouseWheelIncrement.setVisible(false);
		drawDynamicThreshold.setVisible(false);
		mouseWheelDelay.setVisible(false);

		// Now create the panel
		JPanel result = new JPanel(new GridBagLayout());
		result.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = 1;
		c.insets = new Insets(0,5,5,5);

		// Add the scroll lock settings
		int row = -1;
		if (enableScrollLockOptions) {
			row++;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = 1;
			c.anchor = GridBagConstraints.EAST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			result.add(new JLabel("Scroll Lock To:"), c);
			c.gridx = 1;
			c.gridy = row;
			c.gridwidth = 2;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			result.add(scrollSyncTypeComboBox, c);

			// Add the sync to formation top markers
			row++;
			c.gridx = 1;
			c.gridy = row;
			c.gridwidth = 2;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			result.add(syncToFormationTopComboBox, c);
			row++;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = 3;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			c.insets = new Insets(0,15,5,10);
			result.add(syncToFormationTopFeedback, c);
		}

		// Add the open to scroll position
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.insets = new Insets(0,5,5,5);
		result.add(new JLabel("Open Log To:"), c);
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		result.add(scrollPositionPanel, c);

		// Add appropriate mouse wheel settings
		row++;
		c.insets = new Insets(0,5,5,5);
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = .8;
		result.add(mouseWheelIncrementSlider, c);
		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = .2;
		result.add(mouseWheelIncrement, c);

		// Add the performance tuning settings
		if (enablePerformanceTuningOptions) {
			row++;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = 3;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.insets = new Insets(8,0,5,5);
			result.add(LogViewWidgetFactory.createSectionLabel("Performance Testing"), c);
			row++;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = 1;
			c.anchor = GridBagConstraints.EAST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.insets = new Insets(0,8,5,5);
			result.add(new JLabel("JFC Threshold:"), c);
			c.gridx = 1;
			c.gridy = row;
			c.gridwidth = 2;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			result.add(drawPerformanceDynamicPanel, c);
			row++;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = 1;
			c.anchor = GridBagConstraints.EAST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			result.add(delayLabel, c);
			c.gridx = 1;
			c.gridy = row;
			c.gridwidth = 2;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			result.add(mouseWheelDelay, c);
		}

		return result;
	}

	/**
	 * Create scroll sync type combo box values
	 *
	 * @param value The default value of the combo box
	 */
	private JComboBox<String> createScrollSyncTypeComboBox(LogViewScrollSyncType value) {
		// Load the scroll sync types
		JComboBox<String> result = new JComboBox<>();
		for (LogViewScrollSyncType item : LogViewScrollSyncType.values())
			result.addItem(item.getDisplayName());
		// Items are display names, and parseValue maps the selected name back to a sync type. A
		// null value selects the default type.
		result.setSelectedItem(value == null
			? LogViewConstant.DEFAULT_TEMPLATE_SCROLL_SYNCTYPE.getDisplayName()
			: value.getDisplayName());

		// Center text in combo box
		((JLabel)result.getRenderer()).setHorizontalAlignment(JLabel.CENTER);

		return result;
	}

	/**
	 * Create formation top scroll sync options
	 *
	 * @param value The default value of the combo box
	 */
	private JComboBox<String> createFormationTopOptions(String value) {
		// Load the formation top mnemonics
		JComboBox<String> result = new JComboBox<>();
		List<DaoFormationTop> formationTops = Database.getFormationTops();
		// Tops are listed in DaoFormationTop's natural order, and entries with an empty mnemonic
		// are skipped.
		Collections.sort(formationTops);
		for (DaoFormationTop top : formationTops) {
			if (!Utilities.isEmpty(top.getMnemonic()))
				result.addItem(top.getMnemonic());
		}
		// A non-editable JComboBox ignores a selection that is not in its list, so an unknown
		// saved top leaves the default first item selected. An empty list leaves no selection.
		if (!Utilities.isEmpty(value))
			result.setSelectedItem(value);

		return result;
	}

	/**
	 * Create the settings slider
	 */
	private JSlider createSliderForScaling(String name, int value) {
		int sliderValue = 0;
		// The initial value is clamped into 1..200 to fit the slider. A stored 500 shows the
		// slider at 200, while the text field still shows 500.
		if (value < ONE_UNIT.intValue())
			sliderValue = ONE_UNIT.intValue();
		else if (value > TWO_HUNDRED_UNITS.intValue())
			sliderValue = TWO_HUNDRED_UNITS.intValue();
		else
			sliderValue = value;

		// Create default label table
		Hashtable<Integer, JLabel> labelTable = new Hashtable<>();
		// Only the two ends are labelled. Ticks are placed every 50 and 25 units, and the slider
		// does not snap to them.
		labelTable.put(ZERO.intValue(), new JLabel("Slow"));
		labelTable.put(TWO_HUNDRED_UNITS.intValue(), new JLabel("Fast"));

		// Create and format the slider
		JSlider result = new JSlider(JSlider.HORIZONTAL, ZERO.intValue(), TWO_HUNDRED_UNITS.intValue(), sliderValue);
		result.setName(name);
		result.setMajorTickSpacing(FIFTY_UNITS.intValue());
		result.setMinorTickSpacing(25);
		result.setSnapToTicks(false);
		result.setPaintTicks(true);
		result.setPaintLabels(true);
		result.setLabelTable(labelTable);
		result.addChangeListener(this);
		return result;
	}

	/**
	 * Add listener to mouse wheel increment editing control.
	 */
	private void addScalingListener(JTextField field) {
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				// setText replaces the document content as a remove followed by an insert.
				// Zero-length events are ignored, and each non-empty edit re-syncs the slider.
				if (e.getLength() > 0)
					updateScalingSlider();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				if (e.getLength() > 0)
					updateScalingSlider();
			}

			@Override public void changedUpdate(DocumentEvent e) { /* NOT USED */ }
		});
	}

	/**
	 * Update the scaling slider based on what has been typed in the text field
	 */
	private void updateScalingSlider() {

		// Quit now if caused by the slider
		if (sliderIsAdjusting)
			return;

		// Move the slider to the user selected value
		BigDecimal value = Utilities.parseNumber(mouseWheelIncrement.getText());
		if (value != null) {
			boolean isValid = true;
			int sliderValue = value.intValue();
			// Values from 1 to 200 move the slider directly. From 201 to 2000 the slider is pinned
			// at 200 but the typed value is still stored, so 500 is kept as 500. Below 1 or above
			// 2000 the slider still moves, but the stored increment is left unchanged.
			if (sliderValue < ONE_UNIT.intValue()) {
				isValid = false;
				sliderValue = ONE_UNIT.intValue();
			}
			else if (sliderValue > TWO_HUNDRED_UNITS.intValue()) {
				if (sliderValue > TWO_THOUSAND_UNITS.intValue())
					isValid = false;
				sliderValue = TWO_HUNDRED_UNITS.intValue();
			}

			// The listener is detached while the slider moves so that stateChanged does not write
			// the clamped slider value back into the text field. Without this, typing 500 would be
			// replaced by 200 as soon as it was entered.
			mouseWheelIncrementSlider.removeChangeListener(this);
			mouseWheelIncrementSlider.setValue(sliderValue);
			mouseWheelIncrementSlider.addChangeListener(this);

			if (isValid)
				updateMouseWheelIncrement();
		}
	}

	/**
	 * Update the mouse wheel increment value
	 */
	private void updateMouseWheelIncrement() {
		// Update value
		String value = mouseWheelIncrement.getText();
		// Unparseable text keeps the previous stored increment, but the tooltip still shows the
		// raw text.
		BigDecimal incrementValue = Utilities.parseNumber(value);
		if (incrementValue != null)
			mouseWheelIncrementValue = incrementValue.intValue();

		// Update tooltip
		mouseWheelIncrement.setToolTipText(String.format("Scroll bar increment is %s %s", value, drawDynamicThresholdFeedback));
	}

	/**
	 * Initialize the user feedback areas as required
	 */
	private void initUserFeedback() {

		// Determine what user feedback should be displayed now
		doToggleSyncType();
	}

	/**
	 * Determine the user feedback based on the scroll sync. type
	 */
	private void doToggleSyncType() {
		// Formation top options apply only when syncing to a formation top
		final LogViewScrollSyncType scrollSyncType = LogViewScrollSyncType.parseValue((String)scrollSyncTypeComboBox.getSelectedItem());
		// The formation top list is enabled only for formation top syncing. In every other mode
		// the feedback label is hidden.
		final boolean isSyncToTop = scrollSyncType == LogViewScrollSyncType.FORMATION_TOP;
		syncToFormationTopComboBox.setEnabled(isSyncToTop);
		if (isSyncToTop) {
			syncToFormationTopFeedback.setVisible(true);
			checkFormationTopExists();
		}
		else {
			syncToFormationTopFeedback.setText("OK");
			syncToFormationTopFeedback.setVisible(false);
		}
	}

	/**
	 * Determines if selected formation top exists in all opened LAS Files
	 */
	private void checkFormationTopExists() {

		// Inform user if scrolling to formation top in all LAS files
		String scrollFormationTop = (String) syncToFormationTopComboBox.getSelectedItem();
		// As the messages below use them, counts[0] is the number of opened files that contain the
		// top and counts[1] is the number of files checked.
		int[] counts = parentWindow.countFormationTopExists(scrollFormationTop);

		// Do not highlight feedback text
		syncToFormationTopFeedback.setBackground(this.getBackground());
		syncToFormationTopFeedback.setForeground(this.getForeground());
		syncToFormationTopFeedback.setOpaque(false);
		syncToFormationTopFeedback.setBorder(null);

		String feedback;
		// With no files checked, a neutral message is shown instead of a warning.
		if (counts[1] < 1)
			feedback = "No LAS files opened to check if Top exists";
		else if (counts[0] == counts[1])
			feedback = counts[1] > 1
				? String.format("Top exists in all opened (%s) LAS files", counts[1])
				: "Top exists in this LAS file";
		else {
			// Highlight feedback text to user
			syncToFormationTopFeedback.setBackground(LASExplorer.colorHighlight);
			syncToFormationTopFeedback.setForeground(Color.BLUE);
			syncToFormationTopFeedback.setOpaque(true);
			syncToFormationTopFeedback.setBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(Color.BLACK, 1, true),
					BorderFactory.createEmptyBorder(3, 3, 3, 3)));

			// A highlighted warning is shown whenever the top is missing from at least one opened
			// file.
			if (counts[0] == 0)
				feedback = counts[1] > 1
					? String.format("Top does not exist in any opened (%d) LAS file", counts[1])
					: "Top does not exist in this LAS file";
			else
				feedback = String.format("Top exists in only %d of %d opened LAS files", counts[0], counts[1]);
		}
		syncToFormationTopFeedback.setText(feedback);
	}

	/**
	 * Validate data entry before changing the user's defaults.
	 */
	private void doDialogValidation() {
		validationMessage = null;
		BigDecimal incrementValue = Utilities.parseNumber(mouseWheelIncrement.getText());
		int sliderValue = incrementValue == null ? 0 : incrementValue.intValue();
		// A missing or unparseable increment counts as 0 and fails here. Only the first failing
		// field sets the message and takes focus.
		if (sliderValue < ONE_UNIT.intValue() || sliderValue > TWO_THOUSAND_UNITS.intValue()) {
			validationMessage = "You must enter a valid Mouse Wheel increment (1-2000)";
			mouseWheelIncrement.requestFocus();
			mouseWheelIncrement.selectAll();
			return;
		}

		// Validate additional performance tuning features
		if (enablePerformanceTuningOptions) {
			// User feedback on threshold
			BigDecimal value = Utilities.parseNumber(drawDynamicThreshold.getText());
			// Values below 1 are rejected, and exactly 1 is accepted.
			if (value == null || value.compareTo(BigDecimal.ONE) < 0) {
				validationMessage = "Invalid JFC threshold. Must be greater than one MB";
				drawDynamicThreshold.requestFocus();
				drawDynamicThreshold.selectAll();
				return;
			}

			// User feedback on scroll delay
			if (Utilities.parseNumberInt(mouseWheelDelay.getText()) < 0) {
				validationMessage = "Invalid scroll delay. Must be zero (OFF) or greater (ON)";
				mouseWheelDelay.requestFocus();
				mouseWheelDelay.selectAll();
				return;
			}
		}
	}

	/**
	 * Update the user's scroll settings based on user selections.
	 */
	private void doScrollSettingsSave() {
		try {
			// Update the scroll sync type
			LogViewScrollSyncType scrollSyncType = enableScrollLockOptions
				? LogViewScrollSyncType.parseValue((String)scrollSyncTypeComboBox.getSelectedItem())
				: LogViewConstant.DEFAULT_TEMPLATE_SCROLL_SYNCTYPE;
			// The saved values are first written as template defaults through AccessLogView, then
			// copied into the active workspace's panel state. When scroll lock options are off,
			// the default sync type and an empty formation top are stored instead.
			AccessLogView.setLogViewTemplateScrollSyncType(scrollSyncType);
			String scrollFormationTop = enableScrollLockOptions
				? (String) syncToFormationTopComboBox.getSelectedItem()
				: "";
			AccessLogView.setLogViewTemplateScrollFormationTop(scrollFormationTop);

			// Update scroll position
			LogViewScrollPosition scrollPosition = scrollPositionTop.isSelected()
				? LogViewScrollPosition.TOP
				: LogViewScrollPosition.BOTTOM;
			AccessLogView.setLogViewTemplateScrollPosition(scrollPosition);

			// Update scroll increment (scroll bar)
			AccessLogView.setLogViewTemplateScrollIncrement(mouseWheelIncrementValue);

			// Update draw (JFC) performance threshold
			LogViewDrawPerformance drawPerformance = LogViewDrawPerformance.DYNAMIC;
			BigDecimal dynamicThreshold = Utilities.parseNumber(drawDynamicThreshold.getText());
			// An unparseable threshold falls back to the default instead of failing, because
			// validation only checks it when performance tuning is enabled.
			BigDecimal dynamicThresholdMB = (dynamicThreshold == null)
				? LogViewConstant.DEFAULT_DYNAMIC_PERFORMANCE_THRESHOLD_MB
				: dynamicThreshold;
			AccessLogView.setLogViewTemplateDrawPerformance(drawPerformance);
			AccessLogView.setLogViewDynamicPerformanceThresholdMB(dynamicThresholdMB);

			// Update scroll delay
			int scrollDelay = enablePerformanceTuningOptions
				? Utilities.parseNumberInt(mouseWheelDelay.getText())
				: 1;
			AccessLogView.setLogViewScrollMouseWheelDelayMS(scrollDelay);

			// Get the active log view
			PanelFileContent workspace = parentWindow.getActiveWorkspace();
			// With no active workspace, only the template defaults change.
			if (workspace != null) {
				// Get the active panel state
				LogViewPanelState state = (LogViewPanelState) workspace.getLogViewState();

				// Update the settings of the currently opened LAS file
				state.setTemplateDrawPerformance(drawPerformance);
				state.setDynamicPerformanceThresholdMB(dynamicThresholdMB.doubleValue());
				state.setTemplateScrollPosition(scrollPosition);
				state.setTemplateScrollSyncType(scrollSyncType);
				state.setTemplateScrollFormationTop(scrollFormationTop);
				state.setTemplateScrollIncrement(mouseWheelIncrementValue);
				state.setTemplateScrollMouseWheelDelay(scrollDelay);

				// Update scroll settings of the active Log View
				parentWindow.setLogViewPanelScrollSettings(state);
			}
		}
		catch (Throwable t) {
			// Setting a message here makes the foreground step show the error and keep the dialog
			// open, instead of closing it.
			validationMessage = "Error detected while updating scroll options. Check logs for more information.";
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Save the user's scroll settings then close the dialog on the interface thread.
	 */
	private void doDialogSave() {
		// Validation reads and focuses Swing components, so it runs here on the calling thread
		// before the task starts. The background step then skips saving while a message is set.
		// The foreground step either shows that message and keeps the dialog open, or closes it.
		doDialogValidation();
		final DialogLogViewScrollSettings dialog = this;
		TaskManager.doWorkUnknownDuration(
				this,
				"Scroll Lock",
				false,
				new BackgroundWork(this, TaskType.LOGVIEW_SCROLL_SETTINGS) {
					@Override
					public void doBackgroundWork() {
						// Do not complete if validation message
						if (dialog.validationMessage == null)
							dialog.doScrollSettingsSave();
					}
				},
				new ForegroundWork(this, TaskType.LOGVIEW_SCROLL_SETTINGS) {
					@Override
					protected void doForegroundWork() {
						if (dialog.validationMessage != null)
							JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
						else
							dialog.close(); // dismiss and clean up
					}
				});
	}

	/**
	 * Cancel the edit operation.
	 */
	private void doDialogCancel() {
		this.close(); // dismiss and clean up
	}

	// ----------------------------------------------------------------------
	// Private Data
	// ----------------------------------------------------------------------

	private static final int NUMBERFIELD_WIDTH = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 6 : 7;

	/**
	 * These limits are compared through intValue(): the slider runs from 0 to 200 with major ticks
	 * every 50, and typed increments are accepted from 1 to 2000.
	 */
	public static final BigDecimal ZERO = new BigDecimal("0");
	public static final BigDecimal ONE_UNIT = new BigDecimal("1");
	public static final BigDecimal FIFTY_UNITS = new BigDecimal("50");
	public static final BigDecimal TWO_HUNDRED_UNITS = new BigDecimal("200");
	public static final BigDecimal TWO_THOUSAND_UNITS = new BigDecimal("2000");

	private static final String SCROLL_SYNCTYPE_COMMAND = "SCROLL_SYNCTYPE";
	private static final String SYNC_FORMATION_TOP_COMMAND = "SYNC_FORMATION_TOP";
	private static final String MOUSE_WHEEL_INCREMENT_COMMAND = "MOUSE_WHEEL_INCREMENT";
	private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
	private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";

	/** Dialog is a singleton. Only one instance is allowed. */
	private static DialogLogViewScrollSettings singleton = null;

	private final WindowFileContent parentWindow;
	private final LASFile lasFile;
	private final boolean enableScrollLockOptions;
	private final boolean enablePerformanceTuningOptions;
	private JComboBox<String> scrollSyncTypeComboBox;
	private JComboBox<String> syncToFormationTopComboBox;
	private JLabel syncToFormationTopFeedback;
	private JRadioButton scrollPositionTop;
	/**
	 * This holds the last accepted increment and is the value saved, which is not always the
	 * current contents of the text field.
	 */
	private int mouseWheelIncrementValue;
	private JSlider mouseWheelIncrementSlider;
	private JTextField mouseWheelIncrement;
	private boolean sliderIsAdjusting;

	// Additional features for performance tuning
	private JTextField drawDynamicThreshold;
	private String drawDynamicThresholdFeedback;
	private JTextField mouseWheelDelay;

	/** The message to display on dialog validation to the user */
	private String validationMessage;
}
