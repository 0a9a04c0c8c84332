package com.ixlebex.lasexplorer.command.find;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.command.find.tasks.TaskProcessLASFiles;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.CallbackSaveFileCleanLite;
import com.ixlebex.lasexplorer.ui.fileviewer.CallbackSaveFileFind;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.FileInfo;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.ShowViews;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileText;
import com.ixlebex.lasexplorer.ui.find.FilesTreeModel;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.netbeans.swing.outline.Outline;

/**
 * This class fetches a local file and opens it as text in another window (so
 * you can read it)
 *
 */
public class DoFindFileContentViewer implements ICommand {

    /**
     * Maximum number of files that can be opened in a single multi-view window.
     */
    public static final int MAX_NUM_FILES = 4;

    /**
     * Exception thrown if the number of files to display exceeds the maximum
     * supported.
     */
    public static class ExceptionTooManyFiles extends Exception {

        private static final long serialVersionUID = 711579831288669051L;
    }

    // ---------- START INSTANCE ----------
    private WindowFind gui;
    private List<DaoEntryFile> files;
    private boolean newWindow;
    private ShowViews showViews;
    private boolean cleanFiles;
    // ---------- END INSTANCE ----------

    // ---------- START CLASS ----------
    private static WindowFileContent multiViewWindow;
    // ---------- END CLASS ----------

    /**
     * Constructor
     *
     * @param gui
     * @param files
     * @param newWindow
     * @param showViews
     * @param cleanFiles whether to clean files if they are not already cleaned
     */
    public DoFindFileContentViewer(WindowFind gui, List<DaoEntryFile> files, boolean newWindow, ShowViews showViews, boolean cleanFiles) {
        this.gui = gui;
        this.files = files;
        this.newWindow = newWindow;
        this.showViews = showViews;
        this.cleanFiles = cleanFiles;
    }

    @Override
    public String getId() {
        return "doLocalFilesView";
    }

