package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Allows user to pick a cell value from a combo box.
 */
public class TableCellComboBoxEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public TableCellComboBoxEditor(JComboBox<?> comboBox) {
		super(comboBox);
	}
}
