package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Version;

import java.util.List;

/**
 * Main class for data model of table used to display log file version information
 */
public class TableModelVersion extends TableModel {

    private static final long serialVersionUID = -8288864469017849950L;

    // Strings for headers
    private static final  String[] columnNames = {"MNEMONIC", "VALUE", "DESCRIPTION"};

    /**
     * When false, every cell is read-only.
     */
    private               boolean  allowAutoCorrection;

    /**
     * Constructor - creates a new TableModelVersion instance
     * @param  window              Reference to Main FileViewer component
     * @param  lasFile               Reference to LAS file data class to allow access to all components of log
     * @param  allowAutoCorrection  boolean true to allow data model to modify mnemonics and other automated mods when changes are made
     */
    public TableModelVersion(WindowFileContent window, LASFile lasFile, boolean allowAutoCorrection) {
        super(window, lasFile == null ? null : lasFile.getVersionSection());
        this.allowAutoCorrection = allowAutoCorrection;
    }

    /**
     * Returns true if the cell at <code>row</code> and <code>col</code>
     * is editable. VERS and WRAP rows are only editable from the
     * description column onwards.
     *
     * @param row       the row whose value to be queried
     * @param col       the column whose value to be queried
     * @return true if the cell is editable
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        boolean                 isEditable;
        List<Version>           dataSet;
        Version                 info;
        String                  mnemonic;

        // Unchecked cast to List<Version>. row must be a valid index into the section rows.
        dataSet  = (List<Version>) getSection().getRows();
        info     = dataSet.get(row);
        mnemonic = info.getMnemonic();

        // VERS and WRAP rows, matched ignoring case, lock only columns 0 and 1 (MNEMONIC, VALUE).
        if ("vers".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        }
        else if ("wrap".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        }
        else {
            isEditable = true;
        }

        // Example with auto-correction on: VERS row, col 1 gives false and col 2 (DESCRIPTION)
        // gives true. Any other row is editable in all three columns.
        if (allowAutoCorrection && (isEditable || col >= 2)) {
            return   true;
        }
        else {
            return  false;
        }
    }

    /**
     * public int getColumnCount()
     * Gets number of columns in model. Constant value from columnNames length
     * @return  int Column count
     */
    @Override
    public int getColumnCount() {
        return  columnNames.length;
    }

    /**
     * public String getColumnName(int viewColIndex)
     * Gets name of column. Name stored in constant array columnNames
     * @param  viewColIndex  column number to get name of
     * @return  String column name
     */
    @Override
     public String getColumnName(int viewColIndex) {
         // viewColIndex must be 0 to 2.
         return columnNames[viewColIndex];
     }
}
