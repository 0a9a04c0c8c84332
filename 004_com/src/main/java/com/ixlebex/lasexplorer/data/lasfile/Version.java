/*
 * Holds one row of a LAS version section as three columns (mnemonic, value, description) in an
 * Object array, so table code can read and write cells by index through getValueAt and setValueAt.
 * Rows copy themselves through become, sort by mnemonic, and use altered to record whether the
 * value or any cell was edited.
 */
package com.ixlebex.lasexplorer.data.lasfile;

public class Version extends RowValues implements Comparable<Version> {
	private static final long serialVersionUID = -8225627971077000744L;
	
	private Object[] values = new Object[3];		// [Mnemonic, Value, Description]
	
	/**
	 * Set only by setValue and setValueAt; setDescription, the constructors and become leave it
	 * unchanged.
	 */
	boolean altered;
	
	public static Version create(Version source) {
		return source == null ? null : new Version().become(source);
	}
	
	public Version() {
		this("?", "", "");
	}
	
	public Version(String mnemonic, String value, String description) {
		this(mnemonic, value, description, null);
	}
	
	public Version(String mnemonic, String value, String description, String warning) {
		values[0] = mnemonic;
		values[1] = value;
		values[2] = description;
		
		setWarning(-1, warning);
	}
	
	public Version become(Version source) {
		super.become(source);
		values[0] = source.getMnemonic();
		values[1] = source.getValue();
		values[2] = source.getDescription();
		
		return this;
	}
	
	public String getMnemonic() {
		return (String)values[0];
	}
	
	public String getValue() {
		return (String)values[1];
	}
	
	public void setValue(String value) {
		values[1] = value;
		altered = true;
	}
	
	public String getDescription() {
		return (String)values[2];
	}
	
	public void setDescription(String description) {
		values[2] = description;
	}
	
	public Object getValueAt(int col) {
		return values[col];
	}
	
	public void setValueAt(int col, Object value) {
		// Columns 0 and 1 are upper-cased, so a non-null value there must be a String or the cast
		// throws; the description column is stored as given.
		if(value != null && col < 2) value = ((String)value).toUpperCase();
		values[col] = value;
		altered = true;
	}
	
	public boolean isAltered() {
		return altered;
	}
	
	public int compareTo(Version version) {
		return this.getMnemonic().compareTo(version.getMnemonic());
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
