package com.ixlebex.lasexplorer.ui.fileviewer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders the cells of the statistics table. The statistics are never editable, so they keep the
 * normal text colour.
 */
public class TableRendererStatistics extends TableRenderer {

    private static final long serialVersionUID = 1L;

    public TableRendererStatistics(boolean allowAutoCorrection) {
        super(allowAutoCorrection);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            setForeground(table.getForeground());
        }
        return this;
    }
}
