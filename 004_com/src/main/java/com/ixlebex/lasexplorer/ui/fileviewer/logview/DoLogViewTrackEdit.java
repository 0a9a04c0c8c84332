/*
 * Command that opens the track editor for one track of a log view template. The window, LAS file,
 * template, track and a DialogLogViewTrackConfiguration are captured once and passed in that order
 * to DialogLogViewTrack.showWindow each time run is called; run always returns false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewTrackEdit implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;
    private final DaoLogViewTemplate template;
    private final DaoLogViewTrack track;
    private final DialogLogViewTrackConfiguration config;

    public DoLogViewTrackEdit(final WindowFileContent gui, final LASFile lasFile, final DaoLogViewTemplate template,
            final DaoLogViewTrack track, final DialogLogViewTrackConfiguration config) {
        this.gui = gui;
        this.lasFile = lasFile;
        this.template = template;
        this.track = track;
        this.config = config;
    }

    @Override
    public String getId() {
        return "doLogViewTrackEdit";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewTrack.showWindow(gui, lasFile, template, track, config);
        return false;
    }
}
