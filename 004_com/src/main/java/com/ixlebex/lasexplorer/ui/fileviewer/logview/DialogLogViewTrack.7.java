package com.ixlebex.lasexplorer.ui.fileviewer.logview;
import com.ixlebex.common.gui.GroupableTableHeader;
import com.ixlebex.common.gui.GroupableTableHeaderGroup;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingFillType;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Dialog for viewing and editing a log view track.
 */
public class DialogLogViewTrack extends JDialog implements ActionListener, DocumentListener, PropertyChangeListener, CurveGroupsDialog {

    /** The Constant HEIGHT_HEADER_GROUPED. */
    private static final int HEIGHT_HEADER_GROUPED = (int) Math.round(42.0 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);

    /** The Constant HEIGHT_HEADER_PLAIN. */
    private static final int HEIGHT_HEADER_PLAIN = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 27 : 21;

    /** The Constant WIDTH_CHECKBOX. */
    private static final int WIDTH_CHECKBOX = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 35 : 35;

    /** The Constant WIDTH_MNEMONIC. */
    private static final int WIDTH_MNEMONIC = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 80 : 80;

    /** The Constant WIDTH_CURVE_GROUP_MIN. */
    private static final int WIDTH_CURVE_GROUP_MIN = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 200 : 200;

    /** The Constant WIDTH_CURVE_GROUP. */
    private static final int WIDTH_CURVE_GROUP = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 300 : 300;

    /** The Constant WIDTH_LINESTYLE. */
    private static final int WIDTH_LINESTYLE = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 85;

    /** The Constant WIDTH_LINECOLOR. */
    private static final int WIDTH_LINECOLOR = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 85 : 85;

    /** The Constant WIDTH_LIMIT. */
    private static final int WIDTH_LIMIT = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 90 : 90;

    /** The Constant WIDTH_UNITS. */
    private static final int WIDTH_UNITS = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 60 : 60;

    /** The Constant WIDTH_SHADING_TYPE. */
    private static final int WIDTH_SHADING_TYPE = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 150 : 150;

    /** The Constant WIDTH_SHADING_SOURCE_MIN. */
    private static final int WIDTH_SHADING_SOURCE_MIN = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 75 : 75;

    /** The Constant WIDTH_SHADING_SOURCE. */
    private static final int WIDTH_SHADING_SOURCE = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 175 : 175;

    /** The Constant DIMENSION_SWATCH. */
    private static final Dimension DIMENSION_SWATCH = new Dimension(50, 20);

    /** The curve display units. */
    private final LogViewDisplayUnits curveDisplayUnits;
    /**
     * Passed unchanged to the display-units cell editor of the available curves table.
     */
    private final boolean metricDepthDisplay;

    /** The track being viewed/edited. */
    private DaoLogViewTrack track;

    /** The available curves filter. */
    private final LogViewAvailableCurveFilter availableCurvesFilter;

    /** Whether the show/hide column of the curve shadings table is visible. */
    private final boolean enableShadingHideShow;

    /** The show curve description column. */
    private final boolean showCurveDescription;

    /** The show units group column. */
    private final boolean showUnitsGroup;

    /** The curve groups manager. */
    private final CurveGroupsManager curveGroupsManager;

    /**
     * Null until createCurveShadingsTable runs. Built from the curve list of the current track.
     */
    private TableCellShadingBoundaryEditor shadingBoundaryEditor;

    // ------------------------------------------------------------
    // ================ Available Curves Table ====================
    // ------------------------------------------------------------

