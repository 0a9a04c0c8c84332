/*
 * Directory node in a tree of database entries. Each child is held as a DaoEntryRef in both an
 * ordered list, for positional access, and a map keyed by entry id, and addChild and removeChild
 * update both together. The public constructors pass the new instance to a Database loader (files,
 * folders only, a filtered query, or a paged range) and log any failure instead of throwing it.
 * The child accessors are synchronized on the instance, and the indexed getters return tombstone
 * entries instead of throwing on a bad index. accept walks the tree depth-first between start and
 * finish visitor callbacks.
 */
package com.ixlebex.lasexplorer.data.find;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.debug.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a directory object in the database together with its child entries.
 *
 * Forms the container of a Composite hierarchy of DAO entries that can be
 * traversed with a VisitorDaoEntryFile.
 */
public class DaoEntryDir extends DaoEntryFile {

	private static final long serialVersionUID = 2000964248245869665L;
	/**
	 * makeRoot creates the root with this id, and isRootDirectory checks for it.
	 */
	public static final long ROOT_DIR_ID = 0;
	
	// Children, kept both as a list (indexed access) and as a map keyed by entryId
	private List<DaoEntryRef> files = new ArrayList<DaoEntryRef>();
	/**
	 * Adding a second child with an entry id already present appends it to the list but replaces
	 * the map value, so the list holds one more reference than the map.
	 */
	private Map<Long, DaoEntryRef> indexMap = new HashMap<Long, DaoEntryRef>();
	/**
	 * Only stored and returned here; it is set from the constructor or setter and is never
	 * computed from the loaded children.
	 */
	private int fileCountDeep = 0;
	/**
	 * Passed to each DaoEntryRef that addChild(DaoEntryFile) creates, and to the Database loaders.
	 */
	private boolean includeInvisible = true;

	/**
	 * Creates a tombstone directory entry.
	 * @param entryId id of the entry
	 * @param originalFilename name of the entry
	 */
	public static DaoEntryDir makeTombstone(long entryId, String originalFilename) {
		// Uses the private no-argument constructor, so no database load runs for a tombstone.
		DaoEntryDir tombstone = new DaoEntryDir();
		tombstone.entryId = entryId;
		tombstone.filenameOriginal = originalFilename;
		tombstone.setTombstone(true);
		return tombstone;
	}
	
	public static DaoEntryFile makeTombstone(String originalFilename) {
		// The id is the current time in milliseconds, so two tombstones made in the same
		// millisecond share an id.
		long entryId = System.currentTimeMillis();
		DaoEntryFile tombstone = makeTombstone(entryId, originalFilename);
		return tombstone;
	}
	
	/**
	 * Constructor used to define the "Root" of the directory tree.
	 * @param includeInvisible whether invisible entries are loaded
	 * @return the root directory
	 */
	public static DaoEntryDir makeRoot(boolean includeInvisible) {
		// The root gets id 0, the name "ROOT", zero dates and a zero deep count, and it loads its
		// file children from the database.
		DaoEntryDir root = new DaoEntryDir(ROOT_DIR_ID, "ROOT", 0, 0, 0, includeInvisible);
		return root;
	}
	
