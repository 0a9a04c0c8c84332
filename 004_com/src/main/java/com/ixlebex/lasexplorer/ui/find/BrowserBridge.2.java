package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionIncomplete;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds JSON strings and hands them to the page script through executeJavaScript. The background
 * threads read request state through WindowFind.getSingleton().browserBridge rather than through
 * this, so they only see this call's fields when this object is that singleton's instance.
 */
public class BrowserBridge {

    /**
     * Looks up the folder and broadcasts its nested folder tree from a background thread.
     * Returns 1 when the thread got started, 0 otherwise.
     */
    public int getFolders(long parentId, boolean incl_sub_folders) {
        int r = 0;
        DaoEntryRef directory = null;
        String parFolderId = "#";
        boolean bbSubFolders = incl_sub_folders;
        // Both -1 and 0 mean the root. The tree is then sent with the parent id "#" and the
        // caller's sub folder flag.
        if (parentId == -1 || parentId == 0 ) {
            directory = (DaoEntryRef) getRoot();
        } else {
            try {
                // Any other id is only matched against the root's direct children. A deeper id
                // leaves directory null, and the method returns 0. Sub folders are always included
                // for a matched id.
                parFolderId = parentId + "";
                bbSubFolders = true;

                DaoEntryRef rootDir = (DaoEntryRef) getRoot();
                DaoEntryDir dir = Database.findDirQuery (rootDir.getEntryId(), true, true);
                List<DaoEntryFile> rootDirs = dir.getChildren();
                for (int i = 0; i < rootDirs.size(); i++) {
                    if (rootDirs.get(i).getEntryId() == parentId ) {
                        try {
                            directory = rootDirs.get(i).getEntryRef();
                            DaoEntryDir daoEntryDir = (DaoEntryDir) directory.getFile();
                            if (daoEntryDir.isExists() && ! daoEntryDir.isOffline() && ! daoEntryDir.isRemoved() )
                            if ( daoEntryDir.isTombstone() ) {}
                            break; }
                        catch (ExceptionIncomplete incomplete) {}
                    }
                }
            }
            catch (ExceptionDoesNotExist ex) {}
        }

        // These are copied into finals so the anonymous Runnable can capture them.
        final DaoEntryRef daoDirRef = directory;
        final String parentFolderId = parFolderId;
        final boolean bSubFolders = bbSubFolders;
        if (daoDirRef != null) {
            Thread threadGetFolders = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String json = WindowFind.getSingleton().browserBridge.getNestedFoldersJSON(daoDirRef, bSubFolders);
                        WindowFind.getSingleton().browserBridge.broadcastFolderTree(json, parentFolderId);
                    }
                });
            // The method returns as soon as the thread starts. The tree arrives later through
            // broadcastFolderTree, so 1 only means started.
            threadGetFolders.start();
            r = 1; }
      return r;
    }


    public void broadcastFolderTree (String json, String parentDirId) {
        // Both arguments pass through safeJSON before being placed inside the double-quoted string
        // arguments of the script call.
        String fx = "LASworx.JavaBridge.broadcastFolderTree(\""+ safeJSON(json) +"\", \""+ safeJSON(parentDirId) +"\")";
        executeJavaScript(fx, "high");
    }

    public void broadcastCompleteFolderTree (String json, String parentDirId) {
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
         * Default chunk size is 500. searchForFiles sets it back to 500 on every search.
         */
        private int find_chunkSize                         = 500;
        private long find_folderId                         = 0;
        private boolean find_getAllSubfolders              = false;
        private String find_requestId                      = "";
        private int find_run                               = 0;

        private String queryType                           = "";         // folder, markers or query
        private String query                               = "";         // contains the filter for the search
        private Thread queryThread                         = null;
        /**
         * Status moves from open to running when the worker starts. A new search sets cancel. The
         * worker answers with cancelled when it stops before listing, or with open when it
         * finishes.
         */
        private String queryThread_status                  = "open";  // Can be: open, cancel, cancelled, running

    public void getFolderChildren(String requestId, long folderId, boolean getAllSubfolders, String subQuery) throws InterruptedException {
        searchForFiles ("folder", requestId, folderId, getAllSubfolders, subQuery); }

    public void searchMarkedFiles(String requestId, String markers) throws InterruptedException {
        searchForFiles ("markers", requestId, -1, false, markers); }

    public void searchQuery(String requestId, String query) throws InterruptedException {
        searchForFiles ("query", requestId, -1, false, query); }

    public void searchForFiles(String queryType, String requestId, long folderId, boolean getAllSubfolders, String query) throws InterruptedException {
        this.folder_daoEntryList    = new ArrayList<DaoEntryFile>(0);
        this.find_run               = 0;
        this.find_folderId          = folderId;
        this.find_getAllSubfolders  = getAllSubfolders;
        this.find_chunkSize         = 500;
        this.queryType              = queryType;
        this.query                  = query;
        this.find_requestId         = requestId;
        // A folderId of 0 is replaced by the root's real entry id, and sub folders are then always
        // included.
        if (folderId == 0) {
            DaoEntryRef rootDir     = (DaoEntryRef) getRoot();
            this.find_folderId      = rootDir.getEntryId();
            this.find_getAllSubfolders = true;
        }

        // Cancel a running thread and wait until it has stopped
        if (queryThread_status.compareTo("open") != 0) {
            queryThread_status = "cancel";
            while (queryThread_status.compareTo("cancelled") != 0 && queryThread_status.compareTo("open") != 0) {
                TimeUnit.MILLISECONDS.sleep(200);
            }
            queryThread_status = "open";
            queryThread = null;
            // The list is reset a second time because the stopped worker may have added entries
            // between the first reset and its exit.
            this.folder_daoEntryList    = new ArrayList<DaoEntryFile>(0);
        }

        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker copies the request fields once at start. Later writes to them do not
                // change this run.
                WindowFind.getSingleton().browserBridge.queryThread_status = "running";
                String queryType = WindowFind.getSingleton().browserBridge.queryType;
                String query = WindowFind.getSingleton().browserBridge.query;
                long folderId = WindowFind.getSingleton().browserBridge.find_folderId;
                boolean getAllSubfolders = WindowFind.getSingleton().browserBridge.find_getAllSubfolders;
                int find_chunkSize = WindowFind.getSingleton().browserBridge.find_chunkSize;
                if (queryType.compareTo("folder") == 0) {
                    WindowFind.getSingleton().browserBridge.getFilesInFolder(folderId, getAllSubfolders, 0, find_chunkSize, query); }

                if (queryType.compareTo("markers") == 0) {
                    boolean selectedMarks [] = {false, false, false, false, false, false, false, false, false};
                    String marks [] = query.split(",");
                    // At most nine flags are read, at indexes 0 to 8, and extra entries are
                    // skipped. For example, "1,0,1" sets only the first and third flag.
                    for (int i = 0; i < marks.length && i <= 8; i++) {
                        if (marks[i].compareTo("1")==0) {selectedMarks[i] = true;} }
                }

                if (queryType.compareTo("query") == 0) { }

                // Check if it got cancelled
                if (WindowFind.getSingleton().browserBridge.queryThread_status.compareTo("cancel") == 0) {
                    WindowFind.getSingleton().browserBridge.queryThread_status = "cancelled";
                    return; }

                // List the objects
                WindowFind.getSingleton().browserBridge.broadcastListFilesJSON("all");

                // All done => Release the thread
                WindowFind.getSingleton().browserBridge.queryThread_status = "open"; }
        });
        queryThread.start();
    }

    private String getFolderStats() {
        return getFolderStats (this.folder_daoEntryList);
    }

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
                    // Errors win over warnings, and warnings win over cleaned, because later
                    // checks overwrite earlier ones. A cleaned file with warnings counts once as
                    // attn. A file with no flag counts as to be cleaned.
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
            // storeCount is always 0.
            String r = "{\"run\":"+ this.find_run +", \"requestId\":\""+ find_requestId +"\", \"fileCount\":"+ fileCount +", \"folderCount\":"+ folderCount +", ";
            r += "\"toBeCleanedCount\":"+ toBeCleanedCount +", \"cleanCount\":"+ cleanCount +", \"attnCount\":"+ attnCount +", \"failCount\":"+ failCount +", \"storeCount\":0}";
            return r;
        }

        public void broadcastListFilesJSON(String mode) {
            // Throw the whole thing to convertFileListToJSON, but in chunks ...
            int chunkSize  = find_chunkSize;
            // The stats are taken before find_run is incremented. The first broadcast after a
            // search therefore reports run 0, the next one run 1.
            String folderInfo = getFolderStats();
            this.find_run++;

            // Each chunk goes out as its own broadcast, and every chunk carries the same
            // folderInfo.
            for (int i = 0; i < this.folder_daoEntryList.size(); i = i + chunkSize) {
                // Check if thread needs to cancel
                if (queryThread_status.compareTo("cancel") == 0) {
                    return; }

                // Setup the chunksize
                if (i == chunkSize) { chunkSize = this.folder_daoEntryList.size() - chunkSize; }

                // Run the actual conversion
                StringBuffer JSON = new StringBuffer();
                convertFileListToJSON(this.folder_daoEntryList, JSON, mode, i, chunkSize);

                // Drop the trailing comma
                if (JSON.length() > 10) { JSON.setLength (JSON.length() - 1); }

                // Check if thread needs to cancel still, before broadcast
                if (queryThread_status.compareTo("cancel") == 0) {
                    return; }

                String fx = "LASworx.JavaBridge.broadcastAddFilesJSON(\""+ safeJSON(find_requestId) +"\", \""+ safeJSON(folderInfo) +"\", \""+ safeJSON(JSON.toString()) +"\")";
                executeJavaScript(fx, "high"); }

            // Send one for no results
            if (this.folder_daoEntryList.size() == 0) {
                String fx = "LASworx.JavaBridge.broadcastAddFilesJSON(\""+ safeJSON(find_requestId) +"\", \""+ safeJSON(folderInfo) +"\", \"\")";
                executeJavaScript(fx, "high"); }


            // Clear the array, all the results got broadcasted
            this.folder_daoEntryList = new ArrayList<DaoEntryFile>(0); }

        public void getNextBatch(String requestId, String mode) {
            // Batch requests that carry a request id other than the current search's id are
            // ignored.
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
            convertFileListToJSON(this.folder_daoEntryList, arrJSON, mode, startIdx, chunkSize);
        }

        public void convertFileListToJSON(List<DaoEntryFile> daoEntryList, List<String> arrJSON, String mode, int startIdx, int chunkSize) {
        StringBuffer lineItem = new StringBuffer();
        // The loop stops at the end of the chunk or at the end of the list, whichever comes first.
        for (int i = startIdx; i < startIdx + chunkSize && i != daoEntryList.size(); i++) {
            // Check if thread needs to cancel
            if (queryThread_status.compareTo("cancel") == 0) { return; }
            lineItem.delete(0, lineItem.length());
            DaoEntryFile daoEntryFile = daoEntryList.get(i);
            // Check object that needs processing
            if (daoEntryFile.isDirectory()) {
                if (mode.contentEquals("all") || mode.contentEquals("folders")) {
                    DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryFile;
                    lineItem.append("{\"type\":\"folder\",");
                    lineItem.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
                    lineItem.append("\"path\":\"" + safeJSON(daoEntryFile.getFilenameOriginal().toString()) + "\",");
                    String folderName = daoEntryFile.getFilenameOriginal().toString();
                    folderName = folderName.replace("/", "\\");
                    // Forward slashes become backslashes, then only the text after the last
                    // backslash is kept. For example, "C:/data/wells" gives "wells", and a path
                    // with no separator is kept whole. FILENAME is written with two leading
                    // spaces.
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
                    String folderName = daoEntryFile.getFilenameOriginal().toString();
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
        // A non-directory gives an empty string, not "[]".
        if (! directoryRef.isDirectory()) {
            return "";
        }
        DaoEntryDir directory = (DaoEntryDir) directoryRef.getFile();

        // Get the folders
        List<DaoEntryFile> daoEntryList = directory.getChildren();

        int numChildren = daoEntryList.size();
        StringBuilder JSON = new StringBuilder("");
        for (int i = 0; i < numChildren; i++) {
            // Check object that needs processing
            DaoEntryFile daoEntryFile = daoEntryList.get(i);
            if (daoEntryFile.isDirectory()) {
                DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryFile;
                JSON.append("{\"type\":\"folder\",");
                JSON.append("\"id\":\"" + daoEntryFile.getEntryId() + "\",");
                JSON.append("\"path\":\"" + safeJSON(daoEntryFile.getFilenameOriginal().toString()) + "\",");
                String folderName = daoEntryFile.getFilenameOriginal().toString();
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

                // The recursion goes as deep as the folder tree. An ExceptionIncomplete leaves
                // only that folder without a "folders" key, and the rest of the output is kept.
                if (daoEntryDir.getNumFolders() > 0 && bSubfolders) {      // Fetch subdirs if there are any
                    try {
                        DaoEntryRef entryRef = daoEntryDir.getEntryRef();
                        JSON.append(",\"folders\":"+ getNestedFoldersJSON (entryRef, bSubfolders)); }
                    catch (ExceptionIncomplete e) {
                        e.printStackTrace();
                    }
                }
                JSON.append("},"); } }

        String r = JSON.toString();
        // The trailing comma after the last folder is removed. A parent with no sub folders gives
        // "[]".
        if (r.length() > 0) { r = r.substring(0, r.length() - 1); }
        return "["+ r +"]";
    }

        /**
         * Adds the children of the folder to the active file list, recursing into sub folders when getAllSubfolders is set.
         */
        public void getFilesInFolder(long folderId, boolean getAllSubfolders, int offset, int fetchRows, String subQuery) {
        List<DaoEntryFile> daoEntryList;
        DaoEntryDir directory;
        // A folderId of 0 takes the root entry directly. Any other id goes through the database
        // query with subQuery. A folder that does not exist adds nothing to the list.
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
        // Files and folders are both added, and the whole child list goes in before any sub folder
        // is visited. A sub folder's entries therefore follow the full listing of its parent.
        this.folder_daoEntryList.addAll(daoEntryList);              // Add to our active file list

        // Check if thread needs to cancel
        if (queryThread_status.compareTo("cancel") == 0) { return; }

        // The offset only limits which children are walked for recursion, not what was added
        // above. It is passed unchanged to every level.
        for (int i = offset; i < numChildren; i ++) {
            DaoEntryFile daoEntryFile = daoEntryList.get(i);                                        // Check object that needs processing
            if (daoEntryFile.isDirectory() && getAllSubfolders) {
                // Check if thread needs to cancel
                if (queryThread_status.compareTo("cancel") == 0) { return; }
                getFilesInFolder(daoEntryFile.getEntryId(), getAllSubfolders, offset, fetchRows, subQuery); } }
    }
}
