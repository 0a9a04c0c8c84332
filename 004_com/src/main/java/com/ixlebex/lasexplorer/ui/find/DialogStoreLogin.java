/*
 * Shows a modal, reusable account dialog that signs a user in to a remote store service over HTTP
 * GET and reflects the result in its own labels, in the saved settings and in the find window.
 * showWindow builds one shared instance on first use and only re-shows it afterwards. Closing
 * merely hides the dialog, so sign-in state survives between openings. The constructor scales
 * fonts and HTML label templates to the screen, lays out a header, an empty middle and a footer,
 * and wires label "buttons" to handlers. It then tries a silent sign-in with credentials saved in
 * Database. doSignIn toggles between signing in and signing out, and a successful sign-in also
 * calls doCreateServiceBucket, which builds its query with getParamsString and sends it through
 * sendGetRequest.
 */
package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class DialogStoreLogin extends JDialog {
	private static final long serialVersionUID = 4844722576181511790L;
	/**
	 * Shared instance created lazily by showWindow; it stays null until the first call.
	 */
	private static DialogStoreLogin singleton;
    /**
     * Toggled by doSignIn: a call while true signs out, and a call while false attempts a sign-in.
     * It also decides which controls are shown and what WindowFind is told.
     */
    private boolean isSignedIn = false;
    /**
     * User array from the last successful sign-in reply; only element 0 is read, and it is reset
     * to null whenever the dialog ends up signed out.
     */
    private List<JSONObject> user_info;
	private JLabel storeLogo, lblUserInfo, lblEmail, lblPwd;
	private JTextField fieldEmail;
	private JPasswordField fieldPwd;
	private JLabel buttonForgotPwd, buttonSignIn, buttonOpenBrowser, buttonClose;
	
	/**
	 * Default HTML texts at fixed sizes; the constructor rebuilds each one with scaled font sizes
	 * before any label uses it. The placeholders in braces are filled in by doSignIn with
	 * String.replace.
	 */
	private String str_lblUserInfo_not_signed_in = "<html><body style='font-size:15pt; color:#ffffff; padding:0px 0px 6px 0px;'><div style='font-weight:bold;'>Welcome!</div><div style='font-size:12pt;'>Please sign in to STORE...</div></body></html>";
	private String str_lblUserInfo_signed_in = "<html><body style='font-size:15pt; color:#ffffff; padding:0px 0px 6px 0px;'><div style='font-weight:bold;'>Hello {first_name}!</div><div style='font-size:12pt;'>Signed in as<span style='font-size:14pt; font-weight:bold;'> {email}</span></div><div style='font-size:12pt;'>Service Tier {tier}</div></body></html>";
	private String str_buttonSignIn_signin = "<html><body style='font-size:12pt; font-weight:bold; color:#ffffff; padding:3px 8px 3px 8px; margin:6px 0px 4px 2px; border:1px solid #ffffff; white-space:nowrap;'>SIGN IN</body></html>";
	private String str_buttonSignIn_signout = "<html><body style='font-size:12pt; font-weight:bold; color:#dddddd; padding:3px 8px 3px 8px; margin:0px 0px 4px 2px; border:1px dashed #dddddd; white-space:nowrap;'>sign out</body></html>";
	private String str_buttonClose = "<html><body style='font-size:12pt; font-weight:bold; color:#333333; padding:3px 8px 3px 8px; margin:6px 0px 4px 2px; border:1px solid #333333; white-space:nowrap;'>CLOSE</body></html>";
	private String str_buttonOpenBrowser = "<html><body style='font-size:12pt; font-weight:bold; color:#333333; padding:3px 8px 3px 8px; margin:6px 0px 4px 2px; border:1px solid #333333; white-space:nowrap;'>OPEN STORE.VENDOR.EXAMPLE</body></html>";
	/**
	 * Multiplier derived from screen resolution, at least 1; the size strings below keep these
	 * unscaled values only until the constructor recomputes them.
	 */
	private double fontScale = 1.00;
	private String font12pt = "12pt";
	private String font14pt = "14pt";
	private String font15pt = "15pt";
	
	/**
	 * Creates the dialog on the first call and shows it; later calls reuse the same instance and
	 * its sign-in state. Because the dialog is modal, setVisible(true) blocks the caller until
	 * doClose hides it.
	 */
	public static void showWindow() {
		if(singleton == null) {
			DialogStoreLogin window = new DialogStoreLogin();
            // The window frame's close button is routed to doClose, which hides rather than
            // disposes, so the singleton stays usable.
            window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
		        @Override
		        public void windowClosing(WindowEvent we) {
		        	// Uses the static field, which is assigned before the dialog is shown, so it
		        	// is set whenever a close can happen.
		        	singleton.doClose();
		        }
		    });
			// Size scales with fontScale; at a scale of 1.5 the dialog becomes 675 by 450 pixels
			// and its minimum 450 by 450.
			window.setSize((int)(450 * window.fontScale), (int)(300 * window.fontScale));
			window.setMinimumSize(new Dimension((int)(300 * window.fontScale), (int)(300 * window.fontScale)));
	        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
	        Rectangle display = env.getMaximumWindowBounds();
	        int frameWidth = window.getWidth();
	        int frameHeight = window.getHeight();
	        // Centres horizontally and puts the top a third of the way down the usable screen
	        // area; a 1920 by 1040 area and a 450 by 300 dialog give (735, 246).
	        int framePositionX = (display.width - frameWidth)/2;
	        int framePositionY = (display.height - frameHeight)/3;
	        window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
	        // Modality must be set before setVisible, because showing a modal dialog blocks until
	        // it is hidden.
	        window.setModal(true);
			singleton = window;
			singleton.setVisible(true);
		} else {
			singleton.setVisible(true);
		}
	}
	
	/**
	 * Builds the whole UI and then attempts a sign-in with saved credentials without error
	 * dialogs, so the account can already show as signed in when first opened.
	 */
	public DialogStoreLogin() {
		this.setTitle("NORTHWIND STORE - User Account");
		Utilities.setApplicationIcon(this, "/images/store_icon.png");
		
		// Get font scale...
		this.fontScale = LogViewConstant.SCREEN_RESOLUTION/140.00;
		// Scale is resolution divided by 140, never below 1. A resolution of 210 gives 1.5, so
		// 12pt becomes 18pt, 14pt becomes 21pt, and 15pt becomes 22pt after the int cast truncates
		// 22.5.
		if(this.fontScale < 1) {this.fontScale = 1;}
		this.font12pt = String.valueOf((int)(12 * this.fontScale)) + "pt";
		this.font14pt = String.valueOf((int)(14 * this.fontScale)) + "pt";
		this.font15pt = String.valueOf((int)(15 * this.fontScale)) + "pt";
		this.str_lblUserInfo_not_signed_in = "<html><body style='font-size:" + this.font15pt + "; color:#ffffff; padding:0px 0px 6px 0px;'><div style='font-weight:bold;'>Welcome!</div><div style='font-size:" + this.font12pt + ";'>Please sign in to STORE...</div></body></html>";
		this.str_lblUserInfo_signed_in = "<html><body style='font-size:" + this.font15pt + "; color:#ffffff; padding:0px 0px 6px 0px;'><div style='font-weight:bold;'>Hello {first_name}!</div><div style='font-size:" + this.font12pt + ";'>Signed in as<span style='font-size:" + this.font14pt + "; font-weight:bold;'> {email}</span></div><div style='font-size:" + this.font12pt + ";'>Service Tier {tier}</div></body></html>";
		this.str_buttonSignIn_signin = "<html><body style='font-size:" + this.font12pt + "; font-weight:bold; color:#ffffff; padding:3px 8px 3px 8px; margin:6px 0px 4px 2px; border:1px solid #ffffff; white-space:nowrap;'>SIGN IN</body></html>";
		this.str_buttonSignIn_signout = "<html><body style='font-size:" + this.font12pt + "; font-weight:bold; color:#dddddd; padding:3px 8px 3px 8px; margin:0px 0px 4px 2px; border:1px dashed #dddddd; white-space:nowrap;'>sign out</body></html>";
		this.str_buttonClose = "<html><body style='font-size:" + this.font12pt + "; font-weight:bold; color:#333333; padding:3px 8px 3px 8px; margin:6px 0px 4px 2px; border:1px solid #333333; white-space:nowrap;'>CLOSE</body></html>";
		this.str_buttonOpenBrowser = "<html><body style='font-size:" + this.font12pt + "; font-weight:bold; color:#333333; padding:3px 8px 3px 8px; margin:6px 0px 4px 2px; border:1px solid #333333; white-space:nowrap;'>OPEN STORE.VENDOR.EXAMPLE</body></html>";
		
		// Header stacks a darker title bar in row 0 above the sign-in form in row 1, both filling
		// the width.
		JPanel header = new JPanel(new GridBagLayout());
		header.setOpaque(true);
		header.setBackground(new Color(0x6B8CB8));
		GridBagConstraints c = new GridBagConstraints();
		
		JPanel title_bar = new JPanel(new GridBagLayout());
		title_bar.setBorder(BorderFactory.createEmptyBorder(6, 12, 10, 8));
		title_bar.setOpaque(true);
		title_bar.setBackground(new Color(0x4B6C98));

		c = new GridBagConstraints();
		this.storeLogo = new JLabel();
		this.storeLogo.setIcon(new ImageIcon(this.getClass().getResource("/images/lasworx_store_logo_40px.png")));
		this.storeLogo.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		this.storeLogo.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.storeLogo.setToolTipText("Click to open store.vendor.example...");
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.LINE_START;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		title_bar.add(this.storeLogo, c);
		
		JLabel lblServiceLabel = new JLabel("<html><body style='font-size:" + this.font12pt + "; color:#ffffff; font-weight:bold; margin:0px 0px 5px 4px;'>USER ACCOUNT</body></html>");
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.LAST_LINE_END;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		title_bar.add(lblServiceLabel, c);

		c.gridx = 2;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.00;
		// Empty box in the only weighted column absorbs spare width, keeping logo and caption at
		// the left.
		title_bar.add(Box.createHorizontalBox(), c);
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.00;
		header.add(title_bar, c);
		
		JPanel user_account = new JPanel(new GridBagLayout());
		user_account.setBorder(BorderFactory.createEmptyBorder(8, 16, 12, 16));
		user_account.setOpaque(true);
		user_account.setBackground(new Color(0x6B8CB8));
		
		// Form grid uses column 0 for captions and columns 1 to 3 for fields, with the user info
		// text spanning all four columns in row 1.
		c = new GridBagConstraints();
		this.lblUserInfo = new JLabel(this.str_lblUserInfo_not_signed_in);
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 4;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 4.00;
		user_account.add(this.lblUserInfo, c);
		
		this.lblEmail = new JLabel("<html><body style='font-size:" + this.font12pt + "; color:#ffffff; padding-right:5px;'>email</body></html>");
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.LINE_END;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		user_account.add(this.lblEmail, c);
		
		this.fieldEmail = new JTextField();
		this.fieldEmail.setForeground(new Color(0x000000));
		this.fieldEmail.setBackground(new Color(0xffffff));
		this.fieldEmail.setSelectionColor(new Color(0x4B6C98));
		this.fieldEmail.setSelectedTextColor(new Color(0xffffff));
		this.fieldEmail.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		this.fieldEmail.setFont(new Font("Arial", Font.PLAIN, (int)(14 * fontScale)));
		c.gridx = 1;
		c.gridy = 2;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 4.00;
		user_account.add(this.fieldEmail, c);

		// Blank HTML label that only adds vertical padding between the email and password rows.
		JLabel lblSpacer1 = new JLabel("<html><body style='padding:4px 0px 0px 0px;'></body></html>");
		c.gridx = 0;
		c.gridy = 3;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		user_account.add(lblSpacer1, c);

		this.lblPwd = new JLabel("<html><body style='font-size:" + this.font12pt + "; color:#ffffff; padding-right:5px;'>password</body></html>");
		c.gridx = 0;
		c.gridy = 4;
		c.anchor = GridBagConstraints.LINE_END;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		user_account.add(this.lblPwd, c);
		
		this.fieldPwd = new JPasswordField();
		this.fieldPwd.setForeground(new Color(0x000000));
		this.fieldPwd.setBackground(new Color(0xffffff));
		this.fieldPwd.setSelectionColor(new Color(0x4B6C98));
		this.fieldPwd.setSelectedTextColor(new Color(0xffffff));
		this.fieldPwd.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		this.fieldPwd.setFont(new Font("Arial", Font.PLAIN, (int)(14 * fontScale)));
		c.gridx = 1;
		c.gridy = 4;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 4.00;
		user_account.add(this.fieldPwd, c);

		this.buttonForgotPwd = new JLabel("<html><body style='font-size:" + this.font12pt + "; color:#d6e3ee;'>forgot password?</body></html>");
		this.buttonForgotPwd.setCursor(new Cursor(Cursor.HAND_CURSOR));
		c.gridx = 1;
		c.gridy = 5;
		c.anchor = GridBagConstraints.LINE_START;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 1.00;
		user_account.add(this.buttonForgotPwd, c);
		
		c.gridx = 0;
		c.gridy = 5;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		user_account.add(Box.createHorizontalBox(), c);
		
		// Plain labels act as buttons here; doSignIn swaps this one's text between the sign-in and
		// sign-out HTML.
		this.buttonSignIn = new JLabel(this.str_buttonSignIn_signin);
		this.buttonSignIn.setCursor(new Cursor(Cursor.HAND_CURSOR));
		c.gridx = 3;
		c.gridy = 5;
		c.anchor = GridBagConstraints.LINE_END;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 1.00;
		user_account.add(this.buttonSignIn, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.00;
		header.add(user_account, c);

		JPanel footer = new JPanel(new GridBagLayout());
		footer.setBorder(BorderFactory.createEmptyBorder(10, 16, 6, 16));
		footer.setOpaque(true);
		footer.setBackground(new Color(0xffffff));
		c = new GridBagConstraints();

		this.buttonOpenBrowser = new JLabel(this.str_buttonOpenBrowser);
		this.buttonOpenBrowser.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Footer labels are not focusable, so clicking them never takes keyboard focus from the
		// fields.
		this.buttonOpenBrowser.setFocusable(false);
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 4.00;
		footer.add(this.buttonOpenBrowser, c);

		this.buttonClose = new JLabel(this.str_buttonClose);
		this.buttonClose.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.buttonClose.setFocusable(false);
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.LINE_END;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		footer.add(this.buttonClose, c);
		
		// Empty white panel in the CENTER region takes any extra height, so header and footer keep
		// their preferred sizes.
		JPanel middle = new JPanel();
		middle.setOpaque(true);
		middle.setBackground(new Color(0xffffff));
		
		this.setLayout(new BorderLayout());
		this.setBackground(new Color(0xffffff));
		this.add(header, BorderLayout.NORTH);
		this.add(middle, BorderLayout.CENTER);
		this.add(footer, BorderLayout.SOUTH);
		
		// Handlers fire on mousePressed, so an action starts as soon as the button is pressed, not
		// on release.
		this.buttonSignIn.addMouseListener(
	      new MouseAdapter() {
	        public void mousePressed(MouseEvent e) {
	    		DialogStoreLogin dialog = DialogStoreLogin.this;
	    		// The email is trimmed but the password is passed exactly as typed.
	    		String email = dialog.fieldEmail.getText().trim();
	    		// getPassword returns a char array, which is turned into a String for the request
	    		// URL.
	    		String pwd = new String(dialog.fieldPwd.getPassword());
	    		dialog.doSignIn(email, pwd, true);
	        }
	      }
	    );
		
		this.fieldPwd.addKeyListener(
		  new KeyListener() {
		    public void keyTyped(KeyEvent e) {
		      // keyTyped reports Enter as the character VK_ENTER, so pressing Enter in the
		      // password field submits the same way as the sign-in label.
		      if(e.getKeyChar() == (char)KeyEvent.VK_ENTER) {
		    		DialogStoreLogin dialog = DialogStoreLogin.this;
		    		String email = dialog.fieldEmail.getText().trim();
		    		String pwd = new String(dialog.fieldPwd.getPassword());
		    		dialog.doSignIn(email, pwd, true);
		      }
		    }
		    public void keyPressed(KeyEvent e) {
		    }
		    public void keyReleased(KeyEvent e) {
		    }
		  }
		);
		
		this.buttonForgotPwd.addMouseListener(
	      new MouseAdapter() {
	        public void mousePressed(MouseEvent e) {
	    		DialogStoreLogin dialog = DialogStoreLogin.this;
	    		String email = dialog.fieldEmail.getText().trim();
	    		// Passes whatever the email field holds; doForgotPassword checks its format before
	    		// anything is sent.
	    		dialog.doForgotPassword(email);
	        }
	      }
	    );

		this.buttonClose.addMouseListener(
	      new MouseAdapter() {
	        public void mousePressed(MouseEvent e) {
	        	DialogStoreLogin dialog = DialogStoreLogin.this;
	    		dialog.doClose();
	        }
	      }
	    );
		
		this.storeLogo.addMouseListener(
	      new MouseAdapter() {
	        public void mousePressed(MouseEvent e) {
	        	DialogStoreLogin dialog = DialogStoreLogin.this;
	    		// The logo and the footer label both open the store site in the system browser.
	    		dialog.doRunBrowser("https://store.vendor.example");
	        }
	      }
	    );

		this.buttonOpenBrowser.addMouseListener(
	      new MouseAdapter() {
	        public void mousePressed(MouseEvent e) {
	        	DialogStoreLogin dialog = DialogStoreLogin.this;
	    		dialog.doRunBrowser("https://store.vendor.example");
	        }
	      }
	    );

		// Runs last so every control it touches already exists. With showErrorMsg false, a
		// rejected or offline attempt shows nothing but still goes through the not-signed-in path
		// in doSignIn, which clears the saved credentials.
		this.doSignIn(Database.getStoreSigninEmail(), Database.getStoreSigninPwd(), false);
	}
	
	/**
	 * Only hides the dialog; the instance, its fields and its sign-in state are kept for the next
	 * showWindow.
	 */
	public void doClose() {
		this.setVisible(false);
	}
	
	/**
	 * Acts as a toggle: when already signed in it just signs out; otherwise it sends the
	 * credentials to the account API and parses a JSON reply. The request runs on the calling
	 * thread, which from the listeners is the Swing event thread, so the dialog waits up to the
	 * timeouts. Either way it then updates WindowFind and the visible controls.
	 */
	public void doSignIn( String email, String pwd, boolean showErrorMsg ) {
		// Hidden while working and shown again at the end, so the label cannot be pressed again
		// mid-request.
		buttonSignIn.setVisible(false);
		if(isSignedIn) {
			// Sign-out only flips the flag; the shared not-signed-in block below resets the labels
			// and wipes the saved credentials.
			isSignedIn = false;
		} else {
			// Attempt to login...
			try {
	            /////////////////////////////////////////////////////
	            // Create request URL...
	            /////////////////////////////////////////////////////
				URL url = new URL(DialogStoreService.accountApiUrl() + "/default/LOGaccount?f=LOGIN&email=" + URLEncoder.encode(String.valueOf(email), "UTF-8") + "&pwd=" + URLEncoder.encode(String.valueOf(pwd), "UTF-8"));
		    	
		    	// Create connection...
		    	HttpURLConnection con = (HttpURLConnection)url.openConnection();
		        // Email and password were URL-encoded into the query string above; String.valueOf
		        // turns a null saved value into the text null instead of throwing.
		        con.setRequestMethod("GET");
		        con.setRequestProperty("Content-Type", "application/json");
		        con.setDoOutput(true);
		        // Connection and read each give up after 10 seconds, which lands in the catch
		        // below as a connection failure.
		        con.setConnectTimeout(10000); //set timeout to 10 seconds
		        con.setReadTimeout(10000);
				
		        /////////////////////////////////////////////////////
		        // Get response...
		        /////////////////////////////////////////////////////
		        String response = Utilities.readResponse(con);

				/////////////////////////////////////////////////////
				// Display login status...
				/////////////////////////////////////////////////////
		        JSONParser jsonResponse = new JSONParser();
		        // A parse failure, a missing response key or a reply that is not a JSON object
		        // throws, and the catch reports it as a connection error rather than a wrong
		        // password.
		        JSONObject jsonUser = (JSONObject)jsonResponse.parse(response);
	            // Only the exact string success counts as signed in; any other value is handled as
	            // a rejected login.
	            if (jsonUser.get("response").equals("success")) {
	            	isSignedIn = true;
	                // User data arrives as an array and every field below comes from its first
	                // element; an empty array throws and is treated as a connection failure.
	                user_info = (List<JSONObject>)jsonUser.get("user");
	                String str_lblUserInfo = str_lblUserInfo_signed_in;
	                str_lblUserInfo = str_lblUserInfo.replace("{first_name}", user_info.get(0).get("firstName").toString());
	                str_lblUserInfo = str_lblUserInfo.replace("{last_name}", user_info.get(0).get("lastName").toString());
	                str_lblUserInfo = str_lblUserInfo.replace("{email}", user_info.get(0).get("email").toString());
	                
	                String tier = user_info.get(0).get("serviceTier").toString();
	                // Single-letter tier codes are mapped to display names; any other value is
	                // shown as received.
	                if(tier.equals("f")) {tier = "FREE";}
	                if(tier.equals("p")) {tier = "PERSONAL";}
	                if(tier.equals("t")) {tier = "SHARE";}
	                str_lblUserInfo = str_lblUserInfo.replace("{tier}", tier);
	                
	                lblUserInfo.setText(str_lblUserInfo);
	                buttonSignIn.setText(str_buttonSignIn_signout);
	        		fieldEmail.setText("");
	        		fieldPwd.setText("");
	        		// Successful credentials are persisted so that the next construction can sign
	        		// in silently with them.
	        		Database.setStoreSigninEmail(email);
	        		Database.setStoreSigninPwd(pwd);
	        		Database.setStoreUserID(user_info.get(0).get("userID").toString());
	                
	        		// Prepares the user's storage on the service side; its failures are only
	        		// logged and never undo the sign-in.
	        		doCreateServiceBucket(user_info.get(0).get("userID").toString());
	            } else {
	            	// Sign in failed...
	            	isSignedIn = false;
	        		buttonSignIn.setVisible(true);
	        		// Clearing the stored user ID leaves no user recorded after a rejected
	        		// sign-in.
	        		Database.setStoreUserID("");
	        		if( showErrorMsg ) {
	        			JOptionPane.showMessageDialog(this, "We were unable to sign you in with this email and password.\nPlease try again...", "Unable To Sign In", JOptionPane.ERROR_MESSAGE);
	        		}
	            }
			} catch(Throwable t) {
        		// API call failed...
				isSignedIn = false;
        		// Every Throwable from the request, parsing or casting ends up here, so any
        		// failure other than a rejection shows the connection message.
        		buttonSignIn.setVisible(true);
        		// setStoreUserID declares SQLException, so it needs its own try inside the catch;
        		// a failure there is ignored.
        		try { Database.setStoreUserID(""); } catch(SQLException e) {}
        		if( showErrorMsg ) {
        			JOptionPane.showMessageDialog(this, "Unable to connect to the NORTHWIND STORE servers.\n\nPlease check your internet connection and try again...", "Unable To Connect", JOptionPane.ERROR_MESSAGE);
        		}
			}
		}
		
		// Update Find Window Status...
		if(LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION && WindowFind.getSingleton() != null ) {
			// Only in application mode and once the find window exists. It is told the new state
			// after both sign-in and sign-out, and initUser runs only after a successful sign-in.
			WindowFind.getSingleton().FindToAWS.setSignedIn(isSignedIn);
			
        	// Initialize AWS Cloud for this signed in user...
			if(isSignedIn) {
				WindowFind.getSingleton().FindToAWS.initUser();
			}
		}
		
		
		// Reached after sign-out, a rejected sign-in or an error. It restores the form and erases
		// the saved credentials, so an offline start also forgets the stored login.
		if(!isSignedIn) {
			user_info = null;
        	lblUserInfo.setText(str_lblUserInfo_not_signed_in);
			buttonSignIn.setText(str_buttonSignIn_signin);
			lblEmail.setVisible(true);
			fieldEmail.setVisible(true);
			lblPwd.setVisible(true);
			fieldPwd.setVisible(true);
			buttonForgotPwd.setVisible(true);
    		// Errors while clearing the saved settings are swallowed, so the UI is reset even if
    		// the settings store fails.
    		try { Database.setStoreSigninEmail(""); Database.setStoreSigninPwd(""); } catch(SQLException e) {}
		} else {
			// When signed in, the form is hidden, leaving only the user info and the sign-out
			// label.
			lblEmail.setVisible(false);
			fieldEmail.setVisible(false);
			lblPwd.setVisible(false);
			fieldPwd.setVisible(false);
			buttonForgotPwd.setVisible(false);
		}
		// Re-shown on every path, undoing the hide at the start.
		buttonSignIn.setVisible(true);
	}
	
	/**
	 * Sends one LOCALCLOUD request to the find endpoint, using the user ID for the license,
	 * uploader and folder IDs and adding the local database ID. The reply is not inspected, and
	 * any error is logged instead of thrown.
	 */
	public void doCreateServiceBucket(String userID) {
		/////////////////////////////////////////////////////
		// Call the app service to set up the user's service bucket...
		/////////////////////////////////////////////////////
		// set API parameters...
		Map<String, String> params = new HashMap<>();
		params.put( "f", "LOCALCLOUD" );
		params.put( "uploadLicenseID", userID );
		params.put( "uploadUserID", userID );
		params.put( "cloudFolderID", userID );
		params.put( "dbID", Database.getDatabaseID() );
		params.put( "isLocalFind", "1" );
		// An empty root directory is sent as storeRootDir= with no value.
		params.put( "storeRootDir", "" );
		params.put( "folderName", "CLEAN" );
		// make API call...
		try {
			// getParamsString may throw UnsupportedEncodingException, which the catch logs like
			// any other request failure.
			sendGetRequest( DialogStoreService.accountApiUrl() + "/default/LOGfindFx?" + this.getParamsString(params) );
		} catch(Throwable t) {
			// api call failed...
			LASExplorer.logException( t );
		}

	}
	
	public void doForgotPassword(String email) {
		if(email.length() < 6 || email.indexOf('@') < 1 || email.indexOf('.') < 1) {
			JOptionPane.showMessageDialog(this, "This email address is not valid, please try again...", "Forgot Password", JOptionPane.WARNING_MESSAGE);
			return;
		}
        int option = JOptionPane.showConfirmDialog(this, "An email will be sent to " + email + " with instructions\non how to reset your password.\n\nWould you like to reset your password now?", "Forgot Your Password?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // 0 is JOptionPane.YES_OPTION; choosing No or closing the prompt sends nothing.
        if( option == 0 ) {
    		// Send api request to email user for password reset...
    		try {
                /////////////////////////////////////////////////////
                // Create request URL...
                /////////////////////////////////////////////////////
    			URL url = new URL(DialogStoreService.accountApiUrl() + "/default/LOGaccount?f=request_resetpwd&email="+URLEncoder.encode(email, "UTF-8")+"&host=https://store.vendor.example");
    	    	
    	    	// Create connection...
    	    	HttpURLConnection con = (HttpURLConnection)url.openConnection();
    	        // Only a thrown exception counts as failure; the reply body read below is never
    	        // checked, so any completed request shows the success message.
    	        con.setRequestMethod("GET");
    	        con.setRequestProperty("Content-Type", "application/json");
    	        con.setDoOutput(true);
    	        // Shorter 5-second timeouts than sign-in; expiry lands in the catch and shows the
    	        // connection error.
    	        con.setConnectTimeout(5000); //set timeout to 5 seconds
    	        con.setReadTimeout(5000);
    			
    	        /////////////////////////////////////////////////////
    	        // Get response...
    	        /////////////////////////////////////////////////////
    	        Utilities.readResponse(con);

    			/////////////////////////////////////////////////////
    			// Display status...
    			/////////////////////////////////////////////////////
	        	JOptionPane.showMessageDialog(this, "In a few moments you will receive a temporary password via email.\n\nAfter signing in with your temporary password, you will be asked \nto change your password to something new.\n\nThanks!", "Reset Password", JOptionPane.INFORMATION_MESSAGE);
    		} catch(Throwable t) {
    			JOptionPane.showMessageDialog(this, "Unable to connect to the NORTHWIND STORE servers.\n\nPlease check your internet connection and try again...", "Unable To Connect", JOptionPane.ERROR_MESSAGE);
    		}
        }
	}
	
	/**
	 * Opens the link in the default browser when the desktop supports browsing. Otherwise, or on
	 * any error, nothing happens and no message is shown.
	 */
	public void doRunBrowser(String url_string) {
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
		    try {
				URL url = new URL(url_string);
		    	desktop.browse(url.toURI());
		    } catch (Exception e) { ; } // silent fail...
		}		
	}
	
	/////////////////////////////////////////////////////
	// ** Method: Call restful api with GET to get response...
	/////////////////////////////////////////////////////
	private String sendGetRequest(String urlString) {
    	// Returns the response body, or the literal text error after logging a failure, so callers
    	// never receive an exception from it.
    	String output;
		try {
	    	// Create connection...
	    	URL url = new URL(urlString);
	    	HttpURLConnection con = (HttpURLConnection)url.openConnection();
	        con.setRequestMethod("GET");
	        con.setRequestProperty("Content-Type", "application/json");
	        con.setDoOutput(true);
	        con.setConnectTimeout(10000); //set timeout to 10 seconds
	        con.setReadTimeout(10000);
			
	        /////////////////////////////////////////////////////
	        // Get response...
	        /////////////////////////////////////////////////////
	        output = Utilities.readResponse(con);
		} catch(Throwable t) {
			LASExplorer.logException( t );
			output = "error";
		}
		return output;
	}

	/////////////////////////////////////////////////////
	// ** Method: Parse parameters (HashMap<String, String>) and returns as URL string
	/////////////////////////////////////////////////////
    public String getParamsString(Map<String, String> params) 
      throws UnsupportedEncodingException{
        // Joins each entry as an encoded key=value pair followed by an ampersand, then drops the
        // final ampersand; an empty map yields an empty string. HashMap iteration order is
        // unspecified, so parameter order can differ from insertion order.
        StringBuilder result = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
          // URLEncoder applies form encoding, so a space becomes a plus sign and reserved
          // characters become percent escapes.
          result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
          result.append("=");
          result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
          result.append("&");
        }

        String resultString = result.toString();
        // Removes every encoded single quote, so a value like O'Neil is sent as ONeil.
        resultString = resultString.replace("%27", "");
        // Example: a map holding f=LOCALCLOUD and isLocalFind=1 builds f=LOCALCLOUD&isLocalFind=1&
        // and is returned without that last character.
        return resultString.length() > 0
          ? resultString.substring(0, resultString.length() - 1)
          : resultString;
    }


}
