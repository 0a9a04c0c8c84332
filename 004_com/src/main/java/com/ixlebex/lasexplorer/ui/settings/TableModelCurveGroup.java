/*
 * Presents a list of CurveGroup rows as an editable Swing table and keeps a record of which rows
 * were changed. The constructor clones the caller's groups into a private list. Each cell edit
 * then passes through setValueAt. That method picks a handler by comparing the column index with
 * CurveGroup.Columns ordinals. Handlers uppercase text, fall back to per-row defaults on empty
 * input, reject mnemonic aliases already used by another row, and merge a renamed row into an
 * existing group of the same name. Changes are recorded in a map of field maps keyed by row and
 * column, which callers read through getEditedCurveGroups. When registered on a
 * ListSelectionModel, the model also keeps the current selection bounds.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class TableModelCurveGroup extends AbstractTableModel implements ListSelectionListener
{
   private static final long serialVersionUID = -4657963373843528738L;

   /**
    * Column labels are shared by every instance, and each constructor call replaces them. One
    * client setting gets 13 labels, including API code and description; the other gets 11.
    */
   private static String[] columnNames;

   /**
    * Row index in the table equals the index in this list. setCurveGroups replaces the whole list.
    */
   private List<CurveGroup>                   curveGroupSettings     = new ArrayList<CurveGroup>();
   /**
    * Keys look like "3-1" (row 3, column 1). Each value map holds "sourcegroupname" plus whichever
    * of "curvegroupname", "curvemnemonic" or "unitsgroupname" were edited.
    */
   private Map<String, Map<String, String>>   editedCurveGroupSettings = new HashMap<String, Map<String, String>>();

   /**
    * Filled only by valueChanged. ListSelectionModel reports -1 for both bounds when nothing is
    * selected.
    */
   private int                               firstSelectedCol;
   private int                               lastSelectedCol;

   public TableModelCurveGroup()
   {
      // The label set depends on LASExplorer.clientName at construction time. Because columnNames
      // is static, the most recently built model sets the labels for all instances.
      if (LASExplorer.clientName == LASExplorer.TClient.BP)
      {
         columnNames = new String[] {
            "<html><div align=\"center\">SELECT<br>CURVE</div>",
            "<html>CURVE&nbsp;GROUP",
            "<html>MNEMONICS",
            "<html>UNITS&nbsp;GROUP",
            "<html><div align=\"center\">FROM (I)<br>UNITS</div>",
            "<html>CONVERSION",
            "<html><div align=\"center\">TO (M)<br>UNITS</div>",
            "<html>FACTOR",
            "<html><div align=\"center\">DEFAULT<br>UNITS</div>",
            "<html><div align=\"center\">DEFAULT<br>VALUE</div>",
            "<html><div align=\"center\">INSERT<BR>MISSING&nbsp;CURVE</div>",
            "<html><div align=\"center\">API<BR>CODE</div>",
            "<html><div align=\"center\">DESCRIPTION</div>",
         };
      }
      else {
         columnNames = new String[] {
            "<html><div align=\"center\">SELECT<br>CURVE</div>",
            "<html>CURVE&nbsp;GROUP",
            "<html>MNEMONICS",
            "<html>UNITS&nbsp;GROUP",
            "<html><div align=\"center\">FROM<br>UNITS</div>",
            "<html>CONVERSION",
            "<html><div align=\"center\">TO<br>UNITS</div>",
            "<html>FACTOR",
            "<html><div align=\"center\">DEFAULT<br>UNITS</div>",
            "<html><div align=\"center\">DEFAULT<br>VALUE</div>",
            "<html><div align=\"center\">INSERT<BR>MISSING&nbsp;CURVE</div>",
         };
      }
   }

   /**
    * Holds clones rather than the caller's own objects. A null list gives an empty table instead
    * of an exception.
    */
   public TableModelCurveGroup(List<CurveGroup> curveGroupSettings)
   {
      this();
      this.curveGroupSettings = new ArrayList<CurveGroup>();
      if (curveGroupSettings != null)
      {
         for (CurveGroup group : curveGroupSettings)
         {
            CurveGroup clone = group.clone();
            this.curveGroupSettings.add(clone);
         }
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
      return curveGroupSettings.size();
   }

   /**
    * Walks every row, so the cost grows with row count. Example: 5 rows with 2 selected flags
    * returns 2.
    */
   public int getNumSelectedCurves()
   {
      int numSelectedCurves = 0;
      for (CurveGroup row : curveGroupSettings)
      {
         if (row.isCurveSelected()) {
            numSelectedCurves++;
         }
      }
      return numSelectedCurves;
   }

   @SuppressWarnings(
      { "unchecked", "rawtypes" }
   )
   @Override
   public Class getColumnClass(int col)
   {
      // Columns are matched by enum ordinal, so the order of CurveGroup.Columns must match the
      // order of the labels in columnNames.
      if (col == CurveGroup.Columns.SELECT_CURVE.ordinal()) {
         return Boolean.class;
      }
      else if (col == CurveGroup.Columns.CONVERSION.ordinal()) {
         return Integer.class;
      }
      else if (col == CurveGroup.Columns.INSERT_MISSING_CURVE.ordinal()) {
         return Boolean.class;
      }
      return String.class;
   }

   @Override
   public boolean isCellEditable(int row, int col)
   {
      // Columns beyond DESCRIPTION are read-only. The row kind then locks more columns: group rows
      // lock UNITS_GROUP, while other rows lock CURVE_GROUP, MNEMONICS and DEFAULT_UNITS.
      // CONVERSION is locked for every row.
      boolean cellEditable = ( col <= CurveGroup.Columns.DESCRIPTION.ordinal() );

      // This local shadows the list field of the same name; here it holds a single row.
      CurveGroup curveGroupSettings = getCurveGroup(row);

      if (curveGroupSettings.isCurveGroup()) {
         cellEditable &= ( col != CurveGroup.Columns.UNITS_GROUP.ordinal() );
      }
      else {
         cellEditable &= ( col != CurveGroup.Columns.CURVE_GROUP.ordinal() );
         cellEditable &= ( col != CurveGroup.Columns.MNEMONICS.ordinal() );
         cellEditable &= ( col != CurveGroup.Columns.DEFAULT_UNITS.ordinal() );
      }

      cellEditable &= ( col != CurveGroup.Columns.CONVERSION.ordinal() );

      return cellEditable;
   }

   public int getFirstSelectedCol()
   {
      return firstSelectedCol;
   }

   public int getLastSelectedCol()
   {
      return lastSelectedCol;
   }

   /**
    * Returns the live list, not a copy, so changes made by callers show in the table only after a
    * fire event.
    */
   public List<CurveGroup> getCurveGroups()
   {
      return curveGroupSettings;
   }

   /**
    * Returns a live view of the map values, with one map per distinct row-column key touched so
    * far.
    */
   public Collection<Map<String, String>> getEditedCurveGroups()
   {
      return editedCurveGroupSettings.values();
   }

   public CurveGroup getCurveGroup(int index)
   {
      return curveGroupSettings.get(index);
   }

   /**
    * Adopts the list itself, without cloning. It then marks each row under key "row-0" and
    * overwrites its sourcegroupname with the row's current name. Example: 3 rows yield keys "0-0",
    * "1-0" and "2-0".
    */
   public void setCurveGroups(List<CurveGroup> data)
   {
      curveGroupSettings = data;
      fireTableDataChanged();

      for (int row = 0; row < data.size(); row++)
      {
         CurveGroup curveGroup = data.get(row);
         Map<String, String> editedGroup = markEdited(row, 0, curveGroup);
         editedGroup.put("sourcegroupname", curveGroup.getName());
      }
   }

   public void addCurveGroup(CurveGroup group)
   {
      // The new row appears at index 0, shifting every existing row down by one.
      curveGroupSettings.add(0, group);
      fireTableDataChanged();
   }

   public void removeCurveGroup(CurveGroup group)
   {
      // Removes the first element equal to the argument, using CurveGroup.equals.
      curveGroupSettings.remove(group);
      fireTableDataChanged();
   }

   @Override
   public Object getValueAt(int row, int col)
   {
      CurveGroup group = getCurveGroup(row);
      return group.getValueAt(col);
   }

   @SuppressWarnings({ "rawtypes", "unchecked" })
   @Override
   public void setValueAt(Object value, int row, int col)
   {
      // Exactly one branch runs per column. Columns not listed here change nothing but still
      // trigger a refresh.
      CurveGroup curveGroup = getCurveGroup(row);

      if (col == CurveGroup.Columns.SELECT_CURVE.ordinal())
      {
         curveGroup.setValueAt(col, value);
      }

      else if (col == CurveGroup.Columns.CURVE_GROUP.ordinal())
      {
         // Null or empty input returns at once. The cell keeps its value, no edit is recorded, and
         // no table event is fired.
         String newValue = (value==null) ? null : ((String) value).toUpperCase();
         if (Utilities.isEmpty(newValue)) {
            return;
         }

         curveGroup.setValueAt(col, newValue);
         // The value is stored on the row before the record is made, and before the merge check
         // below.
         Map<String, String> editedGroup = markEdited(row, col, curveGroup);
         editedGroup.put("curvegroupname", newValue);

         /* Remove curve-group that's being renamed. Add its default mnemonic as an alias to the existing curve-group name */
         String thisName = newValue;
         // If another row already has this curve group name (ignoring case), that row gains this
         // row's default mnemonic as an alias and is sorted, and this row is dropped. Example:
         // renaming row 2 to "GR" while row 0 is "GR" adds row 2's default mnemonic to row 0 and
         // removes row 2.
         for (int i=0; i < curveGroupSettings.size(); i++)
         {
            if (i == row) continue;
            CurveGroup otherGroup = getCurveGroup(i);
            String otherName = otherGroup.getCurveGroupName();
            if (otherName.equalsIgnoreCase(thisName))
            {
               String defaultMnemonic = curveGroup.getDefaultMnemonic();
               otherGroup.addMnemonicAlias(defaultMnemonic);
               otherGroup.sort();
               // Removal is by object, so the list shrinks while the loop is still running.
               curveGroupSettings.remove(curveGroup);
            }
         }
      }

      else if (col == CurveGroup.Columns.MNEMONICS.ordinal())
      {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();

         // The literal "[ all ]" (any case) leaves both the cell and the edit record untouched.
         if (!"[ all ]".equalsIgnoreCase(newValue))
         {
            // The edit is recorded before the conflict check, so a rejected value still appears
            // under "curvemnemonic".
            Map<String, String> editedGroup = markEdited(row, col, curveGroup);
            editedGroup.put("curvemnemonic", newValue);

            /* If any of the mnemonic aliases exist in another curve-group, display a message */
            if ( !Utilities.isEmpty(newValue) ) {
               String mnemonic = null;
               String definedInGroup = null;
               // The input is split on commas and each token trimmed. Example: "GR, GAMMA" is
               // checked as "GR" and then "GAMMA".
               StringTokenizer parser = new StringTokenizer(newValue, ",");
               // The labelled break ends both loops at the first conflict. The token and group
               // found there are the ones named in the dialog.
               GROUP_SEARCH:
               while (parser.hasMoreTokens())
               {
                  mnemonic = (parser.nextToken().trim());
   
                  for (CurveGroup aGroup : curveGroupSettings)
                  {
                     // Skips this row by identity, so its own aliases never count as a conflict.
                     boolean thisThisGroup = (aGroup == curveGroup);
                     if (thisThisGroup) {
                        continue;
                     }

                     List<String> aliases = aGroup.getMnemonicAliases();
                     if (aliases == null) {
                        continue;
                     }

                     for (String alias : aliases)
                     {
                        if (mnemonic.equalsIgnoreCase(alias))
                        {
                           boolean aliasExists = true;
                           // Under one client setting, a shared alias counts as a conflict only
                           // when both rows have the same log code (compared exactly) and the same
                           // description (ignoring case). An empty log code or description on this
                           // row means no conflict.
                           if (LASExplorer.clientName == LASExplorer.TClient.BP)
                           {
                              String thisLogCode = curveGroup.getLogCode();
                              if (Utilities.isEmpty(thisLogCode)) {
                                 aliasExists = false;
                              }
                              else {
                                 String groupLogCode = aGroup.getLogCode();
                                 aliasExists &= thisLogCode.equals(groupLogCode);
                              }
                              
                              String thisDescription = curveGroup.getDescription();
                              if (Utilities.isEmpty(thisDescription)) {
                                 aliasExists = false;
                              }
                              else {
                                 String groupDescription = aGroup.getDescription();
                                 aliasExists &= thisDescription.equalsIgnoreCase(groupDescription);
                              }
                           }

                           if (aliasExists)
                           {
                              definedInGroup = aGroup.getCurveGroupName();
                              break GROUP_SEARCH;
                           }
                        }
                     }

                  }
               }

               // The cell changes only when no conflict was found. Otherwise a dialog is shown and
               // the previous value stays.
               if (definedInGroup == null) {
                  curveGroup.setValueAt(col, newValue);
               }
               else
               {
                  JOptionPane.showMessageDialog(null, mnemonic + " already exists within the " + definedInGroup + " group");
               }
            }
            else
            {
               // Clearing the mnemonics cell restores the row's default mnemonic instead of
               // storing an empty value.
               String defaultValue = curveGroup.getDefaultMnemonic();
               curveGroup.setValueAt(col, defaultValue);
            }
         }
      }

      else if (col == CurveGroup.Columns.UNITS_GROUP.ordinal())
      {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();

         // The value is stored before the duplicate check. On a clash it is then cleared to "".
         // The edit record keeps the rejected name.
         curveGroup.setValueAt(col, newValue);

         Map<String, String> editedGroup = markEdited(row, col, curveGroup);
         editedGroup.put("unitsgroupname", newValue);

         /* If this name exists in another units-group, display a message */
         String thisName = newValue;
         // Compares against each other row's getName(), ignoring case, and stops at the first
         // match.
         for (int i=0; i < curveGroupSettings.size(); i++)
         {
            if (i == row) continue;
            CurveGroup otherGroup = getCurveGroup(i);
            String otherName = otherGroup.getName();
            if (otherName.equalsIgnoreCase(thisName))
            {
               JOptionPane.showMessageDialog(null, "This name has already been used in another group");
               curveGroup.setValueAt(col, "");
               break;
            }
         }
      }

      else if (col == CurveGroup.Columns.FROM_UNITS.ordinal())
      {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();

         // An empty FROM_UNITS cell falls back to the row's default left unit.
         if ( Utilities.isEmpty(newValue) ) {
            String defaultValue = curveGroup.getDefaultLeftUnit();
            curveGroup.setValueAt(col, defaultValue);
         }
         else {
            curveGroup.setValueAt(col, newValue);
         }
      }

      else if (col == CurveGroup.Columns.TO_UNITS.ordinal())
      {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();

         // An empty TO_UNITS cell falls back to the row's default right unit.
         if ( Utilities.isEmpty(newValue) ) {
            String defaultValue = curveGroup.getDefaultRightUnit();
            curveGroup.setValueAt(col, defaultValue);
         }
         else {
            curveGroup.setValueAt(col, newValue);
         }
      }

      else if (col == CurveGroup.Columns.FACTOR.ordinal())
      {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();

         if ( Utilities.isEmpty(newValue) ) {
            // An empty factor is replaced by the text form of getFactor(). Example: a factor of
            // 0.3048 is stored as "0.3048".
            String defaultValue = String.valueOf( curveGroup.getFactor() );
            curveGroup.setValueAt(col, defaultValue);
         }
         else {
            curveGroup.setValueAt(col, newValue);
         }
      }

      else if (col == CurveGroup.Columns.DEFAULT_UNITS.ordinal())
      {
         // Stored uppercased with no default. A null value passes straight through.
         String newValue = (value==null) ? null : ((String) value).toUpperCase();
         curveGroup.setValueAt(col, newValue);
      }

      else if (col == CurveGroup.Columns.DEFAULT_VALUE.ordinal())
      {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();
         curveGroup.setValueAt(col, newValue);
      }

      else if (col == CurveGroup.Columns.INSERT_MISSING_CURVE.ordinal())
      {
         // Stored as given, not uppercased. The cell is typed Boolean by getColumnClass.
         curveGroup.setValueAt(col, value);
      }

      else if (col == CurveGroup.Columns.LOG_CODE.ordinal())
      {
         // The log code is stored as given, not uppercased.
         curveGroup.setValueAt(col, value);
      }

      else if (col == CurveGroup.Columns.DESCRIPTION.ordinal())
      {
         // The description is stored as given, not uppercased.
         curveGroup.setValueAt(col, value);
      }

      // Refreshes the whole table rather than one cell, because the curve-group merge can remove
      // rows.
      fireTableDataChanged();
   }

   @Override
   public void valueChanged(ListSelectionEvent event)
   {
      // The listener must be registered on a ListSelectionModel. Any other event source throws
      // ClassCastException here.
      ListSelectionModel lsm = (ListSelectionModel) event.getSource();

      firstSelectedCol = lsm.getMinSelectionIndex();
      lastSelectedCol = lsm.getMaxSelectionIndex();
   }

   private Map<String, String> markEdited(int row, int col, CurveGroup curveGroupSettings)
   {
      // The key combines row and column. Example: row 4 and column 2 give "4-2".
      String editKey = String.format("%d-%d", row, col);
      Map<String, String> editedGroup = editedCurveGroupSettings.get(editKey);
      if (editedGroup == null)
      {
         editedGroup = new HashMap<String, String>();
         // sourcegroupname is captured only when the key is first seen. Later edits to the same
         // key keep that first value.
         editedGroup.put("sourcegroupname", curveGroupSettings.getName());
         editedCurveGroupSettings.put(editKey, editedGroup);
      }

      return editedGroup;
   }

}
