/*
 * Retrieves the selected catalog entries from the catalog server and writes each one to a local
 * folder. run asks for the target folder and then hands the work to TaskManager, together with a
 * background worker and a foreground cleanup. The worker sends one form-encoded "retrieve" POST
 * per selected ticket GUID and copies the response body into a file named by
 * LASExplorer.getOriginalFilename. The first failure ends the loop and is stored in the shared
 * error field. The cleanup then reads that field and shows either a connection dialog or an alert.
 */
package com.ixlebex.lasexplorer.command.store;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.store.TableModelCatalog;
import com.ixlebex.lasexplorer.ui.store.WindowStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Command pattern.
 */
public class DoCatalogFileRetrieve implements ICommand {

    private WindowStore gui;
    private JTable tableTicket;
    private TableModelCatalog tableModel;
    private File directory;
    /**
     * The catalog address is read once, when the command is built, and the same values feed both
     * the request URL and the connection-refused dialog.
     */
    private String catalogIp = Database.getCatalogIp();
    private String catalogPort = Database.getCatalogPort();

    /**
     * Written by the background worker and read by the foreground cleanup. It stays null when
     * every file succeeds or when the user stops the task.
     */
    private Throwable error;

    public DoCatalogFileRetrieve(WindowStore gui) {
        this.gui = gui;
        tableTicket = gui.getCatalogTable();
        tableModel = (TableModelCatalog) tableTicket.getModel();
    }

    @Override
    public String getId() {
        return "doCatalogFileRetrieve";
    }

    @Override
    public boolean run() throws Throwable {
        JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
        int returnVal = openDirChooser.showDialog(gui, "Retrieve Files");
        // Cancelling the folder chooser returns false without starting any work.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        directory = openDirChooser.getSelectedFile();
        JTable tableTicket = gui.getCatalogTable();
        tableTicket.getModel();
        int[] selectedRows = tableTicket.getSelectedRows();
        // The folder has already been chosen at this point, but an empty selection still ends the
        // command with false.
        if (selectedRows.length == 0) {
            return false;
        }

        // The selected-row count is passed to TaskManager, along with the background worker and
        // the cleanup that reports errors.
        TaskManager.doWork(gui, "Retrieving Files", selectedRows.length,
                "Processing:", true, new RetrieveLASFilesBackground(),
                new RetrieveLASFilesCleanup());
        return true;
    }

    private class RetrieveLASFilesBackground extends BackgroundWork {

        public RetrieveLASFilesBackground() {
            super(gui, TaskType.RETRIEVE_LAS_FILES_CATALOG);
        }

        @Override
        public void doBackgroundWork() {
            String newLine = System.getProperty("line.separator");

            try {
                try (DefaultHttpClient httpclient = new DefaultHttpClient()) {
                    // The selection is read again here, when the task runs, rather than reused
                    // from run.
                    int[] selectedRows = tableTicket.getSelectedRows();
                    int numFiles = selectedRows.length;
                    // Rows are processed from the last selected one back to the first.
                    int i = numFiles - 1;
                    while (i >= 0 && !stopRequested) {

                        // Progress counts the file about to be processed. With 4 files, the first
                        // pass (i=3) reports (1*100)/4 = 25 and the last pass (i=0) reports 100.
                        int progress = ((numFiles - i) * 100) / numFiles;
                        setProgressPercentage(progress);
                        try {
                            // Selected indexes are view indexes, so they are converted before
                            // indexing the model data; otherwise a sorted or filtered table would
                            // map to the wrong ticket.
                            int selectedRow = tableTicket.convertRowIndexToModel(selectedRows[i]);
                            Ticket ticket = tableModel.getData().get(selectedRow);
                            long guid = ticket.getGUID();
                            File ticketFile = ticket.getDisplayedFile();
                            String fileName = ticketFile.getName();

                            setProgressMessage(fileName);
                            // A second stop check after the message update skips the download when
                            // a stop arrives between the two checks.
                            if (stopRequested) {
                                break;
                            }

                            // The target folder is created, including any parents, if it does not
                            // yet exist.
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            File downloadFile = new File(directory, LASExplorer.getOriginalFilename(fileName));

                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            params.add(new BasicNameValuePair("cmd", "retrieve"));
                            params.add(new BasicNameValuePair("guid", String.valueOf(guid)));

                            /*
                             * Connect to catalog server
                             */
                            String targetUrl = "http://" + catalogIp + ":" + catalogPort + "/catalog";
                            HttpPost httpPost = new HttpPost(targetUrl);
                            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                            HttpResponse response = httpclient.execute(httpPost);
                            int status = response.getStatusLine().getStatusCode();
                            // Any status below 400 is treated as success. Higher statuses are
                            // logged as an IOException but not thrown, so the loop moves on to the
                            // next file.
                            if (status < 400) {
                                HttpEntity resEntity = response.getEntity();
                                InputStream resStream = resEntity.getContent();
                                try {
                                    // The body is decoded with the platform default charset and
                                    // copied one character at a time. Each '\n' becomes the system
                                    // line separator, and every other character, '\r' included, is
                                    // written unchanged.
                                    BufferedReader bis = new BufferedReader(new InputStreamReader(resStream));
                                    BufferedWriter bos = new BufferedWriter(new FileWriter(downloadFile));
                                    try {
                                        int ch = bis.read();
                                        while (ch >= 0) {
                                            if (ch == '\n') {
                                                bos.write(newLine);
                                            } else {
                                                bos.write(ch);
                                            }
                                            ch = bis.read();
                                        }
                                    } finally {
                                        bis.close();
                                        bos.close();
                                    }
                                } finally {
                                    resStream.close();
                                }
                            } else {
                                // The error body is consumed so the shared client's connection can
                                // be released before the next request.
                                EntityUtils.consume(response.getEntity());
                                LASExplorer.logException(new IOException("Server returned status " + status + " for " + fileName));
                            }
                        } catch (Throwable t) {
                            LASExplorer.logException(t);
                            throw t;
                        }
                        // The index only moves down after a file completes, because any throw
                        // leaves the loop.
                        i--;
                    }
                }
            } catch (Throwable t) {
                error = t;
            }
        }
    }

    private class RetrieveLASFilesCleanup extends ForegroundWork {

        public RetrieveLASFilesCleanup() {
            super(gui, TaskType.RETRIEVE_LAS_FILES_CATALOG);
        }

        @Override
        public void doForegroundWork() {
            // Status errors are only logged inside the loop, so this path sees only the exception
            // that stopped it. An IOException opens the connection-refused dialog with the catalog
            // address, and anything else opens a generic alert.
            if (error != null) {
                if (error instanceof IOException) {
                    Utilities.doConnectionRefused(gui, catalogIp, catalogPort, error);
                } else {
                    LASExplorer.logExceptionAlert(error);
                }
            }
        }
    }
}
