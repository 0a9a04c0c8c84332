/*
 * Checked exception whose message is kept in its own field and returned by the overridden
 * getMessage.
 */
package com.ixlebex.common.exception;

public class ExceptionFileTooLarge extends Exception
{
	private static final long serialVersionUID = 3598531366642629849L;

	private String message;

	public ExceptionFileTooLarge(String message)
	{
		this.message = message;
	}

	@Override
	public String getMessage()
	{
		return message;
	}
}
