package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.data.CoordinateSystem;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Main class for data model of table used to display acquisition information from LAS file
 */
public class TableModelWell extends TableModel {

    private static final long    serialVersionUID = -1427564427397449893L;

    // Strings for headers
    private static final  String[] columnNames = {"MNEMONIC", "UNIT", "VALUE", "DESCRIPTION"};

    /**
     * When false, every cell is read-only.
     */
    private               boolean  allowAutoCorrection;

    /**
     * Constructor - creates a new TableModelWell instance
     * @param  window              Reference to Main FileViewer component
     * @param  lasFile               Reference to LAS file data class to allow access to all components of log
     * @param  allowAutoCorrection  boolean true to allow data model to modify mnemonics and other automated mods when changes are made
     */
    public TableModelWell(WindowFileContent window, LASFile lasFile, boolean allowAutoCorrection) {
        super(window, lasFile == null ? null : lasFile.getWellInfoSection());
        this.allowAutoCorrection = allowAutoCorrection;
    }
    
    /**
     * public void insertRow(RowValues wellInfo, int n)
     * Inserts row into tableModel using wellInfo data
     * @param  n  int row to insert into
     * @param  wellInfo  to insert
     */
    @Override
    public void insertRow(RowValues wellInfo, int n) {
        if (wellInfo instanceof WellInfo) {
            super.insertRow(wellInfo, n);
        }
        else {
            System.err.println("Attempt to insert a RowValue class into a List<WellInfo> has failed.");
        }
    }
    /**
     * public void appendRow(RowValues wellInfo)
     * Appends WellInfo data to end of table
     * @param  wellInfo  WellInfo wellInfo to append to end
     */
    @Override
    public void appendRow(RowValues wellInfo) {
        if (wellInfo instanceof WellInfo) {
            super.appendRow(wellInfo);
        }
        else {
            System.err.println("Attempt to append a RowValue class to a List<WellInfo> has failed.");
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
        boolean                 isEditable;
        List<WellInfo>          wellInfoSet;
        WellInfo                wellInfo;
        String                  mnemonic;

        // Unchecked cast to List<WellInfo>. row must be a valid index into the section rows.
        wellInfoSet  = (List<WellInfo>) getSection().getRows();
        wellInfo     = wellInfoSet.get(row);
        mnemonic     = wellInfo.getMnemonic();

        // STRT, STOP, STEP, LAT and LON rows are locked in every column, matched ignoring case.
        // LAT and LON can still change through the UWI/API fill-in in setValueAt.
        if ("strt".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        } else if ("stop".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        } else if ("step".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        } else if ("lat".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        } else if ("lon".equalsIgnoreCase(mnemonic)) {
            isEditable = false;
        } else {
            isEditable = true;
        }
        
        if (allowAutoCorrection && isEditable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * public void setValueAt(Object value, int row, int col)
     * Sets data table value at given row and column.
     * Editing UWI or API mirrors the value into the other field and may fill in missing coordinates
     * @param  value  Object to set value of
     * @param  row  int row number of cell table
     * @param  col  int column number of cell table
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        boolean                 editedUWI;
        boolean                 editedAPI;
        String                  newVal;
        String                  mnemonic;
        List<WellInfo>          wellInfoSet;
        WellInfo                wellInfo;
        WellInfoSection         wellInfoSection;

        // The edit is stored first, and the follow-up steps below run after it.
        super.setValueAt(value, row, col);

        // Follow-ups run only for an editable cell in the VALUE column (2).
        if (isCellEditable(row, col) && col == 2) {
            wellInfoSection  = (WellInfoSection) getSection();
            // Only the list is copied. The WellInfo objects are shared with the section, so
            // setValue on them changes the section.
            wellInfoSet  = new ArrayList(wellInfoSection.getRows());
            wellInfo     = wellInfoSet.get(row);
            mnemonic     = wellInfo.getMnemonic();
            editedUWI    = "UWI".equalsIgnoreCase(mnemonic);
            editedAPI    = "API".equalsIgnoreCase(mnemonic);
            if (editedUWI) {
                // value must be a String or null here, or the cast throws ClassCastException. If
                // getAPIField returns null, nothing is mirrored.
                newVal    = (String) value;
                wellInfo  = wellInfoSection.getAPIField(false);
                if (wellInfo != null) {
                    wellInfo.setValue(newVal);
                }
            }
            else if (editedAPI) {
                // Reverse of the UWI case: an API edit is copied into the UWI row when one is
                // returned.
                newVal    = (String) value;
                wellInfo  = wellInfoSection.getUWIField(false);
                if (wellInfo != null) {
                    wellInfo.setValue(newVal);
                }
            }
 
            // Coordinate fill-in runs only when this Database setting is on. UWI values are
            // converted as Canadian, API values as United States.
            if (Database.isVerifyCanadianUWI()) {
                if (editedUWI) {
                    newVal    = (String) value;
                    try {                        
                        // The row returned by getRow also receives the new value.
                        wellInfo  = wellInfoSection.getRow("UWI", true);
                        if (wellInfo != null) {
                            wellInfo.setValue(newVal);
                        }
                        // LAT and LON are set only while empty, so an existing coordinate is never
                        // overwritten. If conversion throws, the coordinate step is skipped
                        // silently and the row updates above stay applied.
                        CoordinateSystem.Geodetic coords = CoordinateSystem.convertCanadianUWI(newVal).toLatLon();
                        String lat = wellInfoSection.getLatText();
                        if (Utilities.isEmpty(lat)) {
                            lat = CoordinateSystem.coordinateToString(coords.latitude);
                            wellInfoSection.setLatText(lat);
                        }
                        
                        String lon = wellInfoSection.getLonText();
                        if (Utilities.isEmpty(lon)) {
                            lon = CoordinateSystem.coordinateToString(coords.longitude);
                            wellInfoSection.setLonText(lon);
                        }
                    }
                    catch (Throwable t) {
                    }
                }
                else if (editedAPI) {
                    newVal    = (String) value;
                    try {
                        wellInfo = wellInfoSection.getRow("API", true);
                        if (wellInfo != null) {
                            wellInfo.setValue(newVal);
                        }
                        // Same rules as the UWI branch: fill only empty coordinates, and a throw
                        // skips the rest silently.
                        CoordinateSystem.Geodetic coords = CoordinateSystem.convertUnitedStatesAPI(newVal).toLatLon();
                        String lat = wellInfoSection.getLatText();
                        if (Utilities.isEmpty(lat)) {
                            lat = CoordinateSystem.coordinateToString(coords.latitude);
                            wellInfoSection.setLatText(lat);
                        }
                        
                        String lon = wellInfoSection.getLonText();
                        if (Utilities.isEmpty(lon)) {
                            lon = CoordinateSystem.coordinateToString(coords.longitude);
                            wellInfoSection.setLonText(lon);
                        }
                    }
                    catch (Throwable t) {
                    }
                }
            }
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
         // viewColIndex must be 0 to 3.
         return columnNames[viewColIndex];
     }
}
