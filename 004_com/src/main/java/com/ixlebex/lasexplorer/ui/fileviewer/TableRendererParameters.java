/*
 * Renders cells of the parameters table with one reused opaque label. Editability comes from
 * TableModelParameters.isCellEditable, which rejects KB, EKB, DREF, EREF, GL and EGL rows, and
 * every row when the model's auto-correction is off; those cells get grey text. A cell warning
 * from the model overrides the row stripe when the cell is unselected and becomes the tooltip.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.Parameter;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders data cells for Parameter rows
 */
public class TableRendererParameters extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = -1845224558834525196L;
    /**
     * This flag is separate from the model's; text is normal only if both this flag and the model
     * allow the edit.
     */
    private boolean           allowAutoCorrection;

    /**
     * Creates a new instance of TableRendererParameters
     */
    public TableRendererParameters(boolean allowAutoCorrection) {
        this.allowAutoCorrection = allowAutoCorrection;
        // The label is made opaque so the per-cell backgrounds are painted.
        setOpaque(true);
    }

    /**
     * Configures this label to render an individual data cell in table
     * @return  this renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        TableModelParameters   tableModel;
        String                 warning;
        boolean                isEditable;
        boolean                hasWarning;
        List<Parameter>        dataSet;
        Parameter              param;
        String                 mnemonic;

        tableModel = (TableModelParameters) table.getModel();
        // The answer depends only on the row's mnemonic and the model's flag, so a whole row is
        // grey or not; the column plays no part.
        isEditable = tableModel.isCellEditable(row, column);
        warning    = tableModel.getCellWarning(row, column);
        hasWarning = warning != null;
        dataSet    = (List<Parameter>) tableModel.getSection().getRows();
        param      = dataSet.get(row);
        mnemonic   = param.getMnemonic();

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
            // The highlight takes precedence over the striping; e.g. a warned cell in row 2 shows
            // the highlight rather than the even-row colour.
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
            // There is no column exception here, unlike the version and well renderers, so a
            // locked row is grey in every column.
            setForeground(allowAutoCorrection && isEditable ? table.getForeground() : LASExplorer.colorUneditable);
        }

        // Set tooltip
        setToolTipText(hasWarning ? warning : null);

        // Allow some padding
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        return this;
    }
}
