/*
 * Builds the Swing and Flamingo widgets used by the log view settings screens: padded header
 * panels, section labels, separators and titled borders, plain and ribbon buttons, a percentage
 * slider and combo boxes for groups, units, line styles, colors and shading. It also derives a
 * curve's display name and units from the track, curve display, LAS curve and units group, and
 * fills a hidden JFreeChart plot with up to ten preview points. Number formatting, a chart buffer
 * size estimate and a guarded units factor round it out. Every member is static and the only state
 * is public constants, so calls need no order.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveLineStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewCurvePointStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingFillType;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingType;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackType;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.LogAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.Size2D;
import org.pushingpixels.flamingo.api.common.CommandButtonDisplayState;
import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandToggleButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class LogViewWidgetFactory {

    /**
     * A bare Escape keystroke (no modifiers) paired with the action key string below it; the Enter
     * pair that follows works the same way.
     */
    public static final KeyStroke ESC_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    public static final String ESC_KEY_ACTION = "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING";
    public static final KeyStroke ENTER_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    public static final String ENTER_KEY_ACTION = "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_SAVING";

    /**
     * Bounds of the scaling slider; intValue() turns them into 50 and 200.
     */
    public static final BigDecimal FIFTY_PCNT = new BigDecimal("50");
    public static final BigDecimal TWO_HUNDRED_PCNT = new BigDecimal("200");

// PANEL RELATED METHODS

    /**
     * Creates the Header Information Panel
     */
    public static JPanel createHeaderInfoPanel(String description) {

        JLabel headerInfoLabel = new JLabel(description);
        headerInfoLabel.setHorizontalAlignment(SwingConstants.LEADING);

        JPanel result = new JPanel(new GridBagLayout());
        // Padding is 20 pixels on top, left and right and 10 at the bottom.
        result.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // A weight of 1 with horizontal fill stretches the label across the panel; with every
        // weight at zero, GridBagLayout would centre the grid and the label would not stay at the
        // left edge.
        c.weightx = 1;
        result.add(headerInfoLabel, c);

        return result;
    }
    
// SECTION RELATED METHODS    

    /**
     * Creates the Section Label Component
     */
    public static JLabel createSectionLabel(String label) {

        JLabel result = new JLabel(label);
        Font f = result.getFont();
        // XOR flips the bold bit rather than setting it, so a plain font becomes bold (0 ^ 1 = 1)
        // but an already bold font becomes plain (1 ^ 1 = 0); the size grows by one point either
        // way.
        result.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, f.getSize() + 1));
        result.setForeground(Color.BLACK);

        return result;
    }

    /**
     * Creates the Section Separator Component
     */
    public static JSeparator createSectionSeparator() {

        JSeparator result = new JSeparator(SwingConstants.HORIZONTAL);
        result.setForeground(Color.BLACK);
        // The separator is created hidden and stays invisible until a caller makes it visible.
        result.setVisible(false);

        return result;
    }

    /**
     * Creates the TitledBorder for nested sections
     */
    // <editor-fold defaultstate="collapsed" desc="section titled border">
    public static Border createSectionTitledBorder(String title) {

        // outer empty border
        Border result = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0),
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title),
                        BorderFactory.createEmptyBorder(8, 3, 5, 3))); // inner empty border

        // Three layers from outside in: a 5 pixel gap above, an etched frame carrying the title,
        // then 8/3/5/3 pixels (top/left/bottom/right) of padding between the frame and the
        // content.
        return result;
    }
    // </editor-fold>

