/*
 * Shows a modal dialog where the user ticks curves of the active LAS file and types a depth shift,
 * then passes both to DoCurveDepthShift.doCommand. showWindow keeps at most one instance in a
 * static field, building it on first use and clearing it in close, so every exit (OK, Cancel, the
 * window's X) has to go through close. When the shift field loses focus, its text is snapped to a
 * multiple of the well's depth step. Both the field and the curve table model call testButtonOK,
 * which keeps the OK button matched to the current input.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.depth.shift;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionInvalidValue;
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DialogCurveDepthShift
extends JDialog {
	
	private static final long serialVersionUID = -1280292418483679000L;

	/**
	 * The one live dialog, or null once close has run; a non-null value is reused as is, so it
	 * keeps the command and table section it was built with.
	 */
	private static DialogCurveDepthShift singleton;
	
	private static final int TABLE_ROW_HEIGHT = 20;	

	/**
	 * Shown both when focusLost cannot parse the field and when the OK handler cannot.
	 */
	private static String INVALID_SHIFT_VALUE = "You must enter a valid number that is a multiple of the step value";

	
	/**
	 * Supplies the LAS file the panels are built from and receives the chosen curves and shift
	 * when OK is pressed.
	 */
	private DoCurveDepthShift command;

	/**
	 * Handed to the picker model's showCurvesAll when the curve table is built.
	 */
	private TableDataSection tableDataSection;

	private JPanel panel;

	private TableModelCurvePicker tableModelCurvePicker;
	private JTable tableCurvePicker;
	
	/**
	 * Holds the shift amount as text; testButtonOK treats any non-empty text as specified, so the
	 * OK handler parses it again.
	 */
	private JTextField fieldShift;
	private JButton buttonOK;
	


	/**
	 * Builds the dialog only when none is live; because the dialog is modal, setVisible(true)
	 * blocks until it is hidden or disposed, so this call returns after the user closes it.
	 */
	public static void showWindow(DoCurveDepthShift command, TableDataSection tableDataSection) {
		if (singleton == null) {
			final DialogCurveDepthShift window = new DialogCurveDepthShift(command, tableDataSection);

			// Ensure that the desired close() method is called even if user clicks on window's X button
			window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent we) {
					window.close();
				}
			});

			// Center window horizontally, one third of the way down the maximum available screen
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			// The size is known here because the constructor ends with pack().
			int frameWidth    = window.getWidth();
			int frameHeight   = window.getHeight();
			// Example: a 1920 by 1040 usable area and a 600 by 450 dialog give x = (1920 - 600) /
			// 2 = 660 and y = (1040 - 450) / 3 = 196 after integer division.
			int framePositionX   = (display.width  - frameWidth)  / 2;
			int framePositionY   = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
			// Set before the first setVisible call so the first showing already blocks.
			window.setModal(true);

			singleton = window;
		}

		singleton.setVisible(true);
	}

	/**
	 * Builds the buttons and panel; any failure, including exceptions thrown by buildPanel, goes
	 * to logExceptionAlert instead of being thrown, so showWindow still receives a dialog.
	 */
	public DialogCurveDepthShift(
			DoCurveDepthShift command,
			TableDataSection tableDataSection
			) {
		
		this.command = command;
		this.tableDataSection = tableDataSection;
		LASFile lasFile = command.getLasFile();
		
		try {
			setTitle("Depth Shift");
			
			JButton buttonSelectAll = new JButton("All");
			buttonSelectAll.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						selectCurvesAll();
					}
			});
			
			JButton buttonSelectNone = new JButton("None");
			buttonSelectNone.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						selectCurvesNone();
					}
			});
			
			
			JButton buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						close();
					}
			});

			buttonOK = new JButton("OK");
			// Stays disabled until testButtonOK sees at least one ticked curve and non-empty shift
			// text.
			buttonOK.setEnabled(false);
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					boolean doCommand = true;
					// Despite its name, step receives the shift amount, not the depth step;
					// doCommand turns it into a whole number of steps.
					double step = 0;
					try {
						String stepText = fieldShift.getText();
						step = Double.parseDouble(stepText);
					} catch (Exception e) {
						// Not a double
						JOptionPane.showMessageDialog(null, INVALID_SHIFT_VALUE);
						doCommand = false;
					}
					
					if (doCommand) {
						try {
							List<Integer> selectedCurves = tableModelCurvePicker.getSelectedCurveModelIndicies();
							command.doCommand(selectedCurves, step);
						} catch (ExceptionDoesNotExist e) {
							// A missing section is reported, yet the dialog still closes below.
							LASExplorer.logExceptionAlert(e);
						}
						
						close();
					}
				}
			});
			
			// Select-all and select-none sit on the left; the glue pushes Cancel and OK to the
			// right edge.
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
			cmdRibbon.add(buttonSelectAll);
			cmdRibbon.add(buttonSelectNone);
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonOK);

			// buildPanel must run before pack so the preferred size includes the table and the
			// field.
			add(buildPanel(lasFile), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);

			pack();

		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}
	
	/**
	 * Clearing singleton lets the next showWindow build a fresh dialog for the command it is
	 * given; without it a later call would reshow a disposed dialog bound to the old file.
	 */
	public void close() {
		dispose();
		singleton = null;
	}
	
	/**
	 * Reads the depth step twice: as text, used for formatting and for the prompt label, and as a
	 * number, used to snap the shift. The GridBag layout has six columns, and the empty labels in
	 * column 5 take up the spare width.
	 */
	private JPanel buildPanel(LASFile lasFile) throws ExceptionDoesNotExist, ExceptionInvalidValue {
		String stepText = lasFile.getWellInfoSection().getDepthStepText();
		double stepValue = lasFile.getWellInfoSection().getDepthStepValue().doubleValue();
		
		panel = new JPanel(new GridBagLayout());
		
		JLabel logo;
		try {
			URL resource = DialogCurveDepthShift.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage image = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(image));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		} catch (IOException ignore) {
			logo = null;
		}
		JLabel header = new JLabel("Select the curves to be depth shifted, then enter the shift amount");

		


		
		fieldShift = new JTextField(8);
		fieldShift.addActionListener(new ActionListener() {
            // Transfer focus to following component in focus chain
            public void actionPerformed(ActionEvent evt) {
                transferFocus();
            }
        });
        fieldShift.addFocusListener(new FocusListener() {
                
        	public void focusGained(FocusEvent evt) {
        		// does nothing
        	}

			public void focusLost(FocusEvent evt) {
				// Adjust the shift value to be a multiple of the step
				// When focus is lost we validate the text
				try {
					double depthShift = Double.parseDouble(fieldShift.getText());
					boolean isNegative = (depthShift < 0.0);
					// The size of the value is snapped and the sign added back afterwards, so
					// rounding works the same way on both sides of zero.
					depthShift = (isNegative ? -depthShift : depthShift);
					
					// The following scheme will reformat the correct multiple, even if the old value
					// was not a multiple
					int numSteps = (int)((depthShift + (Math.abs(stepValue) / 2.0)) / Math.abs(stepValue));
					// Formatted against the step text, the same text the prompt label shows.
					String valueText = Utilities.format(Math.abs(stepValue) * numSteps, stepText);
					valueText = isNegative ? "-" + valueText : valueText;
					fieldShift.setText(valueText);
				} catch (NumberFormatException nfe) {
					// Not a double
					JOptionPane.showMessageDialog(null, INVALID_SHIFT_VALUE);
				}
				// Runs after both success and failure, so unparsable but non-empty text still
				// enables OK; this is why the OK handler parses again.
				testButtonOK();
			}
        });
		
		// Rows: 0 holds the logo and header, 1 the curve table, 2 the prompt and shift field, 3 a
		// vertical filler.
		int row = 0;
		
		// One constraints object is reused, so any field that is not reset, such as anchor,
		// carries over from the previous add.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;

		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		// With no logo, column 0 of this row stays empty and the header still starts at column 1.
		if (logo != null)
			panel.add(logo, constraints);

		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 4;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(header, constraints);

		// Empty label with weightx 1 in column 5 absorbs extra width so the content stays
		// left-aligned.
		constraints.gridx = 5;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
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
		constraints.weightx = 1.0;
		constraints.insets = new Insets(8, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		

		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(8, 0, 0, 0);
		// Filler across columns 0 and 1 takes this row's spare width, pushing the prompt and the
		// field to the right.
		panel.add(new JLabel(""), constraints);

		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(8, 0, 0, 4);
		// The prompt shows the step text so the user knows which multiple is expected.
		panel.add(new JLabel("Shift Depths (+ or -) By Amount Divisible By " + stepText + ":"), constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8, 0, 0, 0);
		panel.add(fieldShift, constraints);
		

		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 5;
		constraints.weightx = 1.0;
		// weighty 1 on the last row takes up extra height, keeping the earlier rows at the top.
		constraints.weighty = 1.0;
		panel.add(new JLabel(""), constraints);
		
		return panel;
	}


	/**
	 * Builds the curve checkbox table inside a 600 by 300 scroll pane; the model listener reruns
	 * testButtonOK on every model change.
	 */
	private JComponent buildCurveSelectorPanel() throws ExceptionDoesNotExist {
		LASFile lasFile = command.getLasFile();
		
		WellInfoSection wellSection	= lasFile.getWellInfoSection();
		CurvesSection curvesSection	= lasFile.getCurvesSection();
		DataSection dataSection		= lasFile.getDataSection();
		
		tableModelCurvePicker = new TableModelCurvePicker(wellSection, curvesSection, dataSection);
		tableModelCurvePicker.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent event) {
				testButtonOK();
			}
		});
		
		tableCurvePicker = new JTable(tableModelCurvePicker) {
			private static final long serialVersionUID = -632274424855714914L;

			@Override
			public boolean getScrollableTracksViewportWidth() {
				// With AUTO_RESIZE_OFF the table keeps its own width; it stretches to fill the
				// viewport only when it is narrower, otherwise a horizontal scroll bar appears.
				if (getPreferredSize().width < getParent().getWidth()) {
					return true;
				}
				return false;
			}
		};
		
		tableCurvePicker.setColumnSelectionAllowed(false);
		tableCurvePicker.setRowSelectionAllowed(false);
		tableCurvePicker.setShowGrid(false);
		tableCurvePicker.setRowHeight(TABLE_ROW_HEIGHT);
		tableCurvePicker.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column 0 holds the checkboxes, so it is capped narrow and later given the checkbox
		// renderer in place of the label renderer set on every column.
		tableCurvePicker.getColumnModel().getColumn(0).setMaxWidth(32);
		
		TableRendererCheckbox tableRendererCheckbox = new TableRendererCheckbox();
		TableRendererLabel tableRenderer = new TableRendererLabel();
		
		TableColumnModel columnModel = tableCurvePicker.getColumnModel();
		for (int col = 0, numColumns = columnModel.getColumnCount(); col < numColumns; ++col) {
			columnModel.getColumn(col).setCellRenderer(tableRenderer);
		}
		columnModel.getColumn(0).setCellRenderer(tableRendererCheckbox);

		// Remove last column from view
		int numCols = columnModel.getColumnCount();
		// removeColumn drops the column only from the view's column model; the table model still
		// holds it.
		TableColumn lastColumn = tableCurvePicker.getColumnModel().getColumn(--numCols);
		tableCurvePicker.removeColumn(lastColumn);

		// Show all curves
		tableModelCurvePicker.showCurvesAll(tableDataSection);

		// Resize column widths to compactly fit data
		new TableColumnAdjuster(tableCurvePicker).adjustColumns();
		
		JScrollPane scrollPane = new JScrollPane(tableCurvePicker);
		scrollPane.setPreferredSize(new Dimension(600, 300));
		return scrollPane;
	}

	private void selectCurvesAll() {
		tableModelCurvePicker.selectCurvesAll();
	}

	private void selectCurvesNone() {
		tableModelCurvePicker.selectCurvesNone();
	}

	// Enable the OK button only if at least one curve is selected
	// and the shift amount has been specified
	private void testButtonOK() {
		// Both checks only test that something is present; the shift text is not parsed here.
		boolean curvesSelected = (tableModelCurvePicker.getSelectedCurveModelIndicies().size() > 0);
		String shiftText = fieldShift.getText();
		boolean shiftSpecified = ((shiftText != null) && (shiftText.length() > 0));
		buttonOK.setEnabled(curvesSelected && shiftSpecified);
	}


}
