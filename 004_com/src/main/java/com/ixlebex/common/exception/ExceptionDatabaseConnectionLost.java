/*
 * Checked exception carrying no message or data; its type alone signals the failure.
 */
package com.ixlebex.common.exception;

public class ExceptionDatabaseConnectionLost extends Exception
{
	private static final long serialVersionUID = -5820362762983270518L;
}
