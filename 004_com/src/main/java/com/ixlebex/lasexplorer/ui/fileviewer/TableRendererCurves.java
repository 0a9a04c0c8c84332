/*
 * Renders each cell of the curves table by reconfiguring one shared opaque label: text from the
 * value, background from selection, warning or row stripe, grey text where editing is not allowed,
 * and the warning as tooltip. Editability and warnings come from the table's TableModelCurves, so
 * the table must use that model.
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
 * Used to render curve data cells into table
 */
public class TableRendererCurves extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = -5950350571799187845L;
    /**
     * This is the renderer's own copy of the auto-correction flag; text gets the normal colour
     * only when this is true and the edit test below also passes.
     */
    private boolean           allowAutoCorrection;

    /**
     * Creates a new instance of TableRendererCurves
     */
    public TableRendererCurves(boolean allowAutoCorrection) {
        this.allowAutoCorrection = allowAutoCorrection;
        // A label is transparent by default, so without this the per-cell background colours would
        // not be painted.
        setOpaque(true);
    }

    /**
     * Configures this label to render the given cell
     * @return  this renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        TableModelCurves   tableModel;
        String             warning;
        boolean            isEditable;
        boolean            hasWarning;

        tableModel = (TableModelCurves) table.getModel();
        // The model is asked for every cell, and the answer is combined below with the column test
        // to choose the text colour.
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
        Color backgroundColor;
        if (isSelected) {
            backgroundColor = table.getSelectionBackground();
            setBackground(backgroundColor);
            setForeground(table.getSelectionForeground());
        }
        else {
            // A warning outranks the row stripe, but only when the cell is not selected.
            if (hasWarning) {
                backgroundColor = LASExplorer.colorHighlight;
            }
            else {
                // Row 0 takes the even colour, row 1 the odd, and so on.
                if (row % 2 == 0) {
                    backgroundColor = LASExplorer.colorTableEvenRow;
                }
                else {
                    backgroundColor = LASExplorer.colorTableOddRow;
                }
            }
            
            setBackground(backgroundColor);
            // Columns 3 and beyond count as editable even when the model says no; e.g. with
            // auto-correction on, column 1 of a locked row is grey while column 3 is not.
            setForeground(allowAutoCorrection && (isEditable || column >= 3) ? table.getForeground() : LASExplorer.colorUneditable);
        }

        // Set tooltip
        setToolTipText(hasWarning ? warning : null);
        
        // Allow some padding
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        return this;
    }
}
