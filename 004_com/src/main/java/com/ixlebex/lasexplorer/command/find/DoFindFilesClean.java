package com.ixlebex.lasexplorer.command.find;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * This class cleans files in the Find file manager
 *
 */
public class DoFindFilesClean implements ICommand {

    // ---------- INSTANCE START ----------
    private WindowFind gui;
    private List<DaoEntryFile> filesToClean;
    /**
     * The one-argument-pair constructor leaves this false.
     */
    private boolean ignoreAutoClean = false;
    // ---------- INSTANCE END ----------

    /**
     * Constructor
     *
     * @param gui GUI that initiated cleaning
     * @param selectedFiles files the user specified they wanted cleaned
     */
    public DoFindFilesClean(WindowFind gui, List<DaoEntryFile> selectedFiles) {
        this.gui = gui;
        this.filesToClean = selectedFiles;
        this.ignoreAutoClean = false;
    }

    /**
     * Constructor
     *
     * @param gui GUI that initiated cleaning
     * @param selectedFiles files the user specified they wanted cleaned
     * @param ignoreAutoClean whether we ignored the auto clean setting
     */
    public DoFindFilesClean(WindowFind gui, List<DaoEntryFile> selectedFiles, boolean ignoreAutoClean) {
        this.gui = gui;
        this.filesToClean = selectedFiles;
        this.ignoreAutoClean = ignoreAutoClean;
    }

    /**
     * @return the command id
     */
    @Override
    public String getId() {
        return "doLocalFilesClean";
    }

    @Override
    public boolean run() {
        // Restore the cursor back from the busy cursor to be the default cursor.
        gui.setCursor(null);

        // The "Can't Read" folder is listed only when unprocessed files are copied. Otherwise the
        // line is a blank line.
        String message = "The cleaned files will be written to the following folders as specified in your "
            + "settings:"
            + "  \n\n"
            + "Cleaned:  " + Database.getCleanedDirPath()
            + "   \n"
            + "Requires Attention:  " + Database.getAttentionDirPath()
            + "   \n"
            + (Database.isCopyUnprocessedFiles() ? "Can't Read:  " + Database.getUnprocessedDirPath() + "   \n" : "\n");

        // The store notice appears only when all five conditions hold, including a user id longer
        // than 3 characters and a signed-in session.
        if (
            Database.isLicensedStoreAWS() &&
            Database.isLocalAutoStoreEnabled() &&
            LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION &&
            WindowFind.getSingleton().FindToAWS.getUserID().length() > 3 &&
            WindowFind.getSingleton().FindToAWS.getSignedIn()
        ) {
            message += "\nThe cleaned files will also be copied to LOCAL STORE on your network...\n";
            message += "LOCAL STORE folder:  " + Database.getSTOREDirPath() + "   \n";
            message += "...and placed in the [CLEAN] data bucket. \n\n";
        }

        // Confirmation is asked only in application mode. Other modes queue the files without
        // asking.
        if (LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION) {
            int choice = JOptionPane.showConfirmDialog(gui,
                message,
                "Clean Files",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                // A cancelled dialog queues nothing and reports false.
                return false;
            }
        }

        // Queueing runs as short background work, so the GUI stays responsive while large
        // directory trees are walked.
        TaskManager.doWorkShortDuration(gui, new AddFilesToCleanQueueBackground(gui), this.getClass().getSimpleName());

        return true;
    }

    /**
     * This custom class adds the specified files to the queue
     *
     */
    private class AddFilesToCleanQueueBackground extends BackgroundWork {

        public AddFilesToCleanQueueBackground(WindowFind gui) {
            super(gui, TaskType.ADD_FILES_CLEAN_QUEUE);
        }

        @Override
        public void doBackgroundWork() {
            try {
                for (DaoEntryFile daoEntryFile : filesToClean) {
                    // The stop check between top-level selections ends quietly. Files already
                    // queued stay queued.
                    if (stopRequested) {
                        return;
                    }

                    addToCleanQueue(daoEntryFile, ignoreAutoClean);
                }
            } catch (InterruptedException e) {
                // The recursion throws this when a stop is requested inside a directory. It is
                // logged here and not rethrown, so earlier queued files are kept.
                String message = "Adding files to the Clean queue has been aborted";
                Config.log(Config.ConfigType.THREAD_EXECUTION, message);
            }
        }

        /**
         * Recursively adds specified file to the Clean queue
         *
         * @param daoEntryFile file to be added to Clean queue
         * @param ignoreAutoClean whether we ignored the auto clean setting
         * @throws InterruptedException if the thread was cancelled
         */
        private void addToCleanQueue(DaoEntryFile daoEntryFile, boolean ignoreAutoClean) throws InterruptedException {
            // Throwing, rather than returning, unwinds every level of a deep directory walk at
            // once.
            if (stopRequested) {
                throw new InterruptedException();
            }

            // Null children are skipped instead of failing the walk.
            if (daoEntryFile == null) {
                return;
            }

            // Directories are never queued themselves, only the files inside them. An empty
            // directory adds nothing. Recursion depth equals the depth of the tree.
            if (daoEntryFile.isDirectory()) {
                DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryFile;
                int numChildren = daoEntryDir.getNumChildren();
                for (int i = 0; i < numChildren; i++) {
                    DaoEntryFile daoEntryChild = daoEntryDir.getChild(i);
                    addToCleanQueue(daoEntryChild, ignoreAutoClean);  // Recursive call
                }

                return;
            }

            String message = "Adding " + daoEntryFile + " to clean queue";
            Config.log(Config.ConfigType.THREAD_EXECUTION, message);

            // The flag is passed through unchanged to every file under the selection.
            WindowFind.getSingleton().addCleanQueue(daoEntryFile, ignoreAutoClean);
        }
    }
}
