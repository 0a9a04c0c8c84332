/*
 * Runs long operations on a SwingWorker thread, with optional prep and cleanup steps that run
 * outside it, and shows either a counted progress dialog or an indeterminate working dialog. The
 * constructor stops other registered background tasks, runs the prep step, then builds the dialog
 * and disables the find window. doInBackground registers the work in a static list guarded by the
 * TaskManager.class lock, runs it and unregisters it. done disposes the dialog, runs cleanup and
 * restarts the find and process tasks. The shared list lets stopAllBackgroundTasks signal every
 * running work item and wait for each one to leave.
 */
package com.ixlebex.lasexplorer.command;

import com.ixlebex.common.gui.DialogProgressBar;
import com.ixlebex.common.gui.DialogWorking;
import com.ixlebex.common.gui.IProgressIndicator;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.find.tasks.TaskFindLASFiles;
import com.ixlebex.lasexplorer.command.find.tasks.TaskProcessLASFiles;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.awt.Cursor;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * Handles long running tasks to prevent the UI from locking up. Two
 * ProgressIndicator options are supported: progress bar (when tasks are broken
 * down in smaller steps) and a 'working' view (when the task cannot be broken
 * down in smaller steps). Prep work can execute in the foreground to handle
 * tasks such as obtaining info in a wizard. This information can then be passed
 * in to the BackgroundWork object for further processing. Cleanup work can
 * execute in the foreground and perform tasks such as resetting the buttons in
 * a UI.
 */
public class TaskManager<T, V> extends SwingWorker<T, V> {

    /**
     * Poll interval in milliseconds for the wait loop in stopAllBackgroundTasks.
     */
    private static final long SECOND = 1000L;
    /**
     * Its cursor is switched to the wait cursor around stopping, prep and cleanup, so it must be
     * non-null whenever any of those steps runs.
     */
    private Window gui;
    /**
     * Stays null when there is no background work or no task title; every progress method below
     * except hideProgessDialog checks for that.
     */
    private IProgressIndicator progressBar;
    private ForegroundWork prepWork;
    private BackgroundWork backgroundWork;
    private ForegroundWork cleanupWork;

    /**
     * Shared by all instances and created lazily by the first doInBackground call, so it is null
     * until some background work has started. It is only touched under the TaskManager.class lock
     * and holds each work item that is currently running.
     */
    private static List<BackgroundWork> backgroundWorkList;

    /**
     * Acts only when find is licensed. The startBgTasks flag on the WindowFind singleton is 1
     * while the two tasks are being started, so a nested call during that time returns at once.
     */
    public static void startBackgroundTasks() {
        if (Database.isLicensedFind()) {
            if (WindowFind.getSingleton().startBgTasks == 1) {
                // Already starting tasks
                return;
            }
            WindowFind.getSingleton().startBgTasks = 1;
            TaskFindLASFiles.start();
            TaskProcessLASFiles.start();
            WindowFind.getSingleton().startBgTasks = 0;
        }
    }

    /**
     * Blocks the calling thread until the shared list is empty. It first stops the two find tasks
     * and signals every registered work item, then polls once per SECOND. The stopBgTasks flag
     * skips re-entrant calls and has to be reset to 0 on each exit path.
     */
    public static void stopAllBackgroundTasks(String debugContextMsg) {
        if (WindowFind.getSingleton().stopBgTasks == 1) {
            // Already stopping tasks
            return;
        }
        WindowFind.getSingleton().stopBgTasks = 1;

        // A null message logs nothing; otherwise the message is logged in upper case.
        if (debugContextMsg != null) {
            Config.log(Config.ConfigType.THREAD_EXECUTION,
                       debugContextMsg.toUpperCase());
        }

        if (Database.isLicensedFind()) {
            TaskFindLASFiles.stop();
            TaskProcessLASFiles.stop();
        }

        // Instruct all registered background tasks to stop
        synchronized (TaskManager.class) {
            // A null list means no background work has ever started, so there is nothing to wait
            // for. The flag is reset here because this return skips the reset at the end.
            if (backgroundWorkList == null) {
                WindowFind.getSingleton().stopBgTasks = 0;
                return;
            }
            for (BackgroundWork task : backgroundWorkList) {
                Config.log(Config.ConfigType.THREAD_EXECUTION,
                           "Stopping task " + task.getClass().getSimpleName() +
                           task.getId());
                task.stop();
            }
        }

        // wait for tasks to finish
        try {
            // The loop ends only when every work item has removed itself in doInBackground. For
            // example, with two items still registered it logs "Waiting for 2 ..." and sleeps one
            // second before checking again. An interrupt while sleeping leaves the loop and falls
            // through to the flag reset.
            while (true) {
                List<BackgroundWork> tasks;
                synchronized (TaskManager.class) {
                    // create a copy of the list to prevent concurrent
                    // modification exception
                    tasks = new ArrayList<>(backgroundWorkList);
                }
                if (tasks.size() == 0) {
                    break;
                }
                StringBuilder taskList = new StringBuilder();
                for (BackgroundWork task : tasks) {
                    TaskType taskType = task.getTaskType();
                    // Besides the stop() call above, work of this type also has its SwingWorker
                    // cancelled with mayInterruptIfRunning set to true, on every pass of the loop.
                    // That interrupts its worker thread if it is still running.
                    if (taskType == TaskType.ADD_FILES_CLEAN_QUEUE) {
                        TaskManager taskManager = task.getTaskManager();
                        taskManager.cancel(true);
                    }
                    if (taskList.length() > 0) {
                        taskList.append(",");
                    }
                    String taskId =
                        task.getClass().getSimpleName() + task.getId();
                    taskList.append(taskId);
                }

                String message =
                    "Waiting for " + tasks.size() + " temporary background " +
                    "tasks to finish (" + taskList + ")";
                Config.log(Config.ConfigType.THREAD_EXECUTION, message);
                Thread.sleep(SECOND);
            }
        }
        catch (InterruptedException e) {
        }
        WindowFind.getSingleton().stopBgTasks = 0;
    }

