/*
 * Draws a boolean table cell as a centred checkbox on the application's alternating row colours,
 * without the table's selection highlight.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class TableRendererCheckbox extends SubstanceDefaultTableCellRenderer.BooleanRenderer {
  private static final long serialVersionUID = 3045776459618924593L;
  
  public TableRendererCheckbox() {
    this.setHorizontalAlignment(SwingConstants.CENTER);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    Color backgroundColor = getRowBackgroundColor(table, row);
    setBackground(backgroundColor);
    setForeground(table.getForeground());
    setBorder(BorderFactory.createEmptyBorder( 4, 4, 4, 4 ));
    
    // The cast needs a non-null Boolean; the picker model's column 0 supplies an autoboxed
    // boolean.
    setSelected((Boolean) value);
    
    return this;
  }
  
  /**
   * Even rows (0, 2, …) get colorTableEvenRow and odd rows get colorTableOddRow; row is the view
   * index, so the stripes follow screen order.
   */
  public Color getRowBackgroundColor(JTable table, int row) {
    Color backgroundColor = ((row % 2) == 0) ? LASExplorer.colorTableEvenRow : LASExplorer.colorTableOddRow;
    return backgroundColor;
  }

}
