/*
 * Lets the user build an equation over a LAS file's curves, check it, keep it in an equation
 * library, and run it to fill a new curve or overwrite an existing one. Clicks in the curve,
 * operator and function tables insert text into the equation area, and parseEquation turns that
 * text by recursive descent into a DoCurveCalculate.EquationNode tree, showing syntax errors in
 * the error panel. confirmOKButton works out the OK state again from the error panel, the
 * equation, the depth fields and the save mode after each edit. On OK the equation is parsed
 * again, the inputs are checked, group aliases may be added, and the tree goes to the command's
 * doCommand.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.data.Lexor;
import com.ixlebex.common.data.Token;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.common.exception.ExceptionNotASCII;
import com.ixlebex.common.exception.SyntaxException;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererLabel;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.CurveGroupsDialog;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.CurveGroupsManager;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.DoLogViewCurveGroupEdit;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.DoLogViewUnitsGroupEdit;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewAvailableCurve;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewWidgetFactory;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
import java.math.BigDecimal;
import java.net.URL;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * Modal dialog used to calculate a new curve that is a function of existing
 * curves, or to overwrite an existing curve.
 */
public class DialogCurveCalculate extends JDialog 
			implements ActionListener, CurveGroupsDialog 
{
	private static final long serialVersionUID = 1313464933628869127L;
	
	/**
	 * Holds the one open dialog. showWindow reuses it while it is non-null, and close resets it to
	 * null so the next showWindow builds a fresh dialog with the command it is given.
	 */
	private static DialogCurveCalculate singleton = null;
	
	/** Row height in the dialog's tables. */
	private static final int TABLE_ROW_HEIGHT = 20;
	
	/** Action command when user opens the CurveGroup edit window. */
	private static final String CURVEGROUP_EDIT_COMMAND = "CURVEGROUP_EDIT";
	
	/** Action command when user opens the UnitsGroup edit window. */
	private static final String UNITSGROUP_EDIT_COMMAND = "UNITSGROUP_EDIT";
	
	/**
	 * Supplies the LAS file that the tables, save fields and parser read, and receives the
	 * finished calculation through doCommand when OK succeeds.
	 */
	private DoCurveCalculate command;
	
	/** Suggestions for curve units and curve names loaded from the database. */
	private final CurveGroupsManager curveGroupsManager;
	
	/**
	 * Start and end depths, prefilled as text from the well information section. OK parses them
	 * with BigDecimal, while confirmOKButton only checks that they are non-empty.
	 */
	private JTextField fieldDepthStart; 
	private JTextField fieldDepthEnd;
	
	private JPanel equationPanel;
	private JPanel errorPanel;
	private JLabel equationTextLabel;
	private JTextArea equationText;
	/**
	 * Tree built by the last parseEquation call, or null after a failed parse. The OK handler
	 * passes it to the command, so it must come from a parse of the current text.
	 */
	private DoCurveCalculate.EquationNode equationTree;

	private JTextArea errorText;
	private JButton buttonStore;
	private JTable tableLibrary;
	/**
	 * Label of the library equation currently loaded into the text area, or null when none is.
	 * Clear and Store choose between their delete, overwrite and save-as prompts based on it, and
	 * selectLibraryEquation is the only method that sets it.
	 */
	private String libraryEquationLabel;
	
	private JRadioButton buttonCurveOverwrite;
	/**
	 * Untyped combo box of existing curve mnemonics, refilled by showSaveFields each time
	 * Overwrite is chosen. parseFactor also changes its selection when the equation names a curve.
	 */
	private JComboBox fieldCurveOverwrite;
	
	private JLabel fieldCurveNewLabel;
	private JTextField fieldCurveNew;
	private JLabel fieldCurveUnitsLabel;
	private JTextField fieldCurveUnits;
	
	private JLabel fieldCurveDescriptionLabel;
	private JTextField fieldCurveDescription;
	
	/**
	 * Its action command routes user selections to editCurveGroup through actionPerformed. This
	 * dialog is attached as its listener by updateCurveGroupSelection, not where the combo box is
	 * created.
	 */
	private JComboBox<String> fieldCurveGroupName;
	private JLabel fieldCurveGroupNameLabel;
	
	private JComboBox<String> fieldUnitsGroupName;
	private JLabel fieldUnitsGroupNameLabel;

	/**
	 * Enabled or disabled by confirmOKButton after each edit that can change whether a calculation
	 * is possible.
	 */
	private JButton buttonOK;
	
	
	/**
	 * Opens the dialog in a new window.
	 * @param command
	 */
	public static void showWindow(DoCurveCalculate command) 
	{
		// A second call while a dialog is still open only shows the existing window again, and the
		// new command is ignored.
		if (singleton == null) {
			final DialogCurveCalculate window = new DialogCurveCalculate(command);
			// Closing through the window frame goes through close, so the singleton reference is
			// cleared just as it is for Cancel and OK.
			window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					window.close();		
				}
			});
			
			// Centres the window horizontally and places it a third of the way down the usable
			// screen area. For a 1920 by 1040 area and an 800 by 620 dialog the position is
			// ((1920-800)/2, (1040-620)/3) = (560, 140).
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX, framePositionY);		
			window.setResizable(false);
			// Because the dialog is modal, the setVisible call below blocks the caller until the
			// dialog is hidden or disposed.
			window.setModal(true);
			
			singleton = window;
		}
		
		singleton.setVisible(true);
	}
	
	/**
	 * Sets the dialog layout. 
	 */
	public DialogCurveCalculate(DoCurveCalculate command)
	{	
		this.command = command;
		final LASFile lasFile = command.getLasFile();
		// Created before the layout because the group combo boxes in the save panel and the group
		// selection updates read their suggestions from it.
		this.curveGroupsManager = new CurveGroupsManager(Database.getCurveGroupSettings(), command.getLasFile());
		
		try {
			setTitle("Data Calculator");
			
			final DialogCurveCalculate dialog = this;
			
			JButton buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					dialog.close();
				}
			});
			
			buttonOK = new JButton("OK");
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The equation is parsed again on OK so that equationTree matches the current
					// text. On failure nothing else is checked and the dialog stays open.
					// The overwrite target is read before parsing, because parsing may change the
					// combo box selection.
					final Object overwriteTarget = dialog.fieldCurveOverwrite.getSelectedItem();
					if (dialog.parseEquation(lasFile)) {
						boolean doCalculation = true;

						// Every check below runs even after an earlier one fails, so several error
						// messages may appear in turn. doCalculation stays true only if all of
						// them pass and, when overwriting, the user confirms.
						BigDecimal depthStart = BigDecimal.ZERO;
						String fieldDepthStartText;
						try {
							fieldDepthStartText = dialog.fieldDepthStart.getText();
							// BigDecimal keeps the typed depth exactly as written, so a value such
							// as 1500.25 reaches the command without binary rounding. Text that is
							// not a number, including blanks around it, is rejected.
							depthStart = new BigDecimal(fieldDepthStartText);
						} catch (NumberFormatException e) {
							JOptionPane.showMessageDialog(dialog, "Invalid depth start value");
							doCalculation = false;
						}
						
						BigDecimal depthEnd = BigDecimal.ZERO;
						String fieldDepthEndText;
						try {
							fieldDepthEndText = dialog.fieldDepthEnd.getText();
							depthEnd = new BigDecimal(fieldDepthEndText);
						} catch (NumberFormatException e) {
							JOptionPane.showMessageDialog(dialog, "Invalid depth end value");
							doCalculation = false;
						}
						
						// In overwrite mode the target comes from the combo box value captured
						// before parsing. Otherwise the typed mnemonic is used.
						String curveMnemonic = dialog.buttonCurveOverwrite.isSelected() 
								? overwriteTarget.toString() 
								: dialog.fieldCurveNew.getText();						
						if (Utilities.isEmpty(curveMnemonic)) {
							JOptionPane.showMessageDialog(dialog, "Invalid curve mnemonic");
							doCalculation = false;
						}
						
						String curveUnits = dialog.fieldCurveUnits.getText();
						// Units and description are passed in upper case, and an empty field is
						// sent as an empty string.
						curveUnits = Utilities.isEmpty(curveUnits) ? "" : curveUnits.toUpperCase();
						
						String curveDescription = dialog.fieldCurveDescription.getText();
						curveDescription = Utilities.isEmpty(curveDescription) ? "" : curveDescription.toUpperCase();
						
						if (dialog.buttonCurveOverwrite.isSelected()) {
							int choice = JOptionPane.showConfirmDialog(
								dialog, 
								"Existing data will be overwritten - do you want to continue?", 
								"Data Calculator", 
								JOptionPane.YES_NO_OPTION);
							// Answering No clears the flag, so the dialog stays open with
							// everything the user entered.
							doCalculation &= choice == JOptionPane.YES_OPTION;
						}
						
						if (doCalculation) {
							List<CurveGroup> curveSettings;
							if (dialog.buttonCurveOverwrite.isSelected()) {
								// Curve exists in LAS file metadata - no database updates required.
								curveSettings = null;
								
							} else {
								// For a new curve the chosen curve and units groups may gain
								// aliases. The manager's full settings list is passed only when
								// something changed, and null tells the command that there is
								// nothing to save.
								boolean updateSettings = dialog.updateCurveGroupSettings(curveMnemonic, curveUnits);
								curveSettings = updateSettings ? dialog.curveGroupsManager.getCurveGroupSettings() : null;
							}
							
							// The mnemonic is upper-cased here, so phi2 becomes PHI2. The dialog
							// closes only if this call returns without throwing.
							command.doCommand(
								curveMnemonic.toUpperCase(), 
								curveUnits, 
								curveDescription,
								dialog.equationTree, 
								depthStart, 
								depthEnd, 
								curveSettings); 
							dialog.close();
						}
					}
				}
			});
			
			// The glue pushes Cancel and OK to the right end of the button row.
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonOK);
			
			// buildPanel must run after buttonOK exists, because building the save panel ends in a
			// confirmOKButton call that sets the OK state.
			add(buildPanel(lasFile), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);
			pack();
			
			// The panel is hidden only after pack, so the packed window size already counts the
			// space of the error panel.
			errorPanel.setVisible(false);
			// Attaches this dialog to the group combo boxes, fills in their first suggestions and
			// sets the first OK state.
			initUserFeedback();

			
		} catch (Throwable t) {
			// Any failure while building is logged and alerted instead of being thrown to the code
			// that creates the dialog.
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Closes the curve editor window.
	 */
	public void close() {
		// Clearing the singleton makes the next showWindow create a new dialog instead of showing
		// the disposed one again.
		dispose();
		DialogCurveCalculate.singleton = null;
	}
	
	/**
	 * The equation save dialog executes this method after a 
	 * new equation is successfully committed to the database.
	 * @param equationLabel - user-defined label of the stored equation  
	 */
	void libraryEquationStored(String equationLabel) {
		// The label is selected first so that the stored equation becomes the loaded one, and a
		// later Store then offers to overwrite it. Refreshing the table afterwards lists the new
		// label.
		selectLibraryEquation(equationLabel);
		updateEquationLibraryTable();
	}
		
	/**
	 * Called when the user picks an item in the curve group
	 * or units group combo box.
	 * 
	 * @param e generated by the combo box whose list of 
	 * CurveGroup metadata may need editing
	 */
	public void actionPerformed(final ActionEvent e) 
	{
		if (e == null) {
			return;
		}
		
		// The two action commands are set on the curve group and units group combo boxes in
		// buildSavePanel. Events with any other command are ignored.
		final String command = e.getActionCommand();
		switch (command) {			
		case CURVEGROUP_EDIT_COMMAND: 
			editCurveGroup();
			break;

		case UNITSGROUP_EDIT_COMMAND: 
			editUnitsGroup();
			break;

		default:
			return;
		}
	}
		
	/**
	 * Access to the curve group settings used by this dialog.
	 */
	public CurveGroupsManager getCurveGroupsManager() {
		return this.curveGroupsManager;
	} 
	
	/**
	 * Needed for the CurveGroupsManager
	 */
	public boolean isLogarithmicTrack() {
		return false;
	}
	
	/**
	 * Regular LogView editor uses this method to configure the
	 * access to the latest las file data.  Since this dialog is modal,
	 * this command instance's LasFile is the LasFile we want.
	 */
	public LASFile getLasFile() {
		return this.command.getLasFile();
	}
	
	/**
	 * Not used by this editor; always returns 0.
	 */
	public int getNextCurveOrderNumber() {
		return 0;
	}
	
	/**
	 * Called through the CurveGroupsDialog interface; selects
	 * the curve's group in the curve group combo box.
	 */
	public void updateCurveGroup(LogViewAvailableCurve curve) {
		this.fieldCurveGroupName.setSelectedItem(curve.getCurveGroupName());
	}
	
	/**
	 * Called through the CurveGroupsDialog interface; selects
	 * the curve's units group in the units group combo box.
	 */
	public void updateUnitsGroup(LogViewAvailableCurve units) {
		this.fieldUnitsGroupName.setSelectedItem(units.getUnitsGroupName());
	}

	/**
	 * Layout inside JDialog.
	 */
	private JPanel buildPanel(final LASFile lasFile) throws ExceptionDoesNotExist
	{ 
		JPanel panel = new JPanel(new GridBagLayout()); 

		JLabel logo;
		try {
			// If the logo image cannot be read, the dialog is built without a logo, and the header
			// text still goes into column one.
			URL resource = DialogCurveCalculate.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage image = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(image));
			logo.setHorizontalAlignment(JLabel.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		} catch (IOException ignore) {
			logo = null;
		}
		
		JLabel header = new JLabel("Build the equation by selecting curves, operators, and functions"); 
	
		JButton buttonClear = new JButton("Clear");
		buttonClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The equation is emptied and any error hidden, so the confirmOKButton call
				// disables OK because the text is now empty.
				equationText.setText("");
				errorPanel.setVisible(false);
				buttonStore.setVisible(true);
				confirmOKButton();

				// The delete prompt appears only while a library equation is loaded. Answering No
				// keeps its label, so a later Store still offers to overwrite that entry.
				if (libraryEquationLabel != null) {
					int response = JOptionPane.showConfirmDialog(
							null, 
							"Do you also want to delete the equation from the equation library?", 
							"Clear", 
							JOptionPane.YES_NO_OPTION);
					if (response == JOptionPane.YES_OPTION) {
						try {
							Database.deleteEquation(libraryEquationLabel);
							updateEquationLibraryTable();
							
						} catch (SQLException e) {
							LASExplorer.logException(e);
							
						} finally {
							// The label is dropped even if the delete fails, so the heading no
							// longer names a library equation.
							selectLibraryEquation(null);
						}
					}
				}
			}
		});
		
		JButton buttonVerify = new JButton("Verify");
		buttonVerify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				DialogCurveCalculate dialog = DialogCurveCalculate.this; 
				
				// Success is read from the error panel's visibility, which parseEquation sets to
				// match its result.
				dialog.parseEquation(lasFile);
				
				final boolean success = !errorPanel.isVisible();
				if (success) {
					JOptionPane.showMessageDialog(null, "The equation is well-formed");
				}
				
			    fieldCurveNew.grabFocus();
			    confirmOKButton();
			}
		});
		
		buttonStore = new JButton("Store");
		buttonStore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				DialogCurveCalculate dialog = DialogCurveCalculate.this; 

				// Only a well-formed equation can be stored. With no loaded label the save dialog
				// asks for one. With a loaded label, Yes saves it under a new label, No replaces
				// the text stored under the loaded label, and Cancel does nothing.
				if (dialog.parseEquation(lasFile)) {
					final String equation = dialog.equationText.getText();
					
					if (dialog.libraryEquationLabel == null) {
						DialogSaveEquation.showWindow(equation, dialog);
						
					} else {
						final int response = JOptionPane.showConfirmDialog(
							null, 
							"Do you want to store the equation under a new label?", 
							"Store Equation in Library", 
							JOptionPane.YES_NO_CANCEL_OPTION);
						if (response == JOptionPane.YES_OPTION) {
							DialogSaveEquation.showWindow(equation, dialog);

						} else if (response == JOptionPane.NO_OPTION) {
							try {
								Database.setEquation(dialog.libraryEquationLabel, equation);
							} catch (SQLException e) {
								LASExplorer.logException(e);
							}
						}
					}
				}
				confirmOKButton();
			}
		});
		
		// Main grid: row 0 holds the header, row 1 the curve, operator and function tables, and
		// rows 2 to 4 the equation area, which spans three rows beside the Clear, Verify and Store
		// buttons. Row 5 holds the errors and row 6 the depth, save and library panels.
		int row = 0;
		
		// Header area (logo and text).
		GridBagConstraints constraints = new GridBagConstraints();
		// One constraints object is reused for every cell, so any field that is not reset carries
		// over to the next add. For example, gridheight 3 from the equation panel is set back to 1
		// for the Clear button.
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null)
			panel.add(logo, constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 3;
		constraints.weightx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(header, constraints);

		constraints.gridx = 0;
		row++;

		// Curve section.
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(8, 20, 0, 0);
		panel.add(buildCurveTable(), constraints);
		
		// Operator section.
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(8, 20, 0, 0);
		panel.add(buildOperatorsTable(), constraints);

		// Function section.
		constraints.gridx = 3;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(8, 20, 0, 20);
		panel.add(buildFunctionsTable(), constraints);
		
		constraints.gridx = 0;
		row++;
		
		// Equation.
		constraints.gridy = row;
		constraints.gridwidth = 3;
		constraints.gridheight = 3;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8, 20, 0, 20);
		constraints.fill = GridBagConstraints.BOTH;
		panel.add(buildEquationPanel(), constraints);

		// Equation clear button.
		constraints.gridx = 3;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(36, 0, 0, 20);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(buttonClear, constraints);
		
		// Equation verify button.
		constraints.gridx = 3;
		row++;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 20);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(buttonVerify, constraints);

		// Equation store button.
		constraints.gridx = 3;
		row++;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 20);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(buttonStore, constraints);
		
		// Equation error message.
		constraints.gridx = 0;
		row++;
		constraints.gridy = row;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8, 20, 0, 20);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(buildErrorPanel(), constraints);

		// Depth, save and equation library section.
		constraints.gridx = 0;
		row++;
		constraints.gridy = row;
		constraints.gridwidth = 4;
		constraints.weightx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8, 20, 0, 20);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(buildConfigSettingsPanel(lasFile), constraints);
			
		return panel;
	}
	
	/**
	 * Builds the table of curves available for use in the equation.
	 */
	private JComponent buildCurveTable() throws ExceptionDoesNotExist
	{
		// Lists the curves of the LAS file through TableModelCurveDisplay. Clicking a row inserts
		// that curve's mnemonic into the equation at the caret.
		LASFile lasFile = command.getLasFile();
		
		WellInfoSection wellSection = lasFile.getWellInfoSection();
		CurvesSection curvesSection = lasFile.getCurvesSection();
		DataSection dataSection = lasFile.getDataSection();
		
		final TableModelCurveDisplay tableModelCurveDisplay = new TableModelCurveDisplay(
			wellSection, 
			curvesSection, 
			dataSection);
		tableModelCurveDisplay.showCurvesAll();
		
		// Tell Java table to use the table model I defined...
		final JTable tableCurveDisplay = new JTable(tableModelCurveDisplay) {
			private static final long serialVersionUID = 2110990338918807259L;
			// Required for the scrollable property to work.
			public boolean getScrollableTracksViewportWidth() {
				// Stretches the table to the viewport while it is narrower than the visible area.
				// Once it is wider, returning false lets the scroll pane show a horizontal bar
				// instead of squeezing the columns, which auto-resize off leaves at their set
				// widths.
				if (getPreferredSize().width < getParent().getWidth()) {
					return true;
				}
				return false;
			}
			// Required for the scrollable property to work.
			public boolean getScrollableTracksViewportHeight() {
				// The same rule vertically: the table fills a taller viewport and scrolls when it
				// has more rows than fit.
				if (getPreferredSize().height < getParent().getHeight())
					return true;
				return false;
			}    
			// Make table cells read only.
	        public boolean isCellEditable(int row, int column) {                
	                return false;
	        }
		};
		
		tableCurveDisplay.setColumnSelectionAllowed(false);
		tableCurveDisplay.setRowSelectionAllowed(false);
		tableCurveDisplay.setShowGrid(false);
		tableCurveDisplay.setRowHeight(TABLE_ROW_HEIGHT);
		tableCurveDisplay.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Handle mouse click to insert the curve mnemonic into the equation.
		final ListSelectionListener tableListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				final DialogCurveCalculate dialog = DialogCurveCalculate.this; 
				final List<TableModelCurveDisplay.CurveRow> rows = tableModelCurveDisplay.getData();
				final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				// Skips the events raised during a drag and the empty-selection event that the
				// clearSelection call below causes.
				if (e.getValueIsAdjusting() || lsm.isSelectionEmpty()) {
					return;
				}
				
				int minIndex = lsm.getMinSelectionIndex();
				int maxIndex = lsm.getMaxSelectionIndex();
				
				// Only the first selected row is used. Clearing the selection before inserting
				// lets the user click the same curve again to insert it a second time.
				for (int i = minIndex; i <= maxIndex; ++i) {
					if (lsm.isSelectedIndex(i)) {
						final TableModelCurveDisplay.CurveRow row = rows.get(i);
						String curveMnemonic = row.getCurveMnemonic();
						
						tableCurveDisplay.clearSelection();
						dialog.insertText(curveMnemonic);
						dialog.equationText.grabFocus();
						break;
					}
				}
			}
		};
		tableCurveDisplay.getSelectionModel().addListSelectionListener(tableListener); 
		
		// Set the cell renderer for each column.
		final TableRendererLabel tableRendererLabel = new TableRendererLabel();
		TableColumnModel columnModel = tableCurveDisplay.getColumnModel();
        // The model must offer at least four columns, because columns 0 to 3 each get the label
        // renderer.
        columnModel.getColumn(0).setCellRenderer(tableRendererLabel);
        columnModel.getColumn(1).setCellRenderer(tableRendererLabel);
        columnModel.getColumn(2).setCellRenderer(tableRendererLabel);
        columnModel.getColumn(3).setCellRenderer(tableRendererLabel);
		
		// Sizes the columns to their content after the renderers are set, so the widths match what
		// is drawn.
		TableColumnAdjuster autoFit = new TableColumnAdjuster(tableCurveDisplay);
	
		autoFit.adjustColumns();
		
		final JScrollPane scrollPane = new JScrollPane(tableCurveDisplay);
		scrollPane.setPreferredSize(new Dimension(500, 200));
		return scrollPane;
	}
	
	/**
	 * Table of available operators.
	 */
	private JComponent buildOperatorsTable()
	{
		final String[] columnNames = {"Operators"}; 
		
		// Each entry is padded with spaces for display. insertText trims it and adds spaces again
		// depending on the characters around the caret, so " * " may go in as "*", " *" or " * ".
		final String[][] data = {
				{ " + " }, 
				{ " - " }, 
				{ " * " }, 
				{ " / " }, 
				{ " ^ " }};
		
		final JTable tableOperators = new JTable(data, columnNames) {
			private static final long serialVersionUID = -7320110774100917671L;
			// Required for the scrollable property to work.
			public boolean getScrollableTracksViewportWidth() {
				if (getPreferredSize().width < getParent().getWidth()) {
					return true;
				}
				return false;
			}
			// Required for the scrollable property to work.
			public boolean getScrollableTracksViewportHeight() {
				if (getPreferredSize().height < getParent().getHeight())
					return true;
				return false;
			}    
			// Make table cells read only.
	        public boolean isCellEditable(int row, int column) {                
	                return false;
	        }
		};
		
		tableOperators.setColumnSelectionAllowed(false);
		tableOperators.setRowSelectionAllowed(false);
		tableOperators.setShowGrid(false);
		tableOperators.setRowHeight(TABLE_ROW_HEIGHT);
		tableOperators.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Handle mouse click to insert the operator into the equation.
		final ListSelectionListener tableListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) 
			{
				final DialogCurveCalculate dialog = DialogCurveCalculate.this; 
				
				final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (e.getValueIsAdjusting() || lsm.isSelectionEmpty()) {
					return;
				}
				
				int minIndex = lsm.getMinSelectionIndex();
				int maxIndex = lsm.getMaxSelectionIndex();
				
				for (int i = minIndex; i <= maxIndex; ++i) {
					if (lsm.isSelectedIndex(i)) {
						// The row index points straight into data because the table is built from
						// that array and is never sorted.
						String operator = data[i][0];		
						tableOperators.clearSelection();
						dialog.insertText(operator);
						dialog.equationText.grabFocus();
						break;
					}
				}
			}
		};
		tableOperators.getSelectionModel().addListSelectionListener(tableListener); 
		
		final JScrollPane scrollPane = new JScrollPane(tableOperators);
		scrollPane.setPreferredSize(new Dimension(80, 200));
		return scrollPane;
	}
	
	/**
	 * Table of available functions.
	 */
	private JComponent buildFunctionsTable()
	{
		final String[] columnNames = {"Functions"}; 
		
		// " () " inserts bare parentheses for grouping. Every other entry inserts a function name
		// with empty parentheses, and insertText then moves the caret between them. Each name
		// matches a keyword that parseFactor recognises.
		final String[][] data = {
				{ " () " }, 
				{ " ABS() " },
				{ " ARCCOS() " }, 
				{ " ARCSIN() " }, 
				{ " ARCTAN() " }, 
				{ " CBRT() " },
				{ " COS() " },
				{ " EXP() " },
				{ " LOG() " }, 
				{ " LOG10() " }, 
				{ " SIN() " },
				{ " SQRT() " },
				{ " TAN() " }};
		
		final JTable tableFunctions = new JTable(data, columnNames) {
			private static final long serialVersionUID = 593541258316857413L;
			// Required for the scrollable property to work.
			public boolean getScrollableTracksViewportWidth() {
				if (getPreferredSize().width < getParent().getWidth()) {
					return true;
				}
				return false;
			}
			// Required for the scrollable property to work.
			public boolean getScrollableTracksViewportHeight() {
				if (getPreferredSize().height < getParent().getHeight())
					return true;
				return false;
			}    
			// Make table cells read only.
	        public boolean isCellEditable(int row, int column) {                
	                return false;
	        }
		};
		
		tableFunctions.setColumnSelectionAllowed(false);
		tableFunctions.setRowSelectionAllowed(false);
		tableFunctions.setShowGrid(false);
		tableFunctions.setRowHeight(TABLE_ROW_HEIGHT);
		tableFunctions.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Handle mouse click to insert the function into the equation.
		final ListSelectionListener tableListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) 
			{
				final DialogCurveCalculate dialog = DialogCurveCalculate.this;
				
				final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (e.getValueIsAdjusting() || lsm.isSelectionEmpty()) {
					return;
				}
				
				int minIndex = lsm.getMinSelectionIndex();
				int maxIndex = lsm.getMaxSelectionIndex();
				
				for (int i = minIndex; i <= maxIndex; ++i) {
					if (lsm.isSelectedIndex(i)) {
						String operator = data[i][0];		
						tableFunctions.clearSelection();
						dialog.insertText(operator);
						dialog.equationText.grabFocus();
						break;
					}
				}
			}
		};
		tableFunctions.getSelectionModel().addListSelectionListener(tableListener); 
		
		final JScrollPane scrollPane = new JScrollPane(tableFunctions);
		scrollPane.setPreferredSize(new Dimension(100, 200));
		return scrollPane;
	}
	
	/**
	 * This component of the layout shows the equation text.
	 */
	private JComponent buildEquationPanel()
	{
		equationPanel = new JPanel(new BorderLayout());
		equationTextLabel = new JLabel("Equation:");
		equationTextLabel.setBorder(new EmptyBorder(8, 0, 4, 0));
		equationPanel.add(equationTextLabel, BorderLayout.NORTH);

		// Three rows by forty columns with line wrap, so a long equation wraps instead of
		// scrolling sideways.
		equationText = new JTextArea(3,40);
		equationText.setMargin(new Insets(5,5,5,5));
		equationText.setEditable(true);
		equationText.setLineWrap(true);
		
		// Responds to the user modifying the text box.
		equationText.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent event) {
				DialogCurveCalculate dialog = DialogCurveCalculate.this; 
				dialog.confirmOKButton();
			}
		});

		final JScrollPane scrollPane = new JScrollPane(equationText);
		equationPanel.add(scrollPane, BorderLayout.CENTER);
		
		return equationPanel;
	}

	/**
	 * This component of the layout shows the error text.
	 */
	private JComponent buildErrorPanel()
	{
		errorPanel = new JPanel(new BorderLayout());
		final JLabel errorLabel = new JLabel("Errors:");
		errorLabel.setBorder(new EmptyBorder(8, 0, 4, 0));
		errorPanel.add(errorLabel, BorderLayout.NORTH);

		// Read-only and drawn in the highlight colour. Only parseEquation fills it, with the
		// message of the last syntax error.
		errorText = new JTextArea(2,40);
		errorText.setMargin(new Insets(5,5,5,5));
		errorText.setEditable(false);
		errorText.setLineWrap(true);
		errorText.setBackground(LASExplorer.colorHighlight);
		
		final JScrollPane errorScrollPane = new JScrollPane(errorText);
		errorPanel.add(errorScrollPane, BorderLayout.CENTER);
		
		return errorPanel;
	}
	
	/**
	 * Asks the user for depth range and where to save the new curve.
	 */
	private JComponent buildConfigSettingsPanel(final LASFile lasFile)
		throws ExceptionDoesNotExist
	{
		JPanel panel = new JPanel(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(0,0,0,0);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		
		// The depth panel is built before the save panel because showSaveFields, called at the end
		// of buildSavePanel, ends in confirmOKButton, which reads the depth fields.
		constraints.gridx = 0;
		panel.add(buildDepthPanel(lasFile), constraints);
		
		constraints.gridx = 1;
		panel.add(buildSavePanel(lasFile), constraints);

		constraints.gridx = 2;
		panel.add(buildEquationLibraryTable(), constraints);

		return panel;
	}
	
	/**
	 * Region of the dialog where user specifies the depth range to compute
	 * data.  
	 */
	private JComponent buildDepthPanel(final LASFile lasFile)
		throws ExceptionDoesNotExist
	{
		// The start and stop text from the well information section fills the depth fields, so the
		// range shown at first comes from the file itself.
		String startDepth = lasFile.getWellInfoSection().getDepthStartText();
		String stopDepth = lasFile.getWellInfoSection().getDepthStopText();

		JPanel panelDepth = new JPanel(new GridBagLayout());
		panelDepth.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(10, 0, 0, 0),
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(
						BorderFactory.createEtchedBorder(), 
						" Equation Depth "),
				BorderFactory.createEmptyBorder(4, 8, 12, 8))));
		
		fieldDepthStart = new JTextField(startDepth, 8);
		fieldDepthEnd = new JTextField(stopDepth, 8);
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		
		int row = 0;
		
		// Depth start.  
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.weightx = 0;
		constraints.insets = new Insets(0,0,0,0);
		final JLabel fieldDepthStartLabel = new JLabel("Start Depth:");
		panelDepth.add(fieldDepthStartLabel, constraints);
				
		constraints.gridx = 1;
		// Using row++ as the gridy value puts the field on the label's row and then moves on to
		// the next row.
		constraints.gridy = row++;
		constraints.insets = new Insets(0,0,0,0);
		panelDepth.add(fieldDepthStart, constraints);
		
		// Depth stop.
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.weightx = 0;
		constraints.insets = new Insets(8, 0, 0, 0);
		final JLabel fieldDepthEndLabel = new JLabel("Stop Depth:");
		panelDepth.add(fieldDepthEndLabel, constraints);
				
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.insets = new Insets(8, 0, 0, 0);
		panelDepth.add(fieldDepthEnd, constraints);
		
		// Caps the panel at its preferred size so that it does not stretch.
		Dimension maximumSize = panelDepth.getPreferredSize();
		panelDepth.setMaximumSize(maximumSize);

		return panelDepth;
	}
	
	/**
	 * Region of the dialog where user specifies how the result should be saved.  
	 */
	private JComponent buildSavePanel(final LASFile lasFile)
	{
		CurvesSection curvesSection = lasFile.getCurvesSection();
		int numCurves = curvesSection.getNumCurves();
		
		buttonCurveOverwrite = new JRadioButton("Overwrite Curve: ");
		buttonCurveOverwrite.setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 4));
		// Creating a new curve is the default mode, and overwrite starts unselected, to match the
		// disabled overwrite combo box.
		buttonCurveOverwrite.setSelected(false);
		buttonCurveOverwrite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				final DialogCurveCalculate dialog = DialogCurveCalculate.this;
				dialog.showSaveFields();
			}
		});
		
		final JRadioButton buttonCurveNew = new JRadioButton("Create New Curve: ");
		buttonCurveNew.setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 4));
		buttonCurveNew.setSelected(true);
		buttonCurveNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				final DialogCurveCalculate dialog = DialogCurveCalculate.this;
				dialog.showSaveFields();
			}
		});

		// The button group keeps the two modes exclusive. Both buttons call showSaveFields, which
		// switches the enabled fields to match the selected mode.
		final ButtonGroup saveGroup = new ButtonGroup();
		saveGroup.add(buttonCurveOverwrite);
		saveGroup.add(buttonCurveNew);
		
		fieldCurveNewLabel = new JLabel("Mnemonic: ");
		// The default mnemonic is "Curve" followed by the current curve count, for example Curve7
		// for a file with seven curves.
		fieldCurveNew = new JTextField("Curve" + numCurves, 8);
		fieldCurveNew.getDocument().addDocumentListener(new DocumentListener() {
	    	  public void insertUpdate(DocumentEvent e) {
	    		  // Inserts and removals both refresh the curve group suggestion and the OK state.
	    		  // changedUpdate reports only attribute changes, which a plain text field does
	    		  // not make, so it does nothing.
	    		  if (e.getLength() > 0) {
  					DialogCurveCalculate dialog = DialogCurveCalculate.this;
	  					dialog.updateCurveGroupSelection();
	    				dialog.confirmOKButton();
	    			}
	    	  }
	    	  public void removeUpdate(DocumentEvent e) {
	    		  if (e.getLength() > 0) {
  					DialogCurveCalculate dialog = DialogCurveCalculate.this;
	  					dialog.updateCurveGroupSelection();
	  					dialog.confirmOKButton();
	    			}
	    	  }
			  public void changedUpdate(DocumentEvent e) {
			  }
	    });
		Dimension fieldCurveNewSize = fieldCurveNew.getPreferredSize();
		
		
		fieldCurveUnitsLabel = new JLabel("Units: ");
		int fieldCurveUnitsLabelWidth = fieldCurveUnitsLabel.getPreferredSize().width;
		fieldCurveUnits = new JTextField(4);
		int fieldCurveUnitsWidth = fieldCurveUnits.getPreferredSize().width; 
		fieldCurveUnits.getDocument().addDocumentListener(new DocumentListener() {
	    	public void insertUpdate(DocumentEvent e) {
	    		// Typing units refreshes the units group suggestion, because the lookup uses both
	    		// the mnemonic and the units.
	    		if (e.getLength() > 0) {
	    			DialogCurveCalculate dialog = DialogCurveCalculate.this;
	    			dialog.updateUnitsGroupSelection();
	    			dialog.confirmOKButton();
	    		}
	    	}
    		public void removeUpdate(DocumentEvent e) {
    			if (e.getLength() > 0) {
    				DialogCurveCalculate dialog = DialogCurveCalculate.this;
	  				dialog.updateUnitsGroupSelection();
	  				dialog.confirmOKButton();
	    		}
      	  }
    		public void changedUpdate(DocumentEvent e) {
    		}
	    });

		fieldCurveGroupNameLabel = new JLabel("Curve Group: ");
		// Built by the shared factory from the manager's settings and made editable so that the
		// user can type a group name.
		fieldCurveGroupName = LogViewWidgetFactory.createGroupNamesComboBox(
				this.curveGroupsManager, 
				true, 
				true, 
				null);
		fieldCurveGroupName.setActionCommand(CURVEGROUP_EDIT_COMMAND);
		fieldCurveGroupName.setEditable(true);
		
		fieldUnitsGroupNameLabel = new JLabel("Units Group: ");
		fieldUnitsGroupName = LogViewWidgetFactory.createDefaultUnitsComboBox(
				this.curveGroupsManager, 
				false, 
				null);
		fieldUnitsGroupName.setActionCommand(UNITSGROUP_EDIT_COMMAND);		
		fieldUnitsGroupName.setEditable(true);

		fieldCurveDescriptionLabel = new JLabel("Description: ");
		fieldCurveDescription = new JTextField(16);
		
		fieldCurveOverwrite = new JComboBox();
		fieldCurveOverwrite.setEnabled(false);
		// Widened to span the mnemonic field, an 8 pixel gap, the units label and the units field.
		// For example, 90 + 8 + 40 + 50 gives 188 pixels, about as wide as those controls
		// together.
		fieldCurveOverwrite.setPreferredSize(new Dimension(
				fieldCurveNewSize.width + 8 + fieldCurveUnitsLabelWidth + fieldCurveUnitsWidth, 
				fieldCurveNewSize.height));
		
		Dimension curveGroupSize = fieldCurveGroupName.getPreferredSize();
		Dimension unitsGroupSize = fieldUnitsGroupName.getPreferredSize();
		// The curve group combo box is narrowed to three quarters of its natural width, but never
		// below the units combo's width. For a natural width of 200 and a units width of 120 the
		// result is max(150, 120) = 150.
		int curveGroupSizeWidth = Math.max(
				(int) Math.round(curveGroupSize.getWidth() * 0.75), 
				unitsGroupSize.width);
		fieldCurveGroupName.setPreferredSize(new Dimension(
				curveGroupSizeWidth, 
				curveGroupSize.height));
				
		JPanel panelCurveNew = new JPanel(new GridBagLayout());
		panelCurveNew.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0,5,5,0);
		
		// Starting at -1 lets every row block begin with row++, including the first one.
		int row = -1;
		
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		panelCurveNew.add(fieldCurveNewLabel, c);
		
		c.gridx = 1;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		panelCurveNew.add(fieldCurveNew, c);

		c.gridx = 2;
		c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		panelCurveNew.add(fieldCurveGroupNameLabel, c);
		
		c.gridx = 3;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		panelCurveNew.add(fieldCurveGroupName, c);
		
		
		row++;
		c.gridx = 0;
		c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		panelCurveNew.add(fieldCurveUnitsLabel, c);
		
		c.gridx = 1;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		panelCurveNew.add(fieldCurveUnits, c);

		c.gridx = 2;
		c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		panelCurveNew.add(fieldUnitsGroupNameLabel, c);
		
		c.gridx = 3;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		panelCurveNew.add(fieldUnitsGroupName, c);
		
		
		row++;
		c.insets = new Insets(0,5,0,0);
		c.gridx = 0;
		c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		panelCurveNew.add(fieldCurveDescriptionLabel, c);
		
		c.gridx = 1;
		c.gridy = row;
		// The description spans the remaining three columns and takes any extra width.
		c.gridwidth = 3;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		panelCurveNew.add(fieldCurveDescription, c);


		//-----------------------------------------------------------------------
		
		JPanel panelSave = new JPanel(new GridBagLayout());
		panelSave.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(10,20,0,0),
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(
						BorderFactory.createEtchedBorder(), 
						" Save As "),
				BorderFactory.createEmptyBorder(4, 8, 12, 8))));
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		
		row = 0;

		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.insets = new Insets(0,0,0,0);
		panelSave.add(buttonCurveOverwrite, constraints);
		
		constraints.gridx = 1;
		constraints.insets = new Insets(0,0,0,0);
		panelSave.add(fieldCurveOverwrite, constraints);
		
		constraints.gridx = 0;
		row++;

		constraints.gridy = row;
		constraints.weightx = 0;
		constraints.insets = new Insets(0,0,0,0);
		panelSave.add(buttonCurveNew, constraints);
		
		constraints.gridx = 0;
		row++;

		constraints.gridy = row;
		constraints.gridwidth = 4;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0,0,0,0);
		panelSave.add(panelCurveNew, constraints);
		
		Dimension maximumSize = panelSave.getPreferredSize();
		panelSave.setMaximumSize(maximumSize);
		// Sets the first enabled state of the save fields. It ends in confirmOKButton, so
		// buttonOK, the equation area, the error panel and the depth fields must already exist
		// when this runs.
		showSaveFields();

		return panelSave;
	}
	
	/**
	 * Builds the table of previously-saved equations.
	 */
	private JComponent buildEquationLibraryTable()
	{
		JPanel panel = new JPanel(new BorderLayout()); 
		panel.setBorder(BorderFactory.createEmptyBorder(18, 20, 0, 6));
		
		// Tell Java table to use the table model I defined...
		final TableModelEquationLabels tableModel = new TableModelEquationLabels();
		tableLibrary = new JTable(tableModel) {
			private static final long serialVersionUID = -2282400214414317011L;
			// Required for the scrollable property to work.
			public boolean getScrollableTracksViewportWidth() {
				if (getPreferredSize().width < getParent().getWidth()) {
					return true;
				}
				return false;
			}
			// Required for the scrollable property to work.
			public boolean getScrollableTracksViewportHeight() {
				if (getPreferredSize().height < getParent().getHeight())
					return true;
				return false;
			}    
		};
		
		// Handle mouse click to load the selected library equation.
		tableLibrary.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) 
			{
				final DialogCurveCalculate dialog = DialogCurveCalculate.this; 
				
				final ListSelectionModel lsm = (ListSelectionModel) event.getSource();
				if (event.getValueIsAdjusting() || lsm.isSelectionEmpty()) {
					return;
				}
				
				int minIndex = lsm.getMinSelectionIndex();
				int maxIndex = lsm.getMaxSelectionIndex();
				
				for (int i = minIndex; i <= maxIndex; ++i) {
					if (lsm.isSelectedIndex(i)) {
						try {
							// Loads the clicked label's equation from the database into the text
							// area. A null result means no equation is stored under that label, so
							// the label is dropped again and the text is left unchanged.
							dialog.selectLibraryEquation(tableModel.getData().get(i));
							String equationText = Database.getEquation(dialog.libraryEquationLabel);

							if (equationText == null) {
								dialog.selectLibraryEquation(null);
								
							} else {
								dialog.equationText.setText(equationText);
								
							}
							
						} catch (SQLException e) {
							LASExplorer.logException(e);
						}
						break;
					}
				}				
				// Runs after every non-adjusting selection event, so OK reflects the equation that
				// was just loaded.
				dialog.confirmOKButton();
			}
		});
		
		tableLibrary.setColumnSelectionAllowed(false);
		tableLibrary.setRowSelectionAllowed(false);
		tableLibrary.setShowGrid(false);
		
		tableLibrary.setRowHeight(TABLE_ROW_HEIGHT);
		tableLibrary.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		final JScrollPane scrollPane = new JScrollPane(tableLibrary);
		scrollPane.setPreferredSize(new Dimension(200, 60));
		panel.add(scrollPane, BorderLayout.CENTER);
		
		return panel;
	}
	
	/**
	 * Updates the equation library table on the right side of the dialog.
	 */
	private void updateEquationLibraryTable() {
		final TableModelEquationLabels tableModel = (TableModelEquationLabels) tableLibrary.getModel();
		// Reloads the label list from the model's source so that stored or deleted equations show
		// up.
		tableModel.listEquationLabels();
	}

	/**
	 * Sets the equation name label above the text control.
	 */
	private void selectLibraryEquation(String label) {
		this.libraryEquationLabel = label;
		// With the label porosity, for example, the heading reads "Equation (porosity):".
		final String header = (label == null) ? "Equation:" : ("Equation (" + label + "):");  
		equationTextLabel.setText(header);
	}

	/**
	 * Add the string to the equation text box.
	 * @param text - string to add or insert to the equation
	 */
	private void insertText(String text) {
		String equation = equationText.getText();
		int caret = equationText.getCaretPosition();
		text = text.trim();
		
		// Adds a leading space when the character before the caret is not a space. For the text A+
		// with the caret at 2 and the operator " * ", the character before is '+', so the insert
		// becomes " *".
		if (caret > 0) {
			char chBefore = equation.charAt(caret-1);
			if (chBefore != ' ') {
				text = ' ' + text;
			}
		}
		
		// 0 stands for "no character" when the caret is at the end. It is never a space, so a
		// trailing space is always added there: the example above inserts " * " and leaves "A+ *
		// ".
		char chAfter = (caret < equation.length()) ? equation.charAt(caret) : 0;
		if (chAfter != ' ') {
			text += ' ';
		}
		
		equationText.insert(text, caret);
		
		// Searches the whole text for the last "()". Inserting " SQRT() " into an empty area gives
		// "SQRT() ", and the caret moves to index 5, between the parentheses. When the inserted
		// text has no "()", the caret still moves to the last "()" already in the text, if there
		// is one.
		int parenthesis = equationText.getText().lastIndexOf("()");
		if (parenthesis >= 0) {
			equationText.setCaretPosition(parenthesis+1);	
		}
	}
	
	/**
	 * Each update method detaches and then re-attaches this dialog as an action listener of its
	 * combo box, so these first calls are what attach the listeners for later user selections.
	 */
	private void initUserFeedback() {
		updateCurveGroupSelection();
		updateUnitsGroupSelection();
		confirmOKButton();
	}
	
	/**
	 * Updates the user interface based on widget input changes.
	 */
	private void showSaveFields() 
	{
		if (buttonCurveOverwrite.isSelected()) {
			// Rebuilt from the current curves section each time overwrite mode is chosen.
			// Mnemonics are upper-cased, and depth and time curves are left out of the choices.
			fieldCurveOverwrite.removeAllItems();
			List<Curve> curves = command.getLasFile().getCurvesSection().getRows();
			for (Curve curve : curves) {
				String mnemonic = curve.getMnemonic().toUpperCase();
				if (!curve.isDepthCurve() && !curve.isTimeCurve()) { 
					fieldCurveOverwrite.addItem(mnemonic);
				}
			}
			fieldCurveOverwrite.setEnabled(true);

			// In overwrite mode every new-curve field is disabled, because the target's metadata
			// already exists in the file.
			fieldCurveNewLabel.setEnabled(false);
			fieldCurveNew.setEnabled(false);

			fieldCurveUnitsLabel.setEnabled(false);
			fieldCurveUnits.setEnabled(false);
			
			fieldCurveDescriptionLabel.setEnabled(false);
			fieldCurveDescription.setEnabled(false);
			
			fieldCurveGroupNameLabel.setEnabled(false);
			fieldCurveGroupName.setEnabled(false);

			fieldUnitsGroupNameLabel.setEnabled(false);
			fieldUnitsGroupName.setEnabled(false);
			
			fieldCurveOverwrite.grabFocus();
			
		} else {
			fieldCurveOverwrite.setEnabled(false);
			
			fieldCurveNewLabel.setEnabled(true);
			fieldCurveNew.setEnabled(true);

			fieldCurveUnitsLabel.setEnabled(true);
			fieldCurveUnits.setEnabled(true);
			
			fieldCurveDescriptionLabel.setEnabled(true);
			fieldCurveDescription.setEnabled(true);
			
			fieldCurveGroupNameLabel.setEnabled(true);
			fieldCurveGroupName.setEnabled(true);

			fieldUnitsGroupNameLabel.setEnabled(true);
			fieldUnitsGroupName.setEnabled(true);

			fieldCurveNew.grabFocus();
			
		}
		
		// Lays the dialog out again after the enabled states have changed.
		validate();
		confirmOKButton();
	}

	/**
	 * User interface edge cases require manual intervention to give 
	 * the user real-time suggestions and feedback.
	 */
	void confirmOKButton() {
		// OK is enabled only when no parse error is shown, the trimmed equation is non-empty, both
		// depth fields have text and, in new-curve mode, the mnemonic is non-empty. Depth values
		// are not parsed here; the OK handler does that.
		boolean enable = !errorPanel.isVisible();
		
		String equationText = this.equationText.getText().trim();
		enable &= !Utilities.isEmpty(equationText);
		
		String depthStart = fieldDepthStart.getText();
		enable &= (depthStart != null && depthStart.length() > 0);
		
		String depthEnd = fieldDepthEnd.getText();
		enable &= (depthEnd != null && depthEnd.length() > 0);
		
		boolean overwriteCurve = buttonCurveOverwrite.isSelected(); 
		if (!buttonCurveOverwrite.isSelected()) {
			String curveMnemonic = fieldCurveNew.getText();
			enable &= !Utilities.isEmpty(curveMnemonic);
		}
		
		buttonOK.setEnabled(enable);
	}

	/**
	 * Parses the equation the user typed into the textarea.  
	 * Shows syntax errors in the error panel.  
	 * @return true if and only if the equation is syntactically correct
	 */
	boolean parseEquation(final LASFile lasFile)
	{
		// The text is lower-cased before lexing, and parseFactor upper-cases each token again, so
		// keywords and mnemonics match in any case: sqrt(gr) and SQRT(GR) parse the same.
		final String equationText = this.equationText.getText().toLowerCase();
		
		Lexor lexor = null;
		try {
			lexor = new Lexor(equationText);
			this.equationTree = parseExpression(lexor, lasFile);
			// After a complete expression the next token must be the end of input. For "gr 2" the
			// expression stops after gr, and the trailing 2 is reported and highlighted.
			final Token trailingToken = getToken(lexor);
			if (trailingToken.getType() != Token.Type.EOF) {
				throw new SyntaxException("Operator or end of equation", trailingToken);
			}

			errorPanel.setVisible(false);
			buttonStore.setVisible(true);
		
		} catch (SyntaxException e) {
			// Clearing the tree makes the return value false and keeps OK from sending a tree
			// built from earlier text.
			this.equationTree = null;

			final String errorMessage = e.getMessage();
			errorText.setText(errorMessage);
		
			// Highlight the offending substring.
			final Token token = e.getLastToken();
			int colStart = token.getColStart();  
			int colEnd = token.getColEnd();
		
			this.equationText.select(colStart, colEnd);
		
			errorPanel.setVisible(true);
			buttonStore.setVisible(false);
		
		} finally {
			lexor.close();
			// Lays the dialog out again after the error panel may have been shown or hidden.
			validate();
		}
		
		return (this.equationTree != null) ? true : false;
	}
	
	/**
	 * Parses an expression by recursive descent with binary operator reduction. 
	 * 
	 * 	<expression>	::=	<term> <expression-tail>
	 */
	private DoCurveCalculate.EquationNode parseExpression(final Lexor lexor, final LASFile lasFile)
		throws SyntaxException
	{
		final DoCurveCalculate.EquationNode term = parseTerm(lexor, lasFile);
		final DoCurveCalculate.EquationNode expression = parseExpressionTail(lexor, lasFile, term);
		return expression;
	}
	
	/**
	 * Parses the tail of an expression whose left side has already 
	 * been parsed.
	 * 
	 * 	<expression-tail>	::=  + <term> <expression-tail>
	 * 					|  - <term> <expression-tail>
	 * 					|  EMPTY
	 */
	private DoCurveCalculate.EquationNode parseExpressionTail(final Lexor lexor,
		final LASFile lasFile, final DoCurveCalculate.EquationNode leftExpression)
		throws SyntaxException
	{
		// A + or - that reaches this method is consumed here and its right side is parsed as a
		// term, so *, / and ^ bind more tightly. Any following token restarts the tail with the
		// new node as its left side.
		// A token that is not + or - is pushed back for the caller.
		Token token = getToken(lexor);
		Token.Type tokenType = token.getType();
		
		// At the end of input the EOF token is pushed back so that the trailing check in
		// parseEquation still sees it.
		if (tokenType == Token.Type.EOF) {
			lexor.pushback(token);
			return leftExpression;
		}
		
		if (tokenType == Token.Type.STRING) {
			final String tokenText = token.getValueString();
			
			if ("+".equals(tokenText)) {
				// Match the right side of the binary operation.  
				final DoCurveCalculate.EquationNode factor = parseTerm(lexor, lasFile);

				// Reduce the expression.
				final DoCurveCalculate.EquationNode addNode = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.MathType.ADD, 
					leftExpression, 
					factor);
				
				// Peeks at the next token and pushes it back. At the end of input the node is
				// complete; otherwise the tail runs again with this node as its left side, so a -
				// b - c becomes SUBTRACT(SUBTRACT(a, b), c).
				token = getToken(lexor);
				lexor.pushback(token);
				
				tokenType = token.getType();
				
				if (tokenType == Token.Type.EOF) {
					return addNode;
				}
				
				final DoCurveCalculate.EquationNode term = parseExpressionTail(lexor, lasFile, addNode);
				return term;
				
			} else if ("-".equals(tokenText)) {
				// Match the right side of the binary operation.
				final DoCurveCalculate.EquationNode factor = parseTerm(lexor, lasFile);

				// Reduce the expression.
				final DoCurveCalculate.EquationNode subtractNode = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.MathType.SUBTRACT, 
					leftExpression, 
					factor);
				
				token = getToken(lexor);
				lexor.pushback(token);
				
				tokenType = token.getType();
				
				if (tokenType == Token.Type.EOF) {
					return subtractNode;
				}
				
				final DoCurveCalculate.EquationNode term = parseExpressionTail(lexor, lasFile, subtractNode);
				return term;
			
			}
		}
		
		// Any other token, such as ')' or a stray name, is pushed back. A ')' is then consumed by
		// matchTerminal in parseFactor, and anything else fails the trailing check in
		// parseEquation.
		lexor.pushback(token);
		return leftExpression;
	}
	
	/**
	 * Parses a term with binary operator reduction. 
	 * 	<term>		 	::=	<factor> <term-tail>
	 */
	private DoCurveCalculate.EquationNode parseTerm(final Lexor lexor, final LASFile lasFile)
		throws SyntaxException
	{
		// Parses one operand and then any chain of *, / and ^ that follows it.
		final DoCurveCalculate.EquationNode factor = parseFactor(lexor, lasFile);
	
		final DoCurveCalculate.EquationNode term = parseTermTail(lexor, lasFile, factor);
		return term;
	}
	
	/**
	* Parses the tail of a term whose left side has already 
	* been parsed.
	* 
	*	<term-tail>	::=  * <factor> <term-tail>
	*					|  / <factor> <term-tail>
	*					|  ^ <factor> <term-tail>
	*					|  EMPTY
	*/
	private DoCurveCalculate.EquationNode parseTermTail(
		final Lexor lexor, final LASFile lasFile, final DoCurveCalculate.EquationNode leftExpression)
		throws SyntaxException
	{
		// *, / and ^ are handled here at one precedence level, and each reduction wraps the tree
		// built so far, so they group left to right: 2 ^ 3 ^ 2 becomes POWER(POWER(2, 3), 2).
		// + and - are left for parseExpressionTail, so 2 + 3 * 4 becomes ADD(2, MULTIPLY(3, 4)).
		Token token = getToken(lexor);
		Token.Type tokenType = token.getType();
	
		if (tokenType == Token.Type.EOF) {
			lexor.pushback(token);
			return leftExpression;
		}
		
		if (tokenType == Token.Type.STRING) {
			final String tokenText = token.getValueString();
			
			if ("+".equals(tokenText)) {
				// Addition is left for parseExpressionTail.
				lexor.pushback(token);
				return leftExpression;
				
			} else if ("-".equals(tokenText)) {
				// Subtraction is left for parseExpressionTail.
				lexor.pushback(token);
				return leftExpression;
				
			} else if ("*".equals(tokenText)) {
				// The operator token has already been consumed here. The four-argument overload
				// parses the right-hand factor and builds the node.
				final DoCurveCalculate.EquationNode term = parseTermTail (lexor, lasFile, leftExpression, 
					DoCurveCalculate.EquationNode.MathType.MULTIPLY); 
				return term;
				
			} else if ("/".equals(tokenText)) {
				final DoCurveCalculate.EquationNode term = parseTermTail (lexor, lasFile, leftExpression, 
					DoCurveCalculate.EquationNode.MathType.DIVIDE); 
				return term;
				
			} else if ("^".equals(tokenText)) {
				final DoCurveCalculate.EquationNode term = parseTermTail (lexor, lasFile, leftExpression, 
					DoCurveCalculate.EquationNode.MathType.POWER); 
				return term;
				
			}
		}
		
		// A token that is not an operator, such as ')', is pushed back for the enclosing parser.
		lexor.pushback(token);
		return leftExpression;
	}
	
	private DoCurveCalculate.EquationNode parseTermTail(
		final Lexor lexor, 
		final LASFile lasFile,
		final DoCurveCalculate.EquationNode leftExpression, 
		final DoCurveCalculate.EquationNode.MathType mathType)
		throws SyntaxException
	{
		// The right side is a single factor, so in a * b + c only b is taken, and the '+' is left
		// for the expression tail.
		final DoCurveCalculate.EquationNode factor = parseFactor(lexor, lasFile);
	
		// Reduce the expression.
		final DoCurveCalculate.EquationNode node = new DoCurveCalculate.EquationNode(mathType, leftExpression, factor);
		
		// Peeks at the next token. If input remains, the three-argument tail decides whether
		// another *, / or ^ follows or whether to stop with this node.
		final Token token = getToken(lexor);
		lexor.pushback(token);
		
		final Token.Type tokenType = token.getType();
		if (tokenType == Token.Type.EOF) {
			return node;
		}
		
		final DoCurveCalculate.EquationNode term = parseTermTail(lexor, lasFile, node);
		return term;
	}
	
	/**
	* Parses a factor.
	* 
	*	<factor>	::=	<number>
	*				|	<mnemonic>
	*				|	( <expression> )
	*				|	ABS ( <expression> )
	*				|	SQRT ( <expression> )
	*				|	CBRT ( <expression> )
	*				|	LOG ( <expression> )
	*				|	LOG10 ( <expression> )
	*				|	EXP ( <expression> )
	*				|	SIN ( <expression> )
	*				|	COS ( <expression> )
	*				|	TAN ( <expression> )
	*				|	ARCSIN ( <expression> )
	*				|	ARCCOS ( <expression> )
	*				|	ARCTAN ( <expression> )
	*/
	private DoCurveCalculate.EquationNode parseFactor(final Lexor lexor, final LASFile lasFile)
		throws SyntaxException
	{
		Token token = getToken(lexor);
		Token.Type tokenType = token.getType();
		// Tokens are compared in upper case, which undoes the lower-casing done in parseEquation.
		final String tokenText = token.getValueString().toUpperCase();

		// Number argument.
		if (tokenType == Token.Type.FLOAT || tokenType == Token.Type.INTEGER) {
			try {
				// Double.parseDouble accepts the lexor's integer and float text alike. Any text it
				// rejects becomes a syntax error at that token.
				final double tokenValue = Double.parseDouble(tokenText);
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(tokenValue);
				return factor;
				
			} catch (NumberFormatException e) {
				throw new SyntaxException("Number or '('", token);
			}
		}
		
		// Parenthesis.
		if (tokenType == Token.Type.STRING) {
			// Plain parentheses return the inner tree itself, so grouping adds no node: (a + b) *
			// c becomes MULTIPLY(ADD(a, b), c).
			if ("(".equals(tokenText)) {
				final DoCurveCalculate.EquationNode factor = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				return factor;
			}

			// One argument inside parentheses.
			if ("ABS".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.ABS, 
					argument);
				return factor;
				
			}
			if ("SQRT".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.SQRT, 
					argument);
				return factor;
				
			}
			if ("CBRT".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.CBRT, 
					argument);
				return factor;
				
			}
			if ("LOG".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.LOG, 
					argument);
				return factor;
				
			}
			if ("LOG10".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.LOG10, 
					argument);
				return factor;
				
			}
			if ("EXP".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.EXP, 
					argument);
				return factor;
				
			}
			if ("SIN".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.SIN, 
					argument);
				return factor;
				
			}
			if ("COS".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.COS, 
					argument);
				return factor;
				
			}
			if ("TAN".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.TAN, 
					argument);
				return factor;
				
			}
			if ("ARCSIN".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.ARCSIN, 
					argument);
				return factor;
				
			} 
			if ("ARCCOS".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.ARCCOS, 
					argument);
				return factor;
				
			}
			if ("ARCTAN".equals(tokenText)) {
				matchTerminal(lexor, "(");
				DoCurveCalculate.EquationNode argument = parseExpression(lexor, lasFile);
				matchTerminal(lexor, ")");
				final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(
					DoCurveCalculate.EquationNode.FunctionType.ARCTAN, 
					argument);
				return factor;
				
			}

			// Is the token text a curve mnemonic?
			final CurvesSection curvesSection = lasFile.getCurvesSection();
			final List<Curve> curves = curvesSection.getRows(); 
			if (curves != null) {
				for (int curveIndex = 0; curveIndex < curves.size(); curveIndex++) {
					final Curve curve = curves.get(curveIndex);
					final String mnemonic = curve.getMnemonic().toUpperCase();
					if (tokenText.equals(mnemonic)) {
						final DoCurveCalculate.EquationNode factor = new DoCurveCalculate.EquationNode(curveIndex);

						// Naming a curve also updates the save fields. In overwrite mode it
						// becomes the selected target, so for GR / RHOB the combo ends on RHOB. In
						// new-curve mode its units are copied into an empty units field, so the
						// first named curve that has units sets the default.
						if (buttonCurveOverwrite.isSelected()) {
							 fieldCurveOverwrite.setSelectedItem(mnemonic);
						} else {
							final String newCurveUnits = fieldCurveUnits.getText();
							if (Utilities.isEmpty(newCurveUnits)) {
								final String oldCurveUnits = curve.getUnits();
								if (!Utilities.isEmpty(oldCurveUnits)) {
									fieldCurveUnits.setText(oldCurveUnits);
								}
							}
						}
						
						return factor;
					}
				}
			}
		}
		
		// Reached for an unknown name, for an operator where an operand is expected, and at the
		// end of input.
		throw new SyntaxException("Number, Curve Mnemonic, or Function", token);
	}

	/**
	* Requires the expected string to appear next in the lexor.  
	* Throws an exception if the expected string does not occur.  
	* Returns silently if the expected string was matched.  
	*/
	private void matchTerminal(final Lexor lexor, final String expected)
		throws SyntaxException
	{
		final Token token = getToken(lexor);
		final Token.Type tokenType = token.getType();
		final String tokenText = token.getValueString();
		// The comparison ignores case, so callers can pass the expected text in any case.
		if (tokenType != Token.Type.STRING || !tokenText.equalsIgnoreCase(expected)) {  
			throw new SyntaxException(expected, token);
		}
	}
	
	/**
	* Returns the next token that is not whitespace.
	* Reading is retried when the lexor reports a non-ASCII or 
	* corrupted character; an I/O error is turned into a SyntaxException.
	*/	
	private Token getToken(final Lexor lexor)
		throws SyntaxException
	{
		Token token = null;
		try {
			// Whitespace tokens are skipped. A non-ASCII or corrupted-character error restarts the
			// read, and the loop goes on until a token is returned or an IOException ends it.
			while (true) {
				try {
					do {
						token = lexor.next(false, false, true, true, false, true);
					} while (token.getType() == Token.Type.WHITESPACE);
					return token;
				} catch (ExceptionNotASCII | ExceptionFileCorrupted e) {
				}
			}
		} catch (IOException e) {
			// The message "?" is reported with the last token read, which is null if the error
			// came before any token was read.
			throw new SyntaxException("?", token);
		}
	}
		
	/**
	 * Runs the command and catches any synchronous exceptions 
	 * that might occur.  
	 */
	private void doCommand(final ICommand command)
	{
		try {
			// Records a use of the command in the database before running it.
			Database.incCommandUsage(command.getId());
			
			// turn on wait cursor.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// When run reports that it started a task, the wait cursor is left on here. Otherwise
			// it is cleared at once.
			final boolean spawnedTask = command.run();
			if (!spawnedTask) {
				setCursor(null);
			}
			
		} catch (final Throwable t) {
			setCursor(null);
			LASExplorer.logExceptionAlert(t);
		}
	}
	
	/**
	 * Opens the window for user to edit the curve groups.
	 */
	private void editCurveGroup()
	{
		String selectedGroup = (String) fieldCurveGroupName.getSelectedItem();
		// The edit window opens only when the reserved add entry is chosen. The selection is read
		// again afterwards because the edit command can change it through updateCurveGroup.
		if ("[---   Add Curve Group   ---]".equalsIgnoreCase(selectedGroup)) {
			ICommand command = new DoLogViewCurveGroupEdit(this, buildAvailableCurve());
			doCommand(command);
			
			selectedGroup = (String) this.fieldCurveGroupName.getSelectedItem();
		}
		
		// If the add entry is still selected, or nothing is selected, the combo falls back to its
		// first entry.
		if ("[---   Add Curve Group   ---]".equalsIgnoreCase(selectedGroup) ||
		    Utilities.isEmpty(selectedGroup)) {
			this.fieldCurveGroupName.setSelectedIndex(0);
		}
	}
	
	/**
	 * Opens the window for user to edit the units groups.
	 */
	private void editUnitsGroup()
	{
		String selectedGroup = (String) fieldUnitsGroupName.getSelectedItem();
		if ("[---   Add Units Group   ---]".equalsIgnoreCase(selectedGroup)) {
			ICommand command = new DoLogViewUnitsGroupEdit(this, buildAvailableCurve());
			doCommand(command);
			
			selectedGroup = (String) this.fieldUnitsGroupName.getSelectedItem();
		}
		
		// Any reserved option still selected after the edit falls back to the first entry.
		if (LogViewConstant.COMBOBOX_RESERVED_OPTIONS.contains(selectedGroup)) {
			this.fieldUnitsGroupName.setSelectedIndex(0);
		}
	}
	
	/**
	 * Creates the LogViewAvailableCurve based on the GUI's state.
	 */
	private LogViewAvailableCurve buildAvailableCurve()
	{
		String mnemonic = fieldCurveNew.getText().toUpperCase();
		String units = fieldCurveUnits.getText().toUpperCase();
		
		// Describes the curve being created from the typed mnemonic and units. It takes any
		// existing LAS curve, its column info and the matching curve and units groups from the
		// manager.
		Curve curveLAS = this.curveGroupsManager.getCurveLAS(mnemonic);
		DataSection.ColumnInfo curveInfoLAS = this.curveGroupsManager.getColumnInfoLAS(mnemonic);
		CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(mnemonic);
		CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
		LogViewAvailableCurve availableCurve = new LogViewAvailableCurve(
			this.curveGroupsManager, 
			curveLAS,
			curveInfoLAS,
			curveGroup,
			unitsGroup, 
			false);
		
		// For a mnemonic not found in the LAS file, the typed units become the only unit alias:
		// units M give the alias set {M}.
		if (curveLAS == null) {
			Set<String> recognizedUnits = new HashSet<String>(); 
			recognizedUnits.add(units);
			availableCurve.setUnitAliases(recognizedUnits);
			
		}
		
		return availableCurve;
	}
	
	/**
	 * If the curve mnemonic matches the mnemonic or mnemonic alias of 
	 * an existing group, disable the curve group combo box control.
	 */
	private void updateCurveGroupSelection()
	{
		// The dialog is detached while the selection is set in code, so these changes do not reach
		// actionPerformed and open an edit window. It is attached again at the end.
		this.fieldCurveGroupName.removeActionListener(this);
		String mnemonic = fieldCurveNew.getText().toUpperCase();
		CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(mnemonic);
		// A mnemonic known as a group alias selects that group and locks the combo box. Otherwise
		// the first entry is selected and the combo box stays enabled for the user.
		if (curveGroup == null) {
			this.fieldCurveGroupName.setSelectedIndex(0);
			this.fieldCurveGroupName.setEnabled(true);
			
		} else {
			this.fieldCurveGroupName.setSelectedItem(curveGroup.getCurveGroupName());
			this.fieldCurveGroupName.setEnabled(false);
			
		}
		
		this.fieldCurveGroupName.addActionListener(this);
	}

	/**
	 * If the curve units match the units or units alias of an existing units 
	 * group, disable the units group combo box control.
	 */
	private void updateUnitsGroupSelection()
	{
		this.fieldUnitsGroupName.removeActionListener(this);
		String mnemonic = fieldCurveNew.getText().toUpperCase();
		String units = fieldCurveUnits.getText().toUpperCase();
		// Looks up a units group from both the mnemonic and the units. On a match the combo box
		// selects the typed units text itself rather than a group name, and is locked.
		CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(mnemonic, units);
		if (unitsGroup == null) {
			this.fieldUnitsGroupName.setSelectedIndex(0);
			this.fieldUnitsGroupName.setEnabled(true);
			
		} else {
			this.fieldUnitsGroupName.setSelectedItem(units);
			this.fieldUnitsGroupName.setEnabled(false);
			
		}
		
		this.fieldUnitsGroupName.addActionListener(this);
	}
	
	/**
	 * Checks whether the curve mnemonic already exists within the
	 * selected curve group.  If it does, skip it; otherwise add it.
	 * 
	 * If the curve units don't match the selected units group's aliases,
	 * then add them.
	 * 
	 * @return true if the curve group settings need to be updated
	 */
	private boolean updateCurveGroupSettings(
			final String newCurveMnemonic, 
			final String newCurveUnits) 
	{
		boolean result = false;
		
		String curveGroupName = (String) this.fieldCurveGroupName.getSelectedItem();
		if (!Utilities.isEmpty(curveGroupName)) {
			CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByGroupName(curveGroupName);
			if (curveGroup != null) {
				// The new mnemonic is added as an alias of the selected curve group only when it
				// is not already there, so repeating a calculation with the same name changes
				// nothing.
				if (!curveGroup.getMnemonicAliases().contains(newCurveMnemonic)) {
					curveGroup.addMnemonicAlias(newCurveMnemonic);
					result = true;
				}
			}		
		}
		
		String unitsGroupName = (String) this.fieldUnitsGroupName.getSelectedItem();
		if (!Utilities.isEmpty(unitsGroupName)) {
			// The units combo box holds either a group name or a units text. If the name is found
			// directly, that counts as a change with no alias added. Otherwise the text is looked
			// up as units, and the new units are added to whichever side, left or right, already
			// lists that text, unless they are already present there.
			CurveGroup unitsGroup = this.curveGroupsManager.getCurveMnemonicGroupByGroupName(unitsGroupName);
			if (unitsGroup == null) {
				unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(null, unitsGroupName);
				if (unitsGroup != null) {
					if (unitsGroup.getLeftUnitAliases().contains(unitsGroupName)) {
						if (!unitsGroup.getLeftUnitAliases().contains(newCurveUnits)) {
							unitsGroup.addLeftUnitAlias(newCurveUnits);
							result = true;
						}
					} else if (unitsGroup.getRightUnitAliases().contains(unitsGroupName)) {
						if (!unitsGroup.getRightUnitAliases().contains(newCurveUnits)) {
							unitsGroup.addRightUnitAlias(newCurveUnits);
							result = true;
						}				
					}
				}
				
			} else {
				result = true;
			}
		}		
		
		return result;
	}
}
