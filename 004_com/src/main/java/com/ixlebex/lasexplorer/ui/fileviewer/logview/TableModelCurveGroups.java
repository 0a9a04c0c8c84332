/*
 * Swing table model for curve-group settings that merges the configured curve groups with the
 * curves of the loaded LAS file and lets rows be edited for line style, color and imperial or
 * metric scale limits. The constructor indexes the file's non-depth curves by mnemonic.
 * buildAvailableCurveList then matches each group's aliases against the file and appends the
 * curves no alias claimed. updateDisplayList copies a filtered subset into filteredGroups, which
 * every row-based method reads. That means a rebuild must be followed by updateDisplayList and
 * then a table-changed event.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection.ColumnInfo;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

public class TableModelCurveGroups extends AbstractTableModel {

	
	private static final long	serialVersionUID			= 3246131181456821684L;

	
	/**
	 * Order fixes the column indices: "Left" and "Right" each appear twice, so the first pair is
	 * imperial (3, 4) and the second pair is metric (5, 6).
	 */
	private static final List<String> COLUMN_NAMES = Arrays.asList(
		"Curve Group",
		"Unrecognized",
		"Description",
		"Left",
		"Right",
		"Left",
		"Right",
		"Line<br>Style",
		"Color"
	);

	
	public static final String COL_GROUP_IMPERIAL = "IMPERIAL";
	public static final String COL_GROUP_METRIC = "METRIC";
	
	public static final int COL_CURVE_GROUP = COLUMN_NAMES.indexOf("Curve Group");
	public static final int COL_UNRECOGNIZED = COLUMN_NAMES.indexOf("Unrecognized");
	public static final int COL_DESCRIPTION = COLUMN_NAMES.indexOf("Description");
	public static final int COL_LINESTYLE = COLUMN_NAMES.indexOf("Line<br>Style");
	public static final int COL_COLOR = COLUMN_NAMES.indexOf("Color");
	/**
	 * indexOf finds the first "Left" (3) and lastIndexOf the second (5); reordering the list would
	 * silently swap imperial and metric.
	 */
	public static final int COL_IMPERIAL_LEFT = COLUMN_NAMES.indexOf("Left");
	public static final int COL_IMPERIAL_RIGHT = COLUMN_NAMES.indexOf("Right");
	public static final int COL_METRIC_LEFT = COLUMN_NAMES.lastIndexOf("Left");
	public static final int COL_METRIC_RIGHT = COLUMN_NAMES.lastIndexOf("Right");
	
	/**
	 * Evaluates to 10 and 11, past getColumnCount (9), so the table never shows these; only direct
	 * getValueAt calls reach them.
	 */
	public static final int COL_WARNING_STATUS = COLUMN_NAMES.size() + 1;
	public static final int COL_WARNING_CELLS = COLUMN_NAMES.size() + 2;
	
	
	/**
	 * Column indices as strings; joined they give "0,1,2", the cells flagged on a row that is not
	 * ready.
	 */
	private static final List<String> WARNING_CELLS_CURVEGROUP = Arrays.asList(
		String.valueOf(COL_CURVE_GROUP),
		String.valueOf(COL_UNRECOGNIZED),
		String.valueOf(COL_DESCRIPTION)
	);

	
	private final DialogLogViewSettings settingsDialog;

	private final CurveGroupsManager curveGroupsManager;

	private final CurvesSection curvesSection;
	
	private final DataSection dataSection;

	private final Map<String, LogViewAvailableCurve> curveMapLAS;
	
	private final List<LogViewAvailableCurve> curveGroups =
		new ArrayList<>();

	private final List<LogViewAvailableCurve> filteredGroups =
		new ArrayList<>();

	
	/**
	 * Drives updateDisplayList; the selected and unselected filters make it throw.
	 */
	private LogViewAvailableCurveFilter filterMatch =
		LogViewAvailableCurveFilter.AVAILABLE_CURVES;
	
	
	public TableModelCurveGroups(DialogLogViewSettings settingDialog) {
		
		this.settingsDialog = settingDialog;

		this.curveGroupsManager = settingsDialog.getCurveGroupsManager();
		
		LASFile lasFile = settingsDialog.getLasFile();

		this.curvesSection = lasFile == null
			? null
			: lasFile.getCurvesSection();
		
		this.dataSection = lasFile == null
			? null
			: lasFile.getDataSection();
		
		// Keyed by mnemonic, so a repeated mnemonic keeps only the last curve read.
		this.curveMapLAS = new HashMap<>();
		if (this.curvesSection != null) {
			for (Curve curveLAS : this.curvesSection.getRows()) {
				if (curveLAS.isDepthCurve()) {
					continue;
				}
				
				String mnemonic = curveLAS.getMnemonic();
				
				// The curve's position in the curves section doubles as its column index in the
				// data section.
				int curveIndex = this.curvesSection.getCurveIndex(mnemonic);

				ColumnInfo curveInfoLAS = this.dataSection == null
					? null
					: this.dataSection.getColumnInfo().get(curveIndex);
				
				this.curveMapLAS.put(
					mnemonic,
					new LogViewAvailableCurve(
						this.curveGroupsManager,
						curveLAS,
						curveInfoLAS,
						null, null,
						false
					)
				);
			}
		}

		// Order matters: rows are built first, then filtered, because the table reads only the
		// filtered list.
		buildAvailableCurveList(null);

		updateDisplayList();
		
	}

	
	public LogViewAvailableCurveFilter getFilterMatch() {
		return this.filterMatch;
	}
	
	public void setFilterMatch(String filterMatch) {
		// An empty value falls back to available curves; other values go through parseValue and
		// then through updateDisplayList, which throws for unsupported filters.
		this.filterMatch = Utilities.isEmpty(filterMatch)
			? LogViewAvailableCurveFilter.AVAILABLE_CURVES
			: LogViewAvailableCurveFilter.parseValue(filterMatch);
		updateDisplayList();
		fireTableDataChanged();
	}
	
	
	/**
	 * Rebuilds curveGroups and the rows shown from them.
	 */
	public void updateCurveGroups(LogViewAvailableCurve curve) {
		// No table event is fired here, so the caller must notify listeners after a rebuild.
		buildAvailableCurveList(curve);
		updateDisplayList();
	}

	
	/**
	 * Returns null for an out-of-range row, unlike getDisplayListRow, which lets the list throw.
	 */
	public LogViewAvailableCurve getCurveAt(int row) {
		List<LogViewAvailableCurve> displayList = getDisplayList();
		if (row >= 0 && row < displayList.size()) {
			return displayList.get(row);
		}
		
		return null;
	}
	
	/**
	 * Matches by group name on the displayed rows only, so a group hidden by the filter gives -1.
	 */
	public int findCurveGroup(LogViewAvailableCurve curve) {
		if (curve == null) {
			return -1;
		}

		int row = 0;
		for (LogViewAvailableCurve availableCurve : getDisplayList()) {
			if (availableCurve.getCurveGroupName().equals(curve.getCurveGroupName())) {
				return row;
			}
			
			row++;
		}
		
		return -1;
	}
	
	/**
	 * A copy of the unfiltered rows, so callers cannot change the model's list.
	 */
	public List<LogViewAvailableCurve> getCurveGroups() {
		return new ArrayList<>(this.curveGroups);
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
	public String getColumnName(int col) {
		
		// Upper-cased and centered in HTML so "Line<br>Style" renders on two lines.
		String nameUC = COLUMN_NAMES.get(col).toUpperCase();
		
		return String.format(
			"<html><center>%s</center></html>", nameUC);
	}
	
	@Override
	public Class<?> getColumnClass(int col) {
		
		// Returning these classes lets the table pick renderers and editors registered for them
		// instead of plain text.
		if (col == COL_CURVE_GROUP
				|| col == COL_DESCRIPTION) {
			return CurveGroup.class;
		}
		
		if (col == COL_LINESTYLE
				|| col == COL_COLOR) {
			return LogViewChartDisplayStyle.class;
		}
			
		return 	String.class;
				
	}

	@Override
	public boolean isCellEditable(int row, int col) {

		// The group cell has its own rule; the style, color and limit cells need a ready group,
		// and every other column is read-only.
		if (col == COL_CURVE_GROUP) {
			LogViewAvailableCurve curveGroup = getDisplayListRow(row);
			
			return curveGroup.isCurveGroupEditable();
		}
		
		if (col != COL_LINESTYLE
			&& col != COL_COLOR
			&& col != COL_IMPERIAL_LEFT
			&& col != COL_IMPERIAL_RIGHT
			&& col != COL_METRIC_LEFT
			&& col != COL_METRIC_RIGHT) {

			return false;
		}

		LogViewAvailableCurve curveGroup = getDisplayListRow(row);
		return curveGroup.isCurveGroupReady();
	}

	@Override
	public void setValueAt(Object aValue, int row, int col) {

		LogViewAvailableCurve curveGroup = getDisplayListRow(row);
		
		
		boolean fireDataChanged = false;
		
		if (col == COL_CURVE_GROUP) {
			// The editor must supply a String here, or the cast throws.
			String selectedGroup = (String)aValue;
			
			// Neither placeholder entry changes the row, so no change event follows.
			if ("(assign group)".equalsIgnoreCase(selectedGroup)) {
				// placeholder entry, nothing to assign
			} else if ("[---   Add Curve Group   ---]".equalsIgnoreCase(selectedGroup)) {
				settingsDialog.editCurveGroup();
			} else {
				curveGroup.setCurveGroupName(selectedGroup);
				fireDataChanged = true;
			}
		} else if (col == COL_LINESTYLE) {
			curveGroup.setDisplayStyle((LogViewChartDisplayStyle)aValue);
			fireDataChanged = true;
		} else if (col == COL_COLOR) {
			curveGroup.setCurvePaint((Color)aValue);
			fireDataChanged = true;
		} else if (col == COL_IMPERIAL_LEFT
			|| col == COL_IMPERIAL_RIGHT
			|| col == COL_METRIC_LEFT
			|| col == COL_METRIC_RIGHT) {
			
			
			// Text that is not numeric clears the limit: "12.5" stores 12.5, while "abc" or an
			// empty cell stores null.
			BigDecimal valueBD = Utilities.isNumeric((String)aValue)
				? new BigDecimal((String)aValue)
				: null;
		
			if (col == COL_IMPERIAL_LEFT) {
				curveGroup.setImperialLeftLimit(valueBD);
			} else if (col == COL_IMPERIAL_RIGHT) {
				curveGroup.setImperialRightLimit(valueBD);
			} else if (col == COL_METRIC_LEFT) {
				curveGroup.setMetricLeftLimit(valueBD);
			} else if (col == COL_METRIC_RIGHT) {
				curveGroup.setMetricRightLimit(valueBD);
			}
			
			fireDataChanged = true;
		}
		
		// The table is refreshed before the dialog is told about the edited row.
		if (fireDataChanged) {
			fireTableDataChanged();
			
			settingsDialog.findCurveGroup(curveGroup);
		}
		
		
	}

	@Override
	public Object getValueAt(int row, int col) {

		LogViewAvailableCurve curveGroup = getDisplayListRow(row);

		// These two hidden columns report readiness: a flag, and the comma-joined list of cells to
		// mark.
		if (col == COL_WARNING_STATUS) {	// Warning column
			return curveGroup.isCurveGroupNotReady();
		} else if (col == COL_WARNING_CELLS) {
			if (curveGroup.isCurveGroupNotReady()) {
				return Utilities.join(WARNING_CELLS_CURVEGROUP, ",");
			}
			
			return "";
		} else if (col == COL_CURVE_GROUP) {
			return curveGroup.getCurveGroupName();
		} else if (col == COL_UNRECOGNIZED) {
			return curveGroup.getMnemonic();
		} else if (col == COL_DESCRIPTION) {
			return curveGroup.getDescription();
		} else if (col == COL_LINESTYLE) {
			return curveGroup.getDisplayStyle();
		} else if (col == COL_COLOR) {
			return curveGroup.getCurvePaint();
		} else if (col == COL_IMPERIAL_LEFT) {
			// Limits are stored as BigDecimal and formatted for display; setValueAt parses the
			// text back.
			return LogViewWidgetFactory.formatDisplayScale(curveGroup.getImperialLeftLimit());
		} else if (col == COL_IMPERIAL_RIGHT) {
			return LogViewWidgetFactory.formatDisplayScale(curveGroup.getImperialRightLimit());
		} else if (col == COL_METRIC_LEFT) {
			return LogViewWidgetFactory.formatDisplayScale(curveGroup.getMetricLeftLimit());
		} else if (col == COL_METRIC_RIGHT) {
			return LogViewWidgetFactory.formatDisplayScale(curveGroup.getMetricRightLimit());
		}
		
		return null;
	}

	private void buildAvailableCurveList(LogViewAvailableCurve editedCurve) {
		// Row objects are rebuilt from scratch, so edits must be carried over through editedCurve.
		this.curveGroups.clear();
		
		// starts with all LAS curves; curves matched by a group alias
		// are removed, leaving only the unrecognized ones
		Map<String, LogViewAvailableCurve> unrecognizedCurveMap = new TreeMap<>(this.curveMapLAS);
		
		for (CurveGroup curveGroup : this.curveGroupsManager.getCurveGroupSettings()) {
			// Settings entries that are not curve groups never become rows.
			if (!curveGroup.isCurveGroup()) {
				continue;
			}
			
			Curve curveLAS = null;
			ColumnInfo curveInfoLAS = null;
			Set<String> mnemonicAliases = new HashSet<>();

			if (this.curvesSection != null) {
				// When several aliases exist in the file, the last one found supplies the curve
				// and column info, and every found alias leaves the unrecognized map. For example,
				// if both GR and GAM are present, GAM wins when iterated second.
				for (String alias : curveGroup.getMnemonicAliases()) {
					mnemonicAliases.add(alias);
					
					Curve aliasCurve = this.curvesSection.getCurve(alias);
					if (aliasCurve != null) {
						curveLAS = aliasCurve;
						unrecognizedCurveMap.remove(alias);
						
						int curveIndex = this.curvesSection.getCurveIndex(alias);
						// A missing index or missing data section leaves the column info null
						// instead of indexing the list with -1.
						curveInfoLAS = curveIndex == -1 || this.dataSection == null
							? null
							: this.dataSection.getColumnInfo().get(curveIndex);
					}
				}
			}

			LogViewAvailableCurve availableCurve =
				new LogViewAvailableCurve(
					this.curveGroupsManager,
					curveLAS,
					curveInfoLAS,
					curveGroup, null, false
				);
			availableCurve.setMnemonicAliases(mnemonicAliases);
			
			// Matches by mnemonic ignoring case and copies the pending edits onto the fresh row,
			// so a rebuild does not lose them.
			if (editedCurve != null
				&& editedCurve.getMnemonic().equalsIgnoreCase(availableCurve.getMnemonic())) {
				availableCurve.setUpdatedConfiguration(editedCurve);
			}
			
			this.curveGroups.add(availableCurve);
		}
		
		// The TreeMap gives these leftovers mnemonic order, and the stable sort below keeps that
		// order among rows without a group name.
		for (Entry<String, LogViewAvailableCurve> unrecognizedCurve : unrecognizedCurveMap.entrySet()) {
			this.curveGroups.add(unrecognizedCurve.getValue());
		}
		
		Collections.sort(this.curveGroups,
			new Comparator<LogViewAvailableCurve>() {

				@Override
				public int compare(LogViewAvailableCurve c1, LogViewAvailableCurve c2) {
					// Rows without a group name sort first. If c1 is unnamed and c2 named,
					// Boolean.compare(false, true) gives -1. Named rows then sort by
					// case-sensitive name.
					boolean empty1 = c1 == null
							|| Utilities.isEmpty(c1.getCurveGroupName());
					boolean empty2 = c2 == null
							|| Utilities.isEmpty(c2.getCurveGroupName());
					if (empty1 || empty2) {
						return Boolean.compare(!empty1, !empty2);
					}
					
					return c1.getCurveGroupName()
						.compareTo(c2.getCurveGroupName());
				}
			 
			 }
		);
	}
	
	private LogViewAvailableCurve getDisplayListRow(int row) {
		return getDisplayList().get(row);
	}
	
	private List<LogViewAvailableCurve> getDisplayList() {
		return this.filteredGroups;
	}
	
	
	private void updateDisplayList() {
		this.filteredGroups.clear();
		
		// An unknown filter value falls to default and leaves the display list empty.
		switch (this.filterMatch) {
			case AVAILABLE_CURVES:
				for (LogViewAvailableCurve availableCurve : this.curveGroups) {
					// Only rows ready for display are kept, which is the default view.
					if (availableCurve.isCurveGroupReady()) {
						this.filteredGroups.add(availableCurve);
					}
				}
				break;
			case SELECTED_CURVES:
				throw new IllegalArgumentException(
					"Unsupported filtering operation (SELECTED_CURVES) for curve groups table");
			case UNSELECTED_CURVES:
				throw new IllegalArgumentException(
					"Unsupported filtering operation (UNSELECTED_CURVES) for curve groups table");
			case UNRECOGNIZED_GROUPS:
				for (LogViewAvailableCurve availableCurve : this.curveGroups) {
					// Rows whose configuration is missing form the unrecognized view.
					if (availableCurve.isMissingConfiguration()) {
						this.filteredGroups.add(availableCurve);
					}
				}
				break;
			case ALL_CURVES:
				this.filteredGroups.addAll(this.curveGroups);
				break;
			default:
				break;
		}
	}

}
