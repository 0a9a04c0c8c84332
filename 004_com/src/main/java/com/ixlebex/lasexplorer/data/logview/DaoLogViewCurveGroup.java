/*
 * Holds the drawing and scale settings of one named group of log curves and turns them into, and
 * back from, a flat row of strings keyed by the header names below. getValuesForExport writes the
 * row in the same column order as EXPORTFILE_HEADER_BASE, and setValuesForImport reads a map keyed
 * by those headers. When the DISPLAY TYPE key is absent, import instead looks up defaults for the
 * group's name. Most getters swap an unset field for a LogViewConstant default, while the *Name
 * getters read the raw field. Equality, hashing and ordering all depend on the name alone.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Log View curve group DAO.
 */
public class DaoLogViewCurveGroup
        implements Serializable, Comparable<DaoLogViewCurveGroup> {

    private static final long serialVersionUID = -7249288866187640912L;

    /**
     * Key names of the log view settings.
     */
    public static final String HEADER_DISPLAY_TYPE = "DISPLAY TYPE";
    /**
     * These keys serve as column headers on export and as map keys in updateSettings(Map). The
     * TYPE keys hold the units display setting, and the UNITS keys hold the units text.
     */
    public static final String HEADER_LINE_STYLE = "LINE STYLE";
    public static final String HEADER_POINT_STYLE = "POINT STYLE";
    public static final String HEADER_CURVE_COLOR = "CURVE COLOR";
    public static final String HEADER_IMPERIAL_LEFT = "IMPERIAL LEFT";
    public static final String HEADER_IMPERIAL_RIGHT = "IMPERIAL RIGHT";
    public static final String HEADER_IMPERIAL_TYPE = "IMPERIAL TYPE";
    public static final String HEADER_IMPERIAL_UNITS = "IMPERIAL UNITS";
    public static final String HEADER_METRIC_LEFT = "METRIC LEFT";
    public static final String HEADER_METRIC_RIGHT = "METRIC RIGHT";
    public static final String HEADER_METRIC_TYPE = "METRIC TYPE";
    public static final String HEADER_METRIC_UNITS = "METRIC UNITS";

    /**
     * Base export file header.
     */
    public static final List<String> EXPORTFILE_HEADER_BASE = Arrays.asList(
            HEADER_DISPLAY_TYPE,
            HEADER_LINE_STYLE,
            HEADER_POINT_STYLE,
            HEADER_CURVE_COLOR,
            HEADER_IMPERIAL_LEFT,
            HEADER_IMPERIAL_RIGHT,
            HEADER_IMPERIAL_TYPE,
            HEADER_IMPERIAL_UNITS,
            HEADER_METRIC_LEFT,
            HEADER_METRIC_RIGHT,
            HEADER_METRIC_TYPE,
            HEADER_METRIC_UNITS
    );

    /**
     * Blank placeholder values, one per export header column.
     */
    public static final List<String> EXPORTFILE_NO_VALUES = new ArrayList<>();
    static {
        // Adds one blank per header column, twelve in all, so a row for a group without settings
        // is as wide as the header row.
        for (int i=0; i<EXPORTFILE_HEADER_BASE.size(); i++) {
            EXPORTFILE_NO_VALUES.add(" ");
        }
    }

    private String name;
    private LogViewCurveDisplay curveDisplay;
    private LogViewCurveLineStyle lineStyle;
    private LogViewCurvePointStyle pointStyle;
    /**
     * Holds a packed RGB value as returned by Color.getRGB. Until a colour is set it stays 0,
     * which getCurvePaint draws as black.
     */
    private int curveColor;

    private BigDecimal imperialLeftLimit;
    private BigDecimal imperialRightLimit;
    private List<String> imperialUnitAliases;
    /**
     * Unlike the other enum fields, both units display fields start at the default rather than
     * null. Their getters add no further default.
     */
    private LogViewCurveUnitsDisplay imperialUnitsDisplay = LogViewConstant.DEFAULT_CURVE_UNITS_DISPLAY;
    private String imperialUnits;

    private BigDecimal metricLeftLimit;
    private BigDecimal metricRightLimit;
    private List<String> metricUnitAliases;
    private LogViewCurveUnitsDisplay metricUnitsDisplay = LogViewConstant.DEFAULT_CURVE_UNITS_DISPLAY;
    private String metricUnits;


    /**
     * Class constructor.
     */
    public DaoLogViewCurveGroup() {
    }

    /**
     * Class constructor with base values.
     *
     * @param name Given log view curve group name.
     */
    public DaoLogViewCurveGroup(String name) {
        this();
        this.name = name;
    }

    /**
     * Class constructor with source values.
     *
     * @param source Source log view curve group.
     */
    public DaoLogViewCurveGroup(DaoLogViewCurveGroup source) {
        // A null source leaves every field unset, including the name.
        if (null != source) {
            setName(source.getName());
            // Alias lists are passed on by reference, so this group and the source share the same
            // list objects.
            updateSettings(source);
        }
    }

    public String getName() {
        return Utilities.replaceNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The style's runtime class must match its display type; otherwise the cast throws
     * ClassCastException. For LINE_AND_POINTS the style is stored as the line style and the point
     * style is cleared to NONE, the same as for LINE. For any other display type only curveDisplay
     * changes.
     */
    public void setDisplayStyle(LogViewChartDisplayStyle style) {
        LogViewCurveDisplay curveDisplay = style.getDisplayType();
        setCurveDisplay(curveDisplay);

        switch (curveDisplay) {
            case LINE:
                setLineStyle((LogViewCurveLineStyle) style);
                setPointStyle(LogViewCurvePointStyle.NONE);
                break;
            case POINTS:
                setLineStyle(LogViewCurveLineStyle.NONE);
                setPointStyle((LogViewCurvePointStyle) style);
                break;
            case LINE_AND_POINTS:
                setLineStyle((LogViewCurveLineStyle) style);
                setPointStyle(LogViewCurvePointStyle.NONE);
                break;
            default:
        }
    }

    /**
     * Inverse of setDisplayStyle: returns the point style for POINTS and the line style for LINE
     * and LINE_AND_POINTS. Falls back to the default line style when no case matches.
     */
    public LogViewChartDisplayStyle getDisplayStyle() {
        LogViewCurveDisplay display = getCurveDisplay();
        if (null != display) {
            switch (display) {
                case LINE:
                    return getLineStyle();
                case POINTS:
                    return getPointStyle();
                case LINE_AND_POINTS:
                    return getLineStyle();
                default:
            }
        }
        return LogViewConstant.DEFAULT_CURVE_LINE_STYLE;
    }

    public LogViewCurveDisplay getCurveDisplay() {
        return curveDisplay == null ? LogViewConstant.DEFAULT_CURVE_DISPLAY : curveDisplay;
    }

    /**
     * Reads the raw field rather than getCurveDisplay, so an unset display exports as a blank
     * instead of as the default's name.
     */
    public String getCurveDisplayName() {
        return curveDisplay == null ? null : curveDisplay.name();
    }

    public void setCurveDisplay(LogViewCurveDisplay curveDisplay) {
        this.curveDisplay = curveDisplay;
    }

    public void setCurveDisplay(String curveDisplay){
        this.curveDisplay = LogViewCurveDisplay.parseValue(curveDisplay);
    }

    public String getLineStyleName() {
        return lineStyle == null ? null : lineStyle.name();
    }

    /**
     * An unset line style draws with the default line style's stroke.
     */
    public BasicStroke getLineStroke() {
        return lineStyle == null
                ? LogViewConstant.DEFAULT_CURVE_LINE_STYLE.getBasicStroke()
                : lineStyle.getBasicStroke();
    }

    public void setLineStyle(LogViewCurveLineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setLineStyle(String lineStyle){
        this.lineStyle = LogViewCurveLineStyle.parseValue(lineStyle);
    }

    public LogViewCurvePointStyle getPointStyle() {
        return pointStyle == null ? LogViewConstant.DEFAULT_CURVE_POINT_STYLE : pointStyle;
    }

    public String getPointStyleName() {
        return pointStyle == null ? null : pointStyle.name();
    }

    /**
     * When points are drawn as shapes, a zero-width stroke is returned and the point style is
     * ignored.
     */
    public BasicStroke getPointStroke(boolean isUsingShapes) {
        if (isUsingShapes) {
            return new BasicStroke(0.0f);
        }
        return pointStyle == null
                ? LogViewConstant.DEFAULT_CURVE_POINT_STYLE.getBasicStroke()
                : pointStyle.getBasicStroke();
    }

    public void setPointStyle(LogViewCurvePointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setPointStyle(String pointStyle) {
        this.pointStyle = LogViewCurvePointStyle.parseValue(pointStyle);
    }

    /**
     * Merges the two strokes: width from the line stroke, and end cap, join and dash pattern from
     * the point stroke, with miter limit 10 and dash phase 0. Returns null only if either style
     * yields a null stroke.
     */
    public BasicStroke getLinePointStroke(boolean isUsingShapes) {
        BasicStroke ls = getLineStroke();
        BasicStroke ps = getPointStroke(isUsingShapes);
        if ((null != ls) && (null != ps)) {
            return new BasicStroke(
                    ls.getLineWidth(),
                    ps.getEndCap(),
                    ps.getLineJoin(),
                    10.0f,
                    ps.getDashArray(),
                    0.0f);
        }
        return null;
    }

    public int getCurveColor() {
        return curveColor;
    }

    public Color getCurvePaint() {
        // Round-trips the int through its decimal text. For example, opaque red stored by
        // setCurveColor(String) is getRGB() = -65536. Color.decode("-65536") keeps only the low 24
        // bits, which gives red again with full alpha.
        return Color.decode(String.valueOf(curveColor));
    }

    public void setCurveColor(int curveColor) {
        this.curveColor = curveColor;
    }

    /**
     * If the text does not parse to a colour, the current colour is kept unchanged rather than
     * reset.
     */
    public void setCurveColor(String curveColor) {
        Color color = Utilities.parseColorCodeRGB(curveColor);
        if (null != color) {
            this.curveColor = color.getRGB();
        }
    }

    public LogViewCurveLineStyle getLineStyle() {
        return lineStyle == null ? LogViewConstant.DEFAULT_CURVE_LINE_STYLE : lineStyle;
    }

    public BigDecimal getImperialLeftLimit() {
        return imperialLeftLimit;
    }

    public void setImperialLeftLimit(BigDecimal imperialLeftLimit) {
        this.imperialLeftLimit = imperialLeftLimit;
    }

    public BigDecimal getImperialRightLimit() {
        return imperialRightLimit;
    }

    public void setImperialRightLimit(BigDecimal imperialRightLimit) {
        this.imperialRightLimit = imperialRightLimit;
    }

    public List<String> getImperialUnitAliases() {
        // When unset, returns the shared immutable empty list, which callers cannot add to.
        return imperialUnitAliases == null ? Collections.emptyList() : imperialUnitAliases;
    }

    public void setImperialUnitAliases(List<String> imperialUnitAliases) {
        this.imperialUnitAliases = imperialUnitAliases;
    }

    public LogViewCurveUnitsDisplay getImperialUnitsDisplay() {
        // Returns the raw field with no default, so it can be null after
        // setImperialUnitsDisplay(null).
        return imperialUnitsDisplay;
    }

    public String getImperialUnitsDisplayName() {
        return imperialUnitsDisplay == null ? null : imperialUnitsDisplay.name();
    }

    public void setImperialUnitsDisplay(LogViewCurveUnitsDisplay imperialUnitsDisplay) {
        this.imperialUnitsDisplay = imperialUnitsDisplay;
    }

    public void setImperialUnitsDisplay(String imperialUnitsDisplay) {
        this.imperialUnitsDisplay = LogViewCurveUnitsDisplay.parseValue(imperialUnitsDisplay);
    }

    public String getImperialUnits() {
        return imperialUnits;
    }

    public void setImperialUnits(String imperialUnits) {
        this.imperialUnits = imperialUnits;
    }

    public BigDecimal getMetricLeftLimit() {
        return metricLeftLimit;
    }

    public void setMetricLeftLimit(BigDecimal metricLeftLimit) {
        this.metricLeftLimit = metricLeftLimit;
    }

    public BigDecimal getMetricRightLimit() {
        return metricRightLimit;
    }

    public void setMetricRightLimit(BigDecimal metricRightLimit) {
        this.metricRightLimit = metricRightLimit;
    }

    public List<String> getMetricUnitAliases() {
        return metricUnitAliases == null ? Collections.emptyList() : metricUnitAliases;
    }

    public void setMetricUnitAliases(List<String> metricUnitAliases) {
        this.metricUnitAliases = metricUnitAliases;
    }

    public LogViewCurveUnitsDisplay getMetricUnitsDisplay() {
        return metricUnitsDisplay;
    }

    public String getMetricUnitsDisplayName() {
        return metricUnitsDisplay == null ? null : metricUnitsDisplay.name();
    }

    public void setMetricUnitsDisplay(LogViewCurveUnitsDisplay metricUnitsDisplay) {
        this.metricUnitsDisplay = metricUnitsDisplay;
    }

    public void setMetricUnitsDisplay(String metricUnitsDisplay) {
        this.metricUnitsDisplay = LogViewCurveUnitsDisplay.parseValue(metricUnitsDisplay);
    }

    public String getMetricUnits() {
        return metricUnits;
    }

    public void setMetricUnits(String metricUnits) {
        this.metricUnits = metricUnits;
    }

    /**
     * Column order here must match EXPORTFILE_HEADER_BASE, because import reads values back by
     * those header names. Each missing or empty value becomes a single space. Unit aliases are not
     * written, so they do not survive an export and import.
     */
    public List<String> getValuesForExport() {
        List<String> result = new ArrayList<>();

        result.add(Utilities.replaceEmpty(getCurveDisplayName(), " "));
        result.add(Utilities.replaceEmpty(getLineStyleName(), " "));
        result.add(Utilities.replaceEmpty(getPointStyleName(), " "));
        result.add(Utilities.replaceEmpty(Utilities.formatColorCSV(getCurvePaint()), " "));

        result.add(Utilities.replaceNullNumber(getImperialLeftLimit(), " "));
        result.add(Utilities.replaceNullNumber(getImperialRightLimit(), " "));
        result.add(Utilities.replaceEmpty(getImperialUnitsDisplayName(), " "));
        result.add(Utilities.replaceEmpty(getImperialUnits(), " "));

        result.add(Utilities.replaceNullNumber(getMetricLeftLimit(), " "));
        result.add(Utilities.replaceNullNumber(getMetricRightLimit(), " "));
        result.add(Utilities.replaceEmpty(getMetricUnitsDisplayName(), " "));
        result.add(Utilities.replaceEmpty(getMetricUnits(), " "));

        return result;
    }

    /**
     * A null map changes nothing. A map holding DISPLAY TYPE is read column by column. Without it,
     * settings come from the defaults registered for this group's name, and an empty name leaves
     * the group unchanged. The name itself is never changed here.
     */
    public void setValuesForImport(Map<String, String> values) {
        if (null != values) {
            if (values.containsKey(HEADER_DISPLAY_TYPE)) {
                updateSettings(values);
            } else {
                String curveGroupName = getName();
                if (!Utilities.isEmpty(curveGroupName)) {
                    LogViewCurveGroupDefaults defaultsLookup = new LogViewCurveGroupDefaults();
                    DaoLogViewCurveGroup defaultLogView = AccessLogViewData.buildDefaultCurveGroupLogView(
                            curveGroupName,
                            defaultsLookup.getCurveGroupDefaults(curveGroupName));
                    updateSettings(defaultLogView);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DaoLogViewCurveGroup that = (DaoLogViewCurveGroup) o;
        // Two groups with the same name are equal even if every setting differs. This matches
        // hashCode and compareTo.
        return getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    /**
     * Natural order is String's case-sensitive order, so "Z" sorts before "b". It returns 0
     * exactly when equals returns true.
     */
    @Override
    public int compareTo(DaoLogViewCurveGroup o) {
        // Compares the getName() values of both groups.
        return getName().compareTo(o.getName());
    }

    /**
     * Copies every setting except the name. The source's getters swap in defaults, so an unset
     * source line style is stored here explicitly as DEFAULT_CURVE_LINE_STYLE, not as null.
     * Setters are called in place of field writes, and the alias lists are shared with the source.
     */
    private void updateSettings(DaoLogViewCurveGroup source) {
        if (null != source) {
            setCurveDisplay(source.getCurveDisplay());
            setLineStyle(source.getLineStyle());
            setPointStyle(source.getPointStyle());
            setCurveColor(source.getCurveColor());

            setImperialLeftLimit(source.getImperialLeftLimit());
            setImperialRightLimit(source.getImperialRightLimit());
            setImperialUnitAliases(source.getImperialUnitAliases());
            setImperialUnitsDisplay(source.getImperialUnitsDisplay());
            setImperialUnits(source.getImperialUnits());

            setMetricLeftLimit(source.getMetricLeftLimit());
            setMetricRightLimit(source.getMetricRightLimit());
            setMetricUnitAliases(source.getMetricUnitAliases());
            setMetricUnitsDisplay(source.getMetricUnitsDisplay());
            setMetricUnits(source.getMetricUnits());
        }
    }

    /**
     * A missing key passes null to the matching setter or parser, so absent columns overwrite
     * current values with whatever parsing yields. The colour is the exception: an unparseable
     * colour is kept. Unit aliases are left as they were because the row has no alias columns.
     */
    private void updateSettings(Map<String, String> values) {
        if (null != values) {
            setCurveDisplay(values.get(HEADER_DISPLAY_TYPE));
            setLineStyle(values.get(HEADER_LINE_STYLE));
            setPointStyle(values.get(HEADER_POINT_STYLE));
            setCurveColor(values.get(HEADER_CURVE_COLOR));

            setImperialLeftLimit(Utilities.parseNumber(values.get(HEADER_IMPERIAL_LEFT)));
            setImperialRightLimit(Utilities.parseNumber(values.get(HEADER_IMPERIAL_RIGHT)));
            setImperialUnitsDisplay(values.get(HEADER_IMPERIAL_TYPE));
            setImperialUnits(values.get(HEADER_IMPERIAL_UNITS));

            setMetricLeftLimit(Utilities.parseNumber(values.get(HEADER_METRIC_LEFT)));
            setMetricRightLimit(Utilities.parseNumber(values.get(HEADER_METRIC_RIGHT)));
            setMetricUnitsDisplay(values.get(HEADER_METRIC_TYPE));
            setMetricUnits(values.get(HEADER_METRIC_UNITS));
        }
    }
}
