package com.ixlebex.common.gui;

import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPopupMenu;

/**
 * Popup menu of XCheckedButton entries, one per row; it closes when its owner window is
 * deactivated or when a handler calls hidemenu().
 */
public class XJPopupMenu extends JPopupMenu
{
	private static final long serialVersionUID = 1L;

	public XJPopupMenu(Window owner)
	{
		setLayout(new GridLayout(0, 1));
		if (owner != null)
		{
			owner.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowDeactivated(WindowEvent e)
				{
					hidemenu();
				}
			});
		}
	}

	public void hidemenu()
	{
		setVisible(false);
	}
}
