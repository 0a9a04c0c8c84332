package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.clean.TicketTreeModel;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.table.TableColumnModel;

/**
 * Callback used to write a LAS file
 *
 */
public class CallbackSaveFileCleanPro extends CallbackSaveFile {

    private TicketTreeModel ticketTreeModel;
    private Ticket ticket;

    public CallbackSaveFileCleanPro(TicketTreeModel ticketTreeModel, Ticket ticket) {
        this.ticketTreeModel = ticketTreeModel;
        this.ticket = ticket;
    }


    public String doSaveFile(String newFilePath, boolean cleaningFinished) {
        File cleanedFile = null;
        String cleanedDirPath = Database.getCleanedDirPath();

        // This is a path component prefix test against the cleaned root. Only paths inside the root
        // are tied to the ticket below.
        boolean withinCleanDirRoot = new File(newFilePath).toPath().startsWith(new File(cleanedDirPath).toPath());
        // Branch order matters. A path outside the root wins even when cleaning is finished.
        // Inside the root, a finished clean rebuilds the path under the cleaned root from its
        // relative part. Otherwise the ticket's file is reused or derived, and with no ticket the
        // LAS content file itself is the target.
        if (withinCleanDirRoot == false) {
            // creating a file, associated with no ticket
            cleanedFile = new File(newFilePath);
        }
        else if (cleaningFinished) {
            // creating the final cleaned file
            cleanedFile = new File(cleanedDirPath + File.separator + Database.getRelativePath(newFilePath));
            // overwrite the file
        }
        else if (ticket != null) {
            cleanedFile = ticket.getCleanedFile();
            if (cleanedFile == null) {
                // If the ticket does not have a cleaned filename yet,
                // then derive it
                boolean requiresAttention = (ticket.getStatus() != TStatusClean.CLEAN);
                // requiresCreation is always the opposite of requiresAttention. It is true only
                // when the ticket is already CLEAN.
                boolean requiresCreation = (!requiresAttention);
                cleanedFile = Ticket.calcCleanedFile(getLasFile(), requiresAttention, requiresCreation);
            }
        }
        else {
            cleanedFile = getLasFile().getContentFile();
        }

        File attentionFile = null;        
        if (ticket != null) {
            // attentionFile must be read before setCleanedFile replaces the ticket's file.
            // Otherwise the previous file could not be found for deletion at the end. Outside the
            // root, the ticket is only removed from the tree and its data is left untouched.
            if (withinCleanDirRoot) {
                // Get the existing cleaned file
                // brought in here in case we need to delete the file
                attentionFile = ticket.getCleanedFile();
                if (attentionFile == null) {
                    boolean requiresAttention = (ticket.getStatus() != TStatusClean.CLEAN);
                    boolean requiresCreation = (!requiresAttention);
                    attentionFile = Ticket.calcCleanedFile(getLasFile(), requiresAttention, requiresCreation);
                }

                // Update the ticket w/ new cleaned file
                ticket.setCleanedFile(cleanedFile);
                ticket.setViewingOriginalFile(false);

                // Get the well info values
                WellInfoSection wellInfoSection = getLasFile().getWellInfoSection();
                WellInfo wellInfo;

                // A missing row leaves that value null. ticket.update receives nulls for absent
                // fields.
                wellInfo = wellInfoSection.getRow("WELL", true);
                String well = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("LOC", true);
                String loc = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("UWI", true);
                String uwi = (wellInfo == null) ? null : wellInfo.getValue();

                // When UWI is absent or empty, the API value is used in its place.
                if (Utilities.isEmpty(uwi)) {
                    wellInfo = wellInfoSection.getRow("API", true);
                    uwi = (wellInfo == null) ? null : wellInfo.getValue();
                }

                wellInfo = wellInfoSection.getRow("LIC", true);
                String lic = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("STRT", true);
                String strt = (wellInfo == null) ? null : wellInfo.getValue();
                // The units come from the STRT row only. They are passed to the ticket for the
                // STRT, STOP and STEP values.
                String units = (wellInfo == null) ? null : wellInfo.getUnits();

                wellInfo = wellInfoSection.getRow("STOP", true);
                String stop = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("STEP", true);
                String step = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("FLD", true);
                String fld = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("LAT", true);
                String lat = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("LON", true);
                String lon = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("CTRY", true);
                String ctry = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("PROV", true);
                String prov = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("DATE", true);
                String date = (wellInfo == null) ? null : wellInfo.getValue();

                wellInfo = wellInfoSection.getRow("SRVC", true);
                String service = (wellInfo == null) ? null : wellInfo.getValue();

                int numCurves = getLasFile().getCurvesSection().getNumCurves();
                // On every save inside the root, the ticket is set to CLEAN, whether or not
                // cleaning is finished. Only the tree refresh depends on cleaningFinished.
                ticket.update(TStatusClean.CLEAN,
                              well, loc, uwi, lic, strt, units, stop, step, numCurves,
                              fld, date, service, lat, lon, ctry, prov);

                if (cleaningFinished) {
                    // Refresh ticket tree because the ticket may have changed positions
                    ticketTreeModel.removeTicket(ticket);
                    ticketTreeModel.addTicket(ticket);
                }
            }
            else {
                // The work area is associated with a non-workspace LAS file
                // do not update any ticket data read from this external file!
                ticketTreeModel.removeTicket(ticket);
            }
        }

        // Save the workspace
        // Save the cleaned data if the cleaning has not finished (needed to display ticket in workspace)
        // OR if the cleaning has finished (needed to automatically save workspace as destination file)
        if (cleanedFile != null) {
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
                // View order is mapped to model indices, so reordered columns are written as
                // displayed.
                ArrayList<Integer> columnIndicies = new ArrayList<Integer>(numColumns);
                for (int i = 0; i < numColumns; i++) {
                    int columnIndex = columnModel.getColumn(i).getModelIndex();
                    columnIndicies.add(columnIndex);
                }

                // Do not save data lines if they have not been initialized
                //   returning in these cases is essential if a file load was aborted
                boolean hasCurves = lasFile.getCurvesSection().hasRows();
                if (hasCurves) {
                    // Write the dataset
                    cleanedFile.getParentFile().mkdirs();
                    lasFile.write(cleanedFile, columnIndicies, false);
                }
            }
            catch (Throwable e) {
                // By this point the ticket has already been updated, and the path is still
                // returned although the write failed.
                JOptionPane.showMessageDialog(null, "File \"" + newFilePath + "\" could not be written");
                e.printStackTrace();
            }
        }

