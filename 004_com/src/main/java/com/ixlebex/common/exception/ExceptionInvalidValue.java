/*
 * Checked exception holding a rejected value's text and, optionally, the key it belonged to; no
 * detail message is set.
 */
package com.ixlebex.common.exception;

public class ExceptionInvalidValue extends Exception
{
	private static final long serialVersionUID = -5283144432370488488L;

	private String key;

	private String valueText;

	public ExceptionInvalidValue(String valueText)
	{
		// Leaves the key null.
		this(null, valueText);
	}

	public ExceptionInvalidValue(String key, String valueText)
	{
		this.key = key;
		this.valueText = valueText;
	}

	public String getKey()
	{
		return key;
	}

	public String getValueText()
	{
		return valueText;
	}
}
