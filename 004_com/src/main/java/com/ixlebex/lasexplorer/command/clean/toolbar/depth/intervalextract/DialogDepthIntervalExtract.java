/*
 * Shows a modal dialog that asks for start and stop depths to cut a LAS file's data down to an
 * interval. showWindow builds the dialog once, keeps it in a static field and shows it. OK parses
 * both fields, clamps them to the depth range in the well info section, and rejects empty or
 * reversed intervals. On success it calls the command's doCommand and closes. close disposes the
 * window and clears the static field, so the next showWindow builds a fresh dialog from the
 * current file's headers.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.depth.intervalextract;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogDepthIntervalExtract extends JDialog {
    private static final long serialVersionUID = 3487082331491717623L;
    /**
     * Holds the open dialog between showWindow calls; only close resets it to null.
     */
    private static DialogDepthIntervalExtract singleton;
    
    private DoDepthIntervalExtract command;
	private JPanel panel;
    private JTextField fieldStartDepth;
	private JTextField fieldStopDepth;
	private JLabel fieldStep;
	
    /**
     * A later call while the field is set reuses the existing dialog and its original command.
     * Position example: a 1200x900 usable display and a 400x300 dialog give x = 400 and y = 200,
     * centred across and a third of the way down.
     */
    public static void showWindow(DoDepthIntervalExtract command) {
    	if (singleton == null) {
    		final DialogDepthIntervalExtract window = new DialogDepthIntervalExtract(command);
    		// The window's close box goes through close() so the static field is cleared, not just
    		// hidden.
    		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    		window.addWindowListener(new WindowAdapter() {
    			public void windowClosing(WindowEvent e) {
    				window.close();
    			}
    		});
    		
    		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment ().getMaximumWindowBounds ();
    		int frameWidth = window.getWidth();
    		int frameHeight = window.getHeight();
    		int framePositionX = (display.width - frameWidth)/2;
    		int framePositionY = (display.height - frameHeight)/3;
    		
    		window.setLocation(framePositionX, framePositionY);
    		window.setResizable(false);
    		// Because the dialog is modal, setVisible(true) blocks until it is disposed.
    		window.setModal(true);
    		
    		singleton = window;
    	}
    	
    	singleton.setVisible(true);
    }
    

	public DialogDepthIntervalExtract(DoDepthIntervalExtract command) {
		this.command = command;
		LASFile lasFile = command.getLasFile();
		WellInfoSection wellSection = lasFile.getWellInfoSection();
		// These header bounds are captured once, when the dialog is built, and every later OK
		// press clamps against them.
		final BigDecimal depthStart = wellSection.getDepthStartValue(BigDecimal.ZERO);
		final BigDecimal depthStop = wellSection.getDepthStopValue(BigDecimal.ZERO);
		
		try { 
			setTitle("Extract Interval");
			
	        JButton okButton = new JButton("OK");
	        okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogDepthIntervalExtract dialog = DialogDepthIntervalExtract.this;					
					boolean doCommand = true;
					// On a parse failure the depth stays zero, but doCommand is already false, so
					// the command does not run.
					BigDecimal depthStartNew = BigDecimal.ZERO;
					
					try {
						String startDepthText = dialog.fieldStartDepth.getText();
						depthStartNew = new BigDecimal(startDepthText);
					} catch (Exception exceot) {
						JOptionPane.showMessageDialog(null, "Invalid Start Depth");
						doCommand = false;
					}

					BigDecimal depthStopNew = BigDecimal.ZERO;
					try {
						String stopDepthText = dialog.fieldStopDepth.getText();
						depthStopNew = new BigDecimal(stopDepthText);
					} catch (Exception exceot) {
						JOptionPane.showMessageDialog(null, "Invalid Stop Depth");
						doCommand = false;
					}
					
					// Clamping example: with headers 1000 to 2000, an entry of 900 to 2500 becomes
					// 1000 to 2000.
					if (depthStartNew.compareTo(depthStart) < 0) {
						depthStartNew = depthStart;
					}

					if (depthStopNew.compareTo(depthStop) > 0) {
						depthStopNew = depthStop;
					}
					
					// Equal or reversed depths are rejected after clamping; for example, 1500 to
					// 1400 gives -100 and shows the message.
					if (depthStopNew.subtract(depthStartNew).compareTo(BigDecimal.ZERO) <= 0) {
						JOptionPane.showMessageDialog(null, "Start/Stop Depths Exceed Data Range");
						doCommand = false;
					}
					
					if (doCommand) {
						// The dialog closes only after a run; after any error message it stays
						// open for correction.
						dialog.command.doCommand(depthStartNew, depthStopNew);
						dialog.close();
					}
				}
	        });
	        JButton cancelButton = new JButton("Cancel");
	        cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogDepthIntervalExtract dialog = DialogDepthIntervalExtract.this;			
					dialog.close();
				}
	        });
	        
		    // The glue pushes Cancel and OK to the right edge.
		    Box cmdRibbon = new Box(BoxLayout.X_AXIS);
		    cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 20));
		    cmdRibbon.add(Box.createHorizontalGlue());
		    cmdRibbon.add(cancelButton);
		    cmdRibbon.add(okButton);
					
            // buildPanel may throw ExceptionDoesNotExist; that and any other failure while
            // building goes to the catch below and is logged with an alert.
            add(buildPanel(lasFile), BorderLayout.CENTER);
            add(cmdRibbon, BorderLayout.SOUTH);
			pack();			
		    
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}
		
	/**
	 * Clearing the field after dispose is what lets showWindow build a new dialog next time.
	 */
	public void close() {
		dispose();
		singleton = null;
	}
	
	/**
	 * The text fields start from the header text as written, not from the parsed values used for
	 * clamping.
	 */
	private JPanel buildPanel(LASFile lasFile) throws ExceptionDoesNotExist {
		
		String startDepth = lasFile.getWellInfoSection().getDepthStartText();
		String stopDepth = lasFile.getWellInfoSection().getDepthStopText();
		String step = lasFile.getWellInfoSection().getDepthStepText();
		String units = lasFile.getWellInfoSection().getUnitsText();
		int row = 0;
		
		panel = new JPanel(new GridBagLayout());
		JLabel logo=null;
		// If the image cannot be read, logo stays null.
		try {
			URL resource = DialogDepthIntervalExtract.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage brandImage = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(brandImage));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		} catch (IOException ignore) {			
		}

		JLabel header = new JLabel("Specify the interval of data you want to extract");
        fieldStartDepth = new JTextField(startDepth,8);
        fieldStopDepth = new JTextField(stopDepth,8);
        fieldStep = new JLabel(step);
		
		GridBagConstraints constraints;
		
		// One constraints object is shared, so unset fields carry over between cells
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		// The logo sits in column 0 and spans six rows down the left side.
		constraints.gridheight = 6;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		panel.add(logo, constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20, 0, 0, 4);
		panel.add(header, constraints);

		constraints.gridx = 3;
		// The post-increment moves the next cells to the following row once this row's last cell
		// is placed.
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(20, 0, 0, 20);
		// Empty labels in column 3 with weightx 1 take up spare width so the fields keep their
		// size.
		panel.add(new JLabel(""), constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(20, 0, 0, 4);
		panel.add(new JLabel("Start Depth ("+units+"):"), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20, 0, 0, 4);
		panel.add(fieldStartDepth, constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(20, 0, 0, 20);
		panel.add(new JLabel(""), constraints);

		
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(4, 0, 0, 4);
		panel.add(new JLabel("Stop Depth ("+units+"):"), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 0, 0, 0);
		panel.add(fieldStopDepth, constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(4, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(8, 0, 0, 4);
		panel.add(new JLabel("Step ("+units+"):"), constraints);
		
		constraints.gridx = 2;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(8, 6, 0, 0);
		panel.add(fieldStep, constraints);
		
		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1;
		constraints.insets = new Insets(8, 0, 0, 20);
		panel.add(new JLabel(""), constraints);
		
		
		// The last filler spans four columns with weighty 1, taking spare height so the rows stay
		// at the top.
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = 4;
		constraints.weightx = 1;
		constraints.weighty = 1;
		panel.add(new JLabel(""), constraints);


		return panel;
	}
	
}
