/*
 * Builds and runs the application's settings dialog, a tabbed Swing window whose tabs are shown or
 * left out by license flags, client setting, open context and debug config. Each tab is seeded
 * from Database getters when it is built, and its widgets are kept in fields. Only one instance
 * exists at a time: showWindow creates it when none exists and close clears it. Save runs
 * doSaveSettings as background work, which reads every tab's widgets back into Database setters
 * and reports a failure only through validationMessage. The foreground step then shows that
 * message, or closes the dialog and handles files waiting to be reprocessed. The curve-group,
 * header and service-alias tables are edited in memory through their table models, and each can be
 * imported from or exported to a CSV file that starts with a signature line.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.GUIBase;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.ui.debug.Config;
import java.awt.BorderLayout;
import java.awt.CardLayout;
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.SwingConstants;
import com.ixlebex.lasexplorer.ui.find.DialogStoreLogin;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import com.ixlebex.common.gui.FileFilterCSV;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.common.gui.XCheckedButton;
import com.ixlebex.common.gui.XJPopupMenu;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup.Columns;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup.ConversionAction;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import javax.swing.CellEditor;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.ListSelectionModel;
import com.ixlebex.common.exception.ExceptionFileTooLarge;
import java.util.Map;
import javax.swing.filechooser.FileFilter;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import java.io.PrintWriter;
import java.util.HashMap;
import com.ixlebex.lasexplorer.ui.find.filter.DialogFilter;
import java.awt.HeadlessException;
import java.sql.SQLException;
import java.util.Collection;
import com.ixlebex.lasexplorer.data.HeaderColumnInfo;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import java.util.Iterator;

/**
 * Most widget fields are assigned inside the buildPanel methods that the constructor calls, so
 * they are null until their panel is built. Several panels are built even when their tab is not
 * added, so the save methods can read those fields without checking which tabs are visible.
 */
public class DialogSettings extends JDialog {
   private static final long serialVersionUID = -2434766277292733132L;

   /**
    * Pixel height used for every row of the curve-group, header, service-alias and API-match
    * tables.
    */
   private static final int TABLE_ROW_HEIGHT = 20;

   /**
    * Card names for a CardLayout; the catalog radio listeners pass the same text as string
    * literals.
    */
   private static final String LAYOUT_CATALOG_LOCAL = "catalogLocal";
   private static final String LAYOUT_CATALOG_REMOTE = "catalogRemote";

   /**
    * Default file names offered in the import and export choosers; the listeners spell the same
    * names out as literals.
    */
   private static final String FILE_NAME_CURVE_GROUPS = "CurveMnemonicsUnitsTable.csv";
   private static final String FILE_NAME_HEADERS = "HeadersTable.csv";
   private static final String FILE_NAME_SRVC_ALIASES = "SRVCAliasesTable.csv";

   /**
    * Signature that the matching read method requires as the first CSV cell of the first line, and
    * that the matching write method prints; a file whose first cell differs is rejected before any
    * row is parsed.
    */
   private static final String FILE_SIGNATURE_CURVE_GROUPS = "LAS WORX CURVE GROUPS";
   private static final String FILE_SIGNATURE_HEADERS = "LAS WORX HEADERS";
   private static final String FILE_SIGNATURE_SRVC_ALIASES = "LAS WORX SRVC ALIASES";
   
   /**
    * The live dialog. showWindow builds it when this is null, and close sets it back to null, so
    * the next opening rebuilds every tab from current Database values.
    */
   public static DialogSettings singleton;

   /**
    * Window that opened the dialog. It is null when opened through the no-argument showWindow, so
    * the save methods check it before asking it to refresh its find columns or curve settings.
    */
   private final GUIBase		parentWindow;
   /**
    * Screen that opened the dialog. It decides whether the backup-directory rows are laid out and
    * whether Save goes on to offer reprocessing of files with unrecognized mnemonics.
    */
   private final TOpenedBy		openContext;

   private JTextField           fieldLicenseKey;

   private JPanel               panelCatalogSelect;

   private JRadioButton         buttonCatalogLocal;
   private JTextField           fieldCatalogLocalPort;

   private JRadioButton         buttonCatalogRemote;
   private JTextField           fieldCatalogRemoteIp;
   private JTextField           fieldCatalogRemotePort;

   private JPanel               panelFileNamingSettings;

   private JPanel               panelOriginalDirectory;

   private JPanel               panelCleanedDirectories;

   private JPanel               panelUnprocessedDirectories;

   private JPanel               panelDownloadsDirectory;

   private JPanel               panelCatalogDirectory;
   
   private JPanel               panelSTOREDirectory;

   private JRadioButton         buttonShowEmptyFolders;
   /**
    * Yes/No pair for automatic cleaning. Their listeners only show or hide the daemon rows; the
    * choice reaches Database in savePanelSystemSettings.
    */
   private JRadioButton         buttonProcessDaemonDirOn;
   private JRadioButton         buttonProcessDaemonDirOff;
   private JLabel               labelKeepDaemonRootFolders;
   private JRadioButton         buttonKeepDaemonRootFolders;
   private JRadioButton         buttonDontKeepDaemonRootFolders;
   private JLabel               labelDaemonDir;
   private JTextField           fieldDirDaemon;
   private JButton              buttonBrowseDaemonDir;
   private JRadioButton         buttonExpandZipFiles;
   private JRadioButton         buttonDontExpandZipFiles;

   /**
    * Pair for where original files go. Only the radio state is read on save, as saveBackupInDir =
    * !buttonBackupSameAsOriginals.isSelected().
    */
   private JRadioButton         buttonBackupSameAsOriginals;
   private JRadioButton         buttonBackupSaveInDir;
   private JLabel               labelBackupDir;
   private JTextField           fieldDirBackup;
   private JButton              buttonBrowseBackupDir;

   private JLabel               labelCleanedDir;
   private JTextField           fieldDirCleaned;
   private JButton              buttonBrowseCleanedDir;
   private JLabel               labelAttentionDir;
   private JTextField           fieldDirAttention;
   private JButton              buttonBrowseAttentionDir;

   private JLabel               labelSaveFlattenedDir;
   private JRadioButton         buttonSaveFlattenedDir;
   private JRadioButton         buttonSaveHierarchyDir;

   private JRadioButton         buttonCopyUnprocessedFiles;
   private JRadioButton         buttonDontCopyUnprocessedFiles;

   private JRadioButton         buttonEnableLocalStore;
   private JRadioButton         buttonDisableLocalStore;
   
   private JLabel               labelUnprocessedDir;
   private JTextField           fieldDirUnprocessed;
   private JButton              buttonBrowseUnprocessedDir;

   private JLabel               labelCatalogDir;
   private JLabel               labelDownloadsDir;
   private JTextField           fieldCatalogLocalDir;
   private JTextField           fieldDownloadsLocalDir;
   private JButton              buttonBrowseCatalogDir;
   private JButton              buttonBrowseDownloadsDir;
   
   private JLabel               labelSTOREDir;
   private JLabel               labelSTOREDirMore;
   private JTextField           fieldSTORELocalDir;
   private JButton              buttonBrowseSTOREDir;

   private JLabel               labelSTORE_LoginInfo;
   private JButton              buttonSTORE_User_Settings;
   
   /**
    * Editable combo of filename templates. Editing its text and pressing Enter replaces the stored
    * template through commitFilenameTemplateEdits; picking a listed item only records it as the
    * selected pattern.
    */
   private JComboBox            patternList;
   private JRadioButton         buttonReportMissingUWIAPI;
   private JRadioButton         buttonDontReportMissingUWIAPI;
   private JRadioButton         buttonVerifyCanadianUWI;
   private JRadioButton         buttonIgnoreCanadianUWI;
   private JRadioButton         buttonFormatCanadianUWI;
   private JRadioButton         buttonDontFormatCanadianUWI;
   private JRadioButton         buttonVerifyUnitedStatesAPI;
   private JRadioButton         buttonIgnoreUnitedStatesAPI;
   private JLabel               labelAPIMessage;
   private JRadioButton         buttonAPISize12;
   private JRadioButton         buttonAPISize14;
   private JCheckBox            buttonFlagWrongAPI;
   private JRadioButton         buttonFormatUnitedStatesAPI;
   private JRadioButton         buttonDontFormatUnitedStatesAPI;
   private JRadioButton         buttonVerifyIHSUWI;
   private JRadioButton         buttonIgnoreIHSUWI;
   private JRadioButton         buttonDontTrimPadUWIsAPIs;
   private JRadioButton         buttonTrimPadUWIsAPIs;
   private JRadioButton         buttonInsertFilenameUWIAPI;
   private JRadioButton         buttonDontInsertFilenameUWIAPI;
   private JCheckBox            buttonInsertOnlyWhenMissing;
   private JCheckBox            buttonInsertIHS;
   private JTextField           fieldFilenamePrefixNumCharsInsert;
   private JTextField           fieldFilenamePrefixDelimiterInsert;
   private JRadioButton         buttonCompareFilenameUWIAPI;
   private JRadioButton         buttonDontCompareFilenameUWIAPI;
   private JTextField           fieldFilenamePrefixDelimiterCompare;
   private JTextField           fieldFilenamePrefixNumCharsCompare;
   private JRadioButton         buttonFlagInvalidStateCounty;
   private JRadioButton         buttonDontFlagInvalidStateCounty;
   private JRadioButton         buttonAutoUpdateStateCounty;
   private JRadioButton         buttonDontAutoUpdateStateCounty;
   private JRadioButton         buttonSortHeaders;
   private JRadioButton         buttonClearInvalidHeaders;
   private JRadioButton         buttonReportFieldsMissing;
   private JRadioButton         buttonTrimNegativeDepths;
   private JRadioButton         buttonStartAsStepMultiple;
   private JRadioButton         buttonNormalizeNulls;
   private JTextField           fieldDefaultNullValue;
   private JRadioButton         buttonCalcLatLong;
   private JRadioButton         buttonDontCalcLatLong;
   private JRadioButton         buttonVerifyMissingCurveUnits;
   private JRadioButton         buttonClearTops;
   private JRadioButton         buttonAddOrigPath;
   private JRadioButton         buttonTimeUnitsHHMMSS;
   private JRadioButton         buttonTimeUnitsS;
   private JRadioButton         buttonDepthUnitsImperial;
   /**
    * Fixed list of step values for imperial resampling. The selected text is saved as the step, or
    * "0" when the imperial choice is on and the text is not numeric.
    */
   private JComboBox            fieldDepthUnitsImperial;
   private JRadioButton         buttonDepthUnitsMetric;
   private JComboBox            fieldDepthUnitsMetric;
   private JRadioButton         buttonDepthUnitsOriginal;
   private JLabel               labelInterpolateUnevenFiles;
   private JRadioButton         buttonInterpolateUnevenFiles;
   private JRadioButton         buttonDontInterpolateUnevenFiles;
   private JLabel               labelInterpolateZeroStep;
   private JRadioButton         buttonInterpolateZeroStep;
   private JRadioButton         buttonDontInterpolateZeroStep;
   private JCheckBox            fieldDepthScaleInterpolate;
   private JCheckBox            buttonMetricIgnoreIfUnitsMatchFile;
   private JCheckBox            buttonImperialIgnoreIfUnitsMatchFile;
   private JRadioButton         buttonTranslateHeaderMnemonics;
   private JCheckBox            buttonIgnoreUnrecognizedHeaders;
   private JRadioButton         buttonTranslateCurveMnemonics;
   private JRadioButton         buttonPrependFolderCurveMnemonics;
   private JCheckBox            buttonIgnoreUnrecognizedCurves;
   private JRadioButton         buttonTranslateCurveUnits;
   private JCheckBox            buttonIgnoreUnrecognizedUnits;
   private JRadioButton         buttonUnitsRangeCheck;
   private JRadioButton         buttonDataDecimalOriginal;
   private JRadioButton         buttonDataDecimalSpecified;
   private JTextField           fieldDataDecimals;
   private JLabel               fieldExample;
   private JRadioButton         buttonExtractCurvesSelectedMnemonics;
   private JRadioButton         buttonDontExtractCurvesSelectedMnemonics;
   private JRadioButton         buttonExtractCurvesSelectedUnits;
   private JRadioButton         buttonDontExtractCurvesSelectedUnits;
   private JRadioButton         buttonDeleteCurves;
   private JRadioButton         buttonDontDeleteCurves;
   private JRadioButton         buttonDeleteDuplicateCurves;
   private JRadioButton         buttonDontDeleteDuplicateCurves;
   /**
    * Its selected text is saved as the duplicate-curve option unless the No radio is chosen, in
    * which case the literal " Keep All Curves " (with its spaces) is stored instead.
    */
   private JComboBox            boxDeleteDuplicateCurvesOption;
   private JRadioButton         buttonInsertMissingCurves;
   private JRadioButton         buttonDontInsertMissingCurves;
   private JRadioButton         buttonOrderCurves;
   private JRadioButton         buttonDontOrderCurves;

   /**
    * In-memory curve groups shown in the curve table. Edits stay here until
    * savePanelCurveGroupSettings writes them. The model's record of edited groups drives
    * requiresFileReset and is cleared at the end of every doSaveSettings run.
    */
   private TableModelCurveGroup tableModelCurveGroupSettings;
   private JTable               tableCurveGroups;
   private JPanel               panelCurveGroupsTable;
   private JButton              buttonUnitsGroupAdd;
   private JButton              buttonUnitsGroupRemove;
   private JButton              buttonCurveGroupAdd;
   private JButton              buttonCurveGroupRemove;
   private JButton              buttonCurveGroupMnemonicAdd;
   private JButton              buttonCurveGroupMnemonicRemove;
   private JButton              buttonCurveGroupMnemonicOrder;
   private JButton              buttonCurveGroupLeftUnitAdd;
   private JButton              buttonCurveGroupLeftUnitRemove;
   private JButton              buttonCurveGroupRightUnitAdd;
   private JButton              buttonCurveGroupRightUnitRemove;
   private JButton              buttonCurveGroupMnemonicImport;
   private JButton              buttonCurveGroupMnemonicExport;
   private JButton              buttonCurveGroupMnemonicSort;
   private JButton              buttonHBVImport;

   /**
    * In-memory header settings for the header table; savePanelHeaderSettings writes them and syncs
    * the find grid columns from them.
    */
   private TableModelHeader     tableModelHeaderSettings;
   private JTable               tableHeaders;
   private JPanel               panelHeadersTable;
   private JButton              buttonHeaderAdd;
   private JButton              buttonHeaderRemove;
   private JButton              buttonHeaderMnemonicAdd;
   private JButton              buttonHeaderMnemonicRemove;
   private JButton              buttonHeaderImport;
   private JButton              buttonHeaderExport;
   private JButton              buttonHeaderMnemonicSort;

   /**
    * Service aliases built from Database.srvcAliasesMap; only created when the service-alias tab
    * is built for its client setting.
    */
   private TableModelSrvcAlias  tableModelSrvcAliasSettings;
   private JTable               tableSrvcAliases;
   private JPanel               panelSrvcAliasesTable;
   private JButton              buttonSrvcAdd;
   private JButton              buttonSrvcRemove;
   private JButton              buttonSrvcAliasAdd;
   private JButton              buttonSrvcAliasRemove;
   private JButton              buttonSrvcAliasesImport;
   private JButton              buttonSrvcAliasesExport;
   
   /**
    * Model of the API-match table; the import listener replaces it with a new instance after each
    * import and sets it on the table.
    */
   private TableModelApiMatches tableModelApiMatchSettings;
   private JTable               tableApiMatches;
   private JPanel               panelApiMatchesTable;
   private JButton              buttonApiMatchesImport;
   
   /**
    * SQL text typed or loaded from a saved query; the display and save buttons run it through
    * Database.executeSQL.
    */
   private JTextArea            queryText;
   private JComboBox            fieldSavedQueries;
   private JCheckBox            buttonIncludeColumnLabels;
   private JButton              buttonDoQueryDisplay;
   private JButton              buttonDoQuerySave;
   
   private JTextArea            queryResults;

   /**
    * Last validation failure recorded while saving on the background thread. Save clears it first,
    * and the foreground step shows it instead of closing whenever it is non-null, even when the
    * save methods returned true. Each failing check overwrites the previous text, so only the last
    * message is shown.
    */
   private String               validationMessage;


   /**
    * Screen that opened the dialog. DAEMON_UI, CLEAN_UI and ADD_MNEMONICS lay out the
    * backup-directory choice. ADD_MNEMONICS also opens on the curve tab and, after a save that
    * leaves files to reprocess, asks whether to reprocess them now.
    */
   public enum TOpenedBy {
      DAEMON_UI, FIND_UI, CLEAN_UI, ADD_MNEMONICS
   }

   /**
    * Opens the dialog with no parent window, as if from the find screen, modal and visible.
    */
   public static void showWindow() {
      showWindow(null, TOpenedBy.FIND_UI, true);
   }

   /**
    * Opens or re-shows the dialog and makes it visible, discarding the instance the four-argument
    * form returns.
    */
   public static void showWindow(final GUIBase parentWindow, final TOpenedBy openPurpose, final boolean modal) {
      showWindow(parentWindow, openPurpose, modal, true);
   }

