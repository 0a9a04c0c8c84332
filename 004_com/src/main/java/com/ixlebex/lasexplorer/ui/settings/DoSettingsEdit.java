/*
 * Command identified as doSettingsEdit that opens the settings dialog through
 * DialogSettings.showWindow, passing the GUI and opener given at construction plus true; run
 * returns false after that call.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.ui.GUIBase;

public class DoSettingsEdit implements ICommand
{
	private GUIBase gui;
	private DialogSettings.TOpenedBy openedBy;

	public DoSettingsEdit(
			GUIBase gui,
			DialogSettings.TOpenedBy openedBy)
	{
		this.gui = gui;
		this.openedBy = openedBy;
	}

	@Override
	public String getId()
	{
		return "doSettingsEdit";
	}

	@Override
	public boolean run() throws Throwable
	{
		DialogSettings.showWindow(gui, openedBy, true);

		return false;
	}

}
