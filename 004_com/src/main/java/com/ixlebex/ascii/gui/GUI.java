/*
 * Runs a three-page Swing wizard that turns a delimited ASCII data file into an LAS file. The
 * first page re-reads the file with the chosen delimiter into a table model that the second page
 * shares. The second page takes the 1-based title, units and data row numbers. The third page
 * edits one row per column: include flag, depth flag, mnemonic, unit and description. Finish scans
 * the depth column for start, stop and smallest step, then builds the version, well, curve and
 * data sections and writes the file. The file is then handed to either a file viewer or a
 * file-adding command.
 */
package com.ixlebex.ascii.gui;

import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.ascii.data.Curve;
import com.ixlebex.ascii.data.CurvesSection;
import com.ixlebex.ascii.data.Data;
import com.ixlebex.ascii.data.DataSection;
import com.ixlebex.ascii.data.LASFile;
import com.ixlebex.ascii.data.Version;
import com.ixlebex.ascii.data.VersionSection;
import com.ixlebex.ascii.data.WellInfo;
import com.ixlebex.ascii.data.WellInfoSection;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesClean;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GUI extends JFrame
{
	private static final long serialVersionUID = 1410454731108026249L;
	
	/**
	 * Shared by all three tables so their rows line up at the same height.
	 */
	private static final int TABLE_ROW_HEIGHT = 20;
	
	private final JFileChooser dirChooser;
	private File csvFile;
	/**
	 * Output path, derived once in the constructor from the input path; the same file is written
	 * on Finish and then passed on.
	 */
	private File lasFile;
	/**
	 * Set only by the second showWindow overload; when non-null on Finish, it displays the written
	 * file instead of commandAddFiles receiving it.
	 */
	private WindowFileContent fileViewer;
	
	/**
	 * Set only by the first showWindow overload; it receives a one-element list holding the
	 * written LAS file when no viewer is present.
	 */
	private DoLocalFilesClean commandAddFiles; 
	
	private JPanel workspace;
	private CardLayout cardLayout;
	/**
	 * Slots are filled by the panel builders; the builders shown assign slots 1 and 2, and nothing
	 * in this class reads the array back.
	 */
	private JPanel [] panels = new JPanel[4];
	/**
	 * Index of the visible card, 0 to 2, kept equal to the card name passed to cardLayout.show by
	 * the Next and Previous handlers.
	 */
	private int currentPanel;
	private JButton buttonNext;
	private JButton buttonPrevious;
	
	// ASCII file page
	private DelimiterTableModel delimiterTableModel;
	private JTable delimiterTable;
	
	// Header Page
	private String depthStart;
	/**
	 * These three depth strings are filled by the Finish step and read by generateLASFile and
	 * generateDataNull, so they are valid only after that step ran.
	 */
	private String depthStop;
	private String depthStep;
	/**
	 * Row fields hold 1-based line numbers; blank means unset, and isRowValid accepts blank.
	 */
	private JTextField titleRow;
	private JTextField unitsRow;
	private JTextField dataRow;
	
	// Data page
	private CurvesTableModel curvesTableModel;	
	
	
	
	/**
	 * Builds the wizard for the file-adding path and shows it centred on the usable screen area at
	 * a fixed 792 by 600.
	 */
	public static void showWindow(final File csvFile, final DoLocalFilesClean commandAddFiles)
	{
		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		
		int appWidth = 792;
		int appHeight = 600;
		// Centres the window: with usable bounds of 1920 by 1040 the origin is (1920-792)/2 = 564
		// and (1040-600)/2 = 220.
		int appPositionX = (display.width - appWidth) / 2;
		int appPositionY = (display.height - appHeight) / 2;
		
		final GUI asciiConverter = new GUI(csvFile, null, commandAddFiles);
		asciiConverter.setPreferredSize(new Dimension(appWidth, appHeight));
		asciiConverter.setMinimumSize(new Dimension(100, 100));
		asciiConverter.pack();
		asciiConverter.setLocation(appPositionX, appPositionY);
		// The title-bar close does nothing, so the Close button's dispose is the only way out
		// besides Finish.
		asciiConverter.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		asciiConverter.setVisible(true);
	}
	
	

	/**
	 * Same as the other overload except the written file goes to the viewer, and commandAddFiles
	 * is null.
	 */
	public static void showWindow(final File csvFile, final WindowFileContent fileViewer)
	{
		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		
		int appWidth = 792;
		int appHeight = 600;
		int appPositionX = (display.width - appWidth) / 2;
		int appPositionY = (display.height - appHeight) / 2;
		
		final GUI asciiConverter = new GUI(csvFile, fileViewer, null);
		asciiConverter.setPreferredSize(new Dimension(appWidth, appHeight));
		asciiConverter.setMinimumSize(new Dimension(100, 100));
		asciiConverter.pack();
		asciiConverter.setLocation(appPositionX, appPositionY);
		asciiConverter.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		asciiConverter.setVisible(true);
	}

	
	
	/**
	 * Builds the three cards, loads the file split on commas so the table model has rows before
	 * any row field is validated, and wires the Close, Next and Previous buttons.
	 */
	private GUI(final File csvFile, final WindowFileContent fileViewer, final DoLocalFilesClean commandAddFiles)
	{
		com.ixlebex.common.Utilities.setApplicationIcon(this);
		
		this.dirChooser = new JFileChooser();
		this.panels = new JPanel[4];
		this.currentPanel = 0;
		this.csvFile = csvFile;
		this.fileViewer = fileViewer;
		this.commandAddFiles = commandAddFiles;

		// Swaps the last extension for .las: "/data/well.csv" becomes "/data/well.las", and a path
		// with no period after index 0 just gets ".las" appended.
		String lasFilename = csvFile.getAbsolutePath();
		int period = lasFilename.lastIndexOf('.');
		if (period > 0)
			lasFilename = lasFilename.substring(0, period);
		lasFilename += ".las";
		this.lasFile = new File(lasFilename);

		this.setTitle("ASCII Converter");
		this.setResizable(false);
		
		this.dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);	
		
		this.cardLayout = new CardLayout();
		this.workspace = new JPanel(this.cardLayout);
		// Card names are the page indexes as strings, which lets the button handlers show a page
		// with String.valueOf(currentPanel).
		this.workspace.add(String.valueOf(0), this.buildPanelDelimiter());
		this.workspace.add(String.valueOf(1), this.buildPanelHeader());
		this.workspace.add(String.valueOf(2), this.buildPanelDataColumns());
		this.cardLayout.show(this.workspace, "panelFileSelector");
		
		// Comma matches the radio button preselected in buildPanelDelimiter, so the table and the
		// selector agree at start.
		List<List<String>> fileData = this.readAsciiFile(csvFile, ",");
		this.delimiterTableModel.setData(fileData);
		TableColumnAdjuster tca = new TableColumnAdjuster(this.delimiterTable);
		tca.adjustColumns();
		
		JButton buttonClose = new JButton("Close");
		buttonClose.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				GUI.this.dispose();
			}
		});
		
		this.buttonNext = new JButton("Next");
		this.buttonNext.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				GUI gui = GUI.this;
				
				// Read on each click, so a change to the configured digit count takes effect on
				// the next Finish.
				int decimalDigits = gui.getNumDecimalDigits();
				
				// Handle any page specific constraints.
				switch(gui.currentPanel)
				{
					// Leaving the delimiter page fills a blank data row with "1", so a file with
					// no header rows needs no typing on the next page.
					case 0:
					{
						String dataRowText = gui.dataRow.getText();
						if ((dataRowText == null) || (dataRowText.length() == 0))
							gui.dataRow.setText("1");
						
						gui.currentPanel++;
						break;
					}
						
					// Leaving the header page needs a data row, because getDataRowStart parses
					// that field during Finish.
					case 1:
					{
						String dataRowText = gui.dataRow.getText();
						if ((dataRowText == null) || (dataRowText.length() == 0))
						{
							JOptionPane.showMessageDialog(gui, "You must enter a data row number.");
							return;
						}
						else
						{
							List<CurvesTableModel.Row> curvesInfo = gui.curvesTableModel.getData();
							// Curve rows are built only while the model returns null, so rows
							// edited on the last page survive going back and forward again.
							if (curvesInfo == null)
							{
								String unitsRowText = gui.unitsRow.getText();

								curvesInfo = new ArrayList<CurvesTableModel.Row>();
								List<List<String>> fileData = gui.delimiterTableModel.getData();

								List<String> titleRowData;
								int numColumns;
								try
								{
									String titleRowText = gui.titleRow.getText();
									// Converts the 1-based title line to an index: "2" reads
									// fileData row 1, and that row's cell count fixes the number
									// of curve rows.
									int titleRow = Integer.parseInt(titleRowText) - 1;
									
									titleRowData = fileData.get(titleRow);
									numColumns = titleRowData.size();
								}
								catch (NumberFormatException ignore)
								{
									titleRowData = null;
									// With a blank or non-numeric title row, mnemonics stay empty
									// and the first file row sets the column count.
									numColumns = fileData.get(0).size();
								}
								
								for (int i = 0 ; i < numColumns ; i++)
								{
									CurvesTableModel.Row row = new CurvesTableModel.Row();
									
									String mneumonic = titleRowData == null ? "" : titleRowData.get(i);
									row.mneumonic = mneumonic;
									
									try
									{
										// A blank, non-numeric or out-of-range units row, or a
										// units line shorter than the title line, is thrown and
										// caught per column, leaving that row's unit unset.
										int unitsRow = Integer.parseInt(unitsRowText) - 1;
										List<String> unitsRowData = fileData.get(unitsRow);
										
										row.unit = unitsRowData.get(i);
									}
									catch (Throwable ignore)
									{
										
									}
									
									
									curvesInfo.add(row);
								}
							
								gui.curvesTableModel.setData(curvesInfo);
							}
						}
						
						gui.currentPanel++;
						break;
					}
						
					case 2:
					{
						// The Finish step: it needs a depth column, derives start, stop and step
						// from it, then writes and hands off the file.
						int depthCol = gui.getDepthColumn();
						if (depthCol < 0)
						{
							JOptionPane.showMessageDialog(gui, "You must select a Depth column.");
							return;
						}
						else
						{
							List<CurvesTableModel.Row> curvesDefinition = gui.curvesTableModel.getData();
							// A missing depth unit is stored back into the model as "M", so the
							// well and curve sections both use it.
							String unit = curvesDefinition.get(depthCol).unit;
							if ((unit == null) || (unit.length() == 0))
								unit = curvesDefinition.get(depthCol).unit = "M";
							
							gui.depthStart = null;
							gui.depthStop = null;
							
							// Get the smallest depth step.
							BigDecimal minStepValue = new BigDecimal(100);
							// The smallest step starts at 100, so a file with a single data row,
							// or with gaps all 100 or larger, ends with a step of 100.
							List<List<String>> fileData = gui.delimiterTableModel.getData();
							// Pages 0 and 1 guarantee the data row field is non-blank here, so
							// getDataRowStart yields a 0-based index.
							for (int row = gui.getDataRowStart() ; row < fileData.size() ; row++)
							{
								// Blank or short rows hold no depth value.
								if (depthCol >= fileData.get(row).size())
									continue;
								// The first row reached sets depthStart even if its text is not
								// numeric; later rows only move depthStop.
								String depth = fileData.get(row).get(depthCol).trim();
								
								if (gui.depthStart == null)
									gui.depthStart = depth;
								
								if (!com.ixlebex.common.Utilities.isEmpty(gui.depthStop))
								{
									try
									{
										BigDecimal depthValue = new BigDecimal(depth);
										BigDecimal prevDepthValue = new BigDecimal(gui.depthStop);
										// Rows that go shallower are skipped; a repeated depth
										// gives a zero step, refused below.
										if (depthValue.compareTo(prevDepthValue) < 0)
											continue;
										
										// Rows that go shallower never reach the depthStop
										// update below. So prevDepthValue is the deepest depth so
										// far, and no delta here is negative.
										BigDecimal delta = depthValue.subtract(prevDepthValue);
										// Trace with depths 100.0, 100.5, 101.0: the second row
										// gives delta 0.5 against depthStop 100.0, the third gives
										// 0.5 against 100.5, so the step is 0.5 and depthStop ends
										// at "101.0".
										if (delta.compareTo(minStepValue) < 0)
											minStepValue = delta;
									}
									catch (NumberFormatException ignore)
									{
										
									}									
								}

								// Reached only for rows that did not go shallower or could not be compared.
								// As a result depthStop tracks the deepest value rather than the
								// last row.
								if (!com.ixlebex.common.Utilities.isEmpty(depth))
									gui.depthStop = depth;
							}
							
							// Determine whether the file is bad.  For example, it might contain the same depth
							// two or more times.
							if (minStepValue.compareTo(BigDecimal.ZERO) == 0)
							{
								JOptionPane.showMessageDialog(gui, "The file cannot be processed because it contains two or more data samples for the same depth.");
								break;
							}
							else if (minStepValue.compareTo(BigDecimal.ZERO) < 0)
							{
								JOptionPane.showMessageDialog(gui, "The file cannot be processed because it contains a negative depth step.");
								break;
							}
							
							// Limit the precision of the depth step to the configured number of decimal digits.
							String step = String.valueOf(minStepValue);
							// Cuts digits without rounding: "0.123456789" has 9 decimals, so with
							// 5 allowed, 4 characters are dropped to give "0.12345".
							int period = step.indexOf('.');
							int numDecimal = period < 0 ? 0 : step.length() - period - 1;
							if (numDecimal > decimalDigits)
								step = step.substring(0, step.length() - (numDecimal - decimalDigits));
							// A step that truncates to zero, such as "0.000001" with 5 digits
							// giving "0.00000", would make the null-row loops never advance, so it
							// is refused.
							if (new BigDecimal(step).compareTo(BigDecimal.ZERO) == 0)
							{
								JOptionPane.showMessageDialog(gui, "The file cannot be processed because its depth step is smaller than the configured number of decimal digits.");
								break;
							}
							// Must be set before generateLASFile, which writes it into the STEP
							// entry and steps the data rows by it.
							depthStep = step;
							
							// Generate the LAS file now.
							boolean lasFileWritten = gui.generateLASFile(lasFile);
							if (lasFileWritten)
							{
								// A viewer takes precedence: it gets a new title and loads the
								// file, and a corrupted-file error is only reported.
								if (gui.fileViewer != null)
								{
									gui.fileViewer.setTitle(new StringBuilder("LAS WORX LITE: ").append(lasFile.getAbsolutePath()).toString());
									try
									{
										gui.fileViewer.processFile(lasFile, true);
									}
									catch (ExceptionFileCorrupted e)
									{
										JOptionPane.showMessageDialog(null, e.getMessage());
									}
								}
								else
								{
									if (gui.commandAddFiles != null)
									{
										List<File> lasFiles = new ArrayList<File>();
										lasFiles.add(lasFile);
										
										gui.commandAddFiles.processFiles(lasFiles);
									}
								}
								
								// The frame is closed only after a successful write; the break
								// skips the page refresh for the disposed frame.
								gui.dispose();
								break;
							}
						}
					}
						
					// When the write fails, control falls through to here and then to the refresh,
					// which keeps the wizard on the last page; generateLASFile has already
					// reported the failure.
					default:
				}
				
				// Update the window contents and button states.
				gui.cardLayout.show(gui.workspace, String.valueOf(gui.currentPanel));
				gui.buttonPrevious.setVisible(true);
				gui.buttonNext.setText("Next");
				if (gui.currentPanel == 0)
				{
					gui.buttonPrevious.setVisible(false);
				}
				else if (gui.currentPanel == 1)
				{
					// Focus goes to the title field, so leaving it fires the focus listener that
					// fills in the units and data rows.
					gui.titleRow.requestFocus();
				}
				else if (gui.currentPanel == 2)
				{
					gui.buttonNext.setText("Finish");
				}
			}
		});
		
		this.buttonPrevious = new JButton("Previous");
		this.buttonPrevious.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				GUI gui = GUI.this;
				// Stops at the first page, so extra clicks never push the card index below 0.
				if (gui.currentPanel > 0)
					--gui.currentPanel;
				
				gui.cardLayout.show(gui.workspace, String.valueOf(gui.currentPanel));
				gui.buttonPrevious.setVisible(true);
				gui.buttonNext.setText("Next");
				
				if (gui.currentPanel == 0)
					gui.buttonPrevious.setVisible(false);
				else if (gui.currentPanel == 1)
					gui.titleRow.requestFocus();
				else if (gui.currentPanel == 2)
					gui.buttonNext.setText("Finish");
			}
		});
		// Hidden at start because the wizard opens on the first page.
		this.buttonPrevious.setVisible(false);
		
		// Close sits on the left; glue pushes Previous and Next to the right edge.
		final Box controls = Box.createHorizontalBox();
		controls.setBorder(BorderFactory.createEmptyBorder(8, 16, 8, 16));
		controls.setOpaque(true);
		controls.add(buttonClose);
		controls.add(Box.createHorizontalGlue());
		controls.add(this.buttonPrevious);
		controls.add(this.buttonNext);
		
		this.setLayout(new BorderLayout());
		this.add(this.workspace, BorderLayout.CENTER);
		this.add(controls, BorderLayout.SOUTH);
	}
	
	
	
	private JPanel buildPanelDelimiter()
	{
		// Builds the delimiter page: four grouped radio buttons, each re-reading the file into the
		// shared table model, above a read-only preview table.
		JPanel innerPanel = this.panels[1] = new JPanel(new BorderLayout());
		
		JRadioButton buttonComma = new JRadioButton("Comma");
		buttonComma.setSelected(true);
		buttonComma.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				GUI gui = GUI.this;
				
				// Replacing the model data resets what the header page shows, and the columns are
				// resized to the new cell widths.
				List<List<String>> fileData = gui.readAsciiFile(csvFile, ",");
				gui.delimiterTableModel.setData(fileData);
				new TableColumnAdjuster(gui.delimiterTable).adjustColumns();
			}
		});
		
		JRadioButton buttonTab = new JRadioButton("Tab");
		buttonTab.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				GUI gui = GUI.this;
				
				List<List<String>> fileData = gui.readAsciiFile(csvFile, "\t");
				gui.delimiterTableModel.setData(fileData);
				new TableColumnAdjuster(gui.delimiterTable).adjustColumns();
			}
		});

		JRadioButton buttonSemicolon = new JRadioButton("Semicolon");
		buttonSemicolon.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				GUI gui = GUI.this;
				
				List<List<String>> fileData = gui.readAsciiFile(csvFile, ";");
				gui.delimiterTableModel.setData(fileData);
				new TableColumnAdjuster(gui.delimiterTable).adjustColumns();
			}
		});

		JRadioButton buttonSpace = new JRadioButton("Space");
		buttonSpace.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				GUI gui = GUI.this;
				
				List<List<String>> fileData = gui.readAsciiFile(csvFile, " ");
				gui.delimiterTableModel.setData(fileData);
				new TableColumnAdjuster(gui.delimiterTable).adjustColumns();
			}
		});

		ButtonGroup group = new ButtonGroup();
		group.add(buttonComma);
		group.add(buttonTab);
		group.add(buttonSemicolon);
		group.add(buttonSpace);
		
		Box selector = Box.createHorizontalBox();
		selector.add(buttonComma);
		selector.add(Box.createHorizontalStrut(4));
		selector.add(buttonTab);
		selector.add(Box.createHorizontalStrut(4));
		selector.add(buttonSemicolon);
		selector.add(Box.createHorizontalStrut(4));
		selector.add(buttonSpace);
		selector.add(Box.createHorizontalGlue());
		
		Box header = Box.createHorizontalBox();
		
		try
		{
			Box messageBox = new Box(BoxLayout.Y_AXIS);
			messageBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			messageBox.add(new JLabel("Select the appropriate ASCII file column delimiter:"));
			
			// If the logo cannot be read, the IOException leaves the header box empty and the page
			// is still built.
			URL resource = WindowFind.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage plusImage = ImageIO.read(resource);		
			JLabel logo = new JLabel(new ImageIcon(plusImage));
			logo.setHorizontalAlignment(JLabel.LEFT);
			
			header.add(logo);
			header.add(messageBox);
			header.add(Box.createHorizontalGlue());
			header.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
		}
		catch (IOException ignore)
		{
			
		}
		
		Box instructionPanel = Box.createVerticalBox();
		instructionPanel.add(header);
		instructionPanel.add(Box.createVerticalStrut(8));
		instructionPanel.add(selector);
		instructionPanel.add(Box.createVerticalStrut(8));
		
		// The model is created here and later reused by the header page table, so this builder
		// must run before buildPanelHeader.
		this.delimiterTableModel = new DelimiterTableModel();
		this.delimiterTable = new JTable(this.delimiterTableModel);
		this.delimiterTable.setShowGrid(false);
		this.delimiterTable.setRowHeight(TABLE_ROW_HEIGHT);
		this.delimiterTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.delimiterTable.setRowSelectionAllowed(false);
		this.delimiterTable.setColumnSelectionAllowed(false);
		new TableColumnAdjuster(this.delimiterTable).adjustColumns();
		JScrollPane scrollPanel = new JScrollPane(this.delimiterTable);
		
		// Centres the column titles through the header's default renderer, which is used here as a
		// JLabel.
		JLabel headerRenderer = (JLabel) this.delimiterTable.getTableHeader().getDefaultRenderer();
		headerRenderer.setHorizontalAlignment(JLabel.CENTER);
		DelimiterTableRenderer cellRenderer = new DelimiterTableRenderer();
		// Assigns the renderer to the columns present at build time.
		for (int col = 0 ; col < this.delimiterTableModel.getColumnCount() ; col++)
		{
			TableColumn column = this.delimiterTable.getColumnModel().getColumn(col); 
			column.setCellRenderer(cellRenderer);
		}
		
		innerPanel.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
		innerPanel.add(instructionPanel, BorderLayout.NORTH);
		innerPanel.add(scrollPanel, BorderLayout.CENTER);
		
		JPanel outerPanel = new JPanel(new BorderLayout());
		outerPanel.add(innerPanel, BorderLayout.CENTER);
		return outerPanel;
	}
	
	
	
	private JPanel buildPanelHeader()
	{
		// Builds the header page: three colour-coded row fields, each with matching Enter and
		// focus-lost handlers, over a second view of the delimiter model.
		JPanel innerPanel = this.panels[2] = new JPanel(new BorderLayout());
		
		Color lightBlue = new Color(0x00c0c0ff);
		
		Box header = Box.createHorizontalBox();
		
		try
		{
			Box messageBox = new Box(BoxLayout.Y_AXIS);
			messageBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			messageBox.add(new JLabel("To set the headers enter the row numbers corresponding to the following fields:"));
			
			URL resource = WindowFind.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage plusImage = ImageIO.read(resource);		
			JLabel logo = new JLabel(new ImageIcon(plusImage));
			logo.setHorizontalAlignment(JLabel.LEFT);
			
			header.add(logo);
			header.add(messageBox);
			header.add(Box.createHorizontalGlue());
			header.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
		}
		catch (IOException ignore)
		{
			
		}
		
		this.titleRow = new JTextField();
		this.titleRow.setBackground(lightBlue);
		// On Enter, a valid title row pushes the units row and data row below it, and an invalid
		// one is reported and cleared.
		this.titleRow.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GUI gui = GUI.this;
				
				String titleRowText = gui.titleRow.getText();
				if ((titleRowText == null) || (titleRowText.length() == 0))
					return;
				if (gui.isRowValid(titleRowText))
				{
					// Example: title 2, units 1, data 2 makes units 3, then data 4; with units and
					// data blank, only data is set, to 3.
					int titleRow = Integer.parseInt(titleRowText);
					int nextRow = titleRow + 1;
					
					String unitsRowText = gui.unitsRow.getText();
					if ((unitsRowText != null) && (unitsRowText.length() > 0))
					{
						int unitsRow = Integer.parseInt(unitsRowText);
						if (unitsRow < nextRow)
						{
							// The post-increment leaves nextRow one past the new units row, so the
							// data row lands after it.
							gui.unitsRow.setText(String.valueOf(nextRow++));
						}
					}

					String dataRowText = gui.dataRow.getText();
					if ((dataRowText == null) || (dataRowText.length() == 0))
					{
						gui.dataRow.setText(String.valueOf(nextRow));
					}
					else
					{
						int dataRow = Integer.parseInt(dataRowText);
						if (dataRow < nextRow)
							gui.dataRow.setText(String.valueOf(nextRow));
					}
					
					gui.delimiterTableModel.fireTableDataChanged();
				}
				else
				{
					JOptionPane.showMessageDialog(gui, "The title row number is invalid.");
					gui.titleRow.setText("");
				}
			}
		});
		// Repeats the Enter handler on focus loss, so tabbing out applies the same row
		// adjustments.
		this.titleRow.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent event)
			{}
			
			@Override
			public void focusLost(FocusEvent event)
			{
				GUI gui = GUI.this;
				
				String titleRowText = gui.titleRow.getText();
				if ((titleRowText == null) || (titleRowText.length() == 0))
					return;
				
				if (gui.isRowValid(titleRowText))
				{
					int titleRow = Integer.parseInt(titleRowText);
					int nextRow = titleRow + 1;

					String unitsRowText = gui.unitsRow.getText();
					if ((unitsRowText != null) && (unitsRowText.length() > 0))
					{
						int unitsRow = Integer.parseInt(unitsRowText);
						if (unitsRow < nextRow)
						{
							gui.unitsRow.setText(String.valueOf(nextRow++));
						}
					}

					String dataRowText = gui.dataRow.getText();
					if ((dataRowText == null) || (dataRowText.length() == 0))
					{
						gui.dataRow.setText(String.valueOf(nextRow));
					}
					else
					{
						int dataRow = Integer.parseInt(dataRowText);
						if (dataRow < nextRow)
							gui.dataRow.setText(String.valueOf(nextRow));
					}
					
					gui.delimiterTableModel.fireTableDataChanged();
				}
				else
				{
					JOptionPane.showMessageDialog(gui, "The title row number is invalid.");
					gui.titleRow.setText("");
				}
			}
		});

		
		this.unitsRow = new JTextField();
		this.unitsRow.setBackground(Color.green);
		// A valid units row moves a blank or earlier data row to the line after it; blank text
		// passes isRowValid but changes no other field.
		this.unitsRow.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GUI gui = GUI.this;
				
				String unitsRowText = gui.unitsRow.getText();
				// Validated before parsing, so parseInt below runs only on text that names a real
				// line.
				if (gui.isRowValid(unitsRowText))
				{
					if ((unitsRowText != null) && (unitsRowText.length() > 0))
					{
						int unitsRow = Integer.parseInt(unitsRowText);
						int nextRow = unitsRow + 1;

						String dataRowText = gui.dataRow.getText();
						if ((dataRowText == null) || (dataRowText.length() == 0))
						{
							gui.dataRow.setText(String.valueOf(nextRow));
						}
						else
						{
							int dataRow = Integer.parseInt(dataRowText);
							if (dataRow < nextRow)
								gui.dataRow.setText(String.valueOf(nextRow));
						}
					}
					
					gui.delimiterTableModel.fireTableDataChanged();
				}
				else
				{
					JOptionPane.showMessageDialog(gui, "The units row number is invalid.");
					gui.unitsRow.setText("");
				}
			}
		});
		this.unitsRow.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent event)
			{}
			
			@Override
			public void focusLost(FocusEvent event)
			{
				GUI gui = GUI.this;
				
				String unitsRowText = gui.unitsRow.getText();
				if (gui.isRowValid(unitsRowText))
				{
					if ((unitsRowText != null) && (unitsRowText.length() > 0))
					{
						int unitsRow = Integer.parseInt(unitsRowText);
						int nextRow = unitsRow + 1;
						
						String dataRowText = gui.dataRow.getText();
						if ((dataRowText == null) || (dataRowText.length() == 0))
						{
							gui.dataRow.setText(String.valueOf(nextRow));
						}
						else
						{
							int dataRow = Integer.parseInt(dataRowText);
							if (dataRow < nextRow)
								gui.dataRow.setText(String.valueOf(nextRow));
						}
					}
					
					gui.delimiterTableModel.fireTableDataChanged();
				}
				else
				{
					JOptionPane.showMessageDialog(gui, "The units row number is invalid.");
					gui.unitsRow.setText("");
				}
			}
		});
		
		
		
		this.dataRow = new JTextField();
		this.dataRow.setBackground(Color.orange);
		// The data row is checked only for range; it is not compared with the title or units rows.
		this.dataRow.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				GUI gui = GUI.this;
				if (gui.isRowValid(gui.dataRow.getText()))
				{
					gui.delimiterTableModel.fireTableDataChanged();
				}
				else
				{
					JOptionPane.showMessageDialog(gui, "The data row number is invalid.");
					gui.dataRow.setText("");
				}
			}
		});

		this.dataRow.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent event)
			{}
			
			@Override
			public void focusLost(FocusEvent event)
			{
				GUI gui = GUI.this;
				if (gui.isRowValid(gui.dataRow.getText()))
				{
					gui.delimiterTableModel.fireTableDataChanged();
				}
				else
				{
					JOptionPane.showMessageDialog(gui, "The data row number is invalid.");
					gui.dataRow.setText("");
				}
			}
		});
		
		Box selector = Box.createHorizontalBox();
		selector.add(new JLabel("Curve/Column titles are on line #:"));
		selector.add(Box.createHorizontalStrut(4));
		selector.add(this.titleRow);
		selector.add(Box.createHorizontalStrut(16));
		selector.add(new JLabel("Curve/Column units are on line #:"));
		selector.add(Box.createHorizontalStrut(4));
		selector.add(this.unitsRow);
		selector.add(Box.createHorizontalStrut(16));
		selector.add(new JLabel("Data starts on line #:"));
		selector.add(Box.createHorizontalStrut(4));
		selector.add(this.dataRow);
		selector.add(Box.createHorizontalGlue());
		
		Box instructionPanel = Box.createVerticalBox();
		instructionPanel.add(header);
		instructionPanel.add(Box.createVerticalStrut(8));
		instructionPanel.add(selector);
		instructionPanel.add(Box.createVerticalStrut(8));
		
		// A second JTable on the same model, so rereading with another delimiter updates both
		// pages.
		JTable table = new JTable(this.delimiterTableModel);
		table.setFillsViewportHeight(true);
		table.setShowGrid(false);
		table.setRowHeight(TABLE_ROW_HEIGHT);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		new TableColumnAdjuster(table).adjustColumns();
		JScrollPane scrollPanel = new JScrollPane(table);
		
		JLabel headerRenderer = (JLabel) table.getTableHeader().getDefaultRenderer();
		headerRenderer.setHorizontalAlignment(JLabel.CENTER);
		// The renderer receives the three row fields, and fireTableDataChanged in the handlers
		// makes it redraw after each change.
		HeaderTableRenderer cellRenderer = new HeaderTableRenderer(this.titleRow, this.unitsRow, this.dataRow);
		for (int col = 0 ; col < this.delimiterTableModel.getColumnCount() ; col++)
			table.getColumnModel().getColumn(col).setCellRenderer(cellRenderer);
		
		innerPanel.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
		innerPanel.add(instructionPanel, BorderLayout.NORTH);
		innerPanel.add(scrollPanel, BorderLayout.CENTER);
		
		JPanel outerPanel = new JPanel(new BorderLayout());
		outerPanel.add(innerPanel, BorderLayout.CENTER);
		return outerPanel;
	}
	
	
	
	private JPanel buildPanelDataColumns()
	{
		// Builds the curve page, where each file column is one editable row of the curves model.
		JPanel innerPanel = this.panels[2] = new JPanel(new BorderLayout());
		
		Box header = Box.createHorizontalBox();
		
		try
		{
			Box messageBox = new Box(BoxLayout.Y_AXIS);
			messageBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			messageBox.add(new JLabel("Select the curves to import, then select the curve/column representing the depth."));
			messageBox.add(Box.createVerticalStrut(2));
			messageBox.add(new JLabel("Enter the mnemonic, unit, and description for each curve:"));
			
			URL resource = WindowFind.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage plusImage = ImageIO.read(resource);		
			JLabel logo = new JLabel(new ImageIcon(plusImage));
			logo.setHorizontalAlignment(JLabel.LEFT);
			
			header.add(logo);
			header.add(messageBox);
			header.add(Box.createHorizontalGlue());
			header.setBorder(BorderFactory.createEmptyBorder(0, 0, 26, 10));
		}
		catch (IOException ignore)
		{
			
		}
		
		// The model is empty until the Next handler on the header page fills it.
		this.curvesTableModel = new CurvesTableModel();
		JTable table = new JTable(this.curvesTableModel);
		table.setFillsViewportHeight(true);
		table.setShowGrid(false);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(true);
		table.setRowHeight(TABLE_ROW_HEIGHT);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		new TableColumnAdjuster(table).adjustColumns();
		JScrollPane scrollPanel = new JScrollPane(table);
		
		JLabel headerRenderer = (JLabel) table.getTableHeader().getDefaultRenderer();
		headerRenderer.setHorizontalAlignment(JLabel.CENTER);		
		
		CheckboxRenderer checkboxRenderer = new CheckboxRenderer();
		RadioButtonRenderer radioRenderer = new RadioButtonRenderer();
		RadioButtonEditor radioEditor = new RadioButtonEditor();
		CurvesTableRenderer rightRenderer = new CurvesTableRenderer(JLabel.RIGHT);
		CurvesTableRenderer leftRenderer = new CurvesTableRenderer(JLabel.LEFT);
		
		TableColumnModel columnModel = table.getColumnModel();
		// Column 0 is drawn as a checkbox, and column 1 is drawn and edited as a radio button.
		columnModel.getColumn(0).setCellRenderer(checkboxRenderer);
		columnModel.getColumn(1).setCellRenderer(radioRenderer);
		columnModel.getColumn(1).setCellEditor(radioEditor);
		columnModel.getColumn(2).setCellRenderer(rightRenderer);
		columnModel.getColumn(3).setCellRenderer(leftRenderer);
		columnModel.getColumn(4).setCellRenderer(leftRenderer);
		
		innerPanel.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
		innerPanel.add(header, BorderLayout.NORTH);
		innerPanel.add(scrollPanel, BorderLayout.CENTER);
		
		JPanel outerPanel = new JPanel(new BorderLayout());
		outerPanel.add(innerPanel, BorderLayout.CENTER);
		return outerPanel;
	}
	
	
	
	/**
	 * Splits each line on a single-character delimiter, keeping empty cells between delimiters;
	 * returns null when the file cannot be read.
	 */
	private List<List<String>> readAsciiFile(final File asciiFile, final String delimiter)
	{
		List<List<String>> fileData = new ArrayList<List<String>>();
		
		BufferedReader stream = null;
		try
		{
			stream = new BufferedReader(new FileReader(asciiFile));
			String line = stream.readLine();
			while(line != null)
			{
				List<String> columns = new ArrayList<String>();
				
				boolean emptyCell = true;
				// Delimiters come back as tokens, so two in a row can be seen and turned into an
				// empty cell.
				StringTokenizer parser = new StringTokenizer(line, delimiter, true);
				while (parser.hasMoreTokens())
				{
					String token = parser.nextToken();
					// Trace for "a,,b": "a" is added, the first comma only marks a new cell, and
					// the second comma adds "" before "b", giving [a, "", b]. A leading comma adds
					// "", a trailing one adds nothing, and an empty line gives an empty list.
					if (delimiter.equals(token))
					{
						if (emptyCell)
							columns.add("");
						else
							emptyCell = true;
					}
					else
					{
						columns.add(token);
						emptyCell = false;
					}
				}
				
				fileData.add(columns);
				line = stream.readLine();
			}
		}
		catch (IOException ignore)
		{
			// Nothing you can do, return null.
			return null;
		}
		finally
		{
			// The catch-all also covers a reader that was never opened, when stream is still null.
			try
			{
				stream.close();
			}
			catch (Exception ignore)
			{}
		}
		
		return fileData;
	}
	
	

	/**
	 * Row numbers are 1-based. Empty text counts as valid so a field may be left blank. Otherwise
	 * the text must parse to a number from 1 to the file's row count, and any exception, such as
	 * non-numeric text, gives false.
	 */
	private boolean isRowValid(String rowText)
	{
		if ((rowText == null) || (rowText.length() == 0))
			return true;
		
		try
		{
			// A null model list throws inside the try and gives false.
			List<List<String>> fileData = this.delimiterTableModel.getData();
			int row = Integer.parseInt(rowText);
			
			boolean valid = (row >= 1) && (row <= fileData.size());
			return valid;
		}
		catch (Exception ignore)
		{
			
		}
		
		return false;
	}
	
	
	
	/**
	 * Converts the 1-based data row text to a 0-based index: "3" gives 2.
	 */
	private int getDataRowStart()
	{
		String dataRowText = this.dataRow.getText();
		int row;
		// Without data row text, the title row number is used unchanged, which as an index is the
		// line after the title.
		if (dataRowText == null)
		{
			dataRowText = this.titleRow.getText();
			row = Integer.parseInt(dataRowText);
		}
		else
			row = Integer.parseInt(dataRowText) - 1;
		
		return row;
	}
	
	
	
	/**
	 * Returns the first row whose depth flag is set, or -1 when there is none or the list is
	 * empty.
	 */
	private int getDepthColumn()
	{
		List<CurvesTableModel.Row> data = this.curvesTableModel.getData();
		for (int i = 0 ; i < data.size() ; i++)
		{
			CurvesTableModel.Row row = data.get(i);
			if (row.depth)
				return i;
		}
		
		return -1;
	}



	private boolean generateLASFile(final File lasFilePath)
	{
		// Create the LAS file and sections that are easy to create.
		String nullValue = Database.getDefaultNullValue();
		// Requires a depth column; the Finish step checks getDepthColumn before calling this.
		List<CurvesTableModel.Row> curvesDefinition = this.curvesTableModel.getData();
		int depthCol = this.getDepthColumn();
		String unit = curvesDefinition.get(depthCol).unit;
		
		boolean saveAsDOS = true;
		// The flag is passed straight to LASFile.
		LASFile lasFile = new LASFile(saveAsDOS);
		
		// Version Information Section
		VersionSection versionSection = lasFile.getVersionSection();
		// Declares LAS 2.0 with one line per depth step, which matches generateDataNull emitting
		// exactly one data line per depth.
		versionSection.addData(new Version("VERS", "2.00", "CWLS Log ASCII Standard - Version 2.00"));
		versionSection.addData(new Version("WRAP", "NO", "One line per depth step"));
		
		// Well Information Section
		WellInfoSection wellInfoSection = lasFile.getWellSection();
		// Start, stop and step share the depth column's unit; NULL takes the database default, the
		// same value used to fill missing cells.
		wellInfoSection.addData(new WellInfo("STRT", unit, this.depthStart, "Start"));
		wellInfoSection.addData(new WellInfo("STOP", unit, this.depthStop, "Stop"));
		wellInfoSection.addData(new WellInfo("STEP", unit, this.depthStep, "Step Increment"));
		wellInfoSection.addData(new WellInfo("NULL", "", nullValue, "Null Value"));
		
		// Curves Section
		CurvesSection curvesSection = lasFile.getCurvesSection();
		List<CurvesTableModel.Row> curves = this.curvesTableModel.getData();
		// DEPT is added first, so it is curve 0, which is the slot generateDataNull and
		// generateNullRow fill with the depth.
		for (CurvesTableModel.Row curve : curves)
		{
			if (curve.depth)
				curvesSection.addData(new Curve("DEPT", unit));
		}
		
		// The included non-depth curves follow in table order, the same order generateDataNull
		// uses for each row's values.
		for (CurvesTableModel.Row curve : curves)
		{
			if (curve.include && !curve.depth)
				curvesSection.addData(new Curve(curve.mneumonic, (curve.unit == null) ? "" : curve.unit, curve.description));
		}
		
		// Generate data section.
		this.generateDataNull(lasFile);
		
		// Write the LAS file.
		boolean writeFile = true;
		// On failure the user is told, the trace is printed and false is returned, so the caller
		// keeps the wizard open.
		try
		{
			lasFile.write(lasFilePath);
		}
		catch (IOException e)
		{
			writeFile = false;
			JOptionPane.showMessageDialog(this,  "The LAS file could not be written");
			e.printStackTrace();
		}
		
		return writeFile;
	}
	
	
	
	/**
	 * Resamples the file onto a regular grid from depthStart in steps of depthStep. Each file row
	 * becomes one line at the current grid depth, and gaps before the next file depth are filled
	 * with null lines.
	 */
	private void generateDataNull(final LASFile lasFile)
	{
		int numDecimals = this.getNumDecimalDigits();
		
		DataSection dataSection = lasFile.getDataSection();
		CurvesSection curvesSection = lasFile.getCurvesSection();
		List<Curve> curves = curvesSection.getData();
		
		// Establish the row values
		BigDecimal depthStart = new BigDecimal(this.depthStart);
		BigDecimal depthStop = new BigDecimal(this.depthStop);
		BigDecimal step = new BigDecimal(this.depthStep);
		// Parsed once as a BigDecimal so every missing cell is formatted the same way as real
		// values.
		BigDecimal nullValue = new BigDecimal(Database.getDefaultNullValue());
		
		// Make the decimal formatter.
		StringBuilder format = new StringBuilder();
		// With 5 digits the pattern is "#.00000": 1.5 formats as "1.50000" and 0.5 as ".50000",
		// since "#" allows no leading zero.
		format.append("#.");
		for (int i = 0 ; i < numDecimals ; i++)
			format.append('0');
		DecimalFormat formatter = new DecimalFormat(format.toString());
		
		// Add the data rows.
		List<CurvesTableModel.Row> curveDefinitions = this.curvesTableModel.getData();
		int numColumns = curveDefinitions.size();
		
		int depthColumn = this.getDepthColumn();
		List<List<String>> fileData = this.delimiterTableModel.getData();

		// The scan starts at the first data line; rows above it, such as the title and units
		// lines, are never read as data.
		int dataRowIndex = this.getDataRowStart();
		// The first data row's depth must parse; unlike later rows, there is no fallback here.
		BigDecimal fileDepth = new BigDecimal(fileData.get(dataRowIndex).get(depthColumn).trim());

		// Generate the rows.
		BigDecimal currentDepth = depthStart;
		
		for(;;)  // The loop gets escaped from the inside
		{
			// Emits null lines while the grid depth is below the file depth, and returns the grid
			// depth to use for this file row.
			currentDepth = this.generateNullRow(formatter, dataSection, curves, fileDepth, currentDepth);
			
			// Convert this file row into LAS rows.
			List<Object> rowValues = new ArrayList<Object>(curves.size());
			
			// The line carries the grid depth, not the file's own depth text, so values snap onto
			// the step grid.
			String depthText = formatter.format(currentDepth);
			rowValues.add(depthText);
			
			for (int curveIndex = 0 ; curveIndex < numColumns ; curveIndex++)
			{
				CurvesTableModel.Row fileCurve = curveDefinitions.get(curveIndex);
				if (fileCurve.include && !fileCurve.depth)
				{
					try
					{
						// A non-numeric or missing cell is thrown and caught, and the null value
						// is written in its place.
						double value = Double.parseDouble(fileData.get(dataRowIndex).get(curveIndex).trim());
						rowValues.add(formatter.format(value));
					}
					catch (Exception ignore)
					{
						rowValues.add(formatter.format(nullValue));
					}
				}
			}

			Data data = Data.create(rowValues);
			dataSection.addData(data);
			
			do
			{
				// Skips file rows whose depth is below the grid depth just written; with positive
				// depths, an unparseable depth becomes zero and is skipped too.
				if (++dataRowIndex >= fileData.size())
				{
					// The end of the data was reached.
					currentDepth = currentDepth.add(step);
					// Grid points from currentDepth up to, but not including, depthStop plus one
					// step get null lines after the last file row. Trace: step 0.5, stop 101.5,
					// last row at 101.5 gives currentDepth 102.0, so nothing is added.
					this.generateNullRow(formatter, dataSection, curves, depthStop.add(step), currentDepth);
					return;
				}
				
				try
				{
					fileDepth = new BigDecimal(fileData.get(dataRowIndex).get(depthColumn).trim());
				}
				catch (Exception ignore)
				{
					fileDepth = BigDecimal.ZERO;
				}

			} while (fileDepth.compareTo(currentDepth) < 0);  // If the file depth is less than the currentDepth, keep reading data rows.
			
			currentDepth = currentDepth.add(step);
		}
		
	}



	/**
	 * Appends lines holding the depth plus nulls for every other curve while currentDepth is below
	 * depthLimit, stepping by depthStep.
	 */
	private BigDecimal generateNullRow(DecimalFormat formatter, DataSection dataSection, List<Curve> curves, BigDecimal depthLimit, BigDecimal currentDepth)
	{
		BigDecimal step = new BigDecimal(this.depthStep);
		BigDecimal nullValue = new BigDecimal(Database.getDefaultNullValue());
		
		// A limit at or below currentDepth adds nothing and returns currentDepth unchanged.
		while (currentDepth.compareTo(depthLimit) < 0)
		{
			List<Object> rowValues = new ArrayList<Object>(curves.size());
			
			String value = formatter.format(currentDepth);
			rowValues.add(value);
			
			// Starts at 1 because curve 0 is DEPT, whose slot already holds the depth.
			for (int curveIndex = 1 ; curveIndex < curves.size() ; curveIndex++)
			{
				rowValues.add(formatter.format(nullValue));
			}

			Data data = Data.create(rowValues);
			dataSection.addData(data);
			
			currentDepth = currentDepth.add(step);
		}
		
		// The first grid depth not below the limit, where the caller writes the real file row.
		return currentDepth;
	}
	
	
	
	/**
	 * A negative setting from the database falls back to 5 decimal digits.
	 */
	private int getNumDecimalDigits()
	{
		int numDecimals = Database.getNumDataDecimalDigits();
		if (numDecimals < 0)
			numDecimals = 5;
		
		return numDecimals;
	}
}
