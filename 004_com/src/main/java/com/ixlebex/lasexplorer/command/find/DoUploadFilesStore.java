/*
 * Moves or copies the chosen catalog file entries to cloud storage as a background task that
 * reports progress to the user. run() hands a background worker and an empty cleanup to
 * TaskManager.doWork. The worker first visits every selected entry and builds a queue of cleaned
 * and/or original files, kept in parallel lists indexed by queue position. It then polls a fixed
 * set of thread slots (parallel lists indexed by slot) and starts one upload thread per free slot.
 * Each upload thread writes its result back into its slot. Progress and the final summary go
 * either to Swing dialogs or, when bElectron is set, to JavaScript calls through the window's
 * browser bridge.
 */
package com.ixlebex.lasexplorer.command.find;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.VisitorDaoEntryFile;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.json.simple.JSONObject;

public class DoUploadFilesStore implements ICommand {    

    private WindowFind gui;
    private List<DaoEntryFile> selectedEntries; 
    /**
     * Per-slot state: after doBackgroundWork fills them, each of these lists has exactly
     * maxThreads entries, and index i always refers to upload slot i.
     */
    private List<String> threadStatus = new ArrayList<String>();
    private List<Long> threadStart = new ArrayList<Long>();
    private List<Long> threadBytes = new ArrayList<Long>();
    private List<String> threadFileType = new ArrayList<String>();
    private List<String> threadFile = new ArrayList<String>();
    private List<Long> threadFileID = new ArrayList<Long>();
    private List<Thread> threadS3 = new ArrayList<Thread>();
    /**
     * threadResponse and uploadedFilepath are handed to each upload thread together with its slot
     * index, so the thread writes its outcome into its own slot while the polling loop reads it.
     */
    private List<String> threadResponse = new ArrayList<String>();
    private List<String> uploadedFilepath = new ArrayList<String>();
    /**
     * Upload queue: these four lists grow together, one element per queued upload. An entry can
     * appear twice, once as "clean" and once as "original".
     */
    private List<DaoEntryFile> toDoFiles = new ArrayList<DaoEntryFile>();
    private List<JSONObject> toDoFileJson = new ArrayList<JSONObject>();
    private List<Long> toDoFilesLength = new ArrayList<Long>();
    private List<String> toDoFileType = new ArrayList<String>();
    /**
     * Both lists hold queue indexes copied from threadFileID, not entry IDs; only their sizes
     * reach the summary.
     */
    private List<Long> duplicateFiles = new ArrayList<Long>();
    private List<Long> errorFiles = new ArrayList<Long>();
    private long timeStart = 0;
    /**
     * Sets both the size of the slot lists and the number of uploads that run at once.
     */
    private int maxThreads = 8;
    /**
     * Counts finished uploads of any outcome, not threads; the loop ends when it reaches the queue
     * size.
     */
    private int completedThreads = 0;
    /**
     * Sum of queued file sizes, lowered whenever an upload ends as a duplicate or error so the
     * byte totals stay comparable.
     */
    private long totalBytes = 0;
    private long totalBytesUploaded = 0;
    private long totalFilesUploaded = 0;
    private String cloudFolderID = "";
    private long moveOrCopy = 0; // 0 = move, 1 = copy
    /**
     * Read only through indexOf, so it can combine flags such as "clean,original,near_duplicates";
     * "clean", "original", "overwrite_by_filename" and "near_duplicates" are the substrings
     * checked.
     */
    private String move_Clean_andOr_Original = "clean";
    /**
     * false reports through Swing dialogs; true sends progress and summary to the page through
     * WindowFind's browserBridge.
     */
    private boolean bElectron = false;
    /**
     * Grid rows matched by "findFileID"; a matching row can supply "findFilepathCleaned" and is
     * passed to the uploader for original files.
     */
    private List<JSONObject> jsonGridItems = null;
    /**
     * Set only when visiting the selection throws; it stops the upload loop before it starts and
     * turns the summary into "FAILED".
     */
    private Throwable error;

