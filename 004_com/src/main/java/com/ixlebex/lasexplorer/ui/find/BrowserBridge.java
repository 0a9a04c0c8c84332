/*
 * Connects the find window's Java side with a browser UI. Calls from the browser (scans, cleaning,
 * folder lists, marks, header and settings edits) are passed on to WindowFind, Database and
 * TaskManager. Replies go back as JavaScript call strings that executeJavaScript posts to a local
 * HTTP endpoint. Folder trees and file lists are built as hand-assembled JSON, with string values
 * escaped by safeJSON. A search runs on its own thread that fills folder_daoEntryList for
 * broadcastListFilesJSON to send in chunks, and the queryThread_status string is the handshake
 * that lets a new search stop the old one. The nested mathEval tokenizes an infix expression,
 * converts it to postfix with a precedence stack and evaluates it for evalJS2, while evalJS hands
 * equations to a script engine.
 */
package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.HeaderColumnInfo;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import com.ixlebex.lasexplorer.data.find.TStatusLifecycle;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.io.File;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.json.simple.JSONObject;
import com.ixlebex.common.exception.ExceptionIncomplete;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.Parameter;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import com.ixlebex.lasexplorer.LASExplorer;
import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import org.json.simple.parser.JSONParser;

/**
 * Every method called from the browser either passes the call to the WindowFind it was built with
 * or posts a JavaScript call string through executeJavaScript. Threads started here reach the
 * bridge through WindowFind.getSingleton().browserBridge rather than a captured this, so they act
 * on whichever bridge the singleton window holds.
 */
public class BrowserBridge {

    /**
     * The find window that scan, clean and view requests are passed to; assigned once in the
     * constructor and returned by guiPro.
     */
    private WindowFind     gui;

    /**
     * Current root reference of the find tree; the constructor sets a first one and getRoot
     * replaces it with a newly built root on every call.
     */
    private Object          treeRoot;


    /**
     * Header settings as last loaded from Database; reloaded by refreshHeaderSettingsList and
     * again by getHeaders before it builds its JSON.
     */
    private List<Header> headerSettingsList;
    /**
     * Find schema columns read by getFileHeadersJSON_Fragment_OLD; the idx* fields hold positions
     * in a separate read of the same getFindSchemaColumns list, so they line up only while the
     * schema order is the same for both reads.
     */
    private List<HeaderColumnInfo> headerColsList;

    /**
     * Expression evaluator used by evalJS2; evaluate resets its parse fields at the start of each
     * call, so tokens from one evaluation never carry into the next.
     */
    private mathEval            do_eval             = new mathEval();
    /**
     * Looked up by name at construction; getEngineByName returns null when no engine of that name
     * is installed, and evalJS then ends up in its catch and returns the null value.
     */
    private ScriptEngine        jsEngine            = new ScriptEngineManager().getEngineByName("javascript");


	/**
	 * Holder for the curve group equation editor strings, created by the constructor and read or
	 * written directly by other code.
	 */
	public CurveGroupAlgorithm curveGroupAlgorithm;

    /**
     * Order of steps: the root reference is built first, then the idx* header positions are
     * computed, then the header lists are loaded. Both header steps query Database, so Database
     * has to be usable when the bridge is created.
     */
    public BrowserBridge(WindowFind gui) {
        this.gui= gui;


        // Wrapping the root directory in a DaoEntryRef gives the type that getNestedFoldersJSON,
        // getFolders and getFilesInFolder cast the root to.
        DaoEntryDir rootDir= DaoEntryDir.makeRoot(true);
        treeRoot= new DaoEntryRef(rootDir, true);

        initHeaderColumnIdxs();
        refreshHeaderSettingsList();

		curveGroupAlgorithm= new CurveGroupAlgorithm();



    }


    /**
     * Returns the window passed to the constructor, not the singleton that several other methods
     * here look up.
     */
    public WindowFind guiPro() {
        return gui;
    }

    /**
     * Any algo editor settings get saved here
     */
    public class CurveGroupAlgorithm {
        /**
         * All five equation strings start empty; the class is a non-static inner class, so each
         * instance belongs to one bridge.
         */
        public String algo= "";
        public String algo_if= "";
        public String algo_then= "";
        public String algo_else= "";
        public String algo_units= "";
    }

    /**
     * Auto clean settings per folder; null until assigned from outside, which getAutoCleanSettings
     * treats as no folder having settings.
     */
    public List<JSONObject> autoCleanSettings= null;
    /**
     * Clean equations parsed by setEquationsForClean; a failed parse leaves the previous list in
     * place, or null if none was ever set.
     */
    public List<JSONObject> cleanEquations= null;
    /**
     * Well table API settings parsed by setWellTableApiSettings; a failed parse leaves the
     * previous value, or null if none was ever set.
     */
    public List<JSONObject> wellTableApiSettings= null;
    /**
     * Each idx* field is the position of the schema column whose mnemonic list holds that
     * mnemonic, or -1 when none does. getFileHeadersJSON_Fragment_OLD reads a column only when its
     * index is above -1, and it skips these positions in its trailing loop.
     */
    private int idxUWI= -1;
    private int idxAPI= -1;
    private int idxSTART= -1;
    private int idxSTOP= -1;
    private int idxSTEP= -1;
    private int idxUNITS= -1;
    private int idxNUMCURVES= -1;
    private int idxWELL= -1;
    private int idxLICENSE= -1;
    private int idxFIELD= -1;
    private int idxLOCATION= -1;
    private int idxDATE= -1;
    private int idxSERVICE= -1;
    private int idxCOUNTRY= -1;
    private int idxPROVINCE= -1;


