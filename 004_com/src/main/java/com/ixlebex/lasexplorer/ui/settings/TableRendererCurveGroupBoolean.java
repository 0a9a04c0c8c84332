package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Component;

import javax.swing.JTable;

//==============================================================================
// TableRendererCurveGroupBoolean: the check box column of the curve group tables;
// like the header check boxes, but rows of a settings curve group with unrecognized
// files are highlighted as TableRendererCurveGroup does.
//==============================================================================
public class TableRendererCurveGroupBoolean
	extends TableRendererHeaderBoolean
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected && table.getModel() instanceof TableModelCurveGroup
				&& ((TableModelCurveGroup) table.getModel()).getCurveGroup(row).hasUnrecognizedFiles())
		{
			setBackground(LASExplorer.colorHighlight);
		}
		return this;
	}
}
