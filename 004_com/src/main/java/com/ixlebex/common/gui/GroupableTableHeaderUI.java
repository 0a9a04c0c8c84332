/*
 * Paints a two-row grouped header. paint walks the columns left to right, asks the
 * GroupableTableHeader for each column's group and draws each cell through the header's renderer
 * pane. A group's name is drawn once, at its first column, across the summed widths of the
 * consecutive columns that share it. The preferred height is the value passed to setHeaderHeight,
 * or twice the default renderer's height.
 */
package com.ixlebex.common.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Paints a GroupableTableHeader: grouped columns get the group cell on the upper half and their
 * title on the lower half; other columns use the full height.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI
{
	/** Header height in pixels; 0 means two rows of the default header height. */
	private int headerHeight;

	/**
	 * header is null until this UI is installed, so the resize only happens for an installed UI.
	 */
	public void setHeaderHeight(int height)
	{
		this.headerHeight = height;
		if (header != null)
			header.resizeAndRepaint();
	}

	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		Dimension size = super.getPreferredSize(c);
		// Example: a default cell 18 pixels high gives a 36-pixel header unless a positive height
		// was set.
		size.height = headerHeight > 0 ? headerHeight : 2 * rowHeight();
		return size;
	}

	private int rowHeight()
	{
		TableCellRenderer renderer = header.getDefaultRenderer();
		// Row -1 asks the renderer for a header cell, and "X" is one line of sample text to
		// measure.
		Component comp = renderer.getTableCellRendererComponent(header.getTable(), "X", false, false, -1, 0);
		return comp.getPreferredSize().height;
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		GroupableTableHeader groupHeader = (GroupableTableHeader) header;
		TableColumnModel columnModel = header.getColumnModel();
		int height = header.getHeight();
		// Integer halving: a 37-pixel header gives an 18-pixel group row and 19 pixels for the
		// column titles.
		int groupHeight = height / 2;
		GroupableTableHeaderGroup lastGroup = null;
		int x = 0;
		for (int col = 0; col < columnModel.getColumnCount(); col++)
		{
			TableColumn column = columnModel.getColumn(col);
			int width = column.getWidth();
			GroupableTableHeaderGroup group = groupHeader.getColumnGroup(column);
			if (group == null)
			{
				paintCell(g, column.getHeaderValue(), col, new Rectangle(x, 0, width, height));
			}
			else
			{
				// lastGroup is compared so that the group cell is drawn only at the first column
				// of each run of that group.
				if (group != lastGroup)
				{
					int groupWidth = 0;
					for (int next = col; next < columnModel.getColumnCount()
							&& groupHeader.getColumnGroup(columnModel.getColumn(next)) == group; next++)
						groupWidth += columnModel.getColumn(next).getWidth();
					paintCell(g, group.getName(), col, new Rectangle(x, 0, groupWidth, groupHeight));
				}
				paintCell(g, column.getHeaderValue(), col, new Rectangle(x, groupHeight, width, height - groupHeight));
			}
			lastGroup = group;
			x += width;
		}
	}

	private void paintCell(Graphics g, Object value, int col, Rectangle cellRect)
	{
		TableColumn column = header.getColumnModel().getColumn(col);
		TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
				: header.getDefaultRenderer();
		Component comp = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, col);
		rendererPane.paintComponent(g, comp, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
	}
}
