package com.ixlebex.common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils
{
  private static final int BUFFER_SIZE = 4096;
  
  /**
   * Extracts a zip file to the output directory.
   * @param zipfile The zip file to extract.
   * @param outdir The output directory to save the file to.
   */
  public static void extract(File zipfile, File outdir)
    throws IOException
  {
    extract(zipfile, outdir, null, null);
  }

  /**
   * Extracts a zip file to the output directory.
   * @param zipfile The zip file to extract.
   * @param outdir The output directory to save the file to.
   * @param filterExtension Only files with this extension are extracted, or null for all files.
   */
  public static void extract(File zipfile, File outdir, String filterExtension)
    throws IOException
  {
    extract(zipfile, outdir, filterExtension, null);
  }

  /**
   * Extracts a zip file to the output directory.
   * @param zipFile The zip file to extract.
   * @param outdir The output directory to save the file to.
   * @param callback Notified for each extracted file, or null.
   */
  public static void extract(File zipFile, File outdir, ICallback callback)
    throws IOException
  {
    extract(zipFile, outdir, null, callback);
  }

  /**
   * Extracts a zip file to the output directory.
   * @param zipFile The zip file to extract.
   * @param outdir The output directory to save the file to.
   * @param filterExtension Only files with this extension are extracted, or null for all files.
   * @param callback Notified for each extracted file, or null.
   */
  public static void extract(File zipFile, File outdir, String filterExtension, ICallback callback)
    throws IOException
  {
    ZipInputStream zin;
    // Opened outside the try, so FileNotFoundException reaches the caller and no stream is left
    // open.
    zin = new ZipInputStream(new FileInputStream(zipFile));
    
    try 
    {
      ZipEntry entry;
      String filePath;
      while ((entry = zin.getNextEntry()) != null)
      {
        filePath = entry.getName();

        // Entries that resolve outside outdir, such as "../x", are skipped without notice; an
        // IOException here stops extraction through the catch below.
        if (!isInside(outdir, filePath))
            continue;

        if (entry.isDirectory())
        {
          mkdirs(outdir, filePath);
        }
        else if (filterExtension == null || filterExtension.equalsIgnoreCase(getExtension(filePath)))
        {
          // Archives may list no directory entries, so parent folders are created for every file.
          String dir = dirpart(filePath);
          if (dir != null)
              mkdirs(outdir, dir);

          extractFile(zin, outdir, filePath, callback);
        }
      }
    } 
    catch (IOException e) 
    {
      // Any IOException ends the loop; the remaining entries are not extracted and the caller
      // gets the exception.
      throw e;
    }
    finally 
    {
      try
      {
        zin.close();
      }
      catch (Throwable ignore) { }
    }
  }
  
  /*
   * Checks that the entry path resolves to a location within the output directory.
   */
  private static boolean isInside(File outdir, String path) throws IOException
  {
    String base = outdir.getCanonicalFile().getPath();
    String target = new File(outdir, path).getCanonicalFile().getPath();
    // The trailing separator stops "/data/out2/a" from counting as inside base "/data/out".
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.equals(base) || target.startsWith(prefix);
  }

  /*
   * Returns the directory part of a zip entry name, or null if it has none.
   * Zip entry names always use '/' as the separator.
   */
  private static String dirpart(String name) 
  {
    int s = name.lastIndexOf('/');
    return s == -1 ? null : name.substring(0, s);
  }

  /*
   * Makes the directory (and their parent folders as needed) for the output path.
   */
  private static void mkdirs(File outdir, String path) 
  {
    File d = new File(outdir, path);
    if (!d.exists()) 
    {
      d.mkdirs();
    }
  }

  /*
   * Extracts the file from zip to output path.
   */
  private static void extractFile(ZipInputStream in, File outdir, String filePath, ICallback callback)
      throws IOException 
  {
    final byte[] buffer = new byte[BUFFER_SIZE];
    // An existing file is never overwritten; the entry is written under a numbered name instead.
    File file = getUniqueFilePath(new File(outdir, filePath));
    final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
    try 
    {
      int count = -1;
      // read returns -1 at the end of the current entry, not the end of the archive.
      while ((count = in.read(buffer)) != -1) 
      {
        out.write(buffer, 0, count);
      }
    }
    finally 
    {
      out.close();
    }
    // The callback runs only after the copy completed without throwing.
    if (callback != null)
      callback.fileExtracted(file);
  }

  /**
   * Gets the file extension from the file path name.
   * @param filename The filename to get the extension from.
   * @return The extension or null if not found or doesn't exist.
   */
  public static String getExtension(String filename)
  {
    if (filename == null)
        return null;
    
    int dot = filename.lastIndexOf('.');
    if (dot < 0)
        return null;
    // A trailing dot gives null; ".las" gives "las".
    dot++;
    if (dot >= filename.length())
        return null;
    String ext = filename.substring(dot).toLowerCase();
    return ext;
  }

  /**
   * Gets a unique (non existent) file path for the specified file. If the file
   * exists then a index is appended to the filename to create a non existing
   * file.
   * @param file The file to start at and check for uniqueness.
   * @return The unique filename (note(!): this file might not exist!)
   */
  public static File getUniqueFilePath(final File file)
  {
    if (!file.exists())
        return file;
    
    int version = 1;
    
    for (;;)
    {
      String path = file.getPath();
      String extension = "";
      
      // The last period in the file name is used, so "out/a.las" becomes "out/a_1.las", then
      // "out/a_2.las".
      int period = path.lastIndexOf(".");
      if (period >= 0 && period > path.lastIndexOf(File.separatorChar))
      {
        extension = path.substring(period);
        path = path.substring(0, period);
      }
      
      String backupPath = path + "_" + (version++) + extension;
      File backup = new File(backupPath);

      // The loop has no upper bound and only ends when a free name is found.
      if (!backup.exists())
          return backup;
    }
  }
  
  
  public interface ICallback
  {
    /**
     * Callback method when the file has been extracted from the ZIP file.
     * @param file The file that has been extracted.
     */
    void fileExtracted(File file);
  }
}