        // If the cleaning has finished and the data was previously flagged w/ warnings
        // then it needs to be deleted from the needs_attention subdirectory.
        if (attentionFile != null && cleaningFinished) {
            // This is built the same way as the target in the cleaningFinished branch above.
            // attentionFile is only set inside the root, so here it names the file just written.
            File finalCleanedFile = new File(cleanedDirPath + File.separator + Database.getRelativePath(newFilePath));
            boolean finalCleanedFileExists = finalCleanedFile.exists();

            String attentionDirPath = Database.getAttentionDirPath();

            boolean attentionFileExists = attentionFile.exists();

            boolean sameFile = finalCleanedFile.equals(attentionFile);
            // The old file is deleted only if it is a different file and the final file really
            // exists. The freshly written file is never removed, and nothing is lost if the write
            // produced no final file.
            if (!sameFile && finalCleanedFileExists && attentionFileExists) {
                // The parent is taken before the delete so the emptied directory can be pruned,
                // with the attention root passed as the boundary.
                File parentDir = attentionFile.getParentFile();

                Utilities.delete(attentionFile);
                Utilities.deleteDirIfEmpty(parentDir, new File(attentionDirPath));
            }
        }

        // null only when no target could be determined. In that case the write above was skipped.
        return (cleanedFile == null) ? null : cleanedFile.getAbsolutePath();
    }
}
