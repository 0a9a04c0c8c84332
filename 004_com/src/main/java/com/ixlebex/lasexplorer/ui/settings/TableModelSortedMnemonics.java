package com.ixlebex.lasexplorer.ui.settings;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Model for sorted mnemonic table.
 */
public class TableModelSortedMnemonics extends DefaultTableModel implements ListSelectionListener
{
   private static final long serialVersionUID = 4808304327077022997L;

   /**
    * One row per mnemonic, in the order given, under a single MNEMONIC column; a null list throws.
    */
   public TableModelSortedMnemonics(List<String> orderedMnemonics)
   {
      super(new Vector<Vector<String>>(createModel(orderedMnemonics)), new Vector<String>(Arrays.asList(new String[] { "MNEMONIC" })));
   }

   /**
    * Make all cells in table non-editable.
    *
    * @param row
    *            row index
    * @param col
    *            col index
    * @return false, always
    */
   @Override
   public boolean isCellEditable(int row, int col)
   {
      return false;
   }

   /**
    * Nothing to do when the selection changes, so it's left as unimplemented
    *
    * @param e
    *            event
    */
   @Override
   public void valueChanged(ListSelectionEvent e)
   {
   }

   /**
    * Wraps each string as a one-cell row, so ["GR", "DT"] becomes [["GR"], ["DT"]].
    */
   private static Vector<Vector<String>> createModel(List<String> data)
   {
      Vector<Vector<String>> model = new Vector<Vector<String>>();
      for (String rowData : data)
      {
         Vector<String> row = new Vector<String>();
         row.add(rowData);
         model.add(row);
      }
      return model;
   }
}
