package stub.catalog;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesClean;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesStore;
import com.ixlebex.lasexplorer.command.store.DoCatalogFileRetrieve;
import com.ixlebex.lasexplorer.command.store.DoCatalogFileView;
import com.ixlebex.lasexplorer.command.store.DoCatalogFilesDelete;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.clean.TicketNode;
import com.ixlebex.lasexplorer.ui.clean.WindowClean;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.store.TableModelCatalog;
import com.ixlebex.lasexplorer.ui.store.WindowStore;
import com.ixlebex.lasexplorer.ui.store.search.DialogSearch;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.netbeans.swing.outline.Outline;

/**
 * Test driver run in its own JVM by StoreCatalogTest (args: home, catalog port, LAS file): the
 * Clean window cleans the file and stores it in the catalog (as it does with a Store licence),
 * then the catalog window searches by field, views, retrieves and deletes it. Prints each result.
 */
public class StoreCatalogMain {
	public static void main(String[] args) {
		try {
			File home = new File(args[0]), las = new File(args[2]);
			System.setProperty("derby.system.home", home.getPath());
			Database.open();
			new File(home, "cleaned").mkdirs();
			new File(home, "attention").mkdirs();
			Database.setCleanedDirPath(new File(home, "cleaned"));
			Database.setAttentionDirPath(new File(home, "attention"));
			Database.setCatalogLocal(false);
			Database.setCatalogRemoteIp("127.0.0.1");
			Database.setCatalogRemotePort(args[1]);
			LASExplorer.BANNER_FILENAME = "/images/banner_CLEAN.png";

			SwingUtilities.invokeAndWait(() -> WindowClean.showWindow());
			WindowClean clean = (WindowClean) await(w -> w instanceof WindowClean);
			SwingUtilities.invokeAndWait(() -> new DoLocalFilesClean(clean).processFiles(Arrays.asList(las)));
			for (int i = 0; i < 100 && clean.getCleanedFilesTree() == null; i++) {
				Thread.sleep(100);
			}
			SwingUtilities.invokeAndWait(() -> {
				Outline tree = clean.getCleanedFilesTree();
				for (int row = tree.getRowCount() - 1; row >= 0; row--) {
					tree.expandPath(tree.getLayoutCache().getPathForRow(row));
				}
				for (int row = 0; row < tree.getRowCount(); row++) {
					if (((TicketNode) tree.getValueAt(row, -1)).getTicket() != null) {
						tree.getSelectionModel().setSelectionInterval(row, row);
					}
				}
				Controller.doCommand(clean, new DoLocalFilesStore(clean));
			});
			for (int i = 0; i < 100 && clean.getCleanedFilesModel().getHeaderClean().getChildren().size() > 0; i++) {
				Thread.sleep(100);
			}
			System.out.println("STORED " + clean.getCleanedFilesModel().getHeaderClean().getChildren().size() + " left in the clean list");

			SwingUtilities.invokeAndWait(() -> WindowStore.showWindow(null));
			WindowStore store = (WindowStore) await(w -> w instanceof WindowStore);
			String byField = "WHERE (" + DialogSearch.searchByField("wildcat") + ")";
			int[] status = new int[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					status[0] = DialogSearch.doDatabaseQuery(store, byField);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			TableModelCatalog model = (TableModelCatalog) store.getCatalogTable().getModel();
			Ticket found = model.getData().get(0);
			System.out.println("FOUND " + status[0] + " " + model.getData().size() + " " + found.getOriginalFile().getName() + " " + found.getUWI());

			SwingUtilities.invokeAndWait(() -> Controller.doCommand(store, new DoCatalogFileView(store, found.getGUID())));
			Window viewer = await(w -> w instanceof WindowFileContent);
			System.out.println("VIEWED " + viewer.isShowing());

			File retrieved = new File(home, "retrieved");
			retrieved.mkdirs();
			SwingUtilities.invokeAndWait(() -> store.getCatalogTable().getSelectionModel().setSelectionInterval(0, 0));
			SwingUtilities.invokeLater(() -> Controller.doCommand(store, new DoCatalogFileRetrieve(store)));
			JFileChooser chooser = (JFileChooser) find(await(w -> find(w, c -> c instanceof JFileChooser) != null), c -> c instanceof JFileChooser);
			SwingUtilities.invokeAndWait(() -> {
				chooser.setSelectedFile(retrieved);
				chooser.approveSelection();
			});
			for (int i = 0; i < 50 && retrieved.list().length == 0; i++) {
				Thread.sleep(100);
			}
			Thread.sleep(300);
			System.out.println("RETRIEVED " + Arrays.toString(retrieved.list()));

			SwingUtilities.invokeAndWait(() -> {
				store.getCatalogTable().getSelectionModel().setSelectionInterval(0, 0);
				Controller.doCommand(store, new DoCatalogFilesDelete(store));
				try {
					status[0] = DialogSearch.doDatabaseQuery(store, byField);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			System.out.println("AFTER DELETE " + status[0]);
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		} finally {
			System.out.flush();
			Runtime.getRuntime().halt(0);
		}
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
