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

public class BrowserBridge {

    private WindowFind     gui;

    private Object          treeRoot;


    private List<Header> headerSettingsList;
    private List<HeaderColumnInfo> headerColsList;

    private mathEval            do_eval             = new mathEval();
    private ScriptEngine        jsEngine            = new ScriptEngineManager().getEngineByName("javascript");


	public CurveGroupAlgorithm curveGroupAlgorithm;

    public BrowserBridge(WindowFind gui) {
        this.gui= gui;


        DaoEntryDir rootDir= DaoEntryDir.makeRoot(true);
        treeRoot= new DaoEntryRef(rootDir, true);

        // Column indexes are resolved once here. refreshHeaderSettingsList reloads only the lists.
        initHeaderColumnIdxs();
        refreshHeaderSettingsList();

		curveGroupAlgorithm= new CurveGroupAlgorithm();



    }


    public WindowFind guiPro() {
        return gui;
    }

    /**
     * Any algo editor settings get saved here
     */
    public class CurveGroupAlgorithm {
        public String algo= "";
        public String algo_if= "";
        public String algo_then= "";
        public String algo_else= "";
        public String algo_units= "";
    }

    /**
     * These stay null until assigned from outside this class.
     */
    public List<JSONObject> autoCleanSettings= null;
    public List<JSONObject> cleanEquations= null;
    public List<JSONObject> wellTableApiSettings= null;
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
     * Each index is the position of the schema column whose mnemonics include the name, ignoring
     * case. It stays -1 if no column matches. If several columns match, the later column wins.
     */
    private void initHeaderColumnIdxs() {
        List<HeaderColumnInfo> headerCols= Database.getFindSchemaColumns();
        for (int i= 0; i < headerCols.size(); i++) {
            HeaderColumnInfo hdr= headerCols.get(i);
            for (int j= 0; j < hdr.mnemonics.size(); j++) {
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

    private void refreshHeaderSettingsList() {
        this.headerSettingsList= Database.getHeaderSettingsList();
        this.headerColsList= Database.getFindSchemaColumns();
    }


    private boolean     javaReady               = false;
    public void setJavaReady(boolean isReady) {
        javaReady= isReady;
    }

    /**
     * Ready only after setJavaReady(true) has been called and a root entry is available.
     */
    public boolean getJavaReady() {
        boolean bDatabaseReady= true;
        DaoEntryRef directory= null;

        directory= (DaoEntryRef)getRoot();
        if (directory == null) bDatabaseReady= false;

        if (this.javaReady && bDatabaseReady) return true;
        return false;
    }


    public void addRootFolder(final String dirPath) {
        final WindowFind guiPro= WindowFind.getSingleton();
        ForegroundWork taskAddRootPath= new ForegroundWork(guiPro, TaskType.ADD_ROOT_PATH) {
            @Override
            public void doForegroundWork() {
                File selectedFile= new File(dirPath);

                String selectedFilePath= selectedFile.getAbsolutePath().toLowerCase();

                String cleanedDirPath= Database.getCleanedDirPath();
                // An unset directory becomes "XYZ". Because the selected path is lowercased, an
                // uppercase "XYZ" can never be its prefix, so an unset directory blocks nothing.
                if (!Utilities.isEmpty(cleanedDirPath))
                    cleanedDirPath= cleanedDirPath.toLowerCase();
                else
                    cleanedDirPath= "XYZ";

                String attentionDirPath= Database.getAttentionDirPath();
                if (!Utilities.isEmpty(attentionDirPath))
                    attentionDirPath= attentionDirPath.toLowerCase();
                else
                    attentionDirPath= "XYZ";

                String cantProcessDirPath= Database.getUnprocessedDirPath();
                if (!Utilities.isEmpty(cantProcessDirPath))
                    cantProcessDirPath= cantProcessDirPath.toLowerCase();

                // Matching is by path prefix on lowercased strings, so any folder inside the
                // Cleaned, Attention Required or Can't Process directories is rejected as well as
                // the directory itself.
                boolean selectedReservedDir= !Utilities.isEmpty(cleanedDirPath) && selectedFilePath.startsWith(cleanedDirPath)
                        ||
                        !Utilities.isEmpty(attentionDirPath) && selectedFilePath.startsWith(attentionDirPath)
                        ||
                        !Utilities.isEmpty(cantProcessDirPath) && selectedFilePath.startsWith(cantProcessDirPath);

                if (selectedReservedDir) {
                    guiPro.browserBridge.RootFolderAdded(-1, "", "You can't select a folder that's in the Cleaned, Attention Required, or Can't Process directories!");
                    return;
                }

                // The stored path keeps its original case. Only the reserved-directory check uses
                // the lowercased form.
                String dirPath= selectedFile.getPath();

                // check if root dir exists
                try {
                    // findDirQuery throws ExceptionDoesNotExist when the path is unknown, so the
                    // root folder is created only in the catch block. A normal return means a
                    // duplicate.
                    Database.findDirQuery(dirPath, true);
                    guiPro.browserBridge.RootFolderAdded(-1, "", "This root folder already exists!");

                } catch (ExceptionDoesNotExist e) {

                    // Stop background tasks
                    TaskManager.stopAllBackgroundTasks("ADD ROOT FOLDER");

                    // Create root folder in Find
                    long dirId= Utilities.getUID();
                    long dateFileModified= selectedFile.lastModified();
                    DaoEntryDir newDirEntry= new DaoEntryDir(dirId, dirPath, System.currentTimeMillis(), dateFileModified, 0, true);
                    guiPro.getScanModel().addRootEntry(newDirEntry);
                    // The new root is committed before the cloud copy and the UI are told about
                    // it. Background tasks restart only after all three steps.
                    guiPro.getScanModel().commitTransactionSync(false);

                    guiPro.FindToAWS.addFindTreeFolder(newDirEntry);

                    guiPro.browserBridge.RootFolderAdded(dirId, dirPath, "");

                    // Restart background tasks
                    TaskManager.startBackgroundTasks();
                }
            }
        };
        TaskManager.doWork(guiPro, taskAddRootPath, "USER CLICKED ADD DIRECTORY BUTTON");
    }

    /**
     * This is also used to report a rejected folder, with id -1, an empty path and a message. Here
     * dbID is sent as a string, while broadcastNewFolder sends it unquoted.
     */
    public void RootFolderAdded(long dirId, String dirPath, String errorMsg) {
        StringBuilder JSON= new StringBuilder();
        JSON.append("[{\"type\":\"folder\",");
        JSON.append("\"dbID\":\""+Database.getDatabaseID()+"\",");
        JSON.append("\"id\":\""+dirId+"\",");
        JSON.append("\"path\":\""+safeJSON(dirPath)+"\",");
        JSON.append("\"error\":\""+safeJSON(errorMsg)+"\",");

        String folderName= dirPath;
        // Separators are normalised to backslashes so the last segment is taken for either style.
        // For "C:/logs/wells" this gives "wells". With no separator the whole string is kept, and
        // a trailing separator yields "".
        folderName= folderName.replace("/", "\\");
        folderName= folderName.substring(folderName.lastIndexOf("\\")+1);
        JSON.append("\"FILENAME\":\"  "+safeJSON(folderName)+"\",");

        JSON.append("\"folderCount\":0,");
        JSON.append("\"fileCount\":0,");
        JSON.append("\"nestedFileCount\":0");
        JSON.append("}]");

        // The JSON is escaped a second time because it is passed to the script as a quoted string
        // literal.
        String fx= "LASworx.JavaBridge.RootFolderAdded(\"" + safeJSON(JSON.toString()) + "\")";
        executeJavaScript(fx, "high");

        // keep track of all root folders
        WindowFind.getSingleton().addRootDirArrayItem(dirId, dirPath);

        System.out.println("-------------");
        System.out.println("ROOT FOLDER ADDED: " + dirId + " :: " + dirPath);
    }


    /**
     * entryIDs is comma separated. Elements of three characters or fewer are skipped. The first id
     * not found ends the loop, and any remaining ids are left untouched.
     */
    public String removeRootFolder(String entryIDs) {
        String[] arrID= entryIDs.split(",");
        long entryId= 0;

        FilesTreeModel scanModel= gui.getScanModel();
        DaoEntryDir entryDir= null;

        // Background work stops and the scan and clean queues are emptied before deleting, so no
        // queued task refers to a removed folder. The root array is rebuilt afterwards and the
        // method always returns "".
        TaskManager.stopAllBackgroundTasks("USER CLICKED REMOVE DIR BUTTON");

        gui.clearScanQueue();
        gui.clearCleanQueue();

        try {
            for (String element : arrID) {
                if (element.length() > 3) {
                    entryId= Long.parseLong(element);
                    entryDir= Database.findDirQuery(entryId, true);
                    // Only directory entries are deleted. Each deletion is committed on its own.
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

        WindowFind.getSingleton().initRootDirArray();

        TaskManager.startBackgroundTasks();
        return "";
    }

    /**
     * "#" as parent path means the folder is addressed from the tree root.
     */
    public void doScanFolder(String entryId) {
        gui.doScanFolder(entryId, "#");
    }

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
        String fx= "LASworx.JavaBridge.ResetCleanedFilesComplete()";
        executeJavaScript(fx, "high");
    }

    public void privateScanFilesComplete() {
        String fx= "LASworx.JavaBridge.PrivateScanFilesComplete()";
        executeJavaScript(fx, "high");
    }

    /**
     * String.valueOf turns a null error into the text "null" rather than failing.
     */
    public void cleanProcessUpdate(String fileId, int cleanStatus, String errorString) {
        String fx= "LASworx.JavaBridge.cleanProcessUpdate(\""+fileId+"\", "+cleanStatus+", \"\",\""+safeJSON(String.valueOf(errorString))+"\")";
        executeJavaScript(fx, "high");
    }

    public void cleanFileReport(String fileId, String mnes, String units, String desc) {
    }

    public void privateScanFileReport(String fileId, String mnes, String units, String desc) {
        String fx= "LASworx.JavaBridge.updateMneReport(\""+fileId+"\", \""+safeJSON(mnes)+"\", \""+safeJSON(units)+"\", \""+safeJSON(desc)+"\", true)";
        executeJavaScript(fx, "high");
    }

    public void broadcastDeleteFile(String fileId) {
         String fx= "LASworx.JavaBridge.broadcastFileUpdate(\""+fileId+"\", 0, \"\", true)";
         executeJavaScript(fx, "high");
    }

    /**
     * Precedence of the status code: the clean status sets it first, then a removed file becomes 8
     * if clean and 0 otherwise, then errors or CANT_READ force 1. For example, a removed file that
     * has errors reports 1.
     */
    public void broadcastFileUpdate2(DaoEntryFile daoEntryFile, LASFile file, String cloudFolderID, String logGUID) {
        StringBuffer JSON= new StringBuffer();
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

        if (daoEntryFile.isRemoved()) {
            if (cleanStatus == 3)
                cleanStatus= 8; // deleted file with "clean" icon
            else
                cleanStatus= 0; // deleted file with blank status
        }

        if (daoEntryFile.hasErrors()) {
            cleanStatus= 1; // has error
        }

        TStatusLifecycle lifecycleStatusCode= daoEntryFile.getStatusLifecycle();
        if (lifecycleStatusCode == TStatusLifecycle.CANT_READ) {
            cleanStatus= 1;
        }

        getFileProperitesJSON(daoEntryFile, file, cloudFolderID, logGUID, JSON);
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
     * An updated folder is sent the same way as a new one.
     */
    public void broadcastUpdateFolder(DaoEntryFile daoEntryChild) {
        broadcastNewFolder(daoEntryChild);
    }

    public void broadcastNewFolder(DaoEntryFile daoEntryChild) {
        StringBuilder JSON= new StringBuilder("");

        JSON.append("{\"type\":\"folder\",");
        JSON.append("\"id\":\""+daoEntryChild.getEntryId()+"\",");
        JSON.append("\"path\":\""+safeJSON(daoEntryChild.getFilenameOriginal().toString())+"\",");

        String folderName= daoEntryChild.getFilenameOriginal().toString();
        folderName= folderName.replace("/", "\\");
        folderName= folderName.substring(folderName.lastIndexOf("\\")+1);
        JSON.append("\"FILENAME\":\"  "+safeJSON(folderName)+"\",");

        // These values are written as bare JSON numbers and booleans, not strings.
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
        String parentId= "#";

        // A missing parent or parent id 0 is sent as "#", which the tree uses for the top level.
        if (daoEntryChild.getParentDir() != null)
            parentId= ""+daoEntryChild.getParentDir().getEntryId();
        if (parentId.compareTo("0") == 0) parentId= "#";

        String fx= "LASworx.JavaBridge.broadcastNewFolder(\""+parentId+"\", \""+item+"\")";
        executeJavaScript(fx, "high");
    }

    public void broadcastFileDelete(String fileId) {
        // Null status and item with the final flag true mark the file as deleted in the view.
        String fx= "LASworx.JavaBridge.broadcastFileUpdate(\""+fileId+"\", null, null, true)";
        executeJavaScript(fx, "high");

    }

    /**
     * Returns at once. The tree is built on a new thread and delivered through
     * broadcastCompleteFolderTree from that thread.
     */
    public void getNestedFolders() {
        // builds the folder tree on a separate thread

        Thread thread_getFolders= new Thread(new Runnable() {
            @Override
            public void run() {
                String json= WindowFind.getSingleton().browserBridge.getNestedFoldersJSON(WindowFind.getSingleton().browserBridge.getRoot(), true);

                WindowFind.getSingleton().browserBridge.broadcastCompleteFolderTree(json, "#");
            }
        });

        thread_getFolders.start();

    }

}
