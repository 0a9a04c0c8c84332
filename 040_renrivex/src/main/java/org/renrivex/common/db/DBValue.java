package org.renrivex.common.db;

/**
 *         A class to represent the elements required to insert a value into a
 *         database. Stores a value, its data type and the name of the column to
 *         be inserted into.
 */
public class DBValue {
	private Object	value;
	private String	columnName;
	/**
	 * Holds an SQL type code as used by setNull and setObject, such as a java.sql.Types constant.
	 */
	private int		type;

	public DBValue(String columnName, Object value, int type) {
		this.value = value;
		this.columnName = columnName;
		this.type = type;
	}

	/**
	 * @return the value
	 */
	public Object getValue() {
		return this.value;
	}

	/**
	 * @return the columnName
	 */
	public String getColumnName() {
		return this.columnName;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return this.type;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("DBValue: column=");
		str.append(this.columnName);
		str.append(" type=");
		str.append(this.type);
		str.append(" value=");
		str.append(this.value);
		return str.toString();
	}

	@Override
	public boolean equals(Object o) {
		// Equality needs the exact class DBValue, and compares value, column name and type. A
		// DBValue whose value or column name is null equals no DBValue, not even itself.
		if ((o == null) || (this == null)) {
			return super.equals(o);
		} else if (o.getClass().equals(DBValue.class)) {
			DBValue otherValue = (DBValue) o;

			if ((this.getValue() != null) & (this.getColumnName() != null)) {
				// Check both value and column name
				if (this.getValue().equals(otherValue.getValue())
						& this.getColumnName().equals(
								otherValue.getColumnName())
						& (this.getType() == otherValue.getType())) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return super.equals(o);
		}
	}

}
