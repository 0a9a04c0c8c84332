/*
 * Runs UI commands under a wait cursor and keeps the stored feature licenses and user details in
 * step with a remote license server. doCommand records the running command in static state guarded
 * by the class lock, counts its use and restores the cursor unless the command spawned a task.
 * startLicenseVerification starts a background thread on first call that runs verifyLicense every
 * five minutes. verifyLicense polls the server, stores one on/off flag per feature, then fetches
 * and scrapes the user's form details.
 */
package com.ixlebex.lasexplorer.command;

import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.debug.Config;

import java.awt.Cursor;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.http.client.HttpResponseException;

public class Controller {
    /**
     * Base address for both server requests, with path and query appended; it is public and not
     * final, so it can be reassigned before a poll.
     */
    public static String LICENSE_URL = "http://license.example:8080";

    /**
     * Shown in a dialog when the server answers with a status above 500.
     */
    public static final String INVALID_LICENSE_MESSAGE = "Please contact Acme customer care regarding your license.";    
    
	/**
	 * Created by the first startLicenseVerification call and kept so later calls can interrupt the
	 * same thread.
	 */
	private static Thread licenseVerifier;
    
	/**
	 * The command now running, or null when idle; read and written only under the Controller class
	 * lock.
	 */
	private static ICommand currentCommand;
	
	/**
	 * Runs the command on the calling thread; the boolean from run tells whether it handed work to
	 * another task, in which case the wait cursor stays and that task must reset it.
	 */
	public static void doCommand(Window gui, ICommand command) {
	    boolean prevCommandExecuting;
	    synchronized(Controller.class) {
    	    // A command arriving while another runs is not refused: it is logged and becomes
    	    // current in its place.
    	    prevCommandExecuting = (currentCommand!=null);
    	    if (prevCommandExecuting) {
    	        System.out.println("Command " + command.getId() + " was invoked while " + 
    	                currentCommand.getId() + " was still executing");
    	    }
    	    currentCommand = command;
	    }
		try {
		    // Usage is counted before running, so failing commands are counted too.
		    Database.incCommandUsage(command.getId());
	        gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	        boolean spawnedTask = command.run();
	        if (!spawnedTask) gui.setCursor(null);
		} 
		catch (Throwable t) {
		    // Any throwable, errors included, resets the cursor and is reported as an alert
		    // instead of reaching the caller.
		    gui.setCursor(null);
			LASExplorer.logExceptionAlert(t);
		}
		synchronized(Controller.class) {
            // Cleared only if still this command, so a command started during this one stays
            // current after this one ends.
            if (currentCommand==command) currentCommand = null;
		}
	}
	
	/**
	 * Passing true forces a check now: the interrupt wakes the thread from its sleep, or if it is
	 * mid-poll the pending interrupt makes its next sleep end at once.
	 */
	public static void startLicenseVerification(boolean pollServerNow) {
	    if (licenseVerifier==null) {
	        licenseVerifier = new Thread(new TaskVerifyLicense());
	        licenseVerifier.start();
	    }
	    if (pollServerNow) licenseVerifier.interrupt();
	}
	
	/**
	 * Loops forever, checking then sleeping; the returned result is ignored because verifyLicense
	 * stores the flags itself.
	 */
	private static class TaskVerifyLicense implements Runnable {
		
		private static final long SECOND = 1000L;
		private static final long MINUTE = 60*SECOND;

		@Override
		public void run() {
			Thread taskThread = Thread.currentThread();
	        taskThread.setName(this.getClass().getSimpleName());
	        while (true) {
	            verifyLicense();
	            // An interrupt only ends the wait early and the loop carries on with the next
	            // check.
	            try { Thread.sleep(5*MINUTE); } catch (InterruptedException ie) {}
			}
		}
	}

