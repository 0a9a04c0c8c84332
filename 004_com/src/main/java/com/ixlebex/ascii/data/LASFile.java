/*
 * Owns one section of each kind, each created with a reference back to this file so the sections
 * can reach one another through it. write sends them to a file in a fixed order: version, well,
 * curves, data. The line terminator chosen at construction is passed to each section's write.
 */
package com.ixlebex.ascii.data;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * Holds the sections of an LAS file and writes them out in order.
 */

public class LASFile implements Serializable
{
	private static final long 	serialVersionUID = 6941942701613725233L;

	private VersionSection		versionSection	= new VersionSection(this);

	private WellInfoSection		wellInfoSection	= new WellInfoSection(this);

	private CurvesSection		curvesSection	= new CurvesSection(this);

	private DataSection			dataSection		= new DataSection(this);

	private boolean				useDOSTerminator;

	public LASFile(boolean useDOSTerminator)
	{
		this.useDOSTerminator = useDOSTerminator;
	}

	/**
	 * Disposes and drops each section; after this the getters return null and write would fail on
	 * the missing sections.
	 */
	public void dispose()
	{
		if (versionSection != null)
		{
			versionSection.dispose();
		}
		versionSection = null;

		if (wellInfoSection != null)
		{
			wellInfoSection.dispose();
		}
		wellInfoSection = null;

		if (curvesSection != null)
		{
			curvesSection.dispose();
		}
		curvesSection = null;

		if (dataSection != null)
		{
			dataSection.dispose();
		}
		dataSection = null;
	}

	public VersionSection getVersionSection()
	{
		return versionSection;
	}

	public WellInfoSection getWellSection()
	{
		return wellInfoSection;
	}

	public CurvesSection getCurvesSection()
	{
		return curvesSection;
	}

	public DataSection getDataSection()
	{
		return dataSection;
	}

	public void write(File saveFile) throws IOException
	{
		BufferedWriter stream = null;

		try
		{
			// FileWriter uses the platform default character encoding and replaces any existing
			// file.
			stream = new BufferedWriter(new FileWriter(saveFile));

			versionSection.write(stream, useDOSTerminator);

			wellInfoSection.write(stream, useDOSTerminator);

			curvesSection.write(stream, useDOSTerminator);

			dataSection.write(stream, useDOSTerminator);

			stream.flush();

		}
		finally
		{
			// Errors from close are swallowed so they cannot hide an exception thrown while
			// writing.
			try
			{
				if (stream != null)
				{
					stream.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}
}
