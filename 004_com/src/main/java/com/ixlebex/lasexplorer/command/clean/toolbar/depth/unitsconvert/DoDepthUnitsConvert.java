package com.ixlebex.lasexplorer.command.clean.toolbar.depth.unitsconvert;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.common.exception.ExceptionFileTooLarge;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Convert the file contents to the specified depth units.
 *
 */
public class DoDepthUnitsConvert implements ICommand {

  /** The LASFile to be converted. */
  private LASFile lasFile;

  /** This is the panel by which the user is viewing the LAS files. */
  private PanelFileContent fileViewer;


  /**
   * Converts the file's depth values and units and standardizes the depths on the specified step.
   */
  public static void convert(LASFile lasFile, BigDecimal depthStart, BigDecimal depthStep, boolean depthStepMetric,
      BigDecimal depthConversionFactor) throws ExceptionFileTooLarge, ExceptionFileCorrupted {

    WellInfoSection wellSection = lasFile.getWellInfoSection();

    // Format the depth step.
    int numFractionalDigits = Utilities.getNumFractionalDigits(depthStep.toPlainString());

    // Optionally, convert the depth values.
    CurvesSection curvesSection = lasFile.getCurvesSection();
    DataSection dataSection = lasFile.getDataSection();
    List<Data> data = dataSection.getRows();

    if (depthConversionFactor != null) {
      for (Data row : data) {
        BigDecimal depth = row.getDepth();

        String depthText = Utilities.format(depth.multiply(depthConversionFactor), numFractionalDigits);
        // Column 0 holds the depth. It is overwritten with converted text at the step's fractional
        // digits, before interpolation reads it.
        row.setValueAt(0, depthText);
      }

      dataSection.updateDepthRange();
    }

    // Standardize the depth on the specified values.
    dataSection.setDepthStep(depthStep);

    // Interpolate the new data values, only if a depth is specified (-999 marks a null depth).
    if (depthStart.intValue() != -999) {
      List<Curve> curveDefinitions = lasFile.getCurvesSection().getRows();
      dataSection.interpolate(curveDefinitions, depthStart, depthStep, 1.0);
    }

    // Update the well-information section.
    depthStart = dataSection.getDepthStart();
    BigDecimal depthStop = dataSection.getDepthStop();

    wellSection.setDepthStartText(Utilities.format(depthStart, numFractionalDigits));
    wellSection.setDepthStopText(Utilities.format(depthStop, numFractionalDigits));
    wellSection.setDepthStepText(Utilities.format(depthStep, numFractionalDigits));

    // Update the depth units.
    try {
      String units = depthStepMetric ? "M" : "F";
      curvesSection.getDepthCurve().updateUnits(units);
      wellSection.setUnitsText(units);

    } catch (ExceptionDoesNotExist e) {
      // Without a depth curve the units text is left unchanged, while the depth values converted
      // above stay converted.
      LASExplorer.logException(e);
    }

    lasFile.setUpdated();
  }


  /**
   * Build and initialize the command for the active file.
   *
   * @param gui The window providing the active file and workspace.
   */
  public DoDepthUnitsConvert(WindowFileContent gui) {

    this.lasFile = gui.getActiveLASFile();
    this.fileViewer = gui.getActiveWorkspace();
  }


  @Override
  public String getId() {
    return "doDepthUnitsConvert";
  }


  public LASFile getLasFile() {
    return lasFile;
  }

  /**
   * Displays the conversion dialog if a file is active.
   *
   * @return Always false.
   * @throws Throwable Allows downstream software components to propagate exceptions.
   */
  @Override
  public boolean run() throws Throwable {

    if (lasFile != null) {
      // Without an active file no dialog is shown, since its constructor reads the file's well
      // section.
      DialogDepthUnitsConvert.showWindow(this);
    }

    return false;
  }


  /**
   * The work method.
   *
   * @param depthStart The new depth-start value.
   * @param depthConversionFactor The factor by which to multiply the current depth values.
   * @param depthStep The new depth-step value.
   * @param depthStepMetric True if the depth units are metric; otherwise false for US.
   */
  public void doCommand(BigDecimal depthStart, BigDecimal depthConversionFactor, BigDecimal depthStep,
      boolean depthStepMetric) {

    try {
      convert(lasFile, depthStart, depthStep, depthStepMetric, depthConversionFactor);

    } catch (ExceptionFileTooLarge e) {
      // Either failure is shown in a message box, and the viewer below is still refreshed.
      JOptionPane.showMessageDialog(null, e.getMessage());
    } catch (ExceptionFileCorrupted e) {
      JOptionPane.showMessageDialog(null, e.getMessage());
    }

    // Refresh the file contents panel.
    fileViewer.fireDataChanged();
  }
}
