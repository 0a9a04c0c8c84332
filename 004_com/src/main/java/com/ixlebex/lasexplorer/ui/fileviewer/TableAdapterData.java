/*
 * Handles mouse input on the LAS data grid and its column header: right-clicks build a popup for
 * copying, clearing cells and deleting curves, header clicks select whole columns, and header
 * releases undo any column drag that involved the depth column. Highlighting a column means adding
 * it to the column selection and selecting every row, and areAllRowsHighlighted later reads that
 * state to tell a column selection from a cell selection. Both listener classes share this state
 * through the enclosing adapter, and the drag indexes must be set before the header release that
 * checks them.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableAdapterData extends TableAdapter {
	private WindowFileContent window;
	private LASFile lasFile;
	private Table tableData;
	private TableModelCurves tableModelCurves;
	/**
	 * Gates both the Clear Content and the delete menu items; when false they still appear but are
	 * disabled.
	 */
	private boolean allowAutoCorrection;
	
	public TableAdapterData(WindowFileContent window, LASFile lasFile, Table tableData, TableModelCurves tableModelCurves, boolean allowAutoCorrection) {
		this.window = window;
		this.lasFile = lasFile;
		this.tableData = tableData;
		this.tableModelCurves = tableModelCurves;
		this.allowAutoCorrection = allowAutoCorrection;
	}
	
	public MouseAdapter getTableListener() {
		return new TableMouseListener();
	}

	public MouseAdapter getTableHeaderListener() {
		return new TableHeaderMouseListener();
	}
	
	private class TableMouseListener extends MouseAdapter {	
		/**
		 * Windows shows the popup on release; macOS and the other platforms show it on press.
		 */
		public void mousePressed(MouseEvent e) {
			if (!Utilities.isWindows()) {				
				maybeShowPopup(e);
			}
		}
		
		public void mouseReleased(MouseEvent e) {
			if (Utilities.isWindows()) {
				maybeShowPopup(e);
			}
		}

		/**
		 * Deletion is offered only when the clicked column is already selected and every row is
		 * selected, which is the state a header click leaves. Otherwise the menu gets an empty
		 * index array, so its delete item reads "Delete Curve" and is disabled. Example: with 10
		 * rows of which 4 were selected by dragging over cells, canShowDeleteCurves is false and
		 * the disabled variant appears.
		 */
		public void maybeShowPopup(MouseEvent e) {
			if (isRightClick(e)) {
				int columnPos = tableData.columnAtPoint(e.getPoint());
				int cols[] = tableData.getSelectedColumns();
				boolean isSelected = doesArrayContainValue(cols, columnPos);
				if (isSelected  && canShowDeleteCurves()) {
					int selectedCount = tableData.getSelectedColumnCount();
					if (selectedCount > 0) {
						buildPopupMenu(cols, true, true, true).show(e.getComponent(), e.getX(), e.getY());
					}
				} else {
					buildPopupMenu(new int[0], false, true, true).show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}
	
	private class TableHeaderMouseListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			if (!Utilities.isWindows()) {
				maybeShowPopup(e);
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (Utilities.isWindows()) {
				maybeShowPopup(e);
			}			
			// Runs on every header release on all platforms, after any popup handling, so a drag
			// that moved the depth column, or moved another column onto its position, is reversed
			// and the recorded indexes are reset.
			preventMoveOfDepthColumn();
		}
		
		public void maybeShowPopup(MouseEvent e) {
			// A popup trigger on the depth column stops here with nothing shown; a plain left
			// click there goes on, but highlightSelectedColumn ignores the depth column.
			if (preventPopupMenuOnDepthColumn(e)) {
				return;
			}
			// If the selection did not cover every row it was a cell selection and is dropped
			// here, while an earlier column selection survives for the modifier and right-click
			// cases below.
			clearRowSelection();
			if (isLeftClick(e)) {
				
				// if the command or control key is down, then don't clear the selections.
				if (isCmdDownOnMacOrCtrlDownOnPC(e)) {
					// Keep the existing highlights and add the clicked column to them.
					int[] cols = tableData.getSelectedColumns();
					// Re-highlighting the kept columns selects every row again, so the combined
					// selection still counts as a column selection.
					highlightSelectedColumns(cols);
					
					int columnPos = tableData.columnAtPoint(e.getPoint());
					highlightSelectedColumn(columnPos);					
				} else {
					// If the command key is NOT down, clear the selection
					// then set this new one.
					tableData.clearSelection();
					int columnPos = tableData.columnAtPoint(e.getPoint());
					highlightSelectedColumn(columnPos);					
				}
			} 

			if (isRightClick(e)) {
				
				// Get our popup menu based on whether the
				// column was selected or not.
				if (isClickOnHighlightedColumn(e)) {
					int[] cols = tableData.getSelectedColumns();
					highlightSelectedColumns(cols);
					int columnPos = tableData.columnAtPoint(e.getPoint());
					highlightSelectedColumn(columnPos);
					buildPopupMenu(cols, true, true, true).show(e.getComponent(), e.getX(), e.getY());
				} else {
					tableData.clearSelection();
					int columnPos = tableData.columnAtPoint(e.getPoint());
					highlightSelectedColumn(columnPos);					
					buildPopupMenu(columnPos, true, true, true).show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}

	/**
	 * With zero rows both counts are 0, so an empty table counts as fully selected.
	 */
	private boolean areAllRowsHighlighted() {
		int totalRowCount = tableData.getRowCount();
		int rowCount = tableData.getSelectedRowCount();
		if (rowCount == totalRowCount) {
			return true;
		}
		return false;
	}

	boolean canShowDeleteCurves() {
		return areAllRowsHighlighted();
	}
	
	void clearRowSelection() {
		// clear the row selection if not all rows are selected.
		// Clicking the curve header will result in all rows
		// being selected. Otherwise, we clear the rows selections
		// if the click was anywhere on the rows themselves.
		if (!areAllRowsHighlighted()) {
			tableData.clearSelection();
		}
	}

	boolean isClickOnHighlightedColumn(MouseEvent e) {
		int[] cols = tableData.getSelectedColumns();
		int columnPos = tableData.columnAtPoint(e.getPoint());
		return doesArrayContainValue(cols, columnPos);
	}
	
	void highlightSelectedColumns(int[] cols) {
		for (int c : cols) {
			highlightSelectedColumn(c);
		}
	}
	
	/**
	 * Example: with 5 rows, highlighting column 3 adds column 3 to the column selection and
	 * selects rows 0 to 4; with no rows only the column is added.
	 */
	void highlightSelectedColumn(int columnPos) {
		if (columnPos == DEPTH_COLUMN_INDEX) {
			return;
		}
		tableData.addColumnSelectionInterval(columnPos, columnPos);
		int lastRow = tableData.getRowCount()-1;
		if (lastRow >= 0) {
			tableData.setRowSelectionInterval(0, lastRow);
		}
	}
	
	/**
	 * Position a header drag started from, checked on the header release; -1 means no drag is
	 * pending.
	 */
	private int columnIndex = -1;
	
	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	/**
	 * Position the drag ended at, paired with columnIndex and also reset to -1 after every header
	 * release.
	 */
	private int newColumnIndex = -1;
	
	public int getNewColumnIndex() {
		return newColumnIndex;
	}

	public void setNewColumnIndex(int newColumnIndex) {
		this.newColumnIndex = newColumnIndex;
	}

	void preventMoveOfDepthColumn() {
		if (columnIndex != -1) {
			// Moving the column from newColumnIndex back to columnIndex restores the earlier
			// order; example: if columnIndex equals DEPTH_COLUMN_INDEX and newColumnIndex is 2,
			// the column now at 2 is moved back to DEPTH_COLUMN_INDEX.
			if ( (columnIndex == DEPTH_COLUMN_INDEX) || (newColumnIndex == DEPTH_COLUMN_INDEX) ) {
				tableData.moveColumn(newColumnIndex, columnIndex);
			}
		}
		columnIndex = -1;
		newColumnIndex = -1;
	}
	
	boolean preventPopupMenuOnDepthColumn(MouseEvent e) {
		int columnPos = tableData.columnAtPoint(e.getPoint());
		if (columnPos == DEPTH_COLUMN_INDEX && e.isPopupTrigger()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Wraps a single column position, so the delete title stays singular and deletion covers only
	 * that column.
	 */
	JPopupMenu buildPopupMenu(int curveIndex, boolean canDeleteCurves, boolean canCopy, boolean canClearContent) {
		int[] indices = new int[1];
		indices[0] = curveIndex;
		return this.buildPopupMenu(indices, canDeleteCurves, canCopy, canClearContent);
	}
	
	/**
	 * The rowIndices array holds the column positions the menu acts on; its length picks the
	 * singular or plural delete title, and because the listeners are built per menu, the delete
	 * action keeps exactly these positions.
	 */
	JPopupMenu buildPopupMenu(final int[] rowIndices, boolean canDeleteCurves, boolean canCopy, boolean canClearContent) {
		
		ActionListener copyAllAction = TableAdapter.createCopyAllActionListener(tableData);
		
		ActionListener copySelectionAction = TableAdapter.createCopySelectionActionListener(tableData);
		
		ActionListener clearCellAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                int[] rows = tableData.getSelectedRows();
                int[] cols = tableData.getSelectedColumns();
                
                // The selected columns are view indices; build a table
                // that translates them to model indices.
                TableColumnModel columnModel = tableData.getColumnModel();
                int numColumns = columnModel.getColumnCount();
                ArrayList<Integer> columnIndicies = new ArrayList<Integer>(numColumns);
               
                // Entry i holds the model index of the column shown at view position i. Example:
                // if model column 4 was dragged to view position 1, entry 1 holds 4, so clearing
                // view column 1 writes to model column 4.
                for(int i=0; i<numColumns; i++) {
                	TableColumn column = columnModel.getColumn(i);
                	int columnIndex = column.getModelIndex();
                	columnIndicies.add(columnIndex);
                }
                
                for (int rowIndex : rows) {
					for (int colIndex : cols) {					
						int adjustedColIndex = columnIndicies.get( colIndex );
						// Each write goes through the model's setValueAt, which in TableModel
						// changes only the cells its isCellEditable accepts; row indices are
						// passed as model rows without conversion.
						tableData.getModel().setValueAt("", rowIndex, adjustedColIndex);
					}
				}
                tableData.repaint();
                // The file is marked changed and the window notified once, after all cells are
                // cleared, not once per cell.
                lasFile.setUpdated();
                window.fireWorkspaceChanged();
			}
		};

		ActionListener deleteCurvesAction = new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				TableAdapterData adapter = TableAdapterData.this;
				
				// Without a curves section there is nothing to delete, so the file is not marked
				// changed and no events are fired.
				if ( (adapter.lasFile == null) || (adapter.lasFile.getCurvesSection() == null)) {
					return;
				}
				
				CurvesSection curvesSection = adapter.lasFile.getCurvesSection();
				
				// Remove from the end so the remaining indices stay valid.
				for (int i=rowIndices.length-1; i >= 0; i--) {
					int selectedRow = rowIndices[i];
					curvesSection.removeCurve(selectedRow);
				}
				adapter.lasFile.setUpdated();
				// The curve and workspace events go out only after every removal, so listeners see
				// the final curve list.
				adapter.window.fireCurvesChanged();
				adapter.window.fireWorkspaceChanged();
			}
		};
		
		String menuTitle = "Delete Curve";
		if (rowIndices.length > 1) {
			menuTitle += "s";
		}
		
		JPopupMenu popup = new JPopupMenu();

		JMenuItem menuItem = new JMenuItem("Copy All");
		menuItem.setEnabled(canCopy);
		menuItem.addActionListener(copyAllAction);
		popup.add(menuItem);

		menuItem = new JMenuItem("Copy Selection");
		menuItem.setEnabled(canCopy);
		menuItem.addActionListener(copySelectionAction);
		popup.add(menuItem);
		
		popup.addSeparator();
		
		menuItem = new JMenuItem("Clear Content");
		// Clear Content needs both the caller's flag and allowAutoCorrection.
		menuItem.setEnabled(canClearContent && allowAutoCorrection);
		menuItem.addActionListener(clearCellAction);
		popup.add(menuItem);

		// Without a curves model the delete item is built but never added, and neither is this
		// separator, so the menu ends with Clear Content.
		if (tableModelCurves != null) {
			popup.addSeparator();
		}
		
		menuItem = new JMenuItem(menuTitle);
		menuItem.setEnabled(canDeleteCurves && allowAutoCorrection);
		menuItem.addActionListener(deleteCurvesAction);
		if (tableModelCurves != null) {
			popup.add(menuItem);
		}
		
		return popup;
	}
}
