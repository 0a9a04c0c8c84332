/*
 * Serves a list of Ticket objects as a read-only Swing table of seventeen catalog columns, one row
 * per ticket, with headers, column classes and getValueAt cases all keyed by the same column
 * index. When registered as a list selection listener it records the selected index range, and
 * highlight passes trimmed search criteria to every ticket so each sets its own highlight flag.
 */
package com.ixlebex.lasexplorer.ui.store;

import com.ixlebex.lasexplorer.data.clean.Ticket;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class TableModelCatalog extends AbstractTableModel implements
		ListSelectionListener {
	private static final long serialVersionUID = -136591950936249692L;

	/**
	 * Index i here must match index i in columnClasses and case i in getValueAt, so adding a
	 * column means changing all three.
	 */
	public static String[] columnNames = { "FILENAME", "WELL NAME", "LOCATION", "UWI/API", "LICENSE", "START", "STOP",
			"DEPTH UNITS", "STEP", "# CURVES", "FIELD", "DATE", "SERVICE COMPANY", "LAT", "LON", "COUNTRY", "PROV/STATE" };

	/**
	 * START, STOP and STEP are Double and # CURVES Integer, so a JTable can choose number
	 * renderers for them.
	 */
	public static Class[] columnClasses = { String.class, String.class, String.class,
			String.class, String.class, Double.class,
			Double.class, String.class, Double.class,
			Integer.class, String.class, String.class, 
			String.class, String.class, String.class,
			String.class, String.class};

	/**
	 * List shared with the caller through the constructor and getData; a null list counts as zero
	 * rows.
	 */
	private List<Ticket> data;

	protected int firstSelectedCol;

	protected int lastSelectedCol;

	public TableModelCatalog(List<Ticket> data) {
		this.data = data;
	}

	public List<Ticket> getData() {
		return data;
	}

	/**
	 * The index is looked up before removal so the deleted-rows event names the right row; an
	 * absent ticket gives -1 and the removal throws before any event.
	 */
	public void removeTicket(Ticket t) {
		int idx = data.indexOf(t);
		data.remove(idx);
		super.fireTableRowsDeleted(idx, idx);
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
		return false;
	}

	/**
	 * Columns outside 0 to 16 yield an empty string, but row must be a valid index into data.
	 */
	public Object getValueAt(int row, int col) {
		Ticket node = data.get(row);
		Object obj;

		switch (col) {
		case 0:
			obj = node.getDisplayedFile().getName();
			break;
		case 1:
			obj = node.getWell();
			break;
		case 2:
			obj = node.getLocation();
			break;
		case 3:
			obj = node.getUWI();
			break;
		case 4:
			obj = node.getLicense();
			break;
		case 5:
			obj = node.getStart();
			break;
		case 6:
			obj = node.getStop();
			break;
		case 7:
			obj = node.getUnits();
			break;
		case 8:
			obj = node.getStep();
			break;
		case 9:
			obj = node.getNumCurves();
			break;
		case 10:
			obj = node.getField();
			break;
		case 11:
			obj = node.getDate();
			break;
		case 12:
			obj = node.getService();
			break;
		case 13:
			obj = node.getLat();
			break;
		case 14:
			obj = node.getLon();
			break;
		case 15:
			obj = node.getCountry();
			break;
		case 16:
			obj = node.getProvince();
			break;
		default:
			obj = "";
			break;
		}
		return obj;
	}

	public void setValueAt(Object obj, int row, int col) {
	}

	public Ticket getValueAt(int row) {
		return data.get(row);
	}

	/** ListSelectionListener methods */
	public void valueChanged(ListSelectionEvent e) {
		// Both indices are -1 when the sending selection model has nothing selected.
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		firstSelectedCol = lsm.getMinSelectionIndex();
		lastSelectedCol = lsm.getMaxSelectionIndex();
	}

	public void highlight(String filename, String depthStartGreater, String depthStopLess, String depthStopGreater, String numCurves) {
		if ((data == null) || (data.size() == 0)) {
			return;
		}
		// Each criterion is trimmed while a null stays null, so isHighlighted sees the same nulls
		// the caller passed.
		filename = filename == null ? null : filename.trim();
		depthStartGreater = depthStartGreater == null ? null : depthStartGreater.trim();
		depthStopLess = depthStopLess == null ? null : depthStopLess.trim();
		depthStopGreater = depthStopGreater == null ? null : depthStopGreater.trim();
		numCurves = numCurves == null ? null : numCurves.trim();

		// Every flag is overwritten, so tickets matched earlier are cleared when they no longer
		// match; no table event is fired here.
		for (Ticket ticket : data) {
			boolean highlight = ticket.isHighlighted(filename, depthStartGreater, depthStopLess, depthStopGreater, numCurves);
			ticket.setHighlight(highlight);
		}
	}
}
