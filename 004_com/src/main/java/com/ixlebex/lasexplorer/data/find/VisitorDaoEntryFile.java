/*
 * Visitor callbacks for a directory's start, a directory's finish and each file entry; every hook
 * here does nothing.
 */
package com.ixlebex.lasexplorer.data.find;

public class VisitorDaoEntryFile {
	
	public void visitDirectoryStart(DaoEntryDir dirEntryDao) {
	}
	
	public void visitDirectoryFinish(DaoEntryDir dirEntryDao) {
	}

	public void visitFile(DaoEntryFile entryFile) {
	}

}
