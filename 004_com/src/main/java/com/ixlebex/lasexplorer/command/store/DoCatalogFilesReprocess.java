package com.ixlebex.lasexplorer.command.store;

import static com.ixlebex.common.Utilities.replaceNull;
import static com.ixlebex.lasexplorer.ui.debug.Config.ConfigType.DATABASE_UPDATE;

import com.ixlebex.common.Log;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.Database.CatalogTicket;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.debug.Config;

import java.awt.Window;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.sql.SQLNonTransientConnectionException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Reprocesses the catalog files and their related tickets, curves and
 * units.
 * 
 */
public class DoCatalogFilesReprocess implements ICommand {

  private File tempStorageDir;
  private File[] catalogFiles;
  private Window gui;

  /**
   * Constructor.
   * 
   * @param gui
   *          The application GUI.
   * @throws ExceptionDoesNotExist
   *           Indicates unable to locate a directory for temporary file
   *           storage.
   */
  public DoCatalogFilesReprocess(GUIBase gui) throws ExceptionDoesNotExist {
    this.gui = gui;

    // obtain the directory to store temporary files
    tempStorageDir = Database.getCatalogDir().getParentFile();
    if (!tempStorageDir.exists()) {
      tempStorageDir.mkdirs();
    }
  }

  @Override
  public String getId() {
    return "doCatalogFilesReprocess";
  }

