/*
 * Implements a modal settings dialog with three tabs: a table for assigning curve mnemonics to
 * curve groups with their plot settings, a table for units groups and conversion factors, and
 * general settings. The general settings cover a display scaling factor with a live one-track
 * preview, the template INI directory and factory-default restores. A single shared instance lives
 * in a static field. It is built on the first showWindow call and cleared by close(). Table edits
 * stay in the table models until Save. Save validates the scaling text, copies every row into the
 * CurveGroup objects held by the CurveGroupsManager, persists them, and then refreshes the parent
 * window's log views.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.GroupableTableHeader;
import com.ixlebex.common.gui.GroupableTableHeaderGroup;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.AccessLogViewData;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewGridlineStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollPosition;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollSyncType;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackScale;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackType;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackWidth;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import stubs.jfreechart.ChartPanel;
import stubs.jfreechart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import stubs.jfreechart.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import stubs.jfreechart.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.ui.Size2D;

/**
 * Handles its own buttons, combo boxes and radio buttons through actionPerformed, keyed on action
 * command strings, and handles the scaling slider through stateChanged. As a CurveGroupsDialog it
 * gives the edit commands the groups manager, the LAS file and callbacks that refresh the tables
 * after an edit.
 */
public class DialogLogViewSettings extends JDialog implements ActionListener, ChangeListener, CurveGroupsDialog {

    private static final long serialVersionUID = -6862909191674050738L;
    public static final String TAB_NAME_CURVEGROUPS = "Curve Groups";
    public static final String TAB_NAME_CURVEUNITS = "Curve Units";
    public static final String TAB_NAME_SETTINGS = "Settings";
    /**
     * Tab names are stored lowercased, so matching against a saved tab name ignores case. Both
     * restoreLastSelectedTab and the tab change listener in buildPanelMain treat a position in
     * this list as a tab index, so the order here must equal the order in which buildPanelMain
     * adds the tabs.
     */
    private static final List<String> TAB_NAMES_ALL = Arrays.asList(
        TAB_NAME_CURVEGROUPS.toLowerCase(),     // 0 
        TAB_NAME_CURVEUNITS.toLowerCase(),      // 1
        TAB_NAME_SETTINGS.toLowerCase());       // 2
    /**
     * Each command string ties a widget to one branch of the switch in actionPerformed.
     * GRIDLINE_SCALING_FACTOR is also used as the slider's name, which stateChanged switches on,
     * and by the preview combo boxes and unit radio buttons to trigger a preview rebuild.
     */
    private static final String CURVEGROUP_EDIT_COMMAND = "CURVEGROUP_EDIT";
    private static final String UNITSGROUP_EDIT_COMMAND = "UNITSGROUP_EDIT";
    private static final String UNRECOGNIZED_GROUPS_COMMAND = "UNRECOGNIZED_GROUPS";
    private static final String UNRECOGNIZED_MNEMONICS_FILTER_COMMAND = "UNRECOGNIZED_MNEMONICS_FILTER";
    private static final String UNRECOGNIZED_UNITS_FILTER_COMMAND = "UNRECOGNIZED_UNITS_FILTER";    
    private static final String SELECT_CONFIGPATH_COMMAND = "SELECT_CONFIGPATH";
    private static final String RESTORE_CURVEGROUPS_COMMAND = "RESTORE_CURVEGROUPS";
    private static final String RESTORE_TEMPLATES_COMMAND = "RESTORE_TEMPLATES";
    private static final String GRIDLINE_SCALING_FACTOR = "GRIDLINE_SCALING_FACTOR";
    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";
    
    /**
     * These sizes are chosen once, when the class loads, from
     * LogViewConstant.HIGH_RESOLUTION_SCREEN. Changing that flag later has no effect on a dialog
     * that already exists.
     */
    private static final int HEIGHT_HEADER_GROUPED = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 52 : 40;
    /**
     * A column whose min, max and current width are all set to zero is collapsed out of view but
     * stays in the column model. The COL_* indices therefore keep addressing the same columns
     * whether or not the optional columns are shown.
     */
    private static final int WIDTH_HIDDEN = 0;
    private static final int WIDTH_CURVE_GROUP_MIN = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 200 : 115;
    private static final int WIDTH_CURVE_GROUP = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 250 : 165;
    private static final int WIDTH_MNEMONIC = 90;
    private static final int WIDTH_MNEMONIC_MAX = 200;
    private static final int WIDTH_DESCRIPTION = 150;
    private static final int WIDTH_DESCRIPTION_MAX = 300;
    private static final int WIDTH_UNITS_GROUP = 175;
    private static final int WIDTH_UNITS = 175;
    private static final int WIDTH_UNITS_MAX = 350;
    private static final int WIDTH_LIMIT = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 70 : 50;
    private static final int WIDTH_LINESTYLE = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 70;
    private static final int WIDTH_LINECOLOR = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 70;
    private static final int WIDTH_SCALING_FACTOR = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 6 : 6;
    private static final Dimension DIMENSION_SWATCH = new Dimension(85, 20);
    private static final int WIDTH_PREVIEW_PANEL_MIN = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 350 : 250;
    
    /**
     * Only these two filters become radio buttons. EnumSet iterates in enum declaration order, so
     * the button lists are filled in that order.
     */
    private static final EnumSet<LogViewAvailableCurveFilter> UNRECOGNIZED_FILTER_OPTIONS = EnumSet.of(
        LogViewAvailableCurveFilter.AVAILABLE_CURVES,
        LogViewAvailableCurveFilter.ALL_CURVES);
    /**
     * These are indices into curveGroupTableFilterRadioButtons and
     * unitsGroupTableFilterRadioButtons. They match the EnumSet order only if AVAILABLE_CURVES is
     * declared before ALL_CURVES in LogViewAvailableCurveFilter.
     */
    private static final int FILTER_OPTION_AVAILABLE = 0;
    private static final int FILTER_OPTION_ALL = 1;
    
    private static final int MARGIN_TOP = 8;
    private static final int HEIGHT_TABLE = 350;
    
    /**
     * Holds the open dialog, or null once close() has run. doCommand and the restore and save
     * helpers set the wait cursor on this instance rather than on this.
     */
    private static DialogLogViewSettings singleton;
    
    /**
     * The dialog is made modal before it is returned, so setVisible(true) blocks the caller until
     * the dialog is hidden or disposed.
     */
    public static void showWindow(final WindowFileContent parentWindow, final LASFile lasFile,
        DialogLogViewSettingsConfiguration config) {
        getSingleton(parentWindow, lasFile, config).setVisible(true);
    }
    
