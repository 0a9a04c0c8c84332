/*
 * Draws the domain markers of the depth track. A marker that is not a LogViewMarker, or whose
 * label orientation is not VERTICAL, goes to the superclass unchanged. A VERTICAL marker gets its
 * line drawn here under the marker's alpha. Its label is drawn turned a quarter turn and centred
 * on the line, and the saved composite is restored afterwards.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelOrientation;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.text.TextUtilities;
import org.jfree.ui.TextAnchor;

/**
 * Renderer of the depth track: depth markers whose label orientation is VERTICAL get their label
 * turned a quarter turn, centred on the marker line; all other markers are drawn as usual.
 */
public class LogViewXYItemRenderer extends DefaultXYItemRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public void drawDomainMarker(Graphics2D g2, XYPlot plot, ValueAxis domainAxis, Marker marker, Rectangle2D dataArea) {
        if (!(marker instanceof LogViewMarker)
                || ((LogViewMarker) marker).getLabelOrientation() != LogViewGridLabelOrientation.VERTICAL) {
            super.drawDomainMarker(g2, plot, domainAxis, marker, dataArea);
            return;
        }
        LogViewMarker depthMarker = (LogViewMarker) marker;
        double value = depthMarker.getValue();
        // A marker outside the axis range is skipped entirely: no line and no label.
        if (!domainAxis.getRange().contains(value)) {
            return;
        }
        // With a HORIZONTAL plot the depth (domain) axis runs down the screen. Then v is a y
        // coordinate and the marker line crosses the data area from left to right; otherwise v is
        // an x coordinate and the line runs top to bottom.
        boolean depthIsVertical = plot.getOrientation() == PlotOrientation.HORIZONTAL;
        double v = domainAxis.valueToJava2D(value, dataArea, plot.getDomainAxisEdge());
        Composite savedComposite = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, depthMarker.getAlpha()));
        if (depthMarker.getStroke() != null) {
            g2.setPaint(depthMarker.getPaint());
            g2.setStroke(depthMarker.getStroke());
            g2.draw(depthIsVertical ? new Line2D.Double(dataArea.getMinX(), v, dataArea.getMaxX(), v)
                                    : new Line2D.Double(v, dataArea.getMinY(), v, dataArea.getMaxY()));
        }
        String label = depthMarker.getLabel();
        if (label != null) {
            // The label area is the data area adjusted by the marker's label offset, with the same
            // offset type for both directions. The label is centred across this area at the
            // marker's depth.
            Rectangle2D labelArea = depthMarker.getLabelOffset().createAdjustedRectangle(dataArea,
                    depthMarker.getLabelOffsetType(), depthMarker.getLabelOffsetType());
            g2.setFont(depthMarker.getLabelFont());
            g2.setPaint(depthMarker.getLabelPaint());
            float x = (float) (depthIsVertical ? labelArea.getCenterX() : v);
            float y = (float) (depthIsVertical ? v : labelArea.getCenterY());
            // A rotation of -π/2 turns the text to read from bottom to top. Anchoring both the
            // text and the rotation at CENTER keeps the label centred on the point (x, y).
            TextUtilities.drawRotatedString(label, g2, x, y, TextAnchor.CENTER, -Math.PI / 2, TextAnchor.CENTER);
        }
        g2.setComposite(savedComposite);
    }
}
