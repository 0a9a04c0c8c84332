package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelOrientation;
import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelSize;
import com.ixlebex.lasexplorer.data.logview.LogViewGridlineStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackType;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackWidth;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

/**
 * Dialog for configuring a log view track: builds the track and template editor
 * widgets, pushes widget values into track and template objects, and refreshes
 * the widgets from them.
 */
public class DialogLogViewTrack extends JDialog implements ActionListener,
                        DocumentListener, PropertyChangeListener, CurveGroupsDialog {

    /**
     * The track type combo is 1.6 times the line-style width, rounded. That gives 128 for a width
     * of 80 and 152 for a width of 95.
     */
    private static final int PREVIEW_PANEL_WIDTH_SPACER = (int) Math.round(65 * PREVIEW_PANEL_WIDTH_FACTOR);
    private static final int DIMENSION_LINESTYLE_WIDTH = (LogViewConstant.HIGH_RESOLUTION_SCREEN ? 95 : 80);
    private static final Dimension DIMENSION_LOGCYCLES = new Dimension(DIMENSION_LINESTYLE_WIDTH, HEIGHT_COMBOX);
    private static final Dimension DIMENSION_TRACKTYPE = new Dimension(Math.round(DIMENSION_LINESTYLE_WIDTH * 1.6f), HEIGHT_COMBOX);
    
    private final boolean metricDepthDisplay;
    private DaoLogViewTemplate template;
    private DaoLogViewTrack track;
    private final LogViewAvailableCurveFilter availableCurvesFilter;
    private final CurveGroupsManager curveGroupsManager;     

    // Track Config Panel
    private JTextField trackTitle;
    private JComboBox<String> trackType;
    private JComboBox<Integer> trackLogarithmicCycles;
    private JComboBox<String> trackWidthInchesComboBox;
    private JTextField trackWidthInchesTextField;
    /**
     * Chooses which widget is authoritative for track width: the named-width combo or the
     * free-text field. Both reading and refreshing follow it.
     */
    private boolean useTrackWidthComboBox;
    
    private JCheckBox trackBorderApplyToAll;
    private JComboBox<LogViewGridlineStyle> trackBorderStyle;
    private ColorChooserSwatch trackBorderColorSwatch;
    private ColorChooserSwatch trackBackgroundColorSwatch;

    private JCheckBox trackVerticalApplyToAll;
    private JComboBox<LogViewGridlineStyle> trackVerticalMajorStyle;
    private ColorChooserSwatch trackVerticalMajorColorSwatch;
    private JTextField trackVerticalMajorNumber;    
    private JComboBox<LogViewGridlineStyle> trackVerticalMinorStyle;
    private ColorChooserSwatch trackVerticalMinorColorSwatch;
    private JTextField trackVerticalMinorNumber;
    
    private JComboBox<LogViewGridlineStyle> trackDepthMajorStyle;
    private ColorChooserSwatch trackDepthMajorColorSwatch;
    private JTextField trackDepthMajorSpacing;
    
    private JComboBox<LogViewGridlineStyle> trackDepthMinorStyle;
    private ColorChooserSwatch trackDepthMinorColorSwatch;
    private JTextField trackDepthMinorSpacing;

    private JComboBox<LogViewGridlineStyle> trackDepthSmallStyle;
    private ColorChooserSwatch trackDepthSmallColorSwatch;
    private JTextField trackDepthSmallSpacing;
    
    private JComboBox<String> trackDepthLabelSize;
    private ColorChooserSwatch trackDepthLabelColorSwatch;
    private JComboBox<String> trackDepthLabelOrientation;

    private JPanel trackConfigPanel;

    
    /**
     * The radio buttons form one ButtonGroup, so only one is selected. The initial selection
     * matches availableCurvesFilter by identity. All buttons share one action command.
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
        return LogViewWidgetFactory.createGroupNamesComboBox(curveGroupsManager, isCurveGroup, isCurveGroup, null);
    }
    
    private JComboBox<String> createOriginalUnitsComboBox() {
        return LogViewWidgetFactory.createDefaultUnitsComboBox(curveGroupsManager, true, null);
    }
    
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
     * Offers 2..10 log cycles. A value outside that range preselects 4.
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
     * A width that matches no named width preselects the default width.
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
     * A null value selects the caller's default style.
     */
    private JComboBox<LogViewGridlineStyle> createGridlineStyleComboBox(LogViewGridlineStyle value,
                                                                    LogViewGridlineStyle defaultStyle) {
        JComboBox<LogViewGridlineStyle> result = new JComboBox<>();
        for (LogViewGridlineStyle style : LogViewGridlineStyle.values()) {
            result.addItem(style);
        }
        result.setSelectedItem(value == null ? defaultStyle : value);
        // The height is measured before the custom renderer is installed, so it comes from the
        // default renderer. The swatch is 2 pixels shorter than that.
        int height = (int) result.getPreferredSize().getHeight() - 2;
        result.setRenderer(new LogViewCurveSwatchPanel(new Dimension(DIMENSION_LINESTYLE_WIDTH, height)));
        result.setActionCommand("TRACK_LINESTYLE");
        result.addActionListener(this);
        return result;
    }
    
    private JPanel createDepthSpacingPanel(JTextField trackDepthSpacingField) {
        // The unit label follows metricDepthDisplay. That flag is final, so the label never
        // changes for this dialog.
        JLabel trackDepthSpacingLabel = new JLabel(metricDepthDisplay ? "meters" : "feet", SwingConstants.CENTER);
        trackDepthSpacingLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        
        JPanel result = new JPanel(new BorderLayout());
        result.add(trackDepthSpacingField, BorderLayout.CENTER);
        result.add(trackDepthSpacingLabel, BorderLayout.EAST);
        return result;
    }
    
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
     * Only direct children are toggled. Components inside nested panels keep their own enabled
     * state.
     */
    private void setPanelEnabled(JPanel parent, boolean enabled) {
        parent.setEnabled(enabled);
        for (Component child : parent.getComponents()) {
            child.setEnabled(enabled);
        }        
    }
    
    /**
     * Styles and colors are always copied. Logarithmic cycles are copied only when both the
     * selected type and this track are logarithmic. Major and minor counts are copied only when
     * neither is logarithmic. So with apply-to-all, tracks of the other kind keep their own cycles
     * or counts.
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
            // Counts are accepted only in 1..100. Non-numeric text parses as 0, so empty, zero or
            // out-of-range input leaves the track's current count in place rather than clearing
            // it.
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
     * Pushes every widget into trackTarget and templateTarget. The result is always true.
     */
    private boolean updateTrackConfiguration(DaoLogViewTemplate templateTarget, DaoLogViewTrack trackTarget) {
        // Track Panel
        trackTarget.setName(trackTitle.getText());
        trackTarget.setTrackType((String) trackType.getSelectedItem());
        
        // Read back after setTrackType, so the type here is the one parsed from the selected
        // display name.
        LogViewTrackType targetTrackType = trackTarget.getTrackType();
        if (useTrackWidthComboBox) {
            LogViewTrackWidth trackWidth = LogViewTrackWidth.parseValue((String) trackWidthInchesComboBox.getSelectedItem());
            // A display name that does not parse falls back to the default width for the chosen
            // track type, not to DEFAULT_TRACK_WIDTH.
            if (trackWidth == null) {
                trackTarget.setTrackWidthInches(LogViewConstant.retrieveDefaultTrackWidth(targetTrackType));
            } else {
                trackTarget.setTrackWidthInches(trackWidth.getWidthInInches());
            }
        } else {
            // Free-text widths are clamped to the range from QUARTER_INCH to FIVE_INCH.
            // Non-numeric text falls back to the quarter-inch width. For example, a value above
            // the five-inch width stores FIVE_INCH, and a value below a quarter inch stores
            // QUARTER_INCH.
            String trackWidthValue = trackWidthInchesTextField.getText();
            if (Utilities.isNumeric(trackWidthValue)) {
                BigDecimal trackWidth = new BigDecimal(trackWidthValue);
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
            // Only tracks in the template's list are changed here. trackTarget gets the border
            // settings in this branch only if it is in that list.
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
    
    /**
     * Sizes the preview track to the free width of the window, converted to inches. The window
     * counts as at least 550 and the config panel as at least 400. This keeps the width usable
     * before layout, when both sizes may still be 0.
     */
    private void updateTrackConfigurationForPreview(DaoLogViewTemplate templatePreview, DaoLogViewTrack trackPreview) {
        double windowWidth = Math.max(getSize().getWidth(), 550);
        double configWidth = Math.max(trackConfigPanel.getSize().getWidth(), 400);
        double previewWidth = windowWidth - configWidth - PREVIEW_PANEL_WIDTH_SPACER; 
        double trackWidthInches = previewWidth / LogViewConstant.SCREEN_RESOLUTION;
        trackPreview.setTrackWidthInches(BigDecimal.valueOf(trackWidthInches));

        // Ensure that the depth grid isn't too coarse
        BigDecimal majorPreview = templatePreview.getDepthMajorSpacing();
        // If the major depth spacing exceeds HUNDRED, all three spacings are scaled by the same
        // ratio so their proportions hold. For example, a major spacing of twice HUNDRED sets
        // major to HUNDRED and halves minor and small. This changes only templatePreview.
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
     * Refreshes the track tab from track without firing listeners. A null type or style shows its
     * default.
     */
    private void updateTrackUITab() {
        trackTitle.setText(track.getName());
        updateComboBoxQuietly(trackType, track.getTrackType() == null ? 
                                LogViewConstant.DEFAULT_TRACK_TYPE.getDisplayName() 
                                : track.getTrackType().getDisplayName());
        // For a non-editable combo, a cycle count outside 2..10 is not among the items, so the
        // current selection stays.
        updateComboBoxQuietly(trackLogarithmicCycles, track.getLogarithmicCycles());
        // Only the width widget selected by useTrackWidthComboBox is refreshed. A width with no
        // matching named width shows the default width's name.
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
     * Refreshes the template tab from template without firing listeners. A null style shows that
     * level's default style.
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
        
        // Label size and orientation are passed as stored, with no default fallback.
        updateComboBoxQuietly(trackDepthLabelSize, template.getDepthLabelSize());
        updateColorSwatchQuietly(trackDepthLabelColorSwatch, template.getDepthLabelPaint());
        updateComboBoxQuietly(trackDepthLabelOrientation, template.getDepthLabelOrientation());
    }

    /**
     * Selecting an item programmatically fires an action event, so the listener is removed first
     * and added back afterwards. That way, refreshing the widgets from the model never runs the
     * handlers that push widget values back into the track. Removing a listener that is not
     * registered does nothing, so the widget ends up listening either way.
     */
    private void updateComboBoxQuietly(JComboBox<?> widget, Object value) {
        widget.removeActionListener(this);
        widget.setSelectedItem(value);
        widget.addActionListener(this);
    }
    
    /**
     * Same pattern as the combo boxes, but only for the "color" property. Other property listeners
     * on the swatch stay attached while the color is set.
     */
    private void updateColorSwatchQuietly(ColorChooserSwatch widget, Color value) {
        widget.removePropertyChangeListener("color", this);
        widget.setSwatchColor(value);
        widget.addPropertyChangeListener("color", this);
    }
    
    /**
     * Setting the text fires document events, so the document listener is detached around the
     * change.
     */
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
}
