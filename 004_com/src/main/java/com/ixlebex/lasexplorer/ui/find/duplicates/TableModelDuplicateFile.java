/*
 * Supplies the rows and columns of the duplicate-file results table and the bulk selection actions
 * behind it. The constructor picks the columns from the two comparison flags and loads candidate
 * files from Database.findDuplicates. It then prunes that list in one pass, keeping only runs of
 * neighbouring rows whose compared hashes are equal. It tags the runs with alternating even/odd
 * flags and counts the files and distinct folders kept. The table and TableRendererBoolean read
 * this list and its group flags. keepOldest, keepNewest, selectPath and selectNone rewrite each
 * row's selected flag and notify the table, while removeRow deletes a single row.
 */
package com.ixlebex.lasexplorer.ui.find.duplicates;

import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.Database.DtoDuplicateFile;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TableModelDuplicateFile extends AbstractTableModel implements ListSelectionListener {

  private static final long serialVersionUID = -5874546988135658722L;

  private String[] columnNames;
  private Class[] columnClasses;
  private List<DtoDuplicateFile> data;
  /**
   * Shared by all instances; formats modification times for the DATE column in the default
   * locale's short date and time style.
   */
  static DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
  private int numFiles;
  private int numFolders;
  /**
   * Decides whether column 4 shows the headers hash or the data hash.
   */
  private boolean compareHeaders;

  // ---------------------------------------------------------------------------------------------
  // Constructors
  // ---------------------------------------------------------------------------------------------

  public TableModelDuplicateFile(boolean compareHeaders, boolean compareData) {
    super();
    this.compareHeaders = compareHeaders;
    // With both flags set, column 4 is the headers hash and column 5 the data hash; with one flag,
    // only column 4 exists. If both flags are false, the headers-only layout is used.
    if ((compareHeaders) && (compareData)) {
      columnNames = new String[] { "SELECTED", "FILENAME", "PATH", "DATE", "HEADERS HASH", "DATA HASH" };
      columnClasses = new Class[] { Boolean.class, String.class, String.class, String.class, String.class, String.class };
    }
    else if (compareData) {
      columnNames = new String[] { "SELECTED", "FILENAME", "PATH", "DATE", "DATA HASH" };
      columnClasses = new Class[] { Boolean.class, String.class, String.class, String.class, String.class };
    }
    else {
      columnNames = new String[] { "SELECTED", "FILENAME", "PATH", "DATE", "HEADERS HASH" };
      columnClasses = new Class[] { Boolean.class, String.class, String.class, String.class, String.class };
    }

    // Setup the data model, only include duplicates, (not singles)
    Set<String> folders = new HashSet<String>();
    // Groups are found only by comparing each row with the row right after it, so equal hashes
    // must already sit next to each other in this list.
    data = Database.findDuplicates();
    boolean foundMatch = false;
    DtoDuplicateFile file;
    DtoDuplicateFile nextFile;
    long fileHashHeaders;
    long fileHashData;
    long nextFileHashHeaders;
    long nextFileHashData;
    // Index of the row after the current one in the shrinking list. It advances only when a row is
    // kept, because each removal shifts later rows down by one. Trace for compared hashes A, A, B,
    // C, C: both A rows are kept and the index moves 1, 2, 3. B differs from the next row and has
    // no match behind it, so it is removed, leaving A, A, C, C with the index still 3. The first C
    // matches the second, and the second C reaches the end with a match and is kept.
    int nextRowIndex = 1;
    boolean isEvenGroup = true;
    Iterator<DtoDuplicateFile> iterator = data.iterator();
    while (iterator.hasNext()) {
      file = iterator.next();
      fileHashHeaders = file.getHashHeaders();
      fileHashData = file.getHashData();
      // A zero hash in a compared field is treated as having no hash, and the row is dropped
      // before any matching.
      if ((compareHeaders) && (fileHashHeaders == 0)) {
        iterator.remove();
      }
      else if ((compareData) && (fileHashData == 0)) {
        iterator.remove();
      }
      else {
        // Tags the row with the current group parity before deciding whether it stays.
        file.setEvenGroup(isEvenGroup);
        if (nextRowIndex < data.size()) {
          nextFile = data.get(nextRowIndex);
          nextFileHashHeaders = nextFile.getHashHeaders();
          nextFileHashData = nextFile.getHashData();
          boolean headersDifferent = (compareHeaders) && (fileHashHeaders != nextFileHashHeaders);
          boolean dataDifferent = (compareData) && (fileHashData != nextFileHashData);
          // A hash change ends the current run. The row is kept only if it matched the row before
          // it, and the parity then flips so the next group is drawn in the other colour.
          if (headersDifferent || dataDifferent) {
            if (foundMatch) {
              nextRowIndex++;
              numFiles++;
              folders.add(file.getDirPath());
              isEvenGroup = !isEvenGroup;
            }
            else {
              // Solo file, remove it from collection
              iterator.remove();
            }
            foundMatch = false;
          }
          else {
            // The compared hashes equal the next row's, so this row starts or continues a group.
            foundMatch = true;
            folders.add(file.getDirPath());
            numFiles++;
            nextRowIndex++;
          }
        }
        else {
          // Last file in the list, keep it only if it matched the previous one
          if (foundMatch) {
            numFiles++;
            folders.add(file.getDirPath());
          }
          else {
            iterator.remove();
          }
          // Ends the loop; the last row has no successor to compare with.
          break;
        }
      }
    }
    // Folders are counted as distinct directory paths among the kept files, so three duplicates
    // spread over two directories give numFolders = 2.
    this.numFolders = folders.size();
  }

  // ---------------------------------------------------------------------------------------------
  // Accessors/Mutators
  // ---------------------------------------------------------------------------------------------

  public List<DtoDuplicateFile> getData() {
    return data;
  }

  // ---------------------------------------------------------------------------------------------
  // Public Methods
  // ---------------------------------------------------------------------------------------------

  public String getSizeText() {
    // Example: 1 file in 3 folders gives "1 File in 3 Folders". Zero counts take the plural, as in
    // "0 Files in 0 Folders".
    StringBuilder buffer = new StringBuilder();
    buffer.append(numFiles).append(" File");
    if ((numFiles == 0) || (numFiles > 1)) {
      buffer.append("s");
    }
    buffer.append(" in ").append(numFolders).append(" Folder");
    if ((numFolders == 0) || (numFolders > 1)) {
      buffer.append("s");
    }
    return buffer.toString();
  }

  @Override
  public int getColumnCount() {
    return columnNames.length;
  }

  @Override
  public int getRowCount() {
    return (data == null ? 0 : data.size());
  }

  @Override
  public String getColumnName(int col) {
    return columnNames[col];
  }

  public Class getColumnClass(int col) {
    return columnClasses[col];
  }

  /**
   * Returns the model indexes of checked rows in list order, or an empty list when there is no
   * data.
   */
  public List<Integer> getSelectedIndicies() {
    DtoDuplicateFile row;
    List<Integer> selectedRows = new ArrayList<Integer>();
    if (data != null) {
      for (int i = 0; i < data.size(); i++) {
        row = data.get(i);
        if (row.isSelected()) {
          selectedRows.add(i);
        }
      }
    }
    else {
      selectedRows = new ArrayList<Integer>();
    }
    return selectedRows;
  }

  public List<DtoDuplicateFile> getSelectedRows() {
    DtoDuplicateFile row;
    List<DtoDuplicateFile> selectedRows = new ArrayList<DtoDuplicateFile>();
    if (data != null) {
      for (int i = 0; i < data.size(); i++) {
        row = data.get(i);
        if (row.isSelected()) {
          selectedRows.add(row);
        }
      }
    }
    else {
      selectedRows = new ArrayList<DtoDuplicateFile>();
    }
    return selectedRows;
  }

  /**
   * Removes the first row equal to the given one and refreshes the whole table, even if nothing
   * matched.
   */
  public void removeRow(DtoDuplicateFile dtoFile) {
    if (data == null) {
      return;
    }
    Iterator<DtoDuplicateFile> iterator = data.iterator();
    DtoDuplicateFile row;
    while (iterator.hasNext()) {
      row = iterator.next();
      if (row.equals(dtoFile)) {
        iterator.remove();
        break;
      }
    }
    fireTableDataChanged();
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    // Only the SELECTED checkbox column can be edited.
    if (col == 0) {
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public Object getValueAt(int row, int col) {
    Object value;
    DtoDuplicateFile node;
    node = data.get(row);
    switch (col) {
    case 0:
      value = node.isSelected();
      break;
    case 1:
      value = node.getFilenameOriginal();
      break;
    case 2:
      value = node.getDirPath();
      break;
    case 3:
      // The date is read from the file system on every call. File.lastModified returns 0 for a
      // file it cannot find, which displays as the start of the epoch.
      File file = new File(node.getDirPath(), node.getFilenameOriginal());
      Date date = new Date(file.lastModified());
      value = dateFormatter.format(date);
      break;
    case 4:
      // Column 4 holds the headers hash unless the table compares data only, matching the column
      // names chosen in the constructor.
      value = String.valueOf(this.compareHeaders ? node.getHashHeaders() : node.getHashData());
      break;
    case 5:
      value = String.valueOf(node.getHashData());
      break;
    default:
      value = "";
    }
    return value;
  }

  @Override
  public void setValueAt(Object value, int row, int col) {
    DtoDuplicateFile node;
    node = data.get(row);
    switch (col) {
    case 0:
      node.setSelected((Boolean) value);
      break;
    }
    // A single-cell change event fires for any column, although only column 0 is stored.
    fireTableChanged(new TableModelEvent(this, row, row, col));
  }

  public DtoDuplicateFile getValueAt(int row) {
    return data.get(row);
  }

  public void valueChanged(ListSelectionEvent event) {
  }

  /**
   * Select every file except the oldest one in each group.
   */
  public void keepOldest() {
    // Groups are recovered from the parity flags set in the constructor: a run of rows with the
    // same flag is one group, and a flag change closes it. Example: with two even rows then two
    // odd rows, all four rows are checked, reaching the first odd row unchecks the older even row,
    // and the odd group is handled after the loop.
    int numDuplicates = (data == null ? 0 : data.size());
    if (numDuplicates == 0) {
      return;
    }

    boolean isEvenGroup = true;
    List<DtoDuplicateFile> duplicates = new ArrayList<DtoDuplicateFile>();
    for (DtoDuplicateFile row : data) {

      // Start out selecting every row
      row.setSelected(true);

      // Group the rows into like clusters
      boolean rowInSameGroup = (isEvenGroup == row.isEvenGroup());
      if (rowInSameGroup) {
        duplicates.add(row);
      }
      else {

        // Deselect the oldest member of the finished group
        int duplicate = findOldestDuplicate(duplicates);
        if (duplicate >= 0) {
          duplicates.get(duplicate).setSelected(false);
        }

        // Save row needing to be processed
        duplicates.clear();
        duplicates.add(row);
        isEvenGroup = row.isEvenGroup();
      }
    }

    // Process last group
    if (duplicates.size() > 0) {
      // The loop closes a group only when the next one starts, so the final group is handled here.
      int duplicate = findOldestDuplicate(duplicates);
      if (duplicate >= 0) {
        duplicates.get(duplicate).setSelected(false);
      }
    }

    fireTableDataChanged();
  }

  /**
   * Select every file except the newest one in each group.
   */
  public void keepNewest() {
    // Same walk as keepOldest, but the newest file in each group is the one left unchecked.
    int numDuplicates = (data == null ? 0 : data.size());
    if (numDuplicates == 0) {
      return;
    }

    boolean isEvenGroup = true;
    List<DtoDuplicateFile> duplicates = new ArrayList<DtoDuplicateFile>();
    for (DtoDuplicateFile row : data) {

      // Start out selecting every row
      row.setSelected(true);

      // Group the rows into like clusters
      boolean rowInSameGroup = (isEvenGroup == row.isEvenGroup());
      if (rowInSameGroup) {
        duplicates.add(row);
      }
      else {

        // Deselect the newest member of the finished group
        row.setSelected(true);
        int duplicate = findNewestDuplicate(duplicates);
        if (duplicate >= 0) {
          duplicates.get(duplicate).setSelected(false);
        }

        // Save row needing to be processed
        duplicates.clear();
        duplicates.add(row);
        isEvenGroup = row.isEvenGroup();
      }
    }

    // Process last group
    if (duplicates.size() > 0) {
      int duplicate = findNewestDuplicate(duplicates);
      if (duplicate >= 0) {
        duplicates.get(duplicate).setSelected(false);
      }
    }

    fireTableDataChanged();
  }

  /**
   * Checks exactly the rows whose directory equals dirPath, ignoring case, and unchecks every
   * other row.
   */
  public void selectPath(String dirPath) {
    int numDuplicates = (data == null ? 0 : data.size());
    if (numDuplicates == 0) {
      // Do nothing
    }
    else {
      for (int i = 0; i < numDuplicates; i++) {
        DtoDuplicateFile row = data.get(i);
        row.setSelected(dirPath.equalsIgnoreCase(row.getDirPath()));
      }
    }
    fireTableDataChanged();
  }

  public void selectNone() {
    if (data != null) {
      for (int i = 0; i < data.size(); i++) {
        DtoDuplicateFile row = data.get(i);
        row.setSelected(false);
      }
    }
    fireTableDataChanged();
  }

  // ---------------------------------------------------------------------------------------------
  // Private methods
  // ---------------------------------------------------------------------------------------------

  private int findNewestDuplicate(List<DtoDuplicateFile> duplicates) {
    DtoDuplicateFile row;
    File file;
    int newestDuplicate = -1;
    long newestDate = -1;
    for (int i = 0; i < duplicates.size(); i++) {
      row = duplicates.get(i);
      file = new File(row.getDirPath(), row.getFilenameOriginal());
      long dateModified = file.lastModified();
      if (dateModified >= newestDate) {
        newestDuplicate = i;
        newestDate = dateModified;
      }
    }
    return newestDuplicate;
  }

  /**
   * Mirrors findNewestDuplicate: comparing with <= from Long.MAX_VALUE picks the last of equal
   * oldest timestamps, and -1 is returned only for an empty list.
   */
  private int findOldestDuplicate(List<DtoDuplicateFile> duplicates) {
    DtoDuplicateFile row;
    File file;
    int oldestDuplicate = -1;
    long oldestDate = Long.MAX_VALUE;
    for (int i = 0; i < duplicates.size(); i++) {
      row = duplicates.get(i);
      file = new File(row.getDirPath(), row.getFilenameOriginal());
      long dateModified = file.lastModified();
      if (dateModified <= oldestDate) {
        oldestDuplicate = i;
        oldestDate = dateModified;
      }
    }
    return oldestDuplicate;
  }
}
