package com.ixlebex.lasexplorer.ui.find.filter;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

//==============================================================================
// TableRendererCurveGroup: the curve group names of the filter's curve table
// (the settings renderer of the same name reads the settings table model).
//==============================================================================
public class TableRendererCurveGroup
	extends JLabel
	implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public TableRendererCurveGroup()
	{
		setOpaque(true); //MUST do this for background to show up.
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		setText(value == null ? "" : value.toString());

		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		else
		{
			setBackground(row % 2 == 0 ? LASExplorer.colorTableEvenRow : LASExplorer.colorTableOddRow);
			setForeground(table.getForeground());
		}

		// Spacing around individual table cells
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		return this;
	}
}
