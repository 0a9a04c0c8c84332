/*
 * Window with an indeterminate progress bar above a text area that accumulates status text. create
 * packs it, centres it on the usable screen area and shows it; callers then append text with
 * addStatusText. The text area's row and column counts set its preferred size, and so the window's
 * size at pack time.
 */
package com.ixlebex.common.gui;

import com.ixlebex.common.Utilities;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DialogProgressText extends JFrame
{
	private static final long serialVersionUID = 6660453937511854234L;

	/**
	 * Used only to size the text area in the constructor.
	 */
	private int numTextRows;

	private int numTextColumns;

	private JTextArea textArea;

	private JProgressBar progressBar;

	public static DialogProgressText create(String title, int numTextRows, int numTextColumns)
	{
		DialogProgressText dialog = new DialogProgressText(title, numTextRows, numTextColumns);
		dialog.pack();

		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int dialogWidth = dialog.getWidth();
		int dialogHeight = dialog.getHeight();
		int dialogPositionX = (display.width - dialogWidth) / 2;
		int dialogPositionY = (display.height - dialogHeight) / 2;
		dialog.setLocation(new Point(dialogPositionX, dialogPositionY));

		dialog.setVisible(true);
		return dialog;
	}

	public void addStatusText(String status)
	{
		// Appends with no separator, so callers supply their own line breaks; each call rewrites
		// the whole text.
		String text = textArea.getText();
		text += status;

		textArea.setText(text);
	}

	private DialogProgressText(String title, int numTextRows, int numTextColumns)
	{
		Utilities.setApplicationIcon(this);

		this.numTextRows = numTextRows;
		this.numTextColumns = numTextColumns;

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		panel.setOpaque(true);

		setContentPane(panel);
		setTitle(title);

		// PROGRESS BAR
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		// Indeterminate mode animates without a value, so the 0 set above is never shown as
		// progress.
		progressBar.setIndeterminate(true);
		progressBar.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
		panel.add(progressBar, BorderLayout.NORTH);

		// TEXT AREA
		textArea = new JTextArea();
		textArea.setBorder(new EmptyBorder(new Insets(16, 0, 0, 0)));
		// Matching the panel background makes the text area blend in like a label.
		textArea.setBackground(panel.getBackground());
		textArea.setRows(this.numTextRows);
		textArea.setColumns(this.numTextColumns);

		panel.add(textArea, BorderLayout.CENTER);
	}
}
