/*
 * Holds one summary column: a display name, the list of LAS mnemonics grouped under it, and a
 * width. equals and hashCode both use all three fields and tolerate nulls, so two instances with
 * equal name, equal list contents and the same width are interchangeable as map keys. toString
 * writes the mnemonics as a bracketed comma list.
 */
package com.ixlebex.lasexplorer.data;

import java.util.List;

/**
 * A set of LAS mnemonics that are considered equivalent for purposes of the Summary output.
 *
 */
public class HeaderColumnInfo {

	public String colName;

	public List<String> mnemonics;

	public int width;

	/**
	 * The aliases list is stored as given, not copied, so later changes to it by the caller also
	 * change equals and hashCode results.
	 */
	public HeaderColumnInfo(String colName, List<String> aliases, int width) {
		this.colName = colName;
		this.mnemonics = aliases;
		this.width = width;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((colName == null) ? 0 : colName.hashCode());
		result = prime * result + ((mnemonics == null) ? 0 : mnemonics.hashCode());
		result = prime * result + width;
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
		HeaderColumnInfo other = (HeaderColumnInfo) obj;
		if (colName == null) {
			if (other.colName != null)
				return false;
		} else if (!colName.equals(other.colName))
			return false;
		if (mnemonics == null) {
			if (other.mnemonics != null)
				return false;
		} else if (!mnemonics.equals(other.mnemonics))
			return false;
		if (width != other.width)
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder mnemonics_str = new StringBuilder();
		for (String mnemonic : mnemonics) {
			// The first element opens the bracket and each later one is preceded by a comma; for
			// ["GR","CALI"] the builder goes "[GR" then "[GR,CALI".
			mnemonics_str.append((mnemonics_str.length() == 0 ? "[" : ",")).append(mnemonic);
		}
		// A non-empty list only needs the closing bracket, giving "[GR,CALI]"; an empty list never
		// opened one, so the whole "[]" is appended.
		mnemonics_str.append(mnemonics_str.length() == 0 ? "[]" : "]");
		return "HeaderColumnInfo [colName=" + colName + ", mnemonics=" + mnemonics_str + ", width=" + width + "]";
	}

}
