/*
 * Builds, paints and prints a depth-indexed log chart for one LAS file. The constructor reads the
 * depth step, units and formation tops from the file and fixes the depth range from the settings
 * or the well section. It then builds one combined plot that shares a single depth axis; each
 * template track becomes a subplot with curve axes, renderers and data series, including averaged
 * values, shading and wrap copies. Mouse-point methods turn screen points into depths, use a
 * bounded binary search to find the nearest data row or formation top, and feed the two crosshair
 * overlays. Painting draws either the live chart, guarded by a ready flag that dispose clears, or
 * a print preview page. The Pageable and Printable methods cut one cached chart image into page
 * tiles, and getNumberOfPages must run before print slices, because it sets the vertical page
 * count that print uses.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveShading;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplateTitle;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveDisplay;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveLineStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingPair;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingType;
import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelOrientation;
import com.ixlebex.lasexplorer.data.logview.LogViewGridlineStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackType;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintSettings;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.event.EventListenerList;

import stubs.jfreechart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import stubs.jfreechart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.LogAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.TitleEntity;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.Crosshair;
import org.jfree.chart.plot.Pannable;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import stubs.jfreechart.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.Layer;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.Size2D;

/**
 * The log view chart panel contains the combined domain plot and the
 * log view tracks that are drawn for the depths of the given LAS file.
 * The mouse point is used to look up the track, depth, formation top
 * and curve values shown by the crosshairs.
 * <p>
 * The Pageable implementation of the LogViewChartPanel allows
 * for print and print preview via the print settings.
 */
