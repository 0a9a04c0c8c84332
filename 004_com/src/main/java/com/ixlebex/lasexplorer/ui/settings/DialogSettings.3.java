package com.ixlebex.lasexplorer.ui.settings;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Settings dialog whose rows depend on the licence flags and on the screen that opened it; every
 * control starts from the value currently held in Database.
 */
public class DialogSettings extends JDialog {
    /**
     * Which screen opened the dialog. buildPanelOriginalDirectory shows the backup-location rows
     * for every value except FIND_UI.
     */
    public enum TOpenedBy {
        DAEMON_UI,
        FIND_UI,
        CLEAN_UI,
        ADD_MNEMONICS,
    }

    /**
     * Read while the panels are built, so it only affects which rows exist when the dialog is
     * constructed.
     */
    private final TOpenedBy openContext;

    // Original Directory
    private JRadioButton buttonShowEmptyFolders;
    private JRadioButton buttonProcessDaemonDirOn;
    private JRadioButton buttonProcessDaemonDirOff;
    private JLabel labelKeepDaemonRootFolders;
    private JRadioButton buttonKeepDaemonRootFolders;
    private JRadioButton buttonDontKeepDaemonRootFolders;
    private JLabel labelDaemonDir;
    private JTextField fieldDirDaemon;
    private JButton buttonBrowseDaemonDir;
    private JRadioButton buttonExpandZipFiles;
    private JRadioButton buttonDontExpandZipFiles;
    private JRadioButton buttonBackupSameAsOriginals;
    private JRadioButton buttonBackupSaveInDir;
    private JLabel labelBackupDir;
    private JTextField fieldDirBackup;
    private JButton buttonBrowseBackupDir;

    // Cleaned Directories
    private JLabel labelCleanedDir;
    private JTextField fieldDirCleaned;
    private JButton buttonBrowseCleanedDir;
    private JLabel labelAttentionDir;
    private JTextField fieldDirAttention;
    private JButton buttonBrowseAttentionDir;
    private JLabel labelSaveFlattenedDir;
    private JRadioButton buttonSaveFlattenedDir;
    private JRadioButton buttonSaveHierarchyDir;
    private JComboBox patternList;

