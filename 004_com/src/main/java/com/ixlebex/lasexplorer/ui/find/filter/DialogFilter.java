/*
 * Builds and runs the modal "Find" dialog, which gathers search criteria for LAS files and hands
 * them to a background find task. Criteria come from four sources: a header table, a curve-group
 * table, a free-text well list and, when licensed, a processed-status row. The static showWindow
 * builds one shared dialog on first use and re-shows it after that, so entered criteria survive
 * between openings until resetWindow drops it. Each input's listener keeps its section checkbox in
 * step with its content and calls updateOKButton, which enables Find when at least one section is
 * active. Pressing Find reads the selected sections into filter values, hides the dialog, and
 * passes those values to DoFindTask.findByCriteria through TaskManager.
 */
package com.ixlebex.lasexplorer.ui.find.filter;

import com.ixlebex.lasexplorer.ui.settings.TableRendererCurveGroupBoolean;
import com.ixlebex.lasexplorer.ui.settings.TableRendererHeader;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;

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
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DialogFilter extends JDialog {

	private static final long serialVersionUID = -2959984848273296746L;
	
	/**
	 * Pixel height of each row in both the header and curve-group tables.
	 */
	private static final int TABLE_ROW_HEIGHT = 20;
	/**
	 * Cap on how many lines importWellList reads from a file; lines after this one are dropped and
	 * the user is warned.
	 */
	private static final int MAX_WELL_LIST_ENTRIES = 10000;
	
	/**
	 * The one shared dialog instance; it is null until the first showWindow call and again after
	 * resetWindow.
	 */
	private static DialogFilter singleton;

	/**
	 * Drops the shared instance, so the next showWindow builds a new dialog with the gui and
	 * context passed at that time.
	 */
	public static void resetWindow() { DialogFilter.singleton = null; }
	/**
	 * Opens the dialog with no directory context, so the title carries no file name.
	 */
	public static DialogFilter showWindow(WindowFind gui) {
		return showWindow(gui, null);
	}

	/**
	 * Builds the dialog only when no instance exists, so gui and context are used only on that
	 * first call and later arguments are ignored. Each call also starts PrepareFindTask again
	 * before showing the dialog.
	 */
	public static DialogFilter showWindow(WindowFind gui, DaoEntryDir context) {
		if (singleton == null) {
			singleton = new DialogFilter(gui, context); 
			singleton.setMinimumSize(new Dimension(950,700));			
			// Closing the window only hides it, through the listener below, so its field values
			// stay for the next showWindow.
			singleton.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			singleton.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) { singleton.setVisible(false); }
			});
			// Centers the dialog horizontally and places it a third of the way down. For example,
			// a 950x700 dialog in a 1920x1040 area gives x = (1920-950)/2 = 485 and y =
			// (1040-700)/3 = 113.
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth = singleton.getWidth();
			int frameHeight = singleton.getHeight();
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = ((display.height - frameHeight) / 3);
			singleton.setLocation(framePositionX, framePositionY);
			singleton.setResizable(true);
			// Because the dialog is modal, the setVisible(true) below blocks the caller until the
			// dialog is hidden.
			singleton.setModal(true);
		}
		// Starts the database preparation while the user fills in criteria, so the Find handler
		// waits less for it later.
		PrepareFindTask.create().execute();
		singleton.setVisible(true);
		return singleton;
	}
	
	/**
	 * Resets the find window to show the scan model files instead of search results. Cancel and a
	 * cancelled find both call this.
	 */
	public static void clearFilter(WindowFind gui) {
		boolean showModelFiles = true;
		gui.showScanModelFiles(showModelFiles);
	}
	
	
	/**
	 * Owning find window; results and the cleared view are shown there, and the background task is
	 * tied to it.
	 */
	private WindowFind gui;
	/**
	 * Header section: its checkbox is checked whenever the table model reports any criteria, and
	 * the table holds rows of column/value pairs.
	 */
	private JCheckBox checkboxFilterHeaders;
	private JButton buttonClearHeaders;
	private TableModelHeader tableModelHeader;
	private JTable tableHeaders;
	/**
	 * Curve-group section: its checkbox follows whether any group's select cell is ticked.
	 */
	private JCheckBox checkboxFilterCurveGroups;
	private JButton buttonClearCurves;
	private TableModelCurveGroup tableModelCurveGroupSettings;
	private JTable tableCurveGroups;
	/**
	 * Well-list section: its checkbox follows whether the text area is non-empty; each non-empty
	 * line is one UWI.
	 */
	private JCheckBox checkboxFilterWellList;
	private JButton buttonClearRegion;
	private JTextArea fieldWellList;
	/**
	 * Exactly one of these three is selected. The choice cuts each UWI to 10 or 12 characters, or
	 * leaves it whole, and it also sets the apiLength passed to the find.
	 */
	private JRadioButton buttonApi10;
	private JRadioButton buttonApi12;
	private JRadioButton buttonApiAll;
	
	/**
	 * Picks whether header criteria are matched against original or processed files. These are
	 * enabled only while the header checkbox is checked.
	 */
	private JRadioButton radioSearchFileOriginal;
	private JRadioButton radioSearchFileCleaned;
	/**
	 * Parent box for the three status boxes below; updateOKButton keeps it equal to the OR of
	 * those three.
	 */
	private JCheckBox checkboxCleanStatus;
	private JCheckBox checkboxCleanedWell;
	private JCheckBox checkboxAttentionRequired;
	private JCheckBox checkboxCantProcess;
	
	private JButton buttonOK;
	private JButton buttonCancel;
	
	
	/**
	 * Builds every control and lays them out: a logo and message strip on top, the criteria panel
	 * from buildWindow in the center, and the Cancel/Find ribbon at the bottom, then packs the
	 * dialog.
	 */
	private DialogFilter(WindowFind gui, DaoEntryDir context) {
		super();
		Utilities.setApplicationIcon(this);
		this.gui = gui;
		JLabel logo;
		{
			try {
				// If the logo image cannot be read, logo stays null and the header row is built
				// without it.
				URL resource = DialogSettings.class.getResource("/images/lasWorksLogoMedium.png");
				BufferedImage brandImage = ImageIO.read(resource);
				logo = new JLabel(new ImageIcon(brandImage));
			    logo.setHorizontalAlignment(JLabel.LEFT);  
			    logo.setBorder(BorderFactory.createEmptyBorder(20,20,10,10)); 	    
			} catch (IOException ignore) { 	logo = null; }			
		}		
		
		String dirPath = "";
		if (context != null) 
			dirPath = "\"" + context.getFileOriginal().getName() + "\" "; 
		super.setTitle("Find " + dirPath + "By ...");
		
		JButton buttonFilterSave = new JButton("Save Filter ...");
		buttonFilterSave.addActionListener(new ActionListener() {			
			@Override public void actionPerformed(ActionEvent arg0) {			
				JOptionPane.showMessageDialog(null, "TBD");
			}
		});
		JButton buttonFilterDelete = new JButton("Delete Filter");
		buttonFilterDelete.addActionListener(new ActionListener() {			
			@Override public void actionPerformed(ActionEvent arg0) {				
				JOptionPane.showMessageDialog(null, "TBD");
			}
		});
		
		{
			// Cancel resets the find window to the scan view, then hides the dialog while keeping
			// the entered criteria.
			this.buttonCancel = new JButton("Cancel");
			this.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					clearFilter( DialogFilter.this.gui);
					DialogFilter.this.close();
				}
			});
		}
		
		{
			this.buttonOK = new JButton("Find");	
			// Find starts disabled; updateOKButton enables it once any section checkbox is
			// checked.
			this.buttonOK.setEnabled(false);
			this.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Collects each checked section into the arguments for findByCriteria. An
					// unchecked section passes null, so that criterion is skipped.
					DialogFilter dialog = DialogFilter.this;
					// Stop editing, if in progress
					if (dialog.tableHeaders.isEditing())
						dialog.tableHeaders.getCellEditor().stopCellEditing();
					
					// First set of lists pair column names with column values.
					List<Map<String, String>> headerFilters = null;
					// Validates each header value. A value such as "/ABC*" starts with the NOT
					// marker and also has a wildcard, so a message is shown and the find is not
					// started.
					if (dialog.checkboxFilterHeaders.isSelected()) {
						headerFilters = dialog.tableModelHeader.getFilterCriteria();

						// Can't mix NOT operators with wildcards
						for (Map<String, String> headers: headerFilters) {
							for (String value: headers.values()) {
								boolean hasNot = value.startsWith("/");
								boolean hasWildcard = (value.indexOf('*') >= 0);
								if (hasNot && hasWildcard) {
									JOptionPane.showMessageDialog(dialog, "You can't use the NOT operator (/) with a wildcard (*)");
									return;
								}
							}
						}
					}
					
					// Names of the selected curve groups.
					List<String> curveFilters = null;
					// Lists only ticked groups. curveFilters stays null, not empty, when the
					// section is checked but nothing is ticked.
					if (dialog.checkboxFilterCurveGroups.isSelected()) {
						List<CurveGroup> curveGroups = dialog.tableModelCurveGroupSettings.getCurveGroups();
						for (CurveGroup curveGroup: curveGroups) {
							if (curveGroup.isSelectCurve()) {
								String groupName = curveGroup.getCurveGroupName();
								if (curveFilters == null) 
									curveFilters = new ArrayList<>();
								curveFilters.add(groupName);
							}
						}
					}

					// Always match all selected curves
					boolean allCurves = true;
					
					// Quoted, comma-separated UWIs, cut to the selected API length.
					String wellList = null;
					// Builds a comma-separated list of single-quoted UWIs from the text area, one
					// per non-empty line.
					if (dialog.checkboxFilterWellList.isSelected()) {
						String wellListText = dialog.fieldWellList.getText();
						StringBuilder buffer = new StringBuilder();
						String line;
						{
							BufferedReader stream = new BufferedReader(new StringReader(wellListText)); 
							try {
								// Reading a StringReader line by line splits the text on any line
								// ending, and blank lines are skipped.
								line = stream.readLine();
								while (line != null)  {
									if (line.length() > 0) {
										try {
											// A line shorter than the chosen length makes
											// substring throw, and the catch below drops that line
											// silently. For example, with 10 digits
											// "4212345678901" becomes "4212345678", but "42123" is
											// left out.
											if (dialog.buttonApi10.isSelected())
												line = line.substring(0, 10);
											else if (dialog.buttonApi12.isSelected())
												line = line.substring(0, 12);
											if (buffer.length() > 0)
												buffer.append(",");
											// Each UWI is upper-cased and its single quotes are
											// doubled inside the quotes. For example, ab'1 becomes
											// 'AB''1', and two lines give 'X1','Y2'.
											buffer.append("'").append(line.toUpperCase().replace("'", "''")).append("'");
										} catch (Throwable ignore) {}
									}
									line = stream.readLine();
								}
							} catch (IOException ignore) {}
						}
						wellList = buffer.toString();
					}

					// 10 or 12 for the cut-down API choices, or null when All Digits is selected.
					Integer apiLength = dialog.buttonApi10.isSelected() ? new Integer(10) : 
						                 dialog.buttonApi12.isSelected() ? new Integer(12) : null;
					// When the clean licence is missing, buildWindow forces Original, so this is
					// true in that case.
					boolean searchOriginalFiles = dialog.radioSearchFileOriginal.isSelected();
					// Hides the dialog before the work starts. The callback below later re-enables
					// its buttons for the next opening.
					dialog.close();
					TaskManager.doWorkUnknownDuration(dialog.gui, "Find Files By Criteria", true, 
							new ForegroundWork(dialog.gui, TaskType.FIND_FILES) {
						// The foreground work restarts preparation, then checks every 500 ms until
						// PrepareFindTask.getSingleton() returns null, blocking until no
						// preparation task is registered.
						@Override protected void doForegroundWork() throws Throwable {
							PrepareFindTask.create().execute();								
							while (PrepareFindTask.getSingleton() != null) {
								try {
									Config.log(Config.ConfigType.DATABASE_QUERY, "Waiting for database preparation task to finish");
									Thread.sleep(500);
								} catch (InterruptedException ignore) { }									
							}
						}
					}, DoFindTask.findByCriteria(
							dialog.gui, 
							TaskType.FIND_FILES, 
							dialog.checkboxCleanedWell.isSelected(),
							dialog.checkboxAttentionRequired.isSelected(),
							dialog.checkboxCantProcess.isSelected(),
							headerFilters, 
							curveFilters, 
							allCurves, 
							wellList, 
							apiLength,
							searchOriginalFiles,
							new DoFindTask.ICallback() {
								// A cancelled find resets the window to the scan view. Otherwise
								// the find window shows the match count and the elapsed time that
								// the task reports.
								@Override public void completed(DoFindTask task, DoFindTask.ICallback.TStatus status) {
									if (status == DoFindTask.ICallback.TStatus.CANCELLED) 
										DialogFilter.clearFilter(dialog.gui);
									else {
										long numFound = task.getNumFound();
										long duration = task.getDuration();
										dialog.gui.showSearchModelFiles(numFound, duration);
									}
									// Restores the default cursor and re-enables Find and Cancel
									// on the shared dialog.
									dialog.setCursor(null);
									dialog.buttonOK.setEnabled(true);
									dialog.buttonCancel.setEnabled(true);								
								}
							}
			));
				}			
			});
		}
		
		JLabel msgLine1 = new JLabel("Specify desired search criteria in order to locate LAS files of interest.");
		JLabel msgLine2 = new JLabel("(Multiple values in same row is AND condition; in different rows is OR condition)");
		msgLine2.setForeground(LASExplorer.colorMessageHint);

		Box message = new Box(BoxLayout.Y_AXIS);
		message.add(msgLine1); 
		message.add(Box.createVerticalStrut(2));
		message.add(msgLine2);

		// Top strip: the logo when it loaded, a 10-pixel gap, the two message lines, then glue
		// that pushes them left.
		Box header = new Box(BoxLayout.X_AXIS);
		if (logo != null)
			header.add(logo);
		header.add(Box.createHorizontalStrut(10));
		header.add(message); 
		header.add(Box.createHorizontalGlue());

		// Glue placed first pushes Cancel and Find to the right edge.
		Box cmdRibbon = new Box(BoxLayout.X_AXIS);
		cmdRibbon.setBorder(BorderFactory.createEmptyBorder(0, 20, 20, 20));
		cmdRibbon.add(Box.createHorizontalGlue());
		cmdRibbon.add(buttonCancel); 	
		cmdRibbon.add(Box.createHorizontalStrut(4));		
		cmdRibbon.add(buttonOK);
		// buildWindow creates every section control here, so it must run before any listener or
		// updateOKButton touches those fields.
		add(header, BorderLayout.NORTH);
		add(buildWindow(), BorderLayout.CENTER);       
		add(cmdRibbon, BorderLayout.SOUTH);
		pack();
		
	}	
	
	
	/**
	 * Hides rather than disposes, so the shared instance and its state can be shown again.
	 */
	public void close() { this.setVisible(false); };
	

	/**
	 * Creates the section controls with their listeners and places them on a GridBagLayout panel.
	 * Row numbers are counted up in the same order whether or not the licence adds the search-file
	 * and status rows.
	 */
	private JPanel buildWindow() {

		// Without the clean licence, the Original/Processed radios and the status row are left off
		// the panel.
		boolean licensedClean = Database.isLicensedClean();
		JPanel panel = new JPanel(new GridBagLayout());
		
		//
		// Headers
		//		
		{			
			// Before acting, every control's handler first ends any edit in progress in the header
			// table. That commits a typed value into the model, so filter state and the Find
			// button reflect it.
			this.checkboxFilterHeaders = new JCheckBox("Headers");	
			this.checkboxFilterHeaders.setFocusable(false);
			this.checkboxFilterHeaders.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					boolean isSelected = DialogFilter.this.checkboxFilterHeaders.isSelected();
					DialogFilter.this.radioSearchFileOriginal.setEnabled(isSelected);
					DialogFilter.this.radioSearchFileCleaned.setEnabled(isSelected);
					DialogFilter.this.updateOKButton();
				}
			});
		}
		{
			// Both radios start disabled and Original selected; they are enabled only while the
			// header checkbox is checked.
			this.radioSearchFileOriginal = new JRadioButton("Original Files");
			this.radioSearchFileOriginal.setEnabled(false);
			this.radioSearchFileOriginal.setFocusable(false);
			
			this.radioSearchFileCleaned = new JRadioButton("Processed Files");
			this.radioSearchFileCleaned.setEnabled(false);
			this.radioSearchFileCleaned.setFocusable(false);
			
			ButtonGroup originalCleanedGroup = new ButtonGroup();
			originalCleanedGroup.add(this.radioSearchFileOriginal);
			originalCleanedGroup.add(this.radioSearchFileCleaned);
			this.radioSearchFileOriginal.setSelected(true);
		}
		
		{			
			// Unchecks the section and disables its radios before clearing the model.
			this.buttonClearHeaders = new JButton("Clear");
			this.buttonClearHeaders.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.checkboxFilterHeaders.setSelected(false);
					DialogFilter.this.radioSearchFileOriginal.setEnabled(false);
					DialogFilter.this.radioSearchFileCleaned.setEnabled(false);
					DialogFilter.this.updateOKButton();
					DialogFilter.this.tableModelHeader.clear();
				}
			});
		}

        {            
        	// Starts with one row so the user has a row to type into.
        	this.tableModelHeader = new TableModelHeader();
        	this.tableModelHeader.addRow();
        	this.tableModelHeader.addTableModelListener(new TableModelListener() {
				@Override public void tableChanged(TableModelEvent event) {
					// Any edit to the header model sets the checkbox from hasFilterCriteria, so
					// emptying every cell unchecks the section and disables the radios.
					DialogFilter.this.checkboxFilterHeaders.setSelected(DialogFilter.this.tableModelHeader.hasFilterCriteria());
					DialogFilter.this.radioSearchFileOriginal.setEnabled(DialogFilter.this.checkboxFilterHeaders.isSelected());
					DialogFilter.this.radioSearchFileCleaned.setEnabled(DialogFilter.this.checkboxFilterHeaders.isSelected());
					DialogFilter.this.updateOKButton();
				}        		
			});
        	this.tableHeaders = new JTable(this.tableModelHeader);
        	this.tableHeaders.setColumnSelectionAllowed(true);
            this.tableHeaders.setRowSelectionAllowed(true);
            this.tableHeaders.setShowGrid(false);
            this.tableHeaders.setRowHeight(TABLE_ROW_HEIGHT);  
            // With auto-resize off, columns keep the widths TableColumnAdjuster sets, and the
            // scroll pane scrolls horizontally when they are wider than the view.
            this.tableHeaders.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.tableHeaders.setFillsViewportHeight(true);
            this.tableHeaders.setPreferredScrollableViewportSize(new Dimension(500, 200));
            // ...to make text field work as expected for focus leaving cell (e.g., editing canceled) 
            this.tableHeaders.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); 
            // Sizes the columns to their content, then gives every column the same header renderer
            // instance.
            TableColumnAdjuster adjuster = new TableColumnAdjuster(this.tableHeaders);
            adjuster.adjustColumns();
            TableRendererHeader textRenderer = new TableRendererHeader();
            TableColumnModel columnModel = this.tableHeaders.getColumnModel();
            for (int i = 0; i < columnModel.getColumnCount(); i++)
            	columnModel.getColumn(i).setCellRenderer(textRenderer);
        }
        JScrollPane scrollPaneHeaders = new JScrollPane(this.tableHeaders);
        
        GridLayout gridLayoutHeaders = new GridLayout(0, 1);
        gridLayoutHeaders.setVgap(4);
		
        
        //
        // Curves Panel
        //
		{			
			this.checkboxFilterCurveGroups = new JCheckBox("Curves");
			this.checkboxFilterCurveGroups.setFocusable(false);
			this.checkboxFilterCurveGroups.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.updateOKButton();
				}
			});
		}					
		{
			// Unchecks the curve section, then clears every group in the model.
			this.buttonClearCurves = new JButton("Clear");
			this.buttonClearCurves.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.checkboxFilterCurveGroups.setSelected(false);
					DialogFilter.this.updateOKButton();
					DialogFilter.this.tableModelCurveGroupSettings.clear();
				}
			});
		}
        {
        	// Loads the curve-group rows from the database settings when the dialog is built, not
        	// on each showing.
        	this.tableModelCurveGroupSettings = new TableModelCurveGroup(Database.getCurveGroupSettings());
        	this.tableModelCurveGroupSettings.addTableModelListener(new TableModelListener() {
				@Override public void tableChanged(TableModelEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					// The checkbox is checked when at least one group is ticked, so unticking the
					// last one unchecks the section.
					boolean curvesSelected = DialogFilter.this.tableModelCurveGroupSettings.getNumSelectedCurves() > 0;
					DialogFilter.this.checkboxFilterCurveGroups.setSelected(curvesSelected);
					DialogFilter.this.updateOKButton();
				}        		
			});
        	this.tableCurveGroups = new JTable(this.tableModelCurveGroupSettings);
        	this.tableCurveGroups.setColumnSelectionAllowed(false);
        	this.tableCurveGroups.setRowSelectionAllowed(false);
        	this.tableCurveGroups.setShowGrid(false);
        	this.tableCurveGroups.setRowHeight(TABLE_ROW_HEIGHT);        
        	this.tableCurveGroups.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.tableCurveGroups.setFillsViewportHeight(true);
            this.tableCurveGroups.setPreferredScrollableViewportSize(new Dimension(100, 100));
            // ...to make text field work as expected for focus leaving cell (e.g., editing canceled) 
            this.tableCurveGroups.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); 

            // Centers the column titles of this table's header.
            DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer) this.tableCurveGroups.getTableHeader().getDefaultRenderer();
            tableRenderer.setHorizontalAlignment(SwingConstants.CENTER);

            TableRendererCurveGroupBoolean booleanRenderer = new TableRendererCurveGroupBoolean();
            TableRendererCurveGroup textRenderer = new TableRendererCurveGroup();
            TableColumnModel columnModel = this.tableCurveGroups.getColumnModel();
            // Columns are looked up by CurveGroup.Columns ordinal, so the enum's order must match
            // the model's column order.
            columnModel.getColumn(CurveGroup.Columns.SELECT_CURVE.ordinal()).setCellRenderer(booleanRenderer);
            columnModel.getColumn(CurveGroup.Columns.CURVE_GROUP.ordinal()).setCellRenderer(textRenderer);

            TableColumnAdjuster adjuster = new TableColumnAdjuster(this.tableCurveGroups);
            adjuster.adjustColumns();
        }
        JScrollPane scrollPaneCurveGroups = new JScrollPane(this.tableCurveGroups);
        scrollPaneCurveGroups.setPreferredSize(new Dimension(350, 100));
          
        
        //
        // Well List Panel
        //
        {            
			// Checking this by hand with an empty text area enables Find; the handler then passes
			// an empty wellList string.
			this.checkboxFilterWellList = new JCheckBox("Well List");
			this.checkboxFilterWellList.setFocusable(false);
			this.checkboxFilterWellList.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.updateOKButton();
				}
			});
        }
		{
			// Unchecks the section and empties the text area; the caret listener then sees empty
			// text and keeps it unchecked.
			this.buttonClearRegion = new JButton("Clear");
			this.buttonClearRegion.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.checkboxFilterWellList.setSelected(false);
					DialogFilter.this.updateOKButton();
					DialogFilter.this.fieldWellList.setText("");
				}
			});
		}		
        {
        	this.fieldWellList = new JTextArea(10, 20);
        	this.fieldWellList.setMargin(new Insets(5, 5, 5, 5));
			this.fieldWellList.setEditable(true);
			// Fires on every caret move, including typing and setText, so the checkbox always
			// follows whether the text is empty.
			this.fieldWellList.addCaretListener (new CaretListener () {
				@Override public void caretUpdate(CaretEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.checkboxFilterWellList.setSelected(
							!Utilities.isEmpty(DialogFilter.this.fieldWellList.getText()));
					DialogFilter.this.updateOKButton();
				}			
			});
        }
		{			
			// Clicking this box off clears all three status boxes in updateOKButton. Clicking it
			// on while none is ticked is undone there too.
			this.checkboxCleanStatus = new JCheckBox("Processed Status");
			this.checkboxCleanStatus.setFocusable(false);
			this.checkboxCleanStatus.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.updateOKButton();
				}
			});
		}
		
		{			
			this.checkboxCleanedWell = new JCheckBox("Cleaned Successfully");
			this.checkboxCleanedWell.setFocusable(false);
			this.checkboxCleanedWell.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					// Checks the parent first, so updateOKButton does not clear the box just
					// ticked. The parent is then recomputed, so unticking the last status box
					// unchecks it.
					DialogFilter.this.checkboxCleanStatus.setSelected(true);
					DialogFilter.this.updateOKButton();
				}
			});
		}
		{
			this.checkboxAttentionRequired = new JCheckBox("Attention Required");
			this.checkboxAttentionRequired.setFocusable(false);
			this.checkboxAttentionRequired.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.checkboxCleanStatus.setSelected(true);
					DialogFilter.this.updateOKButton();
				}
			});
		}
		{
			this.checkboxCantProcess = new JCheckBox("Can't Process");
			this.checkboxCantProcess.setFocusable(false);
			this.checkboxCantProcess.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent event) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.checkboxCleanStatus.setSelected(true);
					DialogFilter.this.updateOKButton();
				}
			});
		}		
		// Groups the three status boxes in a light-gray bordered row.
		Box cleanedStatusBox = new Box(BoxLayout.X_AXIS);
		cleanedStatusBox.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.LIGHT_GRAY),
				BorderFactory.createEmptyBorder(4, 12, 4, 12)));		
		cleanedStatusBox.add(this.checkboxCleanedWell);
		cleanedStatusBox.add(Box.createHorizontalStrut(10));
		cleanedStatusBox.add(this.checkboxAttentionRequired);
		cleanedStatusBox.add(Box.createHorizontalStrut(10));
		cleanedStatusBox.add(this.checkboxCantProcess);
		cleanedStatusBox.add(Box.createHorizontalGlue());

        JScrollPane scrollPaneRegion = new JScrollPane(this.fieldWellList);
        

		
		// Import
		{
			JButton buttonImportWelllist = new JButton("Import Welllist ...");
			buttonImportWelllist.addActionListener(new ActionListener() {			
				@Override public void actionPerformed(ActionEvent arg0) {
					if (DialogFilter.this.tableHeaders.isEditing())
						DialogFilter.this.tableHeaders.getCellEditor().stopCellEditing();
					DialogFilter.this.importWellList();
					DialogFilter.this.updateOKButton();
				}
			});
	        
	        // The three API-length radios are built here but placed on the panel in the API row
	        // further down.
	        JLabel labelApiLength = new JLabel("API Wildcard:");
	        this.buttonApi10 = new JRadioButton("10 Digits");
	        this.buttonApi12 = new JRadioButton("12 Digits");
	        this.buttonApiAll = new JRadioButton("All Digits");	        
	        ButtonGroup apiLengthGroup = new ButtonGroup();
	        apiLengthGroup.add(this.buttonApi10);
	        apiLengthGroup.add(this.buttonApi12);
	        apiLengthGroup.add(this.buttonApiAll);
	        // All Digits is the default, which means no truncation and a null apiLength.
	        this.buttonApiAll.setSelected(true);
			
        	
        	// Add components to window
        	int marginTop = 10; int marginLeft = 20; int marginBottom = 20; int marginRight = 20; int separator = 5;
        	// Extra top inset that lines a checkbox up with the first row of the component beside
        	// it.
        	int indentYCheckbox = 3;
        	// Grid row counter, raised with ++row before each new row is placed.
        	int row = 0;
        	// One constraints object is reused for every component, so each block resets the
        	// fields it needs. Fields it leaves alone, such as gridy or anchor, carry over from
        	// the previous add.
        	GridBagConstraints constraints = new GridBagConstraints();

        	// Column 1 Data
        	{
	        	constraints.anchor = GridBagConstraints.NORTHWEST;
	        	constraints.gridx = 0; 
	        	constraints.gridy = row; 
	        	constraints.gridwidth = 1; 
	        	constraints.weightx = 0.0;
	        	constraints.weighty = 0.0;
	        	constraints.insets = new Insets(marginTop + indentYCheckbox, marginLeft, separator, separator);
	        	constraints.fill = GridBagConstraints.NONE; 
	        	panel.add(this.checkboxFilterHeaders, constraints);
	        	constraints.gridx = 1; 
	        	constraints.gridwidth = 7;
	        	// The header table spans columns 1 to 7 and rows 0 to 3, beside the checkbox, the
	        	// two radios and Clear in column 0.
	        	constraints.gridheight = 4;
	        	constraints.weightx = 1.0;
	        	constraints.weighty = 0.5;
	        	constraints.insets = new Insets(marginTop, separator, separator, marginRight);
	        	constraints.fill = GridBagConstraints.BOTH; 
	        	panel.add(scrollPaneHeaders, constraints);
        	}
        	
        	// Column 1 Search File (Original, Cleaned)
        	if (licensedClean) {
        		constraints.gridx = 0; 
        		constraints.gridy = ++row; 
        		constraints.gridwidth = 1; 
        		constraints.gridheight = 1;
        		constraints.weightx = 0.0;
        		constraints.weighty = 0.0;
        		constraints.insets = new Insets(0, marginLeft, separator, separator);
        		constraints.fill = GridBagConstraints.HORIZONTAL;
        		panel.add(this.radioSearchFileOriginal, constraints);
   	            constraints.gridx = 0; 
        		constraints.gridy = ++row; 
        		constraints.gridwidth = 1; 
        		constraints.gridheight = 1;
        		constraints.weightx = 0.0;
        		constraints.weighty = 0.0;
        		constraints.insets = new Insets(0, marginLeft, separator, separator);
        		constraints.fill = GridBagConstraints.HORIZONTAL;
        		panel.add(this.radioSearchFileCleaned, constraints);            
        	} else {
        		// Skips the two radio rows so the later rows keep the same indices with or without
        		// the licence.
        		++row;
        		++row;
        		// Unlicensed finds always search original files.
        		this.radioSearchFileOriginal.setSelected(true);
        	}
        	
        	// Column 1 Clear Headers
        	{
	            // Row 3 holds the header Clear button.
	            constraints.gridx = 0; 
	        	constraints.gridy = ++row;
	        	constraints.gridwidth = 1;
	        	constraints.gridheight = 1;
	        	constraints.weightx = 0.0;
	        	constraints.weighty = 0.0;
	        	constraints.insets = new Insets(0, marginLeft, separator, separator);
	        	constraints.fill = GridBagConstraints.HORIZONTAL;
	        	panel.add(this.buttonClearHeaders, constraints);
        	}
			
            // Column 1 Curves label
        	{
	            constraints.gridx = 0; 
	            constraints.gridy = ++row;
	            constraints.gridwidth = 1;
	        	constraints.gridheight = 1;
	        	constraints.weightx = 0.0;
	        	constraints.weighty = 0.0;
	        	constraints.insets = new Insets(separator + indentYCheckbox, marginLeft, separator, separator);
	        	constraints.fill = GridBagConstraints.NONE;
	        	panel.add(this.checkboxFilterCurveGroups, constraints);
        	}
        	{
        		// Column 2 Curves data        	
	        	constraints.gridx = 1; 
	        	// gridy is not reset, so the curve table starts on the same row as its checkbox
	        	// and spans four rows in columns 1 and 2.
	        	constraints.gridheight = 4;
	        	constraints.gridwidth = 2; 
	        	constraints.weightx = 0.0;
	        	constraints.weighty = 0.5;
	        	constraints.insets = new Insets(separator, separator, separator, separator);
	        	constraints.fill = GridBagConstraints.BOTH; 
	        	panel.add(scrollPaneCurveGroups, constraints);
        	}
        	{
        		// Column 3 well list checkbox
	            constraints.gridx = 3; 
	        	// Same row again: the well-list checkbox sits in column 3, and the text area to
	        	// its right spans columns 4 to 7 over two rows.
	        	constraints.gridheight = 1;
	            constraints.gridwidth = 1;
	            constraints.weightx = 0.0;
	            constraints.weighty = 0.0;
	            constraints.insets = new Insets(separator + indentYCheckbox, marginLeft, separator, separator);
	            constraints.fill = GridBagConstraints.NONE;
	            panel.add(this.checkboxFilterWellList, constraints);
        	}
        	{
				// Column 4 Well List data
	        	constraints.gridx = 4; 
	        	constraints.gridwidth = 4;
	        	constraints.gridheight = 2;
	        	constraints.weightx = 1.0;
	        	constraints.weighty = 0.5;
	        	constraints.insets = new Insets(separator, separator, 0, marginRight);
	        	constraints.fill = GridBagConstraints.BOTH; 
	        	panel.add(scrollPaneRegion, constraints);
        	}
            	        	
        	// Next row (Clear)
        	{
	        	constraints.gridx = 0; 
	        	constraints.gridy = ++row; 
	        	constraints.gridwidth = 1; 
	        	constraints.gridheight = 1;
	        	constraints.weightx = 0.0;
	        	// A weighty of 0.5 on this Clear row lets it take part of any extra height.
	        	constraints.weighty = 0.5;
        		constraints.insets = new Insets(0, marginLeft, separator, separator);
        		constraints.fill = GridBagConstraints.HORIZONTAL;
	        	panel.add(this.buttonClearCurves, constraints);
        	}
        	{        	
	            constraints.gridx = 3; 
	            constraints.gridwidth = 1; 
		        constraints.gridheight = 1;
		        constraints.weightx = 0.0;
		        constraints.weighty = 0.5;
	       		constraints.insets = new Insets(0, marginLeft, separator, separator);
	       		constraints.fill = GridBagConstraints.HORIZONTAL;
		        panel.add(this.buttonClearRegion, constraints);
        	}
        	
        	// Next row (Import)
        	{
	        	constraints.gridx = 4; 
	        	// Import sits on the row under the well list and spans the same four columns.
	        	constraints.gridy = ++row; 
	        	constraints.gridwidth = 4;
	        	constraints.gridheight = 1;
	        	constraints.weightx = 1.0;
	        	constraints.weighty = 0.0;
	        	constraints.insets = new Insets(separator, separator, 0, marginRight);
	        	constraints.fill = GridBagConstraints.BOTH; 
	        	panel.add(buttonImportWelllist, constraints);
        	}
        	
        	// Next row (API Length)
        	{
	        	// The label and the three radios take columns 4 to 7 of the next row. The CENTER
	        	// anchor set here carries over to the status row below.
	        	constraints.gridx = 4; 
	        	constraints.gridy = ++row; 
	        	constraints.gridwidth = 1;
	        	constraints.gridheight = 1;
	        	constraints.weightx = 0.33;
	        	constraints.weighty = 0.0;
	        	constraints.insets = new Insets(0, separator, separator, marginRight);
	        	constraints.fill = GridBagConstraints.NONE;
	        	constraints.anchor = GridBagConstraints.CENTER;
	        	panel.add(labelApiLength, constraints);
	
	        	constraints.gridx = 5; 
	        	panel.add(this.buttonApi10, constraints);

	        	constraints.gridx = 6; 
	        	panel.add(this.buttonApi12, constraints);

	        	constraints.gridx = 7; 
	        	panel.add(this.buttonApiAll, constraints);
        	}

        	// Clean Status (if licensed)
        	if (licensedClean) {
        		// Status row: the parent checkbox in column 0 and the box of three in columns 1
        		// and 2, with the bottom margin under them.
        		constraints.gridx = 0; 
        		constraints.gridy = ++row; 
        		constraints.gridwidth = 1;
        		constraints.gridheight = 1;
        		constraints.weightx = 0.0;
        		constraints.weighty = 0.0;
        		constraints.insets = new Insets(marginTop, marginLeft, marginBottom, 0);
        		constraints.fill = GridBagConstraints.NONE;
        		panel.add(this.checkboxCleanStatus, constraints);

        		constraints.gridx = 1; 
        		constraints.gridwidth = 2;
        		constraints.gridheight = 1;
        		constraints.weightx = 1.0;
        		constraints.weighty = 0.0;
        		constraints.insets = new Insets(separator, separator, marginBottom, 0);
        		constraints.fill = GridBagConstraints.HORIZONTAL;
        		panel.add(cleanedStatusBox, constraints);
        	}
        }
        
		return panel;		        
	}

	
	/**
	 * Replaces the well list text with the unique UWIs read from a chosen file, one per line, and
	 * checks the well-list section.
	 */
	private void importWellList() {
		
		if (this.tableHeaders.isEditing())
			this.tableHeaders.getCellEditor().stopCellEditing();
		
		int returnVal = LASExplorer.getFileChooser().showOpenDialog(this);
		// Returns with the text area unchanged if the user does not approve a file.
		if (returnVal != JFileChooser.APPROVE_OPTION) return;
		File fromFile = LASExplorer.getFileChooser().getSelectedFile();
		int lineNum = 0;
		BufferedReader stream = null;
		try {
			stream = new BufferedReader(new FileReader(fromFile));
			// A HashSet removes duplicates after normalising, so "42-123" and "42123" become one
			// entry.
			Set<String> uwiSet = new HashSet<>();
			String line = stream.readLine();
			while (line != null) {
				lineNum++;
				// The check runs after counting each line, so at most 10000 lines are read, blank
				// ones included, before the warning and stop.
				if (lineNum > MAX_WELL_LIST_ENTRIES) {
					String message = "Your well list exceeds the maximum number of UWIs. \n" +
					 	             "It has been truncated to the first 10000 entries";
					JOptionPane.showMessageDialog(null, message, "Well List Import", JOptionPane.WARNING_MESSAGE);
					break;
				}
				// Upper-cases each line and removes every non-alphanumeric character. For example,
				// " 42-123-45678 " becomes "4212345678", and a line left empty is skipped.
				line = Utilities.removeNonAlphanumeric(line.toUpperCase());
				if (line.length() > 0) uwiSet.add(line);
				line = stream.readLine();
			}			
			StringBuilder buffer = new StringBuilder();
			// HashSet has no defined iteration order, so the lines in the text area may not follow
			// the file's order.
			for (String uwi: uwiSet) 
				buffer.append(uwi).append("\n");
			String content = buffer.toString();
			String message = String.valueOf(uwiSet.size()) + " unique UWIs imported.";
			JOptionPane.showMessageDialog(this, message, "Well List Import", JOptionPane.INFORMATION_MESSAGE);
			this.fieldWellList.setText(content);
			// setText has already fired the caret listener; the section is also checked here
			// directly.
			this.checkboxFilterWellList.setSelected(true);
			updateOKButton();
		} catch (IOException ignore) {
			// On a read error the text area keeps its earlier content and the user is told the
			// file could not be read.
			System.err.println("IOError while reading file; last line read = " + lineNum);
			JOptionPane.showMessageDialog(this, "The well list file could not be read.", "Well List Import", JOptionPane.ERROR_MESSAGE);
		} finally {
			// Catching Exception also covers stream still being null when the file failed to open.
			try { stream.close(); } catch (Exception ignore) {}
		}		
	}
	
	/**
	 * Keeps the status boxes consistent and enables Find when any section is active. Every control
	 * handler calls this after changing its section.
	 */
	private void updateOKButton() {
		// An unchecked parent clears all three children. That is why the child handlers set the
		// parent first.
		if (!this.checkboxCleanStatus.isSelected()) {
			this.checkboxCleanedWell.setSelected(false);
			this.checkboxAttentionRequired.setSelected(false);
			this.checkboxCantProcess.setSelected(false);
		}
		// The parent then becomes the OR of the children. For example, with Attention Required
		// ticked alone the parent is checked, and unticking it leaves all four unchecked.
		this.checkboxCleanStatus.setSelected(
				this.checkboxCleanedWell.isSelected() ||
				this.checkboxAttentionRequired.isSelected() ||
				this.checkboxCantProcess.isSelected());
		// Find is enabled by any checked section; the criteria themselves are only checked when
		// Find is pressed.
		boolean enabled = this.checkboxFilterHeaders.isSelected() || 
				          this.checkboxFilterCurveGroups.isSelected() || 
				          this.checkboxFilterWellList.isSelected() || 
				          this.checkboxCleanStatus.isSelected();
		this.buttonOK.setEnabled(enabled);
	}

}
