/*
 * Holds the display settings of one curve on a log view track. These cover visibility, order,
 * group and mnemonic, drawing style and colour, and a pair of left/right scale limits kept
 * separately for imperial and metric units. When auto conversion is on, each limit setter also
 * derives the other system's limit through the units group factor. updateDetectedUnits decides
 * which system the scale methods (inverted, width, wrap counts) read their limits from. update and
 * hasSameConfiguration copy and compare settings between instances, while setValuesForImport and
 * getValuesForExport read and write the same key=value lines under a section header.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewWidgetFactory;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Curve displayed on a log view chart.
 */
public class DaoLogViewCurve implements Serializable, Comparable<DaoLogViewCurve> {

    private static final long serialVersionUID = -2983343209621340741L;

    /**
     * Builds the export section header; for example, track "Track1" and index 2 give
     * "[Track1_CURVE2]". getValuesForExport passes the curve order as the index.
     */
    public static String getSectionTitle(String trackName, int curveIndex) {
        return String.format("[%s_CURVE%d]", trackName, curveIndex);
    }

    /**
     * Identity of this curve; it is not part of equals, hashCode or the configuration comparison,
     * so two instances with different ids can still be equal.
     */
    private final long id;
    /**
     * Owning track; fixed at construction and compared in equals and hashCode.
     */
    private final long trackId;
    /**
     * Set only by update: true after it copied differing settings, false when the source already
     * matched.
     */
    private boolean modified = false;
    /**
     * Changed only through its setter; update, the configuration comparison and export never touch
     * it.
     */
    private boolean curveGroupEditable = false;
    private boolean curveShow = true;
    /**
     * Position among the track's curves; it drives the default colour, the sort order and the
     * export section index.
     */
    private int curveOrder;
    private boolean displayGroupName;
    private String curveGroupName;
    private String curveMnemonic;
    private LogViewCurveDisplay curveDisplay;
    /**
     * Colour as a packed int from Color.getRGB, alpha bits included; see getCurvePaint for how it
     * becomes a Color again.
     */
    private int curveColor;
    private LogViewCurveLineStyle lineStyle;
    private LogViewCurvePointStyle pointStyle;
    private boolean autoScale;
    private String unitsGroupName;
    /**
     * Limits are stored per unit system. The scale methods read the metric pair when
     * metricCurveDisplay is set and the imperial pair otherwise, and a null limit on the active
     * side means no manual scale.
     */
    private BigDecimal imperialLeftLimit;
    private BigDecimal imperialRightLimit;
    private LogViewCurveUnitsDisplay imperialUnitsDisplay;
    private String imperialUnits;
    private BigDecimal metricLeftLimit;
    private BigDecimal metricRightLimit;
    private LogViewCurveUnitsDisplay metricUnitsDisplay;
    private String metricUnits;
    /**
     * The transient fields are not serialized, so after deserialization unitsGroup is reloaded
     * lazily by getUnitsGroup, and the flags, auto conversion included, stay false until set
     * again.
     */
    private transient CurveGroup unitsGroup;
    private transient boolean autoConvertLimits;
    private transient boolean metricCurveDisplay;
    private transient boolean metricCurveUnits;
    private transient boolean selected;
    /**
     * Messages from the last setValuesForImport, each as KEY=value with no duplicates; the list is
     * cleared at the start of every import.
     */
    private final List<String> importDiagnostics = new ArrayList<>();

    /**
     * Creates a curve with a fresh id from Utilities.getUID, leaving every setting at its field
     * default.
     */
    public DaoLogViewCurve(long trackId) {
        this.id = Utilities.getUID();
        this.trackId = trackId;
    }

    /**
     * Rebuilds a curve with a known id; every setting stays at its field default for the caller to
     * fill.
     */
    public DaoLogViewCurve(long id, long trackId) {
        this.id = id;
        this.trackId = trackId;
    }

    /**
     * Same as the next constructor with auto conversion of limits turned off.
     */
    public DaoLogViewCurve(long trackId, String curveGroupName, String unitsGroupName, int curveOrder, boolean isLogTrack) {
        this(trackId, curveGroupName, unitsGroupName, curveOrder, isLogTrack, false);
    }

