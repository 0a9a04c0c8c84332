package com.ixlebex.lasexplorer;

import com.ixlebex.lasexplorer.ui.find.DialogStoreService;
import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.common.gui.FileFilterLASCSV;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.clean.DoProcessLASDaemon;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.TStatusLifecycle;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.WindowSplash;
import com.ixlebex.lasexplorer.ui.clean.WindowClean;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.debug.Config.ConfigType;
import com.ixlebex.lasexplorer.ui.fileviewer.CallbackSaveFileCleanLite;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.TOpenContext;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileText;
import com.ixlebex.lasexplorer.ui.find.FilesTreeModel;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;

import java.awt.Color;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class LASExplorer extends HttpServlet  {
	private static final long serialVersionUID = -7362433137994371446L;

	public static final String LAS_WORX_VERSION = "LAS WORX Version ";
	public static final String APP_VERSION = "26.03.30";
	public static final boolean SHOW_TRAY_ICON = false;

	public enum AppMode {
		APPLICATION,
		STORE_SERVICE
	}
	public enum TClient {
		STANDARD,
		BP,
		SANCHEZ,
		ANADARKO
	}
	
	public static boolean bSkipCustomCurvesTable = false;

	public static AppMode APP_MODE = AppMode.APPLICATION;
    public static String APP_TITLE = "";
    public static String BANNER_FILENAME = "";

	public static final boolean LOCALHOST_ENABLED = true;
    
    public static final int MAX_NUM_RECENT_FILES = 8;
    
	public static boolean enableLogging = false;

    
    /*************************************************************************
     * SCREEN CONSTANTS
     *************************************************************************/
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int SCREEN_RESOLUTION;
	
    public static final int DEFAULT_TABLE_ROW_HEIGHT = 20;
    public static final int DEFAULT_TABLE_COL_WIDTH = 80;
    public static final int LINE_CHART_TRACK_WIDTH = 120;

    public static final int RIBBON_BAR_ICON_SIZE = 32;
    public static final int RIBBON_BAR_WIDGET_HEIGHT = 36;
    public static final int RIBBON_BAR_INSET_LEFT = 18;
    public static final double RIBBON_BAR_HGAP_FACTOR = 0.8;

    public static final Color colorMessageHint = Color.gray;
    public static final Color colorUneditable = new Color(0x1c2e76);
    public static final Color colorHighlight = new Color(0xffff99);
    public static final Color colorTableEvenRow = Color.white;		// background color for even numbered rows
    public static final Color colorTableOddRow = new Color(0xecf2fe);	// background color for odd numbered rows
    public static final Color colorTableCellDisabled = new Color(0xededed);
    public static final Color colorPanelBackground = new Color(0xededed);
    public static final Color colorPanelBackgroundDisabled = new Color(0xededed);
    public static final Color colorPanelBackgroundEnabled = Color.white;
    public static final Color colorErrors = new Color(0xfa5858);
    public static final Color colorWarnings = new Color(0xf4fa58);
    public static final Color colorClean = new Color(0x58fa58);
    
    public static final File outputLogFile = new File("LAS WORX Output Log.txt");
    public static final File errorLogFile = new File("LAS WORX Errors Log.txt");
    
	public static TClient clientName = TClient.STANDARD;		// overridden with the "-Dclient|..." command line argument
	public static boolean catalogRepairEnabled = false;			// overridden with the "catalogRepair" system property
	public static boolean logPerformance = false;				// overridden with the "logPerformance" system property
	
	/**
	 * The suffix that the user wants added to curves that need to be smashed. "-m". "_m", etc
	 */
	public static String smashSuffix = null;
	/**
	 * Should null row be inserted between consecutive groups that the curve was smashed from.
	 */
	public static boolean smashInsertNulls = false;
	/**
	 * If nulls are inserted between curves being smashed, how many nulls should be inserted
	 */
	public static int smashGapLength = 3;
	/**
	 * Whether original LAS files may be moved; set with the "-DallowMoveOriginalFiles|true" command line argument.
	 */
	public static boolean allowMoveOriginalFiles = true;
	/**
	 * should file header contain the file owner who ran the clean routine
	 */
	public static boolean includeFileOwner = true;
	
	/**
	 * Maximum size of the Header Read Queue, set with the command line argument
	 * "-DheaderReadQueueCapacity|300".
	 * <p>
	 * Default queue size is 300.
	 */
	public static int headerReadQueueCapacity = 300;
	/**
	 * Maximum size of the Clean Queue, set with the command line argument
	 * "-DcleanQueueCapacity|50".
	 * <p>
	 * Default queue size is 50.
	 */
	public static int cleanQueueCapacity = 50;
	
	/**
	 * Path on disk of the current file being processed. This value is written to Error Logs 
	 * and added to the error ZIP file to help identify the cause of any errors.
	 */
	public static String currentFilePath;
	
	/**
	 * Number of files cleaned. Before quitting the application, this value is saved in the Derby database. 
	 */
	public static int numFilesCleaned;

	/**
	 * Number of logs viewed. Before quitting the application, this value is saved in the Derby database. 
	 */
	public static long numLogsViewed;
	
	public static final int MAX_CURVES_PER_FILE = Integer.MAX_VALUE;
	public static final int MAX_UNDEFINED_CURVES_PER_FILE = 50;

    private static final long KILOBYTE = 1000L;
    private static final long MEGABYTE = 1000L * KILOBYTE;
    private static final long MIN_FREE_MEMORY = 4 * MEGABYTE;
    private static File cleanLasRootDir;
    private static long lastDateGiven;
    private static JFileChooser fileChooser;
    private static JFileChooser lasFileChooser;
    private static JFileChooser openDirChooser;
    private static JFileChooser saveDirChooser;
    private static JFileChooser filesAndDirChooser;
    private static List<Window> openWindows = new ArrayList<Window>();
    public static String electronPort="8823";
    

    public static boolean isMemorySufficient() {
    	long freeMemory = Runtime.getRuntime().freeMemory();
		boolean aboveThreshold = freeMemory >= MIN_FREE_MEMORY;
		if (!aboveThreshold) {
			// before failing check if garbage collection can free memory
           	Runtime.getRuntime().gc();
           	freeMemory = Runtime.getRuntime().freeMemory();
           	aboveThreshold = freeMemory >= MIN_FREE_MEMORY;
		}
		return aboveThreshold;
    }
    
    /**
     * Return the shared file chooser, set to use the specified string as the current directory.
     * 
     * @param dir Set path of the current directory
     * 
     * @return file chooser set to the specified directory
     */
    public static JFileChooser getFileChooser(String dir) {
    	if (fileChooser == null) {
    		fileChooser = new JFileChooser();
    	}
		fileChooser.setCurrentDirectory(new File(dir));
    	return fileChooser;
	}

    /**
     * Return the shared file chooser, set to the default directory.
     * 
     * @return file chooser set to the default directory
     */
    public static JFileChooser getFileChooser() {
		return getFileChooser("");
	}

    /**
     * Return the shared chooser with a filter for LAS and CSV files, set to use 
     * the specified string as the current directory.
     * 
     * @param dir Set path of the current directory
     * 
     * @return file chooser for LAS and CSV files in the specified directory
     */
    public static JFileChooser getLasFileChooser(String dir) {
    	if (lasFileChooser == null) {
    		lasFileChooser = new JFileChooser();
			lasFileChooser.addChoosableFileFilter(new FileFilterLASCSV());
    	}
		lasFileChooser.setCurrentDirectory(new File(dir));
    	return lasFileChooser;
	}

    /**
     * Return the shared chooser with a filter for LAS and CSV files, set to the default directory.
     * 
     * @return file chooser set to the default directory
     */
    public static JFileChooser getLasFileChooser() {
		return getLasFileChooser("");
	}

    /**
     * Return the shared chooser for selecting an existing directory, set to use the 
     * specified string as the current directory.
     * 
     * @param dir Set path of the current directory
     * 
     * @return file chooser in directory selection mode
     */
    public static JFileChooser getOpenDirChooser(String dir) {
    	if (openDirChooser == null) {
    		openDirChooser = new JFileChooser();
        	openDirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	}
		openDirChooser.setCurrentDirectory(new File(dir));
    	return openDirChooser;
	}

    /**
     * Return the shared chooser for selecting an existing directory, set to the default directory.
     * 
     * @return file chooser in directory selection mode and set to the default directory
     */
    public static JFileChooser getOpenDirChooser() {
		return getOpenDirChooser("");
	}

    /**
     * Return the shared chooser for saving to a directory, set to use the specified 
     * string as the current directory.
     * 
     * @param dir Set path of the current directory
     * 
     * @return file chooser in directory save mode
     */
    public static JFileChooser getSaveDirChooser(String dir) {
    	if (saveDirChooser == null) {
    		saveDirChooser = new JFileChooser();
    		saveDirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    		saveDirChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    	}
		saveDirChooser.setCurrentDirectory(new File(dir));
    	return saveDirChooser;
	}

    /**
     * Return the shared chooser for saving to a directory, set to the default directory.
     * 
     * @return file chooser in directory save mode and set to the default directory
     */
    public static JFileChooser getSaveDirChooser() {
		return getSaveDirChooser("");
	}

    /**
     * Return the shared chooser for selecting files or directories, set to use the 
     * specified string as the current directory.
     * 
     * @param dir Set path of the current directory
     * 
     * @return file chooser in files and directory selection mode
     */
    public static JFileChooser getFilesAndDirChooser(String dir) {
    	if (filesAndDirChooser == null) {
    		filesAndDirChooser = new JFileChooser();
    		filesAndDirChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    		filesAndDirChooser.setAcceptAllFileFilterUsed(false);
    	}
		filesAndDirChooser.setCurrentDirectory(new File(dir));
    	return filesAndDirChooser;
	}

    /**
     * Return the shared chooser for selecting files or directories, set to the default directory.
     * 
     * @return file chooser in files and directory selection mode and set to the default directory
     */
    public static JFileChooser getFilesAndDirChooser() {
		return getFilesAndDirChooser("");
	}

    /**
     * Returns the clean LAS File root directory.
     *
     * @return File root directory where all the cleaned files are stored.
     */
    public static File getCleanLASRootDir() {
       return cleanLasRootDir;
    }
    
    /**
     * Set the clean LAS File root directory.
     *
     * @param lasRootDir root directory where all the cleaned files are stored.
     */
    public static void setCleanLASRootDir(File lasRootDir) {
       cleanLasRootDir = lasRootDir;
    }
        
	public static long getUniqueDate() {
		long date;
		while (true) {
			date = System.currentTimeMillis();
			if (date == lastDateGiven) {
				continue;
			} else {
				lastDateGiven = date;
				return date;
			}
		}
	}

	/**
	 * Given the name of a catalog well log file, return the original well log name: everything
	 * from the first period on is replaced with ".LAS" and the result is upper case.
	 * 
	 * @param catalogFilename Name of catalog file
	 * 
	 * @return Name of well log file
	 */
    public static String getOriginalFilename(String catalogFilename) {
    	String modifiedFilename = catalogFilename;
    	int period = modifiedFilename.indexOf('.');
    	if (period >= 0) {
			modifiedFilename = modifiedFilename.substring(0, period);
    	}
	   	modifiedFilename = modifiedFilename + ".LAS";
		return modifiedFilename.toUpperCase();
    }
    
	/**
	 * Given the name of a well log, return the catalog name of the well log file: everything 
	 * from the first period on is replaced with ".LEX" and the result is upper case.
	 * 
	 * @param originalFilename Name of well log file
	 * 
	 * @return Name of cataloged well log file
	 */
    public static String getCatalogedFilename(String originalFilename) {
		String modifiedFilename = originalFilename;
		int period = modifiedFilename.indexOf('.');
		if (period >= 0) {
			modifiedFilename = modifiedFilename.substring(0, period);
		}
    	modifiedFilename = modifiedFilename + ".LEX";
		return modifiedFilename.toUpperCase();
    }
	
	/**
     * Copy a catalog file to a download file, clearing the high bit of every byte.
     * 
     * @param catalogFile	Catalog file to export to a download file
     * @param downloadFile 	Download file to write so it can be viewed by users
     * 
     * @throws FileNotFoundException 
     * 
     * @throws IOException
     */
    public static void readCatalogFile(File catalogFile, File downloadFile) throws FileNotFoundException, IOException {
        FileInputStream in = new FileInputStream(catalogFile);
        FileOutputStream out;
        try {
            out = new FileOutputStream(downloadFile);
        } catch (FileNotFoundException e) {
            in.close();
            throw e;
        }
        byte[] buffer = new byte[1024];
        
        try {
            int bytesRead;
            
            while ((bytesRead = in.read(buffer)) != -1) {
                for (int i = 0; i < bytesRead; i++) {
                	buffer[i] &= 0x7f;						// downloads should not have high bit set
                }
                out.write(buffer, 0, bytesRead);
            }

            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Read the given stream, drop carriage returns and set the high bit on each remaining byte.
     * Write the result to the given catalog file. Reading stops at the end of the stream or at a zero byte.
     * 
     * @param item			Input stream to process converting to catalog format
     * @param catalogFile	Catalog file to receive catalog format well log text from the input stream
     * 
     * @return number of bytes written
     * 
     * @throws IOException
     * 
     * @throws FileNotFoundException
     */
    public static int writeCatalogFile(InputStream item, File catalogFile) throws IOException, FileNotFoundException {
        BufferedInputStream bis = new BufferedInputStream(item);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(catalogFile));
    	int fileSize = 0;

    	try {
	    	int ch = bis.read();
			while (ch > 0) {
				if (ch != '\r') {				// drop all CR, end lines with line feed
					ch |= 0x80;					// set the high bit of the character to mark it as catalog format
					bos.write(ch);
					++fileSize;
				}
		    	ch = bis.read();
			}
			bos.flush();
			return fileSize;
		} catch(IOException e) {
			LASExplorer.logException(e);
			throw e;
		} finally {
			bis.close();
			bos.close();
		}
	}

	/**
	 * Open the database, process the command line arguments, verify the license and start
	 * the local servers needed for the current mode, then show the user interface.
	 * 
	 * @param args Command line parameters provided when the program was launched
	 * @throws Exception 
	 */
    public static void main(String[] args) throws Exception {

    	configureTrustAllSSL();

    	if (!openDatabase()) {
    		return;
    	}

    	String dbID = Database.getDatabaseID();
    	if (dbID == null) {						// the database ID is a simple random number for tracking purposes
    		long db_id = (long)(Math.abs(Math.random() * 1000000000));
    		dbID = db_id + "";
    		Database.setDatabaseID(dbID);
    	}
    	
    	List<File> filesToProcess;

    	if (APP_MODE == AppMode.APPLICATION) {
    		
    		WindowSplash.showWindow();
    		
    		filesToProcess = processOptions(args);
    		if (!verifyComputerLicensed()) {
    			return;
    		}
    		
    		if (Database.isLicensedStore()) {
				startStoreServer();
    		}
    		
    	} else {
    		
    		filesToProcess = processOptionsForStoreService(args);

    		try {
        		startFindServer();
			} catch (Exception e) {
				sendGetRequest("http://127.0.0.1:8822/find?cmd=quit");	// if there is another instance running, send a signal to quit
				try {
					startFindServer();
				} catch (Exception e2) {
					return;
				}
			}
    	}
    	
    	showUI(filesToProcess);
    }
    
    public static void stop() {
		windowClosed(WindowFind.getSingleton());
	}

	
	public static void secondaryMain(String[] args) {
		try {
	   		Config.log(ConfigType.APP_STARTUP, "Secondary Main executed");
	
	    	if (args == null) {
	    		Config.log(ConfigType.APP_STARTUP, "Secondary Main cancelled - no arguments");
	    		return;
	    	}
	
	    	boolean isLicensedClean = Database.isLicensedClean();
	    	boolean isLicensedExplore = Database.isLicensedExplore();
	    	if (!isLicensedClean && !isLicensedExplore) {
	    		// file viewing requires a Clean or Explore license
	    		Config.log(ConfigType.APP_STARTUP, "Secondary Main cancelled - no valid license");
	    		return;
	    	}
	    	
	    	WindowFileContent windowFileViewer = null;
	    	for (String arg : args) {
	    		if (Utilities.isEmpty(arg)) {
					Config.log(ConfigType.APP_STARTUP, "Secondary Main: ignoring empty argument");
	    		} else {
			    	File file = new File(arg);
					if (file.isDirectory()) {
						Config.log(ConfigType.APP_STARTUP, "Secondary Main: ignoring directory " + file);
			    	} else {
						Config.log(ConfigType.APP_STARTUP, "Opening File Viewer window for " + file.getName());	    		
				    	windowFileViewer = WindowFileContent.showWindowEditableLITE(TOpenContext.CLEAN, new CallbackSaveFileCleanLite());
						windowFileViewer.openFile(file, false);
					}
				}
	    	}
		} catch (Throwable t) {
			LASExplorer.logException(t);
	    }
    }

	public static void windowOpened(Window window) {		
		openWindows.add(window);
	}

	public static void windowClosed(Window window) {
		openWindows.remove(window);
		if (openWindows.size() > 0) {
			return;
		}
		
		Database.setNumFilesCleaned(numFilesCleaned);
		Database.setNumLogsViewed(numLogsViewed);
		Database.close();

		Log.print("LAS WORX quit normally");
		Log.singleton().close();
		System.exit(0);
	}
	
	/**
     * Open the database and read the saved counters.
     * 
     * @return False if the database could not be opened and the application should quit
	 */
    private static boolean openDatabase() {
		try {
			System.setProperty("derby.system.home", ".");
			System.setProperty("derby.storage.pageSize", "32768");
			
            Database.open();
            String catalogRemotePort = Database.getCatalogRemotePort();
            if (catalogRemotePort == null) {
            	Database.setCatalogRemotePort("8888");
            }
			numFilesCleaned = Database.getNumFilesCleaned();
			numLogsViewed = Database.getNumLogsViewed();
		} catch(Database.ExceptionNoDriver e) {
			JOptionPane.showMessageDialog(null, "Database driver could not be loaded.");
			return false;
		} catch(SQLException e) {
			StringBuffer buffer = new StringBuffer();
			while (true) {
				String sqlState = e. getSQLState();
				if (buffer.length() > 0) {
					buffer.append(", ");
				}
				buffer.append(sqlState);
				Throwable cause = e.getCause();
				if (cause instanceof SQLException) {
					e = (SQLException)cause;
				} else {
					break;
				}
			}
			String errorCodes = buffer.toString();
			boolean dataDirExists = errorCodes.indexOf("XSDB6") >= 0 || errorCodes.indexOf("XSDB7") >= 0 || errorCodes.indexOf("XSDB8") >= 0;
			if (dataDirExists) {
				if (APP_MODE == AppMode.APPLICATION) {
					JOptionPane.showMessageDialog(null, "Only one instance of this application can run at a time.");
				}
			} else {
				boolean cantWriteDiskFile = errorCodes.indexOf("XBM0H") >= 0 || errorCodes.indexOf("XBM0I") >= 0 || errorCodes.indexOf("XBM0J") >= 0;
				if (cantWriteDiskFile) {
					JOptionPane.showMessageDialog(null, "The database directory could not be created, possibily due to computer security restrictions.\nPlease contact NRGX customer care and\nmention error codes " + errorCodes + ".");
				} else {
					JOptionPane.showMessageDialog(null, "An error occurred during startup. Please contact\nNRGX customer care and mention error codes\n"	+ errorCodes + ".");
				}
			}
			return false;
		}
		return true;
   }
    
	private static List<File> processOptions(String[] args) {
    	boolean isLicensedClean = Database.isLicensedClean();
    	boolean isLicensedFind = Database.isLicensedFind();
    	boolean isLicensedExplore = Database.isLicensedExplore();
    	boolean isLicensedDaemon = Database.isLicensedDaemon();
    	
    	
    	APP_TITLE = "LAS WORX LITE";
		if (isLicensedExplore) {
			APP_TITLE = "LAS WORX EXPLORE";
	        BANNER_FILENAME = "/images/banner_EXPLORE.png";
		}
		else if (isLicensedClean && isLicensedFind) {
			APP_TITLE = "LAS WORX";
	        BANNER_FILENAME = "/images/banner_LASWORX.png";
		} else if (isLicensedClean) {
			APP_TITLE = "LAS WORX CLEAN";
	        BANNER_FILENAME = "/images/banner_CLEAN.png";
		} else if (isLicensedFind) {
			APP_TITLE = "LAS WORX FIND";
	        BANNER_FILENAME = "/images/banner_FIND.png";
		} else if (isLicensedDaemon) {
			APP_TITLE = "LAS WORX AUTOCLEAN";
	        BANNER_FILENAME = "/images/banner_AUTOCLEAN.png";
		}
		
		catalogRepairEnabled = "true".equalsIgnoreCase(System.getProperty("catalogRepair"));
    	logPerformance = "true".equalsIgnoreCase(System.getProperty("logPerformance"));
    	
    	boolean logToConsole = false;
    	
    	List<File> filesToProcess = new ArrayList<File>();
    	for (String arg : args) {
    		// a command line argument starting with "-" is a config command with "|"-separated tokens
    		// example commands: 	"-Dlicense|https://..."	
    		//						"-Dclient|BP"
    		if (!Utilities.isEmpty(arg)) {
    			if (!arg.startsWith("-")) {		// only treat arguments not starting with "-" as filenames
    				filesToProcess.add(new File(arg));
	    			continue;
    			}
    			StringTokenizer parser = new StringTokenizer(arg, "|");
				try {
					String cmd = parser.nextToken();
					if (!Utilities.isEmpty(cmd)) {
						if ("-Dlicense".equalsIgnoreCase(cmd)) {				// Next token must be a URL for the license server
							Controller.LICENSE_URL = parser.nextToken();
						} else if ("-Dclient".equalsIgnoreCase(cmd)) {			// Next token must be a TClient name
							String clientNameText = parser.nextToken().toUpperCase();
							try {
								clientName = TClient.valueOf(clientNameText);
							} catch(Throwable t) {
								clientName = TClient.STANDARD;
								String msg = "\"" + clientNameText + "\" is not a valid name of an NRGX client - using Standard LAS File scanner";
								System.err.println(msg);
							}
						} else if ("-DlogToConsole".equalsIgnoreCase(cmd)) {	// send output to console window instead of log file
							logToConsole = true;
						} else if ("-Dset".equalsIgnoreCase(cmd)) {				// e.g. "-Dset|licenseFind|true"
							try {
								String name = parser.nextToken();
								String value = parser.nextToken();
								Config.log(ConfigType.DATABASE_UPDATE, "Set database property " + name + "=" + value);
								Database.setProperty(name, value);
							} catch (SQLException e) {
								LASExplorer.logException(e);
							}
						} else if ("-DallowMoveOriginalFiles".equalsIgnoreCase(cmd)) {
							allowMoveOriginalFiles = "true".equalsIgnoreCase(parser.nextToken());
						} else if ("-DincludeFileOwner".equalsIgnoreCase(cmd)) {
							includeFileOwner = "true".equalsIgnoreCase(parser.nextToken());
						} else if ("-Dsmash".equalsIgnoreCase(cmd)) {
							smashSuffix = parser.nextToken();
							smashInsertNulls = "true".equalsIgnoreCase(parser.nextToken());
							try {
								smashGapLength = Integer.parseInt(parser.nextToken());
							} catch(Throwable t) {
								smashGapLength = 3;
							}
						} else if ("-DheaderReadQueueCapacity".equalsIgnoreCase(cmd)) {
							try {
								headerReadQueueCapacity = Integer.parseInt(parser.nextToken());
							} catch(Throwable t) { }
						} else if ("-DcleanQueueCapacity".equalsIgnoreCase(cmd)) {
							try {
								cleanQueueCapacity = Integer.parseInt(parser.nextToken());
							} catch(Throwable t) { }
						} else if (cmd.startsWith("-Dconfig.")) {	// e.g. "-Dconfig.APP_STARTUP"
							try {
								String option = cmd.substring("-Dconfig.".length()).toUpperCase();
								ConfigType logType = ConfigType.valueOf(option);
								Config.enable(logType);
							} catch(Throwable t) {
								System.out.println("\"" + cmd + "\" is not a valid command.");
								System.out.flush();
							}
						} else {
							System.out.println("\"" + cmd + "\" is not a valid command.");
							System.out.flush();
						}
					}
				} catch(NoSuchElementException e) {
					// missing token: continue with the next argument
				}
    		}
    	}
    	
	   	if (isLicensedFind) {
			try {
				Database.setBackupInDir(false);
			} catch (SQLException e) {
				LASExplorer.logException(e);
			}        		
		}

		if (!logToConsole) {
	    	try {
				System.setOut(new PrintStream(outputLogFile));
				System.setErr(new PrintStream(errorLogFile));
			} catch(FileNotFoundException e) {
				LASExplorer.logException(e);
			}
		}

		Log.singleton().open(logPerformance);

		return filesToProcess;
	}
	
	
	private static List<File> processOptionsForStoreService(String[] args) {
		APP_TITLE = "LAS WORX STORE SERVICE";
        BANNER_FILENAME = "/images/banner_LASWORX.png";
        
		catalogRepairEnabled = "true".equalsIgnoreCase(System.getProperty("catalogRepair"));
    	logPerformance = "true".equalsIgnoreCase(System.getProperty("logPerformance"));
    	
    	boolean logToConsole = false;
    	
    	List<File> filesToProcess = new ArrayList<File>();
    	for (String arg : args) {
    		// each command line argument is a config command with "|"-separated tokens
    		// example commands: 	"-Dlicense|https://..."	
    		//						"-Dclient|BP"
    		if (!Utilities.isEmpty(arg)) {
    			StringTokenizer parser = new StringTokenizer(arg, "|");
				try {
					String cmd = parser.nextToken();
					if (!Utilities.isEmpty(cmd)) {
						if ("-Dlicense".equalsIgnoreCase(cmd)) {				// Next token must be a URL for the license server
							Controller.LICENSE_URL = parser.nextToken();
						} else if ("-Dclient".equalsIgnoreCase(cmd)) {			// Next token must be a TClient name
							String clientNameText = parser.nextToken().toUpperCase();
							try {
								clientName = TClient.valueOf(clientNameText);
							} catch(Throwable t) {
								clientName = TClient.STANDARD;
								String msg = "\"" + clientNameText + "\" is not a valid name of an NRGX client - using Standard LAS File scanner";
								System.err.println(msg);
							}
						} else if ("-DlogToConsole".equalsIgnoreCase(cmd)) {	// send output to console window instead of log file
							logToConsole = true;
						} else if ("-Dset".equalsIgnoreCase(cmd)) {				// e.g. "-Dset|licenseFind|true"
							try {
								String name = parser.nextToken();
								String value = parser.nextToken();
								Config.log(ConfigType.DATABASE_UPDATE, "Set database property " + name + "=" + value);
								Database.setProperty(name, value);
							} catch (SQLException e) {
								LASExplorer.logException(e);
							}
						} else if ("-DallowMoveOriginalFiles".equalsIgnoreCase(cmd)) {
							allowMoveOriginalFiles = "true".equalsIgnoreCase(parser.nextToken());
						} else if ("-DincludeFileOwner".equalsIgnoreCase(cmd)) {
							includeFileOwner = "true".equalsIgnoreCase(parser.nextToken());
						} else if ("-Dsmash".equalsIgnoreCase(cmd)) {
							smashSuffix = parser.nextToken();
							smashInsertNulls = "true".equalsIgnoreCase(parser.nextToken());
							try {
								smashGapLength = Integer.parseInt(parser.nextToken());
							} catch(Throwable t) {
								smashGapLength = 3;
							}
						} else if ("-DheaderReadQueueCapacity".equalsIgnoreCase(cmd)) {
							try {
								headerReadQueueCapacity = Integer.parseInt(parser.nextToken());
							} catch(Throwable t) { }
						} else if ("-DcleanQueueCapacity".equalsIgnoreCase(cmd)) {
							try {
								cleanQueueCapacity = Integer.parseInt(parser.nextToken());
							} catch(Throwable t) { }
						} else if (cmd.startsWith("-Dconfig.")) {	// e.g. "-Dconfig.APP_STARTUP"
							try {
								String option = cmd.substring("-Dconfig.".length()).toUpperCase();
								ConfigType logType = ConfigType.valueOf(option);
								Config.enable(logType);
							} catch(Throwable t) {
								System.out.println("\"" + cmd + "\" is not a valid command.");
								System.out.flush();
							}
						} else {
							System.out.println("\"" + cmd + "\" is not a valid command.");
							System.out.flush();
						}
					}
				} catch(NoSuchElementException e) {
					// missing token: continue with the next argument
				}
    		}
    	}
    	
    	try {
			Database.setBackupInDir(false);
		} catch (SQLException e) {
			LASExplorer.logException(e);
		}        		

		if (!logToConsole) {
	    	try {
				System.setOut(new PrintStream(outputLogFile));
				System.setErr(new PrintStream(errorLogFile));
			} catch(FileNotFoundException e) {
				LASExplorer.logException(e);
			}
		}

		Log.singleton().open(logPerformance);

		return filesToProcess;
	}
	
	/**
	 * Verify that the database may be served from this computer. The hardware key of the network card is
	 * compared with the main key and two alternate keys stored in the database; the first empty slot is
	 * filled with the current key. The check is skipped when IGNORE_HWK is enabled.
	 * 
	 * @return True if processing can continue, or false if it should quit
	 * @throws SQLException 
	 */
	private static boolean verifyComputerLicensed() throws SQLException {
	   	String hardwareKey = Utilities.getHardwareMacAddress();
    	if (hardwareKey == null) {
    		hardwareKey = "0123456789123456";
    		Log.print("Could not obtain hardware key from network card");
    	}
    	Log.print("Obtained hardware key from network card: " + hardwareKey);

    	boolean ignoreHWK = Config.isEnabled(ConfigType.IGNORE_HWK);
    	if (ignoreHWK) {
    		Log.print("Ignore HWK enabled");
    		return true;
    	}
    	
		String dbHardwareKey = Database.getHardwareKey();
		if (dbHardwareKey == null) {
			Database.setHardwareKey(hardwareKey);
			Log.print("Saving hardware key as main database key: " + hardwareKey);
			return true;
		}
		if (hardwareKey.equals(dbHardwareKey)) {
			Log.print("Matched hardware key to main database key");
			return true;
		}

   	   	String dbHardwareKeyAlt1 = Database.getHardwareKeyAlt1();
		if (dbHardwareKeyAlt1 == null) {
			Database.setHardwareKeyAlt1(hardwareKey);
			Log.print("Saving hardware key as first alternate database key: " + hardwareKey);
			return true;
		}
		if (hardwareKey.equals(dbHardwareKeyAlt1)) {
			Log.print("Matched hardware key to first alternate database key");
			return true;
		}

   	   	String dbHardwareKeyAlt2 = Database.getHardwareKeyAlt2();
		if (dbHardwareKeyAlt2 == null) {
			Database.setHardwareKeyAlt2(hardwareKey);
			Log.print("Saving hardware key as second alternate database key: " + hardwareKey);
			return true;
		}
		if (hardwareKey.equals(dbHardwareKeyAlt2)) {
			Log.print("Matched hardware key to second alternate database key");
			return true;
		}
		
		Log.print("Database contains three keys (" + dbHardwareKey + "," + dbHardwareKeyAlt1 + "," + dbHardwareKeyAlt2 + "); none match the current hardware key (" + hardwareKey + ")");
	    JOptionPane.showMessageDialog(null, "The well log database is not licensed to be served from this computer.");
		return false;
    }
    private static void startFindServer() throws SQLException, Exception {
    	
    	
    	JSONParser jsonParser = new JSONParser();
		try {
    		File settings_file = new File("settings.json");
    		String settingsText = Utilities.readFile(settings_file);
    		JSONObject settingsJson = (JSONObject)jsonParser.parse(settingsText);
    		
    		String localPort = settingsJson.get("servicePort") + "";
        	if (settingsJson.get("servicePort") != null && localPort.length() >= 4) {
        		Database.setFindLocalPort(localPort);
        	}

    		String electronPort = settingsJson.get("electronPort") + "";
        	if (electronPort.length() >= 4) {
        		LASExplorer.electronPort = electronPort;
        	}

		} catch (FileNotFoundException e) {
			// no settings file yet, so use defaults 
			Database.setFindLocalPort("8822");
			LASExplorer.electronPort = "8823";
		} catch (ParseException e) { }
    	
   		String findLocalPort = Database.getFindLocalPort();
		if (findLocalPort == null) {
			Database.setFindLocalPort("8822");
		}
		
        int localPort = Integer.valueOf(Database.getFindLocalPort());
           
		Connector connector = new SelectChannelConnector();
        connector.setHost("127.0.0.1");
        connector.setPort(localPort);

        ServletContextHandler servletContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
        servletContext.setContextPath("/");
        servletContext.addServlet(new ServletHolder(new LASExplorer()), "/find");
        servletContext.getServletContext().getContextHandler().setMaxFormContentSize(100000000);
        
        WebAppContext webAppContext = new WebAppContext();
        webAppContext.setResourceBase("src/webapp");						// relative path
        webAppContext.setContextPath("/");
        webAppContext.setParentLoaderPriority(true);

        ContextHandlerCollection contexts = new ContextHandlerCollection();
        contexts.setHandlers(new Handler[] { servletContext, webAppContext });

        Server server = new Server();
        
        server.addConnector(connector);
        server.setHandler(contexts);

        server.start();
    }

    private static void startStoreServer() throws SQLException, Exception {		
   		String catalogLocalPort = Database.getCatalogLocalPort();
		if (catalogLocalPort == null) {
			Database.setCatalogLocalPort("8888");
		}
        int localPort = Integer.valueOf(Database.getCatalogLocalPort());
           
		Connector connector = new SelectChannelConnector();
        connector.setHost("127.0.0.1");
        connector.setPort(localPort);

        ServletContextHandler servletContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
        servletContext.setContextPath("/");
        servletContext.addServlet(new ServletHolder(new LASExplorer()), "/catalog");
        
        WebAppContext webAppContext = new WebAppContext();
        webAppContext.setResourceBase("src/webapp");						// relative path
        webAppContext.setContextPath("/");
        webAppContext.setParentLoaderPriority(true);
        
        ContextHandlerCollection contexts = new ContextHandlerCollection();
        contexts.setHandlers(new Handler[] { servletContext, webAppContext });

        Server server = new Server();
        
        server.addConnector(connector);
        server.setHandler(contexts);

        server.start();
    }

    /**
     * Check the license and, on the Swing event thread, open the first window for the licensed
     * product: the Settings dialog, the File Viewer, the Find window or the Clean window.
     */
    private static void showUI(List<File> filesToProcess) {
    	final boolean filesDropped = filesToProcess.size() > 0;
    	boolean xtra_licenseChecked = false;
    	if (APP_MODE == AppMode.APPLICATION) {
    		xtra_licenseChecked = Controller.verifyLicense();
    	} else {
        	xtra_licenseChecked = true;
    		Database.setLicenseEnabled("license.lite", false);
    		Database.setLicenseEnabled("license.clean", false);
    		Database.setLicenseEnabled("license.find", true);
    		Database.setLicenseEnabled("license.explore", false);
    		Database.setLicenseEnabled("license.store", true);
    		Database.setLicenseEnabled("license.daemon", false);
    	}
       	final boolean licenseChecked = xtra_licenseChecked;

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
            	try {
			   		Thread taskThread = Thread.currentThread();
			   		taskThread.setName("EDT");
			   		Config.log(ConfigType.THREAD_EXECUTION_UI, "Priority of thread " + taskThread.getName() + " is " + taskThread.getPriority());

			   		Config.log(ConfigType.APP_STARTUP, "Primary Main running");

                    try {
                    	System.setProperty("apple.laf.useScreenMenuBar", "true");
                    	System.setProperty("com.apple.mrj.application.apple.menu.about.name", "LAS WORX");
						String lafClassname = UIManager.getSystemLookAndFeelClassName();
						System.out.println(String.format("Changing LAF to %s", lafClassname));
						UIManager.setLookAndFeel(lafClassname);
					} catch(Exception e) {
						String message = "Cant change default LAF: " + e.getMessage() + " (" + e.getClass().getName() + ")";
						System.err.println(message);
						System.err.println();
						LASExplorer.logException(e);
					}
                    
                    if (Config.isEnabled(ConfigType.CHECK_DATABASE_INTEGRITY)) {
                    	Database.verifyIntegrity();
                    }

					JFrame.setDefaultLookAndFeelDecorated(true);
					JDialog.setDefaultLookAndFeelDecorated(true);

			    	boolean isLicensedLite = Database.isLicensedLite();
			    	boolean isLicensedClean = Database.isLicensedClean();
			    	boolean isLicensedFind = Database.isLicensedFind();
			    	boolean isLicensedDaemon = Database.isLicensedDaemon();

			       	if (Config.isEnabled(ConfigType.APP_STARTUP)) {
				       	StringBuffer buffer = new StringBuffer();
				       	buffer.append("Opening ").append(filesToProcess.size()).append(" files: ");
				       	if (filesDropped) {
				       		boolean firstFile = true;
			    	       	for (File file : filesToProcess) {
			    	       		if (!firstFile) {
			    	       			buffer.append(", ");
			    	       		}
			    	       		buffer.append(file.getName());
			    	       		firstFile = false;
			    	       	}
				       	}
			       		Config.log(ConfigType.APP_STARTUP, buffer.toString());
			       	}

			       	if (!licenseChecked) {
				       	// require a valid license first 
			      		DialogSettings.showWindow();
			       	} else if (isLicensedLite) {
						Controller.startLicenseVerification(false);
						Config.log(ConfigType.APP_STARTUP, "Licensed Lite: Opening File Viewer window");
				    	WindowFileContent gui = WindowFileContent.showWindowEditableLITE(TOpenContext.CLEAN, new CallbackSaveFileCleanLite());
						File droppedFile = filesDropped ? filesToProcess.get(0) : null;
			       		if (!filesDropped || droppedFile.isDirectory()) {
							// show no file in window
				       	} else {
							gui.openFile(droppedFile, true);	// open the first dropped file
						}
			       	} else if (isLicensedFind && (!isLicensedDaemon || !Database.isProcessDaemonDir())) {
						boolean settingsVerified = verifyDirectorySettings();
						if (!settingsVerified && APP_MODE != AppMode.STORE_SERVICE) {
							// Directory(s) are missing. Show the Settings dialog and let the user resolve editable errors.
					      	DialogSettings.showWindow(null, isLicensedDaemon ? DialogSettings.TOpenedBy.DAEMON_UI : DialogSettings.TOpenedBy.FIND_UI, true);
						} else {
							Controller.startLicenseVerification(false);
						   	if (filesDropped) { 
								processDroppedFiles(filesToProcess);
						   	} else {
							  	WindowFind.showWindow(LASExplorer.headerReadQueueCapacity, LASExplorer.cleanQueueCapacity);
							  	
							  	if (LASExplorer.APP_MODE == AppMode.APPLICATION) {
								  	TaskManager.startBackgroundTasks();
							  	}
						   	}
					    }
			       	} else if (isLicensedClean && (!isLicensedDaemon || !Database.isProcessDaemonDir())) {
						boolean settingsVerified = verifyDirectorySettings();
						if (settingsVerified) {
							Controller.startLicenseVerification(false);
							WindowClean.showWindow();
					    } else {	
							// Directory(s) are missing. Show the Settings dialog and let the user resolve editable errors.
					      	DialogSettings.showWindow(null, isLicensedDaemon ? DialogSettings.TOpenedBy.DAEMON_UI : DialogSettings.TOpenedBy.FIND_UI, true);
						}
			       	} else if (isLicensedDaemon) {
						boolean settingsVerified = verifyDirectorySettings();
						if (settingsVerified) {
					    	// open the Find window and start the daemon task if the daemon directory is processed
							Controller.startLicenseVerification(false);
					    	WindowFind gui = WindowFind.showWindow(LASExplorer.headerReadQueueCapacity, LASExplorer.cleanQueueCapacity);
					    	if (Database.isProcessDaemonDir()) {
					    		Controller.doCommand(gui, new DoProcessLASDaemon(gui));
					    	}
					    } else {
					    	// Directory(s) are missing. Show the Settings dialog and let the user resolve editable errors.
					      	DialogSettings.showWindow(null, isLicensedDaemon ? DialogSettings.TOpenedBy.DAEMON_UI : DialogSettings.TOpenedBy.FIND_UI, true);
					    }
			       	}
				} catch(Throwable t) { 
					LASExplorer.logExceptionAlert(t);
				}
            }
            
            private void processDroppedFiles(List<File> filesToProcess) throws FileNotFoundException {
				Config.log(ConfigType.APP_STARTUP, "Opening File Viewer window");
				boolean fileViewerEmpty = true;	// true until a file has been opened in the File Viewer
				WindowFileContent windowFileViewer = WindowFileContent.showWindowEditable(TOpenContext.CLEAN, null, 
						Arrays.asList(new WindowFileContent.FileInfo(null, true, new CallbackSaveFileCleanLite(), true)), WindowFileContent.ShowViews.ORIGINAL_SECTIONS_LOG);
		    	for (File file : filesToProcess) {
			       	try {
						Config.log(ConfigType.APP_STARTUP, "Adding " + file.getName() + " to the File Viewer window");
						windowFileViewer.openFile(file, false);
			       		fileViewerEmpty = false;
			       	} catch(ExceptionFileCorrupted e) {
			    		// can't read the file, so close an empty File Viewer window and show the error in a Text window
			    		Config.log(ConfigType.APP_STARTUP, "File " + file.getName() + " cant be read");
			       		if (fileViewerEmpty) {
							Config.log(ConfigType.APP_STARTUP, "Closing empty File Viewer window");
			       			windowFileViewer.dispose();
			       		}
						Config.log(ConfigType.APP_STARTUP, "Displaying " + file.getName() + " in a Text window");
						String[] errorText = new String[] { e.getMessage() };
				    	WindowFileText.showWindow(null, file, Arrays.asList(errorText));
			       	}
		       	}
            }
            
			/**
			 * Check that the required directories have been defined, and create any configured directory
			 * that does not exist yet.
			 * <p>
			 * Returns <code>true</code> if all required directories are defined and exist or could be created.
			 * 
			 * @return True if the current directory settings can be accepted as valid
			 */
            private boolean verifyDirectorySettings() {
            	boolean settingsVerified = true;

            	if (Database.isBackupInDir()) {
	    			String originalFilesDirPath = Database.getBackupDirPath();
	    			if (originalFilesDirPath == null) {
						settingsVerified = false;		// programs must have an original LAS file directory
	    			} else if (!new File(originalFilesDirPath).exists()) {
	    				File dir = new File(originalFilesDirPath);
	    				dir.mkdirs();
	    				if (!dir.exists()) {
	    					JOptionPane.showMessageDialog(null, "\"Store Original LAS Files\" directory does not exist", "Command Failed", JOptionPane.ERROR_MESSAGE);
							settingsVerified = false;
	    				}
	    			}
            	}
            	
            	String cleanedFilesDirPath = Database.getCleanedDirPath();
    			if (cleanedFilesDirPath == null) {
					settingsVerified = false;		// programs must have a cleaned LAS file directory
    			} else if (!new File(cleanedFilesDirPath).exists()) {
    				File dir = new File(cleanedFilesDirPath);
    				dir.mkdirs();
    				if (!dir.exists()) {
    					JOptionPane.showMessageDialog(null, "\"Cleaned LAS Files\" directory does not exist", "Command Failed", JOptionPane.ERROR_MESSAGE);
						settingsVerified = false;
    				} else {
    					LASExplorer.create_DoNotScanFile(cleanedFilesDirPath);
    				}
    			} else {
					LASExplorer.create_DoNotScanFile(cleanedFilesDirPath);
    			}
    			
    			String attentionFilesDirPath = Database.getAttentionDirPath();
    			if (attentionFilesDirPath == null) {
					settingsVerified = false;		// programs must have an attention file directory
    			} else if (!new File(attentionFilesDirPath).exists()) {
    				File dir = new File(attentionFilesDirPath);
    				dir.mkdirs();
    				if (!dir.exists()) {
    					JOptionPane.showMessageDialog(null, "\"Cleaned Files Requiring Attention\" directory does not exist", "Command Failed", JOptionPane.ERROR_MESSAGE);
						settingsVerified = false;
    				} else {
    					LASExplorer.create_DoNotScanFile(attentionFilesDirPath);
    				}
    			} else {
					LASExplorer.create_DoNotScanFile(attentionFilesDirPath);
    			}

    			String failFilesDirPath = Database.getUnprocessedDirPath();	// no need to verify this directory, it's an optional setting
    			if (failFilesDirPath != null) {
					if (new File(failFilesDirPath).exists()) {
						LASExplorer.create_DoNotScanFile(failFilesDirPath);
    				}
    			}
       			
    			String localStoreDirPath = Database.getSTOREDirPath();		// no need to verify this directory, it's an optional setting
    			if (localStoreDirPath != null) {
    				if (new File(localStoreDirPath).exists()) {
						LASExplorer.create_DoNotScanFile(localStoreDirPath);
    				}
    			}
       			
    			String catalogedFilesDirPath = Database.getCatalogDirPath();
    			if (catalogedFilesDirPath != null) {
	    			if (!new File(catalogedFilesDirPath).exists()) {
	    				File dir = new File(catalogedFilesDirPath);
	    				dir.mkdirs();
	    				if (!dir.exists()) {
	    					JOptionPane.showMessageDialog(null, "\"Cataloged Files\" directory does not exist", "Command Failed", JOptionPane.ERROR_MESSAGE);
							settingsVerified = false;
	    				}
	    			}
    			}
            	
            	return settingsVerified;
            }

        }); 
    }


	/**
	 * Currently does nothing.
	 */
	public static void create_DoNotScanFile(String folder_path) {
	}

	/**
     * Log a processing error with the fileName of the file being processed and information about the error. 
	 * This method excludes any details about the system, etc. found in logException(), and also avoids
	 * printing a stack trace.
     *
     * @param message Error message
     */
	public static void logError(String message) {
		DateFormat dateTimeFormatter = new SimpleDateFormat("MM/dd-HH:mm");
		String date = dateTimeFormatter.format(new Date());
		System.err.println();
		System.err.println("-----------------");
		System.err.println(date + " ERROR" + (currentFilePath == null ? "" : " while processing " + currentFilePath));
		System.err.println(message);
		System.err.flush();
	}
	

	/**
     * Log a processing exception with the fileName of the file being processed and information about the system. 
     *
     * @param t Exception being thrown
     */
	public static void logException(Throwable t) {
		DateFormat dateTimeFormatter = new SimpleDateFormat("MM/dd-HH:mm");
		String date = dateTimeFormatter.format(new Date());
		System.err.println();
		System.err.println("-----------------");
		System.err.println(date + " EXCEPTION " + t.getClass().getName() + (currentFilePath == null ? "" : " while processing " + currentFilePath));
		
		if (!Utilities.isEmpty(t.getMessage())) {
			System.err.println("Details: " + t.getMessage());
		}
		t.printStackTrace(System.err);
		System.err.println();

		System.err.print("Application Version: ");
		System.err.println(APP_VERSION);
		System.err.println();

		System.err.println("LICENSED");
		System.err.print("License Key: ");
		System.err.println(maskSecret(Database.getLicenseKey()));
   		System.err.print("Hardware Keys: ");
		System.err.println(Database.getHardwareKey() + "," + Database.getHardwareKeyAlt1() + "," + Database.getHardwareKeyAlt2());
		
		boolean isLicensedLite = Database.isLicensedLite();
		System.err.print("Licensed Lite: ");
		System.err.println(isLicensedLite);
    	boolean isLicensedClean = Database.isLicensedClean();
		System.err.print("Licensed Clean: ");
		System.err.println(isLicensedClean);
    	boolean isLicensedFind = Database.isLicensedFind();
		System.err.print("Licensed Find: ");
		System.err.println(isLicensedFind);
    	boolean isLicensedDaemon = Database.isLicensedDaemon();
		System.err.print("Licensed Daemon: ");
		System.err.println(isLicensedDaemon);
    	boolean isLicensedStore = Database.isLicensedStore();
		System.err.print("Licensed Store: ");
		System.err.println(isLicensedStore);
		
		System.err.println();

		System.err.println("SYSTEM SETTINGS");
		boolean catalogIsLocal = Database.catalogIsLocal();
		if (catalogIsLocal) {
			System.err.println("Catalog: Local");
			System.err.print("Local Catalog Address: ");
			System.err.print(Database.getHostIp());
			System.err.print(", Local Port: ");
			System.err.println(Database.getCatalogLocalPort());
		} else {
			System.err.println("Catalog: Remote");
			System.err.print("Remote Catalog Address: ");
			System.err.print(Database.getCatalogRemoteIp());
			System.err.print("Remote Port: ");
			System.err.println(Database.getCatalogRemotePort());
		}
		
		System.err.println();

		System.err.println("FILE SETTINGS");
		boolean isProcessDaemonDir = Database.isProcessDaemonDir();
		System.err.print("Automatically clean LAS files: ");
		System.err.print(isProcessDaemonDir ? "Yes" : "No");
		if (isProcessDaemonDir) {
			System.err.print("  Directory: ");
			System.err.print(Database.getDaemonDirPath());
		}
		System.err.println();
		boolean isSaveBackupInDir = Database.isBackupInDir();
		System.err.print("Where would you like to put the original LAS files? ");
		System.err.print(isSaveBackupInDir ? "Specified directory: " : "Orginal directories");
		if (isSaveBackupInDir) {
			System.err.print(Database.getBackupDirPath());
		}
		System.err.println();

		System.err.print("Where would you like to put the cleaned LAS files? ");
		System.err.println(Database.getCleanedDirPath());
		System.err.print("Where would you like to put the cleaned LAS files requiring attention? ");
		System.err.println(Database.getAttentionDirPath());

		System.err.print("Where would you like to put the LAS files that can't be processed? ");
		System.err.println(Database.getUnprocessedDirPath());
		
		System.err.print("Where would you like to store the cataloged files? ");
		System.err.println(Database.getCatalogDirPath());

		System.err.print("Flatten cleaned LAS files directory? ");
		System.err.println(Database.isFlattenDir() ? "Yes" : "No");
		System.err.print("Cleaned filename template: ");
		System.err.println(Database.getSelectedFilenamePattern());
		
		System.err.println();
		
		// cleaning filter settings
		System.err.println("CLEANING FILTERS");
		boolean verifyUnitedStatesAPI = Database.isVerifyUnitedStatesAPI();
		System.err.print("Verify United States APIs: ");
		System.err.println(verifyUnitedStatesAPI ? "Yes" : "No");
		if (verifyUnitedStatesAPI) {
			System.err.print("Delimit United States APIs: ");
			System.err.println(Database.isFormatUnitedStatesAPI() ? "Yes" : "No");
			System.err.print("API Character Length: ");
			System.err.println(Database.getAPISize());
		}
		
		boolean verifyCanadianUWI = Database.isVerifyCanadianUWI();
		System.err.print("Verify Canadian UWIs: ");
		System.err.println(verifyCanadianUWI ? "Yes" : "No");
		if (verifyCanadianUWI) {
			System.err.print("Delimit Canadian UWIs: ");
			System.err.println(Database.isFormatCanadianUWI() ? "Yes" : "No");
		}

		System.err.print("Only Report Missing UWIs/APIs: ");
		System.err.println(Database.isVerifyUWIAPIPresent() ? "Yes" : "No");
		
		System.err.print("Clear Malformed Headers: ");
		System.err.println(Database.isKeepInvalidHeaders() ? "No" : "Yes");
		System.err.print("Clear TOPs: ");
		System.err.println(Database.isClearTops() ? "Yes" : "No");
		System.err.print("Trim Negative Depth Rows: ");
		System.err.println(Database.isTrimNegativeStartDepth() ? "Yes" : "No");
		
		if (verifyCanadianUWI) {		// Lat Long only reported for Canadian UWIs
			System.err.print("Calculate Lat/Longs: ");
			System.err.println(Database.isCalcLatLong() ? "Yes" : "No");
		}
			
		boolean normalizeNulls = Database.isNormalizeNulls();
		System.err.print("Normalize Nulls: ");
		System.err.print(normalizeNulls ? "Yes  " : "No");
		if (normalizeNulls) {
			System.err.print(Database.getDefaultNullValue());
		}
		System.err.println();
		
		System.err.print("Report Missing Curve Units: ");
		System.err.println(Database.isVerifyMissingCurveUnits() ? "Yes" : "No");

		System.err.print("Report Missing Header Values: ");
		System.err.println(Database.isReportFieldsMissing() ? "Yes" : "No");
		
		System.err.println();

		// data customization settings
		System.err.println("DATA CUSTOMIZATION");
		System.err.print("Depth Sampling: ");
		if (Database.isDepthUnitsOriginal()) {
			System.err.print("Original");
		} else if (Database.isDepthUnitsImperial()) {
			System.err.print("Imperial ");
			System.err.print(Database.getDepthUnitsImperial());
			System.err.print("ft");
		} else {
			System.err.print("Metric ");
			System.err.print(Database.getDepthUnitsMetric());
			System.err.print("m");
		}
		System.err.println();

		System.err.print("Convert Curve Mnemonics: ");
		System.err.println(Database.isTranslateCurveMnemonics() ? "Yes" : "No");
		System.err.print("Convert Curve Units: ");
		System.err.println(Database.isTranslateCurveUnits() ? "Yes" : "No");
		
		System.err.print("Extract Curves by Selected Mnemonics: ");
		System.err.println(Database.isExtractCurvesSelectedMnemonics() ? "Yes" : "No");
		System.err.print("Extract Curves by Selected Units: ");
		System.err.println(Database.isExtractCurvesSelectedUnits() ? "Yes" : "No");
		System.err.print("Delete Selected Curves: ");
		System.err.println(Database.isDeleteCurves() ? "Yes" : "No");
		String duplicateCurvesOption = Database.getDeleteDuplicateCurvesOption();
		System.err.print("Delete Duplicate Curves: ");
		if (" Keep All Curves ".equalsIgnoreCase(duplicateCurvesOption)) {
			System.err.print("No");
		} else {
			System.err.print(duplicateCurvesOption);
		}
		System.err.println();
		System.err.print("Insert Missing Curves: ");
		System.err.println(Database.isInsertMissingCurves() ? "Yes" : "No");
		
		String decimalDigits = Database.getDecimalDigits();
		System.err.print("Decimal Places: ");
		System.err.println(decimalDigits == null ? "Original" : decimalDigits);
		
		System.err.flush();
	}

	/**
	 * Hide all but the last four characters of a secret before it is written to a log.
	 */
	private static String maskSecret(String secret) {
		if (secret == null) {
			return null;
		}
		if (secret.length() <= 4) {
			return "****";
		}
		return "****" + secret.substring(secret.length() - 4);
	}


	/**
     * Log a processing exception with the fileName of the file being processed and information about the system,
     * and create a zip file containing the error and output logs and the file being processed.
     *
     * @param t Exception being thrown
     */
	public static void logExceptionAlert(Throwable t) {
		LASExplorer.logException(t);

		File zipFile = new File("errorLogs.zip");
		Utilities.createBackup(zipFile);

		ZipOutputStream zipOutputStream = null;
		try {
			zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile));
			Utilities.zipFile(errorLogFile, "errorLog.txt", zipOutputStream);
			Utilities.zipFile(outputLogFile, "outputLog.txt", zipOutputStream);
			if (!Utilities.isEmpty(currentFilePath)) {
				File currentFile = new File(currentFilePath);
				Utilities.zipFile(currentFile, currentFile.getName(), zipOutputStream);
			}
		} catch(FileNotFoundException e) {
			LASExplorer.logException(e);
		} catch(IOException e) {
			LASExplorer.logException(e);
		} finally {
			if (zipOutputStream != null) {
				try {
					zipOutputStream.close();
				} catch(IOException e) { }
			}
		}

		String message = "An error has occurred."
			+ "\n\n"
			+ "To help analyze the source of the error, a ZIP file of"
			+ "\n"
			+ "error logs " + (Utilities.isEmpty(currentFilePath) ? "" : "and the LAS file being processed ") + "has been created."
			+ "\n"
			+ "Please email the ZIP file at " + zipFile.getAbsolutePath()
			+ "\n"
			+ "to NRGX Customer Care at customercare@support.example.";
		JOptionPane.showMessageDialog(null, message);
	}

	/**
	 * Escape text for use inside a single-quoted JavaScript string literal.
	 */
	private static String escapeJavaScript(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}

	/**
	 * Return true if the request carries no browser origin or comes from a page on this computer.
	 * A page loaded from a file, as the Electron front end's, sends the origin "null".
	 */
	private static boolean isLocalSource(String source) {
		if (source == null || "null".equals(source)) {
			return true;
		}
		try {
			URI uri = new URI(source);
			String host = uri.getHost();
			return "file".equalsIgnoreCase(uri.getScheme()) || "localhost".equalsIgnoreCase(host) || "127.0.0.1".equals(host);
		} catch (Exception e) {
			return false;
		}
	}
	
	
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse res) {
        doPost(req, res);
    }

    
    /**
     * Calls received from the client browser have the following parameters:
     *  	cmd - the interface command to perform
     *  	param1 - parameter #1 (optional, based on content of cmd)
     *  	param2 - parameter #2 (optional, based on content of cmd)
     *  	param3 - parameter #3 (optional, based on content of cmd)
     *  	param4 - parameter #4 (optional, based on content of cmd)
     * Examples of cmd: (param1,param2)
     *  	cleanFiles   (param1,param2)
     *  	stopCleaningFiles   ()
     *  	addRootFolder   (param1)
     *  	removeRootFolder   (root folder id)
     */
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse res) {
    	String cmd = req.getParameter("cmd");
    	String param1 = req.getParameter("param1");
    	String param2 = req.getParameter("param2");
    	String param3 = req.getParameter("param3");
    	String param4 = req.getParameter("param4");
    	PrintWriter writer = null;
    	
    	int status = HttpServletResponse.SC_OK;
		try {
			String origin = req.getHeader("Origin");
			String source = origin != null ? origin : req.getHeader("Referer");
			if (!isLocalSource(source)) {
				res.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			if (origin != null) {
				res.setHeader("Access-Control-Allow-Origin", origin);
			}
			res.setHeader("Access-Control-Allow-Methods","GET, POST");
			res.setHeader("Access-Control-Allow-Headers","X-PINGOTHER,Content-Type,X-Requested-With,accept,Origin,Access-Control-Request-Method,Access-Control-Request-Headers,Authorization");
			
			res.addHeader("Access-Control-Expose-Headers", "xsrf-token");

			if ("cleanFiles".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.cleanFiles(param1, param2);
			} else if ("stopCleaningFiles".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.stopCleaningFiles();
			} else if ("enableLogging".equalsIgnoreCase(cmd)) {
		   		LASExplorer.enableLogging = true;
			} else if ("disableLogging".equalsIgnoreCase(cmd)) {
		   		LASExplorer.enableLogging = false;
			} else if ("stopScanner".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().stopScanner();			
			} else if ("startScanner".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().startScanner();			
			} else if ("getCleanSettings".equalsIgnoreCase(cmd)) {
		   		String settingsJson = WindowFind.getSingleton().browserBridge.getSettings();			
				writer = new PrintWriter(res.getOutputStream());
				writer.println(settingsJson);
				writer.flush();
			} else if ("updateEquationsForClean".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.setEquationsForClean(param1);
			} else if ("updateWellTableApiSettings".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.setWellTableApiSettings(param1);
			} else if ("clearCleanProfilesCache".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().clearCachedCurveTablesAndCleanProfiles();
			} else if ("cleanSingleFile".equalsIgnoreCase(cmd)) {
			    /*
			    * 		param1 = fromfilepath
			    * 		param2 = tofilepath
			    * 		param3 = callID[:cloudFolderID[:cleanProfile[:fileDirID]]]
			    */
				Thread cleanFileProcess = new Thread(new Runnable() {
					@Override
					public void run() {
						String status = "success";
						String reason = "";
						File fromFile = new File(param1);
						File toFile = null;
						if (param2.length() > 0) {
							toFile = new File(param2);
						}
						String[] param3Parts = param3.split(":");
						String call_id = param3Parts[0];
						String local_cloudFolderID = "";
						String clean_profile = "BASIC";
						if (param3Parts.length >= 2) { local_cloudFolderID = param3Parts[1]; }
						if (param3Parts.length >= 3) { clean_profile = param3Parts[2]; }
						String fileDirID = "";
						if (param3Parts.length >= 4) { fileDirID = param3Parts[3];
							fileDirID = fileDirID.replace("|", ":").trim(); }
						TaskManager.stopAllBackgroundTasks("CLEAN SINGLE FILE");
						WindowFind.getSingleton().clearScanQueue();
						
						LASFile lasFile = null;
						try {
							lasFile = LASFile.create(fromFile);
							lasFile.setCleanProfile(clean_profile);
							lasFile.setFileUnattached();
							
							lasFile.readFileAndClean();

							if (lasFile.hasErrors() || (lasFile.hasWarnings() && local_cloudFolderID.length() > 0)) {
								status = "fail";
								reason = "The file contains errors: " + lasFile.getErrors();
							} else {
								try {
									if (lasFile.hasWarnings()) {
										status += "|2";
									} else {
										status += "|3";									
									}
									
									if (local_cloudFolderID.length() == 0) {
										if (param2.length() > 0 || fileDirID.length() > 0) {
											if (fileDirID.length() == 0) {
												lasFile.write(toFile, false);
											} else {
												List<DaoEntryFile> selectedEntries = WindowFind.getSingleton().getSelectedFiles(fileDirID);
												if (selectedEntries.size() > 0) {
													DaoEntryFile daoEntryFile = selectedEntries.get(0);
													long entryId = daoEntryFile.getEntryId();
													boolean isAutoCleanFile = false;
													if (WindowFind.getSingleton().getAutoCleanSettingsJSON(entryId) != null) {
														// this file is in a set of folders marked for auto-cleaning
														isAutoCleanFile = true;
													}													
													boolean requiresAttention = lasFile.hasWarnings();
													File cleanedFile = Ticket.calcCleanedFile(lasFile, requiresAttention, !requiresAttention, true);
													if (Database.isRenumberCleanedFiles()) {
														cleanedFile = Utilities.getUniqueFilePath(cleanedFile);
													}
										    		try {
														File cleanedFileDir = cleanedFile.getParentFile();
														cleanedFileDir.mkdirs();
														lasFile.write(cleanedFile, false);
														lasFile.setOriginalFile(daoEntryFile.getFileOriginal());
														lasFile.setContentFile(cleanedFile);
														String simpleFilename = cleanedFile.getName();
														daoEntryFile.setFilenameCleaned(simpleFilename);
														daoEntryFile.setStatusLifecycle(TStatusLifecycle.CLEANED);
														if (lasFile.hasWarnings()) {
															daoEntryFile.setStatusClean(TStatusClean.WARNINGS);
														} else {
															daoEntryFile.setStatusClean(TStatusClean.CLEAN);
														}
														daoEntryFile.setHashHeaders(lasFile.getHashHeaders());
														daoEntryFile.setHashData(lasFile.getHashData());
														FilesTreeModel scanModel = WindowFind.getSingleton().getScanModel();
														scanModel.updateEntryAlways(daoEntryFile);
														scanModel.commitTransaction(false);
											    		WindowFind.getSingleton().addToDaoRefreshStack(daoEntryFile.getEntryId());
														if (!Database.isLicensedDaemon() || !Database.isProcessDaemonDir()) {
															// skipped when the daemon is processing its directory
															lasFile.setFileAttached();
															WindowFind.getSingleton().FindToAWS.addFindFile(daoEntryFile, lasFile);
														}
														if (!lasFile.hasErrors() && !lasFile.hasWarnings()) {
															// the file is clean, so add it to the AutoClean batch of its root folder
															Long rootFolderId = WindowFind.getSingleton().findRootFolderIdForFile(daoEntryFile);
															if (rootFolderId != null) {
																WindowFind.getSingleton().autoCleanFile(daoEntryFile, daoEntryFile.getEntryId(), rootFolderId, true, lasFile);
															}
														}
													} catch (IOException e) {
														LASExplorer.logException(e);
														status = "fail";
														reason = "The output file was unable to be saved.";
													}

												}
											}
										}
									} else {
										String logGUID = UUID.randomUUID().toString();
										String rootPath = param2;
										
										String userID = WindowFind.getSingleton().FindToAWS.getUserID();
										
										String cleanedFilepath = rootPath + File.separator + userID + File.separator + local_cloudFolderID + File.separator + logGUID + "-c.lasx";
										
										File destFile =  new File(cleanedFilepath);
										
										lasFile.write(destFile, false);
										lasFile.setCleanedFile(destFile);
										DaoEntryFile daoEntryFile = new DaoEntryFile(lasFile.getHashHeaders(), fromFile.getName(), lasFile.getHashHeaders(), lasFile.getHashData(), System.currentTimeMillis(), System.currentTimeMillis());
										
										DaoEntryDir daoEntryDir = new DaoEntryDir(lasFile.getHashData(), "parent dir", System.currentTimeMillis(), System.currentTimeMillis(), 0, false);
										daoEntryFile.setParentDir(daoEntryDir);
										daoEntryFile.setStatusClean(TStatusClean.CLEAN);
										daoEntryFile.setStatusLifecycle(TStatusLifecycle.CLEANED);
										
										daoEntryFile.setFilenameOriginal(fromFile.getName());
										daoEntryFile.setFilenameCleaned(destFile.getName());
										
										WindowFind.getSingleton().addToDaoRefreshStack(daoEntryFile.getEntryId());
										try {
											reason = WindowFind.getSingleton().FindToAWS.addFindFile(daoEntryFile, lasFile, local_cloudFolderID, logGUID, true, "", false);	
										} catch (FileNotFoundException e) {
											LASExplorer.logException(e);
											status = "fail";
											reason = "An api error occurred during data post.";
										} catch (ExceptionDoesNotExist e) {
											LASExplorer.logException(e);
											status = "fail";
											reason = "An api error occurred during data post.";
										}
									}		
								} catch (IOException e) {
									status = "fail";
									reason = "The output file was unable to be saved.";
								}
							}							
						} catch (FileNotFoundException e) {
							status = "fail";
							reason = "The file was not found.";
						}
						
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
						
						TaskManager.startBackgroundTasks();						
						String fx = "LASworx.JavaBridge.cleanSingleFile_complete('" + escapeJavaScript(call_id) + "', '" + status + "', '" + escapeJavaScript(reason) + "')";
						WindowFind.getSingleton().browserBridge.executeJavaScript(fx, "high");
					}
				});
				cleanFileProcess.start();
			} else if ("getWorxInfo".equalsIgnoreCase(cmd)) {
		   		
		   		String OS = System.getProperty("os.name").toUpperCase();
		   		String workingDirectory;
		   		if (OS.contains("WIN")) {
		   			workingDirectory = System.getenv("AppData");
		   		}
				else {
					workingDirectory = System.getProperty("user.home");
					workingDirectory = workingDirectory += "/Library/Application Support";
				}
		   		workingDirectory = workingDirectory.replace("\\", "/");
				
				writer = new PrintWriter(res.getOutputStream());
				writer.println("{");
				writer.println("\"appVersion\":\"" + LASExplorer.APP_VERSION + "\"");
				writer.println(", ");
				writer.println("\"dbID\":\"" + Database.getDatabaseID() + "\"");
				writer.println(", ");
				writer.println("\"workingDir\":\"" + workingDirectory + "\"");
				writer.println("}");
				writer.flush();
				res.setStatus(HttpServletResponse.SC_OK);
			} else if ("runDerbySqlQuery".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().stopScanner();
		   		long numRecords = 0;
		   		String resp = "";
		   		try {
					numRecords = Database.runSqlQuery(param1);
			   		resp = numRecords + " records modified";
				} catch(Throwable t) {
			   		resp = t.getMessage();
				}
		   		WindowFind.getSingleton().startScanner();
				String fx = "LASworx.JavaBridge.derbyQuery_callback('" + escapeJavaScript(resp) + "')";
				WindowFind.getSingleton().browserBridge.executeJavaScript(fx, "high");
			} else if ("setCleanSettingsValue".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.setSettings(param1, param2);
			} else if ("addRootFolder".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.addRootFolder(param1);
			} else if ("doScanFolder".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.doScanFolder(param1, param2);
			} else if ("doScanFile".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.doScanFile(param1);
			} else if ("removeRootFolder".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().getDialogStoreService().doRemoveRootFolder2(Long.parseLong(param1));
			} else if ("modifyRootFolder".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().modifyRootDirPath(Long.parseLong(param1), param2);// param2 = path
			} else if ("getRootFolderStatus".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.getFolders(-1L, false);
			} else if ("getFolderTree".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().browserBridge.getNestedFolders();
			} else if ("doCopyFiles".equalsIgnoreCase(cmd)) {
				WindowFind.getSingleton().doCopyFiles(param1, param2, param3, "COPY", param4);
			} else if ("doMoveFiles".equalsIgnoreCase(cmd)) {
				WindowFind.getSingleton().doCopyFiles(param1, param2, param3, "MOVE", param4);
			} else if ("doRenameFile".equalsIgnoreCase(cmd)) {
				WindowFind.getSingleton().doRenameFile(param1, param2, param3);
			} else if ("resetCleanedFiles".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().resetCleanedFiles(param1);
			} else if ("resetCleanedFilesStop".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().resetCleanedFilesStop();
			} else if ("privateScanFiles".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().privateScanFiles(param1);
			} else if ("privateScanFilesStop".equalsIgnoreCase(cmd)) {
		   		WindowFind.getSingleton().privateScanFilesStop();
			} else if ("copyToStore".equalsIgnoreCase(cmd)) {
		   		long moveOrCopy = 1;		// default is to copy file
		   		if (param3.indexOf("MOVE") > -1) {
		   			moveOrCopy = 0;
		   		} else if (param3.indexOf("COPY") == -1) {
		   			moveOrCopy = -1;		// neither MOVE nor COPY requested
		   		}
		   		long copyOrig = 0;
		   		if (param3.indexOf("ORIG") > -1) {
		   			copyOrig = 1;
		   		}
		   		long overwrite_by_filename = 0;
		   		if (param3.indexOf("overwrite_by_filename") > -1) {
		   			overwrite_by_filename = 1;
		   		}
		   		long near_duplicates = 0;
		   		if (param3.indexOf("near_duplicates") > -1) {
		   			near_duplicates = 1;
		   		}
		   		WindowFind.getSingleton().doCopyToStore2(param1, param2, param4, moveOrCopy, copyOrig, overwrite_by_filename, near_duplicates);
			} else if ("cancelCopyToStore".equalsIgnoreCase(cmd)) {
				WindowFind.getSingleton().setCopyToStoreCancelRequested(true);
			} else if ("injectCurvesTable".equalsIgnoreCase(cmd)) {
				DialogSettings.showWindow(null, DialogSettings.TOpenedBy.ADD_MNEMONICS, false, false);
				DialogSettings.singleton.readCurveGroupsFromText(param1);
				DialogSettings.singleton.savePanelCurveGroupSettings(false);	// save the updates
				DialogSettings.singleton.close();
				String fx = "LASworx.JavaBridge.injectCurvesTable_complete()";
				WindowFind.getSingleton().browserBridge.executeJavaScript(fx, "high");
			} else if ("injectHeadersTable".equalsIgnoreCase(cmd)) {
				DialogSettings.showWindow(null, DialogSettings.TOpenedBy.ADD_MNEMONICS, false, false);
				DialogSettings.singleton.readHeadersFileFromText(param1);
				DialogSettings.singleton.savePanelHeaderSettings(false);	// save the updates
				DialogSettings.singleton.close();
				String fx = "LASworx.JavaBridge.injectHeadersTable_complete()";
				WindowFind.getSingleton().browserBridge.executeJavaScript(fx, "high");
			} else if ("getHeadersTable".equalsIgnoreCase(cmd)) {
				String headersJson = WindowFind.getSingleton().browserBridge.getHeaders();			
				writer = new PrintWriter(res.getOutputStream());
				writer.println(headersJson);
				writer.flush();
			} else if ("updateOtherFileExtensionsList".equalsIgnoreCase(cmd)) {
		   		Utilities.setOtherFileExtensionCodes(param1);
			} else if ("sendCurveGroupAlgorithm".equalsIgnoreCase(cmd)) {
				// store the algorithm parts and wake the threads waiting on curveGroupAlgorithm
		   		WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo = param1;
				WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_if = "";
				WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_then = "";
				WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_else = "";
				WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_units = "";
					
		   		WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_if = param2;
		   		if (param2.split("::::").length == 4) {
					WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_if = param2.split("::::")[0].trim();
					WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_then = param2.split("::::")[1].trim();
					WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_else = param2.split("::::")[2].trim();
					WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.algo_units = param2.split("::::")[3].trim();						
		   		}
				
				synchronized(WindowFind.getSingleton().browserBridge.curveGroupAlgorithm) {
					WindowFind.getSingleton().browserBridge.curveGroupAlgorithm.notifyAll();
				}
			} else if ("broadcastAutoClean".equalsIgnoreCase(cmd)) {
		   		// stop the scanner while the auto-clean settings are replaced
				WindowFind.getSingleton().stopScanner();
		   		JSONParser jsonParser = new JSONParser();
		   		try {
					WindowFind.getSingleton().browserBridge.autoCleanSettings = (List) jsonParser.parse(param1);
			   		WindowFind.getSingleton().initRootDirArray();
				} catch (Exception e1) {}
		   		WindowFind.getSingleton().startScanner();
			} else if ("login".equalsIgnoreCase(cmd)) {
		   		if (WindowFind.getSingleton() != null && WindowFind.getSingleton().FindToAWS != null) {
		   			boolean bDoSignin = false;
		   			if (WindowFind.getSingleton().FindToAWS.getSignedIn() == false) {
		   				// not previously signed in, so do signin
		   				bDoSignin = true;
		   			} else {
			   			String uid = WindowFind.getSingleton().FindToAWS.getUserID();
			   			if (uid.equalsIgnoreCase(param3) == false) {
			   				// was previously signed in using a different user, so sign out first 
			   				WindowFind.getSingleton().getDialogStoreService().doSignIn("", "", false);
			   				bDoSignin = true;
			   			} else {
				   			WindowFind.getSingleton().browserBridge.broadcastServiceStartup_callback(uid);			   				
			   			}
		   			}
		   			if (bDoSignin) {
				   		WindowFind.getSingleton().getDialogStoreService().doSignIn2(param1, param2);
		   			}
		   		}
			} else if ("quit".equalsIgnoreCase(cmd)) {
		   		TaskManager.stopAllBackgroundTasks("USER CLOSED MAIN WINDOW");
				String fx = "LASworx.Electron.hardQuit()";
		   		WindowFind.getSingleton().browserBridge.executeJavaScript(fx, "high");
				windowClosed(WindowFind.getSingleton());
			} else {
		    	// unknown command: show a status page
		      	writer = new PrintWriter(res.getOutputStream());
		      	writer.println("<html>");
		      	writer.println("<head><title>Local LAS WORX Service</title></head>");
		      	writer.println("<body style=\"font-family:Arial; font-size:15px;\">");
				writer.println("<div style=\"font-size:18px; font-weight:bold; border-bottom:1px solid #333; margin:12px 0; padding:12px 0;\">LAS WORX LOCAL SERVER</div>");
				writer.println("LAS WORX Version: <b>" + LASExplorer.APP_VERSION + "</b><br><br>");
				writer.println("Instance ID: <b>" + Database.getDatabaseID() + "</b><br><br>");
				writer.println("Account: <b>" + Database.getStoreSigninEmail() + "</b><br><br>");
		      	// test the stored account by signing in
		      	try {
					URL url = new URL(DialogStoreService.accountApiUrl() + "/default/LOGaccount?f=LOGIN&email=" + URLEncoder.encode(String.valueOf(Database.getStoreSigninEmail()), "UTF-8") + "&pwd=" + URLEncoder.encode(String.valueOf(Database.getStoreSigninPwd()), "UTF-8"));
					HttpURLConnection con = (HttpURLConnection)url.openConnection();
					con.setRequestMethod("GET");
					con.setRequestProperty("Content-Type", "application/json");
					con.setDoOutput(true);
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					String resp = Utilities.readResponse(con);
					if (resp.length() > 250) { resp = resp.substring(0, 200) + " ..."; }
					writer.println("Login Response:<br><span style='color:#22b;'>" + resp + "</span>");
				} catch(Throwable t) {
			   		writer.println("Login Error:<br><span style='color:#911;'>" + t.getMessage() + "</span>");
			    }
				writer.println("</body>");
		 	    writer.println("</html>");
				writer.flush();
				res.setStatus(HttpServletResponse.SC_OK);
			}
			res.setStatus(status);
		} catch(Throwable t) {
			LASExplorer.logException(t);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
    }
    
	private static String sendGetRequest(String urlString) {
		try {
			URL url = new URL(urlString);
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			con.setRequestMethod("GET");
			con.setRequestProperty("Content-Type", "application/json");
			con.setDoOutput(true);
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			return Utilities.readResponse(con);
		} catch (Throwable t) {
			return "error";
		}
	}
	
    private static void configureTrustAllSSL() throws Exception {
		System.setProperty("https.protocols", "TLSv1.2");

		// only trust all certificates if certificate checking is disabled
		// by adding the following to settings.json:
		// 		"bypass_cert_trust_store" : "1",
		
		boolean bypass_cert_trust_store = false;
    	JSONParser jsonParser = new JSONParser();
		try {
    		File settings_file = new File("settings.json");
    		String settingsText = Utilities.readFile(settings_file);
    		JSONObject settingsJson = (JSONObject)jsonParser.parse(settingsText);
    		String bypass = settingsJson.get("bypass_cert_trust_store") + "";

			if (bypass.equalsIgnoreCase("true") || bypass.equalsIgnoreCase("1")) {
	    		bypass_cert_trust_store = true;
	    	}
		} catch (FileNotFoundException e1) {}
		  catch (ParseException e1) {}
		if (!bypass_cert_trust_store) {
			return;
		}

		System.setProperty("com.amazonaws.sdk.disableCertChecking", "true");
		
		TrustManager[] trustAllCerts = new TrustManager[] {
		   new X509TrustManager() {
		      @Override
		      public X509Certificate[] getAcceptedIssuers() {
		        return null;
		      }
		      @Override
		      public void checkClientTrusted(X509Certificate[] certs, String authType) {
		      }
		      @Override
		      public void checkServerTrusted(X509Certificate[] certs, String authType) {
		      }
		   }
		};
		
		// Activate the new trust manager
		SSLContext sc = SSLContext.getInstance("SSL");        
		sc.init(null, trustAllCerts, new SecureRandom());
	    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());       
		          
	    // Create all-trusting host name verifier
	    HostnameVerifier allHostsValid = (hostname, session) -> true;
	    // Install the all-trusting host verifier
	    HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
	}
    
}
