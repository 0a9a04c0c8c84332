/*
 * Runs a background scan that keeps the Find tree model and its database entries in step with the
 * files on disk, with one shared task instance controlled through static start and stop methods.
 * Each sweep sleeps, takes either the priority directory list or the registered root directories,
 * and walks each root recursively through processEntry and scanDir. The walk adds entries for
 * newly found directories and LAS, DLIS, raster and other files, queues files for header reading,
 * and deletes entries whose files are gone, unless their root is offline. In STORE_SERVICE mode it
 * also compares each directory with the FindToAWS listing and adds or removes remote ids to match.
 * Progress paths are published to the Swing event thread, and a stop request or a directory
 * deletion pauses the walk by throwing ExceptionTaskPaused.
 */
package com.ixlebex.lasexplorer.command.find.tasks;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import com.ixlebex.lasexplorer.data.find.TStatusLifecycle;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.find.FilesTreeModel;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingWorker;

import org.apache.commons.io.comparator.NameFileComparator;

/**
 * The worker publishes String paths through postScanEvent, and process shows the newest one in
 * WindowFind. The result type Void means doInBackground returns null and reports only through side
 * effects.
 */
public class TaskFindLASFiles extends SwingWorker<Void, String> {

  /** A constant */
  private static final long SECOND = 1000l;
  /** The single instance */
  private static volatile TaskFindLASFiles singleton;

  /** Log that issue has occurred */
  private int issue_already_logged = 0;
  /** True in order to stop execution */
  private volatile boolean stopRequested;

  /**
   * If dirs get added to this list, they are scanned next.
   */
  private static List<DaoEntryDir> scanDirsFirst = new ArrayList<DaoEntryDir>();


  /** Whether file-clean folders are visible **/
  private boolean is_file_clean_folders_are_visible = false;
  /** Refers to the root directory where files are currently being scanned */
  private DaoEntryDir daoCurrentRootDir;

  /**
   * Returns null whenever no task is running or the last one has finished.
   */
  public static TaskFindLASFiles getSingleton() {
    return singleton;
  }

