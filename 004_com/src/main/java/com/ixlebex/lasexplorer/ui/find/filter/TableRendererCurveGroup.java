package com.ixlebex.lasexplorer.ui.find.filter;

import com.ixlebex.lasexplorer.ui.settings.TableRendererHeader;

//==============================================================================
// TableRendererCurveGroup: the curve group names of the filter's curve table, drawn like the
// header rows (the settings renderer of the same name reads the settings table model).
//==============================================================================
public class TableRendererCurveGroup
	extends TableRendererHeader
{
	private static final long serialVersionUID = 1L;
}
