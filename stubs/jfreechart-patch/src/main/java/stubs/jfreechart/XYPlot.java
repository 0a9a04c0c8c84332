package stubs.jfreechart;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Size2D;

/**
 * Stand-in for the patched JFreeChart XYPlot: the data area can be fixed in size. A plot drawn on
 * its own then takes the area that holds that data area; inside a combined plot its parent lays
 * it out (the parent's fixed data area and the subplot weights set its size).
 */
public class XYPlot extends org.jfree.chart.plot.XYPlot implements FixedDataArea {

    private static final long serialVersionUID = 1L;

    private Size2D fixedDataAreaSize;
    private boolean useFixedDataAreaSize;

    public XYPlot() {
        super();
    }

    public XYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
    }

    @Override
    public Size2D getFixedDataAreaSize() {
        return fixedDataAreaSize;
    }

    public void setFixedDataAreaSize(Size2D size) {
        this.fixedDataAreaSize = size;
        fireChangeEvent();
    }

    @Override
    public boolean isUseFixedDataAreaSize() {
        return useFixedDataAreaSize;
    }

    public void setUseFixedDataAreaSize(boolean use) {
        this.useFixedDataAreaSize = use;
        fireChangeEvent();
    }

    @Override
    public AxisSpace getAxisSpace(Graphics2D g2, Rectangle2D dataArea) {
        return calculateAxisSpace(g2, dataArea);
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info) {
        super.draw(g2, getParent() == null ? getDrawArea(g2, area) : area, anchor, parentState, info);
    }
}