// GUI COMPONENTS RELATED METHODS    

    /**
     * Creates a Button with standard display values
     */
    public static JButton createNewButtonPlain(String name, String description) {

        JButton result = new JButton(name);
        result.setToolTipText(description);
        // Clicking the button does not take keyboard focus away from the component that holds it.
        result.setFocusable(false);

        return result;
    }

    /**
     * Creates a Command Button Instance (Ribbon Band)
     */
    public static JCommandButton createNewButton(String name, String description, String iconName) {

        // An empty icon name skips the lookup, giving a text button in MEDIUM display state; when
        // an icon is found the button shows only the icon, fitted to it.
        ResizableIcon icon = Utilities.isEmpty(iconName) ? null : retrieveResizableIcon(iconName);
        JCommandButton result = (icon != null) ? new JCommandButton(icon) : new JCommandButton(name);
        result.setHGapScaleFactor(0.8);
        result.setDisplayState((icon != null) ? CommandButtonDisplayState.FIT_TO_ICON : CommandButtonDisplayState.MEDIUM);
        if (description != null) {
            RichTooltip tooltip = new RichTooltip();
            // Formatting with "%s" yields the description text itself; no tooltip is attached when
            // the description is null.
            tooltip.setTitle(String.format("%s", description));
            result.setActionRichTooltip(tooltip);
        }

        return result;
    }

    /**
     * Creates a Command Toggle Button Instance (Ribbon Band)
     */
    public static JCommandToggleButton createNewToggleButton(String name, String description, String icon) {

        // The icon is looked up without an emptiness check, so a null icon name throws a
        // NullPointerException in retrieveResizableIcon at startsWith.
        JCommandToggleButton result = new JCommandToggleButton(retrieveResizableIcon(icon));
        result.setHGapScaleFactor(0.8);

        if (description != null) {
            RichTooltip tooltip = new RichTooltip();
            tooltip.setTitle(String.format("%s", description));
            result.setActionRichTooltip(tooltip);
        }

        return result;
    }

    /**
     * Creates a Resizable Icon Instance (for Ribbon Buttons)
     */
    public static ResizableIcon retrieveResizableIcon(String icon) {

        // A name starting with "/" is used as a resource path as given; any other name has its
        // spaces removed and is wrapped, so "Zoom In" becomes "/images/logviewZoomIn.png".
        String iconPath = (icon.startsWith("/"))
                ? icon : String.format("/images/logview%s.png", icon.replaceAll(" ", ""));
        // The path is resolved through WindowFileContent's class, so a leading "/" means the
        // classpath root; the icon is given a 32 by 32 size.
        URL resource = WindowFileContent.class.getResource(iconPath);
        return ImageWrapperResizableIcon.getIcon(resource, new Dimension(32, 32));
    }

    /**
     * Creates the ComboBox with Curve Group or Units Group Names
     */
    public static JComboBox<String> createGroupNamesComboBox(CurveGroupsManager curveGroupsManager, boolean isCurveGroup,
            boolean addCreateOption, String valueToSelect) {

        // Blank names are skipped in both modes. Curve group mode keeps only curve groups; units
        // mode keeps the other groups except one named "[ all ]" in any letter case. Settings
        // order is kept unless the step below sorts.
        final List<String> groupNames = new ArrayList<>();
        for (CurveGroup curveGroup : curveGroupsManager.getCurveGroupSettings()) {
            String name = curveGroup.getName();
            if (Utilities.isEmpty(name)) {
                continue;
            }
            if (isCurveGroup) {
                if (curveGroup.isCurveGroup()) {
                    groupNames.add(name);
                }
            } else { // units group
                if (curveGroup.isCurveGroup() || "[ all ]".equalsIgnoreCase(name)) {
                    continue;
                } else {
                    groupNames.add(name);
                }
            }
        }
        // make sure row to be selected is in list
        if (!Utilities.isEmpty(valueToSelect) && !groupNames.contains(valueToSelect)) {
            valueToSelect = valueToSelect.toUpperCase();
            groupNames.add(valueToSelect);
            Collections.sort(groupNames);
        }

        final JComboBox<String> result = new JComboBox<>();
        // add empty row at top
        result.addItem("");
        // add [ Add Curve/Units Group ] row
        if (addCreateOption) {
            // Rows are laid out as a blank row, then (with the create option) the add-group row
            // and a blank spacer, then the names, so names start at index 1 or 3.
            result.addItem((isCurveGroup) ? "[---   Add Curve Group   ---]" : "[---   Add Units Group   ---]");
            result.addItem("");
        }
        // add group names
        for (String groupName : groupNames) {
            result.addItem(groupName);
        }
        // set visible number of rows
        result.setMaximumRowCount(20);
        // add value to be selected
        result.setSelectedItem(Utilities.isEmpty(valueToSelect) ? "" : valueToSelect);

        return result;
    }

    /**
     * Creates the ComboBox with Default Units in Preferences
     */
    public static JComboBox<String> createDefaultUnitsComboBox(CurveGroupsManager curveGroupsManager,
            boolean showNoUnitsOption, String valueToSelect) {

        final JComboBox<String> result = new JComboBox<>();
        // add empty row at top
        result.addItem("");
        // add [ Add Units Group ] row
        result.addItem("[---   Add Units Group   ---]");
        result.addItem("                 OR          ");
        result.addItem("(assign group by units match)");
        result.addItem("");
        // add [No Units] option
        if (showNoUnitsOption) {
            // "[No Units]" comes right after the fixed rows and before the default units, which
            // keep the manager's order.
            result.addItem("[No Units]");
        }
        // add default units
        for (String unit : curveGroupsManager.getDefaultUnits()) {
            result.addItem(unit);
        }
        // set visible number of rows
        result.setMaximumRowCount(20);
        // add value to be selected
        result.setSelectedItem(Utilities.isEmpty(valueToSelect) ? "" : valueToSelect);

        return result;
    }

    /**
     * Creates the ComboBox with the Curve Line Style Options and defines how
     * the rows are painted
     */
    public static JComboBox<LogViewChartDisplayStyle> createCurveLineStyleComboBox(LogViewChartDisplayStyle value) {
        // With a null size the combo box keeps its content-based preferred size.
        return createCurveLineStyleComboBox(value, null);
    }

    /**
     * Creates the ComboBox with the Curve Line Style Options and defines how
     * the rows are painted
     */
    public static JComboBox<LogViewChartDisplayStyle> createCurveLineStyleComboBox(LogViewChartDisplayStyle value, Dimension size) {

        // All line styles come first, then every point style except NONE, so "no line and no
        // points" is never offered.
        JComboBox<LogViewChartDisplayStyle> result = new JComboBox<>();
        for (LogViewCurveLineStyle style : LogViewCurveLineStyle.values()) {
            result.addItem(style);
        }
        for (LogViewCurvePointStyle style : LogViewCurvePointStyle.values()) {
            if (style != LogViewCurvePointStyle.NONE) {
                result.addItem(style);
            }
        }
        // The size must be applied before the swatch is built, because the swatch takes its size
        // from the combo box's preferred size; reversing the two steps would size rows from
        // content instead.
        if (size != null) {
            result.setPreferredSize(size);
        }
        LogViewCurveSwatchPanel swatch = new LogViewCurveSwatchPanel(result.getPreferredSize());
        // A null value selects the default line style.
        result.setSelectedItem((value == null) ? LogViewConstant.DEFAULT_CURVE_LINE_STYLE : value);
        result.setRenderer(swatch);

        return result;
    }

    /**
     * Creates a ComboBox for Selecting a Color and defines how the rows are
     * painted
     */
    public static JComboBox<Color> createCurveColorComboBox(Color value, Dimension size) {

        JComboBox<Color> result = new JComboBox<>();
        // Colors appear in the order of the default selection; at most 20 rows show before
        // scrolling.
        for (Color option : LogViewChartColor.DEFAULT_COLOR_SELECTION) {
            result.addItem(option);
        }
        if (size != null) {
            result.setPreferredSize(size);
        }
        LogViewCurveColorPanel swatch = new LogViewCurveColorPanel(result.getPreferredSize());
        result.setMaximumRowCount(20);
        // A null value selects the "not set" color; a color absent from the list leaves the
        // current selection unchanged, as the box is not editable.
        result.setSelectedItem((value == null) ? LogViewConstant.DEFAULT_CURVE_COLOR_NOTSET : value);
        result.setRenderer(swatch);

        return result;
    }

    /**
     * Creates a ComboBox for Selecting a ShadingType
     */
    public static JComboBox<String> createShadingTypeComboBox(LogViewCurveShadingType value) {

        // The items are display name strings, not enum values, so a caller must map the selected
        // text back to its shading type by display name.
        final JComboBox<String> result = new JComboBox<>();
        for (LogViewCurveShadingType single : LogViewCurveShadingType.values()) {
            result.addItem(single.getDisplayName());
        }
        // A null value selects the default type's display name; the centring set next applies to
        // every row, as the renderer is shared.
        result.setSelectedItem((value == null) ? LogViewConstant.DEFAULT_SHADING_TYPE.getDisplayName() : value.getDisplayName());
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        return result;
    }

    /**
     * Creates a ComboBox for Selecting a ShadingFillType
     */
    public static JComboBox<String> createShadingFillTypeComboBox(LogViewCurveShadingFillType value) {

        final JComboBox<String> result = new JComboBox<>();
        for (LogViewCurveShadingFillType single : LogViewCurveShadingFillType.values()) {
            result.addItem(single.getDisplayName());
        }
        // Same pattern as the shading type box: display names as items and the default fill type
        // when the value is null.
        result.setSelectedItem((value == null) ? LogViewConstant.DEFAULT_SHADING_FILL_TYPE.getDisplayName() : value.getDisplayName());
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        return result;
    }

