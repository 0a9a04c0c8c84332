/*
 * Swing modal dialog that edits one track of a log view template at a time: its selected curves,
 * its color fills, and its track and template gridline settings, with a live chart preview of the
 * track. A static singleton holds the only instance; showWindow builds it once and close() clears
 * it again. The constructor reconciles stored curve mnemonics with the LAS file, builds three
 * tabs, and routes button, combo box and checkbox actions through string commands to
 * actionPerformed. Switching tracks validates first, writes the panels into the current track and
 * template, then rebinds the three table models to the new track. OK validates on the calling
 * thread and saves in a TaskManager background task, writing a draft template or creating one from
 * the base template.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveShading;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.data.logview.LogViewGridlineStyle;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import com.ixlebex.common.gui.ICommand;
import java.awt.Component;
import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackType;
import stubs.jfreechart.ChartPanel;
import stubs.jfreechart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import stubs.jfreechart.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import stubs.jfreechart.XYPlot;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.Size2D;
import com.ixlebex.common.gui.GroupableTableHeader;
import com.ixlebex.common.gui.GroupableTableHeaderGroup;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import java.math.RoundingMode;
import javax.swing.DefaultCellEditor;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingFillType;
import javax.swing.JOptionPane;
import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelOrientation;
import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelSize;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackWidth;
import javax.swing.ButtonGroup;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import java.awt.HeadlessException;

public class DialogLogViewTrack extends JDialog
                                implements ActionListener, DocumentListener, PropertyChangeListener, CurveGroupsDialog {

    private static final long serialVersionUID = 387754262784539822L;

    /**
     * Heading above the selected curves table. It names the current track and is rewritten by
     * updateSelectedTrack() when the user switches tracks, which is why it is kept as a field
     * rather than a local of buildPanelSelectedCurves.
     */
    private JLabel selectedCurvesInfoLabel;             // selected curves info label

    // tabbed pane names
    public final static String TAB_NAME_AVAILABLE = "Curves";
    public final static String TAB_NAME_SELECTED = "Template Curves";
    public final static String TAB_NAME_SHADING = "Color Fill";
    public final static String TAB_NAME_TRACK = "Track";
    /**
     * Lower-case captions used to translate between a tab index and the tab name persisted in the
     * dialog configuration; configuration.isShowSelectedCurvesTab() decides which of the two lists
     * applies. Lower case lets restoreLastSelectedTab match a stored name whatever its case.
     */
    private final static List<String> TAB_NAMES_ALL = Arrays.asList(new String[]{TAB_NAME_AVAILABLE.toLowerCase(),
                                                                                 TAB_NAME_SELECTED.toLowerCase(),
                                                                                 TAB_NAME_SHADING.toLowerCase(),
                                                                                 TAB_NAME_TRACK.toLowerCase()});
    /**
     * In this list a caption's index equals the index buildPanelMain gives its tab: curves 0,
     * color fill 1, track 2. Reordering the tabs without reordering this list would restore the
     * wrong tab.
     */
    private final static List<String> TAB_NAMES_NO_SELECTED = Arrays.asList(new String[]{TAB_NAME_AVAILABLE.toLowerCase(),
                                                                                          TAB_NAME_SHADING.toLowerCase(),
                                                                                          TAB_NAME_TRACK.toLowerCase()});
    // action commands
    private static final String AVAILABLE_ADD_COMMAND = "AVAILABLE_ADD";
    /**
     * Action command names. actionPerformed switches on the same text written as string literals,
     * and the builders also pass literals to setActionCommand, so changing a value here has no
     * effect unless the literal in actionPerformed and the matching setActionCommand call change
     * with it.
     */
    private static final String AVAILABLE_EDIT_COMMAND = "AVAILABLE_EDIT";
    private static final String AVAILABLE_FILTER_COMMAND = "AVAILABLE_FILTER";
    private static final String AVAILABLE_SELECTED_EDIT_COMMAND = "AVAILABLE_SELECTED_EDIT";
    private static final String CURVE_ADD_COMMAND = "CURVE_ADD";
    private static final String CURVE_EDIT_COMMAND = "CURVE_EDIT";
    private static final String CURVE_MOVE_UP_COMMAND = "CURVE_MOVE_UP";
    private static final String CURVE_MOVE_DOWN_COMMAND = "CURVE_MOVE_DOWN";
    private static final String CURVE_REMOVE_COMMAND = "CURVE_REMOVE";
    private static final String SHADING_ADD_COMMAND = "SHADING_ADD";
    private static final String SHADING_EDIT_COMMAND = "SHADING_EDIT";
    private static final String SHADING_MOVE_UP_COMMAND = "SHADING_MOVE_UP";
    private static final String SHADING_MOVE_DOWN_COMMAND = "SHADING_MOVE_DOWN";
    private static final String SHADING_REMOVE_COMMAND = "SHADING_REMOVE";
    private static final String TRACK_BORDER_APPLY_COMMAND = "TRACK_BORDER_APPLY";
    private static final String TRACK_VERTICAL_APPLY_COMMAND = "TRACK_VERTICAL_APPLY";
    private static final String TRACK_PREVIEW_COMMAND = "TRACK_PREVIEW";
    private static final String TRACK_LINESTYLE_COMMAND = "TRACK_LINESTYLE";
    private static final String TRACK_SELECTION_COMMAND = "TRACK_SELECTION";
    private static final String TRACK_TYPE_COMMAND = "TRACK_TYPE";
    private static final String DIALOG_APPLY_COMMAND = "DIALOG_APPLY";
    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";

    // table columns widths
    //      track column
    private static final int WIDTH_TRACK_STRING = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 8 : 12);
    /**
     * Column counts for the track title and numeric text fields. A JTextField derives its
     * preferred width from its column count, so high-resolution screens get fewer columns (8 and
     * 6) than standard screens (12 and 10).
     */
    private static final int WIDTH_TRACK_NUMBER = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 6 : 10);
    //      preview and track config panels
    private static final double PREVIEW_PANEL_WIDTH_FACTOR = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? (LogViewConstant.SCREEN_RESOLUTION > 175 ? 1.3 : 1.18) :
                                                                                                        1);
    /**
     * Pixels subtracted from the remaining window width when sizing the preview track in
     * updateTrackConfigurationForPreview. It is 65 scaled by the factor above: 65 on standard
     * screens, round(65 × 1.18) = 77 on high-resolution screens up to 175, and round(65 × 1.3) =
     * 85 above 175.
     */
    private static final int PREVIEW_PANEL_WIDTH_SPACER = (int) Math.round(65 * PREVIEW_PANEL_WIDTH_FACTOR);
    private static final double PREVIEW_DEPTHSCALE_FACTOR = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? (LogViewConstant.SCREEN_RESOLUTION > 175 ? 1.45 : 1.23) :
                                                                                                      1);
    /**
     * Depth scale passed to LogViewConstant.convertDepthToPixels for the preview: 1300 on standard
     * screens, 1300 × 1.23 = 1599 on high-resolution screens up to 175, and 1300 × 1.45 = 1885
     * above 175.
     */
    private static final double PREVIEW_DEPTHSCALE = 1300 * PREVIEW_DEPTHSCALE_FACTOR;
    //      header height
    private static final int HEIGHT_HEADER_GROUPED = (int) Math.round(42 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);
    /**
     * The grouped height, round(42 × SCREEN_RESOLUTION_FACTOR), serves the curve tables whose
     * DISPLAY and ORIGINAL group captions sit above the column captions; the plain height serves
     * the single-row header of the color fill table.
     */
    private static final int HEIGHT_HEADER_PLAIN = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 27 : 21);
    //      width of the hidden column
    private static final int WIDTH_HIDDEN = 0;
    //      checkbox column
    private static final int WIDTH_CHECKBOX = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 35 : 35);
    //      mnemonic column
    private static final int WIDTH_MNEMONIC = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 80 : 80);
    //      description column
    private static final int WIDTH_DESCRIPTION = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 150 : 150);
    //      curve group minimum
    private static final int WIDTH_CURVE_GROUP_MIN = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 200 : 200);
    //      curve group maximum
    private static final int WIDTH_CURVE_GROUP = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 300 : 300);
    //      units column
    private static final int WIDTH_UNITS_GROUP = 115;
    //      line style and line color
    private static final int WIDTH_LINESTYLE = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 85);
    /**
     * Several width constants below use the same value in both branches of the
     * HIGH_RESOLUTION_SCREEN test, so only the constants whose branches differ change between
     * screen classes.
     */
    private static final int WIDTH_LINECOLOR = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 85);
    //      scale low and high limit
    private static final int WIDTH_LIMIT = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 90 : 90);
    //      units
    private static final int WIDTH_UNITS = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 60 : 60);
    //      shading table - min
    private static final int WIDTH_SHADING_TYPE = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 150 : 150);
    /**
     * Minimum width of the FROM and TO boundary columns in the color fill table;
     * WIDTH_SHADING_SOURCE below is their preferred width.
     */
    private static final int WIDTH_SHADING_SOURCE_MIN = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 75 : 75);
    //      shading table - max
    private static final int WIDTH_SHADING_SOURCE = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 175 : 175);
    //      shading table - fill type
    private static final int WIDTH_FILLTYPE = 55;
    //      dimension of the line and fill style swatches
    private static final Dimension DIMENSION_SWATCH = new Dimension(50,20);
    //      combo box width of line style etc. dropdowns
    private static final int DIMENSION_LINESTYLE_WIDTH = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 95 : 80);
    //      combo box height - for all combo boxes in this dialog
    private static final int HEIGHT_COMBOX = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 26 : 21);
    //      dimension of the log cycles combo box
    private static final Dimension DIMENSION_LOGCYCLES = new Dimension(DIMENSION_LINESTYLE_WIDTH,HEIGHT_COMBOX);
    //      dimension of the track type selection list
    private static final Dimension DIMENSION_TRACKTYPE = new Dimension(Math.round(DIMENSION_LINESTYLE_WIDTH * 1.6f),HEIGHT_COMBOX);

    /**
     * The single live instance. getSingleton creates it on first use and close() sets it back to
     * null, so the next showWindow builds a fresh dialog from the arguments given then. doCommand
     * and saveDialogConfiguation set the cursor through this field, so they rely on the dialog
     * having been created through getSingleton.
     */
    private static DialogLogViewTrack singleton = null;      // the single instance of the track properties dialog

    /**
     * Width seen by the last resize. The component listener rebuilds the preview only when this
     * changes, because the preview track width is derived from the window width while its height
     * comes from the fixed depth interval.
     */
    private int lastWindowWidth;

    // public access methods
    public static void showWindow(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, DaoLogViewTrack track, DialogLogViewTrackConfiguration config) {
        // Shows the dialog modally. When an instance already exists, its current state is shown
        // and these arguments are not used.
        getSingleton(parentWindow, lasFile, template, track, config).setVisible(true);
    }

    /**
     * Builds the dialog on first call and configures close handling, an Escape binding that raises
     * the same close event, size limits, modality, an initial preview and a resize listener. Later
     * calls return the stored instance unchanged.
     */
    private static DialogLogViewTrack getSingleton(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, DaoLogViewTrack track, DialogLogViewTrackConfiguration config) {
        if (singleton == null) {                                                                                                                    // only one instance of the track properties window
            final DialogLogViewTrack window = new DialogLogViewTrack(parentWindow,lasFile,template,track,config);

            // define what happens when the window closes
            window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            // The window never disposes itself (DO_NOTHING_ON_CLOSE); this listener stores the
            // window geometry first and then calls close(), which also clears the singleton. Both
            // the title-bar close and Escape end up here.
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    Database.WindowGeometryStore(window, Database.WindowType.TRACKDIALOG);
                    window.close();
                }
            });

            // add keyboard bindings (escape key closes the window)
            JRootPane rootPane = window.getRootPane();
            // Escape is bound for the whole focused window and dispatches a synthetic
            // WINDOW_CLOSING event, so it takes exactly the path of the title-bar close button,
            // geometry save included.
            rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",new AbstractAction() {
                private static final long serialVersionUID = -4686523145958574026L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            });

            // size the window
            final int minWidth = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 865 : 590);
            // Hard minimums are 865 × 600 on high-resolution screens and 590 × 500 otherwise;
            // below they are capped by the usable display area, so a small screen never gets a
            // minimum larger than itself.
            final int minHeight = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 600 : 500);
            // Starting value for lastWindowWidth only: 820 scaled by SCREEN_RESOLUTION_FACTOR. The
            // preferred size actually applied is computed from the display below.
            final int prefWidth = (int) Math.round(820 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);
            window.lastWindowWidth = prefWidth;
            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            // Preferred size is three quarters of the usable display width and eight tenths of its
            // height; a 1920 × 1040 usable area gives 1440 × 832.
            final int frameWidth = display.width * 3/4;
            final int frameHeight = display.height * 8/10;
            Dimension minimumSize = new Dimension(Math.min(minWidth,display.width), Math.min(minHeight, display.height));
            Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height));
            window.setPreferredSize(preferredSize);
            // Called after setPreferredSize, so the computed preferred size is already on the
            // window when the stored TRACKDIALOG geometry is loaded with this minimum.
            Database.windowGeometryLoad(window,Database.WindowType.TRACKDIALOG,minimumSize);
            window.setResizable(true);
            window.setModal(true);
            // Draws the preview once before the dialog is shown; updateTrackPreview returns at
            // once unless the Track tab is the selected one.
            window.updateTrackPreview();
            window.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    super.componentResized(e);
                    int width = (int)window.getSize().getWidth();
                    // Only a width change triggers a rebuild; a height-only resize keeps the
                    // current preview.
                    if(width != window.lastWindowWidth) {
                        window.lastWindowWidth = width;
                        window.updateTrackPreview();
                    }
                }
            });
            // Stored only after listeners, sizes and the first preview are in place, so the
            // instance reaches other callers fully configured.
            singleton = window;
        }
        return singleton;
    }


    // window objects
    private final DialogLogViewTrackConfiguration configuration;
    /**
     * Owner window; doSaveTrack and doDialogCancel go through it to the active workspace whose log
     * view is refreshed.
     */
    private final WindowFileContent parentWindow;

    private final LASFile lasFile;
    /**
     * Depth range of the preview only, fixed at 0 to 1000 in the constructor and independent of
     * the LAS file. retrieveDepthIntervalPixels and buildDepthAxis both read it.
     */
    private final BigDecimal depthStart;
    private final BigDecimal depthStop;
    /**
     * Curve display units and the metric depth choice are copied from the template at
     * construction; they feed the table models, the display-units cell editors, the feet/meters
     * captions and the validation of fill constants.
     */
    private final LogViewDisplayUnits curveDisplayUnits;
    private final boolean metricDepthDisplay;
    /**
     * Pixels per inch for the preview chart, taken from LogViewConstant.SCREEN_RESOLUTION.
     */
    private final double pixelsPerInch;

    // state information
    private DaoLogViewTemplate template;
    /**
     * Track being edited. It starts as the constructor argument and is replaced by
     * updateSelectedTrack(DaoLogViewTrack) on navigation and after a draft is created, so every
     * panel read or write goes through this field rather than a captured reference.
     */
    private DaoLogViewTrack track;
    /**
     * Number of tracks in the template, shown as the denominator of every selection name;
     * refreshed when doSaveTrack swaps in the draft template.
     */
    private int trackCount;

    /**
     * Filter chosen last time, read through AccessLogView; it decides the initially selected radio
     * button and combo box item.
     */
    private final LogViewAvailableCurveFilter availableCurvesFilter;
    private final boolean enableShadingHideShow;
    /**
     * These display flags are assigned false in the constructor, so the dialog builds with the
     * description and units group columns hidden, the radio-group filter in use, and the curve and
     * fill Properties buttons hidden.
     */
    private final boolean showCurveDescription;
    private final boolean showUnitsGroup;
    private final boolean showCurveButtons;
    private final boolean showShadingButtons;
    /**
     * Curve group settings paired with the LAS file. Used to resolve mnemonics and aliases, to
     * build the group and unit combo boxes, and saved back to the database by doSaveTrack when the
     * available curves model reports group updates.
     */
    private final CurveGroupsManager curveGroupsManager;

    // navigation user controls
    private JPanel trackNavigation;
    /**
     * Holds one entry per template track, each built by buildTrackSelectionName. Its panel is
     * hidden; the navigation labels select tracks by setting its selected item, whose action
     * command TRACK_SELECTION runs updateSelectedTrack.
     */
    private JComboBox<String> trackPropertiesComboBox;

    // main tabbed pane and indices
    private JTabbedPane trackPropertiesTabbedPane;
    /**
     * Tab indices assigned in buildPanelMain: curves 0, color fill 1, track 2, with tabMaxIndex
     * equal to the last.
     */
    private int tabMaxIndex;
    private int tabCurves;
    private int tabShading;
    private int tabTrack;

    // selected curves tab
    private JTable selectedCurvesTable;             // selected curves table contained in scrollpane

    // selected curves tab manipulation buttons
    private JButton curveAddButton;                 // add a new curve
    private JButton curveEditButton;                // edit an existing curve
    private JButton curveMoveUpButton;              // move a curve up in the list
    private JButton curveMoveDownButton;            // move a curve down in the list
    private JButton curveRemoveButton;              // remove a curve from a list of curves

    // available curves tab
    private JTable availableCurvesTable;            // available curves table contained in scrollpane
    private JComboBox<String> availableCurvesTableFilter;
    private JPanel availableCurvesTableFilterRadioGroup;
    private JButton availableSelectedEditButton;

    // available curves tab manipulation buttons
    private JButton availableCurveAddButton;        // add a curve from the available list of curves
    private JButton availableCurveEditButton;       // edit an available curve

    // shading tab
    private JTable curveShadingsTable;              // curve shading table
    /**
     * One editor instance serves both the FROM and TO columns of the color fill table. Its curve
     * list is refreshed after selected curves are added, edited or removed and on each track
     * switch.
     */
    private TableCellShadingBoundaryEditor shadingBoundaryEditor;       // custom editor for the shading boundaries

    // shading manipulation buttons
    private JButton shadingAddButton;               // add a new shading rule
    private JButton shadingEditButton;              // edit an existing shading rule
    private JButton shadingMoveUpButton;            // move a shading up in the list
    private JButton shadingMoveDownButton;          // move a shading down in the list
    private JButton shadingRemoveButton;            // remove a shading from the list

    // track tab
    private JTextField trackTitle;                  // track title
    private JComboBox<String> trackType;                   // track type (linear or logarithmic)
    private JLabel trackLogarithmicCyclesLabel;     // input label for number of log10 cycles
    private JComboBox<Integer> trackLogarithmicCycles;     // number of log10 cycles

    private JComboBox<String> trackWidthInchesComboBox;    // width of track
    private JTextField trackWidthInchesTextField;     // width of track shown as read-only text
    /**
     * Chooses between the width combo box and the free text field. It is assigned false in the
     * constructor and not reassigned in this class, so the text field, its validation and its
     * clamping are the paths that run.
     */
    private boolean useTrackWidthComboBox;

    /**
     * Apply-to-all checkboxes. Their state is persisted through AccessLogView as soon as it is
     * toggled, and updateTrackConfiguration copies border or vertical settings to every template
     * track while they are checked.
     */
    private JCheckBox trackBorderApplyToAll;
    private JComboBox<LogViewGridlineStyle> trackBorderStyle;
    private ColorChooserSwatch trackBorderColorSwatch;
    private ColorChooserSwatch trackBackgroundColorSwatch;

    // vertical (lateral) selections
    private JCheckBox trackVerticalApplyToAll;
    /**
     * Vertical gridline widgets are track-level settings. updateTrackUIState disables them all for
     * empty tracks, and the Number fields are editable only for non-empty, non-logarithmic tracks.
     */
    private JLabel trackVerticalStyleLabel;
    private JLabel trackVerticalColorLabel;
    private JLabel trackVerticalNumberLabel;

    // vertical major selections
    private JLabel trackVerticalMajorLabel;
    private JComboBox<LogViewGridlineStyle> trackVerticalMajorStyle;
    private ColorChooserSwatch trackVerticalMajorColorSwatch;
    private JTextField trackVerticalMajorNumber;

    // vertical minor selections
    private JLabel trackVerticalMinorLabel;
    private JComboBox<LogViewGridlineStyle> trackVerticalMinorStyle;
    private ColorChooserSwatch trackVerticalMinorColorSwatch;
    private JTextField trackVerticalMinorNumber;

    // horizontal (longitudinal) selections - major
    private JComboBox<LogViewGridlineStyle> trackDepthMajorStyle;
    private ColorChooserSwatch trackDepthMajorColorSwatch;
    /**
     * Depth gridline widgets edit template-level settings shared by all tracks. Each spacing field
     * sits in a panel with its feet or meters caption so setPanelEnabled can grey out both
     * together.
     */
    private JPanel trackDepthMajorSpacingPanel;
    private JTextField trackDepthMajorSpacing;

    // horizontal (longitudinal) selections - minor
    private JComboBox<LogViewGridlineStyle> trackDepthMinorStyle;
    private ColorChooserSwatch trackDepthMinorColorSwatch;
    private JPanel trackDepthMinorSpacingPanel;
    private JTextField trackDepthMinorSpacing;

    // horizontal (longitudinal) selections - small
    private JComboBox<LogViewGridlineStyle> trackDepthSmallStyle;
    private ColorChooserSwatch trackDepthSmallColorSwatch;
    private JPanel trackDepthSmallSpacingPanel;
    private JTextField trackDepthSmallSpacing;

    // selected depth label properties
    private JComboBox<String> trackDepthLabelSize;         // size of depth label font
    /**
     * Depth label size, color and orientation are template-level as well and are written to the
     * template by updateTrackConfiguration.
     */
    private ColorChooserSwatch trackDepthLabelColorSwatch; // color of depth label font
    private JComboBox<String> trackDepthLabelOrientation;     // orientation of depth label text

    // track config panel
    private JPanel trackConfigPanel;

    // track preview panel
    private JPanel trackPreviewPanel;

    // feedback messages
    private String validationMessage;

    // window status
    private boolean discardChangesIfCancelled = false;

    // constructor
    public DialogLogViewTrack(WindowFileContent parentWindow,
                       LASFile lasFile,
                       DaoLogViewTemplate template,
                       DaoLogViewTrack track,
                       DialogLogViewTrackConfiguration config) {
        // Binds the dialog to the template and track, reconciles every track's curve mnemonics
        // with the LAS file, builds the tabbed panel and the OK/Cancel ribbon, packs, and sets the
        // initial enable states. Failures inside the try block are reported through
        // LASExplorer.logExceptionAlert instead of propagating to the caller.
        super();

        // save the reference to the window that spawned this child window and the template and track to operate against
        this.parentWindow = parentWindow;
        this.lasFile = lasFile;
        this.template = template;
        this.track = track;
        // Read before replaceTrack; it becomes the denominator shown in every track selection
        // name.
        this.trackCount = this.template.getTrackCount();

        // replace the track inside the template
        this.template.replaceTrack(track);

        // the configuration under which this dialog is displayed
        this.configuration = config;

        // disable the OK button if a draft template exists and this is not the draft
        boolean saveButtonDisabled = this.template.doesDraftExist() && !this.template.isDraft();

        // remember the track insert flag and reset it in the template
        boolean trackInsert = this.template.isTrackInsert();
        // The insert flag is read once and then cleared on the template, so only this opening of
        // the dialog treats the track as newly inserted; buildPanelMain uses the saved value to
        // open on the Track tab.
        this.template.setTrackInsert(false);

        // class attributes
        this.enableShadingHideShow = AccessLogView.getLogViewEnableShadingHideShow();
        this.availableCurvesFilter = AccessLogView.getLogViewAvailableCurveFilter();
        this.showCurveDescription = false;
        this.showUnitsGroup = false;
        this.showCurveButtons = false;
        this.showShadingButtons = false;
        this.useTrackWidthComboBox = false;
        // Built from the stored settings and this LAS file before the reconciliation loop below,
        // which needs it to resolve aliases.
        this.curveGroupsManager = new CurveGroupsManager(Database.getCurveGroupSettings(), this.lasFile);
        this.depthStart = BigDecimal.ZERO;
        this.depthStop = new BigDecimal("1000");
        this.pixelsPerInch = LogViewConstant.SCREEN_RESOLUTION;
        this.curveDisplayUnits = this.template.getCurveDisplayUnits();
        this.metricDepthDisplay = this.template.isMetricDepthDisplay();
        
        // set the title
        this.setTitle("Track Properties");

        // set application icon
        Utilities.setApplicationIcon(this);

        try {
            // try adding a logo image for the dialog
            try {
                // The logo is optional: an IOException while reading it is swallowed and the
                // dialog is built without the image.
                URL resource = DialogLogViewTrack.class.getResource("/images/lasWorksLogoMedium.png");
                BufferedImage brandImage = null;
                brandImage = ImageIO.read(resource);
                JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(SwingConstants.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20,20,10,10));
                this.add(logo, BorderLayout.NORTH);
            } catch (IOException e1) {}

            // Reconciles stored curves with this LAS file. For each curve with a mnemonic whose
            // group is known, an LAS curve with the same mnemonic, ignoring case, is looked for;
            // failing that, any LAS curve whose mnemonic is one of the group's aliases. Both
            // searches rewrite the curve's group name and mnemonic only when the LAS curve's group
            // name differs from the alias group's name or from the curve's stored group name.
            String defaultCurveMne = "";// default curve mnemonic used to update the curve info in the template
            boolean curveFound = false;
            // adjust the saved curve info in the template to the curves of the log file
            for (DaoLogViewTrack theTrack : this.template.getTrackList()) {
                // The lists are copies, but the curve objects in them are the track's own, so
                // setCurveGroupName and setCurveMnemonic below change the template's curves
                // directly.
                List<DaoLogViewCurveShading> curveShadingList = new ArrayList<>();
                curveShadingList.clear();
                curveShadingList.addAll(theTrack.getCurveShadingList());
                List<DaoLogViewCurve> curveList = new ArrayList<>();
                curveList.clear();
                curveList.addAll(theTrack.getCurveList());
                for (DaoLogViewCurve curve : curveList) {
                    if (!Utilities.isEmpty(curve.getCurveMnemonic())) {
                        defaultCurveMne = curve.getCurveMnemonic();
                        curveFound = false;
                        // A null group means the stored mnemonic is unknown to the curve group
                        // settings; such curves are left as they are.
                        CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(defaultCurveMne); 
                        if (curveGroup != null){
                            CurvesSection curvesSection = this.lasFile.getCurvesSection();
                            // Do for each row
                            for (int iCurve = 0; iCurve <= curvesSection.getNumCurves(); iCurve++) {
                                // Get curve at row
                                Curve curveLAS = curvesSection.getCurve(iCurve);
                                // Exact mnemonic match, ignoring case. The loop has no break, so
                                // when several LAS curves match, the last one decides the values
                                // written.
                                if (curveLAS.getMnemonic().toUpperCase().equals(defaultCurveMne.toUpperCase())){
                                    curveFound = true;
                                    CurveGroup curveGroupLAS = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(curveLAS.getMnemonic());
                                    if(!curveGroupLAS.getCurveGroupName().equals(curveGroup.getCurveGroupName()) || 
                                        !curveGroupLAS.getCurveGroupName().equals(curve.getCurveGroupName())){
                                        curve.setCurveGroupName(curveGroupLAS.getCurveGroupName());
                                        curve.setCurveMnemonic(curveLAS.getMnemonic());
                                    }
                                }    
                            }
                            // swap with another curve of the same curve group
                            if(!curveFound){
                                // Do for each row
                                for (int iCurve = 0; iCurve <= curvesSection.getNumCurves(); iCurve++) {
                                    // Get curve at row
                                    Curve curveLAS = curvesSection.getCurve(iCurve);
                                    // Alias fallback: the LAS curve's mnemonic must be an alias of
                                    // the stored curve's group (index above -1). Again there is no
                                    // break, so the last qualifying LAS curve wins; when all three
                                    // group names agree the stored mnemonic is kept unchanged.
                                    int index = curveGroup.findMnemonicAliasIndex(curveLAS.getMnemonic());
                                    if(index > -1){
                                        CurveGroup curveGroupLAS = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(curveLAS.getMnemonic());
                                        if(!curveGroupLAS.getCurveGroupName().equals(curveGroup.getCurveGroupName()) || 
                                           !curveGroupLAS.getCurveGroupName().equals(curve.getCurveGroupName())){
                                            curve.setCurveGroupName(curveGroupLAS.getCurveGroupName());
                                            curve.setCurveMnemonic(curveLAS.getMnemonic());
                                        }
                                    }    
                                }
                            }
                        }
                    }
                }
            }
            // build the main panel
            add(buildPanelMain(trackInsert), BorderLayout.CENTER);

            // save button
            JButton saveButton = new JButton("OK");
            // OK and Apply are disabled when a draft of this template exists and this template is
            // not that draft, as their tooltips explain; Cancel stays available.
            if (saveButtonDisabled) {
                saveButton.setEnabled(false);
                saveButton.setToolTipText("A draft version of this template exists. OK is disabled as only the draft version can be updated");
            }
            saveButton.setActionCommand(DIALOG_SAVE_COMMAND);
            saveButton.addActionListener(this);

            // apply button (hidden)
            JButton applyButton = new JButton("Apply");
            if (saveButtonDisabled) {
                applyButton.setEnabled(false);
                applyButton.setToolTipText("A draft version of this template exists. Apply is disabled as only the draft version can be updated");
            }
            // Apply is wired to DIALOG_APPLY, which saves without closing, but it is hidden, so
            // only OK and Cancel are reachable from the ribbon.
            applyButton.setActionCommand(DIALOG_APPLY_COMMAND);
            applyButton.addActionListener(this);
            applyButton.setVisible(false);

            // cancel button
            JButton cancelButton = new JButton("Cancel");
            cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            cancelButton.addActionListener(this);

            // put the buttons into a horizontal panel and add a bit a space on the left right and bottom
            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));

            // add the buttons right justified on the ribbon
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(applyButton);
            cmdRibbon.add(Box.createRigidArea(new Dimension(20, 0)));
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(saveButton);

            // add the button ribbon to the bottom
            add(cmdRibbon, BorderLayout.SOUTH);

            // finish
            this.pack();

            // init user feedback
            initUserFeedback();
        } catch (Throwable t) {
            // Reports any failure while building the dialog; the object under construction is
            // still returned to the caller of new.
            LASExplorer.logExceptionAlert(t);
        }
    }

	public DaoLogViewTrack getTrack() {
		return this.track;
	}

	public LogViewDisplayUnits getCurveDisplayUnits() {
		return this.curveDisplayUnits;
	}
	
	public boolean isMetricDepthDisplaySelected() {
		return this.metricDepthDisplay;
	}

	/**
	 * Reads from the table model rather than from the track, so the result includes unsaved edits;
	 * savePanelCurve copies this same list into the track.
	 */
	public List<DaoLogViewCurve> getSelectedCurves() {
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		return model.getSelectedCurves();
	}

	public int getSelectedCurvesSize() {
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		return model.getSelectedCurvesSize();
	}

	/**
	 * Callback after an available curve's display settings change: the selected curves model takes
	 * the new values, the matching row is reselected through an alias search key, and Cancel is
	 * marked to refresh the workspace.
	 */
	public void updateSelectedCurve(LogViewAvailableCurve availableCurve) {
		// update selected curve in UI
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		model.updateSelectedCurve(availableCurve);
		// make sure DaoLogViewCurve with updated values is selected
		DaoLogViewCurve curveToFind = createFindSelectedCurveByAlias(availableCurve);
		findSelectedCurve(curveToFind);

		this.discardChangesIfCancelled = true;
	}

	/**
	 * Callback for an added or edited selected curve. After the model update the row is
	 * reselected, the shared FROM/TO editor gets the possibly reordered curve list, and the
	 * available curves table is redrawn. The null check guards calls made before the available
	 * table exists.
	 */
	public void updateSelectedCurve(DaoLogViewCurve curve) {
		// update selected curve in UI
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		model.updateSelectedCurve(curve);
		// make sure updated DaoLogViewCurve is selected
		findSelectedCurve(curve);
		// update CellShadingBoundaryEditor with possible changes in curve order
		this.shadingBoundaryEditor.setCurveList(getSelectedCurves());
		// update available curves
		if (this.availableCurvesTable != null) {
			TableModelAvailableCurves availableCurves = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
			availableCurves.fireTableDataChanged();
		}
		
		this.discardChangesIfCancelled = true;
	}

	/**
	 * The color fill table has no row sorter, so its row count equals the number of fills in the
	 * model.
	 */
	public int getCurveShadingsSize() {
		return this.curveShadingsTable.getRowCount();
	}

	/**
	 * Callback after a fill is added or edited; reselecting its row also refreshes the fill
	 * buttons, and Cancel is marked to refresh the workspace.
	 */
	public void updateCurveShading(DaoLogViewCurveShading shading) {
		// update curve shading in UI
		TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
		model.updateCurveShading(shading);
		
		findCurveShading(shading);

		this.discardChangesIfCancelled = true;
	}
	
	/**
	 * Disposes the window and clears singleton so a later showWindow builds a fresh dialog; every
	 * close path in this class stores the window geometry before calling it.
	 */
	public void close() {
		dispose();
		singleton = null;
	}

	/**
	 * Routes commands by their literal text; null events and unknown commands are ignored. Type
	 * and line style changes update enable states before the preview, so the preview reads settled
	 * widgets; updateTrackPreview itself does nothing unless the Track tab is selected.
	 */
	@Override public void actionPerformed(ActionEvent e) {
		if (e == null) return;
		switch (e.getActionCommand()) {
			case "TRACK_PREVIEW": updateTrackPreview(); break;
			case "TRACK_SELECTION": updateSelectedTrack(); break;
			case "TRACK_TYPE": updateTrackUIState(false); updateTrackPreview(); break;
			case "TRACK_LINESTYLE": updateTrackUILineStyle(); updateTrackPreview(); break;
			case "CURVE_ADD": addSelectedCurve(); break;
			case "CURVE_EDIT": editSelectedCurve(); break;
			case "CURVE_MOVE_UP": moveUpSelectedCurve(); break;
			case "CURVE_MOVE_DOWN": moveDownSelectedCurve(); break;
			case "CURVE_REMOVE": removeSelectedCurve(); break;
			case "AVAILABLE_FILTER": filterAvailableCurves(); break;
			case "AVAILABLE_EDIT": editCurveGroup(); break;
			case "AVAILABLE_SELECTED_EDIT": editAvailableSelectedCurve(); break;
			case "AVAILABLE_ADD": addAvailableCurve(); break;
			case "SHADING_ADD": addCurveShading(); break;
			case "SHADING_EDIT": editCurveShading(); break;
			case "SHADING_MOVE_UP": moveUpCurveShading(); break;
			case "SHADING_MOVE_DOWN": moveDownCurveShading(); break;
			case "SHADING_REMOVE": removeCurveShading(); break;
			case "TRACK_BORDER_APPLY": setTrackBorderApplyToAll(); break;
			case "TRACK_VERTICAL_APPLY": setTrackVerticalApplyToAll(); break;
			case "DIALOG_SAVE": doDialogSave(true); break;
			case "DIALOG_APPLY": doDialogSave(false); break;
			case "DIALOG_CANCEL": doDialogCancel(); break;
			default:
		}
	}

	/**
	 * Text edits in any field registered through addDocumentListener redraw the preview;
	 * zero-length events are ignored.
	 */
	@Override public void insertUpdate(DocumentEvent e) { if (e.getLength() > 0) updateTrackPreview(); }

	@Override public void removeUpdate(DocumentEvent e) { if (e.getLength() > 0) updateTrackPreview(); }

	@Override public void changedUpdate(DocumentEvent e) {} // Plain text components do not fire this event

	// color changes refresh the track preview
	@Override public void propertyChange(PropertyChangeEvent e) {
		// Color swatches report a new color through the "color" property; other property names are
		// ignored.
		if (e == null) return;
		switch (e.getPropertyName()) {
			case "color": updateTrackPreview(); break;
			default:
		}
	}

	// CurveGroupsDialog interface implementation ///////////////////////////////////
	@Override public CurveGroupsManager getCurveGroupsManager() { return this.curveGroupsManager; }

	@Override public LASFile getLasFile() { return this.lasFile; }

	@Override public int getNextCurveOrderNumber() {
		return -1;
	}

	/**
	 * Reads the track's stored type, not the Type combo box, so it changes only after
	 * savePanelTrack or a track switch; buildPanelMain and the tab listener rely on it.
	 */
	public boolean isEmptyTrack() {
		return this.track.getTrackType().isEmptyTrack();
	}
	
	@Override public boolean isLogarithmicTrack() {
		return this.track.getTrackType().isLogarithmicTrack();
	}

	/**
	 * Ignores a null curve or one without an updated configuration. Otherwise the available model
	 * is updated from the track's curve list and this curve, the table is redrawn, the updated
	 * group is reselected, and Cancel is marked to refresh the workspace.
	 */
	@Override public void updateCurveGroup(LogViewAvailableCurve curve) {
		if (curve != null && curve.hasUpdatedConfiguration()) {
			// update available curve in UI
			TableModelAvailableCurves model = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
			model.updateAvailableCurves(this.track.getCurveList(), curve);
			model.fireTableDataChanged();
			// select the updated curve group in available curves table
			findCurveGroup(curve.createLogViewCurve(this.track.getId()), false);

			this.discardChangesIfCancelled = true;
		}
	}

	/**
	 * Delegates to updateCurveGroup, but marks the dialog for a cancel-time refresh even when
	 * nothing was updated.
	 */
	@Override public void updateUnitsGroup(LogViewAvailableCurve units) {
		updateCurveGroup(units);
		
		this.discardChangesIfCancelled = true;
	}

	/**
	 * Clears the selection, asks the model for the matching row (by group name when byGroupName is
	 * true), and selects it. The model returns a model index, which is converted because this
	 * table has a row sorter; -1 leaves nothing selected. The available buttons are refreshed
	 * either way.
	 */
	public void findCurveGroup(DaoLogViewCurve selectedCurve, boolean byGroupName) {
		this.availableCurvesTable.clearSelection();
		TableModelAvailableCurves model = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
		int modelRow = model.findCurveGroup(selectedCurve, byGroupName);
		if (modelRow != -1) {
			int viewRow = this.availableCurvesTable.convertRowIndexToView(modelRow);
			this.availableCurvesTable.setRowSelectionInterval(viewRow, viewRow);
		}
		updateAvailableCurvesUIState();
	}

	/**
	 * Opens the curve group editor for the selected available curve through doCommand; does
	 * nothing when no available row is selected.
	 */
	public void editCurveGroup() {
		LogViewAvailableCurve curve = retrieveAvailableCurve();
		if (curve != null) {
			ICommand command = new DoLogViewCurveGroupEdit(this, curve);
			doCommand(command);
		}
	}

	/**
	 * Same as editCurveGroup but runs the units group edit command.
	 */
	public void editUnitsGroup() {
		LogViewAvailableCurve curve = retrieveAvailableCurve();
		if (curve != null) {
			ICommand command = new DoLogViewUnitsGroupEdit(this, curve);
			doCommand(command);
		}
	}

	// runs a command with a wait cursor and records its usage
	private void doCommand(ICommand command) {
		// Records usage before running and shows a wait cursor on the singleton during the run.
		// Errors are reported rather than thrown, and the finally block restores the default
		// cursor whether or not the command failed.
		try {
			Database.incCommandUsage(command.getId());
			singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			command.run();
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		} finally {
			singleton.setCursor(null);
		}
	}

	// SELECTED CURVES /////////////////////////////////////////////////////////////

	private boolean isSelectedCurveSelected() {
		// The selection tests below drive the enable state of the curve buttons and guard the
		// handlers that act on a row.
		if (this.selectedCurvesTable.getSelectedRowCount() > 0) return true;
		return false;
	}

	/**
	 * True when a row is selected and its warning status is null or FALSE.
	 */
	@Deprecated private boolean isSelectedCurveExists() {
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		int selectedRow = this.selectedCurvesTable.getSelectedRow(); 
		if (selectedRow == -1) return false;
		Boolean showWarning = (Boolean) model.getValueAt(selectedRow, TableModelSelectedCurves.COL_WARNING_STATUS); 
		if (showWarning == null || !showWarning) return true;
		return false;
	}

	/**
	 * Row 0 cannot move up and the last row cannot move down: with three rows, rows 1 and 2 enable
	 * Move Up and rows 0 and 1 enable Move Down.
	 */
	private boolean isSelectedCurveSelectedNotFirst() {
		if (isSelectedCurveSelected() && this.selectedCurvesTable.getSelectedRow() > 0) return true;
		return false;
	}

	private boolean isSelectedCurveSelectedNotLast() {
		int lastIndex = this.selectedCurvesTable.getRowCount() - 1;
		if (isSelectedCurveSelected() && this.selectedCurvesTable.getSelectedRow() < lastIndex) return true;
		return false;
	}

	/**
	 * Passes the view row straight to the model, which holds because the selected curves table is
	 * created without a row sorter.
	 */
	private DaoLogViewCurve retrieveSelectedCurve() {
		if (!isSelectedCurveSelected()) return null;
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		int selectedRow = this.selectedCurvesTable.getSelectedRow();
		return model.getCurveAt(selectedRow);
	}

	// builds a curve for the current track that can be used to look up the matching selected curve
	public DaoLogViewCurve createFindSelectedCurveByAlias(LogViewAvailableCurve curve) {
		// Builds a transient curve for the current track from the available curve; it serves only
		// as a search key for the selected curves model.
		return curve.createLogViewCurve(this.track.getId());
	}

	/**
	 * Returns null until the selected curves table has been built; otherwise the row the model
	 * finds for the alias key is handed to getCurveAt.
	 */
	public DaoLogViewCurve retrieveSelectedCurveByAlias(LogViewAvailableCurve availableCurve) {
		if (this.selectedCurvesTable != null) {
			TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			DaoLogViewCurve curveToFind = createFindSelectedCurveByAlias(availableCurve);
			int row = model.findSelectedCurve(curveToFind);
			return model.getCurveAt(row);
		}
		return null;
	}

	/**
	 * Clears, then reselects the row holding the curve, leaving nothing selected when the model
	 * returns -1, and refreshes the curve buttons. Model row and view row coincide since this
	 * table is unsorted.
	 */
	public void findSelectedCurve(DaoLogViewCurve selectedCurve) {
		this.selectedCurvesTable.clearSelection();
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		int row = model.findSelectedCurve(selectedCurve);
		if (row != -1) {
			this.selectedCurvesTable.setRowSelectionInterval(row, row);
		}
		updateSelectedCurvesUIState();
	}

	/**
	 * Runs the curve edit command with a null curve, the form used for adding a new curve.
	 */
	private void addSelectedCurve() {
		ICommand command = new DoLogViewCurveEdit(this, null);
		doCommand(command);
	}

	private void editSelectedCurve() {
		DaoLogViewCurve selectedCurve = retrieveSelectedCurve();
		if (selectedCurve != null) {
			ICommand command = new DoLogViewCurveEdit(this, selectedCurve);
			doCommand(command);
		}
	}
	
	/**
	 * Moves the curve one place toward the top of the model (-1) and reselects it by value so the
	 * selection follows the moved row.
	 */
	private void moveUpSelectedCurve() {
		DaoLogViewCurve selectedCurve = retrieveSelectedCurve();
		if (selectedCurve != null) {
			TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			model.moveSelectedCurve(selectedCurve, -1);
			findSelectedCurve(selectedCurve);
		}
	}

	/**
	 * Moves the curve one place toward the bottom (+1) and reselects it, as moveUpSelectedCurve
	 * does.
	 */
	private void moveDownSelectedCurve() {
		DaoLogViewCurve selectedCurve = retrieveSelectedCurve();
		if (selectedCurve != null) {
			TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			model.moveSelectedCurve(selectedCurve, 1);
			findSelectedCurve(selectedCurve);
		}
	}

	/**
	 * Removes the selected curve and keeps a row selected: the same index when rows remain below
	 * it, or the previous one when the last row was removed. With three rows, removing index 2
	 * selects index 1, and removing index 0 selects the row that moved up into index 0. The curve
	 * is then unchecked in the available table and its group selected there by name.
	 */
	public void removeSelectedCurve() {
		DaoLogViewCurve selectedCurve = retrieveSelectedCurve();
		if (selectedCurve != null) {
			int selectedRow = this.selectedCurvesTable.getSelectedRow();
			// remove selected curve from UI
			TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			model.removeSelectedCurve(selectedCurve);
			// update CellShadingBoundaryEditor with possible changes in curve order
			this.shadingBoundaryEditor.setCurveList(getSelectedCurves());
			// select affected row in curves table
			if (this.selectedCurvesTable.getRowCount() > 0) {
				selectedRow = selectedRow == this.selectedCurvesTable.getRowCount() ? selectedRow - 1 : selectedRow;
				this.selectedCurvesTable.setRowSelectionInterval(selectedRow, selectedRow);
			}
			updateSelectedCurvesUIState();
			// deselect related row in available curves table
			TableModelAvailableCurves targetModel = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
			targetModel.deselectCurve(selectedCurve);
			// select matching curve group in available curves table
			findCurveGroup(selectedCurve, true);
		}
	}

	// AVAILABLE CURVES ////////////////////////////////////////////////////////////

	private boolean isAvailableCurveSelected() {
		if (this.availableCurvesTable.getSelectedRowCount() > 0) return true;
		return false;
	}

	/**
	 * Ready to add only when the warning status is explicitly FALSE; a null status counts as not
	 * ready. The view row is converted because the available table can be sorted.
	 */
	private boolean isAvailableCurveReadyToAdd() {
		if (isAvailableCurveSelected()) {
			int viewRow = this.availableCurvesTable.getSelectedRow();
			int modelRow = this.availableCurvesTable.convertRowIndexToModel(viewRow);
			Boolean showUserWarning = (Boolean) this.availableCurvesTable.getModel().getValueAt(modelRow, TableModelAvailableCurves.COL_WARNING_STATUS); 
			if (showUserWarning != null && !showUserWarning) return true;
			return false;
		}
		return false;
	}

	/**
	 * Reads the checkbox column of the selected row, again converting the sorted view row to a
	 * model row.
	 */
	private boolean isAvailableCurveAlreadyAdded() {
		if (isAvailableCurveSelected()) {
			int viewRow = this.availableCurvesTable.getSelectedRow();
			int modelRow = this.availableCurvesTable.convertRowIndexToModel(viewRow);
			return (Boolean) this.availableCurvesTable.getModel().getValueAt(modelRow, TableModelAvailableCurves.COL_SELECTED); 
		}
		return false;
	}

	/**
	 * Reads the filter text from whichever control is in use, hands it to the model and persists
	 * it. showCurveButtons is false, so the radio group is scanned; each radio button's tooltip
	 * holds the filter's display name, and that text is what setFilterMatch receives.
	 */
	private void filterAvailableCurves() {
		TableModelAvailableCurves model = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
		
		if (!this.showCurveButtons) {
			// scan all radio buttons for selected button
			Component[] allComponents = this.availableCurvesTableFilterRadioGroup.getComponents();
			for (Component component : allComponents) {
				if (component instanceof JRadioButton) {
					JRadioButton button = (JRadioButton) component;
					if (button.isSelected()) {
						model.setFilterMatch(button.getToolTipText());
						break;
					}
				}
			}
		}
		else {
			model.setFilterMatch((String) this.availableCurvesTableFilter.getSelectedItem());
		}

		// persist user-selected filter value
		try {
			AccessLogView.setLogViewAvailableCurveFilter(model.getFilterMatch());
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Returns null without a selection; otherwise converts the view row and returns the model's
	 * curve for it.
	 */
	private LogViewAvailableCurve retrieveAvailableCurve() {
		if (!isAvailableCurveSelected()) return null;
		int viewRow = this.availableCurvesTable.getSelectedRow();
		int modelRow = this.availableCurvesTable.convertRowIndexToModel(viewRow);
		TableModelAvailableCurves model = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
		return model.getCurveAt(modelRow);
	}

	/**
	 * Selects the selected-curves row matching the chosen available curve by alias, then edits
	 * whatever that selection holds; when no row matches, the selection is empty and
	 * editSelectedCurve does nothing.
	 */
	public void editAvailableSelectedCurve() {
		LogViewAvailableCurve availableCurve = retrieveAvailableCurve();
		if (availableCurve != null) {
			DaoLogViewCurve curveToFind = createFindSelectedCurveByAlias(availableCurve);
			findSelectedCurve(curveToFind);
			editSelectedCurve();
		}
	}

	/**
	 * Adds only a selected, warning-free, not yet checked curve. The available row is marked
	 * selected first, then the selected model creates the matching track curve, the boundary
	 * editor gets the new curve list, and the new row is selected.
	 */
	public void addAvailableCurve() {
		if (isAvailableCurveSelected() && isAvailableCurveReadyToAdd() && !isAvailableCurveAlreadyAdded()) {
			int viewRow = this.availableCurvesTable.getSelectedRow();
			int modelRow = this.availableCurvesTable.convertRowIndexToModel(viewRow);
			// add selected available curve to UI
			TableModelAvailableCurves sourceModel = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
			LogViewAvailableCurve availableCurveToSelect = sourceModel.getCurveAt(modelRow);
			sourceModel.selectCurve(modelRow);
			// add related selected curve to UI
			TableModelSelectedCurves targetModel = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			DaoLogViewCurve selectedCurve = targetModel.addSelectedCurve(availableCurveToSelect);
			// update CellShadingBoundaryEditor with possible changes in curve order
			this.shadingBoundaryEditor.setCurveList(getSelectedCurves());
			// select same row in list of selected curves
			findSelectedCurve(selectedCurve);
		}
	}

	// CURVE SHADINGS //////////////////////////////////////////////////////////////

	private boolean isCurveShadingSelected() {
		// Fill selection tests mirror the curve tests above and drive the fill buttons.
		if (this.curveShadingsTable.getSelectedRowCount() > 0) return true;
		return false;
	}

	private boolean isCurveShadingSelectedNotFirst() {
		if (isCurveShadingSelected() && this.curveShadingsTable.getSelectedRow() > 0) return true;
		return false;
	}

	private boolean isCurveShadingSelectedNotLast() {
		int lastIndex = this.curveShadingsTable.getRowCount() - 1;
		if (isCurveShadingSelected() && this.curveShadingsTable.getSelectedRow() < lastIndex) return true;
		return false;
	}

	/**
	 * The fills table has no sorter, so the view row indexes the model directly.
	 */
	private DaoLogViewCurveShading retrieveCurveShading() {
		if (!isCurveShadingSelected()) return null;
		TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
		int selectedRow = this.curveShadingsTable.getSelectedRow();
		return model.getShadingAt(selectedRow);
	}

	/**
	 * Clears and reselects the fill's row, leaving nothing selected on -1, then refreshes the fill
	 * buttons.
	 */
	private void findCurveShading(DaoLogViewCurveShading shading) {
		this.curveShadingsTable.clearSelection();
		TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
		int row = model.findCurveShading(shading);
		if (row != -1) {
			this.curveShadingsTable.setRowSelectionInterval(row, row);
		}
		updateCurveShadingUIState();
	}

	/**
	 * Runs the fill edit command with a null fill, the form used for creating one.
	 */
	private void addCurveShading() {
		ICommand command = new DoLogViewCurveShadingEdit(this, null);
		doCommand(command);
	}

	private void editCurveShading() {
		DaoLogViewCurveShading shading = retrieveCurveShading();
		if (shading != null) {
			ICommand command = new DoLogViewCurveShadingEdit(this, shading);
			doCommand(command);
		}
	}

	/**
	 * Moves the fill one place up in the list; the button tooltips describe an earlier place as
	 * more visible than later ones.
	 */
	private void moveUpCurveShading() {
		DaoLogViewCurveShading shading = retrieveCurveShading();
		if (shading != null) {
			TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
			model.moveCurveShading(shading, -1);
			findCurveShading(shading);
		}
	}

	private void moveDownCurveShading() {
		DaoLogViewCurveShading shading = retrieveCurveShading();
		if (shading != null) {
			TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
			model.moveCurveShading(shading, 1);
			findCurveShading(shading);
		}
	}

	/**
	 * Same reselection rule as removeSelectedCurve: stay on the index, or step back one when the
	 * last row was removed.
	 */
	private void removeCurveShading() {
		DaoLogViewCurveShading shading = retrieveCurveShading();
		if (shading != null) {
			int selectedRow = this.curveShadingsTable.getSelectedRow();
			// remove selected shading from UI
			TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
			model.removeCurveShading(shading);
			// select affected row in table
			if (this.curveShadingsTable.getRowCount() > 0) {
				selectedRow = selectedRow == this.curveShadingsTable.getRowCount() ? selectedRow - 1 : selectedRow;
				this.curveShadingsTable.setRowSelectionInterval(selectedRow, selectedRow);
			}
			updateCurveShadingUIState();
		}
	}

	// TRACK STYLE /////////////////////////////////////////////////////////////////

	// persist the checkbox setting
	private void setTrackBorderApplyToAll() {
		// Persists the checkbox at once, independent of OK or Cancel; failures are reported rather
		// than thrown.
		try {
			AccessLogView.setTrackBorderApplyToAll(this.trackBorderApplyToAll.isSelected());
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	// persist the checkbox setting
	private void setTrackVerticalApplyToAll() {
		// Persists the vertical apply-to-all checkbox at once, with the same error handling as the
		// border one.
		try {
			AccessLogView.setTrackVerticalApplyToAll(this.trackVerticalApplyToAll.isSelected());
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

    /**
     * Persists the dialog configuration, which includes the last selected tab recorded by the tab
     * listener, with a wait cursor on the singleton; runs after a successful save and on cancel.
     */
    private void saveDialogConfiguation() {
        try {
            singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            AccessLogView.setConfigurationDialogLogViewTrack(configuration);
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        } finally {
            singleton.setCursor(null);
        }
    }

    /**
     * Builds the navigator strip of track labels, the hidden selection combo box and the three
     * tabs, chooses the initial tab and installs the tab listener. The initial tab is Track for an
     * empty or freshly inserted track, Curves when the configuration asks for it, and the
     * remembered tab otherwise.
     */
    private JPanel buildPanelMain(boolean trackInsert) {
        GridBagConstraints ctn = new GridBagConstraints();
        ctn.gridy = 0;
        ctn.anchor = GridBagConstraints.CENTER;
        ctn.fill = GridBagConstraints.HORIZONTAL;

        // trackIdx becomes the grid column, so labels appear in template track order;
        // updateTrackNavigationPanel and updateTrackSelectionComboBox rely on that component
        // order.
        int trackIdx = -1;
        trackNavigation = new JPanel(new GridBagLayout());
        trackNavigation.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));

        for (DaoLogViewTrack track : template.getTrackList()) {
            trackIdx++;

            JLabel navTarget = new javax.swing.JLabel();
            // A label's name is its track's selection name, the exact text of the combo box item,
            // which is how a click finds its track.
            navTarget.setName(buildTrackSelectionName(track));
            navTarget.setOpaque(true);
            navTarget.setMinimumSize(new Dimension(50, 60));
            // The matte border is painted in the dialog's background color, so labels look
            // separated by gaps rather than outlined.
            navTarget.setBorder(BorderFactory.createMatteBorder(0, 1, 8, 1, getBackground()));
            navTarget.setBorder(BorderFactory.createCompoundBorder(navTarget.getBorder(), BorderFactory.createEmptyBorder(8, 4, 8, 4)));
            navTarget.setCursor(new Cursor(Cursor.HAND_CURSOR));
            navTarget.setHorizontalAlignment(SwingConstants.CENTER);
            // The HTML body centers the upper-cased track name and lets it wrap across lines
            // within the label width.
            navTarget.setText(new StringBuilder("<html><body style='text-align:center;'>").append(track.getName().toUpperCase()).append("</body></html>").toString());
            navTarget.setForeground(Color.GRAY);
            navTarget.setBackground(Color.WHITE);
            Font f = navTarget.getFont();
            // XOR with Font.BOLD toggles the bold bit, so a plain base font becomes bold, and the
            // size grows by one point.
            navTarget.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, f.getSize() + (float) 1));
            // A click selects the label's item in the combo box; that raises the combo box's
            // TRACK_SELECTION action, so navigation shares the validation and save path of
            // updateSelectedTrack.
            navTarget.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    JLabel trackField = (JLabel) e.getSource();
                    trackPropertiesComboBox.setSelectedItem(trackField.getName());
                }
            });

            ctn.gridx = trackIdx;
            // Column weight equals the track width in inches, so extra space is shared in
            // proportion to track widths: a 2-inch track's label grows twice as much as a 1-inch
            // one.
            ctn.weightx = track.getTrackWidthInches().doubleValue();
            trackNavigation.add(navTarget, ctn);
        }

        /*
         * Label on the left of the combobox.
         */
        JLabel trackSelectionLabel = new javax.swing.JLabel("Selected:");
        trackSelectionLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        Font f = trackSelectionLabel.getFont();
        trackSelectionLabel.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, f.getSize() + (float) 1));

        trackPropertiesComboBox = createTrackSelectionComboBox();

        JPanel trackSelectionPanel = new JPanel(new FlowLayout());
        trackSelectionPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        trackSelectionPanel.add(trackSelectionLabel);
        trackSelectionPanel.add(trackPropertiesComboBox);
        // The selection panel is hidden; the combo box still holds the current selection that the
        // navigator drives.
        trackSelectionPanel.setVisible(false);

        /*
         * Tabbed Pane
         */
        int tabNumber = 0;

        trackPropertiesTabbedPane = new JTabbedPane();

        trackPropertiesTabbedPane.add(CURVE_TAB_NAME, buildPanelAvailableCurves());
        tabCurves = tabNumber++;

        trackPropertiesTabbedPane.add(COLOR_FILL_TAB_NAME, buildPanelCurveShadings());
        tabShading = tabNumber++;

        trackPropertiesTabbedPane.add(TRACK_TAB_NAME, buildPanelTrack());
        tabTrack = tabNumber;
        // Tabs are added as Curves (0), Color Fill (1) and Track (2); tabMaxIndex bounds the
        // indices restoreLastSelectedTab accepts.
        tabMaxIndex = tabNumber;

        /*
         * Position tab correctly.
         */
        if (isEmptyTrack()) {
            /*
             * The track has no selected curves. Show the Track tab.
             */
            trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
        } else if (trackInsert) {
            /*
             * If this is a new track inserted, show the Track tab.
             */
            trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
        } else if (configuration.isShowSelectedCurvesTab() && configuration.isSelectSelectedCurvesTab()) {
            /*
             * For configuration, if set, select the Curves tab.
             */
            trackPropertiesTabbedPane.setSelectedIndex(tabCurves);
        } else {
            /*
             * Restore last tab selection.
             */
            restoreLastSelectedTab();
        }

        /*
         * Save selected tab
         */
        trackPropertiesTabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (e == null) {
                    return;
                }

                if (!isEmptyTrack()) {
                    /*
                     * If track is blank, will not save the last selected tab.
                     */
                    int selected = ((JTabbedPane) e.getSource()).getSelectedIndex();
                    // Translates the index to a lower-case caption through the list matching the
                    // configuration, the reverse of restoreLastSelectedTab.
                    String tabName = configuration.isShowSelectedCurvesTab() ? TAB_NAMES_ALL.get(selected) : TAB_NAMES_NO_SELECTED.get(selected);
                    configuration.setLastSelectedTab(tabName);
                }
                // Runs on every tab change so the preview is rebuilt with the current window size
                // whenever the Track tab comes into view.
                updateTrackPreview();
            }
        });

        GridBagConstraints c = new GridBagConstraints();
        int row = -1;

        /*
         * Main panel
         */
        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        /*
         * The Navigator
         */
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 0, 0, 0);
        result.add(trackNavigation, c);

        /*
         * Track combo box
         */
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        // The negative bottom inset lets the tabbed pane row overlap this row by 20 pixels.
        c.insets = new Insets(0, 0, -20, 3);
        result.add(trackSelectionPanel, c);

        /*
         * Tabbed panel - everything else goes here.
         */
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 0, 0, 0);
        result.add(trackPropertiesTabbedPane, c);

        return result;
    }

    /**
     * One item per template track, with the current track preselected. The renderer switches to a
     * monospaced face at the same style and size and aligns trailing, so the padded names from
     * buildTrackSelectionName line up their order suffixes. The listener is attached last so
     * filling the box fires no action.
     */
    private JComboBox<String> createTrackSelectionComboBox() {
        JComboBox<String> result = new javax.swing.JComboBox<>();
        for (DaoLogViewTrack track : template.getTrackList()) {
            result.addItem(buildTrackSelectionName(track));
        }
        result.setSelectedItem(buildTrackSelectionName(track));

        JLabel renderer = (JLabel) result.getRenderer();
        Font f = renderer.getFont();
        renderer.setFont(new Font("Consolas", f.getStyle(), f.getSize()));
        renderer.setHorizontalAlignment(JLabel.TRAILING);

        result.setActionCommand("TRACK_SELECTION");
        result.addActionListener(this);

        return result;
    }
    
    private void updateTrackSelectionComboBox() {
        // The listener is removed while items are rebuilt so removeAllItems, addItem and
        // setSelectedItem do not re-enter updateSelectedTrack through TRACK_SELECTION.
        trackPropertiesComboBox.removeActionListener(this);
        trackPropertiesComboBox.removeAllItems();
        int i = 0;
        Component[] navigationTargets = trackNavigation.getComponents();
        for (DaoLogViewTrack track : template.getTrackList()) {
            String trackSelectionName = buildTrackSelectionName(track);
            trackPropertiesComboBox.addItem(trackSelectionName);
            // Navigation labels get the new names too, matched by position, since an edited title
            // or a new track count changes the name a click must select; the bound check covers
            // more tracks than labels.
            if (i < navigationTargets.length) {
                navigationTargets[i].setName(trackSelectionName);
            }
            i++;
        }
        
        trackPropertiesComboBox.setSelectedItem(buildTrackSelectionName(track));
        
        trackPropertiesComboBox.addActionListener(this);
    }

    private String buildTrackSelectionName(DaoLogViewTrack track) {
        // Pads the abbreviated name to 50 characters, upper-cased by %S, then appends
        // "(order/count)". A track named Gamma, third of five, becomes GAMMA followed by 45 spaces
        // and " (3/5)  ". The suffix tells apart tracks with equal titles as long as their orders
        // differ; all comparisons of these names ignore case.
        return String.format("%-50S %s", Utilities.abbreviate(track.getName(), 47),
                             String.format("(%s/%s)  ", track.getTrackOrder(), trackCount));
    }

    private void restoreLastSelectedTab() {
        // Maps the stored name back to an index; an unknown name (-1) or one above tabMaxIndex
        // falls back to Curves. With the no-selected list, a stored "Track" becomes index 2.
        String tabName = configuration.getLastSelectedTab().toLowerCase();
        int tabNum = configuration.isShowSelectedCurvesTab() ? TAB_NAMES_ALL.indexOf(tabName) : TAB_NAMES_NO_SELECTED.indexOf(tabName);
        if (tabNum > -1 && tabNum <= tabMaxIndex) {
            trackPropertiesTabbedPane.setSelectedIndex(tabNum);
        } else {
            trackPropertiesTabbedPane.setSelectedIndex(tabCurves);
        }
    }

    /**
     * Composes the Curves tab: the selected curves section on top with weight 0.25, a heading with
     * the filter radio buttons, and the sortable available curves table with weight 0.75. The side
     * button column is built but hidden because showCurveButtons is false.
     */
    private JPanel buildPanelAvailableCurves() {
        GridBagConstraints cp = new GridBagConstraints();
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.insets = new Insets(0, 0, 0, 0);

        GridBagConstraints cb = new GridBagConstraints();
        cb.fill = GridBagConstraints.HORIZONTAL;
        cb.anchor = GridBagConstraints.NORTH;
        cb.insets = new Insets(0, 10, 2, 3);


        /*
         * INFO panel
         */
        JPanel availableCurvesInfoPanel = new javax.swing.JPanel(new GridBagLayout());
        availableCurvesInfoPanel.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        JLabel availableCurvesInfoLabel = new javax.swing.JLabel("<html><body><div style='font-weight:bold;'>AVAILABLE CURVES</div>"
                + "<div>To add curve groups to this track, use the checkboxes to add or remove them from Selected Curves. &nbsp;"
                + "If curves or units in this LAS file are unrecognized, they are highlighted in yellow and must be resolved before they can be added to Selected Curves."
                + "<div></body</html>");
        availableCurvesInfoLabel.setHorizontalAlignment(SwingConstants.LEADING);

        int row = 0;
        cp.gridx = 0;
        cp.gridy = row;
        cp.weightx = 1;
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.fill = GridBagConstraints.HORIZONTAL;
        availableCurvesInfoPanel.add(availableCurvesInfoLabel, cp);

        availableCurvesTableFilterRadioGroup = createAvailableCurvesTableFilterRadioGroup();
        availableCurvesTableFilterRadioGroup.setVisible(!showCurveButtons);
        cp.gridx = 1;
        cp.gridy = row;
        cp.weightx = 0;
        cp.anchor = GridBagConstraints.SOUTHEAST;
        cp.fill = GridBagConstraints.NONE;
        availableCurvesInfoPanel.add(availableCurvesTableFilterRadioGroup, cp);

        /*
         * TABLE panel
         */
        JScrollPane availableCurvesScrollPane = new JScrollPane();
        availableCurvesTable = createAvailableCurvesTable();
        availableCurvesScrollPane.setViewportView(availableCurvesTable);

        /*
         * BUTTON panel
         */
        availableSelectedEditButton = LogViewWidgetFactory.createNewButtonPlain("Curve Properties", "Open Selected Curve display properties");
        availableSelectedEditButton.setActionCommand("AVAILABLE_SELECTED_EDIT");
        availableSelectedEditButton.addActionListener(this);

        availableCurveAddButton = LogViewWidgetFactory.createNewButtonPlain("Select Curve", "Add Unselected Curve to selected curve list");
        availableCurveAddButton.setActionCommand("AVAILABLE_ADD");
        availableCurveAddButton.addActionListener(this);

        availableCurveEditButton = LogViewWidgetFactory.createNewButtonPlain("Curve Settings", "Open Curve Group log view display settings");
        availableCurveEditButton.setActionCommand("AVAILABLE_EDIT");
        availableCurveEditButton.addActionListener(this);

        // The filter combo box is built even though its panel is hidden; filterAvailableCurves
        // reads it only when showCurveButtons is true.
        availableCurvesTableFilter = createAvailableCurvesTableFilter();

        JPanel availableCurvesButtonPanel = new JPanel(new GridBagLayout());
        // Hidden while showCurveButtons is false, leaving the radio group in the heading as the
        // filter control.
        availableCurvesButtonPanel.setVisible(showCurveButtons);

        row = 0;
        cb.gridy = row;
        availableCurvesButtonPanel.add(availableSelectedEditButton, cb);

        row++;
        cb.gridy = row;
        availableCurvesButtonPanel.add(availableCurveAddButton, cb);

        row++;
        cb.gridy = row;
        availableCurvesButtonPanel.add(availableCurveEditButton, cb);

        row++;
        cb.gridy = row;
        availableCurvesButtonPanel.add(new JLabel("Show:"), cb);

        row++;
        cb.gridy = row;
        availableCurvesButtonPanel.add(availableCurvesTableFilter, cb);

        /*
         * MAIN panel
         */
        JPanel availableCurvesPanel = new JPanel(new GridBagLayout());
        availableCurvesPanel.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.gridx = 0;
        cp.gridy = 0;
        cp.weightx = 1;
        cp.weighty = 0.25;
        cp.fill = GridBagConstraints.BOTH;
        availableCurvesPanel.add(buildPanelSelectedCurves(), cp);
        cp.gridx = 0;
        cp.gridy = 1;
        cp.weightx = 1;
        cp.weighty = 0;
        cp.fill = GridBagConstraints.HORIZONTAL;
        availableCurvesPanel.add(availableCurvesInfoPanel, cp);
        cp.gridx = 0;
        cp.gridy = 2;
        cp.gridwidth = 1;
        cp.weightx = 1;
        cp.weighty = 0.75;
        cp.fill = GridBagConstraints.BOTH;
        availableCurvesPanel.add(availableCurvesScrollPane, cp);
        
        // Preferred width is the table's preferred width less 50 pixels with a height of 200; the
        // scroll pane and GridBag weights size it from there.
        int width = (int) availableCurvesTable.getPreferredSize().getWidth() - 50;
        availableCurvesPanel.setPreferredSize(new Dimension(width, 200));

        JPanel result = new JPanel(new GridLayout());
        result.add(availableCurvesPanel);

        return result;
    }

    /**
     * Builds the selected curves section: a heading naming the track, the curves table, and the
     * properties, move and remove buttons. The Properties button is hidden because
     * showCurveButtons is false.
     */
    private JPanel buildPanelSelectedCurves() {
        GridBagConstraints cp = new GridBagConstraints();
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.insets = new Insets(0, 0, 0, 0);

        GridBagConstraints cb = new GridBagConstraints();
        cb.fill = GridBagConstraints.HORIZONTAL;
        cb.anchor = GridBagConstraints.NORTH;
        cb.insets = new Insets(0, 10, 2, 3);

        /*
         * INFO panel
         */
        JPanel selectedCurvesInfoPanel = new javax.swing.JPanel(new FlowLayout(FlowLayout.LEADING));
        selectedCurvesInfoPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 3, 10));
        selectedCurvesInfoLabel = new JLabel();
        // The same heading markup is rebuilt in updateSelectedTrack after a track switch; the two
        // texts must change together.
        selectedCurvesInfoLabel.setText(new StringBuilder("<html><body><div style='font-weight:bold;'>SELECTED CURVES &nbsp;<span style='color:#0B50DA;'>[")
                .append(track.getName().toUpperCase()).append("]</span></div>")
                .append("<div>Below are the curve groups that have been selected for this track.<br>")
                .append("If this LAS file does not contain curves that match groups, they are grayed out and not drawn.</div></body></html>").toString());
        selectedCurvesInfoLabel.setHorizontalAlignment(SwingConstants.LEADING);
        selectedCurvesInfoPanel.add(selectedCurvesInfoLabel);

        /*
         * TABLE panel
         */
        JScrollPane selectedCurvesScrollPane = new JScrollPane();
        // Creating the table also builds its model around this dialog, so getSelectedCurves works
        // from here on.
        selectedCurvesTable = createSelectedCurvesTable();
        selectedCurvesScrollPane.setViewportView(selectedCurvesTable);

        /*
         * BUTTON panel
         */
        curveAddButton = LogViewWidgetFactory.createNewButtonPlain("Add Curve", "Add Curve Group to selected curve list");
        curveAddButton.setActionCommand("CURVE_ADD");
        curveAddButton.addActionListener(this);

        curveEditButton = LogViewWidgetFactory.createNewButtonPlain("Properties", "Open Selected Curve display properties");
        curveEditButton.setVisible(showCurveButtons);
        curveEditButton.setActionCommand("CURVE_EDIT");
        curveEditButton.addActionListener(this);

        curveMoveUpButton = LogViewWidgetFactory.createNewButtonPlain("<html>&#9650;</html>", "Move Selected Curve Up");
        curveMoveUpButton.setActionCommand("CURVE_MOVE_UP");
        curveMoveUpButton.addActionListener(this);

        curveMoveDownButton = LogViewWidgetFactory.createNewButtonPlain("<html>&#9660;</html>", "Move Selected Curve Down");
        curveMoveDownButton.setActionCommand("CURVE_MOVE_DOWN");
        curveMoveDownButton.addActionListener(this);

        curveRemoveButton = LogViewWidgetFactory.createNewButtonPlain("Remove", "Remove Curve from the Header");
        curveRemoveButton.setActionCommand("CURVE_REMOVE");
        curveRemoveButton.addActionListener(this);

        JPanel selectedCurvesButtonPanel = new JPanel(new GridBagLayout());

        int row = 0;
        cb.gridy = row;
        selectedCurvesButtonPanel.add(curveEditButton, cb);

        row++;
        cb.gridy = row;
        selectedCurvesButtonPanel.add(curveMoveUpButton, cb);

        row++;
        cb.gridy = row;
        selectedCurvesButtonPanel.add(curveMoveDownButton, cb);

        row++;
        cb.gridy = row;
        selectedCurvesButtonPanel.add(curveRemoveButton, cb);

        /*
         * MAIN panel
         */
        JPanel selectedCurvesPanel = new JPanel(new GridBagLayout());
        selectedCurvesPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 8, 0));

        row = 0;
        cp.gridx = 0;
        cp.gridy = row;
        cp.gridwidth = 2;
        cp.weightx = 1;
        cp.fill = GridBagConstraints.HORIZONTAL;
        selectedCurvesPanel.add(selectedCurvesInfoPanel, cp);

        row++;
        cp.gridx = 0;
        cp.gridy = row;
        cp.gridwidth = 1;
        cp.weightx = 1;
        cp.weighty = 1;
        cp.fill = GridBagConstraints.BOTH;
        selectedCurvesPanel.add(selectedCurvesScrollPane, cp);

        cp.gridx = 1;
        cp.gridy = row;
        cp.weightx = 0;
        cp.weighty = 0;
        cp.fill = GridBagConstraints.NONE;
        selectedCurvesPanel.add(selectedCurvesButtonPanel, cp);
        int width = (int) selectedCurvesTable.getPreferredSize().getWidth() - 50;
        selectedCurvesPanel.setPreferredSize(new Dimension(width, 200));

        JPanel result = new JPanel(new GridLayout());
        result.add(selectedCurvesPanel);

        return result;
    }

    /**
     * Captions actually given to the tabs. TAB_NAMES_NO_SELECTED repeats them in lower case, so
     * all three must stay in step with that list.
     */
    private static final String CURVE_TAB_NAME = "Curves";
    private static final String TRACK_TAB_NAME = "Track";
    private static final String COLOR_FILL_TAB_NAME = "Color Fill";
	
	/**
	 * Builds the Color Fill tab: a heading, the fills table, and its add, properties, move and
	 * remove buttons, with the properties button hidden by showShadingButtons.
	 */
	private JPanel buildPanelCurveShadings()
	{
		GridBagConstraints cp    = new GridBagConstraints();
		cp.anchor = GridBagConstraints.NORTHWEST;
		cp.insets = new Insets( 0, 0, 0, 0 );

		GridBagConstraints cb = new GridBagConstraints();
		cb.fill     = GridBagConstraints.HORIZONTAL;
		cb.anchor   = GridBagConstraints.NORTH;
		cb.insets   = new Insets( 0, 10, 2, 3 );
		
		JPanel curveShadingsInfoPanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );
		curveShadingsInfoPanel.setBorder( BorderFactory.createEmptyBorder( 0, 8, 3, 10 ) );
		JLabel curveShadingsInfoLabel = new JLabel( "<html>Color fills are defined from the list of selected curves</html>" );
		curveShadingsInfoLabel.setHorizontalAlignment( JLabel.LEADING );
		curveShadingsInfoPanel.add( curveShadingsInfoLabel );
		
		JScrollPane curveShadingsScrollPane = new JScrollPane();
		// Creating the table also creates shadingBoundaryEditor, which the curve handlers refresh
		// afterwards.
		curveShadingsTable = createCurveShadingsTable();
		curveShadingsScrollPane.setViewportView( curveShadingsTable );
		
		shadingAddButton = LogViewWidgetFactory.createNewButtonPlain( "Add Fill", "Create new Color Fill" );
		shadingAddButton.setActionCommand( "SHADING_ADD" );
		shadingAddButton.addActionListener( this );

		shadingEditButton = LogViewWidgetFactory.createNewButtonPlain( "Fill Properties", "Open Color Fill display properties" );
		shadingEditButton.setVisible(showShadingButtons);
		shadingEditButton.setActionCommand( "SHADING_EDIT" );
		shadingEditButton.addActionListener( this );

		shadingMoveUpButton = LogViewWidgetFactory.createNewButtonPlain( "Move Up", "Move Color Fill order up (fill more visible than others)" );
		shadingMoveUpButton.setActionCommand( "SHADING_MOVE_UP" );
		shadingMoveUpButton.addActionListener( this );

		shadingMoveDownButton = LogViewWidgetFactory.createNewButtonPlain( "Move Down", "Move Color Fill order down (fill less visible than others)" );
		shadingMoveDownButton.setActionCommand( "SHADING_MOVE_DOWN" );
		shadingMoveDownButton.addActionListener( this );

		shadingRemoveButton = LogViewWidgetFactory.createNewButtonPlain( "Remove Fill", "Remove Color Fill from track" );
		shadingRemoveButton.setActionCommand( "SHADING_REMOVE" );
		shadingRemoveButton.addActionListener( this );
		
		JPanel curveShadingsButtonPanel = new JPanel( new GridBagLayout() );
		int row = 0;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingAddButton, cb );
		row += 1;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingEditButton, cb );
		row += 1;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingMoveUpButton, cb );
		row += 1;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingMoveDownButton, cb );
		row += 1;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingRemoveButton, cb );
		
		JPanel curveShadingsPanel = new JPanel( new GridBagLayout() );
		curveShadingsPanel.setBorder( BorderFactory.createEmptyBorder( 8, 20, 8, 10 ) );
		row = 0;
		cp.gridx = 0 ;  
		cp.gridy = row;  
		cp.gridwidth = 2;  
		cp.weightx = 1.0;
		cp.fill = GridBagConstraints.HORIZONTAL;
		curveShadingsPanel.add( curveShadingsInfoPanel, cp );
		row += 1;
		cp.gridx = 0 ;  
		cp.gridy = row;  
		cp.gridwidth = 1;  
		cp.weightx = 1.0;  
		cp.weighty = 1.0;
		cp.fill = GridBagConstraints.BOTH;
		curveShadingsPanel.add( curveShadingsScrollPane, cp );
		cp.gridx = 1 ;  
		cp.gridy = row;  
		cp.weightx = 0.0;  
		cp.weighty = 0.0;
		cp.fill = GridBagConstraints.NONE;  
		curveShadingsPanel.add( curveShadingsButtonPanel, cp );
		// Preferred width is the table's preferred width less 50 pixels, height 220, as in the
		// curve sections.
		int width = (int) curveShadingsTable.getPreferredSize().getWidth() - 50;
		curveShadingsPanel.setPreferredSize( new Dimension(width, 220) );
		
		JPanel result = new JPanel( new GridLayout() );
		result.add( curveShadingsPanel );
		return result;
	}
	

	/**
	 * Creates the Track tab widgets from the current track (title, type, log cycles, width,
	 * border, background, vertical gridlines) and from the template (depth gridlines, depth
	 * label). It only creates widgets; buildPanelTrackConfig and buildPanelTrackGridlines place
	 * them, so it must run first. Text fields get the document listener and swatches the "color"
	 * listener so edits redraw the preview.
	 */
	private void initPanelTrackProperties()
	{
		trackTitle = new JTextField( track.getName(), WIDTH_TRACK_STRING );
		Font f = trackTitle.getFont();
		// Toggles bold on the title font and makes it one point larger.
		trackTitle.setFont( f.deriveFont(f.getStyle() ^ Font.BOLD, f.getSize() + 1) );
		
		trackType = createTrackTypeComboBox( track.getTrackType() ); 
		trackLogarithmicCyclesLabel = new JLabel( "Log Cycles:" );
		trackLogarithmicCycles = createLogarithmicCyclesComboBox( track.getLogarithmicCycles() );

		// The width combo box is built even though useTrackWidthComboBox is false; the text field
		// below, showing the track's width name, is the control that gets placed.
		trackWidthInchesComboBox = createTrackWidthComboBox( track.getTrackWidthInches() );
		trackWidthInchesTextField = new JTextField( track.getTrackWidthInchesName(), WIDTH_TRACK_NUMBER );
		trackWidthInchesTextField.setToolTipText( "Enter track width in inches" );
		trackWidthInchesTextField.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackWidthInchesTextField);
		
		trackBorderApplyToAll = new JCheckBox( "Apply Border to all tracks" );
		trackBorderApplyToAll.setSelected( AccessLogView.getTrackBorderApplyToAll() );
		trackBorderApplyToAll.setActionCommand( "TRACK_BORDER_APPLY" );
		trackBorderApplyToAll.addActionListener( this );
		
		trackBorderStyle = createGridlineStyleComboBox( track.getBorderStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE );
		trackBorderStyle.setToolTipText( "Select Track Border Line Style" );
		
		trackBorderColorSwatch = new ColorChooserSwatch( this, "Select Track Border Color", 
				track.getBorderPaint() );
		trackBorderColorSwatch.addPropertyChangeListener("color", this);
		
		trackBackgroundColorSwatch = new ColorChooserSwatch( this, "Select Track Background Color", 
				track.getBackgroundPaint() );
		trackBackgroundColorSwatch.addPropertyChangeListener("color", this);
		
		// A stored count of 0 or less is shown as an empty field.
		String verticalMajorValue = parseNonZeroNumber( track.getVerticalMajorNumber() );
		String verticalMinorValue = parseNonZeroNumber( track.getVerticalMinorNumber() );

		trackVerticalApplyToAll = new JCheckBox( "Apply Vertical Gridlines to all tracks" );
		trackVerticalApplyToAll.setSelected( AccessLogView.getTrackVerticalApplyToAll() );
		trackVerticalApplyToAll.setActionCommand( "TRACK_VERTICAL_APPLY" );
		trackVerticalApplyToAll.addActionListener( this );
		
		trackVerticalStyleLabel = new JLabel( "Style:" );
		trackVerticalColorLabel = new JLabel( "Color:" );
		trackVerticalNumberLabel = new JLabel( "Number:" );

		trackVerticalMajorLabel = new JLabel( "Major:" );
		trackVerticalMinorLabel = new JLabel( "Minor:" );
		
		trackVerticalMajorStyle = createGridlineStyleComboBox( track.getVerticalMajorStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE );
		trackVerticalMajorStyle.setToolTipText( "Select Vertical Gridlines Major Divisions Line Style" );
		
		trackVerticalMajorColorSwatch = new ColorChooserSwatch( this, "Select Vertical Gridlines Major Divisions Color", 
				track.getVerticalMajorPaint() );
		trackVerticalMajorColorSwatch.addPropertyChangeListener("color", this);		
		
		trackVerticalMajorNumber = new JTextField( verticalMajorValue, WIDTH_TRACK_NUMBER );
		trackVerticalMajorNumber.setToolTipText( "Enter number of Vertical Gridlines Major Divisions" );
		trackVerticalMajorNumber.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackVerticalMajorNumber);

		trackVerticalMinorStyle = createGridlineStyleComboBox( track.getVerticalMinorStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MINOR_STYLE );
		trackVerticalMinorStyle.setToolTipText( "Select Vertical Gridlines Minor Divisions Line Style" );
		
		trackVerticalMinorColorSwatch = new ColorChooserSwatch( this, "Select Vertical Gridlines Minor Divisions Color", 
				track.getVerticalMinorPaint() );
		trackVerticalMinorColorSwatch.addPropertyChangeListener("color", this);		
		
		trackVerticalMinorNumber = new JTextField( verticalMinorValue, WIDTH_TRACK_NUMBER );
		trackVerticalMinorNumber.setToolTipText( "Enter number of Vertical Gridlines Minor Divisions" );
		trackVerticalMinorNumber.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackVerticalMinorNumber);
		
		trackDepthMajorStyle = createGridlineStyleComboBox( template.getDepthMajorStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE );
		trackDepthMajorStyle.setToolTipText( "Select Depth Gridlines Major Divisions Line Style" );

		trackDepthMajorColorSwatch = new ColorChooserSwatch( this, "Select Depth Gridlines Major Divisions Color", 
				template.getDepthMajorPaint() );
		trackDepthMajorColorSwatch.addPropertyChangeListener("color", this);		
		
		// Depth spacings are shown rounded to whole units; a missing spacing shows as empty text.
		trackDepthMajorSpacing = new JTextField( handleDepthDisplaySpacing( template.getDepthMajorSpacing() ), 
				WIDTH_TRACK_NUMBER );
		trackDepthMajorSpacing.setToolTipText( "Enter spacing of Depth Gridlines Major Divisions" );
		trackDepthMajorSpacing.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackDepthMajorSpacing);
		
		trackDepthMajorSpacingPanel = createDepthSpacingPanel(trackDepthMajorSpacing);

		trackDepthMinorStyle = createGridlineStyleComboBox( template.getDepthMinorStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MINOR_STYLE );
		trackDepthMinorStyle.setToolTipText( "Select Depth Gridlines Minor Divisions Line Style" );

		trackDepthMinorColorSwatch = new ColorChooserSwatch( this, "Select Depth Gridlines Minor Divisions Color", 
				template.getDepthMinorPaint() );
		trackDepthMinorColorSwatch.addPropertyChangeListener("color", this);		
		
		trackDepthMinorSpacing = new JTextField( handleDepthDisplaySpacing( template.getDepthMinorSpacing() ), 
				WIDTH_TRACK_NUMBER );
		trackDepthMinorSpacing.setToolTipText( "Enter spacing of Depth Gridlines Minor Divisions" );
		trackDepthMinorSpacing.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackDepthMinorSpacing);		
		
		trackDepthMinorSpacingPanel = createDepthSpacingPanel(trackDepthMinorSpacing);
		
		trackDepthSmallStyle = createGridlineStyleComboBox(template.getDepthSmallStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_SMALL_STYLE );
		trackDepthSmallStyle.setToolTipText( "Select Depth Gridlines Sub-Minor Divisions Line Style" );
		
		trackDepthSmallColorSwatch = new ColorChooserSwatch( this, "Select Depth Gridlines Sub-Minor Divisions Color", 
				template.getDepthSmallPaint() );
		trackDepthSmallColorSwatch.addPropertyChangeListener("color", this);		
		
		trackDepthSmallSpacing = new JTextField( handleDepthDisplaySpacing( template.getDepthSmallSpacing() ), WIDTH_TRACK_NUMBER );
		trackDepthSmallSpacing.setToolTipText( "Enter spacing of Depth Gridlines Sub-Minor Divisions" );
		trackDepthSmallSpacing.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackDepthSmallSpacing);		
		
		trackDepthSmallSpacingPanel = createDepthSpacingPanel(trackDepthSmallSpacing);
		
		trackDepthLabelSize = createDepthLabelSizeComboBox( template.getDepthLabelSize() );
		
		trackDepthLabelColorSwatch = new ColorChooserSwatch( this, "Select Track Depth Label Color", 
				template.getDepthLabelPaint() );
		trackDepthLabelColorSwatch.addPropertyChangeListener("color", this);		
		
		trackDepthLabelOrientation = createDepthLabelOrientationComboxBox( template.getDepthLabelOrientation() );
	}
	

	/**
	 * Two rows of label/control pairs: title and width, then type and log cycles. Columns 1 and 3
	 * share spare width 0.95 to 0.05, so the title field takes nearly all of it.
	 */
	private JPanel buildPanelTrackConfig()
	{
		// Layout managers
		JPanel result = new JPanel( new GridBagLayout() );
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets( 0, 5, 5, 5 );
		int row = -1;
		
// -- line 1		
		
		row += 1;
		c.gridx = 0;  c.gridy = row;  
		c.anchor = GridBagConstraints.EAST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( new JLabel( "Track Title:" ), c );

		c.gridx = 1;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.95;
		result.add( trackTitle, c );

		c.gridx = 2;  c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( new JLabel( "Track Width:" ), c );

		c.gridx = 3;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.05;
		// The width control placed is chosen by useTrackWidthComboBox, here the text field.
		result.add( useTrackWidthComboBox ? trackWidthInchesComboBox : trackWidthInchesTextField, c );
		
// -- line 2		
		
		row += 1;
		c.gridx = 0;  c.gridy = row;  
		c.anchor = GridBagConstraints.EAST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( new JLabel( "Type:" ), c );

		c.gridx = 1;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( trackType, c );
		
		c.gridx = 2;  c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( trackLogarithmicCyclesLabel, c );

		c.gridx = 3;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.05;
		result.add( trackLogarithmicCycles, c );
		
		return result;
	}
	
	/**
	 * Lays out the Track tab with settings stacked on the west and the preview filling the center.
	 * trackPreviewPanel holds one chart panel at a time, replaced by each updateTrackPreview.
	 */
	private JPanel buildPanelTrack()
	{
		// Widgets must exist before the two builders below place them.
		initPanelTrackProperties();
		
		trackConfigPanel = new JPanel();
		trackConfigPanel.setLayout( new BoxLayout(trackConfigPanel, BoxLayout.Y_AXIS) );
		trackConfigPanel.add( buildPanelTrackConfig() );
		trackConfigPanel.add( buildPanelTrackGridlines() );
		trackConfigPanel.add( Box.createVerticalGlue() );
		
		// GridLayout(1,1) stretches the single chart panel over the whole preview area.
		trackPreviewPanel = new JPanel( new GridLayout(1, 1) );
		
		JPanel previewPanel = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets( 0, 5, 5, 5 );
	    int row = -1;
	    
	    row += 1;
		c.gridx = 0;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		previewPanel.add(LogViewWidgetFactory.createSectionLabel("Preview"), c);
		c.gridx = 1;  c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		previewPanel.add(LogViewWidgetFactory.createSectionSeparator(), c);
	    
	    row += 1;
		c.gridx = 0;  c.gridy = row;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill   = GridBagConstraints.BOTH;
		c.weightx = 1.0; c.weighty = 1.0;
		previewPanel.add(trackPreviewPanel, c);
		
		JPanel result = new JPanel( new BorderLayout() );
		result.setBorder( BorderFactory.createEmptyBorder( 20, 20, 5, 5 ) );
		result.add( trackConfigPanel, BorderLayout.WEST );
		result.add( previewPanel, BorderLayout.CENTER );
		return result;
	}

    /**
     * Four-column grid of section headings and rows of label, style, color swatch and number or
     * spacing control, covering border, vertical gridlines, depth gridlines and the depth label.
     * The background swatch shares the border row.
     */
    private JPanel buildPanelTrackGridlines() {
        JPanel result = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        int row = -1;

        JLabel trackBorderSectionLabel = LogViewWidgetFactory.createSectionLabel("Border");
        trackBorderSectionLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        JPanel trackBorderSectionPanel = new JPanel(new BorderLayout());
        trackBorderSectionPanel.add(trackBorderSectionLabel, BorderLayout.WEST);
        trackBorderSectionPanel.add(trackBorderApplyToAll, BorderLayout.CENTER);

        c.gridx = 0;
        c.gridy = ++row;
        c.gridwidth = 4;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(trackBorderSectionPanel, c);

        c.insets = new Insets(0, 5, 5, 5);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = ++row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        // Empty labels occupy column 0 so the border and depth label rows line up with the
        // labelled rows.
        result.add(new JLabel(""), c);
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackBorderStyle, c);
        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackBorderColorSwatch, c);
        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.33;
        result.add(trackBackgroundColorSwatch, c);

        JLabel trackVerticalSectionLabel = LogViewWidgetFactory.createSectionLabel("Vertical Gridlines");
        trackVerticalSectionLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        JPanel trackVerticalSectionPanel = new JPanel(new BorderLayout());
        trackVerticalSectionPanel.add(trackVerticalSectionLabel, BorderLayout.WEST);
        trackVerticalSectionPanel.add(trackVerticalApplyToAll, BorderLayout.CENTER);

        c.gridx = 0;
        c.gridy = ++row;
        c.gridwidth = 4;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.insets = new Insets(5, 5, 5, 5);
        result.add(trackVerticalSectionPanel, c);

        c.gridwidth = 1;
        c.insets = new Insets(0, 5, 5, 5);
        c.gridx = 0;
        c.gridy = ++row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackVerticalMajorLabel, c);
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackVerticalMajorStyle, c);
        c.gridx = 2;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackVerticalMajorColorSwatch, c);
        c.gridx = 3;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackVerticalMajorNumber, c);
        c.gridx = 0;
        c.gridy = ++row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackVerticalMinorLabel, c);
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackVerticalMinorStyle, c);
        c.gridx = 2;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackVerticalMinorColorSwatch, c);
        c.gridx = 3;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackVerticalMinorNumber, c);

        c.insets = new Insets(5, 5, 5, 5);
        c.gridx = 0;
        c.gridy = ++row;
        c.gridwidth = 4;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(LogViewWidgetFactory.createSectionLabel("Depth Gridlines"), c);

        c.insets = new Insets(0, 5, 5, 5);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = ++row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(new JLabel("Major:"), c);
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackDepthMajorStyle, c);
        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackDepthMajorColorSwatch, c);
        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackDepthMajorSpacingPanel, c);

        c.insets = new Insets(0, 5, 5, 5);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = ++row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(new JLabel("Minor:"), c);
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackDepthMinorStyle, c);
        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackDepthMinorColorSwatch, c);
        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(trackDepthMinorSpacingPanel, c);

        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = ++row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Sub-Minor:"), c);
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(trackDepthSmallStyle, c);
        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(trackDepthSmallColorSwatch, c);
        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(trackDepthSmallSpacingPanel, c);

        c.insets = new Insets(5, 5, 5, 5);
        c.gridx = 0;
        c.gridy = ++row;
        c.gridwidth = 4;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(LogViewWidgetFactory.createSectionLabel("Depth Track Label"), c);

        c.insets = new Insets(0, 5, 5, 5);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = ++row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(new JLabel(""), c);
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.33;
        result.add(trackDepthLabelSize, c);
        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.33;
        result.add(trackDepthLabelColorSwatch, c);
        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.33;
        result.add(trackDepthLabelOrientation, c);

        return result;
    }

    /**
     * Sets the initial enable states, applies and persists the remembered filter, colors the
     * navigator, and ends with updateSelectedTrack; since the combo box already holds the current
     * track, that call validates and rebuilds the combo box without switching tracks.
     */
    private void initUserFeedback() {
        updateSelectedCurvesUIState();
        updateAvailableCurvesUIState();
        updateCurveShadingUIState();
        updateTrackUIState(false);
        updateTrackUILineStyle();
        filterAvailableCurves();
        updateTrackNavigationPanel();
        updateSelectedTrack();
    }

    private void updateSelectedCurvesUIState() {
        // Properties and Remove need a selection; the move buttons also need room to move.
        boolean enabled = isSelectedCurveSelected();
        curveEditButton.setEnabled(enabled);
        curveMoveUpButton.setEnabled(enabled && isSelectedCurveSelectedNotFirst());
        curveMoveDownButton.setEnabled(enabled && isSelectedCurveSelectedNotLast());
        curveRemoveButton.setEnabled(enabled);
    }

    private void updateAvailableCurvesUIState() {
        // Edit display settings of a checked curve; check a warning-free unchecked curve; edit the
        // group of a curve still showing a warning. A checked curve that is also flagged enables
        // both edit buttons.
        boolean enabledSelected = isAvailableCurveSelected() && isAvailableCurveAlreadyAdded();
        availableSelectedEditButton.setEnabled(enabledSelected);
        boolean enabledAdd = isAvailableCurveSelected() && isAvailableCurveReadyToAdd() && !isAvailableCurveAlreadyAdded();
        availableCurveAddButton.setEnabled(enabledAdd);
        boolean enabledEdit = isAvailableCurveSelected() && !isAvailableCurveReadyToAdd();
        availableCurveEditButton.setEnabled(enabledEdit);
    }

    private void updateCurveShadingUIState() {
        // Same rules as the curve buttons, applied to the fills table.
        boolean enabled = isCurveShadingSelected();
        shadingEditButton.setEnabled(enabled);
        shadingMoveUpButton.setEnabled(enabled && isCurveShadingSelectedNotFirst());
        shadingMoveDownButton.setEnabled(enabled && isCurveShadingSelectedNotLast());
        shadingRemoveButton.setEnabled(enabled);
    }

    /**
     * Enables color swatches and spacing panels only for line styles other than NONE. Vertical
     * widgets are touched only for non-empty types, and the Number fields only when the type is
     * not logarithmic. In initUserFeedback and updateSelectedTrack it runs after
     * updateTrackUIState and refines the swatch states that call set.
     */
    private void updateTrackUILineStyle() {
        // Enabled only if line style is not None
        boolean borderStyleEnabled = trackBorderStyle.getSelectedItem() != LogViewGridlineStyle.NONE;
        trackBorderColorSwatch.setEnabled(borderStyleEnabled);

        // The type is parsed from the combo box text, so these states follow the unsaved
        // selection.
        LogViewTrackType type = LogViewTrackType.parseValue((String) trackType.getSelectedItem());
        boolean logEnabled = LogViewTrackType.LOGARITHMIC == type;
        boolean verticalEnabled = !type.isEmptyTrack();
        boolean verticalNumberEnabled = verticalEnabled && !logEnabled;
        if (verticalEnabled) {
            // Enabled only if line style is not None
            boolean verticalMajorStyleEnabled = trackVerticalMajorStyle.getSelectedItem() != LogViewGridlineStyle.NONE;
            trackVerticalMajorColorSwatch.setEnabled(verticalMajorStyleEnabled);
            if (verticalNumberEnabled) {
                trackVerticalMajorNumber.setEnabled(verticalMajorStyleEnabled);
            }
            // Enabled only if line style is not None
            boolean verticalMinorStyleEnabled = trackVerticalMinorStyle.getSelectedItem() != LogViewGridlineStyle.NONE;
            trackVerticalMinorColorSwatch.setEnabled(verticalMinorStyleEnabled);
            if (verticalNumberEnabled) {
                trackVerticalMinorNumber.setEnabled(verticalMinorStyleEnabled);
            }
        }
        // Major
        // Enabled only if line style is not None
        boolean majorStyleEnabled = trackDepthMajorStyle.getSelectedItem() != LogViewGridlineStyle.NONE;
        trackDepthMajorColorSwatch.setEnabled(majorStyleEnabled);
        setPanelEnabled(trackDepthMajorSpacingPanel, majorStyleEnabled);
        // Minor
        // Enabled only if line style is not None
        boolean minorStyleEnabled = trackDepthMinorStyle.getSelectedItem() != LogViewGridlineStyle.NONE;
        trackDepthMinorColorSwatch.setEnabled(minorStyleEnabled);
        setPanelEnabled(trackDepthMinorSpacingPanel, minorStyleEnabled);
        // Small
        // Enabled only if line style is not None
        boolean smallStyleEnabled = trackDepthSmallStyle.getSelectedItem() != LogViewGridlineStyle.NONE;
        trackDepthSmallColorSwatch.setEnabled(smallStyleEnabled);
        setPanelEnabled(trackDepthSmallSpacingPanel, smallStyleEnabled);
    }

    /**
     * Applies the type rules. Logarithmic enables the log cycles controls; an empty type blanks
     * and disables the Curves and Color Fill tabs and all vertical controls; logarithmic and empty
     * types clear and disable the Number fields. With changeTrack, a move to a non-empty track, or
     * one made from the Track tab, restores the remembered tab; otherwise the Track tab is forced
     * because the others are disabled.
     */
    private void updateTrackUIState(boolean changeTrack) {
        LogViewTrackType type = LogViewTrackType.parseValue((String) trackType.getSelectedItem());
        boolean logEnabled = LogViewTrackType.LOGARITHMIC == type;
        trackLogarithmicCyclesLabel.setEnabled(logEnabled);
        trackLogarithmicCycles.setEnabled(logEnabled);
        boolean verticalEnabled = !type.isEmptyTrack();
        boolean verticalNumberEnabled = verticalEnabled && !logEnabled;
        if (verticalEnabled) {
            trackPropertiesTabbedPane.setTitleAt(tabCurves, "Curves");
            trackPropertiesTabbedPane.setTitleAt(tabShading, "Color Fill");
        } else {
            trackPropertiesTabbedPane.setTitleAt(tabCurves, "");
            trackPropertiesTabbedPane.setTitleAt(tabShading, "");
        }
        trackPropertiesTabbedPane.setEnabledAt(tabCurves, verticalEnabled);
        trackPropertiesTabbedPane.setEnabledAt(tabShading, verticalEnabled);
        if (changeTrack) {
            if (trackPropertiesTabbedPane.getSelectedIndex() == tabTrack || verticalEnabled) {
                restoreLastSelectedTab();
            } else {
                trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
            }
        }
        trackVerticalApplyToAll.setEnabled(verticalEnabled);
        trackVerticalStyleLabel.setEnabled(verticalEnabled);
        trackVerticalColorLabel.setEnabled(verticalEnabled);
        trackVerticalMajorLabel.setEnabled(verticalEnabled);
        trackVerticalMinorLabel.setEnabled(verticalEnabled);
        trackVerticalMajorStyle.setEnabled(verticalEnabled);
        ((LogViewCurveSwatchPanel) trackVerticalMajorStyle.getRenderer()).setEnabled(verticalEnabled);
        trackVerticalMinorStyle.setEnabled(verticalEnabled);
        ((LogViewCurveSwatchPanel) trackVerticalMinorStyle.getRenderer()).setEnabled(verticalEnabled);
        trackVerticalMajorColorSwatch.setEnabled(verticalEnabled);
        trackVerticalMinorColorSwatch.setEnabled(verticalEnabled);
        // Numbers are refilled from the stored track values without firing document events, so
        // switching back to a linear type shows the saved counts rather than the blanked text.
        if (verticalNumberEnabled) {
            updateTextFieldQuietly(trackVerticalMajorNumber, parseNonZeroNumber(track.getVerticalMajorNumber()));
            updateTextFieldQuietly(trackVerticalMinorNumber, parseNonZeroNumber(track.getVerticalMinorNumber()));
        } else {
            updateTextFieldQuietly(trackVerticalMajorNumber, "");
            updateTextFieldQuietly(trackVerticalMinorNumber, "");
        }
        trackVerticalNumberLabel.setEnabled(verticalNumberEnabled);
        trackVerticalMajorNumber.setEnabled(verticalNumberEnabled);
        trackVerticalMinorNumber.setEnabled(verticalNumberEnabled);
    }

    /**
     * Show a live track preview based on the current track properties.
     */
    private void updateTrackPreview() {
        // Rebuilds only while the Track tab is selected; other tabs skip the chart work, and the
        // tab listener rebuilds it on return.
        if (trackPropertiesTabbedPane.getSelectedIndex() != tabTrack) {
            // No preview for other tabs than Track one.
            return;
        }
        trackPreviewPanel.removeAll();
        long depthIntervalPixels = this.retrieveDepthIntervalPixels();
        // Create temporary and orphan models used to figure out the track widths.
        DaoLogViewTemplate templatePreview = new DaoLogViewTemplate("", true);
        // A throwaway template with a single track receives the dialog's current values, so the
        // preview never alters the edited template and the apply-to-all loops touch only this one
        // track.
        DaoLogViewTrack trackPreview = new DaoLogViewTrack(templatePreview.getId());
        List<DaoLogViewTrack> trackList = new ArrayList<>();
        trackList.add(trackPreview);
        templatePreview.setTrackList(trackList);

        updateTrackConfiguration(templatePreview, trackPreview);
        // This second pass replaces the width with the space left in the window and caps coarse
        // depth spacings, values meant only for display.
        updateTrackConfigurationForPreview(templatePreview, trackPreview);
        NumberAxis depthAxis = buildDepthAxis(templatePreview);
        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(depthAxis);
        plot.setInsets(new RectangleInsets(1, 1, 2, 2), false);
        XYPlot subplot = buildLogViewTrack(templatePreview, trackPreview, depthAxis, depthIntervalPixels);
        // The subplot's fixed data-area width, derived from the preview track width, becomes the
        // width of the whole plot and chart.
        double trackSizePixels = subplot.getFixedDataAreaSize().getWidth();
        // add the subplot with its own weight
        plot.add(subplot, subplot.getWeight());
        // configure the fixed sizes
        Size2D plotAreaSize = new Size2D(trackSizePixels, depthIntervalPixels);
        // plot
        plot.setUseFixedDataAreaSize(true);
        // Fixed sizes on both plot and chart keep the drawing at exactly track width by depth
        // interval pixels instead of stretching to the panel.
        plot.setFixedDataAreaSize(plotAreaSize);
        // depth axis <=> domain, replace hor -> vert
        plot.setOrientation(PlotOrientation.HORIZONTAL);
        // HORIZONTAL orientation turns the depth (domain) axis vertical, with the axis placed
        // bottom-or-left.
        plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        // chart
        @SuppressWarnings("DataFlowIssue")
        JFreeChart chart = new JFreeChart(null, null, plot, false);
        chart.setUseFixedChartAreaSize(true);
        chart.setUseFixedPlotAreaSize(true);
        chart.setFixedPlotAreaSize(plotAreaSize);
        // panel to preview track
        ChartPanel panelChart = new ChartPanel(chart, false, false, false, false, false);
        // The panel takes the chart's fixed size, with zooming and the popup menu turned off, so
        // the preview is static.
        panelChart.setUseChartSize(true);
        panelChart.setDomainZoomable(false);
        panelChart.setRangeZoomable(false);
        panelChart.setPopupMenu(null);
        // Forces a redraw once every fixed size is set; revalidate and repaint then show the new
        // panel in place of the removed one.
        chart.fireChartChanged();
        trackPreviewPanel.add(panelChart);
        trackPreviewPanel.revalidate();
        trackPreviewPanel.repaint();
    }

    private void updateTrackNavigationPanel() {
        // Track order is 1-based while the component index is 0-based, so order 3 highlights the
        // third label. The selected label gets white text on USER_ATTENTION_FOCUS_COLOR, the
        // others grey on white.
        int selectedIdx = track.getTrackOrder() - 1;
        int trackIdx = -1;
        for (Component navTarget : trackNavigation.getComponents()) {
            Color feedbackFg = selectedIdx == ++trackIdx ? Color.WHITE : Color.GRAY;
            Color feedbackBg = selectedIdx == trackIdx ? LogViewConstant.USER_ATTENTION_FOCUS_COLOR : Color.WHITE;
            navTarget.setForeground(feedbackFg);
            navTarget.setBackground(feedbackBg);
        }
    }

    private long retrieveDepthIntervalPixels() {
        // Uses the absolute difference, so start and stop may come in either order; 0 to 1000
        // gives an interval of 1000 before conversion at PREVIEW_DEPTHSCALE and pixelsPerInch,
        // rounded to whole pixels.
        final double depthInterval = depthStop.subtract(depthStart).abs().doubleValue();
        final double depthIntervalPixels = LogViewConstant.convertDepthToPixels(true,
                depthInterval, PREVIEW_DEPTHSCALE, pixelsPerInch);
        return Math.round(depthIntervalPixels);
    }

    /**
     * Builds the fixed 0 to 1000 depth axis for the preview, inverted, with labels and tick marks
     * hidden; its tick unit and tick counts carry the major, minor and small depth spacings.
     */
    private NumberAxis buildDepthAxis(final DaoLogViewTemplate templatePreview) {
        final LogViewDepthAxis depthAxis = new LogViewDepthAxis(null);
        depthAxis.setInverted(true);
        depthAxis.setAutoRange(false);
        depthAxis.setAutoRangeIncludesZero(false);
        depthAxis.setRange(depthStart.doubleValue(), depthStop.doubleValue());
        depthAxis.setLabelFont(templatePreview.getDepthLabelFont());
        depthAxis.setLabelPaint(templatePreview.getDepthLabelPaint());
        depthAxis.setTickLabelsVisible(false);
        depthAxis.setTickLabelFont(templatePreview.getDepthLabelFont());
        depthAxis.setTickLabelPaint(templatePreview.getDepthLabelPaint());
        depthAxis.setVerticalTickLabels(templatePreview.isDepthLabelVertical());
        depthAxis.setTickMarksVisible(false);
        depthAxis.setMinorTickMarksVisible(false);
        final BigDecimal spacingMajor = templatePreview.getDepthMajorSpacing();
        final BigDecimal spacingMinor = templatePreview.getDepthMinorSpacing();
        final BigDecimal spacingSmall = templatePreview.getDepthSmallSpacing();
        final NumberTickUnit majorTickUnit = new NumberTickUnit(spacingMajor.doubleValue());
        // Tick counts are major/minor and major/small, divided with rounding mode 4 (HALF_UP) at
        // the major spacing's scale and truncated by intValue. Spacings 100, 20 and 5 give 5 minor
        // and 20 small ticks; any count below 2 is set to 1.
        final int minorTickCount = spacingMajor.divide(spacingMinor, 4).intValue();
        final int smallTickCount = spacingMajor.divide(spacingSmall, 4).intValue();
        depthAxis.setTickUnit(majorTickUnit);
        depthAxis.setMinorTickCount(minorTickCount > 1 ? minorTickCount : 1);
        depthAxis.setSmallTickCount(smallTickCount > 1 ? smallTickCount : 1);
        return depthAxis;
    }

    /**
     * Creates the preview plot. Empty tracks get a plain renderer and, for a depth track, depth
     * gridlines styled from the template; other tracks are filled with the LAS file's curves by
     * LogViewWidgetFactory.updateTrackPreview.
     */
    private XYPlot buildLogViewTrack(final DaoLogViewTemplate templatePreview,
            final DaoLogViewTrack trackPreview, final NumberAxis depthAxis,
            final long depthIntervalPixels) {
        final LogViewXYPlot trackPlot = new LogViewXYPlot(templatePreview, trackPreview,
                depthIntervalPixels, pixelsPerInch, true, false);
        trackPlot.setTrackTitleVisible(false);
        // Empty tracks draw no curves, so only a default renderer is installed.
        if (trackPreview.getTrackType().isEmptyTrack()) {
            trackPlot.setRenderer(0, new DefaultXYItemRenderer());
            if (trackPreview.isDepthTrack()) {
                trackPlot.setDomainGridlinesVisible(true);
                trackPlot.setDomainGridlinePaint(templatePreview.getDepthMajorPaint());
                trackPlot.setDomainGridlineStroke(templatePreview.getDepthMajorStroke());
                trackPlot.setDomainMinorGridlinesVisible(true);
                trackPlot.setDomainMinorGridlinePaint(templatePreview.getDepthMinorPaint());
                trackPlot.setDomainMinorGridlineStroke(templatePreview.getDepthMinorStroke());
                trackPlot.setDomainSmallGridlinesVisible(templatePreview.hasDepthSmallStyle());
                trackPlot.setDomainSmallGridlinePaint(templatePreview.getDepthSmallPaint());
                trackPlot.setDomainSmallGridlineStroke(templatePreview.getDepthSmallStroke());
            }
        } else {
            LogViewWidgetFactory.updateTrackPreview(lasFile, trackPreview, trackPlot);
        }
        return trackPlot;
    }

    /**
     * Zero or negative counts become empty text: 5 gives "5", 0 gives "".
     */
    private String parseNonZeroNumber(final int number) {
        return number > 0 ? String.valueOf(number) : "";
    }

    /**
     * Blank or null text reads as 0; unparsable text is logged and also reads as 0, which
     * updateTrackConfigurationVertical treats as keeping the stored count.
     */
    private int parseInteger(final String value) {
        try {
            if (value == null || value.trim().length() <= 0)
                return 0;
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LASExplorer.logException(e);
            return 0;
        }
    }

    /**
     * Parses spacing text and rounds half-up to a whole number: "12.5" becomes 13, "12.4" becomes
     * 12. When parseNumber returns null, null is returned.
     */
    private BigDecimal handleDepthDisplaySpacing(final String value) {
        final BigDecimal result = Utilities.parseNumber(value);
        return result == null ? null : result.setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * Display form of a spacing: null becomes empty text, other values are rounded half-up to
     * whole units, so 2.5 shows as "3".
     */
    private String handleDepthDisplaySpacing(final BigDecimal depthSpacing) {
        if (depthSpacing == null)
            return "";
        return depthSpacing.setScale(0, RoundingMode.HALF_UP).toString();
    }

    /**
     * Builds the selected curves table: status columns for warning, warning cells, unavailable
     * state and checkbox, grouped DISPLAY and ORIGINAL headers when supported, fixed widths,
     * double-click editors and listeners that refresh the curve buttons. No row sorter is
     * installed, so view and model rows coincide.
     */
    private JTable createSelectedCurvesTable() {
        final LogViewTable result = new LogViewTable(true);
        result.setHeaderHeight(HEIGHT_HEADER_GROUPED);
        result.setWarningStatusColumn(TableModelSelectedCurves.COL_WARNING_STATUS);
        result.setWarningColoringInfoColumn(TableModelSelectedCurves.COL_WARNING_CELLS);
        result.setUnavailableStatusColumn(TableModelSelectedCurves.COL_ENABLED_STATUS);
        result.setSelectedStatusColumn(TableModelSelectedCurves.COL_CHECKBOX);
        // The model is set after the status columns are declared and before the column model is
        // read, since JTable creates its columns from the model when it is set.
        result.setModel(new TableModelSelectedCurves(this, curveDisplayUnits));
        final TableColumnModel columnModel = result.getColumnModel();
        // Grouped headers are used only when LogViewTable reports a groupable header; otherwise
        // the plain header renderer is centered.
        if (result.isUseGroupableHeader()) {
            final GroupableTableHeader tableHeaderGroup = (GroupableTableHeader) result.getTableHeader();
            final GroupableTableHeaderGroup displayColumnGroup = new GroupableTableHeaderGroup("DISPLAY");
            displayColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_LEFT_LIMIT));
            displayColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS));
            displayColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_RIGHT_LIMIT));
            tableHeaderGroup.addColumnGroup(displayColumnGroup);
            final GroupableTableHeaderGroup originalColumnGroup = new GroupableTableHeaderGroup("ORIGINAL");
            originalColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_MIN_VALUE));
            originalColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_ORIGINAL_UNITS));
            originalColumnGroup.add(columnModel.getColumn(TableModelSelectedCurves.COL_MAX_VALUE));
            tableHeaderGroup.addColumnGroup(originalColumnGroup);
        } else {
            final DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) result.getTableHeader().getDefaultRenderer();
            tableHeader.setHorizontalAlignment(SwingConstants.CENTER);
        }
        // A column is hidden by pinning its minimum, maximum and current width to 0; it stays in
        // the model.
        columnModel.getColumn(TableModelSelectedCurves.COL_SHOW).setMinWidth(WIDTH_HIDDEN);
        columnModel.getColumn(TableModelSelectedCurves.COL_SHOW).setMaxWidth(WIDTH_HIDDEN);
        columnModel.getColumn(TableModelSelectedCurves.COL_SHOW).setWidth(WIDTH_HIDDEN);
        columnModel.getColumn(TableModelSelectedCurves.COL_CHECKBOX).setMinWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelSelectedCurves.COL_CHECKBOX).setMaxWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelSelectedCurves.COL_CHECKBOX).setWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelSelectedCurves.COL_CURVE_GROUP).setMinWidth(WIDTH_CURVE_GROUP_MIN);
        columnModel.getColumn(TableModelSelectedCurves.COL_CURVE_GROUP).setMaxWidth(WIDTH_CURVE_GROUP);
        columnModel.getColumn(TableModelSelectedCurves.COL_CURVE_GROUP).setPreferredWidth(WIDTH_CURVE_GROUP);
        // showUnitsGroup and showCurveDescription are false, so the units group and description
        // columns end up hidden.
        if (showUnitsGroup) {
            columnModel.getColumn(TableModelSelectedCurves.COL_UNITS_GROUP).setMinWidth(WIDTH_UNITS_GROUP);
        } else {
            columnModel.getColumn(TableModelSelectedCurves.COL_UNITS_GROUP).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelSelectedCurves.COL_UNITS_GROUP).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelSelectedCurves.COL_UNITS_GROUP).setWidth(WIDTH_HIDDEN);
        }
        columnModel.getColumn(TableModelSelectedCurves.COL_MNEMONIC).setMinWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelSelectedCurves.COL_MNEMONIC).setMaxWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelSelectedCurves.COL_MNEMONIC).setPreferredWidth(WIDTH_MNEMONIC);
        if (showCurveDescription) {
            columnModel.getColumn(TableModelSelectedCurves.COL_DESCRIPTION).setMinWidth(WIDTH_DESCRIPTION);
        } else {
            columnModel.getColumn(TableModelSelectedCurves.COL_DESCRIPTION).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelSelectedCurves.COL_DESCRIPTION).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelSelectedCurves.COL_DESCRIPTION).setWidth(WIDTH_HIDDEN);
        }
        columnModel.getColumn(TableModelSelectedCurves.COL_LINESTYLE).setMinWidth(WIDTH_LINESTYLE);
        columnModel.getColumn(TableModelSelectedCurves.COL_COLOR).setMinWidth(WIDTH_LINECOLOR);
        columnModel.getColumn(TableModelSelectedCurves.COL_LEFT_LIMIT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_LEFT_LIMIT).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_LEFT_LIMIT).setPreferredWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS).setMaxWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS).setPreferredWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_RIGHT_LIMIT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_RIGHT_LIMIT).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_RIGHT_LIMIT).setPreferredWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MIN_VALUE).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MIN_VALUE).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MIN_VALUE).setPreferredWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_ORIGINAL_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_ORIGINAL_UNITS).setMaxWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_ORIGINAL_UNITS).setPreferredWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelSelectedCurves.COL_MAX_VALUE).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MAX_VALUE).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelSelectedCurves.COL_MAX_VALUE).setPreferredWidth(WIDTH_LIMIT);
        // DISPLAY columns get a light blue tint and ORIGINAL columns white, setting the two groups
        // apart.
        result.setColumnFontBold(TableModelSelectedCurves.COL_CURVE_GROUP);
        result.setColumnFontBold(TableModelSelectedCurves.COL_MNEMONIC);
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_LEFT_LIMIT, new Color(243, 243, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_DISPLAY_UNITS, new Color(243, 243, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_RIGHT_LIMIT, new Color(243, 243, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_MIN_VALUE, new Color(255, 255, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_ORIGINAL_UNITS, new Color(255, 255, 255));
        result.setColumnBackGroundColor(TableModelSelectedCurves.COL_MAX_VALUE, new Color(255, 255, 255));
        ((DefaultCellEditor) result.getDefaultEditor(String.class)).setClickCountToStart(2);
        // Every editor starts on a double click, so a single click only selects the row and
        // updates the buttons.
        final TableCellComboBoxEditor curveGroupNameEditor = new TableCellComboBoxEditor(
                LogViewWidgetFactory.createGroupNamesComboBox(curveGroupsManager, true, false, null));
        curveGroupNameEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelSelectedCurves.COL_CURVE_GROUP).setCellEditor(curveGroupNameEditor);
        // The display units editor receives the units group and original units column indices
        // along with the display settings.
        final TableCellDisplayUnitsEditor displayUnitsEditor = new TableCellDisplayUnitsEditor(curveGroupsManager,
                curveDisplayUnits, metricDepthDisplay,
                TableModelSelectedCurves.COL_UNITS_GROUP, TableModelSelectedCurves.COL_ORIGINAL_UNITS);
        displayUnitsEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelSelectedCurves.COL_DISPLAY_UNITS).setCellEditor(displayUnitsEditor);
        final TableCellComboBoxEditor lineStyleEditor = new TableCellComboBoxEditor(
                LogViewWidgetFactory.createCurveLineStyleComboBox(null, DIMENSION_SWATCH));
        lineStyleEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelSelectedCurves.COL_LINESTYLE).setCellEditor(lineStyleEditor);
        final TableCellComboBoxEditor curveColorEditor = new TableCellComboBoxEditor(
                LogViewWidgetFactory.createCurveColorComboBox(null, DIMENSION_SWATCH));
        curveColorEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelSelectedCurves.COL_COLOR).setCellEditor(curveColorEditor);
        // Renderers are assigned by column class: checkboxes for Boolean, centered text for
        // String, leading text for CurveGroup, and line swatches for display styles.
        result.setDefaultRenderer(Boolean.class, new TableCellBooleanRenderer());
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(SwingConstants.CENTER));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(SwingConstants.LEADING));
        result.setDefaultRenderer(LogViewChartDisplayStyle.class, new LogViewCurveSwatchPanel(DIMENSION_SWATCH));
        new TableColumnAdjuster(result).adjustColumns();
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                updateSelectedCurvesUIState();
            }
        });
        // Releasing the mouse refreshes the curve buttons as well as the selection listener does.
        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent e) {
                updateSelectedCurvesUIState();
                if (e.getClickCount() > Integer.MAX_VALUE) {
                    editSelectedCurve();
                }
            }
        });
        return result;
    }

    // ------------------------------------------------------------
    // ================ Available Curves Table ====================
    // ------------------------------------------------------------

    /**
     * Create the available curves table.
     * 
     * @return the available curves table
     */
    private JTable createAvailableCurvesTable() {
        // Built like the selected curves table, with a row sorter added and editors for the units
        // group and original units columns. Every view row must pass through
        // convertRowIndexToModel before reaching the model.
        LogViewTable result = new LogViewTable(true);

        // The auto row sorter lets view and model rows differ after sorting, which is why every
        // access to this table in the dialog converts indices.
        result.setAutoCreateRowSorter(true);
        result.setHeaderHeight(HEIGHT_HEADER_GROUPED);

        result.setWarningStatusColumn(TableModelAvailableCurves.COL_WARNING_STATUS);
        result.setWarningColoringInfoColumn(TableModelAvailableCurves.COL_WARNING_CELLS);
        result.setSelectedStatusColumn(TableModelAvailableCurves.COL_SELECTED);
        result.setModel(new TableModelAvailableCurves(this, curveDisplayUnits));
        TableColumnModel columnModel = result.getColumnModel();

        // ---- Set up a table column group for DISPLAY and ORIGINAL column
        // groups.
        if (result.isUseGroupableHeader()) {
            GroupableTableHeader tableHeaderGroup = (GroupableTableHeader) result.getTableHeader();
            GroupableTableHeaderGroup displayColumnGroup = new GroupableTableHeaderGroup("DISPLAY");
            displayColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_LEFT_LIMIT));
            displayColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS));
            displayColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_RIGHT_LIMIT));
            tableHeaderGroup.addColumnGroup(displayColumnGroup);

            GroupableTableHeaderGroup originalColumnGroup = new GroupableTableHeaderGroup("ORIGINAL");
            originalColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_MIN_VALUE));
            originalColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS));
            originalColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_MAX_VALUE));
            tableHeaderGroup.addColumnGroup(originalColumnGroup);
        } else {
            DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) result.getTableHeader().getDefaultRenderer();
            tableHeader.setHorizontalAlignment(SwingConstants.CENTER);
        }

        // ---- Adjust column sizes
        columnModel.getColumn(TableModelAvailableCurves.COL_SELECTED).setMinWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelAvailableCurves.COL_SELECTED).setMaxWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelAvailableCurves.COL_SELECTED).setPreferredWidth(WIDTH_CHECKBOX);

        columnModel.getColumn(TableModelAvailableCurves.COL_CURVE_GROUP).setMinWidth(WIDTH_CURVE_GROUP_MIN);
        columnModel.getColumn(TableModelAvailableCurves.COL_CURVE_GROUP).setMaxWidth(WIDTH_CURVE_GROUP);
        columnModel.getColumn(TableModelAvailableCurves.COL_CURVE_GROUP).setPreferredWidth(WIDTH_CURVE_GROUP);

        if (showUnitsGroup) {
            columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setMinWidth(WIDTH_UNITS_GROUP);
        } else {
            columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setWidth(WIDTH_HIDDEN);
        }

        columnModel.getColumn(TableModelAvailableCurves.COL_MNEMONIC).setMinWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelAvailableCurves.COL_MNEMONIC).setMaxWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelAvailableCurves.COL_MNEMONIC).setPreferredWidth(WIDTH_MNEMONIC);

        if (showCurveDescription) {
            columnModel.getColumn(TableModelAvailableCurves.COL_DESCRIPTION).setMinWidth(WIDTH_DESCRIPTION);
        } else {
            columnModel.getColumn(TableModelAvailableCurves.COL_DESCRIPTION).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelAvailableCurves.COL_DESCRIPTION).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelAvailableCurves.COL_DESCRIPTION).setWidth(WIDTH_HIDDEN);
        }

        columnModel.getColumn(TableModelAvailableCurves.COL_LINESTYLE).setMinWidth(WIDTH_LINESTYLE);
        columnModel.getColumn(TableModelAvailableCurves.COL_COLOR).setMinWidth(WIDTH_LINECOLOR);

        columnModel.getColumn(TableModelAvailableCurves.COL_LEFT_LIMIT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_LEFT_LIMIT).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_LEFT_LIMIT).setPreferredWidth(WIDTH_LIMIT);

        columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS).setMaxWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS).setPreferredWidth(WIDTH_UNITS);

        columnModel.getColumn(TableModelAvailableCurves.COL_RIGHT_LIMIT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_RIGHT_LIMIT).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_RIGHT_LIMIT).setPreferredWidth(WIDTH_LIMIT);

        columnModel.getColumn(TableModelAvailableCurves.COL_MIN_VALUE).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_MIN_VALUE).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_MIN_VALUE).setPreferredWidth(WIDTH_LIMIT);

        columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS).setMaxWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS).setPreferredWidth(WIDTH_UNITS);

        columnModel.getColumn(TableModelAvailableCurves.COL_MAX_VALUE).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_MAX_VALUE).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_MAX_VALUE).setPreferredWidth(WIDTH_LIMIT);

        // ---- Set up column coloring
        result.setColumnFontBold(TableModelAvailableCurves.COL_CURVE_GROUP);
        result.setColumnFontBold(TableModelAvailableCurves.COL_MNEMONIC);
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_LEFT_LIMIT, new Color(0xf3f3ff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_DISPLAY_UNITS, new Color(0xf3f3ff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_RIGHT_LIMIT, new Color(0xf3f3ff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_MIN_VALUE, new Color(0xffffff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_ORIGINAL_UNITS, new Color(0xffffff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_MAX_VALUE, new Color(0xffffff));

        // Special cell editors
        ((DefaultCellEditor) result.getDefaultEditor(String.class)).setClickCountToStart(2);

        // Curve group names for the group column; createGroupNamesComboBox(true) passes true for
        // both flags, the units group editor below passes false.
        TableCellComboBoxEditor curveGroupNameEditor = new TableCellComboBoxEditor(createGroupNamesComboBox(true));
        curveGroupNameEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_CURVE_GROUP).setCellEditor(curveGroupNameEditor);

        TableCellDisplayUnitsEditor displayUnitsEditor =
                new TableCellDisplayUnitsEditor(curveGroupsManager, curveDisplayUnits, metricDepthDisplay, TableModelAvailableCurves.COL_UNITS_GROUP, TableModelAvailableCurves.COL_ORIGINAL_UNITS);
        displayUnitsEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS).setCellEditor(displayUnitsEditor);

        TableCellComboBoxEditor unitsGroupNameEditor = new TableCellComboBoxEditor(createGroupNamesComboBox(false));
        unitsGroupNameEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setCellEditor(unitsGroupNameEditor);

        TableCellComboBoxEditor originalUnitsEditor = new TableCellComboBoxEditor(createOriginalUnitsComboBox());
        originalUnitsEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS).setCellEditor(originalUnitsEditor);

        TableCellComboBoxEditor lineStyleEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createCurveLineStyleComboBox(null, DIMENSION_SWATCH));
        lineStyleEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_LINESTYLE).setCellEditor(lineStyleEditor);

        TableCellComboBoxEditor curveColorEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createCurveColorComboBox(null, DIMENSION_SWATCH));
        curveColorEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_COLOR).setCellEditor(curveColorEditor);

        // Special cell renderers.
        result.setDefaultRenderer(Boolean.class, new TableCellBooleanRenderer());
        // Alignment arguments 0 and 10 equal SwingConstants.CENTER and SwingConstants.LEADING, the
        // constants named in the selected curves table.
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(0));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(10));
        result.setDefaultRenderer(LogViewChartDisplayStyle.class, new LogViewCurveSwatchPanel(DIMENSION_SWATCH));
        // Adjust columns.
        new TableColumnAdjuster(result).adjustColumns();
        // Set up the ListSelectionListener.
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                updateAvailableCurvesUIState();
            }
        });

        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                DialogLogViewTrack dialog = DialogLogViewTrack.this;
                dialog.updateAvailableCurvesUIState();

                // The click count never exceeds Integer.MAX_VALUE, so this
                // editing branch is never taken.
                if (e.getClickCount() > Integer.MAX_VALUE) {
                    if (dialog.isAvailableCurveAlreadyAdded()) {
                        // Edit the selected available curve.
                        dialog.editAvailableSelectedCurve();
                    } else if (!dialog.isAvailableCurveReadyToAdd()) {
                        // Edit curve group.
                        dialog.editCurveGroup();
                    }
                }
            }
        });
        return result;
    }

    // ---------------------------------------------------------------------------------
    // ================================ Curve Shadings Table ("Shading")
    // =================================
    // ---------------------------------------------------------------------------------

    /**
     * Create the curve shadings table.
     * 
     * @return the curve shadings table
     */
    private JTable createCurveShadingsTable() {
        // Builds the color fill table with the plain header. The Show column is hidden unless
        // hide/show was enabled in the settings. One boundary editor serves FROM and TO, and one
        // color editor serves LEFT and RIGHT.
        LogViewTable result = new LogViewTable(true);
        result.setHeaderHeight(HEIGHT_HEADER_PLAIN);
        result.setModel(new TableModelCurveShadings(this, curveDisplayUnits));
        TableColumnModel columnModel = result.getColumnModel();

        // ---- Adjust column sizes
        if (enableShadingHideShow) {
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setMinWidth(WIDTH_CHECKBOX);
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setPreferredWidth(WIDTH_CHECKBOX);
        } else {
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setWidth(WIDTH_HIDDEN);
        }
        columnModel.getColumn(TableModelCurveShadings.COL_ORDER).setMinWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelCurveShadings.COL_ORDER).setPreferredWidth(WIDTH_CHECKBOX);

        columnModel.getColumn(TableModelCurveShadings.COL_TYPE).setMinWidth(WIDTH_SHADING_TYPE);
        columnModel.getColumn(TableModelCurveShadings.COL_TYPE).setPreferredWidth(WIDTH_SHADING_TYPE);

        columnModel.getColumn(TableModelCurveShadings.COL_FROM).setMinWidth(WIDTH_SHADING_SOURCE_MIN);
        columnModel.getColumn(TableModelCurveShadings.COL_FROM).setPreferredWidth(WIDTH_SHADING_SOURCE);

        columnModel.getColumn(TableModelCurveShadings.COL_TO).setMinWidth(WIDTH_SHADING_SOURCE_MIN);
        columnModel.getColumn(TableModelCurveShadings.COL_TO).setPreferredWidth(WIDTH_SHADING_SOURCE);

        columnModel.getColumn(TableModelCurveShadings.COL_FILL_TYPE).setMinWidth(WIDTH_FILLTYPE);

        columnModel.getColumn(TableModelCurveShadings.COL_LEFT_COLOR).setMinWidth(WIDTH_LINECOLOR);
        columnModel.getColumn(TableModelCurveShadings.COL_RIGHT_COLOR).setMinWidth(WIDTH_LINECOLOR);

        // Special cell editors
        ((DefaultCellEditor) result.getDefaultEditor(String.class)).setClickCountToStart(2);

        TableCellComboBoxEditor shadingTypeEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createShadingTypeComboBox(null));
        shadingTypeEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveShadings.COL_TYPE).setCellEditor(shadingTypeEditor);

        // Seeded with the track's stored curves; later refreshes pass the unsaved selected list
        // instead.
        shadingBoundaryEditor = new TableCellShadingBoundaryEditor(track.getCurveList());
        shadingBoundaryEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveShadings.COL_FROM).setCellEditor(shadingBoundaryEditor);
        columnModel.getColumn(TableModelCurveShadings.COL_TO).setCellEditor(shadingBoundaryEditor);

        TableCellComboBoxEditor shadingFillTypeEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createShadingFillTypeComboBox(null));
        shadingFillTypeEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveShadings.COL_FILL_TYPE).setCellEditor(shadingFillTypeEditor);

        TableCellComboBoxEditor shadingColorEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createCurveColorComboBox(null, DIMENSION_SWATCH));
        shadingColorEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveShadings.COL_LEFT_COLOR).setCellEditor(shadingColorEditor);
        columnModel.getColumn(TableModelCurveShadings.COL_RIGHT_COLOR).setCellEditor(shadingColorEditor);

        // Special cell renderers.
        result.setDefaultRenderer(Boolean.class, new TableCellBooleanRenderer());
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(0));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(10));
        result.setDefaultRenderer(LogViewChartDisplayStyle.class, new LogViewCurveSwatchPanel(DIMENSION_SWATCH));

        // Adjust columns.
        new TableColumnAdjuster(result).adjustColumns();
        // Set up the ListSelectionListener.
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                updateCurveShadingUIState();
            }
        });

        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                updateCurveShadingUIState();

                if (e.getClickCount() > Integer.MAX_VALUE) {
                    // Never taken: the click count cannot exceed Integer.MAX_VALUE.
                    editCurveShading();
                } else if (e.getClickCount() > 1) {
                    // On a double click, rowAtPoint gives the model row directly because this
                    // table is unsorted. A click on the LEFT color of a right-only fill, or the
                    // RIGHT color of a left-only fill, shows a message.
                    int row = result.rowAtPoint(e.getPoint());
                    int col = result.columnAtPoint(e.getPoint());

                    // Warn when the clicked color side is not filled.
                    Object aValue = result.getModel().getValueAt(row, TableModelCurveShadings.COL_FILL_TYPE);
                    // A null fill type skips the check.
                    if (aValue != null) {
                        LogViewCurveShadingFillType fillType = LogViewCurveShadingFillType.parseValue((String) aValue);
                        if (col == TableModelCurveShadings.COL_LEFT_COLOR && fillType == LogViewCurveShadingFillType.RIGHT) {
                            JOptionPane.showMessageDialog(null, "Cannot edit LEFT color since COLOR FILL is Right only");
                        } else if (col == TableModelCurveShadings.COL_RIGHT_COLOR && fillType == LogViewCurveShadingFillType.LEFT) {
                            JOptionPane.showMessageDialog(null, "Cannot edit RIGHT color since COLOR FILL is Left only");
                        }
                    }
                }
            }
        });

        return result;
    }

    /**
     * Create the available curves' table filter.
     * 
     * @return the JComboBox<String>
     */
    private JComboBox<String> createAvailableCurvesTableFilter() {
        // Lists every filter's display name and preselects the remembered one before the listener
        // is attached, so construction fires no filter action.
        JComboBox<String> result = new JComboBox<String>();
        JLabel renderer = (JLabel) result.getRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        for (LogViewAvailableCurveFilter filter : LogViewAvailableCurveFilter.values()) {
            result.addItem(filter.getDisplayName());
        }

        result.setSelectedItem(availableCurvesFilter.getDisplayName());
        result.setActionCommand("AVAILABLE_FILTER");
        result.addActionListener(this);
        return result;
    }

    
    /**
     * One radio button per option from getAvailableCurvesOptions, grouped so one is selected, with
     * the remembered filter preselected before its listener is attached. The tooltip stores the
     * display name that filterAvailableCurves reads back.
     */
    private JPanel createAvailableCurvesTableFilterRadioGroup() {
        JPanel result = new JPanel();
        
        result.add(new JLabel("Show:"));
        ButtonGroup buttonGroup = new ButtonGroup();
        
        for (LogViewAvailableCurveFilter filter : LogViewAvailableCurveFilter.getAvailableCurvesOptions()) {
            JRadioButton button = new JRadioButton(filter.getDisplayNameRadio());
            button.setToolTipText(filter.getDisplayName());
            button.setSelected(filter == availableCurvesFilter);
            button.setActionCommand("AVAILABLE_FILTER");
            button.addActionListener(this);
            
            buttonGroup.add(button);
            result.add(button);
        }
        return result;
    }

    private JComboBox<String> createGroupNamesComboBox(boolean isCurveGroup) {
        // Both flags receive isCurveGroup, so curve groups pass (true, true) and units groups
        // (false, false).
        return LogViewWidgetFactory.createGroupNamesComboBox(curveGroupsManager, isCurveGroup, isCurveGroup, null);
    }
    
    private JComboBox<String> createOriginalUnitsComboBox() {
        return LogViewWidgetFactory.createDefaultUnitsComboBox(curveGroupsManager, true, null);
    }
    
    /**
     * Lists every track type by display name and selects the given one, or the default for null.
     * Its action runs updateTrackUIState and then the preview.
     */
    private JComboBox<String> createTrackTypeComboBox(LogViewTrackType value) {
        JComboBox<String> result = new JComboBox<>();
        for (LogViewTrackType type : LogViewTrackType.values()) {
            result.addItem(type.getDisplayName());
        }
        result.setSelectedItem(value == null ? LogViewConstant.DEFAULT_TRACK_TYPE.getDisplayName() : value.getDisplayName());
        result.setPreferredSize(DIMENSION_TRACKTYPE);
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        result.setActionCommand("TRACK_TYPE");
        result.addActionListener(this);
        return result;
    }
    
    /**
     * Offers 2 to 10 log cycles; a stored value outside that range selects 4. A stored 12 shows 4,
     * a stored 3 shows 3.
     */
    private JComboBox<Integer> createLogarithmicCyclesComboBox(int value) {
        JComboBox<Integer> result = new JComboBox<>();
        for (int i = 2; i <= 10; i++) {
            result.addItem(i);
        }
        if (value > 1 && value < 11) {
            result.setSelectedItem(value);
        } else {
            result.setSelectedItem(4);
        }
        result.setPreferredSize(DIMENSION_LOGCYCLES);
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        result.setActionCommand("TRACK_PREVIEW");
        result.addActionListener(this);
        return result;
    }
    
    /**
     * Selects the width matching the stored inches, or the default when none matches.
     */
    private JComboBox<String> createTrackWidthComboBox(BigDecimal value) {
        JComboBox<String> result = new JComboBox<>();
        for (LogViewTrackWidth width : LogViewTrackWidth.values()) {
            result.addItem(width.getDisplayName());
        }
        LogViewTrackWidth trackWidth = LogViewTrackWidth.parseValue(value);
        result.setSelectedItem(trackWidth == null ? LogViewConstant.DEFAULT_TRACK_WIDTH.getDisplayName() : trackWidth.getDisplayName());
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        result.setActionCommand("TRACK_PREVIEW");
        result.addActionListener(this);
        return result;
    }
    
    /**
     * Holds every gridline style and selects the value, or the given default for null. Swatches
     * are rendered two pixels shorter than the box's preferred height so they fit inside;
     * updateTrackUIState casts this renderer to LogViewCurveSwatchPanel, so its type must stay the
     * same.
     */
    private JComboBox<LogViewGridlineStyle> createGridlineStyleComboBox(LogViewGridlineStyle value,
                                                                    LogViewGridlineStyle defaultStyle) {
        JComboBox<LogViewGridlineStyle> result = new JComboBox<>();
        for (LogViewGridlineStyle style : LogViewGridlineStyle.values()) {
            result.addItem(style);
        }
        result.setSelectedItem(value == null ? defaultStyle : value);
        int height = (int) result.getPreferredSize().getHeight() - 2;
        result.setRenderer(new LogViewCurveSwatchPanel(new Dimension(DIMENSION_LINESTYLE_WIDTH, height)));
        result.setActionCommand("TRACK_LINESTYLE");
        result.addActionListener(this);
        return result;
    }
    
    private JPanel createDepthSpacingPanel(JTextField trackDepthSpacingField) {
        // Caption follows the template's depth unit choice: meters when metric, feet otherwise.
        JLabel trackDepthSpacingLabel = new JLabel(metricDepthDisplay ? "meters" : "feet", SwingConstants.CENTER);
        trackDepthSpacingLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        
        JPanel result = new JPanel(new BorderLayout());
        result.add(trackDepthSpacingField, BorderLayout.CENTER);
        result.add(trackDepthSpacingLabel, BorderLayout.EAST);
        return result;
    }
    
    /**
     * Depth label size and orientation are held as display names; a null value falls back to the
     * LogViewConstant default.
     */
    private JComboBox<String> createDepthLabelSizeComboBox(LogViewGridLabelSize value) {
        JComboBox<String> result = new JComboBox<>();
        for (LogViewGridLabelSize width : LogViewGridLabelSize.values()) {
            result.addItem(width.getDisplayName());
        }
        result.setSelectedItem(value == null ? LogViewConstant.DEFAULT_GRIDLABEL_SIZE.getDisplayName() : value.getDisplayName());
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        result.setActionCommand("TRACK_PREVIEW");
        result.addActionListener(this);
        return result;
    }
    
    private JComboBox<String> createDepthLabelOrientationComboxBox(LogViewGridLabelOrientation value) {
        JComboBox<String> result = new JComboBox<>();
        for (LogViewGridLabelOrientation width : LogViewGridLabelOrientation.values()) {
            result.addItem(width.getDisplayName());
        }
        result.setSelectedItem(value == null ? LogViewConstant.DEFAULT_GRIDLABEL_ORIENTATION.getDisplayName() : value.getDisplayName());
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        result.setActionCommand("TRACK_PREVIEW");
        result.addActionListener(this);
        return result;
    }
    
    /**
     * Enables the panel and its direct children only; the spacing panels hold just a text field
     * and a caption, so one level is enough.
     */
    private void setPanelEnabled(JPanel parent, boolean enabled) {
        parent.setEnabled(enabled);
        for (Component child : parent.getComponents()) {
            child.setEnabled(enabled);
        }        
    }
    
    /**
     * Copies the vertical widgets into one track. Styles and colors are always copied. Log cycles
     * are copied only when both the target type and this track are logarithmic; the Number fields
     * only when neither is, and only for values 1 to 100. Text such as "0", "150" or "x" keeps the
     * track's stored count.
     */
    private void updateTrackConfigurationVertical(LogViewTrackType targetTrackType,
                                                  DaoLogViewTrack trackVertical) {
        // preserving the track type and track widths
        trackVertical.setVerticalMajorStyle((LogViewGridlineStyle) trackVerticalMajorStyle.getSelectedItem());
        trackVertical.setVerticalMajorColor(trackVerticalMajorColorSwatch.getSwatchColorRGB());
        trackVertical.setVerticalMinorStyle((LogViewGridlineStyle) trackVerticalMinorStyle.getSelectedItem());
        trackVertical.setVerticalMinorColor(trackVerticalMinorColorSwatch.getSwatchColorRGB());

        if (targetTrackType == LogViewTrackType.LOGARITHMIC) {
            if (trackVertical.getTrackType() == LogViewTrackType.LOGARITHMIC) { 
                trackVertical.setLogarithmicCycles((Integer) trackLogarithmicCycles.getSelectedItem());
            }
        } else if (trackVertical.getTrackType() != LogViewTrackType.LOGARITHMIC) { 
            String verticalMajorString = trackVerticalMajorNumber.getText();
            int verticalMajorNumber = (Utilities.isNumeric(verticalMajorString) ? parseInteger(verticalMajorString) : 0);
            if (verticalMajorNumber > 0 && verticalMajorNumber < 101) {
                trackVertical.setVerticalMajorNumber(verticalMajorNumber);
            }
            String verticalMinorString = trackVerticalMinorNumber.getText();
            int verticalMinorNumber = (Utilities.isNumeric(verticalMinorString) ? parseInteger(verticalMinorString) : 0);
            if (verticalMinorNumber > 0 && verticalMinorNumber < 101) {
                trackVertical.setVerticalMinorNumber(verticalMinorNumber);
            }
        }
    }
    
    /**
     * Writes the Track tab into a track and its template; used for the real save and for the
     * throwaway preview copies. Width comes from the text field, clamped to the quarter-inch to
     * five-inch range; border goes to all tracks or the target per the checkbox; vertical settings
     * only for non-empty types; depth gridlines and labels go to the template. Returns true.
     */
    private boolean updateTrackConfiguration(DaoLogViewTemplate templateTarget, DaoLogViewTrack trackTarget) {
        // Track Panel
        trackTarget.setName(trackTitle.getText());
        // The type is set first because the width default and the vertical rules below read it
        // back from the track.
        trackTarget.setTrackType((String) trackType.getSelectedItem());
        
        LogViewTrackType targetTrackType = trackTarget.getTrackType();
        if (useTrackWidthComboBox) {
            LogViewTrackWidth trackWidth = LogViewTrackWidth.parseValue((String) trackWidthInchesComboBox.getSelectedItem());
            if (trackWidth == null) {
                trackTarget.setTrackWidthInches(LogViewConstant.retrieveDefaultTrackWidth(targetTrackType));
            } else {
                trackTarget.setTrackWidthInches(trackWidth.getWidthInInches());
            }
        } else {
            String trackWidthValue = trackWidthInchesTextField.getText();
            if (Utilities.isNumeric(trackWidthValue)) {
                BigDecimal trackWidth = new BigDecimal(trackWidthValue);
                // Numeric text is clamped: 7 becomes five inches and 0.1 a quarter inch, and
                // non-numeric text also becomes a quarter inch. Before a real save
                // doDialogValidation rejects such text, so the clamp comes into play on preview
                // rebuilds.
                if (trackWidth.compareTo(LogViewTrackWidth.QUARTER_INCH.getWidthInInches()) >= 0
                                && trackWidth.compareTo(LogViewTrackWidth.FIVE_INCH.getWidthInInches()) <= 0) {
                    trackTarget.setTrackWidthInches(trackWidth);
                } else if (trackWidth.compareTo(LogViewTrackWidth.FIVE_INCH.getWidthInInches()) > 0) {
                    trackTarget.setTrackWidthInches(LogViewTrackWidth.FIVE_INCH.getWidthInInches());
                } else {
                    trackTarget.setTrackWidthInches(LogViewTrackWidth.QUARTER_INCH.getWidthInInches());
                }
            } else {
                trackTarget.setTrackWidthInches(LogViewTrackWidth.QUARTER_INCH.getWidthInInches());
            }
        }
        
        // border properties
        if (trackBorderApplyToAll.isSelected()) {
            for (DaoLogViewTrack trackBorder : templateTarget.getTrackList()) {
                trackBorder.setBorderStyle((LogViewGridlineStyle) trackBorderStyle.getSelectedItem());
                trackBorder.setBorderColor(trackBorderColorSwatch.getSwatchColorRGB());
                trackBorder.setBackgroundColor(trackBackgroundColorSwatch.getSwatchColorRGB());
            }
        } else {
            trackTarget.setBorderStyle((LogViewGridlineStyle) trackBorderStyle.getSelectedItem());
            trackTarget.setBorderColor(trackBorderColorSwatch.getSwatchColorRGB());
            trackTarget.setBackgroundColor(trackBackgroundColorSwatch.getSwatchColorRGB());
        }

        // vertical properties
        if (!targetTrackType.isEmptyTrack()) {
            // With apply-to-all the loop walks every template track, the target included; the
            // rules inside updateTrackConfigurationVertical decide which values each track type
            // accepts.
            if (trackVerticalApplyToAll.isSelected()) {
                for (DaoLogViewTrack trackVertical : templateTarget.getTrackList()) {
                    updateTrackConfigurationVertical(targetTrackType, trackVertical);
                }
            } else {
                updateTrackConfigurationVertical(targetTrackType, trackTarget);
            }
        }

        // Template Panel
        // depth properties - major
        templateTarget.setDepthMajorStyle((LogViewGridlineStyle) trackDepthMajorStyle.getSelectedItem());
        templateTarget.setDepthMajorColor(trackDepthMajorColorSwatch.getSwatchColorRGB());
        // Spacing text is rounded to whole units; text that cannot be parsed stores null.
        templateTarget.setDepthMajorSpacing(handleDepthDisplaySpacing(trackDepthMajorSpacing.getText()));

        // depth properties - minor
        templateTarget.setDepthMinorStyle((LogViewGridlineStyle) trackDepthMinorStyle.getSelectedItem());
        templateTarget.setDepthMinorColor(trackDepthMinorColorSwatch.getSwatchColorRGB());
        templateTarget.setDepthMinorSpacing(handleDepthDisplaySpacing(trackDepthMinorSpacing.getText()));

        // depth properties - small
        templateTarget.setDepthSmallStyle((LogViewGridlineStyle) trackDepthSmallStyle.getSelectedItem());
        templateTarget.setDepthSmallColor(trackDepthSmallColorSwatch.getSwatchColorRGB());
        templateTarget.setDepthSmallSpacing(handleDepthDisplaySpacing(trackDepthSmallSpacing.getText()));

        // grid label properties
        templateTarget.setDepthLabelSize((String) trackDepthLabelSize.getSelectedItem());
        templateTarget.setDepthLabelColor(trackDepthLabelColorSwatch.getSwatchColorRGB());
        templateTarget.setDepthLabelOrientation((String) trackDepthLabelOrientation.getSelectedItem());        
        return true;
    }
    
    private void updateTrackConfigurationForPreview(DaoLogViewTemplate templatePreview, DaoLogViewTrack trackPreview) {
        // Preview track width is the window width (at least 550) minus the settings panel width
        // (at least 400) and PREVIEW_PANEL_WIDTH_SPACER. A 1000-pixel window with a 420-pixel
        // panel on a standard screen leaves 515 pixels, 5.15 inches if SCREEN_RESOLUTION is 100.
        double windowWidth = Math.max(getSize().getWidth(), 550);
        double configWidth = Math.max(trackConfigPanel.getSize().getWidth(), 400);
        double previewWidth = windowWidth - configWidth - PREVIEW_PANEL_WIDTH_SPACER; 
        double trackWidthInches = previewWidth / LogViewConstant.SCREEN_RESOLUTION;
        trackPreview.setTrackWidthInches(BigDecimal.valueOf(trackWidthInches));

        // Ensure that the depth grid isn't too coarse
        BigDecimal majorPreview = templatePreview.getDepthMajorSpacing();
        // Major depth spacings above HUNDRED are set to HUNDRED, and minor and small spacings are
        // scaled by the same ratio, keeping their proportions. Major 4×HUNDRED, minor HUNDRED and
        // small HUNDRED/2 become HUNDRED, HUNDRED/4 and HUNDRED/8.
        if (majorPreview.compareTo(LogViewConstant.HUNDRED) > 0) {
            double majorSpacing = majorPreview.doubleValue();
            double minorSpacing = templatePreview.getDepthMinorSpacing().doubleValue();
            double smallSpacing = templatePreview.getDepthSmallSpacing().doubleValue();
            double ratio = LogViewConstant.HUNDRED.doubleValue() / majorSpacing;
            templatePreview.setDepthMajorSpacing(LogViewConstant.HUNDRED);
            templatePreview.setDepthMinorSpacing(BigDecimal.valueOf(minorSpacing * ratio));
            templatePreview.setDepthSmallSpacing(BigDecimal.valueOf(smallSpacing * ratio));
        }
    }
    
    /**
     * Reloads the track-level widgets from the current track after a switch, through the quiet
     * setters so no preview rebuild or type handler runs per field. A stored log cycle count
     * absent from the list leaves the box's selection as it was, because a non-editable JComboBox
     * ignores items it does not contain.
     */
    private void updateTrackUITab() {
        trackTitle.setText(track.getName());
        updateComboBoxQuietly(trackType, track.getTrackType() == null ? 
                                LogViewConstant.DEFAULT_TRACK_TYPE.getDisplayName() 
                                : track.getTrackType().getDisplayName());
        updateComboBoxQuietly(trackLogarithmicCycles, track.getLogarithmicCycles());
        if (useTrackWidthComboBox) {
            LogViewTrackWidth trackWidth = LogViewTrackWidth.parseValue(track.getTrackWidthInches());
            updateComboBoxQuietly(trackWidthInchesComboBox, 
                            trackWidth == null ? LogViewConstant.DEFAULT_TRACK_WIDTH.getDisplayName() 
                                                : trackWidth.getDisplayName());
        } else {
            updateTextFieldQuietly(trackWidthInchesTextField, track.getTrackWidthInchesName());
        }
        updateComboBoxQuietly(trackBorderStyle, track.getBorderStyle() == null ? 
                                LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE 
                                : track.getBorderStyle());
        updateColorSwatchQuietly(trackBorderColorSwatch, track.getBorderPaint());
        updateColorSwatchQuietly(trackBackgroundColorSwatch, track.getBackgroundPaint());
        updateComboBoxQuietly(trackVerticalMajorStyle, track.getVerticalMajorStyle() == null ? 
                                LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE 
                                : track.getVerticalMajorStyle());
        updateColorSwatchQuietly(trackVerticalMajorColorSwatch, track.getVerticalMajorPaint());
        updateTextFieldQuietly(trackVerticalMajorNumber, parseNonZeroNumber(track.getVerticalMajorNumber()));
        updateComboBoxQuietly(trackVerticalMinorStyle, track.getVerticalMinorStyle() == null ? 
                                LogViewConstant.DEFAULT_GRIDLINE_MINOR_STYLE 
                                : track.getVerticalMinorStyle());
        updateColorSwatchQuietly(trackVerticalMinorColorSwatch, track.getVerticalMinorPaint());
        updateTextFieldQuietly(trackVerticalMinorNumber, parseNonZeroNumber(track.getVerticalMinorNumber()));
    }
    
    /**
     * Reloads the template-level widgets, depth gridlines and depth label, after doSaveTrack
     * replaces the template with its draft.
     */
    private void updateTemplateUITab() {
        updateComboBoxQuietly(trackDepthMajorStyle, template.getDepthMajorStyle() == null ? 
                                    LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE 
                                    : template.getDepthMajorStyle());
        updateColorSwatchQuietly(trackDepthMajorColorSwatch, template.getDepthMajorPaint());
        updateTextFieldQuietly(trackDepthMajorSpacing, handleDepthDisplaySpacing(template.getDepthMajorSpacing()));
        
        updateComboBoxQuietly(trackDepthMinorStyle, template.getDepthMinorStyle() == null ? 
                                    LogViewConstant.DEFAULT_GRIDLINE_MINOR_STYLE 
                                    : template.getDepthMinorStyle());
        updateColorSwatchQuietly(trackDepthMinorColorSwatch, template.getDepthMinorPaint());
        updateTextFieldQuietly(trackDepthMinorSpacing, handleDepthDisplaySpacing(template.getDepthMinorSpacing()));
        
        updateComboBoxQuietly(trackDepthSmallStyle, template.getDepthSmallStyle() == null ? 
                                    LogViewConstant.DEFAULT_GRIDLINE_SMALL_STYLE 
                                    : template.getDepthSmallStyle());
        updateColorSwatchQuietly(trackDepthSmallColorSwatch, template.getDepthSmallPaint());
        updateTextFieldQuietly(trackDepthSmallSpacing, handleDepthDisplaySpacing(template.getDepthSmallSpacing()));
        
        updateComboBoxQuietly(trackDepthLabelSize, template.getDepthLabelSize());
        updateColorSwatchQuietly(trackDepthLabelColorSwatch, template.getDepthLabelPaint());
        updateComboBoxQuietly(trackDepthLabelOrientation, template.getDepthLabelOrientation());
    }

    /**
     * The quiet setters detach this dialog as listener, apply the value and reattach it, so
     * programmatic updates raise no actions, color events or document events back into the dialog.
     */
    private void updateComboBoxQuietly(JComboBox<?> widget, Object value) {
        widget.removeActionListener(this);
        widget.setSelectedItem(value);
        widget.addActionListener(this);
    }
    
    private void updateColorSwatchQuietly(ColorChooserSwatch widget, Color value) {
        widget.removePropertyChangeListener("color", this);
        widget.setSwatchColor(value);
        widget.addPropertyChangeListener("color", this);
    }
    
    private void updateTextFieldQuietly(JTextField widget, String value) {
        removeDocumentListener(widget);
        widget.setText(value);
        addDocumentListener(widget);
    }    
    
    private void addDocumentListener(JTextField field) {
        field.getDocument().addDocumentListener(this);
    }
    
    private void removeDocumentListener(JTextField field) {
        field.getDocument().removeDocumentListener(this);
    }

    /**
     * Handles a track change from the combo box or the navigator. Validation runs first and aborts
     * with its message. When the selection names another track, the panels are written into the
     * current track and template before rebinding, so edits survive moving between tracks in
     * memory; then the heading, tables, Track tab, tab state, preview and navigator are refreshed.
     */
    private void updateSelectedTrack() {
        doDialogValidation();
        if (validationMessage != null) {
            JOptionPane.showMessageDialog(this, validationMessage);
            return;
        }
        // Selection names are compared ignoring case, and the first matching track is used.
        String selection = (String) trackPropertiesComboBox.getSelectedItem();
        for (DaoLogViewTrack track : template.getTrackList()) {
            if (buildTrackSelectionName(track).equalsIgnoreCase(selection)) {
                // Choosing the current track again changes nothing apart from the combo box
                // rebuild below.
                if (!buildTrackSelectionName( this.track ).equalsIgnoreCase(selection)) {
                    // Saving must come before updateSelectedTrack(track) reassigns this.track, or
                    // the edits would be written into the newly chosen track.
                    savePanelCurve();
                    savePanelTrack();
                    updateSelectedTrack(track);
                    selectedCurvesInfoLabel.setText("<html><body>"
                            + "<div style='font-weight:bold;'>SELECTED CURVES &nbsp;<span style='color:#0B50DA;'>[" + this.track.getName().toUpperCase() + "]</span></div>"
                            + "<div>Below are the curve groups that have been selected for this track.<br>"
                            + "If this LAS file does not contain curves that match groups, they are grayed out and not drawn.</div>"
                            + "</body></html>");
                    // The tables are redrawn after their models were rebound to the new track.
                    TableModelAvailableCurves available = (TableModelAvailableCurves) availableCurvesTable.getModel();
                    available.fireTableDataChanged();
                    TableModelSelectedCurves selected = (TableModelSelectedCurves) selectedCurvesTable.getModel();
                    selected.fireTableDataChanged();
                    TableModelCurveShadings shadings = (TableModelCurveShadings) curveShadingsTable.getModel();
                    shadings.fireTableDataChanged();
                    // Widgets are reloaded quietly before updateTrackUIState(true) reads the type
                    // combo box, so the tab rules follow the new track's type.
                    updateTrackUITab();
                    updateTrackUIState(true);
                    updateTrackUILineStyle();
                    updateTrackPreview();
                    updateTrackNavigationPanel();
                }
                break;
            }
        }
        // Reached only when validation passed; the rebuild shows the latest titles and keeps the
        // current track selected.
        updateTrackSelectionComboBox();
    }

    /**
     * Points the dialog and the three table models at another track and reseeds the boundary
     * editor with its curves; it does not save the previous track, which callers do first.
     */
    private void updateSelectedTrack(DaoLogViewTrack target) {
        track = target;
        TableModelAvailableCurves available = (TableModelAvailableCurves) availableCurvesTable.getModel();
        available.updateTrack(track);
        TableModelSelectedCurves selected = (TableModelSelectedCurves) selectedCurvesTable.getModel();
        selected.updateTrack(track);
        TableModelCurveShadings shadings = (TableModelCurveShadings) curveShadingsTable.getModel();
        shadings.updateTrack(track);
        shadingBoundaryEditor.setCurveList(track.getCurveList());
    }

    /**
     * Sets validationMessage to a problem message or leaves it null. Non-autoscaled curves get
     * their units redetected and fall back to auto scale when a limit is missing or both are
     * equal. Shown fills need their curve ends chosen and different constants. The width text must
     * fall between a quarter inch and five inches, and spacing and count fields must be numeric
     * when not blank; the offending field is focused and its tab selected.
     */
    private void doDialogValidation() {
        validationMessage = null;
        BigDecimal constantFrom, constantTo;

        // Validate any selected curve settings
        boolean isMetricCurveDisplay;
        // Curves come from the table model, so unsaved rows are checked too.
        TableModelSelectedCurves curves = (TableModelSelectedCurves) selectedCurvesTable.getModel();
        for (DaoLogViewCurve curve : curves.getSelectedCurves()) {
            // See if this curve has values that need re-validating
            if (!curve.isAutoScale()) {
                // Determine target unit display settings for this curve
                Curve curveLAS = curveGroupsManager.getCurveLAS(curve.getCurveMnemonic());
                // Units are redetected from the LAS curve and its units group first, so the limits
                // read below belong to the unit system the curve now displays in.
                CurveGroup unitsGroup = curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
                curve.updateDetectedUnits(curveDisplayUnits, unitsGroup, curveLAS, metricDepthDisplay);

                // Validate the curve limits, falling back to auto scale where they cannot be used
                isMetricCurveDisplay = curve.isMetricCurveDisplay();
                BigDecimal leftLimit = (isMetricCurveDisplay ? curve.getMetricLeftLimit() : curve.getImperialLeftLimit());
                BigDecimal rightLimit = (isMetricCurveDisplay ? curve.getMetricRightLimit() : curve.getImperialRightLimit());
                // A missing limit, or two equal ones, gives no usable range, so the curve is
                // switched to auto scale instead of being rejected; left 0 and right 0 becomes
                // auto scale.
                if (leftLimit == null) {
                    // We may have a blank left entry when switching from use default to use left/right value.
                    // Adjust this to a default instead of rejecting it as invalid
                    curve.setAutoScale(true);
                } else if (rightLimit == null) {
                    // We may have a blank right entry when switching from use default to use left/right value.
                    // Adjust this to a default instead of rejecting it as invalid
                    curve.setAutoScale(true);
                } else if (leftLimit.compareTo(rightLimit) == 0) {
                    curve.setAutoScale(true);
                }

                // If unable to auto fix value, display the selected curve tab so the user can correct it
                if (validationMessage != null) {
                    trackPropertiesTabbedPane.setSelectedIndex(tabCurves);
                    findCurveGroup(curve, false);
                    return;
                }
            }
        }

        // Validate any curve shadings between curves
        TableModelCurveShadings shadings = (TableModelCurveShadings) curveShadingsTable.getModel();
        for (DaoLogViewCurveShading shading : shadings.getCurveShadings()) {
            // Hidden fills are not checked. A curve id below 1 means no curve has been chosen for
            // that end.
            if (shading.isShadingShow()) {
                switch (shading.getShadingType()) {
                    case FROM_CURVE_TO_CURVE:
                        if (shading.getCurveFromId() < 1 || shading.getCurveToId() < 1) {
                            validationMessage = "You must specify both a FROM Curve and a TO Curve for color fill";
                        }
                        break;
                    case FROM_CURVE_TO_CONSTANT:
                        if (shading.getCurveFromId() < 1) {
                            validationMessage = "You must specify a FROM Curve for color fill";
                        }
                        break;
                    case FROM_CONSTANT_TO_CURVE:
                        if (shading.getCurveToId() < 1) {
                            validationMessage = "You must specify a TO Curve for color fill";
                        }
                        break;
                    case FROM_CONSTANT_TO_CONSTANT:
                        // Constants are read in the unit system chosen for depth display; only two
                        // present and equal constants are an error, so a missing constant passes.
                        constantFrom = (isMetricDepthDisplaySelected() ? shading.getMetricCurveConstant() : shading.getImperialCurveConstant());
                        constantTo = (isMetricDepthDisplaySelected() ? shading.getMetricCurveConstant2() : shading.getImperialCurveConstant2());
                        // If both constants are present and equal, error condition
                        if (constantFrom != null && constantTo != null) {
                            if (constantFrom.compareTo(constantTo) == 0) {
                                validationMessage = "You must enter different FROM/TO color fill constants";
                            }
                        }
                        break;
                    default:
                        break;
                }

                // If unable to auto fix value, display the curve shadings tab so the user can correct it
                if (validationMessage != null) {
                    trackPropertiesTabbedPane.setSelectedIndex(tabShading);
                    findCurveShading(shading);
                    return;
                }
            }
        }

        // Validate any track width selection, standard scroll box or custom selection
        if (!useTrackWidthComboBox) {
            // Manual spacing entry.  See if it is a valid number.
            String trackWidthInchesStr = trackWidthInchesTextField.getText();
            // Width text must be numeric and lie within the quarter-inch and five-inch widths,
            // inclusive: 0.25 and 5 pass, 5.01 fails.
            boolean isvalid = Utilities.isNumeric(trackWidthInchesStr);
            if (isvalid) {
                BigDecimal trackWidthInches = new BigDecimal(trackWidthInchesStr);
                isvalid = (trackWidthInches.compareTo(LogViewTrackWidth.QUARTER_INCH.getWidthInInches()) >= 0)
                        && (trackWidthInches.compareTo(LogViewTrackWidth.FIVE_INCH.getWidthInInches()) <= 0);
            }
            if (!isvalid) {
                validationMessage = "You must enter a valid Track Width value from 0.25 to 5.0 inches";
                trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
                trackWidthInchesTextField.requestFocus();
                trackWidthInchesTextField.selectAll();
            }
        }

        // Validate any X/Y grid spacing adjustments
        String trackVerticalMajorStr = trackVerticalMajorNumber.getText();
        // Blank fields are allowed; only non-blank, non-numeric text is an error. Of these five,
        // the first failing field in the order below is reported and focused.
        boolean trackVerticalMajorErr = trackVerticalMajorStr != null && !trackVerticalMajorStr.isEmpty() ? !Utilities.isNumeric(trackVerticalMajorStr) : false;

        String trackVerticalMinorStr = trackVerticalMinorNumber.getText();
        boolean trackVerticalMinorErr = trackVerticalMinorStr != null && !trackVerticalMinorStr.isEmpty() ? !Utilities.isNumeric(trackVerticalMinorStr) : false;

        String trackDepthMajorStr = trackDepthMajorSpacing.getText();
        boolean trackDepthMajorErr = trackDepthMajorStr != null && !trackDepthMajorStr.isEmpty() ? !Utilities.isNumeric(trackDepthMajorStr) : false;

        String trackDepthMinorStr = trackDepthMinorSpacing.getText();
        boolean trackDepthMinorErr = trackDepthMinorStr != null && !trackDepthMinorStr.isEmpty() ? !Utilities.isNumeric(trackDepthMinorStr) : false;

        String trackDepthSmallStr = trackDepthSmallSpacing.getText();
        boolean trackDepthSmallErr = trackDepthSmallStr != null && !trackDepthSmallStr.isEmpty() ? !Utilities.isNumeric(trackDepthSmallStr) : false;

        // Report the first of these numbers that is not valid
        if (trackVerticalMajorErr) {
            validationMessage = "You must enter a valid Vertical Major Number";
            trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
            trackVerticalMajorNumber.requestFocus();
            trackVerticalMajorNumber.selectAll();
        } else if (trackVerticalMinorErr) {
            validationMessage = "You must enter a valid Vertical Minor Number";
            trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
            trackVerticalMinorNumber.requestFocus();
            trackVerticalMinorNumber.selectAll();
        } else if (trackDepthMajorErr) {
            validationMessage = "You must enter a valid Depth Major Spacing Number";
            trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
            trackDepthMajorSpacing.requestFocus();
            trackDepthMajorSpacing.selectAll();
        } else if (trackDepthMinorErr) {
            validationMessage = "You must enter a valid Depth Minor Spacing Number";
            trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
            trackDepthMinorSpacing.requestFocus();
            trackDepthMinorSpacing.selectAll();
        } else if (trackDepthSmallErr) {
            validationMessage = "You must enter a valid Depth Sub-Minor Spacing Number";
            trackPropertiesTabbedPane.setSelectedIndex(tabTrack);
            trackDepthSmallSpacing.requestFocus();
            trackDepthSmallSpacing.selectAll();
        }
    }


    /**
     * Copies the selected curves and fills from the table models into the current track and
     * returns true.
     */
    private boolean savePanelCurve() {

        boolean valid = true;
        TableModelSelectedCurves curves = (TableModelSelectedCurves) selectedCurvesTable.getModel();
        // The track receives the model's list, replacing its stored curves.
        track.setCurveList(curves.getSelectedCurves());

        TableModelCurveShadings shadings = (TableModelCurveShadings) curveShadingsTable.getModel();
        track.setCurveShadingList(shadings.getCurveShadings());

        return valid;
    }

    /**
     * Writes the Track tab into the real template and the current track.
     */
    private boolean savePanelTrack() throws HeadlessException {
        return updateTrackConfiguration(template, track);
    }

    /**
     * Saves the edits and persists them. Curve group settings are saved first when the available
     * model reports updates. A draft template is written in place. Otherwise the base template is
     * deselected, a draft copy is saved and selected in the workspace, and its tracks are written;
     * if the dialog stays open it switches to the draft and the track with the same order. On
     * success the configuration is saved and the workspace refreshed.
     */
    private boolean doSaveTrack(boolean closeWhenDone) {
        boolean success = true;


        // Get the active workspace and its log view state
        PanelFileContent workspace = parentWindow.getActiveWorkspace();
        // Either may be null; each later use checks for that.
        LogViewPanelState logViewState = workspace == null ? null : (LogViewPanelState) workspace.getLogViewState();

        try {
            // Transfer dialog settings to target template and attached track
            success = savePanelCurve();
            // &= keeps a failure sticky across both steps, although both helpers return true;
            // exceptions, caught below, are the failure path in practice.
            success &= savePanelTrack();

            // Save target template and tracks to data repository 
            if (success) {
                TableModelAvailableCurves model = (TableModelAvailableCurves) availableCurvesTable.getModel();
                if (model.checkForCurveGroupUpdates()) {
                    // The boolean is the result of saving the group settings; false only shows a
                    // warning and the template save continues.
                    boolean closeWorkspace = Database.saveCurveGroupSettings( curveGroupsManager.getCurveGroupSettings() );
                    if (!closeWorkspace) {
                        JOptionPane.showMessageDialog(null
                                , "Error detected while saving curve group settings to database.  Check logs for more information."
                                , "Failed to add Curve Group"
                                , JOptionPane.WARNING_MESSAGE);
                    }
                }
                // The draft check decides between updating the draft in place and creating a draft
                // from this template.
                if (template.isDraft()) {
                    // For a draft template, we simply commit the changes to the already selected database tables
                    AccessLogView.templateSaveSelected(template);
                    for (DaoLogViewTrack target : template.getTrackList()) {
                        // Tracks already stored are updated; tracks not yet stored are inserted.
                        if (AccessLogView.trackExists(target)) {
                            AccessLogView.trackUpdate(target);
                        } else {
                            AccessLogView.trackInsertAll(target);
                        }
                    }
                } else {
                    // For a template that has no draft version, we create a draft and select that
                    // Step 1)  Turn off selected template settings for the base template
                    String templateBaseName = template.getBaseName();
                    // The base template found by base name, if any, is deselected and saved so the
                    // draft created next is the selected version.
                    DaoLogViewTemplate original = AccessLogView.templateLookup(templateBaseName);
                    if (original != null) {
                        original.setSelected(false);
                        AccessLogView.templateSaveSelected(original);
                    }

                    // Step 2) Create draft from currently selected template and track settings

                    String draftName = template.getDraftName();
                    // saveAs produces the draft copy under the draft name; the dialog keeps
                    // pointing at the original template object unless it stays open below.
                    DaoLogViewTemplate draftVersion = template.saveAs( draftName, true );
                    AccessLogView.templateSave(draftVersion);
                    if (logViewState != null) {
                        logViewState.setTemplateSelected(draftVersion);
                    }
                    for (DaoLogViewTrack target : draftVersion.getTrackList()) {
                        if (AccessLogView.trackExists(target)) {
                            AccessLogView.trackUpdate(target);
                        } else {
                            AccessLogView.trackInsertAll(target);
                        }
                    }
                    // When the dialog stays open, later edits must target the draft, so template,
                    // trackCount, the template widgets and the current track are all rebound.
                    if (!closeWhenDone) {
                        template = draftVersion;
                        trackCount = template.getTrackCount();
                        updateTemplateUITab();
                        for (DaoLogViewTrack target : template.getTrackList()) {
                            // Tracks are matched by track order, not by object identity.
                            if (track.getTrackOrder() == target.getTrackOrder()) {
                                updateSelectedTrack(target);
                                break;
                            }
                        }
                    }
                }
                // Rebuilding the combo box refreshes the selection names, whose titles and counts
                // may have changed.
                if (!closeWhenDone) {
                    updateTrackSelectionComboBox();
                }
            }
        } catch (Throwable t) {
            // Any exception while saving, database errors included, is reported and turns the
            // result into failure.
            success = false;
            LASExplorer.logExceptionAlert(t);
        }
        // If we were able to save the current track configuration, update workspace to match
        if (success) {
            // After a successful save the dialog configuration is persisted, and the workspace log
            // view is refreshed, marked as changed and passed to setLogViewPanelStateAll on the
            // parent window.
            saveDialogConfiguation();
            if (workspace != null) {
                workspace.refreshLogView(logViewState, true);
                if (logViewState != null) {
                    logViewState.setTemplateChanged(true);
                }
                parentWindow.setLogViewPanelStateAll(logViewState,true);
            }
        }
        return success;
    }

    /**
     * Validates on the calling thread, then runs doSaveTrack in a TaskManager task only when
     * valid; the foreground part reports the message or, after a successful OK, closes the dialog.
     * Apply (closeWhenDone false) saves and keeps the dialog open.
     */
    private void doDialogSave(boolean closeWhenDone) {

        doDialogValidation();
        DialogLogViewTrack dialog = this;
        // A one-element array lets the anonymous background task hand its result to the foreground
        // task, since captured locals must be effectively final.
        final boolean[] saved = {true};
        TaskManager.doWorkUnknownDuration(this, "Saving Track Properties", false
                , new BackgroundWork(this, TaskType.LOGVIEW_SAVE_TRACK) {
            @Override
            public void doBackgroundWork() {

               // Validation already ran before the task started; this check skips the save when it
               // found a problem.
               if (dialog.validationMessage == null) {
                    saved[0] = dialog.doSaveTrack(closeWhenDone);
                }
            }
        }
                , new ForegroundWork(this, TaskType.LOGVIEW_SAVE_TRACK) {
            @Override
            protected void doForegroundWork() {
                // The message is shown from the foreground step, after the background step skipped
                // saving.
                if (dialog.validationMessage != null) {
                    JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                    return;
                }

                // Closing stores the window geometry first, as the other close paths do.
                if (closeWhenDone && saved[0]) {
                    Database.WindowGeometryStore(dialog, Database.WindowType.TRACKDIALOG);
                    dialog.close();
                }
            }
        });
    }

    /**
     * Persists the configuration, asks the active workspace to refresh its log view when a
     * callback marked changes, stores the geometry and closes. Edits made to the template in
     * memory are not written to the database on this path.
     */
    private void doDialogCancel() {

        saveDialogConfiguation();
        // discardChangesIfCancelled is set by the update callbacks for curves, fills and curve
        // groups.
        if (discardChangesIfCancelled) {
            parentWindow.getActiveWorkspace().refreshLogView(null, true);
        }
        Database.WindowGeometryStore(this, Database.WindowType.TRACKDIALOG);
        close();
    }

}
