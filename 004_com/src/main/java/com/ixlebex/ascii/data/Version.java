/*
 * One line of the version section, with mnemonic, value and description in slots 0, 1 and 2 and an
 * optional warning passed on to RowValues.
 */
package com.ixlebex.ascii.data;

public class Version extends RowValues
{
	private static final long serialVersionUID = 1495605922414137405L;

	/**
	 * getValueAt and setValueAt take column indexes 0 to 2; any other index makes the array access
	 * throw.
	 */
	private Object[] values = new Object[3];

	public Version(String mnemonic, String value, String description)
	{
		this(mnemonic, value, description, null);
	}

	public Version(String mnemonic, String value, String description, String warning)
	{
		values[0] = mnemonic;
		values[1] = value;
		values[2] = description;
		
		setWarning(warning);
	}

	public String getMnemonic()
	{
		return (String) values[0];
	}

	public String getValue()
	{
		return (String) values[1];
	}

	public void setValue(String value)
	{
		values[1] = value;
	}

	public String getDescription()
	{
		return (String) values[2];
	}

	public void setDescription(String description)
	{
		values[2] = description;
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
	 * Joins the three slots with single spaces, and a null slot appears as the text null.
	 */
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