    /**
     * Collects matching work under the lock and calls stop() after releasing it. Unlike
     * stopAllBackgroundTasks it does not wait for the work to finish. If no background work has
     * ever started, it returns after logging.
     */
    public static void stopBackgroundTasksOfType(TaskType taskType,
                                                 String debugContextMsg) {
        Config.log(Config.ConfigType.THREAD_EXECUTION, debugContextMsg);
        List<BackgroundWork> tasks = new ArrayList<>();
        synchronized (TaskManager.class) {
            if (backgroundWorkList == null) {
                return;
            }
            for (BackgroundWork work : backgroundWorkList) {
                if (taskType == work.getTaskType()) {
                    tasks.add(work);
                }
            }
        }
        for (BackgroundWork task : tasks) {
            Config.log(Config.ConfigType.THREAD_EXECUTION,
                       "Stopping task " + task.getClass().getSimpleName() +
                       task.getId());
            task.stop();
        }
    }

    /**
     * The foreground work is passed as prep work, so it runs inside the constructor on the
     * caller's thread before execute(). With no background work, doInBackground does nothing, and
     * done neither runs cleanup nor restarts tasks.
     */
    public static void doWork(Window gui, ForegroundWork foregroundWork,
                              String debugContextMsg) {
        TaskManager taskManager =
            new TaskManager(gui, null, null, null, false, foregroundWork, null,
                            null, debugContextMsg);
        taskManager.execute();
    }

    /**
     * A non-null item count selects DialogProgressBar. The title also serves as the debug message
     * passed to stopAllBackgroundTasks.
     */
    public static void doWork(Window gui, String taskTitle,
                              int numWorkItemsToDo,
                              String progressMessageLabel,
                              boolean canCancelBackgroundWork,
                              ForegroundWork prepWork,
                              BackgroundWork backgroundWork) {
        TaskManager taskManager =
            new TaskManager(gui, taskTitle, numWorkItemsToDo,
                            progressMessageLabel, canCancelBackgroundWork,
                            prepWork, backgroundWork, null, taskTitle);
        taskManager.execute();
    }

    public static void doWork(Window gui, String taskTitle,
                              int numWorkItemsToDo,
                              String progressMessageLabel,
                              boolean canCancelBackgroundWork,
                              BackgroundWork backgroundWork) {
        TaskManager taskManager =
            new TaskManager(gui, taskTitle, numWorkItemsToDo,
                            progressMessageLabel, canCancelBackgroundWork,
                            null, backgroundWork, null, taskTitle);
        taskManager.execute();
    }

    public static void doWork(Window gui, String taskTitle,
                              int numWorkItemsToDo,
                              String progressMessageLabel,
                              boolean canCancelBackgroundWork,
                              BackgroundWork backgroundWork,
                              ForegroundWork cleanupWork) {
        TaskManager taskManager =
            new TaskManager(gui, taskTitle, numWorkItemsToDo,
                            progressMessageLabel, canCancelBackgroundWork,
                            null, backgroundWork, cleanupWork, taskTitle);
        taskManager.execute();
    }

