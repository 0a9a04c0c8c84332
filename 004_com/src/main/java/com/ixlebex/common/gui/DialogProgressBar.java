/*
 * Progress window with a label, a wrapping message area, a percentage bar and an optional Cancel
 * button. Callers count finished items with incrementProgress, which returns a percentage without
 * touching the bar; the bar moves only when a "progress" property change reaches propertyChange,
 * so the returned value has to come back as that property for the bar to move. updateMessage
 * replaces the text shown, and Cancel forwards clicks to the callback given at creation. create
 * leaves the window hidden for the caller to show.
 */
package com.ixlebex.common.gui;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public class DialogProgressBar extends JDialog implements IProgressIndicator
{
	private static final long serialVersionUID = 5609958503307569246L;

	/**
	 * Column count of the message area; with its three rows it sets the area's preferred size.
	 */
	private static int PATH_CHARS = 32;

	/**
	 * Total item count, fixed at creation; below 1, progress is reported as 100.
	 */
	private int numWorkItemsToDo;
	/**
	 * Items reported done so far; only incrementProgress raises it.
	 */
	private int numWorkItemsDone;

	private JTextArea fieldMessage;
	private JProgressBar progressBar;

	/**
	 * May be null, in which case no Cancel button is added.
	 */
	private IProgressIndicator.ICallback cancelCallback;

	public static DialogProgressBar create(String title, String messageLabel, int numWorkItemsToDo, IProgressIndicator.ICallback cancelCallback)
	{
		DialogProgressBar dialog = new DialogProgressBar(title, messageLabel, numWorkItemsToDo, cancelCallback);
		dialog.pack();

		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int dialogWidth = dialog.getWidth();
		int dialogHeight = dialog.getHeight();
		int dialogPositionX = (display.width - dialogWidth) / 2;
		int dialogPositionY = (display.height - dialogHeight) / 2;
		dialog.setLocation(new Point(dialogPositionX, dialogPositionY));

		// The window is not made visible here; it stays above other windows, which
		// setShowProgressOnTop can change later.
		dialog.setAlwaysOnTop(true);
		return dialog;
	}

	private DialogProgressBar(String title, String messageLabel, int numWorkItemsToDo, IProgressIndicator.ICallback cancelCallback)
	{
		setTitle(title);
		// In store service mode the window is explicitly kept hidden.
		if(LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE)
			setVisible(false);			
		this.numWorkItemsToDo = numWorkItemsToDo;
		fieldMessage = new JTextArea(3, PATH_CHARS);
		fieldMessage.setLineWrap(true);
		fieldMessage.setWrapStyleWord(true);
		Font f = new Font("Arial", Font.PLAIN, 12);
		fieldMessage.setFont(f);
		fieldMessage.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));

		// The bar works in percent, matching the values incrementProgress returns.
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

		JButton buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				if (DialogProgressBar.this.cancelCallback != null)
				{
					DialogProgressBar.this.cancelCallback.cancelled();
				}
			}
		});

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.setOpaque(true);

		setContentPane(panel);

		Utilities.setApplicationIcon(this);

		// Add all components to container panel, using GridBagLayout
		GridBagConstraints constraints;

		// LABEL: MESSAGE
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(10, 10, 4, 4);
		panel.add(new JLabel(messageLabel), constraints);

		// FIELD: MESSAGE
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		// weightx 1 lets the message column take any extra width; the constraints object is
		// reused, so the progress bar below keeps this weight.
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(10, 0, 4, 10);
		panel.add(fieldMessage, constraints);

		//BAR: PROGRESS
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(4, 0, 4, 10);
		panel.add(progressBar, constraints);

		//BUTTON: CANCEL
		if (cancelCallback != null)
		{
			constraints.gridx = 0;
			constraints.gridy = 3;
			// Spans both columns and right-aligns the button; weightx is reset because the reused
			// constraints still hold 1.
			constraints.gridwidth = 2;
			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(10, 10, 10, 10);
			panel.add(buttonCancel, constraints);
		}

		// The click listener reads this field at click time, so it sees the value stored here.
		this.cancelCallback = cancelCallback;
	}

	@Override
	public int incrementProgress()
	{
		// The counter keeps rising but is clamped to the total, so with 3 items successive calls
		// return 33, 66, 100 and then 100 again.
		int numDone = Math.min(++numWorkItemsDone, numWorkItemsToDo);
		int percentage = (numWorkItemsToDo < 1) ? 100 : ((numDone * 100) / numWorkItemsToDo);

		return percentage;
	}

	@Override
	public void updateMessage(String message)
	{
		// A null message leaves the previous text in place.
		if (message != null)
		{
			fieldMessage.setText(message);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if ("progress" == evt.getPropertyName())
		{
			// The new value is cast to Integer, so any other type fails here.
			int progress = (Integer) evt.getNewValue();
			progressBar.setValue(progress);
		}
	}

	@Override
	public void setShowProgressOnTop(boolean opTop)
	{
		super.setAlwaysOnTop(opTop);
	}
}
