/*
 * Holds the settings of one track in a log view template (type, order, width, logarithmic cycle
 * count, colors and gridline styles) along with the track's curves and curve shadings, and turns
 * those settings into JFreeChart tick units, strokes and paints. The curve and shading getters
 * sort the internal lists in place and then return copies, so callers always see compareTo order.
 * update deep-copies another track, and uses an old-to-new curve id map to repoint the copied
 * shadings at the new curves. setValuesForImport and getValuesForExport read and write key=value
 * sections named TRACK<order>, and nested curve and shading sections are addressed through that
 * same name. getCurveShadingPairs builds the list of curve/shading pairs to draw, including
 * generated curves for constant-to-constant shadings.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jfree.chart.axis.LogAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.DatasetRenderingOrder;

/**
 * Tracks sort by trackOrder and then by name. Equality instead compares templateid, trackOrder,
 * trackType and name, so a compareTo result of 0 does not imply equals.
 */
public class DaoLogViewTrack implements Serializable, Comparable<DaoLogViewTrack> {

    private static final long serialVersionUID = -5603473777774285391L;

    // Section Title Format
    public static String getSectionTitle(int count) {
        // Wraps the section name in brackets, so a count of 2 gives "[TRACK2]". The export writes
        // this header, and the import looks up sections by the same name.
        return String.format("[%s]", getSectionName(count));
    }

    //--------------------------------------------------------------------------
    // INSTANCE FIELDS SECTION
    //--------------------------------------------------------------------------
    // PROPERTIES //
    private final long id;
    /**
     * Id of the owning template. It is final, so update never changes it, and it is part of equals
     * and hashCode.
     */
    private final long templateid;
    /**
     * Null is allowed here. The is...Track checks then answer false, and the name getter returns
     * null.
     */
    private LogViewTrackType trackType;
    /**
     * 1-based position of the track. It drives compareTo, and through getSectionName it also sets
     * the name of this track's export section and of its nested curve and shading sections.
     */
    private int trackOrder;
    /**
     * Null is allowed. getTrackWidthInchesName then reports the default track width.
     */
    private BigDecimal trackWidthInches;
    /**
     * Number of decades shown on a logarithmic track. getLogarithmicTickUnit treats any value
     * below 2 as 4.
     */
    private int logarithmicCycles;
    private String name;
    private boolean displayGroupName;
    /**
     * Colors are stored as packed ints from Color.getRGB. The matching Paint getters rebuild an
     * opaque Color from this int.
     */
    private int backgroundColor = LogViewConstant.DEFAULT_TRACK_COLOR_BACKGROUND.getRGB();
    /**
     * A null style still counts as drawn: hasBorderStyle returns true and getBorderStroke falls
     * back to the default border stroke. Only NONE turns the border off.
     */
    private LogViewGridlineStyle borderStyle;
    private int borderColor = LogViewConstant.DEFAULT_TRACK_COLOR_BORDER.getRGB();
    private LogViewGridlineStyle verticalMajorStyle;
    private int verticalMajorColor = LogViewConstant.DEFAULT_GRIDLINE_MAJOR_COLOR.getRGB();
    /**
     * Number of major vertical divisions across the track. Values below 1 are treated as 2 in both
     * tick calculations.
     */
    private int verticalMajorNumber;
    private LogViewGridlineStyle verticalMinorStyle;
    private int verticalMinorColor = LogViewConstant.DEFAULT_GRIDLINE_MINOR_COLOR.getRGB();
    /**
     * Total number of minor divisions across the whole track, not the number per major division.
     * Values below 1 are treated as 20.
     */
    private int verticalMinorNumber;
    // COLLECTION //
    private List<DaoLogViewCurve> curveList = new ArrayList<>();
    /**
     * The shading entries refer to curves in curveList by curve id, which is why update and import
     * must rebuild curves before shadings.
     */
    private List<DaoLogViewCurveShading> curveShadingList = new ArrayList<>();
    /**
     * Filled only by setValuesForImport, which clears it first and then appends the messages
     * reported by each imported curve and shading.
     */
    private final List<String> importDiagnostics = new ArrayList<>();

    //--------------------------------------------------------------------------
    // CONSTRUCTORS SECTION
    //--------------------------------------------------------------------------
    public DaoLogViewTrack(long templateid) {
        // Gives the new track a fresh id from Utilities.getUID. Other properties keep their field
        // defaults until they are set.
        this.id = Utilities.getUID();
        this.templateid = templateid;
    }

    /**
     * Use this constructor when the id is already known and must be kept, unlike the constructor
     * that generates a new one.
     */
    public DaoLogViewTrack(long id, long templateid) {
        this.id = id;
        this.templateid = templateid;
    }

