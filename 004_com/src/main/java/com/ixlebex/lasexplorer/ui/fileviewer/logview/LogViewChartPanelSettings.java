/*
 * Holds the mutable rendering options for one log view chart panel: units, depth range, print and
 * export flags, formation top styling and display toggles. The header behavior combines with the
 * chartBody flag to decide which parts each pane draws. The body and header panes can therefore
 * share one behavior yet split the title header, curve header and footer between them. Several
 * getters substitute LogViewConstant defaults for unset values, while toString reports the raw
 * fields.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplateTitle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelSize;
import com.ixlebex.lasexplorer.data.logview.LogViewGridlineStyle;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Bag to hold various settings and parameters for the chart panel
 */
public class LogViewChartPanelSettings {

    /**
     * Only the pixel density needs setting here; every other field starts from its declared
     * default, or from false, 0 or null.
     */
    public LogViewChartPanelSettings() {
        this.pixelsPerInch = LogViewConstant.SCREEN_RESOLUTION;
    }

    // drawing performance
    private boolean jfcBufferEnabled = false;

    private boolean lasFileMetric;
    private boolean depthDisplayMetric;

    /**
     * True when these settings drive the scrolling body pane, false for the title or header pane.
     * The isShow methods branch on it.
     */
    private boolean chartBody = true;
    private boolean showCurveFooter = true;
    private LogViewHeaderBehavior templateHeaderBehavior = LogViewConstant.DEFAULT_TEMPLATE_HEADER_BEHAVIOR;
    private DaoLogViewTemplateTitle templateTitleOptions;
    private boolean templateHeaderHorizontal = true;
    /**
     * Starts at the scale factor of the default track depth scale, a double rather than the scale
     * object itself.
     */
    private double depthPlotScale = LogViewConstant.DEFAULT_TRACK_DEPTH_SCALE.getScaleFactor();

    // for exporting and printing
    private boolean chartForExporting;
    private boolean chartForPrinting;
    private boolean printPreview;
    private double printPageFormatWidth;
    private boolean constrainedToPageWidth;
    /**
     * Stored as given, including 0 or negatives; only the getter clamps it.
     */
    private int printPreviewPage;

    // miscellaneous
    private boolean enableCurveHideShow = false;
    private boolean enableShadingHideShow = false;
    private boolean showFormationTops = false;
    private boolean showCrosshairs = false;
    private boolean showCurveWrapping = true;

    // viewport depth
    private BigDecimal depthStart;
    /**
     * Either bound may stay null; toString then prints it as an empty value.
     */
    private BigDecimal depthStop;

    // font size scaling factor
    private BigDecimal fontSizeScalingFactor;
    
    // formation top style parameters
    private LogViewGridLabelSize formationTopsLabelSize;
    private LogViewGridlineStyle formationTopsLineStyle;
    private Color formationTopsPaint;

    // for translating model coordinates to user/pixel coordinates
    private double pixelsPerInch;
    private int viewportHeight;

    public boolean isChartForBody() {
        return chartBody;
    }

    public void setChartBody(boolean chartBody) {
        this.chartBody = chartBody;
    }

    public LogViewHeaderBehavior getTemplateHeaderBehavior() {
        return templateHeaderBehavior;
    }

    public void setTemplateHeaderBehavior(LogViewHeaderBehavior templateHeaderBehavior) {
        this.templateHeaderBehavior = templateHeaderBehavior;
    }

    /**
     * In the body, the title header appears only for SCROLL or HIDE, so LOCK, SPLIT or a null
     * behavior give false. Any other pane always draws it.
     */
    public boolean isShowTitleHeader() {
        if (isChartForBody()) {
            LogViewHeaderBehavior header = getTemplateHeaderBehavior();
            return (header == LogViewHeaderBehavior.SCROLL || header == LogViewHeaderBehavior.HIDE);
        } else {
            // draw for titles pane & header pane
            return true;
        }
    }

