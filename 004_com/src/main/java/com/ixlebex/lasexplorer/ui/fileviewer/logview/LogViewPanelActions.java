package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollSyncType;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackScale;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewComponentState;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.JCommandToggleButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;

/**
 * Horizontal or vertical action bar for a log view. Every child control forwards its event through
 * this panel, so outside code registers one listener here and switches on the LOGVIEW_* command
 * strings.
 */
public class LogViewPanelActions extends Box implements ActionListener {
    private static final long serialVersionUID = 74403646289502861L;
    public static final String  LOGVIEW_PRINT_PREVIEW_COMMAND   = "LOGVIEW_PRINT_PREVIEW";
    public static final String  LOGVIEW_SAVE_TEMPLATE_COMMAND   = "LOGVIEW_SAVE_TEMPLATE";
    public static final String  LOGVIEW_DELETE_TEMPLATE_COMMAND = "LOGVIEW_DELETE_TEMPLATE";
    public static final String  LOGVIEW_TEMPLATE_SELECT_COMMAND = "LOGVIEW_TEMPLATE_SELECT";
    public static final String  LOGVIEW_TRACK_MOVE_LEFT_COMMAND = "LOGVIEW_TRACK_MOVE_LEFT";
    public static final String  LOGVIEW_TRACK_MOVE_RIGHT_COMMAND = "LOGVIEW_TRACK_MOVE_RIGHT";
    public static final String  LOGVIEW_TRACK_SCALE_COMMAND     = "LOGVIEW_TRACK_SCALE";
    public static final String  LOGVIEW_HEADER_BEHAVIOR_COMMAND = "LOGVIEW_HEADER_BEHAVIOR";
    public static final String  LOGVIEW_CURVE_WRAPPING_COMMAND  = "LOGVIEW_CURVE_WRAPPING";
    public static final String  LOGVIEW_FORMATION_TOPS_COMMAND  = "LOGVIEW_FORMATION_TOPS";
    public static final String  LOGVIEW_CROSS_HAIRS_COMMAND     = "LOGVIEW_CROSS_HAIRS";
    public static final String  LOGVIEW_DISPLAY_UNITS_COMMAND   = "LOGVIEW_DISPLAY_UNITS";
    public static final String  LOGVIEW_SHOW_SECTIONS_COMMAND   = "LOGVIEW_SHOW_SECTIONS";
    public static final String  LOGVIEW_SETTINGS_COMMAND        = "LOGVIEW_SETTINGS";
    public static final String  LOGVIEW_SCROLLSYNC_COMMAND      = "LOGVIEW_SCROLLSYNC";
    public static final String  LOGVIEW_APPLYTOALL_COMMAND      = "LOGVIEW_APPLYTOALL";
    public static final String  LOGVIEW_UNRECOGNIZED_GROUPS_COMMAND = "LOGVIEW_UNRECOGNIZED_GROUPS";
    public static final boolean ENABLE_FORMATION_TOPS_BUTTON = false;
    /**
     * Combo widths in pixels, wider on high-resolution screens: 240 versus 155 for templates, 170
     * versus 125 for depth scales.
     */
    private static final int COMBOX_WIDTH_TEMPLATES = (LogViewConstant.HIGH_RESOLUTION_SCREEN) ? 240 : 155;
    private static final int COMBOX_WIDTH_DEPTHSCALE = (LogViewConstant.HIGH_RESOLUTION_SCREEN) ? 170 : 125;

    // controls for the main log view actions
    private JCommandButton        printPreviewButton;

    private JCommandButton        saveTemplateButton;
    private JCommandButton        deleteTemplateButton;
    private JComboBox<String>     comboTemplates;

    private JCommandButton        moveTrackLeftButton;
    private JCommandButton        moveTrackRightButton;
    private JComboBox<String>     comboDepthDisplayScale;

