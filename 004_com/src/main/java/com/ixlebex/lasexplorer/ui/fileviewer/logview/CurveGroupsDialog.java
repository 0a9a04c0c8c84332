/*
 * Contract for a dialog that gives a curve-group manager, its LAS file, track scale and curve
 * order numbers, and takes curve and units group updates.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.lasfile.LASFile;

public interface CurveGroupsDialog {

	CurveGroupsManager getCurveGroupsManager();

	LASFile getLasFile();

	boolean isLogarithmicTrack();

	int getNextCurveOrderNumber();

	void updateCurveGroup( LogViewAvailableCurve lvac );

	void updateUnitsGroup( LogViewAvailableCurve lvac );

}
