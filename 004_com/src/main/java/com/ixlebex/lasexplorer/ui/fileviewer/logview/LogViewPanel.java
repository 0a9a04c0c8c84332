/*
 * Displays a LAS file's curves as a log view drawn from the selected template: an optional header
 * chart sits above a scrolling body chart, and menu, mouse, chart-progress and scroll events drive
 * template, track and formation-top edits. refreshDepthPlot is the central rebuild path. It caches
 * the view position, discards the old charts, builds new header and body LogViewChartPanel
 * instances from settings derived from panelState, and lays them out for the chosen header
 * behavior. Drawing finishes later, and chartProgress then restores scroll positions, attaches
 * scroll-sync listeners once per rebuild and clears the drawing mask. Vertical scrolls are wrapped
 * as LogViewAdjustmentEvent objects and handed to the window, while scrollToEvent applies such
 * events arriving from elsewhere by depth, depth range, formation top or relative distance.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.AccessLogViewData;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollSyncType;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackScale;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackType;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewComponent;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewComponentState;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewExportSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewMimeType;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.swing.BoundedRangeModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartUtilities;
import stubs.jfreechart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.entity.AxisEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.JFreeChartEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.ui.Size2D;

/**
 * Log view panel implementation.
 * <p>
 * Shows the LAS file data for the selected template in a header chart panel
 * and a body chart panel, depending on the header behavior.</p>
 *
 */
