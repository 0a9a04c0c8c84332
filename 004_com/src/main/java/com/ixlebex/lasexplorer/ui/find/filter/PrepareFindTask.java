/*
 * Clears the database find filter on a Swing worker thread after switching off UI updates in
 * TaskFindLASFiles. create replaces the shared instance and doInBackground resets it to null when
 * done, even after a logged failure, so getSingleton returns null once a run has finished.
 */
package com.ixlebex.lasexplorer.ui.find.filter;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.find.tasks.TaskFindLASFiles;
import com.ixlebex.lasexplorer.data.Database;

import javax.swing.SwingWorker;

public class PrepareFindTask extends SwingWorker<Void, Void>
{
	private static PrepareFindTask singleton;

	public static PrepareFindTask create()
	{
		singleton = new PrepareFindTask();
		return singleton;
	}

	public static PrepareFindTask getSingleton()
	{
		return singleton;
	}

	private PrepareFindTask()
	{
	}

	@Override
	public Void doInBackground()
	{
		try
		{
			Thread.currentThread().setName(getClass().getSimpleName());
			TaskFindLASFiles.setUpdateUI(false);
			Database.clearFindFilter();
		}
		catch (Throwable t)
		{
			LASExplorer.logException(t);
		}
		singleton = null;
		return null;
	}
}
