/*
 * Backs a one-column table in which each row is a SrvcAlias group and the single column holds its
 * editable alias list. The constructor builds one group per map entry, using the map key as the
 * group's default alias, then sorts the groups. Cell edits go through setValueAt, which
 * upper-cases the text and rejects it if any comma-separated alias already belongs to another
 * group. The model also listens to a selection model and records the first and last selected
 * indices for callers to read back.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

//==============================================================================
// TableModelService Aliases
//==============================================================================
public class TableModelSrvcAlias
	extends AbstractTableModel
	implements ListSelectionListener
{
	private static final long serialVersionUID = -1715762221735421656L;
	
	//--------------------------------------------------------------------------
	// Global variables
	//--------------------------------------------------------------------------
	private static String[] columnNames =
	{ "<html>COMPANY&nbsp;ALIASES" };
	/**
	 * Row order in the table is the order of this list, so every row index is an index into it.
	 */
	private List<SrvcAlias> srvcAliases;

	/**
	 * Both start at 0 and are updated only by valueChanged; an empty selection sets both to -1.
	 */
	private int firstSelectedCol;
	private int lastSelectedCol;

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
	public TableModelSrvcAlias(Map<String, Database.DtoSrvcAlias> srvcAliasesMap)
	{
		// A null map leaves an empty list, so the table shows zero rows instead of failing.
		srvcAliases = new ArrayList<SrvcAlias>();
		if (srvcAliasesMap != null)
		{
			for (String name : srvcAliasesMap.keySet())
			{
				SrvcAlias group = new SrvcAlias(srvcAliasesMap.get(name));
				group.setDefaultAlias(name);
				srvcAliases.add(group);
			}
		}
		// Collections.sort needs SrvcAlias to be Comparable; it sets the initial row order.
		Collections.sort(srvcAliases);
	}

	//--------------------------------------------------------------------------
	// AbstractTableModel methods
	//--------------------------------------------------------------------------
	@Override
	public int getColumnCount()
	{
		return columnNames.length;
	}

	@Override
	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	@Override
	public int getRowCount()
	{
		return srvcAliases.size();
	}

	@Override
	public Class getColumnClass(int col)
	{
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		// Aliases column is editable
		return (col <= SrvcAlias.Columns.ALIASES.ordinal());
	}

	//--------------------------------------------------------------------------
	// Getters and setters
	//--------------------------------------------------------------------------
	public int getFirstSelectedCol()
	{
		return firstSelectedCol;
	}

	public int getLastSelectedCol()
	{
		return lastSelectedCol;
	}

	//--------------------------------------------------------------------------
	// Service Aliases operations
	//--------------------------------------------------------------------------
	public List<SrvcAlias> getSrvcAliases()
	{
		return srvcAliases;
	}

	public SrvcAlias getSrvcAlias(int index)
	{
		return srvcAliases.get(index);
	}

	public void setSrvcAliases(List<SrvcAlias> data)
	{
		// Uses the caller's list as given, without copying or sorting it.
		srvcAliases = data;
		fireTableDataChanged();
	}

	//--------------------------------------------------------------------------
	public void addSrvcAlias(SrvcAlias group)
	{
		// Inserts at index 0 without re-sorting, so a new group appears as the top row.
		srvcAliases.add(0, group);
		fireTableDataChanged();
	}

	//--------------------------------------------------------------------------
	public void removeSrvcAlias(SrvcAlias group)
	{
		// Removal uses the list's equals test; a group that is not present leaves the list
		// unchanged.
		srvcAliases.remove(group);
		fireTableDataChanged();
	}

	//--------------------------------------------------------------------------
	// Table cell (header) operations
	//--------------------------------------------------------------------------
	@Override
	public Object getValueAt(int row, int col)
	{
		SrvcAlias group = getSrvcAlias(row);
		return group.getValueAt(col);
	}

	//--------------------------------------------------------------------------
	@Override
	public void setValueAt(Object value, int row, int col)
	{
		SrvcAlias headerSettings = getSrvcAlias(row);

		if (col == SrvcAlias.Columns.ALIASES.ordinal())
		{
			// Aliases are stored in upper case, so typing "gr, sp" saves "GR, SP".
			String newValue = (value == null ? null : ((String) value).toUpperCase());

			if (!Utilities.isEmpty(newValue))
			{
				String definedInGroup = null;

				// The value is split on commas and each token is trimmed. Each token is compared
				// case-insensitively against the aliases of every group. A match in the row's own
				// group is ignored because the check compares references. For example, if "SP"
				// already sits in group "X", then "GR, SP" is rejected and the dialog names group
				// X.
				StringTokenizer parser = new StringTokenizer(newValue, ",");
				while (parser.hasMoreTokens())
				{
					String token = parser.nextToken().trim();

					// Does this name already exist in other groups?
					for (SrvcAlias aGroup : srvcAliases)
					{
						List<String> aliases = aGroup.getAliases();
						if (aliases != null)
						{
							for (String alias : aliases)
							{
								if (alias.equalsIgnoreCase(token))
								{
									boolean existsDifferentGroup = (aGroup != headerSettings);
									if (existsDifferentGroup)
									{
										definedInGroup = aGroup.getDefaultAlias();
										// This break leaves only the alias loop, so scanning
										// continues. definedInGroup ends up holding the last
										// conflicting group found.
										break;
									}
								}
							}
						}
					}
				}

				// The whole value is saved or refused as one; a single conflicting token blocks
				// all of it.
				if (definedInGroup == null)
				{
					// Ok to save the new value
					headerSettings.setValueAt(col, newValue);
				}
				else
				{
					// This name already exist in other groups, notify user
					JOptionPane.showMessageDialog(null, "This mnemonic already exists within the " + definedInGroup + " group");
				}
			}
			else
			{
				// Restore the defined value
				String defaultValue = headerSettings.getDefaultAlias();
				// Blank input is not saved as empty; the group falls back to its default alias,
				// which is its map key.
				headerSettings.setValueAt(col, defaultValue);
			}
		}

		// Fired on every path, including a refused edit, so the table redraws the unchanged value.
		fireTableDataChanged();
	}

	//-------------------------------------------------------------------------
	// Interface implementation: ListSelectionListener
	//-------------------------------------------------------------------------
	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		// When the user selects the table row's headers
		ListSelectionModel lsm = (ListSelectionModel) event.getSource();
		// Min and max bound the selection; rows in between are not necessarily all selected.
		firstSelectedCol = lsm.getMinSelectionIndex();
		lastSelectedCol = lsm.getMaxSelectionIndex();
	}
}
