/*
 * Applies the unit conversions chosen in DialogCurveUnitsConvert to the active LAS file. CurveInfo
 * carries each row's state: curve index, mnemonic, source units, the list of allowed target units
 * (null when the source units are unrecognized), the chosen target, a factor kept as text and a
 * selection flag. For each selected entry, doCommand renames the curve's units and rewrites every
 * non-empty cell in the same-numbered data column. Each value is multiplied by the factor, and a
 * negative factor means its absolute value is applied and the result inverted. Each value is then
 * formatted to a computed number of fractional digits, and the file is marked updated and the
 * viewer refreshed.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.util.List;

public class DoCurveUnitsConvert implements ICommand {

	//
	// Instance Data Members
	//

	private LASFile				lasFile;

	private PanelFileContent	fileViewer;

	/**
	 * The dialog sets selected through the checkbox and curveUnitsToDefault through the popup
	 * menu; the other fields are fixed at construction.
	 */
	public static class CurveInfo {
		private boolean			selected = false;

		private int 			curveIndex;
		private String 			curveMnemonic;
		private String 			curveUnitsFrom;
		private List<String>	curveUnitsToList;
		private String			curveUnitsToDefault;
		private String			factor;

		/**
		 * Used for unrecognized units: the list is null and the factor is empty. If such an entry
		 * is selected, the empty factor fails to parse and doCommand skips it with its units
		 * unchanged.
		 */
		public CurveInfo( int curveIndex, String curveMnemonic, String curveUnits )  {
			this.curveIndex			= curveIndex;
			this.curveMnemonic 		= curveMnemonic;
			this.curveUnitsFrom 	= curveUnits;
			this.curveUnitsToList	= null;
			this.factor				= "";
		}

		public CurveInfo( int curveIndex, String curveMnemonic, String curveUnits, List<String> curveUnitsToList, String defaultToUnits, String factor ) {
			this.curveIndex			= curveIndex;
			this.curveMnemonic 		= curveMnemonic;
			this.curveUnitsFrom		= curveUnits;
			this.curveUnitsToList	= curveUnitsToList;
			this.curveUnitsToDefault= defaultToUnits;
			this.factor				= factor;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getCurveIndex() {
			return curveIndex;
		}

		public String getCurveMnemonic() {
			return curveMnemonic;
		}

		public String getCurveUnitsFrom() {
			return curveUnitsFrom;
		}

		public boolean isFromUnitsUnrecognized() {
			// A null target list is the only marker of unrecognized source units.
			boolean fromUnitsUnrecognized = curveUnitsToList == null;
			return fromUnitsUnrecognized;
		}

		public List<String> getCurveUnitsToList() {
			return curveUnitsToList;
		}

		public String getCurveUnitsToDefault() {
			return curveUnitsToDefault;
		}

		public void setCurveUnitsToDefault(String defaultUnitsTo) {
			this.curveUnitsToDefault = defaultUnitsTo;
		}

		public String getFactor() {
			return factor;
		}
	}

	//
	// Constructor
	//

	public DoCurveUnitsConvert(WindowFileContent gui) {
		this.lasFile				= gui.getActiveLASFile();

		fileViewer					= gui.getActiveWorkspace();
	}

	//
	// Virtual Methods: ICommand
	//

	public String getId() {
		return "doCurveUnitsConvert";
	}

	//
	// Methods
	//

	public LASFile getLasFile() {
		return lasFile;
	}

	public boolean run() throws Throwable {
		if ( lasFile != null ) {
			DialogCurveUnitsConvert.showWindow( this );
		}
		// Returns false on both paths; the conversion runs later, when the dialog's OK button
		// calls doCommand.
		return false;
	}

	public void doCommand( final List<CurveInfo> curveInfoList ) {
		CurvesSection 	curvesSection 	= lasFile.getCurvesSection();
		// The same curveIndex is used for the curves list, the column info and the data cells, so
		// these three must line up by position.
		List<Curve>		curves			= curvesSection.getRows();

		DataSection 	dataSection 	= lasFile.getDataSection();
		List<Data>		data 			= dataSection.getRows();

		for ( final CurveInfo curveInfo : curveInfoList ) {
			if ( curveInfo.isSelected() == false )
				continue;

			try {
				//
				// Setup
				//

				int 	curveIndex 	= curveInfo.getCurveIndex();

				String 	newCurveUnits 		= curveInfo.getCurveUnitsToDefault();
				// The factor is parsed before anything is changed, so a bad factor skips the whole
				// entry through the outer catch and leaves the curve's units as they were.
				double 	factor				= Double.parseDouble(curveInfo.getFactor());

				// Starts from the column's configured fractional width, which the loop below may
				// only raise.
				int		numFractionalDigits = dataSection.getColumnInfo().get(curveIndex).widthFraction;

				//
				// Update the unit designation associated with this curve
				//

				Curve	curve = curves.get(curveIndex);
				curve.updateUnits(newCurveUnits);

				// As the conversion factor could turn small values into larger values
				// we need to calculate the number of significant digits which may be
				// larger than user setting (leftmost digit to rightmost digit)

				if (factor < 1.0 && factor >= 0.0) {
					for ( final Data	rowData : data  ) {
						String cellText = (String)rowData.getValueAt(curveIndex);
						if ( Utilities.isEmpty(cellText) )
							continue; // cell is empty

						// to get significant digits:
						//    remove dot '.' which doesn't affect number of sig digits
						//    remove hyphen '-' which doesn't affect number of sig digits

						int significant_digits  = cellText.replace(".", "").replace("-", "").length();
						if ( significant_digits > numFractionalDigits)
							numFractionalDigits = significant_digits;
					}
				}

				//
				// modify the data
				//

				for (final Data	rowData : data) {
					String cellText = (String)rowData.getValueAt(curveIndex);
					if ( Utilities.isEmpty(cellText) )
						continue; // cell is empty

					try {
						double cellValue	= Double.parseDouble(cellText); // can fail

						// A factor of 0.5 turns 8 into 4. A factor of -2 turns 4 into 4 * 2 = 8
						// and then 1 / 8 = 0.125. A zero value stays zero instead of being
						// inverted.
						if (factor >= 0.0) {
							cellValue *= factor;

						} else {
							// it's the reciprocal factor
							cellValue *= (factor * -1.0);
							if (cellValue != 0.0) cellValue = 1.0 / cellValue;
						}

						// The converted text replaces the old text in the same column.
						rowData.setValueAt(curveIndex, Utilities.format(cellValue, numFractionalDigits));

					} catch(NumberFormatException ignore) {
					}
				}

			} catch(NumberFormatException ignore) {
			}
		}

		//
		// Update ui
		//

		lasFile.setUpdated();
		// Refreshes the viewer once, after all selected curves are processed, including when none
		// was selected.
		fileViewer.fireDataChanged();
	}
}
