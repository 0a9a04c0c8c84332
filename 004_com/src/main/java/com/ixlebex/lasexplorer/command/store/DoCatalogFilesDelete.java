/*
 * Deletes the selected catalog entries from the catalog server and removes each confirmed one from
 * the table model. It first turns the selected view rows into tickets and collects them in a list,
 * so every lookup happens before any ticket is removed. It then sends one form-encoded "delete"
 * POST per ticket GUID over a shared client. The selection is cleared afterwards, and run returns
 * false.
 */
package com.ixlebex.lasexplorer.command.store;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.store.TableModelCatalog;
import com.ixlebex.lasexplorer.ui.store.WindowStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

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
public class DoCatalogFilesDelete implements ICommand {

    private WindowStore gui;

    public DoCatalogFilesDelete(WindowStore gui) {
        this.gui = gui;
    }

    @Override
    public String getId() {
        return "doCatalogFilesDelete";
    }

    @Override
    public boolean run() throws Throwable {
        String catalogIp = Database.getCatalogIp();
        String catalogPort = Database.getCatalogPort();
        JTable catalogTable = gui.getCatalogTable();
        TableModelCatalog tableModel = (TableModelCatalog) catalogTable.getModel();
        try {
            try (DefaultHttpClient httpclient = new DefaultHttpClient()) {
                List<Ticket> toBeDeleted = new ArrayList<>();
                // Rows are gathered from the last selected one back to the first, and each view
                // index is converted to a model index before the ticket is looked up.
                int[] selectedRows = catalogTable.getSelectedRows();
                int i = selectedRows.length - 1;
                while (i >= 0) {
                    int selectedRow = catalogTable.convertRowIndexToModel(selectedRows[i]);
                    Ticket ticket = tableModel.getData().get(selectedRow);
                    toBeDeleted.add(ticket);
                    i--;
                }

                for (Ticket ticket : toBeDeleted) {
                    String guid = String.valueOf(ticket.getGUID());

                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("cmd", "delete"));
                    params.add(new BasicNameValuePair("guid", String.valueOf(guid)));

                    /*
                     * Connect to catalog server
                     */
                    String targetUrl = "http://" + catalogIp + ":" + catalogPort + "/catalog";
                    HttpPost httpPost = new HttpPost(targetUrl);
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse response = httpclient.execute(httpPost);
                    int status = response.getStatusLine().getStatusCode();
                    // The body is consumed whatever the status, so the connection is released
                    // before the next ticket's request.
                    EntityUtils.consume(response.getEntity());

                    /*
                     * If successful, then remove the ticket from tableModel.
                     */
                    if (status == 200) {
                        tableModel.removeTicket(ticket);
                    } else {
                        // A failing ticket shows its own dialog and the loop goes on, so three
                        // failures produce three dialogs.
                        gui.setCursor(null);
                        JOptionPane.showMessageDialog(gui, "The file(s) could not be deleted from the catalog.");
                    }
                }
            }
        } catch (IOException e) {
            Utilities.doConnectionRefused(gui, catalogIp, catalogPort, e);
        }
        // Runs after both success and an IOException, so no stale selection is left behind.
        catalogTable.getSelectionModel().clearSelection();
        return false;
    }
}
