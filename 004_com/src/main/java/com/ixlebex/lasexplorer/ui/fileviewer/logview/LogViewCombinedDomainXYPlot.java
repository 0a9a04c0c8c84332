package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.NumberAxis;
import stubs.jfreechart.CombinedDomainXYPlot;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.ui.Layer;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

/**
 * Combined depth plot whose subplots are all LogViewXYPlot; other subplot types fail the casts in
 * calculateRangeAxisSpace and draw. Zooming is off, and formation top markers are drawn across all
 * subplots after they are painted.
 */
public class LogViewCombinedDomainXYPlot extends CombinedDomainXYPlot {

  /**
   * Compiler-generated serial version UID.
   */
  private static final long serialVersionUID = 8072755414218798260L;

  /**
   * The logview template.
   */
  private final DaoLogViewTemplate template;

  /**
   * The logview chart panel settings.
   */
  private final LogViewChartPanelSettings settings;

  /**
   * Indicates whether or not the depth in metric.
   */
  private final boolean isMetricDepthDisplay;

  /**
   * Indicates whether or not the las file is metric.
   */
  private final boolean isLasFileMetric;

  /**
   * Indicates if can have formation tops. For this to be true, the show
   * formation tops setting must be true, and chart for body or split body
   * behavior setting must be true.
   */
  private final boolean canShowFormationTops;

  /**
   * Creates a logview combined domain x y plot.
   *
   * @param domainAxis
   *                       the depth axis.
   * @param settings
   *                       the logview chart panel settings.
   * @param isMetric
   *                       indicates whether or not both the depth display
   *                       and the las file are in metric.
   */
  public LogViewCombinedDomainXYPlot(NumberAxis domainAxis,
      LogViewChartPanelSettings settings, boolean isMetric) {
    // One flag serves both the depth display and the file units. With no template, the top label
    // font comes from the settings.
    this(domainAxis, null, settings, isMetric, isMetric);
  }

  /**
   * Creates a logview combined domain x y plot.
   *
   * @param domainAxis
   *                           the depth axis.
   * @param template
   *                           the logview template.
   * @param settings
   *                           the logview chart panel settings.
   * @param isMetricDepthDisplay
   *                           indicates whether or not the depth is in
   *                           metric.
   * @param isLasFileMetric
   *                           indicates whether or not the las file is in
   *                           metric.
   */
  public LogViewCombinedDomainXYPlot(NumberAxis domainAxis,
      DaoLogViewTemplate template, LogViewChartPanelSettings settings,
      boolean isMetricDepthDisplay, boolean isLasFileMetric) {

    super(domainAxis);
    this.template = template;
    this.settings = settings;
    this.isMetricDepthDisplay = isMetricDepthDisplay;
    this.isLasFileMetric = isLasFileMetric;
    // Worked out once here. Settings changed later do not turn formation tops on or off for this
    // plot.
    this.canShowFormationTops = this.settings.isShowFormationTops()
        && (this.settings.isChartForBody() || this.settings
            .isSplitBodyBehavior());
    if (canShowFormationTops) {
      // drawDomainMarkers in XYPlot returns early when there is no renderer at the index, so index
      // 0 needs one for the top markers to draw. Passing false avoids firing a change event from
      // the constructor.
      setRenderer(0, new DefaultXYItemRenderer(), false);
    }
  }

  /**
   * Sets formation top markers. The markers are actually drawn in the
   * {@link #draw(Graphics2D, Rectangle2D, Point2D, PlotState, PlotRenderingInfo, Rectangle2D)}.
   *
   * @param topsSection
   *                        the formation tops section.
   * @param labelLeftInset
   *                        the left inset of the top labels.
   * @param plotWidth
   *                        the plot width.
   */
  public void setFormationTopMarkers(TopsSection topsSection,
      double labelLeftInset, double plotWidth) {

    // Does nothing when tops are disabled, or when the section is null or has no rows. Markers are
    // never cleared here, so a second call adds a second set.
    if (!canShowFormationTops || topsSection == null
        || !topsSection.hasRows()) {
      return;
    }

    final Font topLabelFont = template == null
        ? settings.getFormationTopsLabelSize().getFont()
        : template.getDepthLabelFont();
    // No antialiasing and no fractional metrics. This context is only used to measure label
    // widths.
    FontRenderContext frc = new FontRenderContext(topLabelFont
        .getTransform(), false, false);
    final Color topPaint = settings.getFormationTopsPaint();
    final Stroke topLineStyle = settings.getFormationTopsLineStyle()
        .getBasicStroke();
    Marker topMarker;
    String topLabel;
    Rectangle2D labelBounds;
    double halfWidth, leftEdge, rightEdge, leftInset;
    for (Top top : topsSection.getRows()) {
      try {
        String topValue = top.getDepth();
        // Tops with a non-numeric depth are skipped without a marker.
        if (Utilities.isNumeric(topValue)) {
          double topDepth = retrieveDepthValue(new BigDecimal(topValue))
              .doubleValue();
          topMarker = new ValueMarker(topDepth, topPaint, topLineStyle);
          topLabel = top.getMnemonic();
          labelBounds = topLabelFont.getStringBounds(topLabel, frc);
          // Keeps the label inside the plot, with 2 px padding on each side. For a 40 px label,
          // halfWidth is 22. With an inset of 10, leftEdge is -12, so the inset becomes 24. With
          // plotWidth 200 and an inset of 190, rightEdge is 212, so the inset becomes 176.
          halfWidth = labelBounds.getWidth() / 2d + 2;
          leftEdge = labelLeftInset - halfWidth;
          rightEdge = labelLeftInset + halfWidth;
          leftInset = (leftEdge < 0 ? (halfWidth + 2)
              : (rightEdge > plotWidth ? (plotWidth - halfWidth - 2)
                  : labelLeftInset));
          topMarker.setAlpha(0.75f);
          topMarker.setLabel(topLabel);
          topMarker.setLabelPaint(topPaint);
          topMarker.setLabelFont(topLabelFont);
          topMarker.setLabelAnchor(RectangleAnchor.LEFT);
          topMarker.setLabelOffset(new RectangleInsets(0d, leftInset,
              15d, 0d));
          topMarker.setLabelOffsetType(LengthAdjustmentType.CONTRACT);
          // false suppresses a change event for each marker added.
          addDomainMarker(0, topMarker, Layer.FOREGROUND, false);
        }
      }
      catch (Exception e) {
        // A bad top is logged and the remaining tops are still added.
        LASExplorer.logException(e);
      }
    }
  }

