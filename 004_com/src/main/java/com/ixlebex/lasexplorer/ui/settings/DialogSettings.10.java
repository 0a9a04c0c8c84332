package com.ixlebex.lasexplorer.ui.settings;
import com.ixlebex.common.exception.ExceptionFileTooLarge;
import com.ixlebex.common.gui.FileFilterCSV;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.common.gui.XCheckedButton;
import com.ixlebex.common.gui.XJPopupMenu;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Settings dialog with two table panels. The SRVC alias table can be edited, imported and
 * exported, while the API matches table can only be replaced by an import.
 */
public class DialogSettings extends JDialog
{
	private TableModelSrvcAlias tableModelSrvcAliasSettings;
	private TableModelApiMatches tableModelApiMatchSettings;

	private JTable tableSrvcAliases;
	private JPanel panelSrvcAliasesTable;
	private JButton buttonSrvcAdd;
	private JButton buttonSrvcRemove;
	private JButton buttonSrvcAliasAdd;
	private JButton buttonSrvcAliasRemove;
	private JButton buttonSrvcAliasesImport;
	private JButton buttonSrvcAliasesExport;
	private JTable tableApiMatches;
	private JPanel panelApiMatchesTable;
	private JButton buttonApiMatchesImport;

	// This method builds a sub-panel containing the SRVC ALiases Table
	private JPanel buildPanelSrvcAliases()
	{
		panelSrvcAliasesTable = new JPanel(new BorderLayout());
		panelSrvcAliasesTable.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		Box messages = new Box(BoxLayout.Y_AXIS);
		messages.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		JLabel lblMessage = new JLabel("Text TBD", JLabel.LEFT);
		messages.add(lblMessage);
		messages.add(Box.createVerticalStrut(2));
		lblMessage = new JLabel("", JLabel.LEFT);
		messages.add(lblMessage);
		panelSrvcAliasesTable.add(messages, BorderLayout.NORTH);

		// The model is given the shared static map from Database, not a map owned by this dialog.
		Map<String, Database.DtoSrvcAlias> srvcAliases = Database.srvcAliasesMap;
		tableModelSrvcAliasSettings = new TableModelSrvcAlias(srvcAliases);
		tableSrvcAliases = new JTable(tableModelSrvcAliasSettings);
		tableSrvcAliases.setColumnSelectionAllowed(false);
		tableSrvcAliases.setRowSelectionAllowed(true);
		tableSrvcAliases.setShowGrid(false);
		tableSrvcAliases.setRowHeight(20);
		// Auto-resize is off so the widths set by TableColumnAdjuster are kept, and wide tables
		// scroll horizontally.
		tableSrvcAliases.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableSrvcAliases.setFillsViewportHeight(true);
		tableSrvcAliases.setPreferredScrollableViewportSize(new Dimension(100, 100));
		// Pending edits are committed when the table loses focus, for example when a button is
		// clicked, so typed text is not lost.
		tableSrvcAliases.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		tableSrvcAliases.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0)
			{
				// Enable the buttons according to how many rows are selected
				DialogSettings dialog = DialogSettings.this;
				JTable tableSettings = dialog.tableSrvcAliases;
				int[] selectedRows = tableSettings.getSelectedRows();
				// The "multiple" flag is true for one or more rows. Remove Company works on any
				// selection, while the alias buttons need exactly one row.
				boolean singleRowSelected = (selectedRows.length==1);
				boolean multipleRowsSelected = (selectedRows.length>0);

				buttonSrvcRemove.setEnabled(multipleRowsSelected);
				buttonSrvcAliasAdd.setEnabled(singleRowSelected);
				buttonSrvcAliasRemove.setEnabled(singleRowSelected);
			}
		});
		tableSrvcAliases.addMouseListener(new MouseAdapter() {
			// Add a mouse pop-up to display the context menu in the aliases column
			@Override
			public void mousePressed(MouseEvent e) { maybeShowPopup(e,true); }
			@Override
			public void mouseReleased(MouseEvent e) { maybeShowPopup(e,false); }

			private void maybeShowPopup(MouseEvent e, boolean mousePressed)
			{
		        DialogSettings dialog = DialogSettings.this;
				Point point = new Point(e.getX(),e.getY());
				int row = dialog.tableSrvcAliases.rowAtPoint(point);
				// rowAtPoint returns -1 below the last row, so clicks on empty viewport space are
				// ignored.
				if((row >= 0) && (row <= dialog.tableSrvcAliases.getRowCount()-1)) {
					int col = dialog.tableSrvcAliases.columnAtPoint(point);
	
					// Both press and release are checked because which of them is the popup
					// trigger depends on the platform. Only a click in the aliases column opens
					// the menu.
					if (e.isPopupTrigger() && (col == SrvcAlias.Columns.ALIASES.ordinal()))
		            {
		            	displayAliasMenu(dialog, point);
		            }
				}
			}

			private void displayAliasMenu(DialogSettings dialog, Point p)
			{
		        // An open cell editor is cancelled, not committed, before the menu is built, so it
		        // cannot write over the default alias chosen from the menu.
		        CellEditor ce = dialog.tableSrvcAliases.getCellEditor();
		        if(ce != null) {
		        	ce.cancelCellEditing();
		        }
		        int row = dialog.tableSrvcAliases.rowAtPoint(p);
				// This relies on the model returning the whole SrvcAlias row object for column -1
				// rather than a cell value, so the cast only holds for that model.
				SrvcAlias srvcSettings = (SrvcAlias) dialog.tableSrvcAliases.getValueAt(row,-1);
		        final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
		        int numRows = 0;
				List<String> aliases = srvcSettings.getAliases(); 
				if(aliases!=null) {
					String defaultAlias = srvcSettings.getDefaultAlias();
					for(final String name:aliases) {
						XCheckedButton menuItem = new XCheckedButton(name);
						// The current default alias is ticked using a case-insensitive match, so
						// "abc" and "ABC" both count as the default.
						menuItem.setSelected(name.equalsIgnoreCase(defaultAlias));
						menuItem.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e)
							{
								// The menu is hidden first, then the default is changed and the
								// whole table is repainted.
								contextMenu.hidemenu();
								// set the default ALIAS
								DialogSettings dialog = DialogSettings.this;
								srvcSettings.setDefaultAlias(name);
								dialog.tableModelSrvcAliasSettings.fireTableDataChanged();
							}
						});
		                contextMenu.add(menuItem);
		                ++numRows; // there is at least one row
					}
				}
				// The menu appears only if at least one alias item was added. A null or empty
				// alias list shows nothing.
				if(contextMenu!=null && numRows>0) {
	                contextMenu.show(dialog.tableSrvcAliases,p.x,p.y);
				}
			}
		});

        // The cast holds for Swing's default header renderer. Because that renderer is shared,
        // every header is centred.
        DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer) tableSrvcAliases.getTableHeader().getDefaultRenderer();
		tableRenderer.setHorizontalAlignment(JLabel.CENTER);

		// Let the table model listen to the column selection
		TableColumnModel columnModel = tableSrvcAliases.getColumnModel();
		columnModel.getSelectionModel().addListSelectionListener(tableModelSrvcAliasSettings);
		
		TableRendererSrvcAlias textRenderer = new TableRendererSrvcAlias();
		columnModel.getColumn(SrvcAlias.Columns.ALIASES.ordinal()).setCellRenderer(textRenderer);
		
		new TableColumnAdjuster(tableSrvcAliases).adjustColumns();

		JScrollPane scrollPane = new JScrollPane(tableSrvcAliases);
	    JViewport jw = new JViewport(){
			private static final long serialVersionUID = 1049658794018609021L;
			@Override
	    	public Dimension getPreferredSize()
	    	{
	    		Dimension d = super.getPreferredSize();
	    		// The header viewport height is fixed at 36 pixels whatever the header renderer
	    		// asks for. Only the width comes from the superclass.
	    		d.height = 18+18;	// add one for table header
	    		return d;
	    	}
	    };
		scrollPane.setColumnHeader(jw);

		panelSrvcAliasesTable.add(scrollPane, BorderLayout.CENTER);

		buttonSrvcAdd = new JButton("Add Company");
		buttonSrvcAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
				DialogSettings dialog = DialogSettings.this;
				TableModelSrvcAlias tableModel = dialog.tableModelSrvcAliasSettings;
				SrvcAlias newSrvc = new SrvcAlias();
				tableModel.addSrvcAlias(newSrvc);
				tableModel.fireTableDataChanged();
				int curveGroupCell = SrvcAlias.Columns.ALIASES.ordinal();
				// This opens the editor on view row 0, which assumes addSrvcAlias puts the new
				// entry in the first row.
				dialog.tableSrvcAliases.editCellAt(0,curveGroupCell);
				dialog.tableSrvcAliases.changeSelection(0,curveGroupCell,false,false);
				dialog.tableSrvcAliases.requestFocus();
			}
		});

		buttonSrvcRemove = new JButton("Remove Company");
		// The remove and alias buttons start disabled until the selection listener enables them.
		buttonSrvcRemove.setEnabled(false);
		buttonSrvcRemove.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
				DialogSettings dialog = DialogSettings.this;
				TableModelSrvcAlias tableModel = dialog.tableModelSrvcAliasSettings;
				JTable tableSettings = dialog.tableSrvcAliases;
				int[] selectedRows = tableSettings.getSelectedRows();
				// Rows are removed from the highest selected index down so that each removal
				// cannot shift the rows still waiting to be removed. Each view index is converted
				// to a model index just before its own removal.
				for(int i=selectedRows.length-1;i>=0;i--) {
					int selectedRow = tableSettings.convertRowIndexToModel(selectedRows[i]);
					SrvcAlias srvcAlias = tableModel.getSrvcAlias(selectedRow);
					tableModel.removeSrvcAlias(srvcAlias);
				}
			}
		});

		buttonSrvcAliasAdd = new JButton("Add Alias");
		buttonSrvcAliasAdd.setEnabled(false);
		buttonSrvcAliasAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
				DialogSettings dialog = DialogSettings.this;
				TableModelSrvcAlias tableModel = dialog.tableModelSrvcAliasSettings;
				JTable tableSettings = dialog.tableSrvcAliases;
				int[] selectedRows = tableSettings.getSelectedRows();
				if(selectedRows.length==1) {
					int selectedRow = tableSettings.convertRowIndexToModel(selectedRows[0]);
					SrvcAlias srvcAlias = tableModel.getSrvcAlias(selectedRow);
					srvcAlias.addEmptyAlias();
					tableModel.fireTableDataChanged();
					tableSettings.editCellAt(selectedRow,3);
					tableSettings.changeSelection(selectedRow,3,false,false);
					tableSettings.requestFocus();
				}
			}
		});

		buttonSrvcAliasRemove = new JButton("Remove Alias");
		buttonSrvcAliasRemove.setEnabled(false);
		buttonSrvcAliasRemove.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
				DialogSettings dialog = DialogSettings.this;
				TableModelSrvcAlias tableModel = dialog.tableModelSrvcAliasSettings;
				JTable tableSettings = dialog.tableSrvcAliases;
				int[] selectedRows = tableSettings.getSelectedRows();
				if(selectedRows.length==1) {
					int selectedRow = tableSettings.convertRowIndexToModel(selectedRows[0]);
					SrvcAlias srvcAlias = tableModel.getSrvcAlias(selectedRow);
					srvcAlias.removeDefaultAlias();
					tableModel.fireTableDataChanged();
				}
			}
		});

		buttonSrvcAliasesImport = new JButton("Import Table");
		buttonSrvcAliasesImport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
		        DialogSettings dialog = DialogSettings.this;
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				// The file chooser is shared across the application, so filters left over from
				// earlier uses are cleared before the CSV filter is set.
				fileChooser.resetChoosableFileFilters();

				FileFilter fileFilterCSV = new FileFilterCSV();
				fileChooser.setFileFilter(fileFilterCSV);

				// The suggested file name is placed in whatever directory the shared chooser last
				// used.
				File defaultFile = new File(fileChooser.getCurrentDirectory(),"SRVCAliasesTable.csv");
				fileChooser.setSelectedFile(defaultFile);

				int returnVal = fileChooser.showOpenDialog(dialog);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					File fromFile = LASExplorer.getFileChooser().getSelectedFile();
					// A false result means the file was rejected. Success shows no message.
					if(!dialog.readSrvcAliasesFile(fromFile)) {
						String msg = "The file is not a valid LAS WORX SRVC Aliases file.  \n"
								+ "Please contact NRGX Customer Care for assistance.";
						JOptionPane.showMessageDialog(dialog,msg,"Invalid Table Format",JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		buttonSrvcAliasesExport = new JButton("Export Table");
		buttonSrvcAliasesExport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
		        DialogSettings dialog = DialogSettings.this;
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();

				FileFilter fileFilterCSV = new FileFilterCSV();
				fileChooser.setFileFilter(fileFilterCSV);

				File defaultFile = new File(fileChooser.getCurrentDirectory(),"SRVCAliasesTable.csv");
				fileChooser.setSelectedFile(defaultFile);

				int returnVal = fileChooser.showSaveDialog(null);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					File toFile = fileChooser.getSelectedFile();
					dialog.writeSrvcAliasesFile(toFile);
				}
			}
		});

		JPanel cmdPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;
		
		constraints.gridy = 0;
		constraints.insets = new Insets(20,10,0,0);
		cmdPanel.add(buttonSrvcAdd, constraints);
		
		constraints.gridy = 1;
		constraints.insets = new Insets(2,10,0,0);
		cmdPanel.add(buttonSrvcRemove, constraints);
		
		constraints.gridy = 2;
		// The larger 24-pixel inset separates the company, alias and import/export button groups.
		constraints.insets = new Insets(24,10,0,0);
		cmdPanel.add(buttonSrvcAliasAdd, constraints);
		
		constraints.gridy = 3;
		constraints.insets = new Insets(2,10,0,0);
		cmdPanel.add(buttonSrvcAliasRemove, constraints);
		
		constraints.gridy = 4;
		constraints.insets = new Insets(24,10,0,0);
		constraints.weighty = 0;
		cmdPanel.add(buttonSrvcAliasesImport, constraints);
		
		constraints.gridy = 5;
		constraints.insets = new Insets(2,10,20,0);
		// The last button takes all spare vertical space, so the buttons stay stacked at the top
		// of the panel.
		constraints.weighty = 1;
		cmdPanel.add(buttonSrvcAliasesExport, constraints);
		
		panelSrvcAliasesTable.add(cmdPanel, BorderLayout.EAST);

		return panelSrvcAliasesTable;
	}

	// This method builds a sub-panel containing the API Matches Table
	private JPanel buildPanelApiMatches()
	{
		panelApiMatchesTable = new JPanel(new BorderLayout());
		panelApiMatchesTable.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		Box messages = new Box(BoxLayout.Y_AXIS);
		messages.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		JLabel lblMessage = new JLabel("Text TBD", JLabel.LEFT);
		messages.add(lblMessage);
		messages.add(Box.createVerticalStrut(2));
		lblMessage = new JLabel("", JLabel.LEFT);
		messages.add(lblMessage);
		panelApiMatchesTable.add(messages, BorderLayout.NORTH);

		tableModelApiMatchSettings = new TableModelApiMatches();
		tableApiMatches = new JTable(tableModelApiMatchSettings);
		tableApiMatches.setColumnSelectionAllowed(false);
		tableApiMatches.setRowSelectionAllowed(true);
		tableApiMatches.setShowGrid(false);
		tableApiMatches.setRowHeight(20);
		tableApiMatches.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableApiMatches.setFillsViewportHeight(true);
		tableApiMatches.setPreferredScrollableViewportSize(new Dimension(100, 100));
		tableApiMatches.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer) tableApiMatches.getTableHeader().getDefaultRenderer();
		tableRenderer.setHorizontalAlignment(JLabel.CENTER);

		TableColumnModel columnModel = tableApiMatches.getColumnModel();
		TableRendererApiMatch textRenderer = new TableRendererApiMatch();
		// This assumes the model has at least as many columns as Database.apiFieldNames has
		// entries. Otherwise getColumn throws.
		for(int col=0;col<Database.apiFieldNames.size();col++) {
			columnModel.getColumn(col).setCellRenderer(textRenderer);
		}
		new TableColumnAdjuster(tableApiMatches).adjustColumns();

		JScrollPane scrollPane = new JScrollPane(tableApiMatches);
	    JViewport jw = new JViewport(){
			private static final long serialVersionUID = 1049658794018609021L;
			@Override
	    	public Dimension getPreferredSize()
	    	{
	    		Dimension d = super.getPreferredSize();
	    		d.height = 18+18;	// add one for table header
	    		return d;
	    	}
	    };
		scrollPane.setColumnHeader(jw);

		panelApiMatchesTable.add(scrollPane, BorderLayout.CENTER);

		buttonApiMatchesImport = new JButton("Import Table");
		buttonApiMatchesImport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
		        DialogSettings dialog = DialogSettings.this;
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();

				FileFilter fileFilterCSV = new FileFilterCSV();
				fileChooser.setFileFilter(fileFilterCSV);

				int returnVal = fileChooser.showOpenDialog(dialog);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					try {
						dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						File fromFile = fileChooser.getSelectedFile();
						dialog.readApiMatchesFile(fromFile);
						// The imported matches are saved before the table is rebuilt, so the new
						// model is created after the save.
						Database.saveApiMatches();
						// A new model is built after saving instead of reusing the old one.
						// setModel then recreates the table columns, which drops their renderers,
						// so the renderer loop and the width adjustment below must run after it.
						dialog.tableModelApiMatchSettings = new TableModelApiMatches();
						dialog.tableApiMatches.setModel(dialog.tableModelApiMatchSettings);
						TableColumnModel columnModel = dialog.tableApiMatches.getColumnModel();
						// The column count is taken from the rebuilt model, because the old column
						// objects were replaced.
						int numColumns = columnModel.getColumnCount();
						TableRendererApiMatch textRenderer = new TableRendererApiMatch();
						for(int col=0;col<numColumns;col++) {
							columnModel.getColumn(col).setCellRenderer(textRenderer);
						}
						new TableColumnAdjuster(dialog.tableApiMatches).adjustColumns();
					} catch (ExceptionFileTooLarge e) {
						JOptionPane.showMessageDialog(dialog,"File contains too many rows for the available memory");
					} catch (Throwable t) {
						LASExplorer.logException(t);
					} finally {
						// The cursor is reset in finally so it also goes back to normal after a
						// failed import.
						dialog.setCursor(null);
					}
				}
			}
		});

		JPanel cmdPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;
		
		constraints.gridy = 0;
		constraints.insets = new Insets(20,10,0,0);
		constraints.weighty = 1;
		cmdPanel.add(buttonApiMatchesImport, constraints);
		
		panelApiMatchesTable.add(cmdPanel, BorderLayout.EAST);
		return panelApiMatchesTable;
	}

}
