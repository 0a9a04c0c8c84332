package com.ixlebex.ascii.data;

public class Curve extends RowValues {
	private static final long serialVersionUID = 6125448203742983333L;

	/**
	 * The array's runtime type is String[], so setValueAt with a non-String value throws
	 * ArrayStoreException, and every getter depends on that to cast safely.
	 */
	private Object[] value = new String[4];

	 /**
	  * Create a new <CODE>Curve</CODE>.
	  *
	  * @param mnemonic The mnemonic for the new <CODE>Curve</CODE>.
	  * @param unit The unit for the new <CODE>Curve</CODE>.
	  */
	public Curve(String mnemonic, String unit) {
		this(mnemonic, unit, "", "", null);
	}

	 /**
	  * Create a new <CODE>Curve</CODE>.
	  *
	  * @param mnemonic The mnemonic for the new <CODE>Curve</CODE>.
	  * @param unit The unit for the new <CODE>Curve</CODE>.
	  * @param description The description for the new <CODE>Curve</CODE>.
	  */
	public Curve(String mnemonic, String unit, String description) {
		this(mnemonic, unit, "", description, null);
	}

	 /**
	  * Create a new <CODE>Curve</CODE>.
	  *
	  * @param mnemonic The mnemonic for this <CODE>Curve</CODE>.
	  * @param unit The unit for this <CODE>Curve</CODE>.
	  * @param apiCode The API Code for this <CODE>Curve</CODE>.
	  * @param description The description for this <CODE>Curve</CODE>.
	  * @param warning A warning for this <CODE>RowValue</CODE>.
	  */
	public Curve(String mnemonic, String unit, String apiCode, String description, String warning) {
		// Only the mnemonic is kept exactly as passed; a null unit, API code or description
		// becomes "". CurvesSection.addData reads the mnemonic's length.
		value[0] = mnemonic;
		value[1] = unit == null ? "" : unit;
		value[2] = apiCode == null ? "" : apiCode;
		value[3] = description == null ? "" : description;
		setWarning(warning);
	}

	 /**
	  * Get the mnemonic for this <CODE>Curve</CODE>.
	  *
	  * @return The mnemonic for this <CODE>Curve</CODE>.
	  */
	public String getMnemonic() {
		return (String)value[0];
	}

	 /**
	  * Get the unit for this <CODE>Curve</CODE>.
	  *
	  * @return The unit for this <CODE>Curve</CODE>.
	  */
	public String getUnits() {
		return (String)value[1];
	}

	 /**
	  * Get the API code for this <CODE>Curve</CODE>.
	  *
	  * @return The API code for this <CODE>Curve</CODE>.
	  */
	public String getApiCode() {
		return (String)value[2];
	}

	 /**
	  * Get the description for this <CODE>Curve</CODE>.
	  *
	  * @return The description for this <CODE>Curve</CODE>.
	  */
	public String getDescription() {
		return (String)value[3];
	}

	 /**
	  * Get the value for <CODE>col</CODE> column.
	  *
	  * @return The specified value for this <CODE>Curve</CODE>.
	  */
	public Object getValueAt(int col) {
		// Valid columns are 0 to 3: mnemonic, unit, API code and description.
		return value[col];
	}

	 /**
	  * Set the value for <CODE>col</CODE> column.
	  *
	  * @param col The 0-based column number.
	  * @param value This <CODE>Object</CODE> will replace the old value for col.
	  */
	public void setValueAt(int col, Object value) {
		this.value[col] = value;
	}

	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// A space goes in only once the buffer is non-empty, so empty fields collapse. For
		// example, "DEPT", "M", "", "Depth" gives "DEPT M  Depth".
		for (Object value : this.value) {
			if (buffer.length() > 0)
				buffer.append(' ');
			buffer.append(value);
		}
		return buffer.toString();
	}
}
