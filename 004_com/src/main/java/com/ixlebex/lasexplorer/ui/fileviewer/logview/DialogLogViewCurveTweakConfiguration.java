/*
 * Holds the settings of a curve tweak dialog: whether it stays on top, its screen location, an
 * axis width and height, and which of three focus positions is chosen; it only stores values
 * through getters and setters.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import java.awt.Point;

public class DialogLogViewCurveTweakConfiguration {

	public enum UserFocus {
		LEFT, CENTER, RIGHT
	}

	private boolean	   alwaysOnTop;
	private Point	   locationOnScreen;
	private double	   axisWidth;
	private double	   axisHeight;
	private UserFocus  userFocus;

	public boolean isAlwaysOnTop() {
		return alwaysOnTop;
	}

	public void setAlwaysOnTop(boolean alwaysOnTop) {
		this.alwaysOnTop = alwaysOnTop;
	}

	public Point getLocationOnScreen() {
		return locationOnScreen;
	}

	public void setLocationOnScreen(Point locationOnScreen) {
		this.locationOnScreen = locationOnScreen;
	}

	public double getAxisWidth() {
		return axisWidth;
	}

	public void setAxisWidth(double axisWidth) {
		this.axisWidth = axisWidth;
	}

	public double getAxisHeight() {
		return axisHeight;
	}

	public void setAxisHeight(double axisHeight) {
		this.axisHeight = axisHeight;
	}

	/**
	 * Falls back to CENTER while no focus has been set, or after it was set to null.
	 */
	public UserFocus getUserFocus() {
		return userFocus == null ? UserFocus.CENTER : userFocus;
	}

	public void setUserFocus(UserFocus userFocus) {
		this.userFocus = userFocus;
	}

}
