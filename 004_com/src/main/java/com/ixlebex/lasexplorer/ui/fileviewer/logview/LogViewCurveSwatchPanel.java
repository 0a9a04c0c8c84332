package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveShading;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveLineStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingFillType;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The <code>LogViewCurveSwatchPanel</code> class displays a line type swatch.
 * It can be a panel or a cell renderer based on your needs.
 */
public class LogViewCurveSwatchPanel extends JPanel
                                     implements TableCellRenderer,
                                                ListCellRenderer<LogViewChartDisplayStyle> {
    private static final long serialVersionUID = 3249585753193684914L;

    /**
     * Creates a new LogViewCurveSwatchPanel.
     */
    public LogViewCurveSwatchPanel(Dimension size) {
        super(new BorderLayout());
        if (size != null) {
            // Widens the requested width by a quarter and keeps the height. For example, 120x20
            // becomes 150x20. A null size keeps the 150x23 defaults.
            width = Math.round(size.width * 1.25f);
            height = size.height;
        }
    }

    //
    // Utility accessors / mutators.
    //

    /**
     * @return the lineStyle
     */
    public LogViewChartDisplayStyle getLineStyle() {
        return lineStyle;
    }
    /**
     * @param lineStyle the lineStyle to set
     */
    public void setLineStyle(LogViewChartDisplayStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    /**
     * @return the lineColor
     */
    public Color getLineColor() {
        return lineColor;
    }
    /**
     * @param lineColor the lineColor to set
     */
    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * @return the backgroundColor
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }
    /**
     * @param backgroundColor
     */
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * @return the lineStroke
     */
    public BasicStroke getLineStroke() {
        return lineStroke;
    }
    /**
     * @param lineStroke the lineStroke to set
     */
    public void setLineStroke(BasicStroke lineStroke) {
        this.lineStroke = lineStroke;
    }

    /**
     * @return the line tool tip text
     */
    public String getLineToolTipText() {
        return lineToolTipText;
    }
    /**
     * @param lineToolTipText
     */
    public void setLineToolTipText(String lineToolTipText) {
        this.lineToolTipText = lineToolTipText;
    }

    /**
     * Use this method to enable the rendering of the warning feedback for a specific
     * row on the table model if the specified column contains a flag on whether the
     * feedback should be shown or not. Make sure the table models for the target
     * table containes this column with boolean flags, which if set to true will cause
     * the feedback to be shown.
     * @param warningStatusColumn -1 to disable the rendering of the feedback based on
     *        the secified column in the model's data. Specify a valid model column number
     *        to enable this behavior for the table rows.
     */
    public void setWarningStatusColumn(int warningStatusColumn) {
        this.warningStatusColumn = warningStatusColumn;
    }

    /**
     * Allows specifying a list of columns that will be displaying warning
     * feedback when such feedback is to be shown. This will cause the table
     * cell background to be changed for these column for the row in question.
     * The default behavior is to display warning for each cell of the row if
     * the value in this column is null, empty or "all".
     * @param warningColoringInfoColumn number of the column (in the table model)
     *        that contains the columns to be colored if a row feedback needs
     *        to be shown. Must be a valid column number in the table model
     *        or -1 to display warning for every cell of the row.
     */
    public void setWarningColoringInfoColumn(int warningColoringInfoColumn) {
        this.warningColoringInfoColumn = warningColoringInfoColumn;
    }

    /**
     * Use this method to enable the rendering of the unavailable status for a specific
     * row on the table if the specified column contains a flag on whether the
     * feedback should be shown or not. Make sure the table model containes this
     * column with boolean flags, which if set to true will cause the feedback to be shown.
     * @param unavailableStatusColumn -1 to disable the rendering of the feedback based on
     *        the secified column in the model's data. Specify a valid model column number
     *        to enable this behavior for the table rows.
     */
    public void setUnavailableStatusColumn(int unavailableStatusColumn) {
        this.unavailableStatusColumn = unavailableStatusColumn;
    }

    //
    // Class methods.
    //

    /*
     * Configure the renderer with values specified in the table model for this
     * view row.
     * 
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int viewRow,
                                                   int col) {

        TableModel model = table.getModel();
        // Sorting or filtering can reorder view rows, so model lookups need the model index.
        int modelRow = table.convertRowIndexToModel(viewRow);
        int modelCol = table.convertColumnIndexToModel(col);

        // Defaults for drawing swatches.
        LogViewChartDisplayStyle lineStyle = null;
        // These locals shadow the fields and start at null on every call. The renderer instance is
        // shared across cells, so values from the previously rendered cell would otherwise carry
        // over.
        Color lineColor = null;
        Color backgroundColor = null;
        BasicStroke lineStroke = null;
        String lineToolTipText = null;

        // The three curve table models are handled the same way. The color column paints a solid
        // fill, and the line style column draws a line in the row's color.
        if (model instanceof TableModelCurveGroups) {
            if (value != null) {
                if (modelCol == TableModelCurveGroups.COL_COLOR) {
                    // A NONE style with a non-null background color makes paintComponent fill the
                    // whole swatch with that color.
                    lineStyle = LogViewCurveLineStyle.NONE;
                    lineStroke = LogViewCurveLineStyle.NONE.getBasicStroke();
                    backgroundColor = (Color)value;
                } else if (modelCol == TableModelCurveGroups.COL_LINESTYLE) {
                    lineStyle = (LogViewChartDisplayStyle)value;
                    lineStroke = lineStyle.getBasicStroke();
                    // The row's color column must hold a Color, or this cast throws
                    // ClassCastException.
                    lineColor = (Color)model.getValueAt(modelRow, TableModelCurveGroups.COL_COLOR);
                    lineToolTipText = lineStyle.getDisplayName();
                }
            }
        } else if (model instanceof TableModelSelectedCurves) {
            if (value != null) {
                if (modelCol == TableModelSelectedCurves.COL_COLOR) {
                    lineStyle = LogViewCurveLineStyle.NONE;
                    lineStroke = LogViewCurveLineStyle.NONE.getBasicStroke();
                    backgroundColor = (Color)value;
                } else if (modelCol == TableModelSelectedCurves.COL_LINESTYLE) {
                    lineStyle = (LogViewChartDisplayStyle)value;
                    lineStroke = lineStyle.getBasicStroke();
                    lineColor = (Color)model.getValueAt(modelRow, TableModelSelectedCurves.COL_COLOR);
                    lineToolTipText = lineStyle.getDisplayName();
                }
            }
        } else if (model instanceof TableModelAvailableCurves) {
            if (value != null) {
                if (modelCol == TableModelAvailableCurves.COL_COLOR) {
                    lineStyle = LogViewCurveLineStyle.NONE;
                    lineStroke = LogViewCurveLineStyle.NONE.getBasicStroke();
                    backgroundColor = (Color)value;
                } else if (modelCol == TableModelAvailableCurves.COL_LINESTYLE) {
                    lineStyle = (LogViewChartDisplayStyle)value;
                    lineStroke = lineStyle.getBasicStroke();
                    lineColor = (Color)model.getValueAt(modelRow, TableModelAvailableCurves.COL_COLOR);
                    lineToolTipText = lineStyle.getDisplayName();
                }
            }
        } else if (model instanceof TableModelCurveShadings) {
            // Every row of the shading model must return a shading with a non-null fill type.
            // Otherwise the next lines throw NullPointerException.
            DaoLogViewCurveShading shading = ((TableModelCurveShadings)model).getShadingAt(modelRow);

            lineStyle = LogViewCurveLineStyle.NONE;
            lineStroke = LogViewCurveLineStyle.NONE.getBasicStroke();

            LogViewCurveShadingFillType fillType = shading.getShadingFillType();

            // Determine required color.
            backgroundColor = LogViewConstant.DEFAULT_SHADING_TRANSPARENT;
            // A side's color shows only when the fill type shades that side. Otherwise the cell
            // stays the transparent default.
            if (modelCol == TableModelCurveShadings.COL_LEFT_COLOR && fillType.isShowLeft()) {
                backgroundColor = shading.getShadingLeftPaint();
            } else if (modelCol == TableModelCurveShadings.COL_RIGHT_COLOR && fillType.isShowRight()) {
                backgroundColor = shading.getShadingRightPaint();
            }
        }

        // Set the properties to be displayed on the swatch.
        setLineStyle(lineStyle);
        setLineColor(lineColor);
        setBackgroundColor(backgroundColor);
        setLineStroke(lineStroke);
        // This sets the JComponent tool tip, which getToolTipText returns whenever lineToolTipText
        // is null.
        setToolTipText(lineToolTipText);

        // Warning takes precedence over unavailable, and both take precedence over the table
        // background.
        Color cellBackgroundColor;
        // Check if the table should display warning feedback.
        if (showWarningFeedback(table, modelRow, col)) {
            cellBackgroundColor = LogViewConstant.USER_ATTENTION_WARNING_COLOR;
        } else if (showRowUnavailable(table, modelRow))    {
            cellBackgroundColor = LogViewConstant.USER_ATTENTION_UNAVAILABLE_COLOR;
        } else {
            cellBackgroundColor = table.getBackground();
        }

        setBackground(cellBackgroundColor);
        setForeground(table.getForeground());

        // Returns this single shared instance. The table paints it once per cell with the
        // properties set above.
        return this;
    }

    /*
     * Configure the renderer with data from a ListModel.
     * 
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent
     */
    @Override
    public Component getListCellRendererComponent(JList list,
                                                  LogViewChartDisplayStyle value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        // Set the properties to be displayed on the swatch.
        setLineStyle(value);
        // The value must not be null. The disabled color has alpha 64 of 255, about a quarter
        // opacity.
        setLineColor(isEnabled() ? BLACK : BLACK_DISABLED);
        // Lists draw the style's demo stroke, while tables use its basic stroke.
        setLineStroke(value.getDemoStroke());
        setToolTipText(value.getDisplayName());

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        return this;
    }

    /*
     * Return a default size
     * 
     * @see java.awt.Component#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize() {
        // Always reports the fixed swatch size, whatever the panel's actual size.
        return new Dimension(width, height);
    }

    /*
     * Override tool tip text so it can be determined in a table or list.
     * 
     * @see javax.swing.JComponent#getToolTipText()
     */
    @Override
    public String getToolTipText() {
        // With no line tool tip set, falls back to the JComponent tool tip.
        if (lineToolTipText == null) {
            return super.getToolTipText();
        }
        return lineToolTipText;
    }

    /*
     * Draw the line type example.
     * 
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Works on a copy, so the stroke and color set here don't leak back into the caller's
        // Graphics. The copy is disposed at the end.
        Graphics2D g2 = (Graphics2D)g.create();
        if (g2 != null) {
            // Get the width, accounting for resizing.
            Dimension size = getSize();
            // Never narrower than the configured width. It grows when the cell or panel is wider.
            int fillWidth = size == null ? width : Math.max((int)size.getWidth(), width);
            // Without a stroke, nothing is drawn beyond the background painted by super.
            if (lineStroke == null) {
                g2.setColor(isEnabled() ? BLACK : BLACK_DISABLED);
                g2.drawString("", TEXT_POS_X, TEXT_POS_Y);
            } else if (lineStyle.getDisplayName().equals(LogViewCurveLineStyle.NONE.getDisplayName())) {
                if (backgroundColor != null) {
                    // Display color for color line style item.
                    g2.setColor(backgroundColor);
                    // Fills to the configured height, not the component's actual height.
                    g2.fillRect(0, 0, fillWidth, height);
                } else {
                    g2.setColor(lineColor);
                    g2.drawString("None", TEXT_POS_X, TEXT_POS_Y);
                }
            } else {
                g2.setStroke(lineStroke);
                g2.setColor(lineColor);

                // The line spans from INDENT to INDENT short of the right edge. For example, a
                // width of 150 gives x from 3 to 147.
                double rightMargin = (double)fillWidth - INDENT;
                // Dividing by 2.5 puts the line above center. For example, a height of 23 gives y
                // = 9.2.
                double level = (double)height / 2.5;
                g2.draw(new Line2D.Double(INDENT, level, rightMargin, level));
            }

            g2.dispose();
        }
    }

    /**
     * Inspects the current table row and table cell and determines if warning feedback should be
     * provided to the user.
     * @param table Table instances, in which this renderer is used.
     * @param modelRow model row number that is being rendered now.
     * @param col column for which the native call to getRendererComponent(..) was made.
     * @return true if user feedback should be shown to the user for this cell in this row, false otherwise.
     */
    private boolean showWarningFeedback(JTable table, int modelRow, int col) {
        // -1 turns the warning check off entirely.
        if (warningStatusColumn == -1)
            return false;
        // The status column must hold Boolean values. A null counts as false.
        Boolean showUserFeedback =
            (Boolean)table.getModel().getValueAt(modelRow, warningStatusColumn);
        if (showUserFeedback != null && showUserFeedback.booleanValue()) {
            // If column color info is not provided, just show the warning color in all cells for this row.
            if (warningColoringInfoColumn == -1) {
                return true;
            } else {
                // The coloring column must hold a String of column numbers, such as "0,2". A cell
                // is highlighted when the col argument, written as text, appears in that list.
                String feedbackColorCSV =
                    (String)table.getModel().getValueAt(modelRow, warningColoringInfoColumn);
                // Empty means all cells in a row.
                if (Utilities.isEmpty(feedbackColorCSV) || "all".equalsIgnoreCase(feedbackColorCSV))
                    return true;
                List<String> columnList = Utilities.slice(feedbackColorCSV, ",");
                if (columnList.contains(String.valueOf(col)))
                    return true;
            }
        }
        return false;
    }

    /**
     * Inspects the current table row to determine if it should be marked as unavailable.
     * @param table Table instances, in which this renderer is used.
     * @param modelRow model row number that is being rendered now.
     * @return true if the row should be marked as unavailable.
     */
    private boolean showRowUnavailable(JTable table, int modelRow) {
        // Any negative column number disables the check, not only -1.
        if (unavailableStatusColumn > -1) {
            Boolean showUnavailable =
                (Boolean)table.getModel().getValueAt(modelRow, unavailableStatusColumn);
            if (showUnavailable != null && showUnavailable.booleanValue()) {
                return true;
            }
        }
        return false;
    }

    /*
     * Position of the display message.
     */
    private static final int TEXT_POS_X = (int)Math.round(10 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);
    private static final int TEXT_POS_Y = (int)Math.round(12 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);

    /*
     * Line positioning.
     */
    private static final double INDENT = 3.0;

    /*
     * Colors for rendering the line type swatch.
     */
    private static final Color BLACK = new Color(0, 0, 0);
    /**
     * Alpha 64 of 255 gives a faded black for disabled state.
     */
    private static final Color BLACK_DISABLED = new Color(0, 0, 0, 64);

    /*
     * Use this column to evaluate whether the warning feedback should be shown to the user for a series of tale cells.
     */
    private int warningStatusColumn = -1;

    /*
     * Represents a column in the table model, which holds information about the
     * cells that should be colored in the table. If set to -1 all cells of the
     * table row are colored. If set to a number greater than -1, this column must
     * hold a comma separated string that holds a list of column numbers, which
     * correspond to table columns that need to be colored; an empty value or "all"
     * colors every cell of the row.
     */
    private int warningColoringInfoColumn = -1;

    /*
     * The renderer will use this column to display the unavailable background
     * color for the row instead of the table background.
     */
    private int unavailableStatusColumn = -1;

    /*
     * Configuration of swatch.
     */
    private LogViewChartDisplayStyle lineStyle;
    private BasicStroke lineStroke;
    private String lineToolTipText;
    private Color lineColor;
    private Color backgroundColor;

    /*
     * Default width.
     */
    private int width = 150;

    /*
     * Default height.
     */
    private int height = 23;
}
