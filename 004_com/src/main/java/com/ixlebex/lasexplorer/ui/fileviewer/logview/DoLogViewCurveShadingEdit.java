/*
 * Command that opens the shading editor, DialogLogViewCurveShading, for a single curve shading,
 * passing the track dialog stored in gui; both references are fixed at construction and run always
 * returns false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveShading;

public class DoLogViewCurveShadingEdit implements ICommand {

    private final DialogLogViewTrack gui;
    private final DaoLogViewCurveShading shading;

    public DoLogViewCurveShadingEdit( final DialogLogViewTrack gui, final DaoLogViewCurveShading shading) {
        this.gui = gui;
        this.shading = shading;
    }

    @Override
    public String getId() {
        return "doLogViewCurveShadingEdit";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewCurveShading.showWindow(gui, shading);
        return false;
    }
}
