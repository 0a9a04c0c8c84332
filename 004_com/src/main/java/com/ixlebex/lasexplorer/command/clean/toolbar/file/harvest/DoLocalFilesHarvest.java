/*
 * Command whose run() only opens the harvest dialog. The dialog later calls doCommand with the
 * file list, target directory and move flag. These are stored in fields and read by
 * HarvestLASFilesBackground, which TaskManager.doWork runs with one step per file. Each file is
 * renamed into the target when moving, or copied when copying, after backing up any same-named
 * file already there. The first failure shows an error and stops the remaining files.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.file.harvest;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;

// an ICommand that harvests local LAS files into a target directory
public class DoLocalFilesHarvest implements ICommand {
	private Window gui;
	private List<File> lasFiles;
	private File targetDir;
	private boolean isCommandMove;

	public DoLocalFilesHarvest(Window gui) {
		this.gui = gui;
	}
	/**
	 * Returns the command id.
	 */
	@Override
	public String getId() {
		return "doHarvest";
	}
	@Override
	public boolean run() throws Throwable {
		DialogHarvestFiles.showWindow(this);
		// Harvesting does not happen here; it starts later when the dialog calls doCommand.
		return false;
	}
	
	public void doCommand(List<File> lasFiles, File targetDir, boolean isCommandMove) {
		this.lasFiles = lasFiles;
		this.targetDir = targetDir;
		this.isCommandMove = isCommandMove;
		// The result of mkdirs is ignored; any missing parent directories are created too.
		this.targetDir.mkdirs(); // make sure the target directory exists
		TaskManager.doWork(gui, "Harvesting Files", lasFiles.size(), "Processing:", true, new HarvestLASFilesBackground());
	}
	
    // background work classes
        
	private class HarvestLASFilesBackground extends BackgroundWork{
		public HarvestLASFilesBackground() {
			super(gui, TaskType.HARVEST_LAS_FILES);
		}
		@Override
		public void doBackgroundWork() {
			DoLocalFilesHarvest command = DoLocalFilesHarvest.this;
			try {
				int filesHarvested = 0;
				for (File lasFile : command.lasFiles) {
					String filename = lasFile.getName();
					// Stop requests are checked both before and after the backup, so a stop can
					// leave a backup without a replacement.
					if (this.stopRequested) {
						return;
					}
					File targetFile = new File(command.targetDir, filename);
					if (targetFile.exists()) { // back up the existing target file before replacing it
						Utilities.createBackup(targetFile);
					}
					this.setProgressMessage(lasFile.getPath());
					if (this.stopRequested) {
						return;
					}
					try {
						if (command.isCommandMove) { // allow moves to be handled as a rename (i.e. the file is the same, but the path to the file has changed)
							// A false return is turned into a Throwable so it reaches the generic
							// handler and reports "could not be moved".
							if (!lasFile.renameTo(targetFile)) {
								throw new Throwable();
							}
						} else { // copy
							Utilities.copyFile(lasFile, command.targetDir, false);
						}
					} catch (SecurityException e) {
						String message = "Security policy prohibits " + (command.isCommandMove ? "moving" : "copying") + "\nFile " + lasFile.getPath() + "\nto " + targetFile.getPath(); 
						System.err.println(message);
						JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
						return; // bail
					} catch (Throwable t) {
						String message = "File " + lasFile.getPath() + "\ncould not be " + (command.isCommandMove ? "moved" : "copied") + "\nto " + targetFile.getPath(); 
						System.err.println(message);
						LASExplorer.logException(t);
						JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
						return; // bail
					}
					// Uses the count from before the increment: with 4 files the steps report 0,
					// 25, 50 and 75 percent.
					this.setProgressPercentage(100 * filesHarvested++ / command.lasFiles.size());
				}
			} catch (Throwable t) {
				LASExplorer.logException(t);
			}
		}
	}
}
