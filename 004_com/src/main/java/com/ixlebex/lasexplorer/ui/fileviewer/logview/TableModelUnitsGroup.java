package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

public class TableModelUnitsGroup extends AbstractTableModel {
	private static final long							serialVersionUID			= -7047747020295868537L;
	/**
	 * The position in this list defines each COL_ index below, so reordering names here reorders
	 * the columns.
	 */
	private static final List<String>					COLUMN_NAMES					= Arrays.asList("Units Group", "Unrecognized", "From Aliases", "From Units", "To Aliases", "To Units", "Factor");
	public static final String							COL_GROUP_IMPERIAL			= "IMPERIAL";
	public static final String							COL_GROUP_METRIC			= "METRIC";
	public static final int								COL_UNITS_GROUP				= COLUMN_NAMES.indexOf("Units Group");
	public static final int								COL_UNRECOGNIZED				= COLUMN_NAMES.indexOf("Unrecognized");
	public static final int								COL_IMPERIAL_UNITS			= COLUMN_NAMES.indexOf("From Aliases");
	public static final int								COL_IMPERIAL_DFLT			= COLUMN_NAMES.indexOf("From Units");
	public static final int								COL_METRIC_UNITS				= COLUMN_NAMES.indexOf("To Aliases");
	public static final int								COL_METRIC_DFLT				= COLUMN_NAMES.indexOf("To Units");
	public static final int								COL_FACTOR					= COLUMN_NAMES.indexOf("Factor");
	/**
	 * These come out as 8 and 9, beyond getColumnCount(), so the table never shows them. They are
	 * read only through getValueAt() to drive warning highlighting.
	 */
	public static final int								COL_WARNING_STATUS			= COLUMN_NAMES.size() + 1;
	public static final int								COL_WARNING_CELLS			= COLUMN_NAMES.size() + 2;

	// Column indices to highlight when the units group is not ready
	private static final List<String>					WARNING_CELLS_UNITSGROUP		= Arrays.asList(String.valueOf(COL_UNITS_GROUP), String.valueOf(COL_UNRECOGNIZED));

	private final DialogLogViewSettings					settingsDialog;
	private final CurveGroupsManager						curveGroupsManager;

	// The available list of curves to choose from
	private final CurvesSection							curvesSection;
	private final DataSection							dataSection;
	private final Map<String, LogViewAvailableCurve>		curveMapLAS;

	private final List<LogViewAvailableCurve>			unitsGroups					= new ArrayList<LogViewAvailableCurve>();
	private final List<LogViewAvailableCurve>			filteredGroups				= new ArrayList<LogViewAvailableCurve>();
	private LogViewAvailableCurveFilter					filterMatch					= LogViewAvailableCurveFilter.AVAILABLE_CURVES;

	public TableModelUnitsGroup(final DialogLogViewSettings settingDialog) {
		// Initialize the Units Group TableModel
		settingsDialog = settingDialog;
		curveGroupsManager = settingsDialog.getCurveGroupsManager();

		// Define the list of curves to select from
		LASFile lasFile = settingsDialog.getLasFile();
		curvesSection = lasFile == null ? null : lasFile.getCurvesSection();
		dataSection = lasFile == null ? null : lasFile.getDataSection();
		// Keyed by units, so curves sharing the same units collapse into one entry and the later
		// curve replaces the earlier.
		curveMapLAS = new HashMap<String, LogViewAvailableCurve>();
		if(curvesSection != null) {
			for(Curve curveLAS : curvesSection.getRows()) {
				// Skip depth/time curve
				if(curveLAS.isDepthCurve()) {
					continue;
				}

				// Define the list of available curves
				String units = curveLAS.getUnits();
				String mnemonic = curveLAS.getMnemonic();
				int curveIndex = curvesSection.getCurveIndex(mnemonic);
				// Data column info is looked up by the curve's position in the curves section, not
				// by mnemonic.
				DataSection.ColumnInfo curveInfoLAS = dataSection == null ? null : dataSection.getColumnInfo().get(curveIndex);
				curveMapLAS.put(units, new LogViewAvailableCurve(curveGroupsManager, curveLAS, curveInfoLAS, null, null, false));
			}
		}

		// Build the units groups and the default display list
		buildAvailableCurveList(null);
		// Must follow buildAvailableCurveList(), since the display list is filtered from
		// unitsGroups.
		updateDisplayList();
	}

