/*
 * A modal Swing dialog that adds a formation top to a LAS file's tops section or edits an existing
 * one, and keeps a remembered list of mnemonics and descriptions in the database. showWindow
 * reuses one cached dialog until close clears it. The constructor loads the remembered tops into a
 * map keyed by upper-case mnemonic, works out the LAS and display depth units, and builds the
 * form. Save validates on the calling thread, then writes the LAS file, the preferences and the
 * database inside background work; the foreground step then either shows the validation message or
 * closes the dialog. Depths are shown in display units and converted back to LAS file units before
 * they are stored.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.OtherSection;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoFormationTop;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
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
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Listens to its own Save, Cancel, Delete and mnemonic combo box, and dispatches on their action
 * command strings.
 */
@SuppressWarnings("serial")
public class DialogLogViewFormationTop extends JDialog implements ActionListener {

  private static final long serialVersionUID = -2323219373028308360L;
  /**
   * Each command string is set on exactly one component and matched in actionPerformed.
   */
  private static final String TOP_DELETE_COMMAND = "TOP_DELETE";
  private static final String TOP_SELECT_COMMAND = "TOP_SELECT";
  private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
  private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";
  /**
   * Cached dialog returned by getSingleton; close sets it back to null, so the next showWindow
   * builds a fresh dialog from its new arguments.
   */
  private static DialogLogViewFormationTop singleton;

  /**
   * Because the dialog is made modal, setVisible(true) blocks until the dialog is closed.
   */
  public static void showWindow(WindowFileContent parentWindow, LASFile lasFile, Top top) {
    getSingleton(parentWindow, lasFile, top).setVisible(true);
  }

