/*
 * Backs the curve-picking table of a log-view track dialog. It turns each non-depth curve in the
 * LAS file's curves section into a row, works out which of them are already on the track, and
 * exposes them through a filter. buildAvailableCurveList fills availableCurves and
 * selectedLASMnemonics from the track's curve list. updateDisplayList then copies the rows that
 * pass filterMatch into filteredCurves, and every row index the model takes refers to that list.
 * setValueAt changes the row object and passes track changes back to the dialog, while getValueAt
 * copies style, colour, limits and units from the matching track curve so each row mirrors the
 * track.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveUnitsDisplay;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class TableModelAvailableCurves extends AbstractTableModel
{
    private static final long serialVersionUID = -8750940372826712911L;

    //	Column information
    private static final List<String> COLUMN_NAMES = Arrays.asList(
        "Selected", "Curve Group", "Units Group",
        "Mnemonic", "Description",
        "Left", "Units", "Right", "Min",
        "Units", "Max",
        "Line<br>Style", "Color");

    public static final String COL_GROUP_DISPLAY = "DISPLAY";
    public static final String COL_GROUP_ORIGINAL = "ORIGINAL";

    /**
     * Indices are looked up in the header list, so Selected is 0 through Color at 12, and
     * reordering COLUMN_NAMES moves every constant with it.
     */
    public static final int COL_SELECTED = COLUMN_NAMES.indexOf("Selected");
    public static final int COL_CURVE_GROUP = COLUMN_NAMES.indexOf("Curve Group");
    public static final int COL_UNITS_GROUP = COLUMN_NAMES.indexOf("Units Group");
    public static final int COL_MNEMONIC = COLUMN_NAMES.indexOf("Mnemonic");
    public static final int COL_DESCRIPTION = COLUMN_NAMES.indexOf("Description");
    public static final int COL_LINESTYLE = COLUMN_NAMES.indexOf("Line<br>Style");
    public static final int COL_COLOR = COLUMN_NAMES.indexOf("Color");

    public static final int COL_LEFT_LIMIT = COLUMN_NAMES.indexOf("Left");
    /**
     * "Units" appears twice: indexOf gives 6, the display units between Left and Right, while
     * lastIndexOf below gives 9, the LAS file's own units between Min and Max.
     */
    public static final int COL_DISPLAY_UNITS = COLUMN_NAMES.indexOf("Units");
    public static final int COL_RIGHT_LIMIT = COLUMN_NAMES.indexOf("Right");
    public static final int COL_MIN_VALUE = COLUMN_NAMES.indexOf("Min");
    public static final int COL_ORIGINAL_UNITS = COLUMN_NAMES.lastIndexOf("Units");
    public static final int COL_MAX_VALUE = COLUMN_NAMES.indexOf("Max");

    /**
     * These resolve to 14 and 15, past the 13 columns getColumnCount reports, so they never show
     * as columns and are read only by asking getValueAt for them directly.
     */
    public static final int COL_WARNING_STATUS = COLUMN_NAMES.size() + 1;
    public static final int COL_WARNING_CELLS = COLUMN_NAMES.size() + 2;

    /**
     * Joined by getValueAt into "1,3,4", the curve group, mnemonic and description columns, for a
     * row whose curve group is not ready.
     */
    private static final List<String> WARNING_CELLS_CURVEGROUP =
        Arrays.asList(String.valueOf(COL_CURVE_GROUP),
            String.valueOf(COL_MNEMONIC),
            String.valueOf(COL_DESCRIPTION));

    /**
     * Joined into "2,9", the units group and original units columns, for a row whose units are not
     * defined.
     */
    private static final List<String> WARNING_CELLS_UNITSGROUP =
        Arrays.asList(String.valueOf(COL_UNITS_GROUP),
            String.valueOf(COL_ORIGINAL_UNITS));

    private final CurvesSection curvesSection;
    private final DialogLogViewTrack trackDialog;
    private final LogViewDisplayUnits curveDisplayUnits;
    /**
     * Read from the dialog once at construction, so later changes to the depth-unit choice in the
     * dialog do not reach this model.
     */
    private final boolean metricDepthDisplay;
    private final CurveGroupsManager curveGroupsManager;
    /**
     * Holds one row per non-depth LAS curve, rebuilt from scratch on each buildAvailableCurveList
     * call, so earlier row objects and their unsaved edits are dropped.
     */
    private final List<LogViewAvailableCurve> availableCurves = new ArrayList<>();
    /**
     * The filtered view over availableCurves that getRowCount, getValueAt, setValueAt and the row
     * lookups all index into.
     */
    private final List<LogViewAvailableCurve> filteredCurves = new ArrayList<>();
    /**
     * Selection is keyed by mnemonic string, so two rows sharing a mnemonic are checked or
     * unchecked together.
     */
    private final Set<String> selectedLASMnemonics = new HashSet<>();

    /**
     * Replaced by updateTrack; its curve list and logarithmic flag feed the rebuild, and its id
     * goes into the curve built after an edit.
     */
    private DaoLogViewTrack track;
    private LogViewAvailableCurveFilter filterMatch = LogViewAvailableCurveFilter.ALL_CURVES;

    /**
     * Fields used by buildAvailableCurveList (curvesSection, curveGroupsManager, track) are set
     * before the first build. No table event is fired here because no listener can be attached
     * yet.
     */
    public TableModelAvailableCurves(final DialogLogViewTrack trackDialog,
        LogViewDisplayUnits curveDisplayUnits)
    {
        this.trackDialog = trackDialog;
        this.curveDisplayUnits = curveDisplayUnits;
        this.metricDepthDisplay = this.trackDialog.isMetricDepthDisplaySelected();
        this.curveGroupsManager = trackDialog.getCurveGroupsManager();
        this.track = trackDialog.getTrack();
        LASFile lasFile = trackDialog.getLasFile();
        // Without a LAS file curvesSection stays null, and the rebuild then leaves the model with
        // no rows.
        this.curvesSection = (lasFile == null) ? null : lasFile.getCurvesSection();
        buildAvailableCurveList(this.track.getCurveList(), null);
        updateDisplayList();
    }

    /**
     * Rebuilds rows and selection from the new track's curves and refilters, but fires no table
     * event itself.
     */
    public void updateTrack(DaoLogViewTrack target)
    {
        this.track = target;
        buildAvailableCurveList(this.track.getCurveList(), null);
        updateDisplayList();
    }

    public LogViewAvailableCurveFilter getFilterMatch()
    {
        return this.filterMatch;
    }

    /**
     * An empty string falls back to ALL_CURVES. Otherwise the text goes through parseValue, and
     * the filtered list is rebuilt before listeners are told to reload.
     */
    public void setFilterMatch(String filterMatch)
    {
        this.filterMatch = Utilities.isEmpty(filterMatch) ?
            LogViewAvailableCurveFilter.ALL_CURVES :
            LogViewAvailableCurveFilter.parseValue(filterMatch);
        updateDisplayList();
        fireTableDataChanged();
    }

    /**
     * The edited curve, if not null, has its configuration or units group copied onto matching
     * rows of the rebuilt list. No table event is fired here.
     */
    public void updateAvailableCurves(List<DaoLogViewCurve> selectedCurveList,
        LogViewAvailableCurve curve)
    {
        buildAvailableCurveList(selectedCurveList, curve);
        updateDisplayList();
    }

    /**
     * Returns null for any row outside the current filtered list instead of throwing, unlike
     * getDisplayListRow.
     */
    public LogViewAvailableCurve getCurveAt(int row)
    {
        List<LogViewAvailableCurve> displayList = getDisplayList();
        return (row >= 0 && row < displayList.size()) ? displayList.get(row) : null;
    }

    /**
     * The returned index is a position in the filtered list, so a curve hidden by the current
     * filter gives -1 just as a null curve does. byGroupName compares curve group names, otherwise
     * mnemonics, and the first match wins.
     */
    public int findCurveGroup(DaoLogViewCurve curve, boolean byGroupName)
    {
        if (curve == null)
        {
            return -1;
        }

        int row = 0;
        for (LogViewAvailableCurve availableCurve : getDisplayList())
        {
            boolean foundMatch = byGroupName ?
                (availableCurve.getCurveGroupName().equals(curve.getCurveGroupName()))
                : (availableCurve.getMnemonic().equals(curve.getCurveMnemonic()));

            if (foundMatch)
            {
                return row;
            }

            row++;
        }

        return -1;
    }

    /**
     * Adds the row's mnemonic to the selection but leaves filteredCurves as it is, so under the
     * SELECTED or UNSELECTED filter the row stays put until the next updateDisplayList.
     */
    public void selectCurve(int row)
    {
        LogViewAvailableCurve availableCurve = getDisplayListRow(row);
        this.selectedLASMnemonics.add(availableCurve.getMnemonic());
        fireTableDataChanged();
    }

    /**
     * Searches all rows, not only the filtered ones, and stops at the first mnemonic match. One
     * event is fired only if a match was found.
     */
    public void deselectCurve(DaoLogViewCurve curve)
    {
        for (LogViewAvailableCurve availableCurve : this.availableCurves)
        {
            if (availableCurve.getMnemonic().equals(curve.getCurveMnemonic()))
            {
                this.selectedLASMnemonics.remove(availableCurve.getMnemonic());
                fireTableDataChanged();
                break;
            }
        }
    }

    /**
     * Checks every row, including those hidden by the filter, for a configuration edit that has
     * not been saved.
     */
    public boolean checkForCurveGroupUpdates()
    {
        for (LogViewAvailableCurve availableCurve : this.availableCurves)
        {
            if (availableCurve.hasUpdatedConfiguration())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getRowCount()
    {
        return getDisplayList().size();
    }

    @Override
    public int getColumnCount()
    {
        return COLUMN_NAMES.size();
    }

    /**
     * The checkbox column has a blank header. Other names are upper-cased and centred in HTML, so
     * "Line<br>Style" keeps its line break as "LINE<BR>STYLE".
     */
    @Override
    public String getColumnName(int col)
    {
        if (col == COL_SELECTED)
        {
            return "";
        }

        String nameUC = COLUMN_NAMES.get(col).toUpperCase();
        return String.format("<html><center>%s</center></html>", nameUC);
    }

    /**
     * JTable picks default renderers and editors by this class, so the group and description cells
     * are routed to whatever is registered for CurveGroup, and style and colour to
     * LogViewChartDisplayStyle, although getValueAt returns Strings for the former.
     */
    @Override
    public Class<?> getColumnClass(int col)
    {
        if (col == COL_SELECTED)
        {
            return Boolean.class;
        }

        if ((col == COL_CURVE_GROUP) || (col == COL_UNITS_GROUP)
            || (col == COL_DESCRIPTION))
        {
            return CurveGroup.class;
        }

        if ((col == COL_LINESTYLE) || (col == COL_COLOR))
        {
            return LogViewChartDisplayStyle.class;
        }

        return String.class;
    }

    /**
     * Selection, style, colour, limits and display units are locked on rows missing configuration.
     * Group and original-units cells follow the row's own editability flags. Mnemonic,
     * description, min and max are never editable.
     */
    @Override
    public boolean isCellEditable(int row, int col)
    {
        if (col == COL_SELECTED)
        {
            return !getDisplayListRow(row).isMissingConfiguration();
        }

        if (col == COL_CURVE_GROUP)
        {
            LogViewAvailableCurve availableCurve = getDisplayListRow(row);
            return (availableCurve.isCurveGroupEditable());
        }

        if ((col == COL_UNITS_GROUP) || (col == COL_ORIGINAL_UNITS))
        {
            LogViewAvailableCurve availableCurve = getDisplayListRow(row);
            return (availableCurve.isUnitsGroupEditable());
        }

        if ((col == COL_LINESTYLE) || (col == COL_COLOR)
            || (col == COL_LEFT_LIMIT) || (col == COL_RIGHT_LIMIT)
            || (col == COL_DISPLAY_UNITS))
        {
            return !getDisplayListRow(row).isMissingConfiguration();
        }

        return false;
    }

    @Override
    public void setValueAt(Object aValue, int row, int col)
    {
        // The row must exist in the filtered list; an out-of-range index throws from List.get.
        LogViewAvailableCurve availableCurve = getDisplayListRow(row);

        boolean isSelectedCurve = this.selectedLASMnemonics.contains(availableCurve.getMnemonic());
        // Runs before any column branch because the dialog's matching track curve decides whether
        // limits go into the metric or the imperial slot, after updateDetectedUnits applies the
        // display units, units group, LAS curve and depth setting.
        DaoLogViewCurve selectedCurve = trackDialog.createFindSelectedCurveByAlias(availableCurve);
        selectedCurve.updateDetectedUnits(this.curveDisplayUnits,
            availableCurve.getUnitsGroup(),
            availableCurve.getCurveLAS(),
            this.metricDepthDisplay);
        boolean isMetricCurve = selectedCurve.isMetricCurveDisplay();
        boolean updateCurveIfSelected = false;
        boolean fireDataChanged = false;

        if (col == COL_SELECTED)
        {
            // The selection set is not changed here; selectCurve and deselectCurve are the methods
            // that update it. Checking only asks the dialog to add when the row has configuration.
            final boolean isSelected = (Boolean) aValue;
            if (isSelected)
            {
                if (!availableCurve.isMissingConfiguration())
                {
                    trackDialog.addAvailableCurve();
                }
            }
            else
            {
                // The dialog is pointed at the matching track curve first, so the removal that
                // follows acts on it.
                trackDialog.findSelectedCurve(selectedCurve);
                trackDialog.removeSelectedCurve();
            }
        }
        else if (col == COL_CURVE_GROUP)
        {
            String selectedGroup = (String) aValue;
            // "(assign group)" is what getValueAt shows for an empty group, so choosing it again
            // leaves the row unchanged.
            if (!"(assign group)".equalsIgnoreCase(selectedGroup))
            {
                // The add entry opens the group editor and is never stored as a group name.
                if ("[---   Add Curve Group   ---]".equalsIgnoreCase(selectedGroup))
                {
                    trackDialog.editCurveGroup();
                }
                else
                {
                    availableCurve.setCurveGroupName(selectedGroup);
                    fireDataChanged = true;
                }
            }
        }
        else if (col == COL_UNITS_GROUP)
        {
            String selectedGroup = (String) aValue;
            if (!"(assign group)".equalsIgnoreCase(selectedGroup))
            {
                if ("[---   Add Units Group   ---]".equalsIgnoreCase(selectedGroup))
                {
                    trackDialog.editUnitsGroup();
                }
                else if ("[No Units]".equalsIgnoreCase(selectedGroup))
                {
                    availableCurve.setUnitsGroupToNoUnits();
                    fireDataChanged = true;
                }
                else
                {
                    availableCurve.setUnitsGroupName(selectedGroup);
                    fireDataChanged = true;
                }
            }
        }
        else if (col == COL_ORIGINAL_UNITS)
        {
            // Empty input stores nothing but still triggers a refresh. Other reserved combo
            // options are ignored, and any remaining text becomes an alias for every row whose
            // units equal this row's units.
            String unitAlias = (String) aValue;
            if (!Utilities.isEmpty(unitAlias))
            {
                if (unitAlias.equalsIgnoreCase("[---   Add Units Group   ---]"))
                {
                    trackDialog.editUnitsGroup();
                }
                else if (unitAlias.equalsIgnoreCase("[No Units]"))
                {
                    availableCurve.setUnitsGroupToNoUnits();
                }
                else if (!LogViewConstant.COMBOBOX_RESERVED_OPTIONS.contains(unitAlias))
                {
                    addUnitAliasMatching(availableCurve.getUnits(), unitAlias);
                }
            }
            fireDataChanged = true;
        }
        else if (col == COL_LINESTYLE)
        {
            availableCurve.setDisplayStyle((LogViewChartDisplayStyle) aValue);
            updateCurveIfSelected = isSelectedCurve;
            fireDataChanged = true;
        }
        else if (col == COL_COLOR)
        {
            availableCurve.setCurvePaint((Color) aValue);
            updateCurveIfSelected = isSelectedCurve;
            fireDataChanged = true;
        }
        else if (col == COL_LEFT_LIMIT)
        {
            // Text that is not numeric, such as "" or "abc", becomes null, so clearing the cell
            // clears the stored limit instead of failing in the BigDecimal constructor.
            BigDecimal leftBD = Utilities.isNumeric((String) aValue)
                ? new BigDecimal((String) aValue)
                : null;
            // Only the slot for the detected system is written; the other system's limit keeps its
            // value.
            if (isMetricCurve)
            {
                availableCurve.setMetricLeftLimit(leftBD);
            }
            else
            {
                availableCurve.setImperialLeftLimit(leftBD);
            }
            updateCurveIfSelected = isSelectedCurve;
            fireDataChanged = true;
        }
        else if (col == COL_RIGHT_LIMIT)
        {
            BigDecimal rightBD = Utilities.isNumeric((String) aValue)
                ? new BigDecimal((String) aValue)
                : null;
            if (isMetricCurve)
            {
                availableCurve.setMetricRightLimit(rightBD);
            }
            else
            {
                availableCurve.setImperialRightLimit(rightBD);
            }
            updateCurveIfSelected = isSelectedCurve;
            fireDataChanged = true;
        }
        else if (col == COL_DISPLAY_UNITS)
        {
            updateDisplayUnits(availableCurve, isMetricCurve, (String) aValue);
            updateCurveIfSelected = isSelectedCurve;
            fireDataChanged = true;
        }

        // Only curves already on the track are pushed back to the dialog; unselected rows just
        // keep the edited values for later.
        if (updateCurveIfSelected)
        {
            trackDialog.updateSelectedCurve(availableCurve);
        }

        // After the refresh, the dialog is given a curve built for the current track id with
        // byGroupName false, so the match is made by mnemonic.
        if (fireDataChanged)
        {
            fireTableDataChanged();
            trackDialog.findCurveGroup(availableCurve.createLogViewCurve(this.track.getId()), false);
        }
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        // Reads can change the row: style, colour and limits are copied from the matching track
        // curve before they are returned.
        LogViewAvailableCurve availableCurve = getDisplayListRow(row);

        // Boolean flag for the hidden status column, true when the row lacks configuration.
        if (col == COL_WARNING_STATUS)
        {
            return availableCurve.isMissingConfiguration();
        }

        // Returns "" when neither problem applies, otherwise a list such as "1,3,4,2,9" naming the
        // cells to flag, curve-group columns first.
        if (col == COL_WARNING_CELLS)
        {
            boolean noCurve = availableCurve.isCurveGroupNotReady();
            boolean noUnits = availableCurve.isUnitsNotDefined();

            if (!noCurve && !noUnits)
            {
                return "";
            }

            List<String> columns = new ArrayList<>();
            if (noCurve)
            {
                columns.addAll(WARNING_CELLS_CURVEGROUP);
            }

            if (noUnits)
            {
                columns.addAll(WARNING_CELLS_UNITSGROUP);
            }

            return Utilities.join(columns, ",");
        }


        if (col == COL_SELECTED)
        {
            return this.selectedLASMnemonics.contains(availableCurve.getMnemonic());
        }

        if (col == COL_CURVE_GROUP)
        {
            String group = availableCurve.getCurveGroupName();
            return Utilities.isEmpty(group) ? "(assign group)" : group;
        }

        if (col == COL_UNITS_GROUP)
        {
            String group = availableCurve.getUnitsGroupName();
            return Utilities.isEmpty(group) ? "(assign group)" : group;
        }

        if (col == COL_MNEMONIC)
        {
            return availableCurve.getMnemonic();
        }

        if (col == COL_DESCRIPTION)
        {
            return availableCurve.getDescription();
        }

        // Min and max are stored as strings and parsed here before formatting.
        if (col == COL_MIN_VALUE)
        {
            return formatNumber(Double.parseDouble(availableCurve.getMinValue()));
        }

        if (col == COL_ORIGINAL_UNITS)
        {
            return availableCurve.getUnits();
        }

        if (col == COL_MAX_VALUE)
        {
            return formatNumber(Double.parseDouble(availableCurve.getMaxValue()));
        }

        // Looked up only after the plain columns have returned, and only for checked rows, so
        // unchecked rows fall back to the values held on the row object.
        boolean isSelectedCurve = selectedLASMnemonics.contains(availableCurve.getMnemonic());
        DaoLogViewCurve selectedCurve = isSelectedCurve
            ? trackDialog.retrieveSelectedCurveByAlias(availableCurve)
            : null;

        if (col == COL_LINESTYLE)
        {
            if (availableCurve.isCurveGroupNotReady())
            {
                return null;
            }

            if (selectedCurve != null)
            {
                availableCurve.setDisplayStyle(selectedCurve.getDisplayStyle());
            }
            return availableCurve.getDisplayStyle();
        }

        if (col == COL_COLOR)
        {
            if (availableCurve.isCurveGroupNotReady())
            {
                return null;
            }

            if (selectedCurve != null)
            {
                availableCurve.setCurvePaint(selectedCurve.getCurvePaint());
            }
            return availableCurve.getCurvePaint();
        }

        // A throwaway curve with id -1 is built just to learn which unit system this row displays
        // in, without touching any track curve.
        DaoLogViewCurve sampleCurve = availableCurve.createLogViewCurve(-1L);
        sampleCurve.updateDetectedUnits(this.curveDisplayUnits,
            availableCurve.getUnitsGroup(),
            availableCurve.getCurveLAS(),
            this.metricDepthDisplay);
        boolean isMetricCurve = sampleCurve.isMetricCurveDisplay();

        if (col == COL_LEFT_LIMIT)
        {
            if (availableCurve.isCurveGroupNotReady())
            {
                return "";
            }

            // A track curve on auto scale shows "auto" and its stored limits are not copied.
            if (selectedCurve != null)
            {
                if (selectedCurve.isAutoScale())
                {
                    return "auto";
                }
                if (isMetricCurve)
                {
                    availableCurve.setMetricLeftLimit(selectedCurve.getMetricLeftLimit());
                }
                else
                {
                    availableCurve.setImperialLeftLimit(selectedCurve.getImperialLeftLimit());
                }
            }

            BigDecimal value = isMetricCurve
                ? availableCurve.getMetricLeftLimit()
                : availableCurve.getImperialLeftLimit();
            String strValue = LogViewWidgetFactory
                .formatDisplayScale(value, "auto");
            return strValue;
        }

        if (col == COL_RIGHT_LIMIT)
        {
            if (availableCurve.isCurveGroupNotReady())
            {
                return "";
            }

            if (selectedCurve != null)
            {
                if (selectedCurve.isAutoScale())
                {
                    return "auto";
                }
                if (isMetricCurve)
                {
                    availableCurve.setMetricRightLimit(selectedCurve.getMetricRightLimit());
                }
                else
                {
                    availableCurve.setImperialRightLimit(selectedCurve.getImperialRightLimit());
                }
            }

            BigDecimal value = isMetricCurve
                ? availableCurve.getMetricRightLimit()
                : availableCurve.getImperialRightLimit();
            String strValue = LogViewWidgetFactory
                .formatDisplayScale(value, "auto");
            return strValue;
        }

        if (col == COL_DISPLAY_UNITS)
        {
            // Unlike the limit columns, this checks the wider missing-configuration flag, not just
            // the curve-group state.
            if (availableCurve.isMissingConfiguration())
            {
                return "";
            }

            LogViewCurveUnitsDisplay unitsDisplay;
            if (selectedCurve != null)
            {
                unitsDisplay = isMetricCurve
                    ? selectedCurve.getMetricUnitsDisplay()
                    : selectedCurve.getImperialUnitsDisplay();
            }
            else
            {
                unitsDisplay = isMetricCurve
                    ? availableCurve.getMetricUnitsDisplay()
                    : availableCurve.getImperialUnitsDisplay();
            }

            if (unitsDisplay != null)
            {
                // A null display choice, or any value other than the three handled, shows an empty
                // cell.
                switch (unitsDisplay)
                {
                    case ORIGINAL:
                    case OTHER:
                        return selectedCurve != null ?
                            (isMetricCurve ? selectedCurve.getMetricUnits() : selectedCurve.getImperialUnits()) :
                            (isMetricCurve ? availableCurve.getMetricUnits() : availableCurve.getImperialUnits());
                    // The default unit comes from the units group: right unit for metric, left
                    // unit for imperial. If the track curve's group name is no longer known to the
                    // manager, the enum's display name is shown instead.
                    case DEFAULT:
                        if (selectedCurve != null)
                        {
                            CurveGroup selectedCurveUnitsGroup = curveGroupsManager
                                .getCurveMnemonicGroupByGroupName(selectedCurve.getUnitsGroupName());
                            if (selectedCurveUnitsGroup == null)
                            {
                                return unitsDisplay.getDisplayName();
                            }
                            return isMetricCurve
                                ? selectedCurveUnitsGroup.getDefaultRightUnit()
                                : selectedCurveUnitsGroup.getDefaultLeftUnit();
                        }
                        return isMetricCurve
                            ? availableCurve.getMetricDefaultUnits()
                            : availableCurve.getImperialDefaultUnits();
                    default:
                        break;
                }
            }

            return "";
        }

        // Columns without a case here, such as the hidden warning ones passed with unknown
        // indices, give null.
        return null;
    }

    /**
     * Picks fewer decimals as the magnitude grows, by absolute value so negatives match positives.
     * For example 12.345678 uses "0.000" and gives "12.346", and anything above 99999 switches to
     * scientific notation. Locale.ROOT keeps the decimal point a dot.
     */
    private String formatNumber(double dblNum)
    {
        String r;
        String fm = "0.0000";
        if (Math.abs(dblNum) > 9)
        {
            fm = "0.000";
        }
        if (Math.abs(dblNum) > 99)
        {
            fm = "0.00";
        }
        if (Math.abs(dblNum) > 999)
        {
            fm = "0.0";
        }
        if (Math.abs(dblNum) > 9999)
        {
            fm = "0";
        }
        if (Math.abs(dblNum) > 99999)
        {
            fm = "0.000E0";
        }
        DecimalFormat df2 = new DecimalFormat(fm, DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Parsing the formatted text back into a Double drops trailing zeros and undoes the
        // exponent for moderate values. For example 5 becomes "5.0000" then "5.0", and 123456
        // becomes "1.235E5" then "123500.0".
        r = new Double(df2.format(dblNum)).toString();

        return r;
    }

    /*******************************************************************************
     * Private Methods
     *******************************************************************************/

    private void buildAvailableCurveList(List<DaoLogViewCurve> selectedCurveList,
        LogViewAvailableCurve aEditedCurve)
    {
        // Clearing both lists first means the selection is rederived from the given curve list on
        // each call, not merged with earlier checks.
        this.availableCurves.clear();
        this.selectedLASMnemonics.clear();

        if (this.curvesSection == null)
        {
            return;
        }

        // Per curve-group name: mnemonics of track curves that the manager recognises as aliases,
        // the count of track curves, and separately the mnemonics the track put in the No Units
        // group.
        Map<String, List<String>> selectedCurveMap = new HashMap<>();
        Map<String, Integer> selectedCurveCount = new HashMap<>();
        Set<String> selectedCurvesNoUnits = new HashSet<>();

        // Map out the selected curve mnemonic alias' for each group
        List<String> availableAliases;
        // Groups are keyed by the name stored on the track curve, and the LAS pass below keys by
        // the group the manager finds for each LAS mnemonic, so a group is only matched when these
        // names agree.
        for (DaoLogViewCurve selectedCurve : selectedCurveList)
        {
            String groupName = selectedCurve.getCurveGroupName();

            availableAliases = selectedCurveMap.get(groupName);
            if (availableAliases == null)
            {
                availableAliases = new ArrayList<>();
                selectedCurveMap.put(groupName, availableAliases);
            }

            String mnemonic = selectedCurve.getCurveMnemonic();
            CurveGroup curveGroup = this.curveGroupsManager
                .getCurveMnemonicGroupByMnemonicAlias(mnemonic);
            // An unrecognised mnemonic still counts toward the group's slot total below but is not
            // kept as an alias, which sends the LAS pass to fill slots by order instead.
            if (curveGroup != null)
            {
                availableAliases.add(mnemonic);
            }

            // count the number of curves that were configured in each group
            Integer selectedCount = selectedCurveCount.get(groupName);
            if (selectedCount == null)
            {
                selectedCount = 0;
                selectedCurveCount.put(groupName, selectedCount);
            }
            selectedCurveCount.put(groupName, selectedCount + 1);

            // check which units group would've been assigned to "NO UNITS"
            if ("[No Units]".equalsIgnoreCase(selectedCurve.getUnitsGroupName()))
            {
                // Remembered so that LAS curves with no units group can later be marked as
                // deliberately unitless.
                if (!Utilities.isEmpty(mnemonic))
                {
                    selectedCurvesNoUnits.add(mnemonic);
                }
            }
        }

        Map<String, Integer> usedCurveCount = new HashMap<>();
        Map<String, List<String>> unusedCurveMap = new HashMap<>();
        // Depth curves and null entries never become rows.
        for (Curve curveLAS : this.curvesSection.getRows())
        {
            if (curveLAS == null || curveLAS.isDepthCurve())
            {
                continue;
            }

            String mnemonic = curveLAS.getMnemonic();
            DataSection.ColumnInfo curveInfoLAS = this.curveGroupsManager.getColumnInfoLAS(mnemonic);
            CurveGroup curveGroup = this.curveGroupsManager
                .getCurveMnemonicGroupByMnemonicAlias(mnemonic);

            // unitsGroupNone is true only when the manager finds no units group for the curve's
            // units and the track had this mnemonic under No Units.
            CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
            boolean unitsGroupNone = (unitsGroup == null && selectedCurvesNoUnits.contains(mnemonic));

            if (curveGroup != null)
            {
                String groupName = curveGroup.getCurveGroupName();
                // Only groups that have curves on the track take part in selection. Every LAS
                // curve of such a group starts as unused and is removed from that list once it is
                // selected.
                if (selectedCurveMap.containsKey(groupName))
                {
                    availableAliases = selectedCurveMap.get(groupName);
                    Integer maxAliasCount = selectedCurveCount.get(groupName);
                    List<String> unusedAliases = unusedCurveMap.get(groupName);
                    if (unusedAliases == null)
                    {
                        unusedAliases = new ArrayList<>();
                        unusedCurveMap.put(groupName, unusedAliases);
                    }

                    unusedAliases.add(mnemonic);
                    Integer usedAliasCount = usedCurveCount.get(groupName);
                    if (usedAliasCount == null)
                    {
                        usedAliasCount = 0;
                        usedCurveCount.put(groupName, usedAliasCount);
                    }

                    if (unitsGroup != null)
                    {
                        // Without recognised aliases, LAS curves are taken in file order until the
                        // group's count is reached. For example two track curves in group Gamma
                        // against LAS rows GR1, GR2 and GR3 select GR1 and GR2, leaving GR3
                        // unused. With aliases, a curve is selected only if its mnemonic is one of
                        // them. In both cases the curve must have a units group.
                        if (availableAliases.isEmpty())
                        {
                            if (usedAliasCount < maxAliasCount)
                            {
                                this.selectedLASMnemonics.add(mnemonic);
                                usedCurveCount.put(groupName, usedAliasCount + 1);
                                unusedAliases.remove(mnemonic);
                            }
                        }
                        else if (availableAliases.contains(mnemonic))
                        {
                            this.selectedLASMnemonics.add(mnemonic);
                            usedCurveCount.put(groupName, usedAliasCount + 1);
                            unusedAliases.remove(mnemonic);
                        }
                    }
                }
            }

            // Rows are created for every non-depth curve, whether or not its group matched, so
            // curves without a group still appear.
            LogViewAvailableCurve availableCurve = new LogViewAvailableCurve(this.curveGroupsManager,
                curveLAS,
                curveInfoLAS,
                curveGroup,
                unitsGroup,
                unitsGroupNone);
            // Each row takes the current track's logarithmic setting.
            availableCurve.setLogarithmicTrack(this.track.isLogarithmicTrack());

            // A row with the edited curve's mnemonic receives its whole configuration. Other rows
            // with the same units, compared ignoring case, receive only its units group, so one
            // units change reaches every curve using those units.
            if (aEditedCurve != null)
            {
                if (aEditedCurve.getMnemonic().equalsIgnoreCase(availableCurve.getMnemonic()))
                {
                    availableCurve.setUpdatedConfiguration(aEditedCurve);
                }
                else if (aEditedCurve.getUnits().equalsIgnoreCase(availableCurve.getUnits()))
                {
                    availableCurve.setUpdatedUnitsGroup(aEditedCurve);
                }
            }
            this.availableCurves.add(availableCurve);
        }

        // fill remaining group slots with unused aliases that have recognized units
        for (Map.Entry<String, Integer> usedCurve : usedCurveCount.entrySet())
        {
            // Groups appear here only if at least one of their LAS curves was seen, so their
            // unused list always exists.
            String groupName = usedCurve.getKey();
            Integer usedCount = usedCurve.getValue();

            Integer maxAliasCount = selectedCurveCount.get(groupName);
            List<String> unusedAliases = unusedCurveMap.get(groupName);
            // Leftover slots, such as those whose curve lacked a units group, are filled in file
            // order from the unused mnemonics, taking only curves whose units the manager
            // recognises until the count reaches the group's total.
            if (!unusedAliases.isEmpty() && usedCount < maxAliasCount)
            {
                int count = usedCount;
                for (String mnemonic : unusedAliases)
                {
                    if (count == maxAliasCount)
                    {
                        break;
                    }

                    Curve curveLAS = this.curveGroupsManager.getCurveLAS(mnemonic);
                    if (curveLAS != null && !this.curveGroupsManager
                        .hasUnrecognizedUnits(curveLAS.getUnits()))
                    {
                        this.selectedLASMnemonics.add(mnemonic);
                        count++;
                    }
                }
            }
        }
    }

    /**
     * Throws for an index outside the filtered list; getCurveAt is the bounds-checked alternative.
     */
    private LogViewAvailableCurve getDisplayListRow(int row)
    {
        return getDisplayList().get(row);
    }

    private List<LogViewAvailableCurve> getDisplayList()
    {
        return this.filteredCurves;
    }

    /**
     * Must run after any rebuild or filter change, since filteredCurves is a copy and does not
     * follow availableCurves by itself.
     */
    private void updateDisplayList()
    {
        this.filteredCurves.clear();

        switch (this.filterMatch)
        {
            // Available means configured, whether checked or not.
            case AVAILABLE_CURVES:
                for (LogViewAvailableCurve availableCurve : this.availableCurves)
                {
                    if (!availableCurve.isMissingConfiguration())
                    {
                        this.filteredCurves.add(availableCurve);
                    }
                }
                break;

            case SELECTED_CURVES:
                for (LogViewAvailableCurve availableCurve : this.availableCurves)
                {
                    if (this.selectedLASMnemonics.contains(availableCurve.getMnemonic()))
                    {
                        this.filteredCurves.add(availableCurve);
                    }
                }
                break;

            // Configured rows that are not checked; unconfigured rows are shown only by
            // UNRECOGNIZED_GROUPS and ALL_CURVES.
            case UNSELECTED_CURVES:
                for (LogViewAvailableCurve availableCurve : this.availableCurves)
                {
                    if (!availableCurve.isMissingConfiguration())
                    {
                        if (!this.selectedLASMnemonics.contains(availableCurve.getMnemonic()))
                        {
                            this.filteredCurves.add(availableCurve);
                        }
                    }
                }
                break;

            case UNRECOGNIZED_GROUPS:
                for (LogViewAvailableCurve availableCurve : this.availableCurves)
                {
                    if (availableCurve.isMissingConfiguration())
                    {
                        this.filteredCurves.add(availableCurve);
                    }
                }
                break;

            case ALL_CURVES:
                this.filteredCurves.addAll(this.availableCurves);
                break;

            default:
                break;
        }
    }

    /**
     * An empty choice or the group's default unit (right unit for metric, left for imperial)
     * stores DEFAULT with no custom unit. Any other text stores OTHER with that text. Only the
     * detected system's pair is written.
     */
    private void updateDisplayUnits(LogViewAvailableCurve availableCurve,
        boolean isMetricCurve,
        String selectedUnits)
    {
        final CurveGroup unitsGroup = availableCurve.getUnitsGroup();
        // With no units group the default is "", so only an empty selection counts as default.
        String defaultUnits = (unitsGroup == null) ? ""
            : (isMetricCurve)
                ? unitsGroup.getDefaultRightUnit()
                : unitsGroup.getDefaultLeftUnit();

        final LogViewCurveUnitsDisplay unitsDisplay;
        final String otherUnits;
        if (Utilities.isEmpty(selectedUnits) || selectedUnits.equals(defaultUnits))
        {
            unitsDisplay = LogViewCurveUnitsDisplay.DEFAULT;
            otherUnits = null;
        }
        else
        {
            unitsDisplay = LogViewCurveUnitsDisplay.OTHER;
            otherUnits = selectedUnits;
        }
        if (isMetricCurve)
        {
            availableCurve.setMetricUnitsDisplay(unitsDisplay);
            availableCurve.setMetricUnits(otherUnits);
        }
        else
        {
            availableCurve.setImperialUnitsDisplay(unitsDisplay);
            availableCurve.setImperialUnits(otherUnits);
        }
    }

    /**
     * Every row whose units equal the first argument, ignoring case, gets the second argument
     * added as a matching unit alias; the row that was edited is included.
     */
    private void addUnitAliasMatching(String unitAlias, String units)
    {
        for (LogViewAvailableCurve availableCurve : this.availableCurves)
        {
            if (availableCurve.getUnits().equalsIgnoreCase(unitAlias))
            {
                availableCurve.addUnitAliasMatching(units);
            }
        }
    }
}
