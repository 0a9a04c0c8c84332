package com.ixlebex.lasexplorer.command.clean;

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
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * This class kicks off the daemon process that polls the daemon directory and
 * cleans the LAS files found there.
 * 
 */
public class DoProcessLASDaemon implements ICommand {
	private static final long SECOND = 1000;
	/**
	 * 5 * 1000 ms gives a 5 second pause between scans.
	 */
	private static final long POLLING_DELAY = SECOND * 5;

	private WindowFind gui;

	private File sourceDir;
	/**
	 * Holds only the most recent failure; later failures overwrite earlier ones.
	 */
	private Throwable error;

	/**
	 * Create the command for the given find window
	 * 
	 * @param gui
	 *            Window showing the daemon status
	 */
	public DoProcessLASDaemon(WindowFind gui) {
		this.gui = gui;
	}

	/**
	 * Inner class that implements background process for cleaning the LAS
	 * files in the daemon directory
	 */
	private class ReadLASFilesBackground extends BackgroundWork {
		public ReadLASFilesBackground() {
			super(DoProcessLASDaemon.this.gui, TaskType.CLEAN_LAS_FILES_DAEMON);

			// Built in the constructor, so the caches are ready on the GUI thread before any
			// background scan.
			Database.buildMnemonicsUnitsCaches();
		}

		/**
		 * This abstract method for executing asynchronously using swing worker
		 */
		@Override
		public void doBackgroundWork() {
			final DoProcessLASDaemon me = DoProcessLASDaemon.this;

			// Each pass rescans the whole tree; processed files are moved to backup, so they are
			// not picked up again.
			while (!stopRequested) {
				try {
					// process this folder
					processLASFiles(me.sourceDir);
				} catch (Throwable t) {
					me.error = t;
					LASExplorer.logException(t);
				}

				me.gui.getFieldDaemonStatus().setText("");

				try {
					// An interrupt only cuts the pause short; the loop ends only through
					// stopRequested.
					Thread.sleep(POLLING_DELAY);
				} catch (InterruptedException e) {
				}
			}
		}

		// recursively process the LAS and ZIP files below the given file
		private void processLASFiles(File directory) throws SQLException {
			if (directory.isDirectory()) {
				File[] children = directory.listFiles();

				// listFiles returns null when the directory cannot be read; it is then skipped.
				if (children != null) {
					for (File file : children) {
						processLASFiles(file);
					}
				}
			} else {
				String ext = Utilities.getExtension(directory.getName());

				// The extension test ignores case, so "a.las" and "A.LAS" both match.
				if ("LAS".equalsIgnoreCase(ext)) {
					try {
						processFile(directory);
					} catch (Throwable t) {
						// The failure is recorded and logged, and the scan carries on with the
						// next file.
						DoProcessLASDaemon.this.error = t;
						LASExplorer.logException(t);
					}
				} else if ("ZIP".equalsIgnoreCase(ext)
						&& Database.isExpandZipFiles()) {
					// LAS entries are extracted beside the archive and processed one by one as the
					// callback fires.
					File targetDir = directory.getParentFile();

					try {
						ZipUtils.ICallback callback = new ZipUtils.ICallback() {

							@Override
							public void fileExtracted(File file) {
								try {
									processFile(file);
								} catch (Throwable t) {
									DoProcessLASDaemon.this.error = t;
									LASExplorer.logException(t);
								}
							}
						};

						ZipUtils.extract(directory, targetDir, "LAS", callback);
					} catch (IOException e) {
						LASExplorer.logException(e);
					}

					// The archive is moved into backup, mirroring its path: with daemon dir /d,
					// /d/a/x.zip goes into <backup>/a.
					try {
						String daemonDirPath = Database.getDaemonDirPath();
						String uri = directory.getPath().substring(
								daemonDirPath.length());
						File backupDir = new File(Database.getBackupDir(), uri)
								.getParentFile();

						backupDir.mkdirs();
						Utilities.moveFile(directory, backupDir, false);
					} catch (ExceptionDoesNotExist e) {
						// If a path lookup throws ExceptionDoesNotExist, the archive is deleted so
						// the next pass does not expand it again.
						Utilities.delete(directory);
					}
				}
			}
		}

