/*
 * Static helpers and listener factories give a Table a right-click menu for copying, pasting,
 * clearing and row editing. Each createMouseAdapter variant builds a fresh popup on every
 * popup-trigger click. It enables items from the table's row count, the clipboard text and the
 * allowAutoCorrection flag, and wires in ActionListeners that the create*ActionListener factories
 * make for the same table. Copy actions write tab-and-newline text to the system clipboard through
 * copyToClipboard, and paste reads it back into one cell. Row changes go through the TableModel's
 * insertRow, appendRow and deleteRow, with new rows made reflectively from a RowValues class.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public abstract class TableAdapter {

    /**
     * Both tests rest only on isPopupTrigger, so any press or release that is not the platform's
     * popup gesture, a middle click included, counts as left.
     */
    protected static boolean isLeftClick(MouseEvent e) {
        return !e.isPopupTrigger();
    }

    protected static boolean isRightClick(MouseEvent e) {
        return e.isPopupTrigger();
    }

    /**
     * Cmd on a Mac or Ctrl on Windows gives true; on a system where Utilities reports neither, the
     * answer is false whatever keys are held.
     */
    protected static boolean isCmdDownOnMacOrCtrlDownOnPC(MouseEvent e) {
        if ((e.isMetaDown() && Utilities.isMac()) || (e.isControlDown() && Utilities.isWindows())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the half-open range from begin to end minus one: buildArray(0, 3) gives {0, 1, 2}, and
     * equal bounds give an empty array. An end below begin makes the size negative and throws
     * NegativeArraySizeException.
     */
    protected static int[] buildArray(int begin, int end) {
        int[] array = new int[end - begin];
        for (int i = 0; i < array.length; i++, begin++) {
            array[i] = begin;
        }
        return array;
    }

    /**
     * Writes cells row by row, with a tab between columns and a newline after every row including
     * the last, so a 2x2 selection of a, b, c, d becomes a\tb\nc\td\n. The indices are view
     * indices, as getValueAt takes them.
     */
    protected static void copyToClipboard(JTable tableData, int[] selectedRows, int[] selectedColumns) {
        int rowCount = selectedRows.length;
        int columnCount = selectedColumns.length;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                buffer.append(tableData.getValueAt(selectedRows[i], selectedColumns[j]));
                if (j < columnCount - 1) {
                    buffer.append("\t");
                }
            }
            buffer.append("\n");
        }
        StringSelection stringSelection = new StringSelection(buffer.toString());
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        // StringSelection also implements ClipboardOwner, so it serves as both the contents and
        // the owner told when another program takes the clipboard.
        system.setContents(stringSelection, stringSelection);
    }

    /**
     * Counts as empty when there are no contents, when they offer no plain-text flavor, when the
     * text is empty, or when reading them throws, so Paste stays disabled in each case.
     */
    protected static boolean isClipboardEmpty() {
        boolean isEmpty = true;
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable clipData = clipboard.getContents(null);
        if (clipData != null) {
            try {
                if (clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    String text = (String) clipData.getTransferData(DataFlavor.stringFlavor);
                    isEmpty = Utilities.isEmpty(text);
                }
            } catch (Exception e) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * Pastes only when exactly one row and one column are selected. The whole clipboard text, tabs
     * and newlines included, goes into that one cell rather than spreading over its neighbours.
     * Read failures are logged and the cell is not written.
     */
    protected static void pasteFromClipboard(JTable table, int[] selectedRows, int[] selectedColumns) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable clipData = clipboard.getContents(null);
        if (clipData != null && selectedRows != null && selectedRows.length == 1 && selectedColumns != null && selectedColumns.length == 1) {
            try {
                if (clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    String text = (String) clipData.getTransferData(DataFlavor.stringFlavor);
                    table.setValueAt(text, selectedRows[0], selectedColumns[0]);
                }
            } catch (Exception e) {
                LASExplorer.logException(e);
            }
        }
    }

    /**
     * Linear scan that stops at the first match; an empty array gives false.
     */
    protected static boolean doesArrayContainValue(int[] searchSpace, int searchValue) {
        for (int value : searchSpace) {
            if (value == searchValue) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Event Handlers
    // ---------------------------------------------------------------------------------------
    public static ActionListener createCopyAllActionListener(final Table table) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Indices from 0 to count minus 1 cover every row and column, so the whole table
                // is copied regardless of the selection.
                int[] selectedRows = buildArray(0, table.getRowCount());
                int[] selectedColumns = buildArray(0, table.getColumnCount());
                copyToClipboard(table, selectedRows, selectedColumns);
            }
        };
    }

    public static ActionListener createCopySelectionActionListener(final Table table) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Rows and columns come back as separate lists, so the copied block is every
                // crossing of a selected row with a selected column.
                int[] selectedRows = table.getSelectedRows();
                int[] selectedColumns = table.getSelectedColumns();
                copyToClipboard(table, selectedRows, selectedColumns);
            }
        };
    }

    public static ActionListener createPasteCellActionListener(final Table table) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int[] selectedRows = table.getSelectedRows();
                int[] selectedColumns = table.getSelectedColumns();
                pasteFromClipboard(table, selectedRows, selectedColumns);
            }
        };
    }

    /**
     * rowValuesKlass must name a RowValues class with an accessible no-argument constructor;
     * instantiation failures are logged and no row is added.
     */
    public static ActionListener createInsertRowActionListener(final Table table, final TableModel tableModel, final Class rowValuesKlass) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                int[] selectedRows = table.getSelectedRows();
                // With nothing selected there is no position to insert at, so the action does
                // nothing.
                if (selectedRows.length == 0) {
                    return;
                }
                // JTable returns selected rows in ascending order, so the new row goes at the
                // index of the topmost selected row.
                int topRow = selectedRows[0];
                try {
                    tableModel.insertRow((RowValues) rowValuesKlass.newInstance(), topRow);
                } catch (InstantiationException ie) {
                    LASExplorer.logException(ie);
                } catch (IllegalAccessException iae) {
                    LASExplorer.logException(iae);
                }
            }
        };
    }

    public static ActionListener createAppendRowActionListener(final TableModel tableModel, final Class rowValuesKlass) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                try {
                    // Needs no selection, which is why this factory takes no table.
                    tableModel.appendRow((RowValues) rowValuesKlass.newInstance());
                } catch (InstantiationException ie) {
                    LASExplorer.logException(ie);
                } catch (IllegalAccessException iae) {
                    LASExplorer.logException(iae);
                }
            }
        };
    }

    public static ActionListener createDeleteRowActionListener(final Table table, final TableModel tableModel) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int[] rows = table.getSelectedRows();
                // The wording turns plural only for two or more rows; an empty selection still
                // asks, then deletes nothing.
                String title = rows.length <= 1 ? "Delete Row" : "Delete Rows";
                String question = rows.length <= 1 ? "Are you sure you want to delete this row?" : "Are you sure you want to delete these rows?";
                if (JOptionPane.showConfirmDialog(null, question, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    // Deleting from the highest index down keeps the lower indices valid. For rows
                    // {2, 5}, row 5 goes first and row 2 is still row 2, whereas ascending order
                    // would delete 2 and then hit the row that used to be 6.
                    for (int i = rows.length - 1; i >= 0; i--) {
                        int rowIndex = rows[i];
                        tableModel.deleteRow(rowIndex);
                    }
                }
            }
        };
    }

    public static ActionListener createClearCellActionListener(final Table table) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int[] rows = table.getSelectedRows();
                int[] cols = table.getSelectedColumns();
                for (int rowIndex : rows) {
                    for (int colIndex : cols) {
                        // Puts an empty string in the model at every crossing of a selected row
                        // and column; the repaint afterwards refreshes the view.
                        table.getModel().setValueAt("", rowIndex, colIndex);
                    }
                }
                table.repaint();
            }
        };
    }

    /**
     * Full variant offering copy, paste, insert, append, delete and clear, with the editing items
     * enabled only when allowAutoCorrection is true.
     */
    public static MouseListener createMouseAdapter(final Table table,
                                                   final ActionListener copyAllAction,
                                                   final ActionListener copySelectionAction,
                                                   final ActionListener pasteCellAction,
                                                   final ActionListener insertRowAction,
                                                   final ActionListener appendRowAction,
                                                   final ActionListener deleteRowAction,
                                                   final ActionListener clearCellAction,
                                                   final boolean allowAutoCorrection) {
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Popup triggers arrive on press on most systems but on release on Windows, so
                // each handler checks the platform and only one of them opens the menu.
                if (!Utilities.isWindows()) {
                    maybeShowPopup(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (Utilities.isWindows()) {
                    maybeShowPopup(e);
                }
            }

            private void maybeShowPopup(MouseEvent e) {
                if (isRightClick(e)) {
                    // Two or more selected rows give the plural label, matching the dialog wording
                    // in the delete action.
                    String deleteRowTitle = (table.getSelectedRowCount() <= 1 ? "Delete Row" : "Delete Rows");
                    boolean isTableEmpty = (table.getRowCount() == 0);
                    JPopupMenu popup = new JPopupMenu();
                    JMenuItem menuItem;
                    menuItem = new JMenuItem("Copy All");
                    menuItem.addActionListener(copyAllAction);
                    menuItem.setEnabled(!isTableEmpty);
                    popup.add(menuItem);
                    menuItem = new JMenuItem("Copy Selection");
                    menuItem.addActionListener(copySelectionAction);
                    menuItem.setEnabled(!isTableEmpty);
                    popup.add(menuItem);
                    menuItem = new JMenuItem("Paste");
                    menuItem.addActionListener(pasteCellAction);
                    // Paste needs rows to paste into and text on the clipboard, which is checked
                    // again each time the menu opens.
                    menuItem.setEnabled(!isTableEmpty && !isClipboardEmpty());
                    popup.add(menuItem);
                    popup.addSeparator();
                    menuItem = new JMenuItem("Insert Row");
                    menuItem.addActionListener(insertRowAction);
                    popup.add(menuItem);
                    // Insert and Append stay usable on an empty table because they create rows,
                    // while Delete and Clear also need at least one row.
                    menuItem.setEnabled(allowAutoCorrection);
                    menuItem = new JMenuItem("Append Row");
                    menuItem.addActionListener(appendRowAction);
                    popup.add(menuItem);
                    menuItem.setEnabled(allowAutoCorrection);
                    menuItem = new JMenuItem(deleteRowTitle);
                    menuItem.addActionListener(deleteRowAction);
                    menuItem.setEnabled(allowAutoCorrection && !isTableEmpty);
                    popup.add(menuItem);
                    popup.addSeparator();
                    menuItem = new JMenuItem("Clear Contents");
                    menuItem.addActionListener(clearCellAction);
                    menuItem.setEnabled(allowAutoCorrection && !isTableEmpty);
                    popup.add(menuItem);
                    int mouseX = e.getX();
                    int mouseY = e.getY();
                    // A selection of at most one cell moves to the cell under the pointer so the
                    // menu acts there, while a larger selection is kept for Copy Selection and
                    // Delete. A click outside every cell leaves the selection as it is and still
                    // shows the menu.
                    if (table.getSelectedRowCount() <= 1
                            && table.getSelectedColumnCount() <= 1) {
                        table.selectCell(mouseX, mouseY);
                    }
                    popup.show(e.getComponent(), mouseX, mouseY);
                }
            }
        };
    }

    /**
     * Cell-only variant without row editing. Copy All and Copy Selection are always enabled here,
     * even on an empty table, where they put empty text on the clipboard.
     */
    public static MouseListener createMouseAdapter(final Table table,
                                                   final ActionListener copyAllAction,
                                                   final ActionListener copySelectionAction,
                                                   final ActionListener pasteCellAction,
                                                   final ActionListener clearCellAction,
                                                   final boolean allowAutoCorrection) {
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!Utilities.isWindows()) {
                    maybeShowPopup(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (Utilities.isWindows()) {
                    maybeShowPopup(e);
                }
            }

            public void maybeShowPopup(MouseEvent e) {
                if (isRightClick(e)) {
                    boolean isTableEmpty = (table.getRowCount() == 0);
                    JPopupMenu popup = new JPopupMenu();
                    JMenuItem menuItem;
                    menuItem = new JMenuItem("Copy All");
                    menuItem.addActionListener(copyAllAction);
                    popup.add(menuItem);
                    menuItem = new JMenuItem("Copy Selection");
                    menuItem.addActionListener(copySelectionAction);
                    popup.add(menuItem);
                    menuItem = new JMenuItem("Paste");
                    menuItem.addActionListener(pasteCellAction);
                    menuItem.setEnabled(!isTableEmpty && !isClipboardEmpty());
                    popup.add(menuItem);
                    popup.addSeparator();
                    menuItem = new JMenuItem("Clear Content");
                    menuItem.addActionListener(clearCellAction);
                    menuItem.setEnabled(allowAutoCorrection && !isTableEmpty);
                    popup.add(menuItem);
                    int mouseX = e.getX();
                    int mouseY = e.getY();
                    if (table.getSelectedRowCount() <= 1
                            && table.getSelectedColumnCount() <= 1) {
                        table.selectCell(mouseX, mouseY);
                    }
                    popup.show(e.getComponent(), mouseX, mouseY);
                }
            }
        };
    }

    /**
     * Variant offering only copy and paste; Paste is enabled only when the table has rows and the
     * clipboard has text.
     */
    public static MouseListener createMouseAdapter(final Table table,
                                                   final ActionListener copyAllAction,
                                                   final ActionListener copySelectionAction,
                                                   final ActionListener pasteCellAction) {
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!Utilities.isWindows()) {
                    maybeShowPopup(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (Utilities.isWindows()) {
                    maybeShowPopup(e);
                }
            }

            public void maybeShowPopup(MouseEvent e) {
                boolean isTableEmpty = (table.getRowCount() == 0);
                if (isRightClick(e)) {
                    JPopupMenu popup = new JPopupMenu();
                    JMenuItem menuItem;
                    menuItem = new JMenuItem("Copy All");
                    menuItem.addActionListener(copyAllAction);
                    popup.add(menuItem);
                    menuItem = new JMenuItem("Copy Selection");
                    menuItem.addActionListener(copySelectionAction);
                    popup.add(menuItem);
                    menuItem = new JMenuItem("Paste");
                    menuItem.addActionListener(pasteCellAction);
                    menuItem.setEnabled(!isTableEmpty && !isClipboardEmpty());
                    popup.add(menuItem);
                    int mouseX = e.getX();
                    int mouseY = e.getY();
                    if (table.getSelectedRowCount() <= 1
                            && table.getSelectedColumnCount() <= 1) {
                        table.selectCell(mouseX, mouseY);
                    }
                    popup.show(e.getComponent(), mouseX, mouseY);
                }
            }
        };
    }

    /**
     * Fixed at 0, the first column index, and visible to subclasses.
     */
    protected static final int DEPTH_COLUMN_INDEX = 0;
}