    /**
     * Builds the original-directory panel. Row numbers are handed out only as rows are added, so
     * sections dropped for a missing licence or context leave no empty grid rows.
     */
    private JPanel buildPanelOriginalDirectory() {
        final boolean licensedLite = Database.isLicensedLite();
        final boolean licensedClean = Database.isLicensedClean();
        final boolean licensedExplore = Database.isLicensedExplore();
        final boolean licensedDaemon = Database.isLicensedDaemon();
        final boolean isProcessDaemonDir = Database.isProcessDaemonDir();
        final boolean isSaveBackupInDir = Database.isBackupInDir();
        final boolean expandZipFiles = Database.isExpandZipFiles();

        JPanel panelOriginalDirectory = new JPanel(new GridBagLayout());

        buttonShowEmptyFolders = new JRadioButton("Yes");
        buttonShowEmptyFolders.setSelected(Database.isShowEmptyFolders());
        JRadioButton buttonHideEmptyFolders = new JRadioButton("No");
        buttonHideEmptyFolders.setSelected(!Database.isShowEmptyFolders());
        ButtonGroup emptyFoldersGroup = new ButtonGroup();
        emptyFoldersGroup.add(buttonShowEmptyFolders);
        emptyFoldersGroup.add(buttonHideEmptyFolders);

        buttonProcessDaemonDirOn = new JRadioButton("Yes");
        buttonProcessDaemonDirOn.setFocusable(false);
        buttonProcessDaemonDirOn.setSelected(isProcessDaemonDir);
        buttonProcessDaemonDirOn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                setDaemonOptionsVisible(true);
            }
        });
        buttonProcessDaemonDirOff = new JRadioButton("No");
        buttonProcessDaemonDirOff.setFocusable(false);
        buttonProcessDaemonDirOff.setSelected(!isProcessDaemonDir);
        buttonProcessDaemonDirOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                setDaemonOptionsVisible(false);
            }
        });
        ButtonGroup daemonDirGroup = new ButtonGroup();
        daemonDirGroup.add(buttonProcessDaemonDirOn);
        daemonDirGroup.add(buttonProcessDaemonDirOff);

        labelKeepDaemonRootFolders = new JLabel("Keep Daemon Root Folders:", SwingConstants.RIGHT);
        buttonKeepDaemonRootFolders = new JRadioButton("Yes");
        buttonKeepDaemonRootFolders.setSelected(Database.isKeepDaemonRootFolders());
        buttonDontKeepDaemonRootFolders = new JRadioButton("No");
        buttonDontKeepDaemonRootFolders.setSelected(!Database.isKeepDaemonRootFolders());
        ButtonGroup keepDaemonRootFoldersGroup = new ButtonGroup();
        keepDaemonRootFoldersGroup.add(buttonKeepDaemonRootFolders);
        keepDaemonRootFoldersGroup.add(buttonDontKeepDaemonRootFolders);

        labelDaemonDir = new JLabel("What directory contains LAS Files to be cleaned automatically?");
        JLabel labelRestart = new JLabel("(LAS WORX must be restarted for change to take effect)");
        labelRestart.setForeground(LASExplorer.colorMessageHint);

        final String dirDaemonPath = Database.getDaemonDirPath();
        // A null path from Database becomes empty text, so the field starts blank.
        String path = dirDaemonPath == null ? "" : dirDaemonPath;
        fieldDirDaemon = new JTextField(path, 48);
        buttonBrowseDaemonDir = new JButton("Browse");
        buttonBrowseDaemonDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The dialog is passed as the chooser's parent. Only APPROVE_OPTION writes the
                // field, so cancelling or an error leaves the typed path as it was.
                final DialogSettings dialog = DialogSettings.this;
                JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
                int returnVal = openDirChooser.showOpenDialog(dialog);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = openDirChooser.getSelectedFile();
                    String asciiFilePath = file.getAbsolutePath();
                    dialog.fieldDirDaemon.setText(asciiFilePath);
                }
            }
        });

        labelBackupDir = new JLabel("Where would you like to put the original LAS files?");
        buttonBackupSameAsOriginals = new JRadioButton("Original Directories");
        buttonBackupSameAsOriginals.setFocusable(false);
        buttonBackupSameAsOriginals.setSelected(!isSaveBackupInDir);
        buttonBackupSameAsOriginals.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                setBackupOptionsVisible(true, false);
            }
        });
        buttonBackupSaveInDir = new JRadioButton("Specified Directory:");
        buttonBackupSaveInDir.setFocusable(false);
        buttonBackupSaveInDir.setSelected(isSaveBackupInDir);
        buttonBackupSaveInDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                setBackupOptionsVisible(true, true);
            }
        });
        ButtonGroup backupDirGroup = new ButtonGroup();
        backupDirGroup.add(buttonBackupSameAsOriginals);
        backupDirGroup.add(buttonBackupSaveInDir);

        final String dirBackupPath = Database.getBackupDirPath();
        path = dirBackupPath == null ? "" : dirBackupPath;
        fieldDirBackup = new JTextField(path, 48);
        buttonBrowseBackupDir = new JButton("Browse");
        buttonBrowseBackupDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                final DialogSettings dialog = DialogSettings.this;
                JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
                int returnVal = openDirChooser.showOpenDialog(dialog);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = openDirChooser.getSelectedFile();
                    String asciiFilePath = file.getAbsolutePath();
                    dialog.fieldDirBackup.setText(asciiFilePath);
                }
            }
        });
        labelBackupDir = new JLabel("Where would you like to put the original LAS files?");

        JLabel labelExpandZipFiles = new JLabel("Expand ZIP files in CLEAN:", SwingConstants.RIGHT);
        buttonExpandZipFiles = new JRadioButton("Yes");
        buttonExpandZipFiles.setFocusable(false);
        buttonExpandZipFiles.setSelected(expandZipFiles);
        buttonDontExpandZipFiles = new JRadioButton("No");
        buttonDontExpandZipFiles.setFocusable(false);
        buttonDontExpandZipFiles.setSelected(!expandZipFiles);
        ButtonGroup expandZipFilesGroup = new ButtonGroup();
        expandZipFilesGroup.add(buttonExpandZipFiles);
        expandZipFilesGroup.add(buttonDontExpandZipFiles);

        // Gap in pixels under each row.
        final int MINOR_SPACING = 4;

        // One constraints object is reused for every add and keeps each field until it is set
        // again. Any add that needs a different gridwidth, weightx or insets must set it first.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;

        // Starts at -1 so the first increment gives row 0.
        int row = -1;

        constraints.gridx = 0;
        row = row + 1;
        constraints.gridy = row;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, 8);
        panelOriginalDirectory.add(new JLabel("Show Empty Folders:", SwingConstants.RIGHT), constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
        panelOriginalDirectory.add(buttonShowEmptyFolders, constraints);
        constraints.gridx = 2;
        panelOriginalDirectory.add(buttonHideEmptyFolders, constraints);
        // An empty label in column 3 with weightx 1 takes the spare width, which keeps the Yes/No
        // buttons packed to the left. Later rows set weightx back to 0 where they need it.
        constraints.gridx = 3;
        constraints.weightx = 1;
        panelOriginalDirectory.add(new JLabel(), constraints);

        // Daemon rows appear only with a daemon licence. labelRestart is added only here, so it
        // never shows otherwise.
        if (licensedDaemon) {
            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 8);
            constraints.weightx = 0;
            panelOriginalDirectory.add(new JLabel("Automatically clean LAS files:"), constraints);
            constraints.gridx = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonProcessDaemonDirOn, constraints);
            constraints.gridx = 2;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonProcessDaemonDirOff, constraints);
            constraints.gridx = 3;
            // The restart hint spans columns 3 and 4, next to the Yes/No pair.
            constraints.gridwidth = 2;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(labelRestart, constraints);

            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
            constraints.gridwidth = 4;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(labelDaemonDir, constraints);

            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
            // The path field spans columns 0 to 5 with the Browse button in column 6. That makes
            // this the widest row, so the grid has seven columns.
            constraints.gridwidth = 6;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
            panelOriginalDirectory.add(fieldDirDaemon, constraints);
            constraints.weightx = 0;
            constraints.gridx = 6;
            constraints.gridwidth = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonBrowseDaemonDir, constraints);

            // This row keeps gridwidth 1 and weightx 0 from the Browse button added just above.
            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 8);
            panelOriginalDirectory.add(labelKeepDaemonRootFolders, constraints);
            constraints.gridx = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonKeepDaemonRootFolders, constraints);
            constraints.gridx = 2;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonDontKeepDaemonRootFolders, constraints);
        }

        // The ZIP row is shared by the clean, explore and lite licences. Any one of them is
        // enough.
        if (licensedClean || licensedExplore || licensedLite) {
            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
            // weightx is reset because the filler in the first row left it at 1 when the daemon
            // block was skipped.
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 8);
            panelOriginalDirectory.add(labelExpandZipFiles, constraints);
            constraints.gridx = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
            panelOriginalDirectory.add(buttonExpandZipFiles, constraints);
            constraints.gridx = 2;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonDontExpandZipFiles, constraints);
        }

        // Lists every context except FIND_UI.
        if (openContext == TOpenedBy.DAEMON_UI ||
                openContext == TOpenedBy.CLEAN_UI ||
                openContext == TOpenedBy.ADD_MNEMONICS) {

            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
            // The question label spans columns 0 to 2, so the two radio buttons sit in columns 3
            // and 4.
            constraints.gridwidth = 3;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 8);
            panelOriginalDirectory.add(labelBackupDir, constraints);
            constraints.gridx = 3;
            constraints.gridwidth = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
            panelOriginalDirectory.add(buttonBackupSameAsOriginals, constraints);
            constraints.gridx = 4;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonBackupSaveInDir, constraints);
            constraints.gridx = 5;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            // Filler in column 5 takes the spare width so the radio buttons stay left.
            panelOriginalDirectory.add(new JLabel(""), constraints);

            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
            // weightx is still 1 from the filler, so the backup path stretches. It is reset before
            // the Browse button.
            constraints.gridwidth = 6;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
            panelOriginalDirectory.add(fieldDirBackup, constraints);
            constraints.gridx = 6;
            constraints.gridwidth = 1;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonBrowseBackupDir, constraints);
        }

        return panelOriginalDirectory;
    }

    /**
     * Builds the cleaned-directories panel on a six-column grid: paths in columns 0 to 4 and
     * Browse in column 5.
     */
    private JPanel buildPanelCleanedDirectories() {
        JPanel panelCleanedDirectories = new JPanel(new GridBagLayout());

        labelCleanedDir = new JLabel("Where would you like to put the cleaned LAS files?");
        final String dirCleanedPath = Database.getCleanedDirPath();
        String path = dirCleanedPath == null ? "" : dirCleanedPath;
        fieldDirCleaned = new JTextField(path, 48);
        buttonBrowseCleanedDir = new JButton("Browse");
        buttonBrowseCleanedDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                final DialogSettings dialog = DialogSettings.this;
                JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
                int returnVal = openDirChooser.showOpenDialog(dialog);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = openDirChooser.getSelectedFile();
                    String asciiFilePath = file.getAbsolutePath();
                    dialog.fieldDirCleaned.setText(asciiFilePath);
                }
            }
        });

        labelAttentionDir = new JLabel("Where would you like to put the cleaned LAS files requiring attention?");
        final String dirAttentionPath = Database.getAttentionDirPath();
        path = dirAttentionPath == null ? "" : dirAttentionPath;
        fieldDirAttention = new JTextField(path, 48);
        buttonBrowseAttentionDir = new JButton("Browse");
        buttonBrowseAttentionDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                final DialogSettings dialog = DialogSettings.this;
                JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
                int returnVal = openDirChooser.showOpenDialog(dialog);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = openDirChooser.getSelectedFile();
                    String asciiFilePath = file.getAbsolutePath();
                    dialog.fieldDirAttention.setText(asciiFilePath);
                }
            }
        });

        labelSaveFlattenedDir = new JLabel("Flatten Cleaned LAS files directories:");
        buttonSaveFlattenedDir = new JRadioButton("Yes");
        buttonSaveFlattenedDir.setFocusable(false);
        buttonSaveFlattenedDir.setSelected(Database.isFlattenDir());
        buttonSaveHierarchyDir = new JRadioButton("No");
        buttonSaveHierarchyDir.setFocusable(false);
        buttonSaveHierarchyDir.setSelected(!Database.isFlattenDir());
        ButtonGroup flattenDirGroup = new ButtonGroup();
        flattenDirGroup.add(buttonSaveHierarchyDir);
        flattenDirGroup.add(buttonSaveFlattenedDir);

        // Copied into an array for the JComboBox constructor. An empty list gives an empty combo.
        final List<String> filenamePatterns = Database.getFilenamePatterns();
        Object[] patterns = new Object[filenamePatterns.size()];
        int i = 0;
        for (String pattern : filenamePatterns) {
            patterns[i++] = pattern;
        }
        patternList = new JComboBox(patterns);
        // Must come before setSelectedItem. An editable combo accepts a saved pattern that is not
        // in the list, while a non-editable one ignores it.
        patternList.setEditable(true);
        Dimension patternListSize = patternList.getPreferredSize();
        // Width is fixed at 300 and the preferred height is kept. Setting the minimum as well
        // stops GridBagLayout from shrinking the combo below 300 when space runs short.
        patternListSize.width = 300;
        patternList.setMinimumSize(patternListSize);
        patternList.setPreferredSize(patternListSize);
        final String selectedPattern = Database.getSelectedFilenamePattern();
        // Runs before the listener below is attached, so the initial selection is not written back
        // to Database.
        patternList.setSelectedItem(selectedPattern);
        // Edits to the combo text commit the template; a plain selection only records the choice
        patternList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                final String actionCommand = event.getActionCommand();
                if ("comboBoxEdited".equalsIgnoreCase(actionCommand)) {
                    commitFilenameTemplateEdits();
                } else if ("comboBoxChanged".equalsIgnoreCase(actionCommand)) {
                    final String selectedPattern = (String)patternList.getSelectedItem();
                    Database.setSelectedFilenamePattern(selectedPattern);
                }
            }
        });

        // Each press adds another empty entry, even if one is already listed. Selecting it also
        // fires the combo listener, which records the empty pattern before the builder dialog
        // opens.
        JButton buttonNew = new JButton("New");
        buttonNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                final String pattern = "";
                patternList.addItem(pattern);
                patternList.setSelectedItem(pattern);
                patternList.requestFocus();
                Database.setSelectedFilenamePattern(pattern);
                // Runs after the empty entry is selected and stored as the current pattern.
                DialogBuildFilename.showWindow(DialogSettings.this);
            }
        });

        JButton buttonDelete = new JButton("Delete");
        buttonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                // removeItem drops only the first entry equal to the selection. Database deletion
                // uses the same string.
                final String selectedPattern = (String)patternList.getSelectedItem();
                patternList.removeItem(selectedPattern);
                Database.deleteFilenamePattern(selectedPattern);
            }
        });

        JLabel note1 = new JLabel("(Mnemonics, including brackets, are replaced with corresponding value from file)");
        note1.setForeground(LASExplorer.colorMessageHint);

        final int MINOR_SPACING = 4;

        GridBagConstraints constraints = new GridBagConstraints();
        // WEST keeps components that are narrower than their cell against the left edge.
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;

        int row = -1;

        constraints.gridx = 0;
        row = row + 1;
        constraints.gridy = row;
        constraints.gridwidth = 6;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
        panelCleanedDirectories.add(labelCleanedDir, constraints);
        constraints.gridx = 0;
        row = row + 1;
        constraints.gridy = row;
        // The path fields take columns 0 to 4 and leave column 5 for Browse.
        constraints.gridwidth = 5;
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
        panelCleanedDirectories.add(fieldDirCleaned, constraints);
        constraints.gridx = 5;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
        panelCleanedDirectories.add(buttonBrowseCleanedDir, constraints);

        constraints.gridx = 0;
        row = row + 1;
        constraints.gridy = row;
        constraints.gridwidth = 5;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
        panelCleanedDirectories.add(labelAttentionDir, constraints);
        constraints.gridx = 0;
        row = row + 1;
        constraints.gridy = row;
        constraints.gridwidth = 5;
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
        panelCleanedDirectories.add(fieldDirAttention, constraints);
        constraints.gridx = 5;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
        panelCleanedDirectories.add(buttonBrowseAttentionDir, constraints);

        constraints.gridx = 0;
        row = row + 1;
        constraints.gridy = row;
        // The label spans columns 0 and 1, so the Yes/No buttons sit in columns 2 and 3. weightx
        // is still 0 from the Browse button above.
        constraints.gridwidth = 2;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, 8);
        panelCleanedDirectories.add(labelSaveFlattenedDir, constraints);

        constraints.gridx = 2;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
        panelCleanedDirectories.add(buttonSaveFlattenedDir, constraints);
        constraints.gridx = 3;
        constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
        panelCleanedDirectories.add(buttonSaveHierarchyDir, constraints);

        constraints.gridx = 0;
        row = row + 1;
        constraints.gridy = row;
        constraints.insets = new Insets(0, 0, 0, 8);
        // gridwidth is still 1 from the flatten row, so this label holds only column 0.
        panelCleanedDirectories.add(new JLabel("Filename Template: "), constraints);
        constraints.gridx = 1;
        // The combo spans columns 1 to 3 and takes the spare width, leaving columns 4 and 5 for
        // New and Delete.
        constraints.gridwidth = 3;
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 0, MINOR_SPACING);
        panelCleanedDirectories.add(patternList, constraints);
        constraints.gridx = 4;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.insets = new Insets(0, 0, 0, MINOR_SPACING);
        panelCleanedDirectories.add(buttonNew, constraints);
        constraints.gridx = 5;
        constraints.insets = new Insets(0, 0, 0, 0);
        panelCleanedDirectories.add(buttonDelete, constraints);

        return panelCleanedDirectories;
    }
}
