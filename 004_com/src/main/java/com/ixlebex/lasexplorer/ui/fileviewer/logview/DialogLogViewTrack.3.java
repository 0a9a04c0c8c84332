package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

/**
 * Edit dialog for one track of a log view template. Tracks are picked from a row of navigation
 * labels, and the track properties are split across tabs.
 */
public class DialogLogViewTrack extends JDialog implements ActionListener, DocumentListener, PropertyChangeListener, CurveGroupsDialog {

    private JLabel selectedCurvesInfoLabel;

    /**
     * Kept in lowercase so indexOf matches the lowercased saved tab name. A tab's position in this
     * list is the tab index the name is saved under and restored to.
     */
    private static final List<String> TAB_NAMES_ALL = Arrays.asList("Curves".toLowerCase(),
                                                                    "Template Curves".toLowerCase(),
                                                                    "Color Fill".toLowerCase(),
                                                                    "Track".toLowerCase());
    /**
     * Same order as the three tabs added in buildPanelMain: Curves 0, Color Fill 1, Track 2.
     */
    private static final List<String> TAB_NAMES_NO_SELECTED = Arrays.asList("Curves".toLowerCase(),
                                                                            "Color Fill".toLowerCase(),
                                                                            "Track".toLowerCase());
    private static DialogLogViewTrack singleton;
    
    private final DialogLogViewTrackConfiguration configuration;
    private DaoLogViewTemplate template;
    private DaoLogViewTrack track;
    private int trackCount;
    private final boolean showCurveButtons;
    private JPanel trackNavigation;
    private JComboBox<String> trackPropertiesComboBox;
    private JTabbedPane trackPropertiesTabbedPane;
    private int tabMaxIndex;
    private int tabCurves;
    private int tabShading;
    private int tabTrack;
    private JTable selectedCurvesTable;
    private JButton curveAddButton;
    private JButton curveEditButton;
    private JButton curveMoveUpButton;
    private JButton curveMoveDownButton;
    private JButton curveRemoveButton;
    private JTable availableCurvesTable;
    private JComboBox<String> availableCurvesTableFilter;
    private JPanel availableCurvesTableFilterRadioGroup;
    private JButton availableSelectedEditButton;
    private JButton availableCurveAddButton;
    private JButton availableCurveEditButton;

