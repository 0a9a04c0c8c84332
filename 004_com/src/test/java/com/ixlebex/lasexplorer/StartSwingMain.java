package com.ixlebex.lasexplorer;

import com.ixlebex.ascii.gui.GUI;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesClean;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.store.WindowCatalogFileViewer;
import com.ixlebex.lasexplorer.ui.store.WindowStore;
import com.ixlebex.lasexplorer.ui.store.search.DialogSearch;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Test driver run in its own JVM (with a display) by StartViewerTest and StartAsciiTest:
 * "viewer FILE" starts WindowCatalogFileViewer.main and loads FILE through its Select File button;
 * "ascii CSV" opens the CSV to LAS wizard as the Clean window does and steps through it; "clean
 * FOLDER" runs the Clean window's jobs on the folder ("cleansave FOLDER" saves its file needing attention); "log FILE" views a LAS file and its log; "edit FILE" edits its Other table;
 * "nts -" builds the catalog search's NTS criteria; "search HOME" runs the catalog search against a stand-in catalog. Prints what each step shows or writes.
 */
public class StartSwingMain {
	public static void main(String[] args) {
		try {
			File file = new File(args[1]);
			if (args[0].equals("viewer")) {
				WindowCatalogFileViewer.main(new String[0]);
				Window viewer = await(w -> w instanceof WindowCatalogFileViewer);
				SwingUtilities.invokeLater(() -> ((AbstractButton) find(viewer, c -> c instanceof AbstractButton && "Select File...".equals(((AbstractButton) c).getText()))).doClick());
				Window dialog = await(w -> find(w, c -> c instanceof JFileChooser) != null);
				JFileChooser chooser = (JFileChooser) find(dialog, c -> c instanceof JFileChooser);
				SwingUtilities.invokeAndWait(() -> {
					chooser.setSelectedFile(file);
					chooser.approveSelection();
				});
				JTextArea text = (JTextArea) find(viewer, c -> c instanceof JTextArea);
				for (int i = 0; i < 50 && text.getText().isEmpty(); i++) {
					Thread.sleep(100);
				}
				System.out.println("SHOWN\n" + text.getText());
			} else if (args[0].equals("login")) {
				System.setProperty("derby.system.home", file.getPath());
				Database.open();
				Database.setDatabaseID("4711");	// as LASExplorer.main gives a new database its id
				Database.setProperty("store.account.url", args[2]);
				SwingUtilities.invokeLater(com.ixlebex.lasexplorer.ui.find.DialogStoreLogin::showWindow);
				com.ixlebex.lasexplorer.ui.find.DialogStoreLogin login = (com.ixlebex.lasexplorer.ui.find.DialogStoreLogin) await(w -> w instanceof com.ixlebex.lasexplorer.ui.find.DialogStoreLogin);
				SwingUtilities.invokeAndWait(() -> login.doSignIn("ann@example.com", "wrong", false));
				System.out.println("WRONG PASSWORD user [" + Database.getStoreUserID() + "]");
				SwingUtilities.invokeAndWait(() -> login.doSignIn("ann@example.com", "secret", false));
				System.out.println("SIGNED IN user [" + Database.getStoreUserID() + "] email [" + Database.getStoreSigninEmail() + "]");
				SwingUtilities.invokeAndWait(() -> login.doSignIn("", "", false));
				System.out.println("SIGNED OUT email [" + Database.getStoreSigninEmail() + "]");
			} else if (args[0].equals("log")) {
				view(file);
			} else if (args[0].equals("edit")) {
				edit(file);
			} else if (args[0].startsWith("clean")) {
				clean(file, args[0].equals("cleansave"));
			} else if (args[0].equals("nts")) {
				nts();
			} else if (args[0].equals("search")) {
				search(file);
			} else {
				System.setProperty("derby.system.home", file.getParent());
				Database.open();
				SwingUtilities.invokeAndWait(() -> GUI.showWindow(file, (DoLocalFilesClean) null));
				Window wizard = await(w -> w instanceof GUI);
				AbstractButton next = (AbstractButton) find(wizard, c -> c instanceof AbstractButton && "Next".equals(((AbstractButton) c).getText()));
				SwingUtilities.invokeAndWait(next::doClick);
				Container rows = find(wizard, c -> c instanceof javax.swing.JLabel && String.valueOf(((javax.swing.JLabel) c).getText()).startsWith("Curve/Column titles")).getParent();
				java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<>();
				for (Component c : rows.getComponents()) {
					if (c instanceof javax.swing.JTextField) {
						fields.add((javax.swing.JTextField) c);
					}
				}
				SwingUtilities.invokeAndWait(() -> {	// the rows of titles, units and first data
					fields.get(0).setText("1");
					fields.get(1).setText("2");
					fields.get(2).setText("3");
				});
				SwingUtilities.invokeAndWait(next::doClick);
				JTable curves = (JTable) find(wizard, c -> c instanceof JTable && c.getClass() == JTable.class && ((JTable) c).getModel().getClass().getSimpleName().equals("CurvesTableModel"));
				SwingUtilities.invokeAndWait(() -> curves.getModel().setValueAt(Boolean.TRUE, 0, 1));
				SwingUtilities.invokeLater(next::doClick);	// Finish: writes the file and closes, or shows why not
				for (int i = 0; i < 100 && wizard.isShowing(); i++, Thread.sleep(100)) {
					for (Window w : Window.getWindows()) {
						Component pane = w.isShowing() ? find(w, c -> c instanceof javax.swing.JOptionPane) : null;
						if (pane != null) {
							System.out.println("MESSAGE " + ((javax.swing.JOptionPane) pane).getMessage());
							i = 100;
						}
					}
				}
				File las = new File(file.getPath().replace(".csv", ".las"));
				System.out.println("WRITTEN\n" + (las.exists() ? Files.readString(las.toPath()) : "nothing"));
			}
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		} finally {
			System.out.flush();
			Runtime.getRuntime().halt(0);
		}
	}

