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

public class DialogSettings extends JDialog {
   /**
    * JDialog is Serializable. A fixed id keeps serialized forms compatible across recompiles that
    * leave the fields unchanged.
    */
   private static final long serialVersionUID = -2434766277292733132L;

   /**
    * A JTable row height is given in pixels.
    */
   private static final int TABLE_ROW_HEIGHT = 20;

   private static final String LAYOUT_CATALOG_LOCAL = "catalogLocal";
   private static final String LAYOUT_CATALOG_REMOTE = "catalogRemote";

   private static final String FILE_NAME_CURVE_GROUPS = "CurveMnemonicsUnitsTable.csv";
   private static final String FILE_NAME_HEADERS = "HeadersTable.csv";
   private static final String FILE_NAME_SRVC_ALIASES = "SRVCAliasesTable.csv";

   /**
    * Each signature pairs with the table file name of the same suffix above: curve groups, headers
    * and service aliases.
    */
   private static final String FILE_SIGNATURE_CURVE_GROUPS = "LAS WORX CURVE GROUPS";
   private static final String FILE_SIGNATURE_HEADERS = "LAS WORX HEADERS";
   private static final String FILE_SIGNATURE_SRVC_ALIASES = "LAS WORX SRVC ALIASES";
   
   /**
    * This field is null until the first showWindow call, and nothing in this class resets it. It
    * holds the one instance that every showWindow call reuses.
    */
   public static DialogSettings singleton;

   private final GUIBase		parentWindow;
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
   private JComboBox            boxDeleteDuplicateCurvesOption;
   private JRadioButton         buttonInsertMissingCurves;
   private JRadioButton         buttonDontInsertMissingCurves;
   private JRadioButton         buttonOrderCurves;
   private JRadioButton         buttonDontOrderCurves;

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

   private TableModelSrvcAlias  tableModelSrvcAliasSettings;
   private JTable               tableSrvcAliases;
   private JPanel               panelSrvcAliasesTable;
   private JButton              buttonSrvcAdd;
   private JButton              buttonSrvcRemove;
   private JButton              buttonSrvcAliasAdd;
   private JButton              buttonSrvcAliasRemove;
   private JButton              buttonSrvcAliasesImport;
   private JButton              buttonSrvcAliasesExport;
   
   private TableModelApiMatches tableModelApiMatchSettings;
   private JTable               tableApiMatches;
   private JPanel               panelApiMatchesTable;
   private JButton              buttonApiMatchesImport;
   
   private JTextArea            queryText;
   private JComboBox            fieldSavedQueries;
   private JCheckBox            buttonIncludeColumnLabels;
   private JButton              buttonDoQueryDisplay;
   private JButton              buttonDoQuerySave;
   
   private JTextArea            queryResults;

   private String               validationMessage;


   /**
    * This identifies which part of the application asked for the dialog. Only the value from the
    * call that creates the dialog reaches the constructor.
    */
   public enum TOpenedBy {
      DAEMON_UI, FIND_UI, CLEAN_UI, ADD_MNEMONICS
   }

   /**
    * This opens the shared dialog with no parent, as the find window, modal and visible. Because
    * it is modal, this call blocks until the dialog is dismissed, unless the dialog already
    * existed as non-modal.
    */
   public static void showWindow() {
      showWindow(null, TOpenedBy.FIND_UI, true);
   }

   /**
    * This always shows the dialog. It discards the instance, so callers that need it should use
    * the four-argument form.
    */
   public static void showWindow(final GUIBase parentWindow, final TOpenedBy openPurpose, final boolean modal) {
      showWindow(parentWindow, openPurpose, modal, true);
   }

   /**
    * The dialog is built only on the first call. Later calls ignore parentWindow, openPurpose and
    * modal, and only apply visible. A dialog first created as non-modal therefore stays non-modal
    * even if a later caller asks for a modal one.
    */
   public static DialogSettings showWindow(final GUIBase parentWindow, final TOpenedBy openPurpose, final boolean modal, final boolean visible) {
      if (singleton == null) {
         final DialogSettings dialog = new DialogSettings(parentWindow, openPurpose);
         // Closing from the title bar does nothing by itself, so every window close goes through
         // the listener below. That way the cleanup steps run before the dialog goes away.
         dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
         dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
               // These steps run in order: the reprocess set is cleared, then the current geometry
               // is saved, and close() comes last. Saving first captures the size and position
               // while the dialog is still on screen.
               Database.clearReprocessFileSet();
               Database.WindowGeometryStore(dialog, Database.WindowType.SETTINGS);
               dialog.close();
            }
         });
         // Saved geometry is applied before the first setVisible call, so the dialog appears at
         // its stored size and place. A 1000 x 750 dimension is passed for the settings window
         // type.
         Database.windowGeometryLoad(dialog, Database.WindowType.SETTINGS, new Dimension(1000, 750));
         dialog.setResizable(true);
         dialog.setModal(modal);
         // The static field is assigned only after the listener, geometry, resizability and
         // modality are set. Other code reading singleton never sees a half-configured dialog.
         singleton = dialog;
      }
      // This runs on every call, including reuse of an existing dialog and calls with visible
      // false.
      LASExplorer.windowOpened(singleton);
      // For a modal dialog, setVisible(true) blocks until the dialog is hidden, so the return
      // value only arrives after the user closes it. Passing false hides an open dialog without
      // closing it.
      singleton.setVisible(visible);
      return singleton;
   }
}
