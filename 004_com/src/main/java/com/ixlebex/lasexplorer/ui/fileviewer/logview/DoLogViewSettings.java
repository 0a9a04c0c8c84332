/*
 * Command that opens the log view settings dialog. Besides the window and LAS file it holds a
 * DialogLogViewSettingsConfiguration chosen by the caller, which is forwarded untouched to
 * DialogLogViewSettings.showWindow; run always returns false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewSettings implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;
    private final DialogLogViewSettingsConfiguration config;

    public DoLogViewSettings(final WindowFileContent gui, final LASFile lasFile,
            final DialogLogViewSettingsConfiguration config) {
        this.gui = gui;
        this.lasFile = lasFile;

        this.config = config;
    }

    @Override
    public String getId() {
        return "doLogViewSettings";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewSettings.showWindow(gui, lasFile, config);
        return false;
    }
}
