package com.ixlebex.lasexplorer.ui.settings;
import com.ixlebex.common.gui.FileFilterCSV;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.common.gui.XCheckedButton;
import com.ixlebex.common.gui.XJPopupMenu;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("serial")
public class DialogSettings extends JDialog
{
   private TableModelHeader      tableModelHeaderSettings;
   private JTable                tableHeaders;

   private JPanel                panelHeadersTable;
   private JButton               buttonHeaderAdd;
   private JButton               buttonHeaderRemove;
   private JButton               buttonHeaderMnemonicAdd;
   private JButton               buttonHeaderMnemonicRemove;
   private JButton               buttonHeaderImport;
   private JButton               buttonHeaderExport;
   private JButton               buttonHeaderMnemonicSort;

   private JPanel buildPanelHeaders()
   {
       // Read once while the panel is built, and used both for the column removal and for the
       // column shift in the popup listener.
       boolean licensedFind = Database.isLicensedFind();

       panelHeadersTable = new JPanel(new BorderLayout());
       panelHeadersTable.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

       /*
        *  Headers table message
        */

       Box box = new Box(BoxLayout.Y_AXIS);
       box.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
       box.add(new JLabel("Select the fields to report if their values are missing.  If the fields are missing they will be inserted into the header and",
                          SwingConstants.LEFT));
       box.add(Box.createVerticalStrut(2));
       box.add(new JLabel("highlighted for you to enter their values.  The field mnemonics will also be converted according to your settings.",
                          SwingConstants.LEFT));
       panelHeadersTable.add(box, BorderLayout.NORTH);

       /*
        *   Headers Table
        */

        List<Header> headerSettings = Database.getHeaderSettingsList();
        tableModelHeaderSettings = new TableModelHeader(headerSettings);

        tableHeaders = new JTable(tableModelHeaderSettings);
        tableHeaders.setColumnSelectionAllowed(false);
        tableHeaders.setRowSelectionAllowed(true);
        tableHeaders.setShowGrid(false);
        tableHeaders.setRowHeight(20);
        // Auto-resize is off so the widths set by TableColumnAdjuster are kept, and wide tables
        // scroll sideways.
        tableHeaders.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableHeaders.setFillsViewportHeight(true);
        // The small preferred size is only a minimum request; BorderLayout.CENTER stretches the
        // scroll pane to fill the panel.
        tableHeaders.setPreferredScrollableViewportSize(new Dimension(100,100));
        // Any open edit is stopped when the table loses focus, so clicking a focusable button acts
        // on the edited value.
        tableHeaders.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        ListSelectionModel listSelectionModel = tableHeaders.getSelectionModel();
        listSelectionModel.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                JTable table = DialogSettings.this.tableHeaders;

                int[] selectedRows = table.getSelectedRows();
                // Removal works on any non-empty selection, while the mnemonic buttons need
                // exactly one row.
                boolean singleRowSelected = (selectedRows.length == 1);
                boolean multipleRowsSelected = (selectedRows.length > 0);
                buttonHeaderRemove.setEnabled(multipleRowsSelected);
                buttonHeaderMnemonicAdd.setEnabled(singleRowSelected);
                buttonHeaderMnemonicRemove.setEnabled(singleRowSelected);
            }
        });

        /*
         * Popup Menu Listener
         */

        tableHeaders.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                maybeShowPopup(e, true);
            }

            public void mouseReleased(MouseEvent e)
            {
                maybeShowPopup(e, false);
            }

            private void maybeShowPopup(MouseEvent e, boolean pmp)
            {
                DialogSettings dialog = DialogSettings.this;
                Point point = new Point(e.getX(),e.getY());

                int row = dialog.tableHeaders.rowAtPoint(point);
                // A click below the last row gives -1 from rowAtPoint, and no menu opens for it.
                if ((row < 0) || (row > dialog.tableHeaders.getRowCount()-1))
                {
                    return;
                }
                int col = dialog.tableHeaders.columnAtPoint(point);

                // col comes from the view, while these ordinals are model positions; the two only
                // agree while every column is still shown.
                int SECTION = Header.Columns.SECTION.ordinal();
                int MNEMONICS = Header.Columns.MNEMONICS.ordinal();

                if (!licensedFind)
                {
                   // display-in-grid column is removed, shift columns one left
                   SECTION--;
                   MNEMONICS--;
                }

                // Both press and release reach this check, since the popup trigger arrives on
                // press on some platforms and on release on others.
                if (e.isPopupTrigger())
                {
                   if (col == SECTION)
                   {
                      displaySectionMenu(dialog, point);
                   }
                   else
                   if (col == MNEMONICS)
                   {
                      displayAliasMenu(dialog, point);
                   }
                }
            }

            private void displaySectionMenu(final DialogSettings dialog, Point p)
            {
               // An open editor is cancelled first, so it cannot write its pending text back over
               // the row after the popup change and fireTableDataChanged.
               CellEditor ce = dialog.tableHeaders.getCellEditor();
               if (ce != null)
               {
                   ce.cancelCellEditing();
               }
               int row = dialog.tableHeaders.rowAtPoint(p);
               // JTable passes a negative column index through to the model unchanged, and the
               // cast expects the model to return the whole Header for column -1.
               final Header headerSettings = (Header)dialog.tableHeaders.getValueAt(row,-1);

                // Create popup items
                final XJPopupMenu contextMenu = new XJPopupMenu(dialog);

                int numRows = 0;

                List<String> sections = Arrays.asList("VERSION",
                                                      "WELL",
                                                      "PARAMETER");
                if (sections != null)
                {
                   String currentSection = headerSettings.getSection().toString();

                   for (final String name : sections)
                   {
                       boolean menuItemSelected = name.equalsIgnoreCase(currentSection);

                       XCheckedButton menuItem = new XCheckedButton(name);
                       menuItem.setSelected(menuItemSelected);
                       menuItem.addActionListener(new ActionListener()
                       {
                           public void actionPerformed(ActionEvent e)
                           {
                               contextMenu.hidemenu();
                               DialogSettings dialog = DialogSettings.this;

                               // valueOf needs each menu name to match a Section constant exactly,
                               // or it throws IllegalArgumentException, even though the check mark
                               // above matches case-insensitively.
                               headerSettings.setSection(Header.Section.valueOf(name));
                               dialog.tableModelHeaderSettings.fireTableDataChanged();
                           }
                       });
                       contextMenu.add(menuItem);
                       numRows++;
                   }
                }

              // The menu is shown only if at least one item was added.
              if (contextMenu != null && numRows > 0)
              {
                   contextMenu.show(dialog.tableHeaders, p.x, p.y);
              }
            }

            private void displayAliasMenu(final DialogSettings dialog, Point p)
            {
               // An open editor is cancelled first, so it cannot write its pending text back over
               // the row after the new default mnemonic is set.
               CellEditor ce = dialog.tableHeaders.getCellEditor();
               if (ce != null)
               {
                   ce.cancelCellEditing();
               }
               int row = dialog.tableHeaders.rowAtPoint(p);
               final Header headerSettings = (Header)dialog.tableHeaders.getValueAt(row,-1);

                // Create popup items
                final XJPopupMenu contextMenu = new XJPopupMenu(dialog);

                int numRows = 0;

                // With null or empty aliases numRows stays 0 and no menu is shown.
                List<String> aliases = headerSettings.getMnemonicAliases();
                if (aliases != null)
                {
                   String defaultMnemonic = headerSettings.getDefaultMnemonic();
                   for (final String name : aliases)
                   {
                       XCheckedButton menuItem = new XCheckedButton(name);
                       menuItem.setSelected(name.equalsIgnoreCase(defaultMnemonic));
                       menuItem.addActionListener(new ActionListener()
                       {
                           public void actionPerformed(ActionEvent e)
                           {
                               contextMenu.hidemenu();
                               DialogSettings dialog = DialogSettings.this;

                               headerSettings.setDefaultMnemonic(name);
                               dialog.tableModelHeaderSettings.fireTableDataChanged();
                           }
                       });
                       contextMenu.add(menuItem);
                       numRows++;
                   }
                }

              if (contextMenu != null && numRows > 0)
              {
                   contextMenu.show(dialog.tableHeaders, p.x, p.y);
              }
            }

        });

        /*
         *  Headers table header style
         */

        DefaultTableCellRenderer tableRenderer = (DefaultTableCellRenderer)tableHeaders.getTableHeader().getDefaultRenderer();
        // This changes the shared default header renderer, so every column heading is centred.
        tableRenderer.setHorizontalAlignment(SwingConstants.CENTER);

        /*
         * Headers column renderers
         */

        TableColumnModel columnModel = tableHeaders.getColumnModel();
        ListSelectionModel columnSelectionModel = columnModel.getSelectionModel();
        // The model listens to column selection changes, so it is told when a different column is
        // selected.
        columnSelectionModel.addListSelectionListener(tableModelHeaderSettings);
        TableRendererHeaderBoolean booleanRenderer = new TableRendererHeaderBoolean();
        TableRendererHeader textRenderer = new TableRendererHeader();

        columnModel.getColumn(Header.Columns.DISPLAY_IN_GRID.ordinal()).setCellRenderer(booleanRenderer);
        columnModel.getColumn(Header.Columns.REPORT_MISSING.ordinal()).setCellRenderer(booleanRenderer);
        columnModel.getColumn(Header.Columns.SECTION.ordinal()).setCellRenderer(textRenderer);
        columnModel.getColumn(Header.Columns.HEADING.ordinal()).setCellRenderer(textRenderer);
        columnModel.getColumn(Header.Columns.MNEMONICS.ordinal()).setCellRenderer(textRenderer);
        columnModel.getColumn(Header.Columns.DEFAULT_VALUE.ordinal()).setCellRenderer(textRenderer);

        new TableColumnAdjuster(tableHeaders).adjustColumns();

        if (!licensedFind)
        {
           // This removal must come after the renderers are set and the columns sized, because
           // those lookups use model ordinals as view indexes and would hit the wrong column once
           // DISPLAY_IN_GRID is gone.
           columnModel.removeColumn(columnModel.getColumn(Header.Columns.DISPLAY_IN_GRID.ordinal()));
        }

        // Header table scrollpane
        JScrollPane scrollPane = new JScrollPane(tableHeaders);

        JViewport viewport = new JViewport()
        {
           private static final long serialVersionUID = 1049658794018609021L;

           @Override
           public Dimension getPreferredSize()
           {
                 Dimension d = super.getPreferredSize();
                 d.height = 36; 
                 return d;
           }

        };

        // The table places its header in this viewport when shown, so the header height stays at
        // 36 pixels whatever the header content asks for.
        scrollPane.setColumnHeader(viewport);

        panelHeadersTable.add(scrollPane, BorderLayout.CENTER);

        /*
         * Headers add, remove button panel, commands
         */

        buttonHeaderAdd = new JButton("Add Field");
        buttonHeaderAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;
                TableModelHeader tableModel = dialog.tableModelHeaderSettings;

                tableModel.addHeader(new Header());
                tableModel.fireTableDataChanged();

                int curveGroupCell = Header.Columns.HEADING.ordinal();

                // this opens editor of the first line of new table model
                dialog.tableHeaders.editCellAt(0,  curveGroupCell);
                dialog.tableHeaders.changeSelection(0, curveGroupCell, false, false);
                dialog.tableHeaders.requestFocus();

            }
        });

        buttonHeaderRemove = new JButton("Remove Field");
        buttonHeaderRemove.setEnabled(false);
        buttonHeaderRemove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;
                TableModelHeader tableModel = dialog.tableModelHeaderSettings;

                int [] selectedRows = dialog.tableHeaders.getSelectedRows();
                // Rows are removed from the highest selected index down, so each removal leaves
                // the lower view indexes still to be converted unchanged.
                for (int i = selectedRows.length-1; i >= 0; i--)
                {
                    int selectedRow = dialog.tableHeaders.convertRowIndexToModel(selectedRows[i]);
                    final Header header = tableModel.getHeader(selectedRow);
                    tableModel.removeHeader(header);
                }
           }
        });

        buttonHeaderMnemonicAdd = new JButton("Add Mnemonic");
        // Not focusable, so a click leaves focus in the table and does not stop an edit in
        // progress.
        buttonHeaderMnemonicAdd.setFocusable(false);
        buttonHeaderMnemonicAdd.setEnabled(false);
        buttonHeaderMnemonicAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;
                TableModelHeader tableModel = dialog.tableModelHeaderSettings;

                int [] selectedRows = dialog.tableHeaders.getSelectedRows();
                // The button is enabled only for a single selection, but the count is checked
                // again in case the selection changed.
                if (selectedRows.length != 1) return;

                int selectedRow = dialog.tableHeaders.convertRowIndexToModel(selectedRows[0]);
                final Header header = tableModel.getHeader(selectedRow);
                // The empty alias is added before the editor opens, so the user types straight
                // into it.
                header.addEmptyMnemonicAlias();
                tableModel.fireTableDataChanged();

                int curveGroupCell = 4;

                dialog.tableHeaders.editCellAt(selectedRow,  curveGroupCell);
                dialog.tableHeaders.changeSelection(selectedRow, curveGroupCell, false, false);
                dialog.tableHeaders.requestFocus();
            }
        });

        buttonHeaderMnemonicRemove = new JButton("Remove Mnemonic");
        buttonHeaderMnemonicRemove.setEnabled(false);
        buttonHeaderMnemonicRemove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;
                TableModelHeader tableModel = dialog.tableModelHeaderSettings;

                int [] selectedRows = dialog.tableHeaders.getSelectedRows();
                if (selectedRows.length == 1)
                {
                    int selectedRow = dialog.tableHeaders.convertRowIndexToModel(selectedRows[0]);
                    final Header header = tableModel.getHeader(selectedRow);
                    header.removeDefaultMnemonic();
                    tableModel.fireTableDataChanged();
                }
            }
        });

        buttonHeaderImport = new JButton("Import Table");
        buttonHeaderImport.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;

                JFileChooser fileChooser = LASExplorer.getFileChooser();
                fileChooser.resetChoosableFileFilters();
                fileChooser.setFileFilter(new FileFilterCSV());
                // A default file name is preset in the chooser's current directory, and the user
                // can still change it.
                fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(), "HeadersTable.csv"));
                int returnVal = fileChooser.showOpenDialog(dialog);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                   File fromFile = fileChooser.getSelectedFile();
                   // A false result means the file was rejected, and the error dialog below is
                   // shown.
                   if (!dialog.readHeadersFile(fromFile))
                   {
                      String msg = "The file is not a valid LAS WORX Headers file.  \n" +
                                   "Please contact NRGX Customer Care for assistance.";
                      JOptionPane.showMessageDialog(dialog,
                                                    msg,
                                                    "Invalid Table Format",
                                                    JOptionPane.ERROR_MESSAGE);
                   }
                }
            }
        });

        buttonHeaderExport = new JButton("Export Table");
        buttonHeaderExport.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                 DialogSettings dialog = DialogSettings.this;

                 JFileChooser fileChooser = LASExplorer.getFileChooser();
                 fileChooser.resetChoosableFileFilters();
                 fileChooser.setFileFilter(new FileFilterCSV());
                 fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(), "HeadersTable.csv"));

                 int returnVal = fileChooser.showSaveDialog(null);
                 if (returnVal == JFileChooser.APPROVE_OPTION)
                 {
                    File toFile = LASExplorer.getFileChooser().getSelectedFile();
                    dialog.writeHeadersFile(toFile);
                 }
            }
        });

        buttonHeaderMnemonicSort = new JButton("Sort Table");
        buttonHeaderMnemonicSort.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DialogSettings dialog = DialogSettings.this;

                TableModelHeader tableModel = dialog.tableModelHeaderSettings;
                // The model's own header list is sorted in place by the Header natural order, then
                // the table is refreshed.
                Collections.sort(tableModel.getHeaders());
                tableModel.fireTableDataChanged();
            }
        });

        // Headers table button commands
        JPanel cmdPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor  = GridBagConstraints.NORTH;
        gbc.gridy   = 0;
        gbc.insets  = new Insets(20, 10, 0, 0);
        cmdPanel.add(buttonHeaderAdd, gbc);
        gbc.gridy   = 1;
        gbc.insets  = new Insets(2, 10, 0, 0);
        cmdPanel.add(buttonHeaderRemove, gbc);
        gbc.gridy   = 2;
        gbc.insets  = new Insets(24, 10, 0, 0);
        cmdPanel.add(buttonHeaderMnemonicAdd, gbc);
        gbc.gridy   = 3;
        gbc.insets  = new Insets(2, 10, 0, 0);
        cmdPanel.add(buttonHeaderMnemonicRemove, gbc);
        gbc.gridy   = 4;
        gbc.insets  = new Insets(24, 10, 0, 0);
        gbc.weighty = 0.0;
        cmdPanel.add(buttonHeaderImport, gbc);
        gbc.gridy   = 5;
        gbc.insets  = new Insets(2, 10, 0, 0);
        cmdPanel.add(buttonHeaderMnemonicSort, gbc);
        gbc.gridy   = 6;
        gbc.insets  = new Insets(2, 10, 20, 0);
        // The last button takes all extra height, so with anchor NORTH the buttons stay packed at
        // the top of the panel.
        gbc.weighty = 1.0;
        cmdPanel.add(buttonHeaderExport, gbc);

        panelHeadersTable.add(cmdPanel, BorderLayout.EAST);

        return panelHeadersTable;
   }

}
