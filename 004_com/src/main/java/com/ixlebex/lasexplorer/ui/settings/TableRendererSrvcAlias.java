package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

//==============================================================================
// TableRendererSrvcAlias: text cells of the service company alias rows, striped like the other settings tables
//==============================================================================
public class TableRendererSrvcAlias
	extends JLabel
	implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public TableRendererSrvcAlias()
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
