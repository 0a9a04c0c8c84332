/*
 * Command that opens the print preview dialog for a log view. The window, LAS file, chart panel
 * settings and template are stored at construction and passed in that order to
 * DialogLogViewPrintPreview.showWindow on every run, which always returns false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewPrintPreview implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;
    private final LogViewChartPanelSettings settings;
    private final DaoLogViewTemplate template;

    public DoLogViewPrintPreview(final WindowFileContent gui, final LASFile lasFile,
            final LogViewChartPanelSettings settings, final DaoLogViewTemplate template) {
        this.gui = gui;
        this.lasFile = lasFile;
        this.settings = settings;
        this.template = template;
    }

    @Override
    public String getId() {
        return "doLogViewPrintPreview";
    }

    @Override
    public boolean run() throws Throwable {
        DialogLogViewPrintPreview.showWindow(gui, lasFile, settings, template);

        return false;
    }
}