    /**
     * In the body, curve headers appear only under SCROLL. Other panes show them unless the
     * behavior is HIDE, so SPLIT gives false in the body and true in the header pane. A null
     * behavior gives false in the body and true elsewhere.
     */
    public boolean isShowCurveHeader() {
        LogViewHeaderBehavior header = getTemplateHeaderBehavior();
        if (this.isChartForBody()) {
            // draw for body
            return (header == LogViewHeaderBehavior.SCROLL);
        } else {
            // draw for header pane
            return (header != LogViewHeaderBehavior.HIDE);
        }
    }

    /**
     * In the body, the footer needs both the showCurveFooter flag and SCROLL or SPLIT, so LOCK
     * hides it even when the flag is true. The header pane never draws footers, whatever the flag.
     */
    public boolean isShowCurveFooter() {
        LogViewHeaderBehavior header = getTemplateHeaderBehavior();
        if (this.isChartForBody()) {
            // draw for body pane
            return (showCurveFooter && (header == LogViewHeaderBehavior.SCROLL || header == LogViewHeaderBehavior.SPLIT));
        } else {
            // draw for header pane (always false)
            return false;
        }
    }

    public void setShowCurveFooter(boolean showCurveFooter) {
        this.showCurveFooter = showCurveFooter;
    }

    /**
     * Under SPLIT, curves are drawn even when chartBody is false, so both panes plot curves. Under
     * LOCK, only the body does.
     */
    public boolean isChartForDrawingCurves() {
        return (isChartForBody() || isSplitBodyBehavior());
    }

    /**
     * Returns false when no behavior has been set.
     */
    public boolean isLockHeaderBehavior() {
        return (templateHeaderBehavior != null && templateHeaderBehavior == LogViewHeaderBehavior.LOCK);
    }

    public boolean isSplitBodyBehavior() {
        return (templateHeaderBehavior != null && templateHeaderBehavior == LogViewHeaderBehavior.SPLIT);
    }

    /**
     * True for the two behaviors that use a separate header pane, SPLIT and LOCK; null gives
     * false.
     */
    public boolean isTwoPanelBehavior() {
        return (templateHeaderBehavior != null && (templateHeaderBehavior == LogViewHeaderBehavior.SPLIT || templateHeaderBehavior == LogViewHeaderBehavior.LOCK));
    }

    /**
     * False until setTemplateTitleOptions has been called; after that the parsed title object
     * decides.
     */
    public boolean hasTemplateTitleOptions() {
        if (templateTitleOptions == null) {
            return false;
        } else {
            return templateTitleOptions.hasTemplateTitleOptions();
        }
    }

    public DaoLogViewTemplateTitle getTemplateTitleOptions() {
        return templateTitleOptions;
    }

    /**
     * Parses the string into a new DaoLogViewTemplateTitle, replacing any earlier one; until then
     * getTemplateTitleOptions returns null.
     */
    public void setTemplateTitleOptions(String templateTitleOptions) {
        this.templateTitleOptions = new DaoLogViewTemplateTitle(templateTitleOptions);
    }

    public boolean isTemplateHeaderHorizontal() {
        return templateHeaderHorizontal;
    }

    public void setTemplateHeaderHorizontal(boolean templateHeaderHorizontal) {
        this.templateHeaderHorizontal = templateHeaderHorizontal;
    }

    public double getDepthPlotScale() {
        return depthPlotScale;
    }

    public void setDepthPlotScale(double depthPlotScale) {
        this.depthPlotScale = depthPlotScale;
    }

    public double getPixelsPerInch() {
        return pixelsPerInch;
    }