// LAS FILE CURVE INFORMATION RELATED METHODS    
    /**
     * Estimates the maximum size of the buffer allocated for the chart
     */
    // <editor-fold defaultstate="collapsed" desc="estimate upper bound buffer size">
    public static double estimateJfcBufferSizeMaxMB(Size2D chartSize) {
        // Unpacks the chart size into width and height for the overload below.
        return estimateJfcBufferSizeMaxMB(chartSize.getWidth(), chartSize.getHeight());
    }

    public static double estimateJfcBufferSizeMaxMB(double width, double height) {

        final int BYTES_IN_INT_PIXEL = 4; // includes alpha transparency channel values
        final double MB = 1024.0 * 1024.0;

        // Four bytes per pixel over 1,048,576 bytes per MB: a 1000 by 2000 chart gives 8,000,000
        // bytes, about 7.63 MB.
        double estimatedSizeMB = (width * height * BYTES_IN_INT_PIXEL / MB);

        return (1.0 * estimatedSizeMB);
    }
    // </editor-fold>

// CREATE SIZE SCALE SLIDER
    /**
     * Creates a Slider for adjusting the scaling of Objects displayed
     */
    public static JSlider createSliderForScaling(String name, int inputValue) {

        // set value
        final int sliderValue;
        // Out-of-range input is clamped to 50..200: 30 becomes 50, 250 becomes 200, 120 stays 120.
        if (inputValue < FIFTY_PCNT.intValue()) {
            sliderValue = FIFTY_PCNT.intValue();
        } else if (inputValue > TWO_HUNDRED_PCNT.intValue()) {
            sliderValue = TWO_HUNDRED_PCNT.intValue();
        } else {
            sliderValue = inputValue;
        }
        // define scale labels
        Hashtable<Integer, JLabel> labelTable = new Hashtable<>();
        labelTable.put(FIFTY_PCNT.intValue(), new JLabel("50%"));
        labelTable.put(100, new JLabel("100%"));
        labelTable.put(150, new JLabel("150%"));
        labelTable.put(TWO_HUNDRED_PCNT.intValue(), new JLabel("200%"));
        // define slider
        final JSlider result = new JSlider(SwingConstants.HORIZONTAL,
                FIFTY_PCNT.intValue(), TWO_HUNDRED_PCNT.intValue(), sliderValue);
        result.setName(name);
        result.setMajorTickSpacing(FIFTY_PCNT.intValue());
        // Minor ticks every 10; with snapping off the slider can rest on any whole number between
        // the bounds.
        result.setMinorTickSpacing(10);
        result.setSnapToTicks(false);
        result.setPaintTicks(true);
        result.setPaintLabels(true);
        result.setLabelTable(labelTable);

        return result;
    }

