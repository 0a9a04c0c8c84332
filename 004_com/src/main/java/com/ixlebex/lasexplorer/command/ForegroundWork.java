/*
 * Base for units of work whose run calls doForegroundWork and logs any throwable instead of
 * letting it escape; subclasses supply the work and carry a task type.
 */
package com.ixlebex.lasexplorer.command;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Window;

public abstract class ForegroundWork implements Runnable {

	private Window gui;
	protected TaskType taskType;

	public ForegroundWork(Window gui, TaskType taskPurpose) {
		this.gui = gui;
		this.taskType = taskPurpose;
	}

	public TaskType getTaskType() {
		return taskType;
	}

	public void run() {
		try {
			doForegroundWork();
		}
		catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	protected abstract void doForegroundWork() throws Throwable;
}