	public LogViewAvailableCurveFilter getFilterMatch() {
		return filterMatch;
	}

	public void setFilterMatch(final String filterMatch) {
		// An empty value falls back to AVAILABLE_CURVES. SELECTED_CURVES and UNSELECTED_CURVES
		// make updateDisplayList() throw IllegalArgumentException.
		this.filterMatch = Utilities.isEmpty(filterMatch) ? LogViewAvailableCurveFilter.AVAILABLE_CURVES : LogViewAvailableCurveFilter.parseValue(filterMatch);
		updateDisplayList();
		this.fireTableDataChanged();
	}

	public void updateUnitsGroups(final LogViewAvailableCurve curve) {
		// Rebuild the units groups
		buildAvailableCurveList(curve);
		updateDisplayList();
	}

	public LogViewAvailableCurve getCurveAt(final int row) {
		List<LogViewAvailableCurve> displayList = getDisplayList();
		// Out-of-range rows give null here, while getDisplayListRow() throws
		// IndexOutOfBoundsException.
		return row < 0 || row >= displayList.size() ? null : displayList.get(row);
	}

	public int findCurveGroup(final LogViewAvailableCurve curve) {
		if(curve == null) {
			return -1;
		}

		// Identify row of selected units group
		int row = 0;
		for (LogViewAvailableCurve availableCurve : getDisplayList()) {
			String groupName = Utilities.replaceEmpty(availableCurve.getUnitsGroupName());
			if (groupName.equals(curve.getUnitsGroupName())) {
				return row;
			}
			row++;
		}

		// Units group not found
		return -1;
	}

	public List<LogViewAvailableCurve> getCurveGroups() {
		// Returns a copy of every units group, unfiltered, so callers cannot change the model's
		// list.
		return new ArrayList<LogViewAvailableCurve>(unitsGroups);
	}

	@Override
	public int getRowCount() {
		return getDisplayList().size();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.size();
	}

	@Override
	public String getColumnName(final int col) {
		String nameUC = COLUMN_NAMES.get(col).toUpperCase();
		// For example "Units Group" becomes "<html><center>UNITS GROUP</center></html>".
		return String.format("<html><center>%s</center></html>", nameUC);
	}

	@Override
	public Class<?> getColumnClass(final int col) {
		// Return the class type of this column
		if(col == COL_UNITS_GROUP || col == COL_IMPERIAL_UNITS || col == COL_METRIC_UNITS) {
			// Reporting CurveGroup lets the table pick the renderer and editor registered for that
			// class, even though getValueAt() returns strings.
			return CurveGroup.class;
		} else {
			return String.class;
		}
	}

	@Override
	public boolean isCellEditable(final int row, final int col) {
		if(col == COL_UNITS_GROUP || col == COL_UNRECOGNIZED) {
			LogViewAvailableCurve unitsGroup = getDisplayListRow(row);
			return unitsGroup.isUnitsGroupEditable();
		} else if(col == COL_FACTOR) {
			LogViewAvailableCurve unitsGroup = getDisplayListRow(row);
			// The factor can only be edited once the group is ready.
			return unitsGroup.isUnitsGroupReady();
		}
		return false;
	}

