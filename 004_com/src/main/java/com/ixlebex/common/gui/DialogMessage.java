/*
 * Shows a centred window holding one message and, unless the caller asks to close it
 * programmatically, an OK button that disposes it. create builds the window through the private
 * constructor, packs it to learn its size, centres it on the usable screen area and makes it
 * visible before returning it.
 */
package com.ixlebex.common.gui;

import com.ixlebex.common.Utilities;

import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogMessage extends JFrame
{
	private static final long serialVersionUID = 4530104413545044373L;

	/**
	 * When closeProgrammatically is true no button is added, so the caller must keep the returned
	 * window and dispose it itself.
	 */
	public static DialogMessage create(String title, String message, boolean closeProgrammatically)
	{
		DialogMessage dialog = new DialogMessage(title, message, closeProgrammatically);
		// Packing must come first: the width and height read below are zero until pack sizes the
		// window.
		dialog.pack();

		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int dialogWidth = dialog.getWidth();
		int dialogHeight = dialog.getHeight();
		// Centring uses only the usable area's size; on a 1920 by 1040 area a 400 by 120 window
		// lands at 760, 460.
		int dialogPositionX = (display.width - dialogWidth) / 2;
		int dialogPositionY = (display.height - dialogHeight) / 2;
		dialog.setLocation(new Point(dialogPositionX, dialogPositionY));

		dialog.setVisible(true);
		return dialog;
	}

	private DialogMessage(String title, String message, boolean closeProgrammatically)
	{
		Utilities.setApplicationIcon(this);

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		panel.setOpaque(true);

		setContentPane(panel);
		setTitle(title);

		JLabel labelMessage = new JLabel(message);
		labelMessage.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				DialogMessage.this.dispose();
			}
		});
		Box buttonPanel = Box.createHorizontalBox();
		buttonPanel.add(okButton);

		// Add all components to container panel, using GridBagLayout
		GridBagConstraints constraints;
		int row = 0;

		// Message
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		// row advances after each placement, so the optional button goes into the row below the
		// message.
		constraints.gridy = row++;
		constraints.insets = new Insets(10, 10, 10, 10);
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.CENTER;
		panel.add(labelMessage, constraints);

		// BUTTON: OK
		if (!closeProgrammatically)
		{
			constraints.gridx = 0;
			constraints.gridy = row++;
			constraints.insets = new Insets(10, 10, 10, 10);
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.CENTER;
			panel.add(buttonPanel, constraints);
		}
	}
}