    /**
     * Uses the singleton's cursor, so singleton must be set before this runs. The finally block
     * resets the cursor even when saving throws. Any Throwable is reported rather than passed on
     * to the caller.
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
     * Builds the navigator, the hidden track combo box and the tabbed pane. Needs template, track
     * and trackCount set first, because the selection names include the track count.
     */
    private JPanel buildPanelMain(boolean trackInsert) {
        GridBagConstraints ctn = new GridBagConstraints();
        ctn.gridy = 0;
        ctn.anchor = GridBagConstraints.CENTER;
        ctn.fill = GridBagConstraints.HORIZONTAL;

        int trackIdx = -1;
        trackNavigation = new JPanel(new GridBagLayout());
        trackNavigation.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));

        // This loop variable hides the track field. After the loop, track again means the track
        // being edited.
        for (DaoLogViewTrack track : template.getTrackList()) {
            trackIdx++;

            JLabel navTarget = new javax.swing.JLabel();
            // The name must equal the combo box item for this track, because a click selects the
            // combo item by this name.
            navTarget.setName(buildTrackSelectionName(track));
            navTarget.setOpaque(true);
            navTarget.setMinimumSize(new Dimension(50, 60));
            // A bottom border in the dialog background colour leaves an 8 pixel gap under each
            // white label.
            navTarget.setBorder(BorderFactory.createMatteBorder(0, 1, 8, 1, getBackground()));
            navTarget.setBorder(BorderFactory.createCompoundBorder(navTarget.getBorder(), BorderFactory.createEmptyBorder(8, 4, 8, 4)));
            navTarget.setCursor(new Cursor(Cursor.HAND_CURSOR));
            navTarget.setHorizontalAlignment(SwingConstants.CENTER);
            navTarget.setText(new StringBuilder("<html><body style='text-align:center;'>").append(track.getName().toUpperCase()).append("</body></html>").toString());
            navTarget.setForeground(Color.GRAY);
            navTarget.setBackground(Color.WHITE);
            Font f = navTarget.getFont();
            // XOR toggles bold, so a font that is already bold becomes plain. The size grows by
            // one point.
            navTarget.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, f.getSize() + (float) 1));
            navTarget.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    JLabel trackField = (JLabel) e.getSource();
                    trackPropertiesComboBox.setSelectedItem(trackField.getName());
                }
            });

            ctn.gridx = trackIdx;
            // Extra width is shared in proportion to track width. With tracks 2 and 4 inches wide,
            // the second label gets twice as much of the spare space.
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
        // Hidden. Track selection is driven from the navigator labels through this combo box's
        // action events.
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
        // Not incremented here, so tabMaxIndex is the last valid index, 2, and not the tab count.
        tabTrack = tabNumber;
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

                // An empty track is forced onto the Track tab. Skipping the save keeps that forced
                // tab from replacing the user's remembered one.
                if (!isEmptyTrack()) {
                    /*
                     * If track is blank, will not save the last selected tab.
                     */
                    int selected = ((JTabbedPane) e.getSource()).getSelectedIndex();
                    // The selected index is looked up by position in the chosen name list.
                    String tabName = configuration.isShowSelectedCurvesTab() ? TAB_NAMES_ALL.get(selected) : TAB_NAMES_NO_SELECTED.get(selected);
                    configuration.setLastSelectedTab(tabName);
                }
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
        // The negative bottom inset lets the next row, the tabbed pane, overlap this panel by 20
        // pixels.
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
     * Items use the same names as the navigator labels. The current track, not the loop variable,
     * is selected.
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
        // Attached after the items are added and selected, so building the box fires no
        // TRACK_SELECTION action.
        result.addActionListener(this);

        return result;
    }
    
    /**
     * Track names embed order and count, so every item and every navigator label name is rebuilt
     * together to keep click lookup matching. The listener is detached while rebuilding, so
     * removeAllItems, addItem and setSelectedItem fire no TRACK_SELECTION action.
     */
    private void updateTrackSelectionComboBox() {
        trackPropertiesComboBox.removeActionListener(this);
        trackPropertiesComboBox.removeAllItems();
        int i = 0;
        Component[] navigationTargets = trackNavigation.getComponents();
        for (DaoLogViewTrack track : template.getTrackList()) {
            String trackSelectionName = buildTrackSelectionName(track);
            trackPropertiesComboBox.addItem(trackSelectionName);
            // Guards the case where the template has more tracks than navigator labels.
            if (i < navigationTargets.length) {
                navigationTargets[i].setName(trackSelectionName);
            }
            i++;
        }
        
        trackPropertiesComboBox.setSelectedItem(buildTrackSelectionName(track));
        
        trackPropertiesComboBox.addActionListener(this);
    }

    /**
     * %-50S uppercases the name and pads it to 50 characters, then appends order and count. A
     * track named "Gamma", third of 5, gives "GAMMA" padded to 50, then " (3/5)  ". The combo
     * renderer uses a monospaced font, so these columns line up.
     */
    private String buildTrackSelectionName(DaoLogViewTrack track) {
        return String.format("%-50S %s", Utilities.abbreviate(track.getName(), 47),
                             String.format("(%s/%s)  ", track.getTrackOrder(), trackCount));
    }

    private void restoreLastSelectedTab() {
        // toLowerCase is called on the saved name, so it must not be null. Unknown names give -1
        // and fall back to the Curves tab.
        String tabName = configuration.getLastSelectedTab().toLowerCase();
        int tabNum = configuration.isShowSelectedCurvesTab() ? TAB_NAMES_ALL.indexOf(tabName) : TAB_NAMES_NO_SELECTED.indexOf(tabName);
        if (tabNum > -1 && tabNum <= tabMaxIndex) {
            trackPropertiesTabbedPane.setSelectedIndex(tabNum);
        } else {
            trackPropertiesTabbedPane.setSelectedIndex(tabCurves);
        }
    }

    /**
     * Builds the Curves tab: selected curves on top, then the info text and the available curves
     * table.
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
        // The radio filter shows only when the curve buttons are hidden, so only one filter
        // control is visible at a time.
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

        availableCurvesTableFilter = createAvailableCurvesTableFilter();

        JPanel availableCurvesButtonPanel = new JPanel(new GridBagLayout());
        // Visible only when showCurveButtons is set, the reverse of the radio group.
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
        // Selected curves get a quarter of the extra height and available curves get three
        // quarters.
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
        // cp is reused from the rows above, so gridwidth and the other fields carry over unless
        // they are set again.
        cp.gridwidth = 1;
        cp.weightx = 1;
        cp.weighty = 0.75;
        cp.fill = GridBagConstraints.BOTH;
        availableCurvesPanel.add(availableCurvesScrollPane, cp);
        
        // The preferred width is the table's preferred width minus 50, and the height is fixed at
        // 200.
        int width = (int) availableCurvesTable.getPreferredSize().getWidth() - 50;
        availableCurvesPanel.setPreferredSize(new Dimension(width, 200));

        // A one-cell GridLayout makes the inner panel fill the whole tab.
        JPanel result = new JPanel(new GridLayout());
        result.add(availableCurvesPanel);

        return result;
    }

    /**
     * Builds the selected curves block. It reads the track field for the header, so track must be
     * set first.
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
        // Kept in a field, so the header label can be reached after the panel is built.
        selectedCurvesInfoLabel = new JLabel();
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
        selectedCurvesTable = createSelectedCurvesTable();
        selectedCurvesScrollPane.setViewportView(selectedCurvesTable);

        /*
         * BUTTON panel
         */
        curveAddButton = LogViewWidgetFactory.createNewButtonPlain("Add Curve", "Add Curve Group to selected curve list");
        curveAddButton.setActionCommand("CURVE_ADD");
        curveAddButton.addActionListener(this);

        curveEditButton = LogViewWidgetFactory.createNewButtonPlain("Properties", "Open Selected Curve display properties");
        // Visible only when showCurveButtons is set.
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
        // The info row spans both columns: the table and the button column below it.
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
        // The button column takes no extra space and keeps its preferred size beside the
        // stretching table.
        cp.weighty = 0;
        cp.fill = GridBagConstraints.NONE;
        selectedCurvesPanel.add(selectedCurvesButtonPanel, cp);
        int width = (int) selectedCurvesTable.getPreferredSize().getWidth() - 50;
        selectedCurvesPanel.setPreferredSize(new Dimension(width, 200));

        JPanel result = new JPanel(new GridLayout());
        result.add(selectedCurvesPanel);

        return result;
    }

    private static final String CURVE_TAB_NAME = "Curves";
    private static final String TRACK_TAB_NAME = "Track";
    private static final String COLOR_FILL_TAB_NAME = "Color Fill";

}
