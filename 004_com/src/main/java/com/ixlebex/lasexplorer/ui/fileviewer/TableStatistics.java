/*
 * Table for the statistics view; it only hands its model to Table's constructor.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

public class TableStatistics extends Table{

    private static final long serialVersionUID = 1349070689415419879L;

    public TableStatistics(javax.swing.table.TableModel tableModel){
        super(tableModel);
    }
}
