/*
 * Table model for the calculator's curve list: one row per curve other than depth and time curves,
 * showing mnemonic, units, description and the depth range holding data. Rows stay empty until
 * showCurvesAll builds them from the curves and data sections and notifies listeners. Range text
 * uses as many fractional digits as the well's depth step text.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class TableModelCurveDisplay extends AbstractTableModel implements ListSelectionListener {

	private static final long serialVersionUID = -7567490893064284528L;

	public static class CurveRow {
		private String curveMnemonic;
		private String unitsMnemonic;
		private String description;
		private DataSection.DataRange dataRange;
		public CurveRow(String curveMnemonic, String unitsMnemonic, String description, DataSection.DataRange dataRange) {
			this.curveMnemonic = curveMnemonic;
			this.unitsMnemonic = unitsMnemonic;
			this.description = description;
			this.dataRange = dataRange;
		}
		public String getCurveMnemonic() {
			return curveMnemonic;
		}
		public String getUnitsMnemonic() {
			return unitsMnemonic;
		}
		public String getDescription() {
			return description;
		}
		public DataSection.DataRange getDataRange() {
			return dataRange;
		}
	}
	
	/**
	 * Column order here matches columnClasses and the cases in getValueAt.
	 */
	static String[] columnNames = {"CURVE", "UNIT", "DESCRIPTION", "DATA RANGE"};

	static Class[] columnClasses = {String.class, String.class, String.class, String.class};

	private WellInfoSection wellInfoSection;
	private CurvesSection curvesSection;
	private DataSection dataSection;
	
	private List<CurveRow> data;
	private int numFractionalDigits;
	
	public TableModelCurveDisplay(WellInfoSection wellInfoSection, CurvesSection curvesSection, DataSection dataSection) throws ExceptionDoesNotExist {
		super();
		this.wellInfoSection = wellInfoSection;
		this.curvesSection = curvesSection;
		this.dataSection = dataSection;
		String step = wellInfoSection.getDepthStepText();
		// Digits are taken once from the step text and used to format both ends of every range.
		this.numFractionalDigits = Utilities.getNumFractionalDigits(step);
	}

	public void showCurvesAll() throws ExceptionDoesNotExist {
		String depthUnits = this.wellInfoSection.getUnitsText();
		// Each call replaces the list, so repeated calls rebuild the rows rather than append to
		// them.
		data = new ArrayList<CurveRow>();
		List<Curve> curvesList = this.curvesSection.getRows(); 
		for(int curveIndex=0; curveIndex<curvesList.size(); curveIndex++) {
			Curve curve = curvesList.get(curveIndex);
			String curveMnemonic = curve.getMnemonic().toUpperCase();
			String unitsMnemonic = curve.getUnits();
			String description = curve.getDescription();
			// Skipping these curves means a row position in this model need not equal the curve's
			// index in the curves section.
			if(curve.isDepthCurve() || curve.isTimeCurve()) {
				continue;
			}
			// calcDataRange receives the index in the full curve list, not the row position.
			DataSection.DataRange dataRange = dataSection.calcDataRange(curveIndex, depthUnits);
			CurveRow row = new CurveRow(curveMnemonic, unitsMnemonic, description, dataRange);
			data.add(row);
		}
		fireTableDataChanged();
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
		// Before showCurvesAll runs the list is null, so the table shows no rows.
		return (this.data==null ? 0 : this.data.size());
    }

	@Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

	@Override
    public Class getColumnClass(int col) {
        return columnClasses[col];
    }

	@Override
    public boolean isCellEditable(int row, int col) {
		// Only the CURVE column reports itself as editable.
		if(col==0) {
			return true;
		}
        return false;
    }

	@Override
    public Object getValueAt(int row, int col) {
		Object value;
		CurveRow node = data.get(row);
		switch(col) {
		case 0:
			value = node.getCurveMnemonic();
			break;
		case 1:
			value = node.getUnitsMnemonic();
			break;
		case 2:
			value = node.getDescription();
			break;
		case 3:
			DataSection.DataRange dataRange = node.getDataRange();
			BigDecimal depthStart = dataRange.getDepthStart();
			BigDecimal depthStop = dataRange.getDepthStop();
			// A missing start or stop shows "(No Data)".
			if(depthStart==null || depthStop==null) {
				value = "(No Data)";
			} else {
				// Both ends use the depth-step digit count and are joined as start, a dash, stop,
				// then the depth units.
				String startDepthText = Utilities.format(depthStart.doubleValue(), this.numFractionalDigits);
				String stopDepthText = Utilities.format(depthStop.doubleValue(), this.numFractionalDigits);
				value = startDepthText+" - "+stopDepthText+ " "+dataRange.getDepthUnits();
			}
			break;
 		default:
 			value = "";
		}
        return value;
    }

	/**
	 * Returns the whole row object rather than one cell, for callers needing every field.
	 */
	public CurveRow getValueAt(int row) {
		return data.get(row);
	}

	@Override
	public void valueChanged(ListSelectionEvent lse) {
	}

}
