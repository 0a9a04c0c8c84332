/*
 * Configures a JFreeChart NumberAxis as a header that only takes up space, using the template's
 * depth label font and paint with tick marks and the axis line hidden. Its draw override works out
 * ticks for the returned state but paints nothing.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

/**
 * Header axis that only reserves space; it draws no ticks, tick marks or axis line
 *
 */
public class LogViewSpaceHeader extends NumberAxis {

    private static final long serialVersionUID = -8495559858758141467L;

    public LogViewSpaceHeader(DaoLogViewTemplate template, boolean showHeader) {
        super();
        setVisible(showHeader);
        setLabelFont(template.getDepthLabelFont());
        setLabelPaint(template.getDepthLabelPaint());
        // Zero insets keep any label space reserved for this header free of padding.
        setLabelInsets(new RectangleInsets(0.0, 0.0, 0.0, 0.0));
        setTickMarksVisible(false);
        setMinorTickMarksVisible(false);
        setAxisLineVisible(false);
    }

    @Override
    public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge, PlotRenderingInfo plotState) {
        AxisState state = new AxisState(cursor);
        // Ticks are still computed and stored so the returned state holds a tick list like that of
        // an ordinary axis, even though none are painted.
        state.setTicks(refreshTicks(g2, state, dataArea, edge));

        // A hidden header returns before its entity is added, so it gets no hit-test region.
        if (!isVisible()) {
            return state;
        }

        createAndAddEntity(cursor, state, dataArea, edge, plotState);

        return state;
    }


}
