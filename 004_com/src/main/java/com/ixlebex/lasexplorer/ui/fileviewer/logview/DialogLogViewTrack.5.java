package com.ixlebex.lasexplorer.ui.fileviewer.logview;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewGridlineStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.Size2D;

@SuppressWarnings({"MagicConstant", "FieldCanBeLocal"})
public class DialogLogViewTrack extends JDialog implements ActionListener, DocumentListener, PropertyChangeListener, CurveGroupsDialog {
    private DaoLogViewTrack track;
    private JPanel trackNavigation;

    private JTabbedPane trackPropertiesTabbedPane;
    private int tabCurves;
    private int tabShading;
    private int tabTrack;

    private JButton curveEditButton;
    private JButton curveMoveUpButton;
    private JButton curveMoveDownButton;
    private JButton curveRemoveButton;

    private JButton availableSelectedEditButton;
    private JButton availableCurveAddButton;
    private JButton availableCurveEditButton;

    private JButton shadingEditButton;
    private JButton shadingMoveUpButton;
    private JButton shadingMoveDownButton;
    private JButton shadingRemoveButton;

    private JComboBox<String> trackType;
    private JLabel trackLogarithmicCyclesLabel;
    private JComboBox<Integer> trackLogarithmicCycles;
    private JCheckBox trackBorderApplyToAll;
    private JComboBox<LogViewGridlineStyle> trackBorderStyle;
    private ColorChooserSwatch trackBorderColorSwatch;
    private ColorChooserSwatch trackBackgroundColorSwatch;
    private JCheckBox trackVerticalApplyToAll;
    private JLabel trackVerticalStyleLabel;
    private JLabel trackVerticalColorLabel;
    private JLabel trackVerticalNumberLabel;
    private JLabel trackVerticalMajorLabel;
    private JLabel trackVerticalMinorLabel;
    private JComboBox<LogViewGridlineStyle> trackVerticalMajorStyle;
    private ColorChooserSwatch trackVerticalMajorColorSwatch;
    private JTextField trackVerticalMajorNumber;
    private JComboBox<LogViewGridlineStyle> trackVerticalMinorStyle;
    private ColorChooserSwatch trackVerticalMinorColorSwatch;
    private JTextField trackVerticalMinorNumber;
    private JComboBox<LogViewGridlineStyle> trackDepthMajorStyle;
    private ColorChooserSwatch trackDepthMajorColorSwatch;
    private JPanel trackDepthMajorSpacingPanel;
    private JComboBox<LogViewGridlineStyle> trackDepthMinorStyle;
    private ColorChooserSwatch trackDepthMinorColorSwatch;
    private JPanel trackDepthMinorSpacingPanel;
    private JComboBox<LogViewGridlineStyle> trackDepthSmallStyle;
    private ColorChooserSwatch trackDepthSmallColorSwatch;
    private JPanel trackDepthSmallSpacingPanel;
    private JComboBox<String> trackDepthLabelSize;
    private ColorChooserSwatch trackDepthLabelColorSwatch;
    private JComboBox<String> trackDepthLabelOrientation;

    private JPanel trackPreviewPanel;

    // Builds a four-column grid: label, style, color, then number, spacing or extra control. The
    // widgets placed here must already be constructed. row starts at -1 and is pre-incremented, so
    // the first row is 0.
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
        // The one constraints object is reused for every cell, and its settings carry over. That
        // is why each cell sets every property again.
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
        // An empty label fills column 0 so the border controls line up with the labeled rows
        // below.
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
        // Only the background swatch takes extra width in this row and stretches into it.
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
        // The wider left inset applies to this label only and is reset to 5 for the rest of the
        // row.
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
        // The three label controls share spare width equally (0.33 each) and stretch to fill it.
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

    // updateTrackUIState runs before updateTrackUILineStyle because it enables the vertical
    // swatches unconditionally, and the line-style pass then disables those set to NONE. false
    // keeps the current tab selection.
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

    // Move up and move down also require the selection not to sit at the matching end of the list.
    private void updateSelectedCurvesUIState() {
        boolean enabled = isSelectedCurveSelected();
        curveEditButton.setEnabled(enabled);
        curveMoveUpButton.setEnabled(enabled && isSelectedCurveSelectedNotFirst());
        curveMoveDownButton.setEnabled(enabled && isSelectedCurveSelectedNotLast());
        curveRemoveButton.setEnabled(enabled);
    }

    // Add and the second edit button depend on opposite values of the ready-to-add check, so at
    // most one of them is enabled. The edit button for selected curves applies only to curves
    // already in this track.
    private void updateAvailableCurvesUIState() {
        boolean enabledSelected = isAvailableCurveSelected() && isAvailableCurveAlreadyAdded();
        availableSelectedEditButton.setEnabled(enabledSelected);
        boolean enabledAdd = isAvailableCurveSelected() && isAvailableCurveReadyToAdd() && !isAvailableCurveAlreadyAdded();
        availableCurveAddButton.setEnabled(enabledAdd);
        boolean enabledEdit = isAvailableCurveSelected() && !isAvailableCurveReadyToAdd();
        availableCurveEditButton.setEnabled(enabledEdit);
    }

    private void updateCurveShadingUIState() {
        boolean enabled = isCurveShadingSelected();
        shadingEditButton.setEnabled(enabled);
        shadingMoveUpButton.setEnabled(enabled && isCurveShadingSelectedNotFirst());
        shadingMoveDownButton.setEnabled(enabled && isCurveShadingSelectedNotLast());
        shadingRemoveButton.setEnabled(enabled);
    }

