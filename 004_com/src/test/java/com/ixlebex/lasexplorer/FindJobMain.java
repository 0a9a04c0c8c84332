package com.ixlebex.lasexplorer;

import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.command.clean.toolbar.file.harvest.DoLocalFilesHarvest;
import com.ixlebex.lasexplorer.command.find.DoFindFileContentViewer;
import com.ixlebex.lasexplorer.command.find.DoFindFilesStore;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.find.duplicates.WindowDuplicateFiles;
import com.ixlebex.lasexplorer.ui.find.filter.DoFindTask;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test driver run in its own JVM by FindJobTest, in the program's service mode (where the program
 * itself turns Find on): defines a mark, adds the folder args[0] as root folder, waits for the
 * scan, then filters, lists the marked files, opens the duplicates window (header duplicates), copies files to args[1],
 * cleans other.las and stores it in a catalog that refuses connections, and harvests the folder.
 * With args[1] "attention" it saves a file needing attention instead (saveAttentionFile); with
 * "attention blocked" a regular file stands where its cleaned sub-folder would be.
 * Prints one line per result.
 */
public class FindJobMain {
	public static void main(String[] args) {
		try {
			run(args);
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		} finally {
			System.out.flush();
			Runtime.getRuntime().halt(0);
		}
	}

	private static void run(String[] args) throws Throwable {
		LASStoreService.main(new String[] { "-DlogToConsole" });
		while (WindowFind.getSingleton() == null) {
			Thread.sleep(200);
		}
		WindowFind gui = WindowFind.getSingleton();
		if (args[1].startsWith("attention")) {
			saveAttentionFile(gui, args[0], args[1].endsWith("blocked"));
			return;
		}
				gui.browserBridge.saveMark(1, "marker_eq_filename_contains", "twin*");
		gui.browserBridge.addRootFolder(args[0]);

		for (int i = 0; i < 240 && Database.findDuplicates().size() < 3; i++) {
			Thread.sleep(250);
		}
		System.out.println("SCANNED " + Database.findDuplicates().size());

		long[] found = new long[1];
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		TaskManager.doWorkUnknownDuration(gui, "Find Files By Criteria", true, DoFindTask.findByCriteria(gui, TaskType.FIND_FILES, false, false, false,
				Arrays.asList(java.util.Collections.singletonMap("FILENAME", "oth*")), null, false, null, null, true, (task, status) -> {
					found[0] = task.getNumFound();
					gui.showSearchModelFiles(task.getNumFound(), task.getDuration());
					done.countDown();
				}));
		done.await(60, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("FILTER " + found[0]);

		boolean[] marks = new boolean[9];
		marks[0] = true;
		System.out.println("MARKED " + Database.getMarkedFiles(marks).stream().map(DaoEntryFile::getFilenameOriginal).sorted().collect(Collectors.joining(",")));

		SwingUtilities.invokeAndWait(() -> WindowDuplicateFiles.showWindow(gui, true, false));
		for (Window window : Window.getWindows()) {
			if (window instanceof WindowDuplicateFiles && window.isShowing()) {
				JTable table = find(window);
				List<String> rows = new ArrayList<>();
				for (int r = 0; r < table.getRowCount(); r++) {
					for (int c = 0; c < table.getColumnCount(); c++) {
						Object value = table.getValueAt(r, c);
						if (value != null && value.toString().contains(".las")) {
							rows.add(new File(value.toString()).getName());
						}
					}
				}
				System.out.println("DUPLICATES " + rows.stream().sorted().collect(Collectors.joining(",")));
			}
		}

		List<String> ids = new ArrayList<>();
		DaoEntryDir root = Database.findDirQuery(args[0], true);
		for (DaoEntryFile file : root.getChildren()) {
			if (file.getFilenameOriginal().startsWith("twin")) {
				ids.add(file.getEntryId() + ":" + root.getEntryId());
			}
		}
		gui.doCopyFiles(String.join(",", ids), args[1], "original", "COPY", "flat");
		for (int i = 0; i < 40 && (new File(args[1]).list() == null || new File(args[1]).list().length < ids.size()); i++) {
			Thread.sleep(250);
		}
		String[] copied = new File(args[1]).list();
		Arrays.sort(copied);
		System.out.println("COPIED " + String.join(",", copied));

		DaoEntryFile other = root.getChildren().stream().filter(f -> f.getFilenameOriginal().equals("other.las")).findFirst().get();
		File cleaned = new File(new File(args[1]).getParentFile(), "cleaned"), attention = new File(cleaned.getParentFile(), "attention");
		cleaned.mkdirs();
		attention.mkdirs();
		Database.setCleanedDirPath(cleaned);
		Database.setAttentionDirPath(attention);
		gui.cleanFiles(other.getEntryId() + ":" + root.getEntryId(), "", true);
		for (int i = 0; i < 80 && !"other.las".equals(other.getFilenameCleaned()); i++) {
			Thread.sleep(250);
			other = Database.findDirQuery(args[0], true).getChildren().stream().filter(f -> f.getFilenameOriginal().equals("other.las")).findFirst().get();
		}
		Database.setCatalogLocalPort(String.valueOf(StartProcess.freePort()));	// a catalog that refuses connections
		new DoFindFilesStore(gui, Arrays.asList(other)).run();
		String shown = "nothing";
		for (int i = 0; i < 40 && shown.equals("nothing"); i++) {
			Thread.sleep(250);
			for (Window window : Window.getWindows()) {
				JOptionPane pane = window.isShowing() ? (JOptionPane) StartSwingMain.find(window, c -> c instanceof JOptionPane) : null;
				shown = pane != null ? String.valueOf(pane.getMessage()) : shown;
			}
		}
		System.out.println("STORED " + other.isCleaned() + " shown " + shown);

		File harvested = new File(new File(args[1]).getParentFile(), "harvest");
		new DoLocalFilesHarvest(gui).doCommand(Arrays.asList(new File(args[0]).listFiles()), harvested, false);
		for (int i = 0; i < 40 && (harvested.list() == null || harvested.list().length < 3); i++) {
			Thread.sleep(250);
		}
		String[] harvest = harvested.list();
		Arrays.sort(harvest);
		System.out.println("HARVESTED " + String.join(",", harvest));
	}

	/**
	 * Cleans the one file of the folder args[0] (it lacks a NULL header, so it needs attention), opens
	 * it from Find in the viewer and saves it, with cleaning finished, to the save dialog's path in the
	 * cleaned folder, where its sub-folder is missing (or, if blocked, a regular file); prints the message
	 * shown, whether the attention copy is still there and the files of the cleaned sub-folder.
	 */
	private static void saveAttentionFile(WindowFind gui, String folder, boolean blocked) throws Throwable {
		File cleaned = new File(new File(folder).getParentFile(), "cleaned"), attention = new File(cleaned.getParentFile(), "attention");
		cleaned.mkdirs();
		attention.mkdirs();
		Database.setCleanedDirPath(cleaned);
		Database.setAttentionDirPath(attention);
		gui.browserBridge.addRootFolder(folder);
		for (int i = 0; i < 240 && Database.findDuplicates().size() < 1; i++) {
			Thread.sleep(250);
		}
		DaoEntryDir root = Database.findDirQuery(folder, true);
		String ids = root.getChildren().get(0).getEntryId() + ":" + root.getEntryId();
		gui.cleanFiles(ids, "", true);
		for (int i = 0; i < 80 && !gui.getSelectedFiles(ids).get(0).hasWarnings(); i++) {
			Thread.sleep(250);
		}
		DaoEntryFile entry = gui.getSelectedFiles(ids).get(0);
		File copy = entry.getFileCleanedOnly(), cleanedDir = new File(cleaned, attention.toPath().relativize(copy.toPath().getParent()).toString());
		if (blocked) {
			cleanedDir.getParentFile().mkdirs();
			cleanedDir.createNewFile();
		}
		entry.getParentDir().setParentDir(Database.findDirQuery(DaoEntryDir.ROOT_DIR_ID, true));	// as in the Find window's tree
		SwingUtilities.invokeAndWait(() -> new DoFindFileContentViewer(gui, Arrays.asList(entry), true, WindowFileContent.ShowViews.CLEANED_SECTIONS_LOG, false).run());
		System.out.println("SAVED " + StartSwingMain.saveAsOffered() + " attention copy kept " + copy.exists() + " cleaned " + Arrays.toString(cleanedDir.list()));
	}

	private static JTable find(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTable) {
				return (JTable) component;
			}
			if (component instanceof Container) {
				JTable table = find((Container) component);
				if (table != null) {
					return table;
				}
			}
		}
		return null;
	}
}
