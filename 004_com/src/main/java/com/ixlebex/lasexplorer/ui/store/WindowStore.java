/*
 * Builds the catalog window: a banner, a ribbon of command buttons, a collapsible highlight panel
 * and a tabbed results area whose List tab is rebuilt by displayCatalogFiles from a list of Ticket
 * rows. Each button hands a command object to Controller.doCommand with this window as context.
 * The table's selection enables or disables the file buttons, a double-click views one file by its
 * GUID, and a popup menu copies rows to the system clipboard as tab-separated text. The highlight
 * panel asks the table model to mark tickets, copies those marks into the table's row selection
 * and keeps a short history of recent filenames. buildCatalogWorkspace runs in the constructor and
 * must finish before displayCatalogFiles, which writes into the panel and buttons it creates.
 */
package com.ixlebex.lasexplorer.ui.store;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.store.DoCatalogFileRetrieve;
import com.ixlebex.lasexplorer.command.store.DoCatalogFileView;
import com.ixlebex.lasexplorer.command.store.DoCatalogFilesDelete;
import com.ixlebex.lasexplorer.command.store.DoCatalogFilesExport;
import com.ixlebex.lasexplorer.command.store.DoCatalogFilesFind;
import com.ixlebex.lasexplorer.command.store.DoCatalogFilesReport;
import com.ixlebex.lasexplorer.command.store.DoCatalogFilesReprocess;
import com.ixlebex.lasexplorer.command.store.DoCatalogOptimize;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;
import com.ixlebex.lasexplorer.ui.settings.DoSettingsEdit;
import com.ixlebex.lasexplorer.ui.store.search.DialogSearch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import org.apache.http.client.ClientProtocolException;

/**
 * Frame holding the catalog view; callers get one through showWindow, because the constructor is
 * private.
 */
public class WindowStore extends GUIBase {

	private static final long serialVersionUID = 3390446389246188967L;
	
	/**
	 * Model of the rows now shown; it is null until displayCatalogFiles has run, and both the
	 * Report action and hilightCatalogItems check for that before using it.
	 */
	protected TableModelCatalog catalogModel;
	/**
	 * Each displayCatalogFiles call replaces this with a new JTable, so listeners attached to an
	 * earlier table do not carry over.
	 */
	protected JTable			catalogTable;
	/**
	 * panelCatalogList is the List tab's content; it is emptied and refilled each time results are
	 * displayed.
	 */
	protected JPanel			panelCatalogList, panelCatalogMap;
	/**
	 * Delete, Retrieve and Cloud start disabled and are enabled only while the table has at least
	 * one selected row.
	 */
	protected JButton			buttonCatalogRepair, buttonCatalogRetrieve, buttonCatalogCloud,
								buttonCatalogDelete, buttonCatalogFind, buttonCatalogReport,
								buttonCatalogSettings, buttonCatalogOptimize;
	/**
	 * Recreated on each display with a summary of the file and UWI counts.
	 */
	protected JLabel			labelSearchResults;
	
	/**
	 * Recent highlight filenames, newest first, capped at maxNumHistoryItems and mirrored into the
	 * filename combo box.
	 */
	protected List<String>		catalogHighlightHistory = new ArrayList<String>();
	/**
	 * With 8 entries already stored, a new filename drops the entry at index 7 before being
	 * inserted at index 0, so the history never holds more than 8.
	 */
	protected final int			maxNumHistoryItems = 8;
	/**
	 * Hidden at first; the Filter button shows it and its own Close button hides it again and
	 * brings Filter back.
	 */
	protected JPanel			panelHighlight;
	/**
	 * Enabled only while enableHighlightButton finds enough criteria filled in.
	 */
	protected JButton 			buttonHighlight;
	/**
	 * Editable, so the user can type a new filename as well as pick one from the history.
	 */
	protected JComboBox			highlightFilename;
	/**
	 * Free-text criteria handed unchanged, possibly empty, as strings to the table model's
	 * highlight method; nothing here parses them.
	 */
	protected JTextField		highlightDepthStartGreater, highlightDepthStopLess,
								highlightDepthStopPenetration, highlightNumCurves;
	
	
	
