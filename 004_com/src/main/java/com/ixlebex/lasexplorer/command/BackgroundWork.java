/*
 * A base class for tasks run on a separate thread, which report progress through a TaskManager
 * they are attached to. run resets progress to 0, calls the subclass's doBackgroundWork, logs any
 * throwable, and then always sets progress to 100. Subclasses check stopRequested to end early
 * after stop() is called.
 */
package com.ixlebex.lasexplorer.command;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Window;

public abstract class BackgroundWork implements Runnable
{
  private Window gui;
  protected TaskType taskType;
  /**
   * Volatile so that a stop() call from another thread is seen by the worker thread.
   */
  protected volatile boolean stopRequested;
  private TaskManager taskManager;
  
  public BackgroundWork(Window gui, TaskType taskType)
  {
    this.gui = gui;
    this.taskType = taskType;
  }
  
  public TaskManager getTaskManager()
  {
    return taskManager;
  }
  
  public void setTaskManager(TaskManager tm)
  {
    this.taskManager = tm;
  }
  
  public TaskType getTaskType()
  {
    return taskType;
  }
  
  public String getId()
  {
    StringBuilder id = new StringBuilder();
    id.append('@').append(System.identityHashCode(this));
    return id.toString();
  }

  
  public void stop()
  {
    stopRequested = true;
  }
  
  /**
   * setTaskManager must be called before this runs. The final 100 is sent even when the work
   * throws, so the progress display is still told the task is finished.
   */
  public void run()
  {
    taskManager.setProgressPercentage(0);
    try
    {
      this.doBackgroundWork();
    }
    catch (Throwable e)
    {
      LASExplorer.logException(e);
    }
    taskManager.setProgressPercentage(100);
  }
  
  public void hideProgressDialog()
  {
    taskManager.hideProgessDialog();
  }
  
  public void updateProgress()
  {
    // Fakes motion with the clock. The millisecond time modulo 100 gives values from 0 to 99; for
    // example, ...1234 ms gives 34.
    taskManager.setProgressPercentage((int)(System.currentTimeMillis() % 100));
  }
  
  @SuppressWarnings("boxing")
  public void setProgressPercentage(int pct)
  {
    taskManager.setProgressPercentage(pct);
  }
  
  public void incrementProgress()
  {
    taskManager.incrementProgress();
  }
  
  public void incrementProgress(String set)
  {
      incrementProgress();
      taskManager.setProgressMessage(set);
  }
  
  public void setProgressMessage(String set)
  {
    taskManager.setProgressMessage(set);
  }
  
  public void setShowProgressOnTop(boolean opTop)
  {
      taskManager.setShowProgressOnTop(opTop);
  }
  
  public abstract void doBackgroundWork() throws Throwable;
}
