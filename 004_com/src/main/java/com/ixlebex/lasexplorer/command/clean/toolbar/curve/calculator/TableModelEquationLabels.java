package com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator;

import com.ixlebex.lasexplorer.data.Database;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Lists the labels of the equations stored in the equation library, in label order.
 */
public class TableModelEquationLabels extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private List<String> data;

	public TableModelEquationLabels() {
		listEquationLabels();
	}

	/**
	 * Reloads the labels from the database.
	 */
	public void listEquationLabels() {
		data = Database.listEquationLabels();
		fireTableDataChanged();
	}

	public List<String> getData() {
		return data;
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int col) {
		return "LIBRARY";
	}

	@Override
	public Object getValueAt(int row, int col) {
		return data.get(row);
	}
}
