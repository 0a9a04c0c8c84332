/*
 * Backs a two-column checklist in which each row pairs a tick box with a curve group name from a
 * list of CurveGroupRow objects. Only the tick box is editable; a tick writes the flag into the
 * row object and fires a one-cell change event, and callers read choices back through getData or
 * getValueAt(row). It also records the selected index range when registered as a list selection
 * listener.
 */
package com.ixlebex.lasexplorer.ui.store.search;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TableModelCurveGroupPicker extends AbstractTableModel implements
		ListSelectionListener
{
	/**
	 * Row object holding a name and a selected flag that starts false.
	 */
	public static class CurveGroupRow {
		private boolean selected = false;
		private String curveGroupName = null;

		public CurveGroupRow(String curveGroupName) {
			this.curveGroupName = curveGroupName;
		}
		
		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public String getCurveGroupName() {
			return curveGroupName;
		}

		public void setCurveGroupName(String curveGroupName) {
			this.curveGroupName = curveGroupName;
		}

	}
	
	private static final long serialVersionUID = -136591950936249692L;

	/**
	 * Blank first header because that column holds only the tick box, which JTable draws as a
	 * check box since its class is Boolean.
	 */
	static String[] columnNames = { "", "CURVE GROUP" };

	static Class[] columnClasses = { Boolean.class, String.class };

	private List<CurveGroupRow> data; 
    
    protected int firstSelectedCol;
    protected int lastSelectedCol;
    
    public TableModelCurveGroupPicker(List<CurveGroupRow> data) {
    	this.data = data;
    }
    
    public List<CurveGroupRow> getData() {
    	return data;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data == null ? 0 : data.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Class getColumnClass(int col) {
        return columnClasses[col];
    }

    public int getFirstSelectedCol() {
    	return firstSelectedCol;
    }
    
    public int getLastSelectedCol() {
    	return lastSelectedCol;
    }
    
    public boolean isCellEditable(int row, int col) {
    	boolean retVal = false;
    	if (col == 0) {
    		retVal = true; 
    	}
        return retVal;
    }

    /**
     * Reads the row's fields directly; columns past 1 give an empty string.
     */
    public Object getValueAt(int row, int col) {
    	CurveGroupRow node = data.get(row);
        Object obj;

        switch (col) {
        case 0: obj = node.selected; break;
        case 1: obj = node.curveGroupName; break;
        default: obj = ""; break;
        }
        return obj;
    }

    public void setValueAt(Object obj, int row, int col) {
    	CurveGroupRow node = data.get(row);
    	switch (col) {
        // Only column 0 is stored, and obj must be a Boolean, as the check box editor supplies.
        case 0: node.setSelected((Boolean)obj); break;
        }
    	
        // Fired for any column, telling listeners that the single cell at row and col changed.
        super.fireTableChanged(new TableModelEvent(this, row, row, col));
    }


    public CurveGroupRow getValueAt(int row) {
        return data.get(row);
    }

    /** ListSelectionListener methods */
    public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        firstSelectedCol = lsm.getMinSelectionIndex();
        lastSelectedCol = lsm.getMaxSelectionIndex();
    }
}
