/*
 * Presents a tree of DaoEntryRef and DaoEntryDir entries to Swing as a TreeModel, and collects
 * add, update and delete commands in three pending lists guarded by this object's lock. The commit
 * methods snapshot those lists into a DoUICommands runner: commitTransaction posts it to the Swing
 * event thread, while commitTransactionSync runs it at once on the calling thread. The runner
 * applies adds (scan model only), then updates, then deletes. Each applied command is written to
 * Database and reported to the tree listeners. Deletions can be held back across commits, and
 * large removals run as a TaskManager task.
 */
package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.exception.ExceptionIncomplete;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.CRUDCommand;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.command.find.tasks.TaskFindLASFiles;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.debug.Config.ConfigType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class FilesTreeModel implements TreeModel {
	// ATTRIBUTES
	private static final int DISPLAY_WORKING_DIALOG_THRESHOLD = 10;
	
	private WindowFind gui;
	/**
	 * When false, scanned entries are marked invisible and no command is queued for them; it
	 * starts true only for SCAN_MODEL.
	 */
	private boolean updateUI;
	private TModelType modelType;
	private DaoEntryRef treeModelRoot;
	private List<TreeModelListener> treeModelListeners = new ArrayList<TreeModelListener>();
	
	/**
	 * Pending commands, read and cleared only inside synchronized methods or in the DoUICommands
	 * constructor called from them.
	 */
	private List<CRUDCommand> editsAdd;
	private List<CRUDCommand> editsUpdate;
	private List<CRUDCommand> editsDelete;
	
	// CONSTRUCTOR
	public FilesTreeModel(TModelType modelType, WindowFind gui) {
		this.gui = gui;
		this.updateUI = modelType == TModelType.SCAN_MODEL ? true : false;
		this.modelType = modelType;
		
		editsAdd = new ArrayList<CRUDCommand>();
		editsUpdate = new ArrayList<CRUDCommand>();
		editsDelete = new ArrayList<CRUDCommand>();
				
		// Make the root-directory for the TreeModel
		boolean includeInvisible = this.modelType == TModelType.SCAN_MODEL;
		DaoEntryDir rootDir = DaoEntryDir.makeRoot(includeInvisible);
		this.treeModelRoot = new DaoEntryRef(rootDir, includeInvisible);
	}

	// INTERFACE IMPLEMENTATION
	@Override
	public Object getRoot() {
		return treeModelRoot;
	}

	@Override
	public Object getChild(Object parent, int index) {		
		// No directory check here, unlike getChildCount, so this relies on being asked only for
		// nodes with children.
		DaoEntryRef directoryRef = (DaoEntryRef) parent;
		DaoEntryDir directory = (DaoEntryDir) directoryRef.getFile();
		return directory.getChildRef(index);
	}

	@Override
	public int getChildCount(Object parent) {
		DaoEntryRef directoryRef = (DaoEntryRef) parent;
		if (!directoryRef.isDirectory()) {
			// Short-circuit to simplify code
			return 0;		// EXIT
		}
		
		DaoEntryDir directory = (DaoEntryDir) directoryRef.getFile();
		return directory.getNumChildren();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		DaoEntryRef directoryRef = (DaoEntryRef) parent;
		DaoEntryDir directory = (DaoEntryDir) directoryRef.getFile();
		// The child is looked up by entry id rather than by object, so a different DaoEntryRef for
		// the same entry still finds its index.
		long childEntryId = ((DaoEntryRef)child).getEntryId();
		return directory.getChildIndex(childEntryId);
	}

	@Override
	public boolean isLeaf(Object node) {
		DaoEntryRef daoEntryRef = (DaoEntryRef) node;
		boolean isFile = !daoEntryRef.isDirectory();
		if (isFile) {
			return true;
		}
		
		// This is a directory that does not yet exist
		if (daoEntryRef.getEntryId() == 0L) {
			return false;
		}
		
		// This is a directory
		DaoEntryDir daoEntryDir = (DaoEntryDir) daoEntryRef.getFile();
		if (daoEntryDir.getNumChildren() == 0) {
			return true;		// Empty directory
		}

		return false;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		// Not Used
	}

	@Override
	public void addTreeModelListener(TreeModelListener listener) {
		treeModelListeners.add(listener);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener listener) {
		treeModelListeners.remove(listener);
	}
	
	// ACCESSOR
	public TModelType getModelType() {
		return modelType;
	}

	public void setUpdateUI(boolean value) {
		updateUI = value;
		
	}
	
	/**
	 * Drops cached data under the root and fires treeStructureChanged at the root, so listeners
	 * reload the whole tree.
	 */
	public void clearCache() {
		treeModelRoot.clearCache();
		
		TreeModelEvent event = makeTreeModelEvent(treeModelRoot.getFile());
		for(TreeModelListener listener : treeModelListeners) {
			listener.treeStructureChanged(event);
		}
	}
	
	// BUSINESS METHODS
	public void addRootEntry(DaoEntryFile child) {
		// Root entries follow the same visibility rule as any scanned entry.
		DaoEntryDir parent = (DaoEntryDir)treeModelRoot.getFile();
		addEntryScanned(parent, child);
	}
	
	public synchronized void addEntryScanned(DaoEntryDir parent, DaoEntryFile child) {
		// Only a scan model with updateUI on queues the add; otherwise the child is just marked
		// invisible.
		boolean isVisible = updateUI && modelType == TModelType.SCAN_MODEL;
		child.setVisible(isVisible);
		if (isVisible) {
			CRUDCommand command = CRUDCommand.addEntry(parent, child);
			editsAdd.add(command);
		}
	}

	public void updateEntryScanned(DaoEntryFile child) {
		updateEntry(child, false);
	}

	public void updateEntryAlways(DaoEntryFile child) {
		updateEntry(child, true);
	}
	
	private synchronized void updateEntry(DaoEntryFile child, boolean anyModel) {
		// With anyModel true the entry is made visible and queued even in the search model or with
		// updateUI off.
		boolean isVisible = anyModel || updateUI && modelType == TModelType.SCAN_MODEL;
		child.setVisible(isVisible);
		if (isVisible) {
			CRUDCommand command = CRUDCommand.updateEntry(child);
			editsUpdate.add(command);
		}
	}

	/**
	 * Deletes are queued whatever the entry's visibility, and doUICommands does not skip them for
	 * invisible entries.
	 */
	public void deleteEntry(DaoEntryFile child) {
		synchronized (this) {
			CRUDCommand command = CRUDCommand.deleteEntry(child);
			editsDelete.add(command);
		}
	}
	
	/**
	 * Discards every pending command without applying any of them.
	 */
	public synchronized void clearTransactions() {
		editsAdd.clear();
		editsUpdate.clear();
		editsDelete.clear();
	}
	
	
	public synchronized void commitTransaction(boolean includeDeletions) {
		int numAdds = editsAdd.size();
		int numUpdates = editsUpdate.size();
		// Deletions are counted only when included. With includeDeletions false the queued
		// deletions are kept for a later commit.
		int numDeletes = includeDeletions ? editsDelete.size() : 0;
		if (numAdds == 0 && numUpdates == 0 && numDeletes == 0) {
			return;	// EXIT.
		}
		
		// Schedule to run later on the Swing event thread
		SwingUtilities.invokeLater(new DoUICommands(includeDeletions));
		
		editsAdd.clear();
		editsUpdate.clear();
		if (includeDeletions) {
			editsDelete.clear();
		}
	}

	public synchronized void commitTransactionSync(boolean includeDeletions) {
		int numAdds = editsAdd.size();
		int numUpdates = editsUpdate.size();
		int numDeletes = includeDeletions ? editsDelete.size() : 0;
		if (numAdds == 0 && numUpdates == 0 && numDeletes == 0) {
			return;	// EXIT.
		}
		
		// Execute immediately
		DoUICommands runner = new DoUICommands(includeDeletions);
		// Database writes and listener calls happen on the calling thread while this model's lock
		// is held.
		runner.run();
		
		editsAdd.clear();
		editsUpdate.clear();
		if (includeDeletions) {
			editsDelete.clear();
		}
	}
	
	private void doUICommands(List<CRUDCommand> commands) {
		// With no listeners, the commands in this list are neither written to the database nor
		// applied, and the commit methods have already cleared them.
		if (treeModelListeners.size() == 0) {
			return;		// EXIT - No one wants to know what's in the box!
		}
		final FilesTreeModel filesTreeModel = this;
		List<DaoEntryFile> entriesToRemove = new ArrayList<DaoEntryFile>();
		
		for (CRUDCommand command : commands) {
			try {
				DaoEntryFile child = command.getChild();
				boolean visible = child.isVisible();
				// Non-delete commands for invisible entries are skipped.
				if (!visible && command.getAction() != CRUDCommand.TAction.DELETE) {
					// Invisible entries are invisible in both the database and the tree
					Config.log(ConfigType.UI_FIND, "Command [" + command + "] ignored due to invisible child");
					continue;
				}
				switch (command.getAction()) {
				case ADD:
					// The child is added to its parent before the event is built, so
					// getIndexOfChild finds its new index.
					Database.doEditCommand(command);	// Commit to database
					DaoEntryDir parentDir = command.getParent();
					parentDir.addChild(child);			// Add to the tree model.  TODO: need sync?
					child.log("FilesTreeModel: Adding");
					TreeModelEvent event = makeTreeModelEvent(child);
					for(TreeModelListener listener : treeModelListeners) {
						listener.treeNodesInserted(event);
					}
					break;
					
				case UPDATE:
					Database.doEditCommand(command);	// Commit to database
					child.log("FilesTreeModel: Updated");
					event = makeTreeModelEvent(child);
					for(TreeModelListener listener : treeModelListeners) {
						// Each listener has its own guard here, so one failure does not stop the
						// rest; in ADD a listener failure goes to the outer catch and skips the
						// remaining listeners.
						try {
							listener.treeNodesChanged(event);
						} catch (Throwable t) {
							LASExplorer.logException(t);
						}
					}
					break;
					
				case DELETE:
					// Deletes are collected and run after the loop as a single task.
					entriesToRemove.add(child);
					break;
				
				default:
					break;
				}
			} catch (Throwable t) {
				LASExplorer.logException(t);
			}
		}
		
		
		// If there are entries to remove, process each in-a-thread in case of Directories
		// that represent many number of folders and files
		if (entriesToRemove.size() > 0) {
			// Starts at 1 and adds each entry's descendant count; for example entries with 3 and 4
			// descendants give 8, below the threshold. A failed count adds nothing.
			int fileCount = 1;
			for (DaoEntryFile daoEntry : entriesToRemove) {
				try {
					fileCount += Database.getNumDescendants(daoEntry);
				} catch (Throwable t) {
					LASExplorer.logException(t);
				}
			}
			
			
			String taskTitle = fileCount < DISPLAY_WORKING_DIALOG_THRESHOLD ? null : "Update Database";
			TaskManager.doWork(
					gui, 
					taskTitle,
					fileCount, 
					"Processing:", 
					false, 
					new ForegroundWork(gui, TaskType.DELETE_DATABASE_ENTRIES) {
						@Override
						public void doForegroundWork() {
							// Remove from FILE Tree
							TaskFindLASFiles.resetPriorities();
							for (DaoEntryFile daoEntry : entriesToRemove) {
								// The event is built before delete() while the entry still has its
								// parent and index, which treeNodesRemoved reports.
								TreeModelEvent event = filesTreeModel.makeTreeModelEvent(daoEntry);

								// Remove from Object Model
								daoEntry.delete();

								for(TreeModelListener listener : treeModelListeners) {
									listener.treeNodesRemoved(event);
								}
								daoEntry.log("FilesTreeModel: Removed");
							}
						}
					}, 
					new BackgroundWork(gui, TaskType.DELETE_DATABASE_ENTRIES) {
						@Override
						public void doBackgroundWork() {
							// Commit to database
							for (DaoEntryFile daoEntry : entriesToRemove) {
								// The work object is passed to doEditCommand along with each
								// delete command.
								Database.doEditCommand(CRUDCommand.deleteEntry(daoEntry), this);
								daoEntry.log("FilesTreeModel: Removed from Database");
							}
						}
					});
		}
	}

	/**
	 * Builds an event holding the parent's path, the child's index and the child's ref. An entry
	 * with no parent gets a path-only event. Entries directly under the root use treeModelRoot as
	 * their parent ref, since that is the ref the tree holds. If data is incomplete, the event has
	 * a null path.
	 */
	private TreeModelEvent makeTreeModelEvent(DaoEntryFile daoEntry) {
		try {
			DaoEntryDir parent = daoEntry.getParentDir();
			if (parent == null) {
				// Special Case for the Root TreeModel which has NO parent
				Object rootTreePath[] = daoEntry.getTreePath(treeModelRoot);
				return new TreeModelEvent(this, rootTreePath);
			}
			
			// Since we know the entry is not a root, we reckonize that it is either a file or directory 
			// that is not the treeModelRoot
			TreePath entryPath = new TreePath(daoEntry.getTreePath(treeModelRoot));
			TreePath parentPath = entryPath.getParentPath();
			DaoEntryRef parentRef = parent.isRootDirectory() ? treeModelRoot : parent.getEntryRef();
			DaoEntryRef entryRef = daoEntry.getEntryRef();
			
			int childIndex = getIndexOfChild(parentRef, entryRef);
			
			TreeModelEvent event = new TreeModelEvent(this, 
					parentPath, 
					new int[]{childIndex}, new Object[]{entryRef});
			return event;
		} catch (ExceptionIncomplete e) {
			Config.log(ConfigType.UI_DATA_INCOMPLETE, "Data structures incomplete for " + e.getMessage());
			Config.log(ConfigType.UI_DATA_INCOMPLETE, e);
			return new TreeModelEvent(this, (Object[]) null);	// BOGUS!  BUT CAN'T SCREW THE DATA!!!
		}
	}

	// INNER CLASS
	public static enum TModelType {
		SCAN_MODEL,
		SEARCH_MODEL;
	}
	
	/**
	 * Carries a snapshot of the pending commands, taken while the commit method holds the lock.
	 */
	private class DoUICommands implements Runnable {
		private List<CRUDCommand> clonedEditsAdd;
		private List<CRUDCommand> clonedEditsUpdate;
		private List<CRUDCommand> clonedEditsDelete;
		
		private DoUICommands(boolean includeDeletions) {
			clonedEditsAdd = new ArrayList<CRUDCommand>(editsAdd);
			clonedEditsUpdate = new ArrayList<CRUDCommand>(editsUpdate);
			clonedEditsDelete = includeDeletions ? 
					new ArrayList<CRUDCommand>(editsDelete) : new ArrayList<CRUDCommand>();
		}

		@Override
		public void run() {
			try {			
				// Only adds are dropped in the search model; updates and deletes still apply.
				if (modelType == TModelType.SEARCH_MODEL) {
					Config.log(ConfigType.TASKFINDLASFILES_SCAN, "Adding items suppressed due to tree model currently showing search results");
				} else {
					doUICommands(clonedEditsAdd);
				}
				doUICommands(clonedEditsUpdate);
				doUICommands(clonedEditsDelete);
				
				String classname = this.getClass().getSimpleName();
				Config.log(ConfigType.THREAD_EXECUTION_UI, classname + ": Repainting Outline");
				
				// Repaints only when the tree component exists.
				if (gui.getFilesTreeUI() != null) {
					gui.getFilesTreeUI().repaint();
				}
			} catch (Throwable t) {
				LASExplorer.logException(t);
			}
		}
		
	}
	
}
