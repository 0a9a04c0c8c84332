/*
 * Fetches a single cataloged LAS file by GUID from the catalog server and shows it in a read-only
 * content window. The request is a form-encoded "view" POST. The response body is read as one
 * serialized Java object through a stream that checks every class name before it is resolved. An
 * IOException, including a rejected class, becomes a connection-refused dialog, and run returns
 * false on every path that ends normally.
 */
package com.ixlebex.lasexplorer.command.store;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Command pattern.
 */
public class DoCatalogFileView implements ICommand {

    private GUIBase gui;
    private long guid;

    public DoCatalogFileView(GUIBase gui, long guid) {
        this.gui = gui;
        this.guid = guid;
    }

    @Override
    public String getId() {
        return "doCatalogFileView";
    }

    @Override
    public boolean run() throws Throwable {
        String catalogIp = Database.getCatalogIp();
        String catalogPort = Database.getCatalogPort();

        // A fresh client is created on each call and shut down in the finally block below.
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("cmd", "view"));
            params.add(new BasicNameValuePair("guid", String.valueOf(guid)));

            /*
             * Connect to catalog server (download serialized object)
             */
            String targetUrl = "http://" + catalogIp + ":" + catalogPort + "/catalog";
            HttpPost httpPost = new HttpPost(targetUrl);
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpclient.execute(httpPost);
            // The status code is not examined; the body goes straight to deserialization. A body
            // that is not a serialized-object stream makes the ObjectInputStream constructor throw
            // an IOException, which is handled below.
            HttpEntity resEntity = response.getEntity();
            ObjectInputStream inStream = openCatalogStream(resEntity.getContent());
            try {
                // ClassNotFoundException and ClassCastException are not caught here, so they leave
                // run to its caller.
                LASFile catalogedLasFile = (LASFile) inStream.readObject();
                WindowFileContent.showWindowNonEditable(null, Arrays.asList(catalogedLasFile));
            } finally {
                inStream.close();
            }
        } catch (IOException e) {
            // The cursor is reset to the default before the modal dialog appears.
            gui.setCursor(null);
            Utilities.doConnectionRefused(gui, catalogIp, catalogPort, e);
        } finally {
            // When HttpClient instance is no longer needed, 
            // shut down the connection manager to ensure
            // immediate deallocation of all system resources
            try {
                // Exceptions from shutdown are ignored so they cannot replace the result or the
                // exception already in flight.
                httpclient.getConnectionManager().shutdown();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Wraps the response stream so that each class descriptor and each proxy interface name passes
     * through checkClassName before the default resolution runs.
     */
    private static ObjectInputStream openCatalogStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                checkClassName(desc.getName());
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                for (String name : interfaces) {
                    checkClassName(name);
                }
                return super.resolveProxyClass(interfaces);
            }
        };
    }

    /**
     * Leading '[' characters are stripped to find the element type. "[[I" has element "I", which
     * has no L...; form, so it is a primitive array and is accepted. "[Ljava.lang.String;" unwraps
     * to java.lang.String and is accepted. "org.x.Y" is rejected with InvalidClassException, an
     * IOException that run reports through the connection-refused dialog.
     */
    private static void checkClassName(String name) throws InvalidClassException {
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[') {
            dims++;
        }
        String element = name.substring(dims);
        if (dims > 0) {
            if (!(element.startsWith("L") && element.endsWith(";"))) {
                return; // array of primitives
            }
            element = element.substring(1, element.length() - 1);
        }
        if (!element.startsWith("java.") && !element.startsWith("com.ixlebex.")) {
            throw new InvalidClassException(name, "Unexpected class in catalog data");
        }
    }
}
