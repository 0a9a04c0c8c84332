package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders column for LogView table.
 */
public class TableCellDefaultRenderer extends DefaultTableCellRenderer {
	
	private static final long serialVersionUID = 5041162197922839480L;
	
	public TableCellDefaultRenderer(int align) {
		setHorizontalAlignment(align);
	}
	
	
	public void setWarningStatusColumn(int warningStatusColumn) {
		this.warningStatusColumn = warningStatusColumn;
	}
	
	
	public void setWarningColoringInfoColumn(int warningColoringInfoColumn) {
		this.warningColoringInfoColumn = warningColoringInfoColumn;
	}
	
	
	public void setUnavailableStatusColumn(int unavailableStatusColumn) {
		this.unavailableStatusColumn = unavailableStatusColumn;
	}
	
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int viewRow, int col) {
		// Status columns are read from the model, so the view row must be converted first;
		// otherwise sorting would apply another row's status.
		int modelRow = table.convertRowIndexToModel(viewRow);
		
		// A null value shows as blank text rather than "null".
		setText(value == null ? "" : value.toString());
		
		// Set color for this cell
		Color backgroundColor;
		// The warning colour wins over the unavailable colour when both apply.
		if (showWarningFeedback(table, modelRow, col)) {
			backgroundColor = LogViewConstant.USER_ATTENTION_WARNING_COLOR;
		} else if (showRowUnavailable(table, modelRow)) {
			backgroundColor = LogViewConstant.USER_ATTENTION_UNAVAILABLE_COLOR;
		} else {
			// The renderer instance is shared by every cell, so the background must be reset here
			// or the previous cell's colour would carry over.
			backgroundColor = table.getBackground();
		}
		setBackground(backgroundColor);
		setForeground(table.getForeground());
		
		return this;
	}
	
	
	private boolean showWarningFeedback(JTable table, int modelRow, int col) {
		// Encountered a user feedback status column?
		if (warningStatusColumn == -1) {
			return false;
		}
		
		// There is user feedback?
		Boolean showUserFeedback = (Boolean) table.getModel().getValueAt(modelRow, warningStatusColumn);
		if (showUserFeedback != null) {
			if (showUserFeedback) {
				if (warningColoringInfoColumn == -1) {
					return true; // any cell associated with column gets colored
				}
				
				// Cell coloring can be selective
				String feedbackColorCSV = (String) table.getModel().getValueAt(modelRow, warningColoringInfoColumn);
				// An empty value or "all" (any letter case) colours every cell in the row.
				if (Utilities.isEmpty(feedbackColorCSV) || "all".equalsIgnoreCase(feedbackColorCSV)) {
					return true; // empty, assume all cells associated with column to be colored
				}
				
				// Example: "2,5" colours only the cells whose view column index is 2 or 5.
				List<String> columnList = Utilities.slice(feedbackColorCSV, ",");
				if (columnList.contains(String.valueOf(col))) {
					return true; // the cell is to be colored
				}
			}
		}
		
		return false;
	}
	
	
	private boolean showRowUnavailable(JTable table, int modelRow) {
		// Encountered a column that carries unavailable status info?
		if (unavailableStatusColumn > -1) {
			// Row is unavailable?
			Boolean showUnavailable = (Boolean) table.getModel().getValueAt(modelRow, unavailableStatusColumn);
			if (showUnavailable != null) {
				if (showUnavailable) {
					return true; // Yes, row is unavailable
				}
			}
		}
		return false;
	}
	
	
	// Track which column carries any user feedback indicator
	private int warningStatusColumn = -1;
	
	// Track which column carries info about what cells can/should be colored
	private int warningColoringInfoColumn = -1;
	
	// Track which column carries info about row being unavailable
	private int unavailableStatusColumn = -1;
}
