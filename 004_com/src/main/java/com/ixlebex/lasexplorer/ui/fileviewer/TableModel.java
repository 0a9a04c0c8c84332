package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;
import com.ixlebex.lasexplorer.data.lasfile.Section;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Base model for one LAS section. Every cell is shown as a String, and a null section gives an
 * empty table.
 */
public abstract class TableModel extends AbstractTableModel implements ListSelectionListener {
	private static final long serialVersionUID = 132598674425388983L;
	protected WindowFileContent window;
	protected int firstSelectedCol;
	protected int lastSelectedCol;

	protected Section section;
	
	protected TableModel(WindowFileContent window, Section section) {
		this.window = window;
		this.section = section;
		
	}

	public Section getSection() {
		return section;
	}
	
	public LASFile getLASFile() {
		return section == null ? null : section.getLASFile();
	}
	
	public int getRowCount() {
		// Returns zero when there is no section or its row list is null.
		return section == null ? 0 : (section.getRows() == null ? 0 : section.getRows().size());
	}
	
	public Object getValueAt(int row, int col) {
		
		// A row or column outside the section's data yields "" rather than an exception, so short
		// rows render blank.
		try {
			if (section == null) {
				return null;
			}
			RowValues rowValues = section.getRows().get(row);
			try {
				String value = (String)rowValues.getValueAt(col);
				return value;
			} catch (ClassCastException e) {
				try {
					// Values that are not Strings are shown through String.valueOf.
					String value = String.valueOf(rowValues.getValueAt(col));
					return value;
				} catch (ClassCastException e1) {
					return String.valueOf(rowValues.getValueAt(col));
				}
			}
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
		
	}
	
	
	/**
	 * JTable uses this method to determine the default renderer/ editor for each cell.
	 * If we didn't implement this method, then the return value of the last non-null row would be used.
	 * 
	 * We never return any other value than string.
	 * 
	 * Keep in mind that the column and row parameters here are model row and column numbers.
	 * That means that if you have sorted the columns, they will be in a different order here.
	 */
	public Class getColumnClass(int c) {
		return String.class;
	}
	
	public int getFirstSelectedCol() {
		return firstSelectedCol;
	}

	public int getLastSelectedCol() {
		return lastSelectedCol;
	}
	
	public void setValueAt(Object value, int row, int col) {
		if (section == null) {
			return;
		}

		// Edits to cells that are not editable are dropped silently. Only accepted edits mark the
		// file updated.
		if (this.isCellEditable(row, col)) {
			RowValues rowValue = section.getRows().get(row);
			rowValue.setValueAt(col, value);
			
			// Make sure the header info in the form indicates a changed state.
			LASFile lasFile = section.getLASFile();
			// Without an owning file, the value still changes but no workspace event fires.
			if (lasFile != null) {
				lasFile.setUpdated();
				this.window.fireWorkspaceChanged();
			}
		}
	}
	
	public void clearValueAt(int row, int col) {
		setValueAt("", row, col);
	}
	
	public boolean rowHasWarnings(int row) {
		// This assumes a non-null section.
		RowValues rowValue = section.getRows().get(row);
		return rowValue.hasWarnings();
	}
	
	/** This is the first warning encountered while
	 * iterating through the row. This one may not be
	 * the most important one in the row.
	 */
	public String getRowWarning(int row) {
		if (section == null) {
			return null;
		}
		RowValues rowValue = section.getRows().get(row);
		return rowValue.getFirstWarning();
	}
	
	public String getRowWarningsAsSingleLine(int row) {
		if (section == null) {
			return null;
		}
		RowValues rowValue = section.getRows().get(row);
		return rowValue.getWarningsAsSingleLine();
	}
	
	public boolean cellHasWarning(int row, int column) {
		if (section == null) {
			return false;
		}
		RowValues rowValue = section.getRows().get(row);
		String warning = rowValue.getWarning(column);
		return warning != null;
	}
	
	public String getCellWarning(int row, int column) {
		if (section == null) {
			return null;
		}
		
		RowValues rowValue = section.getRows().get(row);
		String warning = rowValue.getWarning(column);
		if (warning == null) {
			// Falls back to the row's first warning, so a cell in a row with warnings still
			// reports one.
			warning = this.getRowWarning(row);
		}
		return warning;
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
		ListSelectionModel selectionModel = (ListSelectionModel)e.getSource();
		// Both become -1 when the selection is empty.
		firstSelectedCol = selectionModel.getMinSelectionIndex();
		lastSelectedCol = selectionModel.getMaxSelectionIndex();
	}

	public void insertRow(RowValues row, int rowIndex) {
		List<RowValues> data = (List<RowValues>) getSection().getRows();
		data.add(rowIndex, row);
		fireTableDataChanged();
		LASFile file = section.getLASFile();
		if (file != null) {
			file.setUpdated();
			this.window.fireWorkspaceChanged();
		}
	}

	public void appendRow(RowValues row) {
		List<RowValues> data = (List<RowValues>) getSection().getRows();
		data.add(row);
		fireTableDataChanged();
		LASFile file = section.getLASFile();
		if (file != null) {
			file.setUpdated();
			this.window.fireWorkspaceChanged();
		}
	}
	
	public void deleteRow(int rowIndex) {
		// Whether the row may be removed depends on whether its column 0 is editable.
		boolean cellEditable = isCellEditable(rowIndex, 0);
		if (cellEditable) {
			List<RowValues> data = (List<RowValues>) getSection().getRows();
			data.remove(rowIndex);
			fireTableDataChanged();
			LASFile file = section.getLASFile();
			if (file != null) {
				file.setUpdated();
				this.window.fireWorkspaceChanged();
			}
		}
	}
}
