package com.ixlebex.common.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders, LAS files and CSV files.
 */
public class FileFilterLASCSV extends FileFilter
{
	@Override
	public boolean accept(File f)
	{
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".las") || name.endsWith(".csv");
	}

	@Override
	public String getDescription()
	{
		return "LAS and CSV files (*.las, *.csv)";
	}
}
