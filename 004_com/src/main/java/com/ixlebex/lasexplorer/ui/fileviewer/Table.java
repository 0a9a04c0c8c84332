/*
 * A JTable that can select the cell under a mouse point, which TableAdapter uses before opening
 * its menu.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import javax.swing.JTable;

public class Table extends JTable {

    private static final long serialVersionUID = 4593864718303073225L;

    public Table(javax.swing.table.TableModel dm) {
        super(dm);
    }

    /**
     * Assumes every row is getRowHeight tall. Column widths are summed until they reach mouseX, so
     * widths 100 and 80 put x=150 in column 1. A point past the last row or column returns false.
     */
    public boolean selectCell(int mouseX, int mouseY) {
        int rowHeight = getRowHeight();
        int y = mouseY / rowHeight;
        int rightEdge = 0;
        int x;
        int colWidth;
        for (x = 0; x < getColumnCount(); x++) {
            colWidth = getColumnModel().getColumn(x).getWidth();
            rightEdge += colWidth;
            if (rightEdge >= mouseX) {
                break;
            }
        }
        boolean isCellValid = true;
        if (y >= getRowCount()) {
            isCellValid = false;
        }
        if (x >= getColumnCount()) {
            isCellValid = false;
        }
        if (isCellValid) {
            changeSelection(y, x, false, false);
        }
        return isCellValid;
    }
}
