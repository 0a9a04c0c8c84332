/*
 * Contract for a file view's saved state: a panel id plus flags for scroll sync, applying log-view
 * actions to all windows, and having multiple log-view windows.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

public interface FileViewComponentState {

	public long getComponentPanelId();

	public void setComponentPanelId(long panelId);


	public boolean isScrollSyncActive();
	public boolean isLogViewApplyActionToAll();
	public void setLogViewApplyActionToAll(boolean applyActionToAll);

	public boolean hasMultipleLogViewWindows();
	public void setMultipleLogViewWindows(boolean hasMultipleLogViewWindows);

}
