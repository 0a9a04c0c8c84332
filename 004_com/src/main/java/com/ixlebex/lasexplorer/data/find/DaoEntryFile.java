/*
 * Models one catalogue entry: its database id, original and cleaned names, content hashes, marks,
 * lifecycle and cleaning status, and a link to its parent directory. File locations come from the
 * parent chain. getFileOriginal joins the parent's name with this name. getFileCleaned and
 * getFileCleanedOnly rebuild the output location from the Database folder settings and the
 * lifecycle and cleaning status. Header values and curves are loaded from Database on first use
 * and held only through weak references, so they are reloaded after garbage collection, after
 * clearHeaderInfo or after deserialization. Both lifecycle setters erase the cleaned name whenever
 * the new state is neither CLEANED nor EDITED.
 */
package com.ixlebex.lasexplorer.data.find;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionIncomplete;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaoEntryFile implements Serializable, Comparable<DaoEntryFile>{

	private static final long serialVersionUID = 5470497102022593760L;
	
	protected long entryId;
	protected String filenameOriginal;
	
	/**
	 * Null for an entry with no parent; path building, tree paths, equals and hashCode all read
	 * this link.
	 */
	private DaoEntryDir parentDir = null;
	/**
	 * Only stored and returned; no other method in this class reads it.
	 */
	private Long parentDirIdTemp = null;
	private String filenameCleaned = null;
	private String alt_filepathCleaned = null;
	protected long hashHeaders = 0;
	protected long hashData = 0;
	/**
	 * getMarks hands out this array itself, so a caller writing into it changes the entry.
	 */
	private boolean[] marks = new boolean[9];
	private boolean rescanHeaders = false;
	/**
	 * New entries start as EXISTS and UNKNOWN, so isExists is true while isScanned, isCleaned,
	 * hasWarnings and hasErrors are false.
	 */
	private TStatusLifecycle statusLifecycle = TStatusLifecycle.EXISTS;
	private TStatusClean statusClean = TStatusClean.UNKNOWN;
	private boolean visible = false;
	private boolean isTombstone = false;
	private boolean isDlis = false;
	private boolean ignoreAutoClean = false;
	private long isRaster = 0;
	private long isOtherFile = 0;
	private String uwi = "";
	private int autoCleanStatus = 0;
	
	protected long dateFileAdded = 0;
	protected long dateFileModified = 0;
	
	/**
	 * Transient and weak, so the list is not serialized and may be collected at any time;
	 * getFileHeaderValues reloads it whenever the reference is null or cleared.
	 */
	private transient WeakReference<List<String>> headers = null;
	private transient WeakReference<Map<String,DaoEntryCurve>> curves = null;
	
	/**
	 * Parent, statuses and cleaned name keep their defaults; set the parent with setParentDir
	 * before calling path or tree methods that need it.
	 */
	public DaoEntryFile(long entryId, String filenameOriginal,long hashHeaders, long hashData, long dateFileAdded, long dateFileModified) {
		super();
		this.entryId = entryId;
		this.filenameOriginal = filenameOriginal;
		this.hashHeaders = hashHeaders;
		this.hashData = hashData;
		this.dateFileAdded = dateFileAdded;
		this.dateFileModified = dateFileModified;
	}
	
	/**
	 * Leaves entryId at 0 and filenameOriginal null for subclasses to fill in.
	 */
	protected DaoEntryFile() {
		super();
	}
	
	/**
	 * Removes the entry from its parent's children and drops the header and curve caches; the
	 * parentDir field itself keeps its value.
	 */
	public void delete(){
		if (parentDir != null){
			parentDir.removeChild(this);
		}
		clearHeaderInfo();
	}


	public long getEntryId() {
		return entryId;
	}

	/**
	 * Asks the parent for the reference it holds for this entry; a missing parent surfaces as a
	 * NullPointerException, which becomes ExceptionIncomplete labelled Directory[7] or File[7] by
	 * runtime class.
	 */
	public DaoEntryRef getEntryRef() throws ExceptionIncomplete{
		DaoEntryRef entryRef;
		try {
			DaoEntryDir parent = getParentDir();
			entryRef = parent.getChildRef(this);
		} catch (NullPointerException e) {
			String message = ((this instanceof DaoEntryDir)? "Directory[" : "File[") + entryId + "]";
			throw new ExceptionIncomplete(message); 
		}
		return entryRef;
	}

	/**
	 * Climbs parents to the ancestor sitting directly under the root and returns its path. For
	 * root > A > B > file it checks B (parent A is not root), then A (parent is root) and returns
	 * A's path. If no such ancestor is found or any step throws, for example on a directory with
	 * no parent, it returns the empty string.
	 */
	public String getRootDir(){
	    String r = "";
        DaoEntryDir theDir = getParentDir();
        try {
            while (theDir != null) {
                if (theDir.getParentDir().isRootDirectory()){
                    r = theDir.getDirPath().toString();
                    break;
                }
                theDir = theDir.getParentDir();
            }
        } catch (Exception e){
            return r;
        }
        return r;
	}

	public Object[] getTreePath(DaoEntryRef treeRootRef) throws ExceptionIncomplete {
		List<DaoEntryRef> path = new ArrayList<DaoEntryRef>();
		buildTreePath(treeRootRef,path);
		return path.toArray();
	}
	
	/**
	 * Recurses up the parents so the root reference comes first. For root > A > B > file, the call
	 * reaches A, whose parent is the root, so A adds the root and itself; B and the file then
	 * append theirs, giving [root, A, B, file]. An entry with no parent gives just [root].
	 */
	protected void buildTreePath(DaoEntryRef treeRootRef, List<DaoEntryRef> entryPath) throws ExceptionIncomplete {
		if (parentDir == null){
			entryPath.add(treeRootRef);
		} else if (parentDir.isRootDirectory()) {
			entryPath.add(treeRootRef);
			entryPath.add(getEntryRef());
		} else {
			parentDir.buildTreePath(treeRootRef,entryPath);
			entryPath.add(getEntryRef());
		}
	}
	
	/**
	 * Reloads the entry by id and copies names, hashes, marks, lifecycle, cleaning, tombstone and
	 * auto-clean state from the fresh instance; parent, visibility, type flags, UWI and dates are
	 * left as they are.
	 */
	public void refreshDaoEntryFromDatabase(){
		try {
			long entry_id = getEntryId();
			DaoEntryFile daoEntryFileFromDb = Database.findFileQuery(entry_id);
			// The caches are replaced by the fresh instance's references, so later header or curve
			// calls reload if that instance had none loaded.
			headers = daoEntryFileFromDb.headers;
			curves = daoEntryFileFromDb.curves;
			// may have been edited, so update
			filenameOriginal = daoEntryFileFromDb.filenameOriginal;
			filenameCleaned = daoEntryFileFromDb.filenameCleaned;
			hashHeaders = daoEntryFileFromDb.hashHeaders;
			hashData = daoEntryFileFromDb.hashData;
			marks = daoEntryFileFromDb.marks;
			statusLifecycle = daoEntryFileFromDb.statusLifecycle;
			statusClean = daoEntryFileFromDb.statusClean;
			isTombstone = daoEntryFileFromDb.isTombstone;
			autoCleanStatus = daoEntryFileFromDb.autoCleanStatus;
		} catch (ExceptionDoesNotExist e) {
			// entry not in the database: keep the current values
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isTombstone() {
		return isTombstone;
	}

	public void setTombstone(boolean isTombstone) {
		this.isTombstone = isTombstone;
	}
	
	public boolean isDlis() {
	    return isDlis;
	}
	
	public void setDlis(boolean isDlis){
	    this.isDlis = isDlis;
	}

	public boolean isIgnoreAutoClean() {
        return ignoreAutoClean;
    }

    public void setIgnoreAutoClean(boolean ignoreAutoClean) {
        this.ignoreAutoClean = ignoreAutoClean;
    }

    public long isRaster() {
        return isRaster;
    }
    
    public void setRaster(long isRaster) {
        this.isRaster = isRaster;
    }

    public long isOtherFile() {
        return isOtherFile;
    }
    
    public void setOtherFile(long isOtherFile) {
        this.isOtherFile = isOtherFile;
    }
    
    public String getUWI() {
        return uwi;
    }
    
    public void setUWI(String uwi) {
        this.uwi = uwi;
    }
    

    public boolean isDirectory(){
		return false;
	}

    /**
     * Each place that needs the parent prints a stack trace to standard error when a non-root
     * entry has no parent and UI_FIND debugging is on; execution carries on either way.
     */
    public DaoEntryDir getParentDir() {
        if( parentDir==null && entryId!=DaoEntryDir.ROOT_DIR_ID && Config.isEnabled( Config.ConfigType.UI_FIND) ) 
            new Exception().printStackTrace(System.err);
        return parentDir;
    }
	
    /**
     * Gives 0 instead of failing when there is no parent.
     */
    public long getParentDirID() {
		if (parentDir == null){
			return 0;
		}
		return parentDir.getEntryId();
	}
	
	public void setParentDir(DaoEntryDir parentDir) {
		this.parentDir = parentDir;
		if( parentDir==null && entryId!=DaoEntryDir.ROOT_DIR_ID && Config.isEnabled( Config.ConfigType.UI_FIND) ) 
		    new Exception().printStackTrace(System.err);
	}

	public void setParentDirIdTemp(Long parentDirId) {
		this.parentDirIdTemp = parentDirId;
	}
	public Long getParentDirIdTemp() {
		return parentDirIdTemp;
	}

	public String getFilenameOriginal() {
		return filenameOriginal;
	}
	
	public void setFilenameOriginal(String fname) {
		this.filenameOriginal = fname;
	}

	/**
	 * The parent's original name serves as its folder path: parent /data/wells and name w1.las
	 * give /data/wells/w1.las.
	 */
	public File getFileOriginal(){
	    if( parentDir==null && entryId!=DaoEntryDir.ROOT_DIR_ID && Config.isEnabled( Config.ConfigType.UI_FIND) ) 
	        new Exception().printStackTrace(System.err);
		return (parentDir == null) ? new File(filenameOriginal) : new File(parentDir.getFilenameOriginal(),filenameOriginal); 
	}

	/**
	 * Throws when unset, whereas getAltFilepathCleaned simply returns null.
	 */
	public String getFilenameCleaned() throws ExceptionDoesNotExist{
		if (filenameCleaned == null){
			throw new ExceptionDoesNotExist("Cleaned version of " + filenameOriginal);
		} 
		return filenameCleaned;
	}
	
	public void setFilenameCleaned(String simpleFilename) {
		this.filenameCleaned = simpleFilename;
	}


	public String getAltFilepathCleaned() {
		return alt_filepathCleaned;
	}
	
	public void setAltFilepathCleaned( String alt_filepathCleaned ) {
		this.alt_filepathCleaned = alt_filepathCleaned;
	}

	/**
	 * Uses the original when cleaning ended with errors, or with warnings on an entry that was not
	 * edited. Otherwise it rebuilds the cleaned location and requires a file there, throwing
	 * ExceptionDoesNotExist if the cleaned name is unset or the file is absent.
	 */
	public File getFileCleaned() throws ExceptionDoesNotExist {
		File cleanedFile;
		if (hasErrors()) {
			cleanedFile = getFileOriginal();
		} else if (hasWarnings() && !isEdited()){
			cleanedFile = getFileOriginal();
		} else {
			if (filenameCleaned == null) {
				throw new ExceptionDoesNotExist("Cleaned version of " + filenameOriginal);
			}
			
                    if( parentDir==null && entryId!=DaoEntryDir.ROOT_DIR_ID && Config.isEnabled( Config.ConfigType.UI_FIND) ) 
                        new Exception().printStackTrace(System.err);

                        // Warnings reach this branch only on edited entries; such files live under
                        // the attention folder, all others under the cleaned folder.
                        String prefixDirPath = hasWarnings()
                            ? Database.getAttentionDirPath()
                            : Database.getCleanedDirPath();

                        // Flatten mode puts every cleaned file directly in the prefix folder;
                        // otherwise the parent's full path is mirrored beneath it.
                        String fileDirPath = Database.isFlattenDir().booleanValue() 
                            ? "" : parentDir.getFilenameOriginal();

                        // Mode 1 keeps only the part below the best-matching root: parent
                        // /data/wells/f1 with root /data/wells leaves /f1.
                        if( !Database.isFlattenDir() && Database.getFlattenDirMode() == 1 ){
					fileDirPath = parentDir.getFilenameOriginal();
					WindowFind windowFind = WindowFind.getSingleton();
					String rootDir = windowFind.browserBridge.getBestMatchRootDir(fileDirPath);
					fileDirPath = fileDirPath.substring(rootDir.length());
				}

			// Colons are removed so a drive-qualified path like C:\wells\w1.las becomes
			// C\wells\w1.las and can be nested under the prefix folder.
			String filePath = new File(fileDirPath,filenameCleaned).getPath().replace(":", "");
			cleanedFile = new File(prefixDirPath,filePath);
			if (!cleanedFile.exists()){
				 throw new ExceptionDoesNotExist("Cleaned version of " + filenameOriginal);
			}
		}
		return cleanedFile;
	}
	

	/**
	 * No .toclean fallback in this form.
	 */
	public File getFileCleanedOnly() throws ExceptionDoesNotExist{
	    return getFileCleanedOnly( false );
	}
	
	/**
	 * Never falls back to the original. It throws on cleaning errors, on a null or empty cleaned
	 * name, or when the built path is missing or a directory. With bCheckToClean it first retries
	 * the same path with .toclean appended, e.g. /f1/w1.las.toclean. Folder rules match
	 * getFileCleaned, except that here warnings pick the attention folder whether or not the entry
	 * was edited.
	 */
	public File getFileCleanedOnly( boolean bCheckToClean) throws ExceptionDoesNotExist {
		File cleanedFile;
		if( hasErrors() ) {
			throw new ExceptionDoesNotExist("Cleaned version of " + filenameOriginal + " has errors");
		}

		if (Utilities.isEmpty(filenameCleaned)) {
			throw new ExceptionDoesNotExist("Cleaned version of " + filenameOriginal + " is empty");
		}
		
                if( parentDir==null && entryId!=DaoEntryDir.ROOT_DIR_ID && Config.isEnabled( Config.ConfigType.UI_FIND) ) 
                    new Exception().printStackTrace(System.err);

                String prefixDirPath = hasWarnings()
                    ? Database.getAttentionDirPath()
                    : Database.getCleanedDirPath();

                String fileDirPath = Database.isFlattenDir()
                    ? "" : parentDir.getFilenameOriginal();

		if( !Database.isFlattenDir() && Database.getFlattenDirMode() == 1 ){
			fileDirPath = parentDir.getFilenameOriginal();
			WindowFind windowFind = WindowFind.getSingleton();
			String rootDir = windowFind.browserBridge.getBestMatchRootDir(fileDirPath);
			fileDirPath = fileDirPath.substring(rootDir.length());
		}

		String filePath = new File(fileDirPath, filenameCleaned).getPath()
				.replace(":", "");
		cleanedFile = new File(prefixDirPath, filePath);
		if ((cleanedFile.isDirectory() || !cleanedFile.exists())) {
			//If requested, look for the same path with a .toclean suffix instead
			if( bCheckToClean ){
			    filePath += ".toclean";
	                    cleanedFile = new File(prefixDirPath, filePath);
       	                    if ( cleanedFile.isDirectory() || (!cleanedFile.exists()) ){
				throw new ExceptionDoesNotExist("Cleaned version of " + filenameOriginal + " doesn't exist as " + prefixDirPath +"/"+ filePath);
			    }
			} else {
			    throw new ExceptionDoesNotExist("Cleaned version of " + filenameOriginal + " doesn't exist as " + prefixDirPath +"/"+ filePath);
			}
		}
		return cleanedFile;
	}

	public long getHashHeaders() {
		return hashHeaders;
	}
	
	public void setHashHeaders(long hashHeaders) {
		this.hashHeaders = hashHeaders;
	}
	

	public long getHashData() {
		return hashData;
	}
	
	public void setHashData(long hashData) {
		this.hashData = hashData;
	}

	public boolean[] getMarks() {
		return marks;
	}
	
	/**
	 * Keeps the caller's array itself, so later changes to it show through.
	 */
	public void setMarks( boolean marks[] ) {
	    this.marks = marks;
	}
	

	public long getDateFileAdded() {
		return dateFileAdded;
	}
	
	public void setDateFileAdded(long dateFileAdded) {
		this.dateFileAdded = dateFileAdded;
	}
	
	public long getDateFileModified() {
		return dateFileModified;
	}
	
	public void setDateFileModified(long dateFileModified) {
		this.dateFileModified = dateFileModified;
	}

	/**
	 * True for every state except DOES_NOT_EXIST, including REMOVED and OFFLINE.
	 */
	public boolean isExists() {
		if(statusLifecycle != TStatusLifecycle.DOES_NOT_EXIST){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True for SCANNED, CLEANED, EDITED, REMOVED and CANT_READ; false for DOES_NOT_EXIST, EXISTS
	 * and OFFLINE.
	 */
	public boolean isScanned() {
		if(statusLifecycle != TStatusLifecycle.SCANNED  && statusLifecycle != TStatusLifecycle.CLEANED
				&& statusLifecycle != TStatusLifecycle.EDITED
				&& statusLifecycle != TStatusLifecycle.REMOVED
				&& statusLifecycle != TStatusLifecycle.CANT_READ){
			return false;
		} else {
			return true;
		}
	}

	/**
	 * EDITED counts as cleaned as well.
	 */
	public boolean isCleaned() {
		if(statusLifecycle != TStatusLifecycle.CLEANED && statusLifecycle != TStatusLifecycle.EDITED){
			return false;
		} else {
			return true;
		}

	}
	
	/**
	 * Returns true if the entry's status is TStatusLifecycle.EDITED
	 * @return true if the entry's status is TStatusLifecycle.EDITED
	 */
	public boolean isEdited() {
		if(statusLifecycle == TStatusLifecycle.EDITED){
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isRemoved() {
		if(statusLifecycle == TStatusLifecycle.REMOVED){
			return true;
		} else {
			return false;
		}
	}

	public boolean isOffline() {
		if(statusLifecycle == TStatusLifecycle.OFFLINE){
			return true;
		} else {
			return false;
		}
	}

	public TStatusLifecycle getStatusLifecycle() {
		return statusLifecycle;
	}
	
	/**
	 * Any state but CLEANED or EDITED erases the cleaned name, after which getFilenameCleaned
	 * throws and getFileCleaned can only return the original or throw.
	 */
	public void setStatusLifecycle(TStatusLifecycle status){
		this.statusLifecycle = status;
		if( !isCleaned() )
			filenameCleaned = null;
	}
	
	public boolean isRescanHeaders() {
		return rescanHeaders;
	}

	/**
	 * Sets the flag reported by isRescanHeaders; headersRescanned clears it again.
	 */
	public void rescanHeaders(){
		this.rescanHeaders = true;
	}

	public void headersRescanned(){
		this.rescanHeaders = false;
	}

	public boolean hasWarnings() {
		if(statusClean == TStatusClean.WARNINGS){
		    return true;
		} else {
            return false;
        }
	}

	public boolean hasErrors() {
		if(statusClean == TStatusClean.ERRORS){
		    return true;
		} else {
		    return false;
		}
	}
	
	public void setStatusClean(TStatusClean status){
		this.statusClean = status;
	}
	
	public void setAutoCleanStatus(int status){
        this.autoCleanStatus = status;
    }
	
	/**
	 * Same as isCleaned for a single file; this body never throws the declared exception.
	 */
	public boolean containsCleanedFiles() throws ExceptionIncomplete {
		return isCleaned();
	}
	
	/**
	 * colIndex must lie inside the loaded list, or List.get throws IndexOutOfBoundsException.
	 */
	public String getFileHeaderValue(int colIndex){
		List<String> headerList = getFileHeaderValues();
		return headerList.get(colIndex);
	}
	
	/**
	 * Returns the cached list while the weak reference still holds it. Otherwise it loads cleaned
	 * headers for cleaned entries without errors and original headers in every other case, keyed
	 * by id and both hashes. Callers needing the list for long should keep their own strong
	 * reference.
	 */
	public List<String> getFileHeaderValues(){
		List<String> headerList = (headers == null) ? null : headers.get();
		if (headerList == null){
			if(Config.isEnabled(Config.ConfigType.DATABASE_QUERY)){
				String message = new StringBuilder("Loading headers for")
					.append(" DaoEntryFile@").append(System.identityHashCode(this))
					.append(" (").append(this).append(")").toString();
				Config.log(Config.ConfigType.DATABASE_QUERY,message);
			}
			long hashHeaders = getHashHeaders();
			long hashData = getHashData();
			if (isCleaned() && (hasErrors() == false)) {
				headerList = Database.listFileHeadersCleaned(getEntryId(),hashHeaders,hashData);
			} else {
				headerList = Database.listFileHeadersOriginal(getEntryId(),hashHeaders,hashData);
			}
			headers = new WeakReference<List<String>>(headerList);
		}
		return headerList;
	}
	

	/**
	 * On a cache miss it builds a map from Database keyed by each curve's new mnemonic, or its old
	 * one when the new is empty; if two curves share a key, only the later one stays.
	 */
	public Map<String,DaoEntryCurve> getFileCurves(){
		Map<String,DaoEntryCurve> curveMap = (curves == null) ? null : curves.get();
		if (curveMap == null){
			curveMap = new HashMap<String,DaoEntryCurve>();
			// The weak reference is taken before filling; the local variable keeps the map
			// reachable meanwhile.
			curves = new WeakReference<Map<String, DaoEntryCurve>>(curveMap);
			List<DaoEntryCurve> curveList = Database.fileCurvesList(getEntryId());
			String mnemonic;
			for (DaoEntryCurve curve : curveList) {
				mnemonic = curve.getMnemonicNew();
				if(Utilities.isEmpty(mnemonic)){
					mnemonic = curve.getMnemonicOld();
				}
				curveMap.put(mnemonic, curve);
			}
		}
		return curveMap;
	}

	
	/**
	 * Forces a fresh database load on the next header or curve access.
	 */
	public void clearHeaderInfo(){
		headers = null;
		curves = null;
	}
	

	
	/**
	 * Mixes the id with the parent's hash to match equals; since the parent can change, set it
	 * before using the entry as a hash key.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (entryId ^ (entryId >>> 32));
		result = prime * result + ((parentDir == null) ? 0 : parentDir.hashCode());
		return result;
	}

	/**
	 * Equal only for the same runtime class, the same id and equal parents (or both without one),
	 * so a DaoEntryFile never equals a DaoEntryDir with the same id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DaoEntryFile other = (DaoEntryFile) obj;
		if (entryId != other.entryId)
			return false;
		if (parentDir == null) {
			if (other.parentDir != null)
				return false;
		} else if (!parentDir.equals(other.parentDir))
			return false;
		return true;
	}

	/**
	 * Orders by original name ignoring case, so Well10.las sorts before well2.las character by
	 * character; same-named entries in different folders compare as 0 even though equals is false.
	 */
	public int compareTo(DaoEntryFile other){
		return getFilenameOriginal().toLowerCase().compareTo(other.getFilenameOriginal().toLowerCase());
	}

	public String toString(){
		// The root directory prints as ROOT, every other entry as its original name.
		boolean isRootDir = (this instanceof DaoEntryDir) && (entryId==DaoEntryDir.ROOT_DIR_ID);
		String text = isRootDir ? "ROOT" : getFilenameOriginal();
		return text;
	}

	public String fieldsToString(){
		StringBuilder buffer = new StringBuilder();
		// Writes EMPTY when there is no parent or Utilities.isEmpty rejects its id.
		buffer.append((parentDir == null) ? "EMPTY" : (Utilities.isEmpty(parentDir.getEntryId()) ? "EMPTY" : parentDir.getEntryId()));
		buffer.append(",").append(entryId);
		buffer.append(",").append(filenameOriginal);
		buffer.append(",").append(filenameCleaned);
		buffer.append(",").append(hashHeaders);
		buffer.append(",").append(hashData);
		buffer.append(",").append(Arrays.toString(marks));
		buffer.append(",").append(dateFileAdded);
		buffer.append(",").append(dateFileModified);
		buffer.append(",").append(statusLifecycle);
		buffer.append(",").append(statusClean);
		buffer.append(",").append(visible);
		buffer.append(",").append(isTombstone);
		return buffer.toString();
	}


	
	/**
	 * Decodes a stored integer: the remainder by 80 indexes TStatusLifecycle, and 80 or more also
	 * flags a header rescan. For example 82 gives SCANNED with the flag and 3 gives CLEANED; the
	 * remainder must be 0 to 7 or the array lookup throws.
	 */
	public void setStatusLifecycle(int status){
		this.statusLifecycle = TStatusLifecycle.values()[status%80];
		//If 80 is added then rescan the headers
		if(status >= 80){
			rescanHeaders();
		}

		if( !isCleaned() )
			filenameCleaned = null;
	}
	
	public int getStatusClean() {
		return statusClean.ordinal();
	}
	
	/**
	 * Inverse of getStatusClean: value must be a valid TStatusClean ordinal.
	 */
	public void setStatusClean(int value) {
		statusClean = TStatusClean.values()[value];
	}
	
	public int getAutoCleanStatus() {
        return autoCleanStatus;
    }
	
	public void accept(VisitorDaoEntryFile visitor) {
		visitor.visitFile(this);
	}
	
	/**
	 * Logs one UI_FIND line with the message, name, id, identity hash and Y/N flags for scanned,
	 * cleaned, warnings, errors and removed.
	 */
	public void log(String headerMsg){
		boolean entryScanned = isScanned();
		boolean entryRemoved = isRemoved();
		boolean entryCleaned = isCleaned();
		boolean entryHasWarnings = hasWarnings();
		boolean entryHasErrors = hasErrors();
		long idDto = getEntryId();
		Config.log(Config.ConfigType.UI_FIND,
				new StringBuilder(String.valueOf(headerMsg)).append(" ").append(this)
				.append("(id:").append(idDto)
				.append(", memory: ").append(System.identityHashCode(this))
				.append(", scanned:").append(entryScanned ? "Y":"N")
				.append(", cleaned:").append(entryCleaned ? "Y":"N")
				.append(", warnings:").append(entryHasWarnings ? "Y":"N")
				.append(", errors:").append(entryHasErrors ? "Y":"N")
				.append(", removed:").append(entryRemoved ? "Y":"N")
				.append(")").toString()
				);
		
	}

}
