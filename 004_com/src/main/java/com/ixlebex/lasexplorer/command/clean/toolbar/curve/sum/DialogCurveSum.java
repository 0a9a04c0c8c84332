/*
 * A modal Swing dialog lets the user tick curves of the command's LAS file, describe the new
 * summed curve (mnemonic, units, description), choose whether to delete the source curves, and
 * pick curve and units groups for it. When OK is pressed, the inputs are uppercased and stored in
 * Database as the next defaults. The chosen groups may gain the new mnemonic or units as aliases,
 * and the selection is handed to DoCurveSum.doCommand before the dialog is disposed. As the
 * mnemonic and units text changes, the group combo boxes follow it, and the dialog detaches itself
 * as their action listener during those programmatic changes. OK is enabled only while at least
 * one curve is ticked and the mnemonic and units are non-empty.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.sum;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableModelCurvePicker;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererCheckbox;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererLabel;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.TableDataSection;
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
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Combine/sum the specified list of curves.
 */
public class DialogCurveSum extends JDialog implements ActionListener, CurveGroupsDialog {

	private static final long serialVersionUID = 4844722576181518790L;

	/**
	 * Pixel height of every row in the curve picker table.
	 */
	private static final int TABLE_ROW_HEIGHT = 20;

    /**
     * Action commands set on the two group combo boxes; actionPerformed switches on them to route
     * a user choice to editCurveGroup or editUnitsGroup.
     */
    private static final String CURVEGROUP_EDIT_COMMAND = "CURVEGROUP_EDIT";
    private static final String UNITSGROUP_EDIT_COMMAND = "UNITSGROUP_EDIT";

	/**
	 * Supplies the LAS file for every lookup and performs the sum when OK is pressed.
	 */
	private DoCurveSum command;
	private TableDataSection tableDataSection;
	/**
	 * Built from the stored curve group settings and the command's LAS file; the combo factories,
	 * all group lookups and the group edit commands share this one instance through
	 * getCurveGroupsManager.
	 */
	private final CurveGroupsManager curveGroupsManager;

	private JPanel panel;

	/**
	 * Holds which curves are ticked; each change event refreshes the group hints and the OK button
	 * state.
	 */
	private TableModelCurvePicker tableModelCurvePicker;
	private JTable tableCurvePicker;

	private JTextField fieldCurveMnemonic;
	private JTextField fieldCurveUnits;
	private JTextField fieldCurveDescription;
	private JCheckBox fieldDeleteSourceCurves;

	/**
	 * Editable combos; index 0 is the selection used whenever no group matches the typed text.
	 */
	private JComboBox<String> fieldCurveGroupName;
	private JComboBox<String> fieldUnitsGroupName;

	/**
	 * Enabled only through confirmOKButton.
	 */
	private JButton buttonOK;

