/*
 * Shows a modal dialog where the user sets a new depth step for the active LAS file, and hands the
 * chosen start and step to the command. showWindow builds one static instance, centres it and
 * reuses it until close clears it. The panel is filled from the well info start, stop, step and
 * units text. Each step edit re-checks the step, enables or disables OK and recomputes the shown
 * stop depth. OK parses the start label and step field as BigDecimal, passes them to doCommand,
 * then closes the dialog.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.depth.stepconvert;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogDepthStepConvert extends JDialog {
	private static final long serialVersionUID = 5537735110638361125L;

	/**
	 * Null until showWindow stores a successfully built dialog; close resets it, so the next call
	 * builds a fresh dialog from the command it is given.
	 */
	private static DialogDepthStepConvert singleton;
	private DoDepthStepConvert command;

	private JPanel   panel;
	private JLabel   fieldDepthStart;
	private JLabel   fieldDepthStop;
	private JTextField fieldDepthStep;
	private JButton  buttonOK;

	public static void showWindow(DoDepthStepConvert command) {
		if (singleton==null) {
			DialogDepthStepConvert window = new DialogDepthStepConvert(command);
			// A constructor that failed has already disposed itself, so it is not displayable; it
			// is then neither stored nor shown.
			if (!window.isDisplayable()) {
				return;
			}
			// The frame's close button is routed through close so the static field is cleared
			// exactly as Cancel clears it.
			window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					window.close();
				}
			});

			//(1) Center on Screen
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

			int frameWidth     = window.getWidth();
			int frameHeight    = window.getHeight();
			// Centred horizontally, a third of the way down; for example, a 1200x900 display and a
			// 400x300 window give x=400 and y=200.
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX, framePositionY);

			window.setResizable(false);
			// Modal is set before setVisible, so setVisible(true) blocks until the dialog is
			// disposed.
			window.setModal(true);
			singleton = window;
		}
		// An existing instance is shown as it is and keeps the command it was first built with.
		singleton.setVisible(true);
	}
	
	/**
	 * Constructor.
	 */
	public DialogDepthStepConvert(DoDepthStepConvert command) {
		this.command = command;
		LASFile lasFile = command.getLasFile(); 
		try {

			setTitle("Convert Depth Step");
			buttonOK = new JButton("OK");
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The start comes from the label, which holds the start truncated and
					// reformatted in buildPanel, not the file's original text.
					String depthStart = fieldDepthStart.getText();
					String depthStep  = fieldDepthStep.getText();
					DialogDepthStepConvert.this.command.doCommand(new BigDecimal(depthStart), new BigDecimal(depthStep));
					close();
				}
			});
			JButton buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					close();
				}
			});
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonOK);

			add(buildPanel(lasFile), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);
			pack();
			// Giving the step field focus first means its focus-lost listener runs when the user
			// moves to OK or Cancel.
			fieldDepthStep.grabFocus();
		}
		catch (Throwable t) {
			// A failure while building is logged as an alert, not thrown to the caller, and the
			// dialog is disposed so it is not kept or shown.
			LASExplorer.logExceptionAlert(t);
			// After dispose, isDisplayable is false, which is what showWindow checks.
			dispose();
		}
	}

	public void close() {
		dispose();
		singleton = null;
	}

	/**
	 * Throws ExceptionDoesNotExist from the well info reads; the constructor catches it, logs it
	 * and disposes the dialog.
	 */
	private JPanel buildPanel(LASFile lasFile) throws ExceptionDoesNotExist {
		String depthStart = lasFile.getWellInfoSection().getDepthStartText();
		String depthStop  = lasFile.getWellInfoSection().getDepthStopText();
		String depthStep  = lasFile.getWellInfoSection().getDepthStepText();
		String depthUnits = lasFile.getWellInfoSection().getUnitsText();
		int numFractionalDigits = Utilities.getNumFractionalDigits(depthStep);
		// The start keeps only its integer part but is shown with the step's fractional digits;
		// for example, start 1234.5 with step 0.25 becomes 1234 with two fractional digits.
		depthStart = Utilities.format((new BigDecimal(depthStart).intValue()), numFractionalDigits);
		
		panel = new JPanel(new GridBagLayout());
		JLabel logo;
		try {
			URL resource = DialogDepthStepConvert.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage brandImage = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(brandImage));
			logo.setHorizontalAlignment(JLabel.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20,20,10,10));
		} catch (IOException ignore) {
			// If the image cannot be read, the logo is skipped and only column 0 stays empty.
			logo = null;
		}
		JLabel header = new JLabel("Specify the desired depth step");
		fieldDepthStart = new JLabel(depthStart);
		fieldDepthStop  = new JLabel(depthStop);
		fieldDepthStep  = new JTextField(depthStep, 8);
		// Pressing Enter in the step field re-checks the step and recomputes the stop depth.
		fieldDepthStep.addActionListener(
			new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent event) {
					depthStepChanged();
				}
			}	
		);
		fieldDepthStep.addFocusListener(new FocusListener() { //needed to capture the keyboard tab event.
			public void focusGained(FocusEvent event) { }
			public void focusLost(FocusEvent event) {
				depthStepChanged();
			}
		});
		
		
		// Column 0 holds the logo across six rows, column 1 the right-aligned captions and column
		// 2 the values. Empty labels in the last column have weightx 1 and take the spare width.
		// The row counter advances after each row's last cell.
		int row = 0;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 6;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null)
			panel.add(logo, constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20, 0, 0, 4);
		panel.add(header, constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(20, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(20, 0, 0, 4);
		panel.add(new JLabel("Start Depth (" + depthUnits + "):"), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20, 6, 0, 4);
		panel.add(fieldDepthStart, constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(20, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(10, 0, 0, 4);
		panel.add(new JLabel("Stop Depth (" + depthUnits + "):"), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(10, 6, 0, 4);
		panel.add(fieldDepthStop, constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(10, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(10, 0, 0, 4);
		panel.add(new JLabel("Step (" + depthUnits + "):"), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(10, 0, 0, 0);
		panel.add(fieldDepthStep, constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(10, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		
		// Empty row that expands height of panel to fill window:
		constraints.gridx = 1;
		// This row carries over the WEST anchor and insets from the step row; its weighty of 1
		// takes all extra height, which keeps the rows above at the top.
		constraints.gridy = row++;
		constraints.gridwidth = 3;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		panel.add(new JLabel(""), constraints);
		
		return panel;
	}

	/**
	 * Clears OK for an empty step, rejects a step that is not a number or is zero with a message,
	 * and otherwise moves the stop to the start plus a whole number of steps.
	 */
	private void depthStepChanged() {
		String stepText = fieldDepthStep.getText();
		boolean stepIsEmpty = Utilities.isEmpty(stepText);
		buttonOK.setEnabled(!stepIsEmpty);
		if (stepIsEmpty) {
			return;
		}

		int numFractionalDigits = Utilities.getNumFractionalDigits(stepText);
		BigDecimal step;
		try {
			step = new BigDecimal(stepText);
			// A zero step takes the same path as a parse failure, so the divide below never
			// divides by zero.
			if (step.signum() == 0) {
				throw new NumberFormatException(stepText);
			}
		} catch (Exception e) {
			buttonOK.setEnabled(false);
			JOptionPane.showMessageDialog(null, "Invalid Step");
			return;
		}
		BigDecimal depthStart = new BigDecimal(fieldDepthStart.getText());
		BigDecimal depthStop  = new BigDecimal(fieldDepthStop.getText());
		// DOWN truncates toward zero; for example, start 1000.00, stop 1010.7 and step 0.5 give
		// 10.7/0.5 = 21.4, so 21 steps and a stop of 1010.5.
		int numStepsToDepthStop = depthStop.subtract(depthStart).divide(step, 0, RoundingMode.DOWN).intValue();
		depthStop = depthStart.add((new BigDecimal(numStepsToDepthStop)).multiply(step));
		// The label is overwritten, so the next change starts from this snapped stop and not from
		// the file's stop; for example, step 3 after the case above gives 1009, and going back to
		// 0.5 then gives 1009.0.
		fieldDepthStop.setText(Utilities.format(depthStop, numFractionalDigits));
	}

}
