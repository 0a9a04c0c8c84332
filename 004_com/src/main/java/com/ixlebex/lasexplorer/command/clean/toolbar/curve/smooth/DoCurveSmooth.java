/*
 * Opens the smoothing dialog for the active LAS file and, when the dialog calls back, replaces
 * each chosen curve with a centred moving average. The file and viewer are captured once in the
 * constructor, and doCommand works on those. doCommand builds a fresh list of copied rows, writes
 * it back with putData, marks the file updated and tells the viewer to refresh.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.smooth;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoCurveSmooth implements ICommand
{
	private LASFile lasFile;
	private PanelFileContent fileViewer;


	public DoCurveSmooth(WindowFileContent gui)
	{
		lasFile = gui.getActiveLASFile();
		fileViewer = gui.getActiveWorkspace();
	}
	
	@Override
	public String getId()
	{
		return "doCurveSmooth";
	}
	
	public LASFile getLasFile()
	{
		return lasFile;
	}

	/**
	 * Opens the dialog only when a LAS file was active; always returns false.
	 */
	@Override
	public boolean run() throws Throwable
	{
		if (lasFile != null)
		{
			DialogCurveSmooth.showWindow(this, fileViewer.getTableDataSection());
		}
		return false;
	}
	
	public void doCommand(List<Integer> curveIndicies, int numDataPoints)
	{
		// Perform the actual smoothing operation:
		// ---------------------------------------
		DataSection dataSection = lasFile.getDataSection();
		List<Data> originalData = dataSection.getRows();
		
		List<Data> smoothedData = new ArrayList<Data>(originalData.size());

		// Each curve's fractional width is looked up once, so averages are written with that
		// column's precision.
		Map<Integer, Integer> mapFractionalDigits = new HashMap<Integer, Integer>();
		for (Integer curveIndex : curveIndicies)
		{
			int colIndex = curveIndex;
			int numFractionalDigits = dataSection.getColumnInfo().get(colIndex).widthFraction;
			mapFractionalDigits.put(colIndex, numFractionalDigits);
		}

		// Half the window is skipped at each end. With 5 points and 100 rows, start is 2 and stop
		// is 97; rows 0-1 and 98-99 are copied unchanged.
		int indexStartRow = numDataPoints / 2;
		int indexStopRow = originalData.size() - (numDataPoints / 2) - 1;

		// Process Initial Rows:
		for (int rowIndex=0; rowIndex<indexStartRow; rowIndex++)
		{
			Data originalRow = originalData.get(rowIndex);
			Data clonedRow = Data.create(originalRow);
			smoothedData.add(clonedRow);
		}

		// Process Normal Rows:
		int indexCenterRow;
		for (indexCenterRow=indexStartRow; indexCenterRow<=indexStopRow; indexCenterRow++)
		{
			Data dataCenterRow = originalData.get(indexCenterRow);
			Data smoothedRow = Data.create(dataCenterRow);
			
			for (Integer curveIndex : curveIndicies)
			{
				int colIndex = curveIndex;
				int numFractionalDigits = mapFractionalDigits.get(colIndex);
				
				int sampleRowStart = indexCenterRow - numDataPoints / 2;
				int sampleRowEnd = indexCenterRow + numDataPoints / 2;
				int numValidSamples = 0;
				double resultValue = 0.0;
				
				// Reads from originalData, not smoothedData, so each average uses unsmoothed
				// neighbours.
				for (int row=sampleRowStart; row<=sampleRowEnd; row++)
				{
					try
					{
						// Cells that do not parse as a double are skipped; the average covers only
						// the cells that do parse.
						String cellText = (String)originalData.get(row).getValueAt(colIndex);
						double cellValue = Double.parseDouble(cellText);
						resultValue += cellValue;
						numValidSamples++;
					}
					catch (NumberFormatException ignore)
					{
						// do nothing;
					}
				}
				// With no valid samples this divides by zero and gives NaN, which the next line
				// discards by storing an empty string.
				resultValue /= numValidSamples;
				
				String resultText = numValidSamples > 0 ? Utilities.format(resultValue, numFractionalDigits) : "";
				smoothedRow.setValueAt(colIndex, resultText);
			}
			
			smoothedData.add(smoothedRow);
		}
		
		// Process Final Rows:
		for (int rowIndex=indexCenterRow; rowIndex<originalData.size(); rowIndex++)
		{
			Data originalRow = originalData.get(rowIndex);
			Data clonedRow = Data.create(originalRow);
			smoothedData.add(clonedRow);
		}
		
		// The data is replaced before setUpdated and fireDataChanged, so the viewer refreshes from
		// the smoothed rows.
		dataSection.putData(smoothedData);
		lasFile.setUpdated();
		fileViewer.fireDataChanged();
	}
}
