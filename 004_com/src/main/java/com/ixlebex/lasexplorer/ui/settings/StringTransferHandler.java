/*
 * Moves or copies JTable rows as text by drag and drop. Export writes the selected rows as
 * comma-joined cells, one row per line, and remembers their indexes. Import splits the text back
 * into rows inserted at the target's selected row in its DefaultTableModel. On a MOVE, exportDone
 * then deletes the remembered source rows. The rowIndicies, addIndex and addCount fields carry
 * state between these steps, so the index shifting after an insert only takes effect when one
 * handler instance serves both source and target.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

public class StringTransferHandler extends TransferHandler {
	private static final long serialVersionUID = 4334238546371437446L;
	public JTable target;
	public int[] rowIndicies = null;
	public int addIndex = -1;
	public int addCount = 0;
	
	protected Transferable createTransferable(JComponent c) {
		return new StringSelection(exportString(c));
	}

	public int getSourceActions(JComponent c) {
		return TransferHandler.MOVE | TransferHandler.COPY;
	}

	/**
	 * Any failure while reading or inserting the string is logged and reported as false.
	 */
	public boolean importData(JComponent c, Transferable t) {
		if (canImport(c, t.getTransferDataFlavors())) {
			try {
				String str = (String) t.getTransferData(DataFlavor.stringFlavor);
				importString(c, str);
				return true;
			} catch (Throwable e) {
				LASExplorer.logException(e);
			}
		}
		return false;
	}

	protected void exportDone(JComponent c, Transferable data, int action) {
		cleanup(c, action == TransferHandler.MOVE);
	}

	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		for (DataFlavor flavor : flavors) {
			if (DataFlavor.stringFlavor.equals(flavor)) { return true; }
		}
		return false;
	}
	
	/**
	 * Records the selected rows, in the ascending order getSelectedRows gives, for later deletion;
	 * null cells export as empty text. Cell text containing a comma or newline splits into extra
	 * cells or rows on import.
	 */
	private String exportString(JComponent c) {
		JTable table = (JTable) c;
		rowIndicies = table.getSelectedRows();
		int colCount = table.getColumnCount();
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < rowIndicies.length; i++) {
			for (int j = 0; j < colCount; j++) {
				Object val = table.getValueAt(rowIndicies[i], j);
				buff.append(val == null ? "" : val.toString());
				if (j != colCount - 1) {
					buff.append(",");
				}
			}
			if (i != rowIndicies.length - 1) {
				buff.append("\n");
			}
		}
		return buff.toString();
	}

	private void importString(JComponent c, String str) {
		target = (JTable) c;
		DefaultTableModel model = (DefaultTableModel) target.getModel();
		int index = target.getSelectedRow();
		// ignore a drop onto the rows being dragged
		if (rowIndicies != null && index >= rowIndicies[0] && index <= rowIndicies[rowIndicies.length - 1]) {
			rowIndicies = null;
			return;
		}
		// A negative selection (none selected) or one past the end makes the rows append at the
		// end.
		int numRows = model.getRowCount();
		if (index < 0) {
			index = numRows;
		} else if (index > numRows) {
			index = numRows;
		}
		addIndex = index;
		String[] lines = str.split("\n");
		addCount = lines.length;
		for (String value : lines) {
			model.insertRow(index++, value.split(","));
		}
		// Source rows strictly after the insertion point move down by addCount, so cleanup deletes
		// the originals and not the inserted copies. Example: dragging rows [1,2] and dropping at
		// 0 inserts at 0 and 1, so the sources become [3,4].
		if (rowIndicies != null && addCount > 0) 
			for(int i=0; i<rowIndicies.length; i++)
				if(rowIndicies[i]>addIndex)
					rowIndicies[i] += addCount;
	}

	private void cleanup(JComponent c, boolean remove) {
		JTable source = (JTable) c;
		if (remove && rowIndicies != null) {
			DefaultTableModel model = (DefaultTableModel) source.getModel();
			// Deletes from the highest index down so each deletion leaves the rows still to be
			// deleted in place.
			for (int i = rowIndicies.length - 1; i >= 0; i--) {
				model.removeRow(rowIndicies[i]);
			}
		} 
		rowIndicies = null;
		addCount = 0;
		addIndex = -1;
	}
}
