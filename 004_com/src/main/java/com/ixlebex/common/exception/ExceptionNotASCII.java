/*
 * Checked exception with no message or data; its type alone signals non-ASCII content.
 */
package com.ixlebex.common.exception;

public class ExceptionNotASCII extends Exception
{
	private static final long serialVersionUID = -5196338193964375706L;
}
