package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.TickUnit;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

/**
 * LogViewDepthAxis is a NumberAxis with some extended capabilities, allowing
 * to keep a specific number of small ticks in addition to major ones.
 * 
 */
public class LogViewDepthAxis extends NumberAxis {
    private static final long serialVersionUID = -2166317099819364336L;

    /**
     * Creates a new <code>LogViewDepthAxis</code> instance with
     * the specified label.
     * 
     * @param label The axis label.
     */
    public LogViewDepthAxis(String label) {
        super(label);
    }

    /**
     * Cleanup.
     */
    public void dispose() {
        // Empties the small tick list. It is refilled on the next refreshTicks call.
        smallTicks.clear();
    }

    /**
     * @return the number of spaces the small ticks divide each major tick interval into.
     */
    public int getSmallTickCount() {
        return smallTickCount;
    }

    /**
     * @param ct number of spaces the small ticks divide each major tick interval into.
     *            Setting it triggers notification to any listeners to this axis.
     */
    public void setSmallTickCount(int ct) {
        smallTickCount = ct;
        // Listeners are notified so the chart redraws with the new subdivision.
        notifyListeners(new AxisChangeEvent(this));
    }

    /**
     * @return list of small ticks that will need to be rendered. This
     *         list is determined and set after the refreshTicks(..) library
     *         call is made.
     */
    public List getSmallTicks() {
        // Returns the live list, which each refreshTicks call clears and refills.
        return smallTicks;
    }

    //
    // Overriden method.
    //

    /*
     * (non-Javadoc)
     * @see
     * org.jfree.chart.axis.NumberAxis#refreshTicks(java.awt.Graphics2D, org.jfree.chart.axis.AxisState,
     * java.awt.geom.Rectangle2D, org.jfree.ui.RectangleEdge)
     */
    @Override
    public List refreshTicks(Graphics2D g2,
                             AxisState state,
                             Rectangle2D dataArea,
                             RectangleEdge edge) {
        // Major ticks are computed first because the small ticks skip their values. Clearing first
        // keeps ticks from earlier refreshes from accumulating.
        List result = super.refreshTicks(g2, state, dataArea, edge);
        smallTicks.clear();
        updateSmallTicks(g2, dataArea, edge, result);
        return result;
    }

    /*
     * Calculates small ticks for the axis, leaving out values that already hold a
     * major tick. This is done while refreshing the ticks, before they are drawn.
     */
    private void updateSmallTicks(Graphics2D g2,
                                  Rectangle2D dataArea,
                                  RectangleEdge edge,
                                  List existingTicks) {

        // With no major ticks, the small tick list stays empty.
        boolean hasLabels = !existingTicks.isEmpty();
        if (!hasLabels) {
            return;
        }

        // pick the most appropriate tick unit to suit the current range
        if (isAutoTickUnitSelection()) {
            // Reselects the unit so getTickUnit matches the spacing the superclass just used.
            selectAutoTickUnit(g2, dataArea, edge);
        }

        TickUnit tu = getTickUnit();
        double size = tu.getSize();
        int count = calculateVisibleTickCount();
        double lowestMajorTickValue = calculateLowestVisibleTickValue();

        // Only add small ticks when the number of major ticks is limited.
        if (count <= 500) {

            int smallTickSpaces = getSmallTickCount();
            // A count of 0 or less disables small ticks. A count of 1 yields none, because the
            // loops start at 1.
            if (smallTickSpaces <= 0) {
                return;
            }

            List<Double> existingTickValues = new ArrayList<Double>(existingTicks.size());
            for (Object tickObj : existingTicks) {
                ValueTick tick = (ValueTick)tickObj;
                existingTickValues.add(Double.valueOf(tick.getValue()));
            }

            // Fills the partial interval below the lowest visible major tick. For example, lowest
            // 100, size 50 and 5 spaces give 90, 80, 70 and 60, each kept only if it lies inside
            // the range.
            for (int smallTick = 1; smallTick < smallTickSpaces; ++smallTick) {
                double smallTickValue =
                    lowestMajorTickValue - ((size * (double)smallTick) / (double)smallTickSpaces);
                // Uses exact double equality against the major tick values.
                if (getRange().contains(smallTickValue) && !existingTickValues.contains(smallTickValue)) {
                    smallTicks.add(new NumberTick(TickType.MINOR, smallTickValue, "",
                                                  TextAnchor.TOP_CENTER, TextAnchor.CENTER,
                                                  0.0));
                }
            }

            // The last interval extends past the highest major tick. Values beyond the range are
            // dropped by the contains check.
            for (int i = 0; i < count; i++) {
                double currentMajorTickValue = lowestMajorTickValue + i * size;
                double nextMajorTickValue = lowestMajorTickValue + (i + 1) * size;
                for (int smallTick = 1; smallTick < smallTickSpaces; ++smallTick) {
                    double smallTickValue =
                        currentMajorTickValue +
                        (nextMajorTickValue - currentMajorTickValue) * smallTick / smallTickSpaces;
                    if (getRange().contains(smallTickValue) && !existingTickValues.contains(smallTickValue)) {
                        smallTicks.add(new NumberTick(TickType.MINOR, smallTickValue, "",
                                                      TextAnchor.TOP_CENTER, TextAnchor.CENTER,
                                                      0.0));
                    }
                }
            }
        }
    }

    /**
     * When updating this axis, this set will hold ticks for the small markings
     * for this axis.
     */
    private List smallTicks = new ArrayList();

    private int smallTickCount;
}
