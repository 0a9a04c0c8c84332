/*
 * An entry point that starts the main application in store-service mode.
 */
package com.ixlebex.lasexplorer;

public class LASStoreService extends LASExplorer
{
  private static final long serialVersionUID = -8287989695956145842L;

  public static void main(String[] args) throws Exception
  {
    // The mode is set before delegating so that code which checks it sees store-service mode from
    // the first moment; for example, DialogWorking hides itself in this mode.
    LASExplorer.APP_MODE = AppMode.STORE_SERVICE;
    LASExplorer.main(args);
  }
}
