package com.ixlebex.common.gui;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Flat menu entry for an XJPopupMenu that shows a check mark while it is selected.
 */
public class XCheckedButton extends JButton implements XConstant
{
	private static final long serialVersionUID = 1L;

	public XCheckedButton(String text)
	{
		super(text, EMPTY_IMAGE_ICON);
		setHorizontalAlignment(SwingConstants.LEFT);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setMargin(new Insets(2, 4, 2, 12));
	}

	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);
		setIcon(selected ? CHECKMARK_ICON : EMPTY_IMAGE_ICON);
	}
}
