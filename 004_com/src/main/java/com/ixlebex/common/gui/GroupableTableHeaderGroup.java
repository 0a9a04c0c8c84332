package com.ixlebex.common.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * A named group of adjacent columns, drawn by GroupableTableHeader as one cell above them.
 */
public class GroupableTableHeaderGroup
{
	private final String name;
	private final List<TableColumn> columns = new ArrayList<TableColumn>();

	public GroupableTableHeaderGroup(String name)
	{
		this.name = name;
	}

	public void add(TableColumn column)
	{
		columns.add(column);
	}

	public boolean contains(TableColumn column)
	{
		return columns.contains(column);
	}

	public String getName()
	{
		return name;
	}
}
