/*
 * Edits how one curve of a log-view track is drawn: line style, colour, left and right scale
 * limits and display units. A live header-only preview of the track sits above the editing
 * widgets. At most one dialog exists at a time: getSingleton builds and places it, and the
 * constructor copies the track's curves into cachedCurves before building the widgets and filling
 * them through updateCurveUI. Each widget edit goes through doDialogUpdate, which writes the
 * widget values into the live curve objects, enables Apply when they differ from the copies, and
 * rebuilds the preview. Clicking another curve's axis in the preview selects that curve. Apply and
 * Enter validate the limits and then save in a background task; Cancel and Escape restore the view
 * and close, and close clears the singleton so the next showWindow builds afresh.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveDisplay;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveLineStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveUnitsDisplay;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.data.logview.LogViewLogarithmicScale;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackScale;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.entity.AxisEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.ui.RectangleInsets;
import org.pushingpixels.flamingo.api.common.JCommandButton;

/**
 * The dialog is its own listener for widget actions, swatch colour changes, text edits and preview
 * chart events, so every callback below lands on this one object; enableCurveUIListeners and
 * discardPreviousPreview attach and detach it.
 */
public class DialogLogViewCurveTweak extends javax.swing.JDialog
        implements ActionListener, ChartMouseListener, ChartProgressListener, DocumentListener, PropertyChangeListener {

    private static final long serialVersionUID = -4763667160773809602L;

    private static final boolean SCROLLPANE_BORDER_HIDE = true;
    private static final boolean USE_HIGH_RESOLUTION_SCREEN = LogViewConstant.HIGH_RESOLUTION_SCREEN;

    /**
     * Minimum dialog size, and the spacing added to the preview's scroll pane; each takes the
     * larger value when the high-resolution flag is set.
     */
    private static final int DIALOG_WIDTH_MIN = USE_HIGH_RESOLUTION_SCREEN ? 552 : 375;
    private static final int DIALOG_HEIGHT_MIN = USE_HIGH_RESOLUTION_SCREEN ? 250 : 195;
    private static final int PANEL_HEIGHT_SPACER = USE_HIGH_RESOLUTION_SCREEN ? 19 : 17;

    /**
     * Depth window of the preview. Because updateTrackPreview turns off the chart body, this short
     * range keeps the preview to the track header.
     */
    private static final BigDecimal TRACK_STOP_DEPTH = new BigDecimal("0.2");
    private static final BigDecimal TRACK_FONT_FACTOR = new BigDecimal("1.10");
    /**
     * Margin taken off the minimum dialog width before it is turned into the preview track width.
     */
    private static final float TRACK_WIDTH_SPACER = USE_HIGH_RESOLUTION_SCREEN ? 60.00f : 47.00f;
    /**
     * Preview track width in inches is the minimum dialog width less the margin, divided by the
     * screen pixels per inch; without high resolution that is (375 - 47) = 328 pixels divided by
     * the resolution constant.
     */
    private static final BigDecimal TRACK_WIDTH_INCHES = BigDecimal
            .valueOf((DIALOG_WIDTH_MIN - TRACK_WIDTH_SPACER) / LogViewConstant.SCREEN_RESOLUTION);

    /**
     * Column count given to both limit text fields.
     */
    private static final int WIDTH_LIMIT = 10;
    private static final int WIDTH_LINE_COLOR = 6;
    private static final int HEIGHT_COMBOX = USE_HIGH_RESOLUTION_SCREEN ? 26 : 21;

    /**
     * Size passed to the line-style combo factory: 50 pixels wide and one combo row high.
     */
    private static final Dimension DIMENSION_LINE_STYLE = new Dimension(50, HEIGHT_COMBOX);

    /**
     * Action-command strings that actionPerformed switches on; each widget is tagged with one of
     * them when it is created.
     */
    private static final String LIMIT_SWAP_COMMAND = "LIMIT_SWAP";
    private static final String LOGARITHMIC_SCALE_COMMAND = "LOGARITHMIC_SCALE";
    private static final String DIALOG_UPDATE_COMMAND = "DIALOG_UPDATE";
    private static final String DIALOG_APPLY_COMMAND = "DIALOG_APPLY";
    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";

    /**
     * The one live dialog. getSingleton sets it and close clears it. While it is set, showWindow
     * ignores its new arguments and shows the existing instance again.
     */
    private static DialogLogViewCurveTweak singleton = null;

    /**
     * Builds the dialog on first use and makes it visible. When the configuration is not
     * always-on-top the dialog is modal, so setVisible blocks the caller until the dialog is
     * hidden.
     */
    public static void showWindow(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template,
            DaoLogViewTrack track, DaoLogViewCurve curve, DialogLogViewCurveTweakConfiguration config) {

        getSingleton(parentWindow, lasFile, template, track, curve, config).setVisible(true);
    }

    /**
     * Returns true, after telling the user, when a visible dialog holds unsaved curve edits. A
     * visible dialog without edits is closed, and false is returned. A dialog that exists but is
     * hidden is left alone and false is returned.
     */
    public static boolean checkForChanges() {
        DialogLogViewCurveTweak dialog = DialogLogViewCurveTweak.singleton;
        if (dialog != null && dialog.isVisible()) {
            if (dialog.hasChanges()) {
                JOptionPane.showMessageDialog(dialog,
                        "You have unsaved Curve Properties.\n\nEither Cancel or Save your changes.");
                return true;
            } else {
                dialog.close();
            }
        }
        return false;
    }

    private final WindowFileContent parentWindow;

    private final LASFile lasFile;
    /**
     * Separate copies of the track's curves, taken at construction and after each save. They are
     * compared by list position against track.getCurveList() to detect edits, so both lists must
     * keep the same order and length.
     */
    private final List<DaoLogViewCurve> cachedCurves;
    /**
     * Caller-supplied hints used for placement and initial focus: the clicked axis's screen
     * location, width and height, always-on-top, and which limit field gets focus.
     */
    private final DialogLogViewCurveTweakConfiguration configuration;
    private final CurveGroupsManager curveGroupsManager;
    /**
     * Display units read from the template at construction. doSaveTrackCurves copies them onto the
     * draft template after an Apply.
     */
    private final LogViewDisplayUnits curveDisplayUnits;

    /**
     * Depth unit system read from the template at construction. It is used when detecting curve
     * units and is copied onto the draft template after an Apply.
     */
    private final boolean isMetricDepthDisplay;

    /**
     * The constructor sets all four flags to false. showLogarithmicComboBox also requires a
     * logarithmic track, so the limit-field row is the one laid out.
     */
    private final boolean enableStandardDialogLnF;
    private final boolean enableLimitSwapButton;
    private final boolean enableLogarithmicComboBox;
    private final boolean showLogarithmicComboBox;

    /**
     * Track width before the preview overwrites it with TRACK_WIDTH_INCHES. doDialogCancel puts it
     * back when there are no edits.
     */
    private final BigDecimal originalTrackWidth;
    private final double pixelsPerInch;
    /**
     * True when the template is not a draft but a draft of it already exists. In that case Apply
     * stays disabled and the Enter key does nothing.
     */
    private final boolean saveDisabled;

    /**
     * After an Apply that creates a draft, these are switched to the draft template and its
     * matching track so later edits target the draft.
     */
    private DaoLogViewTemplate template;
    private DaoLogViewTrack track;
    /**
     * The curve the widgets currently show. When the caller passes none, it defaults to the first
     * curve of the track.
     */
    private DaoLogViewCurve selectedCurve;

    /**
     * LAS curve found by the selected curve's mnemonic, and its units; the units are empty when no
     * LAS curve matches.
     */
    private Curve curveLAS;
    private String curveLASUnits;

    /**
     * True when the curve's display unit system equals the unit system detected for it. It decides
     * whether LAS units or the group default fill an empty unit choice.
     */
    private boolean isOriginalUnitsSelected;
    /**
     * Chooses between the metric and the imperial limit and unit fields of each curve.
     */
    private boolean isMetricCurveDisplay;

    /**
     * Units group of the selected curve, set by retrieveCurveLASInfo; null when neither the LAS
     * units nor the stored group name match one.
     */
    private CurveGroup unitsGroup;

    private JPanel trackPreviewPanel;
    private LogViewChartPanel panelChartHeader;
    private JScrollPane panelScrollPaneHeader;
    /**
     * Starts below any real height, so the first finished drawing always sizes the preview. The
     * value is kept across preview rebuilds and only ever grows.
     */
    private int panelScrollPaneHeight = -1;

    private JLabel curveNameLabel;
    private JComboBox<LogViewChartDisplayStyle> curveLineStyle;
    private ColorChooserSwatch curveLineColorSwatch;

    private JComboBox<String> logarithmicScale;
    private JTextField leftLimit;
    private JTextField rightLimit;

    private JCommandButton limitSwapButton;

    private JComboBox<String> curveUnitsDisplay;

    /**
     * Read-only row below the limits: the column minimum, the LAS units and the column maximum of
     * the selected curve.
     */
    private JLabel dataLeft;
    private JLabel dataUnits;
    private JLabel dataRight;

    /**
     * When checked, limit and unit edits are copied to every curve in the track; style and colour
     * still go only to the selected curve.
     */
    private JCheckBox applyToAll;
    private JButton applyButton;

    /**
     * Null means the last validation passed. It is set on the calling thread by doDialogValidation
     * and read by both halves of the save task.
     */
    private String validationMessage;

    /**
     * Creates, wires and places the dialog only when none exists. Later calls return the existing
     * instance whatever arguments they pass.
     */
    private static DialogLogViewCurveTweak getSingleton(WindowFileContent parentWindow, LASFile lasFile,
            DaoLogViewTemplate template, DaoLogViewTrack track, DaoLogViewCurve curve,
            DialogLogViewCurveTweakConfiguration config) {

        if (DialogLogViewCurveTweak.singleton == null) {
            DialogLogViewCurveTweak window = new DialogLogViewCurveTweak(parentWindow, lasFile, template, track, curve,
                    config);

            // Closing is routed through doDialogCancel, which may reload the view or restore the
            // track width before disposing.
            window.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent we) {
                    window.doDialogCancel();
                }
            });
            JRootPane rootPane = window.getRootPane();

            // Escape dispatches a window-closing event, so it takes the same cancel path as the
            // title-bar close button.
            rootPane.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");

            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",
                            new AbstractAction() {
                                private static final long serialVersionUID = -4686523145958574026L;

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    window.dispatchEvent(
                                            new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING));
                                }
                            });

            // Enter applies without closing, and only when saving is allowed.
            rootPane.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(LogViewWidgetFactory.ENTER_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_SAVING");

            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_SAVING",
                            new AbstractAction() {
                                private static final long serialVersionUID = -1612515972745105757L;

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    if (!window.saveDisabled) {
                                        window.doDialogSave(false);
                                    }
                                }
                            });

            // Height is the minimum plus the height of the clicked track's axis area, giving the
            // preview room for the header.
            window.setPreferredSize(
                    new java.awt.Dimension(DIALOG_WIDTH_MIN, DIALOG_HEIGHT_MIN + (int) config.getAxisHeight()));

            int frameWidth = (int) window.getPreferredSize().getWidth();
            int frameHeight = (int) window.getPreferredSize().getHeight();

            int framePositionX;
            int framePositionY;

            // With no anchor point, the dialog is centred horizontally on the usable screen and
            // placed a third of the way down. For example, a 1920 by 1040 area and a 375-wide
            // frame give x = 772.
            if (config.getLocationOnScreen() == null) {
                Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

                framePositionX = (display.width - frameWidth) / 2;
                framePositionY = (display.height - frameHeight) / 3;
            } else {
                // Centres the dialog over the track axis. If that puts it left of the parent
                // window, it is aligned with the axis's left edge instead.
                double xCentering = (config.getAxisWidth() - frameWidth) / 2.0;
                double xPosition = Math.round(config.getLocationOnScreen().getX() + xCentering);
                xPosition = (xPosition > parentWindow.getLocationOnScreen().getX()) ? xPosition
                        : config.getLocationOnScreen().getX();

                double frameRight = xPosition + frameWidth;
                double parentRight = parentWindow.getLocationOnScreen().getX() + parentWindow.getWidth() - 25.00;
                double trackRight = config.getLocationOnScreen().getX() + config.getAxisWidth();

                // If the right edge would pass 25 pixels inside the parent's right edge, the
                // dialog's right edge is pulled back to the nearer of the track's right edge and
                // that limit. Example: axis at 1000 with width 200 and frame width 375 gives 913
                // and right edge 1288. With the parent at 0 and width 1200, the limit is 1175, so
                // x = 1175 - 375 = 800.
                framePositionX = (int) ((frameRight < parentRight) ? xPosition : (Math.min(trackRight, parentRight) - frameWidth));

                // The dialog is centred vertically on the axis only when it is shorter than the
                // axis; otherwise its top is aligned with the axis top.
                double yCentering = (frameHeight < config.getAxisHeight()) ? (config.getAxisHeight() - frameHeight) / 2.0
                        : 0.00;

                framePositionY = (int) Math.round(config.getLocationOnScreen().getY() + yCentering);
            }

            window.setLocation(framePositionX, framePositionY);
            window.setResizable(true);

            // An always-on-top dialog stays modeless; otherwise it is modal.
            if (config.isAlwaysOnTop()) {
                window.setAlwaysOnTop(true);
            } else {
                window.setModal(true);
            }

            DialogLogViewCurveTweak.singleton = window;
        }
        return DialogLogViewCurveTweak.singleton;
    }

    /**
     * The order of steps matters. The curve copies and the original width are taken before
     * anything can change the track, the widgets exist before initUserFeedback fills them, and any
     * failure is logged and alerted, which can leave a partly built dialog. Calling this directly
     * skips the singleton field and the close and key wiring in getSingleton.
     */
    public DialogLogViewCurveTweak(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template,
            DaoLogViewTrack track, DaoLogViewCurve curve, DialogLogViewCurveTweakConfiguration config) {

        super();
        this.parentWindow = parentWindow;

        this.lasFile = lasFile;
        this.template = template;
        this.track = track;
        this.configuration = config;

        this.cachedCurves = new ArrayList<DaoLogViewCurve>();
        updateCachedCurves(this.track);

        this.originalTrackWidth = this.track.getTrackWidthInches();
        this.saveDisabled = this.template.doesDraftExist() && !this.template.isDraft();

        this.selectedCurve = curve;
        // If the track has no curves, selectedCurve stays null and updateCurveUI shows the
        // "[Select a Curve]" placeholder with default limits.
        if (selectedCurve == null) {
            List<DaoLogViewCurve> originalCurves = this.track.getCurveList();

            if (originalCurves.size() > 0) {
                selectedCurve = originalCurves.get(0);
            }
        }
        // Looks up LAS curves, column statistics and unit groups for the file, using the stored
        // curve-group settings.
        this.curveGroupsManager = new CurveGroupsManager(Database.getCurveGroupSettings(), this.lasFile);
        this.isMetricDepthDisplay = this.template.isMetricDepthDisplay();
        this.curveDisplayUnits = this.template.getCurveDisplayUnits();

        this.pixelsPerInch = LogViewConstant.SCREEN_RESOLUTION;

        this.enableStandardDialogLnF = false;
        this.enableLimitSwapButton = false;
        this.enableLogarithmicComboBox = false;
        this.showLogarithmicComboBox = enableLogarithmicComboBox && this.track.getTrackType().isLogarithmicTrack();

        setTitle("Curve Properties");
        Utilities.setApplicationIcon(this);

        try {
            if (enableStandardDialogLnF) {
                try {
                    URL resource = DialogLogViewCurveTweak.class
                            .getResource("/images/lasWorksLogoMedium.png");
                    BufferedImage brandImage = javax.imageio.ImageIO.read(resource);
                    javax.swing.JLabel logo = new javax.swing.JLabel(new javax.swing.ImageIcon(brandImage));

                    logo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                    logo.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 20, 0, 10));

                    javax.swing.JPanel headerPanel = new javax.swing.JPanel(new java.awt.BorderLayout());

                    headerPanel.add(logo, java.awt.BorderLayout.WEST);
                    headerPanel.add(
                            LogViewWidgetFactory.createHeaderInfoPanel("<html>Click on the curve to edit</html>"),
                            java.awt.BorderLayout.CENTER);

                    add(headerPanel, java.awt.BorderLayout.NORTH);

                } catch (java.io.IOException e) {
                    // do nothing
                }
            }
            // Built first because buildPanelCurveEdit creates the fields that the code below and
            // initUserFeedback fill in.
            add(buildPanelMain(), java.awt.BorderLayout.CENTER);

            javax.swing.JButton saveButton;

            applyToAll = new javax.swing.JCheckBox("Apply Scale to All");

            saveButton = new javax.swing.JButton("Save");

            // Save is blocked here, and Apply is blocked through doDialogUpdate, when only the
            // existing draft may be written.
            if (saveDisabled) {
                saveButton.setEnabled(false);
                saveButton.setToolTipText("A draft version of this template exists. Save is disabled as only the draft version can be saved");
            }
            saveButton.setActionCommand(DIALOG_SAVE_COMMAND);
            saveButton.addActionListener(this);
            // The save-and-close button is shown only in the standard look, which is off. Closing
            // after changes is therefore done with Apply and then Cancel.
            saveButton.setVisible(enableStandardDialogLnF);

            applyButton = new javax.swing.JButton("Apply");
            
            if (saveDisabled) {
                applyButton.setToolTipText("A draft version of this template exists. Apply is disabled as only the draft version can be updated");
            }
            applyButton.setActionCommand(DIALOG_APPLY_COMMAND);
            applyButton.addActionListener(this);
            // Stays disabled until doDialogUpdate finds a difference from the copies.
            applyButton.setEnabled(false);

            javax.swing.JButton cancelButton = new javax.swing.JButton("Cancel");
            cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            cancelButton.addActionListener(this);

            javax.swing.Box cmdRibbon = new javax.swing.Box(javax.swing.BoxLayout.X_AXIS);
            cmdRibbon.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 20, 10, 15));

            cmdRibbon.add(applyToAll);
            cmdRibbon.add(javax.swing.Box.createHorizontalGlue());
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(applyButton);
            cmdRibbon.add(saveButton);

            add(cmdRibbon, java.awt.BorderLayout.SOUTH);
            // Packing first gives the widgets a realised layout before the curve is loaded and
            // focus is requested.
            pack();

            initUserFeedback(selectedCurve);

        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Checks each live curve against the copy at the same position and returns true at the first
     * one whose configuration differs. It assumes the track has no more curves than were copied.
     */
    public boolean hasChanges() {
        int i = 0;

        for (DaoLogViewCurve targetCurve : track.getCurveList()) {
            DaoLogViewCurve cachedCurve = cachedCurves.get(i);

            if (!targetCurve.hasSameConfiguration(cachedCurve)) {
                return true;
            }
            i += 1;
        }
        return false;
    }

    /**
     * Clearing the singleton lets the next showWindow build a new dialog with fresh arguments.
     */
    public void close() {
        dispose();

        DialogLogViewCurveTweak.singleton = null;
    }

    /**
     * Each command maps to one handler: Apply saves and stays open, Save saves and closes. Unknown
     * commands fall through without effect.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e == null) {
            return;
        }
        String command = e.getActionCommand();

        switch (command) {
        case LIMIT_SWAP_COMMAND:
            doSwapLimits();
            break;

        case LOGARITHMIC_SCALE_COMMAND:
            doLogarithmicScale();
            break;

        case DIALOG_UPDATE_COMMAND:
            doDialogUpdate();
            break;

        case DIALOG_APPLY_COMMAND:
            doDialogSave(false);
            break;

        case DIALOG_SAVE_COMMAND:
            doDialogSave(true);
            break;

        case DIALOG_CANCEL_COMMAND:
            doDialogCancel();
            break;
        }
    }

    /**
     * Only the swatch's "color" property arrives here, because that is the only property name
     * registered.
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (e == null) {
            return;
        }
        String name = e.getPropertyName();

        switch (name) {
        case "color":
            doDialogUpdate();
            break;
        }
    }

    /**
     * Fires on every keystroke in either limit field, so the preview follows typing. Zero-length
     * events are ignored.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        if (e.getLength() > 0) {
            doDialogUpdate();
        }
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        if (e.getLength() > 0) {
            doDialogUpdate();
        }
    }

    /**
     * Plain text fields send no attribute changes, so there is nothing to react to.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        // do nothing
    }

    /**
     * A click on a curve's value axis selects that curve, refills the widgets, and then focuses
     * the field matching the part of the axis clicked. Clicks on other chart parts, or on axes
     * without a curve, are ignored.
     */
    @Override
    public void chartMouseClicked(ChartMouseEvent event) {
        ChartEntity entity = event.getEntity();

        if (entity instanceof AxisEntity) {
            Axis axis = ((AxisEntity) entity).getAxis();

            if (axis instanceof LogViewValueAxis) {
                DaoLogViewCurve curve = ((LogViewValueAxis) axis).getCurve();

                if (curve != null) {
                    // The previous curve is deselected before updateCurveUI marks the new one
                    // selected.
                    selectedCurve.setSelected(false);
                    updateCurveUI(curve);

                    Point axisClick = event.getTrigger().getPoint();
                    LogViewXYPlot track = (LogViewXYPlot) axis.getPlot();
                    Point trackAxisLocation = track.getAxisLocation();

                    double axisWidth = track.getAxisWidth();

                    // The axis is split into thirds: left third focuses the left limit, right
                    // third the right limit, and the middle the units combo. For an axis at x = 10
                    // with width 300, clicks below 110 go left and above 210 go right.
                    double leftSide = trackAxisLocation.getX() + (axisWidth / 3.00);
                    double rightSide = trackAxisLocation.getX() + axisWidth - (axisWidth / 3.00);

                    DialogLogViewCurveTweakConfiguration.UserFocus focus;
                    if (axisClick.getX() < leftSide) {
                        focus = DialogLogViewCurveTweakConfiguration.UserFocus.LEFT;
                    } else if (axisClick.getX() > rightSide) {
                        focus = DialogLogViewCurveTweakConfiguration.UserFocus.RIGHT;
                    } else {
                        focus = DialogLogViewCurveTweakConfiguration.UserFocus.CENTER;
                    }
                    setUserFocus(focus);

                    // A double click also opens the colour picker for the newly selected curve.
                    if (event.getTrigger().getClickCount() > 1) {
                        curveLineColorSwatch.showColorPicker();
                    }
                }
            }
        }
    }

    @Override
    public void chartMouseMoved(ChartMouseEvent event) {
        // do nothing
    }

    /**
     * After each completed drawing, grows the preview's scroll pane to the tallest range-axis
     * block plus the spacer, and raises the dialog minimum. With height 80 and spacer 17 the pane
     * becomes 97 and the minimum 195 + 80. A later height of 90 changes nothing; 100 grows the
     * pane to 117.
     */
    @Override
    public void chartProgress(ChartProgressEvent event) {
        if (event != null) {
            if (event.getType() == ChartProgressEvent.DRAWING_FINISHED) {
                int height = (int) panelChartHeader.getRangeAxisMaximumHeight();

                if (panelScrollPaneHeight < height) {
                    panelScrollPaneHeight = height + PANEL_HEIGHT_SPACER;

                    int trackHeaderWidth = (int) panelScrollPaneHeader.getPreferredSize().getWidth();
                    panelScrollPaneHeader.setPreferredSize(new Dimension(trackHeaderWidth, panelScrollPaneHeight));

                    setMinimumSize(new java.awt.Dimension(DIALOG_WIDTH_MIN, DIALOG_HEIGHT_MIN + height));
                }
            }
        }
    }

    /**
     * Rebuilds the snapshot as new curve objects for this track, each loaded from its original
     * through update. Edits to the live curves are therefore compared against separate objects.
     */
    private void updateCachedCurves(DaoLogViewTrack track) {
        this.cachedCurves.clear();

        List<DaoLogViewCurve> originalCurves =track.getCurveList();

        for (DaoLogViewCurve originalCurve : originalCurves) {
            DaoLogViewCurve cachedCurve = new DaoLogViewCurve(track.getId());

            cachedCurve.update(originalCurve);

            cachedCurves.add(cachedCurve);
        }
    }

    /**
     * Finds the LAS curve by mnemonic and, as side effects, sets unitsGroup, stores its name on
     * the curve and has the curve detect its units. It also sets isOriginalUnitsSelected.
     */
    private Curve retrieveCurveLASInfo(DaoLogViewCurve curve) {
        String curveMnemonic = curve.getCurveMnemonic();
        // The display flag is read before updateDetectedUnits runs, so the comparison below uses
        // the pre-detection value against the detected unit system.
        boolean isMetricCurveDisplay = curve.isMetricCurveDisplay();

        Curve result = curveGroupsManager.getCurveLAS(curveMnemonic);

        unitsGroup = initializeUnitsGroup(curve, result);

        if (unitsGroup != null) {
            curve.setUnitsGroupName(unitsGroup.getUnitsGroupName());
        }
        LogViewDisplayUnits curveDisplayUnits = template.getCurveDisplayUnits();

        curve.updateDetectedUnits(curveDisplayUnits, unitsGroup, result, isMetricDepthDisplay);

        this.isOriginalUnitsSelected = (isMetricCurveDisplay == curve.isMetricCurveUnits());
        return result;
    }

    /**
     * Matching by the LAS curve's units comes first; the group name already stored on the curve is
     * the fallback. Either step can yield null.
     */
    private CurveGroup initializeUnitsGroup(DaoLogViewCurve curve, Curve curveLAS) {
        CurveGroup result = curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);

        if (result == null) {
            result = curveGroupsManager.getCurveMnemonicGroupByGroupName(curve.getUnitsGroupName());
        }
        return result;
    }

    /**
     * Builds the label as group name plus mnemonic in parentheses, for example "Gamma Ray" and
     * "GR" give "Gamma Ray (GR)". A missing LAS curve leaves only the group name, and a missing
     * curve gives an empty group part.
     */
    private String retrieveCurveLASDescription(DaoLogViewCurve curve, Curve curveLAS) {
        String groupName = (curve == null) ? "" : curve.getCurveGroupName();
        String curveMnemonic = (curveLAS == null) ? "" : String.format(" (%s)", curveLAS.getMnemonic());

        return String.format("%s%s", groupName, curveMnemonic);
    }

    /**
     * One cell that fills all spare space. Its inner panel's content is swapped out on every
     * preview rebuild.
     */
    private JPanel buildPanelTrackHeader() {

        int row = -1;
        this.trackPreviewPanel = new JPanel(new GridLayout(1, 1));

        JPanel result = new javax.swing.JPanel(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();

        row += 1;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = java.awt.GridBagConstraints.CENTER;
        c.fill = java.awt.GridBagConstraints.BOTH;
        c.weightx = 1.00;
        c.weighty = 1.00;
        c.insets = new java.awt.Insets(0, 0, 0, 0);
        result.add(this.trackPreviewPanel, c);

        return result;
    }

    /**
     * Creates the editing widgets and lays them out in a four-column grid. The rows are: name;
     * style and colour; limits with units between them; then data minimum, units and maximum. Only
     * the swap button is wired here; the other listeners are added later by
     * enableCurveUIListeners.
     */
    private JPanel buildPanelCurveEdit() {
        this.curveNameLabel = LogViewWidgetFactory.createSectionLabel("");

        this.curveLineStyle = LogViewWidgetFactory.createCurveLineStyleComboBox(LogViewCurveLineStyle.NONE,
                DIMENSION_LINE_STYLE);
        this.curveLineStyle.setToolTipText("Select Curve Line Style");
        // Shares the update command with the units combo, so any change of style or units reaches
        // doDialogUpdate.
        this.curveLineStyle.setActionCommand(DialogLogViewCurveTweak.DIALOG_UPDATE_COMMAND);

        this.curveLineColorSwatch = new ColorChooserSwatch(this, "Select Curve Line Color", java.awt.Color.white,
                WIDTH_LINE_COLOR);

        this.logarithmicScale = createLogarithmicScaleComboBox();

        this.leftLimit = new javax.swing.JTextField("", WIDTH_LIMIT);
        this.leftLimit.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.leftLimit.setToolTipText("Enter Left Scale");

        this.curveUnitsDisplay = createCurveUnitsDisplayComboBox();

        // The swap button is wired to this dialog here but hidden, because enableLimitSwapButton
        // is false.
        this.limitSwapButton = LogViewWidgetFactory.createNewButton("Swap Scale", "Swap left and right scales",
                "SwapLimits");
        this.limitSwapButton.getActionModel().setActionCommand(LIMIT_SWAP_COMMAND);
        this.limitSwapButton.addActionListener(this);
        this.limitSwapButton.setVisible(enableLimitSwapButton);

        this.rightLimit = new javax.swing.JTextField("", WIDTH_LIMIT);
        this.rightLimit.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.rightLimit.setToolTipText("Enter Right Scale");

        this.dataLeft = new javax.swing.JLabel("", javax.swing.JLabel.CENTER);

        this.dataUnits = new javax.swing.JLabel("", javax.swing.JLabel.CENTER);

        this.dataRight = new javax.swing.JLabel("", javax.swing.JLabel.CENTER);

        int row = -1;
        javax.swing.JPanel result = new javax.swing.JPanel(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();

        row += 1;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 4;
        c.insets = new java.awt.Insets(0, 0, 5, 0);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.fill = java.awt.GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(this.curveNameLabel, c);

        row += 1;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 3;
        c.insets = new java.awt.Insets(0, 0, 5, 5);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        c.weightx = 0.7;
        result.add(this.curveLineStyle, c);

        c.gridx = 3;
        c.gridy = row;
        c.gridwidth = 1;
        c.insets = new java.awt.Insets(0, 5, 5, 0);
        c.anchor = java.awt.GridBagConstraints.EAST;
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        c.weightx = 0.3;
        result.add(this.curveLineColorSwatch, c);

        row += 1;
        
        // Row two shows either the logarithmic-range combo with the units combo, or the two limit
        // fields around the units combo and the swap button.
        if (showLogarithmicComboBox) {
            c.gridx = 0;
            c.gridy = row;
            c.gridwidth = 3;
            c.anchor = java.awt.GridBagConstraints.WEST;
            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.weightx = 0.7;
            c.insets = new java.awt.Insets(0, 0, 5, 5);
            result.add(this.logarithmicScale, c);

            c.gridx = 3;
            c.gridy = row;
            c.gridwidth = 1;
            c.anchor = java.awt.GridBagConstraints.EAST;
            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.weightx = 0.3;
            c.insets = new java.awt.Insets(0, 5, 5, 0);
            result.add(this.curveUnitsDisplay, c);
        } else {
            // gridwidth carries over as 1 from the colour swatch, so each widget in this row takes
            // one column.
            c.gridx = 0;
            c.gridy = row;
            c.anchor = java.awt.GridBagConstraints.WEST;
            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.weightx = 0.3;
            c.insets = new java.awt.Insets(0, 0, 5, 5);
            result.add(this.leftLimit, c);

            c.gridx = 1;
            c.gridy = row;
            c.anchor = java.awt.GridBagConstraints.CENTER;
            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.weightx = 0.4;
            c.insets = new java.awt.Insets(0, 5, 5, 5);
            result.add(this.curveUnitsDisplay, c);

            c.gridx = 2;
            c.gridy = row;
            c.anchor = java.awt.GridBagConstraints.CENTER;
            c.fill = java.awt.GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.insets = new java.awt.Insets(0, 0, 0, 0);
            result.add(this.limitSwapButton, c);

            c.gridx = 3;
            c.gridy = row;
            c.anchor = java.awt.GridBagConstraints.EAST;
            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.weightx = 0.3;
            c.insets = new java.awt.Insets(0, 5, 5, 0);
            result.add(this.rightLimit, c);
        }

        row += 1;

        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        c.weightx = 0.35;
        c.insets = new java.awt.Insets(0, 0, 0, 5);
        result.add(this.dataLeft, c);

        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = java.awt.GridBagConstraints.CENTER;
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        c.weightx = 0.3;
        c.insets = new java.awt.Insets(0, 0, 0, 0);
        result.add(this.dataUnits, c);

        c.gridx = 3;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = java.awt.GridBagConstraints.EAST;
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        c.weightx = 0.35;
        c.insets = new java.awt.Insets(0, 5, 0, 0);
        result.add(this.dataRight, c);

        return result;
    }

    /**
     * Stacks the preview above the editing grid inside a padded vertical box.
     */
    private JPanel buildPanelMain() {

        javax.swing.JPanel result = new javax.swing.JPanel();
        result.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 20, 5, 15));
        result.setLayout(new javax.swing.BoxLayout(result, javax.swing.BoxLayout.Y_AXIS));

        result.add(buildPanelTrackHeader());
        result.add(buildPanelCurveEdit());

        return result;
    }

    /**
     * True only when the track has at least two curves and every curve, in the current unit
     * system, has the same non-null left and right limits as the given curve. compareTo is used,
     * so 1.0 and 1.00 count as equal. Any null limit returns false.
     */
    private boolean areAllCurveLimitsTheSame(DaoLogViewCurve curve) {
        if (curve == null || track.getCurveList().size() < 2) {
            return false;
        }

        for (DaoLogViewCurve trackCurve : track.getCurveList()) {
            if (isMetricCurveDisplay) {
                if (curve.getMetricLeftLimit() == null || curve.getMetricRightLimit() == null
                        || trackCurve.getMetricLeftLimit() == null || trackCurve.getMetricRightLimit() == null) {
                    return false;
                }

                if (curve.getMetricLeftLimit().compareTo(trackCurve.getMetricLeftLimit()) != 0
                        || curve.getMetricRightLimit().compareTo(trackCurve.getMetricRightLimit()) != 0) {
                    return false;
                }
            } else {

                if (curve.getImperialLeftLimit() == null || curve.getImperialRightLimit() == null
                        || trackCurve.getImperialLeftLimit() == null || trackCurve.getImperialRightLimit() == null) {
                    return false;
                }

                if (curve.getImperialLeftLimit().compareTo(trackCurve.getImperialLeftLimit()) != 0
                        || curve.getImperialRightLimit().compareTo(trackCurve.getImperialRightLimit()) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Empty text gives the default, and so does unparseable text, after the exception is logged.
     * For example "12.5" gives 12.5 and "abc" gives dflt.
     */
    private BigDecimal checkLimitValue(String value, BigDecimal dflt) {
        try {
            return Utilities.isEmpty(value) ? dflt : new BigDecimal(value);
        } catch (NumberFormatException e) {
            LASExplorer.logException(e);
            return dflt;
        }
    }

    /**
     * updateCurveUI must run first because it sets isMetricCurveDisplay, which
     * areAllCurveLimitsTheSame reads. The checkbox starts checked when the curves already share
     * limits, and is disabled for a single-curve track.
     */
    private void initUserFeedback(DaoLogViewCurve curve) {
        updateCurveUI(curve);
        setUserFocus(configuration.getUserFocus());
        applyToAll.setSelected(areAllCurveLimitsTheSame(curve));
        applyToAll.setEnabled(track.getCurveList().size() > 1);
    }

    /**
     * selectAll lets a single keystroke replace the whole limit. The logarithmic combo, when
     * shown, always gets focus whatever was requested.
     */
    private void setUserFocus(DialogLogViewCurveTweakConfiguration.UserFocus focus) {
        if (showLogarithmicComboBox) {
            logarithmicScale.requestFocus();
        } else {
            switch (focus) {
            case LEFT:
                leftLimit.requestFocus();
                leftLimit.selectAll();
                break;

            case RIGHT:
                rightLimit.requestFocus();
                rightLimit.selectAll();
                break;

            case CENTER:
                curveUnitsDisplay.requestFocus();
                break;
            }
        }
    }

    /**
     * Writes the widget values into the selected curve, matched by id, and into every other curve
     * when the checkbox is checked. It then enables Apply if anything differs from the copies and
     * redraws the preview.
     */
    private void doDialogUpdate() {
        boolean applyToAll = this.applyToAll.isSelected();

        for (DaoLogViewCurve targetCurve : track.getCurveList()) {
            if (targetCurve.getId() == selectedCurve.getId()) {
                updateCurve(targetCurve, true);
            } else if (applyToAll) {
                updateCurve(targetCurve, false);
            }

        }
        // Recomputed on every edit, so undoing an edit by hand disables Apply again.
        applyButton.setEnabled(!saveDisabled && hasChanges());

        updateTrackPreview();
    }

    /**
     * Detaches this dialog from the old chart before disposing it, so a discarded chart cannot
     * call back with stale events.
     */
    private void discardPreviousPreview() {
        if (panelChartHeader != null) {
            panelChartHeader.removeChartMouseListener(this);
            panelChartHeader.removeChartProgressListener(this);
            panelChartHeader.dispose();
            panelChartHeader = null;
            panelScrollPaneHeader = null;
        }
        trackPreviewPanel.removeAll();
    }

    /**
     * Draws the edited track alone, as a header-only chart in a throwaway template. Mouse and
     * progress events from the new chart come back to this dialog.
     */
    private void updateTrackPreview() {
        discardPreviousPreview();

        LogViewChartPanelSettings chartSettings = new LogViewChartPanelSettings();

        chartSettings.setChartBody(false);
        chartSettings.setShowCurveWrapping(false);
        chartSettings.setFontSizeScalingFactor(TRACK_FONT_FACTOR);
        chartSettings.setTemplateHeaderBehavior(LogViewHeaderBehavior.LOCK);
        
        chartSettings.setDepthStart(BigDecimal.ZERO);
        chartSettings.setDepthStop(TRACK_STOP_DEPTH);
        chartSettings.setPixelsPerInch(pixelsPerInch);
        chartSettings.setDepthPlotScale(LogViewTrackScale.ONE_TWELVE_HUNDRED.getScaleFactor());

        List<DaoLogViewTrack> trackList = new ArrayList<DaoLogViewTrack>();

        // The live track object is put into the preview and its width overwritten, which is why
        // the original width is kept for Cancel.
        track.setTrackWidthInches(TRACK_WIDTH_INCHES);
        trackList.add(track);

        // A temporary template that only carries the display units and the one track; the depth
        // track is hidden.
        DaoLogViewTemplate templatePreview = new DaoLogViewTemplate("", true);

        templatePreview.setCurveDisplayUnits(template.getCurveDisplayUnits());
        templatePreview.setDefaultDepthTrackVisible(false);
        templatePreview.setTrackList(trackList);

        panelChartHeader = new LogViewChartPanel(null, lasFile, chartSettings, templatePreview);
        panelChartHeader.setPopupMenu(null);
        // The plot insets are set without an event, and a change is then fired once so the chart
        // redraws and chartProgress can size the pane.
        panelChartHeader.getChart().getPlot().setInsets(new RectangleInsets(0, 0, 0, 2), false);
        panelChartHeader.getChart().fireChartChanged();
        panelChartHeader.addChartMouseListener(this);
        panelChartHeader.addChartProgressListener(this);

        // Scroll bars are turned off, so the pane clips the chart to the height chartProgress
        // assigns.
        panelScrollPaneHeader = new JScrollPane();
        panelScrollPaneHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelScrollPaneHeader.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        panelScrollPaneHeader.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        panelScrollPaneHeader.setViewportView(panelChartHeader);

        trackPreviewPanel.add(panelScrollPaneHeader);
        trackPreviewPanel.revalidate();
        trackPreviewPanel.repaint();
    }

    /**
     * Lists every logarithmic range by display name and preselects the default one. Its listener
     * is attached only by enableCurveUIListeners.
     */
    private JComboBox<String> createLogarithmicScaleComboBox() {
        javax.swing.JComboBox<String> result = new javax.swing.JComboBox<String>();

        for (LogViewLogarithmicScale scale : LogViewLogarithmicScale.values()) {
            result.addItem(scale.getDisplayName());
        }
        result.setSelectedItem(LogViewConstant.DEFAULT_LOGARITHMIC_SCALE.getDisplayName());
        result.setToolTipText("Select logarithmic range");
        result.setActionCommand(LOGARITHMIC_SCALE_COMMAND);

        // Uses a monospaced face at the renderer's size and style, and centres the text.
        javax.swing.JLabel renderer = (javax.swing.JLabel) result.getRenderer();
        Font f = renderer.getFont();

        renderer.setFont(new Font("Consolas", f.getStyle(), f.getSize()));
        renderer.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        return result;
    }

    /**
     * Created empty; updateCurveUnitsDisplayComboBox fills it for each selected curve.
     */
    private JComboBox<String> createCurveUnitsDisplayComboBox() {
        javax.swing.JComboBox<String> result = new javax.swing.JComboBox<String>();

        ((javax.swing.JLabel) result.getRenderer()).setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        result.setToolTipText("Select Curve Units to display");
        result.setActionCommand(DialogLogViewCurveTweak.DIALOG_UPDATE_COMMAND);

        return result;
    }

    /**
     * Refills the units combo with the group's aliases for the current unit system (right side for
     * metric, left for imperial) and picks the unit to select. The combo is enabled only when
     * there is a real choice, that is more than one alias. With no group the list is empty and the
     * combo disabled.
     */
    private void updateCurveUnitsDisplayComboBox(DaoLogViewCurve curve) {
        List<String> unitAliases;
        String defaultUnits;

        if (unitsGroup == null) {
            unitAliases = Collections.<String>emptyList();
            defaultUnits = "";
        } else {
            unitAliases = (isMetricCurveDisplay) ? unitsGroup.getRightUnitAliases() : unitsGroup.getLeftUnitAliases();
            defaultUnits = (isMetricCurveDisplay) ? unitsGroup.getDefaultRightUnit() : unitsGroup.getDefaultLeftUnit();
        }

        LogViewCurveUnitsDisplay unitsDisplay = (curve == null) ? null
                : (isMetricCurveDisplay) ? curve.getMetricUnitsDisplay() : curve.getImperialUnitsDisplay();

        // A curve with no stored choice, or no curve, falls back to the default display mode.
        LogViewCurveUnitsDisplay value = (unitsDisplay == null) ? LogViewConstant.DEFAULT_CURVE_UNITS_DISPLAY : unitsDisplay;
        String selectedUnits = "";

        // DEFAULT selects the group default. ORIGINAL and OTHER select the curve's stored units,
        // or when none are stored, the LAS units if the unit systems matched and the group default
        // otherwise.
        switch (value) {
        case ORIGINAL:
        case OTHER:
                selectedUnits = (curve == null) ? ""
                        : (isMetricCurveDisplay) ? curve.getMetricUnits() : curve.getImperialUnits();
                if (Utilities.isEmpty(selectedUnits)) {
                    selectedUnits = (this.isOriginalUnitsSelected) ? this.curveLASUnits : defaultUnits;
                }
                break;

        case DEFAULT:
                selectedUnits = defaultUnits;
                break;
        }

        // updateCurveUI detaches listeners around this call, so removing and adding items here
        // does not fire doDialogUpdate.
        this.curveUnitsDisplay.removeAllItems();

        for (String unitAlias : unitAliases) {
            this.curveUnitsDisplay.addItem(unitAlias);
        }
        // An uneditable combo keeps its current selection when the value is not among its items.
        // After refilling, that selection is the first alias added.
        this.curveUnitsDisplay.setSelectedItem(selectedUnits);
        this.curveUnitsDisplay.setEnabled(unitAliases.size() > 1);
    }

    /**
     * Fills both limits from the chosen logarithmic range and updates once both are set. An
     * unrecognised name changes nothing.
     */
    private void doLogarithmicScale() {
        LogViewLogarithmicScale scale = LogViewLogarithmicScale.parseValue((String) logarithmicScale.getSelectedItem());

        if (scale != null) {
            leftLimit.setText(scale.getLowerLimit().toString());
            rightLimit.setText(scale.getUpperLimit().toString());

            DialogLogViewCurveTweak.this.doDialogUpdate();
        }
    }

    /**
     * Exchanges the texts of the two limit fields, then updates once with the pair swapped.
     */
    private void doSwapLimits() {
        String leftLimit = this.leftLimit.getText();
        String rightLimit = this.rightLimit.getText();

        this.leftLimit.setText(rightLimit);
        this.rightLimit.setText(leftLimit);

        DialogLogViewCurveTweak.this.doDialogUpdate();
    }

    /**
     * Checks left, then right, then inequality. The first failure sets the message, focuses the
     * offending field and stops. On success the message stays null.
     */
    private void doDialogValidation() {
        validationMessage = null;

        boolean leftLimitNotValid = !Utilities.isNumeric(leftLimit.getText());
        boolean rightLimitNotValid = !Utilities.isNumeric(rightLimit.getText());

        if (leftLimitNotValid) {
            validationMessage = "You must enter a valid numeric Left Scale";

            leftLimit.requestFocus();
            leftLimit.selectAll();

            return;
        }

        if (rightLimitNotValid) {
            validationMessage = "You must enter a valid numeric Right Scale";

            rightLimit.requestFocus();
            rightLimit.selectAll();

            return;
        }

        BigDecimal leftLimit = new BigDecimal(this.leftLimit.getText());
        BigDecimal rightLimit = new BigDecimal(this.rightLimit.getText());

        // Compares by value, so "0" and "0.0" are rejected as equal.
        if (leftLimit.compareTo(rightLimit) == 0) {
            validationMessage = "The Left Scale cannot be equal to the Right Scale";

            this.leftLimit.requestFocus();
            this.leftLimit.selectAll();

            return;
        }
    }

    /**
     * Runs inside the background half of the save task. A draft template is written in place.
     * Otherwise a draft copy is made, saved, selected in the log view, and this dialog is switched
     * onto it. The workspace view is refreshed afterwards even if saving threw.
     */
    private void doSaveTrackCurves(boolean closeWhenDone) {
        PanelFileContent workspace = parentWindow.getActiveWorkspace();
        LogViewPanelState logViewState = (workspace == null) ? null : (LogViewPanelState) workspace.getLogViewState();

        try {
            // Only curves that differ from the copies are written; the copies are then retaken so
            // the saved state counts as unchanged.
            if (this.template.isDraft()) {
                int i = 0;

                for (DaoLogViewCurve targetCurve : this.track.getCurveList()) {
                    DaoLogViewCurve cachedCurve = cachedCurves.get(i);

                    if (!targetCurve.hasSameConfiguration(cachedCurve)) {
                        AccessLogView.curveUpdate(targetCurve);
                    }
                    i += 1;
                }
                updateCachedCurves(this.track);
            } else {
                // The stored template with this base name is deselected so that the new draft
                // becomes the selected one.
                String templateBaseName = this.template.getBaseName();

                DaoLogViewTemplate original = AccessLogView.templateLookup(templateBaseName);

                if (original != null) {
                    original.setSelected(false);
                    AccessLogView.templateSaveSelected(original);
                }
                String draftName = this.template.getDraftName();

                DaoLogViewTemplate draftVersion = this.template.saveAs(draftName, true);
                AccessLogView.templateSave(draftVersion);

                if (logViewState != null) {
                    logViewState.setTemplateSelected(draftVersion);
                }

                // Matches the draft's track by track order. Each draft curve still equal to the
                // copy at the same position takes the edited values and is written.
                for (DaoLogViewTrack draftTrack : draftVersion.getTrackList()) {
                    if (draftTrack.getTrackOrder() != this.track.getTrackOrder()) {
                        continue;
                    }
                    List<DaoLogViewCurve> targetCurves = this.track.getCurveList();

                    int i = 0;

                    for (DaoLogViewCurve draftCurve : draftTrack.getCurveList()) {
                        DaoLogViewCurve cachedCurve = cachedCurves.get(i);
                        DaoLogViewCurve targetCurve = targetCurves.get(i);

                        if (draftCurve.hasSameConfiguration(cachedCurve)) {
                            if (!draftCurve.hasSameConfiguration(targetCurve)) {
                                draftCurve.update(targetCurve);
                                AccessLogView.curveUpdate(draftCurve);
                            }
                        }
                        i += 1;
                    }
                    break;
                }

                // Apply keeps the dialog open, so it is pointed at the draft template and its
                // matching track. The display units and depth system read at construction are put
                // back on it.
                if (!closeWhenDone) {
                    this.template = draftVersion;
                    this.template.setCurveDisplayUnits(this.curveDisplayUnits);
                    this.template.setMetricDepthDisplay(this.isMetricDepthDisplay);

                    for (DaoLogViewTrack target : this.template.getTrackList()) {
                        if (this.track.getTrackOrder() != target.getTrackOrder()) {
                            continue;
                        }
                        this.track = target;
                        updateCachedCurves(this.track);

                        // The selected curve is looked up again in the draft track by equal
                        // configuration. The first match wins; with none, the old object stays
                        // selected.
                        if (this.selectedCurve != null) {
                            for (DaoLogViewCurve curve : this.track.getCurveList()) {
                                if (curve.hasSameConfiguration(this.selectedCurve)) {
                                    this.selectedCurve = curve;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }

        // Refreshes the active workspace's log view, marks the template changed and pushes the
        // state to all panels.
        if (workspace != null) {
            workspace.refreshLogView(logViewState, true);

            if (logViewState != null) {
                logViewState.setTemplateChanged(true);
            }
            parentWindow.setLogViewPanelStateAll(logViewState, true);
        }
    }

    /**
     * Fills every widget from the curve, or with placeholder and default values when the curve is
     * null. Listeners are detached around the writes so filling does not trigger doDialogUpdate
     * and write the values back, and the preview is rebuilt at the end.
     */
    private void updateCurveUI(DaoLogViewCurve curve) {
        // Starts from the template's depth system; a non-null curve replaces it with its own
        // display setting.
        this.isMetricCurveDisplay = this.template.isMetricDepthDisplay();
        boolean isLogTrack = track.getTrackType().isLogarithmicTrack();

        String curveGroupName = "[Select a Curve]";
        LogViewChartDisplayStyle lineStyle = LogViewCurveLineStyle.NONE;

        Color linePaint = Color.white;
        boolean isAutoScale = true;
        String dataMinValue = "";
        String dataMaxValue = "";

        // Default limits for the track type; used as they are when no curve is given.
        BigDecimal curveLeftLimit = LogViewConstant.getCurveLeftLimitDefault(isLogTrack);
        BigDecimal curveRightLimit = LogViewConstant.getCurveRightLimitDefault(isLogTrack);

        if (curve != null) {
            selectedCurve = curve;
            selectedCurve.setSelected(true);

            this.curveLAS = retrieveCurveLASInfo(curve);
            this.curveLASUnits = (this.curveLAS == null) ? "" : this.curveLAS.getUnits();
            this.isMetricCurveDisplay = curve.isMetricCurveDisplay();

            DataSection.ColumnInfo curveInfoLAS = this.curveGroupsManager.getColumnInfoLAS(curve.getCurveMnemonic());

            if (curveInfoLAS != null) {
                dataMinValue = String.valueOf(curveInfoLAS.minValue);
                dataMaxValue = String.valueOf(curveInfoLAS.maxValue);
            }
            // Logarithmic tracks never auto-scale, so their stored limits are always shown.
            isAutoScale = (isLogTrack) ? false : curve.isAutoScale();

            curveGroupName = retrieveCurveLASDescription(curve, curveLAS);

            // Point curves show their point style and other curves their line style, in the same
            // combo.
            lineStyle = (curve.getCurveDisplay() == LogViewCurveDisplay.POINTS) ? curve.getPointStyle()
                    : curve.getLineStyle();

            linePaint = curve.getCurvePaint();

            curveLeftLimit = (isMetricCurveDisplay) ? curve.getMetricLeftLimit() : curve.getImperialLeftLimit();
            curveRightLimit = (isMetricCurveDisplay) ? curve.getMetricRightLimit() : curve.getImperialRightLimit();
        }
        // Auto-scaling curves show the LAS column minimum and maximum, with the type defaults when
        // those are missing or not numeric. For example, column values 0 and 150 fill the fields
        // with 0 and 150 and ignore the stored limits.
        BigDecimal leftLimitValue = (isAutoScale) ? checkLimitValue(dataMinValue, LogViewConstant.getCurveLeftLimitDefault(isLogTrack)) : curveLeftLimit;
        BigDecimal rightLimitValue = (isAutoScale) ? checkLimitValue(dataMaxValue, LogViewConstant.getCurveRightLimitDefault(isLogTrack)) : curveRightLimit;

        enableCurveUIListeners(false);

        this.curveNameLabel.setText(curveGroupName);
        this.curveLineStyle.setSelectedItem(lineStyle);

        this.curveLineColorSwatch.setSwatchColor(linePaint);

        if (showLogarithmicComboBox) {
            this.logarithmicScale.setSelectedItem(LogViewWidgetFactory.formatLogarithmicScale(leftLimitValue, rightLimitValue));
         }
        this.leftLimit.setText(Utilities.replaceNullNumber(leftLimitValue, ""));

        updateCurveUnitsDisplayComboBox(curve);

        this.rightLimit.setText(Utilities.replaceNullNumber(rightLimitValue, ""));

        this.dataLeft.setText(dataMinValue);
        this.dataUnits.setText(Utilities.isEmpty(curveLASUnits) ? "" : curveLASUnits);
        this.dataRight.setText(dataMaxValue);

        // Listeners are re-added here after being removed above, so each widget keeps one
        // registration; adding without a matching removal would fire each update twice.
        enableCurveUIListeners(true);

        updateTrackPreview();
    }

    /**
     * Adds or removes this dialog on all six editing widgets at once. Calls must alternate, since
     * Swing allows duplicate registrations.
     */
    private void enableCurveUIListeners(boolean enable) {
        if (enable) {
            this.curveLineStyle.addActionListener(this);
            this.curveLineColorSwatch.addPropertyChangeListener("color", this);
            this.logarithmicScale.addActionListener(this);
            this.leftLimit.getDocument().addDocumentListener(this);
            this.rightLimit.getDocument().addDocumentListener(this);
            this.curveUnitsDisplay.addActionListener(this);
        } else {
            this.curveLineStyle.removeActionListener(this);
            this.curveLineColorSwatch.removePropertyChangeListener("color", this);
            this.logarithmicScale.removeActionListener(this);
            this.leftLimit.getDocument().removeDocumentListener(this);
            this.rightLimit.getDocument().removeDocumentListener(this);
            this.curveUnitsDisplay.removeActionListener(this);
        }
    }

    /**
     * Copies the widget values into a curve. Style and colour are copied only when allProperties
     * is set. Limits and units go into the metric or imperial fields chosen by the selected
     * curve's unit system, and auto-scale is turned off so the typed limits become fixed. The
     * return value is always true.
     */
    private boolean updateCurve(DaoLogViewCurve target, boolean allProperties) {
        if (allProperties) {
            target.setDisplayStyle((LogViewChartDisplayStyle) curveLineStyle.getSelectedItem());
            target.setCurveColor(curveLineColorSwatch.getSwatchColorRGB());
        }
        // Uses the selected curve's units group, so curves updated through the checkbox share its
        // defaults.
        String defaultUnits = (unitsGroup == null) ? "" : (isMetricCurveDisplay) ? unitsGroup.getDefaultRightUnit() : unitsGroup.getDefaultLeftUnit();
        String selectedUnits = (String) curveUnitsDisplay.getSelectedItem();

        LogViewCurveUnitsDisplay unitsDisplay;
        String otherUnits;

        // An empty choice, or the group default, is stored as DEFAULT with no unit string;
        // anything else is stored as OTHER with that alias.
        if (Utilities.isEmpty(selectedUnits) || selectedUnits.equals(defaultUnits)) {
            unitsDisplay = LogViewCurveUnitsDisplay.DEFAULT;
            otherUnits = null;
        } else {
            unitsDisplay = LogViewCurveUnitsDisplay.OTHER;
            otherUnits = selectedUnits;
        }
        boolean isLogTrack = track.getTrackType().isLogarithmicTrack();
        
        // Text that does not parse is stored as the track-type default limit, without changing the
        // field. For example "abc" in the left field of a linear track saves the default left
        // limit.
        BigDecimal leftLimitValue = Utilities.parseNumber(leftLimit.getText());
        leftLimitValue = (leftLimitValue == null) ? LogViewConstant.getCurveLeftLimitDefault(isLogTrack) : leftLimitValue; 

        BigDecimal rightLimitValue = Utilities.parseNumber(rightLimit.getText());
        rightLimitValue = (rightLimitValue == null) ? LogViewConstant.getCurveRightLimitDefault(isLogTrack) : rightLimitValue; 

        if (isMetricCurveDisplay) {
            target.setMetricLeftLimit(leftLimitValue);
            target.setMetricRightLimit(rightLimitValue);

            target.setMetricUnitsDisplay(unitsDisplay);
            target.setMetricUnits(otherUnits);
        } else {
            target.setImperialLeftLimit(leftLimitValue);
            target.setImperialRightLimit(rightLimitValue);

            target.setImperialUnitsDisplay(unitsDisplay);
            target.setImperialUnits(otherUnits);
        }
        target.setAutoScale(false);
        return true;
    }

    /**
     * Validates on the calling thread before the task starts. The background half saves only when
     * validation passed. The foreground half then reports the message, or closes when asked to.
     */
    private void doDialogSave(boolean closeWhenDone) {

        doDialogValidation();
        DialogLogViewCurveTweak dialog = this;

        TaskManager.doWorkUnknownDuration(this, "Updating Curve Properties", false,
                new BackgroundWork(this, TaskType.LOGVIEW_SAVE_CURVE) {
            @Override
            public void doBackgroundWork() {
                if (dialog.validationMessage == null) {
                    doSaveTrackCurves(closeWhenDone);
                }
            }
        }, new ForegroundWork(this, TaskType.LOGVIEW_SAVE_CURVE) {
            @Override
            protected void doForegroundWork() {
                if (dialog.validationMessage != null) {
                    JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                } else if (closeWhenDone) {
                    dialog.close();
                }
            }
        });
    }

    /**
     * With edits pending, reloads the log view from its stored state, so the unsaved in-memory
     * edits no longer show. Without edits, only the preview's width change is undone. The dialog
     * closes either way.
     */
    private void doDialogCancel() {
        if (hasChanges()) {
            parentWindow.getActiveWorkspace().refreshLogView(null, true);
            parentWindow.setLogViewPanelStateAll(parentWindow.getLogViewPanelState(), true);
        } else {
            this.track.setTrackWidthInches(this.originalTrackWidth);
        }
        close();
    }
}
