/*
 * Represents one parameter row (mnemonic, unit, value and description) held in four array slots
 * that getValueAt and setValueAt index directly. Edits through setUnit, setValue or setValueAt set
 * the altered flag, but setMnemonic and setDescription do not. Parameters sort by mnemonic.
 */
package com.ixlebex.lasexplorer.data.lasfile;

public class Parameter extends RowValues implements Comparable<Parameter>
{
	private static final long serialVersionUID = 757806972248509146L;

	public static Parameter create(Parameter source)
	{
		return source == null ? null : new Parameter().become(source);
	}

	private Object[] values = new Object[4];
	boolean altered;
	private long findHeaderId;

	public Parameter()
	{
		this("?", "", "?", "");
	}

	public Parameter(String mnemonic, String unit, String value, String description)
	{
		values[0] = mnemonic;
		values[1] = unit;
		values[2] = value;
		values[3] = description;
	}

	public Parameter(String mnemonic, String unit, String value, String description, String warning)
	{
		this(mnemonic, unit, value, description);
		setWarning(-1, warning);
	}

	/**
	 * Copies the base-class state and the four fields. The altered flag and findHeaderId keep this
	 * object's own values.
	 */
	public Parameter become(Parameter source)
	{
		super.become(source);
		values[0] = source.getMnemonic();
		values[1] = source.getUnit();
		values[2] = source.getValue();
		values[3] = source.getDescription();
		return this;
	}

	public String getMnemonic()
	{
		return (String) values[0];
	}

	public void setMnemonic(String value)
	{
		values[0] = value;
	}

	public String getUnit()
	{
		return (String) values[1];
	}

	public void setUnit(String value)
	{
		values[1] = value;
		altered = true;
	}

	public String getValue()
	{
		return (String) values[2];
	}

	public void setValue(String value)
	{
		values[2] = value;
		altered = true;
	}

	public String getDescription()
	{
		return (String) values[3];
	}

	public void setDescription(String description)
	{
		values[3] = description;
	}

	public void appendDescription(String label)
	{
		appendDescription(label, null);
	}

	/**
	 * Appends (label+value) only when the label is not already in the description. For example,
	 * Depth with label ALIAS: and value DEPT becomes Depth (ALIAS:DEPT), and a second call with
	 * ALIAS: changes nothing.
	 */
	public void appendDescription(String label, String value)
	{
		String description = getDescription();
		if (description == null)
			description = "";
		if (!description.contains(label))
		{
			if (description.length() > 0)
				description += ' ';
			value = (value == null ? "" : value);
			description += '(' + label + value + ')';
		}
		setDescription(description);
	}

	@Override
	public Object getValueAt(int col)
	{
		return values[col];
	}

	@Override
	public void setValueAt(int col, Object value)
	{
		// Non-null values for mnemonic, unit and value (columns 0 to 2) must be Strings and are
		// upper-cased. The description in column 3 is stored as given.
		if (value != null && col < 3)
		{
			value = ((String) value).toUpperCase();
		}
		values[col] = value;
		altered = true;
	}

	public boolean isAltered()
	{
		return altered;
	}

	public long getFindHeaderId()
	{
		return findHeaderId;
	}

	public void setFindHeaderId(long findHeaderId)
	{
		this.findHeaderId = findHeaderId;
	}

	@Override
	public int compareTo(Parameter parameter)
	{
		// Orders parameters by mnemonic using case-sensitive String ordering.
		return getMnemonic().compareTo(parameter.getMnemonic());
	}

	@Override
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		for (Object value : values)
		{
			if (buffer.length() > 0)
				buffer.append(' ');
			buffer.append(value);
		}
		return buffer.toString();
	}
}
