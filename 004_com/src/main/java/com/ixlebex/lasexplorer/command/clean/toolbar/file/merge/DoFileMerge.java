package com.ixlebex.lasexplorer.command.clean.toolbar.file.merge;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

/**
 * This class implements a command to display the file merge dialog.
 */
public class DoFileMerge
	implements ICommand {


	// ========================
	// ===  Data Members  ===
	// ========================

	private LASFile lasFile;
	private WindowFileContent fileViewer;


	// ===================================
	// ===  Construction and Setup   ===
	// ===================================
	/**
	 * The constructor accepts a reference to the file viewer.
	 */
	public DoFileMerge(final WindowFileContent fileViewer) {
		// The active file is taken when the command is built. A later change of the active file is
		// not seen by run().
		lasFile = fileViewer.getActiveLASFile();
		this.fileViewer = fileViewer;
	}  // end constructor


	public String getId() {
		return "doFileMerge";
	}  // end method getId()


	public LASFile getLasFile() {
		return lasFile;
	}  // end method getLasFile()


	/**
	 * The run method displays the FileMerge dialog.
	 *
	 * @return Always false.
	 */
	public boolean run()
	throws Throwable {
		// With no active file, no dialog is shown.
		if (lasFile != null) {
			DialogFileMerge.showWindow(lasFile, fileViewer);
		}
		return false;
	}  // end method run()


}  // end class DoFileMerge
