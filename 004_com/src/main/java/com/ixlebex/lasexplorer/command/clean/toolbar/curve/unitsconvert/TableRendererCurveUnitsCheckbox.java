/*
 * Paints the checkbox column of the curve units table with a per-row background. Rows whose from
 * units are flagged unrecognized, or whose mnemonic, from units or default to units are empty, get
 * the application highlight colour; the others alternate white and light blue.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererCheckbox;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert.DoCurveUnitsConvert.CurveInfo;

import java.awt.Color;
import java.util.List;

import javax.swing.JTable;

public class TableRendererCurveUnitsCheckbox extends TableRendererCheckbox {
	private static final long serialVersionUID = -8825114725341829846L;

	@Override
	public Color getRowBackgroundColor(JTable table, int row) {
		// Reads the row directly from the table model's list, so it assumes the table uses
		// TableModelCurveUnitsEditor; a failed cast or bad row index falls to the catch and gives
		// white.
		try {
			TableModelCurveUnitsEditor model = (TableModelCurveUnitsEditor) table.getModel();
			List<CurveInfo> data = model.getData();
			CurveInfo curveInfo = data.get(row);
			String mnemonic       = curveInfo.getCurveMnemonic();
			String from           = curveInfo.getCurveUnitsFrom();
			String to             = curveInfo.getCurveUnitsToDefault();
			boolean hasData        = !Utilities.isEmpty(mnemonic) &&
							       !Utilities.isEmpty(from) &&
								   !Utilities.isEmpty(to);
			boolean isFromUnitsUnrecognized = curveInfo.isFromUnitsUnrecognized();
	
			Color backgroundColor = null;
			if (isFromUnitsUnrecognized || !hasData) {
				backgroundColor = LASExplorer.colorHighlight;
			} else {
				// Even rows are white and odd rows light blue, so row 0 is white and row 1 blue.
				backgroundColor = (row % 2 == 0 ? Color.WHITE : new Color(0xecf2fe));
			}
			
			return backgroundColor;
		} catch (Throwable t) {
			return Color.WHITE;
		}
	}
	
}
