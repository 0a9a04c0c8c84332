/*
 * Checked exception for incomplete work, thrown with or without a detail message.
 */
package com.ixlebex.common.exception;

public class ExceptionIncomplete extends Exception
{
	private static final long serialVersionUID = -5694437273405531457L;

	public ExceptionIncomplete()
	{
	}

	public ExceptionIncomplete(String message)
	{
		super(message);
	}
}
