/*
 * Renders a table's cells and picks each background colour from three text fields. The fields name
 * the title row, the units row and the first data row as one-based row numbers, and they are read
 * again each time a cell is drawn. That row is then marked blue, green or orange, with the usual
 * grey number column, striped rows and selection colours around it. One label is reused for every
 * cell.
 */
package com.ixlebex.ascii.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class HeaderTableRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = -4945140580993764208L;
	
	private JTextField titleRowField;
	private JTextField unitsRowField;
	private JTextField dataRowField;
	
	/**
	 * The fields are only read, never changed. Their current text decides the colours the next
	 * time a cell is drawn.
	 */
	public HeaderTableRenderer(JTextField titleRowField, JTextField unitsRowField, JTextField dataRowField) {
		setOpaque(true);
		this.titleRowField = titleRowField;
		this.unitsRowField = unitsRowField;
		this.dataRowField = dataRowField;
	}
	
    public Component getTableCellRendererComponent(
	                        JTable table, Object value, boolean isSelected,
	                        boolean hasFocus, int row, int column) {

    	final Color lightBlue = new Color(0xC0, 0xC0, 0xFF);
    	
    	// Fields hold 1-based row numbers; -1 when not a number
    	int titleRow;
    	try {
    		titleRow = Integer.parseInt(this.titleRowField.getText()) - 1;
    	} catch (NumberFormatException ex) {
    		titleRow = -1;
    	}

    	int unitsRow;
    	try {
    		unitsRow = Integer.parseInt(this.unitsRowField.getText()) - 1;
    	} catch (NumberFormatException ex) {
    		unitsRow = -1;
    	}

    	int dataRow;
    	try {
    		dataRow = Integer.parseInt(this.dataRowField.getText()) - 1;
    	} catch (NumberFormatException ex) {
    		dataRow = -1;
    	}

    	
		setText((value == null) ? "" : value.toString());
	
		setHorizontalAlignment(SwingConstants.LEFT);
        
        if (isSelected) {
        	setBackground(table.getSelectionBackground());
        	setForeground(table.getSelectionForeground());
        } else {
        	Color backgroundColor;
        	
        	// Checks run in order, so if two fields name the same row, title beats units and units
        	// beat data. Column 0 is always grey.
        	if(column == 0) {
        		backgroundColor = new Color(0xE0, 0xE0, 0xE0);
        		setHorizontalAlignment(SwingConstants.CENTER);
        	} else if(row == titleRow) {
        		backgroundColor = lightBlue;
        	} else if(row == unitsRow) {
       			backgroundColor = Color.green;
        	} else if(row == dataRow) {
       			backgroundColor = Color.orange;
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
