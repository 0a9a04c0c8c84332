/*
 * Paints cells of a table whose model must be a TableModelCurveGroup, looking up each row's
 * CurveGroup to decide text and colours. The curve-group column is blank for rows that are not
 * curve groups and shows a prompt when empty. The mnemonic-through-description columns show their
 * values, and all other columns are cleared. Unselected rows are highlighted if the group has
 * unrecognized files; otherwise they alternate even and odd shades, with separate shades for the
 * units columns.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

//==============================================================================
// TableRendererCurveGroup
//==============================================================================
public class TableRendererCurveGroup
	extends JLabel
	implements TableCellRenderer
{
	private static final long serialVersionUID = 8178595050822388367L;

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
	public TableRendererCurveGroup()
	{
		setOpaque(true); //MUST do this for background to show up.
	}

	//--------------------------------------------------------------------------
	// Interface implementation: TableCellRenderer
	//--------------------------------------------------------------------------
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Header container
		TableModelCurveGroup tableModel = ((TableModelCurveGroup) table.getModel());
		// The cast fails for any other model type, so this renderer can only be installed on a
		// TableModelCurveGroup table.
		CurveGroup curveGroupSettings = tableModel.getCurveGroup(row);
		boolean isCurveGroup = curveGroupSettings.isCurveGroup();

		// Curve group (only shown if this row is a curve group)
		if (column == CurveGroup.Columns.CURVE_GROUP.ordinal())
		{
			if (!isCurveGroup)
			{
				// Non-group rows show an empty cell even if the model holds a value.
				value = "";
			}
			else
			{
				if (value == null || "".equals(value))
				{
					// A group row with a null or "" value shows this prompt instead.
					value = "(Select curve group)";
				}
			}
			setText((String) value);
		}
		else if (CurveGroup.Columns.MNEMONICS.ordinal() <= column && column <= CurveGroup.Columns.DESCRIPTION.ordinal())
		{
			// Columns between MNEMONICS and DESCRIPTION (inclusive by ordinal) show their value's
			// text, and null shows as empty.
			setText(value == null ? "" : value.toString());
		}
		else
		{
			// The same label paints every cell, so text must be reset here or the previous cell's
			// text would show.
			setText(""); // Clear other columns
		}

		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		else
		{
			// Set color bar (units columns get their own shades)
			boolean isUnitsArea = (column >= CurveGroup.Columns.UNITS_GROUP.ordinal() && column <= CurveGroup.Columns.DEFAULT_UNITS.ordinal());
			Color backgroundColor;

			// The unrecognized-files highlight overrides both the row striping and the units
			// shading.
			if (curveGroupSettings.hasUnrecognizedFiles())
			{
				backgroundColor = LASExplorer.colorHighlight;
			}
			else
			{
				if (row % 2 == 0)
				{
					// Even rows use index 0, 2 and so on; the units shades are fixed packed-RGB
					// colours, not theme colours.
					backgroundColor = (isUnitsArea ? new Color(14408940) : LASExplorer.colorTableEvenRow);
				}
				else
				{
					backgroundColor = (isUnitsArea ? new Color(13094890) : LASExplorer.colorTableOddRow);
				}
			}

			setBackground(backgroundColor);
			setForeground(table.getForeground());
		}

		// Spacing around individual table cells
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		// The same instance is returned for every cell, so each call must set text, colours and
		// border itself.
		return this;
	}
}
