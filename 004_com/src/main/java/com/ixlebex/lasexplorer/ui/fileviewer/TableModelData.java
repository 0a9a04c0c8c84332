/*
 * Presents the LAS data section as a grid whose column count comes from the section's column info,
 * with column headers taken in order from the curves section. The first model column is never
 * editable, and every other column is editable only when autocorrection is allowed.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;

import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;

public class TableModelData extends TableModel {
	private static final long serialVersionUID = -8161379834846902116L;
	private CurvesSection curvesSection;
	private boolean allowAutoCorrection;
	
	public TableModelData(WindowFileContent window, LASFile lasFile, CurvesSection curvesSection, boolean allowAutoCorrection) {
		super(window, lasFile == null ? null : lasFile.getDataSection());
		this.curvesSection = curvesSection;
		this.allowAutoCorrection = allowAutoCorrection;
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return allowAutoCorrection && (columnIndex != 0);
	}
	
	/**
	 * A missing section and missing column info both give zero columns, so JTable shows an empty
	 * grid.
	 */
	public int getColumnCount() {
		DataSection dataSection = (DataSection)getSection();
		if (dataSection == null) {
			return 0;
		}
		
		List<DataSection.ColumnInfo> columnInfo = dataSection.getColumnInfo();
		if (columnInfo == null) {
			return 0;
		}
		return columnInfo.size();
	}
	
	/**
	 * Headers are assigned by position in the column model's current order: the first column shown
	 * gets the first curve's header. Example: with 3 curves and 4 columns the fourth header is
	 * empty; curves beyond the column count are not used.
	 */
	public void populateColumnNames(TableDataSection table) {
		@SuppressWarnings("unchecked")
		List<Curve> curveList = curvesSection.getRows();
		int curveCount = curveList.size(); 

		int tableCol = 0;
		Enumeration<TableColumn> columnEnum = table.getColumnModel().getColumns();
		while (columnEnum.hasMoreElements()) {
			TableColumn column = columnEnum.nextElement();
			String colName = "";
			Curve curve = tableCol < curveCount ?  curveList.get(tableCol) : null;
			if (curve != null) {
				colName = Utilities.formatCurveHeader(curve.getMnemonic(), curve.getUnits());
			}
			column.setHeaderValue(colName);
			tableCol++;
		}		
	}
}
