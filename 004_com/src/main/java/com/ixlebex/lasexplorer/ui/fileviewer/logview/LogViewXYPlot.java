/*
 * Draws one track of a log view as a JFreeChart XY plot, with an optional title band and a
 * matching footer band around the data area. The constructor checks the track configuration,
 * stores it, and then calls configureXYPlot, which sets the background, outline, width weight,
 * fixed data area size and gridline styles from the track and the template. During layout,
 * calculateRangeAxisSpace reserves room for the title (and footer). drawAxes then records the
 * header size, fills and outlines the bands, draws the titles and only then lets the superclass
 * draw the real axes. Small depth gridlines are added after the inherited ones, using ticks from a
 * LogViewDepthAxis. Every change event passes through the fireChangeEvent override, which dispose
 * switches off before it clears the plot.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.plot.PlotRenderingInfo;
import stubs.jfreechart.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.Size2D;
import org.jfree.ui.TextAnchor;

/** This subclass of XYPlot is used for a single track */
public class LogViewXYPlot extends XYPlot {

	private static final long serialVersionUID = 2228825513452831313L;

	/**
	 * Throws IllegalArgumentException when trackConfig is null. track and trackForDrawingCurves
	 * must be assigned before configureXYPlot runs, because it reads both of them.
	 */
	public LogViewXYPlot(DaoLogViewTemplate template, DaoLogViewTrack trackConfig, long depthIntervalPixels,
			double pixelsPerInch, boolean isChartDrawingData, boolean isChartForPrinting) {
		super();

		if (trackConfig == null)
			throw new IllegalArgumentException("Missing track display configuration");

		track = trackConfig;
		trackForDrawingCurves = isChartDrawingData;
		configureXYPlot(template, depthIntervalPixels, pixelsPerInch, isChartForPrinting);
	}

	/**
	 * Disposes the custom axes, detaches the curves from their unit groups, then empties the plot.
	 * Any Throwable is swallowed, so a failure partway through skips the remaining steps. Change
	 * events stay off afterwards because nothing sets the flag back to true.
	 */
	public void dispose() {
		try {
			// Only range axes of type LogViewValueAxis are disposed. The count is read again on
			// each pass.
			for (int i = 0; i < getRangeAxisCount(); i++) {
				ValueAxis axis = getRangeAxis(i);
				if (axis instanceof LogViewValueAxis)
					((LogViewValueAxis) axis).dispose();
			}
			ValueAxis depthAxis = getDomainAxis();
			if (depthAxis instanceof LogViewDepthAxis)
				((LogViewDepthAxis) depthAxis).dispose();
			// A null curve list would throw here, and the catch would then skip every clear step
			// below.
			for (DaoLogViewCurve curve : getTrackConfiguration().getCurveList()) {
				curve.setUnitsGroup(null);
			}
			// Set before the clear calls, so any fireChangeEvent they trigger through this class's
			// override does nothing.
			isFireChangeEvent = false;
			clearAnnotations();
			clearDomainAxes();
			clearDomainMarkers();
			clearRangeAxes();
			clearRangeMarkers();
			// LogViewXYSeriesCollection extends XYSeriesCollection, so its series are removed here
			// too.
			for (int i = 0; i < getDatasetCount(); i++) {
				XYDataset dataset = getDataset(i);
				if (dataset instanceof XYSeriesCollection)
					((XYSeriesCollection) dataset).removeAllSeries();
			}
		} catch (Throwable exception) {
			// Failures during cleanup are ignored.
		}
	}

	/**
	 * Sets no change event. The new edge choice is used by the next layout and draw.
	 */
	public void setTemplateHeaderHorizontal(boolean templateHeaderHorizontal) {
		this.templateHeaderHorizontal = templateHeaderHorizontal;
	}	

	public Font getTrackTitleFont() {
		return trackTitleFont;
	}	

	public void setTrackTitleFont(Font trackTitleFont) {
		this.trackTitleFont = trackTitleFont;
	}
	
	public int getTrackOrder() {
		return track.getTrackOrder();
	}

	public DaoLogViewTrack getTrackConfiguration() {
		return track;
	}

	public double getAxisWidth() {
		return axisWidth;
	}

