package stubs.jfreechart;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.ui.Size2D;

/**
 * Stand-in for the patched JFreeChart CombinedDomainXYPlot: the data area of all subplots
 * together can be fixed in size, and draw takes the data area as a sixth argument.
 * <p>
 * A plot of subplot pairs (the file merge view) can also carry Swing components that the chart
 * panel holds with no layout manager: each time the plot is drawn, pair k's primary and secondary
 * labels are put above its two subplots, and its slider (spanning the data height) and merge
 * control between them.
 */
public class CombinedDomainXYPlot extends org.jfree.chart.plot.CombinedDomainXYPlot implements FixedDataArea {

    private static final long serialVersionUID = 1L;

    private Size2D fixedDataAreaSize;
    private boolean useFixedDataAreaSize;
    private List<? extends JComponent> primaryLabels = Collections.emptyList();
    private List<? extends JComponent> secondaryLabels = Collections.emptyList();
    private List<? extends JComponent> sliders = Collections.emptyList();
    private List<? extends JComponent> mergeControls = Collections.emptyList();

    public CombinedDomainXYPlot() {
        super();
    }

    public CombinedDomainXYPlot(ValueAxis domainAxis) {
        super(domainAxis);
    }

    /**
     * A plot of subplot pairs with their components, one of each list per pair. The depth sidebar
     * is shown and placed by the caller.
     */
    public CombinedDomainXYPlot(ValueAxis domainAxis, List<? extends JComponent> primaryLabels,
            List<? extends JComponent> secondaryLabels, List<? extends JComponent> sliders,
            List<? extends JComponent> mergeControls, JComponent depthSidebar) {
        super(domainAxis);
        this.primaryLabels = primaryLabels;
        this.secondaryLabels = secondaryLabels;
        this.sliders = sliders;
        this.mergeControls = mergeControls;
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
        draw(g2, area, anchor, parentState, info, null);
    }

    /**
     * Draws the plot around the given data area: the plot area is the data area grown by the axis
     * space and the insets. A null data area draws in the given area (or in the area that holds
     * the fixed data area, when one is set).
     */
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info,
            Rectangle2D dataArea) {
        Rectangle2D plotArea;
        if (dataArea == null) {
            plotArea = getDrawArea(g2, area);
        } else {
            AxisSpace space = getAxisSpace(g2, dataArea);
            Size2D size = getPlotAreaSize(g2, new Size2D(dataArea.getWidth(), dataArea.getHeight()));
            plotArea = new Rectangle2D.Double(dataArea.getX() - space.getLeft() - getInsets().getLeft(),
                    dataArea.getY() - space.getTop() - getInsets().getTop(), size.getWidth(), size.getHeight());
        }
        super.draw(g2, plotArea, anchor, parentState, info);
        if (info != null) {
            placeComponents(info);
        }
    }

    private void placeComponents(PlotRenderingInfo info) {
        for (int k = 0; k < sliders.size() && 2 * k + 1 < info.getSubplotCount(); k++) {
            Rectangle2D primary = info.getSubplotInfo(2 * k).getDataArea();
            Rectangle2D secondary = info.getSubplotInfo(2 * k + 1).getDataArea();
            Rectangle2D primaryPlot = info.getSubplotInfo(2 * k).getPlotArea();
            place(primaryLabels.get(k), primary.getX(), primaryPlot.getY(), primary.getWidth(), -1);
            place(secondaryLabels.get(k), secondary.getX(), primaryPlot.getY(), secondary.getWidth(), -1);
            double middle = (primary.getMaxX() + secondary.getX()) / 2.0;
            JComponent slider = sliders.get(k);
            place(slider, middle - 12, primary.getY(), 24, primary.getHeight());
            JComponent control = mergeControls.get(k);
            place(control, middle - control.getWidth() / 2.0, primary.getY() - control.getHeight(), control.getWidth(),
                    control.getHeight());
        }
    }

    /** Sets the bounds in the coordinates of the component's panel; height -1 keeps the preferred height. */
    private static void place(JComponent c, double x, double y, double width, double height) {
        Insets insets = c.getParent() == null ? new Insets(0, 0, 0, 0) : c.getParent().getInsets();
        c.setBounds((int) Math.round(x) + insets.left, (int) Math.round(y) + insets.top, (int) Math.round(width),
                height < 0 ? c.getPreferredSize().height : (int) Math.round(height));
    }
}
