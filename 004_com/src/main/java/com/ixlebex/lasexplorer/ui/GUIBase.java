/*
 * Abstract JFrame base that requires three refresh operations, so callers can invoke them through
 * a GUIBase reference.
 */
package com.ixlebex.lasexplorer.ui;

import javax.swing.JFrame;

public abstract class GUIBase extends JFrame {
	private static final long serialVersionUID = -1545757209852564082L;

	public abstract void updateCurveGroupSettings();

	public abstract void reprocessFiles();

	public abstract void updateFindColumnHeaders();
}
