/*
 * Converts the active LAS file's data to a new depth start and step. run opens the dialog only
 * when a file is active, and the dialog calls doCommand with the values the user chose. convert
 * interpolates the curves onto the new depths, writes the resulting start, stop and step back into
 * the well info section as text, and marks the file updated. The viewer is notified after each
 * doCommand, including when a caught failure was shown to the user.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.depth.stepconvert;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.common.exception.ExceptionFileTooLarge;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.JOptionPane;

/******************************************************************************************************************
 * This command class converts the data table to the newly specified step depth.
 * <P>
 * 
 *****************************************************************************************************************/
public class DoDepthStepConvert implements ICommand {
	private LASFile lasFile;
	private PanelFileContent fileViewer;
	
	public static void convert(LASFile lasFile, BigDecimal newStart, BigDecimal newStep) throws ExceptionFileTooLarge, ExceptionFileCorrupted {
		// toPlainString avoids exponent notation, so a step of 0.125 gives 3 digits; that
		// precision is used for all three header values.
		int numFractionalDigits = Utilities.getNumFractionalDigits(newStep.toPlainString());
		
		//Interpolate data to new depths:
		DataSection dataSection = lasFile.getDataSection();
		List<Curve> curveDefinitions = lasFile.getCurvesSection().getRows();
		dataSection.interpolate(curveDefinitions, newStart, newStep, 1.0);

		//Retrieve the new depth range of the data:
		BigDecimal depthStart = dataSection.getDepthStart(); 
		BigDecimal depthStop  = dataSection.getDepthStop();
		
		//Update depth information in the Well Info Section definition:
		WellInfoSection wellInfoSection = lasFile.getWellInfoSection();
		wellInfoSection.setDepthStartText(Utilities.format(depthStart, numFractionalDigits));
		wellInfoSection.setDepthStopText( Utilities.format(depthStop, numFractionalDigits));
		wellInfoSection.setDepthStepText( Utilities.format(newStep, numFractionalDigits));
		
		lasFile.setUpdated();
	}
	
	/**
	 * Constructor.
	 */
	public DoDepthStepConvert(WindowFileContent gui) {
		lasFile = gui.getActiveLASFile(); //can be null
		fileViewer = gui.getActiveWorkspace();
	}

	public String getId() {
		return "doDepthStepConvert";
	}
	
	public LASFile getLasFile() {
		return lasFile;
	}

	public boolean run() throws Throwable {
		if (lasFile!=null) {
			DialogDepthStepConvert.showWindow(this);
		}
		return false;
	}
	
	/**
	 * This method performs the interpolation command.
	 */
	public void doCommand(BigDecimal newStart, BigDecimal newStep) {
		try {
			convert(lasFile, newStart, newStep);
		} catch (ExceptionFileTooLarge e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		} catch (ExceptionFileCorrupted e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
		// This runs both after success and after a caught file exception; any other exception
		// propagates and skips the refresh.
		fileViewer.fireDataChanged();
	}

}