    /**
     * Creates a visible, auto scaled curve with default style, and default limits that depend on
     * whether the track is logarithmic.
     */
    public DaoLogViewCurve(long trackId, String curveGroupName, String unitsGroupName, int curveOrder, boolean isLogTrack, boolean autoConvert) {
        this(trackId);
        setCurveShow(true);
        setCurveOrder(curveOrder);
        setDisplayGroupName(false);
        setCurveGroupName(curveGroupName);
        setCurveDisplay(LogViewConstant.DEFAULT_CURVE_DISPLAY);
        // The default colour depends on the order, so curves added one after another can get
        // distinct defaults from LogViewConstant.
        setCurveColor(LogViewConstant.retrieveDefaultCurveColor(curveOrder).getRGB());
        setLineStyle(LogViewConstant.DEFAULT_CURVE_LINE_STYLE);
        setPointStyle(LogViewConstant.DEFAULT_CURVE_POINT_STYLE);
        setAutoScale(true);
        setUnitsGroupName(unitsGroupName);
        setImperialLeftLimit(LogViewConstant.getCurveLeftLimitDefault(isLogTrack));
        setImperialRightLimit(LogViewConstant.getCurveRightLimitDefault(isLogTrack));
        setImperialUnitsDisplay(LogViewConstant.DEFAULT_CURVE_UNITS_DISPLAY);
        setMetricLeftLimit(LogViewConstant.getCurveLeftLimitDefault(isLogTrack));
        setMetricRightLimit(LogViewConstant.getCurveRightLimitDefault(isLogTrack));
        setMetricUnitsDisplay(LogViewConstant.DEFAULT_CURVE_UNITS_DISPLAY);
        // Auto conversion is enabled only after the defaults are set, so both systems keep the
        // same raw default limits. Once it is on, later limit setters overwrite the other system's
        // value.
        setAutoConvertLimits(autoConvert);
    }

    /**
     * Updates this curve instance from details contained in the specified object.
     * The contents of the parameter object is not retained by using primitives
     * and other objects that are immutable (such as strings).
     *
     * @param curve trackCurve instance from which to update this values.
     */
    public void update(DaoLogViewCurve curve) {
        // A null source leaves this instance and its modified flag untouched.
        if (curve == null) {
            return;
        }
        // Nothing is copied when the compared settings already match, and modified records that.
        if (this.hasSameConfiguration(curve)) {
            this.modified = false;
            return;
        }
        // Copying goes through the setters, so their side effects apply. setUnitsGroupName may
        // reload the cached group, and with auto conversion on the metric limit setters run after
        // the imperial ones, so the metric values fix both pairs.
        this.setCurveShow(curve.isCurveShow());
        this.setCurveOrder(curve.getCurveOrder());
        this.setDisplayGroupName(curve.isDisplayGroupName());
        this.setCurveGroupName(curve.getCurveGroupName());
        this.setCurveMnemonic(curve.getCurveMnemonic());
        this.setCurveDisplay(curve.getCurveDisplay());
        this.setCurveColor(curve.getCurveColor());
        this.setLineStyle(curve.getLineStyle());
        this.setPointStyle(curve.getPointStyle());
        this.setAutoScale(curve.isAutoScale());
        this.setUnitsGroupName(curve.getUnitsGroupName());
        this.setImperialLeftLimit(curve.getImperialLeftLimit());
        this.setImperialRightLimit(curve.getImperialRightLimit());
        this.setImperialUnitsDisplay(curve.getImperialUnitsDisplay());
        this.setImperialUnits(curve.getImperialUnits());
        this.setMetricLeftLimit(curve.getMetricLeftLimit());
        this.setMetricRightLimit(curve.getMetricRightLimit());
        this.setMetricUnitsDisplay(curve.getMetricUnitsDisplay());
        this.setMetricUnits(curve.getMetricUnits());
        // Marks that at least one compared setting differed from the source.
        this.modified = true;
    }

    /**
     * Determines if the specified object contains different values than this
     * instance. Transient, immutable, and incidental values are not considered
     * in this analysis.
     *
     * @param curve trackCurve instance from which to compare values.
     * @return {@code true} if the specified parameter has the same
     * configuration as this instance; {@code false} otherwise.
     */
    public boolean hasSameConfiguration(DaoLogViewCurve curve) {
        // A null argument counts as a different configuration.
        if (curve == null) {
            return false;
        }
        // Fields are compared one by one, stopping at the first difference. Enums are compared by
        // identity, strings case-sensitively and limits numerically. The mnemonic, both ids and
        // the transient flags are not compared.
        if (this.isCurveShow() != curve.isCurveShow()) {
            return false;
        }
        if (this.getCurveOrder() != curve.getCurveOrder()) {
            return false;
        }
        if (this.isDisplayGroupName() != curve.isDisplayGroupName()) {
            return false;
        }
        if (!this.hasSameValue(this.getCurveGroupName(), curve.getCurveGroupName())) {
            return false;
        }
        if (this.getCurveDisplay() != curve.getCurveDisplay()) {
            return false;
        }
        if (this.getCurveColor() != curve.getCurveColor()) {
            return false;
        }
        if (this.getLineStyle() != curve.getLineStyle()) {
            return false;
        }
        if (this.getPointStyle() != curve.getPointStyle()) {
            return false;
        }
        if (this.isAutoScale() != curve.isAutoScale()) {
            return false;
        }
        if (!this.hasSameValue(this.getUnitsGroupName(), curve.getUnitsGroupName())) {
            return false;
        }
        if (!this.hasSameValue(this.getImperialLeftLimit(), curve.getImperialLeftLimit())) {
            return false;
        }
        if (!this.hasSameValue(this.getImperialRightLimit(), curve.getImperialRightLimit())) {
            return false;
        }
        if (this.getImperialUnitsDisplay() != curve.getImperialUnitsDisplay()) {
            return false;
        }
        if (!this.hasSameValue(this.getImperialUnits(), curve.getImperialUnits())) {
            return false;
        }
        if (!this.hasSameValue(this.getMetricLeftLimit(), curve.getMetricLeftLimit())) {
            return false;
        }
        if (!this.hasSameValue(this.getMetricRightLimit(), curve.getMetricRightLimit())) {
            return false;
        }
        if (this.getMetricUnitsDisplay() != curve.getMetricUnitsDisplay()) {
            return false;
        }
        if (!this.hasSameValue(this.getMetricUnits(), curve.getMetricUnits())) {
            return false;
        }
        return true;
    }

