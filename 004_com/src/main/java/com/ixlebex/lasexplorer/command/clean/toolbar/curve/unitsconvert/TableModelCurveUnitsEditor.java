/*
 * Builds the rows of a curve units-conversion table from a curves section and serves them to a
 * Swing table, where only the checkbox column can be changed. The constructor skips depth and time
 * curves and looks up each remaining curve's group setting by mnemonic and units. A match on the
 * group's left or right unit aliases fills in the target aliases, default target unit and factor.
 * Otherwise the row keeps only index, mnemonic and units. The renderers in this package read the
 * same row list through getData to colour each row, and callers read the checked rows back with
 * getSelectedCurveIndicies.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert.DoCurveUnitsConvert.CurveInfo;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TableModelCurveUnitsEditor extends AbstractTableModel implements ListSelectionListener {
	private static final long serialVersionUID = -136591950936249692L;
	/**
	 * Column order must match the cases in getValueAt and setValueAt; column 0 has no header text
	 * because it holds the checkbox.
	 */
	static String[] columnNames = {
								   "",
								   "CURVE",
								   "FROM UNITS",
								   "TO UNITS",
								   "FACTOR" };
	/**
	 * Boolean for column 0 makes JTable draw and edit that column as a checkbox; the rest show as
	 * text.
	 */
	static Class<?>[] columnClasses = {
								   Boolean.class,
								   String.class,
								   String.class,
								   String.class,
								   String.class };
	
	/**
	 * One entry per listed curve, in curve order, but depth and time curves are left out, so a
	 * list position is not the curve's position in the section.
	 */
	private List<CurveInfo> data = new ArrayList<CurveInfo>();

	public TableModelCurveUnitsEditor(CurvesSection curvesSection) {
		List<Curve> curvesList = curvesSection.getRows();
		
		for (int curveIndex=0;curveIndex<curvesList.size();curveIndex++) {
			Curve curve = curvesList.get(curveIndex);
			String curveMnemonic = curve.getMnemonic().toUpperCase();
			String curveUnits = curve.getUnits().toUpperCase();
			
			// Skipping here is what shifts list positions: if curve 0 is the depth curve, table
			// row 0 holds curve 1, and CurveInfo keeps the real curveIndex.
			if (curve.isDepthCurve() || curve.isTimeCurve()) {
				continue;
			}
			
			CurveInfo row;
			// Mnemonic and units are already upper-cased before the lookup.
			CurveGroup curveGroupSetting = Database.findCurveGroupSettingByUnits(curveMnemonic, curveUnits);
			if (curveGroupSetting == null) {
				row = new CurveInfo(curveIndex, curveMnemonic, curveUnits);
			} else {				
				List<String> leftUnitAliases = curveGroupSetting.getLeftUnitAliases();
				List<String> rightUnitAliases = curveGroupSetting.getRightUnitAliases();
				if (leftUnitAliases == null || rightUnitAliases == null) {
					row = new CurveInfo(curveIndex, curveMnemonic, curveUnits);
				} else {				
					List<String> unitAliases = null;
					String defaultUnits = null;
					double factor = 0.0;
					boolean recognized = false;
					
					// Left aliases are tried first, so a unit listed on both sides is treated as a
					// left unit and converted toward the right default.
					for (String alias : leftUnitAliases) {
						if (alias.equalsIgnoreCase(curveUnits)) {
							unitAliases = rightUnitAliases;
							defaultUnits = curveGroupSetting.getDefaultRightUnit();
							factor = curveGroupSetting.getFactor();
							recognized = true;
							break;
						}
					}
	
					// Right aliases are searched only when no left alias matched, and then the
					// factor is inverted.
					if (!recognized) {
						for (String alias : rightUnitAliases) {
							if (alias.equalsIgnoreCase(curveUnits)) {
								unitAliases = leftUnitAliases;
								defaultUnits = curveGroupSetting.getDefaultLeftUnit();
								factor = 1.0 / curveGroupSetting.getFactor();
								recognized = true;
								break;
							}
						}
					}
	
					
					if (recognized) {
						// The settings factor converts left (imperial) units to right (metric)
						// units, as the log view uses it. So with 0.3048 a left-unit curve is
						// multiplied by 0.3048 and a right-unit curve by about 3.2808; a factor of
						// 0.0 shows "Infinity" for right-unit curves.
						row = new CurveInfo(curveIndex, curveMnemonic, curveUnits, unitAliases, defaultUnits, String.valueOf(factor));
					} else {
						// The group exists but lists neither side's alias for these units, so the
						// row gets no target or factor.
						row = new CurveInfo(curveIndex, curveMnemonic, curveUnits);
					}
				}
			}
			
			data.add(row);
		}
	}
		
	public List<DoCurveUnitsConvert.CurveInfo> getData() {
		return data;
	}
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Class<?> getColumnClass(int col) {
	    return columnClasses[col];
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Only column 0 is editable, and only when mnemonic, from units and default to units are
		// all non-empty; any exception while reading the row also gives false.
		try {
			CurveInfo curveInfo = data.get(row);
			String mnemonic       = curveInfo.getCurveMnemonic();
			String from           = curveInfo.getCurveUnitsFrom();
			String to             = curveInfo.getCurveUnitsToDefault();
			boolean hasData        = !Utilities.isEmpty(mnemonic) &&
							         !Utilities.isEmpty(from) &&
									 !Utilities.isEmpty(to);
	
			if (hasData) {
				if (col == 0) {
					return true;
				}
			}
			
			return false;
		} catch (Throwable t) {
			return false;
		}
	}
	
	/**
	 * Marks every row, then fires a full data change so all checkboxes repaint.
	 */
	public void selectCurvesAll() {
		if (data != null) {
			for (int i=0;i<data.size();i++) {
				CurveInfo row = data.get(i);
				row.setSelected(true);
			}
		}
		
		fireTableDataChanged();
	}
	
	/**
	 * Clears every row's checkbox and repaints the whole table, the same way selectCurvesAll does.
	 */
	public void selectCurvesNone() {
		if (data != null) {
			for (int i=0;i<data.size();i++) {
				CurveInfo row = data.get(i);
				row.setSelected(false);
			}
		}
		
		fireTableDataChanged();
	}
	
	/**
	 * Returns positions in this model's list, not curve indexes: with curve 0 skipped as depth,
	 * checking table row 0 yields 0 even though it shows curve 1.
	 */
	public List<Integer> getSelectedCurveIndicies() {
		List<Integer> selectedCurves = new ArrayList<Integer>();

		if (data != null) {
			for (int i=0;i<data.size();i++) {
				CurveInfo row = data.get(i);
				if (row.isSelected()) {
					selectedCurves.add(i);
				}
			}
		
		} else {
			return selectedCurves;
		}
		
		return selectedCurves;
	}
	
	@Override
	public Object getValueAt(int row, int col) {
	    CurveInfo node = data.get(row);
	    Object value;
	    switch (col) {
	    // Column -1 returns the whole row object rather than one field.
	    case -1:
	    	value = node;
	    	break;
		case 0:
			value = node.isSelected();
			break;
		case 1:
			value = node.getCurveMnemonic();
			break;
		case 2:
			value = node.getCurveUnitsFrom();
			break;
		case 3:
			value = node.getCurveUnitsToDefault();
			break;
		case 4:
			value = node.getFactor();
			break;
	    // Column indexes outside 0..4 show an empty string.
	    default:
	    	value = "";
			break;
	    }
	    
	    return value;
	}
	
	@Override
	public void setValueAt(Object value, int row, int col) {
	    CurveInfo node = data.get(row);
	    switch (col) {
		case 0:
			// Only column 0 is stored; the value must be a Boolean, as column 0's class declares.
			node.setSelected((Boolean)value);
			break;
	    default:
	    	break;
	    }
	    	    
		// Notifies a single-cell change, fired even for columns that store nothing.
		fireTableChanged(new TableModelEvent(this, row, row, col));
	}
		
	@Override
	public void valueChanged(ListSelectionEvent evt) {
	}

	/**
	 * Gives the row object by table row, without going through a column number.
	 */
	public CurveInfo getValueAt(int row) {
		return data.get(row);
	}
	
}
