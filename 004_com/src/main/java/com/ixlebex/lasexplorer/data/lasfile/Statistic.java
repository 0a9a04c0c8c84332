package com.ixlebex.lasexplorer.data.lasfile;

import java.util.List;

/******************************************************************************* 
 * Class implements one row of statistic values.
 ******************************************************************************/
public class Statistic extends RowValues {
	private static final long serialVersionUID = -4393872998478858683L;
	private List<String> values;
	/*
	 * PUBLIC SECTION
	 */

	/***************************************************************************
	 * Constructor. Create one record from given values.
	 **************************************************************************/
	public Statistic(List<String> values) {
		// The list is stored, not copied, so the caller's list and this row share changes;
		// setValueAt needs it to be mutable.
		this.values = values;
	}

	/***************************************************************************
	 * Dispose current object from memory
	 **************************************************************************/
	@Override
	public void dispose() {
		values.clear();
		values = null;
	}

	/***************************************************************************
	 * Return values for the current row
	 **************************************************************************/
	public List<String> getValues() {
		return this.values;
	}

	/***************************************************************************
	 * Return value stored at given column of table.
	 *
	 * @param col - Column to return the value from
	 *
	 * @return - Value stored in given column
	 **************************************************************************/
	@Override
	public String getValueAt(int col) {
		// A column outside the list throws IndexOutOfBoundsException.
		return this.values.get(col);
	}

	/***************************************************************************
	 * Stores provided value in given column.
	 *
	 * @param col    - Column to store data to
	 * @param value  - Data to be stored
	 **************************************************************************/

	@Override
	public void setValueAt(int col, Object value) {
		// A non-String value throws ClassCastException; set only replaces an existing entry and
		// never grows the list.
		this.values.set(col, (String) value);
		return;
	}

	/***************************************************************************
	 * Stores provided value in given column.
	 *
	 * @param col    - Column to store data to
	 * @param value  - Data to be stored
	 **************************************************************************/
	public void setValueAt(int col, String value) {
		// This overload is chosen at compile time when the argument's static type is String.
		this.values.set(col, value);
		return;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		for (Object value : values) {
			if (buffer.length() > 0)
				buffer.append(' ');

			// Values are joined with single spaces, so ["1", "2.5"] gives "1 2.5"; a null entry
			// appears as "null".
			buffer.append(value);
		}

		return buffer.toString();
	}
}