    public long getId() {
        return this.id;
    }

    public long getTrackId() {
        return this.trackId;
    }

    public boolean isCurveShow() {
        return curveShow;
    }

    public boolean isCurveNotShown() {
        return !this.curveShow;
    }

    public void setCurveShow(boolean curveShow) {
        this.curveShow = curveShow;
    }

    public int getCurveOrder() {
        return curveOrder;
    }

    public void setCurveOrder(int curveOrder) {
        this.curveOrder = curveOrder;
    }

    public boolean isDisplayGroupName() {
        return displayGroupName;
    }

    public void setDisplayGroupName(boolean displayGroupName) {
        this.displayGroupName = displayGroupName;
    }

    public String getCurveGroupName() {
        return curveGroupName;
    }

    public void setCurveGroupName(String curveGroupName) {
        this.curveGroupName = curveGroupName;
    }

    public String getCurveMnemonic() {
        return this.curveMnemonic;
    }

    public void setCurveMnemonic(String curveMnemonic) {
        this.curveMnemonic = curveMnemonic;
    }

    public LogViewCurveDisplay getCurveDisplay() {
        return curveDisplay;
    }

    public String getCurveDisplayName() {
        // Name of the enum constant, or null when no display type is set; used for export.
        return this.curveDisplay == null ? null : this.curveDisplay.name();
    }

    public void setCurveDisplay(LogViewCurveDisplay curveDisplay) {
        this.curveDisplay = curveDisplay;
    }

    public void setCurveDisplay(String curveDisplay) {
        // Parsing is delegated to LogViewCurveDisplay.parseValue, so its handling of null or
        // unknown text decides the stored value.
        this.curveDisplay = LogViewCurveDisplay.parseValue(curveDisplay);
    }

    public int getCurveColor() {
        return curveColor;
    }

    public Color getCurvePaint() {
        // The packed int is written as decimal text and decoded, which keeps only the low 24 RGB
        // bits, so the colour is opaque. For example, Color.RED gives getRGB -65536, and decoding
        // "-65536" yields 0xFF0000, opaque red.
        return Color.decode(String.valueOf(this.curveColor));
    }

    public void setCurvePaint(Color color) {
        // A null colour is stored as 0, which getCurvePaint decodes to opaque black.
        this.setCurveColor(color == null ? 0 : color.getRGB());
    }

    public void setCurveColor(int curveColor) {
        this.curveColor = curveColor;
    }

    public void setCurveColor(String curveColor) {
        // When parseColorCodeRGB returns null, the current colour is kept rather than reset.
        Color color = Utilities.parseColorCodeRGB(curveColor);
        if (color != null) {
            this.curveColor = color.getRGB();
        }
    }

    /**
     * Returns the style that matters for the current display type: the line style for LINE and
     * LINE_AND_POINTS, the point style for POINTS, and null for any other constant.
     */
    public LogViewChartDisplayStyle getDisplayStyle() {
        LogViewCurveDisplay display = this.getCurveDisplay();
        switch (display) {
            case LINE:
                return this.getLineStyle();

            case POINTS:
                return this.getPointStyle();

            case LINE_AND_POINTS:
                return this.getLineStyle();

            default:
                return null;
        }
    }

    public void setDisplayStyle(LogViewChartDisplayStyle style) {
        // The style's own display type decides which field it is cast into, so its class must
        // match what getDisplayType reports. For LINE and LINE_AND_POINTS the point style is set
        // to NONE, and for POINTS the line style is set to NONE.
        LogViewCurveDisplay curveDisplay = style.getDisplayType();
        this.setCurveDisplay(curveDisplay);
        switch (curveDisplay) {
            case LINE:
                this.setLineStyle((LogViewCurveLineStyle) style);
                this.setPointStyle(LogViewCurvePointStyle.NONE);
                break;
            case POINTS:
                this.setLineStyle(LogViewCurveLineStyle.NONE);
                this.setPointStyle((LogViewCurvePointStyle) style);
                break;
            case LINE_AND_POINTS:
                this.setLineStyle((LogViewCurveLineStyle) style);
                this.setPointStyle(LogViewCurvePointStyle.NONE);
                break;
        }
    }

