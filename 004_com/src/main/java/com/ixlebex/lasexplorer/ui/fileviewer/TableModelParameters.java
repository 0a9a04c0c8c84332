package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.data.lasfile.Parameter;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;

import java.util.List;

/**
 * Main class for data model of table used to display log file parameter information
 */
public class TableModelParameters extends TableModel {

    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -6653598046739423312L;

    // Strings for headers
    private static final  String[] columnNames = {"MNEMONIC", "UNIT", "VALUE", "DESCRIPTION"};
    /**
     * When false, every cell is read-only, whatever the row's mnemonic.
     */
    private               boolean  allowAutoCorrection;

    /**
     * Constructor - creates a new TableModelParameters instance
     * @param  comp                  Reference to Main FileViewer component
     * @param  paramSection           Parameters section of the log to display
     * @param  allowAutoCorrection  boolean true to allow data model to modify mnemonics and other automated mods when changes are made
     */
    public TableModelParameters(WindowFileContent comp, ParametersSection paramSection, boolean allowAutoCorrection) {
        super(comp, paramSection);
        this.allowAutoCorrection = allowAutoCorrection;
    }

    /**
     * public void insertRow(RowValues param, int n)
     * Inserts a new row of data into model
     *
     * @param  n  int row to insert into
     * @param  param  instance of Parameter to insert
     */
    @Override
    public void insertRow(RowValues param, int n) {
        // Rows of any other RowValues type are rejected with a message on standard error, leaving
        // the model unchanged. This keeps the List<Parameter> cast in isCellEditable valid for
        // rows added here.
        if (param instanceof Parameter) {
            super.insertRow(param, n);
        }
        else {
            System.err.println("Attempt to insert a RowValue class into a List<Parameter> has failed.");
        }
    }
    /**
     * public void appendRow(RowValues param)
     * Appends new row to end of table model
     * @param  param  to append to table
     */
    @Override
    public void appendRow(RowValues param) {
        // Same type check as insertRow; a non-Parameter row is reported and dropped.
        if (param instanceof Parameter) {
            super.appendRow(param);
        }
        else {
            System.err.println("Attempt to append a RowValue class to a List<Parameter> has failed.");
        }
    }

    /**
     * public boolean isCellEditable(int row, int col)
     * Used by table to determine if it can be edited
     * Certain rows are not editable or auto editable
     * @param  row  int row number to check for edit capability
     * @param  col  int column number to check for editing
     * @return boolean true if cell should be editable
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        boolean             isEditable;
        List<Parameter>     dataSet;
        Parameter           param;
        String              mnemonic;
        
        // Unchecked cast to List<Parameter>. row must be a valid index into the section rows, or
        // get throws IndexOutOfBoundsException.
        dataSet  = (List<Parameter>) getSection().getRows();
        param    = dataSet.get(row);
        mnemonic = param.getMnemonic();
        
        // KB, EKB, DREF, EREF, GL and EGL rows are locked in every column. Matching ignores case,
        // and a null mnemonic matches none of them and stays editable.
        if ("kb".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        }
        else if ("ekb".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        }
        else if ("dref".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        }
        else if ("eref".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        }
        else if ("gl".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        }
        else if ("egl".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        }
        else {
            isEditable = true;
        }

        // The auto-correction flag is also required, so with it off the whole table is read-only.
        if (allowAutoCorrection && isEditable) {
            return true;
        }
        else {            
            return false;
        }
    }

    /**
     * public int getColumnCount()
     * Gets number of columns in model. Constant value from columnNames length
     * @return  int Column count
     */
    @Override
    public int getColumnCount()
    {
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
        // viewColIndex must be 0 to 3; anything else throws ArrayIndexOutOfBoundsException.
        return columnNames[viewColIndex];
    }
}
