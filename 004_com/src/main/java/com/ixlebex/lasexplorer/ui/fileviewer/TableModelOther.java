/*
 * Presents the LAS other section as a single TEXT column and accepts only Other rows on insert and
 * append; every cell is editable exactly when autocorrection is allowed.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Other;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;

public class TableModelOther extends TableModel {
	private static final long serialVersionUID = 1944077979926039316L;
	private static String[] columnNames = { "TEXT" };
	private boolean allowAutoCorrection;
	
	public TableModelOther(WindowFileContent window, LASFile lasFile, boolean allowAutoCorrection) {
		super(window, lasFile == null ? null : lasFile.getOtherSection());
		this.allowAutoCorrection = allowAutoCorrection;
	}
	
	public void insertRow(RowValues row, int rowIndex) {
		// A row of any other RowValues type is not added; only a message goes to standard error,
		// and the table and file stay unchanged.
		if (row instanceof Other) {
			super.insertRow(row, rowIndex);
		} else {
			System.err.println("Attempt to insert a RowValue class into a List<Other> has failed.");
		}
	}

	public void appendRow(RowValues row) {
		if (row instanceof Other) {
			super.appendRow(row);
		} else {
			System.err.println("Attempt to append a RowValue class to a List<Other> has failed.");
		}
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return allowAutoCorrection;
	}
	
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Only index 0 is valid, since columnNames has one entry.
     */
    public String getColumnName(int viewColIndex) {
        return columnNames[viewColIndex];
    }
}
