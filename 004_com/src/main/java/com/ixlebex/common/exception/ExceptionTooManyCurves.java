/*
 * Checked exception whose message is kept in its own field and returned by the overridden
 * getMessage.
 */
package com.ixlebex.common.exception;

public class ExceptionTooManyCurves extends Exception
{
	private static final long serialVersionUID = -1535378602166348782L;

	private String message;

	public ExceptionTooManyCurves(String message)
	{
		this.message = message;
	}

	@Override
	public String getMessage()
	{
		return message;
	}
}
