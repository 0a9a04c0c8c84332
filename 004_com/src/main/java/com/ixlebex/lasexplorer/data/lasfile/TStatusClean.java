/*
 * Defines four fixed status values: unknown, clean, warnings and errors.
 */
package com.ixlebex.lasexplorer.data.lasfile;

public enum TStatusClean {
	UNKNOWN, CLEAN, WARNINGS, ERRORS;
}
