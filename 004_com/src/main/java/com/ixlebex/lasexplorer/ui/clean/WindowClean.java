/*
 * Shows the results of cleaning LAS files in a NetBeans Outline tree table backed by a
 * TicketTreeModel. showWindow builds the window, restores its stored geometry and registers it
 * with the application; the constructor adds a banner and a workspace with a command ribbon and an
 * empty panel. displayCleanedFiles then swaps in a model and rebuilds the tree table inside that
 * panel, and it may be called again to show a new model. The buttons, double-clicks and the
 * context menu all turn into command objects run through Controller.doCommand with this window.
 * reprocessFiles reruns cleaning for the file names that Database supplies.
 */
package com.ixlebex.lasexplorer.ui.clean;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.clean.DoLocalFileSaveAs;
import com.ixlebex.lasexplorer.command.clean.DoLocalFileView;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesClean;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesDelete;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesMoveCleaned;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesReport;
import com.ixlebex.lasexplorer.command.clean.DoLocalFilesStore;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;
import com.ixlebex.lasexplorer.ui.settings.DoSettingsEdit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

import org.netbeans.swing.outline.DefaultOutlineModel;
import org.netbeans.swing.outline.Outline;

public class WindowClean extends GUIBase
{
    private static final long serialVersionUID = -7727927875117670370L;

    // UI
    private JPanel              panelCleanedFiles;
    /**
     * Both the model and the tree are null until the first displayCleanedFiles call and are
     * replaced on each later call.
     */
    private TicketTreeModel     cleanedFilesModel;
    private Outline             cleanedFilesTree;
    /**
     * Left empty when the workspace is built; displayCleanedFiles fills in the hint text.
     */
    private JLabel              labelFileLocation;
    private JButton             buttonLocalReport;

    // ==========================================================================
    // STATIC PUBLIC API
    // ==========================================================================

    public static void showWindow()
    {
        showWindow(null);
    }

