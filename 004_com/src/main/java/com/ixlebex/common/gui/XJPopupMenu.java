package com.ixlebex.common.gui;

import java.awt.Window;

import javax.swing.JPopupMenu;

/**
 * Popup menu of XCheckedButton entries for a window; a button's handler closes it with
 * hidemenu(), since buttons (unlike menu items) do not close their popup.
 */
public class XJPopupMenu extends JPopupMenu
{
	private static final long serialVersionUID = 1L;

	public XJPopupMenu(Window owner)
	{
		super();
	}

	public void hidemenu()
	{
		setVisible(false);
	}
}
