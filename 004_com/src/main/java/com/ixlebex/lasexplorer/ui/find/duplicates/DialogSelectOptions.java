/*
 * Shows a modal, single-instance dialog where the user picks whether a duplicate-file search
 * compares file headers, data, or both, then starts the search. showWindow builds the dialog on
 * first use and shows that same instance until close() disposes it and clears the static
 * reference. The constructor builds the radio-button panel from the option index stored in
 * Database. Each radio button writes its index (0, 1 or 2) back to Database as soon as it is
 * clicked. The Find button turns the selected button into two flags and passes them to
 * WindowDuplicateFiles.showWindow.
 */
package com.ixlebex.lasexplorer.ui.find.duplicates;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class DialogSelectOptions extends JDialog {

  private static final long serialVersionUID = -3259121934344687063L;

  private static final String OPTION_HEADERS = "(Search will compare headers only)";
  private static final String OPTION_HEADERS_DATA = "(Search will compare headers & data - FILES MUST BE CLEANED)";
  private static final String OPTION_DATA = "(Search will compare data only - FILES MUST BE CLEANED)";

  /**
   * Holds the dialog between showWindow calls; close() resets it to null, so the next call builds
   * a new dialog that rereads the stored option.
   */
  private static DialogSelectOptions singleton;

  private JPanel panel;
  private JRadioButton buttonHeaders;
  private JRadioButton buttonHeadersData;
  private JRadioButton buttonData;
  private JLabel findMessage;

  // ---------------------------------------------------------------------------------------------
  // Static Methods
  // ---------------------------------------------------------------------------------------------

  public static DialogSelectOptions showWindow(final WindowFind guiPro) {

    if (singleton == null) {
      final DialogSelectOptions window = new DialogSelectOptions(guiPro);
      // Closing from the title bar is routed through close() rather than a default close action,
      // so the static reference is cleared as well as the window disposed.
      window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      window.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent we) {
          window.close();
        }
      });
      final Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
      int frameWidth = window.getWidth();
      int frameHeight = window.getHeight();
      // Centres the dialog horizontally and puts its top one third of the way down the free space.
      // On a 1920 by 1040 usable area, a 600 by 210 dialog lands at x = 660 and y = (1040 - 210) /
      // 3 = 276. The sizes are real only because the constructor already called pack().
      int framePositionX = (display.width - frameWidth) / 2;
      int framePositionY = (display.height - frameHeight) / 3;
      window.setLocation(framePositionX, framePositionY);
      window.setResizable(false);
      // Because the dialog is modal, setVisible(true) below does not return until the dialog is
      // hidden or disposed.
      window.setModal(true);
      singleton = window;
    }
    singleton.setVisible(true);
    return singleton;
  }

  public void close() {
    dispose();
    singleton = null;
  }

  // ---------------------------------------------------------------------------------------------
  // Private Constructor
  // ---------------------------------------------------------------------------------------------

  private DialogSelectOptions(final WindowFind guiPro) {
    Utilities.setApplicationIcon(this);
    setTitle("Find Duplicates");

    JButton buttonCancel = new JButton("Cancel");
    buttonCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        close();
      }
    });

    JButton buttonOK = new JButton("Find");
    buttonOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The dialog is disposed first, so it is gone before the results window opens. The owner
        // window shows a wait cursor while WindowDuplicateFiles.showWindow runs, and passing null
        // afterwards restores the default cursor.
        close();
        guiPro.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Maps the radio choice to two flags: Headers Only gives (true, false), Headers and Data
        // gives (true, true), and Data Only gives (false, true).
        boolean compareHeaders = (buttonHeaders.isSelected() || buttonHeadersData.isSelected());
        boolean compareData = (buttonHeadersData.isSelected() || buttonData.isSelected());
        WindowDuplicateFiles.showWindow(guiPro, compareHeaders, compareData);
        guiPro.setCursor(null);
      }
    });

    Box cmdRibbon = new Box(BoxLayout.X_AXIS);
    cmdRibbon.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    cmdRibbon.add(Box.createHorizontalGlue());
    cmdRibbon.add(buttonCancel);
    cmdRibbon.add(buttonOK);

    add(buildPanel(), BorderLayout.CENTER);
    add(cmdRibbon, BorderLayout.SOUTH);
    // Sizes the dialog to its contents; showWindow reads this size to position it.
    pack();
  }

  // ---------------------------------------------------------------------------------------------
  // Private Methods
  // ---------------------------------------------------------------------------------------------

  private JPanel buildPanel() {
    JLabel label1;
    GridBagConstraints constraints;
    int currentRow;

    // Stored option index: 0 is headers only, 1 is headers and data, 2 is data only. Any other
    // value selects no radio button, and the message falls through to the data-only text.
    int findFilesOption = Database.getFindFilesOption();

    panel = new JPanel(new GridBagLayout());

    try {
      URL resource = DialogSelectOptions.class.getResource("/images/lasWorksLogoMedium.png");
      BufferedImage image = ImageIO.read(resource);
      label1 = new JLabel(new ImageIcon(image));
      label1.setHorizontalAlignment(SwingConstants.LEFT);
      label1.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
    }
    catch (IOException ignore) {
      label1 = null;
    }

    this.buttonHeaders = new JRadioButton("Headers Only");
    this.buttonHeaders.setFocusable(false);
    this.buttonHeaders.setSelected(findFilesOption == 0);
    // Each listener updates the explanation line and stores its index in Database at once, so the
    // choice is kept even if the user then presses Cancel.
    this.buttonHeaders.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        findMessage.setText(OPTION_HEADERS);
        Database.setFindFilesOption(0);
      }
    });

    buttonHeadersData = new JRadioButton("Headers and Data");
    buttonHeadersData.setFocusable(false);
    buttonHeadersData.setSelected(findFilesOption == 1);
    buttonHeadersData.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        findMessage.setText(OPTION_HEADERS_DATA);
        Database.setFindFilesOption(1);
      }
    });

    buttonData = new JRadioButton("Data Only");
    buttonData.setFocusable(false);
    buttonData.setSelected(findFilesOption == 2);
    buttonData.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        findMessage.setText(OPTION_DATA);
        Database.setFindFilesOption(2);
      }
    });

    // The group makes the three buttons mutually exclusive; the Find handler in the constructor
    // reads whichever one is selected.
    ButtonGroup group = new ButtonGroup();
    group.add(buttonHeaders);
    group.add(buttonHeadersData);
    group.add(buttonData);

    findMessage = new JLabel((findFilesOption == 0 ? OPTION_HEADERS
      : findFilesOption == 1 ? OPTION_HEADERS_DATA : OPTION_DATA));

    // Row 1 holds the logo, the caption and the three buttons in columns 0 to 4. gridy is
    // pre-incremented, so the first row used is 1, not 0.
    currentRow = 0;
    constraints = new GridBagConstraints();
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridx = 0;
    constraints.gridy = ++currentRow;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(label1, constraints);

    constraints.gridx = 1;
    constraints.gridy = currentRow;
    constraints.weightx = 0.0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(20, 10, 0, 0);
    panel.add(new JLabel("Comparison Criteria:"), constraints);

    constraints.gridx = 2;
    constraints.insets = new Insets(20, 10, 0, 10);
    constraints.anchor = GridBagConstraints.WEST;
    panel.add(buttonHeaders, constraints);

    constraints.gridx = 3;
    panel.add(buttonHeadersData, constraints);

    constraints.gridx = 4;
    panel.add(buttonData, constraints);

    // An empty label in column 5 with weightx 1.0 takes all spare width, which keeps the other
    // cells packed to the left.
    constraints.gridx = 5;
    constraints.weightx = 1.0;
    constraints.insets = new Insets(20, 0, 0, 20);
    panel.add(new JLabel(""), constraints);

    // Row 2 puts the explanation under the caption and the first two buttons by spanning columns 1
    // to 3. weightx and insets are reset here because the same constraints object is reused from
    // row 1.
    constraints.gridx = 1;
    constraints.gridy = ++currentRow;
    constraints.gridwidth = 3;
    constraints.weightx = 0.0;
    constraints.insets = new Insets(0, 10, 0, 0);
    panel.add(findMessage, constraints);

    return panel;
  }
}
