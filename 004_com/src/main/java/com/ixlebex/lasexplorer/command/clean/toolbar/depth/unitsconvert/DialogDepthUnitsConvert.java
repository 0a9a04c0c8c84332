package com.ixlebex.lasexplorer.command.clean.toolbar.depth.unitsconvert;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigDecimal;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Builds and controls the dialog that is used to convert the file's depth units.
 *
 */
public class DialogDepthUnitsConvert extends JDialog {

  private static final long serialVersionUID = -7222142352121170516L;

  /** The run-time generated, singleton panel. */
  private static DialogDepthUnitsConvert singleton;

  /** The command that display this dialog. */
  private DoDepthUnitsConvert command;

  /** The dialog's panel. */
  private JPanel panel;

  /** UI controls. */
  private JLabel labelDepthStart;

  /** UI controls. */
  private JLabel fieldDepthStart;

  /** UI controls. */
  private JLabel labelDepthStop;

  /** UI controls. */
  private JLabel fieldDepthStop;

  /** UI controls. */
  private JLabel labelDepthStep;

  /** UI controls. */
  private JTextField fieldDepthStep;

  /** UI controls. */
  private JRadioButton buttonUnitsMetric;

  /** UI controls. */
  private JButton buttonOK;

  /** The current start depth. */
  private BigDecimal fileDepthStart;

  /** The current stop depth. */
  private BigDecimal fileDepthStop;

  /** The current depth step. */
  private BigDecimal fileDepthStep;

  /** True if the file's current depth units are metric. */
  private boolean fileUnitsIsMetric;

  /** The factor by which to multiply the depths, or null if no conversion is needed. */
  private BigDecimal depthConversionFactor;

  /** The new depth step. */
  private BigDecimal newDepthStep;

  /** True once the constructor has built the whole dialog. */
  private boolean built;


  /**
   * Builds the single runtime instance of this dialog and displays it.
   *
   * @param command The command that invoked this dialog.
   */
  public static void showWindow(DoDepthUnitsConvert command) {

    // Create the singleton on the first call.
    if (singleton == null) {
      DialogDepthUnitsConvert window = new DialogDepthUnitsConvert(command);
      if (!window.built) {
        window.dispose();
        return;
      }
      // Closing goes through close() so the singleton is cleared as well as the window disposed.
      window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

      // Define a window-closing event-handler.
      window.addWindowListener(new WindowAdapter() {

        @Override
        public void windowClosing(WindowEvent we) {
          window.close();
        }
      });

      Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
      int frameWidth = window.getWidth();
      int frameHeight = window.getHeight();
      // The dialog is centred horizontally and placed one third down the usable screen area. This
      // relies on pack() in the constructor having sized it. Example: a 1920x1040 area and a
      // 400x300 dialog give (760, 246).
      int framePositionX = (display.width - frameWidth) / 2;
      int framePositionY = (display.height - frameHeight) / 3;
      window.setLocation(framePositionX, framePositionY);
      window.setResizable(false);
      window.setModal(true);

      singleton = window;
    }

    // The dialog is modal, so this call blocks until the dialog is hidden or disposed.
    singleton.setVisible(true);
  }


