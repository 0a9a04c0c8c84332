package com.ixlebex.ascii.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Data extends RowValues {
	private static final long serialVersionUID = -9213576840095388862L;

	/** A pool of reusable data objects */
	public static transient List<Data> pool = new ArrayList<Data>();

	private List<Object> values;

	/** Fill the pool with reusable <CODE>Data</CODE> objects. */
	public static void initPool() {
		// Every call adds another 10000 objects; nothing limits the pool's size.
		for (int i = 0; i < 10000; ++i)
			pool.add(new Data());
	}

	public static Data create(List<Object> values) {
		return create(values, null);
	}

	public static Data create(List<Object> values, Map<Integer, String> warnings) {
		Data data;
		if (pool.size() == 0)
			data = new Data();
		else {
			// Taking the last entry means removing it does not shift the list.
			int lastEntry = pool.size() - 1;
			data = pool.get(lastEntry);
			pool.remove(lastEntry);
		}

		// The list is stored by reference, not copied. dispose clears it, which empties the
		// caller's list too.
		data.values = values;
		if (warnings != null)
			data.setWarnings(warnings);

		return data;
	}

	protected Data() {
		// Create Data objects via the 'create' static API so that pooling can be utilized.
	}

	public void dispose() {
		super.dispose();
		// Calling dispose a second time throws NullPointerException here, and the object also goes
		// back into the pool twice.
		values.clear();
		values = null;
		pool.add(this);
	}

	 /**
	  * Get the depth for this <CODE>Data</CODE>.
	  *
	  * @return the depth for this <CODE>Data</CODE>.
	  */
	public double getDepth() {
		try {
			// Column 0 holds the depth as text. Text that is not numeric gives 0.0. A null or
			// non-String value throws, because it is not caught.
			String depthText = (String)values.get(0);
			return Double.parseDouble(depthText);
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	public List<Object> getValues() {
		return values;
	}

	 /**
	  * Get the value for <CODE>col</CODE> column.
	  *
	  * @return The specified value for this <CODE>Data</CODE>.
	  */
	public Object getValueAt(int col) {
		return values.get(col);
	}

	 /**
	  * Set the value for <CODE>col</CODE> column.
	  *
	  * @param col The 0-based column number.
	  * @param value This <CODE>Object</CODE> will replace the old value for col.
	  */
	public void setValueAt(int col, Object value) {
		values.set(col, value);
	}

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
