/*
 * Shows a modal dialog that copies chosen open LAS files into a favorites folder and can write a
 * CSV of formation tops beside them, plus static helpers that refresh an already-favorited copy
 * after a file is saved elsewhere. showWindow reuses one dialog instance, whose panels tie a
 * folder field, a tops-file option and a table model of files together, and each edit, browse,
 * radio or table change refreshes the count label. Save runs doDialogValidation, may ask for
 * confirmation, then runs doSaveFavorites in a background task and either closes the dialog or
 * shows the validation error in the foreground. The folder path, overwrite mode, tops flag and
 * tops file name are read from Database when the dialog is built and written back on save;
 * syncFavoriteFile reads the same settings.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite;

import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererCheckbox;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererLabel;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.OtherSection;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewTable;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewWidgetFactory;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.io.FilenameFilter;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;

/**
 * Listens to its own buttons and radio buttons through action commands, and to the folder field's
 * document, so typing a path reloads the file table.
 */
public class DialogFavoriteFiles extends JDialog implements ActionListener, DocumentListener {
  private static final long serialVersionUID = -4920382583879843839L;

  /**
   * Favorites are matched by this plain file name only, so two sources with the same name map to
   * one favorite.
   */
  public static String getLASFileName(LASFile lasFile) {
    return lasFile.getContentFile().getName();
  }

  /**
   * Uses the UWI text when present, otherwise the API text passed through replaceEmpty; a file
   * with no well section yields an empty identifier.
   */
  public static String getWellIdentifier(LASFile lasFile) {
    WellInfoSection wellSection = lasFile.getWellInfoSection();
    if (wellSection == null) {
      return "";
    }
    String uwi = wellSection.getUWIText();
    return Utilities.isEmpty(uwi) ? Utilities.replaceEmpty(wellSection.getAPIText()) : uwi;
  }

