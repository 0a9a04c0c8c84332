/*
 * Runs a single, non-modal Swing dialog for harvesting. The user picks a Source directory, and a
 * background task recursively collects every file whose extension is "las", skipping the backup,
 * cleaned, attention and catalog directories reported by Database. The user then picks a Target
 * directory, and a copy of the collected list goes to DoLocalFilesHarvest.doCommand to be copied
 * or moved. The volatile scanDirectories flag is shared by the event handlers and the scan: Browse
 * sets it, a second press clears it to stop, and the foreground cleanup clears it when the scan
 * ends. Copy and Move only proceed when no scan is running and the Source field still names the
 * scanned directory.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.file.harvest;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename.DialogCurveRename;
import com.ixlebex.lasexplorer.data.Database;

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
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class DialogHarvestFiles extends JDialog {
	private static final long serialVersionUID = 2780824304670945809L;

	/**
	 * The one open dialog; showWindow creates it on demand and close() resets it, so the next
	 * showWindow builds a fresh dialog with empty fields.
	 */
	private static DialogHarvestFiles singleton;

	/**
	 * Directory of the last approved scan; it is set together with lasFiles, so a non-null srcDir
	 * implies lasFiles is non-null.
	 */
	private File srcDir;
	private JPanel panel;
	private JTextField fieldSrcDir;
	private JButton buttonSelectSrcDir;
	private JLabel labelTargetDescription;
	private JLabel labelTargetDir;
	private JTextField fieldTargetDir;
	private JButton buttonSelectTargetDir;
	private JLabel labelNumFiles;

	/**
	 * Volatile so that writes from the button handlers are seen by findLASFiles, which reads it at
	 * every file and directory it visits.
	 */
	private volatile boolean scanDirectories;
	/**
	 * Replaced by a new empty list each time a scan starts, and filled in place by findLASFiles.
	 */
	private List<File> lasFiles;

	private JButton buttonCancel;
	private JButton buttonCopy;
	private JButton buttonMove;

	// UI utility methods

	public static void showWindow(final DoLocalFilesHarvest command) {
		// Only the first call builds and positions the dialog; later calls just bring the existing
		// one to the front.
		if (singleton == null) { // create the one window
			final DialogHarvestFiles window = new DialogHarvestFiles(command);
			// Closing from the title bar is routed through close(), so it clears the singleton the
			// same way Cancel does.
			window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent windowEvent) {
					window.close();
				}
			});
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();		
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			// Centres horizontally and places the window a third of the way down, e.g. a 1920x1040
			// display and a 600x400 window give (660, 213).
			int framePositionX = (display.width - frameWidth)/2;
			int framePositionY = (display.height - frameHeight)/3;
    		window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
			// Non-modal, so showWindow returns at once and the harvest happens later from a button
			// handler.
			window.setModal(false);
			singleton = window;			
		}
		singleton.setVisible(true); // show the window
	}

	/**
	 * Disposes the window and drops the singleton; the found-file list goes with this instance,
	 * which is why callers copy it first.
	 */
	public void close() {
		dispose();
		singleton = null; // clear out the singleton
	}

	// Harvesting takes the files of the last scan, so that scan must be finished and of this Source directory.
	private boolean isScanOf(File dir) {
		if (scanDirectories) {
			JOptionPane.showMessageDialog(null,"Wait for the scan to finish");
			return false;
		}
		// Absolute forms are compared so that a relative path typed into the field still matches
		// the chosen directory.
		if (srcDir == null || !dir.getAbsoluteFile().equals(srcDir.getAbsoluteFile())) {
			JOptionPane.showMessageDialog(null,"Scan the Source directory before harvesting");
			return false;
		}
		return true;
	}

	/**
	 * Any Throwable during setup is passed to LASExplorer.logExceptionAlert instead of being
	 * thrown to showWindow.
	 */
	public DialogHarvestFiles(final DoLocalFilesHarvest command) {
		try {
			setTitle("Harvest LAS Files");
			add(buildPanel(), BorderLayout.CENTER);
			
			buttonCopy = new JButton("Copy");
			buttonCopy.addActionListener(new ActionListener() {  
				@Override
				public void actionPerformed(ActionEvent event) {
					DialogHarvestFiles dialog = DialogHarvestFiles.this;
					
					// Checks run in order and stop at the first failure, so the user sees only one
					// message. Copy does not require the Target to exist, because doCommand
					// creates it with mkdirs.
					boolean doCommand = true;
					String srcDirPath = dialog.fieldSrcDir.getText();
					File srcDir = new File(srcDirPath);
					String targetDirPath = dialog.fieldTargetDir.getText();
					File targetDir = new File(targetDirPath);
					
					if (Utilities.isEmpty(srcDirPath)) {
						JOptionPane.showMessageDialog(null,"You must specify a Source directory");
						doCommand = false;
					} else if (!srcDir.exists()) {
						JOptionPane.showMessageDialog(null,"Source directory does not exist");
						doCommand = false;
					} else if (!dialog.isScanOf(srcDir)) {
						doCommand = false;
					} else if (Utilities.isEmpty(targetDirPath)) {
						JOptionPane.showMessageDialog(null,"You must specify a Target directory");
						doCommand = false;
					}
					
					if (doCommand) {
						// copy the list before closing the dialog
						List<File> lasFiles = new ArrayList<File>(dialog.lasFiles);
						dialog.close();
						// False selects copying.
						command.doCommand(lasFiles, targetDir, false);
					}
				}
			});

			buttonMove = new JButton("Move");
			buttonMove.addActionListener(new ActionListener() {  
				@Override
				public void actionPerformed(ActionEvent event) {
					DialogHarvestFiles dialog = DialogHarvestFiles.this;
					
					boolean doCommand = true;
					// Confirmation comes before validation, so answering No leaves the dialog open
					// without running any checks.
					int option = JOptionPane.showConfirmDialog(dialog, "The file(s) will be moved out of their current location. Do you wish to continue?", "Harvest Files", JOptionPane.YES_NO_OPTION);
					if (option != JOptionPane.YES_OPTION) {
						return;
					}
				
					String srcDirPath = dialog.fieldSrcDir.getText();
					File srcDir = new File(srcDirPath);
					String targetDirPath = dialog.fieldTargetDir.getText();
					File targetDir = new File(targetDirPath);
					
					if (Utilities.isEmpty(srcDirPath)) {
						JOptionPane.showMessageDialog(null,"You must specify a Source directory");
						doCommand = false;
					} else if (!srcDir.exists()) {
						JOptionPane.showMessageDialog(null,"Source directory does not exist");
						doCommand = false;
					} else if (!dialog.isScanOf(srcDir)) {
						doCommand = false;
					} else if (Utilities.isEmpty(targetDirPath)) {
						JOptionPane.showMessageDialog(null,"You must specify a Target directory");
						doCommand = false;
					} else if (!targetDir.exists()) {
						JOptionPane.showMessageDialog(null,"Target directory does not exist");
						doCommand = false;
					}
					
					if (doCommand) {
						// copy the list before closing the dialog
						List<File> lasFiles = new ArrayList<File>(dialog.lasFiles);
						dialog.close();
						// True selects moving by rename.
						command.doCommand(lasFiles, targetDir, true);
					}
				}
			});

			buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(new ActionListener() { 
				@Override
				public void actionPerformed(ActionEvent event) {
					DialogHarvestFiles dialog = DialogHarvestFiles.this;
					dialog.close();
				}
			});

			// Leading glue pushes Cancel, Copy and Move to the right edge.
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonCopy);
			cmdRibbon.add(buttonMove);

			add(cmdRibbon, BorderLayout.SOUTH);

			// size the dialog to fit the longer button label
			buttonSelectSrcDir.setText("Stop Scanning");
			pack();
			buttonSelectSrcDir.setText("Browse");
			// Clears the placeholder text used only during pack, so no count shows before the
			// first scan.
			labelNumFiles.setText("");
			// Hides the Target row and disables Copy and Move according to the still blank fields.
			updateControls();
		} catch (final Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Creates every field that the constructor and updateControls use later, so it must run before
	 * the pack at the end of the constructor.
	 */
	private JPanel buildPanel() {
		panel = new JPanel(new GridBagLayout());

		JLabel logo;
        try {
            // If the logo cannot be read, logo stays null and its grid cell is simply left out.
            URL resource = DialogCurveRename.class.getResource("/images/lasWorksLogoMedium.png");
            BufferedImage image = ImageIO.read(resource);
            logo = new JLabel(new ImageIcon(image));
            logo.setHorizontalAlignment(SwingConstants.LEFT);
            logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
        } catch (final IOException ignore) { 
        	logo = null;
        }
		
		final JLabel labelSrcDir = new JLabel("Source Directory:");
		this.fieldSrcDir = new JTextField(32);
		this.buttonSelectSrcDir = new JButton("Browse");
		this.buttonSelectSrcDir.addActionListener(new ActionListener() {  
			@Override
			public void actionPerformed(ActionEvent event) {
				DialogHarvestFiles dialog = DialogHarvestFiles.this;
				// The same button starts a scan and stops one: while scanning, clearing the flag
				// makes findLASFiles return at its next visit.
				if (dialog.scanDirectories) {
					dialog.scanDirectories = false;
				} else {
					// The flag is raised before the chooser opens and lowered again if the chooser
					// is cancelled.
					dialog.scanDirectories = true;

					// get the src directory to scan
					JFileChooser saveOpenChooser = LASExplorer.getOpenDirChooser();
					saveOpenChooser.setDialogTitle("Select Directory Containing LAS Files");
					final int returnVal = saveOpenChooser.showSaveDialog(null);
					if (returnVal != JFileChooser.APPROVE_OPTION) {
						dialog.scanDirectories = false;
						return; // cancel was pressed
					} else {
						// srcDir and lasFiles are replaced only on approval, so a cancelled
						// chooser keeps the previous scan usable.
						dialog.srcDir = saveOpenChooser.getSelectedFile();
						saveOpenChooser.setDialogTitle("");

						// build a list of LAS files
						String filePath = dialog.srcDir.getAbsolutePath();
						dialog.fieldSrcDir.setText(filePath);
						dialog.lasFiles = new ArrayList<File>();

						// Passes the recursive scan and the cleanup that resets the flag and
						// refreshes the controls.
						TaskManager.doWorkUnknownDuration(dialog, "Harvest Files", false, new FindLASFilesBackground(), new FindLASFilesCleanup());
					}
				}
			}
		});

		// Non-empty text gives the label a height when the constructor packs; the constructor
		// clears it right after.
		this.labelNumFiles = new JLabel("TBD");
		
		this.labelTargetDir = new JLabel("Target Directory:");
		this.fieldTargetDir = new JTextField(32);
		// Every edit or caret move in the Target field recomputes the controls, so Copy and Move
		// enable as soon as a path is typed.
		this.fieldTargetDir.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent caretEvent) {
				updateControls();
			}
		});
		this.fieldTargetDir.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent focusEvent) {
			}
			@Override
			public void focusLost(FocusEvent focusEvent) {
				updateControls();
			}
		});
		this.buttonSelectTargetDir = new JButton("Browse");
		this.buttonSelectTargetDir.addActionListener(new ActionListener() {  
			@Override
			public void actionPerformed(ActionEvent event) {
				DialogHarvestFiles dialog = DialogHarvestFiles.this;
				
				// get the dst directory to save files to
				JFileChooser saveDirChooser = LASExplorer.getSaveDirChooser();
				saveDirChooser.setDialogTitle("Select Directory To Save Files");
				final int returnVal = saveDirChooser.showSaveDialog(null);
				if (returnVal != JFileChooser.APPROVE_OPTION) {
					return; // cancel was pressed
				} else {
					File targetDir = saveDirChooser.getSelectedFile();
					saveDirChooser.setDialogTitle("");

					String filePath = targetDir.getAbsolutePath();
					dialog.fieldTargetDir.setText(filePath);
					// Setting the text fires the caret listener as well; this call keeps the
					// result the same either way.
					dialog.updateControls();
				}
			}
		});

		this.fieldSrcDir.setMinimumSize(this.fieldSrcDir.getPreferredSize()); // this turns off JTextField expansion beyond its preferred width

		// Columns are 0 for labels, 1 for fields, 2 for Browse buttons and 3 for a spacer with
		// weightx 1. The row counter advances after the last cell of each row: logo, source
		// prompt, source, count, target prompt, target, and a filler row.
		int row = 0;
		GridBagConstraints constraints;

		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null)
			this.panel.add(logo, constraints);

		// The constraints object is reused, so each cell inherits whatever is not reset; for
		// example, the source prompt on the next row keeps weightx 1.0 from the spacer.
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.panel.add(new JLabel(""), constraints);

		constraints.gridx = 3;
		constraints.gridy = row++;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(0, 0, 0, 20);
		this.panel.add(new JLabel(""), constraints);

		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(8, 8, 0, 0);
		this.panel.add(new JLabel("Where would you like to harvest your LAS files from?"), constraints);
		
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(4, 20, 0, 0);
		this.panel.add(labelSrcDir, constraints);

		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(4, 4, 0, 0);
		this.panel.add(this.fieldSrcDir, constraints);

		constraints.gridx = 2;
		constraints.gridy = row++;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(4, 0, 0, 0);
		this.panel.add(this.buttonSelectSrcDir, constraints);

		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(1, 8, 0, 0);
		this.panel.add(this.labelNumFiles, constraints);
		
		constraints.gridx = 1;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(16, 8, 0, 0);
		this.labelTargetDescription = new JLabel("Where would you like to store your LAS files to?");
		this.panel.add(this.labelTargetDescription, constraints);

		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(4, 20, 0, 0);
		this.panel.add(labelTargetDir, constraints);

		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(4, 4, 0, 0);
		this.panel.add(this.fieldTargetDir, constraints);

		constraints.gridx = 2;
		constraints.gridy = row++;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(4, 0, 0, 0);
		this.panel.add(this.buttonSelectTargetDir, constraints);

		// The filler spans all four columns with weighty 1.0, absorbing extra height so the rows
		// stay at the top.
		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 4;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		this.panel.add(new JLabel(""), constraints);

		return this.panel;
	}

	/**
	 * Shows the Target controls only once a Source path is present, and enables Copy and Move only
	 * when both paths are present. Scan state is checked separately by isScanOf when a button is
	 * pressed.
	 */
	public void updateControls() {
		String srcDirPath = this.fieldSrcDir.getText();
		String targetDirPath = this.fieldTargetDir.getText();
		boolean srcDirPathEmpty = Utilities.isEmpty(srcDirPath);
		boolean targetDirPathEmpty = Utilities.isEmpty(targetDirPath);
		boolean enableControls = !srcDirPathEmpty && !targetDirPathEmpty;
		this.labelTargetDescription.setVisible(!srcDirPathEmpty);
		this.labelTargetDir.setVisible(!srcDirPathEmpty);
		this.fieldTargetDir.setVisible(!srcDirPathEmpty);
		this.buttonSelectTargetDir.setVisible(!srcDirPathEmpty);
		this.buttonCopy.setEnabled(enableControls);
		this.buttonMove.setEnabled(enableControls);
	}
	
	// background work implementations
	
	/**
	 * Finds all the LAS files contained in a directory and its subdirectories.
	 */
	private class FindLASFilesBackground extends BackgroundWork{
		/**
		 * Registered under FIND_LAS_FILES_FOR_HARVESTING with this dialog as its owner window.
		 */
		public FindLASFilesBackground() {
			super(DialogHarvestFiles.this, TaskType.FIND_LAS_FILES_FOR_HARVESTING);
		}
		@Override
		public void doBackgroundWork() {
			DialogHarvestFiles dialog = DialogHarvestFiles.this;
			
			// exclude directories to the backup/cleaned/attention/catalog
			File backupDir;
			// Each excluded directory is looked up on its own; if a lookup throws, it becomes
			// null, and since File.equals(null) is false, that exclusion is skipped.
			try {
				// The backup directory is excluded only when isBackupInDir is true, and the
				// catalog directory only for a licensed store.
				backupDir = Database.isBackupInDir() ? Database.getBackupDir() : null;
			} catch (final Exception e) {
				backupDir = null;
			}
			File cleanedDir;
			try {
				cleanedDir = Database.getCleanedDir();
			} catch (final Exception e) {
				cleanedDir = null;
			}
			File attentionDir;
			try {
				attentionDir = Database.getAttentionDir();
			} catch (final Exception e) {
				attentionDir = null;
			}
			File catalogDir;
			try {
				catalogDir = Database.isLicensedStore() ? Database.getCatalogDir() : null;
			} catch (final Exception e) {
				catalogDir = null;
			}
			
			// While scanning, Browse reads "Stop Scanning" and Cancel is disabled.
			dialog.buttonSelectSrcDir.setText("Stop Scanning");
			dialog.buttonCancel.setEnabled(false);
			findLASFiles(dialog.srcDir, dialog.lasFiles, backupDir, cleanedDir, attentionDir, catalogDir);
			int numFiles = dialog.lasFiles.size();
			// After a stop the count covers only what was found so far, e.g. "Found 1 File" or
			// "Found 0 Files".
			String label = "Found " + numFiles + (numFiles==1 ? " File" : " Files");
			dialog.labelNumFiles.setText(label);
			dialog.buttonSelectSrcDir.setText("Browse");
			dialog.buttonCancel.setEnabled(true);
		}
		/**
		 * Depth-first walk that appends matching files to lasFiles. Exclusions use File.equals,
		 * which compares abstract pathnames, so a directory is skipped only when its path equals
		 * the returned one exactly.
		 */
		private void findLASFiles(File file, List<File> lasFiles, File backupDir, File cleanedDir, File attentionDir, File catalogDir) {
			DialogHarvestFiles dialog = DialogHarvestFiles.this;
			// Checked on entry to every file and directory, so a stop takes effect within one
			// visit.
			if (!dialog.scanDirectories) { // check to see if the user pressed stop
				return;
			}
			if (file.isDirectory()) { // check subdirectories
				String filePath = file.getPath();
				int filePathLength = filePath.length();
				// Keeps only the last 48 characters: a 60-character path shows as "..." plus its
				// final 48 characters.
				if (filePathLength > 48) {
					filePath = "..." + filePath.substring(filePathLength - 48);
				}
				dialog.labelNumFiles.setText("Scanning " + filePath);
				// The label is updated before the exclusion tests, so excluded directories still
				// appear briefly.
				if (file.equals(backupDir)) { // skip
					return;
				}
				if (file.equals(cleanedDir)) { // skip
					return;
				}
				if (file.equals(attentionDir)) { // skip
					return;
				}
				if (file.equals(catalogDir)) { // skip
					return;
				}
				File[] files = file.listFiles();
				// listFiles returns null when the directory cannot be read; that directory then
				// contributes nothing.
				if (files != null) {
					for (File aFile : files) {
						findLASFiles(aFile, lasFiles, backupDir, cleanedDir, attentionDir, catalogDir);
					}
					return;
				}
			} else {
				String ext = Utilities.getExtension(file.getName());
				// The extension returned by Utilities.getExtension must equal "las" exactly.
				if ("las".equals(ext)) {
					lasFiles.add(file);
				}
			}
		}
	}
	/**
	 * Foreground step registered under the same task type, which ends the scan state.
	 */
	private class FindLASFilesCleanup extends ForegroundWork {
		public FindLASFilesCleanup() {
			super(DialogHarvestFiles.this, TaskType.FIND_LAS_FILES_FOR_HARVESTING);
		}
		@Override
		protected void doForegroundWork() {
			DialogHarvestFiles dialog = DialogHarvestFiles.this;
			dialog.updateControls();
			// Clearing the flag lets isScanOf accept Copy and Move again.
			dialog.scanDirectories = false;
		}
	}

}
