/*
 * Draws the SELECTED column of the duplicate-file table as a centred checkbox. Rows the table has
 * not highlighted are coloured by the group parity that TableModelDuplicateFile stored, so
 * neighbouring duplicate groups alternate between white and light blue.
 */
package com.ixlebex.lasexplorer.ui.find.duplicates;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class TableRendererBoolean extends SubstanceDefaultTableCellRenderer.BooleanRenderer {

  private static final long serialVersionUID = -1575552730038260337L;

  private TableModelDuplicateFile tableModel;

  // ---------------------------------------------------------------------------------------------
  // Constructors
  // ---------------------------------------------------------------------------------------------

  public TableRendererBoolean(final TableModelDuplicateFile tableModel) {
    this.tableModel = tableModel;
    this.setHorizontalAlignment(SwingConstants.CENTER);
  }

  // ---------------------------------------------------------------------------------------------
  // Public Methods
  // ---------------------------------------------------------------------------------------------

  public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {

    // A null value is drawn unchecked.
    setSelected(value == null ? false : (Boolean) value);
    if (isSelected) {
      setBackground(table.getSelectionBackground());
      setForeground(table.getSelectionForeground());
    }
    else {
      // Reads the parity from the model list using the row index the table passes in.
      boolean isEvenGroup = tableModel.getData().get(row).isEvenGroup();
      Color backgroundColor = (isEvenGroup ? Color.WHITE : new Color(0xECF2FE));
      setBackground(backgroundColor);
      setForeground(table.getForeground());
    }
    setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    // The same component is returned for every cell, so each property is set again on every call.
    return this;
  }
}
