/*
 * Checked exception naming a missing item by its key, which also becomes the exception message.
 */
package com.ixlebex.common.exception;

public class ExceptionDoesNotExist extends Exception
{
	private static final long serialVersionUID = -4673748391529173312L;

	private String key;

	public ExceptionDoesNotExist(String key)
	{
		super(key);
		this.key = key;
	}

	public String getKey()
	{
		return key;
	}
}