	public double getAxisHeight() {
		return axisHeight;
	}

	public Point getAxisLocation() {
		return axisLocation;
	}	

	public boolean isTrackSelected() {
		return trackSelected;
	}
	
	/**
	 * Fires no event by itself. Call updateTrackSelected afterwards so drawAxes repaints the
	 * header in the selection color.
	 */
	public void setTrackSelected(boolean trackSelected) {
		this.trackSelected = trackSelected;
	}

	public void updateTrackSelected() {
		// Track drawing depends on track selection. Force a repaint.
		fireChangeEvent();
	}

	public boolean isChartForHeader() {
		return !isChartForBody();
	}

	public boolean isChartForBody() {
		return chartBody;
	}

	public void setChartBody(boolean chartBody) {
		this.chartBody = chartBody;
	}

	public boolean isTrackForDrawingCurves() {
		return trackForDrawingCurves;
	}

	public boolean isTrackTitleVisible() {
		return trackTitleVisible;
	}

	public void setTrackTitleVisible(boolean trackTitleVisible) {
		this.trackTitleVisible = trackTitleVisible;
	}

	public boolean isTrackFooterVisible() {
		return trackFooterVisible;
	}

	public void setTrackFooterVisible(boolean trackFooterVisible) {
		this.trackFooterVisible = trackFooterVisible;
	}

	public boolean isDomainSmallGridlinesVisible() {
		return domainSmallGridlinesVisible;
	}

	/**
	 * Fires a change event only when the value actually changes.
	 */
	public void setDomainSmallGridlinesVisible(boolean domainSmallGridlinesVisible) {
		if (this.domainSmallGridlinesVisible != domainSmallGridlinesVisible) {
			this.domainSmallGridlinesVisible = domainSmallGridlinesVisible;
			fireChangeEvent();
		}
	}

	public Stroke getDomainSmallGridlineStroke() {
		return domainSmallGridlineStroke;
	}

	/**
	 * Null is rejected because drawDomainGridlinesSmall passes the stroke straight to the
	 * renderer.
	 */
	public void setDomainSmallGridlineStroke(Stroke domainSmallGridlineStroke) {
		if (domainSmallGridlineStroke == null) {
			throw new IllegalArgumentException("Null 'stroke' argument.");
		}
		this.domainSmallGridlineStroke = domainSmallGridlineStroke;
		fireChangeEvent();
	}

	public Paint getDomainSmallGridlinePaint() {
		return domainSmallGridlinePaint;
	}

	public void setDomainSmallGridlinePaint(Paint domainSmallGridlinePaint) {
		// Null is rejected for the same reason as the stroke. A change event fires even when the
		// paint is the same.
		if (domainSmallGridlinePaint == null) { throw new IllegalArgumentException("Null 'paint' argument."); }
		this.domainSmallGridlinePaint = domainSmallGridlinePaint;
		fireChangeEvent();
	}

	/**
	 * Adds the title band to the space the superclass computes, but only when no fixed range axis
	 * space is set. For example, a title enclosure 14 high with a bottom inset of 2 adds 16 at
	 * TOP, and another 16 at BOTTOM when the footer is visible.
	 */
	@Override
	public AxisSpace calculateRangeAxisSpace(Graphics2D g2, Rectangle2D plotArea, AxisSpace space) {
		space = super.calculateRangeAxisSpace(g2, plotArea, space);
		/*
		 * If the fixed axis space is set, it overrides any automatic allocation.
		 */
		if (getFixedRangeAxisSpace() == null) {
			// Built the same way as in drawAxes, so the measured text matches the drawn text.
			String trackTitle = Utilities.replaceEmpty(track.getName()).toUpperCase();
			if (isShowTrackTitle(trackTitle)) {
				RectangleEdge edge = retrieveTrackTitleEdge();
				Rectangle2D labelEnclosure = getTrackTitleEnclosure(trackTitle, g2, edge);
				double labelHeight  =0.0;
				double labelWidth  =0.0;
				// retrieveTrackTitleEdge returns only TOP or LEFT, so when this test fails the
				// edge is LEFT and the side branch runs.
				if (RectangleEdge.isTopOrBottom(edge)) {
					// The enclosure already includes the insets, and the bottom inset is added on
					// top of that. The footer reuses the header size.
					labelHeight = labelEnclosure.getHeight() + trackTitleInsets.getBottom();
					space.add(labelHeight, edge);
					if (isTrackFooterVisible()) {
						space.add(labelHeight, RectangleEdge.BOTTOM);
					}
				} else {
					if (RectangleEdge.isLeftOrRight(edge)) {
						labelWidth = labelEnclosure.getWidth() + trackTitleInsets.getRight();
						space.add(labelWidth, edge);
						if (isTrackFooterVisible()) {
							space.add(labelWidth, RectangleEdge.RIGHT);
						}
					}
				}
			}
		}
		return space;
	}

