/*
 * Base for one row of LAS values, reached by column index through getValueAt and setValueAt, with
 * an optional map of warning texts keyed by integer.
 */
package com.ixlebex.ascii.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RowValues implements Serializable
{
	private static final long serialVersionUID = 8900861031340731812L;

	private Map<Integer, String> warnings;
	
	public RowValues()
	{
		super();
	}
	
	// ///////////////////////////////////////////////////////////////////////////////
	// Row

	public abstract Object getValueAt(int col);

	public abstract void setValueAt(int col, Object value);

	public void dispose()
	{
		if (warnings != null)
		{
			warnings.clear();
		}
		warnings = null;
	}

	/**
	 * True whenever a map is present, even an empty one passed to setWarnings.
	 */
	public boolean hasWarnings()
	{
		if (warnings != null)
		{
			return true;
		}

		return false;
	}
	
	public String getFirstWarning()
	{
		if (!hasWarnings())
		{
			return null;
		}
		
		String warning = warnings.isEmpty() ? null : getWarnings().get(0);
		
		return warning;
	}

	public String getWarning(int index)
	{
		if (!hasWarnings())
		{
			return null;
		}

		// Looks up by map key, not by position; a warning added through setWarning sits under key
		// 1.
		String warning = warnings.get(index);

		return warning;
	}

	public List<String> getWarnings()
	{
		if (!hasWarnings())
		{
			return null;
		}

		// Returns a new list in the map's iteration order, or null when there is no map.
		List<String> warnings = new ArrayList<String>();
		
		for (String warning : this.warnings.values())
		{
			warnings.add(warning);
		}
		
		return warnings;
	}

	public void setWarning(String warning)
	{
		if (warning != null)
		{
			if (warnings == null)
			{
				warnings = new HashMap<Integer, String>();
			}

			// Always uses key 1, so a second call replaces the earlier warning; a null warning is
			// ignored.
			warnings.put(1, warning);
		}
	}

	public void setWarnings(Map<Integer, String> warnings)
	{
		// Keeps the given map itself, and null clears the warnings.
		this.warnings = warnings;
	}
}
