/*
 * Command object that, when run, passes the track dialog and the curve captured at construction to
 * DialogLogViewCurve.showWindow, then returns false every time.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;

public class DoLogViewCurveEdit implements ICommand {

    private final DialogLogViewTrack dialog;
    private final DaoLogViewCurve curve;

    public DoLogViewCurveEdit(final DialogLogViewTrack dialog, final DaoLogViewCurve curve) {
        this.dialog = dialog;
        this.curve = curve;
    }

    @Override
    public String getId() {
        return "doLogViewCurveEdit";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewCurve.showWindow(dialog, curve);
        return false;
    }
}