    // This only narrows what updateTrackUIState enabled and must run after it. For empty tracks
    // the vertical controls are skipped and stay as updateTrackUIState left them. For logarithmic
    // tracks the number fields are not touched. Depth gridline controls apply to every track type.
    private void updateTrackUILineStyle() {
        // Enabled only if line style is not None
        boolean borderStyleEnabled = trackBorderStyle.getSelectedItem() != LogViewGridlineStyle.NONE;
        trackBorderColorSwatch.setEnabled(borderStyleEnabled);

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

    // When changeTrack is false the selected tab is never touched. Only titles and enabled states
    // change.
    private void updateTrackUIState(boolean changeTrack) {
        LogViewTrackType type = LogViewTrackType.parseValue((String) trackType.getSelectedItem());
        boolean logEnabled = LogViewTrackType.LOGARITHMIC == type;
        trackLogarithmicCyclesLabel.setEnabled(logEnabled);
        trackLogarithmicCycles.setEnabled(logEnabled);
        boolean verticalEnabled = !type.isEmptyTrack();
        boolean verticalNumberEnabled = verticalEnabled && !logEnabled;
        // Empty tracks get blank titles as well as disabled Curves and Color Fill tabs.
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
            // When switching tracks, stay on or restore the remembered tab if the Track tab is
            // showing or the new track is not empty. Otherwise a now-disabled Curves or Color Fill
            // tab would stay selected, so jump to the Track tab.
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
        // These swatches are enabled here whatever their line style is. updateTrackUILineStyle has
        // to run afterwards to disable the ones whose style is NONE.
        trackVerticalMajorColorSwatch.setEnabled(verticalEnabled);
        trackVerticalMinorColorSwatch.setEnabled(verticalEnabled);
        // Stored gridline counts are shown only for non-empty, non-logarithmic tracks. Empty and
        // logarithmic tracks get blank fields.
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
        // On other tabs nothing is rebuilt, and the panel keeps whatever preview it last showed.
        if (trackPropertiesTabbedPane.getSelectedIndex() != tabTrack) {
            // No preview for other tabs than Track one.
            return;
        }
        trackPreviewPanel.removeAll();
        long depthIntervalPixels = this.retrieveDepthIntervalPixels();
        // Create temporary and orphan models used to figure out the track widths.
        DaoLogViewTemplate templatePreview = new DaoLogViewTemplate("", true);
        DaoLogViewTrack trackPreview = new DaoLogViewTrack(templatePreview.getId());
        List<DaoLogViewTrack> trackList = new ArrayList<>();
        trackList.add(trackPreview);
        templatePreview.setTrackList(trackList);

        // Dialog values are copied first, then preview-specific adjustments are applied on top of
        // them.
        updateTrackConfiguration(templatePreview, trackPreview);
        updateTrackConfigurationForPreview(templatePreview, trackPreview);
        NumberAxis depthAxis = buildDepthAxis(templatePreview);
        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(depthAxis);
        plot.setInsets(new RectangleInsets(1, 1, 2, 2), false);
        XYPlot subplot = buildLogViewTrack(templatePreview, trackPreview, depthAxis, depthIntervalPixels);
        // The plot is exactly one track wide and one depth interval tall. A subplot 120 wide with
        // depthIntervalPixels 400 gives a 120 x 400 data area.
        double trackSizePixels = subplot.getFixedDataAreaSize().getWidth();
        // add the subplot with its own weight
        plot.add(subplot, subplot.getWeight());
        // configure the fixed sizes
        Size2D plotAreaSize = new Size2D(trackSizePixels, depthIntervalPixels);
        // plot
        plot.setUseFixedDataAreaSize(true);
        plot.setFixedDataAreaSize(plotAreaSize);
        // depth axis <=> domain, replace hor -> vert
        plot.setOrientation(PlotOrientation.HORIZONTAL);
        plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        // chart
        @SuppressWarnings("DataFlowIssue")
        JFreeChart chart = new JFreeChart(null, null, plot, false);
        // The fixed sizes are set on the chart as well as the plot, so the chart keeps the
        // computed size rather than stretching to the panel.
        chart.setUseFixedChartAreaSize(true);
        chart.setUseFixedPlotAreaSize(true);
        chart.setFixedPlotAreaSize(plotAreaSize);
        // panel to preview track
        ChartPanel panelChart = new ChartPanel(chart, false, false, false, false, false);
        panelChart.setUseChartSize(true);
        panelChart.setDomainZoomable(false);
        panelChart.setRangeZoomable(false);
        panelChart.setPopupMenu(null);
        chart.fireChartChanged();
        trackPreviewPanel.add(panelChart);
        // Needed after removeAll and add so Swing lays out and paints the new chart.
        trackPreviewPanel.revalidate();
        trackPreviewPanel.repaint();
    }

    private void updateTrackNavigationPanel() {
        // Track order is 1-based and the navigation components are taken as one per track, in
        // order. Order 3 gives index 2, so the third component turns white on the focus color and
        // all others gray on white. If the order matches no component, none is highlighted.
        int selectedIdx = track.getTrackOrder() - 1;
        int trackIdx = -1;
        for (Component navTarget : trackNavigation.getComponents()) {
            // The index is advanced only here, once per component, and the next line reuses it, so
            // the increment must stay in this first expression.
            Color feedbackFg = selectedIdx == ++trackIdx ? Color.WHITE : Color.GRAY;
            Color feedbackBg = selectedIdx == trackIdx ? LogViewConstant.USER_ATTENTION_FOCUS_COLOR : Color.WHITE;
            navTarget.setForeground(feedbackFg);
            navTarget.setBackground(feedbackBg);
        }
    }
}
