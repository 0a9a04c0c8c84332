/*
 * Draws every cell of the catalog table with one reused label. Each call looks up the row's ticket
 * through the table model, then resets the text, alignment, tooltip (the ticket's file path) and
 * colours, so nothing carries over from the previously drawn cell.
 */
package com.ixlebex.lasexplorer.ui.store;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.clean.Ticket;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the catalog table: striped rows, numbers right aligned, and the ticket's file path as
 * the tooltip of every cell in its row.
 */
public class TicketTableRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final TableModelCatalog model;

	public TicketTableRenderer(TableModelCatalog model) {
		this.model = model;
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The view row is converted to a model index because the table may be sorted or filtered.
		// The stripe colour below uses the unconverted view row, so stripes still alternate on
		// screen after sorting.
		Ticket ticket = model.getData().get(table.convertRowIndexToModel(row));
		setText(value == null ? "" : value.toString());
		setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
		setToolTipText(ticket.getDisplayedFile().getPath());
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(row % 2 == 0 ? LASExplorer.colorTableEvenRow : LASExplorer.colorTableOddRow);
			setForeground(table.getForeground());
		}
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		return this;
	}
}
