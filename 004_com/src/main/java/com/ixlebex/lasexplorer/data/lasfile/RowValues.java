package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/******************************************************************************* 
* Class implements base data model functionality for one row of information in LAS file sections, 
* i.e. defines structure and fill the values of each section row.
******************************************************************************/
public abstract class RowValues implements Serializable {
	private static final long serialVersionUID = -8216207176572086029L;
	private boolean highlight;
	/**
	 * A null map means no warnings; any non-null map, even an empty one, counts as having
	 * warnings. Key -1 holds a warning about the whole row.
	 */
	private Map<Integer, String> warnings; /* Store warnings associated with given record with column index */
	
	
	/*
	 * PUBLIC SECTION
	 */
	/***************************************************************************
     * Constructor: creates empty instance.
     **************************************************************************/
	public RowValues() {		
	}
	
	/***************************************************************************
	 * Constructor. Initialize instance with the same data as one provided.
	 *
	 * @param source - object to be cloned.
	 **************************************************************************/
	public RowValues(RowValues source) {
		// The warning map is copied into a new map, so later warnings on either row stay separate.
		this.highlight = source.highlight;
		
		// Copy all available warnings to newly created object
		if (source.warnings != null)
			this.warnings = new HashMap<>(source.warnings);
	}
	
	/***************************************************************************
	 * Edit current instance to make its values the same as in one provided
	 *
	 * @param source The object to be copied
	 **************************************************************************/
	public RowValues become(RowValues source) {
		this.highlight = source.highlight;
		Map<Integer, String> sourceWarnings = source.getWarnings();
		if (sourceWarnings != null)
			this.setWarnings(new HashMap<>(sourceWarnings));
		else
			this.setWarnings(null);
		return this;
	}
	
	/***************************************************************************
	 * Return data stored at given column.
	 *
	 * @param column - Column to return data from.
	 * 
	 * @return - Object stored at given column.
	 **************************************************************************/
	public abstract Object getValueAt(int column);
	
	/***************************************************************************
	 * Store data at given column.
	 *
	 * @param column - Column to store data to.
	 * @param value  - Object to be stored.
	 **************************************************************************/
	public abstract void setValueAt(int column, Object value);
	
	/***************************************************************************
	 * Dispose current object from memory
	 **************************************************************************/
	public void dispose() {
		if (warnings != null)
			warnings.clear();
		// After dispose, hasWarnings returns false.
		warnings = null;
	}
	
	/***************************************************************************
     * Returns highlighted state
     *
     * @return true  - Row is highlighted
     *         false - Row has original colors
     **************************************************************************/
	public boolean isHighlighted() {
		return highlight;
	}
	
	/***************************************************************************
     * Changes highlight of the current rows
     *
     * @param state   - State of highlight
     **************************************************************************/
	public void setHighlight(boolean state) {
		this.highlight = state;
	}
	
	/***************************************************************************
     * Indicates if current row has warnings associated
     *
     * @return true  - Representing warnings are present
     *         false - No warnings associated
     **************************************************************************/	
	public boolean hasWarnings() {
		if (warnings != null)
			return true;
		return false;
	}
	
	/***************************************************************************
     * Returns warning without linked column index 
     *
     * @return warning message, if any; null otherwise
     **************************************************************************/	
	public String getFirstWarning() {
		if (!hasWarnings())
			return null;
		
		// Only the whole-row warning at key -1 is returned; column warnings are ignored here.
		String warning = getWarnings().get(-1);
		
		return warning;
	}
	
	/***************************************************************************
     * Returns warning with original column index or row completeness check
     *
     * @return warning message, if any; null otherwise
     **************************************************************************/	
	public String getWarning(int columnIndex) {
		if (!hasWarnings())
			return null;
		
		// Retrieve warning if it is linked to given column index
		String warning = warnings.get(columnIndex);
		
		return warning;
	}
	
	/***************************************************************************
     * Returns all available warnings with original column indexes
     *
     * @return List of warning with linked original column indexes
     **************************************************************************/	
	public Map<Integer, String> getWarnings() {
		if (!hasWarnings())
			return null;
		
		// The live map is returned, so changes by the caller change this row.
		return warnings;
	}
	
	/***************************************************************************
     * Returns one line representation of all collected warnings.
     * Line contains warning separate with semicolon.
     * @return Single line representing warnings.
     **************************************************************************/
	public String getWarningsAsSingleLine() {
		if (!hasWarnings())
			return null;		
		
		StringBuilder buffer = new StringBuilder();
		// HashMap order is not defined, so warnings may appear in a different order than they were
		// added; a single warning gets no separator.
		for (String warning : warnings.values()) {
			if (buffer.length() > 0)
				buffer.append("; ");
			buffer.append(warning);
		}
		
		return buffer.toString();
	}
	
	/***************************************************************************
	 * Store warnings associated with current row and original column index.
	 * 
	 * @param columnIndex - Column index with which warning is associated
	 *                      or warning regarding entire row
	 * @param warning     - Warning to store
	 **************************************************************************/
	public void setWarning(int columnIndex, String warning) {
		// Null or empty warnings are ignored, and a second warning for the same column replaces
		// the first.
		if (!Utilities.isEmpty(warning)) {
			if (warnings == null)
				warnings = new HashMap<Integer, String>();
			
			warnings.put(columnIndex, warning);
		}
	}
	
	/***************************************************************************
	 * Set warnings to provided value.
	 * 
	 * @param warnings set of warnings with original column indexes
	 **************************************************************************/
	public void setWarnings(Map<Integer, String> warnings) {
		// The given map is stored as is, not copied.
		this.warnings = warnings;
	}
}
