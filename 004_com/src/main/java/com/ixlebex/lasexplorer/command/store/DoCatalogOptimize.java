/*
 * Asks the user to confirm a lengthy catalog reorganization and, on a Yes answer, has Database
 * rebuild the catalog's table indexes.
 */
package com.ixlebex.lasexplorer.command.store;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.Database;

import javax.swing.JOptionPane;

/**
 * Rebuilds the catalog's table indexes for better performance.
 * 
 */
public class DoCatalogOptimize implements ICommand {

  @Override
  public String getId() {
    return "doCatalogOptimize";
  }

  @Override
  public boolean run() throws Exception {

    // initialize database to optimize performance
    int status = JOptionPane.showConfirmDialog(null,
      "This command takes approximately 5 minutes to organize the\n" +
      "catalog for optimal performance.  Do you want to continue?",
      "Optimize Catalog Performance", JOptionPane.YES_NO_OPTION);
    // Any answer other than Yes, including closing the dialog, skips the rebuild.
    if (status == JOptionPane.YES_OPTION) {
      Database.createTableIndicies();
    }

    // The result is false whether or not the indexes were rebuilt.
    return false;
  }
}
