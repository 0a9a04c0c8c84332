package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.data.lasfile.LASFile;

/**
 * Callback used for verifying path and saving a file.
 * Verification is used for verifying the path before saving.
 * Saving is deferred.
 * The two calls:
 *  - verify
 *  - save
 * are NOT atomic, e.g. a verified file will not always be saved,
 * for example, if another piece of code has opened the same LAS file
 * and has already saved another file.
 *
 */
public abstract class CallbackSaveFile {

	private WindowFileContent gui;
    private LASFile lasFile;

    public CallbackSaveFile() {
    }

    public WindowFileContent getGui() {
    	return gui;
    }
    
    public void setGui(WindowFileContent gui) {
    	this.gui = gui;
    }

    public LASFile getLasFile() {
        return lasFile;
    }


    public void setLasFile(LASFile lasFile) {
        this.lasFile = lasFile;
    }


    /**
     * By default, saving into the cleaned directory is allowed. Subclasses return false to forbid
     * it.
     */
    public boolean verifyFilePathInCleanedDir() {
        return true;
    }


    /**
     * By default, any path is accepted. Subclasses narrow this.
     */
    public boolean verifyFilePath(String newFilePath) {
        return true;
    }


    /**
     * Returns the absolute path of the target file, or null when no target could be chosen.
     */
    public abstract String doSaveFile(String newFilePath, boolean cleaningFinished);
}
