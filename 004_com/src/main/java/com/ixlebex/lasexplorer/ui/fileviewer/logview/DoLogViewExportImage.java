/*
 * Command that opens the image export dialog for a log view. It pairs the file content window and
 * LAS file with the log view template and the export settings, all fixed in the constructor, and
 * passes the four to DialogLogViewExportImage.showWindow each time run executes.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewExportSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewExportImage implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;
    private final DaoLogViewTemplate template;
    private final FileViewExportSettings exportSettings;

    public DoLogViewExportImage(final WindowFileContent gui, final LASFile lasFile,
            final DaoLogViewTemplate template, final FileViewExportSettings exportSettings) {
        this.gui = gui;
        this.lasFile = lasFile;
        this.template = template;
        this.exportSettings = exportSettings;
    }

    @Override
    public String getId() {
        return "doLogViewExportImage";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewExportImage.showWindow(this.gui, this.lasFile, this.template, this.exportSettings);

        // Fixed result; nothing from the dialog call feeds into it.
        return false;
    }
}
