/*
 * Signals that a running task was paused and records the absolute path of the parent directory of
 * the file being processed; that path is also the exception message, and the no-argument form
 * leaves it null.
 */
package com.ixlebex.lasexplorer.command.find.tasks;

import java.io.File;

public class ExceptionTaskPaused extends Exception {

    private static final long serialVersionUID = -4673748391529173312L;

    private String currentDirPath;

    public ExceptionTaskPaused() {
        super();
    }

    public ExceptionTaskPaused(File currentFile) {
        super(currentFile.getParentFile().getAbsolutePath());
        currentDirPath = currentFile.getParentFile().getAbsolutePath();
    }

    public String getCurrentDirPath() {
        return currentDirPath;
    }
}
