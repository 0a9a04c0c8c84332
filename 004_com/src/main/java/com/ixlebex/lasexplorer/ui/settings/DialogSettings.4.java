package com.ixlebex.lasexplorer.ui.settings;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.find.DialogStoreLogin;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Settings dialog built from several panels. Each panel reads its starting values from Database.
 * Components are held in fields so the visibility helpers below can show or hide them after the
 * panels are built.
 */
public class DialogSettings extends JDialog
{
	private JPanel panelCatalogDirectory;

	private JLabel labelKeepDaemonRootFolders;
	private JRadioButton buttonKeepDaemonRootFolders;
	private JRadioButton buttonDontKeepDaemonRootFolders;
	private JLabel labelDaemonDir;
	private JTextField fieldDirDaemon;
	private JButton buttonBrowseDaemonDir;

	private JRadioButton buttonBackupSameAsOriginals;
	private JRadioButton buttonBackupSaveInDir;
	private JLabel labelBackupDir;
	private JTextField fieldDirBackup;
	private JButton buttonBrowseBackupDir;

	private JRadioButton buttonCopyUnprocessedFiles;
	private JRadioButton buttonDontCopyUnprocessedFiles;

	private JRadioButton buttonEnableLocalStore;
	private JRadioButton buttonDisableLocalStore;

	private JLabel labelUnprocessedDir;
	private JTextField fieldDirUnprocessed;
	private JButton buttonBrowseUnprocessedDir;

	private JLabel labelCatalogDir;
	private JLabel labelDownloadsDir;
	private JTextField fieldCatalogLocalDir;
	private JTextField fieldDownloadsLocalDir;
	private JButton buttonBrowseCatalogDir;
	private JButton buttonBrowseDownloadsDir;

	// STOREDir
	private JLabel labelSTOREDir;
	private JLabel labelSTOREDirMore;
	private JTextField fieldSTORELocalDir;
	private JButton buttonBrowseSTOREDir;
	private JLabel labelSTORE_LoginInfo;
	private JButton buttonSTORE_User_Settings;


