/*
 * A Table subclass that only passes the given model to the Table constructor.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

public class TableDataSection extends Table {
	private static final long serialVersionUID = -755214722295882502L;

	public TableDataSection(javax.swing.table.TableModel tableModel) {
		super(tableModel);
	}	
}
