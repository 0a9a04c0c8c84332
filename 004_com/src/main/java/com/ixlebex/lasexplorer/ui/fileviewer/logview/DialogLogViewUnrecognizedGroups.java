/*
 * Shows a modal dialog that lists a LAS file's curves with their curve group and unit settings, so
 * the user can assign groups to curves and units the application does not recognise. showWindow
 * builds one shared instance through getSingleton, and close disposes it and clears that
 * reference. Buttons, radio buttons and the check box all send string commands to actionPerformed,
 * which routes each one to a handler. Table edits and group edits go through a CurveGroupsManager
 * that is seeded from the database. Save writes the manager's settings back in a background task,
 * refreshes the parent window's log view, and then closes the dialog.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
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
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * Dialog to manage unrecognized curves and units.
 */
public class DialogLogViewUnrecognizedGroups extends JDialog
        implements ActionListener, CurveGroupsDialog {
    private static final long serialVersionUID = 3328278568876225389L;

    /**
     * Action command strings. Each one is set on a control and matched in actionPerformed, so a
     * command string and its switch case must stay identical.
     */
    private static final String CURVEGROUP_EDIT_COMMAND = "CURVEGROUP_EDIT";
    private static final String UNITSGROUP_EDIT_COMMAND = "UNITSGROUP_EDIT";
    private static final String UNRECOGNIZED_DIALOG_COMMAND = "UNRECOGNIZED_DIALOG";
    private static final String UNRECOGNIZED_FILTER_COMMAND = "UNRECOGNIZED_FILTER";
    // dialog related
    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    /**
     * Sent by the Save button. It leads to doDialogSave, which stores the settings in a background
     * task and then closes the dialog.
     */
    private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";

    // table specifics
    private static final int HEIGHT_HEADER_PLAIN
            = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 26 : 20);
    /**
     * A zero width given to a column as its minimum, maximum and current width, so the column
     * takes no space while it stays in the model.
     */
    private static final int WIDTH_HIDDEN = 0;
    private static final int WIDTH_MNEMONIC = 90;
    private static final int WIDTH_DESCRIPTION = 150;
    /**
     * Minimum and preferred widths for the curve group column, with larger values on high
     * resolution screens; non-high-resolution screens get 115 and 165 pixels.
     */
    private static final int WIDTH_CURVE_GROUP_MIN
            = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 200 : 115);
    private static final int WIDTH_CURVE_GROUP
            = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 250 : 165);
    /**
     * Minimum width for the units group column when it is shown. It is also the minimum and
     * preferred width of the original units column.
     */
    private static final int WIDTH_UNITS_GROUP = 175;
    private static final int WIDTH_UNITS
            = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 70 : 50);
    /**
     * Minimum and preferred width of the factor column.
     */
    private static final int WIDTH_LIMIT
            = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 70 : 50);
    /**
     * Preferred height of the panel that holds the table. Its preferred width comes from the table
     * in buildPanelMain.
     */
    private static final int HEIGHT_TABLE = 350;

    /**
     * The one live instance, or null. It is set at the end of getSingleton and cleared by close,
     * so each close lets the next showWindow build a new dialog for the file passed then.
     */
    private static DialogLogViewUnrecognizedGroups singleton;

    /**
     * Show the dialog.
     *
     * @param parentWindow parent
     * @param lasFile      lasFile to process
     */
    public static void showWindow(final WindowFileContent parentWindow,
                                  final LASFile lasFile) {
        // The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden or
        // disposed.
        getSingleton(parentWindow, lasFile).setVisible(true);
    }

    /**
     * Return the single dialog instance, creating it when needed.
     *
     * @param parentWindow The parent window
     * @param lasFile      the LAS file
     * @return the dialog instance
     */
    private static DialogLogViewUnrecognizedGroups getSingleton(final WindowFileContent parentWindow,
                                                                final LASFile lasFile) {
        // An instance already in use is returned unchanged, even when a different parent window or
        // LAS file is passed in.
        if (singleton == null) {
            final DialogLogViewUnrecognizedGroups window
                    = new DialogLogViewUnrecognizedGroups(parentWindow, lasFile);
            // Closing through the window frame is routed through close() rather than a plain
            // dispose, so the singleton reference is cleared too.
            window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent we) {
                    window.close();
                }
            });
            final JRootPane rootPane = window.getRootPane();
            // Binds the Escape key to an action that posts a WINDOW_CLOSING event. The event
            // reaches the listener above, so Escape takes the same path as the frame's close
            // button.
            rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(LogViewWidgetFactory.ESC_KEY,
                            "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
            rootPane.getActionMap()
                    .put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",
                            new AbstractAction() {
                                private static final long serialVersionUID = -4686523145958574026L;

                                @Override
                                public void actionPerformed(final ActionEvent e) {
                                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                                }
                            });
            // Centres the dialog horizontally and places it one third of the way down the usable
            // screen area. The packed size is raised to at least 600x500 (700x600 on high
            // resolution screens). Example: packed 550x420 on a 1920x1040 area gives a frame of
            // 600x500 at x=(1920-600)/2=660 and y=(1040-500)/3=180. The preferred size is then
            // 695x500, because 95 is added to the width.
            final Rectangle display = GraphicsEnvironment
                    .getLocalGraphicsEnvironment().getMaximumWindowBounds();
            final int minWith = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 700 : 600);
            final int minHeight = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 600 : 500);
            final int frameWidth = (window.getWidth() > minWith ? window.getWidth() : minWith);
            final int frameHeight = (window.getHeight() > minHeight ? window.getHeight() : minHeight);
            final int framePositionX = (display.width - frameWidth) / 2;
            final int framePositionY = (display.height - frameHeight) / 3;
            // Both the minimum and the preferred size are capped at the display bounds, so the
            // dialog never asks to be larger than the screen.
            final Dimension minimumSize = new Dimension(
                    Math.min(minWith, display.width), Math.min(minHeight, display.height));
            final Dimension preferredSize = new Dimension(
                    Math.min(frameWidth + 95, display.width), Math.min(frameHeight, display.height));
            window.setLocation(framePositionX, framePositionY);
            window.setResizable(true);
            window.setSize(preferredSize);
            window.setMinimumSize(minimumSize);
            window.setPreferredSize(preferredSize);
            window.setModal(true);
            singleton = window;
        }
        return singleton;
    }

    /**
     * Create the dialog.
     */
    public DialogLogViewUnrecognizedGroups(final WindowFileContent parentWindow,
                                           final LASFile lasFile) {
        // These fields must be set before buildPanelMain runs, because the table, radio buttons
        // and combo boxes built there read them. Both deprecated flags are false, so the units
        // group column is collapsed and the side button panel is hidden.
        this.parentWindow = parentWindow;
        this.lasFile = lasFile;
        this.showUnitsGroup = false;
        this.showActionButtons = false;
        unrecognizedGroupsFilter = LogViewAvailableCurveFilter.UNRECOGNIZED_GROUPS;
        // The manager wraps the curve group settings loaded from the database together with this
        // file. Combo boxes and table edits read and change it, and doSaveSettings writes it back.
        curveGroupsManager = new CurveGroupsManager(Database.getCurveGroupSettings(),
                this.lasFile);
        // dialog window
        setTitle("Unrecognized Curves and/or Units");
        Utilities.setApplicationIcon(this);
        // Any failure while building the dialog is logged and alerted, and it leaves the dialog
        // partly built rather than throwing to the caller.
        try {
            // and add a logo
            try {
                // An IOException while reading the logo only drops the header panel; the rest of
                // the dialog is still built.
                final URL resource = DialogLogViewUnrecognizedGroups.class
                        .getResource("/images/lasWorksLogoMedium.png");
                final BufferedImage brandImage = ImageIO.read(resource);
                final JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(SwingConstants.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
                final JPanel headerInfoPanel = LogViewWidgetFactory.createHeaderInfoPanel(
                        "<html>Curves and/or Units highlighted in yellow must be assigned to a group before the curves can be selected for display</html>");
                final JPanel headerPanel = new JPanel(new BorderLayout());
                headerPanel.add(logo, BorderLayout.WEST);
                headerPanel.add(headerInfoPanel, BorderLayout.CENTER);
                add(headerPanel, BorderLayout.NORTH);
            } catch (final IOException ioException) {
                // no logo
            }
            // Builds the table and the controls that refer to it. This has to happen before
            // initUserFeedback, which reads the table and the edit buttons.
            add(buildPanelMain(), BorderLayout.CENTER);
            // add some buttons
            final JButton okButton = new JButton("Save");
            okButton.setActionCommand(DIALOG_SAVE_COMMAND);
            okButton.addActionListener(this);
            final JButton cancelButton = new JButton("Cancel");
            cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            cancelButton.addActionListener(this);
            // and add the command ribbon
            final Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(okButton);
            add(cmdRibbon, BorderLayout.SOUTH);
            // pack() fixes the window size that getSingleton then compares against its minimum
            // sizes.
            pack();
            // Runs once the table exists, disabling both edit buttons while no row is selected and
            // applying the initially selected filter.
            initUserFeedback();
        } catch (final Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Close the dialog and reset singleton.
     */
    public void close() {
        // Clearing the reference after dispose makes the next showWindow build a new dialog
        // instead of reusing the disposed one.
        dispose();
        singleton = null;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // A null event is ignored. Commands that are not known fall through the default case and
        // do nothing.
        if (e == null) {
            return;
        }
        switch (e.getActionCommand()) {
            case DIALOG_CANCEL_COMMAND:
                doDialogCancel();
                break;
            case DIALOG_SAVE_COMMAND:
                doDialogSave();
                break;
            case CURVEGROUP_EDIT_COMMAND:
                editCurveGroup();
                break;
            case UNRECOGNIZED_FILTER_COMMAND:
                filterUnrecognizedGroups();
                break;
            case UNITSGROUP_EDIT_COMMAND:
                editUnitsGroup();
                break;
            case UNRECOGNIZED_DIALOG_COMMAND:
                updateUnrecognizedDialog();
                break;
            default:
                break;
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
     * Fixed answers for the CurveGroupsDialog interface: this dialog gives no next curve order
     * number (it returns -1) and never acts as a logarithmic track.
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
    public void updateCurveGroup(final LogViewAvailableCurve curve) {
        // After an edit command the changed curve is pushed into the model and the whole table is
        // refreshed. A full data change makes JTable drop the selection, so findCurveGroup then
        // selects the curve's row again and refreshes the buttons.
        final TableModelUnrecognizedGroups model = (TableModelUnrecognizedGroups) unrecognizedGroupsTable.getModel();
        model.updateAvailableCurves(curve);
        model.fireTableDataChanged();
        findCurveGroup(curve);
    }

    @Override
    public void updateUnitsGroup(final LogViewAvailableCurve units) {
        // Units edits go through the same path as curve group edits.
        updateCurveGroup(units);
    }

    /**
     * Find a selected curve group.
     *
     * @param selectedCurve the selected curve
     */
    public void findCurveGroup(final LogViewAvailableCurve selectedCurve) {
        // The model returns a model row index, or -1 when the curve is not found. Because the
        // table sorts its rows, that index is converted to a view index before it is selected.
        // When nothing is found, the selection stays cleared and both edit buttons are disabled.
        unrecognizedGroupsTable.clearSelection();
        final TableModelUnrecognizedGroups model = (TableModelUnrecognizedGroups) unrecognizedGroupsTable.getModel();
        final int row = model.findCurveGroup(selectedCurve);
        final int viewRow = (row == -1 ? -1 : unrecognizedGroupsTable.convertRowIndexToView(row));
        if (viewRow != -1) {
            unrecognizedGroupsTable.setRowSelectionInterval(viewRow, viewRow);
        }
        updateUnrecognizedGroupsUIState();
    }

    /**
     * Process the action of editing a unrecognized group.
     */
    public void editCurveGroup() {
        // Does nothing when no row is selected. Otherwise the selected curve is passed to the
        // curve group edit command, which reports back through updateCurveGroup.
        final LogViewAvailableCurve curve = retrieveUnrecognizedGroup();
        if (curve != null) {
            final ICommand command = new DoLogViewCurveGroupEdit(this, curve);
            doCommand(command);
        }
    }

    /**
     * Process the action of editing a unrecognized group.
     */
    public void editUnitsGroup() {
        // Same as editCurveGroup, but it opens the units group edit command, which reports back
        // through updateUnitsGroup.
        final LogViewAvailableCurve curve = retrieveUnrecognizedGroup();
        if (curve != null) {
            final ICommand command = new DoLogViewUnitsGroupEdit(this, curve);
            doCommand(command);
        }
    }

    /**
     * Allow for spawnable command processing.
     *
     * @param command the command to be run
     */
    private void doCommand(final ICommand command) {
        try {
            // Records a use of the command's id and shows the wait cursor before running it. When
            // run returns false the work finished synchronously, so the cursor is reset here. When
            // it returns true, the cursor is left as the wait cursor. Any throwable also resets
            // the cursor and is logged and alerted.
            Database.incCommandUsage(command.getId());
            singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            final boolean spawnedTask = command.run();
            if (!spawnedTask) {
                // finish processing synchronously if not spawned.
                singleton.setCursor(null);
            }
        } catch (final Throwable t) {
            singleton.setCursor(null);
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Determine whether a row is selected.
     *
     * @return True when row is selected.
     */
    private boolean isUnrecognizedGroupSelected() {
        if (unrecognizedGroupsTable.getSelectedRowCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Process the specified unrecognized groups filter.
     */
    private void filterUnrecognizedGroups() {
        // The filter panel also holds the "Show:" label, so only radio buttons are checked. The
        // selected button's tooltip, which holds the filter's display name, is the value the model
        // matches on. The first selected button found ends the search.
        final TableModelUnrecognizedGroups model = (TableModelUnrecognizedGroups) unrecognizedGroupsTable.getModel();
        for (final Component component : unrecognizedGroupsTableFilterRadioGroup.getComponents()) {
            if (component instanceof JRadioButton) {
                final JRadioButton button = (JRadioButton) component;
                if (button.isSelected()) {
                    model.setFilterMatch(button.getToolTipText());
                    break;
                }
            }
        }
    }

    /**
     * Extract the selected row.
     *
     * @return The selected row.
     */
    private LogViewAvailableCurve retrieveUnrecognizedGroup() {
        // Returns null when no row is selected. Otherwise it maps the first selected view row back
        // to the model row, because sorting can reorder the view, and returns that row's curve.
        if (!isUnrecognizedGroupSelected()) {
            return null;
        }
        final int viewRow = unrecognizedGroupsTable.getSelectedRow();
        final int modelRow = unrecognizedGroupsTable.convertRowIndexToModel(viewRow);
        final TableModelUnrecognizedGroups model = (TableModelUnrecognizedGroups) unrecognizedGroupsTable.getModel();
        return model.getCurveAt(modelRow);
    }

    /**
     * Update the fields to visibly distinguish any unrecognized groups that need to be assigned to an existing
     * curve group or units group.
     */
    private void initUserFeedback() {
        // Button state is set first, then the model gets the filter of the initially selected
        // radio button.
        updateUnrecognizedGroupsUIState();
        filterUnrecognizedGroups();
    }

    /**
     * Update the state of objects on the panel.
     */
    private void updateUnrecognizedGroupsUIState() {
        // With no selection both buttons are disabled. Otherwise each button follows the selected
        // curve's own editable flag, so a curve can allow one kind of edit and not the other.
        final LogViewAvailableCurve curve = retrieveUnrecognizedGroup();
        unrecognizedGroupEditButton.setEnabled(curve == null ? false : curve.isCurveGroupEditable());
        unrecognizedUnitsEditButton.setEnabled(curve == null ? false : curve.isUnitsGroupEditable());
    }

    /**
     * Change the display setting for whether to show the dialog.
     */
    private void updateUnrecognizedDialog() {
        try {
            // Stores the check box state at once, separately from Save, so Cancel does not undo
            // it. Failures are logged and alerted.
            AccessLogView.setLogViewShowUnrecognizedDialog(showUnrecognizedDialog.isSelected());
        } catch (final Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Hold all of the Unrecognized Groups details.
     */
    private JPanel buildPanelMain() {
        // panel builder variables
        final GridBagConstraints cp = new GridBagConstraints();
        // cp places the panels and cb places the side buttons. Both are reused for every add, so
        // each add call first resets the fields that differ from the previous one.
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.insets = new Insets(0, 0, 0, 0);
        final GridBagConstraints cb = new GridBagConstraints();
        cb.fill = GridBagConstraints.HORIZONTAL;
        cb.anchor = GridBagConstraints.NORTH;
        cb.insets = new Insets(0, 10, 2, 3);
        JPanel panel;
        // Unrecognized Groups info panel
        final JPanel unrecognizedGroupsInfoPanel = new JPanel(new GridBagLayout());
        unrecognizedGroupsInfoPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 8, 10));
        int row = 0;
        cp.gridx = 0;
        cp.gridy = row;
        cp.weightx = 1.0;
        cp.anchor = GridBagConstraints.NORTHWEST;
        cp.fill = GridBagConstraints.HORIZONTAL;
        // Glue in column 0 takes all spare width, pushing the filter radio group to the right
        // edge.
        unrecognizedGroupsInfoPanel.add(Box.createHorizontalGlue(), cp);
        // The radio group field must be set before filterUnrecognizedGroups runs, because that
        // method reads the field's components.
        unrecognizedGroupsTableFilterRadioGroup = createUnrecognizedGroupsTableFilterRadioGroup();
        cp.gridx = 1;
        cp.gridy = row;
        cp.weightx = 0.0;
        cp.anchor = GridBagConstraints.SOUTHEAST;
        cp.fill = GridBagConstraints.NONE;
        unrecognizedGroupsInfoPanel.add(unrecognizedGroupsTableFilterRadioGroup, cp);
        final JScrollPane unrecognizedGroupsScrollPane = new JScrollPane();
        // === UNRECOGNIZED GROUPS ===
        unrecognizedGroupsTable = createUnrecognizedGroupsTable();
        unrecognizedGroupsScrollPane.setViewportView(unrecognizedGroupsTable);
        unrecognizedGroupEditButton = LogViewWidgetFactory.createNewButtonPlain("Curve Settings",
                "Open Curve Group log view display settings");
        unrecognizedGroupEditButton.setActionCommand(CURVEGROUP_EDIT_COMMAND);
        unrecognizedGroupEditButton.addActionListener(this);
        unrecognizedUnitsEditButton = LogViewWidgetFactory.createNewButtonPlain("Units Settings",
                "Open Units Group conversion settings");
        unrecognizedUnitsEditButton.setActionCommand(UNITSGROUP_EDIT_COMMAND);
        unrecognizedUnitsEditButton.addActionListener(this);
        final JPanel unrecognizedGroupsButtonPanel = new JPanel(new GridBagLayout());
        // Hidden because showActionButtons is false, so the two edit buttons are only wired, not
        // shown. Their state is still kept current by updateUnrecognizedGroupsUIState.
        unrecognizedGroupsButtonPanel.setVisible(showActionButtons);
        row = 0;
        cb.gridy = row;
        unrecognizedGroupsButtonPanel.add(unrecognizedGroupEditButton, cb);
        ++row;
        cb.gridy = row;
        unrecognizedGroupsButtonPanel.add(unrecognizedUnitsEditButton, cb);
        showUnrecognizedDialog = new JCheckBox("Show this dialog when there are Unrecognized Curves and/or Units");
        showUnrecognizedDialog.setBorder(BorderFactory.createEmptyBorder(20, 2, 0, 0));
        // Starts from the stored preference, so the check box shows whether this dialog is set to
        // appear for unrecognized curves and units.
        showUnrecognizedDialog.setSelected(AccessLogView.getLogViewShowUnrecognizedDialog());
        showUnrecognizedDialog.setActionCommand(UNRECOGNIZED_DIALOG_COMMAND);
        showUnrecognizedDialog.addActionListener(this);
        // Unrecognized Groups Panel
        final JPanel unrecognizedGroupsPanel = new JPanel(new GridBagLayout());
        unrecognizedGroupsPanel.setBorder(BorderFactory.createEmptyBorder(8, 20, 8, 20));
        cp.anchor = GridBagConstraints.NORTHWEST;
        row = 0;
        cp.gridx = 0;
        cp.gridy = row;
        cp.gridwidth = 2;
        // Layout rows: the filter bar across both columns, then the table scroll pane, which takes
        // all extra space, next to the button panel, then the check box across both columns.
        cp.weightx = 1.0;
        cp.fill = GridBagConstraints.HORIZONTAL;
        unrecognizedGroupsPanel.add(unrecognizedGroupsInfoPanel, cp);
        ++row;
        cp.gridx = 0;
        cp.gridy = row;
        cp.gridwidth = 1;
        cp.weightx = 1.0;
        cp.weighty = 1.0;
        cp.fill = GridBagConstraints.BOTH;
        unrecognizedGroupsPanel.add(unrecognizedGroupsScrollPane, cp);
        cp.gridx = 1;
        cp.gridy = row;
        cp.weightx = 0.0;
        cp.weighty = 0.0;
        cp.fill = GridBagConstraints.NONE;
        unrecognizedGroupsPanel.add(unrecognizedGroupsButtonPanel, cp);
        ++row;
        cp.gridx = 0;
        cp.gridy = row;
        cp.gridwidth = 2;
        cp.weightx = 0.0;
        cp.weighty = 0.0;
        cp.fill = GridBagConstraints.NONE;
        unrecognizedGroupsPanel.add(showUnrecognizedDialog, cp);
        // The panel's preferred width is the table's preferred width minus 50 pixels, and its
        // height is fixed at 350, so the scroll pane shows the table at about its natural width.
        final int width = (int) unrecognizedGroupsTable.getPreferredSize().getWidth() - 50;
        unrecognizedGroupsPanel.setPreferredSize(new Dimension(width, HEIGHT_TABLE));

        panel = new JPanel(new GridLayout());
        panel.add(unrecognizedGroupsPanel);
        return panel;
    }

    /**
     * Manage logic around display of Unrecognized Groups.
     *
     * @return An initialized table to be viewed.
     */
    private JTable createUnrecognizedGroupsTable() {
        // Auto row sorting lets the user sort by column. This is why every use of a row index
        // elsewhere converts between view and model indexes. The warning status and warning cell
        // columns are handed to the table, which uses them to mark rows that still need a group.
        final LogViewTable result = new LogViewTable(true);
        result.setAutoCreateRowSorter(true);
        result.setHeaderHeight(HEIGHT_HEADER_PLAIN);
        result.setWarningStatusColumn(TableModelUnrecognizedGroups.COL_WARNING_STATUS);
        result.setWarningColoringInfoColumn(TableModelUnrecognizedGroups.COL_WARNING_CELLS);
        final TableModelUnrecognizedGroups model = new TableModelUnrecognizedGroups(this);
        result.setModel(model);
        // set column widths
        final TableColumnModel columnModel = result.getColumnModel();
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_CURVE_GROUP).setMinWidth(WIDTH_CURVE_GROUP_MIN);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_CURVE_GROUP).setPreferredWidth(
                WIDTH_CURVE_GROUP);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_MNEMONIC).setMinWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_DESCRIPTION).setMinWidth(WIDTH_DESCRIPTION);
        // With showUnitsGroup false, the units group column gets zero minimum, maximum and current
        // width. It stays in the model but has no visible width, and it keeps its combo box
        // editor.
        if (showUnitsGroup) {
            columnModel.getColumn(TableModelUnrecognizedGroups.COL_UNITS_GROUP)
                    .setMinWidth(WIDTH_UNITS_GROUP);
        } else {
            columnModel.getColumn(TableModelUnrecognizedGroups.COL_UNITS_GROUP).setMinWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelUnrecognizedGroups.COL_UNITS_GROUP).setMaxWidth(WIDTH_HIDDEN);
            columnModel.getColumn(TableModelUnrecognizedGroups.COL_UNITS_GROUP).setWidth(WIDTH_HIDDEN);
        }
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_ORIGINAL_UNITS)
                .setMinWidth(WIDTH_UNITS_GROUP);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_ORIGINAL_UNITS)
                .setPreferredWidth(WIDTH_UNITS_GROUP);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_IMPERIAL_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_IMPERIAL_UNITS).setPreferredWidth(
                WIDTH_UNITS);
        // The imperial and metric unit columns get the same width and their own background
        // colours, to set them apart.
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_METRIC_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_METRIC_UNITS).setPreferredWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_FACTOR).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelUnrecognizedGroups.COL_FACTOR).setPreferredWidth(WIDTH_LIMIT);
        result.setColumnBackGroundColor(TableModelUnrecognizedGroups.COL_IMPERIAL_UNITS,
                LogViewConstant.COLUMN_IMPERIAL_UNITS_COLOR);
        result.setColumnBackGroundColor(TableModelUnrecognizedGroups.COL_METRIC_UNITS,
                LogViewConstant.COLUMN_METRIC_UNITS_COLOR);
        ((DefaultCellEditor) result.getDefaultEditor(String.class)).setClickCountToStart(2);
        // detail cell editors
        TableCellComboBoxEditor editor = new TableCellComboBoxEditor(createGroupNamesComboBox(true));
        // Each editable column needs a double click to start editing, both for plain strings and
        // for the three combo box editors. A single click only selects the row.
        editor.setClickCountToStart(2);
        (columnModel.getColumn(TableModelUnrecognizedGroups.COL_CURVE_GROUP)).setCellEditor(editor);
        // Curve group and units group columns get group name lists from the manager, chosen by the
        // isCurveGroup flag. The original units column gets the units list from the manager.
        editor = new TableCellComboBoxEditor(createGroupNamesComboBox(false));
        editor.setClickCountToStart(2);
        (columnModel.getColumn(TableModelUnrecognizedGroups.COL_UNITS_GROUP)).setCellEditor(editor);
        editor = new TableCellComboBoxEditor(createOriginalUnitsComboBox());
        editor.setClickCountToStart(2);
        (columnModel.getColumn(TableModelUnrecognizedGroups.COL_ORIGINAL_UNITS)).setCellEditor(editor);
        result.setDefaultRenderer(Boolean.class, new TableCellBooleanRenderer());
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(SwingConstants.CENTER));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(SwingConstants.LEADING));
        // Column widths are adjusted once, after all minimum and preferred widths are set.
        final TableColumnAdjuster columnAdjuster = new TableColumnAdjuster(result);
        columnAdjuster.adjustColumns();
        // Each selection change, from keyboard or mouse, enables or disables the edit buttons for
        // the newly selected curve.
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                updateUnrecognizedGroupsUIState();
            }
        });
        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                maybeShowPopup(e, true);
            }

            @Override
            public void mouseReleased(final MouseEvent e) {
                maybeShowPopup(e, false);
            }

            public void maybeShowPopup(final MouseEvent e, final boolean mousePressed) {
                // only process clicks on release
                if (mousePressed) {
                    return;
                }
                final DialogLogViewUnrecognizedGroups dialog = DialogLogViewUnrecognizedGroups.this;
                final Point point = new Point(e.getX(), e.getY());
                final int row = dialog.unrecognizedGroupsTable.rowAtPoint(point);
                if ((row < 0) || (row > dialog.unrecognizedGroupsTable.getRowCount() - 1)) {
                    return;
                }
                dialog.updateUnrecognizedGroupsUIState();
                if (e.getClickCount() > Integer.MAX_VALUE) {
                    dialog.editCurveGroup();
                }
            }
        });
        return result;
    }

    /**
     * Create a panel with a radio button to be used to filter on unrecognized groups.
     *
     * @return a panel with the relevant radio buttons.
     */
    private JPanel createUnrecognizedGroupsTableFilterRadioGroup() {
        final JPanel result = new JPanel();
        result.add(new JLabel("Show:"));
        // Create the radio buttons.
        final ButtonGroup buttonGroup = new ButtonGroup();
        // One radio button per filter option, all in one ButtonGroup so only one can be selected.
        // Each tooltip holds the filter's display name, which filterUnrecognizedGroups passes to
        // the model. The button whose filter equals unrecognizedGroupsFilter starts selected.
        for (final LogViewAvailableCurveFilter filter : LogViewAvailableCurveFilter.getUnrecognizedGroupsOptions()) {
            final JRadioButton button = new JRadioButton(filter.getDisplayNameRadio());
            button.setToolTipText(filter.getDisplayName());
            button.setSelected(filter == unrecognizedGroupsFilter);
            button.setActionCommand(UNRECOGNIZED_FILTER_COMMAND);
            button.addActionListener(this);
            buttonGroup.add(button);
            result.add(button);
        }
        return result;
    }

    /**
     * Manage the list of group names, with selection set to an available group.
     *
     * @param isCurveGroup True when Curve Group (not Unit) is desired.
     * @return An initialized combo box
     */
    private JComboBox<String> createGroupNamesComboBox(final boolean isCurveGroup) {
        // Builds the names list from the shared manager, so groups added through the edit commands
        // can be chosen in the table.
        return LogViewWidgetFactory.createGroupNamesComboBox(
                curveGroupsManager, isCurveGroup, true, null);
    }

    /**
     * Manage the list of units from the las, with selection set to available original units.
     *
     * @return An initialized combo box
     */
    private JComboBox<String> createOriginalUnitsComboBox() {
        return LogViewWidgetFactory.createDefaultUnitsComboBox(curveGroupsManager, false, null);
    }

    // dialog methods
    private void doDialogValidation() {
        // Clearing the message before the save task starts lets doSaveSettings run. A non-null
        // message would skip the save and be shown to the user instead.
        validationMessage = null;
    }

    private boolean doSaveSettings() {
        // Returns false and shows a warning when the database reports that the save failed.
        // Returns false and logs an alert when the save throws. Only on success does it refresh
        // the parent's active workspace log view and re-apply the parent's log view panel states,
        // so newly grouped curves can be displayed.
        boolean close = true;
        try {
            if (!Database.saveCurveGroupSettings(curveGroupsManager.getCurveGroupSettings())) {
                JOptionPane.showMessageDialog(
                        null,
                        "Error detected while saving curve group settings to database.  Check logs for"
                                + " more information.",
                        "Failed to save Unrecognized Curve and Units",
                        JOptionPane.WARNING_MESSAGE);
                close = false;
            }
        } catch (final Throwable t) {
            LASExplorer.logExceptionAlert(t);
            close = false;
        }
        if (close) {
            parentWindow.getActiveWorkspace().refreshLogView(null, true);
            parentWindow.setLogViewPanelStateAll(parentWindow.getLogViewPanelStateChanged(), true);
        }
        return close;
    }

    private void doDialogSave() {
        doDialogValidation();
        final DialogLogViewUnrecognizedGroups dialog = this;
        // The background part saves the settings only when validationMessage is null. The
        // foreground part then either shows the message and keeps the dialog open, or closes it.
        // The close depends only on validationMessage, not on the boolean result of
        // doSaveSettings.
        TaskManager.doWorkUnknownDuration(this, "Saving Display Settings", false,
                new BackgroundWork(this, TaskType.LOGVIEW_UNRECOGNIZED_GROUPS) {
                    @Override
                    public void doBackgroundWork() {
                        if (dialog.validationMessage == null) {
                            dialog.doSaveSettings();
                        }
                    }
                },
                new ForegroundWork(this, TaskType.LOGVIEW_UNRECOGNIZED_GROUPS) {
                    @Override
                    protected void doForegroundWork() {
                        if (dialog.validationMessage != null) {
                            JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                            return;
                        }
                        // all done, close dialog
                        dialog.close();
                    }
                });
    }

    private void doDialogCancel() {
        boolean close = true;
        // Cancel closes the dialog without writing curve group settings to the database.
        if (close) {
            close();
        }
    }

    // supplied parameters
    private final WindowFileContent parentWindow;
    private final LASFile lasFile;
    @Deprecated
    private final boolean showUnitsGroup;
    @Deprecated
    private final boolean showActionButtons;
    /**
     * The filter selected when the radio buttons are built. Here it is always UNRECOGNIZED_GROUPS.
     */
    private final LogViewAvailableCurveFilter unrecognizedGroupsFilter;
    private final CurveGroupsManager curveGroupsManager;
    // == UNRECOGNIZED GROUPS ==
    private JTable unrecognizedGroupsTable;
    /**
     * Holds the "Show:" label and the filter radio buttons, and is searched by
     * filterUnrecognizedGroups.
     */
    private JPanel unrecognizedGroupsTableFilterRadioGroup;
    /**
     * Enabled only when the selected curve allows the matching kind of edit.
     */
    private JButton unrecognizedGroupEditButton;
    private JButton unrecognizedUnitsEditButton;
    /**
     * Its action stores the show-dialog preference at once, independently of Save and Cancel.
     */
    private JCheckBox showUnrecognizedDialog;
    // dialog related
    private String validationMessage;
}
