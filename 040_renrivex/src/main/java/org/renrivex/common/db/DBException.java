package org.renrivex.common.db;

/**
 * Raised by DBSuper when the MySQL driver cannot be found or the connection cannot be made.
 */
public class DBException extends Exception {

	public DBException(String message) {
		super(message);
	}
}
