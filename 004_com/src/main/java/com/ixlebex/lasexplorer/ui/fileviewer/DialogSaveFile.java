/*
 * Shows a modal dialog that asks whether a LAS file still needs cleaning and where to save it,
 * then passes the typed path and that answer to a CallbackSaveFile. showWindow builds the dialog,
 * centres it across the usable screen and a third of the way down, and makes it modal, so the call
 * blocks until the dialog is disposed. The constructor picks which LAS file to save, and
 * buildPanel computes the default path into filePathOriginal. The Save handler checks the typed
 * path and then calls doSaveFile. When the callback has a LAS file, close syncs favorite files
 * with filePathSaved, which is null unless a save ran, and then disposes the dialog.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite.DialogFavoriteFiles;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class DialogSaveFile extends JDialog {

	private static final long serialVersionUID = -3957734157601600909L;

	private static final int MINOR_SPACING = 8;
	// ***************************************************************************************************************************************************************************
	// prompt user to save the cleaned file updates
	// ***************************************************************************************************************************************************************************
	public static void showWindow(WindowFileContent gui, CallbackSaveFile callbackSaveFile) {
		// Show File Dialog Window
		final DialogSaveFile window = new DialogSaveFile(gui, callbackSaveFile);
		// DO_NOTHING_ON_CLOSE together with this listener sends the title-bar close through
		// close(), so the favorites sync runs just as it does for Don't Save; a plain dispose
		// would skip it.
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				window.close();
			}
		});

		// Set Dialog Size and Position
		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// The constructor has already packed the dialog, so these are its packed sizes. For
		// example, a 1920x1040 display and a 700x300 frame give x = (1920-700)/2 = 610 and y =
		// (1040-300)/3 = 246 after integer division.
		int frameWidth = window.getWidth();
		int frameHeight = window.getHeight();
		int framePositionX = (display.width - frameWidth) / 2;
		int framePositionY = (display.height - frameHeight) / 3;
		// Only the width is capped to the display here; the minimum size set below caps both
		// dimensions.
		Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), frameHeight);
		window.setLocation(framePositionX, framePositionY);
		window.setResizable(true);
		window.setSize(preferredSize);
		window.setPreferredSize(preferredSize);
		window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
		// Modal is set before setVisible(true), so that call blocks the caller until close()
		// disposes the dialog.
		window.setModal(true);
		window.setVisible(true);
	}

	// ***************************************************************************************************************************************************************************
	// member data members
	// ***************************************************************************************************************************************************************************
	private File filePathOriginal;

	/**
	 * Path returned by doSaveFile; it stays null when the user closes without saving, and close()
	 * hands it as is to the favorites sync.
	 */
	private String filePathSaved;
	private CallbackSaveFile callbackSaveFile;

	// ***************************************************************************************************************************************************************************
	// UI components
	// ***************************************************************************************************************************************************************************
	private JPanel panel;
	private JRadioButton buttonCleaningDoneYes;
	private JLabel labelSaveFile;
	private JTextField fieldFilePath;
	private JButton buttonSelectFilename;

	// ***************************************************************************************************************************************************************************
	// constructor
	// ***************************************************************************************************************************************************************************
	@SuppressWarnings("serial")
	public DialogSaveFile(WindowFileContent gui, CallbackSaveFile callbackSaveFile) {
		super();
		// In lite mode the cleaned-directory checks are skipped, and the saved file's folder is
		// stored as the new cleaned directory.
		final boolean licensedLite = Database.isLicensedLite();

		// set required component and define layout
		filePathSaved = null;
		this.callbackSaveFile = callbackSaveFile;
		LASFile lasFileToSave = gui.getActiveLASFile();
		// The callback's own LAS file takes precedence over the window's active file when both
		// exist.
		if (this.callbackSaveFile != null && this.callbackSaveFile.getLasFile() != null) {
			lasFileToSave = this.callbackSaveFile.getLasFile();
		}

		// Any failure while building the UI is logged with an alert instead of being thrown to
		// showWindow.
		try {
			// UI initialization
			setTitle("Save Cleaned File Updates");
			Utilities.setApplicationIcon(this);
			this.add(buildPanel(lasFileToSave), BorderLayout.CENTER);

			// build buttons for command ribbon
			JButton okButton = new JButton("Save");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// check for empty filepath
					boolean doCommand = true;
					String filePath = fieldFilePath.getText();
					// An empty path shows a message and keeps the dialog open, because doCommand =
					// false skips both the directory check and the save.
					if (Utilities.isEmpty(filePath)) {
						JOptionPane.showMessageDialog(null, "Invalid Filename");
						doCommand = false;
					}

					// check whether the filepath is within the cleaned files directory
					if (doCommand && !licensedLite && DialogSaveFile.this.callbackSaveFile.verifyFilePathInCleanedDir()) {
						String cleanedDirPath = Database.getCleanedDirPath();
						// This is a path component prefix test on the typed path. Paths inside the
						// cleaned directory must pass the callback's check, and paths outside it
						// need the user's confirmation.
						if (new File(filePath).toPath().startsWith(new File(cleanedDirPath).toPath())) {
							doCommand = DialogSaveFile.this.callbackSaveFile.verifyFilePath(filePath);
							if (!doCommand) {
								JOptionPane.showMessageDialog(null, "You can change the filename but only to a location \noutside of the cleaned LAS files directory.\n\n");
								// After a rejection the field is reset to the computed default and
								// the dialog stays open for another try.
								fieldFilePath.setText(filePathOriginal.getAbsolutePath());
							}
						} else {
							int selection = JOptionPane.showConfirmDialog(null,
									"The selected filename is not located within the cleaned LAS \nfiles directory. Do you want to continue saving the file?",
									"Save File",
									JOptionPane.YES_NO_OPTION);
							// Any answer other than Yes, including dismissing the prompt, cancels
							// the save and restores the default path.
							doCommand = (selection == JOptionPane.YES_OPTION);
							if (!doCommand) {
								fieldFilePath.setText(filePathOriginal.getAbsolutePath());
							}
						}
					}

					// handle save
					if (doCommand) {
						// save the file through the callback
						if (DialogSaveFile.this.callbackSaveFile != null) {
							// The radio button labelled "No" (no further cleaning needed) is the
							// one read here, so it being selected means cleaning is done.
							boolean cleaningDone = buttonCleaningDoneYes.isSelected();
							filePathSaved = DialogSaveFile.this.callbackSaveFile.doSaveFile(filePath, cleaningDone);
							// In lite mode the folder of the returned path becomes the stored
							// cleaned directory, which buildPanel uses for the next default path.
							// A database error is logged and the dialog still closes.
							if (licensedLite) {
								try {
									Database.setCleanedDirPath(new File(filePathSaved).getParentFile());
								} catch (SQLException e) {
									LASExplorer.logException(e);
								}
							}
						}
						// The dialog closes after a save, and also when there is no callback to
						// save through.
						close();
					}
				}
			});

			// Closes without saving, so filePathSaved stays null for the favorites sync.
			JButton cancelButton = new JButton("Don't Save");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// close this window
					close();
				}
			});

			// build a ribbon of command buttons
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);

			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(cancelButton);
			cmdRibbon.add(okButton);

			// add the panel to the content and then pack
			this.add(cmdRibbon, BorderLayout.SOUTH);
			// pack gives the dialog its content-based size, which showWindow then reads for
			// positioning.
			this.pack();
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Used by both buttons and by the window-close listener; the favorites sync runs whether or
	 * not a save happened.
	 */
	public void close() {
		// keep favorite files in sync with the saved file path
		if (callbackSaveFile != null && callbackSaveFile.getLasFile() != null) {
			DialogFavoriteFiles.syncFavoriteFile(callbackSaveFile.getLasFile(), filePathSaved);
		}
		dispose();
	}

	private JPanel buildPanel(LASFile lasFile) {
		// Besides returning the panel, this sets filePathOriginal, panel and the label, field and
		// Browse fields that the radio and Save handlers read later.
		final boolean licensedLite = Database.isLicensedLite();

		// determine the default save filename
		final File file = lasFile.getContentFile();

		// build a file path for the default filename
		if (licensedLite) {
			// determine filename within cleaned files directory
			File contentFile = lasFile.getContentFile();
			String cleanedDirPath = Database.getCleanedDirPath();
			// If lite mode has no stored cleaned directory, the default falls back to the source
			// file's own folder under its same name.
			if (Utilities.isEmpty(cleanedDirPath)) {
				cleanedDirPath = contentFile.getParent();
			}
			filePathOriginal = new File(cleanedDirPath, contentFile.getName());
		} else {
			// determine filename within cleaned files directory
			boolean requiresAttention = lasFile.hasWarnings();
			// Outside lite mode, Ticket derives the cleaned file from the warning state; its path
			// is made relative and then rooted under the cleaned directory.
			File cleanedFile = Ticket.calcCleanedFile(lasFile, requiresAttention, true);
			filePathOriginal = new File(Database.getCleanedDirPath(), Database.getRelativePath(cleanedFile.getPath()));
		}

		// ensure a unique filename for non-cleaned files
		if (!lasFile.isCleaned()) {
			// Only files not yet cleaned get a unique path; already cleaned files keep the
			// computed path as is.
			filePathOriginal = Utilities.getUniqueFilePath(filePathOriginal);
		}

		// build the panel components
		panel = new JPanel(new GridBagLayout());

		JLabel labelCleaningDone = new JLabel("Does this file require additional cleaning?");
		// The button labelled "Yes" (more cleaning needed) hides the save-path controls, and the
		// "No" button below, selected by default, shows them again.
		JRadioButton buttonCleaningDoneNo = new JRadioButton("Yes");
		buttonCleaningDoneNo.setFocusable(false);
		buttonCleaningDoneNo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				labelSaveFile.setVisible(false);
				fieldFilePath.setVisible(false);
				buttonSelectFilename.setVisible(false);
			}
		});

		buttonCleaningDoneYes = new JRadioButton("No");
		buttonCleaningDoneYes.setSelected(true);
		buttonCleaningDoneYes.setFocusable(false);
		buttonCleaningDoneYes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				labelSaveFile.setVisible(true);
				fieldFilePath.setVisible(true);
				buttonSelectFilename.setVisible(true);
			}
		});

		// Grouping the two buttons makes them mutually exclusive, so exactly one answer is read on
		// Save.
		ButtonGroup cleaningDoneGroup = new ButtonGroup();
		cleaningDoneGroup.add(buttonCleaningDoneYes);
		cleaningDoneGroup.add(buttonCleaningDoneNo);

		JPanel cleaningDonePanel = new JPanel(new GridLayout(1, 2, 10, 0));
		cleaningDonePanel.add(buttonCleaningDoneYes);
		cleaningDonePanel.add(buttonCleaningDoneNo);

		labelSaveFile = new JLabel("Where would you like to save your updates to the cleaned file?  ");
		fieldFilePath = new JTextField(filePathOriginal.getAbsolutePath(), 32);
		buttonSelectFilename = new JButton("Browse");
		buttonSelectFilename.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The chooser opens at the LAS file's content file, not at the default shown in
				// the field; cancelling leaves the field unchanged.
				LASExplorer.getFileChooser().setSelectedFile(file);
				int returnVal = LASExplorer.getFileChooser().showSaveDialog(null);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File newFile = LASExplorer.getFileChooser().getSelectedFile();
					String filePath = newFile.getAbsolutePath();
					fieldFilePath.setText(filePath);
				} else {
					return;
				}
			}
		});

		// start laying out the components within this panel
		GridBagConstraints cconstraints = new GridBagConstraints();
		// Starting at -1 lets the first ++row yield row 0.
		int row = -1;

		// Cleaning Done Label
		cconstraints.gridx = 0;
		cconstraints.gridy = ++row;
		cconstraints.anchor = GridBagConstraints.WEST;
		cconstraints.fill = GridBagConstraints.NONE;
		cconstraints.weightx = 0;
		cconstraints.insets = new Insets(20, 20, 0, 0);
		panel.add(labelCleaningDone, cconstraints);

		// Cleaning Done Options
		cconstraints.gridx = 1;
		cconstraints.gridy = row;
		cconstraints.anchor = GridBagConstraints.WEST;
		cconstraints.fill = GridBagConstraints.NONE;
		cconstraints.weightx = 0;
		cconstraints.insets = new Insets(20, 20, 0, 20);
		panel.add(cleaningDonePanel, cconstraints);

		// File Path Label
		cconstraints.gridx = 0;
		cconstraints.gridy = ++row;
		// The constraints object is reused for every cell, so each later cell resets gridwidth;
		// this label spans all three columns.
		cconstraints.gridwidth = 3;
		cconstraints.anchor = GridBagConstraints.WEST;
		cconstraints.fill = GridBagConstraints.NONE;
		cconstraints.weightx = 0;
		cconstraints.insets = new Insets(MINOR_SPACING, 20, 0, 4);
		panel.add(labelSaveFile, cconstraints);

		// File Path Text Field
		cconstraints.gridx = 0;
		cconstraints.gridy = ++row;
		// The text field spans columns 0 and 1 and takes all of the horizontal weight, so it
		// widens with the dialog while Browse in column 2 keeps its size.
		cconstraints.gridwidth = 2;
		cconstraints.anchor = GridBagConstraints.WEST;
		cconstraints.fill = GridBagConstraints.HORIZONTAL;
		cconstraints.weightx = 1;
		cconstraints.insets = new Insets(MINOR_SPACING, 20, 0, 0);
		panel.add(fieldFilePath, cconstraints);

		// Browse Directory Button
		cconstraints.gridx = 2;
		cconstraints.gridy = row;
		cconstraints.gridwidth = 1;
		cconstraints.anchor = GridBagConstraints.EAST;
		cconstraints.fill = GridBagConstraints.NONE;
		cconstraints.weightx = 0;
		cconstraints.insets = new Insets(MINOR_SPACING, 0, 0, 20);
		panel.add(buttonSelectFilename, cconstraints);

		// Blank Label - fillerRow
		// takes up the remaining space so the components above stay packed to the top
		cconstraints.gridx = 0;
		cconstraints.gridy = ++row;
		cconstraints.gridwidth = 3;
		cconstraints.anchor = GridBagConstraints.NORTHWEST;
		cconstraints.fill = GridBagConstraints.BOTH;
		cconstraints.weightx = 1;
		// weighty is set for the first time here, so every earlier row keeps weight 0 and this
		// filler row takes all of the extra height.
		cconstraints.weighty = 1;
		panel.add(new JLabel(""), cconstraints);

		// return the constructed panel
		return panel;
	}
}
