/*
 * Keeps the version section rows and tracks the widest mnemonic and value so write can line up the
 * dots and colons. WRAP and VERS are read by scanning the rows for those mnemonics, ignoring case,
 * and using the first match. write emits the section heading, the filtered comments, then one
 * aligned line per row.
 */
package com.ixlebex.ascii.data;

import com.ixlebex.common.Utilities;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VersionSection extends Section
{
	private static final long 	serialVersionUID = 536043399713762863L;

	private List<Version>		sectionRows	= new ArrayList<Version>();
	/**
	 * Widest lengths seen in addData, used by write as padding widths.
	 */
	private int 				mnemonicMaxWidth;
	private int 				valueMaxWidth;
	
	/**
	 * depthStepWrapped stays null until setDepthStepWrappedNo finds a WRAP row, and while it is
	 * null depthStepWrapped() rescans the rows on each call.
	 */
	Boolean depthStepWrapped = null;
	Boolean las12 = null;

	public VersionSection(LASFile lasFile)
	{
		super(lasFile);
	}

	@Override
	public void dispose()
	{
		super.dispose();

		if (sectionRows != null)
		{
			sectionRows.clear();
		}

		sectionRows = null;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// VersionSection

	public void addData(Version rowInfo)
	{
		sectionRows.add(rowInfo);

		if (rowInfo.hasWarnings())
		{
			flagWarnings();
		}

		// The mnemonic and value must not be null, since their lengths are read.
		int mnemonicWidth = rowInfo.getMnemonic().length();
		
		if (mnemonicWidth > mnemonicMaxWidth)
		{
			mnemonicMaxWidth = mnemonicWidth;
		}

		int valueWidth = rowInfo.getValue().length();
		
		if (valueWidth > valueMaxWidth)
		{
			valueMaxWidth = valueWidth;
		}
	}

	public boolean depthStepWrapped()
	{
		if(depthStepWrapped == null)
		{
			boolean wrapped = false;

			for (Version version : sectionRows)
			{
				String mnemonic = version.getMnemonic();
				if("WRAP".equalsIgnoreCase(mnemonic))
				{
					String value =  version.getValue();
					
					// Only YES, in any case, counts as wrapped; with no WRAP row the result is
					// also false.
					wrapped = "YES".equalsIgnoreCase(value);
					
					break;
				}
			}
			
			return wrapped;
		}
		else
		{
			return depthStepWrapped;
		}
	}

	/**
	 * Changes only the first WRAP row and records false; with no WRAP row nothing changes and
	 * depthStepWrapped() keeps scanning.
	 */
	public void setDepthStepWrappedNo()
	{
		for (Version version : sectionRows)
		{
			String mnemonic = version.getMnemonic();
			if("WRAP".equalsIgnoreCase(mnemonic))
			{
				version.setValue("NO");

				depthStepWrapped = false;

				break;
			}
		}
	}
	
	public boolean isLAS12()
	{
		if(las12 == null)
		{
			// This local shadows the field, so the scan result is returned without being stored.
			boolean las12 = false;

			for (Version version : sectionRows)
			{
				String mnemonic = version.getMnemonic();
				if("VERS".equalsIgnoreCase(mnemonic))
				{
					String value =  version.getValue();
					
					// Only the exact text 1.2 matches, so 1.20 or 2.0 give false.
					las12 = "1.2".equalsIgnoreCase(value);
					
					break;
				}
			}
			
			return las12;
		}
		else
		{
			return las12;
		}
	}
	
	@Override
	public boolean hasData()
	{
		boolean hasData = getData().size() > 0;
		return hasData;
	}

	@Override
	public List<Version> getData()
	{
		return sectionRows;
	}

	/////////////////////////////////////////////////////////////////////////////////
	// Write
	
	public void write(BufferedWriter stream, boolean useDOSTerminator) throws IOException
	{
		if (!hasData())
		{
			return;
		}
		
		String eol = useDOSTerminator ? "\r\n" : "\n";
		
		stream.write("~Version Information Section");
		stream.write(eol);

		for (String comment : getComments())
		{
			// --- is matched exactly as written and MNEM in any case; the comments kept are
			// written unchanged after a #.
			if (!comment.startsWith("---") && !comment.toUpperCase().startsWith("MNEM"))
			{
				stream.write("#");
				stream.write(comment);
				stream.write(eol);
			}
		}

		for (Version version : sectionRows)
		{
			// Each line is the right-aligned mnemonic, ". ", the left-aligned value, " : " and the
			// description, in insertion order; the description must not be null.
			Utilities.writeAlignedRight(stream, mnemonicMaxWidth, version.getMnemonic());

			stream.write(". ");

			Utilities.writeAlignedLeft(stream, valueMaxWidth, version.getValue());

			stream.write(" : ");
			
			stream.write(version.getDescription());

			stream.write(eol);
		}
	}
}
