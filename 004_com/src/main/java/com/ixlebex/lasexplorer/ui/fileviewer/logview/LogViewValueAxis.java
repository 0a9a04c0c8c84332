/*
 * Declares the axis operations a log view value axis exposes, so drawing code can treat each
 * curve's axis through one type. Most methods share the name and parameters of JFreeChart axis
 * methods. Two methods add the axis's curve and whether its track is logarithmic.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

/**
 * Common signature shared by the log view value axes
 *
 */
public interface LogViewValueAxis {

     /**
      * The curve whose values this axis scales.
      */
     public DaoLogViewCurve getCurve();
     public boolean isLogarithmicTrack();

     /**
      * Follows JFreeChart's Axis.draw: cursor is the offset from the data area where drawing
      * starts, and the returned state carries the cursor moved past what was drawn.
      */
     public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge, PlotRenderingInfo plotState);
     public void dispose();
     public Plot getPlot();

     public boolean isVisible();
     public boolean isAxisLineVisible();
     public boolean isTickLabelsVisible();
     public boolean isInverted();
     public boolean isVerticalTickLabels();

     public String getLabel();
     public Range getRange();

     public Font getTickLabelFont();
     public Paint getTickLabelPaint();
     public NumberTickUnit getTickUnit();
     public NumberFormat getNumberFormatOverride();
     public RectangleInsets getTickLabelInsets();

     /**
      * The returned list holds ValueTick objects, the kind that calculateAnchorPoint and the
      * maximum label size methods consume.
      */
     public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge);

     public float[] calculateAnchorPoint(ValueTick tick, double java2DValue, Rectangle2D dataArea, RectangleEdge edge);

     /**
      * The vertical flag selects measurement for rotated tick labels.
      */
     public double findMaximumTickLabelWidth(List ticks, Graphics2D g2, Rectangle2D plotArea, boolean vertical);
     public double findMaximumTickLabelHeight(List ticks, Graphics2D g2, Rectangle2D plotArea, boolean vertical);

     public void drawAxisLine(Graphics2D g2, double cursor, Rectangle2D dataArea, RectangleEdge edge);
     public AxisState drawLabel(String label, Graphics2D g2, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge, AxisState state);

     /**
      * Adds an axis entity for this axis to plotState's entity collection for hit testing.
      */
     public void createAndAddEntity(double cursor, AxisState state, Rectangle2D dataArea, RectangleEdge edge, PlotRenderingInfo plotState);
}
