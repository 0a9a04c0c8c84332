/*
 * Command that opens the curve tweak dialog for one curve within a track and template of a loaded
 * LAS file. All six references are captured once in the constructor and passed unchanged, in the
 * same order, to DialogLogViewCurveTweak.showWindow each time run is called.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

public class DoLogViewCurveTweak implements ICommand {

    private final WindowFileContent gui;
    private final LASFile lasFile;
    private final DaoLogViewTemplate template;
    private final DaoLogViewTrack track;
    private final DaoLogViewCurve curve;
    private final DialogLogViewCurveTweakConfiguration config;

    public DoLogViewCurveTweak(final WindowFileContent gui, final LASFile lasFile, final DaoLogViewTemplate template,
            final DaoLogViewTrack track, final DaoLogViewCurve curve,
            final DialogLogViewCurveTweakConfiguration config) {
        this.gui = gui;
        this.lasFile = lasFile;
        this.template = template;
        this.track = track;
        this.curve = curve;
        this.config = config;
    }

    @Override
    public String getId() {
        return "doLogViewCurveTweak";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewCurveTweak.showWindow(gui, lasFile, template, track, curve, config);
        // The return value is fixed at false and does not depend on anything that happened inside
        // the dialog call.
        return false;
    }
}
