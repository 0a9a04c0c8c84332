/*
 * Shows a modal, single-instance dialog listing the loaded LAS files except the given primary
 * file, sorted by content file name, and hands the chosen content file back through a callback.
 * showWindow builds the dialog only when none is open, so arguments passed while one exists are
 * ignored. close disposes it and clears the shared instance, so the next call builds a fresh list.
 * The table model supplies the rows and the renderer draws each one. setButtonState enables Select
 * only when the selected row has a content file that exists, and shows a hint when that file has
 * warnings.
 */
package com.ixlebex.lasexplorer.ui.clean;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename.DialogCurveRename;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class DialogCleanedFileSelect extends JDialog {

    
    /*******************************************************************************************************************
     *
     * Constants:
     * 
     ******************************************************************************************************************/

    private static DialogCleanedFileSelect singleton;
    private static final long serialVersionUID = 2580110974606279203L;
    
    
    
    /*******************************************************************************************************************
     *
     * Interfaces:
     * 
     ******************************************************************************************************************/

    public interface CallbackFileSelected {
        void doFileSelected(File selectedFile);
    }
    
    public interface CallbackCancelled {
        void doCancelled();
    }

    
    
    /*******************************************************************************************************************
     *
     * Variables:
     * 
     ******************************************************************************************************************/

    private TableModel tableModel;
    /**
     * Receives the selected row's content file when Select is pressed, after which the dialog
     * closes.
     */
    private CallbackFileSelected callbackFileSelected;
    /**
     * Optional: the Cancel button runs it only when it is non-null, and closing from the title bar
     * does not call it.
     */
    private CallbackCancelled callbackCancelled;
    
    private JPanel panel;
    /**
     * Single-column table with no row sorter, so its row indexes map directly onto the table
     * model's sorted list.
     */
    private JTable directoryList;
    /**
     * Hidden unless the selected file exists and reports warnings; setButtonState decides.
     */
    private JLabel labelAttentionRequired;
    /**
     * Its enabled state is set only in setButtonState.
     */
    private JButton buttonOK;
    
    
    
    /*******************************************************************************************************************
     *
     * Static Inner Classes:
     * 
     ******************************************************************************************************************/

    static class TableModel extends AbstractTableModel {
        private static final long serialVersionUID = 2753929735152182994L;
        
        /**
         * A copy made when the model is built, so later changes to the list returned by
         * WindowFileContent.getLASFiles do not show here.
         */
        private List<LASFile> files;
        
        
        /**
         * Copies the loaded files, drops the primary file, then sorts by content file name. A file
         * with no content file sorts under an empty name and so comes first: names b.las, A.las
         * and none sort as none, A.las, b.las.
         */
        public TableModel(LASFile primaryFile) {
            super();
            
            // The remove below drops only the first entry equal to the primary file and does
            // nothing if no entry matches.
            files = new ArrayList<LASFile>(WindowFileContent.getLASFiles());
            
            // Remove the primary file
            files.remove(primaryFile);
            
            Collections.sort(files, new Comparator<LASFile>() {

                // Sorts in ascending order
                @Override
                public int compare(LASFile o1, LASFile o2) {
                    File file1Content = o1.getContentFile();
                    String file1Name = file1Content == null ? "" : file1Content.getName();
                    File file2Content = o2.getContentFile();
                    String file2Name = file2Content == null ? "" : file2Content.getName();
                    
                    // Case is ignored, so A.las and a.LAS compare equal and keep their prior
                    // relative order, because Collections.sort is stable.
                    return file1Name.compareToIgnoreCase(file2Name);
                }
                
            });
        }


        
        /**
         * Returns null for -1, which JTable.getSelectedRow gives when nothing is selected, and for
         * any index past the end.
         */
        public LASFile getSelectedFile(int selectedRowIndex) {
            
            if (selectedRowIndex >= 0 && selectedRowIndex < files.size()) {
                return files.get(selectedRowIndex);
            }
            else {
                return null;
            }
        }
        
        
        
        @Override
        public String getColumnName(int col) {
            
            // The single column's heading; buildPanel centers it.
            return "FILES";
        }

        
        @Override
        public int getRowCount() {
            return files.size();
        }

        
        @Override
        public int getColumnCount() {
            
            return 1;
        }

        
        @Override
        public Object getValueAt(int row, int col) {
            
            // Returns the LASFile itself rather than text; TableRenderer casts it back to draw the
            // name, icon and tooltip.
            return files.get(row);
        }

        
        @Override
        public boolean isCellEditable(int row, int col) {
            
            return false;
        }

    }
    
    
    
    /*******************************************************************************************************************
     *
     * Static Inner Classes:
     * 
     ******************************************************************************************************************/

    private static class TableRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = 2316213321420020672L;

        /**
         * Static, so all renderers share one icon; each constructor call reloads it from the root
         * of the classpath.
         */
        private static ImageIcon fileIcon;
        
                
        public TableRenderer() {
            URL imgURL = getClass().getResource("/images/file.gif");
            fileIcon = new ImageIcon(imgURL);
            
            // JLabel is not opaque by default, and without this the row and selection backgrounds
            // would not be painted.
            setOpaque(true);
        }
        
        

        /**
         * The same label is reused for every cell, so each property is set on every call;
         * otherwise values from the previous row would carry over.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // A listed file without a content file is shown with an empty name and path.
            LASFile lasFile = (LASFile) value;
            File contentFile = lasFile.getContentFile();
            
            String path = contentFile == null ? "" : contentFile.getPath();
            String filename = contentFile == null ? "" : contentFile.getName();
            
            // Row 0 uses colorTableEvenRow, row 3 uses colorTableOddRow, and a selected row takes
            // the table's selection colors instead.
            Color backgroundColor = (row % 2 == 0) ? LASExplorer.colorTableEvenRow : LASExplorer.colorTableOddRow;

            setIcon(fileIcon);
            setText(filename);
            // The tooltip shows the full path, while the cell text shows only the name.
            setToolTipText(path);
            setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            setBackground(isSelected ? table.getSelectionBackground() : backgroundColor);
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            return this;
        }

    }

    
    
    /*******************************************************************************************************************
     *
     * Methods:
     * 
     ******************************************************************************************************************/

    public static DialogCleanedFileSelect showWindow(
            LASFile primaryFile,
            CallbackFileSelected callbackFileSelected, 
            CallbackCancelled callbackCancelled) {

        // Only a call made while no dialog is open uses primaryFile and the callbacks; later calls
        // just show the existing window again.
        if (singleton == null) {
            final DialogCleanedFileSelect window = new DialogCleanedFileSelect(
                    primaryFile, 
                    callbackFileSelected, 
                    callbackCancelled);

            // Closing from the title bar goes through close, so the shared instance is cleared,
            // but the cancel callback is not run.
            window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent we) {
                    window.close();
                }
            });

            // Uses the usable screen area, which excludes areas such as taskbars, rather than the
            // full screen size.
            Rectangle display = 
                    GraphicsEnvironment
                        .getLocalGraphicsEnvironment()
                        .getMaximumWindowBounds();

            // pack() in the constructor has already sized the window, so these values are final.
            int frameWidth = window.getWidth();
            int frameHeight = window.getHeight();

            // Centered horizontally and a third of the way down: a 1920x1040 area and an 800x400
            // dialog give x=560 and y=213 after integer division.
            int framePositionX = (display.width - frameWidth) / 2;
            int framePositionY = (display.height - frameHeight) / 3;
            window.setLocation(framePositionX, framePositionY);
            window.setResizable(false);
            // Being modal, setVisible(true) below blocks the caller until the dialog is hidden.
            window.setModal(true);

            singleton = window;
        }

        singleton.setVisible(true);
        return singleton;
    }

    /**
     * Clearing the shared instance lets the next showWindow build a new dialog with a fresh file
     * list.
     */
    public void close() {
        dispose();
        singleton = null;
    }

    /**
     * Private; instances are created only by showWindow.
     */
    private DialogCleanedFileSelect(
            LASFile primaryFile,
            CallbackFileSelected callbackFileSelected, 
            CallbackCancelled callbackCancelled) {
        
        this.callbackFileSelected = callbackFileSelected;
        this.callbackCancelled = callbackCancelled;

        setTitle("Select File");

        labelAttentionRequired = new JLabel("(File requires attention)");
        labelAttentionRequired.setForeground(LASExplorer.colorMessageHint);
        // Starts hidden until a selection is evaluated.
        labelAttentionRequired.setVisible(false);
        
        
        JButton buttonCancel = new JButton("Cancel");
        buttonCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                DialogCleanedFileSelect dialog = DialogCleanedFileSelect.this;
                // The callback is read from the field at click time and skipped when null, then
                // the dialog closes either way.
                CallbackCancelled callback = DialogCleanedFileSelect.this.callbackCancelled; 
                if (callback != null) {
                    callback.doCancelled();
                }
                
                dialog.close();
            }
        });
        
        
        buttonOK = new JButton("Select");
        buttonOK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                DialogCleanedFileSelect dialog = DialogCleanedFileSelect.this;
                // The view row equals the model row here because no sorter is installed.
                int selectedRowIndex = dialog.directoryList.getSelectedRow();
                File selectedFile = dialog.tableModel.getSelectedFile(selectedRowIndex).getContentFile();
                
                // setButtonState keeps Select disabled unless this content file is non-null and
                // exists, and this check repeats the non-null part of that rule.
                if (selectedFile != null) {
                    DialogCleanedFileSelect.this.callbackFileSelected.doFileSelected(selectedFile);
                    dialog.close();
                }
            }
        });


        
        Box cmdRibbon = new Box(BoxLayout.X_AXIS);
        cmdRibbon.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        // The glue takes up the spare width, pushing Cancel and Select to the right edge while the
        // hint stays at the left after a 16-pixel gap.
        cmdRibbon.add(Box.createHorizontalStrut(16));
        cmdRibbon.add(labelAttentionRequired);
        cmdRibbon.add(Box.createHorizontalGlue());
        cmdRibbon.add(buttonCancel);
        cmdRibbon.add(buttonOK);

        
        
        // Main layout:
        add(buildPanel(primaryFile), BorderLayout.CENTER);
        add(cmdRibbon, BorderLayout.SOUTH);
        
        // pack must run before showWindow reads the size to position the window.
        pack();
        // No row is selected yet, so Select starts disabled and the hint hidden.
        setButtonState();
    }

    
    
    /**
     * Lays out two grid rows: the logo and header text on top, and below them the file table
     * spanning both columns. It also creates the table model and table that setButtonState and the
     * Select button read, so it must run before setButtonState.
     */
    private JPanel buildPanel(LASFile primaryFile) {
        panel = new JPanel(new GridBagLayout());

        JLabel logo;
        // If the logo image cannot be read, the dialog is built without it.
        try {
            URL resource = DialogCurveRename.class.getResource("/images/lasWorksLogoMedium.png");
            BufferedImage image = ImageIO.read(resource);
            logo = new JLabel(new ImageIcon(image));
            logo.setHorizontalAlignment(JLabel.LEFT);
            logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
        }
        catch (IOException ignore) {
            logo = null;
        }
        
        
        JLabel header = new JLabel("Select a file to be merged from the list of Cleaned and Cleaned Attention Required files below:");

        
        tableModel = new TableModel(primaryFile);
        directoryList = new JTable(tableModel);
        // Fixed single column, whole-row selection and no grid lines; setFillsViewportHeight lets
        // the table fill the scroll pane even when it has only a few rows.
        directoryList.getTableHeader().setReorderingAllowed(false);
        directoryList.setFillsViewportHeight(true);
        directoryList.setColumnSelectionAllowed(false);
        directoryList.setRowSelectionAllowed(true);
        directoryList.setShowGrid(false);
        directoryList.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        directoryList.getColumnModel().getColumn(0).setCellRenderer(new TableRenderer());
        // The button state is refreshed on mouse clicks and on selection changes, including those
        // made from the keyboard.
        directoryList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e){
                setButtonState();
            }
        });
        directoryList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                setButtonState();
            }
        });

        
        // Centers the heading by changing this table header's default renderer, which is cast to
        // JLabel.
        TableCellRenderer rendererFromHeader = directoryList.getTableHeader().getDefaultRenderer();
        JLabel headerLabel = (JLabel) rendererFromHeader;
        headerLabel.setHorizontalAlignment(JLabel.CENTER);

        JScrollPane scrollPane = new JScrollPane(directoryList);

        
        int row = 0;
        GridBagConstraints constraints = new GridBagConstraints();
        // One constraints object is reused for every component, so the fill and anchor set here
        // carry over to all three.
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.weightx = 0.0;
        constraints.insets = new Insets(0, 0, 0, 10);
        // Without a logo, column 0 of the top row stays empty and the header still sits in column
        // 1.
        if (logo != null)
            panel.add(logo, constraints);

        constraints.gridx = 1;
        constraints.insets = new Insets(0, 0, 0, 20);
        panel.add(header, constraints);

        constraints.gridx = 0;
        // The table spans both columns and, with weights of 1.0, takes all extra space, while the
        // top row keeps weightx 0.
        constraints.gridy = ++row;
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(8, 20, 0, 20);
        panel.add(scrollPane, constraints);

        return panel;
    }

    
    
    /**
     * Enables/disables the button and displays any hint messages based on the current selected file
     */
    private void setButtonState() {
        // A selected file with warnings but a missing content file leaves Select disabled and the
        // hint hidden; the hint shows only when the file both exists and has warnings.
        int selectedRowIndex = directoryList.getSelectedRow();
        LASFile selectedFile = tableModel.getSelectedFile(selectedRowIndex);
        
        if (selectedFile == null) {
            labelAttentionRequired.setVisible(false);
            buttonOK.setEnabled(false);
        }
        else {
            File file = selectedFile.getContentFile();
            boolean fileExists = file != null && file.exists();
            buttonOK.setEnabled(fileExists);
            boolean requiresAttention = selectedFile.hasWarnings();
            
            labelAttentionRequired.setVisible(fileExists && requiresAttention);
        }
    }
}
