package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.StatisticSection;

import java.util.Enumeration;

import javax.swing.table.TableColumn;

/**
 * Class holds data model for table used to display statistics values from LAS file
 *
 * Delegates most work to TableModel
 */
public class TableModelStatistics extends TableModel {

    private static final long serialVersionUID = 5729098839007219485L;
    /**
     * Null when the model was built with a null LASFile.
     */
    private CurvesSection     curvesSection;
    
    public TableModelStatistics(WindowFileContent comp, LASFile lasFile, TableDataSection tableData) {
        // With a null lasFile both the section and curvesSection stay null, so getColumnCount and
        // populateColumnNames must not be called on such a model.
        super(comp, lasFile == null ? null : new StatisticSection(lasFile, tableData));
        this.curvesSection  = lasFile == null ? null : lasFile.getCurvesSection();
    }


    /**
     * public boolean isCellEditable(int row, int col)
     * Used by table to determine if it can be edited. It is NEVER editable for statistics table
     * @param  row  int row number to check for edit capability
     * @param  col  int column number to check for editing
     * @return boolean false always
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * public int getColumnCount()
     * Gets number of columns in model. 1 column per curve
     * @return  int Column count
     */
    @Override
    public int getColumnCount() {
        StatisticSection    statisSec;
        int                 numColumns;
        
        statisSec  = (StatisticSection) getSection();
        // One column per curve held by the statistic section.
        numColumns = statisSec.getCurves().size();
        
        return  numColumns;
    }

    /**
     * public void populateColumnNames(TableStatistics table)
     * Fills in column names for table.
     * First column is always STATISTIC
     * @param  table  reference to table being used to display data
     */
    public void populateColumnNames(TableStatistics table) {
        int                 tableCol;
        boolean             isDepthCol;
        String              mnemonic;
        String              units;
        String              colName;
        Curve               curve;
        TableColumn         column;
        Enumeration<TableColumn> columns;
        
        // Columns are matched to curves by position: the nth table column takes the header of the
        // nth curve in curvesSection. The curves section needs at least as many rows as the table
        // has columns, or get throws.
        tableCol  = 0;
        columns   = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            column          = columns.nextElement();
            isDepthCol      = tableCol == 0;
            // tableCol is incremented here, after isDepthCol was taken from its old value, so only
            // column 0 is labelled STATISTIC instead of the first curve's header.
            curve           = curvesSection.getRows().get(tableCol++);
            mnemonic        = curve.getMnemonic();
            units           = curve.getUnits();
            colName         = isDepthCol ? "STATISTIC" : Utilities.formatCurveHeader(mnemonic, units);

            column.setHeaderValue(colName);
       }
    }
}
