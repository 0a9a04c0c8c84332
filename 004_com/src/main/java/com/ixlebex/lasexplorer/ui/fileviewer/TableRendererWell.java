/*
 * Renders cells of the well table with one reused opaque label. TableModelWell marks STRT, STOP,
 * STEP, LAT and LON rows as not editable, and every row when its auto-correction is off; such
 * cells get grey text unless they are in column 3 or beyond. Warnings from the model set the
 * highlight background and the tooltip.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders data cells for Well rows
 */
public class TableRendererWell extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = 6779975422907293702L;
    private boolean           allowAutoCorrection;

    /**
     * Creates a new instance of TableRendererWell
     */
    public TableRendererWell(boolean allowAutoCorrection) {
        this.allowAutoCorrection = allowAutoCorrection;
        // The label is made opaque so the background colours are drawn.
        setOpaque(true);
    }

    /**
     * Configures this label to render an individual data cell in table
     * @return  this renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        TableModelWell          tableModel;
        String                  warning;
        boolean                 isEditable;
        boolean                 hasWarning;

        tableModel = (TableModelWell) table.getModel();
        // The answer depends only on the row's mnemonic and the model's flag, not on the column.
        isEditable = tableModel.isCellEditable(row, column);
        warning    = tableModel.getCellWarning(row, column);
        hasWarning = warning != null;

        // Set cell contents
        if (value != null) {
            setText(value.toString());
        }
        else {
            setText("");
        }

        // Set  cell color
        if (isSelected) {
            Color backgroundColor = table.getSelectionBackground();
            setBackground(backgroundColor);
            setForeground(table.getSelectionForeground());
        }
        else {
            Color backgroundColor;
            // The highlight overrides the striping; otherwise row 0 gets the even colour, row 1
            // the odd.
            if (hasWarning) {
                backgroundColor = LASExplorer.colorHighlight;
            }
            else {
                if (row % 2 == 0) {
                    backgroundColor = LASExplorer.colorTableEvenRow;
                }
                else {
                    backgroundColor = LASExplorer.colorTableOddRow;
                }
            }
            setBackground(backgroundColor);
            // Column 3 (DESCRIPTION) and beyond keep normal text even in locked rows; e.g. a STRT
            // row is grey in column 2 but not in column 3.
            setForeground(allowAutoCorrection && (isEditable || column >= 3) ? table.getForeground() : LASExplorer.colorUneditable);
        }

        // Set tooltip
        setToolTipText(hasWarning ? warning : null);

        // Allow some padding
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        return this;
    }
}
