/*
 * Command that opens the template export dialog; it keeps only the file content window and the log
 * view template, needing no LAS file, and passes both to DialogLogViewExportTemplate.showWindow,
 * then returns false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewExportTemplate implements ICommand {

    private final WindowFileContent gui;
    private final DaoLogViewTemplate template;

    public DoLogViewExportTemplate(final WindowFileContent gui, final DaoLogViewTemplate template) {
        this.gui = gui;
        this.template = template;
    }

    @Override
    public String getId() {
        return "doLogViewExportTemplate";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewExportTemplate.showWindow(this.gui, this.template);
        return false;
    }
}
