/*
 * Gives a lightweight handle on a catalogue entry: its id, parent directory, a directory flag and
 * whether directory loading includes invisible entries. getFile returns the weakly cached
 * DaoEntryFile or loads it from Database, substituting a tombstone entry when loading fails.
 * Equality and hashing use only the id and the directory flag.
 */
package com.ixlebex.lasexplorer.data.find;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.debug.Config;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**This class wraps a database entry id; the entry itself is loaded
 * on demand and only weakly cached.
 * 
 * @see DaoEntryFile
 * @see DaoEntryDir
 */
public class DaoEntryRef implements Serializable {

    private static final long serialVersionUID = 7381817688147085012L;
    private long entryId;
    private DaoEntryDir parentDir;
    private boolean entryIsDir;
    /**
     * Transient, so a deserialized reference starts empty and reloads on the first getFile call.
     */
    private transient WeakReference<DaoEntryFile> weakFile;
    /**
     * Passed only to the directory query; file lookups ignore it.
     */
    private boolean includeInvisible;

    /**Set up a reference to the database entry without a cached DaoEntryFile instance.
     *
     * @param parentDir
     * @param entryId
     * @param entryIsDir
     * @param includeInvisible
     *
     * @see #DaoEntryRef(DaoEntryFile, boolean)
     */
    public DaoEntryRef(DaoEntryDir parentDir, long entryId, boolean entryIsDir, boolean includeInvisible) {
        this.parentDir = parentDir;
        this.entryId = entryId;
        this.entryIsDir = entryIsDir;
        this.weakFile = null;
        this.includeInvisible = includeInvisible;
        // Prints a diagnostic stack trace when a non-root entry has no parent and UI_FIND
        // debugging is on; construction still completes.
        if( this.parentDir==null && this.entryId!=DaoEntryDir.ROOT_DIR_ID && Config.isEnabled( Config.ConfigType.UI_FIND) )
            new Exception().printStackTrace(System.err);
    }
    
    /**Set up a reference to the database entry of the given DaoEntryFile instance.
     * 
     * @param daoEntry
     * @param includeInvisible
     * 
     * @see #DaoEntryRef(DaoEntryDir, long, boolean, boolean)
     */
    public DaoEntryRef(DaoEntryFile daoEntry, boolean includeInvisible) {
        // Copies identity from the entry and keeps a weak link to it, so getFile returns this same
        // instance while something else still holds it.
        this.parentDir = daoEntry.getParentDir();
        this.entryId = daoEntry.getEntryId();
        this.entryIsDir = daoEntry instanceof DaoEntryDir;
        this.weakFile = new WeakReference<DaoEntryFile>(daoEntry);
        this.includeInvisible = includeInvisible;
        if( parentDir==null && entryId!=DaoEntryDir.ROOT_DIR_ID && Config.isEnabled( Config.ConfigType.UI_FIND) ) 
            new Exception().printStackTrace(System.err);
    }
        
    public long getEntryId() {
        return entryId;
    }
    
    public boolean isDirectory() {
        return entryIsDir;
    }

    public boolean isRootDir() {
        if( this.entryId==DaoEntryDir.ROOT_DIR_ID)
            return true;
        return false;
    }

    /**
     * A missing entry becomes a tombstone that gets the parent and is cached like a real entry.
     * Any other failure is logged, and an uncached tombstone carrying only the error label is
     * returned, so errors do not propagate from here.
     */
    public DaoEntryFile getFile(){
        try {
            // Try to fetch file details from database
            WeakReference<DaoEntryFile> ref = weakFile;
            DaoEntryFile daoEntry = (ref == null) ? null : ref.get();
            if (daoEntry == null) {
                try {
                    daoEntry = entryIsDir
                            ? Database.findDirQuery(entryId, includeInvisible)
                            : Database.findFileQuery(entryId);
                } catch (ExceptionDoesNotExist e) {
                    String errorLabel = "Non-existent file("+entryId+")";
                    daoEntry = DaoEntryDir.makeTombstone(this.entryId, errorLabel);
                }
                // Path and tree methods on the loaded entry then work from this reference's
                // parent.
                daoEntry.setParentDir(parentDir);
                weakFile = new WeakReference<DaoEntryFile>(daoEntry);
                if( parentDir==null && entryId!=DaoEntryDir.ROOT_DIR_ID && Config.isEnabled( Config.ConfigType.UI_FIND) ) 
                    new Exception().printStackTrace(System.err);
            }
            return daoEntry;
        } catch( Throwable t ){
            LASExplorer.logException( t );
            String errorLabel = "Error " + t.getClass().getSimpleName() +": File ("+entryId+")";
            return DaoEntryDir.makeTombstone(errorLabel);
        }
    }
    
    /**
     * The next getFile call reads the database again.
     */
    public void clearCache(){
    	this.weakFile = null;
    }

    
    /**
     * Uses the Boolean-style constants 1231 and 1237 for the flag, matching equals; a file and a
     * directory sharing an id stay distinct.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (entryId ^ (entryId >>> 32));
        result = prime * result + ((entryIsDir) ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DaoEntryRef other = (DaoEntryRef) obj;
        if (entryId != other.entryId)
            return false;
        if (entryIsDir != other.entryIsDir)
            return false;
        return true;
    }
}