    public static void showWindow(Window parentWindow)
    {
        final WindowClean window = new WindowClean();

        // WINDOW ==============================================================
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent we)
            {
                Database.WindowGeometryStore(window, Database.WindowType.CLEAN);
                window.dispose();
                LASExplorer.windowClosed(window);
            }
        });

        Database.windowGeometryLoad(window, Database.WindowType.CLEAN, new Dimension(900, 700));
        window.setResizable(true);
        window.setVisible(true);

        LASExplorer.windowOpened(window);

        // Clears the cursor on the calling window once this one is showing; with a null parent
        // there is nothing to reset.
        if (parentWindow != null)
            parentWindow.setCursor(null);
    }

    // ==========================================================================
    // CONSTRUCTOR
    // ==========================================================================

    private WindowClean()
    {
        Utilities.setApplicationIcon(this);

        Thread.currentThread().setName("EDT");

        // BANNER
        JPanel bannerPanel = new JPanel(new BorderLayout());
        bannerPanel.setOpaque(true);
        bannerPanel.setBackground(new Color(4877207));
        this.setTitle(LASExplorer.APP_TITLE);
        // A banner image that fails to read leaves the banner panel empty but still in place at
        // the top.
        try
        {
            final URL     resource   = WindowFind.class.getResource(LASExplorer.BANNER_FILENAME);
            BufferedImage brandImage = ImageIO.read(resource);
            JLabel        brandingPanel = new JLabel(new ImageIcon(brandImage));
            brandingPanel.setHorizontalAlignment(SwingConstants.LEFT);
            bannerPanel.add(brandingPanel, BorderLayout.CENTER);
        }
        catch (IOException e)
        {
            // OK, we'll just not display a banner
        }

        this.setLayout(new BorderLayout());
        this.add(bannerPanel, BorderLayout.NORTH);
        this.add(buildCleanedFilesWorkspace(), BorderLayout.CENTER);
    }

    // ==========================================================================
    // ACCESSORS
    // ==========================================================================

    public TicketTreeModel getCleanedFilesModel()
    {
        return cleanedFilesModel;
    }

    public Outline getCleanedFilesTree()
    {
        return cleanedFilesTree;
    }

    // ==========================================================================
    // CLEANED FILES
    // ==========================================================================

    private JPanel buildCleanedFilesWorkspace()
    {
        // The licence flags are read once, so the ribbon layout is fixed when the window is built.
        final boolean licensedClean  = Database.isLicensedClean();
        final boolean licensedDaemon = Database.isLicensedDaemon();

        // BUTTONS
        JButton buttonAdd      = new JButton("Select Files ...");
        buttonAdd.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                Controller.doCommand(WindowClean.this, new DoLocalFilesClean(WindowClean.this));
            }
        });

        buttonLocalReport = new JButton("Save File List ...");
        buttonLocalReport.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The fields are read when the button is clicked, so the report uses whatever
                // model and tree displayCleanedFiles installed last.
                Controller.doCommand(WindowClean.this, new DoLocalFilesReport(cleanedFilesModel, cleanedFilesTree));
            }
        });

        JButton buttonSettings = new JButton("Settings ...");
        buttonSettings.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Controller.doCommand(WindowClean.this, new DoSettingsEdit(WindowClean.this, DialogSettings.TOpenedBy.CLEAN_UI));
            }
        });

        // LOGO
        JLabel logoSmall;
        // The small logo is optional: if it can't be read, it stays null and is left off the
        // ribbon.
        try
        {
            final URL     resource   = WindowClean.class.getResource("/images/nrgxLogoSmall.png");
            BufferedImage brandImage = ImageIO.read(resource);
            logoSmall = new JLabel(new ImageIcon(brandImage));
            logoSmall.setHorizontalAlignment(SwingConstants.LEFT);
        }
        catch (IOException e)
        {
            logoSmall = null;
        }

        // COMMAND RIBBON
        JPanel panelHeader = new JPanel(new BorderLayout());

        Box cmdRibbon = Box.createHorizontalBox();
        cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        cmdRibbon.setBackground(LASExplorer.colorPanelBackground);
        cmdRibbon.setOpaque(true);

        // Select Files and Save File List appear only with a clean or daemon licence; Settings is
        // always there, pushed to the right by the glue.
        if (licensedClean || licensedDaemon)
        {
            cmdRibbon.add(buttonAdd);
            cmdRibbon.add(buttonLocalReport);
        }
        cmdRibbon.add(Box.createHorizontalGlue());
        cmdRibbon.add(buttonSettings);
        if (logoSmall != null)
        {
            cmdRibbon.add(Box.createHorizontalStrut(24));
            cmdRibbon.add(logoSmall);
        }

        // FILE LOCATION LABEL
        labelFileLocation = new JLabel("", JLabel.LEFT);
        labelFileLocation.setForeground(LASExplorer.colorMessageHint);
        labelFileLocation.setBorder(BorderFactory.createEmptyBorder(0, 10, 4, 0));

        panelHeader.add(cmdRibbon, BorderLayout.NORTH);
        panelHeader.add(labelFileLocation, BorderLayout.SOUTH);

        // CLEAN FILES
        panelCleanedFiles = new JPanel(new BorderLayout());

        // FULL COMBO STACK
        JPanel localFilesWorkspace = new JPanel(new BorderLayout());
        localFilesWorkspace.add(panelHeader, BorderLayout.NORTH);
        localFilesWorkspace.add(panelCleanedFiles, BorderLayout.CENTER);
        return localFilesWorkspace;
    }

    /**
     * The previous model is emptied only when a different model is passed in, so calling again
     * with the same model keeps its tickets. A new Outline is built on every call, and removeAll
     * drops the old one together with its listeners.
     */
    public void displayCleanedFiles(TicketTreeModel localFilesModel)
    {
        panelCleanedFiles.removeAll();

        if (cleanedFilesModel != null && cleanedFilesModel != localFilesModel)
        {
            cleanedFilesModel.removeAllTickets();
        }
        cleanedFilesModel = localFilesModel;

        cleanedFilesTree = new Outline();
        // The tree column is headed FILENAME and TicketRowModel supplies the other columns; with
        // the root hidden, the three headers appear as the top rows.
        cleanedFilesTree.setModel(DefaultOutlineModel.createOutlineModel(localFilesModel, new TicketRowModel(), true, "FILENAME"));
        cleanedFilesTree.setRenderDataProvider(new CleanOutlineRenderer());
        cleanedFilesTree.setRootVisible(false);
        cleanedFilesTree.setShowGrid(false);
        cleanedFilesTree.setColumnSelectionAllowed(false);
        cleanedFilesTree.setRowSelectionAllowed(true);
        cleanedFilesTree.setFillsViewportHeight(true);
        cleanedFilesTree.setRowHeight(20);
        cleanedFilesTree.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        cleanedFilesTree.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Only a double-click on a ticket row opens the viewer. The closest path is used,
                // so a double-click in the empty space below the last row picks the nearest row.
                if (e.getClickCount() == 2)
                {
                    TreePath path = cleanedFilesTree.getClosestPathForLocation(e.getX(), e.getY());
                    if (path == null)
                        return;
                    TicketNode ticketNode = (TicketNode) path.getLastPathComponent();
                    if (ticketNode.getNodeType() == TicketNode.NodeType.TICKET)
                    {
                        Ticket ticket = ticketNode.getTicket();
                        if (ticket != null)
                        {
                            Controller.doCommand(WindowClean.this, new DoLocalFileView(WindowClean.this, localFilesModel, ticket));
                        }
                    }
                }
            }
            
            // isPopupTrigger is true on the release event on Windows and on the press event on
            // macOS and the other platforms, so each handler checks only on its own platforms.
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (!Utilities.isWindows())
                    maybeShowPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                if (Utilities.isWindows())
                    maybeShowPopup(e);
            }

            private void maybeShowPopup(MouseEvent e)
            {
                if (e.isPopupTrigger())
                {
                    // The menu is rebuilt on every trigger, so whether each item is enabled
                    // matches the selection at that moment.
                    JPopupMenu popup = new JPopupMenu();

                    int[] selectedRows = cleanedFilesTree.getSelectedRows();
                    final boolean atLeastOneRowSelected = selectedRows != null && selectedRows.length > 0;
                    final boolean oneRowSelected = selectedRows != null && selectedRows.length == 1;

                    // Determine if any selected ticket has warnings
                    boolean atLeastOneAttentionRowSelected = false;
                    // Header rows are skipped, so a selection made only of headers never enables
                    // Move to Clean Folder.
                    for (int selectedRow : selectedRows)
                    {
                        TicketNode ticketNode = (TicketNode) cleanedFilesTree.getValueAt(selectedRow,  -1);
                        if (ticketNode.getNodeType() == TicketNode.NodeType.TICKET)
                        {
                            Ticket ticket = ticketNode.getTicket();
                            if (ticket.getStatus() == TStatusClean.WARNINGS)
                            {
                                atLeastOneAttentionRowSelected = true;
                                break;
                            }
                        }
                    }

                    JMenuItem saveAsMenuItem = new JMenuItem("Save As ...");
                    // Save As needs exactly one selected row; with two rows selected it is greyed
                    // out.
                    saveAsMenuItem.setEnabled(oneRowSelected);
                    saveAsMenuItem.addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            Controller.doCommand(WindowClean.this, new DoLocalFileSaveAs(WindowClean.this));
                        }
                    });
                    popup.add(saveAsMenuItem);

                    JMenuItem moveCleanedMenuItem = new JMenuItem("Move to Clean Folder");
                    // Enabled only when at least one selected ticket has the WARNINGS status. For
                    // example, selecting one clean ticket and one warnings ticket enables it,
                    // while selecting only error tickets does not.
                    moveCleanedMenuItem.setEnabled(atLeastOneAttentionRowSelected);
                    moveCleanedMenuItem.addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            Controller.doCommand(WindowClean.this, new DoLocalFilesMoveCleaned(WindowClean.this));
                        }
                    });
                    popup.add(moveCleanedMenuItem);
                    
                    // The Move To STORE item is added only with a store licence, not just
                    // disabled.
                    if (Database.isLicensedStore())
                    {
                        JMenuItem moveStoreMenuItem = new JMenuItem("Move To STORE");
                        moveStoreMenuItem.setEnabled(atLeastOneRowSelected);
                        moveStoreMenuItem.addActionListener(new ActionListener()
                        {
                            @Override
                            public void actionPerformed(ActionEvent e)
                            {
                                Controller.doCommand(WindowClean.this, new DoLocalFilesStore(WindowClean.this));
                            }
                        });
                        popup.add(moveStoreMenuItem);
                    }
                    
                    popup.addSeparator();
                    
                    JMenuItem deleteMenuItem = new JMenuItem("Delete Files");
                    // Any selected row counts, header rows included, so selecting a single header
                    // still enables Delete Files.
                    deleteMenuItem.setEnabled(atLeastOneRowSelected);
                    deleteMenuItem.addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            int option = JOptionPane.showConfirmDialog(WindowClean.this, "The selected file(s) will be deleted.\nDo you wish to continue?",
                                    "Delete Cleaned Files", JOptionPane.YES_NO_OPTION);
                            // A Yes answer runs the delete; No or closing the dialog does nothing.
                            if (option == JOptionPane.OK_OPTION)
                            {
                                Controller.doCommand(WindowClean.this, new DoLocalFilesDelete(WindowClean.this));
                            }
                        }
                    });
                    popup.add(deleteMenuItem);

                   popup.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });

        cleanedFilesTree.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent event)
            {
                cleanedFilesTree.getSelectedRows();
            }
        });

        labelFileLocation.setText("(Hover mouse over filename to display directory where file is stored)");

        JScrollPane scrollLocalFiles = new JScrollPane(cleanedFilesTree);
        panelCleanedFiles.add(scrollLocalFiles, BorderLayout.CENTER);
        panelCleanedFiles.validate();
        
        // Every node is expanded first and the column adjuster runs while all ticket rows are
        // shown; then each header that exists is collapsed, so the window opens with only the
        // header rows visible.
        TreePath rootTreePath = new TreePath(cleanedFilesModel.getRoot());
        expandAll(cleanedFilesTree, rootTreePath);

        TableColumnAdjuster tca = new TableColumnAdjuster(cleanedFilesTree);
        tca.adjustColumns();
        
        TicketNode headerClean = cleanedFilesModel.getHeaderClean();
        if (headerClean != null)
        {
            TreePath headerCleanPath = rootTreePath.pathByAddingChild(headerClean);
            collapseAll(cleanedFilesTree, headerCleanPath);
        }
        TicketNode headerWarnings = cleanedFilesModel.getHeaderWarnings();
        if (headerWarnings != null)
        {
            TreePath headerWarningsPath = rootTreePath.pathByAddingChild(headerWarnings);
            collapseAll(cleanedFilesTree, headerWarningsPath);
        }
        TicketNode headerErrors = cleanedFilesModel.getHeaderErrors();
        if (headerErrors != null)
        {
            TreePath headerErrorsPath = rootTreePath.pathByAddingChild(headerErrors);
            collapseAll(cleanedFilesTree, headerErrorsPath);
        }        
    }

    // ==========================================================================
    // GUIBase Overrides
    // ==========================================================================

    @Override
    public void reprocessFiles()
    {
        // Both a missing set and a window with no model yet skip reprocessing entirely.
        Set<String> filenameSet = Database.getReprocessFileSet();
        if (filenameSet != null && cleanedFilesModel != null)
        {
            // Each listed file's old ticket is deleted and the file is collected, then all the
            // files are cleaned again in one batch. Any throwable is logged as an alert, and a
            // failure partway through skips the batch.
            try
            {
                List<File> lasFiles = new ArrayList<>();
                for (String filename : filenameSet)
                {
                    File           file   = new File(filename);
                    final Ticket ticket = cleanedFilesModel.findTicket(file);
                    DoLocalFilesDelete.deleteTicket(this, ticket);
                    lasFiles.add(LASFile.findFile(file));
                }
                new DoLocalFilesClean(this).processFiles(lasFiles);
            }
            catch (Throwable t)
            {
                LASExplorer.logExceptionAlert(t);
            }
        }
    }

    /**
     * Empty: this window reacts to neither of these updates.
     */
    @Override
    public void updateCurveGroupSettings()
    {
    }

    @Override
    public void updateFindColumnHeaders()
    {
    }

    // ==========================================================================
    // PRIVATE SUPPORT
    // ==========================================================================

    private void expandAll(Outline tree, TreePath parent)
    {
        // Children are expanded before their parent, recursing down to the ticket leaves.
        TicketNode node = (TicketNode) parent.getLastPathComponent();
        List<TicketNode> children = node.getChildren();
        for (TicketNode child : children)
        {
            TreePath path = parent.pathByAddingChild(child);
            expandAll(tree, path);
        }
        tree.expandPath(parent);
    }

    private void collapseAll(Outline tree, TreePath parent)
    {
        // Collapses depth first, so everything below a header is folded before the header itself.
        TicketNode node = (TicketNode) parent.getLastPathComponent();
        List<TicketNode> children = node.getChildren();
        for (TicketNode child : children)
        {
            TreePath path = parent.pathByAddingChild(child);
            collapseAll(tree, path);
        }
        tree.collapsePath(parent);
    }
}
