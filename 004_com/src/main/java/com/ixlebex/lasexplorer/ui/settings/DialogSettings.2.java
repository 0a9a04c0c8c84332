package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.debug.Config;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class DialogSettings extends JDialog {

    public static DialogSettings singleton = null;

    private final GUIBase parentWindow;
    private final TOpenedBy openContext;
    
    private JTextField fieldLicenseKey;
    private JPanel panelCatalogSelect;
    private JRadioButton buttonCatalogLocal;
    private JRadioButton buttonCatalogRemote;
    
    private JPanel panelFileNamingSettings;
    private JPanel panelOriginalDirectory;
    private JPanel panelCleanedDirectories;
    private JPanel panelUnprocessedDirectories;
    private JPanel panelDownloadsDirectory;
    private JPanel panelCatalogDirectory;
    private JPanel panelSTOREDirectory;
    private JTextField fieldDirBackup;
    private JTextField fieldDirCleaned;
    private JTextField fieldDirAttention;
    private JRadioButton buttonEnableLocalStore;
    private JTextField fieldDirUnprocessed;
    private JTextField fieldSTORELocalDir;
    
    private JComboBox patternList;

    
    private TableModelCurveGroup tableModelCurveGroupSettings;
    private JPanel panelCurveGroupsTable;

    public static enum TOpenedBy {DAEMON_UI, FIND_UI, CLEAN_UI, ADD_MNEMONICS}
    
    private String validationMessage;

    private DialogSettings(
        final GUIBase parentWindow,
        final TOpenedBy openPurpose
    ) {
        boolean licensedClean = Database.isLicensedClean();
        boolean licensedFind = Database.isLicensedFind();
        boolean licensedExplore = Database.isLicensedExplore();
        boolean licensedDaemon = Database.isLicensedDaemon();
        // AWS STORE options apply only when the daemon is unlicensed or not processing its
        // directory. buildPanelFileSettings repeats this rule, so the two must change together.
        final boolean licensedStoreAWS = Database.isLicensedStoreAWS() && (!licensedDaemon || !Database.isProcessDaemonDir());
        // The STORE service always needs the cleaning tabs
        if (licensedStoreAWS && LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) licensedClean = true;

        this.parentWindow = parentWindow;
        this.openContext = openPurpose;

        setTitle("Settings");

        Utilities.setApplicationIcon(this);
        
        // Any failure while building is logged, and the dialog keeps only the parts added before
        // it.
        try {
            try {
                final URL urlImage = DialogSettings.class.getResource("/images/lasWorksLogoMedium.png");
                final BufferedImage myPicture = ImageIO.read(urlImage);
                final JLabel picLabel = new JLabel(new ImageIcon(myPicture));
                picLabel.setHorizontalAlignment(JLabel.LEFT);
                picLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
                add(picLabel, BorderLayout.NORTH);
            } catch (final IOException e) {
            }

            // Every panel is built here, before the license checks decide which of them become
            // tabs.
            final JPanel panelSystemSettings = buildPanelSystemSettings();
            final JScrollPane panelFileSettings = buildPanelFileSettings();
            final JScrollPane panelDataFiltering = buildPanelDataFiltering();
            final JScrollPane panelDataCustomization = buildPanelDataCustomization();
            final JPanel panelHeaders = buildPanelHeaders();
            final JPanel panelCurveGroups = buildPanelCurveGroups();

            
            final JTabbedPane tabbedPane = new JTabbedPane();

            // Tab positions depend on license and client, so a stored tab index can point to a
            // different tab, or none, after either changes.
            tabbedPane.add("System Settings", panelSystemSettings);
            if (licensedClean || licensedExplore || licensedDaemon) {
                tabbedPane.add("File Settings", panelFileSettings);
                tabbedPane.add("Cleaning Filters", panelDataFiltering);
                tabbedPane.add("Data Customization", panelDataCustomization);
            }
            tabbedPane.add("Header Settings", panelHeaders);
            // These two tabs appear only for this one client and shift the index of every tab
            // after them.
            if (LASExplorer.clientName == LASExplorer.TClient.ANADARKO) {
                tabbedPane.add("SRVC Aliases", buildPanelSrvcAliases());
                tabbedPane.add("API Matches", buildPanelApiMatches());
            }
            tabbedPane.add("Curve Settings", panelCurveGroups);
            
            if (Config.isEnabled(Config.ConfigType.DATABASE_VIEWER)) {
                tabbedPane.add("Database Query", buildPanelDatabaseQuery());
            }
            // The listener is added after all tabs, so adding tabs does not store an index. The
            // selection restored below does fire it and stores that index again.
            tabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					int selectedTab = tabbedPane.getSelectedIndex();
					Database.setSettingsDialogSelectedTab(selectedTab);
				}
			});

            add(tabbedPane, BorderLayout.CENTER);

            final JButton okButton = new JButton("Save");
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                	final DialogSettings dialog = DialogSettings.this;
                	// Cleared before each save so a message from an earlier failed save cannot
                	// block this one. doSaveSettings runs in the background and the foreground
                	// step reads the result.
                	dialog.validationMessage = null;
                	if (licensedFind && dialog.requiresFileReset() && LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION) {
                        int selection = JOptionPane.showConfirmDialog(dialog,
                          "Your files will need to be rescanned to add the new headers to the database. Do you wish to continue?",
                          "Save Settings", JOptionPane.YES_NO_OPTION);
                        // showConfirmDialog returns 0 only for Yes. No, or closing the prompt,
                        // cancels the save.
                        if (selection != 0) return;
                	}

                    TaskManager.doWorkUnknownDuration(dialog, "Save Settings", false, new BackgroundWork(dialog, TaskType.SAVE_SETTINGS) {
                        @Override
                        public void doBackgroundWork() {
                            dialog.doSaveSettings();
                        }
                    }, new ForegroundWork(dialog, TaskType.SAVE_SETTINGS) {
                        @Override
                        protected void doForegroundWork() {
                        	// A validation message keeps the dialog open with the user's edits
                        	// intact.
                        	if (dialog.validationMessage != null) {
                        		JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                        		return;
                        	}
                            // Geometry is stored before close(), which disposes the window.
                            Database.WindowGeometryStore(dialog, Database.WindowType.SETTINGS);
                            dialog.close();
                            // Runs after every successful save.
                            Controller.startLicenseVerification(true);
                            // Pending reprocessing is handled only in application mode. Opened
                            // from ADD_MNEMONICS, the files are reprocessed right away. Otherwise
                            // the user is told, and the pending set is dropped.
                            if (LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION && Database.numFilesToReprocess() > 0) {
                            	if (dialog.openContext == TOpenedBy.ADD_MNEMONICS) {
                            		DialogSettings.this.reprocessFiles(TOpenedBy.ADD_MNEMONICS, true);
                            	} else {
                            		JOptionPane.showMessageDialog(dialog, "Unrecognized mnemonics have been saved.  To reprocess the\n" +
                                			"files follow the same steps to clean the files as you did before.\n");
                            		Database.clearReprocessFileSet();
                            	}
                            }
                        }
                    });
                }
            });

            final JButton cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    final DialogSettings dialog = DialogSettings.this;

                    // Every check runs even after one fails, so the user can get several messages
                    // in a row. Any failure keeps the dialog open.
                    boolean close = true;
                    // Directory checks run only with a Find or Daemon license. For other licenses,
                    // Cancel always closes.
                    if (licensedFind || licensedDaemon) {
                        try {
                            String backupDir = fieldDirBackup.getText();
                            if (backupDir == null) backupDir = "";
                            else backupDir = backupDir.trim();
                            // Cancel also refuses to close while a directory the stored settings
                            // need is blank in its field.
                            if (Database.isBackupInDir() && Utilities.isEmpty(backupDir)) {
                                final String message = "You must specify a directory in which to put the original LAS files.";
                                JOptionPane.showMessageDialog(DialogSettings.this, message);
                                close = false;
                            }

                            String STORELocalDirPath = fieldSTORELocalDir.getText();
                            if (STORELocalDirPath == null) STORELocalDirPath = "";
                            else STORELocalDirPath = STORELocalDirPath.trim();
                            if (licensedStoreAWS && Utilities.isEmpty(STORELocalDirPath) && buttonEnableLocalStore.isSelected()) {
                                final String message = "Please specify the root directory for LOCAL STORE...";
                                JOptionPane.showMessageDialog(DialogSettings.this, message);
                                close = false;
                            }

                            String cleanedFilesDir = fieldDirCleaned.getText();
                            if (cleanedFilesDir == null) cleanedFilesDir = "";
                            else cleanedFilesDir = cleanedFilesDir.trim();
                            if (Utilities.isEmpty(cleanedFilesDir)) {
                                final String message = "You must specify a directory in which to put the cleaned LAS files.";
                                JOptionPane.showMessageDialog(DialogSettings.this, message);
                                close = false;
                            }

                            String attentionFilesDir = fieldDirAttention.getText();
                            if (attentionFilesDir == null) attentionFilesDir = "";
                            else attentionFilesDir = attentionFilesDir.trim();
                            if (Utilities.isEmpty(attentionFilesDir)) {
                                final String message = "You must specify a directory in which to put the cleaned LAS files that require attention.";
                                JOptionPane.showMessageDialog(DialogSettings.this, message);
                                close = false;
                            }

                            String unprocessedFilesDir = fieldDirUnprocessed.getText();
                            if (unprocessedFilesDir == null) unprocessedFilesDir = null;
                            else unprocessedFilesDir = unprocessedFilesDir.trim();
                            if (Database.isCopyUnprocessedFiles() && Utilities.isEmpty(unprocessedFilesDir)) {
                                final String message = "You must specify a directory in which to put the LAS files that can't be processed.";
                                JOptionPane.showMessageDialog(DialogSettings.this, message);
                                close = false;
                            }
                        } catch (Throwable t) {
                            LASExplorer.logExceptionAlert(t);
                        }
                    }
                    if (close) {
                        // Cancel drops the pending reprocess set, so mnemonics added in this
                        // session trigger no reprocessing.
                        Database.clearReprocessFileSet();
                        dialog.close();
                    }
                }
            });

            final Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
            cmdRibbon.add(Box.createHorizontalGlue());
            // Cancel is added before Save, so Save ends up rightmost.
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(okButton);
            add(cmdRibbon, BorderLayout.SOUTH);

            // Packing happens before the visibility calls below, so the size comes from the layout
            // as built.
            pack();

            // A Daemon license without Find always means daemon-directory processing, whatever is
            // stored.
            boolean isProcessDaemonDir = (licensedDaemon && !licensedFind) || Database.isProcessDaemonDir();
            boolean isSaveBackupInDir = Database.isBackupInDir();
            Boolean isCopyUnprocessedFiles = Database.isCopyUnprocessedFiles();
            if (licensedFind) {
                setBackupOptionsVisible(!isProcessDaemonDir, isSaveBackupInDir);
                setUnprocessedDirVisible(isCopyUnprocessedFiles);
            }
            if (licensedDaemon) {
                setDaemonOptionsVisible(isProcessDaemonDir);
            }
            
            try {
                int selectedTab = Database.getSettingsDialogSelectedTab();
                // A negative stored index means no tab was saved yet.
                if (openPurpose == TOpenedBy.ADD_MNEMONICS || selectedTab < 0) {
                    tabbedPane.setSelectedComponent(panelCurveGroupsTable);
                } else {
                    // setSelectedIndex throws IndexOutOfBoundsException when the stored index is
                    // beyond the current tab count. It is caught below and the default tab is
                    // kept.
                    tabbedPane.setSelectedIndex(selectedTab);
                }
            } catch (IndexOutOfBoundsException e) {
            	
            }
            
            setLabelAPISize();
            updateCustomizationPanelUIState();
            
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    public TableModelCurveGroup getTableModelCurveGroup() {
        return tableModelCurveGroupSettings;
    }
    
    public void setPatternListText(String text) {
    	patternList.setSelectedItem(text);
    }
    
    /**
     * The previously selected pattern is deleted before the edited text is inserted. If the text
     * is unchanged, it is simply stored again.
     */
    public void commitFilenameTemplateEdits() {
    	String previousPattern = Database.getSelectedFilenamePattern();
    	Database.deleteFilenamePattern(previousPattern);
    	String updatedPattern = (String) patternList.getSelectedItem();
    	Database.insertFilenamePattern(updatedPattern);
    	Database.setSelectedFilenamePattern(updatedPattern);
    	
    	// The combo is rebuilt from the database. Removing items can change its selection, so the
    	// updated pattern is selected again afterwards.
    	patternList.removeAllItems();
        List<String> filenamePatterns = Database.getFilenamePatterns();
        for (String pattern : filenamePatterns) {
        	patternList.addItem(pattern);
        }
    	patternList.setSelectedItem(updatedPattern);
    }
    
    /**
     * Returns the clipboard text in upper case when it is one run of word characters, for example
     * "gr" gives "GR". Returns null for "GR API", for blank text, for non-text contents or when
     * reading fails.
     */
    public String retrieveMnemonicFromClipboard() {
    	Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable clipData = clipboard.getContents(null);
        if (clipData != null) {
            try {
                if (clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    String text = (String) (clipData.getTransferData(DataFlavor.stringFlavor));

                    // matches() tests the whole string, so any space or punctuation rejects it.
                    if (Utilities.isEmpty(text) || !text.matches("\\w+")) return null;
                    // Consume the clipboard so the same mnemonic is not picked up twice
                    clipboard.setContents(new StringSelection(""), null);

                    return text.toUpperCase();
                }

            } catch (Exception ex) {
            }
        }
    	return null;
    }
    
    /**
     * Clearing the singleton makes the next open build a fresh dialog instead of reusing this
     * disposed one.
     */
    public void close() {
        this.dispose();
        LASExplorer.windowClosed(this);
        DialogSettings.singleton = null;
    }

    private JPanel buildPanelSystemSettings() {
        boolean catalogIsLocal = Database.catalogIsLocal();

        final JPanel panelSystemSettings = new JPanel(new GridBagLayout());
        
        String licenseKey = Database.getLicenseKey();
        fieldLicenseKey = new JTextField(licenseKey, 16);

        // Both radio listeners switch the card and hide the catalog panel. setSelected fires no
        // action events, so the initial selection does not switch the card.
        this.buttonCatalogLocal = new JRadioButton("Local");
        this.buttonCatalogLocal.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
            	final DialogSettings dialog = DialogSettings.this;
                CardLayout catalogLayout = (CardLayout) dialog.panelCatalogSelect.getLayout();
                catalogLayout.show(dialog.panelCatalogSelect, "catalogLocal");
                dialog.setCatalogPanelVisible(false);
            }
        });
        this.buttonCatalogRemote = new JRadioButton("Remote");
        this.buttonCatalogRemote.setSelected(!catalogIsLocal);
        this.buttonCatalogRemote.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
            	final DialogSettings dialog = DialogSettings.this;
                CardLayout catalogLayout = (CardLayout) dialog.panelCatalogSelect.getLayout();
                catalogLayout.show(dialog.panelCatalogSelect, "catalogRemote");
                dialog.setCatalogPanelVisible(false);
            }
        });
      
        // The group keeps exactly one of Local and Remote selected, so the final setSelected below
        // decides the starting choice.
        final ButtonGroup group = new ButtonGroup();
        group.add(buttonCatalogLocal);
        group.add(buttonCatalogRemote);
        buttonCatalogLocal.setSelected(catalogIsLocal);

        int row = 0;
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(20, 20, 0, 4);
        panelSystemSettings.add(new JLabel("License Key:"), constraints);

        constraints.gridx = 1;
        constraints.gridwidth = 4;
        constraints.weightx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(20, 0, 0, 0);
        // The key field spans columns 1 to 4 at its preferred width of 16 columns.
        panelSystemSettings.add(fieldLicenseKey, constraints);

        constraints.gridx = 5;
        constraints.gridwidth = 1;
        // This empty label takes all extra width, so the key field stays left-aligned.
        constraints.weightx = 1.0;
        constraints.insets = new Insets(20, 0, 0, 20);
        panelSystemSettings.add(new JLabel(""), constraints);

        constraints.gridx = 0;
        row++;
        constraints.gridy = row;
        constraints.gridwidth = 6;
        // A full-width filler row with vertical weight pushes the license row to the top.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(30, 20, 30, 20);
        panelSystemSettings.add(new JLabel(""), constraints);

        return panelSystemSettings;
    }

    private JScrollPane buildPanelFileSettings() {
        final boolean licensedClean = Database.isLicensedClean();
        final boolean licensedFind = Database.isLicensedFind();
        final boolean licensedExplore = Database.isLicensedExplore();
        final boolean licensedDaemon = Database.isLicensedDaemon();
        final boolean licensedStore = Database.isLicensedStore();
        // Must stay equal to the rule in the constructor, which decides related Cancel checks.
        final boolean licensedStoreAWS = Database.isLicensedStoreAWS() && (!licensedDaemon || !Database.isProcessDaemonDir());
        
        panelFileNamingSettings = new JPanel(new GridBagLayout());

        panelOriginalDirectory = buildPanelOriginalDirectory();
        panelOriginalDirectory.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(16, 20, 0, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Original LAS Files "), BorderFactory.createEmptyBorder(8, 12, 16, 8))));
        panelCleanedDirectories = buildPanelCleanedDirectories();
        panelCleanedDirectories.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(16, 20, 0, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Cleaned LAS Files "), BorderFactory.createEmptyBorder(8, 12, 16, 8))));
        panelUnprocessedDirectories = buildPanelUnprocessedDirectory();
        panelUnprocessedDirectories.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(16, 20, 0, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Unprocessed LAS Files "), BorderFactory.createEmptyBorder(8, 12, 16, 8))));
        panelDownloadsDirectory = buildPanelDownloadsDirectory();
        panelDownloadsDirectory.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(16, 20, 0, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " STORE File Downloads "), BorderFactory.createEmptyBorder(8, 12, 16, 8))));
        // The downloads panel is built hidden and is not added to this layout.
        panelDownloadsDirectory.setVisible(false);
        panelSTOREDirectory = buildPanelSTOREDirectory();
        panelSTOREDirectory.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(16, 20, 0, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " STORE Settings "), BorderFactory.createEmptyBorder(8, 12, 16, 8))));
        panelCatalogDirectory = buildPanelCatalogDirectory();
        panelCatalogDirectory.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(16, 20, 0, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Stored LAS Files "), BorderFactory.createEmptyBorder(8, 12, 16, 8))));
        // The catalog panel starts hidden. It is added only with a STORE license.
        panelCatalogDirectory.setVisible(false);
        
        // Starts at -1 so the first increment gives row 0.
        int row = -1;
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        
        // With none of these licenses, the panel holds only the bottom filler.
        if (licensedFind || licensedClean || licensedExplore || licensedDaemon) {
        	
        	
            constraints.gridx = 0;
            row++;
            constraints.gridy = row;
            panelFileNamingSettings.add(panelOriginalDirectory, constraints);

            constraints.gridx = 1;
            // The filler beside the first row absorbs extra width. weightx goes back to 0 for the
            // panels below so they keep their preferred width.
            constraints.weightx = 1;
            panelFileNamingSettings.add(new JLabel(""), constraints);

            constraints.gridx = 0;
            row++;
            constraints.gridy = row;
            constraints.weightx = 0;
            panelFileNamingSettings.add(panelCleanedDirectories, constraints);

            row++;
            constraints.gridy = row;
            // gridx is still 0 from the row above, so each panel stacks in the first column.
            panelFileNamingSettings.add(panelUnprocessedDirectories, constraints);

            if (licensedStoreAWS) {
                row++;
                constraints.gridy = row;
                panelFileNamingSettings.add(panelSTOREDirectory, constraints);
            }

            if (licensedStore) {
                row++;
                constraints.gridy = row;
                panelFileNamingSettings.add(panelCatalogDirectory, constraints);
            }

        }

        row++;
        constraints.gridy = row;
        constraints.weightx = 1.0;
        // The last filler absorbs extra height so the panels stay at the top of the scroll view.
        constraints.weighty = 1.0;
        panelFileNamingSettings.add(new JLabel(""), constraints);

        final JScrollPane scrollPane = new JScrollPane(panelFileNamingSettings);
        // Fixed-height empty column header gives the panel some top spacing
        scrollPane.setColumnHeader(new JViewport() {
            private static final long serialVersionUID = 1049658794018609021L;

            @Override public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                // The header's height is forced to 36 pixels, giving the panel a fixed top gap.
                // Its width stays as computed.
                d.height = 36;
                return d;
            }
        });
        
        return scrollPane;
    }
}