// LOG FILE CURVES RELATED METHODS
    /**
     * Retrieves the Curve Name
     */
    public static String retrieveCurveName(DaoLogViewTrack track, DaoLogViewCurve curveDisplay, Curve curveLAS) {

        // With no LAS curve only the group name is known. With one, the track decides: group
        // "Gamma Ray" and mnemonic "GR" give "Gamma Ray(GR)" when group names are shown, otherwise
        // just "GR".
        String result;
        if (curveLAS == null) {
            result = curveDisplay.getCurveGroupName();
        } else {
            if (track.isDisplayGroupName()) {
                result = String.format("%s(%s)", curveDisplay.getCurveGroupName(), curveLAS.getMnemonic());
            } else {
                result = curveLAS.getMnemonic();
            }
        }

        return result;
    }

    /**
     * Retrieves the Curve Units
     */
    public static String retrieveCurveUnits(DaoLogViewCurve curveDisplay, Curve curveLAS, CurveGroup unitsGroup) {

        String result;
        boolean isMetricCurveDisplay = curveDisplay.isMetricCurveDisplay();
        // With no LAS curve the display's own metric or imperial units are used, chosen by its
        // metric flag.
        if (curveLAS == null) {
            result = (isMetricCurveDisplay) ? curveDisplay.getMetricUnits() : curveDisplay.getImperialUnits();
        } else if (unitsGroup == null) {
            result = curveLAS.getUnits();
        } else {
            if (isMetricCurveDisplay) {
                // ORIGINAL keeps the LAS units and OTHER takes the display's custom unit; any
                // other setting falls to the group default, the right unit for metric and the left
                // unit for imperial.
                switch (curveDisplay.getMetricUnitsDisplay()) {
                    case ORIGINAL:
                        result = curveLAS.getUnits();
                        break;
                    case OTHER:
                        result = curveDisplay.getMetricUnits();
                        break;
                    default:
                        result = unitsGroup.getDefaultRightUnit();
                        break;
                }
            } else {
                switch (curveDisplay.getImperialUnitsDisplay()) {
                    case ORIGINAL:
                        result = curveLAS.getUnits();
                        break;
                    case OTHER:
                        result = curveDisplay.getImperialUnits();
                        break;
                    default:
                        result = unitsGroup.getDefaultLeftUnit();
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Updates a jFree Chart Panel Display
     */
    // <editor-fold defaultstate="collapsed" desc="update track preview">
    public static void updateTrackPreview(LASFile lasFile, DaoLogViewTrack track, XYPlot trackPlot) {

        // update the track and preview panel
        ValueAxis axis;
        // The preview ranges are fixed: 0.2 to 2000 on a log axis or 0 to 100 on a linear one,
        // with tick settings taken from the track so the preview grid matches it.
        if (track.getTrackType() == LogViewTrackType.LOGARITHMIC) {
            LogAxis axisTrack = new LogAxis("Preview");
            axisTrack.setRange(0.2, 2000);
            axisTrack.setTickUnit(track.getLogarithmicTickUnit(axisTrack));
            axis = axisTrack;
        } else { // linear track
            NumberAxis axisTrack = new NumberAxis("Preview");
            axisTrack.setRange(0, 100);
            axisTrack.setTickUnit(track.getVerticalMajorTickUnit(axisTrack));
            axisTrack.setMinorTickCount(track.getVerticalMinorTickCount());
            axis = axisTrack;
        }
        // finish axis and set visibility=false        
        axis.setVisible(false);
        // Auto-range is off, so the fixed range holds whatever points are added; the axis and its
        // tick marks are hidden.
        axis.setAutoRange(false);
        axis.setTickMarksVisible(false);
        axis.setMinorTickMarksVisible(false);
        trackPlot.setRangeAxis(0, axis);
        trackPlot.setRangeAxisLocation(0, AxisLocation.TOP_OR_LEFT);

        // define the renderer for the curve
        XYItemRenderer renderer = new DefaultXYItemRenderer();
        // Series 0 is hidden, so the preview points are held in the dataset but not drawn.
        renderer.setSeriesVisible(0, false);
        trackPlot.setRenderer(0, renderer);

        // define curve collection for the dataset
        XYSeriesCollection curveCollection = new XYSeriesCollection();
        // The second argument turns auto-sorting off, so points stay in insertion order.
        XYSeries curveSeries = new XYSeries(axis.getLabel(), false);
        curveCollection.addSeries(curveSeries);
        trackPlot.setDataset(0, curveCollection);
        // The y values added below run from 10 to 100, inside both fixed preview ranges.
        trackPlot.mapDatasetToRangeAxis(0, 0);

        // get data up to 10 rows to assign the curve on the preview
        DataSection dataSection = (lasFile == null) ? null : lasFile.getDataSection();
        List<Data> lasCurveData = ((dataSection == null) || (dataSection.getRows() == null))
                ? new ArrayList<>() : new ArrayList<>(dataSection.getRows());
        int dataSize = lasCurveData.size();
        if (dataSize == 0) { // create list of data items, 1-10, if Curve Data is not defined
            for (int i = 1; i <= 10; i++) {
                lasCurveData.add(Data.create(1, String.format("%d.0", i)));
            }
            dataSize = lasCurveData.size();
        }
        // At most the first ten rows are used: x is each row's depth and y is 10, 20, and so on,
        // so three rows give y values 10, 20 and 30.
        int count = Math.min(10, dataSize);
        for (int depthIdx = 0; depthIdx < count; depthIdx++) {
            Data data = lasCurveData.get(depthIdx);
            // Passing false adds each point without firing a series change event.
            curveSeries.add(data.getDepth(), BigDecimal.valueOf((depthIdx + 1) * 10.0), false);
        }
    }
    // </editor-fold>

// FORMATTING METHODS    
    /**
     * Formats a number for the logarithmic scales
     */
    // <editor-fold defaultstate="collapsed" desc="display log scale">
    public static String formatLogarithmicScale(BigDecimal lower, BigDecimal upper) {

        final String lowerLimit, upperLimit;
        // Limits at or above one are rounded to whole numbers, the lower with HALF_DOWN and the
        // upper with HALF_UP, so 2.5 gives "2" as a lower limit but "3" as an upper one. Limits
        // below one keep their digits through toString, which can print scientific notation such
        // as 1E-7. A null limit throws at compareTo.
        if (lower.compareTo(BigDecimal.ONE) >= 0) {
            lowerLimit = lower.setScale(0, RoundingMode.HALF_DOWN).toString();
        } else {
            lowerLimit = lower.toString();
        }
        if (upper.compareTo(BigDecimal.ONE) >= 0) {
            upperLimit = upper.setScale(0, RoundingMode.HALF_UP).toString();
        } else {
            upperLimit = upper.toString();
        }
        // The lower limit is right-aligned and the upper left-aligned in 10 characters each: 2 and
        // 3 give "[         2 - 3         ]"; longer values are not cut.
        return String.format("[%10s - %-10s]", lowerLimit, upperLimit);
    }
    // </editor-fold>

    /**
     * Formats/Rounds a number based on its absolute value
     */
    // <editor-fold defaultstate="collapsed" desc="display rounded number">
    public static String formatDisplayScale(BigDecimal number) {
        // An empty default is used when the number is null.
        return formatDisplayScale(number, "");
    }

    public static String formatDisplayScale(BigDecimal number, String dflt) {

        // A null number returns the default passed through Utilities.replaceNull.
        if (number == null) {
            return Utilities.replaceNull(dflt);
        }
        BigDecimal absNumber = number.abs();
        // Bands go by absolute value, so the sign never changes the band. Zero or at least 10
        // passes -1 to Utilities.format, at least LogViewConstant.FIVE passes 1, at least
        // POINT_ONE passes 2, and anything smaller passes 4. For example -7.25 has absolute value
        // 7.25 and lands in the band that passes 1 if that is at or above FIVE.
        if ((absNumber.compareTo(BigDecimal.ZERO) == 0)
                || (absNumber.compareTo(BigDecimal.TEN) >= 0)) {
            return Utilities.format(number, -1);
        }
        if (absNumber.compareTo(LogViewConstant.FIVE) >= 0) {
            return Utilities.format(number, 1);
        }
        if (absNumber.compareTo(LogViewConstant.POINT_ONE) >= 0) {
            return Utilities.format(number, 2);
        }

        return Utilities.format(number, 4);
    }
    // </editor-fold>

    /**
     * Retrieves the Non-zero factor from the Units Group
     */
    public static BigDecimal retrieveNonZeroFactor(CurveGroup unitsGroup) {

        // get factor to be used in converting
        BigDecimal factor = (unitsGroup == null) ? BigDecimal.ONE : BigDecimal.valueOf(unitsGroup.getFactor());
        // A null group gives one, and a zero factor is replaced by one, so a caller dividing by
        // the result cannot divide by zero; compareTo ignores scale, so 0.0 also counts as zero.
        if (BigDecimal.ZERO.compareTo(factor) == 0) {
            factor = BigDecimal.ONE;
        }
        return factor;
    }

// METHODS TO PREVENT INSTANTIATION
    private LogViewWidgetFactory() {
    }
}