	/**
	 * Polls the license server and stores the licensed features and user details.
	 * @return whether the license check passed
	 */
	public static boolean verifyLicense() {
        // Returned at the end; set by the precheck below and forced true when the server cannot be
        // reached.
        boolean licenseChecked = false;
        // In store service mode no check runs and the stored flags are left untouched.
        if (LASExplorer.APP_MODE==LASExplorer.AppMode.STORE_SERVICE) return true;        
        Config.log(Config.ConfigType.LICENSE, "Verifying license ...");
        String licenseKey = Database.getLicenseKey();
        String hardwareKey = Utilities.getHardwareMacAddress();
        
        HttpURLConnection connection = null, connection_user = null;
        BufferedReader in = null;
        try {    
            // The server is contacted only if both keys are present or some feature flag is
            // already stored as enabled; otherwise false is returned at once. The result then
            // reflects this precheck, not the features the server grants.
            licenseChecked = !Utilities.isEmpty(licenseKey) &&
                             !Utilities.isEmpty(hardwareKey);
            licenseChecked |= Database.isLicensedLite();
            licenseChecked |= Database.isLicensedClean();
            licenseChecked |= Database.isLicensedFind();
            licenseChecked |= Database.isLicensedDaemon();
            licenseChecked |= Database.isLicensedStore();
            licenseChecked |= Database.isLicensedExplore();
            if (licenseChecked==false) {
                return false;
            }

            // Any alpha or beta suffix is dropped before the version is sent.
            String swVersion = parseBaseSwVersion("26.03.30");
            int numFilesCleaned = Database.getNumFilesCleaned();
            long findNumFiles = Database.getFindNumFiles();
            long numLogsViewed = Database.getNumLogsViewed();

            // With SKIP_LICENSE enabled no request is made and the default string below is parsed
            // instead, enabling clean, find, explore and store while leaving lite and daemon off.
            boolean skipLicense = Config.isEnabled(Config.ConfigType.SKIP_LICENSE);
            String serverResponse = "cleanYes findYes exploreYes catalogYes";
            if (!skipLicense) {
	            String message = String.format("... Polling license server (http://license.example:8080) [swVersion:%s numFilesCleaned:%d findNumFiles:%d numLogsViewed:%d]",
	                    swVersion, numFilesCleaned, findNumFiles, numLogsViewed);
	            Config.log(Config.ConfigType.LICENSE, message);
	
	            List<String> params = new ArrayList<>();
	            params.add(String.format("licenseKey=%s", licenseKey));                             
	            params.add(String.format("hardwareKey=%s", hardwareKey));
	            params.add(String.format("softwareVersion=%s", swVersion));                         
	            params.add(String.format("numFilesCleaned=%d", numFilesCleaned));                
	            params.add(String.format("numFindFiles=%d", findNumFiles));                   
	            params.add(String.format("numLogsViewed=%d", numLogsViewed));                   
	
	            URL url = new URL(String.format("%s/license/adminPanel/verifyLicense?%s", LICENSE_URL, Utilities.join(params, "&")));
	            connection = (HttpURLConnection)url.openConnection();
	            connection.setRequestMethod("GET");
	            connection.setReadTimeout(5000);
	            connection.addRequestProperty("Accept", "application/json");
	            int responseCode = 0;
	            try {
	                responseCode = connection.getResponseCode();
	            }
	            catch (HttpResponseException hre) {
	                responseCode = hre.getStatusCode();	                
	            }
                // A non-200 status is only logged here; for error statuses getInputStream below
                // throws an IOException, which the IOException branch handles.
                if (responseCode != 200) {
                    Log.printError("... License server returned status " + responseCode);
                }
	
	            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	            // Only the first line of the body is read.
	            serverResponse = in.readLine();
	            if (Utilities.isEmpty(serverResponse)) {
	                Log.print("... License server did not return response");
	                Utilities.printResponseHeaders(connection);
	                return false;
	            }
	            Config.log(Config.ConfigType.LICENSE, "... Processing server response: " + serverResponse);
            }
            // Each feature is found by substring search anywhere in the line, so order and
            // separators don't matter: "cleanYes findYes" enables clean and find and disables the
            // other four.
            boolean liteLicensed = (serverResponse.indexOf("liteYes") >= 0); 
            boolean cleanLicensed = (serverResponse.indexOf("cleanYes") >= 0); 
            boolean findLicensed = (serverResponse.indexOf("findYes") >= 0); 
            boolean exploreLicensed = (serverResponse.indexOf("exploreYes") >= 0); 
            boolean storeLicensed = (serverResponse.indexOf("catalogYes") >= 0);
            boolean daemonLicensed = (serverResponse.indexOf("daemonYes") >= 0); 

            // Every successful poll overwrites all six flags, so a feature missing from the
            // response is turned off.
            Database.setLicenseEnabled("license.lite", liteLicensed);                        
            Database.setLicenseEnabled("license.clean", cleanLicensed);
            Database.setLicenseEnabled("license.find", findLicensed);
            Database.setLicenseEnabled("license.explore", exploreLicensed);
            Database.setLicenseEnabled("license.store", storeLicensed);
            Database.setLicenseEnabled("license.daemon", daemonLicensed);  
            
            String message = String.format("... User [licenseKey:*** hardwareKey:%s] licensed as Lite:%s, Clean:%s, Find:%s, Daemon:%s, Store:%s, Explore:%s",
                                hardwareKey,
                                liteLicensed, cleanLicensed, findLicensed, daemonLicensed, storeLicensed, exploreLicensed);
            Config.log(Config.ConfigType.LICENSE, message);
            
            // Fields not found in the page are stored as empty strings.
            String userCompany = "", userEmail = "", userNameFirst = "", userNameLast = "", userPhone = "";
            // Failures while fetching user details are logged inside this block and never change
            // the license result.
            try {
                List<String> params_user = new ArrayList<>();
                params_user.add(String.format("id=%s", licenseKey));                             
                URL url_user = new URL(String.format("%s/license/adminPanel/formUser/view?%s", LICENSE_URL, Utilities.join(params_user, "&")));
                connection_user = (HttpURLConnection)url_user.openConnection();
                connection_user.setRequestMethod("GET");
                connection_user.setReadTimeout(5000);
                connection_user.addRequestProperty("Accept", "application/json");
                int responseCode_user = 0;
                try {
                	responseCode_user = connection_user.getResponseCode();
                }
                catch (HttpResponseException hre) {
                	responseCode_user = hre.getStatusCode();	                
                }
                
                int index = -1;
                // Details are scraped and stored only on status 200; any other status leaves the
                // stored details as they were.
                if (responseCode_user==200) {
                	in = new BufferedReader(new InputStreamReader(connection_user.getInputStream()));
	                StringBuilder response = new StringBuilder();
	                int c;
	                while ((c=in.read())!=-1) response.append((char)c);
	                serverResponse = response.toString();
	                // Scrape the user's form fields; +7 skips past 'value="'
	                index = serverResponse.indexOf("id=\"billCompany\"");
	                if (index > -1) {
	                	// For 'id="tel" type="text" value="555"', valueStart lands on the 5 after
	                	// the opening quote and valueEnd on the closing quote, giving "555"; this
	                	// relies on the value attribute following the id and being double-quoted.
	                	int valueStart = serverResponse.indexOf("value=", index) + 7;
	                	int valueEnd = serverResponse.indexOf("\"", valueStart);
	                	userCompany = serverResponse.substring(valueStart, valueEnd);
	                }
	                index = serverResponse.indexOf("id=\"email\"");
	                if (index > -1) {
	                	int valueStart = serverResponse.indexOf("value=", index) + 7;
	                	int valueEnd = serverResponse.indexOf("\"", valueStart);
	                	userEmail = serverResponse.substring(valueStart, valueEnd);
	                }
	                index = serverResponse.indexOf("id=\"nameFirst\"");
	                if (index > -1) {
	                	int valueStart = serverResponse.indexOf("value=", index) + 7;
	                	int valueEnd = serverResponse.indexOf("\"", valueStart);
	                	userNameFirst = serverResponse.substring(valueStart, valueEnd);
	                }
	                index = serverResponse.indexOf("id=\"nameLast\"");
	                if (index > -1) {
	                	int valueStart = serverResponse.indexOf("value=", index) + 7;
	                	int valueEnd = serverResponse.indexOf("\"", valueStart);
	                	userNameLast = serverResponse.substring(valueStart, valueEnd);
	                }
	                index = serverResponse.indexOf("id=\"tel\"");
	                if (index > -1) {
	                	int valueStart = serverResponse.indexOf("value=", index) + 7;
	                	int valueEnd = serverResponse.indexOf("\"", valueStart);
	                	userPhone = serverResponse.substring(valueStart, valueEnd);
	                }
                
	                // All five details are overwritten each time, including blanks.
	                Database.setUserDetail("user.company", userCompany);                        
	                Database.setUserDetail("user.email", userEmail);
	                Database.setUserDetail("user.nameFirst", userNameFirst);
	                Database.setUserDetail("user.nameLast", userNameLast);                        
	                Database.setUserDetail("user.phone", userPhone);                        
                }
            }
            catch (Exception e) {
            	Log.printError(e);
            }
            finally {
                if (connection_user != null) connection_user.disconnect();
                // The outer finally closes the reader again; the catch absorbs any error from the
                // repeat close.
                try { if (in != null) in.close(); } catch (Throwable t) {}
            }
        }
        catch (ConnectException ce) {
            // The stored flags stay as they were, so features enabled earlier remain usable while
            // the server is unreachable.
            Config.log(Config.ConfigType.LICENSE, ce);
            licenseChecked = true; // Allows offline use of software without license verification.
        }
        catch (IOException ioe) {
            try {
                // Reached on error statuses and read timeouts; the status is read again to decide
                // how to react.
                int rtnCode = connection.getResponseCode();
                // Only statuses above 500 count as a rejected license: five flags are cleared,
                // explore left as stored, and a dialog is shown on the Swing event thread; 500 and
                // below are just logged.
                if (rtnCode > 500) {
                    Log.printError(ioe.getMessage());
                    String message = String.format("INVALID LICENSE: User [licenseKey:*** hardwareKey:%s]",
                            hardwareKey);
                    Log.printError(message);
                    Database.setLicenseEnabled("license.lite", false);                        
                    Database.setLicenseEnabled("license.clean", false);
                    Database.setLicenseEnabled("license.find", false);
                    Database.setLicenseEnabled("license.daemon", false);                    
                    Database.setLicenseEnabled("license.store", false);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(null,
                                INVALID_LICENSE_MESSAGE);                    
                        }
                    });
                }
                else {
                    Config.log(Config.ConfigType.LICENSE, ioe);
                }
            }
            catch (UnknownHostException uhe) {
                // Reached when the host name cannot be resolved; nothing is stored and the
                // precheck result is returned.
                Config.log(Config.ConfigType.LICENSE, "... Network not available; license checking temporarily suspended.");
            }
            catch (Exception e) {
                Config.log(Config.ConfigType.LICENSE, e);
            }
        }
        catch (Exception e) {
            // Any other failure is logged and the precheck result returned.
            Log.printError(e);
        }
        finally {
            // Runs on every exit, including the early false returns.
            if (connection!=null) connection.disconnect();
            try { if (in != null) in.close(); } catch (Throwable t) {}
        }
        return licenseChecked;
	}
	
	/**
	 * Cuts at the first underscore when an alpha or beta marker is present, e.g. "3.1_beta2"
	 * becomes "3.1"; other versions pass through unchanged.
	 */
	private static String parseBaseSwVersion(String version) {
	    if (version.contains("_alpha") || version.contains("_beta"))
	        return version.substring(0, version.indexOf("_"));
	    return version;
	}
}