    /**
     * Create the available curves table.
     * 
     * @return the available curves table
     */
    private JTable createAvailableCurvesTable() {
        LogViewTable result = new LogViewTable(true);

        // Once sorted, view rows differ from model rows. Code that reads the selection must
        // convert view rows with convertRowIndexToModel.
        result.setAutoCreateRowSorter(true);
        // The grouped height leaves room for group titles above the column names. It is applied
        // even when the groupable header is not in use.
        result.setHeaderHeight(HEIGHT_HEADER_GROUPED);

        result.setWarningStatusColumn(TableModelAvailableCurves.COL_WARNING_STATUS);
        result.setWarningColoringInfoColumn(TableModelAvailableCurves.COL_WARNING_CELLS);
        result.setSelectedStatusColumn(TableModelAvailableCurves.COL_SELECTED);
        result.setModel(new TableModelAvailableCurves(this, curveDisplayUnits));
        // Fetched after setModel. By JTable default, installing a model rebuilds the column model,
        // so columns taken earlier would no longer be shown.
        TableColumnModel columnModel = result.getColumnModel();

        // ---- Set up a table column group for DISPLAY and ORIGINAL column
        // groups.
        if (result.isUseGroupableHeader()) {
            // This cast is only valid in this branch, where the table reports a groupable header.
            GroupableTableHeader tableHeaderGroup = (GroupableTableHeader) result.getTableHeader();
            GroupableTableHeaderGroup displayColumnGroup = new GroupableTableHeaderGroup("DISPLAY");
            // getColumn takes a view index. It equals the model constant here only because the
            // columns were just created and not yet reordered.
            displayColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_LEFT_LIMIT));
            displayColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS));
            displayColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_RIGHT_LIMIT));
            tableHeaderGroup.addColumnGroup(displayColumnGroup);

            GroupableTableHeaderGroup originalColumnGroup = new GroupableTableHeaderGroup("ORIGINAL");
            originalColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_MIN_VALUE));
            originalColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS));
            originalColumnGroup.add(columnModel.getColumn(TableModelAvailableCurves.COL_MAX_VALUE));
            tableHeaderGroup.addColumnGroup(originalColumnGroup);
        } else {
            // The cast relies on the header's default renderer being a DefaultTableCellRenderer.
            DefaultTableCellRenderer tableHeader = (DefaultTableCellRenderer) result.getTableHeader().getDefaultRenderer();
            tableHeader.setHorizontalAlignment(SwingConstants.CENTER);
        }

        // ---- Adjust column sizes
        columnModel.getColumn(TableModelAvailableCurves.COL_SELECTED).setMinWidth(WIDTH_CHECKBOX);
        // Setting minimum, maximum and preferred to the same value pins the checkbox column at 35
        // pixels.
        columnModel.getColumn(TableModelAvailableCurves.COL_SELECTED).setMaxWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelAvailableCurves.COL_SELECTED).setPreferredWidth(WIDTH_CHECKBOX);

        // The curve group column may range from 200 to 300 pixels and prefers the wide end.
        columnModel.getColumn(TableModelAvailableCurves.COL_CURVE_GROUP).setMinWidth(WIDTH_CURVE_GROUP_MIN);
        columnModel.getColumn(TableModelAvailableCurves.COL_CURVE_GROUP).setMaxWidth(WIDTH_CURVE_GROUP);
        columnModel.getColumn(TableModelAvailableCurves.COL_CURVE_GROUP).setPreferredWidth(WIDTH_CURVE_GROUP);

        if (showUnitsGroup) {
            // Only a minimum is set, so a shown units-group column can grow with the table.
            columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setMinWidth(115);
        } else {
            // Zero the minimum before the maximum. TableColumn.setMaxWidth never goes below the
            // current minimum (15 by default), so in the other order the column would stay 15
            // pixels wide. Keeping the column at zero width, instead of removing it, keeps the
            // TableModelAvailableCurves column indices valid.
            columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setMinWidth(0);
            columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setMaxWidth(0);
            columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setWidth(0);
        }

        columnModel.getColumn(TableModelAvailableCurves.COL_MNEMONIC).setMinWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelAvailableCurves.COL_MNEMONIC).setMaxWidth(WIDTH_MNEMONIC);
        columnModel.getColumn(TableModelAvailableCurves.COL_MNEMONIC).setPreferredWidth(WIDTH_MNEMONIC);

        if (showCurveDescription) {
            columnModel.getColumn(TableModelAvailableCurves.COL_DESCRIPTION).setMinWidth(150);
        } else {
            // Same order as the units-group column: the minimum must reach 0 first, or
            // setMaxWidth(0) is held at the old minimum.
            columnModel.getColumn(TableModelAvailableCurves.COL_DESCRIPTION).setMinWidth(0);
            columnModel.getColumn(TableModelAvailableCurves.COL_DESCRIPTION).setMaxWidth(0);
            columnModel.getColumn(TableModelAvailableCurves.COL_DESCRIPTION).setWidth(0);
        }

        columnModel.getColumn(TableModelAvailableCurves.COL_LINESTYLE).setMinWidth(WIDTH_LINESTYLE);
        // Only minimums are set here, so line style and color take up any spare width.
        columnModel.getColumn(TableModelAvailableCurves.COL_COLOR).setMinWidth(WIDTH_LINECOLOR);

        // Each limit and value column is fixed at 90 pixels and each units column at 60. The
        // DISPLAY and ORIGINAL groups therefore both span 240 pixels.
        columnModel.getColumn(TableModelAvailableCurves.COL_LEFT_LIMIT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_LEFT_LIMIT).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_LEFT_LIMIT).setPreferredWidth(WIDTH_LIMIT);

        columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS).setMaxWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS).setPreferredWidth(WIDTH_UNITS);

        columnModel.getColumn(TableModelAvailableCurves.COL_RIGHT_LIMIT).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_RIGHT_LIMIT).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_RIGHT_LIMIT).setPreferredWidth(WIDTH_LIMIT);

        columnModel.getColumn(TableModelAvailableCurves.COL_MIN_VALUE).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_MIN_VALUE).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_MIN_VALUE).setPreferredWidth(WIDTH_LIMIT);

        columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS).setMinWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS).setMaxWidth(WIDTH_UNITS);
        columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS).setPreferredWidth(WIDTH_UNITS);

        columnModel.getColumn(TableModelAvailableCurves.COL_MAX_VALUE).setMinWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_MAX_VALUE).setMaxWidth(WIDTH_LIMIT);
        columnModel.getColumn(TableModelAvailableCurves.COL_MAX_VALUE).setPreferredWidth(WIDTH_LIMIT);

        // ---- Set up column coloring
        result.setColumnFontBold(TableModelAvailableCurves.COL_CURVE_GROUP);
        result.setColumnFontBold(TableModelAvailableCurves.COL_MNEMONIC);
        // The DISPLAY columns share one tint and the ORIGINAL columns another, matching the two
        // header groups.
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_LEFT_LIMIT, new Color(0xf3f3ff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_DISPLAY_UNITS, new Color(0xf3f3ff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_RIGHT_LIMIT, new Color(0xf3f3ff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_MIN_VALUE, new Color(0xffffff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_ORIGINAL_UNITS, new Color(0xffffff));
        result.setColumnBackGroundColor(TableModelAvailableCurves.COL_MAX_VALUE, new Color(0xffffff));

        // Special cell editors
        ((DefaultCellEditor) result.getDefaultEditor(String.class)).setClickCountToStart(2);

        TableCellComboBoxEditor curveGroupNameEditor = new TableCellComboBoxEditor(createGroupNamesComboBox(true));
        curveGroupNameEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_CURVE_GROUP).setCellEditor(curveGroupNameEditor);

        // The editor is given the model indices of the units-group and original-units columns.
        // They must stay in step with TableModelAvailableCurves.
        TableCellDisplayUnitsEditor displayUnitsEditor =
                new TableCellDisplayUnitsEditor(curveGroupsManager, curveDisplayUnits, metricDepthDisplay, TableModelAvailableCurves.COL_UNITS_GROUP, TableModelAvailableCurves.COL_ORIGINAL_UNITS);
        displayUnitsEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_DISPLAY_UNITS).setCellEditor(displayUnitsEditor);

        TableCellComboBoxEditor unitsGroupNameEditor = new TableCellComboBoxEditor(createGroupNamesComboBox(false));
        unitsGroupNameEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_UNITS_GROUP).setCellEditor(unitsGroupNameEditor);

        TableCellComboBoxEditor originalUnitsEditor = new TableCellComboBoxEditor(createOriginalUnitsComboBox());
        originalUnitsEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_ORIGINAL_UNITS).setCellEditor(originalUnitsEditor);

        TableCellComboBoxEditor lineStyleEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createCurveLineStyleComboBox(null, DIMENSION_SWATCH));
        lineStyleEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_LINESTYLE).setCellEditor(lineStyleEditor);

        TableCellComboBoxEditor curveColorEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createCurveColorComboBox(null, DIMENSION_SWATCH));
        curveColorEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelAvailableCurves.COL_COLOR).setCellEditor(curveColorEditor);

        // Special cell renderers.
        result.setDefaultRenderer(Boolean.class, new TableCellBooleanRenderer());
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(0));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(10));
        result.setDefaultRenderer(LogViewChartDisplayStyle.class, new LogViewCurveSwatchPanel(DIMENSION_SWATCH));
        // Adjust columns.
        new TableColumnAdjuster(result).adjustColumns();
        // Set up the ListSelectionListener.
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // No getValueIsAdjusting check is made, so this runs for every intermediate
                // selection change as well.
                updateAvailableCurvesUIState();
            }
        });

        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                DialogLogViewTrack dialog = DialogLogViewTrack.this;
                // This runs on every mouse release, including clicks that leave the selection
                // unchanged.
                dialog.updateAvailableCurvesUIState();

                // The click count never exceeds Integer.MAX_VALUE, so this
                // editing branch is never taken.
                if (e.getClickCount() > Integer.MAX_VALUE) {
                    if (dialog.isAvailableCurveAlreadyAdded()) {
                        // Edit the selected available curve.
                        dialog.editAvailableSelectedCurve();
                    } else if (!dialog.isAvailableCurveReadyToAdd()) {
                        // Edit curve group.
                        dialog.editCurveGroup();
                    }
                }
            }
        });
        return result;
    }

    // ---------------------------------------------------------------------------------
    // ================================ Curve Shadings Table ("Shading")
    // =================================
    // ---------------------------------------------------------------------------------

    /**
     * Create the curve shadings table.
     * 
     * @return the curve shadings table
     */
    private JTable createCurveShadingsTable() {
        LogViewTable result = new LogViewTable(true);
        // Plain height, since this table has no column groups.
        result.setHeaderHeight(HEIGHT_HEADER_PLAIN);
        result.setModel(new TableModelCurveShadings(this, curveDisplayUnits));
        TableColumnModel columnModel = result.getColumnModel();

        // ---- Adjust column sizes
        if (enableShadingHideShow) {
            // No maximum is set, so a shown show/hide column can still be widened.
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setMinWidth(WIDTH_CHECKBOX);
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setPreferredWidth(WIDTH_CHECKBOX);
        } else {
            // The minimum goes to 0 before the maximum so the column can really shrink to zero.
            // The column stays in the model, so the TableModelCurveShadings indices keep matching.
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setMinWidth(0);
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setMaxWidth(0);
            columnModel.getColumn(TableModelCurveShadings.COL_SHOW).setWidth(0);
        }
        columnModel.getColumn(TableModelCurveShadings.COL_ORDER).setMinWidth(WIDTH_CHECKBOX);
        columnModel.getColumn(TableModelCurveShadings.COL_ORDER).setPreferredWidth(WIDTH_CHECKBOX);

        columnModel.getColumn(TableModelCurveShadings.COL_TYPE).setMinWidth(WIDTH_SHADING_TYPE);
        columnModel.getColumn(TableModelCurveShadings.COL_TYPE).setPreferredWidth(WIDTH_SHADING_TYPE);

        columnModel.getColumn(TableModelCurveShadings.COL_FROM).setMinWidth(WIDTH_SHADING_SOURCE_MIN);
        columnModel.getColumn(TableModelCurveShadings.COL_FROM).setPreferredWidth(WIDTH_SHADING_SOURCE);

        columnModel.getColumn(TableModelCurveShadings.COL_TO).setMinWidth(WIDTH_SHADING_SOURCE_MIN);
        columnModel.getColumn(TableModelCurveShadings.COL_TO).setPreferredWidth(WIDTH_SHADING_SOURCE);

        columnModel.getColumn(TableModelCurveShadings.COL_FILL_TYPE).setMinWidth(55);

        columnModel.getColumn(TableModelCurveShadings.COL_LEFT_COLOR).setMinWidth(WIDTH_LINECOLOR);
        columnModel.getColumn(TableModelCurveShadings.COL_RIGHT_COLOR).setMinWidth(WIDTH_LINECOLOR);

        // Special cell editors
        ((DefaultCellEditor) result.getDefaultEditor(String.class)).setClickCountToStart(2);

        TableCellComboBoxEditor shadingTypeEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createShadingTypeComboBox(null));
        shadingTypeEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveShadings.COL_TYPE).setCellEditor(shadingTypeEditor);

        // track must be non-null by the time this runs, or this line throws NullPointerException.
        // The editor is kept in a field as well as being set on the columns.
        shadingBoundaryEditor = new TableCellShadingBoundaryEditor(track.getCurveList());
        shadingBoundaryEditor.setClickCountToStart(2);
        // One editor instance serves both FROM and TO. A JTable edits one cell at a time, so the
        // two columns never use it at once.
        columnModel.getColumn(TableModelCurveShadings.COL_FROM).setCellEditor(shadingBoundaryEditor);
        columnModel.getColumn(TableModelCurveShadings.COL_TO).setCellEditor(shadingBoundaryEditor);

        TableCellComboBoxEditor shadingFillTypeEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createShadingFillTypeComboBox(null));
        shadingFillTypeEditor.setClickCountToStart(2);
        columnModel.getColumn(TableModelCurveShadings.COL_FILL_TYPE).setCellEditor(shadingFillTypeEditor);

        TableCellComboBoxEditor shadingColorEditor = new TableCellComboBoxEditor(LogViewWidgetFactory.createCurveColorComboBox(null, DIMENSION_SWATCH));
        shadingColorEditor.setClickCountToStart(2);
        // Left and right colors share one editor, for the same one-cell-at-a-time reason as the
        // boundary editor.
        columnModel.getColumn(TableModelCurveShadings.COL_LEFT_COLOR).setCellEditor(shadingColorEditor);
        columnModel.getColumn(TableModelCurveShadings.COL_RIGHT_COLOR).setCellEditor(shadingColorEditor);

        // Special cell renderers.
        result.setDefaultRenderer(Boolean.class, new TableCellBooleanRenderer());
        result.setDefaultRenderer(String.class, new TableCellDefaultRenderer(0));
        result.setDefaultRenderer(CurveGroup.class, new TableCellDefaultRenderer(10));
        result.setDefaultRenderer(LogViewChartDisplayStyle.class, new LogViewCurveSwatchPanel(DIMENSION_SWATCH));

        // Adjust columns.
        new TableColumnAdjuster(result).adjustColumns();
        // Set up the ListSelectionListener.
        result.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                updateCurveShadingUIState();
            }
        });

        result.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                updateCurveShadingUIState();

                if (e.getClickCount() > Integer.MAX_VALUE) {
                    // Never taken: the click count cannot exceed Integer.MAX_VALUE.
                    editCurveShading();
                } else if (e.getClickCount() > 1) {
                    // This table has no row sorter, so the view row is passed straight to the
                    // model. Adding sorting would need a conversion first.
                    int row = result.rowAtPoint(e.getPoint());
                    int col = result.columnAtPoint(e.getPoint());

                    // Warn when the clicked color side is not filled.
                    Object aValue = result.getModel().getValueAt(row, TableModelCurveShadings.COL_FILL_TYPE);
                    // A null fill type skips the warning entirely. parseValue is only reached with
                    // a non-null String.
                    if (aValue != null) {
                        LogViewCurveShadingFillType fillType = LogViewCurveShadingFillType.parseValue((String) aValue);
                        if (col == TableModelCurveShadings.COL_LEFT_COLOR && fillType == LogViewCurveShadingFillType.RIGHT) {
                            // A null parent centers the message on the screen rather than on this
                            // dialog.
                            JOptionPane.showMessageDialog(null, "Cannot edit LEFT color since COLOR FILL is Right only");
                        } else if (col == TableModelCurveShadings.COL_RIGHT_COLOR && fillType == LogViewCurveShadingFillType.LEFT) {
                            JOptionPane.showMessageDialog(null, "Cannot edit RIGHT color since COLOR FILL is Left only");
                        }
                    }
                }
            }
        });

        return result;
    }

    /**
     * Create the available curves' table filter.
     * 
     * @return the JComboBox<String>
     */
    private JComboBox<String> createAvailableCurvesTableFilter() {
        JComboBox<String> result = new JComboBox<String>();
        // The cast relies on the combo box's default renderer being a JLabel. Items are then
        // centered.
        JLabel renderer = (JLabel) result.getRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        // Items are listed in enum declaration order, using their display names.
        for (LogViewAvailableCurveFilter filter : LogViewAvailableCurveFilter.values()) {
            result.addItem(filter.getDisplayName());
        }

        // The initial selection and the items are added before this dialog registers as listener.
        // This way neither addItem nor setSelectedItem fires an AVAILABLE_FILTER action while the
        // dialog is still being built.
        result.setSelectedItem(availableCurvesFilter.getDisplayName());
        // The command tells this combo box apart in the shared actionPerformed of the dialog.
        result.setActionCommand("AVAILABLE_FILTER");
        result.addActionListener(this);
        return result;
    }

}
