/*
 * Wraps opening the log-view colour chooser as an ICommand: it stores the swatch panel, title and
 * starting colour, and run passes them to DialogLogViewColorChooser.showWindow and always returns
 * false.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;

import java.awt.Color;

public class DoLogViewColorChooser implements ICommand {

	private final ColorChooserSwatch panel;
	private final String title;
	private final Color color;
	
	public DoLogViewColorChooser(ColorChooserSwatch panel,String title,Color color) {
		this.panel = panel;
		this.title = title;
		this.color = color;
	}
	
	public String getId() {
		return "doLogViewColorChooser";
	}

	@Override
	public boolean run() throws Throwable {
		DialogLogViewColorChooser.showWindow(panel, title, color);
		return false;
	}

}