  /**
   * Build the dialog panel and define the event-handlers for its controls.
   *
   * @param command The command that display this dialog.
   */
  public DialogDepthUnitsConvert(DoDepthUnitsConvert command) {
    this.command = command;
    LASFile lasFile = command.getLasFile();

    try {
      String windowTitle = "Convert Depth Units";
      setTitle(windowTitle);

      // Define the command buttons to be displayed.
      // Define the OK button, initially disabled.
      buttonOK = new JButton("OK");
      // OK stays disabled until the step field is confirmed or loses focus, or a units button is
      // clicked. Only those handlers set newDepthStep and depthConversionFactor.
      buttonOK.setEnabled(false);
      buttonOK.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent event) {
          DialogDepthUnitsConvert dialog = DialogDepthUnitsConvert.this;
          boolean depthUnitsMetric = dialog.buttonUnitsMetric.isSelected();
          // The start is parsed back from the label text, which the handlers rewrite.
          // depthConversionFactor is still null unless a units button was clicked, and a null
          // factor requests no conversion.
          dialog.command.doCommand(new BigDecimal(dialog.fieldDepthStart.getText()), dialog.depthConversionFactor,
              dialog.newDepthStep, depthUnitsMetric);
          dialog.close();
        }
      });

      // Define the Cancel button.
      JButton buttonCancel = new JButton("Cancel");
      buttonCancel.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent event) {
          DialogDepthUnitsConvert dialog = DialogDepthUnitsConvert.this;
          dialog.close();
        }
      });

      // Order the command buttons horizontally, right-justified.
      Box cmdRibbon = new Box(BoxLayout.X_AXIS);
      cmdRibbon.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 20));
      cmdRibbon.add(Box.createHorizontalGlue());
      cmdRibbon.add(buttonCancel);
      cmdRibbon.add(buttonOK);

      // Build the dialog.
      add(buildPanel(lasFile), BorderLayout.CENTER);
      add(cmdRibbon, BorderLayout.SOUTH);
      pack();

      // Set the focus to the first button.
      buttonUnitsMetric.grabFocus();
      built = true;

    } catch (Throwable t) {
      // A failure while building is reported here; showWindow then disposes the window unshown.
      LASExplorer.logExceptionAlert(t);
    }
  }


  /**
   * Close the window.
   */
  public void close() {
    this.dispose();
    // Clearing the singleton makes the next showWindow build a new dialog for its own command and
    // read the file's current depths again.
    singleton = null;
  }


  /**
   * Build the dialog's single panel.
   *
   * @return The dialog panel containing all of its controls.
   * @throws ExceptionDoesNotExist
   */
  private JPanel buildPanel(LASFile lasFile) throws ExceptionDoesNotExist {
    WellInfoSection wellSection = lasFile.getWellInfoSection();

    // Extract and store the current well-file characteristics.
    fileDepthStart = new BigDecimal(wellSection.getDepthStartText());
    fileDepthStop = new BigDecimal(wellSection.getDepthStopText());
    fileDepthStep = new BigDecimal(wellSection.getDepthStepText());
    // Any units text other than "M" or "m", including null, is treated as feet.
    fileUnitsIsMetric = "M".equalsIgnoreCase(wellSection.getUnitsText());

    // Format the depth-step.
    int numFractionalDigits = Utilities.getNumFractionalDigits(fileDepthStep.toPlainString());
    // The start is shown from its integer part, formatted with the step's fractional digits.
    // Example: start 1234.5 with step 0.25 is formatted from 1234 with 2 fractional digits.
    String depthStartText = Utilities.format(fileDepthStart.intValue(), numFractionalDigits);

    panel = new JPanel(new GridBagLayout());

    // Display LAS logo.
    JLabel logo;
    try {
      URL resource = DialogDepthUnitsConvert.class.getResource("/images/lasWorksLogoMedium.png");
      BufferedImage brandImage = ImageIO.read(resource);
      logo = new JLabel(new ImageIcon(brandImage));
      logo.setHorizontalAlignment(SwingConstants.LEFT);
      logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));

    } catch (IOException ignore) {
      // The logo was not found, so don't display it.
      logo = null;
    }

    // Build the header label.
    JLabel header = new JLabel("Specify the desired depth units");

    labelDepthStart = new JLabel("Start Depth (" + wellSection.getUnitsText() + "):");
    fieldDepthStart = new JLabel(depthStartText);

    labelDepthStop = new JLabel("Stop Depth (" + wellSection.getUnitsText() + "):");
    fieldDepthStop = new JLabel(fileDepthStop.toPlainString());

    labelDepthStep = new JLabel("Step (" + wellSection.getUnitsText() + "):");
    // Only the step is editable. Start and stop are labels that the handlers rewrite and that OK
    // reads back.
    fieldDepthStep = new JTextField(fileDepthStep.toPlainString(), 7); // Provide for 7 characters.

    fieldDepthStep.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        depthStepChanged();
      }
    });

    // Leaving the field re-runs the same check as pressing Enter.
    fieldDepthStep.addFocusListener(new FocusListener() {

      @Override
      public void focusGained(FocusEvent event) {}

      @Override
      public void focusLost(FocusEvent event) {
        depthStepChanged();
      }
    });

    // Add the units dynamic radio buttons and selection logic. There are two mutually-exclusive radio buttons.
    buttonUnitsMetric = new JRadioButton("M");
    buttonUnitsMetric.setSelected(fileUnitsIsMetric);

    buttonUnitsMetric.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        depthUnitsChanged(true);
      }
    });

    JRadioButton buttonUnitsFeet = new JRadioButton("F");
    buttonUnitsFeet.setSelected(!fileUnitsIsMetric);

    buttonUnitsFeet.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent ae) {
        depthUnitsChanged(false);
      }
    });

    // The group keeps exactly one of M and F selected.
    ButtonGroup groupUnits = new ButtonGroup();
    groupUnits.add(buttonUnitsMetric);
    groupUnits.add(buttonUnitsFeet);

    // Layout the panel using a GridBagLayout.
    int row = 0;
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.NONE;

    // Place the logo.
    constraints.gridx = 0;
    constraints.gridy = row;
    constraints.gridwidth = 1;
    // Spans all six rows: header, units, start, stop, step and the bottom filler.
    constraints.gridheight = 6;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(0, 0, 0, 10);
    if (logo != null) {
      panel.add(logo, constraints);
    }

    // Place the header definition.
    constraints.gridx = 1;
    constraints.gridy = row;
    constraints.gridwidth = 3;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(20, 0, 0, 4);
    panel.add(header, constraints);

    // Add a padding cell to right-justify the field.
    constraints.gridx = 5;
    constraints.gridy = row++;
    constraints.gridwidth = 1;
    constraints.weightx = 1;
    constraints.insets = new Insets(20, 0, 0, 20);
    panel.add(new JLabel(""), constraints);

    // Place the units field and radio buttons.
    constraints.gridx = 1;
    constraints.gridy = row;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(20, 0, 0, 4);
    panel.add(new JLabel("Units:"), constraints);

    constraints.gridx = 2;
    constraints.gridy = row;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(20, 0, 0, 4);
    panel.add(buttonUnitsMetric, constraints);

    constraints.gridx = 3;
    constraints.gridy = row;
    constraints.gridwidth = 1;
    constraints.insets = new Insets(20, 0, 0, 0);
    panel.add(buttonUnitsFeet, constraints);

    // Add a padding cell to right-justify the field.
    constraints.gridx = 4;
    constraints.gridy = row++;
    constraints.gridwidth = 1;
    constraints.weightx = 1;
    constraints.insets = new Insets(20, 0, 0, 20);
    panel.add(new JLabel(""), constraints);

    // Place the start-depth definition.
    constraints.gridx = 1;
    constraints.gridy = row;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(6, 0, 0, 4);
    panel.add(labelDepthStart, constraints);

    constraints.gridx = 2;
    constraints.gridy = row;
    constraints.gridwidth = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(6, 6, 0, 4);
    panel.add(fieldDepthStart, constraints);

    // Add a padding cell to right-justify the field.
    constraints.gridx = 4;
    constraints.gridy = row++;
    constraints.gridwidth = 1;
    constraints.weightx = 1;
    constraints.insets = new Insets(6, 0, 0, 20);
    panel.add(new JLabel(""), constraints);

    // Place the stop-depth definition.
    constraints.gridx = 1;
    constraints.gridy = row;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(8, 0, 0, 4);
    panel.add(labelDepthStop, constraints);

    constraints.gridx = 2;
    constraints.gridy = row;
    constraints.gridwidth = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(8, 6, 0, 4);
    panel.add(fieldDepthStop, constraints);

    // Add a padding cell to right-justify the field.
    constraints.gridx = 4;
    constraints.gridy = row++;
    constraints.gridwidth = 1;
    constraints.weightx = 1;
    constraints.insets = new Insets(8, 0, 0, 20);
    panel.add(new JLabel(""), constraints);

    // Place the depth-step definition.
    constraints.gridx = 1;
    constraints.gridy = row;
    constraints.gridwidth = 1;
    constraints.weightx = 0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(4, 0, 0, 4);
    panel.add(labelDepthStep, constraints);

    constraints.gridx = 2;
    constraints.gridy = row;
    constraints.gridwidth = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(4, 6, 0, 4);
    panel.add(fieldDepthStep, constraints);

    // Add a padding cell to right-justify the field.
    constraints.gridx = 4;
    constraints.gridy = row++;
    constraints.gridwidth = 1;
    constraints.weightx = 1;
    constraints.insets = new Insets(4, 0, 0, 20);
    panel.add(new JLabel(""), constraints);

    // Add a padding cell to pack the panel.
    constraints.gridx = 1;
    constraints.gridy = row++;
    constraints.gridwidth = 4;
    constraints.weightx = 1;
    // The weights on this last filler absorb the extra space, so the rows stay packed at the top
    // left.
    constraints.weighty = 1;

    panel.add(new JLabel(""), constraints);
    return panel;
  }


  /**
   * Reformat the start & stop depths when the depth step changes.
   */
  private void depthStepChanged() {
    String stepText = fieldDepthStep.getText();
    boolean stepIsEmpty = Utilities.isEmpty(stepText);
    buttonOK.setEnabled(!stepIsEmpty);

    // An empty step leaves newDepthStep and the shown depths as they were.
    if (stepIsEmpty) {
      return;
    }

    // Fractional digits are counted from the typed text, not from the parsed value.
    int numFractionalDigits = Utilities.getNumFractionalDigits(stepText);

    try {
      newDepthStep = new BigDecimal(stepText);

    } catch (Exception e) {
      // An unparsable step clears newDepthStep and keeps OK disabled until a later check succeeds.
      buttonOK.setEnabled(false);
      JOptionPane.showMessageDialog(null, "Invalid Step");
      newDepthStep = null;
      return;
    }

    // Start and stop are read back from the labels. Each step edit therefore snaps the stop left
    // by the previous edit, not the file's stop.
    BigDecimal depthStart = new BigDecimal(fieldDepthStart.getText());
    BigDecimal depthStop = new BigDecimal(fieldDepthStop.getText());

    // Counts the whole steps that fit between the shown start and stop. The int cast truncates, so
    // the stop snaps onto the step grid below it. Example: start 100, stop 105.3 and step 0.5 give
    // 10 steps, so the stop becomes 105.0.
    int numStepsToDepthStop = (int) ((depthStop.floatValue() - depthStart.floatValue()) / newDepthStep.floatValue());
    depthStop = depthStart.add(new BigDecimal(numStepsToDepthStop).multiply(newDepthStep));

    // Force the depth start and stop values to have the same number of fractional digits as the depth step.
    fieldDepthStart.setText(Utilities.format(depthStart, numFractionalDigits));
    fieldDepthStop.setText(Utilities.format(depthStop, numFractionalDigits));
  }


  /**
   * Convert the start and stop depths when the depth units change.
   *
   * @param metricIsDesired True if the metric depth units are desired; otherwise false.
   */
  private void depthUnitsChanged(boolean metricIsDesired) {
    String stepText = fieldDepthStep.getText();
    boolean stepIsEmpty = Utilities.isEmpty(stepText);
    // OK here depends only on whether the step text is empty; the step field is then overwritten
    // with the converted file step.
    buttonOK.setEnabled(!stepIsEmpty);

    // Determine the conversion factor.
    if (fileUnitsIsMetric && metricIsDesired) {
      // Nothing needs to be converted.
      depthConversionFactor = null;

    } else if (fileUnitsIsMetric && !metricIsDesired) {
      // Convert from metric to US.
      depthConversionFactor = new BigDecimal("3.28084");

    } else if (!fileUnitsIsMetric && metricIsDesired) {
      // Convert from US to metric.
      depthConversionFactor = new BigDecimal("0.3048");

    } else {
      // Nothing needs to be converted.
      depthConversionFactor = null;
    }

    // Conversion always starts from the values read from the file, not from the shown ones.
    // Toggling the units back and forth therefore never compounds the factor, and it replaces any
    // step typed earlier.
    BigDecimal depthStart = fileDepthStart;
    BigDecimal depthStop = fileDepthStop;
    BigDecimal depthStep = fileDepthStep;
    int numFractionalDigits = Utilities.getNumFractionalDigits(fileDepthStep.toPlainString());

    if (depthConversionFactor != null) {
      // Only the start is cut to a whole number after conversion; the stop and step keep their
      // fractions. Example: 1000 F times 0.3048 is 304.8, and the start shows as 304.
      depthStart = new BigDecimal(depthStart.multiply(depthConversionFactor).intValue());
      depthStop = depthStop.multiply(depthConversionFactor);
      depthStep = depthStep.multiply(depthConversionFactor);
    }
    // The step passed to OK is formatted to the file step's fractional digits, the same text
    // written to the step field below. Example: a 0.5 F step becomes 0.1524 before formatting to
    // one fractional digit.
    newDepthStep = new BigDecimal(Utilities.format(depthStep, numFractionalDigits));

    // Force the depth start, stop, and step values to have the same number of fractional digits.
    fieldDepthStart.setText(Utilities.format(depthStart, numFractionalDigits));
    fieldDepthStop.setText(Utilities.format(depthStop, numFractionalDigits));
    fieldDepthStep.setText(Utilities.format(depthStep, numFractionalDigits));

    String depthUnits = metricIsDesired ? "M" : "F";
    labelDepthStart.setText("Start Depth (" + depthUnits + "):");
    labelDepthStop.setText("Stop Depth (" + depthUnits + "):");
    labelDepthStep.setText("Step (" + depthUnits + "):");
  }
}
