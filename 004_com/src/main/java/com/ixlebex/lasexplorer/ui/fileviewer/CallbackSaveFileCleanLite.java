package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.table.TableColumnModel;

/**
 * Callback used to write a LAS file
 *
 */
public class CallbackSaveFileCleanLite extends CallbackSaveFile {

    public CallbackSaveFileCleanLite() {
    }


    public boolean verifyFilePathInCleanedDir() {
        // save-as should never be allowed into the normal cleaned directory
        //   it should happen into the special OK/ADMIN dir for a ticket
        //   -or-
        //   an arbitrary location outside the special cleaned directories

        return false;
    }


    public String doSaveFile(String newFilePath, boolean cleaningFinished) {
        File cleanedFile = new File(newFilePath);
        if (cleanedFile.exists()) {
            // Ask the user if we should overwrite the file
            final int style = JOptionPane.YES_NO_OPTION;
            int selectedIndex = JOptionPane.showConfirmDialog(null, "Do you want to overwrite the existing file?", "Save File", style);
            // Closing the dialog returns CLOSED_OPTION, which counts the same as No.
            boolean overwrite = (selectedIndex == JOptionPane.YES_OPTION);
            if (!overwrite) {
                // save under a unique name instead
                cleanedFile = Utilities.getUniqueFilePath(cleanedFile);
            }
        }

        try {
            // Get the LASFile object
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
            // Each view position is mapped to its model index, so the file is written in the
            // displayed column order. Example: if model column 2 was dragged to the front of three
            // columns, the list is [2, 0, 1].
            ArrayList<Integer> columnIndicies = new ArrayList<Integer>(numColumns);
            for (int i = 0; i < numColumns; i++) {
                int columnIndex = columnModel.getColumn(i).getModelIndex();
                columnIndicies.add(columnIndex);
            }

            // Do not save data lines if they have not been initialized
            //   returning in these cases is essential if a file load was aborted
            boolean hasCurves = lasFile.getCurvesSection().hasRows();
            // With no data rows nothing is written, but the path is still returned.
            if (hasCurves) {
                // Write the dataset
                lasFile.write(cleanedFile, columnIndicies, false);
            }
        }
        catch (Throwable e) {
            // Any failure, including a missing workspace, ends here. The path is returned even
            // though the file may not have been written.
            JOptionPane.showMessageDialog(null, "File \"" + newFilePath + "\" could not be written");
            e.printStackTrace();
        }

        // This may differ from newFilePath when the user declined to overwrite.
        return cleanedFile.getAbsolutePath();
    }
}