    public DaoLogViewTrack(long templateid, LogViewTrackType trackType, int trackOrder, String name) {
        // Chains to the id-generating constructor, then applies the defaults for a new track: the
        // default width for this track type, 4 logarithmic cycles, 2 major divisions and 20 minor
        // divisions.
        this(templateid);
        setTrackType(trackType);
        setTrackOrder(trackOrder);
        setTrackWidthInches(LogViewConstant.retrieveDefaultTrackWidth(trackType));
        setLogarithmicCycles(4);
        setName(name);
        setDisplayGroupName(false);
        setVerticalMajorNumber(2);
        setVerticalMinorNumber(20);
    }

    //--------------------------------------------------------------------------
    // INSTANCE METHODS SECTION : PUBLIC
    //--------------------------------------------------------------------------
    // Populate
    public void update(DaoLogViewTrack source) {
        // A null source leaves this track unchanged.
        if (source == null) {
            return;
        }
        // Copies every scalar property but not id or templateid, which are final. The import
        // diagnostics are not copied either.
        setTrackType(source.getTrackType());
        setTrackOrder(source.getTrackOrder());
        setTrackWidthInches(source.getTrackWidthInches());
        setLogarithmicCycles(source.getLogarithmicCycles());
        setName(source.getName());
        setDisplayGroupName(source.isDisplayGroupName());
        setBackgroundColor(source.getBackgroundColor());
        setBorderStyle(source.getBorderStyle());
        setBorderColor(source.getBorderColor());
        setVerticalMajorStyle(source.getVerticalMajorStyle());
        setVerticalMajorColor(source.getVerticalMajorColor());
        setVerticalMajorNumber(source.getVerticalMajorNumber());
        setVerticalMinorStyle(source.getVerticalMinorStyle());
        setVerticalMinorColor(source.getVerticalMinorColor());
        setVerticalMinorNumber(source.getVerticalMinorNumber());
        // Preserve and Recreate Ids
        Map<Long, Long> curveIdXferMap = new HashMap<>();
        // Deep-Copy List:Curve
        List<DaoLogViewCurve> targetCurveList = new ArrayList<>();
        // Each copied curve is created with this track's id as its owner, and update then copies
        // the source curve's settings onto it. The old and new curve ids are recorded so the
        // shadings can be repointed.
        DaoLogViewCurve targetCurve;
        // source.getCurveList sorts the source's internal list in place, so the copies come out in
        // compareTo order.
        for (DaoLogViewCurve sourceCurve : source.getCurveList()) {
            targetCurve = new DaoLogViewCurve(this.getId());
            targetCurve.update(sourceCurve);
            targetCurveList.add(targetCurve);
            // Id Xfer Map
            curveIdXferMap.put(sourceCurve.getId(), targetCurve.getId());
        }
        // setCurveList normalizes the orders of the copied curves. This must happen before the
        // shading loop, which relies on the id map filled above.
        setCurveList(targetCurveList);
        // Deep-Copy List:CurveShading
        List<DaoLogViewCurveShading> targetShadingList = new ArrayList<>();
        DaoLogViewCurveShading targetShading;
        for (DaoLogViewCurveShading sourceShading : source.getCurveShadingList()) {
            targetShading = new DaoLogViewCurveShading(this.getId());
            // The shading copy receives the id map, so a shading that pointed at source curve 17
            // now points at whichever new curve id 17 was mapped to.
            targetShading.update(sourceShading, curveIdXferMap);
            targetShadingList.add(targetShading);
        }
        setCurveShadingList(targetShadingList);
    }

    // Property : id
    public long getId() {
        return id;
    }

    // Property : templateId
    public long getTemplateid() {
        return templateid;
    }

    // Property : trackType
    public LogViewTrackType getTrackType() {
        return trackType;
    }

    public String getTrackTypeName() {
        // Returns the enum constant's name. That name is the text written to the tracktype export
        // key.
        return trackType == null ? null : trackType.name();
    }

    public void setTrackType(LogViewTrackType trackType) {
        this.trackType = trackType;
    }

    public void setTrackType(String trackType) {
        // Parsing is done by LogViewTrackType.parseValue. Whatever it returns, null included,
        // replaces the current type.
        this.trackType = LogViewTrackType.parseValue(trackType);
    }

    public boolean isDepthTrack() {
        // A null type answers false.
        if ((trackType != null) && (trackType.isDepthTrack())) {
            return true;
        }
        return false;
    }

    public boolean isEmptyTrack() {
        if ((trackType != null) && (trackType.isEmptyTrack())) {
            return true;
        }
        return false;
    }