	/** Method override to record the axis area and draw the track header and footer. */
	@Override
	protected Map drawAxes(Graphics2D g2, Rectangle2D plotArea, Rectangle2D dataArea, PlotRenderingInfo plotState) {
		// Header height is the gap from the plot top to the data top. These values are refreshed
		// on every draw, and the getters report them.
		axisWidth = plotArea.getWidth();
		axisHeight = dataArea.getMinY() - plotArea.getMinY();
		axisLocation = new Point((int) plotArea.getMinX(), (int) plotArea.getMinY());
		
		// Fill header area
		Paint backgroundPaint = isTrackSelected() ? LogViewConstant.USER_ATTENTION_SELECTED_COLOR : getBackgroundPaint();
		if (backgroundPaint != null) {
			Composite originalComposite = g2.getComposite();
			// Background alpha is applied only to the band fill. The original composite is
			// restored afterwards so later drawing is not faded.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getBackgroundAlpha()));
			g2.setPaint(backgroundPaint);
				Rectangle2D headerArea = new Rectangle2D.Double();
				headerArea.setRect(plotArea.getX(), plotArea.getY(), plotArea.getWidth(), axisHeight);
				g2.fill(headerArea);
				if (isTrackFooterVisible()) {
					Rectangle2D footerArea = new Rectangle2D.Double();
					// The footer band runs from the bottom of the data area to the bottom of the
					// plot.
					footerArea.setRect(plotArea.getX(), dataArea.getMaxY(), plotArea.getWidth(), plotArea.getMaxY()
							- dataArea.getMaxY());
					g2.fill(footerArea);
				}
			g2.setComposite(originalComposite);
		}

		if (isOutlineVisible()) {
			g2.setPaint(getOutlinePaint());
			g2.setStroke(getOutlineStroke());
				// The header is outlined on its left, top and right sides, and the footer on its
				// left, bottom and right sides. The sides that face the data area are left open.
				Line2D leftBorder = new Line2D.Double(plotArea.getMinX(), plotArea.getMinY(), plotArea.getMinX(),
						dataArea.getMinY());
				g2.draw(leftBorder);
				Line2D topBorder = new Line2D.Double(plotArea.getMinX(), plotArea.getMinY(), plotArea.getMaxX(),
						plotArea.getMinY());
				g2.draw(topBorder);
				Line2D rightBorder = new Line2D.Double(plotArea.getMaxX(), plotArea.getMinY(), plotArea.getMaxX(),
						dataArea.getMinY());
				g2.draw(rightBorder);
				if (isTrackFooterVisible()) {
					Line2D leftFooter = new Line2D.Double(plotArea.getMinX(), plotArea.getMaxY(), plotArea.getMinX(),
							dataArea.getMaxY());
					g2.draw(leftFooter);
					Line2D bottomFooter = new Line2D.Double(plotArea.getMinX(), plotArea.getMaxY(), plotArea.getMaxX(),
							plotArea.getMaxY());
					g2.draw(bottomFooter);
					Line2D rightFooter = new Line2D.Double(plotArea.getMaxX(), plotArea.getMaxY(), plotArea.getMaxX(),
							dataArea.getMaxY());
					g2.draw(rightFooter);
				}
		}
		
		//Draw track title
		String trackTitle = Utilities.replaceEmpty(track.getName()).toUpperCase();
		// The title is drawn after the fill and borders so it sits on top of them. The superclass
		// then draws the axes last.
		if (isShowTrackTitle(trackTitle)) {
			drawTrackTitle(trackTitle, g2, plotArea, dataArea, retrieveTrackTitleEdge());
			if (isTrackFooterVisible()) {
				drawTrackTitle(trackTitle, g2, plotArea, dataArea, retrieveTrackFooterEdge());
			}
		}

		return super.drawAxes(g2, plotArea, dataArea, plotState);
	}