		private void processFile(File file) throws Throwable {
			final DoProcessLASDaemon me = DoProcessLASDaemon.this;
			String fullPath = file.getAbsolutePath();
			final String msg = "Currently processing \"" + fullPath + "\"";

			me.gui.getFieldDaemonStatus().setText(msg);
			me.gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			final String daemonDirPath = Database.getDaemonDirPath();
			// Assumes the file's path starts with the daemon directory path, e.g. /d/a/f.las gives
			// /a/f.las.
			final String uri = fullPath.substring(daemonDirPath.length());
			final File originalFilePath = file.getParentFile();

			LASFile lasFile = LASFile.create(file);

			try {
				// An early return leaves the file in place, so it is tried again on the next pass.
				if (!LASExplorer.isMemorySufficient()) {
					String msg2 = "File \"" + fullPath
							+ "\" is too large to process within the available memory";

					lasFile.getErrors().add(msg2);

					me.gui.getFieldDaemonStatus().setText("");
					me.gui.setCursor(null);

					return;
				}

				lasFile.readFileAndClean();

				if (lasFile.hasErrors()) {
					// The errant file is copied, not moved; the original still goes to backup
					// below.
					if (Database.isCopyUnprocessedFiles()) {
						// now copy errant file to an error directory for later
						// cleaning
						try {
							File srcDir = file.getParentFile();
							String srcURI = srcDir.getAbsolutePath().substring(
									daemonDirPath.length());
							File dstDir = new File(
									Database.getUnprocessedDirPath(), srcURI);

							Utilities.copyFile(file, dstDir, false);
						} catch (Throwable t) {
							LASExplorer.logException(t);
						}
					}
				} else {
					// Files without curve rows produce no cleaned output but are still counted and
					// backed up.
					boolean foundCurveHeaders = lasFile.getCurvesSection()
							.hasRows();

					if (foundCurveHeaders) {
						// Only warnings can make this true, since files with errors took the other
						// branch.
						boolean hasErrors = lasFile.hasWarnings()
								|| lasFile.hasErrors();
						File cleanedLasFile = Ticket.calcCleanedFile(lasFile,
								hasErrors, !hasErrors);

						// A unique path keeps an earlier cleaned file with the same name from
						// being overwritten.
						cleanedLasFile = Utilities
								.getUniqueFilePath(cleanedLasFile);
						lasFile.write(cleanedLasFile, true,
								Utilities.getFileOwner(file).toString());
					}
				}

				LASExplorer.numFilesCleaned++;

				// now move this original file to a backup location
				File backupDir = new File(Database.getBackupDir(), uri)
						.getParentFile();

				backupDir.mkdirs();
				Utilities.moveFile(file, backupDir, false);

				// Empty source folders are removed, up to the daemon directory, unless root
				// folders are kept.
				if (!Database.isKeepDaemonRootFolders()) {
					// delete any empty source parent
					Utilities.deleteDirIfEmpty(originalFilePath,
							Database.getDaemonDir());
				}
			} catch (Throwable t) {
				// Memory is released before rethrowing; nulling lasFile stops the finally block
				// from disposing it twice.
				if (lasFile != null) {
					lasFile.dispose();
					lasFile = null;

					Runtime.getRuntime().gc();
				}

				LASExplorer.logException(t);
				throw t;
			} finally {
				if (lasFile != null) {
					lasFile.dispose();
					lasFile = null;

					Runtime.getRuntime().gc();
				}
			}

			// Reached only on success; after a throw, the status field is cleared by the polling
			// loop instead.
			me.gui.getFieldDaemonStatus().setText("");
			me.gui.setCursor(null);
		}
	}

	/**
	 * Inner class that is called when the background processing is complete
	 * so we can report any error to the user
	 */
	private class ReadLASFilesCleanup extends ForegroundWork {
		public ReadLASFilesCleanup() {
			super(DoProcessLASDaemon.this.gui, TaskType.CLEAN_LAS_FILES_DAEMON);
		}

		@Override
		protected void doForegroundWork() {
			DoProcessLASDaemon me = DoProcessLASDaemon.this;

			if (me.error != null) {
				// Only the last recorded failure is shown, once the daemon stops.
				LASExplorer.logExceptionAlert(me.error);
			}
		}
	}

	/**
	 * Return a string identifier to associate this command with a user
	 * interface object
	 * 
	 * @return String identifier
	 */
	@Override
	public String getId() {
		return "doLocalFilesAddDaemon";
	}

	/**
	 * Represents the entry point to this class and generally is the operation
	 * that is performed when the object acts on an object in the gui. It
	 * executes on the gui's thread and starts the daemon work through the
	 * TaskManager
	 * 
	 * @return True if the work was started otherwise false
	 */
	@Override
	public boolean run() throws Throwable {
		try {
			// ExceptionDoesNotExist here skips starting the task and returns false.
			sourceDir = Database.getDaemonDir();
			TaskManager.doWorkUnknownDuration(gui, null, false,
					new ReadLASFilesBackground(), new ReadLASFilesCleanup());
		} catch (ExceptionDoesNotExist e) {
			JOptionPane
					.showMessageDialog(null,
							"Source directory does not exist - processing can not continue.");

			return false;
		}

		return true;
	}
}
