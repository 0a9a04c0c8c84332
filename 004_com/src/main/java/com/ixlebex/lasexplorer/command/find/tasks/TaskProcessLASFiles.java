package com.ixlebex.lasexplorer.command.find.tasks;

import com.ixlebex.common.CRC64;
import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.LASExplorer.AppMode;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.TStatusLifecycle;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.LASFile.FileActionCallback;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.debug.Config.ConfigType;
import com.ixlebex.lasexplorer.ui.find.FilesTreeModel;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings.TOpenedBy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Paths;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingWorker;

import org.json.simple.JSONObject;

public class TaskProcessLASFiles extends SwingWorker<Void, String>
{
	public static Boolean fileCleaningMonitor = new Boolean(true);
	
	private static final long SECOND = 1000;
	
	private static volatile TaskProcessLASFiles singleton = null;

	/** Indicator that the session has been requested to stop */
	private volatile boolean stopRequested = false;
	
	/**
	 * "-1" means no directory. postScanEvent uses the same value when no file is being scanned.
	 */
	private String lastReadDirId = "-1";
	private String lastCleanDirId = "-1";
	
	// We use this to avoid reading the same folder's calibrations multiple times. Further, we use this to determine if the folder has changed during scan
	private static String raster_cali_map_folder = "";
	private static HashMap<String,String> raster_cali_map = null;
	
	public static TaskProcessLASFiles getSingleton()
	{
		return singleton;
	}
	
