/*
 * Renders a table cell as a centred check box, ticked only when the cell value is Boolean true.
 * Selected rows take the table's selection colours, and other rows alternate white and a tinted
 * stripe by row parity. One instance serves every cell, so each call resets everything it sets.
 */
package com.ixlebex.ascii.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the Import column as a check box, striped like the other cells.
 */
public class CheckboxRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public CheckboxRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
	}

    public Component getTableCellRendererComponent(
	                        JTable table, Object value, boolean isSelected,
	                        boolean hasFocus, int row, int column) {
    	// A null value shows unticked; a non-null value that is not a Boolean would fail the cast.
    	setSelected(value != null && (Boolean) value);
        if (isSelected) {
        	setBackground(table.getSelectionBackground());
        	setForeground(table.getSelectionForeground());
        } else {
        	setBackground(row % 2 == 0 ? Color.white : new Color(0xEC, 0xF2, 0xFE));
        	setForeground(table.getForeground());
        }
        return this;
    }
}
