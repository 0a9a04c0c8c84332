/*
 * Asks for a label under which to store an equation from the curve calculator, as a modal dialog.
 * OK rejects an empty label or one already known to Database, otherwise stores the equation, tells
 * the parent dialog through libraryEquationStored and closes. A static singleton limits it to one
 * dialog at a time, and close clears it.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogSaveEquation extends JDialog {
  private static final long serialVersionUID = 7979213703494794073L;

  /**
   * Holds the open dialog; while it is set, showWindow reuses it and ignores its new equation
   * argument, and close clears it so the next call builds a fresh dialog.
   */
  private static DialogSaveEquation singleton;

  /**
   * Centres the dialog horizontally and places it a third of the way down the usable screen; for a
   * 1920 by 1040 area and a 400 by 150 dialog that gives x = 760 and y = 296.
   */
  public static void showWindow(String equation, DialogCurveCalculate parentDialog) {

    if (singleton == null) {
      final DialogSaveEquation window = new DialogSaveEquation(equation, parentDialog);
      // Closing through close() rather than default disposal makes sure the singleton is cleared
      // along with the window.
      window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      window.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent we) {
          window.close();
        }
      });

      Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
      int frameWidth = window.getWidth();
      int frameHeight = window.getHeight();
      int framePositionX = (display.width - frameWidth) / 2;
      int framePositionY = (display.height - frameHeight) / 3;
      window.setLocation(framePositionX, framePositionY);
      window.setResizable(false);
      window.setModal(true);

      singleton = window;
    } 
    // Because the dialog is modal, this call blocks until the dialog is hidden or disposed.
    singleton.setVisible(true);
  }

  //------------------------------------------------------------------------------------
  // Implementation
  //------------------------------------------------------------------------------------

  private DialogCurveCalculate parentDialog;
  private String  equation;
  private JTextField equationLabel;

  /**
   * Any Throwable raised while building the controls is logged and reported through
   * logExceptionAlert, and construction carries on without rethrowing.
   */
  public DialogSaveEquation(String equation, DialogCurveCalculate parentDialog) {
    this.equation = equation;
    this.parentDialog = parentDialog;

    try {
      setTitle("Store Equation");

      JButton okButton = new JButton("OK");
      okButton.addActionListener (new ActionListener () {
        public void actionPerformed(ActionEvent event) {
          DialogSaveEquation dialog = DialogSaveEquation.this;
          try {
            String label = dialog.equationLabel.getText();
            // An empty label shows a message and returns, leaving the dialog open for another try.
            if (Utilities.isEmpty(label)) {
              JOptionPane.showMessageDialog(null, "Missing equation label");
              return;
            }
            
            // A non-null result means the label is already stored, which keeps labels unique in
            // the database.
            String equation = Database.getEquation(label);
            if (equation != null) {
              JOptionPane.showMessageDialog(null, "Equation label is already used; please enter a unique label");
              return;
            }
            
            // The parent is told about the label only after setEquation returns without an
            // SQLException.
            Database.setEquation(label, dialog.equation);
            dialog.parentDialog.libraryEquationStored(label);
            dialog.close();
          } catch (SQLException e) {
            LASExplorer.logExceptionAlert(e);
            dialog.close();
          }
        }
      });

      JButton cancelButton = new JButton("Cancel");
      cancelButton.addActionListener (new ActionListener () {
        public void actionPerformed(ActionEvent event) {
          DialogSaveEquation dialog = DialogSaveEquation.this;
          dialog.close();
        }
      });

      // The glue pushes Cancel and OK to the right edge, with a 20-pixel margin below and to the
      // right.
      Box cmdRibbon = new Box(BoxLayout.X_AXIS);
      cmdRibbon.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 20));
      cmdRibbon.add(Box.createHorizontalGlue());
      cmdRibbon.add(cancelButton);
      cmdRibbon.add(okButton);

      this.add(buildPanel(), BorderLayout.CENTER);
      this.add(cmdRibbon, BorderLayout.SOUTH);
      this.pack();

    } catch (Throwable t) {
      LASExplorer.logExceptionAlert(t);
    }
  }

  /**
   * Clearing the singleton after dispose lets the next showWindow call build a new dialog.
   */
  public void close() {
    this.dispose();
    singleton = null;
  }

  /**
   * Lays out a two-column grid with a caption and a text field that stretches horizontally; the
   * text field's 24-column width sets the preferred size that pack uses.
   */
  private JPanel buildPanel() {
    
    JPanel panel = new JPanel(new GridBagLayout());
    
    this.equationLabel = new JTextField(24);
    
    int row = 0;
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridx = 0; constraints.gridy = row;
    constraints.gridwidth = 1; constraints.weightx = 0;
    constraints.insets = new Insets(20, 20, 0, 4);
    panel.add(new JLabel("Label:"), constraints);
    constraints.gridx = 1; constraints.gridy = row++;
    constraints.gridwidth = 1; constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(20, 0, 0, 20);
    panel.add(this.equationLabel, constraints);
    
    // Vertical glue
    constraints.gridx = 0; constraints.gridy = row++;
    // The empty label spans both columns with weighty 1, taking up any extra height so the field
    // stays at the top.
    constraints.gridwidth = 2; constraints.weightx = 1; constraints.weighty = 1;
    panel.add(new JLabel(""), constraints);
    
    return panel;
  }

}
