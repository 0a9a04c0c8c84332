package stubs.jfreechart;

import java.awt.Dimension;
import java.awt.Insets;

import org.jfree.ui.Size2D;

/**
 * Stand-in for the patched JFreeChart ChartPanel: with setUseChartSize(true) the panel asks for
 * the chart's own size and draws the chart at that size, never scaled to the panel. It holds
 * charts of the patched kind (stubs.jfreechart.JFreeChart).
 */
public class ChartPanel extends org.jfree.chart.ChartPanel {

    private static final long serialVersionUID = 1L;

    private boolean useChartSize;

    public ChartPanel(JFreeChart chart, boolean useBuffer) {
        super(chart, useBuffer);
    }

    public ChartPanel(JFreeChart chart, boolean properties, boolean save, boolean print, boolean zoom,
            boolean tooltips) {
        super(chart, properties, save, print, zoom, tooltips);
    }

    @Override
    public JFreeChart getChart() {
        return (JFreeChart) super.getChart();
    }

    public void setUseChartSize(boolean useChartSize) {
        this.useChartSize = useChartSize;
        if (useChartSize) {
            setMinimumDrawWidth(0);
            setMinimumDrawHeight(0);
            setMaximumDrawWidth(Integer.MAX_VALUE);
            setMaximumDrawHeight(Integer.MAX_VALUE);
        }
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Size2D size = useChartSize && getChart() != null
                ? getChart().getPreferredChartAreaSize() : null;
        if (size == null) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        return new Dimension((int) Math.ceil(size.getWidth()) + insets.left + insets.right,
                (int) Math.ceil(size.getHeight()) + insets.top + insets.bottom);
    }
}
