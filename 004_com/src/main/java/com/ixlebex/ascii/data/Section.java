/*
 * Shared base for LAS sections: it holds the owning LASFile, the free-text comments kept for
 * writing, and a warning flag that subclasses raise when they add a row with warnings. getWarnings
 * gathers each row's warnings through the subclass's getData.
 */
package com.ixlebex.ascii.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Section implements Serializable
{
	private static final long 	serialVersionUID = -2133661777173939693L;

	private LASFile				lasFile;

	private List<String>		sectionComments	= new ArrayList<String>();

	private boolean				hasWarnings;

	public Section(LASFile lasFile)
	{
		this.lasFile = lasFile;
	}

	public void dispose()
	{
		lasFile = null;

		if (sectionComments != null)
		{
			sectionComments.clear();
		}
		sectionComments = null;
	}

	public LASFile getLASFile()
	{
		return lasFile;
	}

	public void setLASFile(LASFile lasFile)
	{
		this.lasFile = lasFile;
	}

	public void addComment(String comment)
	{
		sectionComments.add(comment);
	}

	public List<String> getComments()
	{
		return sectionComments;
	}

	public abstract boolean hasData();

	public abstract List<? extends RowValues> getData();

	public void flagWarnings()
	{
		// Once set, the flag is never cleared here.
		hasWarnings |= true;
	}

	public boolean hasWarnings()
	{
		return hasWarnings;
	}
	
	public List<String> getWarnings()
	{
		List<String> warnings = new ArrayList<String>();
		
		// Rows without warnings are skipped, so the result is an empty list, not null, when no row
		// has any.
		for (RowValues data : getData())
		{
			if(data.hasWarnings())
			{
				warnings.addAll(data.getWarnings());
			}
		}
		
		return warnings;
	}
}
