package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveShading;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackWidth;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import java.awt.HeadlessException;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class DialogLogViewTrack extends JDialog implements ActionListener, DocumentListener, PropertyChangeListener, CurveGroupsDialog {

    private JLabel selectedCurvesInfoLabel;
    private final WindowFileContent parentWindow;
    private final LogViewDisplayUnits curveDisplayUnits;
    private final boolean metricDepthDisplay;
    private DaoLogViewTemplate template;
    private DaoLogViewTrack track;
    private int trackCount;
    private final CurveGroupsManager curveGroupsManager;
    private JComboBox<String> trackPropertiesComboBox;
    private JTabbedPane trackPropertiesTabbedPane;
    private int tabCurves;
    private int tabShading;
    private int tabTrack;
    private JTable selectedCurvesTable;
    private JTable availableCurvesTable;
    private JTable curveShadingsTable;
    private TableCellShadingBoundaryEditor shadingBoundaryEditor;
    private JTextField trackWidthInchesTextField;
    private boolean useTrackWidthComboBox;
    private JTextField trackVerticalMajorNumber;
    private JTextField trackVerticalMinorNumber;
    private JTextField trackDepthMajorSpacing;
    private JTextField trackDepthMinorSpacing;
    private JTextField trackDepthSmallSpacing;
    private String validationMessage;
    private boolean discardChangesIfCancelled = false;

    /**
     * Switches the dialog to the track named in the combo box. Edits are validated first. On
     * failure the message is shown and the current track stays active. Names match
     * case-insensitively and the first match wins. Choosing the track already shown changes
     * nothing except refreshing the combo box.
     */
    private void updateSelectedTrack() {
        doDialogValidation();
        if (validationMessage != null) {
            JOptionPane.showMessageDialog(this, validationMessage);
            return;
        }
        String selection = (String) trackPropertiesComboBox.getSelectedItem();
        for (DaoLogViewTrack track : template.getTrackList()) {
            if (buildTrackSelectionName(track).equalsIgnoreCase(selection)) {
                if (!buildTrackSelectionName( this.track ).equalsIgnoreCase(selection)) {
                    // The panel contents are copied into the outgoing track before the models are
                    // rebound, otherwise its unsaved edits would be lost.
                    savePanelCurve();
                    savePanelTrack();
                    // Models are rebound to the new track before the data-changed events fire, so
                    // the tables redraw from the new track.
                    updateSelectedTrack(track);
                    selectedCurvesInfoLabel.setText("<html><body>"
                            + "<div style='font-weight:bold;'>SELECTED CURVES &nbsp;<span style='color:#0B50DA;'>[" + this.track.getName().toUpperCase() + "]</span></div>"
                            + "<div>Below are the curve groups that have been selected for this track.<br>"
                            + "If this LAS file does not contain curves that match groups, they are grayed out and not drawn.</div>"
                            + "</body></html>");
                    TableModelAvailableCurves available = (TableModelAvailableCurves) availableCurvesTable.getModel();
                    available.fireTableDataChanged();
                    TableModelSelectedCurves selected = (TableModelSelectedCurves) selectedCurvesTable.getModel();
                    selected.fireTableDataChanged();
                    TableModelCurveShadings shadings = (TableModelCurveShadings) curveShadingsTable.getModel();
                    shadings.fireTableDataChanged();
                    updateTrackUITab();
                    updateTrackUIState(true);
                    updateTrackUILineStyle();
                    updateTrackPreview();
                    updateTrackNavigationPanel();
                }
                break;
            }
        }
        updateTrackSelectionComboBox();
    }

    /**
     * Points all three table models and the shading boundary editor at the target track. This only
     * rebinds them and fires no table events.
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
     * Sets validationMessage to null when everything passes, or to the message for the first
     * problem found. It also selects the tab and field the user must correct. Curves whose limits
     * cannot be used are switched to auto scale here instead of being reported.
     */
    private void doDialogValidation() {
        validationMessage = null;
        BigDecimal constantFrom, constantTo;

        // Validate any selected curve settings
        boolean isMetricCurveDisplay;
        TableModelSelectedCurves curves = (TableModelSelectedCurves) selectedCurvesTable.getModel();
        for (DaoLogViewCurve curve : curves.getSelectedCurves()) {
            // See if this curve has values that need re-validating
            if (!curve.isAutoScale()) {
                // Determine target unit display settings for this curve
                Curve curveLAS = curveGroupsManager.getCurveLAS(curve.getCurveMnemonic());
                CurveGroup unitsGroup = curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
                // Units are detected again first, so that the limits read below come from the
                // metric or imperial side this curve will display in.
                curve.updateDetectedUnits(curveDisplayUnits, unitsGroup, curveLAS, metricDepthDisplay);

                // Validate the curve limits, falling back to auto scale where they cannot be used
                isMetricCurveDisplay = curve.isMetricCurveDisplay();
                BigDecimal leftLimit = (isMetricCurveDisplay ? curve.getMetricLeftLimit() : curve.getImperialLeftLimit());
                BigDecimal rightLimit = (isMetricCurveDisplay ? curve.getMetricRightLimit() : curve.getImperialRightLimit());
                // A missing left or right limit, or equal limits such as 10 and 10, would give a
                // zero-width scale. Auto scale is used instead.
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
        // Only shadings that are shown are checked. A curve id below 1 counts as no curve chosen.
        for (DaoLogViewCurveShading shading : shadings.getCurveShadings()) {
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
                        // Shading constants follow the dialog's depth display choice, not the
                        // per-curve unit flag used above.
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
        // An empty grid field is allowed. Only non-empty text that is not numeric is an error.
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
     * Copies the selected curves and shadings from the tables into the current track. It always
     * returns true.
     */
    private boolean savePanelCurve() {

        boolean valid = true;
        TableModelSelectedCurves curves = (TableModelSelectedCurves) selectedCurvesTable.getModel();
        track.setCurveList(curves.getSelectedCurves());

        TableModelCurveShadings shadings = (TableModelCurveShadings) curveShadingsTable.getModel();
        track.setCurveShadingList(shadings.getCurveShadings());

        return valid;
    }

    /**
     * Writes the track tab settings into the current track of the template.
     */
    private boolean savePanelTrack() throws HeadlessException {
        return updateTrackConfiguration(template, track);
    }

    /**
     * Persists the current track edits. A draft template is written over in place. Any other
     * template is first copied into a new draft, and the draft becomes the selected template.
     * Exceptions are logged and alerted, not thrown, so success keeps the last value assigned
     * before the failure.
     */
    private boolean doSaveTrack(boolean closeWhenDone) {
        boolean success = true;


        // Get the active workspace and its log view state
        PanelFileContent workspace = parentWindow.getActiveWorkspace();
        // With no active workspace there is no log view state, and no workspace refresh happens
        // after saving.
        LogViewPanelState logViewState = workspace == null ? null : (LogViewPanelState) workspace.getLogViewState();

        try {
            // Transfer dialog settings to target template and attached track
            success = savePanelCurve();
            success &= savePanelTrack();

            // Save target template and tracks to data repository 
            if (success) {
                TableModelAvailableCurves model = (TableModelAvailableCurves) availableCurvesTable.getModel();
                // Curve group settings are written only when the available curves model reports
                // changes. A failed write only warns and does not stop the track save.
                if (model.checkForCurveGroupUpdates()) {
                    boolean closeWorkspace = Database.saveCurveGroupSettings( curveGroupsManager.getCurveGroupSettings() );
                    if (!closeWorkspace) {
                        JOptionPane.showMessageDialog(null
                                , "Error detected while saving curve group settings to database.  Check logs for more information."
                                , "Failed to add Curve Group"
                                , JOptionPane.WARNING_MESSAGE);
                    }
                }
                if (template.isDraft()) {
                    // For a draft template, we simply commit the changes to the already selected database tables
                    AccessLogView.templateSaveSelected(template);
                    // Tracks are upserted. Ones already stored are updated and new ones are
                    // inserted with all their children.
                    for (DaoLogViewTrack target : template.getTrackList()) {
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
                    DaoLogViewTemplate original = AccessLogView.templateLookup(templateBaseName);
                    if (original != null) {
                        original.setSelected(false);
                        AccessLogView.templateSaveSelected(original);
                    }

                    // Step 2) Create draft from currently selected template and track settings

                    String draftName = template.getDraftName();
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
                    // When the dialog stays open it must edit the draft from now on. The draft
                    // holds its own track objects, so the current track is found again by its
                    // track order, not by reference.
                    if (!closeWhenDone) {
                        template = draftVersion;
                        trackCount = template.getTrackCount();
                        updateTemplateUITab();
                        for (DaoLogViewTrack target : template.getTrackList()) {
                            if (track.getTrackOrder() == target.getTrackOrder()) {
                                updateSelectedTrack(target);
                                break;
                            }
                        }
                    }
                }
                // After a save that keeps the dialog open, the combo box is rebuilt so it lists
                // the tracks of the template now being edited.
                if (!closeWhenDone) {
                    updateTrackSelectionComboBox();
                }
            }
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
        // If we were able to save the current track configuration, update workspace to match
        if (success) {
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
     * Validation runs on the calling thread because it reads and focuses Swing fields. The
     * background work only saves when no message was set. The foreground work then reports that
     * message, or stores the window geometry and closes when asked to.
     */
    private void doDialogSave(boolean closeWhenDone) {

        doDialogValidation();
        DialogLogViewTrack dialog = this;
        TaskManager.doWorkUnknownDuration(this, "Saving Track Properties", false
                , new BackgroundWork(this, TaskType.LOGVIEW_SAVE_TRACK) {
            @Override
            public void doBackgroundWork() {

               if (dialog.validationMessage == null) {
                    dialog.doSaveTrack(closeWhenDone);
                }
            }
        }
                , new ForegroundWork(this, TaskType.LOGVIEW_SAVE_TRACK) {
            @Override
            protected void doForegroundWork() {
                if (dialog.validationMessage != null) {
                    JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                    return;
                }

                if (closeWhenDone) {
                    Database.WindowGeometryStore(dialog, Database.WindowType.TRACKDIALOG);
                    dialog.close();
                }
            }
        });
    }

    /**
     * Closes the dialog without saving track edits. When discardChangesIfCancelled is set, the log
     * view is redrawn with a null state.
     */
    private void doDialogCancel() {

        saveDialogConfiguation();
        if (discardChangesIfCancelled) {
            parentWindow.getActiveWorkspace().refreshLogView(null, true);
        }
        Database.WindowGeometryStore(this, Database.WindowType.TRACKDIALOG);
        close();
    }

}
