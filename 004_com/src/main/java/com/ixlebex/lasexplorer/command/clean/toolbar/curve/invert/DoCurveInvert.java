/*
 * Reverses, top to bottom, the values of the chosen curves in the active LAS file's data section.
 * run opens DialogCurveInvert when a file is active, and the dialog calls doCommand with the
 * chosen curve indices. doCommand finds each curve's deepest non-empty row, builds new rows, and
 * lets a per-curve CurveInfo overwrite cells from the deepest value upward. It then stores the
 * rows, marks the file updated and notifies the viewer.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.invert;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoCurveInvert implements ICommand {

	private LASFile lasFile;	
	private PanelFileContent fileViewer;

	
	/**
	 * A per-curve cursor: dataIndex starts at the deepest non-empty row and moves up one row per
	 * written value, so its state carries across rows and each instance serves one pass.
	 */
	private class CurveInfo { 
		private Integer curveIndex;
		private int dataIndex;
		private boolean conversionStarted;
		
		public CurveInfo(Integer curveIndex, int dataIndex) {
			this.curveIndex = curveIndex;
			this.dataIndex = dataIndex;
		}
		
		/**
		 * Example, with cells in rows 0–4 = "", a, b, c, "": dataIndex starts at 3. Row 0 is
		 * skipped as a leading empty cell. Rows 1–3 receive c, b and a, and row 4 receives row 0's
		 * empty value, which leaves dataIndex at -1.
		 */
		public void invertData(List<Data> originalData, int rowIndex, List<Data> invertedData) {
			// Leading empty cells at the top of the curve are carried over
			// unchanged to the inverted data.
			Data originalRowShallow = originalData.get(rowIndex);
			String shallowCellText = (String) originalRowShallow.getValueAt(curveIndex);
			if (conversionStarted == false && Utilities.isEmpty(shallowCellText)) {
				return;  // leave conversionStarted false to catch first real data
			}
			conversionStarted = true;
			
			// Once the values up to row 0 are used up, the remaining rows keep the values they
			// were created with.
			if (dataIndex < 0) {
				return;
			}
			
			Data originalRowDeep = originalData.get(dataIndex--);
			String deepCellText = (String) originalRowDeep.getValueAt(curveIndex);
			
			Data invertedRow = invertedData.get(rowIndex);
			invertedRow.setValueAt(curveIndex, deepCellText);
		}
	}
	
	public DoCurveInvert(WindowFileContent gui) {
		lasFile = gui.getActiveLASFile();
		fileViewer = gui.getActiveWorkspace();
	}
	
	@Override
	public String getId() {
		return "doCurveInvert";
	}
	
	public LASFile getLasFile() {
		return lasFile;
	}

	@Override
	public boolean run() throws Throwable {
		if (lasFile != null) {
			DialogCurveInvert.showWindow(this, fileViewer.getTableDataSection());
		}
		return false;
	}

	/**
	 * Curves with no non-empty cell get no CurveInfo and are left unchanged.
	 */
	public void doCommand(List<Integer> curveIndicies) {
		DataSection dataSection = lasFile.getDataSection();
		List<Data> dataOriginal = dataSection.getRows();
		final int numRows = dataOriginal.size();
		
		// Find the deepest row with non-NULL data in each curve
		Map<Integer, CurveInfo> curvesInfo = new HashMap<>();
		// Scans bottom-up, so the first non-empty cell found for each curve is its deepest;
		// containsKey keeps that first hit, and the loop stops as soon as every selected curve has
		// been found.
		for (int rowIndex = numRows - 1; rowIndex >= 0; rowIndex--) {
			Data row = dataOriginal.get(rowIndex);
			for (Integer colIndex : curveIndicies) {
				String cellText = (String) row.getValueAt(colIndex);
				if (!Utilities.isEmpty(cellText) && !curvesInfo.containsKey(colIndex)) {
					curvesInfo.put(colIndex, new CurveInfo(colIndex, rowIndex));
				}
			}
			if (curvesInfo.size() == curveIndicies.size() ) {
				break;
			}
		}
		
		final List<Data> dataInverted = new ArrayList<>(numRows);
		for (int rowIndex = 0; rowIndex < numRows; rowIndex++) {
			// Invert curveIndicies in this row
			Data row = Data.create(dataOriginal.get(rowIndex));
			dataInverted.add(row);
			
			for (CurveInfo curveInfo : curvesInfo.values()) {
				curveInfo.invertData(dataOriginal, rowIndex, dataInverted);
			}
		}
		
		// Replace the data section with the inverted data
		dataSection.putData(dataInverted);
		
		// Marks the file as modified and notifies the viewer so that the table redraws.
		lasFile.setUpdated();
		fileViewer.fireDataChanged();
	}
}