    public boolean isLogarithmicTrack() {
        if ((trackType != null) && (trackType.isLogarithmicTrack())) {
            return true;
        }
        return false;
    }

    // Property : trackOrder
    public int getTrackOrder() {
        return trackOrder;
    }

    public void setTrackOrder(int trackOrder) {
        this.trackOrder = trackOrder;
    }

    // Property : trackWidthInches
    public BigDecimal getTrackWidthInches() {
        return trackWidthInches;
    }

    public String getTrackWidthInchesName() {
        // Falls back to the default width when none is set, so the returned text is built from
        // LogViewConstant.DEFAULT_TRACK_WIDTH rather than from null.
        BigDecimal result = (trackWidthInches == null) ? LogViewConstant.DEFAULT_TRACK_WIDTH.getWidthInInches() : trackWidthInches;
        return result.toString();
    }

    public void setTrackWidthInches(BigDecimal trackWidthInches) {
        this.trackWidthInches = trackWidthInches;
    }

    // Property : logarithmicCycles
    public int getLogarithmicCycles() {
        return logarithmicCycles;
    }

    public NumberTickUnit getLogarithmicTickUnit(LogAxis logAxis) {

        // Sets the tick spacing for a log axis so that the track shows about cycles+1 labelled
        // ticks across the whole decade span of the axis.
        int logCycles = getLogarithmicCycles();
        // Values below 2 fall back to 4, and one is added. So 4 cycles gives 5 intervals, and a
        // setting of 0 or 1 also gives 5.
        int cycles = ((logCycles < 2) ? 4 : logCycles) + 1;

        // calculateLog works in the axis's own log base. Taking the floor of the lower bound and
        // the ceiling of the upper bound widens the span to whole decades: with base 10, bounds of
        // 0.2 and 800 become -1 and 3.
        double start = Math.floor(logAxis.calculateLog(logAxis.getLowerBound()));
        double end = Math.ceil(logAxis.calculateLog(logAxis.getUpperBound()));

        // Continuing that example with 4 cycles: (3 - (-1)) / 5 = 0.8 log units per tick.
        double tickSize = (end - start) / cycles;

        // The third argument is the minor tick count per major tick. The "0.#" format prints the
        // tick value with at most one decimal.
        return new NumberTickUnit(tickSize, new DecimalFormat("0.#"), 9);
    }

    public void setLogarithmicCycles(int logarithmicCycles) {
        this.logarithmicCycles = logarithmicCycles;
    }

    // Property : name
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Property : displayGroupName
    public boolean isDisplayGroupName() {
        return displayGroupName;
    }

    public void setDisplayGroupName(boolean displayGroupName) {
        this.displayGroupName = displayGroupName;
    }

    // Property : backgroundColor
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Color getBackgroundPaint() {
        // Color.decode parses the decimal text of the packed int and keeps only its low 24 bits,
        // so the Color returned is always opaque.
        return Color.decode(String.valueOf(backgroundColor));
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        // If parsing gives null, the previous color is kept and the field is not reset.
        Color color = Utilities.parseColorCodeRGB(backgroundColor);
        if (color != null) {
            this.backgroundColor = color.getRGB();
        }
    }

    // Property : borderStyle
    public boolean hasBorderStyle() {
        // Only an explicit NONE disables the border. A null style counts as present, which matches
        // the default stroke used by getBorderStroke.
        if ((borderStyle != null) && (borderStyle == LogViewGridlineStyle.NONE)) {
            return false;
        }
        return true;
    }

    public LogViewGridlineStyle getBorderStyle() {
        return borderStyle;
    }

    public String getBorderStyleName() {
        return borderStyle == null ? null : borderStyle.name();
    }

    public BasicStroke getBorderStroke() {
        // A null style draws with the default border stroke from LogViewConstant.
        return borderStyle == null ? LogViewConstant.DEFAULT_TRACK_BORDER_STYLE.getBasicStroke() : borderStyle.getBasicStroke();
    }

