/*
 * Presents the LAS curves section as a four-column table of mnemonic, unit, API code and
 * description, one row per curve. Row changes go straight into the section's row list, and insert,
 * append and delete then refresh the table and mark the owning file updated. isCellEditable limits
 * editing: with autocorrection off no cell is editable, and depth-like curves allow only their API
 * code and description to change.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TableModelCurves extends TableModel {
	private static final long serialVersionUID = -2745993700177270084L;
	private static final String[] columnNames = {"MNEMONIC", "UNIT", "API CODE", "DESCRIPTION"};
	private boolean allowAutoCorrection;
	
	public TableModelCurves(WindowFileContent window, LASFile lasFile, boolean allowAutoCorrection) {
		super(window, lasFile == null ? null : lasFile.getCurvesSection());
		this.allowAutoCorrection = allowAutoCorrection;
	}
	
	/**
	 * Taking a Curve rather than a RowValues makes this an overload of the base insertRow, not an
	 * override; calls with a Curve-typed argument land here and do the same list update, refresh
	 * and change notification.
	 */
	public void insertRow(Curve row, int rowIndex) {
		List<Curve> data = (List<Curve>)getSection().getRows();
		data.add(rowIndex, row);
		fireTableDataChanged();
		LASFile lasFile = section.getLASFile();
		if (lasFile != null) {
			lasFile.setUpdated();
			this.window.fireWorkspaceChanged();
		}
	}

	public void appendRow(Curve row) {
		List<Curve> data = (List<Curve>)getSection().getRows();
		data.add(row);
		fireTableDataChanged();
		LASFile lasFile = section.getLASFile();
		if (lasFile != null) {
			lasFile.setUpdated();
			this.window.fireWorkspaceChanged();
		}
	}
	
	public void deleteRow(int rowIndex) {
		// Deletion depends on whether column 0 is editable, so a depth-like curve, or any row
		// while autocorrection is off, stays in place.
		boolean cellEditable = isCellEditable(rowIndex, 0);
		if (cellEditable) {
			List<Curve> data = (List<Curve>)getSection().getRows();
			data.remove(rowIndex);
			fireTableDataChanged();			
			LASFile lasFile = section.getLASFile();
			if (lasFile != null) {
				lasFile.setUpdated();
				this.window.fireWorkspaceChanged();
			}
		}
	}
	
	/**
	 * Delegates to the curves section; no table event is fired here.
	 */
	public void moveRow(int start, int end) {
		CurvesSection curvesSection = (CurvesSection) getSection();
		curvesSection.reorderCurve(start, end);
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		List<Curve> rows = (List<Curve>)getSection().getRows();
		Curve curve = rows.get(row);
		String mnemonic = curve.getMnemonic();

		boolean isEditable = true;
		// The match ignores case, so "dept", "Depth", "tvd" and "Md" all limit editing to column
		// 2; a null mnemonic matches none of them and stays fully editable.
		if ("DEPT".equalsIgnoreCase(mnemonic)) {
			isEditable = column == 2;
		} else if ("DEPTH".equalsIgnoreCase(mnemonic)) {
			isEditable = column == 2;
		} else if ("TVD".equalsIgnoreCase(mnemonic)) {
			isEditable = column == 2;
		} else if ("MD".equalsIgnoreCase(mnemonic)) {
			isEditable = column == 2;
		}
		// else, all fields are editable so long as autocorrection is enabled.

		if (allowAutoCorrection && (isEditable || column >= 3)) {
			return true;
		} else {
			return false;
		}
	}
	
	public void deleteCurve(final String deleteCurveName) {
		List<String> deleteCurveNames = Arrays.asList( new String [] { deleteCurveName } );
		deleteCurves(deleteCurveNames);
	}
	
	/**
	 * Names must match the mnemonic exactly, case included, and every matching curve is removed
	 * through the iterator, so duplicates all go. Unlike deleteRow, this changes the list without
	 * a table event or a setUpdated call.
	 */
	public void deleteCurves(List<String> deleteCurveNames) {

		Iterator<? extends RowValues> curves = getSection().getRows().iterator();
		while (curves.hasNext()) {
			RowValues row = curves.next();
			Curve curve = (Curve)row;
			String mnemonic = curve.getMnemonic();
			
			boolean deleteCurve = false;
			for (String deleteCurveName : deleteCurveNames) {
				if (deleteCurveName.equals(mnemonic)) {
					deleteCurve = true;
					break;
				}				
			}
			if (deleteCurve) {
				curves.remove();
			}
		}
	}
	
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * The index selects directly from columnNames, so only 0 to 3 are valid.
     */
    public String getColumnName(int viewColIndex) {
        return columnNames[viewColIndex];
    }

}