    @Override
    public boolean run() {
        try {
            List<FileInfo> lasFiles = new ArrayList<>();

            // Put up the watch.
            gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // When adding to the shared window, the limit counts the files already open there, so a
            // window showing 3 files plus 2 new selections gives 5 and is refused. Windows opened
            // with newWindow are not counted.
            int numFiles = files.size();
            if (!newWindow && multiViewWindow != null) {
                numFiles += multiViewWindow.getNumUniqueFiles();
            }
            if (numFiles > MAX_NUM_FILES) {
                throw new ExceptionTooManyFiles();
            }

            // Read each file
            for (DaoEntryFile daoEntryFile : files) {
                // Reset for each file so that a missing file is reported as "Unknown" if it fails
                // before its path is known.
                String filePath = "Unknown";
                try {
                    // If we just need cleaned or just need original, we only have to do work on one,
                    // but if we need both, we have to hit both
                    boolean showCleaned = (showViews.isCleanedText() || showViews.isCleanedSectionsLog());
                    boolean showOriginal = (showViews.isOriginalText() || showViews.isOriginalSectionsLog());

                    // Do we need to clean the file?  If so, do that now
                    if (showCleaned && !daoEntryFile.isCleaned()) {
                        // Cleaning happens here only when cleaned views are wanted and the entry
                        // is not yet cleaned. Otherwise the view falls back to the original text.
                        if (cleanFiles) {
                            File originalFile = Database.getFile(daoEntryFile);
                            LASFile lasFile = LASFile.create(originalFile);
                            TaskProcessLASFiles.cleanFile(lasFile, daoEntryFile);
                        } else {
                            // File needs cleaned, but we're not supposed to clean it so
                            // just reset the state to tell the underlying code to
                            // display only the original file (so we don't have to
                            // clean it)
                            showCleaned = false;
                            // Forcing the original view means a file that cannot be cleaned is
                            // still shown rather than silently skipped.
                            showOriginal = true;
                        }
                    }

                    if (showCleaned) {
                        // Did the cleaned file have errors? If so, show the error window
                        // instead of adding the file to the viewer
                        if (daoEntryFile.hasErrors()) {

                            // The original file is read and cleaned again only to collect its
                            // errors for the text window. The file is not added to the viewer.
                            File fileToView = daoEntryFile.getFileOriginal();
                            filePath = (fileToView != null ? fileToView.getAbsolutePath() : "Unknown");

                            LASFile lasFile = LASFile.create(fileToView);
                            lasFile.readFileAndClean();

                            WindowFileText.showWindow(gui, fileToView, lasFile.getErrors());

                        } else {
                            // File is clean and validated
                            File viewFile = daoEntryFile.getFileCleaned();
                            filePath = (viewFile != null ? viewFile.getAbsolutePath() : "Unknown");

                            LASFile lasFile = LASFile.create(viewFile);
                            lasFile.readFileAndClean();
                            // The viewer gets the cleaned file, which is linked back to its
                            // original.
                            lasFile.setOriginalFile(daoEntryFile.getFileOriginal());

                            FilesTreeModel filesTreeModel = gui.getFilesTreeModel();
                            Outline filesTreeUI = gui.getFilesTreeUI();

                            // Saving through this callback updates the entry and the files tree in
                            // the Find window.
                            lasFiles.add(new FileInfo(lasFile, true, new CallbackSaveFileFind(daoEntryFile, filesTreeModel, filesTreeUI), true));
                        }
                    }

                    // We might need to display both the original and cleaned file -- we do this 
                    // as a separate step
                    if (showOriginal) {
                        // This also runs after a cleaned view was added, so one selected file can
                        // give two entries in lasFiles.
                        File fileToView = daoEntryFile.getFileOriginal();
                        filePath = (fileToView != null ? fileToView.getAbsolutePath() : "Unknown");

                        LASFile lasFile = LASFile.create(fileToView);
                        lasFile.readFile();

                        if (lasFile.hasErrors()) {
                            // This means the unclean file still isn't valid.  So tell the user
                            WindowFileText.showWindow(gui, fileToView);
                        } else {
                            // No errors, so it can be displayed
                            lasFiles.add(new FileInfo(lasFile, false, new CallbackSaveFileCleanLite(), true));
                        }
                    }
                } catch (ExceptionDoesNotExist | FileNotFoundException e) {
                    // Put down the watch
                    gui.setCursor(null);
                    // The cursor is cleared before the modal dialog. The loop then continues with
                    // the next file.
                    JOptionPane.showMessageDialog(gui, new StringBuilder("File \"").append(filePath).append("\" no longer exists").toString());
                }
            }

            // If every file was missing or had errors, no viewer window opens.
            if (lasFiles.size() > 0) {
                // Safe to call here, because a non-empty lasFiles means files is non-empty.
                File lasRootDir = getRootDir();

                // Show a file viewer window
                if (newWindow) {
                    WindowFileContent.showWindowEditable(WindowFileContent.TOpenContext.FIND, lasRootDir, lasFiles, showViews);
                } else {
                    if (multiViewWindow == null) {
                        // Only windows opened through this branch are tracked and reused by later
                        // calls.
                        multiViewWindow = WindowFileContent.showWindowEditable(WindowFileContent.TOpenContext.FIND, lasRootDir, lasFiles, showViews);
                        
                        // Clearing the shared reference on close makes the next call open a fresh
                        // window instead of adding to a closed one.
                        multiViewWindow.addWindowListener(new WindowAdapter() {
                            @Override
                            public void windowClosed(WindowEvent e) {
                                multiViewWindow = null;
                            }
                        });
                    } else {
                        // The new files are added to the existing window and the window is raised.
                        multiViewWindow.addFiles(lasFiles, showViews, false);
                        multiViewWindow.toFront();
                    }
                }
            }
        } catch (ExceptionTooManyFiles e) {
            JOptionPane.showMessageDialog(gui,
                "You cannot select more than " + MAX_NUM_FILES + " files to display",
                "Too Many Files",
                JOptionPane.ERROR_MESSAGE);
        } catch (OutOfMemoryError e) {
            // Catching OutOfMemoryError turns a failed read of large files into a message instead
            // of an uncaught error.
            JOptionPane.showMessageDialog(gui,
                "Your computer does not have enough memory to view the selected files",
                "Out of Memory",
                JOptionPane.ERROR_MESSAGE);
        } finally {
            // Put down the watch
            gui.setCursor(null);
        }
        
        // Always returns false, on success and on error alike.
        return false;
    }

    /**
     * Uses only the first file's ancestry. The walk climbs parents until the next parent has entry
     * id 0 and returns the directory just below it. For a file whose parent is c, with c under b,
     * b under a, and a under id 0, it returns a's path. The do-while always takes at least the
     * immediate parent. The chain must reach id 0, or getParentDir ends in null.
     */
    private File getRootDir() {
        File lasRootDir;
        DaoEntryDir parentEntry = files.get(0).getParentDir();
        do {
            lasRootDir = parentEntry.getDirPath();
            parentEntry = parentEntry.getParentDir();
        } while (parentEntry.getEntryId() != DaoEntryDir.ROOT_DIR_ID);
        return lasRootDir;
    }
}
