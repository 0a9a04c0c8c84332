package com.ixlebex.lasexplorer;

import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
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

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test driver run in its own JVM by FindJobTest, in the program's service mode (where the program
 * itself turns Find on): defines a mark, adds the folder args[0] as root folder, waits for the
 * scan, then filters, lists marked files, opens the duplicates window and copies files to args[1].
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
		while (WindowFind.getSingleton() == null || WindowFind.getSingleton().browserBridge == null) {
			Thread.sleep(200);
		}
		WindowFind gui = WindowFind.getSingleton();
		gui.browserBridge.saveMark(1, "marker_eq_filename_contains", "twin");
		gui.browserBridge.addRootFolder(args[0]);

		for (int i = 0; i < 240 && Database.findDuplicates().size() < 3; i++) {
			Thread.sleep(250);
		}
		System.out.println("SCANNED " + Database.findDuplicates().size());

		String group = null;
		try (java.sql.ResultSet rs = Database.conn.createStatement().executeQuery(
				"SELECT c.groupName FROM FIND_CURVE c JOIN FIND_LASFILE f ON c.lasFileId = f.id WHERE f.filenameOriginal = 'other.las' AND c.groupName NOT IN "
				+ "(SELECT d.groupName FROM FIND_CURVE d JOIN FIND_LASFILE g ON d.lasFileId = g.id WHERE g.filenameOriginal = 'twin1.las')")) {
			group = rs.next() ? rs.getString(1) : null;
		}
		long[] found = new long[1];
		DoFindTask.findByCriteria(gui, TaskType.FIND_FILES, false, false, false, null, Arrays.asList(group), false, null, null, true,
				(task, status) -> found[0] = task.getNumFound()).doBackgroundWork();
		System.out.println("FILTER " + group + " " + found[0]);

		boolean[] marks = new boolean[9];
		marks[0] = true;
		List<DaoEntryFile> marked = Database.getMarkedFiles(marks);
		System.out.println("MARKED " + marked.stream().map(DaoEntryFile::getFilenameOriginal).sorted().collect(Collectors.joining(",")));

		SwingUtilities.invokeAndWait(() -> WindowDuplicateFiles.showWindow(gui, true, true));
		for (Window window : Window.getWindows()) {
			if (window instanceof WindowDuplicateFiles && window.isShowing()) {
				JTable table = find(window);
				List<String> rows = new ArrayList<>();
				for (int r = 0; r < table.getRowCount(); r++) {
					for (int c = 0; c < table.getColumnCount(); c++) {
						Object value = table.getValueAt(r, c);
						if (value != null && value.toString().endsWith(".las")) {
							rows.add(value.toString());
						}
					}
				}
				System.out.println("DUPLICATES " + rows.stream().sorted().collect(Collectors.joining(",")));
			}
		}

		List<String> ids = new ArrayList<>();
		for (DaoEntryFile file : marked) {
			ids.add(file.getEntryId() + ":" + Database.findDirQuery(args[0], true).getEntryId());
		}
		gui.doCopyFiles(String.join(",", ids), args[1], "original", "COPY", "flat");
		for (int i = 0; i < 40 && (new File(args[1]).list() == null || new File(args[1]).list().length < ids.size()); i++) {
			Thread.sleep(250);
		}
		String[] copied = new File(args[1]).list();
		Arrays.sort(copied);
		System.out.println("COPIED " + String.join(",", copied));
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
