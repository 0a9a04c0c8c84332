/*
 * Command that opens the unrecognized groups dialog for a LAS file in a file content window,
 * passing both references, captured at construction, to
 * DialogLogViewUnrecognizedGroups.showWindow; run always returns false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewUnrecognizedGroups implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;

    public DoLogViewUnrecognizedGroups(final WindowFileContent gui, final LASFile lasFile) {
        this.gui = gui;
        this.lasFile = lasFile;
    }

    @Override
    public String getId() {
        return "doLogViewUnrecognizedGroups";
    }

    @Override
    public boolean run() throws Throwable {
        DialogLogViewUnrecognizedGroups.showWindow(gui, lasFile);
        return false;
    }
}