	@Override
	public void setValueAt(final Object aValue, final int row, final int col) {
		LogViewAvailableCurve unitsGroup = getDisplayListRow(row);

		boolean fireDataChanged = false;
		if(col == COL_UNITS_GROUP) {
			String selectedGroup = (String) aValue;
			// The reserved combobox labels are matched case-insensitively. Opening the editor
			// here leaves fireDataChanged false.
			if ("(assign group)".equalsIgnoreCase(selectedGroup)) {
				// nothing is selected in the combobox: do nothing
			} else if ("[---   Add Units Group   ---]".equalsIgnoreCase(selectedGroup)) {
				settingsDialog.editUnitsGroup();
			} else if ("[No Units]".equalsIgnoreCase(selectedGroup)) {
				unitsGroup.setUnitsGroupToNoUnits();
				fireDataChanged = true;
			} else {
				unitsGroup.setUnitsGroupName(selectedGroup);
				fireDataChanged = true;
			}
		} else if (col == COL_UNRECOGNIZED) {
			String unitAlias = (String) aValue;
			// An empty alias adds nothing, but the table is still refreshed below.
			if (!Utilities.isEmpty(unitAlias)) {
				if (unitAlias.equalsIgnoreCase("[---   Add Units Group   ---]")) {
					settingsDialog.editUnitsGroup();
				} else if (unitAlias.equalsIgnoreCase("[No Units]")) {
					unitsGroup.setUnitsGroupToNoUnits();
				} else if (!LogViewConstant.COMBOBOX_RESERVED_OPTIONS.contains(unitAlias)) {
					// Add this value to the units group
					unitsGroup.addUnitAliasMatching(unitAlias);
				}
			}
			fireDataChanged = true;
		} else if(col == COL_FACTOR) {
			CurveGroup curveGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(unitsGroup.getUnitsGroupName());
			if(curveGroup != null) {
				// Non-numeric input stores a factor of 0.0. A value such as "0.3048" is parsed
				// exactly by BigDecimal and then stored as the double 0.3048.
				BigDecimal valueBD = Utilities.isNumeric((String) aValue) ? new BigDecimal((String) aValue) : null;
				if(valueBD == null) {
					curveGroup.setFactor(0.0);
				} else {
					curveGroup.setFactor(valueBD.doubleValue());
				}
				fireDataChanged = true;
			}
		}

		// Inform any listeners if data was changed
		if (fireDataChanged) {
			// The table is refreshed before the dialog is told which group changed.
			this.fireTableDataChanged();
			
			// Notify settings dialog of table update
			settingsDialog.findUnitsGroup(unitsGroup);
		}
	}

	@Override
	public Object getValueAt(final int row, final int col) {
		LogViewAvailableCurve unitsGroup = getDisplayListRow(row);

		if(col == COL_WARNING_STATUS) {
			return unitsGroup.isUnitsGroupNotReady();

		// Warning cells column (non displayable): lists the column # with the warnings
		} else if(col == COL_WARNING_CELLS) {
			if(unitsGroup.isUnitsGroupNotReady()) {
				return Utilities.join(WARNING_CELLS_UNITSGROUP, ",");
			} else {
				return "";
			}

		// Column 0: Group Name
		} else if(col == COL_UNITS_GROUP) {
			return unitsGroup.getUnitsGroupName();

		// Column 1: Unrecognized Units
		} else if(col == COL_UNRECOGNIZED) {
			return unitsGroup.getUnits();

		// Column 2: Imperial Unit Aliases
		} else if(col == COL_IMPERIAL_UNITS) {
			return Utilities.join(unitsGroup.getImperialUnitAliases(), ", ");

		// Column 3: Imperial Default Units
		} else if(col == COL_IMPERIAL_DFLT) {
			return unitsGroup.getImperialDefaultUnits();

		// Column 4: Metric Units Aliases
		} else if(col == COL_METRIC_UNITS) {
			return Utilities.join(unitsGroup.getMetricUnitAliases(), ", ");

		// Column 5: Metric Default Units
		} else if(col == COL_METRIC_DFLT) {
			return unitsGroup.getMetricDefaultUnits();

		// Column 6: Factor to convert between Imperial and Metric units
		} else if(col == COL_FACTOR) {
			return unitsGroup.getFactorToString();
		} else {
			// unknown column index
			return null;
		}
	}

