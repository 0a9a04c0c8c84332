/*
 * Command whose run opens the favorite-files dialog for the given file viewer and list of LAS
 * files, passing both through unchanged; getId returns the fixed string "doFileFavorites".
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.util.List;

public class DoFavoriteFiles implements ICommand {

    private final WindowFileContent fileViewer;
    private final List<LASFile> lasFiles;

    public DoFavoriteFiles(WindowFileContent fileViewer, List<LASFile> lasFiles) {

        this.fileViewer = fileViewer;
        this.lasFiles = lasFiles;
    }

    @Override
    public String getId() {
        return "doFileFavorites";
    }

    @Override
    public boolean run() throws Throwable {

        DialogFavoriteFiles.showWindow(fileViewer, lasFiles);

        return false;
    }
}
