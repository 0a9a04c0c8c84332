package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.GroupableTableHeader;
import com.ixlebex.common.gui.GroupableTableHeaderUI;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Single-selection table whose cell colors, fonts and borders come from per-row status columns in
 * the model and from per-column settings. Status columns are read by model row. Per-column colors,
 * bold fonts and the warning list are keyed by the column index that prepareRenderer receives. A
 * status column index of -1 turns that feature off.
 */
public class LogViewTable extends JTable {

    private static final long serialVersionUID = 5124832449574440141L;

    /**
      * types of selection of current row
      */
     public enum SelectedRowType {
         NONE,
         BACKGROUND,  // use row selection colors
         BORDER,
         ;
     }

    public LogViewTable(boolean useGroupableHeader) {
        super();
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setColumnSelectionAllowed(false);
        setGridColor(Color.lightGray);
        setRowHeight(LogViewConstant.TABLE_ROW_HEIGHT);
        setRowSelectionAllowed(true);
        // Runs while the look and feel's default selection background is in place. The border
        // captures that color at this point.
        setSelectedRowType(SelectedRowType.BORDER);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setShowGrid(true);
        // Ends any cell edit when the table loses focus.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        this.useGroupableHeader = useGroupableHeader;
        if (this.useGroupableHeader) {
            setTableHeader(new GroupableTableHeader(columnModel));
        }else {
            // Only the plain header has column reordering turned off.
            getTableHeader().setReorderingAllowed(false);
        }
    }

    /**
      * @return true if this table supports groups on column headers
      */
     public boolean isUseGroupableHeader() {
         return useGroupableHeader;
     }

     /** set the header height; only applies to groupable headers
      *
      * @param height  the new header height
      */
     public void setHeaderHeight(int height) {
         if (useGroupableHeader) {
             // The cast assumes the groupable header still uses a GroupableTableHeaderUI. A
             // replaced UI would throw ClassCastException.
             GroupableTableHeaderUI ui = (GroupableTableHeaderUI)getTableHeader().getUI();
             ui.setHeaderHeight(height);
         }
     }

     /**
      * Set the current row's row type (border outline or background)
      *
      */
     public void setSelectedRowType(SelectedRowType selectedRowType) {
         this.selectedRowType = selectedRowType;

         this.selectedRowBorder = null;
         // The color is read once. A later setSelectionBackground call does not change this
         // border, which falls back to blue when no selection color is set.
         if (this.selectedRowType == SelectedRowType.BORDER) {
             Color bg = getSelectionBackground();
             if (bg == null)
                 bg = Color.BLUE;
             // Lines above and below only. Padding 1+3 vertically and 0+4 horizontally gives 4 on
             // every side, the same as DEFAULT_ROW_BORDER, so cell content does not shift when a
             // row is selected.
             Border outside = new MatteBorder(1, 0, 1, 0, bg);
             Border inside = new EmptyBorder(3, 4, 3, 4);
             this.selectedRowBorder = new CompoundBorder(outside, inside);
         }
     }

     /**
      * Column with the user's attention values.
      * Will be marked in warning colors.
      * @param warningStatusColumn column on which should have a boolean value
      * on whether this row's cells should be shown in warning colors
      * Set to -1 (the default value) in order to ignore warnings altogether.
      */
     public void setWarningStatusColumn(int warningStatusColumn) {
         this.warningStatusColumn = warningStatusColumn;
     }

     /**
      * Column with color marking info for each row.
      * This is a column holding a csv list of column indexes that
      * should be colored.  If the list is blank or "all", all columns are colored.
      * If the column is set to -1,
      * all columns in a warning row will be colored.
      * @param warningColoringInfoColumn
      */
     public void setWarningColoringInfoColumn(int warningColoringInfoColumn) {
         this.warningColoringInfoColumn = warningColoringInfoColumn;
     }

     /**
      * Column that stores the unavailable status column
      * Will be marked in light grey if unavailable.
      * @param unavailableStatusColumn column on which the row has boolean values
      * Set to -1 (the default value) to ignore
      */
     public void setUnavailableStatusColumn(int unavailableStatusColumn) {
         this.unavailableStatusColumn = unavailableStatusColumn;
     }

     /**
      * Column that stores the selected status column
      * Will have the focus foreground color if row selected
      * @param selectedStatusColumn column on which the row has boolean values in selected column
      * Set to -1 (the default value) to ignore
      */
     public void setSelectedStatusColumn(int selectedStatusColumn) {
         this.selectedStatusColumn = selectedStatusColumn;
     }

     /**
      * Sets the background color for cells in the selected column
      * Set to null to clear the value
      *
      * @param column the column in which cell background colors will be changed
      * @param color the new cell color
      */
     public void setColumnBackGroundColor(int column, Color color) {
         if (color == null) {
             columnBackgroundColors.remove(column);
         } else {
             columnBackgroundColors.put(column, color);
         }
     }

     /**
      * Sets all the fonts in selected column to bold
      *
      * @param column
      */
     public void setColumnFontBold(int column) {
         // Only the key is used; the value just repeats the column.
         columnFontBold.put(column, column);
     }

