/*
 * Shows a modal Swing dialog that edits how one log-view curve's units map into a units group: the
 * group name, the imperial ("From") and metric ("To") alias lists, and a conversion factor.
 * showWindow reuses one static instance until close clears it. The constructor first narrows the
 * curve's unit aliases against the LAS file's curves section, then builds the form. Radio buttons
 * route through actionPerformed, either to move the curve's unit between the two lists or to
 * change which fields are enabled. Save validates on the calling thread, then writes the edits
 * back to the curve and parent dialog in a background task, and the foreground step either shows
 * the validation message or closes.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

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
import javax.swing.JTextField;

@SuppressWarnings({"serial","unchecked"})
public class DialogLogViewUnitsGroup extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 6701060388542845510L;
	
	private final static String ASSIGN_UNITS_SELECT_COMMAND = "ASSIGN_UNITS_SELECT";
	private final static String UNITS_TYPE_SELECT_COMMAND = "UNITS_TYPE_SELECT";
	private final static String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
	private final static String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";
	
	// Holds the open dialog. While it is non-null, getSingleton returns it as is and ignores the
	// arguments of later calls; close sets it back to null so the next showWindow builds a new
	// dialog.
	private static DialogLogViewUnitsGroup singleton = null;
	public static void showWindow(CurveGroupsDialog dialog,LogViewAvailableCurve curve) {
		getSingleton(dialog,curve).setVisible(true);
	}
	private static DialogLogViewUnitsGroup getSingleton(CurveGroupsDialog dialog,LogViewAvailableCurve curve) {
		if (singleton == null) {
			final DialogLogViewUnitsGroup window = new DialogLogViewUnitsGroup(dialog,curve);
			// Closing from the title bar is routed through close() so that the static instance is
			// also cleared, not just hidden.
			window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
				   window.close();
				}});  
			JRootPane rootPane = window.getRootPane();
			// ESC is bound for the whole focused window to an action that posts WINDOW_CLOSING, so
			// it takes the same path as the close button.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY,"com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
			rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",new AbstractAction() {
				private static final long serialVersionUID = -4686523145958574026L;
				public void actionPerformed(ActionEvent e) {
					// ESC closes the dialog like the window close button
					window.dispatchEvent(new WindowEvent( window, WindowEvent.WINDOW_CLOSING));
				}});
			// The size is known here because the constructor already called pack; e.g. a 1920x1040
			// usable area and a 450x300 window give x = (1920-450)/2 = 735 and y = (1040-300)/3 =
			// 246, centred across and one third down.
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX,framePositionY);
			window.setResizable(true);
			// The taller minimum of 350 applies only when both the units group is editable and the
			// assign row is shown; otherwise it is 260.
			window.setMinimumSize(new Dimension(450,window.unitsGroupEditable && window.showAssignToCurveGroup ? 350 : 260));
			// Being modal, the setVisible(true) call in showWindow blocks until the dialog is
			// hidden or disposed.
			window.setModal(true);
			singleton = window;		
		}
		return singleton;
	}
	
	private final CurveGroupsDialog parentDialog;
	private final LogViewAvailableCurve availableCurve;
	// Read once from the curve. It decides whether the name is a text field or a label, whether
	// the Unit and From/To rows appear, and which validation checks run.
	private final boolean unitsGroupEditable;
	private final CurveGroupsManager curveGroupsManager;
	private final boolean showAssignToCurveGroup;
	private JRadioButton assignToUnitsGroup;
	private JRadioButton assignToCurveGroup;
	private JLabel unitsGroupNameLabel;
	private JTextField unitsGroupNameField;
	private JLabel curveGroupNameLabel;
	private JComboBox curveGroupNameCombo;
	// True when the curve has no curve group name yet; then the combo box is shown instead of a
	// fixed label, and validation requires a selection.
	private boolean curveGroupNameEditable;
	private JRadioButton imperialUnitsType;
	private JRadioButton metricUnitsType;
	private JTextField imperialUnits;
	private JTextField metricUnits;
	private JTextField conversionFactor;
	
	// Null means the last validation passed. It is set by doDialogValidation and read by both save
	// task stages.
	private String validationMessage;
	
	public DialogLogViewUnitsGroup(CurveGroupsDialog dialog,LogViewAvailableCurve curve) {
		parentDialog = dialog;
		availableCurve = curve;
		unitsGroupEditable = availableCurve.isUnitsGroupEditable();
		showAssignToCurveGroup = false;
		curveGroupsManager = parentDialog.getCurveGroupsManager();
		LASFile lasFile = parentDialog.getLasFile();
		// units could be ill matched between the curve mnemonic and LAS file curve section
		if ((lasFile != null) && (lasFile.getCurvesSection() != null)) {
			CurvesSection curvesSection = lasFile.getCurvesSection();
			if (!unitsGroupEditable) {
				Set<String> lasFileUnits = new HashSet<String>();
				for (Curve curveLAS : curvesSection.getRows()) {
					lasFileUnits.add(curveLAS.getUnits());
				}
				Set<String> recognizedUnits = new HashSet<String>();
		        for (String alias : availableCurve.getUnitsGroupAliases()) {
		        	if (lasFileUnits.contains(alias)) {
		        		recognizedUnits.add(alias);
		        	}
		        }
		        availableCurve.setUnitAliases(recognizedUnits);
			} else {
				Curve curveLAS = curvesSection.getCurve(availableCurve.getMnemonic());
				if (curveLAS != null) {
					Set<String> recognizedUnits = new HashSet<String>();
					recognizedUnits.add(curveLAS.getUnits());
					availableCurve.setUnitAliases(recognizedUnits);
				}
			}
		}
		setTitle("Units Settings");
		Utilities.setApplicationIcon(this);
	    // Any Throwable raised while building the layout is passed to
	    // LASExplorer.logExceptionAlert instead of propagating out of the constructor.
	    try {
	    	try {
	    		URL resource = DialogLogViewUnitsGroup.class.getResource("/images/lasWorksLogoMedium.png");	    		
	    		// Only an IOException is caught here; the dialog is then shown without the logo.
	    		BufferedImage brandImage = ImageIO.read(resource);
	    		JLabel logo = new JLabel(new ImageIcon(brandImage));
				logo.setHorizontalAlignment(JLabel.LEFT);
				logo.setBorder(BorderFactory.createEmptyBorder(20,20,10,10));
				add(logo,BorderLayout.NORTH);
			} catch (IOException e) {
				// just ignore show the dialog without the logo
			}			
	    	add(buildPanelMain(),BorderLayout.CENTER);
			JButton okButton = new JButton("Save");
			okButton.setActionCommand(DIALOG_SAVE_COMMAND); 
			okButton.addActionListener(this);
			JButton cancelButton = new JButton("Cancel");
			cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
			cancelButton.addActionListener(this);
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10,0,10,20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(cancelButton);
			cmdRibbon.add(okButton);
			add(cmdRibbon,BorderLayout.SOUTH);
			// pack must run before getSingleton reads the width and height for centring, and
			// before initUserFeedback requests focus.
			pack();
			initUserFeedback();
	    } catch (Throwable t) {
	    	LASExplorer.logExceptionAlert(t);
		} 	    	
	}
	
	// Used by Cancel, by a successful save, by the window close button and by ESC.
	public void close() {
		dispose();
		singleton = null;
	}

	// Dispatches on the command string set on each button. Commands not listed are ignored.
	public void actionPerformed(ActionEvent e) {
		if (e == null) {
			return;
		}
		String actionCommand = e.getActionCommand();
		switch (actionCommand) {
			case DIALOG_SAVE_COMMAND : {
				doDialogSave();
				break;
			}
			case DIALOG_CANCEL_COMMAND : {
				doDialogCancel();
				break;
			}
			case UNITS_TYPE_SELECT_COMMAND : {
				doUpdateUnits();
				break;
			}
			case ASSIGN_UNITS_SELECT_COMMAND : {
				toggleAssignUnits();
				break;
			}
		}
	}

	// BUILDER PANELS
	
	private JPanel buildPanelMain() {
		// 1. assignUnitsPanel
		assignToUnitsGroup = createAssignUnitsRadioButton("to Units Group",true);
		assignToCurveGroup = createAssignUnitsRadioButton("to Curve Group",false);
		ButtonGroup assignUnitsGroup = new ButtonGroup();
		assignUnitsGroup.add(assignToUnitsGroup);
		assignUnitsGroup.add(assignToCurveGroup);
		JPanel assignUnitsPanel = new JPanel(new FlowLayout());
		assignUnitsPanel.add(assignToUnitsGroup);
		assignUnitsPanel.add(assignToCurveGroup);
		// When the group is not ready, the default name is built from the curve units, e.g. "FT"
		// becomes "FT UNITS" and empty units give ""; otherwise the existing group name is used.
		String unitsGroupName = availableCurve.isUnitsGroupNotReady() ? String.format("%s%s",availableCurve.getUnits(),Utilities.isEmpty(availableCurve.getUnits()) ? "" : " UNITS") : availableCurve.getUnitsGroupName();
		unitsGroupNameLabel = new JLabel("Units Group:");
		unitsGroupNameField = new JTextField(unitsGroupName);
		// group name
		String curveGroupName = availableCurve.getCurveGroupName();
		curveGroupNameEditable = Utilities.isEmpty(curveGroupName);
		curveGroupNameLabel = new JLabel("Curve Group:");
		curveGroupNameCombo = LogViewWidgetFactory.createGroupNamesComboBox(curveGroupsManager,true,false,curveGroupName); 
		// The combo is always created even when a label is shown, because toggleAssignUnits and
		// validation refer to it.
		JComponent curveGroupNameComponent = curveGroupNameEditable ? curveGroupNameCombo : new JLabel(curveGroupName);
        String description = availableCurve.getDescription();
		JLabel mnemonicLabel = new JLabel(String.format("%s%s",availableCurve.getMnemonic(),Utilities.isEmpty(description) ? "" : String.format(" (%s)",description)));
		// The aliases are copied into a list for joining and shown read-only on the "Unit:" row.
		List<String> aliases = new ArrayList(availableCurve.getUnitAliases());
		String aliasCSV = aliases.isEmpty() ? "" : Utilities.join(aliases,", ");
		JLabel originalUnits = new JLabel(aliasCSV);
		originalUnits.setHorizontalAlignment(JLabel.LEFT);
		// Both From/To buttons start unselected, so an editable group cannot be saved until the
		// user picks one.
		imperialUnitsType = createUnitsTypeRadioButton("From (Imperial)",false);
		metricUnitsType = createUnitsTypeRadioButton("To (Metric)",false);
		ButtonGroup unitsTypeGroup = new ButtonGroup();
		unitsTypeGroup.add(imperialUnitsType);
		unitsTypeGroup.add(metricUnitsType);
		JPanel unitsTypePanel = new JPanel(new FlowLayout());
		unitsTypePanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
		unitsTypePanel.add(new JLabel("add unit to: "));
		unitsTypePanel.add(imperialUnitsType);
		unitsTypePanel.add(metricUnitsType);
		String imperialAliases = Utilities.join(availableCurve.getImperialUnitAliases(),", ");
		imperialUnits = new JTextField(imperialAliases);
		String metricAliases = Utilities.join(availableCurve.getMetricUnitAliases(),", ");
		metricUnits = new JTextField(metricAliases);
		String factor = availableCurve.getFactorToString();
		// Defaults to "1.0" when the curve has no factor.
		conversionFactor = new JTextField(Utilities.isEmpty(factor) ? "1.0" : factor);
		conversionFactor.setHorizontalAlignment(JLabel.CENTER);	
		JPanel result = new JPanel(new GridBagLayout());
		result.setBorder(BorderFactory.createEmptyBorder(10,20,0,20)); 
		// result GridBag
        GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0,5,5,5);
		// Each section increments row before using it, so whichever optional rows are present, the
		// first one shown lands on row 0 with no gaps.
		int row = -1;
		// Assign to
		if (showAssignToCurveGroup && unitsGroupEditable) {
			row++;
			c.gridx = 0; c.gridy = row; 
			c.gridwidth = 1; 
			c.anchor = GridBagConstraints.EAST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
			result.add(new JLabel("Assign Unit:"),c);
			c.gridx = 1; c.gridy = row; 
			c.gridwidth = 1; 
			c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
			result.add(assignUnitsPanel,c);
		}
		// Units Group
		row++; 
		c.gridx = 0; c.gridy = row; 
		c.gridwidth = 1; 
		c.anchor = GridBagConstraints.EAST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
		result.add(unitsGroupNameLabel,c);
		c.gridx = 1; c.gridy = row; 
		c.gridwidth = 1; 
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 1;
		// When not editable, a plain label shows the name, but the text field still exists, and
		// validation and save read it.
		result.add(unitsGroupEditable ? unitsGroupNameField : new JLabel(unitsGroupName),c);
		if (unitsGroupEditable) {
			if (showAssignToCurveGroup) {
				row++; 
				c.gridx = 0; c.gridy = row; 
				c.gridwidth = 1; 
				c.anchor = GridBagConstraints.EAST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
				result.add(curveGroupNameLabel,c);
				c.gridx = 1; c.gridy = row; 
				c.gridwidth = 1; 
				c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 1;
				result.add(curveGroupNameComponent,c);
				// Mnemonic
				row++; 
				c.gridx = 0; c.gridy = row; 
				c.gridwidth = 1; 
				c.anchor = GridBagConstraints.EAST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
				result.add(new JLabel("Mnemonic:"),c);
				c.gridx = 1; c.gridy = row; 
				c.gridwidth = 1; 
				c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 1;
				result.add(mnemonicLabel,c);
			}
			// Units
			row++; 
			c.gridx = 0; c.gridy = row; 
			c.gridwidth = 1; 
			c.anchor = GridBagConstraints.EAST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
			result.add(new JLabel("Unit:"),c);
			c.gridx = 1; c.gridy = row; 
			c.gridwidth = 1; 
			c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
			result.add(originalUnits,c);
			// Units Type
			row++; 
			c.gridx = 1; c.gridy = row; 
			c.gridwidth = 1; 
			c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
			result.add(unitsTypePanel,c);
		}
		// A three-column grid: headings on row 0 and text fields on row 1, with each field taking
		// a third of the spare width. It reuses c, so the insets and gridwidth are reset here.
		JPanel subPanel = new JPanel(new GridBagLayout());
        c.insets = new Insets(0,5,0,5); 
		c.gridwidth = 1; 
		c.gridx = 0; c.gridy = 0; 
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
		subPanel.add(new JLabel("From (Imperial):"),c);
		c.gridx = 1; c.gridy = 0; 
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
		subPanel.add(new JLabel("To (Metric):"),c);
		c.gridx = 2; c.gridy = 0; 
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; c.weightx = 0;
		subPanel.add(new JLabel("Factor:"),c);

		c.gridx = 0; c.gridy = 1; 
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 0.33;
		subPanel.add(imperialUnits,c);
		c.gridx = 1; c.gridy = 1; 
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 0.33;
		subPanel.add(metricUnits,c);
		c.gridx = 2; c.gridy = 1; 
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 0.33;
		subPanel.add(conversionFactor,c);
		// Units List
		row++; 
		c.insets = new Insets(5,0,5,0);
		c.gridx = 0; c.gridy = row; 
		// A gridwidth of 2 spans both the label and value columns of the main grid.
		c.gridwidth = 2; 
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 1;
		result.add(subPanel,c);
	    // RETURN RESULT
	    return result;
	}
	
	// UTILITIES

	private void initUserFeedback() {
		// Selecting the whole name lets typing replace it. The toggle then sets the enabled states
		// to match the default "to Units Group" choice.
		if (unitsGroupEditable) {
			unitsGroupNameField.requestFocus();
			unitsGroupNameField.selectAll();
		}
		toggleAssignUnits();
	}
	
	private JRadioButton createAssignUnitsRadioButton(String label,boolean selected) {
		JRadioButton result = new JRadioButton(label);
		result.setSelected(selected);
		result.setActionCommand(ASSIGN_UNITS_SELECT_COMMAND);
		result.addActionListener(this);
		return result;
	}

	private JRadioButton createUnitsTypeRadioButton(String label,boolean selected) {
		JRadioButton result = new JRadioButton(label);
		result.setSelected(selected);
		result.setActionCommand(UNITS_TYPE_SELECT_COMMAND);
		result.addActionListener(this);
		return result;
	}
	
	private List<String> parseCSV(String csv) {
		// All spaces are stripped before splitting on commas, e.g. "FT, IN" becomes "FT,IN"; null
		// or empty text becomes "".
		String imperialCSV = Utilities.isEmpty(csv) ? "" : csv.replaceAll(" ","");
		return Utilities.slice(imperialCSV,",");
	}
	
	private void toggleAssignUnits() {
		// With "to Units Group" selected, the name field is enabled and the combo disabled. The
		// curve group label stays enabled whenever the name is fixed.
		boolean unitsGroupEnabled = assignToUnitsGroup.isSelected();
		unitsGroupNameLabel.setEnabled(unitsGroupEnabled);
		unitsGroupNameField.setEnabled(unitsGroupEnabled);
		curveGroupNameLabel.setEnabled(!curveGroupNameEditable || !unitsGroupEnabled);
		curveGroupNameCombo.setEnabled(!unitsGroupEnabled);		
		
	}
	
	// Moves the curve's first unit alias into the chosen list: it is removed from the other list,
	// added if missing, and both lists are sorted. E.g. imperial "FT, IN", metric "M", alias "IN"
	// with metric selected gives "FT" and "IN, M". With no aliases nothing changes.
	private void doUpdateUnits() {
		List<String> aliases = new ArrayList(availableCurve.getUnitAliases());
		if (aliases.isEmpty()) {
			return;
		}
		String curveLASUnits = aliases.get(0);
		List<String> imperialList = parseCSV(imperialUnits.getText());
		List<String> metricList = parseCSV(metricUnits.getText());
		if (metricUnitsType.isSelected()) {
			imperialList.remove(curveLASUnits);
			if (!metricList.contains(curveLASUnits)) {
				metricList.add(curveLASUnits);
			}
		} else {
			metricList.remove(curveLASUnits);
			if (!imperialList.contains(curveLASUnits)) {
				imperialList.add(curveLASUnits);
			}
		}
		Collections.sort(imperialList);
		Collections.sort(metricList);
		imperialUnits.setText(Utilities.join(imperialList,", "));
		metricUnits.setText(Utilities.join(metricList,", "));
	}
	
	// Runs the checks in order and stops at the first failure, setting validationMessage and
	// focusing the offending field. It checks for a name, an unused name when editable, a curve
	// group when one must be picked, the From/To choice and unit placement, non-empty lists, no
	// shared aliases, and a numeric factor.
	private void doDialogValidation() {
		validationMessage = null;
		String groupName = unitsGroupNameField.getText();
		if (Utilities.isEmpty(groupName)) {
			validationMessage = "You must enter a valid Units Group name";
			unitsGroupNameField.requestFocus();
			return;
		}
		CurveGroup group = curveGroupsManager.getCurveMnemonicGroupByGroupName(groupName);
		if (group != null && unitsGroupEditable) {
			validationMessage = "Units Group name exists, enter a different name";
			unitsGroupNameField.requestFocus();
			return;
		}
		if (assignToCurveGroup.isSelected() && curveGroupNameEditable) {
			String curveGroupName = (String) curveGroupNameCombo.getSelectedItem();
			if (Utilities.isEmpty(curveGroupName)) {
				validationMessage = "You must select a Curve Group to assign units to";
				curveGroupNameCombo.requestFocus();
				return;
			}
		}
		List<String> imperialList = parseCSV(imperialUnits.getText());
		List<String> metricList = parseCSV(metricUnits.getText());
		if (unitsGroupEditable) {
			if (!imperialUnitsType.isSelected() && !metricUnitsType.isSelected()) {
				validationMessage = "You must select where (From or To) to add the Units to";
				imperialUnitsType.requestFocus();
				return;
			}
			String units = availableCurve.getUnits();
			// With empty curve units, the first alias in the set's iteration order is checked
			// instead.
			if (Utilities.isEmpty(units)) {
				Set<String> aliases = availableCurve.getUnitAliases();
				if (!aliases.isEmpty()) {
					units = aliases.iterator().next();
				}
			}
			// Catches the case where a From/To choice was made but the unit was later edited out
			// of both text fields.
			if (!Utilities.isEmpty(units) && !imperialList.contains(units) && !metricList.contains(units)) {
				validationMessage = "You must re-select where (From or To) to add the Units to";
				imperialUnitsType.requestFocus();
				return;
			}
		}
		if (imperialList.isEmpty() && metricList.isEmpty()) {
			validationMessage = "You must add at least one From (I) or To (M) unit";
			imperialUnits.requestFocus();
			return;
		}
		// The TreeSet keeps the reported names sorted and without repeats in the message.
		Set<String> duplicates = new TreeSet<String>();
		for (String alias : imperialList) {
			if (metricList.contains(alias)) {
				duplicates.add(alias);
			}
		}
		for (String alias : metricList) {
			if (imperialList.contains(alias)) {
				duplicates.add(alias);
			}
		}
		if (!duplicates.isEmpty()) {
			validationMessage = String.format("You cannot have the same units (%s)\nas both From (I) and To (M)",Utilities.join(duplicates,", "));
			imperialUnits.requestFocus();
			return;
		}
		boolean factorNotValid = !Utilities.isNumeric(conversionFactor.getText());
		if (factorNotValid) {
			validationMessage = "You must enter a valid numeric Factor";
			conversionFactor.requestFocus();
			conversionFactor.selectAll();
			return;
		}
	}

	// In curve group mode the name comes from the combo box when it is editable, otherwise from
	// the curve. The updated curve is then passed to the parent dialog. It always returns true.
	private boolean doSaveCurveGroup() {
		List<String> imperialList = parseCSV(imperialUnits.getText());
		List<String> metricList = parseCSV(metricUnits.getText());
		if (assignToCurveGroup.isSelected()) {
			String curveGroupName = curveGroupNameEditable ? (String) curveGroupNameCombo.getSelectedItem() : availableCurve.getCurveGroupName();
			availableCurve.setUnitsGroupName(curveGroupName);
		} else {
			availableCurve.setUnitsGroupName(unitsGroupNameField.getText());
		}
		availableCurve.verifyUnitAliasAdded(imperialList,metricList);
		availableCurve.setFactorFromString(conversionFactor.getText());
		parentDialog.updateUnitsGroup(availableCurve);
		return true;
	}
	
	private void doDialogSave() {
		// Validation runs here, on the calling thread, before the task starts. Its result reaches
		// both stages through validationMessage: the background stage saves only when it is null,
		// and the foreground stage shows the message and keeps the dialog open, or else closes it.
		doDialogValidation();
		// Lets the anonymous task classes reach this instance's fields and methods.
		DialogLogViewUnitsGroup dialog = this;
		TaskManager.doWorkUnknownDuration(this,"Saving Units Settings",false,		
			new BackgroundWork(this,TaskType.LOGVIEW_SAVE_UNITSGROUP) {
				public void doBackgroundWork() {
					if (dialog.validationMessage == null) {
						dialog.doSaveCurveGroup();
					}
				}
			},
			new ForegroundWork(this,TaskType.LOGVIEW_SAVE_UNITSGROUP){
			
				protected void doForegroundWork() {
					if (dialog.validationMessage != null) {
						JOptionPane.showMessageDialog(dialog,dialog.validationMessage);
						return;
					}
					dialog.close();					
				}

			});
	}
	
	// Closes without saving; the field edits are dropped because the curve is only changed in
	// doSaveCurveGroup.
	private void doDialogCancel() {
		boolean close = true;
		if (close) {
			close();
		}
	}
	
}
