package com.ixlebex.common.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header with a second row: columns added to a GroupableTableHeaderGroup share one cell
 * with the group name above their own titles. Reordering is off so groups stay together.
 */
public class GroupableTableHeader extends JTableHeader
{
	private static final long serialVersionUID = 1L;

	private final List<GroupableTableHeaderGroup> columnGroups = new ArrayList<GroupableTableHeaderGroup>();

	public GroupableTableHeader(TableColumnModel columnModel)
	{
		super(columnModel);
		setReorderingAllowed(false);
	}

	@Override
	public void updateUI()
	{
		setUI(new GroupableTableHeaderUI());
	}

	public void addColumnGroup(GroupableTableHeaderGroup group)
	{
		columnGroups.add(group);
		resizeAndRepaint();
	}

	/**
	 * @return the group holding the column, or null when it stands alone
	 */
	public GroupableTableHeaderGroup getColumnGroup(TableColumn column)
	{
		for (GroupableTableHeaderGroup group : columnGroups)
		{
			if (group.contains(column))
				return group;
		}
		return null;
	}
}
