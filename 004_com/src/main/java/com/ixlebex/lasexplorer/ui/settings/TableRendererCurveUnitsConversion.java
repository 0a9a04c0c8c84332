/*
 * Draws a units-conversion column as an icon chosen from an integer code, on top of the default
 * table cell renderer. Constructing the renderer loads five icons from classpath resources into
 * static fields, which all instances share. Each paint maps the cell value 0 to 4 to an icon and
 * then colours the cell the same way as the curve-group renderer. It assumes the table's model is
 * a TableModelCurveGroup.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

//==============================================================================
// TableRendererCurveUnitsConversion
//==============================================================================
public class TableRendererCurveUnitsConversion
	extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 9181822085963801139L;

	//--------------------------------------------------------------------------
	// Global variables
	//--------------------------------------------------------------------------
	public static ImageIcon convertNone;
	public static ImageIcon convertLeft;
	public static ImageIcon convertRight;
	public static ImageIcon convertLeftReciprocal;
	public static ImageIcon convertRightReciprocal;

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
	public TableRendererCurveUnitsConversion()
	{
		// Load all of the images
		try
		{
			convertNone = new ImageIcon(ImageIO.read(getClass().getResource("/images/convertNone.gif")));
			convertLeft = new ImageIcon(ImageIO.read(getClass().getResource("/images/convertLeft.gif")));
			convertRight = new ImageIcon(ImageIO.read(getClass().getResource("/images/convertRight.gif")));
			convertLeftReciprocal = new ImageIcon(ImageIO.read(getClass().getResource("/images/convertLeftReciprocal.gif")));
			convertRightReciprocal = new ImageIcon(ImageIO.read(getClass().getResource("/images/convertRightReciprocal.gif")));
		}
		catch (IOException ex)
		{
		}

		// Center the image within the cell
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	//--------------------------------------------------------------------------
	// Automatically invoked for each cell in the Table
	//--------------------------------------------------------------------------
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Render the units conversion image
		try
		{
			// Code mapping: 0 is none, 1 is right, 2 is left, 3 is right-reciprocal, 4 is
			// left-reciprocal, and any other number is none.
			switch ((Integer) value)
			{
				case 0:
					setIcon(convertNone);
					break;

				case 1:
					setIcon(convertRight);
					break;

				case 2:
					setIcon(convertLeft);
					break;

				case 3:
					setIcon(convertRightReciprocal);
					break;

				case 4:
					setIcon(convertLeftReciprocal);
					break;

				default:
					setIcon(convertNone);
					break;
			}
		}
		catch (ClassCastException e)
		{
		}

		// If the cell is selected, then highlight it
		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		else
		{
			// Set color bar
			TableModelCurveGroup tableModel = ((TableModelCurveGroup) table.getModel());
			CurveGroup headerSettings = tableModel.getCurveGroup(row);
			// Unlike the curve-group renderer, there is no upper bound here: every column from
			// UNITS_GROUP onward gets the units shades.
			boolean isUnitsArea = (column >= CurveGroup.Columns.UNITS_GROUP.ordinal());
			Color backgroundColor;

			// The unrecognized-files highlight takes precedence over the stripe colours.
			if (headerSettings.hasUnrecognizedFiles())
			{
				backgroundColor = LASExplorer.colorHighlight;
			}
			else
			{
				if (row % 2 == 0)
				{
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

		// Spacing around images
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		return this;
	}
}