	/**
	 * Create and show this window.
	 *
	 * @param command
	 * @param tableDataSection
	 */
	public static void showWindow(DoCurveSum command, TableDataSection tableDataSection) {

		// Built before positioning because the constructor's pack() sets the size that the
		// centering below reads.
		DialogCurveSum window = new DialogCurveSum(command, tableDataSection);
		// Window closing is routed to close() so that it and Cancel follow one path.
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				window.close();
			}
		});

		// Position this frame relative to the screen's top.  If possible, make it at least 1/3 unused...
		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int frameWidth = window.getWidth();
		int frameHeight = window.getHeight();
		// Centered horizontally, one third down: a 1920x1080 area and a 700x500 frame give x = 610
		// and y = 193, leaving two thirds of the spare height below.
		int framePositionX = (display.width - frameWidth) / 2;
		int framePositionY = (display.height - frameHeight) / 3;
		window.setLocation(framePositionX, framePositionY);

		window.setResizable(false);
		// Modal is set before setVisible, so setVisible(true) blocks the caller until close()
		// disposes the dialog.
		window.setModal(true);

		// Show this display.
		window.setVisible(true);
	}

	/**
	 * Constructor.
	 *
	 * @param command
	 * @param tableDataSection
	 */
	@SuppressWarnings("hiding")
	public DialogCurveSum(DoCurveSum command, TableDataSection tableDataSection) {
		super();

		this.command = command;
		this.tableDataSection = tableDataSection;
		// Assigned before the widgets are built because buildSavePanel's combo factories and the
		// group lookups read it.
		this.curveGroupsManager = new CurveGroupsManager(Database.getCurveGroupSettings(), command.getLasFile());

		// Any failure while building is reported through logExceptionAlert instead of being
		// thrown, so the constructor returns normally and showWindow still shows the dialog.
		try {
			setTitle("Sum Curves");

			// Prepare the ribbon's commands.
			JButton buttonSelectAll = new JButton("All");
			buttonSelectAll.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					selectCurvesAll();
				}
			});

			JButton buttonSelectNone = new JButton("None");
			buttonSelectNone.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					selectCurvesNone();
				}
			});

			JButton buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					close();
				}
			});

			buttonOK = new JButton("OK");
			// Starts disabled; initUserFeedback enables it once the prefilled fields and selection
			// pass confirmOKButton.
			buttonOK.setEnabled(false);
			buttonOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {

					// The selection is read here as table indices, while confirmOKButton checks
					// model indices.
					List<Integer> selectedCurves = tableModelCurvePicker.getSelectedCurveTableIndicies();
					String newCurveMnemonic = fieldCurveMnemonic.getText().toUpperCase();
					String newCurveUnits = fieldCurveUnits.getText().toUpperCase();
					String newCurveDescription = fieldCurveDescription.getText();
					boolean deleteSourceCurves = fieldDeleteSourceCurves.isSelected();

					// The description is uppercased only when non-empty; the mnemonic and units
					// are uppercased unconditionally.
					if (!Utilities.isEmpty(newCurveDescription)) {
						newCurveDescription = newCurveDescription.toUpperCase();
					}
					// Stored before the sum runs; buildPanel and buildSavePanel read these values
					// back to prefill the next dialog.
					Database.setSumCurvesMnemonic(newCurveMnemonic);
					Database.setSumCurvesUnits(newCurveUnits);
					Database.setSumCurvesDescription(newCurveDescription);
					Database.setSumCurvesDeleteSourceEnabled(deleteSourceCurves);

					// The group settings list is passed only when updateCurveGroupSettings reports
					// a change; otherwise doCommand receives null.
					boolean updateSettings = updateCurveGroupSettings(newCurveMnemonic, newCurveUnits);
					List<CurveGroup> curveSettings = updateSettings? curveGroupsManager.getCurveGroupSettings() : null;

					DoCurveSum.CurveInfo curveInfo = new DoCurveSum.CurveInfo(newCurveMnemonic, newCurveUnits, newCurveDescription);
					command.doCommand(selectedCurves, curveInfo, deleteSourceCurves, curveSettings);

					close();
				}
			});

			// Selection buttons sit at the left, and the glue pushes Cancel and OK to the right
			// edge.
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
			cmdRibbon.add(buttonSelectAll);
			cmdRibbon.add(buttonSelectNone);
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonOK);

			// pack() follows the adds so the dialog's size reflects its content before showWindow
			// centers it.
			add(buildPanel(), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);
			pack();

			// Runs last because it reads the text fields, both combos and the table model, all
			// created in buildPanel.
			initUserFeedback();

		} catch (Throwable t) {
			// Show error.
			LASExplorer.logExceptionAlert(t);
		}
	}

	public void close() {
		dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e == null) {
			return;
		}

		// Handle this event.
		String command = e.getActionCommand();
		// Only the two group combos carry these commands; the buttons use their own listeners, so
		// other commands fall through.
		switch (command) {
		case CURVEGROUP_EDIT_COMMAND:
			editCurveGroup();
			break;
		case UNITSGROUP_EDIT_COMMAND:
			editUnitsGroup();
			break;
		default:
			break;
		}
	}


	@Override
	public CurveGroupsManager getCurveGroupsManager() {
		return this.curveGroupsManager;
	}

	@Override
	public LASFile getLasFile() {
		return this.command.getLasFile();
	}

	/**
	 * Fixed answers required by CurveGroupsDialog; nothing in this dialog varies them.
	 */
	@Override
	public int getNextCurveOrderNumber() {
		return 0;
	}

	@Override
	public boolean isLogarithmicTrack() {
		return false;
	}

	/**
	 * Selects the given curve's group name in the combo; editCurveGroup re-reads the selection
	 * after its edit command has run.
	 */
	@Override
	public void updateCurveGroup(LogViewAvailableCurve curve) {
		fieldCurveGroupName.setSelectedItem(curve.getCurveGroupName());
	}

	@Override
	public void updateUnitsGroup(LogViewAvailableCurve units) {
		fieldUnitsGroupName.setSelectedItem(units.getUnitsGroupName());
	}


	/*
	 * Private
	 */


	/**
	 * Build the configuration panel.
	 *
	 * @return
	 * @throws ExceptionDoesNotExist
	 */
	private JPanel buildPanel() throws ExceptionDoesNotExist {
		// Rows: 0 holds the logo, heading and a spacer, 1 the curve picker, 2 the new-curve
		// fields, 3 the delete checkbox, 4 a filler.
		panel = new JPanel(new GridBagLayout());

		// Make the program logo.
		JLabel logo = null;
		try {
			URL resource = DialogCurveSum.class.getResource("/images/lasWorksLogoMedium.png");
			// When the read fails, logo stays null and the heading label becomes the first visible
			// item of row 0.
			BufferedImage image = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(image));
			logo.setHorizontalAlignment(JLabel.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		} catch (IOException ignore) {
			// Without the image there is no logo.
			logo = null;
		}


		// Create the option to delete the source curves.
		fieldDeleteSourceCurves = new JCheckBox("Delete Selected Curves");
		// Restored from the stored setting, so the checkbox keeps its last confirmed state.
		fieldDeleteSourceCurves.setSelected(Database.isSumCurvesDeleteSourceEnabled());


		int row = 0;
		GridBagConstraints constraints = new GridBagConstraints();
		// One constraints object is reused for every add, so each setting carries over until
		// reset; from row 1 onward gridwidth 2 and HORIZONTAL fill apply to every later row.
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0D;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null)
			panel.add(logo, constraints);

		constraints.gridx = 1;
		constraints.weightx = 0.0D;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(new JLabel("Select the curves to be combined"), constraints);

		constraints.gridx = 2;
		// The weighted empty label takes the leftover width, keeping the heading at the left.
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 0, 0, 20);
		panel.add(new JLabel(""), constraints);

		constraints.gridx = 0;
		row++;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(8, 20, 0, 4);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(buildCurveSelectorPanel(), constraints);

		constraints.gridx = 0;
		row++;
		constraints.gridy = row;
		panel.add(buildSavePanel(), constraints);

		constraints.gridx = 0;
		row++;
		constraints.gridy = row;
		panel.add(fieldDeleteSourceCurves, constraints);

		constraints.gridx = 0;
		row++;
		constraints.gridy = row;
		// A weighty of 1 lets this empty filler take extra vertical space so the rows above stay
		// at the top.
		constraints.weightx = 1;
		constraints.weighty = 1;
		panel.add(new JLabel(""), constraints);

		return panel;
	}

	/**
	 * Make the curve selection panel.
	 *
	 * @return
	 * @throws ExceptionDoesNotExist
	 */
	private JComponent buildCurveSelectorPanel() throws ExceptionDoesNotExist {
		LASFile lasFile = command.getLasFile();
		WellInfoSection wellSection = lasFile.getWellInfoSection();
		CurvesSection curvesSection = lasFile.getCurvesSection();
		DataSection dataSection = lasFile.getDataSection();

		// Make the table model.
		tableModelCurvePicker = new TableModelCurvePicker(wellSection, curvesSection, dataSection);
		// Registered before any curves are loaded; provideCurveGroupHint null-checks the fields
		// because this panel is built before buildSavePanel creates them.
		tableModelCurvePicker.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent arg0) {
				provideCurveGroupHint();
				confirmOKButton();
			}
		});

		// Make the table prevent/disable user input.
		tableCurvePicker = new JTable(tableModelCurvePicker) {
			private static final long serialVersionUID = -6755908188255982465L;
			// Returns true when the table is narrower than the viewport so it stretches to fill
			// it; otherwise, with AUTO_RESIZE_OFF, a horizontal scroll bar appears.
			@Override // Stretch to the viewport only when narrower than it.
			public boolean getScrollableTracksViewportWidth() {
				if (getPreferredSize().width < getParent().getWidth())  return true;
				else                                                    return false;
			}
		};
		tableCurvePicker.setColumnSelectionAllowed(false);
		tableCurvePicker.setRowSelectionAllowed(false);
		tableCurvePicker.setShowGrid(false);
		tableCurvePicker.setRowHeight(TABLE_ROW_HEIGHT);
		tableCurvePicker.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column 0 is the checkbox column and is capped at 32 pixels.
		tableCurvePicker.getColumnModel().getColumn(0).setMaxWidth(32);

		// Refine the columns' display and selections.
		TableRendererCheckbox tableRendererCheckbox = new TableRendererCheckbox();
		TableRendererLabel tableRendererLabel = new TableRendererLabel();
		TableColumnModel columnModel = tableCurvePicker.getColumnModel();
		int numColumns = columnModel.getColumnCount();
		// Every column gets the label renderer first; column 0 is then switched to the checkbox
		// renderer.
		for (int col = 0; col < numColumns; col++) {
			columnModel.getColumn(col).setCellRenderer(tableRendererLabel);
		}
		columnModel.getColumn(0).setCellRenderer(tableRendererCheckbox);

		// Hide the last column.
		int numCols = columnModel.getColumnCount();
		// removeColumn removes the column from the view's column model only; the model keeps it.
		TableColumn lastColumn = tableCurvePicker.getColumnModel().getColumn(--numCols);
		tableCurvePicker.removeColumn(lastColumn);

		// Load the curve selection data.
		tableModelCurvePicker.showCurvesAll(tableDataSection);

		// Set the preferred column widths.
		TableColumnAdjuster tca = new TableColumnAdjuster(tableCurvePicker);
		tca.adjustColumns();

		// Bind the table into a scrollable pane.
		JScrollPane scrollPane = new JScrollPane(tableCurvePicker);
		// The fixed preferred size of 600x300 sets the picker's share of the packed dialog.
		scrollPane.setPreferredSize(new Dimension(600, 300));
		return scrollPane;
	}

	private JComponent buildSavePanel() {
		JPanel panelSave = new JPanel(new GridBagLayout());
		// An empty top gap, then an etched " New Curve " titled frame, then inner padding around
		// the fields.
		panelSave.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(10, 0, 0, 0),
						BorderFactory.createCompoundBorder(
								BorderFactory.createTitledBorder(
										BorderFactory.createEtchedBorder(), " New Curve "),
								BorderFactory.createEmptyBorder(4, 8, 12, 8))));

		// Text widths in columns: mnemonic 8, units 4, description 48.
		final int COLUMN_WIDTH = 8;

		// Row 1

		fieldCurveMnemonic = new JTextField(Database.getSumCurvesMnemonic(), COLUMN_WIDTH);
		// Each insert or removal refreshes both group combos and the OK state; zero-length events
		// are skipped and changedUpdate is ignored because it reports attribute changes, not text.
		fieldCurveMnemonic.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				if (e.getLength() > 0) {
					updateCurveGroupSelection();
					updateUnitsGroupSelection();
					confirmOKButton();
				}
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				if (e.getLength() > 0) {
					updateCurveGroupSelection();
					updateUnitsGroupSelection();
					confirmOKButton();
				}
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});

		// Editable so a name can be typed as well as chosen from the factory's list.
		fieldCurveGroupName = LogViewWidgetFactory.createGroupNamesComboBox(this.curveGroupsManager, true, true, null);
		fieldCurveGroupName.setActionCommand(CURVEGROUP_EDIT_COMMAND);
		fieldCurveGroupName.setEditable(true);

		// Row 2

		fieldCurveUnits = new JTextField(Database.getSumCurvesUnits(), COLUMN_WIDTH / 2);
		fieldCurveUnits.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				if (e.getLength() > 0) {
					// Units edits refresh only the units group. Mnemonic edits refresh both
					// groups, because the units lookup also reads the mnemonic.
					updateUnitsGroupSelection();
					confirmOKButton();
				}
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				if (e.getLength() > 0) {
					updateUnitsGroupSelection();
					confirmOKButton();
				}
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});


		// Built from the same manager as the curve group combo, so both lists come from one
		// settings source.
		fieldUnitsGroupName = LogViewWidgetFactory.createDefaultUnitsComboBox(this.curveGroupsManager, false, null);
		fieldUnitsGroupName.setActionCommand(UNITSGROUP_EDIT_COMMAND);
		fieldUnitsGroupName.setEditable(true);

		// Row 3

		fieldCurveDescription = new JTextField(Database.getSumCurvesDescription(), 6*COLUMN_WIDTH);

		// Set the controls' position.

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.gridwidth = 1;

		// Starts at -1 and is incremented before each row, so the first row is 0.
		int row = -1;

		// Row 1: Mnemonic; Curve Group Name.
		row++;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0D;
		constraints.insets = new Insets(0, 0, 8, 0);
		panelSave.add(new JLabel("Mnemonic: "), constraints);

		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 8, 0);
		panelSave.add(fieldCurveMnemonic, constraints);

		constraints.gridx = 2;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 8, 8, 0);
		panelSave.add(new JLabel("Curve Group: "), constraints);


		constraints.gridx = 3;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0D;
		constraints.insets = new Insets(0, 0, 8, 0);
		panelSave.add(fieldCurveGroupName, constraints);

		// The weighted empty label at column 4 takes spare width so the fields of the row stay
		// left-aligned.
		constraints.gridx = 4;
		constraints.weightx = 1;
		panelSave.add(new JLabel(""), constraints);

		// Row 2: Units; Units Group Name.
		row++;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0D;
		constraints.insets = new Insets(0, 0, 8, 0);
		panelSave.add(new JLabel("Units: "), constraints);

		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 8, 0);
		panelSave.add(fieldCurveUnits, constraints);

		constraints.gridx = 2;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 8, 8, 0);
		panelSave.add(new JLabel("Units Group: "), constraints);

		constraints.gridx = 3;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 8, 0);
		panelSave.add(fieldUnitsGroupName, constraints);

		constraints.gridx = 4;
		constraints.weightx = 1;
		panelSave.add(new JLabel(""), constraints);

		// Row 3: Curve Description
		row++;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0D;
		constraints.insets = new Insets(0, 0, 0, 0);
		panelSave.add(new JLabel("Description: "), constraints);

		constraints.gridx = 1;
		// The description spans columns 1 to 3 and fills that width horizontally.
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets(0, 0, 0, 0);
		panelSave.add(fieldCurveDescription, constraints);

		return panelSave;
	}

	/**
	 * Initialize the user feedback.
	 */
	private void initUserFeedback() {
		// Brings the combos in line with the prefilled mnemonic and units before the OK state is
		// first computed.
		updateCurveGroupSelection();
		updateUnitsGroupSelection();
		confirmOKButton();
	}

	/**
	 * Select all curves.
	 */
	private void selectCurvesAll() {
		tableModelCurvePicker.selectCurvesAll();
	}

	/**
	 * Clear all selections.
	 */
	private void selectCurvesNone() {
		tableModelCurvePicker.selectCurvesNone();
	}

	/**
	 * Enable the OK button only when curves are selected and a mnemonic and units are given.
	 */
	private void confirmOKButton() {
		// Null checks allow calls during construction before every widget exists; for example, a
		// mnemonic of "SUM", empty units and two ticked curves leave OK disabled.
		boolean hasSelectedCurves = (tableModelCurvePicker != null) && !tableModelCurvePicker.getSelectedCurveModelIndicies().isEmpty();
		boolean hasMnemonic = (fieldCurveMnemonic != null) && !Utilities.isEmpty(fieldCurveMnemonic.getText());
		boolean hasUnits = (fieldCurveUnits != null) && !Utilities.isEmpty(fieldCurveUnits.getText());

		buttonOK.setEnabled(hasSelectedCurves && hasMnemonic && hasUnits);
	}

	/**
	 * This function perform the acceptance command.
	 *
	 * @param command
	 */
	private void doCommand(ICommand command) {
		// Increments the usage counter, shows a wait cursor and runs the command; the cursor is
		// restored here unless run() reports a spawned task, and on any error.
		try {
			// First, update the command usage counter.
			Database.incCommandUsage(command.getId());

			// Set the cursor to waiting so the user will remain patient.
			setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));


			// Run the command.
			boolean spawnedTask = command.run();

			// If no task was spawned, restore the cursor; otherwise leave it waiting.
			if(!spawnedTask)
			{
				// Stop the user from waiting.
				setCursor(null);
			}
		}
		// Provide error nicely if something goes wrong.
		catch(Throwable t)
		{
			// Stop the user from waiting.
			setCursor(null);

			// Show the error.
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Acts only when the "Add Curve Group" option is chosen: runs the edit command, re-reads the
	 * selection, and falls back to index 0 if the option is still selected or empty, e.g. after
	 * the edit is abandoned.
	 */
	private void editCurveGroup() {
		String selectedGroup = (String) fieldCurveGroupName.getSelectedItem();
		if ("[---   Add Curve Group   ---]".equalsIgnoreCase(selectedGroup)) {
			ICommand command = new DoLogViewCurveGroupEdit(this, buildAvailableCurve());
			doCommand(command);
			selectedGroup = (String) fieldCurveGroupName.getSelectedItem();
		}
		if (("[---   Add Curve Group   ---]".equalsIgnoreCase(selectedGroup)) || (Utilities.isEmpty(selectedGroup))) {
			fieldCurveGroupName.setSelectedIndex(0);
		}
	}

	/**
	 * Like editCurveGroup, but any reserved option left selected after the edit command resets the
	 * combo to index 0.
	 */
	private void editUnitsGroup() {
		String selectedGroup = (String) fieldUnitsGroupName.getSelectedItem();
		if ("[---   Add Units Group   ---]".equalsIgnoreCase(selectedGroup)) {
			ICommand command = new DoLogViewUnitsGroupEdit(this, buildAvailableCurve());
			doCommand(command);
			selectedGroup = (String) fieldUnitsGroupName.getSelectedItem();
		}
		if (LogViewConstant.COMBOBOX_RESERVED_OPTIONS.contains(selectedGroup)) {
			fieldUnitsGroupName.setSelectedIndex(0);
		}
	}


	/**
	 * Describes the pending curve for the group edit commands, using the typed mnemonic to look up
	 * a matching LAS curve, its column and its curve group, and the LAS curve to find its units
	 * group.
	 */
	private LogViewAvailableCurve buildAvailableCurve() {
		String mnemonic = fieldCurveMnemonic.getText().toUpperCase();
		String units = fieldCurveUnits.getText().toUpperCase();

		Curve curveLAS = this.curveGroupsManager.getCurveLAS(mnemonic);
		DataSection.ColumnInfo curveInfoLAS = this.curveGroupsManager.getColumnInfoLAS(mnemonic);
		CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(mnemonic);
		CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);

		LogViewAvailableCurve availableCurve = new LogViewAvailableCurve(this.curveGroupsManager, curveLAS, curveInfoLAS, curveGroup, unitsGroup, false);
		// With no LAS curve for the mnemonic, the typed units become the only unit alias, so the
		// edit command still sees the units entered.
		if (curveLAS == null) {
			Set<String> recognizedUnits = new HashSet<>();
			recognizedUnits.add(units);
			availableCurve.setUnitAliases(recognizedUnits);
		}
		return availableCurve;
	}

	/**
	 * Fills a group combo only when its own text field is non-empty, the combo is empty and at
	 * least one curve is ticked, copying from the first ticked curve; the listener is detached so
	 * this choice does not run editCurveGroup or editUnitsGroup.
	 */
	private void provideCurveGroupHint() {
		if ((fieldCurveMnemonic == null) || (fieldCurveGroupName == null) || (tableModelCurvePicker == null)) {
			return;
		}

		String mnemonic = fieldCurveMnemonic.getText().toUpperCase();
		String curveGroupName = (String) fieldCurveGroupName.getSelectedItem();
		List<String> selectedCurves = tableModelCurvePicker.getSelectedCurveNames();
		if ((!Utilities.isEmpty(mnemonic)) && (Utilities.isEmpty(curveGroupName)) && (!selectedCurves.isEmpty())) {
			// Set curve group to that of the first selected curve.
			fieldCurveGroupName.removeActionListener(this);
			CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(selectedCurves.get(0));
			if (curveGroup != null) {
				fieldCurveGroupName.setSelectedItem(curveGroup.getCurveGroupName());
				fieldCurveGroupName.setEnabled(true);
			}
			fieldCurveGroupName.addActionListener(this);
		}

		String units = fieldCurveUnits.getText().toUpperCase();
		String unitsGroupName = (String) fieldUnitsGroupName.getSelectedItem();
		List<String> selectedUnits = tableModelCurvePicker.getSelectedUnitNames();
		if ((!Utilities.isEmpty(units)) && (Utilities.isEmpty(unitsGroupName)) && (!selectedUnits.isEmpty())) {
			// Set units group to that of the first selected curve.
			fieldUnitsGroupName.removeActionListener(this);
			CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(null, selectedUnits.get(0));
			if (unitsGroup != null) {
				// As in updateUnitsGroupSelection, the combo is given the units text itself rather
				// than a group name.
				fieldUnitsGroupName.setSelectedItem(selectedUnits.get(0));
				fieldUnitsGroupName.setEnabled(true);
			}
			fieldUnitsGroupName.addActionListener(this);
		}
	}

	/**
	 * A mnemonic that matches a known alias selects that group and locks the combo; otherwise
	 * index 0 is selected and the combo is enabled for a manual choice.
	 */
	private void updateCurveGroupSelection() {
		fieldCurveGroupName.removeActionListener(this);

		String mnemonic = fieldCurveMnemonic.getText().toUpperCase();
		CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(mnemonic);

		if (curveGroup == null) {
			fieldCurveGroupName.setSelectedIndex(0);
			fieldCurveGroupName.setEnabled(true);
		} else {
			fieldCurveGroupName.setSelectedItem(curveGroup.getCurveGroupName());
			fieldCurveGroupName.setEnabled(false);
		}

		fieldCurveGroupName.addActionListener(this);
	}

	/**
	 * Looked up by mnemonic and units together; a match selects the units text and locks the
	 * combo, and no match selects index 0 and enables it.
	 */
	private void updateUnitsGroupSelection() {
		fieldUnitsGroupName.removeActionListener(this);

		String mnemonic = fieldCurveMnemonic.getText().toUpperCase();
		String units = fieldCurveUnits.getText().toUpperCase();
		CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(mnemonic, units);

		if (unitsGroup == null) {
			fieldUnitsGroupName.setSelectedIndex(0);
			fieldUnitsGroupName.setEnabled(true);
		} else {
			fieldUnitsGroupName.setSelectedItem(units);
			fieldUnitsGroupName.setEnabled(false);
		}

		fieldUnitsGroupName.addActionListener(this);
	}

	/**
	 * Returns true when the settings differ from their stored form. A missing mnemonic is added to
	 * the chosen curve group. The units combo text is tried first as a group name, which counts as
	 * a change on its own; otherwise it is treated as a unit alias, and the new units join the
	 * same left or right side. For example, "M" on the left with new units "MTR" adds "MTR" on the
	 * left.
	 */
	private boolean updateCurveGroupSettings(String newCurveMnemonic, String newCurveUnits) {
		boolean result = false;

		String curveGroupName = (String) fieldCurveGroupName.getSelectedItem();
		if (!Utilities.isEmpty(curveGroupName)) {
			CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByGroupName(curveGroupName);
			if ((curveGroup != null) && (!curveGroup.getMnemonicAliases().contains(newCurveMnemonic))) {
				curveGroup.addMnemonicAlias(newCurveMnemonic);
				result = true;
			}
		}

		String unitsGroupName = (String) fieldUnitsGroupName.getSelectedItem();
		if (!Utilities.isEmpty(unitsGroupName)) {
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
