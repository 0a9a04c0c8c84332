/*
 * Renders a Boolean cell as a centred radio button that is on only for a true value. It uses the
 * same selection colours and alternating row stripes as the other renderers. The single instance
 * is reconfigured on each call and returned, so nothing from a previous cell carries over.
 */
package com.ixlebex.ascii.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the Depth column as a radio button, the one depth curve, striped like the other cells.
 */
public class RadioButtonRenderer extends JRadioButton implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public RadioButtonRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
	}

    public Component getTableCellRendererComponent(
	                        JTable table, Object value, boolean isSelected,
	                        boolean hasFocus, int row, int column) {
    	// Null means off; a non-Boolean value would fail the cast.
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
