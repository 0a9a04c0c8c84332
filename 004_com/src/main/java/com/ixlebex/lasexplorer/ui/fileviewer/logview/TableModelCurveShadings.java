/*
 * Swing table model that lists the curve shadings of one log-view track for editing in a track
 * dialog, one row per shading. It keeps its own list of the track's shading objects and edits
 * those objects in place from setValueAt. Moving or removing a row renumbers the orders 1..n and
 * re-sorts the list before firing a data-changed event. Each From/To cell shows either a curve
 * label or a constant. A constant is stored and shown in metric or imperial form, chosen by the
 * units detected for the curve on the other side, which is looked up among the dialog's selected
 * curves through the curve groups manager. Changing the type or fill type clears or moves curve
 * ids, constants and colours so the fields the new setting relies on stay consistent.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveShading;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingFillType;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingType;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelCurveShadings extends AbstractTableModel {

    private static final long serialVersionUID = 3281899339223573292L;

    /**
     * The column constants below are looked up by name in this list, so reordering the list
     * reorders the columns without touching the constants.
     */
    private static final List<String> COLUMN_NAMES = Arrays.asList("Show", "Order", "Type", "From", "To", "Color Fill", "Left", "Right");

    public static final int COL_SHOW = COLUMN_NAMES.indexOf("Show");
    public static final int COL_ORDER = COLUMN_NAMES.indexOf("Order");
    public static final int COL_TYPE = COLUMN_NAMES.indexOf("Type");
    public static final int COL_FROM = COLUMN_NAMES.indexOf("From");
    public static final int COL_TO = COLUMN_NAMES.indexOf("To");
    public static final int COL_FILL_TYPE = COLUMN_NAMES.indexOf("Color Fill");
    public static final int COL_LEFT_COLOR = COLUMN_NAMES.indexOf("Left");
    public static final int COL_RIGHT_COLOR = COLUMN_NAMES.indexOf("Right");

    /**
     * Evaluates to 9, which lies outside the column indexes 0..7 that getColumnCount reports.
     */
    public static final int COL_WARNING_STATUS = COLUMN_NAMES.size() + 1;

    /**
     * Read once at construction; when false, the Show column is a read-only String cell showing
     * "YES" instead of a checkbox.
     */
    private final boolean enableShadingHideShow;

    private final DialogLogViewTrack trackDialog;
    private final LogViewDisplayUnits curveDisplayUnits;
    /**
     * Fallback unit system for a constant when no curve on the other side can be found.
     */
    private final boolean metricDepthDisplay;
    private final CurveGroupsManager curveGroupsManager;

    /**
     * Holds the same shading objects the track returned, so cell edits change those objects, while
     * adding or removing rows only changes this list.
     */
    private final List<DaoLogViewCurveShading> shadingList = new ArrayList<>();

    private DaoLogViewTrack track;

    public TableModelCurveShadings(DialogLogViewTrack dialogLogViewTrack, LogViewDisplayUnits selectedDisplayUnits) {
        trackDialog = dialogLogViewTrack;
        curveDisplayUnits = selectedDisplayUnits;
        metricDepthDisplay = trackDialog.isMetricDepthDisplaySelected();
        curveGroupsManager = trackDialog.getCurveGroupsManager();
        // Loads the initial rows; the later updateTrack calls fire no table event, so their caller
        // must refresh the table itself.
        updateTrack(trackDialog.getTrack());

        enableShadingHideShow = AccessLogView.getLogViewEnableShadingHideShow();
    }

    /**
     * Replaces every row with the given track's shadings, sorted by their natural ordering.
     */
    public void updateTrack(DaoLogViewTrack logViewTrack) {
        track = logViewTrack;
        shadingList.clear();
        shadingList.addAll(track.getCurveShadingList());
        Collections.sort(shadingList);
    }

    public List<DaoLogViewCurveShading> getCurveShadings() {
        return shadingList;
    }

    /**
     * Returns null for an out-of-range row, for example -1 when the table has no selection.
     */
    public DaoLogViewCurveShading getShadingAt(int selectedRowAbs) {
        if (selectedRowAbs >= 0 && selectedRowAbs < shadingList.size()) {
            return shadingList.get(selectedRowAbs);
        }
        return null;
    }

    /**
     * Uses equals-based lookup; gives -1 for null or for a shading not in the list.
     */
    public int findCurveShading(DaoLogViewCurveShading curve) {
        return (curve == null) ? -1 : shadingList.indexOf(curve);
    }

    /**
     * Matches on id: an existing row copies the target's fields through update, otherwise the
     * target is appended as a new last row.
     */
    public void updateCurveShading(DaoLogViewCurveShading target) {
        for (DaoLogViewCurveShading shading : shadingList) {
            if (shading.getId() == target.getId()) {
                shading.update(target, null);
                fireTableDataChanged();
                return;
            }
        }

        // New rows get the next order after the current count, e.g. 3 rows give order 4, which
        // keeps orders contiguous when they were already 1..n.
        int order = shadingList.size() + 1;
        target.setShadingOrder(order);
        shadingList.add(target);
        fireTableDataChanged();
    }

    /**
     * Shifts a row by delta places, using its stored order as its 1-based position. Example with 4
     * rows: order 2 and delta +1 give target 3, so the row is removed and reinserted at index 2,
     * and then every row is renumbered 1..4.
     */
    public void moveCurveShading(DaoLogViewCurveShading curve, int delta) {
        int currentOrder = curve.getShadingOrder();
        int targetOrder = currentOrder + delta;

        // no negative or more than last items
        if (targetOrder < 1 || targetOrder > shadingList.size()) {
            return;
        }

        // Computed before removal; once the row is removed the list has size-1 elements, so the
        // last position is reached by a plain append.
        boolean targetTheEnd = targetOrder == shadingList.size();

        if (shadingList.remove(curve)) {
            curve.setShadingOrder(targetOrder);
            if (targetTheEnd) {
                shadingList.add(curve);
            } else {
                shadingList.add(targetOrder - 1, curve);
            }
        } else {
            // A shading that is not in the list (by equals) causes no change and no event.
            return;
        }

        // Renumbers from list position so orders stay 1..n with no gaps after the move.
        int order = 0;
        for (DaoLogViewCurveShading shading : shadingList) {
            shading.setShadingOrder(++order);
        }
        Collections.sort(shadingList);

        fireTableDataChanged();
    }

    public void removeCurveShading(DaoLogViewCurveShading shading) {
        // Nothing happens for a shading not in the list; otherwise the remaining rows are
        // renumbered 1..n so no gap is left.
        if (shadingList.remove(shading)) {
            int order = 0;
            for (DaoLogViewCurveShading remaining : shadingList) {
                remaining.setShadingOrder(++order);
            }
            Collections.sort(shadingList);
            fireTableDataChanged();
        }
    }

    /*
     * AbstractTableModel Interface
     */
    @Override
    public int getRowCount() {
        return shadingList.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.size();
    }

    @Override
    public String getColumnName(int col) {
        // Headers are centred upper-case HTML, e.g. "Color Fill" becomes "COLOR FILL".
        String nameUC = COLUMN_NAMES.get(col).toUpperCase();
        return String.format("<html><div align=\"center\">%s</div>", nameUC);
    }

    @Override
    public Class<?> getColumnClass(int col) {
        if (col == COL_SHOW) {
            // Boolean lets the table show a checkbox; String matches the "YES" text shown when
            // hide/show is off.
            return enableShadingHideShow ? Boolean.class : String.class;
        } else if (col == COL_LEFT_COLOR || col == COL_RIGHT_COLOR) {
            // The colour cells report this style class, so whatever renderer or editor the table
            // registers for it draws them.
            return LogViewChartDisplayStyle.class;
        } else {
            return String.class;
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (col == COL_SHOW) {
            return enableShadingHideShow;
        }
        if (col == COL_TYPE || col == COL_FILL_TYPE || col == COL_FROM || col == COL_TO) {
            return true;
        }

        // A colour cell is editable only on a side the fill type paints; any other fill type
        // leaves both colour cells read-only.
        if (col == COL_LEFT_COLOR || col == COL_RIGHT_COLOR) {
            DaoLogViewCurveShading curve = shadingList.get(row);
            switch (curve.getShadingFillType()) {
                case LEFT:
                    return (col == COL_LEFT_COLOR);
                case RIGHT:
                    return (col == COL_RIGHT_COLOR);
                case BOTH:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int row, int col) {

        // The row must be a valid index, otherwise get throws.
        DaoLogViewCurveShading shading = shadingList.get(row);
        LogViewCurveShadingFillType fillType = shading.getShadingFillType();
        // Never set to false anywhere, so every edit ends with a full data-changed event.
        boolean fireDataChanged = true;

        if (col == COL_SHOW) {

            // The cast needs a Boolean, which only arrives when hide/show is enabled, because
            // isCellEditable blocks this column otherwise.
            boolean isSelected = (Boolean) aValue;
            shading.setShadingShow(isSelected);

        } else if (col == COL_TYPE) {

            LogViewCurveShadingType newShadingType = LogViewCurveShadingType.parseValue((String) aValue);
            if (newShadingType != shading.getShadingType()) {
                fireDataChanged = true;
                // Switches on the old type and clears whatever the new type does not use. Example:
                // curve-to-constant becoming constant-to-curve moves the curve id from From to To,
                // so the same curve stays linked and the constant is kept.
                switch (shading.getShadingType()) {
                    case FROM_CURVE_TO_CURVE:
                        if (newShadingType == LogViewCurveShadingType.FROM_CURVE_TO_CONSTANT) {
                            shading.setCurveToId(-1);
                        } else if (newShadingType == LogViewCurveShadingType.FROM_CONSTANT_TO_CURVE) {
                            shading.setCurveFromId(-1);
                        } else if (newShadingType == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
                            shading.setCurveToId(-1);
                            shading.setCurveFromId(-1);
                        }
                        // Any change away from curve-to-curve clears both constants, so the user
                        // has to enter a new constant.
                        shading.setMetricCurveConstant(null);
                        shading.setImperialCurveConstant(null);
                        break;
                    case FROM_CURVE_TO_CONSTANT:
                        if (newShadingType == LogViewCurveShadingType.FROM_CURVE_TO_CURVE) {
                            shading.setCurveToId(-1);
                            shading.setMetricCurveConstant(null);
                            shading.setImperialCurveConstant(null);
                        } else if (newShadingType == LogViewCurveShadingType.FROM_CONSTANT_TO_CURVE) {
                            shading.setCurveToId(shading.getCurveFromId());
                            shading.setCurveFromId(-1);
                        } else if (newShadingType == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
                            shading.setCurveFromId(-1);
                        }
                        break;
                    case FROM_CONSTANT_TO_CURVE:
                        if (newShadingType == LogViewCurveShadingType.FROM_CURVE_TO_CURVE) {
                            shading.setCurveFromId(-1);
                            shading.setMetricCurveConstant(null);
                            shading.setImperialCurveConstant(null);
                        } else if (newShadingType == LogViewCurveShadingType.FROM_CURVE_TO_CONSTANT) {
                            shading.setCurveFromId(shading.getCurveToId());
                            shading.setCurveToId(-1);
                        } else if (newShadingType == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
                            shading.setCurveToId(-1);
                        }
                        break;
                    // Leaving constant-to-constant clears the constants only when the target is
                    // curve-to-curve; the curve ids are left as they are.
                    case FROM_CONSTANT_TO_CONSTANT:
                        if (newShadingType == LogViewCurveShadingType.FROM_CURVE_TO_CURVE) {
                            shading.setMetricCurveConstant(null);
                            shading.setImperialCurveConstant(null);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Set after the switch because the switch reads the old type.
            shading.setShadingType(newShadingType);

        } else if (col == COL_FROM) {
            String fromValue = (String) aValue;
            // Here From holds a constant, and its unit system follows the To curve. When that id
            // is -1, as a change into constant-to-constant leaves it, metricDepthDisplay decides.
            if (shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CURVE || shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
                updateShadingConstant(shading, shading.getCurveToId(), fromValue, 1);
            } else {
                // The label is mapped back to a curve id; a label that matches no selected curve
                // stores -1.
                shading.setCurveFromId(retrieveCurveId(fromValue));
            }
        } else if (col == COL_TO) {
            String toValue = (String) aValue;
            if (shading.getShadingType() == LogViewCurveShadingType.FROM_CURVE_TO_CONSTANT) {
                updateShadingConstant(shading, shading.getCurveFromId(), toValue, 1);
            } else if (shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
                // Constant-to-constant keeps its To value in the second constant slot.
                updateShadingConstant(shading, shading.getCurveFromId(), toValue, 2);
            } else {
                shading.setCurveToId(retrieveCurveId(toValue));
            }
        } else if (col == COL_FILL_TYPE) {
            // A fill-type change carries the colour across. Example: LEFT red becoming RIGHT moves
            // red to the right paint and clears the left; becoming BOTH copies red to the right
            // paint.
            LogViewCurveShadingFillType newFillType = LogViewCurveShadingFillType.parseValue((String) aValue);
            if (fillType != newFillType) {
                fireDataChanged = true;
                switch (fillType) {
                    case LEFT: {
                        Color leftColor = shading.getShadingLeftPaint();
                        if (newFillType == LogViewCurveShadingFillType.BOTH) {
                            shading.setShadingRightPaint(leftColor);
                        } else if (newFillType == LogViewCurveShadingFillType.RIGHT) {
                            shading.setShadingLeftPaint(null);
                            shading.setShadingRightPaint(leftColor);
                        }
                    }
                    break;
                    case RIGHT: {
                        Color rightColor = shading.getShadingRightPaint();
                        if (newFillType == LogViewCurveShadingFillType.BOTH) {
                            shading.setShadingLeftPaint(rightColor);
                        } else if (newFillType == LogViewCurveShadingFillType.LEFT) {
                            shading.setShadingLeftPaint(rightColor);
                            shading.setShadingRightPaint(null);
                        }
                    }
                    break;
                    case BOTH:
                        if (newFillType == LogViewCurveShadingFillType.LEFT) {
                            shading.setShadingRightPaint(null);
                        } else if (newFillType == LogViewCurveShadingFillType.RIGHT) {
                            shading.setShadingLeftPaint(null);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Set after the switch because the switch reads the old fill type.
            shading.setShadingFillType(newFillType);
        } else if (col == COL_LEFT_COLOR) {
            // A colour for a side the fill type does not paint is ignored; aValue must be a Color
            // for the cast to succeed.
            if (fillType == LogViewCurveShadingFillType.BOTH || fillType == LogViewCurveShadingFillType.LEFT) {
                shading.setShadingLeftPaint((Color) aValue);
            }
        } else if (col == COL_RIGHT_COLOR) {
            if (fillType == LogViewCurveShadingFillType.BOTH || fillType == LogViewCurveShadingFillType.RIGHT) {
                shading.setShadingRightPaint((Color) aValue);
            }
        }

        if (fireDataChanged) {
            fireTableDataChanged();
        }
    }

    @Override
    public Object getValueAt(int row, int col) {
        DaoLogViewCurveShading shading = shadingList.get(row);
        LogViewCurveShadingFillType fillType = shading.getShadingFillType();

        if (col == COL_SHOW) {
            if (enableShadingHideShow) {
                return shading.isShadingShow();
            } else {
                // Fixed text shown when hide/show is disabled, matching the String column class.
                return "YES";
            }
        } else if (col == COL_ORDER) {
            return shading.getShadingOrder();
        } else if (col == COL_TYPE) {
            return shading.getShadingType().getDisplayName();
        } else if (col == COL_FROM) {
            // A From constant is shown in the unit system of the To curve, which is the same rule
            // setValueAt uses when storing it.
            if (shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CURVE) {
                boolean isMetric = isMetric(shading.getCurveToId());
                return (isMetric ? shading.getMetricCurveConstant() : shading.getImperialCurveConstant());
            } else if (shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
                // isMetric(-1) finds no curve, so it returns metricDepthDisplay.
                boolean isMetric = isMetric(-1);
                return (isMetric ? shading.getMetricCurveConstant() : shading.getImperialCurveConstant());
            } else {
                return getCurveName(shading.getCurveFromId());
            }
        } else if (col == COL_TO) {
            if (shading.getShadingType() == LogViewCurveShadingType.FROM_CURVE_TO_CONSTANT) {
                boolean isMetric = isMetric(shading.getCurveFromId());
                return (isMetric ? shading.getMetricCurveConstant() : shading.getImperialCurveConstant());
            } else if (shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
                boolean isMetric = isMetric(-1);
                // Reads the second constant slot, which is where setValueAt stores the To value
                // for this type.
                return (isMetric ? shading.getMetricCurveConstant2() : shading.getImperialCurveConstant2());
            } else {
                return getCurveName(shading.getCurveToId());
            }
        } else if (col == COL_FILL_TYPE) {
            return fillType.getDisplayName();
        } else if (col == COL_LEFT_COLOR) {
            // Returns null for a side the fill type does not show, so that cell is drawn empty.
            if (fillType.isShowLeft()) {
                return shading.getShadingLeftColor();
            }
        } else if (col == COL_RIGHT_COLOR) {
            if (fillType.isShowRight()) {
                return shading.getShadingRightColor();
            }
        }
        return null;
    }

    /**
     * Starts from metricDepthDisplay. When the curve is found, it refreshes the curve's detected
     * units on the curve object itself and then uses the curve's metric flag, so even rendering a
     * cell updates curve state.
     */
    private boolean isMetric(long curveId) {
        boolean isMetric = metricDepthDisplay;
        DaoLogViewCurve curve = getCurve(curveId);
        if (curve != null) {
            Curve curveLAS = curveGroupsManager.getCurveLAS(curve.getCurveMnemonic());
            CurveGroup unitsGroup = curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
            curve.updateDetectedUnits(curveDisplayUnits, unitsGroup, curveLAS, metricDepthDisplay);
            isMetric = curve.isMetricCurveDisplay();
        }
        return isMetric;
    }

    /**
     * Stores the constant only in the slot for the detected unit system, leaving the other
     * system's slot untouched. Non-numeric text becomes zero, e.g. "abc" gives 0. A constantId of
     * 2 picks the second slot, and any other value picks the first.
     */
    private void updateShadingConstant(DaoLogViewCurveShading curveShading, long curveId, String aValue, int constantId) {
        CurveGroup unitsGroup = null;
        boolean isMetric = metricDepthDisplay;
        DaoLogViewCurve curve = getCurve(curveId);
        if (curve != null) {
            Curve curveLAS = curveGroupsManager.getCurveLAS(curve.getCurveMnemonic());
            unitsGroup = curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
            curve.updateDetectedUnits(curveDisplayUnits, unitsGroup, curveLAS, metricDepthDisplay);
            isMetric = curve.isMetricCurveDisplay();
        }
        // The units group stays null when no curve is linked; auto-conversion is switched on for
        // every constant edit.
        curveShading.setUnitsGroup(unitsGroup);
        curveShading.setAutoConvertConstant(true);
        BigDecimal constant = Utilities.isNumeric(aValue) ? new BigDecimal(aValue) : BigDecimal.ZERO;
        if (constantId == 2) {
            if (isMetric) {
                curveShading.setMetricCurveConstant2(constant);
            } else {
                curveShading.setImperialCurveConstant2(constant);
            }
        } else {
            if (isMetric) {
                curveShading.setMetricCurveConstant(constant);
            } else {
                curveShading.setImperialCurveConstant(constant);
            }
        }
    }

    /**
     * Ids of zero or below, including the -1 "unset" marker used throughout, mean no curve.
     */
    private DaoLogViewCurve getCurve(long curveId) {
        if (curveId > 0) {
            return getCurveById(curveId);
        }
        return null;
    }

    /**
     * Gives an empty string for an unset or unknown curve, which the From/To cells then show as
     * blank.
     */
    private String getCurveName(long curveId) {
        if (curveId > 0) {
            DaoLogViewCurve curve = getCurveById(curveId);
            if (curve != null) {
                return curve.buildCurveMnemonicCurveGroup();
            }
        }
        return "";
    }

    /**
     * The first selected curve whose label matches wins, and -1 marks no match.
     */
    private long retrieveCurveId(String value) {
        for (DaoLogViewCurve curve : trackDialog.getSelectedCurves()) {
            if (curve.buildCurveMnemonicCurveGroup().equals(value)) {
                return curve.getId();
            }
        }
        return -1;
    }

    /**
     * Only curves currently selected in the dialog are found. A shading that points at a
     * deselected curve gets null, so the lookup falls back to the default units and a blank name.
     */
    private DaoLogViewCurve getCurveById(long curveId) {
        for (DaoLogViewCurve curve : trackDialog.getSelectedCurves()) {
            if (curve.getId() == curveId) {
                return curve;
            }
        }
        return null;
    }

}
