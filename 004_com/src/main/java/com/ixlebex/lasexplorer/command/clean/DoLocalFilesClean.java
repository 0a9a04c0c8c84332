/*
 * Cleans a user-chosen LAS file or folder in bulk. run() checks the configured folders, prompts
 * for a selection unless one was given, and refuses anything inside the cleaned, attention or
 * unprocessed folders. It collects .las files (expanding zips when enabled), caps the count by
 * heap size and passes the list to processFiles, which starts a background task.
 * ReadLASFilesBackground cleans each file, optionally moves the original to a backup tree, adds a
 * Ticket to a fresh TicketTreeModel and writes the cleaned copy. ReadLASFilesCleanup then shows
 * that model or reports the recorded error. The outer fields lasFiles, localFilesModel,
 * filesProcessed and error are the state the two inner classes share.
 */
package com.ixlebex.lasexplorer.command.clean;

import com.ixlebex.ascii.gui.GUI;
import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.ZipUtils;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.clean.TicketTreeModel;
import com.ixlebex.lasexplorer.ui.clean.WindowClean;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class DoLocalFilesClean implements ICommand {
    /**
     * Together with MEMORY_REQUIRED_PER_BATCH this sets the cap of 200 files for every 100,000,000
     * bytes of maximum heap.
     */
    private static final long FILES_PER_BATCH = 200;
    private static final long MEMORY_REQUIRED_PER_BATCH = 100 * 1000000;
    private WindowClean gui;
    private File selectedFile;
    /**
     * Filled only by processFiles; run() collects into a local list of the same name.
     */
    private List<File> lasFiles;
    private TicketTreeModel localFilesModel;
    /**
     * Incremented once per completed file and used to compute the progress percentage.
     */
    private int filesProcessed;
    /**
     * Holds the latest throwable from the background loop; when it is non-null, the cleanup step
     * logs it instead of showing the tickets.
     */
    private Throwable error;
    
    
    
    // -- constructors ---------------------------------------------------------------
    
    /**
    * Constructor
    */
	public DoLocalFilesClean(WindowClean windowClean) {
        gui = windowClean;
	}

	
	
	/**
	 * Constructor
	 */
	public DoLocalFilesClean(WindowClean windowClean, File selectedFile) {
	    gui = windowClean;
	    this.selectedFile = selectedFile;
	}
	
	
	
	// -- ICommand interface methods -------------------------------------------------
	
	
	/**
	 * Get ID method
	 */
	@Override
	public String getId() {
		return "doLocalFilesClean";
	}
    
    
    
    /**
     * Run method
     */
	@Override
	public boolean run() throws Throwable {
		try {
			
			//--- perform pre-checks
			
			boolean backupInDir = Database.isBackupInDir();
			File backupDir = backupInDir ? Database.getBackupDir() : null;
			File cleanedDir = Database.getCleanedDir();
			File attentionDir = Database.getAttentionDir();
	        File catalogDir = (! Database.isLicensedStore()) ? null : Database.getCatalogDir();
			if (Database.isCopyUnprocessedFiles()) {
				Database.getUnprocessedDir();
			}
			
			//--- prompt user to select Files/Directories to clean
			
			if (selectedFile == null) {
				int returnVal = LASExplorer.getFilesAndDirChooser().showOpenDialog(gui);
				if (returnVal != JFileChooser.APPROVE_OPTION) {
	                return false;
				}
	            selectedFile = LASExplorer.getFilesAndDirChooser().getSelectedFile();
			}
            
            //--- ensure selection did not reside within a reserved directory
            
            String selectedFilePath = selectedFile.getAbsolutePath().toLowerCase();
            String cleanedDirPath = Database.getCleanedDirPath().toLowerCase();
            String attentionDirPath = Database.getAttentionDirPath().toLowerCase();
            String cantProcessDirPath = Database.getUnprocessedDirPath();
            // The unprocessed path may be empty; it is then lowercased only when present and left
            // out of the check.
            if (! Utilities.isEmpty(cantProcessDirPath)) {
            	cantProcessDirPath = cantProcessDirPath.toLowerCase();
            }
            boolean selectedReservedDir = 
            	selectedFilePath.startsWith(cleanedDirPath)
            ||
            	selectedFilePath.startsWith(attentionDirPath)
            ||
            	!Utilities.isEmpty(cantProcessDirPath) && selectedFilePath.startsWith(cantProcessDirPath)
            	;
            if (selectedReservedDir) {
                String message = "You can't select a directory residing within the LAS WORX Cleaned, Attention Required, or Can't Process directories";
                JOptionPane.showMessageDialog(null, message);
                return false;
            }
            
            //--- save clean source path
            
            LASExplorer.setCleanLASRootDir(selectedFile);

            //--- compute number of files that can be processed at once
            
            Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            // Integer division. For example, a 2,000,000,000-byte heap gives 20 * 200 = 4000
            // files, and a heap under 100,000,000 bytes gives 0, which rejects every selection.
            long maxNumFiles = (maxMemory / MEMORY_REQUIRED_PER_BATCH) * FILES_PER_BATCH;
            
            //--- get files to process
            
            List<File> lasFiles = new ArrayList<>();
            // A folder is scanned recursively for .las and zip files, while a directly chosen file
            // is accepted if it ends in .las or .csv, so a CSV enters only this way.
            if (selectedFile.isDirectory()) {
                findLASFiles(selectedFile, lasFiles, backupInDir, backupDir, cleanedDir, attentionDir, catalogDir);
			}
            else {
                String filename = selectedFile.getName().toLowerCase();
                if (filename.endsWith(".las") || filename.endsWith(".csv")) {
                    lasFiles.add(selectedFile);
                }
            }
            
            //--- ensure at least one file was selected
            
            int numSelectedFiles = lasFiles.size();
            if (numSelectedFiles < 1) {
				gui.setCursor(null);
				JOptionPane.showMessageDialog(gui, "The selected directory does not contain any LAS files to process.");
                return false;
            }
            
            //--- ensure the amount of files being converted does not exceed max to avoid lack of
            //--- memory condition
            
            else if (numSelectedFiles > maxNumFiles) {
                gui.setCursor(null);
                String message = "You cannot process more than "+maxNumFiles+" files per request.";
                JOptionPane.showMessageDialog(gui, message);
                return false;
            }
            
            //--- process the file(s)
			
			else if (numSelectedFiles == 1) {
				String filename = lasFiles.get(0).getName().toLowerCase();
				if (filename.endsWith(".csv")) {
					File csvFile = lasFiles.get(0);
					GUI.showWindow(csvFile, this);
					return false;
				}
				else {
					processFiles(lasFiles);
		    		return true;
				}
			}
			else {
				processFiles(lasFiles);
	    		return true;
			}
		}
		
		//--- display error message
		
		catch (ExceptionDoesNotExist e) {
			gui.setCursor(null);
			JOptionPane.showMessageDialog(null, e.getMessage(), "Command Failed", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}
	
	
	
	// -- class methods --------------------------------------------------------------
	
	
	/**
	 * Process list of files
	 */
	public void processFiles(List<File> lasFiles) {
		
		//--- save file list and clear file model
		
		this.lasFiles = lasFiles;
		// A new model per run, so the tree shown afterwards holds only this run's tickets.
		this.localFilesModel = new TicketTreeModel();
		
		//--- launch background process
		
		boolean indeterminate = true;
		// Building the two work objects here runs the background constructor, with its cache
		// setup, before the task starts.
		TaskManager.doWork(gui, 
			"Cleaning Files ...", lasFiles.size(), "Processing:", indeterminate,
            new ReadLASFilesBackground(), 
            new ReadLASFilesCleanup()
        );
	}
	
	
	
	/**
	 * Create list of all non-cleaned LAS files to process
	 */
	private void findLASFiles(File file, List<File> lasFiles, boolean backupInDir, File backupDir, File cleanedDir, File attentionDir, File catalogDir) throws SQLException {
		
		//--- skip cleaned files
		
		if (file.isDirectory()) {
			// Reserved folders are matched exactly and their whole subtree is skipped. The backup
			// folder counts only when backups go into a folder, and a null catalogDir never equals
			// a real folder.
			if (backupInDir && file.equals(backupDir)) {
				return;
			}
			else if (file.equals(cleanedDir) || file.equals(attentionDir)) {
				return;
			}
			else if (file.equals(catalogDir)) {
				return;
			}
			File[] files = file.listFiles();
			// listFiles returns null when the folder cannot be read, and such a folder is simply
			// skipped.
			if (files != null) {
				for(File aFile : files) {
					findLASFiles(aFile, lasFiles, backupInDir, backupDir, cleanedDir, attentionDir, catalogDir);
				}
			}
		}
		else {
			String ext = Utilities.getExtension(file.getName());
	        if ("LAS".equalsIgnoreCase(ext)) {
	            lasFiles.add(file);
	        }
	        else if ("ZIP".equalsIgnoreCase(ext) && Database.isExpandZipFiles()) {
	            File parentDir = file.getParentFile();
	            try {
		            ZipUtils.extract(file, parentDir, "LAS", new ZipUtils.ICallback() {
		                public void fileExtracted(File file) {
		                    lasFiles.add(file);
		                }
		            });
	            }
	            catch (IOException e) {
	                LASExplorer.logException(e);
	            }
	        }
		}
	}
	
	
	
	
	// -- ReadLASFilesBackground class -----------------------------------------------
	
	
	/**
	 * Background work that cleans each selected file
	 */
	private class ReadLASFilesBackground extends BackgroundWork {
		
		
		// -- constructors -----------------------------------------------------------
		
		
	    /**
	     * Constructor
	     */
	    public ReadLASFilesBackground() {
	        // Runs on the thread that builds the object in processFiles, so the caches are ready
	        // and the reprocess set is empty before any file is handled.
	        super(gui, TaskType.CLEAN_LAS_FILES);
	        Database.buildMnemonicsUnitsCaches();
	        Database.clearReprocessFileSet();
	    }
	    
	    
	    
		// -- BackgroundWork methods -------------------------------------------------
	    
	    
	    /**
	     * Do background work method
	     */
	    public void doBackgroundWork() {
	    	try {
	    		
		        //--- process each file
		        
			    setProgressPercentage(0);
		        // Stop requests are checked before each file. A failure in one file is recorded
		        // and logged, and the loop moves on to the next file.
		        for (File originalFile : lasFiles) {
		        	if (stopRequested) {
		                return;
		            }
		        	try {
			            if (processFile(originalFile)) {
			                // A true result from processFile means a stop was requested, so the
			                // loop ends.
			                return;
			            }
		        	}
		        	catch (Throwable t) {
		        		error = t;
		        		LASExplorer.logException(t);
		        	}
		        }
	    	}
	    	catch (Throwable t) {
	    		error = t;
	    		LASExplorer.logException(t);
	    	}
		}
	    
    
    
	    /**
	     * Process file method
	     */
	    private boolean processFile(File originalFile) throws Throwable {
	        DoLocalFilesClean command = DoLocalFilesClean.this;
	        if (stopRequested) {
	            return true;
	        }
	        LASFile lasFile = null;
	        try {
	        	
	            //--- read file
	            
	            String filePath = originalFile.getAbsolutePath();
	            Log.measurePerformanceStart("Processing file "+filePath+" ...");
	            setProgressMessage(filePath);
	            
	            long timeMark = System.currentTimeMillis();
	    		// Heap in use before the read (total minus free); it is passed to the read
	    		// statistics together with the read time.
	    		long memoryUsedBeforeRead =  
	    			Runtime.getRuntime().totalMemory() - 
	    			Runtime.getRuntime().freeMemory()
	    			;
	
    			//--- confirm sufficient memory exists
    			
    			lasFile = LASFile.create(originalFile);
    			// When memory is short the file is not read; the added error sends it down the
    			// error-ticket path below.
    			if (! LASExplorer.isMemorySufficient()) {
    				String message = "File \""+originalFile.getPath()+"\" is too large to process within the available memory";
    				lasFile.getErrors().add(message);
    			}
    			else {
		            lasFile.readFileAndClean();
		        	long timeFileRead = System.currentTimeMillis() - timeMark;
		        	Log.singleton().writeFileReadStats(originalFile, timeFileRead, memoryUsedBeforeRead);
    			}
	            
	            //--- move original file to backup directory if requested
	            
	            boolean requiresAttention = lasFile.hasWarnings();
            	if (Database.isBackupInDir()) {
    	            // Removing colons lets an absolute path nest under the backup folder, e.g.
    	            // C:\logs\a.las becomes C\logs\a.las beneath it, mirroring the source tree.
    	            filePath = filePath.replace(":", "");
    	            File backupFile = new File(Database.getBackupDir(), filePath);
                	File backupDir = backupFile.getParentFile();
                	backupDir.mkdirs();
    	            Log.measurePerformanceMark("Moving the original file to the Backup directory");
    	    		// originalFile now points at the moved copy, so a later copy to the
    	    		// unprocessed folder reads from the backup location.
    	    		originalFile = Utilities.moveFile(originalFile, backupDir, false);
	            	lasFile.setContentFile(backupFile);
            	}
	            
	            //--- create file ticket and add to tree
            
	            if (lasFile.hasErrors()) {
		            Log.measurePerformanceMark("Creating file ticket within database");
	            	Ticket ticket = new Ticket(lasFile);
	            	command.localFilesModel.addTicket(ticket);
	            	List<String> errors = lasFile.getErrors();
	            	ticket.setErrors(errors);
		            
		            //--- copy original file to directory for files that cannot be processed if requested
		            
		        	if (Database.isCopyUnprocessedFiles()) {
			            // A failed copy to the unprocessed folder is logged only and does not fail
			            // the file.
			            try {
			            	filePath = filePath.replace(":", "");
			            	File errorFile = new File(Database.getUnprocessedDir(), filePath);
		                	File errorDir = errorFile.getParentFile();
		                	errorDir.mkdirs();
	                        Log.measurePerformanceMark("Copying the original file to the Unprocessed Files directory");
				    		Utilities.copyFile(originalFile, errorDir, false);
			            }
			            catch (Throwable t) {
			            	LASExplorer.logException(t);
			            }
		        	}
	            }
	            else {
		            Log.measurePerformanceMark("Creating file ticket within database");
		            // Files without errors are ticketed as WARNINGS or CLEAN depending on whether
		            // the read raised warnings.
		            TStatusClean status = lasFile.hasWarnings() ? TStatusClean.WARNINGS : TStatusClean.CLEAN;
		            Ticket ticket = new Ticket(lasFile, status, null, null);
	            	command.localFilesModel.addTicket(ticket);
		            
		            //--- write cleaned file
		            
	            	File cleanedFile = Ticket.calcCleanedFile(lasFile, requiresAttention, ! requiresAttention);
	                // The path returned by getUniqueFilePath is the one recorded on the ticket and
	                // written to.
	                cleanedFile = Utilities.getUniqueFilePath(cleanedFile);
	                ticket.setCleanedFile(cleanedFile);
                	boolean hasCurves = lasFile.getCurvesSection().hasRows();
    				// Output is written only when the curves section has rows; otherwise the
    				// ticket carries a message in place of a file.
    				if (hasCurves) {
        	            File cleanedFileDir = cleanedFile.getParentFile();
	                	cleanedFileDir.mkdirs();
	                	lasFile.write(cleanedFile, true);
	    			}
    				else {
    					ticket.setMessage(
                    		"The cleaning process did not generate  \nany curves so a file was not created.  "
                    	); 
                	}
    				ticket.setViewingOriginalFile(requiresAttention);
    				// Counts every file without errors, including those for which no cleaned file
    				// was written.
    				LASExplorer.numFilesCleaned++;
	            }
	            
	            //--- update progress bar
	
	            command.filesProcessed++;
	            // Integer percentage, e.g. 3 of 8 files gives 300 / 8 = 37.
	            int percentage = (100 * command.filesProcessed) / command.lasFiles.size();
	            setProgressPercentage(percentage);
	        }
	        
	        //--- clean up file from client memory
	        
	        finally {
        		// Runs even when reading or writing throws, so each file's data is released and a
        		// collection is requested before the next file.
        		if (lasFile != null) {
        			lasFile.dispose();
	            	lasFile = null;
	                Runtime.getRuntime().gc();
        		}
	        }
	        // False tells the loop to continue with the next file.
	        return false;
	    }
	}
	
	
	
	// -- ReadLASFilesCleanup class --------------------------------------------------
	
	
	/**
	 * Foreground work that displays the cleaned files
	 */
	private class ReadLASFilesCleanup extends ForegroundWork {
		
		
		/**
		 * Constructor
		 */
		public ReadLASFilesCleanup() {
			super(gui, TaskType.CLEAN_LAS_FILES);
		}
	    
	    
	    
	    // -- ForegroundWork methods -------------------------------------------------
	
		
		/**
		 * Do foreground work
		 */
		@Override
		protected void doForegroundWork() {
			DoLocalFilesClean command = DoLocalFilesClean.this;
            // A single recorded failure from any file means no tickets are displayed and only the
            // error is alerted.
            if (command.error == null) {
				command.gui.displayCleanedFiles(command.localFilesModel);
				Collections.sort(Database.getCurveGroupSettings());
                if (LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION) {
					// Only in APPLICATION mode, and only when files were queued for reprocessing,
					// does the settings dialog open on its mnemonics page.
					if (Database.numFilesToReprocess() > 0) {
		    			DialogSettings.showWindow(command.gui, DialogSettings.TOpenedBy.ADD_MNEMONICS, true);
					}
                }
			}
            else {
	            LASExplorer.logExceptionAlert(command.error);
			}
        }
	}

}