  /**
   * Does nothing unless the favorites folder exists and already holds a file with the saved file's
   * name; only such a previously favorited copy is refreshed. Both copies are compared by header
   * and data hashes, the source is copied over when either differs, and the tops CSV is rebuilt
   * only when headers differ and tops saving is on. Any failure is logged and never thrown.
   */
  public static void syncFavoriteFile(LASFile lasFileSaved, String filePathSaved) {
    String favoritesDirPath = Database.getFavoriteFilesDirPath();
    if ((lasFileSaved == null) || Utilities.isEmpty(favoritesDirPath)) {
      return;
    }
    File favoritesFolder = new File(favoritesDirPath);
    if (!favoritesFolder.exists() || !favoritesFolder.isDirectory()) {
      return;
    }

    File favoritedFile = new File(favoritesFolder, lasFileSaved.getContentFile().getName());
    if (!favoritedFile.exists()) {
      return;
    }

    try {
      final LASFile sourceLASFile;
      // With no saved path the in-memory object is compared; otherwise the file is re-read from
      // disk so the hashes reflect what was actually written.
      if (Utilities.isEmpty(filePathSaved)) {
        sourceLASFile = lasFileSaved;
      } else {
        File sourceFile = new File(filePathSaved);
        if (sourceFile.exists()) {
          sourceLASFile = LASFile.create(sourceFile);
          sourceLASFile.readFile();
        } else {
          sourceLASFile = lasFileSaved;
        }
      }

      final LASFile favoritedLASFile = LASFile.create(favoritedFile);
      favoritedLASFile.readFile();

      long sourceHashHeaders = sourceLASFile.getHashHeaders();
      long sourceHashData = sourceLASFile.getHashData();
      boolean updateHeaders = (sourceHashHeaders != favoritedLASFile.getHashHeaders());
      boolean updateData = sourceHashData != favoritedLASFile.getHashData();

      if (updateHeaders || updateData) {
        boolean overwrite = Database.getFavoriteFilesOverwrite();
        // The copy follows the stored overwrite setting, so the favorites folder may receive
        // either a replacement or a new name, as Utilities.copyFile decides.
        Utilities.copyFile(sourceLASFile.getContentFile(), favoritesFolder, overwrite);

        // Update the Tops file
        boolean saveTopsCSVFile = Database.getSaveTopsToFavoritesDir();
        if (saveTopsCSVFile && updateHeaders) {
          // The CSV is rebuilt from every .LAS file in the folder, not just the saved one, so its
          // rows stay complete after one file changes.
          List<TopInfo> selectedFilesTops = new ArrayList<TopInfo>();

          File[] files = favoritesFolder.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
              // The extension test is case-insensitive: "well.las" and "WELL.LAS" both pass.
              if (!Utilities.isEmpty(name) && name.toUpperCase().endsWith(".LAS")) {
                return true;
              } else {
                return false;
              }
            }
          });
          if (files != null) {
            for (File file : files) {
              // Each file is read in its own try so one unreadable file is logged and skipped
              // without losing the tops of the others.
              try {
                LASFile lasFile = LASFile.create(file);
                if (lasFile != null) {
                  String favoritedName = getLASFileName(lasFile);
                  lasFile.read(false, true, false);
                  String wellID = getWellIdentifier(lasFile);

                  TopsSection tops = lasFile.getTopsSection();
                  // Every top of a file shares that file's tops source and date; null rows are
                  // dropped.
                  if ((tops != null) && tops.hasRows()) {
                    String source = tops.retrieveTopsSource();
                    Date modifiedOn = tops.retrieveTopsDate();
                    for (Top top : tops.getRows()) {
                      if (top != null) {
                        selectedFilesTops.add(new TopInfo(favoritedName, wellID, top, source, modifiedOn));
                      }
                    }
                  }
                }
              } catch (Throwable e) {
                LASExplorer.logError(e.toString());
              }
            }
          }
          String topsFilename = Database.getTopsFavoritesFileName();
          // Passing true makes getTopsCSVFile probe for a writable name, so a locked CSV leads to
          // a numbered alternative instead of a failed write.
          File topsCSVFile = getTopsCSVFile(favoritesFolder, topsFilename, true);
          Utilities.writeFileLines(topsCSVFile, generateTopsFileContent(selectedFilesTops));
        }
      }
      favoritedLASFile.dispose();

    } catch (Throwable e) {
      Log.printError(String.format("Could not sync file to favorites folder [FROM=%s][TO=%s][ERR=%s]", lasFileSaved.getContentFilePath(), favoritesFolder, e.toString()));
    }
  }

  /**
   * Sorts the caller's list in place, then emits a timestamp line, the header line and one CSV row
   * per top in TOPS_FILE_HEADERS order. An empty or null list gives an empty result, with neither
   * timestamp nor header. Text fields are wrapped in double quotes and any inner double quote
   * becomes a single quote, so a description such as 6" casing is written as "6' casing"; depth
   * and date are left unquoted.
   */
  public static List<String> generateTopsFileContent(List<TopInfo> selectedFilesTops) {
    if ((selectedFilesTops == null) || selectedFilesTops.isEmpty()) {
      return Collections.emptyList();
    }
    Collections.sort(selectedFilesTops);
    List<String> result = new ArrayList<String>();
    result.add(String.format("Generated on %s", TIMESTAMP_FORMATTER.format(new Date())));
    result.add(Utilities.joinCSV(TOPS_FILE_HEADERS));

    for (TopInfo topInfo : selectedFilesTops) {
      List<String> line = new ArrayList<String>();
      line.add(String.format("\"%s\"", Utilities.replaceNull(topInfo.wellIdentifier).replaceAll("\"", "'")));
      line.add(String.format("\"%s\"", Utilities.replaceNull(topInfo.top.getMnemonic()).replaceAll("\"", "'")));
      line.add(formatTopsDepth(topInfo.top));
      line.add(String.format("\"%s\"", Utilities.replaceNull(topInfo.top.getUnit()).replaceAll("\"", "'")));
      line.add(String.format("\"%s\"", Utilities.replaceNull(topInfo.top.getDescription()).replaceAll("\"", "'")));
      line.add(String.format("\"%s\"", Utilities.replaceNull(topInfo.fileName).replaceAll("\"", "'")));
      line.add(OtherSection.formatTopsDate(topInfo.modifiedOn));
      line.add(String.format("\"%s\"", Utilities.replaceNull(topInfo.source).replaceAll("\"", "'")));

      result.add(Utilities.joinCSV(line));
    }
    return result;
  }

  /**
   * The dialog is modal, so setVisible blocks here until the dialog is closed.
   */
  public static void showWindow(WindowFileContent fileViewer, List<LASFile> lasFiles) {
    getSingleton(fileViewer, lasFiles).setVisible(true);
  }

  /**
   * When an instance already exists the given viewer and files are not used; the existing dialog
   * only has every file reselected. A new instance is built after close() clears the field.
   */
  private static DialogFavoriteFiles getSingleton(WindowFileContent fileViewer, List<LASFile> lasFiles) {
    if (singleton == null) {
      final DialogFavoriteFiles window = new DialogFavoriteFiles(fileViewer, lasFiles);
      // The close box is routed through close() so the singleton field is reset, rather than
      // hiding a dialog that would be reused.
      window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      window.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent we) {
          window.close();
        }
      });
      Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

      // The size is at least 550 by 475 scaled by the resolution factor, and the window is centred
      // horizontally and placed a third of the way down. With a factor of 1, a packed size of
      // 500x600 and a 1920x1040 display, the frame is 550x600 at x=(1920-550)/2=685 and
      // y=(1040-600)/3=146.
      int minWidth = (int) Math.round(550 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);
      int minHeight = (int) Math.round(475 * LogViewConstant.SCREEN_RESOLUTION_FACTOR);
      int frameWidth = (window.getWidth() > minWidth) ? window.getWidth() : minWidth;
      int frameHeight = (window.getHeight() > minHeight) ? window.getHeight() : minHeight;

      int framePositionX = (display.width - frameWidth) / 2;
      int framePositionY = (display.height - frameHeight) / 3;
      Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), frameHeight);

      window.setLocation(framePositionX, framePositionY);
      window.setResizable(true);
      window.setSize(preferredSize);
      window.setPreferredSize(preferredSize);
      // Width and height are capped at the display so a minimum size larger than the screen is
      // never forced.
      window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
      window.setModal(true);

      singleton = window;
    }
    singleton.favoriteFilesTableModel.selectFilesAll();
    return singleton;
  }

  /**
   * Builds the header, main panel and button ribbon, then packs before computing the first
   * feedback, which reads the widgets created in buildPanelMain. Any failure is reported through
   * logExceptionAlert and leaves a partly built dialog.
   */
  public DialogFavoriteFiles(WindowFileContent fileViewer, List<LASFile> lasFiles) {
    this.fileViewer = fileViewer;
    this.lasFiles = lasFiles;
    this.cleanupFavoriteFiles = false;
    this.showAllFavoriteFiles = false;
    setTitle("Save Favorite Files");
    Utilities.setApplicationIcon(this);

    try {

      // A missing logo image only drops the header panel; the rest of the dialog still builds.
      try {
        URL resource = DialogSettings.class.getResource("/images/lasWorksLogoMedium.png");
        BufferedImage brandImage = ImageIO.read(resource);
        JLabel logo = new JLabel(new ImageIcon(brandImage));
        logo.setHorizontalAlignment(SwingConstants.LEFT);
        logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));

        JPanel headerInfoPanel = LogViewWidgetFactory.createHeaderInfoPanel("<html>Specify where to copy your LAS and TOPS files<br>File names highlighted in yellow were previously saved</html>");

        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(logo, BorderLayout.WEST);
        headerPanel.add(headerInfoPanel, BorderLayout.CENTER);
        add(headerPanel, BorderLayout.NORTH);

      } catch (IOException e1) {
        // Do nothing, that's ok.
      }

      add(buildPanelMain(), BorderLayout.CENTER);

      JButton selectAllButton = new JButton("All");
      selectAllButton.setActionCommand(SELECT_ALL_COMMAND);
      selectAllButton.addActionListener(this);

      JButton selectNoneButton = new JButton("None");
      selectNoneButton.setActionCommand(SELECT_NONE_COMMAND);
      selectNoneButton.addActionListener(this);

      JButton cancelButton = new JButton("Cancel");
      cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
      cancelButton.addActionListener(this);

      JButton okButton = new JButton("Save");
      okButton.setActionCommand(DIALOG_SAVE_COMMAND);
      okButton.addActionListener(this);

      // The horizontal glue pushes Cancel and Save to the right, away from All and None.
      Box cmdRibbon = new Box(BoxLayout.X_AXIS);
      cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
      cmdRibbon.add(selectAllButton);
      cmdRibbon.add(selectNoneButton);
      cmdRibbon.add(Box.createHorizontalGlue());
      cmdRibbon.add(cancelButton);
      cmdRibbon.add(okButton);
      add(cmdRibbon, BorderLayout.SOUTH);

      pack();

      initUserFeedback();

    } catch (Throwable t) {
      LASExplorer.logExceptionAlert(t);
    }
  }

  /**
   * Clearing the singleton lets the next showWindow build a fresh dialog for the files then open.
   */
  public void close() {
    this.dispose();
    singleton = null;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Commands other than those listed fall through with no action.
    if (e == null) {
      return;
    }

    String command = e.getActionCommand();
    switch (command) {
      case BROWSE_FOLDER_COMMAND:
        doBrowseFavoritesFolder();
        break;
      case SELECT_ALL_COMMAND:
        favoriteFilesTableModel.selectFilesAll();
        break;
      case SELECT_NONE_COMMAND:
        favoriteFilesTableModel.selectFilesNone();
        break;
      // Both radio buttons send this command, because the file count shown depends on whether
      // overwrite is selected.
      case SELECT_OVERWRITE_COMMAND:
        updateFavoriteFilesFeedback();
        break;
      case DIALOG_CANCEL_COMMAND:
        doDialogCancel();
        break;
      case DIALOG_SAVE_COMMAND:
        doDialogSave();
        break;
    }
  }

  /**
   * Events with zero length are ignored; any real insert or removal reloads the table from the
   * current text.
   */
  @Override
  public void insertUpdate(DocumentEvent e) {
    if (e.getLength() > 0) {
      updateFavoritesFolder();
    }
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    if (e.getLength() > 0) {
      updateFavoritesFolder();
    }
  }

  /**
   * Style changes do not alter the path text, so nothing is reloaded.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {
    // Handles only style attribute changes
  }

  /**
   * setText fires remove and insert events; detaching the listener first stops them from reloading
   * the table twice, so callers must refresh the table themselves.
   */
  private void updateTextFieldQuietly(JTextField widget, String value) {
    removeDocumentListener(widget);
    widget.setText(value);
    addDocumentListener(widget);
  }

  private void addDocumentListener(JTextField field) {
    field.getDocument().addDocumentListener(this);
  }

  private void removeDocumentListener(JTextField field) {
    field.getDocument().removeDocumentListener(this);
  }

  /**
   * Lays out two grid rows: the folder field across columns 0-2 with Browse in column 3, then the
   * tops checkbox in column 0 with the file name field across columns 1-3. The file name field is
   * enabled only while the checkbox is ticked, both at start and on each toggle.
   */
  private JPanel buildPanelFavoritesFolder(String favoritesDirPath) {
    boolean saveTopsCSVFile = Database.getSaveTopsToFavoritesDir();
    String topsFilename = Database.getTopsFavoritesFileName();

    favoritesFolderField = new JTextField(favoritesDirPath);
    addDocumentListener(favoritesFolderField);
    favoritesFolderField.getDocument().addDocumentListener(this);

    favoritesBrowseButton = new JButton("Browse");
    favoritesBrowseButton.setActionCommand(BROWSE_FOLDER_COMMAND);
    favoritesBrowseButton.addActionListener(this);

    topsFileCheckBox = new JCheckBox("Save Formation Tops to File:");
    topsFileCheckBox.setSelected(saveTopsCSVFile);
    topsFileCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        topsFilenameField.setEnabled(topsFileCheckBox.isSelected());
      }
    });

    topsFilenameField = new JTextField(topsFilename);
    topsFilenameField.setEnabled(saveTopsCSVFile);

    // Build the panel
    JPanel result = new JPanel(new GridBagLayout());
    result.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));

    GridBagConstraints c = new GridBagConstraints();

    // Starting at -1 and incrementing before each row keeps each row's gridy equal to its
    // position.
    int row = -1;
    row++;
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 3;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    c.insets = new Insets(0, 0, 0, 0);
    result.add(favoritesFolderField, c);

    c.gridx = 3;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.insets = new Insets(0, 0, 0, 0);
    result.add(favoritesBrowseButton, c);

    row++;
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.insets = new Insets(8, 0, 0, 0);
    result.add(topsFileCheckBox, c);

    c.gridx = 1;
    c.gridy = row;
    c.gridwidth = 3;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    c.insets = new Insets(8, 0, 0, 0);
    result.add(topsFilenameField, c);

    return result;
  }

  /**
   * Builds the table model from the open files and loads the favorites folder before the listener
   * is attached, so the initial load does not touch the feedback label; the constructor fills it
   * through initUserFeedback instead. After that, every table change, such as ticking a file,
   * refreshes the count and radio state.
   */
  private JComponent buildPanelFavoriteFiles(String favoritesDirPath) {
    favoriteFileExistsLabel = new JLabel("Previously Saved LAS Files:");

    boolean isOverwrite = Database.getFavoriteFilesOverwrite();
    favoriteFileOverwrite = new JRadioButton("Overwrite");
    favoriteFileOverwrite.setSelected(isOverwrite);
    favoriteFileOverwrite.setActionCommand(SELECT_OVERWRITE_COMMAND);
    favoriteFileOverwrite.addActionListener(this);

    favoriteFileIncrement = new JRadioButton("Increment");
    favoriteFileIncrement.setSelected(!isOverwrite);
    favoriteFileIncrement.setActionCommand(SELECT_OVERWRITE_COMMAND);
    favoriteFileIncrement.addActionListener(this);

    // The group makes Overwrite and Increment mutually exclusive; the start state mirrors the
    // stored setting.
    ButtonGroup fileExistsGroup = new ButtonGroup();
    fileExistsGroup.add(favoriteFileOverwrite);
    fileExistsGroup.add(favoriteFileIncrement);

    JPanel fileExistsPanel = new JPanel(new FlowLayout());
    fileExistsPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    fileExistsPanel.add(favoriteFileOverwrite);
    fileExistsPanel.add(favoriteFileIncrement);

    favoriteFilesFeedback = new JLabel("");

    favoriteFilesTableModel = new TableModelFavoriteFiles(lasFiles);
    favoriteFilesTableModel.setCleanupFavoriteFiles(cleanupFavoriteFiles);
    favoriteFilesTableModel.setShowAllFavoriteFiles(showAllFavoriteFiles);
    favoriteFilesTableModel.updateFavouriteFiles(favoritesDirPath);
    favoriteFilesTableModel.addTableModelListener(new TableModelListener() {
      @Override
      public void tableChanged(TableModelEvent e) {
        updateFavoriteFilesFeedback();
      }
    });

    favoriteFilesTable = new LogViewTable(false);
    favoriteFilesTable.setAutoCreateRowSorter(false);
    favoriteFilesTable.setWarningStatusColumn(TableModelFavoriteFiles.COL_WARNING_STATUS);
    favoriteFilesTable.setWarningColoringInfoColumn(TableModelFavoriteFiles.COL_WARNING_CELLS);
    favoriteFilesTable.setModel(favoriteFilesTableModel);

    TableColumnModel columnModel = favoriteFilesTable.getColumnModel();
    // Column 0 is the checkbox column, capped at 32 pixels.
    columnModel.getColumn(0).setMaxWidth(32);

    if (favoriteFilesTableModel.isShowAllFavoriteFiles()) {
      columnModel.getColumn(TableModelFavoriteFiles.COL_OPEN).setMinWidth(WIDTH_COUNTS);
      columnModel.getColumn(TableModelFavoriteFiles.COL_OPEN).setPreferredWidth(WIDTH_COUNTS);
    } else {
      // Setting minimum, maximum and current width to zero hides the open column while keeping it
      // in the model.
      columnModel.getColumn(TableModelFavoriteFiles.COL_OPEN).setMinWidth(WIDTH_HIDDEN);
      columnModel.getColumn(TableModelFavoriteFiles.COL_OPEN).setMaxWidth(WIDTH_HIDDEN);
      columnModel.getColumn(TableModelFavoriteFiles.COL_OPEN).setWidth(WIDTH_HIDDEN);
    }

    columnModel.getColumn(TableModelFavoriteFiles.COL_TOPS).setMinWidth(WIDTH_COUNTS);
    columnModel.getColumn(TableModelFavoriteFiles.COL_TOPS).setMaxWidth(WIDTH_COUNTS);
    columnModel.getColumn(TableModelFavoriteFiles.COL_TOPS).setPreferredWidth(WIDTH_COUNTS);

    TableRendererLabel renderLabelLeft = new TableRendererLabel();
    TableRendererLabel renderLabelCenter = new TableRendererLabel();
    renderLabelCenter.setHorizontalAlignment(SwingConstants.CENTER);

    columnModel.getColumn(0).setCellRenderer(new TableRendererCheckbox());

    columnModel.getColumn(TableModelFavoriteFiles.COL_OPEN).setCellRenderer(renderLabelCenter);
    columnModel.getColumn(TableModelFavoriteFiles.COL_TOPS).setCellRenderer(renderLabelCenter);
    columnModel.getColumn(TableModelFavoriteFiles.COL_NAME).setCellRenderer(renderLabelLeft);
    columnModel.getColumn(TableModelFavoriteFiles.COL_DATE).setCellRenderer(renderLabelCenter);
    columnModel.getColumn(TableModelFavoriteFiles.COL_SOURCE).setCellRenderer(renderLabelCenter);

    // Widths are adjusted after renderers are set so the adjuster measures the rendered cells.
    new TableColumnAdjuster(favoriteFilesTable).adjustColumns();

    JScrollPane scrollPane = new JScrollPane(favoriteFilesTable);
    scrollPane.setPreferredSize(new Dimension(200, 150));

    // Build the panel
    JPanel result = new JPanel(new GridBagLayout());
    result.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));

    GridBagConstraints c = new GridBagConstraints();

    int row = -1;
    row++;
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.insets = new Insets(0, 0, 0, 0);
    result.add(new JLabel("Select Favorite LAS Files:"), c);

    c.gridx = 1;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.insets = new Insets(0, 0, 0, 0);
    result.add(favoriteFilesFeedback, c);

    row++;
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 2;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1;
    // Only the table row has vertical weight, so extra height goes to the scroll pane.
    c.weighty = 1;
    c.insets = new Insets(0, 0, 0, 0);
    result.add(scrollPane, c);

    row++;
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.insets = new Insets(0, 0, 0, 0);
    result.add(favoriteFileExistsLabel, c);

    c.gridx = 1;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.insets = new Insets(0, 0, 0, 0);
    result.add(fileExistsPanel, c);

    return result;
  }

  /**
   * Reads the stored folder path once and hands it to both panels, so the text field and the table
   * start from the same folder.
   */
  private JPanel buildPanelMain() {
    String favoritesDirPath = Database.getFavoriteFilesDirPath();

    JPanel result = new JPanel(new GridBagLayout());
    result.setBorder(BorderFactory.createEmptyBorder(8, 20, 0, 20));

    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(0, 0, 0, 0);
    int row = -1;
    row++;
    c.gridx = 0;
    c.gridy = row;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    result.add(buildPanelFavoritesFolder(favoritesDirPath), c);

    row++;
    c.gridx = 0;
    c.gridy = row;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1;
    // The file panel takes all spare height while the folder panel keeps its natural height.
    c.weighty = 1;
    result.add(buildPanelFavoriteFiles(favoritesDirPath), c);

    return result;
  }

  private void initUserFeedback() {
    updateFavoriteFilesFeedback();
  }

  /**
   * An empty field leaves the table as it was; a path that is not an existing directory clears the
   * favorited state, and an existing one reloads it from the absolute path.
   */
  private void updateFavoritesFolder() {
    String favoritesDirPath = favoritesFolderField.getText();
    if (!Utilities.isEmpty(favoritesDirPath)) {
      File favoritesFolder = new File(favoritesDirPath);
      if (favoritesFolder.exists() && favoritesFolder.isDirectory()) {
        favoriteFilesTableModel.updateFavouriteFiles(favoritesFolder.getAbsolutePath());
      } else {
        favoriteFilesTableModel.clearFavoritedFiles();
      }
      updateFavoriteFilesFeedback();
    }
  }

  /**
   * The chooser opens at the typed folder when one is given. On approval the field is set quietly
   * and the model reloaded directly, so the path is loaded once rather than through document
   * events.
   */
  private void doBrowseFavoritesFolder() {
    JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
    String lastFolder = favoritesFolderField.getText();
    if (!Utilities.isEmpty(lastFolder)) {
      openDirChooser.setCurrentDirectory(new File(lastFolder));
    }
    int returnVal = openDirChooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File file = openDirChooser.getSelectedFile();
      String filePath = file.getAbsolutePath();
      updateTextFieldQuietly(favoritesFolderField, filePath);
      favoriteFilesTableModel.updateFavouriteFiles(filePath);
      updateFavoriteFilesFeedback();
    }
  }

  /**
   * The overwrite and increment controls, and their label, are enabled only when a selected file
   * already exists in the favorites folder, since only then does that choice matter.
   */
  private void updateFavoriteFilesFeedback() {
    favoriteFilesFeedback.setText(String.format("Total Files: %d", favoriteFilesTableModel.getFavoritedFilesCount(favoriteFileOverwrite.isSelected())));

    boolean openedFileSaved = favoriteFilesTableModel.hasSelectedFavortiedFile();
    favoriteFileExistsLabel.setEnabled(openedFileSaved);
    favoriteFileOverwrite.setEnabled(openedFileSaved);
    favoriteFileIncrement.setEnabled(openedFileSaved);
  }

  /**
   * Numeric depths are reformatted through Utilities.format with 1 as its second argument; text
   * that does not parse as a number goes through replaceEmpty unchanged in form.
   */
  private static String formatTopsDepth(Top top) {
    if (top == null) {
      return "";
    }
    String depthStr = top.getDepth();
    BigDecimal depth = Utilities.parseNumber(depthStr);
    if (depth != null) {
      return Utilities.format(depth, 1);
    }
    return Utilities.replaceEmpty(depthStr);
  }

  /**
   * A trailing .csv in any letter case is stripped and .csv re-added, so "Tops.CSV" becomes
   * "Tops.csv". With testFileCreate the file is opened for writing, which creates or empties it;
   * when that fails, Tops_1.csv, Tops_2.csv and so on are tried. The loop stops once nCount
   * reaches 100, so Tops_98.csv is the last name tried, and Tops_99.csv is then returned without
   * being opened.
   */
  private static File getTopsCSVFile(File favoritesFolder, String filename, boolean testFileCreate) {
    String topsFilenamePrefix = filename;
    if (topsFilenamePrefix.toLowerCase().endsWith(".csv")) {
      topsFilenamePrefix = topsFilenamePrefix.substring(0, topsFilenamePrefix.lastIndexOf("."));
    }
    File result = new File(favoritesFolder, String.format("%s.csv", topsFilenamePrefix));
    if (testFileCreate) {
      // now must test possible create
      int nCount = 1;
      boolean cantCreate = true;
      while (cantCreate && nCount < 100) {
        BufferedWriter stream = null;
        try {
          stream = new BufferedWriter(new FileWriter(result));
          cantCreate = false;
        } catch (IOException ex) {
          Log.print(String.format("Can't create Favorites TOPS file, trying different path... [ERR=%s]", ex.getMessage()));
        } finally {
          try {
            if (stream != null) {
              stream.close();
            }
          } catch (Exception e) {
            // We tried
          }
        }
        if (cantCreate) {
          result = new File(favoritesFolder, String.format("%s_%d.csv", topsFilenamePrefix, nCount));
          nCount++;
        }
      }
    }
    return result;
  }

  /**
   * A folder that does not exist yet passes, because doSaveFavorites creates it before any tops
   * file is written.
   */
  private boolean canCreateTopsCSV(File favoritesFolder, String filename) {
    if (!favoritesFolder.exists()) {
      return true;
    }
    String topsFilenamePrefix = filename;
    if (topsFilenamePrefix.toLowerCase().endsWith(".csv")) {
      topsFilenamePrefix = topsFilenamePrefix.substring(0, topsFilenamePrefix.lastIndexOf("."));
    }
    File targetFile = new File(favoritesFolder, String.format("%s.csv", topsFilenamePrefix));
    // The writer is opened in append mode, so an existing tops file keeps its content; a missing
    // one is created empty.
    BufferedWriter stream = null;
    try {
      stream = new BufferedWriter(new FileWriter(targetFile, true));
    } catch (Throwable e) {
      return false;
    } finally {
      try {
        if (stream != null) {
          stream.close();
        }
      } catch (Exception e) {
        // We tried
      }
    }
    return true;
  }

  /**
   * Sets validationMessage for an error that blocks saving and returns at the first one, or sets
   * validationMessagePrompt when only confirmation is needed. Both are cleared first so results
   * from an earlier attempt do not leak. A folder that does not exist yet is accepted, but an
   * existing path must be a writable directory.
   */
  private void doDialogValidation() {
    validationMessage = null;
    validationMessagePrompt = null;

    // Validate Favorites Folder
    String favoritesDirPath = favoritesFolderField.getText();
    if (Utilities.isEmpty(favoritesDirPath)) {
      validationMessage = "You must enter a favorites folder path";
      favoritesFolderField.requestFocus();
      favoritesFolderField.selectAll();
      return;
    }

    File favoritesFolder = new File(favoritesDirPath);
    if (favoritesFolder.exists() && (!favoritesFolder.isDirectory() || !favoritesFolder.canWrite())) {
      validationMessage = "You must enter a valid (exists & writable) favorites folder";
      favoritesFolderField.requestFocus();
      favoritesFolderField.selectAll();
      return;
    }

    // Validate Write Top File
    if (topsFileCheckBox.isSelected()) {
      String topsFilenamePrefix = topsFilenameField.getText();
      if (Utilities.isEmpty(topsFilenamePrefix)) {
        validationMessage = "You must enter a tops file name";
        topsFilenameField.requestFocus();
        topsFilenameField.selectAll();
        return;
      }
      if (!canCreateTopsCSV(favoritesFolder, topsFilenamePrefix)) {
        validationMessage = "Tops file access denied. Try closing file (if open) or another file name";
        topsFilenameField.requestFocus();
        topsFilenameField.selectAll();
        return;
      }
    }
    // Check for possible unintentional exception to saving modified tops
    List<String> shouldBeSelected = favoriteFilesTableModel.getUpdatedTopsFiles();
    shouldBeSelected.removeAll(favoriteFilesTableModel.getSelectedFiles());
    if (!shouldBeSelected.isEmpty()) {
      validationMessagePrompt = new StringBuilder()
          .append("You have un-selected files where Tops have changed:\n\n")
          .append(Utilities.join(shouldBeSelected, "\n"))
          .append("\n").toString();
    }
  }

  /**
   * Order matters: the folder path is stored and the folder created before files are copied, and
   * copies run before the tops CSV is written. Files are matched against the ticked names by plain
   * file name. A failure on one file is logged and the loop continues.
   */
  private void doSaveFavorites() {
    try {
      // Save Favorites Folder to database
      File favoritesFolder = new File(favoritesFolderField.getText());
      Database.setFavoriteFilesDirPath(favoritesFolder.getAbsolutePath());
      if (!favoritesFolder.exists()) {
        if (!favoritesFolder.mkdirs()) {
          Log.printError(String.format("Could not create favorites folder [PATH=%s]", favoritesFolder));
        }
      }

      // Save Favorite Files
      boolean overwrite = favoriteFileOverwrite.isSelected();
      Database.setFavoriteFilesOverwrite(overwrite);
      final List<String> filesToCopy = favoriteFilesTableModel.getSelectedFiles();

      for (LASFile lasFile : lasFiles) {
        String targetName = getLASFileName(lasFile);
        if (filesToCopy.contains(targetName)) {
          try {
            File targetFile = Utilities.copyFile(lasFile.getContentFile(), favoritesFolder, overwrite);
            // An edited file is written over the copy just made so the favorite holds the
            // in-memory changes, not the older file on disk.
            if (lasFile.isUpdated()) {
              lasFile.write(targetFile, false);
            }
          } catch (Throwable e) {
            Log.printError(String.format("Could not copy file to favorites folder [FROM=%s][TO=%s][ERR=%s]", lasFile.getContentFilePath(), favoritesFolder, e.toString()));
          }
        }
      }

      if (cleanupFavoriteFiles) {
        // Delete un-included favorited files
        List<String> filesToRemove = favoriteFilesTableModel.getUnfavoritedFiles();
        for (String fileToRemove : filesToRemove) {
          File removeFile = new File(favoritesFolder, fileToRemove);
          if (!removeFile.delete()) {
            Log.printError(String.format("Could not remove file from favorites folder [PATH=%s]", removeFile.getAbsolutePath()));
          }
        }
      }
      // Save Top File
      boolean saveTops = topsFileCheckBox.isSelected();
      String topsFilename = topsFilenameField.getText();

      // Save Tops to Database
      Database.setSaveTopsToFavoritesDir(saveTops);
      Database.setTopsFavoritesFileName(topsFilename);

      if (saveTops) {
        File topsCSVFile = getTopsCSVFile(favoritesFolder, topsFilename, true);
        Utilities.writeFileLines(topsCSVFile, favoriteFilesTableModel.getTopsInformation());
      } else {
        // With tops saving off, the CSV at the base name is deleted; a failed delete, including
        // when no such file exists, is only logged.
        File topsCSVFile = getTopsCSVFile(favoritesFolder, topsFilename, false);
        if (!topsCSVFile.delete()) {
          Log.printError(String.format("Could not remove Tops CSV file from favorites folder [PATH=%s]", topsCSVFile.getAbsolutePath()));
        }
      }
    } catch (Throwable t) {
      LASExplorer.logExceptionAlert(t);
    }
  }

  /**
   * Choosing No in the confirmation leaves the dialog open. A blocking validation error still
   * passes through the task: the background work skips saving, and the foreground work shows the
   * message and keeps the dialog open; otherwise the dialog closes after the save.
   */
  private void doDialogSave() {
    doDialogValidation();
    if (validationMessagePrompt != null) {
      int choice = JOptionPane.showConfirmDialog(null,
          new StringBuilder(validationMessagePrompt)
              .append("\nSelecting 'YES' will NOT update the favorited files.")
              .append("\n\nAre you sure?")
              .toString(),
          "Favorite Files Confirmation",
          JOptionPane.YES_NO_OPTION);
      if (choice != JOptionPane.YES_OPTION) {
        return;
      }
    }
    // Do Save in Background Thread
    final DialogFavoriteFiles dialog = this;
    TaskManager.doWorkUnknownDuration(this, "Saving Favorite Files", false,
        new BackgroundWork(this, TaskType.FAVORITE_FILES) {
          @Override
          public void doBackgroundWork() {
            if (dialog.validationMessage == null) {
              dialog.doSaveFavorites();
            }
          }
        },
        new ForegroundWork(this, TaskType.FAVORITE_FILES) {
          @Override
          protected void doForegroundWork() {
            if (dialog.validationMessage != null) {
              JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
              return;
            }
            dialog.close();
          }
        });
  }

  private void doDialogCancel() {
    close();
  }

  /**
   * Holds one row of the tops CSV: a top together with the file, well identifier, tops source and
   * date it came from.
   */
  public static class TopInfo implements Comparable<TopInfo> {
    public String fileName;
    public String wellIdentifier;
    public Top top;
    public String source;
    public Date modifiedOn;

    public TopInfo(String fileName, String wellIdentifier, Top top, String source, Date modifiedOn) {
      this.fileName = fileName;
      this.wellIdentifier = wellIdentifier;
      this.top = top;
      this.source = source;
      this.modifiedOn = modifiedOn;
    }

    @Override
    public int compareTo(TopInfo otherInfo) {
      if (otherInfo != null) {
        int result = wellIdentifier.compareTo(otherInfo.wellIdentifier);
        if (result != 0) {
          return result;
        }
        result = fileName.compareTo(otherInfo.fileName);
        if (result != 0) {
          return result;
        }
        result = top.compareTo(otherInfo.top);
        if (result != 0) {
          return result;
        }
        return source.compareTo(otherInfo.source);
      }
      return 1;
    }
  }

  public static final DateFormat TIMESTAMP_FORMATTER = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
  public static final String TOPS_HEADER_UWI = "UWI";
  public static final String TOPS_HEADER_FORM = "FORMATION";
  public static final String TOPS_HEADER_DEPTH = "DEPTH";
  public static final String TOPS_HEADER_UNIT = "UNIT";
  public static final String TOPS_HEADER_DESC = "DESCRIPTION";
  public static final String TOPS_HEADER_FILE = "FILE";
  public static final String TOPS_HEADER_DATE = "DATE";
  public static final String TOPS_HEADER_SRC = "SOURCE";
  /**
   * The header order must match the column order built in generateTopsFileContent.
   */
  public static final List<String> TOPS_FILE_HEADERS = Arrays.asList(TOPS_HEADER_UWI, TOPS_HEADER_FORM, TOPS_HEADER_DEPTH, TOPS_HEADER_UNIT, TOPS_HEADER_DESC, TOPS_HEADER_FILE, TOPS_HEADER_DATE, TOPS_HEADER_SRC);

  private static final int WIDTH_HIDDEN = 0;
  /**
   * Width used for the count columns, wider on high-resolution screens; WIDTH_HIDDEN collapses a
   * column.
   */
  private static final int WIDTH_COUNTS = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 60 : 50;

  // Action Commands
  private static final String BROWSE_FOLDER_COMMAND = "BROWSE_FOLDER";
  private static final String SELECT_ALL_COMMAND = "SELECT_ALL";
  private static final String SELECT_NONE_COMMAND = "SELECT_NONE";
  private static final String SELECT_OVERWRITE_COMMAND = "SELECT_OVERWRITE";
  private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
  private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";

  /** Only allow one window of this at a time. */
  private static DialogFavoriteFiles singleton;

  private final WindowFileContent fileViewer;
  private final List<LASFile> lasFiles;
  private final boolean cleanupFavoriteFiles;
  private final boolean showAllFavoriteFiles;
  private JTextField favoritesFolderField;
  private JButton favoritesBrowseButton;
  private JLabel favoriteFilesFeedback;
  private TableModelFavoriteFiles favoriteFilesTableModel;
  private LogViewTable favoriteFilesTable;
  private JCheckBox topsFileCheckBox;
  private JTextField topsFilenameField;
  private JLabel favoriteFileExistsLabel;
  private JRadioButton favoriteFileOverwrite;
  private JRadioButton favoriteFileIncrement;
  /**
   * Set by doDialogValidation and read by doDialogSave and its background and foreground work, so
   * they stay valid across the thread switch.
   */
  private String validationMessage;
  private String validationMessagePrompt;
}
