package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewWidgetFactory;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents log view curve shading on track.
 */
public class DaoLogViewCurveShading implements Serializable, Comparable<DaoLogViewCurveShading> {

    /**
     * Serial version.
     */
    private static final long serialVersionUID = -7575913076706337161L;

    /**
     * Returns INI section title for this object when used in file.
     *
     * @param track   Track name.
     * @param offset  Offset.
     * @return  Section title.
     */
    public static String getSectionTitle(String track, int offset) {
        // Example: track "T1" with offset 2 gives "[T1_SHADING2]". The offset is the shading
        // order, so two shadings on one track with equal order share a title.
        return String.format("[%s_SHADING%d]", track, offset);
    }

    /**
     * Initializes an object with given cross-reference values.
     *
     * @param trackId  Track identifier.
     */
    public DaoLogViewCurveShading(long trackId) {
        // A new shading gets a fresh identifier; the two-argument constructor keeps a given one
        // instead.
        this.id = Utilities.getUID();
        this.trackId = trackId;
    }

    /**
     * Initializes an object with given cross-reference values.
     *
     * @param idNew     Shading identifier.
     * @param trackId   Track identifier.
     */
    public DaoLogViewCurveShading(long idNew, long trackId) {
        this.id = idNew;
        this.trackId = trackId;
    }

    /**
     * Initializes a default (empty) object.
     *
     * @param trackId               Track identifier.
     * @param shadingType           Shading type.
     * @param shadingOrder          Shading order (offset).
     */
    public DaoLogViewCurveShading(long trackId, LogViewCurveShadingType shadingType, int shadingOrder) {
        // Auto-conversion of constants starts off.
        this(trackId, shadingType, shadingOrder, false);
    }

    /**
     * Initializes an object with given values.
     *
     * @param trackId               Track identifier.
     * @param shadingType           Shading type.
     * @param shadingOrder          Shading order (offset).
     * @param autoConvertConstant   Indicates whether to automatically convert values.
     */
    public DaoLogViewCurveShading(long trackId, LogViewCurveShadingType shadingType, int shadingOrder, boolean autoConvertConstant) {
        this(trackId);
        this.shadingType = shadingType;
        this.shadingOrder = shadingOrder;
        this.setShadingFillType(LogViewConstant.DEFAULT_SHADING_FILL_TYPE);
        // Left and right start with the same default colour, chosen from the shading order.
        this.setShadingLeftColor(LogViewConstant.retrieveDefaultShadingColor(27 + shadingOrder).getRGB());
        this.setShadingRightColor(LogViewConstant.retrieveDefaultShadingColor(27 + shadingOrder).getRGB());
        // This affects only later constant setters; no constants are set here, so nothing is
        // converted yet.
        this.setAutoConvertConstant(autoConvertConstant);
    }

    /**
     * Update this object with values from given object instance.
     *
     * @param source            Object to obtain values from.
     * @param curveIdXferMap    Optional map for transferring curve identifiers.
     */
    public void update(DaoLogViewCurveShading source, Map<Long, Long> curveIdXferMap) {
        // A null source leaves this object and its modified flag unchanged.
        if (source != null) {
            // When the configuration is unchanged, nothing is copied and the modified flag is
            // cleared. This method never copies id, trackId, autoConvertConstant or unitsGroup.
            if (this.hasSameConfiguration(source)) {
                this.modified = false;
                return;
            }
            this.setShadingType(source.getShadingType());
            this.setShadingShow(source.isShadingShow());
            this.setShadingOrder(source.getShadingOrder());
            this.setShadingFillType(source.getShadingFillType());
            this.setShadingLeftColor(source.getShadingLeftColor());
            this.setShadingRightColor(source.getShadingRightColor());
            // With a transfer map, curve identifiers are translated to this side's identifiers. A
            // source id absent from the map becomes 0 rather than being kept.
            if (curveIdXferMap != null) {
                Long targetFromId = curveIdXferMap.get(source.getCurveFromId());
                this.setCurveFromId(targetFromId == null ? 0L : targetFromId);
                Long targetToId = curveIdXferMap.get(source.getCurveToId());
                this.setCurveToId(targetToId == null ? 0L : targetToId);
            }
            else {
                this.setCurveFromId(source.getCurveFromId());
                this.setCurveToId(source.getCurveToId());
            }
            // Order matters here: with auto-conversion on for this object, each metric setter
            // recomputes the imperial value from it, so the copied metric constants win and the
            // imperial ones end up derived. The source getters turn null into zero, so a null
            // source constant arrives here as zero.
            this.setImperialCurveConstant(source.getImperialCurveConstant());
            this.setMetricCurveConstant(source.getMetricCurveConstant());
            this.setImperialCurveConstant2(source.getImperialCurveConstant2());
            this.setMetricCurveConstant2(source.getMetricCurveConstant2());
            // This marks the configuration as replaced; only the early return above clears the
            // flag.
            this.modified = true;
        }
    }