public class LogViewPanel extends javax.swing.JPanel implements FileViewComponent,
        MouseListener, MouseMotionListener, ChartMouseListener, ChartProgressListener {

    private static final long serialVersionUID = -1317217190660782472L;
    // RESOURCES
    private static final String IMAGE_PATH_LOADING = "/images/logviewLoading.gif";
    // CONFIG
    private static final Cursor FORMATION_TOP_CURSOR_HOVER = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
    /**
     * Uses the same predefined north-resize cursor as the hover cursor above, so the pointer looks
     * the same whether a formation top is only hovered or is being dragged.
     */
    private static final Cursor FORMATION_TOP_CURSOR_MOVE = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
    /**
     * Text pairs that updateMenuItem swaps on the single formation top menu item. The insert
     * wording is shown when no top is under the mouse, and the edit wording when chartMouseMoved
     * has found a top there.
     */
    private static final String FORMATION_TOP_INSERT = "Pick Top...";
    private static final String FORMATION_TOP_INSERT_TOOLTIP = "Add formation top at mouse pointer depth value";
    private static final String FORMATION_TOP_EDIT = "Edit Top...";
    private static final String FORMATION_TOP_EDIT_TOOLTIP = "Edit formation top properties";
    private static final String FORMATION_TOP_DELETE = "Delete Top";
    private static final String FORMATION_TOP_DELETE_TOOLTIP = "Delete formation top";
    /**
     * Action commands carried by the two one-shot mouse wheel delay timers. actionPerformed
     * matches them to apply the wheel distance that built up while the timer was pending, and then
     * resets that distance to zero.
     */
    private static final String SCROLL_MOUSE_WHEEL_HEADER_COMMAND = "SCROLL_MOUSE_WHEEL_HEADER";
    private static final String SCROLL_MOUSE_WHEEL_BODY_COMMAND = "SCROLL_MOUSE_WHEEL_BODY";
    /**
     * This menu text is also the key visibleMenu compares, ignoring case, to hide the scroll lock
     * submenu unless panelState reports that multiple log view windows are open.
     */
    private static final String SCROLL_SYNCTYPE_MENU = "Depth Scroll Lock to";
    /**
     * Each of the five scroll sync commands starts with this prefix and ends with the name of a
     * LogViewScrollSyncType constant. updateMenuItem relies on both facts to find these items and
     * to bold the item whose suffix matches the active sync type.
     */
    private static final String SCROLL_SYNCTYPE_COMMAND_PREFIX = "SCROLL_SYNCTYPE_";
    private static final String SCROLL_SYNCTYPE_NONE_COMMAND = "SCROLL_SYNCTYPE_NONE";
    private static final String SCROLL_SYNCTYPE_DEPTH_COMMAND = "SCROLL_SYNCTYPE_DEPTH";
    private static final String SCROLL_SYNCTYPE_RANGE_COMMAND = "SCROLL_SYNCTYPE_DEPTH_RANGE";
    private static final String SCROLL_SYNCTYPE_TOP_COMMAND = "SCROLL_SYNCTYPE_FORMATION_TOP";
    private static final String SCROLL_SYNCTYPE_RELATIVE_COMMAND = "SCROLL_SYNCTYPE_RELATIVE_SCROLL";
    private static final String COPY_DEPTH_CLIPBOARD_COMMAND = "COPY_DEPTH_CLIPBOARD";
    private static final String FORMATION_TOP_COMMAND = "FORMATION_TOP";
    private static final String FORMATION_TOP_DELETE_COMMAND = "FORMATION_TOP_DELETE";
    private static final String SHOW_CROSSHAIRS_COMMAND = "SHOW_CROSSHAIRS";
    /**
     * Context menu commands for the track menu built by createPopupMenu. The insert variants add a
     * new track of the named type to the right of the selected track, and actionPerformed routes
     * each one to doTrackInsert, doTrackDelete or doTrackEdit.
     */
    private static final String TRACK_DELETE_COMMAND = "TRACK_DELETE";
    private static final String TRACK_INSERT_RIGHT_LINEAR_COMMAND = "TRACK_INSERT_RIGHT_LINEAR";
    private static final String TRACK_INSERT_RIGHT_LOGARITHMIC_COMMAND = "TRACK_INSERT_RIGHT_LOGARITHMIC";
    private static final String TRACK_INSERT_RIGHT_DEPTH_COMMAND = "TRACK_INSERT_RIGHT_DEPTH";
    private static final String TRACK_INSERT_RIGHT_SPACE_COMMAND = "TRACK_INSERT_RIGHT_SPACE";
    private static final String TRACK_PROPERTIES_COMMAND = "TRACK_PROPERTIES";
    // CACHE
    private final WindowFileContent window;
    private final LASFile lasFile;
    private final boolean allowEdits;
    /**
     * Live display settings for this panel. getComponentState hands out copies, and
     * setComponentState and setScrollSettings copy values into this object rather than replacing
     * it, so the reference stays fixed for the panel's life.
     */
    private final LogViewPanelState panelState;
    /**
     * Formation top depths keyed by upper-case mnemonic, rebuilt by updateFormationTopDepths
     * whenever the tops change. Tops whose depth text does not parse as a number are left out, so
     * lookups for them return null.
     */
    private final Map<String, BigDecimal> formationTopDepths;
    /**
     * Final feature switches. The constructor sets each of them to false before initState runs,
     * which selects the simpler branch wherever they are tested: formation tops are always shown,
     * no loading image, no small crosshairs and no units group import feedback.
     */
    private final boolean enableFormationTopsButton;
    private final boolean enableLoadingImage;
    private final boolean enableSmallCrosshairs;
    private final boolean enableUnitsGroupImportFeedback;
    /**
     * Depth interval of the LAS file in file units. It defaults from the well section, or to zero
     * and one when there is none. calculateScrollToPercent maps depths into this interval, and
     * vertical scroll events carry it to other panels.
     */
    private BigDecimal depthStart;
    private BigDecimal depthStop;
    /**
     * Stop depth used for the LOCK header chart. It is computed by setDepthStopHeaderLock as ten
     * depth steps past depthStart, so the locked header draws only a short slice of the log.
     */
    private BigDecimal depthStopHeaderLock;
    /**
     * Depth limits taken from the latest print or export settings. They are null until a print or
     * export runs, fireDataChanged clears them, and print preview reuses whatever values they
     * hold.
     */
    private BigDecimal depthStartPrintExport;
    private BigDecimal depthStopPrintExport;
    /**
     * isLasFileMetric comes from the well section units text. isMetricDepthDisplay caches the
     * display choice from isMetricDepthDisplaySelected and is refreshed by refreshComponent before
     * each rebuild, because the chart settings and templates read it.
     */
    private boolean isLasFileMetric;
    private boolean isMetricDepthDisplay;
    private long refreshDepthPlotTime;
    private long refreshDepthPlotMemoryBeforeMB;
    /**
     * The header chart exists only for the LOCK and SPLIT header behaviors, and the body chart
     * exists after any build. Both charts and their scroll panes are null between discardTemplate
     * and the next build, which is why most users of them check for null.
     */
    private LogViewChartPanel panelChartHeader;
    private LogViewChartPanel panelChartBody;
    private JScrollPane panelScrollPaneHeader;
    private JScrollPane panelScrollPaneBody;
    /**
     * Reset to false by each refreshDepthPlot. The ensureScrollBarsListening methods set them, so
     * the sync listeners are attached at most once per build and only after the first finished
     * drawing.
     */
    private boolean scrollSyncListenersAddedHeader;
    private boolean scrollSyncListenersAddedBody;
    /**
     * Requests set by refreshDepthPlot and consumed by the next DRAWING_FINISHED event for that
     * chart. They either return to the viewport cached before the rebuild or move to the
     * configured default scroll percent.
     */
    private boolean scrollToLastPositionHeader;
    private boolean scrollToLastPositionBody;
    private boolean scrollToDefaultPositionHeader;
    private boolean scrollToDefaultPositionBody;
    /**
     * Last known scroll bar values. A relative scroll distance is measured from these values, and
     * -1 means no value is known yet, in which case the event carries no distance.
     */
    private int panelScrollLastValueHorizHeader;
    private int panelScrollLastValueHorizBody;
    private int panelScrollLastValueVertHeader;
    private int panelScrollLastValueVertBody;
    /**
     * Scroll maximum recorded at the previous drawing-finished event while a default position is
     * being sought. The default scroll is reapplied while the maximum keeps growing, and the
     * request ends once two events report the same maximum.
     */
    private int scrollToDefaultPositionHeaderHeight;
    private int scrollToDefaultPositionBodyHeight;
    /**
     * Viewport rectangles captured by cacheTemplateState before the old scroll panes are
     * discarded. They are restored after the rebuilt chart reports DRAWING_FINISHED, then cleared.
     */
    private Rectangle scrollViewportRectHeader;
    private Rectangle scrollViewportRectBody;
    /**
     * Ratio of the old depth scale factor to the new one, applied once to the cached viewport Y
     * and then reset to one. For example, an old factor of 200 and a new factor of 400 give 0.5,
     * so a cached Y of 1000 becomes 500.
     */
    private BigDecimal scrollViewportFactorHeader;
    private BigDecimal scrollViewportFactorBody;
    /**
     * True when a wheel delay above zero is configured. The scroll panes then stop scrolling on
     * the wheel directly, add up the wheel distance instead, and one-shot timers apply the total
     * through actionPerformed.
     */
    private boolean enableScrollMouseWheelDelay;
    private Timer scrollMouseWheelTimerHeader;
    private Timer scrollMouseWheelTimerBody;
    private int scrollMouseWheelDistanceHeader;
    private int scrollMouseWheelDistanceBody;
    /**
     * The header and body wrapper panels live as long as the panel. Rebuilds replace only their
     * children, and buildTemplate places the wrappers into panelTemplate for the current header
     * behavior.
     */
    private JPanel panelTemplateHeader;
    private JPanel panelTemplateBody;
    private JPanel panelTemplate;
    /**
     * Body drawing state. It is DRAWING_STARTED from a rebuild or data change until the body chart
     * reports DRAWING_FINISHED. isComponentVisible depends on it, and templateDrawingComplete lets
     * refreshComponent skip rebuilds when the data has not changed.
     */
    private int templateDrawingProgress;
    private boolean templateDrawingComplete;
    private boolean templateDrawingMaskShow;
    /**
     * Divider positions recorded for the LOCK and SPLIT layouts. retrievePlotFromMouseEvent
     * compares the mouse Y with the relevant value to decide whether the header or the body chart
     * owns a chart-level mouse event.
     */
    private Integer panelTemplateLockLocation;
    private Integer panelTemplateSplitLocation;
    /**
     * Screen resolution constant times the configured resolution factor. It is recomputed on each
     * rebuild and used as the export resolution when the export settings give none.
     */
    private double pixelsPerInch;
    /**
     * Mouse location state from the last chart mouse event. showMouseEventOnHeader decides whether
     * depth lookups, top hit testing, dragging and crosshairs use the header chart or the body
     * chart.
     */
    private Axis mouseEventInCurveHeaderAxis;
    private boolean isMouseEventInCurveHeader;
    private boolean showMouseEventOnHeader;
    /**
     * One-shot timer that sends SHOW_CROSSHAIRS to actionPerformed after the configured delay.
     * chartMouseMoved restarts it on each move, so the crosshairs are drawn once the pointer has
     * paused rather than on every move.
     */
    private Timer showCrosshairsTimer;
    /**
     * trackDepthMouseEvent is the latest chart mouse event. trackDepthValueEvent is the copy
     * frozen by setDepthAtMousePoint, and it is the only event retrieveDepthAtMousePoint reads.
     */
    private ChartMouseEvent trackDepthMouseEvent;
    private ChartMouseEvent trackDepthValueEvent;
    private ChartMouseEvent showCrosshairsEvent;
    private boolean showCrosshairsOnOff;
    /**
     * The top under the mouse from the last move event, and its depth text before any drag.
     * mouseDragged restores that text when a drag step lands where no depth can be found.
     */
    private Top selectedFormationTop;
    private String selectedFormationTopDepth;
    /**
     * Drag flags. canBeDragged is set on press when a top is selected, and wasDragged records that
     * the last drag step produced a valid depth. mouseReleased clears both.
     */
    private boolean selectedFormationTopCanBeDragged;
    private boolean selectedFormationTopWasDragged;
    private boolean enableCurveHideShow;
    private boolean enableShadingHideShow;
    /**
     * selectedTrackNumber is a 1-based track order, and zero or below means no track is selected.
     * mouseOverTrackNumber holds Integer.MIN_VALUE when the pointer is not over a log view track.
     */
    private int selectedTrackNumber;
    private int mouseOverTrackNumber;
    private String mouseOverEntityName;

    private JTextField debugOutputField;

    /**
     * Panel constructor
     *
     * @param window the parent window
     * @param lasFile the LAS file data
     * @param allowEdits edit state
     */
    public LogViewPanel(WindowFileContent window, LASFile lasFile, boolean allowEdits) {
        super(new BorderLayout());
        this.window = window;
        this.lasFile = lasFile;
        this.allowEdits = allowEdits;
        this.panelState = new LogViewPanelState();
        this.formationTopDepths = new HashMap<>();
        this.templateDrawingComplete = false;
        this.enableFormationTopsButton = false;
        this.enableLoadingImage = false;
        this.enableSmallCrosshairs = false;
        this.enableUnitsGroupImportFeedback = false;
        // initState must run first because initComponents reads the wheel delay from panelState.
        // No chart is built here, and refreshDepthPlot builds the charts later.
        initState();
        initComponents();
        // The units flag is set before the depth defaults. setDepthStart also derives the header
        // lock stop depth from the new start.
        setDepthIsMetric();
        setDepthStart(null);
        setDepthStop(null);
        updateFormationTopDepths();
        // The drawing mask starts shown, so the first finished body drawing attaches the body
        // scroll listeners and updates the window's status message.
        updateTemplateDrawingMask(true);
    }

    /**
     * Performs cleanup
     */
    @Override
    public void dispose() {
        // Removes this panel's mouse, chart and scroll listeners from both charts and their scroll
        // bars, disposes the charts and empties the layout panels.
        discardTemplate();
    }

    /**
     * Handles action events that originate from the panel
     *
     * @param event the event
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Menu items, toolbar commands, the crosshair timer and the wheel delay timers all
        // dispatch through here by action command string. Unknown commands fall through to the
        // empty default.
        if (event == null || event.getActionCommand() == null) {
            return;
        }
        // Looked up before the switch for the track commands. It is null when no track is
        // selected, when the selection is out of range, or when no body chart exists.
        Plot plot = retrieveSelectedTrackPlot(panelChartBody);
        switch (event.getActionCommand()) {
            case "LOGVIEW_TEMPLATE_SELECT":
                doTemplateSelect();
                break;
            case "LOGVIEW_SETTINGS":
                doSettingsDialog();
                break;
            case "LOGVIEW_DISPLAY_UNITS":
                doDisplayUnitsDialog();
                break;
            case "LOGVIEW_SCROLLSYNC":
                doDisplayScrollSyncTypeDialog();
                break;
            case "LOGVIEW_TRACK_SCALE":
                doTrackScale();
                break;
            case "LOGVIEW_HEADER_BEHAVIOR":
                doDisplayHeaderBehaviorDialog();
                break;
            case "LOGVIEW_CURVE_WRAPPING":
                doToggleCurveWrapping();
                break;
            case "LOGVIEW_FORMATION_TOPS":
                doToggleFormationTopsClicked();
                break;
            case "LOGVIEW_CROSS_HAIRS":
                doToggleCrosshairs();
                break;
            case SHOW_CROSSHAIRS_COMMAND:
                showCrosshairsOnChart();
                break;
            case FORMATION_TOP_COMMAND:
                // Uses the depth frozen by setDepthAtMousePoint, converted by
                // LogViewConstant.retrieveDepthValue with the file and display unit flags. A blank
                // new Top at that depth is edited unless a top is under the mouse, in which case
                // that top is edited.
                BigDecimal topLASDepth = LogViewConstant.retrieveDepthValue(retrieveDepthAtMousePoint(), isLasFileMetric, isMetricDepthDisplay);
                String topLASDepthString = topLASDepth == null ? "" : topLASDepth.toPlainString();
                Top top = selectedFormationTop == null ? new Top("", "", topLASDepthString, "") : selectedFormationTop;
                doFormationTopEdit(top);
                break;
            case FORMATION_TOP_DELETE_COMMAND:
                doFormationTopDelete(selectedFormationTop);
                break;
            case COPY_DEPTH_CLIPBOARD_COMMAND:
                doTrackDepthCopyToClipboard();
                break;
            case "LOGVIEW_UNRECOGNIZED_GROUPS":
                doUnrecognizedGroupsDialogUserClick();
                break;
            case "LOGVIEW_APPLYTOALL":
                doToggleActionApplyToAll();
                break;
            case SCROLL_SYNCTYPE_NONE_COMMAND:
                doToggleScrollSyncType(LogViewScrollSyncType.NONE);
                break;
            case SCROLL_SYNCTYPE_DEPTH_COMMAND:
                doToggleScrollSyncType(LogViewScrollSyncType.DEPTH);
                break;
            case SCROLL_SYNCTYPE_RANGE_COMMAND:
                doToggleScrollSyncType(LogViewScrollSyncType.DEPTH_RANGE);
                break;
            case SCROLL_SYNCTYPE_TOP_COMMAND:
                doToggleScrollSyncType(LogViewScrollSyncType.FORMATION_TOP);
                break;
            case SCROLL_SYNCTYPE_RELATIVE_COMMAND:
                doToggleScrollSyncType(LogViewScrollSyncType.RELATIVE_SCROLL);
                break;
            case "LOGVIEW_PRINT_PREVIEW":
                doPrintPreview();
                break;
            case "LOGVIEW_SAVE_TEMPLATE":
                // A true result from the curve tweak dialog check cancels the save or delete, as
                // with the other commands guarded this way.
                if (DialogLogViewCurveTweak.checkForChanges()) {
                    break;
                }
                doTemplateSave(null, false);
                break;
            case "LOGVIEW_DELETE_TEMPLATE":
                if (DialogLogViewCurveTweak.checkForChanges()) {
                    break;
                }
                doTemplateDelete(null, false);
                break;
            case TRACK_PROPERTIES_COMMAND:
                doTrackEdit(plot, false);
                break;
            case TRACK_INSERT_RIGHT_LINEAR_COMMAND:
                doTrackInsert(plot, LogViewTrackType.LINEAR);
                break;
            case TRACK_INSERT_RIGHT_LOGARITHMIC_COMMAND:
                doTrackInsert(plot, LogViewTrackType.LOGARITHMIC);
                break;
            case TRACK_INSERT_RIGHT_DEPTH_COMMAND:
                doTrackInsert(plot, LogViewTrackType.DEPTH);
                break;
            case TRACK_INSERT_RIGHT_SPACE_COMMAND:
                doTrackInsert(plot, LogViewTrackType.SPACE);
                break;
            case TRACK_DELETE_COMMAND:
                doTrackDelete();
                break;
            case "LOGVIEW_SHOW_SECTIONS":
                doDisplaySections();
                break;
            // Fired by the wheel delay timer. It applies the distance accumulated since the timer
            // was last started and then resets it, so the next burst of wheel events starts from
            // zero.
            case SCROLL_MOUSE_WHEEL_HEADER_COMMAND:
                scrollMouseWheel(panelScrollPaneHeader, scrollMouseWheelDistanceHeader);
                scrollMouseWheelDistanceHeader = 0;
                break;
            case SCROLL_MOUSE_WHEEL_BODY_COMMAND:
                scrollMouseWheel(panelScrollPaneBody, scrollMouseWheelDistanceBody);
                scrollMouseWheelDistanceBody = 0;
                break;
            case "LOGVIEW_TRACK_MOVE_RIGHT":
                doTrackMove(LogViewPanelActions.LogViewTrackMove.RIGHT);
                break;
            case "LOGVIEW_TRACK_MOVE_LEFT":
                doTrackMove(LogViewPanelActions.LogViewTrackMove.LEFT);
                break;
            default:
        }
    }

    /**
     * Handler for mouse clicked events.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Handler for mouse moved events.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Handler for mouse entered events.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Handler for mouse exited events.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Handler for mouse pressed events.
     *
     * @param e the mouse event
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // A press while a top is hovered starts a possible drag: both charts show the drag marker
        // and the move cursor is set. wasDragged is cleared so that a plain click changes nothing
        // on release.
        selectedFormationTopCanBeDragged = selectedFormationTop != null;
        if (selectedFormationTopCanBeDragged) {
            window.setCursor(FORMATION_TOP_CURSOR_MOVE);
        }
        if (panelChartHeader != null) {
            panelChartHeader.setFormationTopDragVisible(selectedFormationTopCanBeDragged);
        }
        if (panelChartBody != null) {
            panelChartBody.setFormationTopDragVisible(selectedFormationTopCanBeDragged);
        }
        selectedFormationTopWasDragged = false;
    }

    /**
     * Handler for mouse dragged events.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        // Only the chart the last mouse event came from tracks the drag. A null depth means no
        // depth is available at the pointer, so the top is put back at the depth it had when it
        // was first hovered.
        if (selectedFormationTop != null) {
            window.setCursor(FORMATION_TOP_CURSOR_MOVE);
            Point mousePoint = e.getPoint();
            BigDecimal topLASDepth = null;
            if (showMouseEventOnHeader) {
                if (panelChartHeader != null) {
                    topLASDepth = panelChartHeader.showFormationTopAtMousePoint(mousePoint);
                }
            } else if (panelChartBody != null) {
                topLASDepth = panelChartBody.showFormationTopAtMousePoint(mousePoint);
            }
            selectedFormationTopWasDragged = topLASDepth != null;
            if (selectedFormationTopWasDragged) {
                // The Top row's depth is changed on every drag step. Listeners, the workspace and
                // the plot are refreshed only once, on release.
                selectedFormationTop.setDepth(topLASDepth.toPlainString());
            } else {
                selectedFormationTop.setDepth(selectedFormationTopDepth);
            }
        }
    }

    /**
     * Handler for mouse released events.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        if (selectedFormationTop != null) {
            window.setCursor(FORMATION_TOP_CURSOR_HOVER);
            // Only a drag that ended on a valid depth marks the file updated, notifies the tops
            // section, rebuilds the depth lookup and redraws while keeping the selected track and
            // scroll position.
            if (lasFile != null && selectedFormationTopWasDragged) {
                lasFile.getTopsSection().fireRowsChanged();
                lasFile.setUpdated();
                updateFormationTopDepths();
                window.fireWorkspaceChanged();
                refreshDepthPlot(selectedTrackNumber, true);
            }
        } else {
            window.setCursor(null);
        }
        if (panelChartHeader != null) {
            panelChartHeader.setFormationTopDragVisible(false);
        }
        if (panelChartBody != null) {
            panelChartBody.setFormationTopDragVisible(false);
        }
        selectedFormationTopCanBeDragged = false;
        selectedFormationTopWasDragged = false;
        DialogLogViewCurveTweak.checkForChanges();
    }

    /**
     * Handles a chart mouse clicked event.
     *
     * @param event the chart mouse event.
     */
    @Override
    public void chartMouseClicked(ChartMouseEvent event) {
        // Clicks outside any plot are ignored. Otherwise the clicked track becomes the selected
        // track before any double-click handling.
        Plot plot = retrievePlotFromMouseEvent(event);
        if (plot == null) {
            return;
        }
        updateSelectedTrack(plot);
        updateDebugOutput(event);

        // A double click edits the top under the mouse if there is one. Otherwise it opens track
        // properties when the click was on a curve header or on a log view track, after hiding any
        // small crosshairs.
        if (event.getTrigger().getClickCount() > 1) {
            hideSmallCrosshairsOnChart();
            if (selectedFormationTop != null) {
                doFormationTopEdit(selectedFormationTop);
            } else if (isMouseEventInCurveHeader || plot instanceof LogViewXYPlot) {
                doTrackEdit(plot, false);
            }
        } else if (!panelState.isShowCrosshairs()) {
            if (enableSmallCrosshairs) {
                if (!showCrosshairsTimer.isRunning()) {
                    showCrosshairsTimer.start();
                }
                showCrosshairsEvent = showCrosshairsOnOff ? event : null;
                showCrosshairsOnOff = !showCrosshairsOnOff;
            } else {
                showCrosshairsEvent = null;
                showCrosshairsOnOff = false;
            }
        }
    }

    /**
     * Handles a chart mouse moved event.
     *
     * @param event the chart mouse event.
     */
    @Override
    public void chartMouseMoved(ChartMouseEvent event) {
        // Resolving the plot also records the event, the entity name and the curve header flags.
        // The track under the pointer is stored for getMouseOverTrackNumber.
        Plot plot = retrievePlotFromMouseEvent(event);
        updateMouseOverTrack(plot);

        // With full crosshairs on, each move saves the event and restarts the one-shot timer, so
        // the crosshairs redraw after the pointer pauses for the timer delay.
        if (panelState.isShowCrosshairs()) {
            if (!showCrosshairsTimer.isRunning()) {
                showCrosshairsTimer.start();
            }
            showCrosshairsEvent = event;
            showCrosshairsOnOff = enableSmallCrosshairs;
            showCrosshairsTimer.restart();
        } else {
            updateDebugOutput(event);
            if(showCrosshairsTimer.isRunning()) {
                showCrosshairsTimer.stop();
            }
            showCrosshairsEvent = null;
        }

        Component glassPane = window.getGlassPane();
        // Top selection is recomputed on every move and cleared first, so moving away from a top
        // deselects it and leaves nothing to drag or edit.
        selectedFormationTop = null;
        selectedFormationTopDepth = null;
        // Hit testing for tops runs only when the file has tops, tops are shown and edits are
        // allowed. While a top is under the pointer, the glass pane is shown with the resize
        // cursor, and otherwise it is hidden.
        if (panelState.hasLasFormationTops() && panelState.isShowFormationTops() && allowEdits) {
            Point mousePoint = event.getTrigger().getPoint();
            Top formationTop = null;
            if (showMouseEventOnHeader) {
                if (panelChartHeader != null) {
                    formationTop = panelChartHeader.retrieveTopAtMousePoint(mousePoint);
                }
            } else {
                if (panelChartBody != null) {
                    formationTop = panelChartBody.retrieveTopAtMousePoint(mousePoint);
                }
            }
            if (formationTop == null) {
                window.setCursor(null);
                glassPane.setCursor(null);
                glassPane.setVisible(false);
            } else {
                selectedFormationTop = formationTop;
                selectedFormationTopDepth = formationTop.getDepth();
                window.setCursor(FORMATION_TOP_CURSOR_HOVER);
                glassPane.setCursor(FORMATION_TOP_CURSOR_HOVER);
                glassPane.setVisible(true);
            }
        } else if (glassPane.isVisible()) {
            glassPane.setCursor(null);
            glassPane.setVisible(false);
        }
    }

    /**
     * Handles chart progress events. When drawing has finished, the header
     * divider is adjusted, scroll positions are restored, the drawing state is
     * updated and memory use is checked. When drawing starts, the start time is
     * recorded.
     *
     * @param event the progress event
     */
    @Override
    public void chartProgress(ChartProgressEvent event) {
        // Decided from the chart's first subplot, so header and body progress events share this
        // handler and are told apart here.
        boolean eventForHeader = isEventForHeader(event);
        if (event != null && event.getType() == ChartProgressEvent.DRAWING_FINISHED) {
            // LOCK behavior pins the divider at the header chart's range axis height plus a fixed
            // margin. The position is recorded for mouse hit testing and changed only when it
            // differs.
            if (panelState.isTemplateHeaderBehaviorLock()) {
                for (Component component : panelTemplate.getComponents()) {
                    if (component instanceof JSplitPane) {
                        JSplitPane pane = (JSplitPane) component;
                        int height = (int) panelChartHeader.getRangeAxisMaximumHeight() + 3;
                        if (pane.getDividerLocation() != height) {
                            pane.setDividerLocation(height);
                            panelTemplateLockLocation = height;
                        }
                        break;
                    }
                }
            } else if (panelState.isTemplateHeaderBehaviorSplit()) {
                for (Component component : panelTemplate.getComponents()) {
                    if (component instanceof JSplitPane) {
                        JSplitPane pane = (JSplitPane) component;
                        int height = pane.getHeight() / 2;
                        if (panelTemplateSplitLocation == null && pane.getDividerLocation() != height) {
                            pane.setDividerLocation(height);
                            panelTemplateSplitLocation = height;
                        }
                        break;
                    }
                }
            }
            // The scrollLater flags mark that the viewport restore was deferred with invokeLater.
            // The deferred runnable then attaches the listeners itself, so they are not attached
            // here.
            boolean scrollLaterHeader = false;
            boolean scrollLaterBody = false;
            if (eventForHeader) {
                // A restore request uses the viewport cached before the rebuild. The request and
                // the cached rectangle are cleared after this event whether or not the restore
                // ran.
                if (scrollToLastPositionHeader) {
                    if (panelScrollPaneHeader != null && scrollViewportRectHeader != null) {
                        scrollLaterHeader = true;
                        scrollLaterToLastPositionHeader(scrollViewportRectHeader);
                    }
                } else if (scrollToDefaultPositionHeader) {
                    int currentHeight = panelScrollPaneHeader == null ? 0
                            : panelScrollPaneHeader.getVerticalScrollBar().getModel().getMaximum();
                    if (scrollToDefaultPositionHeaderHeight > 0) {
                        if (currentHeight > scrollToDefaultPositionHeaderHeight) {
                            scrollPaneHeaderToPercent(panelState.getTemplateScrollPositionPercent());
                        } else if (currentHeight == scrollToDefaultPositionHeaderHeight) {
                            scrollToDefaultPositionHeader = false;
                        }
                    }
                    scrollToDefaultPositionHeaderHeight = currentHeight;
                }
                scrollToLastPositionHeader = false;
                scrollViewportRectHeader = null;
            } else {
                if (scrollToLastPositionBody) {
                    if (panelScrollPaneBody != null && scrollViewportRectBody != null) {
                        scrollLaterToLastPositionBody(scrollViewportRectBody);
                        scrollLaterBody = true;
                    }
                } else if (scrollToDefaultPositionBody) {
                    int currentHeight = panelScrollPaneBody == null ? 0
                            : panelScrollPaneBody.getVerticalScrollBar().getModel().getMaximum();
                    if (scrollToDefaultPositionBodyHeight > 0) {
                        if (currentHeight > scrollToDefaultPositionBodyHeight) {
                            scrollPaneBodyToPercent(panelState.getTemplateScrollPositionPercent());
                        } else if (currentHeight == scrollToDefaultPositionBodyHeight) {
                            scrollToDefaultPositionBody = false;
                        }
                    }
                    scrollToDefaultPositionBodyHeight = currentHeight;
                }
                scrollToLastPositionBody = false;
                scrollViewportRectBody = null;
            }
            // The cursor to restore after the body draws: move or hover when a top is selected,
            // otherwise the default cursor.
            Cursor feedback = null;
            if (selectedFormationTop != null) {
                feedback = selectedFormationTopCanBeDragged
                        ? FORMATION_TOP_CURSOR_MOVE : FORMATION_TOP_CURSOR_HOVER;
            }
            if (eventForHeader) {
                if (!scrollLaterHeader) {
                    ensureScrollBarsListeningHeader();
                }
            } else {
                // Only the body chart's completion counts as the template being drawn. While the
                // mask is shown, listeners are attached, the mask is cleared and the status
                // message refreshed, which happens once per rebuild.
                templateDrawingProgress = ChartProgressEvent.DRAWING_FINISHED;
                templateDrawingComplete = true;
                if (templateDrawingMaskShow) {
                    if (!scrollLaterBody) {
                        ensureScrollBarsListeningBody();
                    }
                    updateTemplateDrawingMask(false);
                    window.updateStatusMessageLogView();
                }
                window.setCursor(feedback);
            }
            // A memory check runs after each finished drawing. If the chart reported out-of-memory
            // problems or the runtime is near its limits, a message with the estimated buffer size
            // is logged, that chart's error count is reset and a garbage collection is requested.
            Size2D chartSize = eventForHeader ? panelChartHeader.getChart().getFixedPlotAreaSize() : panelChartBody.getChart().getFixedPlotAreaSize();
            double estimateSizeMB = LogViewWidgetFactory.estimateJfcBufferSizeMaxMB(chartSize);
            LogViewPanelDiag.MemoryProfile memoryProfile = new LogViewPanelDiag.MemoryProfile();
            boolean hasMemoryIssues = eventForHeader ? panelChartHeader.hasOutOfMemoryIssues() : panelChartBody.hasOutOfMemoryIssues();
            if (hasMemoryIssues || memoryProfile.isApproachingLASWorxDefaultLimits()) {
                Log.print(String.format("Log view %s Java Runtime memory limits [Buffer=%.0f/%.0f MB][%s], invoking JVM command to free memory. Alternatively, try selecting another depth scale, extracting interval of interest or opening fewer LAS viewer windows.",
                        hasMemoryIssues ? "has hit" : "is nearing",
                        estimateSizeMB, panelState.getDynamicPerformanceThresholdMB(),
                        memoryProfile.toString()));
                if (eventForHeader) {
                    panelChartHeader.resetOutOfMemoryErrorCount();
                } else {
                    panelChartBody.resetOutOfMemoryErrorCount();
                }
                Runtime.getRuntime().gc();
            }
        } else if (event != null && event.getType() == ChartProgressEvent.DRAWING_STARTED) {
            // Recorded so the rebuild duration diagnostics measure from the start of drawing.
            refreshDepthPlotTime = System.currentTimeMillis();
        }
    }

    /**
     * @return this panel
     */
    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Returns {@code true} if this component is visible; returns {@code false}
     * otherwise.
     *
     * @return panel visibility state
     */
    @Override
    public boolean isComponentVisible() {
        // Reports visible only once the body chart has finished drawing, not merely when Swing
        // shows the panel.
        if (super.isVisible() && templateDrawingProgress == ChartProgressEvent.DRAWING_FINISHED) {
            return true;
        }
        return false;
    }

    /**
     * Returns the panel state
     *
     * @return the panel state
     */
    @Override
    public FileViewComponentState getComponentState() {
        // Returns a fresh copy so callers cannot change this panel's state. When a body chart
        // exists, it adds live values such as the scrolling performance mode and the estimated
        // chart buffer size.
        LogViewPanelState result = new LogViewPanelState();
        result.setComponentPanelId(panelState.getComponentPanelId());
        result.update(panelState);
        if (panelChartBody != null) {
            Size2D chartSize = panelChartBody.getChart().getFixedPlotAreaSize();
            result.setDynamicPerformanceState(panelChartBody.isPerformanceForScrolling());
            result.setEstimateJfcBufferMB(LogViewWidgetFactory.estimateJfcBufferSizeMaxMB(chartSize));
        }
        return result;
    }

    /**
     * Sets the panel state
     *
     * @param state the panel state
     */
    @Override
    public void setComponentState(FileViewComponentState state) {
        if (state != null && (state instanceof LogViewPanelState)) {
            LogViewPanelState targetState = (LogViewPanelState) state;
            // SCROLL SYNC TEMPLATE OFFSET APPLICACTION
            LogViewTrackScale scaleTarget = targetState.getDepthDisplayScale();
            LogViewTrackScale scalePrevious = panelState.getDepthDisplayScale();
            if (scalePrevious != scaleTarget) {
                double depthScaleFactorPrevious = panelState.isDepthDisplayScaleUserDefined()
                        ? panelState.getUserDefinedDepthScale() : panelState.getDepthDisplayScale().getScaleFactor();
                double depthScaleFactorTarget = targetState.isDepthDisplayScaleUserDefined()
                        ? targetState.getUserDefinedDepthScale() : targetState.getDepthDisplayScale().getScaleFactor();
                BigDecimal scrollFactor = BigDecimal.valueOf(depthScaleFactorPrevious / depthScaleFactorTarget);
                scrollViewportFactorHeader = scrollFactor;
                scrollViewportFactorBody = scrollFactor;
            }
            // Copies the settings in place. No rebuild or scroll happens here.
            panelState.update(targetState);
            showCrosshairsOnOff = enableSmallCrosshairs;
        }
    }

    /**
     * Refresh the panel state
     */
    @Override
    public void refreshComponentState() {
        panelState.setLogViewApplyActionToAll(window.isLogViewApplyActionToAll());
        panelState.setMultipleLogViewWindows(window.hasMultipleLogViewWindows());
    }

    /**
     * Marks the panel as data changed
     */
    @Override
    public void fireDataChanged() {
        // Resets the units, depth limits and top depths from the changed file, clears the print
        // and export limits, and marks drawing incomplete, so the next refreshComponent rebuilds
        // even when dataChanged is false.
        setDepthIsMetric();
        setDepthStart(null);
        setDepthStop(null);
        updateFormationTopDepths();
        depthStartPrintExport = null;
        depthStopPrintExport = null;
        templateDrawingComplete = false;
        templateDrawingProgress = ChartProgressEvent.DRAWING_STARTED;
    }

    /**
     * @return {@code true} if panel configuration settings indicate metric
     * depth display units; return {@code false} otherwise.
     */
    @Override
    public boolean isMetricDepthDisplaySelected() {
        // Metric when the user chose METRIC, or chose ORIGINAL and the file depth units are
        // metres. Any other combination reports non-metric display.
        LogViewDisplayUnits userDisplayPreference = panelState.getDepthDisplayUnits();
        if (userDisplayPreference != LogViewDisplayUnits.METRIC
                && !(userDisplayPreference == LogViewDisplayUnits.ORIGINAL && isLasFileMetric)) {
            return false;
        }
        return true;
    }

    /**
     * Sets the depth start value
     *
     * @param value starting depth value (or null) for default
     */
    @Override
    public void setDepthStart(BigDecimal value) {
        // Null restores the file's start depth through the well section, or zero when the file has
        // none. The header lock stop depth is recomputed from the new start in both cases.
        if (value == null) {
            WellInfoSection wellSection = lasFile.getWellInfoSection();
            depthStart = wellSection == null ? BigDecimal.ZERO : wellSection.getDepthStartValue(BigDecimal.ZERO);
        } else {
            depthStart = value;
        }
        setDepthStopHeaderLock();
    }

    /**
     * Sets the depth stop value
     *
     * @param value ending depth value (or null) for default
     */
    @Override
    public void setDepthStop(BigDecimal value) {
        // Null restores the file's stop depth, or one when there is no well section. Unlike
        // setDepthStart, this does not touch the header lock stop.
        if (value == null) {
            WellInfoSection wellSection = lasFile.getWellInfoSection();
            depthStop = wellSection == null ? BigDecimal.ONE : wellSection.getDepthStopValue(BigDecimal.ONE);
        } else {
            depthStop = value;
        }
    }

    /**
     * Sets component scroll settings. Updates the component to reflect the
     * state parameters if required.
     *
     * @param state the state object
     */
    @Override
    public void setScrollSettings(FileViewComponentState state) {
        if (state instanceof LogViewPanelState) {
            LogViewPanelState source = (LogViewPanelState) state;
            boolean refreshComponent = false;
            // A full rebuild is needed when a sync type other than none or relative is active, or
            // when the draw performance or threshold changes. The XOR is true only when the wheel
            // delay switches between zero and non-zero, because wheel listeners are installed
            // during the build.
            refreshComponent |= !source.isTemplateScrollSyncTypeNone() && !source.isTemplateScrollSyncTypeRelative();
            refreshComponent |= (enableScrollMouseWheelDelay ^ (source.getTemplateScrollMouseWheelDelay() > 0));
            refreshComponent |= panelState.getTemplateDrawPerformance() != source.getTemplateDrawPerformance();
            refreshComponent |= panelState.getDynamicPerformanceThresholdMB() != source.getDynamicPerformanceThresholdMB();
            panelState.setTemplateScrollPosition(source.getTemplateScrollPosition());
            panelState.setTemplateScrollSyncType(source.getTemplateScrollSyncType());
            panelState.setTemplateScrollFormationTop(source.getTemplateScrollFormationTop());
            panelState.setTemplateScrollIncrement(source.getTemplateScrollIncrement());
            panelState.setTemplateScrollMouseWheelDelay(source.getTemplateScrollMouseWheelDelay());
            panelState.setTemplateDrawPerformance(source.getTemplateDrawPerformance());
            panelState.setDynamicPerformanceThresholdMB(source.getDynamicPerformanceThresholdMB());
            // Runs before any rebuild so that refreshComponent sees the new
            // enableScrollMouseWheelDelay value and builds the matching wheel handling.
            updateMouseWheelTimers();
            if (refreshComponent) {
                refreshComponent(true, true);
            } else {
                if (panelScrollPaneHeader != null) {
                    panelScrollPaneHeader.getHorizontalScrollBar().setUnitIncrement(panelState.getTemplateScrollIncrementHorizontal());
                    panelScrollPaneHeader.getVerticalScrollBar().setUnitIncrement(panelState.getTemplateScrollIncrement());
                }
                if (panelScrollPaneBody != null) {
                    panelScrollPaneBody.getHorizontalScrollBar().setUnitIncrement(panelState.getTemplateScrollIncrementHorizontal());
                    panelScrollPaneBody.getVerticalScrollBar().setUnitIncrement(panelState.getTemplateScrollIncrement());
                }
            }
        }
    }

    /**
     * Sets the adjustment to the specified LogViewAdjustmentEvent. Only
     * applicable for LogViewAdjustmentEvent events. Scroll bar listeners are
     * disabled when the event is processed.
     *
     * @param e the event
     */
    @Override
    public void scrollToEvent(AdjustmentEvent e) {
        // Applies a scroll from another panel to the matching scroll bar here, chosen by the
        // event's body or header flag and its horizontal or vertical flag. Events whose source is
        // this very bar, or that target a missing pane, are ignored.
        if (e instanceof LogViewAdjustmentEvent) {
            LogViewAdjustmentEvent event = (LogViewAdjustmentEvent) e;
            JScrollBar source = (JScrollBar) event.getSource();
            JScrollBar target;
            if (event.isChartBody()) {
                target = panelScrollPaneBody == null ? null : (event.isHorizontalScrollBar()
                        ? panelScrollPaneBody.getHorizontalScrollBar() : panelScrollPaneBody.getVerticalScrollBar());
            } else {
                target = panelScrollPaneHeader == null ? null : (event.isHorizontalScrollBar()
                        ? panelScrollPaneHeader.getHorizontalScrollBar() : panelScrollPaneHeader.getVerticalScrollBar());
            }
            if (target == null || target == source) {
                return;
            }
            int targetValue = target.getValue();
            switch (event.getScrollSyncType()) {
                case NONE:
                    return;
                // DEPTH scrolls to the same fraction of this file's depth interval as the source's
                // target depth, using the full maximum. Example: interval 1000 to 2000, target
                // 1500 and maximum 8000 give 4000. The header height difference is then added,
                // except for SPLIT body panes.
                case DEPTH:
                    BigDecimal targetDepth = event.getDepthTarget();
                    if (targetDepth != null) {
                        double percent = calculateScrollToPercent(targetDepth);
                        int targetExtent = 0;
                        int targetMaximum = target.getMaximum() - targetExtent;
                        targetValue = (int) Math.round(percent * targetMaximum);
                        if (panelState.isTemplateHeaderBehaviorSplit() && event.isChartBody()) {
                            break;
                        }
                        double sourceHeader = event.getRangeAxisMaximumHeight();
                        double targetHeader = sourceHeader;
                        if (panelChartHeader != null) {
                            targetHeader = panelChartHeader.getRangeAxisMaximumHeight();
                        } else if (panelChartBody != null) {
                            targetHeader = panelChartBody.getRangeAxisMaximumHeight();
                        }
                        // The header height difference keeps charts whose headers differ in height
                        // aligned at the same depth. Example: a source header of 120 and a local
                        // header of 150 shift the value by 30.
                        int deltaHeight = (int) Math.round(targetHeader - sourceHeader);
                        targetValue += deltaHeight;
                    }
                    break;
                // RELATIVE_SCROLL moves by the same pixel distance the source moved, starting from
                // this bar's current value.
                case RELATIVE_SCROLL:
                    targetValue = target.getValue() + event.getScrollDistance();
                    break;
                // DEPTH_RANGE maps the source's position within its scrollable range (maximum
                // minus visible extent) to the same fraction here. Example: source value 300 with
                // range 1000-400=600 gives 0.5, and a target range of 2000-500=1500 gives 750.
                case DEPTH_RANGE:
                    int sourceExtent = source.getModel().getExtent();
                    int sourceMaximum = source.getMaximum() - sourceExtent;
                    double percent = (double) source.getValue() / (double) sourceMaximum;
                    int targetExtent = target.getModel().getExtent();
                    int targetMaximum = target.getMaximum() - targetExtent;
                    targetValue = (int) Math.round(percent * targetMaximum);
                    break;
                // FORMATION_TOP adds the source's top distance to the bar position of the same
                // named top here. Nothing changes when that distance is zero or this file has no
                // parseable depth for the top.
                case FORMATION_TOP:
                    int sourceTopDistance = event.getScrollFormationTopDistance();
                    BigDecimal targetTopDepth = retrieveFormationTopDepth(event.getScrollFormationTop());
                    if (sourceTopDistance != 0 && targetTopDepth != null) {
                        double targetTopPercent = calculateScrollToPercent(targetTopDepth);
                        int targetTopExtent = target.getModel().getExtent();
                        int targetTopMaximum = target.getMaximum() - targetTopExtent;
                        int targetTopValue = (int) Math.round(targetTopPercent * targetTopMaximum);
                        targetValue = targetTopValue + sourceTopDistance;
                    }
                    break;
                default:
                    return;
            }
            // Listeners are removed while the value is set, so this programmatic scroll raises no
            // new sync event that would echo to other panels. The stored last value is updated so
            // the next relative distance is measured from the new position.
            if (target.getValue() != targetValue) {
                AdjustmentListener[] listeners = target.getAdjustmentListeners();
                updateScrollBarListeners(target, listeners, false);
                target.setValue(targetValue);
                if (event.isChartBody()) {
                    if (event.isHorizontalScrollBar()) {
                        panelScrollLastValueHorizBody = target.getValue();
                    } else {
                        panelScrollLastValueVertBody = target.getValue();
                    }
                } else if (event.isHorizontalScrollBar()) {
                    panelScrollLastValueHorizHeader = target.getValue();
                } else {
                    panelScrollLastValueVertHeader = target.getValue();
                }
                updateScrollBarListeners(target, listeners, true);
            }
        }
    }

    /**
     * Scrolls the panel to the specified LAS file depth.
     *
     * @param lasFileDepth depth value (or null for no action)
     */
    @Override
    public void scrollToDepth(BigDecimal lasFileDepth) {
        // Needs both interval ends. The header pane moves only under SPLIT behavior, which
        // scrollPaneHeaderToPercent checks itself.
        if (lasFileDepth != null && depthStart != null && depthStop != null) {
            double scrollPercentage = calculateScrollToPercent(lasFileDepth);
            scrollPaneHeaderToPercent(scrollPercentage);
            scrollPaneBodyToPercent(scrollPercentage);
        }
    }

    /**
     * Refreshes the component state and rebuilds the depth plot.
     * <p>
     * The {@code dataChanged} parameter indicates that the depth plot needs to
     * be rebuilt even when drawing has completed.</p>
     *
     * @param dataChanged Data changed state
     * @param scrollToLastPosition Scroll to last position state
     */
    @Override
    public void refreshComponent(boolean dataChanged, boolean scrollToLastPosition) {
        // Without dataChanged, a completed drawing is kept and nothing is done. dataChanged forces
        // a rebuild even when drawing has finished.
        if (dataChanged) {
            templateDrawingComplete = false;
        } else if (templateDrawingComplete) {
            return;
        }
        // The template list, the tops and unrecognized group flags, and the window flags are
        // refreshed, and the metric flag is cached, before the rebuild, because the chart settings
        // and templates read them.
        window.refreshLogViewTemplates(panelState.getTemplateBaseName());
        boolean hasFormationTops = false;
        boolean hasUnrecognizedGroups = false;
        if (lasFile != null) {
            TopsSection tops = lasFile.getTopsSection();
            hasFormationTops = tops != null && tops.hasRows();
            hasUnrecognizedGroups = lasFile.hasUnrecognizedGroups();
        }
        panelState.setLasFormationTops(hasFormationTops);
        panelState.setUnrecognizedGroups(hasUnrecognizedGroups);
        panelState.setTemplateChanged(false);
        refreshComponentState();
        isMetricDepthDisplay = isMetricDepthDisplaySelected();
        refreshDepthPlot(selectedTrackNumber, scrollToLastPosition);
    }

    /**
     * Prints the log view component with the supplied print settings.
     *
     * @param printDialog the print dialog
     * @param backgroundWork the background work command
     * @param printJob the printer job
     * @param printSettings the print settings
     */
    @Override
    public void printComponent(JDialog printDialog, BackgroundWork backgroundWork,
            PrinterJob printJob, FileViewPrintSettings printSettings) {
        String templateName = "";
        String pages = "";
        String printerName = "";
        try {
            // Builds a separate chart just for printing, with the print resolution, font scaling,
            // page width and requested depth range. The on-screen charts are left as they are.
            DaoLogViewTemplate template = retrieveSelectedTemplate();
            template.setHandlePrintDisplay(true);
            templateName = template.getName();
            // The print depth limits are also kept in fields, so a later print preview starts from
            // the same interval.
            depthStartPrintExport = printSettings.getDepthStart();
            depthStopPrintExport = printSettings.getDepthStop();
            LogViewChartPanelSettings settings = retrieveChartPanelSettings();
            settings.setChartForPrinting(true);
            settings.setPrintPreview(false);
            settings.setPixelsPerInch(printSettings.getScaledPrinterResolution());
            settings.setFontSizeScalingFactor(printSettings.getFontSizeScalingFactor());
            settings.setConstrainedToPageWidth(printSettings.isConstrainedToPageWidth());
            settings.setPrintPageFormatWidth(printSettings.getPageFormat().getImageableWidth());
            settings.setDepthStart(depthStartPrintExport);
            settings.setDepthStop(depthStopPrintExport);
            PrintService printService = printSettings.getPrintService();
            // The printer name, template name and pages only feed the cancellation log message.
            printerName = printService == null ? "NOT SET" : Utilities.replaceEmpty(printService.getName(), "NOT SET");
            pages = printSettings.getPages();
            LogViewChartPanel chart = new LogViewChartPanel(this, lasFile, settings, template);
            chart.setPrintSettings(printSettings);
            chart.runChartPrintJob(printDialog, backgroundWork, printJob, pages);
            ((DialogLogViewPrintPreview) printDialog).setPrintRequestComplete(true);
        } catch (Throwable e) {
            // A PrinterAbortException is logged as a cancelled job with its template, printer and
            // pages. Any other failure goes to the application exception log.
            if (e instanceof PrinterAbortException) {
                Log.print(String.format("LogViewPanel.printComponent() job cancelled [template=%s][printer=%s][pages=%s]",
                        templateName, printerName, pages));
            } else {
                LASExplorer.logException(e);
            }
        }
    }

    /**
     * Exports the log view component to the specified file. Modifies component
     * settings as required to show the exported values that can differ from the
     * component actual values.
     *
     * @param file the export file
     * @param exportSettings the export settings
     */
    @Override
    public void exportComponent(File file, FileViewExportSettings exportSettings) {
        // A null settings object, or a named template that cannot be found, throws before the
        // cursor is changed and before any file is written.
        if (exportSettings == null) {
            throw new IllegalArgumentException("Export settings cannot be null");
        }
        String templateName = exportSettings.getName();
        FileViewMimeType type = exportSettings.getMimeType();
        DaoLogViewTemplate template;
        // An empty name exports the window's selected template. Otherwise the named template is
        // looked up and given this panel's units, metric flag and scale label, as
        // retrieveSelectedTemplate does for the selection.
        if (Utilities.isEmpty(templateName)) {
            templateName = window.getSelectedLogViewTemplate();
            template = retrieveSelectedTemplate();
        } else {
            template = AccessLogView.templateLookup(templateName);
            if (template != null) {
                template.setCurveDisplayUnits(panelState.getCurveDisplayUnits());
                template.setDepthDisplayUnits(panelState.getDepthDisplayUnits());
                template.setMetricDepthDisplay(isMetricDepthDisplay);
                template.setDepthScaleLabel(retrieveDepthScaleLabel());
            }
        }
        if (template == null) {
            throw new IllegalArgumentException(String.format("Template not found [Name=%s]",
                    Utilities.isEmpty(templateName) ? "NOT SET" : templateName));
        }
        try {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // INI writes the template definition. The image types render a separate body-only
            // chart with the header drawn inside it (SCROLL), at the export resolution or the
            // current screen pixels per inch when none is given.
            if (FileViewMimeType.INI == type) {
                AccessLogViewData.exportTemplate(template, file);
            } else {
                depthStartPrintExport = exportSettings.getDepthStart();
                depthStopPrintExport = exportSettings.getDepthStop();
                BigDecimal exportResolution = exportSettings.getExportResolution();
                double dotsPerInch = exportResolution == null ? pixelsPerInch : exportResolution.doubleValue();
                LogViewChartPanelSettings chartSettings = retrieveChartPanelSettings();
                chartSettings.setChartForExporting(true);
                chartSettings.setChartBody(true);
                chartSettings.setPixelsPerInch(dotsPerInch);
                chartSettings.setTemplateHeaderBehavior(LogViewHeaderBehavior.SCROLL);
                chartSettings.setShowCurveFooter(exportSettings.isShowCurveFooter());
                chartSettings.setDepthStart(depthStartPrintExport);
                chartSettings.setDepthStop(depthStopPrintExport);
                LogViewChartPanel chartPanel = new LogViewChartPanel(this, lasFile, chartSettings, template);
                JFreeChart chart = chartPanel.getChart();
                // The image size is the chart's fixed plot area size, truncated to whole pixels.
                Size2D plotSize = chart.getFixedPlotAreaSize();
                switch (type) {
                    case JPEG:
                        ChartUtilities.saveChartAsJPEG(file, chart, (int) plotSize.getWidth(), (int) plotSize.getHeight());
                        break;
                    case PNG:
                        ChartUtilities.saveChartAsPNG(file, chart, (int) plotSize.getWidth(), (int) plotSize.getHeight());
                        break;
                    // ImageIO.write returns false when no writer for the format is available. That
                    // case is raised with the list of supported format names and then logged by
                    // the catch below.
                    case TIFF: {
                        BufferedImage chartImage = chart.createBufferedImage((int) plotSize.getWidth(), (int) plotSize.getHeight());
                        if (!ImageIO.write(chartImage, "TIFF", file)) {
                            String supported = Utilities.join(Arrays.asList(ImageIO.getWriterFormatNames()), ", ");
                            throw new UnsupportedEncodingException(String.format("Problem writing TIFF file. Note: Java ImageIO supported formats are: %s", supported));
                        }
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // Export failures are logged rather than rethrown, and the cursor is reset in every
            // case.
            LASExplorer.logException(e);
        } finally {
            window.setCursor(null);
        }
    }

    /**
     * Shows any component specific warnings for the component.
     */
    @Override
    public void showWarningsDialog() {
        // SHOW UNRECOGNIZED GROUPS DIALOG
        if (lasFile.hasUnrecognizedGroups()) {
            // Shows the unrecognized groups dialog directly, without the curve tweak check that
            // the menu command performs.
            doUnrecognizedGroupsDialogAutoPopup();
        }
    }

    /**
     * Commits any outstanding edits to the component.
     */
    @Override
    public void commitComponentEdits() {
        // If the panel's template is a draft, it is saved under its base name with the force flag.
        // A non-draft template leaves nothing to commit.
        isTemplateDraftCommitted();
    }

    /**
     * Returns the track number for the track that the mouse pointer is located
     * over.<br>
     * If the mouse pointer is not over a track then
     * {@link Integer#MIN_VALUE} is returned.
     *
     * @return the mouse over track number
     */
    public int getMouseOverTrackNumber() {
        return mouseOverTrackNumber;
    }

    /**
     * Sets the selected track number. Passes {@link Integer#MIN_VALUE} to
     * disable the current selection.
     *
     * @param trackNumber the selected track number
     */
    public void restoreSelectedTrackNumber(int trackNumber) {
        // Any value of zero or below leaves no track selected, not only Integer.MIN_VALUE.
        highlightSelectedTrack(trackNumber);
        updateDebugOutput(null);
    }

    /**
     * Updates the state of this panel on the supplied menu according to panel
     * specific rules.
     * <p>
     * Actions that cannot be performed are disabled in the menu.</p>
     *
     * @param menu the menu to update
     */
    public void updateMenu(JMenu menu) {
        if (menu == null) {
            return;
        }
        // Hides the menu when visibleMenu says so, and updates the child items only of visible
        // menus.
        menu.setVisible(visibleMenu(menu.getText()));
        if (menu.isVisible() && menu.getMenuComponentCount() > 0) {
            for (Component item : menu.getMenuComponents()) {
                if (item instanceof JMenuItem) {
                    updateMenuItem((JMenuItem) item);
                }
            }
        }
    }

    /**
     * Updates the state of a menu item on the supplied menu according to panel
     * specific rules.<br>
     * If the item cannot be updated for panel specific rules, then it is
     * disabled.
     *
     * @param menuItem the menu item to update
     */
    public void updateMenuItem(JMenuItem menuItem) {
        if (menuItem == null) {
            return;
        }
        String actionCommand = Utilities.replaceNull(menuItem.getActionCommand());
        // Sets the enabled state first, then adjusts the text, visibility or font depending on the
        // command.
        menuItem.setEnabled(enableMenuItem(actionCommand));
        if (FORMATION_TOP_COMMAND.equalsIgnoreCase(actionCommand)) {
            if (selectedFormationTop == null) {
                menuItem.setText(FORMATION_TOP_INSERT);
                menuItem.setToolTipText(FORMATION_TOP_INSERT_TOOLTIP);
            } else {
                menuItem.setText(FORMATION_TOP_EDIT);
                menuItem.setToolTipText(FORMATION_TOP_EDIT_TOOLTIP);
            }
        } else if (FORMATION_TOP_DELETE_COMMAND.equalsIgnoreCase(actionCommand)) {
            // The delete item is shown only while a top is under the mouse.
            menuItem.setVisible(selectedFormationTop != null);
        } else if (actionCommand.startsWith(SCROLL_SYNCTYPE_COMMAND_PREFIX)) {
            // The formation top sync item appends the configured top name in parentheses when one
            // is set. A top named A, for example, shows as the display name followed by " (A)".
            if (actionCommand.equalsIgnoreCase(SCROLL_SYNCTYPE_TOP_COMMAND)) {
                String formationTop = Utilities.replaceEmpty(panelState.getTemplateScrollFormationTop());
                if (!Utilities.isEmpty(formationTop)) {
                    formationTop = String.format(" (%s)", formationTop);
                }
                menuItem.setText(String.format("%s%s", LogViewScrollSyncType.FORMATION_TOP.getDisplayName(), formationTop));
            }
            Font f = menuItem.getFont();
            LogViewScrollSyncType scrollSyncType = panelState.getTemplateScrollSyncType();
            // The item whose command ends with the active sync type's enum name is bolded and the
            // others are set plain. Fonts are derived only when the style differs, which avoids
            // replacing fonts needlessly.
            if (scrollSyncType != null && actionCommand.endsWith(scrollSyncType.name())) {
                // Highlight selected
                if (f.getStyle() != Font.BOLD) {
                    menuItem.setFont(f.deriveFont(Font.BOLD));
                }
            } else if (f.getStyle() != Font.PLAIN) {
                menuItem.setFont(f.deriveFont(Font.PLAIN));
            }
        }
    }

    /**
     * Returns the viewable data area of the chart. Viewable data area is the
     * area containing the chart data that is visible in this panel.
     *
     * @param isForHeaderData data of header panel or data of body panel
     * @return the log view data area
     */
    public Rectangle2D getViewableDataArea(boolean isForHeaderData) {
        // Starts from this panel's bounds and, when the chart exists, moves the origin to the
        // scroll position and narrows the width to the chart's plot width, keeping the panel
        // height. Example: panel 1200 wide, chart 900 wide, scrolled to (0, 3000) gives (0, 3000,
        // 900, panel height).
        Rectangle2D viewableArea = getBounds().getBounds2D();
        if (isForHeaderData) {
            if (panelScrollPaneHeader != null && panelChartHeader != null) {
                int x = panelScrollPaneHeader.getHorizontalScrollBar().getValue();
                int y = panelScrollPaneHeader.getVerticalScrollBar().getValue();
                Size2D chartSize = panelChartHeader.getChart().getFixedPlotAreaSize();
                double viewWidth = Math.min(viewableArea.getWidth(), chartSize.getWidth());
                viewableArea.setRect(x, y, viewWidth, viewableArea.getHeight());
            }
        } else if (panelScrollPaneBody != null && panelChartBody != null) {
            int x = panelScrollPaneBody.getHorizontalScrollBar().getValue();
            int y = panelScrollPaneBody.getVerticalScrollBar().getValue();
            Size2D chartSize = panelChartBody.getChart().getFixedPlotAreaSize();
            double viewWidth = Math.min(viewableArea.getWidth(), chartSize.getWidth());
            viewableArea.setRect(x, y, viewWidth, viewableArea.getHeight());
        }
        return viewableArea;
    }

    /**
     * Initializes the panel state
     */
    private void initState() {
        // With the formation tops button disabled, tops are always shown whatever the stored
        // preference says.
        boolean showFormationTops = !enableFormationTopsButton || AccessLogView.getLogViewShowFormationTops();
        // Each panel gets a unique id. The rest of the state is loaded from the stored log view
        // preferences.
        panelState.setComponentPanelId(Utilities.getUID());
        panelState.setDepthDisplayScale(AccessLogView.getLogViewDepthDisplayScale());
        panelState.setUserDefinedDepthScale(AccessLogView.getLogViewUserDefinedScaleFactor());
        panelState.setTemplateHeaderBehavior(AccessLogView.getLogViewTemplateHeaderBehavior());
        panelState.setTemplateTitleOptions(AccessLogView.getLogViewTemplateTitleOptions());
        panelState.setTemplateDrawPerformance(AccessLogView.getLogViewTemplateDrawPerformance());
        panelState.setDynamicPerformanceThresholdMB(AccessLogView.getLogViewDynamicPerformanceThresholdMB());
        panelState.setTemplateScrollPosition(AccessLogView.getLogViewTemplateScrollPosition());
        panelState.setTemplateScrollSyncType(AccessLogView.getLogViewTemplateScrollSyncType());
        panelState.setTemplateScrollFormationTop(AccessLogView.getLogViewTemplateScrollFormationTop());
        panelState.setTemplateScrollIncrement(AccessLogView.getLogViewTemplateScrollIncrement());
        panelState.setTemplateScrollMouseWheelDelay(AccessLogView.getLogViewScrollMouseWheelDelayMS());
        panelState.setShowCrosshairs(AccessLogView.getLogViewShowCrosshairs());
        panelState.setShowCurveWrapping(AccessLogView.getLogViewShowCurveWrapping());
        panelState.setShowFormationTops(showFormationTops);
        panelState.setCurveDisplayUnits(AccessLogView.getLogViewCurveDisplayUnits());
        panelState.setDepthDisplayUnits(AccessLogView.getLogViewDepthDisplayUnits());
        panelState.setScreenResolutionFactor(AccessLogView.getLogViewScreenResolutionFactor());
        enableCurveHideShow = AccessLogView.getLogViewEnableCurveHideShow();
        enableShadingHideShow = AccessLogView.getLogViewEnableShadingHideShow();
    }

    /**
     * Initializes user interface components
     */
    private void initComponents() {
        int showCrosshairsTimerDelayMS = AccessLogView.getLogViewShowCrosshairsDelayMS();
        // One-shot timer that reports to actionPerformed with SHOW_CROSSHAIRS. It stays stopped
        // until a chart event starts it.
        showCrosshairsTimer = new Timer(showCrosshairsTimerDelayMS, this);
        showCrosshairsTimer.setActionCommand(SHOW_CROSSHAIRS_COMMAND);
        showCrosshairsTimer.setRepeats(false);
        showCrosshairsTimer.stop();
        showCrosshairsOnOff = enableSmallCrosshairs;
        // Reads the wheel delay that initState loaded into panelState.
        updateMouseWheelTimers();
        // A factor of one means no rescale of the cached viewports. cacheTemplateState compares
        // against it and resets to it after use.
        scrollViewportFactorHeader = BigDecimal.ONE;
        scrollViewportFactorBody = BigDecimal.ONE;
        panelTemplateHeader = new JPanel(new GridLayout());
        panelTemplateBody = new JPanel(new GridLayout());
        panelTemplate = new JPanel(new GridLayout());
        if (enableLoadingImage) {
            JPanel loadingPanel = new JPanel(new GridLayout());
            loadingPanel.add(createLoadingImage(IMAGE_PATH_LOADING));
            panelTemplate.add(loadingPanel);
        }
        // Starts with only the optional loading image. buildTemplate replaces the content on each
        // rebuild.
        add(panelTemplate, BorderLayout.CENTER);
    }

    /**
     * Creates a label showing the scaled image at the specified resource path.
     */
    private JComponent createLoadingImage(String path) {
        // The leading slash makes Class.getResource resolve the path from the classpath root.
        URL resource = LogViewPanel.class.getResource(path);
        Image image = new ImageIcon(resource).getImage();
        ImageIcon loadingImage = new javax.swing.ImageIcon(image.getScaledInstance(100, 100, Image.SCALE_FAST));
        return new JLabel(loadingImage);
    }

    /**
     * Updates the scroll header and body mouse wheel timers
     */
    private void updateMouseWheelTimers() {
        int scrollMouseWheelTimerDelayMS = panelState.getTemplateScrollMouseWheelDelay();
        // A delay of zero or less turns delayed wheel scrolling off: both timers are stopped,
        // detached and dropped, and any pending distances are cleared. A positive delay creates
        // one-shot timers or updates the delays of the existing ones.
        enableScrollMouseWheelDelay = scrollMouseWheelTimerDelayMS > 0;
        if (enableScrollMouseWheelDelay) {
            if (scrollMouseWheelTimerHeader == null) {
                scrollMouseWheelTimerHeader = new Timer(scrollMouseWheelTimerDelayMS, this);
                scrollMouseWheelTimerHeader.setActionCommand(SCROLL_MOUSE_WHEEL_HEADER_COMMAND);
                scrollMouseWheelTimerHeader.setRepeats(false);
                scrollMouseWheelTimerHeader.stop();
                scrollMouseWheelDistanceHeader = 0;
            } else {
                // Both delays are set because Timer.restart fires after the initial delay, while
                // setDelay alone would leave a restarted timer on the old value.
                scrollMouseWheelTimerHeader.setDelay(scrollMouseWheelTimerDelayMS);
                scrollMouseWheelTimerHeader.setInitialDelay(scrollMouseWheelTimerDelayMS);
            }
            if (scrollMouseWheelTimerBody == null) {
                scrollMouseWheelTimerBody = new Timer(scrollMouseWheelTimerDelayMS, this);
                scrollMouseWheelTimerBody.setActionCommand(SCROLL_MOUSE_WHEEL_BODY_COMMAND);
                scrollMouseWheelTimerBody.setRepeats(false);
                scrollMouseWheelTimerBody.stop();
                scrollMouseWheelDistanceBody = 0;
            } else {
                scrollMouseWheelTimerBody.setDelay(scrollMouseWheelTimerDelayMS);
                scrollMouseWheelTimerBody.setInitialDelay(scrollMouseWheelTimerDelayMS);
            }
        } else {
            if (scrollMouseWheelTimerHeader != null) {
                scrollMouseWheelTimerHeader.stop();
                scrollMouseWheelTimerHeader.removeActionListener(this);
                scrollMouseWheelTimerHeader = null;
                scrollMouseWheelDistanceHeader = 0;
            }
            if (scrollMouseWheelTimerBody != null) {
                scrollMouseWheelTimerBody.stop();
                scrollMouseWheelTimerBody.removeActionListener(this);
                scrollMouseWheelTimerBody = null;
                scrollMouseWheelDistanceBody = 0;
            }
        }
    }

    /**
     * Initializes the isLasFileMetric flag
     */
    private void setDepthIsMetric() {
        try {
            WellInfoSection wellSection = lasFile == null ? null : lasFile.getWellInfoSection();
            // Only the units text M, in either case, counts as metric. A missing file or well
            // section, or ExceptionDoesNotExist from the units lookup, means not metric.
            isLasFileMetric = wellSection != null && "M".equalsIgnoreCase(wellSection.getUnitsText());
        } catch (ExceptionDoesNotExist ex) {
            isLasFileMetric = false;
        }
    }

    /**
     * Initializes the depthStopHeaderLock value
     */
    private void setDepthStopHeaderLock() {
        WellInfoSection wellSection = lasFile.getWellInfoSection();
        if (wellSection == null) {
            // Without a well section, the stop is start plus ten. Otherwise it is ten times the
            // section's step value, with one passed as the default. Example: start 1000 with step
            // 0.5 gives 1005.
            depthStopHeaderLock = depthStart.add(BigDecimal.TEN);
        } else {
            depthStopHeaderLock = depthStart.add(wellSection.getDepthStepValue(BigDecimal.ONE).multiply(BigDecimal.TEN));
        }
    }

    /**
     * @return the selected template with the panel display settings applied
     */
    private DaoLogViewTemplate retrieveSelectedTemplate() {
        String templateName = window.getSelectedLogViewTemplate();
        // The lookup result receives this panel's units, metric flag and scale label on every
        // call. The result is null when the window's selected name matches no template.
        DaoLogViewTemplate result = AccessLogView.templateLookup(templateName);
        if (result != null) {
            result.setCurveDisplayUnits(panelState.getCurveDisplayUnits());
            result.setDepthDisplayUnits(panelState.getDepthDisplayUnits());
            result.setMetricDepthDisplay(isMetricDepthDisplay);
            result.setDepthScaleLabel(retrieveDepthScaleLabel());
        }
        return result;
    }

    /**
     * @return the selected template for display
     */
    private DaoLogViewTemplate retrieveSelectedTemplateForDisplay() {
        DaoLogViewTemplate template = retrieveSelectedTemplate();
        // Records the template in panelState as the selected template for later state queries.
        panelState.setTemplateSelected(template);
        return template;
    }

    /**
     * @return the current depth scale label
     */
    private String retrieveDepthScaleLabel() {
        LogViewTrackScale scale = panelState.getDepthDisplayScale();
        // A user-defined scale is labelled 1:factor with no decimals, so factor 300 gives 1:300.
        // Otherwise the preset's display name is used.
        return panelState.isDepthDisplayScaleUserDefined() ? String.format("1:%.0f", panelState.getUserDefinedDepthScale())
                : scale.getDisplayName();
    }

    /**
     * Rebuilds the depth plot for the selected template.
     *
     * @param trackSelected the track number selected for sheet refresh.
     * Specifies no change if {@code < 1}
     * @param scrollToLastPosition Scroll to last position state
     */
    private void refreshDepthPlot(int trackSelected, boolean scrollToLastPosition) {
        // Full rebuild sequence, and the order matters. The view position is cached before
        // discardTemplate nulls the scroll panes, the template is resolved before the header and
        // body are built, and buildTemplate needs both scroll panes for LOCK and SPLIT.
        refreshDepthPlotTime = System.currentTimeMillis();
        templateDrawingProgress = ChartProgressEvent.DRAWING_STARTED;
        updateTemplateDrawingMask(true);
        window.updateStatusMessageLogView();
        cacheTemplateState();
        discardTemplate();
        // Recomputed on each rebuild from the screen resolution constant and the configured
        // factor.
        pixelsPerInch = LogViewConstant.SCREEN_RESOLUTION * panelState.getScreenResolutionFactor();
        DaoLogViewTemplate template = retrieveSelectedTemplateForDisplay();
        // Updates the window's command state before the new charts exist, so body chart values are
        // not included yet.
        window.setLogViewCommandState(getComponentState());
        buildTemplateHeader(template);
        buildTemplateBody(template);
        buildTemplate();
        // Values of zero or below keep track 1, which buildTemplateBody selects by default.
        if (trackSelected > 0) {
            restoreSelectedTrackNumber(trackSelected);
        }
        // Header scroll requests apply only under SPLIT. The body always gets either a restore or
        // a default-position request, processed when that chart finishes drawing.
        boolean isSplitBehavior = panelState.isTemplateHeaderBehaviorSplit();
        scrollToLastPositionHeader = isSplitBehavior && scrollToLastPosition;
        scrollToLastPositionBody = scrollToLastPosition;
        scrollToDefaultPositionHeader = isSplitBehavior && !scrollToLastPosition;
        scrollToDefaultPositionBody = !scrollToLastPosition;
        scrollToDefaultPositionHeaderHeight = 0;
        scrollToDefaultPositionBodyHeight = 0;
        // Lets the ensureScrollBarsListening methods attach listeners to the new scroll bars.
        scrollSyncListenersAddedHeader = false;
        scrollSyncListenersAddedBody = false;
        PanelFileContent activeWorkspace = window.getActiveWorkspace();
        if (activeWorkspace != null) {
            activeWorkspace.revalidate();
            activeWorkspace.repaint();
        }
        LogViewPanelDiag.printDuration("LogViewPanel.refreshDepthPlot(): END", false, refreshDepthPlotTime);
    }

    /**
     * @return {@code true} if relative scroll sync is in use; return {@code
     * false} otherwise
     */
    private boolean isScrollSyncTypeRelative() {
        return panelState.isTemplateScrollSyncTypeRelative();
    }

    /**
     * @param event the scroll event
     * @return {@code true} to perform scroll synchronization; return {@code
     * false} otherwise
     */
    private boolean doScrollOtherPanels(LogViewAdjustmentEvent event) {
        // Relative sync forwards only non-zero moves. The other types follow panelState's scroll
        // sync active flag.
        if (isScrollSyncTypeRelative()) {
            if (event.getScrollDistance() != 0) {
                return true;
            }
        } else {
            return panelState.isScrollSyncActive();
        }
        return false;
    }

    /**
     * Returns the log view relative scroll event for the horizontal scroll
     * bar.
     *
     * @param e the adjustment event
     * @param isChartBody event from header or body pane
     * @return the scroll event
     */
    private LogViewAdjustmentEvent retrieveHorizontalScrollEvent(AdjustmentEvent e, boolean isChartBody) {
        // Horizontal events are always relative. The distance is left unset when the last value is
        // unknown (-1).
        LogViewAdjustmentEvent event = new LogViewAdjustmentEvent(e);
        event.setChartBody(isChartBody);
        event.setHorizontalScrollBar(true);
        event.setScrollSyncType(LogViewScrollSyncType.RELATIVE_SCROLL);
        if (isChartBody) {
            if (panelScrollLastValueHorizBody != -1) {
                event.setScrollDistance(e.getValue() - panelScrollLastValueHorizBody);
            }
        } else if (panelScrollLastValueHorizHeader != -1) {
            event.setScrollDistance(e.getValue() - panelScrollLastValueHorizHeader);
        }
        return event;
    }

    /**
     * Returns the log view scroll event for the vertical scroll bar.
     *
     * @param e the adjustment event
     * @param isChartBody event from header or body pane
     * @return the scroll event
     */
    private LogViewAdjustmentEvent retrieveVerticalScrollEvent(AdjustmentEvent e, boolean isChartBody) {
        // Carries what another panel needs to mirror this scroll: the depth interval, the sync
        // type, the formation top name with its depth here, the header height above the depth
        // area, and the distance moved.
        LogViewAdjustmentEvent event = new LogViewAdjustmentEvent(e);
        event.setChartBody(isChartBody);
        event.setHorizontalScrollBar(false);
        event.setDepthStart(depthStart);
        event.setDepthStop(depthStop);
        event.setScrollSyncType(panelState.getTemplateScrollSyncType());
        // Upper-cased to match the keys of formationTopDepths.
        String scrollFormationTop = Utilities.replaceEmpty(panelState.getTemplateScrollFormationTop()).toUpperCase();
        event.setScrollFormationTop(scrollFormationTop);
        event.setScrollFormationTopDepth(retrieveFormationTopDepth(scrollFormationTop));
        if (isChartBody) {
            // The header height sent depends on where the header is drawn: the separate header
            // chart in LOCK, the body chart itself in SCROLL, and 0 for any other behavior such as
            // SPLIT.
            if (panelState.isTemplateHeaderBehaviorLock()) {
                if (panelChartHeader != null) {
                    event.setRangeAxisMaximumHeight(panelChartHeader.getRangeAxisMaximumHeight());
                }
            } else if (panelState.isTemplateHeaderBehaviorScroll()) {
                if (panelChartBody != null) {
                    event.setRangeAxisMaximumHeight(panelChartBody.getRangeAxisMaximumHeight());
                }
            } else {
                event.setRangeAxisMaximumHeight(0d);
            }
            if (panelScrollLastValueVertBody != -1) {
                event.setScrollDistance(e.getValue() - panelScrollLastValueVertBody);
            }
        } else {
            if (panelChartHeader != null) {
                event.setRangeAxisMaximumHeight(panelChartHeader.getRangeAxisMaximumHeight());
            }
            if (panelScrollLastValueVertHeader != -1) {
                event.setScrollDistance(e.getValue() - panelScrollLastValueVertHeader);
            }
        }
        event.setDepthTarget();
        return event;
    }

    /**
     * Returns the cached depth for the formation top. Cached formation top
     * names are upper case.
     *
     * @param mnemonic the formation top name
     * @return the scroll target depth
     */
    private BigDecimal retrieveFormationTopDepth(String mnemonic) {
        // Null when no top of that name has a parseable depth. The name must already be upper case
        // to match the keys.
        return formationTopDepths.get(mnemonic);
    }

    /**
     * Initializes the formation top lookup
     */
    private void updateFormationTopDepths() {
        // Names that differ only in case share one key, and the last such row read wins.
        formationTopDepths.clear();
        TopsSection topsSection = lasFile.getTopsSection();
        if (topsSection != null && topsSection.hasRows()) {
            for (Top top : topsSection.getRows()) {
                BigDecimal value = Utilities.parseNumber(top.getDepth());
                if (value != null) {
                    formationTopDepths.put(top.getMnemonic().toUpperCase(), value);
                }
            }
        }
    }

    /**
     * Updates the template drawing mask
     *
     * @param show show or hide the mask
     */
    private void updateTemplateDrawingMask(boolean show) {
        // Only a flag. chartProgress reads it to run its once-per-rebuild completion steps.
        templateDrawingMaskShow = show;
    }

    /**
     * Initializes header scroll bar positions
     */
    private void initializeScrollBarPositionsHeader() {
        // -1 marks the last value as unknown, so the first event after a build carries no
        // distance.
        panelScrollLastValueHorizHeader = -1;
        panelScrollLastValueVertHeader = -1;
    }

    /**
     * Initializes body scroll bar positions
     */
    private void initializeScrollBarPositionsBody() {
        panelScrollLastValueHorizBody = -1;
        panelScrollLastValueVertBody = -1;
    }

    /**
     * Ensures that the scroll bar listeners are enabled for the specified
     * header scroll pane.
     */
    private void ensureScrollBarsListeningHeader() {
        // Runs at most once per build. Listeners are attached only under SPLIT, where the header
        // gets a vertical scroll bar.
        if (scrollSyncListenersAddedHeader) {
            return;
        }
        scrollSyncListenersAddedHeader = true;
        initializeScrollBarPositionsHeader();
        if (panelState.isTemplateHeaderBehaviorSplit() && panelScrollPaneHeader != null) {
            JScrollBar scrollBarHoriz = panelScrollPaneHeader.getHorizontalScrollBar();
            AdjustmentListener[] scrollBarListenersHoriz = scrollBarHoriz.getAdjustmentListeners();
            // Adding only to bars without listeners keeps repeated calls from stacking duplicates.
            if (scrollBarListenersHoriz.length == 0) {
                scrollBarHoriz.addAdjustmentListener(new AdjustmentListener() {
                    @Override
                    public void adjustmentValueChanged(AdjustmentEvent e) {
                        // Horizontal moves only update the stored last value.
                        retrieveHorizontalScrollEvent(e, false);
                        panelScrollLastValueHorizHeader = e.getValue();
                    }
                });
            }
            JScrollBar scrollBarVert = panelScrollPaneHeader.getVerticalScrollBar();
            AdjustmentListener[] scrollBarListenersVert = scrollBarVert.getAdjustmentListeners();
            if (scrollBarListenersVert.length == 0) {
                scrollBarVert.addAdjustmentListener(new AdjustmentListener() {
                    @Override
                    public void adjustmentValueChanged(AdjustmentEvent e) {
                        // The event is built before the last value is updated, so its distance is
                        // measured from the previous position. For example, 1200 after 1000 gives
                        // 200.
                        LogViewAdjustmentEvent event = retrieveVerticalScrollEvent(e, false);
                        panelScrollLastValueVertHeader = e.getValue();
                        if (doScrollOtherPanels(event)) {
                            window.setLogViewPanelScrollEvent(event);
                        }
                    }
                });
            }
        }
    }

    /**
     * Ensures that the scroll bar listeners are enabled for the specified body
     * scroll pane.
     */
    private void ensureScrollBarsListeningBody() {
        // Same as the header version, but attached under every header behavior, because the body
        // pane always has scroll bars.
        if (scrollSyncListenersAddedBody) {
            return;
        }
        scrollSyncListenersAddedBody = true;
        initializeScrollBarPositionsBody();
        if (panelScrollPaneBody != null) {
            JScrollBar scrollBarHoriz = panelScrollPaneBody.getHorizontalScrollBar();
            AdjustmentListener[] scrollBarListenersHoriz = scrollBarHoriz.getAdjustmentListeners();
            if (scrollBarListenersHoriz.length == 0) {
                scrollBarHoriz.addAdjustmentListener(new AdjustmentListener() {
                    @Override
                    public void adjustmentValueChanged(AdjustmentEvent e) {
                        retrieveHorizontalScrollEvent(e, true);
                        panelScrollLastValueHorizBody = e.getValue();
                    }
                });
            }
            JScrollBar scrollBarVert = panelScrollPaneBody.getVerticalScrollBar();
            AdjustmentListener[] scrollBarListenersVert = scrollBarVert.getAdjustmentListeners();
            if (scrollBarListenersVert.length == 0) {
                scrollBarVert.addAdjustmentListener(new AdjustmentListener() {
                    @Override
                    public void adjustmentValueChanged(AdjustmentEvent e) {
                        // Built before the last value is updated, so the distance is relative to
                        // the previous position. Forwarded to the window only when
                        // doScrollOtherPanels allows it.
                        LogViewAdjustmentEvent event = retrieveVerticalScrollEvent(e, true);
                        panelScrollLastValueVertBody = e.getValue();
                        if (doScrollOtherPanels(event)) {
                            window.setLogViewPanelScrollEvent(event);
                        }
                    }
                });
            }
        }
    }

    /**
     * Updates the scroll pane mouse wheel listeners. List is retrieved
     * externally to prevent repeated coersion.
     *
     * @param pane the scroll pane
     * @param listeners the list of listeners
     * @param listen the listen mode
     */
    private void updateScrollPaneWheelListeners(JScrollPane pane,
            MouseWheelListener[] listeners, boolean listen) {
        // Callers pass the array read before any change, so removing and re-adding act on the same
        // set of listeners.
        if (pane == null || listeners == null || listeners.length <= 0) {
            return;
        }
        for (MouseWheelListener listener : listeners) {
            if (listen) {
                pane.addMouseWheelListener(listener);
            } else {
                pane.removeMouseWheelListener(listener);
            }
        }
    }

    /**
     * Updates the scroll bar adjustment listeners. List is retrieved
     * externally to prevent repeated coersion.
     *
     * @param scrollBar the scroll bar
     * @param listeners the list of listeners
     * @param listen the listen mode
     */
    private void updateScrollBarListeners(JScrollBar scrollBar,
            AdjustmentListener[] listeners, boolean listen) {
        // The scroll bar must not be null when the array is non-empty. Callers read the array
        // first, so removal and later re-adding use the same listeners.
        if (listeners == null || listeners.length <= 0) {
            return;
        }
        for (AdjustmentListener listener : listeners) {
            if (listen) {
                scrollBar.addAdjustmentListener(listener);
            } else {
                scrollBar.removeAdjustmentListener(listener);
            }
        }
    }

    /**
     * Scrolls the panel to the last position for the header scroll pane later
     * on the event dispatch thread.
     *
     * @param lastPosition last known position
     */
    private void scrollLaterToLastPositionHeader(final Rectangle lastPosition) {
        // Deferred to after the current progress event. At run time it reads the current header
        // pane field, attaches the sync listeners first, then restores the viewport and records
        // the new bar values.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JScrollPane scrollPane = panelScrollPaneHeader;
                ensureScrollBarsListeningHeader();
                scrollPane.getViewport().scrollRectToVisible(lastPosition);
                panelScrollLastValueHorizHeader = scrollPane.getHorizontalScrollBar().getValue();
                panelScrollLastValueVertHeader = scrollPane.getVerticalScrollBar().getValue();
            }
        });
    }

    /**
     * Scrolls the panel to the last position for the body scroll pane later on
     * the event dispatch thread.
     *
     * @param lastPosition last known position
     */
    private void scrollLaterToLastPositionBody(final Rectangle lastPosition) {
        // Body counterpart of the header restore. The listeners are attached before the viewport
        // moves, and the stored last values are set to the restored position.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JScrollPane scrollPane = panelScrollPaneBody;
                ensureScrollBarsListeningBody();
                scrollPane.getViewport().scrollRectToVisible(lastPosition);
                panelScrollLastValueHorizBody = scrollPane.getHorizontalScrollBar().getValue();
                panelScrollLastValueVertBody = scrollPane.getVerticalScrollBar().getValue();
            }
        });
    }

    /**
     * Scrolls the scroll header to the specified percentage
     *
     * @param scrollPercentage the percentage value
     */
    private void scrollPaneHeaderToPercent(double scrollPercentage) {
        // Acts only under SPLIT. The header chart's range axis height is the offset above the
        // depth area in the header pane.
        if (panelState.isTemplateHeaderBehaviorSplit() && panelScrollPaneHeader != null) {
            int headerHeight = (int) panelChartHeader.getRangeAxisMaximumHeight();
            double scrollByY = calculateScrollDistance(panelScrollPaneHeader, headerHeight, scrollPercentage);
            Rectangle rect = panelScrollPaneHeader.getViewport().getViewRect();
            rect.setRect(rect.getX(), scrollByY, rect.getWidth(), rect.getHeight());
            JScrollBar scrollBarHoriz = panelScrollPaneHeader.getHorizontalScrollBar();
            AdjustmentListener[] scrollBarListenersHoriz = scrollBarHoriz.getAdjustmentListeners();
            JScrollBar scrollBarVert = panelScrollPaneHeader.getVerticalScrollBar();
            AdjustmentListener[] scrollBarListenersVert = scrollBarVert.getAdjustmentListeners();
            // Listeners are removed during the programmatic scroll so no sync events go out. They
            // are then restored and the last values set to the new position, so later relative
            // distances start from there.
            updateScrollBarListeners(scrollBarHoriz, scrollBarListenersHoriz, false);
            updateScrollBarListeners(scrollBarVert, scrollBarListenersVert, false);
            panelScrollPaneHeader.getViewport().scrollRectToVisible(rect.getBounds());
            updateScrollBarListeners(scrollBarHoriz, scrollBarListenersHoriz, true);
            updateScrollBarListeners(scrollBarVert, scrollBarListenersVert, true);
            panelScrollLastValueHorizHeader = scrollBarHoriz.getValue();
            panelScrollLastValueVertHeader = scrollBarVert.getValue();
        }
    }

    /**
     * Scrolls the scroll body to the specified percentage
     *
     * @param scrollPercentage the percentage value
     */
    private void scrollPaneBodyToPercent(double scrollPercentage) {
        if (panelScrollPaneBody != null) {
            // Only SCROLL draws the header inside the body chart, so only then is the chart's
            // range axis height used as the offset. Otherwise the offset is zero.
            int headerHeight = !panelState.isTemplateHeaderBehaviorScroll()
                    ? 0 : (int) panelChartBody.getRangeAxisMaximumHeight();
            double scrollByY = calculateScrollDistance(panelScrollPaneBody, headerHeight, scrollPercentage);
            Rectangle rect = panelScrollPaneBody.getViewport().getViewRect();
            rect.setRect(rect.getX(), scrollByY, rect.getWidth(), rect.getHeight());
            JScrollBar scrollBarHoriz = panelScrollPaneBody.getHorizontalScrollBar();
            AdjustmentListener[] scrollBarListenersHoriz = scrollBarHoriz.getAdjustmentListeners();
            JScrollBar scrollBarVert = panelScrollPaneBody.getVerticalScrollBar();
            AdjustmentListener[] scrollBarListenersVert = scrollBarVert.getAdjustmentListeners();
            updateScrollBarListeners(scrollBarHoriz, scrollBarListenersHoriz, false);
            updateScrollBarListeners(scrollBarVert, scrollBarListenersVert, false);
            panelScrollPaneBody.getViewport().scrollRectToVisible(rect.getBounds());
            updateScrollBarListeners(scrollBarHoriz, scrollBarListenersHoriz, true);
            updateScrollBarListeners(scrollBarVert, scrollBarListenersVert, true);
            panelScrollLastValueHorizBody = scrollBarHoriz.getValue();
            panelScrollLastValueVertBody = scrollBarVert.getValue();
        }
    }

    /**
     * Returns {@code true} if the event is for the chart header;
     * returns {@code false} otherwise
     *
     * @param event the progress event
     * @return event type state
     */
    private boolean isEventForHeader(ChartProgressEvent event) {
        // Relies on the chart plot being a CombinedDomainXYPlot whose first subplot is a
        // LogViewXYPlot. A chart with no subplots counts as the body.
        if (event != null) {
            @SuppressWarnings("unchecked")
            CombinedDomainXYPlot template = (CombinedDomainXYPlot) event.getChart().getPlot();
            List subPlots = template.getSubplots();
            if (subPlots != null && !subPlots.isEmpty()
                    && ((LogViewXYPlot) subPlots.get(0)).isChartForHeader()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes all listeners and panels
     */
    private void discardTemplate() {
        // Clears the track highlight first, while the old charts still exist to be unhighlighted,
        // and leaves selectedTrackNumber at -1.
        highlightSelectedTrack(-1);
        if (panelChartHeader != null) {
            // Remove Listeners
            panelChartHeader.removeMouseListener(this);
            panelChartHeader.removeMouseMotionListener(this);
            panelChartHeader.removeChartMouseListener(this);
            panelChartHeader.removeChartProgressListener(this);
            panelChartHeader.dispose();
            panelTemplateHeader.removeAll();
            panelChartHeader = null;
            // Remove Listeners
            JScrollBar scrollBarHoriz = panelScrollPaneHeader.getHorizontalScrollBar();
            JScrollBar scrollBarVert = panelScrollPaneHeader.getVerticalScrollBar();
            updateScrollBarListeners(scrollBarHoriz, scrollBarHoriz.getAdjustmentListeners(), false);
            updateScrollBarListeners(scrollBarVert, scrollBarVert.getAdjustmentListeners(), false);
            updateScrollPaneWheelListeners(panelScrollPaneHeader, panelScrollPaneHeader.getMouseWheelListeners(), false);
            panelScrollPaneHeader = null;
        }
        if (panelChartBody != null) {
            panelChartBody.removeMouseListener(this);
            panelChartBody.removeMouseMotionListener(this);
            panelChartBody.removeChartMouseListener(this);
            panelChartBody.removeChartProgressListener(this);
            panelChartBody.dispose();
            panelTemplateBody.removeAll();
            panelChartBody = null;
            // Remove Listeners
            JScrollBar scrollBarHoriz = panelScrollPaneBody.getHorizontalScrollBar();
            JScrollBar scrollBarVert = panelScrollPaneBody.getVerticalScrollBar();
            updateScrollBarListeners(scrollBarHoriz, scrollBarHoriz.getAdjustmentListeners(), false);
            updateScrollBarListeners(scrollBarVert, scrollBarVert.getAdjustmentListeners(), false);
            updateScrollPaneWheelListeners(panelScrollPaneBody, panelScrollPaneBody.getMouseWheelListeners(), false);
            panelScrollPaneBody = null;
        }
        // The header and body wrappers are kept, and the next build refills them.
        panelTemplate.removeAll();
    }

    /**
     * Builds the template header for the lock and split header behaviors
     *
     * @param template the template
     */
    private void buildTemplateHeader(DaoLogViewTemplate template) {
        // A separate header chart is built only for LOCK and SPLIT. In SCROLL the body chart's own
        // settings carry the header behavior.
        if (panelState.isTemplateHeaderBehaviorLock() || panelState.isTemplateHeaderBehaviorSplit()) {
            long startTime = System.currentTimeMillis();
            LogViewChartPanelSettings chartSettings = retrieveChartPanelSettings();
            chartSettings.setPixelsPerInch(pixelsPerInch);
            chartSettings.setChartBody(false);
            chartSettings.setTemplateHeaderBehavior(panelState.getTemplateHeaderBehavior());
            chartSettings.setShowCrosshairs(panelState.isShowCrosshairs());
            chartSettings.setDepthStart(depthStart);
            // LOCK draws only the short interval up to depthStopHeaderLock. SPLIT draws the full
            // interval, so its header pane can scroll on its own.
            if (panelState.isTemplateHeaderBehaviorLock()) {
                chartSettings.setDepthStop(depthStopHeaderLock);
            } else {
                chartSettings.setDepthStop(depthStop);
            }
            // Drawing performance settings apply to the header only under SPLIT, where it draws
            // the full depth range.
            if (panelState.isTemplateHeaderBehaviorSplit()) {
                LogViewDrawPerformance drawPerformance = panelState.getTemplateDrawPerformance();
                double dynamicThresholdMB = panelState.getDynamicPerformanceThresholdMB();
                chartSettings.configureDrawingPerformance(template, drawPerformance, dynamicThresholdMB);
            }
            panelChartHeader = new LogViewChartPanel(this, lasFile, chartSettings, template);
            panelChartHeader.addMouseListener(this);
            panelChartHeader.addMouseMotionListener(this);
            panelChartHeader.addChartMouseListener(this);
            panelChartHeader.addChartProgressListener(this);
            panelChartHeader.setPopupMenu(createPopupMenu());
            // Created with both scroll bars hidden. SPLIT then turns on the vertical bar, while
            // LOCK keeps the header fixed.
            panelScrollPaneHeader = new JScrollPane(panelChartHeader,
                    JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            panelScrollPaneHeader.getHorizontalScrollBar().setUnitIncrement(panelState.getTemplateScrollIncrementHorizontal());
            panelScrollPaneHeader.getVerticalScrollBar().setUnitIncrement(panelState.getTemplateScrollIncrement());
            if (!panelState.isTemplateHeaderBehaviorLock()) {
                panelScrollPaneHeader.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                // With a wheel delay, built-in wheel scrolling is turned off and the distance
                // (units to scroll times the unit increment) accumulates. Example: nine units at
                // an increment of 16 add 144 pixels until the timer fires.
                if (enableScrollMouseWheelDelay) {
                    panelScrollPaneHeader.setWheelScrollingEnabled(false);
                    panelScrollPaneHeader.addMouseWheelListener(new MouseAdapter() {
                        @Override
                        public void mouseWheelMoved(MouseWheelEvent e) {
                            int scrollDistance = e.getUnitsToScroll()
                                    * panelScrollPaneHeader.getVerticalScrollBar().getUnitIncrement();
                            scrollMouseWheelDistanceHeader += scrollDistance;
                            // restart on every wheel event pushes the firing back, so the
                            // accumulated distance is applied once, after the wheel has been still
                            // for the delay.
                            if (!scrollMouseWheelTimerHeader.isRunning()) {
                                scrollMouseWheelTimerHeader.start();
                            }
                            scrollMouseWheelTimerHeader.restart();
                        }
                    });
                }
            }
            panelTemplateHeader.add(panelScrollPaneHeader);
            LogViewPanelDiag.printDuration(String.format("LogViewPanel.buildTemplateHeader(%s)", panelState.getTemplateHeaderBehavior().name()), false, startTime);
        }
    }

    /**
     * Builds the template body
     *
     * @param template the template
     */
    private void buildTemplateBody(DaoLogViewTemplate template) {
        long startTime = System.currentTimeMillis();
        // The body always gets performance settings and shows the full depth interval from
        // depthStart to depthStop.
        LogViewChartPanelSettings chartSettings = retrieveChartPanelSettings();
        chartSettings.setPixelsPerInch(pixelsPerInch);
        chartSettings.setChartBody(true);
        chartSettings.setTemplateHeaderBehavior(panelState.getTemplateHeaderBehavior());
        chartSettings.setShowCrosshairs(panelState.isShowCrosshairs());
        chartSettings.setDepthStart(depthStart);
        chartSettings.setDepthStop(depthStop);
        LogViewDrawPerformance drawPerformance = panelState.getTemplateDrawPerformance();
        double dynamicThresholdMB = panelState.getDynamicPerformanceThresholdMB();
        chartSettings.configureDrawingPerformance(template, drawPerformance, dynamicThresholdMB);
        panelChartBody = new LogViewChartPanel(this, lasFile, chartSettings, template);
        panelChartBody.addMouseListener(this);
        panelChartBody.addMouseMotionListener(this);
        panelChartBody.addChartMouseListener(this);
        panelChartBody.addChartProgressListener(this);
        panelChartBody.setPopupMenu(createPopupMenu());
        // The body pane always shows both scroll bars. Their unit increments come from panelState.
        panelScrollPaneBody = new JScrollPane(panelChartBody, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        panelScrollPaneBody.getHorizontalScrollBar().setUnitIncrement(panelState.getTemplateScrollIncrementHorizontal());
        panelScrollPaneBody.getVerticalScrollBar().setUnitIncrement(panelState.getTemplateScrollIncrement());
        if (enableScrollMouseWheelDelay) {
            panelScrollPaneBody.setWheelScrollingEnabled(false);
            panelScrollPaneBody.addMouseWheelListener(new MouseAdapter() {
                @Override
                public void mouseWheelMoved(MouseWheelEvent e) {
                    int scrollDistance = e.getUnitsToScroll()
                            * panelScrollPaneBody.getVerticalScrollBar().getUnitIncrement();
                    scrollMouseWheelDistanceBody += scrollDistance;
                    if (!scrollMouseWheelTimerBody.isRunning()) {
                        scrollMouseWheelTimerBody.start();
                    }
                    scrollMouseWheelTimerBody.restart();
                }
            });
        }
        // The new body starts with track 1 selected. refreshDepthPlot may then select another
        // track.
        highlightSelectedTrack(1);
        panelTemplateBody.add(panelScrollPaneBody);
        LogViewPanelDiag.printDuration("LogViewPanel.buildTemplateBody()", false, startTime);
    }

    /**
     * Caches the template header and body panel settings
     */
    private void cacheTemplateState() {
        // Captures the viewport before the panes are discarded. A pending scale factor rescales
        // the Y once and is then reset to one.
        scrollViewportRectHeader = null;
        scrollViewportRectBody = null;
        if (panelState.isTemplateHeaderBehaviorSplit()) {
            if (panelScrollPaneHeader != null) {
                scrollViewportRectHeader = panelScrollPaneHeader.getViewport().getViewRect();
                if (scrollViewportFactorHeader.compareTo(BigDecimal.ONE) != 0) {
                    double scrollFactor = scrollViewportFactorHeader.doubleValue();
                    scrollViewportRectHeader.setRect(scrollViewportRectHeader.getX(),
                            scrollViewportRectHeader.getY() * scrollFactor,
                            scrollViewportRectHeader.getWidth(), scrollViewportRectHeader.getHeight());
                    scrollViewportFactorHeader = BigDecimal.ONE;
                }
            }
            // Under SPLIT the divider position is also kept, so the rebuilt split pane reopens at
            // the same height.
            for (Component component : panelTemplate.getComponents()) {
                if (component instanceof JSplitPane) {
                    panelTemplateSplitLocation = ((JSplitPane) component).getDividerLocation();
                    break;
                }
            }
        }
        if (panelScrollPaneBody != null) {
            scrollViewportRectBody = panelScrollPaneBody.getViewport().getViewRect();
            if (scrollViewportFactorBody.compareTo(BigDecimal.ONE) != 0) {
                double scrollFactor = scrollViewportFactorBody.doubleValue();
                scrollViewportRectBody.setRect(scrollViewportRectBody.getX(),
                        scrollViewportRectBody.getY() * scrollFactor,
                        scrollViewportRectBody.getWidth(), scrollViewportRectBody.getHeight());
                scrollViewportFactorBody = BigDecimal.ONE;
            }
        }
    }

    /**
     * Builds the log view component for this panel
     */
    private void buildTemplate() {
        // Places the header and body according to the behavior. LOCK and SPLIT give the header the
        // body's horizontal scroll model, so both scroll sideways together.
        switch (panelState.getTemplateHeaderBehavior()) {
            case LOCK:
                JSplitPane freezeHeaderPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelTemplateHeader, panelTemplateBody);
                // LOCK starts at a minimum header height with no visible divider. chartProgress
                // later moves the divider to the header's real height.
                freezeHeaderPane.setDividerLocation(LogViewConstant.DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN_FREEZE);
                freezeHeaderPane.setDividerSize(0);
                panelScrollPaneHeader.getHorizontalScrollBar().setModel(panelScrollPaneBody.getHorizontalScrollBar().getModel());
                panelTemplate.add(freezeHeaderPane);
                break;
            case SPLIT:
                JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelTemplateHeader, panelTemplateBody);
                // A first SPLIT pane divides by resize weight. A rebuilt pane reuses the cached
                // location, but never below the minimum split height.
                if (panelTemplateSplitLocation == null) {
                    splitPane.setResizeWeight(0.5d);
                } else {
                    splitPane.setDividerLocation(Math.max(panelTemplateSplitLocation, LogViewConstant.DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN_SPLIT));
                }
                splitPane.setDividerSize(8);
                panelScrollPaneHeader.getHorizontalScrollBar().setModel(panelScrollPaneBody.getHorizontalScrollBar().getModel());
                panelTemplate.add(splitPane);
                // A location at or below the minimum, such as one not set yet, is stored as null.
                // chartProgress then centers the divider on the next finished drawing.
                panelTemplateSplitLocation = splitPane.getDividerLocation() > LogViewConstant.DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN_SPLIT
                        ? splitPane.getDividerLocation() : null;
                break;
            // SCROLL and HIDE show only the body panel.
            case SCROLL:
                panelTemplate.add(panelTemplateBody);
                break;
            case HIDE:
                panelTemplate.add(panelTemplateBody);
                break;
        }
    }

    /**
     * @return the chart panel settings
     */
    private LogViewChartPanelSettings retrieveChartPanelSettings() {
        // Baseline settings shared by screen, print and export charts. Callers override the body
        // flag, header behavior, resolution and depth range as needed.
        LogViewChartPanelSettings result = new LogViewChartPanelSettings();
        result.setChartBody(true);
        result.setTemplateHeaderHorizontal(true);
        result.setTemplateHeaderBehavior(LogViewHeaderBehavior.SCROLL);
        result.setTemplateTitleOptions(panelState.getTemplateTitleOptions());
        result.setLasFileMetric(isLasFileMetric);
        result.setDepthDisplayMetric(isMetricDepthDisplay);
        // A user-defined scale factor takes precedence over the preset scale's factor.
        double depthScaleFactor = panelState.isDepthDisplayScaleUserDefined() ? panelState.getUserDefinedDepthScale()
                : panelState.getDepthDisplayScale().getScaleFactor();
        result.setDepthPlotScale(depthScaleFactor);
        result.setViewportHeight(retrieveChartPanelHeight());
        result.setJfcBufferEnabled(false);
        result.setEnableCurveHideShow(enableCurveHideShow);
        result.setEnableShadingHideShow(enableShadingHideShow);
        result.setShowCurveWrapping(panelState.isShowCurveWrapping());
        // Tops are drawn only when they are enabled and the file actually has tops.
        result.setShowFormationTops(panelState.isShowFormationTops() && panelState.hasLasFormationTops());
        return result;
    }

    /**
     * Returns the maximum allowed height of the vertical scroll area
     *
     * @return the maximum height
     */
    private int retrieveChartPanelHeight() {
        // Before layout, or in a panel under 400 pixels high, the height falls back to the usable
        // screen height minus a fixed allowance, but not below 400. Example: a usable height of
        // 1040 gives 665, and a panel 800 high returns 800.
        int result = panelTemplate.getHeight();
        if (result < 400) {
            return Math.max(400, GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getMaximumWindowBounds().height - 375);
        }
        return result;
    }

    /**
     * Returns the chart plot associated with the mouse event on the chart panel
     * region and updates mouse over entity. Returns null when mouse pointer is
     * over any other chart region.
     *
     * @param event the chart mouse event
     * @return the log view plot
     */
    private Plot retrievePlotFromMouseEvent(ChartMouseEvent event) {
        // Also stores the event for setDepthAtMousePoint, and sets the entity name and the curve
        // header flags used by the menus and the track dialog.
        trackDepthMouseEvent = event;
        ChartEntity entity = event.getEntity();
        Plot plot = null;
        mouseEventInCurveHeaderAxis = null;
        if (entity == null) {
            mouseOverEntityName = "";
        } else {
            mouseOverEntityName = entity.getClass().getSimpleName();
            // A plot entity gives the plot directly. An axis entity means the pointer is on a
            // curve header, and the axis's plot is used.
            if (entity instanceof PlotEntity) {
                plot = ((PlotEntity) entity).getPlot();
                isMouseEventInCurveHeader = false;
            } else if (entity instanceof AxisEntity) {
                mouseEventInCurveHeaderAxis = ((AxisEntity) entity).getAxis();
                plot = mouseEventInCurveHeaderAxis.getPlot();
                isMouseEventInCurveHeader = true;
            } else if (entity instanceof JFreeChartEntity || entity instanceof XYItemEntity) {
                int mouseX = event.getTrigger().getX();
                int mouseY = event.getTrigger().getY();
                isMouseEventInCurveHeader = false;
                LogViewChartPanel chartPanel;
                if (panelState.isTemplateHeaderBehaviorLock() || panelState.isTemplateHeaderBehaviorSplit()) {
                    Integer dividerLocation
                            = panelState.isTemplateHeaderBehaviorLock()
                            ? panelTemplateLockLocation : panelTemplateSplitLocation;
                    chartPanel = dividerLocation != null && mouseY <= dividerLocation
                            ? panelChartHeader : panelChartBody;
                } else {
                    chartPanel = panelChartBody;
                }
                if (chartPanel != null) {
                    plot = chartPanel.retrievePlotAtMousePoint(new Point(mouseX, mouseY));
                    isMouseEventInCurveHeader = plot != null && chartPanel.isMouseEventInAxisHeader();
                }
            }
        }
        // Only log view plots change which chart later depth, top and crosshair lookups use. Other
        // plots keep the previous choice.
        if (plot != null && (plot instanceof LogViewXYPlot)) {
            showMouseEventOnHeader = ((LogViewXYPlot) plot).isChartForHeader();
        }
        return plot;
    }

    /**
     * @param panelChart the chart panel
     * @return the selected track plot
     */
    private LogViewXYPlot retrieveSelectedTrackPlot(LogViewChartPanel panelChart) {
        if (panelChart == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        CombinedDomainXYPlot template = (CombinedDomainXYPlot) panelChart.getChart().getPlot();
        @SuppressWarnings("unchecked")
        List<Plot> trackPlots = (List<Plot>) template.getSubplots();
        // Track numbers are 1-based and map to subplot index minus one. Out-of-range numbers give
        // null, as track 3 does with two subplots.
        int trackIndex = selectedTrackNumber - 1;
        return trackIndex >= 0 && trackIndex < trackPlots.size()
                ? (LogViewXYPlot) trackPlots.get(trackIndex) : null;
    }

    /**
     * Sets the selected track if the plot is a log view track.
     *
     * @param trackPlot the track plot
     */
    private void updateSelectedTrack(Plot trackPlot) {
        if (!(trackPlot instanceof LogViewXYPlot)) {
            return;
        }
        LogViewXYPlot track = (LogViewXYPlot) trackPlot;
        highlightSelectedTrack(track.getTrackOrder());
    }

    /**
     * Highlights the specified track number as selected.<br>
     * Passing {@link Integer#MIN_VALUE} disables the current selection.
     *
     * @param trackNumber the 1-based index of the track
     */
    private void highlightSelectedTrack(int trackNumber) {
        LogViewXYPlot plotHeader = null;
        LogViewXYPlot plotBody = null;
        // Changing the selection cancels any pending small crosshairs.
        if(selectedTrackNumber != trackNumber) {
            showCrosshairsEvent = null;
            showCrosshairsOnOff = false;
        }
        // The old selection is cleared on both charts before the new one is set.
        // updateTrackSelected runs on the plots looked up last: the new ones when a track is
        // selected, the old ones when the selection is being cleared.
        if (selectedTrackNumber > 0) {
            plotHeader = retrieveSelectedTrackPlot(panelChartHeader);
            if (plotHeader != null) {
                plotHeader.setTrackSelected(false);
            }
            plotBody = retrieveSelectedTrackPlot(panelChartBody);
            if (plotBody != null) {
                plotBody.setTrackSelected(false);
            }
        }
        selectedTrackNumber = trackNumber;
        if (selectedTrackNumber > 0) {
            plotHeader = retrieveSelectedTrackPlot(panelChartHeader);
            if (plotHeader != null) {
                plotHeader.setTrackSelected(true);
            }
            plotBody = retrieveSelectedTrackPlot(panelChartBody);
            if (plotBody != null) {
                plotBody.setTrackSelected(true);
            }
        }
        if (plotHeader != null) {
            plotHeader.updateTrackSelected();
        }
        if (plotBody != null) {
            plotBody.updateTrackSelected();
        }
    }

    /**
     * Updates the mouse over track number.<br>
     * If the plot is not a log view plot, then {@link Integer#MIN_VALUE} is
     * stored.
     *
     * @param trackPlot the track plot
     */
    private void updateMouseOverTrack(Plot trackPlot) {
        if (trackPlot instanceof LogViewXYPlot) {
            LogViewXYPlot track = (LogViewXYPlot) trackPlot;
            mouseOverTrackNumber = track.getTrackOrder();
        } else {
            mouseOverTrackNumber = Integer.MIN_VALUE;
        }
    }

    /**
     * Invoked on click event from menu item
     */
    public void setDepthAtMousePoint() {
        // Freezes the latest chart mouse event. retrieveDepthAtMousePoint reads only this frozen
        // copy, and any small crosshairs are hidden.
        trackDepthValueEvent = trackDepthMouseEvent;
        hideSmallCrosshairsOnChart();
    }

    /**
     * @return the depth at mouse pointer
     */
    private BigDecimal retrieveDepthAtMousePoint() {
        // Without a frozen event, the point (0, 0) is used. The chart chosen by
        // showMouseEventOnHeader converts the point to a depth, and the result is null when that
        // chart does not exist.
        int mouseX = trackDepthValueEvent == null ? 0 : trackDepthValueEvent.getTrigger().getX();
        int mouseY = trackDepthValueEvent == null ? 0 : trackDepthValueEvent.getTrigger().getY();
        Point mousePoint = new Point(mouseX, mouseY);
        if (showMouseEventOnHeader) {
            if (panelChartHeader != null) {
                return panelChartHeader.retrieveDepthAtMousePoint(mousePoint);
            }
        } else {
            if (panelChartBody != null) {
                return panelChartBody.retrieveDepthAtMousePoint(mousePoint);
            }
        }
        return null;
    }

    /**
     * Displays the settings dialog for log view scroll synchronization
     */
    private void doDisplayScrollSyncTypeDialog() {
        if (DialogLogViewCurveTweak.checkForChanges()) {
            return;
        }
        // Runs the settings command through the controller, then refreshes the window's command
        // state from this panel.
        Controller.doCommand(window, new DoLogViewScrollSettings(window, lasFile));
        window.setLogViewCommandState(getComponentState());
    }

    /**
     * Toggles the log view scroll synchronization type
     */
    private void doToggleScrollSyncType(LogViewScrollSyncType scrollSyncType) {
        LogViewScrollSyncType currentScrollSyncType = panelState.getTemplateScrollSyncType();
        // Picking the type already active does nothing. Otherwise the type is stored as the
        // preference, with failures logged, and the new scroll settings are passed to the window
        // without a rebuild here.
        if (currentScrollSyncType != scrollSyncType) {
            panelState.setTemplateScrollSyncType(scrollSyncType);
            try {
                window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                AccessLogView.setLogViewTemplateScrollSyncType(panelState.getTemplateScrollSyncType());
            } catch (Throwable e) {
                LASExplorer.logException(e);
            } finally {
                window.setCursor(null);
            }
            window.setLogViewPanelScrollSettings(getComponentState());
        }
    }

    /**
     * Displays the edit dialog for the specified formation top
     *
     * @param top the top to edit
     */
    private void doFormationTopEdit(Top top) {
        Controller.doCommand(window, new DoLogViewFormationTop(window, lasFile, top));
    }

    /**
     * Delete the specified formation top
     *
     * @param top the top to delete
     */
    private void doFormationTopDelete(Top top) {
        TopsSection topsSection = lasFile.getTopsSection();
        if (top == null || topsSection == null) {
            return;
        }
        // The confirmation shows the depth in display units, converted from the file units, when
        // the depth text parses.
        String formationTopName = Utilities.replaceEmpty(top.getMnemonic());
        String formationTopDepth = Utilities.replaceEmpty(top.getDepth());
        String topDepthFeedback = "";
        BigDecimal value = Utilities.parseNumber(top.getDepth());
        if (value != null) {
            BigDecimal topDepth = LogViewConstant.retrieveDepthValue(value, isMetricDepthDisplay, isLasFileMetric);
            topDepthFeedback = String.format(" at %s %s", topDepth.toPlainString(), isMetricDepthDisplay ? "M" : "FT");
        }
        int choice = JOptionPane.showConfirmDialog(this,
                String.format("Delete '%s' Formation Top%s\n\nAre you sure?", formationTopName, topDepthFeedback),
                "Delete Formation Top", JOptionPane.YES_NO_OPTION);
        if (choice != JOptionPane.YES_OPTION) {
            return;
        }
        List<Top> tops = topsSection.getRows();
        int idx = -1;
        // Removes only the first row whose mnemonic and depth text both match, ignoring case, so
        // tops with the same name at other depths stay.
        for (int i = 0; i < tops.size(); i++) {
            Top row = tops.get(i);
            if (row.getMnemonic().equalsIgnoreCase(formationTopName) && row.getDepth().equalsIgnoreCase(formationTopDepth)) {
                idx = i;
                break;
            }
        }
        // Only a row that was found triggers the change events, the lookup rebuild and the redraw.
        if (idx != -1) {
            topsSection.removeData(idx);
            topsSection.fireRowsChanged();
            lasFile.setUpdated();
            updateFormationTopDepths();
            window.fireWorkspaceChanged();
            refreshDepthPlot(selectedTrackNumber, true);
        }
    }

    /**
     * Copies the depth value at mouse pointer to clipboard. Copied depth value
     * is unitless.
     */
    private void doTrackDepthCopyToClipboard() {
        Number depthValue = retrieveDepthAtMousePoint();
        if (depthValue != null) {
            // Copies the depth's BigDecimal text without units. When no depth is available, a
            // message is shown instead.
            StringSelection depthSelection = new StringSelection(depthValue.toString());
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(depthSelection, null);
        } else {
            JOptionPane.showMessageDialog(window, "Depth value not available.");
        }
    }

    /**
     * Hides the small crosshairs when the full crosshairs are not shown
     */
    private void hideSmallCrosshairsOnChart() {
        // Clears a pending small crosshair and redraws with no event, which passes the point (0,
        // 0) to both charts.
        if (!panelState.isShowCrosshairs() && enableSmallCrosshairs) {
            showCrosshairsTimer.stop();
            showCrosshairsEvent = null;
            showCrosshairsOnOff = false;
            showCrosshairsOnChart();
        }
    }

    /**
     * Shows the crosshairs for header and body charts at the last crosshairs
     * mouse event position.
     */
    private void showCrosshairsOnChart() {
        long start = System.nanoTime();
        int mouseX = showCrosshairsEvent == null ? 0 : showCrosshairsEvent.getTrigger().getX();
        int mouseY = showCrosshairsEvent == null ? 0 : showCrosshairsEvent.getTrigger().getY();
        Point mousePoint = new Point(mouseX, mouseY);
        // Only the chart the event came from gets the real point, and the other chart gets (0, 0).
        Point headerMousePoint = showMouseEventOnHeader ? mousePoint : new Point(0, 0);
        Point bodyMousePoint = showMouseEventOnHeader ? new Point(0, 0) : mousePoint;
        if (panelChartHeader != null) {
            panelChartHeader.showCrosshairs(headerMousePoint);
        }
        if (panelChartBody != null) {
            panelChartBody.showCrosshairs(bodyMousePoint);
        }
        long stop = System.nanoTime();
    }

    /**
     * Scroll the scroll pane by the specified distance. If the distance is zero
     * then no action is performed.
     *
     * @param pane the scroll pane
     * @param scrollDistance the distance to scroll
     */
    private void scrollMouseWheel(JScrollPane pane, int scrollDistance) {
        if (pane == null || scrollDistance == 0) {
            return;
        }
        JScrollBar scrollBar = pane.getVerticalScrollBar();
        // JScrollBar.setValue keeps the value within the bar's range, so a large accumulated
        // distance stops at either end.
        scrollBar.setValue(scrollBar.getValue() + scrollDistance);
    }

    /**
     * Returns the scroll to percentage value for the specified depth value:
     * <code>|lasFileDepth - depthStart| / |depthStop - depthStart|</code>.
     *
     * @param lasFileDepth target scroll depth
     * @return the percentage value
     */
    private double calculateScrollToPercent(BigDecimal lasFileDepth) {
        // A null depth gives 0. Intervals in either direction are handled, and results are clamped
        // to 0..1. Example: start 1000, stop 2000 and depth 1250 give 0.25; start 2000, stop 1000
        // and depth 1750 also give 0.25.
        if (lasFileDepth == null) {
            return 0f;
        }
        // Equal start and stop take the else branch and return 0 or 1, so the division below never
        // divides by zero.
        if (depthStart.compareTo(depthStop) < 0) {
            if (lasFileDepth.compareTo(depthStart) <= 0) {
                return 0f;
            }
            if (lasFileDepth.compareTo(depthStop) >= 0) {
                return 1f;
            }
        } else {
            if (lasFileDepth.compareTo(depthStart) >= 0) {
                return 0f;
            }
            if (lasFileDepth.compareTo(depthStop) <= 0) {
                return 1f;
            }
        }
        double depthDiff = lasFileDepth.subtract(depthStart).abs().doubleValue();
        double depthTotal = depthStop.subtract(depthStart).abs().doubleValue();
        return depthDiff / depthTotal;
    }

    /**
     * Returns the scroll distance for the scroll pane and the percentage
     * provided
     *
     * @param pane the scroll pane
     * @param headerHeight the header height offset
     * @param scrollPercentage the scroll percentage
     * @return the scroll vertical distance
     */
    private double calculateScrollDistance(JScrollPane pane, int headerHeight, double scrollPercentage) {
        // Returns the Y offset from the current view top to a position that centers the target:
        // header height plus the percent of the remaining height, minus half the visible extent.
        // Example: maximum 10000, header 200, 0.5, extent 800 and view at 1000 give
        // 4700-1000=3700.
        BoundedRangeModel model = pane.getVerticalScrollBar().getModel();
        int totalDepthHeight = model.getMaximum() - headerHeight;
        int halfViewHeight = model.getExtent() / 2;
        int scrollBodyTo = headerHeight + (int) Math.round(scrollPercentage * totalDepthHeight) - halfViewHeight;
        Rectangle rect = pane.getViewport().getViewRect();
        return scrollBodyTo - rect.getY();
    }

    /**
     * Returns the log view context menu.
     *
     * @return the context menu
     */
    private JPopupMenu createPopupMenu() {
        // Each chart gets its own menu instance, and every item reports to actionPerformed.
        // updateMenu and updateMenuItem later adjust the text, visibility, enabled state and
        // fonts.
        JPopupMenu result = new JPopupMenu("Chart:");
        JMenuItem propertiesItem = new JMenuItem("Track Properties...");
        propertiesItem.setToolTipText("Edit selected Track Properties");
        propertiesItem.setActionCommand(TRACK_PROPERTIES_COMMAND);
        propertiesItem.addActionListener(this);
        result.add(propertiesItem);
        JMenu insertTrackMenu = new JMenu("Insert Track");
        insertTrackMenu.setToolTipText("Select type of Track to insert to the right of the selected track");
        JMenuItem linearTrackItem = new JMenuItem("Linear Track");
        linearTrackItem.setToolTipText("Insert Linear Track to the right of the selected track");
        linearTrackItem.setActionCommand(TRACK_INSERT_RIGHT_LINEAR_COMMAND);
        linearTrackItem.addActionListener(this);
        insertTrackMenu.add(linearTrackItem);
        JMenuItem logarithmicTrackItem = new JMenuItem("Logarithmic Track");
        logarithmicTrackItem.setToolTipText("Insert Logarithmic Track to the right of the selected track");
        logarithmicTrackItem.setActionCommand(TRACK_INSERT_RIGHT_LOGARITHMIC_COMMAND);
        logarithmicTrackItem.addActionListener(this);
        insertTrackMenu.add(logarithmicTrackItem);
        JMenuItem depthTrackItem = new JMenuItem("Depth Track");
        depthTrackItem.setToolTipText("Insert Depth Track to the right of the selected track");
        depthTrackItem.setActionCommand(TRACK_INSERT_RIGHT_DEPTH_COMMAND);
        depthTrackItem.addActionListener(this);
        insertTrackMenu.add(depthTrackItem);
        JMenuItem spaceTrackItem = new JMenuItem("Space Track");
        spaceTrackItem.setToolTipText("Insert Space Track to the right of the selected track");
        spaceTrackItem.setActionCommand(TRACK_INSERT_RIGHT_SPACE_COMMAND);
        spaceTrackItem.addActionListener(this);
        insertTrackMenu.add(spaceTrackItem);
        result.add(insertTrackMenu);
        JMenuItem deleteTrackItem = new JMenuItem("Delete Track...");
        deleteTrackItem.setToolTipText("Delete selected Track");
        deleteTrackItem.setActionCommand(TRACK_DELETE_COMMAND);
        deleteTrackItem.addActionListener(this);
        result.add(deleteTrackItem);
        result.addSeparator();
        JMenuItem formationTopItem = new JMenuItem(FORMATION_TOP_INSERT);
        formationTopItem.setToolTipText(FORMATION_TOP_INSERT_TOOLTIP);
        formationTopItem.setActionCommand(FORMATION_TOP_COMMAND);
        formationTopItem.addActionListener(this);
        result.add(formationTopItem);
        JMenuItem formationTopDelete = new JMenuItem(FORMATION_TOP_DELETE);
        formationTopDelete.setToolTipText(FORMATION_TOP_DELETE_TOOLTIP);
        formationTopDelete.setActionCommand(FORMATION_TOP_DELETE_COMMAND);
        formationTopDelete.addActionListener(this);
        result.add(formationTopDelete);
        JMenuItem copyDepthClipboardItem = new JMenuItem("Copy Depth value to Clipboard");
        copyDepthClipboardItem.setToolTipText("Copy depth value at mouse pointer to clipboard");
        copyDepthClipboardItem.setActionCommand(COPY_DEPTH_CLIPBOARD_COMMAND);
        copyDepthClipboardItem.addActionListener(this);
        result.add(copyDepthClipboardItem);
        JMenu scrollSyncMenu = new JMenu(SCROLL_SYNCTYPE_MENU);
        scrollSyncMenu.setToolTipText("Select multi-window Depth Scroll Lock type");
        JMenuItem scrollSyncTypeNone = new JMenuItem(String.format("%s (Ctrl)", LogViewScrollSyncType.NONE.getDisplayName()));
        scrollSyncTypeNone.setToolTipText("Holding the Ctrl key down will temporarily disable Depth Scroll Lock");
        scrollSyncTypeNone.setActionCommand(SCROLL_SYNCTYPE_NONE_COMMAND);
        scrollSyncTypeNone.addActionListener(this);
        scrollSyncMenu.add(scrollSyncTypeNone);
        JMenuItem scrollSyncTypeDepth = new JMenuItem(LogViewScrollSyncType.DEPTH.getDisplayName());
        scrollSyncTypeDepth.setActionCommand(SCROLL_SYNCTYPE_DEPTH_COMMAND);
        scrollSyncTypeDepth.addActionListener(this);
        scrollSyncMenu.add(scrollSyncTypeDepth);
        JMenuItem scrollSyncTypeRange = new JMenuItem(LogViewScrollSyncType.DEPTH_RANGE.getDisplayName());
        scrollSyncTypeRange.setActionCommand(SCROLL_SYNCTYPE_RANGE_COMMAND);
        scrollSyncTypeRange.addActionListener(this);
        scrollSyncMenu.add(scrollSyncTypeRange);
        JMenuItem scrollSyncTypeTop = new JMenuItem(LogViewScrollSyncType.FORMATION_TOP.getDisplayName());
        scrollSyncTypeTop.setActionCommand(SCROLL_SYNCTYPE_TOP_COMMAND);
        scrollSyncTypeTop.addActionListener(this);
        scrollSyncMenu.add(scrollSyncTypeTop);
        JMenuItem scrollSyncTypeRelative = new JMenuItem(LogViewScrollSyncType.RELATIVE_SCROLL.getDisplayName());
        scrollSyncTypeRelative.setActionCommand(SCROLL_SYNCTYPE_RELATIVE_COMMAND);
        scrollSyncTypeRelative.addActionListener(this);
        scrollSyncMenu.add(scrollSyncTypeRelative);
        result.add(scrollSyncMenu);
        return result;
    }

    /**
     * Returns the visible state of the menu. This is always true except for
     * special menus where the visible state is dictated by the program state.
     *
     * @param menuText the text on the menu
     * @return the visible state
     */
    private boolean visibleMenu(String menuText) {
        // Only the scroll lock submenu can be hidden, and only when panelState does not report
        // multiple log view windows.
        if (!Utilities.isEmpty(menuText) && SCROLL_SYNCTYPE_MENU.equalsIgnoreCase(menuText)) {
            return panelState.hasMultipleLogViewWindows();
        }
        return true;
    }

    /**
     * Returns the enabled state of the menu item. This is always true except
     * for special menu items where the enabled state is dictated by the program
     * state.
     *
     * @param actionCommand the actionCommand of the menu item
     * @return the enabled state
     */
    private boolean enableMenuItem(String actionCommand) {
        // Items without a command stay enabled. With no template (id -1), all others are disabled.
        // Top items need edit rights and a pointer outside curve headers, and depth copy needs
        // only the latter.
        if (Utilities.isEmpty(actionCommand)) {
            return true;
        }
        if (panelState.getTemplateId() == -1) {
            return false;
        }
        if (FORMATION_TOP_COMMAND.equalsIgnoreCase(actionCommand)) {
            return (allowEdits && !isMouseEventInCurveHeader) ? true : false;
        }
        if (FORMATION_TOP_DELETE_COMMAND.equalsIgnoreCase(actionCommand)) {
            return allowEdits && !isMouseEventInCurveHeader;
        } else if (COPY_DEPTH_CLIPBOARD_COMMAND.equalsIgnoreCase(actionCommand)) {
            return !isMouseEventInCurveHeader;
        }
        return true;
    }

    /**
     * Debug output hook for chart mouse events; does nothing.
     *
     * @param event the chart mouse event
     */
    private void updateDebugOutput(ChartMouseEvent event) {
    }

    /**
     * Shows the print preview window again on the event dispatch thread.
     */
    public void showPrintPreviewAgain() {
        // Update the preview.
        SwingUtilities.invokeLater(new Runnable() {
            // Queued on the event dispatch thread, and any failure is logged.
            @Override
            public void run() {
                try {
                    DialogLogViewPrintPreview.showWindowAgain();
                } catch (Throwable t) {
                    LASExplorer.logException(t);
                }
            }
        });
    }

    /**
     * Shows the Log View Print Preview.
     */
    private void doPrintPreview() {
        if (DialogLogViewCurveTweak.checkForChanges()) {
            return;
        }
        // The preview renders at 72 pixels per inch with the last print or export depth limits,
        // which are null until one of them has run or after fireDataChanged.
        DaoLogViewTemplate template = retrieveSelectedTemplate();
        template.setHandlePrintDisplay(true);
        LogViewChartPanelSettings settings = retrieveChartPanelSettings();
        settings.setChartForPrinting(true);
        settings.setPrintPreview(true);
        settings.setPixelsPerInch(72d);
        settings.setDepthStart(depthStartPrintExport);
        settings.setDepthStop(depthStopPrintExport);
        Controller.doCommand(window, new DoLogViewPrintPreview(window, lasFile, settings, template));
    }

    /**
     * Sets the template changed state for other log view windows
     *
     * @return the panel update with template changed
     */
    private FileViewComponentState setTemplateChangedForOthers() {
        // A copy of this panel's state flagged as template changed, for sending to all windows.
        // panelState itself is not flagged.
        LogViewPanelState state = (LogViewPanelState) getComponentState();
        state.setTemplateChanged(true);
        return state;
    }

    /**
     * @param target the template to save or null for default of current
     * template
     * @param forceSave the force save state
     */
    private void doTemplateSave(DaoLogViewTemplate target, boolean forceSave) {
        DaoLogViewTemplate template = target == null ? retrieveSelectedTemplate() : target;
        Controller.doCommand(window, new DoLogViewTemplateSave(window, lasFile, template, forceSave));
    }

    /**
     * @param target the template to delete or null for default of current
     * template
     * @param force true for no dialogs, false for default user feedback
     */
    private void doTemplateDelete(DaoLogViewTemplate target, boolean force) {
        try {
            DaoLogViewTemplate template = target == null ? retrieveSelectedTemplate() : target;
            if (template != null) {
                // A separate draft to delete exists only when this template is the base and a
                // draft of it exists. Deleting a draft itself first reselects its base template in
                // storage.
                boolean hasDraftToDelete = template.doesDraftExist() && !template.isDraft();
                boolean proceed;
                // force skips the confirmation dialog.
                if (force) {
                    proceed = true;
                } else {
                    String preamble = template.isDraft() ? " the unsaved changes of" : "";
                    String moreInfo = hasDraftToDelete ? " (including the unsaved changes)" : "";
                    int choice = JOptionPane.showConfirmDialog(window, String.format("Permanently delete%s '%s' template%s.\n\nAre you sure?", preamble, template.getBaseName(), moreInfo), "Delete Template", JOptionPane.YES_NO_OPTION);
                    proceed = (choice == JOptionPane.YES_OPTION);
                }
                if (proceed) {
                    if (template.isDraft()) {
                        DaoLogViewTemplate original = AccessLogView.templateLookup(template.getBaseName());
                        if (original != null) {
                            original.setSelected(true);
                            AccessLogView.templateSaveSelected(original);
                        }
                    }
                    if (hasDraftToDelete) {
                        AccessLogView.templateDelete(AccessLogView.templateLookup(template.getDraftName()));
                    }
                    AccessLogView.templateDelete(template);
                    // After deletion the panel rebuilds, keeping its scroll position, and its
                    // state is pushed to all log view windows. Any failure is logged.
                    refreshComponent(true, true);
                    window.setLogViewPanelStateAll(getComponentState(), true);
                }
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * @return true if save attempted on draft; return false
     * otherwise
     */
    private boolean isTemplateDraftCommitted() {
        // A draft is saved under its base name with the force flag, and panelState's template name
        // is switched to the base name before saving.
        DaoLogViewTemplate template = AccessLogView.templateLookup(panelState.getTemplateName());
        if (template != null && template.isDraft()) {
            panelState.setTemplateName(template.getBaseName());
            doTemplateSave(template, true);
            return true;
        }
        return false;
    }

    /**
     * @return the cached name of the template to select after save or null if
     * template save is not confirmed or required
     */
    private String confirmTemplateSave() {
        // Returns the new selection name only when the selection changed and the current template
        // was a draft that got saved.
        String targetName = window.getSelectedLogViewTemplate();
        boolean selectionChanged = !Utilities.isEmpty(targetName) && !targetName.equalsIgnoreCase(panelState.getTemplateName());
        return selectionChanged && isTemplateDraftCommitted() ? targetName : null;
    }

    /**
     * Imports an external file as a template.
     *
     * @return true if imported file is a new or replacement template; return
     * false otherwise
     */
    private boolean doTemplateImport() {
        boolean result = false;
        // Opens the shared file chooser at the last import folder when one is stored.
        JFileChooser chooser = LASExplorer.getFileChooser();
        String lastFolder = AccessLogView.getTemplateImportDirConfig();
        if (!Utilities.isEmpty(lastFolder)) {
            chooser.setSelectedFile(null);
            chooser.setCurrentDirectory(new File(lastFolder));
        }
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            File fromFile = LASExplorer.getFileChooser().getSelectedFile();
            // The folder is remembered even if the import later fails.
            setTemplateImportDirConfig(fromFile);
            try {
                DaoLogViewTemplate templateToImport = AccessLogViewData.importTemplate(fromFile, true);
                if (templateToImport != null) {
                    List<String> importIssues = templateToImport.getImportDiagnostics();
                    String importFeedback = "";
                    // Diagnostics starting with the unknown curve group or unknown units group
                    // prefix are collected by the text after the first equals sign, up to any next
                    // one.
                    if (!importIssues.isEmpty()) {
                        List<String> missingCurveGroups = new ArrayList<>();
                        List<String> missingUnitsGroups = new ArrayList<>();
                        for (String issue : importIssues) {
                            if (issue.startsWith("UnknownCurveGroupName")) {
                                missingCurveGroups.add(issue.split("=")[1]);
                            }
                            if (issue.startsWith("UnknownUnitsGroupName")) {
                                missingUnitsGroups.add(issue.split("=")[1]);
                            }
                        }
                        String curveGroupFeedback = missingCurveGroups.isEmpty() ? ""
                                : String.format("The following %s not defined in your settings:\n    %s\nYou will need to modify your settings to show the template curves.",
                                        (missingCurveGroups.size() > 1 ? "Curve Groups are" : "Curve Group is"),
                                        Utilities.join(Utilities.coalesceIntoShortLines(missingCurveGroups, ", ", 80), "\n    "));
                        // Units group feedback is added only when enabled, separated from the
                        // curve group text by a blank line when both exist.
                        if (enableUnitsGroupImportFeedback) {
                            String unitsGroupFeeddback = missingUnitsGroups.isEmpty() ? ""
                                    : String.format("The following %s not defined in your settings:\n    %s\nUnits group detection for the affected template curves will be reset.",
                                            (missingUnitsGroups.size() > 1 ? "Units Groups are" : "Units Group is"),
                                            Utilities.join(Utilities.coalesceIntoShortLines(missingUnitsGroups, ", ", 80), "\n    "));
                            importFeedback = String.format("%s%s",
                                    curveGroupFeedback,
                                    Utilities.isEmpty(curveGroupFeedback)
                                            ? unitsGroupFeeddback : String.format("\n\n%s", unitsGroupFeeddback));
                        } else {
                            importFeedback = curveGroupFeedback;
                        }
                    }
                    String originalName = templateToImport.getName();
                    String desiredName = originalName;
                    DaoLogViewTemplate templateExisting = AccessLogView.templateLookup(desiredName);
                    // A name clash asks for a name, offering the original. Cancel or an empty name
                    // aborts, the original name means overwrite, and any other name is accepted
                    // only if no template has it, otherwise the prompt repeats.
                    if (templateExisting != null) {
                        desiredName = (String) JOptionPane.showInputDialog(this,
                                String.format("This template already exists.%s\n\nDo you wish to over-write?",
                                        Utilities.isEmpty(importFeedback) ? "" : String.format("\n\n%s", importFeedback)),
                                "Import Template", JOptionPane.QUESTION_MESSAGE, null, null, desiredName);
                        if (Utilities.isEmpty(desiredName)) {
                            desiredName = null;
                        } else {
                            templateExisting = AccessLogView.templateLookup(desiredName);
                            while (templateExisting != null && !desiredName.equalsIgnoreCase(originalName)) {
                                desiredName = (String) JOptionPane.showInputDialog(this,
                                        String.format("Another template with that name exists. Please enter the\noriginal name (%s) or a different name to proceed.", originalName),
                                        "Import Template", JOptionPane.QUESTION_MESSAGE, null, null, desiredName);
                                if (Utilities.isEmpty(desiredName)) {
                                    desiredName = null;
                                    break;
                                }
                                if (desiredName.equalsIgnoreCase(originalName)) {
                                    templateExisting = AccessLogView.templateLookup(desiredName);
                                    break;
                                }
                                templateExisting = AccessLogView.templateLookup(desiredName);
                            }
                        }
                    } else if (!Utilities.isEmpty(importFeedback)) {
                        JOptionPane.showMessageDialog(window, importFeedback, "Import Template Warning", JOptionPane.WARNING_MESSAGE);
                    }
                    // A template with the final name is deleted first, then the import is renamed,
                    // selected, saved and written as a config file. A false save result is raised
                    // as SQLException and reported by the failure dialog.
                    if (!Utilities.isEmpty(desiredName)) {
                        if (templateExisting != null) {
                            AccessLogView.templateDelete(templateExisting);
                        }
                        templateToImport.setName(desiredName);
                        templateToImport.setSelected(true);
                        if (!AccessLogView.templateSave(templateToImport)) {
                            throw new SQLException(String.format("Error encountered saving log view template ('%s') to database.  Check logs for more information.", desiredName));
                        }
                        File saveConfigFile = LogViewConstant.retrieveTemplateConfigFile(desiredName);
                        AccessLogViewData.exportTemplate(templateToImport, saveConfigFile);
                        // When the import is not the current template, the current one is
                        // deselected in storage and panelState's selection cleared.
                        if (!desiredName.equalsIgnoreCase(panelState.getTemplateName())) {
                            DaoLogViewTemplate templatePrevious = AccessLogView.templateLookup(panelState.getTemplateName());
                            if (templatePrevious != null) {
                                templatePrevious.setSelected(false);
                                AccessLogView.templateSaveSelected(templatePrevious);
                                panelState.setTemplateSelected(null);
                            }
                        }
                        window.refreshLogViewTemplates(panelState.getTemplateBaseName());
                        result = true;
                    }
                }
            } catch (Throwable e) {
                // Any failure, including the raised SQLException, is shown with the file path. The
                // cursor is reset afterwards either way.
                JOptionPane.showMessageDialog(window,
                        String.format("The following issue prevented the template from being imported into the database:\nTemplate: %s\n\n%s", fromFile.getAbsolutePath(), e.getMessage()),
                        "Import Template Failed",
                        JOptionPane.WARNING_MESSAGE);
            }
            window.setCursor(null);
        }
        return result;
    }

    /**
     * @param file the import file
     */
    private void setTemplateImportDirConfig(File file) {
        try {
            if (file != null) {
                // Stores the file's folder, or the path itself for a directory. Failures are
                // logged.
                String path = file.isDirectory() ? file.getAbsolutePath() : file.getParentFile().getAbsolutePath();
                AccessLogView.setTemplateImportDirConfig(path);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Selects the template from the list.
     */
    private void doTemplateSelect() {
        // With pending curve tweak changes, the window's list is reverted to the current template
        // and nothing else happens.
        if (DialogLogViewCurveTweak.checkForChanges()) {
            window.setSelectedLogViewTemplate(panelState.getTemplateName());
            return;
        }
        // Saving a pending draft may supply the name to select instead of the window's current
        // choice.
        String targetNameAfterSave = confirmTemplateSave();
        String templateName = Utilities.isEmpty(targetNameAfterSave) ? window.getSelectedLogViewTemplate()
                : targetNameAfterSave;
        boolean selectionChanged = !Utilities.isEmpty(templateName) && !templateName.equalsIgnoreCase(panelState.getTemplateName());
        // The import entry in the template list runs an import instead of a selection, and a
        // successful import counts as a changed selection.
        if ("[---   Import Template   ---]".equalsIgnoreCase(templateName)) {
            selectionChanged = doTemplateImport();
        }
        // The selected flags are swapped in storage, then the view is rebuilt with the default
        // track and the state pushed to all windows.
        if (selectionChanged) {
            DaoLogViewTemplate templatePrevious = AccessLogView.templateLookup(panelState.getTemplateName());
            if (templatePrevious != null) {
                templatePrevious.setSelected(false);
                AccessLogView.templateSaveSelected(templatePrevious);
            }
            DaoLogViewTemplate templateSelected = AccessLogView.templateLookup(templateName);
            if (templateSelected != null) {
                templateSelected.setSelected(true);
                AccessLogView.templateSaveSelected(templateSelected);
                window.setSelectedLogViewTemplate(templateName);
            }
            refreshDepthPlot(-1, true);
            window.setLogViewPanelStateAll(getComponentState(), true);
        } else {
            // An unchanged or cancelled choice puts the window's list back to the current
            // template.
            window.setSelectedLogViewTemplate(panelState.getTemplateName());
        }
    }

    /**
     * Sets the depth scale for the log view
     */
    private void doTrackScale() {
        LogViewTrackScale previous = panelState.getDepthDisplayScale();
        double depthScaleFactorPrevious = panelState.isDepthDisplayScaleUserDefined()
                ? panelState.getUserDefinedDepthScale() : panelState.getDepthDisplayScale().getScaleFactor();
        // An unparsable selection resets the command state. The same preset only pushes this
        // panel's state to all windows. A new preset, or any user-defined choice, goes on to
        // change the scale.
        LogViewTrackScale selection = LogViewTrackScale.parseValue(window.getSelectedLogViewDepthScale());
        if (selection == LogViewTrackScale.USER_DEFINED || selection != previous) {
            if (selection == null) {
                window.setLogViewCommandState(getComponentState());
                return;
            } else if (selection == LogViewTrackScale.USER_DEFINED) {
                boolean isNotValid = true;
                String result = Utilities.replaceEmpty((String) (JOptionPane.showInputDialog(null, "Enter depth scale factor:", "User Defined Depth Scale", JOptionPane.QUESTION_MESSAGE, null, null, panelState.getUserDefinedDepthScale())));

                // Ratio input such as 1:240 becomes the integer quotient rounded half up, here
                // 240. A zero left side or non-numeric parts leave the text as typed.
                if (result.contains(":")) {
                    String[] pair = result.split(":");
                    if (pair.length > 1 && Utilities.isNumeric(pair[0]) && Utilities.isNumeric(pair[1])) {
                        BigDecimal from = new BigDecimal(pair[0]);
                        BigDecimal to = new BigDecimal(pair[1]);
                        if (from.signum() != 0) {
                            BigDecimal ratio = to.divide(from, BigDecimal.ROUND_HALF_UP);
                            result = String.valueOf(ratio.intValue());
                        }
                    }
                }

                if (Utilities.isNumeric(result)) {
                    boolean isUserDefinedValue = true;
                    // A number equal to a preset's factor selects that preset instead of a
                    // user-defined scale.
                    for (LogViewTrackScale definedOption : LogViewTrackScale.getDefinedScaleValues()) {
                        if (definedOption.matchesScaleFactor(result)) {
                            selection = definedOption;
                            isUserDefinedValue = false;
                            isNotValid = false;
                            break;
                        }
                    }
                    if (isUserDefinedValue) {
                        BigDecimal factor = new BigDecimal(result);
                        // Custom factors must exceed one. The preference is stored before
                        // panelState changes, and a failure there leaves the input invalid.
                        if (factor.compareTo(BigDecimal.ONE) > 0) {
                            try {
                                window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                AccessLogView.setLogViewUserDefinedScaleFactor(result);
                                panelState.setUserDefinedDepthScale(factor.doubleValue());
                                isNotValid = false;
                            } catch (Throwable e) {
                                LASExplorer.logException(e);
                            } finally {
                                window.setCursor(null);
                            }
                        }
                    }
                }

                // Input that is not accepted resets the command state and keeps the old scale.
                if (isNotValid) {
                    window.setLogViewCommandState(getComponentState());
                    return;
                }
            }
            panelState.setDepthDisplayScale(selection);
            try {
                window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                AccessLogView.setLogViewDepthDisplayScale(panelState.getDepthDisplayScale());
            } catch (Throwable e) {
                LASExplorer.logException(e);
            } finally {
                window.setCursor(null);
            }
            // SCROLL SYNC TEMPLATE OFFSET APPLICACTION
            double depthScaleFactor = panelState.isDepthDisplayScaleUserDefined() ? panelState.getUserDefinedDepthScale()
                    : panelState.getDepthDisplayScale().getScaleFactor();
            // The old-over-new factor rescales the cached viewport on the coming rebuild. For
            // example, 200 to 400 gives 0.5.
            BigDecimal scrollFactor = BigDecimal.valueOf(depthScaleFactorPrevious / depthScaleFactor);
            scrollViewportFactorHeader = scrollFactor;
            scrollViewportFactorBody = scrollFactor;
            refreshDepthPlot(selectedTrackNumber, true);
            window.setLogViewPanelStateAll(getComponentState(), true);
        } else {
            window.setLogViewPanelStateAll(getComponentState(), true);
        }
    }

    /**
     * Displays the edit dialog for the selected track plot
     *
     * @param plot the plot to edit
     * @param trackInsert true to open curve dialog; false otherwise
     */
    private void doTrackEdit(Plot plot, boolean trackInsert) {
        // Only log view tracks can be edited. Other plots and null are ignored.
        if (plot == null || !(plot instanceof LogViewXYPlot)) {
            return;
        }
        LogViewXYPlot trackPlot = (LogViewXYPlot) plot;
        DaoLogViewTrack track = trackPlot.getTrackConfiguration();
        DaoLogViewTemplate template = retrieveSelectedTemplate();
        template.setTrackInsert(trackInsert);
        boolean enableSelectedCurvesTabs = AccessLogView.getLogViewShowSelectedCurvesTab();
        DialogLogViewTrackConfiguration config = AccessLogView.getConfigurationDialogLogViewTrack();
        config.setShowSelectedCurvesTab(enableSelectedCurvesTabs);
        // The selected-curves tab opens first only when it is enabled, the track has curves and
        // the click came from a curve header.
        config.setSelectSelectedCurvesTab(enableSelectedCurvesTabs && !track.getCurveList().isEmpty() && isMouseEventInCurveHeader);
        Controller.doCommand(window, new DoLogViewTrackEdit(window, lasFile, template, track, config));
        // Reselects the edited track by its order after the command returns.
        restoreSelectedTrackNumber(trackPlot.getTrackOrder());
    }

    /**
     * Loads draft template into active LogView pannel. If a draft does not
     * exist, it creates a new draft to replace active template. NOTE: This
     * method commits active template changes to database.
     *
     * @return true if update is complete; return false otherwise.
     */
    private boolean ensureDraftTemplateLoaded() {
        DaoLogViewTemplate template = retrieveSelectedTemplate();
        // If a draft exists, editing goes ahead only when the draft is the loaded template.
        // Otherwise a draft copy is saved and selected instead of the base, and the view rebuilt
        // at the default position.
        if (template.doesDraftExist()) {
            return template.isDraft();
        }
        template.setSelected(false);
        AccessLogView.templateSaveSelected(template);
        String draftName = template.getDraftName();
        DaoLogViewTemplate draftVersion = template.saveAs(draftName, true);
        AccessLogView.templateSave(draftVersion);
        panelState.setTemplateSelected(draftVersion);
        refreshComponent(true, false);
        return true;
    }

    /**
     * Deletes the selected track plot
     */
    private void doTrackDelete() {
        // Needs a selected track. Structural edits are made on a draft of the template.
        if (selectedTrackNumber < 1) {
            return;
        }
        if (!ensureDraftTemplateLoaded()) {
            JOptionPane.showMessageDialog(window,
                    "A draft version of this template exists.\nPlease select the draft version before deleting a track.",
                    "Template Locked", JOptionPane.WARNING_MESSAGE);
        } else {
            @SuppressWarnings("unchecked")
            CombinedDomainXYPlot template = (CombinedDomainXYPlot) panelChartBody.getChart().getPlot();
            @SuppressWarnings("unchecked")
            List<Plot> trackPlots = (List<Plot>) template.getSubplots();
            // The track is taken from the body chart by the 1-based selection.
            LogViewXYPlot trackView = (LogViewXYPlot) trackPlots.get(selectedTrackNumber - 1);
            DaoLogViewTrack track = trackView.getTrackConfiguration();
            long templateId = track.getTemplateid();
            AccessLogView.trackDelete(track);
            // The remaining tracks are renumbered in storage and the selection is clamped to the
            // new count, so deleting track 5 of 5 selects track 4.
            List<DaoLogViewTrack> trackList = AccessLogView.trackListByTemplateId(templateId);
            AccessLogView.trackListOrderUpdate(trackList);
            int trackSelected = selectedTrackNumber;
            if (trackSelected > trackList.size()) {
                trackSelected = trackList.size();
            }
            refreshDepthPlot(trackSelected, true);
            // Other windows receive a state flagged as template changed.
            window.setLogViewPanelStateAll(setTemplateChangedForOthers(), true);
        }
    }

    /**
     * Inserts a new track to the right of the selected track plot
     *
     * @param trackPlot the selected track for insert
     * @param targetType the insertion target type
     */
    private void doTrackInsert(Plot trackPlot, LogViewTrackType targetType) {
        int targetOrder;
        // The new track goes right after the selected track. Without a log view plot it becomes
        // track 1.
        if (trackPlot == null || !(trackPlot instanceof LogViewXYPlot)) {
            targetOrder = 1;
        } else {
            LogViewXYPlot track = (LogViewXYPlot) trackPlot;
            DaoLogViewTrack selectedTrack = track.getTrackConfiguration();
            targetOrder = selectedTrack.getTrackOrder() + 1;
        }
        if (!ensureDraftTemplateLoaded()) {
            JOptionPane.showMessageDialog(window,
                    "A draft version of this template exists.\nPlease select the draft version before inserting a track.",
                    "Template Locked", JOptionPane.WARNING_MESSAGE);
        } else {
            // Depth tracks are named Depth, and other tracks by position, for example Track 3.
            String targetName = targetType == LogViewTrackType.DEPTH ? "Depth"
                    : String.format("Track %d", targetOrder);
            DaoLogViewTrack insertNewTrack = new DaoLogViewTrack(panelState.getTemplateId(), targetType, targetOrder, targetName);
            boolean isLogTrack = insertNewTrack.isLogarithmicTrack();
            boolean borderApplyToAll = AccessLogView.getTrackBorderApplyToAll();
            boolean verticalApplyToAll = AccessLogView.getTrackVerticalApplyToAll();
            // With apply-to-all on for borders or verticals, styles are copied from the first
            // track of the same type, or from the first track otherwise. Log cycles copy only
            // between log tracks, and major and minor counts only between non-log tracks.
            if (borderApplyToAll || verticalApplyToAll) {
                DaoLogViewTemplate template = retrieveSelectedTemplate();
                List<DaoLogViewTrack> tracks = template.getTrackList();
                if (!tracks.isEmpty()) {
                    DaoLogViewTrack sampleTrack = tracks.get(0);
                    for (DaoLogViewTrack track : tracks) {
                        if (targetType == track.getTrackType()) {
                            sampleTrack = track;
                            break;
                        }
                    }
                    boolean isSampleLogTrack = sampleTrack.isLogarithmicTrack();
                    if (borderApplyToAll) {
                        insertNewTrack.setBorderStyle(sampleTrack.getBorderStyle());
                        insertNewTrack.setBorderColor(sampleTrack.getBorderColor());
                        insertNewTrack.setBackgroundColor(sampleTrack.getBackgroundColor());
                    }
                    if (verticalApplyToAll) {
                        insertNewTrack.setVerticalMajorStyle(sampleTrack.getVerticalMajorStyle());
                        insertNewTrack.setVerticalMajorColor(sampleTrack.getVerticalMajorColor());
                        insertNewTrack.setVerticalMinorStyle(sampleTrack.getVerticalMinorStyle());
                        insertNewTrack.setVerticalMinorColor(sampleTrack.getVerticalMinorColor());
                        if (isLogTrack) {
                            if (isSampleLogTrack) {
                                insertNewTrack.setLogarithmicCycles(sampleTrack.getLogarithmicCycles());
                            }
                        } else if (!isSampleLogTrack) {
                            insertNewTrack.setVerticalMajorNumber(sampleTrack.getVerticalMajorNumber());
                            insertNewTrack.setVerticalMinorNumber(sampleTrack.getVerticalMinorNumber());
                        }
                    }
                }
            }
            AccessLogView.trackInsert(panelState.getTemplateId(), insertNewTrack);
            // The view rebuilds with the new track selected. Non-empty track types then open the
            // track dialog in insert mode, while empty types only notify other windows.
            refreshDepthPlot(targetOrder, true);
            if (!targetType.isEmptyTrack()) {
                doTrackEdit(retrieveSelectedTrackPlot(panelChartBody), true);
            } else {
                window.setLogViewPanelStateAll(setTemplateChangedForOthers(), true);
            }
        }
    }

    /**
     * Moves the selected track plot
     *
     * @param direction the move direction
     *
     */
    private void doTrackMove(LogViewPanelActions.LogViewTrackMove direction) {
        if (DialogLogViewCurveTweak.checkForChanges()) {
            return;
        }
        if (selectedTrackNumber < 1) {
            return;
        }
        if (!ensureDraftTemplateLoaded()) {
            JOptionPane.showMessageDialog(window,
                    "A draft version of this template exists.\nPlease select the draft version before moving a track.",
                    "Template Locked", JOptionPane.WARNING_MESSAGE);
        } else {
            @SuppressWarnings("unchecked")
            CombinedDomainXYPlot template = (CombinedDomainXYPlot) panelChartBody.getChart().getPlot();
            @SuppressWarnings("unchecked")
            List<Plot> trackPlots = (List<Plot>) template.getSubplots();
            // The target is one position left or right. Moves past either end are ignored.
            int targetTrackNumber = direction == LogViewPanelActions.LogViewTrackMove.LEFT
                    ? this.selectedTrackNumber - 1 : this.selectedTrackNumber + 1;
            if (targetTrackNumber >= 1 && targetTrackNumber <= trackPlots.size()) {
                LogViewXYPlot track;
                DaoLogViewTrack trackView;
                DaoLogViewTrack selectedTrackView = null;
                List<DaoLogViewTrack> trackList = new ArrayList<>();
                // Builds the order list without the moved track, then inserts it at its target
                // index, or appends it at the end, and saves all orders. Example: moving track 2
                // right among four gives [1,3,4], then [1,3,2,4].
                for (Object trackPlot : trackPlots) {
                    if ((trackPlot instanceof LogViewXYPlot)) {
                        track = (LogViewXYPlot) trackPlot;
                        trackView = track.getTrackConfiguration();
                        if (trackView.getTrackOrder() == this.selectedTrackNumber) {
                            selectedTrackView = trackView;
                            selectedTrackView.setTrackOrder(targetTrackNumber);
                        } else {
                            trackList.add(trackView);
                        }
                    }
                }
                if (selectedTrackView != null) {
                    if (targetTrackNumber > trackList.size()) {
                        trackList.add(selectedTrackView);
                    } else {
                        trackList.add(targetTrackNumber - 1, selectedTrackView);
                    }
                    AccessLogView.trackListOrderUpdate(trackList);
                    refreshDepthPlot(targetTrackNumber, true);
                    window.setLogViewPanelStateAll(setTemplateChangedForOthers(), true);
                }
            }
        }
    }

    /**
     * Displays the settings dialog for log view header behavior
     */
    private void doDisplayHeaderBehaviorDialog() {
        // Pending curve tweak changes cancel the dialog. Afterwards the command state is refreshed
        // from this panel.
        if (DialogLogViewCurveTweak.checkForChanges()) {
            return;
        }
        Controller.doCommand(window, new DoLogViewHeaderBehavior(window, lasFile));
        window.setLogViewCommandState(getComponentState());
    }

    /**
     * Toggles the curve wrapping state
     */
    private void doToggleCurveWrapping() {
        // The toggle is applied to panelState first and stored as the preference. A storage
        // failure is logged but the toggle stays, and the plot is rebuilt and the state pushed to
        // all windows.
        panelState.setShowCurveWrapping(!panelState.isShowCurveWrapping());
        try {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            AccessLogView.setLogViewShowCurveWrapping(panelState.isShowCurveWrapping());
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            window.setCursor(null);
        }
        refreshDepthPlot(selectedTrackNumber, true);
        window.setLogViewPanelStateAll(getComponentState(), true);
    }

    /**
     * Toggles the formation tops display state if session has formation tops
     */
    private void doToggleFormationTopsClicked() {
        // With the toggle button disabled, this can only turn tops on.
        if (panelState.hasLasFormationTops()) {
            if (!enableFormationTopsButton) {
                panelState.setShowFormationTops(true);
            } else {
                panelState.setShowFormationTops(!panelState.isShowFormationTops());
            }
            try {
                window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                AccessLogView.setLogViewShowFormationTops(panelState.isShowFormationTops());
            } catch (Throwable e) {
                LASExplorer.logException(e);
            } finally {
                window.setCursor(null);
            }
            refreshDepthPlot(selectedTrackNumber, true);
        } else {
            // Without tops, the command state is reset and a message names the file.
            window.setLogViewCommandState(getComponentState());
            JOptionPane.showMessageDialog(window,
                    String.format("The following LAS file does not contain any Formation Tops:\n\n%s",
                            lasFile.getContentFile().getName()));
        }
        // The state is pushed to all windows in both branches.
        window.setLogViewPanelStateAll(getComponentState(), true);
    }

    /**
     * Toggles the show crosshairs state
     */
    private void doToggleCrosshairs() {
        panelState.setShowCrosshairs(!panelState.isShowCrosshairs());
        try {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            AccessLogView.setLogViewShowCrosshairs(panelState.isShowCrosshairs());
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            window.setCursor(null);
        }
        // No rebuild: the existing charts are told the new crosshair setting directly.
        showCrosshairsOnOff = enableSmallCrosshairs;
        if (panelChartHeader != null) {
            panelChartHeader.setShowCrosshairs(panelState.isShowCrosshairs());
        }
        if (panelChartBody != null) {
            panelChartBody.setShowCrosshairs(panelState.isShowCrosshairs());
        }
        window.setLogViewPanelStateAll(getComponentState(), true);
    }

    /**
     * Displays the display units configuration dialog
     */
    private void doDisplayUnitsDialog() {
        if (DialogLogViewCurveTweak.checkForChanges()) {
            return;
        }
        Controller.doCommand(window, new DoLogViewDisplayUnits(window, lasFile));
    }

    /**
     * Displays the sections information window
     */
    private void doDisplaySections() {
        window.showSections();
    }

    /**
     * Displays the settings dialog for log view
     */
    private void doSettingsDialog() {
        if (DialogLogViewCurveTweak.checkForChanges()) {
            return;
        }
        DialogLogViewSettingsConfiguration config = AccessLogView.getConfigurationDialogLogViewSettings();
        Controller.doCommand(window, new DoLogViewSettings(window, lasFile, config));
    }

    /**
     * Invoked from user request for unrecognized groups
     */
    private void doUnrecognizedGroupsDialogUserClick() {
        if (DialogLogViewCurveTweak.checkForChanges()) {
            return;
        }
        Controller.doCommand(window, new DoLogViewUnrecognizedGroups(window, lasFile));
    }

    /**
     * Toggles the apply action to all option of the window.
     */
    private void doToggleActionApplyToAll() {
        // The window's flag is toggled first, and refreshComponentState then copies it into
        // panelState before the state is sent to all windows.
        window.toggleLogViewActionApplyToAll();
        refreshComponentState();
        window.setLogViewPanelStateAll(setTemplateChangedForOthers(), true);
    }

    /**
     * Shows the unrecognized groups dialog without user request.
     */
    private void doUnrecognizedGroupsDialogAutoPopup() {
        DialogLogViewUnrecognizedGroups.showWindow(window, lasFile);
    }

}
