/*
 * Command that opens the display units dialog for a LAS file shown in a file content window; the
 * window and file are held from construction and handed to DialogLogViewDisplayUnits.showWindow on
 * every run, which always returns false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewDisplayUnits implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;

    public DoLogViewDisplayUnits(final WindowFileContent gui, final LASFile lasFile) {
        this.gui = gui;
        this.lasFile = lasFile;
    }

    @Override
    public String getId() {
        return "doLogViewDisplayUnits";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewDisplayUnits.showWindow(this.gui, this.lasFile);
        return false;
    }
}