    private JCommandToggleButton  templateHeaderBehaviorButton;
    private JCommandToggleButton  curveWrappingButton;
    private JCommandToggleButton  formationTopsButton;
    private JCommandToggleButton  crosshairsButton;
    private JCommandButton        displayUnitsButton;
    private JCommandButton        showSectionsButton;
    private JCommandButton        settingsButton;
    private JCommandToggleButton  scrollSettingsButton;
    private JCommandToggleButton  applyToAllButton;
    private JCommandButton        unrecognizedGroupsButton;

    public enum LogViewTrackMove {
        LEFT,
        RIGHT;
    }

    private final boolean  fileFunctionsAvailable;
    private final boolean  enableFormationTopsButton;

    /**
     * The axis is passed to Box, so it must be a BoxLayout axis constant. The initial toggle
     * states are read from the stored log-view settings in AccessLogView.
     */
    public LogViewPanelActions(int axis, boolean fileFunctionsAvailable) {
        super(axis);
        this.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(10, 18, 0, 0),
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(
                                BorderFactory.createEmptyBorder(), " Log View "),
                                BorderFactory.createEmptyBorder(4, 0, 4, 0))
                ));

        this.fileFunctionsAvailable = fileFunctionsAvailable;
        // Copied from the constant, which is false, so the formation-tops button stays hidden in
        // both initComponents and setVisible.
        this.enableFormationTopsButton = ENABLE_FORMATION_TOPS_BUTTON;

        // This must run after both final flags are set, because it reads them to decide button
        // visibility and the initial formation-tops state.
        initComponents();
    }

    /**
     * Add an <code>ActionListener</code> to the log view action bar.
     *
     * @param l <code>ActionListener</code> to be added
     */
    public void addActionListener(ActionListener l) {
        // Uses the EventListenerList inherited from JComponent. It allows duplicates, so adding
        // the same listener twice delivers every event twice.
        this.listenerList.add(ActionListener.class, l);
    }

    /**
     * Removes an <code>ActionListener</code> from the log view action bar.
     *
     * @param l the <code>ActionListener</code> to remove
     */
    public void removeActionListener(ActionListener l) {
        this.listenerList.remove(ActionListener.class, l);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Every button and combo in the bar has this panel as its listener, so all of their events
        // arrive here and are re-fired to the registered listeners.
        fireActionPerformed(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // set the state on all sub-controls (form controls and toggle-buttons)
        for (Component component : getComponents()) {
            component.setEnabled(enabled);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);

        // set the state on all sub-controls
        for (Component component : getComponents()) {
            component.setVisible(aFlag);
        }

        // These two lines must follow the loop, because the loop has just shown every child, these
        // buttons included, and they need their own visibility rules reapplied.
        formationTopsButton.setVisible(enableFormationTopsButton && aFlag);
        // The data-contents button appears only when file functions are not available.
        showSectionsButton.setVisible(!fileFunctionsAvailable && aFlag);
    }

    /**
     * Sets the state of the associated file viewer.
     * This command interprets the state coming in and enables the necessary controls given the state specified.
     *
     * @param comp the associated file viewer state
     */
    public void setCommandState(FileViewComponentState comp) {
        // Any other state type, or null, is ignored and no control changes.
        if (comp != null && comp instanceof LogViewPanelState) {
            LogViewPanelState state = (LogViewPanelState)comp;

            // enable/disable the template action buttons (print-preview and delete)
            boolean available = state.isTemplateAvailable();
            printPreviewButton.setEnabled(available);
            deleteTemplateButton.setEnabled(available);

            // enable/disable the state of the associated move-track commands
            moveTrackLeftButton.setEnabled(available);
            moveTrackRightButton.setEnabled(available);

            // set the appropriate state of the tooltip for the save-template command
            saveTemplateButton.setActionRichTooltip(retrieveSaveTemplateTooltip(state.isTemplateDraft()));

            // synchronize the state of the log-view template drop-down list
            refreshLogViewTemplates(state.getTemplateBaseName());

            // synchronize the state of the log-view depth scale drop-down list
            refreshLogViewDepthScales(state.getDepthDisplayScale(), state.getUserDefinedDepthScale());

            // set the appropriate state of the header-behavior command
            templateHeaderBehaviorButton.getActionModel().setSelected(state.getTemplateHeaderBehavior() != LogViewHeaderBehavior.HIDE);

            // set the appropriate state of the curve-wrapping command
            curveWrappingButton.getActionModel().setSelected(state.isShowCurveWrapping());

            // set the appropriate state of the formation-tops command
            formationTopsButton.getActionModel().setSelected(state.isShowFormationTops() && state.hasLasFormationTops());

            // set the appropriate state of the crosshairs command
            crosshairsButton.getActionModel().setSelected(state.isShowCrosshairs());

            // set the appropriate state of the scroll settings command
            scrollSettingsButton.getActionModel().setSelected(state.getTemplateScrollSyncType() != LogViewScrollSyncType.NONE);

            // show/hide the apply to all button
            applyToAllButton.setVisible(state.hasMultipleLogViewWindows());

            // show/hide the unrecognized groups button
            unrecognizedGroupsButton.setVisible(state.hasUnrecognizedGroups());
        }
    }

    /**
     * Re-populates the log-view template drop-down list.
     *
     * @param templateBaseName the name of the desired log-view template to select and display (may be null or empty)
     */
    public void refreshLogViewTemplates(String templateBaseName) {
        // temporarily remove the action listener
        comboTemplates.removeActionListener(this);
        // The listener was removed above because adding the first item and calling
        // setSelectedIndex or setSelectedItem fire action events. Without removing it, every
        // refresh would send spurious LOGVIEW_TEMPLATE_SELECT commands.
        comboTemplates.removeAllItems();

        // eliminate duplicates from amongst the local template presentations (keep drafts in favor of published templates)
        Map<String, DaoLogViewTemplate> templatesByBaseName = new LinkedHashMap<String, DaoLogViewTemplate>();
        List<DaoLogViewTemplate> templates = AccessLogView.templateList();
        for (DaoLogViewTemplate template : templates) {
            String name = template.getBaseName();
            // Entries are keyed by base name, and a LinkedHashMap keeps each name at the position
            // of its first occurrence. A later draft replaces the stored template, and a later
            // published one never does. Among several drafts, the last one wins.
            if (!templatesByBaseName.containsKey(name)){
                templatesByBaseName.put(name, template);
            } else if (template.isDraft()) {
                templatesByBaseName.put(name, template);
            }
        }

        String selectedTemplate = "";
        for (DaoLogViewTemplate template : templatesByBaseName.values()) {
            comboTemplates.addItem(template.getName());
            // Only the first template flagged as selected is used, after duplicates have been
            // removed.
            if (Utilities.isEmpty(selectedTemplate) && template.isSelected()) {
                selectedTemplate = template.getName();
            }
        }

        // replace the selected template name if templateName is set
        if (!Utilities.isEmpty(templateBaseName)){
            // The caller passes a base name, but the combo shows getName(). The lookup turns the
            // base name into the display name. An unknown base name leaves the isSelected choice
            // in place.
            DaoLogViewTemplate template = templatesByBaseName.get(templateBaseName);
            if (template != null) {
                selectedTemplate = template.getName();
            }
        }

        // These two entries always come after the templates, so template items keep indices 0 to
        // n-1. The import entry can be selected, and it reaches listeners as this literal text
        // through getSelectedLogViewTemplate.
        comboTemplates.addItem("");
        comboTemplates.addItem("[---   Import Template   ---]");

        if (Utilities.isEmpty(selectedTemplate)) {
            // With no selection, index 0 is the first template. If there are no templates, it is
            // the blank entry.
            comboTemplates.setSelectedIndex(0);
        } else {
            comboTemplates.setSelectedItem(selectedTemplate);
        }

        // set the action listener back on the log-view template drop-down list
        comboTemplates.addActionListener(this);
    }

    /**
     * Retrieves the currently selected log-view template from the drop-down list.
     *
     * @return String the currently selected log-view template (may be null or empty)
     */
    public String getSelectedLogViewTemplate(){
        // Returns the display name, or the blank or import entry text. It is null only when the
        // combo is empty, which does not happen after a refresh.
        return (String) comboTemplates.getSelectedItem();
    }

    /**
     * Sets the currently selected log-view template.
     *
     * @param value the currently selected log-view template (may be null or empty)
     */
    public void setSelectedLogViewTemplate(String value) {
        comboTemplates.setSelectedItem(value);
    }

    /**
     * Retrieves the currently selected log-view depth scale from the drop-down list.
     *
     * @return <code>String</code> the currently selected log-view depth display scale (may be null or empty)
     */
    public String getSelectedLogViewDepthScale(){
        return (String) comboDepthDisplayScale.getSelectedItem();
    }

    private void initComponents() {
        boolean headerButtonPressed = AccessLogView.getLogViewTemplateHeaderBehavior() != LogViewHeaderBehavior.HIDE;
        // While the button is disabled, the toggle starts selected whatever the stored setting is.
        boolean formationTopsPressed = !enableFormationTopsButton || AccessLogView.getLogViewShowFormationTops();
        boolean curveWrappingPressed = AccessLogView.getLogViewShowCurveWrapping();
        boolean showCrosshairsPressed =  AccessLogView.getLogViewShowCrosshairs();
        boolean scrollSyncPressed = AccessLogView.getLogViewTemplateScrollSyncType() != LogViewScrollSyncType.NONE;
        boolean applyToAllPressed = AccessLogView.getLogViewActionApplyToAll();

        // size of the rigid areas that provide a little spacing
        Dimension spacer = new Dimension(3, 0);

        // construct the controls for the panel
        printPreviewButton = createPrintPreviewButton();

        saveTemplateButton = createSaveTemplateButton();
        deleteTemplateButton = createDeleteTemplateButton();

        // construct the combo-box that is responsible for displaying the selected log-view template
        comboTemplates = new JComboBox<String>();
        // Listeners identify template selection by this command, because the re-fired event keeps
        // it.
        comboTemplates.setActionCommand(LOGVIEW_TEMPLATE_SELECT_COMMAND);
        comboTemplates.setPreferredSize(new Dimension(COMBOX_WIDTH_TEMPLATES, 36));
        comboTemplates.setMaximumSize(new Dimension(COMBOX_WIDTH_TEMPLATES, 36));
        comboTemplates.setMaximumRowCount(20);
        ((JLabel) comboTemplates.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        moveTrackLeftButton = createMoveTrackButton(LogViewTrackMove.LEFT);
        moveTrackRightButton = createMoveTrackButton(LogViewTrackMove.RIGHT);

        // construct the combo-box that is responsible for displaying the selected depth scale
        comboDepthDisplayScale = new JComboBox<String>();
        // Listeners identify depth-scale changes by this command. Selecting the blank or
        // user-defined entry also fires it.
        comboDepthDisplayScale.setActionCommand(LOGVIEW_TRACK_SCALE_COMMAND);
        comboDepthDisplayScale.setPreferredSize(new Dimension(COMBOX_WIDTH_DEPTHSCALE, 36));
        comboDepthDisplayScale.setMaximumSize(new Dimension(COMBOX_WIDTH_DEPTHSCALE, 36));
        comboDepthDisplayScale.setMaximumRowCount(20);
        ((JLabel) comboDepthDisplayScale.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        templateHeaderBehaviorButton = createHeaderBehaviorButton(headerButtonPressed);

        curveWrappingButton = createCurveWrappingButton(curveWrappingPressed);

        formationTopsButton = createShowFormationTopsButton(formationTopsPressed);
        formationTopsButton.setVisible(this.enableFormationTopsButton);

        crosshairsButton = createCrosshairsButton(showCrosshairsPressed);

        displayUnitsButton = createDisplayUnitsButton();

        showSectionsButton = createShowSectionsButton();
        showSectionsButton.setVisible(!this.fileFunctionsAvailable);

        settingsButton = createSettingsButton();

        scrollSettingsButton = createScrollSettingsButton(scrollSyncPressed);

        applyToAllButton = createApplyToAllButton(applyToAllPressed);

        unrecognizedGroupsButton = createUnrecognizedGroupsButton();

        this.add(Box.createRigidArea(spacer));
        this.add(printPreviewButton);

        this.add(saveTemplateButton);
        this.add(deleteTemplateButton);

        this.add(Box.createRigidArea(spacer));
        this.add(comboTemplates);

        this.add(Box.createRigidArea(spacer));
        this.add(moveTrackLeftButton);
        this.add(moveTrackRightButton);

        this.add(Box.createRigidArea(spacer));
        this.add(comboDepthDisplayScale);

        this.add(Box.createRigidArea(spacer));
        this.add(templateHeaderBehaviorButton);

        this.add(Box.createRigidArea(spacer));
        this.add(curveWrappingButton);

        this.add(Box.createRigidArea(spacer));
        this.add(formationTopsButton);

        // The spacer before the formation-tops button is always added. This trailing one is added
        // only when the button can be shown, so a hidden button leaves a single gap before the
        // crosshairs button.
        if (this.enableFormationTopsButton){
            this.add(Box.createRigidArea(spacer));
        }

        this.add(crosshairsButton);

        this.add(Box.createRigidArea(spacer));
        this.add(displayUnitsButton);

        this.add(showSectionsButton);

        this.add(settingsButton);

        this.add(scrollSettingsButton);

        this.add(applyToAllButton);

        this.add(unrecognizedGroupsButton);

        this.add(Box.createRigidArea(spacer));
    }

    private JCommandButton createPrintPreviewButton() {
        JCommandButton button = LogViewWidgetFactory.createNewButton("Print Log", "Print Log", "Print");
        button.getActionModel().setActionCommand(LOGVIEW_PRINT_PREVIEW_COMMAND);
        button.addActionListener(this);
        return button;
    }

    private JCommandButton createSaveTemplateButton() {
        JCommandButton button = LogViewWidgetFactory.createNewButton("Save Template", "Save Template", "SaveTemplate");
        button.getActionModel().setActionCommand(LOGVIEW_SAVE_TEMPLATE_COMMAND);
        button.addActionListener(this);
        return button;
    }

    private JCommandButton createDeleteTemplateButton() {
        JCommandButton button = LogViewWidgetFactory.createNewButton("Delete Template", "Delete Template", "DeleteTemplate");
        button.getActionModel().setActionCommand(LOGVIEW_DELETE_TEMPLATE_COMMAND);
        button.addActionListener(this);
        return button;
    }

    private JCommandButton createMoveTrackButton(LogViewTrackMove direction) {
        String info = (direction == LogViewTrackMove.LEFT) ? "Left" : "Right";
        String imageName = (direction == LogViewTrackMove.LEFT) ? "LeftArrow"  : "RightArrow";
        String command = (direction == LogViewTrackMove.LEFT) ? LOGVIEW_TRACK_MOVE_LEFT_COMMAND : LOGVIEW_TRACK_MOVE_RIGHT_COMMAND;
        // For LEFT this gives the label and tooltip "Move Track Left" and the image "LeftArrow".
        JCommandButton button = LogViewWidgetFactory.createNewButton(String.format("Move Track %s", info), String.format("Move Track %s", info), imageName);
        button.getActionModel().setActionCommand(command);
        button.addActionListener(this);
        return button;
    }

    private JCommandToggleButton createHeaderBehaviorButton(boolean pressed) {
        JCommandToggleButton button = LogViewWidgetFactory.createNewToggleButton("Header Properties", "Header Properties", "ShowHeaders");
        button.getActionModel().setActionCommand(LOGVIEW_HEADER_BEHAVIOR_COMMAND);
        button.getActionModel().setSelected(pressed);
        button.addActionListener(this);
        return button;
    }

    private JCommandToggleButton createCurveWrappingButton(boolean pressed) {
        JCommandToggleButton button = LogViewWidgetFactory.createNewToggleButton("Curve Wrap", "Curve Wrap", "ShowWraps");
        button.getActionModel().setActionCommand(LOGVIEW_CURVE_WRAPPING_COMMAND);
        button.getActionModel().setSelected(pressed);
        button.addActionListener(this);
        return button;
    }

    private JCommandToggleButton createShowFormationTopsButton(boolean pressed) {
        JCommandToggleButton button = LogViewWidgetFactory.createNewToggleButton("Display Tops", "Display Tops", "ShowTops");
        button.getActionModel().setActionCommand(LOGVIEW_FORMATION_TOPS_COMMAND);
        button.getActionModel().setSelected(pressed);
        button.addActionListener(this);
        return button;
    }

    private JCommandToggleButton createCrosshairsButton(boolean pressed) {
        JCommandToggleButton button = LogViewWidgetFactory.createNewToggleButton("Display Crosshairs", "Display Crosshairs", "ShowCrosshairs");
        button.getActionModel().setActionCommand(LOGVIEW_CROSS_HAIRS_COMMAND);
        button.getActionModel().setSelected(pressed);
        button.addActionListener(this);
        return button;
    }

    private JCommandButton createDisplayUnitsButton() {
        JCommandButton button = LogViewWidgetFactory.createNewButton("Display Units", "Display Units", "ImperialvsMetric");
        button.getActionModel().setActionCommand(LOGVIEW_DISPLAY_UNITS_COMMAND);
        button.addActionListener(this);
        return button;
    }

    private JCommandButton createShowSectionsButton() {
        JCommandButton button = LogViewWidgetFactory.createNewButton("View Data Contents", "View Data Contents ", "ShowSections");
        button.getActionModel().setActionCommand(LOGVIEW_SHOW_SECTIONS_COMMAND);
        button.addActionListener(this);
        return button;
    }

    private JCommandButton createSettingsButton() {
        JCommandButton button = LogViewWidgetFactory.createNewButton("Display Settings", "Display Settings", "Tools");
        button.getActionModel().setActionCommand(LOGVIEW_SETTINGS_COMMAND);
        button.addActionListener(this);
        return button;
    }

    private JCommandToggleButton createScrollSettingsButton(boolean pressed) {
        String buttonLabel = "Scroll Lock";
        JCommandToggleButton button = LogViewWidgetFactory.createNewToggleButton(buttonLabel, buttonLabel, "ScrollSettings");
        button.getActionModel().setActionCommand(LOGVIEW_SCROLLSYNC_COMMAND);
        button.getActionModel().setSelected(pressed);
        button.addActionListener(this);
        return button;
    }

    private JCommandToggleButton createApplyToAllButton(boolean pressed) {
        JCommandToggleButton button = LogViewWidgetFactory.createNewToggleButton("Apply All", "Apply All", "ApplyToAll");
        button.getActionModel().setActionCommand(LOGVIEW_APPLYTOALL_COMMAND);
        button.getActionModel().setSelected(pressed);
        button.addActionListener(this);
        return button;
    }

    private JCommandButton createUnrecognizedGroupsButton() {
        JCommandButton button = LogViewWidgetFactory.createNewButton("Unrecognized Curves/Units", "Unrecognized Curves/Units", "UnrecognizedMnemonicsUnits");
        button.getActionModel().setActionCommand(LOGVIEW_UNRECOGNIZED_GROUPS_COMMAND);
        button.addActionListener(this);
        return button;
    }

    /**
     * Retrieves the supported tool-tip of the "save template" button.
     *
     * @param isDraft whether or not the template is a draft
     *
     * @return RichTooltip the corresponding supported tool-tip
     */
    @Deprecated
    private RichTooltip retrieveSaveTemplateTooltip(boolean isDraft) {
        RichTooltip tooltip = new RichTooltip();

        if (isDraft) {
            tooltip.setTitle(String.format("%s", "Save Template"));
        } else {
            tooltip.setTitle(String.format("%s", "Save Template"));
        }

        return tooltip;
    }

    /**
     * Re-populates the log-view depth scale drop-down list.
     *
     * @param selectedValue <code>LogViewTrackScale</code> the name of the desired log-view depth display scale to select and display (may be null)
     * @param selectedUserDefinedDepthScale <code>double</code> if <code>selectedValue</code> is user-defined select the custom value to display
     */
    private void refreshLogViewDepthScales(LogViewTrackScale selectedValue, double selectedUserDefinedDepthScale) {
        // temporarily remove the action listener
        comboDepthDisplayScale.removeActionListener(this);
        comboDepthDisplayScale.removeAllItems();

        int selected = -1;

        int i = 0;
        for (LogViewTrackScale scale : LogViewTrackScale.getDefinedScaleValues()) {
            comboDepthDisplayScale.addItem(scale.getDisplayName());

            // Only the first matching scale is taken. A null selectedValue matches nothing and
            // falls back to index 0.
            if ((selected  == -1) && (scale == selectedValue)) {
                selected = i;
            }

            i++;
        }

        // add a dummy separator line
        comboDepthDisplayScale.addItem("");
        // The counter now points at the user-defined entry. For example, with five defined scales,
        // the blank entry sits at index 5 and the user-defined entry at index 6.
        i++;

        // add the user defined depth scale, showing the custom value when it is the selected one
        if (LogViewTrackScale.USER_DEFINED == selectedValue) {
            // %.0f rounds the custom value, so 2400.0 shows as "1:2400 [...]" and 1234.6 as
            // "1:1235 [...]". The displayed text differs from the defined scale names, so
            // listeners must treat it as the user-defined choice.
            comboDepthDisplayScale.addItem(String.format("1:%.0f [%s]", selectedUserDefinedDepthScale, LogViewTrackScale.USER_DEFINED.getDisplayName()));
            // This overrides any earlier match, so USER_DEFINED always selects this last entry.
            selected = i;
        } else {
            comboDepthDisplayScale.addItem(String.format("[--- %s ---]", LogViewTrackScale.USER_DEFINED.getDisplayName()));
        }

        // if no selected item found, then set selected to first defined scale
        comboDepthDisplayScale.setSelectedIndex((selected == -1) ? 0 : selected);

        // set the action listener back on the log-view depth scale drop-down list
        comboDepthDisplayScale.addActionListener(this);
    }

    private void fireActionPerformed(ActionEvent event) {
        // guaranteed to return a non-null array
        Object[] listeners = this.listenerList.getListenerList();

        // process the listeners last to first, notifying those that are interested in this event
        ActionEvent e = null;
        // Listeners are stored as (class, listener) pairs, so the loop steps by two from the end
        // and the most recently added listener is notified first. A listener added twice is
        // notified twice.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                // lazily create the event
                if (e == null) {
                    String actionCommand = event.getActionCommand();

                    // The event is re-sourced to this panel. Command, timestamp and modifiers are
                    // kept, so listeners tell controls apart only by the command string. One event
                    // object is shared by all listeners.
                    e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand, event.getWhen(), event.getModifiers());
                }

                ((ActionListener) listeners[i + 1]).actionPerformed(e);
            }
        }
    }

}
