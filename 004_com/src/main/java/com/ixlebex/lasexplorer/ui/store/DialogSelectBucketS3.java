/*
 * Lets the user pick a cloud storage bucket and starts moving or copying the chosen files there.
 * showWindow builds one modal dialog and keeps it in a static singleton. The constructor makes
 * sure the user is signed in, prompting a login if needed, then fetches the bucket list over HTTP.
 * If the list is empty it creates a default bucket and lists again. It fills a combo box,
 * preselects the bucket saved in the database and saves each new choice. OK sends an upload
 * command with the chosen bucket ID. A failure in the constructor clears isInternetConnection, so
 * showWindow closes the dialog instead of showing it.
 */
package com.ixlebex.lasexplorer.ui.store;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.ui.find.DialogStoreService;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.find.DoUploadFilesStore;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.ui.find.DialogStoreLogin;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Dialog for choosing the STORE bucket that the selected files are moved or copied to
 */
public class DialogSelectBucketS3
		extends JDialog {
    private static final long serialVersionUID = 4844722576181511790L;
    /**
     * At most one dialog is held here; close resets it to null so the next showWindow builds a
     * fresh one.
     */
    private static DialogSelectBucketS3 singleton;

    private List<DaoEntryFile> selectedEntries;
    private List<JSONObject> cloudFolder;
    /**
     * Zero means move; any other value means copy, both for the wording and for the upload
     * command.
     */
    private long moveOrCopy;
    private WindowFind guiPro;

    /**
     * 1 when the constructor finished building the dialog, 0 when sign-in failed or an exception
     * occurred.
     */
    private int isInternetConnection;
    private JPanel panel;
    private JButton buttonOK;

    private JComboBox comboBucketList;

    public static void showWindow(WindowFind guiPro, List<DaoEntryFile> selectedEntries, long moveOrCopy) {
        if (singleton == null) {
            final DialogSelectBucketS3 window = new DialogSelectBucketS3(guiPro, selectedEntries, moveOrCopy);
            if ( window.isInternetConnection == 1 ) {
                // The default close is turned off so the window's close button goes through close,
                // which also clears the singleton.
                window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                window.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent we) {
                        window.close();
                    }
                });

                // Display the window in the center of the screen
                window.setSize(300, 270);
                Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                int frameWidth = window.getWidth();
                int frameHeight = window.getHeight();
                // Centred horizontally and placed one third down: on a 1920 x 1080 usable area,
                // the 300 x 270 window sits at x = 810, y = 270.
                int framePositionX = (display.width - frameWidth) / 2;
                int framePositionY = (display.height - frameHeight) / 3;
                window.setLocation(framePositionX, framePositionY);
                window.setResizable(false);

                // Modal, so setVisible blocks until the dialog is disposed.
                window.setModal(true);

                // Display the dialog
                singleton = window;
                singleton.setVisible(true);
            }
            else {
                singleton = null;
                window.close();
            }
        } else {
            // Reuses the existing dialog, with the entries and mode it was first built with,
            // ignoring the new arguments.
            singleton.setVisible(true);
        }
    }

    public DialogSelectBucketS3(WindowFind guiPro, List<DaoEntryFile> selectedEntries, long moveOrCopy) {
        this.selectedEntries = selectedEntries;
        this.guiPro = guiPro;
        this.moveOrCopy = moveOrCopy;

        // Assumed good until one of the checks below fails.
        this.isInternetConnection = 1; // YES

        // Check user login for AWS account
        if (!WindowFind.getSingleton().FindToAWS.getSignedIn()) {
            JOptionPane.showMessageDialog( null, "You are not currently signed in to LAS WORX STORE!\n\n" +
                    "In order to use Cloud Storage, please sign in with your email and password...");
            DialogStoreLogin.showWindow();
        }

        if (!WindowFind.getSingleton().FindToAWS.getSignedIn()) {
            this.isInternetConnection = 0 ; // NO

            // The UI is never built on this path; showWindow sees the 0 flag and closes the dialog
            // again.
            this.close();
            return;
        }

        String userID = WindowFind.getSingleton().FindToAWS.getUserID();

        try {
            if (this.moveOrCopy == 0){
                setTitle("Move Files to STORE");
            } else {
                setTitle("Copy Files to STORE");
            }

            /////////////////
            // get S3 bucket
            //:---------------------------------------------------------------
            // Configure the connection details
            //:---------------------------------------------------------------
            String link = DialogStoreService.accountApiUrl() + "/default/LOGaccount?f=CLOUDLIST&userID=" + userID;
            URL url = new URL(link);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // The list request uses GET with 15-second connect and read timeouts.
            con.setRequestMethod("GET");
            con.setRequestProperty("Content-Type", "application/json");
            con.setDoOutput(true);
            con.setConnectTimeout(15 * 1000);
            con.setReadTimeout(15 * 1000);

            // read the response from the server
            String response = Utilities.readResponse(con);

            // parse server response
            JSONParser jsonResponse = new JSONParser();
            JSONObject jsonBuckets = (JSONObject)jsonResponse.parse(response);

            // The response is expected to be a JSON object whose "cloudFolders" entry is an array
            // of folder objects.
            cloudFolder = (List<JSONObject>) jsonBuckets.get("cloudFolders");

            if (cloudFolder.size() == 0) {

                // create a new 'Default Bucket'
                String url_new_folder = DialogStoreService.accountApiUrl() + "/default/LOGaccount?f=CLOUD&userID=" + userID;

                // spaces are encoded as '+'
                url_new_folder = url_new_folder + "&folderName=Default+Bucket";

                // Reading the response is what sends this request; its body is not used.
                url = new URL(url_new_folder);
                con = (HttpURLConnection) url.openConnection();

                // reading the response sends the request
                // The create response is read only to complete the request, then discarded.
                Utilities.readResponse(con);

                // relist buckets
                url = new URL(DialogStoreService.accountApiUrl() + "/default/LOGaccount?f=CLOUDLIST&userID=" + userID);
                con = (HttpURLConnection) url.openConnection();
                // response is replaced, so the parse below reads either the first list or the new
                // list.
                response = Utilities.readResponse(con);

            }

            // parse and display
            jsonResponse = new JSONParser();
            jsonBuckets = (JSONObject)jsonResponse.parse(response);

            // Add components to top panel
            comboBucketList = new JComboBox();
            comboBucketList.setCursor(new Cursor(Cursor.HAND_CURSOR));
            // Items are added in this list's order, so a combo index is also an index into
            // cloudFolder; both listeners depend on this.
            cloudFolder = (List<JSONObject>) jsonBuckets.get("cloudFolders");

            // see if user has saved a value and set the combo-box accordingly...
            String lastS3Bucket = Database.getLastS3Bucket();
            // Falls back to the first bucket when nothing saved matches.
            int i_lastS3Bucket = 0;

            for(int i=0; i < cloudFolder.size(); i++) {
                String itemText = "";
                JSONObject fldr =  cloudFolder.get(i);
                itemText += fldr.get("folderName");

                // Compares the ID's text form, as it is saved, with the saved one. If several
                // match, the last one wins.
                if ((fldr.get("cloudFolderID") + "").equals(lastS3Bucket))
                    i_lastS3Bucket = i;

                comboBucketList.addItem(itemText);
            }

            // Keeps the saved index within the combo's items; when a match was found it is already
            // in range.
            if (i_lastS3Bucket > (comboBucketList.getItemCount() -  1))
                i_lastS3Bucket = 0;

            comboBucketList.setSelectedIndex(i_lastS3Bucket);

            // Saves every new selection as the last bucket, so the next dialog preselects it.
            comboBucketList.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    JComboBox cb = (JComboBox)e.getSource();
                    Integer i = cb.getSelectedIndex();
                    JSONObject fldr =  cloudFolder.get(i);
                    String folderID = fldr.get("cloudFolderID") + "";
                    Database.setLastS3Bucket(folderID);
                }
            });
            /////////////////

            JLabel lblAbout;
            if (this.moveOrCopy == 0){
                lblAbout = new JLabel("<html>Select the LAS WORX STORE bucket where your cleaned files will be MOVED.  " +
                        "(Duplicate files will not be moved.)</html>");
            } else {
                lblAbout = new JLabel("<html>Select the LAS WORX STORE bucket where your cleaned files will be COPIED.  " +
                        "(Duplicate files will not be copied.)</html>");
            }

            buttonOK = new JButton("OK");
            buttonOK.setCursor(new Cursor(Cursor.HAND_CURSOR));
            Font f = buttonOK.getFont();
            // XOR flips the bold bit, so a plain font becomes bold and an already-bold font loses
            // bold.
            buttonOK.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
            buttonOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // Get selected cloudFolderID

                    Integer i = comboBucketList.getSelectedIndex();
                    JSONObject fldr =  cloudFolder.get(i);
                    String cloudFolderID = fldr.get("cloudFolderID") + "";

                    // Upload...
                    Controller.doCommand(guiPro, new DoUploadFilesStore(guiPro, selectedEntries, cloudFolderID, moveOrCopy, "clean"));

                    close();
                }
            });

            JButton buttonCancel = new JButton("Cancel");
            buttonCancel.setCursor(new Cursor(Cursor.HAND_CURSOR));
            buttonCancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    close();
                }
            });

            // Banner image
            JLabel headerBanner = new JLabel();
            headerBanner.setIcon(new ImageIcon(getClass().getResource(
                    "/images/lasworx_store_cloud_banner.png")));
            headerBanner.setAlignmentX(Component.CENTER_ALIGNMENT);

            // How many buckets user has (if None, then change the wording of the header)
            if (comboBucketList.getItemCount() <= 0) {
                comboBucketList.setVisible(false);
                buttonOK.setVisible(false);
                lblAbout.setText("<html>Before you can move or copy files to LAS WORX STORE, " +
                        "you will need to setup your buckets first.  Click [Setup] to get started...</html>");
            }

            // Layout the components
            panel = new JPanel(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();

            constraints.fill = GridBagConstraints.BOTH;
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 3;
            constraints.insets = new Insets(0, 0, 0, 0);
            panel.add(headerBanner, constraints);

            constraints.fill = GridBagConstraints.BOTH;
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.gridwidth = 3;
            constraints.insets = new Insets(20, 10, 20, 10);
            panel.add(lblAbout, constraints);

            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.gridwidth = 3;
            constraints.weightx = 0;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.insets = new Insets(0, 10, 10, 10);
            panel.add(comboBucketList, constraints);

            // From here on, buttons keep their preferred size instead of stretching.
            constraints.fill = GridBagConstraints.NONE;

            constraints.gridx = 0;
            constraints.gridy = 4;
            constraints.gridwidth = 1;
            constraints.weightx = 1;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.insets = new Insets(20, 10, 10, 1);
            if (comboBucketList.getItemCount() <= 0)
                constraints.insets = new Insets(10, 10, 10, 10);
            panel.add(buttonCancel, constraints);

            constraints.gridx = 2;
            constraints.gridy = 4;
            constraints.gridwidth = 1;
            constraints.weightx = 0;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.insets = new Insets(20, 0, 10, 10);
            panel.add(buttonOK, constraints);

            setLayout(new BorderLayout());
            this.add(panel, BorderLayout.NORTH);
        } catch ( Throwable t ) {
            JOptionPane.showMessageDialog(null, t.getMessage());
            this.isInternetConnection = 0 ; // NO
        }
    }

    /**
     * Close the window
     */
    public void close() {
        // Disposing and clearing the singleton means a later showWindow signs in and fetches the
        // buckets again.
        dispose();
        singleton = null;
    }
}
