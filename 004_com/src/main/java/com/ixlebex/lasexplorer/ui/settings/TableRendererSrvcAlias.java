package com.ixlebex.lasexplorer.ui.settings;

//==============================================================================
// TableRendererSrvcAlias: text cells of the service alias rows, drawn like the header rows
//==============================================================================
public class TableRendererSrvcAlias
	extends TableRendererHeader
{
	private static final long serialVersionUID = 1L;
}
