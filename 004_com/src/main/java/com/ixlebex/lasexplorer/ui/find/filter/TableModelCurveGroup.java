/*
 * Swing table model listing curve groups as selectable filter rows, built from the settings curve
 * groups. Each row is a filter CurveGroup whose getValueAt and setValueAt carry the cell access;
 * the model adds change events and upper-cases edited names. Only the selection column is
 * editable, and getNumSelectedCurves counts the ticked rows.
 */
package com.ixlebex.lasexplorer.ui.find.filter;

import com.ixlebex.common.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelCurveGroup extends AbstractTableModel
{
	private static final long	serialVersionUID	= -4657963373843528738L;

	/**
	 * Order matches the CurveGroup.Columns ordinals, so column 0 is the check box and column 1 the
	 * name.
	 */
	private static String[] columnNames =
	{
	     "<html><div align=\"center\">SELECT<br>CURVE</div>",
	     "<html>CURVE&nbsp;GROUP" };

	private List<CurveGroup> curveGroups;


	public TableModelCurveGroup(List<com.ixlebex.lasexplorer.ui.settings.CurveGroup> databaseCurveGroups)
	{
		curveGroups = new ArrayList<CurveGroup>();

		for (com.ixlebex.lasexplorer.ui.settings.CurveGroup entry : databaseCurveGroups)
		{
			// Settings entries that are not curve groups, or whose name Utilities.isEmpty rejects,
			// are skipped; a kept name such as "gr" becomes "GR" in the CurveGroup constructor.
			if (!entry.isCurveGroup())
				continue;

			String curveGroupName = entry.getCurveGroupName();
			if (Utilities.isEmpty(curveGroupName))
				continue;
			CurveGroup curveGroup = new CurveGroup(curveGroupName);
			curveGroups.add(curveGroup);
		}
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	@Override
	public Class getColumnClass(int col)
	{
		// Returning Boolean for the selection column makes JTable draw and edit it as a check box.
		if (col == CurveGroup.Columns.SELECT_CURVE.ordinal())
			return Boolean.class;
		return String.class;
	}

	@Override
	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public int getRowCount()
	{
		return curveGroups.size();
	}

	/**
	 * Get number of curve groups the user wishes to include.
	 * 
	 * @return number of curve groups the user wishes to include
	 */
	public int getNumSelectedCurves()
	{
		int numSelectedCurves = 0;
		for (CurveGroup curveGroup : curveGroups)
		{
			boolean selected = curveGroup.isSelectCurve();
			if (selected)
				numSelectedCurves++;

		}
		return numSelectedCurves;
	}

	/**
	 * Deselect all curve groups.
	 */
	public void clear()
	{
		for (CurveGroup curveGroup : curveGroups)
			curveGroup.setSelectCurve(false);
		fireTableDataChanged();
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
	    //Note that the data/ cell address is constant,
	    //no matter where the cell appears onscreen.
		if (col == 0)
			return true;
		return false;
	}

	public List<CurveGroup> getCurveGroups()
	{
		// Returns the live list, so changes made through it fire no table events.
		return curveGroups;
	}

	public CurveGroup getCurveGroup(int index)
	{
		return curveGroups.get(index);
	}

	public void setCurveGroups(List<CurveGroup> data)
	{
		this.curveGroups = data;
		fireTableDataChanged();
	}

	public void addCurveGroup(CurveGroup group)
	{
		// New groups go to the top of the table, shifting every existing row down by one.
		curveGroups.add(0, group);
		fireTableDataChanged();
	}

	public void removeCurveGroup(CurveGroup group)
	{
		// Removes the first matching entry; a group not in the list leaves the rows unchanged but
		// still fires a refresh.
		curveGroups.remove(group);
		fireTableDataChanged();
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		CurveGroup group = getCurveGroup(row);
		return group.getValueAt(col);
	}

	@Override
	public void setValueAt(Object value, int row, int col)
	{
		CurveGroup curveGroupSettings = getCurveGroup(row);
		if (col == CurveGroup.Columns.SELECT_CURVE.ordinal())
		{
			curveGroupSettings.setValueAt(col, value);
		}
		else if (col == CurveGroup.Columns.CURVE_GROUP.ordinal())
		{
			String newValue = value == null ? null : ((String) value).toUpperCase();
			curveGroupSettings.setValueAt(col, newValue);
		}

		// Fires a full data change rather than a single-cell update, so every row is repainted.
		fireTableDataChanged();
	}
}
