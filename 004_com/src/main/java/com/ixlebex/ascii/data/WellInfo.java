/*
 * One line of the well section, with mnemonic, unit, value and description in slots 0 to 3 and an
 * optional warning passed on to RowValues.
 */
package com.ixlebex.ascii.data;

public class WellInfo extends RowValues
{
	private static final long serialVersionUID = -5549378014095860125L;

	/**
	 * Indexes 0 to 3 follow the order of the constructor arguments; any other index makes
	 * getValueAt and setValueAt throw.
	 */
	private Object[] values = new Object[4];
	
	public WellInfo(String mnemonic, String unit, String value, String description)
	{
		this(mnemonic, unit, value, description, null);
	}
	
	/**
	 * A null warning creates no warning map, so hasWarnings stays false.
	 */
	public WellInfo(String mnemonic, String unit, String value, String description, String warning)
	{
		values[0] = mnemonic;
		values[1] = unit;
		values[2] = value;
		values[3] = description;
		
		setWarning(warning);
	}
	
	public String getMnemonic()
	{
		return (String)values[0];
	}

	public String getUnits()
	{
		return (String)values[1];
	}

	public String getValue()
	{
		return (String)values[2];
	}

	public void setValue(String value)
	{
		values[2] = value;
	}
	
	public String getDescription()
	{
		return (String)values[3];
	}
	
	public void setDescription(String description)
	{
		values[3] = description;
	}
	
	@Override
	public Object getValueAt(int col)
	{
		return values[col];
	}
	
	@Override
	public void setValueAt(int col, Object value)
	{
		values[col] = value;
	}
	
	/**
	 * Joins the four slots with single spaces, and a missing slot is written as null.
	 */
	@Override
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		
		for (Object value : values)
		{
			if(buffer.length() > 0)
			{
				buffer.append(' ');
			}
			
			buffer.append(value);
		}
		
		return buffer.toString();
	}
}
