package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;
import com.ixlebex.lasexplorer.data.lasfile.Top;

/**
 * Main class for data model of table used to display formation top information
 */
public class TableModelTops extends TableModel {

    private static final long serialVersionUID = 602873481160222926L;

    // Strings for headers
    private static final  String[] columnNames = {"MNEMONIC", "UNITS", "DEPTH", "DESCRIPTION"};
    /**
     * Indexes into columnNames: 0 is MNEMONIC, 2 is DEPTH.
     */
    private static final  int      COL_MNEMONIC = 0;
    private static final  int      COL_DEPTH    = 2;
    
    /**
     * When false, every cell in every row is read-only.
     */
    private               boolean  allowAutoCorrection;

    /**
     * Constructor - creates a new TableModelTops instance
     * @param  window              Reference to Main FileViewer component
     * @param  lasFile               Reference to LAS file data class to allow access to all components of log
     * @param  allowAutoCorrection  boolean true to allow data model to modify mnemonics and other automated mods when changes are made
     */
    public TableModelTops(WindowFileContent window, LASFile lasFile, boolean allowAutoCorrection) {
        super(window, lasFile == null ? null : lasFile.getTopsSection());
        this.allowAutoCorrection = allowAutoCorrection;
    }

    /**
     * public void setValueAt(Object value, int row, int col)
     * Sets data table value at given row and column.
     * A numeric depth change refreshes the table and the depth cell of the edited top
     * @param  value  Object to set value of
     * @param  row  int row number of cell table
     * @param  col  int column number of cell table
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        // Read before super.setValueAt so the search below uses the mnemonic as it was before this
        // edit.
        String      oldMnemonic = (String) getValueAt(row, COL_MNEMONIC);

        super.setValueAt(value, row, col);

        // Only a numeric edit in the DEPTH column triggers the refresh; other columns and
        // non-numeric text stop after the store. String.valueOf turns a null value into the text
        // "null".
        if (col == COL_DEPTH && Utilities.isNumeric(String.valueOf(value))) {
            LASFile lasFile = getLASFile();
            if (lasFile == null) return;
            // Full refresh first, then an extra update for the depth cell of the matching top.
            fireTableDataChanged();
            // A top with no mnemonic gets only the full refresh.
            if (Utilities.isEmpty(oldMnemonic)) return;
            if (section == null || section.getRows() == null) return;

            // Starts at -1 so the first increment gives index 0. Rows are matched by the old
            // mnemonic ignoring case, and only the first match is updated.
            int depthRow = -1;
            for (Object rowObj : section.getRows()) {
                ++depthRow;
                Top top = (Top)rowObj;
                if (oldMnemonic.equalsIgnoreCase(top.getMnemonic())) {
                    fireTableCellUpdated(depthRow, COL_DEPTH);
                    return;
                }
            }
        }
    }
    
    /**
     * public void insertRow(RowValues top, int n)
     * Inserts Top in row n of table model
     * @param  n  int row to insert into
     * @param  top  Top to insert
     */
    @Override
    public void insertRow(RowValues top, int n) {
        // Non-Top rows are reported on standard error and dropped. This keeps the (Top) cast in
        // setValueAt valid for rows added here.
        if (top instanceof Top) {
            super.insertRow(top, n);
        }
        else {
            System.err.println("Attempt to insert a RowValue class into a List<Top> has failed.");
        }
    }
    /**
     * public void appendRow(RowValues top)
     * Appends Top to end of table model
     * @param  top  to append
     */
    @Override
    public void appendRow(RowValues top) {
        if (top instanceof Top) {
            super.appendRow(top);
        }
        else {
            System.err.println("Attempt to append a RowValue class to a List<Top> has failed.");
        }
    }

    /**
     * public boolean isCellEditable(int row, int col)
     * Used by table to determine if it can be edited
     * @param  row  int row number to check for edit capability
     * @param  col  int column number to check for editing
     * @return boolean true if cell should be editable
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        // Every cell in every row and column follows the auto-correction flag alone.
        return  allowAutoCorrection;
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
         return columnNames[viewColIndex];
     }
}
