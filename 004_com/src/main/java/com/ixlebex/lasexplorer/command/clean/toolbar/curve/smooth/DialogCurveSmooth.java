/*
 * Shows a modal dialog where the user ticks curves of the command's LAS file and picks how many
 * data points to average (3, 5 or 7), then passes the chosen curve model indices and that count to
 * DoCurveSmooth.doCommand. showWindow keeps the dialog in a static field until close() disposes it
 * and clears the field. The curve table is built from the file's well, curves and data sections. A
 * model listener enables OK only while at least one curve is ticked. Cancel, the title-bar close
 * and a finished OK all end in close().
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.smooth;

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
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DialogCurveSmooth extends JDialog
{
	private static final long serialVersionUID = 1313464933628869127L;

	/**
	 * Fixed pixel height for each row of the curve table.
	 */
	private static final int TABLE_ROW_HEIGHT = 20;


	private DoCurveSmooth command;
	private TableDataSection tableDataSection;


	private JPanel panel;

	private TableModelCurvePicker tableModelCurvePicker;
	private JTable tableCurvePicker;

	/**
	 * Holds the strings "3", "5" and "7"; the OK handler parses the selected one as the window
	 * size.
	 */
	private JComboBox fieldSamplingMenu;
	
	/**
	 * Kept as a field so the table model listener can enable or disable it.
	 */
	private JButton buttonOK;
	

	
	/**
	 * The dialog currently built, or null. showWindow reuses it, so while it is set the command
	 * and table passed to later showWindow calls are ignored; close() resets it so the next call
	 * builds a dialog for the current command.
	 */
	private static DialogCurveSmooth singleton;
	
	
	public static void showWindow(DoCurveSmooth command, TableDataSection tableDataSection)
	{
		if (singleton == null)
        {
			DialogCurveSmooth window = new DialogCurveSmooth(command, tableDataSection);
			// Closing from the title bar would otherwise only hide the dialog and leave the
			// singleton set; routing it through close() disposes it and clears the field.
			window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosing(WindowEvent we)
				{
					window.close();
				}
			});

			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

			// The size is already known because the constructor calls pack(). For a 1920x1040 work
			// area and a 640x400 dialog, x = (1920-640)/2 = 640 and y = (1040-400)/3 = 213, so it
			// sits centred across and in the upper third.
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX, framePositionY);

			window.setResizable(false);
			// Modality is set before setVisible, so setVisible(true) below blocks the caller until
			// the dialog is disposed.
			window.setModal(true);
			singleton = window;
		}

		singleton.setVisible(true);
	}
	
	
	/**
	 * Builds the buttons and panel. Any Throwable while building is logged and shown through
	 * LASExplorer.logExceptionAlert, and the dialog is left as far as it got.
	 */
	public DialogCurveSmooth(DoCurveSmooth command, TableDataSection tableDataSection)
	{
		this.command = command;
		this.tableDataSection = tableDataSection;

        try
        {
			setTitle("Smooth Curves");


			JButton buttonSelectAll = new JButton("All");
            buttonSelectAll.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                	selectCurvesAll();
                }
            });

			JButton buttonSelectNone = new JButton("None");
            buttonSelectNone.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                	selectCurvesNone();
                }
            });

            JButton buttonCancel = new JButton("Cancel");
            buttonCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    close();
                }
            });

            buttonOK = new JButton("OK");
            // Starts disabled because no curve is ticked yet; the table model listener turns it
            // on.
            buttonOK.setEnabled(false);
            buttonOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
            		// The indices come from the table model, so they are model column indices even
            		// though the table view drops its last column.
            		List<Integer> curveIndicies = tableModelCurvePicker.getSelectedCurveModelIndicies();
                    int numDataPoints = Integer.parseInt(fieldSamplingMenu.getSelectedItem().toString());
                    command.doCommand(curveIndicies, numDataPoints);
                    close();
                }
            });
            
            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
            cmdRibbon.add(buttonSelectAll);
            cmdRibbon.add(buttonSelectNone);
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(buttonCancel);
            cmdRibbon.add(buttonOK);
            
			// buildPanel must run before pack() so the packed size includes the table; it also
			// creates tableModelCurvePicker and fieldSamplingMenu, which the OK handler reads.
			add(buildPanel(), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);
			pack();
        }
        catch (Throwable t)
        {
            LASExplorer.logExceptionAlert(t);
        }
	}

	
    public void close()
    {
    	dispose();
        singleton = null;
    }

	
	/**
	 * Lays out a GridBag grid of six columns: a header row, the curve table, the sampling selector
	 * and a glue row. Each row ends in an empty label in column 5 with weightx 1 that soaks up
	 * spare width.
	 */
	private JPanel buildPanel() throws ExceptionDoesNotExist
	{
		panel = new JPanel(new GridBagLayout());
	
		JLabel logo;
		// If the logo image cannot be read, logo stays null and the header row is laid out without
		// it.
		try
		{
			URL resource = DialogCurveSmooth.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage image = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(image));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		}
		catch (IOException ignore)
		{
			logo = null;
		}
		
		JLabel header = new JLabel("Select the curves to be smoothed");

		fieldSamplingMenu = new JComboBox(new String[] { "3", "5", "7" });
		// Index 1 makes "5" the default window size.
		fieldSamplingMenu.setSelectedIndex(1);
		
		int row = 0;
		
		GridBagConstraints constraints = new GridBagConstraints();

		// Row 0: Header
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null)
		{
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
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		// Row 1: Curve Table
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

		// Row 2: Data Points Per Sample Selector
		constraints.gridx = 0;
		// A weighted empty label over columns 0 and 1 pushes the caption and combo box toward the
		// right.
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.weightx = 1;
		constraints.insets = new Insets(8, 0, 0, 0);
		panel.add(new JLabel(""), constraints);
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(8, 0, 0, 4);
		panel.add(new JLabel("Data Points Averaged Per Depth Sample:"), constraints);
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8, 0, 0, 0);
		panel.add(fieldSamplingMenu, constraints);
		
		// Row 3: Glue
		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 5;
		constraints.weightx = 1;
		constraints.weighty = 1;
		panel.add(new JLabel(""), constraints);
		
		return panel;
	}

	
	/**
	 * Builds the scrollable curve table from the command's LAS file. Column 0 is the checkbox
	 * column, and the model's last column is hidden from view.
	 */
	private JComponent buildCurveSelectorPanel() throws ExceptionDoesNotExist
	{
		LASFile lasFile = command.getLasFile();
		WellInfoSection wellSection = lasFile.getWellInfoSection();
		CurvesSection curvesSection = lasFile.getCurvesSection();
		DataSection dataSection = lasFile.getDataSection();

		tableModelCurvePicker = new TableModelCurvePicker(wellSection, curvesSection, dataSection);
		tableModelCurvePicker.addTableModelListener(new TableModelListener()
		{
			@Override
			public void tableChanged(TableModelEvent event)
			{
				// Recomputed on every model change, including those fired by the All and None
				// buttons.
				boolean curvesSelected = tableModelCurvePicker.getSelectedCurveModelIndicies().size() > 0;
				buttonOK.setEnabled(curvesSelected);
			}
		});
		tableCurvePicker = new JTable(tableModelCurvePicker)
		{
			private static final long serialVersionUID = 1591892550367441860L;

			// Stretches the table to fill the viewport only when its preferred width is smaller;
			// otherwise it keeps its width and, with AUTO_RESIZE_OFF, the scroll pane shows a
			// horizontal bar.
			@Override
			public boolean getScrollableTracksViewportWidth()
			{
				if (getPreferredSize().width < getParent().getWidth())
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		};
		
		tableCurvePicker.setColumnSelectionAllowed(false);
		tableCurvePicker.setRowSelectionAllowed(false);
		tableCurvePicker.setShowGrid(false);
		tableCurvePicker.setRowHeight(TABLE_ROW_HEIGHT);
		tableCurvePicker.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Caps the checkbox column at 32 pixels.
		tableCurvePicker.getColumnModel().getColumn(0).setMaxWidth(32);
		
		TableRendererCheckbox tableRendererCheckbox = new TableRendererCheckbox();
		TableRendererLabel tableRendererLabel = new TableRendererLabel();
		
		TableColumnModel columnModel = tableCurvePicker.getColumnModel();
		int numColumns = columnModel.getColumnCount();
		for (int col = 0; col < numColumns; col++)
		{
			columnModel.getColumn(col).setCellRenderer(tableRendererLabel);
		}
		// After every column gets the label renderer, column 0 is switched to the checkbox
		// renderer.
		columnModel.getColumn(0).setCellRenderer(tableRendererCheckbox);
		
		int numCols = columnModel.getColumnCount();
		// removeColumn takes the column out of the view's column model only; the model still has
		// it, so model indices stay as they were.
		TableColumn lastColumn = tableCurvePicker.getColumnModel().getColumn(--numCols);
		tableCurvePicker.removeColumn(lastColumn);
		
		tableModelCurvePicker.showCurvesAll(tableDataSection);

		// Widths are fitted after showCurvesAll has filled the table, so they reflect the shown
		// content.
		new TableColumnAdjuster(tableCurvePicker).adjustColumns();

		JScrollPane scrollPane = new JScrollPane(tableCurvePicker);
		scrollPane.setPreferredSize(new Dimension(600, 300));
		return scrollPane;
	}
	
	private void selectCurvesAll()
	{
		tableModelCurvePicker.selectCurvesAll();
	}

	private void selectCurvesNone()
	{
		tableModelCurvePicker.selectCurvesNone();
	}
}