    /**
     * Leaves bElectron false and jsonGridItems null, so results go to Swing dialogs and no grid
     * lookup happens.
     */
    public DoUploadFilesStore(WindowFind gui, List<DaoEntryFile> selectedEntries, String cloudFolderID, long moveOrCopy, String move_Clean_andOr_Original){
        this.gui =  gui;
        this.selectedEntries = selectedEntries;
        this.cloudFolderID = cloudFolderID;
        this.moveOrCopy = moveOrCopy;
        this.move_Clean_andOr_Original = move_Clean_andOr_Original;
    }

    public DoUploadFilesStore(WindowFind gui, List<DaoEntryFile> selectedEntries, String cloudFolderID, long moveOrCopy, boolean bElectron, String move_Clean_andOr_Original){
        this.gui =  gui;
        this.selectedEntries = selectedEntries;
        this.cloudFolderID = cloudFolderID;
        this.moveOrCopy = moveOrCopy;
        this.bElectron = bElectron;
        this.move_Clean_andOr_Original = move_Clean_andOr_Original;
        this.jsonGridItems = null;
    }

    /**
     * Only this constructor supplies grid items, which allow a cleaned file missing from the entry
     * to be found by its grid path.
     */
    public DoUploadFilesStore(WindowFind gui, List<DaoEntryFile> selectedEntries, String cloudFolderID, long moveOrCopy, boolean bElectron, String move_Clean_andOr_Original, List<JSONObject> jsonGridItems){
        this.gui =  gui;
        this.selectedEntries = selectedEntries;
        this.cloudFolderID = cloudFolderID;
        this.moveOrCopy = moveOrCopy;
        this.bElectron = bElectron;
        this.move_Clean_andOr_Original = move_Clean_andOr_Original;
        this.jsonGridItems = jsonGridItems;
    }

    @Override
    public String getId() {
        return "doLocalFilesStore";
    }

    @Override
    public boolean run() throws Throwable {
        String txt = "";
        if(moveOrCopy == 0)
            txt = "Moving";
        else
            txt = "Copying";

        if(!bElectron) {
            TaskManager.doWork(gui,txt+" Files to STORE", selectedEntries.size(), "", true,
                    new StoreLASFilesBackground(), new StoreLASFilesCleanup());
        }
        else {
            // Passes null title and message because in this mode progress is shown in the page,
            // not in a dialog.
            TaskManager.doWork(gui,null, selectedEntries.size(), null, true,
                    new StoreLASFilesBackground(), new StoreLASFilesCleanup());
        }
        return true;
    }

    private class StoreLASFilesBackground extends BackgroundWork {

        public StoreLASFilesBackground() {
            super(gui, TaskType.STORE_LAS_FILES_CATALOG);
        }

