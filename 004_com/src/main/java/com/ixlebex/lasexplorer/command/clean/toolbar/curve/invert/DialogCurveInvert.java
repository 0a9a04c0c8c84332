/*
 * Shows a single modal dialog in which the user ticks curves of the active LAS file and presses OK
 * to have them inverted. showWindow builds the dialog once, keeps it in the static singleton and
 * shows it; close disposes it and clears the singleton, so the next call builds a fresh dialog
 * with the then-current command and table. The constructor places buttons around the panel from
 * buildPanel, which builds the curve table from the command's LAS file. OK passes the ticked curve
 * indices to DoCurveInvert.doCommand and then closes the dialog.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.invert;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableModelCurvePicker;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererCheckbox;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererLabel;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DialogCurveInvert extends JDialog {

	private static final long serialVersionUID = 1313464933628869127L;

	/**
	 * Non-null only between the first showWindow and close; while it is set, later showWindow
	 * calls ignore their arguments and reshow the existing dialog.
	 */
	private static DialogCurveInvert singleton;
	
	private static final int TABLE_ROW_HEIGHT = 20;

	/**
	 * Builds, places and shows the dialog if none exists, otherwise reshows the existing one.
	 * Because the dialog is modal, setVisible(true) blocks until it is hidden or disposed.
	 */
	public static void showWindow(DoCurveInvert command, TableDataSection tableDataSection) {
		if (singleton == null) {
			final DialogCurveInvert window = new DialogCurveInvert(command, tableDataSection);
			// The window close button is routed through close() rather than a plain dispose, so
			// that singleton is cleared as well.
			window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent we) {
					window.close();
				}
			});
			// Centers horizontally and puts the window a third of the way down the usable screen
			// area; e.g. bounds of 1920x1040 and a 640x400 dialog give x = 640, y = 213. The size
			// is already known here because the constructor calls pack().
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int frameWidth = window.getWidth();
            int frameHeight = window.getHeight();
            int framePositionX = (display.width - frameWidth) / 2;
            int framePositionY = (display.height - frameHeight)/3;
            window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
			window.setModal(true);
			singleton = window;
		}
		singleton.setVisible(true);
	}

	/**
	 * Receives the selected curve indices when OK is pressed, and supplies the LAS file that the
	 * table is built from.
	 */
	private DoCurveInvert command;
	private TableDataSection tableDataSection;

	private JPanel panel;
	
	private TableModelCurvePicker tableModelCurvePicker;
	private JTable tableCurvePicker;

	/**
	 * Kept as a field so that the table-model listener in buildCurveSelectorPanel can enable and
	 * disable it.
	 */
	private JButton buttonOK;

	public DialogCurveInvert(DoCurveInvert command, TableDataSection tableDataSection) {
		super();
		this.command = command;
		this.tableDataSection = tableDataSection;
		// Any failure while building, including ExceptionDoesNotExist from buildPanel, is logged
		// and alerted, and the possibly incomplete dialog is still returned to showWindow.
		try {
	        setTitle("Invert Curve Data");	
			
			final JButton buttonSelectAll = new JButton("All");
			buttonSelectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					selectCurvesAll();
				}
			});

			final JButton buttonSelectNone = new JButton("None");
			buttonSelectNone.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					selectCurvesNone();
				}
			});
			
			final JButton buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					close();
				}
			});

			buttonOK = new JButton("OK");
			// Starts disabled; the model listener enables it only while at least one curve is
			// ticked, so this button never calls doCommand with an empty selection.
			buttonOK.setEnabled(false);
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					List<Integer> selectedCurves = tableModelCurvePicker.getSelectedCurveModelIndicies();
					// The command runs before close(), so the dialog is disposed only after the
					// data has been replaced.
					command.doCommand(selectedCurves);
					close();
				}
			});

			// All and None sit on the left; the glue pushes Cancel and OK to the right edge.
			final Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
			cmdRibbon.add(buttonSelectAll);
			cmdRibbon.add(buttonSelectNone);
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonOK);

			add(buildPanel(), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);

			// pack() must follow the adds so that the size reflects the content; showWindow uses
			// this size to place the window.
			pack();
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Close and destroy the dialog.
	 */
	public void close() {
		// Clearing singleton after dispose makes the next showWindow build a new dialog rather
		// than reshow this disposed one.
		dispose();
		singleton = null;
	}
	
	/**
	 * Lays out a GridBag grid. Row 0 holds the logo in column 0 and the header across columns 1–4;
	 * row 1 holds the curve table across columns 0–4. Empty labels in column 5 take all extra
	 * width, and a row-2 filler with weighty 1 takes extra height, which keeps the content pinned
	 * to the top left. One constraints object is reused, so settings that are not reset, such as
	 * anchor, carry over to later cells.
	 */
	private JPanel buildPanel() throws ExceptionDoesNotExist {
		panel = new JPanel(new GridBagLayout());

		JLabel logo;
		try {
			URL resource = DialogCurveInvert.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage image = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(image));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		} catch (IOException ignore) {
			logo = null;
		}

		JLabel header = new JLabel("Select the curves to be inverted");

		int row = 0;
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null) {
			panel.add(logo, constraints);
		}

		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 4;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(header, constraints);

		constraints.gridx = 5;
		// The post-increment uses row 0 for this cell and moves the next block to row 1.
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 5;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8, 20, 0, 4);
		panel.add(buildCurveSelectorPanel(), constraints);
		
		constraints.gridx = 5;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(8, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 5;
		constraints.weightx = 1;
		constraints.weighty = 1;
		panel.add(new JLabel(""), constraints);
		
		return panel;
	}


	/**
	 * Creates the curve-picker model from the LAS file sections, ties its changes to the OK
	 * button, and wraps a configured JTable in a scroll pane of fixed preferred size.
	 */
	private JComponent buildCurveSelectorPanel() throws ExceptionDoesNotExist {
		
		final LASFile lasFile = command.getLasFile();
		final WellInfoSection wellSection = lasFile.getWellInfoSection();
		final CurvesSection curvesSection = lasFile.getCurvesSection();
		final DataSection dataSection = lasFile.getDataSection(); 
		tableModelCurvePicker = new TableModelCurvePicker(wellSection, curvesSection, dataSection);
		// Runs on every event the model fires, so the OK button follows the current selection
		// without the All and None actions touching it.
		tableModelCurvePicker.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent event) {
				boolean curvesSelected = tableModelCurvePicker.getSelectedCurveModelIndicies().size() > 0;
				buttonOK.setEnabled(curvesSelected);
			}
		});
		
		tableCurvePicker = new JTable(tableModelCurvePicker) {
			private static final long serialVersionUID = 1591892550367441860L;

			public boolean getScrollableTracksViewportWidth() {
				// true when table width less than viewport width - no scrollbar
				if (getPreferredSize().width < getParent().getWidth()) {
					return true;
				}
				// false keeps the table's own width - scrollbar when needed
				return false;
			}
		};
		tableCurvePicker.setColumnSelectionAllowed(false);
		tableCurvePicker.setRowSelectionAllowed(false);
		tableCurvePicker.setShowGrid(false);
		tableCurvePicker.setRowHeight(TABLE_ROW_HEIGHT);
		tableCurvePicker.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column 0 holds the checkbox and is capped at 32 pixels.
		tableCurvePicker.getColumnModel().getColumn(0).setMaxWidth(32);
		
		TableRendererCheckbox tableRendererCheckbox = new TableRendererCheckbox();
		TableRendererLabel tableRendererLabel = new TableRendererLabel();
		TableColumnModel columnModel = tableCurvePicker.getColumnModel();
		int numColumns = columnModel.getColumnCount();
		// Every column first gets the label renderer, then column 0 is overridden with the
		// checkbox renderer, so these two steps must stay in this order.
		for (int col = 0; col < numColumns; col++) {
			columnModel.getColumn(col).setCellRenderer(tableRendererLabel);
		}
		columnModel.getColumn(0).setCellRenderer(tableRendererCheckbox);
		
		// Remove the last column in the JTable (but not in the model)
		int numCols = columnModel.getColumnCount();
		// The last column is removed only from the view, and the model still holds it; this
		// happens before the column adjustment below, so only the visible columns are sized.
		TableColumn lastColumn = tableCurvePicker.getColumnModel().getColumn(--numCols);
		tableCurvePicker.removeColumn(lastColumn);
			
		// Called after the listener is attached, so any event this fires also updates the OK
		// button's state.
		tableModelCurvePicker.showCurvesAll(tableDataSection);

		// Adjust column width
		new TableColumnAdjuster(tableCurvePicker).adjustColumns();

		// Put the table in a scroll pane
		JScrollPane scrollPane = new JScrollPane(tableCurvePicker);
		// The dialog is not resizable, so the table area stays at this size and scrolls when the
		// content is larger.
		scrollPane.setPreferredSize(new Dimension(600, 300));
		
		return scrollPane;
	}

	// -------------------- Actions
	private void selectCurvesAll() {
		// Selection state lives in the model; the model listener takes care of the OK button.
		tableModelCurvePicker.selectCurvesAll();
	}

	private void selectCurvesNone() {
		tableModelCurvePicker.selectCurvesNone();
	}
}