public class LogViewChartPanel extends ChartPanel
			           implements Pageable {

    private static final long serialVersionUID = -4096609784009157226L;

    /**
     * Created in the constructor and notified only from the non-printing branch of paintComponent,
     * so listeners see one start and one finish event per screen paint.
     */
    private transient EventListenerList chartProgressListeners;
    /**
     * Guards chartPanelReady. The flag becomes true only as the last constructor step and is
     * cleared as the first step of dispose, so paintComponent draws only the background while the
     * chart is missing or being torn down.
     */
    private final Object chartPanelReadyLock = new Object();
    private boolean chartPanelReady;
    private LogViewPanel parentPanel;
    private final LASFile lasFile;
    /**
     * Keyed by parsed top depth in a TreeMap, so iteration and keySet run in ascending depth order
     * and BigDecimal keys compare by value (100 and 100.0 are the same key). Holds the immutable
     * empty map when the file has no tops.
     */
    private final Map<BigDecimal, Top> formationTopValues;
    /**
     * Carries one hidden dotted domain crosshair that marks a formation top while the user drags;
     * its value is NaN until showFormationTopAtMousePoint sets it.
     */
    private final CrosshairOverlay formationTopOverlay;
    /**
     * Not final because it is assigned in both the try and the catch of the constructor; false
     * means the LAS depths are treated as non-metric.
     */
    private boolean isLasFileMetric;
    private final boolean isMetricDepthDisplay;
    private final LogViewChartPanelSettings settings;
    private final LogViewCrosshairOverlay crosshairOverlay;
    /**
     * Largest distance between the mouse depth and the nearest top for findClosestTopIndex to
     * report a hit; zero when there are no tops, so only an exact match would pass.
     */
    private final BigDecimal depthMouseOverWindow;
    private CurveGroupsManager curveGroupsManager;
    /**
     * Cache from curve group name to the group's aliases that resolve to a LAS curve, filled
     * lazily by retrieveAvailableMnemonics and cleared on dispose.
     */
    private Map<String, Set<String>> curveGroupAvailableMnemonics;

    /**
     * Start and stop may be in either order; decreasing files keep start above stop. The sign of
     * depthStep, not the order of these two values, decides how getDataSectionRows filters rows.
     */
    private BigDecimal depthStart;
    private BigDecimal depthStop;
    private BigDecimal depthStep;
    /**
     * Number of decimal places used when rounding mouse depths and padding, taken from the well
     * section's step so that snapped values compare cleanly with the row depths.
     */
    private int depthStepScale;
    private boolean enableCurveHideShow;
    private boolean enableShadingHideShow;
    private boolean showCurveAveragePoints;

    //print related fields
    private FileViewPrintSettings printSettings;
    /**
     * Page format shared by getNumberOfPages, getPageFormat and preview painting; null means no
     * pages.
     */
    private transient PageFormat selectedPageFormat;
    /**
     * Whole chart rendered once into an image and then cut into page tiles by print; rebuilt when
     * it is null or refreshBuffer is set.
     */
    private transient BufferedImage chartBufferForPaging;
    /**
     * Number of pages stacked down the depth axis for one column of width. It is set as a side
     * effect of getNumberOfPages and read by print to map a page index to a column and a row.
     */
    private transient int pagesPerDepthInterval;
    /**
     * Set by print before drawing a tile and cleared by imageUpdate; the wait loop in print polls
     * it.
     */
    private transient boolean chartPageNotDrawn;
    /**
     * One-shot flags. refreshSize resizes the preview once to the page format; refreshBuffer
     * forces print to render the page image again. chartChanged sets both.
     */
    private transient boolean refreshSize;
    private transient boolean refreshBuffer;

    /////////////////////////////////////////////////////////////////////
    // Chart Mouse Click Fields
    //-------------------------
    // - Keep track of last mouse event within axis headers
    /////////////////////////////////////////////////////////////////////
    private transient boolean mouseEventInAxisHeader;

    /**
     * Counts paint failures whose text contains OutOfMemoryError, so the diagnostic line is logged
     * once until resetOutOfMemoryErrorCount clears it.
     */
    private int outOfMemoryErrorCount;

    /**
     * Field set-up order matters: isMetricDepthDisplay must be known before the depth range
     * padding and the mouse-over window are computed, and both, together with the hide/show flags,
     * must be in place before initializeChart builds the tracks. The parent panel is only assigned
     * after the chart is built, so chart building cannot reach it.
     */
    public LogViewChartPanel(LogViewPanel panel,
    		                 LASFile lasFile,
                             LogViewChartPanelSettings settings,
                             DaoLogViewTemplate template) {
        // No chart is passed to the superclass yet; initializeChart creates it and hands it over
        // with setChart once the tracks are built.
        super(null, settings.isJfcBufferEnabled());

        this.setUseChartSize(true);

        // With both zoom directions off, mouseDragged forwards drags only when the plot is
        // pannable.
        this.setDomainZoomable(false);
    	this.setRangeZoomable(false);

        this.lasFile = lasFile;
        // A missing well value raises ExceptionDoesNotExist; the catch then leaves the units
        // non-metric, while a null well section gives a step of one and non-metric units.
        try {
	        WellInfoSection wellSection = this.lasFile.getWellInfoSection();
	        this.depthStep = wellSection == null
        			       ? BigDecimal.ONE
        			       : wellSection.getDepthStepValue(BigDecimal.ONE);
	        this.depthStepScale = LogViewConstant.parseDepthStepScale(wellSection);
	        // Only the unit text "M", in any letter case, marks the file as metric; "FT", "F" or
	        // blank all count as non-metric.
	        this.isLasFileMetric = wellSection == null ? false : "M".equalsIgnoreCase(wellSection.getUnitsText());
        } catch (ExceptionDoesNotExist dne) {
        	this.isLasFileMetric = false;
        }
        TopsSection topsSection = this.lasFile.getTopsSection();
        // Top depths that do not parse as numbers are skipped. When two tops share a depth, the
        // later row replaces the earlier one in the map.
        if (topsSection != null && !topsSection.getRows().isEmpty()) {
        	formationTopValues = new TreeMap<BigDecimal, Top>();
        	for (Top top : topsSection.getRows()) {
    			BigDecimal value = Utilities.parseNumber(top.getDepth());
    			if (value != null) {
    				formationTopValues.put(value, top);
    			}
    		}
        } else {
        	formationTopValues = Collections.emptyMap();
        }

        // Resolves the template curve groups against this file's curves; every later mnemonic,
        // curve and column lookup in this class goes through this manager.
        curveGroupsManager = new CurveGroupsManager(Database.getCurveGroupSettings(), this.lasFile);
        curveGroupAvailableMnemonics = new HashMap<String, Set<String>>();

    	//core panel that contains combined domain plot
        this.settings = settings == null ? new LogViewChartPanelSettings() : settings;
        // The template header fonts take the same scaling factor as the chart fonts, so headers
        // and plot areas grow together.
        if (template != null) {
        	//use base font scaling factor for plot headers and total plot areas
        	template.setFontSizeScalingFactor(this.settings.getFontSizeScalingFactor());
        }
    	// Crosshair visibility starts from the settings and can be switched later with
    	// setShowCrosshairs.
    	crosshairOverlay = new LogViewCrosshairOverlay(this.settings.isShowCrosshairs());
    	this.addOverlay(crosshairOverlay);
    	this.formationTopOverlay = this.buildLogViewFormationTopOverlay();
    	this.addOverlay(formationTopOverlay);
    	this.isMetricDepthDisplay = template == null ? false : template.isMetricDepthDisplay();
    	// Sets depthStart and depthStop, padded for printing or export, before anything is
    	// measured in pixels.
    	this.initializeDepthRange(this.settings);
    	// Uses depthStep, the tops map and the display units, so it has to follow both the tops
    	// parsing and the assignment of isMetricDepthDisplay above.
    	this.depthMouseOverWindow = this.retrieveDepthMouseOverWindow(this.settings);
    	this.enableCurveHideShow = this.settings.isEnableCurveHideShow();
    	this.enableShadingHideShow = this.settings.isEnableShadingHideShow();
    	// When false, renderers show point shapes only for curves whose own display mode includes
    	// points.
    	this.showCurveAveragePoints = false;
    	this.initializeChart(template);

    	//initialize parent panel
        this.parentPanel = panel;

        //force size and buffer refresh on first paint
        refreshSize = true;
        // Both one-shot flags start set, so the first preview paint sizes the panel and the first
        // print renders the page buffer.
        refreshBuffer = true;

        //initialize memory error count
        this.outOfMemoryErrorCount = 0;

    	//initialize listeners
    	this.chartProgressListeners = new EventListenerList();

        //enable drawing chart
        this.setChartPanelReady(true);
    }

    /**
     * Reports the buffer flag that was passed to the superclass constructor.
     */
    public boolean isPerformanceForScrolling() { return this.settings.isJfcBufferEnabled(); }

    /**
     * A chart that draws only the header in split-body mode asks the parent for the header's
     * viewable area; every other chart asks for the body's.
     */
    public Rectangle2D getViewableDataArea() {
    	boolean isForHeaderDataArea = this.settings.isSplitBodyBehavior() && !this.settings.isChartForBody();
		return parentPanel.getViewableDataArea(isForHeaderDataArea);
    }

    //override the parent popup menu so that the default popup menu will not be loaded
    @Override
    protected JPopupMenu createPopupMenu(boolean properties,
                                         boolean copy,
                                         boolean save,
                                         boolean print,
                                         boolean zoom) {
    	// Returning null stops the superclass from building its own menu; displayPopupMenu works
    	// with whatever menu getPopupMenu holds.
    	return null;
    }

    /**
     * The ready flag is cleared before teardown, so a paint that runs in between draws only the
     * component background instead of a chart with plots already removed.
     */
    public void dispose() {
        this.setChartPanelReady(false);
        this.disposeOfChart();
    }

    /**
     * A null listener is rejected here rather than being stored and failing later during a paint.
     */
    public void addChartProgressListener(final ChartProgressListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Null 'listener' argument.");
        }
        this.chartProgressListeners.add(ChartProgressListener.class, listener);
    }

    public void removeChartProgressListener(final ChartProgressListener listener) {
        this.chartProgressListeners.remove(ChartProgressListener.class, listener);
    }

    public FileViewPrintSettings getPrintSettings() { return this.printSettings; }
    /**
     * Also refreshes the page format; null settings clear it, so getNumberOfPages then reports
     * zero pages.
     */
    public void setPrintSettings(final FileViewPrintSettings printSettings) {
    	this.printSettings = printSettings;
    	this.selectedPageFormat = this.printSettings == null ? null : this.printSettings.getPageFormat();
    }

    /**
     * Result is the largest of the minimum freeze height and each track's axis height plus 3
     * pixels, plus the title height. For example, with axis heights of 40 and 55 and a smaller
     * minimum, the height is 58; adding the default 26-pixel title gives 84.
     */
    public double getRangeAxisMaximumHeight() {
    	double result = LogViewConstant.DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN_FREEZE;
    	CombinedDomainXYPlot template = (CombinedDomainXYPlot)this.getChart().getPlot();
    	for (Object plotObj : template.getSubplots()) {
    		LogViewXYPlot plot = (LogViewXYPlot)plotObj;
    		if (plot != null) {
    			double height = plot.getAxisHeight() + 3.0;
    			result = Math.max(result, height);
    		}
    	}
    	result += this.calculateChartTitleHeight();
    	return result;
    }

    /**
     * Hit-tests the subplot plot areas, which include the axis headers, in Java2D space. As a side
     * effect it records whether the point fell in a header (inside the plot area but outside the
     * data area), which isMouseEventInAxisHeader reports afterwards, so call this first.
     */
    public Plot retrievePlotAtMousePoint(final Point point) {
    	CombinedDomainXYPlot template = (CombinedDomainXYPlot)this.getChart().getPlot();
    	PlotRenderingInfo plotInfo = this.getChartRenderingInfo().getPlotInfo();
    	Point2D java2DPoint = this.translateScreenToJava2D(point);

    	// The rendering-info subplot index matches the position in the combined plot's subplot
    	// list, which is how the hit area is mapped back to its LogViewXYPlot.
    	int subplotCount = plotInfo.getSubplotCount();
        for (int i = 0; i < subplotCount; i++) {
        	PlotRenderingInfo info = plotInfo.getSubplotInfo(i);
            if (info != null) {
		        Rectangle2D plotArea = info.getPlotArea();
		        if (plotArea.contains(java2DPoint)) {
		        	Rectangle2D dataArea = info.getDataArea();
		        	this.mouseEventInAxisHeader = !dataArea.contains(java2DPoint);
		        	return (LogViewXYPlot)template.getSubplots().get(i);
		        }
            }
        }
        // Clears the header flag, so a miss never leaves a stale value from an earlier hit.
        this.mouseEventInAxisHeader = false;
        return null;
    }

    /**
     * The screen y is converted through the shared depth axis over the combined data area, rounded
     * to the depth step scale, then snapped to the nearest data row in the chart range. For
     * example, with scale 1 a mouse value of 1234.56 becomes 1234.6 and snaps to the row at 1234.5
     * if that is the closest row probed. Returns null off the tracks.
     */
    public BigDecimal retrieveDepthAtMousePoint(final Point mousePoint) {
    	//bind mouse point depth to LAS curve data rows
    	CombinedDomainXYPlot template = (CombinedDomainXYPlot)this.getChart().getPlot();
    	PlotRenderingInfo plotInfo = this.getChartRenderingInfo().getPlotInfo();
    	Point2D java2DPoint = this.translateScreenToJava2D(mousePoint);
    	int trackIndex = plotInfo.getSubplotIndex(java2DPoint);

    	if (trackIndex >= 0) {
    		//get depth at mouse point
    		Rectangle2D templateArea = plotInfo.getDataArea();
    		double mouseValue = template.getDomainAxis().java2DToValue(java2DPoint.getY(), templateArea, template.getDomainAxisEdge());
    		BigDecimal mouseDepthValue = BigDecimal.valueOf(mouseValue).setScale(this.depthStepScale, RoundingMode.HALF_UP);

    		//use point depth to find closest LAS curve data depth (increasing or decreasing order)
    		List<Data> lasCurveData = this.getDataSectionRows();
    		// The returned depth is the row's depth converted to display units; if the search
    		// finds nothing, the rounded mouse depth itself is returned.
    		int depthIdx = this.findClosestDepthIndex(mouseDepthValue, lasCurveData);
	    	return depthIdx == -1
	    		 ? mouseDepthValue             //not found (return mouse depth converted to correct scale)
	    		 : this.retrieveDepthValue(lasCurveData.get(depthIdx).getDepth());
    	}
      return null;
    }

    public Top retrieveTopAtMousePoint(final Point mousePoint) {
    	CombinedDomainXYPlot template = (CombinedDomainXYPlot)this.getChart().getPlot();
    	PlotRenderingInfo plotInfo = this.getChartRenderingInfo().getPlotInfo();
    	Point2D java2DPoint = this.translateScreenToJava2D(mousePoint);
        int trackIndex = plotInfo.getSubplotIndex(java2DPoint);

        if (trackIndex >= 0) {
        	//get depth at mouse point
    		Rectangle2D templateArea = plotInfo.getDataArea();
    		double mouseValue = template.getDomainAxis().java2DToValue(java2DPoint.getY(), templateArea, template.getDomainAxisEdge());
    		// The keys are kept at full precision so that a top placed between data rows can still
    		// be matched.
    		BigDecimal mouseDepth = BigDecimal.valueOf(mouseValue); //no conversion as depth is not bound to LAS curve data

    		if (!this.formationTopValues.isEmpty()) {
    			//use point depth to find closest tops depth (increasing or decreasing order)
    			List<BigDecimal> formationTopDepths = new ArrayList<BigDecimal>(this.formationTopValues.keySet());
    			// A top counts only if it lies within depthMouseOverWindow of the mouse depth;
    			// otherwise the result is null.
    			int depthIdx = this.findClosestTopIndex(mouseDepth, formationTopDepths);
    			return depthIdx == -1 ? null : this.formationTopValues.get(formationTopDepths.get(depthIdx));
    		}
        }
		return null;
    }

    /**
     * Shows or hides the dragged top line without moving it.
     */
    public void setFormationTopDragVisible(final boolean show) {
    	for (Object crosshair : this.formationTopOverlay.getDomainCrosshairs()) {
    		((Crosshair)crosshair).setVisible(show);
    	}
    }

    /**
     * Moves the dragged top line to the snapped depth, or to NaN when the point is outside every
     * track, and returns that depth converted back to LAS file units with the file's step scale,
     * so callers can store it against the LAS data.
     */
    public BigDecimal showFormationTopAtMousePoint(final Point mousePoint) {
    	PlotRenderingInfo plotInfo = this.getChartRenderingInfo().getPlotInfo();
    	Point2D java2DPoint = this.translateScreenToJava2D(mousePoint);
        int trackIndex = plotInfo.getSubplotIndex(java2DPoint);

        BigDecimal result  = null;
        if (trackIndex >= 0) {
			//get point depth bound to LAS curve data
			result = this.retrieveDepthAtMousePoint(mousePoint);
        }

        //display tops overlay horizontal line
    	for (Object crosshair : this.formationTopOverlay.getDomainCrosshairs()) {
    		((Crosshair)crosshair).setValue(result == null ? Double.NaN : result.doubleValue());
    	}

		return this.retrieveLASDepthValue(result); //selection bound to LAS
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //MOUSE CLICK SELECTION SUPPORT
    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean isMouseEventInAxisHeader() {
    	return this.mouseEventInAxisHeader;
    }

    /**
     * Saves the choice in the settings, so charts built later from the same settings keep it, and
     * applies it to the domain and range crosshairs already on the overlay.
     */
    public void setShowCrosshairs(final boolean showCrosshairs) {
    	this.settings.setShowCrosshairs(showCrosshairs);
    	List<Crosshair> crosshairs = new ArrayList<Crosshair>();
    	crosshairs.addAll(crosshairOverlay.getDomainCrosshairs());
    	crosshairs.addAll(crosshairOverlay.getRangeCrosshairs());
    	for (Crosshair crosshair : crosshairs) {
    		crosshair.setVisible(showCrosshairs);
    	}
    }

    /**
     * Returns whether the point is over a track. The overlay is updated even when it is not, with
     * a null depth and empty collections, so leaving the tracks clears the readout.
     */
    public boolean showCrosshairs(final Point mousePoint) {
    	//get plot under mouse point
    	CombinedDomainXYPlot template = (CombinedDomainXYPlot)this.getChart().getPlot();
    	PlotRenderingInfo plotInfo = this.getChartRenderingInfo().getPlotInfo();
    	Point2D java2DPoint = this.translateScreenToJava2D(mousePoint);
    	List<String> curveAxisValues = new ArrayList<String>();
    	Map<String, Number> curveValueMap = new LinkedHashMap<String, Number>();

        int trackIndex = plotInfo.getSubplotIndex(java2DPoint);
        Number depthValue = null;
        boolean result = trackIndex >= 0;
        if (result) {
        	//find LAS data row based upon mouse depth value
			Rectangle2D templateArea = plotInfo.getDataArea();
			double mouseValue = template.getDomainAxis().java2DToValue(java2DPoint.getY(), templateArea, template.getDomainAxisEdge());
			// Same rounding and snapping as retrieveDepthAtMousePoint; depthIdx is kept because
			// the curve values below are read from that same row.
			BigDecimal mouseDepthValue = BigDecimal.valueOf(mouseValue).setScale(this.depthStepScale, RoundingMode.HALF_UP);
    		List<Data> lasCurveData = this.getDataSectionRows();
    		int depthIdx = this.findClosestDepthIndex(mouseDepthValue, lasCurveData);
    		depthValue = depthIdx == -1 ? mouseDepthValue
			                            : this.retrieveDepthValue(lasCurveData.get(depthIdx).getDepth());

			//get configured track and curve for this plot
			LogViewXYPlot trackSubplot = (LogViewXYPlot)template.getSubplots().get(trackIndex);
			DaoLogViewTrack track = trackSubplot.getTrackConfiguration();
            if (!track.isEmptyTrack()) {
            	boolean isLogTrack = track.getTrackType() == LogViewTrackType.LOGARITHMIC;
    			// The superclass returns the screen data area of the subplot under the point; each
    			// curve axis converts the mouse x against it.
    			Rectangle2D trackArea = this.getScreenDataArea((int)mousePoint.getX(), (int)mousePoint.getY());
    			for (int i=0; i < trackSubplot.getRangeAxisCount(); i++) {
    				ValueAxis curveAxis = trackSubplot.getRangeAxis(i);
    				if (curveAxis != null) {
    					double axisMouseValue = curveAxis.java2DToValue(java2DPoint.getX(), trackArea, trackSubplot.getRangeAxisEdge());
    					String curveMouseValue = LogViewWidgetFactory.formatDisplayScale(BigDecimal.valueOf(axisMouseValue));
    					// Axes that read the same formatted value at the mouse x, such as curves
    					// sharing a scale, are listed once.
    					if (!curveAxisValues.contains(curveMouseValue)) {
    						curveAxisValues.add(curveMouseValue);
    					}

    					//get LAS data at current mouse
    					if (depthIdx != -1) {
	    					// The axis label is used as the curve mnemonic to find both the LAS
	    					// curve and the track curve; axes whose label matches neither add no
	    					// value.
	    					String mnemonic = curveAxis.getLabel();
	    					Curve curveLAS = this.curveGroupsManager.getCurveLAS(mnemonic);
	    					DaoLogViewCurve curve = track.getCurveByMnemonic(mnemonic);
	    					if (curveLAS != null && curve != null) {
	    						CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
	    						Data data = lasCurveData.get(depthIdx);
	    						int curveDataIdx = curveLAS.getDataSectionIndex();
	    						// Converted to display units but not clamped to the axis range, so
	    						// the readout shows the true value even where the drawn line is
	    						// limited or wrapped.
	    						Number curveValue = this.retrieveCrosshairsCurveValue(curve, isLogTrack, unitsGroup, data, curveDataIdx);
	    						curveValueMap.put(mnemonic, curveValue);
	    					}
    					}
    				}
    			}
            }
        }
        this.crosshairOverlay.setCrosshairValues(mousePoint, depthValue, curveAxisValues, curveValueMap);
        return result;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void mouseDragged(final MouseEvent e) {
        // Since zooming is switched off in the constructor, a drag reaches the superclass only
        // when the plot allows panning; otherwise it is ignored.
        boolean isPannable = false;
        Plot plot = this.getChart().getPlot();
        if (plot instanceof Pannable) {
        	Pannable pannable = (Pannable) plot;
            isPannable = pannable.isDomainPannable() || pannable.isRangePannable();
        }
        if (isDomainZoomable() || isRangeZoomable() || isPannable) {
            super.mouseDragged(e);
        }
    }

    /**
     * Before the menu appears, the parent records the click depth and, for a positive track
     * number, reselects that track, so the enabled and visible states of the items match the click
     * point.
     */
    @Override
    protected void displayPopupMenu(int x, int y) {
    	if (this.parentPanel != null) {
    		//set mouse point depth and selected track prior to displaying menu
    		this.parentPanel.setDepthAtMousePoint();
            int trackNumber = this.parentPanel.getMouseOverTrackNumber();
            if (trackNumber > 0) {
            	this.parentPanel.restoreSelectedTrackNumber(trackNumber);
            }

            /////////////////////////////////////////////////////////////////////
			// Update menu item visibility and enabled state
			//----------------------------------------------
    		// - must be done for the depth at mouse point
			/////////////////////////////////////////////////////////////////////
	        for (MenuElement item : this.getPopupMenu().getSubElements()) {
	            if (item instanceof JMenuItem) {
	                // JMenu is tested before the plain item case because JMenu extends JMenuItem;
	                // only top-level elements are visited, and submenus are left to updateMenu.
	                if (item instanceof JMenu) {
	                	this.parentPanel.updateMenu((JMenu) item);
	                } else {
	                	this.parentPanel.updateMenuItem((JMenuItem) item);
	                }
	            }
	        }
    	}
		super.displayPopupMenu(x, y);
    }

	/**
	 * Any change to the chart sets both one-shot flags, so the next preview paint resizes the
	 * panel and the next print renders a fresh page buffer.
	 */
	@Override
	public void chartChanged(final ChartChangeEvent event) {
		//in the event the chart changes, force the chart to redraw
        this.refreshSize = true;
        this.refreshBuffer = true;
		super.chartChanged(event);
	}

    /**
     * True after at least one out-of-memory paint failure since the last reset.
     */
    public boolean hasOutOfMemoryIssues() {
    	if (this.outOfMemoryErrorCount > 0) {
    		return true;
    	}
    	return false;
    }

    public void resetOutOfMemoryErrorCount() { this.outOfMemoryErrorCount = 0; }

    /**
     * The printing branch paints the background, the paper outline and the preview page; the
     * screen branch paints the chart between progress events and keeps going when memory runs out.
     * Errors from either are logged instead of being thrown out of the paint.
     */
    @Override
	public void paintComponent(final Graphics g) {
    	if (this.settings.isChartForPrinting()) {
    		this.paintComponentGrandParent(g);

    		if (this.getChart() == null) {
                return;
            }
			// paint outline for preview
            Graphics2D g2 = (Graphics2D) g.create();
            // The outline is drawn first and the page is printed on top. The returned format is
            // the padded paper used both for sizing the panel and for print.
            PageFormat format = this.drawPaperOutline(g2, this.selectedPageFormat);

            // Runs once per refresh; the repaint it queues draws the panel at its new size.
            if (this.refreshSize) { // one shot
                this.refreshSize = false;
                this.setPreferredSize(new Dimension((int) Math.round(format.getWidth()),
                                                    (int) Math.round(format.getHeight())));
                this.invalidate();
                this.revalidate();
                this.repaint();
            }

            int pages = this.getNumberOfPages();
            int previewPage = this.settings.getPrintPreviewPage();
            // Clamps the requested preview page into 1..pages; for example, 3 pages with a request
            // for 5 shows page 3 through print index 2.
            if (previewPage < 1) {
                previewPage = 1;
            } else if (previewPage > pages) {
                previewPage = pages;
            }

            try {
                if (this.isChartPanelReady()) {
                    this.print(g2, format, previewPage - 1);
                } else {
                	this.paintComponentGrandParent(g);
                }
            } catch (Throwable e) {
            	LASExplorer.logException(e);
            }
            // dispose graphics
            g2.dispose();
    	} else {
	        // DRAWING_STARTED fires before the superclass paint, and the finally block always
	        // sends DRAWING_FINISHED, so a listener waiting for the end is released even when
	        // painting throws.
	        try {
	            if (this.isChartPanelReady()) {
	            	this.updateChartProgressListeners(ChartProgressEvent.DRAWING_STARTED, 0);
	            	super.paintComponent(g);
	            } else {
	            	this.paintComponentGrandParent(g);
	            }
	        } catch (Throwable e) {
	        	LASExplorer.logException(e);
	        	String message = e.toString();
	        	// Out-of-memory failures are recognised by the text of the exception, so both a
	        	// direct error and another Throwable whose text names it are counted.
	        	if (message != null && message.contains("java.lang.OutOfMemoryError")) {
	        		this.outOfMemoryErrorCount += 1;
	        		if (this.outOfMemoryErrorCount == 1) {
	        			//Note: logged once until the count is reset
	        			Dimension panelSize = this.parentPanel.getSize();
	        			Size2D chartSize = this.getChart().getFixedPlotAreaSize();
	        			// Reports the chart height in viewport heights; for example, a 20000-pixel
	        			// chart in an 800-pixel panel logs 25.0, and an empty panel logs 1.0.
	        			double pages = panelSize.getHeight() > 0 ? chartSize.getHeight()/panelSize.getHeight() : 1.0;
	        			Log.print(String.format("Java Runtime has insufficient memory to view all the logs [%s]. [Panel=%.0f,%.0f][Chart=%.0f,%.0f][Pages=%.1f][lasFile=%s,%s][%s]",
	        					                LogViewPanelDiag.retrieveMemoryHeapSize(),
										        panelSize.getWidth(), panelSize.getHeight(),
		        				                   chartSize.getWidth(),    chartSize.getHeight(), pages,
		        				                   this.lasFile == null ? "" : this.lasFile.getContentFile().getName(),
		        				                   this.settings.toString(),
		        				                   message));
	        		}
	        	}
	        } finally {
	        	this.updateChartProgressListeners(ChartProgressEvent.DRAWING_FINISHED, 100);
	        }
    	}
    }

    @Override
    public void createChartPrintJob() {
    	/////////////////////////////////////////////////////////////////////
    	// Show the page format dialog, then print when the format was changed
    	/////////////////////////////////////////////////////////////////////
        PrinterJob initialJob = PrinterJob.getPrinterJob();
	    // The clone matters: pageDialog hands back the exact object it was given when the user
	    // cancels, so the identity test that follows prints only when the user accepted a format.
	    PageFormat initialPageFormat = this.selectedPageFormat == null ? initialJob.defaultPage() :
	    	                           (PageFormat) this.selectedPageFormat.clone();
	    this.selectedPageFormat = initialJob.pageDialog(initialPageFormat);
	    if (this.selectedPageFormat != initialPageFormat) {
	    	try {
	    		// Wraps the job and the accepted format into settings so the shared update and run
	    		// methods can be reused.
	    		FileViewPrintSettings chartSettings = new FileViewPrintSettings(initialJob, this.selectedPageFormat);
	    	    PrinterJob job = this.updateChartPrintJob(chartSettings);
				if (job != null) {
		            this.runChartPrintJob(null, null, job, null);
				}
	    	} catch (Throwable e) {
	    		LASExplorer.logException(e);
	    	}
	    }
    }

    /**
     * Uses the settings stored through setPrintSettings, so those must be set first or an
     * IllegalArgumentException follows.
     */
    public PrinterJob updateChartPrintJob() throws PrinterException {
    	return this.updateChartPrintJob(this.printSettings);
    }

    /**
     * Registers this panel as the job's Pageable and adopts the settings' page format. With a
     * print service given, copies and service are applied and no dialog appears; otherwise the
     * standard print dialog decides, and null means the user cancelled.
     */
    public PrinterJob updateChartPrintJob(final FileViewPrintSettings settings) throws PrinterException {
    	/////////////////////////////////////////////////////////////////////
    	// - print service set: use it without showing a dialog
    	// - otherwise: show the print dialog
    	/////////////////////////////////////////////////////////////////////
    	if (settings == null) {
    		throw new IllegalArgumentException("Missing Log View print settings");
    	}
    	if (settings.getPrinterJob() == null) {
    		throw new IllegalArgumentException("Missing Log View print job");
    	}
    	PrinterJob job = settings.getPrinterJob();
		this.selectedPageFormat = settings.getPageFormat();
	    job.setPageable(this);
		if (settings.getPrintService() != null) {
			job.setCopies(settings.getCopies());
	    	job.setPrintService(settings.getPrintService());
	    	return job;
		} else if (job.printDialog()) {
    		return job;
	    }
	    return null;
    }

    /**
     * Drops the cached page image and sets refreshBuffer, so the first page printed renders the
     * chart again at printer resolution. pages uses the standard page-range syntax such as
     * "1-3,5"; an empty value prints every page.
     */
    public void runChartPrintJob(final JDialog printDialog, final BackgroundWork backgroundWorker,
    		                     final PrinterJob job, final String pages) throws PrinterException {
    	if (job == null) {
    		return;
    	}

    	this.chartBufferForPaging = null;
	    this.refreshBuffer = true;
	    if (printDialog != null) {
	    	printDialog.setVisible(false);
	    }
	    if (backgroundWorker != null) {
	    	backgroundWorker.setShowProgressOnTop(false);
	    }

	    if (Utilities.isEmpty(pages)) {
	    	job.print();
	    } else {
	    	PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
        	attributeSet.add(new PageRanges(pages));
        	job.print(attributeSet);
	    }
    }

    @Override
    public int getNumberOfPages() {
        // With no page format nothing is printable, and the job sees zero pages.
        if (this.selectedPageFormat == null) {
            return 0;
        }

        // Returns before pagesPerDepthInterval is updated, which is fine because the fit-to-page
        // path in print does not slice.
        if (this.printSettings != null && this.printSettings.isFitToPage()) {
            return 1; // fit to page does not split page
        }

        // Pages down = ceil(chart height / imageable height) and columns = ceil(chart width /
        // imageable width). For example, a 2000 by 1200 chart on a 700 by 500 area gives 3 pages
        // down and 3 columns, so 9 pages in all.
        Size2D  plotAreaSize = this.getChart().getPreferredChartAreaSize();
        double printWidth  = this.selectedPageFormat.getImageableWidth();
        double printHeight = this.selectedPageFormat.getImageableHeight();

        // A zero imageable height counts as a single page instead of dividing by zero.
        double pages = printHeight > 0 ? plotAreaSize.getHeight() / printHeight : 1.0;
        // Stored for print, which maps page indexes column by column using this count.
        this.pagesPerDepthInterval = Math.max((int) Math.ceil(pages),1);
        int totalPages = this.pagesPerDepthInterval;

        // Width is squeezed onto the page, so only the vertical pages count.
        if (this.printSettings != null && this.printSettings.isFitToPageWidth()) {
            return totalPages;
        }

        if (printWidth > 0    && //guard against divide by 0
        	plotAreaSize.getWidth() > printWidth) {
            //there is horizontal splitting
        	double widths = plotAreaSize.getWidth() / printWidth;
            // Extra columns beyond the first, each adding a full column of pages down.
            int horizontalWraps = Math.max((int) Math.ceil(widths), 1) - 1;
            if (horizontalWraps > 0) {
                totalPages += (this.pagesPerDepthInterval * horizontalWraps);
            }
        }
        return totalPages;
    }

    @Override
    public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException {
        // Every page shares one format; page indexes are not range-checked here.
        return this.selectedPageFormat;
    }

    @Override
    public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException {
        // This panel prints every page itself, cutting a different tile of the chart image for
        // each index.
        return this;
    }

    /**
     * Callback for chart images to notify.
     *
     * @param img image being observed
     * @param infoflags flag to indicate data is complete or not
     * @param x x-coordinate
     * @param y y-coordinate
     * @param w width
     * @param h height
     */
    @Override
    public boolean imageUpdate(Image img, int infoflags,
                               int x, int y,
                               int w, int h) {
        // Any image progress callback ends the wait loop in print, since the flag is cleared
        // before the superclass decides whether more data is coming.
        this.chartPageNotDrawn = false;
        return super.imageUpdate(img, infoflags, x, y, w, h);
    }

    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    	// Each mode flag falls back to false when no print settings are set.
    	boolean printPreview = this.printSettings != null && this.printSettings.isPrintPreview();
    	boolean isFitToPage = this.printSettings != null && this.printSettings.isFitToPage();
    	boolean isFitToPageWidth = this.printSettings != null && this.printSettings.isFitToPageWidth();

    	if (!printPreview) {
	    	String settings = "";
	    	if (pageIndex == 0) {
	    		settings = String.format("[%s]", this.printSettings == null ? "print settings NOT SET" : this.printSettings.toString());
	    	}
	   		Log.print(String.format("LogViewChartPanel.print(): [page=%d]%s", (pageIndex+1), settings));
	   		if (this.printSettings != null) {
	   			// During a real print the settings decide whether the buffer is rendered again; a
	   			// null buffer, such as after runChartPrintJob, is rendered regardless.
	   			this.refreshBuffer = this.printSettings.isResetPrintBuffer();
	   		}
    	}
    	// Fit to page scales the whole chart into one page without a buffer.
    	if (isFitToPage) {
    		//no splitting
    		return this.superPrint(g, pageFormat, pageIndex);
    	}

        // Called first so that pagesPerDepthInterval reflects the current format before tiles are
        // picked.
        int pageCount = this.getNumberOfPages();
        JFreeChart chart = this.getChart();
        Size2D plotAreaSize = chart.getPreferredChartAreaSize((Graphics2D) g);
        // With fit to width the chart is laid out at the page's imageable width, which is why
        // getNumberOfPages adds no extra columns.
        int plotWidth = (int) Math.round(isFitToPageWidth ? pageFormat.getImageableWidth() : plotAreaSize.getWidth());
    	int plotHeight = (int) Math.round(plotAreaSize.getHeight());

    	//set resolution for screen (when in preview) or printer (when printing)
    	float dpi = printPreview ? 72.0F
    			: (this.printSettings == null ? LogViewConstant.DEFAULT_PIXELS_PER_INCH_PRINTER.floatValue()
    					                      : this.printSettings.getPrinterResolution().floatValue());
    	// Sizes are in 1/72-inch points, so the printer image grows by dpi/72. For example, a
    	// 720-point-wide chart at 300 dpi becomes 3000 pixels; a preview at 72 dpi keeps one pixel
    	// per point.
    	int printResWidth = printPreview ? plotWidth : Math.round((plotWidth / 72.0F) * dpi);
    	int printResHeight = printPreview ? plotHeight : Math.round((plotHeight / 72.0F) * dpi);

        if (pageIndex < pageCount) {
            // The image is rendered once and reused for each following page of the same job until
            // refreshBuffer is set again.
            if (this.chartBufferForPaging == null ||
                this.refreshBuffer) {
                this.refreshBuffer = false; // one shot
                if (this.printSettings != null) {
                	this.printSettings.setResetPrintBuffer(false); //reset settings buffer
                }
                Graphics2D g2 = (Graphics2D) g;

                // create image with transparency
                GraphicsConfiguration gc = g2.getDeviceConfiguration();
                // The preview draws the chart at screen size into a translucent image compatible
                // with the screen device; printing renders at printer resolution while laying the
                // chart out at its point size.
                if (printPreview) {
                	this.chartBufferForPaging = gc.createCompatibleImage(plotWidth, plotHeight, Transparency.TRANSLUCENT);
                    Graphics2D bufferG2 = (Graphics2D)this.chartBufferForPaging.getGraphics();
                    chart.draw(bufferG2, new Rectangle2D.Double(0, 0, plotWidth, plotHeight), this.getChartRenderingInfo());
                } else {
	                this.chartBufferForPaging = chart.createBufferedImage(printResWidth, printResHeight, plotWidth, plotHeight, this.getChartRenderingInfo());
                }
            }

            // Pages run down a column first. For example, with 3 pages per column, page index 4 is
            // column 1, row 1.
            int col = pageIndex / this.pagesPerDepthInterval;
            int row = pageIndex % this.pagesPerDepthInterval;
            // The page size is converted to image pixels so tiles line up with the buffer.
            double paperWidthDpi = printPreview ? pageFormat.getImageableWidth() : Math.round((pageFormat.getImageableWidth() / 72.0) * dpi);
            double paperHeightDpi = printPreview ? pageFormat.getImageableHeight() : Math.round((pageFormat.getImageableHeight() / 72.0) * dpi);

            //get subimage for printed page
            int x = (int)(col * paperWidthDpi);
            int y = (int)(row * paperHeightDpi);
            // Tiles in the last row or column are cut to whatever is left of the image; for
            // example, a 2500-pixel-high image with 1000-pixel pages gives the third row a
            // 500-pixel tile.
            int w = Math.min(printResWidth - x, (int)paperWidthDpi);
            int h = Math.min(printResHeight - y, (int)paperHeightDpi);
            BufferedImage chartImagePage = this.chartBufferForPaging.getSubimage(x, y, w, h);

            //calculate printer page size for chart subimage
            int pageDrawAttempts = 0;
            this.chartPageNotDrawn = true;
            // Converts the tile back to points. The extra point covers rounding, and the result
            // never exceeds the imageable area, so the last partial tile is not stretched.
            double drawWidth = Math.round((w / dpi) * 72.0F);
            double drawHeight = Math.round((h / dpi) * 72.0F);
            double pageFormatWidth = Math.min(pageFormat.getImageableWidth(), drawWidth + 1); //account for rounding
            double pageFormatHeight = Math.min(pageFormat.getImageableHeight(), drawHeight + 1);

            //draw subimage, waiting for the image to complete when not yet drawn
    	    if (!g.drawImage(chartImagePage,
    			            (int) pageFormat.getImageableX(),
    			            (int) pageFormat.getImageableY(),
    			            (int) pageFormatWidth,
    			            (int) pageFormatHeight, this)) {
    		    // drawImage returns false while the image is still being prepared; the loop then
    		    // waits up to 100 checks of 100 ms, about 10 seconds, for imageUpdate. Interrupts
    		    // are ignored and the page is still reported as existing.
    		    while (this.chartPageNotDrawn &&
    		    	   pageDrawAttempts < 100) {
        	       try {
        	    	   pageDrawAttempts = pageDrawAttempts + 1;
        	           Thread.sleep(100); // allow image processing thread to complete
        	       } catch (InterruptedException iex) {
        	       }
               }
    	    }
    	    return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    private boolean isChartPanelReady() {
    	synchronized (this.chartPanelReadyLock) {
    		return this.chartPanelReady;
    	}
    }

    private void setChartPanelReady(final boolean chartPanelReady) {
    	synchronized (this.chartPanelReadyLock) {
    		this.chartPanelReady = chartPanelReady;
    	}
    }

    /**
     * Teardown goes step by step, and most steps swallow their own failures, so one bad plot or
     * overlay does not stop the rest from being released.
     */
    private void disposeOfChart() {
    	long startTime = System.currentTimeMillis();

    	//1) remove chart as title change listener
    	TextTitle title = this.getChart().getTitle();
    	if (title != null) {
    		try { title.removeChangeListener(this.getChart()); } catch (Throwable t) {}
    	}

    	//2) collect each track plot
    	List<LogViewXYPlot> plotsToDispose = new ArrayList<LogViewXYPlot>();
        // Plots are first copied into a separate list, because removing them from the combined
        // plot while going through its own subplot list would change that list during the loop.
        LogViewCombinedDomainXYPlot template = (LogViewCombinedDomainXYPlot)this.getChart().getPlot();
        for (Object plotObj : template.getSubplots()) {
        	if (plotObj instanceof LogViewXYPlot) {
        		plotsToDispose.add((LogViewXYPlot)plotObj);
        	}
        }

        //3) dispose of track plots and combined domain plot
        for (LogViewXYPlot plot : plotsToDispose) {
        	try {
        		plot.dispose();
        		template.remove(plot);
        	} catch (Throwable t) {}
        }
        template.dispose();

        //4) clear overlays
		try {
			this.removeOverlay(this.crosshairOverlay);
			this.removeOverlay(this.formationTopOverlay);
		} catch (Throwable t) {}

        //5) clear elements
        this.curveGroupsManager.dispose();
        // After this the manager is gone, so no curve lookups may run once the panel has been
        // disposed.
        this.curveGroupsManager = null;
        this.curveGroupAvailableMnemonics.clear();
	    this.chartBufferForPaging = null;

	    //6) log listener issues
        if (this.chartProgressListeners != null && this.chartProgressListeners.getListenerCount() > 0) {
        	// Listeners are expected to be removed by the parent before dispose; any left over are
        	// only logged, not removed.
        	Log.print(String.format("LogViewChartPanel.dispose(): WARNING - chart progress listeners not cleared by parent [count=%d]", this.chartProgressListeners.getListenerCount()));
        }

        //7) clear reference to panel
        this.parentPanel = null;

        LogViewPanelDiag.printDuration(String.format("LogViewChartPanel.disposeOfChart()"), false, startTime);
    }

    /**
     * Padding is added only for printing or export, so the first and last samples are not drawn
     * flush against the page edges.
     */
    private void initializeDepthRange(final LogViewChartPanelSettings settings) {
    	//Must be done first before initialize chart
    	this.initializeDepthStart(this.settings);
    	// Start is resolved before stop; the padding below needs both.
    	this.initializeDepthStop(this.settings);
    	if (settings.isChartForExporting() ||
    		settings.isChartForPrinting()) {
    		/////////////////////////////////////////////////////////////////////////
        	// Add some padding above and below the depth range
        	/////////////////////////////////////////////////////////////////////////
    		double depthPlotScale = this.settings.getDepthPlotScale();
    		double pixelsPerInch = this.settings.getPixelsPerInch();
    		// The fixed pixel padding is turned into depth units through the same scale and DPI
    		// used for drawing.
    		double paddingUnits = LogViewConstant.convertPixelsToDepth(this.isMetricDepthDisplay, LogViewConstant.DEPTH_PADDING_PRINT_EXPORT, depthPlotScale, pixelsPerInch);
    		// new BigDecimal(double) keeps the exact binary value, so it is rounded to the step
    		// scale so that the padded depths line up with row depths.
    		BigDecimal paddingDepthUnits = new BigDecimal(paddingUnits).setScale(this.depthStepScale, RoundingMode.HALF_UP);

        	System.out.println(String.format("initializeDepthRange(): [PAD=%s][Scale=%.0f][DPI=%.0f]", paddingDepthUnits.toPlainString(), depthPlotScale, pixelsPerInch));

    		BigDecimal depthRange = this.depthStop.subtract(this.depthStart);
    		boolean isIncreasingDepths = depthRange.compareTo(BigDecimal.ZERO) >= 0;
    		// Padding widens the range in its own direction: increasing 1000 to 2000 with a pad of
    		// 5 gives 995 to 2005, and decreasing 2000 to 1000 gives 2005 to 995.
    		if (isIncreasingDepths) {
	    		this.depthStart = this.depthStart.subtract(paddingDepthUnits);
	    		this.depthStop  = this.depthStop.add(paddingDepthUnits);
    		} else {
	    		this.depthStart = this.depthStart.add(paddingDepthUnits);
	    		this.depthStop  = this.depthStop.subtract(paddingDepthUnits);
    		}
    	}
    }

    /**
     * A start in the settings wins; otherwise the well section supplies it, with zero as the
     * fallback.
     */
    private void initializeDepthStart(final LogViewChartPanelSettings settings) {
    	if (settings.getDepthStart() != null) {
    		this.depthStart = settings.getDepthStart();
    	} else {
    		WellInfoSection wellSection = this.lasFile.getWellInfoSection();
    		this.depthStart = wellSection == null
    				        ? BigDecimal.ZERO
    				        : wellSection.getDepthStartValue(BigDecimal.ZERO);
    	}
    }

    /**
     * A stop in the settings wins; otherwise the well section supplies it, with one as the
     * fallback.
     */
    private void initializeDepthStop(final LogViewChartPanelSettings settings) {
    	if (settings.getDepthStop() != null) {
    		this.depthStop = settings.getDepthStop();
    	} else {
    		WellInfoSection wellSection = this.lasFile.getWellInfoSection();
    		this.depthStop =  wellSection == null
   					        ? BigDecimal.ONE
   					        : wellSection.getDepthStopValue(BigDecimal.ONE);
    	}
    }

    private BigDecimal retrieveDepthMouseOverWindow(final LogViewChartPanelSettings settings) {
    	// With no tops the window is zero, and findClosestTopIndex is never reached anyway because
    	// the tops map is empty.
    	if (this.formationTopValues.isEmpty()) {
    		return BigDecimal.ZERO;
    	}

    	//add 3 data points to top and bottom depth contact
    	double depthStepHeight = this.depthStep.abs().doubleValue();
    	// Covers three depth steps above and three below a top.
    	double mouseOverHeight = 6 * depthStepHeight;
		double depthPlotScale = settings.getDepthPlotScale();
		double pixelsPerInch = settings.getPixelsPerInch();
		double depthStepPixels = LogViewConstant.convertDepthToPixels(this.isMetricDepthDisplay, depthStepHeight, depthPlotScale, pixelsPerInch);
		// Returns the six-step height divided by the pixel height of one step; for example, a step
		// of 0.5 that draws as 2 pixels gives 3.0 / 2 = 1.5.
		return BigDecimal.valueOf(mouseOverHeight/depthStepPixels);
    }

    /**
     * Order matters: the depth height in pixels feeds both the averaging parameters and every
     * track, the shared depth axis is built before the tracks that use it, and the chart is
     * created last around the finished plot.
     */
    private void initializeChart(final DaoLogViewTemplate template) {
        ////////////////////////////////////////////////////////////////////////////////////
        // Initialize LogView Tracks
        //---------------------------
        // Set domain axis for depth values
        // Define range axis for each configured track
        // Set chart title from the template title options
        ////////////////////////////////////////////////////////////////////////////////////
    	double templateWidthPixels = 0.0;
    	long depthIntervalPixels = this.retrieveDepthIntervalPixels();
    	// Only rows inside the depth range are averaged and drawn.
    	CurveAveragingParams averagingParams = this.retrieveCurveAveragingParameters(this.getDataSectionRows(), depthIntervalPixels);
    	LogViewDepthAxis depthAxis = this.buildDepthAxis(template);
    	LogViewCombinedDomainXYPlot plot = new LogViewCombinedDomainXYPlot(depthAxis, template, this.settings, this.isMetricDepthDisplay, this.isLasFileMetric);

        // Set initial display insets
        RectangleInsets plotInsets = this.settings.isChartForPrinting()
        		                   ? new RectangleInsets(0D, 0D, 2D, 2D)
        		                   : new RectangleInsets(plot.getInsets().getTop(),
				                                         plot.getInsets().getLeft(),
				                                         plot.getInsets().getBottom(),
				                                         plot.getInsets().getRight());
        // Starts from the print insets (0, 0, 2, 2) or the plot's own. The body chart in two-panel
        // mode drops the top inset so the body sits right under its header panel.
        plotInsets = !this.settings.isChartForPrinting() &&
        	         this.settings.isChartForBody() &&
        	         this.settings.isTwoPanelBehavior()
        		   ? new RectangleInsets(0D, plotInsets.getLeft(), plotInsets.getBottom(), plotInsets.getRight())
        		   : plotInsets;
        // In lock-header mode on screen, the right inset is widened, more on high-resolution
        // screens, while the other insets are kept.
        plotInsets = !this.settings.isChartForPrinting() &&
        	         this.settings.isLockHeaderBehavior()
 		           ? new RectangleInsets(plotInsets.getTop(),
		                                 plotInsets.getLeft(),
		                                 plotInsets.getBottom(),
		                                 LogViewConstant.HIGH_RESOLUTION_SCREEN ? 36 : 26)
 		           : plotInsets;
        plot.setInsets(plotInsets, false);
    	// Horizontal pixel offset for the formation top labels: the widths of the tracks before
    	// the depth track plus half of the depth track. For example, tracks of 100, 80 (depth) and
    	// 120 give 100 + 40 = 140.
    	double topsLabelPosition = 0.0;
    	boolean depthTrackFound = false;

    	List<XYPlot> subplots = this.buildTrackList(template, depthAxis, depthIntervalPixels, averagingParams);
    	for (XYPlot subplot : subplots) {
    		double trackWidthPixels = subplot.getFixedDataAreaSize().getWidth();
            templateWidthPixels += trackWidthPixels;
            plot.add(subplot, subplot.getWeight());
            // Once the depth track is found, later tracks no longer move the label position.
            if (!depthTrackFound) {
            	depthTrackFound = ((LogViewXYPlot)subplot).getTrackConfiguration().isDepthTrack();
            	topsLabelPosition += depthTrackFound ? Math.round(trackWidthPixels / 2.0) : trackWidthPixels;
            }
    	}
    	double plotWidth = templateWidthPixels;
    	// Printing constrained to page width rescales the label position to the page; for example,
    	// 140 in a 300-pixel template on a 500-point page becomes 233.3.
    	if (this.settings.isChartForPrinting() &&
    		this.settings.isConstrainedToPageWidth()) {
    		plotWidth = this.settings.getPrintPageFormatWidth();
    		topsLabelPosition *= plotWidth / templateWidthPixels;
    	}
    	// With no depth track, the labels are placed at offset zero.
    	plot.setFormationTopMarkers(this.lasFile.getTopsSection(),
    			                    (depthTrackFound ? topsLabelPosition : 0.0),
    			                    plotWidth);

    	// Set the preferred size allowing for vertical orientation
    	if (templateWidthPixels < 1) {
    		// Applies only to the data area size below; the top markers above already got the raw
    		// width.
    		templateWidthPixels = 680.0; //default width when there are no tracks
    	}
    	Size2D dataAreaSize = null;
    	// A horizontal header lays tracks across and depth down; otherwise the two sizes are
    	// swapped.
    	if (this.settings.isTemplateHeaderHorizontal()) {
    		dataAreaSize = new Size2D(templateWidthPixels, depthIntervalPixels);
    	} else {
    		dataAreaSize = new Size2D(depthIntervalPixels, templateWidthPixels);
    	}
        // Tracks sit edge to edge, and the fixed data area keeps the pixel-per-depth scale instead
        // of stretching to fit the panel.
        plot.setGap(0.0);
        plot.setUseFixedDataAreaSize(true);
        plot.setFixedDataAreaSize(dataAreaSize);
        plot.setOrientation(this.settings.isTemplateHeaderHorizontal() ? PlotOrientation.HORIZONTAL : PlotOrientation.VERTICAL);
        plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

        // set the prepared chart into the chart panel
        JFreeChart chart = new JFreeChart(null,
        					              null,
        					              plot,
        					              false);
        // The chart has no title or legend at first; fixed sizes keep it at the computed pixel
        // size, and updateChartTitle may add a title before the chart is handed to the panel.
        chart.setUseFixedChartAreaSize(true);
        chart.setUseFixedPlotAreaSize(true);
        chart.setFixedPlotAreaSize(dataAreaSize);

		// The title is attached before setChart, so the panel first receives the finished chart.
		this.updateChartTitle(chart);
		this.setChart(chart);
	}

    /**
     * Adds a title only when title headers are enabled and title options exist, and then only if
     * the generated text is not empty; the text is upper-cased. disposeOfChart later detaches the
     * chart from the title.
     */
    private void updateChartTitle(final JFreeChart chart) {
    	if (this.settings.isShowTitleHeader() &&
        	this.settings.hasTemplateTitleOptions()) {
        	DaoLogViewTemplateTitle titleOptions = this.settings.getTemplateTitleOptions();
        	if (titleOptions == null) {
        		return;
        	}
        	String titleText = titleOptions.generateLASFileTitle(this.lasFile);
		    if (!Utilities.isEmpty(titleText)) {
		    	TextTitle title = new TextTitle(titleText.toUpperCase(), this.getTitleFont());
		    	title.addChangeListener(chart); //updates chart when title values change
	    	    chart.setTitle(title);
		    }
    	}
    }

	/**
	 * Returns at least 26 pixels, or the first title entity's height plus 4. Before the first
	 * render the entity collection holds no title, so 26 is used; a 30-pixel title entity gives
	 * 34.
	 */
	private double calculateChartTitleHeight() {
    	if (!this.settings.hasTemplateTitleOptions()) {
    		return 0.0;
    	}
    	double titleHeight = 26D;
    	ChartRenderingInfo info = this.getChartRenderingInfo();
    	if (info != null && info.getEntityCollection() != null) {
    		//use default of 26 when no title entity is found
    		EntityCollection entities = info.getEntityCollection();
    		for (int i = 0; i < entities.getEntityCount(); i++) {
	            ChartEntity entity = entities.getEntity(i);
	            if (entity instanceof TitleEntity) {
	            	double titleEntityHeight = entity.getArea().getBounds2D().getHeight() + 4.0; //entity height plus padding (2.0 above, 2.0 below)
	            	titleHeight = Math.max(titleHeight, titleEntityHeight);
	            	break;
	            }
	    	}
    	}
    	return titleHeight;
    }

    /**
     * A scaling factor of exactly one returns the constant font itself; any other factor scales
     * the size, for example 10 pt at 1.5 becomes 15 pt.
     */
    private Font getTitleFont() {
    	Font result = this.settings.isChartForPrinting()
    			    ? LogViewConstant.DEFAULT_CURVE_TITLE_FONT_PAPER
    			    : LogViewConstant.DEFAULT_CURVE_TITLE_FONT;
		BigDecimal factor = this.settings.getFontSizeScalingFactor();
		return factor.compareTo(BigDecimal.ONE) == 0 ? result : result.deriveFont(result.getSize() * factor.floatValue());
    }

    /**
     * Returns a new list of the rows whose depth lies in the range, bounds included, in file
     * order. A positive step keeps start ≤ depth ≤ stop; a zero or negative step keeps start ≥
     * depth ≥ stop, as in 2000 down to 1000.
     */
    private List<Data> getDataSectionRows() {
    	DataSection dataSection = this.lasFile.getDataSection();
    	if (dataSection == null) {
    		return Collections.emptyList();
    	}
    	List<Data> result = new ArrayList<Data>();

    	/////////////////////////////////////////////////////////////////////////
    	// Increasing Depth Order >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    	/////////////////////////////////////////////////////////////////////////
    	if (this.depthStep.compareTo(BigDecimal.ZERO) > 0) {
    		for (Data lasDataRow : dataSection.getRows()) {
    			BigDecimal lasDepth = lasDataRow.getDepth();
    			if (lasDepth.compareTo(this.depthStart) >= 0 &&
    				lasDepth.compareTo(this.depthStop) <= 0) {
    				result.add(lasDataRow);
    			}
    		}
    		return result;
    	}

    	/////////////////////////////////////////////////////////////////////////
    	// Decreasing Depth Order <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    	/////////////////////////////////////////////////////////////////////////
		for (Data lasDataRow : dataSection.getRows()) {
			BigDecimal lasDepth = lasDataRow.getDepth();
			if (lasDepth.compareTo(this.depthStart) <= 0 &&
				lasDepth.compareTo(this.depthStop) >= 0) {
				result.add(lasDataRow);
			}
		}
    	return result;
    }

    /**
     * Both ends are converted to display units and the absolute difference is taken, so direction
     * does not affect the pixel height.
     */
    private long retrieveDepthIntervalPixels() {
        /////////////////////////////////////////////////////////////////////////
        // Determine depth interval of LAS file in display units
        // Use depth interval, depth scale and pixels per inch to get pixels
        /////////////////////////////////////////////////////////////////////////
    	BigDecimal depthStart = this.retrieveDepthValue(this.depthStart);
    	BigDecimal depthStop  = this.retrieveDepthValue(this.depthStop);
    	BigDecimal depthIntervalBD = depthStop.subtract(depthStart).abs();
    	double depthInterval = depthIntervalBD.doubleValue();
    	return this.retrieveDepthIntervalPixels(depthInterval);
    }

    /**
     * Rounded to the nearest whole pixel; the depth track markers also use this overload to
     * measure one tick spacing.
     */
    private long retrieveDepthIntervalPixels(final double depthInterval) {
    	double depthPlotScale = this.settings.getDepthPlotScale();
    	double pixelsPerInch = this.settings.getPixelsPerInch();
    	double depthIntervalPixels = LogViewConstant.convertDepthToPixels(this.isMetricDepthDisplay, depthInterval, depthPlotScale, pixelsPerInch);
        return Math.round(depthIntervalPixels);
    }

    /**
     * Aims at one drawn sample per pixel. Whole-number division gives the rows per averaged point;
     * for example, 10000 rows over 2500 pixels average 4 rows per point, while 1000 rows over 2500
     * pixels give 0, which becomes a window of 1 (no averaging).
     */
    private CurveAveragingParams retrieveCurveAveragingParameters(final List<Data> lasCurveData, final long depthIntervalPixels) {
		/////////////////////////////////////////////////////////////////////////
		// Determine the number of samples displayed (one per pixel)
		/////////////////////////////////////////////////////////////////////////
		int numSamples = lasCurveData.size();
		long samplesToDraw = Math.round(depthIntervalPixels / 1f);
		long depthIncrement = samplesToDraw > 0 ? numSamples / samplesToDraw : 0;

		/////////////////////////////////////////////////////////////////////////
		// Compute selected depth sampling in case high sampling rate
		/////////////////////////////////////////////////////////////////////////
		CurveAveragingParams result = new CurveAveragingParams();
		result.dataRows = lasCurveData;
		result.numSamples = numSamples;
		// Capped at the row count, so a tall chart with few rows never claims more samples than
		// exist.
		result.samplesToDraw = samplesToDraw > numSamples ? numSamples : samplesToDraw;
		result.averagingWindow = depthIncrement > 0 ? depthIncrement : 1;
		result.totalWindow = depthIncrement > 0 ? depthIncrement : 1;
        return result;
    }

    private LogViewDepthAxis buildDepthAxis(final DaoLogViewTemplate template) {
        /////////////////////////////////////////////////////////////////////////
        // Create the depth axis shared by all tracks in the chart
        /////////////////////////////////////////////////////////////////////////
        LogViewDepthAxis depthAxis = new LogViewDepthAxis(LogViewTrackType.DEPTH.getAxisLabel());
    	// The axis works in display units, so the stored depths are converted first.
    	Number depthStart = this.retrieveDepthValue(this.depthStart);
    	Number depthStop  = this.retrieveDepthValue(this.depthStop);
    	depthAxis.setInverted(true); //depth is inverted (shallow at top, deep at bottom)
        depthAxis.setAutoRange(false); //global range for entire chart
        depthAxis.setAutoRangeIncludesZero(false);
        // The range is always passed low-to-high because of the inversion above; decreasing files
        // get the same axis as increasing ones.
        if (depthStart.doubleValue() <= depthStop.doubleValue()) {
            depthAxis.setRange(depthStart.doubleValue(), depthStop.doubleValue());
        } else {
            depthAxis.setRange(depthStop.doubleValue(), depthStart.doubleValue());
        }
        // Without a template the axis stays hidden.
        depthAxis.setVisible(template != null);

        // update axis details based upon template if specified
    	if (template != null) {
    		//Note: display depth axis if no depth track exists in the log view template
    		boolean isDepthAxisVisible = !template.hasDepthTrack() && template.isDefaultDepthTrackVisible();
         	// The template's own depth track draws the labels, so the default axis is shown only
         	// when no depth track exists and the template asks for it.
         	depthAxis.setVisible(isDepthAxisVisible);

            //use depth label font for both axis labels and ticks
    		depthAxis.setLabelFont(template.getDepthLabelFont());
    		depthAxis.setLabelPaint(template.getDepthLabelPaint());
    		depthAxis.setTickLabelsVisible(isDepthAxisVisible);
    		depthAxis.setTickLabelFont(template.getDepthLabelFont());
            depthAxis.setTickLabelPaint(template.getDepthLabelPaint());

    	    //set tick labels vertical or horizontal
            depthAxis.setVerticalTickLabels(template.isDepthLabelVertical());

            //depth spacing from the template
    		BigDecimal spacingMajor = template.getDepthMajorSpacing();
            BigDecimal spacingMinor = template.getDepthMinorSpacing();
            BigDecimal spacingSmall = template.getDepthSmallSpacing();

          	//set grid tick units (major, minor and small tick count)
            NumberTickUnit majorTickUnit = new NumberTickUnit(spacingMajor.doubleValue());  //e.g.  100ft
            // The int argument is the legacy rounding mode (4 is half-up), so the quotient keeps
            // the major spacing's scale. For example, major 100 with minor 10 gives 10, and with
            // small 5 gives 20.
            int minorTickCount = spacingMajor.divide(spacingMinor, 4).intValue();           //e.g.  10 ticks, 10ft
            int smallTickCount = spacingMajor.divide(spacingSmall, 4).intValue();           //e.g.  20 ticks,  5ft
    		depthAxis.setTickUnit(majorTickUnit);

    		// The tick marks are hidden, but the tick unit and the counts are still read by
    		// buildDepthTrackMarkers to space the depth labels.
    		depthAxis.setTickMarksVisible(false);
    		depthAxis.setMinorTickMarksVisible(false);
    		//tick counts are at least 1
    		depthAxis.setMinorTickCount(minorTickCount > 1 ? minorTickCount : 1);
    		depthAxis.setSmallTickCount(smallTickCount > 1 ? smallTickCount : 1);
    	}
        return depthAxis;
    }

    private List<XYPlot> buildTrackList(final DaoLogViewTemplate template, final LogViewDepthAxis depthAxis,
    		                            final long depthIntervalPixels, final CurveAveragingParams averagingParams) {
        //add at least one space track if no tracks have been defined
        if (template == null) {
        	// No template means no subplots; the combined plot then has only its depth axis.
        	return Collections.emptyList();
        }
        List<DaoLogViewTrack> tracks = template.getTrackList();
        // An empty track list gets one space track, and the list is written back into the
        // template, so the template itself changes.
        if (tracks.isEmpty()) {
        	tracks.add(LogViewConstant.createSpaceTrack(template, 1));
        	template.setTrackList(tracks);
        }
        List<XYPlot> trackList = new ArrayList<XYPlot>(tracks.size());

    	/////////////////////////////////////////////////////////////////////////
    	// Build a plot for each track
    	/////////////////////////////////////////////////////////////////////////
        for (DaoLogViewTrack track : tracks) {
        	trackList.add(this.buildLogViewTrack(template, track, depthAxis, depthIntervalPixels, averagingParams));
        }
        return trackList;
    }

    /**
     * An empty track, depth or space, gets a header axis at index 0 and an optional footer at
     * index 1 and returns early. Curve tracks give each shown curve a block of indexes: header
     * axis, renderer and dataset at the first, wrap datasets after it, then the footer axis. For
     * example, a curve with two left wraps and a footer uses 0, 1, 2 and 3, and the next curve
     * starts at 4.
     */
    private XYPlot buildLogViewTrack(final DaoLogViewTemplate template, final DaoLogViewTrack track,
    		                         final LogViewDepthAxis depthAxis, final long depthIntervalPixels,
                                     final CurveAveragingParams averagingParams) {
    	long startTime = System.currentTimeMillis();
        boolean isShowCurveHeader = this.settings.isShowCurveHeader();
        boolean isShowCurveFooter = this.settings.isShowCurveFooter();
        boolean isChartReallyDrawing = this.settings.isChartForDrawingCurves();
        // Only a real print, not a preview, counts as printing for the track.
        boolean isChartReallyPrinting = this.settings.isChartForPrinting() && !this.settings.isPrintPreview();
    	LogViewXYPlot trackPlot = new LogViewXYPlot(template,
    			                                    track,
    			                                    depthIntervalPixels,
    			                                    this.settings.getPixelsPerInch(),
    			                                    isChartReallyDrawing,
    			                                    isChartReallyPrinting);

    	trackPlot.setChartBody(this.settings.isChartForBody());
        trackPlot.setTrackTitleVisible(isShowCurveHeader);
        trackPlot.setTrackFooterVisible(isShowCurveFooter);
        trackPlot.setTrackTitleFont(this.getTrackTitleFont());
        trackPlot.setTemplateHeaderHorizontal(this.settings.isTemplateHeaderHorizontal());
    	if (track.getTrackType().isEmptyTrack()) {
    		if (track.isDepthTrack()) {
	    		trackPlot.setRangeAxis(0, new LogViewDepthHeader(this.lasFile, template, isShowCurveHeader), false); //TRACK Header (top)
	    	    trackPlot.setRangeAxisLocation(0, AxisLocation.TOP_OR_LEFT, false);
	    	    trackPlot.setRenderer(0, new LogViewXYItemRenderer(), false);
	            if (isShowCurveFooter) {
		    		trackPlot.setRangeAxis(1, new LogViewDepthHeader(this.lasFile, template, true), false); //TRACK Footer (bottom)
		    	    trackPlot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT, false);
	            }
	            // The depth track draws its labels as domain markers, not as series data.
	            this.buildDepthTrackMarkers(template, track, depthAxis, trackPlot);
    		} else {
	    		trackPlot.setRangeAxis(0, new LogViewSpaceHeader(template, isShowCurveHeader), false); //CURVE Header (top)
	    	    trackPlot.setRangeAxisLocation(0, AxisLocation.TOP_OR_LEFT, false);
	    	    trackPlot.setRenderer(0, new DefaultXYItemRenderer(), false);
	            if (isShowCurveFooter) {
		    		trackPlot.setRangeAxis(1, new LogViewSpaceHeader(template, true), false); //CURVE Footer (bottom)
		    	    trackPlot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT, false);
	            }
    		}

	    	LogViewPanelDiag.printDuration(String.format("LogViewChartPanel.buildLogViewTrack(%d)", track.getTrackOrder()), false, startTime);
            return trackPlot;
    	}

    	/////////////////////////////////////////////////////////////////////////
        // Bind each track curve to its selected LAS curve
        /////////////////////////////////////////////////////////////////////////
    	Map<Long, Curve> curveLASMap = new HashMap<Long, Curve>();
    	// Bindings are keyed by the track curve id and are shared by the data and shading lookups
    	// below.
    	Map<Long, Integer> curveIndexMap = new HashMap<Long, Integer>();
    	Set<String> selectedMnemonics = new HashSet<String>();
        Map<Long, DaoLogViewCurve> curveMap = track.getCurveMap();
    	for (DaoLogViewCurve curve : curveMap.values()) {
    		// selectedMnemonics keeps two curves of the same group in this track from binding the
    		// same LAS curve; a curve that ends up with an empty mnemonic gets no binding.
    		String selectedCurveMnemonic = this.updateSelectedCurveMnemonic(selectedMnemonics, curve);
			if (!Utilities.isEmpty(selectedCurveMnemonic)) {
				selectedMnemonics.add(selectedCurveMnemonic);
	    		curveLASMap.put(curve.getId(), this.curveGroupsManager.getCurveLAS(selectedCurveMnemonic));
	    		curveIndexMap.put(curve.getId(), this.curveGroupsManager.getCurveIndexLAS(selectedCurveMnemonic));
			}
    	}
    	/////////////////////////////////////////////////////////////////////////
        // Add value range axis, renderer and dataset for each track curve
        /////////////////////////////////////////////////////////////////////////
    	boolean isLogTrack = track.getTrackType() == LogViewTrackType.LOGARITHMIC;
    	// Starts at -1 so the first shown curve takes index 0.
    	int curveIdx = -1;
    	boolean noCurvesShown = true;
        Set<Long> curveAxisProcessed = new HashSet<Long>(curveMap.size());
    	for (LogViewCurveShadingPair pair : track.getCurveShadingPairs()) {
    		DaoLogViewCurve curve = pair.getCurve();
			// When hide/show is enabled, a curve marked not shown is skipped entirely and takes no
			// index.
			if (curve != null &&
			   (!this.enableCurveHideShow  ||
			    !curve.isCurveNotShown())) {
    			curveIdx += 1;
    			noCurvesShown = false;

    			//get LAS curve and column info for the curve
    			Curve curveLAS = curveLASMap.get(curve.getId());
    			Integer curveIndex = curveIndexMap.get(curve.getId());
    			DataSection.ColumnInfo curveInfoLAS = this.curveGroupsManager.getColumnInfoLAS(curveIndex);

    			//update detected units
    			CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
    			curve.updateDetectedUnits(template.getCurveDisplayUnits(), unitsGroup, curveLAS, this.isMetricDepthDisplay);

    			//add range axis (curve header) for curve
    			DaoLogViewCurveShading shading = pair.getShading();
    			boolean hasShading = this.isShadingEnabled(shading);
                // A curve that appears in several shading pairs shows its header only the first
                // time; later pairs get a hidden axis at their own index.
                boolean showCurveHeader = isShowCurveHeader && curveLAS != null && !curveAxisProcessed.contains(curve.getId());
	    		ValueAxis axis = this.buildLogViewCurveAxis(track, curve, curveLAS, curveInfoLAS, unitsGroup, showCurveHeader, AxisLocation.TOP_OR_LEFT);
	    		int rangeAxisIdx = curveIdx;
	    		trackPlot.setRangeAxis(rangeAxisIdx, axis, false);
	    		trackPlot.setRangeAxisLocation(rangeAxisIdx, AxisLocation.TOP_OR_LEFT, false);

	    		//add renderer (draws curve and shading lines and points)
	    		XYItemRenderer renderer = this.buildLogViewCurveRenderer(curveMap, curve, shading, trackPlot.isTrackForDrawingCurves());
	    		trackPlot.setRenderer(curveIdx, renderer, false);

	    		//create series for curve values and optional shading
	    		XYSeriesCollection curvePrimary = new LogViewXYSeriesCollection(trackPlot);
	    		XYSeries curveSeries = new XYSeries(axis.getLabel(), false);
	    		XYSeries shadingSeries = null;
	    		// The difference renderer fills between series 0 and 1 of the dataset. For shading
	    		// from a constant, the shading series is placed first; otherwise the curve series
	    		// comes first.
	    		if (hasShading) {
	    			//Note: the shading series is added first for FROM_CONSTANT shading types
		    		shadingSeries = new XYSeries(axis.getLabel()+"-Shading", false);
	    			if (shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CURVE ||
	    				shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
	    				curvePrimary.addSeries(shadingSeries);
	    				curvePrimary.addSeries(curveSeries);
	    			} else {
		    			curvePrimary.addSeries(curveSeries);
		    			curvePrimary.addSeries(shadingSeries);
	    			}
	    		} else {
	    			curvePrimary.addSeries(curveSeries);
	    		}
	    		trackPlot.setDataset(curveIdx, curvePrimary);
	    		// Each curve dataset is plotted against its own header axis at the same index.
	    		trackPlot.mapDatasetToRangeAxis(curveIdx, curveIdx);

	    		//add series and renderer lists for left/right wraps display for curve
	    		List<XYSeriesCollection> leftLimitWraps = new ArrayList<XYSeriesCollection>();
	    		List<XYSeriesCollection> rightLimitWraps = new ArrayList<XYSeriesCollection>();
	    		// Width by which wrap copies are shifted, linear or logarithmic depending on the
	    		// track.
	    		double plotWidth = curve.getLeftRightWidth(isLogTrack);
                // Returns the last index taken by wrap datasets, so the footer and the next curve
                // continue after it.
                curveIdx = this.populateCurveWrapSeriesLists(curveMap,
                		                                     curve,
                		                                     shading,
                		                                     curveInfoLAS,
                		                                     unitsGroup,
                		                                     trackPlot,
                		                                     axis,
                		                                     curveIdx,
                		                                     rangeAxisIdx,
                		                                     isLogTrack,
                		                                     hasShading,
                		                                     leftLimitWraps,
                		                                     rightLimitWraps);

                //add range axis (curve footer) for curve
                if (isShowCurveFooter) {
                	// The footer axis takes the next free index; it has no dataset of its own.
                	curveIdx += 1; //Note: wrap series lists also require rendering index allocations
                    boolean showCurveFooter = isShowCurveFooter && curveLAS != null && !curveAxisProcessed.contains(curve.getId());
	            	ValueAxis footerAxis = this.buildLogViewCurveAxis(track, curve, curveLAS, curveInfoLAS, unitsGroup, showCurveFooter, AxisLocation.BOTTOM_OR_RIGHT);
		    		trackPlot.setRangeAxis(curveIdx, footerAxis, false);
		    		trackPlot.setRangeAxisLocation(curveIdx, AxisLocation.BOTTOM_OR_RIGHT, false);
                }
                curveAxisProcessed.add(curve.getId());

	    		//populate curve data values into curve/shading series
	    		boolean showDataValues = pair.isForBody() && trackPlot.isTrackForDrawingCurves();
		    	if (showDataValues &&
		    		hasShading &&
			        shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT) {
		    		//left/right constant shading
		    		int depthCount = averagingParams.dataRows.size();
		    		// Constant-to-constant shading uses every row without averaging; each depth
		    		// gets the two constants, for example 0 and 100, forming a fixed band. The
		    		// continue skips the averaged data path for this pair.
		    		for (int depthIdx = 0; depthIdx < depthCount; depthIdx++) {
		    			Data data = averagingParams.dataRows.get(depthIdx);
		    		    Number depth = this.retrieveDepthValue(data.getDepth());
		    			if (curve.isMetricCurveDisplay()) {
		    				shadingSeries.add(depth, shading.getMetricCurveConstant(),  false);
		    				curveSeries.add(depth,   shading.getMetricCurveConstant2(), false);
		    		    } else {
		    		    	shadingSeries.add(depth, shading.getImperialCurveConstant(),  false);
		    		    	curveSeries.add(depth,   shading.getImperialCurveConstant2(), false);
		    		    }
		    		}
		    		continue;
		    	}

		    	// Without a bound LAS curve nothing is loaded, so the axis shows with an empty
		    	// series.
		    	if (showDataValues && curveLAS != null) {
		    		//curve values data
		    		int curveDataIdx = curveLAS.getDataSectionIndex();

		    		//shading TO values data
		    	    DaoLogViewCurve curveTo = hasShading ? this.retrieveShadingCurveTo(curveMap, shading) : null;
		    	    // The To column, units, data index and transform are looked up once per pair;
		    	    // without shading they stay null or -1.
		    	    DataSection.ColumnInfo curveInfoLASTo = hasShading ? this.retrieveShadingCurveInfoLASTo(curveIndexMap, curveTo, shading) : null;
		    	    CurveGroup unitsGroupTo = hasShading ? this.retrieveShadingUnitsGroupTo(curveLASMap, shading) : null;
		    	    int curveDataToIdx = hasShading ? this.retrieveShadingToDataIndex(curveMap, shading) : -1;
		    	    LinearTransformation shadingTransform = hasShading ? this.retrieveShadingToTransform(shading, curve, curveInfoLAS, unitsGroup, curveTo, curveInfoLASTo, unitsGroupTo, isLogTrack) : null;

	        		///////////////////////////////////////////////////////////////
	        		// Averaged curve values over the averaging window
	        		///////////////////////////////////////////////////////////////
	    		    LogViewCurveDataAverage dataAverage = new LogViewCurveDataAverage(averagingParams.averagingWindow, averagingParams.totalWindow);
	    		    LogViewCurveDataAverage dataAverageTo = new LogViewCurveDataAverage(averagingParams.averagingWindow, averagingParams.totalWindow);
	    		    int depthCount = averagingParams.dataRows.size();
		    		for (int depthIdx = 0; depthIdx < depthCount; depthIdx++) {
		    			Data data = averagingParams.dataRows.get(depthIdx);
		    			Number depthRaw = this.retrieveDepthValue(data.getDepth());

		    		    ///////////////////////////////////////////////////////////
			    		// Primary (From) LAS curve values
			    		///////////////////////////////////////////////////////////
		    		    Number valueRaw = this.retrieveCurveValue(axis, curve, unitsGroup, depthRaw, data, curveDataIdx); //may be null
                        dataAverage.add(depthRaw, valueRaw);

                        // Holds the raw From value unless this row completed an averaging window,
                        // in which case it holds the averaged value; the To branch below pairs
                        // against it at the same row.
                        Number fromValue = valueRaw;
                        if (dataAverage.isReady()) {
	            		    Number depth = dataAverage.getDepthValue();
	            		    Number value = dataAverage.getCurveValue();
	            		    fromValue = value;
	            		    dataAverage.reset();
	            		    boolean isCurveValueNull = value == null;

    	            		// Null averaged values are not added, which leaves a gap in the drawn
    	            		// curve.
    	            		if (hasShading) {
    	            			//add averaged (From) curve value to series
    	            			if (!isCurveValueNull) {
    	                		    curveSeries.add(depth, value,  false);
    	            			}

    		    	            // Constant-reference shading adds the constant at every averaged
    		    	            // depth, even where the curve value is null.
    		    	            if (shading.getShadingType().hasConstantReference()) {
    		        	    		Number curveConstant = curve.isMetricCurveDisplay()
			    		        		                 ? shading.getMetricCurveConstant()
			    		        		                 : shading.getImperialCurveConstant();
    		        		    shadingSeries.add(depth, curveConstant,  false);

    		        		    //add shading values (left/right of plot) for each curve with at least one wrap
    		        		    this.populateCurveWrapSeriesData(leftLimitWraps, rightLimitWraps, curve, isLogTrack, plotWidth, depth, value, hasShading, shading.getShadingType(), curveConstant);
    		        	    }
    	            		} else {
		        	    		//add averaged primary curve value to series
		                	    curveSeries.add(depth, value,  false);

		        	    		//add primary curve (From) values (left/right of plot) for each curve with at least one wrap
		        	    		this.populateCurveWrapSeriesData(leftLimitWraps, rightLimitWraps, curve, isLogTrack, plotWidth, depth, value, hasShading, null, null);
    	            		}
                        }

	    		    	// To-curve shading has three cases: both values give the transformed To
	    		    	// value in the shading series; only a To value gives it in the curve
	    		    	// series, so the fill follows the To curve; only a From value puts the
	    		    	// From value in the shading series, leaving no fill width.
	    		    	if (hasShading && !shading.getShadingType().hasConstantReference()) {
				    	    ///////////////////////////////////////////////////////
				    		// Secondary (To) LAS curve values
				    		///////////////////////////////////////////////////////
	        	    	    Number toValueRaw = this.retrieveCurveValue(axis, curveTo, unitsGroupTo, depthRaw, data, curveDataToIdx);
	        	    	    dataAverageTo.add(depthRaw, toValueRaw);

	        	    	    if (dataAverageTo.isReady()) {
		            		    Number depth = dataAverageTo.getDepthValue();
		            		    Number toValue = dataAverageTo.getCurveValue();
		            		    dataAverageTo.reset();
	        		    	    boolean isCurveValueNull = fromValue == null;
	        		    	    boolean isCurveToValueNull = toValue == null;

	        		    	    // Both averaged values exist, so the fill runs between them at
	        		    	    // this depth.
	        		    	    if (!isCurveValueNull &&
	        		    	    	!isCurveToValueNull) {
		        		    	    //transform secondary (To) curve values into primary (From) curve values scale and add to series
		        	    			Number shadingToValue = this.translateToValueIntoFromCurveScale(toValue, shadingTransform);
		                		    shadingSeries.add(depth, shadingToValue,  false);

		        	    		    //add shading values (left/right of plot) for each curve with at least one wrap
		        	    		    this.populateCurveWrapSeriesData(leftLimitWraps, rightLimitWraps, curve, isLogTrack, plotWidth, depth, fromValue, hasShading, shading.getShadingType(), shadingToValue);
		        	    	    } else if (isCurveValueNull != isCurveToValueNull) {
		        	    	    	//only one of the curves has a value
		        	    	    	if (isCurveValueNull) {
			        		    	    //transform secondary (To) curve values into primary (From) curve values scale and add to series
			        	    			Number shadingToValue = this.translateToValueIntoFromCurveScale(toValue, shadingTransform);
			        	    			// The curve series takes the To value so that the visible
			        	    			// edge of the fill still follows a real curve.
			        	    			curveSeries.add(depth, shadingToValue, false);
			        	    			this.populateCurveWrapSeriesData(leftLimitWraps, rightLimitWraps, curve, isLogTrack, plotWidth, depth, shadingToValue, hasShading, shading.getShadingType(), shadingToValue);
		        	    	    	} else if (isCurveToValueNull) {
		        	    	    		// Same value on both sides, so nothing is filled at this
		        	    	    		// depth.
		        	    	    		shadingSeries.add(depth, fromValue, false);
		            		    	    //add shading values (left/right of plot) for each curve with at least one wrap
		            		    	    this.populateCurveWrapSeriesData(leftLimitWraps, rightLimitWraps, curve, isLogTrack, plotWidth, depth, fromValue, hasShading, shading.getShadingType(), fromValue);

		        	    	    	}
		        	    	    }
	        	    	    }
	    				}
	    		    }
		    	}
	    	}
		}
    	// A track with every curve hidden or missing falls back to a preview drawing.
    	if (noCurvesShown) {
    		LogViewWidgetFactory.updateTrackPreview(this.lasFile, track, trackPlot);
        }
    	LogViewPanelDiag.printDuration(String.format("LogViewChartPanel.buildLogViewTrack(%d)", track.getTrackOrder()), false, startTime);
    	return trackPlot;
    }

    /**
     * Maps a To value onto the From axis as factor × (value − offset) + shift. Equal ranges with
     * the same inversion keep the identity; equal ranges with opposite inversion mirror, so on
     * 0..100 a value of 30 maps to 70. Different ranges scale; for example, To 1.95..2.95 onto
     * From 0..150 maps 2.45 to 150 × 0.5 = 75.
     */
    private LinearTransformation retrieveShadingToTransform(final DaoLogViewCurveShading shading,
    		                                                final DaoLogViewCurve curve, final DataSection.ColumnInfo curveInfoLAS, final CurveGroup unitsGroup,
    		                                                final DaoLogViewCurve curveTo, final DataSection.ColumnInfo curveInfoLASTo, final CurveGroup unitsGroupTo,
    		                                                boolean isLogTrack) {
    	/////////////////////////////////////////////////////////////////////////////////////
    	// Determine transformation to convert TO curve values into the FROM curve scale
    	//-------------------------------------------------------------------------------
    	// factor - scaling of the to range into the from range
    	// offset - subtracted first from the to value
    	// shift  - added last to the scaled value
    	/////////////////////////////////////////////////////////////////////////////////////
    	LinearTransformation result = new LinearTransformation();
	    if (this.isShadingToCurveEnabled(shading) &&
	        curveTo != null) {
    		boolean isInverted = curve.isManualScale() && curve.isInverted();         //from
    		boolean isToInverted = curveTo.isManualScale() && curveTo.isInverted();   //to

    		Range fromRange = this.buildLogViewCurveAxisRange(curve, curveInfoLAS, unitsGroup, isLogTrack);     //from
    		Range   toRange = this.buildLogViewCurveAxisRange(curveTo, curveInfoLASTo, unitsGroupTo, isLogTrack); //to

    		//update transformation values
    		String action = "None";
	        if (fromRange.equals(toRange)) {
	        	//same axis ranges
	        	if (isInverted != isToInverted) {
	        		action = "SameRange_Invert";
	        		result.factor = -1.0;
	        		result.offset = toRange.getLowerBound();
	        		result.shift = fromRange.getUpperBound();
	    		} //else - use base results
	        } else {
        		result.factor = fromRange.getLength() / toRange.getLength();
	        	// With opposite inversion the factor turns negative, and offset and shift come
	        	// from the upper bound of whichever side is inverted, so the ends of the two axes
	        	// still line up.
	        	if (isInverted != isToInverted) {
	        		action = "ScaleRange_Invert";
	        		result.factor = -result.factor;
	        		result.offset = isToInverted ? toRange.getUpperBound() : toRange.getLowerBound();
	        		result.shift = isInverted ? fromRange.getUpperBound() : fromRange.getLowerBound();
	        	} else {
	        		action = "ScaleRange_Shift";
	        		result.offset = toRange.getLowerBound();
	        		result.shift = fromRange.getLowerBound();
	        	}
	        }
	    }
	    return result;
    }

    /**
     * A null value stays null, so a missing To value is never turned into a number.
     */
    private Number translateToValueIntoFromCurveScale(final Number toValue, final LinearTransformation transform) {
    	//no transformation when value or transform is missing
    	if (toValue == null ||
           transform == null) {
    		return toValue;
    	}
    	return Double.valueOf(transform.compute(toValue.doubleValue()));
    }

	/**
	 * The crosshair starts at NaN and hidden; its label is kept on, with a light background at
	 * alpha 80 of 255 so the curves stay visible under it.
	 */
	private CrosshairOverlay buildLogViewFormationTopOverlay() {
		/////////////////////////////////////////////////////////////////////////
        // Formation top line shown while dragging over the chart
        /////////////////////////////////////////////////////////////////////////
		Crosshair crosshair = new Crosshair(Double.NaN,
				                            LogViewConstant.FORMATION_TOP_COLOR,
				                            LogViewCurveLineStyle.DOTTED_HAIR_LINE.getBasicStroke());
		crosshair.setVisible(false); //shown when mouse point drag is done over formation top line
        crosshair.setLabelVisible(true);
        crosshair.setLabelBackgroundPaint(new Color(236, 242, 254, 80));
        CrosshairOverlay result = new CrosshairOverlay();
        result.addDomainCrosshair(crosshair);
        return result;
	}

	/**
	 * Labels depth values inside the depth track at a spacing chosen to fit the viewport; nothing
	 * is added when the track does not draw curves.
	 */
	private void buildDepthTrackMarkers(final DaoLogViewTemplate template,
			                            final DaoLogViewTrack trackConfiguration,
			                            final LogViewDepthAxis depthAxis,
			                            final LogViewXYPlot trackPlot) {
		if (!trackPlot.isTrackForDrawingCurves()) {
			return;
		}

    	NumberFormat formatter = NumberFormat.getNumberInstance();
		LogViewGridLabelOrientation orientation = template.getDepthLabelOrientation();
		int insetLeft = orientation == LogViewGridLabelOrientation.VERTICAL ? 10 : 0;
		BigDecimal fontFactor = this.settings.getFontSizeScalingFactor();
		// Smaller fonts shrink the inset, truncated to whole pixels; for example, a factor of 0.75
		// turns 10 into 7.
		if (insetLeft > 0 &&
			fontFactor.compareTo(BigDecimal.ONE) < 0) {
			//contract inset for smaller fonts
			insetLeft = fontFactor.multiply(BigDecimal.valueOf(insetLeft)).intValue();
		}
    	Font labelFont = template.getDepthLabelFont();
    	Color labelPaint = template.getDepthLabelPaint();
    	Color bgPaint = trackConfiguration.getBackgroundPaint();

    	/////////////////////////////////////////////////////////////////////////
    	// Determine marker spacing for display in viewport
    	//-------------------------------------------------
    	// Use minor or small tick spacing when the major spacing is taller
    	// than the viewport.
    	/////////////////////////////////////////////////////////////////////////
    	double depthSpacing = depthAxis.getTickUnit().getSize();
    	// Only viewports taller than 400 pixels refine the spacing. For example, a major spacing
    	// of 100 that draws 1200 pixels tall in a 900-pixel viewport drops to the minor spacing,
    	// 100 / 10 = 10 (120 pixels); if that is still too tall, the small spacing is used.
    	int viewportHeight = this.settings.getViewportHeight();
    	if (viewportHeight > 400) {
	    	long depthSpacingPixels = this.retrieveDepthIntervalPixels(depthSpacing);
	    	if (depthSpacingPixels > viewportHeight) {
	    		depthSpacing = depthAxis.getTickUnit().getSize()/depthAxis.getMinorTickCount(); //use minor ticks
	    		depthSpacingPixels = this.retrieveDepthIntervalPixels(depthSpacing);
		    	if (depthSpacingPixels > viewportHeight) {
		    		depthSpacing = depthAxis.getTickUnit().getSize()/depthAxis.getSmallTickCount(); //use small ticks
		    	}
	    	}
    	}

    	/////////////////////////////////////////////////////////////////////////
        // Compute tick count and first tick value within the depth range
        /////////////////////////////////////////////////////////////////////////
        Range depthRange = depthAxis.getRange();
        // Counts the multiples of the spacing inside the range; for example, 1005..1995 with
        // spacing 100 gives floor(19.95) − ceil(10.05) + 1 = 19 − 11 + 1 = 9 labels, from 1100 to
        // 1900.
        int depthTickCount = (int)(Math.floor(depthRange.getUpperBound() / depthSpacing) -
        		                   Math.ceil( depthRange.getLowerBound() / depthSpacing) + 1);
        double depthTickMinCount = Math.ceil(depthRange.getLowerBound() / depthSpacing);
        double depthTickMinValue = depthTickMinCount * depthSpacing;

        /////////////////////////////////////////////////////////////////////////
        // Add a depth label marker at each tick
        /////////////////////////////////////////////////////////////////////////
        for (int i=0; i < depthTickCount; i++) {
            double depthValue = depthTickMinValue + (i*depthSpacing);
            // The NONE stroke draws no line, so only the label shows, formatted with the default
            // locale's grouping (for example 1,100).
            LogViewMarker depthMarker = new LogViewMarker(depthValue, bgPaint, LogViewGridlineStyle.NONE.getBasicStroke());
        	depthMarker.setLabel(formatter.format(depthMarker.getValue()));
        	depthMarker.setLabelFont(labelFont);
        	depthMarker.setLabelPaint(labelPaint);
        	depthMarker.setLabelAnchor(RectangleAnchor.CENTER);
            depthMarker.setLabelOffset(new RectangleInsets(0.0, insetLeft, 0.0, 0.0)); //offset text into track
            depthMarker.setLabelOffsetType(LengthAdjustmentType.CONTRACT);
            depthMarker.setLabelOrientation(orientation);
            trackPlot.addDomainMarker(0, depthMarker, Layer.FOREGROUND, false); //foreground paints above curves and shading
        }
	}

	/**
	 * The chosen mnemonic is written back into the curve, and the depth data and shading lookups
	 * read it later through getCurveMnemonic. For example, with aliases A and B available, A
	 * already taken and the last used mnemonic missing, the curve gets B; with only A available
	 * and A taken, it gets an empty mnemonic and no data.
	 */
	private String updateSelectedCurveMnemonic(final Set<String> selectedMnemonics, final DaoLogViewCurve curve) {
    	/////////////////////////////////////////////////////////////////////////
        // Determine LAS curve mnemonic for the curve group
    	// - a single available mnemonic is used unless already selected
    	// - retain last mnemonic if available and not already selected
    	// - otherwise select first unselected available mnemonic
    	// - keep the current mnemonic if all are selected
    	// - clear the mnemonic if no LAS curve or unrecognized units
        /////////////////////////////////////////////////////////////////////////
    	String result;
        Set<String> availableMnemonics = this.retrieveAvailableMnemonics(curve.getCurveGroupName());
        String mnemonicLastUsed = curve.getCurveMnemonic();
        if (availableMnemonics.size() == 1) {
        	String mnemonic = availableMnemonics.iterator().next();
        	result = selectedMnemonics.contains(mnemonic) ? "" : mnemonic;
        } else if (availableMnemonics.contains(mnemonicLastUsed)) {
        	result = selectedMnemonics.contains(mnemonicLastUsed) ? "" : mnemonicLastUsed;
        } else {
        	// Works on the copy returned below, so taking out the mnemonics already used does not
        	// change the cache.
        	availableMnemonics.removeAll(selectedMnemonics);
        	if (availableMnemonics.isEmpty()) {
        		result = curve.getCurveMnemonic();
        	} else {
        		result = availableMnemonics.iterator().next();
        	}
        }
        // A name that does not resolve to a LAS curve, or whose units are not recognised, is
        // cleared, so the curve gets no data.
        if (!Utilities.isEmpty(result)) {
        	Curve curveLAS = this.curveGroupsManager.getCurveLAS(result);
        	if (curveLAS == null ||
        		this.curveGroupsManager.hasUnrecognizedUnits(curveLAS.getUnits())) {
        		result = "";
        	}
        }
        curve.setCurveMnemonic(result);
        return result;
    }

	/**
	 * Aliases are kept only when they resolve to a LAS curve in this file, and the result is
	 * cached per group name, including groups with no match. A new HashSet copy is returned so
	 * callers may change it.
	 */
	private Set<String> retrieveAvailableMnemonics(final String curveGroupName) {
		if (!this.curveGroupAvailableMnemonics.containsKey(curveGroupName)) {
			Set<String> availableMnemonics = new LinkedHashSet<String>();
			CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByGroupName(curveGroupName);
			if (curveGroup != null) {
				List<String> aliases = curveGroup.getMnemonicAliases();
				for (String alias : aliases) {
					Curve curveLAS = this.curveGroupsManager.getCurveLAS(alias);
					if (curveLAS != null) {
						availableMnemonics.add(alias);
					}
				}
			}
			this.curveGroupAvailableMnemonics.put(curveGroupName, availableMnemonics);
		}
		return new HashSet<String>(this.curveGroupAvailableMnemonics.get(curveGroupName));
	}

	/**
	 * Null shading is off. A pair with shading hidden is off only when hide/show is enabled;
	 * otherwise it is drawn even when marked hidden.
	 */
	private boolean isShadingEnabled(final DaoLogViewCurveShading shading) {
		if (shading == null ||
			(this.enableShadingHideShow &&
			!shading.isShadingShow())) {
			return false;
		}
		return true;
	}

	/**
	 * Only curve-to-curve shading needs the To curve lookups and the transform.
	 */
	private boolean isShadingToCurveEnabled(final DaoLogViewCurveShading shading) {
		return    this.isShadingEnabled(shading)
			   && shading.getShadingType() == LogViewCurveShadingType.FROM_CURVE_TO_CURVE;
	}

    /**
     * Builds a log or linear axis for one curve at the top or bottom. A selected curve uses the
     * toggled-bold title font for both the label and the ticks. Header and footer get mirrored
     * padding so the text sits next to the data area, and the axis is inverted only for manually
     * scaled curves.
     */
    private ValueAxis buildLogViewCurveAxis(final DaoLogViewTrack track,
            final DaoLogViewCurve curveDisplay,
            final Curve curveLAS,
            final DataSection.ColumnInfo curveInfoLAS,
            final CurveGroup unitsGroup,
            final boolean showAxis,
            final AxisLocation axisLocation) {
    	boolean isLogTrack = track.getTrackType() == LogViewTrackType.LOGARITHMIC;

    	ValueAxis axis;
    	if (track.getTrackType().isLogarithmicTrack()) {
            // logarithmic axis for logarithmic tracks
    		axis = new LogViewLogAxis(track, curveDisplay, curveLAS, unitsGroup);
        } else {
            // number axis for linear tracks
            axis = new LogViewNumberAxis(track, curveDisplay, curveLAS, unitsGroup);
        }

        // prepare the value axis
    	Font labelFont = curveDisplay.isSelected() ? this.getTrackTitleFont() : this.getAxisLabelFont();
    	Font tickLabelFont = curveDisplay.isSelected() ? this.getTrackTitleFont() : this.getTickLabelFont();
        axis.setVisible(showAxis);
    	axis.setLabelFont(labelFont);
    	axis.setLabelPaint(curveDisplay.getCurvePaint());
    	RectangleInsets labelInsets = axisLocation == AxisLocation.BOTTOM_OR_RIGHT
    			                    ? new RectangleInsets(2.0, 0.0, 1.0, 0.0) //top, left, bottom, right
    			                    : new RectangleInsets(1.0, 0.0, 2.0, 0.0);
    	axis.setLabelInsets(labelInsets);
    	axis.setTickMarksVisible(false);
        axis.setMinorTickMarksVisible(false);
    	axis.setTickLabelFont(tickLabelFont);
    	axis.setTickLabelPaint(curveDisplay.getCurvePaint());
    	RectangleInsets tickInsets = axisLocation == AxisLocation.BOTTOM_OR_RIGHT
    			                   ? new RectangleInsets(0.0, 4.0, 3.0, 4.0) //top, left, bottom, right
    			                   : new RectangleInsets(3.0, 4.0, 0.0, 4.0);
    	axis.setTickLabelInsets(tickInsets);
    	axis.setAxisLineVisible(true);
    	axis.setAxisLinePaint(curveDisplay.getCurvePaint());
    	axis.setAxisLineStroke(this.buildLogViewCurveStroke(curveDisplay, false, false));

        //set inversion and range
        axis.setAutoRange(false);
        axis.setInverted(curveDisplay.isManualScale() &&
        		         curveDisplay.isInverted());
        // The range uses the same rules as the shading transform, so the shading and the axis
        // agree.
        axis.setRange(this.buildLogViewCurveAxisRange(curveDisplay, curveInfoLAS, unitsGroup, isLogTrack));

        if (track.getTrackType().isLogarithmicTrack()) {
        	LogAxis axisTrack = (LogAxis)axis;
        	axisTrack.setTickUnit(track.getLogarithmicTickUnit(axisTrack));
        } else {
        	NumberAxis axisTrack = (NumberAxis)axis;
    		axisTrack.setTickUnit(track.getVerticalMajorTickUnit(axisTrack));
    		axisTrack.setMinorTickCount(track.getVerticalMinorTickCount());
        }
        return axis;
    }

    /**
     * Manual scale uses the stored limits, swapped when inverted; for example, an inverted curve
     * with left 150 and right 0 gives Range(0, 150), and the axis inversion puts 150 on the left.
     * Without column info the defaults are used; otherwise the column minimum and maximum are
     * converted to display units.
     */
    private Range buildLogViewCurveAxisRange(final DaoLogViewCurve curveDisplay,
                                             final DataSection.ColumnInfo curveInfoLAS,
                                             final CurveGroup unitsGroup,
                                             final boolean isLogTrack) {
        //uses default values if no information can be obtained from the LAS file
        Range result = null;
    	double leftLimit;
    	double rightLimit;
        boolean isMetricCurveDisplay = curveDisplay.isMetricCurveDisplay();
    	if (curveDisplay.isManualScale()) {
    		if (curveDisplay.isInverted()) {
    	    	if (isMetricCurveDisplay) {
    	    		leftLimit = curveDisplay.getMetricRightLimit().doubleValue();
    	    		rightLimit = curveDisplay.getMetricLeftLimit().doubleValue();
    	    	} else {
    	    		leftLimit = curveDisplay.getImperialRightLimit().doubleValue();
    	    		rightLimit = curveDisplay.getImperialLeftLimit().doubleValue();
    	    	}
    		} else {
		    	if (isMetricCurveDisplay) {
		    		leftLimit = curveDisplay.getMetricLeftLimit().doubleValue();
		    		rightLimit = curveDisplay.getMetricRightLimit().doubleValue();
		    	} else {
		    		leftLimit = curveDisplay.getImperialLeftLimit().doubleValue();
		    		rightLimit = curveDisplay.getImperialRightLimit().doubleValue();
		    	}
    		}
    	} else if (curveInfoLAS == null) {
    		leftLimit = LogViewConstant.getCurveLeftLimitDefault(isLogTrack).doubleValue();
            rightLimit = LogViewConstant.getCurveRightLimitDefault(isLogTrack).doubleValue();
    	} else {
        	leftLimit = this.retrieveAxisValue(curveDisplay, isLogTrack, unitsGroup, curveInfoLAS.minValue,
        			                           LogViewConstant.getCurveLeftLimitDefault(isLogTrack).doubleValue());
        	rightLimit = this.retrieveAxisValue(curveDisplay, isLogTrack, unitsGroup, curveInfoLAS.maxValue,
        			                            LogViewConstant.getCurveRightLimitDefault(isLogTrack).doubleValue());
        }

        result = new Range(leftLimit, rightLimit);
		return result;
    }

	/**
	 * XOR toggles bold, so a plain label font becomes bold and a bold one becomes plain.
	 */
	private Font getTrackTitleFont() {
		Font f = this.getAxisLabelFont();
		return f.deriveFont(f.getStyle() ^ Font.BOLD);
	}

    /**
     * Paper and screen fonts differ, and both follow the same scaling factor as the title font.
     */
    private Font getAxisLabelFont() {
    	Font result = this.settings.isChartForPrinting()
    			    ? LogViewConstant.DEFAULT_CURVE_LABEL_FONT_PAPER
    			    : LogViewConstant.DEFAULT_CURVE_LABEL_FONT;
		BigDecimal factor = this.settings.getFontSizeScalingFactor();
		return factor.compareTo(BigDecimal.ONE) == 0 ? result : result.deriveFont(result.getSize() * factor.floatValue());
    }

    private Font getTickLabelFont() {
    	Font result = this.settings.isChartForPrinting()
    			    ? LogViewConstant.DEFAULT_CURVE_TICK_FONT_PAPER
    			    : LogViewConstant.DEFAULT_CURVE_TICK_FONT;
		BigDecimal factor = this.settings.getFontSizeScalingFactor();
		return factor.compareTo(BigDecimal.ONE) == 0 ? result : result.deriveFont(result.getSize() * factor.floatValue());
    }

    /**
     * Shaded curves get a difference renderer that fills between series 0 and 1; the others get a
     * line and shape renderer that draws the line as one path. When points are shown only because
     * of averaging, a 4-pixel square centred on the point is used.
     */
    private XYItemRenderer buildLogViewCurveRenderer(final Map<Long, DaoLogViewCurve> curveMap,
    		                                         final DaoLogViewCurve curveDisplay,
    		                                         final DaoLogViewCurveShading shading,
    		                                         final boolean isTrackForDrawingCurves) {
    	boolean hasShading = this.isShadingEnabled(shading);
    	XYItemRenderer result = null;

    	/////////////////////////////////////////////////////////////////////////////////////
    	// Configure shading color (transparent on the unfilled side)
    	/////////////////////////////////////////////////////////////////////////////////////
    	if (hasShading) {
    		Color leftPaint = shading.getShadingLeftPaint();
    		Color rightPaint = shading.getShadingRightPaint();
    		// A one-sided fill makes the other side's paint transparent, so the fill shows only
    		// where the curve crosses in that direction.
    		switch(shading.getShadingFillType()) {
    		case LEFT:     { rightPaint = LogViewConstant.DEFAULT_SHADING_TRANSPARENT; break; } //transparent
    		case RIGHT:    { leftPaint = LogViewConstant.DEFAULT_SHADING_TRANSPARENT; break; } //transparent
    		default:       { break; } //use defined
    		}
    		boolean showPoints = this.showCurveAveragePoints || curveDisplay.getCurveDisplay().hasPoints();
	    	// Inverted curves swap the two paints so the fill colours stay on the same visual
	    	// sides.
	    	XYDifferenceRenderer renderer = curveDisplay.isInverted()
	    		                          ? new LogViewXYDifferenceRenderer(rightPaint, leftPaint, showPoints)
	    								  : new LogViewXYDifferenceRenderer(leftPaint, rightPaint, showPoints);
    		if (showPoints){
    			Shape shape = curveDisplay.getCurveDisplay().hasPoints() ? curveDisplay.getPointStyle().getBasicShape()
    					                                                 : new Rectangle2D.Double(-2.0, -2.0, 4.0, 4.0);
    			renderer.setSeriesShape(0, shape);
    		}
	    	result = renderer;
    	} else {
    		boolean showLines = curveDisplay.getCurveDisplay().hasLines();
	    	boolean showPoints = this.showCurveAveragePoints || curveDisplay.getCurveDisplay().hasPoints();
	        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(showLines, showPoints);
	        renderer.setDrawSeriesLineAsPath(true);

	        //set the shapes when points are shown
	        if (showPoints) {
	            Shape shape = curveDisplay.getCurveDisplay().hasPoints() ? curveDisplay.getPointStyle().getBasicShape()
	            		                                                 : new Rectangle2D.Double(-2.0, -2.0, 4.0, 4.0);
		        renderer.setSeriesShapesVisible(0, true); //curve, first slot shapes visible
		        renderer.setSeriesShapesFilled(0, true); //curve, first slot shapes filled
		        renderer.setSeriesShape(0, shape);
	        }
	        result =  renderer;
    	}

        // Series 0 is the curve itself; with shading its stroke is NONE, so only the fill edge
        // shows. Visibility follows whether this track draws curves.
        result.setSeriesStroke(0, this.buildLogViewCurveStroke(curveDisplay, hasShading, true));
    	result.setSeriesPaint(0, curveDisplay.getCurvePaint());
    	result.setSeriesVisible(0, Boolean.valueOf(isTrackForDrawingCurves));

    	// Series 1 is a hairline in the curve colour for a constant reference, or the To curve's
    	// own style when this curve is the From side of curve-to-curve shading.
    	if (hasShading) {
        	if (shading.getShadingType().hasConstantReference()) {
        		//constant reference line
        		result.setSeriesStroke(1, LogViewCurveLineStyle.SOLID_HAIR_LINE.getBasicStroke());
            	result.setSeriesPaint(1, curveDisplay.getCurvePaint());
            	result.setSeriesVisible(1, Boolean.valueOf(isTrackForDrawingCurves));
        	} else if (curveDisplay.getId() == shading.getCurveFromId()) {
        		//shading to curve
        		DaoLogViewCurve curveDisplayTo = curveMap.get(shading.getCurveToId());
        		if (curveDisplayTo != null) {
        	        result.setSeriesStroke(1, this.buildLogViewCurveStroke(curveDisplayTo, hasShading, true));
            	    result.setSeriesPaint(1, curveDisplayTo.getCurvePaint());
            	    result.setSeriesVisible(1, Boolean.valueOf(isTrackForDrawingCurves));
        		}
            }
        }
    	return result;
    }
    /**
     * Shading suppresses the line; otherwise the stroke follows the curve's display mode: line,
     * points, or both.
     */
    private BasicStroke buildLogViewCurveStroke(final DaoLogViewCurve curveDisplay,
                                                final boolean hasShading,
                                                final boolean allowJFCToDrawPoints) {
    	BasicStroke stroke = null;
    	if (hasShading) {
    		stroke = LogViewCurveLineStyle.NONE.getBasicStroke();  //draw nothing if shading
    	} else {
    		if (curveDisplay.getCurveDisplay() == LogViewCurveDisplay.LINE) {
    	    	stroke = curveDisplay.getLineStroke();
    	    } else if (curveDisplay.getCurveDisplay() == LogViewCurveDisplay.POINTS){
    	    	stroke = curveDisplay.getPointStroke(allowJFCToDrawPoints);
    	    } else {
    	    	stroke = curveDisplay.getLinePointStroke(allowJFCToDrawPoints);
    	    }
    	}
    	return stroke;
    }

    /**
     * Returns the To curve only for enabled curve-to-curve shading; null otherwise or when the id
     * is not in this track.
     */
    private DaoLogViewCurve retrieveShadingCurveTo(final Map<Long, DaoLogViewCurve> curveMap,
    		                                       final DaoLogViewCurveShading shading) {
    	if (this.isShadingToCurveEnabled(shading)) {
	    	return curveMap.get(shading.getCurveToId());
		}
    	return null;
    }

    /**
     * Column statistics of the To curve, read through the index bound earlier in the same build.
     */
    private DataSection.ColumnInfo retrieveShadingCurveInfoLASTo(final Map<Long, Integer> curveIndexMap,
    		                                                     final DaoLogViewCurve curveTo,
    		                                                     final DaoLogViewCurveShading shading) {
    	if (this.isShadingToCurveEnabled(shading) &&
    	    curveTo != null) {
    		Integer curveIndex = curveIndexMap.get(curveTo.getId());
    		return this.curveGroupsManager.getColumnInfoLAS(curveIndex);
		}
    	return null;
    }

    private CurveGroup retrieveShadingUnitsGroupTo(final Map<Long, Curve> curveLASMap,
    		                                       final DaoLogViewCurveShading shading) {
    	if (this.isShadingToCurveEnabled(shading)) {
    		Curve curveLAS = curveLASMap.get(shading.getCurveToId());
        	return this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
		}
    	return null;
    }

	/**
	 * Resolves the To curve's current mnemonic, which updateSelectedCurveMnemonic set earlier in
	 * the same track build, to its data column; -1 when anything is missing, which
	 * retrieveDataValue turns into null values.
	 */
	private int retrieveShadingToDataIndex(final Map<Long, DaoLogViewCurve> curveMap,
	    		                           final DaoLogViewCurveShading shading) {
		if (this.isShadingToCurveEnabled(shading)) {
	    	DaoLogViewCurve curveDisplayTo = curveMap.get(shading.getCurveToId());
	    	if (curveDisplayTo != null) {
				String mnemonic = curveDisplayTo.getCurveMnemonic();
				Curve curveTo = this.curveGroupsManager.getCurveLAS(mnemonic);
				if (curveTo != null) {
					return curveTo.getDataSectionIndex();
				}
			}
		}
		return -1;
	}

    /**
     * Adds wrap datasets only when wrapping is on and the column has statistics. The curve decides
     * how many left and right wraps its minimum and maximum need; left wraps come first, each on
     * the next index, and the last index used is returned. With no wraps the index comes back
     * unchanged.
     */
    private int populateCurveWrapSeriesLists(final Map<Long, DaoLogViewCurve> curveMap,
                                             final DaoLogViewCurve curve,
                                             final DaoLogViewCurveShading shading,
                                             final DataSection.ColumnInfo curveInfoLAS,
                                             final CurveGroup unitsGroup,
                                             final LogViewXYPlot trackPlot,
                                             final ValueAxis axis,
                                             int curveIdx,
                                             int rangeAxisIdx,
                                             boolean isLogTrack,
                                             boolean hasShading,
                                             List<XYSeriesCollection> leftLimitWraps,
                                             List<XYSeriesCollection> rightLimitWraps) {
        /////////////////////////////////////////////////////////////////////////////
        // Left/Right wrap display for curve
        //----------------------------------
        // Add a wrap series for each time the curve values exceed the left
        // limit, then for each time they exceed the right limit
        /////////////////////////////////////////////////////////////////////////////
    	if (this.settings.isShowCurveWrapping() &&
    		curveInfoLAS != null) {
	    	int result = curveIdx;

            //check if wrap logic needed
            double minDefault = LogViewConstant.getCurveLeftLimitDefault(isLogTrack).doubleValue();
            double minValue = this.retrieveAxisValue(curve, isLogTrack, unitsGroup, curveInfoLAS.minValue, minDefault);
            double maxDefault = LogViewConstant.getCurveRightLimitDefault(isLogTrack).doubleValue();
            double maxValue = this.retrieveAxisValue(curve, isLogTrack, unitsGroup, curveInfoLAS.maxValue, maxDefault);

	    	int leftLimitWrapCount = curve.exceedsLeftLimit(isLogTrack, minValue, maxValue);
	    	if (leftLimitWrapCount > 0) {
	    		for (int i = 0; i < leftLimitWrapCount; i++) {
	    		    result += 1;
	    		    leftLimitWraps.add(this.createCurveWrapSeries(curveMap, curve, shading, trackPlot, axis, result, rangeAxisIdx, hasShading, String.format("Left%d", i+1)));
	    		}
	    	}
	    	int rightLimitWrapCount = curve.exceedsRightLimit(isLogTrack, minValue, maxValue);
	    	if (rightLimitWrapCount > 0) {
	    		for (int i = 0; i < rightLimitWrapCount; i++) {
	    		    result += 1;
	    	        rightLimitWraps.add(this.createCurveWrapSeries(curveMap, curve, shading, trackPlot, axis, result, rangeAxisIdx, hasShading, String.format("Right%d", i+1)));
	    		}
	    	}
            return result;
    	}
    	return curveIdx;
    }

    /**
     * Adds shifted copies of a value to each wrap dataset: the k-th wrap moves the value by k plot
     * widths, or by plotWidth^k on log tracks. For example, with a non-inverted range 0..150 and
     * width 150, a left-wrap value of −200 becomes −50 in wrap 1 and 100 in wrap 2.
     */
    private void populateCurveWrapSeriesData(List<XYSeriesCollection> leftLimitWraps,
                                             List<XYSeriesCollection> rightLimitWraps,
                                             DaoLogViewCurve curve,
                                             boolean isLogTrack,
                                             double plotWidth,
                                             Number depth,
                                             Number value,
                                             boolean hasShading,
                                             LogViewCurveShadingType shadingType,
                                             Number shadingValue) {
    	/////////////////////////////////////////////////////////////////////////////
        // Add the curve (and shading) value shifted by the plot width to each
        // wrap series (multiplied/divided for logarithmic tracks)
        /////////////////////////////////////////////////////////////////////////////
        if (!this.settings.isShowCurveWrapping()) {
        	return;
        }
        boolean isCurveValueNull = value == null;
        // Matches the series order in createCurveWrapSeries: constant-to-curve shading puts the
        // shading series first, so the curve sits at index 1.
        boolean isCurveIndexPrimary = hasShading && shadingType == LogViewCurveShadingType.FROM_CONSTANT_TO_CURVE;
        int primaryCurve = isCurveIndexPrimary ? 1 : 0;
        int shadingCurve = isCurveIndexPrimary ? 0 : 1;

	    /////////////////////////////////////////////////////////////////////////////
        // Left wraps
	    /////////////////////////////////////////////////////////////////////////////
    	if (!leftLimitWraps.isEmpty()) {
    		int wraps = 1;
    		for (XYSeriesCollection leftLimitWrap : leftLimitWraps) {
    			Double leftYValue = null;
    			double shiftWidth = isLogTrack ? Math.pow(plotWidth, wraps) : wraps * plotWidth;
				if (!isCurveValueNull) {
					if (curve.isInverted()) {
						// Left wraps pull values beyond the left limit back into view; on inverted
						// curves the left side holds the larger values, so the shift is
						// subtracted, or divided on log tracks.
						leftYValue = isLogTrack ? value.doubleValue() / shiftWidth : value.doubleValue() - shiftWidth;
					} else {
						leftYValue = isLogTrack ? value.doubleValue() * shiftWidth : value.doubleValue() + shiftWidth;
					}
				}

				if (hasShading) {
					if (!isCurveValueNull) {
	    				leftLimitWrap.getSeries(primaryCurve).add(depth, leftYValue, false);
					}
					if (!isCurveValueNull &&
						shadingValue != null) {
						Double leftShadingYValue;
						if (curve.isInverted()) {
							leftShadingYValue = isLogTrack ? shadingValue.doubleValue() / shiftWidth
									                       : shadingValue.doubleValue() - shiftWidth;
						} else {
							leftShadingYValue = isLogTrack ? shadingValue.doubleValue() * shiftWidth
                                                           : shadingValue.doubleValue() + shiftWidth;
						}
						leftLimitWrap.getSeries(shadingCurve).add(depth, leftShadingYValue, false);
					}
				} else {
    	    	    // Without shading, a null value is still added as a null y, which leaves a gap
    	    	    // in each wrap line.
    	    	    leftLimitWrap.getSeries(0).add(depth, leftYValue, false);
                }
				wraps += 1;
    		}
        }

	    /////////////////////////////////////////////////////////////////////////////
        // Right wraps
	    /////////////////////////////////////////////////////////////////////////////
    	if (!rightLimitWraps.isEmpty()) {
    	    int wraps = 1;
    		for (XYSeriesCollection rightLimitWrap : rightLimitWraps) {
    			Double rightYValue = null;
    			double shiftWidth = isLogTrack ? Math.pow(plotWidth, wraps) : wraps * plotWidth;
				if (!isCurveValueNull) {
					if (curve.isInverted()) {
						// Right wraps move values the opposite way from left wraps, again reversed
						// for inverted curves.
						rightYValue = isLogTrack ? value.doubleValue() * shiftWidth : value.doubleValue() + shiftWidth;
					} else {
						rightYValue = isLogTrack ? value.doubleValue() / shiftWidth : value.doubleValue() - shiftWidth;
					}
				}

				if (hasShading) {
					if (!isCurveValueNull) {
	    				rightLimitWrap.getSeries(primaryCurve).add(depth, rightYValue, false);
					}
					if (!isCurveValueNull &&
						shadingValue != null) {
						Double rightShadingYValue;
						if (curve.isInverted()) {
							rightShadingYValue = isLogTrack ? shadingValue.doubleValue() * shiftWidth
									                        : shadingValue.doubleValue() + shiftWidth;
						} else {
							rightShadingYValue = isLogTrack ? shadingValue.doubleValue() / shiftWidth
                                                            : shadingValue.doubleValue() - shiftWidth;
						}
						rightLimitWrap.getSeries(shadingCurve).add(depth, rightShadingYValue, false);
					}
				} else {
    	    	    rightLimitWrap.getSeries(0).add(depth, rightYValue, false);
                }
				wraps += 1;
    		}
        }
   }

    /**
     * Each wrap dataset gets a renderer styled like its curve and is plotted against the curve's
     * header axis, so shifted values use the same scale as the main line.
     */
    private XYSeriesCollection createCurveWrapSeries(final Map<Long, DaoLogViewCurve> curveMap,
    		                                         final DaoLogViewCurve curve,
    		                                         final DaoLogViewCurveShading shading,
    		                                         final LogViewXYPlot trackPlot,
    		                                         final ValueAxis axis,
    		                                         final int curveIdx,
    		                                         final int rangeAxisIdx,
    		                                         final boolean hasShading,
    		                                         final String suffix) {
		XYItemRenderer renderer = this.buildLogViewCurveRenderer(curveMap, curve, shading, trackPlot.isTrackForDrawingCurves());
		trackPlot.setRenderer(curveIdx, renderer);
		XYSeriesCollection curveWraps = new LogViewXYSeriesCollection(trackPlot);
		XYSeries curveWrap = new XYSeries(String.format("%s-Wrap%s", axis.getLabel(), suffix), false);
		if (hasShading) {
			XYSeries curveWrapShading = new XYSeries(String.format("%s-WrapShading%s", axis.getLabel(), suffix), false);
			if (shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CURVE ){
				curveWraps.addSeries(curveWrapShading);
				curveWraps.addSeries(curveWrap);
			} else {
				curveWraps.addSeries(curveWrap);
				curveWraps.addSeries(curveWrapShading);
			}
		} else {
			curveWraps.addSeries(curveWrap);
		}
		trackPlot.setDataset(curveIdx, curveWraps);
		trackPlot.mapDatasetToRangeAxis(curveIdx, rangeAxisIdx); //wrap series share the curve range axis
		return curveWraps;
    }

    /**
     * Converts a LAS depth to the display units of the depth axis.
     */
    private BigDecimal retrieveDepthValue(final BigDecimal depthValue) {
    	return LogViewConstant.retrieveDepthValue(depthValue, this.isMetricDepthDisplay, this.isLasFileMetric);
    }
    /**
     * Converts a display depth back to LAS units, rounded to the file's step scale.
     */
    private BigDecimal retrieveLASDepthValue(final BigDecimal depthValue) {
    	return LogViewConstant.retrieveDepthValue(depthValue, Integer.valueOf(this.depthStepScale), this.isLasFileMetric, this.isMetricDepthDisplay);
    }

    /**
     * Converts a LAS statistic to display units. With metric display and imperial units the value
     * is multiplied by the group factor; in the reverse case it is divided, keeping the value's
     * own scale with half-up rounding. For example, valueOf(50.0) divided by 3 gives 16.7. On log
     * tracks a non-positive result is replaced by the given default.
     */
    private double retrieveAxisValue(final DaoLogViewCurve curve, final boolean isLogarithmicTrack,
    		                         final CurveGroup unitsGroup, final double data, final double logarithmicDefaultValue) {
    	boolean isMetricCurveDisplay = curve.isMetricCurveDisplay();
    	boolean isMetricCurveUnits = curve.isMetricCurveUnits();
    	BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(unitsGroup);
    	BigDecimal value = BigDecimal.valueOf(data);
    	if (isMetricCurveDisplay && !isMetricCurveUnits) {
    		value = value.multiply(factor);
    	} else if (!isMetricCurveDisplay && isMetricCurveUnits) {
    		value = value.divide(factor, 4);
    	}
    	if (isLogarithmicTrack &&
    		value.compareTo(BigDecimal.ZERO) <= 0) {
    		return logarithmicDefaultValue;
    	}
    	return value.doubleValue();
    }

    /**
     * Passes no axis, so the value is converted but never clamped.
     */
    private Number retrieveCrosshairsCurveValue(final DaoLogViewCurve curve, final boolean isLogarithmicTrack,
                                                final CurveGroup unitsGroup, final Data data, final int curveDataIdx) {
    	//curve value converted to display units, without axis range limiting
		return this.retrieveDataValue(null, curve, isLogarithmicTrack, unitsGroup, null, data, curveDataIdx);
    }

    /**
     * The log flag comes from the axis, so data on a log axis drops non-positive values.
     */
    private Number retrieveCurveValue(final ValueAxis axis, final DaoLogViewCurve curve, final CurveGroup unitsGroup,
    		                         final Number depthRaw, final Data data, final int curveDataIdx) {
		boolean isLogTrack = axis instanceof LogViewValueAxis && ((LogViewValueAxis)axis).isLogarithmicTrack();
    	return this.retrieveDataValue(axis, curve, isLogTrack, unitsGroup, depthRaw, data, curveDataIdx);
    }

	/**
	 * Reads one cell as text: a null row, negative index or empty text gives null. The value is
	 * converted when the factor is not one, then rounded (zero to scale 0, magnitudes of 5 or more
	 * to 2 places; for example, 12.3456 × 2 = 24.69). With an axis, values more than 9 range
	 * widths outside are clamped: on 0..150, 2000 is 12.3 widths out and becomes 1500, while 1000
	 * is kept.
	 */
	private Number retrieveDataValue(final ValueAxis axis, final DaoLogViewCurve curve, final boolean isLogarithmicTrack,
			                         final CurveGroup unitsGroup, final Number depthRaw, final Data data, final int curveDataIdx) {
    	if (data == null || curveDataIdx < 0) {
    		return null;
    	}
    	String valueText = (String)data.getValueAt(curveDataIdx);
    	BigDecimal value;
		if (Utilities.isEmpty(valueText)) {
			value = null;
		} else {
        	boolean isMetricCurveDisplay = curve != null && curve.isMetricCurveDisplay();
        	boolean isMetricCurveUnits = curve !=  null && curve.isMetricCurveUnits();
            BigDecimal factor = LogViewWidgetFactory.retrieveNonZeroFactor(unitsGroup);
        	value = new BigDecimal(valueText);
        	if (BigDecimal.ONE.compareTo(factor) != 0) {
        		boolean converted = false;
		    	if (isMetricCurveDisplay && !isMetricCurveUnits) {
		    		value = value.multiply(factor);
		    		converted = true;
		    	} else if (!isMetricCurveDisplay && isMetricCurveUnits) {
		    		// The scale is raised to the larger precision before dividing so that small
		    		// values keep their significant digits.
		    		int scale = Math.max(value.precision(), factor.precision());
		    		value = value.setScale(scale, RoundingMode.HALF_UP).divide(factor, RoundingMode.HALF_UP);
		    		converted = true;
		    	}
		    	if (converted) {
		    		BigDecimal absNumber = value.abs();
					if (absNumber.compareTo(BigDecimal.ZERO) == 0) {
						value = value.setScale(0, RoundingMode.FLOOR);
					} else if (absNumber.compareTo(LogViewConstant.FIVE) >= 0) {
						value = value.setScale(2, RoundingMode.HALF_UP);
					}
		    	}
        	}
        	if (axis != null) {
        		//limit values far outside the axis range to 9 range widths beyond the limit
        		double testValue = value.doubleValue();
        		Range range = axis.getRange();
        		double width = range.getLength();
        		if (width > 0 &&
        		   !range.contains(testValue)) {
        			boolean isLower = testValue < range.getLowerBound();
            		double rangeLimit = isLower ? range.getLowerBound() : range.getUpperBound();
            		double dist = Math.abs(testValue - rangeLimit); //over/under limit
            		double wrapCount = dist/width;
            		if (wrapCount > 9.0) {
            			double deltaValue = 9.0 * width;
            			double drawValue = isLower ? rangeLimit - deltaValue : rangeLimit + deltaValue;
            			value = BigDecimal.valueOf(drawValue);
            		}
        		}
        	}
		}
		// The log check runs after clamping, so a value clamped to a non-positive number is also
		// dropped.
		if (isLogarithmicTrack &&
			value != null &&
			value.compareTo(BigDecimal.ZERO) <= 0) {
    		return null; //non-positive values cannot be drawn on a log scale
		}
		return value;
	}

	/**
	 * Rows may run up or down; the direction comes from comparing the last depth with the first.
	 * The search keeps the closest row probed and returns it. It gives -1 for empty input, when
	 * the probe count exceeds round(2 ln n), or when no probe came within the range plus 10 of the
	 * mouse depth. For example, a single row at 1000 matches a mouse at 1005 but not one at 1020.
	 */
	private int findClosestDepthIndex(final BigDecimal mouseDepthValue, final List<Data> lasCurveData) {
		if (mouseDepthValue == null || lasCurveData == null || lasCurveData.isEmpty()) {
			return -1;
		}

		/////////////////////////////////////////////////////////////////////////
        // Binary search for closest depth with protection against runaway search
		/////////////////////////////////////////////////////////////////////////
		int low = 0;
	    int high = lasCurveData.size()-1;
	    // For 1000 rows the limit is round(2 × ln 1000) = 14, above the 10 probes a binary search
	    // of that size needs, so it is reached only by a search that does not close in.
	    long searchLoopLimit = Math.round(2*Math.log(high+1));  //ln
	    BigDecimal depthRange = lasCurveData.get(high).getDepth().subtract(lasCurveData.get(low).getDepth());
		boolean isIncreasingDepths = depthRange.compareTo(BigDecimal.ZERO) >= 0;

		/////////////////////////////////////////////////////////////////////////
        // Track the closest point as binary search alone does not return it
		/////////////////////////////////////////////////////////////////////////
	    BigDecimal bestDifference = depthRange.abs().add(BigDecimal.TEN);
	    // The start value for bestDifference exceeds any difference inside the data range, so the
	    // first probe within that span always replaces it.
	    int bestIndex = -1;
	    for (int i = 0; low <= high; i++) {
	        int mid = (low + high) >>> 1;
	        // Row depths are converted to display units before the comparison, because the mouse
	        // depth comes from the display axis.
	        BigDecimal lasDepthValue = this.retrieveDepthValue(lasCurveData.get(mid).getDepth());
	        BigDecimal currDiff = lasDepthValue.subtract(mouseDepthValue); //signed
	        if (currDiff.compareTo(BigDecimal.ZERO) < 0) {
	        	if (isIncreasingDepths) {
	        		low = mid + 1;      //search in second half for larger step depth values
	        	} else {
	        		high = mid - 1;     //search in first half for smaller step depth values
	        	}
	        } else if (currDiff.compareTo(BigDecimal.ZERO) <= 0) {
	        	// Reached only when the difference is exactly zero, since negative differences
	        	// were handled above.
	        	return mid; //exact look-up (mouse point is exactly on depth)
	        } else {
	        	if (isIncreasingDepths) {
	        		high = mid - 1;     //search in first half for smaller step depth values
	        	} else {
	        		low = mid + 1;      //search in second half for larger step depth values
	        	}
	        }
	        BigDecimal absDiff = currDiff.abs(); //absolute for any entry above or below
	        if (absDiff.compareTo(bestDifference) < 0) {
	        	bestDifference = absDiff;
	        	bestIndex = mid;
	        }
	        if (i > searchLoopLimit) {
	        	Log.print(String.format("LogViewChartPanel.findClosestDepthIndex(): [limit=%d][actual=%d][Search=%f][Found=%s]",
	        			  searchLoopLimit, i, mouseDepthValue, bestIndex == -1 ? "" : lasCurveData.get(bestIndex).getDepth()));
	            return -1;
	        }
	    }
        return bestIndex;
	}

	/**
	 * Same bounded search over the ascending top depths. An exact match stops at once with a
	 * difference of zero, and the closest top is returned only if it lies within
	 * depthMouseOverWindow. For example, with a window of 1.5, a top 1.0 away is returned and one
	 * 2.0 away gives -1.
	 */
	private int findClosestTopIndex(final BigDecimal mouseDepthValue, final List<BigDecimal> topsValues) {
		if (mouseDepthValue == null || topsValues == null || topsValues.isEmpty()) {
			return -1;
		}
        //binary search for closest depth with protection against runaway search
		int low = 0;
	    int high = topsValues.size()-1;
	    long searchLoopLimit = Math.round(2*Math.log(high+1));  //ln
	    BigDecimal depthRange = topsValues.get(high).subtract(topsValues.get(low));
		boolean isIncreasingDepths = depthRange.compareTo(BigDecimal.ZERO) >= 0;
        //track the closest point as binary search alone does not return it
	    BigDecimal bestDifference = depthRange.add(BigDecimal.TEN);
	    int bestIndex = -1;
	    for (int i = 0; low <= high; i++) {
	        int mid = (low + high) >>> 1;
	        BigDecimal lasDepthValue = this.retrieveDepthValue(topsValues.get(mid));
	        BigDecimal currDiff = lasDepthValue.subtract(mouseDepthValue); //signed difference
	        if (currDiff.compareTo(BigDecimal.ZERO) < 0) {
	        	if (isIncreasingDepths) {
		            low = mid + 1;
	        	} else {
		            high = mid - 1;
	        	}
	        } else if (currDiff.compareTo(BigDecimal.ZERO) <= 0) {
                //exact look-up (mouse point is exactly on depth)
	        	bestDifference = currDiff;
	        	bestIndex = mid;
	        	break;
	        } else {
	        	if (isIncreasingDepths) {
		            high = mid - 1;
	        	} else {
		            low = mid + 1;
	        	}
	        }
	        BigDecimal absDiff = currDiff.abs(); //absolute for any entry above or below
	        if (absDiff.compareTo(bestDifference) < 0) {
	        	bestDifference = absDiff;
	        	bestIndex = mid;
	        }
	        if (i > searchLoopLimit) {
	        	Log.print(String.format("LogViewChartPanel.findClosestTopIndex(): [limit=%d][actual=%d][Search=%f][Found=%s]",
	        			  searchLoopLimit, i, mouseDepthValue, bestIndex == -1 ? "" : topsValues.get(bestIndex)));
	            return -1;
	        }
	    }
	    return bestDifference.compareTo(this.depthMouseOverWindow) <= 0 ? bestIndex : -1;
	}

    /**
     * Sizes the paper from the portrait version of the format, adds an 11-point padding and moves
     * the imageable area in by 5. It then fills and outlines the page at (4, 4). For example, 612
     * × 792 becomes 622 × 802 paper with a 611 × 791 border. The result keeps the input
     * orientation, so landscape swaps the reported width and height.
     */
    private PageFormat drawPaperOutline(Graphics g,
                                        PageFormat inputFormat) {
        PageFormat selectedFormat = (PageFormat)inputFormat.clone();
        if (selectedFormat.getOrientation() == PageFormat.LANDSCAPE) {
            selectedFormat.setOrientation(PageFormat.PORTRAIT);
        }
        double pad = 11D;   //outer border in 1/72s
        double width = selectedFormat.getWidth() + pad - 1;
        double height = selectedFormat.getHeight() + pad - 1;
        double leftXDpi = selectedFormat.getImageableX() + 5.0;
        double topYDpi = selectedFormat.getImageableY() + 5.0;
        Paper paper = new Paper();
        paper.setSize(width, height);
        paper.setImageableArea(leftXDpi, topYDpi, selectedFormat.getImageableWidth(), selectedFormat.getImageableHeight());
        PageFormat result = new PageFormat();
        result.setOrientation(inputFormat.getOrientation());
        result.setPaper(paper);

        //draw the content page
        Graphics2D g2 = (Graphics2D) g;
        Rectangle2D borderArea = new Rectangle2D.Double(4.0, 4.0, // start_x, start_y
                                                        result.getWidth() - pad,
                                                        result.getHeight() - pad);
        g2.setPaint(Color.WHITE);
        g2.fill(borderArea);
        g2.setPaint(Color.BLACK);
        g2.setStroke(LogViewGridlineStyle.SOLID_THIN_LINE.getBasicStroke());
        g2.draw(borderArea);
        return result;
    }
    /**
     * Prints only page 0, scaling the whole chart into the imageable area; any other index reports
     * no such page.
     */
    private int superPrint(Graphics g, PageFormat pf, int pageIndex) {
        if (pageIndex != 0) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        double x = pf.getImageableX();
        double y = pf.getImageableY();
        double w = pf.getImageableWidth();
        double h = pf.getImageableHeight();
        JFreeChart chart = this.getChart();
        chart.draw(g2, new Rectangle2D.Double(x, y, w, h), this.getAnchor(), this.getChartRenderingInfo());
        return Printable.PAGE_EXISTS;
    }

    /**
     * Calls paintComponent for the super class of this
     * object, eg {@code JComponent}.
     *
     * @param g The Graphics to use.
     */
    private void paintComponentGrandParent(final Graphics g) {
        // Lets the component's UI delegate clear the background and paint its default look on a
        // scratch copy of the graphics, without the chart drawing of the superclass; nothing is
        // drawn when no UI delegate is installed.
        if (this.ui != null) {
            Graphics scratchGraphics = (g == null) ? null : g.create();
            try {
                this.ui.update(scratchGraphics, this);
            } finally {
                if (scratchGraphics != null) {
                    scratchGraphics.dispose();
                }
            }
        }
    }

    /**
     * Fires one event of the given type to every registered listener, newest first; with no
     * listeners no event object is created.
     */
    private void updateChartProgressListeners(final int type, final int percent) {
        Object[] listeners = this.chartProgressListeners.getListeners(ChartProgressListener.class);

        if (listeners == null || listeners.length == 0) {
            return; // there are no listeners
        }
        ChartProgressEvent doneEvent = new ChartProgressEvent(this,
                                           this.getChart(), type, percent);
        doneEvent.setPercent(percent);

        // notify listeners in reverse order
        for (int i = listeners.length - 1; i >= 0; i--) {
            ChartProgressListener listener
                    = (ChartProgressListener) listeners[i];
            listener.chartProgress(doneEvent);
        }
    }
    /**
     * Shared averaging settings for every curve in the chart; averagingWindow and totalWindow hold
     * the same rows-per-point value, and dataRows is the ranged row list that all tracks read.
     */
    private static class CurveAveragingParams {
		List<Data> dataRows;
		int numSamples;
		long samplesToDraw;
		long averagingWindow;
		long totalWindow;
    }

    /**
     * Starts as the identity (factor 1, offset 0, shift 0), so a To value passes through unchanged
     * unless retrieveShadingToTransform sets other values.
     */
    private static class LinearTransformation {
    	double factor = 1D;
    	double shift = 0D;
    	double offset = 0D;
    	double compute(final double value) { return factor * (value - offset) + shift; }
    }
}
