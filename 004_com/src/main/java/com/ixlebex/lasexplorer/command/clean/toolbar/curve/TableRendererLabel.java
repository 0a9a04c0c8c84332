/*
 * Draws text table cells as labels in the uneditable colour on alternating row colours, ignoring
 * the table's selection highlight.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableRendererLabel extends JLabel implements TableCellRenderer {
  private static final long serialVersionUID = -748810244903357499L;

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    Color backgroundColor = getRowBackgroundColor(table, row);
    setBackground(backgroundColor);
    setForeground(LASExplorer.colorUneditable);
    // A JLabel is not opaque by default, so without this the striped background would not be
    // painted.
    this.setOpaque(true);
    setBorder(BorderFactory.createEmptyBorder( 4, 4, 4, 4 ));
    
    // The cast expects each value to be a String or null, matching the String classes declared for
    // the picker's text columns.
    setText((String) value);

    return this;
  }
  
  /**
   * Uses the same striping rule as TableRendererCheckbox, so the checkbox and text cells of one
   * row share a colour.
   */
  public Color getRowBackgroundColor(JTable table, int row) {
    Color backgroundColor = ((row % 2) == 0) ? LASExplorer.colorTableEvenRow : LASExplorer.colorTableOddRow;
    return backgroundColor;
  }

}