	private void buildAvailableCurveList(final LogViewAvailableCurve editedCurve) {
		// Initialize the new units group list
		unitsGroups.clear();

		// Copy the map of curves by units so leftover units can be identified
		Map<String, LogViewAvailableCurve> unrecognizedCurveMap = new TreeMap<String, LogViewAvailableCurve>(curveMapLAS);

		// Create the list of all recognized Units Groups - cross reference to curve aliases but neither is required at this point
		for(CurveGroup unitsGroup : curveGroupsManager.getCurveGroupSettings()) {
			// Curve groups and the "[ all ]" entry are not units groups.
			if(unitsGroup.isCurveGroup() || "[ all ]".equalsIgnoreCase(unitsGroup.getName())) {
				continue;
			}

			// Build the list of recognized curves in this group
			Set<String> recognizedUnits = new HashSet<String>();
			// An alias is counted as recognized only when some curve in the file uses it. Every
			// alias on either side is still removed from the leftovers.
			for(String alias : unitsGroup.getLeftUnitAliases()) {
				if(curveMapLAS.containsKey(alias)) {
					recognizedUnits.add(alias);
				}

				// Track any unmatched aliases remaining when done
				unrecognizedCurveMap.remove(alias);
			}
			for(String alias : unitsGroup.getRightUnitAliases()) {
				if(curveMapLAS.containsKey(alias)) {
					recognizedUnits.add(alias);
				}

				// Track any unmatched aliases remaining when done
				unrecognizedCurveMap.remove(alias);
			}

			// Present the units and units group for user to inspect and edit
			LogViewAvailableCurve availableCurve = new LogViewAvailableCurve(curveGroupsManager, null, null, null, unitsGroup, false);

			// Set the recognized units for this group
			availableCurve.setUnitAliases(recognizedUnits);

			// Add this units group to the list of items
			unitsGroups.add(availableCurve);
		}

		// Find units groups that still need to be handled
		for(Map.Entry<String, LogViewAvailableCurve> unrecognizedCurve : unrecognizedCurveMap.entrySet()) {
			// Leftover rows are the same objects held in curveMapLAS, so they are reused on every
			// rebuild.
			unitsGroups.add(unrecognizedCurve.getValue());
		}

		// Reorder the displayed results in alphabetical order by units group
		Collections.sort(unitsGroups, new Comparator<LogViewAvailableCurve>() {
			@Override
			public int compare(final LogViewAvailableCurve c1, final LogViewAvailableCurve c2) {
				// Rows with no group name sort before named ones. Names are compared
				// case-sensitively.
				if((c1 == null || Utilities.isEmpty(c1.getUnitsGroupName())) && (c2 == null || Utilities.isEmpty(c2.getUnitsGroupName()))) {
					return 0;
				} else if(c1 == null || Utilities.isEmpty(c1.getUnitsGroupName())) {
					return -1;
				} else if(c2 == null || Utilities.isEmpty(c2.getUnitsGroupName())) {
					return 1;
				} else {
					return c1.getUnitsGroupName().compareTo(c2.getUnitsGroupName());
				}
			}
		});
	}

	private LogViewAvailableCurve getDisplayListRow(final int row) {
		return getDisplayList().get(row);
	}

	private List<LogViewAvailableCurve> getDisplayList() {
		return filteredGroups;
	}

	private void updateDisplayList() {
		// Define the filtered list of units groups
		filteredGroups.clear();
		switch(filterMatch) {
			case AVAILABLE_CURVES:
				for(LogViewAvailableCurve availableCurve : unitsGroups) {
					if(availableCurve.isUnitsGroupReady()) {
						filteredGroups.add(availableCurve);
					}
				}
				break;

			case SELECTED_CURVES:
				throw new IllegalArgumentException("Unsupported filtering operation (SELECTED_CURVES) for units group table");

			case UNSELECTED_CURVES:
				throw new IllegalArgumentException("Unsupported filtering operation (UNSELECTED_CURVES) for units group table");

			case UNRECOGNIZED_GROUPS:
				for(LogViewAvailableCurve availableCurve : unitsGroups) {
					if(availableCurve.isMissingConfiguration()) {
						filteredGroups.add(availableCurve);
					}
				}
				break;

			case ALL_CURVES:
				filteredGroups.addAll(unitsGroups);
				break;

			// Any other filter leaves the display list empty.
			default:
				break;
		}
	}
}
