/*
 * Holds one row of a LAS well information section as four columns (mnemonic, units, value,
 * description), with the same cell access, copying, ordering and altered tracking as a version
 * row. appendDescription adds a parenthesised label to the description at most once, and
 * findHeaderId is a plain id stored for callers.
 */
package com.ixlebex.lasexplorer.data.lasfile;

public class WellInfo extends RowValues implements Comparable<WellInfo> {
	private static final long serialVersionUID = 5461359105535053365L;
	
	private Object[] values = new Object[4];		// [Mnemonic, Units, Value, Description]
	
	/**
	 * Set by setUnits, setValue and setValueAt; setMnemonic and setDescription leave it unchanged.
	 */
	boolean altered;
	
	private long findHeaderId;
	
	public static WellInfo create(WellInfo source) {
		return source == null ? null : new WellInfo().become(source);
	}
	
	public WellInfo() {
		// Defaults put a question mark in both the mnemonic and the value.
		this("?", "", "?", "");
	}
	
	public WellInfo(String mnemonic, String unit, String value, String description) {
		this(mnemonic, unit, value, description, null);
	}
	
	public WellInfo(String mnemonic, String unit, String value, String description, String warning) {
		values[0] = mnemonic;
		values[1] = unit;
		values[2] = value;
		values[3] = description;
		
		setWarning(-1, warning);
	}
	
	public WellInfo become(WellInfo source) {
		super.become(source);
		values[0] = source.getMnemonic();
		values[1] = source.getUnits();
		values[2] = source.getValue();
		values[3] = source.getDescription();
		
		return this;
	}
	
	public String getMnemonic() {
		return (String)values[0];
	}
	
	public void setMnemonic(String value) {
		values[0] = value;
	}
	
	public String getUnits() {
		return (String)values[1];
	}
	
	public void setUnits(String value) {
		values[1] = value;
		altered = true;
	}
	
	public String getValue() {
		return (String)values[2];
	}
	
	public void setValue(String value) {
		values[2] = value;
		altered = true;
	}
	
	public String getDescription() {
		return (String)values[3];
	}
	
	public void setDescription(String description) {
		values[3] = description;
	}
	
	public void appendDescription(String label) {
		this.appendDescription(label, null);
	}
	
	public void appendDescription(String label, String value) {
		String description = this.getDescription();
		if(description == null) description = "";
		// The label is added only if the text does not already contain it; for example DEPTH with
		// label X and value 1 becomes DEPTH (X1), and a second call with X changes nothing.
		if(!description.contains(label)) {
			if(description.length() > 0) description = description + " ";
			value = value == null ? "" : value;
			description = description + "(" + label + value + ")";
		}
		
		this.setDescription(description);
	}
	
	public Object getValueAt(int col) {
		return values[col];
	}
	
	public void setValueAt(int col, Object value) {
		// Mnemonic, units and value are upper-cased and must be Strings when non-null; the
		// description is stored as given.
		if(value != null && col < 3) value = ((String)value).toUpperCase();
		values[col] = value;
		altered = true;
	}
	
	public boolean isAltered() {
		return altered;
	}
	
	public long getFindHeaderId() {
		return findHeaderId;
	}

	public void setFindHeaderId(long findHeaderId) {
		this.findHeaderId = findHeaderId;
	}

	public int compareTo(WellInfo wellInfo) {
		return this.getMnemonic().compareTo(wellInfo.getMnemonic());
	}
	
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		for(Object value: values) {
			if(buffer.length() > 0) buffer.append(' ');
			buffer.append(value);
		}
		
		return buffer.toString();
	}
}
