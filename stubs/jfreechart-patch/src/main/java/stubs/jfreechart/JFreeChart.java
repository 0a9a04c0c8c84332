package stubs.jfreechart;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.block.RectangleConstraint;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.title.Title;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.Size2D;

/**
 * Stand-in for the patched JFreeChart chart class: the plot area can be fixed in size, and the
 * chart can then be drawn at the size that holds that plot area with its titles and padding,
 * whatever area it is given.
 * <p>
 * When the plot has a fixed data area (FixedDataArea), the fixed plot area size is taken as that
 * data area and grown by the plot's axis space and insets.
 */
public class JFreeChart extends org.jfree.chart.JFreeChart {

    private static final long serialVersionUID = 1L;

    private Size2D fixedPlotAreaSize;
    private boolean useFixedPlotAreaSize;
    private boolean useFixedChartAreaSize;

    public JFreeChart(Plot plot) {
        super(plot);
    }

    public JFreeChart(String title, Font titleFont, Plot plot, boolean createLegend) {
        super(title, titleFont, plot, createLegend);
    }

    public Size2D getFixedPlotAreaSize() {
        return fixedPlotAreaSize;
    }

    public void setFixedPlotAreaSize(Size2D size) {
        this.fixedPlotAreaSize = size;
        fireChartChanged();
    }

    public void setUseFixedPlotAreaSize(boolean use) {
        this.useFixedPlotAreaSize = use;
        fireChartChanged();
    }

    public void setUseFixedChartAreaSize(boolean use) {
        this.useFixedChartAreaSize = use;
        fireChartChanged();
    }

    /**
     * @return the chart size that holds the fixed plot area, the titles and the padding; null
     *         while no fixed plot area is in use
     */
    public Size2D getPreferredChartAreaSize() {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        try {
            return getPreferredChartAreaSize(g2);
        } finally {
            g2.dispose();
        }
    }

    public Size2D getPreferredChartAreaSize(Graphics2D g2) {
        if (!useFixedPlotAreaSize || fixedPlotAreaSize == null) {
            return null;
        }
        Size2D plotSize = getPlot() instanceof FixedDataArea
                ? ((FixedDataArea) getPlot()).getPlotAreaSize(g2, fixedPlotAreaSize)
                : fixedPlotAreaSize;
        double width = plotSize.getWidth();
        double height = plotSize.getHeight();
        List<Title> titles = new ArrayList<Title>();
        if (getTitle() != null) {
            titles.add(getTitle());
        }
        for (Object t : getSubtitles()) {
            titles.add((Title) t);
        }
        for (Title title : titles) {
            if (!title.isVisible()) {
                continue;
            }
            RectangleEdge edge = title.getPosition();
            if (edge == RectangleEdge.TOP || edge == RectangleEdge.BOTTOM) {
                height += title.arrange(g2, new RectangleConstraint(width, null)).getHeight();
            } else {
                width += title.arrange(g2, new RectangleConstraint(null, height)).getWidth();
            }
        }
        return new Size2D(getPadding().extendWidth(width), getPadding().extendHeight(height));
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D chartArea, Point2D anchor, ChartRenderingInfo info) {
        Size2D size = useFixedChartAreaSize ? getPreferredChartAreaSize(g2) : null;
        if (size != null) {
            chartArea = new Rectangle2D.Double(chartArea.getX(), chartArea.getY(), size.getWidth(), size.getHeight());
        }
        super.draw(g2, chartArea, anchor, info);
    }
}
