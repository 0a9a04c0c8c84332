/*
 * Sizes each table column to the widest of its header and cell renderer components, plus a fixed
 * padding. The result is clamped to the column's own minimum and maximum. Cell widths come from
 * prepareRenderer for every row, so the cost grows with rows times columns.
 */
package com.ixlebex.common.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Sets each column of a table to the width of its widest content, header included.
 */
public class TableColumnAdjuster
{
	private static final int SPACING = 6;

	private final JTable table;

	public TableColumnAdjuster(JTable table)
	{
		this.table = table;
	}

	/**
	 * Widens or narrows every column to fit its header and its cells, within the column's
	 * minimum and maximum widths.
	 */
	public void adjustColumns()
	{
		TableColumnModel columnModel = table.getColumnModel();
		for (int col = 0; col < columnModel.getColumnCount(); col++)
		{
			TableColumn column = columnModel.getColumn(col);
			// Example: a header 40 pixels wide and a widest cell of 55 give 61 pixels before
			// clamping.
			int width = Math.max(getHeaderWidth(column, col), getCellsWidth(col)) + SPACING;
			width = Math.max(width, column.getMinWidth());
			width = Math.min(width, column.getMaxWidth());
			if (table.getTableHeader() != null)
				table.getTableHeader().setResizingColumn(column);
			column.setPreferredWidth(width);
			column.setWidth(width);
		}
	}

	private int getHeaderWidth(TableColumn column, int col)
	{
		TableCellRenderer renderer = column.getHeaderRenderer();
		if (renderer == null && table.getTableHeader() != null)
			renderer = table.getTableHeader().getDefaultRenderer();
		if (renderer == null)
			return 0;
		Component c = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
		return c.getPreferredSize().width;
	}

	private int getCellsWidth(int col)
	{
		int width = 0;
		for (int row = 0; row < table.getRowCount(); row++)
		{
			Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
			// Intercell spacing is added to each cell so that grid gaps don't cut into the
			// content.
			width = Math.max(width, c.getPreferredSize().width + table.getIntercellSpacing().width);
		}
		return width;
	}
}
