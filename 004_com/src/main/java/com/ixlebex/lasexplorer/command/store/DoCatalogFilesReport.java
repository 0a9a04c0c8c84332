/*
 * Writes the catalog table to a CSV file the user chooses. The header row uses the table's column
 * names in view order. Each data row takes a ticket from the model's list and reads, for each view
 * column, the value at the matching model column. Values that need it are quoted by csvQuote, and
 * I/O errors are logged without being shown.
 */
package com.ixlebex.lasexplorer.command.store;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.store.TableModelCatalog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 * Command pattern.
 */
public class DoCatalogFilesReport implements ICommand {

    private TableModelCatalog catalogModel;
    private JTable catalogTable;

    public DoCatalogFilesReport(TableModelCatalog catalogModel, JTable catalogTable) {
        this.catalogModel = catalogModel;
        this.catalogTable = catalogTable;
    }

    @Override
    public String getId() {
        return "doLocalFilesReport";
    }

    @Override
    public boolean run() throws Throwable {
        // Offers a default file name in the shared file chooser.
        LASExplorer.getFileChooser().setSelectedFile(new File("CatalogFiles.csv"));
        // A null parent centres the save dialog on the screen.
        int returnVal = LASExplorer.getFileChooser().showSaveDialog(null);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        File toFile = LASExplorer.getFileChooser().getSelectedFile();
        // Rows follow the model's list order, so every ticket is written, whatever the table's
        // sorting, filtering or selection.
        List<Ticket> tickets = catalogModel.getData();

        BufferedWriter stream = null;
        try {
            try {
                stream = new BufferedWriter(new FileWriter(toFile));

                // first write out header
                for (int column = 0; column < TableModelCatalog.columnNames.length; column++) {
                    String columnName = catalogTable.getColumnName(column);
                    if (column > 0) {
                        stream.write(",");
                    }
                    stream.write(columnName);
                }
                // Lines end with CRLF.
                stream.write("\r\n");
                Iterator<Ticket> iterator = tickets.iterator();
                while (iterator.hasNext()) {
                    Ticket ticket = iterator.next();
                    for (int tableColumn = 0; tableColumn < TableModelCatalog.columnNames.length; tableColumn++) {
                        // The view column is mapped to its model column so that each value lines
                        // up under the header written above.
                        int modelColumn = catalogTable.convertColumnIndexToModel(tableColumn);
                        Object cellText = ticket.getValueAt(modelColumn);
                        // A null value becomes an empty field.
                        String s = cellText == null ? "" : cellText.toString();
                        if (tableColumn > 0) {
                            stream.write(",");
                        }
                        stream.write(csvQuote(s));
                    }
                    stream.write("\r\n");
                }
            } catch (IOException e) {
                LASExplorer.logException(e);
            }
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Fields without a comma, quote, CR or LF are returned as they are. Otherwise the field is
     * wrapped in quotes and each inner quote is doubled: a,b becomes "a,b", and say "x" becomes
     * "say ""x""".
     */
    private static String csvQuote(String s) {
        if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
            return s;
        }
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }
}
