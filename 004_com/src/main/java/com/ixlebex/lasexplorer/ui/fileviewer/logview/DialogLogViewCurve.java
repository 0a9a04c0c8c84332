/*
 * Drives a modal Swing dialog for editing one log-view curve of a track, or creating a new one
 * when the caller passes a null curve. showWindow builds at most one live instance, which the
 * constructor fills from the curve, the LAS data looked up through the track dialog's
 * CurveGroupsManager, and the track's display-unit settings. Widget events go through
 * actionPerformed to small handlers that rewrite text fields and labels. Save validates on the
 * event thread, then writes widget values into the curve in the background and hands it back with
 * trackDialog.updateSelectedCurve. Closing by any route goes through close(), which disposes the
 * window and clears the static instance.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveDisplay;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveUnitsDisplay;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.data.logview.LogViewLogarithmicScale;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.pushingpixels.flamingo.api.common.JCommandButton;

/**
 * The dialog is its own ActionListener: every button, checkbox and combo box registers this
 * instance and is told apart by its action command string.
 */
public class DialogLogViewCurve extends JDialog implements ActionListener {

    // ********************************************************************************************************************
    // Definitions
    // ********************************************************************************************************************
    private static final long serialVersionUID = -4763667160773809602L;
    /**
     * Action command strings routed by actionPerformed; each widget sets one of these with
     * setActionCommand.
     */
    private static final String AUTO_SCALE_COMMAND = "AUTO_SCALE";
    private static final String CURVE_GROUPS_DISPLAY_COMMAND = "CURVE_GROUPS_DISPLAY";
    /**
     * Set on the units combo box, but actionPerformed has no branch for it, so a units selection
     * is only read when the curve is saved.
     */
    private static final String CURVE_UNITS_DISPLAY_COMMAND = "CURVE_UNITS_DISPLAY";
    private static final String LIMIT_SWAP_COMMAND = "LIMIT_SWAP";
    private static final String LOGARITHMIC_SCALE_COMMAND = "LOGARITHMIC_SCALE";
    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";

    // ********************************************************************************************************************
    // Statics
    // ********************************************************************************************************************
    private static DialogLogViewCurve singleton;

    // ********************************************************************************************************************
    // Fields
    // ********************************************************************************************************************
    private final DialogLogViewTrack trackDialog;
    /**
     * Taken from the track dialog. It answers every LAS lookup here: curve by mnemonic, column
     * min/max, curve groups by name or by units.
     */
    private final CurveGroupsManager curveGroupsManager;
    /**
     * Mnemonics of the curves already selected on the track, gathered once in the constructor.
     * Used to prefer an unused mnemonic for a new curve and to flag a duplicate choice.
     */
    private final Set<String> selectedMnemonics = new HashSet<>();
    /**
     * Read once at construction. When false, the Show Curve row is not laid out and save always
     * stores the curve as shown.
     */
    private final boolean enableCurveHideShow;
    private DaoLogViewCurve curve;
    /**
     * True only when showWindow received a null curve. It decides between a group combo and a
     * fixed label, and whether save also sets the group name, units group and curve order.
     */
    private boolean createNewCurve = false;
    /**
     * LAS curve for the current mnemonic, or null when the file has no such curve; curveLASUnits
     * is then the empty string.
     */
    private Curve curveLAS;
    private String curveLASUnits;
    /**
     * True when the curve's metric display flag equals its metric units flag, meaning the display
     * matches the units stored in the LAS file.
     */
    private boolean isOriginalUnitsSelected;
    /**
     * Units group found for the current LAS curve, or by the curve's stored units group name. Null
     * leaves the units combo empty and disabled.
     */
    private CurveGroup unitsGroup;

    // ********************************************************************************************************************
    // Widgets
    // ********************************************************************************************************************
    private JComponent curveGroupName;
    private JLabel curveMnemonic;
    /**
     * Notice shown under the scale panel when the group chosen for a new curve only offers a
     * mnemonic already on the track.
     */
    private JLabel curveSelectedMessage;
    private JRadioButton curveShowYes;

    // ********************************************************************************************************************
    // Curve Line Style Panel Widgets
    // ********************************************************************************************************************
    private JComboBox<LogViewChartDisplayStyle> curveLineStyle;
    private ColorChooserSwatch curveLineColorSwatch;

    // ********************************************************************************************************************
    // Scale Panel Widgets
    // ********************************************************************************************************************
    private JComboBox<String> logarithmicScale;
    /**
     * Both limit fields hold the limits even on logarithmic tracks, where they are not laid out.
     * There doLogarithmicScale fills them, and validation and save still read them.
     */
    private JTextField leftLimit;
    private JTextField rightLimit;
    private JCommandButton limitSwapButton;
    private JComboBox<String> curveUnitsDisplay;
    private JLabel dataLeft;
    private JLabel dataRight;
    /**
     * When checked, the limit fields and the swap button are disabled. It is forced off and
     * disabled on logarithmic tracks.
     */
    private JCheckBox autoScale;

    // ********************************************************************************************************************
    // Validation Fields
    // ********************************************************************************************************************
    private String validationMessage;

    /**
     * Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
     * disposed.
     */
    public static void showWindow(DialogLogViewTrack dialog, DaoLogViewCurve curve) {
        getSingleton(dialog, curve).setVisible(true);
    }

