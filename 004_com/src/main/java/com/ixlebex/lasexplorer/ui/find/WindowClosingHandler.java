/*
 * Handles a request to close the find window. It shows a wait dialog, then, on the Swing event
 * thread, stops all background tasks and saves column headers when the find licence applies. It
 * then stores the window geometry, disposes the window and tells LASExplorer it has closed.
 */
package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.gui.DialogWaitMessage;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

class WindowClosingHandler extends WindowAdapter {
	private final WindowFind window;
	
	WindowClosingHandler(WindowFind window) {
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		String message = "Please wait for system background activities to finish ...";
		// The dialog is created before the work is posted, so it shows while that work waits and
		// runs.
		final DialogWaitMessage messageDialog = DialogWaitMessage.create("Quit LAS WORX", message);
	
		SwingUtilities.invokeLater(new Runnable() {
		
			public void run() {
				try {
					TaskManager.stopAllBackgroundTasks("USER CLOSED MAIN WINDOW");
					if (Database.isLicensedFind()) {
						window.saveColumnHeaderInfo();
					}
					messageDialog.dispose();
				} catch (Throwable t) {
					LASExplorer.logException(t);
				}
				// Saving the geometry and disposing the window sit outside the try, so they still
				// run if stopping tasks or saving headers throws.
				Database.WindowGeometryStore(window, Database.WindowType.FILEGRID);
				window.dispose();
				LASExplorer.windowClosed(window);
			}
		});
	}
}