	/**
	 * Returns null when unlicensed or while directories are being deleted, and returns the running
	 * task if one exists. Through this method at most one task runs at a time.
	 */
	public static TaskProcessLASFiles start()
	{
		final String className = TaskProcessLASFiles.class.getSimpleName();
		// If we are not licensed then we shouldn't attempt to process files.
		if( !Database.isLicensedFind() )
		{
			return null;
		}
		// While we are deleting directories we should not process files.
		else if( WindowFind.getSingleton().areWeDeletingDirs() )
		{
			return null;
		}
		else if( singleton != null )
		{
			Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, "Ignoring attempt to start task " +className);
			
			return singleton;
		}
		Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, "Starting " +className);
		singleton = new TaskProcessLASFiles();
		singleton.execute();

		String taskName = className+ singleton;
		Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, taskName + " has been started");

		return singleton;
	}
	
	public static void stop()
	{
		final String className = TaskProcessLASFiles.class.getSimpleName();
		String taskName = className+ singleton;

		Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, "Requesting stop of " +className);

		if( singleton == null )
		{
			Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, className+ " has already been stopped");
			return;
		}
		Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, "Stopping " +taskName);
		// The flag is checked once per loop iteration, so a file already in progress is finished
		// first.
		singleton.stopRequested = true;

		
		// Wait until we are told that we can proceed
		String message = "Waiting for " +taskName+ " to stop execution";
		long delayPauseResume = Database.getProperty("delay.find.process.pauseResume", 250L);
		// Polls until doInBackground clears singleton on exit, or until done() clears it after
		// cancellation. This calls the private wait(long, String), which only sleeps the calling
		// thread. It is not Object.wait and needs no monitor.
		TaskProcessLASFiles task;
		while( (task = singleton) != null )
		{
			task.wait(delayPauseResume, message);
		}
		Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, taskName + " has been stopped");
		singleton = null;
	}
	
	
	/**
	 * Actually process the find files.
	 * @param lasFile the Log File that will store all of the data
	 * @param daoEntryFile the entry file listing for the file being read
	 */
	/**
	 * The find marks of a file, one per mark definition: its text contains (or does not contain) a
	 * word of the mark, its name contains one, or it can't be read.
	 */
	private static boolean[] findMarks( File file, boolean cantRead )
	{
		String text = "";
		try { text = Utilities.readFile(file); } catch( FileNotFoundException e ) { }
		List<Integer> textMarks = Database.isTextMarked( text.replaceAll("\\s", " ") );
		List<Integer> nameMarks = Database.isTextMarked( file.getName() );
		List<Database.MarkDefinition> definitions = Database.marksList();
		boolean[] marks = new boolean[9];
		for( int i = 0; i < marks.length && i < definitions.size(); i++ )
		{
			switch( definitions.get(i).condition )
			{
				case TEXT_CONTAINS:		marks[i] = textMarks.contains(i); break;
				case TEXT_NOT_CONTAINS:	marks[i] = !textMarks.contains(i); break;
				case NAME_CONTAINS:		marks[i] = nameMarks.contains(i); break;
				case CANT_READ:			marks[i] = cantRead; break;
				default:				break;
			}
		}
		return marks;
	}
	
	public static void readFileHeaders(final LASFile lasFile, final DaoEntryFile daoEntryFile)
	{
		// We will have to process Other and DLIS a little differently, check if that is needed.
		String extension = Utilities.getExtension(lasFile.getContentFilePath());
		boolean isDlisFile = "DLIS".equalsIgnoreCase(extension);
		boolean isRasterFile = "TIF".equalsIgnoreCase(extension) || "TIFF".equalsIgnoreCase(extension) || "PDF".equalsIgnoreCase(extension);
		long otherFileCode = Utilities.getOtherFileExtensionCode(lasFile.getContentFilePath());
		
		
		// if we are other extension do not make as a dlis file
		if( isDlisFile && otherFileCode != 0L ) { isDlisFile = false; }
		
		if( isDlisFile )
		{
			lasFile.readDlis(daoEntryFile);
		}
		
		else if( isRasterFile )
		{
			// Use the TIF calibration files for this image / PDF. Determine if this has changed since last file scan.
			String this_folder = Paths.get(lasFile.getContentFilePath()).getParent().toString();
			// Calibration files are re-read only when this raster file's folder differs from the
			// previous raster file's folder. The cache is static, so it outlives a task session,
			// and rasters in one folder share one map.
			if( raster_cali_map_folder.compareTo(this_folder) != 0 )
			{
				raster_cali_map_folder  = this_folder;
				raster_cali_map = lasFile.getRasterCalibrationFiles();
			}
			
			lasFile.readRaster(daoEntryFile, raster_cali_map);
		}
		
		else if( otherFileCode != 0L )
		{
			lasFile.readOtherFile(daoEntryFile, true /*calculate hashData*/);
		}
		
		else
		{
			// This may be a file we will auto clean, check that before continuing.
			boolean isAutoCleanFile = WindowFind.getSingleton().isThisAnAutoCleanFile(daoEntryFile, false, null);
			
			// An auto-clean file is marked SCANNED and committed before it is registered for
			// cleaning. The early return skips the second update and commit at the end of this
			// method.
			if( isAutoCleanFile )
			{
				daoEntryFile.setStatusLifecycle(TStatusLifecycle.SCANNED);
				
				// Reflect we have scanned the file in the DaoEntry DB.
				FilesTreeModel model = WindowFind.getSingleton().getScanModel();
				model.updateEntryScanned(daoEntryFile);
				boolean isUserAction = false;
				model.commitTransaction(isUserAction);

				// Then register the file for automatic cleaning.
				WindowFind.getSingleton().isThisAnAutoCleanFile(daoEntryFile, true, lasFile);
				return;
			}

			
			lasFile.read( false /*readCurves*/, true /*calcOtherHashes*/, false /*logProcessing*/, new FileActionCallback()
			{
				@Override
				public void doFileAction( final LASFile lasFile )
				{
					// If there were read errors then set the status of the file and print them out in the console.
					if( lasFile.hasErrors() )
					{
						daoEntryFile.setStatusLifecycle(TStatusLifecycle.CANT_READ);
						List<String> errors = lasFile.getErrors();
						for( String error : errors )
						{
							System.out.println("Can't read file " +lasFile.getContentFilePath()+ ": " +error);
						}
						
						// If the LAS file has errors then generate the original HashHeaders and HashData using the Text read from the file . . .
						
						long hashText = 0;
						try
						{
							String text = Utilities.readFile(lasFile.getContentFile());
							if( !Utilities.isEmpty(text) ) 
							{
								// Create a CharacterIterator for the text
								CharacterIterator iterator = new StringCharacterIterator(text);
								char character = iterator.current(); 
								
								// Loop through all characters in the text
								while( character != CharacterIterator.DONE )
								{
									hashText = CRC64.update(hashText, (byte)character);
									
									character = iterator.next();
								}
							}
						}
						catch( FileNotFoundException ex )
						{
						}
						
						// With read errors, headers and data get the same whole-text hash. A
						// successful read stores only the header hash from lasFile and leaves the
						// data hash untouched.
						daoEntryFile.setHashHeaders(hashText);
						daoEntryFile.setHashData(hashText);

					}
					else
					{
						// Remember that the headers were scanned
						if( daoEntryFile.isRescanHeaders() ) daoEntryFile.headersRescanned();
						else daoEntryFile.setStatusLifecycle(TStatusLifecycle.SCANNED);
						daoEntryFile.setHashHeaders(lasFile.getHashHeaders());
						
						// Save the headers for this file in the database
						try { Database.saveFileHeaders(daoEntryFile, lasFile); } catch( Throwable e ) { LASExplorer.logException(e); }
					}
					
					// Set the find marks from the file's text and name
					daoEntryFile.setMarks( findMarks(lasFile.getContentFile(), lasFile.hasErrors()) );
					
					// Notify the browser to update the files list
					if( !Database.isLicensedDaemon() || !Database.isProcessDaemonDir() )
					{
						WindowFind.getSingleton().FindToAWS.addFindFile(daoEntryFile, lasFile);
					}
				}
			} );
		}
	
		// Reflect we have scanned the file in the DaoEntry DB.
		FilesTreeModel model = WindowFind.getSingleton().getScanModel();
		model.updateEntryScanned(daoEntryFile);
		boolean isUserAction = false;
		model.commitTransaction(isUserAction);
	}

	/**
	 * Actually process the find files.
	 * @param lasFile the Log File that will store all of the data
	 * @param daoEntryFile the entry file listing for the LAS file to clean
	 */
	public static void cleanFile(final LASFile lasFile, final DaoEntryFile daoEntryFile)
	{
		// This may be an automatic clean file . . .
		boolean isAutoCleanFile;
		isAutoCleanFile = WindowFind.getSingleton().isThisAnAutoCleanFile(daoEntryFile,false,null);
		if( isAutoCleanFile )
		{
			// If so, update the db to show the file as being an auto clean file . . .
			daoEntryFile.setAutoCleanStatus(1);
		}
		
		
		// Read the file and perform all of the cleaning steps specified in preferences
		lasFile.readFileAndClean(new FileActionCallback()
		{
			@Override
			public void doFileAction( final LASFile file )
			{
				// We will have to process Other and DLIS a little differently, check if that is needed.
				String extension = Utilities.getExtension(lasFile.getContentFilePath());
				boolean isDlisFile = "DLIS".equalsIgnoreCase(extension);
				boolean isRasterFile = "TIF".equalsIgnoreCase(extension) || "TIFF".equalsIgnoreCase(extension) || "PDF".equalsIgnoreCase(extension);
				long otherFileCode = Utilities.getOtherFileExtensionCode(lasFile.getContentFilePath());
				
				
				// if we are other extension do not make as a dlis file
				if( isDlisFile && otherFileCode != 0L ) { isDlisFile = false; }
				
				// Do not clean RasterFiles, DLIS Files, or other file extensions.
				if( isDlisFile || isRasterFile || otherFileCode > 0 )
				{
					return;
				}
				
				// fileCleaningMonitor serialises these status updates with the output step later
				// in cleanFile, and with any other code that locks the same static object.
				synchronized( fileCleaningMonitor )
				{
					// Both branches below set one of these values, so 0 is never sent.
					int cleanStatus = 0; // 1==ERRORS, 2==WARNINGS, 3==CLEAN
					if( lasFile.hasErrors() )
					{
						daoEntryFile.setStatusLifecycle(TStatusLifecycle.CANT_READ);
						daoEntryFile.setStatusClean(TStatusClean.ERRORS);
						daoEntryFile.headersRescanned();
						
						cleanStatus = 1;
						
						List<String> errors = lasFile.getErrors();
						for( String error : errors )
						{
							System.out.println("Can't read file " +lasFile.getContentFilePath()+ ": " +error);
						}
					}
					else
					{
						daoEntryFile.setStatusLifecycle(TStatusLifecycle.CLEANED);
						if( lasFile.hasErrors() ) { daoEntryFile.setStatusClean(TStatusClean.ERRORS); cleanStatus = 1; }
						else if( lasFile.hasWarnings() ) { daoEntryFile.setStatusClean(TStatusClean.WARNINGS); cleanStatus = 2; }
						else { daoEntryFile.setStatusClean(TStatusClean.CLEAN); cleanStatus = 3; }
						daoEntryFile.setHashHeaders(file.getHashHeaders());
						daoEntryFile.setHashData(file.getHashData());
						daoEntryFile.headersRescanned();
						
						// Save the headers for this file in the database
						Database.saveFileHeaders(daoEntryFile, file);
					}
					
					
					// Provide the update to the browser - the cleaning file stack // fileId, cleanStatus, cleanPreview
					String fileId = String.valueOf(daoEntryFile.getEntryId());
					WindowFind.getSingleton().browserBridge.cleanProcessUpdate(fileId, cleanStatus, "");
				}
			}
		} );
		
		
		// Are we set to backup the original LAS files?
		File originalFile = lasFile.getContentFile(); 
		// The backup moves the original, and both lasFile and originalFile are pointed at the
		// moved copy. The error-directory copy below therefore takes the file from the backup
		// location. If backupOriginalFile throws ExceptionDoesNotExist, it is logged and both keep
		// the original location.
		if( Database.isBackupInDir() )
		{
			try
			{
				originalFile = backupOriginalFile(originalFile);
				lasFile.setContentFile(originalFile);
			}
			catch( ExceptionDoesNotExist e )
			{
				LASExplorer.logException(e);
			}
		}
		
		
		synchronized( fileCleaningMonitor )
		{
			// We need to determine if this is an automatic clean file or not . . .
			isAutoCleanFile = false;
			boolean requiresAttention = false;
			// Determine if this DaoEntry will be automatic cleaned
			long entryId = daoEntryFile.getEntryId();
			// Auto-clean is decided again here from the stored settings, not from the check at the
			// top. isAutoCleanFile is true only when ac_settings is non-null, which the
			// ac_settings.get calls below rely on.
			JSONObject ac_settings = WindowFind.getSingleton().getAutoCleanSettingsJSON(entryId);
			if( ac_settings != null )
				isAutoCleanFile = true; 	// Yep, this is an automatic clean file.

			// Only write cleaned files when both the cleaned and attention directories exist.
			boolean clean_attn_dirs_exist = true;
			// A missing directory is signalled by ExceptionDoesNotExist. The return values are not
			// needed, only whether both calls succeed.
			try
			{
				Database.getAttentionDir();
				Database.getCleanedDir();
			}
			catch( ExceptionDoesNotExist e )
			{
				clean_attn_dirs_exist = false;
			}
			
			// Files with errors are marked CLEANED with ERRORS status and are never written out,
			// even when the cleaned and attention directories exist.
			if( lasFile.hasErrors() )
			{
				daoEntryFile.setStatusLifecycle(TStatusLifecycle.CLEANED);
				daoEntryFile.setStatusClean(TStatusClean.ERRORS);

				// Are we to copy these to an error dir?
				if( Database.isCopyUnprocessedFiles() )
				{
					moveToErrorDirectory( originalFile );
				}

				// We no longer need to track this as an automatic clean file because we're done with it.
				WindowFind.getSingleton().removeAutoCleanFile( daoEntryFile.getEntryId() );
			}
			else if( clean_attn_dirs_exist )
			{
				File cleanedFile;

				// Calculate whether we are to save the file to the cleaned directory or attention directory
				requiresAttention = lasFile.hasWarnings();
				cleanedFile = Ticket.calcCleanedFile( lasFile, requiresAttention, !requiresAttention );
				
				// If it is an automatically cleaned file then treat it as renumber=true
				if( isAutoCleanFile )
					cleanedFile = Utilities.getUniqueAutocleanGuidFilePath(cleanedFile);
				else
				{
					// If we are renumbering files
					if( Database.isRenumberCleanedFiles() && !isAutoCleanFile )
					{
						// Apply our unique request setting to the cleaned file path
						cleanedFile = Utilities.getUniqueFilePath(cleanedFile);	
					}
				}
				
				// write out the curves if they exist, otherwise remove
				boolean hasCurves = lasFile.getCurvesSection().hasRows();
				// Without curve rows nothing is written and the entry becomes REMOVED, yet the
				// computed cleaned filename is still stored below.
				if( hasCurves )
				{
					try
					{
						// Ensure that the parent directory exists
						File cleanedFileDir = cleanedFile.getParentFile();
						cleanedFileDir.mkdirs();
						
						// Save off the cleaned file
						boolean overwriteExisting = true;
						lasFile.write(cleanedFile, overwriteExisting);
						// Counted only after write returns. An IOException skips the count, the
						// filename and the registration, and is logged.
						LASExplorer.numFilesCleaned++;
						
						// Update the filename, as this isn't always the same every time calculated
						String simpleFilename = cleanedFile.getName();
						daoEntryFile.setFilenameCleaned(simpleFilename);
						
						if( !requiresAttention )
						{
							// Register the cleaned file with the local store
							if( !Database.isLicensedDaemon() || !Database.isProcessDaemonDir() )
								WindowFind.getSingleton().FindToAWS.addLocalStoreFile(daoEntryFile, lasFile);
						}
						else
						{
							// The file needs user attention, so remove it as a pending automatic clean file
							WindowFind.getSingleton().removeAutoCleanFile(entryId);
						}
					}
					catch( IOException ex )
					{
						LASExplorer.logException(ex);
					}
				}
				else
				{
					System.out.println("File " +originalFile+ " has no curves - cleaned file not generated");
					
					// No cleaned file was written, so mark the entry as removed.
					daoEntryFile.setStatusLifecycle(TStatusLifecycle.REMOVED);
					
					// No longer track it as a pending automatic clean file
					WindowFind.getSingleton().removeAutoCleanFile(entryId);
				}
				
				// Update the filename, as this isn't always the same every time calculated
				String simpleFilename = cleanedFile.getName();
				daoEntryFile.setFilenameCleaned(simpleFilename);
			}

			// Notify the browser to update the files list
			if( !Database.isLicensedDaemon() || !Database.isProcessDaemonDir() )
			{
				WindowFind.getSingleton().FindToAWS.addFindFile(daoEntryFile, lasFile);
				
				if( isAutoCleanFile )
				{
					// Were we able to automatically clean the file?
					long entryID = daoEntryFile.getEntryId();
					// Auto-clean proceeds only when there were no warnings or errors and a root
					// folder is found for the file.
					if( !requiresAttention && !lasFile.hasErrors() )
					{
						// The Auto-Clean method will clean the file and associate it to the entryId and rootFolderId
						Long rootFolderId = WindowFind.getSingleton().findRootFolderIdForFile(daoEntryFile);
						if( rootFolderId != null )
							WindowFind.getSingleton().autoCleanFile(daoEntryFile, entryID, rootFolderId, true, lasFile);
					}
					else
					{
						
						// If automatic cleaning is enabled for this file
						if( ac_settings.get("enabled").toString().contentEquals("true") )
						{
							// Did we choose to have files which require attention saved to a specific location?
							List<JSONObject> clean_rules_array = (List<JSONObject>) ac_settings.get("clean_rules");
							JSONObject clean_rule = clean_rules_array.get(0);
							if(  clean_rule.get("enable_file_cleaning").toString().equalsIgnoreCase("true") 
								 && clean_rule.get("save_attn_to_folder_toggle").toString().equalsIgnoreCase("true") 
								)
							{
								File srcFile = daoEntryFile.getFileOriginal();
								String save_to_folder = clean_rule.get("save_attn_to_folder").toString();
								String save_to_mode = clean_rule.get("save_attn_to_folder_mode").toString();


								String sub_folder_filepath = WindowFind.getSingleton().build_FlatFullTrunc_subFilepath(daoEntryFile, save_to_mode, null,"");
								File targetFile = new File(save_to_folder,sub_folder_filepath);
								if( targetFile.exists() )
									targetFile = Utilities.getUniqueFilePath(targetFile);
								
								boolean overwriteExisting = true;
								Utilities.copyFiletoFile(srcFile, targetFile, overwriteExisting);
							}
						}
					}

				}
			}

			
			
			// Reflect we have cleaned the file in the DaoEntry DB.
			FilesTreeModel model = WindowFind.getSingleton().getScanModel();
			model.updateEntryAlways(daoEntryFile);
			boolean isUserAction = false;
			model.commitTransaction(isUserAction);
			
			// Adding file to the refresh stack for later pivoting and browser file gid count update.
			WindowFind.getSingleton().addToDaoRefreshStack(daoEntryFile.getEntryId());

			// Finally - clean up after ourselves
			lasFile.dispose();
		}
		
		
		
	}
	
	
	
	/**
	 * Simple constructor that prepares the caches for a new processing session
	 */
	private TaskProcessLASFiles()
	{
		// Update our cache of mnemonics and units
		Database.buildMnemonicsUnitsCaches();

		// We are entering a new file cleaning session clear the fileset of files to possibly reprocess
		Database.clearReprocessFileSet();
		
	}
	
	/**
	 * Process the clean queue and the scan queue until we are requested to stop.
	 */
	@Override
	public Void doInBackground()
	{
		try
		{
		Thread taskThread = Thread.currentThread();
		taskThread.setName("-- PROCESS " +getClass().getSimpleName()+ this);
		
		String message = "Started; priority is " +taskThread.getPriority();
		Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, message);
		
		// Keep going until we are requested to leave . . .
		while( !stopRequested && !isCancelled() && !WindowFind.getSingleton().areWeDeletingDirs() )
		{
			try
			{
				Thread.yield();
				// Cleaning takes priority over processing
				DaoEntryFile daoEntryFile = WindowFind.getSingleton().getCleanQueueItem();
				if( daoEntryFile != null )
				{
					// If we haven't started a cleaning session let everyone know
					if( !WindowFind.getSingleton().isCleaningFiles() )
					{
						startCleaningSession();
					}
					
					try
					{
						if( !daoEntryFile.isTombstone() )
							// Process the file since it was not marked for deletion.
							processFile(daoEntryFile, true /*cleaningFile*/);
						
						// We have ended the session finish cleaning up all of the files to AWS
						if( stopRequested ) 
						{
							stopCleaningSession();
							WindowFind.getSingleton().FindToAWS.flushCleanToAWS();	// Writes all remaining files to AWS.
						}
						
						// Restart the processing of files immediately
						continue;
					}
					catch( Throwable e )
					{
						LASExplorer.logException(e);
					}
				}
				
				
				
				// At this point what we have just processed a file but we are no longer getting files to clean
				// lets finish out the session and save all remaining session files to AWS.
				if( WindowFind.getSingleton().isCleaningFiles() )
				{
					stopCleaningSession();
					
					// Only flush when not running as a processing daemon
					if( !Database.isLicensedDaemon() || !Database.isProcessDaemonDir() )
						WindowFind.getSingleton().FindToAWS.flushCleanToAWS();	// Writes all remaining files to AWS.
				}
				
				
				// Determine if there are any more files that need to be read from disk
				daoEntryFile = WindowFind.getSingleton().getScanQueueItem();
				// If not then take note of it, pause for a while and then try again to read files
				if( daoEntryFile != null )
				{
					String fileName = daoEntryFile.getFilenameOriginal();
					boolean isLasFile = "LAS".equalsIgnoreCase(Utilities.getExtension(fileName));
					boolean isDlisFile = "DLIS".equalsIgnoreCase(Utilities.getExtension(fileName));
					long rasterCode = 0;
					if( "TIF".equalsIgnoreCase(Utilities.getExtension(fileName)) || "TIFF".equalsIgnoreCase(Utilities.getExtension(fileName)) ) { rasterCode = 1; }
					if( "PDF".equalsIgnoreCase(Utilities.getExtension(fileName)) ) { rasterCode = 2; }
					// Raster code 1 is TIF/TIFF and 2 is PDF. A code of 0 leaves the entry's
					// raster flag unset.
					if( rasterCode > 0 ) daoEntryFile.setRaster(rasterCode);
					long otherFileCode = Utilities.getOtherFileExtensionCode(fileName);
					if( otherFileCode > 0 ) daoEntryFile.setOtherFile(otherFileCode);
					
					// if we are other extension do not make as a dlis file
					if( isDlisFile && otherFileCode != 0L ) { isDlisFile = false; }
					if( isDlisFile ) daoEntryFile.setDlis(true);
					
					// Process the file since it was not marked for deletion.
					try
					{
						if( !daoEntryFile.isTombstone() )
							processFile(daoEntryFile,false /*cleaningFile*/);
						
						// The scan item is removed only when processFile returns normally,
						// including its early returns for a missing parent, entry or file. If
						// processFile throws (it rethrows OutOfMemoryError), the item stays queued
						// and is picked up again on a later cycle.
						WindowFind.getSingleton().removeScanQueueItem(daoEntryFile);
						
						// Restart the processing of files immediately
						continue;
					}		
					catch( Throwable e )
					{
						LASExplorer.logException(e);
					}		
				}
				
				message = "Sleeping until the next processing cycle";
				// This is the same property key that stop() polls with, but the default here is
				// 1000 ms versus 250 ms there.
				long delayQueueEmpty = Database.getProperty("delay.find.process.pauseResume", 1000L);
				// Reached only when both queues are empty.
				wait(delayQueueEmpty,message);
			}
			catch( Throwable e )
			{
				LASExplorer.logException(e);
			}
		}
		message = "Completed" + (isCancelled() ? " due to cancellation" : "");
		Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, message);
		}
		catch( Throwable e )
		{
			LASExplorer.logException(e);
		}
		// Clearing singleton releases a caller blocked in stop() and lets start() create a new
		// task.
		if( singleton == this )
			singleton = null;

		Thread taskThread = Thread.currentThread();
		taskThread.setName("   PROCESS-DONE " +getClass().getSimpleName()+ this);
		
		return null;
	}
	
	/**
	 * Notification that the process has terminated
	 */
	@Override
	public void done()
	{
		String message = getClass().getSimpleName()+ this+ " Terminated" + (isCancelled() ? " due to cancellation" : "");
		Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, message);
		if (isCancelled())
		{
			// After cancellation doInBackground may still be running. Clearing here lets stop()
			// and start() proceed without waiting for it.
			singleton = null;
		}
	}
	
	/**
	 * Simple override of the object so that it is uniquely identifiable.
	 */
	@Override
	public String toString()
	{
		return "@" + System.identityHashCode(this);
	}

	@Override
	protected void process(java.util.List<String> chunks)
	{
		if( chunks == null )
		{
			return;
		}
		for( String string : chunks )
		{
			// Every chunk comes from postScanEvent with a one-character prefix: "!" for a file
			// being cleaned, a space for a file being read. substring(1) drops that prefix, so a
			// chunk published without one would lose the first character of its path.
			boolean cleaningFile = string.startsWith("!");
			string = string.substring(1);
			if( cleaningFile )
			{
				WindowFind.getSingleton().setCleaningFilePath(string);
			}
			else
			{
				WindowFind.getSingleton().setProcessingFilePath(string);
			}
		}
	}
	
	/**
	 * Performs any actions required when it is time to start the cleaning session
	 */
	private void startCleaningSession()
	{
		// Each cleaning session rebuilds the caches again, so changes made since the task started
		// are picked up.
		WindowFind.getSingleton().cleaningStarted();
		
		// Update our cache of mnemonics and units
		Database.buildMnemonicsUnitsCaches();

		// We are entering a new file cleaning session clear the fileset of files to possibly reprocess
		Database.clearReprocessFileSet();
	}
	
	/**
	 * Performs any actions required when it is time to stop the cleaning session
	 */
	private void stopCleaningSession()
	{
		Collections.sort(Database.getCurveGroupSettings());
		// The settings dialog opens only in application mode, and only when files are waiting to
		// be reprocessed.
		if( LASExplorer.APP_MODE == AppMode.APPLICATION )
		{
			// Show the settings dialog when there are files to reprocess
			if( Database.numFilesToReprocess() > 0)
				DialogSettings.showWindow(WindowFind.getSingleton(), TOpenedBy.FIND_UI, false);
		}
		
		WindowFind.getSingleton().cleaningFinished();
		WindowFind.getSingleton().browserBridge.cleaningFilesStopped();
	}
	
	/**
	 * Cleans a file or reads its headers:
	 * <ul>
	 * <li>Ensure that the file exists</li>
	 * <li>Clean the file, or read its headers</li>
	 * <li>Publish a notification of the file being processed</li>
	 * </ul>
	 */
	private void processFile(DaoEntryFile daoEntryFile, boolean cleaningFile)
	{
		File originalFile;
		
		// Ensure that the DaoEntryAsset has all of the necessary components set before we try to read the file
		if( daoEntryFile.getParentDir() == null )
		{
			Config.log(ConfigType.UI_DATA_INCOMPLETE, "Parent does not exist yet for " +daoEntryFile);
			return;
		}
		
		// Do any processing necessary
		try
		{
			originalFile = Database.getFile(daoEntryFile);
			
			// Notify the browser that we are scanning a file
			postScanEvent(daoEntryFile,cleaningFile);
			Config.log(ConfigType.TASKPROCESSLASFILES, (cleaningFile ? "Cleaning " : "Processing ") + originalFile);
		}
		catch( ExceptionDoesNotExist ex )
		{
			Config.log(ConfigType.TASKPROCESSLASFILES, "Database entry does not exist yet for " +daoEntryFile);
			return;
		}
		// Make sure that the file still exists
		if( !originalFile.exists() )
		{
			Config.log(ConfigType.TASKPROCESSLASFILES, "File no longer exists for " +daoEntryFile);
			return;
		}
		
		// Prepare to read the file
		LASFile lasFile = null;
		try
		{
			lasFile = LASFile.create(originalFile);
			
			// Either clean the file or only read its headers
			if( cleaningFile )
			{				
				if( Config.isEnabled(ConfigType.MEMORY) )
				{
					String message = Utilities.getFreeMemoryText()+ " bytes free before cleaning file " +originalFile;
					Config.log(ConfigType.MEMORY, message);
				}
				
				// We may need to clean a file and process an auto-clean (this will look for a 1st clean rule job type, and cleanProfile)
				JSONObject ac_settings = WindowFind.getSingleton().getAutoCleanSettingsJSON(daoEntryFile.getEntryId());
				// A per-entry ignore flag overrides any auto-clean settings and leaves the profile
				// as created.
				if( daoEntryFile.isIgnoreAutoClean() ) 
					ac_settings = null;
				if( (ac_settings != null) && 
					(ac_settings.get("enabled").toString().contentEquals("true")) 
					) 
				{
					// Use the first clean rule
					List<JSONObject> clean_rules_array = (List<JSONObject>) ac_settings.get("clean_rules");
					JSONObject clean_rule = clean_rules_array.get(0);
					if( clean_rule.get("enable_file_cleaning").toString().equalsIgnoreCase("true") 
						)
					{
						// Set the clean rules
						String profile_id = clean_rule.get("clean_profile_id").toString();
						// "las_validate" maps to the "BASIC" profile. An unknown id falls back to
						// "" and leaves the curves table unchanged. "current" or an empty id
						// resets both to "".
						if( profile_id.equalsIgnoreCase("las_validate") )
						{
							lasFile.setCleanProfile("BASIC");
						}
						else if( !profile_id.equalsIgnoreCase("current")
						&&  profile_id.length() != 0
						)
						{
							// If we can't get the clean profile then revert to default . . .
							JSONObject profile_json = WindowFind.getSingleton().getCleanProfile(profile_id);
							if( profile_json == null ) profile_id = "";
							lasFile.setCleanProfile(profile_id);
							if(profile_json != null )
							{
								// Set the Curve Table to Clean to . . .
								String curve_table_id = "";
								JSONObject json_tables = (JSONObject) profile_json.get("tables");
								if( (json_tables != null) && (json_tables.get("table_id") != null) )
									curve_table_id = json_tables.get("table_id").toString();
								lasFile.setCurvesTable(curve_table_id);
							}
						}
						else
						{
							// Revert to defaults
							lasFile.setCleanProfile("");
							lasFile.setCurvesTable("");
						}
					}
				}
				
				
				cleanFile(lasFile,daoEntryFile);
				
				if( Config.isEnabled(ConfigType.MEMORY) )
				{
					String message = Utilities.getFreeMemoryText()+ " bytes free after cleaning file " +originalFile;
					Config.log(ConfigType.MEMORY, message);
				}
			}
			else
			{
				if( Config.isEnabled(ConfigType.MEMORY) )
				{
					String message = Utilities.getFreeMemoryText()+ " bytes free before reading headers of file " +originalFile;
					Config.log(ConfigType.MEMORY, message);
				}
				
				readFileHeaders(lasFile,daoEntryFile);
				
				if( Config.isEnabled(ConfigType.MEMORY) )
				{
					String message = Utilities.getFreeMemoryText()+ " bytes free after reading headers of file " +originalFile;
					Config.log(ConfigType.MEMORY, message);
				}
			}
		}
		catch( OutOfMemoryError e )
		{
			// If we got an out of memory exception we want the disposal to remove all of the memory without
			// creating new objects.
			if( lasFile != null )
			{
				lasFile.dispose();
				lasFile = null;
			}
			Runtime.getRuntime().gc();

			LASExplorer.logException(e);
			
			// Rethrow the exception so the calling method can determine what to do.
			throw e;
		}
		catch( Throwable e )
		{
			LASExplorer.logException(e);
		}
		finally
		{
			if( lasFile != null )
			{
				lasFile.dispose();
			}
			// Notify the browser that we are no longer scanning files
			postScanEvent(null,cleaningFile);
		}
	}
	
	
	/**
	 * This will back up the original file (to the same path location as the BACKUP directory)
	 *
	 * @param originalFile This is the original file we wish to backup
	 * @return The path to the new backup file
	 */
	private static File backupOriginalFile(File originalFile) throws ExceptionDoesNotExist
	{
		// Move the file to the backup directory
		String filePath = originalFile.getAbsolutePath().replace(":", ""); // Remove the drive colon from Windows paths
		File backupFile = new File(Database.getBackupDir(), filePath);
		File backupDir = backupFile.getParentFile();

		// Ensure that the parent directory exists for this path and backup
		backupDir.mkdirs();
		Log.measurePerformanceMark("Moving the original file to the Backup directory");
		// The file goes into backupDir, the parent of backupFile. The returned location replaces
		// originalFile.
		originalFile = Utilities.moveFile(originalFile, backupDir, false);
		
		
		return originalFile;
	}
	
	
	/**
	 * Copy the original las (or other) file to the designated error directory.
	 *
	 * @param originalFile This is the original file we wish to copy
	 */
	private static void moveToErrorDirectory(File originalFile)
	{
		try
		{
			// Copy the file to the error directory
			String filePath = originalFile.getAbsolutePath().replace(":", ""); // Remove the drive colon from Windows paths
			// Uses the same path layout as the backup, under the unprocessed directory.
			File errorFile = new File(Database.getUnprocessedDir(), filePath);
			File errorDir = errorFile.getParentFile();
			// Ensure that the parent directory exists for this path
			errorDir.mkdirs();
			Utilities.copyFile(originalFile, errorDir, false);
		}
		catch( Throwable e )
		{
			LASExplorer.logException(e);
		}
	}
	
	
	
	/**
	 * Send notification that a file is being scanned
	 */
	private void postScanEvent(DaoEntryFile daoEntryFile, boolean cleaningFile)
	{
		String filePath = (daoEntryFile == null) ? "None at this time" : daoEntryFile.getFileOriginal().getAbsolutePath();
		filePath = (cleaningFile ? "!" : " ") + filePath;
		
		
		// Check whether we have moved to a new dir
		String scanType = cleaningFile ? "cleaning" : "reading";
		String dirId = "-1";
		boolean bBroadcast = false;
		if( ( daoEntryFile != null ) ) dirId = String.valueOf(daoEntryFile.getParentDir().getEntryId());
        if( cleaningFile )
        {
        	if( !lastCleanDirId.equals(dirId) )
        	{
        		lastCleanDirId = dirId;
        		bBroadcast = true;
        	}
        }
        else
        {
        	// For reads this broadcasts whenever the directory changes, and also for every file
        	// that has a parent directory, because any id other than "-1" passes. Only a repeated
        	// "-1" (no file) is held back. Cleaning broadcasts only when the directory changes.
        	if( !lastReadDirId.equals(dirId) || (dirId.compareTo("-1") != 0) )
        	{	
        		lastReadDirId = dirId;
        		bBroadcast = true;
        	}
        }

        if( bBroadcast )
		{
			// No directory-scan broadcast is sent while a cleaning session is active, but the path
			// is still published.
			if( !WindowFind.getSingleton().isCleaningFiles() ) // Don't notify anyone that we scan files if we are in the cleaning 
				WindowFind.getSingleton().browserBridge.broadcastDirScan(dirId,scanType);
		}
		
		publish(filePath);
	}
	
	/**
	 * Puts the current thread to sleep for a little while. Wakes up if we have been
	 * interrupted.
	 * 
	 * @param period Time to wait, in milliseconds
	 * @param debugMessage Any debug message you want output to appear in console
	 * @return True if we have been interrupted
	 */
	private boolean wait(long period, String debugMessage)
	{
		try
		{
			if( debugMessage != null )
			{
				Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, debugMessage);
			}
			Thread.sleep( period );
			
			return false;
		}
		catch( java.lang.InterruptedException e )
		{
			// If we have been interrupted then keep going.
			Config.log(ConfigType.THREAD_EXECUTION_TASKPROCESSLASFILES, "Waking up");
			
			// If we were interupted then return true;
			return true;
		}
	}
	
}
