package com.ixlebex.common.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and CSV files.
 */
public class FileFilterCSV extends FileFilter
{
	@Override
	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
	}

	@Override
	public String getDescription()
	{
		return "CSV files (*.csv)";
	}
}
