/*
 * Renders the text columns of the curve units table. It uses the same row background rule as the
 * checkbox renderer: highlight for rows with unrecognized from units or a missing mnemonic, from
 * unit or default to unit, otherwise alternating white and light blue. It also replaces null or
 * empty string cell values with "(UNDEFINED)".
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererLabel;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert.DoCurveUnitsConvert.CurveInfo;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class TableRendererCurveUnitsLabel extends TableRendererLabel {
	private static final long serialVersionUID = -2977627049196788196L;
	
	@Override
	public Color getRowBackgroundColor(JTable table, int row) {
		try {
			// The row is taken from the model's list by the given row number, so the cast and
			// index must match; any failure returns white.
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
			// A row is highlighted when either condition holds, so an unrecognized unit is
			// highlighted even when all three fields are filled.
			if (isFromUnitsUnrecognized || !hasData) {
				backgroundColor = LASExplorer.colorHighlight;
			} else {
				backgroundColor = (row % 2 == 0 ? Color.WHITE : new Color(0xecf2fe));
			}
			
			return backgroundColor;
		} catch (Throwable t) {
			return Color.WHITE;
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The parent call runs first so its text and styling are in place before the placeholder
        // text overrides them.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // Null and empty strings both show "(UNDEFINED)"; non-string values keep whatever text the
        // parent set.
        if (value == null) {
        	setText("(UNDEFINED)");
        } else if (value instanceof String) {
        	boolean valueIsEmpty = Utilities.isEmpty(value);
        	if (valueIsEmpty) {
        		setText("(UNDEFINED)");
        	}
        }

        return this;
   }
	
}
