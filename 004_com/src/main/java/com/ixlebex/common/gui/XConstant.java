/*
 * Shared menu icons, a check mark and a blank spacer, loaded from the classpath when the interface
 * is first initialized.
 */
package com.ixlebex.common.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface XConstant
{
	public static final Icon CHECKMARK_ICON = new ImageIcon(XConstant.class.getResource("/images/menuCheck.gif"));
	public static final Icon EMPTY_IMAGE_ICON = new ImageIcon(XConstant.class.getResource("/images/menuSpacer.gif"));
}
