/*
 * Shows a modal dialog listing a LAS file's curves so the user can retype curve mnemonics, then
 * hands the edits to the DoCurveRename command. The static showWindow builds one dialog, centres
 * it, and keeps it in a static field until close clears that field. The constructor builds the
 * button ribbon and, through buildPanel and buildCurveSelectorPanel, a table backed by
 * TableModelCurveMnemonicsEditor. On OK, only rows the model marks as edited are normalized,
 * turned into CurveInfo records and passed to doCommand, after which the dialog is disposed.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererLabel;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.TableDataSection;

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
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;

public class DialogCurveRename extends JDialog {

	private static final long serialVersionUID = 8308799696522032073L;
	
	/**
	 * Holds the open dialog. close sets it back to null, so the next showWindow builds a new
	 * dialog with the command and table it is given.
	 */
	private static DialogCurveRename singleton;
	private static final int TABLE_ROW_HEIGHT = 20;

	private DoCurveRename command;
	private TableDataSection tableDataSection;

	private JPanel panel;
	private TableModelCurveMnemonicsEditor tableModelCurveMnemonicsEditor;
	private JTable tableCurveEditor;
	private JButton buttonOK;
	
	public static void showWindow(DoCurveRename command, TableDataSection tableDataSection) {
		if (singleton == null) {
			final DialogCurveRename window = new DialogCurveRename(command, tableDataSection);
			// Closing from the title bar is routed through close(), so the static field is cleared
			// in the same way as for Cancel and OK.
			window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
	            @Override
	            public void windowClosing(WindowEvent we) {
					window.close();
	            }
	        });
			
			// The position uses the size that pack gave the dialog in the constructor. For
			// example, with usable bounds of 1920x1040 and a 640x400 dialog, x = (1920-640)/2 =
			// 640 and y = (1040-400)/3 = 213, which places it a third of the way down.
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
			// Because the dialog is modal, setVisible(true) below blocks the caller until the
			// dialog is disposed.
			window.setModal(true);
			singleton = window;
		}
		// If a dialog already exists, it is shown again with the command and table it was built
		// with, and the arguments to this call are not used.
		singleton.setVisible(true);
	}

	public DialogCurveRename(DoCurveRename command, TableDataSection tableDataSection) {
		super();

		this.command = command;
		this.tableDataSection = tableDataSection;

		// Any failure while building the contents is logged and alerted instead of thrown. The
		// constructor then returns normally, and showWindow still positions and shows the dialog.
		try {
			this.setTitle("Rename Curves");

			// command buttons
			JButton buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					close();
				}
			});
			buttonOK = new JButton("OK");
			buttonOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// This is the model's live row list, so edits committed in the table are
					// already in it.
					List<TableModelCurveMnemonicsEditor.CurveRow> data = tableModelCurveMnemonicsEditor
							.getData();
					if (data != null) {
						List<DoCurveRename.CurveInfo> editedCurves = new ArrayList<DoCurveRename.CurveInfo>();
						for (int i = 0; i < data.size(); i++) {
							TableModelCurveMnemonicsEditor.CurveRow row = data.get(i);
							// A row counts as edited once its mnemonic has been set through the
							// table, even if the same text was typed back in.
							if (row.isEdited()) {
								String curveMnemonic = row.getCurveMnemonic();
								String curveUnits = row.getCurveUnits();

								// Both values are trimmed and upper-cased, so " gr " becomes "GR",
								// and a value that Utilities.isEmpty reports as empty becomes "".
								// The units column is not editable, so the units are the file's
								// own, normalized in the same way.
								curveMnemonic = Utilities.isEmpty(curveMnemonic) ? "" : curveMnemonic.trim()
										.toUpperCase();
								curveUnits = Utilities.isEmpty(curveUnits) ? "" : curveUnits.trim()
										.toUpperCase();

								// This is the curve's position in the curves section's row list,
								// not the table row, which is what doCommand uses to look the
								// Curve up.
								int curveIndex = row.getCurveIndex();
								DoCurveRename.CurveInfo curveInfo = new DoCurveRename.CurveInfo(
										curveIndex, curveMnemonic, curveUnits);
								editedCurves.add(curveInfo);
							}
						}
						// This runs even when no row was edited, and doCommand still marks the
						// file updated and fires a data change.
						command.doCommand(editedCurves);
					}
					close();
				}
			});

			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonOK);

			// pack sizes the dialog from its children, including the 600x300 preferred size of the
			// table's scroll pane, and showWindow later reads that size.
			this.add(buildPanel(), BorderLayout.CENTER);
			this.add(cmdRibbon, BorderLayout.SOUTH);
			this.pack();
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Disposes the dialog and clears the static field, which ends the blocking setVisible call in
	 * showWindow.
	 */
	public void close() {
		dispose();
		singleton = null;
	}

	@SuppressWarnings("serial")
	private JPanel buildPanel() throws ExceptionDoesNotExist {
		this.panel = new JPanel(new GridBagLayout());

		JLabel logo;
		try {
			// If reading the logo throws IOException, the logo is left out and the header still
			// sits in grid column 1.
			URL resource = DialogCurveRename.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage image = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(image));
			logo.setHorizontalAlignment(JLabel.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		} catch (IOException ignore) {
			logo = null;
		}
		JLabel header = new JLabel("Double-click a curve mnemonic to be changed, "
				+ "then enter the new mnemonic");

		// The grid has three rows: the logo and header, then the table spanning columns 0 to 4,
		// then a glue row. A blank label with weightx 1 in column 5 takes up extra width, so the
		// content stays anchored to the left.
		int row = 0;
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null)
			panel.add(logo, constraints);
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 4;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(header, constraints);
		constraints.gridx = 5;
		// The post-increment puts this filler on the current row and then moves on to the next
		// row.
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(0, 0, 0, 20);
		panel.add(new JLabel(""), constraints);

		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 5;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8, 20, 0, 4);
		panel.add(this.buildCurveSelectorPanel(), constraints);
		constraints.gridx = 5;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(8, 0, 0, 20);
		panel.add(new JLabel(""), constraints);

		// glue
		constraints.gridx = 0;
		// weighty 1 on this last row takes up any extra height, which keeps the rows above at the
		// top.
		constraints.gridy = row++;
		constraints.gridwidth = 5;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		panel.add(new JLabel(""), constraints);

		return panel;
	}

	/**
	 * Builds the model from the command's LAS file and the on-screen data table, so it must run
	 * before the OK listener reads tableModelCurveMnemonicsEditor. ExceptionDoesNotExist from the
	 * model's constructor is passed up to the constructor's catch.
	 */
	private JComponent buildCurveSelectorPanel() throws ExceptionDoesNotExist {
		LASFile lasFile = command.getLasFile();
		WellInfoSection wellSection = lasFile.getWellInfoSection();
		CurvesSection curvesSection = lasFile.getCurvesSection();

		tableModelCurveMnemonicsEditor = new TableModelCurveMnemonicsEditor(wellSection,
				curvesSection, tableDataSection);

		tableCurveEditor = new JTable(tableModelCurveMnemonicsEditor) {
			private static final long serialVersionUID = -2623985117572119771L;

			@Override
			public boolean getScrollableTracksViewportWidth() {
				// The table stretches to the viewport only while it is narrower than the viewport.
				// Otherwise it keeps its preferred width, and with AUTO_RESIZE_OFF the scroll pane
				// scrolls horizontally.
				if (getPreferredSize().width < getParent().getWidth())
					return true;
				else
					return false;
			}
		};
		tableCurveEditor.setColumnSelectionAllowed(false);
		tableCurveEditor.setRowSelectionAllowed(false);
		tableCurveEditor.setShowGrid(false);
		tableCurveEditor.setRowHeight(TABLE_ROW_HEIGHT);
		tableCurveEditor.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// When focus leaves the table, for example when OK is clicked, this commits a cell that is
		// still being edited, so the typed mnemonic reaches setValueAt before OK reads the rows.
		tableCurveEditor.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		TableRendererLabel tableRendererLabel = new TableRendererLabel();
		TableRendererText tableRendererText = new TableRendererText();

		TableColumnModel columnModel = tableCurveEditor.getColumnModel();
		// Column 0 holds the editable mnemonic and is drawn with TableRendererText. Columns 1 to 3
		// use TableRendererLabel.
		columnModel.getColumn(0).setCellRenderer(tableRendererText);
		columnModel.getColumn(1).setCellRenderer(tableRendererLabel);
		columnModel.getColumn(2).setCellRenderer(tableRendererLabel);
		columnModel.getColumn(3).setCellRenderer(tableRendererLabel);

		// Column widths are adjusted after the renderers are set, so the sizing is done with the
		// renderers the table will actually use.
		TableColumnAdjuster columnAdjuster = new TableColumnAdjuster(tableCurveEditor);
		columnAdjuster.adjustColumns();

		JScrollPane scrollPane = new JScrollPane(tableCurveEditor);
		scrollPane.setPreferredSize(new Dimension(600, 300));
		return scrollPane;
	}

}
