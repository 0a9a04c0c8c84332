/*
 * Edits one curve shading of a log view track in a modal dialog, either an existing shading or a
 * new one built when none is passed in. showWindow reuses a single static instance until close()
 * disposes it and clears the reference. The constructor copies the track dialog's selected curves
 * and unit settings and builds the form in buildPanelMain. toggleShadingType and
 * toggleShadingFillType then show only the curve pickers, constant fields and color swatches that
 * the chosen type and fill side use. On Save, doDialogValidation runs first and sets
 * validationMessage; a background task writes the form into the shading and hands it to the track
 * dialog, and a foreground step either shows the message or closes the dialog.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveShading;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingFillType;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingType;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;

import org.pushingpixels.flamingo.api.common.JCommandButton;

/**
 * Handles its own buttons and radio buttons as an ActionListener, dispatching on the action
 * command strings declared below.
 */
public class DialogLogViewCurveShading extends javax.swing.JDialog implements ActionListener {

    private static final long serialVersionUID = -4762227160773809839L;

    // Action commands
    private static final String FILL_TYPE_COMMAND = "FILL_TYPE";
    /**
     * VALUE_SWAP and COLOR_SWAP come from the two swap buttons; FILL_TYPE is shared by the Left,
     * Right and Both radio buttons, so any fill change reaches toggleShadingFillType.
     */
    private static final String VALUE_SWAP_COMMAND = "VALUE_SWAP";
    private static final String COLOR_SWAP_COMMAND = "COLOR_SWAP";
    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";

    // Singleton
    private static DialogLogViewCurveShading singleton = null;

    // Dialog variables
    private final DialogLogViewTrack trackDialog;
    /**
     * These unit settings are read once from the track dialog in the constructor, and
     * isMetricCurveDisplay uses them to decide whether a constant belongs in the metric or
     * imperial slot.
     */
    private final CurveGroupsManager curveGroupsManager;
    private final LogViewDisplayUnits curveDisplayUnits;
    private final boolean isMetricDepthDisplay;
    /**
     * Curves offered in both curve pickers, in the track dialog's order; picker index i is list
     * entry i-1 because index 0 is a blank entry.
     */
    private final List<DaoLogViewCurve> curveList;
    /**
     * Same curves keyed by id, so isMetricCurveDisplay can find a curve from a stored id without
     * scanning the list.
     */
    private final Map<Long, DaoLogViewCurve> curveMap;
    /**
     * When false, the Show Shading radio pair is hidden and saving always marks the shading as
     * shown.
     */
    private final boolean enableShadingHideShow;

    // Dialog Fields
    private DaoLogViewCurveShading shading;
    /**
     * True only when the constructor received a null shading and built a new one; saving then
     * gives it the next shading order.
     */
    private boolean createNewShading = false;
    private JComboBox<String> curveShadingTypes;
    private JRadioButton shadingShowYes;
    private ButtonGroup shadingShowGroup;
    /**
     * Each side has both a curve picker and a constant field; toggleShadingType shows one of them
     * per side and relabels these two labels to match.
     */
    private JLabel valueFromLabel, valueToLabel;
    private JComboBox<String> curveFromId;
    private JComboBox<String> curveToId;
    private JTextField curveFromConstant, curveToConstant;
    private JCommandButton valueSwapButton;

    private JLabel shadingLeftColorLabel;
    private ColorChooserSwatch shadingLeftColorSwatch;
    private JLabel shadingRightColorLabel;
    private ColorChooserSwatch shadingRightColorSwatch;
    private JCommandButton colorSwapButton;
    /**
     * The three fill radios are in one group; the selected one decides which color swatches are
     * visible and which fill type is saved.
     */
    private JRadioButton shadingShowColorLeft, shadingShowColorRight, shadingShowColorBoth;
    private ButtonGroup shadingShowColorGroup;

    /**
     * Null means the last validation passed. It is written on the event thread by
     * doDialogValidation and read by both the background and foreground steps of the save task.
     */
    private String validationMessage;

    /**
     * Shows the dialog, building it first if no instance is open. Because the dialog is modal,
     * setVisible(true) blocks the caller until the dialog is hidden or disposed.
     */
    public static void showWindow(final DialogLogViewTrack parentWindow, final DaoLogViewCurveShading shading) {

        // Instantiate singleton
        final DialogLogViewCurveShading window = getSingleton(parentWindow, shading);

        // Show window
        window.setVisible(true);
    }

