package com.ixlebex.lasexplorer.ui.find.duplicates;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Text renderer whose background follows the group shading of the duplicate table, like
 * TableRendererBoolean.
 */
public class TableRendererText extends com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename.TableRendererText {

  private static final long serialVersionUID = 1L;

  private final TableModelDuplicateFile tableModel;

  public TableRendererText(final TableModelDuplicateFile tableModel) {
    this.tableModel = tableModel;
  }

  @Override
  public Color getRowBackgroundColor(JTable table, int row) {
    return tableModel.getData().get(row).isEvenGroup() ? Color.WHITE : new Color(0xECF2FE);
  }
}
