/*
 * Table model for rows of split text, shown under 26 columns labelled A to Z. Column 0 shows the
 * one-based row number, and columns 1 to 25 show list entries 0 to 24 of each row. Reads and
 * writes that fall outside a row return an empty string or are ignored. The model also records the
 * selection range of the selection model it listens to.
 */
package com.ixlebex.ascii.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class DelimiterTableModel extends AbstractTableModel implements ListSelectionListener {
	
	private static final long serialVersionUID = -2959479524520579240L;
	
	protected String[] columnNames;
	protected List<List<String>> data;
	protected int firstSelectedCol;
	protected int lastSelectedCol;

	public DelimiterTableModel() {
		this.data = new ArrayList<List<String>>();
		// Always 26 columns, whatever the rows hold; a row with fewer entries shows blanks in the
		// extra columns.
		this.columnNames = new String[26];
		for(int i = 0; i < columnNames.length; i++) {
			this.columnNames[i] = String.valueOf((char)('A' + i));
		}
	}
	
	public List<List<String>> getData() {
		return (this.data);
	}
	
	public void setData(List<List<String>> data) {
		this.data = data;
		fireTableDataChanged();
	}

	@Override
	public int getColumnCount() {
		return columnNames == null ? 0 : columnNames.length;
	}

	@Override
	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames == null ? "" : columnNames[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		try {
			List<String> rowData = data.get(row);
			// First column shows the 1-based row number
			String colData = col == 0 ? String.valueOf(row + 1) : rowData.get(col - 1);
			return (colData);
		} catch (IndexOutOfBoundsException ex) {
			return ("");
		}
	}
	
    @Override
    public Class<String> getColumnClass(int c) {
        return String.class;
    }
    
	public int getFirstSelectedCol() {
		return (this.firstSelectedCol);
	}
	
	public int getLastSelectedCol() {
		return (this.lastSelectedCol);
	}	
	
	@Override
	public void setValueAt(Object value, int row, int col) {
		try {
			List<String> rowData = data.get(row);
			// Column 0 maps to index -1, so an edit there throws and is ignored, which keeps the
			// row numbers fixed. No change event is fired. Because AbstractTableModel treats cells
			// as not editable by default, a JTable does not call this on its own.
			rowData.set(col - 1, (String)value);
		} catch (IndexOutOfBoundsException ex) {
			// Ignore..
		}
	}
	
	@Override
	public void valueChanged(ListSelectionEvent event) {
        ListSelectionModel lsm = (ListSelectionModel)event.getSource();
        firstSelectedCol = lsm.getMinSelectionIndex();
        lastSelectedCol = lsm.getMaxSelectionIndex();
	}
}
