/*
 * Shifts the chosen curves of the active LAS file by a whole number of depth steps. run opens
 * DialogCurveDepthShift, whose OK button calls doCommand with the curve indices and the shift.
 * doCommand first adds blank rows, one per step, before the start for a negative shift or after
 * the stop otherwise. It then moves the chosen curves' values by that many rows and blanks the
 * rows they left. Finally it rewrites the start and stop depths, marks the file changed and
 * refreshes the viewer.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.depth.shift;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.math.BigDecimal;
import java.util.List;

public class DoCurveDepthShift
implements ICommand {

	/**
	 * Captured once at construction; a later change of the active file does not affect this
	 * command.
	 */
	private LASFile    lasFile;

	private PanelFileContent fileViewer;
	
	
	public DoCurveDepthShift(
			WindowFileContent gui) {
		
		lasFile = gui.getActiveLASFile();
		fileViewer = gui.getActiveWorkspace();
	}


	@Override
	public String getId() {
		return "doCurveShiftDepth";
	}

	public LASFile getLasFile() {
		return lasFile;
	}

	/**
	 * Returns false in every case; the actual change happens when the dialog's OK button calls
	 * doCommand.
	 */
	@Override
	public boolean run() throws Throwable {
		// Shows the depth shift dialog for the active file
		if (lasFile != null) {
			DialogCurveDepthShift.showWindow(this, fileViewer.getTableDataSection());
		}
		return false;
	}

	public void doCommand(List<Integer> curveIndicies, double shiftDelta) throws ExceptionDoesNotExist {
		
		WellInfoSection wellInfoSection = lasFile.getWellInfoSection();
		BigDecimal depthStart = wellInfoSection.getDepthStartValue(BigDecimal.ZERO);
		BigDecimal depthStop  = wellInfoSection.getDepthStopValue(BigDecimal.ZERO);
		BigDecimal depthStep  = wellInfoSection.getDepthStepValue(BigDecimal.ZERO);
		// Example: shift -1.5 with step 0.5 gives stepDelta -3; a shift that is not an exact
		// multiple is rounded to the nearest step.
		int stepDelta = (int) Math.round(shiftDelta / depthStep.doubleValue());

		String depthText = wellInfoSection.getDepthStartText();
		// New depth texts keep as many decimals as the existing start depth text.
		int numFractionalDigits = Utilities.getNumFractionalDigits(depthText);

		CurvesSection curvesSection = lasFile.getCurvesSection();
		int numDataColumns = curvesSection.getNumCurves() +1;

		DataSection dataSection = lasFile.getDataSection();
		List<Data> data = dataSection.getRows();

		// Original row count, taken before any rows are added; each copy loop moves exactly this
		// many rows.
		int numRowsToMove = data.size();

		if (stepDelta < 0) {
			
			// Add rows to beginning
			BigDecimal depth = depthStart.subtract(depthStep);
			// Each new row goes in at index 0, so with start 100 and step 0.5, three rows end up
			// as 98.5, 99, 99.5 ahead of 100.
			for (int numExtraRows = -stepDelta; numExtraRows > 0; --numExtraRows) {
				
				depthText = Utilities.format(depth, numFractionalDigits);
				Data newRow = Data.create(numDataColumns, depthText);
				data.add(0, newRow);
				
				depth = depth.subtract(depthStep);
			}
			// The loop leaves depth one step beyond the last row added, so one step is added back;
			// in the example above depthStart becomes 98.5.
			depthStart = depth.add(depthStep);
		} else {
			
			// Add rows to end
			BigDecimal depth = depthStop.add(depthStep);
			// With stepDelta 0 no rows are added, and the copy below moves each row onto itself.
			for (int numExtraRows = stepDelta; numExtraRows > 0; --numExtraRows) {
				
				depthText = Utilities.format(depth, numFractionalDigits);
				Data newRow = Data.create(numDataColumns, depthText);
				data.add(newRow);
				
				depth = depth.add(depthStep);
			}
			depthStop = depth.subtract(depthStep);
		}
		// Called after the rows are added, before any values move.
		dataSection.updateDepthRange();
		
		// -------------
		// Reposition the data values in the Data rows

		if (stepDelta < 0) {
			// The original rows now begin at index -stepDelta; copying forward from there to index
			// 0 reads each source before it can be overwritten. With 3 new rows and 10 originals,
			// rows 3 to 12 go to 0 to 9 and rows 10 to 12 are blanked.
			int fromRowIndex = -stepDelta;
			int toRowIndex = 0;

			// Move specified curve values to new row locations
			for (int rowsToMove = numRowsToMove; rowsToMove > 0; --rowsToMove) {
				Data fromRow = data.get(fromRowIndex++);
				Data toRow = data.get(toRowIndex++);
				// Only the chosen curve columns move; every other column keeps its place in its
				// row.
				for (Integer curveIndex : curveIndicies) {
					Object value = fromRow.getValueAt(curveIndex);
					toRow.setValueAt(curveIndex, value);
				}
			}
			
			// Empty specified curve values in trailing rows
			while (toRowIndex < data.size()) {

				Data toRow = data.get(toRowIndex++);
				for (Integer curveIndex : curveIndicies) {
					toRow.setValueAt(curveIndex, "");
				}
			}
			
		} else {
			// Copying runs backward from the last row so each source is read before it is
			// overwritten; with 3 new rows and 10 originals, rows 9 to 0 go to 12 to 3 and rows 2
			// to 0 are blanked.
			int toRowIndex = data.size() -1;
			int fromRowIndex = toRowIndex - stepDelta;

			// Move specified curve values to new row locations
			for (int rowsToMove = numRowsToMove; rowsToMove > 0; --rowsToMove) {
				
				Data fromRow = data.get(fromRowIndex--);
				Data toRow = data.get(toRowIndex--);
				for (Integer curveIndex : curveIndicies) {
					Object value = fromRow.getValueAt(curveIndex);
					toRow.setValueAt(curveIndex, value);
				}
			}
			
			// Empty specified curve values in leading rows
			while (toRowIndex >= 0) {

				Data toRow = data.get(toRowIndex--);
				for (Integer curveIndex : curveIndicies) {
					toRow.setValueAt(curveIndex, "");
				}
			}
		}

		// The header's start and stop texts are rewritten to match the rows that were added.
		wellInfoSection.setDepthStartText(Utilities.format(depthStart, numFractionalDigits));
		wellInfoSection.setDepthStopText(Utilities.format(depthStop, numFractionalDigits));

		// setUpdated marks the file changed, and fireDataChanged lets the viewer redraw the larger
		// table.
		lasFile.setUpdated();
		fileViewer.fireDataChanged();
	}
}
