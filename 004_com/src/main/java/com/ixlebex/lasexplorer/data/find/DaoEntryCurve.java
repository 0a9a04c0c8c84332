/*
 * Represents one curve as a pair of original ("Old") and proposed ("New") values for mnemonic,
 * units and API code, plus an id, group and base mnemonic. The three New setters each OR a
 * case-insensitive change check into the modified flag, so once set by them it stays set; no
 * method clears it. toCurve builds a Curve from either side, chosen by a flag. equals and hashCode
 * compare every field except modified, so two entries differing only in that flag are equal.
 */
package com.ixlebex.lasexplorer.data.find;

import com.ixlebex.lasexplorer.data.lasfile.Curve;

/**
 * Object that represents a single curve from the file.
 */
public class DaoEntryCurve {

	private long id;
	private String group;
	private String baseMnemonic;

	// Old mnemonic information
	private String mnemonicOld;
	private String unitsOld;
	private String apiCodeOld;

	// Clean/proposed mnemonic information
	private String mnemonicNew;
	private String unitsNew;
	private String apiCodeNew;

	/**
	 * Starts from the constructor argument and afterwards only turns on, through setMnemonicNew,
	 * setUnitsNew or setApiCodeNew.
	 */
	private boolean modified;

	public DaoEntryCurve(long id, String group, String baseMnemonic, String mnemonicOld, String unitsOld, String apiCodeOld, String mnemonicNew, String unitsNew, String apiCodeNew, boolean modified) {
		this.id = id;
		this.group = group;
		this.baseMnemonic = baseMnemonic;
		this.mnemonicOld = mnemonicOld;
		this.unitsOld = unitsOld;
		this.apiCodeOld = apiCodeOld;
		this.mnemonicNew = mnemonicNew;
		this.unitsNew = unitsNew;
		this.apiCodeNew = apiCodeNew;
		this.modified = modified;
	}

	/* Getters and setters */
	public long getId() {	return id;}
	public String getGroup() {return group;}
	public void setGroup(String group) {this.group = group;}
	public String getBaseMnemonic() {return baseMnemonic;}
	public void setBaseMnemonic(String baseMnemonic) {this.baseMnemonic = baseMnemonic;}
	public String getMnemonicOld() {return mnemonicOld;}
	public void setMnemonicOld(String mnemonicOld) {this.mnemonicOld = mnemonicOld;}
	public String getUnitsOld() {return unitsOld;}
	public void setUnitsOld(String unitsOld) {this.unitsOld = unitsOld;}
	public String getApiCodeOld() {return apiCodeOld;}
	public void setApiCodeOld(String apiCodeOld) {this.apiCodeOld = apiCodeOld;}
	public String getMnemonicNew() {return mnemonicNew;}
	
	/**
	 * Sets the new mnemonicNew value and marks the curve modified if it differs from the old one.
	 */
	public void setMnemonicNew(String mnemonicNew) {
		this.mnemonicNew = mnemonicNew;
		// The comparison ignores case: old "GR" with new "gr" leaves the flag alone, while new
		// "GRD" sets it. A non-null old value with a null new value also counts as a change,
		// because equalsIgnoreCase(null) is false. A null old value never sets the flag, whatever
		// the new value is.
		modified |= (mnemonicOld != null) && !mnemonicOld.equalsIgnoreCase(mnemonicNew);
	}
	public String getUnitsNew() {return unitsNew;}

	/**
	 * Sets the new unitsNew value and marks the curve modified if it differs from the old one.
	 */
	public void setUnitsNew(String unitsNew) {
		this.unitsNew = unitsNew;
		// Follows the same rule as setMnemonicNew, so a units change from "API" to "api" does not
		// count as modified.
		modified |= (unitsOld != null) && !unitsOld.equalsIgnoreCase(unitsNew);
	}

	public String getApiCodeNew() {return apiCodeNew;}
	
	/**
	 * Sets the new apiCodeNew value and marks the curve modified if it differs from the old one.
	 */
	public void setApiCodeNew(String apiCodeNew) {
		this.apiCodeNew = apiCodeNew;
		// Same sticky, case-insensitive rule as the other two New setters.
		modified |= (apiCodeOld != null) && !apiCodeOld.equalsIgnoreCase(apiCodeNew);
	}