  @Override
  public boolean run() {

    try {

      // get list of files from the catalog directory
      File catalogDir = Database.getCatalogDir();
      // Directories are rejected by this filter and are neither counted nor processed. The extension
      // check is case-insensitive, so "a.lex" is accepted.
      catalogFiles = catalogDir.listFiles(new FileFilter() {
        public boolean accept(File candidate) {
          if (candidate.isDirectory()) return false;
          String filename = candidate.getName().toUpperCase();
          return filename.endsWith(".LEX");
        }
      });
      // listFiles returns null when the catalog path is not a readable directory. Both null and an
      // empty listing end the command without prompting.
      if (catalogFiles == null || catalogFiles.length == 0) return false;

      // reset the cursor
      gui.setCursor(null);

      // confirm reprocessing the catalog files
      String message = catalogFiles.length +
        (catalogFiles.length > 1 ?
          " catalog files need" : " catalog file needs") + " updating.  The files will\n";
      message += "be reprocessed with all system settings off.\n";
      message += "Do you want to reprocess the catalog files now?";
      int status = JOptionPane.showConfirmDialog(null, message,
        "Update Files?", JOptionPane.YES_NO_OPTION);
      // Closing the dialog returns CLOSED_OPTION, which is treated the same as No.
      if (status != JOptionPane.YES_OPTION) return false;

      // save the user's settings so that they can be restored later
      String decimalDigits = Database.getDecimalDigits();
      boolean translateMnemonics = Database.isTranslateCurveMnemonics();
      boolean translateUnits = Database.isTranslateCurveUnits();
      boolean keepInvalidHeaders = Database.isKeepInvalidHeaders();
      boolean clearTops = Database.isClearTops();
      boolean verifyUWIPresent = Database.isVerifyUWIAPIPresent();
      boolean verifyCanadianUWI = Database.isVerifyCanadianUWI();
      boolean formatUWI = Database.isFormatCanadianUWI();
      boolean verifyUnitedStatesAPI = Database.isVerifyUnitedStatesAPI();
      boolean formatAPI = Database.isFormatUnitedStatesAPI();
      boolean calcLatLong = Database.isCalcLatLong();
      boolean normalizeNulls = Database.isNormalizeNulls();
      boolean verifyMissingCurveUnits = Database.isVerifyMissingCurveUnits();
      boolean reportFieldsMissing = Database.isReportFieldsMissing();
      boolean depthUnitsOriginal = Database.isDepthUnitsOriginal();
      boolean extractCurvesSelectedMnemonics = Database.isExtractCurvesSelectedMnemonics();
      boolean extractCurvesSelectedUnits = Database.isExtractCurvesSelectedUnits();
      boolean deleteCurves = Database.isDeleteCurves();
      String deleteDuplicateCurvesOption = Database.getDeleteDuplicateCurvesOption();

      // set the system settings to perform no manipulation of the data
      // NOTE: PLEASE RESET THESE VALUES TO THEIR ORIGINALS AFTER FINISHING
      Database.setDataDecimalDigits(null);
      // These settings are global in Database, so every read during reprocessing sees these values
      // rather than the user's.
      Database.setTranslateCurveMnemonics(false);
      Database.setTranslateCurveUnits(false);
      Database.setKeepInvalidHeaders(true);
      Database.setClearTops(false);
      Database.setVerifyUWIAPIPresent(false);
      Database.setVerifyCanadianUWI(false);
      Database.setFormatCanadianUWI(false);
      Database.setVerifyUnitedStatesAPI(false);
      Database.setFormatUnitedStatesAPI(false);
      // Unlike the other options, lat/long calculation and original depth units are switched on so
      // the ticket can carry them.
      Database.setCalcLatLong(true);
      Database.setNormalizeNulls(false);
      Database.setVerifyMissingCurveUnits(false);
      Database.setReportFieldsMissing(false);
      Database.setDepthUnitsOriginal(true);
      Database.setExtractCurvesSelectedMnemonics(false);
      Database.setExtractCurvesSelectedUnits(false);
      Database.setDeleteCurves(false);
      // The surrounding spaces are part of the option value.
      Database.setDeleteDuplicateCurvesOption(" Keep All Curves ");

      // reprocess catalog files
      {
        int numFiles = catalogFiles.length;
        // The background task reads catalogFiles and tempStorageDir from this instance, so both
        // must be set before the work starts.
        BackgroundWork work = new ReprocessCatalogFiles();
        TaskManager.doWork(gui, "Reprocess Catalog Files", numFiles,
          "Processing:", true, work);
      }

      // restore the user's settings
      Database.setDataDecimalDigits(decimalDigits);
      // Each saved value is written back with the setter that matches its getter. These lines are
      // reached only when doWork returns normally.
      Database.setTranslateCurveMnemonics(translateMnemonics);
      Database.setTranslateCurveUnits(translateUnits);
      Database.setKeepInvalidHeaders(keepInvalidHeaders);
      Database.setClearTops(clearTops);
      Database.setVerifyUWIAPIPresent(verifyUWIPresent);
      Database.setVerifyCanadianUWI(verifyCanadianUWI);
      Database.setFormatCanadianUWI(formatUWI);
      Database.setVerifyUnitedStatesAPI(verifyUnitedStatesAPI);
      Database.setFormatUnitedStatesAPI(formatAPI);
      Database.setCalcLatLong(calcLatLong);
      Database.setNormalizeNulls(normalizeNulls);
      Database.setVerifyMissingCurveUnits(verifyMissingCurveUnits);
      Database.setReportFieldsMissing(reportFieldsMissing);
      Database.setDepthUnitsOriginal(depthUnitsOriginal);
      Database.setExtractCurvesSelectedMnemonics(extractCurvesSelectedMnemonics);
      Database.setExtractCurvesSelectedUnits(extractCurvesSelectedUnits);
      Database.setDeleteCurves(deleteCurves);
      Database.setDeleteDuplicateCurvesOption(deleteDuplicateCurvesOption);

      // Returns true even if individual files failed, since per-file failures are only logged.
      return true;

    } catch (Throwable t) {
      LASExplorer.logException(t);
      return false;
    }
  }

  /**
   * Safely reprocesses the catalog LAS files.
   * 
   */
  private class ReprocessCatalogFiles extends BackgroundWork {

    /**
     * Constructor.
     * 
     */
    public ReprocessCatalogFiles() {
      // Progress and stop requests are reported through the GUI window held by the outer command.
      super(gui, TaskType.REPROCESS_LAS_FILES_CATALOG);
    }

