/*
 * Keeps the free-text rows of an other-information section and reads, replaces and writes two
 * special rows: the tops source, TOPS_SOURCE. name : Tops picked by, and the tops date, TOPS_DATE.
 * dd-MMM-yyyy : Tops updated on. The retrieve methods scan rows in order and parse the first row
 * that starts with the prefix. The replace methods remove the first such row and append the new
 * one at the end. write emits the section only when it has rows.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherSection extends Section
{
	private static final long serialVersionUID = 6150363882031730437L;

	public static final String TOPS_SOURCE_PREFIX = "TOPS_SOURCE";

	public static final String TOPS_SOURCE_FORMAT = "" + TOPS_SOURCE_PREFIX + ". %s : Tops picked by";

	public static final String TOPS_DATE_PREFIX = "TOPS_DATE";

	public static final String TOPS_DATE_FORMAT = "" + TOPS_DATE_PREFIX + ". %s : Tops updated on";

	public static final DateFormat TOPS_DATE_MODIFIED_ON = new SimpleDateFormat("dd-MMM-yyyy");

	public static String formatTopsDate(Date modifiedOn)
	{
		return (modifiedOn == null ? "" : TOPS_DATE_MODIFIED_ON.format(modifiedOn));
	}

	public static OtherSection create(OtherSection source, LASFile lasFile)
	{
		return source == null ? null : new OtherSection(lasFile).become(source);
	}

	private List<Other> sectionRows = new ArrayList<Other>();

	public OtherSection(LASFile lasFile)
	{
		super(lasFile);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		sectionRows.clear();
	}

	/**
	 * Replaces this section's rows with new Other copies of the source's rows, so the two sections
	 * do not share row objects.
	 */
	public OtherSection become(OtherSection source)
	{
		super.become(source);
		if (source.sectionRows != null)
		{
			sectionRows = new ArrayList<Other>();
			for (Other row : source.sectionRows)
				sectionRows.add(new Other().become(row));
			return this;
		}
		return this;
	}

	/**
	 * A row with warnings also flags the whole section through the base class.
	 */
	public void addData(Other rowInfo)
	{
		sectionRows.add(rowInfo);
		if (rowInfo.hasWarnings())
			flagWarnings();
	}

	public void removeData(int rowIndex)
	{
		if (rowIndex > -1 && rowIndex < sectionRows.size())
			sectionRows.remove(rowIndex);
	}

	public String retrieveTopsSource()
	{
		for (Other other : getRows())
		{
			if (other == null)
				continue;
			String value = Utilities.replaceEmpty(other.getText()).trim();
			// idxDot is one past the first dot, so idxDot > 0 means a dot exists and idxDot <
			// length means some text follows it. For TOPS_SOURCE. ABC : Tops picked by, the text
			// after the dot is ABC : Tops picked by, and cutting at the colon leaves ABC.
			int idxDot = value.indexOf(".") + 1;
			if (value.startsWith(TOPS_SOURCE_PREFIX) && idxDot > 0 && idxDot < value.length())
			{
				value = value.substring(idxDot).trim();
				int idxColon = value.indexOf(":");
				// A colon at position 0 or 1 is not cut, so in that case the whole text after the
				// dot is returned.
				if (idxColon > 1)
					value = value.substring(0, idxColon).trim();
				return value;
			}
		}
		return "";
	}

	public void replaceTopsSource(String source)
	{
		int idx = -1;
		int idxToRemove = -1;
		for (Other other : getRows())
		{
			idx++;
			if (other == null)
				continue;
			String value = Utilities.replaceEmpty(other.getText()).trim();
			if (value.startsWith(TOPS_SOURCE_PREFIX))
			{
				idxToRemove = idx;
				break;
			}
		}
		if (idxToRemove > -1)
			removeData(idxToRemove);

		// An empty source only removes the old row, which leaves the section with no tops source.
		if (!Utilities.isEmpty(source))
		{
			Other rowInfo = new Other(String.format(TOPS_SOURCE_FORMAT, source.trim()));
			addData(rowInfo);
		}
	}

	public Date retrieveTopsDate()
	{
		for (Other other : getRows())
		{
			if (other == null)
				continue;
			String value = Utilities.replaceEmpty(other.getText()).trim();
			int idxDot = value.indexOf(".") + 1;
			if (value.startsWith(TOPS_DATE_PREFIX) && idxDot > 0 && idxDot < value.length())
			{
				value = value.substring(idxDot).trim();
				int idxColon = value.indexOf(":");
				if (idxColon > 1)
					value = value.substring(0, idxColon).trim();
				try
				{
					// A date that cannot be parsed is skipped and the scan moves on to later rows.
					// A null result means no row parsed.
					return TOPS_DATE_MODIFIED_ON.parse(value);
				}
				catch (ParseException e)
				{
				}
			}
		}
		return null;
	}

	public void replaceTopsDate(Date modifiedOn)
	{
		int idx = -1;
		int idxToRemove = -1;
		for (Other other : getRows())
		{
			idx++;
			if (other == null)
				continue;
			String value = Utilities.replaceEmpty(other.getText()).trim();
			if (value.startsWith(TOPS_DATE_PREFIX))
			{
				idxToRemove = idx;
				break;
			}
		}
		if (idxToRemove > -1)
			removeData(idxToRemove);

		if (!Utilities.isEmpty(modifiedOn))
		{
			Other rowInfo = new Other(String.format(TOPS_DATE_FORMAT, TOPS_DATE_MODIFIED_ON.format(modifiedOn)));
			addData(rowInfo);
		}
	}

	@Override
	public boolean hasRows()
	{
		boolean hasData = getRows().size() > 0;
		return hasData;
	}

	@Override
	public List<Other> getRows()
	{
		return sectionRows;
	}

	public void write(BufferedWriter stream) throws IOException
	{

		if (!hasRows())
			return;

		// Base-class comments are written as # lines, skipping any that start with --- or MNEM.
		// Every line ends with CRLF.
		stream.write("#\r\n");
		for (String comment : getComments())
		{
			comment = comment.trim();
			if (comment.startsWith("---") || comment.toUpperCase().startsWith("MNEM"))
				continue;
			stream.write("# ");
			stream.write(comment);
			stream.write("\r\n");
		}
		stream.write("~OTHER INFORMATION SECTION\r\n");

		for (Other other : sectionRows)
		{
			stream.write(other.getText());
			stream.write("\r\n");
		}
	}
}
