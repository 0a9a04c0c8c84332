/*
 * Holds one row of the curve-group filter table as a two-slot object array indexed by the Columns
 * ordinals: a Boolean selection flag and an upper-cased group name. Table models read and write
 * cells through getValueAt and setValueAt, which map column numbers to the typed accessors.
 */
package com.ixlebex.lasexplorer.ui.find.filter;

import com.ixlebex.lasexplorer.data.lasfile.RowValues;

public class CurveGroup extends RowValues
{
	private static final long serialVersionUID = -5698339601252888241L;
	/**
	 * Sized from Columns so each enum constant owns one slot, and adding a constant grows the
	 * array with it.
	 */
	private Object[] values = new Object[Columns.values().length];


	public static enum Columns
	{
		SELECT_CURVE,
		CURVE_GROUP
	}


	public CurveGroup(String settingName)
	{
		values[Columns.SELECT_CURVE.ordinal()] = Boolean.valueOf(false);
		if (settingName != null)
			settingName = settingName.toUpperCase();
		values[Columns.CURVE_GROUP.ordinal()] = settingName;
	}

	public boolean isSelectCurve()
	{
		return (Boolean) values[Columns.SELECT_CURVE.ordinal()];
	}

	public void setSelectCurve(boolean delete)
	{
		values[Columns.SELECT_CURVE.ordinal()] = delete;
	}

	public String getCurveGroupName()
	{
		return (String) values[Columns.CURVE_GROUP.ordinal()];
	}

	public void setCurveGroupName(String name)
	{
		values[Columns.CURVE_GROUP.ordinal()] = name.toUpperCase();
	}

	public Object getValueAt(int col)
	{
		// A negative column returns the row object itself instead of a cell value.
		return (col < 0 ? this : values[col]);
	}

	public void setValueAt(int col, Object value)
	{
		if (col == Columns.SELECT_CURVE.ordinal())
		{
			setSelectCurve((Boolean) value);
		}
		else if (col == Columns.CURVE_GROUP.ordinal())
		{
			String newValue = ((String) value).toUpperCase();
			setCurveGroupName(newValue);
		}
	}

	@Override
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		for (Object value : values)
		{
			if (buffer.length() > 0)
			{
				buffer.append(' ');
			}
			buffer.append(value);
		}
		return buffer.toString();
	}

}
