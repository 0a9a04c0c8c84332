/*
 * Drives the table in the unrecognized-groups dialog, where the user assigns a curve group and a
 * units group to each non-depth curve of a LAS file. The constructor builds one
 * LogViewAvailableCurve per curve from the file's curves section, using the CurveGroupsManager
 * lookups. It then filters them into the list that backs every row index, according to the current
 * filter. Cell edits either write straight into a row's curve or the shared CurveGroup, or call
 * back into the dialog to open a group editor. After such an edit the dialog can call
 * updateAvailableCurves to rebuild all rows around the edited curve.
 */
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
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelUnrecognizedGroups extends AbstractTableModel {

    private static final long serialVersionUID = 4327136735548947809L;
    /**
     * The order of these names defines every column index below, so reordering the list renumbers
     * the COL_ constants.
     */
    private static final List<String> COLUMN_NAMES = Arrays.asList("Curve Group", "Mnemonic", "Description", "Units Group", "Curve Units", "Imperial Units", "Metric Units", "Factor");
    public static final int COL_CURVE_GROUP     = COLUMN_NAMES.indexOf("Curve Group");
    public static final int COL_MNEMONIC        = COLUMN_NAMES.indexOf("Mnemonic");
    public static final int COL_DESCRIPTION     = COLUMN_NAMES.indexOf("Description");
    public static final int COL_UNITS_GROUP     = COLUMN_NAMES.indexOf("Units Group");
    public static final int COL_ORIGINAL_UNITS  = COLUMN_NAMES.indexOf("Curve Units");
    public static final int COL_IMPERIAL_UNITS  = COLUMN_NAMES.indexOf("Imperial Units");
    public static final int COL_METRIC_UNITS    = COLUMN_NAMES.indexOf("Metric Units");
    public static final int COL_FACTOR          = COLUMN_NAMES.indexOf("Factor");
    /**
     * With eight names these work out to 9 and 10, beyond getColumnCount, so the table never shows
     * them as columns. Only a direct getValueAt call reaches them, returning warning data for the
     * row.
     */
    public static final int COL_WARNING_STATUS  = COLUMN_NAMES.size() + 1;
    public static final int COL_WARNING_CELLS   = COLUMN_NAMES.size() + 2;

    /**
     * Column indices stored as strings, so getValueAt can join them into one comma-separated
     * warning list, for example "0,1" for the curve-group cells.
     */
    private static final List<String> WARNING_CELLS_CURVEGROUP  = Arrays.asList(String.valueOf(COL_CURVE_GROUP), String.valueOf(COL_MNEMONIC));
    private static final List<String> WARNING_CELLS_UNITSGROUP  = Arrays.asList(String.valueOf(COL_UNITS_GROUP), String.valueOf(COL_ORIGINAL_UNITS));

    private final DialogLogViewUnrecognizedGroups unrecognizedGroupsDialog;
    private final CurveGroupsManager curveGroupsManager;
    private final CurvesSection curvesSection;

    private final List<LogViewAvailableCurve> availableCurves = new ArrayList<>();
    /**
     * Every row index in this model refers to this filtered list, not to availableCurves.
     */
    private final List<LogViewAvailableCurve> filteredCurves = new ArrayList<>();
    /**
     * Defaults to showing only curves whose configuration is incomplete.
     */
    private LogViewAvailableCurveFilter filterMatch = LogViewAvailableCurveFilter.UNRECOGNIZED_GROUPS;

    public TableModelUnrecognizedGroups(DialogLogViewUnrecognizedGroups unrecognizedGroupsDialog) {
        this.unrecognizedGroupsDialog = unrecognizedGroupsDialog;
        this.curveGroupsManager = this.unrecognizedGroupsDialog.getCurveGroupsManager();
        LASFile lasFile = this.unrecognizedGroupsDialog.getLasFile();
        // With no LAS file the curves section stays null, and buildAvailableCurveList leaves the
        // table empty.
        this.curvesSection = lasFile == null ? null : lasFile.getCurvesSection();

        buildAvailableCurveList(null);
        updateDisplayList();
    }

    public LogViewAvailableCurveFilter getFilterMatch() {
        return filterMatch;
    }

    public void setFilterMatch(String filterMatch) {
        // An empty string falls back to UNRECOGNIZED_GROUPS. The new filter is stored before
        // updateDisplayList runs, so SELECTED_CURVES or UNSELECTED_CURVES stay set even though
        // that call throws.
        this.filterMatch = Utilities.isEmpty(filterMatch) ? LogViewAvailableCurveFilter.UNRECOGNIZED_GROUPS : LogViewAvailableCurveFilter.parseValue(filterMatch);
        updateDisplayList();
        fireTableDataChanged();
    }

    /**
     * Rebuilds every row from the curves section, carrying the given curve's edits into the new
     * rows, then refilters. It does not fire a table event itself.
     */
    public void updateAvailableCurves(LogViewAvailableCurve curve) {
        buildAvailableCurveList(curve);
        updateDisplayList();
    }

    public LogViewAvailableCurve getCurveAt(int row) {
        List<LogViewAvailableCurve> displayList = getDisplayList();
        // Out-of-range rows yield null here, unlike getDisplayListRow, which throws.
        if (row < 0 || row >= displayList.size())
            return null;

        return displayList.get(row);
    }

    /**
     * Returns the row of the displayed curve whose mnemonic matches exactly (case-sensitive), or
     * -1 when the curve is null or filtered out.
     */
    public int findCurveGroup(LogViewAvailableCurve curve) {
        if (curve == null) return -1;

        int row = 0;
        for (LogViewAvailableCurve availableCurve : getDisplayList()) {
            if (availableCurve.getMnemonic().equals(curve.getMnemonic())) return row;
            row++;
        }

        return -1;
    }

    public boolean checkForCurveGroupUpdates() {
        // Scans all curves, not only the displayed ones, so hidden edits still count.
        for (LogViewAvailableCurve availableCurve : availableCurves) {
            if (availableCurve.hasUpdatedConfiguration())
                return true;
        }

        return false;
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
        String nameUC = COLUMN_NAMES.get(col).toUpperCase();
        return String.format("<html><div align=\"center\">%s</div>", nameUC);
    }

    /**
     * Group and description columns report CurveGroup.class, so a JTable uses whatever default
     * renderer and editor are registered for that class. All other columns fall back to String.
     */
    @Override
    public Class<?> getColumnClass(int col) {
        if (col == COL_CURVE_GROUP || col == COL_UNITS_GROUP || col == COL_DESCRIPTION)
            return CurveGroup.class;

        return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Each row decides editability itself. Curve-group edits and unit-related edits (units
        // group, curve units, factor) are governed by separate flags on the curve.
        if (col == COL_CURVE_GROUP) {
            LogViewAvailableCurve availableCurve = getDisplayListRow(row);
            return availableCurve.isCurveGroupEditable();
        }

        if (col == COL_UNITS_GROUP || col == COL_ORIGINAL_UNITS || col == COL_FACTOR) {
            LogViewAvailableCurve availableCurve = getDisplayListRow(row);
            return availableCurve.isUnitsGroupEditable();
        }

        return false;
    }

    @Override
    public void setValueAt(Object aValue, int row, int col) {
        LogViewAvailableCurve availableCurve = getDisplayListRow(row);

        boolean fireDataChanged = false;
        if (col == COL_CURVE_GROUP) {
            String selectedGroup = (String)aValue;
            // The "(assign group)" placeholder means nothing was chosen. The "Add" entry opens the
            // dialog's group editor instead of changing the row, so no table event is fired for
            // either.
            if ("(assign group)".equalsIgnoreCase(selectedGroup)) {
                // do nothing
            } else if ("[---   Add Curve Group   ---]".equalsIgnoreCase(selectedGroup)) {
                unrecognizedGroupsDialog.editCurveGroup();
            } else {
                availableCurve.setCurveGroupName(selectedGroup);
                fireDataChanged = true;
            }
        } else if (col == COL_UNITS_GROUP) {
            String selectedGroup = (String)aValue;
            if ("(assign group)".equalsIgnoreCase(selectedGroup)) {
                // do nothing
            } else if ("[---   Add Units Group   ---]".equalsIgnoreCase(selectedGroup)) {
                unrecognizedGroupsDialog.editUnitsGroup();
            } else if ("[No Units]".equalsIgnoreCase(selectedGroup)) {
                availableCurve.setUnitsGroupToNoUnits();
                fireDataChanged = true;
            } else {
                availableCurve.setUnitsGroupName(selectedGroup);
                fireDataChanged = true;
            }
        } else if (col == COL_ORIGINAL_UNITS) {
            String unitAlias = (String)aValue;
            // An empty alias changes nothing, yet the event below still fires.
            if (!Utilities.isEmpty(unitAlias)) {
                if (unitAlias.equalsIgnoreCase("[---   Add Units Group   ---]")) {
                    unrecognizedGroupsDialog.editUnitsGroup();
                } else if (unitAlias.equalsIgnoreCase("[No Units]")) {
                    // Reserved combo-box options other than the two handled above are ignored. Any
                    // other text is a custom alias, which is added to every curve whose units
                    // equal this curve's units.
                    availableCurve.setUnitsGroupToNoUnits();
                } else if (!LogViewConstant.COMBOBOX_RESERVED_OPTIONS.contains(unitAlias)) {
                    // Custom unit
                    addUnitAliasMatching(availableCurve.getUnits(), unitAlias);
                }
            }
            fireDataChanged = true;
        } else if (col == COL_FACTOR) {
            // The factor belongs to the CurveGroup found by the row's units-group name, so one
            // edit affects every curve sharing that group. With no such group the edit is dropped
            // and no event fires.
            CurveGroup curveGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(availableCurve.getUnitsGroupName());
            if (curveGroup != null) {
                // Non-numeric text such as "abc" sets the factor to 0.0. Text like "2.54" is
                // parsed through BigDecimal and stored as the double 2.54.
                BigDecimal valueBD = Utilities.isNumeric((String)aValue) ? new BigDecimal((String)aValue) : null;

                if (valueBD == null)
                    curveGroup.setFactor(0.0);
                else
                    curveGroup.setFactor(valueBD.doubleValue());

                fireDataChanged = true;
            }
        }

        if (fireDataChanged)
            fireTableDataChanged();
    }

    @Override
    public Object getValueAt(int row, int col) {
        LogViewAvailableCurve availableCurve = getDisplayListRow(row);

        if (col == COL_WARNING_STATUS) {
            return availableCurve.isMissingConfiguration();
        }

        if (col == COL_WARNING_CELLS) {
            // Builds the list of cells to flag. A missing curve group flags columns 0 and 1,
            // missing units flag 3 and 4, and both together give "0,1,3,4".
            boolean noCurve = availableCurve.isCurveGroupNotReady();
            boolean noUnits = availableCurve.isUnitsNotDefined();

            if (!noCurve && !noUnits) return "";

            List<String> columns = new ArrayList<>();
            if (noCurve) {
                columns.addAll(WARNING_CELLS_CURVEGROUP);
            }

            if (noUnits) {
                columns.addAll(WARNING_CELLS_UNITSGROUP);
            }

            return Utilities.join(columns, ",");
        }

        if (col == COL_CURVE_GROUP) {
            String group = availableCurve.getCurveGroupName();
            // An empty group name is shown as the same placeholder that setValueAt treats as no
            // change.
            return Utilities.isEmpty(group) ? "(assign group)" : group;
        }

        if (col == COL_MNEMONIC) {
            return availableCurve.getMnemonic();
        }

        if (col == COL_DESCRIPTION) {
            return availableCurve.getDescription();
        }

        if (col == COL_UNITS_GROUP) {
            String group = availableCurve.getUnitsGroupName();
            return Utilities.isEmpty(group) ? "(assign group)" : group;
        }

        if (col == COL_ORIGINAL_UNITS) {
            return availableCurve.getUnits();
        }

        if (col == COL_IMPERIAL_UNITS) {
            return availableCurve.getImperialDefaultUnits();
        }

        if (col == COL_METRIC_UNITS) {
            return availableCurve.getMetricDefaultUnits();
        }

        if (col == COL_FACTOR) {
            return availableCurve.getFactorToString();
        }

        return null;
    }

    private void buildAvailableCurveList(LogViewAvailableCurve editedCurve) {
        // The list is recreated from scratch, so new LogViewAvailableCurve objects replace the old
        // ones on every call.
        availableCurves.clear();
        if (curvesSection == null)
            return;

        for (Curve curveLAS : curvesSection.getRows()) {
            // Null entries and the depth curve never become rows.
            if (curveLAS == null || curveLAS.isDepthCurve()) continue;

            String mnemonic = curveLAS.getMnemonic();
            DataSection.ColumnInfo curveInfoLAS = curveGroupsManager.getColumnInfoLAS(mnemonic);
            CurveGroup curveGroup = curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(mnemonic);
            CurveGroup unitsGroup = curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
            LogViewAvailableCurve availableCurve = new LogViewAvailableCurve(curveGroupsManager, curveLAS, curveInfoLAS, curveGroup, unitsGroup, false);
            // A curve with the edited curve's mnemonic (ignoring case) takes its whole
            // configuration. Otherwise, a curve with the same units takes only its units group, so
            // one units edit spreads to all curves with matching units.
            if (editedCurve != null) {
                if (editedCurve.getMnemonic().equalsIgnoreCase(availableCurve.getMnemonic())) {
                    availableCurve.setUpdatedConfiguration(editedCurve);
                } else if (editedCurve.getUnits().equalsIgnoreCase(availableCurve.getUnits())) {
                    availableCurve.setUpdatedUnitsGroup(editedCurve);
                }
            }
            availableCurves.add(availableCurve);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a row outside the filtered list.
     */
    private LogViewAvailableCurve getDisplayListRow(int row) {
        return getDisplayList().get(row);
    }

    private List<LogViewAvailableCurve> getDisplayList() {
        return filteredCurves;
    }

    private void updateDisplayList() {
        filteredCurves.clear();

        // Assumes filterMatch is non-null, since switching on a null enum throws
        // NullPointerException.
        switch (filterMatch) {
            // AVAILABLE_CURVES and UNRECOGNIZED_GROUPS are complements: fully configured curves
            // versus curves missing configuration.
            case AVAILABLE_CURVES:
                for (LogViewAvailableCurve availableCurve : availableCurves) {
                    if (!availableCurve.isMissingConfiguration())
                        filteredCurves.add(availableCurve);
                }
                break;

            case SELECTED_CURVES:
                throw new IllegalArgumentException("Unsupported filtering operation (SELECTED_CURVES) for unrecognized curves table");

            case UNSELECTED_CURVES:
                throw new IllegalArgumentException("Unsupported filtering operation (UNSELECTED_CURVES) for unrecognized curves table");

            case UNRECOGNIZED_GROUPS:
                for (LogViewAvailableCurve availableCurve : availableCurves) {
                    if (availableCurve.isMissingConfiguration())
                        filteredCurves.add(availableCurve);
                }
                break;

            case ALL_CURVES:
                filteredCurves.addAll(availableCurves);
        }
    }

    /**
     * The first argument is the units to match against each curve (case-insensitive). The second
     * is the alias added to every matching curve.
     */
    private void addUnitAliasMatching(String unitAlias, String units) {
        for (LogViewAvailableCurve availableCurve : availableCurves) {
            if (availableCurve.getUnits().equalsIgnoreCase(unitAlias))
                availableCurve.addUnitAliasMatching(units);
        }
    }
}
