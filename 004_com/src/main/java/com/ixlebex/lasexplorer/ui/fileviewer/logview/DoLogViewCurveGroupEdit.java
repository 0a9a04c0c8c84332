/*
 * Command that opens DialogLogViewCurveGroup for one available curve, passing along the curve
 * groups dialog it was built with; its run method always returns false after the call.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;

public class DoLogViewCurveGroupEdit implements ICommand {

    private final CurveGroupsDialog dialog;
    private final LogViewAvailableCurve curve;

    public DoLogViewCurveGroupEdit(final CurveGroupsDialog dialog, final LogViewAvailableCurve curve) {
        this.dialog = dialog;
        this.curve = curve;
    }

    @Override
    public String getId() {
        return "doLogViewCurveGroupEdit";
    }

    @Override
    public boolean run() throws Throwable {
        DialogLogViewCurveGroup.showWindow(dialog, curve);
        return false;
    }
}