    /**
     * Reprocesses the LAS files.
     * 
     */
    public void doBackgroundWork() {

      try {

        // update the catalog files
        int numFiles = catalogFiles.length;
        Config.log(DATABASE_UPDATE, "Processing " + numFiles + " catalog files...");
        // stopRequested is also checked after the progress update, so a stop request ends the loop
        // before the next file is read.
        for (int cursor = 0; cursor < numFiles && !stopRequested; ++cursor) {

          // get the catalog file to process
          final File catalogFile = catalogFiles[cursor];

          // initialize working files and other temporary objects
          String filename = catalogFile.getName();
          // The clear-text copy keeps the catalog file's name but sits in the catalog directory's
          // parent, so it never overwrites the catalog file itself.
          File cleartextFile = new File(tempStorageDir, filename);
          // One fixed name is reused for every file. The finally block deletes it so output from
          // one file cannot carry over to the next.
          File updatedFile = new File(tempStorageDir, "updatedFile.las");

          // update the progress bar
          int progress = cursor * 100 / numFiles;
          setProgressPercentage(progress);
          setProgressMessage(catalogFile.toString());

          // stop reprocessing catalog files when requested
          if (stopRequested) return;

          // pause briefly before processing the file
          Thread.sleep(100);

          // reprocess the catalog file
          LASFile lasFile = null;
          try {
            Log.measurePerformanceStart("Processing file " +
              cleartextFile.getAbsolutePath() + "...");

            // skip catalog files already at the current catalog version
            CatalogTicket catalogTicket = Database.findCatalogTicket(filename);
            // Files whose ticket is at or above this catalog version are skipped. The finally
            // block still runs, and lasFile is still null at that point.
            if (catalogTicket != null &&
                catalogTicket.catalogVersion >= 130413L) {
              // continue bypasses the remaining-count log at the end of the loop, so it is
              // reported here instead.
              Config.log(DATABASE_UPDATE, (numFiles - cursor - 1) +
                " files remain to be processed");
              continue;
            }

            // read the catalog file
            Log.measurePerformanceMark("Convert the catalog file into " +
              "clear text in preparation for processing");
            // The catalog file is first converted to clear text, and only the clear-text copy is
            // parsed.
            LASExplorer.readCatalogFile(catalogFile, cleartextFile);
            lasFile = LASFile.create(cleartextFile);
            lasFile.readFileAndClean();

            // write the updated LAS file
            boolean hasCurves = lasFile.getCurvesSection().hasRows();
            if (hasCurves) {
              lasFile.write(updatedFile, false);
            }

            // encrypt the updated catalog file
            FileInputStream inStream = null;
            int fileSize = (int) catalogFile.length();
            try {

              // keep the existing catalog file when no updated file was written
              if (hasCurves) {
                // delete the catalog file to overwrite it
                Log.measurePerformanceMark("Deleting old catalog file");
                catalogFile.delete();

                // encrypt the LAS file and store it in the file store
                Log.measurePerformanceMark("Encrypting new catalog file");
                inStream = new FileInputStream(updatedFile);
                // The size returned by the write is what the new ticket records.
                fileSize = LASExplorer.writeCatalogFile(inStream, catalogFile);
              }

            } finally {
              if (inStream != null) {
                inStream.close();
              }
            }

            // determine the file's clean status
            TStatusClean status;
            // Errors take precedence over warnings. A file reports CLEAN only when it has neither.
            if (lasFile.hasErrors()) {
              status = TStatusClean.ERRORS;
            } else if (lasFile.hasWarnings()) {
              status = TStatusClean.WARNINGS;
            } else {
              status = TStatusClean.CLEAN;
            }

            // gather the file's metadata for the catalog ticket
            Ticket metadata = new Ticket(lasFile, status, null, null);
            // Text fields are passed through replaceNull, while numeric fields (lat, lon, start,
            // stop, step) keep null.
            String well = replaceNull(metadata.getWell());
            String location = replaceNull(metadata.getLocation());
            String uwi = replaceNull(metadata.getUWI());
            String license = replaceNull(metadata.getLicense());
            Double lat = metadata.getLat();
            Double lon = metadata.getLon();
            String country = replaceNull(metadata.getCountry());
            String province = replaceNull(metadata.getProvince());
            String field = replaceNull(metadata.getField());
            String date = replaceNull(metadata.getDate());
            String service = replaceNull(metadata.getService());
            BigDecimal start = metadata.getStart();
            BigDecimal stop = metadata.getStop();
            String units = replaceNull(metadata.getUnits());
            BigDecimal step = metadata.getStep();
            long hashHeaders = metadata.getHashHeaders();
            long hashFile = metadata.getHashData();
            int numCurves = metadata.getNumCurves();
            String company = replaceNull(metadata.getCompany());
            String project = replaceNull(metadata.getProject());

            // obtain a list of the curves within the file
            Set<String> fileCurveMnemonics = new HashSet<String>();
            Set<String> fileCurveUnits = new HashSet<String>();
            // The sets collapse repeated mnemonics and units to one entry each. Depth and time
            // index curves are excluded.
            if (numCurves > 0) {
              List<Curve> curves = lasFile.getCurvesSection().getRows();
              for (Curve curve : curves) {
                String curveMnemonic = curve.getMnemonic();
                String curveUnits = curve.getUnits();
                if (curve.isDepthCurve() || curve.isTimeCurve()) continue;
                fileCurveMnemonics.add(curveMnemonic);
                fileCurveUnits.add(curveUnits);
              }
            }

            // delete the prior instance of the ticket
            if (catalogTicket != null) {
              Log.measurePerformanceMark("Delete the file's old catalog ticket");
              Database.deleteCatalogTicket(catalogTicket.guid);
            }

            // create a ticket for the current file
            Log.measurePerformanceMark("Create a new catalog ticket for the file");
            long ticketGuid = Database.addTicket(LASExplorer.getOriginalFilename(filename),
              well, location, uwi, license, start, stop, units, step, field, date, service,
              lat, lon, country, province, hashHeaders, hashFile, fileSize, numCurves,
              company, project);

            // insert an entry in the catalog's ticket table for each file curve
            Log.measurePerformanceMark("Create catalog entries for the file's curves");
            Database.insertTicketCurves(ticketGuid, new ArrayList<String>(fileCurveMnemonics));

            // insert an entry in the catalog's units table for each curve's units
            Log.measurePerformanceMark("Create catalog entries for the file's units");
            Database.insertTicketUnits(ticketGuid, new ArrayList<String>(fileCurveUnits));

          } catch (FileNotFoundException e) {
            Config.log(DATABASE_UPDATE, "File " +
              LASExplorer.getCatalogedFilename(filename) + " does not exist within the catalog");
          } catch (SQLNonTransientConnectionException e) {

            // re-establish the database connection
            System.err.println("Database connection was lost; attempting to restore connection");
            System.err.flush();
            Database.close();
            Database.open();

            // reprocess the current file
            --cursor;

          } catch (Throwable t) {
            // Any other failure is logged and the loop moves on to the next file.
            LASExplorer.logException(t);
          } finally {

            // delete the temporary file
            if (cleartextFile != null) cleartextFile.delete();
            if (updatedFile != null) updatedFile.delete();

            // dispose of the file
            if (lasFile != null) {
              Log.measurePerformanceMark("Reclaiming memory allocated to the file");
              lasFile.dispose();
            }
          }

          // report the number of files remaining
          Config.log(DATABASE_UPDATE, (numFiles - cursor - 1) +
            " files remain to be processed");
        }

      } catch (Throwable t) {
        // Reached by throwables raised outside the per-file try, including an interrupt during the
        // sleep. This ends the whole run.
        LASExplorer.logException(t);
      }
    }
  }
}
