/*
 * Holds one tops row as four values in a fixed array: mnemonic, unit, depth and description at
 * indexes 0 to 3. The named accessors and the column-indexed getValueAt and setValueAt both read
 * and write that same array. Only column-indexed writes uppercase the first three columns.
 * Ordering compares depths as numbers when both parse, otherwise as text, with empty depths first.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;

import java.math.BigDecimal;

//a Top is made of mnemonic, unit, depth and description

public class Top extends RowValues implements Comparable<Top> {

	private static final long serialVersionUID = -3778603134734082731L;

	public static Top create(Top source) {
		// A null source gives null instead of a copy.
		return (source == null) ? null : new Top().become(source);
	}

	//internals
	private Object values[] =  new Object[4];

	public Top() {
		this("?", "", "?", "");
	}

	public Top(String mnemonic, String unit, String depth, String description) {
		this.values[0] = mnemonic;
		this.values[1] = unit;
		this.values[2] = depth;
		this.values[3] = description;
	}

	public Top(String mnemonic, String unit, String depth, String description, String warning) {
		this(mnemonic, unit, depth, description);
		this.setWarning(-1, warning);
	}

	// RowValues

	public Top become(Top source) {
		// Base-class state is copied first; then the four values are reassigned into this row's
		// own array.
		super.become(source);
		this.values[0] = source.getMnemonic();
		this.values[1] = source.getUnit();
		this.values[2] = source.getDepth();
		this.values[3] = source.getDescription();

		return this;
	}

	public String getMnemonic() {
		return (String)values[0];
	}

	public void setMnemonic(String mnemonic) {
		this.values[0] = mnemonic;
	}

	public String getUnit() {
		return (String)values[1];
	}

	public void setUnit(String value) {
		this.values[1] = value;
	}

	public String getDepth() {
		return (String)values[2];
	}

	public void setDepth(String value) {
		this.values[2] = value;
	}

	public String getDescription() {
		return (String)values[3];
	}

	public void setDescription(String desc) {
		this.values[3] = desc;
	}

	@Override
	public Object getValueAt(int col) {
		// Valid columns are 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
		return values[col];
	}

	@Override
	public void setValueAt(int col, Object value) {

		//convert mnemonic, unit and depth to uppercase
		if(value != null && col < 3) {
			// Non-null values must be Strings. A unit of "ft" is stored as "FT", while the
			// description in column 3 is kept as given.
			value = ((String)value).toUpperCase();
		}

		this.values[col] = value;
	}

	//comparable

	@Override
	public int compareTo(Top otherTop) {

		//depth
		String thisDepthText = getDepth();
		String otherDepthText = otherTop.getDepth();

		// Empty depths sort before any non-empty depth, and two empty depths are equal.
		if (Utilities.isEmpty(thisDepthText)) {
			return Utilities.isEmpty(otherDepthText) ? 0 : -1;
		} else if (Utilities.isEmpty(otherDepthText)) {
			return 1;
		}


		if(Utilities.isNumeric(thisDepthText) && Utilities.isNumeric(otherDepthText)) {
			// Numeric comparison puts "9.5" before "10", where plain text order would put "10"
			// first.
			BigDecimal thisDepth = new BigDecimal(thisDepthText);
			BigDecimal otherDepth = new BigDecimal(otherDepthText);

			return thisDepth.compareTo(otherDepth);
		}

		// If either depth is not numeric, the strings are compared lexicographically.
		return thisDepthText.compareTo(otherDepthText);
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		// Joins the four values with single spaces; a null value is written as "null".
		for(int i = 0; i < values.length; i++) {
			if(i > 0) {
				buffer.append(' ');
			}
			buffer.append(values[i]);
		}

		return buffer.toString();
	}

}
