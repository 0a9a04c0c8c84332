package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.data.Database;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * The store account of the service mode (no dialog): signs the user in or out with the account
 * API, as DialogStoreLogin does in the desktop program, and removes root folders for the Electron
 * front end. The account API is at the property store.account.url (default
 * https://api.vendor.example).
 */
public class DialogStoreService {
	private final WindowFind gui;
	private boolean isSignedIn = false;

	public DialogStoreService(WindowFind gui) {
		this.gui = gui;
	}

	/** Base URL of the account API. */
	public static String accountApiUrl() {
		String url = Database.getProperty("store.account.url");
		return Utilities.isEmpty(url) ? "https://api.vendor.example" : url;
	}

	/**
	 * Signs out when signed in; otherwise signs in with the email and password. Returns the user
	 * id, or "" when not signed in.
	 */
	@SuppressWarnings("unchecked")
	public String doSignIn(String email, String pwd, boolean showErrorMsg) {
		String userID = "";
		if (isSignedIn) {
			isSignedIn = false;
		} else {
			try {
				URL url = new URL(accountApiUrl() + "/default/LOGaccount?f=LOGIN&email=" + URLEncoder.encode(String.valueOf(email), "UTF-8") + "&pwd=" + URLEncoder.encode(String.valueOf(pwd), "UTF-8"));
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("GET");
				con.setConnectTimeout(10000);
				con.setReadTimeout(10000);
				JSONObject jsonUser = (JSONObject) new JSONParser().parse(Utilities.readResponse(con));
				if ("success".equals(jsonUser.get("response"))) {
					List<JSONObject> user = (List<JSONObject>) jsonUser.get("user");
					userID = user.get(0).get("userID").toString();
					isSignedIn = true;
					Database.setStoreSigninEmail(email);
					Database.setStoreSigninPwd(pwd);
					Database.setStoreUserID(userID);
				}
			} catch (Throwable t) {
				if (showErrorMsg) {
					LASExplorer.logException(t);
				}
				isSignedIn = false;
			}
		}
		if (!isSignedIn) {
			try {
				Database.setStoreUserID("");
				Database.setStoreSigninEmail("");
				Database.setStoreSigninPwd("");
			} catch (SQLException e) {
				LASExplorer.logException(e);
			}
		}
		gui.FindToAWS.setSignedIn(isSignedIn);
		if (isSignedIn) {
			gui.FindToAWS.initUser();
		}
		return userID;
	}

	/** Signs in for the front end and tells it the outcome (user id, or "" on failure). */
	public void doSignIn2(String email, String pwd) {
		isSignedIn = false;
		String userID = doSignIn(email, pwd, true);
		gui.browserBridge.broadcastServiceStartup_callback(userID);
	}

	/** Removes a root folder from the scan, the database and the cloud copy of the index. */
	public void doRemoveRootFolder2(long rootFolderId) {
		gui.deletingDirs = true;
		try {
			gui.browserBridge.removeRootFolder(rootFolderId + "");
		} finally {
			gui.deletingDirs = false;
		}
		gui.FindToAWS.delFindTreeFolder(rootFolderId + "");
		gui.browserBridge.executeJavaScript("LASworx.JavaBridge.broadcastDeleteFolder(\"" + rootFolderId + "\")", "high");
		TaskManager.startBackgroundTasks();
	}
}
