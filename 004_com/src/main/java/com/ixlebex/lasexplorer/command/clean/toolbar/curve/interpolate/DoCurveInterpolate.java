/*
 * Opens the interpolation dialog for the active LAS file, then fills null cells of the chosen
 * curves with linearly interpolated values when the dialog reports back. doCommand scans the data
 * rows from start depth to stop depth once, and for each curve tracks the last numeric row and the
 * length of the current run of empty cells. When a numeric cell ends a run no longer than the gap
 * limit, counted in rows, interpolate writes evenly spaced values between the two bounding cells.
 * Afterwards the file is marked updated and the viewer is told its data changed.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.interpolate;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DoCurveInterpolate implements ICommand
	{
	private LASFile lasFile;
	private PanelFileContent fileViewer;

	/*
	 * Maintains a list of curves to be interpolated.
	 */
	private List<CurveInfo> curveInfoList = new ArrayList<CurveInfo>();

	/**
	 * Scan state for one curve; rowStart of -1 means no numeric value has been seen yet, so nulls
	 * before the first value have no start point and are not counted.
	 */
	private class CurveInfo
		{
		public int column;
		public int rowStart = -1;
		/**
		 * Decimal places of the last numeric cell, used to format the values written into the gap.
		 */
		public int defaultNumFractionalDigits;

		public boolean foundGap;
		public int numNullRows;
		
		public CurveInfo(int column)
			{ this.column = column; }
		}

	public DoCurveInterpolate(WindowFileContent gui)
		{
		this.lasFile = gui.getActiveLASFile();
		this.fileViewer = gui.getActiveWorkspace();
		}
	
	/*
	 * Get the unique ID for this command.
	 */
	public String getId()
		{ return "doCurveInterpolate"; }
	
	public LASFile getLasFile()
		{ return lasFile; }
	
	/*
	 * Execute this command
	 */
	public boolean run() throws Throwable
		{
		// With no active file nothing is shown; the method returns false in either case.
		if (lasFile != null)
			DialogCurveInterpolate.showWindow(this, fileViewer.getTableDataSection());
		
		return false;
		}
	
	public void doCommand(List<Integer> modelCurveIndicies, BigDecimal depthStart, BigDecimal depthStop, BigDecimal gap)
		{
		// convert the gap to number of rows in the data section;
		// each row encountered while positioned between consecutive non-null cells, increment numNullRows;
		// if numNullRows <= maxGapRows, then interpolate the gap.
		WellInfoSection wellInfoSection = lasFile.getWellInfoSection();
		double step = wellInfoSection.getDepthStepValue(BigDecimal.ZERO).doubleValue();
		// Rounds the gap to the nearest whole number of depth steps, e.g. gap 1.0 with step 0.5
		// gives (1.0 + 0.25) / 0.5 = 2.5, truncated to 2 rows.
		int maxGapRows = (int)((gap.doubleValue() + (step/2))/step);

		DataSection dataSection = lasFile.getDataSection();
		List<Data> data = dataSection.getRows();
		
		for (int curveIndex : modelCurveIndicies)
			{
			CurveInfo curveInfo = new CurveInfo(curveIndex);
			curveInfoList.add(curveInfo);
			}

		for (int rowIndex = 0; rowIndex < data.size(); rowIndex++)
			{
			Data row = data.get(rowIndex);
			BigDecimal depthRow = row.getDepth();
			// Rows are visited in stored order, and the scan ends at the first row deeper than
			// depthStop.
			if (depthRow.compareTo(depthStart) >= 0)
				{
				if (depthRow.compareTo(depthStop) > 0)
					break;
				
				for (CurveInfo curveInfo : curveInfoList)
					{
					try
						{
						String cellText = (String)row.getValueAt(curveInfo.column);
						if (Utilities.isEmpty(cellText))
							{
							if (curveInfo.rowStart >= 0)
								{
								if (curveInfo.foundGap)
									curveInfo.numNullRows++;
								else
									{
									curveInfo.foundGap = true;
									curveInfo.numNullRows = 1;
									}
								}
							}
						else
							{
							// throws exception if cellText is not numeric
							Double.parseDouble(cellText);
							if (curveInfo.foundGap)
								{
								// E.g. numeric cells at rows 10 and 13 with nulls at 11 and 12
								// give numNullRows 2, so the gap is filled when maxGapRows is at
								// least 2.
								if (curveInfo.numNullRows <= maxGapRows)
									{
									interpolate(curveInfo.column, curveInfo.rowStart, rowIndex, curveInfo.defaultNumFractionalDigits);
									}
								curveInfo.foundGap = false;
								curveInfo.numNullRows = 0;
								}
							// Each numeric cell becomes the start point for the next gap, whether
							// or not a gap was just filled.
							curveInfo.rowStart = rowIndex;
							curveInfo.defaultNumFractionalDigits = Utilities.getNumFractionalDigits(cellText);
							}
						}
					catch (NumberFormatException ex)
						{}
					}
				}
			}

		// The file is flagged as updated even when no gap was filled.
		lasFile.setUpdated();
		fileViewer.fireDataChanged();
		}
	
	/**
	 * Fills the rows strictly between rowStart and rowEnd along a straight line, treating the rows
	 * as evenly spaced; e.g. 10 at row 4 and 16 at row 7 give an increment of 2, so rows 5 and 6
	 * get 12 and 14.
	 */
	private void interpolate(int curveIndex, int rowStart, int rowEnd, int defaultNumFractionalDigits)
		{
		DataSection dataSection = lasFile.getDataSection();
		List<Data> data = dataSection.getRows();
		
		try
			{
			Data rowStartData = data.get(rowStart);
			String cellValueStartText = (String) rowStartData.getValueAt(curveIndex);
			double cellValueStart = Double.parseDouble(cellValueStartText);

			Data rowEndData = data.get(rowEnd);
			String cellValueEndText = (String) rowEndData.getValueAt(curveIndex);
			double cellValueEnd = Double.parseDouble(cellValueEndText);
			
			// rows are equal step away
			int numRows = rowEnd - rowStart;
			double valueDelta = (cellValueEnd - cellValueStart);
			double valueIncrement = valueDelta / numRows;
			double cellValue = cellValueStart + valueIncrement;

			// Narrowing the range leaves both bounding cells as they were.
			rowStart++;
			rowEnd--;
			for (int rowIndex = rowStart; rowIndex <= rowEnd; rowIndex++)
				{
				Data rowData = data.get(rowIndex);
				rowData.setValueAt(curveIndex, Utilities.format(cellValue, defaultNumFractionalDigits));
				cellValue += valueIncrement;
				}
			}
		catch (NumberFormatException ex)
			{}
		}
	}
