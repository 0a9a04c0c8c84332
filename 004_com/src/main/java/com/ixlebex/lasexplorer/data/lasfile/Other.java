/*
 * Holds one free-text row of an other-information section in a single-slot value array, so
 * getValueAt and setValueAt only accept column 0. become copies the base-class state and the text
 * of another row, and create returns null for a null source.
 */
package com.ixlebex.lasexplorer.data.lasfile;

public class Other extends RowValues {

	private static final long serialVersionUID = 4856862183440738185L;
	private Object[] values = new Object[1];

	public static Other create(Other source) {
		return source == null ? null : new Other().become(source);
	}

	public Other() {
		// The no-argument form starts the row with the text ?.
		this("?", null);
	}

	public Other(String text) {
		this(text, null);
	}

	public Other(String text, String warning) {
		values[0] = text;
		setWarning(-1, warning);
	}

	public Other become(Other source) {
		super.become(source);
		values[0] = source.getText();
		return this;
	}

	public String getText() {
		return (String) values[0];
	}

	@Override
	public Object getValueAt(int col) {
		return values[col];
	}

	@Override
	public void setValueAt(int col, Object value) {
		values[col] = value;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		for (Object value : values) {
			if (buffer.length() > 0)
				buffer.append(' ');
			buffer.append(value);
		}
		return buffer.toString();
	}
}
