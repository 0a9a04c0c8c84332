package stubs.jfreechart;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.Size2D;

/**
 * Stand-in for the patched JFreeChart: a plot whose data area can be fixed in size. The plot area
 * is then the data area grown by the axis space and the plot insets.
 */
public interface FixedDataArea {

    Size2D getFixedDataAreaSize();

    boolean isUseFixedDataAreaSize();

    /** The space the plot's axes take around a data area of the given size. */
    AxisSpace getAxisSpace(Graphics2D g2, Rectangle2D dataArea);

    RectangleInsets getInsets();

    /**
     * @return the plot area that holds a data area of the given size
     */
    default Size2D getPlotAreaSize(Graphics2D g2, Size2D dataSize) {
        AxisSpace space = getAxisSpace(g2, new Rectangle2D.Double(0, 0, dataSize.getWidth(), dataSize.getHeight()));
        RectangleInsets insets = getInsets();
        return new Size2D(insets.extendWidth(dataSize.getWidth() + space.getLeft() + space.getRight()),
                insets.extendHeight(dataSize.getHeight() + space.getTop() + space.getBottom()));
    }

    /**
     * @return the plot area for drawing: with a fixed data area it starts at the given area's
     *         corner and has the size that holds the fixed data area; else the given area
     */
    default Rectangle2D getDrawArea(Graphics2D g2, Rectangle2D area) {
        if (!isUseFixedDataAreaSize() || getFixedDataAreaSize() == null) {
            return area;
        }
        Size2D size = getPlotAreaSize(g2, getFixedDataAreaSize());
        return new Rectangle2D.Double(area.getX(), area.getY(), size.getWidth(), size.getHeight());
    }
}
