/*
 * Editable Swing table model where each row is one set of header search criteria, with a FILENAME
 * column followed by the find-schema columns from Database. Every cell holds a String, and editing
 * the last row appends a fresh blank row so one is always open for input. getFilterCriteria turns
 * the rows into column-name maps, in the list-of-maps form that DoFindTask accepts as header
 * filters.
 */
package com.ixlebex.lasexplorer.ui.find.filter;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.HeaderColumnInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

class TableModelHeader extends AbstractTableModel
{
	private static final long				serialVersionUID	= -6024224547346185565L;
	private List<String>					columnNames = new ArrayList<String>();
	private List<List<String>>				data = new ArrayList<List<String>>();

	public TableModelHeader()
	{
		columnNames.add("FILENAME");
		List<HeaderColumnInfo> dbGuiHeaderColumns = Database.getFindSchemaColumns();
		for (HeaderColumnInfo info : dbGuiHeaderColumns)
			columnNames.add(info.colName);
	}

	public int getColumnCount()
	{
		return columnNames.size();
	}

	public String getColumnName(int col)
	{
		return columnNames.get(col);
	}

	public int getRowCount()
	{
		return data.size();
	}

	public int addRow()
	{
		List<String> row = new ArrayList<String>();
		for (int i = 0; i < columnNames.size(); i++)
			row.add("");
		data.add(row);
		fireTableDataChanged();
		return data.size()-1;
	}

	public void clear()
	{
		// Replaces all rows and adds one blank row, so getColumnClass has a row 0 to read.
		data = new ArrayList<List<String>>();
		addRow();
	}

	public Object getValueAt(int row, int col)
	{
		List<String> rowData = data.get(row);
		return rowData.get(col);
	}

	@Override
	public Class getColumnClass(int c)
	{
		// Reads the class of the row 0 cell, which is String for every column since rows only hold
		// strings.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col)
	{
		//Note that the data/ cell address is constant,
		//no matter where the cell appears onscreen.
		return true;
	}

	public void setValueAt(Object value, int row, int col)
	{
		List<String> rowData = data.get(row);
		rowData.set(col, value.toString());
		fireTableCellUpdated(row, col);
		if (row == data.size()-1)
		{
			addRow();
		}
	}

	public boolean hasFilterCriteria()
	{
		List<Map<String, String>> criteria = getFilterCriteria();
		boolean hasCriteria = criteria.size() > 0;
		return (hasCriteria);
	}

	/**
	 * For example, a row with FILENAME " abc " and other cells empty yields {FILENAME=ABC}; a row
	 * with no non-empty cells adds no map, so the trailing blank row never counts.
	 */
	public List<Map<String, String>> getFilterCriteria()
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (List<String> rowData : data)
		{
			Map<String, String> rowCriteria = null;
			for (int col = 0; col < columnNames.size(); col++)
			{
				String cellText = rowData.get(col);
				if (Utilities.isEmpty(cellText))
					continue;
				if (rowCriteria == null)
				{
					rowCriteria = new HashMap<String, String>();
				}
				String colName = columnNames.get(col);
				rowCriteria.put(colName, cellText.trim().toUpperCase());
			}
			if (rowCriteria != null)
				rows.add(rowCriteria);
		}
		return rows;
	}
}
