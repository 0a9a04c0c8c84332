/*
 * Lists directory paths in a single read-only column. The paths are taken from DaoEntryDir entries
 * through getFilenameOriginal. Adding a path re-sorts the list, while removal works by index or by
 * value. Cell edits are ignored. Selection bounds are tracked as in the other settings models.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.data.find.DaoEntryDir;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class TableModelScanRootDirs extends AbstractTableModel implements ListSelectionListener
{
   private static final long serialVersionUID = 7282633197000006011L;

   private static String[] columnNames = {
      "<html>DIRECTORIES SCANNED FOR LAS FILES",
   };

   private List<String>  rootDirs = new ArrayList<String>();

   private int          firstSelectedCol;
   private int          lastSelectedCol;

   /**
    * The argument must not be null, because the loop would throw. Paths keep the input order until
    * the first addRootDir call sorts them.
    */
   public TableModelScanRootDirs(List<DaoEntryDir> rootDirs)
   {
      this.rootDirs = new ArrayList<String>();
      for (DaoEntryDir daoEntryDir : rootDirs)
      {
         String dirPath = daoEntryDir.getFilenameOriginal();
         this.rootDirs.add(dirPath);
      }
   }

   @Override
   public int getColumnCount()
   {
      return columnNames.length;
   }

   @Override
   public String getColumnName(int col)
   {
      return columnNames[col];
   }

   @Override
   public int getRowCount()
   {
      return rootDirs.size();
   }

   @SuppressWarnings({ "unchecked", "rawtypes" })
   @Override
   public Class getColumnClass(int col)
   {
      return String.class;
   }

   @Override
   public boolean isCellEditable(int row, int col)
   {
      return false;
   }

   public int getFirstSelectedCol()
   {
      return firstSelectedCol;
   }

   public int getLastSelectedCol()
   {
      return lastSelectedCol;
   }

   public List<String> getRootDirs()
   {
      return rootDirs;
   }

   public String getRootDir(int index)
   {
      return rootDirs.get(index);
   }

   public void addRootDir(String rootDir)
   {
      rootDirs.add(rootDir);
      // Natural String order is case-sensitive. Example: "C:/Z" sorts before "c:/a" because
      // uppercase letters come first.
      Collections.sort(rootDirs);
      fireTableDataChanged();
   }

   public void removeRootDir(int index)
   {
      // Removes by position. The String overload below removes the first equal path instead.
      rootDirs.remove(index);
      fireTableDataChanged();
   }

   public void removeRootDir(String rootDir)
   {
      rootDirs.remove(rootDir);
      fireTableDataChanged();
   }

   @Override
   public Object getValueAt(int row, int col)
   {
      // The column is ignored, since the table has only one.
      return getRootDir(row);
   }

   @Override
   public void setValueAt(Object value, int row, int col)
   {
   }

   @Override
   public void valueChanged(ListSelectionEvent event)
   {
      ListSelectionModel lsm = (ListSelectionModel) event.getSource();

      // Both bounds become -1 when the selection is empty.
      firstSelectedCol = lsm.getMinSelectionIndex();
      lastSelectedCol = lsm.getMaxSelectionIndex();
   }

}