	/**
	 * Constructor used to query from database directories for FILES.
	 */
	public DaoEntryDir(long dirId, String dirName, long dateFileAdded, long dateFileModified, int fileCountDeep, boolean includeInvisible) {
		super(dirId, dirName, 0, 0, dateFileAdded, dateFileModified);
		this.fileCountDeep = fileCountDeep;
		this.includeInvisible = includeInvisible;
		try {
			// Any Throwable, including Errors, is logged and swallowed, so the object is still
			// constructed with whatever children the loader added.
			Database.loadDirFiles(this, includeInvisible);
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}
	
	/**
	 * Constructor used to query from database directories for FOLDERS only.
	 */
	public DaoEntryDir(long dirId, String dirName, long dateFileAdded, long dateFileModified, int fileCountDeep, boolean includeInvisible, boolean bFoldersOnly) {
		super(dirId, dirName, 0, 0, dateFileAdded, dateFileModified);
		this.fileCountDeep = fileCountDeep;
		this.includeInvisible = includeInvisible;
		try {
			if (bFoldersOnly)
				Database.loadDirFolders(this, includeInvisible);
			else
				Database.loadDirFiles(this, includeInvisible);
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}
	
	/**
	 * Constructor used to query from database directories for FOLDERS and/or filtered FILES.
	 */
	public DaoEntryDir(long dirId, String dirName, long dateFileAdded, long dateFileModified, int fileCountDeep, boolean includeInvisible, boolean bFoldersOnly, String subQuery) {
		super(dirId, dirName, 0, 0, dateFileAdded, dateFileModified);
		this.fileCountDeep = fileCountDeep;
		this.includeInvisible = includeInvisible;
		try {
			if (bFoldersOnly) {
				// Only a subquery longer than three characters is used; "" or "abc" falls back to
				// the unfiltered load. A null subQuery throws here, is caught below, and no load
				// runs.
				if (subQuery.length() > 3)
					Database.loadDirFolders(this, includeInvisible, subQuery);
				else
					Database.loadDirFolders(this, includeInvisible);
			}
			else {
				if (subQuery.length() > 3)
					Database.loadDirFiles(this, includeInvisible, subQuery);
				else
					Database.loadDirFiles(this, includeInvisible);
			}
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	/**
	 * Constructor used to query from database directories (supports pagination).
	 */
	public DaoEntryDir(long dirId, String dirName, long dateFileAdded, long dateFileModified, int fileCountDeep, boolean includeInvisible, int offset, int fetchRows) {
		super(dirId, dirName, 0, 0, dateFileAdded, dateFileModified);
		this.fileCountDeep = fileCountDeep;
		this.includeInvisible = includeInvisible;
		try {
			// offset and fetchRows are passed through unchanged, so the directory holds only that
			// page of children.
			Database.loadDirFiles(this, includeInvisible, offset, fetchRows);
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	/**
	 * Constructor used for a not-yet-stored object.
	 */
	private DaoEntryDir(){	}
	
	@Override
	public boolean isDirectory() {
		return true;
	}

	public boolean isRootDirectory() {
		// Decided by entry id alone, so any entry with id 0 counts as root.
		if (getEntryId()==ROOT_DIR_ID)
			return true;
		return false;
	}
	
	@Override
	@Deprecated
	public File getFileOriginal() {
		return new File(getFilenameOriginal());
	}

	public File getDirPath() {
		// Builds a new File from the stored name on each call; setDirPath just replaces that name.
		return new File(getFilenameOriginal());
	}
	public void setDirPath(String newDirPath) {
		this.filenameOriginal = newDirPath;
	}

	public boolean isIncludeInvisible() {
		return this.includeInvisible;
	}
	
	public synchronized int getNumChildren() {
		int numChildren = files.size();
		return numChildren;
	}
	
	/**
	 * Return the number of children of this folder that are directories.
	 * @return
	 */
	public synchronized int getNumFolders() {
		// Each ref is resolved to its entry and tested by type. Tombstones are not skipped, so
		// getNumFolders plus getNumFiles always equals getNumChildren.
		int numChildren = files.size();
		int numFolders = 0;
		for (int i=0; i<numChildren; i++) {
			DaoEntryRef daoEntryRef = files.get(i);
			DaoEntryFile child = daoEntryRef.getFile();
			if (child instanceof DaoEntryDir) {
				numFolders++;
			}
		}
		return numFolders;
	}
	
	/**
	 * Return the number of children of this folder that are not directories.
	 * @return
	 */
	public synchronized int getNumFiles() {
		int numChildren = files.size();
		int numFiles = 0;
		for (int i=0; i<numChildren; i++) {
			DaoEntryRef daoEntryRef = files.get(i);
			DaoEntryFile child = daoEntryRef.getFile();
			if (!(child instanceof DaoEntryDir)) {
				numFiles++;
			}
		}
		return numFiles;
	}
	
	/**
	 * Tombstones are skipped, so this list can be shorter than getNumChildren and its positions
	 * need not match getChild(int).
	 */
	public synchronized List<DaoEntryFile> getChildren() {
		int numChildren = files.size();
		List<DaoEntryFile> children = new ArrayList<>(numChildren);
		for (int i=0; i<numChildren; i++) {
			DaoEntryRef daoEntryRef = files.get(i);
			DaoEntryFile child = daoEntryRef.getFile();
			if (child.isTombstone())
				continue;
			children.add(child);
		}
		return children;
	}
	
	public synchronized List<DaoEntryRef> getChildrenRefs() {
		// Returns a snapshot copy, so callers can iterate it without holding this directory's lock
		// while it changes.
		List<DaoEntryRef> children = new ArrayList<>(files);
		return children;
	}
	
	public synchronized void addChild(DaoEntryFile child) {
		try {
			// The parent link is set before the ref is built. If either step throws, the error is
			// logged and the child is not added, but its parent may already point here.
			child.setParentDir(this);
			DaoEntryRef childRef = new DaoEntryRef(child, includeInvisible);
			addChild(childRef);
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	public synchronized void addChild(DaoEntryRef childRef) {
		// Maintain both array to support indexed retrieval
		files.add(childRef);
		
		// ...and map to support retrieval based on EntryID (AND indexed access)
		indexMap.put(childRef.getEntryId() , childRef);
	}
	
	public synchronized void removeChild(DaoEntryFile child) {
		try {
			if (files == null) {
				new Exception().printStackTrace(System.err);
				return;
			}
			
			long entryId = child.getEntryId();
			// The map finds the ref by id and the list gives its position; an id that is absent
			// gives -1 and nothing is removed.
			int listPosition = getChildIndex(entryId);
			if (listPosition >=0) {
				files.remove(listPosition);
				indexMap.remove(entryId);
			}
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	public synchronized int getChildIndex(long childEntryId) {
		DaoEntryRef daoEntryFileRef = indexMap.get(childEntryId);
		if (daoEntryFileRef == null)
			return -1;
		// indexOf scans the list, so this lookup takes time linear in the number of children.
		int listPosition = files.indexOf(daoEntryFileRef);
		return listPosition;
	}

	/*
	 * Return the entryId of the requested child.
	 */
	public synchronized long getChildId(int index) {
		// An out-of-range index is logged to the database-query channel and yields -1 instead of
		// an exception.
		try {
			DaoEntryRef daoEntryFileRef = files.get(index);
			return daoEntryFileRef.getEntryId();
		} catch (IndexOutOfBoundsException t) {
			int numChildren = this.files.size();
			String message = ("Attempting to get child " + index + " from directory " + getFilenameOriginal() + "(" + getEntryId() + "); directory has " + numChildren + (numChildren == 1 ? " child" : " children"));
			Config.log(Config.ConfigType.DATABASE_QUERY, message);
			return -1;
		}
	}

	public synchronized DaoEntryFile getChild(int index) {
		try {
			// Any failure yields a tombstone whose name describes the error: index 5 in a
			// three-child directory gives "Error IndexOutOfBoundsException: File (5:3) of "
			// followed by this directory's toString.
			DaoEntryFile daoRef = files.get(index).getFile();
			return daoRef;
		} catch (Throwable t) {
			LASExplorer.logException(t);
			String classname = t.getClass().getSimpleName();
			int numChildren = files.size();
			return DaoEntryDir.makeTombstone("Error " + classname + ": File ("+index+":"+numChildren+") of " + this);
		}
	}

	public synchronized DaoEntryRef getChildRef(int index) {
		try {
			// Works like getChild, but the tombstone name has no "Error " prefix and is wrapped in
			// a ref created with includeInvisible true.
			DaoEntryRef daoRef = files.get(index);
			return daoRef;
		} catch (Throwable t) {
			LASExplorer.logException(t);
			String classname = t.getClass().getSimpleName();
			String message = classname + ": File ("+index+":"+files.size()+") of " + this;
			DaoEntryFile tombstone = makeTombstone(message);
			return new DaoEntryRef(tombstone, true);
		}
	}

	public synchronized DaoEntryRef getChildRef(DaoEntryFile child) {
		long entryId = child.getEntryId();
		// Looks the child up by its entry id in the map; returns null if that id is not a child
		// here.
		DaoEntryRef daoRef = indexMap.get(entryId);
		return daoRef;
	}

	public synchronized void clearCache() {
		if (files == null)
			return;
		// Delegates to each child ref; there is no recursive descent beyond what
		// DaoEntryRef.clearCache does itself.
		for (DaoEntryRef daoEntryFileRef : files) {
			daoEntryFileRef.clearCache();
		}
	}

	public synchronized void clearCache(long childEntryId) {
		if (this.indexMap != null) {
			DaoEntryRef daoEntryFileRef = indexMap.get(childEntryId);
			if (daoEntryFileRef != null)
				daoEntryFileRef.clearCache();
		}
	}

	public int getFileCountDeep() {
		return this.fileCountDeep;
	}
	
	public void setFileCountDeep(int count) {
		this.fileCountDeep = count;
	}
	
	@Override
	public boolean containsCleanedFiles() {
		// Not synchronized: the size is read once, and if the list shrinks while looping, getChild
		// returns a tombstone for the missing position instead of throwing.
		int numChildren = this.files.size();
		for (int i=0; i<numChildren; i++) {
			DaoEntryFile daoEntryFile = getChild(i);
			if (daoEntryFile.isCleaned()) // direct children only, not recursive
				return true;
		}
		return false;
	}

	/**
	 * Implement the Visitor pattern.
	 */
	@Override
	public void accept(VisitorDaoEntryFile visitor) {
		// Start is reported before any child and finish after all of them. Each child directory
		// recurses through its own accept, so the visitor sees a depth-first, pre- and post-order
		// traversal.
		visitor.visitDirectoryStart(this);
		int numChildren = files.size();
		for (int i=0; i<numChildren; i++) {
			// getChild is used rather than the raw list, so a failed lookup visits a tombstone
			// instead of aborting the walk.
			DaoEntryFile daoEntryFile = getChild(i);
			daoEntryFile.accept(visitor);
		}
		visitor.visitDirectoryFinish(this);
	}

	@Override
	public String fieldsToString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(super.fieldsToString());
		// Appends the deep file count after the parent class's comma-separated fields.
		buffer.append(",").append(fileCountDeep);
		return buffer.toString();
	}
	
}
