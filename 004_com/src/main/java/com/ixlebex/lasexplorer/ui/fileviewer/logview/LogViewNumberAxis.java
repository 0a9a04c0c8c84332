/*
 * A linear JFreeChart number axis for one curve of a log view track, whose drawing is handed to a
 * LogViewCurveHeader built from the curve's name and units. The constructor resolves the axis
 * label and the header units through LogViewWidgetFactory and gives the header this axis. After
 * dispose, the header and curve are null, so a later draw call throws a NullPointerException.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.ui.RectangleEdge;

public class LogViewNumberAxis extends NumberAxis implements
		LogViewValueAxis {

	private static final long serialVersionUID = 4191940189272500803L;
	
	/**
	 * Receives this axis in its constructor; both draw and drawTickMarksAndLabels delegate to it.
	 */
	private LogViewCurveHeader curveHeader;
	private DaoLogViewCurve curve;
	
	public LogViewNumberAxis(DaoLogViewTrack track,
			DaoLogViewCurve curve,
			Curve curveLAS,
			CurveGroup unitsGroup) {
		super(LogViewWidgetFactory.retrieveCurveName(track, curve, curveLAS));
		this.curveHeader = new LogViewCurveHeader(this,
				LogViewWidgetFactory.retrieveCurveUnits(curve, curveLAS, unitsGroup));
		this.curve = curve;
	}

	@Override
	public void dispose() {
		// The header is disposed before its reference is dropped, because afterwards nothing here
		// can reach it.
		this.curveHeader.dispose();
		this.curveHeader = null;
		this.curve = null;
	}
	
	@Override
	public DaoLogViewCurve getCurve() {
		return this.curve;
	}

	@Override
	public boolean isLogarithmicTrack() {
		// Always false, reporting a linear scale to callers of LogViewValueAxis.
		return false;
	}

	@Override
	public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea,
			Rectangle2D dataArea, RectangleEdge edge, PlotRenderingInfo plotState) {
		return this.curveHeader.draw(g2, cursor, plotArea, dataArea, edge, plotState);
	}

	@Override
	protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor,
			Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {
		return this.curveHeader.drawTickMarksAndLabels(g2, cursor, plotArea, dataArea, edge);
	}

	/**
	 * This and the following overrides only call super, widening protected NumberAxis helpers to
	 * public so code outside the axis hierarchy can call them.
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
	public void drawAxisLine(Graphics2D g2, double cursor, Rectangle2D dataArea,
			RectangleEdge edge) {
		super.drawAxisLine(g2, cursor, dataArea, edge);
	}

	@Override
	public AxisState drawLabel(String label, Graphics2D g2,
			Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge,
			AxisState state) {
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

	// The lowest tick never lies above the lower bound of the range.
	@Override
	protected double calculateLowestVisibleTickValue() {
        double unit = getTickUnit().getSize();
        double index1 = (getRange().getLowerBound() / unit);
        double index = Math.ceil(index1);
        double v = index * unit;
        // With unit 10 and lower bound 23, the ceiling of 2.3 gives 3 and v is 30, so the minimum
        // yields 23. With lower bound 20, v is 20 and is returned unchanged.
        return Math.min(v, getRange().getLowerBound());
	}
}
