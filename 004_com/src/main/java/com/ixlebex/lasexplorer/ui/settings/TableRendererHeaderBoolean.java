/*
 * Renders a boolean column as a centred check box, using the Substance look-and-feel boolean
 * renderer as its base. The box is ticked when the cell value is true and cleared for false or
 * null. Selected cells take the table's selection colours, and other rows alternate the even and
 * odd stripe colours.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultTableCellRenderer;

//==============================================================================
// TableRendererHeaderBoolean
//==============================================================================
public class TableRendererHeaderBoolean
	extends SubstanceDefaultTableCellRenderer.BooleanRenderer //JCheckBox
{
	private static final long serialVersionUID = -1575552730038260337L;

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
	public TableRendererHeaderBoolean()
	{
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	//--------------------------------------------------------------------------
	// Interface implementation: TableCellRenderer
	//--------------------------------------------------------------------------
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Check the box when the header is active (null counts as inactive)
		boolean isHeaderActive = ((value == null ? false : (Boolean) value));
		// setSelected ticks the box. It is separate from the isSelected argument, which only
		// drives colours.
		setSelected(isHeaderActive);

		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		else
		{
			// Set color bar (delineate the rows)
			Color backgroundColor;

			// No highlight state is consulted, so unlike the curve renderers only row parity picks
			// the colour.
			if (row % 2 == 0)
			{
				backgroundColor = LASExplorer.colorTableEvenRow;
			}
			else
			{
				backgroundColor = LASExplorer.colorTableOddRow;
			}

			setBackground(backgroundColor);
			setForeground(table.getForeground());
		}

		// Spacing around individual table cells
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		// One component is reused for every cell, so the check state and colours are reset on each
		// call.
		return this;
	}
}