    public LogViewCurveLineStyle getLineStyle() {
        return lineStyle;
    }

    public String getLineStyleName() {
        return this.lineStyle == null ? null : this.lineStyle.name();
    }

    public BasicStroke getLineStroke() {
        // A missing line style falls back to the default style's stroke, so a stroke is always
        // returned.
        return this.lineStyle == null ? LogViewConstant.DEFAULT_CURVE_LINE_STYLE.getBasicStroke() : this.lineStyle.getBasicStroke();
    }

    public void setLineStyle(LogViewCurveLineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = LogViewCurveLineStyle.parseValue(lineStyle);
    }

    public LogViewCurvePointStyle getPointStyle() {
        return pointStyle;
    }

    public String getPointStyleName() {
        return this.pointStyle == null ? null : this.pointStyle.name();
    }

    /**
     * When the chart library draws the points itself, a zero-width stroke is returned instead of
     * the point style's stroke.
     */
    public BasicStroke getPointStroke(boolean allowJFCToDrawPoints) {
        if (allowJFCToDrawPoints) {
            return new BasicStroke(0);
        }
        return this.pointStyle == null ? LogViewConstant.DEFAULT_CURVE_POINT_STYLE.getBasicStroke() : this.pointStyle.getBasicStroke();
    }

    public void setPointStyle(LogViewCurvePointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setPointStyle(String pointStyle) {
        this.pointStyle = LogViewCurvePointStyle.parseValue(pointStyle);
    }

    /**
     * Merges the two strokes: the width comes from the line stroke, and the end cap, join and dash
     * pattern come from the point stroke, with miter limit 10 and dash phase 0. With
     * allowJFCToDrawPoints true the point stroke is a plain BasicStroke(0), so the result is a
     * solid stroke of the line width.
     */
    public BasicStroke getLinePointStroke(boolean allowJFCToDrawPoints) {
        BasicStroke ls = this.getLineStroke();
        BasicStroke ps = this.getPointStroke(allowJFCToDrawPoints);
        return new BasicStroke(ls.getLineWidth(), ps.getEndCap(), ps.getLineJoin(),
                10.0f, ps.getDashArray(), 0.0f);
    }

    /**
     * Manual scale requires auto scale to be off and both limits of the active unit system to be
     * set.
     */
    public boolean isManualScale() {
        if (this.isAutoScale()) {
            return false;
        }
        BigDecimal leftLimit = this.isMetricCurveDisplay() ? this.getMetricLeftLimit() : this.getImperialLeftLimit();
        BigDecimal rightLimit = this.isMetricCurveDisplay() ? this.getMetricRightLimit() : this.getImperialRightLimit();
        if (leftLimit == null || rightLimit == null) {
            return false;
        }
        return true;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    /**
     * Inverted means the left limit is the larger one, e.g. left 100 and right 0. Equal limits or
     * a missing limit are not inverted.
     */
    public boolean isInverted() {
        BigDecimal rightLimit = this.isMetricCurveDisplay() ? this.getMetricRightLimit() : this.getImperialRightLimit();
        BigDecimal leftLimit = this.isMetricCurveDisplay() ? this.getMetricLeftLimit() : this.getImperialLeftLimit();
        if (leftLimit == null || rightLimit == null) {
            return false;
        }
        if (leftLimit.compareTo(rightLimit) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Width of the active scale. With a missing limit it is 1000. On a logarithmic track it is 10
     * raised to the number of decades spanned. Otherwise it is |right - left|, with zero replaced
     * by 1 so it can serve as a divisor; for example, left 0 and right 150 give 150, and left 200
     * and right 200 give 1.
     */
    public double getLeftRightWidth(boolean isLogarithmTrack) {
        BigDecimal leftLimit = this.isMetricCurveDisplay() ? this.getMetricLeftLimit() : this.getImperialLeftLimit();
        BigDecimal rightLimit = this.isMetricCurveDisplay() ? this.getMetricRightLimit() : this.getImperialRightLimit();
        if (leftLimit == null || rightLimit == null) {
            return 1000.00d;
        }

        if (isLogarithmTrack) {
            return this.computeLogarithmWidth(leftLimit, rightLimit);
        }

        BigDecimal linearWidth = rightLimit.subtract(leftLimit).abs();
        return BigDecimal.ZERO.compareTo(linearWidth) == 0 ? 1.00d : linearWidth.doubleValue();
    }

    /**
     * Both return how many times the curve wraps past a limit, from 0 to 3; minValue and maxValue
     * are passed on as the track's left and right edge values.
     */
    public int exceedsLeftLimit(boolean isLogarithmTrack, double minValue, double maxValue) {
        return this.countLimitWraps(isLogarithmTrack, false, minValue, maxValue);
    }

    public int exceedsRightLimit(boolean isLogarithmTrack, double minValue, double maxValue) {
        return this.countLimitWraps(isLogarithmTrack, true, minValue, maxValue);
    }

    public String getUnitsGroupName() {
        return unitsGroupName;
    }

    /**
     * Only an already cached group is reloaded, and only when its name differs ignoring case. When
     * nothing is cached, getUnitsGroup loads the group later on demand.
     */
    public void setUnitsGroupName(String unitsGroupName) {
        this.unitsGroupName = unitsGroupName;
        if (this.unitsGroup != null && !this.unitsGroup.getUnitsGroupName().equalsIgnoreCase(this.unitsGroupName)) {
            this.unitsGroup = Database.getCurveMnemonicGroupByGroupName(this.unitsGroupName);
        }
    }

    public BigDecimal getImperialLeftLimit() {
        return imperialLeftLimit;
    }

    /**
     * With auto conversion on, the metric limit becomes imperial times the units group factor; for
     * example, factor 2 and imperial 5 give metric 10. A null limit is stored without touching the
     * other system.
     */
    public void setImperialLeftLimit(BigDecimal imperialLeftLimit) {
        this.imperialLeftLimit = imperialLeftLimit;
        if (this.isAutoConvertLimits() && this.imperialLeftLimit != null) {
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(this.getUnitsGroup());
            this.metricLeftLimit = this.imperialLeftLimit.multiply(factor);
        }
    }

    public BigDecimal getImperialRightLimit() {
        return imperialRightLimit;
    }

    /**
     * Same conversion as the left limit, applied to the right pair.
     */
    public void setImperialRightLimit(BigDecimal imperialRightLimit) {
        this.imperialRightLimit = imperialRightLimit;
        if (this.isAutoConvertLimits() && this.imperialRightLimit != null) {
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(this.getUnitsGroup());
            this.metricRightLimit = this.imperialRightLimit.multiply(factor);
        }
    }

    public LogViewCurveUnitsDisplay getImperialUnitsDisplay() {
        return imperialUnitsDisplay;
    }

    public String getImperialUnitsDisplayName() {
        return this.imperialUnitsDisplay == null ? null : this.imperialUnitsDisplay.name();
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

    /**
     * With auto conversion on, the imperial limit becomes metric divided by the units group
     * factor.
     */
    public void setMetricLeftLimit(BigDecimal metricLeftLimit) {
        this.metricLeftLimit = metricLeftLimit;
        if (this.isAutoConvertLimits() && this.metricLeftLimit != null) {
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(this.getUnitsGroup());
            // The quotient is computed at decimal128 precision, so with a factor of 3 metric 10
            // and 10.0 both give imperial 3.333... With auto conversion on, setting either
            // system's limit overwrites the other's, so whichever setter runs last decides both
            // values.
            this.imperialLeftLimit = this.metricLeftLimit.divide(factor, MathContext.DECIMAL128);
        }
    }

    public BigDecimal getMetricRightLimit() {
        return metricRightLimit;
    }

    /**
     * Mirrors setMetricLeftLimit for the right pair, with the same decimal128 division.
     */
    public void setMetricRightLimit(BigDecimal metricRightLimit) {
        this.metricRightLimit = metricRightLimit;
        if (this.isAutoConvertLimits() && this.metricRightLimit != null) {
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(this.getUnitsGroup());
            this.imperialRightLimit = this.metricRightLimit.divide(factor, MathContext.DECIMAL128);
        }
    }

    public LogViewCurveUnitsDisplay getMetricUnitsDisplay() {
        return metricUnitsDisplay;
    }

    public String getMetricUnitsDisplayName() {
        return this.metricUnitsDisplay == null ? null : this.metricUnitsDisplay.name();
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

    public CurveGroup getUnitsGroup() {
        // Loaded from Database on first use and then cached; with an empty group name it stays
        // null.
        if (this.unitsGroup == null && !Utilities.isEmpty(this.unitsGroupName)) {
            this.unitsGroup = Database.getCurveMnemonicGroupByGroupName(this.unitsGroupName);
        }
        return this.unitsGroup;
    }

    public void setUnitsGroup(CurveGroup unitsGroup) {
        // A non-null group also replaces the stored name, keeping name and cache in step; null
        // clears only the cache.
        this.unitsGroup = unitsGroup;
        if (this.unitsGroup != null) {
            this.unitsGroupName = this.unitsGroup.getUnitsGroupName();
        }
    }

    public boolean isAutoConvertLimits() {
        return autoConvertLimits;
    }

    public void setAutoConvertLimits(boolean autoConvertLimits) {
        this.autoConvertLimits = autoConvertLimits;
    }

    /**
     * Decides which unit system this curve's data is in and which one its scale shows. The group
     * is cached directly, without changing unitsGroupName.
     */
    public void updateDetectedUnits(LogViewDisplayUnits curveDisplayUnits, CurveGroup unitsGroup, Curve curveLAS, boolean isMetricDepthUnits) {
        this.unitsGroup = unitsGroup;
        boolean isMetricCurveUnits;
        if (this.unitsGroup != null && curveLAS != null) {
            // When units are known, any right unit alias indicates metric units.
            isMetricCurveUnits = this.unitsGroup.getRightUnitAliases().contains(curveLAS.getUnits());
        } else {
            // When units are missing, use the depth units as an indicator for metric units.
            isMetricCurveUnits = isMetricDepthUnits;
        }
        this.setMetricCurveUnits(isMetricCurveUnits);
        // && binds tighter than ||, so METRIC always shows metric, ORIGINAL shows metric only for
        // metric data, and any other value shows imperial. Example: ORIGINAL with LAS units found
        // among the right aliases gives metric display.
        boolean isMetricCurveDisplay = curveDisplayUnits == LogViewDisplayUnits.METRIC
                || curveDisplayUnits == LogViewDisplayUnits.ORIGINAL && isMetricCurveUnits;
        this.setMetricCurveDisplay(isMetricCurveDisplay);
    }

    public boolean isMetricCurveDisplay() {
        return metricCurveDisplay;
    }

    /**
     * Private, so the display and unit flags change only through updateDetectedUnits; both start
     * false.
     */
    private void setMetricCurveDisplay(boolean metricCurveDisplay) {
        this.metricCurveDisplay = metricCurveDisplay;
    }

    public boolean isMetricCurveUnits() {
        return metricCurveUnits;
    }

    private void setMetricCurveUnits(boolean metricCurveUnits) {
        this.metricCurveUnits = metricCurveUnits;
    }

    /**
     * Produces a label such as "GR - Gamma" when a mnemonic is set, or just the group name when
     * the mnemonic is empty.
     */
    public String buildCurveMnemonicCurveGroup() {
        String mnemonic = this.getCurveMnemonic();
        return String.format("%s%s", Utilities.isEmpty(mnemonic) ? "" : String.format("%s - ", mnemonic), this.getCurveGroupName());
    }

    public boolean isModified() {
        return this.modified;
    }

    public boolean isCurveGroupEditable() {
        return this.curveGroupEditable;
    }

    public void setCurveGroupEditable(boolean curveGroupEditable) {
        this.curveGroupEditable = curveGroupEditable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Keys are read in lowercase, matching the keys getValuesForExport writes. A null map clears
     * the diagnostics and changes nothing else.
     */
    public void setValuesForImport(Map<String, String> values) {
        this.importDiagnostics.clear();
        if (values != null) {
            // Verify the curve group name.
            String curveGroupName = values.get("curvegroupname");
            CurveGroup curveGroup = Database.getCurveMnemonicGroupByGroupName(curveGroupName);
            // An unknown curve group is reported but still stored as the curve's group name below.
            if (curveGroup == null) {
                String feedback = String.format("%s=%s", "UnknownCurveGroupName", curveGroupName);
                if (!this.importDiagnostics.contains(feedback)) {
                    this.importDiagnostics.add(feedback);
                }
            }
            // Verify the units group name; an unknown one is dropped.
            String unitsGroupName = values.get("unitsgroupname");
            if (!Utilities.isEmpty(unitsGroupName)) {
                CurveGroup unitsGroup = Database.getCurveMnemonicGroupByGroupName(unitsGroupName);
                if (unitsGroup == null) {
                    String feedback = String.format("%s=%s", "UnknownUnitsGroupName", unitsGroupName);
                    if (!this.importDiagnostics.contains(feedback)) {
                        this.importDiagnostics.add(feedback);
                    }
                    // Dropping the name means setUnitsGroupName below stores null, so the curve
                    // keeps no units group name.
                    unitsGroupName = null;
                }
            }
            // The two booleans for showing and auto scale are read with true as default and the
            // group-name flag with false. Other values go through the typed setters, so enum text
            // is parsed and an unreadable colour keeps the current one.
            this.setCurveShow(Utilities.parseBoolean(values.get("curveshow"), true));
            this.setCurveOrder(Utilities.parseNumberInt(values.get("curveorder")));
            this.setDisplayGroupName(Utilities.parseBoolean(values.get("displaygroupname"), false));
            this.setCurveGroupName(curveGroupName);
            this.setCurveMnemonic(values.get("curvemnemonic"));
            this.setCurveDisplay(values.get("curvedisplay"));
            this.setCurveColor(values.get("curvecolor"));
            this.setLineStyle(values.get("linestyle"));
            this.setPointStyle(values.get("pointstyle"));
            this.setAutoScale(Utilities.parseBoolean(values.get("autoscale"), true));
            // The units group name is set before the limits, so any auto conversion in the limit
            // setters uses the imported group; the metric limits are applied last.
            this.setUnitsGroupName(unitsGroupName);
            this.setImperialLeftLimit(Utilities.parseNumber(values.get("imperialleftlimit")));
            this.setImperialRightLimit(Utilities.parseNumber(values.get("imperialrightlimit")));
            this.setImperialUnitsDisplay(values.get("imperialdisplay"));
            this.setImperialUnits(values.get("imperialunits"));
            this.setMetricLeftLimit(Utilities.parseNumber(values.get("metricleftlimit")));
            this.setMetricRightLimit(Utilities.parseNumber(values.get("metricrightlimit")));
            this.setMetricUnitsDisplay(values.get("metricdisplay"));
            this.setMetricUnits(values.get("metricunits"));
        }
    }

    /**
     * Returns the live list, which the next import clears.
     */
    public List<String> getImportDiagnostics() {
        return this.importDiagnostics;
    }

    /**
     * Writes one key=value line per setting under the section header, using the keys
     * setValuesForImport reads, and ends with an empty line that separates sections.
     */
    public List<String> getValuesForExport(String trackTitle) {
        List<String> result = new ArrayList<>();
        result.add(DaoLogViewCurve.getSectionTitle(trackTitle, this.getCurveOrder()));
        result.add(String.format("curveshow=%s", String.valueOf(this.isCurveShow())));
        result.add(String.format("curveorder=%d", this.getCurveOrder()));
        result.add(String.format("displaygroupname=%s", String.valueOf(this.isDisplayGroupName())));
        result.add(String.format("curvegroupname=%s", Utilities.replaceEmpty(this.getCurveGroupName())));
        result.add(String.format("curvemnemonic=%s", Utilities.replaceEmpty(this.getCurveMnemonic())));
        // Style
        result.add(String.format("curvedisplay=%s", Utilities.replaceNull(this.getCurveDisplayName())));
        // The colour is taken from the opaque Color that getCurvePaint builds, so only RGB is
        // written.
        result.add(String.format("curvecolor=%s", Utilities.formatColorINI(this.getCurvePaint())));
        result.add(String.format("linestyle=%s", Utilities.replaceNull(this.getLineStyleName())));
        result.add(String.format("pointstyle=%s", Utilities.replaceNull(this.getPointStyleName())));
        // Scale and Units
        result.add(String.format("autoscale=%s", String.valueOf(this.isAutoScale())));
        result.add(String.format("unitsgroupname=%s", Utilities.replaceEmpty(this.getUnitsGroupName())));
        // A missing limit is written as an empty value.
        result.add(String.format("imperialleftlimit=%s", Utilities.replaceNullNumber(this.getImperialLeftLimit(), "")));
        result.add(String.format("imperialrightlimit=%s", Utilities.replaceNullNumber(this.getImperialRightLimit(), "")));
        result.add(String.format("imperialdisplay=%s", Utilities.replaceEmpty(this.getImperialUnitsDisplayName())));
        result.add(String.format("imperialunits=%s", Utilities.replaceEmpty(this.getImperialUnits())));
        result.add(String.format("metricleftlimit=%s", Utilities.replaceNullNumber(this.getMetricLeftLimit(), "")));
        result.add(String.format("metricrightlimit=%s", Utilities.replaceNullNumber(this.getMetricRightLimit(), "")));
        result.add(String.format("metricdisplay=%s", Utilities.replaceEmpty(this.getMetricUnitsDisplayName())));
        result.add(String.format("metricunits=%s", Utilities.replaceEmpty(this.getMetricUnits())));
        result.add("");
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the track, visibility, order and group name; id, style and limits are
        // ignored. hashCode combines the same four fields, so the two stay consistent.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DaoLogViewCurve that = (DaoLogViewCurve) o;

        if (this.trackId != that.trackId) {
            return false;
        }
        if (this.curveShow != that.curveShow) {
            return false;
        }
        if (this.curveOrder != that.curveOrder) {
            return false;
        }
        return this.curveGroupName != null ? this.curveGroupName.equals(that.curveGroupName) : that.curveGroupName == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit track id into an int by xoring its two halves before the usual 31
        // multiplier chain.
        int result = (int) (this.trackId ^ (this.trackId >>> 32));
        result = 31 * result + (this.curveShow ? 1 : 0);
        result = 31 * result + this.curveOrder;
        result = 31 * result + (this.curveGroupName != null ? this.curveGroupName.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(DaoLogViewCurve that) {
        // Any curve sorts after null. Ties in order are broken by group name, with a null name
        // first. trackId and curveShow are ignored, so this can return 0 for curves that equals
        // treats as different.
        if (that == null) {
            return 1;
        }
        Integer o1 = this.curveOrder;
        Integer o2 = that.getCurveOrder();
        int result = o1.compareTo(o2);
        if (result == 0) {
            String s1 = this.curveGroupName;
            String s2 = that.getCurveGroupName();
            result = s1 == null ? (s2 == null ? 0 : -1) : (s2 == null ? 1 : s1.compareTo(s2));
        }
        return result;
    }

    /**
     * Counts the decades between the two limits through floored log10 and returns 10 to that
     * count. Example: 1 and 1000 fall in decades 0 and 3, giving 1000. A zero limit counts as
     * decade 0, and limits in the same decade count as one decade, giving 10.
     */
    private double computeLogarithmWidth(BigDecimal left, BigDecimal right) {
        if (left == null || right == null) {
            return Math.pow(10, 4); // default width.
        }
        double leftCycle = BigDecimal.ZERO.compareTo(left) == 0 ? 0.00d : Math.floor(Math.log10(left.doubleValue()));
        double rightCycle = BigDecimal.ZERO.compareTo(right) == 0 ? 0.00d : Math.floor(Math.log10(right.doubleValue()));
        double cycleWidth = Math.abs(rightCycle - leftCycle);
        double logWidth = BigDecimal.ZERO.compareTo(BigDecimal.valueOf(cycleWidth)) == 0 ? 1.00d : cycleWidth;
        return Math.pow(10, logWidth);
    }

    /**
     * Returns the number of times the track must be displaced to the left or
     * right within the track horizontal limits.
     */
    private int countLimitWraps(boolean isLogarithmTrack, boolean isRightLimit, double trackLeftValue, double trackRightValue) {
        // Auto scaled curves and curves with a missing limit never wrap.
        if (this.isAutoScale()) {
            return 0;
        }
        BigDecimal left = this.isMetricCurveDisplay() ? this.getMetricLeftLimit() : this.getImperialLeftLimit();
        BigDecimal right = this.isMetricCurveDisplay() ? this.getMetricRightLimit() : this.getImperialRightLimit();
        if (left == null || right == null) {
            return 0;
        }
        BigDecimal value;
        // On an inverted scale the track edges swap roles: the right limit is checked against the
        // track's left value, and the left limit against the track's right value.
        if (this.isInverted()) {
            value = isRightLimit ? BigDecimal.valueOf(trackLeftValue) : BigDecimal.valueOf(trackRightValue);
        } else {
            value = isRightLimit ? BigDecimal.valueOf(trackRightValue) : BigDecimal.valueOf(trackLeftValue);
        }
        double width;
        double overflow;
        int roundingMode;
        // On a log track the width and overflow are counted in decades and the quotient rounds
        // down; on a linear track they are plain distances and the quotient rounds up. In both
        // cases the division keeps the overflow's scale, and intValue then truncates.
        if (isLogarithmTrack) {
            width = Math.floor(Math.log10(this.getLeftRightWidth(true)));
            double overflowWidth = isRightLimit ? this.computeLogarithmWidth(value, right) : this.computeLogarithmWidth(left, value);
            overflow = Math.floor(Math.log10(overflowWidth));
            roundingMode = BigDecimal.ROUND_FLOOR;
        } else {
            width = this.getLeftRightWidth(false);
            overflow = isRightLimit ? right.subtract(value).abs().doubleValue() : left.subtract(value).abs().doubleValue();
            roundingMode = BigDecimal.ROUND_UP;
        }
        // A wrap happens when the track value lies beyond the limit, and the count is overflow
        // divided by width, plus one. Linear example: limits 0 and 100 with a track right value of
        // 250 give overflow 150.0 over width 100.0, which is 1.5, truncated to 1, so 2 wraps. Log
        // example: limits 1 and 1000 (3 decades) with a track right value of 100000 give 2 decades
        // of overflow, and 2.0/3.0 floors to 0.6, so 1 wrap.
        int wrapCount = 0;
        if (this.isInverted()) {
            boolean hasWrap = isRightLimit ? right.compareTo(value) > 0 : left.compareTo(value) < 0;
            if (hasWrap) {
                wrapCount = BigDecimal.valueOf(overflow).divide(BigDecimal.valueOf(width), roundingMode).intValue() + 1;
            }
        } else {
            boolean hasWrap = isRightLimit ? right.compareTo(value) < 0 : left.compareTo(value) > 0;
            if (hasWrap) {
                wrapCount = BigDecimal.valueOf(overflow).divide(BigDecimal.valueOf(width), roundingMode).intValue() + 1;
            }
        }
        // The count is capped at 3 however far outside the limit the value lies.
        if (wrapCount > 3) {
            wrapCount = 3;
        }
        return wrapCount;
    }

    /**
     * Evaluates two string objects for equality.
     *
     * @param o1 string to compare
     * @param o2 string to compare
     * @return {@code true} if both strings are null, or both strings have the
     * same content; {@code false} otherwise.
     */
    private boolean hasSameValue(String o1, String o2) {
        // The comparison is case-sensitive, and a null string never matches a non-null one.
        if (o1 == null && o2 == null) {
            return true;
        }
        if (o1 != null && o1.equals(o2)) {
            return true;
        }
        return false;
    }

    /**
     * Evaluates two BigDecimal objects for equality.
     *
     * @param o1 number to compare
     * @param o2 number to compare
     * @return {@code true} if both number are null, or both number have the
     * same content; {@code false} otherwise.
     */
    private boolean hasSameValue(BigDecimal o1, BigDecimal o2) {
        // compareTo ignores scale, so 2.5 and 2.50 count as the same limit.
        if (o1 == null && o2 == null) {
            return true;
        }
        if (o1 != null && o2 != null && o1.compareTo(o2) == 0) {
            return true;
        }
        return false;
    }

}