        @Override
        public void doBackgroundWork() {
            // Alias for the outer command, whose fields hold all queue and slot state.
            final DoUploadFilesStore command = DoUploadFilesStore.this;

            // Collect the files that are going to be uploaded
            // and add up the total size
            try {
                // Turns one entry into zero, one or two queue items: a cleaned copy, an original,
                // or both.
                final VisitorDaoEntryFile visitor = new VisitorDaoEntryFile() {
                    @Override
                    public void visitFile(DaoEntryFile daoEntryFile) {

                        // Raster files (TIF, TIFF, PDF) never get a cleaned version uploaded
                        String extension = Utilities.getExtension(daoEntryFile.getFileOriginal().toString());
                        boolean isRasterFile = "TIF".equalsIgnoreCase(extension) || "TIFF".equalsIgnoreCase(extension) || "PDF".equalsIgnoreCase(extension);

                        // If the cleaned file is not known, check the jsonGridItems for the cleaned path and whether it exists
                        if(!isRasterFile && command.move_Clean_andOr_Original.indexOf("clean") > -1 && !daoEntryFile.hasErrors() && !daoEntryFile.hasWarnings() && daoEntryFile.isExists() && daoEntryFile.isCleaned()) {
                            boolean go_for_upload = false;
                            File cleanedFile = null;
                            try {
                                // If the entry cannot produce its cleaned file, the catch below
                                // tries the grid row's cleaned path instead.
                                cleanedFile = daoEntryFile.getFileCleanedOnly(); go_for_upload = true;
                            } catch (ExceptionDoesNotExist e) {
                                // Find the grid item for this file
                                JSONObject gridItem = null;
                                if(command.jsonGridItems != null)
                                for(JSONObject jsonItem : command.jsonGridItems) {
                                    // Matches by comparing the row's ID text, ignoring case, to
                                    // the entry ID written as a decimal string.
                                    if(jsonItem.get("findFileID").toString().equalsIgnoreCase(daoEntryFile.getEntryId() + "")) {
                                        gridItem = jsonItem;
                                        break;
                                    }
                                }
                                if(gridItem != null) {
                                    // Try the cleaned path stored in the grid item
                                    String cleaned_path = gridItem.get("findFilepathCleaned").toString();
                                    cleanedFile = new File(cleaned_path);
                                    if(cleanedFile.exists()) {
                                        // Stores the grid path on the entry as its alternate
                                        // cleaned path before the entry is queued.
                                        daoEntryFile.setAltFilepathCleaned(cleaned_path);
                                        go_for_upload = true;
                                    }
                                }
                            }
                            // When neither source yields a cleaned file, no cleaned item is
                            // queued, though the original may still be.
                            if(go_for_upload) {
                                try {
                                    command.toDoFiles.add(daoEntryFile);
                                    // Cleaned items carry no grid row; only original items get
                                    // one.
                                    command.toDoFileJson.add(null);
                                    command.toDoFilesLength.add(cleanedFile.length());
                                    // The type string combines the kind with the optional flags.
                                    // For example, the mode "clean,near_duplicates" gives
                                    // "clean,near_duplicates".
                                    String toDoFileType_cmd = "clean";
                                    if (command.move_Clean_andOr_Original.indexOf("overwrite_by_filename") > -1)
                                        toDoFileType_cmd += ",overwrite_by_filename";
                                    if (command.move_Clean_andOr_Original.indexOf("near_duplicates") > -1)
                                        toDoFileType_cmd += ",near_duplicates";
                                    command.toDoFileType.add(toDoFileType_cmd);
                                    command.totalBytes += cleanedFile.length();
                                    setProgressMessage("Initializing " + command.toDoFiles.size() + " files...");
                                } catch (Throwable t) {
                                }
                            }
                        }

                        // Since && binds tighter than ||, raster files are queued as originals
                        // whatever the flags, errors or existence. Other files need the "original"
                        // flag, no errors and an existing file; warnings are not checked here.
                        if(command.move_Clean_andOr_Original.indexOf("original") > -1 && !daoEntryFile.hasErrors() && daoEntryFile.isExists() ||
                           isRasterFile) {

                            // File.length() gives 0 for a missing file, so a missing raster file
                            // adds nothing to totalBytes.
                            File origFile = daoEntryFile.getFileOriginal();

                            // Search the grid items for this file
                            JSONObject gridItem = null;
                            if(command.jsonGridItems != null)
                            for(JSONObject jsonItem : command.jsonGridItems){
                                String _id = jsonItem.get("findFileID").toString();
                                if (_id.equalsIgnoreCase(daoEntryFile.getEntryId() + "")) {
                                    gridItem = jsonItem;
                                    break;
                                }
                            }

                            try {
                                command.toDoFiles.add(daoEntryFile);
                                // The matching grid row, or null when there is none, travels with
                                // this item to the uploader.
                                command.toDoFileJson.add(gridItem);
                                command.toDoFilesLength.add(origFile.length());
                                String toDoFileType_cmd = "original";
                                if (command.move_Clean_andOr_Original.indexOf("overwrite_by_filename") > -1)
                                    toDoFileType_cmd += ",overwrite_by_filename";
                                if (command.move_Clean_andOr_Original.indexOf("near_duplicates") > -1)
                                    toDoFileType_cmd += ",near_duplicates";
                                command.toDoFileType.add(toDoFileType_cmd);
                                command.totalBytes += origFile.length();
                                setProgressMessage("Initializing " + command.toDoFiles.size() + " files...");
                            } catch (Throwable t) {
                            }
                        }

                    }
                };
                // Queue order follows selection order, with a cleaned item queued before the
                // original of the same entry.
                for(DaoEntryFile daoEntryFile : command.selectedEntries) {
                    daoEntryFile.accept(visitor);
                }
            } catch (Throwable t) {
                // Nothing is uploaded and the summary reports the copy or move as failed.
                LASExplorer.logException(t);
                command.error = t;
            }

            // Reset thread variables using thread count
            for (int i = 0; i < command.maxThreads; i++) {
                command.threadStatus.add("available");
                command.threadStart.add(Long.valueOf(0));
                command.threadBytes.add(Long.valueOf(0));
                command.threadFileType.add("");
                command.threadFile.add("");
                command.threadFileID.add(Long.valueOf(-1));
                command.threadResponse.add("");
                command.uploadedFilepath.add("");
                command.threadS3.add(null);
            }

            // Upload Loop
            command.timeStart = System.currentTimeMillis();
            final WindowFind winFindGui = WindowFind.getSingleton();
            setProgressMessage("Uploading " + command.toDoFiles.size() + " files...");
            int iFile = 0;
            // With nothing queued, or after a failure while queueing, the loop never runs, and the
            // summary reports 0 files.
            while(command.error == null && command.completedThreads < command.toDoFiles.size()){
                // Loop through threads and start available ones
                for(int i = 0; i < command.maxThreads; i++){
                    // A free slot takes the next queue item; once iFile reaches the queue size,
                    // free slots stay idle until the loop ends.
                    if(command.threadStatus.get(i) == "available") {
                        // Start upload thread
                        if(iFile < command.toDoFiles.size()){
                            command.threadStatus.set(i, "uploading");
                            // The thread gets the slot index i and the shared response and path
                            // lists, plus the upload type and grid row for this queue item.
                            DoUploadFilesStoreS3Thread S3upload = new DoUploadFilesStoreS3Thread(command.toDoFiles.get(iFile), i, command.threadResponse, command.uploadedFilepath, gui, cloudFolderID, command.moveOrCopy, command.toDoFileType.get(iFile), command.toDoFileJson.get(iFile));
                            command.threadS3.set(i, new Thread(S3upload));
                            command.threadS3.get(i).start();
                            command.threadStart.set(i, System.currentTimeMillis());
                            command.threadBytes.set(i, command.toDoFilesLength.get(iFile));
                            command.threadFileType.set(i, command.toDoFileType.get(iFile));
                            command.threadFile.set(i, command.toDoFiles.get(iFile).getFilenameOriginal());
                            command.threadFileID.set(i, (long)iFile);
                            command.threadResponse.set(i, "");
                            command.uploadedFilepath.set(i, "");
                            iFile++;
                        }
                    }
                    else if(command.threadStatus.get(i) == "uploading"){
                        // Check is file upload is complete, if so, update GUI and list
                        if(!command.threadS3.get(i).isAlive()){
                            long _iFile = command.threadFileID.get(i);

                            // Check for files that didn't actually upload
                            if(command.threadResponse.get(i) == "duplicate"){
                                command.duplicateFiles.add(command.threadFileID.get(i));
                            }
                            if(command.threadResponse.get(i).indexOf("error") > -1){
                                command.errorFiles.add(command.threadFileID.get(i));
                            }

                            // Add bytes uploaded for thread complete
                            if(command.threadResponse.get(i) != "duplicate" && command.threadResponse.get(i).indexOf("error") == -1){
                                command.totalBytesUploaded += command.threadBytes.get(i);
                                command.totalFilesUploaded++;
                            }
                            else{
                                // Subtract bytes total from duplicate file size so total progress bar percent doesn't get fucked up
                                command.totalBytes -= command.threadBytes.get(i);
                            }
                            // Counted for every outcome, so the loop still finishes when all
                            // uploads fail.
                            command.completedThreads++;

                            // Called before the slot is cleared, so this slot's bytes still count
                            // in the active-thread figures.
                            UpdateProgressBar(command.toDoFiles.get((int)_iFile).getEntryId(), command.uploadedFilepath.get(i), command.threadResponse.get(i));
                            command.threadS3.set(i, null);
                            command.threadStart.set(i, 0L);
                            command.threadBytes.set(i, 0L);
                            command.threadFileType.set(i, "");
                            command.threadFile.set(i, "");
                            command.threadFileID.set(i, -1L);
                            command.threadResponse.set(i, "");
                            command.uploadedFilepath.set(i, "");
                            System.gc();
                            // The slot is marked available last, after all its fields are reset,
                            // so the next pass can reuse it.
                            command.threadStatus.set(i, "available");

                        }
                    }
                }

                // stopRequested comes from BackgroundWork. Breaking does not stop upload threads
                // already started, and their results are not tallied.
                if((command.completedThreads >= command.toDoFiles.size() && command.completedThreads > 0) || stopRequested){
                    break;
                }

                // Cancellation requested from the find window ends polling the same way.
                if(winFindGui.isCopyToStoreCancelRequested()) {
                    break;
                }

            }



            // Cleared so the next copy or move does not stop at once.
            winFindGui.setCopyToStoreCancelRequested(false);

            // Dispose upload status dialog
            if(!command.bElectron) {
                hideProgressDialog();
            }

            // Notify upload complete, disconnect from S3, etc
            DecimalFormat df = new DecimalFormat("0.0");
            // Minutes since the upload loop started; for example, 90000 ms gives 1.5.
            float elapsedTime = (((System.currentTimeMillis() - command.timeStart) / 1000F) / 60F);
            String progressMsg = command.error == null ? "MOVE COMPLETE!\n\n" : "MOVE FAILED!\n\n";
            // 1 means copy; any other value keeps the "MOVE" wording.
            if(command.moveOrCopy == 1)
                progressMsg = command.error == null ? "COPY COMPLETE!\n\n" : "COPY FAILED!\n\n";
            progressMsg += command.totalFilesUploaded + " files ";

            if(command.moveOrCopy == 0)
                progressMsg += "moved ";
            else
                progressMsg += "copied ";
            // With 2 duplicates and 1 failure, the line reads "N files moved (2 duplicates, 1
            // uploads failed)".
            if(command.duplicateFiles.size() > 0)
                progressMsg += "("+command.duplicateFiles.size() + " duplicates";

            if(command.errorFiles.size() > 0){
                if(command.duplicateFiles.size() > 0)
                    progressMsg += ", ";
                else
                    progressMsg += "(";
                progressMsg += command.errorFiles.size()+" uploads failed";
            }
            if(command.duplicateFiles.size() > 0 || command.errorFiles.size() > 0)
                progressMsg += ")";
            progressMsg += "\n";
            progressMsg += df.format(elapsedTime) + " minutes elapsed time\n";
            // MB here means 1000 × 1000 bytes, the same unit used by the progress bar.
            progressMsg += df.format(((float)command.totalBytesUploaded / 1000F / 1000F)) + "MB uploaded\n";
            if(!command.bElectron) {
                JOptionPane.showMessageDialog(null, progressMsg);
            }
            else {
                // Newlines become <br> because the message is shown as HTML in the page.
                progressMsg = progressMsg.replace("\n", "<br>");
                String fx = "LASworx.JavaBridge.copyToStoreComplete(\"" + progressMsg + "\")";
                winFindGui.browserBridge.executeJavaScript(fx, "high");
            }
            // The storage connection is closed only after the summary has been shown or sent.
            winFindGui.FindToAWS.closeAwsS3();
        }// end method


