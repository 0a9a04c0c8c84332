/*
 * Collects files under a directory tree that the dcm4che2 parser can read as DICOM up to the pixel
 * data element. Each entry is tried as DICOM first, and a directory is searched only after that
 * attempt fails.
 */
package org.renrivex.common.dicomUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.dcm4che2.data.Tag;
import org.dcm4che2.io.DicomInputHandler;
import org.dcm4che2.io.DicomInputStream;
import org.dcm4che2.io.StopTagInputHandler;

public class DicomUtils
{
	public static ArrayList<File> getDicoms(File startingDir)
	{

		ArrayList<File> dicoms = new ArrayList<File>();
		for(File f:startingDir.listFiles())
		{
			// Stopping at the pixel data tag limits the parse to the header elements. A directory
			// cannot be opened as a FileInputStream, so it fails here and falls through to the
			// recursive branch.
			if(isDicomObject(f,Tag.PixelData))
			{
				dicoms.add(f);

			}else if(f.isDirectory())
			{
				dicoms.addAll(getDicoms(f));
			}
		}
		return dicoms;
	}

	public static boolean isDicomObject(File dicomFile,int stopTag)
	{
		FileInputStream fis = null;
		try
		{
			// Open DicomInputStream
			fis = new FileInputStream(dicomFile);
			DicomInputStream dis = new DicomInputStream(new BufferedInputStream(
					fis));


			// Set custom DicomInputHandler and parse DICOM dataset
			DicomInputHandler handler = new StopTagInputHandler(
					stopTag);
			dis.setHandler(handler);
			dis.read();

			// Close DicomInputStream
			dis.close();
			// True only means that reading up to the stop tag threw nothing. Any exception,
			// including one from an unreadable file, prints the trace and path and gives false.
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(dicomFile);
			return false;
		} finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				} catch (IOException ignored)
				{
				}
			}
		}
	}

}
