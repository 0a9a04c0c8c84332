/*
 * Supplies a combo box editor for a curve's display units, and rebuilds its choices each time
 * editing starts. The row's units group name and original units are read from the table model. The
 * group is looked up by that name, and the combo is filled with either the group's right or left
 * unit aliases, depending on whether metric display applies. Display units preference, depth units
 * flag and the two column indexes are fixed at construction.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Allows user to change the curve display units.
 */
public class TableCellDisplayUnitsEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = -394626850689087493L;
	
	/**
	 * The combo box comes from a static helper because instance methods cannot run before super
	 * returns. Both column indexes are model columns, read on every edit start.
	 */
	public TableCellDisplayUnitsEditor(CurveGroupsManager curveGroupsManager, LogViewDisplayUnits curveDisplayUnits,
			boolean isMetricDepthUnits, int unitsGroupNameColumn, int originalUnitsColumn) {
		super(createComboBox());
		this.curveGroupsManager = curveGroupsManager;
		this.curveDisplayUnits = curveDisplayUnits;
		this.isMetricDepthUnits = isMetricDepthUnits;
		this.unitsGroupNameColumn = unitsGroupNameColumn;
		this.originalUnitsColumn = originalUnitsColumn;
	}
	
	
	public Dimension getPreferredSize() {
		return getComponent().getPreferredSize();
	}
	
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int viewRow, int column) {
		// Set the display units that fit the selected units group
		int modelRow = table.convertRowIndexToModel(viewRow);
		// Model lookups use the converted model row, since sorting or filtering can make view and
		// model rows differ.
		String unitsGroupName = (String) table.getModel().getValueAt(modelRow, unitsGroupNameColumn);
		CurveGroup unitsGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(unitsGroupName);
		String originalUnits = (String) table.getModel().getValueAt(modelRow, originalUnitsColumn);
		// The items are replaced before super runs, so the cell's current value is applied to the
		// combo only after the matching aliases are loaded.
		updateCurveUnitsDisplayComboBox(unitsGroup, originalUnits);
		
		return super.getTableCellEditorComponent(table, value, isSelected, viewRow, column);
	}
	
	
	private static JComboBox<String> createComboBox() {
		JComboBox<String> result = new JComboBox<String>();
		result.setMaximumRowCount(20);
		JLabel renderer = (JLabel) result.getRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		return result;
	}
	
	
	private void updateCurveUnitsDisplayComboBox(CurveGroup unitsGroup, String originalUnits) {
		boolean isMetricCurveDisplay = isMetricCurveDisplay(unitsGroup, originalUnits);
		List<String> unitAliases;
		// An unknown group leaves the combo with no choices.
		if (unitsGroup == null) {
			unitAliases = Collections.emptyList();
		} else {
			unitAliases = isMetricCurveDisplay ? unitsGroup.getRightUnitAliases() : unitsGroup.getLeftUnitAliases();
		}
		
		JComboBox<String> curveUnitsDisplay = (JComboBox<String>) getComponent();
		curveUnitsDisplay.removeAllItems();
		for (String unitAlias : unitAliases) {
			curveUnitsDisplay.addItem(unitAlias);
		}
	}
	
	
	/**
	 * A true result selects the group's right aliases, and false selects the left ones. With
	 * METRIC preference the result is always true. With ORIGINAL preference and original units
	 * found among the right aliases it is true. Any other preference gives false.
	 */
	public boolean isMetricCurveDisplay(CurveGroup unitsGroup, String originalUnits) {
		boolean isMetricCurveUnits;
		
		// This falls back to the depth units flag when the group is unknown or the original units
		// are empty.
		if (unitsGroup == null || Utilities.isEmpty(originalUnits)) {
			isMetricCurveUnits = isMetricDepthUnits;
		} else {
			isMetricCurveUnits = unitsGroup.getRightUnitAliases().contains(originalUnits);
		}
		
		if (curveDisplayUnits == LogViewDisplayUnits.METRIC ||
				(curveDisplayUnits == LogViewDisplayUnits.ORIGINAL && isMetricCurveUnits)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	// Easy access to the list of curve mnemonic groups
	private final CurveGroupsManager curveGroupsManager;

	// User preferences on how to show units
	private final LogViewDisplayUnits curveDisplayUnits;
	
	// TRUE if depth units are in metric
	private final boolean isMetricDepthUnits;
	
	// Column index corresponding to stored name of units group
	private final int unitsGroupNameColumn;

	// Column index corresponding to original curve units
	private final int originalUnitsColumn;
}