    public void setBorderStyle(LogViewGridlineStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setBorderStyle(String borderStyle) {
        // The parsed result replaces the current style even if it is null.
        this.borderStyle = LogViewGridlineStyle.parseValue(borderStyle);
    }

    // Property : borderColor
    public int getBorderColor() {
        return borderColor;
    }

    public Color getBorderPaint() {
        // Alpha is dropped in the same way as in getBackgroundPaint.
        return Color.decode(String.valueOf(borderColor));
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderColor(String borderColor) {
        // An unparseable color string leaves the current border color unchanged.
        Color color = Utilities.parseColorCodeRGB(borderColor);
        if (color != null) {
            this.borderColor = color.getRGB();
        }
    }

    // Property : verticalMajorStyle
    public boolean hasVerticalMajorStyle() {
        // True unless the style is exactly NONE. A null style counts as drawn with the default
        // major stroke.
        if ((verticalMajorStyle != null) && (verticalMajorStyle == LogViewGridlineStyle.NONE)) {
            return false;
        }
        return true;
    }

    public LogViewGridlineStyle getVerticalMajorStyle() {
        return verticalMajorStyle;
    }

    public String getVerticalMajorStyleName() {
        return verticalMajorStyle == null ? null : verticalMajorStyle.name();
    }

    public BasicStroke getVerticalMajorStroke() {
        // A null style falls back to the default major gridline stroke.
        return verticalMajorStyle == null ? LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE.getBasicStroke() : verticalMajorStyle.getBasicStroke();
    }

    public void setVerticalMajorStyle(LogViewGridlineStyle verticalMajorStyle) {
        this.verticalMajorStyle = verticalMajorStyle;
    }

    public void setVerticalMajorStyle(String verticalMajorStyle) {
        this.verticalMajorStyle = LogViewGridlineStyle.parseValue(verticalMajorStyle);
    }

    // Property : verticalMajorColor
    public int getVerticalMajorColor() {
        return verticalMajorColor;
    }

    public Color getVerticalMajorPaint() {
        // Decodes the stored int as an opaque Color.
        return Color.decode(String.valueOf(verticalMajorColor));
    }

    public void setVerticalMajorColor(int verticalMajorColor) {
        this.verticalMajorColor = verticalMajorColor;
    }

    public void setVerticalMajorColor(String verticalMajorColor) {
        // Keeps the existing color when parsing returns null.
        Color color = Utilities.parseColorCodeRGB(verticalMajorColor);
        if (color != null) {
            this.verticalMajorColor = color.getRGB();
        }
    }

    // Property : verticalMajorNumber
    public int getVerticalMajorNumber() {
        return verticalMajorNumber;
    }

    public NumberTickUnit getVerticalMajorTickUnit(ValueAxis axis) {
        // Divides the axis range into verticalMajorNumber equal steps. For a range of 0 to 100
        // with 2 divisions, the tick size is 50.
        if ((axis != null) && (axis.getRange() != null)) {
            double positiveRange = Math.abs(axis.getRange().getLength());
            // abs guards against a negative length. A zero range skips the division and returns
            // the 1.0 fallback below.
            if (positiveRange > 0.0) {
                // Default
                if (verticalMajorNumber < 1) {
                    // A division count below 1 uses 2 divisions, so a range of 100 still gives a
                    // tick size of 50.
                    return new NumberTickUnit((positiveRange / 2.0));
                }
                return new NumberTickUnit((positiveRange / verticalMajorNumber));
            }
        }
        // Used when there is no axis, no range, or a zero-length range.
        return new NumberTickUnit(1.0);
    }

    public void setVerticalMajorNumber(int verticalMajorNumber) {
        this.verticalMajorNumber = verticalMajorNumber;
    }

    // Property : verticalMinorStyle
    public boolean hasVerticalMinorStyle() {
        // True unless the style is exactly NONE. A null style counts as present.
        if ((verticalMinorStyle != null) && (verticalMinorStyle == LogViewGridlineStyle.NONE)) {
            return false;
        }
        return true;
    }

    public LogViewGridlineStyle getVerticalMinorStyle() {
        return verticalMinorStyle;
    }

    public String getVerticalMinorStyleName() {
        return verticalMinorStyle == null ? null : verticalMinorStyle.name();
    }

    public BasicStroke getVerticalMinorStroke() {
        // A null style falls back to the default minor gridline stroke.
        return verticalMinorStyle == null ? LogViewConstant.DEFAULT_GRIDLINE_MINOR_STYLE.getBasicStroke() : verticalMinorStyle.getBasicStroke();
    }

    public void setVerticalMinorStyle(LogViewGridlineStyle verticalMinorStyle) {
        this.verticalMinorStyle = verticalMinorStyle;
    }

    public void setVerticalMinorStyle(String verticalMinorStyle) {
        this.verticalMinorStyle = LogViewGridlineStyle.parseValue(verticalMinorStyle);
    }

    // Property : verticalMinorColor
    public int getVerticalMinorColor() {
        return verticalMinorColor;
    }

    public Color getVerticalMinorPaint() {
        // Decodes the stored int as an opaque Color.
        return Color.decode(String.valueOf(verticalMinorColor));
    }

    public void setVerticalMinorColor(int verticalMinorColor) {
        this.verticalMinorColor = verticalMinorColor;
    }

    public void setVerticalMinorColor(String verticalMinorColor) {
        // Keeps the existing color when parsing returns null.
        Color color = Utilities.parseColorCodeRGB(verticalMinorColor);
        if (color != null) {
            this.verticalMinorColor = color.getRGB();
        }
    }

    // Property : verticalMinorNumber
    public int getVerticalMinorNumber() {
        return verticalMinorNumber;
    }

    public int getVerticalMinorTickCount() {
        // Calculate
        int majorTickCount = (verticalMajorNumber < 1) ? 2 : verticalMajorNumber;
        int minorTickCount = (verticalMinorNumber < 1) ? 20 : verticalMinorNumber;
        // Integer division drops any remainder: 7 minor over 2 major gives 3, and fewer minor than
        // major divisions gives 0.
        return minorTickCount / majorTickCount;
    }

    public void setVerticalMinorNumber(int verticalMinorNumber) {
        this.verticalMinorNumber = verticalMinorNumber;
    }

    // Property : curveList
    public List<DaoLogViewCurve> getCurveList() {
        // Enforce Sorted List
        Collections.sort(this.curveList);

        // Sorts the internal list as a side effect and then returns a copy, so adding to or
        // removing from the result does not change the track. The curve objects themselves are
        // shared.
        return new ArrayList<>(this.curveList);
    }

    public void setCurveList(List<DaoLogViewCurve> values) {
        // The caller's list is copied in and is not kept. Passing null leaves the track with no
        // curves.
        this.curveList.clear();

        if (values != null) {
            this.curveList.addAll(values);

            // Normalize
            int orderNum = 0;
            // Only curves with an order below 1 receive an order, and it is their 1-based
            // position. For example, orders [5, 0, 0] become [5, 2, 3]. Orders that are already
            // set are left as they are.
            for (DaoLogViewCurve curve : this.curveList) {
                orderNum++;
                if (curve.getCurveOrder() < 1) {
                    curve.setCurveOrder(orderNum);
                }
            }
        }
    }

    public DaoLogViewCurve getCurveByMnemonic(String mnemonic) {
        // Ensure Valid Argument
        if (Utilities.isEmpty(mnemonic)) {
            return null;
        }
        // Perform Cross-Reference
        for (DaoLogViewCurve curve : curveList) {
            if (mnemonic.equalsIgnoreCase(curve.getCurveMnemonic())) {
                return curve;
            }
        }
        return null;
    }

    public void addCurve(DaoLogViewCurve curve) {
        // A curve whose order falls within 1..size is inserted at that position. Anything else is
        // appended and given order size+1.
        if (isValidCurve(curve)) {
            int curveOrder = curve.getCurveOrder();
            int curveOrderMax = this.curveList.size() + 1;
            if ((curveOrder > 0) && (curveOrder < curveOrderMax)) {
                // With 3 curves present, a curve with order 2 goes in at index 1. The curves after
                // it keep their stored order values.
                this.curveList.add((curveOrder - 1), curve);
            } else {
                // With 3 curves present, an order of 0 or 7 is rewritten to 4 and the curve is
                // appended.
                curve.setCurveOrder(curveOrderMax);
                this.curveList.add(curve);
            }
        }
    }

    /**
     * Keyed by curve id in sorted curve order, because LinkedHashMap keeps insertion order.
     * Calling this also sorts the internal curve list.
     */
    public Map<Long, DaoLogViewCurve> getCurveMap() {
        // Allocate
        Map<Long, DaoLogViewCurve> result = new LinkedHashMap<>();
        // Create Map
        for (DaoLogViewCurve curve : getCurveList()) {
            result.put(curve.getId(), curve);
        }
        // Return
        return result;
    }

    // Property : curveShadingList
    public List<DaoLogViewCurveShading> getCurveShadingList() {
        // Enforce Sorted List
        Collections.sort(this.curveShadingList);

        return new ArrayList<>(this.curveShadingList);
    }

    public void setCurveShadingList(List<DaoLogViewCurveShading> values) {
        this.curveShadingList.clear();

        if (values != null) {
            this.curveShadingList.addAll(values);

            // Normalize
            int orderNum = 0;
            for (DaoLogViewCurveShading shading : this.curveShadingList) {
                orderNum++;
                if (shading.getShadingOrder() < 1) {
                    shading.setShadingOrder(orderNum);
                }
            }
        }
    }

    public void addCurveShading(DaoLogViewCurveShading shading) {
        if (isValidCurveShading(shading)) {
            int shadingOrder = shading.getShadingOrder();
            int shadingOrderMax = this.curveShadingList.size() + 1;
            if ((shadingOrder > 0) && (shadingOrder < shadingOrderMax)) {
                this.curveShadingList.add((shadingOrder - 1), shading);
            } else {
                shading.setShadingOrder(shadingOrderMax);
                this.curveShadingList.add(shading);
            }
        }
    }

    public List<LogViewCurveShadingPair> getCurveShadingPairs() {
        // Prepare I : Curve Map by Id
        Map<Long, DaoLogViewCurve> curveMap = getCurveMap();

        // Prepare II : Generate Base Shading Curve for 'CONSTANT_TO_CONSTANT'
        int curveCount = curveList.size();
        DaoLogViewCurve firstCurve = null;
        if (curveCount > 0) {
            firstCurve = curveList.get(0);
        }

        // Generate Shading Pairs
        List<LogViewCurveShadingPair> resultShading = new ArrayList<>();
        // Shadings are visited in their sorted order. Hidden shadings produce no pair at all.
        for (DaoLogViewCurveShading shading : getCurveShadingList()) {
            // Filter : Show Shading
            if (!shading.isShadingShow()) {
                continue;
            }
            // Normalize
            LogViewCurveShadingPair shadingPair = null;
            switch (shading.getShadingType()) {
                case FROM_CURVE_TO_CURVE:
                    // If the referenced id is not in the map, the pair is built with a null curve.
                    shadingPair = new LogViewCurveShadingPair(curveMap.get(shading.getCurveFromId()), shading);
                    resultShading.add(shadingPair);
                    break;

                case FROM_CURVE_TO_CONSTANT:
                    // Anchored on the from-curve, because only that end of the shading is a curve.
                    shadingPair = new LogViewCurveShadingPair(curveMap.get(shading.getCurveFromId()), shading);
                    resultShading.add(shadingPair);
                    break;

                case FROM_CONSTANT_TO_CURVE:
                    // Anchored on the to-curve, because the from end is a constant.
                    shadingPair = new LogViewCurveShadingPair(curveMap.get(shading.getCurveToId()), shading);
                    resultShading.add(shadingPair);
                    break;

                case FROM_CONSTANT_TO_CONSTANT:
                    // Generate Special Pairs
                    curveCount++;
                    String curveGroupName = String.format("CONSTANT_TO_CONSTANT[%d]", curveCount);

                    // Builds a new curve with no underlying real curve, using this track's id and
                    // logarithmic flag.
                    DaoLogViewCurve curveFacade = new DaoLogViewCurve(getId(), curveGroupName, null, curveCount, isLogarithmicTrack());
                    if (firstCurve != null) {
                        // When the track has curves, the generated curve takes all of the first
                        // curve's settings. Its group name and order are then set again, because
                        // update would have copied the first curve's values.
                        curveFacade.update(firstCurve);
                        curveFacade.setCurveGroupName(curveGroupName);
                        curveFacade.setCurveOrder(curveCount);
                    }

                    // The line color matches the filled side: the right color for a RIGHT fill,
                    // and otherwise the left color.
                    int shadingLineColor = (shading.getShadingFillType() == LogViewCurveShadingFillType.RIGHT) ? shading.getShadingRightColor() : shading.getShadingLeftColor();
                    curveFacade.setCurveColor(shadingLineColor);

                    shadingPair = new LogViewCurveShadingPair(curveFacade, shading);
                    resultShading.add(shadingPair);
                    break;
                default:
                    continue;
            }
        }

        // Every real curve also gets a pair with no shading, in sorted curve order.
        List<LogViewCurveShadingPair> resultPlain = new ArrayList<>();
        for (DaoLogViewCurve curve : curveMap.values()) {
            resultPlain.add(new LogViewCurveShadingPair(curve, null));
        }

        // Assemble Final List
        List<LogViewCurveShadingPair> result = new ArrayList<>();
        // The plain curve pairs come first, then the shading pairs.
        result.addAll(resultPlain);

        // Process Shading
        if (!resultShading.isEmpty()) {
            result.addAll(resultShading);
            // Append Duplicate Pairs
            for (LogViewCurveShadingPair pair : resultPlain) {
                result.add(new LogViewCurveShadingPair(pair.getCurve(), null, true));
            }
        }

        // Render Order
        if (LogViewConstant.DEFAULT_TRACK_RENDERING_ORDER == DatasetRenderingOrder.FORWARD) {
            Collections.reverse(result);
        }

        // Return
        return result;
    }

    /**
     * Reads this track's own key=value map, then pulls its curve and shading sections out of
     * sectionMaps by section title. Missing keys are passed on to the parsers and setters.
     */
    public void setValuesForImport(Map<String, Map<String, String>> sectionMaps, Map<String, String> values) {
        // Clear
        importDiagnostics.clear();

        // Set
        if (values != null) {
            setTrackType(values.get("tracktype"));
            // trackorder must be parsed before the section name is derived below, because the
            // nested sections are looked up under TRACK<trackorder>.
            setTrackOrder(Utilities.parseNumberInt(values.get("trackorder")));
            setTrackWidthInches(Utilities.parseNumber(values.get("trackwidthinch")));
            setLogarithmicCycles(Utilities.parseNumberInt(values.get("logarithmiccycles")));
            setName(values.get("name"));
            setDisplayGroupName(Utilities.parseBoolean(values.get("displaygroupname"), false));
            // Color and style strings go through the String setters. A color that cannot be parsed
            // keeps the current value.
            setBackgroundColor(values.get("backgroundcolor"));
            setBorderStyle(values.get("borderstyle"));
            setBorderColor(values.get("bordercolor"));
            setVerticalMajorStyle(values.get("verticalmajorstyle"));
            setVerticalMajorColor(values.get("verticalmajorcolor"));
            setVerticalMajorNumber(Utilities.parseNumberInt(values.get("verticalmajornumber")));
            setVerticalMinorStyle(values.get("verticalminorstyle"));
            setVerticalMinorColor(values.get("verticalminorcolor"));
            setVerticalMinorNumber(Utilities.parseNumberInt(values.get("verticalminornumber")));

            // Section Title Format
            String trackSectionName = getSectionName(getTrackOrder());

            // Curve:List
            BigDecimal curveCount = Utilities.parseNumber(values.get("curvecount"));

            if (curveCount != null) {
                int count = curveCount.intValue();
                List<DaoLogViewCurve> targetCurveList = new ArrayList<>();
                DaoLogViewCurve targetCurve;
                for (int i = 0; i < count; i++) {
                    // Curve sections are numbered from 1 under this track's section name. A
                    // numbered section that is missing is skipped without any diagnostic.
                    Map<String, String> curveSection = sectionMaps.get(DaoLogViewCurve.getSectionTitle(trackSectionName, i + 1));
                    if (curveSection != null) {
                        targetCurve = new DaoLogViewCurve(this.getId());
                        // Each curve is created with this track as owner before it reads its
                        // section. The messages it reports are collected here.
                        targetCurve.setValuesForImport(curveSection);
                        this.importDiagnostics.addAll(targetCurve.getImportDiagnostics());
                        targetCurveList.add(targetCurve);
                    }
                }
                // Append
                setCurveList(targetCurveList);
            }

            // CurveShading:List
            BigDecimal shadingCount = Utilities.parseNumber(values.get("curveshadingcount"));

            // Same rule as for curves: an absent count leaves the current shadings untouched.
            if (shadingCount != null) {
                int count = shadingCount.intValue();
                List<DaoLogViewCurveShading> targetShadingList = new ArrayList<>();
                DaoLogViewCurveShading targetShading;
                for (int i = 0; i < count; i++) {
                    Map<String, String> shadingSection = sectionMaps.get(DaoLogViewCurveShading.getSectionTitle(trackSectionName, i + 1));
                    if (shadingSection != null) {
                        targetShading = new DaoLogViewCurveShading(this.getId());
                        // Gets the curves imported just above, sorted, so the shading can match
                        // its references against them.
                        targetShading.setValuesForImport(getCurveList(), shadingSection);
                        this.importDiagnostics.addAll(targetShading.getImportDiagnostics());
                        targetShadingList.add(targetShading);
                    }
                }
                // Append
                setCurveShadingList(targetShadingList);
            }
        }
    }

    public List<String> getImportDiagnostics() {
        // Returns the live list, not a copy. The next import clears it.
        return importDiagnostics;
    }

    /**
     * Writes the header, then the track keys, then one blank-line-terminated section for each
     * curve and each shading. The key names are the same ones setValuesForImport reads back.
     */
    public List<String> getValuesForExport() {
        List<String> result = new ArrayList<>();
        // Section Title
        int order = getTrackOrder();

        // A track with order 3 writes "[TRACK3]". Its nested sections also use TRACK3, which is
        // how import finds them again.
        result.add(getSectionTitle(order));
        result.add(String.format("tracktype=%s", Utilities.replaceEmpty(getTrackTypeName())));
        result.add(String.format("trackorder=%s", getTrackOrder()));
        // A null width is written as an empty value.
        result.add(String.format("trackwidthinch=%s", Utilities.replaceNullNumber(getTrackWidthInches(), "")));
        result.add(String.format("logarithmiccycles=%d", getLogarithmicCycles()));
        result.add(String.format("name=%s", Utilities.replaceEmpty(getName())));
        result.add(String.format("displaygroupname=%s", String.valueOf(isDisplayGroupName())));
        // Colors are written from the opaque Paint, so any alpha in the stored int is not
        // exported.
        result.add(String.format("backgroundcolor=%s", Utilities.formatColorINI(getBackgroundPaint())));
        result.add(String.format("borderstyle=%s", Utilities.replaceNull(getBorderStyleName())));
        result.add(String.format("bordercolor=%s", Utilities.formatColorINI(getBorderPaint())));
        result.add(String.format("verticalmajorstyle=%s", Utilities.replaceNull(getVerticalMajorStyleName())));
        result.add(String.format("verticalmajorcolor=%s", Utilities.formatColorINI(getVerticalMajorPaint())));
        result.add(String.format("verticalmajornumber=%s", String.valueOf(getVerticalMajorNumber())));
        result.add(String.format("verticalminorstyle=%s", Utilities.replaceNull(getVerticalMinorStyleName())));
        result.add(String.format("verticalminorcolor=%s", Utilities.formatColorINI(getVerticalMinorPaint())));
        result.add(String.format("verticalminornumber=%s", String.valueOf(getVerticalMinorNumber())));
        // The count comes from the list size, which equals the number of curve sections written
        // below. Import loops over this many numbered sections.
        result.add(String.format("curvecount=%s", curveList.size()));
        result.add(String.format("curveshadingcount=%s", curveShadingList.size()));
        result.add("");
        // list:Curve
        String sectionName = getSectionName(order);

        // Curves are exported in sorted order. The numbering inside each section is handled by the
        // curve's own export.
        for (DaoLogViewCurve curve : getCurveList()) {
            result.addAll(curve.getValuesForExport(sectionName));
            result.add("");
        }
        // list:CurveShading
        for (DaoLogViewCurveShading shading : getCurveShadingList()) {
            // Each shading receives the sorted curve list so it can write its curve references in
            // a form that import can resolve against the same list.
            result.addAll(shading.getValuesForExport(getCurveList(), sectionName));
            result.add("");
        }
        // return
        return result;
    }

    //--------------------------------------------------------------------------
    // OVERRIDE METHODS SECTION
    //--------------------------------------------------------------------------
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        DaoLogViewTrack that = (DaoLogViewTrack) o;
        // The generated id is not compared, so a track and its update copy within the same
        // template, order, type and name are equal.
        if (templateid != that.templateid) {
            return false;
        }
        if (trackOrder != that.trackOrder) {
            return false;
        }
        if (trackType != that.trackType) {
            return false;
        }
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, folding the long id into an int in
        // the usual way.
        int result = (int) (templateid ^ (templateid >>> 32));
        result = 31 * result + Objects.hashCode(trackType);
        result = 31 * result + trackOrder;
        result = 31 * result + Objects.hashCode(name);
        return result;
    }

    @Override
    public int compareTo(DaoLogViewTrack that) {
        // Handle Null
        if (that == null) {
            // A non-null track sorts after null.
            return 1;
        }
        // Property: trackOrder
        Integer o1 = this.trackOrder;
        Integer o2 = that.getTrackOrder();
        int result = o1.compareTo(o2);
        // Property: name
        if (result == 0) {
            String s1 = this.name;
            String s2 = that.getName();
            // Names break ties. A null name sorts before any non-null name, and two null names
            // compare as equal.
            result = (s1 == null) ? ((s2 == null) ? 0 : -1) : ((s2 == null) ? 1 : s1.compareTo(s2));
        }
        // Return Value
        return result;
    }

    //--------------------------------------------------------------------------
    // STATIC UTILITY METHODS SECTION
    //--------------------------------------------------------------------------
    // Section Title Format
    private static String getSectionName(int count) {
        // Produces the bare section name, for example "TRACK2". Nested curve and shading titles
        // are built from it.
        return String.format("TRACK%d", count);
    }

    //--------------------------------------------------------------------------
    // USER-DEFINED UTILITY METHODS SECTION
    //--------------------------------------------------------------------------
    // DaoLogViewCurve
    private boolean isValidCurve(DaoLogViewCurve curve) {
        // The only check is for null. addCurve silently ignores a null curve.
        if (curve != null) {
            return true;
        }
        return false;
    }

    // DaoLogViewCurveShading
    private boolean isValidCurveShading(DaoLogViewCurveShading shading) {
        // The only check is for null. addCurveShading silently ignores a null shading.
        if (shading != null) {
            return true;
        }
        return false;
    }
}