	/**
	 * Creates and shows the window, restoring saved geometry with 900x700 as the default size.
	 * Closing is routed through the listener, which stores geometry, disposes the frame and
	 * reports the close, matching the windowOpened call below. A non-null parent has its cursor
	 * reset to the default with setCursor(null).
	 */
	public static void showWindow(Window parentWindow) {
		final WindowStore window = new WindowStore();
		// With DO_NOTHING_ON_CLOSE the listener alone decides what closing does, so storing
		// geometry, disposing and reporting happen in that order.
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				// Geometry is stored before dispose, while the frame still has its final bounds.
				Database.WindowGeometryStore(window, Database.WindowType.STORE);
				window.dispose();
				LASExplorer.windowClosed(window);
			}
		});
		Database.windowGeometryLoad(window, Database.WindowType.STORE, new Dimension(900, 700));
		window.setVisible(true);
		LASExplorer.windowOpened(window);
		if (parentWindow != null) {
			parentWindow.setCursor(null);
		}
	}
	
	/**
	 * Returns the current table, which is null before the first displayCatalogFiles call and is a
	 * different object after each call.
	 */
	public JTable getCatalogTable() {
		return catalogTable;
	}
	
	/**
	 * Rebuilds the List tab from data: a new model and table, one shared renderer on every column,
	 * selection-driven button state, double-click view, a copy popup and a summary label. data
	 * must not be null, because data.size() is called without a check further down.
	 */
	public void displayCatalogFiles(final List<Ticket> data) {
		catalogModel = new TableModelCatalog(data);
		catalogTable = new JTable(catalogModel);
		catalogTable.setFillsViewportHeight(true);
		catalogTable.setColumnSelectionAllowed(false);
		catalogTable.setRowSelectionAllowed(true);
		catalogTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		catalogTable.setShowGrid(false);
		catalogTable.setRowHeight(20);
		catalogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Sorting lets view order differ from model order, so each lookup into data below converts
		// view rows with convertRowIndexToModel first.
		catalogTable.setAutoCreateRowSorter(true);
		
		// AUTO_RESIZE_OFF above keeps the widths set here instead of shrinking columns to fit, and
		// the scroll pane scrolls horizontally when they are wider than the view.
		new TableColumnAdjuster(catalogTable).adjustColumns();
		
		// A new table starts with nothing selected, so the selection-dependent buttons are reset
		// to disabled here.
		buttonCatalogDelete.setEnabled(false);
		buttonCatalogRetrieve.setEnabled(false);
		buttonCatalogCloud.setEnabled(false);
		
		// One renderer built from the model is installed on each column, so all cells are drawn
		// the same way.
		TicketTableRenderer renderer = new TicketTableRenderer(catalogModel);
		TableColumnModel columnModel = catalogTable.getColumnModel();
		for (int i = 0, numColumns = columnModel.getColumnCount(); i < numColumns; i++) {
			columnModel.getColumn(i).setCellRenderer(renderer);
		}		
		
		final ListSelectionModel selectionModel = catalogTable.getSelectionModel();
		selectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				// rowsSelected is true when at least one row is selected; selecting rows 2 and 5
				// gives length 2 and enables all three buttons, and clearing the selection
				// disables them.
				boolean rowsSelected = false;
				int[] selectedRows = catalogTable.getSelectedRows();
				if (selectedRows != null) {
					rowsSelected = (selectedRows.length > 0);
				}

				buttonCatalogDelete.setEnabled(rowsSelected);
				buttonCatalogRetrieve.setEnabled(rowsSelected);
				buttonCatalogCloud.setEnabled(rowsSelected);
			}
		});
		
		catalogTable.addMouseListener(new MouseAdapter() {
			
			public void mouseClicked(MouseEvent e) {
				// A double-click opens the first selected row; getSelectedRow returns -1 when
				// nothing is selected, which ends the handler.
				if (e.getClickCount() == 2) {
					int selectedRow = catalogTable.getSelectedRow();
					if (selectedRow < 0) {
						return;
					}
					// Maps the sorted view index to the model index so the matching Ticket is
					// taken from data; after sorting, view row 0 may be model row 12.
					selectedRow	= catalogTable.convertRowIndexToModel(selectedRow);
					Ticket ticket = data.get(selectedRow);
					if (ticket != null) {
						long guid = ticket.getGUID();
						Controller.doCommand(WindowStore.this, new DoCatalogFileView(WindowStore.this, guid));
					}
				}
			}

			// The popup trigger is checked on release on Windows and on press on macOS and the
			// other platforms.
			public void mousePressed(MouseEvent e) {
    	    	if (!Utilities.isWindows()) {
    	    		maybeShowPopup(e);
    	    	}
    	    }
		
			public void mouseReleased(MouseEvent e) {
    	    	if (Utilities.isWindows()) {
    	    		maybeShowPopup(e);
    	    	}
    	    }
			
			// Builds a fresh two-item menu on each trigger; both items copy every column and
			// differ only in which rows they take.
			public void maybeShowPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					JPopupMenu popup = new JPopupMenu();
					JMenuItem menuItem = new JMenuItem("Copy Selection");
					menuItem.addActionListener(new ActionListener() {
						
						public void actionPerformed(ActionEvent e) {
							WindowStore window = WindowStore.this;
							// getSelectedRows returns view indices, which is what getValueAt
							// inside copyToClipboard expects, so no model conversion is needed and
							// rows come out in displayed order.
							int[] selectedRows = window.catalogTable.getSelectedRows();
							int[] selectedColumns = window.buildArray(0, window.catalogTable.getColumnCount());
							window.copyToClipboard(window.catalogTable, selectedRows, selectedColumns);
						}
						
					});
					popup.add(menuItem);
					
					menuItem = new JMenuItem("Copy All");
					menuItem.addActionListener(new ActionListener() {
						
						public void actionPerformed(ActionEvent e) {
							WindowStore window = WindowStore.this;
							// Every view row in the current sort order; a table with 3 rows gives
							// {0, 1, 2}.
							int[] selectedRows = window.buildArray(0, window.catalogTable.getRowCount());
							int[] selectedColumns = window.buildArray(0, window.catalogTable.getColumnCount());
							window.copyToClipboard(window.catalogTable, selectedRows, selectedColumns);
						}
						
					});
					popup.add(menuItem);

					// The menu opens at the click point in the table's coordinates.
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}

		});
		
		JScrollPane scrollLocalFiles = new JScrollPane(catalogTable);
		
		// Counts distinct non-empty UWI strings; tickets with UWIs A, A, B and an empty one give
		// 2. Matching is exact, so values that differ only in case are counted separately.
		int numUniqueUWIs = 0;
		if (data != null) {
			HashSet<String> uniqueUWIs = new HashSet<String>();
			String uwi;
			for (Ticket ticket : data) {
				uwi = ticket.getUWI();
				if ((uwi != null) && (uwi.length() > 0)) {
					uniqueUWIs.add(uwi);
				}
			}
			numUniqueUWIs = uniqueUWIs.size();
		}
		int numFiles = data.size();

		String searchResults;
		// The wording depends on the count: 0 and 1 get fixed phrases, and larger counts include
		// the UWI count, so 5 files with 3 UWIs read "5 Files Found (3 unique UWIs)".
		if (numFiles == 0) {
			searchResults = "No Files Found";
		} else if (numFiles == 1) {
			searchResults = "One File Found";
		} else {
			searchResults = new StringBuilder(String.valueOf(numFiles)).append(" Files Found (")
				.append(numUniqueUWIs).append(" unique UWIs)").toString();
		}
		
		labelSearchResults = new JLabel(searchResults);
		Box infoRibbon = new Box(BoxLayout.X_AXIS);
		infoRibbon.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		infoRibbon.add(labelSearchResults);
		infoRibbon.add(Box.createHorizontalGlue());
		
		// Removing the old scroll pane and ribbon first leaves the CENTER and SOUTH slots holding
		// only this result; validate then lays out the new components.
		panelCatalogList.removeAll();
		panelCatalogList.add(scrollLocalFiles, BorderLayout.CENTER);
		panelCatalogList.add(infoRibbon, BorderLayout.SOUTH);
		panelCatalogList.validate();
	}
	
	public void reprocessFiles() {
		
	}
	
	public void updateCurveGroupSettings() {
		
	}
	
	public void updateFindColumnHeaders() {
		
	}

	/**
	 * Builds the banner and the workspace. If reading the banner image throws an IOException it is
	 * swallowed and the banner stays a plain colored panel.
	 */
	private WindowStore() {
		Utilities.setApplicationIcon(this);
		
		// Renames whichever thread is running this constructor.
		Thread.currentThread().setName("EDT");
		
		JPanel bannerPanel = new JPanel(new BorderLayout());
		bannerPanel.setOpaque(true);
		bannerPanel.setBackground(new Color(0x4A6B97));
		setTitle(LASExplorer.APP_TITLE);
		
		try {
			// The banner image is found through WindowFind's Class.getResource.
			URL resource = WindowFind.class.getResource(LASExplorer.BANNER_FILENAME);
			BufferedImage brandImage = ImageIO.read(resource);
			JLabel brandingPanel = new JLabel(new ImageIcon(brandImage));
			brandingPanel.setHorizontalAlignment(JLabel.LEFT);
			bannerPanel.add(brandingPanel, BorderLayout.CENTER);
		} catch (IOException ioe) {}
		
		setLayout(new BorderLayout());
		add(bannerPanel, BorderLayout.NORTH);
		// buildCatalogWorkspace creates panelCatalogList and the buttons that displayCatalogFiles
		// later touches, so this window is ready for results only after it returns.
		add(buildCatalogWorkspace(), BorderLayout.CENTER);
		
	}
	
	/**
	 * Creates each command button, the hidden highlight panel and the results tabs, and lays them
	 * out as a ribbon above the tabs. Most buttons wrap their work in a command object passed to
	 * Controller.doCommand; Filter and Close only toggle which of the two is visible.
	 */
	private JPanel buildCatalogWorkspace() {
		buttonCatalogRepair = new JButton("Repair");
		buttonCatalogRepair.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// An ExceptionDoesNotExist from this command is reported as a missing catalog
					// directory setting and goes no further.
					Controller.doCommand(WindowStore.this, new DoCatalogFilesReprocess(WindowStore.this));
				} catch (ExceptionDoesNotExist e) {
					JOptionPane.showMessageDialog(WindowStore.this, "Catalog directory setting has not been specified - command terminated.");
				}
			}
		});
		buttonCatalogFind = new JButton("Search...");
		buttonCatalogFind.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Controller.doCommand(WindowStore.this, new DoCatalogFilesFind(WindowStore.this));
			}
		});
		
		buttonCatalogRetrieve = new JButton("Retrieve Files");
		buttonCatalogRetrieve.setEnabled(false);
		buttonCatalogRetrieve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Controller.doCommand(WindowStore.this, new DoCatalogFileRetrieve(WindowStore.this));
			}
		});
		
		buttonCatalogCloud = new JButton("Move Files to STORE");
		buttonCatalogCloud.setEnabled(false);
		buttonCatalogCloud.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Controller.doCommand(WindowStore.this, new DoCatalogFileRetrieve(WindowStore.this));
			}
		});
		
		buttonCatalogDelete = new JButton("Delete Files");
		buttonCatalogDelete.setEnabled(false);
		buttonCatalogDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Deletion runs only after an explicit Yes; choosing No or closing the dialog does
				// nothing.
				int option = JOptionPane.showConfirmDialog(WindowStore.this, "The files(s) selected will be permanently deleted\n" +
						"from your catalog. Do you wish to continue?", "Delete Cataloged Files", JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					Controller.doCommand(WindowStore.this, new DoCatalogFilesDelete(WindowStore.this));
				}
			}
		});
		// Declared final because the Close button's listener below also shows it again.
		final JButton buttonFilterShow = new JButton("Filter");
		buttonFilterShow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				buttonFilterShow.setVisible(false);
				panelHighlight.setVisible(true);
			}
		});

		buttonCatalogReport = new JButton("Report...");
		buttonCatalogReport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Null before any results have been displayed; in that case a message is shown
				// instead of running the report.
				TableModelCatalog catalogModel = WindowStore.this.catalogModel;
				if (catalogModel == null) {
					JOptionPane.showMessageDialog(WindowStore.this, "There are no files on which to report");
				} else {
					Controller.doCommand(WindowStore.this, 
						new DoCatalogFilesReport(catalogModel, WindowStore.this.catalogTable));
				}
			}
		});

		JButton buttonExportFiles = new JButton("Export Files...");
		buttonExportFiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Controller.doCommand(WindowStore.this, new DoCatalogFilesExport(WindowStore.this));
			}
		});
		
		buttonCatalogSettings = new JButton("Settings...");
		buttonCatalogSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Controller.doCommand(WindowStore.this, new DoSettingsEdit(WindowStore.this, DialogSettings.TOpenedBy.CLEAN_UI));
			}
		});
		
		buttonCatalogOptimize = new JButton("Optimize");
		buttonCatalogOptimize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Controller.doCommand(WindowStore.this, new DoCatalogOptimize());
			}
		});

		// If reading the logo throws an IOException, logoSmall stays null and the logo is left out
		// of the ribbon.
		JLabel logoSmall;
		try {
			URL resource = WindowFind.class.getResource("/images/nrgxLogoSmall.png");
			BufferedImage image = ImageIO.read(resource);
			logoSmall = new JLabel(new ImageIcon(image));
			logoSmall.setHorizontalAlignment(JLabel.LEFT);
		} catch (IOException ioe) {
			logoSmall = null;
		}
		
		JButton buttonFilterHide = new JButton("Close");
		buttonFilterHide.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				buttonFilterShow.setVisible(true);
				panelHighlight.setVisible(false);
			}
		});

		highlightFilename = new JComboBox();
		highlightFilename.setEditable(true);
		// The editor's caret is watched because typing changes the editor text before it changes
		// the combo's selected item.
		JTextComponent tc = (JTextComponent) highlightFilename.getEditor().getEditorComponent();
		tc.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent event) {
				enableHighlightButton();
			}
		});
		
		highlightDepthStartGreater = new JTextField(10);
		// Each field re-checks the Highlight button whenever its caret moves, which happens on
		// each edit.
		highlightDepthStartGreater.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent event) {
				enableHighlightButton();
			}
		});
		highlightDepthStopLess = new JTextField(10);
		highlightDepthStopLess.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent event) {
				enableHighlightButton();
			}
		});
		highlightDepthStopPenetration = new JTextField(10);
		highlightDepthStopPenetration.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent event) {
				enableHighlightButton();
			}
		});
		highlightNumCurves = new JTextField(10);
		highlightNumCurves.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent event) {
				enableHighlightButton();
			}
		});
		
		buttonHighlight = new JButton("Highlight");
		buttonHighlight.setEnabled(false);
		buttonHighlight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The filename is read from the combo's selected item, while the enable check
				// reads the editor text; the other criteria are passed on as raw strings.
				String hilightText = (String) highlightFilename.getSelectedItem();
				String depthStartGreater = highlightDepthStartGreater.getText();
				String depthStopLess = highlightDepthStopLess.getText();
				String depthStopGreater = highlightDepthStopPenetration.getText();
				String numCurves = highlightNumCurves.getText();
				hilightCatalogItems(hilightText, depthStartGreater, depthStopLess, depthStopGreater, numCurves);
			}
		});
		
		// Grid: row 0 holds the filename box across columns 1 to 4, row 1 the start and stop
		// depth, row 2 penetration in columns 2 and 3, and row 3 minimum curves with the Highlight
		// and Close buttons.
		panelHighlight = new JPanel(new GridBagLayout());
		panelHighlight.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		panelHighlight.setBackground(LASExplorer.colorPanelBackground);
		panelHighlight.setVisible(false);
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(4, 12, 8, 0);
		constraints.weightx = 0;
		constraints.weighty = 0;
		panelHighlight.add(new JLabel("Filename:"), constraints);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 4;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 4, 8, 12);
		// HORIZONTAL fill stretches the filename box across its four columns; because the same
		// constraints object is reused, fill is set back to NONE for the next label.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panelHighlight.add(highlightFilename, constraints);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 12, 8, 0);
		constraints.fill = GridBagConstraints.NONE;
		panelHighlight.add(new JLabel("Depth Start >:"), constraints);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 4, 8, 4);
		panelHighlight.add(highlightDepthStartGreater, constraints);
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 8, 8, 0);
		panelHighlight.add(new JLabel("Depth Stop <:"), constraints);
		constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 4, 8, 12);
		panelHighlight.add(highlightDepthStopLess, constraints);
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 12, 8, 0);
		constraints.fill = GridBagConstraints.NONE;
		panelHighlight.add(new JLabel("Penetration >:"), constraints);
		constraints.gridx = 3;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 4, 8, 4);
		panelHighlight.add(highlightDepthStopPenetration, constraints);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 12, 4, 0);
		panelHighlight.add(new JLabel("Minimum # Curves:"), constraints);
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 4, 4, 0);
		panelHighlight.add(highlightNumCurves, constraints);
		constraints.gridx = 3;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 0, 4, 8);
		panelHighlight.add(buttonHighlight, constraints);
		constraints.gridx = 4;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 0, 4, 12);
		panelHighlight.add(buttonFilterHide, constraints);
		
		// Fixing minimum and maximum to the preferred size stops the X-axis Box from stretching or
		// squeezing the panel between the glue on either side.
		panelHighlight.setMinimumSize(panelHighlight.getPreferredSize());
		panelHighlight.setMaximumSize(panelHighlight.getPreferredSize());
		
		Box cmdRibbon = new Box(BoxLayout.X_AXIS);
		cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		cmdRibbon.setBackground(LASExplorer.colorPanelBackground);
		cmdRibbon.setOpaque(true);
		
		// Repair appears only when the application flag enables it; its listener is attached
		// either way.
		if (LASExplorer.catalogRepairEnabled) {
			cmdRibbon.add(buttonCatalogRepair);
			cmdRibbon.add(Box.createHorizontalStrut(32));
		}
		
		cmdRibbon.add(buttonCatalogFind);
		cmdRibbon.add(buttonCatalogCloud);
		cmdRibbon.add(buttonCatalogRetrieve);
		cmdRibbon.add(buttonCatalogDelete);
		cmdRibbon.add(buttonCatalogReport);
		cmdRibbon.add(Box.createHorizontalStrut(32));
		cmdRibbon.add(buttonFilterShow);
		// Glue on both sides of panelHighlight splits the spare ribbon space, so the panel sits
		// between the left and right button groups.
		cmdRibbon.add(Box.createHorizontalGlue());
		
		cmdRibbon.add(panelHighlight);

		cmdRibbon.add(Box.createHorizontalGlue());
		// Export is added only when the catalog is local.
		if (Database.catalogIsLocal()) {
			cmdRibbon.add(buttonExportFiles);
		}
		cmdRibbon.add(buttonCatalogSettings);
		cmdRibbon.add(buttonCatalogOptimize);
		
		if (logoSmall != null) {
			cmdRibbon.add(Box.createHorizontalStrut(8));
			cmdRibbon.add(logoSmall);
		}
		
		JTabbedPane resultsPanel = new JTabbedPane();
		
		panelCatalogList = new JPanel(new BorderLayout());
		// Only the List tab is created here; displayCatalogFiles fills panelCatalogList.
		resultsPanel.add( "List", panelCatalogList);

		JPanel workspace = new JPanel(new BorderLayout());
		workspace.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		workspace.add(cmdRibbon, BorderLayout.NORTH);
		workspace.add(resultsPanel, BorderLayout.CENTER);
		
		return workspace;
	}

	/**
	 * Enables Highlight when the filename, penetration or minimum curves field has text, or when
	 * both depth fields do; one depth bound alone is not enough. Only Depth Start = 1000 leaves it
	 * disabled, and adding Depth Stop = 2000 enables it.
	 */
	private void enableHighlightButton() {
		String highlightFilenameText;
		String highlightDepthStartGreaterText;
		String highlightDepthStopLessText;
		String highlightDepthStopGreaterText;
		String highlightNumCurvesText;
		
		// Reads the editor's live text rather than the selected item, so the button reacts to
		// typing before the edit is committed.
		JTextComponent tc = (JTextComponent) highlightFilename.getEditor().getEditorComponent();
		highlightFilenameText = tc.getText();
		
		highlightDepthStartGreaterText = highlightDepthStartGreater.getText();
		highlightDepthStopLessText = highlightDepthStopLess.getText();
		highlightDepthStopGreaterText = highlightDepthStopPenetration.getText();
		highlightNumCurvesText = highlightNumCurves.getText();
		
		boolean 	enable = !Utilities.isEmpty (highlightFilenameText)
						|| (!Utilities.isEmpty(highlightDepthStartGreaterText) && !Utilities.isEmpty(highlightDepthStopLessText))
						|| !Utilities.isEmpty (highlightDepthStopGreaterText)
						|| !Utilities.isEmpty(highlightNumCurvesText)
						;
		buttonHighlight.setEnabled(enable);
	}
	
	/**
	 * Lets the model mark matching tickets, then sets the table's selection to exactly the marked
	 * rows, which fires the selection listener and updates the file buttons. A non-blank filename
	 * then moves to the front of the history. Does nothing before any results have been displayed.
	 */
	private void hilightCatalogItems(
					String filename, String depthStartGreater, String depthStopLess, 
					String depthStopGreater, String numCurves) {
		final TableModelCatalog tableModel = catalogModel;
		if (tableModel == null) {
			return;
		}
		
		tableModel.highlight(filename, depthStartGreater, depthStopLess, depthStopGreater, numCurves);
		
		int numRows = catalogTable.getRowCount();
		int tableRow;
		int modelRow;
		Ticket ticket;
		boolean highlighted;
		// Walks view rows and maps each to its model row, since selection uses view indices while
		// highlight flags sit on tickets in model order; a null ticket counts as not highlighted.
		for (tableRow = 0; tableRow < numRows; tableRow++) {
			modelRow = catalogTable.convertRowIndexToModel(tableRow);
			ticket = catalogModel.getData().get(modelRow);
			highlighted = (ticket == null) ? false : ticket.isHighlighted();
			if (highlighted) {
				catalogTable.addRowSelectionInterval(tableRow, tableRow);
			} else {
				catalogTable.removeRowSelectionInterval(tableRow, tableRow);
			}
		}
		
		if ((filename != null) && (filename.trim().length() > 0)) {
			// Removes earlier entries that are equal ignoring case, so entering "a.las" after
			// "A.LAS" leaves one entry, with the new spelling at the front.
			Iterator<String> iterator = catalogHighlightHistory.iterator();
			String historyText;
			while (iterator.hasNext()) {
				historyText = iterator.next();
				if (historyText.equalsIgnoreCase(filename)) {
					iterator.remove();
				}
			}
			int numItems = catalogHighlightHistory.size();
			// Counted after the duplicate is removed: a full list of 8 loses its oldest entry at
			// index 7, then the new name goes in at index 0.
			if (numItems >= maxNumHistoryItems) {
				catalogHighlightHistory.remove(maxNumHistoryItems - 1);
			}
			catalogHighlightHistory.add(0, filename);
			DefaultComboBoxModel model = (DefaultComboBoxModel) highlightFilename.getModel();
			// The combo model is rebuilt from the history so its items run newest first.
			model.removeAllElements();
			for (String item : catalogHighlightHistory) {
				model.addElement(item);
			}
		}
	}

	@SuppressWarnings("unused")
	private void doSearchCommand(String searchCommand) {
		try {
			StringTokenizer parameterParser = new StringTokenizer(searchCommand, ";");
			String parameter = parameterParser.nextToken();
			StringTokenizer parameterComponentParser = new StringTokenizer(parameter, "=");
			String parameterName = parameterComponentParser.nextToken();
			// parameterComponentParser has already consumed the name, so each handler's first
			// nextToken returns the first pair's value.
			if ("seLsd".equalsIgnoreCase(parameterName)) {
				doSearchByDTS(parameterParser, parameterComponentParser);
			} else if ("seQtr".equalsIgnoreCase(parameterName)) {
				doSearchByNLS(parameterParser, parameterComponentParser);
			} else if ("seLat".equalsIgnoreCase(parameterName)) {
				doSearchByGeo(parameterParser, parameterComponentParser);
			} else if ("field".equalsIgnoreCase(parameterName)) {
				doSearchByField(parameterComponentParser);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
	}

	/**
	 * seLsd=9;seSec=08;seTwp=020;seRge=20;seMer=4;nwTwp=020;nwRge=20;nwMer=4
	 */
	private void doSearchByDTS(StringTokenizer parameterParser, StringTokenizer parameterComponentParser)
			throws UnsupportedEncodingException, IOException, ClientProtocolException {
		String seLsd = parameterComponentParser.nextToken();
		String parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		// Each later pair is split on "=" and its name is discarded, so values are taken by
		// position, not by name; reordering the pairs changes which argument gets which value.
		parameterComponentParser.nextToken();
		String seSec = parameterComponentParser.nextToken();
		parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String seTwp = parameterComponentParser.nextToken();
		parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String seRge = parameterComponentParser.nextToken();
		parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String seMer = parameterComponentParser.nextToken();
		
		// The three nw values are optional: if any of them is missing, NoSuchElementException sets
		// all three to null, including any already read.
		String nwTwp, nwRge, nwMer;
		try {
			parameter = parameterParser.nextToken();
			parameterComponentParser = new StringTokenizer(parameter, "=");
			parameterComponentParser.nextToken();
			nwTwp = parameterComponentParser.nextToken();
			parameter = parameterParser.nextToken();
			parameterComponentParser = new StringTokenizer(parameter, "=");
			parameterComponentParser.nextToken();
			nwRge = parameterComponentParser.nextToken();
			parameter = parameterParser.nextToken();
			parameterComponentParser = new StringTokenizer(parameter, "=");
			parameterComponentParser.nextToken();
			nwMer = parameterComponentParser.nextToken();
		} catch (NoSuchElementException e) {
			nwTwp = null;
			nwRge = null;
			nwMer = null;
		}
		
		// The criteria from DialogSearch are wrapped as WHERE ( ... ) before the query runs with
		// this window as its target.
		String searchCriteria = new StringBuilder("WHERE (")
		.append(DialogSearch.searchByDTS(seLsd, seSec, seTwp, seRge, seMer, nwTwp, nwRge, nwMer))
		.append(")").toString();
		DialogSearch.doDatabaseQuery(this, searchCriteria);
	}

	/**
	 * Same positional parsing as doSearchByDTS: six required values starting with the first
	 * pair's, then three optional ones that all become null if any is missing.
	 */
	private void doSearchByNLS(StringTokenizer parameterParser, StringTokenizer parameterComponentParser)
			throws UnsupportedEncodingException, IOException, ClientProtocolException {
		String seQtr = parameterComponentParser.nextToken();
		String parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String seUn = parameterComponentParser.nextToken();
		parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String seBlk = parameterComponentParser.nextToken();
		parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String sePq = parameterComponentParser.nextToken();
		parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String seLq = parameterComponentParser.nextToken();
		parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String seSix = parameterComponentParser.nextToken();

		String nwPq, nwLq, nwSix;
		try {
			parameter = parameterParser.nextToken();
			parameterComponentParser = new StringTokenizer(parameter, "=");
			parameterComponentParser.nextToken();
			nwPq = parameterComponentParser.nextToken();
			parameter = parameterParser.nextToken();
			parameterComponentParser = new StringTokenizer(parameter, "=");
			parameterComponentParser.nextToken();
			nwLq = parameterComponentParser.nextToken();
			parameter = parameterParser.nextToken();
			parameterComponentParser = new StringTokenizer(parameter, "=");
			parameterComponentParser.nextToken();
			nwSix = parameterComponentParser.nextToken();
		} catch (NoSuchElementException e) {
			nwPq = null;
			nwLq = null;
			nwSix = null;
		}
		String searchCriteria = new StringBuilder("WHERE (")
		.append(DialogSearch.searchByNLS(seQtr, seUn, seBlk, sePq, seLq, seSix, nwPq, nwLq, nwSix))
		.append(")").toString();
		DialogSearch.doDatabaseQuery(this, searchCriteria);
	}

	/**
	 * Two required values, then an optional pair that becomes null as a whole if either part is
	 * missing.
	 */
	private void doSearchByGeo(StringTokenizer parameterParser, StringTokenizer parameterComponentParser)
			throws UnsupportedEncodingException, IOException, ClientProtocolException {
		String seLat = parameterComponentParser.nextToken();
		String parameter = parameterParser.nextToken();
		parameterComponentParser = new StringTokenizer(parameter, "=");
		parameterComponentParser.nextToken();
		String seLon = parameterComponentParser.nextToken();
		
		String nwLat, nwLon;
		try {
			parameter = parameterParser.nextToken();
			parameterComponentParser = new StringTokenizer(parameter, "=");
			parameterComponentParser.nextToken();
			nwLat = parameterComponentParser.nextToken();
			parameter = parameterParser.nextToken();
			parameterComponentParser = new StringTokenizer(parameter, "=");
			parameterComponentParser.nextToken();
			nwLon = parameterComponentParser.nextToken();
		} catch (NoSuchElementException e) {
			nwLat = null;
			nwLon = null;
		}
		
		String searchCriteria = new StringBuilder("WHERE (")
		.append(DialogSearch.searchByGeo(seLat, seLon, nwLat, nwLon))
		.append(")").toString();
		DialogSearch.doDatabaseQuery(this, searchCriteria);
	}

	/**
	 * Uses only the first pair's value; any further pairs are not read.
	 */
	private void doSearchByField(StringTokenizer parameterComponentParser)
			throws UnsupportedEncodingException, IOException, ClientProtocolException {
		String field = parameterComponentParser.nextToken();
		String searchCriteria = new StringBuilder("WHERE (").append(DialogSearch.searchByField(field)).append(")")
		.toString();
		DialogSearch.doDatabaseQuery(this, searchCriteria);
	}

    /**
     * Returns consecutive ints from from inclusive to to exclusive: (0, 4) gives {0, 1, 2, 3} and
     * (0, 0) an empty array. A to below from gives a negative length, and array creation then
     * throws NegativeArraySizeException.
     */
    private int[] buildArray(int from, int to) {
        int length = to - from;
        int[] array = new int[length];
        for (int i = 0; i < length; i++, from++) {
            array[i] = from;
        }
        return array;
    }

    /**
     * Writes the given view cells as text, columns separated by tabs and each row ending in a
     * newline, so two rows of three columns become six values on two lines. A null cell is
     * appended as the text "null".
     */
    private void copyToClipboard (JTable tableData, int[] selectedRows, int[] selectedColumns) {
    	int rowCount = selectedRows.length;
    	int columnCount = selectedColumns.length;
    	StringBuffer buffer = new StringBuffer();
    	for (int i = 0; i < rowCount; i++) {
    		for (int j = 0; j < columnCount; j++) {
    			buffer.append( tableData.getValueAt(selectedRows[i], selectedColumns[j]) );
    			if (j < columnCount - 1) {
    				buffer.append("\t");
    			}
    		}
    		buffer.append("\n");
    	}
        StringSelection stringSelection = new StringSelection( buffer.toString());
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The same StringSelection is passed as both the contents and the clipboard owner.
        system.setContents(stringSelection, stringSelection);
    }
}
