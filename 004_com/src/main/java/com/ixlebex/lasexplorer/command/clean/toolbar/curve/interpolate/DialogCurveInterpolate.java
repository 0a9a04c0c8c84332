/*
 * Shows a modal Swing dialog where the user picks curves that have null cells inside a depth
 * range, adjusts that range and an optional maximum gap, and hands the choices to the command's
 * doCommand. showWindow builds a single instance, keeps it in a static field, centres it and shows
 * it; close disposes it and clears that field so the next call builds a fresh dialog. Pressing
 * Enter in a depth field, or leaving it, re-runs null detection for the new range. Every edit and
 * every table change re-evaluates whether OK is enabled. OK parses all three fields, reports each
 * invalid one in a message box, and runs the command only when all of them parse.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.interpolate;

import com.ixlebex.common.Utilities;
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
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
import javax.swing.JFrame;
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

public class DialogCurveInterpolate extends JDialog
	{
	private static final long serialVersionUID = -1014837418223236813L;

	/**
	 * The one live dialog: non-null from its first construction in showWindow until close, so
	 * repeated showWindow calls reuse the same window.
	 */
	private static DialogCurveInterpolate singleton;

	/**
	 * Pixel height of each row in the curve picker table.
	 */
	private static final int TABLE_ROW_HEIGHT = 20;

	/**
	 * Supplies the LAS file on construction and receives the selected curves and depths when OK is
	 * pressed.
	 */
	private DoCurveInterpolate command;
	/**
	 * Passed to showCurvesWithNulls whenever the curve list is rebuilt.
	 */
	private TableDataSection dataTable;

	private JPanel panel;
	
	/**
	 * Its selected curve model indices drive both OK enablement and the list handed to doCommand.
	 */
	private TableModelCurvePicker tableModelCurvePicker;
	private JTable tableCurvePicker;
	private JTextField fieldDepthStart;
	private JTextField fieldDepthStop;
	private JTextField fieldGap;
	private JButton buttonOK;
	
	/**
	 * Any Throwable raised while building the buttons or the panel is logged through
	 * LASExplorer.logExceptionAlert instead of propagating, so the dialog may be left partly
	 * built.
	 */
	public DialogCurveInterpolate(DoCurveInterpolate command, TableDataSection tableDataSection)
		{
		this.command = command;
		this.dataTable = tableDataSection;

		LASFile lasFile = command.getLasFile();
		
		try
			{
			setTitle("Interpolate Nulls");
			
			// build the button panel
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
			// Stays disabled until testButtonOK sees at least one checked curve and non-empty
			// start and stop text.
			buttonOK.setEnabled(false);
			buttonOK.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent event)
				{
				// All three fields are parsed before deciding, so each invalid field shows its own
				// message and any one failure blocks the command.
				boolean doCommand = true;
				
				BigDecimal depthStart = BigDecimal.ZERO;
				try
					{
					String text = fieldDepthStart.getText();
					depthStart = new BigDecimal (text);
					}
				catch (Exception ex)
					{
					JOptionPane.showMessageDialog(null, "Invalid Start Depth");
					doCommand = false;
					}

				BigDecimal depthStop = BigDecimal.ZERO;
				try
					{
					String text = fieldDepthStop.getText();
					depthStop = new BigDecimal (text);
					}
				catch (Exception ex)
					{
					JOptionPane.showMessageDialog(null, "Invalid Stop Depth");
					doCommand = false;
					}

				// The default gap is the whole range span, e.g. start 1000 and stop 1500 give 500,
				// so a blank gap field lets every null run inside the range be interpolated.
				BigDecimal gap = depthStop.subtract(depthStart);
				try
					{
					String text = fieldGap.getText();
					// Only non-empty gap text is parsed; blank text keeps the span default.
					if (!Utilities.isEmpty(text))
						gap = new BigDecimal (text);
					}
				catch (Exception ex)
					{
					JOptionPane.showMessageDialog(null, "Invalid Gap");
					doCommand = false;
					}

				if (doCommand)
					{
					// Model indices are passed on as the column indices doCommand reads from each
					// data row.
					List<Integer> selectedCurves = tableModelCurvePicker.getSelectedCurveModelIndicies();
					command.doCommand(selectedCurves, depthStart, depthStop, gap);
					
					// Closing after the command also clears the singleton, so the next showWindow
					// call rebuilds the dialog from the file's current state.
					close();
					}
				}
			});
			
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
			cmdRibbon.add(buttonSelectAll);
			cmdRibbon.add(buttonSelectNone);
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonOK);
			// buildPanel may throw ExceptionDoesNotExist, which the outer catch logs.
			add(buildPanel(lasFile), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);
			// Packing here fixes the dialog's size before showWindow reads its width and height to
			// centre it.
			pack();
			}
		catch (Throwable t)
			{
			LASExplorer.logExceptionAlert(t);
			}
		}
		
	/**
	 * Clearing singleton after dispose makes the next showWindow call construct a new dialog
	 * instead of reshowing the disposed one.
	 */
	public void close()
		{
		dispose();
		singleton = null;
		}

	/**
	 * Lays the panel out on a GridBagLayout: the logo sits in column 0, content fills columns 1 to
	 * 4, and empty labels with weightx 1.0 take up the spare width. The depth fields are prefilled
	 * with the well-info start and stop text, and the unit text goes into each label.
	 */
	private JPanel buildPanel(LASFile lasFile) throws ExceptionDoesNotExist
		{
		final String startDepth = lasFile.getWellInfoSection().getDepthStartText();
		final String stopDepth = lasFile.getWellInfoSection().getDepthStopText();
		final String units = lasFile.getWellInfoSection().getUnitsText();
		
		panel = new JPanel(new GridBagLayout());

		JLabel logo;
		// If the logo image cannot be read, logo stays null and is simply left out of the layout.
		try
			{
			URL resource = DialogCurveInterpolate.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage image = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(image));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
			}
		catch(IOException ex)
			{ logo = null; }
		

		JLabel header1 = new JLabel("The following curves contain null values within the specified depth range");
		JLabel header2 = new JLabel("Select the curves for which nulls are to be removed by interpolation");
		
		// Prefilling with the file's start depth text makes the initial range match the one
		// buildCurveSelectorPanel uses for the first null detection.
		fieldDepthStart = new JTextField(startDepth, 8);
		// The range decides which curves show nulls, so the list is rebuilt before OK is
		// re-tested.
		fieldDepthStart.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent event)
				{ listCurvesWithNulls(); testButtonOK(); }
			});
		// Losing focus triggers the same refresh as Enter, so tabbing away from an edited value
		// also updates the list.
		fieldDepthStart.addFocusListener(new FocusListener()
		{
		public void focusGained(FocusEvent event)
			{}
		public void focusLost(FocusEvent event)
			{
			listCurvesWithNulls();
			testButtonOK();
			}
		});

		fieldDepthStop = new JTextField(stopDepth, 8);
		fieldDepthStop.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent event)
				{ listCurvesWithNulls(); testButtonOK(); }
			});
		fieldDepthStop.addFocusListener(new FocusListener()
		{
		public void focusGained(FocusEvent event)
			{}
		public void focusLost(FocusEvent event)
			{
			listCurvesWithNulls();
			testButtonOK();
			}
		});

		// Starts empty, meaning the range span is used as the gap; the gap does not affect which
		// curves are listed, so its listeners only re-test OK.
		fieldGap = new JTextField(8);
		fieldGap.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent event)
				{ testButtonOK(); }
			});
		fieldGap.addFocusListener(new FocusListener()
		{
		public void focusGained(FocusEvent event)
			{}
		public void focusLost(FocusEvent event)
			{
			testButtonOK();
			}
		});

		int row = 0;
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;

		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		// The logo spans two rows, alongside both header lines.
		constraints.gridheight = 2;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0,0,0,10);
		if (logo != null)
			panel.add(logo, constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 4;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(16,0,0,0);
		panel.add(header1, constraints);
		
		// Empty filler in column 5 with weightx 1.0 absorbs extra width; the post-increment of row
		// moves the next cells to a new row.
		constraints.gridx = 5;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(16,0,0,20);
		panel.add(new JLabel(""), constraints);

		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 4;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0,0,0,0);
		panel.add(header2, constraints);
		
		constraints.gridx = 5;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(0,0,0,20);
		panel.add(new JLabel(""), constraints);

		
		// The curve picker spans columns 0 to 4, under both the logo and the headers.
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 5;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(16,20,0,4);
		panel.add(buildCurveSelectorPanel(), constraints);
		
		constraints.gridx = 5;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(16,0,0,20);
		panel.add(new JLabel(""), constraints);
		
		
		// Filler in columns 0 and 1 takes the spare width, pushing each label and field pair to
		// the right; the same pattern repeats for the stop and gap rows.
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(20,0,0,0);
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(20,0,0,4);
		panel.add(new JLabel("Interpolation Start Depth (" + units + "):"), constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20,0,0,0);
		panel.add(fieldDepthStart, constraints);
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(8,0,0,0);
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(8,0,0,4);
		panel.add(new JLabel("Interpolation Stop Depth (" + units + "):"), constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8,0,0,0);
		panel.add(fieldDepthStop, constraints);

		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(8,0,0,0);
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(8,0,0,4);
		panel.add(new JLabel("Ignore Null Gaps Greater Than (" + units + "):"), constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8,0,0,0);
		panel.add(fieldGap, constraints);
		
		// Final filler with weighty 1.0 takes any extra vertical space so the rows above stay at
		// the top.
		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 5;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		panel.add(new JLabel(""), constraints);
		
		return panel;
		}
		
	/**
	 * Builds the picker model from the file's well-info, curves and data sections. Any model
	 * change re-tests OK. The list is filled first for the file's full start-to-stop depth range.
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
			public void tableChanged(TableModelEvent event)
				{ testButtonOK(); }
			});
		
		// These numeric header depths mirror the text prefilled into the depth fields, so the
		// first list matches the fields shown.
		BigDecimal nullDetectionDepthStart = wellSection.getDepthStartValue(BigDecimal.ZERO);
		BigDecimal nullDetectionDepthStop = wellSection.getDepthStopValue(BigDecimal.ZERO);
		
		tableCurvePicker = new JTable(tableModelCurvePicker)
			{
			private static final long serialVersionUID = 986969060502031431L;
			
			// The table stretches to the viewport only when its preferred width is smaller;
			// otherwise it keeps its own width, and with AUTO_RESIZE_OFF the scroll pane shows a
			// horizontal scrollbar.
			@Override
			public boolean getScrollableTracksViewportWidth()
				{
				if (getPreferredSize().width < getParent().getWidth())
					return true;
				return false;
				}
			};
		
		tableCurvePicker.setColumnSelectionAllowed(false);
		tableCurvePicker.setRowSelectionAllowed(false);
		tableCurvePicker.setShowGrid(false);
		tableCurvePicker.setRowHeight(TABLE_ROW_HEIGHT);
		tableCurvePicker.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// set column renderers and column widths/constraints
		TableColumnModel columnModel = tableCurvePicker.getColumnModel();

		// Column 0 is the checkbox column, capped at 32 pixels wide.
		TableColumn tableColumnChecked = columnModel.getColumn(0); 
		tableColumnChecked.setMaxWidth(32);

		TableRendererCheckbox tableRendererCheckbox = new TableRendererCheckbox();
		TableRendererLabel tableRendererLabel = new TableRendererLabel();

		// label renderer for every column, then the checkbox renderer for the first one
		for(int col = 0, numColumns = columnModel.getColumnCount(); col < numColumns; col++)
			{
			TableColumn tableColumn = columnModel.getColumn(col);
			tableColumn.setCellRenderer(tableRendererLabel);
			}
		tableColumnChecked.setCellRenderer(tableRendererCheckbox);

		// Rows must be filled before TableColumnAdjuster runs so column widths are computed from
		// the actual content.
		tableModelCurvePicker.showCurvesWithNulls(dataTable, nullDetectionDepthStart, nullDetectionDepthStop);

		// reset the column widths based on the content
		new TableColumnAdjuster(tableCurvePicker).adjustColumns();
		
		// scroll bar instead of adjusting the container component
		JScrollPane scrollPane = new JScrollPane(tableCurvePicker);
		// A fixed preferred size keeps the dialog the same size however many curves are listed;
		// extra rows scroll.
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

	/**
	 * Text that does not parse in either field, e.g. "12a", is ignored silently and leaves the
	 * current list unchanged.
	 */
	private void listCurvesWithNulls()
		{
		try
			{
			String fieldDepthStartText = fieldDepthStart.getText();
			BigDecimal nullDetectionDepthStart = new BigDecimal(fieldDepthStartText);
			String fieldDepthStopText = fieldDepthStop.getText();
			BigDecimal nullDetectionDepthStop = new BigDecimal(fieldDepthStopText);
			tableModelCurvePicker.showCurvesWithNulls(dataTable, nullDetectionDepthStart, nullDetectionDepthStop);
			}
		catch (Exception ex)
			{}
		}

	/**
	 * Only checks that the depth texts are non-empty, not that they are numeric; numeric checks
	 * happen in the OK handler, and the gap field is not checked at all.
	 */
	private void testButtonOK()
		{
		boolean curvesSelected = tableModelCurvePicker.getSelectedCurveModelIndicies().size() > 0; 
		
		String depthStartText = fieldDepthStart.getText();
		boolean depthStartSpecified = depthStartText != null && depthStartText.length() > 0;
		
		String depthStopText = fieldDepthStop.getText();
		boolean depthStopSpecified = depthStopText != null && depthStopText.length() > 0;
		
		buttonOK.setEnabled(curvesSelected && depthStartSpecified && depthStopSpecified);
		}
	
	/**
	 * Closing from the title bar is routed to close, together with DO_NOTHING_ON_CLOSE, so the
	 * singleton is cleared on every close path.
	 */
	public static void showWindow(DoCurveInterpolate command, TableDataSection tableDataSection)
		{
		if (singleton == null)
			{
			final DialogCurveInterpolate window = new DialogCurveInterpolate(command, tableDataSection);
			window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent we)
				{ window.close(); }
			});

			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			// Centred horizontally and placed a third of the way down, e.g. a 1920x1040 display
			// and a 640x520 dialog give x 640 and y 173.
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
			// Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
			// closed.
			window.setModal(true);

			singleton = window;
			}

		// Reached for both a new and an existing singleton, so calling again while it exists just
		// shows the same window.
		singleton.setVisible(true);
		}
	}
