/*
 * Shows the duplicate files found by a search in a table inside a single reusable window, and lets
 * the user tick entries to move them to another folder or export the full list as CSV. showWindow
 * builds the window once, keeps it in a static field, and on each call calls keepNewest on the
 * table model and refreshes the button states before showing it. The table model's change events
 * and the table's selection events both call setButtonState, which enables or disables buttons.
 * Moving runs through TaskManager as background work, which moves each file, deletes its database
 * record and removes its row, followed by foreground work that reports errors and refreshes the
 * calling WindowFind.
 */
package com.ixlebex.lasexplorer.ui.find.duplicates;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.Database.DtoDuplicateFile;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.debug.Config.ConfigType;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;

public class WindowDuplicateFiles extends JFrame {

	private static final long serialVersionUID = 8308799696522032073L;
	private static final int TABLE_ROW_HEIGHT = 20;
    /**
     * Holds the open window between calls; closing sets it back to null so the next showWindow
     * builds a new one.
     */
    private static WindowDuplicateFiles singleton;

    /**
     * Set on every showWindow call, not in the constructor; the foreground part of a move calls it
     * to refresh the search window.
     */
    private WindowFind guiPro;
    private TableModelDuplicateFile tableModel;
    private JTable table;

    private JButton buttonKeepNewest;
    private JButton buttonKeepOldest;
    private JButton buttonSelectPath;
    private JButton buttonSelectNone;
    private JButton buttonMove;
    private JButton buttonExport;

