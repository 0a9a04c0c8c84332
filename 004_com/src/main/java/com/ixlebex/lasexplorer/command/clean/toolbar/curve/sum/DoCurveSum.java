/*
 * Creates a new curve in the active LAS file whose value on each data row is the sum of several
 * chosen source curves, then optionally removes the source curves and saves curve-group settings.
 * The constructor captures the active file, its workspace panel and the data table's column model.
 * run opens DialogCurveSum, which later calls doCommand with the source columns given as table
 * view positions. Those positions are mapped through the captured column model to model indices,
 * so the model must still match the displayed table when doCommand runs. The method ends by
 * marking the file updated and refreshing the viewer.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.sum;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.TableColumnModel;

public class DoCurveSum implements ICommand {

	//
	// Instance Data Members
	//

	private WindowFileContent 	window;
	private LASFile				lasFile;

	private PanelFileContent	fileViewer;

	/**
	 * Translates displayed column positions, which the user may have reordered, into data model
	 * indices; it is null when no file is active.
	 */
	private TableColumnModel 	tableColModel;

	/**
	 * Mnemonic, units and description for the curve that doCommand creates; the dialog supplies
	 * it.
	 */
	public static class CurveInfo {
		private String 	curveMnemonic;
		private String 	curveUnits;
		private String	curveDescription;

		public CurveInfo( String curveMnemonic, String curveUnits, String curveDescription )  {
			this.curveMnemonic 		= curveMnemonic;
			this.curveUnits 		= curveUnits;
			this.curveDescription	= curveDescription;
		}

		public String getCurveMnemonic() {
			return curveMnemonic;
		}

		public String getCurveUnits() {
			return curveUnits;
		}

		public String getCurveDescription() {
			return curveDescription;
		}
	}

	//
	// Constructor
	//

	public DoCurveSum(WindowFileContent gui) {
		this.window					= gui;

		this.lasFile				= gui.getActiveLASFile();

		fileViewer					= gui.getActiveWorkspace();
		// Fetched only when a file is active; run opens the dialog only in that case, so doCommand
		// never sees the null model.
		tableColModel 				= lasFile == null ? null : fileViewer.getTableDataSection().getColumnModel();
	}

	//
	// Virtual Methods: ICommand
	//

	public String getId() {
		return "doCurveSum";
	}

	//
	// Methods
	//

	public LASFile getLasFile() {
		return lasFile;
	}

	public boolean run() throws Throwable {
		if ( lasFile != null ) {
			DialogCurveSum.showWindow( this, fileViewer.getTableDataSection() );
		}
		// Returns false on both paths; the work happens later, when the dialog calls doCommand.
		return false;
	}

	public void doCommand( List<Integer> curveViewIndicies, CurveInfo curveInfo, boolean deleteSourceCurves, List<CurveGroup> curveSettings ) {
		CurvesSection 	curvesSection 	= lasFile.getCurvesSection();
		DataSection 	dataSection 	= lasFile.getDataSection();
		List<Data>		data 			= dataSection.getRows();

		Curve targetCurve = new Curve(curveInfo.getCurveMnemonic(), curveInfo.getCurveUnits(), "", curveInfo.getCurveDescription());

		curvesSection.addCurve(targetCurve);
		// The new column is appended at the end of the data, so its model index is the last
		// column, numColumns - 1.
		dataSection.appendEmptyCurveData(targetCurve, null);

		String 		curveHeader			= Utilities.formatCurveHeader(curveInfo.getCurveMnemonic(), curveInfo.getCurveUnits());
		int			newCurveModelIndex	= dataSection.getNumColumns() - 1;

		// Adds the new column to the viewer before it is filled, so the rows written below land in
		// a column the view already knows.
		fileViewer.addCurve(curveHeader, newCurveModelIndex);

		for (int rowIndex=0; rowIndex<data.size(); rowIndex++) {
			Data 	rowData 		= data.get(rowIndex);
			// Starts at MAX_VALUE so that the first non-empty cell sets the precision and later
			// cells can only lower it. The row ends with the fewest fractional digits among its
			// readable cells: "1.25" and "3.5" give 1 digit, so the sum 4.75 is formatted with 1
			// digit. If every source cell is empty, the value stays at MAX_VALUE.
			int		numFractionalDigits = Integer.MAX_VALUE;
			double	sum				= 0.0;

			for ( Integer sourceViewColIndex : curveViewIndicies ) {

				double cellValue;
				try {
					int 	sourceModelColIndex	= tableColModel.getColumn(sourceViewColIndex.intValue()).getModelIndex();
					String 	valueText 			= (String)rowData.getValueAt(sourceModelColIndex);

					// An empty cell adds zero and does not affect the precision.
					cellValue = Utilities.isEmpty(valueText) ? 0.0 : Double.parseDouble(valueText);

					if ( Utilities.isEmpty( valueText ) == false ) {
						int numDigits = Utilities.getNumFractionalDigits(valueText);
						if ( numDigits < numFractionalDigits ) {
							numFractionalDigits = numDigits;
						}
					}
				} catch (Throwable e) {
					// Any failure in this cell, such as a cast or a parse error, counts the cell
					// as zero so the row still gets a sum. A parse error is thrown before the
					// digit count is taken, so an unreadable cell never lowers the precision.
					cellValue = 0.0;
				}

				sum += cellValue;
			}

			// round to common number of decimal digits

			String sumText = Utilities.format(sum, numFractionalDigits);

			// The sum is stored by model index, into the column appended above.
			rowData.setValueAt(newCurveModelIndex, sumText);
		}

		if (deleteSourceCurves) {
			// delete source curves from the curves section

			// iterate in reverse order so that removals
			// do not affect subsequently processed indicies

			int numCurves = curveViewIndicies.size();
			// All view positions are mapped to model indices before anything is removed, because
			// each removal changes the columns after it. For example, model indices 5 and 2 are
			// sorted to 2, 5, and then 5 is removed before 2.
			List<Integer> curveModelIndicies = new ArrayList<Integer>(numCurves);
			for ( Integer viewIndex : curveViewIndicies ) {
				curveModelIndicies.add(tableColModel.getColumn(viewIndex.intValue()).getModelIndex());
			}
			Collections.sort(curveModelIndicies);
			for (int index=(numCurves-1); index>=0; index--) {
				int curveIndex = curveModelIndicies.get(index);
				curvesSection.removeCurve(curveIndex);
			}
		}

		// save curve groups to database

		if (curveSettings != null) {
			// user selected the save curve and units groups option: ensure successfully saves to database

			boolean saveResult = Database.saveCurveGroupSettings(curveSettings);
			// A failed save only shows a warning; the new curve and any removals remain in place.
			if (saveResult == false) {
				JOptionPane.showMessageDialog(null, "Error detected while saving curve group settings to database.  Check logs for more information.", "Failed to save New Curve and Units Groups", JOptionPane.WARNING_MESSAGE);
			}
		}

		//
		// Update ui
		//

		lasFile.setUpdated();

		if (deleteSourceCurves) {
			// Curve-list listeners are notified only when curves were removed, while the data
			// refresh below always runs.
			window.fireCurvesChanged();
		}
		fileViewer.fireDataChanged();
		fileViewer.setLogViewUnrecognizedGroupsShown(false);
	}
}