   /**
    * Creates the dialog only when no instance exists; otherwise the existing one is reused, so the
    * parent, purpose and modal arguments are ignored until close clears singleton. Returns the
    * instance whether or not it was made visible, so callers can build it hidden.
    */
   public static DialogSettings showWindow(final GUIBase parentWindow, final TOpenedBy openPurpose, final boolean modal, final boolean visible) {
      if (singleton == null) {
         final DialogSettings dialog = new DialogSettings(parentWindow, openPurpose);
         // The title-bar close must run the listener below, which stores geometry and calls close
         // to clear singleton; the default hide would keep this instance, with its unsaved edits,
         // for the next showWindow.
         dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
         dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
               // Closing from the title bar discards changes, so the set of files waiting to be
               // reprocessed is dropped as well, as Cancel does.
               Database.clearReprocessFileSet();
               Database.WindowGeometryStore(dialog, Database.WindowType.SETTINGS);
               dialog.close();
            }
         });
         // Restores the stored size and position, or 1000x750 when none is stored; this replaces
         // the size computed by pack in the constructor.
         Database.windowGeometryLoad(dialog, Database.WindowType.SETTINGS, new Dimension(1000, 750));
         dialog.setResizable(true);
         dialog.setModal(modal);
         singleton = dialog;
      }
      // Registered with the application on every call, including re-shows of an existing instance.
      LASExplorer.windowOpened(singleton);
      singleton.setVisible(visible);
      return singleton;
   }

    /**
     * Builds every panel from current Database values, adds the tabs that licenses, client setting
     * and config allow, wires Save and Cancel, then sets row visibility and the starting tab. Any
     * failure inside the large try block is reported through logExceptionAlert and leaves the
     * dialog partly built.
     */
    private DialogSettings(
        final GUIBase parentWindow,
        final TOpenedBy openPurpose
    ) {
        boolean licensedClean = Database.isLicensedClean();
        boolean licensedFind = Database.isLicensedFind();
        boolean licensedExplore = Database.isLicensedExplore();
        boolean licensedDaemon = Database.isLicensedDaemon();
        // Store options apply only with the store license, and not while running as the daemon:
        // the value is false when the daemon is licensed and the daemon directory is being
        // processed.
        final boolean licensedStoreAWS = Database.isLicensedStoreAWS() && (!licensedDaemon || !Database.isProcessDaemonDir());
        // The STORE service always needs the cleaning tabs
        if (licensedStoreAWS && LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) licensedClean = true;

        // Both values are set before the panels are built, because buildPanelOriginalDirectory
        // reads openContext to decide on the backup rows.
        this.parentWindow = parentWindow;
        this.openContext = openPurpose;

        setTitle("Settings");

        Utilities.setApplicationIcon(this);
        
        // A missing logo must not stop the dialog: if ImageIO throws IOException the header area
        // is simply left empty.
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

            // All panels are built before tabs are chosen, so their widget fields exist even for
            // tabs left out below, and the save methods can read them unconditionally.
            final JPanel panelSystemSettings = buildPanelSystemSettings();
            final JScrollPane panelFileSettings = buildPanelFileSettings();
            final JScrollPane panelDataFiltering = buildPanelDataFiltering();
            final JScrollPane panelDataCustomization = buildPanelDataCustomization();
            final JPanel panelHeaders = buildPanelHeaders();
            final JPanel panelCurveGroups = buildPanelCurveGroups();

            
            final JTabbedPane tabbedPane = new JTabbedPane();

            tabbedPane.add("System Settings", panelSystemSettings);
            // The three file and cleaning tabs appear only with clean, explore or daemon licenses;
            // the system, header and curve tabs are always present.
            if (licensedClean || licensedExplore || licensedDaemon) {
                tabbedPane.add("File Settings", panelFileSettings);
                tabbedPane.add("Cleaning Filters", panelDataFiltering);
                tabbedPane.add("Data Customization", panelDataCustomization);
            }
            tabbedPane.add("Header Settings", panelHeaders);
            // The service-alias and API-match tabs are built only for this one client value, so
            // their fields stay null otherwise; doSaveSettings makes the same client check before
            // saving service aliases.
            if (LASExplorer.clientName == LASExplorer.TClient.ANADARKO) {
                tabbedPane.add("SRVC Aliases", buildPanelSrvcAliases());
                tabbedPane.add("API Matches", buildPanelApiMatches());
            }
            tabbedPane.add("Curve Settings", panelCurveGroups);
            
            // The SQL query tab is added only when the debug config enables the database viewer.
            if (Config.isEnabled(Config.ConfigType.DATABASE_VIEWER)) {
                tabbedPane.add("Database Query", buildPanelDatabaseQuery());
            }
            // Remembers the selected tab index in Database so the next opening returns to it. The
            // index depends on which tabs were added, so it can point at a different tab, or at
            // none, after licenses change.
            tabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					int selectedTab = tabbedPane.getSelectedIndex();
					Database.setSettingsDialogSelectedTab(selectedTab);
				}
			});

            add(tabbedPane, BorderLayout.CENTER);

            // Save validates and writes all settings in background work, then closes only when no
            // validation message was recorded.
            final JButton okButton = new JButton("Save");
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                	final DialogSettings dialog = DialogSettings.this;
                	// Cleared before each save so a message from an earlier attempt is not shown
                	// again.
                	dialog.validationMessage = null;
                	// In the desktop application with the find license, header or curve changes
                	// that would force a rescan are confirmed first. Any answer other than Yes
                	// (value 0) abandons the save before anything is written.
                	if (licensedFind && dialog.requiresFileReset() && LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION) {
                        int selection = JOptionPane.showConfirmDialog(dialog,
                          "Your files will need to be rescanned to add the new headers to the database. Do you wish to continue?",
                          "Save Settings", JOptionPane.YES_NO_OPTION);
                        if (selection != 0) return;
                	}

                    // doSaveSettings runs off the event thread. The foreground step runs after it,
                    // and validationMessage is the only result it reads back.
                    TaskManager.doWorkUnknownDuration(dialog, "Save Settings", false, new BackgroundWork(dialog, TaskType.SAVE_SETTINGS) {
                        @Override
                        public void doBackgroundWork() {
                            dialog.doSaveSettings();
                        }
                    }, new ForegroundWork(dialog, TaskType.SAVE_SETTINGS) {
                        @Override
                        protected void doForegroundWork() {
                        	// A failed check keeps the dialog open. Settings written before the
                        	// failing check have already reached Database and are not rolled back.
                        	if (dialog.validationMessage != null) {
                        		JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                        		return;
                        	}
                            // On success the geometry is stored before close disposes the window,
                            // and license verification is restarted because the license key field
                            // has just been saved.
                            Database.WindowGeometryStore(dialog, Database.WindowType.SETTINGS);
                            dialog.close();
                            Controller.startLicenseVerification(true);
                            // Files are waiting to be reprocessed only after earlier cleaning met
                            // unrecognized mnemonics. From the add-mnemonics flow the user is
                            // asked to reprocess now; from any other screen they are told to
                            // repeat their cleaning steps, and the set is cleared.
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

            // Cancel does not save, but with find or daemon licenses it refuses to close while
            // required directory fields are blank. Backup and unprocessed checks use the stored
            // Database flags, and the local-store check uses the current radio. Each failing check
            // shows its own message box, so several can appear in a row.
            final JButton cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    final DialogSettings dialog = DialogSettings.this;

                    boolean close = true;
                    if (licensedFind || licensedDaemon) {
                        try {
                            // getText is turned into a trimmed string before the emptiness check;
                            // the same pattern repeats for each directory below.
                            String backupDir = fieldDirBackup.getText();
                            if (backupDir == null) backupDir = "";
                            else backupDir = backupDir.trim();
                            if (Database.isBackupInDir() && Utilities.isEmpty(backupDir)) {
                                final String message = "You must specify a directory in which to put the original LAS files.";
                                JOptionPane.showMessageDialog(DialogSettings.this, message);
                                close = false;
                            }

                            String STORELocalDirPath = fieldSTORELocalDir.getText();
                            if (STORELocalDirPath == null) STORELocalDirPath = "";
                            else STORELocalDirPath = STORELocalDirPath.trim();
                            // The local-store root is required only when the store options apply
                            // and the Yes radio is currently selected.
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
                            // The unprocessed directory is required only when the stored flag says
                            // unprocessed files are copied.
                            if (Database.isCopyUnprocessedFiles() && Utilities.isEmpty(unprocessedFilesDir)) {
                                final String message = "You must specify a directory in which to put the LAS files that can't be processed.";
                                JOptionPane.showMessageDialog(DialogSettings.this, message);
                                close = false;
                            }
                        } catch (Throwable t) {
                            LASExplorer.logExceptionAlert(t);
                        }
                    }
                    // Leaving without saving also drops the set of files waiting to be
                    // reprocessed.
                    if (close) {
                        Database.clearReprocessFileSet();
                        dialog.close();
                    }
                }
            });

            // Horizontal glue pushes Cancel and Save to the right edge of the bottom strip.
            final Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(okButton);
            add(cmdRibbon, BorderLayout.SOUTH);

            // Packs to the preferred size of the built tabs; showWindow then replaces this size
            // with the stored geometry on first creation.
            pack();

            // A daemon license without the find license is treated as daemon mode whatever the
            // stored flag says.
            boolean isProcessDaemonDir = (licensedDaemon && !licensedFind) || Database.isProcessDaemonDir();
            boolean isSaveBackupInDir = Database.isBackupInDir();
            Boolean isCopyUnprocessedFiles = Database.isCopyUnprocessedFiles();
            // These helpers change only visibility and radio selection, not Database. Rows that do
            // not apply to the stored choices are hidden before the dialog is shown.
            if (licensedFind) {
                setBackupOptionsVisible(!isProcessDaemonDir, isSaveBackupInDir);
                setUnprocessedDirVisible(isCopyUnprocessedFiles);
            }
            // Runs after the find branch; setDaemonOptionsVisible calls setBackupOptionsVisible
            // itself, so when both licenses are present its result decides the backup rows.
            if (licensedDaemon) {
                setDaemonOptionsVisible(isProcessDaemonDir);
            }
            
            // The add-mnemonics flow, or a negative stored index, opens the curve tab. A stored
            // index beyond the current tab count makes setSelectedIndex throw
            // IndexOutOfBoundsException, which is ignored and leaves the first tab selected.
            try {
                int selectedTab = Database.getSettingsDialogSelectedTab();
                if (openPurpose == TOpenedBy.ADD_MNEMONICS || selectedTab < 0) {
                    tabbedPane.setSelectedComponent(panelCurveGroupsTable);
                } else {
                    tabbedPane.setSelectedIndex(selectedTab);
                }
            } catch (IndexOutOfBoundsException e) {
            	
            }
            
            // Both calls read widgets from several panels, so they run only after every panel
            // exists. updateDecimalExample inside the second call shows an error box if the stored
            // decimal text is outside 1 to 5.
            setLabelAPISize();
            updateCustomizationPanelUIState();
            
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Returns the live model, not a copy, so changes made through it are saved with the rest of
     * the curve table.
     */
    public TableModelCurveGroup getTableModelCurveGroup() {
        return tableModelCurveGroupSettings;
    }
    
    /**
     * On this editable combo, text that is not a list item is shown in the editor with selected
     * index -1, so the combo's listener does not record it as the selected pattern.
     */
    public void setPatternListText(String text) {
    	patternList.setSelectedItem(text);
    }
    
    /**
     * Replaces the stored pattern that was selected with the combo's current text, records the new
     * text as selected, and reloads the combo from Database. Example: stored selection "A" edited
     * to "B" deletes A, inserts and selects B, and rebuilds the list, which now holds B.
     * savePanelSystemSettings also calls this on every save.
     */
    public void commitFilenameTemplateEdits() {
    	String previousPattern = Database.getSelectedFilenamePattern();
    	Database.deleteFilenamePattern(previousPattern);
    	String updatedPattern = (String) patternList.getSelectedItem();
    	Database.insertFilenamePattern(updatedPattern);
    	Database.setSelectedFilenamePattern(updatedPattern);
    	
    	// Rebuilding fires the combo's action listener, and adding the first item selects it and
    	// records it as the selected pattern. The final setSelectedItem is what leaves the edited
    	// pattern both shown and recorded.
    	patternList.removeAllItems();
        List<String> filenamePatterns = Database.getFilenamePatterns();
        for (String pattern : filenamePatterns) {
        	patternList.addItem(pattern);
        }
    	patternList.setSelectedItem(updatedPattern);
    }
    
    /**
     * Returns the clipboard text upper-cased when it is a single run of letters, digits or
     * underscores, otherwise null. Example: "gr_1" gives "GR_1", while "GR 1" or an empty
     * clipboard gives null. Any failure reading the clipboard also gives null.
     */
    public String retrieveMnemonicFromClipboard() {
    	Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable clipData = clipboard.getContents(null);
        if (clipData != null) {
            try {
                if (clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    String text = (String) (clipData.getTransferData(DataFlavor.stringFlavor));

                    // The \w+ test rejects spaces, punctuation and multi-line text, and leaves the
                    // clipboard untouched for any rejected value.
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
     * Disposes and unregisters the window, then clears singleton so the next showWindow builds a
     * new dialog from fresh Database values. Code that shuts the dialog calls this rather than
     * dispose alone, so the instance is not reused.
     */
    public void close() {
        this.dispose();
        LASExplorer.windowClosed(this);
        DialogSettings.singleton = null;
    }

    /**
     * Builds the system tab with the license-key row; savePanelSystemSettings reads
     * fieldLicenseKey and always stores it, whatever other licenses are present.
     */
    private JPanel buildPanelSystemSettings() {
        boolean catalogIsLocal = Database.catalogIsLocal();

        final JPanel panelSystemSettings = new JPanel(new GridBagLayout());
        
        String licenseKey = Database.getLicenseKey();
        // Seeded with the stored key; 16 is the column count that sets the field's preferred
        // width.
        fieldLicenseKey = new JTextField(licenseKey, 16);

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
        // GridBagConstraints is reused for every add, so each cell resets the gridx, width, weight
        // and insets it needs; values left from the previous cell carry over otherwise.
        constraints.insets = new Insets(20, 20, 0, 4);
        panelSystemSettings.add(new JLabel("License Key:"), constraints);

        constraints.gridx = 1;
        constraints.gridwidth = 4;
        constraints.weightx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(20, 0, 0, 0);
        panelSystemSettings.add(fieldLicenseKey, constraints);

        // An empty label in column 5 takes all the horizontal weight, which keeps the key field at
        // its preferred width on the left.
        constraints.gridx = 5;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(20, 0, 0, 20);
        panelSystemSettings.add(new JLabel(""), constraints);

        // A last empty label spanning all six columns with weighty 1 absorbs the leftover height,
        // so the key row stays at the top.
        constraints.gridx = 0;
        row++;
        constraints.gridy = row;
        constraints.gridwidth = 6;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(30, 20, 30, 20);
        panelSystemSettings.add(new JLabel(""), constraints);

        return panelSystemSettings;
    }

    /**
     * Stacks the directory sections in one grid column inside a scroll pane. Every section is
     * built so its fields exist for saving, but only licensed sections are added. The downloads
     * and catalog sections start hidden.
     */
    private JScrollPane buildPanelFileSettings() {
        final boolean licensedClean = Database.isLicensedClean();
        final boolean licensedFind = Database.isLicensedFind();
        final boolean licensedExplore = Database.isLicensedExplore();
        final boolean licensedDaemon = Database.isLicensedDaemon();
        final boolean licensedStore = Database.isLicensedStore();
        // Same rule as in the constructor: store options are left out while the daemon is licensed
        // and processing its directory.
        final boolean licensedStoreAWS = Database.isLicensedStoreAWS() && (!licensedDaemon || !Database.isProcessDaemonDir());
        
        panelFileNamingSettings = new JPanel(new GridBagLayout());

        // Each section gets outer spacing, then a titled etched border, then inner padding,
        // combined by nested compound borders.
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
        panelDownloadsDirectory.setVisible(false);
        panelSTOREDirectory = buildPanelSTOREDirectory();
        panelSTOREDirectory.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(16, 20, 0, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " STORE Settings "), BorderFactory.createEmptyBorder(8, 12, 16, 8))));
        panelCatalogDirectory = buildPanelCatalogDirectory();
        panelCatalogDirectory.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(16, 20, 0, 20),
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Stored LAS Files "), BorderFactory.createEmptyBorder(8, 12, 16, 8))));
        panelCatalogDirectory.setVisible(false);
        
        // Starts at -1 because each section increments the row before placing itself.
        int row = -1;
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        
        // All four license flags are read before this test, so a find-only license also gets the
        // directory sections.
        if (licensedFind || licensedClean || licensedExplore || licensedDaemon) {
        	
        	
            constraints.gridx = 0;
            row++;
            constraints.gridy = row;
            panelFileNamingSettings.add(panelOriginalDirectory, constraints);

            // A weight-1 empty label beside the first section lets the sections keep their
            // preferred width while the grid fills the viewport.
            constraints.gridx = 1;
            constraints.weightx = 1;
            panelFileNamingSettings.add(new JLabel(""), constraints);

            constraints.gridx = 0;
            row++;
            constraints.gridy = row;
            constraints.weightx = 0;
            panelFileNamingSettings.add(panelCleanedDirectories, constraints);

            row++;
            constraints.gridy = row;
            panelFileNamingSettings.add(panelUnprocessedDirectories, constraints);

            // The store section joins the grid only when licensedStoreAWS holds; its fields are
            // still read and saved on every save.
            if (licensedStoreAWS) {
                row++;
                constraints.gridy = row;
                panelFileNamingSettings.add(panelSTOREDirectory, constraints);
            }

            // The catalog section is added for the store license but was hidden at creation, so it
            // stays invisible unless setCatalogPanelVisible(true) runs.
            if (licensedStore) {
                row++;
                constraints.gridy = row;
                panelFileNamingSettings.add(panelCatalogDirectory, constraints);
            }

        }

        // Final filler with weighty 1 pushes all sections to the top of the scroll pane.
        row++;
        constraints.gridy = row;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        panelFileNamingSettings.add(new JLabel(""), constraints);

        // Scrolling keeps the tab usable when the dialog is smaller than the stacked sections.
        final JScrollPane scrollPane = new JScrollPane(panelFileNamingSettings);
        // Fixed-height empty column header gives the panel some top spacing
        scrollPane.setColumnHeader(new JViewport() {
            private static final long serialVersionUID = 1049658794018609021L;

            @Override public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                d.height = 36;
                return d;
            }
        });
        
        return scrollPane;
    }

    /**
     * Builds the original-files section. All widgets are always created, but rows are laid out
     * only where they apply: daemon rows with the daemon license, the ZIP row with clean, explore
     * or lite, and backup rows only when opened from the daemon, clean or add-mnemonics screens.
     */
    private JPanel buildPanelOriginalDirectory() {
        final boolean licensedLite = Database.isLicensedLite();
        final boolean licensedClean = Database.isLicensedClean();
        final boolean licensedExplore = Database.isLicensedExplore();
        final boolean licensedDaemon = Database.isLicensedDaemon();
        final boolean isProcessDaemonDir = Database.isProcessDaemonDir();
        final boolean isSaveBackupInDir = Database.isBackupInDir();
        // Stored values are read once here to seed the radios; later changes come back only
        // through the radios when saving.
        final boolean expandZipFiles = Database.isExpandZipFiles();

        JPanel panelOriginalDirectory = new JPanel(new GridBagLayout());

        // Both radios of each pair are seeded from the same stored flag, one direct and one
        // negated, so exactly one is selected.
        buttonShowEmptyFolders = new JRadioButton("Yes");
        buttonShowEmptyFolders.setSelected(Database.isShowEmptyFolders());
        JRadioButton buttonHideEmptyFolders = new JRadioButton("No");
        buttonHideEmptyFolders.setSelected(!Database.isShowEmptyFolders());
        ButtonGroup emptyFoldersGroup = new ButtonGroup();
        emptyFoldersGroup.add(buttonShowEmptyFolders);
        emptyFoldersGroup.add(buttonHideEmptyFolders);

        // The daemon radios are not focusable, so keyboard focus stays on the text fields; their
        // listeners only toggle row visibility.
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

        // Right-aligned so it lines up with the other labels in column 0.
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

        // A null stored path becomes an empty field, so the text handling in the save and cancel
        // checks always gets a string.
        final String dirDaemonPath = Database.getDaemonDirPath();
        String path = dirDaemonPath == null ? "" : dirDaemonPath;
        fieldDirDaemon = new JTextField(path, 48);
        buttonBrowseDaemonDir = new JButton("Browse");
        // Uses the shared directory chooser from LASExplorer; the field changes only when the user
        // approves a selection.
        buttonBrowseDaemonDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
        // Picking Original Directories shows both radios and hides the directory field; Specified
        // Directory shows the field too.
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

        // The backup path field is filled from storage even while hidden, so switching to
        // Specified Directory shows the last saved path.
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

        // The ZIP choice applies to cleaning; the row is laid out only for clean, explore or lite
        // licenses.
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

        // Pixel gap placed below each row and, in some cells, to the right.
        final int MINOR_SPACING = 4;

        // HORIZONTAL fill stretches labels and fields across their cells; the constraints object
        // is reused, so each row sets the width and weight it needs.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;

        // Starts at -1 and is incremented before each row, so the first row is row 0.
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
        constraints.gridx = 3;
        constraints.weightx = 1;
        panelOriginalDirectory.add(new JLabel(), constraints);

        // Daemon rows: the Yes/No pair with a restart hint, the directory question, the path with
        // Browse, and the keep-root-folders pair.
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
            constraints.gridwidth = 6;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, MINOR_SPACING);
            panelOriginalDirectory.add(fieldDirDaemon, constraints);
            constraints.weightx = 0;
            constraints.gridx = 6;
            constraints.gridwidth = 1;
            constraints.insets = new Insets(0, 0, MINOR_SPACING, 0);
            panelOriginalDirectory.add(buttonBrowseDaemonDir, constraints);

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

        // The ZIP row is placed below whichever rows came before it.
        if (licensedClean || licensedExplore || licensedLite) {
            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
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

        // Backup rows are laid out only for these contexts; when opened from the find screen the
        // backup widgets exist but are never placed.
        if (openContext == TOpenedBy.DAEMON_UI ||
                openContext == TOpenedBy.CLEAN_UI ||
                openContext == TOpenedBy.ADD_MNEMONICS) {

            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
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
            panelOriginalDirectory.add(new JLabel(""), constraints);

            constraints.gridx = 0;
            row = row + 1;
            constraints.gridy = row;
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
     * Builds the cleaned-files section: cleaned and attention directories with Browse buttons, the
     * flatten Yes/No pair, and the filename-template combo with New and Delete.
     */
    private JPanel buildPanelCleanedDirectories() {
        JPanel panelCleanedDirectories = new JPanel(new GridBagLayout());

        labelCleanedDir = new JLabel("Where would you like to put the cleaned LAS files?");
        // Null stored paths become empty fields, which the save step then reports as missing
        // directories.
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

        // The flatten choice is saved as buttonSaveFlattenedDir.isSelected().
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

        // Patterns are copied into an array in their stored order, because this JComboBox
        // constructor takes an array.
        final List<String> filenamePatterns = Database.getFilenamePatterns();
        Object[] patterns = new Object[filenamePatterns.size()];
        int i = 0;
        for (String pattern : filenamePatterns) {
            patterns[i++] = pattern;
        }
        patternList = new JComboBox(patterns);
        // Editable, so a template can be typed in directly; Enter in the editor commits it through
        // the listener below.
        patternList.setEditable(true);
        // A fixed 300-pixel preferred and minimum width keeps long templates from widening the
        // whole grid.
        Dimension patternListSize = patternList.getPreferredSize();
        patternListSize.width = 300;
        patternList.setMinimumSize(patternListSize);
        patternList.setPreferredSize(patternListSize);
        // Shows the stored selection; a value not in the list appears in the editor with index -1.
        final String selectedPattern = Database.getSelectedFilenamePattern();
        patternList.setSelectedItem(selectedPattern);
        // Edits to the combo text commit the template; a plain selection only records the choice
        patternList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                final String actionCommand = event.getActionCommand();
                // Enter in the editor produces comboBoxEdited; choosing from the list produces
                // comboBoxChanged.
                if ("comboBoxEdited".equalsIgnoreCase(actionCommand)) {
                    commitFilenameTemplateEdits();
                } else if ("comboBoxChanged".equalsIgnoreCase(actionCommand) && patternList.getSelectedIndex() >= 0) {
                    final String selectedPattern = (String)patternList.getSelectedItem();
                    Database.setSelectedFilenamePattern(selectedPattern);
                }
            }
        });

        // Adds and selects an empty entry, records the empty text as the selected pattern, then
        // opens DialogBuildFilename with this dialog as owner.
        JButton buttonNew = new JButton("New");
        buttonNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                final String pattern = "";
                patternList.addItem(pattern);
                patternList.setSelectedItem(pattern);
                patternList.requestFocus();
                Database.setSelectedFilenamePattern(pattern);
                DialogBuildFilename.showWindow(DialogSettings.this);
            }
        });

        // Removes the shown pattern from the combo and from Database. Removing the selected item
        // moves the combo selection, and the combo's listener records the new one.
        JButton buttonDelete = new JButton("Delete");
        buttonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                final String selectedPattern = (String)patternList.getSelectedItem();
                patternList.removeItem(selectedPattern);
                Database.deleteFilenamePattern(selectedPattern);
            }
        });

        // Hint shown below the template combo, in the hint color used across the dialog.
        JLabel note1 = new JLabel("(Mnemonics, including brackets, are replaced with corresponding value from file)");
        note1.setForeground(LASExplorer.colorMessageHint);

        final int MINOR_SPACING = 4;

        // WEST anchor with HORIZONTAL fill; the directory fields get weight 1 so they take the
        // width left by the Browse buttons.
        GridBagConstraints constraints = new GridBagConstraints();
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
        panelCleanedDirectories.add(new JLabel("Filename Template: "), constraints);
        constraints.gridx = 1;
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


	/**
	 * Builds the unprocessed-files section: a Yes/No pair for copying files that can't be
	 * processed, and the target directory row whose visibility follows that choice.
	 */
	private JPanel buildPanelUnprocessedDirectory()
	{
		boolean isCopyUnprocessedFiles = Database.isCopyUnprocessedFiles();

		int MINOR_SPACING = 4; // gap between components smaller

		// Unprocessed Files Directory
		JPanel panelUnprocessedDirectory = new JPanel(new GridBagLayout());

		// The radios only toggle the directory row; the choice is saved from
		// buttonCopyUnprocessedFiles.
		buttonCopyUnprocessedFiles = new JRadioButton( "Yes" );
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

		ButtonGroup group = new ButtonGroup();
		group.add( buttonCopyUnprocessedFiles );
		group.add( buttonDontCopyUnprocessedFiles );

		// Visible only while copying is on; the constructor applies the stored choice with
		// setUnprocessedDirVisible.
		labelUnprocessedDir = new JLabel(
				"Where would you like to put the copies of original LAS files that can't be processed?" );

		// A null stored path becomes an empty field; saving reports it only if copying is on.
		String dirCantProcessPath = Database.getUnprocessedDirPath();
		if ( dirCantProcessPath == null ) {
			dirCantProcessPath = "";
		}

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

		// NONE fill with weight 1 on the No button leaves the spare width to its right, so the
		// pair stays compact.
		s.gridx = 2;
		s.weightx = 1.0;
		s.fill = GridBagConstraints.NONE;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelUnprocessedDirectory.add  (buttonDontCopyUnprocessedFiles,          s);

		s.gridx = 0;
		row++;
		s.gridy = row;
		s.gridwidth = 3;
		s.weightx = 0.0;
		s.fill = GridBagConstraints.HORIZONTAL;
		s.insets = new Insets(0, 0, MINOR_SPACING, 0);
		panelUnprocessedDirectory.add  (labelUnprocessedDir,          s);

		s.gridx = 0;
		row++;
		s.gridy = row;
		s.gridwidth = 3;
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
	 * Builds a label, a text field seeded from Database.getDownloadsDirPath and a Browse button
	 * for the store downloads path; the caller hides this section right after building it.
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
				// A null parent centers the chooser on the screen rather than over the dialog.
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
	 * Builds the store section: the account row with its current sign-in text, the local-store
	 * Yes/No pair and the local store root directory with Browse.
	 */
	private JPanel buildPanelSTOREDirectory()
	{
		// STORE Directory
		JPanel panelSTOREDirectory = new JPanel( new GridBagLayout() );

		int MINOR_SPACING = 4; // gap between components smaller

		// The stored flag seeds the pair; save reads buttonEnableLocalStore and requires a root
		// directory when it is selected.
		boolean isLocalStoreEnabled = Database.isLocalAutoStoreEnabled();

		buttonEnableLocalStore = new JRadioButton( "Yes" );
		buttonEnableLocalStore.setFocusable( false );
		buttonEnableLocalStore.setSelected( isLocalStoreEnabled );
		// setlocalStoreEnabled only mirrors the selection onto both radios; it changes no other
		// widget.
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

		// The gray second line sits under the question as a hint.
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

		// Opens the store login dialog, then refreshes the sign-in label from the find window's
		// state.
		buttonSTORE_User_Settings  = new JButton("STORE Account Settings...");
		buttonSTORE_User_Settings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DialogStoreLogin.showWindow();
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

		// Called once the label exists; it may return early and leave the default sign-in prompt.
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
	 * Builds the catalog directory row, seeded from Database.getCatalogDirPath;
	 * savePanelSystemSettings stores its trimmed text on every save.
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


	/**
	 * Needs the find window because the sign-in state lives in its store connection.
	 */
	private void setStoreSigninLabel() {
		// && binds tighter than ||, so the test reads: no find window, or (daemon licensed and
		// processing the daemon directory). Either case keeps the default prompt.
		if ( WindowFind.getSingleton() == null || Database.isLicensedDaemon() && Database.isProcessDaemonDir() ) {
			return;
		}

		// The stored sign-in e-mail is shown upper-cased next to the signed-in text.
		if ( WindowFind.getSingleton().FindToAWS.getSignedIn() ) {
			labelSTORE_LoginInfo.setText( "Currently signed in to LAS WORX STORE as " + Database.getStoreSigninEmail().toUpperCase() + ":");
		}
		else {
			labelSTORE_LoginInfo.setText( "Please sign in to your LAS WORX STORE account:");
		}
	}

	/**
	 * Shows the daemon directory and keep-root-folders rows only while daemon mode is on, and
	 * passes the backup rows on to setBackupOptionsVisible.
	 */
	private void setDaemonOptionsVisible( boolean daemonOn ) {
		labelKeepDaemonRootFolders.setVisible( daemonOn );
		buttonKeepDaemonRootFolders.setVisible( daemonOn );
		buttonDontKeepDaemonRootFolders.setVisible( daemonOn );

		labelDaemonDir.setVisible( daemonOn );
		fieldDirDaemon .setVisible( daemonOn );
		buttonBrowseDaemonDir.setVisible( daemonOn );

		// In daemon mode the backup radios are hidden and Specified Directory is forced, so the
		// directory row shows. Out of daemon mode the radios return, with the stored backup flag
		// deciding the row. Example: daemonOn true gives setBackupOptionsVisible(false, true).
		setBackupOptionsVisible( !daemonOn, daemonOn || Database.isBackupInDir() );

		setCatalogPanelVisible( !daemonOn && Database.isLicensedStore() );
		setCatalogPanelVisible(false);
	}
	/**
	 * The second argument both selects the radio and decides the directory row. Examples: (true,
	 * false) shows both radios and the question, with Original Directories selected and the path
	 * hidden; (false, true) hides the radios but shows the question and the path; (false, false)
	 * hides everything.
	 */
	private void setBackupOptionsVisible(boolean backupOptionsVisible, boolean buttonBackupSaveInDir_Selected ) {
		buttonBackupSameAsOriginals.setVisible( backupOptionsVisible );
		buttonBackupSameAsOriginals.setSelected( !buttonBackupSaveInDir_Selected );
		buttonBackupSaveInDir.setVisible( backupOptionsVisible );
		buttonBackupSaveInDir.setSelected( buttonBackupSaveInDir_Selected );

		setBackupDirVisible(buttonBackupSaveInDir_Selected);
		// Set after setBackupDirVisible, so the question label shows whenever the radios or the
		// path are shown.
		labelBackupDir.setVisible( backupOptionsVisible || buttonBackupSaveInDir_Selected );
	}
	/**
	 * Shows or hides the backup label, path field and Browse button together.
	 */
	private void setBackupDirVisible( boolean labelBackupDirVisible ) {
		labelBackupDir.setVisible( labelBackupDirVisible );
		fieldDirBackup .setVisible( labelBackupDirVisible );
		buttonBrowseBackupDir.setVisible( labelBackupDirVisible );
	}

	/**
	 * The argument is the copy-unprocessed choice; the label, path field and Browse button follow
	 * it together.
	 */
	private void setUnprocessedDirVisible( boolean readDaemonRootFolders ) {
		labelUnprocessedDir.setVisible( readDaemonRootFolders );
		fieldDirUnprocessed .setVisible( readDaemonRootFolders );
		buttonBrowseUnprocessedDir.setVisible( readDaemonRootFolders );
	}

	/**
	 * Selects one radio of the local-store pair and clears the other; it touches nothing else.
	 */
	private void setlocalStoreEnabled(boolean localStoreEnabled) {
		buttonEnableLocalStore.setSelected( localStoreEnabled );
		buttonDisableLocalStore.setSelected( !localStoreEnabled );
	}

	private void setCatalogPanelVisible( boolean catalogPanelVisible ) {
		panelCatalogDirectory.setVisible( catalogPanelVisible );
	}

	/**
	 * Builds the cleaning-filters tab: the well-identifier rules first, then header and data
	 * rules, each a Yes/No radio pair seeded from Database. Listeners tie the identifier radios
	 * together so that verifying one kind switches the other kinds and report-missing to No.
	 * setUWIAPIIHSButtons applies the enable and disable rules once at the end.
	 */
	private JScrollPane buildPanelDataFiltering() {

		JPanel panelDataFiltering = new JPanel();
		GridBagConstraints c;

		panelDataFiltering.setLayout(new GridBagLayout());

		// Two explanatory lines at the top of the tab, left aligned.
		JLabel messageFirstLine = new JLabel(
				"Cleaned LAS files will be produced in LAS version 2.0 format according to the settings in this dialog.", SwingConstants.LEFT);

		JLabel messageSecondLine = new JLabel(
				"The LAS files will be optimized, unwrapped, and sampled downhole with each line terminated by a CrLf.", SwingConstants.LEFT);

		Font font = messageFirstLine.getFont();

		JLabel wellIdentifierHeader = new JLabel("Well Identifier");
		// XOR with BOLD flips the bold bit of the label font's style; from a plain font it gives
		// bold.
		wellIdentifierHeader.setFont(font.deriveFont(font.getStyle() ^ Font.BOLD));

		// Report-missing reruns the full identifier rules on each change, because trim/pad depends
		// on it.
		buttonReportMissingUWIAPI = new JRadioButton("Yes");
		buttonReportMissingUWIAPI.setSelected(Database.isVerifyUWIAPIPresent());
		buttonReportMissingUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUWIAPIIHSButtons();
			}
		});

		buttonDontReportMissingUWIAPI = new JRadioButton("No");
		buttonDontReportMissingUWIAPI.setSelected(!Database.isVerifyUWIAPIPresent());
		buttonDontReportMissingUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUWIAPIIHSButtons();
			}
		});

		ButtonGroup groupVerifyUWIPresent = new ButtonGroup();

		groupVerifyUWIPresent.add(buttonDontReportMissingUWIAPI);
		groupVerifyUWIPresent.add(buttonReportMissingUWIAPI);

		// Choosing to verify Canadian UWIs turns report-missing, US APIs and buttonVerifyIHSUWI to
		// No before reapplying the rules, so only one identifier kind is verified at a time.
		buttonVerifyCanadianUWI = new JRadioButton("Yes");
		buttonVerifyCanadianUWI.setSelected(Database.isVerifyCanadianUWI());
		buttonVerifyCanadianUWI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonDontReportMissingUWIAPI.setSelected(true);
				buttonIgnoreUnitedStatesAPI.setSelected(true);
				buttonIgnoreIHSUWI.setSelected(true);
				setUWIAPIIHSButtons();
			}
		});
		buttonIgnoreCanadianUWI = new JRadioButton("No");
		buttonIgnoreCanadianUWI.setSelected(!Database.isVerifyCanadianUWI());
		buttonIgnoreCanadianUWI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUWIAPIIHSButtons();
			}
		});

		ButtonGroup groupIgnoreCanadianUWI = new ButtonGroup();

		groupIgnoreCanadianUWI.add(buttonIgnoreCanadianUWI);
		groupIgnoreCanadianUWI.add(buttonVerifyCanadianUWI);

		// Hint texts use LASExplorer.colorMessageHint to set them apart from the option labels.
		JLabel canadianUWIMessage = new JLabel("(Report missing and non-16-character UWIs)");
		canadianUWIMessage.setForeground(LASExplorer.colorMessageHint);

		// Canadian delimiting has no listener; setCanadianButtonsState enables it only while
		// Canadian verification is on.
		buttonFormatCanadianUWI = new JRadioButton("Yes");
		buttonFormatCanadianUWI.setSelected(Database.isFormatCanadianUWI());

		buttonDontFormatCanadianUWI = new JRadioButton("No");
		buttonDontFormatCanadianUWI.setSelected(!Database.isFormatCanadianUWI());

		ButtonGroup groupFormatUWI = new ButtonGroup();

		groupFormatUWI.add(buttonFormatCanadianUWI);
		groupFormatUWI.add(buttonDontFormatCanadianUWI);

		JLabel formatUWIMessage = new JLabel("(Format UWIs with delimiters; " + "will appear only in output files)");
		formatUWIMessage.setForeground(LASExplorer.colorMessageHint);

		// Same interlock as the Canadian Yes: verifying US APIs turns the other kinds and
		// report-missing to No first.
		buttonVerifyUnitedStatesAPI = new JRadioButton("Yes");
		buttonVerifyUnitedStatesAPI.setSelected(Database.isVerifyUnitedStatesAPI());
		buttonVerifyUnitedStatesAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonDontReportMissingUWIAPI.setSelected(true);
				buttonIgnoreCanadianUWI.setSelected(true);
				buttonIgnoreIHSUWI.setSelected(true);
				setUWIAPIIHSButtons();
			}
		});
		buttonIgnoreUnitedStatesAPI = new JRadioButton("No");
		buttonIgnoreUnitedStatesAPI.setSelected(!Database.isVerifyUnitedStatesAPI());
		buttonIgnoreUnitedStatesAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUWIAPIIHSButtons();
			}
		});

		ButtonGroup groupIgnoreUnitedStatesAPI = new ButtonGroup();

		groupIgnoreUnitedStatesAPI.add(buttonIgnoreUnitedStatesAPI);
		groupIgnoreUnitedStatesAPI.add(buttonVerifyUnitedStatesAPI);

		// Seeded by comparing the stored size text with "12" and "14". If the stored text is
		// neither, both start unselected, and when US verification is off the first state pass
		// forces 14.
		buttonAPISize12 = new JRadioButton("12");
		buttonAPISize12.setSelected("12".equals(Database.getAPISize()));
		buttonAPISize12.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setLabelAPISize();
			}
		});

		buttonAPISize14 = new JRadioButton("14");
		buttonAPISize14.setSelected("14".equals(Database.getAPISize()));
		buttonAPISize14.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setLabelAPISize();
			}
		});

		// Grouped so exactly one size is selected once either is picked; save stores "12" only
		// when buttonAPISize12 is selected, else "14".
		ButtonGroup groupAPISize = new ButtonGroup();

		groupAPISize.add(buttonAPISize14);
		groupAPISize.add(buttonAPISize12);

		// Flagging a wrong API length forces trim/pad to No and disables it, so the flag is
		// rechecked here.
		buttonFlagWrongAPI = new JCheckBox("Flag Different API Length");
		buttonFlagWrongAPI.setSelected(Database.isFlagWrongAPILength());
		buttonFlagWrongAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTrimPadUWIAPIState();
			}
		});

		labelAPIMessage = new JLabel();
		labelAPIMessage.setForeground(LASExplorer.colorMessageHint);

		buttonFormatUnitedStatesAPI = new JRadioButton("Yes");
		buttonFormatUnitedStatesAPI.setSelected(Database.isFormatUnitedStatesAPI());

		buttonDontFormatUnitedStatesAPI = new JRadioButton("No");
		buttonDontFormatUnitedStatesAPI.setSelected(!Database.isFormatUnitedStatesAPI());

		ButtonGroup groupFormatUnitedStatesAPI = new ButtonGroup();

		groupFormatUnitedStatesAPI.add(buttonFormatUnitedStatesAPI);
		groupFormatUnitedStatesAPI.add(buttonDontFormatUnitedStatesAPI);

		JLabel formatAPIMessage = new JLabel("(Format APIs with delimiters; " + "will appear only in output files)");
		formatAPIMessage.setForeground(LASExplorer.colorMessageHint);

		// Verifying with buttonVerifyIHSUWI turns report-missing, Canadian and US to No before
		// reapplying the rules.
		buttonVerifyIHSUWI = new JRadioButton("Yes");
		buttonVerifyIHSUWI.setSelected(Database.isVerifyIHSUWI());
		buttonVerifyIHSUWI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonDontReportMissingUWIAPI.setSelected(true);
				buttonIgnoreCanadianUWI.setSelected(true);
				buttonIgnoreUnitedStatesAPI.setSelected(true);
				setUWIAPIIHSButtons();
			}
		});
		// Turning this kind off only updates trim/pad and the API label; it does not re-enable the
		// other kinds.
		buttonIgnoreIHSUWI = new JRadioButton("No");
		buttonIgnoreIHSUWI.setSelected(!Database.isVerifyIHSUWI());
		buttonIgnoreIHSUWI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setIHSButtonsState();
			}
		});

		ButtonGroup groupIgnoreIHSUWI = new ButtonGroup();

		groupIgnoreIHSUWI.add(buttonVerifyIHSUWI);
		groupIgnoreIHSUWI.add(buttonIgnoreIHSUWI);

		JLabel ihsUWIMessage = new JLabel("(Report missing and non-12-character IHS UWIs)");
		ihsUWIMessage.setForeground(LASExplorer.colorMessageHint);

		// Trim/pad is enabled only when Canadian or US verification is on; setTrimPadUWIAPIState
		// decides this.
		JLabel labelTrimPadUWIsAPIs = new JLabel("Trim/Pad UWIs/APIs:", SwingConstants.RIGHT);

		buttonTrimPadUWIsAPIs = new JRadioButton("Yes");
		buttonTrimPadUWIsAPIs.setSelected(Database.isTrimPadUWIsAPIs());

		buttonDontTrimPadUWIsAPIs = new JRadioButton("No");
		buttonDontTrimPadUWIsAPIs.setSelected(!Database.isTrimPadUWIsAPIs());

		ButtonGroup groupTrimPadUWIsAPIs = new ButtonGroup();
		groupTrimPadUWIsAPIs.add(buttonTrimPadUWIsAPIs);
		groupTrimPadUWIsAPIs.add(buttonDontTrimPadUWIsAPIs);

		// Turning insert-from-filename on enables its delimiter, character count,
		// only-when-missing and Insert IHS controls; turning it off disables all four.
		buttonInsertFilenameUWIAPI = new JRadioButton("Yes");
		buttonInsertFilenameUWIAPI.setSelected(Database.isInsertFilenameUWIsAPIs());
		buttonInsertFilenameUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldFilenamePrefixNumCharsInsert.setEnabled(true);
				fieldFilenamePrefixDelimiterInsert.setEnabled(true);
				buttonInsertOnlyWhenMissing.setEnabled(true);
				buttonInsertIHS.setEnabled(true);
			}
		});

		buttonDontInsertFilenameUWIAPI = new JRadioButton("No");
		buttonDontInsertFilenameUWIAPI.setSelected(!Database.isInsertFilenameUWIsAPIs());
		buttonDontInsertFilenameUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldFilenamePrefixNumCharsInsert.setEnabled(false);
				fieldFilenamePrefixDelimiterInsert.setEnabled(false);
				buttonInsertOnlyWhenMissing.setEnabled(false);
				buttonInsertIHS.setEnabled(false);
			}
		});

		ButtonGroup groupInsertFilenamePrefix = new ButtonGroup();

		groupInsertFilenamePrefix.add(buttonInsertFilenameUWIAPI);
		groupInsertFilenamePrefix.add(buttonDontInsertFilenameUWIAPI);

		// Both insert fields start enabled only when the stored insert flag is on; 2 and 3 are
		// column counts for their width.
		fieldFilenamePrefixDelimiterInsert = new JTextField(Database.getFilenamePrefixDelimiterInsert(), 2);
		fieldFilenamePrefixDelimiterInsert.setEnabled(Database.isInsertFilenameUWIsAPIs());

		JLabel prefixDelimiterMsg1 = new JLabel("Prefix Delimiter", SwingConstants.LEFT);
		prefixDelimiterMsg1.setForeground(LASExplorer.colorMessageHint);

		fieldFilenamePrefixNumCharsInsert = new JTextField(Database.getNumFilenamePrefixCharsInsert(), 3);
		fieldFilenamePrefixNumCharsInsert.setEnabled(Database.isInsertFilenameUWIsAPIs());

		JLabel numCharactersMsg1 = new JLabel("Characters From Beginning of Filename", SwingConstants.LEFT);
		numCharactersMsg1.setForeground(LASExplorer.colorMessageHint);

		// The only-when-missing checkbox is seeded from the stored flag and always saved, whatever
		// the insert choice.
		buttonInsertOnlyWhenMissing = new JCheckBox("Insert only when missing", Database.isInsertUWIsAPIsOnlyWhenMissing());

		// Checking Insert IHS clears the delimiter and count fields and disables them; unchecking
		// clears them and enables them again. While it is checked, save skips both fields.
		buttonInsertIHS = new JCheckBox("Insert IHS", Database.isInsertUWIsAPIsIHS());
		buttonInsertIHS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean selected = buttonInsertIHS.isSelected();

				fieldFilenamePrefixDelimiterInsert.setText("");
				fieldFilenamePrefixDelimiterInsert.setEnabled(!selected);
				fieldFilenamePrefixNumCharsInsert.setText("");
				fieldFilenamePrefixNumCharsInsert.setEnabled(!selected);
			}
		});

		// The compare radios enable or disable the compare delimiter and count fields the same
		// way.
		buttonCompareFilenameUWIAPI = new JRadioButton("Yes");
		buttonCompareFilenameUWIAPI.setSelected(Database.isCompareFilenameUWIsAPIs());
		buttonCompareFilenameUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldFilenamePrefixDelimiterCompare.setEnabled(true);
				fieldFilenamePrefixNumCharsCompare.setEnabled(true);
			}
		});

		buttonDontCompareFilenameUWIAPI = new JRadioButton("No");
		buttonDontCompareFilenameUWIAPI.setSelected(!Database.isCompareFilenameUWIsAPIs());
		buttonDontCompareFilenameUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldFilenamePrefixDelimiterCompare.setEnabled(false);
				fieldFilenamePrefixNumCharsCompare.setEnabled(false);
			}
		});

		ButtonGroup groupCompareFilenamePrefix = new ButtonGroup();

		groupCompareFilenamePrefix.add(buttonCompareFilenameUWIAPI);
		groupCompareFilenamePrefix.add(buttonDontCompareFilenameUWIAPI);

		// Seeded with the stored compare text; save requires a positive count only when compare is
		// on.
		fieldFilenamePrefixDelimiterCompare = new JTextField(Database.getFilenamePrefixDelimiterCompare(), 2);
		fieldFilenamePrefixDelimiterCompare.setEnabled(Database.isCompareFilenameUWIsAPIs());

		JLabel prefixDelimiterMsg2 = new JLabel("Prefix Delimiter", SwingConstants.LEFT);
		prefixDelimiterMsg2.setForeground(LASExplorer.colorMessageHint);

		fieldFilenamePrefixNumCharsCompare = new JTextField(Database.getNumFilenamePrefixCharsCompare(), 3);
		fieldFilenamePrefixNumCharsCompare.setEnabled(Database.isCompareFilenameUWIsAPIs());

		JLabel numCharactersMsg2 = new JLabel("Characters From Beginning of Filename (0 = entire filename)", SwingConstants.LEFT);
		numCharactersMsg2.setForeground(LASExplorer.colorMessageHint);

		// Flag-invalid and auto-update state/county exclude each other. Choosing Yes on one
		// disables the other pair and forces it to No; choosing No enables the other pair again.
		// At start each pair is disabled when the other's stored flag is on.
		buttonFlagInvalidStateCounty = new JRadioButton("Yes");
		buttonFlagInvalidStateCounty.setEnabled(!Database.isAutoUpdateStateCountyFromAPI());
		buttonFlagInvalidStateCounty.setSelected(Database.isFlagStateCountyFromAPI());
		buttonFlagInvalidStateCounty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonAutoUpdateStateCounty.setEnabled(false);
				buttonDontAutoUpdateStateCounty.setEnabled(false);
				buttonDontAutoUpdateStateCounty.setSelected(true);
			}
		});
		buttonDontFlagInvalidStateCounty = new JRadioButton("No");
		buttonDontFlagInvalidStateCounty.setEnabled(!Database.isAutoUpdateStateCountyFromAPI());
		buttonDontFlagInvalidStateCounty.setSelected(!Database.isFlagStateCountyFromAPI());
		buttonDontFlagInvalidStateCounty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonAutoUpdateStateCounty.setEnabled(true);
				buttonDontAutoUpdateStateCounty.setEnabled(true);
			}
		});

		ButtonGroup groupFlagInvalidStateCounty = new ButtonGroup();

		groupFlagInvalidStateCounty.add(buttonFlagInvalidStateCounty);
		groupFlagInvalidStateCounty.add(buttonDontFlagInvalidStateCounty);

		// Mirror of the flag pair: auto-update Yes forces flag to No and disables it.
		buttonAutoUpdateStateCounty = new JRadioButton("Yes");
		buttonAutoUpdateStateCounty.setEnabled(!Database.isFlagStateCountyFromAPI());
		buttonAutoUpdateStateCounty.setSelected(Database.isAutoUpdateStateCountyFromAPI());
		buttonAutoUpdateStateCounty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonFlagInvalidStateCounty.setEnabled(false);
				buttonDontFlagInvalidStateCounty.setEnabled(false);
				buttonDontFlagInvalidStateCounty.setSelected(true);
			}
		});
		buttonDontAutoUpdateStateCounty = new JRadioButton("No");
		buttonDontAutoUpdateStateCounty.setEnabled(!Database.isFlagStateCountyFromAPI());
		buttonDontAutoUpdateStateCounty.setSelected(!Database.isAutoUpdateStateCountyFromAPI());
		buttonDontAutoUpdateStateCounty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonFlagInvalidStateCounty.setEnabled(true);
				buttonDontFlagInvalidStateCounty.setEnabled(true);
			}
		});

		ButtonGroup groupAutoUpdateStateCounty = new ButtonGroup();

		groupAutoUpdateStateCounty.add(buttonAutoUpdateStateCounty);
		groupAutoUpdateStateCounty.add(buttonDontAutoUpdateStateCounty);

		JLabel headersHeader = new JLabel("Headers");
		headersHeader.setFont(font.deriveFont(font.getStyle() ^ Font.BOLD));

		buttonSortHeaders = new JRadioButton("Yes");
		buttonSortHeaders.setSelected(Database.isSortHeaders());

		JRadioButton buttonDontSortHeaders = new JRadioButton("No");
		buttonDontSortHeaders.setSelected(!Database.isSortHeaders());

		ButtonGroup groupSortHeaders = new ButtonGroup();

		groupSortHeaders.add(buttonSortHeaders);
		groupSortHeaders.add(buttonDontSortHeaders);

		// The question asks whether to clear malformed headers, while storage keeps the opposite
		// flag, so Yes is seeded from !isKeepInvalidHeaders and saved negated.
		buttonClearInvalidHeaders = new JRadioButton("Yes");
		buttonClearInvalidHeaders.setSelected(!Database.isKeepInvalidHeaders());

		JRadioButton buttonKeepInvalidHeaders = new JRadioButton("No");
		buttonKeepInvalidHeaders.setSelected(Database.isKeepInvalidHeaders());

		ButtonGroup groupRemoveInvalidHeaders = new ButtonGroup();

		groupRemoveInvalidHeaders.add(buttonClearInvalidHeaders);
		groupRemoveInvalidHeaders.add(buttonKeepInvalidHeaders);

		buttonClearTops = new JRadioButton("Yes");
		buttonClearTops.setSelected(Database.isClearTops());

		JRadioButton buttonKeepTops = new JRadioButton("No");
		buttonKeepTops.setSelected(!Database.isClearTops());

		ButtonGroup groupClearTops = new ButtonGroup();

		groupClearTops.add(buttonClearTops);
		groupClearTops.add(buttonKeepTops);

		buttonAddOrigPath = new JRadioButton("Yes");
		buttonAddOrigPath.setSelected(Database.isAddOrigPath());

		JRadioButton buttonDontAddOrigPath = new JRadioButton("No");
		buttonDontAddOrigPath.setSelected(!Database.isAddOrigPath());

		ButtonGroup groupAddOrigPath = new ButtonGroup();

		groupAddOrigPath.add(buttonAddOrigPath);
		groupAddOrigPath.add(buttonDontAddOrigPath);

		// HHMMSS is selected when the stored seconds flag is off; save stores
		// buttonTimeUnitsS.isSelected().
		buttonTimeUnitsHHMMSS = new JRadioButton("HHMMSS");
		buttonTimeUnitsHHMMSS.setSelected(!Database.isTimeUnitsSeconds());

		buttonTimeUnitsS = new JRadioButton("S");
		buttonTimeUnitsS.setSelected(Database.isTimeUnitsSeconds());

		ButtonGroup groupTimeUnits = new ButtonGroup();

		groupTimeUnits.add(buttonTimeUnitsHHMMSS);
		groupTimeUnits.add(buttonTimeUnitsS);

		// Trim-negative-depth is a plain pair with no listener; save reads the Yes radio directly.
		buttonTrimNegativeDepths = new JRadioButton("Yes");
		buttonTrimNegativeDepths.setSelected(Database.isTrimNegativeStartDepth());

		JRadioButton buttonDontTrimNegativeDepths = new JRadioButton("No");
		buttonDontTrimNegativeDepths.setSelected(!Database.isTrimNegativeStartDepth());

		ButtonGroup groupTrimNegativeDepths = new ButtonGroup();

		groupTrimNegativeDepths.add(buttonTrimNegativeDepths);
		groupTrimNegativeDepths.add(buttonDontTrimNegativeDepths);

		JLabel trimNegativeDepthsMessage = new JLabel("(Remove data rows with negative depths)");
		trimNegativeDepthsMessage.setForeground(LASExplorer.colorMessageHint);

		buttonStartAsStepMultiple = new JRadioButton("Yes");
		buttonStartAsStepMultiple.setSelected(Database.isStartAsStepMultiple());

		JRadioButton buttonStartNotAsStepMultiple = new JRadioButton("No");
		buttonStartNotAsStepMultiple.setSelected(!Database.isStartAsStepMultiple());

		ButtonGroup groupStartAsStepMultiple = new ButtonGroup();

		groupStartAsStepMultiple.add(buttonStartAsStepMultiple);
		groupStartAsStepMultiple.add(buttonStartNotAsStepMultiple);

		buttonCalcLatLong = new JRadioButton("Yes");
		buttonCalcLatLong.setSelected(Database.isCalcLatLong());

		buttonDontCalcLatLong = new JRadioButton("No");
		buttonDontCalcLatLong.setSelected(!Database.isCalcLatLong());

		ButtonGroup groupCalcLatLong = new ButtonGroup();

		groupCalcLatLong.add(buttonCalcLatLong);
		groupCalcLatLong.add(buttonDontCalcLatLong);

		JLabel calcLatLongMessage = new JLabel("(For Canadian wells only containing 16-character UWIs/APIs)");
		calcLatLongMessage.setForeground(LASExplorer.colorMessageHint);

		// Normalizing nulls enables the default null value field.
		buttonNormalizeNulls = new JRadioButton("Yes");
		buttonNormalizeNulls.setSelected(Database.isNormalizeNulls());
		buttonNormalizeNulls.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldDefaultNullValue.setEnabled(true);
			}
		});

		JRadioButton buttonDontNormalizeNulls = new JRadioButton("No");
		buttonDontNormalizeNulls.setSelected(!Database.isNormalizeNulls());
		// Choosing No clears the default value and disables it, so an empty value is saved
		// afterwards.
		buttonDontNormalizeNulls.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldDefaultNullValue.setText("");
				fieldDefaultNullValue.setEnabled(false);
			}
		});

		ButtonGroup groupNormalizeNulls = new ButtonGroup();

		groupNormalizeNulls.add(buttonNormalizeNulls);
		groupNormalizeNulls.add(buttonDontNormalizeNulls);

		// Enabled only while normalizing is stored as on; 16 columns wide.
		fieldDefaultNullValue = new JTextField(Database.getDefaultNullValue(), 16);
		fieldDefaultNullValue.setEnabled(Database.isNormalizeNulls());

		buttonVerifyMissingCurveUnits = new JRadioButton("Yes");
		buttonVerifyMissingCurveUnits.setSelected(Database.isVerifyMissingCurveUnits());

		JRadioButton buttonDontVerifyMissingCurveUnits = new JRadioButton("No");
		buttonDontVerifyMissingCurveUnits.setSelected(!Database.isVerifyMissingCurveUnits());

		ButtonGroup groupVerifyMissingUnits = new ButtonGroup();

		groupVerifyMissingUnits.add(buttonVerifyMissingCurveUnits);
		groupVerifyMissingUnits.add(buttonDontVerifyMissingCurveUnits);

		buttonReportFieldsMissing = new JRadioButton("Yes");
		buttonReportFieldsMissing.setSelected(Database.isReportFieldsMissing());

		JRadioButton buttonDontReportFieldsMissing = new JRadioButton("No");
		buttonDontReportFieldsMissing.setSelected(!Database.isReportFieldsMissing());

		ButtonGroup groupReportFieldsMissing = new ButtonGroup();

		groupReportFieldsMissing.add(buttonReportFieldsMissing);
		groupReportFieldsMissing.add(buttonDontReportFieldsMissing);

		// One constraints object is reused for the whole grid; each cell resets the gridx, width
		// and insets it needs.
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;

		// leftIndent is 32 + 16 = 48 pixels, indenting option rows under the bold section titles
		// placed at leftMargin 16.
		int row = 0;
		int leftMargin = 16;
		int groupSpacing = 16;
		int leftIndent = 32 + 16;
		int horizontalSpacing = 4;
		int headlineSpacing = 20;
		int headlineRightPadding = 0;

		// row++ advances gridy once per line; the label goes in column 0 and the Yes/No radios in
		// columns 1 and 2.
		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 8;
		c.insets = new Insets(groupSpacing, leftMargin, 2, headlineRightPadding);
		panelDataFiltering.add(messageFirstLine, c);
		// An empty weight-1 label in column 8 takes the spare width, so the option columns keep
		// their preferred widths.
		c.gridx = 8;
		c.gridwidth = 1;
		c.weightx = 1;
		c.insets = new Insets(0, 0, 2, 0);
		panelDataFiltering.add(new JLabel(""), c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 9;
		c.weightx = 0;
		c.insets = new Insets(0, leftMargin, headlineSpacing, leftMargin);
		panelDataFiltering.add(messageSecondLine, c);

		// The bold section title spans all nine columns.
		c.gridy = row++;
		c.insets = new Insets(0, leftMargin, horizontalSpacing, leftMargin);
		panelDataFiltering.add(wellIdentifierHeader, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Verify United States APIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonVerifyUnitedStatesAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonIgnoreUnitedStatesAPI, c);
		// Hint text starting at column 3 spans five columns so long hints do not widen the radio
		// columns.
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(labelAPIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Delimit United States APIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonFormatUnitedStatesAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontFormatUnitedStatesAPI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(formatAPIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("API Character Length:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonAPISize12, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonAPISize14, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonFlagWrongAPI, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Verify Canadian UWIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonVerifyCanadianUWI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonIgnoreCanadianUWI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(canadianUWIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Delimit Canadian UWIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonFormatCanadianUWI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontFormatCanadianUWI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(formatUWIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Verify IHS UWIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonVerifyIHSUWI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonIgnoreIHSUWI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(ihsUWIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Report Missing UWIs/APIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonReportMissingUWIAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontReportMissingUWIAPI, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(labelTrimPadUWIsAPIs, c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonTrimPadUWIsAPIs, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontTrimPadUWIsAPIs, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Compare UWI/API In Filename:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonCompareFilenameUWIAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontCompareFilenameUWIAPI, c);
		c.gridx = 3;
		// Compare and insert rows carry extra fields: delimiter in column 3, a hint in 4, count in
		// 5 and a hint in 6.
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldFilenamePrefixDelimiterCompare, c);
		c.gridx = 4;
		c.insets = new Insets(0, horizontalSpacing, horizontalSpacing, 0);
		panelDataFiltering.add(prefixDelimiterMsg1, c);
		c.gridx = 5;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldFilenamePrefixNumCharsCompare, c);
		c.gridx = 6;
		c.insets = new Insets(0, horizontalSpacing, horizontalSpacing, 0);
		panelDataFiltering.add(numCharactersMsg1, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Insert UWI/API From Filename:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonInsertFilenameUWIAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontInsertFilenameUWIAPI, c);
		c.gridx = 3;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldFilenamePrefixDelimiterInsert, c);
		c.gridx = 4;
		c.insets = new Insets(0, horizontalSpacing, horizontalSpacing, 0);
		panelDataFiltering.add(prefixDelimiterMsg2, c);
		c.gridx = 5;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldFilenamePrefixNumCharsInsert, c);
		c.gridx = 6;
		c.insets = new Insets(0, horizontalSpacing, horizontalSpacing, 0);
		panelDataFiltering.add(numCharactersMsg2, c);
		c.gridx = 7;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(buttonInsertIHS, c);
		c.gridx = 8;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(buttonInsertOnlyWhenMissing, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Flag Invalid State/County Headers:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonFlagInvalidStateCounty, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontFlagInvalidStateCounty, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Auto-update State/County Headers:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonAutoUpdateStateCounty, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontAutoUpdateStateCounty, c);

		// A group gap above the Headers title separates it from the identifier rows.
		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 9;
		c.insets = new Insets(groupSpacing, leftMargin, horizontalSpacing, leftMargin);
		panelDataFiltering.add(headersHeader, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Sort Headers:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonSortHeaders, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontSortHeaders, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Clear Malformed Headers:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonClearInvalidHeaders, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonKeepInvalidHeaders, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		c.fill = GridBagConstraints.HORIZONTAL;
		panelDataFiltering.add(new JLabel("Highlight Missing Header Values:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonReportFieldsMissing, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontReportFieldsMissing, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Normalize Nulls:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonNormalizeNulls, c);
		c.gridx = 2;
		c.gridwidth = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontNormalizeNulls, c);
		c.gridx = 3;
		c.gridwidth = 3;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldDefaultNullValue, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Trim Negative Depth Rows:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonTrimNegativeDepths, c);
		c.gridx = 2;
		c.gridwidth = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontTrimNegativeDepths, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, leftMargin);
		panelDataFiltering.add(trimNegativeDepthsMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Update Start to Multiple of Step:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonStartAsStepMultiple, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonStartNotAsStepMultiple, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Calculate Lat/Longs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonCalcLatLong, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontCalcLatLong, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, leftMargin);
		panelDataFiltering.add(calcLatLongMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Highlight Missing Curve Units:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonVerifyMissingCurveUnits, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontVerifyMissingCurveUnits, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Clear Tops:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonClearTops, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonKeepTops, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Add ORIGPATH mnemonic:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonAddOrigPath, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontAddOrigPath, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, groupSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Time Units:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, groupSpacing, 0);
		panelDataFiltering.add(buttonTimeUnitsS, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, groupSpacing, 0);
		panelDataFiltering.add(buttonTimeUnitsHHMMSS, c);

		// Final filler with weight in both directions keeps the rows packed at the top-left.
		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 9;
		c.weightx = 1;
		c.weighty = 1;
		panelDataFiltering.add(new JLabel(""), c);

		// Applied only once every identifier widget exists, because the rules read and set widgets
		// across several rows.
		setUWIAPIIHSButtons();

		JScrollPane scrollPane = new JScrollPane(panelDataFiltering);

		// The same fixed 36-pixel empty column header as on the file tab, used as top spacing.
		scrollPane.setColumnHeader(new JViewport() {
			private static final long serialVersionUID = 1049658794018609021L;

			@Override
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				d.height = 36;

				return d;
			}
		});

		return scrollPane;
	}

	/**
	 * Re-enables the identifier radio pairs, then lets the Canadian, US and IHS passes restrict
	 * them, and updates the API label last.
	 */
	private void setUWIAPIIHSButtons() {
		// Radios are enabled unconditionally here; the per-kind passes below disable what the
		// current selection rules out.
		buttonVerifyCanadianUWI.setEnabled(true);
		buttonIgnoreCanadianUWI.setEnabled(true);

		buttonVerifyUnitedStatesAPI.setEnabled(true);
		buttonIgnoreUnitedStatesAPI.setEnabled(true);

		buttonVerifyIHSUWI.setEnabled(true);

		// The compare and insert fields are enabled here from the stored Database flags, not the
		// current radios; the Canadian and US passes then enable them outright when that kind is
		// verified.
		buttonInsertFilenameUWIAPI.setEnabled(true);
		buttonDontInsertFilenameUWIAPI.setEnabled(true);

		//--- Compare -------------------------
		fieldFilenamePrefixNumCharsCompare.setEnabled(Database.isCompareFilenameUWIsAPIs());
		fieldFilenamePrefixDelimiterCompare.setEnabled(Database.isCompareFilenameUWIsAPIs());
		//---------------------------------

		buttonCompareFilenameUWIAPI.setEnabled(true);
		buttonDontCompareFilenameUWIAPI.setEnabled(true);

		//--- Insert -------------------------
		fieldFilenamePrefixNumCharsInsert.setEnabled(Database.isInsertFilenameUWIsAPIs());
		fieldFilenamePrefixDelimiterInsert.setEnabled(Database.isInsertFilenameUWIsAPIs());
		buttonInsertOnlyWhenMissing.setEnabled(Database.isInsertFilenameUWIsAPIs());
		buttonInsertIHS.setEnabled(Database.isInsertFilenameUWIsAPIs());
		//---------------------------------

		setCanadianButtonsState();
		// The Canadian pass runs first. If both kinds start selected, it switches US to No, so
		// this US pass takes its else branch and Canadian wins.
		setUnitedStatesButtonsState();
		setIHSButtonsState();
		
		// Refreshes the API label after the passes may have changed the 12/14 selection.
		setLabelAPISize();
	}

	/**
	 * Canadian on: enables Canadian delimiting and lat/long, switches US off with size 14 and no
	 * length flag, and enables the compare and insert controls. Canadian off: forces Canadian
	 * delimiting to No, and lat/long to No with its Yes disabled. Trim/pad and the API label are
	 * updated in both cases.
	 */
	private void setCanadianButtonsState() {
		if (buttonVerifyCanadianUWI.isSelected()) {
			buttonFormatCanadianUWI.setEnabled(true);
			buttonDontFormatCanadianUWI.setEnabled(true);

			// Switching US off here is done directly on the radios, so no US listener runs.
			buttonVerifyUnitedStatesAPI.setSelected(false);
			buttonIgnoreUnitedStatesAPI.setSelected(true);
			buttonFormatUnitedStatesAPI.setSelected(false);
			buttonFormatUnitedStatesAPI.setEnabled(false);
			buttonDontFormatUnitedStatesAPI.setSelected(true);
			buttonDontFormatUnitedStatesAPI.setEnabled(false);
			buttonAPISize12.setSelected(false);
			buttonAPISize12.setEnabled(false);
			buttonAPISize14.setSelected(true);
			buttonAPISize14.setEnabled(false);
			buttonFlagWrongAPI.setSelected(false);
			buttonFlagWrongAPI.setEnabled(false);

			buttonInsertFilenameUWIAPI.setEnabled(true);
			buttonDontInsertFilenameUWIAPI.setEnabled(true);

			fieldFilenamePrefixDelimiterCompare.setEnabled(true);
			fieldFilenamePrefixNumCharsCompare.setEnabled(true);
			buttonCompareFilenameUWIAPI.setEnabled(true);
			buttonDontCompareFilenameUWIAPI.setEnabled(true);
			
			fieldFilenamePrefixDelimiterInsert.setEnabled(true);
			fieldFilenamePrefixNumCharsInsert.setEnabled(true);
			buttonInsertOnlyWhenMissing.setEnabled(true);
			buttonInsertIHS.setEnabled(true);
			
			buttonCalcLatLong.setEnabled(true);
			buttonDontCalcLatLong.setEnabled(true);
		} else {
			// Disabling after selecting No keeps the stored result No even though the user cannot
			// change it.
			buttonFormatCanadianUWI.setSelected(false);
			buttonFormatCanadianUWI.setEnabled(false);
			buttonDontFormatCanadianUWI.setSelected(true);
			buttonDontFormatCanadianUWI.setEnabled(false);

			// Lat/long is for Canadian wells (see its hint), so without Canadian verification only
			// No stays enabled.
			buttonCalcLatLong.setEnabled(false);
			buttonCalcLatLong.setSelected(false);
			buttonDontCalcLatLong.setEnabled(true);
			buttonDontCalcLatLong.setSelected(true);
		}
		
		// Trim/pad depends on the verification and report-missing radios, so it is recomputed
		// after every change.
		setTrimPadUWIAPIState();
		setLabelAPISize();
	}

	/**
	 * US on: enables delimiting, size and length flag, switches Canadian off, and forces lat/long
	 * to No with both radios disabled. US off: forces delimiting to No and size to 14, and
	 * disables the length flag without clearing it.
	 */
	private void setUnitedStatesButtonsState() {

		if (buttonVerifyUnitedStatesAPI.isSelected()) {
			buttonFormatUnitedStatesAPI.setEnabled(true);
			buttonDontFormatUnitedStatesAPI.setEnabled(true);

			buttonAPISize12.setEnabled(true);
			buttonAPISize14.setEnabled(true);

			buttonFlagWrongAPI.setEnabled(true);

			// The Canadian radios are set directly, so their listeners do not fire.
			buttonVerifyCanadianUWI.setSelected(false);
			buttonIgnoreCanadianUWI.setSelected(true);
			buttonFormatCanadianUWI.setSelected(false);
			buttonFormatCanadianUWI.setEnabled(false);
			buttonDontFormatCanadianUWI.setSelected(true);
			buttonDontFormatCanadianUWI.setEnabled(false);

			buttonInsertFilenameUWIAPI.setEnabled(true);
			buttonDontInsertFilenameUWIAPI.setEnabled(true);

			fieldFilenamePrefixDelimiterCompare.setEnabled(true);
			fieldFilenamePrefixNumCharsCompare.setEnabled(true);
			buttonCompareFilenameUWIAPI.setEnabled(true);
			buttonDontCompareFilenameUWIAPI.setEnabled(true);

			fieldFilenamePrefixDelimiterInsert.setEnabled(true);
			fieldFilenamePrefixNumCharsInsert.setEnabled(true);
			buttonInsertOnlyWhenMissing.setEnabled(true);
			buttonInsertIHS.setEnabled(true);
			
			// With US verified, lat/long is forced to No and both its radios are disabled.
			buttonCalcLatLong.setSelected(false);
			buttonCalcLatLong.setEnabled(false);
			buttonDontCalcLatLong.setSelected(true);
			buttonDontCalcLatLong.setEnabled(false);
		} else {
			buttonFormatUnitedStatesAPI.setSelected(false);
			buttonFormatUnitedStatesAPI.setEnabled(false);
			buttonDontFormatUnitedStatesAPI.setSelected(true);
			buttonDontFormatUnitedStatesAPI.setEnabled(false);

			buttonAPISize12.setSelected(false);
			buttonAPISize12.setEnabled(false);
			buttonAPISize14.setSelected(true);
			buttonAPISize14.setEnabled(false);

			// Only disabled: a checked length flag stays checked and is still saved.
			buttonFlagWrongAPI.setEnabled(false);
		}
		setTrimPadUWIAPIState();
		setLabelAPISize();
	}

	/**
	 * This kind has no extra controls of its own; only the shared trim/pad and API label need
	 * updating.
	 */
	private void setIHSButtonsState() {
		setTrimPadUWIAPIState();
		setLabelAPISize();
	}

	/**
	 * Trim/pad is forced to No and disabled when report-missing is on, or when neither Canadian
	 * nor US verification is on. Otherwise it is enabled unless the length flag is checked, which
	 * forces No.
	 */
	private void setTrimPadUWIAPIState() {
		if (buttonReportMissingUWIAPI.isSelected()) {
			buttonTrimPadUWIsAPIs.setEnabled(false);
			buttonDontTrimPadUWIsAPIs.setEnabled(false);
			buttonDontTrimPadUWIsAPIs.setSelected(true);
		}
		// The two tests run in sequence. With report-missing on and Canadian verified, the first
		// block selects No and disables the pair, then this else branch enables the pair again
		// unless the length flag is set, leaving No selected.
		if (!buttonVerifyCanadianUWI.isSelected() && !buttonVerifyUnitedStatesAPI.isSelected()) {
			buttonTrimPadUWIsAPIs.setEnabled(false);
			buttonDontTrimPadUWIsAPIs.setEnabled(false);
			buttonDontTrimPadUWIsAPIs.setSelected(true);
		} else {
			boolean flagWrongAPI = buttonFlagWrongAPI.isSelected();
			buttonTrimPadUWIsAPIs.setEnabled(!flagWrongAPI);
			buttonDontTrimPadUWIsAPIs.setEnabled(!flagWrongAPI);
			if (flagWrongAPI) {
				buttonDontTrimPadUWIsAPIs.setSelected(true);
			}
		}
	}

	/**
	 * Builds the API hint from the size radios.
	 */
	private void setLabelAPISize() {
		boolean isSize12 = buttonAPISize12.isSelected();
		// Example: with 12 selected the label reads "(Report missing and non-12-character APIs)";
		// any other state gives 14.
		labelAPIMessage.setText("(Report missing and non-" + (isSize12 ? "12" : "14") + "-character APIs)");
	}

	/**
	 * Builds the data-customization tab: depth sampling, mnemonic and unit conversion, curve
	 * extraction, deletion and ordering, duplicate handling and decimal places. The depth radios
	 * and the duplicate radios call updateCustomizationPanelUIState so dependent controls follow
	 * them.
	 */
	private JScrollPane buildPanelDataCustomization()
	{
		// data customization panel
		JPanel panelDataCustomization = new JPanel();
		panelDataCustomization.setLayout(new GridBagLayout());
	
		JLabel messageLine1 = new JLabel("The functions below will enable you to create LAS data customized to your specifications.", SwingConstants.LEFT);
		JLabel messageLine2 = new JLabel("The customizations will be performed simultaneously as your files are being cleaned.", SwingConstants.LEFT);
		
		Font f = messageLine1.getFont();
		JLabel depthUnitsHeader = new JLabel("Depth Sampling");
		depthUnitsHeader.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
	
		{
			// depth imperial settings
			{
				// preset for standard depth units (ft)
				final String[] defaultStepImperialOptions = new String[]{"1", ".5", ".25", ".2", ".1"};
				// Selects the stored imperial step when it equals one of the presets. A stored "0"
				// is mapped to text that is not a preset, so it and any other unmatched value
				// leave the combo on its first entry, "1".
				JComboBox box = this.fieldDepthUnitsImperial = new JComboBox(defaultStepImperialOptions);
				box.setFocusable(false);
				// set default value
				String defaultStepImperial = Database.getDepthUnitsImperial();
				// "0" is the value save stores when the imperial step text did not parse.
				if (defaultStepImperial.equals("0"))
					defaultStepImperial = "Do Not Change Step";
				int menuIndex = 0;
				for (String option : defaultStepImperialOptions)
				{
					if (option.equals(defaultStepImperial))
					{
						box.setSelectedIndex(menuIndex);
						break;
					}
					menuIndex++;
				}
			}
	
			// The three depth radios (original, imperial, metric) form one group; each change
			// reapplies the customization rules.
			JRadioButton button = this.buttonDepthUnitsImperial = new JRadioButton();
			button.setSelected(Database.isDepthUnitsImperial());
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			// preset for standard depth units (m)
			final String[] defaultStepMetricOptions = new String[]{"1", ".2", ".1524", ".125", ".1", ".0254"};
			{
				// Same preset matching as the imperial combo, with a metric list; an unmatched
				// stored value leaves "1" selected.
				JComboBox box = this.fieldDepthUnitsMetric = new JComboBox(defaultStepMetricOptions);
				box.setFocusable(false);
				// set default value
				String defaultStepMetric = Database.getDepthUnitsMetric();
				if (defaultStepMetric.equals("0"))
					defaultStepMetric = "Do Not Change Step";
				int menuIndex = 0;
				for (String option : defaultStepMetricOptions)
				{
					if (option.equals(defaultStepMetric))
					{
						box.setSelectedIndex(menuIndex);
						break;
					}
					menuIndex++;
				}
			}
	
			button = this.buttonDepthUnitsMetric = new JRadioButton();
			button.setSelected(Database.isDepthUnitsMetric());
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			button = this.buttonDepthUnitsOriginal = new JRadioButton();
			button.setSelected(Database.isDepthUnitsOriginal());
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			// One group for original, imperial and metric, so exactly one depth mode is saved.
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonDepthUnitsOriginal);
			group.add(this.buttonDepthUnitsImperial);
			group.add(this.buttonDepthUnitsMetric);
	
			// ignore option for imperial depth sampling
			JCheckBox check = this.buttonImperialIgnoreIfUnitsMatchFile = new JCheckBox("Do not change step if file units are already in F");
			// Each checkbox sits beside its unit row and is saved on its own, whatever depth mode
			// is chosen.
			check.setSelected(Database.isImperialIgnoreIfUnitsMatchFile());
	
			// ignore option for metric depth sampling
			check = this.buttonMetricIgnoreIfUnitsMatchFile = new JCheckBox("Do not change step if file units are already in M");
			check.setSelected(Database.isMetricIgnoreIfUnitsMatchFile());
		}
	
		{
			// Disabled and forced to Yes by updateCustomizationPanelUIState whenever imperial or
			// metric resampling is chosen.
			this.labelInterpolateUnevenFiles = new JLabel("Repair Unevenly Incremented Files:", SwingConstants.RIGHT);
	
			JRadioButton button = this.buttonDontInterpolateUnevenFiles = new JRadioButton();
			button.setSelected(!Database.isInterpolateUnevenFiles());
	
			button = this.buttonInterpolateUnevenFiles = new JRadioButton();
			button.setSelected(Database.isInterpolateUnevenFiles());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonInterpolateUnevenFiles);
			group.add(this.buttonDontInterpolateUnevenFiles);
	
			// The zero-step choice stays editable in every depth mode.
			this.labelInterpolateZeroStep = new JLabel("Interpolate Zero Step Files:", SwingConstants.RIGHT);
	
			button = this.buttonInterpolateZeroStep = new JRadioButton();
			button.setSelected(Database.isInterpolateZeroStep());
	
			button = this.buttonDontInterpolateZeroStep = new JRadioButton();
			button.setSelected(!Database.isInterpolateZeroStep());
	
			group = new ButtonGroup();
			group.add(this.buttonInterpolateZeroStep);
			group.add(this.buttonDontInterpolateZeroStep);
		}
	
		// The hint explains that interpolation uses the step shown for the file's depth units.
		JLabel repairMessage = new JLabel("(Interpolation will use the value shown above matching the file's depth units)");
		repairMessage.setForeground(LASExplorer.colorMessageHint);
		
		JLabel emptyFileMessage1 = new JLabel("(Cleaned files without curves will not be written)");
		emptyFileMessage1.setForeground(LASExplorer.colorMessageHint);
	
		JLabel emptyFileMessage2 = new JLabel("(Cleaned files without curves will not be written)");
		emptyFileMessage2.setForeground(LASExplorer.colorMessageHint);
	
		JLabel emptyFileMessage3 = new JLabel("(Cleaned files without curves will not be written)");
		emptyFileMessage3.setForeground(LASExplorer.colorMessageHint);
	
		{
			JCheckBox check = this.fieldDepthScaleInterpolate = new JCheckBox("Interpolate Data");
			check.setSelected(Database.isDepthScaleInterpolate());
			check.setFocusable(false);
		}
	
		// extract curves selected mnemonics
		{
			// Extract by mnemonics and delete curves exclude each other: each Yes sets the other
			// to No.
			JRadioButton button = this.buttonExtractCurvesSelectedMnemonics = new JRadioButton();
			button.setSelected(Database.isExtractCurvesSelectedMnemonics());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent e)
				{
					// Forcing delete to No keeps an extract run from also deleting the same
					// selected curves.
					buttonDontDeleteCurves.setSelected(true);
				}
			});
			button = this.buttonDontExtractCurvesSelectedMnemonics = new JRadioButton();
			button.setSelected(!Database.isExtractCurvesSelectedMnemonics());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonExtractCurvesSelectedMnemonics);
			group.add(this.buttonDontExtractCurvesSelectedMnemonics);
		}
	
		// extract curves selected units
		{
			// Extract by units also forces delete to No, but choosing delete does not reset this
			// pair.
			JRadioButton button = this.buttonExtractCurvesSelectedUnits = new JRadioButton();
			button.setSelected(Database.isExtractCurvesSelectedUnits());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent e)
				{
					buttonDontDeleteCurves.setSelected(true);
				}
			});
			button = this.buttonDontExtractCurvesSelectedUnits = new JRadioButton();
			button.setSelected(!Database.isExtractCurvesSelectedUnits());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonExtractCurvesSelectedUnits);
			group.add(this.buttonDontExtractCurvesSelectedUnits);
		}
	
		{
			// Delete Yes forces extract-by-mnemonics to No.
			JRadioButton button = this.buttonDeleteCurves = new JRadioButton();
			button.setSelected(Database.isDeleteCurves());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent e)
				{
					buttonDontExtractCurvesSelectedMnemonics.setSelected(true);
				}
			});
	
			button = this.buttonDontDeleteCurves = new JRadioButton();
			button.setSelected(!Database.isDeleteCurves());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonDeleteCurves);
			group.add(this.buttonDontDeleteCurves);
		}
	
		{
			// A stored option equal to " Keep All Curves " (case-insensitive, with its spaces)
			// means duplicates are kept; any other text means the Yes radio starts selected.
			String deleteDuplicateCurvesOption = Database.getDeleteDuplicateCurvesOption();
			final boolean deleteDuplicateCurves = !" Keep All Curves ".equalsIgnoreCase(deleteDuplicateCurvesOption);
	
			JRadioButton button = this.buttonDeleteDuplicateCurves = new JRadioButton();
			button.setSelected(deleteDuplicateCurves);
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			button = this.buttonDontDeleteDuplicateCurves = new JRadioButton();
			button.setSelected(!deleteDuplicateCurves);
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonDeleteDuplicateCurves);
			group.add(this.buttonDontDeleteDuplicateCurves);
	
			// The choice list holds only the delete strategies, so when keep-all is stored the
			// setSelectedItem below finds no match.
			JComboBox dropdown = this.boxDeleteDuplicateCurvesOption = new JComboBox(new String[]{" Keep Curves With Longest Contiguous Interval ", " Keep Curves With Deepest Penetration ", " Keep Curves With Most Data Samples ", " Keep Curves With Highest Priority Mnemonic ", " Keep Curves With Longest Interval (Fill)", " Splice Curves by Mnemonic Priority "});
			dropdown.setSelectedItem(deleteDuplicateCurvesOption);
			// This starting state is replaced by updateCustomizationPanelUIState at the end of the
			// constructor, which enables the dropdown only while Yes is selected.
			dropdown.setEnabled(!deleteDuplicateCurves);
		}
	
		{
			// Insert-missing and alphabetical order are plain pairs with no listeners; save reads
			// their Yes radios.
			JRadioButton button = this.buttonInsertMissingCurves = new JRadioButton();
			button.setSelected(Database.isInsertMissingCurves());
	
			button = this.buttonDontInsertMissingCurves = new JRadioButton();
			button.setSelected(!Database.isInsertMissingCurves());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonInsertMissingCurves);
			group.add(this.buttonDontInsertMissingCurves);
		}
	
		// curve order alphabetically
		{
			JRadioButton button = this.buttonOrderCurves = new JRadioButton();
			button.setSelected(Database.isOrderCurvesAlphabetically());
	
			button = this.buttonDontOrderCurves = new JRadioButton();
			button.setSelected(!Database.isOrderCurvesAlphabetically());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonOrderCurves);
			group.add(this.buttonDontOrderCurves);
		}
	
	
		JLabel dataHeader = new JLabel("Data");
		dataHeader.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
	
		// header and curve mnemonic conversion
		{
			// Turning a conversion on only enables its ignore-unrecognized checkbox; turning it
			// off clears and disables it, so a hidden ignore setting is never saved as on.
			JRadioButton button = this.buttonTranslateHeaderMnemonics = new JRadioButton();
			button.setSelected(Database.isTranslateHeaderMnemonics());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedHeaders.setEnabled(true);
				}
			});
	
			JRadioButton buttonIgnoreHeaderMnemonics = new JRadioButton();
			buttonIgnoreHeaderMnemonics.setSelected(!Database.isTranslateHeaderMnemonics());
			buttonIgnoreHeaderMnemonics.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedHeaders.setSelected(false);
					buttonIgnoreUnrecognizedHeaders.setEnabled(false);
				}
			});
	
			final ButtonGroup headerGroup = new ButtonGroup();
			headerGroup.add(this.buttonTranslateHeaderMnemonics);
			headerGroup.add(buttonIgnoreHeaderMnemonics);
	
			JCheckBox check = this.buttonIgnoreUnrecognizedHeaders = new JCheckBox("Ignore Unrecognized Headers");
			check.setSelected(Database.isIgnoreUnrecognizedHeaders());
			check.setEnabled(Database.isTranslateHeaderMnemonics());
	
			// Same pattern as headers, for curve mnemonics and their ignore-unrecognized checkbox.
			button = this.buttonTranslateCurveMnemonics = new JRadioButton();
			button.setSelected(Database.isTranslateCurveMnemonics());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedCurves.setEnabled(true);
				}
			});
			JRadioButton buttonIgnoreCurveMnemonics = new JRadioButton();
			buttonIgnoreCurveMnemonics.setSelected(!Database.isTranslateCurveMnemonics());
			buttonIgnoreCurveMnemonics.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedCurves.setSelected(false);
					buttonIgnoreUnrecognizedCurves.setEnabled(false);
				}
			});
	
			final ButtonGroup curveGroup = new ButtonGroup();
			curveGroup.add(this.buttonTranslateCurveMnemonics);
			curveGroup.add(buttonIgnoreCurveMnemonics);
	
			check = this.buttonIgnoreUnrecognizedCurves = new JCheckBox("Ignore Unrecognized Curves");
			check.setSelected(Database.isIgnoreUnrecognizedCurves());
			check.setEnabled(Database.isTranslateCurveMnemonics());
	
			button = this.buttonPrependFolderCurveMnemonics = new JRadioButton();
			button.setSelected(Database.isPrependFolderCurveMnemonics());
	
			JRadioButton buttonDontPrependFolderCurveMnemonics = new JRadioButton();
			buttonDontPrependFolderCurveMnemonics.setSelected(!Database.isPrependFolderCurveMnemonics());
	
			final ButtonGroup folderGroup = new ButtonGroup();
			folderGroup.add(this.buttonPrependFolderCurveMnemonics);
			folderGroup.add(buttonDontPrependFolderCurveMnemonics);
	
			// curve units conversion
			button = this.buttonTranslateCurveUnits = new JRadioButton();
			// Same pattern again, for curve units.
			button.setSelected(Database.isTranslateCurveUnits());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedUnits.setEnabled(true);
				}
			});
			JRadioButton buttonIgnoreUnits = new JRadioButton();
			buttonIgnoreUnits.setSelected(!Database.isTranslateCurveUnits());
			buttonIgnoreUnits.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedUnits.setSelected(false);
					buttonIgnoreUnrecognizedUnits.setEnabled(false);
				}
			});
	
			final ButtonGroup unitsGroup = new ButtonGroup();
			unitsGroup.add(this.buttonTranslateCurveUnits);
			unitsGroup.add(buttonIgnoreUnits);
	
			// Enabled only while unit conversion is stored as on.
			this.buttonIgnoreUnrecognizedUnits = new JCheckBox("Ignore Unrecognized Units");
			this.buttonIgnoreUnrecognizedUnits.setSelected(Database.isIgnoreUnrecognizedUnits());
			this.buttonIgnoreUnrecognizedUnits.setEnabled(Database.isTranslateCurveUnits());
	
			// Units range check is a plain pair; its hint names the curve groups it validates.
			button = this.buttonUnitsRangeCheck = new JRadioButton();
			button.setSelected(Database.isUnitsRangeCheck());
	
			JRadioButton buttonIgnoreUnitsRange = new JRadioButton();
			buttonIgnoreUnitsRange.setSelected(!Database.isUnitsRangeCheck());
	
			final ButtonGroup rangeGroup = new ButtonGroup();
			rangeGroup.add(this.buttonUnitsRangeCheck);
			rangeGroup.add(buttonIgnoreUnitsRange);
	
			JLabel hint = new JLabel("(Validate units for Porosity, Bulk Density and Density Correction curve groups)");
			hint.setForeground(LASExplorer.colorMessageHint);
	
			// data decimal places
			String decimalDigits = Database.getDecimalDigits();
			// A null stored decimal count means keep the original digits; the field is still
			// prefilled with 5 so the Specified choice shows a usable value.
			boolean useOriginalDecimalDigits = decimalDigits == null;
			if (useOriginalDecimalDigits)
				decimalDigits = "5";
	
			// Original and Specified form one group; save stores null for Original, otherwise the
			// trimmed field text.
			JRadioButton original = this.buttonDataDecimalOriginal = new JRadioButton();
			original.setSelected(useOriginalDecimalDigits);
	
			JRadioButton specified = this.buttonDataDecimalSpecified = new JRadioButton();
			specified.setSelected(!useOriginalDecimalDigits);
	
			this.fieldDataDecimals = new JTextField(decimalDigits, 2);
			// Enter or leaving the field refreshes the example and checks the 1 to 5 range.
			this.fieldDataDecimals.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					updateDecimalExample();
				}
			});
			this.fieldDataDecimals.addFocusListener(new FocusListener()
			{
				public void focusGained(FocusEvent event)
				{
				}
	
				@SuppressWarnings("synthetic-access")
				public void focusLost(FocusEvent event)
				{
					updateDecimalExample();
				}
			});
			
			// Starting example for the default of 5 digits; updateDecimalExample rewrites it.
			this.fieldExample = new JLabel("(e.g., 0.12345)");
			this.fieldExample.setForeground(LASExplorer.colorMessageHint);

			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(original);
			buttonGroup.add(specified);

			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
	
			// rowIndent is 16 * 3 = 48 pixels, matching the indent of the filter tab.
			int row = 0;
			int margin = 16;
			int sectionSpacing = 16;
			int rowIndent = margin * 3;
			int rowSpacing = 4;
			int labelPadding = 8;
			int msgPadding = margin;
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 8;
			// (int)(4 * .5) gives a 2-pixel gap under the first message line.
			c.insets = new Insets(margin, margin, (int)(rowSpacing*.5), 0);
			panelDataCustomization.add(messageLine1, c);
			c.gridx = 8;
			c.gridwidth = 1;
			c.weightx = 1;
			c.insets = new Insets(0, 0, (int)(rowSpacing*.5), 0);
			panelDataCustomization.add(new JLabel(""), c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 8;
			c.weightx = 0;
			c.insets = new Insets(0, margin, sectionSpacing + rowSpacing, margin);
			panelDataCustomization.add(messageLine2, c);
	
			// depth sampling
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 8;
			c.insets = new Insets(0, margin, rowSpacing, margin);
			panelDataCustomization.add(depthUnitsHeader, c);
	
			// units not changed
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Original:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDepthUnitsOriginal, c);
	
			// units imperial (ft)
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Imperial:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDepthUnitsImperial, c);
			c.gridx = 2;
			c.gridwidth = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.fieldDepthUnitsImperial, c);
			// The F label and the ignore checkbox are both added at gridx 5 with only the left
			// inset changed, so they share one cell; the 27-pixel inset moves the checkbox past
			// the label text.
			c.gridx = 5;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("  F"), c);
			c.insets = new Insets(0, 27, rowSpacing, 0);
			panelDataCustomization.add(this.buttonImperialIgnoreIfUnitsMatchFile, c);
	
			// units metric (m)
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			// rowSpacing * 4 leaves a 16-pixel gap under the metric row before the interpolation
			// rows.
			c.insets = new Insets(0, rowIndent, rowSpacing * 4, labelPadding);
			panelDataCustomization.add(new JLabel("Metric:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing * 4, 0);
			panelDataCustomization.add(this.buttonDepthUnitsMetric, c);
			c.gridx = 2;
			c.gridwidth = 3;
			c.insets = new Insets(0, 0, rowSpacing * 4, 0);
			panelDataCustomization.add(this.fieldDepthUnitsMetric, c);
			c.gridx = 5;
			c.insets = new Insets(0, 0, rowSpacing * 4, 0);
			panelDataCustomization.add(new JLabel("  M"), c);
			c.insets = new Insets(0, 27, rowSpacing * 4, 0);
			panelDataCustomization.add(this.buttonMetricIgnoreIfUnitsMatchFile, c);
	
	
			// Labels here are separate components because these radios were created without text.
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			c.fill = GridBagConstraints.HORIZONTAL;
			panelDataCustomization.add(this.labelInterpolateUnevenFiles, c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonInterpolateUnevenFiles, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontInterpolateUnevenFiles, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(repairMessage, c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			c.fill = GridBagConstraints.HORIZONTAL;
			panelDataCustomization.add(this.labelInterpolateZeroStep, c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonInterpolateZeroStep, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontInterpolateZeroStep, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("No"), c);
	
			// The Data title spans six columns, like the Depth Sampling title.
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 6;
			c.insets = new Insets(0, margin, rowSpacing, margin);
			panelDataCustomization.add(dataHeader, c);
	
			// convert header
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Convert Header Mnemonics:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonTranslateHeaderMnemonics, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonIgnoreHeaderMnemonics, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.gridwidth = 2;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			panelDataCustomization.add(this.buttonIgnoreUnrecognizedHeaders, c);
	
			// convert curves
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Convert Curve Mnemonics:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonTranslateCurveMnemonics, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonIgnoreCurveMnemonics, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.gridwidth = 2;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			panelDataCustomization.add(this.buttonIgnoreUnrecognizedCurves, c);
	
			// prepend folder to curve mnemonics
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Prepend Folder to Curve Mnemonics:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonPrependFolderCurveMnemonics, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonDontPrependFolderCurveMnemonics, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Convert Curve Units:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonTranslateCurveUnits, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonIgnoreUnits, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.gridwidth = 2;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			panelDataCustomization.add(this.buttonIgnoreUnrecognizedUnits, c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Curve Units Validation:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonUnitsRangeCheck, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonIgnoreUnitsRange, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(hint, c);
	
			// data settings
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Extract Curves by Selected Curve Groups:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonExtractCurvesSelectedMnemonics, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontExtractCurvesSelectedMnemonics, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(emptyFileMessage1, c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Extract Curves by Selected Curve Units:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonExtractCurvesSelectedUnits, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontExtractCurvesSelectedUnits, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(emptyFileMessage2, c);
	
			// delete curves
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Delete Selected Curves:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDeleteCurves, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontDeleteCurves, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(emptyFileMessage3, c);
	
			// delete duplicate curves
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Delete Duplicate Curves:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDeleteDuplicateCurves, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontDeleteDuplicateCurves, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.gridwidth = 2;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			panelDataCustomization.add(this.boxDeleteDuplicateCurvesOption, c);
	
			// insert missing curves
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Insert Missing Curves:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonInsertMissingCurves, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontInsertMissingCurves, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
	
			// order curves alphabetically
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Order Curves Alphabetically:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonOrderCurves, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontOrderCurves, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
	
			// The Original and Specified radios sit beside plain labels, with the digits field and
			// its example to the right.
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			c.fill = GridBagConstraints.HORIZONTAL;
			panelDataCustomization.add(new JLabel("Data Decimal Places:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(original, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Original   "), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(specified, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.fieldDataDecimals, c);
			c.gridx = 5;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			c.gridwidth = 2;
			panelDataCustomization.add(this.fieldExample, c);
	
			// Final filler with weight 1 in both directions keeps the rows at the top-left.
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 9;
			c.weightx = 1;
			c.weighty = 1;
			panelDataCustomization.add(new JLabel(""), c);
		}
				
		JScrollPane scrollPane = new JScrollPane(panelDataCustomization);
		{
			// Fixed 36-pixel empty column header used as top spacing, as on the other scrolling
			// tabs.
			JViewport columnHeader = new JViewport() {
				private static final long serialVersionUID = 1049658794018609021L;
	
				@Override
				public Dimension getPreferredSize()
				{
				    Dimension d = super.getPreferredSize();
				    d.height = 36;
				    return d;
				}
			};
	    	scrollPane.setColumnHeader(columnHeader);
		}
		return scrollPane;
	}

	/**
	 * Reads the decimal field, accepts only whole numbers from 1 to 5, and shows an example with
	 * that many digits counting up. Anything else shows an error box and leaves the previous
	 * example text.
	 */
	private void updateDecimalExample()
	{
		String decimalText = this.fieldDataDecimals.getText();
		decimalText = decimalText == null ? "" : decimalText.trim();
		try
		{
			// The null test is redundant after the line above turns null into "", so only empty
			// text reaches the throw.
			if (decimalText == null || "".equals(decimalText))
				throw new NumberFormatException();
			int decimal = Integer.valueOf(decimalText);
			// Example: "3" passes and gives "(e.g., 0.123)"; "0", "6" or "x" all end in the catch.
			if (decimal < 1 || decimal > 5)
				throw new NumberFormatException();
			// Digits are appended as 1, 2, 3, and so on, so 5 gives "(e.g., 0.12345)".
			StringBuilder example = new StringBuilder();
			example.append("(e.g., 0.");
			for (int i = 1; i <= decimal; i++)
			{
				example.append(i);
			}
			example.append(")");
			this.fieldExample.setText(example.toString());
		}
		catch (Exception e)
		{
			// The box has no parent, so it is centered on the screen; it can appear on Enter, on
			// focus loss and on each customization update.
			JOptionPane.showMessageDialog(null, "You must enter a number from 1 to 5 within the Decimal Places field");
		}
	}
	
	/**
	 * Builds the curve tab: a table over TableModelCurveGroup loaded from Database,
	 * selection-driven button enablement, clicks on the conversion column, right-click menus, and
	 * a column of edit, import, export and sort buttons. Curve groups and units groups share one
	 * table; CurveGroup.isCurveGroup tells them apart.
	 */
	private JPanel buildPanelCurveGroups()
	{
		panelCurveGroupsTable = new JPanel(new BorderLayout());
		panelCurveGroupsTable.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
		// Two instruction lines above the table, with a 2-pixel strut between them.
		Box messages = new Box(BoxLayout.Y_AXIS);
		messages.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		messages.add(new JLabel("Curve mnemonics highlighted in yellow are unrecognized and must be assigned to a Curve Group."));
		messages.add(Box.createVerticalStrut(2));
		messages.add(new JLabel("Right-click on unrecognized mnemonics to view the related files and their contents."));
		panelCurveGroupsTable.add(messages, BorderLayout.NORTH);
		
		// Loads the stored groups once; the table edits this model until save writes it back.
		tableModelCurveGroupSettings = new TableModelCurveGroup(Database.getCurveGroupSettings());
		
		// The JTable shows the model and its selection drives the button state below.
		tableCurveGroups = new JTable(tableModelCurveGroupSettings);
		tableCurveGroups.setColumnSelectionAllowed(false);
		tableCurveGroups.setRowSelectionAllowed(true);
		tableCurveGroups.setShowGrid(false);
		tableCurveGroups.setRowHeight(TABLE_ROW_HEIGHT);
		// No auto-resize, so columns keep the widths set by TableColumnAdjuster and the table
		// scrolls sideways.
		tableCurveGroups.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableCurveGroups.setFillsViewportHeight(true);
		tableCurveGroups.setPreferredScrollableViewportSize(new Dimension(100, 100));
		// JTable ends an open cell edit when focus leaves the table, so clicking a button or Save
		// does not leave a half-edited cell.
		tableCurveGroups.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		
		//Toggle command buttons based on selection of a single/multi rows..		
		tableCurveGroups.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			// The unit add/remove buttons follow single-row selection alone; the mnemonic buttons
			// need a single curve-group row.
			@Override
			public void valueChanged(ListSelectionEvent event)
			{
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				// With exactly one row the buttons depend on that row's kind; with zero or
				// several, removal depends on the kinds present.
				boolean singleRowSelected = (selectedRows.length == 1);
				
				buttonCurveGroupMnemonicAdd.setEnabled(singleRowSelected);
				buttonCurveGroupMnemonicRemove.setEnabled(singleRowSelected);
				buttonCurveGroupMnemonicOrder.setEnabled(singleRowSelected);
				buttonCurveGroupLeftUnitAdd.setEnabled(singleRowSelected);
				buttonCurveGroupLeftUnitRemove.setEnabled(singleRowSelected);
				buttonCurveGroupRightUnitAdd.setEnabled(singleRowSelected);
				buttonCurveGroupRightUnitRemove.setEnabled(singleRowSelected);
				
				//With several (or no) rows selected, enable removal by group kind and disable the mnemonic buttons...
				if (!singleRowSelected)
				{
					// With no rows, both remove buttons end disabled. With several, each remove
					// button is enabled if any selected row is of its kind. Example: one curve
					// group plus one units group enables both.
					boolean atLeastOneCurveGroupSelected = false, atLeastOneUnitsGroupSelected = false;
					
					for (int i = selectedRows.length - 1; i >= 0; i--)
					{					
						// Converts the view row to the model row before asking the model for its
						// group.
						int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[i]);
						CurveGroup g = tableModelCurveGroupSettings.getCurveGroup(selectedRow);
						
						boolean isCurveGroup = g.isCurveGroup();
						boolean isUnitsGroup = !isCurveGroup;
						
						atLeastOneCurveGroupSelected |= isCurveGroup;
						atLeastOneUnitsGroupSelected |= isUnitsGroup;
					}
					
					buttonUnitsGroupRemove.setEnabled(atLeastOneUnitsGroupSelected);
					buttonCurveGroupRemove.setEnabled(atLeastOneCurveGroupSelected);
					buttonCurveGroupMnemonicAdd.setEnabled(false);
					buttonCurveGroupMnemonicRemove.setEnabled(false);
					buttonCurveGroupMnemonicOrder.setEnabled(false);
					
					return;
				}					
					
				// The single selected row is used as the table row when reading its group.
				int row = selectedRows[0];
				//Column -1 returns the whole CurveGroup of the row...
				CurveGroup curveGroupSetting = (CurveGroup) tableCurveGroups.getValueAt(row, -1);			
				// Units groups can be removed but have no mnemonic list to edit, so the mnemonic
				// buttons are disabled for them.
				boolean isCurveGroup = curveGroupSetting.isCurveGroup();			
				
				buttonUnitsGroupRemove.setEnabled(!isCurveGroup);
				buttonCurveGroupRemove.setEnabled(isCurveGroup);
				buttonCurveGroupMnemonicAdd.setEnabled(isCurveGroup);
				buttonCurveGroupMnemonicRemove.setEnabled(isCurveGroup);
				buttonCurveGroupMnemonicOrder.setEnabled(isCurveGroup);
			}
		});
		
		//Toggle conversions and show context menus for the clicked cell...
		tableCurveGroups.addMouseListener(new MouseAdapter()
		{			
			// Press handles conversion toggles and popups; release is checked as well, because
			// platforms differ on which event is the popup trigger.
			public void mousePressed(MouseEvent e)
			{
				maybeShowPopup(e, true);
			}
			
			public void mouseReleased(MouseEvent e)
			{
				maybeShowPopup(e, false);
			}
			
			private void maybeShowPopup(MouseEvent e, boolean mousePressed)
			{				
				// Clicks outside any row are ignored.
				Point p = new Point(e.getX(), e.getY());
				int row = tableCurveGroups.rowAtPoint(p);
				if (row < 0 || row > tableCurveGroups.getRowCount() - 1)
					return;
				
				int col = tableCurveGroups.columnAtPoint(p);
				// Column -1 returns the whole CurveGroup for the row.
				CurveGroup curveGroupSetting = (CurveGroup) tableCurveGroups.getValueAt(row, -1);
				
				boolean isCurveGroup = curveGroupSetting.isCurveGroup();
				
				// A press in the conversion column tries to toggle that group's conversion. The
				// toggle is refused when the factor is 0, or when the units checked for the
				// current action overlap units that other saved units groups convert. Both
				// refusals can show their messages on the same click.
				if (col == CurveGroup.Columns.CONVERSION.ordinal() && mousePressed)
				{
					boolean toggleConversionState = true;
					
					// A factor of exactly 0 cannot convert anything, so the user must set it
					// first.
					double factor = curveGroupSetting.getFactor();
					
					if (factor == 0D)
					{
						JOptionPane.showMessageDialog(DialogSettings.this,
								"You must first specify a conversion factor\n" +
										"before turning on this conversion.");
						
						toggleConversionState = false;				 	
					}
					
					// The current action picks which aliases to check: left for NO_CONVERSION and
					// CONVERT_TO_LEFT, right for CONVERT_TO_RIGHT and CONVERT_TO_RIGHT_RECIPROCAL,
					// and none for CONVERT_TO_LEFT_RECIPROCAL or anything else.
					ConversionAction conversionAction = curveGroupSetting.getConversionAction();
					Set<String> unitsInGroup;
					
					switch (conversionAction)
					{
						case NO_CONVERSION:
							unitsInGroup = new HashSet<String>(curveGroupSetting.getLeftUnitAliases());
							break;
							
						case CONVERT_TO_RIGHT:
							unitsInGroup = new HashSet<String>(curveGroupSetting.getRightUnitAliases());
							break;
							
						case CONVERT_TO_LEFT:
							unitsInGroup = new HashSet<String>(curveGroupSetting.getLeftUnitAliases());
							break;
							
						case CONVERT_TO_RIGHT_RECIPROCAL:
							unitsInGroup = new HashSet<String>(curveGroupSetting.getRightUnitAliases());
							break;
							
						case CONVERT_TO_LEFT_RECIPROCAL:
							unitsInGroup = new HashSet<String>(new ArrayList<String>());
							break;
							
						default:
							unitsInGroup = new HashSet<String>(new ArrayList<String>());
							break;					
					}
					
					Set<String> unitsToConvert = new HashSet<String>();
					
					// Other groups are read from Database, which holds the saved settings; curve
					// groups and the group with this name are skipped.
					for (CurveGroup setting : Database.getCurveGroupSettings())
					{
						if (setting.getName().equals(curveGroupSetting.getName()) || setting.isCurveGroup())
							continue;
						
						unitsToConvert.addAll(setting.getUnitAliasesToConvert());					
					}
					
					// retainAll keeps only units in both sets. Example: this group's left aliases
					// {U1, U2} and another units group converting {U2} leave {U2}, so the toggle
					// is refused.
					unitsInGroup.retainAll(unitsToConvert);
					
					if (unitsInGroup.size() > 0)
					{
						JOptionPane.showMessageDialog(DialogSettings.this,
								"This conversion cannot be enabled as it contains\n" +
								"the same units from other selected conversions.");
						
						toggleConversionState = false;
					}
					
					// Only a toggle that passed both checks changes the action, then every row is
					// redrawn.
					if (toggleConversionState)
					{
						curveGroupSetting.toggleConversionAction();
						tableModelCurveGroupSettings.fireTableDataChanged();
					}
					
					return;
				}							
								
				// Popups appear on the curve-group and mnemonic columns only for curve groups, and
				// on the From and To unit columns for any row.
				if (e.isPopupTrigger())
				{
					if (isCurveGroup && col == CurveGroup.Columns.CURVE_GROUP.ordinal())
						displayMnemonicGroupMenu(DialogSettings.this, p);
					else if (isCurveGroup && col == CurveGroup.Columns.MNEMONICS.ordinal())
						displayAliasMenu(DialogSettings.this, p);
					else if (col == CurveGroup.Columns.FROM_UNITS.ordinal())
						displayLeftAliasMenu(DialogSettings.this, p);
					else if (col == CurveGroup.Columns.TO_UNITS.ordinal())
						displayRightAliasMenu(DialogSettings.this, p);
				}
			}
			
			// Offered only for rows whose curve group name is empty: lists every distinct
			// non-empty group name in sorted order, and picking one writes it into the CURVE_GROUP
			// column through the model. Rows that already have a name get no menu.
			private void displayMnemonicGroupMenu(DialogSettings dialog, Point p)
			{
				// An open cell editor is cancelled first so its pending text cannot overwrite the
				// value chosen from the menu.
				CellEditor ce = tableCurveGroups.getCellEditor();
				if (ce != null)
					ce.cancelCellEditing();
				
				final int row = tableCurveGroups.rowAtPoint(p);
				CurveGroup curveGroupSettings = (CurveGroup) tableCurveGroups.getValueAt(row, -1);
				String curveGroupName = curveGroupSettings.getCurveGroupName();
				
				if (!"".equals(curveGroupName))
					return;
				
				// A HashSet removes duplicate names before sorting.
				Set<String> curveGroupNameSet = new HashSet<String>();
				
				for (CurveGroup g : tableModelCurveGroupSettings.getCurveGroups())
				{
					String s = g.getCurveGroupName();
					if ("".equals(s))
						continue;
					
					curveGroupNameSet.add(s);
				}
				
				List<String> curveGroupNames = new ArrayList<String>(curveGroupNameSet);
				Collections.sort(curveGroupNames);				
				
				final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
				
				for (final String g : curveGroupNames)
				{
					XCheckedButton menuItem = new XCheckedButton(g);
					menuItem.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							contextMenu.hidemenu();
							// Goes through setValueAt so the model applies its usual handling for
							// a curve-group edit.
							tableModelCurveGroupSettings.setValueAt(g, row, CurveGroup.Columns.CURVE_GROUP.ordinal());					
						}
					});
					
					contextMenu.add(menuItem);
				}
				
				// The menu is shown only when at least one name exists.
				if (contextMenu != null && contextMenu.getComponentCount() > 0)											
					contextMenu.show(tableCurveGroups, p.x, p.y);
			}
			
			// For a row with unrecognized files the menu lists those files, each opening a
			// read-only cleaned view. Otherwise it lists the mnemonic aliases with the default
			// checked, and picking one makes it the default mnemonic.
			private void displayAliasMenu(DialogSettings dialog, Point p)
			{
				CellEditor ce = tableCurveGroups.getCellEditor();
				if (ce != null)
					ce.cancelCellEditing();
				
				final int row = tableCurveGroups.rowAtPoint(p);
				final CurveGroup curveGroupSettings = (CurveGroup) tableCurveGroups.getValueAt(row, -1);				
				final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
				
				int numRows = 0;
				
				// Groups holding unrecognized files have no useful aliases yet, so their files are
				// listed instead.
				if (curveGroupSettings.hasUnrecognizedFiles())
				{
					Set<String> unrecognizedFiles = curveGroupSettings.getUnrecognizedFiles();
					for (String f : unrecognizedFiles)
					{
						final String filePath = f;
						
						XCheckedButton menuItem = new XCheckedButton(f);
						menuItem.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								contextMenu.hidemenu();								
								
								DialogSettings dialog = DialogSettings.this;
								
								try
								{
									// findFile resolves the stored path, the file is read and
									// cleaned, then shown read-only; any failure only reports that
									// the file could not be opened.
									LASFile lasFile = LASFile.create(LASFile.findFile(new File(filePath)));
									lasFile.readFileAndClean();
									
									WindowFileContent.showWindowNonEditable(null, Arrays.asList(lasFile));
								}
								catch (Throwable t)
								{
									JOptionPane.showMessageDialog(dialog, "The file could not be opened.");
								}						
							}
						});
						
						contextMenu.add(menuItem);				
						numRows++;
					}				
				}
				else
				{
					// A null alias list leaves the menu empty, and nothing is shown.
					List<String> aliases = curveGroupSettings.getMnemonicAliases();
					
					if (aliases != null)
					{
						for (String s : aliases)
						{
							final String name = s;
							
							XCheckedButton menuItem = new XCheckedButton(name);
							
							String defaultMnemonic = curveGroupSettings.getDefaultMnemonic();
							// The default is matched case-insensitively, so "gr" checks the item
							// "GR".
							menuItem.setSelected(name.equalsIgnoreCase(defaultMnemonic));
							
							menuItem.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									contextMenu.hidemenu();
									
									curveGroupSettings.setDefaultMnemonic(name);
									tableModelCurveGroupSettings.fireTableDataChanged();
								}
							});				
							
							contextMenu.add(menuItem);
							numRows++;
						}
					}					
				}
				
				// numRows counts the items added; an empty menu is not shown.
				if (contextMenu != null && numRows > 0)
					contextMenu.show(tableCurveGroups, p.x, p.y);
			}
			
			// Same as the alias menu, for the From units: unrecognized files, or the left unit
			// aliases with the default left unit checked.
			private void displayLeftAliasMenu(DialogSettings dialog, Point p)
			{
				CellEditor ce = tableCurveGroups.getCellEditor();
				if (ce != null)
					ce.cancelCellEditing();
				
				final int row = tableCurveGroups.rowAtPoint(p);
				final CurveGroup curveUnit = (CurveGroup) tableCurveGroups.getValueAt(row, -1);				
				final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
				
				int numRows = 0;
				
				if (curveUnit.hasUnrecognizedFiles())
				{
					numRows = showUnrecognizedFilesMenu(curveUnit, contextMenu);
				}				
				else
				{
					List<String> aliases = curveUnit.getLeftUnitAliases();
					if (aliases != null)
					{
						for (String s : aliases)
						{
							final String name = s;
							
							XCheckedButton menuItem = new XCheckedButton(name);
							
							String defaultUnit = curveUnit.getDefaultLeftUnit();
							menuItem.setSelected(name.equalsIgnoreCase(defaultUnit));
							
							menuItem.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									contextMenu.hidemenu();
									
									curveUnit.setDefaultLeftUnit(name);
									tableModelCurveGroupSettings.fireTableDataChanged();
								}
							});
							
							contextMenu.add(menuItem);
							numRows++;
						}
					}
				}
				
				if (contextMenu != null && numRows > 0)
					contextMenu.show(tableCurveGroups, p.x, p.y);
			}
			
			// Same again for the To units and the default right unit.
			private void displayRightAliasMenu(DialogSettings dialog, Point p)
			{
				CellEditor ce = tableCurveGroups.getCellEditor();
				if (ce != null)
					ce.cancelCellEditing();
				
				final int row = tableCurveGroups.rowAtPoint(p);
				final CurveGroup curveUnit = (CurveGroup) tableCurveGroups.getValueAt(row, -1);				
				final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
				
				int numRows = 0;
				
				if (curveUnit.hasUnrecognizedFiles())
				{
					numRows = showUnrecognizedFilesMenu(curveUnit, contextMenu);
				}
				else
				{
					List<String> aliases = curveUnit.getRightUnitAliases();
					if (aliases != null)
					{
						for (String s : aliases)
						{
							final String name = s;
							
							XCheckedButton menuItem = new XCheckedButton(name);
							
							String defaultUnit = curveUnit.getDefaultRightUnit();
							menuItem.setSelected(name.equalsIgnoreCase(defaultUnit));
							
							menuItem.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									contextMenu.hidemenu();
									curveUnit.setDefaultRightUnit(name);
																
									tableModelCurveGroupSettings.fireTableDataChanged();
								}
							});				
							
							contextMenu.add(menuItem);
							numRows++;
						}
					}
				}
				
				if (contextMenu != null && numRows > 0)
					contextMenu.show(tableCurveGroups, p.x, p.y);
			}
			
			// Adds one item per unrecognized file and returns how many were added, so the caller
			// shows the menu only when there are some.
			private int showUnrecognizedFilesMenu(CurveGroup curveUnit, final XJPopupMenu contextMenu)
			{
				Set<String> unrecognizedFiles = curveUnit.getUnrecognizedFiles();				
				for (String f : unrecognizedFiles)
				{
					final String filePath = f;
					
					XCheckedButton menuItem = new XCheckedButton(f);
					menuItem.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							contextMenu.hidemenu();								
							
							DialogSettings dialog = DialogSettings.this;
							
							try
							{
								LASFile lasFile = LASFile.create(LASFile.findFile(new File(filePath)));
								lasFile.readFileAndClean();
								
								WindowFileContent.showWindowNonEditable(null, Arrays.asList(lasFile));
							}
							catch (Throwable t)
							{
								JOptionPane.showMessageDialog(dialog, "The file could not be opened.");
							}						
						}
					});
					
					contextMenu.add(menuItem);				
				}
				
				// The count equals the set size, because one item is added per file.
				return unrecognizedFiles.size();
			}
		});				
		
		// Centers header text by changing the table header's default renderer.
		DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer)
				tableCurveGroups.getTableHeader().getDefaultRenderer();
		
		tableRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		
		TableColumnModel columnModel = tableCurveGroups.getColumnModel();		
		
		//Let the table model listen to the column selection...				
		columnModel.getSelectionModel().addListSelectionListener(tableModelCurveGroupSettings);
		
		// One renderer instance of each kind is shared by all the columns it is set on.
		TableRendererCurveGroupBoolean booleanRenderer = new TableRendererCurveGroupBoolean();
		TableRendererCurveGroup textRenderer = new TableRendererCurveGroup();
		TableRendererCurveUnitsConversion conversionActionRenderer = new TableRendererCurveUnitsConversion();
		
		columnModel.getColumn(Columns.SELECT_CURVE.ordinal())
			.setCellRenderer(booleanRenderer);
		columnModel.getColumn(Columns.CURVE_GROUP.ordinal())
			.setCellRenderer(textRenderer);		
		columnModel.getColumn(Columns.UNITS_GROUP.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.MNEMONICS.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.FROM_UNITS.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.CONVERSION.ordinal())
		.setCellRenderer(conversionActionRenderer);
		columnModel.getColumn(Columns.TO_UNITS.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.FACTOR.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.DEFAULT_UNITS.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.DEFAULT_VALUE.ordinal())
			.setCellRenderer(textRenderer);
		columnModel.getColumn(Columns.INSERT_MISSING_CURVE.ordinal())
			.setCellRenderer(booleanRenderer);
		
		// The two extra columns get renderers only for this one client value.
		if (LASExplorer.clientName == LASExplorer.TClient.BP)
		{
			columnModel.getColumn(Columns.LOG_CODE.ordinal())
				.setCellRenderer(textRenderer);
			
			columnModel.getColumn(Columns.DESCRIPTION.ordinal())
				.setCellRenderer(textRenderer);
		}
		
		//Auto-adjust column widths based on the contents of the rows...
		TableColumnAdjuster tableColumnAdjuster = new TableColumnAdjuster(tableCurveGroups);
		tableColumnAdjuster.adjustColumns();		
				
		//Scroll pane to contain the table display...
		JScrollPane scrollPane = new JScrollPane(tableCurveGroups);
		
		// Fixed 36-pixel empty column header used as top spacing above the table.
		scrollPane.setColumnHeader(new JViewport()
		{
			private static final long serialVersionUID = 1049658794018609021L;
			
			@Override
			public Dimension getPreferredSize()
			{
				Dimension d = super.getPreferredSize();
				d.height = 36;
				
				return d;
			}
		});
		
		panelCurveGroupsTable.add(scrollPane, BorderLayout.CENTER);
		
		// Adds a units group with an empty name and the mnemonic "[ all ]", then opens an editor
		// on the units-group cell of view row 0, where the new row is expected to appear.
		buttonUnitsGroupAdd = new JButton("Add Units Group");
		buttonUnitsGroupAdd.setFocusable(false);
		buttonUnitsGroupAdd.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{				
				// The "[ all ]" mnemonic is kept in its original case by the import methods as
				// well.
				CurveGroup unitsGroup = new CurveGroup("", "[ all ]", null);
				unitsGroup.addMnemonicAlias("[ all ]");
				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;
				
				tableModel.addCurveGroup(unitsGroup);
				
				int unitsGroupCell = Columns.UNITS_GROUP.ordinal();
				
				// Editing starts straight away so the user can type the group name.
				tableCurveGroups.editCellAt(0, unitsGroupCell);
				tableCurveGroups.changeSelection(0, unitsGroupCell, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		// Removes every selected units group and leaves selected curve groups in place.
		buttonUnitsGroupRemove = new JButton("Remove Units Group");
		buttonUnitsGroupRemove.setFocusable(false);
		buttonUnitsGroupRemove.setEnabled(false);
		buttonUnitsGroupRemove.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				// Walks the selection from the end, so removing a row never shifts the model index
				// of a row still to be processed.
				for (int i = selectedRows.length - 1; i >= 0; i--)
				{
					int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[i]);					
					CurveGroup g = tableModel.getCurveGroup(selectedRow);					
					
					boolean isUnitsGroup = (!g.isCurveGroup());					
					
					if (isUnitsGroup)						
						tableModel.removeCurveGroup(g);
				}
			}
		});
		
		// Adds an empty curve group and opens an editor on its curve-group cell in view row 0.
		buttonCurveGroupAdd = new JButton("Add Curve Group");
		buttonCurveGroupAdd.setFocusable(false);
		buttonCurveGroupAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;
				
				tableModel.addCurveGroup(new CurveGroup("", null, null));
				
				int curveGroupCell = Columns.CURVE_GROUP.ordinal();
				
				tableCurveGroups.editCellAt(0, curveGroupCell);
				tableCurveGroups.changeSelection(0, curveGroupCell, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		// Removes every selected curve group, walking backwards for the same reason as the units
		// remove.
		buttonCurveGroupRemove = new JButton("Remove Curve Group");
		buttonCurveGroupRemove.setFocusable(false);
		buttonCurveGroupRemove.setEnabled(false);
		buttonCurveGroupRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				for (int i = selectedRows.length - 1; i >= 0; i--)
				{
					int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[i]);					
					CurveGroup g = tableModel.getCurveGroup(selectedRow);					
					
					boolean isCurveGroup = g.isCurveGroup();					
					
					if (isCurveGroup)						
						tableModel.removeCurveGroup(g);
				}
			}
		});
		
		// Adds an empty mnemonic alias to the one selected group, fills it from the clipboard when
		// the clipboard holds a single word, and opens an editor on column 2.
		buttonCurveGroupMnemonicAdd = new JButton("Add Mnemonic");
		buttonCurveGroupMnemonicAdd.setFocusable(false);
		buttonCurveGroupMnemonicAdd.setEnabled(false);
		buttonCurveGroupMnemonicAdd.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				// Only a single selected row can receive a mnemonic; the button is disabled
				// otherwise, and this guards against a stale state.
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				g.addEmptyMnemonicAlias();
				tableModel.fireTableDataChanged();
				
				// The clipboard value is consumed by retrieveMnemonicFromClipboard, so a second
				// click does not paste it again.
				String mnemonic = retrieveMnemonicFromClipboard();
				if (!Utilities.isEmpty(mnemonic))
					tableCurveGroups.setValueAt(mnemonic, selectedRow, 2);
				
				// Column 2 is used as a fixed index; changeSelection selects the row again after
				// the data-changed event.
				tableCurveGroups.editCellAt(selectedRow, 2);
				tableCurveGroups.changeSelection(selectedRow, 2, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		buttonCurveGroupMnemonicRemove = new JButton("Remove Mnemonic");
		buttonCurveGroupMnemonicRemove.setFocusable(false);
		buttonCurveGroupMnemonicRemove.setEnabled(false);
		buttonCurveGroupMnemonicRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				// Removes the group's current default mnemonic.
				g.removeDefaultMnemonic();
				tableModel.fireTableDataChanged();
			}
		});
		
		buttonCurveGroupMnemonicOrder = new JButton("Order Mnemonics");
		buttonCurveGroupMnemonicOrder.setFocusable(false);
		buttonCurveGroupMnemonicOrder.setEnabled(false);
		buttonCurveGroupMnemonicOrder.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();

				if (selectedRows.length != 1)
					return;

				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);					
				CurveGroup curveGroup = tableModel.getCurveGroup(selectedRow);				
				
				// Opens the mnemonic ordering dialog on the live group object.
				DialogSortedMnemonics.showWindow(DialogSettings.this, curveGroup);	
			}
		});
		
		// Adds an empty From unit alias to the one selected group and opens an editor.
		buttonCurveGroupLeftUnitAdd = new JButton("Add \"From\" Unit");
		buttonCurveGroupLeftUnitAdd.setFocusable(false);
		buttonCurveGroupLeftUnitAdd.setEnabled(false);
		buttonCurveGroupLeftUnitAdd.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				g.addEmptyLeftUnitAlias();
				tableModel.fireTableDataChanged();
				
				tableCurveGroups.editCellAt(selectedRow, 2);
				tableCurveGroups.changeSelection(selectedRow, 2, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		// Removes the group's default From unit.
		buttonCurveGroupLeftUnitRemove = new JButton("Remove \"From\" Unit");
		buttonCurveGroupLeftUnitRemove.setFocusable(false);
		buttonCurveGroupLeftUnitRemove.setEnabled(false);
		buttonCurveGroupLeftUnitRemove.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				g.removeDefaultLeftUnit();				
				tableModel.fireTableDataChanged();
			}
		});
		
		// Adds an empty To unit alias and opens an editor on column 4.
		buttonCurveGroupRightUnitAdd = new JButton("Add \"To\" Unit");
		buttonCurveGroupRightUnitAdd.setFocusable(false);
		buttonCurveGroupRightUnitAdd.setEnabled(false);
		buttonCurveGroupRightUnitAdd.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				g.addEmptyRightUnitAlias();
				tableModel.fireTableDataChanged();				
				
				tableCurveGroups.editCellAt(selectedRow, 4);
				tableCurveGroups.changeSelection(selectedRow, 4, false, false);
				tableCurveGroups.requestFocus();
			}
		});
		
		// Removes the group's default To unit.
		buttonCurveGroupRightUnitRemove = new JButton("Remove \"To\" Unit");
		buttonCurveGroupRightUnitRemove.setFocusable(false);
		buttonCurveGroupRightUnitRemove.setEnabled(false);
		buttonCurveGroupRightUnitRemove.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;				
				int[] selectedRows = tableCurveGroups.getSelectedRows();
				
				if (selectedRows.length != 1)
					return;
				
				int selectedRow = tableCurveGroups.convertRowIndexToModel(selectedRows[0]);
				
				CurveGroup g = tableModel.getCurveGroup(selectedRow);
				g.removeDefaultRightUnit();				
				tableModel.fireTableDataChanged();
			}
		});
		
		// Imports a differently formatted CSV (see readHBVFile) that replaces the whole curve
		// table.
		buttonHBVImport = new JButton("Import HBV Table");
		buttonHBVImport.setFocusable(false);
		buttonHBVImport.addActionListener(new ActionListener()
		{	
			public void actionPerformed(ActionEvent event)
			{				
				DialogSettings dialog = DialogSettings.this;
				
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();
				fileChooser.setFileFilter(new FileFilterCSV());				
					
				int returnVal = fileChooser.showOpenDialog(null);
	 			if (returnVal == JFileChooser.APPROVE_OPTION)
	 			{
	 				File fromFile = fileChooser.getSelectedFile();
	 				
	 				// The wait cursor is reset after readHBVFile returns; errors inside it are
	 				// printed, not thrown, so this line is reached.
	 				dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					dialog.readHBVFile(fromFile);
					dialog.setCursor(null);
	 			}
			}
		});		
		
		// Imports a curve-groups CSV; on failure the table is left as it was and an error box is
		// shown.
		buttonCurveGroupMnemonicImport = new JButton("Import Table");
		buttonCurveGroupMnemonicImport.setFocusable(false);
		buttonCurveGroupMnemonicImport.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{				
				DialogSettings dialog = DialogSettings.this;
				
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();
				fileChooser.setFileFilter(new FileFilterCSV());
				// Offers the default file name in the chooser's current directory.
				fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(),
						"CurveMnemonicsUnitsTable.csv"));				
					
				int returnVal = fileChooser.showOpenDialog(dialog);
	 			if (returnVal == JFileChooser.APPROVE_OPTION)
	 			{
	 				File fromFile = fileChooser.getSelectedFile();
	 				
	 				// readCurveGroupsFile returns false for a wrong signature, a bad line or an
	 				// I/O error.
	 				if (!dialog.readCurveGroupsFile(fromFile))
	 				{
	 					String msg = "The file is not a valid LAS WORX Curve Groups file.  \nPlease contact Acme Software Customer Care for assistance.";
	 					JOptionPane.showMessageDialog(dialog, msg, "Invalid Table Format", JOptionPane.ERROR_MESSAGE);
	 				}
	 			}
			}
		});
		
		// Exports the table as a curve-groups CSV that readCurveGroupsFile can read back.
		buttonCurveGroupMnemonicExport = new JButton("Export Table");
		buttonCurveGroupMnemonicExport.setFocusable(false);
		buttonCurveGroupMnemonicExport.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{
				DialogSettings dialog = DialogSettings.this;
				
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();
				fileChooser.setFileFilter(new FileFilterCSV());
				fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(),
						"CurveMnemonicsUnitsTable.csv"));				
				
				int returnVal = fileChooser.showSaveDialog(null);			
	            if (returnVal == JFileChooser.APPROVE_OPTION)
	            {
	            	File toFile = fileChooser.getSelectedFile();	                
	                dialog.writeCurveGroupsFile(toFile);
	            }				
			}
		});
		
		// Sorts the model's own list in place by the natural order of CurveGroup, then redraws.
		buttonCurveGroupMnemonicSort = new JButton("Sort Table");
		buttonCurveGroupMnemonicSort.setFocusable(false);
		buttonCurveGroupMnemonicSort.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{					
				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;
				
				Collections.sort(tableModel.getCurveGroups());
				tableModel.fireTableDataChanged();
			}
		});
		
		// Larger top insets (20 and 24 pixels) separate the button groups; the last button's
		// weighty 1 keeps the column at the top.
		JPanel cmdPanel = new JPanel(new GridBagLayout());		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;
				
		int row = 0;
		constraints.gridy = row; constraints.insets = new Insets(20, 10, 0, 0);
		cmdPanel.add(buttonUnitsGroupAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonUnitsGroupRemove, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(24, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupRemove, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupMnemonicAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupMnemonicRemove, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupMnemonicOrder, constraints);		
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(24, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupLeftUnitAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupLeftUnitRemove, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(24, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupRightUnitAdd, constraints);
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupRightUnitRemove, constraints);
		
		// This inset carries over to the next add. Without the extra button, Import Table gets the
		// 24-pixel gap; with it, the extra button takes the gap and Import gets 2 pixels.
		constraints.insets = new Insets(24, 10, 0, 0);
		
		//HBV table import is only offered to one client...
		if (LASExplorer.clientName == LASExplorer.TClient.BP)
		{
			row++;
			constraints.gridy = row; 
			cmdPanel.add(buttonHBVImport, constraints);
			constraints.insets = new Insets(2, 10, 0, 0);
		}
		
		row++;
		constraints.gridy = row;				
		cmdPanel.add(buttonCurveGroupMnemonicImport, constraints);		
		row++;
		
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 0, 0);
		cmdPanel.add(buttonCurveGroupMnemonicSort, constraints);
		row++;
		
		// weighty 1 on the last button takes the spare height, so the buttons stay packed at the
		// top.
		constraints.gridy = row; constraints.insets = new Insets(2, 10, 20, 0);
		constraints.weighty = 1.0;
		cmdPanel.add(buttonCurveGroupMnemonicExport, constraints);		
		
		panelCurveGroupsTable.add(cmdPanel, BorderLayout.EAST);
		
		return panelCurveGroupsTable;
	}

   /**
    * Builds the header tab: a table over TableModelHeader, selection-driven buttons, right-click
    * menus for section and mnemonic, and a column of edit, import, export and sort buttons.
    */
   private JPanel buildPanelHeaders()
   {
       // Without the find license the display-in-grid column is removed from the view, which
       // shifts later view column indexes left by one.
       boolean licensedFind = Database.isLicensedFind();

       panelHeadersTable = new JPanel(new BorderLayout());
       panelHeadersTable.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

       /*
        *  Headers table message
        */

       Box box = new Box(BoxLayout.Y_AXIS);
       box.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
       // Two instruction lines, left aligned, above the table.
       box.add(new JLabel("Select the fields to report if their values are missing.  If the fields are missing they will be inserted into the header and",
                          SwingConstants.LEFT));
       box.add(Box.createVerticalStrut(2));
       box.add(new JLabel("highlighted for you to enter their values.  The field mnemonics will also be converted according to your settings.",
                          SwingConstants.LEFT));
       panelHeadersTable.add(box, BorderLayout.NORTH);

       /*
        *   Headers Table
        */

        List<Header> headerSettings = Database.getHeaderSettingsList();
        // Loaded once from Database; savePanelHeaderSettings writes the model's list back.
        tableModelHeaderSettings = new TableModelHeader(headerSettings);

        tableHeaders = new JTable(tableModelHeaderSettings);
        tableHeaders.setColumnSelectionAllowed(false);
        tableHeaders.setRowSelectionAllowed(true);
        tableHeaders.setShowGrid(false);
        tableHeaders.setRowHeight(TABLE_ROW_HEIGHT);
        tableHeaders.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableHeaders.setFillsViewportHeight(true);
        tableHeaders.setPreferredScrollableViewportSize(new Dimension(100,100));
        // Ends an open cell edit when focus leaves the table, so Save sees the edited value.
        tableHeaders.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        ListSelectionModel listSelectionModel = tableHeaders.getSelectionModel();
        // Remove works on any non-empty selection; the mnemonic buttons need exactly one row.
        listSelectionModel.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                JTable table = DialogSettings.this.tableHeaders;

                int[] selectedRows = table.getSelectedRows();
                boolean singleRowSelected = (selectedRows.length == 1);
                // The name says multiple, but it is true for one or more selected rows.
                boolean multipleRowsSelected = (selectedRows.length > 0);
                buttonHeaderRemove.setEnabled(multipleRowsSelected);
                buttonHeaderMnemonicAdd.setEnabled(singleRowSelected);
                buttonHeaderMnemonicRemove.setEnabled(singleRowSelected);
            }
        });

        /*
         * Popup Menu Listener
         */

        tableHeaders.addMouseListener(new MouseAdapter()
        {
            // Press and release both check for the popup trigger, because platforms differ on
            // which one it is.
            public void mousePressed(MouseEvent e)
            {
                maybeShowPopup(e, true);
            }

            public void mouseReleased(MouseEvent e)
            {
                maybeShowPopup(e, false);
            }

            private void maybeShowPopup(MouseEvent e, boolean mousePressed)
            {
                DialogSettings dialog = DialogSettings.this;
                Point point = new Point(e.getX(),e.getY());

                int row = dialog.tableHeaders.rowAtPoint(point);
                // Clicks outside any row are ignored.
                if ((row < 0) || (row > dialog.tableHeaders.getRowCount()-1))
                {
                    return;
                }
                int col = dialog.tableHeaders.columnAtPoint(point);

                int SECTION = Header.Columns.SECTION.ordinal();
                int MNEMONICS = Header.Columns.MNEMONICS.ordinal();

                if (!licensedFind)
                {
                   // display-in-grid column is removed, shift columns one left
                   SECTION--;
                   MNEMONICS--;
                }

                // Popups appear only on the section and mnemonic columns.
                if (e.isPopupTrigger())
                {
                   if (col == SECTION)
                   {
                      displaySectionMenu(dialog, point);
                   }
                   else
                   if (col == MNEMONICS)
                   {
                      displayAliasMenu(dialog, point);
                   }
                }
            }

            // Lists the three section names with the current one checked; picking one sets it on
            // the header and redraws.
            private void displaySectionMenu(final DialogSettings dialog, Point p)
            {
               // An open cell editor is cancelled first so its text cannot overwrite the menu
               // choice.
               CellEditor ce = dialog.tableHeaders.getCellEditor();
               if (ce != null)
               {
                   ce.cancelCellEditing();
               }
               int row = dialog.tableHeaders.rowAtPoint(p);
               final Header headerSettings = (Header)dialog.tableHeaders.getValueAt(row,-1);

                // Create popup items
                final XJPopupMenu contextMenu = new XJPopupMenu(dialog);

                int numRows = 0;

                // valueOf in the listener needs these names to match the Header.Section constants
                // exactly.
                List<String> sections = Arrays.asList("VERSION",
                                                      "WELL",
                                                      "PARAMETER");
                if (sections != null)
                {
                   // Compared case-insensitively with each name to decide which item is checked.
                   String currentSection = headerSettings.getSection().toString();

                   for (final String name : sections)
                   {
                       boolean menuItemSelected = name.equalsIgnoreCase(currentSection);

                       XCheckedButton menuItem = new XCheckedButton(name);
                       menuItem.setSelected(menuItemSelected);
                       menuItem.addActionListener(new ActionListener()
                       {
                           public void actionPerformed(ActionEvent e)
                           {
                               contextMenu.hidemenu();
                               DialogSettings dialog = DialogSettings.this;

                               // The header object is changed directly, then the model redraws all
                               // rows.
                               headerSettings.setSection(Header.Section.valueOf(name));
                               dialog.tableModelHeaderSettings.fireTableDataChanged();
                           }
                       });
                       contextMenu.add(menuItem);
                       numRows++;
                   }
                }

              if (contextMenu != null && numRows > 0)
              {
                   contextMenu.show(dialog.tableHeaders, p.x, p.y);
              }
            }

            // Lists the header's mnemonic aliases with the default checked; picking one makes it
            // the default.
            private void displayAliasMenu(final DialogSettings dialog, Point p)
            {
               CellEditor ce = dialog.tableHeaders.getCellEditor();
               if (ce != null)
               {
                   ce.cancelCellEditing();
               }
               int row = dialog.tableHeaders.rowAtPoint(p);
               final Header headerSettings = (Header)dialog.tableHeaders.getValueAt(row,-1);

                // Create popup items
                final XJPopupMenu contextMenu = new XJPopupMenu(dialog);

                int numRows = 0;

                // A null alias list shows no menu.
                List<String> aliases = headerSettings.getMnemonicAliases();
                if (aliases != null)
                {
                   String defaultMnemonic = headerSettings.getDefaultMnemonic();
                   for (final String name : aliases)
                   {
                       XCheckedButton menuItem = new XCheckedButton(name);
                       menuItem.setSelected(name.equalsIgnoreCase(defaultMnemonic));
                       menuItem.addActionListener(new ActionListener()
                       {
                           public void actionPerformed(ActionEvent e)
                           {
                               contextMenu.hidemenu();
                               DialogSettings dialog = DialogSettings.this;

                               headerSettings.setDefaultMnemonic(name);
                               dialog.tableModelHeaderSettings.fireTableDataChanged();
                           }
                       });
                       contextMenu.add(menuItem);
                       numRows++;
                   }
                }

              if (contextMenu != null && numRows > 0)
              {
                   contextMenu.show(dialog.tableHeaders, p.x, p.y);
              }
            }

        });

        /*
         *  Headers table header style
         */

        DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer)tableHeaders.getTableHeader().getDefaultRenderer();
        tableRenderer.setHorizontalAlignment(SwingConstants.CENTER);

        /*
         * Headers column renderers
         */

        TableColumnModel columnModel = tableHeaders.getColumnModel();
        ListSelectionModel columnSelectionModel = columnModel.getSelectionModel();
        // The table model listens to column selection changes.
        columnSelectionModel.addListSelectionListener(tableModelHeaderSettings);
        TableRendererHeaderBoolean booleanRenderer = new TableRendererHeaderBoolean();
        TableRendererHeader textRenderer = new TableRendererHeader();

        columnModel.getColumn(Header.Columns.DISPLAY_IN_GRID.ordinal()).setCellRenderer(booleanRenderer);
        columnModel.getColumn(Header.Columns.REPORT_MISSING.ordinal()).setCellRenderer(booleanRenderer);
        columnModel.getColumn(Header.Columns.SECTION.ordinal()).setCellRenderer(textRenderer);
        columnModel.getColumn(Header.Columns.HEADING.ordinal()).setCellRenderer(textRenderer);
        columnModel.getColumn(Header.Columns.MNEMONICS.ordinal()).setCellRenderer(textRenderer);
        columnModel.getColumn(Header.Columns.DEFAULT_VALUE.ordinal()).setCellRenderer(textRenderer);

        // Widths are adjusted while all columns are present, before the optional removal below.
        new TableColumnAdjuster(tableHeaders).adjustColumns();

        // Removes the column from the view only; the model column stays, so Header.Columns
        // ordinals still index model columns.
        if (!licensedFind)
        {
           columnModel.removeColumn(columnModel.getColumn(Header.Columns.DISPLAY_IN_GRID.ordinal()));
        }

        // Header table scrollpane
        JScrollPane scrollPane = new JScrollPane(tableHeaders);

        // Fixed 36-pixel empty column header used as top spacing.
        JViewport viewport = new JViewport()
        {
           private static final long serialVersionUID = 1049658794018609021L;

           @Override
           public Dimension getPreferredSize()
           {
                 Dimension d = super.getPreferredSize();
                 d.height = 36; 
                 return d;
           }

        };

        scrollPane.setColumnHeader(viewport);

        panelHeadersTable.add(scrollPane, BorderLayout.CENTER);

        /*
         * Headers add, remove button panel, commands
         */

        buttonHeaderAdd = new JButton("Add Field");
        // Adds an empty header, then opens an editor on the heading cell of view row 0, where the
        // new row is expected to appear.
        buttonHeaderAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;
                TableModelHeader tableModel = dialog.tableModelHeaderSettings;

                tableModel.addHeader(new Header());
                tableModel.fireTableDataChanged();

                int curveGroupCell = Header.Columns.HEADING.ordinal();

                // this opens editor of the first line of new table model
                dialog.tableHeaders.editCellAt(0,  curveGroupCell);
                // changeSelection also scrolls the new row into view.
                dialog.tableHeaders.changeSelection(0, curveGroupCell, false, false);
                dialog.tableHeaders.requestFocus();

            }
        });

        // Removes all selected headers, walking backwards so pending model indexes stay valid.
        buttonHeaderRemove = new JButton("Remove Field");
        buttonHeaderRemove.setEnabled(false);
        buttonHeaderRemove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;
                TableModelHeader tableModel = dialog.tableModelHeaderSettings;

                int [] selectedRows = dialog.tableHeaders.getSelectedRows();
                for (int i = selectedRows.length-1; i >= 0; i--)
                {
                    int selectedRow = dialog.tableHeaders.convertRowIndexToModel(selectedRows[i]);
                    final Header header = tableModel.getHeader(selectedRow);
                    tableModel.removeHeader(header);
                }
           }
        });

        // Adds an empty alias to the one selected header and opens an editor on column 4.
        buttonHeaderMnemonicAdd = new JButton("Add Mnemonic");
        buttonHeaderMnemonicAdd.setFocusable(false);
        buttonHeaderMnemonicAdd.setEnabled(false);
        buttonHeaderMnemonicAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;
                TableModelHeader tableModel = dialog.tableModelHeaderSettings;

                int [] selectedRows = dialog.tableHeaders.getSelectedRows();
                // Exactly one row is required; otherwise nothing happens.
                if (selectedRows.length != 1) return;

                int selectedRow = dialog.tableHeaders.convertRowIndexToModel(selectedRows[0]);
                final Header header = tableModel.getHeader(selectedRow);
                header.addEmptyMnemonicAlias();
                tableModel.fireTableDataChanged();

                // Fixed view column index for the mnemonic cell.
                int curveGroupCell = 4;

                dialog.tableHeaders.editCellAt(selectedRow,  curveGroupCell);
                dialog.tableHeaders.changeSelection(selectedRow, curveGroupCell, false, false);
                dialog.tableHeaders.requestFocus();
            }
        });

        // Removes the default mnemonic of the one selected header.
        buttonHeaderMnemonicRemove = new JButton("Remove Mnemonic");
        buttonHeaderMnemonicRemove.setEnabled(false);
        buttonHeaderMnemonicRemove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;
                TableModelHeader tableModel = dialog.tableModelHeaderSettings;

                int [] selectedRows = dialog.tableHeaders.getSelectedRows();
                if (selectedRows.length == 1)
                {
                    int selectedRow = dialog.tableHeaders.convertRowIndexToModel(selectedRows[0]);
                    final Header header = tableModel.getHeader(selectedRow);
                    header.removeDefaultMnemonic();
                    tableModel.fireTableDataChanged();
                }
            }
        });

        // Imports a headers CSV; on failure the table is unchanged and an error box is shown.
        buttonHeaderImport = new JButton("Import Table");
        buttonHeaderImport.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;

                JFileChooser fileChooser = LASExplorer.getFileChooser();
                fileChooser.resetChoosableFileFilters();
                fileChooser.setFileFilter(new FileFilterCSV());
                fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(), "HeadersTable.csv"));
                int returnVal = fileChooser.showOpenDialog(dialog);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                   File fromFile = fileChooser.getSelectedFile();
                   // readHeadersFile returns false for a wrong signature, an unknown section, a
                   // bad line or an I/O error.
                   if (!dialog.readHeadersFile(fromFile))
                   {
                      String msg = "The file is not a valid LAS WORX Headers file.  \n" +
                                   "Please contact NRGX Customer Care for assistance.";
                      JOptionPane.showMessageDialog(dialog,
                                                    msg,
                                                    "Invalid Table Format",
                                                    JOptionPane.ERROR_MESSAGE);
                   }
                }
            }
        });

        // Exports the header table as CSV with the headers signature.
        buttonHeaderExport = new JButton("Export Table");
        buttonHeaderExport.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                 DialogSettings dialog = DialogSettings.this;

                 JFileChooser fileChooser = LASExplorer.getFileChooser();
                 fileChooser.resetChoosableFileFilters();
                 fileChooser.setFileFilter(new FileFilterCSV());
                 fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(), "HeadersTable.csv"));

                 // The file is chosen from the same shared chooser object that getFileChooser
                 // returns below.
                 int returnVal = fileChooser.showSaveDialog(null);
                 if (returnVal == JFileChooser.APPROVE_OPTION)
                 {
                    File toFile = LASExplorer.getFileChooser().getSelectedFile();
                    dialog.writeHeadersFile(toFile);
                 }
            }
        });

        // Sorts the model's list in place by the natural order of Header.
        buttonHeaderMnemonicSort = new JButton("Sort Table");
        buttonHeaderMnemonicSort.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;

                TableModelHeader tableModel = dialog.tableModelHeaderSettings;
                Collections.sort(tableModel.getHeaders());
                tableModel.fireTableDataChanged();
            }
        });

        // Headers table button commands
        JPanel cmdPanel = new JPanel(new GridBagLayout());
        // Same button-column layout as the curve tab: spaced groups and a last button with weighty
        // 1.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor  = GridBagConstraints.NORTH;
        gbc.gridy   = 0;
        gbc.insets  = new Insets(20, 10, 0, 0);
        cmdPanel.add(buttonHeaderAdd, gbc);
        gbc.gridy   = 1;
        gbc.insets  = new Insets(2, 10, 0, 0);
        cmdPanel.add(buttonHeaderRemove, gbc);
        gbc.gridy   = 2;
        gbc.insets  = new Insets(24, 10, 0, 0);
        cmdPanel.add(buttonHeaderMnemonicAdd, gbc);
        gbc.gridy   = 3;
        gbc.insets  = new Insets(2, 10, 0, 0);
        cmdPanel.add(buttonHeaderMnemonicRemove, gbc);
        gbc.gridy   = 4;
        gbc.insets  = new Insets(24, 10, 0, 0);
        gbc.weighty = 0.0;
        cmdPanel.add(buttonHeaderImport, gbc);
        gbc.gridy   = 5;
        gbc.insets  = new Insets(2, 10, 0, 0);
        cmdPanel.add(buttonHeaderMnemonicSort, gbc);
        gbc.gridy   = 6;
        gbc.insets  = new Insets(2, 10, 20, 0);
        // weighty 1 on the last button keeps the column at the top.
        gbc.weighty = 1.0;
        cmdPanel.add(buttonHeaderExport, gbc);

        panelHeadersTable.add(cmdPanel, BorderLayout.EAST);

        return panelHeadersTable;
   }

	// This method builds a sub-panel containing the SRVC ALiases Table
	private JPanel buildPanelSrvcAliases()
	{
		// Builds the service-alias tab with a table, a right-click default-alias menu on the
		// aliases column, and add, remove, import and export buttons.
		panelSrvcAliasesTable = new JPanel(new BorderLayout());
		panelSrvcAliasesTable.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		Box messages = new Box(BoxLayout.Y_AXIS);
		messages.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		JLabel lblMessage = new JLabel("Text TBD", JLabel.LEFT);
		messages.add(lblMessage);
		messages.add(Box.createVerticalStrut(2));
		lblMessage = new JLabel("", JLabel.LEFT);
		messages.add(lblMessage);
		panelSrvcAliasesTable.add(messages, BorderLayout.NORTH);

		// Built from the in-memory map in Database; saving writes the list back and reloads this
		// map.
		Map<String, Database.DtoSrvcAlias> srvcAliases = Database.srvcAliasesMap;
		tableModelSrvcAliasSettings = new TableModelSrvcAlias(srvcAliases);
		tableSrvcAliases = new JTable(tableModelSrvcAliasSettings);
		tableSrvcAliases.setColumnSelectionAllowed(false);
		tableSrvcAliases.setRowSelectionAllowed(true);
		tableSrvcAliases.setShowGrid(false);
		tableSrvcAliases.setRowHeight(TABLE_ROW_HEIGHT);
		tableSrvcAliases.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableSrvcAliases.setFillsViewportHeight(true);
		tableSrvcAliases.setPreferredScrollableViewportSize(new Dimension(100, 100));
		tableSrvcAliases.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// Remove works on one or more rows; alias add and remove need exactly one.
		tableSrvcAliases.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0)
			{
				// Enable the buttons according to how many rows are selected
				DialogSettings dialog = DialogSettings.this;
				JTable tableSettings = dialog.tableSrvcAliases;
				int[] selectedRows = tableSettings.getSelectedRows();
				boolean singleRowSelected = (selectedRows.length==1);
				boolean multipleRowsSelected = (selectedRows.length>0);

				buttonSrvcRemove.setEnabled(multipleRowsSelected);
				buttonSrvcAliasAdd.setEnabled(singleRowSelected);
				buttonSrvcAliasRemove.setEnabled(singleRowSelected);
			}
		});
		// Press and release both check the popup trigger, as on the other tables.
		tableSrvcAliases.addMouseListener(new MouseAdapter() {
			// Add a mouse pop-up to display the context menu in the aliases column
			@Override
			public void mousePressed(MouseEvent e) { maybeShowPopup(e,true); }
			@Override
			public void mouseReleased(MouseEvent e) { maybeShowPopup(e,false); }

			// Only the aliases column opens a menu, and only inside an existing row.
			private void maybeShowPopup(MouseEvent e, boolean mousePressed)
			{
		        DialogSettings dialog = DialogSettings.this;
				Point point = new Point(e.getX(),e.getY());
				int row = dialog.tableSrvcAliases.rowAtPoint(point);
				if((row >= 0) && (row <= dialog.tableSrvcAliases.getRowCount()-1)) {
					int col = dialog.tableSrvcAliases.columnAtPoint(point);
	
					if (e.isPopupTrigger() && (col == SrvcAlias.Columns.ALIASES.ordinal()))
		            {
		            	displayAliasMenu(dialog, point);
		            }
				}
			}

			// Lists the aliases with the default checked; picking one sets the default alias and
			// redraws.
			private void displayAliasMenu(DialogSettings dialog, Point p)
			{
		        CellEditor ce = dialog.tableSrvcAliases.getCellEditor();
		        if(ce != null) {
		        	ce.cancelCellEditing();
		        }
		        // An open cell editor was cancelled just above, so its text cannot overwrite the
		        // choice.
		        int row = dialog.tableSrvcAliases.rowAtPoint(p);
				SrvcAlias srvcSettings = (SrvcAlias) dialog.tableSrvcAliases.getValueAt(row,-1);
		        final XJPopupMenu contextMenu = new XJPopupMenu(dialog);
		        int numRows = 0;
				List<String> aliases = srvcSettings.getAliases(); 
				if(aliases!=null) {
					String defaultAlias = srvcSettings.getDefaultAlias();
					for(final String name:aliases) {
						XCheckedButton menuItem = new XCheckedButton(name);
						menuItem.setSelected(name.equalsIgnoreCase(defaultAlias));
						menuItem.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e)
							{
								contextMenu.hidemenu();
								// set the default ALIAS
								DialogSettings dialog = DialogSettings.this;
								srvcSettings.setDefaultAlias(name);
								dialog.tableModelSrvcAliasSettings.fireTableDataChanged();
							}
						});
		                contextMenu.add(menuItem);
		                ++numRows; // there is at least one row
					}
				}
				if(contextMenu!=null && numRows>0) {
	                contextMenu.show(dialog.tableSrvcAliases,p.x,p.y);
				}
			}
		});

        DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer) tableSrvcAliases.getTableHeader().getDefaultRenderer();
		tableRenderer.setHorizontalAlignment(JLabel.CENTER);

		// Let the table model listen to the column selection
		TableColumnModel columnModel = tableSrvcAliases.getColumnModel();
		columnModel.getSelectionModel().addListSelectionListener(tableModelSrvcAliasSettings);
		
		TableRendererSrvcAlias textRenderer = new TableRendererSrvcAlias();
		columnModel.getColumn(SrvcAlias.Columns.ALIASES.ordinal()).setCellRenderer(textRenderer);
		
		new TableColumnAdjuster(tableSrvcAliases).adjustColumns();

		JScrollPane scrollPane = new JScrollPane(tableSrvcAliases);
	    JViewport jw = new JViewport(){
			private static final long serialVersionUID = 1049658794018609021L;
			@Override
	    	public Dimension getPreferredSize()
	    	{
	    		Dimension d = super.getPreferredSize();
	    		// 18 + 18 gives the same 36-pixel header height as the other tabs.
	    		d.height = 18+18;	// add one for table header
	    		return d;
	    	}
	    };
		scrollPane.setColumnHeader(jw);

		panelSrvcAliasesTable.add(scrollPane, BorderLayout.CENTER);

		// Adds an empty entry and opens an editor on the aliases column of view row 0.
		buttonSrvcAdd = new JButton("Add Company");
		buttonSrvcAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
				DialogSettings dialog = DialogSettings.this;
				TableModelSrvcAlias tableModel = dialog.tableModelSrvcAliasSettings;
				SrvcAlias newSrvc = new SrvcAlias();
				tableModel.addSrvcAlias(newSrvc);
				tableModel.fireTableDataChanged();
				int curveGroupCell = SrvcAlias.Columns.ALIASES.ordinal();
				dialog.tableSrvcAliases.editCellAt(0,curveGroupCell);
				dialog.tableSrvcAliases.changeSelection(0,curveGroupCell,false,false);
				dialog.tableSrvcAliases.requestFocus();
			}
		});

		// Removes every selected entry, walking the selection backwards.
		buttonSrvcRemove = new JButton("Remove Company");
		buttonSrvcRemove.setEnabled(false);
		buttonSrvcRemove.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
				DialogSettings dialog = DialogSettings.this;
				TableModelSrvcAlias tableModel = dialog.tableModelSrvcAliasSettings;
				JTable tableSettings = dialog.tableSrvcAliases;
				int[] selectedRows = tableSettings.getSelectedRows();
				// Backwards order keeps the model indexes of rows not yet removed unchanged.
				for(int i=selectedRows.length-1;i>=0;i--) {
					int selectedRow = tableSettings.convertRowIndexToModel(selectedRows[i]);
					SrvcAlias srvcAlias = tableModel.getSrvcAlias(selectedRow);
					tableModel.removeSrvcAlias(srvcAlias);
				}
			}
		});

		// Adds an empty alias to the one selected entry and opens an editor on column 3.
		buttonSrvcAliasAdd = new JButton("Add Alias");
		buttonSrvcAliasAdd.setEnabled(false);
		buttonSrvcAliasAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
				DialogSettings dialog = DialogSettings.this;
				TableModelSrvcAlias tableModel = dialog.tableModelSrvcAliasSettings;
				JTable tableSettings = dialog.tableSrvcAliases;
				int[] selectedRows = tableSettings.getSelectedRows();
				if(selectedRows.length==1) {
					int selectedRow = tableSettings.convertRowIndexToModel(selectedRows[0]);
					SrvcAlias srvcAlias = tableModel.getSrvcAlias(selectedRow);
					srvcAlias.addEmptyAlias();
					tableModel.fireTableDataChanged();
					tableSettings.editCellAt(selectedRow,3);
					tableSettings.changeSelection(selectedRow,3,false,false);
					tableSettings.requestFocus();
				}
			}
		});

		// Removes the default alias of the one selected entry.
		buttonSrvcAliasRemove = new JButton("Remove Alias");
		buttonSrvcAliasRemove.setEnabled(false);
		buttonSrvcAliasRemove.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
				DialogSettings dialog = DialogSettings.this;
				TableModelSrvcAlias tableModel = dialog.tableModelSrvcAliasSettings;
				JTable tableSettings = dialog.tableSrvcAliases;
				int[] selectedRows = tableSettings.getSelectedRows();
				if(selectedRows.length==1) {
					int selectedRow = tableSettings.convertRowIndexToModel(selectedRows[0]);
					SrvcAlias srvcAlias = tableModel.getSrvcAlias(selectedRow);
					srvcAlias.removeDefaultAlias();
					tableModel.fireTableDataChanged();
				}
			}
		});

		// Imports a service-aliases CSV; on failure the table is unchanged and an error box is
		// shown.
		buttonSrvcAliasesImport = new JButton("Import Table");
		buttonSrvcAliasesImport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
		        DialogSettings dialog = DialogSettings.this;
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();

				FileFilter fileFilterCSV = new FileFilterCSV();
				fileChooser.setFileFilter(fileFilterCSV);

				File defaultFile = new File(fileChooser.getCurrentDirectory(),"SRVCAliasesTable.csv");
				fileChooser.setSelectedFile(defaultFile);

				int returnVal = fileChooser.showOpenDialog(dialog);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					File fromFile = LASExplorer.getFileChooser().getSelectedFile();
					// readSrvcAliasesFile returns false for a wrong signature, a bad line or an
					// I/O error.
					if(!dialog.readSrvcAliasesFile(fromFile)) {
						String msg = "The file is not a valid LAS WORX SRVC Aliases file.  \n"
								+ "Please contact NRGX Customer Care for assistance.";
						JOptionPane.showMessageDialog(dialog,msg,"Invalid Table Format",JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		// Exports one row per alias under the default name.
		buttonSrvcAliasesExport = new JButton("Export Table");
		buttonSrvcAliasesExport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
		        DialogSettings dialog = DialogSettings.this;
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();

				FileFilter fileFilterCSV = new FileFilterCSV();
				fileChooser.setFileFilter(fileFilterCSV);

				File defaultFile = new File(fileChooser.getCurrentDirectory(),"SRVCAliasesTable.csv");
				fileChooser.setSelectedFile(defaultFile);

				int returnVal = fileChooser.showSaveDialog(null);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					File toFile = fileChooser.getSelectedFile();
					dialog.writeSrvcAliasesFile(toFile);
				}
			}
		});

		// Button column with spaced groups; the last button's weighty 1 keeps them at the top.
		JPanel cmdPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;
		
		constraints.gridy = 0;
		constraints.insets = new Insets(20,10,0,0);
		cmdPanel.add(buttonSrvcAdd, constraints);
		
		constraints.gridy = 1;
		constraints.insets = new Insets(2,10,0,0);
		cmdPanel.add(buttonSrvcRemove, constraints);
		
		constraints.gridy = 2;
		constraints.insets = new Insets(24,10,0,0);
		cmdPanel.add(buttonSrvcAliasAdd, constraints);
		
		constraints.gridy = 3;
		constraints.insets = new Insets(2,10,0,0);
		cmdPanel.add(buttonSrvcAliasRemove, constraints);
		
		constraints.gridy = 4;
		constraints.insets = new Insets(24,10,0,0);
		constraints.weighty = 0;
		cmdPanel.add(buttonSrvcAliasesImport, constraints);
		
		constraints.gridy = 5;
		constraints.insets = new Insets(2,10,20,0);
		constraints.weighty = 1;
		cmdPanel.add(buttonSrvcAliasesExport, constraints);
		
		panelSrvcAliasesTable.add(cmdPanel, BorderLayout.EAST);

		return panelSrvcAliasesTable;
	}

	// This method builds a sub-panel containing the API Matches Table
	private JPanel buildPanelApiMatches()
	{
		// Builds the API-match tab: a read-only view of Database.apiFieldNames and apiFieldValues
		// with a single import button.
		panelApiMatchesTable = new JPanel(new BorderLayout());
		panelApiMatchesTable.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		Box messages = new Box(BoxLayout.Y_AXIS);
		messages.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		JLabel lblMessage = new JLabel("Text TBD", JLabel.LEFT);
		messages.add(lblMessage);
		messages.add(Box.createVerticalStrut(2));
		lblMessage = new JLabel("", JLabel.LEFT);
		messages.add(lblMessage);
		panelApiMatchesTable.add(messages, BorderLayout.NORTH);

		// The model reads the current Database fields, so a fresh instance reflects each new
		// import.
		tableModelApiMatchSettings = new TableModelApiMatches();
		tableApiMatches = new JTable(tableModelApiMatchSettings);
		tableApiMatches.setColumnSelectionAllowed(false);
		tableApiMatches.setRowSelectionAllowed(true);
		tableApiMatches.setShowGrid(false);
		tableApiMatches.setRowHeight(TABLE_ROW_HEIGHT);
		tableApiMatches.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableApiMatches.setFillsViewportHeight(true);
		tableApiMatches.setPreferredScrollableViewportSize(new Dimension(100, 100));
		tableApiMatches.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer) tableApiMatches.getTableHeader().getDefaultRenderer();
		tableRenderer.setHorizontalAlignment(JLabel.CENTER);

		TableColumnModel columnModel = tableApiMatches.getColumnModel();
		TableRendererApiMatch textRenderer = new TableRendererApiMatch();
		// A renderer is set for as many columns as Database.apiFieldNames holds, so the model's
		// column count follows those names.
		for(int col=0;col<Database.apiFieldNames.size();col++) {
			columnModel.getColumn(col).setCellRenderer(textRenderer);
		}
		new TableColumnAdjuster(tableApiMatches).adjustColumns();

		JScrollPane scrollPane = new JScrollPane(tableApiMatches);
	    JViewport jw = new JViewport(){
			private static final long serialVersionUID = 1049658794018609021L;
			@Override
	    	public Dimension getPreferredSize()
	    	{
	    		Dimension d = super.getPreferredSize();
	    		d.height = 18+18;	// add one for table header
	    		return d;
	    	}
	    };
		scrollPane.setColumnHeader(jw);

		panelApiMatchesTable.add(scrollPane, BorderLayout.CENTER);

		buttonApiMatchesImport = new JButton("Import Table");
		// Reads the file into the Database fields, saves them, then sets a new model and reapplies
		// the renderers and widths, since setModel rebuilds the columns.
		buttonApiMatchesImport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent arg0)
			{
		        DialogSettings dialog = DialogSettings.this;
				JFileChooser fileChooser = LASExplorer.getFileChooser();
				fileChooser.resetChoosableFileFilters();

				FileFilter fileFilterCSV = new FileFilterCSV();
				fileChooser.setFileFilter(fileFilterCSV);

				int returnVal = fileChooser.showOpenDialog(dialog);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					try {
						dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						File fromFile = fileChooser.getSelectedFile();
						// Replaces Database.apiFieldNames and apiFieldValues while reading.
						dialog.readApiMatchesFile(fromFile);
						Database.saveApiMatches();
						// A new model is needed because the column count can change with the
						// imported header row.
						dialog.tableModelApiMatchSettings = new TableModelApiMatches();
						dialog.tableApiMatches.setModel(dialog.tableModelApiMatchSettings);
						TableColumnModel columnModel = dialog.tableApiMatches.getColumnModel();
						int numColumns = columnModel.getColumnCount();
						TableRendererApiMatch textRenderer = new TableRendererApiMatch();
						for(int col=0;col<numColumns;col++) {
							columnModel.getColumn(col).setCellRenderer(textRenderer);
						}
						new TableColumnAdjuster(dialog.tableApiMatches).adjustColumns();
					} catch (ExceptionFileTooLarge e) {
						// Raised when reading ran out of memory; the value map was reset before
						// the throw.
						JOptionPane.showMessageDialog(dialog,"File contains too many rows for the available memory");
					} catch (Throwable t) {
						LASExplorer.logException(t);
					} finally {
						// Restored in finally so the cursor returns even after a failure.
						dialog.setCursor(null);
					}
				}
			}
		});

		JPanel cmdPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;
		
		constraints.gridy = 0;
		constraints.insets = new Insets(20,10,0,0);
		constraints.weighty = 1;
		cmdPanel.add(buttonApiMatchesImport, constraints);
		
		panelApiMatchesTable.add(cmdPanel, BorderLayout.EAST);
		return panelApiMatchesTable;
	}

	/**
	 * 
	 * @return JPanel to embed into dialog
	 */
	private JPanel buildPanelDatabaseQuery() {
		// Builds the database query tab: a query editor, saved-query picker, options and buttons
		// on top, and a read-only results area below.
		JPanel queryPanel = new JPanel(new BorderLayout());

		JPanel topPanel = new JPanel(new BorderLayout());

		// Monospaced font keeps result columns aligned.
		queryText = new JTextArea(3, 80);
		queryText.setMargin(new Insets(5, 5, 5, 5));
		queryText.setFont(new Font("Monospaced", Font.PLAIN, 12));
		queryText.setEditable(true);

		// Picking a saved title loads its SQL into the editor.
		fieldSavedQueries = new JComboBox();
		fieldSavedQueries.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DialogSettings dialog = DialogSettings.this;

				String title = (String) dialog.fieldSavedQueries.getSelectedItem();
				Map<String, String> databaseQueries = Database.listDatabaseQueries();
				// A title with no stored query gives null, which clears the editor.
				String queryText = databaseQueries.get(title);
				dialog.queryText.setText(queryText);

			}
		});

		// Passed to executeSQL to decide whether column labels are written first.
		buttonIncludeColumnLabels = new JCheckBox("Include Table Column Labels");

		// Runs the query and shows its output in the results area; any failure is shown as a
		// message box.
		buttonDoQueryDisplay = new JButton("Display Results");
		buttonDoQueryDisplay.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DialogSettings dialog = DialogSettings.this;

				String text = dialog.queryText.getText();
				// Empty query text does nothing.
				if (!Utilities.isEmpty(text)) {
					dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					try {
						boolean includeColumnLabels = dialog.buttonIncludeColumnLabels.isSelected();

						// executeSQL writes into a StringWriter through a BufferedWriter, and the
						// collected text is shown.
						StringWriter buffer = new StringWriter();

						Database.executeSQL(text, includeColumnLabels, new BufferedWriter(buffer));

						dialog.queryResults.setText(buffer.toString());
						dialog.queryText.requestFocus();

					} catch (Throwable t) {
						JOptionPane.showMessageDialog(null, t.getMessage());
					}

					dialog.setCursor(null);
				}
			}
		});

		// Runs the query and writes its output to a chosen file instead of the screen.
		buttonDoQuerySave = new JButton("Save Results To ...");
		buttonDoQuerySave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DialogSettings dialog = DialogSettings.this;

				String text = dialog.queryText.getText();
				if (!Utilities.isEmpty(text)) {

					JFileChooser fileChooser = LASExplorer.getFileChooser();

					fileChooser.resetChoosableFileFilters();
					fileChooser.setFileFilter(new FileFilterCSV());
					// Suggests a CSV file name relative to the chooser's directory.
					fileChooser.setSelectedFile(new File("databaseReport.csv"));

					int returnVal = fileChooser.showSaveDialog(null);
					if (returnVal != JFileChooser.APPROVE_OPTION) {
						return;
					}
					File toFile = fileChooser.getSelectedFile();

					FileWriter fileWriter = null;

					try {

						boolean includeColumnLabels = dialog.buttonIncludeColumnLabels.isSelected();

						fileWriter = new FileWriter(toFile);

						Database.executeSQL(text, includeColumnLabels, new BufferedWriter(fileWriter));

					} catch (IOException e) {
						JOptionPane.showMessageDialog(null, e.getMessage());
					} finally {
						// Close failures are ignored, including the case where the writer was
						// never opened.
						try {
							fileWriter.close();
						} catch (Exception e) {

						}
					}

				}
			}
		});

		// Saved queries on the left; glue pushes the options and buttons to the right.
		Box controls = Box.createHorizontalBox();
		controls.setBorder(BorderFactory.createEmptyBorder(8, 20, 8, 20));
		controls.add(fieldSavedQueries);
		controls.add(Box.createHorizontalGlue());
		controls.add(buttonIncludeColumnLabels);
		controls.add(Box.createHorizontalStrut(4));
		controls.add(buttonDoQueryDisplay);
		controls.add(Box.createHorizontalStrut(4));
		controls.add(buttonDoQuerySave);

		topPanel.add(new JScrollPane(queryText), BorderLayout.CENTER);
		topPanel.add(controls, BorderLayout.SOUTH);

		queryResults = new JTextArea(10, 80);
		queryResults.setMargin(new Insets(5, 5, 5, 5));
		queryResults.setFont(new Font("Monospaced", Font.PLAIN, 12));
		queryResults.setEditable(false);

		queryPanel.add(topPanel, BorderLayout.NORTH);
		queryPanel.add(new JScrollPane(queryResults), BorderLayout.CENTER);

		pack();

		// Adding the first title selects it, which fires the combo's listener and loads that query
		// into the editor.
		Map<String, String> queries = Database.listDatabaseQueries();
		for (String title : queries.keySet()) {
			fieldSavedQueries.addItem(title);
		}

		return queryPanel;
	}

	/**
	 * Keeps dependent controls in step with the depth and duplicate radios, and refreshes the
	 * decimal example.
	 */
	private void updateCustomizationPanelUIState() {

		// decimal examples
		updateDecimalExample();

		// delete duplicate curves

		boolean deleteDuplicatedCurves = buttonDeleteDuplicateCurves.isSelected();
		// The duplicate strategy list is usable only while Delete Duplicate Curves is Yes.
		boxDeleteDuplicateCurvesOption.setEnabled(deleteDuplicatedCurves);

		// IMPERIAL or METRIC

		boolean isDepthUnitsOriginal = buttonDepthUnitsOriginal.isSelected(); // neither

		// Resampling to imperial or metric forces Specified decimals and Repair Uneven Files to
		// Yes, and disables the alternatives.
		if (buttonDepthUnitsImperial.isSelected() || buttonDepthUnitsMetric.isSelected()) {

			buttonDataDecimalSpecified.setSelected(true);
			buttonInterpolateUnevenFiles.setSelected(true);

			buttonDataDecimalOriginal.setEnabled(false);
			labelInterpolateUnevenFiles.setEnabled(false);
			buttonInterpolateUnevenFiles.setEnabled(false);
			buttonDontInterpolateUnevenFiles.setEnabled(false);

		} else if (isDepthUnitsOriginal) {

			// Back in original mode, the choices are enabled again and the repair radio is reset
			// from the stored value, not from what it was before.
			buttonDataDecimalOriginal.setEnabled(true);

			labelInterpolateUnevenFiles.setEnabled(true);

			buttonInterpolateUnevenFiles.setEnabled(true);
			buttonDontInterpolateUnevenFiles.setEnabled(true);
			boolean isInterpolateUnevenFiles = Database.isInterpolateUnevenFiles();

			buttonInterpolateUnevenFiles.setSelected(isInterpolateUnevenFiles);

		}

	}

	/**
	 * Asks whether to reprocess files with unrecognized mnemonics. Yes hands the work to the
	 * parent window. No asks for confirmation: Yes removes every curve group with unrecognized
	 * files, clears the reprocess set and saves the curve groups at once; No reopens the settings.
	 */
	private void reprocessFiles(TOpenedBy openContext, boolean modal) {

		int choice = JOptionPane.showConfirmDialog(this, "Do you want to reprocess the files containing unrecognized mnemonics?",
				"Unrecognized Mnemonics", JOptionPane.YES_NO_OPTION);

		if (choice == JOptionPane.YES_OPTION) {
			// do it
			parentWindow.reprocessFiles();
		} else {

			choice = JOptionPane.showConfirmDialog(this, "Are you sure?  Unrecognized mnemonics will be removed from the Curve Mnemonics table.",
					"Unrecognized Mnemonics", JOptionPane.YES_NO_OPTION);

			if (choice == JOptionPane.YES_OPTION) { // immediate alter current table and update database
				// remove the unrecognized mnemonics

				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;
				// Iterates over a copy, because removeCurveGroup changes the model's own list.
				List<CurveGroup> mnemonics = new ArrayList(tableModelCurveGroupSettings.getCurveGroups());

				if (mnemonics != null) {

					for (CurveGroup group : mnemonics) {

						if (group.hasUnrecognizedFiles()) {
							tableModel.removeCurveGroup(group);
						}
					}
				}
				// also remove record from reprocess table in Database
				Database.clearReprocessFileSet();

				// Writes the pruned table straight away, because this runs after Save has already
				// closed the dialog.
				savePanelCurveGroupSettings();

			} else { // try again

				// Save already closed this instance and cleared singleton, so this builds a new
				// dialog.
				showWindow(parentWindow, openContext, modal);

			}
		}
	}

	/**
	 * Reads a CSV with one header row, where each line gives group name (column 1), alias (2), log
	 * type (4) and long name (10); the other columns are skipped. Lines with the same first column
	 * merge into one group. Bad lines are printed and skipped, and the table is replaced with the
	 * sorted result.
	 */
	private void readHBVFile(File fromFile) {

		List<CurveGroup> curveGroupSettings = new ArrayList<CurveGroup>();

		BufferedReader stream = null;
		// lineNum is the 1-based file line of the record being parsed, used in error messages.
		int lineNum = 1;

		String record;

		try {
			// wrap a BufferedReader around FileReader
			stream = new BufferedReader(new FileReader(fromFile));

			// skip header
			stream.readLine();
			// After the header, lineNum is 2, which is the first data line.
			lineNum++;

			record = stream.readLine();

			while (record != null) {
				// fix embedded commas before parsing
				StringBuilder line = new StringBuilder(record);
				// Commas inside double quotes become backticks before splitting and are restored
				// in the long name. Example: "Gamma, Ray" is read as "GAMMA, RAY" with its quotes
				// kept.
				boolean inQuote = false;
				for (int i = 0; i < line.length(); i++) {
					char c = line.charAt(i);

					if (c == '"') {
						inQuote = !inQuote;
					} else if (c == ',' && inQuote) {
						line.setCharAt(i, '`');
					}
				}
				try {
					StringTokenizer parser;
					// StringTokenizer treats consecutive commas as one separator, so an empty
					// field shifts the later columns left.
					parser = new StringTokenizer(line.toString(), ",");

					while (parser.hasMoreTokens()) {

						String bpMnemonic = parser.nextToken().trim().toUpperCase();
						String originalMnemonic = parser.nextToken().trim().toUpperCase();
						// The third column is read and discarded.
						parser.nextToken().trim().replace("`", ",");
						String logType = parser.nextToken().trim();
						parser.nextToken();
						parser.nextToken();
						parser.nextToken();
						parser.nextToken();
						parser.nextToken();
						// Upper-cased, with backticks turned back into commas.
						String longName = parser.nextToken().trim().toUpperCase().replace("`", ",");

						CurveGroup group = null;

						// search through table

						for (CurveGroup aGroup : curveGroupSettings) {

							String aGroupName = aGroup.getName();

							// Group names are compared exactly after upper-casing.
							if (aGroupName.equals(bpMnemonic)) {
								group = aGroup;
								break;
							}
						}

						// A new group uses the first column as both its name and its first
						// mnemonic.
						if (group == null) {
							group = new CurveGroup(bpMnemonic, bpMnemonic, "");

							curveGroupSettings.add(group);
						}

						group.addMnemonicAlias(originalMnemonic);

						// Each line overwrites description and log code, so the last line of a
						// group wins.
						group.setDescription(longName);
						group.setLogCode(logType);

					}
				} catch (Exception e) {
					System.err.println("Error reading line " + lineNum + " " + e);
				}
				record = stream.readLine();
				lineNum++;
			}

		} catch (IOException e) {

			System.err.println("IOError while reading file; last line read = " + lineNum);

		} finally {
			try {
				stream.close();
			} catch (Exception e) {

			}
		}

		// Sorted by the natural order of CurveGroup before it replaces the table.
		Collections.sort(curveGroupSettings);

		tableModelCurveGroupSettings.setCurveGroups(curveGroupSettings);

		TableColumnAdjuster tca = new TableColumnAdjuster(tableCurveGroups);
		tca.adjustColumns();
	}

	/**
	 * Name given to a value beyond the header row: 8 gives "COLUMN 8".
	 */
	private String buildOptionalHeader(final int header) {
		return String.format("COLUMN %d", header);
	}

	/**
	 * Splits the line with Utilities.sliceTrimCSV and maps upper-cased header names to values in
	 * column order. Values beyond the headers get names "COLUMN n" (1-based), appended to the
	 * caller's list, so later lines see them too. Example: headers [NAME, ALIAS] and line "A,B,C"
	 * give headers [NAME, ALIAS, COLUMN 3] and map {NAME=A, ALIAS=B, COLUMN 3=C}.
	 */
	private Map<String, String> parseCsvLineToMap(List<String> headers, String line) {

		// Fewer values than headers leave the missing keys absent, so get returns null for them.
		List<String> values = Utilities.sliceTrimCSV(line);

		int valueCount = values.size();
		int headerCount = headers.size();

		// values beyond the header row get generic column names

		while (headerCount < valueCount) {
			// The list must be mutable; readSrvcAliasesFile passes an ArrayList copy of its fixed
			// names, which allows this add.
			headerCount++;
			headers.add(buildOptionalHeader(headerCount));
		}

		// LinkedHashMap keeps column order for callers that walk the map.
		Map<String, String> result = new LinkedHashMap<String, String>(valueCount);

		for (int i = 0; i < valueCount; i++) {
			// Keys are upper-cased, so lookups must use upper-case names.
			result.put(headers.get(i).toUpperCase(), values.get(i));
		}

		return result;
	}

	/**
	 * Reads a file written by writeCurveGroupsFile: signature line, header names, then one row per
	 * alias and unit combination. Rows merge by GROUP. Returns false on a wrong signature, any bad
	 * line or an I/O error; the table is replaced only on success.
	 */
	public boolean readCurveGroupsFile(File fromFile) {

		List<CurveGroup> curveGroupSettings = new ArrayList<CurveGroup>();

		BufferedReader stream = null;
		int lineNum = 1;
		try {
			// wrap a BufferedReader around FileReader
			stream = new BufferedReader(new FileReader(fromFile));

			String line;

			// first line is the signature
			line = stream.readLine();

			// The first cell must match the curve-groups signature exactly.
			List<String> signature = Utilities.sliceTrimCSV(line);

			if (signature == null || signature.size() < 1 || !"LAS WORX CURVE GROUPS".equals(signature.get(0))) {
				return false;
			}

			// second line is the headers
			line = stream.readLine();
			// These header names become the map keys for every data row.
			List<String> headers = Utilities.sliceTrimCSV(line);

			lineNum++;

			line = stream.readLine();
			while (line != null) {
				try {

					Map<String, String> values = parseCsvLineToMap(headers, line);

					// skip lines without values

					if (!values.isEmpty()) {

						// Missing values become empty strings through replaceNull, so upper-casing
						// never meets null.
						String groupName = Utilities.replaceNull(values.get("GROUP")).toUpperCase();
						String mnemonicName = Utilities.replaceNull(values.get("MNEMONIC"));
						// dont touch [ all ]
						if (!mnemonicName.equals("[ all ]")) {
							mnemonicName = mnemonicName.toUpperCase();
						}

						String aliasName = Utilities.replaceNull(values.get("ALIAS"));
						// dont touch [ all ]
						if (!aliasName.equals("[ all ]")) {
							aliasName = aliasName.toUpperCase();
						}

						String leftDefault = Utilities.replaceNull(values.get("LEFT DEFAULT")).toUpperCase();
						String leftAlias = Utilities.replaceNull(values.get("LEFT ALIAS")).toUpperCase();
						// "[NONE]" is the placeholder the writer uses for a group with no unit
						// aliases; it is read back as an empty alias.
						if ("[NONE]".equalsIgnoreCase(leftAlias)) {
							leftAlias = "";
						}
						String rightDefault = Utilities.replaceNull(values.get("RIGHT DEFAULT")).toUpperCase();
						String rightAlias = Utilities.replaceNull(values.get("RIGHT ALIAS")).toUpperCase();
						if ("[NONE]".equalsIgnoreCase(rightAlias)) {
							rightAlias = "";
						}

						String factorText = Utilities.replaceNull(values.get("FACTOR")).toUpperCase();
						String actionText = Utilities.replaceNull(values.get("ACTION")).toUpperCase();
						String defaultUnit = Utilities.replaceNull(values.get("DEFAULT UNIT")).toUpperCase();
						// Boolean.valueOf is case-insensitive: "TRUE" or "true" give true, and
						// blank (replaced with "false") or any other text gives false.
						boolean deleteCurve = Boolean.valueOf(Utilities.replaceEmpty(values.get("DELETE CURVE"), "false")).booleanValue();
						String defaultValue = Utilities.replaceNull(values.get("DEFAULT VALUE")).toUpperCase();
						boolean insertMissingCurve = Boolean.valueOf(Utilities.replaceEmpty(values.get("INSERT MISSING CURVE"), "false")).booleanValue();
						String apiCode = Utilities.replaceNull(values.get("API CODE")).toUpperCase();
						// The writer replaced commas in descriptions with "|"; this restores them.
						String description = Utilities.replaceNull(values.get("DESCRIPTION")).toUpperCase().replace("|", ",");

						double factor;
						try {
							// An unreadable factor becomes 0.0, which the conversion toggle then
							// refuses.
							factor = Double.parseDouble(factorText);

						} catch (Exception e) {
							factor = 0.0d;
						}

						CurveGroup.ConversionAction action;
						try {
							// ACTION holds the ordinal of ConversionAction: "1" gives values()[1].
							// Text or an out-of-range number falls back to NO_CONVERSION.
							action = CurveGroup.ConversionAction.values()[Integer.parseInt(actionText)];
						} catch (Exception e) {
							action = CurveGroup.ConversionAction.NO_CONVERSION;
						}

						CurveGroup group = null;

						// search through table
						for (CurveGroup aGroup : curveGroupSettings) {

							String aGroupName = aGroup.getName();

							// Exact match on the upper-cased group name, so rows of one group must
							// share its spelling.
							if (aGroupName.equals(groupName)) {
								group = aGroup;
								break;
							}
						}

						// The first row of a group sets its defaults, factor, action and logview
						// settings; later rows only add aliases and overwrite the per-row fields.
						if (group == null) {
							group = new CurveGroup(groupName, mnemonicName, leftDefault, rightDefault, factor, action, defaultUnit, defaultValue, insertMissingCurve);
							group.setLogviewSettingsForImport(values);
							curveGroupSettings.add(group);
						}

						// Every row adds its alias and its two unit aliases, because the writer
						// repeats these across rows.
						group.addMnemonicAlias(aliasName);
						group.addLeftUnitAlias(leftAlias);
						group.addRightUnitAlias(rightAlias);
						group.selectCurve(deleteCurve);
						group.setLogCode(apiCode);
						group.setDescription(description);
						group.setDefaultMnemonic(mnemonicName);

					}
				} catch (Exception e) {
					System.err.println("Error reading line " + lineNum + " " + e);
					// One bad line fails the whole import, and the table is left unchanged.
					return false;
				}

				// read next line
				line = stream.readLine();
				lineNum++;
			}

		} catch (IOException e) {

			System.err.println("IOError while reading file; last line read = " + lineNum);
			return false;

		} finally {
			try {
				stream.close();
			} catch (Exception e) {

			}
		}

		// Sorted so the table order does not depend on the file's row order.
		Collections.sort(curveGroupSettings);

		tableModelCurveGroupSettings.setCurveGroups(curveGroupSettings);

		TableColumnAdjuster tca = new TableColumnAdjuster(tableCurveGroups);
		tca.adjustColumns();

		return true;
	}

    // ========================================================================
    // CURVE GROUPS


    /**
     * Sets the curve group settings from the text of a curve groups file.
     * @param textOfFile the file contents
     * @return true if the text was read
     */
    public boolean readCurveGroupsFromText(String textOfFile)  {

        // Same parsing as readCurveGroupsFile, from text split on "\n". It expects at least the
        // signature and header lines, because lines[1] is read without a length check, and the
        // result replaces the table without sorting.
        ArrayList<CurveGroup> curveGroupSettings = new ArrayList<>();

        String[] lines = textOfFile.split("\n");

        // validate header
        String line = lines[0];
        // The first cell must match the curve-groups signature exactly.
        List<String> signature = Utilities.sliceTrimCSV(line);
        if (signature == null || signature.size() < 1)  return false;
        if (!"LAS WORX CURVE GROUPS".equals(signature.get(0)))  return false;

        // read headers
        line = lines[1];
        List<String> headers = Utilities.sliceTrimCSV(line);

        // read file body
        for (int i = 2; i < lines.length; i++)  {
            // i is a 0-based array index, so the error message for i = 2 refers to the third line
            // of the text.
            line = lines[i];
            try  {
                Map<String, String> values = parseCsvLineToMap(headers, line);
                // Lines with no values are skipped.
                if (values.isEmpty())  continue;

                // read attributes in the same order as written
                String groupName = Utilities.replaceNull(values.get("GROUP")).toUpperCase();
                String mnemonicName = Utilities.replaceNull(values.get("MNEMONIC"));
                if (!mnemonicName.equals("[ all ]"))  mnemonicName = mnemonicName.toUpperCase();

                String aliasName = Utilities.replaceNull(values.get("ALIAS"));
                if (!aliasName.equals("[ all ]"))  aliasName = aliasName.toUpperCase();

                String leftDefault = Utilities.replaceNull(values.get("LEFT DEFAULT")).toUpperCase();
                String leftAlias = Utilities.replaceNull(values.get("LEFT ALIAS")).toUpperCase();
                // note: we need this treatment to account for some of the
                //       alias which might be an empty string instead of NONE
                if ("[NONE]".equalsIgnoreCase(leftAlias))  leftAlias = "";

                String rightDefault = Utilities.replaceNull(values.get("RIGHT DEFAULT")).toUpperCase();
                String rightAlias = Utilities.replaceNull(values.get("RIGHT ALIAS")).toUpperCase();
                if ("[NONE]".equalsIgnoreCase(rightAlias))  rightAlias = "";

                String factorText = Utilities.replaceNull(values.get("FACTOR")).toUpperCase();
                String actionText = Utilities.replaceNull(values.get("ACTION")).toUpperCase();
                String defaultUnit = Utilities.replaceNull(values.get("DEFAULT UNIT")).toUpperCase();
                boolean deleteCurve = Boolean.valueOf(Utilities.replaceEmpty(values.get("DELETE CURVE"), "false"));
                String defaultValue = Utilities.replaceNull(values.get("DEFAULT VALUE")).toUpperCase();
                boolean insertMissingCurve = Boolean.valueOf(Utilities.replaceEmpty(values.get("INSERT MISSING CURVE"), "false"));

                String apiCode = Utilities.replaceNull(values.get("API CODE")).toUpperCase();
                String description = Utilities.replaceNull(values.get("DESCRIPTION")).toUpperCase().replace("|", ",");

                double factor;
                try {
                    factor = Double.parseDouble(factorText);
                } catch (Exception e) {
                    factor = 0;
                }

                CurveGroup.ConversionAction action;
                try {
                    action = CurveGroup.ConversionAction.values()[Integer.parseInt(actionText)];
                } catch (Exception e) {
                    action = CurveGroup.ConversionAction.NO_CONVERSION;
                }

                CurveGroup group = null;
                for (CurveGroup aGroup : curveGroupSettings)  {
                    String aGroupName = aGroup.getName();
                    if (aGroupName.equals(groupName))  {
                        group = aGroup;
                        break;
                    }
                }
                if (group == null)  {
                    group = new CurveGroup(groupName,
                             mnemonicName,
                             leftDefault,
                             rightDefault,
                             factor,
                             action,
                             defaultUnit,
                             defaultValue,
                             insertMissingCurve);
                        // Logview settings come only from the first row of each group.
                        group.setLogviewSettingsForImport(values);
                    curveGroupSettings.add(group);
                }
                group.addMnemonicAlias(aliasName);
                group.addLeftUnitAlias(leftAlias);
                group.addRightUnitAlias(rightAlias);
                group.selectCurve(deleteCurve);
                group.setLogCode(apiCode);
                group.setDescription(description);
                group.setDefaultMnemonic(mnemonicName);

            } catch (Exception e)  {
                // One bad line fails the whole read, leaving the table unchanged.
                System.err.println("Error reading line " + i + " " + e);
                return false;
            }
        }

        // Column widths are recomputed for the new contents.
        tableModelCurveGroupSettings.setCurveGroups(curveGroupSettings);
        new TableColumnAdjuster(tableCurveGroups).adjustColumns();

        return true;
    }


    /**
     * Writes the signature, a header row, then each group as the cross product of its mnemonic
     * aliases, left units and right units. Example: 2 aliases, 1 left unit and no right units
     * ("[NONE]") give 2 rows. A group with no mnemonic aliases writes no rows. An IOException is
     * logged, and the file may be left partly written.
     */
    private void writeCurveGroupsFile(File toFile)  {
        PrintWriter writer = null;
        try  {
            writer = new PrintWriter(new FileWriter(toFile));
            // Signature the curve-groups readers check in the first cell.
            writer.println("LAS WORX CURVE GROUPS");

            // construct export file header
            List<String> header = new ArrayList<>();
            // Base columns come first, then two extra columns for one client value, then the
            // logview columns.
            header.addAll(CurveGroup.EXPORTFILE_HEADER_BASE);
            if (LASExplorer.clientName == LASExplorer.TClient.BP)  header.addAll(CurveGroup.EXPORTFILE_HEADER_XTRA_BP);
            header.addAll(DaoLogViewCurveGroup.EXPORTFILE_HEADER_BASE);

            // The header row must list the columns in the same order as the values appended per
            // row below.
            writer.println(Utilities.join(header, ","));

            // get table contents
            List<CurveGroup> curveGroupSettings = tableModelCurveGroupSettings.getCurveGroups();
            // One buffer is reused for every row and cleared before each row.
            List<String> values = new ArrayList<>();   // temporary buffer

            // ========================================================================
            // WRITE EACH ROW TO FILE
            // - this appears complicated, but we want to ensure that we always have a non-empty
            //   list for printing
            // - we repeat mnemonics and aliases for every unit combination
            // - it takes this approach, rather than arithmetic, because each of these lists could
            //   be of differing size

            int numRows = curveGroupSettings.size();
            // Rows follow the model's current order.
            for (int i=0; i<numRows; i++)  {
                CurveGroup curveGroupSetting = curveGroupSettings.get(i);

                // Groups with unrecognized files are left out of exports.
                if (curveGroupSetting.hasUnrecognizedFiles()) continue;            // skip groups with unrecognized files

                String groupName = curveGroupSetting.getName();
                String defaultMnemonic = curveGroupSetting.getDefaultMnemonic();
                List<String> mnemonicAliases = curveGroupSetting.getMnemonicAliases();
                String defaultLeftUnit = curveGroupSetting.getDefaultLeftUnit();
                // Copies, so adding the "[NONE]" placeholder does not change the group itself.
                List<String> leftUnitAliases = new ArrayList<>(curveGroupSetting.getLeftUnitAliases());
                String defaultRightUnit = curveGroupSetting.getDefaultRightUnit();
                List<String> rightUnitAliases = new ArrayList<>(curveGroupSetting.getRightUnitAliases());
                String factor = String.valueOf(curveGroupSetting.getFactor());
                // The action is written as its ordinal, which the readers index back into
                // ConversionAction.values().
                String action = String.valueOf(curveGroupSetting.getConversionAction().ordinal());
                String defaultUnit = Utilities.replaceNull(curveGroupSetting.getDefaultUnits());
                String deleteCurve = String.valueOf(curveGroupSetting.isCurveSelected());
                String defaultValue = curveGroupSetting.getDefaultValue();
                String insertMissingCurve = String.valueOf(curveGroupSetting.isInsertMissingCurve());

                String apiCode = curveGroupSetting.getLogCode();
                String description = curveGroupSetting.getDescription();

                // Appended as is to every row of the group.
                List<String> logviewSettings = curveGroupSetting.getLogViewSettingsForExport();

                // A placeholder keeps at least one row per alias; the readers turn "[NONE]" back
                // into an empty alias.
                if (leftUnitAliases.size()  == 0)   leftUnitAliases.add("[NONE]");
                if (rightUnitAliases.size() == 0)   rightUnitAliases.add("[NONE]");

                // Print one row for each alias and unit variation

                for (String mnemonicAlias : mnemonicAliases)  {
                    for (String leftUnit : leftUnitAliases)  {
                        for (String rightUnit : rightUnitAliases)  {

                            values.clear();
                            // Empty text is written as one space, which keeps the column present
                            // in the comma list.
                            values.add(Utilities.isEmpty(groupName)?" ":groupName);
                            values.add(Utilities.isEmpty(defaultMnemonic)?" ":defaultMnemonic);
                            values.add(Utilities.isEmpty(mnemonicAlias)?" ":mnemonicAlias);
                            values.add(Utilities.isEmpty(defaultLeftUnit)?" ":defaultLeftUnit);
                            values.add(Utilities.isEmpty(leftUnit)?" ":leftUnit);
                            values.add(Utilities.isEmpty(defaultRightUnit)?" ":defaultRightUnit);
                            values.add(Utilities.isEmpty(rightUnit)?" ":rightUnit);
                            values.add(factor);
                            values.add(action);
                            values.add(Utilities.isEmpty(defaultUnit)?" ":defaultUnit);
                            values.add(deleteCurve);
                            values.add(Utilities.isEmpty(defaultValue)?" ":defaultValue);
                            values.add(insertMissingCurve);

                            // The two extra columns match the extra header names written for this
                            // client value.
                            if (LASExplorer.clientName == LASExplorer.TClient.BP)  {
                                values.add(Utilities.isEmpty(apiCode)?" ":apiCode);
                                // Commas in the description become "|" so they do not split
                                // columns; the readers turn them back.
                                values.add(Utilities.isEmpty(description)?" ":description.replace(",", "|"));
                            }

                            // Logview values go last, matching their header names at the end of
                            // the header row.
                            values.addAll(logviewSettings);

                            // write this composite option as a row in the file
                            writer.println(Utilities.join(values, ","));
                        }
                    }
                }
            }
        } catch (IOException e) {
            LASExplorer.logException(e);
        } finally  {
            if (writer != null)  writer.close();
        }
    }

    // ========================================================================
    // HEADERS


    /**
     * reads header values from a file into table
     */
    private boolean readHeadersFile(File fromFile)  {
        // Reads a headers CSV: signature, header names, then one row per alias. Rows merge by
        // HEADER. Returns false on a wrong signature, an unknown section, a bad line or an I/O
        // error, and replaces the table only on success.
        ArrayList<Header> headerSettings = new ArrayList<>();

        // validate header
        BufferedReader stream = null;
        int lineNum = 1;
        try {
            stream = new BufferedReader(new FileReader(fromFile));
            // The first cell must match the headers signature exactly.
            String line = stream.readLine();
            List<String> signature = Utilities.sliceTrimCSV(line);
            if (signature == null || signature.size() < 1)  return false;
            if (!"LAS WORX HEADERS".equals(signature.get(0)))  return false;

            line = stream.readLine();
            // Names from the file become the map keys for each row.
            List<String> headers = Utilities.sliceTrimCSV(line);

            lineNum++;
            line = stream.readLine();
            while (line != null)  {
                try  {
                    Map<String, String> values = parseCsvLineToMap(headers, line);
                    if (!values.isEmpty())  {

                        // read attributes in the same order as written
                        Header.Section section = Header.Section.valueOf(Utilities.replaceNull(values.get("SECTION")).toUpperCase());
                        // valueOf on SECTION runs first in this block and throws for an unknown
                        // section, which fails the whole import.
                        String headerName = Utilities.replaceNull(values.get("HEADER")).toUpperCase();
                        String defaultMnemonicName = Utilities.replaceNull(values.get("MNEMONIC")).toUpperCase();
                        String aliasName = Utilities.replaceNull(values.get("ALIAS")).toUpperCase();
                        String defaultValue = Utilities.replaceNull(values.get("DEFAULT VALUE")).toUpperCase();
                        // Only "true" in any case counts as true; blank or other text is false.
                        boolean reportMissing = "true".equalsIgnoreCase(Utilities.replaceNull(values.get("REPORT MISSING")).toLowerCase());

                        // A file whose header row lacks DISPLAY IN GRID still works: its seventh
                        // value is then keyed "COLUMN 7" by parseCsvLineToMap, and is read here.
                        String displayInGridValue = values.get("DISPLAY IN GRID");
                        if (Utilities.isEmpty(displayInGridValue))  displayInGridValue = values.get(buildOptionalHeader(7));
                        boolean displayInGrid = "true".equalsIgnoreCase(Utilities.replaceNull(displayInGridValue).toLowerCase());

                        Header header = null;
                        for (Header aHeader : headerSettings)  {
                            String aHeaderName = aHeader.getHeaderName();
                            if (aHeaderName.equals(headerName))  {
                                header = aHeader;
                                break;
                            }
                        }
                        // The first row of a header fixes its section; later rows do not change
                        // it.
                        if (header == null)  {
                            header = new Header(section, headerName);
                            headerSettings.add(header);
                        }
                        // Each row adds its alias and overwrites the default mnemonic, default
                        // value and both flags, so the last row of a header wins.
                        header.addMnemonicAlias(aliasName);
                        header.setDefaultMnemonic(defaultMnemonicName);
                        header.setDefaultValue(defaultValue);
                        header.setReportMissing(reportMissing);
                        header.setDisplayInGrid(displayInGrid);
                    }

                } catch (Exception e)  {
                    System.err.println("Error reading line " + lineNum + " " + e);
                    return false;
                }

                line = stream.readLine();
                lineNum++;
            }
        } catch (IOException e) {
            System.err.println("IOError while reading file; last line read = " + lineNum);
            return false;
        } finally  {
            try {  stream.close();  } catch (Exception e) { }
        }

        // Sorted by the natural order of Header before it replaces the table.
        Collections.sort(headerSettings);
        tableModelHeaderSettings.setHeaders(headerSettings);
        new TableColumnAdjuster(tableHeaders).adjustColumns();

        return true;
    }

    /**
     * Sets the header settings from the text of a headers file.
     * @param headersText the file contents
     * @return true if the text was read
     */
    public boolean readHeadersFileFromText(String headersText)  {
        // Same parsing as readHeadersFile, from text split on "\n". It expects at least two lines,
        // and rows whose section is not VERSION, WELL or PARAMETER are skipped instead of failing
        // the read.
        ArrayList<Header> headerSettings = new ArrayList<>();

        // Lines keep any "\r"; sliceTrimCSV is relied on to handle the cell text.
        String[] lines = headersText.split("\n");

        // validate header
        String line = lines[0];
        List<String> signature = Utilities.sliceTrimCSV(line);
        if (signature == null || signature.size() < 1)  return false;
        if (!"LAS WORX HEADERS".equals(signature.get(0)))  return false;

        // read headers
        line = lines[1];
        List<String> headers = Utilities.sliceTrimCSV(line);

        // read file body
        for (int i = 2; i < lines.length; i++)  {
            line = lines[i];
            try  {
                Map<String, String> values = parseCsvLineToMap(headers, line);
                if (values.isEmpty())  continue;

                // read attributes in the same order as written
                if (!Utilities.replaceNull(values.get("SECTION")).toUpperCase().equals("VERSION") &&
                    !Utilities.replaceNull(values.get("SECTION")).toUpperCase().equals("WELL") &&
                    !Utilities.replaceNull(values.get("SECTION")).toUpperCase().equals("PARAMETER")) continue;
                // Reached only for the three known names, so valueOf cannot throw here.
                Header.Section section = Header.Section.valueOf(Utilities.replaceNull(values.get("SECTION")).toUpperCase());

                String headerName = Utilities.replaceNull(values.get("HEADER")).toUpperCase();
                String defaultMnemonicName = Utilities.replaceNull(values.get("MNEMONIC")).toUpperCase();
                String aliasName = Utilities.replaceNull(values.get("ALIAS")).toUpperCase();
                String defaultValue = Utilities.replaceNull(values.get("DEFAULT VALUE")).toUpperCase();
                boolean reportMissing = "true".equalsIgnoreCase(Utilities.replaceNull(values.get("REPORT MISSING")).toLowerCase());

                String displayInGridValue = values.get("DISPLAY IN GRID");
                if (Utilities.isEmpty(displayInGridValue))  displayInGridValue = values.get(buildOptionalHeader(7));
                boolean displayInGrid = "true".equalsIgnoreCase(Utilities.replaceNull(displayInGridValue).toLowerCase());

                Header header = null;
                for (Header aHeader : headerSettings)  {
                    String aHeaderName = aHeader.getHeaderName();
                    if (aHeaderName.equals(headerName))  {
                        header = aHeader;
                        break;
                    }
                }
                if (header == null)  {
                    header = new Header(section, headerName);
                    headerSettings.add(header);
                }
                header.addMnemonicAlias(aliasName);
                header.setDefaultMnemonic(defaultMnemonicName);
                header.setDefaultValue(defaultValue);
                header.setReportMissing(reportMissing);
                header.setDisplayInGrid(displayInGrid);

            } catch (Exception e)  {
                // i is 0-based, so line i = 2 is the third line of the text.
                System.err.println("Error reading line " + i + " " + e);
                return false;
            }
        }

        Collections.sort(headerSettings);
        tableModelHeaderSettings.setHeaders(headerSettings);
        new TableColumnAdjuster(tableHeaders).adjustColumns();

        return true;
    }

    /**
     * Writes the headers signature, a fixed header row, then one row per mnemonic alias. A header
     * with no aliases writes no rows; empty text becomes one space. An IOException is logged.
     */
    private void writeHeadersFile(File toFile)  {
        PrintWriter writer = null;
        try  {
            writer = new PrintWriter(new FileWriter(toFile));

            // construct export file header
            writer.println("LAS WORX HEADERS");
            // Column names must match the keys readHeadersFile looks up.
            writer.print("SECTION");
            writer.print(",");
            writer.print("HEADER");
            writer.print(",");
            writer.print("MNEMONIC");
            writer.print(",");
            writer.print("ALIAS");
            writer.print(",");
            writer.print("DEFAULT VALUE");
            writer.print(",");
            writer.print("REPORT MISSING");
            writer.print(",");
            writer.print("DISPLAY IN GRID");
            writer.println();

            // get table contents
            List<Header> headerSettings = tableModelHeaderSettings.getHeaders();

            // PRINT EACH ROW TO FILE
            // - one row per mnemonic alias

            int numRows = headerSettings.size();
            // Rows follow the model's current order.
            for (int i=0; i<numRows; i++)  {
                Header headerSetting = headerSettings.get(i);

                String section = headerSetting.getSection().toString();
                String heading = headerSetting.getHeaderName();
                String defaultMnemonic = headerSetting.getDefaultMnemonic();
                List<String> mnemonicAliases = headerSetting.getMnemonicAliases();
                String defaultValue = headerSetting.getDefaultValue();
                boolean reportMissing = headerSetting.isReportMissing();
                boolean displayInGrid = headerSetting.isDisplayInGrid();

                // Print table columns to file
                for (String mnemonicAlias : mnemonicAliases)  {
                    // Section, heading, default mnemonic and value repeat on each alias row, as
                    // the readers expect.
                    writer.print(section);
                    writer.print(",");
                    writer.print(Utilities.isEmpty(heading)?" ":heading);
                    writer.print(",");
                    writer.print(Utilities.isEmpty(defaultMnemonic)?" ":defaultMnemonic);
                    writer.print(",");
                    writer.print(Utilities.isEmpty(mnemonicAlias)?" ":mnemonicAlias);
                    writer.print(",");
                    writer.print(Utilities.isEmpty(defaultValue)?" ":defaultValue);
                    writer.print(",");
                    writer.print(reportMissing);
                    writer.print(",");
                    writer.println(displayInGrid);
                }
            }
        } catch (IOException e) {
            LASExplorer.logException(e);
        } finally  {
            if (writer != null)  writer.close();
        }
    }

    // ========================================================================
    // SERVICE ALIASES
    private boolean readSrvcAliasesFile(File fromFile)  {
        // Column names are fixed as NAME and ALIAS; the file's own header line is skipped. Each
        // row adds both its name and its alias to one entry keyed by name, with the name as
        // default. Returns false on a wrong signature, a bad line or an I/O error.
        List<String> headers = new ArrayList<>(Arrays.asList("NAME", "ALIAS"));
        Map<String, SrvcAlias> srvcAliasMap = new HashMap<>();

        // validate header
        BufferedReader stream = null;
        int lineNum = 1;
        try {
            stream = new BufferedReader(new FileReader(fromFile));
            String line = stream.readLine();

            List<String> signature = Utilities.sliceTrimCSV(line);
            if (signature == null || signature.size() < 1)  return false;
            if (!"LAS WORX SRVC ALIASES".equals(signature.get(0)))  return false;

            // the second line holds the column names
            stream.readLine();
            // The file's column names are ignored; the fixed list above is used instead.
            lineNum++;
            line = stream.readLine();
            while (line != null)  {
                try  {
                    // Extra values would extend the fixed list with COLUMN n names, which is why
                    // it is a mutable ArrayList.
                    Map<String, String> values = parseCsvLineToMap(headers, line);
                    if (!values.isEmpty())  {

                        // read attributes in the same order as written
                        String name = Utilities.replaceNull(values.get("NAME")).toUpperCase();
                        String alias = Utilities.replaceNull(values.get("ALIAS")).toUpperCase();

                        // Entries are keyed by the upper-cased name, so rows of one company merge.
                        SrvcAlias srvcAlias = srvcAliasMap.get(name);
                        if (srvcAlias == null)  {
                            srvcAlias = new SrvcAlias();
                            srvcAliasMap.put(name, srvcAlias);
                        }
                        // The name is added as an alias on every row, then made the default.
                        srvcAlias.addAlias(name);
                        srvcAlias.addAlias(alias);
                        srvcAlias.setDefaultAlias(name);
                    }

                } catch (Exception e)  {
                    System.err.println("Error reading line " + lineNum + " " + e);
                    return false;
                }

                line = stream.readLine();
                lineNum++;
            }
        } catch (IOException e) {
            System.err.println("IOError while reading file; last line read = " + lineNum);
            return false;
        } finally  {
            try {  stream.close();  } catch (Exception e) { }
        }

        // HashMap order is arbitrary, so the list is sorted before it replaces the table.
        List<SrvcAlias> srvcAliasList = new ArrayList<>(srvcAliasMap.values());
        Collections.sort(srvcAliasList);

        tableModelSrvcAliasSettings.setSrvcAliases(srvcAliasList);
        new TableColumnAdjuster(tableSrvcAliases).adjustColumns();

        return true;
    }

  
    /**
     * Writes the service-aliases signature, a NAME,ALIAS row, then one row per alias with the
     * default alias as the name. An IOException is logged.
     */
    private void writeSrvcAliasesFile(File toFile)  {
        PrintWriter writer = null;
        try  {
            writer = new PrintWriter(new FileWriter(toFile));
            writer.println("LAS WORX SRVC ALIASES");
            writer.print("NAME");
            writer.print(",");
            writer.print("ALIAS");
            writer.println();

            // get table contents
            List<SrvcAlias> srvcAliases = tableModelSrvcAliasSettings.getSrvcAliases();

            // PRINT EACH ROW TO FILE
            // - one row per alias

            int numRows = srvcAliases.size();
            for (int i=0; i<numRows; i++)  {
                SrvcAlias srvcAlias = srvcAliases.get(i);

                // extract values to be written
                String name = srvcAlias.getDefaultAlias();
                // Every alias of the entry is written, including the name itself when it is in the
                // list.
                List<String> aliases = srvcAlias.getAliases();

                // Print table columns to file
                for (String alias : aliases)  {
                    // The name column holds the default alias, which the reader groups rows by.
                    writer.print(name);
                    writer.print(",");
                    writer.println(Utilities.isEmpty(alias)?" ":alias);
                }
            }
        } catch (IOException e) {
            LASExplorer.logException(e);
        } finally  {
            if (writer != null)  writer.close();
        }
    }


    /**
     * Read data from API Matches file into memory
     */
    private void readApiMatchesFile(File fromFile) throws IOException, ExceptionFileTooLarge
    {
        // Reads an API-match CSV into Database: the first line names the fields, and each later
        // row's values are stored under its first value in Database.apiFieldValues. A later row
        // with the same first value replaces the earlier one. Bad rows are printed and skipped.
        BufferedReader stream = null;
        int lineNum = 1;
        String line;

        try
        {
            stream = new BufferedReader(new FileReader(fromFile));
            // The first line gives the field names, with no signature check.
            line = stream.readLine(); // first line holds the field name headers
            // Replaces the global field names before any row is read.
            Database.apiFieldNames = Utilities.sliceTrimCSV(line);

            // Starts an empty map, so rows from an earlier import are discarded.
            Database.apiFieldValues = new HashMap<>();

            // lineNum advances with each line read and is used in error messages.
            for (line = stream.readLine(); line != null; line = stream.readLine(), lineNum++)
            {
                try
                {
                    // A row with extra values appends COLUMN n names to Database.apiFieldNames
                    // itself.
                    Map<String, String> values = parseCsvLineToMap(Database.apiFieldNames, line);
                    if (values.isEmpty())
                    {
                        continue;
                    }

                    List<String> fieldValues = new ArrayList<>();
                    for (String fieldName : Database.apiFieldNames)
                    {
                        String fieldValue = values.get(fieldName);
                        fieldValues.add(fieldValue);
                    }

                    // The first field is the key; absent values are stored as null.
                    String api = fieldValues.get(0);
                    Database.apiFieldValues.put(api, fieldValues);

                }
                catch (Exception e)
                {
                    // A bad row is skipped, and reading continues.
                    System.err.println("Error reading line " + lineNum + " " + e);
                }
            }
        }
        catch (OutOfMemoryError e)
        {
            // On running out of memory the partial map is dropped and the failure is rethrown as
            // ExceptionFileTooLarge with the count reached.
            Database.apiFieldValues = new HashMap<>();
            throw new ExceptionFileTooLarge("Read " + lineNum + " rows before memory became full");
        }
        finally
        {
            try { stream.close(); } catch (Exception ignored) { }
        }
    }


    /**
     * Saves every settings panel and returns whether the dialog may close
     */
    private boolean doSaveSettings()
    {
        // Runs each panel save in order and combines the results with &=, so a false from one
        // panel does not stop the later panels from saving. A throwable is logged and the
        // remaining panels are skipped. Only full success resets the filter window. The record of
        // edited curve groups is cleared in every case, after requiresFileReset has used it.
        boolean close = true;

        try
        {
            close = savePanelSystemSettings();
            // savePanelDataSettings returns false early on a failed check, leaving its later
            // settings unsaved, but the header and curve saves still run.
            close &= savePanelDataSettings();
            close &= savePanelHeaderSettings();
            // Service aliases exist only for this client value, matching the tab creation in the
            // constructor.
            if (LASExplorer.clientName == LASExplorer.TClient.ANADARKO)
            {
                close &= savePanelSrvcAliasSettings();
            }
            close &= savePanelCurveGroupSettings();
        }
        catch (Throwable t)
        {
            // An exception is reported to the user; close keeps its value from before the failing
            // call.
            LASExplorer.logExceptionAlert(t);
        }

        // The filter window is reset only when every panel reported success.
        if (close)
        {
            DialogFilter.resetWindow();
        }

        // clear the recorded curve group edits
        Collection<Map<String, String>> editedCurveGroups = tableModelCurveGroupSettings.getEditedCurveGroups();
        // The model hands out its live collection, so clearing it here resets the edit tracking.
        if (editedCurveGroups != null)  editedCurveGroups.clear();

        return close;
    }


    /**
     * Save system settings panel
     */
    private boolean savePanelSystemSettings() throws SQLException, HeadlessException
    {
        // Writes the license key, then, with any of the lite, clean, explore or daemon licenses,
        // the folder, directory and store settings. A missing required directory sets
        // validationMessage and close = false. A directory that does not exist is created with
        // mkdirs, and only a failed creation is an error. Values are stored even when their check
        // fails.
        boolean allowLite = Database.isLicensedLite();
        boolean allowClean = Database.isLicensedClean();
        boolean allowExplore = Database.isLicensedExplore();
        boolean allowDaemon = Database.isLicensedDaemon();
        boolean allowStore = Database.isLicensedStore();

        // The store service always behaves as if clean were licensed.
        if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE)
        {
            allowClean = true;
        }

        // The key is always saved, even for installs without any file-handling license.
        String licenseKey = fieldLicenseKey.getText();
        licenseKey = licenseKey == null ? "" : licenseKey.trim();
        Database.setLicenseKey(licenseKey);

        // Without any of these licenses only the key is saved.
        if (!(allowLite || allowClean || allowExplore || allowDaemon))
        {
            return true;
        }

        // Read from the Off radio, so daemon mode is on when Off is not selected.
        boolean processDaemonDir = !buttonProcessDaemonDirOff.isSelected();
        boolean saveBackupInDir = !buttonBackupSameAsOriginals.isSelected();
        boolean expandZipFiles = buttonExpandZipFiles.isSelected();
        boolean saveFlattenDir = buttonSaveFlattenedDir.isSelected();

        int port;
        boolean close = true;

        // buttonCatalogLocal was created and grouped in buildPanelSystemSettings.
        boolean catalogIsLocal = buttonCatalogLocal.isSelected();

        Database.setCatalogLocal(catalogIsLocal);

        // The remote catalog settings are read only when the remote-IP field exists.
        if (!catalogIsLocal && (fieldCatalogRemoteIp != null))
        {
            String catalogRemoteIp = fieldCatalogRemoteIp.getText();
            catalogRemoteIp = catalogRemoteIp == null ? "" : catalogRemoteIp.trim();
            Database.setCatalogRemoteIp(catalogRemoteIp);

            String catalogRemotePort = fieldCatalogRemotePort.getText();
            catalogRemotePort = catalogRemotePort == null ? "" : catalogRemotePort.trim();
            try
            {
                // The port must parse and exceed 1024: "8080" is stored, "80" or "abc" only set a
                // message. A port message does not clear close, but the foreground step still
                // refuses to close when any message is set.
                port = Integer.valueOf(catalogRemotePort);
                if (port > 1024)
                {
                    Database.setCatalogRemotePort(catalogRemotePort);
                }
                else
                {
                    validationMessage = "Remote Port number must be greater than 1024";
                }
            }
            catch (Exception ee)
            {
                validationMessage = "You must enter a Remote Port number greater than 1024";
            }
        }

        // Daemon settings are stored as false whenever the daemon is not licensed, whatever the
        // radios show.
        Database.setShowEmptyFolders(buttonShowEmptyFolders.isSelected());
        Database.setProcessDaemonDir((allowDaemon && processDaemonDir));
        Database.setKeepDaemonRootFolders(allowDaemon && buttonKeepDaemonRootFolders.isSelected());

        // Directory text is trimmed here; an empty path fails only when daemon mode is on.
        String daemonDirPath = fieldDirDaemon.getText();
        daemonDirPath = (daemonDirPath == null) ? null : daemonDirPath.trim();
        if (allowDaemon && processDaemonDir)
        {
            if (Utilities.isEmpty(daemonDirPath))
            {
                validationMessage = "You must specify the directory to clean automatically.";
                close = false;
            }
            else if (!new File(daemonDirPath).exists())
            {
                // A missing daemon directory is created; only a failed mkdirs is reported.
                File dir = new File(daemonDirPath);
                if (!dir.mkdirs())
                {
                    validationMessage = "\"Automatically Clean LAS Files\" directory does not exist";
                    close = false;
                }
            }
        }
        // Stored regardless of the checks above.
        Database.setDaemonDirPath(new File(daemonDirPath));

        Database.setBackupInDir(saveBackupInDir);
        Database.setExpandZipFiles(expandZipFiles);
        String backupDirPath = fieldDirBackup.getText();
        backupDirPath = (backupDirPath == null) ? null : backupDirPath.trim();
        // Backup path checks apply only when originals go to a separate directory.
        if (saveBackupInDir)
        {
            if (Utilities.isEmpty(backupDirPath))
            {
                // Empty text is an error only while Specified Directory is selected.
                if (buttonBackupSaveInDir.isSelected())
                {
                    validationMessage = "You must specify a directory in which to put the original LAS files.";
                    close = false;
                }
            }
            else if (!new File(backupDirPath).exists())
            {
                File dir = new File(backupDirPath);
                if (!dir.mkdirs())
                {
                    validationMessage = "\"Store Original LAS Files\" directory does not exist";
                    close = false;
                }
            }
        }
        Database.setBackupDirPath(new File(backupDirPath));

        String cleanedFilesDirPath = fieldDirCleaned.getText();
        cleanedFilesDirPath = (cleanedFilesDirPath == null) ? null : cleanedFilesDirPath.trim();

        // The cleaned directory is always required.
        if (Utilities.isEmpty(cleanedFilesDirPath))
        {
            validationMessage = "You must specify a directory in which to put the cleaned LAS files.";
            close = false;
        }
        else if (!new File(cleanedFilesDirPath).exists())
        {
            File dir = new File(cleanedFilesDirPath);
            if (!dir.mkdirs())
            {
                validationMessage = "\"Cleaned LAS Files\" directory does not exist";
                close = false;
            }
        }
        // Saved even when empty, so a failed save still changes the stored path.
        Database.setCleanedDirPath(new File(cleanedFilesDirPath));

        String attentionFilesDirPath = fieldDirAttention.getText();
        attentionFilesDirPath = (attentionFilesDirPath == null) ? null : attentionFilesDirPath.trim();
        // The attention directory is always required, like the cleaned one.
        if (Utilities.isEmpty(attentionFilesDirPath))
        {
            validationMessage = "You must specify a directory in which to put the cleaned LAS files requiring attention.";
            close = false;
        }
        else if (!(new File(attentionFilesDirPath).exists()))
        {
            File dir = new File(attentionFilesDirPath);
            if (!dir.mkdirs())
            {
                validationMessage = "\"Cleaned Files Requiring Attention\" directory does not exist";
                close = false;
            }
        }
        Database.setAttentionDirPath(new File(attentionFilesDirPath));

        // Saved from the radio, and decides whether the unprocessed path is required.
        boolean isCopyUnprocessedFiles = buttonCopyUnprocessedFiles.isSelected();
        Database.setCopyUnprocessedFiles(isCopyUnprocessedFiles);

        String cantProcessFilesDirPath = fieldDirUnprocessed.getText();
        cantProcessFilesDirPath = (cantProcessFilesDirPath == null) ? "" : cantProcessFilesDirPath.trim();
        // Null text was turned into "", so new File below never gets null.
        if (isCopyUnprocessedFiles)
        {
            if (Utilities.isEmpty(cantProcessFilesDirPath))
            {
                validationMessage = "You must specify a directory in which to put the LAS files that can't be processed.";
                close = false;
            }
            else if (!new File(cantProcessFilesDirPath).exists())
            {
                File dir = new File(cantProcessFilesDirPath);
                if (!dir.mkdirs())
                {
                    validationMessage = "\"Files Cant Process\" directory does not exist";
                    close = false;
                }
            }
        }
        Database.setUnprocessedDirPath(new File(cantProcessFilesDirPath));

        Database.setFlattenDir(saveFlattenDir);

        // The catalog path is stored on every save, trimmed and possibly empty.
        String catalogLocalDirPath = fieldCatalogLocalDir.getText();
        catalogLocalDirPath = (catalogLocalDirPath == null) ? "" : catalogLocalDirPath.trim();

        // With the store license the catalog is set to local, overriding the value stored from the
        // radio above.
        if (allowStore)
        {
            Database.setCatalogLocal(true);

            if (catalogIsLocal && (fieldCatalogLocalPort != null))
            {
                String catalogLocalPort = fieldCatalogLocalPort.getText();
                catalogLocalPort = (catalogLocalPort == null) ? "" : catalogLocalPort.trim();
                try
                {
                    port = Integer.valueOf(catalogLocalPort);
                    if (port > 1024)
                    {
                        Database.setCatalogLocalPort(catalogLocalPort);
                    }
                    else
                    {
                        validationMessage = "Local Port number must be greater than 1024";
                    }
                }
                catch (Exception ignored)
                {
                    validationMessage = "You must enter a Local Port number greater than 1024";
                }
            }
        }
        Database.setCatalogDirPath(catalogLocalDirPath);

        // The local store root is required only when local store is enabled.
        boolean localAutoStoreEnabled = buttonEnableLocalStore.isSelected();
        Database.setLocalAutoStoreEnabled(localAutoStoreEnabled);

        String STORELocalDirPath = fieldSTORELocalDir.getText();
        STORELocalDirPath = (STORELocalDirPath == null) ? "" : STORELocalDirPath.trim();

        if (Utilities.isEmpty(STORELocalDirPath))
        {
            if (localAutoStoreEnabled)
            {
                validationMessage = "Please specify the root directory for LOCAL STORE...";
                close = false;
            }
        }
        else if (!new File(STORELocalDirPath).exists())
        {
            File dir = new File(STORELocalDirPath);
            if (!dir.mkdirs())
            {
                validationMessage = "\"LOCAL STORE\" directory does not exist";
                close = false;
            }
        }
        // Stored even when empty or when creating the directory failed.
        Database.setSTOREDirPath(STORELocalDirPath);

        // Runs only when no earlier check failed, because the parent paths below need non-empty
        // directories.
        if (close) // validate that we dont store one directory inside of another
        {
            // Compares parent directories as text, case-insensitively. When the parents differ,
            // one parent containing the other is an error. Example: cleaned C:\out\a\clean (parent
            // C:\out\a) and attention C:\out\att (parent C:\out) fail as cleaned-inside-attention;
            // identical parents pass.
            String cleanedFilesDirParentPath = new File(cleanedFilesDirPath).getParent();
            String attentionFilesDirParentPath = new File(attentionFilesDirPath).getParent();
            if (!cleanedFilesDirParentPath.equalsIgnoreCase(attentionFilesDirParentPath))
            {
                if (cleanedFilesDirParentPath.contains(attentionFilesDirParentPath))
                {
                    validationMessage = "You must not store the Cleaned Files directory within the Attention Required directory";
                    close = false;
                }
                else if (attentionFilesDirParentPath.contains(cleanedFilesDirParentPath))
                {
                    validationMessage = "You must not store the Attention Required directory within the Cleaned Files directory";
                    close = false;
                }
            }

            // The unprocessed directory's parent is compared with the full attention and cleaned
            // paths, and only when copying is on.
            if (isCopyUnprocessedFiles)
            {
                String cantProcessFilesDirParentPath = new File(cantProcessFilesDirPath).getParent();
                if (!cantProcessFilesDirParentPath.equalsIgnoreCase(attentionFilesDirParentPath))
                {
                    if (cantProcessFilesDirParentPath.contains(attentionFilesDirPath))
                    {
                        validationMessage = "You must not store the Cant Process Files directory within the Attention Required directory";
                        close = false;
                    }
                    else if (cantProcessFilesDirParentPath.contains(cleanedFilesDirPath))
                    {
                        validationMessage = "You must not store the Cant Process Files directory within the Cleaned Files directory";
                        close = false;
                    }
                }
            }
        }

        // The filename template is committed on every save, even after a failed check.
        commitFilenameTemplateEdits();

        return close;
    }

    
    private boolean savePanelDataSettings() throws HeadlessException, SQLException {
        // Writes the filter and customization settings. Identifier and header settings are written
        // first; a bad filename count or an extract or delete with no selected curve returns false
        // at once with a message, so the depth, conversion and decimal settings after it stay as
        // they were.
        boolean depthUnitsImperialSelected = buttonDepthUnitsImperial.isSelected();
        String depthStepImperial = fieldDepthUnitsImperial.getSelectedItem().toString();
        boolean depthUnitsMetricSelected = buttonDepthUnitsMetric.isSelected();
        String depthStepMetric = fieldDepthUnitsMetric.getSelectedItem().toString();
        boolean depthUnitsOriginalSelected = buttonDepthUnitsOriginal.isSelected();

        // A step is checked only when its unit system is selected, and text that does not parse
        // becomes "0". The presets such as ".5" parse, so "0" comes only from other text.
        try {
            if (depthUnitsImperialSelected) {
                Double.parseDouble(depthStepImperial);
            }
        }
        catch (Exception ex) {
            depthStepImperial = "0";
        }
        try {
            if (depthUnitsMetricSelected) {
                Double.parseDouble(depthStepMetric);
            }
        }
        catch (Exception ex) {
            depthStepMetric = "0";
        }

        // Each setter takes the Yes meaning, so some lines negate the No radio.
        Database.setVerifyUWIAPIPresent(!buttonDontReportMissingUWIAPI.isSelected());
        Database.setVerifyCanadianUWI(!buttonIgnoreCanadianUWI.isSelected());
        Database.setFormatCanadianUWI(buttonFormatCanadianUWI.isSelected());
        Database.setVerifyUnitedStatesAPI(!buttonIgnoreUnitedStatesAPI.isSelected());
        Database.setFormatUnitedStatesAPI(buttonFormatUnitedStatesAPI.isSelected());
        // "12" only when its radio is selected; any other state stores "14".
        Database.setAPISize(buttonAPISize12.isSelected() ? "12" : "14");
        Database.setFlagWrongAPILength(buttonFlagWrongAPI.isSelected());
        Database.setVerifyIHSUWI(!buttonIgnoreIHSUWI.isSelected());
        Database.setTrimPadUWIsAPIs(buttonTrimPadUWIsAPIs.isSelected());
        boolean isInsertFilenameUWIAPI = buttonInsertFilenameUWIAPI.isSelected();
        Database.setInsertFilenameUWIsAPIs(isInsertFilenameUWIAPI);

        // Both state/county flags are stored; the UI keeps at most one of them Yes.
        boolean isFlagInvalidStateCounty = buttonFlagInvalidStateCounty.isSelected();
        Database.setFlagStateCountyFromAPI(isFlagInvalidStateCounty);
        boolean isAutoUpdateStateCounty = buttonAutoUpdateStateCounty.isSelected();
        Database.setAutoUpdateStateCountyFromAPI(isAutoUpdateStateCounty);

        // Insert fields are saved only while Insert IHS is unchecked; that listener cleared them.
        if (!buttonInsertIHS.isSelected()) {
            try {
                String delimiter = fieldFilenamePrefixDelimiterInsert.getText();
                Database.setFilenamePrefixDelimiterInsert(delimiter);
                String numChars = fieldFilenamePrefixNumCharsInsert.getText();
                if (isInsertFilenameUWIAPI) {
                    // The count must be a whole number of 0 or more, checked only when insert is
                    // on. Example: "0" passes, while "-1" or "" fail.
                    int value = Integer.parseInt(numChars);
                    if (value < 0) {
                        throw new NumberFormatException();
                    }
                }
                Database.setNumFilenamePrefixCharsInsert(numChars);
            } catch (NumberFormatException nfe) {
                validationMessage = "You must enter a non-negative number within the Insert Filename UWI/API field.";
                return false;
            }
        }
        // Both insert checkboxes are stored whatever the insert radio shows.
        boolean isInsertUWIAPIOnlyWhenMissing = buttonInsertOnlyWhenMissing.isSelected();
        Database.setInsertFilenameUWIsAPIsOnlyWhenMissing(isInsertUWIAPIOnlyWhenMissing);
        boolean isInsertUWIAPIIHS = buttonInsertIHS.isSelected();
        Database.setInsertFilenameUWIsAPIsIHS(isInsertUWIAPIIHS);
        boolean isCompareFilenameUWIAPI = buttonCompareFilenameUWIAPI.isSelected();
        Database.setCompareFilenameUWIsAPIs(isCompareFilenameUWIAPI);
        // Compare fields are always saved; the count must be above 0 only when compare is on, so
        // "0" fails here although insert accepts it.
        try {
            String delimiter = fieldFilenamePrefixDelimiterCompare.getText();
            Database.setFilenamePrefixDelimiterCompare(delimiter);
            String numChars = fieldFilenamePrefixNumCharsCompare.getText();
            if (isCompareFilenameUWIAPI) {
                int value = Integer.parseInt(numChars);
                if (value <= 0) {
                    throw new NumberFormatException();
                }
            }
            Database.setNumFilenamePrefixCharsCompare(numChars);
        } catch (NumberFormatException nfe) {
            validationMessage = "You must enter a positive number within the Compare Filename UWI/API field.";
            return false;
        }

        // Header and data rule radios are stored directly, with Clear Malformed negated into the
        // keep-invalid flag.
        Database.setSortHeaders(buttonSortHeaders.isSelected());
        Database.setKeepInvalidHeaders(!buttonClearInvalidHeaders.isSelected());
        Database.setClearTops(buttonClearTops.isSelected());
        Database.setAddOrigPath(buttonAddOrigPath.isSelected());
        Database.setTimeUnitsSeconds(buttonTimeUnitsS.isSelected());
        Database.setTrimNegativeStartDepth(buttonTrimNegativeDepths.isSelected());
        Database.setStartAsStepMultiple(buttonStartAsStepMultiple.isSelected());
        Database.setCalcLatLong(buttonCalcLatLong.isSelected());
        Database.setNormalizeNulls(buttonNormalizeNulls.isSelected());
        Database.setDefaultNullValue(fieldDefaultNullValue.getText());
        Database.setVerifyMissingCurveUnits(buttonVerifyMissingCurveUnits.isSelected());
        Database.setReportFieldsMissing(buttonReportFieldsMissing.isSelected());

        // Counts the curves selected in the live table, including unsaved selections.
        int numCurvesSelected = tableModelCurveGroupSettings.getNumSelectedCurves();
        boolean extractCurves = buttonExtractCurvesSelectedMnemonics.isSelected() ||
                    buttonExtractCurvesSelectedUnits.isSelected();
        // Extracting with no selected curve would write nothing, so it is refused.
        if (extractCurves && (numCurvesSelected == 0)) {
            validationMessage = "You must select at least one curve to extract";
            return false;
        }
        boolean deleteCurves = buttonDeleteCurves.isSelected();
        if (deleteCurves && (numCurvesSelected == 0)) {
            validationMessage = "You must select at least one curve to delete";
            return false;
        }

        Database.setExtractCurvesSelectedMnemonics(buttonExtractCurvesSelectedMnemonics.isSelected());
        Database.setExtractCurvesSelectedUnits(buttonExtractCurvesSelectedUnits.isSelected());
        Database.setDeleteCurves(deleteCurves);
        Database.setInsertMissingCurves(buttonInsertMissingCurves.isSelected());
        Database.setOrderCurvesAlphabetically(buttonOrderCurves.isSelected());
        // Two overloads: one stores the imperial flag, the other the step text; the metric pair
        // below works the same way.
        Database.setDepthUnitsImperial(depthUnitsImperialSelected);
        Database.setDepthUnitsImperial(depthStepImperial);
        Database.setDepthUnitsMetric(depthUnitsMetricSelected);
        Database.setDepthUnitsMetric(depthStepMetric);
        Database.setDepthUnitsOriginal(depthUnitsOriginalSelected);
        // Stored as true whenever imperial or metric resampling is chosen, matching the disabled
        // Yes radio in the UI.
        Database.setInterpolateUnevenFiles((!depthUnitsOriginalSelected) ||
                (buttonInterpolateUnevenFiles.isSelected()));
        Database.setInterpolateZeroStep(buttonInterpolateZeroStep.isSelected());
        Database.setDepthScaleInterpolate(fieldDepthScaleInterpolate.isSelected());
        Database.setImperialIgnoreIfUnitsMatchFile(buttonImperialIgnoreIfUnitsMatchFile.isSelected());
        Database.setMetricIgnoreIfUnitsMatchFile(buttonMetricIgnoreIfUnitsMatchFile.isSelected());
        // The No radio stores the literal " Keep All Curves "; otherwise the dropdown text is
        // stored.
        Database.setDeleteDuplicateCurvesOption(buttonDontDeleteDuplicateCurves.isSelected() ? " Keep All Curves " :
                (String)boxDeleteDuplicateCurvesOption.getSelectedItem());
        Database.setTranslateHeaderMnemonics(buttonTranslateHeaderMnemonics.isSelected());
        Database.setIgnoreUnrecognizedHeaders(buttonIgnoreUnrecognizedHeaders.isSelected());
        Database.setTranslateCurveMnemonics(buttonTranslateCurveMnemonics.isSelected());
        Database.setIgnoreUnrecognizedCurves(buttonIgnoreUnrecognizedCurves.isSelected());
        Database.setPrependFolderCurveMnemonics(buttonPrependFolderCurveMnemonics.isSelected());
        Database.setTranslateCurveUnits(buttonTranslateCurveUnits.isSelected());
        Database.setIgnoreUnrecognizedUnits(buttonIgnoreUnrecognizedUnits.isSelected());
        Database.setUnitsRangeCheck(buttonUnitsRangeCheck.isSelected());
        // Original stores null; Specified stores the trimmed text without a range check here,
        // since updateDecimalExample checks it on edits.
        if (buttonDataDecimalOriginal.isSelected()) {
            Database.setDataDecimalDigits(null);
        }
        else {
            String dataDecimals = fieldDataDecimals.getText();
            dataDecimals = (dataDecimals == null) ? "" : dataDecimals.trim(); 
            Database.setDataDecimalDigits(dataDecimals);
        }

        return true;
    }


    private boolean requiresFileReset() {
        // True when a header shown in the find grid has a different mnemonic set from its grid
        // column, when a display-in-grid header has no grid column yet, or when any curve group
        // was edited. Headers not shown in the grid and grid columns without a header are ignored.
        Map<String, Header> updatedHeaders = new HashMap<String, Header>();
        List<Header> tableHeaders = tableModelHeaderSettings.getHeaders();
        for (Header header : tableHeaders) {
            if (header.isDisplayInGrid()) {
                String headerName = header.getHeaderName();
                updatedHeaders.put(headerName, header);
            }
        }

        // The find grid columns with their stored mnemonic lists.
        List<HeaderColumnInfo> gridHeaderColumns = Database.getFindSchemaColumns();

        //Detect mnemonic changes for columns already present in the Find grid
        Iterator<HeaderColumnInfo> iterator = gridHeaderColumns.iterator();
        // The comparison uses sets, so order and duplicates do not matter: grid [GR, GAM] against
        // header [GAM, GR] is unchanged.
        boolean headerMnemonicsChanged = false;
        while (iterator.hasNext()) {
            HeaderColumnInfo gridColumn = iterator.next();
            String colName = gridColumn.colName;
            //Compare mnemonics for present columns; what remains in updatedHeaders is new
            if (updatedHeaders.containsKey(colName)) {
                Header header = updatedHeaders.get(colName);
                List<String> headerMnemonics = header.getMnemonicAliases();
                try {
                    // Building the sets fails on a null list; that case is caught below and
                    // counted as changed.
                    Set<String> gridMnemonicsSet = new HashSet<String>(gridColumn.mnemonics);
                    Set<String> headerMnemonicsSet = new HashSet<String>(headerMnemonics);
                    headerMnemonicsChanged |= !gridMnemonicsSet.equals(headerMnemonicsSet);
                } catch (Throwable t) {
                    // A failed comparison is treated as a change, so the user is asked before
                    // rescanning.
                    headerMnemonicsChanged |= true;
                }
                // Removing matched names leaves only headers that are new to the grid.
                updatedHeaders.remove(colName);
            }
        }
        //Handle curve group setting changes
        Collection<Map<String, String>> editedCurveGroups = tableModelCurveGroupSettings.getEditedCurveGroups();
        // Any recorded curve edit counts as a change.
        boolean curveSettingsChanged = (editedCurveGroups != null) && (editedCurveGroups.size() > 0);
        if (headerMnemonicsChanged || (updatedHeaders.size() > 0) || curveSettingsChanged) {
            return true;
        }
        return false;
    }


    private boolean savePanelHeaderSettings() {
        // Saves headers without closing the dialog; doSaveSettings uses this form.
        return savePanelHeaderSettings(false);
    }

    public boolean savePanelHeaderSettings(boolean bClose) {
        // Saves every header, then syncs the find grid columns with the display-in-grid headers.
        // Columns no longer shown are removed together with their file header; matching columns
        // take the header's aliases; new ones are added with width 80. Any mnemonic change or new
        // column resets the file scan status.
        List<Header> tableHeaders = tableModelHeaderSettings.getHeaders();
        Database.saveHeaderSettings(tableHeaders);

        // Keyed by header name, which is also the grid column name.
        Map<String, Header> updatedHeaders = new HashMap<String, Header>();
        for (Header header : tableHeaders) {
            if (header.isDisplayInGrid()) {
                String headerName = header.getHeaderName();
                updatedHeaders.put(headerName, header);
            }
        }

        // The live column list, edited below and then saved back.
        List<HeaderColumnInfo> gridHeaderColumns = Database.getFindSchemaColumns();

        //Remove columns not present within tableHeaders, modify mnemonics for existing columns
        Iterator<HeaderColumnInfo> iterator = gridHeaderColumns.iterator();
        boolean mnemonicsChanged = false;
        // Compares with sets before replacing, so a change is detected first.
        while (iterator.hasNext()) {
            HeaderColumnInfo gridColumn = iterator.next();
            String colName = gridColumn.colName;
            if (updatedHeaders.containsKey(colName)) {
                Header header = updatedHeaders.get(colName);
                List<String> headerMnemonics = header.getMnemonicAliases();
                try {
                    Set<String> gridMnemonicsSet = new HashSet<String>(gridColumn.mnemonics);
                    Set<String> headerMnemonicsSet = new HashSet<String>(headerMnemonics);
                    mnemonicsChanged |= (!gridMnemonicsSet.equals(headerMnemonicsSet));
                } catch (Throwable t) {
                    mnemonicsChanged |= true;
                }
                // The grid column takes the header's current aliases.
                gridColumn.mnemonics = headerMnemonics;
                updatedHeaders.remove(colName);
            }
            else {
                // iterator.remove is needed to drop a column while iterating over the list.
                iterator.remove();
                Database.removeFileHeader(colName);
            }
        }
        //Add new headers to Find grid
        for (Header header : updatedHeaders.values()) {
            String colName = header.getHeaderName();
            List<String> aliases = header.getMnemonicAliases();
            // New grid columns start 80 pixels wide.
            gridHeaderColumns.add(new HeaderColumnInfo(colName, aliases, 80));
            Database.addFileHeader(colName);
        }
        // Changed mnemonics or new columns mean files must be rescanned to fill them.
        if (mnemonicsChanged || (updatedHeaders.size() > 0)) {
            Database.resetFileScanStatus();
        }
        // The edited column list is saved whether or not anything changed.
        Database.saveFindSchemaColumns(gridHeaderColumns);
        // The opening window is refreshed only when there is one.
        if (parentWindow != null) {
            parentWindow.updateFindColumnHeaders();
        }

        // Callers outside the Save flow can ask for the dialog to close as well.
        if (bClose) {
            this.close();
        }

        return true;
    }


    private boolean savePanelSrvcAliasSettings() {
        // Converts each table entry into a Database transfer object of default name and aliases.
        List<Database.DtoSrvcAlias> srvcAliasesList = new ArrayList<Database.DtoSrvcAlias>();
        List<SrvcAlias> tableSrvcAliases = tableModelSrvcAliasSettings.getSrvcAliases();
        for (SrvcAlias srvcAlias : tableSrvcAliases) {
            Database.DtoSrvcAlias dto = new Database.DtoSrvcAlias(srvcAlias.getDefaultAlias(), srvcAlias.getAliases());
            srvcAliasesList.add(dto);
        }
        // Saves the list, then reloads Database.srvcAliasesMap from storage so the in-memory map
        // matches.
        Database.saveSrvcAliases(srvcAliasesList);
        Database.loadSrvcAliases();
        
        return true;
    }


    private boolean savePanelCurveGroupSettings() {
        // Saves curve groups without closing the dialog; doSaveSettings and reprocessFiles use
        // this form.
        return savePanelCurveGroupSettings(false);
    }

    public boolean savePanelCurveGroupSettings(boolean bClose) {
        // Read before saving, because doSaveSettings clears this record after all panels are
        // saved.
        Collection<Map<String, String>> editedCurveGroups = tableModelCurveGroupSettings.getEditedCurveGroups();
        // Edited groups are passed to AccessLogView only after the database save succeeded.
        if (Database.saveCurveGroupSettings(tableModelCurveGroupSettings.getCurveGroups())) {
            AccessLogView.updateCurveGroupSettings(editedCurveGroups);
        }
        else {
            // A failed save only sets the message; the method still returns true, and the
            // foreground step keeps the dialog open because a message is set.
            validationMessage = "Error detected while saving curve group settings to database.  Check logs for more information.";
        }
        // In the desktop application any curve edit resets the file scan status, so files are
        // rescanned.
        if ((editedCurveGroups != null) && (editedCurveGroups.size() > 0) &&
                (LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION)) {
            Database.resetFileScanStatus();
        }
        // The opening window refreshes its curve settings when there is one.
        if (parentWindow != null) {
            parentWindow.updateCurveGroupSettings();
        }

        if (bClose) {
            this.close();
        }

        // Always true; failures are reported only through validationMessage.
        return true;
    }
}