  /**
   * While a dialog is cached, the arguments are ignored and the existing dialog is returned as is.
   */
  private static DialogLogViewFormationTop getSingleton(WindowFileContent parentWindow, LASFile lasFile, Top top) {
    if (singleton == null) {
      DialogLogViewFormationTop window = new DialogLogViewFormationTop(parentWindow, lasFile, top);
      // Closing is handled by hand so that close() both disposes the window and clears the
      // singleton; the default dispose would leave a stale reference cached.
      window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      // ================================================================================
      window.addWindowListener(new WindowAdapter() {

        @Override
        public void windowClosing(WindowEvent we) {
          window.close();
        }
      });
      // ================================================================================
      JRootPane rootPane = window.getRootPane();
      // Escape in any focused child fires WINDOW_CLOSING, so it takes the same close path as the
      // title bar button.
      rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY,
          "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
      rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",
          new AbstractAction() {

            private static final long serialVersionUID = -4686523145958574026L;

            @Override
            public void actionPerformed(ActionEvent e) {
              window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            }
          });
      // ================================================================================
      Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
      // Enforce a floor of 500 by 250 on the packed size.
      int frameWidth = (window.getWidth() > 500) ? window.getWidth() : 500;
      int frameHeight = (window.getHeight() > 250) ? window.getHeight() : 250;
      int framePositionX = (display.width - frameWidth) / 2;
      // Dividing by 3 places the dialog above the vertical center.
      int framePositionY = (display.height - frameHeight) / 3;
      // Only the width is capped to the screen here; the minimum size below caps both dimensions.
      Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), frameHeight);
      window.setLocation(framePositionX, framePositionY);
      window.setResizable(true);
      window.setSize(preferredSize);
      window.setPreferredSize(preferredSize);
      window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
      window.setModal(true);
      // ================================================================================
      singleton = window;
    }
    return singleton;
  }

  // ================================================================================

  private final WindowFileContent parentWindow;
  private final LASFile lasFile;

  /**
   * The top being edited, or a blank one; the constructor may fill in its mnemonic and description
   * before the form reads them.
   */
  private final Top formationTop;
  private final String formationTopSource;
  private final boolean isMetricDepthDisplay;

  /**
   * As a TreeMap, it lists the combo box options in sorted key order.
   */
  private Map<String, DaoFormationTop> formationTopsAvailable; // REMEMBERED FORMATION TOPS KEYED BY UPPER-CASE MNEMONIC
  /**
   * Stays 0 when reading the well section throws ExceptionDoesNotExist; it is passed to every
   * depth conversion.
   */
  private int depthStepScale;
  private boolean isLasFileMetric;

  /**
   * True when the given top had no mnemonic; it chooses add versus edit in save and the header
   * wording, and decides whether the last used mnemonic is remembered.
   */
  private boolean createFormationTop;
  /**
   * Captured before any edits, so save can still find the row after the user changes the mnemonic
   * or depth.
   */
  private String originalFormationTopName;
  private String originalFormationTopDepth;

  private JComboBox<String> mnemonicComboBox;
  private JButton deleteSavedTopButton;
  private JTextField descriptionField;
  private JTextField sourceField;
  private JTextField depthField;

  /**
   * Set by validation or by a failed save, and read by the foreground step; null means success.
   */
  private String validationMessage; // TRANSIENT

  public DialogLogViewFormationTop(WindowFileContent parentWindow, LASFile lasFile, Top top) {
    super();
    // ================================================================================
    this.parentWindow = parentWindow;
    this.lasFile = lasFile;
    // A null top is replaced by a blank Top so the getters below have an object to read.
    this.formationTop = (top == null) ? new Top("", "", "", "") : top;
    this.formationTopSource = retrieveSource(lasFile);
    // ================================================================================
    this.createFormationTop = Utilities.isEmpty(formationTop.getMnemonic());
    this.originalFormationTopName = Utilities.replaceEmpty(formationTop.getMnemonic());
    this.originalFormationTopDepth = Utilities.replaceEmpty(formationTop.getDepth());
    // ================================================================================
    this.formationTopsAvailable = new TreeMap<String, DaoFormationTop>();
    // Loads the remembered tops; a duplicate mnemonic that differs only in case replaces the
    // earlier one.
    for (DaoFormationTop availableTop : Database.getFormationTops()) {
      addToAvailableTops(availableTop);
    }
    // CREATE FORMATION TOP MNEMONIC ================================================================================
    if (createFormationTop) {
      // The last mnemonic used for a new top, stored by doFormationTopSave in upper case, which
      // matches the map's upper-case keys.
      String mnemonic = AccessLogView.getLogViewFormationTopsMnemonic();
      DaoFormationTop availableTop = formationTopsAvailable.get(mnemonic);
      if (availableTop == null) { // MNEMONIC DOES NOT ALREADY EXIST
        formationTop.setMnemonic(mnemonic);
      } else { // MNEMONIC ALREADY EXISTS
        // When the mnemonic is already remembered, its stored spelling and description are loaded.
        formationTop.setMnemonic(availableTop.getMnemonic()); // LOAD PREVIOUSLY SAVED MNEMONIC
        formationTop.setDescription(availableTop.getDescription()); // LOAD PREVIOUSLY SAVED DESCRIPTION
      } //if
    } //if
    // ================================================================================
    try {
      WellInfoSection wellSection = this.lasFile.getWellInfoSection();
      this.depthStepScale = LogViewConstant.parseDepthStepScale(wellSection);
      // Only units text equal to "M", ignoring case, counts as metric; any other text, or a
      // missing section, is treated as feet.
      this.isLasFileMetric = (wellSection != null && "M".equalsIgnoreCase(wellSection.getUnitsText()));
    } catch (ExceptionDoesNotExist ex) {
      this.isLasFileMetric = false;
    }
    // Must run after isLasFileMetric is set, because the preference ORIGINAL depends on it.
    this.isMetricDepthDisplay = isMetricDepthDisplaySelected();
    // ================================================================================
    this.setTitle("Formation Top");
    Utilities.setApplicationIcon(this);
    // ================================================================================
    try {
      // The header is optional: if the image cannot be read, the dialog is built without it.
      try {
        URL resource = DialogLogViewFormationTop.class.getResource("/images/lasWorksLogoMedium.png");
        BufferedImage brandImage = ImageIO.read(resource);
        JLabel logo = new JLabel(new ImageIcon(brandImage));
        logo.setHorizontalAlignment(SwingConstants.LEFT);
        logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
        // ================================================================================
        JPanel headerInfoPanel = LogViewWidgetFactory.createHeaderInfoPanel(
            String.format("<html>%s Formation Top at the depth specified in this dialog</html>", ((createFormationTop) ? "Add" : "Edit")));
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(logo, BorderLayout.WEST);
        headerPanel.add(headerInfoPanel, BorderLayout.CENTER);
        // ================================================================================
        add(headerPanel, BorderLayout.NORTH);
      } catch (IOException e) {
        // DO NOTHING
      }
      // ================================================================================
      add(buildPanelMain(), BorderLayout.CENTER);
      // ================================================================================
      JButton okButton = new JButton("Save");
      // Both buttons route through actionPerformed; Cancel is added before Save, so Save sits
      // rightmost.
      okButton.setActionCommand(DIALOG_SAVE_COMMAND);
      okButton.addActionListener(this);
      // ================================================================================
      JButton cancelButton = new JButton("Cancel");
      cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
      cancelButton.addActionListener(this);
      // ================================================================================
      Box cmdRibbon = new Box(BoxLayout.X_AXIS);
      cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
      cmdRibbon.add(Box.createHorizontalGlue());
      cmdRibbon.add(cancelButton);
      cmdRibbon.add(okButton);
      // ================================================================================
      add(cmdRibbon, BorderLayout.SOUTH);
      // ================================================================================
      pack();
      // ================================================================================
      initUserFeedback();
    } catch (Throwable t) {
      // Any failure while building the form is logged and the dialog object is still returned,
      // possibly without some parts.
      LASExplorer.logExceptionAlert(t);
    } //try
  }

  /**
   * Used by Cancel, the close button, Escape and a successful save; clearing the singleton lets
   * the next showWindow start fresh.
   */
  public void close() {
    this.dispose();
    DialogLogViewFormationTop.singleton = null;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e == null) {
      return;
    } //if
    // Commands come from the combo box and buttons wired in the constructor and in
    // buildPanelFormationTop; other commands fall through to default and are ignored.
    String command = e.getActionCommand();
    switch (command) {
    case TOP_SELECT_COMMAND:
      doFormationTopSelect();
      break;
    case TOP_DELETE_COMMAND:
      doFormationTopDelete();
      break;
    case DIALOG_SAVE_COMMAND:
      doDialogSave();
      break;
    case DIALOG_CANCEL_COMMAND:
      doDialogCancel();
      break;
    default:
      break;
    } //switch
  }

  /**
   * Prefers the tops source recorded in the LAS ~OTHER section; if that is missing or empty, it
   * falls back to the source the user last saved as a preference.
   */
  private String retrieveSource(LASFile lasFile) {
    if (lasFile != null && lasFile.getOtherSection() != null) {
      OtherSection otherSection = lasFile.getOtherSection();
      String value = otherSection.retrieveTopsSource();
      if (!Utilities.isEmpty(value)) {
        return value;
      }
    }
    return AccessLogView.getLogViewFormationTopsSource();
  }

  /**
   * Keys are upper-cased so lookups from typed combo text ignore case.
   */
  private void addToAvailableTops(DaoFormationTop top) {
    formationTopsAvailable.put(top.getMnemonic().toUpperCase(), top);
  }

  /**
   * Editable so the user can type a new mnemonic; the blank first item at index 0 is the reset
   * target that Delete uses.
   */
  private JComboBox<String> createFormationTopOptions(String value) {
    JComboBox<String> result = new JComboBox<String>();
    result.setEditable(true);
    // ----------------------------------------
    result.addItem(""); // BLANK OPTION
    for (DaoFormationTop top : formationTopsAvailable.values()) {
      result.addItem(top.getMnemonic());
    }
    // ----------------------------------------
    if (!Utilities.isEmpty(value)) {
      // On an editable combo box, a value that is not in the list still becomes the shown
      // selection.
      result.setSelectedItem(value);
    }
    return result;
  }

  private JPanel buildPanelFormationTop() {
    // The stored depth is converted from LAS units to display units; if it does not parse, the
    // depth field starts empty.
    BigDecimal value = Utilities.parseNumber(formationTop.getDepth());
    if (value != null) {
      value = retrieveDepthValue(value);
    }
    // ================================================================================
    mnemonicComboBox = createFormationTopOptions(formationTop.getMnemonic());
    mnemonicComboBox.setActionCommand(TOP_SELECT_COMMAND);
    mnemonicComboBox.addActionListener(this);
    // ================================================================================
    deleteSavedTopButton = new JButton("Delete");
    deleteSavedTopButton.setToolTipText("Remove formation top mnemonic/description from remembered list");
    deleteSavedTopButton.setActionCommand(TOP_DELETE_COMMAND);
    deleteSavedTopButton.addActionListener(this);
    // Delete starts enabled only when the current mnemonic is in the remembered list.
    deleteSavedTopButton.setEnabled(formationTopsAvailable.containsKey(formationTop.getMnemonic().toUpperCase()));
    // ================================================================================
    this.descriptionField = new JTextField(Utilities.replaceEmpty(formationTop.getDescription()));
    this.sourceField = new JTextField(Utilities.replaceEmpty(formationTopSource));
    sourceField.setToolTipText("Identify who picked the top (the value will be written to the LAS ~OTHER section)");
    this.depthField = new JTextField(Utilities.replaceNullNumber(value, ""), 20);
    // ================================================================================
    JPanel result = new JPanel(new GridBagLayout());
    result.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
    // ================================================================================
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(0, 5, 5, 5);
    // ================================================================================
    int row = -1;
    // ----------------------------------------
    row++;
    // Grid: column 0 holds right-aligned labels, columns 1 to 2 the combo box, and column 3 the
    // Delete button; description and source span columns 1 to 3, and depth uses column 1 with its
    // unit in column 2.
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    result.add(new JLabel("Mnemonic:"), c);
    // ----------------------------------------
    c.gridx = 1;
    c.gridy = row;
    c.gridwidth = 2;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    result.add(mnemonicComboBox, c);
    // ----------------------------------------
    c.gridx = 3;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    result.add(deleteSavedTopButton, c);
    // ----------------------------------------
    row++;
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    result.add(new JLabel("Description:"), c);
    // ----------------------------------------
    c.gridx = 1;
    c.gridy = row;
    c.gridwidth = 3;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    result.add(descriptionField, c);
    // ----------------------------------------
    row++;
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    result.add(new JLabel("Source:"), c);
    // ----------------------------------------
    c.gridx = 1;
    c.gridy = row;
    c.gridwidth = 3;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    result.add(sourceField, c);
    // ----------------------------------------
    row++;
    c.gridx = 0;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    result.add(new JLabel("Depth:"), c);
    // ----------------------------------------
    c.gridx = 1;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    result.add(depthField, c);
    // ----------------------------------------
    c.gridx = 2;
    c.gridy = row;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    // The unit label follows the display choice, not the LAS file's own units.
    result.add(new JLabel(isMetricDepthDisplay ? "M" : "FT"), c);
    // --------------------------------------------------------------------------------
    return result;
  }

  private JPanel buildPanelMain() {
    JPanel configPanel = new JPanel();
    configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.Y_AXIS));
    configPanel.add(buildPanelFormationTop());
    // ================================================================================
    JPanel result = new JPanel(new BorderLayout());
    result.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 15));
    result.add(configPanel, BorderLayout.CENTER);
    return result;
  }

  private void initUserFeedback() {
    mnemonicComboBox.requestFocus();
  }

  /**
   * Example: with preference ORIGINAL, a file in "M" shows metres and a file in "FT" shows feet;
   * METRIC always shows metres; any other preference shows feet.
   */
  private boolean isMetricDepthDisplaySelected() {
    LogViewDisplayUnits userDisplayPreference = AccessLogView.getLogViewDepthDisplayUnits();
    if (userDisplayPreference == LogViewDisplayUnits.METRIC || // METRIC
        (userDisplayPreference == LogViewDisplayUnits.ORIGINAL && isLasFileMetric)) { // ORIGINAL LAS FILE UNIT
      return true; // DISPLAY DEPTH IN METRIC
    } else { // FALL BACK TO US CUSTOMARY
      return false; // DISPLAY DEPTH IN US CUSTOMARY
    }
  }

  /**
   * Applied to the stored depth for display; retrieveLASDepthValue passes the same two flags in
   * swapped order and is applied to the typed depth before it is stored.
   */
  private BigDecimal retrieveDepthValue(BigDecimal depthValue) {
    return LogViewConstant.retrieveDepthValue(depthValue, depthStepScale, isMetricDepthDisplay, isLasFileMetric);
  }

  private BigDecimal retrieveLASDepthValue(BigDecimal depthValue) {
    return LogViewConstant.retrieveDepthValue(depthValue, depthStepScale, isLasFileMetric, isMetricDepthDisplay);
  }

  // ================================================================================

  private void doFormationTopDelete() {
    // A null selection becomes an empty string before upper-casing.
    String mnemonic = Utilities.replaceNull((String) mnemonicComboBox.getSelectedItem()).toUpperCase();
    // ----------------------------------------
    if (formationTopsAvailable.containsKey(mnemonic)) {
      // Only the in-memory map changes here; the database row is deleted by the cleanup in
      // doFormationTopSave, so Cancel keeps it.
      formationTopsAvailable.remove(mnemonic);
      // ----------------------------------------
      mnemonicComboBox.removeActionListener(this);
      mnemonicComboBox.removeAllItems();
      mnemonicComboBox.addItem(""); // BLANK OPTION
      // ----------------------------------------
      for (DaoFormationTop top : formationTopsAvailable.values()) {
        mnemonicComboBox.addItem(top.getMnemonic());
      }
      mnemonicComboBox.addActionListener(this);
      // ----------------------------------------
    } else {
      // An unremembered mnemonic is cleared to the blank option; this fires TOP_SELECT, which also
      // clears the description.
      mnemonicComboBox.setSelectedIndex(0); // BLANK OPTION
      deleteSavedTopButton.setEnabled(false);
    }
    // ----------------------------------------
    descriptionField.setText("");
  }

  /**
   * A remembered mnemonic loads its description and enables Delete; a blank one clears both; a
   * newly typed mnemonic leaves the description and button unchanged.
   */
  private void doFormationTopSelect() {
    String mnemonic = Utilities.replaceNull((String) mnemonicComboBox.getSelectedItem()).toUpperCase();
    // ----------------------------------------
    if (formationTopsAvailable.containsKey(mnemonic)) {
      deleteSavedTopButton.setEnabled(true);
      DaoFormationTop top = formationTopsAvailable.get(mnemonic);
      descriptionField.setText(top.getDescription());
    } else if (Utilities.isEmpty(mnemonic)) {
      deleteSavedTopButton.setEnabled(false);
      descriptionField.setText("");
    }
  }

  /**
   * Stops at the first failure and focuses the offending field. Example: "TOP A" and "A.1" are
   * rejected, and so is " SHALE", because the check runs before save trims it.
   */
  private void doDialogValidation() {
    // Reset first so that a failure from an earlier attempt does not block a retry.
    validationMessage = null;
    String mnemonic = (String) mnemonicComboBox.getSelectedItem();
    if (Utilities.isEmpty(mnemonic)) {
      validationMessage = "Missing Formation Top mnemonic";
      mnemonicComboBox.requestFocus();
      return;
    } //if
    if (mnemonic.matches(".*[\\s\\.\\:].*")) {
      validationMessage = "Formation Top mnemonic cannot contain spaces, dots or colons";
      mnemonicComboBox.requestFocus();
      return;
    } //if
    // --------------------------------------------------------------------------------
    String depth = depthField.getText();
    if (!Utilities.isNumeric(depth)) { // DEPTH CANNOT BE EMPTY
      validationMessage = "Invalid Formation Top depth value";
      depthField.requestFocus();
      depthField.selectAll();
      return;
    } //if
  }

  /**
   * Runs inside the background work; mnemonic, description and source are trimmed and upper-cased
   * before anything is written.
   */
  private void doFormationTopSave() {
    try {
      String mnemonic = Utilities.replaceNull((String) mnemonicComboBox.getSelectedItem()).trim().toUpperCase();
      String description = descriptionField.getText().trim().toUpperCase();
      String sourceUser = sourceField.getText().trim().toUpperCase(); // USER TEXT
      // ================================================================================
      TopsSection topsSection = lasFile.getTopsSection();
      if (topsSection != null) {
        WellInfoSection wellSection = lasFile.getWellInfoSection();
        String unit = (wellSection == null) ? "" : wellSection.getUnitsText();
        // The typed depth is converted from display units to LAS units; text that BigDecimal
        // cannot parse throws and is reported through the catch below.
        BigDecimal depth = retrieveLASDepthValue(new BigDecimal(depthField.getText()));
        // ----------------------------------------
        if (!createFormationTop) { // EDIT FORMATION TOP
          // Updates the first row whose mnemonic and depth both match the originals, ignoring
          // case; if no row matches, nothing is changed, but the file is still marked updated.
          for (Top row : topsSection.getRows()) {
            if (row.getMnemonic().equalsIgnoreCase(originalFormationTopName) && row.getDepth().equalsIgnoreCase(originalFormationTopDepth)) {
              row.setMnemonic(mnemonic);
              row.setUnit(unit); //KEEP ORIGINAL UNIT IF WE CHANGE DEPTH DISPLAY BETWEEN US_CUSTOMARY TO METRIC
              row.setDepth(depth.toPlainString()); //ALWAYS STORE LAS DEPTH VALUE IN WELLBORE DEPTH UNIT
              row.setDescription(description);
              break;
            } //if
          } //for
        } else { // ADD NEW FORMATION TOP
          // The new row takes the well's depth unit, or an empty unit when there is no well
          // section.
          Top entry = new Top(mnemonic, unit, depth.toPlainString(), description);
          topsSection.addData(entry);
        } //if
          // ----------------------------------------
        topsSection.fireRowsChanged();
      } //if
        // ================================================================================
      OtherSection otherSection = lasFile.getOtherSection();
      // Records who picked the tops and the current date in the ~OTHER section.
      if (otherSection != null) {
        otherSection.replaceTopsSource(sourceUser);
        otherSection.replaceTopsDate(new Date());
      } //if
        // ================================================================================
      lasFile.setUpdated();
      // ================================================================================
      if (createFormationTop) { // NEW FORMATION TOP
        // Remembered as the default mnemonic that the constructor offers for the next new top.
        AccessLogView.setLogViewFormationTopsMnemonic(mnemonic);
      } //if
      AccessLogView.setLogViewFormationTopsSource(sourceUser);
      // ================================================================================
      boolean hasFormationTop = false;
      // Upsert by case-insensitive mnemonic: an existing database top gets the new description,
      // otherwise a new one is saved; either way it goes into the map, so the cleanup below keeps
      // it.
      for (DaoFormationTop formationTop : Database.getFormationTops()) {
        if (formationTop.getMnemonic().equalsIgnoreCase(mnemonic)) {
          hasFormationTop = true;
          formationTop.setDescription(description);
          addToAvailableTops(formationTop);
          Database.updateFormationTop(formationTop);
          break;
        } //if
      } //for
      if (!hasFormationTop) {
        DaoFormationTop formationTop = new DaoFormationTop(mnemonic);
        formationTop.setDescription(description);
        addToAvailableTops(formationTop);
        Database.saveFormationTop(formationTop);
      } //if
        // ================================================================================
        // CLEAN UP UNUSED FORMATION TOPS
      List<DaoFormationTop> currentTops = Database.getFormationTops();
      // Each database top missing from the map is deleted; this is how Delete removals are
      // persisted. The contains check relies on DaoFormationTop equality.
      Collection<DaoFormationTop> availableTops = formationTopsAvailable.values();
      for (DaoFormationTop top : currentTops) {
        if (!availableTops.contains(top)) {
          Database.deleteFormationTop(top);
        } //if
      } //for
        // ================================================================================
      AccessLogView.setLogViewShowFormationTops(true);
      parentWindow.fireWorkspaceChanged();
      parentWindow.getActiveWorkspace().refreshLogView(null, true);
    } catch (Throwable t) {
      // Setting the message makes the foreground step show it and leave the dialog open.
      validationMessage = "Error detected while adding formation top. Check logs for more information.";
      LASExplorer.logExceptionAlert(t);
    } //try
  }

  /**
   * Validation runs first, on the calling thread, because it reads fields and moves focus; the
   * background work saves only when it left no message.
   */
  private void doDialogSave() {
    doDialogValidation();
    // ----------------------------------------
    final DialogLogViewFormationTop dialog = this;
    // The foreground step reads validationMessage after the background work, so a message set by a
    // failed save is shown as well.
    TaskManager.doWorkUnknownDuration(this, "Formation Top", false,
        new BackgroundWork(this, TaskType.LOGVIEW_FORMATION_TOP) {

          /* SEPARATE THREAD */
          @Override
          public void doBackgroundWork() {
            if (dialog.validationMessage == null) {
              doFormationTopSave();
            } //if
          } //doBackgroundWork()

        }, new ForegroundWork(this, TaskType.LOGVIEW_FORMATION_TOP) {

          /* RUNS ON EVENT-DISPATCHING THREAD */
          @Override
          protected void doForegroundWork() {
            if (dialog.validationMessage != null) {
              JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
            } else {
              dialog.close();
            } //if
          } //doForegroundWork()
        });
  }

  /**
   * Closes without writing; Delete removals made in this session are lost because they lived only
   * in the map.
   */
  private void doDialogCancel() {
    this.close();
  }

}
