/*
 * Command that opens the template save dialog for a log view template of a LAS file. A boolean
 * given at construction is kept as templateDraftForceSave and passed as the last argument to
 * DialogLogViewTemplateSave.showWindow, so each instance fixes that choice for every run, which
 * returns false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewTemplateSave implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;
    private final DaoLogViewTemplate template;
    private final boolean templateDraftForceSave;

    public DoLogViewTemplateSave(final WindowFileContent gui, final LASFile lasFile,
            final DaoLogViewTemplate template, final boolean forceDraftSave) {
        this.gui = gui;
        this.lasFile = lasFile;
        this.template = template;
        this.templateDraftForceSave = forceDraftSave;
    }

    @Override
    public String getId() {
        return "doLogViewTemplateSave";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewTemplateSave.showWindow(this.gui, this.lasFile, this.template, this.templateDraftForceSave);
        return false;
    }
}
