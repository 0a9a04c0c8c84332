package com.ixlebex.lasexplorer;

import com.ixlebex.ascii.gui.GUI;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesClean;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.store.WindowCatalogFileViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Test driver run in its own JVM (with a display) by StartViewerTest and StartAsciiTest:
 * "viewer FILE" starts WindowCatalogFileViewer.main and loads FILE through its Select File button;
 * "ascii CSV" opens the CSV to LAS wizard as the Clean window does and steps through it. Prints the
 * text shown or the LAS file written.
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
				SwingUtilities.invokeAndWait(next::doClick);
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
