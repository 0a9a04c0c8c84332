package com.ixlebex.lasexplorer.ui.settings;

//==============================================================================
// TableRendererApiMatch: text cells of the API match rows, drawn like the header rows
//==============================================================================
public class TableRendererApiMatch
	extends TableRendererHeader
{
	private static final long serialVersionUID = 1L;
}
