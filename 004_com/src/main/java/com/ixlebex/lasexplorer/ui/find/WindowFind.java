/*
 * Builds a Swing window around an outline of file entries and holds the work queues, root-folder
 * list and stop flags that background find tasks and browserBridge share. showWindow creates the
 * instance, attaches its bridge, store dialog and UI, and loads the root folders, all before
 * publishing it through getSingleton. Files move from the scan queue, which readers peek and then
 * remove, to the clean queue, which workers drain one entry at a time. Each queue is guarded by
 * its own lock, and autoCleanFiles shares the clean queue's lock. Requests from the browser name
 * files as id strings, which getSelectedFiles resolves to database entries. Long jobs run on their
 * own threads, commit scanModel once at the end and report back through browserBridge, while the
 * Database_ getters prefer a clean profile's value over the stored setting.
 */
package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.command.clean.toolbar.file.harvest.DoLocalFilesHarvest;
import com.ixlebex.lasexplorer.command.find.DoFindFileContentViewer;
import com.ixlebex.lasexplorer.command.find.DoFindFilesClean;
import com.ixlebex.lasexplorer.command.find.DoFindFilesStore;
import com.ixlebex.lasexplorer.command.find.DoUploadFilesStore;
import com.ixlebex.lasexplorer.command.find.tasks.TaskFindLASFiles;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import com.ixlebex.lasexplorer.data.find.TStatusLifecycle;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.find.duplicates.DialogSelectOptions;
import com.ixlebex.lasexplorer.ui.find.filter.DialogFilter;
import com.ixlebex.lasexplorer.ui.find.markedfiles.DialogDefineMarks;
import com.ixlebex.lasexplorer.ui.find.markedfiles.DialogFindMarks;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;
import com.ixlebex.lasexplorer.ui.settings.DoSettingsEdit;
import com.ixlebex.lasexplorer.ui.settings.Header;
import com.ixlebex.lasexplorer.ui.store.DialogSelectBucketS3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.json.simple.JSONObject;
import org.netbeans.swing.outline.DefaultOutlineModel;
import org.netbeans.swing.outline.Outline;

/**
 * The Find window: an outline of the scanned root folders (scan model) or of the last search
 * (search model), the queues the find tasks work from (files whose headers are read, files to
 * clean), the root folder list with its auto-clean settings, and the copy, move, rename and store
 * jobs the Electron front end asks for through BrowserBridge. One instance per program.
 */
public class WindowFind extends GUIBase {
	private static final long serialVersionUID = 3719208212457810392L;

	/**
	 * Assigned only by showWindow, after the bridge, UI and root list exist; null before that,
	 * which is why disableUI and enableUI check it.
	 */
	private static WindowFind singleton;

	// PUBLIC STATE (read and written by the find tasks, TaskManager, Dlis, DialogFileMerge). The
	// static ones are reached through getSingleton() also when there is no Find window (Clean and
	// Lite modes, where the static access through a null reference still works).
	public BrowserBridge browserBridge;
	/**
	 * Calls written FindToAWS.something inside this class go through this field, because in Java a
	 * variable name obscures a type name spelled the same way.
	 */
	public FindToAWS FindToAWS;
	public static boolean didWeDeleteDlispyPythonClassFilesYet = false;
	public static volatile int startBgTasks = 0;
	public static volatile int stopBgTasks = 0;
	public volatile long lastScannedDirId = 0;
	/**
	 * runNextDfmThread sets this true when it hands out a job and starts nothing while it stays
	 * true, so merge jobs run one at a time.
	 */
	public boolean dfm_thread_running = false;
	/**
	 * Reset to 0 by runNextDfmThread for each job; setDfmProgress shows it.
	 */
	public int dfm_current_file_count = 0;
	/**
	 * Pending merge jobs in arrival order; runNextDfmThread removes index 0, so the oldest runs
	 * first.
	 */
	public List<Runnable> dfm_threads = new LinkedList<Runnable>();

	// QUEUES
	private final int scanQueueCapacity;
	/**
	 * Integer.MAX_VALUE when the constructor got zero or a negative size, which in practice leaves
	 * the queue unbounded.
	 */
	private final int cleanQueueCapacity;
	/**
	 * Insertion order lets getScanQueueItem return the oldest entry, and as a set it ignores a
	 * second add of an equal entry (add then returns false).
	 */
	private final LinkedHashSet<DaoEntryFile> scanQueue = new LinkedHashSet<DaoEntryFile>();
	/**
	 * Keyed by entry id, so queueing a file again replaces the stored entry but keeps its first
	 * place in the order, as LinkedHashMap does on a repeated put.
	 */
	private final LinkedHashMap<Long, DaoEntryFile> cleanQueue = new LinkedHashMap<Long, DaoEntryFile>();
	/**
	 * Ids of entries changed elsewhere; each id is consumed by the first
	 * findEntryOnDaoRefreshStack call for it.
	 */
	private final Set<Long> daoRefreshStack = new HashSet<Long>();
	/**
	 * Ids of files queued by auto-clean; always read and written under the cleanQueue lock, not
	 * its own.
	 */
	private final Set<Long> autoCleanFiles = new HashSet<Long>();
	/**
	 * Guarded by its own lock; readers get a copy from getRootDirPathAndIdArray.
	 */
	private final List<RootDirPairArray> rootDirs = new ArrayList<RootDirPairArray>();
	/**
	 * A null lookup result is cached as well, since getCleanProfile checks containsKey, so it is
	 * not fetched again until clearCachedCurveTablesAndCleanProfiles.
	 */
	private final Map<String, JSONObject> cleanProfiles = new HashMap<String, JSONObject>();
	private volatile boolean cleaningFiles = false;
	volatile boolean deletingDirs = false;
	/**
	 * The three stop flags are volatile because one thread sets them and a worker thread polls
	 * them between files.
	 */
	private volatile boolean copyToStoreCancelRequested = false;
	private volatile boolean resetCleanedFilesStopRequested = false;
	private volatile boolean privateScanFilesStopRequested = false;

	// UI
	private FilesTreeModel scanModel;
	/**
	 * Either scanModel or the search model last built by showSearchModelFiles; displayModel
	 * replaces it.
	 */
	private FilesTreeModel filesTreeModel;
	/**
	 * A new Outline is built by each displayModel call, so a reference held from before goes
	 * stale.
	 */
	private Outline filesTreeUI;
	private JScrollPane filesTreePane;
	private JLabel labelScanning, labelProcessing, labelCleaning, labelSearch;
	private JTextField fieldDaemonStatus;
	private DialogStoreService dialogStoreService;

	/** A root folder: its id and path, as kept by initRootDirArray. */
	public static class RootDirPairArray {
		public long rootId;
		public String rootPath;

		public RootDirPairArray(long rootId, String rootPath) {
			this.rootId = rootId;
			this.rootPath = rootPath;
		}
	}

	// ==========================================================================
	// STATIC PUBLIC API
	// ==========================================================================

	public static WindowFind getSingleton() {
		return singleton;
	}