	/**
	 * The Clean window as the program opens it for a Clean licence: the LAS files of the folder are
	 * cleaned, the file list is saved as CSV, the file needing attention is moved to the cleaned
	 * files, and the clean one is deleted. Prints the folders after each step. Then one Move To
	 * STORE command runs on the file left, first with the file gone, and prints what it shows.
	 * With save, the file needing attention is viewed and saved, with cleaning finished, to the path
	 * the save dialog offers instead; prints the message shown and the folders.
	 */
	private static void clean(File folder, boolean save) throws Exception {
		File home = new File(folder.getParentFile(), "home"), cleaned = new File(home, "cleaned"), attention = new File(home, "attention");
		System.setProperty("derby.system.home", home.getPath());
		Database.open();
		cleaned.mkdirs();
		attention.mkdirs();
		Database.setCleanedDirPath(cleaned);
		Database.setAttentionDirPath(attention);
		LASExplorer.APP_TITLE = "LAS WORX CLEAN";	// as processOptions sets them for a Clean licence
		LASExplorer.BANNER_FILENAME = "/images/banner_CLEAN.png";
		SwingUtilities.invokeAndWait(() -> com.ixlebex.lasexplorer.ui.clean.WindowClean.showWindow());
		com.ixlebex.lasexplorer.ui.clean.WindowClean window = (com.ixlebex.lasexplorer.ui.clean.WindowClean) await(w -> w instanceof com.ixlebex.lasexplorer.ui.clean.WindowClean);
		java.util.List<File> files = java.util.Arrays.asList(folder.listFiles());
		SwingUtilities.invokeAndWait(() -> new DoLocalFilesClean(window).processFiles(files));
		for (int i = 0; i < 100 && window.getCleanedFilesTree() == null; i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> { });	// displayCleanedFiles has finished
		System.out.println("CLEANED " + list(cleaned) + " ATTENTION " + list(attention) + " FOLDER " + list(folder));
		if (save) {
			selectTicket(window, "WARNINGS");
			org.netbeans.swing.outline.Outline tree = window.getCleanedFilesTree();
			Ticket ticket = ((com.ixlebex.lasexplorer.ui.clean.TicketNode) tree.getValueAt(tree.getSelectedRow(), -1)).getTicket();
			SwingUtilities.invokeLater(() -> Controller.doCommand(window, new com.ixlebex.lasexplorer.command.clean.DoLocalFileView(window, window.getCleanedFilesModel(), ticket)));
			System.out.println("SAVED " + saveAsOffered() + " CLEANED " + list(cleaned) + " ATTENTION " + list(attention));
			return;
		}

		File report = new File(home, "CleanedFiles.csv");
		SwingUtilities.invokeLater(() -> Controller.doCommand(window, new com.ixlebex.lasexplorer.command.clean.DoLocalFilesReport(window.getCleanedFilesModel(), window.getCleanedFilesTree())));
		JFileChooser chooser = (JFileChooser) find(await(w -> find(w, c -> c instanceof JFileChooser) != null), c -> c instanceof JFileChooser);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(report);
			chooser.approveSelection();
		});
		for (int i = 0; i < 50 && !report.exists(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		System.out.println("REPORT\n" + Files.readString(report.toPath()) + "END");

		selectTicket(window, "WARNINGS");
		SwingUtilities.invokeAndWait(() -> Controller.doCommand(window, new com.ixlebex.lasexplorer.command.clean.DoLocalFilesMoveCleaned(window)));
		System.out.println("MOVED CLEANED " + list(cleaned) + " ATTENTION " + list(attention) + " FOLDER " + list(folder));

		selectTicket(window, "CLEAN");
		SwingUtilities.invokeAndWait(() -> Controller.doCommand(window, new com.ixlebex.lasexplorer.command.clean.DoLocalFilesDelete(window)));
		System.out.println("DELETED CLEANED " + list(cleaned) + " ATTENTION " + list(attention) + " FOLDER " + list(folder));

		// one store command run again and again: first with its file gone, then with it back
		com.ixlebex.lasexplorer.command.clean.DoLocalFilesStore store = new com.ixlebex.lasexplorer.command.clean.DoLocalFilesStore(window);
		java.nio.file.Path kept;
		try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(cleaned.toPath())) {
			kept = paths.filter(p -> p.getFileName().toString().equals("nonull.las")).findFirst().get();
		}
		byte[] content = Files.readAllBytes(kept);
		Files.delete(kept);
		for (int run = 0; run < 3; run++) {
			if (run == 1) {
				Files.write(kept, content);
			}
			selectTicket(window, "CLEAN");
			SwingUtilities.invokeAndWait(() -> Controller.doCommand(window, store));
			Window shown = await(w -> w instanceof com.ixlebex.common.gui.DialogStatusHistory || find(w, c -> c instanceof javax.swing.JOptionPane) != null);
			StringBuilder text = new StringBuilder();
			SwingUtilities.invokeAndWait(() -> {
				Component area = find(shown, c -> c instanceof JTextArea);
				text.append(area == null ? "REFUSED" : "NOT STORED " + (((JTextArea) area).getText().split("nonull.las", -1).length - 1));
				shown.dispose();
			});
			System.out.println("STORE " + text);
		}
	}

	/**
	 * The file viewer on a LAS file, as the Find window opens it: its log view shows a track per
	 * curve of the selected template and exports the view as PNG; the text window shows the file
	 * with its read errors.
	 */
	private static void view(File las) throws Exception {
		System.setProperty("derby.system.home", las.getParent());
		Database.open();
		// a curve table as the settings dialog imports it; the log-view templates are built from it
		// when the database is opened again
		SwingUtilities.invokeAndWait(() -> {
			com.ixlebex.lasexplorer.ui.settings.DialogSettings.showWindow(null, com.ixlebex.lasexplorer.ui.settings.DialogSettings.TOpenedBy.ADD_MNEMONICS, false, false);
			com.ixlebex.lasexplorer.ui.settings.DialogSettings.singleton.readCurveGroupsFromText("LAS WORX CURVE GROUPS\nGROUP,MNEMONIC,ALIAS,DEFAULT UNIT\nGAMMA RAY,GR,GR,GAPI\n");
			com.ixlebex.lasexplorer.ui.settings.DialogSettings.singleton.savePanelCurveGroupSettings(false);
		});
		Database.close();
		Database.open();
		com.ixlebex.lasexplorer.data.lasfile.LASFile lasFile = com.ixlebex.lasexplorer.data.lasfile.LASFile.create(las);
		lasFile.readFile();
		SwingUtilities.invokeAndWait(() -> com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.showWindowNonEditable(null, java.util.Arrays.asList(lasFile)));
		Window viewer = await(w -> find(w, c -> c instanceof com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewPanel) != null);
		com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewPanel panel = (com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewPanel) find(viewer, c -> c instanceof com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewPanel);
		SwingUtilities.invokeAndWait(() -> {	// the user opens the log view tab
			for (Component c = panel; c != null; c = c.getParent()) {
				if (c.getParent() instanceof javax.swing.JTabbedPane) {
					((javax.swing.JTabbedPane) c.getParent()).setSelectedComponent(c);
				}
			}
		});
		Thread.sleep(1000);
		int[] charts = new int[1];
		SwingUtilities.invokeAndWait(() -> charts[0] = count(panel, c -> c instanceof org.jfree.chart.ChartPanel));
		System.out.println("LOG VIEW charts " + charts[0] + " template " + ((com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent) viewer).getSelectedLogViewTemplate());
		File image = new File(las.getParent(), "log.png");
		SwingUtilities.invokeAndWait(() -> panel.exportComponent(image, new com.ixlebex.lasexplorer.ui.fileviewer.FileViewExportSettings("",
				com.ixlebex.lasexplorer.ui.fileviewer.FileViewMimeType.PNG)));
		for (int i = 0; i < 100 && !image.exists(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(image);
		System.out.println("EXPORTED " + (png == null ? "nothing" : png.getWidth() + "x" + png.getHeight()));

		SwingUtilities.invokeAndWait(() -> {
			try {
				com.ixlebex.lasexplorer.ui.fileviewer.WindowFileText.showWindow(null, las, java.util.Arrays.asList("line 3: bad value"));
			} catch (java.io.FileNotFoundException e) {
				throw new IllegalStateException(e);
			}
		});
		Window text = await(w -> w instanceof com.ixlebex.lasexplorer.ui.fileviewer.WindowFileText);
		StringBuilder shown = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			Component area = find(text, c -> c instanceof javax.swing.text.JTextComponent && ((javax.swing.text.JTextComponent) c).getText().contains("~A"));
			shown.append(area == null ? "" : ((javax.swing.text.JTextComponent) area).getText());
			Component errors = find(text, c -> c instanceof javax.swing.text.JTextComponent && ((javax.swing.text.JTextComponent) c).getText().contains("bad value"));
			shown.append(errors == null ? "" : "\nERRORS " + ((javax.swing.text.JTextComponent) errors).getText());
		});
		System.out.println("TEXT\n" + shown);
	}

	/**
	 * The file viewer opened for editing, as the Clean window opens a file: a row appended to the
	 * Other table, then deleted, through the table's Append Row and Delete Row actions.
	 */
	private static void edit(File las) throws Exception {
		System.setProperty("derby.system.home", las.getParent());
		Database.open();
		com.ixlebex.lasexplorer.data.lasfile.LASFile lasFile = com.ixlebex.lasexplorer.data.lasfile.LASFile.create(las);
		lasFile.readFile();
		SwingUtilities.invokeAndWait(() -> com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.showWindowEditable(com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.TOpenContext.CLEAN,
				las.getParentFile(), java.util.Arrays.asList(new com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.FileInfo(lasFile, false, null, true)),
				com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.ShowViews.CLEANED_SECTIONS_LOG));
		Predicate<Component> otherTable = c -> c instanceof com.ixlebex.lasexplorer.ui.fileviewer.Table && ((JTable) c).getModel() instanceof com.ixlebex.lasexplorer.ui.fileviewer.TableModelOther;
		com.ixlebex.lasexplorer.ui.fileviewer.Table table = (com.ixlebex.lasexplorer.ui.fileviewer.Table) find(await(w -> find(w, otherTable) != null), otherTable);
		com.ixlebex.lasexplorer.ui.fileviewer.TableModel model = (com.ixlebex.lasexplorer.ui.fileviewer.TableModel) table.getModel();
		StringBuilder rows = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			com.ixlebex.lasexplorer.ui.fileviewer.TableAdapter.createAppendRowActionListener(model, com.ixlebex.lasexplorer.data.lasfile.Other.class).actionPerformed(null);
			rows.append(lasFile.getOtherSection().getRows().size()).append(" table ").append(table.getRowCount());
			model.deleteRow(0);	// as Delete Row does once the user confirms
			rows.append(" deleted ").append(lasFile.getOtherSection().getRows().size());
		});
		System.out.println("OTHER ROWS appended " + rows);
	}

	/**
	 * The catalog search's NTS criteria with one letter in the QTR field, then with a letter and a
	 * quote (the message on a refused field is closed as a user does).
	 */
	private static void nts() throws Exception {
		System.out.println("NTS " + DialogSearch.searchByNLS("B", "", "", "82", "A", "1", null, null, null));
		FutureTask<String> quoted = new FutureTask<>(() -> DialogSearch.searchByNLS("B'", "", "", "82", "A", "1", null, null, null));
		new Thread(quoted).start();
		for (int i = 0; i < 50 && !quoted.isDone(); i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && find(w, c -> c instanceof javax.swing.JOptionPane) != null) {
					SwingUtilities.invokeLater(w::dispose);
				}
			}
		}
		System.out.println("NTS QUOTED " + quoted.get(10, TimeUnit.SECONDS));
	}

	/**
	 * The catalog window's search against a stand-in catalog whose find reply holds a ticket, then
	 * a date.
	 */
	private static void search(File home) throws Exception {
		System.setProperty("derby.system.home", home.getPath());
		Database.open();
		Object[] reply = new Object[1];
		HttpServer catalog = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		catalog.createContext("/catalog", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody())) {
				out.writeObject(reply[0]);
			}
		});
		catalog.start();
		Database.setCatalogLocalPort(String.valueOf(catalog.getAddress().getPort()));
		LASExplorer.BANNER_FILENAME = "/images/banner_LASWORX.png";	// as processOptions sets it
		SwingUtilities.invokeAndWait(() -> WindowStore.showWindow(null));
		WindowStore store = (WindowStore) await(w -> w instanceof WindowStore);
		reply[0] = new ArrayList<>(List.of(new Ticket(1L, new File("well1.las"), "TEST 1", "", "4212345678", "", new BigDecimal("100.0"), new BigDecimal("101.0"),
				"M", new BigDecimal("0.5"), "", "", "", 1.0, 2.0, "", "", 3L, 4L, 1, "", "")));
		System.out.println("TICKETS " + DialogSearch.doDatabaseQuery(store, "WHERE (1 = 1)") + " rows " + store.getCatalogTable().getRowCount());
		reply[0] = new ArrayList<>(List.of(new Date()));
		try {
			System.out.println("DATES " + DialogSearch.doDatabaseQuery(store, "WHERE (1 = 1)"));
		} catch (Exception e) {
			System.out.println("DATES " + e);
		}
	}

	private static int count(Container container, Predicate<Component> match) {
		int n = 0;
		for (Component component : container.getComponents()) {
			n += match.test(component) ? 1 : 0;
			if (component instanceof Container) {
				n += count((Container) component, match);
			}
		}
		return n;
	}

	/** Selects the first ticket row with the given status. */
	private static void selectTicket(com.ixlebex.lasexplorer.ui.clean.WindowClean window, String status) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			org.netbeans.swing.outline.Outline tree = window.getCleanedFilesTree();
			for (int row = tree.getRowCount() - 1; row >= 0; row--) {	// open the status headers, as a user does
				tree.expandPath(tree.getLayoutCache().getPathForRow(row));
			}
			for (int row = 0; row < tree.getRowCount(); row++) {
				com.ixlebex.lasexplorer.ui.clean.TicketNode node = (com.ixlebex.lasexplorer.ui.clean.TicketNode) tree.getValueAt(row, -1);
				if (node.getTicket() != null && node.getTicket().getStatus().name().equals(status)) {
					tree.getSelectionModel().setSelectionInterval(row, row);
					return;
				}
			}
		});
	}

	private static String list(File dir) throws java.io.IOException {
		if (!dir.exists()) {
			return "[]";
		}
		try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
			return paths.filter(Files::isRegularFile).map(p -> p.getFileName().toString()).sorted().collect(java.util.stream.Collectors.toList()).toString();
		}
	}

	/** Saves the open viewer's file to the path its Save dialog offers; returns the message shown, or "". */
	static String saveAsOffered() throws InterruptedException {
		Window viewer = await(w -> w instanceof com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent);
		SwingUtilities.invokeLater(() -> ((com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent) viewer).actionPerformed(new java.awt.event.ActionEvent(viewer, 0, "SAVE_FILE")));
		Window dialog = await(w -> w instanceof com.ixlebex.lasexplorer.ui.fileviewer.DialogSaveFile);
		SwingUtilities.invokeLater(() -> ((AbstractButton) find(dialog, c -> c instanceof AbstractButton && "Save".equals(((AbstractButton) c).getText()))).doClick());
		Component shown = find(await(w -> !dialog.isShowing() || find(w, c -> c instanceof javax.swing.JOptionPane) != null), c -> c instanceof javax.swing.JOptionPane);
		return shown == null ? "" : String.valueOf(((javax.swing.JOptionPane) shown).getMessage());
	}

	static Window await(Predicate<Window> match) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && match.test(window)) {
					return window;
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("window not shown");
	}

	static Component find(Container container, Predicate<Component> match) {
		for (Component component : container.getComponents()) {
			if (match.test(component)) {
				return component;
			}
			if (component instanceof Container) {
				Component found = find((Container) component, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