    /**
     * The arguments are used only when no dialog exists yet. While one is open, later calls return
     * it unchanged, even when a different file or configuration is passed.
     */
    private static DialogLogViewSettings getSingleton(final WindowFileContent parentWindow, final LASFile lasFile,
        DialogLogViewSettingsConfiguration config) {
        
        if (singleton == null) {
            
            final DialogLogViewSettings window = new DialogLogViewSettings(parentWindow, lasFile, config);
            // Closing through the title bar goes to close() instead of a plain hide. That disposes
            // the window and clears the static field, so the next showWindow builds a new dialog.
            // This path does not save the last selected tab.
            window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent we) {
                    window.close();
                }
            });
            
            JRootPane rootPane = window.getRootPane();    
            // ESC is bound window-wide and turned into a synthetic WINDOW_CLOSING event. Pressing
            // it follows the same close path as the title bar button.
            rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING", new AbstractAction() {
                private static final long serialVersionUID = -4686523145958574026L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            });

            // The size comes from the packed size, raised to a floor and capped by the usable
            // screen. For example, on a normal screen a packed width of 550 is raised to 600. On a
            // 1920 by 1040 usable area a 600 by 525 frame is placed at x = (1920 - 600) / 2 = 660
            // and y = (1040 - 525) / 3 = 171, which puts it above vertical centre.
            final Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            
            int minWith = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 700 : 600;
            int minHeight = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 625 : 525;
            final int frameWidth = (window.getWidth() > minWith) ? window.getWidth() : minWith;
            final int frameHeight = (window.getHeight() > minHeight) ? window.getHeight() : minHeight;
            final int framePositionX = (display.width - frameWidth) / 2;
            final int framePositionY = (display.height - frameHeight) / 3;
            // The minimum and preferred sizes are both capped at the display bounds, so on a
            // screen smaller than the floor the dialog never asks for more space than the screen
            // has.
            final Dimension minimumSize = new Dimension(Math.min(minWith, display.width), Math.min(minHeight, display.height));
            final Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height));
                        
            window.setLocation(framePositionX, framePositionY);
            window.setResizable(true);
            window.setSize(preferredSize);
            window.setMinimumSize(minimumSize);
            window.setPreferredSize(preferredSize);
            // Modality is set before the dialog is returned and shown, so the first setVisible
            // call already blocks.
            window.setModal(true);
            singleton = window;
            
        }
        
        return singleton;
    }

    
    /**
     * Carries the last selected tab name. It is read by restoreLastSelectedTab, updated by the tab
     * listener, and persisted by saveDialogConfiguation on Save or Cancel.
     */
    private final DialogLogViewSettingsConfiguration configuration;
    private final WindowFileContent parentWindow;
    private final LASFile lasFile;
    /**
     * Computed once in the constructor. Both are false when no LAS file is given. They decide
     * whether the "Show Unrecognized" checkbox appears, whether the info labels add the
     * yellow-highlight note, and whether the tabs get the warning icon.
     */
    private final boolean hasUnrecognizedMnemonics;
    private final boolean hasUnrecognizedUnits;
    /**
     * These fixed bounds give the preview a depth span of 0 to 1000. They feed the axis range and
     * the pixel height of the preview track.
     */
    private final BigDecimal depthStart;
    private final BigDecimal depthStop;
    /**
     * Both flags are fixed to false in the constructor. The filter radio panels and the edit
     * button panels are hidden, and the two unit alias columns in the units table are collapsed.
     */
    @Deprecated private final boolean showPanelButtons;
    @Deprecated private final boolean showUnitAliases;
    
     
    /**
     * Built from the stored curve group settings and the current file. Both tables and the group
     * name editors read from it, and the save methods write the edited rows back into the
     * CurveGroup objects it returns.
     */
    private final CurveGroupsManager curveGroupsManager;
    
    private JTabbedPane settingsTabbedPane; 
    private JTable curveGroupTable;
    private List<JRadioButton> curveGroupTableFilterRadioButtons = new ArrayList<>();
    private JButton curveGroupEditButton;
    private JTable unitsGroupTable;
    private List<JRadioButton> unitsGroupTableFilterRadioButtons = new ArrayList<>();
    private JButton unitsGroupEditButton;
    
    private JTextField saveConfigPath;
    private JButton saveConfigButton;
    
    /**
     * The scaling factor as a fraction, where the text field shows it as a whole percentage. It is
     * seeded from the parent's log view state and recomputed by
     * updateLogViewScreenResolutionFactor. It feeds pixelsPerInch and is written back on Save.
     */
    private double gridlineScalingValue;
    private JSlider gridlineScalingSlider;
    private JTextField gridlineScalingFactor;
    /**
     * True while the slider is being dragged. updateScalingSlider checks it so that text set from
     * the slider does not push a value back into the slider.
     */
    private boolean sliderIsAdjusting;
    private JComboBox<String> trackWidthInchesComboBox;
    private JComboBox<String> depthDisplayScaleComboBox;
    private JRadioButton imperialDepthUnits;
    private JRadioButton metricDepthUnits;
    private JPanel trackPreviewPanel;
    /**
     * Set at the start of every updateTrackPreview. retrieveDepthIntervalPixels and
     * buildLogViewTrack read it afterwards, so it must be assigned before either is called.
     */
    private double pixelsPerInch;
    
    private JCheckBox showUnrecognizedGroups;
    /**
     * Set by doDialogValidation and read by both halves of the save task. A non-null message stops
     * the save and is shown to the user instead.
     */
    private String validationMessage;

    /**
     * Builds the whole UI and then fills in its dynamic state. Widgets must exist before
     * initUserFeedback touches them, and the preview needs the packed height, so the order is:
     * fields, tabs via buildPanelMain, buttons, pack, then initUserFeedback.
     */
    public DialogLogViewSettings(final WindowFileContent parentWindow, final LASFile lasFile, DialogLogViewSettingsConfiguration config) {
        
        this.parentWindow = parentWindow;
        this.lasFile = lasFile;
        this.configuration = config;
        this.showPanelButtons = false;
        this.showUnitAliases = false;
        // The manager gets the settings object from Database at construction time. Edits made here
        // change that object, and it is persisted only when Save succeeds.
        this.curveGroupsManager = new CurveGroupsManager(Database.getCurveGroupSettings(), this.lasFile);
        
        this.hasUnrecognizedMnemonics = (this.lasFile != null) && this.lasFile.hasUnrecognizedMnemonics();
        this.hasUnrecognizedUnits = (this.lasFile != null) && this.lasFile.hasUnrecognizedUnits();
        // The preview always spans the same interval, whatever depth range the LAS file holds.
        this.depthStart = BigDecimal.ZERO;
        this.depthStop = new BigDecimal("1000");
        
        setTitle("Display Settings");
        Utilities.setApplicationIcon(this);
        
        try {
            
            // The logo is optional. If the image cannot be read, the dialog is built without the
            // header.
            try {
                URL resource = DialogLogViewSettings.class.getResource("/images/lasWorksLogoMedium.png");
                BufferedImage brandImage = ImageIO.read(resource);
                JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(SwingConstants.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10)); // TLBR
                add(logo, BorderLayout.NORTH);
            } catch (IOException e1) {
                // skip
            }
            
            // buildPanelMain creates the tables, the checkbox and the scaling widgets that every
            // later step here reads.
            add(buildPanelMain(), BorderLayout.CENTER);

            JButton okButton = new JButton("Save");
            okButton.setActionCommand(DIALOG_SAVE_COMMAND);
            okButton.addActionListener(this);
            
            JButton cancelButton = new JButton("Cancel");
            cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            cancelButton.addActionListener(this);
            
            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20)); // TLBR
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(okButton);
            add(cmdRibbon, BorderLayout.SOUTH);

            // pack sets the initial size that getSingleton widens and that updateTrackPreview uses
            // (getHeight() / 3) for the preview's minimum height.
            pack();
            
            initUserFeedback();
            
        } catch (Throwable t) {
            // A failure anywhere in construction is reported through logExceptionAlert instead of
            // being thrown, so the caller still receives an instance.
            LASExplorer.logExceptionAlert(t);
        }
    }
    
    /**
     * Disposes the window and clears the shared instance. A later showWindow then builds a new
     * dialog, with new tables and a new manager, from the arguments it is given.
     */
    public void close() {
        dispose();
        singleton = null;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        if (e == null) {
            return;
        }

        final String command = e.getActionCommand();
        
        switch (command) {
            case CURVEGROUP_EDIT_COMMAND:
                editCurveGroup();
                break;
            case UNITSGROUP_EDIT_COMMAND:
                editUnitsGroup();
                break;
            case UNRECOGNIZED_GROUPS_COMMAND:
                updateUnrecognizedGroups();
                break;
            case UNRECOGNIZED_MNEMONICS_FILTER_COMMAND:
                filterUnrecognizedMnemonics();
                break;
            case UNRECOGNIZED_UNITS_FILTER_COMMAND:
                filterUnrecognizedUnits();
                break;
            case SELECT_CONFIGPATH_COMMAND:
                selectConfigFilePath();
                break;
            case RESTORE_CURVEGROUPS_COMMAND:
                restoreDefaultCurveGroupSettings();
                break;
            case RESTORE_TEMPLATES_COMMAND:
                restoreDefaultTemplates();
                break;
            // Reached from the depth scale and track width combo boxes and from the Imperial and
            // Metric radio buttons. Any change to those rebuilds the preview.
            case GRIDLINE_SCALING_FACTOR:
                updateTrackPreview();
                break;
            case DIALOG_SAVE_COMMAND:
                doDialogSave();
                break;
            case DIALOG_CANCEL_COMMAND:
                doDialogCancel();
                break;
        }
        
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        
        Object source = e.getSource();
        
        if (source instanceof JSlider) {
            
            JSlider slider = (JSlider) e.getSource();
            String command = slider.getName();
            String sliderValue = String.valueOf(slider.getValue());

            if (slider.getValueIsAdjusting()) {
                
                // The flag is raised before setText, so the text field's document listener sees it
                // and does not feed the value back into the slider mid-drag.
                sliderIsAdjusting = true;
    
                switch (command) {
                case GRIDLINE_SCALING_FACTOR:
                    gridlineScalingFactor.setEnabled(false);
                    gridlineScalingFactor.setText(sliderValue);
                    break;
                }
                
            } else {
                
                switch (command) {
                case GRIDLINE_SCALING_FACTOR:
                    gridlineScalingFactor.setEnabled(true);
                    gridlineScalingFactor.setText(sliderValue);
                    updateLogViewScreenResolutionFactor();
                    break;
                }
                // The preview is rebuilt only here, on the final value, because each rebuild
                // creates a whole new chart. The flag is cleared afterwards so typed input reaches
                // the slider again.
                updateTrackPreview();
                sliderIsAdjusting = false;
            }
        }
    }
    
    @Override
    public CurveGroupsManager getCurveGroupsManager() {
        return curveGroupsManager;
    }
    
    @Override
    public LASFile getLasFile() {
        return lasFile;
    }

    /**
     * Both answers are fixed. This dialog supplies no curve order numbers and treats every track
     * as non-logarithmic.
     */
    @Override
    public int getNextCurveOrderNumber() {
        return -1;
    }

    @Override
    public boolean isLogarithmicTrack() {
        return false;
    }

    @Override
    public void updateCurveGroup(LogViewAvailableCurve curve) {
        
        TableModelCurveGroups model = (TableModelCurveGroups) curveGroupTable.getModel();
        model.updateCurveGroups(curve);
        model.fireTableDataChanged();
        
        findCurveGroup(curve);
    }
    
    @Override
    public void updateUnitsGroup(LogViewAvailableCurve curve) {
        
        // This is the units-table counterpart of updateCurveGroup: refresh the rows, notify the
        // table, then reselect the edited curve.
        TableModelUnitsGroup model = (TableModelUnitsGroup) unitsGroupTable.getModel();
        model.updateUnitsGroups(curve);
        model.fireTableDataChanged();
        
        findUnitsGroup(curve);
    }

    /**
     * Selects the row for the given curve, or clears the selection if the model returns -1. The
     * table has a row sorter, so the model index is converted to a view index before selecting.
     * The edit button state is updated in either case.
     */
    public void findCurveGroup(LogViewAvailableCurve selectedCurve) {
        
        curveGroupTable.clearSelection();
        
        TableModelCurveGroups model = (TableModelCurveGroups) curveGroupTable.getModel();
        int modelRow = model.findCurveGroup(selectedCurve);
        int row = (modelRow == -1) ? -1 : curveGroupTable.convertRowIndexToView(modelRow);
        
        if (row != -1) {
            curveGroupTable.setRowSelectionInterval(row, row);
        }
        
        updateCurveGroupsUIState();
    }
    
    /**
     * Same lookup as findCurveGroup against the units model. The model's findCurveGroup returns a
     * model row, which is converted to a view row before selecting.
     */
    public void findUnitsGroup(LogViewAvailableCurve curve) {
        
        unitsGroupTable.clearSelection();
        
        TableModelUnitsGroup model = (TableModelUnitsGroup) unitsGroupTable.getModel();
        int modelRow = model.findCurveGroup(curve);
        int row = (modelRow == -1) ? -1 : unitsGroupTable.convertRowIndexToView(modelRow);
        
        if (row != -1) {
            unitsGroupTable.setRowSelectionInterval(row, row);
        }
        
        updateUnitsGroupUIState();
    }
    
    /**
     * Does nothing without a selected row. Otherwise it wraps the selected curve in an edit
     * command, which calls back into updateCurveGroup through the CurveGroupsDialog interface.
     */
    public void editCurveGroup() {
        
        final LogViewAvailableCurve curve = retrieveCurveGroup();
        
        if (curve != null) {
            final ICommand command = new DoLogViewCurveGroupEdit(this, curve);
            doCommand(command);
        }
    }

    public void editUnitsGroup() {
        
        final LogViewAvailableCurve curve = retrieveUnitsGroup();
        
        if (curve != null) {
            final ICommand command = new DoLogViewUnitsGroupEdit(this, curve);
            doCommand(command);
        }
    }

    /**
     * Counts the command's usage by id, shows the wait cursor while it runs, and always restores
     * the cursor. Failures are reported through logExceptionAlert rather than propagated.
     */
    private void doCommand(final ICommand command) {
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

    private boolean isCurveGroupSelected() {
        if (curveGroupTable.getSelectedRowCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The selected row is a view index under the row sorter. It is converted back to a model index
     * so the model returns the curve that is actually shown in that row.
     */
    private LogViewAvailableCurve retrieveCurveGroup() {
        
        if (!isCurveGroupSelected()) {
            return null;
        }
    
        int viewRow = curveGroupTable.getSelectedRow();
        int modelRow = curveGroupTable.convertRowIndexToModel(viewRow);
        TableModelCurveGroups model = (TableModelCurveGroups) curveGroupTable.getModel();
        
        return model.getCurveAt(modelRow);
    }

    private boolean isUnitsGroupSelected() {
        if (unitsGroupTable.getSelectedRowCount() > 0) {
            return true;
        }
        return false;
    }

    private LogViewAvailableCurve retrieveUnitsGroup() {
        
        if (!isUnitsGroupSelected()) {
            return null;
        }
    
        int viewRow = unitsGroupTable.getSelectedRow();
        int modelRow = unitsGroupTable.convertRowIndexToModel(viewRow);
        TableModelUnitsGroup model = (TableModelUnitsGroup) unitsGroupTable.getModel();
        
        return model.getCurveAt(modelRow);
    }

    /**
     * Runs once, after pack. It restores the saved tab, sets the edit buttons from the empty
     * selection, applies the unrecognized-groups column and filter state to both tables, and draws
     * the first preview.
     */
    private void initUserFeedback() {
        restoreLastSelectedTab();
        updateCurveGroupsUIState();
        updateUnitsGroupUIState();
        toggleUnrecognizedGroups();
        updateTrackPreview();
    }

    /**
     * Maps the saved tab name to its position in TAB_NAMES_ALL, matched in lowercase. A name that
     * is not in the list gives -1, and the current tab is kept.
     */
    private void restoreLastSelectedTab() {
        String tabName = configuration.getLastSelectedTab().toLowerCase();
        int tabNum = DialogLogViewSettings.TAB_NAMES_ALL.indexOf(tabName);
        if (tabNum > -1 && tabNum <= settingsTabbedPane.getTabCount()) {
            settingsTabbedPane.setSelectedIndex(tabNum);
        }
    }

    private void updateCurveGroupsUIState() {
        
        boolean enabled = isCurveGroupSelected();
        curveGroupEditButton.setEnabled(enabled);
    }

    private void updateUnitsGroupUIState() {
        
        boolean enabled = isUnitsGroupSelected();
        unitsGroupEditButton.setEnabled(enabled);
    }

    /**
     * The checkbox preference is persisted at once through AccessLogView, not on Save, so Cancel
     * does not undo it. The tables are then re-laid out to match.
     */
    private void updateUnrecognizedGroups()  {
        try {
            AccessLogView.setLogViewShowUnrecognizedGroups(showUnrecognizedGroups.isSelected());
            toggleUnrecognizedGroups();
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    private void toggleUnrecognizedGroups() {
        toggleUnrecognizedCurveGroups();
        toggleUnrecognizedUnitsGroups();
    }

    /**
     * When unrecognized groups are shown, the filter is switched to all curves and the
     * unrecognized-mnemonic and description columns get real widths. Otherwise both columns
     * collapse to zero and the filter returns to available curves. Selecting a radio button
     * through setSelected fires no action event, so filterUnrecognizedMnemonics is called
     * explicitly at the end.
     */
    private void toggleUnrecognizedCurveGroups() {
        
        TableColumnModel columnModel = curveGroupTable.getColumnModel();
        
        if (showUnrecognizedGroups.isSelected()) {
            
            curveGroupTableFilterRadioButtons.get(FILTER_OPTION_ALL).setSelected(true);
            
            columnModel.getColumn(TableModelCurveGroups.COL_UNRECOGNIZED).setMinWidth(WIDTH_MNEMONIC);
            columnModel.getColumn(TableModelCurveGroups.COL_UNRECOGNIZED).setMaxWidth(WIDTH_MNEMONIC_MAX);
            columnModel.getColumn(TableModelCurveGroups.COL_UNRECOGNIZED).setWidth(WIDTH_MNEMONIC);

            columnModel.getColumn(TableModelCurveGroups.COL_DESCRIPTION).setMinWidth(WIDTH_DESCRIPTION);
            columnModel.getColumn(TableModelCurveGroups.COL_DESCRIPTION).setMaxWidth(WIDTH_DESCRIPTION_MAX);
            columnModel.getColumn(TableModelCurveGroups.COL_DESCRIPTION).setWidth(WIDTH_DESCRIPTION);

        } else {

            curveGroupTableFilterRadioButtons.get(FILTER_OPTION_AVAILABLE).setSelected(true);
            
            columnModel.getColumn(TableModelCurveGroups.COL_UNRECOGNIZED).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelCurveGroups.COL_UNRECOGNIZED).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelCurveGroups.COL_UNRECOGNIZED).setWidth(WIDTH_HIDDEN);

            columnModel.getColumn(TableModelCurveGroups.COL_DESCRIPTION).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelCurveGroups.COL_DESCRIPTION).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelCurveGroups.COL_DESCRIPTION).setWidth(WIDTH_HIDDEN);
            
        }
       
        // Tab 0 is marked with the highlight colour and an exclamation icon only when the checkbox
        // is on and the file actually has unrecognized mnemonics. Otherwise both are reset.
        if (showUnrecognizedGroups.isSelected() && hasUnrecognizedMnemonics) { 
            settingsTabbedPane.setBackgroundAt(0, LASExplorer.colorHighlight);
            settingsTabbedPane.setIconAt(0, PanelFileContent.exclamationIcon);
        } else {
            settingsTabbedPane.setBackgroundAt(0, settingsTabbedPane.getBackground());
            settingsTabbedPane.setIconAt(0, null);
        }
        
        filterUnrecognizedMnemonics();
    }

    /**
     * The first selected radio button decides the filter. Its tooltip text, which is the filter's
     * display name, is passed to the model as the match key, so the tooltip must stay equal to
     * what setFilterMatch expects.
     */
    private void filterUnrecognizedMnemonics() {
        TableModelCurveGroups model = (TableModelCurveGroups) curveGroupTable.getModel();
        for (JRadioButton button : curveGroupTableFilterRadioButtons) {
            if (button.isSelected()) {
               model.setFilterMatch(button.getToolTipText());
               break;
            }
        }
     }
    
    /**
     * Units-table version of toggleUnrecognizedCurveGroups. Only the unrecognized units column is
     * shown or collapsed, and the warning mark goes on tab 1.
     */
    private void toggleUnrecognizedUnitsGroups() {
        
        TableColumnModel columnModel = unitsGroupTable.getColumnModel();
        
        if (showUnrecognizedGroups.isSelected()) {
            
            unitsGroupTableFilterRadioButtons.get(FILTER_OPTION_ALL).setSelected(true);

            columnModel.getColumn(TableModelUnitsGroup.COL_UNRECOGNIZED).setMinWidth(WIDTH_UNITS);
            columnModel.getColumn(TableModelUnitsGroup.COL_UNRECOGNIZED).setMaxWidth(WIDTH_UNITS_MAX);
            columnModel.getColumn(TableModelUnitsGroup.COL_UNRECOGNIZED).setWidth(WIDTH_UNITS);

        } else {

            unitsGroupTableFilterRadioButtons.get(FILTER_OPTION_AVAILABLE).setSelected(true);
            
            columnModel.getColumn(TableModelUnitsGroup.COL_UNRECOGNIZED).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelUnitsGroup.COL_UNRECOGNIZED).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelUnitsGroup.COL_UNRECOGNIZED).setWidth(WIDTH_HIDDEN);

        }
        
        if (showUnrecognizedGroups.isSelected() && hasUnrecognizedUnits) { 
            settingsTabbedPane.setBackgroundAt(1, LASExplorer.colorHighlight);
            settingsTabbedPane.setIconAt(1, PanelFileContent.exclamationIcon);
        } else {
            settingsTabbedPane.setBackgroundAt(1, settingsTabbedPane.getBackground());
            settingsTabbedPane.setIconAt(1, null);
        }
        
        filterUnrecognizedUnits();
    }

    /**
     * Same selection rule as filterUnrecognizedMnemonics, applied to the units model.
     */
    private void filterUnrecognizedUnits() {
        TableModelUnitsGroup model = (TableModelUnitsGroup) unitsGroupTable.getModel();
        for (JRadioButton button : unitsGroupTableFilterRadioButtons) {
            if (button.isSelected()) {
               model.setFilterMatch(button.getToolTipText());
               break;
            }
        }
     }
    
    /**
     * Starts the chooser in the folder currently typed in the path field, if there is one. The
     * path field changes only when the user approves a choice. The new path is stored only when
     * the dialog is saved.
     */
    private void selectConfigFilePath() {
        
        JFileChooser chooser = LASExplorer.getOpenDirChooser();
        String lastFolder = saveConfigPath.getText();
        
        if (!Utilities.isEmpty(lastFolder)) {
            chooser.setCurrentDirectory(new File(lastFolder));
        }
     
        int returnVal = chooser.showSaveDialog(null);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = LASExplorer.getOpenDirChooser().getSelectedFile(); 
            saveConfigPath.setText(selected.getAbsolutePath());
        }
    }
    
    /**
     * Asks first. JOptionPane.YES_OPTION is 0, so only YES proceeds. The factory settings are
     * loaded and saved straight to the database, and the dialog then closes whether or not the
     * save worked. Any unsaved table edits are discarded with it.
     */
    private void restoreDefaultCurveGroupSettings() {
        try {
            int choice = JOptionPane.showConfirmDialog(null,
                "Restore the factory default Curve Group display settings.\nSelecting 'YES' will restore then close the Display Settings dialog.\n\nAre you sure?",
                "Restore Factory Default Display Settings", JOptionPane.YES_NO_OPTION);
            if (choice == 0) {
                singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                AccessLogView.loadFactoryDefaultSettings();
                if (Database.saveCurveGroupSettings(Database.getCurveGroupSettings())) {
                    JOptionPane.showMessageDialog(null,
                        "Restored the factory default Curve Group display settings.\n\nDisplay Settings dialog will close.",
                        "Factory Default Display Settings Restored", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null,
                        "Error detected while saving the curve group display settings to database.  Check logs for more information.",
                        "Failed to Restore Factory Default Display Settings", JOptionPane.WARNING_MESSAGE);
                }
                close();
            }
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        } finally {
            setCursor(null);
        }
    }

    /**
     * The prompt shows how many templates will be replaced. On YES the stored templates are
     * replaced by the default list, the active workspace's log view is refreshed, and the parent
     * window's changed panel state is pushed to all panels. Errors here go to logException.
     */
    private void restoreDefaultTemplates() {
        try {
            int templateCount = AccessLogView.templateCount();
            int choice = JOptionPane.showConfirmDialog(null,
                String.format("Remove all (%d) existing templates to\nrestore the factory default templates.\n\nAre you sure?",templateCount), 
                "Restore Factory Default Templates",
                JOptionPane.YES_NO_OPTION);
            if (choice == 0) {
                // Delete existing templates from database and save factory default templates to database
                singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                AccessLogView.templatesSave(AccessLogViewData.buildDefaultTemplateList(false));
                parentWindow.getActiveWorkspace().refreshLogView(null, true);
                parentWindow.setLogViewPanelStateAll(parentWindow.getLogViewPanelStateChanged(), true);
                singleton.setCursor(null);
                JOptionPane.showMessageDialog(null,
                    "Restored the factory default templates.",
                    "Factory Default Templates Restored", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Throwable e) {
            LASExplorer.logException(e);
        } finally {
            singleton.setCursor(null);
        }
    }
    
    /**
     * Builds the curve group tab: an info line with the filter radios to its right, the table in a
     * scroll pane, and a hidden side panel holding the edit button. The tab's preferred width
     * follows the table's own preferred width.
     */
    private JPanel buildPanelCurveGroups() {
        
        final GridBagConstraints cp = new GridBagConstraints();
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.insets = new Insets(0, 0, 0, 0); // inset = TLBR

        final JPanel curveGroupInfoPanel = new JPanel(new GridBagLayout());
        curveGroupInfoPanel.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 10, 8, 10)); // TLBR

        List<String> userInfo = new ArrayList<>();
        userInfo.add("<html>");
        userInfo.add("Define the default log view imperial/metric scales, line style and color for each Curve Group");
        // The yellow-highlight note is added only when the file has unrecognized mnemonics. The
        // parts are joined with spaces inside one HTML label so that the line wraps.
        if (hasUnrecognizedMnemonics) {
            userInfo.add("<br>Curves highlighted in yellow are unrecognized and must be assigned to a group before they can be selected");
        }
        userInfo.add("</html>");
        
        JLabel curveGroupInfoLabel = new JLabel(Utilities.join(userInfo, " "));
        curveGroupInfoLabel.setHorizontalAlignment(JLabel.LEADING);
        
        int row = 0;
        
        cp.gridx = 0;
        cp.gridy = row;
        cp.weightx = 1.0;
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.fill = GridBagConstraints.HORIZONTAL;
        curveGroupInfoPanel.add(curveGroupInfoLabel, cp);
    
        // The filter panel reads the checkbox state, so this tab can only be built after
        // buildPanelMain has created showUnrecognizedGroups.
        JPanel curveGroupTableFilterPanel = createTableFilterRadioGroupPanel(UNRECOGNIZED_MNEMONICS_FILTER_COMMAND, curveGroupTableFilterRadioButtons);
        cp.gridx = 1;
        cp.gridy = row;
        cp.weightx = 0.0;
        cp.anchor = GridBagConstraints.SOUTHEAST;
        cp.fill = GridBagConstraints.NONE;
        curveGroupInfoPanel.add(curveGroupTableFilterPanel, cp);

        final JScrollPane curveGroupScrollPane = new JScrollPane();
        curveGroupTable = createCurveGroupsTable();
        curveGroupScrollPane.setViewportView(curveGroupTable);

        curveGroupEditButton = LogViewWidgetFactory.createNewButtonPlain("Curve Settings", "Open Curve Group log view display settings");
        curveGroupEditButton.setActionCommand(CURVEGROUP_EDIT_COMMAND);
        curveGroupEditButton.addActionListener(this);

        final JPanel curveGroupsButtonPanel = new JPanel();
        curveGroupsButtonPanel.setVisible(showPanelButtons);
        curveGroupsButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 2, 0)); // TLBR
        curveGroupsButtonPanel.setLayout(new BoxLayout(curveGroupsButtonPanel, BoxLayout.Y_AXIS));
        curveGroupsButtonPanel.add(curveGroupEditButton);

        final JPanel curveGroupsPanel = new JPanel(new BorderLayout());
        curveGroupsPanel.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 20, 8, 20)); // TLBR
        curveGroupsPanel.add(curveGroupInfoPanel, BorderLayout.NORTH);
        curveGroupsPanel.add(curveGroupScrollPane, BorderLayout.CENTER);
        curveGroupsPanel.add(curveGroupsButtonPanel, BorderLayout.EAST);

        // The panel asks for 50 pixels less than the table's preferred width and a fixed
        // HEIGHT_TABLE height. Wider content scrolls inside the scroll pane.
        int width = (int) curveGroupTable.getPreferredSize().getWidth() - 50;
        curveGroupsPanel.setPreferredSize(new Dimension(width, HEIGHT_TABLE));
        
        JPanel result = new JPanel(new GridLayout());
        result.add(curveGroupsPanel);
        return result;
    }

    /**
     * Builds the units group tab with the same layout as buildPanelCurveGroups, around the units
     * table and its own filter radios and edit button.
     */
    private JPanel buildPanelCurveUnits() {
        
        final GridBagConstraints cp = new GridBagConstraints();
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.insets = new Insets(0, 0, 0, 0); // inset = TLBR

        final JPanel unitsGroupInfoPanel = new JPanel(new GridBagLayout());
        unitsGroupInfoPanel.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 10, 8, 10)); // TLBR

        List<String> userInfo = new ArrayList<>();
        userInfo.add("<html>");
        userInfo.add("Define the conversion factor for each Units Group");
        if (hasUnrecognizedUnits) {
            userInfo.add("<br>Units highlighted in yellow are unrecognized and must be assigned to a group before they can be selected");
        }
        userInfo.add("</html>");
        
        JLabel unitsGroupInfoLabel = new JLabel(Utilities.join(userInfo, " "));
        unitsGroupInfoLabel.setHorizontalAlignment(JLabel.LEADING);
        
        int row = 0;
        
        cp.gridx = 0;
        cp.gridy = row;
        cp.weightx = 1.0;
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.fill = GridBagConstraints.HORIZONTAL;
        unitsGroupInfoPanel.add(unitsGroupInfoLabel, cp);
    
        JPanel unitsGroupTableFilterPanel = createTableFilterRadioGroupPanel(UNRECOGNIZED_UNITS_FILTER_COMMAND, unitsGroupTableFilterRadioButtons);
        cp.gridx = 1;
        cp.gridy = row;
        cp.weightx = 0.0;
        cp.anchor = GridBagConstraints.SOUTHEAST;
        cp.fill = GridBagConstraints.NONE;
        unitsGroupInfoPanel.add(unitsGroupTableFilterPanel, cp);

        final JScrollPane unitsGroupScrollPane = new JScrollPane();
        unitsGroupTable = createUnitsGroupTable();
        unitsGroupScrollPane.setViewportView(unitsGroupTable);

        unitsGroupEditButton = LogViewWidgetFactory.createNewButtonPlain("Units Settings", "Open Units Group settings");
        unitsGroupEditButton.setActionCommand(UNITSGROUP_EDIT_COMMAND);
        unitsGroupEditButton.addActionListener(this);

        final JPanel unitsGroupButtonPanel = new JPanel();
        unitsGroupButtonPanel.setVisible(showPanelButtons);
        unitsGroupButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 2, 0)); // TLBR
        unitsGroupButtonPanel.setLayout(new BoxLayout(unitsGroupButtonPanel, BoxLayout.Y_AXIS));
        unitsGroupButtonPanel.add(unitsGroupEditButton);

        final JPanel unitsGroupPanel = new JPanel(new BorderLayout());
        unitsGroupPanel.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 20, 8, 20)); // TLBR
        unitsGroupPanel.add(unitsGroupInfoPanel, BorderLayout.NORTH);
        unitsGroupPanel.add(unitsGroupScrollPane, BorderLayout.CENTER);
        unitsGroupPanel.add(unitsGroupButtonPanel, BorderLayout.EAST);

        int width = (int) unitsGroupTable.getPreferredSize().getWidth() - 50;
        unitsGroupPanel.setPreferredSize(new Dimension(width, HEIGHT_TABLE));

        JPanel result = new JPanel(new GridLayout());
        result.add(unitsGroupPanel);
        return result;
    }

    /**
     * Builds the template directory row: a section label, a caption, then the path field spanning
     * four grid columns with Browse in the fifth. The field starts from the stored template
     * directory.
     */
    private JPanel buildPanelOtherSettingsTemplates() {
        
        final String saveConfigFolder = AccessLogView.getTemplateSaveDirConfig();
        saveConfigPath = new JTextField(saveConfigFolder);
        
        saveConfigButton = new JButton("Browse");
        saveConfigButton.setActionCommand(SELECT_CONFIGPATH_COMMAND);
        saveConfigButton.addActionListener(this);

        final JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0)); // TLBR

        final GridBagConstraints c = new GridBagConstraints();
        int row = -1;
        
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 5, 5, 5); // TLBR
        result.add(LogViewWidgetFactory.createSectionLabel("Log View Templates"), c);
        
        row++;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 0, 5); // TLBR
        result.add(new JLabel("INI Directory:"), c);

        row++;
        c.insets = new Insets(0, 10, 5, 5); // TLBR
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 4;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        result.add(saveConfigPath, c);
        
        c.gridx = 4;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        result.add(saveConfigButton, c);

        return result;
    }

    /**
     * Builds two restore rows, each with a right-aligned caption and a button whose command is
     * routed to its restore handler in actionPerformed.
     */
    private JPanel buildPanelOtherSettingsDefaults() {
        
        final JButton restoreCurveGroupsButton = new JButton("Restore");
        restoreCurveGroupsButton.setActionCommand(RESTORE_CURVEGROUPS_COMMAND);
        restoreCurveGroupsButton.addActionListener(this);

        final JButton restoreTemplatesButton = new JButton("Restore");
        restoreTemplatesButton.setActionCommand(RESTORE_TEMPLATES_COMMAND);
        restoreTemplatesButton.addActionListener(this);

        final JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 0, 0, 0)); // TLBR

        final GridBagConstraints c = new GridBagConstraints();
        int row = -1;
        
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 5, 5, 5); // TLBR
        result.add(LogViewWidgetFactory.createSectionLabel("Factory Defaults"), c);

        row++;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5); // TLBR
        result.add(new JLabel("Curve Groups:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 8, 5, 5); // TLBR
        result.add(restoreCurveGroupsButton, c);

        row++;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5); // TLBR
        result.add(new JLabel("Templates:"), c);
        
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 8, 5, 5); // TLBR
        result.add(restoreTemplatesButton, c);

        return result;
    }

    /**
     * Builds the scaling controls. The slider and text field are seeded from the parent window's
     * current factor. The preview controls default to the 1:600 scale, a one-inch track width and
     * metric units.
     */
    private JPanel buildPanelOtherSettingsScaling() {
        
        final LogViewPanelState state = (LogViewPanelState) parentWindow.getLogViewPanelState();
        gridlineScalingValue = state.getScreenResolutionFactor();
        final BigDecimal gridlineScalingBD = BigDecimal.valueOf(gridlineScalingValue);
        // The factor is shown as a whole percentage: multiplied by HUNDRED and rounded HALF_UP at
        // scale 0. With HUNDRED as one hundred, a stored 1.254 becomes 125.4 and then 125.
        final int gridlineScalingValuePcnt = gridlineScalingBD.multiply(LogViewConstant.HUNDRED).setScale(0, RoundingMode.HALF_UP).intValue();
        gridlineScalingSlider = createSliderForScaling(GRIDLINE_SCALING_FACTOR, gridlineScalingValuePcnt);
        gridlineScalingFactor = new JTextField(String.valueOf(gridlineScalingValuePcnt), WIDTH_SCALING_FACTOR);
        gridlineScalingFactor.setHorizontalAlignment(JTextField.CENTER);
        // Typing into the field moves the slider and rebuilds the preview through
        // updateScalingSlider.
        addScalingListener(gridlineScalingFactor);
        
        // Both combo boxes get their selection before the listener is attached. A selection change
        // fires an action event that would rebuild the preview, and trackPreviewPanel does not
        // exist yet at this point.
        depthDisplayScaleComboBox = createDepthDisplayScaleComboBox(LogViewTrackScale.ONE_SIX_HUNDRED);
        depthDisplayScaleComboBox.setToolTipText("Select depth scale for preview scaling");
        
        trackWidthInchesComboBox = createTrackWidthComboBox(LogViewTrackWidth.ONE_INCH.getWidthInInches());
        trackWidthInchesComboBox.setToolTipText("Select track width (inches) for preview scaling");
        
        // The radio buttons carry the preview command, so switching between Imperial and Metric
        // only rebuilds the preview. The choice is not saved.
        imperialDepthUnits = new JRadioButton("Imperial");
        imperialDepthUnits.setSelected(false);
        imperialDepthUnits.setActionCommand(GRIDLINE_SCALING_FACTOR);
        imperialDepthUnits.addActionListener(this);

        metricDepthUnits = new JRadioButton("Metric");
        metricDepthUnits.setSelected(true);
        metricDepthUnits.setActionCommand(GRIDLINE_SCALING_FACTOR);
        metricDepthUnits.addActionListener(this);

        final ButtonGroup depthDisplayUnitsGroup = new ButtonGroup();
        depthDisplayUnitsGroup.add(imperialDepthUnits);
        depthDisplayUnitsGroup.add(metricDepthUnits);
        final JPanel depthDisplayUnitsPanel = new JPanel(new FlowLayout());
        depthDisplayUnitsPanel.add(imperialDepthUnits);
        depthDisplayUnitsPanel.add(metricDepthUnits);

        final JPanel configPreviewPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints cp = new GridBagConstraints();
        cp.insets = new Insets(0, 5, 5, 5); // inset = TLBR
        
        cp.gridy = 0;
        cp.gridwidth = 1;
        cp.gridx = 0;
        cp.anchor = GridBagConstraints.EAST;
        cp.fill = GridBagConstraints.NONE;
        cp.weightx = 0;
        configPreviewPanel.add(new JLabel("Preview:"), cp);
        
        cp.gridx = 1;
        cp.anchor = GridBagConstraints.WEST;
        cp.fill = GridBagConstraints.HORIZONTAL;
        cp.weightx = 1;
        configPreviewPanel.add(depthDisplayScaleComboBox, cp);

        cp.gridx = 2;
        cp.anchor = GridBagConstraints.EAST;
        cp.fill = GridBagConstraints.NONE;
        cp.weightx = 0;
        configPreviewPanel.add(new JLabel("Width:"), cp);

        cp.gridx = 3;
        cp.anchor = GridBagConstraints.WEST;
        cp.fill = GridBagConstraints.HORIZONTAL;
        cp.weightx = 1;
        configPreviewPanel.add(trackWidthInchesComboBox, cp);
        
        cp.gridx = 4;
        cp.anchor = GridBagConstraints.WEST;
        cp.fill = GridBagConstraints.NONE;
        cp.weightx = 0;
        configPreviewPanel.add(depthDisplayUnitsPanel, cp);

        final JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 0, 0, 0)); // TLBR

        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5); // TLBR
        int row = -1;
        
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        result.add(LogViewWidgetFactory.createSectionLabel("Display Scaling"), c);

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.8;
        result.add(gridlineScalingSlider, c);
        
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.2;
        result.add(gridlineScalingFactor, c);
        
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        result.add(configPreviewPanel, c);
        
        return result;
    }

    /**
     * Lists every track width by display name and selects the one matching the given inches. If
     * parseValue finds no match, it falls back to LogViewConstant.DEFAULT_TRACK_WIDTH.
     */
    private JComboBox<String> createTrackWidthComboBox(BigDecimal value) {
        
        JComboBox<String> result = new JComboBox<>();
        
        for (LogViewTrackWidth width : LogViewTrackWidth.values()) {
            result.addItem(width.getDisplayName());
        }
        
        LogViewTrackWidth trackWidth = LogViewTrackWidth.parseValue(value);
        result.setSelectedItem(trackWidth == null ? LogViewConstant.DEFAULT_TRACK_WIDTH.getDisplayName() : trackWidth.getDisplayName());
        // The listener is attached after setSelectedItem, which fires an action event. Attaching
        // it earlier would call updateTrackPreview before the preview panel is built.
        result.setActionCommand(GRIDLINE_SCALING_FACTOR);
        result.addActionListener(this);
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        
        return result;
    }
    
    /**
     * Lists the defined scales and remembers the index of the first one equal to value. If none
     * matches, the first entry is selected.
     */
    private JComboBox<String> createDepthDisplayScaleComboBox(LogViewTrackScale value) {
        
        JComboBox<String> result = new JComboBox<>();
        int selected = -1;
        int i = 0;
        for (LogViewTrackScale scale : LogViewTrackScale.getDefinedScaleValues()) {
            result.addItem(scale.getDisplayName());
            if ((selected == -1) && (scale == value)) {
                selected = i;
            }
            i++;
        }
        
        result.setSelectedIndex(selected == -1 ? 0 : selected);
        result.setActionCommand(GRIDLINE_SCALING_FACTOR);
        result.addActionListener(this);
        ((JLabel) result.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        
        return result;
    }

    /**
     * Creates the single-cell container that updateTrackPreview empties and refills on every
     * rebuild.
     */
    private JPanel buildPanelOtherSettingsPreview() {
        
        trackPreviewPanel = new JPanel(new GridLayout(1, 1));

        final JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 10, 0, 0)); // TLBR

        final GridBagConstraints c = new GridBagConstraints();
        int row = -1;
        
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 5, 15, 5); // TLBR
        result.add(LogViewWidgetFactory.createSectionLabel("Preview Scaling"), c);

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 0, 0, 0); // TLBR;
        result.add(trackPreviewPanel, c);

        return result;
    }

    /**
     * Lays out the Settings tab. The scaling panel is built before the preview panel, the preview
     * panel occupies column 1 across the next three rows, and the template and defaults panels
     * stack below the scaling panel in column 0.
     */
    private JPanel buildPanelOtherSettings() {
        
        final JLabel displayInfoLabel = new JLabel("<html>Customize the log view behavior for your computer setup</html>");
        displayInfoLabel.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 10, 8, 10)); // TLBR
        displayInfoLabel.setHorizontalAlignment(SwingConstants.LEADING);

        final JPanel scalingDisplayPanel = buildPanelOtherSettingsScaling();
        final JPanel scalingPreviewPanel = buildPanelOtherSettingsPreview();
        final JPanel templatesPathPanel = buildPanelOtherSettingsTemplates();
        final JPanel factoryDefaultsPanel = buildPanelOtherSettingsDefaults();

        final JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(MARGIN_TOP, 20, 8, 20)); // TLBR

        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 0, 0); // TLBR;
        int row = -1;
        
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        result.add(displayInfoLabel, c);

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 0;
        result.add(scalingDisplayPanel, c);

        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 3;
        // Spanning three rows with weighty 1 lets the preview take the tab's spare height, while
        // the left-hand panels keep their natural heights.
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        result.add(scalingPreviewPanel, c);
        
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 0;
        result.add(templatesPathPanel, c);
        
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        result.add(factoryDefaultsPanel, c);

        return result;
    }
    
    /**
     * Builds the tab pane and the checkbox below it. The checkbox is created first because the two
     * table tabs read its state while they are being built.
     */
    private JPanel buildPanelMain() {
        
        final boolean hasUnrecognizedGroups = hasUnrecognizedMnemonics || hasUnrecognizedUnits;
        // The checkbox starts ticked only when the file has unrecognized mnemonics or units and
        // the stored preference is on. It is hidden entirely when there is nothing unrecognized.
        final boolean showUnrecognizedSelected = hasUnrecognizedGroups && AccessLogView.getLogViewShowUnrecognizedGroups();
        
        showUnrecognizedGroups = new JCheckBox("Show Unrecognized Curves and/or Units");
        showUnrecognizedGroups.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0)); // TLBR
        showUnrecognizedGroups.setSelected(showUnrecognizedSelected);
        showUnrecognizedGroups.setActionCommand(UNRECOGNIZED_GROUPS_COMMAND);
        showUnrecognizedGroups.addActionListener(this);
        showUnrecognizedGroups.setVisible(hasUnrecognizedGroups);
        
        // This add order fixes the tab indices 0, 1 and 2 that TAB_NAMES_ALL, the warning
        // highlights and doDialogValidation rely on.
        settingsTabbedPane = new JTabbedPane();
        settingsTabbedPane.add(TAB_NAME_CURVEGROUPS, buildPanelCurveGroups());
        settingsTabbedPane.add(TAB_NAME_CURVEUNITS, buildPanelCurveUnits());
        settingsTabbedPane.add(TAB_NAME_SETTINGS, buildPanelOtherSettings());
        // Every tab switch stores the lowercase name at the selected index in the configuration.
        // That name is written to storage only by saveDialogConfiguation.
        settingsTabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (e != null) {
                    // Save the most recently selected tab index
                    DialogLogViewSettings dialog = DialogLogViewSettings.this;
                    int selected = ((JTabbedPane) e.getSource()).getSelectedIndex();
                    String tabName = DialogLogViewSettings.TAB_NAMES_ALL.get(selected);
                    dialog.configuration.setLastSelectedTab(tabName);
                }
            }
        });

        final GridBagConstraints cp = new GridBagConstraints();
        cp.anchor = GridBagConstraints.NORTHWEST;
        
        final JPanel result = new JPanel(new GridBagLayout());

        int row = 0;
        
        cp.insets = new Insets(0, 0, 0, 0); // TLBR;
        cp.gridx = 0;
        cp.gridy = row;
        cp.gridwidth = 1;
        cp.weightx = 1;
        cp.weighty = 1;
        cp.fill = GridBagConstraints.BOTH;
        result.add(settingsTabbedPane, cp);
        
        row++;
        cp.insets = new Insets(8, 20, 0, 20); // TLBR;
        cp.gridx = 0;
        cp.gridy = row;
        cp.gridwidth = 1;
        cp.weightx = 0;
        cp.weighty = 0;
        cp.fill = GridBagConstraints.NONE;
        result.add(showUnrecognizedGroups, cp);

        return result;
    }

    /**
     * Creates one radio button per filter option, in one ButtonGroup, and appends each to the
     * caller's list in the same order. The button matching the checkbox state starts selected. The
     * tooltip holds the filter's display name, which the filter methods later pass to the model.
     */
    private JPanel createTableFilterRadioGroupPanel(final String action, List<JRadioButton> buttons) {
        final JPanel result = new JPanel();
        result.setVisible(showPanelButtons);
        result.add(new JLabel("Show:"));
        final LogViewAvailableCurveFilter selected = showUnrecognizedGroups.isSelected() ? 
            LogViewAvailableCurveFilter.ALL_CURVES : 
                LogViewAvailableCurveFilter.AVAILABLE_CURVES;
        final ButtonGroup buttonGroup = new ButtonGroup();
        for (LogViewAvailableCurveFilter filter : DialogLogViewSettings.UNRECOGNIZED_FILTER_OPTIONS) {
            JRadioButton button = new JRadioButton(filter.getDisplayNameRadio());
            button.setToolTipText(filter.getDisplayName());
            button.setSelected(filter == selected);
            button.setActionCommand(action);
            button.addActionListener(this);
            buttonGroup.add(button);
            buttons.add(button);
            result.add(button);
        }
        return result;
    }

    /**
     * Builds the curve group table: a sortable LogViewTable on a TableModelCurveGroups, with
     * imperial and metric scale columns grouped under shared headers, double-click editors for
     * group name, line style and colour, swatch rendering for display styles, and listeners that
     * keep the edit button in step with the selection.
     */
    private JTable createCurveGroupsTable() {
        
        final LogViewTable result = new LogViewTable(true);
        // Auto-created sorting means view and model row indices can differ. Every selection lookup
        // in this class converts between them.
        result.setAutoCreateRowSorter(true);
        result.setHeaderHeight(DialogLogViewSettings.HEIGHT_HEADER_GROUPED);
        result.setWarningStatusColumn(TableModelCurveGroups.COL_WARNING_STATUS);
        result.setWarningColoringInfoColumn(TableModelCurveGroups.COL_WARNING_CELLS);
        
        result.setModel(new TableModelCurveGroups(this));
        final TableColumnModel columnModel = result.getColumnModel();
        // With a groupable header, the left and right limit columns sit under IMPERIAL and METRIC
        // headings. Without one, the default header renderer is only centred.
        if (result.isUseGroupableHeader()) {
            
            final GroupableTableHeader tableHeaderGroup = (GroupableTableHeader) result.getTableHeader();

            GroupableTableHeaderGroup imperialColumnGroup = new GroupableTableHeaderGroup("IMPERIAL");
            imperialColumnGroup.add(columnModel.getColumn(TableModelCurveGroups.COL_IMPERIAL_LEFT));
            imperialColumnGroup.add(columnModel.getColumn(TableModelCurveGroups.COL_IMPERIAL_RIGHT));
            tableHeaderGroup.addColumnGroup(imperialColumnGroup);
                
            final GroupableTableHeaderGroup metricColumnGroup = new GroupableTableHeaderGroup("METRIC");
            metricColumnGroup.add(columnModel.getColumn(TableModelCurveGroups.COL_METRIC_LEFT));
            metricColumnGroup.add(columnModel.getColumn(TableModelCurveGroups.COL_METRIC_RIGHT));
            tableHeaderGroup.addColumnGroup(metricColumnGroup);

        } else {

            final DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) result.getTableHeader().getDefaultRenderer();
            tableHeader.setHorizontalAlignment(JLabel.CENTER);

        }
        
        columnModel.getColumn(TableModelCurveGroups.COL_CURVE_GROUP).setMinWidth(WIDTH_CURVE_GROUP_MIN);
        columnModel.getColumn(TableModelCurveGroups.COL_CURVE_GROUP).setPreferredWidth(WIDTH_CURVE_GROUP);
        columnModel.getColumn(TableModelCurveGroups.COL_LINESTYLE).setMinWidth(WIDTH_LINESTYLE);
        columnModel.getColumn(TableModelCurveGroups.COL_COLOR).setMinWidth(WIDTH_LINECOLOR);
        
        columnModel.getColumn(TableModelCurveGroups.COL_IMPERIAL_LEFT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelCurveGroups.COL_IMPERIAL_LEFT).setPreferredWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelCurveGroups.COL_IMPERIAL_RIGHT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelCurveGroups.COL_IMPERIAL_RIGHT).setPreferredWidth(WIDTH_LIMIT);

        columnModel.getColumn(TableModelCurveGroups.COL_METRIC_LEFT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelCurveGroups.COL_METRIC_LEFT).setPreferredWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelCurveGroups.COL_METRIC_RIGHT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelCurveGroups.COL_METRIC_RIGHT).setPreferredWidth(WIDTH_LIMIT);
        
        result.setColumnBackGroundColor(TableModelCurveGroups.COL_IMPERIAL_LEFT, LogViewConstant.COLUMN_IMPERIAL_UNITS_COLOR);
        result.setColumnBackGroundColor(TableModelCurveGroups.COL_IMPERIAL_RIGHT, LogViewConstant.COLUMN_IMPERIAL_UNITS_COLOR);
        result.setColumnBackGroundColor(TableModelCurveGroups.COL_METRIC_LEFT, LogViewConstant.COLUMN_METRIC_UNITS_COLOR);
        result.setColumnBackGroundColor(TableModelCurveGroups.COL_METRIC_RIGHT, LogViewConstant.COLUMN_METRIC_UNITS_COLOR);
        
        // Set cell edit requirements for fixed editors
        DefaultCellEditor textFieldEditor = (DefaultCellEditor) result.getDefaultEditor(String.class);
        // The default String editor and each combo editor need a double click to start, so a
        // single click only selects the row.
        textFieldEditor.setClickCountToStart(2);
        
        final TableCellComboBoxEditor curveGroupNameEditor = new TableCellComboBoxEditor(createGroupNamesComboBox(true));
        curveGroupNameEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveGroups.COL_CURVE_GROUP).setCellEditor(curveGroupNameEditor);
        
        final TableCellComboBoxEditor lineStyleEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createCurveLineStyleComboBox(null, DIMENSION_SWATCH));
        lineStyleEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveGroups.COL_LINESTYLE).setCellEditor(lineStyleEditor);
        
        final TableCellComboBoxEditor curveColorEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createCurveColorComboBox(null, DIMENSION_SWATCH));
        curveColorEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveGroups.COL_COLOR).setCellEditor(curveColorEditor);
        
        // Set cell renderers
        result.setDefaultRenderer(Boolean.class, new TableCellBooleanRenderer());
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(SwingConstants.CENTER));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(SwingConstants.LEADING));
        // Cells of type LogViewChartDisplayStyle are drawn as line swatches of DIMENSION_SWATCH
        // size, not as text. Renderers are set before the column adjuster runs so the widths it
        // computes reflect the final cell content.
        result.setDefaultRenderer(LogViewChartDisplayStyle.class, new LogViewCurveSwatchPanel(DIMENSION_SWATCH));
        
        // Adjust column widths
        new TableColumnAdjuster(result).adjustColumns();

        // Add listeners
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                updateCurveGroupsUIState();
            }
        });
        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent e) {
                DialogLogViewSettings dialog = DialogLogViewSettings.this;
                dialog.updateCurveGroupsUIState();
                if (e.getClickCount() > Integer.MAX_VALUE) {
                    dialog.editCurveGroup();
                }
            }
        });        

        return result;
    }

    /**
     * Builds the units group table like the curve group table. It groups the imperial and metric
     * unit and default columns, collapses the alias columns, and fits a double-click units editor
     * onto the unrecognized column.
     */
    private JTable createUnitsGroupTable() {
        
        final LogViewTable result = new LogViewTable(true);
        result.setAutoCreateRowSorter(true);
        result.setHeaderHeight(DialogLogViewSettings.HEIGHT_HEADER_GROUPED);
        result.setWarningStatusColumn(TableModelUnitsGroup.COL_WARNING_STATUS);
        result.setWarningColoringInfoColumn(TableModelUnitsGroup.COL_WARNING_CELLS);
        
        result.setModel(new TableModelUnitsGroup(this));
        final TableColumnModel columnModel = result.getColumnModel();
        if (result.isUseGroupableHeader()) {
            
            final GroupableTableHeader tableHeaderGroup = (GroupableTableHeader) result.getTableHeader();

            GroupableTableHeaderGroup imperialColumnGroup = new GroupableTableHeaderGroup("IMPERIAL");
            imperialColumnGroup.add(columnModel.getColumn(TableModelUnitsGroup.COL_IMPERIAL_UNITS));
            imperialColumnGroup.add(columnModel.getColumn(TableModelUnitsGroup.COL_IMPERIAL_DFLT));
            tableHeaderGroup.addColumnGroup(imperialColumnGroup);
                
            final GroupableTableHeaderGroup metricColumnGroup = new GroupableTableHeaderGroup("METRIC");
            metricColumnGroup.add(columnModel.getColumn(TableModelUnitsGroup.COL_METRIC_UNITS));
            metricColumnGroup.add(columnModel.getColumn(TableModelUnitsGroup.COL_METRIC_DFLT));
            tableHeaderGroup.addColumnGroup(metricColumnGroup);

        } else {

            final DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) result.getTableHeader().getDefaultRenderer();
            tableHeader.setHorizontalAlignment(JLabel.CENTER);

        }
        
        columnModel.getColumn(TableModelUnitsGroup.COL_UNITS_GROUP).setMinWidth(WIDTH_UNITS_GROUP);
        
        
        // With showUnitAliases false, the imperial and metric unit alias columns are collapsed to
        // zero width and the default-unit columns stay visible.
        if (showUnitAliases) {
            columnModel.getColumn(TableModelUnitsGroup.COL_IMPERIAL_UNITS).setMinWidth(150);
        } else {
            columnModel.getColumn(TableModelUnitsGroup.COL_IMPERIAL_UNITS).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelUnitsGroup.COL_IMPERIAL_UNITS).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelUnitsGroup.COL_IMPERIAL_UNITS).setWidth(WIDTH_HIDDEN);
        }
        
        columnModel.getColumn(TableModelUnitsGroup.COL_IMPERIAL_DFLT).setMinWidth(50);

        if (showUnitAliases) {
            columnModel.getColumn(TableModelUnitsGroup.COL_METRIC_UNITS).setMinWidth(150);
        } else {
            columnModel.getColumn(TableModelUnitsGroup.COL_METRIC_UNITS).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelUnitsGroup.COL_METRIC_UNITS).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelUnitsGroup.COL_METRIC_UNITS).setWidth(WIDTH_HIDDEN);
        }
        
        columnModel.getColumn(TableModelUnitsGroup.COL_METRIC_DFLT).setMinWidth(50);
        
        columnModel.getColumn(TableModelUnitsGroup.COL_FACTOR).setMinWidth(75);
        
        result.setColumnBackGroundColor(TableModelUnitsGroup.COL_IMPERIAL_UNITS, LogViewConstant.COLUMN_IMPERIAL_UNITS_COLOR);
        result.setColumnBackGroundColor(TableModelUnitsGroup.COL_IMPERIAL_DFLT, LogViewConstant.COLUMN_IMPERIAL_UNITS_COLOR);
        result.setColumnBackGroundColor(TableModelUnitsGroup.COL_METRIC_UNITS, LogViewConstant.COLUMN_METRIC_UNITS_COLOR);
        result.setColumnBackGroundColor(TableModelUnitsGroup.COL_METRIC_DFLT, LogViewConstant.COLUMN_METRIC_UNITS_COLOR);
        
        // Set cell edit requirements for fixed editors
        DefaultCellEditor textFieldEditor = (DefaultCellEditor) result.getDefaultEditor(String.class);
        textFieldEditor.setClickCountToStart(2);
        
        final TableCellComboBoxEditor unitsGroupNameEditor = new TableCellComboBoxEditor(createGroupNamesComboBox(false));
        unitsGroupNameEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelUnitsGroup.COL_UNITS_GROUP).setCellEditor(unitsGroupNameEditor);
        
        // The unrecognized column is edited by picking from the default units list, which assigns
        // an unrecognized unit to a known one.
        final TableCellComboBoxEditor originalUnitsEditor = new TableCellComboBoxEditor(createOriginalUnitsComboBox());
        originalUnitsEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelUnitsGroup.COL_UNRECOGNIZED).setCellEditor(originalUnitsEditor);
        
        // Set cell renderers
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(SwingConstants.CENTER));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(SwingConstants.LEADING));
        
        // Adjust column widths
        new TableColumnAdjuster(result).adjustColumns();

        // Add listeners
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
               updateUnitsGroupUIState();
            }
        });
        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent e) {
                DialogLogViewSettings dialog = DialogLogViewSettings.this;
                dialog.updateUnitsGroupUIState();
                if (e.getClickCount() > Integer.MAX_VALUE) {
                    dialog.editUnitsGroup();
                }
            }
        });        

        return result;
    }

    /**
     * The editor lists group names from the manager, with curve groups or units groups chosen by
     * the flag.
     */
    private JComboBox<String> createGroupNamesComboBox(boolean isCurveGroup) {
        return LogViewWidgetFactory.createGroupNamesComboBox(curveGroupsManager, isCurveGroup, true, null);
    }

    private JComboBox<String> createOriginalUnitsComboBox() {
        return LogViewWidgetFactory.createDefaultUnitsComboBox(curveGroupsManager, false, null);
    }

    /**
     * The slider's change events come to this dialog's stateChanged, which matches on the name
     * given here.
     */
    private JSlider createSliderForScaling(String name, int value) {
        JSlider result = LogViewWidgetFactory.createSliderForScaling(name, value);
        result.addChangeListener(this);
        return result;
    }

    /**
     * Only edits that insert or remove characters are forwarded. changedUpdate carries attribute
     * changes only, so it is ignored.
     */
    private void addScalingListener(final JTextField field) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                if (e.getLength() > 0) {
                    updateScalingSlider();
                }
            }
            @Override
            public void removeUpdate(DocumentEvent e) {
                if (e.getLength() > 0) {
                    updateScalingSlider();
                }
            }
            @Override
            public void changedUpdate(DocumentEvent e) {
                // Do nothing
             }
          });
    }
    
    /**
     * Moves the slider to the typed percentage. The value is clamped to the range between
     * FIFTY_PCNT and TWO_HUNDRED_PCNT, which the validation message describes as 50 to 200. A
     * clamped value leaves the factor and preview unchanged: typing 250 puts the slider at its
     * maximum but keeps the old factor, and validation rejects the text on Save.
     */
    private void updateScalingSlider() {
        
        // Text written by the slider during a drag must not be pushed back into the slider.
        if (sliderIsAdjusting) {
            return;
        }
        
        final BigDecimal value = Utilities.parseNumber(gridlineScalingFactor.getText());
        if (value != null) {
            boolean isValid = true;
            int sliderValue = value.intValue();
            if (sliderValue < LogViewWidgetFactory.FIFTY_PCNT.intValue()) {
                sliderValue = LogViewWidgetFactory.FIFTY_PCNT.intValue();
                isValid = false;
            } else if (sliderValue > LogViewWidgetFactory.TWO_HUNDRED_PCNT.intValue()) {
                sliderValue = LogViewWidgetFactory.TWO_HUNDRED_PCNT.intValue();
                isValid = false;
            }
            // The listener is removed around setValue so this programmatic move does not re-enter
            // stateChanged and overwrite the text being typed.
            gridlineScalingSlider.removeChangeListener(this);
            gridlineScalingSlider.setValue(sliderValue);
            gridlineScalingSlider.addChangeListener(this);
            if (isValid) {
                updateLogViewScreenResolutionFactor();
                updateTrackPreview();
            }
        }
    }
    
    /**
     * Converts the percentage text to a fraction. setScale(2) comes first because divide with a
     * rounding mode keeps the dividend's scale: "125" at scale 0 would give 1, while 125.00 gives
     * 1.25 when HUNDRED is one hundred. Unparseable text leaves the previous value.
     */
    private void updateLogViewScreenResolutionFactor() {
        final BigDecimal scalingFactorPcnt = Utilities.parseNumber(gridlineScalingFactor.getText());
        if (scalingFactorPcnt != null) {
            final BigDecimal scalingFactor = scalingFactorPcnt.setScale(2, RoundingMode.HALF_UP).divide(LogViewConstant.HUNDRED, RoundingMode.HALF_UP);
            gridlineScalingValue = scalingFactor.doubleValue();
        }
    }

    /**
     * Rebuilds the preview from nothing: a temporary template with one linear track over depths 0
     * to 1000. The track is drawn at the current pixels per inch, depth scale, track width and
     * depth units. The chart is fixed to its computed pixel size and placed in a vertically
     * scrolling pane.
     */
    private void updateTrackPreview() {
        
        trackPreviewPanel.removeAll();
        // Pixel density is the base screen resolution times the fraction. For example, a base of
        // 96 with a factor of 1.25 gives 120 pixels per inch.
        pixelsPerInch = LogViewConstant.SCREEN_RESOLUTION * gridlineScalingValue;
        long depthIntervalPixels = retrieveDepthIntervalPixels();
        
        // The template is never stored. It only carries the gridline styles and spacings that
        // buildDepthAxis and the plot read.
        DaoLogViewTemplate templatePreview = new DaoLogViewTemplate("", true);
        templatePreview.setDepthMajorStyle(LogViewGridlineStyle.SOLID_THICK_LINE);
        templatePreview.setDepthMajorSpacing(LogViewConstant.DEFAULT_DEPTH_SPACING_MAJOR);
        templatePreview.setDepthMinorStyle(LogViewGridlineStyle.SOLID_THIN_LINE);
        templatePreview.setDepthMinorSpacing(LogViewConstant.DEFAULT_DEPTH_SPACING_MINOR);

        // Unparseable combo text falls back to the 1:600 scale. retrieveDepthIntervalPixels
        // applies the same fallback, so both agree.
        LogViewTrackScale selectedScale = LogViewTrackScale.parseValue((String) depthDisplayScaleComboBox.getSelectedItem());
        double depthPlotScale = (selectedScale == null ? LogViewTrackScale.ONE_SIX_HUNDRED : selectedScale).getScaleFactor();
        
        // Small depth gridlines are added only when the scale factor is below a unit-dependent
        // threshold: the 1:1200 factor for metric and the 1:480 factor for imperial. Otherwise the
        // template has no small style.
        if (metricDepthUnits.isSelected()) {
            if (depthPlotScale < LogViewTrackScale.ONE_TWELVE_HUNDRED.getScaleFactor()) {
                templatePreview.setDepthSmallStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
                templatePreview.setDepthSmallSpacing(LogViewConstant.DEFAULT_DEPTH_SPACING_SMALL);
            }
        } else {
            if (depthPlotScale < LogViewTrackScale.ONE_FOUR_EIGHTY.getScaleFactor()) {
                templatePreview.setDepthSmallStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
                templatePreview.setDepthSmallSpacing(LogViewConstant.DEFAULT_DEPTH_SPACING_SMALL);
            }
        }
        
        final DaoLogViewTrack trackPreview = new DaoLogViewTrack(templatePreview.getId(), LogViewTrackType.LINEAR, 1, "Preview");
        LogViewTrackWidth trackWidth = LogViewTrackWidth.parseValue((String) trackWidthInchesComboBox.getSelectedItem());
        trackPreview.setTrackWidthInches(trackWidth == null ? LogViewTrackWidth.ONE_INCH.getWidthInInches() :trackWidth.getWidthInInches());
        trackPreview.setBorderStyle(LogViewGridlineStyle.SOLID_THIN_LINE);
        trackPreview.setVerticalMajorNumber(2);
        // Tracks one inch wide or wider get 10 vertical minor divisions, and narrower ones get 5.
        trackPreview.setVerticalMinorNumber(trackWidth.getWidthInInches().compareTo(LogViewTrackWidth.ONE_INCH.getWidthInInches()) >= 0 ? 10 : 5);
        
        List<DaoLogViewTrack> trackList = new ArrayList<>();
        trackList.add(trackPreview);
        templatePreview.setTrackList(trackList);
        
        NumberAxis depthAxis = buildDepthAxis(templatePreview);
        
        final CombinedDomainXYPlot plot = new CombinedDomainXYPlot(depthAxis);
        final XYPlot subplot = buildLogViewTrack(templatePreview, trackPreview, depthAxis, depthIntervalPixels);
        
        // The track's own fixed data width, computed by LogViewXYPlot from pixels per inch,
        // becomes the plot width.
        double trackSizePixels = subplot.getFixedDataAreaSize().getWidth();
        
        plot.add(subplot, subplot.getWeight());
        
        // Fixing both the plot and the chart area to track width by interval height makes the
        // chart exactly one preview-scale page long. ChartPanel then uses that size, so the scroll
        // pane scrolls over it instead of squeezing it.
        final Size2D plotAreaSize = new Size2D(trackSizePixels, depthIntervalPixels);
        plot.setUseFixedDataAreaSize(true);
        plot.setFixedDataAreaSize(plotAreaSize);
        plot.setOrientation(PlotOrientation.HORIZONTAL);
        plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

        final JFreeChart chart = new JFreeChart(null, null, plot, false);
        
        chart.setUseFixedChartAreaSize(true);
        chart.setUseFixedPlotAreaSize(true);
        chart.setFixedPlotAreaSize(plotAreaSize);

        final ChartPanel panelChart = new ChartPanel(chart, false, false, false, false, false);
        panelChart.setUseChartSize(true);
        panelChart.setDomainZoomable(false);
        panelChart.setRangeZoomable(false);
        panelChart.setPopupMenu(null);

        chart.fireChartChanged();

        final JScrollPane trackPreviewScrollPane = new JScrollPane();
        trackPreviewScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        trackPreviewScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        trackPreviewScrollPane.getVerticalScrollBar().setUnitIncrement(50);
        // The minimum height is a third of the dialog's height at the time of the rebuild.
        trackPreviewScrollPane.setMinimumSize(new Dimension(WIDTH_PREVIEW_PANEL_MIN, getHeight() / 3));
        trackPreviewScrollPane.setViewportView(panelChart);
        trackPreviewPanel.add(trackPreviewScrollPane);

        // The panel's children were replaced, so it must be revalidated and repainted for the new
        // chart to be laid out and shown.
        trackPreviewPanel.revalidate();
        trackPreviewPanel.repaint();
    }

    /**
     * With the fixed bounds this is always |1000 - 0| = 1000 depth units.
     */
    private BigDecimal retrieveDepthInterval() {
        return depthStop.subtract(depthStart).abs();
    }
    
    /**
     * Converts the 1000-unit interval to screen pixels from the unit system, the selected scale
     * factor and the current pixelsPerInch, then rounds to the nearest whole pixel.
     */
    private long retrieveDepthIntervalPixels() {
        double depthInterval = retrieveDepthInterval().doubleValue();
        LogViewTrackScale selectedScale = LogViewTrackScale.parseValue((String) depthDisplayScaleComboBox.getSelectedItem());
        double depthPlotScale = (selectedScale == null ? LogViewTrackScale.ONE_SIX_HUNDRED : selectedScale).getScaleFactor();
        double depthIntervalPixels = LogViewConstant.convertDepthToPixels(metricDepthUnits.isSelected(), depthInterval, depthPlotScale, pixelsPerInch);
        return Math.round(depthIntervalPixels);
    }
    
    /**
     * Builds the fixed-range depth axis for the preview. It uses the template's label font and
     * paint, hides tick marks, and sets major, minor and small tick counts from the template
     * spacings.
     */
    private NumberAxis buildDepthAxis(final DaoLogViewTemplate templatePreview) {
        
        final LogViewDepthAxis depthAxis = new LogViewDepthAxis(LogViewTrackType.DEPTH.getAxisLabel());
        
        // An inverted domain axis drawn on the left of a horizontal-orientation plot puts larger
        // depths lower down, with 0 at the top and 1000 at the bottom.
        depthAxis.setInverted(true);
        depthAxis.setAutoRange(false);
        depthAxis.setAutoRangeIncludesZero(false);
        depthAxis.setRange(depthStart.doubleValue(), depthStop.doubleValue());
        depthAxis.setLabelFont(templatePreview.getDepthLabelFont());
        depthAxis.setLabelPaint(templatePreview.getDepthLabelPaint());
        depthAxis.setTickLabelsVisible(true);
        depthAxis.setTickLabelFont(templatePreview.getDepthLabelFont());
        depthAxis.setTickLabelPaint(templatePreview.getDepthLabelPaint());
        depthAxis.setVerticalTickLabels(templatePreview.isDepthLabelVertical());
        depthAxis.setTickMarksVisible(false);
        depthAxis.setMinorTickMarksVisible(false);
        
        BigDecimal spacingMajor = templatePreview.getDepthMajorSpacing();
        BigDecimal spacingMinor = templatePreview.getDepthMinorSpacing();
        BigDecimal spacingSmall = templatePreview.getDepthSmallSpacing();
        
        NumberTickUnit majorTickUnit = new NumberTickUnit(spacingMajor.doubleValue());
        
        // divide with a rounding mode keeps spacingMajor's scale, and intValue then truncates. A
        // major spacing of 10 with a minor spacing of 2 gives 5. Counts of 0 or 1 are raised to 1
        // below.
        int minorTickCount = spacingMajor.divide(spacingMinor, RoundingMode.HALF_UP).intValue();
        int smallTickCount = spacingMajor.divide(spacingSmall, RoundingMode.HALF_UP).intValue();

        depthAxis.setTickUnit(majorTickUnit);
        depthAxis.setMinorTickCount(minorTickCount > 1 ? minorTickCount : 1);
        depthAxis.setSmallTickCount(smallTickCount > 1 ? smallTickCount : 1);
        
        return depthAxis;
    }

    /**
     * Creates the track plot with the shared pixel density. An empty-type track gets a default
     * renderer and, if it is a depth track, the template's major, minor and optional small
     * gridlines. Any other track is filled in by LogViewWidgetFactory.updateTrackPreview, using
     * the LAS file.
     */
    private XYPlot buildLogViewTrack(final DaoLogViewTemplate templatePreview, final DaoLogViewTrack trackPreview,
        NumberAxis depthAxis, long depthIntervalPixels) {
        
        final LogViewXYPlot trackPlot = new LogViewXYPlot(templatePreview, trackPreview, depthIntervalPixels, pixelsPerInch, true, false);
        
        trackPlot.setTrackTitleVisible(false);
        
        if (trackPreview.getTrackType().isEmptyTrack()) {

            trackPlot.setRenderer(0, new DefaultXYItemRenderer());
            
            if (trackPreview.isDepthTrack()) {

                // Horizontal gridlines
                trackPlot.setDomainGridlinesVisible(true);
                trackPlot.setDomainGridlinePaint(templatePreview.getDepthMajorPaint());
                trackPlot.setDomainGridlineStroke(templatePreview.getDepthMajorStroke());

                // Horizontal gridlines
                trackPlot.setDomainMinorGridlinesVisible(true);
                trackPlot.setDomainMinorGridlinePaint(templatePreview.getDepthMinorPaint());
                trackPlot.setDomainMinorGridlineStroke(templatePreview.getDepthMinorStroke());

                // Horizontal gridlines
                trackPlot.setDomainSmallGridlinesVisible(templatePreview.hasDepthSmallStyle());
                trackPlot.setDomainSmallGridlinePaint(templatePreview.getDepthSmallPaint());
                trackPlot.setDomainSmallGridlineStroke(templatePreview.getDepthSmallStroke());
                
            }
            
            return trackPlot;
            
        }
        
        LogViewWidgetFactory.updateTrackPreview(lasFile, trackPreview, trackPlot);
        return trackPlot;
    }

    /**
     * Persists the configuration, which holds the last selected tab, with the wait cursor shown.
     * Errors are reported rather than thrown, so Save and Cancel continue to close.
     */
    private void saveDialogConfiguation() {
        try {
            singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            AccessLogView.setConfigurationDialogLogViewSettings(configuration);
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        } finally {
            singleton.setCursor(null);
        }
    }
    
    /**
     * Resets the message and checks the percentage text. Unparseable text counts as 0 and fails,
     * and so does anything outside 50 to 200. On failure it switches to the Settings tab (index
     * 2), focuses the field and selects its text for retyping.
     */
    private void doDialogValidation() {
        validationMessage = null;
        final BigDecimal scalingFactor = Utilities.parseNumber(gridlineScalingFactor.getText());
        final int sliderValue = (scalingFactor == null) ? 0 : scalingFactor.intValue();
        if (sliderValue < LogViewWidgetFactory.FIFTY_PCNT.intValue() || sliderValue > LogViewWidgetFactory.TWO_HUNDRED_PCNT.intValue()) {
            validationMessage = "You must enter a valid Scaling factor (50-200)";
            settingsTabbedPane.setSelectedIndex(2);
            gridlineScalingFactor.requestFocus();
            gridlineScalingFactor.selectAll();
        }
    }
    
    
    /**
     * Writes each table row back to the group named in its group column. The row's mnemonic
     * becomes an alias of that group and its plot settings replace the group's settings. Rows
     * whose group name is unknown to the manager are skipped. It always returns true.
     */
    private boolean savePanelCurveGroups() {
        
        // Export the table values to the model
        TableModelCurveGroups model = (TableModelCurveGroups) curveGroupTable.getModel();
        List<LogViewAvailableCurve> availableCurves = model.getCurveGroups();

        for (LogViewAvailableCurve availableCurve : availableCurves) {
            CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByGroupName(availableCurve.getCurveGroupName());
            if (curveGroup == null) {
                continue;
            }
            curveGroup.addMnemonicAlias(availableCurve.getMnemonic());
            DaoLogViewCurveGroup logviewCurveGroup = availableCurve.getCurveGroupLogView();
            curveGroup.setLogviewSettings(logviewCurveGroup);
        }
        return true;
    }

    /**
     * Writes each units row back to its named units group, adding only aliases the group does not
     * already hold and replacing the group's factor. Rows naming an unknown group are skipped. It
     * always returns true.
     */
    private boolean savePanelUnitsGroup() {

        // Export the table values to the model
        TableModelUnitsGroup model = (TableModelUnitsGroup) unitsGroupTable.getModel();
        List<LogViewAvailableCurve> availableCurves = model.getCurveGroups();

        for (LogViewAvailableCurve availableCurve : availableCurves) {
            CurveGroup unitsGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(availableCurve.getUnitsGroupName());
            if (unitsGroup == null) {
                continue;
            }
            List<String> existingLeftUnits = unitsGroup.getLeftUnitAliases();
            List<String> candidateLeftUnits = new ArrayList<>(availableCurve.getImperialUnitAliases());
            // Removing the existing aliases first adds only new ones. Existing [ft] with
            // candidates [ft, feet] adds just feet.
            candidateLeftUnits.removeAll(existingLeftUnits);
            for (String leftUnit : candidateLeftUnits) {
                unitsGroup.addLeftUnitAlias(leftUnit);
            }
            List<String> existingRightUnits = unitsGroup.getRightUnitAliases();
            List<String> candidateRightUnits = new ArrayList<>(availableCurve.getMetricUnitAliases());
            candidateRightUnits.removeAll(existingRightUnits);
            for (String rightUnit : candidateRightUnits) {
                unitsGroup.addRightUnitAlias(rightUnit);
            }
            BigDecimal factor = availableCurve.getFactor();
            // A row without a factor stores 0.0 on the group.
            if (factor == null) {
                unitsGroup.setFactor(0.0);
            } else {
                unitsGroup.setFactor(factor.doubleValue());
            }
        }
        return true;
    }

    /** Performs all required updates on successful
     * save of the Log View Activity Settings
     * 
     * @return true if save was successful, otherwise false
     */
    private boolean doSaveSettings() {
        
        // The result starts true and is cleared by a failed database save or by any exception.
        // Only a true result saves the dialog configuration and refreshes the parent's log views.
        boolean close = true;

        LogViewPanelState state;
        // These defaults are applied to the workspace state below. They replace whatever scroll
        // position and sync type the state held before.
        LogViewScrollPosition currentScrollPosition = LogViewConstant.DEFAULT_TEMPLATE_SCROLL_POSITION;
        LogViewScrollSyncType currentScrollSyncType = LogViewConstant.DEFAULT_TEMPLATE_SCROLL_SYNCTYPE;
        try {
            close = savePanelCurveGroups();
            close &= savePanelUnitsGroup();
            if (close) {
                // Persist group settings.
                if (!Database.saveCurveGroupSettings(curveGroupsManager.getCurveGroupSettings())) {
                    JOptionPane.showMessageDialog(null,
                        "Error detected while saving curve group settings to database.  Check logs for more information.",
                        "Failed to save Curve Group",
                        JOptionPane.WARNING_MESSAGE);
                    close = false;
                }
                // Save the name dir for the .ini files
                File configDir = new File(saveConfigPath.getText());
                AccessLogView.setTemplateSaveDirConfig(configDir.getAbsolutePath());
                updateLogViewScreenResolutionFactor();
                AccessLogView.setLogViewScreenResolutionFactor(gridlineScalingValue);
            }
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
            close = false;
        }
        
        if (close) {
            
            // Remember last tab selected
            saveDialogConfiguation();
            
            PanelFileContent workspace = parentWindow.getActiveWorkspace();
            if (workspace != null) {
                
                state = (LogViewPanelState) workspace.getLogViewState();
                LogViewScrollPosition defaultScrollPosition = state.getTemplateScrollPosition();
                state.setScreenResolutionFactor(gridlineScalingValue);
                
                state.setTemplateScrollPosition(currentScrollPosition);
                state.setTemplateScrollSyncType(currentScrollSyncType);
    
                // The log view scrolls back to its last position only when the state's previous
                // scroll position already equalled the default that was just applied.
                boolean scrollToLastPosition = (defaultScrollPosition == currentScrollPosition);
                workspace.refreshLogView(state, scrollToLastPosition);                    
                parentWindow.setLogViewPanelStateAll(state, scrollToLastPosition);
            }
        }
        
        return close;
    }
    
    /** When the user clicks Save, validation is performed and, if valid, the new
     * settings are saved on a separate worker thread.  Afterwards the dialog is
     * closed if the save succeeded, unless there is a validation message, which is
     * displayed while the Dialog remains open.
     */
    private void doDialogSave() {

        // Validation runs first, on the calling thread. The background part then saves only when
        // there is no message, and the foreground part either shows the message, closing nothing,
        // or closes the dialog after a successful save.
        final DialogLogViewSettings dialog = this;
        // A one-element array gives the two anonymous work objects a shared, writable result.
        // Captured locals must be effectively final, so a plain boolean could not be assigned.
        final boolean[] saved = { false };

        doDialogValidation();
        
        TaskManager.doWorkUnknownDuration(this, "Saving Display Settings", false,
            new BackgroundWork(this, TaskType.LOGVIEW_SAVE_SETTINGS) {

            @Override
            public void doBackgroundWork() {
                if (dialog.validationMessage == null) {
                    saved[0] = dialog.doSaveSettings();
                }
            }
        },
        new ForegroundWork(this, TaskType.LOGVIEW_SAVE_SETTINGS) {
            
            @Override
            protected void doForegroundWork() {
                // If valid then close else display errors
                if (dialog.validationMessage != null) {
                    JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                } else if (saved[0]) {
                    dialog.close();
                }
            }
        });

    }

    /**
     * Unlike closing by window button or ESC, Cancel stores the last selected tab before
     * disposing. Table edits are dropped because they were never copied into the groups.
     */
    private void doDialogCancel() {
        saveDialogConfiguation();
        close();
    }    

}
