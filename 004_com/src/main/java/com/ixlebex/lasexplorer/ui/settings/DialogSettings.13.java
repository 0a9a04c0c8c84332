package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionFileTooLarge;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.find.filter.DialogFilter;
import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class DialogSettings extends JDialog
{
    private JRadioButton buttonShowEmptyFolders;
    private JRadioButton buttonExpandZipFiles;
    private JRadioButton buttonKeepDaemonRootFolders;
    private JRadioButton buttonSaveFlattenedDir;
    private JRadioButton buttonProcessDaemonDirOff;

    private JRadioButton buttonBackupSaveInDir;
    private JRadioButton buttonBackupSameAsOriginals;

    private JTextField fieldDirCleaned;
    private JTextField fieldDirAttention;
    private JTextField fieldDirUnprocessed;
    private JRadioButton buttonCopyUnprocessedFiles;

    private JTextField fieldDirDaemon;
    private JTextField fieldDirBackup;

    private JTextField fieldLicenseKey;

    private JRadioButton buttonCatalogLocal;
    private JTextField fieldCatalogLocalDir;
    private JTextField fieldCatalogLocalPort;
    private JTextField fieldCatalogRemoteIp;
    private JTextField fieldCatalogRemotePort;

    private JRadioButton buttonEnableLocalStore;
    private JTextField fieldSTORELocalDir;

    private TableModelCurveGroup tableModelCurveGroupSettings;

    /**
     * Each failing check overwrites this, so only the message from the last failing check is kept.
     */
    private String validationMessage;


    /**
     * Read data from API Matches file into memory
     */
    private void readApiMatchesFile(File fromFile) throws IOException, ExceptionFileTooLarge
    {
        BufferedReader stream = null;
        int lineNum = 1;
        String line;

        try
        {
            stream = new BufferedReader(new FileReader(fromFile));
            line = stream.readLine(); // first line holds the field name headers
            Database.apiFieldNames = Utilities.sliceTrimCSV(line);

            Database.apiFieldValues = new HashMap<>();

            // lineNum counts data rows only, starting at 1. If the third row after the header
            // fails, "Error reading line 3" is printed, which is line 4 of the file.
            for (line = stream.readLine(); line != null; line = stream.readLine(), lineNum++)
            {
                try
                {
                    Map<String, String> values = parseCsvLineToMap(Database.apiFieldNames, line);
                    if (values.isEmpty())
                    {
                        // Rows that parse to an empty map are not stored.
                        continue;
                    }

                    List<String> fieldValues = new ArrayList<>();
                    for (String fieldName : Database.apiFieldNames)
                    {
                        // Map.get returns null for a header name the row did not supply. Each
                        // stored list therefore has exactly one entry per header, in header order.
                        String fieldValue = values.get(fieldName);
                        fieldValues.add(fieldValue);
                    }

                    // Rows are keyed by the value of the first header column, so a later row with
                    // the same key replaces the earlier one.
                    String api = fieldValues.get(0);
                    Database.apiFieldValues.put(api, fieldValues);

                }
                catch (Exception e)
                {
                    // A bad row is reported and skipped, and reading continues with the next line.
                    System.err.println("Error reading line " + lineNum + " " + e);
                }
            }
        }
        catch (OutOfMemoryError e)
        {
            // On running out of memory the partly filled map is replaced by an empty one, so no
            // half-loaded table is left behind. The message reports the data row reached, not
            // counting the header.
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
        boolean close = true;

        try
        {
            // The &= operator always evaluates its right side, so every panel is still saved after
            // an earlier one returns false. If a panel throws, the panels after it are not saved
            // and close keeps the value it had before the throw.
            close = savePanelSystemSettings();
            close &= savePanelDataSettings();
            close &= savePanelHeaderSettings();
            if (LASExplorer.clientName == LASExplorer.TClient.ANADARKO)
            {
                close &= savePanelSrvcAliasSettings();
            }
            close &= savePanelCurveGroupSettings();
        }
        catch (Throwable t)
        {
            LASExplorer.logExceptionAlert(t);
        }

        if (close)
        {
            DialogFilter.resetWindow();
        }

        // clear the recorded curve group edits
        Collection<Map<String, String>> editedCurveGroups = tableModelCurveGroupSettings.getEditedCurveGroups();
        // Edits are cleared whether saving succeeded, failed or threw.
        if (editedCurveGroups != null)  editedCurveGroups.clear();

        return close;
    }


    /**
     * Save system settings panel
     */
    private boolean savePanelSystemSettings() throws SQLException, HeadlessException
    {
        boolean allowLite = Database.isLicensedLite();
        boolean allowClean = Database.isLicensedClean();
        boolean allowExplore = Database.isLicensedExplore();
        boolean allowDaemon = Database.isLicensedDaemon();
        boolean allowStore = Database.isLicensedStore();

        if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE)
        {
            // In store-service mode cleaning counts as licensed whatever the licence check
            // returned.
            allowClean = true;
        }

        String licenseKey = fieldLicenseKey.getText();
        licenseKey = licenseKey == null ? "" : licenseKey.trim();
        // The key is saved before the licence gate below, so a new key is stored even when nothing
        // is licensed. A null key is stored as "".
        Database.setLicenseKey(licenseKey);

        // Without any of these four licences nothing else is saved and the dialog may close. A
        // store licence alone does not pass this gate.
        if (!(allowLite || allowClean || allowExplore || allowDaemon))
        {
            return true;
        }

        // Both flags are the inverse of the "off" and "same as originals" buttons.
        boolean processDaemonDir = !buttonProcessDaemonDirOff.isSelected();
        boolean saveBackupInDir = !buttonBackupSameAsOriginals.isSelected();
        boolean expandZipFiles = buttonExpandZipFiles.isSelected();
        boolean saveFlattenDir = buttonSaveFlattenedDir.isSelected();

        int port;
        boolean close = true;

        boolean catalogIsLocal = buttonCatalogLocal.isSelected();

        Database.setCatalogLocal(catalogIsLocal);

        if (!catalogIsLocal)
        {
            String catalogRemoteIp = fieldCatalogRemoteIp.getText();
            catalogRemoteIp = catalogRemoteIp == null ? "" : catalogRemoteIp.trim();
            Database.setCatalogRemoteIp(catalogRemoteIp);

            String catalogRemotePort = fieldCatalogRemotePort.getText();
            catalogRemotePort = catalogRemotePort == null ? "" : catalogRemotePort.trim();
            try
            {
                port = Integer.valueOf(catalogRemotePort);
                // The port must be strictly above 1024, so "1024" is rejected and "1025" accepted.
                // Empty or non-numeric text goes to the catch. A rejected port only sets the
                // message and leaves the stored port unchanged.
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

        Database.setShowEmptyFolders(buttonShowEmptyFolders.isSelected());
        // Without the daemon licence both daemon options are stored as false, whatever is
        // selected.
        Database.setProcessDaemonDir((allowDaemon && processDaemonDir));
        Database.setKeepDaemonRootFolders(allowDaemon && buttonKeepDaemonRootFolders.isSelected());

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
                File dir = new File(daemonDirPath);
                if (!dir.mkdirs())
                {
                    validationMessage = "\"Automatically Clean LAS Files\" directory does not exist";
                    close = false;
                }
            }
        }
        Database.setDaemonDirPath(new File(daemonDirPath));

        Database.setBackupInDir(saveBackupInDir);
        Database.setExpandZipFiles(expandZipFiles);
        String backupDirPath = fieldDirBackup.getText();
        backupDirPath = (backupDirPath == null) ? null : backupDirPath.trim();
        if (saveBackupInDir)
        {
            if (Utilities.isEmpty(backupDirPath))
            {
                // An empty backup path blocks closing only when the save-in-directory button
                // itself is selected.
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
        Database.setCleanedDirPath(new File(cleanedFilesDirPath));

        String attentionFilesDirPath = fieldDirAttention.getText();
        attentionFilesDirPath = (attentionFilesDirPath == null) ? null : attentionFilesDirPath.trim();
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

        boolean isCopyUnprocessedFiles = buttonCopyUnprocessedFiles.isSelected();
        Database.setCopyUnprocessedFiles(isCopyUnprocessedFiles);

        String cantProcessFilesDirPath = fieldDirUnprocessed.getText();
        cantProcessFilesDirPath = (cantProcessFilesDirPath == null) ? "" : cantProcessFilesDirPath.trim();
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
        // The unprocessed-files path is stored even when copying is switched off.
        Database.setUnprocessedDirPath(new File(cantProcessFilesDirPath));

        Database.setFlattenDir(saveFlattenDir);

        String catalogLocalDirPath = fieldCatalogLocalDir.getText();
        catalogLocalDirPath = (catalogLocalDirPath == null) ? "" : catalogLocalDirPath.trim();

        if (allowStore)
        {
            // A store licence forces the catalog to local, overriding the value stored above.
            Database.setCatalogLocal(true);

            // The local port is read only when local was chosen and the field exists.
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

        boolean localAutoStoreEnabled = buttonEnableLocalStore.isSelected();
        Database.setLocalAutoStoreEnabled(localAutoStoreEnabled);

        String STORELocalDirPath = fieldSTORELocalDir.getText();
        STORELocalDirPath = (STORELocalDirPath == null) ? "" : STORELocalDirPath.trim();

        if (Utilities.isEmpty(STORELocalDirPath))
        {
            // An empty store path blocks closing only when auto store is enabled. A non-empty path
            // is created even when auto store is off.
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
        Database.setSTOREDirPath(STORELocalDirPath);

        // These checks run only after every earlier check has passed, which guarantees non-empty
        // cleaned and attention paths. Parent paths are compared by substring. For example,
        // cleaned "/data/a/clean" and attention "/data/attn" have parents "/data/a" and "/data",
        // and "/data/a" contains "/data", so the pair is rejected. Equality ignores case but
        // contains does not.
        if (close) // validate that we dont store one directory inside of another
        {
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
                    else if (cantProcessFilesDirPath.contains(cleanedFilesDirParentPath))
                    {
                        validationMessage = "You must not store the Cant Process Files directory within the Cleaned Files directory";
                        close = false;
                    }
                }
            }
        }

        // Filename template edits are committed whenever this point is reached, even when
        // validation has failed.
        commitFilenameTemplateEdits();

        return close;
    }
}
