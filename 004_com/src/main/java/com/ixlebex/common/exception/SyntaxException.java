/*
 * Checked exception for a parse failure that keeps the offending token and builds its message from
 * it.
 */
package com.ixlebex.common.exception;

import com.ixlebex.common.data.Token;

public class SyntaxException extends Exception
{
	private static final long serialVersionUID = 2038585132691650064L;

	private Token lastToken;

	public SyntaxException(String expected, Token lastToken)
	{
		// lastToken must be non-null; token abc with expected "number" gives the message "abc" is
		// not a valid number.
		super(new StringBuilder("\"").append(lastToken.getValueString()).append("\" is not a valid ").append(expected).toString());
		this.lastToken = lastToken;
	}

	public Token getLastToken()
	{
		return lastToken;
	}
}
