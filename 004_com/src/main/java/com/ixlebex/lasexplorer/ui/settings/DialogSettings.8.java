package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.FileFilterCSV;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.common.gui.XCheckedButton;
import com.ixlebex.common.gui.XJPopupMenu;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup.Columns;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup.ConversionAction;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Settings dialog; this part builds the table of curve groups and units groups together with its
 * command buttons.
 */
public class DialogSettings extends JDialog
{
	private TableModelCurveGroup tableModelCurveGroupSettings;
	
	private JTable                       tableCurveGroups;
	private JPanel                       panelCurveGroupsTable;
	private JButton                      buttonUnitsGroupAdd;
	private JButton                      buttonUnitsGroupRemove;
	private JButton                      buttonCurveGroupAdd;
	private JButton                      buttonCurveGroupRemove;
	private JButton                      buttonCurveGroupMnemonicAdd;
	private JButton                      buttonCurveGroupMnemonicRemove;
	private JButton                      buttonCurveGroupMnemonicOrder;
	private JButton                      buttonCurveGroupLeftUnitAdd;
	private JButton                      buttonCurveGroupLeftUnitRemove;
	private JButton                      buttonCurveGroupRightUnitAdd;
	private JButton                      buttonCurveGroupRightUnitRemove;
	private JButton                      buttonCurveGroupMnemonicImport;
	private JButton                      buttonCurveGroupMnemonicExport;
	private JButton                      buttonCurveGroupMnemonicSort;
	
	private JButton buttonHBVImport;
	
	/**
	 * Builds the panel: notes at the top, the group table in the center, and command buttons on
	 * the right.
	 */
	private JPanel buildPanelCurveGroups()
	{
		panelCurveGroupsTable = new JPanel(new BorderLayout());
		panelCurveGroupsTable.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
		Box messages = new Box(BoxLayout.Y_AXIS);
		messages.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		messages.add(new JLabel("Curve mnemonics highlighted in yellow are unrecognized and must be assigned to a Curve Group."));
		messages.add(Box.createVerticalStrut(2));
		messages.add(new JLabel("Right-click on unrecognized mnemonics to view the related files and their contents."));
		panelCurveGroupsTable.add(messages, BorderLayout.NORTH);
		
		// The table model is built from the curve group settings held by Database.
		tableModelCurveGroupSettings = new TableModelCurveGroup(Database.getCurveGroupSettings());
		
		tableCurveGroups = new JTable(tableModelCurveGroupSettings);
		tableCurveGroups.setColumnSelectionAllowed(false);
		tableCurveGroups.setRowSelectionAllowed(true);
		tableCurveGroups.setShowGrid(false);
		tableCurveGroups.setRowHeight(20);
		// Columns keep the widths set by TableColumnAdjuster and the table scrolls sideways
		// instead of squeezing them.
		tableCurveGroups.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Fills the viewport height, so clicks below the last row still land on the table;
		// rowAtPoint then returns -1, which the mouse handler rejects.
		tableCurveGroups.setFillsViewportHeight(true);
		// A small preferred viewport keeps the scroll pane from asking for the whole table's size;
		// BorderLayout.CENTER stretches it anyway.
		tableCurveGroups.setPreferredScrollableViewportSize(new Dimension(100, 100));
		// Makes a cell edit end when the table loses focus, so a typed value is not left pending.
		tableCurveGroups.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		
		//Toggle command buttons based on selection of a single/multi rows..		
		tableCurveGroups.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent event)
			{
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				// With no rows selected this is false and the loop below does not run, so both
				// remove buttons end up disabled.
				boolean singleRowSelected = (selectedRows.length == 1);
				
				buttonCurveGroupMnemonicAdd.setEnabled(singleRowSelected);
				buttonCurveGroupMnemonicRemove.setEnabled(singleRowSelected);
				buttonCurveGroupMnemonicOrder.setEnabled(singleRowSelected);
				buttonCurveGroupLeftUnitAdd.setEnabled(singleRowSelected);
				buttonCurveGroupLeftUnitRemove.setEnabled(singleRowSelected);
				buttonCurveGroupRightUnitAdd.setEnabled(singleRowSelected);
				buttonCurveGroupRightUnitRemove.setEnabled(singleRowSelected);
				
				//With several (or no) rows selected, enable removal by group kind and disable the mnemonic buttons...
				if (!singleRowSelected)
				{
					boolean atLeastOneCurveGroupSelected = false, atLeastOneUnitsGroupSelected = false;
					
					for (int i = selectedRows.length - 1; i >= 0; i--)
					{					
						// Selection indices are view indices and are converted before reading the
						// model.
						int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[i]);
						CurveGroup g = tableModelCurveGroupSettings.getCurveGroup(selectedRow);
						
						boolean isCurveGroup = g.isCurveGroup();
						boolean isUnitsGroup = !isCurveGroup;
						
						atLeastOneCurveGroupSelected |= isCurveGroup;
						atLeastOneUnitsGroupSelected |= isUnitsGroup;
					}
					
					buttonUnitsGroupRemove.setEnabled(atLeastOneUnitsGroupSelected);
					buttonCurveGroupRemove.setEnabled(atLeastOneCurveGroupSelected);
					buttonCurveGroupMnemonicAdd.setEnabled(false);
					buttonCurveGroupMnemonicRemove.setEnabled(false);
					buttonCurveGroupMnemonicOrder.setEnabled(false);
					
					return;
				}					
					
