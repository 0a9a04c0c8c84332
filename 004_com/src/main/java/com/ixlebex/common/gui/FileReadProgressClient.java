/*
 * A callback that receives a count of characters consumed while a file is read.
 */
package com.ixlebex.common.gui;

public interface FileReadProgressClient
{
	public void consumedChars(int count);
}