        /**
         * Runs on the background thread once per finished upload and refreshes the Swing dialog or
         * the page with byte totals, speed, active slots and time remaining.
         */
        private void UpdateProgressBar(long fileID, String filepath, String thread_response){
            final DoUploadFilesStore command = DoUploadFilesStore.this;

            DecimalFormat df = new DecimalFormat("0.0");
            // Calculate upload speed and estimated time remaining
            long bytesRemaining = command.totalBytes - command.totalBytesUploaded;

            // Speed in MB per second from bytes uploaded so far. For example, 50,000,000 bytes in
            // 10 s gives 5.0, shown as 40.0 Mbps.
            float uploadSpeed = ((float)command.totalBytesUploaded / ((System.currentTimeMillis() - command.timeStart) / 1000F)) / 1000F / 1000F;
            // Zero speed, as when every finished upload so far was a duplicate, becomes 1 so the
            // estimate below does not divide by zero.
            if(uploadSpeed == 0)
                uploadSpeed = 1;
            // Seconds left. For example, 100 MB remaining at 5 MB/s gives 20.
            float estTimeRemaining = (float)bytesRemaining / (uploadSpeed * 1000F * 1000F);

            long currentBytesUploading = 0;
            int currentActiveThreads = 0;
            // Slots with a nonzero byte count are counted as active, which includes the slot that
            // just finished.
            for(int k = 0; k < command.maxThreads; k++){
                currentBytesUploading += command.threadBytes.get(k);
                if(command.threadBytes.get(k) > 0)
                    currentActiveThreads++;
            }

            // Format progress text in 3 lines
            String progressMsg = df.format(((float)command.totalBytesUploaded/1000F/1000F))+"MB / "+df.format(((float)command.totalBytes/1000F/1000F))+"MB";
            progressMsg += " @ "+df.format(uploadSpeed * 8F)+"Mbps \n";
            progressMsg += command.completedThreads + " / " + command.toDoFiles.size() + " files ";
            progressMsg += "[" + df.format(((float)currentBytesUploading/1000F/1000F))+"MB x "+currentActiveThreads + " threads] \n";

            // Under 90 seconds the estimate shows whole seconds; up to an hour it shows minutes.
            if(estTimeRemaining < 90){
                progressMsg += (int)estTimeRemaining + " seconds";
            }
            else if(estTimeRemaining < 60 * 60){
                progressMsg += df.format(estTimeRemaining / 60F) + " minutes";
            }
            else if(estTimeRemaining < 60 * 60 * 72){
                // 0 to 72 hours show hours estimate
                progressMsg += df.format(estTimeRemaining / 60F / 60F) + " hours";
            }
            else{
                // > 72 hours show days
                progressMsg += df.format(estTimeRemaining / 60F / 60F / 24F) + " days";
            }
            progressMsg += " remaining...";

            // Percentage is by file count, not bytes; for example, 3 of 8 finished gives 37. The
            // queue cannot be empty here, because the loop only calls this method after an upload
            // finishes.
            int percentage = (command.completedThreads * 100) / command.toDoFiles.size();
            if(percentage > 100)
                percentage = 100;

            if(!command.bElectron) {
                setProgressPercentage(percentage);
                setProgressMessage(progressMsg);
            }
            else {
                progressMsg = progressMsg.replace("\n", "<br>");
                // Escape the path for use inside a JavaScript string literal
                filepath = filepath.replace("\\", "\\\\").replace("\"", "\\\"");
                // Sends percentage, message, entry ID, uploaded path and the raw thread response
                // to the page.
                String fx = "LASworx.JavaBridge.copyToStoreProgress(\"" + percentage + "\", \"" + progressMsg + "\", " + fileID + ", \"" + filepath + "\", \"" + thread_response + "\")";
                WindowFind.getSingleton().browserBridge.executeJavaScript(fx, "high");
            }
        }//end method UpdateProgressBar


    }// end Class StoreLASFilesBackground


    /**
     * The foreground step passed to TaskManager; it does nothing, because all reporting happens in
     * the background work.
     */
    private class StoreLASFilesCleanup extends ForegroundWork{

        public StoreLASFilesCleanup() {
            super(gui, TaskType.STORE_LAS_FILES_CATALOG);
        }

        @Override
        public void doForegroundWork() {
        }

    }// end Class StoreLASFilesCleanup

}