     @Override
     public Component prepareRenderer(TableCellRenderer renderer, int viewRow, int column) {
         Component c = super.prepareRenderer(renderer, viewRow, column);
         // The cast assumes every renderer returns a JComponent.
         JComponent jc = (JComponent)c;

         Color backgroundColor = Color.WHITE;
         Color foregroundColor = Color.BLACK;

         // Status values are read by model row so the coloring follows rows when the view is
         // sorted or filtered.
         int modelRow = convertRowIndexToModel(viewRow);

         // Precedence: warning colors beat everything else. Within the non-warning branch,
         // unavailable grey beats the column background. The selected-status foreground survives
         // only when neither of them applies.
         if( showWarningFeedback(modelRow,column) ) {
             // warning
             backgroundColor = LogViewConstant.USER_ATTENTION_WARNING_COLOR;
             foregroundColor = Color.BLACK;

             if(showRowUnavailable(modelRow) ) {
                 // and it's unavailable
                 backgroundColor = new Color(0xF0F0F0);
                 foregroundColor = Color.GRAY;
             }
         } else {
             if ( showRowSelected(modelRow) > -1) {
                 // row selected
                 if (showRowSelected(modelRow) == 0) {
                     foregroundColor = Color.BLACK;
                 } else {
                     foregroundColor = LogViewConstant.USER_ATTENTION_FOCUS_COLOR;
                 }
             }

             if(showRowUnavailable(modelRow) ) {
                 // and it's unavailable
                 backgroundColor = new Color(0xF0F0F0);
                 foregroundColor = Color.GRAY;
             } else if (this.columnBackgroundColors.containsKey(column)) {
                 // a column we are changing bg color for?
                 backgroundColor = columnBackgroundColors.get(column);
                 foregroundColor = Color.BLACK;
             }
         }


         // Colors, font and border are set on every call because renderer components are reused
         // between cells. Without this a previous cell's styling would carry over.
         jc.setBackground(backgroundColor);
         jc.setForeground(foregroundColor);

         // set font
         Font f = getFont();
         if (columnFontBold.containsKey(column)) {
            // XOR toggles bold, so if the table font is already bold, these columns render plain.
            jc.setFont(f.deriveFont( f.getStyle() ^ Font.BOLD ));
         } else {
            jc.setFont(f.deriveFont(f.getStyle()));
         }

         // Selection styling is applied last. BACKGROUND mode therefore overrides warning and
         // unavailable colors, while BORDER and NONE keep them.
         if (isRowSelected(viewRow)) {
             if (this.selectedRowType == SelectedRowType.BORDER)
                 jc.setBorder(this.selectedRowBorder);
             else {
                 jc.setBorder(DEFAULT_ROW_BORDER);
                 if (this.selectedRowType == SelectedRowType.BACKGROUND) {
                     jc.setBackground(getSelectionBackground());
                     jc.setForeground(getSelectionForeground());
                 }
             }
         } else {
             jc.setBorder(DEFAULT_ROW_BORDER);
         }


         return c;
     }

     /**
      * Is user attention should be focused on cells in this row
      *
      * @param modelRow the table model row under consideration
      * @return true if row and column chosen should be shown in warning colors
      */
     private boolean showWarningFeedback(int modelRow, int col) {
         // invalid warning column flag ignores warnings altogether
         if ( this.warningStatusColumn == -1) { return false; }

         // if we have a warning flag then it requires user to change the colors
         Boolean showUserFeedback = (Boolean)getModel().getValueAt(modelRow, warningStatusColumn);
         // A null value counts as no warning. A non-Boolean value in the status column throws
         // ClassCastException.
         if (showUserFeedback != null && showUserFeedback) {
             if (this.warningColoringInfoColumn == -1) { return true; }

             String feedbackColorCSV = (String)getModel().getValueAt(modelRow, warningColoringInfoColumn);
             // A blank value or "all" colors the whole warning row.
             if (Utilities.isEmpty(feedbackColorCSV) || "all".equalsIgnoreCase(feedbackColorCSV)) { return true; }
             // Otherwise each entry is compared as a string with the column number. For example,
             // "0,3" marks only columns 0 and 3.
             List<String> columnList = Utilities.slice(feedbackColorCSV, ",");
             if (columnList.contains(String.valueOf(col))) { return true; }
         }

         return false;
     }

     /**
      * Is this row marked as unavailable
      * @param modelRow the selected row to consider
      * @return true if this row is unavailable and should be shown greyed out
      */
     private boolean showRowUnavailable(int modelRow) {
         // invalid column index flag ignores showing unavailable altogether so always display as available
         if ( this.unavailableStatusColumn > -1 )  {
             // Only a non-null TRUE marks the row unavailable.
             Boolean showUnavailable = (Boolean)getModel().getValueAt(modelRow, unavailableStatusColumn);
             if (showUnavailable != null && showUnavailable) {
                 return true;
             }
         }
         return false;
     }

     /**
      * Is the this row highlighted to signify selection
      *
      * @param modelRow the selected row to consider
      * @return 1 if this row is selected, 0 if not, -1 if no selected status column is set
      */
     private int showRowSelected(int modelRow) {
         // invalid column index flag ignores showing selected altogether
         if ( this.selectedStatusColumn > -1 )  {
             // A null value means not selected (0), not unset (-1).
             Boolean showSelected = (Boolean)getModel().getValueAt(modelRow, selectedStatusColumn);
             if (showSelected != null && showSelected) {
                 return 1;
             }
             return 0;
         }
         return -1;
     }


    /**
     * Four pixels of padding on each side, matching the total insets of the selected-row border.
     */
    private static final Border DEFAULT_ROW_BORDER = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    private final boolean useGroupableHeader;
    private SelectedRowType selectedRowType = SelectedRowType.NONE;
    private Border selectedRowBorder;
    private int warningStatusColumn = -1; // invalid value, no warnings will be shown
    private int warningColoringInfoColumn = -1; // invalid value means all cells in the row will be colored
    private int unavailableStatusColumn = -1; // invalid value means no coloring of unavailable
    private int selectedStatusColumn = -1; // invalid value means no coloring of selected

    private Map<Integer,Color> columnBackgroundColors = new HashMap<>();
    private Map<Integer,Integer> columnFontBold = new HashMap<>();
}
