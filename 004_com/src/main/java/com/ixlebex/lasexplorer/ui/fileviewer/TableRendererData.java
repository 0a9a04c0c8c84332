/*
 * Renders cells of the data table with one reused opaque label. Column 0 and cells holding an
 * empty string get the disabled background, warnings from TableModelData take the highlight
 * colour, and other cells alternate by row. Column 0 text is always grey, as is all text when
 * auto-correction is off. Unlike the other renderers, it never asks the model whether a cell is
 * editable.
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
 * Renders data cells to table
 */
public class TableRendererData extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = -4094521026590239943L;
    private boolean           allowAutoCorrection;

    /**
     * Creates a new instance of TableRendererData
     */
    public TableRendererData(boolean allowAutoCorrection) {
        this.allowAutoCorrection = allowAutoCorrection;
        // This is needed so the label paints the background colour chosen for each cell.
        setOpaque(true);
    }

    /**
     * Configures this label to render the given data cell
     * @return  this renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        TableModelData   tableModel;
        String            warning;
        boolean            hasWarning;
        Color            backgroundColor;

        // The cast assumes the table was built with a TableModelData.
        tableModel = (TableModelData) table.getModel();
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
            backgroundColor = table.getSelectionBackground();
            setBackground(backgroundColor);
            setForeground(table.getSelectionForeground());
        }
        else {
            // The warning check comes first, so a flagged cell in column 0 or with an empty value
            // still shows the highlight.
            if (hasWarning) {
                backgroundColor = LASExplorer.colorHighlight;
            }
            else {
                // Only an actual empty String matches; a null value shows blank text but keeps the
                // stripe colour.
                if (column == 0 || "".equals(value)) {
                    backgroundColor = LASExplorer.colorTableCellDisabled;
                }
                else {
                    if (row % 2 == 0) {
                        backgroundColor = LASExplorer.colorTableEvenRow;
                    }
                    else {
                        backgroundColor = LASExplorer.colorTableOddRow;
                    }
                }
            }
            setBackground(backgroundColor);
            // With auto-correction on, column 0 is grey and column 1 uses the table's foreground;
            // with it off, every unselected cell is grey.
            setForeground(allowAutoCorrection && column != 0 ? table.getForeground() : LASExplorer.colorUneditable);
        }

        // Set tooltip
        setToolTipText(hasWarning ? warning : null);

        // Allow some padding
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        return this;
    }
}