  /**
   * Start the single instance
   */
  public static TaskFindLASFiles start() {

    final String className = TaskFindLASFiles.class.getSimpleName();
    // Returns null without starting anything when Find is unlicensed or directories are being
    // deleted, so callers must allow a null result.
    if (!Database.isLicensedFind()) {
      return null;
    }
    if (WindowFind.getSingleton().areWeDeletingDirs()) {
      return null;
    }
    // A second call while a task is running returns the running instance instead of creating
    // another.
    if (singleton != null) {
      Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, "Ignoring duplicate attempt to start task " + className);
      return singleton;
    }
    Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, "Starting " + className);

    if (singleton == null) {
      singleton = new TaskFindLASFiles();
    }
    // execute schedules doInBackground on the SwingWorker thread pool and returns at once.
    singleton.execute();

    // The suffix comes from toString, the identity hash prefixed with "@", so log lines can tell
    // instances apart.
    String _className = className + singleton;
    Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, _className + " has been started");
    return singleton;
  }

  /**
   * Stop the task; wait until stopped
   */
  public static void stop() {

    final String className = TaskFindLASFiles.class.getSimpleName();
    // Calling stop with no running task only logs and returns.
    if (singleton == null) {
      Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, className + " has already been stopped");
      return;
    }

    String _className = className + singleton;
    Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, "Stopping " + _className);

    // The flag is the only stop signal. The scanning thread notices it at its next check, throws
    // ExceptionTaskPaused, records and prioritizes the current root, leaves the sweep loop and
    // clears singleton.
    singleton.stopRequested = true;
    final String message = "Waiting for " + _className + " to stop execution";
    // Poll interval in milliseconds, defaulting to 250 ms when the property is not set.
    final long delayPauseResume = Database.getProperty("delay.find.scan.pauseResume", TaskFindLASFiles.SECOND / 4l);
    TaskFindLASFiles task;
    // task.wait here is the private wait(long, String), which sleeps the calling thread rather
    // than calling Object.wait. The loop blocks the caller until the worker clears singleton.
    while ((task = singleton) != null) {
      task.wait(delayPauseResume, message);
    }
    Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, _className + " has been stopped");
  }

  /**
   * If this tree node happens to be a directory, prioritize it such that the scan model will scan it next.
   */
  public static synchronized void prioritize(DaoEntryDir dtoDirRoot) {
    // Inserting at index 0 makes the latest request come first: prioritize(A) then prioritize(B)
    // gives [B, A]. The same directory can appear more than once.
    scanDirsFirst.add(0, dtoDirRoot);
  }

  /**
   * Remove all scan priorities
   */
  public static synchronized void resetPriorities() {
    scanDirsFirst.clear();
  }

  /**
   * Change the behavior of the tree model; possibly update changes in the user interface
   */
  public static void setUpdateUI(boolean updateUI) {
    // Clearing priorities first stops directories queued under the old UI mode from being scanned
    // after the switch.
    resetPriorities();
    WindowFind.getSingleton().getScanModel().setUpdateUI(updateUI);
  }

  /**
   * Private so that instances come only from start, which keeps the single-instance rule.
   */
  private TaskFindLASFiles() {
  }

  /**
   * Repeats sweep cycles until the task is disabled, stopped, cancelled or a directory deletion
   * begins. ExceptionTaskPaused ends the loop, while any other Throwable is logged and the next
   * sweep starts after the usual delay. It always finishes by committing, clearing singleton and
   * renaming the thread.
   */
  @Override
  public Void doInBackground() {
    try {
      String taskName = getClass().getSimpleName() + this;
      /**
       * Modify the name of the current thread.
       */
      Thread taskThread = Thread.currentThread();

      // The "++ FIND" prefix marks a running scan thread. It is replaced by "FIND-DONE" on exit,
      // since the pool may reuse the thread.
      taskThread.setName("++ FIND " + taskName);

      String message = "Started; priority is " + taskThread.getPriority();
      Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, message);

      FilesTreeModel scanModel = WindowFind.getSingleton().getScanModel();

      // Read only once. If the disable switch is on, the loop never runs, and the task commits,
      // clears singleton and ends at once.
      boolean taskEnabled = !Config.isEnabled(Config.ConfigType.TASKFINDLASFILES_DISABLE);
      sweepLoop: while (taskEnabled && !stopRequested && !isCancelled() && !WindowFind.getSingleton().areWeDeletingDirs()) {

        try {
          String debugMsg = "Sleeping until the next sweep cycle";
          // Defaults to 1000 ms. The sleep comes before every sweep, including the first one after
          // start.
          long delayAfterSweep = Database.getProperty("delay.find.scan.afterSweepCycle", TaskFindLASFiles.SECOND);
          wait(delayAfterSweep, debugMsg);

          long ts = System.currentTimeMillis();
          Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, "");
          Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, "Starting LAS file search at " + Utilities.formatTime(new Date(ts))
              + " (" + ts + ")");

          // Either the drained priority list or the freshly loaded root directories. The resume
          // logic below treats both kinds of list the same way.
          List<DaoEntryDir> dirsToScan = getDirsToScan();

          // Resume example: with roots [A, B, C] and lastScannedDirId equal to B, B is found at i
          // = 2 < 3, so the flag is set and the loop skips A and B and starts at C. If B were last
          // (i = 3) or not found, the flag stays false and every directory is scanned.
          int i = 0;
          boolean incrementToLastScannedDirIdFirst = false;
          if (WindowFind.getSingleton().lastScannedDirId != 0) {
            for (DaoEntryDir daoEntryDir : dirsToScan) {
              i++;
              if (daoEntryDir.getEntryId() == WindowFind.getSingleton().lastScannedDirId) {
                /**
                 * Increment scanning once after resuming in order to scan remaining files in the last scanned directory
                 */
                if (i < dirsToScan.size()) {
                  incrementToLastScannedDirIdFirst = true;
                }
                break;
              }
            }
          }

          dirLoop: for (DaoEntryDir daoEntryDir : dirsToScan) {
            // While resuming, every directory before the recorded one is skipped.
            if (incrementToLastScannedDirIdFirst && daoEntryDir.getEntryId() != WindowFind.getSingleton().lastScannedDirId) {
              continue dirLoop;
            }
            if (incrementToLastScannedDirIdFirst) {
              /**
               * Increment scanning once after resuming in order to scan remaining files in the last scanned directory
               */
              incrementToLastScannedDirIdFirst = false;
              // The recorded directory itself is skipped too. It was already placed on the
              // priority list when the pause happened.
              continue dirLoop;
            }
            // Recorded before the scan starts, so a pause inside this root, or the next sweep, can
            // resume from this position.
            WindowFind.getSingleton().lastScannedDirId = daoEntryDir.getEntryId();

            try {
              /* Allow the user interface to update between scans */
              Thread.yield();
              // Checked before each root, so a stop request takes effect without starting another
              // root.
              if (stopRequested || isCancelled() || WindowFind.getSingleton().areWeDeletingDirs()) {
                throw new ExceptionTaskPaused();
              }

              File directory = daoEntryDir.getDirPath();

              /**
               * If this directory is online, let everybody know. If offline, let everybody know.
               */
              boolean dirExists = directory.exists();
              // A root that has just disappeared is marked OFFLINE, saved and broadcast, then
              // skipped, so none of its entries are deleted as missing files.
              if (!dirExists && (daoEntryDir.getStatusLifecycle() != TStatusLifecycle.OFFLINE)) {
                Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "Directory offline: " + daoEntryDir);
                daoEntryDir.setStatusLifecycle(TStatusLifecycle.OFFLINE);
                scanModel.updateEntryScanned(daoEntryDir);
                scanModel.commitTransaction(false);

                // Update the browser view
                WindowFind.getSingleton().browserBridge.broadcastUpdateFolder(daoEntryDir);
                continue dirLoop;
              }

              // A root that reappears goes back to EXISTS and is scanned in the same pass. A root
              // that was already OFFLINE and is still missing matches neither branch. It reaches
              // processEntry, where isRootDirOffline makes it count as 0.
              if (dirExists && (daoEntryDir.getStatusLifecycle() == TStatusLifecycle.OFFLINE)) {
                Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "Directory is again online: " + daoEntryDir);
                daoEntryDir.setStatusLifecycle(TStatusLifecycle.EXISTS);
                scanModel.updateEntryScanned(daoEntryDir);
                scanModel.commitTransaction(false);

                // Update the browser view
                WindowFind.getSingleton().browserBridge.broadcastUpdateFolder(daoEntryDir);
              }

              // Must be set before processEntry because isRootDirOffline reads it throughout the
              // recursion.
              daoCurrentRootDir = daoEntryDir;
              int numLASFiles = processEntry(daoEntryDir);
              scanModel.commitTransaction(true);

              Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN,
                  "Found " + numLASFiles + " LAS files in directory " + directory.getAbsolutePath());

              // Defaults to 100 ms between roots.
              long delayAfterRootDir = Database.getProperty("delay.find.scan.afterRootDir", TaskFindLASFiles.SECOND / 10);
              wait(delayAfterRootDir, "Pausing after processing of root directory");

            } catch (ExceptionTaskPaused e) {
              /**
               * Set the most recent directory pointer in order to be scanned once again when execution resumes.
               */
              WindowFind.getSingleton().lastScannedDirId = daoEntryDir.getEntryId();
              // A paused root is recorded and put at the front of the priority list, so the next
              // task scans it first. The rethrow reaches the outer catch, which ends the sweep
              // loop.
              prioritize(daoEntryDir);
              throw e;
            }
          }

          message = "Finishing LAS file search at " + Utilities.formatTime(new Date());
          Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, message);
          // Publishing null shows "None at this time" in the scanning path display between sweeps.
          postScanEvent(null);

        } catch (ExceptionTaskPaused e) {
          // A pause ends the task completely. The sweep loop is not re-entered.
          break sweepLoop;
        } catch (Throwable t) {
          // Any other failure in a sweep is only logged, and the loop goes on to the next cycle.
          LASExplorer.logException(t);
        }
      }

      // Final commit of any changes still pending in the scan model after the loop ends.
      scanModel.commitTransaction(true);
      message = "Completed" + (isCancelled() ? " due to cancellation" : "");
      Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, message);
    } catch (Throwable t) {
      LASExplorer.logException(t);
    }

    // The directory id "-1" tells the browser view that no directory is being scanned any more.
    WindowFind.getSingleton().browserBridge.broadcastDirScan("-1", "scanning");
    // Only this instance's own reference is cleared, which releases the polling loop in stop and
    // lets start create a new task.
    if (singleton == this)
      singleton = null;

    /**
     * Set the thread name.
     */
    Thread taskThread = Thread.currentThread();
    taskThread.setName("   FIND-DONE " + getClass().getSimpleName() + this);

    return null;
  }

  /**
   * Runs on the Swing event thread after doInBackground returns or the worker is cancelled. On
   * cancellation doInBackground may not reach its own cleanup, so singleton is cleared here as
   * well.
   */
  @Override
  public void done() {
    String message = getClass().getSimpleName() + this + " Terminated" + (isCancelled() ? " due to cancellation" : "");
    Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, message);
    if (isCancelled()) {
      singleton = null;
    }
  }

  @Override
  public String toString() {
    // The identity hash gives each instance a distinct tag for thread names and log messages.
    return "@" + System.identityHashCode(this);
  }

  /**
   * Applies the same OFFLINE and EXISTS transitions as the sweep loop to the current root, and
   * returns true while the root is missing. Example: if a root is unmounted mid-scan, exists() is
   * false and the status is EXISTS, so it is marked OFFLINE and true is returned, and processEntry
   * keeps the missing child instead of deleting it.
   */
  private boolean isRootDirOffline() {
    FilesTreeModel scanModel = WindowFind.getSingleton().getScanModel();

    File directory = daoCurrentRootDir.getDirPath();

    /**
     * If this directory is online, let everybody know. If offline, let everybody know.
     */
    boolean dirExists = directory.exists();
    if (!dirExists && (daoCurrentRootDir.getStatusLifecycle() != TStatusLifecycle.OFFLINE)) {
      Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "Directory offline: " + daoCurrentRootDir);
      daoCurrentRootDir.setStatusLifecycle(TStatusLifecycle.OFFLINE);
      scanModel.updateEntryScanned(daoCurrentRootDir);
      scanModel.commitTransaction(false);

      // Update the browser view
      WindowFind.getSingleton().browserBridge.broadcastUpdateFolder(daoCurrentRootDir);
      return true;
    }

    if (dirExists && (daoCurrentRootDir.getStatusLifecycle() == TStatusLifecycle.OFFLINE)) {
      Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "Directory is again online: " + daoCurrentRootDir);
      daoCurrentRootDir.setStatusLifecycle(TStatusLifecycle.EXISTS);
      scanModel.updateEntryScanned(daoCurrentRootDir);
      scanModel.commitTransaction(false);

      // Update the browser view
      WindowFind.getSingleton().browserBridge.broadcastUpdateFolder(daoCurrentRootDir);
      return false;
    }

    // No transition happened here. The result is true only when the root is missing and already
    // OFFLINE, and false when it exists and was not offline.
    if (daoCurrentRootDir.getStatusLifecycle() == TStatusLifecycle.OFFLINE)
      return true;
    else
      return false;

  }

  /**
   * With no priorities, returns every child of the tree root, each reloaded from the database.
   * With priorities, returns a copy of the priority list and empties the list.
   */
  private synchronized List<DaoEntryDir> getDirsToScan() {
    if (scanDirsFirst.isEmpty()) {
      List<DaoEntryDir> rootDirs = new ArrayList<>();

      // The tree root is a DaoEntryRef that wraps a DaoEntryDir, and its children are the
      // registered root directories.
      DaoEntryRef rootDirRef = (DaoEntryRef) WindowFind.getSingleton().getScanModel().getRoot();
      DaoEntryDir rootDir = (DaoEntryDir) rootDirRef.getFile();

      List<DaoEntryFile> rootDirChildren = rootDir.getChildren();

      // In STORE_SERVICE mode the remote listing under parent id 0 is compared with the local
      // roots. Ids take the form "d" plus the entry id, and each match is blanked in the array, so
      // the non-empty slots left over are roots known only remotely.
      if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {

        String[] aws_id_list = WindowFind.getSingleton().FindToAWS.getFindTreeFolder_IdListing(0l);
        if (aws_id_list != null) {
          for (DaoEntryFile daoEntryDir : rootDirChildren) {
            boolean bFound = false;
            String id = "d" + daoEntryDir.getEntryId();
            for (int i = 0; i < aws_id_list.length; i++) {
              if (aws_id_list[i].compareTo(id) == 0) {
                aws_id_list[i] = "";
                bFound = true;
                break;
              }
            }
            if (!bFound) {
              /**
               * Only insert if not already in task queue.
               */
              boolean dirInQueue = WindowFind.getSingleton().isInScanQueue(daoEntryDir);
              dirInQueue = true;
              if (!dirInQueue && !daoEntryDir.isTombstone()) {
                if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
                  WindowFind.getSingleton().browserBridge.broadcastNewFolder(daoEntryDir);
                  WindowFind.getSingleton().FindToAWS.addFindTreeFolder((DaoEntryDir) daoEntryDir);
                }
              }
            }
          }

          // Leftover ids are joined and the leading comma removed, for example ["", "d7", "d9"]
          // gives ",d7,d9" and then "d7,d9", which are deleted under parent "0".
          String listIDs = "";
          if (aws_id_list != null) {
            for (int i = 0; i < aws_id_list.length; i++) {
              if (aws_id_list[i].length() > 0) {
                listIDs += "," + aws_id_list[i];
              }
            }
            if (listIDs.length() > 0) {
              listIDs = listIDs.substring(1);
              WindowFind.getSingleton().FindToAWS.delFindTreeFoldersFiles("0", listIDs);
            }

          }

        }
      }

      // Each root is reloaded through findDirQuery to get its current database state. When the
      // query throws ExceptionDoesNotExist, the in-tree object is cast and used as it is.
      for (DaoEntryFile daoEntryDir : rootDirChildren) {
        try {
          DaoEntryDir entryDir = Database.findDirQuery(daoEntryDir.getEntryId(), true, false);
          rootDirs.add(entryDir);
        } catch (ExceptionDoesNotExist e) {
          rootDirs.add((DaoEntryDir) daoEntryDir);
        }
      }
      return rootDirs;
    } else {

      /* Load the clean-folder visibility setting */
      this.is_file_clean_folders_are_visible = Database.is_file_clean_folders_are_visible();

      List<DaoEntryDir> dirsToScan;
      // The copy and clear happen under the class lock shared with prioritize. Directories
      // prioritized while this scan runs therefore wait for the next sweep and are not lost.
      synchronized (TaskFindLASFiles.class) {
        dirsToScan = new ArrayList<DaoEntryDir>(scanDirsFirst);
        scanDirsFirst.clear();
      }
      return dirsToScan;
    }
  }

  /**
   * Handles one entry and returns its count of found files. It returns 0 for special folders,
   * tombstones and entries under an offline root, the scanDir total for a directory, 1 for a file
   * that has a parent entry, and -1 for a deleted directory. scanDir calls back into this method
   * for every child, so the two methods recurse together.
   */
  private int processEntry(DaoEntryFile daoEntryFile) throws ExceptionTaskPaused, SQLException {
    /*
     * Ensure that the DaoEntryFile is up to date
     */
    if (WindowFind.getSingleton().findEntryOnDaoRefreshStack(daoEntryFile.getEntryId())) {
      daoEntryFile.refreshDaoEntryFromDatabase();
    }

    File originalFile = daoEntryFile.getFileOriginal();

    /* Ignore the backup, cleaned, attention, fail and catalog directories */
    try {
      // Each special folder is compared with File.equals, which compares paths. When a folder is
      // not configured, ExceptionDoesNotExist is swallowed and that check is skipped.
      File backupDir = Database.getBackupDir();
      if (originalFile.equals(backupDir)) {
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "LAS WORX Backup directory ignored: " + originalFile);
        return 0;
      }
    } catch (ExceptionDoesNotExist ed) {
    }
    try {
      File cleanedDir = Database.getCleanedDir();
      if (originalFile.equals(cleanedDir)) {
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "LAS WORX Cleaned directory ignored: " + originalFile);
        return 0;
      }
    } catch (ExceptionDoesNotExist ed) {
    }
    try {
      File attentionDir = Database.getAttentionDir();
      if (originalFile.equals(attentionDir)) {
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "LAS WORX Attention directory ignored: " + originalFile);
        return 0;
      }
    } catch (ExceptionDoesNotExist ed) {
    }
    try {
      File failDir = Database.getUnprocessedDir();
      if (originalFile.equals(failDir)) {
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "LAS WORX Fail directory ignored: " + originalFile);
        return 0;
      }
    } catch (ExceptionDoesNotExist ed) {
    }
    try {
      File catalogDir = Database.getCatalogDir();
      if (originalFile.equals(catalogDir)) {
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "LAS WORX Catalog directory ignored: " + originalFile);
        return 0;
      }
    } catch (ExceptionDoesNotExist ed) {
    }

    int numLASFiles;
    // Tombstoned entries count 0 and are neither scanned nor deleted.
    if (daoEntryFile.isTombstone()) {
      Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "Tombstone ignored: " + daoEntryFile);
      numLASFiles = 0;
    } else if (originalFile.exists() && !this.is_this_a_DO_NOT_SCAN_dir(originalFile)) {
      if (originalFile.isDirectory()) {
        if (Config.isEnabled(Config.ConfigType.MEMORY)) {
          String message = Utilities.getFreeMemoryText() + " bytes free before processing directory " + originalFile;
          Config.log(Config.ConfigType.MEMORY, message);
        }

        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "Scanning directory " + originalFile);
        // The cast requires every entry that is a directory on disk to be a DaoEntryDir.
        numLASFiles = scanDir((DaoEntryDir) daoEntryFile);

        if (Config.isEnabled(Config.ConfigType.MEMORY)) {
          String message = Utilities.getFreeMemoryText() + " bytes free after processing directory " + originalFile;
          Config.log(Config.ConfigType.MEMORY, message);
        }
      } else {
        if (Config.isEnabled(Config.ConfigType.MEMORY)) {
          String message = Utilities.getFreeMemoryText() + " bytes free before processing file " + originalFile;
          Config.log(Config.ConfigType.MEMORY, message);
        }

        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "Scanning file " + originalFile);
        // scanFile returns false only when the entry has no parent directory. Such a file counts 0
        // and skips the cleaned-file checks.
        boolean availableToProcess = scanFile(daoEntryFile);
        numLASFiles = 0;
        if (availableToProcess) {
          /**
           * If file exists in a cleaned state, ensure that both the clean file and the original file actually exist.
           */
          boolean cleanedFileMissing = false;
          // Holds the monitor shared with TaskProcessLASFiles, so this check does not interleave
          // with cleaning work guarded by the same monitor.
          synchronized (TaskProcessLASFiles.fileCleaningMonitor) {
            /* Check whether file - if in HomeDir, Autoclean Folder */
            boolean isAutocleanFile = WindowFind.getSingleton().isThisAnAutoCleanFile(daoEntryFile, false, null);
            if (isAutocleanFile) {
              /* Ignore the cleaned file still at the original path */
            } else {
              // For a cleaned file without errors, getFileCleanedOnly(true) throwing
              // ExceptionDoesNotExist is the only sign that the cleaned copy is gone.
              if (daoEntryFile.isCleaned() && !daoEntryFile.hasErrors()) {
                try {
                  /**
                   * getFileCleanedOnly will throw an exception if the clean file does not exist
                   */
                  daoEntryFile.getFileCleanedOnly(true);
                  cleanedFileMissing = false;
                } catch (ExceptionDoesNotExist e) {
                  cleanedFileMissing = true;
                }
              }

              // A nonzero auto-clean status clears the missing flag, so these files are never
              // reset by the block below.
              if (daoEntryFile.getAutoCleanStatus() != 0) {
                cleanedFileMissing = false;
                if (issue_already_logged == 0) {
                  issue_already_logged = 1;
                  isAutocleanFile = WindowFind.getSingleton().isThisAnAutoCleanFile(daoEntryFile, false, null);
                  List<WindowFind.RootDirPairArray> rootDirs = WindowFind.getSingleton().getRootDirPathAndIdArray();
                  int numDirs = rootDirs.size();
                  for (int i = 0; i < numDirs; i++) {
                    if (rootDirs.get(i) == null) {
                    } else {
                      String rootPath = rootDirs.get(i).rootPath;

                      System.out.println(rootPath);

                    }
                  }
                }
              }
            }
          }

          // A missing cleaned copy resets the entry to REMOVED with clean and auto-clean status 0,
          // drops it from the auto-clean list, forces a header rescan, and pushes status 0 to the
          // tree, the browser grid and the remote record.
          if (cleanedFileMissing) {
            Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, "Cleaned file no longer exists: " + originalFile);
            daoEntryFile.setStatusLifecycle(TStatusLifecycle.REMOVED);
            daoEntryFile.setStatusClean(0);
            daoEntryFile.setAutoCleanStatus(0);
            WindowFind.getSingleton().removeAutoCleanFile(daoEntryFile.getEntryId());

            /**
             * Forces the headers to be read quickly
             */
            daoEntryFile.rescanHeaders();

            /**
             * Force the tree to redraw the entry
             */
            FilesTreeModel scanModel = WindowFind.getSingleton().getScanModel();
            scanModel.updateEntryScanned(daoEntryFile);
            String fx = "LASworx.JavaBridge.updateGridUI(\"" + daoEntryFile.getEntryId() + "\", 0, \"\", false, false)";
            WindowFind.getSingleton().browserBridge.executeJavaScript(fx, "high");

            WindowFind.getSingleton().FindToAWS.updateFindFileStatus(daoEntryFile, 0);
          }

          if (Config.isEnabled(Config.ConfigType.MEMORY)) {
            String message = Utilities.getFreeMemoryText() + " bytes free after processing file " + originalFile;
            Config.log(Config.ConfigType.MEMORY, message);
          }

          // An available file counts 1 even when its cleaned copy was just found missing.
          numLASFiles = 1;
        }
      }
    }

    /**
     * This entry does not exist and ought to be deleted. In this case check whether the root directory is offline. If it is, then do not delete
     * this entry.
     */
    else if (isRootDirOffline()) {
      numLASFiles = 0;
    } else {
      // The id is captured as a string before deleteEntry, and it is used afterwards for the
      // browser and remote notifications.
      String delFileId = daoEntryFile.getEntryId() + "";
      String message = "File/Directory " + originalFile + " no longer exists on disk; deleting database entry";
      Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);
      Config.log(Config.ConfigType.DATABASE_UPDATE, message);

      FilesTreeModel scanModel = WindowFind.getSingleton().getScanModel();

      scanModel.deleteEntry(daoEntryFile);
      numLASFiles = 0;
      if (daoEntryFile.isDirectory()) {
        String fx = "LASworx.JavaBridge.broadcastDeleteFolder(\"" + delFileId + "\")";
        WindowFind.getSingleton().browserBridge.executeJavaScript(fx, "high");
        // A deleted directory returns -1, which the caller's sum adds like any other result.
        numLASFiles = -1;
        WindowFind.getSingleton().FindToAWS.delFindTreeFolder(delFileId);

      } else {
        WindowFind.getSingleton().browserBridge.broadcastFileDelete(delFileId);
        WindowFind.getSingleton().FindToAWS.delFindFile(delFileId);
      }
    }

    return numLASFiles;
  }

  /**
   * Reconciles one directory in stages: it checks the existing children against the remote
   * listing, removes remote-only ids, finds disk entries that are not in the database and adds
   * them, calls processEntry on each pre-existing child, then processes new subdirectories.
   * Finally it stores the deep file count.
   */
  private int scanDir(DaoEntryDir daoEntryDir) throws ExceptionTaskPaused, SQLException {

    FilesTreeModel scanModel = WindowFind.getSingleton().getScanModel();
    File directory = daoEntryDir.getDirPath();

    // Publishes the directory path so the UI shows where scanning is.
    postScanEvent(directory);

    WindowFind.getSingleton().browserBridge.broadcastDirScan(daoEntryDir.getEntryId() + "", "scanning");

    // This early check reads only stopRequested and the deletion flag, and it throws before any
    // work is done on this directory.
    if (stopRequested || WindowFind.getSingleton().areWeDeletingDirs()) {
      throw new ExceptionTaskPaused(directory);
    }

    /**
     * Counts the number of LAS files rooted in the directory along with files in subdirectories.
     */
    long log_time_ms = System.currentTimeMillis();
    if (LASExplorer.enableLogging) {
      System.out.println();
      System.out.println("START DIR SCAN --> " + directory.getAbsolutePath());
    }

    int numLASFiles = 0;

    // Captured before new entries are added. The loops bounded by it visit only the children that
    // existed before this scan, and new subdirectories reach processEntry through
    // daoEntryDirToProcess.
    int numChildren = daoEntryDir.getNumChildren();

    String[] aws_id_list = WindowFind.getSingleton().FindToAWS.getFindTreeFolder_IdListing(
        daoEntryDir.getEntryId());
    // The remote ids use the prefix "f" for files and "d" for directories. A null listing becomes
    // an empty set, and the STORE_SERVICE reconciliation below is then skipped because aws_id_list
    // is null.
    Set<String> aws_id_set = aws_id_list == null ? new HashSet<String>() : new HashSet<>(Arrays.asList(aws_id_list));
    if (LASExplorer.enableLogging) {
      System.out.println("Get AWS dirID list, " + (aws_id_list == null ? 0 : aws_id_list.length) + " items, "
          + (System.currentTimeMillis() - log_time_ms) + "ms");
    }

    if (LASExplorer.enableLogging) {
      log_time_ms = System.currentTimeMillis();
      System.out.println("Start scan current local db dir list, " + numChildren + " items");
    }

    for (int childIndex = 0; childIndex < numChildren; childIndex++) {
      DaoEntryFile daoEntryChild = daoEntryDir.getChild(childIndex);

      if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
        boolean bFound = false;
        String prefix = "f";
        if (daoEntryChild.isDirectory()) {
          prefix = "d";
        }
        String id = prefix + daoEntryChild.getEntryId();
        if (aws_id_list != null) {
          boolean isInQueue = WindowFind.getSingleton().isInScanQueue(daoEntryChild);
          // A child that is known remotely or already queued is removed from the set, so the
          // leftover set holds only ids to delete remotely.
          if (aws_id_set.contains(id) || isInQueue) {
            aws_id_set.remove(id);
            bFound = true;

            String fileName = daoEntryChild.getFilenameOriginal();

            // Raster codes are 1 for TIF or TIFF and 2 for PDF. A raster child whose header hash
            // is 101 or 0 gets its headers rescanned.
            long isRasterFile = 0;
            if ("TIF".equalsIgnoreCase(Utilities.getExtension(fileName)) || "TIFF".equalsIgnoreCase(Utilities.getExtension(fileName))) {
              isRasterFile = 1;
            }

            if ("PDF".equalsIgnoreCase(Utilities.getExtension(fileName))) {
              isRasterFile = 2;
            }

            if (isRasterFile != 0) {
              // scan again for very old scanned files that it's time to
              // correct errors
              if ((daoEntryChild.getHashHeaders() == 101) || (daoEntryChild.getHashHeaders() == 0)) {
                daoEntryChild.rescanHeaders();
              } else {
                isRasterFile = 1;
              }
            }
          }
          // A child missing remotely is re-added. A directory is broadcast and added to the remote
          // tree, and a non-empty LAS file is broadcast and queued unless it is already in the
          // scan or clean queue. A tombstoned child is deleted locally instead.
          if (!bFound) {
            if (!daoEntryChild.isTombstone()) {
              if (daoEntryChild.isDirectory()) {
                /**
                 * Only insert if not already in task queue.
                 */
                boolean fileInQueue = WindowFind.getSingleton().isInScanQueue(daoEntryChild);
                if (!fileInQueue) {
                  if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
                    WindowFind.getSingleton().browserBridge.broadcastNewFolder(daoEntryChild);
                    WindowFind.getSingleton().FindToAWS.addFindTreeFolder(
                        (DaoEntryDir) daoEntryChild);
                  }
                }
              } else if (daoEntryChild.getFileOriginal().length() > 0) {
                String fileName = daoEntryChild.getFilenameOriginal();

                boolean isLasFile = "LAS".equalsIgnoreCase(Utilities.getExtension(fileName));
                boolean isDlisFile = "DLIS".equalsIgnoreCase(Utilities.getExtension(fileName));

                long isRasterFile = 0;
                if ("TIF".equalsIgnoreCase(Utilities.getExtension(fileName)) || "TIFF".equalsIgnoreCase(Utilities.getExtension(fileName))) {
                  isRasterFile = 1;
                }
                if ("PDF".equalsIgnoreCase(Utilities.getExtension(fileName))) {
                  isRasterFile = 2;
                }

                // The DLIS and raster flags are set on the entry from its extension, even when no
                // queueing follows.
                if (isDlisFile)
                  daoEntryChild.setDlis(true);
                if (isRasterFile > 0)
                  daoEntryChild.setRaster(isRasterFile);

                long isOtherFile = Utilities.getOtherFileExtensionCode(fileName);

                /* A file with an other-file extension code is not treated as a DLIS file */
                if ((isDlisFile) && (isOtherFile != 0))
                  isDlisFile = false;

                /**
                 * Only insert if not already in task queue.
                 */
                boolean fileInQueue = (WindowFind.getSingleton().isInScanQueue(daoEntryChild) || WindowFind.getSingleton().isInCleanQueue(
                    daoEntryChild.getEntryId()));
                if (!fileInQueue) {
                  if (isLasFile) {
                    WindowFind.getSingleton().browserBridge.broadcastNewFileUpdate(daoEntryChild);
                    WindowFind.getSingleton().addScanQueue(daoEntryChild);
                  }
                }
              }
            } else {
              scanModel.deleteEntry(daoEntryChild);
            }
          }
        }
      }

      /* Check whether DLIS Header scan needs to be updated */
      if ((!daoEntryChild.isDirectory()) && (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) && (daoEntryChild.isDlis())
          && (WindowFind.getSingleton().FindToAWS.getDlisEnabled())) {
        if (daoEntryChild.getHashHeaders() < 3l) {
          daoEntryChild.setHashHeaders(3);
          scanModel.updateEntryScanned(daoEntryChild);
          scanModel.commitTransaction(false);

          /**
           * Check if the DLIS data has been parsed. If so, then rescan the headers.
           */
          String r = WindowFind.getSingleton().FindToAWS.getFindFileStatus(daoEntryChild.getEntryId() + "");
          if (r.indexOf("{\"findCleanStatus\":1}") > 0) {
            daoEntryChild.rescanHeaders();
          }
        } else if (daoEntryChild.hasErrors()) {
          if (daoEntryChild.getHashHeaders() < 5l) {
            /**
             * Retry reading the headers in case of error
             */
            daoEntryChild.rescanHeaders();
          }
        }
      }

      Thread.yield();

      // Checked after each child, and it also covers cancellation, so a long directory can be
      // paused between children.
      if (stopRequested || isCancelled() || WindowFind.getSingleton().areWeDeletingDirs()) {
        File childFile = daoEntryChild.getFileOriginal();
        throw new ExceptionTaskPaused(childFile);
      }
    }

    if (LASExplorer.enableLogging) {
      System.out.println("End scan current local db dir list, " + (System.currentTimeMillis() - log_time_ms) + "ms");
      log_time_ms = System.currentTimeMillis();
      if (aws_id_list != null) {
        if (aws_id_set.size() > 0) {
          System.out.println("AWS items to remove, " + aws_id_set.size() + " items");
        }
      }
    }

    // Remote ids left in the set are joined and deleted under this directory, for example {"f12",
    // "d40"} gives "f12,d40". The join order follows HashSet iteration.
    if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
      String listIDs = "";
      if (aws_id_list != null) {
        if (LASExplorer.enableLogging) {
          if (aws_id_set.size() > 0) {
            System.out.println("Start AWS remove indexes, " + aws_id_set.size() + " items");
            log_time_ms = System.currentTimeMillis();
          }
        }
        Iterator<String> aws_id = aws_id_set.iterator();
        while (aws_id.hasNext()) {
          listIDs += "," + aws_id.next();
        }
        if (listIDs.length() > 1) {
          listIDs = listIDs.substring(1);
          WindowFind.getSingleton().FindToAWS.delFindTreeFoldersFiles(daoEntryDir.getEntryId() + "", listIDs);
          if (LASExplorer.enableLogging) {
            System.out.println("End AWS remove indexes, " + (System.currentTimeMillis() - log_time_ms) + "ms");
            log_time_ms = System.currentTimeMillis();
          }
        }
      }
    }

    if (LASExplorer.enableLogging) {
      System.out.println("Computing new files to add...");
    }
    Set<File> newFiles = new HashSet<File>();
    // listFiles returns null when the path cannot be listed, and that leaves the set of new files
    // empty.
    File[] dirChildren = directory.listFiles();
    if (dirChildren != null) {
      // This sort does not survive the HashSet. Order is restored later by Collections.sort.
      Arrays.sort(dirChildren, NameFileComparator.NAME_INSENSITIVE_COMPARATOR);
      newFiles.addAll(Arrays.asList(dirChildren));
    }

    // Removing each database path from the disk set leaves only files and directories that have no
    // entry yet. The removal relies on File.equals, which compares paths.
    List<File> dbFiles = Database.listDirFiles(daoEntryDir);
    if (LASExplorer.enableLogging) {
      try {
        System.out.println("Building difference between local db and dir scan, dbFiles=" + dbFiles.size() + ", newFiles=" + newFiles.size());
      } catch (Throwable ae) {
        if (LASExplorer.enableLogging) {
          System.out.println("Error in getting dbFiles/newFiles: " + ae.getMessage());
        }
      }
    }
    try {
      long ii = 0;
      for (File dbFile : dbFiles) {
        ii++;
        if (dbFile != null) {
          newFiles.remove(dbFile);
          // Every 1000 database paths the thread yields and checks for a pause, which keeps very
          // large directories responsive.
          if ((ii % 1000) == 0) {
            Thread.yield();
            if (stopRequested || isCancelled() || WindowFind.getSingleton().areWeDeletingDirs()) {
              throw new ExceptionTaskPaused(null);
            }
          }
        }
      }
    } catch (java.lang.Error ae) {
      if (LASExplorer.enableLogging) {
        System.out.println("Error in newFiles.removeAll(dbFiles): " + ae.getMessage());
      }
    } catch (Exception ae) {
      if (LASExplorer.enableLogging) {
        System.out.println("Exception in newFiles.removeAll(dbFiles): " + ae.getMessage());
      }
    } catch (Throwable ae) {
      if (LASExplorer.enableLogging) {
        System.out.println("Throwable in newFiles.removeAll(dbFiles): " + ae.getMessage());
      }
    }

    if (LASExplorer.enableLogging) {
      System.out.println("Adding new files to index...");
    }
    List<File> newFilesList = new ArrayList<>(newFiles);
    // Sorted by File natural order, which compares path names, and copied into a LinkedHashSet so
    // new entries are added in a stable order.
    Collections.sort(newFilesList);
    newFiles = new LinkedHashSet<File>(newFilesList);

    if (LASExplorer.enableLogging) {
      System.out.println("New files/dirs to index, " + newFiles.size() + " items, " + (System.currentTimeMillis() - log_time_ms) + "ms");
      log_time_ms = System.currentTimeMillis();
    }
    // New subdirectories are collected here and processed only after all existing children.
    List<DaoEntryDir> daoEntryDirToProcess = new ArrayList<>();
    for (File dirFile : newFiles) {

      /* Allow the user interface to update between scans */
      Thread.yield();
      if (stopRequested || isCancelled() || WindowFind.getSingleton().areWeDeletingDirs()) {
        throw new ExceptionTaskPaused(dirFile);
      }

      postScanEvent(dirFile);

      boolean isDirectory = dirFile.isDirectory();
      String filePath = dirFile.getPath();
      String fileName = dirFile.getName();

      boolean isLasFile = "LAS".equalsIgnoreCase(Utilities.getExtension(fileName));
      boolean isDlisFile = "DLIS".equalsIgnoreCase(Utilities.getExtension(fileName));
      // A nonzero other-file code means the file belongs to the other-file category and cannot
      // also be treated as DLIS.
      long isOtherFile = Utilities.getOtherFileExtensionCode(fileName);

      /* A file with an other-file extension code is not treated as a DLIS file */
      if ((isDlisFile) && (isOtherFile != 0))
        isDlisFile = false;

      long isRasterFile = 0;
      if ("TIF".equalsIgnoreCase(Utilities.getExtension(fileName)) || "TIFF".equalsIgnoreCase(Utilities.getExtension(fileName))) {
        isRasterFile = 1;
      }
      if ("PDF".equalsIgnoreCase(Utilities.getExtension(fileName))) {
        isRasterFile = 2;
      }

      long dateFileModified = dirFile.lastModified();
      // Names starting with a dot, hidden entries and zero-length files are skipped. Directories
      // are not size-checked.
      if (fileName.startsWith(".") || dirFile.isHidden() || (!isDirectory && (dirFile.length() == 0))) {
        /* Ignore hidden entries and empty files */
        continue;
      } else {
        // Each new entry gets a fresh id from Utilities.getUID before its type is known.
        long fileId = Utilities.getUID();
        if (isDirectory) {
          // A new directory is saved as SCANNED and committed at once. It is broadcast and added
          // remotely, then its contents are walked later from daoEntryDirToProcess.
          DaoEntryDir daoEntryChild = new DaoEntryDir(fileId, filePath, System.currentTimeMillis(), dateFileModified, 0, true);
          daoEntryChild.setParentDir(daoEntryDir);
          daoEntryChild.setStatusLifecycle(TStatusLifecycle.SCANNED);
          scanModel.addEntryScanned(daoEntryDir, daoEntryChild);
          scanModel.commitTransaction(false);
          daoEntryDirToProcess.add(daoEntryChild);
          WindowFind.getSingleton().browserBridge.broadcastNewFolder(daoEntryChild);
          WindowFind.getSingleton().FindToAWS.addFindTreeFolder(daoEntryChild);
        } else if (isLasFile) {
          /* If Daemon and daemon is processing, do not scan anymore */
          if (Database.isLicensedDaemon() && Database.isProcessDaemonDir())
            continue;

          /* Skip adding files if in deleting dirs */
          if (WindowFind.getSingleton().areWeDeletingDirs())
            continue;

          DaoEntryFile daoEntryChild = new DaoEntryFile(fileId, fileName, 0, 0, System.currentTimeMillis(), dateFileModified);
          daoEntryChild.setParentDir(daoEntryDir);
          daoEntryChild.setStatusLifecycle(TStatusLifecycle.EXISTS);
          scanModel.addEntryScanned(daoEntryDir, daoEntryChild);

          /*
           * Because scanning is needed for every LAS File, put in scanning queue so
           * that an event is sent
           */
          WindowFind.getSingleton().addScanQueue(daoEntryChild);

          numLASFiles++;
          scanModel.commitTransaction(false);
          WindowFind.getSingleton().browserBridge.broadcastNewFileUpdate(daoEntryChild);
        } else if (isDlisFile && (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE)) {
          if (WindowFind.getSingleton().FindToAWS.getUserID().length() > 0) {

            /* If Daemon and daemon is processing, do not scan anymore */
            if ((Database.isLicensedDaemon() && Database.isProcessDaemonDir()) || !WindowFind.getSingleton().FindToAWS.getDlisEnabled())
              continue;

            /* Skip adding files if in deleting dirs */
            if (WindowFind.getSingleton().areWeDeletingDirs())
              continue;

            DaoEntryFile daoEntryChild = new DaoEntryFile(fileId, fileName, 0, 0, System.currentTimeMillis(), dateFileModified);
            daoEntryChild.setParentDir(daoEntryDir);
            daoEntryChild.setStatusLifecycle(TStatusLifecycle.EXISTS);
            daoEntryChild.setDlis(true);
            scanModel.addEntryScanned(daoEntryDir, daoEntryChild);
            String message = "Requested entry for newly discovered file " + daoEntryChild.getFileOriginal();
            Config.log(Config.ConfigType.TASKFINDLASFILES_DATABASE, message);
            WindowFind.getSingleton().addScanQueue(daoEntryChild);

            message = filePath + " has never been read; file placed in Read Headers queue";
            Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);

            numLASFiles++;
            scanModel.commitTransaction(false);
            WindowFind.getSingleton().browserBridge.broadcastNewFileUpdate(daoEntryChild);
          }
        } else if ((isRasterFile > 0) && (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE)) {
          if (WindowFind.getSingleton().FindToAWS.getUserID().length() > 0) {

            /* If Daemon and processing, do not scan anymore */
            if ((Database.isLicensedDaemon() && Database.isProcessDaemonDir()) || !WindowFind.getSingleton().FindToAWS.getRasterEnabled())
              continue;

            /* Skip adding files if in deleting dirs */
            if (WindowFind.getSingleton().areWeDeletingDirs())
              continue;

            DaoEntryFile daoEntryChild = new DaoEntryFile(fileId, fileName, 0, 0, System.currentTimeMillis(), dateFileModified);
            daoEntryChild.setParentDir(daoEntryDir);
            daoEntryChild.setStatusLifecycle(TStatusLifecycle.EXISTS);
            daoEntryChild.setRaster(isRasterFile);
            scanModel.addEntryScanned(daoEntryDir, daoEntryChild);
            String message = "Requested entry for newly discovered file " + daoEntryChild.getFileOriginal();
            Config.log(Config.ConfigType.TASKFINDLASFILES_DATABASE, message);
            WindowFind.getSingleton().addScanQueue(daoEntryChild);

            message = filePath + " has never been read; file placed in Read Headers queue";
            Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);

            numLASFiles++;
            scanModel.commitTransaction(false);

          }
        } else if ((isOtherFile > 0) && (WindowFind.getSingleton().FindToAWS.getOtherFileEnabled())) {
          if (WindowFind.getSingleton().areWeDeletingDirs())
            continue;

          DaoEntryFile daoEntryChild = new DaoEntryFile(fileId, fileName, 0, 0, System.currentTimeMillis(), dateFileModified);
          daoEntryChild.setParentDir(daoEntryDir);
          daoEntryChild.setStatusLifecycle(TStatusLifecycle.EXISTS);
          daoEntryChild.setOtherFile(isOtherFile);
          scanModel.addEntryScanned(daoEntryDir, daoEntryChild);
          String message = "Requested entry for newly discovered file " + daoEntryChild.getFileOriginal();
          Config.log(Config.ConfigType.TASKFINDLASFILES_DATABASE, message);
          WindowFind.getSingleton().addScanQueue(daoEntryChild);

          message = filePath + " has never been read; file placed in Read Headers queue";
          Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);

          numLASFiles++;
          scanModel.commitTransaction(false);

        }
      }
    }
    if (LASExplorer.enableLogging) {
      System.out.println("End new files/dirs to index, " + (System.currentTimeMillis() - log_time_ms) + "ms");
      log_time_ms = System.currentTimeMillis();
      System.out.println("Start processing indexed files/dirs, " + numChildren + " items");
    }

    // The returned total is rebuilt from here on out of the processEntry results for the existing
    // children and the new subdirectories.
    numLASFiles = 0;
    int ii = 0;
    for (int childIndex = 0; childIndex < numChildren; childIndex++) {
      DaoEntryFile daoEntryChild = daoEntryDir.getChild(childIndex);

      ii++;
      // Roughly every 100 children the thread pauses through Utilities.threadYield(10), and the
      // counter restarts at 1.
      if (ii % 100 == 0) {
        Utilities.threadYield(10);
        ii = 1;
      }

      if (stopRequested || isCancelled() || WindowFind.getSingleton().areWeDeletingDirs()) {
        File childFile = daoEntryChild.getFileOriginal();
        throw new ExceptionTaskPaused(childFile);
      }

      // Recursion point. Each child's count, including -1 for a deleted directory, is added to the
      // total.
      int numSubdirLASFiles = processEntry(daoEntryChild);
      numLASFiles += numSubdirLASFiles;
    }

    if (LASExplorer.enableLogging) {
      System.out.println("End processing indexed files/dirs, " + (System.currentTimeMillis() - log_time_ms) + "ms");
    }

    /**
     * Newly discovered directories are processed last in order to finish processing of individual files first.
     */
    for (DaoEntryDir daoEntryDirChild : daoEntryDirToProcess) {
      Thread.yield();
      File dirFile = daoEntryDirChild.getDirPath();
      if (stopRequested || isCancelled() || WindowFind.getSingleton().areWeDeletingDirs()) {
        throw new ExceptionTaskPaused(dirFile);
      }

      /**
       * Process the newly discovered directory.
       */
      postScanEvent(dirFile);
      int numSubdirLASFiles = processEntry(daoEntryDirChild);
      // Each new subdirectory stores its own deep count before it is added to this directory's
      // total.
      daoEntryDirChild.setFileCountDeep(numSubdirLASFiles);

      String message = "Directory " + dirFile.getPath() + " contains " + numSubdirLASFiles + " files";
      Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);
      message = "Requested entry for newly discovered directory " + daoEntryDirChild.getDirPath();
      Config.log(Config.ConfigType.TASKFINDLASFILES_DATABASE, message);

      numLASFiles += numSubdirLASFiles;
      scanModel.commitTransaction(true);
    }

    // The count is written and committed only when it changed, which avoids a database write for
    // every unchanged directory.
    if (daoEntryDir.getFileCountDeep() != numLASFiles) {
      daoEntryDir.setFileCountDeep(numLASFiles);
      scanModel.updateEntryScanned(daoEntryDir);
      scanModel.commitTransaction(true);
    }

    return numLASFiles;
  }

  /**
   * Queues a single file for header reading when it was never scanned or has changed on disk. It
   * is static synchronized, so it shares the class lock with prioritize. Unlike scanFile, it
   * publishes no progress and ignores auto-clean status.
   */
  public static synchronized void scanFileOnDemand(DaoEntryFile daoEntryFile) {
    /*
     * Ensure that the DaoEntryFile is up to date
     */
    if (WindowFind.getSingleton().findEntryOnDaoRefreshStack(daoEntryFile.getEntryId())) {
      daoEntryFile.refreshDaoEntryFromDatabase();
    }

    File originalFile = daoEntryFile.getFileOriginal();

    if (daoEntryFile.getParentDir() == null) {
      // Skip files without a parent directory entry
      return;
    }

    long dateLastModified = originalFile.lastModified();
    // Changed means a strictly newer timestamp. lastModified returns 0 for a missing file, so a
    // missing file never counts as changed.
    boolean isFileUpdated = dateLastModified > daoEntryFile.getDateFileModified();
    boolean isFileScanned = daoEntryFile.isScanned() && !daoEntryFile.isRescanHeaders();
    if (!isFileScanned) {
      /**
       * Only insert if not already in task queue.
       */
      boolean fileInQueue = WindowFind.getSingleton().isInScanQueue(daoEntryFile);
      if (!fileInQueue) {

        WindowFind.getSingleton().addScanQueue(daoEntryFile);
      }
    } else if (isFileUpdated) {
      /**
       * Only insert if not already in task queue.
       */
      boolean fileInQueue = WindowFind.getSingleton().isInScanQueue(daoEntryFile);
      if (!fileInQueue) {
        WindowFind.getSingleton().addScanQueue(daoEntryFile);
        // The stored modification date is updated only when the file is actually queued, and it is
        // saved right away.
        daoEntryFile.setDateFileModified(dateLastModified);

        FilesTreeModel scanModel = WindowFind.getSingleton().getScanModel();
        scanModel.updateEntryScanned(daoEntryFile);
        scanModel.commitTransaction(false);
      }
    }
  }

  /**
   * Decides whether a file needs header reading and queues it once. It returns false only when the
   * entry has no parent directory, and true otherwise, whether or not anything was queued.
   */
  private boolean scanFile(DaoEntryFile daoEntryFile) {
    /*
     * Ensure that the DaoEntryFile is up to date
     */
    if (WindowFind.getSingleton().findEntryOnDaoRefreshStack(daoEntryFile.getEntryId())) {
      daoEntryFile.refreshDaoEntryFromDatabase();
    }

    File originalFile = daoEntryFile.getFileOriginal();
    postScanEvent(originalFile);

    if (daoEntryFile.getParentDir() == null) {
      String message = originalFile + " has been skipped as it does not yet have an entry for the parent directory";
      Config.log(Config.ConfigType.TASKFINDLASFILES_DATABASE, message);
      return false;
    }

    FilesTreeModel scanModel = WindowFind.getSingleton().getScanModel();

    long dateLastModified = originalFile.lastModified();
    boolean isFileUpdated = dateLastModified > daoEntryFile.getDateFileModified();
    boolean isFileScanned = daoEntryFile.isScanned() && !daoEntryFile.isRescanHeaders();

    /**
     * If a file resides in the autoclean folder, derive its scanned state from the auto-clean status
     */
    if (WindowFind.getSingleton().isThisAnAutoCleanFile(daoEntryFile, false, null) && (daoEntryFile.isRaster() == 0) && !daoEntryFile.isDlis()
        && (daoEntryFile.isOtherFile() == 0)) {
      if (daoEntryFile.getAutoCleanStatus() == 0) {
        if (daoEntryFile.getStatusClean() == 0) {
          isFileScanned = false;
        } else {
          isFileScanned = true;
          daoEntryFile.setAutoCleanStatus(2);

          scanModel.updateEntryScanned(daoEntryFile);
          scanModel.commitTransaction(false);
        }
      }
      if (daoEntryFile.getAutoCleanStatus() == 2) {
        isFileScanned = true;
      }
    }

    if (!isFileScanned) {
      /**
       * Only insert if not already in task queue.
       */
      boolean fileInQueue = WindowFind.getSingleton().isInScanQueue(daoEntryFile);
      // A file that is already queued is only logged, which keeps duplicates out of the Read
      // Headers queue.
      if (fileInQueue) {
        String message = originalFile + " has never been read but is waiting in Read Headers queue";
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);
      } else {
        WindowFind.getSingleton().addScanQueue(daoEntryFile);

        String message = originalFile + " has never been read; file placed in Read Headers queue";
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);
      }
    } else if (isFileUpdated) {
      /**
       * Only insert if not already in task queue.
       */
      boolean fileInQueue = WindowFind.getSingleton().isInScanQueue(daoEntryFile);
      if (fileInQueue) {
        String message = originalFile + " has been read but contents have changed; file is waiting again in Read Headers queue";
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);
      } else {
        WindowFind.getSingleton().addScanQueue(daoEntryFile);

        String message = originalFile + " has been read but contents have changed; file placed in Read Headers queue";
        Config.log(Config.ConfigType.TASKFINDLASFILES_SCAN, message);
        // The new modification date is stored only when the file is queued. Otherwise the same
        // change is detected again on a later sweep.
        daoEntryFile.setDateFileModified(dateLastModified);

        /* Reset the clean and auto-clean status of files with errors */
        if (daoEntryFile.hasErrors()) {
          daoEntryFile.setStatusClean(0);
          daoEntryFile.setAutoCleanStatus(0);
        }

        scanModel.updateEntryScanned(daoEntryFile);
        scanModel.commitTransaction(false);
      }
    } else {
      String message = originalFile + " has been scanned previously and has not changed; file is being skipped";
      Config.log(Config.ConfigType.TASKFINDLASFILES_SKIP_FILE, message);
    }

    return true;
  }

  private void postScanEvent(File file) {
    // A null file publishes "None at this time", which is used between sweeps.
    String dirPath = file == null ? "None at this time" : file.getAbsolutePath();
    publish(new String[] { dirPath });
  }

  /**
   * This provides feedback to the user interface that scanning is in progress.
   */
  @Override
  protected void process(List<String> filePathsList) {
    // publish calls may be batched into one list on the event thread, and only the newest path is
    // shown.
    String mostRecentFile = filePathsList.get(filePathsList.size() - 1);
    WindowFind.getSingleton().setScanningFilePath(mostRecentFile);
  }

  /**
   * Returns true when interrupted and false after a full sleep, and the shown callers ignore the
   * result. The caught InterruptedException clears the thread's interrupt flag, so cancellation is
   * noticed only through isCancelled checks.
   */
  private boolean wait(long period, String debugMessage) {
    try {
      if (debugMessage != null) {
        Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, debugMessage);
      }
      Thread.sleep(period);
      return false;
    } catch (InterruptedException e) {
      Config.log(Config.ConfigType.THREAD_EXECUTION_TASKFINDLASFILES, "Waking up");
      return true;
    }
  }

  private boolean is_this_a_DO_NOT_SCAN_dir(File directory) {
    return false;
  }
}
