/*
 * Exports the files of the local STORE catalog into a folder the user picks. run lists the .LEX
 * files in the catalog directory, shows a message and stops if the directory is missing or holds
 * none, then asks for the target folder. A background task converts each file with
 * LASExplorer.readCatalogFile into a file in that folder named by getOriginalFilename. Errors are
 * only logged.
 */
package com.ixlebex.lasexplorer.command.store;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.store.WindowStore;

import java.io.File;
import java.io.FileFilter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Command pattern.
 */
public class DoCatalogFilesExport implements ICommand {

    private WindowStore gui;
    private File[] catalogFiles;
    private File targetDir;

    public DoCatalogFilesExport(WindowStore gui) {
        this.gui = gui;
    }

    @Override
    public String getId() {
        return "doCatalogFilesExport";
    }

    @Override
    public boolean run() throws Throwable {

        try {

            File catalogDir = Database.getCatalogDir();
            // Directories are skipped, and the extension test runs on the upper-cased name, so
            // ".lex", ".Lex" and ".LEX" all match.
            catalogFiles = catalogDir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File candidate) {
                    if (candidate.isDirectory()) {
                        return false;
                    } else {
                        String filename = candidate.getName().toUpperCase();
                        return filename.endsWith(".LEX");
                    }
                }
            });
        } catch (ExceptionDoesNotExist e) {
            JOptionPane.showMessageDialog(gui, "The STORE Catalog does not exist on this computer.  ");
            return false;
        }

        // listFiles returns null when the path cannot be listed as a directory, and this case is
        // treated the same as an empty catalog.
        if (catalogFiles == null || catalogFiles.length == 0) {
            JOptionPane.showMessageDialog(gui, "The STORE Catalog does not contain any files to export.  ");
            return false;
        }

        JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
        // The directory chooser is shared with other commands, so the custom title is cleared
        // again once the dialog closes.
        openDirChooser.setDialogTitle("Select Folder To Receive Files From Catalog");
        int returnVal = openDirChooser.showDialog(gui, "Export");
        openDirChooser.setDialogTitle("");
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        targetDir = openDirChooser.getSelectedFile();

        // Unlike the retrieve command, no foreground cleanup is passed, so failures never reach
        // the user beyond the log.
        TaskManager.doWork(gui, "Exporting Files", catalogFiles.length, "Processing:",
                true, new ExportLASFilesBackground());
        return true;
    }

    private class ExportLASFilesBackground extends BackgroundWork {

        public ExportLASFilesBackground() {
            super(gui, TaskType.EXPORT_LAS_FILES_CATALOG);
        }

        @Override
        public void doBackgroundWork() {
            try {

                try (DefaultHttpClient httpclient = new DefaultHttpClient()) {
                    int numFiles = catalogFiles.length;
                    // Files are processed from the last array entry back to the first. With 5
                    // files, the first pass reports (1*100)/5 = 20.
                    int i = numFiles - 1;
                    while (i >= 0 && !stopRequested) {

                        int progress = ((numFiles - i) * 100) / numFiles;
                        setProgressPercentage(progress);
                        try {
                            File ticketFile = catalogFiles[i];
                            String fileName = ticketFile.getName();

                            setProgressMessage(fileName);
                            // A second stop check after the message update skips the export when a
                            // stop arrives between the two checks.
                            if (stopRequested) {
                                break;
                            }

                            if (!targetDir.exists()) {
                                targetDir.mkdirs();
                            }
                            File downloadFile = new File(targetDir, LASExplorer.getOriginalFilename(fileName));
                            // createNewFile leaves an existing file in place and returns false.
                            downloadFile.createNewFile();

                            LASExplorer.readCatalogFile(ticketFile, downloadFile);
                        } catch (Throwable t) {
                            LASExplorer.logException(t);
                            throw t;
                        }
                        i--;
                    }
                }
            } catch (Throwable t) {
                LASExplorer.logException(t);
            }
        }
    }
}
