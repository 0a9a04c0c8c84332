/*
 * Dialog that keeps a scrolling, read-only log of status messages, one line per postMessage call,
 * under an optional fixed message. create packs, centres and shows it above other windows.
 * getTextArea gives callers direct access to the log area.
 */
package com.ixlebex.common.gui;

import com.ixlebex.common.Utilities;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DialogStatusHistory extends JDialog implements IStatusCallback
{
	private static final long serialVersionUID = -8141820812462584268L;

	private JTextArea taskOutput;

	public static DialogStatusHistory create(String title)
	{
		// With no message the top label is omitted.
		return create(title, null);
	}

	public static DialogStatusHistory create(String title, String message)
	{
		DialogStatusHistory dialog = new DialogStatusHistory(title, message);
		dialog.pack();

		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int dialogWidth = dialog.getWidth();
		int dialogHeight = dialog.getHeight();
		int dialogPositionX = (display.width - dialogWidth) / 2;
		int dialogPositionY = (display.height - dialogHeight) / 2;
		dialog.setLocation(new Point(dialogPositionX, dialogPositionY));

		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
		return dialog;
	}

	private DialogStatusHistory(String title, String message)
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
		taskOutput = new JTextArea(10, 128);
		taskOutput.setMargin(new Insets(5, 5, 5, 5));
		// Read-only, so the log changes only through postMessage or code holding the exposed text
		// area.
		taskOutput.setEditable(false);

		if (labelMessage != null)
		{
			add(labelMessage, BorderLayout.NORTH);
		}

		add(new JScrollPane(taskOutput), BorderLayout.CENTER);
	}

	public JTextArea getTextArea()
	{
		return taskOutput;
	}

	@Override
	public void postMessage(String message)
	{
		// Each message gets its own line; earlier lines are kept.
		taskOutput.append(message + "\n");
		repaint();
	}
}
