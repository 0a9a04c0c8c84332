package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.GroupableTableHeader;
import com.ixlebex.common.gui.GroupableTableHeaderGroup;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;

/**
 * Dialog for setting up one log view track. It shows a preview plot and a table of the curves
 * chosen for the track, and it listens to its own widgets through the implemented listener
 * interfaces.
 */
public class DialogLogViewTrack extends JDialog
        implements ActionListener, DocumentListener, PropertyChangeListener, CurveGroupsDialog {

    /**
     * The preview uses a fixed depth scale, so the preview's pixel height depends only on the
     * depth range and the screen's pixels per inch.
     */
    private static final double PREVIEW_DEPTHSCALE = 1300.0 * DialogLogViewTrack.PREVIEW_DEPTHSCALE_FACTOR;

    private static final int HEIGHT_HEADER_GROUPED = (int) Math.round(42 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);
    private static final int WIDTH_CHECKBOX = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 35 : 35;
    private static final int WIDTH_MNEMONIC = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 80 : 80;
    private static final int WIDTH_CURVE_GROUP_MIN = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 200 : 200;
    private static final int WIDTH_CURVE_GROUP = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 300 : 300;
    private static final int WIDTH_LINESTYLE = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 85;
    private static final int WIDTH_LINECOLOR = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 85;
    private static final int WIDTH_LIMIT = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 90 : 90;
    private static final int WIDTH_UNITS = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 60 : 60;
    private static final Dimension DIMENSION_SWATCH = new Dimension(50, 20);

    private final LASFile lasFile;
    private final BigDecimal depthStart;
    private final BigDecimal depthStop;
    private final LogViewDisplayUnits curveDisplayUnits;
    private final boolean metricDepthDisplay;
    private final double pixelsPerInch;
    private final boolean showCurveDescription;
    private final boolean showUnitsGroup;
    private final CurveGroupsManager curveGroupsManager;

    /**
     * The depth interval is taken as an absolute value, so a stop above the start still gives a
     * positive height. The pixel count is rounded to the nearest whole pixel.
     */
    private long retrieveDepthIntervalPixels() {
        final double depthInterval = depthStop.subtract(depthStart).abs().doubleValue();
        final double depthIntervalPixels = LogViewConstant.convertDepthToPixels(true,
                depthInterval, PREVIEW_DEPTHSCALE, pixelsPerInch);
        return Math.round(depthIntervalPixels);
    }

    /**
     * Builds the preview's depth axis. The axis is inverted so depth grows downward. Auto range is
     * off so the axis spans exactly depthStart to depthStop. Tick labels and marks are hidden, but
     * the tick spacing still matters: the depth track's domain gridlines are drawn at this axis's
     * ticks.
     */
    private NumberAxis buildDepthAxis(final DaoLogViewTemplate templatePreview) {
        final LogViewDepthAxis depthAxis = new LogViewDepthAxis(null);
        depthAxis.setInverted(true);
        depthAxis.setAutoRange(false);
        depthAxis.setAutoRangeIncludesZero(false);
        depthAxis.setRange(depthStart.doubleValue(), depthStop.doubleValue());
        depthAxis.setLabelFont(templatePreview.getDepthLabelFont());
        depthAxis.setLabelPaint(templatePreview.getDepthLabelPaint());
        depthAxis.setTickLabelsVisible(false);
        depthAxis.setTickLabelFont(templatePreview.getDepthLabelFont());
        depthAxis.setTickLabelPaint(templatePreview.getDepthLabelPaint());
        depthAxis.setVerticalTickLabels(templatePreview.isDepthLabelVertical());
        depthAxis.setTickMarksVisible(false);
        depthAxis.setMinorTickMarksVisible(false);
        final BigDecimal spacingMajor = templatePreview.getDepthMajorSpacing();
        final BigDecimal spacingMinor = templatePreview.getDepthMinorSpacing();
        final BigDecimal spacingSmall = templatePreview.getDepthSmallSpacing();
        final NumberTickUnit majorTickUnit = new NumberTickUnit(spacingMajor.doubleValue());
        // The int argument to divide is a rounding mode, not a scale. The quotient keeps
        // spacingMajor's scale and rounds half up, then intValue drops any fraction. With major
        // 100 and minor 30 this gives 3; with minor 40, 2.5 rounds to 3. A zero spacing makes
        // divide throw ArithmeticException.
        final int minorTickCount = spacingMajor.divide(spacingMinor, 4).intValue();
        final int smallTickCount = spacingMajor.divide(spacingSmall, 4).intValue();
        depthAxis.setTickUnit(majorTickUnit);
        // A count of 0 can come from a finer spacing larger than the major spacing. Counts below 1
        // are raised to 1.
        depthAxis.setMinorTickCount(minorTickCount > 1 ? minorTickCount : 1);
        depthAxis.setSmallTickCount(smallTickCount > 1 ? smallTickCount : 1);
        return depthAxis;
    }

    /**
     * An empty track gets a plain renderer with no data. If it is the depth track, it also gets
     * the template's major, minor and small depth gridlines. Every other track type is filled with
     * curve data from lasFile.
     */
    private XYPlot buildLogViewTrack(final DaoLogViewTemplate templatePreview,
            final DaoLogViewTrack trackPreview, final NumberAxis depthAxis,
            final long depthIntervalPixels) {
        final LogViewXYPlot trackPlot = new LogViewXYPlot(templatePreview, trackPreview,
                depthIntervalPixels, pixelsPerInch, true, false);
        trackPlot.setTrackTitleVisible(false);
        if (trackPreview.getTrackType().isEmptyTrack()) {
            trackPlot.setRenderer(0, new DefaultXYItemRenderer());
            if (trackPreview.isDepthTrack()) {
                trackPlot.setDomainGridlinesVisible(true);
                trackPlot.setDomainGridlinePaint(templatePreview.getDepthMajorPaint());
                trackPlot.setDomainGridlineStroke(templatePreview.getDepthMajorStroke());
                trackPlot.setDomainMinorGridlinesVisible(true);
                trackPlot.setDomainMinorGridlinePaint(templatePreview.getDepthMinorPaint());
                trackPlot.setDomainMinorGridlineStroke(templatePreview.getDepthMinorStroke());
                // Small gridlines are shown only when the template defines a small depth style.
                trackPlot.setDomainSmallGridlinesVisible(templatePreview.hasDepthSmallStyle());
                trackPlot.setDomainSmallGridlinePaint(templatePreview.getDepthSmallPaint());
                trackPlot.setDomainSmallGridlineStroke(templatePreview.getDepthSmallStroke());
            }
        } else {
            LogViewWidgetFactory.updateTrackPreview(lasFile, trackPreview, trackPlot);
        }
        return trackPlot;
    }

    /**
     * Zero and negative numbers turn into an empty string, so they show as a blank field.
     */
    private String parseNonZeroNumber(final int number) {
        return number > 0 ? String.valueOf(number) : "";
    }

    /**
     * A null or blank value gives 0. Text that does not parse is logged and also gives 0. Only the
     * blank check trims, so " 12" fails to parse and gives 0.
     */
    private int parseInteger(final String value) {
        try {
            if (value == null || value.trim().length() <= 0)
                return 0;
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LASExplorer.logException(e);
            return 0;
        }
    }

    /**
     * Depth spacing is kept as a whole number, rounded half up, so "12.5" becomes 13. Unparseable
     * input gives null.
     */
    private BigDecimal handleDepthDisplaySpacing(final String value) {
        final BigDecimal result = Utilities.parseNumber(value);
        return result == null ? null : result.setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * Null is shown as an empty field. Otherwise the value is rounded the same way as when
     * parsing, so display and stored value agree.
     */
    private String handleDepthDisplaySpacing(final BigDecimal depthSpacing) {
        if (depthSpacing == null)
            return "";
        return depthSpacing.setScale(0, RoundingMode.HALF_UP).toString();
    }

    /**
     * Builds the table of selected curves. The status columns passed to LogViewTable drive its
     * warning, unavailable and selection styling.
     */
    private JTable createSelectedCurvesTable() {
        final LogViewTable result = new LogViewTable(true);
        result.setHeaderHeight(HEIGHT_HEADER_GROUPED);
        result.setWarningStatusColumn(TableModelSelectedCurves.COL_WARNING_STATUS);
        result.setWarningColoringInfoColumn(TableModelSelectedCurves.COL_WARNING_CELLS);
        result.setUnavailableStatusColumn(TableModelSelectedCurves.COL_ENABLED_STATUS);
        result.setSelectedStatusColumn(TableModelSelectedCurves.COL_CHECKBOX);
        result.setModel(new TableModelSelectedCurves(this, curveDisplayUnits));
        final TableColumnModel columnModel = result.getColumnModel();
        // With grouped headers, the limits and units shown on the plot sit under "DISPLAY", and
        // the curve's own range and units sit under "ORIGINAL".
        if (result.isUseGroupableHeader()) {
            final GroupableTableHeader tableHeaderGroup = (GroupableTableHeader) result.getTableHeader();
            final GroupableTableHeaderGroup displayColumnGroup = new GroupableTableHeaderGroup("DISPLAY");
            displayColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_LEFT_LIMIT));
            displayColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS));
            displayColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_RIGHT_LIMIT));
            tableHeaderGroup.addColumnGroup(displayColumnGroup);
            final GroupableTableHeaderGroup originalColumnGroup = new GroupableTableHeaderGroup("ORIGINAL");
            originalColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_MIN_VALUE));
            originalColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_ORIGINAL_UNITS));
            originalColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_MAX_VALUE));
            tableHeaderGroup.addColumnGroup(originalColumnGroup);
        } else {
            final DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) result.getTableHeader().getDefaultRenderer();
            tableHeader.setHorizontalAlignment(SwingConstants.CENTER);
        }
        // Zero width hides a column while keeping it in the model. Min and max come first because
        // a width outside those bounds is clamped.
        columnModel.getColumn(TableModelSelectedCurves.COL_SHOW).setMinWidth(0);
        columnModel.getColumn(TableModelSelectedCurves.COL_SHOW).setMaxWidth(0);
        columnModel.getColumn(TableModelSelectedCurves.COL_SHOW).setWidth(0);
        columnModel.getColumn(TableModelSelectedCurves.COL_CHECKBOX).setMinWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelSelectedCurves.COL_CHECKBOX).setMaxWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelSelectedCurves.COL_CHECKBOX).setWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelSelectedCurves.COL_CURVE_GROUP).setMinWidth(WIDTH_CURVE_GROUP_MIN);
        columnModel.getColumn(TableModelSelectedCurves.COL_CURVE_GROUP).setMaxWidth(WIDTH_CURVE_GROUP);
        columnModel.getColumn(TableModelSelectedCurves.COL_CURVE_GROUP).setPreferredWidth(WIDTH_CURVE_GROUP);
        // The units group column is hidden the same way when it is not shown.
        if (showUnitsGroup) {
            columnModel.getColumn(TableModelSelectedCurves.COL_UNITS_GROUP).setMinWidth(115);
        } else {
            columnModel.getColumn(TableModelSelectedCurves.COL_UNITS_GROUP).setMinWidth(0);
            columnModel.getColumn(TableModelSelectedCurves.COL_UNITS_GROUP).setMaxWidth(0);
            columnModel.getColumn(TableModelSelectedCurves.COL_UNITS_GROUP).setWidth(0);
        }
        columnModel.getColumn(TableModelSelectedCurves.COL_MNEMONIC).setMinWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelSelectedCurves.COL_MNEMONIC).setMaxWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelSelectedCurves.COL_MNEMONIC).setPreferredWidth(WIDTH_MNEMONIC);
        // The description column is hidden the same way when descriptions are off.
        if (showCurveDescription) {
            columnModel.getColumn(TableModelSelectedCurves.COL_DESCRIPTION).setMinWidth(150);
        } else {
            columnModel.getColumn(TableModelSelectedCurves.COL_DESCRIPTION).setMinWidth(0);
            columnModel.getColumn(TableModelSelectedCurves.COL_DESCRIPTION).setMaxWidth(0);
            columnModel.getColumn(TableModelSelectedCurves.COL_DESCRIPTION).setWidth(0);
        }
        columnModel.getColumn(TableModelSelectedCurves.COL_LINESTYLE).setMinWidth(WIDTH_LINESTYLE);
        columnModel.getColumn(TableModelSelectedCurves.COL_COLOR).setMinWidth(WIDTH_LINECOLOR);
        columnModel.getColumn(TableModelSelectedCurves.COL_LEFT_LIMIT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_LEFT_LIMIT).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_LEFT_LIMIT).setPreferredWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS).setMaxWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS).setPreferredWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_RIGHT_LIMIT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_RIGHT_LIMIT).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_RIGHT_LIMIT).setPreferredWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MIN_VALUE).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MIN_VALUE).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MIN_VALUE).setPreferredWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_ORIGINAL_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_ORIGINAL_UNITS).setMaxWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_ORIGINAL_UNITS).setPreferredWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_MAX_VALUE).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MAX_VALUE).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MAX_VALUE).setPreferredWidth(WIDTH_LIMIT);
        result.setColumnFontBold(TableModelSelectedCurves.COL_CURVE_GROUP);
        result.setColumnFontBold(TableModelSelectedCurves.COL_MNEMONIC);
        // The tinted background marks the editable display columns apart from the white
        // original-value columns.
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_LEFT_LIMIT, new Color(243, 243, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_DISPLAY_UNITS, new Color(243, 243, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_RIGHT_LIMIT, new Color(243, 243, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_MIN_VALUE, new Color(255, 255, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_ORIGINAL_UNITS, new Color(255, 255, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_MAX_VALUE, new Color(255, 255, 255));
        ((DefaultCellEditor) result.getDefaultEditor(String.class)).setClickCountToStart(2);
        final TableCellComboBoxEditor curveGroupNameEditor = new TableCellComboBoxEditor(
                LogViewWidgetFactory.createGroupNamesComboBox(curveGroupsManager, true, false, null));
        curveGroupNameEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelSelectedCurves.COL_CURVE_GROUP).setCellEditor(curveGroupNameEditor);
        // The units editor is given the units group and original units columns so it can offer the
        // units that fit the row being edited.
        final TableCellDisplayUnitsEditor displayUnitsEditor = new TableCellDisplayUnitsEditor(curveGroupsManager,
                curveDisplayUnits, metricDepthDisplay,
                TableModelSelectedCurves.COL_UNITS_GROUP, TableModelSelectedCurves.COL_ORIGINAL_UNITS);
        displayUnitsEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS).setCellEditor(displayUnitsEditor);
        final TableCellComboBoxEditor lineStyleEditor = new TableCellComboBoxEditor(
                LogViewWidgetFactory.createCurveLineStyleComboBox(null, DIMENSION_SWATCH));
        lineStyleEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelSelectedCurves.COL_LINESTYLE).setCellEditor(lineStyleEditor);
        final TableCellComboBoxEditor curveColorEditor = new TableCellComboBoxEditor(
                LogViewWidgetFactory.createCurveColorComboBox(null, DIMENSION_SWATCH));
        curveColorEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelSelectedCurves.COL_COLOR).setCellEditor(curveColorEditor);
        result.setDefaultRenderer(Boolean.class, new TableCellBooleanRenderer());
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(SwingConstants.CENTER));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(SwingConstants.LEADING));
        result.setDefaultRenderer(LogViewChartDisplayStyle.class, new LogViewCurveSwatchPanel(DIMENSION_SWATCH));
        new TableColumnAdjuster(result).adjustColumns();
        // Refreshes the dialog's controls whenever the selected rows change.
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                updateSelectedCurvesUIState();
            }
        });
        // Clicking a row that is already selected fires no selection event, so the release also
        // refreshes the controls.
        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent e) {
                updateSelectedCurvesUIState();
                if (e.getClickCount() > Integer.MAX_VALUE) {
                    editSelectedCurve();
                }
            }
        });
        return result;
    }
}
