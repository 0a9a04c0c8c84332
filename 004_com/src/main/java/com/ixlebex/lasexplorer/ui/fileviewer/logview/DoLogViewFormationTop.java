/*
 * Command that opens the formation top dialog for one Top of a LAS file. The constructor stores
 * the top parameter under the field name formationTop, and run passes window, file and top to
 * DialogLogViewFormationTop.showWindow before returning false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewFormationTop implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;
    private final Top formationTop;

    public DoLogViewFormationTop(final WindowFileContent gui, final LASFile lasFile, final Top top) {
        this.gui = gui;
        this.lasFile = lasFile;
        this.formationTop = top;
    }

    @Override
    public String getId() {
        return "doLogViewFormationTop";
    }

    @Override
    public boolean run() throws Throwable {
        DialogLogViewFormationTop.showWindow(gui, lasFile, formationTop);

        return false;
    }
}