    /**
     * Indicate whether the objects are configured the same, excluding any unencoded properties, i.e., properties
     * that cannot be determined from the display.
     *
     * @param target  Target object for comparison.
     * @return  True if objects have same configuration; false, otherwise.
     */
    public boolean hasSameConfiguration(DaoLogViewCurveShading target) {
        if (this.getShadingType() != target.getShadingType()) {
            return false;
        } else if (this.isShadingShow() != target.isShadingShow()) {
            return false;
        } else if (this.getShadingOrder() != target.getShadingOrder()) {
            return false;
        } else if (this.getShadingFillType() != target.getShadingFillType()) {
            return false;
        } else if (this.getShadingLeftColor() != target.getShadingLeftColor()) {
            return false;
        } else if (this.getShadingRightColor() != target.getShadingRightColor()) {
            return false;
        } else if (this.getCurveFromId() != target.getCurveFromId()) {
            return false;
        } else if (this.getCurveToId() != target.getCurveToId()) {
            return false;
        } else if (!hasSameValue(this.getImperialCurveConstant(), target.getImperialCurveConstant())) {
            return false;
        } else if (!hasSameValue(this.getMetricCurveConstant(), target.getMetricCurveConstant())) {
            return false;
        } else if (!hasSameValue(this.getImperialCurveConstant2(), target.getImperialCurveConstant2())) {
            return false;
        } else if (!hasSameValue(this.getMetricCurveConstant2(), target.getMetricCurveConstant2())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Getter for "id" property.
     *
     * @return  Identifier of this object instance.
     */
    public long getId() {
        return this.id;
    }

    /**
     * Getter for "trackId" property.
     *
     * @return  Parent track identifier of this object instance.
     */
    public long getTrackId() {
        return this.trackId;
    }

    /**
     * Getter for "shadingType" property.
     *
     * @return  Shading type.
     */
    public LogViewCurveShadingType getShadingType() {
        return this.shadingType;
    }

    /**
     * Getter for name of "shadingType" property.
     *
     * @return  Name associated with the shading type.
     */
    public String getShadingTypeName() {
        return shadingType == null ? null : shadingType.name();
    }

    /**
     * Setter for "shadingType" property.
     *
     * @param shadingType Shading type.
     */
    public void setShadingType(LogViewCurveShadingType shadingType) {
        this.shadingType = shadingType;
    }

    /**
     * Setter for value-parsed "shadingType" property.
     *
     * @param shadingType Shading type.
     */
    public void setShadingType(String shadingType) {
        this.shadingType = LogViewCurveShadingType.parseValue(shadingType);
    }

    /**
     * Getter for "shadingShow" property.
     *
     * @return  Indicates whether shading is applied.
     */
    public boolean isShadingShow() {
        return this.shadingShow;
    }

    /**
     * Setter for "shadingShow" property.
     *
     * @param shadingShow   Indicates whether shading is applied.
     */
    public void setShadingShow(boolean shadingShow) {
        this.shadingShow = shadingShow;
    }

    /**
     * Getter for "shadingOrder" property.
     *
     * @return  Order of shading on a track.
     */
    public int getShadingOrder() {
        return this.shadingOrder;
    }

    /**
     * Setter for "shadingOrder" property.
     *
     * @param shadingOrder   Order of shading on a track.
     */
    public void setShadingOrder(int shadingOrder) {
        this.shadingOrder = shadingOrder;
    }

    /**
     * Getter for "shadingFillType" property.
     *
     * @return  Shading fill type.
     */
    public LogViewCurveShadingFillType getShadingFillType() {
        return this.shadingFillType;
    }

    /**
     * Getter for name of "shadingFillType" property.
     *
     * @return  Name associated with the shading fill type.
     */
    public String getShadingFillTypeName() {
        return this.shadingFillType == null ? null : this.shadingFillType.name();
    }

    /**
     * Setter for "shadingFillType" property.
     *
     * @param shadingFillType Shading fill type.
     */
    public void setShadingFillType(LogViewCurveShadingFillType shadingFillType) {
        this.shadingFillType = shadingFillType;
    }

    /**
     * Setter for value-parsed "shadingFillType" property.
     *
     * @param shadingType Shading type.
     */
    public void setShadingFillType(String shadingType) {
        this.shadingFillType = LogViewCurveShadingFillType.parseValue(shadingType);
    }

    /**
     * Getter for "shadingLeftColor" property.
     *
     * @return  Color integer for left shading.
     */
    public int getShadingLeftColor() {
        return this.shadingLeftColor;
    }

    /**
     * Get a paint instance parsed from "shadingLeftColor" integer property.
     *
     * @return  Paint instance.
     */
    public Color getShadingLeftPaint() {
        // Color.decode parses the decimal text of the packed int and keeps only its low 24 bits,
        // so alpha is dropped and the colour is always opaque. For example, -65536 (opaque red
        // from getRGB) decodes to red, and a stored 0 comes back as black.
        return Color.decode(String.valueOf(this.shadingLeftColor));
    }

    /**
     * Setter for "shadingLeftColor" property.
     *
     * @param shadingLeftColor   Color integer for left shading.
     */
    public void setShadingLeftColor(int shadingLeftColor) {
        this.shadingLeftColor = shadingLeftColor;
    }

    /**
     * Setter for "shadingLeftColor" property.
     *
     * @param paint Paint instance.
     */
    public void setShadingLeftPaint(Color paint) { setShadingLeftColor(paint == null ? 0 : paint.getRGB()); }

    /**
     * Setter for value-parsed "shadingLeftColor" property.
     *
     * @param shadingLeftColor  Color code.
     */
    public void setShadingLeftColor(String shadingLeftColor) {
        Color color = Utilities.parseColorCodeRGB(shadingLeftColor);
        // If the code cannot be parsed into a colour, the current colour is kept.
        if (color != null) {
            this.setShadingLeftColor(color.getRGB());
        }
    }

    /**
     * Getter for "shadingRightColor" property.
     *
     * @return  Color integer for right shading.
     */
    public int getShadingRightColor() {
        return this.shadingRightColor;
    }

    /**
     * Get a paint instance parsed from "shadingRightColor" integer property.
     *
     * @return  Paint instance.
     */
    public Color getShadingRightPaint() {
        // Same decoding as the left paint: alpha is discarded and the returned colour is always
        // opaque.
        return Color.decode(String.valueOf(this.shadingRightColor));
    }

    /**
     * Setter for "shadingRightColor" property.
     *
     * @param shadingRightColor   Color integer for right shading.
     */
    public void setShadingRightColor(int shadingRightColor) {
        this.shadingRightColor = shadingRightColor;
    }

    /**
     * Setter for "shadingRightColor" property.
     *
     * @param paint Paint instance.
     */
    public void setShadingRightPaint(Color paint) { setShadingRightColor(paint == null ? 0 : paint.getRGB()); }

    /**
     * Setter for value-parsed "shadingRightColor" property.
     *
     * @param shadingRightColor  Color code.
     */
    public void setShadingRightColor(String shadingRightColor) {
        Color color = Utilities.parseColorCodeRGB(shadingRightColor);
        // If the code cannot be parsed into a colour, the current colour is kept.
        if (color != null) {
            this.setShadingRightColor(color.getRGB());
        }
    }

    /**
     * Getter for "curveFromId" property.
     *
     * @return  Identifier of lower curve for shading.
     */
    public long getCurveFromId() {
        return this.curveFromId;
    }

    /**
     * Setter for "curveFromId" property.
     *
     * @param curveFromId   Identifier of lower curve for shading.
     */
    public void setCurveFromId(long curveFromId) {
        this.curveFromId = curveFromId;
    }

    /**
     * Getter for "curveToId" property.
     *
     * @return  Identifier of upper curve for shading.
     */
    public long getCurveToId() {
        return this.curveToId;
    }

    /**
     * Setter for "curveToId" property.
     *
     * @param curveToId  Identifier of upper curve for shading.
     */
    public void setCurveToId(long curveToId) {
        this.curveToId = curveToId;
    }

    /**
     * Getter for "autoConvertConstant" property.
     *
     * @return  Indicates whether constant value is converted.
     */
    public boolean isAutoConvertConstant() {
        return autoConvertConstant;
    }

    /**
     * Setter for "autoConvertConstant" property.
     *
     * @param autoConvertConstant   Indicates whether constant value is converted.
     */
    public void setAutoConvertConstant(boolean autoConvertConstant) {
        this.autoConvertConstant = autoConvertConstant;
    }

    /**
     * Getter for "unitsGroup" property.
     *
     * @return  Units group for current track.
     */
    public CurveGroup getUnitsGroup() {
        return unitsGroup;
    }

    /**
     * Setter for "unitsGroup" property.
     *
     * @param unitsGroup   Units group for current track.
     */
    public void setUnitsGroup(CurveGroup unitsGroup) {
        this.unitsGroup = unitsGroup;
    }

    /**
     * Getter for "imperialCurveConstant" property.
     *
     * @return  Left constant value for curve-only shading compared in imperial unit.
     */
    public BigDecimal getImperialCurveConstant() {
        // This never returns null; an unset constant reads as zero.
        return this.imperialCurveConstant == null ? BigDecimal.ZERO : this.imperialCurveConstant;
    }

    /**
     * Setter for "imperialCurveConstant" property.
     *
     * @param imperialCurveConstant   Left constant value for curve-only shading compared in imperial unit.
     */
    public void setImperialCurveConstant(BigDecimal imperialCurveConstant) {
        this.imperialCurveConstant = imperialCurveConstant;
        if (this.isAutoConvertConstant() && this.imperialCurveConstant != null) {
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(this.getUnitsGroup());
            // With auto-conversion on, the metric value is derived as imperial times the factor,
            // e.g. 1.5 times 2 gives 3.0. A null imperial value leaves metric untouched.
            // autoConvertConstant is transient, so after deserialization nothing is converted
            // until it is set again.
            this.metricCurveConstant = this.imperialCurveConstant.multiply(factor);
        }
    }

    /**
     * Getter for "metricCurveConstant" property.
     *
     * @return  Left constant value for curve-only shading compared in metric unit.
     */
    public BigDecimal getMetricCurveConstant() {
        return this.metricCurveConstant == null ? BigDecimal.ZERO : this.metricCurveConstant;
    }

    /**
     * Setter for "metricCurveConstant" property.
     *
     * @param metricCurveConstant   Left constant value for curve-only shading compared in metric unit.
     */
    public void setMetricCurveConstant(BigDecimal metricCurveConstant) {
        this.metricCurveConstant = metricCurveConstant;
        if (this.isAutoConvertConstant() && this.metricCurveConstant != null) {
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(this.getUnitsGroup());
            // With auto-conversion on, the metric value is divided back into imperial at
            // decimal128 precision, so metric 3 over factor 2 gives 1.5. This replaces the imperial
            // value, so whichever constant of a pair is set last decides both.
            this.imperialCurveConstant = this.metricCurveConstant.divide(factor, MathContext.DECIMAL128);
        }
    }

    /**
     * Getter for "imperialCurveConstant2" property.
     *
     * @return  Right constant value for curve-only shading compared in imperial unit.
     */
    public BigDecimal getImperialCurveConstant2() {
        return this.imperialCurveConstant2 == null ? BigDecimal.ZERO : this.imperialCurveConstant2;
    }

    /**
     * Setter for "imperialCurveConstant2" property.
     *
     * @param imperialCurveConstant2   Right constant value for curve-only shading compared in imperial unit.
     */
    public void setImperialCurveConstant2(BigDecimal imperialCurveConstant2) {
        this.imperialCurveConstant2 = imperialCurveConstant2;
        if (this.isAutoConvertConstant() && this.imperialCurveConstant2 != null) {
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(this.getUnitsGroup());
            // Same derivation as the left pair: the metric value is recomputed from the new
            // imperial value and replaces whatever was stored.
            this.metricCurveConstant2 = this.imperialCurveConstant2.multiply(factor);
        }
    }

    /**
     * Getter for "metricCurveConstant2" property.
     *
     * @return  Right constant value for curve-only shading compared in metric unit.
     */
    public BigDecimal getMetricCurveConstant2() {
        return this.metricCurveConstant2 == null ? BigDecimal.ZERO : this.metricCurveConstant2;
    }

    /**
     * Setter for "metricCurveConstant2" property.
     *
     * @param metricCurveConstant2   Right constant value for curve-only shading compared in metric unit.
     */
    public void setMetricCurveConstant2(BigDecimal metricCurveConstant2) {
        this.metricCurveConstant2 = metricCurveConstant2;
        if (this.isAutoConvertConstant() && this.metricCurveConstant2 != null) {
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(this.getUnitsGroup());
            // The quotient is computed at decimal128 precision, e.g. 5 over factor 2 gives 2.5.
            // The imperial value set earlier is replaced.
            this.imperialCurveConstant2 = this.metricCurveConstant2.divide(factor, MathContext.DECIMAL128);
        }
    }

    /**
     * Getter for "modified" property.
     *
     * @return  Indicates whether this object instance is modified upon application of configuration.
     */
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Set values of this instance from import file.
     *
     * @param curveList    List of current curves to ensure consistency between shading and curve objects.
     * @param values       Value map for import.
     */
    public void setValuesForImport(List<DaoLogViewCurve> curveList, Map<String, String> values) {
        // Diagnostics are cleared first so they reflect only the latest import.
        this.importDiagnostics.clear();
        if (values != null) {
            this.setShadingType(values.get("shadingtype"));
            // true is passed as the fallback, matching the field default when the flag is absent.
            this.setShadingShow(Utilities.parseBoolean(values.get("shadingshow"), true));
            this.setShadingOrder(Utilities.parseNumberInt(values.get("shadingorder")));
            this.setShadingFillType(values.get("shadingfilltype"));
            this.setShadingLeftColor(values.get("shadingleftcolor"));
            this.setShadingRightColor(values.get("shadingrightcolor"));

            // For shading curve names, use post-import curve list.
            // Must use join logic to ensure consistency with curve order offset.
            String curveFromName = values.get("curvefrom");
            String curveToName = values.get("curveto");
            // -1 marks a name that matched no curve. A missing key also ends up as -1, since
            // equalsIgnoreCase returns false for null. update, by contrast, uses 0 for an unmapped
            // curve.
            long curveFromId = -1;
            long curveToId = -1;
            // The whole list is scanned, so a later curve with the same group name overrides an
            // earlier one. Because of the else, a curve matching both names is taken only as the
            // from curve.
            for (DaoLogViewCurve curve : curveList) {
                if (curve.getCurveGroupName().equalsIgnoreCase(curveFromName)) {
                    curveFromId = curve.getId();
                } else if (curve.getCurveGroupName().equalsIgnoreCase(curveToName)) {
                    curveToId = curve.getId();
                }
            }
            this.setCurveFromId(curveFromId);
            this.setCurveToId(curveToId);

            // This follows the same order as update: with auto-conversion on, each metric value
            // read here replaces the imperial value converted just before it.
            this.setImperialCurveConstant(Utilities.parseNumber(values.get("imperialcurveconstant")));
            this.setMetricCurveConstant(Utilities.parseNumber(values.get("metriccurveconstant")));
            this.setImperialCurveConstant2(Utilities.parseNumber(values.get("imperialcurveconstant2")));
            this.setMetricCurveConstant2(Utilities.parseNumber(values.get("metriccurveconstant2")));
        }
    }

    /**
     * Get messages for diagnostics resulting from import.
     *
     * @return  List of messages.
     */
    public List<String> getImportDiagnostics() { return this.importDiagnostics; }

    /**
     * Get a listing of key-value entries to be exported.
     *
     * @param trackTitle   Name of parent track.
     * @param curveList List of current curves to map curve identifier to curve name.
     * @return List of entries in the format: key=value.
     */
    public List<String> getValuesForExport(List<DaoLogViewCurve> curveList, String trackTitle) {
        List<String> result = new ArrayList<>();
        // The section title repeats the shading order, which is also written as shadingorder.
        result.add(getSectionTitle(trackTitle, this.getShadingOrder()));
        result.add(String.format("shadingtype=%s", Utilities.replaceEmpty(this.getShadingTypeName())));
        result.add(String.format("shadingshow=%s", String.valueOf(this.isShadingShow())));
        result.add(String.format("shadingorder=%d", this.getShadingOrder()));
        result.add(String.format("shadingfilltype=%s", Utilities.replaceEmpty(this.getShadingFillTypeName())));
        result.add(String.format("shadingleftcolor=%s", Utilities.formatColorINI(this.getShadingLeftPaint())));
        result.add(String.format("shadingrightcolor=%s", Utilities.formatColorINI(this.getShadingRightPaint())));

        // Translate curve identifier to corresponding name which is better for import to be accurate.
        String curveFromName = "";
        String curveToName = "";
        // This reverses the import lookup. Ids matching no curve export an empty name, and when
        // from and to are the same curve only curvefrom is filled.
        for (DaoLogViewCurve curve : curveList) {
            if (curve.getId() == this.getCurveFromId()) {
                curveFromName = curve.getCurveGroupName();
            } else if (curve.getId() == this.getCurveToId()) {
                curveToName = curve.getCurveGroupName();
            }
        }
        result.add(String.format("curvefrom=%s", Utilities.replaceEmpty(curveFromName)));
        result.add(String.format("curveto=%s", Utilities.replaceEmpty(curveToName)));
        // Unset constants are exported as 0, since the getters never return null.
        result.add(String.format("imperialcurveconstant=%s", Utilities.replaceNullNumber(this.getImperialCurveConstant(), "")));
        result.add(String.format("metriccurveconstant=%s", Utilities.replaceNullNumber(this.getMetricCurveConstant(), "")));
        result.add(String.format("imperialcurveconstant2=%s", Utilities.replaceNullNumber(this.getImperialCurveConstant2(), "")));
        result.add(String.format("metriccurveconstant2=%s", Utilities.replaceNullNumber(this.getMetricCurveConstant2(), "")));
        // A blank line ends this section before the next one.
        result.add("");
        return result;
    }

    /**
     * Indicates whether the given object is "equal to" this one.
     *
     * @param  o  Object to compare.
     * @return  True if this object is the same as the obj argument; false, otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DaoLogViewCurveShading that = (DaoLogViewCurveShading) o;
        // Equality uses only trackId, shadingShow, shadingOrder and shadingType. Id, colours,
        // curves and constants are ignored, so two shadings on one track with the same order and
        // type compare equal. hashCode must use the same fields.
        if (trackId != that.trackId) {
            return false;
        }
        if (shadingShow != that.shadingShow) {
            return false;
        }
        if (shadingOrder != that.shadingOrder) {
            return false;
        }
        if (shadingType != that.shadingType) {
            return false;
        }
        return true;
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return A 32-bit integer value used to identify a group of equal objects.
     */
    @Override
    public int hashCode() {
        // The 64-bit trackId is folded into 32 bits by XOR of its halves, then mixed with the same
        // fields that equals compares.
        int result = (int) (trackId ^ (trackId >>> 32));
        result = 31 * result + (shadingType != null ? shadingType.hashCode() : 0);
        result = 31 * result + (shadingShow ? 1 : 0);
        result = 31 * result + shadingOrder;
        return result;
    }

    /**
     * Compare a given object instance to this object for ordering purposes.
     *
     * @param that  Given object instance to compare.
     * @return  Comparison result.
     */
    @Override
    public int compareTo(DaoLogViewCurveShading that) {
        if (that == null) {
            return 1;
        }
        // Shadings are ordered by shadingOrder alone, so ties return 0 whatever the other fields
        // hold, and a null argument sorts before this one. Comparing as Integer cannot overflow
        // the way subtracting the orders could, e.g. MIN_VALUE against 1.
        Integer o1 = this.shadingOrder;
        Integer o2 = that.getShadingOrder();
        return o1.compareTo(o2);
    }

    /**
     * Indicates whether the two decimals have the same value.
     *
     * @param b1    First decimal.
     * @param b2    Second decimal.
     * @return  True if both decimals have same value; false, otherwise.
     */
    private boolean hasSameValue(BigDecimal b1, BigDecimal b2) {
        // compareTo ignores scale, so 1.0 and 1.00 count as the same value.
        if ((b1 == null && b2 == null) || (b1 != null && b1.compareTo(b2) == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Unique identifier of an instance.
     */
    private final long id;

    /**
     * Identifier of parent instance (track).
     */
    private final long trackId;

    /**
     * Type of shading to apply on a track.
     */
    private LogViewCurveShadingType shadingType;

    /*
     * Indicates whether shading is applied.
     */
    private boolean shadingShow = true;

    /**
     * Order of track shading.
     */
    private int shadingOrder;

    /**
     * Shading fill type.
     */
    private LogViewCurveShadingFillType shadingFillType = LogViewConstant.DEFAULT_SHADING_FILL_TYPE;

    /**
     * Color integer for left shading.
     */
    private int shadingLeftColor = LogViewConstant.DEFAULT_SHADING_LEFT_COLOR.getRGB();

    /**
     * Color integer for right shading.
     */
    private int shadingRightColor = LogViewConstant.DEFAULT_SHADING_RIGHT_COLOR.getRGB();

    /**
     * Identifier of left curve shading.
     */
    private long curveFromId;

    /**
     * Identifier of right curve shading.
     */
    private long curveToId;

    /**
     * Left constant value for curve-only shading compared in imperial unit.
     */
    private BigDecimal imperialCurveConstant;

    /**
     * Left constant value for curve-only shading compared in metric unit.
     */
    private BigDecimal metricCurveConstant;

    /**
     * Right constant value for curve-only shading compared in imperial unit.
     */
    private BigDecimal imperialCurveConstant2;

    /**
     * Right constant value for curve-only shading compared in metric unit.
     */
    private BigDecimal metricCurveConstant2;

    /**
     * Indicates whether to automatically convert constants value upon editing.
     */
    private transient boolean autoConvertConstant;

    /**
     * Units group associated with the parent track.
     */
    private transient CurveGroup unitsGroup;

    /**
     * Indicates whether this object instance is modified upon application of configuration.
     */
    private boolean modified = false;

    /**
     * List of diagnostic messages applicable to import from a track/plot/shading file.
     */
    private final List<String> importDiagnostics = new ArrayList<>();

}
