/*
 * Shows a small always-on-top window with a progress bar and an optional Cancel button while work
 * runs elsewhere. Callers get it only through the create factories, which build it, size it and
 * center it. The constructor places the Cancel button only when a cancel callback is given; a
 * click on it calls that callback. Progress arrives as "progress" property-change events, and a
 * value of 100 closes and disposes the window.
 */
package com.ixlebex.common.gui;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class DialogWorking extends JDialog implements IProgressIndicator
{
  private static final long serialVersionUID = -7469061983760183426L;

  private JProgressBar progressBar;
  /**
   * Null when the dialog was built without cancel support; the constructor then leaves the Cancel
   * button off.
   */
  private IProgressIndicator.ICallback cancelCallback;

  public static DialogWorking create(String title)
  {
    return create(title, null);
  }

  /**
   * The dialog is packed first so that its preferred height is known. The width is then fixed at
   * 300, and the dialog is centered in the usable screen area. For example, a 1920-wide area gives
   * x = (1920 - 300) / 2 = 810.
   */
  public static DialogWorking create(String title, IProgressIndicator.ICallback cancelCallback)
  {
    DialogWorking dialog = new DialogWorking(title,cancelCallback);

    dialog.pack();

    int dialogWidth = 300;
    int dialogHeight = dialog.getHeight();
    dialog.setSize(dialogWidth, dialogHeight);

    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Rectangle display = env.getMaximumWindowBounds();
    int dialogPositionX = (display.width - dialogWidth) / 2;
    int dialogPositionY = (display.height - dialogHeight) / 2;
    dialog.setLocation(new Point(dialogPositionX, dialogPositionY));
    
    dialog.setAlwaysOnTop(true);

    return dialog;
  }

  private DialogWorking(String title,IProgressIndicator.ICallback cancelCallback)
  {
    this.cancelCallback = cancelCallback;
    // In store-service mode the dialog is hidden from the start.
    if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE)
    {
      setVisible(false);
    }
    Utilities.setApplicationIcon(this);

    // build the components
    this.progressBar = new JProgressBar(0, 100);
    // Indeterminate mode shows activity until real progress values arrive.
    progressBar.setIndeterminate(true);
    progressBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

    JButton buttonCancel = new JButton("Cancel");
    buttonCancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event)
      {
        // This reads the constructor parameter rather than the field, so the listener keeps the
        // callback passed at construction.
        if (cancelCallback != null)
          cancelCallback.cancelled();
      }
    });

    // build general panel - to contain progress bar & cancel button
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    panel.setOpaque(true);
    setContentPane(panel);
    setTitle(title);
    Utilities.setApplicationIcon(this);

    // build layout constraint context descriptors
    GridBagConstraints constraints = new GridBagConstraints();

    // progress bar
    constraints.gridx = 0;
    // The grid starts at row 1 because row 0 is never used. Only relative row order matters to
    // GridBagLayout.
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = new Insets(4, 0, 4, 10);
    panel.add(progressBar, constraints);
    
    if (this.cancelCallback != null)
    {
      // cancel button, only when cancelling is supported
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.insets = new Insets(10, 10, 10, 10);
      panel.add(buttonCancel, constraints);
    }
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    // Events for other properties are ignored.
    if ("progress" == evt.getPropertyName())
    {
      int progress = (Integer) evt.getNewValue();
      progressBar.setValue(progress);
      // Reaching exactly 100 means the work is done, so the window is released. Later events would
      // update a disposed dialog.
      if (progress == 100)
        this.dispose();
    }
  }

  public int incrementProgress()
  {
      return 0;
  }
  
  public void updateMessage(String msg)
  {
  }
  
  public void setShowProgressOnTop(boolean opTop)
  {
      super.setAlwaysOnTop(opTop);
  }
}
