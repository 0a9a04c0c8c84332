package stubs.jfreechart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

/**
 * Stand-in for the patched JFreeChart StandardXYItemRenderer: lines are drawn in the series
 * paint where they are active and in the inactive paint elsewhere. Which part is active follows
 * the line colour type and the merge point, an x (depth) value: TOP_ACTIVE is active up to the
 * merge point, BOTTOM_ACTIVE beyond it.
 */
public class StandardXYItemRenderer extends org.jfree.chart.renderer.xy.StandardXYItemRenderer {

    private static final long serialVersionUID = 1L;

    public enum TLineColorType { TOP_ACTIVE, BOTTOM_ACTIVE, NONE_ACTIVE, ALL_ACTIVE }

    private TLineColorType lineColorType = TLineColorType.ALL_ACTIVE;
    private transient Paint inactiveLinePaint = Color.LIGHT_GRAY;
    private double mergePoint = Double.MAX_VALUE;
    private double currentX;

    public void setLineColorType(TLineColorType lineColorType) {
        this.lineColorType = lineColorType;
        fireChangeEvent();
    }

    public void setInactiveLinePaint(Paint paint) {
        this.inactiveLinePaint = paint;
        fireChangeEvent();
    }

    public void setMergePoint(double mergePoint) {
        this.mergePoint = mergePoint;
        fireChangeEvent();
    }

    @Override
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info,
            XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item,
            CrosshairState crosshairState, int pass) {
        currentX = dataset.getXValue(series, item);
        super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series, item,
                crosshairState, pass);
    }

    @Override
    public Paint getItemPaint(int row, int column) {
        boolean active;
        switch (lineColorType) {
        case TOP_ACTIVE:
            active = currentX <= mergePoint;
            break;
        case BOTTOM_ACTIVE:
            active = currentX > mergePoint;
            break;
        case NONE_ACTIVE:
            active = false;
            break;
        default:
            active = true;
        }
        return active ? super.getItemPaint(row, column) : inactiveLinePaint;
    }
}
