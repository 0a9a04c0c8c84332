package com.ixlebex.lasexplorer.data.lasfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/******************************************************************************* 
* Class implements base data model functionality for one specific section of 
* LAS file, i.e. defines structure and fill the values of each section row.
******************************************************************************/
public abstract class Section implements Serializable {
	private static final long serialVersionUID = -7324446316694428231L;
	private LASFile lasFile;
	/**
	 * Comments start as an empty list; after dispose the list is null and addComment or
	 * addComments would throw NullPointerException.
	 */
	private List<String> sectionComments = new ArrayList<>();
	private boolean hasWarnings;
	
	
	/*
	 * PUBLIC SECTION
	 */
	/***************************************************************************
     * Constructor: creates empty instance.
     **************************************************************************/
	public Section() {		
	}
	
	/***************************************************************************
     * Constructor.
     * Constructs object with link to owner file.
     *
	 * @param lasFile - LASFile section belongs to.
     **************************************************************************/
	public Section(LASFile lasFile) {
		this();
		this.lasFile = lasFile;
	}
	
	/***************************************************************************
	 * Dispose current object from memory.
     **************************************************************************/
	public void dispose() {
		lasFile = null;
		
		if (sectionComments != null)
			sectionComments.clear();
		sectionComments = null;
	}
	
	/***************************************************************************
	 * Edit current instance to make its values same as in one provided
	 *
	 * @param clone The object to be cloned
	 **************************************************************************/
	public void become(Section clone) {
		// Both sections point to the same LASFile; only the link is copied.
		this.lasFile = clone.lasFile;
		
		if (clone.sectionComments != null) {
			// Comments go into a new list, so adding a comment to one section does not add it to
			// the other.
			this.sectionComments =  new ArrayList<>();
			for (String comment : clone.sectionComments)
				this.sectionComments.add(comment);
		}
		
		// This is the only shown place where the warning flag can be reset to false.
		this.hasWarnings = clone.hasWarnings;
	}
	
	/***************************************************************************
     * Returns instance of file current section belongs to.
     *
	 * @return - LAS file, current section belongs to.
     **************************************************************************/
	public LASFile getLASFile() {
		return lasFile;
	}
	
	/***************************************************************************
     * Set LASFile, current section belongs to.
     *
     * @param lasFile - LASFile to link with.
     **************************************************************************/
	public void setLASFile(LASFile lasFile) {
		this.lasFile = lasFile;
	}
	
	/***************************************************************************
     * Adds comment to the list of comments for this section
     *
     * @param comments - List of comment to be added
     **************************************************************************/
	public void addComments(List<String> comments) {
		sectionComments.addAll(comments);
	}
	
	/***************************************************************************
     * Adds comment to the list of comments for this section
     *
     * @param comment - Comment text to be added
     **************************************************************************/
	public void addComment(String comment) {
		sectionComments.add(comment);
	}
	
	/***************************************************************************
     * Returns list of comments for given section.
     *
     * @return - List of comments for given section.
     **************************************************************************/
	public List<String> getComments() {
		// The live list is returned, so caller changes alter the section's comments.
		return sectionComments;
	}
	
	/***************************************************************************
     * Mark given section as such which contains warnings.
     **************************************************************************/
	public void flagWarnings() {
		// OR-ing with true always sets the flag, so once set, no shown method except become clears
		// it.
		this.hasWarnings |= true;
	}
	
	/***************************************************************************
     * Indicates if current section has warnings associated
     *
     * @return true  - Section has records with warnings
     *         false - No records' with warnings associated
     **************************************************************************/
	public boolean hasWarnings() {
		return hasWarnings;
	}
	
	/***************************************************************************
     * Returns details for warnings of current section rows.
     * Each warning of each row is a separate list entry.
     *
     * @return List of warnings of current section rows
     **************************************************************************/
	public List<String> getWarnings() {
		List<String> warnings = new ArrayList<>();
		
		// Rows come from the subclass; only rows that report warnings add entries.
		for (RowValues data : this.getRows()) {
			if (data.hasWarnings()) {
				// getWarnings is non-null whenever hasWarnings is true, so this needs no null
				// check.
				warnings.addAll(data.getWarnings().values());
			}
		}
		
		return warnings;
	}
	
	/***************************************************************************
     * Returns indication that current section has rows of information.
     *
     * @return  Rows presence indication
     *            	   - true: If current section has information rows.
     *                 - false: If current section hasn't information rows.
     **************************************************************************/
	public abstract boolean hasRows();
	
	/***************************************************************************
     * Return list of rows contained in section
     *
     * @return List of data rows located in current section
     **************************************************************************/
	public abstract List<? extends RowValues> getRows();
}
