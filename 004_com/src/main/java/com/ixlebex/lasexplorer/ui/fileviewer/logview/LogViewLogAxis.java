package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.LogAxis;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.ui.RectangleEdge;

/**
 * The <code>LogViewLogAxis</code> represents a plot axis that uses log scale.
 * This axis also holds the curve header for the curve that it draws, which
 * does the actual drawing of the axis.
 * 
 *
 */
public class LogViewLogAxis extends LogAxis
    implements LogViewValueAxis {
    private static final long serialVersionUID = -7671518394068753963L;

    /**
     * Creates a new axis.
     *
     * @param track Curve group log view track owner, underneath which this axis is to be created.
     * @param curve preferences specifying the curve display colors, etc.
     * @param curveLAS actual curve from LAS file that is represented by this axis.
     * @param unitsGroup Units group associated with the curve.
     */
    public LogViewLogAxis(DaoLogViewTrack track,
                          DaoLogViewCurve curve,
                          Curve curveLAS,
                          CurveGroup unitsGroup) {
        // The superclass constructor runs first. The header is created afterwards because it
        // receives this axis.
        super(LogViewWidgetFactory.retrieveCurveName(track, curve, curveLAS));
        this.curveHeader = new LogViewCurveHeader(this,
                                                  LogViewWidgetFactory.retrieveCurveUnits(curve,
                                                                                          curveLAS,
                                                                                          unitsGroup));
        this.curve = curve;
    }

    /**
     * Draws the axis on a Java 2D graphics device. This implementation simply passes the call
     * to the curve header, which renders the axis.
     * 
     * @param g2 the graphics device (<code>null</code> not permitted).
     * @param cursor the cursor location.
     * @param plotArea the area within which the axes and plot should be drawn
     *            (<code>null</code> not permitted).
     * @param dataArea the area within which the plot is being drawn
     *            (<code>null</code> not permitted).
     * @param edge the location of the axis (<code>null</code> not permitted).
     * @param plotState collects information about the plot (<code>null</code> permitted).
     *
     * @return The axis state (never <code>null</code>).
     *
     * @see org.jfree.chart.axis.Axis#draw(java.awt.Graphics2D, double, java.awt.geom.Rectangle2D,
     *      java.awt.geom.Rectangle2D, org.jfree.ui.RectangleEdge, org.jfree.chart.plot.PlotRenderingInfo)
     */
    @Override
    public AxisState draw(Graphics2D g2,
                          double cursor,
                          Rectangle2D plotArea,
                          Rectangle2D dataArea,
                          RectangleEdge edge,
                          PlotRenderingInfo plotState) {
        // All rendering goes through the header. It calls back into the methods below that are
        // made public here.
        return curveHeader.draw(g2, cursor, plotArea, dataArea, edge, plotState);
    }

    /**
     * Perform memory cleanup.
     */
    @Override
    public void dispose() {
        // After dispose the header is null, so the axis must not be drawn again.
        curveHeader.dispose();
        curveHeader = null;
        curve = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewValueAxis#getCurve()
     */
    @Override
    public DaoLogViewCurve getCurve() {
        return curve;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewValueAxis#isLogarithmicTrack()
     */
    @Override
    public boolean isLogarithmicTrack() {
        // Always true, because this axis uses log scale.
        return true;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Tick mark drawing is delegated to the curve header, which is the real axis displayed in the layout. The other
    // protected methods of the axis class are made public here, so that the curve header can call them.
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected AxisState drawTickMarksAndLabels(Graphics2D g2,
                                               double cursor,
                                               Rectangle2D plotArea,
                                               Rectangle2D dataArea,
                                               RectangleEdge edge) {
        // Tick marks and labels are drawn by the header rather than by LogAxis.
        return curveHeader.drawTickMarksAndLabels(g2, cursor, plotArea, dataArea, edge);
    }

    /**
     * This and the following overrides only widen visibility to public and pass straight to the
     * superclass.
     */
    @Override
    public double findMaximumTickLabelWidth(List ticks, Graphics2D g2,
                                            Rectangle2D drawArea, boolean vertical) {
        return super.findMaximumTickLabelWidth(ticks, g2, drawArea, vertical);
    }

    @Override
    public double findMaximumTickLabelHeight(List ticks, Graphics2D g2,
                                             Rectangle2D drawArea, boolean vertical) {
        return super.findMaximumTickLabelHeight(ticks, g2, drawArea, vertical);
    }

    @Override
    public void drawAxisLine(Graphics2D g2, double cursor,
                             Rectangle2D dataArea, RectangleEdge edge) {
        super.drawAxisLine(g2, cursor, dataArea, edge);
    }

    @Override
    public AxisState drawLabel(String label, Graphics2D g2,
                               Rectangle2D plotArea, Rectangle2D dataArea,
                               RectangleEdge edge, AxisState state) {
        return super.drawLabel(label, g2, plotArea, dataArea, edge, state);
    }

    @Override
    public void createAndAddEntity(double cursor, AxisState state,
                                   Rectangle2D dataArea, RectangleEdge edge,
                                   PlotRenderingInfo plotState) {
        super.createAndAddEntity(cursor, state, dataArea, edge, plotState);
    }

    @Override
    public float[] calculateAnchorPoint(ValueTick tick, double cursor,
                                        Rectangle2D dataArea, RectangleEdge edge) {
        return super.calculateAnchorPoint(tick, cursor, dataArea, edge);
    }

    /*
     * Regular log axis drawing is replaced by this header.
     */
    private LogViewCurveHeader curveHeader;

    /*
     * Holds reference to the preference this axis is drawn for.
     */
    private DaoLogViewCurve curve;
}
