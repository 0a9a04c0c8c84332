/*
 * Renders a table cell as an opaque label with 4-pixel padding, the table's foreground colour and
 * a background that alternates by row. Selection and focus do not change how a cell looks.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableRendererText extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 2706689270094172838L;
	
	public TableRendererText() {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Color backgroundColor = getRowBackgroundColor(table, row);
		this.setBackground(backgroundColor);
		this.setForeground(table.getForeground());
		this.setOpaque(true);
		this.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		// The value must be a String or null, and any other type throws ClassCastException.
		this.setText((String)value);
		return this;
	}
	
	public Color getRowBackgroundColor(JTable table, int row) {
		// Even rows are white and odd rows use one fixed RGB colour, which gives a striped look.
		Color backgroundColor = (row % 2 == 0) ? Color.WHITE : new Color(15528702);
		return backgroundColor;
	}

}