    public static void doWork(Window gui, String taskTitle,
                              int numWorkItemsToDo,
                              String progressMessageLabel,
                              boolean canCancelBackgroundWork,
                              ForegroundWork prepWork,
                              BackgroundWork backgroundWork,
                              ForegroundWork cleanupWork) {
        TaskManager taskManager =
            new TaskManager(gui, taskTitle, numWorkItemsToDo,
                            progressMessageLabel, canCancelBackgroundWork,
                            prepWork, backgroundWork, cleanupWork, taskTitle);
        taskManager.execute();
    }

    // no progress dialog is shown
    public static void doWorkShortDuration(Window gui,
                                           BackgroundWork backgroundWork,
                                           String debugContextMsg) {
        // A null title means no dialog is shown and the UI stays enabled. Other tasks are still
        // stopped here and restarted in done, unless the work is of type ADD_FILES_CLEAN_QUEUE.
        TaskManager taskManager =
            new TaskManager(gui, null, null, null, false, null, backgroundWork,
                            null, debugContextMsg);
        taskManager.execute();
    }

    // shows a 'working' dialog instead of a progress bar
    public static void doWorkUnknownDuration(Window gui, String taskTitle,
                                             boolean canCancelBackgroundWork,
                                             ForegroundWork prepWork,
                                             BackgroundWork backgroundWork) {
        // A null item count makes the constructor choose DialogWorking, and the progress message
        // label is unused.
        TaskManager taskManager =
            new TaskManager(gui, taskTitle, null, null,
                            canCancelBackgroundWork, prepWork, backgroundWork,
                            null, taskTitle);
        taskManager.execute();
    }

    // shows a 'working' dialog instead of a progress bar
    public static void doWorkUnknownDuration(Window gui, String taskTitle,
                                             boolean canCancelBackgroundWork,
                                             BackgroundWork backgroundWork) {
        TaskManager taskManager =
            new TaskManager(gui, taskTitle, null, null,
                            canCancelBackgroundWork, null, backgroundWork,
                            null, taskTitle);
        taskManager.execute();
    }

    // shows a 'working' dialog instead of a progress bar
    public static void doWorkUnknownDuration(Window gui, String taskTitle,
                                             boolean canCancelBackgroundWork,
                                             BackgroundWork backgroundWork,
                                             ForegroundWork cleanupWork) {
        TaskManager taskManager =
            new TaskManager(gui, taskTitle, null, null,
                            canCancelBackgroundWork, null, backgroundWork,
                            cleanupWork, taskTitle);
        taskManager.execute();
    }


