/*
 * Command that opens the catalog search dialog for the given store window and always returns
 * false, since the dialog does the actual searching.
 */
package com.ixlebex.lasexplorer.command.store;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.ui.store.WindowStore;
import com.ixlebex.lasexplorer.ui.store.search.DialogSearch;

/**
 * Command pattern.
 */
public class DoCatalogFilesFind implements ICommand {

    private WindowStore gui;

    public DoCatalogFilesFind(WindowStore gui) {
        this.gui = gui;
    }

    @Override
    public String getId() {
        return "doCatalogFilesFind";
    }

    @Override
    public boolean run() throws Throwable {
        DialogSearch.showWindow(gui);
        return false;
    }
}
