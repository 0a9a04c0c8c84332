/*
 * Holds one row of service aliases for a single-column table: a sorted alias list plus the index
 * of the default alias, with the one cell in values copying the default's text. Each change
 * re-finds the default by text after sorting and rewrites the cell. Comma-separated table edits go
 * through setAliasDefault, where a blank cell means add and a filled one means rename. Rows are
 * built empty or from a Database.DtoSrvcAlias and are ordered by default alias.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class SrvcAlias extends RowValues implements Comparable<SrvcAlias> {
	final public static String ALIAS = "ALIAS";
	final public static String NAME = "NAME";
	private static final long serialVersionUID = -6426912596508851660L;
	
	public static enum Columns {
		ALIASES
	}
	
	private Object[] values = new Object[1];
	private List<String> aliases = new ArrayList<String>();
	private int defaultAliasIndex = -1;
	
	/**
	 * The cell starts as "", so the first setAliasDefault adds its token rather than renaming.
	 */
	public SrvcAlias() {
		values[Columns.ALIASES.ordinal()] = "";
	}
	
    /**
     * Copies the DTO's aliases in their given order without sorting, and makes the first alias
     * exactly equal to dto.name the default. With no match, the default stays -1 and the cell
     * stays "".
     */
    public SrvcAlias(Database.DtoSrvcAlias dto) {
		this();
		aliases.addAll(dto.aliases);
		defaultAliasIndex = -1;
		for (int i=0; i<dto.aliases.size(); i++) {
			String alias = dto.aliases.get(i);
			if (dto.name.equals(alias)) {
				values[Columns.ALIASES.ordinal()] = alias;
				defaultAliasIndex = i;
				break;
			}
		}
	}

	/**
	 * Builds a fresh list of distinct aliases and sorts it before the default is looked up again
	 * by text, so the index fits the clone's own order.
	 */
	public SrvcAlias clone() {
		String defaultAlias = getDefaultAlias();
		SrvcAlias clone = new SrvcAlias();
		List<String> thisAliases = getAliases();
		if (thisAliases != null) {
			List<String> cloneAliases = clone.getAliases();
			for (String thisAlias : thisAliases) {
				if (!cloneAliases.contains(thisAlias)) cloneAliases.add(thisAlias);
			}
			Collections.sort(cloneAliases);
			clone.setAliases(cloneAliases);
		}
		clone.setDefaultAlias(defaultAlias);
		return clone;
	}

	public List<String> getAliases() {
		return aliases;
	}
	
	public void setAliases(List<String> aliases) {
		this.aliases = aliases;
	}
	
	public void addEmptyAlias() {
		values[Columns.ALIASES.ordinal()] = "";
	}
	
	/**
	 * Saves the default before sorting, since the sort can move it; with no default yet, the added
	 * alias becomes the default. The duplicate check is exact, while findAliasIndex ignores case.
	 */
	public void addAlias(String alias) {
		String defaultAlias = getDefaultAlias();
		if (Utilities.isEmpty(alias)) return;
		alias = alias.trim();
		if (!aliases.contains(alias)) {
			aliases.add(alias);
			Collections.sort(aliases);
		}
		// update default index
		defaultAliasIndex = defaultAliasIndex < 0 ? findAliasIndex(alias) : findAliasIndex(defaultAlias);
		values[Columns.ALIASES.ordinal()] = getDefaultAlias();
	}
	
	/**
	 * If the removed alias was the default, the re-find yields -1 and the cell becomes "".
	 */
	public void removeAlias(String alias) {
		String defaultAlias = getDefaultAlias();
		aliases.remove(alias);
		defaultAliasIndex = findAliasIndex(defaultAlias);
		values[Columns.ALIASES.ordinal()] = getDefaultAlias();
	}
	
	public int findAliasIndex(String targetAlias) {
		int index = 0;
		for (String alias : aliases) {
			if (alias.equalsIgnoreCase(targetAlias)) return index;
			index++;
		}
		return -1;
	}
	
	public boolean hasAlias(String targetAlias) {
		return findAliasIndex(targetAlias) >= 0;
	}
	
	/**
	 * Returns "" both when there is no default and when the index lies beyond a list swapped in by
	 * setAliases.
	 */
	public String getDefaultAlias() {
		try {
			return defaultAliasIndex < 0 ? "" : aliases.get(defaultAliasIndex);
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
	}
	
	public void setDefaultAlias(String alias) {
		defaultAliasIndex = findAliasIndex(alias);
		values[Columns.ALIASES.ordinal()] = getDefaultAlias();
	}
	
	/**
	 * After the default is deleted, the last remaining alias takes over, or none when the list is
	 * empty.
	 */
	public void removeDefaultAlias() {
		if (defaultAliasIndex >= 0) {
			aliases.remove(defaultAliasIndex);
		}
		defaultAliasIndex = aliases.size() - 1;
		values[Columns.ALIASES.ordinal()] = getDefaultAlias();
	}

	public Object getValueAt(int col) {
		// a negative column returns the row itself
		return col < 0 ? this : values[col];
	}

	public void setValueAt(int col, Object value) {
		if (col == Columns.ALIASES.ordinal()) {
			// set default alias, potentially multiple aliases
			String newValue = ((String) value).toUpperCase();
			// Tokens after the first are preceded by addEmptyAlias, so only the first token can
			// rename the current default; each later token is added, and the last one ends as
			// default.
			StringTokenizer parser = new StringTokenizer(newValue, ",");
			boolean firstToken = true;
			while (parser.hasMoreTokens()) {
				String token = parser.nextToken().trim();
				if (!firstToken) addEmptyAlias();
				setAliasDefault(token);
				firstToken = false;
			}
		}
	}

	public void sort() {
		String defaultAlias = getDefaultAlias();
		Collections.sort(aliases);
		setDefaultAlias(defaultAlias);
	}

	/**
	 * Case-sensitive order on default alias text only; rows without a default compare as "" and
	 * sort first.
	 */
	public int compareTo(SrvcAlias other) {
		int comparison = 0;
		if (comparison == 0) comparison = getDefaultAlias().compareTo(other.getDefaultAlias());
		return comparison;
	}
	
	public String toString() {
	    StringBuilder buffer = new StringBuilder();
	    for (Object value : values) {
	        if (buffer.length() > 0) buffer.append(' ');
	        buffer.append(value);
	    }
	    return buffer.toString();
	}

    private void setAliasDefault(String newValue) {
    	// if default alias is blank, then find and add it
    	// else update the default alias
    	String prevValue = (String) values[Columns.ALIASES.ordinal()];
    	if (prevValue == null || "".equals(prevValue)) {
			// add if does not exist
			int aliasIndex = findAliasIndex(newValue);
			defaultAliasIndex = aliasIndex;
			if (aliasIndex < 0) {
				aliases.add(newValue);
				Collections.sort(aliases);
				defaultAliasIndex = findAliasIndex(newValue);
			}		
    	} else {
			int aliasIndex = findAliasIndex(newValue);
			// A token not yet present replaces the current default entry in place; one already
			// present just becomes the default.
			if (aliasIndex < 0) {
				aliases.set(defaultAliasIndex, newValue);
				Collections.sort(aliases);
				defaultAliasIndex = findAliasIndex(newValue);
			} else {
				defaultAliasIndex = aliasIndex;
			}
    	}
		values[Columns.ALIASES.ordinal()] = getDefaultAlias();
    }

}