	/** Draws the domain gridlines for the plot. */
	@Override
	protected void drawDomainGridlines(Graphics2D g2, Rectangle2D dataArea, List ticks) {
		super.drawDomainGridlines(g2, dataArea, ticks);
		ValueAxis depthAxis = getDomainAxis();
		if (depthAxis instanceof LogViewDepthAxis) {
			drawDomainGridlinesSmall(g2, dataArea, ((LogViewDepthAxis) depthAxis).getSmallTicks());
		}
	}

	/** Method override to suppress change events while they are disabled. */
	@Override
	protected void fireChangeEvent() {
		if (isFireChangeEvent)
			super.fireChangeEvent();
	}

	// Used to determine whether this track is drawing data or just a static header.
	private boolean chartBody = true;
	private Font trackTitleFont = LogViewConstant.DEFAULT_CURVE_LABEL_FONT;
	/**
	 * Used both to grow the measured title and to place it inside its band.
	 */
	private RectangleInsets trackTitleInsets = Axis.DEFAULT_AXIS_LABEL_INSETS;
	/**
	 * Nothing in this class changes this angle, so titles are rotated only by the ±90° that the
	 * side edges add.
	 */
	private double trackTitleAngle = 0.0;
	private boolean trackTitleVisible = false;
	private boolean trackFooterVisible = false;
	/**
	 * True puts the title at TOP and the footer at BOTTOM; false puts them at LEFT and RIGHT.
	 */
	private boolean templateHeaderHorizontal = true;

	// Domain small grid lines
	private boolean domainSmallGridlinesVisible;
	/**
	 * Transient, so these are not serialized. They stay null until configureXYPlot sets them for a
	 * track that draws curves.
	 */
	private transient Stroke domainSmallGridlineStroke;
	private transient Paint domainSmallGridlinePaint;

	/**
	 * These three are written by drawAxes. They stay zero or null until the first draw.
	 */
	private double axisWidth;
	private double axisHeight;
	private Point axisLocation;
	private final DaoLogViewTrack track;

	private final boolean trackForDrawingCurves;
	/**
	 * Before this initializer runs, the field is false. So a fireChangeEvent call made from inside
	 * super() is suppressed.
	 */
	private transient boolean isFireChangeEvent = true;	
	private boolean trackSelected;

