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

public class DialogLogViewTrack extends JDialog
                                implements ActionListener, DocumentListener, PropertyChangeListener, CurveGroupsDialog {

    private static final long serialVersionUID = 387754262784539822L;

    private JLabel selectedCurvesInfoLabel;             // selected curves info label

    // tabbed pane names
    public final static String TAB_NAME_AVAILABLE = "Curves";
    public final static String TAB_NAME_SELECTED = "Template Curves";
    public final static String TAB_NAME_SHADING = "Color Fill";
    public final static String TAB_NAME_TRACK = "Track";
    /**
     * Tab names are stored in lower case.
     */
    private final static List<String> TAB_NAMES_ALL = Arrays.asList(new String[]{TAB_NAME_AVAILABLE.toLowerCase(),
                                                                                 TAB_NAME_SELECTED.toLowerCase(),
                                                                                 TAB_NAME_SHADING.toLowerCase(),
                                                                                 TAB_NAME_TRACK.toLowerCase()});
    /**
     * The same list without the Template Curves tab.
     */
    private final static List<String> TAB_NAMES_NO_SELECTED = Arrays.asList(new String[]{TAB_NAME_AVAILABLE.toLowerCase(),
                                                                                          TAB_NAME_SHADING.toLowerCase(),
                                                                                          TAB_NAME_TRACK.toLowerCase()});
    // action commands
    private static final String AVAILABLE_ADD_COMMAND = "AVAILABLE_ADD";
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
    private static final int WIDTH_TRACK_NUMBER = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 6 : 10);
    //      preview and track config panels
    private static final double PREVIEW_PANEL_WIDTH_FACTOR = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? (LogViewConstant.SCREEN_RESOLUTION > 175 ? 1.3 : 1.18) :
                                                                                                        1);
    private static final int PREVIEW_PANEL_WIDTH_SPACER = (int) Math.round(65 * PREVIEW_PANEL_WIDTH_FACTOR);
    private static final double PREVIEW_DEPTHSCALE_FACTOR = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? (LogViewConstant.SCREEN_RESOLUTION > 175 ? 1.45 : 1.23) :
                                                                                                      1);
    /**
     * Depth scale of the preview, e.g. 1300 * 1.45 = 1885 above 175 and 1300 * 1.23 = 1599 below
     * it.
     */
    private static final double PREVIEW_DEPTHSCALE = 1300 * PREVIEW_DEPTHSCALE_FACTOR;
    //      header height
    private static final int HEIGHT_HEADER_GROUPED = (int) Math.round(42 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);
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
    private static final int WIDTH_LINECOLOR = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 85);
    //      scale low and high limit
    private static final int WIDTH_LIMIT = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 90 : 90);
    //      units
    private static final int WIDTH_UNITS = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 60 : 60);
    //      shading table - min
    private static final int WIDTH_SHADING_TYPE = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 150 : 150);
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

    private static DialogLogViewTrack singleton = null;      // the single instance of the track properties dialog

    /**
     * Last width the preview was built for; compared in the resize listener so height-only changes
     * skip the rebuild.
     */
    private int lastWindowWidth;

    // public access methods
    public static void showWindow(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, DaoLogViewTrack track, DialogLogViewTrackConfiguration config) {
        // The dialog is made modal in getSingleton, so setVisible(true) blocks the caller until
        // the dialog is hidden.
        getSingleton(parentWindow, lasFile, template, track, config).setVisible(true);
    }

    private static DialogLogViewTrack getSingleton(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, DaoLogViewTrack track, DialogLogViewTrackConfiguration config) {
        // Only the first call builds the dialog; while singleton is set, later calls ignore their
        // file, template, track and config arguments and return the existing window.
        if (singleton == null) {                                                                                                                    // only one instance of the track properties window
            final DialogLogViewTrack window = new DialogLogViewTrack(parentWindow,lasFile,template,track,config);

            // define what happens when the window closes
            window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    // Store size and position first, so windowGeometryLoad can restore them the
                    // next time the dialog is built.
                    Database.WindowGeometryStore(window, Database.WindowType.TRACKDIALOG);
                    window.close();
                }
            });

            // add keyboard bindings (escape key closes the window)
            JRootPane rootPane = window.getRootPane();
            // This key string must match the action map entry below, or Escape does nothing.
            rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",new AbstractAction() {
                private static final long serialVersionUID = -4686523145958574026L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Escape raises a normal WINDOW_CLOSING event, so it takes the same path as
                    // the title bar close button, geometry store included.
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            });

            // size the window
            final int minWidth = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 865 : 590);
            final int minHeight = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 600 : 500);
            final int prefWidth = (int) Math.round(820 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);
            // Seed with the preferred width, so a first resize event at that width does not
            // rebuild the preview; factor 1 gives 820.
            window.lastWindowWidth = prefWidth;
            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            // The preferred size is a share of the usable screen area, e.g. bounds of 1920x1040
            // give 1440x832.
            final int frameWidth = display.width * 3/4;
            final int frameHeight = display.height * 8/10;
            // The minimum is clamped to the screen, so a display narrower than 590 (or 865 on high
            // resolution) still gets a valid minimum.
            Dimension minimumSize = new Dimension(Math.min(minWidth,display.width), Math.min(minHeight, display.height));
            Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height));
            window.setPreferredSize(preferredSize);
            // Saved geometry is applied after the preferred size is set, with minimumSize as the
            // lower bound.
            Database.windowGeometryLoad(window,Database.WindowType.TRACKDIALOG,minimumSize);
            window.setResizable(true);
            window.setModal(true);
            // The preview is built once here because the resize listener is only added afterwards.
            window.updateTrackPreview();
            window.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    super.componentResized(e);
                    int width = (int)window.getSize().getWidth();
                    // Only width changes rebuild the preview; resizes that change only the height
                    // are ignored.
                    if(width != window.lastWindowWidth) {
                        window.lastWindowWidth = width;
                        window.updateTrackPreview();
                    }
                }
            });
            // The instance is published only after it is fully configured.
            singleton = window;
        }
        return singleton;
    }


    // window objects
    private final DialogLogViewTrackConfiguration configuration;
    private final WindowFileContent parentWindow;

    private final LASFile lasFile;
    private final BigDecimal depthStart;
    private final BigDecimal depthStop;
    private final LogViewDisplayUnits curveDisplayUnits;
    private final boolean metricDepthDisplay;
    /**
     * The preview is drawn at the screen resolution in pixels per inch.
     */
    private final double pixelsPerInch;

    // state information
    private DaoLogViewTemplate template;
    private DaoLogViewTrack track;
    private int trackCount;

    private final LogViewAvailableCurveFilter availableCurvesFilter;
    private final boolean enableShadingHideShow;
    private final boolean showCurveDescription;
    private final boolean showUnitsGroup;
    private final boolean showCurveButtons;
    private final boolean showShadingButtons;
    private final CurveGroupsManager curveGroupsManager;

    // navigation user controls
    private JPanel trackNavigation;
    private JComboBox<String> trackPropertiesComboBox;

    // main tabbed pane and indices
    private JTabbedPane trackPropertiesTabbedPane;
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
    private boolean useTrackWidthComboBox;

    private JCheckBox trackBorderApplyToAll;
    private JComboBox<LogViewGridlineStyle> trackBorderStyle;
    private ColorChooserSwatch trackBorderColorSwatch;
    private ColorChooserSwatch trackBackgroundColorSwatch;

    // vertical (lateral) selections
    private JCheckBox trackVerticalApplyToAll;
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
        super();

        // save the reference to the window that spawned this child window and the template and track to operate against
        this.parentWindow = parentWindow;
        this.lasFile = lasFile;
        this.template = template;
        this.track = track;
        // The track count is read before replaceTrack touches the template.
        this.trackCount = this.template.getTrackCount();

        // replace the track inside the template
        this.template.replaceTrack(track);

        // the configuration under which this dialog is displayed
        this.configuration = config;

        // disable the OK button if a draft template exists and this is not the draft
        boolean saveButtonDisabled = this.template.doesDraftExist() && !this.template.isDraft();

        // remember the track insert flag and reset it in the template
        boolean trackInsert = this.template.isTrackInsert();
        this.template.setTrackInsert(false);

        // class attributes
        this.enableShadingHideShow = AccessLogView.getLogViewEnableShadingHideShow();
        this.availableCurvesFilter = AccessLogView.getLogViewAvailableCurveFilter();
        this.showCurveDescription = false;
        this.showUnitsGroup = false;
        this.showCurveButtons = false;
        this.showShadingButtons = false;
        this.useTrackWidthComboBox = false;
        this.curveGroupsManager = new CurveGroupsManager(Database.getCurveGroupSettings(), this.lasFile);
        // The preview always spans depths 0 to 1000, whatever range the LAS file covers.
        this.depthStart = BigDecimal.ZERO;
        this.depthStop = new BigDecimal("1000");
        this.pixelsPerInch = LogViewConstant.SCREEN_RESOLUTION;
        this.curveDisplayUnits = this.template.getCurveDisplayUnits();
        this.metricDepthDisplay = this.template.isMetricDepthDisplay();
        
        // set the title
        this.setTitle("Track Properties");

        // set application icon
        Utilities.setApplicationIcon(this);

        // Any failure while building the content is reported through logExceptionAlert rather than
        // thrown from the constructor, so the dialog can end up partly built.
        try {
            // try adding a logo image for the dialog
            try {
                // If the logo cannot be read, the dialog is shown without it.
                URL resource = DialogLogViewTrack.class.getResource("/images/lasWorksLogoMedium.png");
                BufferedImage brandImage = null;
                brandImage = ImageIO.read(resource);
                JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(SwingConstants.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20,20,10,10));
                this.add(logo, BorderLayout.NORTH);
            } catch (IOException e1) {}

            // Holds the mnemonic of the curve being matched in the loop below.
            String defaultCurveMne = "";// default curve mnemonic used to update the curve info in the template
            boolean curveFound = false;
            // adjust the saved curve info in the template to the curves of the log file
            for (DaoLogViewTrack theTrack : this.template.getTrackList()) {
                // The loops run over new lists holding the same curve references, so the setters
                // below change the template's curves.
                List<DaoLogViewCurveShading> curveShadingList = new ArrayList<>();
                curveShadingList.clear();
                curveShadingList.addAll(theTrack.getCurveShadingList());
                List<DaoLogViewCurve> curveList = new ArrayList<>();
                curveList.clear();
                curveList.addAll(theTrack.getCurveList());
                for (DaoLogViewCurve curve : curveList) {
                    // Curves with an empty mnemonic are left untouched.
                    if (!Utilities.isEmpty(curve.getCurveMnemonic())) {
                        defaultCurveMne = curve.getCurveMnemonic();
                        CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(defaultCurveMne); 
                        // Only mnemonics that belong to a configured curve group are adjusted.
                        if (curveGroup != null){
                            CurvesSection curvesSection = this.lasFile.getCurvesSection();
                            // Do for each row
                            for (int iCurve = 0; iCurve <= curvesSection.getNumCurves(); iCurve++) {
                                // Get curve at row
                                Curve curveLAS = curvesSection.getCurve(iCurve);
                                // Case-insensitive match, so a saved "gr" matches a file curve
                                // "GR".
                                if (curveLAS.getMnemonic().toUpperCase().equals(defaultCurveMne.toUpperCase())){
                                    curveFound = true;
                                    CurveGroup curveGroupLAS = this.curveGroupsManager.getCurveMnemonicGroupByMnemonicAlias(curveLAS.getMnemonic());
                                    // Update when the file curve's group differs from the saved
                                    // mnemonic's group or from the name stored on the curve; the
                                    // mnemonic then takes the spelling used in the file.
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
                                    // An index above -1 means the mnemonic is an alias within this
                                    // curve group.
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
            applyButton.setActionCommand(DIALOG_APPLY_COMMAND);
            applyButton.addActionListener(this);
            // Apply is wired to the listener but kept hidden.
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
            // A 20 pixel gap separates Apply from Cancel; Cancel and OK sit side by side.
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
            LASExplorer.logExceptionAlert(t);
        }
    }

}