    /**
     * Walks every mnemonic of every find schema column and records the column position for each
     * mnemonic it knows. A later column that lists the same mnemonic overwrites an earlier one, so
     * if columns 2 and 5 both list UWI, idxUWI ends as 5. A mnemonic missing from every column
     * leaves its field at -1.
     */
    private void initHeaderColumnIdxs() {
        List<HeaderColumnInfo> headerCols= Database.getFindSchemaColumns();
        for (int i= 0; i < headerCols.size(); i++) {
            HeaderColumnInfo hdr= headerCols.get(i);
            for (int j= 0; j < hdr.mnemonics.size(); j++) {
                // Upper-casing before contentEquals makes the match case-insensitive, so a column
                // listing "uwi" or "Uwi" still sets idxUWI.
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("UWI")) this.idxUWI= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("API")) this.idxAPI= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("STRT")) this.idxSTART= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("STOP")) this.idxSTOP= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("STEP")) this.idxSTEP= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("UNITS")) this.idxUNITS= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("CURVES")) this.idxNUMCURVES= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("WELL")) this.idxWELL= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("LIC")) this.idxLICENSE= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("FLD")) this.idxFIELD= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("LOC")) this.idxLOCATION= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("DATE")) this.idxDATE= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("SRVC")) this.idxSERVICE= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("CTRY")) this.idxCOUNTRY= i;
                if (hdr.mnemonics.get(j).toUpperCase().contentEquals("STAT")) this.idxPROVINCE= i;
            }
        }
    }

    /**
     * Reloads both header lists from Database. It does not recompute the idx* positions, which
     * stay as computed at construction.
     */
    private void refreshHeaderSettingsList() {
        this.headerSettingsList= Database.getHeaderSettingsList();
        this.headerColsList= Database.getFindSchemaColumns();
    }


    private boolean     javaReady               = false;
    /**
     * Only sets the flag; getJavaReady combines it with the root check.
     */
    public void setJavaReady(boolean isReady) {
        javaReady= isReady;
    }

    /**
     * getRoot builds a new root reference on every call, so asking for readiness also rebuilds the
     * tree root. Since that root is always a newly constructed object, the result follows
     * javaReady.
     */
    public boolean getJavaReady() {
        boolean bDatabaseReady= true;
        DaoEntryRef directory= null;

        directory= (DaoEntryRef)getRoot();
        if (directory == null) bDatabaseReady= false;

        if (this.javaReady && bDatabaseReady) return true;
        return false;
    }


    /**
     * Runs as a TaskManager foreground job. The chosen path is refused when it lies inside the
     * cleaned, attention or unprocessed folders, or when it is already a root. Otherwise
     * background tasks stop, the folder is added to the scan model and committed, the browser and
     * the window's root list are told through RootFolderAdded, and background tasks start again.
     */
    public void addRootFolder(final String dirPath) {
        // Uses the singleton window for the task and for its replies, not the gui field.
        final WindowFind guiPro= WindowFind.getSingleton();
        ForegroundWork taskAddRootPath= new ForegroundWork(guiPro, TaskType.ADD_ROOT_PATH) {
            @Override
            public void doForegroundWork() {
                File selectedFile= new File(dirPath);

                // Both sides of each prefix test are lower-cased, which makes it case-insensitive:
                // "D:/Data/Cleaned/x" is caught by a cleaned folder stored as "d:/data/cleaned".
                String selectedFilePath= selectedFile.getAbsolutePath().toLowerCase();

                // An unset cleaned folder is replaced by the upper-case placeholder XYZ. Because
                // selectedFilePath is lower-cased it can never start with that placeholder, so an
                // unset folder never blocks a choice.
                String cleanedDirPath= Database.getCleanedDirPath();
                if (!Utilities.isEmpty(cleanedDirPath))
                    cleanedDirPath= cleanedDirPath.toLowerCase();
                else
                    cleanedDirPath= "XYZ";

                // Same placeholder rule as for the cleaned folder.
                String attentionDirPath= Database.getAttentionDirPath();
                if (!Utilities.isEmpty(attentionDirPath))
                    attentionDirPath= attentionDirPath.toLowerCase();
                else
                    attentionDirPath= "XYZ";

                // The unprocessed folder gets no placeholder; when it is unset it stays empty, and
                // the isEmpty guard in the test below skips it.
                String cantProcessDirPath= Database.getUnprocessedDirPath();
                if (!Utilities.isEmpty(cantProcessDirPath))
                    cantProcessDirPath= cantProcessDirPath.toLowerCase();

                // && binds tighter than ||, so each reserved folder forms its own
                // non-empty-and-prefix pair, and a match on any one of them refuses the path.
                boolean selectedReservedDir= !Utilities.isEmpty(cleanedDirPath) && selectedFilePath.startsWith(cleanedDirPath)
                        ||
                        !Utilities.isEmpty(attentionDirPath) && selectedFilePath.startsWith(attentionDirPath)
                        ||
                        !Utilities.isEmpty(cantProcessDirPath) && selectedFilePath.startsWith(cantProcessDirPath);

                if (selectedReservedDir) {
                    // Errors go back through RootFolderAdded with id -1 and an empty path, so the
                    // browser receives the same message shape as for a success, with the error
                    // field filled in.
                    guiPro.browserBridge.RootFolderAdded(-1, "", "You can't select a folder that's in the Cleaned, Attention Required, or Can't Process directories!");
                    return;
                }

                // Shadows the method parameter with the path as File reports it, keeping its
                // original case for storage, unlike the lower-cased copy used for the prefix
                // checks.
                String dirPath= selectedFile.getPath();

                // check if root dir exists
                try {
                    // Used as an existence probe. A normal return means the folder is already a
                    // root and is refused; ExceptionDoesNotExist is the expected path for a new
                    // folder and carries the whole add.
                    Database.findDirQuery(dirPath, true);
                    guiPro.browserBridge.RootFolderAdded(-1, "", "This root folder already exists!");

                } catch (ExceptionDoesNotExist e) {

                    // Stop background tasks
                    TaskManager.stopAllBackgroundTasks("ADD ROOT FOLDER");

                    // Create root folder in Find
                    long dirId= Utilities.getUID();
                    // The new entry gets a fresh UID, the given path, the current time and the
                    // folder's last-modified time from the file system.
                    long dateFileModified= selectedFile.lastModified();
                    DaoEntryDir newDirEntry= new DaoEntryDir(dirId, dirPath, System.currentTimeMillis(), dateFileModified, 0, true);
                    // Background tasks were stopped just before this, so no scanner walks the
                    // model while the root entry is inserted and committed.
                    guiPro.getScanModel().addRootEntry(newDirEntry);
                    // Committed before the browser is told, so the folder is already in the model
                    // when RootFolderAdded announces it.
                    guiPro.getScanModel().commitTransactionSync(false);

                    guiPro.FindToAWS.addFindTreeFolder(newDirEntry);

                    guiPro.browserBridge.RootFolderAdded(dirId, dirPath, "");

                    // Restart background tasks
                    TaskManager.startBackgroundTasks();
                }
            }
        };
        // All the checks above run inside the job's doForegroundWork, under the label given here.
        TaskManager.doWork(guiPro, taskAddRootPath, "USER CLICKED ADD DIRECTORY BUTTON");
    }

    /**
     * Builds a one-element JSON array describing the root folder with all counts sent as 0, posts
     * it to the browser, and then records the folder in the window's root list.
     */
    public void RootFolderAdded(long dirId, String dirPath, String errorMsg) {
        StringBuilder JSON= new StringBuilder();
        JSON.append("[{\"type\":\"folder\",");
        JSON.append("\"dbID\":\""+Database.getDatabaseID()+"\",");
        JSON.append("\"id\":\""+dirId+"\",");
        JSON.append("\"path\":\""+safeJSON(dirPath)+"\",");
        JSON.append("\"error\":\""+safeJSON(errorMsg)+"\",");

        // The display name is the last path segment. Slashes become backslashes first, so
        // "D:/logs/wells" gives "wells". With no separator, lastIndexOf returns -1 and the whole
        // string is kept; an empty path on error gives an empty name.
        String folderName= dirPath;
        folderName= folderName.replace("/", "\\");
        folderName= folderName.substring(folderName.lastIndexOf("\\")+1);
        // The name is sent with two leading spaces, as in every folder entry this class builds.
        JSON.append("\"FILENAME\":\"  "+safeJSON(folderName)+"\",");

        JSON.append("\"folderCount\":0,");
        JSON.append("\"fileCount\":0,");
        JSON.append("\"nestedFileCount\":0");
        JSON.append("}]");

        // The JSON is escaped a second time because it travels as a double-quoted JavaScript
        // string argument. A path C:\a becomes C:\\a inside the JSON and C:\\\\a in the call text,
        // which the browser's parser turns back into the JSON text.
        String fx= "LASworx.JavaBridge.RootFolderAdded(\"" + safeJSON(JSON.toString()) + "\")";
        // The priority "high" is passed on to the HTTP request as a form field; executeJavaScript
        // does nothing outside STORE_SERVICE mode.
        executeJavaScript(fx, "high");

        // keep track of all root folders
        WindowFind.getSingleton().addRootDirArrayItem(dirId, dirPath);

        // Console trace of each reported folder; error replies print with id -1.
        System.out.println("-------------");
        System.out.println("ROOT FOLDER ADDED: " + dirId + " :: " + dirPath);
    }


    /**
     * Takes a comma-separated list of folder IDs. Background tasks are stopped and the scan and
     * clean queues emptied before any deletion, so no pending work refers to a removed folder.
     * Afterwards the root folder array is rebuilt and background tasks restart. The return value
     * is always an empty string.
     */
    public String removeRootFolder(String entryIDs) {
        String[] arrID= entryIDs.split(",");
        long entryId= 0;

        FilesTreeModel scanModel= gui.getScanModel();
        DaoEntryDir entryDir= null;

        TaskManager.stopAllBackgroundTasks("USER CLICKED REMOVE DIR BUTTON");

        gui.clearScanQueue();
        gui.clearCleanQueue();

        try {
            for (String element : arrID) {
                // Elements of three characters or fewer are skipped, so "123456,7" removes only
                // folder 123456.
                if (element.length() > 3) {
                    entryId= Long.parseLong(element);
                    // The try wraps the whole loop, so an ID that Database does not know ends the
                    // loop and later IDs in the list are not removed. The rebuild and restart
                    // below still run.
                    entryDir= Database.findDirQuery(entryId, true);
                    // A root folder's parent is the scan model's root, which the deletion removes
                    // it from (tree event and the folders the scanner walks).
                    entryDir.setParentDir((DaoEntryDir) ((DaoEntryRef) scanModel.getRoot()).getFile());
                    // Only directory entries are deleted, and each deletion is committed on its
                    // own before the next ID is handled.
                    if (entryDir.isDirectory()) {
                        WindowFind.getSingleton().lastScannedDirId= 0;
                        scanModel.deleteEntry(entryDir);
                        scanModel.commitTransaction(true);
                    }
                }
            }
        } catch (ExceptionDoesNotExist e) {
            e.printStackTrace();
        }

        // Rebuilt from the current data after all deletions, rather than by removing single items.
        WindowFind.getSingleton().initRootDirArray();

        TaskManager.startBackgroundTasks();
        return "";
    }

    /**
     * "#" stands for the top of the tree as parent path, the same marker broadcastNewFolder uses
     * for folders without a parent.
     */
    public void doScanFolder(String entryId) {
        gui.doScanFolder(entryId, "#");
    }

    /**
     * Passes the browser's parent path IDs on to the window unchanged.
     */
    public void doScanFolder(String entryId, String parentPathIDs) {
        gui.doScanFolder(entryId, parentPathIDs);
    }

    public void doScanFile(String fileDirID) {
        gui.doScanFile(fileDirID);
    }

    public void viewFiles(String fileDirIDs) {
        gui.viewFiles(fileDirIDs);
    }

    public void doCopyToStore(String fileDirIDs) {
        gui.doCopyToStore(fileDirIDs);
    }

    /**
     * Forwards with the window's third argument always true.
     */
    public void cleanFiles(String fileDirIDs, String dirDirIDs) {
        gui.cleanFiles(fileDirIDs, dirDirIDs, true);
    }

    public void stopCleaningFiles() {
        gui.stopCleaningFiles();
    }


    public void resetCleanedFiles(String fileDirIDs) {
        gui.resetCleanedFiles(fileDirIDs);
    }

    public void resetCleanedFilesComplete() {
        // Tells the browser that a reset of cleaned files has finished; the call takes no
        // arguments.
        String fx= "LASworx.JavaBridge.ResetCleanedFilesComplete()";
        executeJavaScript(fx, "high");
    }

    public void privateScanFilesComplete() {
        String fx= "LASworx.JavaBridge.PrivateScanFilesComplete()";
        executeJavaScript(fx, "high");
    }

    /**
     * String.valueOf turns a null error into the text "null" before escaping; fileId and
     * cleanStatus go into the call without escaping.
     */
    public void cleanProcessUpdate(String fileId, int cleanStatus, String errorString) {
        String fx= "LASworx.JavaBridge.cleanProcessUpdate(\""+fileId+"\", "+cleanStatus+", \"\",\""+safeJSON(String.valueOf(errorString))+"\")";
        executeJavaScript(fx, "high");
    }

    public void cleanFileReport(String fileId, String mnes, String units, String desc) {
    }

    /**
     * Mnemonics, units and descriptions are each escaped and passed as separate string arguments,
     * with the last argument true.
     */
    public void privateScanFileReport(String fileId, String mnes, String units, String desc) {
        String fx= "LASworx.JavaBridge.updateMneReport(\""+fileId+"\", \""+safeJSON(mnes)+"\", \""+safeJSON(units)+"\", \""+safeJSON(desc)+"\", true)";
        executeJavaScript(fx, "high");
    }

    /**
     * Reports a deletion through the browser's broadcastFileUpdate with status 0, an empty item
     * and the final flag true; broadcastFileDelete sends the same call with null status and item.
     */
    public void broadcastDeleteFile(String fileId) {
         String fx= "LASworx.JavaBridge.broadcastFileUpdate(\""+fileId+"\", 0, \"\", true)";
         executeJavaScript(fx, "high");
    }

    /**
     * Maps the entry's stored clean status onto the browser's icon codes listed below, lets
     * removal, errors and unreadability override it in that order, and sends the status together
     * with the file's full property JSON.
     */
    public void broadcastFileUpdate2(DaoEntryFile daoEntryFile, LASFile file, String cloudFolderID, String logGUID) {
        StringBuffer JSON= new StringBuffer();
        // The stored value is used as an index into TStatusClean.values(), that is, the enum's
        // declaration order; an out-of-range value throws ArrayIndexOutOfBoundsException.
        int cleanStatusId= daoEntryFile.getStatusClean();
        int cleanStatus= 0;

        // 0 = unknown
        // 1 = errors
        // 2 = warnings
        // 3 = clean
        // 8 = deleted

        if (TStatusClean.values()[cleanStatusId] == TStatusClean.UNKNOWN)
            cleanStatus= 0;

        if (TStatusClean.values()[cleanStatusId] == TStatusClean.CLEAN)
            cleanStatus= 3;

        if (TStatusClean.values()[cleanStatusId] == TStatusClean.WARNINGS)
            cleanStatus= 2;

        if (TStatusClean.values()[cleanStatusId] == TStatusClean.ERRORS)
            cleanStatus= 1;

        // Later checks overwrite earlier ones. A removed clean file becomes 8 and any other
        // removed file becomes 0, while a removed file with errors still ends as 1 because the
        // error check comes after.
        if (daoEntryFile.isRemoved()) {
            if (cleanStatus == 3)
                cleanStatus= 8; // deleted file with "clean" icon
            else
                cleanStatus= 0; // deleted file with blank status
        }

        if (daoEntryFile.hasErrors()) {
            cleanStatus= 1; // has error
        }

        // An entry that could not be read is shown with the error code whatever its clean state.
        TStatusLifecycle lifecycleStatusCode= daoEntryFile.getStatusLifecycle();
        if (lifecycleStatusCode == TStatusLifecycle.CANT_READ) {
            cleanStatus= 1;
        }

        // Needs the parsed LASFile: getFileProperitesJSON reads its sections right away, so file
        // must not be null here.
        getFileProperitesJSON(daoEntryFile, file, cloudFolderID, logGUID, JSON);
        // Escaped once more so the JSON can sit inside the double-quoted JavaScript argument.
        String item= safeJSON(JSON.toString());

        String fx= "LASworx.JavaBridge.broadcastFileUpdate(\""+daoEntryFile.getEntryId()+"\", "+cleanStatus+", \""+item+"\", false)";

        executeJavaScript(fx, "high");
    }

    public void broadcastFileUpdate(LASFile file) {
        StringBuffer JSON= new StringBuffer();
        if (file != null) {
            safeJSON(JSON.toString());
        }
    }

    public void broadcastNewFileUpdate(DaoEntryFile daoEntryChild) {

    }

    /**
     * Updates reuse the new-folder message, so the browser receives the same shape for both.
     */
    public void broadcastUpdateFolder(DaoEntryFile daoEntryChild) {
        broadcastNewFolder(daoEntryChild);
    }

    /**
     * Builds a single folder object with its state flags, wraps it in a one-element array and
     * sends it with its parent ID; all counts are sent as 0.
     */
    public void broadcastNewFolder(DaoEntryFile daoEntryChild) {
        StringBuilder JSON= new StringBuilder("");

        JSON.append("{\"type\":\"folder\",");
        JSON.append("\"id\":\""+daoEntryChild.getEntryId()+"\",");
        JSON.append("\"path\":\""+safeJSON(daoEntryChild.getFilenameOriginal().toString())+"\",");

        String folderName= daoEntryChild.getFilenameOriginal();
        folderName= folderName.replace("/", "\\");
        folderName= folderName.substring(folderName.lastIndexOf("\\")+1);
        JSON.append("\"FILENAME\":\"  "+safeJSON(folderName)+"\",");

        // dbID, the counts and the four flags go into the JSON without quotes.
        JSON.append("\"dbID\":"+Database.getDatabaseID()+",");
        JSON.append("\"isOffline\":"+daoEntryChild.isOffline()+",");
        JSON.append("\"isExists\":"+daoEntryChild.isExists()+",");
        JSON.append("\"isRemoved\":"+daoEntryChild.isRemoved()+",");
        JSON.append("\"isTombstone\":"+daoEntryChild.isTombstone()+",");
        JSON.append("\"folderCount\":0,");
        JSON.append("\"fileCount\":0,");
        JSON.append("\"nestedFileCount\":0");
        JSON.append("}");

        String item= safeJSON("["+JSON.toString()+"]");
        // The parent defaults to "#", the top of the tree.
        String parentId= "#";

        if (daoEntryChild.getParentDir() != null)
            parentId= ""+daoEntryChild.getParentDir().getEntryId();
        // compareTo(...) == 0 is string equality here, so only the exact text "0" is mapped to the
        // top of the tree as well.
        if (parentId.compareTo("0") == 0) parentId= "#";

        String fx= "LASworx.JavaBridge.broadcastNewFolder(\""+parentId+"\", \""+item+"\")";
        executeJavaScript(fx, "high");
    }

    public void broadcastFileDelete(String fileId) {
        String fx= "LASworx.JavaBridge.broadcastFileUpdate(\""+fileId+"\", null, null, true)";
        executeJavaScript(fx, "high");

    }

    /**
     * Builds the full folder tree from the root on a new thread and sends it as the complete tree
     * under "#"; the caller returns at once and the browser gets the result later.
     */
    public void getNestedFolders() {
        // builds the folder tree on a separate thread

        Thread thread_getFolders= new Thread(new Runnable() {
            @Override
            public void run() {
                // getRoot rebuilds the root, so the tree reflects root folders added or removed
                // since the last call.
                String json= WindowFind.getSingleton().browserBridge.getNestedFoldersJSON(WindowFind.getSingleton().browserBridge.getRoot(), true);

                WindowFind.getSingleton().browserBridge.broadcastCompleteFolderTree(json, "#");
            }
        });

        thread_getFolders.start();

    }

    /**
     * Looks up the folder and broadcasts its nested folder tree from a background thread.
     * Returns 1 when the thread got started, 0 otherwise.
     */
    public int getFolders(long parentId, boolean incl_sub_folders) {
        // r stays 0 unless a folder to list is found and its thread is started.
        int r = 0;
        DaoEntryRef directory = null;
        String parFolderId = "#";
        boolean bbSubFolders = incl_sub_folders;
        // -1 and 0 both mean the root; only in this case is incl_sub_folders honoured, and the
        // reply parent ID stays "#".
        if (parentId == -1 || parentId == 0 ) {
            directory = (DaoEntryRef) getRoot();
        } else {
            try {
                parFolderId = parentId + "";
                // A specific folder is always listed with its whole subtree, whatever the caller
                // passed.
                bbSubFolders = true;

                // Only the direct children of the root, the root folders, are searched. An ID of a
                // deeper folder leaves directory null, and the method returns 0 without sending a
                // reply.
                DaoEntryRef rootDir = (DaoEntryRef) getRoot();
                DaoEntryDir dir = Database.findDirQuery (rootDir.getEntryId(), true, true);
                List<DaoEntryFile> rootDirs = dir.getChildren();
                for (int i = 0; i < rootDirs.size(); i++) {
                    // Matches by entry ID. getEntryRef may throw ExceptionIncomplete, in which
                    // case that child is passed over and the search goes on.
                    if (rootDirs.get(i).getEntryId() == parentId ) {
                        try {
                            directory = rootDirs.get(i).getEntryRef();
                            DaoEntryDir daoEntryDir = (DaoEntryDir) directory.getFile();
                            if (daoEntryDir.isExists() && ! daoEntryDir.isOffline() && ! daoEntryDir.isRemoved() )
                            if ( daoEntryDir.isTombstone() ) {}
                            // Leaves the loop at the first matching root folder once its reference
                            // has been obtained.
                            break; }
                        catch (ExceptionIncomplete incomplete) {}
                    }
                }
            }
            catch (ExceptionDoesNotExist ex) {}
        }

        // Final copies, because the anonymous Runnable can only capture effectively final locals.
        final DaoEntryRef daoDirRef = directory;
        final String parentFolderId = parFolderId;
        final boolean bSubFolders = bbSubFolders;
        if (daoDirRef != null) {
            Thread threadGetFolders = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON is built on the new thread, so a deep tree does not hold up the
                        // caller.
                        String json = WindowFind.getSingleton().browserBridge.getNestedFoldersJSON(daoDirRef, bSubFolders);
                        WindowFind.getSingleton().browserBridge.broadcastFolderTree(json, parentFolderId);
                    }
                });
            threadGetFolders.start();
            r = 1; }
      return r;
    }


    public void broadcastFolderTree (String json, String parentDirId) {
        // Sends a subtree for one parent; both arguments are escaped for the double-quoted
        // JavaScript call.
        String fx = "LASworx.JavaBridge.broadcastFolderTree(\""+ safeJSON(json) +"\", \""+ safeJSON(parentDirId) +"\")";
        executeJavaScript(fx, "high");
    }

    public void broadcastCompleteFolderTree (String json, String parentDirId) {
        // Same as broadcastFolderTree but calls the browser's complete-tree handler, used for the
        // whole tree from the root.
        String fx = "LASworx.JavaBridge.broadcastCompleteFolderTree(\""+ safeJSON(json) +"\", \""+ safeJSON(parentDirId) +"\")";
        executeJavaScript(fx, "high");
    }

        /**
         * ----------------------------------------------------------------------------------------
         *  << List of files with add batch >>
         * ---------------------------------------------------------------------------------------
         */
        private List<DaoEntryFile> folder_daoEntryList     = null;       // Current list scanned / being scanned
        /**
         * Entries per broadcast message: broadcastListFilesJSON sends the first chunk at this size
         * and everything after it as one more chunk. searchForFiles resets it to 500 on every
         * search.
         */
        private int find_chunkSize                         = 500;
        /**
         * Folder the current search lists; searchForFiles replaces 0 with the root entry ID.
         */
        private long find_folderId                         = 0;
        private boolean find_getAllSubfolders              = false;
        /**
         * ID of the current request, echoed in every reply and stats object; getNextBatch ignores
         * calls for any other ID.
         */
        private String find_requestId                      = "";
        /**
         * Counter of broadcast passes for the current search. It is reset to 0 per search and
         * raised after each pass has computed its stats, so the first pass reports run 0.
         */
        private int find_run                               = 0;

        /**
         * Selects the branch the search thread runs: folder, markers or query.
         */
        private String queryType                           = "";         // folder, markers or query
        private String query                               = "";         // contains the filter for the search
        /**
         * Thread of the current search; replaced on each search after any earlier one has stopped.
         */
        private Thread queryThread                         = null;
        /**
         * Handshake between searchForFiles and the search thread. The thread sets running; a new
         * search sets cancel and waits; the thread answers cancelled, or open when it finishes.
         * broadcastListFilesJSON, convertFileListToJSON and getFilesInFolder stop early when they
         * see cancel.
         */
        private String queryThread_status                  = "open";  // Can be: open, cancel, cancelled, running

    public void getFolderChildren(String requestId, long folderId, boolean getAllSubfolders, String subQuery) throws InterruptedException {
        // Lists the folder's children, recursing when getAllSubfolders is set; subQuery goes to
        // the folder lookup with the folder ID.
        searchForFiles ("folder", requestId, folderId, getAllSubfolders, subQuery); }

    public void searchMarkedFiles(String requestId, String markers) throws InterruptedException {
        // Markers and query searches pass -1 as folder and carry their criteria in query.
        searchForFiles ("markers", requestId, -1, false, markers); }

    public void searchQuery(String requestId, String query) throws InterruptedException {
        searchForFiles ("query", requestId, -1, false, query); }

    /**
     * Stores every search parameter in fields before starting the thread, because the thread reads
     * them from the singleton bridge rather than from its own arguments. The calling thread may
     * block while an earlier search shuts down.
     */
    public void searchForFiles(String queryType, String requestId, long folderId, boolean getAllSubfolders, String query) throws InterruptedException {
        this.folder_daoEntryList    = new ArrayList<DaoEntryFile>(0);
        this.find_run               = 0;
        this.find_folderId          = folderId;
        this.find_getAllSubfolders  = getAllSubfolders;
        this.find_chunkSize         = 500;
        this.queryType              = queryType;
        this.query                  = query;
        this.find_requestId         = requestId;
        // Folder 0 means the whole tree: the root entry ID is used and subfolders are always
        // included.
        if (folderId == 0) {
            DaoEntryRef rootDir     = (DaoEntryRef) getRoot();
            this.find_folderId      = rootDir.getEntryId();
            this.find_getAllSubfolders = true;
        }

        // Cancel a running thread and wait until it has stopped
        if (queryThread_status.compareTo("open") != 0) {
            // Any status other than open (running, cancel or cancelled) means a search may still
            // be in progress, so it is asked to stop.
            queryThread_status = "cancel";
            // Polls every 200 ms until the old thread answers cancelled, or open if it finished on
            // its own. There is no time limit, so this waits as long as the old thread takes to
            // reach a cancel check.
            while (queryThread_status.compareTo("cancelled") != 0 && queryThread_status.compareTo("open") != 0) {
                TimeUnit.MILLISECONDS.sleep(200);
            }
            queryThread_status = "open";
            queryThread = null;
            // The list is replaced again after the wait, because the cancelled thread may have
            // appended entries to the list created at the top.
            this.folder_daoEntryList    = new ArrayList<DaoEntryFile>(0);
        }

        // The thread first marks itself running, then copies its parameters from the singleton
        // bridge's fields.
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                WindowFind.getSingleton().browserBridge.queryThread_status = "running";
                String queryType = WindowFind.getSingleton().browserBridge.queryType;
                String query = WindowFind.getSingleton().browserBridge.query;
                long folderId = WindowFind.getSingleton().browserBridge.find_folderId;
                boolean getAllSubfolders = WindowFind.getSingleton().browserBridge.find_getAllSubfolders;
                int find_chunkSize = WindowFind.getSingleton().browserBridge.find_chunkSize;
                if (queryType.compareTo("folder") == 0) {
                    // Fills folder_daoEntryList starting at offset 0, with the chunk size passed
                    // on as the fetch size.
                    WindowFind.getSingleton().browserBridge.getFilesInFolder(folderId, getAllSubfolders, 0, find_chunkSize, query); }

                if (queryType.compareTo("markers") == 0) {
                    boolean selectedMarks [] = {false, false, false, false, false, false, false, false, false};
                    String marks [] = query.split(",");
                    for (int i = 0; i < marks.length && i <= 8; i++) {
                        if (marks[i].compareTo("1")==0) {selectedMarks[i] = true;} }
                }

                if (queryType.compareTo("query") == 0) { }

                // Check if it got cancelled
                if (WindowFind.getSingleton().browserBridge.queryThread_status.compareTo("cancel") == 0) {
                    // Answers the handshake so a waiting searchForFiles can go on; the filled list
                    // is not broadcast.
                    WindowFind.getSingleton().browserBridge.queryThread_status = "cancelled";
                    return; }

                // List the objects
                WindowFind.getSingleton().browserBridge.broadcastListFilesJSON("all");

                // All done => Release the thread
                WindowFind.getSingleton().browserBridge.queryThread_status = "open"; }
        });
        // start returns at once; results reach the browser through broadcastListFilesJSON on the
        // new thread.
        queryThread.start();
    }

    private String getFolderStats() {
        return getFolderStats (this.folder_daoEntryList);
    }

        /**
         * Counts the folders and files in the list and gives each file one status. Errors win over
         * warnings, which win over cleaned, which wins over untouched, because each later test
         * overwrites the earlier one: a file that is cleaned and has warnings counts as attention.
         * Returns the counts as a JSON object with the current run and request ID; storeCount is
         * always 0.
         */
        private String getFolderStats(List<DaoEntryFile> daoEntryList) {
            /*
             File status
             0 Untouched
             1 error
             2 Attn
             3 clean
             */
            int toBeCleanedCount = 0;
            int cleanCount = 0;
            int attnCount = 0;
            int failCount = 0;
            int cleanStatus = 0;
            int fileCount = 0;
            int folderCount = 0;
            for (int i = 0; i < daoEntryList.size(); i++) {
                DaoEntryFile daoEntryFile = daoEntryList.get(i);
                if (daoEntryFile.isDirectory()) {
                    folderCount++;
                }

                // It's a file
                else {
                    fileCount++;
                    cleanStatus = 0;             //  3 clean //  2 Attn //  1 error //  0 Untouched
                    if (daoEntryFile.isCleaned()) {
                        cleanStatus = 3;
                    }
                    if (daoEntryFile.hasWarnings()) {
                        cleanStatus = 2;
                    }
                    if (daoEntryFile.hasErrors()) {
                        cleanStatus = 1;
                    }
                    switch (cleanStatus) {
                    case 1:
                        failCount++;
                        break;
                    case 2:
                        attnCount++;
                        break;
                    case 3:
                        cleanCount++;
                        break;
                    default:
                        toBeCleanedCount++;
                        break;
                    }
                }
            }
            // find_run is read here before broadcastListFilesJSON raises it, so the stats sent
            // with a pass carry that pass's number, starting at 0.
            String r = "{\"run\":"+ this.find_run +", \"requestId\":\""+ find_requestId +"\", \"fileCount\":"+ fileCount +", \"folderCount\":"+ folderCount +", ";
            r += "\"toBeCleanedCount\":"+ toBeCleanedCount +", \"cleanCount\":"+ cleanCount +", \"attnCount\":"+ attnCount +", \"failCount\":"+ failCount +", \"storeCount\":0}";
            return r;
        }

        /**
         * Sends the active list to the browser in at most two messages, each with the same stats
         * object, and then empties the list. An empty list sends one message with an empty item
         * string. mode limits the output to all, files or folders.
         */
        public void broadcastListFilesJSON(String mode) {
            // Throw the whole thing to convertFileListToJSON, but in chunks ...
            int chunkSize  = find_chunkSize;
            // Stats are computed once, before the loop, so every chunk carries the same counts and
            // run number.
            String folderInfo = getFolderStats();
            this.find_run++;

            // Worked case with chunk size 500 and 1200 entries: the first pass covers 0 to 499. At
            // i = 500 the chunk size becomes 1200 - 500 = 700, covering 500 to 1199; i then
            // reaches 1200 and the loop ends. With 300 entries only one pass runs.
            for (int i = 0; i < this.folder_daoEntryList.size(); i = i + chunkSize) {
                // Check if thread needs to cancel
                if (queryThread_status.compareTo("cancel") == 0) {
                    // A cancel between chunks returns without clearing the list or sending the
                    // rest.
                    return; }

                // Setup the chunksize
                if (i == chunkSize) { chunkSize = this.folder_daoEntryList.size() - chunkSize; }

                // Run the actual conversion
                StringBuffer JSON = new StringBuffer();
                // Appends one JSON object per folder, each followed by a comma; the comma at the
                // end is cut afterwards when the buffer holds more than 10 characters.
                convertFileListToJSON(this.folder_daoEntryList, JSON, mode, i, chunkSize);

                // Drop the trailing comma
                if (JSON.length() > 10) { JSON.setLength (JSON.length() - 1); }

                // Check if thread needs to cancel still, before broadcast
                if (queryThread_status.compareTo("cancel") == 0) {
                    return; }

                // Three escaped string arguments: the request ID, the stats JSON and the chunk's
                // objects, which are sent without surrounding brackets.
                String fx = "LASworx.JavaBridge.broadcastAddFilesJSON(\""+ safeJSON(find_requestId) +"\", \""+ safeJSON(folderInfo) +"\", \""+ safeJSON(JSON.toString()) +"\")";
                executeJavaScript(fx, "high"); }

            // Send one for no results
            if (this.folder_daoEntryList.size() == 0) {
                // Only for an empty list, so the browser still receives the stats when there are
                // no entries.
                String fx = "LASworx.JavaBridge.broadcastAddFilesJSON(\""+ safeJSON(find_requestId) +"\", \""+ safeJSON(folderInfo) +"\", \"\")";
                executeJavaScript(fx, "high"); }


            // Clear the array, all the results got broadcasted
            this.folder_daoEntryList = new ArrayList<DaoEntryFile>(0); }

        /**
         * Ignores requests whose ID is not the current search's. Each full pass empties
         * folder_daoEntryList, so a call after a completed pass sends only the empty-result
         * message, with the run number raised by one.
         */
        public void getNextBatch(String requestId, String mode) {
            if (this.find_requestId.compareTo(requestId) != 0) {
                return; }
            broadcastListFilesJSON(mode); }


    /**
         * -----------------------------------------------------------------------------------------
         * Build File List with name only for select
         * -----------------------------------------------------------------------------------------
         * arrJSON   - List that gets populated
         * mode      - all, files, folders (opt)
         * startIdx  - begin processing at what index (opt)
         * chunkSize - How many records to process at once
         * @param arrJSON
         * @param mode
         * @param startIdx
         * @param chunkSize
         */
        public void convertFileListToJSON(List<String> arrJSON, String mode, int startIdx, int chunkSize) {
            // Uses the active search list as the source.
            convertFileListToJSON(this.folder_daoEntryList, arrJSON, mode, startIdx, chunkSize);
        }

        /**
         * Adds one string per selected entry to arrJSON, reusing one StringBuffer that is emptied
         * at the start of each iteration. Processing runs from startIdx for at most chunkSize
         * entries and stops at the end of the list or on cancel.
         */
        public void convertFileListToJSON(List<DaoEntryFile> daoEntryList, List<String> arrJSON, String mode, int startIdx, int chunkSize) {
        StringBuffer lineItem = new StringBuffer();
        for (int i = startIdx; i < startIdx + chunkSize && i != daoEntryList.size(); i++) {
            // Check if thread needs to cancel
            if (queryThread_status.compareTo("cancel") == 0) { return; }
            lineItem.delete(0, lineItem.length());
            DaoEntryFile daoEntryFile = daoEntryList.get(i);
            // Check object that needs processing
            if (daoEntryFile.isDirectory()) {
                // Folders are added only in mode all or folders; their counts come from the
                // DaoEntryDir itself.
                if (mode.contentEquals("all") || mode.contentEquals("folders")) {
                    DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryFile;
                    lineItem.append("{\"type\":\"folder\",");
                    lineItem.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
                    lineItem.append("\"path\":\"" + safeJSON(daoEntryFile.getFilenameOriginal().toString()) + "\",");
                    String folderName = daoEntryFile.getFilenameOriginal();
                    folderName = folderName.replace("/", "\\");
                    folderName = folderName.substring(folderName.lastIndexOf("\\") + 1);
                    lineItem.append("\"FILENAME\":\"  " + safeJSON(folderName) + "\",");

                    int numFolders = daoEntryDir.getNumFolders();
                    int numFiles = daoEntryDir.getNumFiles();
                    int numDescendents = daoEntryDir.getFileCountDeep();
                    lineItem.append("\"folderCount\":" + numFolders   + ",");
                    lineItem.append("\"fileCount\":" + numFiles       + ",");
                    lineItem.append("\"nestedFileCount\":" + numDescendents);
                    lineItem.append("}");
                    arrJSON.add(lineItem.toString());
                }
            }
            else {
                if (mode.contentEquals("all") || mode.contentEquals("files")) {
                    arrJSON.add(lineItem.toString());
                }
            }
        }
    }

        /**
         * ---------------------------------------------------------------------------------------------
         *  << Build File List                   >>
         * ---------------------------------------------------------------------------------------------
         * @param daoEntryList
         * @param JSON
         * @param mode
         * @param startIdx
         * @param chunkSize
         */
        public void convertFileListToJSON(List<DaoEntryFile> daoEntryList, StringBuffer JSON, String mode, int startIdx, int chunkSize) {
        // Same selection as the List<String> overload, but appends into one buffer and closes each
        // folder object with "},", so the caller has to drop the final comma.
        for (int i = startIdx; i < startIdx + chunkSize && i != daoEntryList.size(); i++) {
            // Check if thread needs to cancel
            if (queryThread_status.compareTo("cancel") == 0) { return; }
            DaoEntryFile daoEntryFile = daoEntryList.get(i);

            // Check object that needs processing
            if (daoEntryFile.isDirectory()) {
                if (mode.contentEquals("all") || mode.contentEquals("folders")) {
                    DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryFile;
                    JSON.append("{\"type\":\"folder\",");
                    JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
                    JSON.append("\"path\":\"" + safeJSON(daoEntryFile.getFilenameOriginal().toString()) + "\",");
                    String folderName = daoEntryFile.getFilenameOriginal();
                    folderName = folderName.replace("/", "\\");
                    folderName = folderName.substring(folderName.lastIndexOf("\\") + 1);
                    JSON.append("\"FILENAME\":\"  " + safeJSON(folderName) + "\",");

                    int numFolders = daoEntryDir.getNumFolders();
                    int numFiles = daoEntryDir.getNumFiles();
                    int numDescendents = daoEntryDir.getFileCountDeep();
                    JSON.append("\"folderCount\":" + numFolders   + ",");
                    JSON.append("\"fileCount\":" + numFiles       + ",");
                    JSON.append("\"nestedFileCount\":" + numDescendents);
                    JSON.append("},");
                }
            }

            else {
                if (mode.contentEquals("all") || mode.contentEquals("files")) {
                    JSON.append(",");
                }
            }
        }
    }

    /**
     * Builds the JSON array of the sub folders of parent, recursing into them when bSubfolders is set.
     */
    public String getNestedFoldersJSON(Object parent, boolean bSubfolders) {

        // Setup
        DaoEntryRef directoryRef = (DaoEntryRef) parent;
        // A reference that is not a directory yields an empty string, not an empty array.
        if (! directoryRef.isDirectory()) {
            return "";
        }
        DaoEntryDir directory = (DaoEntryDir) directoryRef.getFile();

        // Get the folders
        List<DaoEntryFile> daoEntryList = directory.getChildren();

        // Only direct children are read here; deeper levels come from the recursive call below.
        int numChildren = daoEntryList.size();
        StringBuilder JSON = new StringBuilder("");
        // Worked shape: a root with folders A (holding B) and C gives [{A ...,"folders":[{B
        // ...}]},{C ...}] when bSubfolders is set, and [{A ...},{C ...}] otherwise. Files among
        // the children are skipped.
        for (int i = 0; i < numChildren; i++) {
            // Check object that needs processing
            DaoEntryFile daoEntryFile = daoEntryList.get(i);
            if (daoEntryFile.isDirectory()) {
                DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryFile;
                JSON.append("{\"type\":\"folder\",");
                JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
                JSON.append("\"path\":\"" + safeJSON(daoEntryFile.getFilenameOriginal().toString()) + "\",");
                String folderName = daoEntryFile.getFilenameOriginal();
                folderName = folderName.replace("/", "\\");
                folderName = folderName.substring(folderName.lastIndexOf("\\") + 1);
                JSON.append("\"FILENAME\":\"  " + safeJSON(folderName) + "\",");
                JSON.append("\"isOffline\":"            + daoEntryDir.isOffline() + ",");
                JSON.append("\"isExists\":"             + daoEntryDir.isExists() + ",");
                JSON.append("\"isRemoved\":"            + daoEntryDir.isRemoved() + ",");
                JSON.append("\"isTombstone\":"          + daoEntryDir.isTombstone() + ",");

                // More info about the folder
                int numFolders = daoEntryDir.getNumFolders();
                int numFiles = daoEntryDir.getNumFiles();
                int numDescendents = daoEntryDir.getFileCountDeep();
                JSON.append("\"folderCount\":" + numFolders       + ",");
                JSON.append("\"fileCount\":" + numFiles       + ",");
                JSON.append("\"nestedFileCount\":" + numDescendents);

                if (daoEntryDir.getNumFolders() > 0 && bSubfolders) {      // Fetch subdirs if there are any
                    // If getEntryRef throws ExceptionIncomplete, the folder object is still
                    // emitted, only without its folders key.
                    try {
                        DaoEntryRef entryRef = daoEntryDir.getEntryRef();
                        JSON.append(",\"folders\":"+ getNestedFoldersJSON (entryRef, bSubfolders)); }
                    catch (ExceptionIncomplete e) {
                        e.printStackTrace();
                    }
                }
                JSON.append("},"); } }

        String r = JSON.toString();
        // Cuts the comma after the last object; a folder with no folder children gives "[]".
        if (r.length() > 0) { r = r.substring(0, r.length() - 1); }
        return "["+ r +"]";
    }

        /**
         * Adds the children of the folder to the active file list, recursing into sub folders when getAllSubfolders is set.
         */
        public void getFilesInFolder(long folderId, boolean getAllSubfolders, int offset, int fetchRows, String subQuery) {
        // Appends every child of the given folder, files and folders alike, to
        // folder_daoEntryList, then recurses into subfolders. A folder's direct children therefore
        // come before the contents of its first subfolder. Folder 0 means the root; an unknown
        // folder ID returns silently with nothing added.
        List<DaoEntryFile> daoEntryList;
        DaoEntryDir directory;
        if (folderId == 0) {
            Object parent = getRoot();
            DaoEntryRef directoryRef = (DaoEntryRef) parent;
            directory = (DaoEntryDir) directoryRef.getFile(); }
        else {
            try {
                directory = Database.findDirQuery(folderId, true, subQuery); }
            catch (ExceptionDoesNotExist e) {
                return; }
        }
        daoEntryList = directory.getChildren();
        int numChildren = daoEntryList.size();
        // All children are added before any recursion, so with getAllSubfolders the list ends up
        // holding every level of the subtree.
        this.folder_daoEntryList.addAll(daoEntryList);              // Add to our active file list

        // Check if thread needs to cancel
        if (queryThread_status.compareTo("cancel") == 0) { return; }

        // offset only sets where the recursion loop starts at each level. Children before it are
        // still added above, but their subfolders are not visited; searchForFiles always passes 0.
        for (int i = offset; i < numChildren; i ++) {
            DaoEntryFile daoEntryFile = daoEntryList.get(i);                                        // Check object that needs processing
            if (daoEntryFile.isDirectory() && getAllSubfolders) {
                // Check if thread needs to cancel
                if (queryThread_status.compareTo("cancel") == 0) { return; }
                getFilesInFolder(daoEntryFile.getEntryId(), getAllSubfolders, offset, fetchRows, subQuery); } }
    }

    /**
     * This function creates a JSON description of the selected file from the
     * DaoEntryFile alone. Only use this if you have the simple DaoEntryFile,
     * because sometimes LASFile has a FATAL error or an exception is thrown and
     * you still want to get some info about the file so you can quarantine it
     * later and fix it.
     *
     * @param daoEntryFile
     * @param JSON new JSON object will be added to the end of this string
     * buffer
     */
    public void getFileProperitesJSON_Simple(DaoEntryFile daoEntryFile, StringBuffer JSON) {
        // Builds a file object from the Database entry alone, so no parsed LASFile is needed.
        // getParentDir must not be null, since its ID is written twice.
        JSON.append("{\"type\":\"file\",");
        JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"findFileID\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"dirId\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");
        JSON.append("\"findParentDirID\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");

        // Status precedence is errors, then warnings, then cleaned, then 0. Later tests overwrite
        // earlier ones, so a cleaned file with errors is sent as 1.
        String cleanStatus = "0";
        if (daoEntryFile.isCleaned()) {
            cleanStatus = "3";
        }
        if (daoEntryFile.hasWarnings()) {
            cleanStatus = "2";
        }
        if (daoEntryFile.hasErrors()) {
            cleanStatus = "1";
        }
        JSON.append("\"cleanStatus\":" + cleanStatus + ",");

        JSON.append("\"FILENAME\":\"" + safeJSON(daoEntryFile.getFilenameOriginal()) + "\",");
        JSON.append("\"FILESIZE\":" + daoEntryFile.getFileOriginal().length() + ",");
        JSON.append("\"path\":\"" + safeJSON(daoEntryFile.getFileOriginal().getPath()) + "\",");

        JSON.append("\"findFilepathOriginal\":\"" + safeJSON(daoEntryFile.getFileOriginal().getPath()) + "\",");
        JSON.append("\"hashData\":\"" + daoEntryFile.getHashData() + "\",");
        JSON.append("\"hashHeaders\":\"" + daoEntryFile.getHashHeaders() + "\",");
        JSON.append("\"isScanned\":" + daoEntryFile.isScanned() + ",");        
        // Cuts the comma written after isScanned before closing the object, so no dangling comma
        // remains.
        JSON.setLength(JSON.length() - 1);
        JSON.append("}");
    }
    
    
    /**
     * Like getFileProperitesJSON_Simple, plus the cloud folder ID, the GUID and header values
     * supplied by the caller instead of read from a file.
     */
    public void getFileProperitesJSON_Simple2(DaoEntryFile daoEntryFile, String cloudFolderID, String logGUID, StringBuffer JSON,
            String uwi, String srvc, String log_name, String lic, String dt, String wn, String loc, String rasterCaliType,
            String county, String prov, String country) {
        JSON.append("{\"type\":\"file\",");
        JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"findFileID\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"dirId\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");
        JSON.append("\"findParentDirID\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");
        JSON.append("\"cloudFolderID\":\"" + cloudFolderID + "\",");
        JSON.append("\"GUID\":\"" + logGUID + "\",");

        String cleanStatus = "0";
        if (daoEntryFile.isCleaned()) {
            cleanStatus = "3";
        }
        if (daoEntryFile.hasWarnings()) {
            cleanStatus = "2";
        }
        if (daoEntryFile.hasErrors()) {
            cleanStatus = "1";
        }
        JSON.append("\"cleanStatus\":" + cleanStatus + ",");

        JSON.append("\"FILENAME\":\"" + safeJSON(daoEntryFile.getFilenameOriginal()) + "\",");
        JSON.append("\"FILESIZE\":" + daoEntryFile.getFileOriginal().length() + ",");
        JSON.append("\"path\":\"" + safeJSON(daoEntryFile.getFileOriginal().getPath()) + "\",");
        JSON.append("\"findFilepathOriginal\":\"" + safeJSON(daoEntryFile.getFileOriginal().getPath()) + "\",");
        JSON.append("\"hashData\":\"" + daoEntryFile.getHashData() + "\",");
        JSON.append("\"hashHeaders\":\"" + daoEntryFile.getHashHeaders() + "\",");
        JSON.append("\"isScanned\":" + daoEntryFile.isScanned() + ",");
        
        
        // String.valueOf turns a null argument into the text "null", so a missing value reaches
        // the browser as that text, not as an empty string.
        JSON.append("\"UWI\":\"" + safeJSON(String.valueOf(uwi)) + "\",");
        JSON.append("\"SERVICE\":\"" + safeJSON(String.valueOf(srvc)) + "\",");
        JSON.append("\"PROJECT\":\"" + safeJSON(String.valueOf(log_name)) + "\",");
        JSON.append("\"LICENSE\":\"" + safeJSON(String.valueOf(lic)) + "\",");
        JSON.append("\"DATE\":\"" + safeJSON(String.valueOf(dt)) + "\",");        
        JSON.append("\"WELL\":\"" + safeJSON(String.valueOf(wn)) + "\",");
        JSON.append("\"LOCATION\":\"" + safeJSON(String.valueOf(loc)) + "\",");
        JSON.append("\"COUNTY\":\"" + safeJSON(String.valueOf(county)) + "\",");
        JSON.append("\"PROVINCE\":\"" + safeJSON(String.valueOf(prov)) + "\",");
        JSON.append("\"COUNTRY\":\"" + safeJSON(String.valueOf(country)) + "\",");
        
        JSON.append("\"rasterCaliType\":\"" + safeJSON(String.valueOf(rasterCaliType)) + "\",");

        // Cuts the comma after rasterCaliType before closing the object.
        JSON.setLength(JSON.length() - 1);
        JSON.append("}");
    }

    /**
     * This function creates a JSON description of the selected file that
     * includes the WELL and PARAMETER field values from LAS file header
     *
     * @param daoEntryFile
     * @param file
     * @param JSON new JSON object will be added to the end of this string
     * buffer
     */
    public void getFileProperitesJSON(DaoEntryFile daoEntryFile, LASFile file, String cloudFolderID, String logGUID, StringBuffer JSON) {
        // Passes null for the raster log name and calibration type, so the PROJECT and
        // rasterCaliType keys are left out.
        getFileProperitesJSON(daoEntryFile, file, cloudFolderID, logGUID, JSON, null, null);
    }

    /**
     * Builds the full file object: IDs, clean status, hashes, curve mnemonics, the best UWI, every
     * configured WELL and PARAMETER header value from the parsed file, and the cleaned and
     * original paths when those files exist. It appends one complete object to JSON, writing a
     * comma after each key and cutting the last one.
     */
    public void getFileProperitesJSON(DaoEntryFile daoEntryFile, LASFile file, String cloudFolderID, String logGUID, StringBuffer JSON, String rasterLogname, String rasterCaliType) {
        WellInfoSection wellInfoSection = file.getWellInfoSection();
        List<ParametersSection> paramSections = file.getParametersSections();
        CurvesSection curvesSection = file.getCurvesSection();

        // UWI falls back to the API text when it is empty or isXXX, and API falls back to UWI the
        // same way. With an empty UWI and an API of 123, both end as 123; null results become
        // empty strings.
        String uwi = wellInfoSection.getUWIText();
        if (Utilities.isEmpty(uwi) || Utilities.isXXX(uwi)) {
            uwi = wellInfoSection.getAPIText();
        }
        if (uwi == null) {
            uwi = "";
        }
        String apin = wellInfoSection.getAPIText();
        if (Utilities.isEmpty(apin) || Utilities.isXXX(apin)) {
            apin = wellInfoSection.getUWIText();
        }
        if (apin == null) {
            apin = "";
        }

        // Database chooses the value to show from both candidates, and the result replaces uwi.
        uwi = Database.getApiOrUwiBestMatch(uwi, apin, "API", false);

        int numCurves = 0;
        String cMnes = "";
        // Without a curves section, NUMCURVES is 0 and cMnes is empty.
        if (curvesSection != null) {
            numCurves = curvesSection.getNumCurves();
            // Any Throwable from the curve lookups stops the list at the mnemonics gathered so
            // far; the file object is still built.
            try {
                // Starts at index 1, so the depth curve at index 0 is never listed; NUMCURVES
                // leaves it out too, so the last curve is at index numCurves.
                for (int i = 1; i <= numCurves; i++) {
                    if (curvesSection.getCurve(i).getMnemonic() != null) {
                        cMnes += curvesSection.getCurve(i).getMnemonic() + ",";
                    }
                }
            } catch (Throwable th) {
                //THROWS ERRORS SO PUT INSIDE THROWABLE CATCH
            }
        }
        // Drops the comma after the last mnemonic, so three curves give "A,B,C".
        if (cMnes.length() > 0) {
            cMnes = cMnes.substring(0, cMnes.length() - 1);
        }

        // The displayed name prefers the cleaned file's name, passed through
        // extractCleanFilenameFromAutoClean999, when the entry has a cleaned file that exists. Any
        // exception keeps the original name and leaves hasCleanedFile false.
        String filename = file.getOriginalFile().getName();
        boolean hasCleanedFile = false;
        try {
            if (daoEntryFile.containsCleanedFiles() && daoEntryFile.getFileCleaned().exists()) {
                filename = daoEntryFile.getFileCleaned().getName();
                filename = Utilities.extractCleanFilenameFromAutoClean999(filename);
                hasCleanedFile = true;
            }
        } catch (ExceptionIncomplete | ExceptionDoesNotExist e) {
        }

        // Hashes and size come from the parsed file, not from the Database entry.
        long hashData = file.getHashData();
        long hashHeaders = file.getHashHeaders();
        long filesize = file.getOriginalFile().length();
        JSON.append("{");
        JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
        
        JSON.append("\"findFileID\":\"" + daoEntryFile.getEntryId() + "\",");
        JSON.append("\"dirId\":\"" + daoEntryFile.getParentDir().getEntryId() + "\",");
        JSON.append("\"findFileID\":" + daoEntryFile.getEntryId() + ",");
        JSON.append("\"findParentDirID\":" + daoEntryFile.getParentDir().getEntryId() + ",");

        JSON.append("\"cloudFolderID\":\"" + cloudFolderID + "\",");

        String cleanStatus = "0";
        if (daoEntryFile.isCleaned()) {
            cleanStatus = "3";
        }
        if (daoEntryFile.hasWarnings()) {
            cleanStatus = "2";
        }
        if (daoEntryFile.hasErrors()) {
            cleanStatus = "1";
        }
        JSON.append("\"cleanStatus\":" + cleanStatus + ",");
        JSON.append("\"isScanned\":" + daoEntryFile.isScanned() + ",");
        JSON.append("\"GUID\":\"" + logGUID + "\",");
        JSON.append("\"FILENAME\":\"" + safeJSON(filename) + "\",");
        JSON.append("\"FILESIZE\":" + filesize + ",");

        // Each hash is written twice, under a long key and a short key.
        JSON.append("\"HASHFILE\":" + hashData + ",");
        JSON.append("\"HASHHEADERS\":" + hashHeaders + ",");
        JSON.append("\"HF\":" + hashData + ",");
        JSON.append("\"HH\":" + hashHeaders + ",");

        // Statistics Information
        JSON.append("\"cMnes\":\"" + safeJSON(cMnes) + "\",");
        JSON.append("\"NUMCURVES\":" + numCurves + ",");

        // File Headers Information
        JSON.append("\"UWI\":\"" + safeJSON(uwi) + "\",");
        // PROJECT and rasterCaliType are written only when the caller supplied them.
        if (rasterLogname != null) {
            JSON.append("\"PROJECT\":\"" + safeJSON(rasterLogname) + "\",");
        }
        if (rasterCaliType != null) {
            JSON.append("\"rasterCaliType\":\"" + safeJSON(rasterCaliType) + "\",");
        }

        // Header Mnemonic and units information
        WellInfo wellInfo = null;
        Parameter paramInfo = null;
        // Each header definition gives a section, a default mnemonic used as the JSON key, a type
        // and a comma list of alias mnemonics. Spaces are stripped from the list before splitting,
        // so "X1, X2" gives [X1, X2].
        List<JSONObject> headersJson = WindowFind.getSingleton().FindToAWS.getHeadersJson();
        int sz = headersJson.size();
        String sectionName, db_field, field_type, mne_list, header, unit;
        for (int j = 0; j < sz; j++) {
            JSONObject hdr = headersJson.get(j);
            sectionName = hdr.get("sectionName") + "";
            db_field = hdr.get("defaultMne") + "";
            field_type = hdr.get("type") + "";
            mne_list = hdr.get("mneList") + "";
            mne_list = mne_list.replace(" ", "");
            String[] arrMne = mne_list.split(",");
            if (sectionName.compareTo("WELL") == 0) {
                // NUMCURVES and UWI are skipped in the WELL section because both keys were already
                // written above.
                if (db_field.compareTo("NUMCURVES") != 0 && db_field.compareTo("UWI") != 0) {
                    // The row is looked up by the alias list; when no row is found, the key is
                    // left out entirely.
                    wellInfo = wellInfoSection.getRow2(arrMne);
                    if (wellInfo != null) {
                        header = wellInfo == null ? "" : wellInfo.getValue();
                        header = safeJSON(header); // encode \\ for characters
                        // For float fields, a value that Double.parseDouble rejects is sent as 0,
                        // so "1,200.5" becomes 0. Escaping has already been applied, and it leaves
                        // numeric text unchanged.
                        if (field_type.compareTo("float") == 0 && !isNumeric(header)) {
                            header = "0";
                        }
                        // Only type string is quoted; other types are written as raw JSON values.
                        if (field_type.compareTo("string") == 0) {
                            JSON.append("\"" + db_field + "\":\"" + header + "\",");
                        } else {
                            JSON.append("\"" + db_field + "\":" + header + ",");
                        }
                        // START also writes UNITS from the same row's unit.
                        if (db_field.compareTo("START") == 0) {
                            unit = wellInfo == null ? "" : wellInfo.getUnits();
                            JSON.append("\"UNITS\":\"" + safeJSON(unit) + "\",");
                        }
                    }
                }
            } else if (sectionName.compareTo("PARAMETER") == 0) {

                // Every parameter section is searched, so a mnemonic found in several sections
                // writes its key once per section.
                for (int k = 0; k < paramSections.size(); k++) {
                    paramInfo = paramSections.get(k).getRow2(arrMne);
                    if (paramInfo != null) {
                        header = paramInfo == null ? "" : paramInfo.getValue();
                        header = safeJSON(header);
                        if (field_type.compareTo("float") == 0 && !isNumeric(header)) {
                            header = "0";
                        }
                        if (field_type.compareTo("string") == 0) {
                            JSON.append("\"" + db_field + "\":\"" + header + "\",");
                        } else {
                            JSON.append("\"" + db_field + "\":" + header + ",");
                        }
                        // Float parameter values are followed by a <key>_UNITS entry holding the
                        // row's unit.
                        if (field_type.compareTo("float") == 0) {
                            unit = paramInfo == null ? "" : paramInfo.getUnit();
                            JSON.append("\"" + db_field + "_UNITS\":\"" + safeJSON(unit) + "\",");
                        }
                    }
                }

                // PARAMETER definitions are also looked up in the WELL section, so a value present
                // in both places writes its key from each.
                wellInfo = wellInfoSection.getRow2(arrMne);
                if (wellInfo != null) {
                    header = wellInfo == null ? "" : wellInfo.getValue();
                    header = safeJSON(header);
                    if (field_type.compareTo("float") == 0 && !isNumeric(header)) {
                        header = "0";
                    }
                    if (field_type.compareTo("string") == 0) {
                        JSON.append("\"" + db_field + "\":\"" + header + "\",");
                    } else {
                        JSON.append("\"" + db_field + "\":" + header + ",");
                    }
                    if (field_type.compareTo("float") == 0) {
                        unit = wellInfo == null ? "" : wellInfo.getUnits();
                        JSON.append("\"" + db_field + "_UNITS\":\"" + safeJSON(unit) + "\",");
                    }
                }
            }
        }

        // The cleaned name and path are added only when the displayed name came from a cleaned
        // file and the cleaned-only file exists.
        try {
            if (hasCleanedFile && daoEntryFile.getFileCleanedOnly().exists()) {
                JSON.append("\"findFilenameCleaned\":\"" + safeJSON(Utilities.extractCleanFilenameFromAutoClean999(daoEntryFile.getFileCleanedOnly().getName())) + "\",");
                JSON.append("\"findFilepathCleaned\":\"" + safeJSON(Utilities.extractCleanFilenameFromAutoClean999(daoEntryFile.getFileCleanedOnly().getAbsolutePath())) + "\",");
            }
        } catch (ExceptionDoesNotExist e) {
        }

        // The original name and path are added only when the original still exists on disk.
        if (daoEntryFile.getFileOriginal().exists()) {
            JSON.append("\"findFilenameOriginal\":\"" + safeJSON(daoEntryFile.getFileOriginal().getName()) + "\",");
            JSON.append("\"findFilepathOriginal\":\"" + safeJSON(daoEntryFile.getFileOriginal().getAbsolutePath()) + "\",");
        }
        JSON.append("\"dbID\":" + Database.getDatabaseID() + ",");

        // Removes the comma after dbID, the last key written.
        JSON.setLength(JSON.length() - 1);
        JSON.append("}");
    }
		

	/**
	 * returns a fragment of (null-safe) JSON for the full list of headers
	 */
	public void getFileHeadersJSON_Fragment_OLD(final List<String> headers, StringBuffer JSON) {
		// sanity check
		if (headers == null) {
			// remove "," from JSON
			JSON.setLength(JSON.length() - 1); 
			return;
		}
		// As with null, an empty list removes the last character of JSON, the comma expected
		// there, and adds no keys.
		if (headers.size() == 0) {
			// remove "," from JSON
			JSON.setLength(JSON.length() - 1); 
			return;
		}

		// Reads values by the idx* positions from initHeaderColumnIdxs. headers must hold at least
		// as many entries as headerColsList, since the trailing loop reads every position.
		String sTemp = "";
		
		// UWI comes from the UWI column; when that left sTemp as the empty literal, the API column
		// is tried instead.
		if (idxUWI > -1) { sTemp = safeJSON(NullToString(headers.get(idxUWI))); }
		if (sTemp == "") { if (idxAPI > -1) { sTemp = safeJSON(NullToString(headers.get(idxAPI))); }}
		JSON.append("\"UWI\":\"" + sTemp + "\","); 
		
		// Numeric fields default to 0, fall back to 0 for non-numeric text, and are normalised
		// through Double: "100" becomes 100.0 and "abc" becomes 0.0.
		sTemp = "0"; if (idxSTART > -1) { sTemp = safeJSON(NullToString(headers.get(idxSTART))); }
		if (!isNumeric(sTemp)) { sTemp = "0"; } sTemp = String.valueOf( Double.parseDouble(sTemp) );
		JSON.append("\"START\":" + sTemp + ",");

		sTemp = "0"; if (idxSTOP > -1) { sTemp = safeJSON(NullToString(headers.get(idxSTOP))); }
		if (!isNumeric(sTemp)) { sTemp = "0"; } sTemp = String.valueOf( Double.parseDouble(sTemp) );
		JSON.append("\"STOP\":" + sTemp + ",");

		sTemp = "0"; if (idxSTEP > -1) { sTemp = safeJSON(NullToString(headers.get(idxSTEP))); }
		if (!isNumeric(sTemp)) { sTemp = "0"; } sTemp = String.valueOf( Double.parseDouble(sTemp) );
		JSON.append("\"STEP\":" + sTemp + ",");

		// UNITS defaults to FT only when no column carries it; a column that is present but null
		// gives an empty string.
		sTemp = "FT"; if (idxUNITS > -1) { sTemp = safeJSON(NullToString(headers.get(idxUNITS))); }
		JSON.append("\"UNITS\":\"" + sTemp + "\",");

		// NUMCURVES defaults to 1 without a column and to 0 for non-numeric text. It is not passed
		// through Double, so "12" stays 12.
		sTemp = "1"; if (idxNUMCURVES > -1) { sTemp = safeJSON(NullToString(headers.get(idxNUMCURVES))); }
		if (!isNumeric(sTemp)) { sTemp = "0"; }
		JSON.append("\"NUMCURVES\":" + sTemp + ",");

		// Text fields default to empty and are escaped; NullToString turns nulls into empty
		// strings.
		sTemp = "";	if (idxWELL > -1) { sTemp = safeJSON(NullToString(headers.get(idxWELL))); }
		JSON.append("\"WELL\":\"" + sTemp + "\",");

		sTemp = "";	if (idxLICENSE > -1) { sTemp = safeJSON(NullToString(headers.get(idxLICENSE))); }
		JSON.append("\"LICENSE\":\"" + sTemp + "\",");

		sTemp = "";	if (idxFIELD > -1) { sTemp = safeJSON(NullToString(headers.get(idxFIELD))); }
		JSON.append("\"FIELD\":\"" + sTemp + "\",");

		sTemp = "";	if (idxLOCATION > -1) { sTemp = safeJSON(NullToString(headers.get(idxLOCATION))); }
		JSON.append("\"LOCATION\":\"" + sTemp + "\",");

		sTemp = "";	if (idxDATE > -1) { sTemp = safeJSON(NullToString(headers.get(idxDATE))); }
		JSON.append("\"DATE\":\"" + sTemp + "\",");

		sTemp = ""; if (idxSERVICE > -1) { sTemp = safeJSON(NullToString(headers.get(idxSERVICE))); }
		JSON.append("\"SERVICE\":\"" + sTemp + "\",");

		sTemp = "";	if (idxCOUNTRY > -1) { sTemp = safeJSON(NullToString(headers.get(idxCOUNTRY))); }
		JSON.append("\"COUNTRY\":\"" + sTemp + "\",");

		sTemp = "";	if (idxPROVINCE > -1) { sTemp = safeJSON(NullToString(headers.get(idxPROVINCE))); }
		JSON.append("\"PROVINCE\":\"" + sTemp + "\",");
		
		
		// Every remaining column is written as a quoted string under its first mnemonic in upper
		// case. Positions held by the idx* fields are skipped; -1 never equals a loop index, so
		// unset fields skip nothing.
		List<HeaderColumnInfo> headerCols = headerColsList;
		for (int i=0; i<headerCols.size(); i++) {
			// Skip every column we have already processed
			if (i==idxUWI) {continue;} if (i==idxAPI) {continue;} if (i==idxSTART) {continue;}
			if (i==idxSTOP) {continue;} if (i==idxSTEP) {continue;} if (i==idxUNITS) {continue;}
			if (i==idxNUMCURVES) {continue;} if (i==idxWELL) {continue;} if (i==idxLICENSE) {continue;}
			if (i==idxFIELD) {continue;} if (i==idxLOCATION) {continue;} if (i==idxDATE) {continue;}
			if (i==idxSERVICE) {continue;} if (i==idxCOUNTRY) {continue;} if (i==idxPROVINCE) {continue;}
			
			sTemp = safeJSON(NullToString(headers.get(i)));
			JSON.append("\"" + headerCols.get(i).mnemonics.get(0).toUpperCase() + "\":\"" + sTemp + "\",");
		}
		
		// Cuts the comma after the last key; the fragment has no braces of its own.
		JSON.setLength(JSON.length() - 1); // remove "," from JSON
	}
	

	
	/**
	 * Returns details on a specific file entry in the "find" tree
	 * @param parent The ref of the directory in the file tree that holds the file we need
	 * @param i the particular file we need
	 */
	public DaoEntryFile getChildDaoRef(final Object parent, int i) {

		// parent must be a DaoEntryRef to a directory, or the cast to DaoEntryDir fails.
		final DaoEntryRef directoryRef = (DaoEntryRef) parent;
		final DaoEntryDir directory = (DaoEntryDir) directoryRef.getFile();
		final List<DaoEntryFile> daoEntryList = directory.getChildren();
		
		// i is an index into the folder's children; List.get throws IndexOutOfBoundsException
		// outside 0 to size - 1.
		return daoEntryList.get(i);
	}
	
	
	
	
	
	public void getFilesByFindBy() {
	} // end: getFilesByFindBy()
	
	
	
	
	/**
	 * Gets the list of marks, along with their status
	 */
	public void getMarkers() {
		// Runs on a new thread and replies through broadcastMarkers; the method itself returns at
		// once.
		Thread threadGetMarkers = new Thread(new Runnable() {
			@Override
			public void run() {
				List<Database.MarkDefinition> currentMarks = Database.marksList();
				int markedFileCount[] = Database.countMarkedFiles();
				
				String json = "[";
				// Exactly nine marks are sent, ids 0 to 8, so marksList and the count array must
				// hold at least nine entries. A mark with condition NONE is reported with a count
				// of 0, whatever the database counted.
				for (int i=0; i<9; i++) {
					Database.MarkDefinition mark = currentMarks.get(i);
					if (mark.condition == Database.TMarkCondition.NONE) { markedFileCount[i] = 0; }
					
					json += "{\"id\":\"" + i + "\", ";
					json += "\"markId\":\"" + mark.id + "\",";
					json += "\"eq_type\":\"" + mark.condition.displayText + "\", ";
					// Only the mark value is escaped; the condition's display text goes in as it
					// is.
					json += "\"value\":\"" + WindowFind.getSingleton().browserBridge.safeJSON(mark.value) + "\", ";
					json += "\"fileCount\":" + markedFileCount[i] + "}";
					// A comma follows every entry except the ninth.
					if (i != 8) {
						json += ",";
					}
				}
				json += "]";
				
				WindowFind.getSingleton().browserBridge.broadcastMarkers(json);
			}
		});
		threadGetMarkers.start();
	}

	public void broadcastMarkers(String json) {
		final String fx = "LASworx.JavaBridge.broadcastMarkers(\"" + safeJSON(json) + "\")";
		executeJavaScript(fx, "high");
	}
	
	
	/**
	 * Saves the individual mark to the database
	 */
	public void saveMark(int markId, String eq_type, String valueText) {
		// Condition strings not listed below map to NONE.
		Database.TMarkCondition eqMark = Database.TMarkCondition.NONE;
		
		if (eq_type.compareTo("marker_eq_file_contains") == 0) { eqMark = Database.TMarkCondition.TEXT_CONTAINS; }
		if (eq_type.compareTo("marker_eq_file_does_not_contain") == 0) { eqMark = Database.TMarkCondition.TEXT_NOT_CONTAINS; }
		if (eq_type.compareTo("marker_eq_filename_contains") == 0) { eqMark = Database.TMarkCondition.NAME_CONTAINS; }
		if (eq_type.compareTo("marker_eq_file_cant_be_read") == 0) { eqMark = Database.TMarkCondition.CANT_READ; }

		// NONE and CANT_READ take no value, so the text is cleared. A text condition with empty
		// text is downgraded to NONE, so filename-contains with "" is saved as NONE with an empty
		// value.
		if (eqMark == Database.TMarkCondition.NONE || eqMark == Database.TMarkCondition.CANT_READ) {
			valueText = "";
		} else {
			if (valueText.length() == 0) { eqMark = Database.TMarkCondition.NONE; }
		}
		
		Database.MarkDefinition newMark = new Database.MarkDefinition(markId, eqMark, valueText);
		
		List<Database.MarkDefinition> marks = Database.marksList();
		// markId is 1-based: mark 1 replaces list position 0. An ID of 0 or beyond the list size
		// replaces nothing, yet the list is still saved and the scan status reset.
		for (int i=0; i<marks.size(); i++) {
			if (i == markId - 1) {
				marks.set(i, newMark);
			}
		}
		Database.marksSave(marks);
		// Runs after every save, whether or not a slot was replaced.
		Database.resetFileScanStatus();
	}
	
	
	public void broadcastDirScan(String dirId, String scanType) {
		// dirId and scanType go into the call without escaping.
		final String fx = "LASworx.JavaBridge.broadcastDirScan(\""  + dirId + "\", \"" + scanType + "\")";
		executeJavaScript(fx, "high");
	}
	
	/**
	 * Tells the browser that file cleaning has stopped.
	 */
	public void cleaningFilesStopped() {
		// Sends a dir-scan message with ID -1 and type cleaning first, then the stopped message,
		// in that order.
		final String fx1 = "LASworx.JavaBridge.broadcastDirScan(\"" + "-1" + "\", \"cleaning\")";
		final String fx2 = "LASworx.JavaBridge.cleaningFilesStopped()";
    	executeJavaScript(fx1, "high");
		executeJavaScript(fx2, "high");
	}
	
	

	
	
	/**
	 * Returns "fileID:parentID" pairs, comma-separated, for selected files whose original is
	 * missing on disk or unknown to Database, for example "42:7,43:7"; returns an empty string
	 * when every file is found.
	 */
	public String doFilesExist(String fileDirIDs) {
		final StringBuffer cantFindFileDirIDs = new StringBuffer();
		
		
		List<DaoEntryFile> daoEntryFiles = WindowFind.getSingleton().getSelectedFiles(fileDirIDs);
    	
    	for (int i=0; i<daoEntryFiles.size(); i++) {
    		File originalFile = null;
			try {
				originalFile = Database.getFile(daoEntryFiles.get(i));
				// Throwing FileNotFoundException here lets a missing file share the catch with a
				// missing Database entry.
				if (!originalFile.exists()) { throw new FileNotFoundException( originalFile.getPath() ); }
			} catch (FileNotFoundException | ExceptionDoesNotExist e) {
				cantFindFileDirIDs.append(daoEntryFiles.get(i).getEntryId() + ":" + daoEntryFiles.get(i).getParentDir().getEntryId() + ",");
			}
    	}
    	
    	// Only a result longer than five characters is returned, after its trailing comma is cut.
    	if (cantFindFileDirIDs.length() > 5) {
    		// remove trailing ","
    		cantFindFileDirIDs.setLength( cantFindFileDirIDs.length() - 1 );
    		return cantFindFileDirIDs.toString();
    	}
    	else {
        	return "";
    	}
    	
	}

	

	
	/**
	 * Returns the list of headers, and their current settings
	 */
	public String getHeaders() {
		
		// Reloads from Database on each call, which refreshes the field as well.
		headerSettingsList = Database.getHeaderSettingsList();
		
		String json = "[";
		List<Header> headerSettings = headerSettingsList;
		for (int i=0; i<headerSettings.size(); i++) {
			json += "{";
			// id is the position in the list, not a stored identifier.
			json += "\"id\":\"" + i + "\", ";
			json += "\"displayInGrid\":" + headerSettings.get(i).isDisplayInGrid() + ", ";
			json += "\"reportWhenMissing\":" + headerSettings.get(i).isReportMissing() + ", ";
			json += "\"sectionName\":\"" + safeJSON(headerSettings.get(i).getSection().toString()) + "\", ";
			json += "\"friendlyHeaderName\":\"" + safeJSON(headerSettings.get(i).getHeaderName().toString()) + "\", ";
			json += "\"defaultMne\":\"" + safeJSON(headerSettings.get(i).getDefaultMnemonic()) + "\", ";
			
			String mneList = "";
			// Aliases are joined with a comma and a space, so [A, B] gives "A, B".
			for (int j=0; j<headerSettings.get(i).getMnemonicAliases().size(); j++) {
				mneList += headerSettings.get(i).getMnemonicAliases().get(j).toString();
				if (j < headerSettings.get(i).getMnemonicAliases().size() - 1) {
					mneList += ", ";
				}
			}
			json += "\"mneList\":\"" + safeJSON(mneList) + "\", ";
			json += "\"defaultValue\":\"" + safeJSON(headerSettings.get(i).getDefaultValue()) + "\"";

			json += "}";
			// No comma after the last object; an empty settings list gives "[]".
			if (i < headerSettings.size() - 1) {
				json += ",";
			}
		}
		json += "]";
		return json;
	}

	/**
	 * Refreshes the list of header settings
	 */
	public void saveHeaders() {
		// Only reloads from Database. It writes nothing and does not recompute the idx* positions.
		refreshHeaderSettingsList();
	}
	


	public String getBestMatchRootDir(String filePath) {
		return WindowFind.getSingleton().getBestMatchRootDir(filePath);
	}

	/**
	 * Linear search of the auto clean list. IDs are compared as strings ignoring case, and the
	 * first match wins; a missing id key becomes the text "null" through concatenation. Returns
	 * null when the list is unset or nothing matches.
	 */
	public JSONObject getAutoCleanSettings(String folderID) {
		if (autoCleanSettings == null) {
			return null;
		}
		final int sz = autoCleanSettings.size();
		for (int i=0; i<sz; i++) {
			final JSONObject item = autoCleanSettings.get(i);
			final String itemID = item.get("id") + "";
			if (itemID.equalsIgnoreCase(folderID)) {
				return item;
			}
		}
		return null;
	}

	public boolean isThisAnAutoCleanFolder(String folderID) {
		final JSONObject ac_settings = getAutoCleanSettings(folderID);
		if (ac_settings == null) {
			return false;
		}
		// True only when settings exist for the folder and their enabled entry is Boolean true.
		if ( (Boolean)ac_settings.get("enabled") ) {
			return true;
		}
		return false;
	}
	
	public void broadcastServiceStartup_callback(String userID) {
		final String dbID = Database.getDatabaseID();
		// userID is quoted while dbID is written raw as the second argument; the root folder array
		// is rebuilt after the message is sent.
		final String fx = "LASworx.JavaBridge.ServiceStartup_callback(\"" + userID + "\", " + dbID + ")";
    	executeJavaScript(fx, "high");
		WindowFind.getSingleton().initRootDirArray();
	}

	
	/**
	 * Returns the matching mnemonic search results to the browser.
	 */
	public void broadcastMneSearchResults(String json, int matchMneFx_id) {
		// The JSON is escaped, and the numeric id is written raw after it.
		final String fx = "LASworx.JavaBridge.doMatchMnesLOCAL_callback(\"" + safeJSON(json) + "\", " + matchMneFx_id + ")";
		executeJavaScript(fx, "high");
	}
	
	
	/**
	 * Clicks the settings button of the window
	 */
	public void clickOldSettingsButton() {
		// Passes the click on to the window's settings button handler.
		gui.clickButtonSettings();
	}

    /**
     * Builds the JSON settings string that is handed to the browser,
     * reading each value from the Database.
     */
    public String getSettings() {

        // Every value is sent as a quoted string, booleans included, for example "true"; path and
        // pattern values are escaped. The last entry has no trailing comma, so the object closes
        // cleanly.
        String json = "{";

        // A literal version text, not a stored setting.
        json += "\"app_version\": \"" + "26.03.30" + "\", ";
        json += "\"file_cleaned_files_folder\": \"" + safeJSON(Database.getCleanedDirPath()) + "\", ";
        json += "\"file_attention_files_folder\": \"" + safeJSON(Database.getAttentionDirPath()) +  "\", ";
        json += "\"file_copy_original_that_fail_folder\": \"" + safeJSON(Database.getUnprocessedDirPath()) +  "\", ";
        json += "\"file_copy_original_that_fail\": \"" + Database.isCopyUnprocessedFiles() +  "\", ";
        json += "\"file_flatten_cleaned_folders\": \"" + Database.isFlattenDir() +  "\", ";
        json += "\"file_flatten_cleaned_folders_mode\": \"" + Database.getFlattenDirMode() +  "\", ";
        json += "\"file_clean_folders_are_visible\": \"" + Database.is_file_clean_folders_are_visible() +  "\", ";
        json += "\"file_renumber_cleaned_files\": \"" + Database.isRenumberCleanedFiles() +  "\", ";
        json += "\"file_flattened_template\": \"" + safeJSON(Database.getSelectedFilenamePattern()) +  "\", ";

        json += "\"file_flattened_template_list\": [";
        List<String> pat = Database.getFilenamePatterns();
        for (int i = 0; i < pat.size(); i++) {
            json += "\"" + safeJSON(pat.get(i)) + "\"";
            if (i < (pat.size() - 1)) {
                json += ", ";
            }
        }
        json += "], ";
        json += "\"file_local_store_folder\": \"" + safeJSON(Database.getSTOREDirPath()) +  "\", ";
        json += "\"file_local_store_folder_enabled\": \"" + Database.isLocalAutoStoreEnabled() +  "\", ";

        json += "\"well_report_missing_UWI\": \"" + Database.isVerifyUWIAPIPresent() +  "\", ";
        json += "\"well_prefer_UWI_over_API\": \"" + Database.isPreferAPIoverUWI() +  "\", ";
        json += "\"well_US_API_Format\": \"" + Database.isVerifyUnitedStatesAPI() +  "\", ";
        json += "\"well_CDN_UWI_Format\": \"" + Database.isVerifyCanadianUWI() +  "\", ";
        // The API length is stored as one string but sent as two flags: a stored 12 gives 12 true
        // and 14 false, a stored 14 the reverse, and any other value false for both.
        json += "\"well_US_character_length_12\": \"" + ("12".equals(Database.getAPISize())) +  "\", ";
        json += "\"well_US_character_length_14\": \"" + ("14".equals(Database.getAPISize())) +  "\", ";
        json += "\"well_US_flag_different_api_length\": \"" + Database.isFlagWrongAPILength() +  "\", ";
        json += "\"well_trim_pad_US_API\": \"" + Database.isTrimPadUWIsAPIs() +  "\", ";
        json += "\"well_delimit_US_API\": \"" + Database.isFormatUnitedStatesAPI() +  "\", ";
        json += "\"well_auto_update_county_state\": \"" + Database.isAutoUpdateStateCountyFromAPI() +  "\", ";
        json += "\"well_flag_invalid_county_state\": \"" + Database.isFlagStateCountyFromAPI() +  "\", ";
        json += "\"data_insert_missing_curve_desc\": \"" + Database.isInsertMissingCurveDesc() +  "\", ";
        // Reads the same setting as well_trim_pad_US_API, and setSettings writes that one setting
        // for both IDs.
        json += "\"well_trim_pad_CDN_UWI\": \"" + Database.isTrimPadUWIsAPIs() +  "\", ";
        json += "\"well_delimit_CDN_UWI\": \"" + Database.isFormatCanadianUWI() +  "\", ";
        json += "\"well_calculate_CDN_lat_longs\": \"" + Database.isCalcLatLong() +  "\", ";

        json += "\"well_compare_uwi_in_filename\": \"" + Database.isCompareFilenameUWIsAPIs() +  "\", ";
        json += "\"well_compare_uwi_in_filename_prefix\": \"" + Database.getFilenamePrefixDelimiterCompare() +  "\", ";
        json += "\"well_compare_uwi_in_filename_chars\": \"" + Database.getNumFilenamePrefixChars2() +  "\", ";
        json += "\"well_compare_uwi_in_filename_chars_start\": \"" + Database.getNumFilenamePrefixCharsStart2() +  "\", ";

        json += "\"well_insert_missing_uwi_from_filename\": \"" + Database.isInsertFilenameUWIsAPIs() +  "\", ";
        json += "\"well_insert_missing_uwi_from_filename_only_when_missing\": \"" + Database.isInsertUWIsAPIsOnlyWhenMissing() +  "\", ";
        json += "\"well_insert_missing_uwi_from_filename_prefix\": \"" + Database.getFilenamePrefixDelimiterInsert() +  "\", ";
        json += "\"well_insert_missing_uwi_from_filename_chars\": \"" + Database.getNumFilenamePrefixChars1() +  "\", ";
        json += "\"well_insert_missing_uwi_from_filename_chars_start\": \"" + Database.getNumFilenamePrefixCharsStart1() +  "\", ";

        // Sent as the negation of the stored keep flag; setSettings negates it back.
        json += "\"headers_clear_malformed_headers\": \"" + !Database.isKeepInvalidHeaders() +  "\", ";
        json += "\"headers_flag_malformed_headers\": \"" + Database.isFlagInvalidHeaders() +  "\", ";
        json += "\"headers_highlight_missing_header_values\": \"" + Database.isReportFieldsMissing() +  "\", ";
        json += "\"headers_highlight_missing_curve_units\": \"" + Database.isVerifyMissingCurveUnits() +  "\", ";
        json += "\"headers_clear_tops\": \"" + Database.isClearTops() +  "\", ";
        json += "\"headers_sort\": \"" + Database.isSortHeaders() +  "\", ";

        json += "\"depth_keep_original_units\": \"" + Database.isDepthUnitsOriginal() +  "\", ";
        json += "\"depth_convert_to_imperial_units\": \"" + Database.isDepthUnitsImperial()  +  "\", ";
        json += "\"depth_convert_to_metric_units\": \"" + Database.isDepthUnitsMetric()  +  "\", ";
        json += "\"resample_imperial\": \"" + Database.getDepthUnitsImperial()  +  "\", ";
        json += "\"resample_metric\": \"" + Database.getDepthUnitsMetric()  +  "\", ";
        json += "\"depth_convert_to_imperial_ignore_if_already_imperial\": \"" + Database.isImperialIgnoreIfUnitsMatchFile()  +  "\", ";
        json += "\"depth_convert_to_metric_ignore_if_already_metric\": \"" + Database.isMetricIgnoreIfUnitsMatchFile()  +  "\", ";
        json += "\"interpolate_zero_step_files\": \"" + Database.isInterpolateZeroStep()  +  "\", ";
        json += "\"depth_repair_unevenly_incremented_depths\": \"" + Database.isInterpolateUnevenFiles()  +  "\", ";
        json += "\"depth_flag_unevenly_incremented_depths\": \"" + Database.isFlagUnevenFiles()  +  "\", ";
        json += "\"depth_scale_depth_resolution\": \"" + Database.isDepthScale()  +  "\", ";
        json += "\"depth_scaling_factor\": \"" + Database.getDepthScaleFactor()  +  "\", ";
        json += "\"depth_scaling_factor_interpolate_data\": \"" + Database.isDepthScaleInterpolate()  +  "\", ";
        
        json += "\"data_convert_header_mne\": \"" + Database.isTranslateHeaderMnemonics() +  "\", ";
        json += "\"data_ignore_unrecognized_headers\": \"" + Database.isIgnoreUnrecognizedHeaders() +  "\", ";
        json += "\"data_convert_curve_mne\": \"" + Database.isTranslateCurveMnemonics() +  "\", ";
        json += "\"data_ignore_unrecognized_mne\": \"" + Database.isIgnoreUnrecognizedCurves() +  "\", ";
        // To add the folder name to curve MNEs
        json += "\"data_prepend_folder_to_curve_mne\": \"" + Database.isPrependFolderCurveMnemonics() +  "\", ";
        // To number the curves
        json += "\"headers_number_curves\": \"" + Database.isNumberCurves() +  "\", ";
        // To add suffixes/prefixes
        json += "\"data_add_prefix_to_missing_curve_mne\": \"" + Database.isAddPrefixToMissingCurveMne() +  "\", ";
        json += "\"data_add_prefix_to_missing_curve_mne_value\": \"" + Database.getAddPrefixToMissingCurveMneValue() +  "\", ";
        json += "\"data_add_suffix_to_missing_curve_mne_value\": \"" + Database.getAddSuffixToMissingCurveMneValue() +  "\", ";
        json += "\"data_add_prefix_to_existing_curve_mne\": \"" + Database.isAddPrefixToExistingCurveMne() +  "\", ";
        json += "\"data_add_prefix_to_existing_curve_mne_value\": \"" + Database.getAddPrefixToExistingCurveMneValue() +  "\", ";
        json += "\"data_add_suffix_to_existing_curve_mne_value\": \"" + Database.getAddSuffixToExistingCurveMneValue() +  "\", ";

        json += "\"data_convert_curve_units\": \"" + Database.isTranslateCurveUnits() +  "\", ";
        json += "\"data_replace_missing_units_with_default\": \"" + Database.isReplaceMissingCurveUnitsWithDefault() +  "\", ";
        json += "\"data_curve_units_validation\": \"" + Database.isUnitsRangeCheck() +  "\", ";
        json += "\"data_curve_remove_unknown_units\": \"" + Database.isRemoveUnknownUnits() +  "\", ";
        json += "\"data_extract_selected_curves\": \"" + Database.isExtractCurvesSelectedMnemonics() +  "\", ";
        json += "\"data_extract_curves_selected_units\": \"" + Database.isExtractCurvesSelectedUnits() +  "\", ";
        json += "\"data_delete_selected_curves\": \"" + Database.isDeleteCurves() +  "\", ";
        json += "\"data_insert_missing_curves\": \"" + Database.isInsertMissingCurves() +  "\", ";

        String deleteDuplicateCurvesOption = Database.getDeleteDuplicateCurvesOption();
        // Duplicate deletion counts as on for every stored option except " Keep All Curves ",
        // which is matched ignoring case but including its spaces.
        boolean deleteDuplicateCurves = !" Keep All Curves ".equalsIgnoreCase(deleteDuplicateCurvesOption);
        json += "\"data_delete_duplicate_curves\": \"" + deleteDuplicateCurves +  "\", ";
        json += "\"data_delete_duplicate_curves_exact_match\": \"" + Database.isDeleteDuplicateCurvesExactMatch() +  "\", ";
        // The option number defaults to 1 for any other text, including the contiguous-interval
        // option that setSettings stores for 1; options 2 to 6 map by exact text, spaces included.
        String delDupCrvOpt = "1";
        if(" Keep Curves With Longest Interval (Fill)".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "2";
        }
        if(" Keep Curves With Deepest Penetration ".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "3";
        }
        if(" Keep Curves With Most Data Samples ".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "4";
        }
        if(" Keep Curves With Highest Priority Mnemonic ".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "5";
        }
        if(" Splice Curves by Mnemonic Priority ".equalsIgnoreCase(deleteDuplicateCurvesOption)) {
            delDupCrvOpt = "6";
        }
        json += "\"data_delete_duplicate_curves_option\": \"" + delDupCrvOpt +  "\", ";

        json += "\"data_order_curves_alphabetically\": \"" + Database.isOrderCurvesAlphabetically() +  "\", ";

        json += "\"headers_normalize_nulls\": \"" + Database.isNormalizeNulls() +  "\", ";
        json += "\"headers_null_value\": \"" + Database.getDefaultNullValue() +  "\", ";
        json += "\"headers_trim_negative_depth_rows\": \"" + Database.isTrimNegativeStartDepth() +  "\", ";
        json += "\"headers_start_as_step_multiple\": \"" + Database.isStartAsStepMultiple() +  "\", ";

        // -1 means keep the original digits; the UI then shows 5
        int decimalDigits = Database.getNumDataDecimalDigits();
        boolean useOriginalDecimalDigits = false;
        // Stored 3 sends data_decimal_places true with value 3; stored -1 sends false with value
        // 5.
        if(decimalDigits == -1) {
            useOriginalDecimalDigits = true;
            decimalDigits = 5;
        }
        json += "\"data_decimal_places\": \"" + !useOriginalDecimalDigits +  "\", ";
        json += "\"data_decimal_places_value\": \"" + decimalDigits +  "\", ";

        //Merge Settings
        json += "\"merge_match_by\": \"" + Database.get_merge_match_by() +  "\", ";
        json += "\"merge_splice_option\": \"" + Database.get_merge_splice_option() +  "\", ";
        json += "\"merge_do_not_splice_option\": \"" + Database.get_merge_do_not_splice_option() +  "\", ";
        json += "\"merge_do_not_splice_match_by_exact\": \"" + Database.is_merge_do_not_splice_match_by_exact() +  "\", ";
        json += "\"merge_do_not_splice_match_by_group\": \"" + Database.is_merge_do_not_splice_match_by_group() +  "\", ";
        json += "\"merge_enable\": \"" + Database.is_merge_enable() +  "\", ";
        json += "\"do_not_merge_different_vendors\": \"" + Database.is_do_not_merge_different_vendors() +  "\", ";
        json += "\"merge_backfill\": \"" + Database.is_merge_backfill() +  "\", ";
        json += "\"merge_flag_backfills\": \"" + Database.is_merge_flag_backfills() +  "\", ";
        json += "\"merge_header_well\": \"" + Database.is_merge_header_well() +  "\", ";
        json += "\"merge_header_params\": \"" + Database.is_merge_header_params() +  "\", ";
        json += "\"merge_header_tops\": \"" + Database.is_merge_header_tops() +  "\", ";
        json += "\"merge_header_other\": \"" + Database.is_merge_header_other() +  "\", ";
        json += "\"file_merge_location_folder\": \"" + safeJSON(Database.getMERGEDirPath()) +  "\", ";

        boolean clean_calculate_enable = Database.is_clean_calculate_enable();
        json += "\"clean_calculate_enable\": \"" + clean_calculate_enable +  "\", ";

        json += "\"file_show_empty_folders\": \"" + Database.isShowEmptyFolders() +  "\", ";
        json += "\"file_expand_ZIP_in_clean\": \"" + Database.isExpandZipFiles() +  "\", ";

        json += "\"well_update_from_validation_table\": \"" + Database.isUpdateFromValidationTable() +  "\", ";
        json += "\"well_update_from_validation_table_use_well_as_key\": \"" + Database.isUpdateFromValidationTableUseWellAsKey() +  "\", ";
        json += "\"well_update_from_service_company_table\": \"" + Database.isUpdateFromServiceCompanyTable() +  "\", ";

        json += "\"well_overwrite_srvc\": \"" + Database.isOverwriteServiceCompany() +  "\", ";
        json += "\"well_overwrite_srvc_value\": \"" + Database.getOverwriteServiceCompanyValue() +  "\", ";

        json += "\"data_add_orig_path\": \"" + Database.isAddOrigPath() +  "\" ";

        json += "}";
        return json;
    }

    /**
     * Applies one setting by ID. The checks are separate ifs and each ID matches at most one of
     * them, so unknown IDs do nothing. Folder path IDs are compared with case, and their
     * SQLException is caught and printed; all other IDs are compared ignoring case.
     * Boolean.valueOf gives true only for "true" in any case, so any other text turns a flag off.
     */
    public void setSettings(String settingID, String val) throws SQLException {
        try {
            // These three path settings are wrapped in File before saving, while the store and
            // merge folders are saved as text.
            if (settingID.compareTo("file_cleaned_files_folder") == 0) {
                File file = new File(val);
                Database.setCleanedDirPath(file);
            }
            if (settingID.compareTo("file_attention_files_folder") == 0) {
                File file = new File(val);
                Database.setAttentionDirPath(file);
            }
            if (settingID.compareTo("file_copy_original_that_fail_folder") == 0) {
                File file = new File(val);
                Database.setUnprocessedDirPath(file);
            }
            if (settingID.compareTo("file_local_store_folder") == 0) {
                Database.setSTOREDirPath(val);
            }
            if (settingID.compareTo("file_merge_location_folder") == 0) {
                Database.setMERGEDirPath(val);
            }
        }catch (SQLException e) {
            e.printStackTrace();
        }

        if (settingID.compareToIgnoreCase("file_copy_original_that_fail") == 0) {
            Database.setCopyUnprocessedFiles(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("file_flatten_cleaned_folders") == 0) {
            Database.setFlattenDir(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("file_flatten_cleaned_folders_mode") == 0) {
            // val must be an integer string, or Integer.valueOf throws NumberFormatException. Mode
            // 0 also turns flattening on; any other mode turns it off.
            Database.setFlattenDirMode(Integer.valueOf(val));
            if (Integer.valueOf(val) == 0) {
                Database.setFlattenDir(true);
            } else {
                Database.setFlattenDir(false);
            }
        }
        if (settingID.compareToIgnoreCase("file_renumber_cleaned_files") == 0) {
            Database.setRenumberCleanedFiles(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("file_clean_folders_are_visible") == 0) {
            Database.set_file_clean_folders_are_visible(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("file_flattened_template") == 0) {
            Database.setSelectedFilenamePattern(val);
        }

        // Brings the stored patterns in line with the incoming list in two passes, both against
        // the stored list as read before any change. Stored patterns absent from the incoming
        // list, or containing |:|, are deleted; incoming patterns not yet stored and free of |:|
        // are inserted. For example, stored [A, B] and incoming [B, C] delete A and insert C.
        if (settingID.compareToIgnoreCase("file_flattened_template_list") == 0) {
            String[] list_patterns = val.split(" \\\\|\\\\:\\\\| ");
            List<String> db_patterns;
            db_patterns = Database.getFilenamePatterns();
            for (int i = 0; i < db_patterns.size(); i++)
            {
                boolean bFound = false;
                String db_pattern_item = db_patterns.get(i);
                for (int j = 0; j < list_patterns.length; j++)
                {
                    if (db_pattern_item.compareTo(list_patterns[j]) == 0 && db_pattern_item.indexOf("|:|") == -1) {
                        bFound = true;
                        break;
                    }
                }
                if (!bFound)
                {
                    Database.deleteFilenamePattern(db_pattern_item);
                }
            }

            for (int j = 0; j < list_patterns.length; j++)
            {
                boolean bFound = false;
                for (int i = 0; i < db_patterns.size(); i++)
                {
                    String db_pattern_item = db_patterns.get(i);
                    if (db_pattern_item.compareTo(list_patterns[j]) == 0) {
                        bFound = true;
                        break;
                    }
                }
                if (!bFound && list_patterns[j].indexOf("|:|") == -1)
                {
                    Database.insertFilenamePattern(list_patterns[j]);
                }
            }
        }
        if (settingID.compareToIgnoreCase("file_flattened_template_list_del") == 0) {
            Database.deleteFilenamePattern(val);
        }
        if (settingID.compareToIgnoreCase("file_local_store_folder_enabled") == 0) {
            Database.setLocalAutoStoreEnabled(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_prefer_UWI_over_API") == 0) {
            Database.setPreferAPIoverUWI(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_report_missing_UWI") == 0) {
            Database.setVerifyUWIAPIPresent(Boolean.valueOf(val));
        }
        // The US and Canadian format checks exclude each other: turning one on turns the other
        // off, while turning one off leaves the other as it is.
        if (settingID.compareToIgnoreCase("well_US_API_Format") == 0) {
            if (Boolean.valueOf(val)) {
                Database.setVerifyCanadianUWI(false);
            }
            Database.setVerifyUnitedStatesAPI(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_CDN_UWI_Format") == 0) {
            if (Boolean.valueOf(val)) {
                Database.setVerifyUnitedStatesAPI(false);
            }
            Database.setVerifyCanadianUWI(Boolean.valueOf(val));
        }
        // Both length IDs write the same setting: 12 true or 14 false stores "12", and 12 false or
        // 14 true stores "14".
        if (settingID.compareToIgnoreCase("well_US_character_length_12") == 0) {
            Database.setAPISize(Boolean.valueOf(val) ? "12" : "14");
        }
        if (settingID.compareToIgnoreCase("well_US_character_length_14") == 0) {
            Database.setAPISize(Boolean.valueOf(val) ? "14" : "12");
        }
        if (settingID.compareToIgnoreCase("well_US_flag_different_api_length") == 0) {
            Database.setFlagWrongAPILength(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_trim_pad_US_API") == 0) {
            Database.setTrimPadUWIsAPIs(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_delimit_US_API") == 0) {
            Database.setFormatUnitedStatesAPI(Boolean.valueOf(val));
        }
        // Auto-updating and flagging county and state from the API exclude each other in the same
        // way as the format checks.
        if (settingID.compareToIgnoreCase("well_auto_update_county_state") == 0) {
            Database.setAutoUpdateStateCountyFromAPI(Boolean.valueOf(val));
            if (Boolean.valueOf(val)) {
                Database.setFlagStateCountyFromAPI(false);
            }
        }
        if (settingID.compareToIgnoreCase("well_flag_invalid_county_state") == 0) {
            Database.setFlagStateCountyFromAPI(Boolean.valueOf(val));
            if (Boolean.valueOf(val)) {
                Database.setAutoUpdateStateCountyFromAPI(false);
            }
        }
        if (settingID.compareToIgnoreCase("data_insert_missing_curve_desc") == 0) {
            Database.setInsertMissingCurveDesc(Boolean.valueOf(val));
        }
        // Writes the same setting as well_trim_pad_US_API.
        if (settingID.compareToIgnoreCase("well_trim_pad_CDN_UWI") == 0) {
            Database.setTrimPadUWIsAPIs(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_delimit_CDN_UWI") == 0) {
            Database.setFormatCanadianUWI(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_calculate_CDN_lat_longs") == 0) {
            Database.setCalcLatLong(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_compare_uwi_in_filename") == 0) {
            Database.setCompareFilenameUWIsAPIs(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_compare_uwi_in_filename_prefix") == 0) {
            Database.setFilenamePrefixDelimiterCompare(val);
        }
        if (settingID.compareToIgnoreCase("well_compare_uwi_in_filename_chars")  == 0) {
            Database.setNumFilenamePrefixChars2(val);
        }
        if (settingID.compareToIgnoreCase("well_compare_uwi_in_filename_chars_start")  == 0) {
            Database.setNumFilenamePrefixCharsStart2(val);
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename") == 0) {
            Database.setInsertFilenameUWIsAPIs(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename_only_when_missing") == 0) {
            Database.setInsertFilenameUWIsAPIsOnlyWhenMissing(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename_prefix") == 0) {
            Database.setFilenamePrefixDelimiterInsert(val);
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename_chars") == 0) {
            Database.setNumFilenamePrefixChars1(val);
        }
        if (settingID.compareToIgnoreCase("well_insert_missing_uwi_from_filename_chars_start") == 0) {
            Database.setNumFilenamePrefixCharsStart1(val);
        }

        if (settingID.compareToIgnoreCase("headers_flag_malformed_headers") == 0) {
            Database.setFlagInvalidHeaders(Boolean.valueOf(val));
        }
        // Stored inverted: clearing malformed headers is saved as not keeping them.
        if (settingID.compareToIgnoreCase("headers_clear_malformed_headers") == 0) {
            Database.setKeepInvalidHeaders(!Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_highlight_missing_header_values") == 0) {
            Database.setReportFieldsMissing(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_highlight_missing_curve_units") == 0) {
            Database.setVerifyMissingCurveUnits(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_clear_tops") == 0) {
            Database.setClearTops(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_sort")  == 0) {
            Database.setSortHeaders(Boolean.valueOf(val));
        }

        // Original, imperial and metric depth units act as one choice. Setting one true clears the
        // other two; setting one false when the other two are both off turns on a fallback, which
        // is imperial here and original for the other two. For example, with original on, setting
        // metric true leaves metric only, and setting metric false afterwards brings back
        // original.
        if (settingID.compareToIgnoreCase("depth_keep_original_units")  == 0) {
            if (Boolean.valueOf(val)) {
                Database.setDepthUnitsImperial(false);
                Database.setDepthUnitsMetric(false);
            } else {
                if (!Database.isDepthUnitsImperial() && !Database.isDepthUnitsMetric()) {
                    Database.setDepthUnitsImperial(true);
                }
            }
            Database.setDepthUnitsOriginal(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("depth_convert_to_imperial_units")  == 0) {
            if (Boolean.valueOf(val)) {
                Database.setDepthUnitsOriginal(false);
                Database.setDepthUnitsMetric(false);
            } else {
                if (!Database.isDepthUnitsOriginal() && !Database.isDepthUnitsMetric()) {
                    Database.setDepthUnitsOriginal(true);
                }
            }
            Database.setDepthUnitsImperial(Boolean.valueOf(val).booleanValue());
        }
        if (settingID.compareToIgnoreCase("depth_convert_to_metric_units")  == 0) {
            if (Boolean.valueOf(val)) {
                Database.setDepthUnitsOriginal(false);
                Database.setDepthUnitsImperial(false);
            } else {
                if (!Database.isDepthUnitsOriginal() && !Database.isDepthUnitsImperial()) {
                    Database.setDepthUnitsOriginal(true);
                }
            }
            Database.setDepthUnitsMetric(Boolean.valueOf(val).booleanValue());
        }
        if (settingID.compareToIgnoreCase("depth_convert_to_imperial_ignore_if_already_imperial")  == 0) {
            Database.setImperialIgnoreIfUnitsMatchFile(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("depth_convert_to_metric_ignore_if_already_metric")  == 0) {
            Database.setMetricIgnoreIfUnitsMatchFile(Boolean.valueOf(val));
        }


        // Passes the text to the string overload of setDepthUnitsImperial, a different setting
        // from the boolean unit choice above.
        if (settingID.compareToIgnoreCase("resample_imperial")  == 0) {
            Database.setDepthUnitsImperial(val);
        }
        if (settingID.compareToIgnoreCase("resample_metric")  == 0) {
            Database.setDepthUnitsMetric(val);
        }

        if (settingID.compareToIgnoreCase("interpolate_zero_step_files")  == 0) {
            Database.setInterpolateZeroStep(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("depth_repair_unevenly_incremented_depths")  == 0) {
            Database.setInterpolateUnevenFiles(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("depth_flag_unevenly_incremented_depths")  == 0) {
            Database.setFlagUnevenFiles(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("depth_scale_depth_resolution")  == 0) {
            Database.setDepthScale(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("depth_scaling_factor")  == 0) {
            Database.setDepthScaleFactor(val);
        }

        if (settingID.compareToIgnoreCase("depth_scaling_factor_interpolate_data")  == 0) {
            Database.setDepthScaleInterpolate(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_convert_header_mne")  == 0) {
            Database.setTranslateHeaderMnemonics(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_ignore_unrecognized_headers")  == 0) {
            Database.setIgnoreUnrecognizedHeaders(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_convert_curve_mne")  == 0) {
            Database.setTranslateCurveMnemonics(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_ignore_unrecognized_mne")  == 0) {
            Database.setIgnoreUnrecognizedCurves(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_prepend_folder_to_curve_mne")  == 0) {
            Database.setPrependFolderCurveMnemonics(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("headers_number_curves")  == 0) {
            Database.setNumberCurves(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_add_prefix_to_missing_curve_mne")  == 0) {
            Database.setAddPrefixToMissingCurveMne(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_add_prefix_to_missing_curve_mne_value")  == 0) {
            Database.setAddPrefixToMissingCurveMneValue(val);
        }

        if (settingID.compareToIgnoreCase("data_add_suffix_to_missing_curve_mne_value")  == 0) {
            Database.setAddSuffixToMissingCurveMneValue(val);
        }

        if (settingID.compareToIgnoreCase("data_add_prefix_to_existing_curve_mne")  == 0) {
            Database.setAddPrefixToExistingCurveMne(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_add_prefix_to_existing_curve_mne_value")  == 0) {
            Database.setAddPrefixToExistingCurveMneValue(val);
        }

        if (settingID.compareToIgnoreCase("data_add_suffix_to_existing_curve_mne_value")  == 0) {
            Database.setAddSuffixToExistingCurveMneValue(val);
        }
        if (settingID.compareToIgnoreCase("data_convert_curve_units")  == 0) {
            Database.setTranslateCurveUnits(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_replace_missing_units_with_default")  == 0) {
            Database.setReplaceMissingCurveUnitsWithDefault(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_curve_units_validation")  == 0) {
            Database.setUnitsRangeCheck(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_curve_remove_unknown_units")  == 0) {
            Database.setRemoveUnknownUnits(Boolean.valueOf(val));
        }


        if (settingID.compareToIgnoreCase("data_extract_selected_curves")  == 0) {
            Database.setExtractCurvesSelectedMnemonics(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("data_delete_selected_curves")  == 0) {
            Database.setDeleteCurves(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("data_insert_missing_curves")  == 0) {
            Database.setInsertMissingCurves(Boolean.valueOf(val));
        }
        // Off stores " Keep All Curves "; on stores the contiguous-interval option, the one
        // getSettings reports as option 1.
        if (settingID.compareToIgnoreCase("data_delete_duplicate_curves")  == 0) {
            if (!Boolean.valueOf(val)) {
                Database.setDeleteDuplicateCurvesOption(" Keep All Curves ");
            } else {
                Database.setDeleteDuplicateCurvesOption(" Keep Curves With Longest Contiguous Interval ");
            }
        }
        if (settingID.compareToIgnoreCase("data_delete_duplicate_curves_exact_match")  == 0) {
            if (!Boolean.valueOf(val)) {
                Database.setDeleteDuplicateCurvesExactMatch(false);
            } else {
                Database.setDeleteDuplicateCurvesExactMatch(true);
            }
        }

        // Numbers 2 to 6 map to their option texts; 1 or any other value stores the
        // contiguous-interval option.
        if (settingID.compareToIgnoreCase("data_delete_duplicate_curves_option")  == 0) {
            String delDupCrvOpt = " Keep Curves With Longest Contiguous Interval ";
            if (val.compareTo("2") == 0) delDupCrvOpt = " Keep Curves With Longest Interval (Fill)";
            if (val.compareTo("3") == 0) delDupCrvOpt = " Keep Curves With Deepest Penetration ";
            if (val.compareTo("4") == 0) delDupCrvOpt = " Keep Curves With Most Data Samples ";
            if (val.compareTo("5") == 0) delDupCrvOpt = " Keep Curves With Highest Priority Mnemonic ";
            if (val.compareTo("6") == 0) delDupCrvOpt = " Splice Curves by Mnemonic Priority ";
            Database.setDeleteDuplicateCurvesOption(delDupCrvOpt);
        }
        if (settingID.compareToIgnoreCase("data_order_curves_alphabetically")  == 0) {
            Database.setOrderCurvesAlphabetically(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_normalize_nulls")  == 0)     {
            Database.setNormalizeNulls(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("headers_null_value")  == 0) {
            Database.setDefaultNullValue(val);
        }

        if (settingID.compareToIgnoreCase("headers_trim_negative_depth_rows")  == 0) {
            Database.setTrimNegativeStartDepth(Boolean.valueOf(val));
        }
		
        if (settingID.compareToIgnoreCase("headers_start_as_step_multiple")  == 0) {
            Database.setStartAsStepMultiple(Boolean.valueOf(val));
        }

        // Stores the digit count as the text it arrives in.
        if (settingID.compareToIgnoreCase("data_decimal_places_value")  == 0) {
            Database.setDataDecimalDigits(val);
        }
        // Off stores null; on resets the count to 5.
        if (settingID.compareToIgnoreCase("data_decimal_places")  == 0) {
            if (!Boolean.valueOf(val)) {
                Database.setDataDecimalDigits(null);
            } else {
                Database.setDataDecimalDigits("5");
            }
        }

        if (settingID.compareToIgnoreCase("merge_match_by")  == 0) {
            Database.set_merge_match_by(val);
        }
        if (settingID.compareToIgnoreCase("merge_splice_option")  == 0) {
            Database.set_merge_splice_option(val);
        }
        if (settingID.compareToIgnoreCase("merge_do_not_splice_option")  == 0) {
            Database.set_merge_do_not_splice_option(val);
        }

        // The exact and group matching flags are kept complementary: setting one stores the
        // opposite in the other.
        if (settingID.compareToIgnoreCase("merge_do_not_splice_match_by_exact") == 0) {
            Database.set_merge_do_not_splice_match_by_exact(Boolean.valueOf(val));
            Database.set_merge_do_not_splice_match_by_group(!Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_do_not_splice_match_by_group") == 0) {
            Database.set_merge_do_not_splice_match_by_group(Boolean.valueOf(val));
            Database.set_merge_do_not_splice_match_by_exact(!Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("merge_enable") == 0) {
            Database.set_merge_enable(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("do_not_merge_different_vendors") == 0) {
            Database.set_do_not_merge_different_vendors(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_backfill") == 0) {
            Database.set_merge_backfill(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_flag_backfills") == 0) {
            Database.set_merge_flag_backfills(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_header_well") == 0) {
            Database.set_merge_header_well(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("merge_header_params") == 0) {
            Database.set_merge_header_params(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("merge_header_tops") == 0) {
            Database.set_merge_header_tops(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("merge_header_other") == 0) {
            Database.set_merge_header_other(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("clean_calculate_enable") == 0) {
            Database.set_clean_calculate_enable(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("file_show_empty_folders") == 0) {
            Database.setShowEmptyFolders(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("file_expand_ZIP_in_clean") == 0) {
            Database.setExpandZipFiles(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_update_from_validation_table") == 0) {
            Database.setUpdateFromValidationTable(Boolean.valueOf(val));
        }
        if (settingID.compareToIgnoreCase("well_update_from_validation_table_use_well_as_key") == 0) {
            Database.setUpdateFromValidationTableUseWellAsKey(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_update_from_service_company_table") == 0) {
            Database.setUpdateFromServiceCompanyTable(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_overwrite_srvc") == 0) {
            Database.setOverwriteServiceCompany(Boolean.valueOf(val));
        }

        if (settingID.compareToIgnoreCase("well_overwrite_srvc_value") == 0) {
            Database.setOverwriteServiceCompanyValue(val);
        }

        if (settingID.compareToIgnoreCase("data_add_orig_path") == 0) {
            Database.setAddOrigPath(Boolean.valueOf(val));
        }
    } 

	/**
	 * Parses a JSON array into the equation list. Any exception is swallowed and the previous list
	 * kept, including a parse error or a ClassCastException when the text is a JSON object rather
	 * than an array.
	 */
	public void setEquationsForClean(String eq_library_string)
	{
		JSONParser jsonParser = new JSONParser();
		try { 
			cleanEquations = (List<JSONObject>) jsonParser.parse(eq_library_string);
		}
		catch (Exception e) {
		}	
	}

	public List<JSONObject> getEquationsForClean()
	{
		return cleanEquations;
	}	

	/**
	 * Same parsing rule as setEquationsForClean: a failed parse or a non-array result keeps the
	 * previous list.
	 */
	public void setWellTableApiSettings(String wellTableApiSettings_string)
	{
		JSONParser jsonParser = new JSONParser();
		try { 
			wellTableApiSettings = (List<JSONObject>) jsonParser.parse(wellTableApiSettings_string);
		}
		catch (Exception e) {
		}	
	}

	public List<JSONObject> getWellTableApiSettings()
	{
		return wellTableApiSettings;
	}

	/**
	 * Shows a save dialog on the Swing event thread and writes txt to the chosen file.
	 * invokeAndWait blocks the caller until the dialog closes, and it throws an Error if called
	 * from the event thread itself.
	 */
	public void saveFile(String txt, String filename)
	{
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JFileChooser fileChooser = LASExplorer.getFileChooser();
					// The shared chooser is reset to a single CSV filter and preselects filename
					// in its current directory.
					fileChooser.resetChoosableFileFilters();
					fileChooser.setFileFilter(new com.ixlebex.common.gui.FileFilterCSV());
					fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(),filename));
					int returnVal = fileChooser.showSaveDialog(null);

					// Cancelling the dialog writes nothing.
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File toFile = fileChooser.getSelectedFile();
						WindowFind.getSingleton().browserBridge.writeTextToFile(toFile,txt);
					}
				}
			});
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}	
	}

	/**
	 * Lets the user pick a folder on the event thread and saves it as the cleaned, attention or
	 * unprocessed folder named by folderType; any other type shows the dialog but stores nothing.
	 */
	public void setSettingsFolder(String folderType)
	{
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
					int returnVal = openDirChooser.showOpenDialog(null);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = openDirChooser.getSelectedFile();
						try {		
							if ( folderType.compareTo("file_cleaned_files_folder") == 0) {
								Database.setCleanedDirPath(file);
							}
							if ( folderType.compareTo("file_attention_files_folder") == 0) {
								Database.setAttentionDirPath(file);
							}
							if ( folderType.compareTo("file_copy_original_that_fail_folder") == 0) {
								Database.setUnprocessedDirPath(file);
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}	
	}

	/**
	 * Escapes text for a double-quoted JSON or JavaScript string. Backslashes are doubled first,
	 * since otherwise the backslashes added for quotes would be doubled too: the input a"b\c gives
	 * a\"b\\c. Tabs become spaces, and null yields an empty string.
	 */
	public String safeJSON(String in)
	{
		String r = "";

		if (in != null)
		{
			r = in;
			r = r.replace("\\","\\\\");
			r = r.replace("\"", "\\\"");
			r = r.replace("\t", " ");
		}

		return r;
	}

	// Private Value Functions
	private static boolean isNumeric(String str)
	{
		try
		{
			// Anything Double.parseDouble accepts counts, such as "1e3", " 5 " or "Infinity". A
			// null argument makes parseDouble throw NullPointerException, which this catch does
			// not take, so callers pass non-null text.
			double d = Double.parseDouble(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}

	private String NullToString(String in)
	{
		if (in == null)
		{
			return "";
		}
		return in;
	}


	public Object getRoot() {
		// Built again on each use, so the root folders added or removed since the start show
		treeRoot= new DaoEntryRef(DaoEntryDir.makeRoot(true), true);
		// Each call returns a different object, so a root kept from an earlier call is not the
		// same reference as treeRoot afterwards.
		return treeRoot;
	}

	public String getAppVersion() {
		return "LAS WORX Version 26.03.30";
	}


	/**
	 * Returns true only when the URL parses, the platform Desktop supports browsing, and browse
	 * returns without an exception; every other outcome gives false.
	 */
	public boolean openBrowserWindow(String url)
	{

		URI uri;
		try {
			uri = new URL(url).toURI();

			Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
			if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
				try {
					desktop.browse(uri);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}

		return false;
	}

	/**
	 * Writes txt followed by a line separator in the platform default charset, replacing any
	 * existing file. An IOException from opening the file is logged; PrintWriter does not throw on
	 * later write errors.
	 */
	public void writeTextToFile(File toFile, String txt)
	{
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(toFile));
			writer.println(txt);
		} catch (IOException ex) {
			LASExplorer.logException(ex);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	/**
	 * Time of the last flush by executeJavaScript_TIMER, starting at construction.
	 */
	private long executeJsExecuteTime = System.currentTimeMillis();
	private boolean isExecutingJs = false;
	/**
	 * Calls collected since the last flush, each ended by a semicolon and a newline.
	 */
	private String executeJsStack = "";

	// collects calls and sends them together at most every 660 ms
	public void executeJavaScript_TIMER(final String fx)
	{
		// Flushes only when more than 660 ms have passed since the last flush, so calls inside
		// that window wait for a later call. After a flush at t=0, calls at 100 and 500 are held
		// and go out together with the call at 700.
		executeJsStack += fx + "; \n";
		if ( Math.abs(System.currentTimeMillis() - executeJsExecuteTime) > 660 && executeJsStack.length() > 0 && !isExecutingJs)
		{
			isExecutingJs = true;
			String fx2 = executeJsStack;
			executeJsStack = "";
			executeJavaScript(fx2, "high");
			executeJsExecuteTime = System.currentTimeMillis();
			isExecutingJs = false;
		}
	}

	/**
	 * Posts fx to the local endpoint as a form body and reads the reply. It does nothing unless
	 * the app runs in STORE_SERVICE mode, and every Throwable is swallowed, so callers never learn
	 * whether the browser got the call. Each call opens its own connection and waits up to 2 s
	 * each to connect and to read.
	 */
	public void executeJavaScript(String fx, String priority)
	{
		if (LASExplorer.APP_MODE != LASExplorer.AppMode.STORE_SERVICE)
			return;

		// HashMap has no fixed order, so fx and priority may appear in either order in the body.
		Map<String,String> params = new HashMap<String,String>();
		params.put("fx", fx);
		params.put("priority", priority);

		try {

			String urlString = "http://127.0.0.1:" + LASExplorer.electronPort;
			String urlParameters  = getParamsString(params);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(urlParameters.getBytes("UTF-8"));
			// Holds the plain UTF-8 form body; nothing compresses it.
			byte[] paramsGzippedBytes = baos.toByteArray();
			int postDataLength = paramsGzippedBytes.length;
			URL url = new URL(urlString);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			con.setInstanceFollowRedirects(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setRequestProperty("charset", "utf-8");
			// Content-Length is the byte count of the UTF-8 body, not the character count.
			con.setRequestProperty("Content-Length", Integer.toString(postDataLength));
			con.setUseCaches(false);

			con.setConnectTimeout(2000);
			con.setReadTimeout(2000);

			try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
				wr.write(paramsGzippedBytes);
			}

			// Reading the response completes the exchange before the method returns.
			Utilities.readResponse(con);
		} catch (java.lang.Throwable ex) {
		}
	}	

	// send a Map<String,String> as a query string
	public String getParamsString(Map<String, String> params) 
			throws UnsupportedEncodingException{
		// Each key and value is URL-encoded as UTF-8 and the pairs are joined with &, so fx = a b
		// gives fx=a+b. The trailing & is cut, and an empty map gives an empty string.
		StringBuilder result = new StringBuilder();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			result.append("&");
		}

		String resultString = result.toString();
		return resultString.length() > 0
				? resultString.substring(0, resultString.length() - 1)
						: resultString;
	}

	public long computeBinaryMD5Hash(File theFile)
	{
		// Hashes without an extension suffix.
		return computeBinaryMD5Hash(theFile, null);
	}


	/**
	 * Returns 0 when the file is missing or any I/O or MD5 error occurs. Otherwise eight blocks of
	 * up to 1024 bytes are read and Base64-encoded into one text, the extension (when given) and
	 * the file size are appended, and the MD5 digest of that text's UTF-8 bytes is reduced to a
	 * long.
	 */
	public long computeBinaryMD5Hash(File theFile, String the_ext)
	{
		String base64_text = "";
		long md5_hash = 0;
		if (theFile.exists())
		{
			Path file = Paths.get(theFile.getAbsolutePath());
			try (FileChannel fc = FileChannel.open(file, StandardOpenOption.READ)) {
				for (int i = 0; i < 8; i += 1) {
					// The block length is 1024, or the file size when smaller, so a 300-byte file
					// reads 300 bytes per block and an empty file reads none.
					int len = 1024;
					if (len > fc.size()) {
						len = (int)fc.size();
					}
					long pos = fc.size() - len;
					if (pos < 0) {
						pos = 0;
					}
					pos = pos * (i/8);

					ByteBuffer buffer = null;
					buffer = ByteBuffer.allocate(len);
					fc.position(pos);
					// Reads until the buffer is full, since one read may return fewer bytes than
					// asked for.
					do {
						fc.read(buffer);
					} while (buffer.hasRemaining());
					base64_text += Base64.getEncoder().encodeToString(buffer.array());
				}
				if (the_ext != null)
				{						
					base64_text += the_ext;
				}
				base64_text += fc.size();


				byte[] bytesOfFile = base64_text.getBytes("UTF-8");;
				try {
					MessageDigest md = MessageDigest.getInstance("MD5");
					byte[] theMD5bytes = md.digest(bytesOfFile);

					// BigInteger with signum 1 treats the 16 digest bytes as a positive number,
					// and longValue keeps its low-order 64 bits, so the result may be negative.
					md5_hash = new BigInteger(1, theMD5bytes).longValue();
	            } catch (NoSuchAlgorithmException e) {
				}


			} catch (IOException e) {
			}
		}
		return md5_hash;

	}	

	public String getMD5(String text)
	{
		long md5_hash = 0;
		// Returns "0" when MD5 or UTF-8 is not available.
		try {
			byte[] bytesOfFile = text.getBytes("UTF-8");;
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] theMD5bytes = md.digest(bytesOfFile);
				return theMD5bytes.toString();

            } catch (NoSuchAlgorithmException e) {
				return "0";
			}
		} catch (java.io.UnsupportedEncodingException e)  {
			return "0";
		}


	}	

	/**
	 * Evaluates eq with the script engine after putting value in place of each VALUE. nullValue is
	 * parsed first and must be numeric, since Double.valueOf throws otherwise. It is the result
	 * for a non-numeric value, or when evaluation fails or yields no number; a null value leaves
	 * eq unchanged. For example, VALUE*2 with 3.5 becomes 3.5*2 and returns 7.0.
	 */
	public Double evalJS(String eq, String value, String nullValue)
	{
		Double r = Double.valueOf(nullValue);
		if (value != null) {
			if (!isNumeric(value)) {
				return r;
			}
			// replaceAll treats $ and backslash in its replacement specially; numeric text
			// contains neither, so the value is inserted as written.
			eq = eq.replaceAll("VALUE",value);
		}
		try {
			// toString on a null eval result throws, and the catch turns that into the null-value
			// result.
			String r_eval = jsEngine.eval(eq).toString();
			r = Double.valueOf(r_eval);
		} catch (Exception e)
		{
		}
		return r;
	}	

	/**
	 * Evaluates if/then/else with mathEval. VALUE is replaced in all three parts, the condition is
	 * evaluated, and the then or else part gives the number. The result is nullValue when the
	 * condition cannot be evaluated or the chosen part is not a number; value must not be null.
	 * With if VALUE>100, then VALUE*0.3048, else VALUE and value 200: 200>100 gives true, and
	 * 200*0.3048 evaluates to 60.96000000, returned as 60.96.
	 */
	public Double evalJS2(String eq_if, String eq_then, String eq_else, String value, String nullValue)
	{
		Double r = Double.valueOf(nullValue);
		eq_if = eq_if.replaceAll("VALUE",value);
		eq_then = eq_then.replaceAll("VALUE",value);
		eq_else = eq_else.replaceAll("VALUE",value);
		String r_if = do_eval.evaluate(eq_if);
		if (r_if != null)
		{
			// A condition that evaluates to a number rather than true or false counts as false, so
			// the else part is used.
			boolean do_if = do_eval.toBoolean(r_if);
			if (do_if)
			{		
				String r_then = do_eval.evaluate(eq_then);
				if (do_eval.isNumber(r_then) ) {
					r = do_eval.toNumber(r_then);
				} 
			}
			else {
				String r_else = do_eval.evaluate(eq_else);
				if (do_eval.isNumber(r_else) ) {
					r = do_eval.toNumber(r_else);
				} 
			}			
		}

		return r;
	}	

	/**
	 * Evaluates expressions in three stages. Tokenize splits the infix text, InFixToPostFix
	 * reorders the tokens by precedence with an operator stack, and evaluate runs the postfix list
	 * on a value stack. Numbers travel as text with eight decimals and booleans as true or false;
	 * a null result means the expression could not be evaluated.
	 */
	private class mathEval
	{
		private final String UNARY_NEG = "\u2014";

		private final String ARG_TERMINAL = "\u00d8";
		/**
		 * Every arithmetic result and every number token is formatted with eight decimals, so 8
		 * becomes 8.00000000.
		 */
		private DecimalFormat df8 = new DecimalFormat("0.00000000");

		/**
		 * Stack backed by a list: intIndex is the logical size and the top sits at intIndex - 1.
		 * Popped slots stay in arrStack and are overwritten by later pushes, so the list never
		 * shrinks.
		 */
		private class mathStack 
		{

			public ArrayList<String> arrStack = new ArrayList<String>();
			public int intIndex = 0;

			/**
			 * Joins the live entries from bottom to top with commas; null when the stack is empty.
			 */
			private String ToString()
			{
				int intCntr = 0;
				String strRet = "";

				if (intIndex == 0) return null;

				for (intCntr = 0; intCntr < intIndex; intCntr++)
				{
					if (strRet.length() == 0 )
						strRet += arrStack.get(intCntr);
					else
						strRet += "," + arrStack.get(intCntr);
				}
				return strRet;
			}

			private int Size() {return intIndex;}
			private boolean IsEmpty()   
			{
				boolean r = false;
				if (intIndex == 0)
				{
					r = true;
				}
				return r;
			}

			private void Push(String newData)
			{
				if (intIndex < arrStack.size())
					arrStack.set(intIndex,newData);
				else
					arrStack.add(intIndex,newData);
				intIndex += 1;
			}

			/**
			 * Returns null on an empty stack instead of throwing.
			 */
			private String Pop()
			{
				String retVal = null;

				if (intIndex > 0) {
					intIndex -= 1;
					retVal =  arrStack.get(intIndex);
				}

				return retVal;
			}

			/**
			 * Position 0 is the top: after pushing a, b and c, Get(0) is c and Get(2) is a.
			 * Positions outside the live entries give null.
			 */
			private String Get(int intPos)
			{
				String retVal = null;
				if (intPos >= 0 && intPos < intIndex)
				{
					retVal = arrStack.get(intIndex - intPos - 1);
				}
				return retVal;
			}


		}

		/**
		 * Expression text, token list and postfix list of the latest parse; evaluate resets all
		 * three at the start of each call.
		 */
		public String strInFix = null;
		public ArrayList<String> arrTokens = new ArrayList<String>();
		public ArrayList<String> arrPostFix = new ArrayList<String>();

		/**
		 * Tokenizes strInFix and converts it to postfix. Returns null when either step fails or
		 * yields nothing, leaving arrPostFix as that step left it; otherwise returns the postfix
		 * list's toString.
		 */
		public String parse()
		{

			arrTokens = Tokenize(strInFix);

			if (arrTokens == null) return null;
			if (arrTokens.size() <= 0) return null;

			arrPostFix = InFixToPostFix(arrTokens);
			if (arrPostFix == null) return null;
			if (arrPostFix.size() <= 0) return null;

			return arrPostFix.toString();
		}

        /**
         * Evaluates pstrExp: operands are pushed, each operator pops its operands and pushes the
         * formatted result, and the single value left is returned. A type mismatch, a missing
         * operand, or more than one value left over gives null.
         */
        public String evaluate(String pstrExp) {
            double dblVal1 = 0;
            double dblVal2 = 0;
            int intIndex = 0;
            String strOp = "";
            String strTok = "";
            strInFix = pstrExp;
            arrTokens = null;
            arrPostFix = null;
            ArrayList<String> parrExp = new ArrayList<String>();
            mathStack myStack = null;
            if (arrPostFix == null) {
                parse();
            }
            if (arrPostFix.size() == 0) {
                return null;
            }
            parrExp = arrPostFix;
            if (parrExp == null) {
                return null;
            }
            if (parrExp.size() == 0) {
                return null;
            }

            myStack = new mathStack();

            for (intIndex = 0; intIndex < parrExp.size(); intIndex++) {
                strTok = parrExp.get(intIndex);
                switch (strTok) {
                    // Function argument marker, pushed so HandleFunctions can stop popping there.
                    case "Ø": // Mark
                        myStack.Push(strTok);
                        break;
                    // Unary minus pops one number and pushes its negation; a non-number gives
                    // null.
                    case "—": // unary negation
                        if (myStack.IsEmpty()) {
                            return null;
                        }
                        String objOp1 = null;
                        String objOp2 = null;

                        // unary operator
                        objOp1 = myStack.Pop();
                        double dblNo = toNumber(objOp1);
                        if (Double.isNaN(dblNo)) {
                            return null;
                        }
                        dblNo = 0.0d - dblNo;
                        myStack.Push(df8.format(dblNo));
                        break;
                    // The second operand is popped first: for 5 - 2 the stack holds 5 then 2, so
                    // objOp2 is 2 and 3.00000000 is pushed. Both operands must be numbers.
                    case "+":
                    case "-":
                        if (myStack.IsEmpty()) return null;
                        if (myStack.Size() < 2) {
                            return null;
                        }

                        objOp1 = null;
                        objOp2 = null;
                        String objTmp1 = null;
                        String objTmp2 = null;

                        strOp = (strTok.equals("+")) ? "Addition" : "Substraction";

                        objOp2 = myStack.Pop();
                        objOp1 = myStack.Pop();

                        if (isNumber(objOp1) && isNumber(objOp2)) {
                            if (isNumber(objOp1) && isNumber(objOp2)) {
                                dblVal1 = toNumber(objOp1);
                                dblVal2 = toNumber(objOp2);
                                if (strTok.equals("+")) {
                                    myStack.Push(df8.format(dblVal1 + dblVal2));
                                } else {
                                    myStack.Push(df8.format(dblVal1 - dblVal2));
                                }
                            } else {
                                // concat strings
                                if (strTok.equals("+")) {
                                    myStack.Push(objOp1 + objOp2);
                                } else {
                                    return null;
                                }
                            }
                        } else {
                            return null;
                        }
                        break;
                    // Logical and/or need two boolean operands; with fewer than two values on the
                    // stack an empty string is returned.
                    case "&":
                    case "|":
                        if (myStack.IsEmpty()) return "";
                        if (myStack.Size() < 2) {
                            return "";
                        }

                        objOp1 = null;
                        objOp2 = null;
                        objTmp1 = null;
                        objTmp2 = null;
                        objOp2 = myStack.Pop();
                        objOp1 = myStack.Pop();
                        if (isBoolean(objOp1) && isBoolean(objOp2)) {
                            objTmp1 = toBoolean(objOp1) + "";
                            objTmp2 = toBoolean(objOp2) + "";
                            if (strTok.equals("&")) {
                                myStack.Push((toBoolean(objTmp1) && toBoolean(objTmp2)) + "");
                            } else if (strTok.equals("|")) {
                                myStack.Push((toBoolean(objTmp1) || toBoolean(objTmp2)) + "");
                            }
                        } else {
                            return null;
                        }
                        break;
                    // Comparisons work on numbers. For two booleans only = and <> are allowed,
                    // with <> computed as exclusive or; results are pushed as the text true or
                    // false.
                    case "=":
                    case ">":
                    case "<":
                    case ">=":
                    case "<=":
                    case "<>":
                        if (myStack.IsEmpty()) return null;
                        if (myStack.Size() < 2) {
                            return null;
                        }

                        objOp1 = null;
                        objOp2 = null;
                        objTmp1 = null;
                        objTmp2 = null;
                        objOp2 = myStack.Pop();
                        objOp1 = myStack.Pop();
                        if (isNumber(objOp1) && isNumber(objOp2)) {
                            dblVal1 = toNumber(objOp1);
                            dblVal2 = toNumber(objOp2);
                            if (strTok.equals("=")) {
                                myStack.Push((dblVal1 == dblVal2) + "");
                            } else if (strTok.equals("<>")) {
                                myStack.Push((dblVal1 != dblVal2) + "");
                            } else if (strTok.equals(">")) {
                                myStack.Push((dblVal1 > dblVal2) + "");
                            } else if (strTok.equals("<")) {
                                myStack.Push((dblVal1 < dblVal2) + "");
                            } else if (strTok.equals("<=")) {
                                myStack.Push((dblVal1 <= dblVal2) + "");
                            } else if (strTok.equals(">=")) {
                                myStack.Push((dblVal1 >= dblVal2) + "");
                            }
                        } else {
                            // check for boolean
                            if (isBoolean(objOp1) && isBoolean(objOp2)) {
                                if (strTok.equals("=") || strTok.equals("<>")) {
                                    objTmp1 = toBoolean(objOp1) + "";
                                    objTmp2 = toBoolean(objOp2) + "";
                                    if (strTok.equals("=")) {
                                        myStack.Push((toBoolean(objTmp1) == toBoolean(objTmp2)) + "");
                                    } else if (strTok.equals("<>")) {
                                        myStack.Push((toBoolean(objTmp1) ^ toBoolean(objTmp2)) + "");
                                    }
                                } else {
                                    return null;
                                }
                            } else {
                                return null;
                            }
                        }
                        break;
                    // Logical not needs exactly one boolean operand.
                    case "!": // ! (unary negation)
                        if (myStack.IsEmpty()) {
                            return null;
                        }
                        objOp1 = null;
                        objOp2 = null;

                        // unary operator
                        objOp1 = myStack.Pop();
                        if (!isBoolean(objOp1)) {
                            return null;
                        }
                        myStack.Push(!toBoolean(objOp1) + "");
                        break;
                    // Power, multiply, divide and remainder need two numbers; 2^3 pushes
                    // 8.00000000.
                    case "*":
                    case "/":
                    case "^":
                    case "%":
                        if (myStack.IsEmpty()) return null;

                        if (myStack.Size() < 2) {
                            return null;
                        }
                        objOp1 = null;
                        objOp2 = null;
                        objOp2 = myStack.Pop();
                        objOp1 = myStack.Pop();

                        dblVal1 = toNumber(objOp1);
                        dblVal2 = toNumber(objOp2);

                        if (Double.isNaN(dblVal1) || Double.isNaN(dblVal2)) {
                            return null;
                        }
                        if (strTok.equals("^")) {
                            myStack.Push(df8.format(Math.pow(dblVal1, dblVal2)));
                        } else if (strTok.equals("*")) {
                            myStack.Push(df8.format(dblVal1 * dblVal2));
                        } else if (strTok.equals("/")) {
                            myStack.Push(df8.format(dblVal1 / dblVal2));
                        } else {
                            myStack.Push(df8.format(dblVal1 % dblVal2));
                        }
                        break;
                    // Number and boolean tokens are pushed as they are; any other token is treated
                    // as a function name.
                    default:
                        if (isNumber(strTok) || isBoolean(strTok)) {
                            myStack.Push(strTok);
                        } else {
                            HandleFunctions(strTok, myStack);
                        }
                        break;
                }
            }
            // Exactly one value must remain; for the postfix 1 2 with no operator, two values
            // remain and the result is null.
            if ((!myStack.IsEmpty()) && (myStack.Size() <= 1)) {
                return myStack.Pop();
            } else {
                return null;
            }
        }

        /**
         * Shunting-yard conversion: operands go straight to output, operators wait on a stack
         * until an operator of equal or higher precedence arrives, and parentheses delimit groups.
         * For example, 1+2*3 becomes 1 2 3 * +. Returns null for a ) without a matching (.
         */
        private ArrayList<String> InFixToPostFix(ArrayList<String> arrToks) {
            mathStack myStack = new mathStack();
            int intCntr = 0;
            int intIndex = 0;
            boolean blnStart = false;
            ArrayList<String> arrPFix = new ArrayList<String>();
            String strTok = "";
            String strTop = "";
            for (intCntr = 0; intCntr < arrToks.size(); intCntr++) {
                strTok = arrToks.get(intCntr);
                switch (strTok) {
                    case "+":
                    case "-":
                        // A - at the start, after an operator, or after ( is unary and becomes the
                        // em dash marker, which evaluate negates.
                        if (strTok.equals("-")) {
                            String strPrev = null;
                            if (intCntr > 0) {
                                strPrev = arrToks.get(intCntr - 1);
                            }
                            String strNext = arrToks.get(intCntr + 1);
                            if (strPrev == null || isOperator(strPrev) || strPrev.equals("(")) {
                                strTok = "—";
                            }
                        }
                    case "*":
                    case "/":
                    case "^":
                    case "%":
                        // A + in the same position is unary and is simply dropped.
                        if (strTok.equals("+")) {
                            String strPrev = null;
                            if (intCntr > 0) {
                                strPrev = arrToks.get(intCntr - 1);
                            }
                            String strNext = arrToks.get(intCntr + 1);
                            if (strPrev == null)
                                continue;
                            else {
                                if (isOperator(strPrev))
                                    continue;
                                else {
                                    // unary operator
                                    if (strPrev.equals("(")) {
                                        continue;
                                    }
                                }
                            }
                        }
                    case "=":
                    case ">":
                    case "<":
                    case ">=":
                    case "<=":
                    case "<>":
                    case "&":
                    case "|":
                        // Case fall-through: the unary checks above lead into this common operator
                        // handling.
                        strTop = "";
                        if (!myStack.IsEmpty()) {
                            strTop = myStack.Get(0);
                        }
                        if ((myStack.IsEmpty()) || ((!myStack.IsEmpty()) && (strTop.equals("(")))) {
                            myStack.Push(strTok);
                            break;
                        }

                        // Popping every stacked operator of equal or higher precedence makes
                        // operators left-associative, ^ included: 2^3^2 becomes 2 3 ^ 2 ^, which
                        // is 64.
                        if (Precedence(strTok) <= Precedence(strTop)) {
                            while (!myStack.IsEmpty()) {
                                strTop = myStack.Get(0);
                                if (strTop.equals("(")) {
                                    break;
                                }
                                if (Precedence(strTop) >= Precedence(strTok)) {
                                    arrPFix.add(intIndex, myStack.Pop());
                                    intIndex++;
                                } else {
                                    break;
                                }
                            }
                            myStack.Push(strTok);
                        } else {
                            myStack.Push(strTok);
                        }
                        break;
                    // Logical not is handled with the same precedence loop.
                    case "!": // ! (unary negation)
                        strTop = "";
                        if (!myStack.IsEmpty()) {
                            strTop = myStack.Get(0);
                        }
                        if ((myStack.IsEmpty()) || ((!myStack.IsEmpty()) && (strTop.equals("(")))) {
                            myStack.Push(strTok);
                            break;
                        }

                        if (Precedence(strTok) <= Precedence(strTop)) {
                            while (!myStack.IsEmpty()) {
                                strTop = myStack.Get(0);
                                if (strTop.equals("(")) {
                                    break;
                                }
                                if (Precedence(strTop) >= Precedence(strTok)) {
                                    arrPFix.add(intIndex, myStack.Pop());
                                    intIndex++;
                                } else {
                                    break;
                                }
                            }
                            myStack.Push(strTok);
                        } else {
                            myStack.Push(strTok);
                        }
                        break;
                    case "(":
                        // When ( follows a function name, the argument marker goes to output
                        // first, so evaluate can collect the function's arguments.
                        if ((myStack.Size() > 0) && isFunction(myStack.Get(0))) {
                            arrPFix.add(intIndex, "Ø");
                            intIndex++;
                        }
                        myStack.Push(strTok);
                        break;
                    // Moves stacked operators to output up to the matching (; an empty stack
                    // before one is found means an unmatched ) and returns null.
                    case ")":
                        blnStart = true;
                        while (!myStack.IsEmpty()) {
                            strTok = myStack.Pop();
                            if (strTok.equals("(")) {
                                blnStart = false;
                                break;
                            }
                            arrPFix.add(intIndex, strTok);
                            intIndex++;
                        }
                        if (myStack.IsEmpty() && blnStart) {
                            return null;
                        }
                        break;
                    // A comma moves the operators of the finished argument to output, stopping at
                    // the function's (.
                    case ",": // function arguments
                        if (myStack.IsEmpty()) {
                            break;
                        }
                        while (!myStack.IsEmpty()) {
                            strTok = myStack.Get(0);
                            if (strTok.equals("(")) {
                                break;
                            }
                            arrPFix.add(intIndex, myStack.Pop());
                            intIndex++;
                        }
                        break;
                    default:
                        // Function names use the operator stack with precedence 9, so they are
                        // emitted after their argument list closes.
                        if (isFunction(strTok)) {
                            strTop = "";
                            if (!myStack.IsEmpty()) {
                                strTop = myStack.Get(0);
                            }
                            if ((myStack.IsEmpty()) || ((!myStack.IsEmpty()) && (strTop.equals("(")))) {
                                myStack.Push(strTok);
                                break;
                            }

                            if (Precedence(strTok) <= Precedence(strTop)) {
                                while (!myStack.IsEmpty()) {
                                    strTop = myStack.Get(0);
                                    if (strTop.equals("(")) {
                                        break;
                                    }
                                    if (Precedence(strTop) >= Precedence(strTok)) {
                                        arrPFix.add(intIndex, myStack.Pop());
                                        intIndex++;
                                    } else {
                                        break;
                                    }
                                }
                                myStack.Push(strTok);
                            } else {
                                myStack.Push(strTok);
                            }

                        } else {
                            // Number operands are normalised to eight decimals and booleans to
                            // lower case before output: 3 becomes 3.00000000 and TRUE becomes
                            // true.
                            if (isNumber(strTok)) {
                                strTok = df8.format(toNumber(strTok));
                            } else {
                                if (isBoolean(strTok)) {
                                    strTok = toBoolean(strTok) + "";
                                }
                            }
                            arrPFix.add(intIndex, strTok);
                            intIndex++;
                        }
                        break;
                }
            }
            // Operators still on the stack are emitted, top first.
            while (!myStack.IsEmpty()) {
                arrPFix.add(intIndex, myStack.Pop());
                intIndex++;
            }
            return arrPFix;
        }

        /**
         * Pops arguments down to the argument marker, collecting them top first, then applies the
         * named one-argument function and pushes the eight-decimal result. A wrong argument count
         * or a non-number leaves nothing pushed, so evaluate usually ends with null. SQRT(16)
         * arrives as marker, 16, SQRT and pushes 4.00000000.
         */
        private void HandleFunctions(String pstrTok, mathStack pStack) {
            String objTmp = null;
            ArrayList<String> arrArgs = new ArrayList<String>();
            String strTok = "";
            if (!isFunction(pstrTok)) {
                return;
            }
            // Names are matched in upper case, so sqrt and SQRT behave alike.
            strTok = pstrTok.toUpperCase();
            while (!pStack.IsEmpty()) {
                String tmpObj = "Ø";
                tmpObj = pStack.Pop();
                if (tmpObj.equals("Ø")) {
                    break;
                }
                arrArgs.add(arrArgs.size(), tmpObj);
            }
            String strSource = strTok;
            // Each hashCode case is confirmed with equals before it acts, as a String switch would
            // be. LOG is the natural logarithm through Math.log.
            switch (strSource.hashCode()) {
                case 2553120: // SQRT
                    if (!strSource.equals("SQRT")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 75556: // LOG
                    if (!strSource.equals("LOG")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 82817: // TAN
                    if (!strSource.equals("TAN")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 64594: // ABS
                    if (!strSource.equals("ABS")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 66919: // COS
                    if (!strSource.equals("COS")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 82104: // SIN
                    if (!strSource.equals("SIN")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
            }
        }

        /**
         * Null, or text that Double.parseDouble rejects, is not a number.
         */
        private boolean isNumber(String strNum) {
            if (strNum == null) {
                return false;
            }
            try {
                Double.parseDouble(strNum);
            } catch (NumberFormatException nfe) {
                return false;
            }
            return true;
        }

        // //////////////////////////////////////////////////////
        // Convert to Double
        // //////////////////////////////////////////////////////
        private double toNumber(String pobjVal) {
            // NaN stands for not a number, and callers test for it with Double.isNaN.
            double dblRet = Double.NaN;

            if(isNumber(pobjVal)) {
                return Double.parseDouble(pobjVal);
            }

            return dblRet;
        }

        // //////////////////////////////////////////////////////
        // Check if passed string is a boolean
        // //////////////////////////////////////////////////////
        private boolean isBoolean(String strNum) {
            // Only true or false, in any case, count; parseBoolean itself never throws.
            if(strNum == null) return false;
            try {
                Boolean.parseBoolean(strNum);
                if(strNum.equalsIgnoreCase("true") || strNum.equalsIgnoreCase("false")) return true;
                return false;
            }
            catch(NumberFormatException nfe) {
                return false;
            }
        }

        // //////////////////////////////////////////////////////
        // Convert to Boolean
        // //////////////////////////////////////////////////////
        private boolean toBoolean(String pobjVal) {
            // True only for the text true in any case; everything else, null included, is false.
            boolean r = false;
            if(isBoolean(pobjVal) && pobjVal.equalsIgnoreCase("true")) r = true;
            return r;
        }

        /**
         * Higher binds tighter: unary minus and ! are 10, functions 9, ^ 7, * / % 6, + - 5,
         * comparisons 4, and & | 3. ( has 99, but the loops stop at ( before comparing; unknown
         * tokens get 0.
         */
        private int Precedence(String pstrTok) {
            int intRet = 0;

            switch (pstrTok)
            {
                case "(":
                    intRet = 99;
                    return intRet;
                case "^":
                    intRet = 7;
                    return intRet;
                case "*":
                    intRet = 6;
                    return intRet;
                case "/":
                    intRet = 6;
                    return intRet;
                case "%":
                    intRet = 6;
                    return intRet;
                case "+":
                    intRet = 5;
                    return intRet;
                case "-":
                    intRet = 5;
                    return intRet;
                case "!": // not
                    intRet = 10;
                    return intRet;
                case "\u2014": // em dash
                    intRet = 10;
                    return intRet;
                case "&":  // and
                    intRet = 3;
                    return intRet;
                case "|": // or
                    intRet = 3;
                    return intRet;
                case "<":
                    intRet = 4;
                    return intRet;
                case "<=":
                    intRet = 4;
                    return intRet;
                case ">":
                    intRet = 4;
                    return intRet;
                case ">=":
                    intRet = 4;
                    return intRet;
                case "=":
                    intRet = 4;
                    return intRet;
                case "<>":
                    intRet = 4;
                    return intRet;
                default:
                    if(isFunction(pstrTok)) {
                        intRet = 9;
                        return intRet;
                    }
            }

            intRet = 0;
            return intRet;
        }

        private String lstAlpha="a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,uv,w,x,y,z";
        /**
         * Operator and digit lists are comma-joined strings searched with indexOf.
         */
        private String lstDigits="0,1,2,3,4,5,6,7,8,9";
        private String lstArithOps="^,*,/,%,+,-";
        private String lstLogicOps="!,&,|";
        private String lstCompaOps="<,<=,>,>=,<>,=";
        /**
         * Only these six function names are recognised.
         */
        private String[] lstFuncOps = new String[] { "ABS", "COS", "LOG", "SIN", "SQRT", "TAN" };

        /**
         * Splits the expression into numbers, names, operators, parentheses and commas; whitespace
         * separates tokens and is dropped. Returns null for an unterminated quote or for more (
         * than ). For example, 3*-2 gives 3, *, -2.
         */
        private ArrayList<String> Tokenize(String pstrExpression) {
            int intBraces = 0;

            ArrayList<String> arrTokens = new ArrayList<>();
            int intIndex = 0;

            String strToken = "";

            pstrExpression = pstrExpression.trim();

            for(int intCntr = 0; intCntr<pstrExpression.length(); intCntr++) {
                String prevToken = "";
                String chrChar = pstrExpression.substring(intCntr, intCntr + 1);

                switch (chrChar)
                {
                    case "*":
                    case "/":
                    case "%":
                    case ",":
                    case "(":
                    case ")":
                    case "&":
                    case "|":
                        // Track open parentheses
                        if (chrChar.equals("(")) intBraces++;
                        else if (chrChar.equals(")")) intBraces--;

                        // Single-character operators end the pending token and become tokens of
                        // their own; parentheses are also counted for the balance check.
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        arrTokens.add(intIndex,chrChar);
                        intIndex++;
                        break;
                    // Text between matching quotes becomes one token with the quotes removed, and
                    // scanning resumes after the closing quote.
                    case "'":
                    case "\"":
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        int intPos = pstrExpression.indexOf(chrChar, intCntr + 1);
                        if (intPos < 0) return null;

                        strToken = strToken + pstrExpression.substring(intCntr + 1, intPos);

                        arrTokens.add(intIndex,strToken);
                        intIndex++;
                        strToken = "";
                        intCntr = intPos;
                        break;
                    case "=":
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        arrTokens.add(intIndex,chrChar);
                        intIndex++;
                        break;
                    case ">":
                        // Looks one character ahead to build >=.
                        String chrNext = pstrExpression.substring(intCntr + 1, intCntr + 2);

                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        if (chrNext.equals("="))
                        {
                            arrTokens.add(intIndex,chrChar + "=");
                            intIndex++;
                            intCntr++;
                        }
                        else
                        {
                            arrTokens.add(intIndex,chrChar);
                            intIndex++;
                        }

                        break;
                    case "<":
                        // Looks one character ahead to build <= or <>.
                        chrNext = pstrExpression.substring(intCntr + 1, intCntr + 2);

                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        if (chrNext.equals("="))
                        {
                            arrTokens.add(intIndex,chrChar + "=");
                            intIndex++;
                            intCntr++;
                        }
                        else if (chrNext.equals(">"))
                        {
                            arrTokens.add(intIndex,chrChar + ">");
                            intIndex++;
                            intCntr++;
                        }
                        else
                        {
                            arrTokens.add(intIndex,chrChar);
                            intIndex++;
                        }

                        break;
                    case "+":
                    case "-":  // Check if it is a unary operator
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        // A sign is joined to the following number when it opens the expression,
                        // or when it follows an operator, ( or comma and is followed by a digit or
                        // (; otherwise it becomes its own operator token. So 5-2 gives 5, -, 2
                        // while 5*-2 gives 5, *, -2.
                        chrNext = pstrExpression.substring(intCntr + 1, intCntr + 2);

                        if (arrTokens.size() > 0) {
                            prevToken = arrTokens.get(intIndex - 1);
                        }

                        if (intCntr == 0 || ((isOperator(prevToken) || prevToken.equals("(") || prevToken.equals(",")) && (isDigit(chrNext) || chrNext.equals("("))))
                        {
                            strToken = strToken + chrChar;
                        }
                        else
                        {
                            arrTokens.add(intIndex,chrChar);
                            intIndex++;
                            strToken = "";
                        }

                        break;
                    // Spaces only end the pending token.
                    case " ":
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }
                        break;
                    // Letters, digits, dots and any other characters accumulate into the pending
                    // token, so names and decimals such as 0.3048 stay whole.
                    default:
                        strToken = strToken + chrChar;
                        break;
                }
            }

            // Only surplus ( is caught here; a surplus ) is refused later by InFixToPostFix.
            if (intBraces>0) return null;

            // The last pending token is added at the end.
            if (strToken.length() > 0) arrTokens.add(intIndex,strToken);

            return arrTokens;
        }

        // ///////////////////////////////////////////////////////
        // CHECK IF PASSED CHARACTER IS A NUMBER
        // ///////////////////////////////////////////////////////
        private boolean isDigit(String chrArg) {
            boolean r = false;
            // Tests a single character against the digit list.
            if (lstDigits.indexOf(chrArg)>=0) r = true;
            return r;
        }

        // ///////////////////////////////////////////////////////
        // CHECK IF PASSED STRING IS AN ARITHMETIC OR COMPARISON OPERATOR
        // ///////////////////////////////////////////////////////
        private boolean isOperator(String strArg) {
            boolean r = false;

            // Checks the arithmetic and comparison lists; & and | are in neither, so they do not
            // count as operators for the sign rules in Tokenize and InFixToPostFix.
            if (lstArithOps.indexOf(strArg)>=0 || lstCompaOps.indexOf(strArg)>=0) {
                r = true;
            }

            return r;
        }

        // ///////////////////////////////////////////////////////
        // CHECK IF PASSED STRING IS A FUNCTION
        // ///////////////////////////////////////////////////////
        private boolean isFunction(String strArg) {
            int idx=0;

            // Upper-cases before comparing, so function names are case-insensitive.
            strArg = strArg.toUpperCase();

            for(idx=0; idx<lstFuncOps.length; idx++) {
                if(strArg.equals(lstFuncOps[idx])) {
                    return true;
                }
            }

            return false;
        }

	}

}
