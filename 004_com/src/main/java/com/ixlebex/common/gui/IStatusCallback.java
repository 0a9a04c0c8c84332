/*
 * A single-method sink that receives status text messages.
 */
package com.ixlebex.common.gui;

public interface IStatusCallback
{
  public void postMessage(String message);
}
