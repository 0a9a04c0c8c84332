/*
 * Read-only table model that lists each key of Database.apiFieldValues as a sorted row, with one
 * column per entry of Database.apiFieldNames. Names and keys are captured when the model is
 * constructed, while cell values are looked up in the map on each getValueAt call.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.data.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class TableModelApiMatches extends AbstractTableModel implements ListSelectionListener {
	private static final long serialVersionUID = 5644860104133309038L;
	/**
	 * Static, so every instance and getNumColumns see the names from the most recently constructed
	 * model.
	 */
	private static String[] columnNames;
	private List<String> rows = new ArrayList<String>();
	private int firstSelectedCol;
	private int lastSelectedCol;
	
    public static int getNumColumns() {
    	return columnNames.length;
    }

    public TableModelApiMatches() {
    	int numColumns = Database.apiFieldNames == null ? 0 : Database.apiFieldNames.size();
    	columnNames = new String[numColumns];
    	for (int col=0; col < numColumns; col++) {
    		String fieldName = Database.apiFieldNames.get(col);
    		// The "<html>" prefix makes Swing render the header text as HTML.
    		columnNames[col] = new StringBuilder("<html>").append(fieldName).toString();
    	}
    	rows = new ArrayList<String>(Database.apiFieldValues.keySet());
    	Collections.sort(rows);
    }

    public int getColumnCount() {
    	return columnNames.length;
    }
    
	public String getColumnName(int col) { 
		return columnNames[col];
	}

	public int getRowCount() {
    	return rows.size();
    }
    
	public Class getColumnClass(int col) {
        return String.class; 
    }

	public void valueChanged(ListSelectionEvent event) {
	}

	public boolean isCellEditable(int row, int col) {
        return false; 
    }
    
	public int getFirstSelectedCol() {
		return firstSelectedCol;
	}

	public int getLastSelectedCol() {
		return lastSelectedCol;
	}
	
	/**
	 * A key with no value list shows an empty cell, and so does any lookup failure, such as a
	 * value list shorter than the column count.
	 */
	public Object getValueAt(int row, int col) {
		try {
	        String api = rows.get(row);
	        List<String> fieldValues = Database.apiFieldValues.get(api);
	        return fieldValues == null ? "" : fieldValues.get(col);
    	}
    	catch (Throwable t) {
    		return "";
    	}
    }
}