	/**
	 * Builds the Yes/No choice and directory row for unprocessed LAS files. It assigns the fields
	 * that setUnprocessedDirVisible uses, so it must run before any call to that method.
	 */
	private JPanel buildPanelUnprocessedDirectory()
	{
		boolean isCopyUnprocessedFiles = Database.isCopyUnprocessedFiles();

		int MINOR_SPACING = 4; // gap between components smaller

		// Unprocessed Files Directory
		JPanel panelUnprocessedDirectory = new JPanel(new GridBagLayout());

		buttonCopyUnprocessedFiles = new JRadioButton( "Yes" );
		// Radios are taken out of the focus order. The initial selection mirrors the stored
		// setting.
		buttonCopyUnprocessedFiles.setFocusable( false );
		buttonCopyUnprocessedFiles.setSelected( isCopyUnprocessedFiles );
		buttonCopyUnprocessedFiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUnprocessedDirVisible(true);
			}
		});

		buttonDontCopyUnprocessedFiles = new JRadioButton( "No" );
		buttonDontCopyUnprocessedFiles.setFocusable( false );
		buttonDontCopyUnprocessedFiles.setSelected( !isCopyUnprocessedFiles );
		buttonDontCopyUnprocessedFiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUnprocessedDirVisible(false);
			}
		});

		// The group makes Yes and No mutually exclusive when clicked.
		ButtonGroup group = new ButtonGroup();
		group.add( buttonCopyUnprocessedFiles );
		group.add( buttonDontCopyUnprocessedFiles );

		labelUnprocessedDir = new JLabel(
				"Where would you like to put the copies of original LAS files that can't be processed?" );

		String dirCantProcessPath = Database.getUnprocessedDirPath();
		// A missing stored path shows as an empty field instead of failing the JTextField
		// constructor text.
		if ( dirCantProcessPath == null ) {
			dirCantProcessPath = "";
		}

		// 48 is the column count for the preferred width, not a length limit.
		fieldDirUnprocessed = new JTextField( dirCantProcessPath, 48 );
		buttonBrowseUnprocessedDir = new JButton( "Browse" );
		buttonBrowseUnprocessedDir.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent arg0 ) {
				JFileChooser filesOpenDlg = LASExplorer.getOpenDirChooser();
				int returnVal = filesOpenDlg.showOpenDialog( DialogSettings.this );
				if ( returnVal == JFileChooser.APPROVE_OPTION )
				{
					File file = filesOpenDlg.getSelectedFile();
					String asciiFilePath = file.getAbsolutePath();
					fieldDirUnprocessed.setText( asciiFilePath );
				}

			}
		});

		// Starts at -1 because each row does row++ first, so the first row is 0.
		int row = -1;

		GridBagConstraints s = new GridBagConstraints();
		s.anchor = GridBagConstraints.WEST;
		s.fill = GridBagConstraints.HORIZONTAL;

		row++;
		s.gridx = 0;
		s.gridy = row;
		s.insets = new Insets(0, 0, MINOR_SPACING, 2*MINOR_SPACING);
		panelUnprocessedDirectory.add( new JLabel( "Copy original LAS files that can't be processed:" ),  s);

		s.gridx = 1;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelUnprocessedDirectory.add  (buttonCopyUnprocessedFiles,          s);

		s.gridx = 2;
		// Reused constraints keep every field until it is reassigned. Weight 1.0 on the last
		// radio's column takes the spare width so Yes/No stay packed left, and fill NONE keeps the
		// button at its natural size.
		s.weightx = 1.0;
		s.fill = GridBagConstraints.NONE;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelUnprocessedDirectory.add  (buttonDontCopyUnprocessedFiles,          s);

		s.gridx = 0;
		row++;
		s.gridy = row;
		s.gridwidth = 3;
		// Reset the weight and fill set for the "No" button, or the label row would inherit them.
		s.weightx = 0.0;
		s.fill = GridBagConstraints.HORIZONTAL;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelUnprocessedDirectory.add  (labelUnprocessedDir,          s);

		s.gridx = 0;
		row++;
		s.gridy = row;
		s.gridwidth = 3;
		// The text field spans columns 0-2 and Browse sits alone in column 3, which only this row
		// uses.
		s.weightx = 1.0; // Expand to fill all space
		s.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
		panelUnprocessedDirectory.add (fieldDirUnprocessed,        s);
		s.gridx = 3;
		s.gridwidth = 1;
		s.weightx = 0.0;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelUnprocessedDirectory.add (buttonBrowseUnprocessedDir, s);

		return panelUnprocessedDirectory;
	}

	/**
	 * Builds the downloads directory label, field and Browse button in a two-column grid. The
	 * field takes all spare width.
	 */
	private JPanel buildPanelDownloadsDirectory()
	{
		// STORE Downloads Directory
		JPanel panelDownloadsDirectory = new JPanel(new GridBagLayout());

		labelDownloadsDir = new JLabel("Where would you like to save downloaded LAS files from the STORE?");

		String catalogPath = Database.getDownloadsDirPath();
		if ( catalogPath == null ) {
			catalogPath = "";
		}
		fieldDownloadsLocalDir  = new JTextField(catalogPath, 48);
		buttonBrowseDownloadsDir = new JButton("Browse");
		buttonBrowseDownloadsDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				JFileChooser filesOpenDlg = LASExplorer.getOpenDirChooser();
				int returnVal = filesOpenDlg.showOpenDialog(null);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					File file = filesOpenDlg.getSelectedFile();
					String asciiFilePath = file.getAbsolutePath();
					fieldDownloadsLocalDir.setText(asciiFilePath);
				}
			}
		});

		int row = 0;
		int MINOR_SPACING = 4; // gap between components smaller

		GridBagConstraints s = new GridBagConstraints();
		s.anchor = GridBagConstraints.WEST;

		s.gridx = 0;
		s.gridy = row;
		s.gridwidth = 2;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelDownloadsDirectory.add (labelDownloadsDir,          s);
		s.gridx = 0;
		row++;
		s.gridy = row;
		s.gridwidth = 1;
		s.weightx = 1.0; // Expand to fill all space
		s.fill = GridBagConstraints.HORIZONTAL;
		s.insets = new Insets(0, 0, 0, MINOR_SPACING);
		panelDownloadsDirectory.add (fieldDownloadsLocalDir,         s);
		s.gridx = 1;
		s.weightx = 0.0;
		s.fill = GridBagConstraints.NONE;
		s.anchor = GridBagConstraints.WEST;
		s.insets = new Insets(0, 0, 0, 0);
		panelDownloadsDirectory.add (buttonBrowseDownloadsDir, s);

		return panelDownloadsDirectory;

	}

	/**
	 * Builds the STORE sign-in row, the local store Yes/No choice, and the STORE root directory
	 * row. The button fields must exist before setlocalStoreEnabled is called.
	 */
	private JPanel buildPanelSTOREDirectory()
	{
		// STORE Directory
		JPanel panelSTOREDirectory = new JPanel( new GridBagLayout() );

		int MINOR_SPACING = 4; // gap between components smaller

		boolean isLocalStoreEnabled = Database.isLocalAutoStoreEnabled();

		buttonEnableLocalStore = new JRadioButton( "Yes" );
		buttonEnableLocalStore.setFocusable( false );
		buttonEnableLocalStore.setSelected( isLocalStoreEnabled );
		buttonEnableLocalStore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setlocalStoreEnabled(true);
			}
		});

		buttonDisableLocalStore = new JRadioButton( "No" );
		buttonDisableLocalStore.setFocusable( false );
		buttonDisableLocalStore.setSelected( !isLocalStoreEnabled );
		buttonDisableLocalStore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setlocalStoreEnabled(false);
			}
		});

		ButtonGroup group = new ButtonGroup();
		group.add( buttonCopyUnprocessedFiles );
		group.add( buttonDontCopyUnprocessedFiles );

		labelSTOREDir = new JLabel("Where would you like to place the root directory for LOCAL STORE?");
		labelSTOREDirMore = new JLabel("This should be a shared network drive that all company users can access...");
		labelSTOREDirMore.setForeground(Color.GRAY);

		String dirPath = Database.getSTOREDirPath();
		if ( dirPath == null ) {
			dirPath = "";
		}

		fieldSTORELocalDir  = new JTextField(dirPath, 48);
		buttonBrowseSTOREDir   = new JButton("Browse");
		buttonBrowseSTOREDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				JFileChooser filesOpenDlg = LASExplorer.getOpenDirChooser();
				int returnVal = filesOpenDlg.showOpenDialog(null);
				if ( returnVal == JFileChooser.APPROVE_OPTION )
				{
					File file = filesOpenDlg.getSelectedFile();
					String asciiFilePath = file.getAbsolutePath();
					fieldSTORELocalDir.setText( asciiFilePath );
				}
			}
		});

		buttonSTORE_User_Settings  = new JButton("STORE Account Settings...");
		buttonSTORE_User_Settings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DialogStoreLogin.showWindow();
				// Refresh the label after the account dialog call so the text follows any sign-in
				// change made there.
				setStoreSigninLabel();
			}
		});

		int row = 0;

		GridBagConstraints s = new GridBagConstraints();
		s.anchor = GridBagConstraints.WEST;
		s.fill = GridBagConstraints.HORIZONTAL;

		// LOGIN Panel
		s.gridx = 0;
		s.gridy = row;
		s.gridwidth = 3;
		s.weightx = 0.0;
		s.insets = new Insets(0, 0, MINOR_SPACING, 8);
		labelSTORE_LoginInfo = new JLabel("Sign in to your LAS WORX STORE account:");
		panelSTOREDirectory.add  (labelSTORE_LoginInfo, s);

		s.gridx = 3;
		s.gridy = row;
		s.gridwidth = 1;
		s.weightx = 0.0;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelSTOREDirectory.add  (buttonSTORE_User_Settings, s);

		// Must run after labelSTORE_LoginInfo is created above, since it rewrites that label's
		// text from the current sign-in state.
		setStoreSigninLabel();

		// ENABLE LOCAL STORE RADIOS
		row++;
		s.gridx = 0;
		s.gridy = row;
		s.gridwidth = 1;
		s.insets = new Insets(8, 0, MINOR_SPACING, 8);
		panelSTOREDirectory.add  (new JLabel("Enable Local Store:"),          s);

		s.gridx = 1;
		s.insets = new Insets(8, 0, MINOR_SPACING, 0);
		panelSTOREDirectory.add  (buttonEnableLocalStore,          s);

		s.gridx = 2;
		s.weightx = 0.0;
		s.fill = GridBagConstraints.NONE;
		s.insets = new Insets(8, 0, MINOR_SPACING, 0);
		panelSTOREDirectory.add  (buttonDisableLocalStore,          s);



		// STORE Directory
		row++;
		s.gridx = 0;
		s.gridy = row;
		// Span all six columns used below: the field takes columns 0-4 and Browse takes column 5.
		s.gridwidth = 6;
		s.insets = new Insets(8, 0, MINOR_SPACING, 0);
		panelSTOREDirectory.add (labelSTOREDir,          s);

		row++;
		s.gridx = 0;
		s.gridy = row;
		s.gridwidth = 6;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelSTOREDirectory.add (labelSTOREDirMore,          s);

		row++;
		s.gridx = 0;
		s.gridy = row;
		s.gridwidth = 5;
		s.weightx = 1.0; // Expand to fill all space
		s.fill = GridBagConstraints.HORIZONTAL;
		s.insets = new Insets(0, 0, 0, MINOR_SPACING);
		panelSTOREDirectory.add (fieldSTORELocalDir,         s);
		s.gridx = 5;
		s.gridwidth = 1;
		s.weightx = 0.0;
		s.fill = GridBagConstraints.NONE;
		s.anchor = GridBagConstraints.WEST;
		s.insets = new Insets(0, 0, 0, 0);
		panelSTOREDirectory.add (buttonBrowseSTOREDir, s);

		return panelSTOREDirectory;
	}
	/**
	 * Builds the catalog directory label, field and Browse button in the same two-column layout as
	 * the downloads panel.
	 */
	private JPanel buildPanelCatalogDirectory()
	{
		// Catalog Directory
		JPanel panelCatalogDirectory = new JPanel(new GridBagLayout());
		labelCatalogDir = new JLabel("Where would you like to store the cataloged files?");

		String catalogPath = Database.getCatalogDirPath();
		if ( catalogPath == null ) {
			catalogPath = "";
		}
		fieldCatalogLocalDir  = new JTextField(catalogPath, 48);
		buttonBrowseCatalogDir = new JButton("Browse");
		buttonBrowseCatalogDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				JFileChooser filesOpenDlg = LASExplorer.getOpenDirChooser();
				int returnVal = filesOpenDlg.showOpenDialog(null);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					File file = filesOpenDlg.getSelectedFile();
					String asciiFilePath = file.getAbsolutePath();
					fieldCatalogLocalDir.setText(asciiFilePath);
				}
			}
		});

		int row = 0;
		int MINOR_SPACING = 4; // gap between components smaller

		GridBagConstraints s = new GridBagConstraints();
		s.anchor = GridBagConstraints.WEST;

		s.gridx = 0;
		s.gridy = row;
		s.gridwidth = 2;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelCatalogDirectory.add (labelCatalogDir,          s);
		s.gridx = 0;
		row++;
		s.gridy = row;
		s.gridwidth = 1;
		s.weightx = 1.0; // Expand to fill all space
		s.fill = GridBagConstraints.HORIZONTAL;
		s.insets = new Insets(0, 0, 0, MINOR_SPACING);
		panelCatalogDirectory.add (fieldCatalogLocalDir,         s);
		s.gridx = 1;
		s.weightx = 0.0;
		s.fill = GridBagConstraints.NONE;
		s.anchor = GridBagConstraints.WEST;
		s.insets = new Insets(0, 0, 0, 0);
		panelCatalogDirectory.add (buttonBrowseCatalogDir, s);

		return panelCatalogDirectory;
	}


	private void setStoreSigninLabel() {
		// && binds tighter than ||, so this returns when there is no find window, or when the app
		// is both a licensed daemon and processing the daemon directory. The null check must come
		// first because the next line dereferences the singleton.
		if ( WindowFind.getSingleton() == null || Database.isLicensedDaemon() && Database.isProcessDaemonDir() ) {
			return;
		}

		if ( WindowFind.getSingleton().FindToAWS.getSignedIn() ) {
			labelSTORE_LoginInfo.setText( "Currently signed in to LAS WORX STORE as " + Database.getStoreSigninEmail().toUpperCase() + ":");
		}
		else {
			labelSTORE_LoginInfo.setText( "Please sign in to your LAS WORX STORE account:");
		}
	}

	/**
	 * Shows or hides all daemon-related controls together and switches the backup options to
	 * match. The daemon components must already be built.
	 */
	private void setDaemonOptionsVisible( boolean daemonOn ) {
		labelKeepDaemonRootFolders.setVisible( daemonOn );
		buttonKeepDaemonRootFolders.setVisible( daemonOn );
		buttonDontKeepDaemonRootFolders.setVisible( daemonOn );

		labelDaemonDir.setVisible( daemonOn );
		fieldDirDaemon .setVisible( daemonOn );
		buttonBrowseDaemonDir.setVisible( daemonOn );

		// With the daemon on, the backup radios are hidden and "save in dir" is forced on, so the
		// backup directory row stays visible. With it off, the stored isBackupInDir choice
		// decides.
		setBackupOptionsVisible( !daemonOn, daemonOn || Database.isBackupInDir() );

		setCatalogPanelVisible( !daemonOn && Database.isLicensedStore() );
		setCatalogPanelVisible(false);
	}
	/**
	 * Example: (false, true) hides both radios, selects save-in-dir, and shows the backup label,
	 * field and Browse button.
	 */
	private void setBackupOptionsVisible(boolean backupOptionsVisible, boolean buttonBackupSaveInDir_Selected ) {
		buttonBackupSameAsOriginals.setVisible( backupOptionsVisible );
		buttonBackupSameAsOriginals.setSelected( !buttonBackupSaveInDir_Selected );
		buttonBackupSaveInDir.setVisible( backupOptionsVisible );
		buttonBackupSaveInDir.setSelected( buttonBackupSaveInDir_Selected );

		setBackupDirVisible(buttonBackupSaveInDir_Selected);
		// Runs after setBackupDirVisible and overrides the label's visibility. With options
		// visible but save-in-dir unselected, the label stays shown while the field and Browse
		// button are hidden.
		labelBackupDir.setVisible( backupOptionsVisible || buttonBackupSaveInDir_Selected );
	}
	private void setBackupDirVisible( boolean labelBackupDirVisible ) {
		labelBackupDir.setVisible( labelBackupDirVisible );
		fieldDirBackup .setVisible( labelBackupDirVisible );
		buttonBrowseBackupDir.setVisible( labelBackupDirVisible );
	}

	/**
	 * Shows the destination row only while copying of unprocessed files is chosen.
	 */
	private void setUnprocessedDirVisible( boolean readDaemonRootFolders ) {
		labelUnprocessedDir.setVisible( readDaemonRootFolders );
		fieldDirUnprocessed .setVisible( readDaemonRootFolders );
		buttonBrowseUnprocessedDir.setVisible( readDaemonRootFolders );
	}

	/**
	 * Sets both radios explicitly so exactly one of them is selected after each click.
	 */
	private void setlocalStoreEnabled(boolean localStoreEnabled) {
		buttonEnableLocalStore.setSelected( localStoreEnabled );
		buttonDisableLocalStore.setSelected( !localStoreEnabled );
	}

	private void setCatalogPanelVisible( boolean catalogPanelVisible ) {
		panelCatalogDirectory.setVisible( catalogPanelVisible );
	}


}
