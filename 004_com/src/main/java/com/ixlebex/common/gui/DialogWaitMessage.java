/*
 * Centred dialog showing one message with no buttons. create packs it, centres it on the usable
 * screen area and makes it visible; closing it is left to the title bar or to the caller disposing
 * the returned dialog.
 */
package com.ixlebex.common.gui;

import com.ixlebex.common.Utilities;

import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogWaitMessage extends JDialog
{
	private static final long serialVersionUID = 4530104413545044373L;

	public static DialogWaitMessage create(String title, String message)
	{
		DialogWaitMessage dialog = new DialogWaitMessage(title, message);
		// Pack before reading the size, since width and height are zero until then.
		dialog.pack();

		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int dialogWidth = dialog.getWidth();
		int dialogHeight = dialog.getHeight();
		// On a 1280 by 984 area, a 300 by 100 dialog is placed at 490, 442.
		int dialogPositionX = (display.width - dialogWidth) / 2;
		int dialogPositionY = (display.height - dialogHeight) / 2;
		dialog.setLocation(new Point(dialogPositionX, dialogPositionY));

		dialog.setVisible(true);
		return dialog;
	}

	private DialogWaitMessage(String title, String message)
	{
		Utilities.setApplicationIcon(this);

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		panel.setOpaque(true);

		setContentPane(panel);
		setTitle(title);

		JLabel labelMessage = new JLabel(message);
		labelMessage.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));

		// Add all components to container panel, using GridBagLayout
		GridBagConstraints constraints;
		int row = 0;

		// Message
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.insets = new Insets(10, 10, 10, 10);
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.CENTER;
		panel.add(labelMessage, constraints);
	}
}