				int row = selectedRows[0];
				//Column -1 returns the whole CurveGroup of the row...
				CurveGroup curveGroupSetting = (CurveGroup) tableCurveGroups.getValueAt(row, -1);			
				boolean isCurveGroup = curveGroupSetting.isCurveGroup();			
				
				// In single selection the unit buttons stay enabled for either kind of group,
				// while the mnemonic buttons follow isCurveGroup.
				buttonUnitsGroupRemove.setEnabled(!isCurveGroup);
				buttonCurveGroupRemove.setEnabled(isCurveGroup);
				buttonCurveGroupMnemonicAdd.setEnabled(isCurveGroup);
				buttonCurveGroupMnemonicRemove.setEnabled(isCurveGroup);
				buttonCurveGroupMnemonicOrder.setEnabled(isCurveGroup);
			}
		});
		
		//Toggle conversions and show context menus for the clicked cell...
		tableCurveGroups.addMouseListener(new MouseAdapter()
		{			
			// Popups are checked on both press and release because the popup trigger fires on
			// press on some platforms and on release on others.
			public void mousePressed(MouseEvent e)
			{
				maybeShowPopup(e, true);
			}
			
			public void mouseReleased(MouseEvent e)
			{
				maybeShowPopup(e, false);
			}
			
			private void maybeShowPopup(MouseEvent e, boolean mousePressed)
			{				
				Point p = new Point(e.getX(), e.getY());
				int row = tableCurveGroups.rowAtPoint(p);
				// rowAtPoint returns -1 outside any row, and the handler ignores such clicks.
				if (row < 0 || row > tableCurveGroups.getRowCount() - 1)
					return;
				
				// col is a view index compared against model ordinals, so these branches rely on
				// the view columns keeping model order.
				int col = tableCurveGroups.columnAtPoint(p);
				CurveGroup curveGroupSetting = (CurveGroup) tableCurveGroups.getValueAt(row, -1);
				
				boolean isCurveGroup = curveGroupSetting.isCurveGroup();
				
				// Conversion is toggled only on press; the release event reaches this method too
				// and would otherwise toggle it back.
				if (col == CurveGroup.Columns.CONVERSION.ordinal() && mousePressed)
				{
					boolean toggleConversionState = true;
					
					double factor = curveGroupSetting.getFactor();
					
					// A factor of 0 blocks the toggle, but the overlap check still runs and may
					// show a second message.
					if (factor == 0D)
					{
						JOptionPane.showMessageDialog(DialogSettings.this,
								"You must first specify a conversion factor\n" +
										"before turning on this conversion.");
						
						toggleConversionState = false;				 	
					}
					
					ConversionAction conversionAction = curveGroupSetting.getConversionAction();
					Set<String> unitsInGroup;
					
					// Picks the alias list this group's current action works on; for
					// CONVERT_TO_LEFT_RECIPROCAL and any other action the set is empty, so the
					// overlap check below can never block the toggle.
					switch (conversionAction)
					{
						case NO_CONVERSION:
							unitsInGroup = new HashSet<String>(curveGroupSetting.getLeftUnitAliases());
							break;
							
						case CONVERT_TO_RIGHT:
							unitsInGroup = new HashSet<String>(curveGroupSetting.getRightUnitAliases());
							break;
							
						case CONVERT_TO_LEFT:
							unitsInGroup = new HashSet<String>(curveGroupSetting.getLeftUnitAliases());
							break;
							
						case CONVERT_TO_RIGHT_RECIPROCAL:
							unitsInGroup = new HashSet<String>(curveGroupSetting.getRightUnitAliases());
							break;
							
						case CONVERT_TO_LEFT_RECIPROCAL:
							unitsInGroup = new HashSet<String>(new ArrayList<String>());
							break;
							
						default:
							unitsInGroup = new HashSet<String>(new ArrayList<String>());
							break;					
					}
					
					Set<String> unitsToConvert = new HashSet<String>();
					
					// Gathers the units already converted by every other units group; curve groups
					// and rows with this group's name, including this row itself, are skipped.
					for (CurveGroup setting : Database.getCurveGroupSettings())
					{
						if (setting.getName().equals(curveGroupSetting.getName()) || setting.isCurveGroup())
							continue;
						
						unitsToConvert.addAll(setting.getUnitAliasesToConvert());					
					}
					
					// Keeps only units claimed by both; for example left aliases {m, ft} against
					// another group converting {ft} leave {ft} and block the toggle.
					unitsInGroup.retainAll(unitsToConvert);
					
					if (unitsInGroup.size() > 0)
					{
						JOptionPane.showMessageDialog(DialogSettings.this,
								"This conversion cannot be enabled as it contains\n" +
								"the same units from other selected conversions.");
						
						toggleConversionState = false;
					}
					
					if (toggleConversionState)
					{
						curveGroupSetting.toggleConversionAction();
						// A full data change repaints every row so the conversion column shows the
						// new action.
						tableModelCurveGroupSettings.fireTableDataChanged();
					}
					
					return;
				}							
								
				if (e.isPopupTrigger())
				{
					if (isCurveGroup && col == CurveGroup.Columns.CURVE_GROUP.ordinal())
						displayMnemonicGroupMenu(DialogSettings.this, p);
					else if (isCurveGroup && col == CurveGroup.Columns.MNEMONICS.ordinal())
						displayAliasMenu(DialogSettings.this, p);
					else if (col == CurveGroup.Columns.FROM_UNITS.ordinal())
						displayLeftAliasMenu(DialogSettings.this, p);
					else if (col == CurveGroup.Columns.TO_UNITS.ordinal())
						displayRightAliasMenu(DialogSettings.this, p);
				}
			}
			
			private void displayMnemonicGroupMenu(DialogSettings dialog, Point p)
			{
				// Any open edit is cancelled so the editor does not write its value back over the
				// choice made from the menu.
				CellEditor ce = tableCurveGroups.getCellEditor();
				if (ce != null)
					ce.cancelCellEditing();
				
				final int row = tableCurveGroups.rowAtPoint(p);
				CurveGroup curveGroupSettings = (CurveGroup) tableCurveGroups.getValueAt(row, -1);
				String curveGroupName = curveGroupSettings.getCurveGroupName();
				
				// Only rows whose curve group name is still empty get this menu; it offers the
				// names already in use so an unrecognized mnemonic can be assigned to one.
				if (!"".equals(curveGroupName))
					return;
				
				// The set drops duplicate names across rows before they are sorted for the menu.
				Set<String> curveGroupNameSet = new HashSet<String>();
				
				for (CurveGroup g : tableModelCurveGroupSettings.getCurveGroups())
				{
					String s = g.getCurveGroupName();
					if ("".equals(s))
						continue;
					
					curveGroupNameSet.add(s);
				}
				
				List<String> curveGroupNames = new ArrayList<String>(curveGroupNameSet);
				Collections.sort(curveGroupNames);				
				
				final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
				
				for (final String g : curveGroupNames)
				{
					XCheckedButton menuItem = new XCheckedButton(g);
					menuItem.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							contextMenu.hidemenu();
							tableModelCurveGroupSettings.setValueAt(g, row, CurveGroup.Columns.CURVE_GROUP.ordinal());					
						}
					});
					
					contextMenu.add(menuItem);
				}
				
				if (contextMenu != null && contextMenu.getComponentCount() > 0)											
					contextMenu.show(tableCurveGroups, p.x, p.y);
			}
			
			private void displayAliasMenu(DialogSettings dialog, Point p)
			{
				CellEditor ce = tableCurveGroups.getCellEditor();
				if (ce != null)
					ce.cancelCellEditing();
				
				final int row = tableCurveGroups.rowAtPoint(p);
				final CurveGroup curveGroupSettings = (CurveGroup) tableCurveGroups.getValueAt(row, -1);				
				final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
				
				int numRows = 0;
				
				// Unrecognized rows list the files that used the mnemonic; choosing one opens that
				// file read-only.
				if (curveGroupSettings.hasUnrecognizedFiles())
				{
					Set<String> unrecognizedFiles = curveGroupSettings.getUnrecognizedFiles();
					for (String f : unrecognizedFiles)
					{
						final String filePath = f;
						
						XCheckedButton menuItem = new XCheckedButton(f);
						menuItem.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								contextMenu.hidemenu();								
								
								DialogSettings dialog = DialogSettings.this;
								
								try
								{
									LASFile lasFile = LASFile.create(LASFile.findFile(new File(filePath)));
									lasFile.readFileAndClean();
									
									WindowFileContent.showWindowNonEditable(null, Arrays.asList(lasFile));
								}
								catch (Throwable t)
								{
									JOptionPane.showMessageDialog(dialog, "The file could not be opened.");
								}						
							}
						});
						
						contextMenu.add(menuItem);				
						numRows++;
					}				
				}
				else
				{
					List<String> aliases = curveGroupSettings.getMnemonicAliases();
					
					if (aliases != null)
					{
						for (String s : aliases)
						{
							final String name = s;
							
							XCheckedButton menuItem = new XCheckedButton(name);
							
							String defaultMnemonic = curveGroupSettings.getDefaultMnemonic();
							// The checkmark marks the current default, matched without regard to
							// case.
							menuItem.setSelected(name.equalsIgnoreCase(defaultMnemonic));
							
							menuItem.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									contextMenu.hidemenu();
									
									curveGroupSettings.setDefaultMnemonic(name);
									tableModelCurveGroupSettings.fireTableDataChanged();
								}
							});				
							
							contextMenu.add(menuItem);
							numRows++;
						}
					}					
				}
				
				// The menu is shown only when at least one item was added.
				if (contextMenu != null && numRows > 0)
					contextMenu.show(tableCurveGroups, p.x, p.y);
			}
			
			private void displayLeftAliasMenu(DialogSettings dialog, Point p)
			{
				CellEditor ce = tableCurveGroups.getCellEditor();
				if (ce != null)
					ce.cancelCellEditing();
				
				final int row = tableCurveGroups.rowAtPoint(p);
				final CurveGroup curveUnit = (CurveGroup) tableCurveGroups.getValueAt(row, -1);				
				final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
				
				int numRows = 0;
				
				if (curveUnit.hasUnrecognizedFiles())
				{
					numRows = showUnrecognizedFilesMenu(curveUnit, contextMenu);
				}				
				else
				{
					List<String> aliases = curveUnit.getLeftUnitAliases();
					if (aliases != null)
					{
						for (String s : aliases)
						{
							final String name = s;
							
							XCheckedButton menuItem = new XCheckedButton(name);
							
							String defaultUnit = curveUnit.getDefaultLeftUnit();
							menuItem.setSelected(name.equalsIgnoreCase(defaultUnit));
							
							menuItem.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									contextMenu.hidemenu();
									
									curveUnit.setDefaultLeftUnit(name);
									tableModelCurveGroupSettings.fireTableDataChanged();
								}
							});
							
							contextMenu.add(menuItem);
							numRows++;
						}
					}
				}
				
				if (contextMenu != null && numRows > 0)
					contextMenu.show(tableCurveGroups, p.x, p.y);
			}
			
			private void displayRightAliasMenu(DialogSettings dialog, Point p)
			{
				CellEditor ce = tableCurveGroups.getCellEditor();
				if (ce != null)
					ce.cancelCellEditing();
				
				final int row = tableCurveGroups.rowAtPoint(p);
				final CurveGroup curveUnit = (CurveGroup) tableCurveGroups.getValueAt(row, -1);				
				final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
				
				int numRows = 0;
				
				if (curveUnit.hasUnrecognizedFiles())
				{
					numRows = showUnrecognizedFilesMenu(curveUnit, contextMenu);
				}
				else
				{
					List<String> aliases = curveUnit.getRightUnitAliases();
					if (aliases != null)
					{
						for (String s : aliases)
						{
							final String name = s;
							
							XCheckedButton menuItem = new XCheckedButton(name);
							
							String defaultUnit = curveUnit.getDefaultRightUnit();
							menuItem.setSelected(name.equalsIgnoreCase(defaultUnit));
							
							menuItem.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									contextMenu.hidemenu();
									curveUnit.setDefaultRightUnit(name);
																
									tableModelCurveGroupSettings.fireTableDataChanged();
								}
							});				
							
							contextMenu.add(menuItem);
							numRows++;
						}
					}
				}
				
				if (contextMenu != null && numRows > 0)
					contextMenu.show(tableCurveGroups, p.x, p.y);
			}
			
			private int showUnrecognizedFilesMenu(CurveGroup curveUnit, final XJPopupMenu contextMenu)
			{
				Set<String> unrecognizedFiles = curveUnit.getUnrecognizedFiles();				
				for (String f : unrecognizedFiles)
				{
					final String filePath = f;
					
					XCheckedButton menuItem = new XCheckedButton(f);
					menuItem.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							contextMenu.hidemenu();								
							
							DialogSettings dialog = DialogSettings.this;
							
							try
							{
								LASFile lasFile = LASFile.create(LASFile.findFile(new File(filePath)));
								lasFile.readFileAndClean();
								
								WindowFileContent.showWindowNonEditable(null, Arrays.asList(lasFile));
							}
							catch (Throwable t)
							{
								JOptionPane.showMessageDialog(dialog, "The file could not be opened.");
							}						
						}
					});
					
					contextMenu.add(menuItem);				
				}
				
				// The file count tells the caller whether the menu has items; with no files the
				// menu is not shown.
				return unrecognizedFiles.size();
			}
		});				
		
		// The header renderer is shared by every column, so this centers all header titles.
		DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer)
				tableCurveGroups.getTableHeader().getDefaultRenderer();
		
		tableRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		
		TableColumnModel columnModel = tableCurveGroups.getColumnModel();		
		
		//Let the table model listen to the column selection...				
		columnModel.getSelectionModel().addListSelectionListener(tableModelCurveGroupSettings);
		
		TableRendererCurveGroupBoolean booleanRenderer = new TableRendererCurveGroupBoolean();
		TableRendererCurveGroup textRenderer = new TableRendererCurveGroup();
		TableRendererCurveUnitsConversion conversionActionRenderer = new TableRendererCurveUnitsConversion();
		
		columnModel.getColumn(Columns.SELECT_CURVE.ordinal())
			.setCellRenderer(booleanRenderer);
		columnModel.getColumn(Columns.CURVE_GROUP.ordinal())
			.setCellRenderer(textRenderer);		
		columnModel.getColumn(Columns.UNITS_GROUP.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.MNEMONICS.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.FROM_UNITS.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.CONVERSION.ordinal())
		.setCellRenderer(conversionActionRenderer);
		columnModel.getColumn(Columns.TO_UNITS.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.FACTOR.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.DEFAULT_UNITS.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.DEFAULT_VALUE.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.INSERT_MISSING_CURVE.ordinal())
			.setCellRenderer(booleanRenderer);
		
		// The extra columns get renderers only for one client.
		if (LASExplorer.clientName == LASExplorer.TClient.BP)
		{
			columnModel.getColumn(Columns.LOG_CODE.ordinal())
				.setCellRenderer(textRenderer);
			
			columnModel.getColumn(Columns.DESCRIPTION.ordinal())
				.setCellRenderer(textRenderer);
		}
		
		//Auto-adjust column widths based on the contents of the rows...
		TableColumnAdjuster tableColumnAdjuster = new TableColumnAdjuster(tableCurveGroups);
		// Widths are measured after the renderers are installed; with auto-resize off they stay as
		// set.
		tableColumnAdjuster.adjustColumns();		
				
		//Scroll pane to contain the table display...
		JScrollPane scrollPane = new JScrollPane(tableCurveGroups);
		
		scrollPane.setColumnHeader(new JViewport()
		{
			private static final long serialVersionUID = 1049658794018609021L;
			
			@Override
			public Dimension getPreferredSize()
			{
				Dimension d = super.getPreferredSize();
				// The column header is always 36 pixels high, whatever its renderer would prefer.
				d.height = 36;
				
				return d;
			}
		});
		
		panelCurveGroupsTable.add(scrollPane, BorderLayout.CENTER);
		
		buttonUnitsGroupAdd = new JButton("Add Units Group");
		// Command buttons are not focusable, so pressing one leaves focus with the table.
		buttonUnitsGroupAdd.setFocusable(false);
		buttonUnitsGroupAdd.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{				
				// A new units group starts with "[ all ]" as both its units group name and its
				// only mnemonic.
				CurveGroup unitsGroup = new CurveGroup("", "[ all ]", null);
				unitsGroup.addMnemonicAlias("[ all ]");
				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;
				
				tableModel.addCurveGroup(unitsGroup);
				
				int unitsGroupCell = Columns.UNITS_GROUP.ordinal();
				
				// Editing starts on row 0, so this relies on addCurveGroup placing the new group
				// first.
				tableCurveGroups.editCellAt(0, unitsGroupCell);
				tableCurveGroups.changeSelection(0, unitsGroupCell, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		buttonUnitsGroupRemove = new JButton("Remove Units Group");
		buttonUnitsGroupRemove.setFocusable(false);
		buttonUnitsGroupRemove.setEnabled(false);
		buttonUnitsGroupRemove.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				// Walks the selection from the last index to the first, so removing a group never
				// shifts the rows still waiting to be looked up.
				for (int i = selectedRows.length - 1; i >= 0; i--)
				{
					int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[i]);					
					CurveGroup g = tableModel.getCurveGroup(selectedRow);					
					
					boolean isUnitsGroup = (!g.isCurveGroup());					
					
					if (isUnitsGroup)						
						tableModel.removeCurveGroup(g);
				}
			}
		});
		
		buttonCurveGroupAdd = new JButton("Add Curve Group");
		buttonCurveGroupAdd.setFocusable(false);
		buttonCurveGroupAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;
				
				tableModel.addCurveGroup(new CurveGroup("", null, null));
				
				int curveGroupCell = Columns.CURVE_GROUP.ordinal();
				
				// Editing starts on row 0, so this relies on addCurveGroup placing the new group
				// first.
				tableCurveGroups.editCellAt(0, curveGroupCell);
				tableCurveGroups.changeSelection(0, curveGroupCell, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		buttonCurveGroupRemove = new JButton("Remove Curve Group");
		buttonCurveGroupRemove.setFocusable(false);
		buttonCurveGroupRemove.setEnabled(false);
		buttonCurveGroupRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				for (int i = selectedRows.length - 1; i >= 0; i--)
				{
					int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[i]);					
					CurveGroup g = tableModel.getCurveGroup(selectedRow);					
					
					boolean isCurveGroup = g.isCurveGroup();					
					
					if (isCurveGroup)						
						tableModel.removeCurveGroup(g);
				}
			}
		});
		
		buttonCurveGroupMnemonicAdd = new JButton("Add Mnemonic");
		buttonCurveGroupMnemonicAdd.setFocusable(false);
		buttonCurveGroupMnemonicAdd.setEnabled(false);
		buttonCurveGroupMnemonicAdd.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				// Matches the enabling rule: the action works on exactly one selected row.
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				g.addEmptyMnemonicAlias();
				// fireTableDataChanged makes JTable clear its selection, so the changeSelection
				// call below is what puts the selection back on the edited row.
				tableModel.fireTableDataChanged();
				
				// A mnemonic on the clipboard is written into the new empty alias; with none, the
				// cell is left empty for typing.
				String mnemonic = retrieveMnemonicFromClipboard();
				if (!Utilities.isEmpty(mnemonic))
					tableCurveGroups.setValueAt(mnemonic, selectedRow, 2);
				
				tableCurveGroups.editCellAt(selectedRow, 2);
				tableCurveGroups.changeSelection(selectedRow, 2, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		buttonCurveGroupMnemonicRemove = new JButton("Remove Mnemonic");
		buttonCurveGroupMnemonicRemove.setFocusable(false);
		buttonCurveGroupMnemonicRemove.setEnabled(false);
		buttonCurveGroupMnemonicRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				// Removes the default mnemonic, which the user picks beforehand through the
				// checked item in the right-click menu.
				g.removeDefaultMnemonic();
				tableModel.fireTableDataChanged();
			}
		});
		
		buttonCurveGroupMnemonicOrder = new JButton("Order Mnemonics");
		buttonCurveGroupMnemonicOrder.setFocusable(false);
		buttonCurveGroupMnemonicOrder.setEnabled(false);
		buttonCurveGroupMnemonicOrder.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();

				if (selectedRows.length != 1)
					return;

				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);					
				CurveGroup curveGroup = tableModel.getCurveGroup(selectedRow);				
				
				DialogSortedMnemonics.showWindow(DialogSettings.this, curveGroup);	
			}
		});
		
		buttonCurveGroupLeftUnitAdd = new JButton("Add \"From\" Unit");
		buttonCurveGroupLeftUnitAdd.setFocusable(false);
		buttonCurveGroupLeftUnitAdd.setEnabled(false);
		buttonCurveGroupLeftUnitAdd.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				g.addEmptyLeftUnitAlias();
				tableModel.fireTableDataChanged();
				
				tableCurveGroups.editCellAt(selectedRow, 2);
				tableCurveGroups.changeSelection(selectedRow, 2, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		buttonCurveGroupLeftUnitRemove = new JButton("Remove \"From\" Unit");
		buttonCurveGroupLeftUnitRemove.setFocusable(false);
		buttonCurveGroupLeftUnitRemove.setEnabled(false);
		buttonCurveGroupLeftUnitRemove.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				// Removes the default "From" unit, chosen beforehand through the right-click menu
				// on that column.
				g.removeDefaultLeftUnit();				
				tableModel.fireTableDataChanged();
			}
		});
		
		buttonCurveGroupRightUnitAdd = new JButton("Add \"To\" Unit");
		buttonCurveGroupRightUnitAdd.setFocusable(false);
		buttonCurveGroupRightUnitAdd.setEnabled(false);
		buttonCurveGroupRightUnitAdd.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				g.addEmptyRightUnitAlias();
				tableModel.fireTableDataChanged();				
				
				// Unlike the "From" unit, editing moves to fixed column 4 after the alias is
				// added.
				tableCurveGroups.editCellAt(selectedRow, 4);
				tableCurveGroups.changeSelection(selectedRow, 4, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		buttonCurveGroupRightUnitRemove = new JButton("Remove \"To\" Unit");
		buttonCurveGroupRightUnitRemove.setFocusable(false);
		buttonCurveGroupRightUnitRemove.setEnabled(false);
		buttonCurveGroupRightUnitRemove.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				// Removes the default "To" unit, chosen beforehand through the right-click menu on
				// that column.
				g.removeDefaultRightUnit();				
				tableModel.fireTableDataChanged();
			}
		});
		
		buttonHBVImport = new JButton("Import HBV Table");
		buttonHBVImport.setFocusable(false);
		buttonHBVImport.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				DialogSettings dialog = DialogSettings.this;
				
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();
				fileChooser.setFileFilter(new FileFilterCSV());				
					
				int returnVal = fileChooser.showOpenDialog(null);
	 			if (returnVal == JFileChooser.APPROVE_OPTION)
	 			{
	 				File fromFile = fileChooser.getSelectedFile();
	 				
	 				// The wait cursor covers the file read and is cleared when readHBVFile
	 				// returns.
	 				dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					dialog.readHBVFile(fromFile);
					dialog.setCursor(null);
	 			}
			}
		});		
		
		buttonCurveGroupMnemonicImport = new JButton("Import Table");
		buttonCurveGroupMnemonicImport.setFocusable(false);
		buttonCurveGroupMnemonicImport.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{				
				DialogSettings dialog = DialogSettings.this;
				
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();
				fileChooser.setFileFilter(new FileFilterCSV());
				fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(),
						"CurveMnemonicsUnitsTable.csv"));				
					
				int returnVal = fileChooser.showOpenDialog(dialog);
	 			if (returnVal == JFileChooser.APPROVE_OPTION)
	 			{
	 				File fromFile = fileChooser.getSelectedFile();
	 				
	 				// A false result means the file was not in the expected curve groups table
	 				// format.
	 				if (!dialog.readCurveGroupsFile(fromFile))
	 				{
	 					String msg = "The file is not a valid LAS WORX Curve Groups file.  \nPlease contact Acme Software Customer Care for assistance.";
	 					JOptionPane.showMessageDialog(dialog, msg, "Invalid Table Format", JOptionPane.ERROR_MESSAGE);
	 				}
	 			}
			}
		});
		
		buttonCurveGroupMnemonicExport = new JButton("Export Table");
		buttonCurveGroupMnemonicExport.setFocusable(false);
		buttonCurveGroupMnemonicExport.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{
				DialogSettings dialog = DialogSettings.this;
				
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();
				fileChooser.setFileFilter(new FileFilterCSV());
				fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(),
						"CurveMnemonicsUnitsTable.csv"));				
				
				int returnVal = fileChooser.showSaveDialog(null);			
	            if (returnVal == JFileChooser.APPROVE_OPTION)
	            {
	            	File toFile = fileChooser.getSelectedFile();	                
	                dialog.writeCurveGroupsFile(toFile);
	            }				
			}
		});
		
		buttonCurveGroupMnemonicSort = new JButton("Sort Table");
		buttonCurveGroupMnemonicSort.setFocusable(false);
		buttonCurveGroupMnemonicSort.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{					
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;
				
				// Sorts the model's own list in place by CurveGroup's natural order, then redraws
				// every row.
				Collections.sort(tableModel.getCurveGroups());
				tableModel.fireTableDataChanged();
			}
		});
		
		JPanel cmdPanel = new JPanel(new GridBagLayout());		
		GridBagConstraints constraints = new GridBagConstraints();
		// Buttons stretch to the column width and stack from the top.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;
				
		int row = 0;
		// A 24-pixel top gap starts each button section; buttons within a section are 2 pixels
		// apart.
		constraints.gridy = row; constraints.insets = new Insets(20, 10, 0, 0);
		cmdPanel.add(buttonUnitsGroupAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonUnitsGroupRemove, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(24, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupRemove, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupMnemonicAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupMnemonicRemove, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupMnemonicOrder, constraints);		
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(24, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupLeftUnitAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupLeftUnitRemove, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(24, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupRightUnitAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupRightUnitRemove, constraints);
		
		// The 24-pixel gap is set before the optional HBV button so whichever button opens the
		// import section gets it; when the HBV button is shown, the gap is cut back to 2 so Import
		// Table sits close under it.
		constraints.insets = new Insets(24, 10, 0, 0);
		
		//HBV table import is only offered to one client...
		if (LASExplorer.clientName == LASExplorer.TClient.BP)
		{
			row++;
			constraints.gridy = row; 
			cmdPanel.add(buttonHBVImport, constraints);
			constraints.insets = new Insets(2, 10, 0, 0);
		}
		
		row++;
		constraints.gridy = row;				
		cmdPanel.add(buttonCurveGroupMnemonicImport, constraints);		
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupMnemonicSort, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 20, 0);
		// The last button takes all leftover height, keeping the stack packed at the top.
		constraints.weighty = 1.0;
		cmdPanel.add(buttonCurveGroupMnemonicExport, constraints);		
		
		panelCurveGroupsTable.add(cmdPanel, BorderLayout.EAST);
		
		return panelCurveGroupsTable;
	}	
}
