/*
 * Renders each cell of a table whose model is the program's TableModel, using this one opaque
 * label for every cell. The text comes from the value. The background comes from the selection,
 * the model's cell warning or the row's parity. The foreground comes from the selection or whether
 * the cell can be edited.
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
 * Renders data cells for the rows of any section table (TableModel): striped rows, warnings
 * highlighted with their text as tooltip, cells that cannot be edited drawn in the uneditable
 * colour.
 */
public class TableRenderer extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = 1L;
    /**
     * When false, every unselected cell is drawn in the uneditable colour, whatever the model says
     * about editing.
     */
    private boolean           allowAutoCorrection;

    public TableRenderer() {
        this(true);
    }

    public TableRenderer(boolean allowAutoCorrection) {
        this.allowAutoCorrection = allowAutoCorrection;
        // A JLabel that is not opaque paints no background, so the stripe and highlight colours
        // would not show.
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The cast requires the table's model to be TableModel; any other model throws
        // ClassCastException here.
        TableModel tableModel = (TableModel) table.getModel();
        String warning = tableModel.getCellWarning(row, column);

        setText(value == null ? "" : value.toString());
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        else {
            Color backgroundColor;
            if (warning != null) {
                backgroundColor = LASExplorer.colorHighlight;
            }
            else {
                // Rows 0, 2 and 4 take the even colour; rows 1 and 3 take the odd colour.
                backgroundColor = (row % 2 == 0) ? LASExplorer.colorTableEvenRow : LASExplorer.colorTableOddRow;
            }
            setBackground(backgroundColor);
            setForeground(allowAutoCorrection && tableModel.isCellEditable(row, column) ? table.getForeground() : LASExplorer.colorUneditable);
        }
        // Set every time, null included, because the same label is reused for each cell and would
        // otherwise keep the previous cell's tooltip.
        setToolTipText(warning);
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        return this;
    }
}
