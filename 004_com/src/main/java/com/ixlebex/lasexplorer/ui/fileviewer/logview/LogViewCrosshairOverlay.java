/*
 * Draws two crosshairs that follow the mouse over a JFreeChart chart panel, together with their
 * labels. The owner calls setCrosshairValues on each mouse move. That call stores the point, the
 * axis value lines and the curve values, moves the depth crosshair's value and fires an overlay
 * change, so the panel repaints and calls paintOverlay. paintOverlay draws the lines itself from
 * the stored mouse point rather than from crosshair values. The track crosshair's value is never
 * set; only its visibility, paint and stroke are used. Nothing is drawn until a point and a depth
 * are known and the point lies inside the data area.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.plot.Crosshair;

/**
 * Crosshairs that follow the mouse over the log view: a line across the tracks at the mouse depth,
 * a line down the track at the mouse position, the depth and the track's axis values beside the
 * lines, and the curve values at that depth in a box by the pointer.
 */
public class LogViewCrosshairOverlay extends CrosshairOverlay {

    private static final long serialVersionUID = 1L;

    private final Crosshair depthCrosshair;
    private final Crosshair trackCrosshair;
    /**
     * Screen coordinates within the chart panel; null until the first setCrosshairValues call.
     */
    private Point mousePoint;
    private List<String> curveAxisValues = Collections.emptyList();
    private Map<String, Number> curveValueMap = Collections.emptyMap();

    public LogViewCrosshairOverlay(boolean visible) {
        // A NaN value keeps paintOverlay from drawing anything until a depth has been set.
        depthCrosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(1.0f));
        trackCrosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(1.0f));
        depthCrosshair.setVisible(visible);
        trackCrosshair.setVisible(visible);
        addDomainCrosshair(depthCrosshair);
        addRangeCrosshair(trackCrosshair);
    }

    /**
     * Moves the crosshairs to the mouse point (screen coordinates of the chart panel). A null
     * depth means the mouse is off the tracks and only the position is kept.
     */
    public void setCrosshairValues(Point mousePoint, Number depthValue, List<String> curveAxisValues,
                                   Map<String, Number> curveValueMap) {
        this.mousePoint = mousePoint;
        // The list is copied, so later changes to the caller's list do not alter what is drawn;
        // the map is kept as given. A null list throws here.
        this.curveAxisValues = new ArrayList<String>(curveAxisValues);
        this.curveValueMap = curveValueMap;
        // A null depth stores NaN, which paintOverlay treats as off the tracks and draws nothing.
        depthCrosshair.setValue(depthValue == null ? Double.NaN : depthValue.doubleValue());
        fireOverlayChanged();
    }

    @Override
    public void paintOverlay(Graphics2D g2, ChartPanel chartPanel) {
        Rectangle2D area = chartPanel.getScreenDataArea();
        if (mousePoint == null || Double.isNaN(depthCrosshair.getValue()) || !area.contains(mousePoint)) {
            return;
        }
        Shape savedClip = g2.getClip();
        // Clipping to the data area stops lines and label boxes near its edge from spilling over
        // the axes; the saved clip is restored at the end.
        g2.clip(area);
        double x = mousePoint.getX();
        double y = mousePoint.getY();
        FontMetrics fm = g2.getFontMetrics(depthCrosshair.getLabelFont());
        g2.setFont(depthCrosshair.getLabelFont());
        if (depthCrosshair.isVisible()) {
            g2.setPaint(depthCrosshair.getPaint());
            g2.setStroke(depthCrosshair.getStroke());
            g2.draw(new Line2D.Double(area.getMinX(), y, area.getMaxX(), y));
            // The label box's top sits one line height plus 4 pixels above y. A one-line box is a
            // line height plus 4 pixels tall, so it ends exactly on the line.
            drawText(g2, fm, Collections.singletonList(
                    LogViewWidgetFactory.formatDisplayScale(BigDecimal.valueOf(depthCrosshair.getValue()))), area.getMinX() + 2, y - fm.getHeight() - 4);
        }
        if (trackCrosshair.isVisible()) {
            g2.setPaint(trackCrosshair.getPaint());
            g2.setStroke(trackCrosshair.getStroke());
            g2.draw(new Line2D.Double(x, area.getMinY(), x, area.getMaxY()));
            // The axis values go at the top of the data area, just right of the vertical line; the
            // curve values go 8 pixels right of and below the pointer.
            drawText(g2, fm, curveAxisValues, x + 4, area.getMinY() + 2);
            List<String> lines = new ArrayList<String>();
            for (Map.Entry<String, Number> e : curveValueMap.entrySet()) {
                // A null curve value shows as just "name: ".
                lines.add(e.getKey() + ": " + (e.getValue() == null ? "" : e.getValue().toString()));
            }
            drawText(g2, fm, lines, x + 8, y + 8);
        }
        g2.setClip(savedClip);
    }

    /**
     * Draws all lines in one box with its top-left at (x, y): width is the widest line plus 6 and
     * height is the line count times the font height plus 4. For example, two lines of height 15
     * with the widest at 40 give a 46 by 34 box. Both crosshairs use the depth crosshair's label
     * colours. An empty list draws nothing.
     */
    private void drawText(Graphics2D g2, FontMetrics fm, List<String> lines, double x, double y) {
        if (lines.isEmpty()) {
            return;
        }
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, fm.stringWidth(line));
        }
        int lineHeight = fm.getHeight();
        Rectangle2D box = new Rectangle2D.Double(x, y, width + 6, lineHeight * lines.size() + 4);
        g2.setPaint(depthCrosshair.getLabelBackgroundPaint());
        g2.fill(box);
        g2.setPaint(depthCrosshair.getLabelOutlinePaint());
        g2.draw(box);
        g2.setPaint(depthCrosshair.getLabelPaint());
        for (int i = 0; i < lines.size(); i++) {
            // The text is inset 3 pixels; each baseline sits at the box top plus 2 plus the
            // ascent, one line height further down per line.
            g2.drawString(lines.get(i), (float) x + 3, (float) y + 2 + fm.getAscent() + i * lineHeight);
        }
    }
}