    /**
     * Private, so each call goes through a factory that calls execute() only after this returns.
     * Stopping other tasks, prep work and dialog setup therefore all finish before doInBackground
     * can start.
     */
    private TaskManager(Window gui, String taskTitle,
                        Integer numWorkItemsToDo, String progressMessageLabel,
                        boolean canCancelBackgroundWork, ForegroundWork prepWork,
                        BackgroundWork backgroundWork,
                        ForegroundWork cleanupWork,
                        String debugContextMsg) {
        this.gui = gui;
        this.prepWork = prepWork;
        this.backgroundWork = backgroundWork;
        this.cleanupWork = cleanupWork;

        // ADD_FILES_CLEAN_QUEUE work neither stops the other tasks here nor restarts them in done,
        // so it can run beside them. Any other background work stops everything and waits first.
        boolean stopBackgroundTasks =
            this.backgroundWork != null &&
            this.backgroundWork.getTaskType() !=
            TaskType.ADD_FILES_CLEAN_QUEUE;
        if (stopBackgroundTasks) {
            // Setting the cursor to null makes the window inherit its parent's cursor again.
            this.gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            stopAllBackgroundTasks(debugContextMsg);
            this.gui.setCursor(null);
        }

        if (this.prepWork != null) {
            String taskType = this.prepWork.getTaskType().toString();
            Config.log(Config.ConfigType.THREAD_EXECUTION,
                       taskType + " started foreground prep work");
            this.gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.prepWork.run();
            this.gui.setCursor(null);
            Config.log(Config.ConfigType.THREAD_EXECUTION,
                       taskType + " finished foreground prep work");
        }
        
        if (this.backgroundWork != null) {
            // Gives the work a reference back to this manager so it can call the package-private
            // progress methods at the end of the class.
            this.backgroundWork.setTaskManager(this);

            if (taskTitle != null) {
                // When cancel is allowed, a cancel from the dialog calls backgroundWork.stop();
                // otherwise the callback is null.
                IProgressIndicator.ICallback cancelCallback =
                    canCancelBackgroundWork ? new IProgressIndicator.ICallback() {
                            @Override
                            public void cancelled() {
                                backgroundWork.stop();
                            }
                        } : null;
                    progressBar = numWorkItemsToDo == null ? DialogWorking.create(taskTitle,
                                                                                  cancelCallback)
                                  : DialogProgressBar.create(taskTitle,
                                                             progressMessageLabel,
                                                             numWorkItemsToDo,
                                                             cancelCallback);

                // Registered as a listener, so each setProgress call reaches the indicator as a
                // "progress" property change event.
                this.addPropertyChangeListener(progressBar);
                // In STORE_SERVICE mode the dialog is created but kept hidden, and the find UI is
                // still disabled.
                if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
                    progressBar.setVisible(false);
                }
                else {
                    progressBar.setVisible(true);
                }
                // Paired with enableUI in done, which runs under the same condition of a non-null
                // progressBar.
                WindowFind.disableUI();
            }
        }
    }

    @Override
    protected T doInBackground() throws Exception {
        // Without background work it returns null at once, so only prep and cleanup have any
        // effect.
        if (this.backgroundWork != null) {
            String taskName =
                backgroundWork.getTaskType() + backgroundWork.getId();
            // The worker thread is renamed to the task type followed by the work id, and the same
            // name is used in the removal error below.
            Thread.currentThread().setName(taskName);
            Config.log(Config.ConfigType.THREAD_EXECUTION,
                       "Started background work");

            // Registration happens before run(), so a stopAllBackgroundTasks call made from here
            // on will signal this work and wait for it.
            synchronized (TaskManager.class) {
                if (backgroundWorkList == null) {
                    backgroundWorkList = new ArrayList<BackgroundWork>();
                }
                backgroundWorkList.add(backgroundWork);
            }

            try {
                // Every Throwable is caught and logged so that the removal below still runs. If a
                // failure escaped, the entry would stay in the list and the wait loop in
                // stopAllBackgroundTasks would never end.
                backgroundWork.run();
            }
            catch (Throwable t) {
                LASExplorer.logException(t);
            }
            Config.log(Config.ConfigType.THREAD_EXECUTION,
                       "Finished background work");

            synchronized (TaskManager.class) {
                // Removes the first entry equal to this work item and reports false if none was
                // found.
                boolean removed = backgroundWorkList.remove(backgroundWork);
                if (!removed) {
                    LASExplorer.logError(taskName + " was not removed from " +
                                         "the background task list");
                }
            }
        }
        return null;
    }

    @Override
    public void done() {
        // Dialog disposal and UI re-enabling share one condition, so they mirror the setup done in
        // the constructor.
        if (progressBar != null) {
            progressBar.dispose();
            WindowFind.enableUI();
        }

        if (cleanupWork != null) {
            String taskType = cleanupWork.getTaskType().toString();
            Config.log(Config.ConfigType.THREAD_EXECUTION,
                       taskType + " started foreground cleanup work");
            gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            cleanupWork.run();
            gui.setCursor(null);
            Config.log(Config.ConfigType.THREAD_EXECUTION,
                       taskType + " finished foreground cleanup work");
        }

        // Restart is skipped when the daemon license is active and the process daemon directory is
        // set. For example, isLicensedDaemon true and isProcessDaemonDir true give daemonUI true,
        // so nothing restarts. It is also skipped for ADD_FILES_CLEAN_QUEUE work and when there is
        // no background work.
        boolean licensedDaemon = Database.isLicensedDaemon();
        boolean daemonUI = licensedDaemon && Database.isProcessDaemonDir();
        boolean startBackgroundTasks =
            !daemonUI && backgroundWork != null &&
            backgroundWork.getTaskType() !=
            TaskType.ADD_FILES_CLEAN_QUEUE;
        if (startBackgroundTasks) {
            TaskManager.startBackgroundTasks();
        }       
    }

    ///////////////////////////
    // Methods for BackgroundWork to use
    void hideProgessDialog() {
        // Requires a dialog, meaning a task title was given, because progressBar is dereferenced
        // without a check.
        this.progressBar.setVisible(false);
    }

    void setProgressPercentage(int progress) {
        // SwingWorker.setProgress accepts only values from 0 to 100 and throws
        // IllegalArgumentException otherwise.
        this.setProgress(progress);
    }

    void incrementProgress() {
        if (this.progressBar != null) {
            // The indicator's returned value is forwarded to setProgress, so it must stay within 0
            // to 100. Without a dialog the call does nothing.
            int progress = this.progressBar.incrementProgress();
            this.setProgress(progress);
        }
    }

    void setProgressMessage(String message) {
        // Without a dialog the message is dropped.
        if (this.progressBar != null) {
            this.progressBar.updateMessage(message);
        }
    }

    void setShowProgressOnTop(boolean onTop) {
        // Without a dialog the call does nothing.
        if (this.progressBar != null) {
            this.progressBar.setShowProgressOnTop(onTop);
        }
    }
}
