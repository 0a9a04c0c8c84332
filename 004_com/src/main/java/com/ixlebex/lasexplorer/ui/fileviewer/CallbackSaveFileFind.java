package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.TStatusLifecycle;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.find.FilesTreeModel;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.table.TableColumnModel;

import org.netbeans.swing.outline.Outline;

/**
 * Callback used to write a LAS file
 *
 */
public class CallbackSaveFileFind extends CallbackSaveFile {

    private DaoEntryFile daoEntryFile;
    private FilesTreeModel filesTreeModel;
    private Outline filesTreeUI;


    public CallbackSaveFileFind(DaoEntryFile daoEntryFile, FilesTreeModel filesTreeModel, Outline filesTreeUI) {
        this.daoEntryFile = daoEntryFile;
        this.filesTreeModel = filesTreeModel;
        this.filesTreeUI = filesTreeUI;
    }


    /**
     * A path is accepted if its directory, with the cleaned or attention root stripped, matches
     * the cleaned file's directory, ignoring case. Example: <clean>/a/b/x.las and
     * <attention>/A/b/y.las both reduce to /a/b. Any other path must lie outside both roots.
     */
    public boolean verifyFilePath(String newFilePath) {
        try {
            File cleanedFile = daoEntryFile.getFileCleanedOnly();

            // Determine the original directory path without the clean and attention directories
            String cleanedFileDirPath = stripRootDirPath(cleanedFile.getParent());

            File newFile = new File(newFilePath);
            String newFileDirPath = stripRootDirPath(newFile.getParent());

            // The comparison ignores case, so directories differing only in letter case count as
            // the same sub-path.
            if (cleanedFileDirPath.equalsIgnoreCase(newFileDirPath)) {
                // The new path is on the same sub-path of clean|attention
                return true;
            }
            else {
                String cleanedDirPath = Database.getCleanedDirPath();
                String attentionDirPath = Database.getAttentionDirPath();
                return (new File(newFilePath).toPath().startsWith(new File(cleanedDirPath).toPath()) == false &&
                        new File(newFilePath).toPath().startsWith(new File(attentionDirPath).toPath()) == false);

            }
        }
        catch (ExceptionDoesNotExist e) {
            // With no cleaned file on record, every path is rejected.
            return false;
        }
    }


