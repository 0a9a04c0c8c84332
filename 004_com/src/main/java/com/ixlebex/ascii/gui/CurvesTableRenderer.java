/*
 * Renders curves-table cells as labels with the alignment given at construction, showing
 * value.toString() or nothing for null. Selected rows use the table's selection colours, and the
 * rest alternate white on even rows and a tinted stripe on odd rows. Every cell gets a 4-pixel
 * empty border.
 */
package com.ixlebex.ascii.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Text cells of the curves table, striped like the delimiter table, with a fixed alignment.
 */
public class CurvesTableRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public CurvesTableRenderer(int alignment) {
		// It is opaque so that the background stripe set for each cell is actually painted.
		setOpaque(true);
		setHorizontalAlignment(alignment);
	}

    public Component getTableCellRendererComponent(
	                        JTable table, Object value, boolean isSelected,
	                        boolean hasFocus, int row, int column) {
		setText((value == null) ? "" : value.toString());
        if (isSelected) {
        	setBackground(table.getSelectionBackground());
        	setForeground(table.getSelectionForeground());
        } else {
        	setBackground(row % 2 == 0 ? Color.white : new Color(0xEC, 0xF2, 0xFE));
        	setForeground(table.getForeground());
        }
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        return this;
    }
}