    public void setPixelsPerInch(double pixelsPerInch) {
        this.pixelsPerInch = pixelsPerInch;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    public void setViewportHeight(int viewportHeight) {
        this.viewportHeight = viewportHeight;
    }

    public boolean isLasFileMetric() {
        return lasFileMetric;
    }

    public void setLasFileMetric(boolean lasFileMetric) {
        this.lasFileMetric = lasFileMetric;
    }

    public boolean isDepthDisplayMetric() {
        return depthDisplayMetric;
    }

    public void setDepthDisplayMetric(boolean depthDisplayMetric) {
        this.depthDisplayMetric = depthDisplayMetric;
    }

    public boolean isJfcBufferEnabled() {
        return jfcBufferEnabled;
    }

    public void setJfcBufferEnabled(boolean jfcBufferEnabled) {
        this.jfcBufferEnabled = jfcBufferEnabled;
    }

    /**
     * All three arguments are ignored; the call only forces jfcBufferEnabled back to false.
     */
    public void configureDrawingPerformance(DaoLogViewTemplate template, LogViewDrawPerformance option, double dynamicThresholdMB) {
        // double buffering is always turned off, whatever the options
        setJfcBufferEnabled(false);
    }

    public boolean isChartForExporting() {
        return chartForExporting;
    }

    public void setChartForExporting(boolean chartForExporting) {
        this.chartForExporting = chartForExporting;
    }

    public boolean isChartForPrinting() {
        return chartForPrinting;
    }

    public void setChartForPrinting(boolean chartForPrinting) {
        this.chartForPrinting = chartForPrinting;
    }

    public boolean isPrintPreview() {
        return printPreview;
    }

    public void setPrintPreview(boolean printPreview) {
        this.printPreview = printPreview;
    }

    public boolean isConstrainedToPageWidth() {
        return constrainedToPageWidth;
    }

    public void setConstrainedToPageWidth(boolean constrainedToPageWidth) {
        this.constrainedToPageWidth = constrainedToPageWidth;
    }

    public double getPrintPageFormatWidth() {
        return printPageFormatWidth;
    }

    public void setPrintPageFormatWidth(double printPageFormatWidth) {
        this.printPageFormatWidth = printPageFormatWidth;
    }

    /**
     * Values below 1 read as 1, so the initial 0, or -3, gives page 1 while 4 stays 4. toString
     * still shows the stored number.
     */
    public int getPrintPreviewPage() {
        return printPreviewPage < 1 ? 1 : printPreviewPage;
    }

    public void setPrintPreviewPage(int printPreviewPage) {
        this.printPreviewPage = printPreviewPage;
    }

    public boolean isEnableCurveHideShow() {
        return enableCurveHideShow;
    }

    public void setEnableCurveHideShow(boolean enableCurveHideShow) {
        this.enableCurveHideShow = enableCurveHideShow;
    }

    public boolean isEnableShadingHideShow() {
        return enableShadingHideShow;
    }

    public void setEnableShadingHideShow(boolean enableShadingHideShow) {
        this.enableShadingHideShow = enableShadingHideShow;
    }

    public boolean isShowFormationTops() {
        return showFormationTops;
    }

    public void setShowFormationTops(boolean showFormationTops) {
        this.showFormationTops = showFormationTops;
    }

    public boolean isShowCrosshairs() {
        return showCrosshairs;
    }

    public void setShowCrosshairs(boolean showCrosshairs) {
        this.showCrosshairs = showCrosshairs;
    }

    public boolean isShowCurveWrapping() {
        return showCurveWrapping;
    }

    public void setShowCurveWrapping(boolean showCurveWrapping) {
        this.showCurveWrapping = showCurveWrapping;
    }

    public BigDecimal getDepthStart() {
        return depthStart;
    }

    public void setDepthStart(BigDecimal depthStart) {
        this.depthStart = depthStart;
    }

    public BigDecimal getDepthStop() {
        return depthStop;
    }

    public void setDepthStop(BigDecimal depthStop) {
        this.depthStop = depthStop;
    }

    /**
     * A null field, the initial state or one restored by passing null to the setter, yields
     * LogViewConstant.DEFAULT_FONT_SIZE_SCALING_FACTOR.
     */
    public BigDecimal getFontSizeScalingFactor() {
        return fontSizeScalingFactor == null ? LogViewConstant.DEFAULT_FONT_SIZE_SCALING_FACTOR : fontSizeScalingFactor;
    }

    public void setFontSizeScalingFactor(BigDecimal fontSizeScalingFactor) {
        this.fontSizeScalingFactor = fontSizeScalingFactor;
    }

    /**
     * The three formation top getters share one rule: a null field falls back to its
     * LogViewConstant default, so setting null restores the default.
     */
    public LogViewGridLabelSize getFormationTopsLabelSize() {
        return formationTopsLabelSize == null ? LogViewConstant.DEFAULT_GRIDLABEL_SIZE : formationTopsLabelSize; 
    }

    public void setFormationTopsLabelSize(LogViewGridLabelSize formationTopsLabelSize) {
        this.formationTopsLabelSize = formationTopsLabelSize;
    }

    public LogViewGridlineStyle getFormationTopsLineStyle() {
        return formationTopsLineStyle == null ? LogViewConstant.FORMATION_TOP_LINE_STYLE : formationTopsLineStyle; 
    }

    public void setFormationTopsLineStyle(LogViewGridlineStyle formationTopsLineStyle) {
        this.formationTopsLineStyle = formationTopsLineStyle;
    }

    public Color getFormationTopsPaint() {
        return formationTopsPaint == null ? LogViewConstant.FORMATION_TOP_COLOR : formationTopsPaint; 
    }

    public void setFormationTopsPaint(Color formationTopsPaint) {
        this.formationTopsPaint = formationTopsPaint;
    }

    /**
     * Lists raw field values as comma-joined name=value pairs. Nulls become empty text rather than
     * the defaults the getters would return, so an unset scaling factor prints
     * "fontSizeScalingFactor=". The two metric flags are not included.
     */
    @Override
    public String toString() {
        List<String> result = new ArrayList<String>();
        result.add(String.format("pixelsPerInch=%s", pixelsPerInch));
        result.add(String.format("viewportHeight=%s", viewportHeight));
        result.add(String.format("jfcBufferEnabled=%s", jfcBufferEnabled ? "true" : "false"));
        result.add(String.format("chartBody=%s", chartBody ? "true" : "false"));
        result.add(String.format("showCurveFooter=%s", showCurveFooter ? "true" : "false"));
        result.add(String.format("templateHeaderBehavior=%s", templateHeaderBehavior == null ? "" : templateHeaderBehavior.name()));
        // Title options appear in braces using their export form, or as "{}" when none are set.
        result.add(String.format("templateTitleOptions={%s}", templateTitleOptions == null ? "" : templateTitleOptions.getValuesForExport()));
        result.add(String.format("templateHeaderHorizontal=%s", templateHeaderHorizontal));
        result.add(String.format("depthPlotScale=%s", depthPlotScale));
        result.add(String.format("chartForExporting=%s", chartForExporting ? "true" : "false"));
        result.add(String.format("chartForPrinting=%s", chartForPrinting ? "true" : "false"));
        result.add(String.format("printPreview=%s", printPreview ? "true" : "false"));
        result.add(String.format("printPageFormatWidth=%s", printPageFormatWidth));
        result.add(String.format("constrainedToPageWidth=%s", constrainedToPageWidth ? "true" : "false"));
        result.add(String.format("printPreviewPage=%s", printPreviewPage));
        result.add(String.format("enableCurveHideShow=%s", enableCurveHideShow ? "true" : "false"));
        result.add(String.format("enableShadingHideShow=%s", enableShadingHideShow ? "true" : "false"));
        result.add(String.format("showFormationTops=%s", showFormationTops ? "true" : "false"));
        result.add(String.format("showCrosshairs=%s", showCrosshairs ? "true" : "false"));
        result.add(String.format("showCurveWrapping=%s", showCurveWrapping ? "true" : "false"));
        result.add(String.format("depthStart=%s", Utilities.replaceNullNumber(depthStart, "")));
        result.add(String.format("depthStop=%s", Utilities.replaceNullNumber(depthStop, "")));
        result.add(String.format("fontSizeScalingFactor=%s", Utilities.replaceNullNumber(fontSizeScalingFactor, "")));
        result.add(String.format("formationTopsLabelSize=%s", formationTopsLabelSize == null ? "" : formationTopsLabelSize.name()));
        result.add(String.format("formationTopsLineStyle=%s", formationTopsLineStyle == null ? "" : formationTopsLineStyle.name()));
        result.add(String.format("formationTopsPaint=%s", formationTopsPaint == null ? "" : formationTopsPaint.toString()));
        return Utilities.join(result, ",");
    }
}
