package com.ixlebex.lasexplorer;

import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;

import java.awt.Window;

/**
 * Test driver run in its own JVM by StartExplorerTest: starts the desktop program through
 * LASExplorer.main, reports which window it opened, then stores a licence key as the settings
 * dialog's Save does and runs the licence check again (against the refusing stand-in).
 */
public class StartExplorerMain {
	public static void main(String[] args) throws Exception {
		LASExplorer.main(args);
		String shown = null;
		for (int i = 0; i < 150 && shown == null; i++) {
			Thread.sleep(200);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window.getClass().getName().startsWith("com.ixlebex.lasexplorer.ui.") && !window.getClass().getSimpleName().equals("WindowSplash")) {
					shown = window.getClass().getSimpleName();
				}
			}
		}
		System.out.println("SHOWN " + shown);
		Database.setLicenseKey("KEY-NOT-SOLD");
		boolean checked = Controller.verifyLicense();
		System.out.println("CHECKED " + checked + " FIND " + Database.isLicensedFind() + " CLEAN " + Database.isLicensedClean()
				+ " LITE " + Database.isLicensedLite() + " EXPLORE " + Database.isLicensedExplore() + " DAEMON " + Database.isLicensedDaemon());
		System.out.println("DIALOG " + (DialogSettings.singleton != null && DialogSettings.singleton.isShowing()));
		System.out.flush();
		Runtime.getRuntime().halt(0);
	}
}
