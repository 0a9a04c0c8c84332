/*
 * Cuts a LAS file's data rows down to a depth interval. run only opens the interval dialog when a
 * file is active. The dialog calls doCommand with the clamped depths, which removes rows outside
 * the interval and recomputes the data section's range. It then rewrites the well header's start
 * and stop text, marks the file updated and tells the viewer to refresh.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.depth.intervalextract;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class DoDepthIntervalExtract implements ICommand {
	private LASFile lasFile;
	private PanelFileContent fileViewer;
	
	public DoDepthIntervalExtract(WindowFileContent gui) {
		this.lasFile = gui.getActiveLASFile();
		this.fileViewer = gui.getActiveWorkspace();
	}

	@Override
	public String getId() {
		return "doDepthIntervalExtract";
	}
	
	public LASFile getLasFile() {
		return this.lasFile;
	}
	
	@Override
	public boolean run() throws Throwable {
		boolean refreshCurvesPanel = false;
		
		
		if (lasFile != null) {
			DialogDepthIntervalExtract.showWindow(this);
		}
		
		
		return refreshCurvesPanel;
	}

	/**
	 * Keeps rows whose depth is within start and stop, both ends inclusive, removing the others in
	 * place through the iterator.
	 */
	public void doCommand(BigDecimal startDepth, BigDecimal stopDepth) {
		DataSection dataSection = lasFile.getDataSection();
		WellInfoSection wellSection = lasFile.getWellInfoSection();
		
		List<Data> data = dataSection.getRows();
		if (data != null) {
			Iterator<Data> iterator = data.iterator(); 
			while (iterator.hasNext()) { 
			   Data row = iterator.next();
			   BigDecimal rowDepth = row.getDepth();
			   if (rowDepth.compareTo(startDepth) < 0) {
				   iterator.remove();
				   continue;
			   }
			   if (rowDepth.compareTo(stopDepth) > 0) {
				   iterator.remove();
			   }
			} 
			
			// The range is recomputed from the remaining rows before the header text is written
			// from it.
			dataSection.updateDepthRange();
		}
				
		// Update the LAS depth range header lines
		BigDecimal depthStart = dataSection.getDepthStart();
		BigDecimal depthStop = dataSection.getDepthStop();
		// Both values use the fractional digit count of the new start; for example, a start of
		// 1000.50 gives two digits, so a stop of 1500.5 is written with two digits.
		int numFractionalDigits = Utilities.getNumFractionalDigits(depthStart.toPlainString());
		wellSection.setDepthStartText(Utilities.format(depthStart, numFractionalDigits));
		wellSection.setDepthStopText(Utilities.format(depthStop, numFractionalDigits));
		// The file is marked changed before the viewer is told to redraw.
		lasFile.setUpdated();
		
		fileViewer.fireDataChanged();
		
	}
	
}