	/**
	 * Builds the Find window with the given queue sizes. It is shown in application mode only; the
	 * store service keeps it hidden and is driven through BrowserBridge.
	 */
	public static WindowFind showWindow(int headerReadQueueCapacity, int cleanQueueCapacity) {
		// Each step below must finish before the singleton is set, because initRootDirArray reads
		// the root of the scanModel that buildUI creates.
		final WindowFind window = new WindowFind(headerReadQueueCapacity, cleanQueueCapacity);
		window.browserBridge = new BrowserBridge(window);
		window.FindToAWS = new FindToAWS();
		window.dialogStoreService = new DialogStoreService(window);
		window.buildUI();
		window.initRootDirArray();
		// published only when complete: the service's commands and the find tasks use it at once
		singleton = window;

		// The window is not disposed by the frame itself; WindowClosingHandler decides what
		// closing does.
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowClosingHandler(window));
		// Restores the saved bounds of this window type, 1100 by 750 when none are stored.
		Database.windowGeometryLoad(window, Database.WindowType.FILEGRID, new Dimension(1100, 750));
		window.setResizable(true);
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION) {
			window.setVisible(true);
		} else {
			// The hidden window still serves the bridge, so the bridge is marked ready here
			// instead of when the window shows.
			window.browserBridge.setJavaReady(true);
		}
		LASExplorer.windowOpened(window);
		return window;
	}

	public static void disableUI() {
		if (singleton != null && singleton.filesTreeUI != null) {
			singleton.filesTreeUI.setEnabled(false);
		}
	}

	public static void enableUI() {
		if (singleton != null && singleton.filesTreeUI != null) {
			singleton.filesTreeUI.setEnabled(true);
		}
	}

	// ==========================================================================
	// CONSTRUCTOR
	// ==========================================================================

	private WindowFind(int headerReadQueueCapacity, int cleanQueueCapacity) {
		// For example a size of 0 or -5 becomes Integer.MAX_VALUE and addScanQueue never refuses,
		// while 100 makes the 101st add return false until an item is removed.
		this.scanQueueCapacity = headerReadQueueCapacity > 0 ? headerReadQueueCapacity : Integer.MAX_VALUE;
		this.cleanQueueCapacity = cleanQueueCapacity > 0 ? cleanQueueCapacity : Integer.MAX_VALUE;
		Utilities.setApplicationIcon(this);
		this.setTitle(LASExplorer.APP_TITLE);
	}

	private void buildUI() {
		// Created first because displayModel at the end of this method shows it.
		scanModel = new FilesTreeModel(FilesTreeModel.TModelType.SCAN_MODEL, this);

		JPanel ribbon = new JPanel();
		ribbon.setLayout(new javax.swing.BoxLayout(ribbon, javax.swing.BoxLayout.X_AXIS));
		ribbon.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		ribbon.setBackground(LASExplorer.colorPanelBackground);
		ribbon.add(button("Add Folder ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
				chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
				if (chooser.showOpenDialog(WindowFind.this) == javax.swing.JFileChooser.APPROVE_OPTION) {
					// The chosen folder goes through the bridge like a folder added from the
					// browser, so both paths share one code route.
					browserBridge.addRootFolder(chooser.getSelectedFile().getPath());
				}
			}
		}));
		ribbon.add(button("View ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { DialogViewFileVersion.showWindow(WindowFind.this, getSelectedEntries()); }
		}));
		ribbon.add(button("Clean", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				Controller.doCommand(WindowFind.this, new DoFindFilesClean(WindowFind.this, getSelectedEntries()));
			}
		}));
		ribbon.add(button("Store", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				Controller.doCommand(WindowFind.this, new DoFindFilesStore(WindowFind.this, getSelectedEntries()));
			}
		}));
		ribbon.add(button("Copy to STORE ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { DialogSelectBucketS3.showWindow(WindowFind.this, getSelectedEntries(), 1); }
		}));
		ribbon.add(button("Harvest ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				Controller.doCommand(WindowFind.this, new DoLocalFilesHarvest(WindowFind.this));
			}
		}));
		ribbon.add(button("Filter ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { DialogFilter.showWindow(WindowFind.this); }
		}));
		ribbon.add(button("Define Marks ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { DialogDefineMarks.showWindow(WindowFind.this); }
		}));
		ribbon.add(button("Marked Files ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { DialogFindMarks.showWindow(WindowFind.this); }
		}));
		ribbon.add(button("Duplicates ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { DialogSelectOptions.showWindow(WindowFind.this); }
		}));
		// Glue pushes the sign-in and settings buttons to the right edge of the ribbon.
		ribbon.add(Box.createHorizontalGlue());
		ribbon.add(button("Sign In ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { DialogStoreLogin.showWindow(); }
		}));
		ribbon.add(button("Settings ...", new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { clickButtonSettings(); }
		}));

		// A single space, the same text setLabel writes for an empty path, so no label ever holds
		// empty text.
		labelScanning = new JLabel(" ");
		labelProcessing = new JLabel(" ");
		labelCleaning = new JLabel(" ");
		labelSearch = new JLabel(" ");
		fieldDaemonStatus = new JTextField();
		fieldDaemonStatus.setEditable(false);
		// Five rows: the four status labels and the read-only status field.
		JPanel status = new JPanel(new GridLayout(5, 1));
		status.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
		status.add(labelSearch);
		status.add(labelScanning);
		status.add(labelProcessing);
		status.add(labelCleaning);
		status.add(fieldDaemonStatus);

		filesTreePane = new JScrollPane();
		this.setLayout(new BorderLayout());
		this.add(ribbon, BorderLayout.NORTH);
		this.add(filesTreePane, BorderLayout.CENTER);
		this.add(status, BorderLayout.SOUTH);
		displayModel(scanModel);
	}

	private JButton button(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Swaps to the given model by building a fresh Outline with its own renderer and mouse
	 * listener and putting it into the scroll pane's viewport.
	 */
	private void displayModel(FilesTreeModel model) {
		filesTreeModel = model;
		filesTreeUI = new Outline();
		// The true argument selects the large-model mode of the outline model, and FILENAME is the
		// heading of the tree column.
		filesTreeUI.setModel(DefaultOutlineModel.createOutlineModel(model, new FilesRowModel(), true, "FILENAME"));
		filesTreeUI.setRenderDataProvider(new FilesOutlineRenderer(model));
		filesTreeUI.setRootVisible(false);
		filesTreeUI.setRowSelectionAllowed(true);
		filesTreeUI.setColumnSelectionAllowed(false);
		filesTreeUI.setFillsViewportHeight(true);
		filesTreeUI.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		filesTreeUI.addMouseListener(new MouseAdapter() {
			@Override public void mouseClicked(MouseEvent e) {
				// Only an exact double click opens the viewer; single clicks just select.
				if (e.getClickCount() == 2) {
					viewSelected();
				}
			}
		});
		filesTreePane.setViewportView(filesTreeUI);
	}

	// ==========================================================================
	// ACCESSORS
	// ==========================================================================

	public FilesTreeModel getScanModel() {
		return scanModel;
	}

	/** The model on show: the scan model or the last search result. */
	public FilesTreeModel getFilesTreeModel() {
		return filesTreeModel;
	}

	public Outline getFilesTreeUI() {
		return filesTreeUI;
	}

	public JTextField getFieldDaemonStatus() {
		return fieldDaemonStatus;
	}

	public DialogStoreService getDialogStoreService() {
		return dialogStoreService;
	}

	public boolean areWeDeletingDirs() {
		return deletingDirs;
	}

	public boolean isCleaningFiles() {
		return cleaningFiles;
	}

	public void cleaningStarted() {
		cleaningFiles = true;
	}

	public void cleaningFinished() {
		cleaningFiles = false;
		// An empty path makes setLabel clear the cleaning label back to a space.
		setCleaningFilePath("");
	}

	public boolean isCopyToStoreCancelRequested() {
		return copyToStoreCancelRequested;
	}

	public void setCopyToStoreCancelRequested(boolean requested) {
		copyToStoreCancelRequested = requested;
	}

	public void setScanningFilePath(String path) {
		setLabel(labelScanning, "Scanning: ", path);
	}

	public void setProcessingFilePath(String path) {
		setLabel(labelProcessing, "Reading: ", path);
	}

	public void setCleaningFilePath(String path) {
		setLabel(labelCleaning, "Cleaning: ", path);
	}

	/**
	 * Callers may run on any thread, so the text is set later on the event thread; a null label
	 * means buildUI has not run yet and the call is dropped. For example setLabel(labelCleaning,
	 * "Cleaning: ", "C:/w.las") shows "Cleaning: C:/w.las".
	 */
	private void setLabel(final JLabel label, final String prefix, final String path) {
		if (label == null) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override public void run() {
				label.setText(Utilities.isEmpty(path) ? " " : prefix + path);
			}
		});
	}

	// ==========================================================================
	// SCANNER AND QUEUES
	// ==========================================================================

	public void startScanner() {
		TaskManager.startBackgroundTasks();
	}

	public void stopScanner() {
		TaskManager.stopAllBackgroundTasks("STOP SCANNER");
	}

	/**
	 * Returns false both when the queue is full and when an equal entry is already queued.
	 */
	public boolean addScanQueue(DaoEntryFile daoEntryFile) {
		synchronized (scanQueue) {
			if (scanQueue.size() >= scanQueueCapacity) {
				return false;
			}
			return scanQueue.add(daoEntryFile);
		}
	}

	public boolean isInScanQueue(DaoEntryFile daoEntryFile) {
		synchronized (scanQueue) {
			return scanQueue.contains(daoEntryFile);
		}
	}

	/** The oldest file waiting to be read; it stays queued until removeScanQueueItem. */
	public DaoEntryFile getScanQueueItem() {
		synchronized (scanQueue) {
			// Only peeks: the caller must call removeScanQueueItem after reading, or the same
			// entry keeps coming back.
			return scanQueue.isEmpty() ? null : scanQueue.iterator().next();
		}
	}

	public void removeScanQueueItem(DaoEntryFile daoEntryFile) {
		synchronized (scanQueue) {
			scanQueue.remove(daoEntryFile);
		}
	}

	public void clearScanQueue() {
		synchronized (scanQueue) {
			scanQueue.clear();
		}
	}

	/**
	 * The size check comes first, so with capacity 2 and ids 5 and 7 queued, adding 9 and even
	 * re-adding 5 both return false. ignoreAutoClean drops the id from autoCleanFiles, so the file
	 * is no longer handled as an auto-clean file.
	 */
	public boolean addCleanQueue(DaoEntryFile daoEntryFile, boolean ignoreAutoClean) {
		synchronized (cleanQueue) {
			if (cleanQueue.size() >= cleanQueueCapacity) {
				return false;
			}
			if (ignoreAutoClean) {
				autoCleanFiles.remove(daoEntryFile.getEntryId());
			}
			cleanQueue.put(daoEntryFile.getEntryId(), daoEntryFile);
			return true;
		}
	}

	public boolean isInCleanQueue(long entryId) {
		synchronized (cleanQueue) {
			return cleanQueue.containsKey(entryId);
		}
	}

	/** Takes the oldest file from the clean queue, or null. */
	public DaoEntryFile getCleanQueueItem() {
		// Unlike the scan queue this removes the entry it returns, so each queued file goes to one
		// caller only.
		synchronized (cleanQueue) {
			if (cleanQueue.isEmpty()) {
				return null;
			}
			Long key = cleanQueue.keySet().iterator().next();
			return cleanQueue.remove(key);
		}
	}

	public void clearCleanQueue() {
		synchronized (cleanQueue) {
			cleanQueue.clear();
		}
	}

	public void addToDaoRefreshStack(long entryId) {
		synchronized (daoRefreshStack) {
			daoRefreshStack.add(entryId);
		}
	}

	/** True once for an entry changed elsewhere, so the caller reloads it from the database. */
	public boolean findEntryOnDaoRefreshStack(long entryId) {
		synchronized (daoRefreshStack) {
			return daoRefreshStack.remove(entryId);
		}
	}

	public void doScanFolder(String entryId, String parentPathIDs) {
		try {
			// The id text is trimmed and parsed; bad text or an unknown folder is logged and
			// nothing is broadcast.
			DaoEntryDir dir = Database.findDirQuery(Long.parseLong(entryId.trim()), true);
			TaskFindLASFiles.prioritize(dir);
			browserBridge.broadcastDirScan(entryId, "folder");
		} catch (ExceptionDoesNotExist | NumberFormatException e) {
			LASExplorer.logException(e);
		}
	}

	public void doScanFile(String fileDirID) {
		// Each listed file has its headers marked for re-reading before it is scanned on demand.
		for (DaoEntryFile daoEntryFile : getSelectedFiles(fileDirID)) {
			daoEntryFile.rescanHeaders();
			TaskFindLASFiles.scanFileOnDemand(daoEntryFile);
		}
	}

	// ==========================================================================
	// ROOT FOLDERS AND AUTO-CLEAN
	// ==========================================================================

	public void initRootDirArray() {
		// The list is built outside the lock and swapped in under it, so readers never see it half
		// filled. Only directories directly below the model root become root folders; files at
		// that level are skipped.
		List<RootDirPairArray> dirs = new ArrayList<RootDirPairArray>();
		DaoEntryDir root = (DaoEntryDir) ((DaoEntryRef) scanModel.getRoot()).getFile();
		root.clearCache();
		for (DaoEntryFile child : root.getChildren()) {
			if (child.isDirectory()) {
				dirs.add(new RootDirPairArray(child.getEntryId(), ((DaoEntryDir) child).getDirPath().getPath()));
			}
		}
		synchronized (rootDirs) {
			rootDirs.clear();
			rootDirs.addAll(dirs);
		}
	}

	public void addRootDirArrayItem(long dirId, String dirPath) {
		// Negative ids are dropped; duplicates are not checked, so a repeated add gives two
		// entries.
		if (dirId < 0) {
			return;
		}
		synchronized (rootDirs) {
			rootDirs.add(new RootDirPairArray(dirId, dirPath));
		}
	}

	public List<RootDirPairArray> getRootDirPathAndIdArray() {
		synchronized (rootDirs) {
			return new ArrayList<RootDirPairArray>(rootDirs);
		}
	}

	public void modifyRootDirPath(long dirId, String newPath) {
		try {
			// The scanner is stopped while the path changes and restarted in finally, even when
			// the folder is not found.
			stopScanner();
			DaoEntryDir dir = Database.findDirQuery(dirId, true);
			dir.setDirPath(newPath);
			scanModel.updateEntryAlways(dir);
			// The synchronous commit finishes before the root list is rebuilt from the model.
			scanModel.commitTransactionSync(false);
			initRootDirArray();
		} catch (ExceptionDoesNotExist e) {
			LASExplorer.logException(e);
		} finally {
			startScanner();
		}
	}

	/**
	 * Matching ignores case and treats backslash and slash alike, and a root must equal the path
	 * or be followed by a separator in it. With roots C:\Data and C:\Data\Logs, c:/data/logs/a.las
	 * matches both and the longer C:\Data\Logs wins, while C:\DataX\a.las matches neither.
	 */
	private RootDirPairArray findRootDir(String filePath) {
		RootDirPairArray best = null;
		String path = filePath.replace('\\', '/').toLowerCase();
		for (RootDirPairArray dir : getRootDirPathAndIdArray()) {
			String root = dir.rootPath.replace('\\', '/').toLowerCase();
			if ((path.equals(root) || path.startsWith(root.endsWith("/") ? root : root + "/"))
					&& (best == null || root.length() > best.rootPath.length())) {
				best = dir;
			}
		}
		return best;
	}

	/** The root folder holding the path (the longest matching one), or "". */
	public String getBestMatchRootDir(String filePath) {
		RootDirPairArray dir = findRootDir(filePath);
		return dir == null ? "" : dir.rootPath;
	}

	public Long findRootFolderIdForFile(DaoEntryFile daoEntryFile) {
		// The lookup uses the original file's path; null means the file lies under no known root
		// folder.
		RootDirPairArray dir = findRootDir(daoEntryFile.getFileOriginal().getPath());
		return dir == null ? null : dir.rootId;
	}

	/** The auto-clean settings of the file's root folder, when that folder has auto-clean on. */
	public JSONObject getAutoCleanSettingsJSON(long entryId) {
		try {
			// A file missing from the database yields null rather than an exception.
			DaoEntryFile daoEntryFile = Database.findFileQuery(entryId);
			Long rootId = findRootFolderIdForFile(daoEntryFile);
			if (rootId == null || !browserBridge.isThisAnAutoCleanFolder(rootId + "")) {
				return null;
			}
			return browserBridge.getAutoCleanSettings(rootId + "");
		} catch (ExceptionDoesNotExist e) {
			return null;
		}
	}

	/**
	 * Whether the file lies in a root folder with auto-clean on. With register set the file is also
	 * put in the clean queue as an auto-clean file.
	 */
	public boolean isThisAnAutoCleanFile(DaoEntryFile daoEntryFile, boolean register, LASFile lasFile) {
		// A file flagged to ignore auto-clean is refused before any root lookup.
		if (daoEntryFile.isIgnoreAutoClean()) {
			return false;
		}
		Long rootId = findRootFolderIdForFile(daoEntryFile);
		boolean isAutoClean = rootId != null && browserBridge.isThisAnAutoCleanFolder(rootId + "");
		if (isAutoClean && register) {
			// The id is recorded under the clean queue's lock, then queued with ignoreAutoClean
			// false so the id stays in autoCleanFiles.
			synchronized (cleanQueue) {
				autoCleanFiles.add(daoEntryFile.getEntryId());
			}
			addCleanQueue(daoEntryFile, false);
		}
		return isAutoClean;
	}

	public void removeAutoCleanFile(long entryId) {
		synchronized (cleanQueue) {
			autoCleanFiles.remove(entryId);
		}
	}

	/**
	 * Finishes an auto-clean file: with its rule's "save_clean_to_folder_toggle" the cleaned file is
	 * copied to "save_clean_to_folder" laid out by "save_clean_to_folder_mode".
	 */
	public void autoCleanFile(DaoEntryFile daoEntryFile, long entryId, Long rootFolderId, boolean overwrite, LASFile lasFile) {
		try {
			// "enabled" is compared as text, so a Boolean true and the string "true" both pass,
			// while a missing key reads as "null" and returns.
			JSONObject ac_settings = browserBridge.getAutoCleanSettings(rootFolderId + "");
			if (ac_settings == null || !"true".equals(ac_settings.get("enabled") + "")) {
				return;
			}
			@SuppressWarnings("unchecked")
			List<JSONObject> rules = (List<JSONObject>) ac_settings.get("clean_rules");
			// Only the first clean rule is used; no rules means nothing is copied but the file is
			// still marked auto-cleaned.
			JSONObject rule = rules == null || rules.isEmpty() ? null : rules.get(0);
			if (rule != null && "true".equalsIgnoreCase(rule.get("save_clean_to_folder_toggle") + "")) {
				File cleanedFile = daoEntryFile.getFileCleanedOnly();
				String sub = build_FlatFullTrunc_subFilepath(daoEntryFile, rule.get("save_clean_to_folder_mode") + "", cleanedFile.getName(), "");
				File target = new File(rule.get("save_clean_to_folder").toString(), sub);
				// Without overwrite an existing target is replaced by a unique name from
				// Utilities.getUniqueFilePath, so nothing on disk is replaced.
				if (target.exists() && !overwrite) {
					target = Utilities.getUniqueFilePath(target);
				}
				target.getParentFile().mkdirs();
				Utilities.copyFiletoFile(cleanedFile, target, overwrite);
			}
			// Reached whether or not a copy was made; an exception before this line skips it.
			daoEntryFile.setAutoCleanStatus(1);
		} catch (Throwable t) {
			LASExplorer.logException(t);
		} finally {
			// In finally so the id leaves autoCleanFiles even when settings are missing or the
			// copy fails.
			removeAutoCleanFile(entryId);
		}
	}

	/**
	 * Path of a file below a target folder: "flat" is the file name alone, "full" keeps the root
	 * folder's name and the folders below it, "trunc" keeps only the folders below the root folder.
	 * The file name is the given one, else the original name, with the suffix added before the
	 * extension.
	 */
	public String build_FlatFullTrunc_subFilepath(DaoEntryFile daoEntryFile, String mode, String fileName, String suffix) {
		// Example: original D:\Logs\Field\Well1\a.las under root D:\Logs with suffix _c gives name
		// a_c.las. flat returns a_c.las, trunc puts it under the parent's text after the root
		// (\Field\Well1), and full puts the root's own name, Logs, in front of that.
		File original = daoEntryFile.getFileOriginal();
		String name = Utilities.isEmpty(fileName) ? original.getName() : fileName;
		if (!Utilities.isEmpty(suffix)) {
			int dot = name.lastIndexOf('.');
			// A name without a dot gets the suffix at its end, so README with _c becomes README_c.
			name = dot < 0 ? name + suffix : name.substring(0, dot) + suffix + name.substring(dot);
		}
		if (mode == null || mode.equalsIgnoreCase("flat")) {
			return name;
		}
		String rootPath = getBestMatchRootDir(original.getPath());
		String parent = original.getParent() == null ? "" : original.getParent();
		// No matching root, or a parent shorter than the root, leaves the relative part empty.
		String relative = rootPath.length() == 0 || parent.length() < rootPath.length() ? "" : parent.substring(rootPath.length());
		if (mode.equalsIgnoreCase("full") && rootPath.length() > 0) {
			relative = new File(rootPath).getName() + File.separator + relative;
		}
		return new File(relative, name).getPath();
	}

	// ==========================================================================
	// CLEAN PROFILES (the Database_ settings read through a clean profile)
	// ==========================================================================

	/** A clean profile kept in the cloud folder of the signed-in user, cached until cleared. */
	public JSONObject getCleanProfile(String profileId) {
		// The whole check-and-fetch holds the lock, so two threads asking for one profile fetch it
		// only once.
		synchronized (cleanProfiles) {
			if (!cleanProfiles.containsKey(profileId)) {
				cleanProfiles.put(profileId, FindToAWS.getCleanProfile(profileId));
			}
			return cleanProfiles.get(profileId);
		}
	}

	public void clearCachedCurveTablesAndCleanProfiles() {
		synchronized (cleanProfiles) {
			cleanProfiles.clear();
		}
		// Both the profile cache and the mnemonic and unit caches are rebuilt, so profile and
		// curve table edits take effect on the next lookup.
		Database.buildMnemonicsUnitsCaches();
	}

	/** The profile's value for a settings property, or null when the profile does not set it. */
	private static String profileValue(JSONObject cleanProfile, String property) {
		// A profile with no settings object, or a settings value that is not a JSON object, gives
		// null; found values are trimmed.
		Object settings = cleanProfile == null ? null : cleanProfile.get("settings");
		Object value = settings instanceof JSONObject ? ((JSONObject) settings).get(property) : null;
		return value == null ? null : value.toString().trim();
	}

	/**
	 * An absent key falls back to the stored setting; a present one is true only for "true" in any
	 * case, so "TRUE" gives true and "yes" gives false.
	 */
	private static boolean profileFlag(JSONObject cleanProfile, String property, boolean databaseValue) {
		String value = profileValue(cleanProfile, property);
		return value == null ? databaseValue : "true".equalsIgnoreCase(value);
	}

	private static String profileText(JSONObject cleanProfile, String property, String databaseValue) {
		String value = profileValue(cleanProfile, property);
		// An empty profile value also falls back to the stored setting, not only an absent one.
		return Utilities.isEmpty(value) ? databaseValue : value;
	}

	/**
	 * Each getter pairs a profile key with the stored setting it overrides; the keys do not always
	 * echo the method names, for example flagWrongAPI and reportUWI.
	 */
	public static boolean Database_isTrimPadUWIsAPIs(JSONObject p) { return profileFlag(p, "trimPadUWIsAPIs", Database.isTrimPadUWIsAPIs()); }
	public static boolean Database_isFlagWrongAPILength(JSONObject p) { return profileFlag(p, "flagWrongAPI", Database.isFlagWrongAPILength()); }
	public static boolean Database_isFormatCanadianUWI(JSONObject p) { return profileFlag(p, "formatUWI", Database.isFormatCanadianUWI()); }
	public static boolean Database_isFormatUnitedStatesAPI(JSONObject p) { return profileFlag(p, "formatAPI", Database.isFormatUnitedStatesAPI()); }
	public static boolean Database_isVerifyCanadianUWI(JSONObject p) { return profileFlag(p, "reportUWI", Database.isVerifyCanadianUWI()); }
	public static boolean Database_isVerifyUnitedStatesAPI(JSONObject p) { return profileFlag(p, "reportAPI", Database.isVerifyUnitedStatesAPI()); }
	public static boolean Database_isVerifyUWIAPIPresent(JSONObject p) { return profileFlag(p, "verifyUWIPresent", Database.isVerifyUWIAPIPresent()); }
	public static boolean Database_isInsertUWIsAPIsOnlyWhenMissing(JSONObject p) { return profileFlag(p, "insertUWIAPIOnlyWhenMissing", Database.isInsertUWIsAPIsOnlyWhenMissing()); }
	public static boolean Database_isInsertFilenameUWIsAPIs(JSONObject p) { return profileFlag(p, "insertFilenameUWIAPI", Database.isInsertFilenameUWIsAPIs()); }
	public static boolean Database_isCompareFilenameUWIsAPIs(JSONObject p) { return profileFlag(p, "compareFilenameUWIAPI", Database.isCompareFilenameUWIsAPIs()); }
	public static boolean Database_isInterpolateUnevenFiles(JSONObject p) { return profileFlag(p, "interpolateUnevenFiles", Database.isInterpolateUnevenFiles()); }
	/**
	 * Upper-cased whichever source supplies it, so a profile value of "ten" reads as "TEN".
	 */
	public static String Database_getAPISize(JSONObject p) { return profileText(p, "api.size", Database.getAPISize()).toUpperCase(); }
	public static String Database_getDepthUnitsImperial(JSONObject p) { return profileText(p, "imperialUnits", Database.getDepthUnitsImperial()); }
	public static String Database_getDepthUnitsMetric(JSONObject p) { return profileText(p, "metricUnits", Database.getDepthUnitsMetric()); }
	public static String Database_getSelectedFilenamePattern(JSONObject p) { return profileText(p, "filenamePattern.selected", Database.getSelectedFilenamePattern()); }
	public static String Database_getFilenamePrefixDelimiterInsert(JSONObject p) { return profileText(p, "filenamePrefixDelimiterInsert", Database.getFilenamePrefixDelimiterInsert()); }
	public static String Database_getFilenamePrefixDelimiterCompare(JSONObject p) { return profileText(p, "filenamePrefixDelimiterCompare", Database.getFilenamePrefixDelimiterCompare()); }
	public static String Database_getNumFilenamePrefixChars1(JSONObject p) { return profileText(p, "numFilenamePrefixChars1", Database.getNumFilenamePrefixChars1()); }
	public static String Database_getNumFilenamePrefixChars2(JSONObject p) { return profileText(p, "numFilenamePrefixChars2", Database.getNumFilenamePrefixChars2()); }
	public static String Database_getNumFilenamePrefixCharsStart1(JSONObject p) { return profileText(p, "numFilenamePrefixCharsStart1", Database.getNumFilenamePrefixCharsStart1()); }
	public static String Database_getNumFilenamePrefixCharsStart2(JSONObject p) { return profileText(p, "numFilenamePrefixCharsStart2", Database.getNumFilenamePrefixCharsStart2()); }

	public static Header Database_getHeaderSettingByMnemonicAlias(String alias, JSONObject cleanProfile) {
		return Database.getHeaderSettingByMnemonicAlias(alias);
	}

	public static CurveGroup Database_getCurveMnemonicGroupByMnemonicAlias(String alias, JSONObject cleanProfile, JSONObject curvesTable, boolean caseSensitive) {
		return Database.getCurveMnemonicGroupByMnemonicAlias(alias);
	}

	// ==========================================================================
	// SELECTION AND VIEWS
	// ==========================================================================

	/** Files named by comma-separated "fileId:dirId" pairs; unknown ids are skipped. */
	public List<DaoEntryFile> getSelectedFiles(String fileDirIDs) {
		// A bar is read as a colon, so "12|3,15:4,20" names file 12 in folder 3, file 15 in folder
		// 4, and file 20 with its stored parent. Empty pieces are skipped; bad numbers and unknown
		// ids are logged and skipped, so the list may be shorter than the input.
		List<DaoEntryFile> files = new ArrayList<DaoEntryFile>();
		if (fileDirIDs == null) {
			return files;
		}
		for (String pair : fileDirIDs.replace("|", ":").split(",")) {
			String[] ids = pair.split(":");
			if (ids[0].trim().length() == 0) {
				continue;
			}
			try {
				DaoEntryFile daoEntryFile = Database.findFileQuery(Long.parseLong(ids[0].trim()));
				if (ids.length > 1) {
					// A given folder id replaces the entry's parent, which later path building
					// reads.
					daoEntryFile.setParentDir(Database.findDirQuery(Long.parseLong(ids[1].trim()), true));
				}
				files.add(daoEntryFile);
			} catch (ExceptionDoesNotExist | NumberFormatException e) {
				LASExplorer.logException(e);
			}
		}
		return files;
	}

	/** The files selected in the outline; a selected folder stands for itself. */
	public List<DaoEntryFile> getSelectedEntries() {
		List<DaoEntryFile> entries = new ArrayList<DaoEntryFile>();
		for (int row : filesTreeUI.getSelectedRows()) {
			// Column 0 is the tree column; rows whose node is not a DaoEntryRef are left out.
			Object node = filesTreeUI.getValueAt(row, 0);
			if (node instanceof DaoEntryRef) {
				entries.add(((DaoEntryRef) node).getFile());
			}
		}
		return entries;
	}

	private void viewSelected() {
		List<DaoEntryFile> entries = getSelectedEntries();
		if (!entries.isEmpty()) {
			// The same viewer command as viewFiles, with the entries taken from the outline
			// selection.
			Controller.doCommand(this, new DoFindFileContentViewer(this, entries, true, WindowFileContent.ShowViews.ORIGINAL_SECTIONS_LOG, false));
		}
	}

	public void viewFiles(String fileDirIDs) {
		List<DaoEntryFile> entries = getSelectedFiles(fileDirIDs);
		if (!entries.isEmpty()) {
			Controller.doCommand(this, new DoFindFileContentViewer(this, entries, true, WindowFileContent.ShowViews.ORIGINAL_SECTIONS_LOG, false));
		}
	}

	public void showScanModelFiles(boolean showModelFiles) {
		// The search label is always cleared; with false nothing else changes.
		labelSearch.setText(" ");
		if (showModelFiles && filesTreeModel != scanModel) {
			displayModel(scanModel);
		}
	}

	/** Shows the files the last search made visible, in a new search model. */
	public void showSearchModelFiles(final long numFound, final long duration) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override public void run() {
				// The search model is built on the event thread, where displayModel swaps the
				// outline.
				displayModel(new FilesTreeModel(FilesTreeModel.TModelType.SEARCH_MODEL, WindowFind.this));
				// duration is in milliseconds, so 2500 shows as 2.5 seconds.
				labelSearch.setText("Found " + numFound + " files in " + (duration / 1000.0) + " seconds");
			}
		});
	}

	public void clickButtonSettings() {
		Controller.doCommand(this, new DoSettingsEdit(this, DialogSettings.TOpenedBy.FIND_UI));
	}

	/** Saves the width of each outline column under its header name. */
	public void saveColumnHeaderInfo() {
		for (int i = 0; i < filesTreeUI.getColumnCount(); i++) {
			// Each column has its own try, so one failing column does not stop the rest; the key
			// looks like find.column.width.FILENAME.
			try {
				Database.setProperty("find.column.width." + filesTreeUI.getColumnName(i), filesTreeUI.getColumnModel().getColumn(i).getWidth() + "");
			} catch (Throwable t) {
				LASExplorer.logException(t);
			}
		}
	}

	@Override
	public void updateFindColumnHeaders() {
		// Rebuilding the outline for the current model picks up the new column set.
		displayModel(filesTreeModel);
	}

	@Override
	public void updateCurveGroupSettings() {
		Database.buildMnemonicsUnitsCaches();
	}

	/** Files that the settings dialog marked for reprocessing are cleaned again. */
	@Override
	public void reprocessFiles() {
		// Each reprocess entry is a full path, matched by name among the children of its parent
		// folder in the database.
		Set<String> filenameSet = Database.getReprocessFileSet();
		if (filenameSet == null) {
			return;
		}
		for (String filename : filenameSet) {
			try {
				File file = new File(filename);
				for (DaoEntryFile child : Database.findDirQuery(file.getParent(), true).getChildren()) {
					if (file.getName().equals(child.getFilenameOriginal())) {
						// True drops the file from auto-clean handling so it is cleaned as a
						// manual request.
						addCleanQueue(child, true);
					}
				}
			} catch (Throwable t) {
				// A folder missing from the database is logged and the next name is tried.
				LASExplorer.logException(t);
			}
		}
	}

	// ==========================================================================
	// CLEAN, RESET, PRIVATE SCAN
	// ==========================================================================

	/** Cleans the files and the LAS files below the folders (comma-separated folder ids). */
	public void cleanFiles(String fileDirIDs, String dirDirIDs, boolean ignoreAutoClean) {
		List<DaoEntryFile> entries = getSelectedFiles(fileDirIDs);
		// Folder ids may carry a ":x" or "|x" part; only the part before it is used.
		for (String dirId : Utilities.isEmpty(dirDirIDs) ? new String[0] : dirDirIDs.split(",")) {
			try {
				entries.add(Database.findDirQuery(Long.parseLong(dirId.split("[:|]")[0].trim()), true));
			} catch (ExceptionDoesNotExist | NumberFormatException e) {
				LASExplorer.logException(e);
			}
		}
		Controller.doCommand(this, new DoFindFilesClean(this, entries, ignoreAutoClean));
	}

	public void stopCleaningFiles() {
		clearCleanQueue();
		// The auto-clean ids are cleared under the same lock that guards the queue.
		synchronized (cleanQueue) {
			autoCleanFiles.clear();
		}
		browserBridge.cleaningFilesStopped();
	}

	/** Deletes the cleaned copies of the files and sets them back to scanned. */
	public void resetCleanedFiles(final String fileDirIDs) {
		// Cleared before the thread starts, so a stop from an earlier run does not end this one.
		resetCleanedFilesStopRequested = false;
		new Thread(new Runnable() {
			@Override public void run() {
				for (DaoEntryFile daoEntryFile : getSelectedFiles(fileDirIDs)) {
					// Checked between files only; after a stop the commit and completion report
					// still run, keeping the resets done so far.
					if (resetCleanedFilesStopRequested) {
						break;
					}
					deleteCleanedFile(daoEntryFile);
				}
				scanModel.commitTransaction(false);
				browserBridge.resetCleanedFilesComplete();
			}
		}, "RESET CLEANED FILES").start();
	}

	public void resetCleanedFilesStop() {
		resetCleanedFilesStopRequested = true;
	}

	public void deleteCleanedFile(DaoEntryFile daoEntryFile) {
		try {
			// A missing cleaned copy surfaces as ExceptionDoesNotExist, and the statuses are reset
			// anyway.
			File cleaned = daoEntryFile.getFileCleanedOnly();
			cleaned.delete();
		} catch (ExceptionDoesNotExist e) {
			// no cleaned copy
		}
		// Clean status 0, auto-clean status 0 and lifecycle SCANNED put the entry back to its
		// unclean state, and the browser gets progress 0 with empty text.
		daoEntryFile.setStatusClean(0);
		daoEntryFile.setAutoCleanStatus(0);
		daoEntryFile.setStatusLifecycle(TStatusLifecycle.SCANNED);
		scanModel.updateEntryAlways(daoEntryFile);
		browserBridge.cleanProcessUpdate(daoEntryFile.getEntryId() + "", 0, "");
	}

	/** Reads the curves of each file and reports their mnemonics, units and descriptions. */
	public void privateScanFiles(final String fileDirIDs) {
		// Reset before the thread starts, like the reset job's flag.
		privateScanFilesStopRequested = false;
		new Thread(new Runnable() {
			@Override public void run() {
				for (DaoEntryFile daoEntryFile : getSelectedFiles(fileDirIDs)) {
					if (privateScanFilesStopRequested) {
						break;
					}
					StringBuilder mnes = new StringBuilder(), units = new StringBuilder(), desc = new StringBuilder();
					// The curve section of the file itself is read: the found curves hold no descriptions,
					// and none are stored while no grid columns are set.
					try {
						// Each file is opened and parsed from disk here; a missing file is logged
						// and empty strings are still reported for it.
						LASFile lasFile = LASFile.create(daoEntryFile.getFileOriginal());
						lasFile.setFileUnattached();
						lasFile.read(false, false, false);
						// Each value is followed by a bar, so curves DEPT in M and GR in GAPI give
						// "DEPT|GR|" and "M|GAPI|".
						for (Curve curve : lasFile.getCurvesSection().getRows()) {
							mnes.append(curve.getMnemonic()).append('|');
							units.append(curve.getUnits()).append('|');
							desc.append(curve.getDescription()).append('|');
						}
					} catch (FileNotFoundException e) {
						LASExplorer.logException(e);
					}
					browserBridge.privateScanFileReport(daoEntryFile.getEntryId() + "", mnes.toString(), units.toString(), desc.toString());
				}
				// Sent after the loop, whether it ended or was stopped.
				browserBridge.privateScanFilesComplete();
			}
		}, "PRIVATE SCAN FILES").start();
	}

	public void privateScanFilesStop() {
		privateScanFilesStopRequested = true;
	}

	// ==========================================================================
	// COPY, MOVE, RENAME
	// ==========================================================================

	/**
	 * Copies or moves (copyOrMove "COPY" or "MOVE") the files into targetDir; whichFiles names the
	 * copies ("original", "clean" or both) and folderMode the layout (flat, full, trunc). The
	 * outcome goes to the browser as copyFilesComplete(numDone, numFailed).
	 */
	public void doCopyFiles(final String fileDirIDs, final String targetDir, final String whichFiles, final String copyOrMove, final String folderMode) {
		new Thread(new Runnable() {
			@Override public void run() {
				int done = 0, failed = 0;
				boolean move = "MOVE".equalsIgnoreCase(copyOrMove);
				// A null choice means originals only; matching is by substring of the lower-cased
				// text.
				String which = whichFiles == null ? "original" : whichFiles.toLowerCase();
				for (DaoEntryFile daoEntryFile : getSelectedFiles(fileDirIDs)) {
					try {
						// The original is sent when the choice mentions "orig" or does not mention
						// "clean": "original" sends originals, "clean" only cleaned copies,
						// "original,clean" both.
						if (which.contains("orig") || !which.contains("clean")) {
							File target = new File(targetDir, build_FlatFullTrunc_subFilepath(daoEntryFile, folderMode, null, ""));
							transferFile(daoEntryFile.getFileOriginal(), target, move);
							if (move) {
								// A moved original is marked REMOVED; a moved cleaned copy leaves
								// the entry's status as it was.
								daoEntryFile.setStatusLifecycle(TStatusLifecycle.REMOVED);
								scanModel.updateEntryAlways(daoEntryFile);
							}
						}
						if (which.contains("clean")) {
							File cleaned = daoEntryFile.getFileCleanedOnly();
							transferFile(cleaned, new File(targetDir, build_FlatFullTrunc_subFilepath(daoEntryFile, folderMode, cleaned.getName(), "")), move);
						}
						// Counts files, not copies, and a file with any failed copy counts as
						// failed even when its original went through.
						done++;
					} catch (Throwable t) {
						LASExplorer.logException(t);
						failed++;
					}
				}
				// One commit for the whole batch, made before the browser is told the totals.
				scanModel.commitTransaction(false);
				browserBridge.executeJavaScript("LASworx.JavaBridge.copyFilesComplete(" + done + ", " + failed + ")", "high");
			}
		}, "COPY FILES").start();
	}

	/**
	 * A missing source throws, so callers count or log it as a failure. An existing target gets a
	 * unique name, so Files.copy and Files.move, which refuse an existing target without options,
	 * never meet one.
	 */
	private static void transferFile(File source, File target, boolean move) throws java.io.IOException {
		if (!source.exists()) {
			throw new java.io.FileNotFoundException(source.getPath());
		}
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		if (target.exists()) {
			target = Utilities.getUniqueFilePath(target);
		}
		if (move) {
			java.nio.file.Files.move(source.toPath(), target.toPath());
		} else {
			java.nio.file.Files.copy(source.toPath(), target.toPath());
		}
	}

	/** Renames the original file on disk and in the database; callId is handed back to the browser. */
	public void doRenameFile(String fileDirID, String newName, String callId) {
		// One failed file turns the reported status to "fail" while the other files are still
		// renamed.
		String status = "success";
		for (DaoEntryFile daoEntryFile : getSelectedFiles(fileDirID)) {
			File original = daoEntryFile.getFileOriginal();
			File renamed = new File(original.getParentFile(), newName);
			// An existing file with the new name is refused before renameTo is tried.
			if (renamed.exists() || !original.renameTo(renamed)) {
				status = "fail";
				continue;
			}
			daoEntryFile.setFilenameOriginal(newName);
			scanModel.updateEntryAlways(daoEntryFile);
		}
		scanModel.commitTransaction(false);
		// callId is placed inside quotes in the script text so the browser can match the reply to
		// its request.
		browserBridge.executeJavaScript("LASworx.JavaBridge.renameFile_complete('" + callId + "', '" + status + "')", "high");
	}

	public void moveOriginalFiles(final List<DaoEntryFile> files, final File targetDir) {
		// The moves run as MOVE_FILES foreground work under TaskManager, always with overwrite on,
		// and are committed once when all are done.
		TaskManager.doWork(this, new ForegroundWork(this, TaskType.MOVE_FILES) {
			@Override public void doForegroundWork() {
				for (DaoEntryFile daoEntryFile : files) {
					moveOriginalFileBackground(daoEntryFile, targetDir, true);
				}
				scanModel.commitTransaction(false);
			}
		}, "MOVE MARKED ORIGINAL FILES");
	}

	private void moveOriginalFileBackground(DaoEntryFile daoEntryFile, File targetDir, boolean overwrite) {
		try {
			File target = new File(targetDir, daoEntryFile.getFilenameOriginal());
			// With overwrite an existing target is replaced; otherwise transferFile picks a unique
			// name.
			if (overwrite && target.exists()) {
				java.nio.file.Files.move(daoEntryFile.getFileOriginal().toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} else {
				transferFile(daoEntryFile.getFileOriginal(), target, true);
			}
			// Only reached after a successful move, since an exception jumps to the catch.
			daoEntryFile.setStatusLifecycle(TStatusLifecycle.REMOVED);
			scanModel.updateEntryAlways(daoEntryFile);
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	public void copyOriginalFileBackground(DaoEntryFile daoEntryFile, File targetDir, boolean overwrite) {
		try {
			File target = new File(targetDir, daoEntryFile.getFilenameOriginal());
			if (overwrite && target.exists()) {
				java.nio.file.Files.copy(daoEntryFile.getFileOriginal().toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} else {
				transferFile(daoEntryFile.getFileOriginal(), target, false);
			}
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	/** Copies a cleaned copy; one needing attention only with includeWarningFiles. */
	public void copyCleanedFileBackground(DaoEntryFile daoEntryFile, File targetDir, boolean overwrite, boolean includeWarningFiles) {
		transferCleaned(daoEntryFile, targetDir, false, overwrite, includeWarningFiles);
	}

	public void moveCleanedFileBackground(DaoEntryFile daoEntryFile, File targetDir, boolean overwrite, boolean includeWarningFiles) {
		// The entry goes back to unclean SCANNED only when the cleaned copy was really moved.
		if (transferCleaned(daoEntryFile, targetDir, true, overwrite, includeWarningFiles)) {
			daoEntryFile.setStatusClean(0);
			daoEntryFile.setStatusLifecycle(TStatusLifecycle.SCANNED);
			scanModel.updateEntryAlways(daoEntryFile);
		}
	}

	private boolean transferCleaned(DaoEntryFile daoEntryFile, File targetDir, boolean move, boolean overwrite, boolean includeWarningFiles) {
		// Only cleaned files without errors are sent, and files with warnings only when
		// includeWarningFiles is set; all others return false and nothing is touched.
		if (!daoEntryFile.isCleaned() || daoEntryFile.hasErrors() || (daoEntryFile.hasWarnings() && !includeWarningFiles)) {
			return false;
		}
		try {
			File cleaned = daoEntryFile.getFileCleanedOnly();
			File target = new File(targetDir, cleaned.getName());
			// Overwrite applies only when the target exists; then the copy or move replaces it,
			// and otherwise transferFile keeps both by choosing a unique name.
			if (overwrite && target.exists() && move) {
				java.nio.file.Files.move(cleaned.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} else if (overwrite && target.exists()) {
				java.nio.file.Files.copy(cleaned.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} else {
				transferFile(cleaned, target, move);
			}
			return true;
		} catch (Throwable t) {
			LASExplorer.logException(t);
			return false;
		}
	}

	// ==========================================================================
	// STORE (cloud upload)
	// ==========================================================================

	public void doCopyToStore(String fileDirIDs) {
		List<DaoEntryFile> entries = getSelectedFiles(fileDirIDs);
		// Copies cleaned files (mode 1, "clean") into the folder named by the signed-in user's id.
		Controller.doCommand(this, new DoUploadFilesStore(this, entries, FindToAWS.getUserID(), 1, "clean"));
	}

	/**
	 * Uploads the files to the cloud folder. moveOrCopy: 0 move, 1 copy; copyOrig adds the
	 * originals; the last two flags pass the duplicate rules on to the upload threads.
	 */
	public void doCopyToStore2(String fileDirIDs, String cloudFolderID, String gridItemsJson, long moveOrCopy, long copyOrig,
			long overwrite_by_filename, long near_duplicates) {
		// The mode text collects the options, so copyOrig 1 and near_duplicates 1 give
		// "clean,original,near_duplicates".
		String mode = "clean";
		if (copyOrig == 1) {
			mode += ",original";
		}
		if (overwrite_by_filename == 1) {
			mode += ",overwrite_by_filename";
		}
		if (near_duplicates == 1) {
			mode += ",near_duplicates";
		}
		List<JSONObject> gridItems = new ArrayList<JSONObject>();
		try {
			if (!Utilities.isEmpty(gridItemsJson)) {
				// The grid items are read as a JSON array of objects; parse errors are logged and
				// the upload goes on with no grid items.
				for (Object item : (List<?>) new org.json.simple.parser.JSONParser().parse(gridItemsJson)) {
					gridItems.add((JSONObject) item);
				}
			}
		} catch (org.json.simple.parser.ParseException e) {
			LASExplorer.logException(e);
		}
		// Cleared here so a cancel from an earlier upload does not stop this one.
		copyToStoreCancelRequested = false;
		Controller.doCommand(this, new DoUploadFilesStore(this, getSelectedFiles(fileDirIDs), cloudFolderID, moveOrCopy, true, mode, gridItems));
	}

	// ==========================================================================
	// AUTO-MERGE QUEUE (DialogFileMerge.combineEntryFiles jobs)
	// ==========================================================================

	public void runNextDfmThread() {
		Runnable next;
		// The check, the flag and the removal share one lock, so two callers cannot both start a
		// job.
		synchronized (dfm_threads) {
			if (dfm_thread_running || dfm_threads.isEmpty()) {
				return;
			}
			dfm_thread_running = true;
			dfm_current_file_count = 0;
			next = dfm_threads.remove(0);
		}
		// Posted outside the lock, so the job runs later on the event thread without holding
		// dfm_threads.
		SwingUtilities.invokeLater(next);
	}

	public void setDfmProgress() {
		// Shows text such as "Merging: 3 files merged, 2 merges waiting" on the reading label.
		setLabel(labelProcessing, "Merging: ", dfm_current_file_count + " files merged, " + dfm_threads.size() + " merges waiting");
	}
}