  /**
   * Removes annotations, domain axes, domain markers, range axes, and range
   * markers.
   */
  public void dispose() {
    try {
      // The flag is never set back to true, so once disposed the plot stops notifying listeners
      // for good. Any failure while clearing is ignored.
      isFireChangeEvent = false;
      clearAnnotations();
      clearDomainAxes();
      clearDomainMarkers();
      clearRangeAxes();
      clearRangeMarkers();
    }
    catch (Exception e) {}
  }

  @Override
  public boolean isDomainZoomable() {
    return false;
  }

  @Override
  public boolean isRangeZoomable() {
    return false;
  }

  @Override
  public AxisSpace calculateRangeAxisSpace(Graphics2D g2,
      Rectangle2D plotArea, AxisSpace space) {
    // Each edge gets the largest space any subplot needs, so all tracks line up. Null subplots are
    // skipped.
    AxisSpace result = super.calculateRangeAxisSpace(g2, plotArea, space);
    if (result == null) {
      result = new AxisSpace();
    }
    boolean isVerticalDepthPlot = settings.isTemplateHeaderHorizontal();
    for (Object plotObj : getSubplots()) {
      LogViewXYPlot plot = ((LogViewXYPlot) plotObj);
      if (plot != null) {
        AxisSpace axisSpace = plot.calculateRangeAxisSpace(g2, plotArea,
            space);
        // With a horizontal template header, the range axes sit at the top or bottom, so only
        // those edges are merged.
        if (isVerticalDepthPlot) {
          result.ensureAtLeast(axisSpace.getTop(), RectangleEdge.TOP);
          result.ensureAtLeast(axisSpace.getBottom(), RectangleEdge.BOTTOM);
        }
        else {
          result.ensureAtLeast(axisSpace.getLeft(), RectangleEdge.LEFT);
          result.ensureAtLeast(axisSpace.getRight(), RectangleEdge.RIGHT);
        }
      }
    }
    return result;
  }

  @Override
  protected void fireChangeEvent() {
    // The flag is transient, so a deserialized plot starts with it false and fires no change
    // events.
    if (isFireChangeEvent) {
      super.fireChangeEvent();
    }
  }

  @Override
  public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor,
      PlotState parentState, PlotRenderingInfo info, Rectangle2D dataArea) {

    // Markers are drawn after the subplots so they sit on top of the curves.
    super.draw(g2, area, anchor, parentState, info, dataArea);

    // draw the formation tops markers on domain primary axis
    if (canShowFormationTops) {
      Rectangle2D dataArea2;
      // Without rendering info, the data area is estimated by moving the area down by the tallest
      // subplot axis. The height is reduced by the same amount.
      if (info == null) {
        double headerHeightY = 0d;
        for (Object plotObj : getSubplots()) {
          headerHeightY = Math.max(headerHeightY,
              ((LogViewXYPlot) plotObj).getAxisHeight());
        }
        dataArea2 = new Rectangle2D.Double(area.getX(), area.getY()
            + headerHeightY, area.getWidth(), area.getHeight() - headerHeightY);
      }
      else {
        dataArea2 = info.getDataArea();
      }
      drawDomainMarkers(g2, dataArea2, 0, Layer.FOREGROUND);
    }
  }

  /**
   * Retrieves the depth value for the chart display.
   *
   * @param depthValue
   *                       the first depth value to convert.
   * @return The depth value for the chart display.
   */
  private BigDecimal retrieveDepthValue(BigDecimal depthValue) {
    return LogViewConstant.retrieveDepthValue(depthValue,
        isMetricDepthDisplay, isLasFileMetric);
  }

  /**
   * Indicates whether or not the chart/plot fires the event or not.
   */
  private transient boolean isFireChangeEvent = true;
}
