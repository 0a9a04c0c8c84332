package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

/**
 * LogViewDepthHeader is a NumberAxis that draws only the depth units label
 * and the depth scale label, without tick marks or axis line.
 * 
 */
public class LogViewDepthHeader extends NumberAxis {
    private static final long serialVersionUID = 6262651609264533592L;

    /**
     * Creates a new <code>LogViewDepthHeader</code> instance labeled with
     * the template's depth units.
     * 
     * @param las The LASFile instance, behind this log view.
     * @param template Template that is associated with this chart view.
     * @param showHeader true if the depth header must be set to be visible
     */
    public LogViewDepthHeader(LASFile las, DaoLogViewTemplate template, boolean showHeader) {
        super();
        // The template must not be null. The scale label is read once here, so later template
        // changes are not reflected.
        this.scaleLabel = template.getDepthScaleLabel();
        setLabel(template.getDepthDisplayUnits().getDisplayUnits(las));
        setVisible(showHeader);
        setLabelFont(template.getDepthLabelFont());
        setLabelPaint(template.getDepthLabelPaint());
        // Zero insets keep both labels tight against the header edges.
        setLabelInsets(new RectangleInsets(0, 0, 0, 0));
        setTickMarksVisible(false);
        setMinorTickMarksVisible(false);
        setAxisLineVisible(false);
    }

    /**
     * For the header panel we do not need to display tick marks and tick
     * labels. Create a customized drawing mechanism that draws only the axis
     * label and the scale label.
     * 
     * @see org.jfree.chart.axis.NumberAxis#draw(java.awt.Graphics2D, double,
     *      java.awt.geom.Rectangle2D, java.awt.geom.Rectangle2D,
     *      org.jfree.ui.RectangleEdge, org.jfree.chart.plot.PlotRenderingInfo)
     */
    @Override
    public AxisState draw(Graphics2D g2,
                          double cursor,
                          Rectangle2D plotArea,
                          Rectangle2D dataArea,
                          RectangleEdge edge,
                          PlotRenderingInfo plotState) {

        AxisState state = new AxisState(cursor);
        // Ticks are refreshed even when hidden, so the returned state always carries them.
        state.setTicks(this.refreshTicks(g2, state, dataArea, edge));

        // If the axis is not visible, don't draw it.
        if (!isVisible()) {
            // A hidden header draws nothing and registers no entity.
            return state;
        }

        // Draw the axis label along with the scale text.
        drawLabel(getLabel(), g2, plotArea, dataArea, edge, state);
        // The first drawLabel call moves the state's cursor, so the scale label lands beside the
        // units label rather than on top of it.
        drawLabel(scaleLabel, g2, plotArea, dataArea, edge, state);

        // Registers the axis area for mouse and tool tip handling when plotState collects
        // entities.
        createAndAddEntity(cursor, state, dataArea, edge, plotState);
        return state;
    }

    /*
     * Holds the scale label for this depth axis, taken from the template.
     */
    private final String scaleLabel;
}