    public String doSaveFile(String newFilePath, boolean cleaningFinished) {
        // All paths for the find window are of the form:
        //
        // <root>/{clean|attention}/<longpath>/<filename>
        //
        // EXISTING TO EXISTING
        // <root>/{       attention ==> clean       }/<longpath>/<filename>
        // <root>/{                   clean ==> clean   }/<longpath>/<filename>
        //
        //
        // DYNAMIC EDITING
        // <root>/{       attention ==> clean       }/<longpath>/<filename>
        // <root>/{                   clean ==> clean   }/<longpath>/<filename>
        //
        //
        // SAVE_AS
        // <root>/clean/<longpath>/<filename>  => <outside of root, e.g. C:\>
        // <root>/attention/<longpath>/<filename>  => <outside of root, e.g. C:\>
        //
        File cleanedFile = null;
        File attentionFile = null;
        File attentionFileDir = null;

        try {
            String cleanedDirPath = Database.getCleanedDirPath();
            String attentionDirPath = Database.getAttentionDirPath();

            // Either root counts. Anything else is treated as a full Save As with no status
            // changes.
            boolean withinCleanDirRoot = (new File(newFilePath).toPath().startsWith(new File(cleanedDirPath).toPath()) ||
                                          new File(newFilePath).toPath().startsWith(new File(attentionDirPath).toPath()));
            if (withinCleanDirRoot) {
                // The calling code has prohibited saving to any alternate location
                // It can be assumed that the file path and derived cleaned file does not change

                // Save all header data and clean status
                Database.saveFileHeaders(daoEntryFile, getLasFile());

                if (cleaningFinished) {
                    if (daoEntryFile.hasWarnings()) {
                        // ---------------------------------------------------------------------------------------------
                        // [regulation] Regulatory compliance user finished editing but file was marked with warnings
                        // Cleaned file: includes only hard statuses
                        // Attention file: includes only soft statuses
                        // ---------------------------------------------------------------------------------------------

                        // Determine the directory of the "attention"
                        attentionFile = daoEntryFile.getFileCleanedOnly();
                        // The parent is taken here, while the entry still names the attention copy,
                        // so the emptied directory can be pruned once the copy is deleted.
                        attentionFileDir = attentionFile.getParentFile();

                        // Calculate the new cleaned name of the file in the "clean" location
                        //     typically <root>/{attention => clean}/<longpath>/<filename>

                        cleanedFile = new File(newFilePath);
                        // The unique name is the one recorded on the entry below, not the name the
                        // user typed.
                        cleanedFile = Utilities.getUniqueFilePath(cleanedFile);

                        // The attention copy is deleted only after the new file has been written
                        // further down.
                    }
                    else {
                        // ---------------------------------------------------------------------------------------------
                        // [regulation] Regulatory compliance user finished editing and there were no warnings
                        // Only occurs for regulation type files
                        // ---------------------------------------------------------------------------------------------
                        // Any file w/o warnings ends up in the "clean" directory
                        cleanedFile = daoEntryFile.getFileCleanedOnly();
                    }

                    // if cleaned file set, then the sub-path (everything after the root, e.g. clean/|attention/) of
                    // the cleaned and the new path inherently match!  There is no need keep both the new file,
                    // e.g. {large tree of directories ending with}["clean" or "attention"]/.../.../.../${prompt-for-filename}
                    // and also separately save a file that may have a different sub-path and name, e.g.
                    // {large tree of directories ending with}["clean" or "attention"]/.../.../.../${derived-filename}

                    daoEntryFile.setFilenameCleaned(cleanedFile.getName());
                    daoEntryFile.setStatusLifecycle(TStatusLifecycle.CLEANED);
                    daoEntryFile.setStatusClean(TStatusClean.CLEAN);
                }
                else {
                    // The user saved/edited a file but has not cleaned it yet
                    cleanedFile = daoEntryFile.getFileCleanedOnly();
                    // Only the lifecycle changes. The clean status is left as it was.
                    daoEntryFile.setStatusLifecycle(TStatusLifecycle.EDITED);
                }
            }
            else {
                // User performed a full file Save As and will be working
                // outside the $ROOT/{attention,clean} directory
                cleanedFile = new File(newFilePath);
            }

            // Save data back into database
            filesTreeModel.updateEntryScanned(daoEntryFile);
            // The entry is committed and the tree repainted before the file is written. A later
            // write failure leaves the entry already updated.
            filesTreeModel.commitTransaction(false);
            filesTreeUI.repaint();

            // Save the workspace
            if (cleanedFile != null) {

                LASFile lasFile = getLasFile();

                // Get the workspace
                PanelFileContent workspace = getGui().getWorkspaceForLASFile(lasFile);
                if (workspace == null) {
                    throw new ExceptionDoesNotExist("Missing workspace for LAS: " + lasFile.getContentFilePath());
                }

                // Get the workspace column model
                TableColumnModel columnModel = workspace.getTableDataSection().getColumnModel();

                // Calculate optionally reordered columns (reordering may not always occur)
                int numColumns = columnModel.getColumnCount();
                ArrayList<Integer> columnIndicies = new ArrayList<Integer>(numColumns);
                for (int i = 0; i < numColumns; i++) {
                    int columnIndex = columnModel.getColumn(i).getModelIndex();
                    columnIndicies.add(columnIndex);
                }

                // Do not save data lines if they have not been initialized
                //   returning in these cases is essential if a file load was aborted
                boolean hasCurves = lasFile.getCurvesSection().hasRows();
                // An empty dataset skips the write and the upload step.
                if (hasCurves) {
                    // Write the dataset
                    cleanedFile.getParentFile().mkdirs();
                    lasFile.write(cleanedFile, columnIndicies, false);
                    if (attentionFile != null) {
                        // Delete the file in the "attention" location
                        // including the parent directory (shallow, not recursive)
                        Utilities.delete(attentionFile);
                        Utilities.deleteDirIfEmpty(attentionFileDir, new File(attentionDirPath));
                    }
                }
                else {
                    return null;
                }

                // Mark the file as clean in AWS
                if (daoEntryFile.getStatusClean() == 1) {
                    // This runs after the local write.
                    WindowFind.getSingleton().FindToAWS.addLocalStoreFile(daoEntryFile, lasFile);
                    WindowFind.getSingleton().FindToAWS.flushCleanToAWS();
                }
            }
        }
        catch (Throwable e) {
            // Every failure ends here. cleanedFile may already be set, so a path can be returned
            // even when nothing was written.
            JOptionPane.showMessageDialog(null, "File \"" + newFilePath + "\" could not be written");
            LASExplorer.logException(e);
        }

        return (cleanedFile == null) ? null : cleanedFile.getAbsolutePath();
    }


    /**
     * The cleaned root is tested first, and a path under neither root comes back unchanged.
     * Example: <clean>/x/y becomes /x/y, keeping the leading separator.
     */
    private String stripRootDirPath(String dirPath) {
        String cleanedDirPath = Database.getCleanedDirPath();
        String attentionDirPath = Database.getAttentionDirPath();

        if (dirPath.startsWith(cleanedDirPath)) {
            dirPath = dirPath.substring(cleanedDirPath.length(), dirPath.length());
        }
        else if (dirPath.startsWith(attentionDirPath)) {
            dirPath = dirPath.substring(attentionDirPath.length(), dirPath.length());
        }
        return dirPath;
    }
}
