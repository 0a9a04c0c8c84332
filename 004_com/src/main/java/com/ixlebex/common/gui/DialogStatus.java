/*
 * Window that shows one line of status text, replaced by each postMessage call, under an optional
 * fixed message. create packs and centres it and keeps it above other windows but leaves it
 * hidden, so the caller must make it visible.
 */
package com.ixlebex.common.gui;

import com.ixlebex.common.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DialogStatus extends JFrame implements IStatusCallback
{
	private static final long serialVersionUID = -8141820812462584268L;

	private JLabel taskOutput;

	public static DialogStatus create(String title)
	{
		// Passing null leaves out the top label.
		return create(title, null);
	}

	public static DialogStatus create(String title, String message)
	{
		DialogStatus dialog = new DialogStatus(title, message);
		dialog.pack();

		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int dialogWidth = dialog.getWidth();
		int dialogHeight = dialog.getHeight();
		int dialogPositionX = (display.width - dialogWidth) / 2;
		int dialogPositionY = (display.height - dialogHeight) / 2;
		dialog.setLocation(new Point(dialogPositionX, dialogPositionY));

		dialog.setAlwaysOnTop(true);
		return dialog;
	}

	private DialogStatus(String title, String message)
	{
		Utilities.setApplicationIcon(this);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		panel.setOpaque(true);

		setContentPane(panel);
		setTitle(title);

		JLabel labelMessage = null;

		if (message != null)
		{
			labelMessage = new JLabel(message);
			labelMessage.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 0));
		}

		// TASK OUTPUT
		taskOutput = new JLabel(" ");
		taskOutput.setBorder(new EmptyBorder(5, 10, 5, 10));
		taskOutput.setFocusable(false);
		Dimension preferredSize = taskOutput.getPreferredSize();
		// The fixed preferred width of 800 pixels sets the packed window width whatever the
		// message length.
		preferredSize.width = 800;
		taskOutput.setPreferredSize(preferredSize);

		if (labelMessage != null)
		{
			// JFrame.add places components in the content pane, the bordered panel set above.
			add(labelMessage, BorderLayout.NORTH);
		}

		add(taskOutput, BorderLayout.CENTER);
	}

	@Override
	public void postMessage(String message)
	{
		// Replaces rather than appends, so only the latest message is visible.
		taskOutput.setText(message);
		repaint();
	}
}
