/*
 * Table model for a list of curves. Each row can be marked for import, flagged as the depth curve,
 * and given an editable mnemonic, unit and description. Column 1 keeps at most one row flagged as
 * depth by clearing the flag on every other row when one row is set to true. The model also
 * records the selection range of the selection model it listens to.
 */
package com.ixlebex.ascii.gui;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class CurvesTableModel extends AbstractTableModel implements ListSelectionListener {

	private static final long serialVersionUID = -6824500522100313973L;

	/**
	 * One row per curve. include starts true, so a new row is marked for import unless the user
	 * clears it.
	 */
	public static class Row {
		public boolean include = true;
		public boolean depth;
		public String mneumonic;
		public String unit;
		public String description;
	}
	
	protected String[] columnNames = new String[] {
		"Import", "Depth", "MNEM", "UNITS", "DESCRIPTION"
	};

	protected List<Row> data;
	protected int firstSelectedCol;
	protected int lastSelectedCol;
	
    @Override
	public Class<? extends Object> getColumnClass(int column) {
    	// Columns 0 and 1 report Boolean, which makes JTable's default renderer and editor show
    	// them as check boxes.
    	if(column == 0) return Boolean.class;
    	if(column == 1) return Boolean.class;
		
		return String.class;
	}
    
    @Override
    public boolean isCellEditable(final int row, final int col) {
       // Every cell, including the check box columns, can be edited.
       return true;
    }
	
	public List<Row> getData() {
		return (this.data);
	}
	
	public void setData(List<Row> data) {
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
		// With no data, or a row index outside the list, the model shows an empty string instead
		// of throwing.
		if(data == null) return ("");
		
		try {
			Row rowData = data.get(row);
			if(col == 0) {
				return (rowData.include);
			} else if(col == 1) {
				return (rowData.depth);
			} else if(col == 2) {
				return (rowData.mneumonic);
			} else if(col == 3) {
				return (rowData.unit);
			} else if(col == 4) {
				return (rowData.description);
			}
		} catch (IndexOutOfBoundsException ex) {
			// Ignore..
		}
		
		return ("");
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		if(data == null) return;
		
		try {
			Row rowData = data.get(row);
			if(col == 0) {
				// Values for columns 0 and 1 must be Booleans; any other type throws
				// ClassCastException, which is not caught.
				rowData.include = (boolean)value;
			} else if(col == 1) {
				// Only one row may be the depth column
				if((boolean)value == true) {
					for(Row line : data) {
						line.depth = false;
					}
				}
				rowData.depth = (boolean)value;
				// Every row is reported as changed because setting one row to true may have
				// cleared the depth flag on any other row. Only this column fires an event; edits
				// to other columns fire none.
				fireTableRowsUpdated(0, data.size() - 1);
			} else if(col == 2) {
				rowData.mneumonic = (String)value;
			} else if(col == 3) {
				rowData.unit = (String)value;
			} else if(col == 4) {
				rowData.description = (String)value;
			}
		} catch (IndexOutOfBoundsException ex) {
			// Ignore..
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
        ListSelectionModel lsm = (ListSelectionModel)event.getSource();
        // Stores the lowest and highest selected indices, which Swing reports as -1 when the
        // selection is empty.
        firstSelectedCol = lsm.getMinSelectionIndex();
        lastSelectedCol = lsm.getMaxSelectionIndex();
	}
	
	//------------------------------------------------------
	//
	// Generic accessor functions
	//
	//------------------------------------------------------	
	
	public int getFirstSelectedCol() {
		return (this.firstSelectedCol);
	}
	
	public int getLastSelectedCol() {
		return (this.lastSelectedCol);
	}	
}
