/*
 * Command that opens DialogLogViewUnitsGroup for one available curve; it takes the same dialog and
 * curve types as the curve group command but opens the units group dialog instead, and returns
 * false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;

public class DoLogViewUnitsGroupEdit implements ICommand {

    private final CurveGroupsDialog dialog;
    private final LogViewAvailableCurve curve;

    public DoLogViewUnitsGroupEdit(final CurveGroupsDialog dialog, final LogViewAvailableCurve curve) {
        this.dialog = dialog;
        this.curve = curve;
    }

    @Override
    public String getId() {
        return "doLogViewUnitsGroupEdit";
    }

    @Override
    public boolean run() throws Throwable {

        DialogLogViewUnitsGroup.showWindow(dialog, curve);
        return false;
    }
}