	/**
	 * Configures the XYPlot joined to the stripchart.
	 * 
	 * @param template
	 *            The template configuration.
	 * @param depthIntervalPixels
	 *            Depth in pixels that the stripchart will represent.
	 * @param desiredPixelsPerInch
	 *            Image resolution in pixels per inch that the image will be drawn at.
	 * @param isChartForPrinting
	 *            True if chart is being printed.
	 */
	@SuppressWarnings("deprecation")
	private void configureXYPlot(DaoLogViewTemplate template, long depthIntervalPixels, double desiredPixelsPerInch,
			boolean isChartForPrinting) {
		setBackgroundPaint(track.getBackgroundPaint());

		// Configure plot frame.
		setOutlineVisible(track.hasBorderStyle());
		setOutlineStroke(track.getBorderStroke());
		setOutlinePaint(track.getBorderPaint());

		//  Calc weight of this track
		
		double pixelsPerInch = desiredPixelsPerInch;
		double trackWidthInches = track.getTrackWidthInches().doubleValue();
		double trackWidthPixels = trackWidthInches * pixelsPerInch;
		long trackWidthFineTune = 0;
		// Tracks of at least one inch are narrowed slightly on normal resolution screens.
		if ( !LogViewConstant.HIGH_RESOLUTION_SCREEN && !(trackWidthInches < 1)) {
	        // Example at 96 pixels per inch: a 1.5-inch track is 144 pixels, reduced by
	        // round(1.44) = 1. A 3-inch track is 288 pixels, reduced by round(5.76) = 6.
	        if (trackWidthInches < 2) {
	        	trackWidthFineTune = Math.round(0.01 * trackWidthPixels);
	        } else {
	        	trackWidthFineTune = Math.round(0.02 * trackWidthPixels);
	        }
		}
		
		// Continuing the example, the weights are 143 and 282. Tracks under one inch, or on
		// high-resolution screens, keep the full rounded width.
		long trackWidthWeight = Math.round(trackWidthPixels) - trackWidthFineTune;
		setWeight((int) trackWidthWeight);
		setUseFixedDataAreaSize(true);
		// The data area keeps this width and height no matter what space the chart gives it.
		setFixedDataAreaSize(new Size2D(trackWidthWeight, depthIntervalPixels));
		// Configure crosshairs.
		setDomainCrosshairVisible(false);
		setDomainCrosshairLockedOnData(false);
		setRangeCrosshairVisible(false);
		setRangeCrosshairLockedOnData(false);

		// Header-only charts and empty tracks get no gridlines. The small gridlines also stay off,
		// so drawDomainGridlinesSmall returns early.
		if (!trackForDrawingCurves || track.isEmptyTrack() ) {
			setDomainGridlinesVisible(false);
			setDomainMinorGridlinesVisible(false);
			setRangeGridlinesVisible(false);
			setRangeMinorGridlinesVisible(false);
		} else {
			// Horizontal depth gridlines come from the template shared by all tracks. Vertical
			// gridlines come from this track.
			setDomainGridlinesVisible(template.hasDepthMajorStyle());
			setDomainGridlinePaint(template.getDepthMajorPaint());
			setDomainGridlineStroke(template.getDepthMajorStroke());
			setDomainMinorGridlinesVisible(template.hasDepthMinorStyle());
			setDomainMinorGridlinePaint(template.getDepthMinorPaint());
			setDomainMinorGridlineStroke(template.getDepthMinorStroke());
			setDomainSmallGridlinesVisible(template.hasDepthSmallStyle());
			setDomainSmallGridlinePaint(template.getDepthSmallPaint());
			setDomainSmallGridlineStroke(template.getDepthSmallStroke());
	
			setRangeGridlinesVisible(track.hasVerticalMajorStyle());
			setRangeGridlinePaint(track.getVerticalMajorPaint());
			setRangeGridlineStroke(track.getVerticalMajorStroke());
			setRangeMinorGridlinesVisible(track.hasVerticalMinorStyle());
			setRangeMinorGridlinePaint(track.getVerticalMinorPaint());
			setRangeMinorGridlineStroke(track.getVerticalMinorStroke());
	
			setDatasetRenderingOrder(LogViewConstant.DEFAULT_TRACK_RENDERING_ORDER);
		}		
	}

	/**
	 * The title edge and footer edge are always on opposite sides, chosen by the same flag.
	 */
	private RectangleEdge retrieveTrackTitleEdge() {
		return templateHeaderHorizontal ? RectangleEdge.TOP : RectangleEdge.LEFT;
	}

	private RectangleEdge retrieveTrackFooterEdge() {
		return templateHeaderHorizontal ? RectangleEdge.BOTTOM : RectangleEdge.RIGHT;
	}