    /**
     * Builds the dialog only when none is live. A later call while one exists returns it
     * unchanged, and the dialog and curve passed in that call are not used.
     */
    private static DialogLogViewCurve getSingleton(DialogLogViewTrack dialog, DaoLogViewCurve curve) {
        if (singleton == null) {
            final DialogLogViewCurve window = new DialogLogViewCurve(dialog, curve);
            // The default close is suppressed so the window's close button goes through close(),
            // which also clears the static instance.
            window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    window.close();
                }
            });

            // attach key bindings
            JRootPane rootPane = window.getRootPane();
            // Escape is mapped to an action that posts WINDOW_CLOSING, so it follows the same
            // close() path as the window's close button.
            rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(LogViewWidgetFactory.ESC_KEY,
                            "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",
                    new AbstractAction() {
                private static final long serialVersionUID = -4686523145958574026L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            });

            // size and position relative to monitor

            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int frameWidth = window.getWidth();
            int frameHeight = window.getHeight();
            // The constructor has already packed the window, so its size is known here. It is
            // centred across and placed a third of the way down. Example: bounds 1920x1040 and
            // frame 500x400 give x = (1920-500)/2 = 710 and y = (1040-400)/3 = 213.
            int framePositionX = (display.width - frameWidth) / 2;
            int framePositionY = (display.height - frameHeight) / 3;
            window.setLocation(framePositionX, framePositionY);

            window.setResizable(true);
            window.setMinimumSize(new Dimension(425, 375));
            // Made modal only after the window is fully configured, before it is stored and shown.
            window.setModal(true);

            singleton = window;
        }
        return singleton;
    }

    /**
     * Order matters: the curve must exist and updateCurveLASInfo must run before the panels are
     * built, because the builders read curveLAS, curveLASUnits, unitsGroup and the curve's display
     * flags.
     */
    public DialogLogViewCurve(DialogLogViewTrack dialog, DaoLogViewCurve curve) {
        trackDialog = dialog;

        // If the curve is null, caller signaled a new blank curve to be created
        this.curve = curve;
        // A new curve is created on the current track, inheriting whether the track is
        // logarithmic, and starts with auto scale off.
        if (this.curve == null) {
            createNewCurve = true;
            DaoLogViewTrack track = trackDialog.getTrack();
            this.curve = new DaoLogViewCurve(track.getId(), null, null, -1, track.isLogarithmicTrack(), false);
            this.curve.setAutoScale(false);
        }

        // Must be assigned before updateCurveLASInfo, which calls into the manager.
        curveGroupsManager = trackDialog.getCurveGroupsManager();
        enableCurveHideShow = AccessLogView.getLogViewEnableCurveHideShow();

        // retrieve currently selected LAS mnemonics for this track
        for (DaoLogViewCurve item : trackDialog.getSelectedCurves()) {
            // Filled before any widget exists, so the group handler can compare against it at the
            // first selection.
            selectedMnemonics.add(item.getCurveMnemonic());
        }

        // Resolves the LAS curve, its units and its units group for the curve's current mnemonic.
        // A new curve has no mnemonic yet.
        updateCurveLASInfo(this.curve.getCurveMnemonic());

        setTitle("Curve Properties");
        Utilities.setApplicationIcon(this);

        // Any failure while building is logged as an alert instead of being thrown, so the caller
        // still gets a dialog object, possibly only partly built.
        try {
            // load the logo and set it as the layout north component
            // it is wrapped in a try so a read failure does not stop
            // the dialog from being built
            try {
                // A logo that fails to load with an IOException is skipped and the dialog is built
                // without it.
                URL resource = DialogLogViewCurve.class.getResource("/images/lasWorksLogoMedium.png");
                BufferedImage brandImage = ImageIO.read(resource);
                JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(SwingConstants.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
                add(logo, BorderLayout.NORTH);
            } catch (IOException ex) {
                // do not do anything... just live without the brand
            }

            // add the center panel
            add(buildPanelMain(), BorderLayout.CENTER);

            // build the custom command bar for this dialog
            JButton okButton = new JButton("Save");
            okButton.setActionCommand(DIALOG_SAVE_COMMAND);
            okButton.addActionListener(this);

            JButton cancelButton = new JButton("Cancel");
            cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            cancelButton.addActionListener(this);

            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(okButton);
            add(cmdRibbon, BorderLayout.SOUTH);

            // size the dialog
            pack();
            // Runs after the widgets exist, so the limit fields start enabled or disabled to match
            // the initial Auto Scale state.
            initUserFeedback();

        } catch (Throwable t) {
            // Logged with an alert to the user rather than rethrown from the constructor.
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Every close path ends here: Cancel, a successful save, the window close button and Escape.
     */
    public void close() {
        dispose();
        // Clearing the static instance makes the next showWindow build a new dialog for its own
        // track dialog and curve.
        singleton = null;
    }

    // ********************************************************************************************************************
    // Actions
    // ********************************************************************************************************************
    @Override
    public void actionPerformed(ActionEvent e) {
        // Guards against a null event, for example from a direct call.
        if (e == null) {
            return;
        }

        String command = e.getActionCommand();
        // Commands with no branch reach the empty default and are ignored.
        switch (command) {
        case AUTO_SCALE_COMMAND -> toggleAutoScale();
        case CURVE_GROUPS_DISPLAY_COMMAND -> updateCurveGroupInfo();
        case LIMIT_SWAP_COMMAND -> doSwapLimits();
        case LOGARITHMIC_SCALE_COMMAND -> doLogarithmicScale();
        case DIALOG_SAVE_COMMAND -> doDialogSave();
        case DIALOG_CANCEL_COMMAND -> doDialogCancel();
        default -> { }
        }
    }

    // ********************************************************************************************************************
    // Initialization Methods
    // ********************************************************************************************************************
    private void updateCurveLASInfo(String curveMnemonic) {
        // Called from the constructor and again whenever a new group changes the mnemonic. An
        // unknown or empty mnemonic gives a null curveLAS and empty units.
        curveLAS = curveGroupsManager.getCurveLAS(curveMnemonic);
        curveLASUnits = curveLAS == null ? "" : curveLAS.getUnits();
        // The units group name is copied onto the curve only when a group was found, so a failed
        // lookup keeps the name the curve already had.
        unitsGroup = initializeUnitsGroup(curveLAS);
        if (unitsGroup != null) {
            curve.setUnitsGroupName(unitsGroup.getUnitsGroupName());
        }

        LogViewDisplayUnits curveDisplayUnits = trackDialog.getCurveDisplayUnits();
        boolean isMetricDepthDisplay = trackDialog.isMetricDepthDisplaySelected();

        // The curve works out its detected units from the track's display units, the units group,
        // the LAS curve and the depth-display choice. The metric flags it sets are compared next
        // to record whether the display uses the file's own units.
        curve.updateDetectedUnits(curveDisplayUnits, unitsGroup, curveLAS, isMetricDepthDisplay);

        // determine if selected units are those in the LAS file
        isOriginalUnitsSelected = curve.isMetricCurveDisplay() == curve.isMetricCurveUnits();
    }

    /**
     * Two-step lookup. It first matches a group by the LAS curve's units, then falls back to the
     * group name already stored on the curve. The group handler clears that name first, so a new
     * mnemonic never inherits the old group.
     */
    private CurveGroup initializeUnitsGroup(Curve curveLAS) {
        CurveGroup result = curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
        if (result == null) {
            result = curveGroupsManager.getCurveMnemonicGroupByGroupName(curve.getUnitsGroupName());
        }
        return result;
    }

    /**
     * Formats the mnemonic followed by two spaces and the description in parentheses, e.g.
     * mnemonic ABC and description Sample give "ABC  (Sample)". It is empty when there is no LAS
     * curve.
     */
    private String retrieveCurveLASDescription() {
        return curveLAS == null ? ""
                : String.format("%s%s", curveLAS.getMnemonic(), String.format("  (%s)", curveLAS.getDescription()));
    }

    // ********************************************************************************************************************
    // Builder Methods
    // ********************************************************************************************************************
    private JPanel buildPanelCurve() {
        // Only a new curve gets a selectable group combo. An existing curve shows its group as a
        // fixed label, which is why handlers cast curveGroupName to JComboBox only in the
        // new-curve paths.
        if (createNewCurve) {
            curveGroupName = LogViewWidgetFactory.createGroupNamesComboBox(curveGroupsManager, true, false, null);
            ((JComboBox<?>) curveGroupName).setActionCommand(CURVE_GROUPS_DISPLAY_COMMAND);
            ((JComboBox<?>) curveGroupName).addActionListener(this);
        } else {
            curveGroupName = new JLabel(curve.getCurveGroupName(), SwingConstants.LEADING);
        }
        // Starts empty for a new curve and is refreshed when a group is picked.
        curveMnemonic = new JLabel(retrieveCurveLASDescription(), SwingConstants.LEADING);

        curveShowYes = new JRadioButton("YES");
        // The two radio buttons share a ButtonGroup, so exactly one stays selected. Save reads
        // only the YES button.
        curveShowYes.setSelected(curve.isCurveShow());
        JRadioButton curveShowNo = new JRadioButton("NO");
        curveShowNo.setSelected(!curve.isCurveShow());

        ButtonGroup curveShowGroup = new ButtonGroup();
        curveShowGroup.add(curveShowYes);
        curveShowGroup.add(curveShowNo);

        JPanel curveShowPanel = new JPanel(new FlowLayout());
        curveShowPanel.add(curveShowYes);
        curveShowPanel.add(curveShowNo);

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5);

        int row = 0;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(new JLabel("Curve Group:"), c);
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        result.add(curveGroupName, c);
        c.gridwidth = 1;

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(new JLabel("Curve:"), c);
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        result.add(curveMnemonic, c);
        c.gridwidth = 1;

        // The Show Curve row occupies columns 2 and 3 of a third row and is only added when
        // hide/show is enabled.
        if (enableCurveHideShow) {
            row++;
            c.gridx = 2;
            c.gridy = row;
            c.anchor = GridBagConstraints.EAST;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            result.add(new JLabel("Show Curve:"), c);
            c.gridx = 3;
            c.gridy = row;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            result.add(curveShowPanel, c);
        }

        return result;
    }

    private JPanel buildPanelCurveLine() {
        // The combo shows the point style when the curve is drawn as points, and the line style
        // otherwise. Save writes the chosen item back as the display style.
        curveLineStyle = LogViewWidgetFactory.createCurveLineStyleComboBox(
                curve.getCurveDisplay() == LogViewCurveDisplay.POINTS ? curve.getPointStyle() : curve.getLineStyle());
        curveLineStyle.setToolTipText("Select Curve Line Style");

        // The swatch is parented to this dialog for its color picker, and save reads its RGB value
        // back.
        curveLineColorSwatch = new ColorChooserSwatch(this, "Select Curve Line Color", curve.getCurvePaint());

        JPanel result = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5);
        c.gridwidth = 1;

        int row = -1;
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(LogViewWidgetFactory.createSectionLabel("Line Style"), c);
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        result.add(LogViewWidgetFactory.createSectionSeparator(), c);

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.insets = new Insets(0, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        result.add(curveLineStyle, c);
        c.gridx = 1;
        c.gridy = row;
        c.insets = new Insets(0, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        result.add(curveLineColorSwatch, c);

        return result;
    }

    private JPanel buildPanelCurveScale() {
        // Min and max come from the LAS data section column for this mnemonic. They are empty
        // strings when the column is not found, for example for a new curve before a group is
        // chosen.
        DataSection.ColumnInfo curveInfoLAS = curveGroupsManager.getColumnInfoLAS(curve.getCurveMnemonic());
        String dataMinValue = curveInfoLAS == null ? "" : String.valueOf(curveInfoLAS.minValue);
        String dataMaxValue = curveInfoLAS == null ? "" : String.valueOf(curveInfoLAS.maxValue);

        DaoLogViewTrack track = trackDialog.getTrack();
        boolean isLogTrack = track.getTrackType().isLogarithmicTrack();
        // Logarithmic tracks never auto scale, whatever flag the curve holds.
        boolean isAutoScale = !isLogTrack && curve.isAutoScale();

        autoScale = new JCheckBox("Auto Scale");
        autoScale.setToolTipText("Enable to set scales based on curve max/min values");
        autoScale.setSelected(isAutoScale);
        autoScale.setActionCommand(AUTO_SCALE_COMMAND);
        autoScale.addActionListener(this);
        // Disabled on logarithmic tracks so the box cannot be ticked there.
        autoScale.setEnabled(!isLogTrack);

        curveSelectedMessage = new JLabel(
                "<html>Curve is already selected for this Track. Curve Group<br>selection will be saved without this specific Curve.</html>");
        curveSelectedMessage.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.BLACK, 1, true), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        curveSelectedMessage.setForeground(Color.BLUE);
        // Hidden until the group handler finds that the only usable mnemonic is already on the
        // track.
        curveSelectedMessage.setVisible(false);

        // With auto scale, limits come from the column min/max, falling back to the track-type
        // defaults when empty or unparseable. Otherwise they come from the curve's stored metric
        // or imperial limits, depending on which system the curve displays in.
        BigDecimal leftLimit = isAutoScale
                ? checkLimitValue(dataMinValue, LogViewConstant.getCurveLeftLimitDefault(isLogTrack))
                : curve.isMetricCurveDisplay() ? curve.getMetricLeftLimit() : curve.getImperialLeftLimit();
        BigDecimal rightLimit = isAutoScale
                ? checkLimitValue(dataMaxValue, LogViewConstant.getCurveRightLimitDefault(isLogTrack))
                : curve.isMetricCurveDisplay() ? curve.getMetricRightLimit() : curve.getImperialRightLimit();

        // On a logarithmic track the current limits are formatted into a scale name and
        // preselected in a combo, which replaces the limit fields in the layout.
        if (isLogTrack) {
            String logRange = LogViewWidgetFactory.formatLogarithmicScale(leftLimit, rightLimit);
            logarithmicScale = createLogarithmicScaleComboBox(logRange);
            logarithmicScale.setToolTipText("Select Logarithmic Scale");
        }
        // A null limit becomes an empty field, which validation then rejects as not numeric.
        this.leftLimit = new JTextField(Utilities.replaceNullNumber(leftLimit, ""), 10);
        this.leftLimit.setToolTipText("Enter Left Scale");
        this.leftLimit.setHorizontalAlignment(SwingConstants.CENTER);

        // The swap button's command is set on its action model, which is where this toolkit button
        // carries the action command.
        limitSwapButton = LogViewWidgetFactory.createNewButton("Swap Scale", "Swap left and right scales", "SwapLimits");
        limitSwapButton.getActionModel().setActionCommand(LIMIT_SWAP_COMMAND);
        limitSwapButton.addActionListener(this);

        this.rightLimit = new JTextField(Utilities.replaceNullNumber(rightLimit, ""), 10);
        this.rightLimit.setToolTipText("Enter Right Scale");
        this.rightLimit.setHorizontalAlignment(SwingConstants.CENTER);

        // Created empty and then filled from the units group, so it must follow
        // updateCurveLASInfo.
        curveUnitsDisplay = createCurveUnitsDisplayComboBox();
        curveUnitsDisplay.setToolTipText("Select Curve display units");
        updateCurveUnitsDisplayComboBox();

        // The LAS units follow the min/max values after two spaces, e.g. 0.5 with units X reads
        // "0.5  X". With no units only the number shows.
        String units = Utilities.isEmpty(curveLASUnits) ? "" : String.format("  %s", curveLASUnits);

        dataLeft = new JLabel(String.format("%s%s", dataMinValue, units), SwingConstants.LEFT);
        dataLeft.setHorizontalAlignment(SwingConstants.CENTER);

        dataRight = new JLabel(String.format("%s%s", dataMaxValue, units), SwingConstants.LEFT);
        dataRight.setHorizontalAlignment(SwingConstants.CENTER);

        JPanel result = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 0, 5);

        int row = -1;
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(LogViewWidgetFactory.createSectionLabel("Display Scales"), c);
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        result.add(LogViewWidgetFactory.createSectionSeparator(), c);

        row++;
        // Row 1 holds either the logarithmic scale combo across columns 0-2, or left field, swap
        // button and right field. The units combo sits in column 3 in both cases.
        if (isLogTrack) {
            c.insets = new Insets(5, 5, 5, 5);
            c.gridx = 0;
            c.gridy = row;
            c.gridwidth = 3;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 0.7;
            result.add(logarithmicScale, c);
            c.gridwidth = 1;
        } else {
            c.insets = new Insets(0, 5, 0, 5);
            c.gridx = 0;
            c.gridy = row;
            c.gridwidth = 1;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 0.35;
            result.add(this.leftLimit, c);
            c.gridx = 1;
            c.gridy = row;
            c.gridwidth = 1;
            c.anchor = GridBagConstraints.SOUTH;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            result.add(limitSwapButton, c);
            c.gridx = 2;
            c.gridy = row;
            c.gridwidth = 1;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 0.35;
            result.add(this.rightLimit, c);
        }
        // Added outside the branch so the units combo appears on both track types.
        c.gridx = 3;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.3;
        result.add(curveUnitsDisplay, c);

        c.insets = new Insets(0, 5, 0, 5);
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.35;
        result.add(dataLeft, c);
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        // Keeps column 1 of the data row about as wide as the swap button, so the min and max
        // labels line up under the limit fields.
        result.add(Box.createRigidArea(new Dimension(23, 0)), c);
        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.35;
        result.add(dataRight, c);

        c.insets = new Insets(3, 5, 0, 5);
        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(autoScale, c);
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // The notice spans columns 1-3 beside the Auto Scale checkbox.
        result.add(curveSelectedMessage, c);

        return result;
    }

    /**
     * Creates the main panel that stacks all the other panels.
     */
    private JPanel buildPanelMain() {
        // Sections are stacked top to bottom with rigid gaps, and vertical glue at the end takes
        // up extra height when the dialog grows.
        JPanel result = new JPanel();
        result.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 20));
        result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));

        result.add(buildPanelCurve());
        result.add(Box.createRigidArea(new Dimension(0, 5)));

        result.add(buildPanelCurveLine());
        result.add(Box.createRigidArea(new Dimension(0, 5)));

        result.add(buildPanelCurveScale());
        result.add(Box.createRigidArea(new Dimension(0, 10)));

        result.add(Box.createVerticalGlue());
        return result;
    }

    // ********************************************************************************************************************
    // Support Methods
    // ********************************************************************************************************************
    private BigDecimal checkLimitValue(String value, BigDecimal dflt) {
        // Turns a data value into a limit. An empty string gives the default. Text BigDecimal
        // cannot parse is logged and also gives the default. Example: "12.5" gives 12.5, "" gives
        // dflt.
        try {
            if (Utilities.isEmpty(value)) {
                return dflt;
            }
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            LASExplorer.logException(e);
        }
        return dflt;
    }

    private void initUserFeedback() {
        // Applies the initial Auto Scale state to the dependent widgets. The checkbox handler uses
        // the same call.
        toggleAutoScale();
    }

    private void toggleAutoScale() {
        // Only the enabled state changes. The field texts are left as they are when auto scale is
        // toggled.
        boolean enabled = !autoScale.isSelected();
        leftLimit.setEnabled(enabled);
        rightLimit.setEnabled(enabled);
        limitSwapButton.setEnabled(enabled);
    }

    /**
     * Fills the combo with each scale's display name in declared order and preselects the given
     * text, or the default scale when it is null. A text not in the list leaves the first item
     * selected, since the combo is not editable.
     */
    private JComboBox<String> createLogarithmicScaleComboBox(String value) {
        JComboBox<String> result = new JComboBox<>();
        for (LogViewLogarithmicScale scale : LogViewLogarithmicScale.values()) {
            result.addItem(scale.getDisplayName());
        }
        result.setSelectedItem(value == null ? LogViewConstant.DEFAULT_LOGARITHMIC_SCALE.getDisplayName() : value);
        // The listener is added after the initial selection, so building the combo does not
        // trigger doLogarithmicScale and overwrite the limit fields.
        result.setActionCommand(LOGARITHMIC_SCALE_COMMAND);
        result.addActionListener(this);

        // The renderer is set to a monospaced font and centred so the range text of each item
        // lines up.
        JLabel renderer = (JLabel) result.getRenderer();
        Font f = renderer.getFont();
        renderer.setFont(new Font("Consolas", f.getStyle(), f.getSize()));
        renderer.setHorizontalAlignment(SwingConstants.CENTER);

        return result;
    }

    private JComboBox<String> createCurveUnitsDisplayComboBox() {
        JComboBox<String> result = new JComboBox<>();
        // No listener here: updateCurveUnitsDisplayComboBox attaches it after each rebuild.
        result.setActionCommand(CURVE_UNITS_DISPLAY_COMMAND);

        JLabel renderer = (JLabel) result.getRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);

        return result;
    }

    /**
     * Rebuilds the units combo from the units group. Metric display uses the group's right-hand
     * aliases and default, imperial the left-hand ones. It depends on unitsGroup and
     * isOriginalUnitsSelected already being current.
     */
    private void updateCurveUnitsDisplayComboBox() {
        List<String> unitAliases;
        String defaultUnits;

        // With no units group the list is empty and nothing can be selected.
        if (unitsGroup == null) {
            unitAliases = Collections.emptyList();
            defaultUnits = "";

        } else {
            unitAliases = curve.isMetricCurveDisplay()
                    ? unitsGroup.getRightUnitAliases()
                    : unitsGroup.getLeftUnitAliases();
            defaultUnits = curve.isMetricCurveDisplay()
                    ? unitsGroup.getDefaultRightUnit()
                    : unitsGroup.getDefaultLeftUnit();
        }

        LogViewCurveUnitsDisplay unitsDisplay = curve.isMetricCurveDisplay()
                ? curve.getMetricUnitsDisplay()
                : curve.getImperialUnitsDisplay();
        // A curve with no units-display setting for its current system uses the global default.
        LogViewCurveUnitsDisplay value = unitsDisplay == null
                ? LogViewConstant.DEFAULT_CURVE_UNITS_DISPLAY
                : unitsDisplay;

        String selectedUnits = "";
        // DEFAULT selects the group's default unit. ORIGINAL and OTHER select the units stored on
        // the curve, or, when those are empty, the LAS file's units if the display matches them,
        // else the default. Any other value leaves the selection empty.
        switch (value) {
        case DEFAULT:
            selectedUnits = defaultUnits;
            break;
        case ORIGINAL:
        case OTHER:
            selectedUnits = curve.isMetricCurveDisplay() ? curve.getMetricUnits() : curve.getImperialUnits();
            if (Utilities.isEmpty(selectedUnits)) {
                selectedUnits = isOriginalUnitsSelected ? curveLASUnits : defaultUnits;
            }
            break;
        }

        // The listener is removed while items are cleared, added and selected, so the rebuild does
        // not send action events to this dialog.
        curveUnitsDisplay.removeActionListener(this);
        curveUnitsDisplay.removeAllItems();

        for (String unitAlias : unitAliases) {
            curveUnitsDisplay.addItem(unitAlias);
        }
        curveUnitsDisplay.setSelectedItem(selectedUnits);
        // A single alias offers no choice, so the combo is enabled only for two or more.
        curveUnitsDisplay.setEnabled(unitAliases.size() > 1);
        curveUnitsDisplay.addActionListener(this);
    }

    // ********************************************************************************************************************
    // Widget Updates
    // ********************************************************************************************************************
    private void doLogarithmicScale() {
        // Copies the chosen scale's lower and upper limits into the hidden limit fields, which
        // validation and save read.
        LogViewLogarithmicScale scale = LogViewLogarithmicScale.parseValue((String) logarithmicScale.getSelectedItem());
        leftLimit.setText(scale.getLowerLimit().toString());
        rightLimit.setText(scale.getUpperLimit().toString());
    }

    /**
     * Swaps the raw texts without parsing, so invalid text is carried across and only caught at
     * validation.
     */
    private void doSwapLimits() {
        String leftLimit = this.leftLimit.getText();
        String rightLimit = this.rightLimit.getText();

        this.leftLimit.setText(rightLimit);
        this.rightLimit.setText(leftLimit);
    }

    /**
     * Runs only for new curves, the only case where the group widget is a combo. It applies the
     * group's saved settings, then picks a mnemonic and refreshes units and data labels.
     */
    private void updateCurveGroupInfo() {
        JComboBox<?> combo = (JComboBox<?>) this.curveGroupName;
        String curveGroupName = (String) combo.getSelectedItem();
        // A selection that matches no group changes nothing.
        CurveGroup curveGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(curveGroupName);

        if (curveGroup != null) {
            curve.setCurveGroupName(curveGroupName);

            // Groups without log-view settings keep the current style, color and limits.
            DaoLogViewCurveGroup settings = curveGroup.getLogviewSettings();
            if (settings != null) {
                curveLineStyle.setSelectedItem(settings.getLineStyle());
                curveLineColorSwatch.setSwatchColor(settings.getCurvePaint());

                DaoLogViewTrack track = trackDialog.getTrack();
                boolean isLogTrack = track.getTrackType().isLogarithmicTrack();
                // A missing limit in the settings shows as the track-type default in the field.
                // The curve itself gets the raw, possibly null, values just below.
                String leftDflt = LogViewConstant.getCurveLeftLimitDefault(isLogTrack).toString();
                String rightDflt = LogViewConstant.getCurveRightLimitDefault(isLogTrack).toString();

                // Only the measurement system the curve displays in is shown in the fields, but
                // both systems are copied onto the curve.
                if (curve.isMetricCurveDisplay()) {
                    leftLimit.setText(Utilities.replaceNullNumber(settings.getMetricLeftLimit(), leftDflt));
                    rightLimit.setText(Utilities.replaceNullNumber(settings.getMetricRightLimit(), rightDflt));
                } else {
                    leftLimit.setText(Utilities.replaceNullNumber(settings.getImperialLeftLimit(), leftDflt));
                    rightLimit.setText(Utilities.replaceNullNumber(settings.getImperialRightLimit(), rightDflt));
                }
                curve.setImperialLeftLimit(settings.getImperialLeftLimit());
                curve.setImperialRightLimit(settings.getImperialRightLimit());
                curve.setMetricLeftLimit(settings.getMetricLeftLimit());
                curve.setMetricRightLimit(settings.getMetricRightLimit());
            }

            // Prefers a mnemonic not already on the track.
            String selectedCurveMnemonic = retrieveSelectedCurveMnemonic(curveGroup.getCurveGroupName());

            // A non-empty mnemonic that is already on the track is not stored on the curve, and
            // the notice is shown instead. Example: group aliases {A} with A already selected
            // gives a null mnemonic and a visible notice.
            boolean isSelected = !Utilities.isEmpty(selectedCurveMnemonic)
                    && selectedMnemonics.contains(selectedCurveMnemonic);
            curve.setCurveMnemonic(isSelected ? null : selectedCurveMnemonic);
            curveSelectedMessage.setVisible(isSelected);

            // Both units-group values are cleared so initializeUnitsGroup cannot fall back to the
            // previous group's name.
            curve.setUnitsGroupName(null);
            curve.setUnitsGroup(null);

            // Uses the chosen mnemonic even when it was not stored, so units and data ranges still
            // show for it.
            updateCurveLASInfo(selectedCurveMnemonic);
            curveMnemonic.setText(retrieveCurveLASDescription());
            // Must follow updateCurveLASInfo, which recomputes unitsGroup and
            // isOriginalUnitsSelected for the new curve.
            updateCurveUnitsDisplayComboBox();

            // Uses the same empty-string fallback and units suffix as the scale panel builder.
            DataSection.ColumnInfo curveInfoLAS = curveGroupsManager.getColumnInfoLAS(selectedCurveMnemonic);
            String dataMinValue = curveInfoLAS == null ? "" : String.valueOf(curveInfoLAS.minValue);
            String dataMaxValue = curveInfoLAS == null ? "" : String.valueOf(curveInfoLAS.maxValue);

            String units = Utilities.isEmpty(curveLASUnits) ? "" : String.format("  %s", curveLASUnits);
            dataLeft.setText(String.format("%s%s", dataMinValue, units));
            dataRight.setText(String.format("%s%s", dataMaxValue, units));
        }
    }

    /**
     * Returns the first usable alias in group order. When there are several, it returns the first
     * one not on the track, if any. Example: aliases [A, B, C] with A selected gives B; aliases
     * [A] give A even if selected; none gives "".
     */
    private String retrieveSelectedCurveMnemonic(String curveGroupName) {
        Set<String> availableMnemonics = retrieveAvailableMnemonics(curveGroupName);
        if (availableMnemonics.isEmpty()) {
            return "";
        }
        String result = availableMnemonics.iterator().next();

        // prefer a mnemonic not yet selected for this track
        if (availableMnemonics.size() > 1) {
            // The set is a fresh copy built for this call, so removing from it leaves the group
            // and selectedMnemonics unchanged.
            availableMnemonics.removeAll(selectedMnemonics);
            if (!availableMnemonics.isEmpty()) {
                result = availableMnemonics.iterator().next();
            }
        }
        return result;
    }

    /**
     * Collects the group's mnemonic aliases that exist as curves in the loaded LAS file. The
     * LinkedHashSet keeps alias order and drops repeats. An unknown group gives an empty set.
     */
    private Set<String> retrieveAvailableMnemonics(String curveGroupName) {
        Set<String> availableMnemonics = new LinkedHashSet<>();

        CurveGroup curveGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(curveGroupName);
        if (curveGroup != null) {
            List<String> aliases = curveGroup.getMnemonicAliases();
            for (String alias : aliases) {
                Curve curveLAS = curveGroupsManager.getCurveLAS(alias);
                if (curveLAS == null) {
                    continue;
                }
                availableMnemonics.add(alias);
            }
        }
        return availableMnemonics;
    }

    // *************************************************************************************************************
    // Dialog Actions
    // *************************************************************************************************************
    private void doDialogValidation() {
        // Reset first, so a message left by an earlier failed save cannot block this one. Checks
        // stop at the first failure, which sets the message and moves focus to the offending
        // widget.
        validationMessage = null;
        // check results before applying any of the changes
        // so we do not save and don't close until the user
        // corrects all of the data validation errors

        // ensure a valid Curve Group is selected
        if (createNewCurve) {
            // For a new curve an empty group selection fails before the limits are checked.
            if (Utilities.isEmpty(((JComboBox<?>) curveGroupName).getSelectedItem())) {
                validationMessage = "You must select a Curve Group";
                curveGroupName.requestFocus();
                return;
            }
        }

        // Both limits are checked for numeric text before either is parsed, so the BigDecimal
        // parsing below does not see rejected input.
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

        // left and right cannot be equal
        BigDecimal leftLimit = new BigDecimal(this.leftLimit.getText());
        BigDecimal rightLimit = new BigDecimal(this.rightLimit.getText());
        // compareTo ignores scale, so "1" and "1.0" count as equal and are rejected, whereas
        // BigDecimal.equals would treat them as different.
        if (leftLimit.compareTo(rightLimit) == 0) {
            validationMessage = "The Left Scale cannot be equal to the Right Scale";
            this.leftLimit.requestFocus();
            this.leftLimit.selectAll();
            return;
        }
    }

    /**
     * Wraps the save so any failure is reported as an alert. The result stays true unless
     * savePanelCurve returns otherwise.
     */
    private boolean doSaveCurve() {
        boolean close = true;
        try {
            // Called from the background task, and only when validation left no message.
            close = savePanelCurve();
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
        return close;
    }

    private boolean savePanelCurve() {
        // Only new curves take the group, units group and an order one past the track's current
        // curve count, e.g. 3 selected curves give order 4.
        if (createNewCurve) {
            curve.setCurveGroupName((String) ((JComboBox<?>) curveGroupName).getSelectedItem());
            curve.setUnitsGroup(unitsGroup);
            curve.setCurveOrder(trackDialog.getSelectedCurvesSize() + 1);
        }

        // With hide/show disabled the curve is always saved as shown.
        curve.setCurveShow(!enableCurveHideShow || curveShowYes.isSelected());

        curve.setDisplayStyle((LogViewChartDisplayStyle) curveLineStyle.getSelectedItem());
        curve.setCurveColor(curveLineColorSwatch.getSwatchColorRGB());

        // Saved as displayed. On a logarithmic track the box is unchecked and disabled, so this is
        // false there.
        curve.setAutoScale(autoScale.isSelected());

        // An empty selection or the group's default for the current system is stored as DEFAULT
        // with no units. Any other alias is stored as OTHER with that alias, e.g. default X with
        // selection Y stores OTHER and Y.
        String defaultUnits = unitsGroup == null ? ""
                : curve.isMetricCurveDisplay() ? unitsGroup.getDefaultRightUnit() : unitsGroup.getDefaultLeftUnit();
        String selectedUnits = (String) curveUnitsDisplay.getSelectedItem();

        LogViewCurveUnitsDisplay unitsDisplay;
        String otherUnits;

        if (Utilities.isEmpty(selectedUnits) || selectedUnits.equals(defaultUnits)) {
            unitsDisplay = LogViewCurveUnitsDisplay.DEFAULT;
            otherUnits = null;
        } else {
            unitsDisplay = LogViewCurveUnitsDisplay.OTHER;
            otherUnits = selectedUnits;
        }

        // Limits and units choice are written only for the system the curve currently displays in.
        // The other system's values keep whatever the curve held.
        if (curve.isMetricCurveDisplay()) {
            curve.setMetricLeftLimit(new BigDecimal(leftLimit.getText()));
            curve.setMetricRightLimit(new BigDecimal(rightLimit.getText()));
            curve.setMetricUnitsDisplay(unitsDisplay);
            curve.setMetricUnits(otherUnits);

        } else {
            curve.setImperialLeftLimit(new BigDecimal(leftLimit.getText()));
            curve.setImperialRightLimit(new BigDecimal(rightLimit.getText()));
            curve.setImperialUnitsDisplay(unitsDisplay);
            curve.setImperialUnits(otherUnits);
        }

        // Hands the edited curve back to the track dialog, which receives it whether it is new or
        // existing.
        trackDialog.updateSelectedCurve(curve);
        return true;
    }

    /**
     * Validation runs on the event thread before the task starts. Its outcome travels to the
     * background and foreground steps through the validationMessage field.
     */
    private void doDialogSave() {
        // Must run first: the background step skips saving and the foreground step reports the
        // error whenever a message was set.
        doDialogValidation();

        // save in the background, then report the validation message or close
        final DialogLogViewCurve dialog = this;
        // Runs through TaskManager with an unknown-duration progress message: the background step
        // saves, and the foreground step then either shows the message or closes.
        TaskManager.doWorkUnknownDuration(this, "Updating Curve Properties", false,
                new BackgroundWork(this, TaskType.LOGVIEW_SAVE_CURVE) {

                    @Override
                    public void doBackgroundWork() {
                        // Nothing is written to the curve or track when validation failed.
                        if (dialog.validationMessage == null) {
                            dialog.doSaveCurve();
                        }
                    }
                }, new ForegroundWork(this, TaskType.LOGVIEW_SAVE_CURVE) {

                    @Override
                    protected void doForegroundWork() {
                        // On failure the dialog stays open so the user can correct the field that
                        // validation focused.
                        if (dialog.validationMessage != null) {
                            JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                            return;
                        }
                        // Closing after a save disposes the dialog and clears the static instance.
                        dialog.close();
                    }
                });
    }

    /**
     * Closes without copying widget values into the curve or calling the track dialog.
     */
    private void doDialogCancel() {
        boolean close = true;
        if (close) {
            close();
        }
    }

}
