package com.ixlebex.common;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.ui.debug.Config;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.UserPrincipal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Utilities {

	/**
	 * @return long, the amount of free memory in bytes
	 */
	public static long getFreeMemory() {
		// Collecting first makes the figure include freed garbage. It covers only the heap
		// currently reserved, not the maximum.
		Runtime.getRuntime().gc();
		return Runtime.getRuntime().freeMemory();
	}

	/**
	 * @return String, a human-friendly string of free memory in bytes
     */
	public static String getFreeMemoryText() {
		long freeMemory = getFreeMemory();
		// Uses the default locale's grouping, for example "1,234,567".
		String text = NumberFormat.getInstance().format(freeMemory);

		return text;
	}

	/**
	 * Yields, or gives up, a time slice.
	 *
	 * @param delay
	 */
	public static void threadYield(long delay) {
		try {
			// An interrupt ends the sleep early and the thread's interrupted status is restored.
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

    private static long lastUID = 0;

    /**
     * thread safe method to get truly unique time with 1ms granularity
     * @return long with ms since epoch
     */
    public static synchronized long getUID() {
      long UID;

      do {
        UID = System.currentTimeMillis();
      } while (UID == lastUID);

      lastUID = UID;
      return UID;
    }

	public static String parseOutUwiFromString(String txt) {
		String uwi = "";

		// Example: "WELL_00010200304W500" splits into "WELL" and "00010200304W500". A null txt
		// throws here; an empty one gives a single empty token and "" is returned.
		String arr1[] = txt.replaceAll("_", " ").split(" ");
		for (int i = 0; i < arr1.length; i++) {
			arr1[i] = arr1[i].replaceAll("-", "");
			arr1[i] = arr1[i].toUpperCase();
		}

		// Strip leading non-numeric characters; tokens without any digit are cleared
		for (int i = 0; i < arr1.length; i++) {

			boolean bNumbers = false;
			for (int j = 0; j < arr1[i].length(); j++) {
				String ch = arr1[i].substring(j, j + 1);
				if (Utilities.isNumeric(ch)) {
					bNumbers = true;
					arr1[i] = arr1[i].substring(j);
					break;
				}
			}
			// Each token keeps its text from the first digit onward, so "LOC01020" becomes
			// "01020". A token with no digit at all becomes "" and can never match a length below.
			if (!bNumbers) arr1[i] = "";
		}

		// remove any tokens with six or more chars (not counting numbers)
		for (int i = 0; i < arr1.length; i++) {
			int char_count = 0;
			for (int j = 0; j < arr1[i].length(); j++) {
				String ch = arr1[i].substring(j, j + 1);
				if (!Utilities.isNumeric(ch)) char_count++;
			}
			// Letters still inside a token, such as the 'W' of a location, are allowed up to five.
			// Six or more clear the token.
			if (char_count > 5) arr1[i] = "";
		}

		// now go through list again, looking for tokens that can be made into a
		// complete API number
		for (int i = 0; i < arr1.length; i++) {
			// Normalise tokens with a 'W' at position 11 or 12
			if (arr1[i].indexOf("W") == 11 && arr1[i].length() < 16) {
				// A 'W' at index 11 is moved to index 12 by prepending "1". Example:
				// "00010200304W500" (15 chars) becomes "100010200304W500" (16 chars).
				arr1[i] = "1" + arr1[i];
			}
			if (arr1[i].indexOf("W") == 12 && arr1[i].length() < 16) {
				// With the 'W' at index 12, short tails are padded to 16 chars. "100010200304W5"
				// gets "00", and "100010200304W50" becomes "100010200304W500" by inserting "0"
				// before the last character.
				if (arr1[i].length() == 14) {
					arr1[i] = arr1[i] + "00";
				}
				if (arr1[i].length() == 15) {
					arr1[i] = arr1[i].substring(0, 14) + "0" + arr1[i].substring(14, 15);
				}
			}

			// Tokens are tried left to right and the first one that fits wins, so an earlier token
			// takes precedence over a later one.
			if (arr1[i].length() == 10 || arr1[i].length() == 12 || arr1[i].length() == 14 || arr1[i].length() == 16) {
				uwi = arr1[i];
				break;
			} else if (arr1[i].length() == 13 && arr1[i].indexOf("W") == 11) {
				uwi = "1" + arr1[i] + "00";
				break;
			} else if (arr1[i].length() == 15 && arr1[i].indexOf("W") == 11) {
				uwi = "1" + arr1[i];
				break;
			} else if (arr1[i].length() == 11 || arr1[i].length() == 13 || arr1[i].length() == 15 || arr1[i].length() == 17) {
				// Odd length with a trailing non-digit: drop the last character
				if (!Utilities.isNumeric(arr1[i].substring(arr1[i].length() - 1))) {
					// An odd-length token ending in a non-digit loses that last character.
					// "1234567890A" gives "1234567890".
					uwi = arr1[i].substring(0, arr1[i].length() - 1);
					break;
				}
			}
		}

		return uwi;
	}

  public static String getExtension(String fileName) {
    if (fileName == null)
      return null;
    int i = fileName.lastIndexOf('.');
    if (i < 0)
      return null;
    // A trailing '.' and a missing '.' both return null. Otherwise the result is lowercased and
    // has no dot.
    i++;
    if (i >= fileName.length())
      return null;
    String ext = fileName.substring(i).toLowerCase();
    return ext;
  }

	private static String ext_list = "";

	public static void setOtherFileExtensionCodes(String ext_list) {
		Utilities.ext_list = ext_list;
	}

	public static long getOtherFileExtensionCode(String filename) {
		long r = 0;
		String ext = getExtension(filename);
		if (ext == null) return r;
		ext = ext.toUpperCase();

		// List entries are not trimmed, so "LAS, TXT" never matches "TXT".
		String[] other_ext = ext_list.split(",");
		for (int i = 0; i < other_ext.length; i++) {
			if (ext.equalsIgnoreCase(other_ext[i])) {
				// Any listed extension gives 100; anything else, including no extension, gives 0.
				r = 100;
				break;
			}
		}

		return r;
	}

	/**
	 * Get a unique file path with append a version number to the filename without messing
	 * with the file extension (if aany).
	 *
	 * @param file The File to be used to create a uniquely named file
	 * @return File
	 */
	public static File getUniqueFilePath(File file) {
		// Verify existance of file
		if (!file.exists()) {
			return file;
		}

		// Find available versioned filepath
		File uniqueFile;
		// The name is rebuilt from the original path each pass, so suffixes never stack.
		// "data.las" tries "data_1.las", then "data_2.las", and so on.
		int version = 1;
		do {
			String path = file.getPath();
			String extension = "";

			// Split path to insert version number (ignoring extension, if any)
			int period = path.lastIndexOf(".");
			if (period > path.lastIndexOf(File.separatorChar)) {
				extension = path.substring(period);
				path = path.substring(0, period);
			}

			uniqueFile = new File(path + "_" + version++ + extension);
		} while (uniqueFile.exists());

		return uniqueFile;
	}

	/**
	 * Get a unique file path by appending a GUID to the filename without messing
	 * with the file extension (if aany).
	 *
	 * Used for the AutoClean999 process.
	 *
	 * @param file The File to be used to create a uniquely named file
	 * @return File
	 */
	public static File getUniqueAutocleanGuidFilePath(File file) {
		// Find available versioned filepath
		File uniqueFile;
		do {
			// make a GUID
			String guid = UUID.randomUUID().toString();

			String path = file.getPath();
			String extension = "";

			// Split path to insert the GUID (ignoring extension, if any)
			int period = path.lastIndexOf(".");
			if (period > path.lastIndexOf(File.separatorChar)) {
				extension = path.substring(period);
				path = path.substring(0, period);
			}

			// The result never exists at the time of the check. The extension stays last, so
			// extractCleanFilenameFromAutoClean999 can cut the marker and UUID back out.
			uniqueFile = new File(path + "_AutoClean999-" + guid + extension);
		} while (uniqueFile.exists());

		return uniqueFile;
	}

	/**
	 * Extract a clean filename from a AutoClean999 filename.
	 *
	 * @param filename The autoclearn999 filename to be cleaned
	 * @return String
     */
	public static String extractCleanFilenameFromAutoClean999(String filename) {
		// 14 is the length of "_AutoClean999-" and 36 the length of a UUID string.
		// "data_AutoClean999-<uuid>.las" becomes "data.las". A marker at index 0 is left in place.
		int i = filename.indexOf("_AutoClean999-");
		if (i > 0) {
			filename = filename.substring(0, i) + filename.substring(i + 14 + 36);
		}

		return filename;
	}

	/**
	 * Line endings are normalised to "\n", and every line, including the last, ends with one.
	 */
	public static String readFile(File file) throws FileNotFoundException {
		StringBuilder buffer = new StringBuilder();
		BufferedReader input = new BufferedReader(new FileReader(file));

		int lineNum = 0;
		try {
			while (true) {
				lineNum++;
				String line = input.readLine();
				if (line == null) break;

				buffer.append(line);
				buffer.append("\n");
			}
		} catch (IOException e) {
			// A read error ends reading and its message is written into the returned text instead
			// of thrown. Only opening the file can throw.
			buffer.append("ERROR: Could not read line " + lineNum + "\n");
			buffer.append("File reading has been terminated\n");
		} finally {
			// Close input stream
			try {
				input.close();
			} catch (IOException e) {
				// Fail silently
			}
		}
		String text = buffer.toString();

		return text;
	}

	public static UserPrincipal getFileOwner(File file) throws IOException {
		Path path = Paths.get(file.getAbsolutePath());
		FileOwnerAttributeView ownerAttributeView = Files.getFileAttributeView(path, FileOwnerAttributeView.class);
		UserPrincipal owner = ownerAttributeView.getOwner();

		return owner;
	}

	public static void setFileOwner(File file, UserPrincipal fileOwner) throws IOException {
		Path path = Paths.get(file.getAbsolutePath());
		Files.setOwner(path, fileOwner);
	}

	public static String getWellHeadersJson() {
		// Ids are not in order, and the array order is the display order. Some mneList entries
		// have a space after the comma and some do not.
		String r = "[{\n" +
				"\"id\": \"701\"," +
				"\"sectionName\": \"FILE INFO\"," +
				"\"friendlyHeaderName\": \"BUCKET\"," +
				"\"defaultMne\": \"cloudFolderID\"," +
				"\"mneList\": \"cloudFolderID\"," +
				"\"type\": \"string\"" +
                "}\n" +
                ", {" +
                "\"id\": \"702\"," +
                "\"sectionName\": \"FILE INFO\"," +
                "\"friendlyHeaderName\": \"SIZE\"," +
                "\"defaultMne\": \"FILESIZE\"," +
                "\"mneList\": \"FILESIZE\"," +
                "\"type\": \"int\"" +
                "}\n" +
                ", {" +
                "\"id\": \"703\"," +
                "\"sectionName\": \"FILE INFO\"," +
                "\"friendlyHeaderName\": \"DATE ADDED\"," +
                "\"defaultMne\": \"dateAdded\"," +
                "\"mneList\": \"dateAdded\"," +
                "\"type\": \"date\"" +
                "}\n" +
                ", {" +
                "\"id\": \"704\"," +
                "\"sectionName\": \"FILE INFO\"," +
                "\"friendlyHeaderName\": \"DEL/MOV\"," +
                "\"defaultMne\": \"DEL_MOV\"," +
                "\"mneList\": \"DEL_MOV\"," +
                "\"type\": \"string\"" +
                "}\n" +
                ", {" +
                "\"id\": \"705\"," +
                "\"sectionName\": \"FILE INFO\"," +
                "\"friendlyHeaderName\": \"ORIGINAL FILEPATH\"," +
                "\"defaultMne\": \"findFilepathOriginal\"," +
                "\"mneList\": \"findFilepathOriginal\"," +
                "\"type\": \"string\"" +
                "}\n" +
                ", {" +
				"\"id\": \"0\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"API/UWI\"," +
				"\"defaultMne\": \"UWI\"," +
				"\"mneList\": \"UWI, API, APIN\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"11\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"START\"," +
				"\"defaultMne\": \"START\"," +
				"\"mneList\": \"START, STRT\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"14\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"STOP\"," +
				"\"defaultMne\": \"STOP\"," +
				"\"mneList\": \"STOP\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"13\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"STEP\"," +
				"\"defaultMne\": \"STEP\"," +
				"\"mneList\": \"STEP\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"4\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"CURVES\"," +
				"\"defaultMne\": \"NUMCURVES\"," +
				"\"mneList\": \"NUMCURVES,CURVES\"," +
				"\"type\": \"int\"" +
				"}\n" +
				", {" +
				"\"id\": \"1\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"COMPANY\"," +
				"\"defaultMne\": \"COMPANY\"," +
				"\"mneList\": \"COMPANY, COMP, OPERATOR\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"16\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"WELL NAME\"," +
				"\"defaultMne\": \"WELL\"," +
				"\"mneList\": \"WELL, WN\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"700\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"LOCATION\"," +
				"\"defaultMne\": \"LOCATION\"," +
				"\"mneList\": \"LOCATION, LOC, LOC0, LOC1, LOC2\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"7\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"LICENSE\"," +
				"\"defaultMne\": \"LICENSE\"," +
				"\"mneList\": \"LICENSE, LIC\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"5\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"FIELD\"," +
				"\"defaultMne\": \"FIELD\"," +
				"\"mneList\": \"FIELD, FLD\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"10\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"SERVICE COMPANY\"," +
				"\"defaultMne\": \"SERVICE\"," +
				"\"mneList\": \"SERVICE, SRVC, SVCO, LCC, CON\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"8\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"DATE\"," +
				"\"defaultMne\": \"DATE\"," +
				"\"mneList\": \"DATE\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"3\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"COUNTY\"," +
				"\"defaultMne\": \"COUNTY\"," +
				"\"mneList\": \"COUNTY, CNTY, COUN\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"12\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"STATE/PROV\"," +
				"\"defaultMne\": \"PROVINCE\"," +
				"\"mneList\": \"PROVINCE, PROV, STAT, STATE\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"2\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"COUNTRY\"," +
				"\"defaultMne\": \"COUNTRY\"," +
				"\"mneList\": \"COUNTRY, COUNT, CTRY, NATI\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"6\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"LAT\"," +
				"\"defaultMne\": \"LAT\"," +
				"\"mneList\": \"LAT, LATI\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"9\"," +
				"\"sectionName\": \"WELL\"," +
				"\"friendlyHeaderName\": \"LONG\"," +
				"\"defaultMne\": \"LON\"," +
				"\"mneList\": \"LON, LONG\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"17\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"BIT SIZE\"," +
				"\"defaultMne\": \"BIT\"," +
				"\"mneList\": \"BIT, BISI, BS\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"18\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"BOTTOM HOLE TEMP\"," +
				"\"defaultMne\": \"BHT\"," +
				"\"mneList\": \"BHT, MRT, TMAX\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"19\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"CASING BOTTOM DRILLER\"," +
				"\"defaultMne\": \"CSGD\"," +
				"\"mneList\": \"CSGD\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"20\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"CASING BOTTOM LOGGER\"," +
				"\"defaultMne\": \"CSGL\"," +
				"\"mneList\": \"CSGL\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"21\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"CASING SIZE\"," +
				"\"defaultMne\": \"CSGS\"," +
				"\"mneList\": \"CSGS\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"22\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"CASING WEIGHT\"," +
				"\"defaultMne\": \"CSGW\"," +
				"\"mneList\": \"CSGW\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"23\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"DEPTH DRILLER\"," +
				"\"defaultMne\": \"TDD\"," +
				"\"mneList\": \"TDD, DRILL_TD\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"24\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"DEPTH LOGGER\"," +
				"\"defaultMne\": \"TDL\"," +
				"\"mneList\": \"TDL, LOG_TD\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"25\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"DIGITIZING COMPANY\"," +
				"\"defaultMne\": \"DIGS\"," +
				"\"mneList\": \"DIGS, DICO\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"26\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"DRILLING FLUID LOSS\"," +
				"\"defaultMne\": \"DFL\"," +
				"\"mneList\": \"DFL, FLUID_LOSS\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"27\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"DRILLING FLUID PH LEVEL\"," +
				"\"defaultMne\": \"PH\"," +
				"\"mneList\": \"PH\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"28\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"DRILLING MEASURED FROM\"," +
				"\"defaultMne\": \"DREF\"," +
				"\"mneList\": \"DREF, DMF, KM, LMF\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"29\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"KELLY BUSHING ELEVATION\"," +
				"\"defaultMne\": \"EKB\"," +
				"\"mneList\": \"EKB, KB\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"30\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"FLUID LOSS RATE\"," +
				"\"defaultMne\": \"FL\"," +
				"\"mneList\": \"FL\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"31\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"GROUND ELEVATION\"," +
				"\"defaultMne\": \"GL\"," +
				"\"mneList\": \"GL\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"32\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"LOGGING RUN WITNESS\"," +
				"\"defaultMne\": \"WIT\"," +
				"\"mneList\": \"WIT, WITN\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"33\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MATRIX - DENSITY\"," +
				"\"defaultMne\": \"MDEN\"," +
				"\"mneList\": \"MDEN\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"34\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MATRIX - NEUTRON\"," +
				"\"defaultMne\": \"MATR\"," +
				"\"mneList\": \"MATR\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"35\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MATRIX - SONIC DT\"," +
				"\"defaultMne\": \"DTM\"," +
				"\"mneList\": \"DTM, DTMT\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"36\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD CAKE TEMP\"," +
				"\"defaultMne\": \"MCST\"," +
				"\"mneList\": \"MCST, RMCT\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"37\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD DENSITY\"," +
				"\"defaultMne\": \"DFD\"," +
				"\"mneList\": \"DFD, FD, MDN, MED_DEN, MUDD, WMUD\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"38\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD FILTRATE RESISTIVITY\"," +
				"\"defaultMne\": \"RMF\"," +
				"\"mneList\": \"RMF\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"39\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD FILTRATE SAMPLE SOURCE\"," +
				"\"defaultMne\": \"MFSS\"," +
				"\"mneList\": \"MFSS, RMFS, SOURCE_RMF\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"40\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD FILTRATE SAMPLE TEMP\"," +
				"\"defaultMne\": \"RMFT\"," +
				"\"mneList\": \"RMFT\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"41\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD RESISTIVITY\"," +
				"\"defaultMne\": \"RM\"," +
				"\"mneList\": \"RM, RMUD\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"42\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD SOURCE\"," +
				"\"defaultMne\": \"MUDS\"," +
				"\"mneList\": \"MUDS\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"43\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD TEMP\"," +
				"\"defaultMne\": \"RMT\"," +
				"\"mneList\": \"RMT, MST\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"44\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD TYPE\"," +
				"\"defaultMne\": \"MUD\"," +
				"\"mneList\": \"MUD, DFT, MUDT\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"45\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"MUD VISCOSITY\"," +
				"\"defaultMne\": \"DFV\"," +
				"\"mneList\": \"DFV, MUDV, MUD_VIS\"," +
				"\"type\": \"float\"" +
				"}\n" +
				", {" +
				"\"id\": \"46\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"PERMANENT DATUM\"," +
				"\"defaultMne\": \"PDAT\"," +
				"\"mneList\": \"PDAT, P_DATUM\"," +
				"\"type\": \"string\"" +
				"}\n" +
				", {" +
				"\"id\": \"47\"," +
				"\"sectionName\": \"PARAMETER\"," +
				"\"friendlyHeaderName\": \"RUN\"," +
				"\"defaultMne\": \"RUN\"," +
				"\"mneList\": \"RUN\"," +
				"\"type\": \"int\"" +
				"}]";
		return r;
	}

	/**
	 * createBackup
	 * This method takes a file in an output directory and rename it to a unique file path
	 * @param file
	 */
	public static void createBackup(File file) {
		// Get a unique file path by appending a version number to the filename without messing above with the file extension (if any). Return a File
		File backup = getUniqueFilePath(file);

		// rename the file
		try {
			// Any error leaves the file at its original name, without reporting.
			Files.move(file.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			// Fail silently
		}
	}

	/**
	 * Move a file to a target directory.
	 * An existing file of the same name is deleted when overwriting, otherwise it is renamed as a backup.
	 *
	 * @param file The file to be moved
	 * @param targetDirectory The target location to move the file to
	 * @param overwrite The flag to use to control whether to overwrite the file
	 * @return The new file in the destination directory, or the given file if it was not moved
     */
	public static File moveFile(File file, File targetDirectory, boolean overwrite) {
		// Create target directory, if necessary
		if (!targetDirectory.exists()) {
			targetDirectory.mkdirs();
		}

		// Reconstrct the file in the new destination
		File targetFile = new File(targetDirectory, file.getName());
		// Without overwrite, the file already at the target is renamed aside first, so it is kept.
		if (targetFile.exists()) {
			if (overwrite) {
				// Deleted the target file
				targetFile.delete();
			}
			else {
				// Rename the existing target file as a backup
				createBackup(targetFile);
				if (targetFile.exists()) {
					// The existing file could not be renamed aside, so it is kept and nothing is moved
					return file;
				}
			}
		}

		// Move the file to the destination directory
		try {
			// REPLACE_EXISTING still applies if the delete above failed. A move error returns the
			// file where it still is.
			Files.move(file.toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			// The file was not moved
			return file;
		}

		return targetFile;
	}

	/**
	 * Unlike copyFiletoFile, errors propagate to the caller. The target directory is created if
	 * needed.
	 */
	public static File copyFile(File sourceFile, File targetDir, boolean overwrite) throws IOException {
		File destFile = new File(targetDir, sourceFile.getName());

        // Without overwrite, an existing destination is kept and the copy goes to a versioned
        // name.
        if (!overwrite && destFile.exists()) {
            destFile = getUniqueFilePath(destFile);
        }

        destFile.getParentFile().mkdirs();
        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileInputStream fis = null;
        FileChannel source = null;
        FileOutputStream fos = null;
        FileChannel destination = null;

        try {
            fis = new FileInputStream(sourceFile);
            source = fis.getChannel();

            fos = new FileOutputStream(destFile);
            destination = fos.getChannel();

            // Copying starts at position 0 of a truncated destination, so a replaced file keeps no
            // old bytes.
            destination.transferFrom(source, 0, source.size());

        } finally {
	        if (source != null) {
		        source.close();
            }
	        if (fis != null) {
		        fis.close();
            }
	        if (destination != null) {
		        destination.close();
            }
	        if (fos != null) {
		        fos.close();
            }
        }

    return destFile;
    }

    public static File copyFiletoFile(File sourceFile, File destFile, boolean overwrite) {
        return copyFiletoFile(sourceFile, destFile, overwrite, false);
    }

    public static File copyFiletoFile(File sourceFile, File destFile, boolean overwrite, boolean checkForDuplicates) {

    	if (checkForDuplicates) {
          // When a likely copy already exists beside destFile, that file is returned and nothing
          // is copied.
          File dup = findDuplicateInDirFast(sourceFile, destFile);
        	if (dup != null) {
        	return dup;  // it is an already imported duplicate
        	}
    	}

        // Copy errors are ignored, so the returned file may not exist or be complete.
        if (!overwrite && destFile.exists()) {
            destFile = getUniqueFilePath(destFile);
        }

        destFile.getParentFile().mkdirs();

        try {
	        Files.copy(sourceFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Fail silently
        }

        return destFile;
    }

    // Finds a file in the destination directory with similar length and identical last 2000 bytes
    private static File findDuplicateInDirFast(File sourceFile, File destFile) {
      // This is a heuristic match, not a full comparison. It needs the same extension, a length
      // within 9 bytes, and an equal 2000-byte tail. A source name without a '.' accepts any extension.
      if (!sourceFile.exists()) {
          return null;
      }

      long f_len = sourceFile.length();

      String fname = sourceFile.getName();
      int i = fname.lastIndexOf(".");
      String ext = i < 0 ? "" : fname.substring(i, fname.length()).toLowerCase();

      // Set up a file list to test for duplicates
      FileFilter fileFilter = new FileFilter() {
          // Example: a source of 5,000 bytes accepts candidates of 4,991 to 5,009 bytes.
          public boolean accept(File file) {
              if (file.isDirectory()) {
                  return false;
              }

              if (!file.getName().toLowerCase().endsWith(ext)) {
                  return false;
              }

              // length within 10 bytes to either side
              if (file.length() <= f_len - 10 || file.length() >= f_len + 10) {
                  return false;
              }

              return true;
          }
      };

      File destDir = destFile.getParentFile();
      if (!destDir.exists()) {
          return null;
      }

      // get (possible) list of duplicate files
      File[] files = destDir.listFiles(fileFilter);
      if (files == null || files.length <= 0) {
          return null;
      }

      // compare 2000 bytes of both files at the same position from bottom
      long p_bottom = f_len - 2000;
      // Example: a 10,000-byte file is compared on bytes 8,000 to 9,999, its last 2000 bytes. The
      // start position never drops below 200.
      if (p_bottom < 200) {
        p_bottom = 200;
      }

      byte[] src_bottom2000 = new byte[2000];
      try (RandomAccessFile raf = new RandomAccessFile(sourceFile, "r")) {
        raf.seek(p_bottom);
        raf.readFully(src_bottom2000);
        raf.close();
      }
      catch (IOException e) {
      }

      for (i = 0; i < files.length; i++) {

        long tst_len = files[i].length();

        // Each candidate is read from its own end, so files that differ only in length near the
        // top can still match.
        p_bottom = tst_len - 2000;
        if (p_bottom < 200) {
          // shift the position by the difference in file length
          p_bottom = 200 + (tst_len - f_len);
        }

        byte[] tst_bottom2000 = new byte[2000];
        try (RandomAccessFile raf = new RandomAccessFile(files[i], "r")) {
          raf.seek(p_bottom);
          raf.readFully(tst_bottom2000);
          raf.close();

          if (Arrays.equals(tst_bottom2000, src_bottom2000)) {
            return files[i];
          }
        }
        catch (IOException e) {
        }
      }

      return null;
    }

    // Finds a duplicate file by comparing sections from the top, middle and bottom of both files
    private static File findDuplicateInDir(File sourceFile, File destFile) {
        // The source name must contain a '.', because the extension is cut at lastIndexOf.
        if (!sourceFile.exists()) {
            return null;
        }

        long f_len = sourceFile.length();

        String fname = sourceFile.getName();
        int i = fname.lastIndexOf(".");
        String ext = fname.substring(i, fname.length()).toLowerCase();

        // Set up a file list to test for duplicates
        FileFilter fileFilter = new FileFilter() {
            // Candidates share the extension and are within 89 bytes of the source length.
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return false;
                }

                if (!file.getName().toLowerCase().endsWith(ext)) {
                    return false;
                }

                // length within 90 bytes to either side
                if (file.length() <= f_len - 90 || file.length() >= f_len + 90) {
                    return false;
                }

                return true;
            }
        };

        File destDir = destFile.getParentFile();
        if (!destDir.exists()) {
            return null;
        }

        // get (possible) list of duplicate files
        File[] files = destDir.listFiles(fileFilter);
        if (files == null || files.length <= 0) {
            return null;
        }

        // compare 5000 bytes from very top; 500 bytes of both files at the same position from bottom; 500 bytes from the middle
        long p_data_hash_src = 0;
        // Example: a source of 10,000 bytes compares bytes 9,500 to 9,999 at the bottom and 4,750
        // to 5,249 in the middle. Positions are never below 200.
        long p_bottom = f_len - 500;
        if (p_bottom < 200) {
            p_bottom = 200;
        }
        long p_middle = f_len / 2 - 250;
        if (p_middle < 200) {
            p_middle = 200;
        }

        byte[] src_top5000 = new byte[5000];
        byte[] src_bottom500 = new byte[500];
        byte[] src_middle500 = new byte[500];
        try {
            RandomAccessFile raf = new RandomAccessFile(sourceFile, "r");

            // parse 5000 bytes of the top of ht file
            raf.seek(40);
            raf.readFully(src_top5000);

            // For .las files, text may come before the "DO NOT REMOVE" marker. If the marker lies
            // within 160 characters of offset 40, the top window is re-read starting at the
            // marker, so differences before it are ignored.
            if (ext.endsWith("las")) {
                // The text is decoded with the platform charset. The indexOf result equals a byte
                // offset only when every character before the marker is one byte.
                String str_top_line = new String(src_top5000);
                p_data_hash_src = str_top_line.indexOf("DO NOT REMOVE");
                if (p_data_hash_src >= 0 && p_data_hash_src <= 160) {
                    src_top5000 = new byte[5000];

                    // parse 5000 bytes starting at the 'DO NOT REMOVE'
                    raf.seek(40 + p_data_hash_src);
                    raf.readFully(src_top5000);
                }
                else {
                    p_data_hash_src = 0;
                }
            }

            raf.seek(p_bottom);
            raf.readFully(src_bottom500);

            raf.seek(p_middle);
            raf.readFully(src_middle500);

            raf.close();
        }
        catch (IOException e) {
        }

        for (i = 0; i < files.length; i++) {

            long tst_len = files[i].length();

            p_bottom = tst_len - 500;
            if (p_bottom < 200) {
                p_bottom = 200;
            }
            // The middle position comes from the source length, not the candidate length. Only the
            // bottom window is measured from each file's own end.
            p_middle = f_len / 2 - 250;
            if (p_middle < 200) {
                p_middle = 200;
            }

            byte[] tst_top5000 = new byte[5000];
            byte[] tst_bottom500 = new byte[500];
            byte[] tst_middle500 = new byte[500];
            try {
                RandomAccessFile raf = new RandomAccessFile(files[i], "r");

                // parse 5000 bytes of the top of ht file
                raf.seek(40);
                raf.readFully(tst_top5000);

                long p_data_hash_tst = 0;
                if (ext.endsWith("las")) {
                    String str_top_line = new String(tst_top5000);
                    p_data_hash_tst = str_top_line.indexOf("DO NOT REMOVE");
                    if (p_data_hash_tst >= 0 && p_data_hash_tst <= 160) {
                        tst_top5000 = new byte[5000];

                        // parse 5000 bytes starting at the 'DO NOT REMOVE'
                        raf.seek(40 + p_data_hash_tst);
                        raf.readFully(tst_top5000);
                    }
                    else {
                        p_data_hash_tst = 0;
                    }
                }

                // This is the difference between the marker positions of the two files. It shifts
                // the candidate's middle read, so both middle windows sit at the same distance
                // after their markers.
                long p_offset = p_data_hash_tst - p_data_hash_src;

                raf.seek(p_bottom);
                raf.readFully(tst_bottom500);

                raf.seek(p_middle + p_offset);
                raf.readFully(tst_middle500);

                raf.close();

                // A candidate counts as a duplicate only when all three windows are byte-equal. A
                // read error on a candidate skips it.
                if (Arrays.equals(tst_top5000, src_top5000)) {
                    if (Arrays.equals(tst_bottom500, src_bottom500)) {
                        if (Arrays.equals(tst_middle500, src_middle500)) {
                            return files[i];
                        }
                    }
                }
            }
            catch (IOException e) {
            }
        }

        return null;
    }

    public static void copyDir(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            // Recursively copy all child files
            // if directory does not exist, create it
            if (!dest.exists()) {
                // Only one directory level is created, so the parent of dest must exist. Existing
                // files are overwritten.
                dest.mkdir();
            }

            // list all the directory contents
            String files[] = src.list();
            if (files != null) {
                for (String file : files) {
                    // construct the src and dest file structure
                    File srcFile = new File(src, file);
                    File destFile = new File(dest, file);

                    // recursive copy
                    copyDir(srcFile, destFile);
                }
            }
        } else {
            // if file, then copy it
            // use bytes stream to support all file types
            InputStream in;
            in = new FileInputStream(src);

            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[1024];
                int length;
                // copy the file content in bytes
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                in.close();
            }
        }
    }

	/**
	 * Deletes all files and subdirectories under dir.
	 * Returns true if all deletions were successful.
	 * If a deletion fails, the remaining deletions are still attempted and false is returned.
	 *
	 * @param file The directory to be deleted (if possible)
	 * @return boolean, True if the file is deleted
     */
	public static boolean delete(File file) {
		// A missing file counts as success. Each failure clears the result, but deletion of the
		// siblings continues.
		boolean success = true;

		try {
			if (file.exists()) {
				if (file.isFile()) {
					success = file.delete();
				}
				else if (file.isDirectory()) {
					File[] dirFiles = file.listFiles();
					if (dirFiles != null) {
						for (int i = 0, len = dirFiles.length; i < len; i++) {
							success &= delete(dirFiles[i]);
						}
					}
					success &= file.delete();
				}
			}
		}
		catch (Throwable ex) {
			// Any error, including a runtime one, reports failure instead of propagating.
			success = false;
		}

		return success;
	}

	/**
	 * Delete the directory and all parent directories, if necessary, that are part of this directory path and empty.
	 * Procedure stops at the root directory and does not execute rootDir.delete().
	 *
	 * @param dir The directory to be deleted (if possible)
	 * @param rootDir The root directory which shall not be deleted
     */
	public static void deleteDirIfEmpty(File dir, File rootDir) {
		// rootDir is matched by File.equals, so it must be written the same way as dir's
		// ancestors. Otherwise climbing stops only at the first non-empty directory or at the top.
		while (dir != null && !dir.equals(rootDir)) {
			// Get parent directory to recursively test for empty directories
			File parentDir = dir.getParentFile();

			// Attempt delete
			String[] dirFiles = dir.list();
			if (dirFiles != null && dirFiles.length == 0) {
				// The delete result is ignored. A directory that stays is non-empty for the next
				// check, so the walk ends.
				dir.delete();
			}
			else {
				// Cannot delete not empty directory
				break;
			}

			// Next iteration of parent directory
			dir = parentDir;
		}
	}

	// Add a file to the ZIP stream under the given entry name
	public static void zipFile(File file, String filename, ZipOutputStream zipOutputStream) throws IOException {
		// Verify the file exists
		if (!file.exists()) {
			// A missing file writes no entry. The caller keeps ownership of zipOutputStream; only
			// the entry is closed.
			return;
		}

		// Create the ZIP file entry
		ZipEntry zipEntry = new ZipEntry(filename);
		zipOutputStream.putNextEntry(zipEntry);

		// Read and write data to ZIP output stream
		FileInputStream fis = new FileInputStream(file);
		try {
			int bytesRead;
			byte buf[] = new byte[1024];
			while ((bytesRead = fis.read(buf)) > 0) {
				zipOutputStream.write(buf, 0, bytesRead);
			}
		} finally {
			fis.close();
		}
		zipOutputStream.closeEntry();
	}

	public static int compareDouble(double a, double b, double tolerance) {
		// Only half the tolerance is allowed on each side. With tolerance 0.1, a=1.0 and b=1.04
		// give 0, while b=1.06 gives -1. A NaN difference gives 1.
		tolerance /= 2.0;

		double delta = a - b;

		int result;
		if (delta < 0.0) {
			result = (-delta) < tolerance ? 0 : -1;
		}
		else {
			result = delta < tolerance ? 0 : 1;
		}

		return result;
	}

	/**
	 * Test the given text to see if it is a numeric value.
	 *
	 * @param text The text to be tested for numeric format.
	 * @return
     */
	public static boolean isNumeric(String text) {
		// Test for null or empty string
		if (text == null || text.length() == 0) {
			return false;
		}

		// Test for a numeric pattern
		boolean isNumber = text.matches("-?\\d+(\\.\\d+)?");
		// Accepted forms are an optional '-', then digits, then an optional '.' followed by
		// digits. "+1", "1e3", ".5" and "5." are all rejected. For a single character, only '0' to
		// '9' pass.
		return isNumber;
	}

	/**
	 * Get the number of fractional digits in the number.
	 *
	 * @param number The given number to test (ex. 9999, 123.45, 6.7)
	 * @return int, Number of digits after the radix
     */
	public static int getNumFractionalDigits(String number) {
		// Get position of radix character
		int period = number.indexOf('.');

		// Calculate the number of digits after the radix
		int numFractionalDigits = period < 0 ? 0 : number.length() - period - 1;

		// Examples: "123.45" gives 2, "9999" gives 0, and "6." gives 0. A null number throws.
		return numFractionalDigits;
	}

	public static String format(double value, String exampleNumber) {
		// Get number of fractional digits included in the given example
		int numFractionalDigits = getNumFractionalDigits(exampleNumber);

		String valueText = format(value, numFractionalDigits);
		return valueText;
	}

	public static String format(double value, int numFractionalDigits) {
		// Build the template pattern with the given number of digits after the radix
		String pattern;
		if (numFractionalDigits <= 0) {
			pattern = "#0";
		}
		else if (numFractionalDigits == 1) {
			pattern = "#0.0";
		}
		else {
			// Cap the maximum digits if necessary
			numFractionalDigits = numFractionalDigits > 5 ? 5 : numFractionalDigits;
			// The pattern is cut to "#0." plus n zeros, capped at 5. Example: n=2 gives "#0.00",
			// and 3.14159 formats as "3.14". A zero or negative n gives "#0" ("12").
			pattern = "#0.00000".substring(0, "#0.".length() + numFractionalDigits);
		}

		DecimalFormat df = new DecimalFormat(pattern);
		// HALF_DOWN rounds an exact tie toward zero, so 0.125 with two digits gives "0.12".
		// Separators follow the default locale.
		df.setRoundingMode(RoundingMode.HALF_DOWN);

		// Format the value using the pattern with the specific number of digits after the radix
		String valueText = df.format(value);
		return valueText;
	}

	public static String format(BigDecimal value, int numFractionalDigits) {
		// Build the template pattern with the given number of digits after the radix
		String pattern;
		if (numFractionalDigits <= 0) {
			pattern = "#0";
		}
		else if (numFractionalDigits == 1) {
			pattern = "#0.0";
		}
		else {
			// Cap the maximum digits if necessary
			numFractionalDigits = numFractionalDigits > 5 ? 5 : numFractionalDigits;
			pattern = "#0.00000".substring(0, "#0.".length() + numFractionalDigits);
		}

		DecimalFormat df = new DecimalFormat(pattern);
		df.setRoundingMode(RoundingMode.HALF_DOWN);

		// Format the value using the pattern with the specific number of digits after the radix
		String valueText = df.format(value);
		return valueText;
	}

    /**
     * Convert seconds to HH:MM:SS, keeping any fractional part of the input.
     *
     * @param value The value in seconds to be converted
     * @return String, the input value in the format HH:MM:SS
     */
    public static String formatSecondsAsHHMMSS(String value) {
        final double SECONDS_PER_HOUR = 3600.0;
        final double SECONDS_PER_MINUTE = 60.0;

        // Split fractional value, if necessary
        int decimal = value.indexOf('.');

        // Calculate HHMMSS components
        double number = Double.parseDouble(value);
        // Hours are not wrapped at 24. Example: "3725.5" gives 1 h, 2 min, 5 s.
        int hours = (int)(number / SECONDS_PER_HOUR);
        int minutes = (int)((number / SECONDS_PER_MINUTE) % 60.0);
        int seconds = (int)(number % SECONDS_PER_MINUTE);
        // The fraction is copied as text from the input, so "3725.5" becomes "01:02:05.5" with the
        // original digits kept.
        String fraction = decimal < 0 ? "" : value.substring(decimal);

        // Format seconds as HHMMSS
        value = String.format("%02d:%02d:%02d", hours, minutes, seconds) + fraction;

        return value;
    }

	/**
	 * parse a string representation of a number
	 * @param input
	 * @return number as BigDecimal or null if not numeric
	 */
	public static BigDecimal parseNumber(String input) {
		if (isNumeric(input)) {
			return new BigDecimal(input);
		}
		return null;
	}

	/**
	 * parse a string representation of a number
	 * @param input
	 * @return int or 0 if not numeric
	 */
	public static int parseNumberInt(String input) {
		if (isNumeric(input)) {
			try {
				// isNumeric also accepts decimals and out-of-range values. "1.5" or "99999999999"
				// fail here, are logged, and give 0.
				return Integer.parseInt(input);
			}
			catch (NumberFormatException ex) {
				// Not the best solution, but allows for continued analysis
				LASExplorer.logError(String.format("Failed to parse integer [Input=%s][Error=%s]", input, ex.toString()));
			}
		}
		return 0;
	}

	/**
	 * parse a string representation of a number
	 * @param input
	 * @return long or 0 if not numeric
	 */
	public static long parseNumberLong(String input) {
		if (isNumeric(input)) {
			try {
				return Long.parseLong(input);
			}
			catch (NumberFormatException ex) {
				// Not the best solution, but allows for continued analysis
				LASExplorer.logError(String.format("Failed to parse long integer [Input=%s][Error=%s]", input, ex.toString()));
			}
		}
		return 0;
	}

	/**
	 * Generate the formatted header for the curve with no units
	 *
	 * @param curveMnemonic
	 * @return formatted curve header
     */
	public static String formatCurveHeader(String curveMnemonic) {
		return formatCurveHeader(curveMnemonic, "");
	}

	/**
	 * Generate the formatted header for the curve
	 *
	 * @param curveMnemonic
	 * @param curveUnits
	 * @return formatted curve header
	 */
	public static String formatCurveHeader(String curveMnemonic, String curveUnits) {
		if (curveMnemonic == null) {
			curveMnemonic = "";
		}
		if (curveUnits == null) {
			curveUnits = "";
		}

		// Example: "GR" and "API" give "GR (API)". Missing units give "GR ()".
		String header = curveMnemonic + " (" + curveUnits + ")";
		return header;
	}

	/**
	 * writeAlignedLeft
	 * Writes closure string as a left-aligned field.
	 *
	 * @param stream BufferedWriter &ndash; defines the output file connection point.
	 * @param fieldWidth The size of the output field.
	 * @param string
	 * @throws IOException
	 */
	public static void writeAlignedLeft(BufferedWriter stream, int fieldWidth, String string) throws IOException {
		if (string == null) {
			string = "";
		}
		stream.write(string);
		// A string longer than fieldWidth is written whole. A negative padding count writes
		// nothing.
		writePadding(stream, fieldWidth - string.length());
	}

	/**
	 * writeAlignedCenter
	 * Writes closure string as a center-aligned field.
	 *
	 * @param stream BufferedWriter &ndash; defines the output file connection point.
	 * @param fieldWidth The size of the output field.
	 * @param string
	 * @throws IOException
	 */
	public static void writeAlignedCenter(BufferedWriter stream, int fieldWidth, String string) throws IOException {
		// Only writeAlignedLeft accepts a null string. Example: width 10 and "abc" give 3 spaces
		// on the left and 4 on the right.
		int paddingTotal = fieldWidth - string.length();
		int paddingLeft = paddingTotal / 2;
		int paddingRight = paddingLeft + paddingTotal % 2;

		// Padding on left side
		writePadding(stream, paddingLeft);

		// String output
		stream.write(string);

		// Padding on right side
		writePadding(stream, paddingRight);
	}

	/**
	 * writeAlignedRight
	 * Writes closure string as a right-aligned field.
	 *
	 * @param stream BufferedWriter &ndash; defines the output file connection point.
	 * @param fieldWidth The size of the output field.
	 * @param string
	 * @throws IOException
	 */
	public static void writeAlignedRight(BufferedWriter stream, int fieldWidth, String string) throws IOException {
		// Padding on left side
		writePadding(stream, fieldWidth - string.length());

		// String output
		stream.write(string);
	}

	/**
	 * writeAlignedDecimal
	 * Writes closure string aligned on its radix point.
	 *
	 * @param stream BufferedWriter &ndash; defines the output file connection point.
	 * @param wholeWidth
	 * @param fractionWidth
	 * @param string
	 * @throws IOException
	 */
	public static void writeAlignedDecimal(BufferedWriter stream, int wholeWidth, int fractionWidth, String string) throws IOException {
		// Split on the radix point, if it exists, and include it in the right half
		int period = string.indexOf('.');
		String whole = period < 0 ? string : string.substring(0, period);
		// Without a radix point the fraction is one space, so the column keeps its width. Example:
		// "12.345" with widths 4 and 3 gives "  12.345", and "7" gives "   7    ".
		String fraction = period < 0 ? " " : string.substring(period);

		// Write the whole component
		writeAlignedRight(stream, wholeWidth, whole);

		// Write the fraction component
		writeAlignedLeft(stream, 1 + fractionWidth, fraction);
	}

	/**
	 * writePadding
	 * Output a series of spaces to the public file stream
	 *
	 * @param stream BufferedWriter &ndash; defines the output file connection point.
	 * @param numSpaces
	 * @throws IOException
	 */
	public static void writePadding(BufferedWriter stream, int numSpaces) throws IOException {
		// String output
		for (int i = 0; i < numSpaces; ++i) {
			stream.write(" ");
		}
	}

	/**
	 * writeSeparator
	 * Output a series of dashes to the public file stream
	 *
	 * @param stream BufferedWriter &ndash; defines the output file connection point.
	 * @param numSpaces
	 * @throws IOException
	 */
	public static void writeSeparator(BufferedWriter stream, int numSpaces) throws IOException {
		// String output
		for (int i = 0; i < numSpaces; ++i) {
			stream.write("-");
		}
	}

	/**
	 * write a string to the file replacing any null with empty string
	 * @param outputFile
	 * @param lines
	 * @throws IOException
	 */
	public static void writeFileLines(File outputFile, List<String> lines) throws IOException {
		if (outputFile == null) {
			return;
		}
		BufferedWriter stream = null;
		try {
			stream = new BufferedWriter(new FileWriter(outputFile));
			if (lines != null) {
				for (String line : lines) {
					stream.write(replaceNull(line));
					// newLine writes the platform separator, and the file is overwritten. With
					// null lines an empty file is still created.
					stream.newLine();
				}
			}
			stream.flush();
		}
		finally {
			try {
				if (stream != null) {
					stream.close();
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	 * converts raw byte into 'unsigned' int
	 * @param b to be converted
	 * @return an integer value from 0-255
	 */
	public static int unsignedByteToInt(byte b) {
		return b & 0xFF;
	}

	/**
	 * does string contain 'XXX'?
	 * @param text
	 * @return true if null or string contains 'XXX'
	 */
	public static boolean isXXX(Object text) {
		// The check is case-sensitive, and null counts as containing it.
		return text == null ? true : text.toString().trim().indexOf("XXX") >= 0;
	}

	/**
	 * is text empty or null
	 * @param text
	 * @return true if empty
	 */
	public static boolean isEmpty(Object text) {
		// Any object is tested through toString(), and whitespace-only counts as empty.
		return text == null ? true : text.toString().trim().length() == 0;
	}

	/**
	 * replaces text that is empty with blank
	 * @param text
	 * @return blank if empty
	 */
	public static String replaceEmpty(String text) {
		// Non-empty text is returned untrimmed.
		return isEmpty(text) ? "" : text;
	}

	/**
	 * return default if empty
	 * @param text
	 * @param dflt
	 * @return default if empty
	 */
	public static String replaceEmpty(String text, String dflt) {
		return isEmpty(text) ? dflt : text;
	}

	/**
	 * replaces text that is null with blank
	 * @param text
	 * @return blank if null
	 */
	public static String replaceNull(String text) {
		return text == null ? "" : text;
	}

	public static String replaceNullNumber(Number number, String dflt) {
		if (number == null) {
			return replaceNull(dflt);
		}
		return number.toString();
	}

    public static BigDecimal replaceNullNumber(String depth, Map<BigDecimal, ?> rowValues) {
	    BigDecimal result = parseNumber(depth);
        if (result == null) {
            // A depth that is not numeric is replaced by the smallest integer from 0 to 99 not
            // already a key. If all are taken, null is returned. Lookup uses the map's own key
            // equality, and BigDecimal.equals also compares scale.
            for (int i = 0; i < 100; ++i) {
                BigDecimal surrogateDepth = BigDecimal.valueOf(i);
                if (!rowValues.containsKey(surrogateDepth)) {
                    result = surrogateDepth;
                    break;
				}
            }
        }
        return result;
    }

	/**
	 * is null based on text string and null-value string
	 * @param cellText
	 * @param nullValue
	 * @return whether is null
     */
	public static boolean isNull(String cellText, String nullValue) {
		// Null value is blank
		if (isEmpty(cellText)) {
			return true;
		}
		// nullValue must not be null. A blank or whitespace-only cell is always null.
		int nullLength = nullValue.length();

		// Partial match
		int i;
		// Only the first nullValue.length() characters of the cell are compared. So a cell
		// "-999.000" matches a null value "-999".
		for (i = 0; i < nullLength && i < cellText.length(); ++i) {
			if (nullValue.charAt(i) != cellText.charAt(i)) {
				return false;
			}
		}

		// Partial matches for significantly differing number of digits value like
		// '−999', '−999.', '−999.0', '−999.00', '−999.000', '−999.0000', '−999.00000' for -999
		for (; i < nullLength; ++i) {
			// A null value longer than the cell may end only in '.' or '0'. Example: null value
			// "-999.00" matches a cell "-999", but "-9995" does not.
			int nullCh = nullValue.charAt(i);
			boolean valid = nullCh == '.' || nullCh == '0';
			if (!valid) {
				return false;
			}
		}

		// still here so is null
		return true;
	}

	/**
	 * Parse CSV text into words. Handles quoted commas.
	 *
	 * @param line
	 * @return List<String> of CSV text items
	 */
	public static List<String> sliceCSV(String line) {
		// Words from line
		List<String> words = new ArrayList<String>();
		// The last character is never treated as a delimiter inside the loop. A trailing comma is
		// handled after it.
		int limit = line.length() - 1;
		boolean notInsideQuote = true;
		int start = 0;
		for (int i = 0; i < limit; ++i) {
			if ((line.charAt(i) == ',') && notInsideQuote) {
				words.add(line.substring(start, i));
				start = i + 1;
			}
			else if (line.charAt(i) == '"') {
				notInsideQuote = !notInsideQuote;
			}
		}
		// Handle last word
		String lastWord = line.substring(start);
		// Example: 'a,"b,c",' gives [a, "b,c", ""], with the quotes kept. Commas inside quotes do
		// not split. An empty line gives one empty word.
		if (lastWord.endsWith(",")) {
			// Add trimmed word text
			words.add(lastWord.substring(0, lastWord.length() - 1));
			words.add("");
		}
		else {
			words.add(lastWord);
		}
		return words;
	}

	public static List<String> sliceTrimCSV(String line) {
		// Words from line
		List<String> items = sliceCSV(line);

		// Trim quotes
		List<String> result = new ArrayList<String>(items.size());
		for (String item : items) {
			// Every double quote is removed, including inner ones. Whitespace-only items become
			// "".
			result.add(isEmpty(item) ? "" : item.trim().replaceAll("\"", ""));
		}
		return result;
	}

	public static List<String> slice(String text, String delimiter) {
		return slice(text, delimiter, true);
	}

	public static List<String> slice(String text, String delimiter, boolean trimValue) {
		List<String> list = new ArrayList<String>();

		// Null or empty input yields an empty list
		if (isEmpty(text)) {
			return list;
		}
		// Each character of delimiter is a separator, and empty tokens are skipped. "a,,b" gives
		// [a, b], never an empty item.
		StringTokenizer parser = new StringTokenizer(text, delimiter);
		while (parser.hasMoreTokens()) {
			String value = parser.nextToken();
			list.add(trimValue ? value.trim() : value);
		}
		return list;
	}

	public static String joinCSV(Collection<String> values) {
		return join(values, ",");
	}

	public static String join(Collection<String> values, String delimiter) {
		StringBuilder result = new StringBuilder();

		boolean doneOne = false;
		for (String value : values) {
			if (doneOne) {
				result.append(delimiter);
			}
			result.append(value);
			doneOne = true;
		}
		return result.toString();
	}

	/**
	 * coalesce many strings into as few as possible concatenated strings (of maximum total length as given)
	 * @param items
	 * @param delimiter
	 * @param maxLength
	 * @return List<String> of lines
	 */
	public static List<String> coalesceIntoShortLines(Collection<String> items, String delimiter, int maxLength) {
		List<String> shortLines = new ArrayList<String>();
		List<String> lineItems = new ArrayList<String>();

		for (String groupName : items) {
			// The candidate length counts a leading delimiter even for the first item. Example:
			// items ab, cd, ef with "," and maxLength 5 give ["ab,cd", "ef"].
			String line = String.format("%s%s%s", join(lineItems, delimiter), delimiter, groupName);
			if (line.length() > maxLength) {
				shortLines.add(join(lineItems, delimiter));
				lineItems.clear();
			}
			lineItems.add(groupName);
		}
		// The last group is always added, so an empty collection gives one empty line.
		shortLines.add(join(lineItems, delimiter));

		return shortLines;
	}

	/**
	 * Removes all the non-alphanumeric characters (including space, comma,
	 * lower case letters, etc.) and returns only the characters 0-9 and A-Z.
	 * If source is null, a null value will be returned.
	 * 
	 * @param source
	 *            The String value to be stripped of non-alphanumeric characters.
	 * @return The String value consisting only of the characters 0-9 and A-Z.
	 */
	public static String removeNonAlphanumeric(String source) {
		if (source == null) {
			return null;
		}

		// Use a String buffer to hold the resultant characters
		StringBuilder buffer = new StringBuilder();

		// Loop through the String buffer verifying each character and add
		// legitimate ones to the return buffer.
		for (int i = 0; i < source.length(); i++) {
			char ch = source.charAt(i);
			// Lowercase letters are dropped, not converted.
			if ('0' <= ch && ch <= '9' || 'A' <= ch && ch <= 'Z') {
				buffer.append(ch);
			}
		}

		// return the results.
		return buffer.toString();
	}

	/**
	 * copy kind of e.g. String, Integer, Double, File, etc
	 * @param source
	 * @return copy
	 */
	public static Object copy(Object source) {
		Object copy;

		if (source == null) {
			copy = null;
		}
		else if (source instanceof Double) {
			copy = new Double(((Double)source).doubleValue());
		}
		else if (source instanceof Integer) {
			copy = new Integer(((Integer)source).intValue());
		}
		else if (source instanceof BigDecimal) {
			copy = new BigDecimal(((BigDecimal)source).toPlainString());
		}
		else if (source instanceof File) {
			// The copy always holds an absolute path, even if source was relative.
			String filename = ((File)source).getAbsolutePath();
			copy = new File(filename);
		}
		else {
			// Other types come back as their toString() text, not as the same type.
			copy = source.toString();
		}
		return copy;
	}

  /**
   *
   * Pop-up message to let user know they can't connect to the Catalog
   */
	public static void doConnectionRefused(JFrame gui, String catalogIp, String catalogPort, Throwable t) {
		// t must not be null.
		System.out.println(
				"Can not connect to " + catalogIp
				+ ":" + catalogPort
				+ " - " + t.getMessage()
		);
		System.out.flush();

		JOptionPane.showMessageDialog(gui,
		                              "<html>Cannot connect to the LAS Catalog application.<p>" +
		                              "Please verify that the catalog application is running</p>" +
		                              "<p>and that the catalog network address is correct.</p></html>");
	}

	/**
	 * Builds an identifier from the hardware address of the local host's network interface.
	 * A fixed value is returned when the hardware key check is disabled in the config.
	 *
	 * @return String MAC, or null if none is available
     */
	public static String getHardwareMacAddress() {
		try {
			String macAddress = "012345678912345";

			// Option to override HWK for installation
			boolean ignoreHWK = Config.isEnabled(Config.ConfigType.IGNORE_HWK);
			// This config flag bypasses the interface lookup entirely.
			if (ignoreHWK) {
				return macAddress;
			}

			InetAddress address = InetAddress.getLocalHost();
			NetworkInterface ni = NetworkInterface.getByInetAddress(address);

			// No network interface for the local host address
			if (ni == null) {
				return null;
			}

			byte[] mac = ni.getHardwareAddress();
			if (mac != null) {
				StringBuilder buffer = new StringBuilder(16);
				for (byte component : mac) {
					// Bytes are appended as signed decimals with no separator. Example: {0x00,
					// 0x1A, 0xFF} gives "026-1".
					buffer.append(component);
				}
				// When the interface reports no hardware address, the initial fixed value is
				// returned unchanged.
				macAddress = buffer.toString();
			}
			return macAddress.length() == 0 ? null : macAddress;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static boolean isWindows() {
		String os = System.getProperty("os.name").toLowerCase();
		if (os.indexOf("win") >= 0) {
			return true;
		}
		return false;
	}

	public static boolean isMac() {
		String os = System.getProperty("os.name").toLowerCase();
		if (os.indexOf("mac") >= 0) {
			return true;
		}
		return false;
	}

	public static void setApplicationIcon(JFrame frame) {
		try {
			URL resource = Utilities.class.getResource("/images/LAS Worx icon (64x64).ico"); /*$NON-NLS-1$*/
			// Only IOException is caught. A missing resource gives a null URL, which ImageIO
			// rejects with a runtime exception.
			BufferedImage logo = ImageIO.read(resource);
			frame.setIconImage(logo);
		}
		catch (IOException ignore) {
		}
	}

	public static void setApplicationIcon(JDialog dialog) {
		try {
			URL resource = Utilities.class.getResource("/images/LAS Worx icon (64x64).ico"); /*$NON-NLS-1$*/
			BufferedImage logo = ImageIO.read(resource);
			dialog.setIconImage(logo);

			Window owner = dialog.getOwner();
			owner.setIconImage(logo);
		}
		catch (IOException ignore) {
		}
	}

    public static void setApplicationIcon(JFrame frame, String icon_path) {
        try {
            URL resource = Utilities.class.getResource(icon_path); /*$NON-NLS-1$*/
            BufferedImage logo = ImageIO.read(resource);
            frame.setIconImage(logo);
        }
        catch (IOException ignore) {
        }
    }

    public static void setApplicationIcon(JDialog dialog, String icon_path) {
        try {
            URL resource = Utilities.class.getResource(icon_path); /*$NON-NLS-1$*/
            BufferedImage logo = ImageIO.read(resource);
            dialog.setIconImage(logo);

            Window owner = dialog.getOwner();
            owner.setIconImage(logo);
        }
        catch (IOException ignore) {
        }
    }

    /**
     * Reads the connection's response body as one string, the lines joined without their ends. The
     * reader is closed and the connection disconnected whether or not the read succeeds.
     */
    public static String readResponse(HttpURLConnection connection) throws IOException {
        StringBuilder response = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            String line;
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
        } finally {
            connection.disconnect();
        }
        return response.toString();
    }

    public static void printResponseHeaders(HttpURLConnection connection) {
		// Log response headers
		Map<String, List<String>> headers = connection.getHeaderFields();
		Set<Map.Entry<String, List<String>>> entrySet = headers.entrySet();
		for (Map.Entry<String, List<String>> entry : entrySet) {
			StringBuilder header = new StringBuilder();
			// HttpURLConnection reports the status line under a null key, printed as "null=...".
			header.append("    ").append(entry.getKey()).append("=");

			List<String> headerValues = entry.getValue();
			boolean firstValue = true;
			for (String value : headerValues) {
				if (!firstValue) {
					header.append(",");
				}
				header.append(value);
				firstValue = false;
			}
			Log.print(header.toString());
		}
	}

	public static String formatTime(Date date) {
		// A new instance per call, as SimpleDateFormat instances are not thread-safe.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return dateFormat.format(date);
	}

	public static String formatDuration(long milliseconds) {
		final long SECOND = 1000;
		final long MINUTE = 60 * SECOND;
		final long HOUR = 60 * MINUTE;

		// Example: 3,725,000 ms gives "1 hour 2 minutes 5 seconds". Leftover milliseconds appear
		// only when the whole duration is under one second.
		long hours = milliseconds / HOUR;
		milliseconds -= HOUR * hours;

		long minutes = milliseconds / MINUTE;
		milliseconds -= MINUTE * minutes;

		long seconds = milliseconds / SECOND;

		StringBuilder time = new StringBuilder();

		if (hours > 0L) {
			time.append(hours).append((hours > 1L) ? " hours" : " hour");
		}

		if (minutes > 0L) {
			if (time.length() > 0) {
				time.append(" ");
			}
			time.append(minutes).append((minutes > 1L) ? " minutes" : " minute");
		}

		if (seconds > 0L) {
			if (time.length() > 0) {
				time.append(" ");
			}
			time.append(seconds).append((seconds > 1L) ? " seconds" : " second");
		}

		// Reached only below one second, for example 250 ms gives "250 milliseconds" and 0 gives
		// "0 milliseconds".
		if (time.length() == 0) {
			if (time.length() > 0) {
				time.append(" ");
			}
			time.append(milliseconds).append(" milliseconds");
		}

		return time.toString();
	}

	public static String formatFontINI(Font font) {
		if (font == null) {
			return "";
		}

		// format with desired delimiter, then extraneous string
		String result = font.toString().replaceAll("=", ":");

		// extract desired portion of string starting at open type bracket
		int idx = result.indexOf("[");
		// Example: "java.awt.Font[family=Dialog,name=Dialog,style=plain,size=12]" becomes
		// "[family:Dialog,name:Dialog,style:plain,size:12]".
		return idx == -1 ? result : result.substring(idx);
	}

	private static final String COLOR_PREFIX = "RGB";

	public static String formatColorINI(Color color) {
		if (color == null) {
			return "";
		}

		// Build RGB colour text from component values
		return String.format("%s(%d,%d,%d)", COLOR_PREFIX, color.getRed(), color.getGreen(), color.getBlue());
	}

	/**
	 * '|' separates components, so the text can sit inside one comma-separated field.
	 * parseColorCodeRGB reads both forms.
	 */
	public static String formatColorCSV(Color color) {
		if (color == null) {
			return "";
		}

		// Build RGB colour text from component values
		return String.format("%s(%d|%d|%d)", COLOR_PREFIX, color.getRed(), color.getGreen(), color.getBlue());
	}

	public static Color parseColorCodeRGB(String color) {
		if (!isEmpty(color)) {
			// Strip leading color prefix value and parentheses

			String colorCodes = color.startsWith(COLOR_PREFIX) ? color.substring(COLOR_PREFIX.length()) : color;
			colorCodes = colorCodes.replaceAll("[)(]", "");
			// Accepts "RGB(r,g,b)", "RGB(r|g|b)" or bare "r,g,b". Spaces around numbers make
			// parseInt fail.
			String delimiter = colorCodes.contains("|") ? "[|]" : "[,]";

			String[] colorRGB = colorCodes.split(delimiter);
			if (colorRGB.length == 3) {
				try {
					// Values outside 0 to 255 make the Color constructor throw. That error is
					// logged and null is returned, as are parse errors, since
					// NumberFormatException is an IllegalArgumentException.
					return new Color(Integer.parseInt(colorRGB[0]), Integer.parseInt(colorRGB[1]), Integer.parseInt(colorRGB[2]));
				}
				catch (IllegalArgumentException ex) {
					// Not the best solution, but allows for continued analysis
					LASExplorer.logError(String.format("Failed to parse RGB color code [Input=%s][Error=%s]", color, ex.toString()));
				}
			}
		}
		return null;
	}

	private static final List<String> AFFIRMATIVE_RESULT = Arrays.asList("true", "yes", "on", "up", "1");
	public static boolean parseBoolean(String input, boolean dflt) {
		// Matching is exact and case-sensitive on the untrimmed input. "TRUE" and " yes" give
		// false, while null or blank give dflt.
		return isEmpty(input) ? dflt : AFFIRMATIVE_RESULT.contains(input);
	}

	/**
	 * truncate a string to given maximum length
	 *
	 * @param source string to be truncated
	 * @param maxLength maximum length
	 * @return truncated string
	 */
	public static String truncate(String source, int maxLength) {
		// Only truncate string to given maximum length, if it's too long
		return source != null && source.length() > maxLength ? source.substring(0, maxLength) : source;
	}

	/**
	 * abbreviate a string to given maximum length
	 *
	 * @param source string to be truncated
	 * @param maxLength maximum length
	 * @return abbreviated string
	 */
	public static String abbreviate(String source, int maxLength) {
		// Only truncate string to given maximum length, if it's too long
		String result = truncate(source, maxLength);
		// The result can be three characters longer than maxLength. ("abcdef", 4) gives "abcd...".
		return result != null && !result.equals(source) ? String.format("%s...", result) : result;
	}
}
