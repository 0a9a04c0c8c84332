/*
 * Holds one editable row of LAS header settings. A six-cell array indexed by Columns ordinals
 * backs the table view through getValueAt and setValueAt. A sorted list of mnemonic aliases, plus
 * an index into it, tracks which alias is the default. Methods that change the aliases or the
 * default re-find defaultMnemonicIndex by text after sorting, then copy getDefaultMnemonic into
 * the MNEMONICS cell so the cell follows the index. Table edits arrive as strings and are
 * uppercased; mnemonic edits are also split on commas and routed through setMnemonicDefault.
 * Headers order by section, then heading, then default mnemonic.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class Header extends RowValues implements Comparable<Header> {
	final public static String HEADER_SECTION = "SECTION";
	final public static String HEADER_HEADER = "HEADER";
	final public static String HEADER_MNEMONIC = "MNEMONIC";
	final public static String HEADER_ALIAS = "ALIAS";
	final public static String HEADER_DEFAULT_VALUE = "DEFAULT VALUE";
	final public static String HEADER_REPORT_MISSING = "REPORT MISSING";
	final public static String HEADER_DISPLAY_IN_GRID = "DISPLAY IN GRID";
	private static final long serialVersionUID = -6426912596508851660L;
	
	/**
	 * The ordinals of these constants are the indexes into values, so reordering them changes
	 * which cell each accessor reads; the array has one slot per constant.
	 */
	public static enum Columns {
		DISPLAY_IN_GRID, REPORT_MISSING, SECTION, HEADING, MNEMONICS, DEFAULT_VALUE
	}
	
	/**
	 * Declaration order sets how compareTo ranks sections: VERSION before WELL before PARAMETER.
	 */
	public static enum Section {
		VERSION, WELL, PARAMETER
	}
	
	/**
	 * Cells in Columns order. Boolean cells stay null until set and read as false, and the
	 * MNEMONICS cell holds a copy of the default alias text, with "" meaning no default.
	 */
	private Object[] values = new Object[6];
	private List<String> mnemonicAliases = new ArrayList<String>();
	/**
	 * Position of the default alias in mnemonicAliases, or -1 for none; it goes stale if the list
	 * is reordered or replaced without re-finding it by text.
	 */
	private int defaultMnemonicIndex = -1;
	
	public Header() {
		this(Section.WELL, "");
	}
	
	/**
	 * Uppercases the heading and stores the section as its enum name, which getSection turns back
	 * into a constant with Section.valueOf.
	 */
	public Header(Section section, String headerName) {
		if (headerName != null) headerName = headerName.toUpperCase();
		values[Columns.SECTION.ordinal()] = section.toString();
		values[Columns.HEADING.ordinal()] = headerName;
	}
	
	/**
	 * Builds a new Header from the getters and copies distinct aliases into the clone's own list.
	 * The list is sorted before setDefaultMnemonic looks up the saved default by text, so the
	 * clone's index points at the same alias even if the source list was unsorted.
	 */
	public Header clone() {
		Section section = getSection();
		String headerName = getHeaderName();
		String defaultMnemonic = getDefaultMnemonic();
		String defaultValue = getDefaultValue();
		boolean reportMissing = isReportMissing();
		boolean displayInGrid = isDisplayInGrid();
		Header clone = new Header(section, headerName);
		List<String> thisMnemonicAliases = getMnemonicAliases();
		if (thisMnemonicAliases != null) {
			List<String> cloneAliases = clone.getMnemonicAliases();
			for (String thisAlias : thisMnemonicAliases) {
				if (!cloneAliases.contains(thisAlias)) cloneAliases.add(thisAlias);
			}
			Collections.sort(cloneAliases);
			clone.setMnemonicAliases(cloneAliases);
		}
		clone.setReportMissing(reportMissing);
		clone.setDefaultMnemonic(defaultMnemonic);
		clone.setDefaultValue(defaultValue);
		clone.setDisplayInGrid(displayInGrid);
		return clone;
	}
	
	public boolean isDisplayInGrid() {
		Object cell = values[Columns.DISPLAY_IN_GRID.ordinal()];
		// A cell that was never set is null and reads as false.
		return cell == null ? false : (Boolean) cell;
	}
	
	public void setDisplayInGrid(boolean displayInGrid) {
		values[Columns.DISPLAY_IN_GRID.ordinal()] = displayInGrid;
	}
	
	public boolean isReportMissing() {
		Object cell = values[Columns.REPORT_MISSING.ordinal()];
		return cell == null ? false : (Boolean) cell;
	}
	
	public void setReportMissing(boolean reportMissing) {
		values[Columns.REPORT_MISSING.ordinal()] = reportMissing;
	}

	public Section getSection() {
		String section = (String) values[Columns.SECTION.ordinal()];
		// Section.valueOf throws IllegalArgumentException if the stored text is not an exact
		// constant name.
		return Section.valueOf(section);
	}
	
	public void setSection(Section section) {
		values[Columns.SECTION.ordinal()] = section.toString();
	}
	
	public String getHeaderName() {
		return (String) values[Columns.HEADING.ordinal()];
	}
	
	public void setHeaderName(String name) {
		values[Columns.HEADING.ordinal()] = name.toUpperCase();
	}

	/**
	 * Returns the live list; callers that reorder it must call sort or setDefaultMnemonic to
	 * re-derive the default index.
	 */
	public List<String> getMnemonicAliases() {
		return mnemonicAliases;
	}
	
	public void setMnemonicAliases(List<String> aliases) {
		mnemonicAliases = aliases;
	}
	
	/**
	 * Only blanks the MNEMONICS cell and adds no alias. The next setMnemonicDefault then treats
	 * the default as empty and appends its token instead of renaming the current default.
	 */
	public void addEmptyMnemonicAlias() {
		values[Columns.MNEMONICS.ordinal()] = "";
	}
	
	/**
	 * Reads the default before sorting because the sort can shift its index. Example: with aliases
	 * [GR] and default 0, adding "CALI" gives [CALI, GR], and the default is re-found at 1. With
	 * no default yet, the added alias becomes the default. The duplicate check matches exact text,
	 * whereas findMnemonicAliasIndex ignores case.
	 */
	public void addMnemonicAlias(String alias) {
		String defaultMnemonic = getDefaultMnemonic();
		if (Utilities.isEmpty(alias)) return;
		alias = alias.trim();
		if (!mnemonicAliases.contains(alias)) {
			mnemonicAliases.add(alias);
			Collections.sort(mnemonicAliases);
		}
		// update default mnemonic index
		defaultMnemonicIndex = defaultMnemonicIndex < 0 ? findMnemonicAliasIndex(alias) : findMnemonicAliasIndex(defaultMnemonic);
		values[Columns.MNEMONICS.ordinal()] = getDefaultMnemonic();
	}
	
	/**
	 * Removal matches exact text. If the removed alias was the default, the re-find returns -1 and
	 * the cell becomes "".
	 */
	public void removeMnemonicAlias(String alias) {
		String defaultMnemonic = getDefaultMnemonic();
		mnemonicAliases.remove(alias);
		defaultMnemonicIndex = findMnemonicAliasIndex(defaultMnemonic);
		values[Columns.MNEMONICS.ordinal()] = getDefaultMnemonic();
	}
	
	/**
	 * Case-insensitive linear search that returns the first match's position, or -1.
	 */
	public int findMnemonicAliasIndex(String targetAlias) {
		int index = 0;
		for (String alias : mnemonicAliases) {
			if (alias.equalsIgnoreCase(targetAlias)) return index;
			index++;
		}
		return -1;
	}
	
	public boolean hasMnemonicAlias(String targetAlias) {
		return findMnemonicAliasIndex(targetAlias) >= 0;
	}
	
	/**
	 * Returns "" both when there is no default and when the index is out of range, for example
	 * after setMnemonicAliases installs a shorter list.
	 */
	public String getDefaultMnemonic() {
		try {
			return defaultMnemonicIndex < 0 ? "" : mnemonicAliases.get(defaultMnemonicIndex);
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
	}
	
	public void setDefaultMnemonic(String alias) {
		defaultMnemonicIndex = findMnemonicAliasIndex(alias);
		values[Columns.MNEMONICS.ordinal()] = getDefaultMnemonic();
	}
	
	/**
	 * Deletes the current default, if any, then makes the last alias the new default; an emptied
	 * list leaves the index at -1 and the cell at "".
	 */
	public void removeDefaultMnemonic() {
		if (defaultMnemonicIndex >= 0) {
			mnemonicAliases.remove(defaultMnemonicIndex);
		}
		defaultMnemonicIndex = mnemonicAliases.size() - 1;
		values[Columns.MNEMONICS.ordinal()] = getDefaultMnemonic();
	}

	public String getDefaultValue() {
		Object cell = values[Columns.DEFAULT_VALUE.ordinal()];
		// A null cell reads as "", and the text is trimmed on read although setDefaultValue stores
		// it untrimmed.
		String defaultValue = cell == null ? "" : (String) cell;
		return defaultValue.trim();
	}

	public void setDefaultValue(String defaultValue) {
		values[Columns.DEFAULT_VALUE.ordinal()] = defaultValue;
	}

	public Object getValueAt(int col) {
		// a negative column returns the row itself
		return col < 0 ? this : values[col];
	}

	/**
	 * Entry point for table edits, where the column number picks the setter. String input is
	 * uppercased, so typing "well" in the section column selects Section.WELL, while an unknown
	 * name throws from valueOf.
	 */
	public void setValueAt(int col, Object value) {
		if (col == Columns.DISPLAY_IN_GRID.ordinal()) {
			setDisplayInGrid((Boolean) value);
		} else if (col == Columns.REPORT_MISSING.ordinal()) {
			setReportMissing((Boolean) value);
		} else if (col == Columns.SECTION.ordinal()) {
			String newValue = ((String) value).toUpperCase();
			setSection(Section.valueOf(newValue));
		} else if (col == Columns.HEADING.ordinal()) {
			String newValue = ((String) value).toUpperCase();
			setHeaderName(newValue);
		} else if (col == Columns.MNEMONICS.ordinal()) {
			// set default mnemonic, potentially multiple aliases
			String newValue = ((String) value).toUpperCase();
			// Each token after the first is preceded by addEmptyMnemonicAlias, so only the first
			// token can rename the current default; later tokens are added, and the last one ends
			// as default. Example: with default GR_OLD, the input "gr, gamma" renames GR_OLD to
			// GR, then adds GAMMA, giving [GAMMA, GR] with GAMMA as default.
			StringTokenizer parser = new StringTokenizer(newValue, ",");
			boolean firstToken = true;
			while (parser.hasMoreTokens()) {
				String token = parser.nextToken().trim();
				if (!firstToken) addEmptyMnemonicAlias();
				setMnemonicDefault(token);
				firstToken = false;
			}
		} else if (col == Columns.DEFAULT_VALUE.ordinal()) {
			// Written to the cell directly, so unlike setDefaultValue this path uppercases the
			// value.
			String newValue = ((String) value).toUpperCase();
			values[Columns.DEFAULT_VALUE.ordinal()] = newValue;
		}
	}

	public void sort() {
		// save currently selected default mnemonic
		String defaultMnemonic = getDefaultMnemonic();
		Collections.sort(mnemonicAliases);
		// reset default mnemonic index and string
		setDefaultMnemonic(defaultMnemonic);
	}

	/**
	 * Orders by section ordinal, then heading ignoring case, then default mnemonic text. A null
	 * heading on this side sorts first without further checks.
	 */
	public int compareTo(Header other) {
		int comparison = 0;
		Section section = getSection();
		String heading = getHeaderName();
		if (heading == null) comparison = -1;
		if (comparison == 0) comparison = section.compareTo(other.getSection());
		if (comparison == 0) comparison = heading.toLowerCase().compareTo(other.getHeaderName().toLowerCase());
		if (comparison == 0) comparison = getDefaultMnemonic().compareTo(other.getDefaultMnemonic());
		return comparison;
	}
	
    /**
     * Joins the six cells with spaces; unset cells print as "null".
     */
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        for (Object value : values) {
            if (buffer.length() > 0) buffer.append(' ');
            buffer.append(value);
        }
        return buffer.toString();
    }
    
    private void setMnemonicDefault(String newValue) {
    	// if default mnemonic is blank, then find and add it
    	// else update the default mnemonic
    	String prevValue = (String) values[Columns.MNEMONICS.ordinal()];
    	// A blank cell means there is no current default: an existing alias is selected, otherwise
    	// the token is appended and the list re-sorted.
    	if (prevValue == null || "".equals(prevValue)) {
			// add if does not exist
			int aliasIndex = findMnemonicAliasIndex(newValue);
			defaultMnemonicIndex = aliasIndex;
			if (aliasIndex < 0) {
				mnemonicAliases.add(newValue);
				Collections.sort(mnemonicAliases);
				defaultMnemonicIndex = findMnemonicAliasIndex(newValue);
			}		
    	} else {
			int aliasIndex = findMnemonicAliasIndex(newValue);
			// A token not yet present overwrites the current default entry in place, renaming it;
			// a token already present only moves the default to it.
			if (aliasIndex < 0) {
				mnemonicAliases.set(defaultMnemonicIndex, newValue);
				Collections.sort(mnemonicAliases);
				defaultMnemonicIndex = findMnemonicAliasIndex(newValue);
			} else {
				defaultMnemonicIndex = aliasIndex;
			}
    	}
		values[Columns.MNEMONICS.ordinal()] = getDefaultMnemonic();
    }

}
