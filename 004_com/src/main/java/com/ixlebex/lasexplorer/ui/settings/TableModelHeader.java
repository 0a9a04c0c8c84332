/*
 * Shows Header rows as an editable Swing table. The constructor clones the given headers, and
 * setValueAt picks a handler by comparing the column with Header.Columns ordinals. Renaming a
 * heading to one already used by another row merges this row into that one. A mnemonics list is
 * rejected if any of its tokens matches an alias of another row. Unlike the curve-group model, no
 * record of edits is kept. The selection bounds follow a ListSelectionModel this model listens to.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class TableModelHeader extends AbstractTableModel implements ListSelectionListener
{
   private static final long serialVersionUID = -1715762221735421656L;

   /**
    * The order of these labels must match Header.Columns, because every column test compares
    * against ordinals.
    */
   private static String[] columnNames = {
      "<html>DISPLAY<br>IN&nbsp;GRID",
      "<html>REPORT<br>MISSING",
      "<html>SECTION",
      "<html>FIELD",
      "<html>MNEMONICS",
      "<html>DEFAULT VALUE",
   };

   private List<Header> headerSettings = new ArrayList<Header>();

   private int          firstSelectedCol;
   private int          lastSelectedCol;

   /**
    * A null list gives an empty table. Otherwise each Header is cloned.
    */
   public TableModelHeader(List<Header> headerSettings)
   {
      this.headerSettings = new ArrayList<Header>();
      if (headerSettings != null)
      {
         for (Header header : headerSettings)
         {
            Header clone = header.clone();
            this.headerSettings.add(clone);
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
      return headerSettings.size();
   }

   @SuppressWarnings({ "unchecked", "rawtypes" })
   @Override
   public Class getColumnClass(int col)
   {
      if (col == Header.Columns.DISPLAY_IN_GRID.ordinal()) {
         return Boolean.class;
      }
      else if (col == Header.Columns.REPORT_MISSING.ordinal()) {
         return Boolean.class;
      }
      return String.class;
   }

   @Override
   public boolean isCellEditable(int row, int col)
   {
      // Every column up to DEFAULT_VALUE is editable in every row.
      return ( col <= Header.Columns.DEFAULT_VALUE.ordinal() );
   }

   public int getFirstSelectedCol()
   {
      return firstSelectedCol;
   }

   public int getLastSelectedCol()
   {
      return lastSelectedCol;
   }

   public List<Header> getHeaders()
   {
      return headerSettings;
   }

   public Header getHeader(int index)
   {
      return headerSettings.get(index);
   }

   public void setHeaders(List<Header> data)
   {
      // Adopts the caller's list directly. getHeaders then returns that same live list.
      headerSettings = data;
      fireTableDataChanged();

   }

   public void addHeader(Header group)
   {
      headerSettings.add(0, group);
      fireTableDataChanged();
   }

   public void removeHeader(Header group)
   {
      headerSettings.remove(group);
      fireTableDataChanged();
   }

   @Override
   public Object getValueAt(int row, int col)
   {
      Header group = getHeader(row);
      return group.getValueAt(col);
   }

   @SuppressWarnings({ "rawtypes", "unchecked" })
   @Override
   public void setValueAt(Object value, int row, int col)
   {
      // This local shadows the list field. The list itself is reached through this.headerSettings
      // below.
      Header headerSettings = getHeader(row);

      if (col == Header.Columns.DISPLAY_IN_GRID.ordinal())
      {
         headerSettings.setValueAt(col, value);
      }

      else if (col == Header.Columns.REPORT_MISSING.ordinal())
      {
         headerSettings.setValueAt(col, value);
      }

      else if (col == Header.Columns.SECTION.ordinal())
      {
         headerSettings.setValueAt(col, value);
      }

      else if (col == Header.Columns.HEADING.ordinal())
      {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();

         // Stored before the merge check. An empty or null heading is not blocked here.
         headerSettings.setValueAt(col, newValue);

         /* Remove header that's being renamed. Add its default mnemonic as an alias to the existing header name */
         String thisName = newValue;
         // If another row has the same heading name (ignoring case), it gains this row's default
         // mnemonic as an alias and is sorted, and this row is removed from the list.
         for (int i=0; i < this.headerSettings.size(); i++)
         {
            if (i == row) continue;
            Header otherGroup = getHeader(i);
            String otherName = otherGroup.getHeaderName();
            if (otherName.equalsIgnoreCase(thisName))
            {
               String defaultMnemonic = headerSettings.getDefaultMnemonic();
               otherGroup.addMnemonicAlias(defaultMnemonic);
               otherGroup.sort();
               this.headerSettings.remove(headerSettings);
            }
         }
      }

      else if (col == Header.Columns.MNEMONICS.ordinal())
      {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();

         /* If any of the mnemonic aliases exist in another header, display a message */
         if ( !Utilities.isEmpty(newValue) ) {
            String definedInGroup = null;
            StringTokenizer parser = new StringTokenizer(newValue, ",");
            // The inner break leaves only the alias loop, so the search continues through later
            // rows and tokens. The dialog names the last matching group found.
            while (parser.hasMoreTokens())
            {
               String token = (parser.nextToken().trim());

               for (Header aGroup : this.headerSettings)
               {
                  List<String> aliases = aGroup.getMnemonicAliases();
                  if (aliases == null) {
                     continue;
                  }

                  for (String alias : aliases)
                  {
                     if (alias.equalsIgnoreCase(token))
                     {
                        // A match in this row's own aliases is ignored, compared by identity.
                        boolean existsDifferentGroup = (aGroup != headerSettings);
                        if (existsDifferentGroup)
                        {
                           definedInGroup = aGroup.getHeaderName();
                           break;
                        }
                     }
                  }

               }
            }

            if (definedInGroup == null) {
               headerSettings.setValueAt(col, newValue);
            }
            else {
               JOptionPane.showMessageDialog(null, "This mnemonic already exists within the " + definedInGroup + " group");
            }
         }
         else {
            // An empty mnemonics value restores the row's default mnemonic.
            String defaultValue = headerSettings.getDefaultMnemonic();
            headerSettings.setValueAt(col, defaultValue);
         }
      }

      else if (col == Header.Columns.DEFAULT_VALUE.ordinal()) {
         String newValue = (value==null) ? null : ((String) value).toUpperCase();
         headerSettings.setValueAt(col, newValue);
      }

      // Refreshes the whole table, because a heading merge can remove a row.
      fireTableDataChanged();
   }

   @Override
   public void valueChanged(ListSelectionEvent event)
   {
      // Throws ClassCastException if the event does not come from a ListSelectionModel.
      ListSelectionModel lsm = (ListSelectionModel) event.getSource();

      firstSelectedCol = lsm.getMinSelectionIndex();
      lastSelectedCol = lsm.getMaxSelectionIndex();
   }

}
