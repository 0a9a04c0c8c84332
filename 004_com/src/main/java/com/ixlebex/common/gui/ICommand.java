/*
 * A named unit of work whose run reports a boolean result and may throw anything.
 */
package com.ixlebex.common.gui;

public interface ICommand
{
	public String getId();
	public boolean run() throws Throwable;
}