    /**
     * compareHeaders and compareData reach the table model only when a new window is built; while
     * one is open, later calls reuse it with the flags it was built with.
     */
    public static void showWindow(WindowFind guiPro, boolean compareHeaders, boolean compareData) {

        // make singleton
        if (singleton == null) {
            WindowDuplicateFiles window = new WindowDuplicateFiles(compareHeaders, compareData);
            // closing is handled by the window listener
            window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    window.close();
                    LASExplorer.windowClosed(window);
                    singleton = null;
                }
            });

            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            // Size depends on LASExplorer's screen size, but centring uses the usable desktop
            // bounds; e.g. SCREEN_WIDTH 1024 gives width 900, and a 1920-pixel display gives x =
            // (1920 - 900) / 2 = 510.
            int frameWidth = (LASExplorer.SCREEN_WIDTH <= 1024 ? 900 : 1200);
            int frameHeight = (LASExplorer.SCREEN_HEIGHT <= 800 ? 750 : 900);
            int framePositionX = (display.width - frameWidth) / 2;
            // Dividing by 3 rather than 2 puts the window above centre; e.g. display height 1040
            // and frame height 900 give y = 140 / 3 = 46.
            int framePositionY = (display.height - frameHeight) / 3;
            // This replaces the size pack() chose in the constructor.
            window.setSize(frameWidth, frameHeight);
            window.setLocation(framePositionX, framePositionY);
            window.setMinimumSize(new Dimension(900, 600));
            singleton = window;
        }

        WindowDuplicateFiles window = singleton;

        // refresh state
        window.guiPro = guiPro;
        // Runs on every showing, so reopening an existing window resets the model through
        // keepNewest before the user sees it.
        window.tableModel.keepNewest();
        window.setButtonState();

        // show GUI
        window.setVisible(true);
        LASExplorer.windowOpened(window);
    }

    /**
     * Buttons are created before buildDuplicateFilesPanel because that method registers listeners
     * calling setButtonState, which reads every button field. The table model only exists after
     * that method, so getSizeText must come after it. Any failure is logged as an alert rather
     * than thrown, and the frame may then be left partly built.
     */
    public WindowDuplicateFiles(boolean compareHeaders, boolean compareData) {
        // ------------------------------------------------------
        // save this object
        final WindowDuplicateFiles window = this;
        Utilities.setApplicationIcon(window);

        try {

            // ------------------------------------------------------
            // Create Command Buttons

            // 'keepNewest' button
            buttonKeepNewest = new JButton("Keep Newest");
            buttonKeepNewest.setFocusable(false);
            buttonKeepNewest.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    window.tableModel.keepNewest();
                }
            });

            // 'keepOldest' button
            buttonKeepOldest = new JButton("Keep Oldest");
            buttonKeepOldest.setFocusable(false);
            buttonKeepOldest.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    window.tableModel.keepOldest();
                }
            });

            // 'selectPath' button
            buttonSelectPath = new JButton("Select Path");
            buttonSelectPath.setFocusable(false);
            buttonSelectPath.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // getSelectedRow is used straight as an index into the model's data list; this
                    // works because no sorter or filter is installed, so view and model rows
                    // match. setButtonState enables this button only while a row is selected, so
                    // the index is not -1 when clicked.
                    int firstSelectedRow = window.table.getSelectedRow();
                    DtoDuplicateFile file = window.tableModel.getData().get(firstSelectedRow);
                    String dirPath = file.getDirPath();
                    window.tableModel.selectPath(dirPath);
                }
            });

            // 'selectNone' button
            buttonSelectNone = new JButton("Unselect All");
            buttonSelectNone.setFocusable(false);
            buttonSelectNone.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    window.tableModel.selectNone();
                }
            });

            // 'Cancel' button
            JButton buttonCancel = new JButton("Close");
            buttonCancel.setFocusable(false);
            buttonCancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    window.close();
                    LASExplorer.windowClosed(window);
                    singleton = null;
                }
            });

            // 'Move Files To..' button
            buttonMove = new JButton("Move Selected To ...");
            buttonMove.setFocusable(false);
            buttonMove.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    JFileChooser saveDirChooser = LASExplorer.getSaveDirChooser();
                    saveDirChooser.setDialogTitle("Move Selected Files To ...");
                    // A null parent centres the chooser on screen rather than on this window.
                    int returnVal = saveDirChooser.showDialog(null, "Move");

                    // cancelled dialog
                    if (returnVal != JFileChooser.APPROVE_OPTION) {
                        return;
                    }

                    File targetDir = saveDirChooser.getSelectedFile();
                    window.moveFiles(targetDir);
                }
            });

            // 'Export List To..' button
            buttonExport = new JButton("Export List To ...");
            buttonExport.setFocusable(false);
            buttonExport.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    JFileChooser saveFileChooser = LASExplorer.getFileChooser();
                    saveFileChooser.setDialogTitle("Export List To ...");
                    // Proposes a default file name; the user can choose another or overwrite an
                    // existing file.
                    saveFileChooser.setSelectedFile(new File("duplicateFiles.csv"));
                    int returnVal = saveFileChooser.showDialog(null, "Export");

                    // cancelled dialog
                    if (returnVal != JFileChooser.APPROVE_OPTION) {
                        return;
                    }

                    File targetDir = saveFileChooser.getSelectedFile();
                    window.exportList(targetDir);
                }
            });

            // layout buttons
            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
            cmdRibbon.add(buttonKeepNewest);
            cmdRibbon.add(Box.createHorizontalStrut(4));
            cmdRibbon.add(buttonKeepOldest);
            cmdRibbon.add(Box.createHorizontalStrut(4));
            cmdRibbon.add(buttonSelectPath);
            cmdRibbon.add(Box.createHorizontalStrut(4));
            cmdRibbon.add(buttonSelectNone);
            cmdRibbon.add(Box.createHorizontalStrut(4));
            cmdRibbon.add(buttonExport);
            // The glue takes all spare width, so Close and Move sit at the right edge and the
            // other buttons at the left.
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(buttonCancel);
            cmdRibbon.add(Box.createHorizontalStrut(4));
            cmdRibbon.add(buttonMove);

            // window layout
            add(buildDuplicateFilesPanel(compareHeaders, compareData), BorderLayout.CENTER);
            add(cmdRibbon, BorderLayout.SOUTH);
            pack();

            // set title
            String sizeText = tableModel.getSizeText();
            setTitle("Duplicate Files: " + sizeText);

        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    public void close() {
        // dispose the window to free resources
        dispose();
    }

    // *******************************************************************************
    // * Build the panel with logo, header and table
    // *******************************************************************************
    private JComponent buildDuplicateFilesPanel(boolean compareHeaders, boolean compareData) {

        final JPanel panel = new JPanel(new GridBagLayout());

        // ------------------------------------------------------
        // logo label
        JLabel logo;
        // If the image cannot be read, logo stays null and the grid layout below skips it, leaving
        // the header and table in place.
        try {
            URL resource = WindowDuplicateFiles.class.getResource("/images/lasWorksLogoMedium.png");
            BufferedImage brandImage = ImageIO.read(resource);
            logo = new JLabel(new ImageIcon(brandImage));
            logo.setHorizontalAlignment(SwingConstants.LEFT);
            logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));

        } catch (IOException ignore) {
            logo = null;
        }

        JLabel header = new JLabel("Select the duplicate files to move");

        // ------------------------------------------------------
        tableModel = new TableModelDuplicateFile(compareHeaders, compareData);
        tableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent event) {
                setButtonState();
            }
        });
        // The override lets the table stretch to fill the viewport when its columns are narrower
        // (e.g. 700 px of columns in an 880 px viewport returns true), and keeps its preferred
        // width with a horizontal scrollbar when wider. With AUTO_RESIZE_OFF alone it would never
        // stretch.
        table = new JTable(tableModel) {

			private static final long serialVersionUID = -2623985117572119771L;

			@Override
            public boolean getScrollableTracksViewportWidth() {
                return getPreferredSize().width < getParent().getWidth();
            }
        };
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);
        table.setShowGrid(false);
        table.setRowHeight(TABLE_ROW_HEIGHT);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Standard Swing client property: a cell edit in progress is ended when the table loses
        // focus, e.g. when the user clicks a button while ticking a checkbox.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event) {
                setButtonState();
            }
        });

        final TableRendererBoolean tableRendererBoolean = new TableRendererBoolean(tableModel);
        final TableRendererText tableRendererText = new TableRendererText(tableModel);

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setCellRenderer(tableRendererBoolean);
        // Column 0 gets the boolean renderer and all others the text renderer; e.g. 5 columns
        // gives 4 text columns, set in the loop for indices 1 to 4.
        int numTextColumns = columnModel.getColumnCount() - 1;
        for (int i = 1; i <= numTextColumns; i++) {
            columnModel.getColumn(i).setCellRenderer(tableRendererText);
        }

        // Run after the renderers are set so column widths are measured with the renderers that
        // draw the cells.
        TableColumnAdjuster helper = new TableColumnAdjuster(table);
        helper.adjustColumns();

        // ------------------------------------------------------
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(900, 600));
        scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20),
                BorderFactory.createLineBorder(Color.DARK_GRAY)));

        // ------------------------------------------------------
        int row = -1;
        // One constraints object is reused, so each field set for an earlier component stays in
        // force until overwritten; this is why the table section resets insets and fill.
        GridBagConstraints constraints = new GridBagConstraints();

        // logo label
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridx = 0;
        constraints.gridy = ++row;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 0, 10);
        if (logo != null)
            panel.add(logo, constraints);

        // title
        constraints.gridx = 1;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(20, 0, 0, 4);
        panel.add(header, constraints);

        // table
        constraints.gridx = 0;
        constraints.gridy = ++row;
        // Spans both columns and, with weighty 1, takes all extra height when the window grows.
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(scrollPane, constraints);

        return panel;
    }

    /**
     * Called on every table model change and every row selection change. Select Path depends on
     * the highlighted table row, while Unselect All and Move depend on the entries the model
     * reports as ticked. The Keep, Export and Close buttons are never disabled here.
     */
    private void setButtonState() {

        int selectedRowIndex = table.getSelectedRow();
        buttonSelectPath.setEnabled(selectedRowIndex >= 0);

        boolean rowsSelected = tableModel.getSelectedIndicies().size() > 0;
        buttonSelectNone.setEnabled(rowsSelected);
        buttonMove.setEnabled(rowsSelected);
    }

    // Do the file moves in worker thread
    private void moveFiles(final File targetDir) {
        final WindowDuplicateFiles window = this;
        // The ticked entries are read once on the calling thread, so the worker processes a fixed
        // list even as rows are removed from the model during the loop.
        final List<DtoDuplicateFile> selectedEntries = tableModel.getSelectedRows();
        // Filled by the background work and read by the foreground work, which runs after it, so
        // the two never touch it at the same time.
        final StringBuilder errorMessage = new StringBuilder();

        // Perform work in background and foreground using TaskManager
        TaskManager.doWork(window, "Moving Files", selectedEntries.size(), "Processing:", true,
                new BackgroundWork(window, TaskType.MOVE_FILES) {
                    @Override
                    public void doBackgroundWork() {
                        // For each entry the order is: move file, delete database record, remove
                        // table row, delete cleaned file. An IOException from the move skips the
                        // rest for that entry, so its record and row stay.
                        int numFilesMoved = 0;
                        try {
                            setProgressPercentage(0);
                            for (DtoDuplicateFile dtoFile : selectedEntries) {
                                // Checked before each entry, so a cancel finishes the current file
                                // first; the loop then jumps to the 100 percent update.
                                if (stopRequested) {
                                    break;
                                }

                                // move the file
                                moveFile(dtoFile.getFileOriginal(), targetDir);

                                // delete file from the database
                                Database.findFileDelete(dtoFile.getId());

                                // remove row from GUI
                                tableModel.removeRow(dtoFile);

                                // delete the cleaned file
                                File filenameCleaned = dtoFile.getFileCleaned();
                                if (filenameCleaned != null) {
                                    Utilities.delete(filenameCleaned);
                                }

                                numFilesMoved++;
                                // Integer percentage of entries handled; e.g. 3 entries give 33,
                                // 66 and 100. The division runs only inside the loop, so an empty
                                // list never divides by zero.
                                int percentage = numFilesMoved * 100 / selectedEntries.size();
                                setProgressPercentage(percentage);
                            }

                            // Update progress
                            setProgressPercentage(100);
                        } catch (final IOException e) {
                            String reason = e.getMessage();
                            // With a message the text reads "File could not be moved due to:" plus
                            // the reason; with a null message only the first phrase is kept.
                            errorMessage.append("File could not be moved")
                                    .append((reason == null) ? "" : " due to:\n" + reason + "\n \n");
                        }
                    }
                }, new ForegroundWork(window, TaskType.MOVE_FILES) {
                    @Override
                    protected void doForegroundWork() {

                        // Shown only when the background work recorded a failure; the search
                        // window below is refreshed either way, so it reflects the files that did
                        // move.
                        if (errorMessage.length() > 0) {
                            JOptionPane.showMessageDialog(null, errorMessage.toString());
                        }

                        // refresh the parent window
                        guiPro.showScanModelFiles(true);
                    }
                });
    }

    /**
     * Directories are walked recursively, but targetDir is passed unchanged, so every file ends up
     * directly in targetDir without its subfolder structure, and the emptied directories stay
     * where they were.
     */
    private void moveFile(final File file, File targetDir) throws IOException {
        // handle directories
        boolean isDir = file.isDirectory();
        if (isDir) {
            // move the directory's children
            String[] childFiles = file.list();
            // File.list returns null when the directory cannot be read; those children are then
            // skipped without an error.
            if (childFiles != null) {
                for (String filename : childFiles) {
                    moveFile(new File(file, filename), targetDir);
                }
            }
            return;
        }

        // handle files
        Config.log(ConfigType.COMMAND, "Moving file " + file + " to " + targetDir);
        Utilities.moveFile(file, targetDir, true);
    }

    /**
     * Writes every row in the table, checked or not, as comma-separated lines ending in CRLF.
     * Filename and path are quoted when they hold a comma, quote or line break.
     */
    private void exportList(File targetFile) {
        try {
            // open the file
            BufferedWriter stream = new BufferedWriter(new FileWriter(targetFile));
            try {
                // write header
                stream.write("FILENAME,");
                stream.write("PATH,");
                stream.write("DATE,");
                stream.write("HEADERS HASH,");
                stream.write("DATA HASH");
                stream.write("\r\n");

                // write rows
                List<DtoDuplicateFile> data = tableModel.getData();
                for (DtoDuplicateFile dtoFile : data) {
                    File file = dtoFile.getFileOriginal();
                    String filename = dtoFile.getFilenameOriginal();
                    // The path column holds the absolute parent folder of the original file, while
                    // the filename comes from the entry's own stored name.
                    String path = file.getParentFile().getAbsolutePath();
                    // File.lastModified returns 0 for a file that no longer exists, so such a row
                    // shows the 1970 epoch date formatted by the table model's formatter.
                    String date = TableModelDuplicateFile.dateFormatter.format(new Date(file.lastModified()));
                    // String.valueOf on a null Long writes the text null inside the quotes, so a
                    // missing hash does not stop the export.
                    Long headersHash = dtoFile.getHashHeaders();
                    Long headersData = dtoFile.getHashData();

                    stream.write(csvQuote(filename));
                    stream.write(",");
                    stream.write(csvQuote(path));
                    stream.write(",");
                    // The date and both hashes are wrapped in single quotes, so these columns are
                    // written as text that carries the quote characters.
                    stream.write("'"); // value wrapped in single quotes
                    stream.write(date);
                    stream.write("',");

                    stream.write("'"); // value wrapped in single quotes
                    stream.write(String.valueOf(headersHash));
                    stream.write("',");

                    stream.write("'"); // value wrapped in single quotes
                    stream.write(String.valueOf(headersData));
                    stream.write("'");

                    stream.write("\r\n");
                }
            } finally {
                // A failure while closing is logged here; write errors before it are logged below.
                try {
                    stream.close();
                } catch (IOException e) {
                    LASExplorer.logException(e);
                }
            }
        } catch (IOException e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Values with no comma, double quote, CR or LF come back unchanged. Others are wrapped in
     * double quotes with inner quotes doubled, e.g. a,b"c becomes "a,b""c".
     */
    private static String csvQuote(String s) {
        if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
            return s;
        }
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }
}