	public boolean isModified() {return modified;}

	/* Standard hashcode method */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The fields are combined in the same order that equals checks them; modified is left out
		// in both methods so they stay consistent.
		result = prime * result + ((apiCodeNew == null) ? 0 : apiCodeNew.hashCode());
		result = prime * result + ((apiCodeOld == null) ? 0 : apiCodeOld.hashCode());
		result = prime * result + ((baseMnemonic == null) ? 0 : baseMnemonic.hashCode());
		result = prime * result + ((group == null) ? 0 : group.hashCode());
		// Folds the 64-bit id into an int by XOR-ing its high and low 32 bits.
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + ((mnemonicNew == null) ? 0 : mnemonicNew.hashCode());
		result = prime * result + ((mnemonicOld == null) ? 0 : mnemonicOld.hashCode());
		result = prime * result + ((unitsNew == null) ? 0 : unitsNew.hashCode());
		result = prime * result + ((unitsOld == null) ? 0 : unitsOld.hashCode());
		return result;
	}

	/* Standard equals method */
	@Override
	public boolean equals(Object obj) {
		// The field checks here are case-sensitive, unlike the setters: "GR" and "gr" make the
		// objects unequal but do not set modified.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DaoEntryCurve other = (DaoEntryCurve) obj;
		if (apiCodeNew == null) {
			if (other.apiCodeNew != null)
				return false;
		} else if (!apiCodeNew.equals(other.apiCodeNew))
			return false;
		if (apiCodeOld == null) {
			if (other.apiCodeOld != null)
				return false;
		} else if (!apiCodeOld.equals(other.apiCodeOld))
			return false;
		if (baseMnemonic == null) {
			if (other.baseMnemonic != null)
				return false;
		} else if (!baseMnemonic.equals(other.baseMnemonic))
			return false;
		if (group == null) {
			if (other.group != null)
				return false;
		} else if (!group.equals(other.group))
			return false;
		if (id != other.id)
			return false;
		if (mnemonicNew == null) {
			if (other.mnemonicNew != null)
				return false;
		} else if (!mnemonicNew.equals(other.mnemonicNew))
			return false;
		if (mnemonicOld == null) {
			if (other.mnemonicOld != null)
				return false;
		} else if (!mnemonicOld.equals(other.mnemonicOld))
			return false;
		if (unitsNew == null) {
			if (other.unitsNew != null)
				return false;
		} else if (!unitsNew.equals(other.unitsNew))
			return false;
		if (unitsOld == null) {
			if (other.unitsOld != null)
				return false;
		} else if (!unitsOld.equals(other.unitsOld))
			return false;
		return true;
	}

	/**
	 * Debugging method.
	 * @return comma-separated list of values
	 */
	public String fieldsToString() {
		// The values are written in declaration order: id, group, base mnemonic, the three old
		// values, the three new values, then the flag. A null field is written as the text "null".
		StringBuilder buffer = new StringBuilder();
		buffer.append(id);
		buffer.append(",").append(group);
		buffer.append(",").append(baseMnemonic);
		buffer.append(",").append(mnemonicOld);
		buffer.append(",").append(unitsOld);
		buffer.append(",").append(apiCodeOld);
		buffer.append(",").append(mnemonicNew);
		buffer.append(",").append(unitsNew);
		buffer.append(",").append(apiCodeNew);
		buffer.append(",").append(modified);
		return buffer.toString();
	}

	/**
	 * Convert a DAO object back into a plain old LAS Curve object.
	 * @param isCleaned indicates whether to use "new"/cleaned or "old"/original values
	 */
	public Curve toCurve(boolean isCleaned) {
		// Only the mnemonic, units and API code are carried over; the fourth constructor argument
		// is passed as null, and id, group and base mnemonic are dropped.
		Curve curve = new Curve(
				isCleaned ? mnemonicNew : mnemonicOld,
				isCleaned ? unitsNew : unitsOld,
				isCleaned ? apiCodeNew : apiCodeOld, 
				null);
		return curve;
	}

}