	/**
	 * A title is shown only when the title is visible and the uppercased name is not empty.
	 */
	private boolean isShowTrackTitle(String trackTitle) {
		if (!isTrackTitleVisible() || Utilities.isEmpty(trackTitle)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Measures the title in the title font and grows it by the insets. It then rotates the box
	 * about its center and returns the axis-aligned bounds. On LEFT or RIGHT it rotates by a
	 * further -90°, so a 60×12 box becomes about 12 wide and 60 tall.
	 */
	private Rectangle2D getTrackTitleEnclosure(String trackTitle, Graphics2D g2, RectangleEdge edge) {
		FontMetrics fm = g2.getFontMetrics(getTrackTitleFont());
		Rectangle2D bounds = TextUtilities.getTextBounds(trackTitle, g2, fm);
		bounds = trackTitleInsets.createOutsetRectangle(bounds);
		double angle = getTrackTitleAngle();
		// Label should be vertical.
		if (edge == RectangleEdge.LEFT || edge == RectangleEdge.RIGHT) {
			angle -= Math.PI / 2.0;
		}
		double x = bounds.getCenterX();
		double y = bounds.getCenterY();
		AffineTransform transformer = AffineTransform.getRotateInstance(angle, x, y);
		Shape labelBounds = transformer.createTransformedShape(bounds);
		return labelBounds.getBounds2D();
	}

	/**
	 * Sets font, paint and stroke from the outline settings, then handles the requested edge. It
	 * rotates the label bounds, sizes the band from them plus the top and bottom insets, clips to
	 * the band, draws the border facing the data and centers the label.
	 */
	private void drawTrackTitle(String label, Graphics2D g2, Rectangle2D plotArea, Rectangle2D dataArea,
			RectangleEdge edge) {
		Shape originalClip = g2.getClip();
		g2.setFont(getTrackTitleFont());
		g2.setPaint(getOutlinePaint());
		g2.setStroke(getOutlineStroke());
		FontMetrics fm = g2.getFontMetrics();
		Rectangle2D labelBounds = TextUtilities.getTextBounds(label, g2, fm);
		if (edge == RectangleEdge.TOP) {
			AffineTransform transformer = AffineTransform.getRotateInstance(getTrackTitleAngle(), labelBounds
					.getCenterX(), labelBounds.getCenterY());
			Shape rotatedLabelBounds = transformer.createTransformedShape(labelBounds);
			labelBounds = rotatedLabelBounds.getBounds2D();
			// Create area in which label is drawn.
			double startCursor = plotArea.getMinY() + labelBounds.getHeight() + trackTitleInsets.getTop()
					+ trackTitleInsets.getBottom();
			Rectangle2D titleArea = new Rectangle2D.Double();
			titleArea.setRect(plotArea.getX(), plotArea.getY(), plotArea.getWidth(), startCursor);
			g2.clip(titleArea);
			// Draw bottom border of title.
			Line2D titleBottomBorder = new Line2D.Double(plotArea.getMinX(), startCursor, plotArea.getMaxX(),
					startCursor);
			g2.draw(titleBottomBorder);
			// Draw label.
			double labelx = dataArea.getCenterX();
			double labely = startCursor - trackTitleInsets.getBottom() - (labelBounds.getHeight() / 2.0d);
			TextUtilities.drawRotatedString(label, g2, (float) labelx, (float) labely, TextAnchor.CENTER,
					getTrackTitleAngle(), TextAnchor.CENTER);
		} else {
			if (edge == RectangleEdge.LEFT) {
				// The label is rotated -90°, so it reads bottom to top. It is centered vertically
				// on the data area.
				AffineTransform transformer = AffineTransform.getRotateInstance(getTrackTitleAngle() - Math.PI / 2.0,
						labelBounds.getCenterX(), labelBounds.getCenterY());
				Shape rotatedLabelBounds = transformer.createTransformedShape(labelBounds);
				labelBounds = rotatedLabelBounds.getBounds2D();
				// Create area in which label is drawn.
				double startCursor = plotArea.getMinX() + labelBounds.getWidth() + trackTitleInsets.getTop()
						+ trackTitleInsets.getBottom();
				Rectangle2D titleArea = new Rectangle2D.Double();
				titleArea.setRect(plotArea.getX(), plotArea.getY(), startCursor, plotArea.getHeight());
				g2.clip(titleArea);
				// Draw right border of title.
				Line2D titleRightBorder = new Line2D.Double(startCursor, plotArea.getMinY(), startCursor, plotArea
						.getMaxY());
				g2.draw(titleRightBorder);

				// Draw label.
				double labelx = startCursor - trackTitleInsets.getRight() - (labelBounds.getWidth() / 2.0d);
				double labely = dataArea.getCenterY();
				TextUtilities.drawRotatedString(label, g2, (float) labelx, (float) labely, TextAnchor.CENTER,
						getTrackTitleAngle() - Math.PI / 2.0, TextAnchor.CENTER);

			} else if (edge == RectangleEdge.BOTTOM) {
				// Mirrors the TOP case: the band is measured up from the plot bottom, and the
				// border is drawn at its top edge.
				AffineTransform transformer = AffineTransform.getRotateInstance(getTrackTitleAngle(), labelBounds
						.getCenterX(), labelBounds.getCenterY());
				Shape rotatedLabelBounds = transformer.createTransformedShape(labelBounds);
				labelBounds = rotatedLabelBounds.getBounds2D();
				// Create area in which label is drawn.
				double startCursor = plotArea.getMaxY()
						- (labelBounds.getHeight() + trackTitleInsets.getTop() + trackTitleInsets.getBottom());
				Rectangle2D titleArea = new Rectangle2D.Double();
				titleArea.setRect(plotArea.getX(), startCursor, plotArea.getWidth(), labelBounds.getHeight()
						+ trackTitleInsets.getTop() + trackTitleInsets.getBottom());
				g2.clip(titleArea);
				// Draw top border of title.
				Line2D titleTopBorder = new Line2D.Double(plotArea.getMinX(), startCursor, plotArea.getMaxX(),
						startCursor);
				g2.draw(titleTopBorder);
				// Draw label.
				double labelx = dataArea.getCenterX();
				double labely = startCursor + trackTitleInsets.getTop() + labelBounds.getHeight() / 2.0d;
				TextUtilities.drawRotatedString(label, g2, (float) labelx, (float) labely, TextAnchor.CENTER,
						getTrackTitleAngle(), TextAnchor.CENTER);
			}
			else if (edge == RectangleEdge.RIGHT ) {
				
				// Rotated +90°, opposite to LEFT, so the footer text reads top to bottom. The band
				// is measured in from the plot's right edge.
				AffineTransform transformer = AffineTransform.getRotateInstance(getTrackTitleAngle()+Math.PI/2.0, labelBounds
						.getCenterX(), labelBounds.getCenterY());
				Shape rotatedLabelBounds = transformer.createTransformedShape(labelBounds);
				labelBounds = rotatedLabelBounds.getBounds2D();

				// Create area in which label is drawn.
				double width = labelBounds.getWidth() + trackTitleInsets.getTop() + trackTitleInsets.getBottom();
				double startCursor = plotArea.getMaxX() - width;
				Rectangle2D titleArea = new Rectangle2D.Double();
				titleArea.setRect(startCursor, plotArea.getMinY(), width, plotArea.getHeight());
				g2.clip(titleArea);

				// Draw left border of title.
				Line2D titleLeftBorder = new Line2D.Double(startCursor, plotArea.getMinY(), startCursor, plotArea.getMaxY());
				g2.draw(titleLeftBorder);
				
				// Draw label.
				double labelx = startCursor + trackTitleInsets.getRight() + (labelBounds.getWidth() / 2.0d);
				double labely = dataArea.getCenterY();
				TextUtilities.drawRotatedString(label, g2, (float) labelx, (float) labely, TextAnchor.CENTER,
						getTrackTitleAngle() +Math.PI / 2.0, TextAnchor.CENTER);
			}
		}
		// Restores the clip so that later drawing, including the axes, is not limited to the title
		// band.
		g2.setClip(originalClip);
	}

	private double getTrackTitleAngle() {
		return trackTitleAngle;
	}

	/** Draws the smaller domain gridlines for the plot. */
	private void drawDomainGridlinesSmall(Graphics2D g2, Rectangle2D dataArea, List ticks) {
		XYItemRenderer renderer = getRenderer();
		if (renderer == null) {
			return;
		}
		if (!isDomainSmallGridlinesVisible() || ticks == null || ticks.isEmpty()) {
			return;
		}
		Stroke gridStroke = getDomainSmallGridlineStroke();
		Paint gridPaint = getDomainSmallGridlinePaint();
		Iterator iterator = ticks.iterator();
		while (iterator.hasNext()) {
			ValueTick tick = (ValueTick) iterator.next();
			if (renderer instanceof AbstractXYItemRenderer) {
				AbstractXYItemRenderer xyir = (AbstractXYItemRenderer) renderer;
				xyir.drawDomainLine(g2, this, getDomainAxis(), dataArea, tick.getValue(), gridPaint, gridStroke);
			}
		}
	}

}
