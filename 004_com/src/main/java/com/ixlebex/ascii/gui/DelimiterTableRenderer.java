/*
 * Renders every cell of a table with one shared label. The row-number column is shown grey and
 * centred, other rows alternate white and light blue, and selected cells take the table's
 * selection colours.
 */
package com.ixlebex.ascii.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class DelimiterTableRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = -4945140580993764208L;
	
	public DelimiterTableRenderer() {
		// Opaque is needed for a JLabel to paint its background colour.
		setOpaque(true);
	}

    public Component getTableCellRendererComponent(
	                        JTable table, Object value, boolean isSelected,
	                        boolean hasFocus, int row, int column) {
	
		setText((value == null) ? "" : value.toString());
	
		// Because the one label serves every cell, the alignment is reset on each call; otherwise
		// the centring set for column 0 would carry over to the next cell.
		setHorizontalAlignment(SwingConstants.LEFT);
        
        if (isSelected) {
        	setBackground(table.getSelectionBackground());
        	setForeground(table.getSelectionForeground());
        } else {
        	Color backgroundColor;
        	
        	// Column 0 is checked first, so the number column stays grey on every row. Even rows
        	// are white and odd rows are blue.
        	if(column == 0) {
        		backgroundColor = new Color(0xE0, 0xE0, 0xE0);
        		setHorizontalAlignment(SwingConstants.CENTER);
        	} else if(row % 2 == 0) {
        		backgroundColor = Color.white;
        	}
        	else {
        		backgroundColor = new Color(0xEC, 0xF2, 0xFE);
        	}
        	        	
        	setBackground(backgroundColor);
        	setForeground(table.getForeground());
        }
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        return this;
    }
}
