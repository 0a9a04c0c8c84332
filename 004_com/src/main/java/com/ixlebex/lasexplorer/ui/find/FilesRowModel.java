package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;

import org.netbeans.swing.outline.RowModel;

/*
 * RowModel tells the Outline how many columns it has, the names of those
 * columns and their data. The row model can also specify editability and
 * column classes - in other words it mirrors the functionality of
 * TableModel.
 */
public class FilesRowModel implements RowModel {

	@Override
	public Class getColumnClass(int column) {
		return String.class;
	}

	@Override
	public int getColumnCount() {
		// The count is re-read from the find schema on every call, so it tracks schema changes.
		return Database.getFindSchemaColumns().size();
	}

	@Override
	public String getColumnName(int column) {
		String colName;
		try {
			// An out-of-range column gets an empty name instead of an exception.
			colName = Database.getFindSchemaColumns().get(column).colName;
		} catch (IndexOutOfBoundsException e){
			colName = "";
		}
		return colName;
	}

	@Override
	public Object getValueFor(Object node, int column) {

		Object value = null;
		
		switch( column ) {
		case -2:	// Negative values are used for internal Outline columns
					value = node;
					break;
		case -1:	value = node;
					break;
		// Columns past the schema, directory rows, null header values and out-of-range header
		// lookups all render as "".
		default:	if(column >= getColumnCount()) {
						value = "";
					} else {
						try {

							// Cast to underlying DAO
							final DaoEntryRef daoEntryRef = (DaoEntryRef)node;
							DaoEntryFile daoEntry = daoEntryRef.getFile();

							if(daoEntry.isDirectory()) {
								value = "";
							} else {
								String colValue = daoEntry.getFileHeaderValue(column); 
								value = colValue == null? "": colValue;
							}
						} catch (IndexOutOfBoundsException e){
							value = "";
						}
					}
		
		}

		return value;
	}

	@Override
	public boolean isCellEditable(Object node, int column) {
		// Every cell is read-only, so setValueFor is never expected to store anything.
		return false;
	}

	/**
	 * Columns are not editable, so this method does not apply
	 */
	@Override
	public void setValueFor(Object node, int column, Object value) {
	}

}
