/*
 * Presents a LAS file's curves as a four-column table of mnemonic, units, description and depth
 * range, with one CurveRow for each curve that is not a depth or time curve. The constructor reads
 * everything once, including the data range of each curve and the number of fractional digits of
 * the depth step used to format those ranges. Only the mnemonic column is editable, and setValueAt
 * marks the row as edited, which is how the dialog picks out the curves to rename. The model also
 * records the first and last selected column when it is registered as a ListSelectionListener.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection.DataRange;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.TableDataSection;
import com.ixlebex.lasexplorer.ui.fileviewer.TableModelData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TableModelCurveMnemonicsEditor extends AbstractTableModel implements
		ListSelectionListener {

	private static final long serialVersionUID = -5874546988135658722L;

	/**
	 * A mutable row. edited becomes true on any setCurveMnemonic and stays true until
	 * setEdited(false) is called.
	 */
	public static class CurveRow {

		/**
		 * The index into the curves section's list, not the table row. For curves DEPT, GR and
		 * RHOB, table rows 0 and 1 hold curveIndex 1 and 2.
		 */
		private int curveIndex;
		private String curveMnemonic;
		private String curveUnits;
		private String description;
		private DataRange dataRange;
		private boolean edited;

		public CurveRow(int curveIndex, String curveMnemonic, String curveUnits, String description,
				DataRange dataRange) {
			this.curveIndex = curveIndex;
			this.curveMnemonic = curveMnemonic;
			this.curveUnits = curveUnits;
			this.description = description;
			this.dataRange = dataRange;
			this.edited = false;
		}

		public int getCurveIndex() {
			return curveIndex;
		}

		public String getCurveMnemonic() {
			return curveMnemonic;
		}

		public void setCurveMnemonic(String curveMnemonic) {
			this.curveMnemonic = curveMnemonic;
			this.edited = true;
		}

		public String getCurveUnits() {
			return curveUnits;
		}

		public String getDescription() {
			return description;
		}

		public DataRange getDataRange() {
			return dataRange;
		}

		public boolean isEdited() {
			return edited;
		}

		public void setEdited(boolean edited) {
			this.edited = edited;
		}
	}

	/**
	 * Both arrays must stay the same length as the number of cases handled in getValueAt and in
	 * the same column order.
	 */
	static String[] columnNames = { "CURVE", "UNIT", "DESCRIPTION", "DATA RANGE" };
	static Class<?>[] columnClasses = { String.class, String.class, String.class, String.class, };

	private List<CurveRow> data;
	/**
	 * Set only by valueChanged. ListSelectionModel reports -1 for both bounds when nothing is
	 * selected.
	 */
	protected int firstSelectedCol;
	protected int lastSelectedCol;

	/**
	 * The number of fractional digits in the depth step.
	 */
	private int numFractionalDigits;

	public TableModelCurveMnemonicsEditor(WellInfoSection wellInfoSection,
			CurvesSection curvesSection, TableDataSection tableDataSection)
			throws ExceptionDoesNotExist {
		// The data table's model must be a TableModelData whose section is a DataSection, or these
		// casts throw ClassCastException.
		TableModelData model = (TableModelData) tableDataSection.getModel();
		DataSection dataSection = (DataSection) model.getSection();

		this.data = new ArrayList<CurveRow>();
		String depthUnits = wellInfoSection.getUnitsText();

		List<Curve> curvesList = curvesSection.getRows();
		for (int curveIndex = 0; curveIndex < curvesList.size(); curveIndex++) {
			Curve curve = curvesList.get(curveIndex);
			// Only the mnemonic is upper-cased for display. The units and description are kept as
			// they appear in the file.
			String curveMnemonic = curve.getMnemonic().toUpperCase();
			String unitsMnemonic = curve.getUnits();
			String description = curve.getDescription();
			// do not include index channel row(s)
			if (curve.isDepthCurve() || curve.isTimeCurve()) {
				continue;
			}
			// curveIndex is already the model column of the data table, so the range is calculated
			// from the right data column even if columns were moved.
			int dataModelCol = curveIndex;
			// The range is computed from the data section's column with this curve's index, in the
			// depth units from the well section.
			DataRange dataRange = dataSection.calcDataRange(dataModelCol, depthUnits);
			CurveRow row = new CurveRow(curveIndex, curveMnemonic, unitsMnemonic, description,
					dataRange);
			this.data.add(row);
		}

		String step = wellInfoSection.getDepthStepText();
		// Stored once and used to format both bounds of every range in getValueAt.
		this.numFractionalDigits = Utilities.getNumFractionalDigits(step);
	}

	public List<CurveRow> getData() {
		return data;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		// A null list is shown as an empty table.
		return data == null ? 0 : data.size();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getColumnClass(int col) {
		return columnClasses[col];
	}

	public int getFirstSelectedCol() {
		return firstSelectedCol;
	}

	public int getLastSelectedCol() {
		return lastSelectedCol;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Only column 0 can be edited, so only the mnemonic can change through the table.
		if (col == 0) {
			return true;
		}
		return false;
	}

	@Override
	public Object getValueAt(int row, int col) {
		Object value = null;
		CurveRow node = data.get(row);
		switch (col) {
		case 0: // CURVE
			value = node.getCurveMnemonic();
			break;
		case 1: // UNIT
			value = node.getCurveUnits();
			break;
		case 2: // DESCRIPTION
			value = node.getDescription();
			break;
		case 3: // DATA RANGE
			DataRange dataRange = node.getDataRange();
			// This relies on calcDataRange having returned a non-null DataRange for every row.
			BigDecimal depthStart = dataRange.getDepthStart();
			BigDecimal depthStop = dataRange.getDepthStop();
			// A missing bound is shown as "(No Data)".
			if (depthStart == null || depthStop == null) {
				value = "(No Data)";
			} else {
				String startDepthText = Utilities.format(depthStart.doubleValue(),
						this.numFractionalDigits);
				String stopDepthText = Utilities.format(depthStop.doubleValue(),
						this.numFractionalDigits);
				// Produces text of the form "<start> - <stop> <units>", with both depths formatted
				// to the depth step's fractional digits.
				value = startDepthText + " - " + stopDepthText + " "
						+ dataRange.getDepthUnits();
			}
			break;
		default:
			value = "";
			break;
		}
		return value;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		CurveRow node = data.get(row);
		switch (col) {
		case 0: // CURVE
			// The cell editor for this String column supplies a String. Setting the mnemonic also
			// flags the row as edited.
			node.setCurveMnemonic((String) value);
			break;
		default:
			break;
		}
		// A change event is fired for the cell even when the column is not editable and nothing
		// changed.
		fireTableChanged(new TableModelEvent(this, row, row, col));
	}

	/**
	 * Returns the whole row object, unlike the two-argument overload, which returns one cell
	 * value.
	 */
	public CurveRow getValueAt(int row) {
		return data.get(row);
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		// The event source must be a ListSelectionModel. Its minimum and maximum selected indices
		// are stored as the column range.
		ListSelectionModel lsm = (ListSelectionModel) event.getSource();
		this.firstSelectedCol = lsm.getMinSelectionIndex();
		this.lastSelectedCol = lsm.getMaxSelectionIndex();
	}

}
