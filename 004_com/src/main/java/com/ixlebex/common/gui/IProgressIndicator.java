/*
 * A progress display that listens for property changes, can be shown, hidden, raised and disposed,
 * and can report cancellation through its nested callback.
 */
package com.ixlebex.common.gui;

import java.beans.PropertyChangeListener;

public interface IProgressIndicator extends PropertyChangeListener
{
  public int incrementProgress();
  public void updateMessage(String msg);
  public void setShowProgressOnTop(boolean b);
  public void setVisible(boolean b);
  public void dispose();
  
  public interface ICallback
  {
    public void cancelled();
  }
}
