/*
 * Renders cells of the version table with one reused opaque label. Editability comes from
 * TableModelVersion, which locks VERS and WRAP rows except from column 2 onwards. The foreground
 * test repeats that column exception so the colour matches the edit rule. Warnings from the model
 * give the highlight background and the tooltip, and other unselected rows alternate between the
 * even and odd colours.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.Version;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders data cells for Version rows
 */
public class TableRendererVersion extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = 7689608816609738064L;
    private boolean           allowAutoCorrection;

    /**
     * Creates a new instance of TableRendererVersion
     */
    public TableRendererVersion(boolean allowAutoCorrection) {
        this.allowAutoCorrection = allowAutoCorrection;
        // The label is made opaque so setBackground has a visible effect.
        setOpaque(true);
    }

    /**
     * Configures this label to render an individual data cell in table
     * @return  this renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        TableModelVersion   tableModel;
        String              warning;
        boolean             isEditable;
        boolean             hasWarning;
        List<Version>       dataSet;
        Version             param;
        String              mnemonic;

        tableModel = (TableModelVersion) table.getModel();
        // For a VERS row with auto-correction on, column 1 is not editable and column 2 is.
        isEditable = tableModel.isCellEditable(row, column);
        warning    = tableModel.getCellWarning(row, column);
        hasWarning = warning != null;
        dataSet    = (List<Version>) tableModel.getSection().getRows();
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
            // A warning wins over the stripe only when the cell is not selected; the selection
            // colours win over both.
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
            // For a VERS row, column 0 is grey and column 2 is normal; with this renderer's flag
            // false, every unselected cell is grey.
            setForeground(allowAutoCorrection && (isEditable || column >= 2) ? table.getForeground() : LASExplorer.colorUneditable);
        }

        // Set tooltip
        setToolTipText(hasWarning ? warning : null);
        
        // Allow some padding
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        return this;
    }
}