    /**
     * When an instance already exists, both arguments are ignored and that instance is returned
     * with whatever shading it was built for; a fresh one is built only after close() has cleared
     * the reference.
     */
    private static DialogLogViewCurveShading getSingleton(
            final DialogLogViewTrack dialog, final DaoLogViewCurveShading shading) {

        if (singleton == null) {

            // Instantiate frame
            final DialogLogViewCurveShading window = new DialogLogViewCurveShading(dialog, shading);

            // Close operation
            window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            // Close window
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    // The default close operation does nothing, so this listener routes the
                    // window's close button to close(), which also clears the singleton.
                    window.close();
                }
            });

            // Esc key
            JRootPane rootPane = window.getRootPane();

            // Escape, caught anywhere in the focused window, is turned into a WINDOW_CLOSING event
            // so it takes the same path as the close button.
            InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            inputMap.put(LogViewWidgetFactory.ESC_KEY,
                    "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");

            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",
                    new AbstractAction() {
                        private static final long serialVersionUID = -4686523145958574026L;

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                        }
                    });

            // Position of window on screen
            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int frameWidth = window.getWidth();
            int frameHeight = window.getHeight();
            // Centers horizontally and puts the top a third of the way down the usable screen; for
            // example a 1920x1040 area and a 435x355 window give (742, 228). The size used is the
            // packed size from the constructor.
            int framePositionX = (display.width - frameWidth) / 2;
            int framePositionY = (display.height - frameHeight) / 3;
            window.setLocation(framePositionX, framePositionY);

            // Window behaviour
            window.setResizable(true);
            // The minimum size stops the form from being shrunk below its layout; modality is set
            // here, before the first setVisible.
            window.setMinimumSize(new Dimension(435, 355));
            window.setModal(true);

            // Set singleton
            singleton = window;
        }

        return singleton;
    }

    /**
     * Builds the form for the given shading, or for a new one attached to the parent's track when
     * shading is null. Any error while building is logged through the application alert, which can
     * leave the dialog partly built.
     */
    public DialogLogViewCurveShading(final DialogLogViewTrack dialog, final DaoLogViewCurveShading shading) {

        // Initialise application level fields
        this.trackDialog = dialog;
        this.shading = shading;
        if (this.shading == null) {
            createNewShading = true;

            // Create a new Log View Curve Shading
            DaoLogViewTrack track = trackDialog.getTrack();

            // A new shading gets the track's id and the default shading type; the form then reads
            // every initial value from this object, just as it does for an existing shading.
            this.shading = new DaoLogViewCurveShading(
                    track.getId(),
                    LogViewConstant.DEFAULT_SHADING_TYPE,
                    -1,
                    true);
        }

        // The curve list and map must be filled before buildPanelMain, which reads them to fill
        // the curve pickers and to pick the unit slot for the initial constants.
        this.curveList = trackDialog.getSelectedCurves();
        this.curveMap = new HashMap<>(curveList.size());
        for (final DaoLogViewCurve curve : curveList) {
            curveMap.put(curve.getId(), curve);
        }
        this.curveGroupsManager = trackDialog.getCurveGroupsManager();
        this.curveDisplayUnits = trackDialog.getCurveDisplayUnits();
        this.isMetricDepthDisplay = trackDialog.isMetricDepthDisplaySelected();
        this.enableShadingHideShow = AccessLogView.getLogViewEnableShadingHideShow();

        // Window title
        setTitle("Curve Shading Properties");
        Utilities.setApplicationIcon(this);

        try {

            // Logo
            try {
                // Only read errors are tolerated here: the IOException is swallowed and the dialog
                // is shown without a header image.
                URL resource = DialogLogViewCurveShading.class.getResource("/images/lasWorksLogoMedium.png");
                BufferedImage brandImage = ImageIO.read(resource);
                JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(JLabel.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
                add(logo, BorderLayout.NORTH);
            } catch (IOException ioe) {
                // unable to load logo
            }

            // Add components to center.
            add(buildPanelMain(), BorderLayout.CENTER);

            // Add dialog command buttons to south
            JButton okButton = new JButton("Save");
            okButton.setActionCommand(DIALOG_SAVE_COMMAND);
            okButton.addActionListener(this);

            JButton cancelButton = new JButton("Cancel");
            cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            cancelButton.addActionListener(this);

            // The glue pushes Cancel and Save to the right edge of the ribbon.
            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(okButton);

            add(cmdRibbon, BorderLayout.SOUTH);

            // Package this window
            pack();

            // Runs after pack(), so the packed size is measured with every field present; the
            // toggles then hide the ones that the current type and fill side don't use.
            initUserFeedback();

        } catch (final Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Disposes the window and clears the static reference so the next showWindow builds a new
     * dialog for its shading instead of reusing this disposed one.
     */
    public void close() {
        dispose();
        singleton = null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Null events are ignored, and command strings not listed fall to the default branch and
        // do nothing.
        if (e == null) {
            return;
        }

        final String command = e.getActionCommand();
        switch (command) {

            // Save command
            case DIALOG_SAVE_COMMAND:
                doDialogSave();
                break;

            // Exit command
            case DIALOG_CANCEL_COMMAND:
                doDialogCancel();
                break;

            // Swap from and to values
            case VALUE_SWAP_COMMAND:
                doSwapValues();
                break;

            // Fill type changed
            case FILL_TYPE_COMMAND:
                // Any of the three fill radios sends this command, and the handler reads which one
                // is now selected.
                toggleShadingFillType();
                break;

            // Swap left and right colors
            case COLOR_SWAP_COMMAND:
                doSwapColors();
                break;

            default:
                break;
        }
    }

    /**
     * Creates every field from the shading's current values, then lays them out on a three-column
     * GridBagLayout. Column 0 holds the From side and left color, column 2 the To side and right
     * color, and column 1 the swap buttons. The single GridBagConstraints object is reused, so
     * gridheight and gridwidth are set back to 1 after each spanning cell.
     */
    private JPanel buildPanelMain() {
        // Shading Type
        curveShadingTypes = createCurveShadingTypeComboBox(this.shading.getShadingType());

        shadingShowYes = new JRadioButton("YES");
        // YES and NO share a group, so exactly one of them reflects the saved show flag.
        shadingShowYes.setSelected(shading.isShadingShow());

        JRadioButton shadingShowNo = new JRadioButton("NO");
        shadingShowNo.setSelected(!shading.isShadingShow());

        shadingShowGroup = new ButtonGroup();
        shadingShowGroup.add(shadingShowYes);
        shadingShowGroup.add(shadingShowNo);

        JPanel shadingShowPanel = new JPanel(new GridLayout(1, 2, 5, 0));
        shadingShowPanel.add(shadingShowYes);
        shadingShowPanel.add(shadingShowNo);
        // Hidden entirely when the hide/show feature is off; its heading label is then blank as
        // well.
        shadingShowPanel.setVisible(enableShadingHideShow);

        // Values
        String curveFromValue = String.valueOf(
                isMetricCurveDisplay(shading.getCurveToId()) ? shading.getMetricCurveConstant() : shading.getImperialCurveConstant());
        // Each constant is shown in the unit system chosen by isMetricCurveDisplay. For a
        // constant-to-constant shading the To field shows the second constant; for the other types
        // both fields start from the first constant, because at most one side shows a constant
        // field.
        String curveToValue = String.valueOf(
                shading.getShadingType() == LogViewCurveShadingType.FROM_CONSTANT_TO_CONSTANT
                        ? (isMetricCurveDisplay(shading.getCurveFromId()) ? shading.getMetricCurveConstant2() : shading.getImperialCurveConstant2())
                        : (isMetricCurveDisplay(shading.getCurveFromId()) ? shading.getMetricCurveConstant() : shading.getImperialCurveConstant()));

        valueFromLabel = new JLabel("From:");
        valueToLabel = new JLabel("To:");
        // Each curve picker preselects the curve whose id the shading stores, with the fallbacks
        // described in createCurveSelectionComboBox.
        curveFromId = createCurveSelectionComboBox(shading.getCurveFromId());
        curveToId = createCurveSelectionComboBox(shading.getCurveToId());
        curveFromConstant = new JTextField(curveFromValue, 15);
        curveFromConstant.setHorizontalAlignment(JTextField.CENTER);
        curveToConstant = new JTextField(curveToValue, 15);
        curveToConstant.setHorizontalAlignment(JTextField.CENTER);
        valueSwapButton = LogViewWidgetFactory.createNewButton(
                "Swap Values", "Swap from and to values", "SwapLimits");
        // The command is set on the button's action model so that the event it fires carries
        // VALUE_SWAP into actionPerformed.
        valueSwapButton.getActionModel().setActionCommand(VALUE_SWAP_COMMAND);
        valueSwapButton.addActionListener(this);

        // Colors
        LogViewCurveShadingFillType fillType = shading.getShadingFillType();

        shadingShowColorLeft = new JRadioButton("Left");
        // Each radio starts selected if it matches the saved fill type; if none matches, none is
        // selected, and toggleShadingFillType and the save both treat that as Both.
        shadingShowColorLeft.setSelected(fillType == LogViewCurveShadingFillType.LEFT);
        shadingShowColorLeft.setActionCommand(FILL_TYPE_COMMAND);
        shadingShowColorLeft.addActionListener(this);

        shadingShowColorRight = new JRadioButton("Right");
        shadingShowColorRight.setSelected(fillType == LogViewCurveShadingFillType.RIGHT);
        shadingShowColorRight.setActionCommand(FILL_TYPE_COMMAND);
        shadingShowColorRight.addActionListener(this);

        shadingShowColorBoth = new JRadioButton("Both");
        shadingShowColorBoth.setSelected(fillType == LogViewCurveShadingFillType.BOTH);
        shadingShowColorBoth.setActionCommand(FILL_TYPE_COMMAND);
        shadingShowColorBoth.addActionListener(this);

        shadingShowColorGroup = new ButtonGroup();
        shadingShowColorGroup.add(shadingShowColorLeft);
        shadingShowColorGroup.add(shadingShowColorRight);
        shadingShowColorGroup.add(shadingShowColorBoth);

        JPanel shadingShowColorPanel = new JPanel(new GridLayout(1, 3, 10, 0));
        shadingShowColorPanel.add(shadingShowColorLeft);
        shadingShowColorPanel.add(shadingShowColorRight);
        shadingShowColorPanel.add(shadingShowColorBoth);

        shadingLeftColorLabel = new JLabel("Left Color:");
        // The swatches start from the shading's saved paints and let the user pick new colors;
        // savePanelCurveShading reads their colors back as RGB.
        shadingLeftColorSwatch = new ColorChooserSwatch(this, "Select Left Shading Color", shading.getShadingLeftPaint());

        shadingRightColorLabel = new JLabel("Right Color:");
        shadingRightColorSwatch = new ColorChooserSwatch(this, "Select Right Shading Color", shading.getShadingRightPaint());

        colorSwapButton = LogViewWidgetFactory.createNewButton(
                "Swap Colors", "Swap left and right shading colors", "SwapLimits");
        colorSwapButton.getActionModel().setActionCommand(COLOR_SWAP_COMMAND);
        colorSwapButton.addActionListener(this);

        // Result panel
        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

        GridBagConstraints c = new GridBagConstraints();
        int row = 0;

        // Label rows get top padding and field rows get bottom padding, so each label sits close
        // to the field beneath it.
        c.insets = new Insets(5, 5, 0, 5);
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(new JLabel("Shading Type:"), c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(new JLabel(enableShadingHideShow ? "Show Shading:" : ""), c);

        c.insets = new Insets(0, 5, 5, 5);
        row++;

        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        result.add(curveShadingTypes, c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(shadingShowPanel, c);

        row++;

        c.insets = new Insets(5, 5, 0, 5);
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(valueFromLabel, c);

        c.gridx = 1;
        c.gridy = row;
        // Spans the From/To label row and the field row below it, anchored south so the button
        // sits level with the fields.
        c.gridheight = 2;
        c.anchor = GridBagConstraints.SOUTH;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(valueSwapButton, c);

        c.gridx = 2;
        c.gridy = row;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(valueToLabel, c);

        row++;

        c.insets = new Insets(0, 5, 5, 5);
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        result.add(curveFromId, c);
        // The curve picker and the constant field share one cell; toggleShadingType keeps only one
        // of the pair visible, so they never overlap on screen.
        result.add(curveFromConstant, c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        result.add(curveToId, c);
        result.add(curveToConstant, c);

        row++;

        c.insets = new Insets(5, 5, 0, 5);
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(new JLabel("Shading Color:"), c);

        row++;

        c.insets = new Insets(0, 5, 5, 5);
        c.gridx = 0;
        c.gridy = row;
        // The fill radios span all three columns; gridwidth goes back to 1 right after.
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(shadingShowColorPanel, c);

        c.gridwidth = 1;
        row++;

        c.insets = new Insets(5, 5, 0, 5);
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(shadingLeftColorLabel, c);

        c.gridx = 1;
        c.gridy = row;
        // Like the value swap button, this spans the color label row and the swatch row so it
        // lines up with the swatches.
        c.gridheight = 2;
        c.anchor = GridBagConstraints.SOUTH;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(colorSwapButton, c);

        c.gridx = 2;
        c.gridy = row;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        result.add(shadingRightColorLabel, c);

        row++;

        c.insets = new Insets(0, 5, 5, 5);
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        result.add(shadingLeftColorSwatch, c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        result.add(shadingRightColorSwatch, c);

        return result;
    }

    /**
     * Brings visibility in line with the initial type and fill side. The type toggle can change
     * the fill side, so it runs first.
     */
    private void initUserFeedback() {
        toggleShadingType();
        toggleShadingFillType();
    }

    /**
     * Reads the type from the combo's display text, hides all four value inputs, then shows one
     * input per side and relabels both sides. This dialog does not allow Both for a
     * constant-to-constant shading, so Both is switched to Right. setSelected fires no action
     * event, which is why toggleShadingFillType is called directly.
     */
    private void toggleShadingType() {

        LogViewCurveShadingType shadingType = LogViewCurveShadingType.parseValue((String) this.curveShadingTypes.getSelectedItem());

        this.curveFromId.setVisible(false);
        this.curveToId.setVisible(false);
        this.curveFromConstant.setVisible(false);
        this.curveToConstant.setVisible(false);

        switch (shadingType) {
            case FROM_CURVE_TO_CURVE:
                this.valueFromLabel.setText("From Curve:");
                this.valueToLabel.setText("To Curve:");
                this.curveFromId.setVisible(true);
                this.curveToId.setVisible(true);
                break;

            case FROM_CURVE_TO_CONSTANT:
                this.valueFromLabel.setText("From Curve:");
                this.valueToLabel.setText("To Constant:");
                this.curveFromId.setVisible(true);
                this.curveToConstant.setVisible(true);
                break;

            case FROM_CONSTANT_TO_CURVE:
                this.valueFromLabel.setText("From Constant:");
                this.valueToLabel.setText("To Curve:");
                this.curveFromConstant.setVisible(true);
                this.curveToId.setVisible(true);
                break;

            case FROM_CONSTANT_TO_CONSTANT:
                this.valueFromLabel.setText("From Constant:");
                this.valueToLabel.setText("To Constant:");
                this.curveFromConstant.setVisible(true);
                this.curveToConstant.setVisible(true);
                if (this.shadingShowColorBoth.isSelected()) {
                    this.shadingShowColorRight.setSelected(true);
                    toggleShadingFillType();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left shows only the left color and Right only the right color. Anything else, including no
     * selection, shows both colors plus the swap button, the only case where swapping has two
     * colors to exchange.
     */
    private void toggleShadingFillType() {
        if (this.shadingShowColorLeft.isSelected()) {
            this.colorSwapButton.setVisible(false);
            this.shadingLeftColorLabel.setVisible(true);
            this.shadingLeftColorSwatch.setVisible(true);
            this.shadingRightColorLabel.setVisible(false);
            this.shadingRightColorSwatch.setVisible(false);

        } else if (this.shadingShowColorRight.isSelected()) {
            this.colorSwapButton.setVisible(false);
            this.shadingLeftColorLabel.setVisible(false);
            this.shadingLeftColorSwatch.setVisible(false);
            this.shadingRightColorLabel.setVisible(true);
            this.shadingRightColorSwatch.setVisible(true);

        } else {
            this.colorSwapButton.setVisible(true);
            this.shadingLeftColorLabel.setVisible(true);
            this.shadingLeftColorSwatch.setVisible(true);
            this.shadingRightColorLabel.setVisible(true);
            this.shadingRightColorSwatch.setVisible(true);
        }
    }

    /**
     * Lists display names in enum declaration order and selects the given type, or the default
     * when it is null. The listener reacts only to SELECTED, so changing the choice runs
     * toggleShadingType once and not again for the DESELECTED event.
     */
    private JComboBox<String> createCurveShadingTypeComboBox(final LogViewCurveShadingType value) {

        final JComboBox<String> result = new JComboBox<>();
        for (final LogViewCurveShadingType type : LogViewCurveShadingType.values()) {
            result.addItem(type.getDisplayName());
        }
        result.setSelectedItem(value == null ? LogViewConstant.DEFAULT_SHADING_TYPE.getDisplayName() : value.getDisplayName());

        result.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    DialogLogViewCurveShading.this.toggleShadingType();
                }
            }
        });

        ((JLabel) result.getRenderer()).setHorizontalAlignment(JLabel.CENTER);

        return result;
    }

    /**
     * Fills a picker with a blank first entry followed by each curve's mnemonic-and-group label.
     * It selects the first curve whose id equals selectedId; if none matches and there is exactly
     * one curve, that curve is selected; otherwise the blank entry is. Example: curves A (id 7)
     * and B (id 9) with selectedId 9 select index 2; a single curve with selectedId -1 selects
     * index 1.
     */
    private JComboBox<String> createCurveSelectionComboBox(final long selectedId) {

        final JComboBox<String> result = new JComboBox<>();

        result.addItem("");

        int selectedIdx = -1;

        int i = 0;
        for (final DaoLogViewCurve curve : this.curveList) {
            i++;

            result.addItem(curve.buildCurveMnemonicCurveGroup());

            if (selectedIdx == -1) {
                if (selectedId == curve.getId()) {
                    selectedIdx = i;
                }
            }
        }

        // Preselect the only curve when nothing matched
        if (selectedIdx == -1) {
            if (i == 1) {
                selectedIdx = 1;
            }
        }

        result.setSelectedIndex(selectedIdx == -1 ? 0 : selectedIdx);
        // A fixed preferred size keeps each picker's width from depending on the lengths of its
        // labels.
        result.setPreferredSize(new Dimension(110, 23));

        return result;
    }

    /**
     * Maps a picker label back to a curve by rebuilding the same label the picker shows; the first
     * match wins, and a label that matches no curve gives an empty mnemonic.
     */
    private String retrieveCurveMnemonic(final String curveName) {
        for (final DaoLogViewCurve curve : this.curveList) {
            if (curve.buildCurveMnemonicCurveGroup().equals(curveName)) {
                return curve.getCurveMnemonic();
            }
        }
        return "";
    }

    /**
     * Same lookup, but it returns the curve id; -1 means no curve matched, which
     * doDialogValidation reads as "not selected".
     */
    private long retrieveCurveId(final String curveName) {
        for (final DaoLogViewCurve curve : this.curveList) {
            if (curve.buildCurveMnemonicCurveGroup().equals(curveName)) {
                return curve.getId();
            }
        }
        return -1;
    }

    /**
     * Turns field text into a number, using zero when Utilities.parseNumber yields null, so a
     * constant slot filled through this path is never null.
     */
    private BigDecimal parseCurveConstant(final String value) {
        final BigDecimal result = Utilities.parseNumber(value);
        return result == null ? BigDecimal.ZERO : result;
    }

    /**
     * Exchanges the two swatch colors only; the shading itself is not touched until Save.
     */
    private void doSwapColors() {
        Color fromColor = this.shadingLeftColorSwatch.getSwatchColor();
        Color toColor = this.shadingRightColorSwatch.getSwatchColor();
        this.shadingLeftColorSwatch.setSwatchColor(toColor);
        this.shadingRightColorSwatch.setSwatchColor(fromColor);
    }

    /**
     * Swaps what the From and To sides hold, depending on the current type. Curve-to-curve
     * exchanges the two picker selections. For the mixed types the curve moves to the other side's
     * picker and the constant to the other side's field, and then the type flips; for example,
     * From curve GR To constant 50 becomes From constant 50 To curve GR. Constant-to-constant
     * exchanges the two field texts.
     */
    private void doSwapValues() {

        String fromCurveName, toCurveName;
        LogViewCurveShadingType shadingType = LogViewCurveShadingType.parseValue((String) this.curveShadingTypes.getSelectedItem());

        switch (shadingType) {
            case FROM_CURVE_TO_CURVE:
                fromCurveName = (String) this.curveFromId.getSelectedItem();
                toCurveName = (String) this.curveToId.getSelectedItem();
                this.curveFromId.setSelectedItem(toCurveName);
                this.curveToId.setSelectedItem(fromCurveName);

                break;
            case FROM_CURVE_TO_CONSTANT:
                this.curveToId.setSelectedItem(this.curveFromId.getSelectedItem());
                this.curveFromConstant.setText(this.curveToConstant.getText());
                // Changing the type combo also fires its item listener, so the inputs for the new
                // type are shown.
                this.curveShadingTypes.setSelectedItem(LogViewCurveShadingType.FROM_CONSTANT_TO_CURVE.getDisplayName());
                toggleShadingType();

                break;
            case FROM_CONSTANT_TO_CURVE:
                this.curveFromId.setSelectedItem(this.curveToId.getSelectedItem());
                this.curveToConstant.setText(this.curveFromConstant.getText());
                this.curveShadingTypes.setSelectedItem(LogViewCurveShadingType.FROM_CURVE_TO_CONSTANT.getDisplayName());
                toggleShadingType();

                break;
            case FROM_CONSTANT_TO_CONSTANT:
                String fromConstant = this.curveFromConstant.getText();
                String toConstant = this.curveToConstant.getText();
                this.curveFromConstant.setText(toConstant);
                this.curveToConstant.setText(fromConstant);
                toggleShadingType();

                break;
            default:
                break;
        }
    }

    /**
     * Checks only the inputs that the selected type uses and stops at the first problem, storing
     * its message and moving focus to the field that needs fixing. A curve counts as unselected
     * when its label maps to id -1; constant text must pass Utilities.isNumeric.
     */
    private void doDialogValidation() {

        validationMessage = null;
        final LogViewCurveShadingType shadingType = LogViewCurveShadingType.parseValue((String) this.curveShadingTypes.getSelectedItem());
        long curveFromValue = retrieveCurveId((String) this.curveFromId.getSelectedItem());
        long curveToValue = retrieveCurveId((String) this.curveToId.getSelectedItem());
        boolean curveFromNotSelected = curveFromValue == -1;
        boolean curveToNotSelected = curveToValue == -1;
        boolean constantFromNotValid = !Utilities.isNumeric(this.curveFromConstant.getText());
        boolean constantToNotValid = !Utilities.isNumeric(this.curveToConstant.getText());

        switch (shadingType) {
            case FROM_CURVE_TO_CURVE:
                if (curveFromNotSelected && curveToNotSelected) {
                    validationMessage = "You must select both From Curve and To Curve";
                    this.curveFromId.requestFocus();
                } else if (curveFromNotSelected) {
                    validationMessage = "You must select a From Curve";
                    this.curveFromId.requestFocus();
                } else if (curveToNotSelected) {
                    validationMessage = "You must select a To Curve";
                    this.curveToId.requestFocus();
                } else if (curveFromValue == curveToValue) {
                    validationMessage = "Same curves - you must select a different To Curve";
                    this.curveToId.requestFocus();
                }
                break;

            case FROM_CURVE_TO_CONSTANT:
                if (curveFromNotSelected) {
                    validationMessage = "You must select a From Curve";
                    this.curveFromId.requestFocus();
                } else if (constantToNotValid) {
                    validationMessage = "You must enter a valid numeric constant";
                    this.curveToConstant.requestFocus();
                    this.curveToConstant.selectAll();
                }
                break;

            case FROM_CONSTANT_TO_CURVE:
                if (curveToNotSelected) {
                    validationMessage = "You must select a To Curve";
                    this.curveToId.requestFocus();
                } else if (constantFromNotValid) {
                    validationMessage = "You must enter a valid numeric constant";
                    this.curveFromConstant.requestFocus();
                    this.curveFromConstant.selectAll();
                }
                break;

            case FROM_CONSTANT_TO_CONSTANT:
                if (constantFromNotValid) {
                    validationMessage = "You must enter a valid numeric constant";
                    this.curveFromConstant.requestFocus();
                    this.curveFromConstant.selectAll();
                } else if (constantToNotValid) {
                    validationMessage = "You must enter a valid numeric constant";
                    this.curveToConstant.requestFocus();
                    this.curveToConstant.selectAll();
                } else {
                    BigDecimal constantFrom = Utilities.parseNumber(this.curveFromConstant.getText());
                    BigDecimal constantTo = Utilities.parseNumber(this.curveToConstant.getText());
                    if (constantFrom != null && constantTo != null) {
                        // compareTo ignores scale, so 1 and 1.0 count as equal; From 1.0 with To 1
                        // is rejected.
                        if (constantFrom.compareTo(constantTo) == 0) {
                            validationMessage = "You must enter different numeric constants";
                            this.curveToConstant.requestFocus();
                            this.curveToConstant.selectAll();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps savePanelCurveShading so that an exception from it is logged through the application
     * alert instead of escaping the background task.
     */
    private boolean doSaveCurveShading() {

        // Close if successful
        boolean close = true;

        try {
            // Save
            close = savePanelCurveShading();

        } catch (final Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }

        return close;
    }

    /**
     * Decides the unit system for a curve's constant. For a curve in the map it first recomputes
     * the curve's detected units from its LAS curve, units group and the display settings, writing
     * them onto that curve object, and then reads its metric flag. An id with no matching curve
     * uses the metric depth display setting instead.
     */
    private boolean isMetricCurveDisplay(final Long curveId) {

        // Find curve from map
        final DaoLogViewCurve curve = this.curveMap.get(curveId);

        if (curve != null) {

            // Calculate curve display units
            final Curve curveLAS = this.curveGroupsManager.getCurveLAS(curve.getCurveMnemonic());
            final CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
            curve.updateDetectedUnits(this.curveDisplayUnits, unitsGroup, curveLAS, this.isMetricDepthDisplay);

            // Return metric setting
            return curve.isMetricCurveDisplay();

        } else {

            // Fall back to metric depth display setting
            return this.isMetricDepthDisplay;
        }
    }

    /**
     * Stores a constant in the shading's metric or imperial slot, chosen by the display units of
     * the curve named by selected; constantId 2 picks the second constant pair and any other value
     * picks the first. It also sets the shading's units group from that curve, or null when no LAS
     * curve is found, and turns on automatic constant conversion.
     */
    private void updateShadingConstant(final BigDecimal constant, final String selected, final int constantId) {

        // Calculate curve display units
        String mnemonic = retrieveCurveMnemonic(selected);
        final Curve curveLAS = this.curveGroupsManager.getCurveLAS(mnemonic);
        final CurveGroup unitsGroup = curveLAS == null ? null : this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);

        // Update Units Group and Units Conversion flag on Shading DAO
        this.shading.setUnitsGroup(unitsGroup);
        this.shading.setAutoConvertConstant(true);

        boolean isMetric = isMetricCurveDisplay(retrieveCurveId(selected));

        // Decide what value to update
        if (constantId == 2) {

            if (isMetric) {
                this.shading.setMetricCurveConstant2(constant);
            } else {
                this.shading.setImperialCurveConstant2(constant);
            }

        } else {

            if (isMetric) {
                this.shading.setMetricCurveConstant(constant);
            } else {
                this.shading.setImperialCurveConstant(constant);
            }
        }
    }

    /**
     * Copies the whole form into the shading and passes it to the track dialog. Curve ids are
     * reset to 0 first, so a side that shows a constant holds 0 instead of an old curve id. The
     * switch reads the type back from the shading after it has been set from the combo text.
     */
    private boolean savePanelCurveShading() {

        if (createNewShading) {
            // New shadings go after the existing ones: with 3 shadings on the track, the new one
            // gets order 4.
            this.shading.setShadingOrder(trackDialog.getCurveShadingsSize() + 1);
        }

        // Reset curve ids first
        this.shading.setCurveFromId(0L);
        this.shading.setCurveToId(0L);

        // Set shading type
        this.shading.setShadingType((String) this.curveShadingTypes.getSelectedItem());

        // Set shading visibility
        this.shading.setShadingShow(!this.enableShadingHideShow || this.shadingShowYes.isSelected());

        // Set fill type
        this.shading.setShadingFillType(this.shadingShowColorLeft.isSelected()
                ? LogViewCurveShadingFillType.LEFT
                : this.shadingShowColorRight.isSelected()
                ? LogViewCurveShadingFillType.RIGHT
                : LogViewCurveShadingFillType.BOTH);

        // Set shading colors
        this.shading.setShadingLeftColor(this.shadingLeftColorSwatch.getSwatchColorRGB());
        this.shading.setShadingRightColor(this.shadingRightColorSwatch.getSwatchColorRGB());

        // Set curves and constants for the shading type
        switch (this.shading.getShadingType()) {
            // Curve-to-curve stores both curve ids and clears all four constants.
            case FROM_CURVE_TO_CURVE:
                // Set curve shading
                this.shading.setCurveFromId(retrieveCurveId((String) this.curveFromId.getSelectedItem()));
                this.shading.setCurveToId(retrieveCurveId((String) this.curveToId.getSelectedItem()));
                this.shading.setImperialCurveConstant(null);
                this.shading.setMetricCurveConstant(null);
                this.shading.setImperialCurveConstant2(null);
                this.shading.setMetricCurveConstant2(null);
                break;

            // The To field's value goes into the first constant slot, with units chosen by the
            // From curve, and the second pair is cleared.
            case FROM_CURVE_TO_CONSTANT: {
                String fromCurveOption = (String) this.curveFromId.getSelectedItem();
                this.shading.setCurveFromId(retrieveCurveId(fromCurveOption));
                updateShadingConstant(parseCurveConstant(this.curveToConstant.getText()), fromCurveOption, 1);
                this.shading.setImperialCurveConstant2(null);
                this.shading.setMetricCurveConstant2(null);
            }
            break;

            // Mirror of the case above: the From field's value goes into the first slot, with
            // units chosen by the To curve.
            case FROM_CONSTANT_TO_CURVE: {
                String toCurveOption = (String) this.curveToId.getSelectedItem();
                updateShadingConstant(parseCurveConstant(this.curveFromConstant.getText()), toCurveOption, 1);
                this.shading.setCurveToId(retrieveCurveId(toCurveOption));
                this.shading.setImperialCurveConstant2(null);
                this.shading.setMetricCurveConstant2(null);
            }
            break;

            // Both constants are stored, in the first and second slots, with a blank curve label;
            // the unit slot and units group therefore come from whatever the lookups return for no
            // selected curve.
            case FROM_CONSTANT_TO_CONSTANT: {
                updateShadingConstant(parseCurveConstant(this.curveFromConstant.getText()), "", 1);
                updateShadingConstant(parseCurveConstant(this.curveToConstant.getText()), "", 2);
            }
            break;
            default:
                break;
        }

        // Assign curve shading
        trackDialog.updateCurveShading(this.shading);

        // Close window
        return true;
    }

    /**
     * Validates on the event thread before the task starts, so the background step sees a settled
     * validationMessage. The background step saves only when validation passed; the foreground
     * step then either shows the message and leaves the dialog open for correction, or closes it.
     */
    private void doDialogSave() {

        doDialogValidation();

        // Work window
        final DialogLogViewCurveShading dialog = this;

        TaskManager.doWorkUnknownDuration(
                this,
                "Updating Curve Shading Properties",
                false,
                new BackgroundWork(this, TaskType.LOGVIEW_SAVE_SHADING) {
                    @Override
                    public void doBackgroundWork() {
                        if (dialog.validationMessage == null) {
                            dialog.doSaveCurveShading();
                        }
                    }
                },
                new ForegroundWork(this, TaskType.LOGVIEW_SAVE_SHADING) {
                    @Override
                    protected void doForegroundWork() {
                        if (dialog.validationMessage != null) {
                            JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                            return;
                        }
                        dialog.close();
                    }
                });
    }

    /**
     * Closes without writing anything to the shading, whose fields are set only in
     * savePanelCurveShading and updateShadingConstant.
     */
    private void doDialogCancel() {
        // Clean up and close window
        close();
    }
}
